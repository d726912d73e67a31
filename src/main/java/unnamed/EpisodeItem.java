/*
 * Plain serializable holder for one episode's name, link, chapter, id and list of Movie objects,
 * each read and written through a matching getter and setter.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class EpisodeItem implements Serializable {
    public String name, linkEpisode, chapter, id;

    /**
     * Serializing an item with a non-null list also needs every Movie in the list to be
     * serializable.
     */
    public ArrayList<Movie> arrayList;

    public String getName() {
        return name;
    }

    public String getLinkEpisode() {
        return linkEpisode;
    }

    public String getId() {
        return id;
    }

    public String getChapter() {
        return chapter;
    }

    public ArrayList<Movie> getArrayList() {
        return arrayList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLinkEpisode(String linkEpisode) {
        this.linkEpisode = linkEpisode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setArrayList(ArrayList<Movie> arrayList) {
        this.arrayList = arrayList;
    }
}
