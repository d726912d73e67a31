package unnamed;

/**
 * Load progress of a list task: started, an item was added, finished.
 */
public interface ActionListener {

        void showLoading();

        void refreshAdapter();

        void onLoadFinished();
    }
