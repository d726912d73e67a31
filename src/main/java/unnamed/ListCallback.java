package unnamed;

/**
 * Load progress of a list task: showLoading, refreshAdapter and onLoadFinished (from ActionListener),
 * plus onPagesLoaded when the task also reports a page count; a screen that has no use for the count
 * just gets the plain finish.
 */
public interface ListCallback extends ActionListener {
    default void onPagesLoaded(int pageCount) {
        onLoadFinished();
    }
}
