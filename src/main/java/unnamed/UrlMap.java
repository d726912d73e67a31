/*
 * Holds an ordered map of URLs with a label and a selected position, and looks entries up by their
 * insertion order.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UrlMap {
    /**
     * Insertion order is kept, and getUrlAt relies on it to turn an index into an entry.
     */
    public LinkedHashMap urls = new LinkedHashMap();
    public String label = "";
    public int selectedIndex;
    public HashMap extras = new HashMap();
    public boolean flag = false;

    public UrlMap(LinkedHashMap urls, String label) {
        // Copies the entries into this object's own map, so later changes to the caller's map
        // don't appear here.
        this.urls.clear();
        this.urls.putAll(urls);
        this.label = label;
        this.selectedIndex = 0;
    }

    public UrlMap(LinkedHashMap urls, String label, int selectedIndex) {
        this.urls.clear();
        this.urls.putAll(urls);
        this.label = label;
        this.selectedIndex = selectedIndex;
    }

    public UrlMap(String singleUrl, String label) {
        // The single URL is stored under one fixed key, so index 0 returns it.
        this.urls.put("URL_KEY_DEFAULT", singleUrl);
        this.label = label;
        this.selectedIndex = 0;
    }

    public Object getSelectedUrl() {
        return getUrlAt(selectedIndex);
    }

    public Object getUrlAt(int index) {
        // Walks the keys in insertion order. A negative index, or one at or past the size, returns
        // null; for example, index 3 with three entries.
        int position = 0;
        for(Object key : urls.keySet()) {
            if(position == index) {
                return urls.get(key);
            }
            position++;
        }
        return null;
    }

    public boolean containsUrl(Object value) {
        // null is reported as absent even when a null value is stored.
        if(value != null) {
            return urls.containsValue(value);
        }
        return false;
    }
}
