/*
 * Holds a name and a list of Episode objects. The setter stores the given list itself, so later
 * changes the caller makes show through the getter.
 */
package unnamed;

import java.util.ArrayList;

public class EpisodeGroup {

    public String name;
    public ArrayList<Episode> episodeArrayList;

    public ArrayList<Episode> getEpisodeArrayList() {
        return episodeArrayList;
    }

    public String getName() {
        return name;
    }

    public void setEpisodeArrayList(ArrayList<Episode> episodeArrayList) {
        this.episodeArrayList = episodeArrayList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
