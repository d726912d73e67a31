/*
 * Holds one scraped listing as a plain bag of values: every field is public and mirrored by a
 * getter and setter pair that simply reads or writes it, with no checks or derived state. With no
 * serialVersionUID declared, the serialized form is tied to the class shape, so adding or renaming
 * members changes which stored or passed instances can be read back.
 */
package unnamed;

import java.io.Serializable;

/**
 * A video listed by the sites: its page link, poster and texts. The source flags tell which site it came
 * from (none set = the default site); passed between screens as the extra "video".
 */
public class Movie implements Serializable {
    /**
     * Each text starts as null and a scraper sets only those its selectors matched, so any of them
     * may still be null when read; chapter, for example, can hold a normalised label such as "
     * 12/??".
     */
    public String name, link, image, chapter, description, year, kind, id, view, title, dateCreate, pathLocal;
    /**
     * All flags start false and nothing here keeps them exclusive, since each setter touches only
     * its own field; the list loader sets at most one per item, and none for the items read by
     * loadAhPage.
     */
    public boolean isClip, isATVN, isAnimeBT, isAnimeVN, isAniVN, isAniVG, isAnimeZ, isXemAni, isAni27, isAnimeYT, isMovie4u, isAniTin, isAniVS, isHiAni, isTopAD, isAH69;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getChapter() { return chapter; }
    public void setChapter(String chapter) { this.chapter = chapter; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getView() { return view; }
    public void setView(String view) { this.view = view; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDateCreate() { return dateCreate; }
    public void setDateCreate(String dateCreate) { this.dateCreate = dateCreate; }
    public String getPathLocal() { return pathLocal; }
    public void setPathLocal(String pathLocal) { this.pathLocal = pathLocal; }
    /**
     * Getters keep the field name with its is prefix while setters drop it, so setClip writes
     * isClip.
     */
    public boolean isClip() { return isClip; }
    public void setClip(boolean isClip) { this.isClip = isClip; }
    public boolean isATVN() { return isATVN; }
    public void setATVN(boolean isATVN) { this.isATVN = isATVN; }
    public boolean isAnimeBT() { return isAnimeBT; }
    public void setAnimeBT(boolean isAnimeBT) { this.isAnimeBT = isAnimeBT; }
    public boolean isAnimeVN() { return isAnimeVN; }
    public void setAnimeVN(boolean isAnimeVN) { this.isAnimeVN = isAnimeVN; }
    public boolean isAniVN() { return isAniVN; }
    public void setAniVN(boolean isAniVN) { this.isAniVN = isAniVN; }
    public boolean isAniVG() { return isAniVG; }
    public void setAniVG(boolean isAniVG) { this.isAniVG = isAniVG; }
    public boolean isAnimeZ() { return isAnimeZ; }
    public void setAnimeZ(boolean isAnimeZ) { this.isAnimeZ = isAnimeZ; }
    public boolean isXemAni() { return isXemAni; }
    public void setXemAni(boolean isXemAni) { this.isXemAni = isXemAni; }
    public boolean isAni27() { return isAni27; }
    public void setAni27(boolean isAni27) { this.isAni27 = isAni27; }
    public boolean isAnimeYT() { return isAnimeYT; }
    public void setAnimeYT(boolean isAnimeYT) { this.isAnimeYT = isAnimeYT; }
    public boolean isMovie4u() { return isMovie4u; }
    public void setMovie4u(boolean isMovie4u) { this.isMovie4u = isMovie4u; }
    public boolean isAniTin() { return isAniTin; }
    public void setAniTin(boolean isAniTin) { this.isAniTin = isAniTin; }
    public boolean isAniVS() { return isAniVS; }
    public void setAniVS(boolean isAniVS) { this.isAniVS = isAniVS; }
    public boolean isHiAni() { return isHiAni; }
    public void setHiAni(boolean isHiAni) { this.isHiAni = isHiAni; }
    public boolean isTopAD() { return isTopAD; }
    public void setTopAD(boolean isTopAD) { this.isTopAD = isTopAD; }
    public boolean isAH69() { return isAH69; }
    /**
     * setAH69 marks items read from the updated-anime pages, and setATVN those from the film list.
     */
    public void setAH69(boolean isAH69) { this.isAH69 = isAH69; }}
