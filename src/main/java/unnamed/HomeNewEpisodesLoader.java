/*
 * Runs a loading pass whose sources AppConfig.defaultSort selects: three loader methods run one
 * after another in doInBackground. Each loader fetches one page with Jsoup, selects item elements
 * and builds one Movie per item from whatever link, image, name and chapter fields it finds. It
 * appends the Movie to films and calls publishProgress. Every loader except loadAhFilms also marks
 * each Movie with a per-source flag. The callbacks fire in the order showLoading, refreshAdapter
 * once per item, then onLoadFinished. films is written only by the loaders until onPostExecute
 * copies it into shown.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Fills its own film list from three web listings on a background thread and hands it to the
 * caller's list on the UI thread at the end. Each parsed item and the end of loading are reported
 * through the ListCallback.
 */
public class HomeNewEpisodesLoader extends AsyncTask<Void, Void, Boolean> {
    /**
     * Written only on the background thread by the loaders. The UI thread reads it only in
     * onPostExecute, after doInBackground has returned.
     */
    public ArrayList<Movie> films;
    /** The caller's list that its adapter shows; it takes the films on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    /**
     * Receives showLoading before the work, refreshAdapter after each parsed item and
     * onLoadFinished once at the end, all on the UI thread.
     */
    public ListCallback listener;
    public Context context;
    /**
     * The caller's list keeps its items while loading runs and is refilled when it ends.
     */
    public HomeNewEpisodesLoader(Context context, ArrayList<Movie> films, ListCallback listener){
        this.context = context;
        this.shown = films;
        // Building into a separate list keeps the background thread from touching the list the
        // adapter reads.
        this.films = new ArrayList<>();
        this.listener = listener;
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the loading state appears before any
        // network call starts.
        listener.showLoading();
    }
    @Override
    public Boolean doInBackground(Void... voids) {
        // The sort setting picks which three loaders run and in what order. Values 1 to 10 have
        // fixed sets, and any other value runs loadAhFilms, loadMostViewedToday and
        // loadFilmListPage. For example, 6 runs loadAnimeMoi, loadNewMovies and loadAhFilms. The
        // call order only decides which progress updates come first.
        switch (AppConfig.defaultSort) {
            case 1:
                loadAhFilms();
                loadMovieListLatest();
                loadNewMovies();
                break;
            case 2:
                loadFilmListPage();
                loadMovieListLatest();
                loadNewMovies();
                break;
            case 3:
                loadMostViewedToday();
                loadMovieListLatest();
                loadNewMovies();
                break;
            case 4:
                loadTrayLatest();
                loadMovieListLatest();
                loadNewMovies();
                break;
            case 5:
                loadMovieListLatest();
                loadNewMovies();
                loadAhFilms();
                break;
            case 6:
                loadAnimeMoi();
                loadNewMovies();
                loadAhFilms();
                break;
            case 7:
                loadNewMovies();
                loadMovieListLatest();
                loadAhFilms();
                break;
            case 8:
                loadUpdatedWidgets();
                loadNewMovies();
                loadMovieListLatest();
                break;
            case 9:
                loadAnimeGenreZ();
                loadTrayLatest();
                loadActionGenre();
                break;
            case 10:
                loadArticleList();
                loadMovieVn();
                loadMovie4u();
                break;
            default:
                loadAhFilms();
                loadMostViewedToday();
                loadFilmListPage();
                break;
        }
        // Shuffling after every source has finished mixes their items, so the call order above
        // does not decide the final order.
        Collections.shuffle(films);
        // The result is always true. Failures are caught inside each loader and only leave fewer
        // items.
        return true;
    }

