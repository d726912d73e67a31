package unnamed;

/**
 * One downloadable quality of a video: its label (e.g. "720p") and the file URL.
 */
public class QualityItem {
    public String quality, src;

    public QualityItem(String quality, String src) {
        this.quality = quality;
        this.src = src;
    }

    public String getQuality() { return quality; }
    public String getSrc() { return src; }
}
