/*
 * Holds one news article parsed by NewsLoadTask from a page of the news feed, with plain getters
 * and setters and no checks on any value.
 */
package unnamed;

import java.io.Serializable;

/**
 * A news article; passed to DetailNewsActivity as the extra "news".
 */
public class News implements Serializable {
    /**
     * Every field stays null until set; views is kept as text, and desc, thumb and views are empty
     * strings when the JSON omits them, since optString fills those in.
     */
    public String title, desc, thumb, content, views;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }
}
