package unnamed;

/**
 * Where a video was left: playlist and episode index and the time in it (a row of EpisodeRecent).
 */
public class WatchProgress {
    public String link;
    public int playlist, ep;
    public long time;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public int getPlaylist() { return playlist; }
    public void setPlaylist(int playlist) { this.playlist = playlist; }
    public int getEp() { return ep; }
    public void setEp(int ep) { this.ep = ep; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
