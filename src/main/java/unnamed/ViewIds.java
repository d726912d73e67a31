/*
 * Named int constants, listed in strictly ascending order of value with no two names sharing a
 * value, so any value maps back to at most one name here. All but three are compile-time constants
 * set at their declaration. dot, spring_dot and worm_dot are blank finals assigned in the static
 * initializer, which changes how other classes see them.
 */
package unnamed;

public final class ViewIds {
    /**
     * action_bar through add take the consecutive values 2131230727 to 2131230746, one apart.
     */
    public static final int action_bar = 2131230727;
    /**
     * Constants set at their declaration are compile-time constants, so classes compiled against
     * them keep their own copy of the number, and changing one here requires recompiling those
     * classes.
     */
    public static final int action_bar_activity_content = 2131230728;
    public static final int action_bar_container = 2131230729;
    public static final int action_bar_root = 2131230730;
    public static final int action_bar_spinner = 2131230731;
    public static final int action_bar_subtitle = 2131230732;
    public static final int action_bar_title = 2131230733;
    public static final int action_container = 2131230734;
    public static final int action_context_bar = 2131230735;
    public static final int action_divider = 2131230736;
    public static final int action_image = 2131230737;
    public static final int action_menu_divider = 2131230738;
    public static final int action_menu_presenter = 2131230739;
    public static final int action_mode_bar = 2131230740;
    public static final int action_mode_bar_stub = 2131230741;
    public static final int action_mode_close_button = 2131230742;
    public static final int action_text = 2131230743;
    public static final int actions = 2131230744;
    public static final int activity_chooser_view_content = 2131230745;
    public static final int add = 2131230746;
    /**
     * The run breaks here, since 2131230747 and 2131230748 have no name, so code must not assume
     * that every value in the range is named.
     */
    public static final int alertTitle = 2131230749;
    public static final int async = 2131230753;
    public static final int blocking = 2131230763;
    public static final int bottom = 2131230764;
    public static final int buttonPanel = 2131230775;
    public static final int checkbox = 2131230784;
    public static final int chronometer = 2131230785;
    public static final int content = 2131230803;
    public static final int contentPanel = 2131230806;
    public static final int custom = 2131230809;
    public static final int customPanel = 2131230810;
    public static final int decor_content_parent = 2131230813;
    public static final int default_activity_button = 2131230814;
    /**
     * A blank final assigned in the static block is not a compile-time constant, so it cannot
     * label a switch case, and other classes read this field at run time instead of copying the
     * number into their own code.
     */
    public static final int dot;
    public static final int edit_query = 2131230832;
    public static final int end = 2131230839;
    public static final int expand_activities_button = 2131230844;
    public static final int expanded_menu = 2131230845;
    public static final int forever = 2131230854;
    public static final int group_divider = 2131230859;
    public static final int home = 2131230861;
    public static final int icon = 2131230863;
    public static final int icon_group = 2131230866;
    public static final int image = 2131230869;
    public static final int info = 2131230873;
    public static final int italic = 2131230876;
    /**
     * left (2131230935) follows italic (2131230876) with a gap of 59, one of several large jumps
     * in the sequence.
     */
    public static final int left = 2131230935;
    public static final int line1 = 2131230937;
    public static final int line3 = 2131230938;
    public static final int listMode = 2131230939;
    public static final int list_item = 2131230940;
    public static final int message = 2131231049;
    public static final int multiply = 2131231056;
    public static final int none = 2131231064;
    public static final int normal = 2131231065;
    public static final int notification_background = 2131231066;
    public static final int notification_main_column = 2131231067;
    public static final int notification_main_column_container = 2131231068;
    public static final int parentPanel = 2131231076;
    public static final int progress_circular = 2131231091;
    public static final int progress_horizontal = 2131231092;
    public static final int radio = 2131231093;
    public static final int right = 2131231099;
    public static final int right_icon = 2131231100;
    public static final int right_side = 2131231101;
    public static final int screen = 2131231128;
    public static final int scrollIndicatorDown = 2131231130;
    public static final int scrollIndicatorUp = 2131231131;
    public static final int scrollView = 2131231133;
    public static final int search_badge = 2131231136;
    public static final int search_bar = 2131231137;
    public static final int search_button = 2131231138;
    public static final int search_close_btn = 2131231139;
    public static final int search_edit_frame = 2131231140;
    public static final int search_go_btn = 2131231141;
    public static final int search_mag_icon = 2131231142;
    public static final int search_plate = 2131231143;
    public static final int search_src_text = 2131231144;
    public static final int search_voice_btn = 2131231145;
    public static final int select_dialog_listview = 2131231146;
    public static final int shortcut = 2131231149;
    public static final int spacer = 2131231160;
    public static final int split_action_bar = 2131231161;
    /**
     * Like dot, this is set in the static block and read at run time rather than inlined.
     */
    public static final int spring_dot;
    public static final int src_atop = 2131231165;
    public static final int src_in = 2131231166;
    public static final int src_over = 2131231167;
    public static final int start = 2131231169;
    public static final int submenuarrow = 2131231175;
    public static final int submit_area = 2131231176;
    public static final int tabMode = 2131231192;
    public static final int tag_transition_group = 2131231194;
    public static final int tag_unhandled_key_event_manager = 2131231195;
    public static final int tag_unhandled_key_listeners = 2131231196;
    public static final int text = 2131231197;
    public static final int text2 = 2131231198;
    public static final int textSpacerNoButtons = 2131231199;
    public static final int textSpacerNoTitle = 2131231200;
    public static final int time = 2131231207;
    public static final int title = 2131231209;
    public static final int titleDividerNoCustom = 2131231216;
    public static final int title_template = 2131231243;
    public static final int top = 2131231244;
    public static final int topPanel = 2131231245;
    public static final int uniform = 2131231350;
    public static final int up = 2131231353;
    /**
     * Same as dot and spring_dot; its value still falls in order between up and wrap_content.
     */
    public static final int worm_dot;
    /**
     * This is the largest value here; all values are below Integer.MAX_VALUE, so none is negative
     * as an int.
     */
    public static final int wrap_content = 2131231375;

    static {
        // Runs once at class initialization, which any outside read of these three fields
        // triggers; each of them must be assigned exactly once here, or the class does not
        // compile.
        dot = 2131230827;
        spring_dot = 2131231164;
        worm_dot = 2131231372;
    }
}
