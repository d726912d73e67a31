package unnamed;

/**
 * Load progress of a news (or search history) list, plus taps on its rows.
 */
public interface NewsListener extends RowClickListener {
    void onLoadStart();
    void onDataChanged();
    void onDataLoaded();
}
