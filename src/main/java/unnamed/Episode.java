/*
 * Plain data holder: a name plus eight link strings, each with a getter and setter that do no
 * checks.
 */
package unnamed;

/**
 * A named link: an episode or page of a list, or a genre with one link per site (link to link8).
 */
public class Episode {
    /**
     * All fields are public and start as null, and the accessors read and write them directly, so
     * any field may still be null when read and setting a field directly has the same effect as
     * calling its setter.
     */
    public String name, link, link2, link3, link4, link5, link6, link7, link8;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getLink2() { return link2; }
    public void setLink2(String link2) { this.link2 = link2; }
    public String getLink3() { return link3; }
    public void setLink3(String link3) { this.link3 = link3; }
    public String getLink4() { return link4; }
    public void setLink4(String link4) { this.link4 = link4; }
    public String getLink5() { return link5; }
    public void setLink5(String link5) { this.link5 = link5; }
    public String getLink6() { return link6; }
    public void setLink6(String link6) { this.link6 = link6; }
    public String getLink7() { return link7; }
    public void setLink7(String link7) { this.link7 = link7; }
    public String getLink8() { return link8; }
    public void setLink8(String link8) { this.link8 = link8; }
}