    /**
     * Fires once on the UI thread, after the shuffle: the caller's list takes the films here, in
     * their final order, and the listener is told.
     */
    @Override
    public void onPostExecute(Boolean aVoid) {
        super.onPostExecute(aVoid);
        // Clearing first replaces the caller's old items rather than appending, so a reload shows
        // only this run's films.
        shown.clear();
        shown.addAll(films);
        listener.onLoadFinished();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Reached once per publishProgress call, that is once per added film. It only asks the
        // adapter to refresh, because shown does not change until onPostExecute.
        listener.refreshAdapter();
    }
    /**
     * Loads items from SiteUrls.getConfigDomain13() plus "anime-update". Unlike the other loaders,
     * it logs a failure with the exception's text instead of dropping it.
     */
    public final void loadMovie4u() {
        try{
            String url = SiteUrls.getConfigDomain13() + "anime-update";
            AppUtils.logError("LINK: " + url);
            // The blocking fetch and parse is why this runs in doInBackground. A failed connection
            // or a non-OK HTTP response throws and lands in the catch.
            Document doc = Jsoup.connect(url).get();
            Elements movies_s = doc.select("#contenedor div.contenido div.items div.item");

            if(movies_s != null){
                for(Element p : movies_s){
                    Movie film = new Movie();
                    Element a = p.select("a").first();
                    // A film is still added when the item has no anchor, with only its Movie4u
                    // flag set and the other fields left as Movie's defaults.
                    if(a!=null){
                        film.setLink(a.attr("href"));
                        // Name, chapter and image are all looked up inside the anchor, under its
                        // .image block.
                        Element name = a.select(".image .fixyear").first();
                        if(name!=null){
                            film.setName(name.text());
                        }
                        Element status = a.select(".image .imdb").first();
                        if(status!=null){
                            film.setChapter(status.text());
                        }
                        Element img_s = a.select(".image img").first();
                        if(img_s!=null){
                            film.setImage(img_s.attr("src"));
                        }
                    }
                    film.setMovie4u(true);
                    films.add(film);
                    // Each call queues one onProgressUpdate on the UI thread.
                    publishProgress();
                }
            }
        }catch (Exception e){
            // The loader stops at the first exception. Items added before it stay in films, and
            // the remaining loaders in doInBackground still run.
            AppUtils.logError("ERROR: " + e.toString());
        }
    }
    /**
     * Parses the film list at SiteUrls.getVideoAtvn(). Chapter, view count, year, name and
     * description come from the item itself rather than its anchor, so they are set even when the
     * anchor is missing.
     */
    public final void loadFilmListPage(){
        try {
            //Get content
            Document doc = Jsoup.connect(SiteUrls.getVideoAtvn()).get();
            Elements movies_s = doc.select("div.film-list div.film_item");
            for(Element p : movies_s){
                Movie film = new Movie();
                // selectFirst returns null when nothing matches, which is why each lookup is
                // checked before use.
                Element a = p.selectFirst("a");
                if(a!=null){
                    film.setLink(a.attr("href"));
                    Node img_s = a.selectFirst("img");
                    if(img_s!=null){
                        film.setImage(img_s.attr("src"));
                    }
                }
                Element status = p.selectFirst("div.mode span.time");
                if(status!=null){
                    film.setChapter(status.text());
                }
                Element view = p.selectFirst("div.mode span.viewed");
                if(view!=null){
                    film.setView(view.text());
                }
                Element year = p.selectFirst("div.mode span.year");
                if(year!=null){
                    film.setYear(year.text());
                }
                Element name = p.selectFirst("div.noidung h3.tooltip_title");
                if(name!=null){
                    film.setName(name.text());
                }
                Element description = p.selectFirst("div.noidung div.tooltip_content");
                if(description!=null){
                    film.setDescription(description.text());
                }
                film.setATVN(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored){}
    }
    /**
     * Reads the latest list from SiteUrls.getDomain21(). Every field is read inside the item's
     * first anchor, so an item without an anchor yields a film with only the AniVS flag.
     */
    public final void loadMovieListLatest(){
        try {
            //Get content
            Document doc = Jsoup.connect(SiteUrls.getDomain21() + "danh-sach/all/latest/all/all/all").get();
            Elements movies_s = doc.select(".TpRwCont ul.MovieList li.TPostMv");
            for(Element p : movies_s){
                Movie film = new Movie();
                Element a = p.select("a").first();
                if(a!=null){
                    film.setLink(a.attr("href"));
                    Node img_s = a.getElementsByTag("img").first();
                    if(img_s!=null){
                        film.setImage(img_s.attr("src"));
                    }
                    Element status = a.select("span.mli-eps").first();
                    if(status!=null){
                        // The "Tập" label and the END marker are removed, and "/??" is appended
                        // when no total is shown. For example, "Tập 5 END" becomes " 5 /??", while
                        // "Tập 3/12" becomes " 3/12".
                        String main_status = status.text();
                        if (main_status.contains("Tập")) {
                            main_status = main_status.replace("Tập", "");
                        }
                        if (main_status.contains("END")) {
                            main_status = main_status.replace("END", "");
                        }
                        if (!main_status.contains("/")) {
                            main_status += "/??";
                        }
                        film.setChapter(main_status);
                    }
                    Element name = a.select("h2.Title").first();
                    if(name!=null){
                        film.setName(name.text());
                    }
                }
                film.setAniVS(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored){}
    }
    /**
     * Reads SiteUrls.getDomain22() plus "anime-moi/". Link and image come from the thumbnail
     * anchor, while name and chapter come from the item's data block, so those two survive a
     * missing anchor.
     */
    public final void loadAnimeMoi(){
        try {
            //Get content
            Document doc = Jsoup.connect(SiteUrls.getDomain22() + "anime-moi/").get();
            Elements movies_s = doc.select("#content .loop-content .nag .item");
            for(Element p : movies_s){
                Movie film = new Movie();
                Element a = p.selectFirst(".thumb a.clip-link");
                if(a!=null){
                    film.setLink(a.attr("href"));
                    Node img_s = a.selectFirst("img");
                    if(img_s!=null){
                        film.setImage(img_s.attr("src"));
                    }
                }
                Element name = p.selectFirst("div.data .entry-title");
                if(name!=null){
                    film.setName(name.text());
                }
                Element status = p.selectFirst("div.data .thoiluong");
                if(status!=null){
                    // Only the "Tập" label is removed here and END is left in place, so "Tập 7"
                    // becomes " 7/??".
                    String main_status = status.text();
                    if (main_status.contains("Tập")) {
                        main_status = main_status.replace("Tập", "");
                    }
                    if (!main_status.contains("/")) {
                        main_status += "/??";
                    }
                    film.setChapter(main_status);
                }
                film.setHiAni(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored){}
    }
    /**
     * Uses the same selectors and chapter cleanup as loadMovieListLatest, but on the page
     * SiteUrls.getDomain23() plus "danh-sach/phim-moi.html", and flags items TopAD.
     */
    public final void loadNewMovies(){
        try {
            //Get content
            Document doc = Jsoup.connect(SiteUrls.getDomain23() + "danh-sach/phim-moi.html").get();
            Elements movies_s = doc.select(".TpRwCont ul.MovieList li.TPostMv");
            for(Element p : movies_s){
                Movie film = new Movie();
                Element a = p.select("a").first();
                if(a!=null){
                    film.setLink(a.attr("href"));
                    Node img_s = a.getElementsByTag("img").first();
                    if(img_s!=null){
                        film.setImage(img_s.attr("src"));
                    }
                    Element status = a.select("span.mli-eps").first();
                    if(status!=null){
                        String main_status = status.text();
                        if (main_status.contains("Tập")) {
                            main_status = main_status.replace("Tập", "");
                        }
                        if (main_status.contains("END")) {
                            main_status = main_status.replace("END", "");
                        }
                        if (!main_status.contains("/")) {
                            main_status += "/??";
                        }
                        film.setChapter(main_status);
                    }
                    Element name = a.select("h2.Title").first();
                    if(name!=null){
                        film.setName(name.text());
                    }
                }
                film.setTopAD(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored){}
    }
    /**
     * Reads the updated list under SiteUrls.getDomain24(). Only the image and link depend on the
     * anchor, while chapter and name are read from the whole item.
     */
    public final void loadUpdatedWidgets(){
        try {
            //Get content
            Document doc = Jsoup.connect(SiteUrls.getDomain24() + "anime-moi-cap-nhat.html").get();
            Elements movies_s = doc.select("#content .post .widget-post");
            for(Element p : movies_s){
                Movie film = new Movie();
                Element a = p.select("a").first();
                if(a!=null){
                    film.setLink(a.attr("href"));
                    Element img_s = a.select("img").first();
                    if(img_s!=null){
                        String imgURL = img_s.attr("src");
                        // When the img carries data-original, that value takes precedence over
                        // src.
                        if (img_s.hasAttr("data-original")) {
                            imgURL = img_s.attr("data-original");
                        }
                        film.setImage(imgURL);
                    }
                }
                Element status = p.select("span.status").first();
                if(status!=null){
                    film.setChapter(status.text());
                }
                Element name = p.select(".tenphim_hinhanh h2").first();
                if(name!=null){
                    film.setName(name.text());
                }
                film.setAH69(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored){}
    }
    /**
     * Reads the newest-episodes tray under SiteUrls.getConfigDomain6(). Every field is read inside
     * the item's first anchor.
     */
    public final void loadTrayLatest(){
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain6() + "/tap-moi-nhat").get();
            if(doc!=null){
                Elements els = doc.select("section.tray .tray-item");
                for(Element element : els){
                    Movie film = new Movie();
                    Element link = element.select("a").first();
                    if(link!=null){
                        String url = link.attr("href");
                        // A relative href gets the domain prefix, so "/phim/abc" becomes
                        // getConfigDomain6() plus "/phim/abc". Any href beginning with "http",
                        // https included, is kept as is.
                        if (!url.startsWith("http")) {
                            url = SiteUrls.getConfigDomain6() + url;
                        }
                        film.setLink(url);
                        Element img_s = link.select("img").first();
                        if(img_s!=null){
                            film.setImage(img_s.attr("src"));
                            // data-src, when present, overwrites the src value set just before it.
                            if (img_s.hasAttr("data-src")) {
                                film.setImage(img_s.attr("data-src"));
                            }
                        }
                        Element name = link.select(".tray-item-description .tray-item-title").first();
                        if(name!=null){
                            film.setName(name.text());
                        }
                        Element status = link.select(".tray-film-update").first();
                        if(status!=null){
                            String main_status = status.text();
                            // The "Tập" label goes and "/??" follows a number without a total, so
                            // "Tập 12" becomes " 12/??".
                            if (main_status.toLowerCase().contains("tập")) {
                                main_status = main_status.replace("Tập", "").replace("tập", "");
                                if(!main_status.contains("/")){
                                    main_status += "/??";
                                }
                            }
                            // Text without a "tập" label in either case is stored unchanged, with
                            // no "/??" appended.
                            film.setChapter(main_status);

                        }
                    }
                    film.setAniVG(true);
                    films.add(film);
                    publishProgress();
                }
            }
        }catch (Exception ignored){ }
    }

    /**
     * Unlike the other loaders, this one sends AppConfig.requestHeaders with the request. It adds
     * a film only when the item has an anchor and sets no source flag.
     */
    public final void loadAhFilms(){
        try {
            //Get content
            Document doc = Jsoup.connect(SiteUrls.getNewMovie()).headers(AppConfig.requestHeaders).get();
            Elements movies_s = doc.select("#ah-container .ah-col-film");
            if(movies_s!=null && movies_s.size()>0){
                for(Element p : movies_s){
                    Movie film = new Movie();
                    // last() picks the item's final anchor for the link and its final img for the
                    // image. Chapter and name are read from the whole item, but only once an
                    // anchor was found.
                    Element a = p.getElementsByTag("a").last();
                    if(a!=null){
                        film.setLink(a.attr("href"));
                        Node img_s = a.getElementsByTag("img").last();
                        if(img_s!=null){
                            film.setImage(img_s.attr("src"));
                        }
                        Element status = p.select(".number-ep-film").first();
                        if(status!=null) {
                            film.setChapter(status.text());
                        }
                        Element name = p.select(".name-film").first();
                        if(name!=null){
                            film.setName(name.text());
                        }
                        films.add(film);
                        publishProgress();
                    }
                }
            }
        }catch (Exception ignored){}
    }
    /**
     * Reads the most-viewed-today list under SiteUrls.getConfigDomain5(). Link, image and chapter
     * come from the first anchor, while the name is read from the item, so it is set even without
     * an anchor.
     */
    public final void loadMostViewedToday(){
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain5() + "/danh-sach/xem-nhieu-trong-ngay").get();
            if (doc != null) {
                Elements els = doc.select("#content .widget-post");
                for (Element element : els) {
                    Movie film = new Movie();
                    Element link = element.select("a").first();
                    if (link != null) {
                        film.setLink(link.attr("href"));
                        Element img_s = link.getElementsByTag("img").first();
                        if (img_s != null) {
                            film.setImage(img_s.attr("src"));
                        }
                        Element status = link.select("span.status").first();
                        if (status != null) {
                            film.setChapter(status.text());
                        }
                    }
                    Element name = element.select("div.tenphim-hinhanh a h2").first();
                    if (name != null) {
                        film.setName(name.text());
                    }
                    film.setAniVN(true);
                    films.add(film);
                    publishProgress();
                }
            }
        }catch (Exception ignored) { }
    }
    /**
     * Reads a genre page under SiteUrls.getConfigDomain8(). Only the a.thumb anchor supplies link
     * and image, and relative hrefs get the domain prefix as in loadTrayLatest.
     */
    public final void loadAnimeGenreZ(){
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain8() + "/the-loai/Anime/IWZ9ZII0.html").get();
            if(doc!=null){
                Elements els = doc.select("div.program-item div.item");
                for(Element element : els){
                    Movie film = new Movie();
                    Element link = element.select("a.thumb").first();
                    if(link!=null){
                        String url = link.attr("href");
                        if (!url.startsWith("http")) {
                            url = SiteUrls.getConfigDomain8() + url;
                        }
                        film.setLink(url);
                        Element img_s = link.select("img").first();
                        if(img_s!=null){
                            film.setImage(img_s.attr("src"));
                        }
                    }
                    Element name = element.select("div.box-description h2 a").first();
                    if(name!=null){
                        film.setName(name.text());
                    }
                    // The chapter is the first span in the info block, stored as is without
                    // cleanup.
                    Element status = element.select("div.box-description div.info-detail span").first();
                    if(status!=null){
                        film.setChapter(status.text());
                    }
                    film.setAnimeZ(true);
                    films.add(film);
                    publishProgress();
                }
            }
        }catch (Exception ignored){}
    }
    /**
     * Reads the action genre list under SiteUrls.getConfigDomain9(). The image prefers
     * data-original, and the chapter gets the cleanup used in loadMovieListLatest, so "Tập 10 END"
     * becomes " 10 /??".
     */
    public final void loadActionGenre(){
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain9() + "/the-loai/action.html").get();
            Elements els = doc.select("#content ul.movies-list li");
            for(Element element : els){
                Movie film = new Movie();
                Element link = element.select("a").first();
                if(link!=null){
                    film.setLink(link.attr("href"));
                    Element img_s = link.getElementsByTag("img").first();
                    if(img_s!=null){
                        String imgURL = img_s.attr("src");
                        if (img_s.hasAttr("data-original")) {
                            imgURL = img_s.attr("data-original");
                        }
                        film.setImage(imgURL);
                    }
                    Element status = link.select("span.movie-quality").first();
                    if (status != null) {
                        String main_status = status.text();
                        if (main_status.contains("Tập")) {
                            main_status = main_status.replace("Tập", "");
                        }
                        if (main_status.contains("END")) {
                            main_status = main_status.replace("END", "");
                        }
                        if (!main_status.contains("/")) {
                            main_status += "/??";
                        }
                        film.setChapter(main_status);
                    }
                    Element name = link.select("span.item-movie-info").first();
                    if(name!=null){
                        film.setName(name.text());
                    }
                }
                film.setXemAni(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored) { }
    }
    /**
     * Reads the newest list under SiteUrls.getConfigDomain4(). The image comes only from
     * data-original, with no fallback to src.
     */
    public final void loadMovieVn(){
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain4() + "/moi/").get();
            Elements els = doc.select("#main .list_movie ul li");
            for(Element element : els){
                Movie film = new Movie();
                Element img_s = element.select(".thumb img").first();
                if(img_s!=null){
                    String imgURL = img_s.attr("data-original");
                    film.setImage(imgURL);
                }
                // The last anchor supplies both the title text and the href. The href is always
                // joined after the domain.
                Element title = element.select("a").last();
                if (title != null) {
                    film.setLink(SiteUrls.getConfigDomain4() + title.attr("href"));
                    film.setName(title.text());
                }
                Element slide_info = element.select(".information .episodes").first();
                if (slide_info != null) {
                    film.setChapter(slide_info.text());
                }
                Element year = element.select(".information .year").first();
                if (year != null) {
                    film.setYear(year.text());
                }
                film.setAnimeVN(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored) { }
    }
    /**
     * Reads the new-films list under SiteUrls.getConfigDomain3(). The name is the anchor's title
     * attribute rather than its text, and the image src is always joined after the domain.
     */
    public final void loadArticleList(){
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain3() + "/danh-sach/phim-moi.html").get();
            Elements els = doc.select("#main .article-col");
            for(Element element : els){
                Movie film = new Movie();
                Element link = element.select(".featured-image a").first();
                if (link != null) {
                    film.setLink(link.attr("href"));
                    film.setName(link.attr("title"));
                    Element img_s = link.getElementsByTag("img").first();
                    if (img_s != null) {
                        film.setImage(SiteUrls.getConfigDomain3() + img_s.attr("src"));
                    }
                }
                Element status = element.select(".featured-image span.icon-chapter").first();
                if (status != null) {
                    String main_status = status.text();
                    // The label goes in either case: "Tập 3" and "tập 3" become " 3/??".
                    if (main_status.toLowerCase().contains("tập")) {
                        main_status = main_status.replace("Tập", "").replace("tập", "");
                    }
                    // Unlike loadTrayLatest, "/??" is appended even when there was no label, so
                    // "12" becomes "12/??".
                    if (!main_status.contains("/")) {
                        main_status += "/??";
                    }
                    film.setChapter(main_status);
                }
                film.setAnimeBT(true);
                films.add(film);
                publishProgress();
            }
        }catch (Exception ignored) { }
    }
}
