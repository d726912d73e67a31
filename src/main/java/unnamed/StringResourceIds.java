/*
 * Holds int identifiers as public static final fields under fixed names, with no methods of its
 * own. Every field except error is a compile-time constant. Code that references these constants
 * gets their values inlined when it is compiled, so changing a value here requires recompiling
 * that code.
 */
package unnamed;

public final class StringResourceIds {

    /**
     * Fields are listed in ascending value order and every value, error's included, is distinct.
     * There are gaps between groups, such as after abc_font_family_title_material and before
     * appbar_scrolling_view_behavior.
     */
    public static final int abc_action_bar_home_description             = 0x7f0e0000;
    public static final int abc_action_bar_up_description               = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description        = 0x7f0e0002;
    public static final int abc_action_mode_done                        = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all           = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application  = 0x7f0e0005;
    public static final int abc_capital_off                             = 0x7f0e0006;
    public static final int abc_capital_on                              = 0x7f0e0007;
    public static final int abc_font_family_body_1_material             = 0x7f0e0008;
    public static final int abc_font_family_body_2_material             = 0x7f0e0009;
    public static final int abc_font_family_button_material             = 0x7f0e000a;
    public static final int abc_font_family_caption_material            = 0x7f0e000b;
    public static final int abc_font_family_display_1_material          = 0x7f0e000c;
    public static final int abc_font_family_display_2_material          = 0x7f0e000d;
    public static final int abc_font_family_display_3_material          = 0x7f0e000e;
    public static final int abc_font_family_display_4_material          = 0x7f0e000f;
    public static final int abc_font_family_headline_material           = 0x7f0e0010;
    public static final int abc_font_family_menu_material               = 0x7f0e0011;
    public static final int abc_font_family_subhead_material            = 0x7f0e0012;
    public static final int abc_font_family_title_material              = 0x7f0e0013;
    /**
     * This group resumes after a gap in values; its entries still run consecutively up to
     * abc_toolbar_collapse_description.
     */
    public static final int abc_search_hint                             = 0x7f0e001e;
    public static final int abc_searchview_description_clear            = 0x7f0e001f;
    public static final int abc_searchview_description_query            = 0x7f0e0020;
    public static final int abc_searchview_description_search           = 0x7f0e0021;
    public static final int abc_searchview_description_submit           = 0x7f0e0022;
    public static final int abc_searchview_description_voice            = 0x7f0e0023;
    public static final int abc_shareactionprovider_share_with          = 0x7f0e0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0025;
    public static final int abc_toolbar_collapse_description            = 0x7f0e0026;
    public static final int appbar_scrolling_view_behavior              = 0x7f0e0075;
    public static final int bottom_sheet_behavior                       = 0x7f0e007d;
    public static final int character_counter_pattern                   = 0x7f0e0086;
    /**
     * error is a blank final assigned in the static block, so it is not a constant expression.
     * Readers load it at run time, which initializes this class, and it cannot be used as a switch
     * case label.
     */
    public static final int error;
    public static final int password_toggle_content_description         = 0x7f0e014d;
    public static final int path_password_eye                           = 0x7f0e014e;
    public static final int path_password_eye_mask_strike_through       = 0x7f0e014f;
    public static final int path_password_eye_mask_visible              = 0x7f0e0150;
    public static final int path_password_strike_through                = 0x7f0e0151;
    public static final int search_menu_title                           = 0x7f0e0164;
    public static final int status_bar_notification_info_overflow       = 0x7f0e018d;

    static {
        // The value assigned here falls between character_counter_pattern and
        // password_toggle_content_description, so the ascending order holds.
        error = 0x7f0e00db;
    }
}
