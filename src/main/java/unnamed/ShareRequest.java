/*
 * Mutable payload of an image URI, a banner URI and a list of items, each with title, subtitle,
 * link and description.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class ShareRequest {
    public Uri banner;
    public Uri image;
    public List<Item> items;

    public static class Item {
        public final String description;
        public final Uri link;
        public final String subtitle;
        public final String title;

        public Item(String title, String subtitle, Uri link, String description) {
            this.title = title;
            this.subtitle = subtitle;
            this.link = link;
            this.description = description;
        }
    }

    public ShareRequest(Uri image, List<Item> items, Uri banner) {
        this.image = image;
        // A null list becomes an immutable empty list, so items can be iterated without a null
        // check, but adding to it throws UnsupportedOperationException.
        this.items = items == null ? Collections.emptyList() : items;
        this.banner = banner;
    }
}
