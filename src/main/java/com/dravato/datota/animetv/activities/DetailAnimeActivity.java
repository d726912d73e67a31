/*
 * Shows the detail screen for one anime title passed in the launching intent, filling its info
 * labels, poster, favorite state and a horizontal row of related items. initData sets every label
 * to the updating text, reads the favorite flag from the local database, loads the poster and,
 * when a network is available, starts an HtmlLoadTask for the title's link. onLoadInBackground
 * resets the shared result fields and hands the URL to one parse method chosen by the Movie's
 * source checks; each parser scrapes that site's page into the fields, and onLoadFinished copies
 * them into the views and into any empty Movie fields. Tapping a related item replaces link and
 * runs the same load again. The watch button opens the player only when a parser left an http link
 * in watchLink, and it records the title in history first.
 */
package com.dravato.datota.animetv.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravato.datota.animetv.utils.FontTextView;
import com.squareup.picasso.Picasso;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import unnamed.AppConfig;
import unnamed.AnimeDatabase;
import unnamed.CategoryLinkSpan;
import unnamed.SimpleChapterAdapter;
import unnamed.DetailCallback;
import unnamed.Episode;
import unnamed.EpisodeItem;
import unnamed.HtmlLoadTask;
import unnamed.ApiClient;
import unnamed.LoadListener;
import unnamed.Movie;
import unnamed.AppUtils;
import unnamed.SiteUrls;

public class DetailAnimeActivity extends AppCompatActivity implements View.OnClickListener, DetailCallback, LoadListener {

    public LinearLayout watchLayout;
    public LinearLayout favoriteLayout;
    /**
     * Read from the intent extra "video". onLoadFinished fills its empty name, description, year,
     * image and kind from the parsed values and always sets its link to link, so history and
     * favorites store what the last load found.
     */
    public Movie video;
    public AnimeDatabase database;
    public FontTextView favoriteView;
    /**
     * Mirrors whether link is in the favorites table. onClick flips it before calling
     * toggleFavorite, which reads the new value to decide between add and remove.
     */
    public boolean favorite;
    public LinearLayout infoLayout;
    public FontTextView chapterView;
    public FontTextView yearView;
    public FontTextView categoryView;
    public FontTextView totalChapterView;
    public FontTextView contentView;
    public ImageView posterImage;
    public ImageView backgroundImage;
    public ProgressBar loadingBar;
    /**
     * URL of the page currently shown. It starts as the Movie's link and is replaced when a
     * related item is tapped. Favorite, history and comment calls are keyed by it.
     */
    public String link;
    /**
     * Starts as the Movie's image. parseAniVG and parseAnimeZ may replace it, and loadPoster runs
     * again after each load so a new URL reaches the views.
     */
    public String imageUrl;
    public String description;
    /**
     * This field and the five below are written by the parsers and read by onLoadFinished. Each
     * load resets them to the updating text first.
     */
    public String latestEpisode;
    public String category;
    public String year;
    public String totalEpisodes;
    /**
     * Stays null until the first background load, which resets it to an empty string. onClick
     * requires an "http" prefix, while onLoadFinished uses AppUtils.isHttpUrl to style the button.
     */
    public String watchLink;
    /**
     * Inner HTML of the category entry with its anchors kept. setColoredLinks turns each anchor
     * into a colored clickable span, and category supplies the per-anchor titles.
     */
    public String categoryHtml;
    /**
     * Starts as the Movie's name. parseAniVG may replace it, and onLoadFinished shows it in the
     * title bar.
     */
    public String movieName;
    /**
     * Filled by the parsers that read a related or season list. onLoadFinished hands the adapter a
     * copy rather than this list.
     */
    public ArrayList<Episode> relatedItems;
    public LinearLayout relatedLayout;
    /**
     * Null until a load first returns related items. onItemClick only runs from taps on this
     * adapter's rows, so it can call the adapter without a null check.
     */
    public SimpleChapterAdapter relatedAdapter;
    public FontTextView updatingView;
    public RecyclerView relatedList;

    /**
     * Position of the related item marked current on the page. Each load resets it to -1, and it
     * stays there when no item matches the parser's marker.
     */
    public int selectedIndex;
    public ImageView commentButton;
    public FontTextView titleView;
    public ImageView backButton;
    public LinearLayout adsLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_info_anime);
        // bindViews must run before initData, because initData writes placeholder text into the
        // views it finds. setListeners comes last, once the views exist.
        bindViews();
        initData();
        setListeners();
    }

    public final void bindViews() {
        backgroundImage = findViewById(R.id.bgMovie);
        posterImage = findViewById(R.id.imgMovie);
        watchLayout = findViewById(R.id.lnWatching);
        favoriteLayout = findViewById(R.id.lnFavorite);
        favoriteView = findViewById(R.id.tvFav);
        chapterView = findViewById(R.id.tvChapter);
        yearView = findViewById(R.id.tvYear);
        categoryView = findViewById(R.id.tvCategory);
        totalChapterView = findViewById(R.id.tvTotalChap);
        contentView = findViewById(R.id.tvContent);
        loadingBar = findViewById(R.id.pbLoading);
        infoLayout = findViewById(R.id.lnInfo);
        updatingView = findViewById(R.id.tvMovieUpdating);

        relatedLayout = findViewById(R.id.lnRelated);
        relatedList = findViewById(R.id.rvRelated);
        commentButton = findViewById(R.id.ivComment);
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);
        adsLayout = findViewById(R.id.lnAdsBanner);

        // Related items scroll horizontally in a single row.
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A cache size of 0 keeps no detached item views. Each row that scrolls back in is bound
        // again by the adapter, so the selection highlight is redrawn.
        relatedList.setItemViewCacheSize(0);
        relatedList.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll to an enclosing scrolling
        // parent.
        relatedList.setNestedScrollingEnabled(false);
    }

    public final void initData() {
        // The screen needs a Movie in the "video" extra. Without it video is null and the next
        // statements throw while the activity is being created.
        video = (Movie) getIntent().getSerializableExtra("video");
        database = new AnimeDatabase(this);
        relatedItems = new ArrayList<>();
        movieName = video.getName();

        // Every label shows the updating text until onLoadFinished replaces it. The labels also
        // stay that way if no load is started because the network is down.
        categoryView.setText(R.string.updating);
        chapterView.setText(R.string.updating);
        yearView.setText(R.string.updating);
        totalChapterView.setText(R.string.updating);
        contentView.setText(R.string.updating);
        link = video.getLink();

        titleView.setText(movieName);
        // The favorite state is keyed by the link, so the button text, background and favorite
        // flag agree from the start.
        if (database.isFavorite(link)) {
            favoriteView.setText(R.string.remove_favorite);
            favoriteLayout.setBackgroundResource(R.drawable.bg_button_favorite_disable);
            favorite = true;
        } else {
            favoriteView.setText(R.string.add_favorite);
            favoriteLayout.setBackgroundResource(R.drawable.bg_button_favorite);
            favorite = false;
        }

        imageUrl = video.getImage();
        // The poster is drawn from the intent's image straight away. onLoadFinished calls
        // loadPoster again, after a parser may have found a different image.
        loadPoster();

        AppUtils.loadFacebookRectBanner(this, adsLayout);
        applyNightMode();

        // Without a network, only a toast is shown. watchLink then stays null, so the watch button
        // also shows a toast.
        if (AppUtils.isNetworkAvailable(this)) {
            HtmlLoadTask htmlLoadTask = new HtmlLoadTask(this, link);
            htmlLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    public final void setListeners() {
        watchLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == watchLayout) {
            // Both a null watchLink (no load has run) and an empty or non-http one (the parser
            // found nothing) fall to the toast branch below.
            if (watchLink != null
                    && watchLink.startsWith("http")) {

                // History is keyed by link. An existing entry only gets its date refreshed; a new
                // one takes the current time as its creation date. For example, a millisecond
                // clock of 1700000000000 is stored as the string "1700000000000".
                if (database.isInHistory(link)) {
                    database.updateHistoryDate(link, "" + System.currentTimeMillis());
                } else {
                    video.setDateCreate("" + System.currentTimeMillis());
                    database.addHistory(video);
                }

                AppUtils.openPlayerWithLink(DetailAnimeActivity.this, video, watchLink);
            } else {
                AppUtils.showToastRes(this, R.string.movie_update_episode);
            }

        } else if (v == favoriteLayout) {
            // The flag is flipped first because toggleFavorite acts on the new value: true adds
            // the Movie, false removes it.
            favorite = !favorite;
            toggleFavorite();

        } else if (v == commentButton) {
            AppUtils.openComments(this, link, video.getName());
        } else if (v == backButton) {
            AppUtils.finishWithAnimation(this);
        }
    }

    /**
     * The whole Movie is stored when added, while removal needs only the link. The text and
     * background are swapped to match either way.
     */
    public final void toggleFavorite() {
        if (favorite) {
            database.addFavorite(video);
            favoriteView.setText(R.string.remove_favorite);
            favoriteLayout.setBackgroundResource(R.drawable.bg_button_favorite_disable);
        } else {
            database.removeFavorite(link);
            favoriteView.setText(R.string.add_favorite);
            favoriteLayout.setBackgroundResource(R.drawable.bg_button_favorite);
        }
    }

    @Override
    public void onLoadStart() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public final void loadPoster() {
        // A non-empty tag list switches on a name check. Titles whose lower-cased name is in the
        // list get the default image even when an image URL is present.
        if (AppUtils.tagList.size() > 0) {
            // Titles in the list are shown with the default image only
            if (!AppUtils.tagList.contains(video.getName().toLowerCase())) {
                if (!AppUtils.isEmptyString(imageUrl)) {
                    // The same URL is requested twice, once for the poster and once for the
                    // background. fit and centerCrop scale it to each view's size, and the default
                    // image shows while loading and on error.
                    Picasso.get().load(imageUrl)
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default)
                            .fit()
                            .centerCrop()
                            .into(posterImage);

                    Picasso.get().load(imageUrl)
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default)
                            .fit()
                            .centerCrop()
                            .into(backgroundImage);
                } else {
                    posterImage.setImageResource(R.drawable.img_default);
                    backgroundImage.setImageResource(R.drawable.img_default);
                }
            } else {
                posterImage.setImageResource(R.drawable.img_default);
                backgroundImage.setImageResource(R.drawable.img_default);
            }
        } else {
            // With an empty tag list, any non-empty image URL is loaded, and an empty one falls
            // back to the default image.
            if (!AppUtils.isEmptyString(imageUrl)) {
                Picasso.get().load(imageUrl)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .fit()
                        .centerCrop()
                        .into(posterImage);

                Picasso.get().load(imageUrl)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .fit()
                        .centerCrop()
                        .into(backgroundImage);
            } else {
                posterImage.setImageResource(R.drawable.img_default);
                backgroundImage.setImageResource(R.drawable.img_default);
            }
        }
    }

    public final void applyNightMode() {
        // Only display mode 1 changes the info background. Other modes keep the layout's own
        // background.
        if (AppConfig.displayMode == 1) {
            infoLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
        }
    }

    /**
     * Replaces one URLSpan with a CategoryLinkSpan carrying linkType and title, plus a color taken
     * from COLOR_RES_IDS at colorIndex, which must be a valid index into that array.
     */
    public final void applyLinkSpan(SpannableStringBuilder spannable, URLSpan urlSpan, int colorIndex, String title, int linkType) {
        // The old span's start, end and flags are reused so the clickable span covers exactly the
        // anchor's text with the same behaviour at its edges.
        int start = spannable.getSpanStart(urlSpan);
        int end = spannable.getSpanEnd(urlSpan);
        int flags = spannable.getSpanFlags(urlSpan);
        CategoryLinkSpan clickableSpan = new CategoryLinkSpan(this, urlSpan, linkType, title);
        spannable.setSpan(clickableSpan, start, end, flags);

        // The color is a separate span over the same range. Exclusive-exclusive flags keep text
        // inserted at either edge from taking the color.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(AppConfig.COLOR_RES_IDS[colorIndex])), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Removing the URLSpan leaves the CategoryLinkSpan as the only clickable span on that
        // text, so a tap does not also go to the anchor's own URL.
        spannable.removeSpan(urlSpan);
    }

    /**
     * categoryText is the plain category text, split on commas to give one title per anchor.
     * For example, "Action, Comedy" with two anchors gives the titles "Action" and " Comedy", with
     * the leading space kept. If the comma count and the anchor count differ, every anchor gets
     * the fallback title instead.
     */
    public final void setColoredLinks(TextView textView, String html, String categoryText, int linkType) {
        String[] titles = categoryText.split(",");
        // Logs the number of titles found by the comma split.
        AppUtils.logError("SIZE_TEMP: " + titles.length);
        // The empty-string concatenation means a null html is parsed as the text "null" instead of
        // throwing.
        Spanned sp = Html.fromHtml("" + html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
        // Every URLSpan that Html.fromHtml made from an anchor is collected from the whole text.
        URLSpan[] urls = ssb.getSpans(0, sp.length(), URLSpan.class);
        Random random = new Random();
        for (int i = 0; i < urls.length; i++) {
            // nextInt(n) returns 0 to n-1, which meets applyLinkSpan's rule that colorIndex be a
            // valid index. With 5 colors, rand is between 0 and 4.
            int rand = random.nextInt(AppConfig.COLOR_RES_IDS.length);
            // Titles are used only when the counts match exactly. For example, "A, B, C" with two
            // anchors gives both anchors the fallback title, while "A, B" with two anchors gives
            // "A" and " B".
            if (titles.length > i && titles.length == urls.length) {
                applyLinkSpan(ssb, urls[i], rand, titles[i], linkType);
            } else {
                applyLinkSpan(ssb, urls[i], rand, "Danh sách anime", linkType);
            }
        }

        // LinkMovementMethod is what routes taps to the clickable spans. Without it the colored
        // links would show but not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onItemClick(Episode relatedItem, int position) {
        // Without a network, nothing changes: link, selection and the shown list keep their values
        // and a toast is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            selectedIndex = position;
            // link is replaced before the load, so the parser reads the tapped page.
            // onLoadFinished later copies link into the Movie.
            link = relatedItem.getLink();
            // The tapped row is highlighted and scrolled into view at once, before its page is
            // loaded. The load then sets the selection again from the page's own marker.
            relatedAdapter.setSelectedIndex(selectedIndex);
            relatedAdapter.notifyDataSetChanged();
            relatedList.scrollToPosition(selectedIndex);

            // A fresh task is started for each tap. onLoadInBackground clears relatedItems, so the
            // related list is rebuilt from the new page.
            HtmlLoadTask htmlLoadTask = new HtmlLoadTask(this, link);
            htmlLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    @Override
    public synchronized void onLoadInBackground(String url) {
        // Every field is reset before parsing, so a parser that finds nothing, or that throws
        // partway, shows "updating" rather than values from the previously loaded page. watchLink
        // is reset to "", which keeps the watch button disabled until a parser sets a link. Loads
        // parse one at a time, so a related item tapped during a load doesn't add to its list.
        relatedItems.clear();
        watchLink = "";
        latestEpisode = getResources().getString(R.string.updating);
        year = getResources().getString(R.string.updating);
        categoryHtml = getResources().getString(R.string.updating);
        category = getResources().getString(R.string.updating);
        totalEpisodes = getResources().getString(R.string.updating);
        description = getResources().getString(R.string.updating);
        // -1 means no item is marked current. The parsers overwrite it only when they find their
        // marker.
        selectedIndex = -1;

        // The checks are tried in this order and the first true one picks the parser. A Movie
        // matching none of them is read by parseDefault.
        if (video.isATVN()) {
            parseAtvn(url);
        } else if (video.isAnimeBT()) {
            parseAnimeBT(url);
        } else if (video.isAnimeVN()) {
            parseAnimeVN(url);
        } else if (video.isAniVN()) {
            parseAniVN(url);
        } else if (video.isXemAni()) {
            parseXemAni(url);
        } else if (video.isMovie4u()) {
            parseMovie4u(url);
        } else if (video.isAniVS()) {
            parseAniVS(url);
        } else if (video.isHiAni()) {
            parseHiAni(url);
        } else if (video.isTopAD()) {
            parseTopAD(url);
        } else if (video.isAH69()) {
            parseAH69(url);
        } else if (video.isAni27()) {
            parseAni27(url);
        } else if (video.isAniVG()) {
            parseAniVG(url);
        } else if (video.isAnimeZ()) {
            parseAnimeZ(url);
        } else {
            parseDefault(url);
        }
    }

    public final void parseAtvn(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            // All fields are read under the first film-info block. Without it, every field keeps
            // its reset value.
            Element divInfo = doc.select("div.film-info-page").first();
            if (divInfo != null) {

                Element firstWatch = divInfo.select("div.btns a.play-now").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                // Each list item's text is matched against four labels. The label and every colon
                // are then removed, and surrounding spaces are kept. For example, "Số tập: 24"
                // becomes " 24". A later matching item overwrites an earlier one.
                ArrayList<Element> textElms = divInfo.select("div.div-more-info ul.more-info li.has-color");
                if (textElms != null) {
                    for (Element textElm : textElms) {
                        String text = textElm.text();
                        if (text.contains("Tập mới")) {
                            latestEpisode = text.replace("Tập mới", "").replace(":", "");
                        }

                        if (text.contains("Thể loại")) {
                            category = text.replace("Thể loại", "").replace(":", "");
                            // categoryHtml keeps the item's markup with only the label text
                            // removed, so its anchors survive for setColoredLinks.
                            categoryHtml = textElm.html().replace("Thể loại", "");
                        }

                        if (text.contains("Số tập")) {
                            totalEpisodes = text.replace("Số tập", "").replace(":", "");
                        }

                        if (text.contains("Năm phát sóng")) {
                            year = text.replace("Năm phát sóng", "").replace(":", "");
                        }
                    }
                }

                // The latest episode block wins over any value found in the list above. When the
                // block is missing, latestEpisode goes back to the updating text even if the list
                // supplied one.
                Element textLatest = divInfo.select("div.btns div.latest_eps").first();
                if (textLatest != null) {
                    latestEpisode = textLatest.text()
                            .replace("Tập mới cập nhật", "")
                            .replace(":", "");
                } else {
                    latestEpisode = getResources().getString(R.string.updating);
                }

                Element descriptionElm = divInfo.select("div.content p").first();
                if (descriptionElm != null) {
                    description = descriptionElm.text();
                } else {
                    // Without a description paragraph on the page, the description that came with
                    // the intent's Movie is used.
                    description = video.getDescription();
                }

                if (relatedItems.size() <= 0) {
                    // Each related entry becomes an Episode only if it has an anchor.
                    ArrayList<Element> links = divInfo.select("ul.related_film li");
                    if (links.size() > 0) {
                        for (int i = 0; i < links.size(); i++) {
                            Element a = links.get(i).getElementsByTag("a").first();
                            if (a != null) {
                                String link = a.attr("href");
                                String name = a.text();
                                Episode item = new Episode();
                                item.setName(name);
                                item.setLink(link);
                                relatedItems.add(item);
                            }

                            // The class attribute must equal "current" exactly. An entry with more
                            // classes alongside it is not selected.
                            if (links.get(i).hasAttr("class") && links.get(i).attr("class").equals("current")) {
                                selectedIndex = i;
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAnimeBT(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element divInfo = doc.select("#main article section.article-content").first();
            if (divInfo != null) {
                // The description is the whole text of the article content section.
                description = divInfo.text();
            }

            Element header = doc.select("#main article header").first();
            if (header != null) {
                Element firstWatch = header.select(".article-btn a").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                Element divInfo2 = header.select(".single-post-meta").first();
                if (divInfo2 != null) {
                    // The first span in the meta block is taken as the latest episode.
                    Element latestEpisodeTag = divInfo2.select("span").first();
                    if (latestEpisodeTag != null) {
                        latestEpisode = latestEpisodeTag.text().trim();
                    }

                    ArrayList<Element> links = divInfo2.select("a");
                    // The year is the text of the second anchor, so at least two anchors are
                    // needed. With fewer, year keeps its reset value.
                    if (links.size() >= 2) {
                        year = links.get(1).text().trim();
                    }

                    // The offsets skip the bold label that precedes each value
                    categoryHtml = divInfo2.html().substring(divInfo2.html().indexOf("<b>Thể loại phim</b>") + 20, divInfo2.html().indexOf("<b>Chất lượng</b>"))
                            .trim();
                    // Jsoup.parse wraps the fragment in a document, so text() gives the genre
                    // names without their tags.
                    Element categoryTag = Jsoup.parse(categoryHtml);
                    if (categoryTag != null) {
                        category = categoryTag.text().trim();
                    }

                    // The duration value sits between its label and the next label. Colons and
                    // <br> tags are removed, so "<b>…</b>: 24 min<br>" leaves "24 min".
                    totalEpisodes = divInfo2.html().substring(divInfo2.html().indexOf("<b>Thời lượng</b>") + 17, divInfo2.html().indexOf("<b>Quốc gia</b>"))
                            .replace(":", "")
                            .replace("<br>", "")
                            .trim();
                }
            }
        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAnimeVN(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element divInfo = doc.select("#main .movie-info").first();
            if (divInfo != null) {
                Element firstWatch = divInfo.select(".button-section a").first();
                if (firstWatch != null) {
                    // The button's href is relative on this site, so it is prefixed with the
                    // configured domain to form an absolute link.
                    watchLink = SiteUrls.getConfigDomain4() + firstWatch.attr("href");
                }

                ArrayList<Element> textElms = divInfo.select("p");
                if (textElms != null) {
                    for (Element textElm : textElms) {
                        String text = textElm.text();
                        // Paragraphs are matched by substring, and a later matching paragraph
                        // overwrites an earlier one. The short year label can match any paragraph
                        // whose text contains it.
                        if (text.contains("Status")) {
                            latestEpisode = text.replace("Status", "").replace(":", "");
                        }

                        if (text.contains("Thể loại")) {
                            category = text.replace("Thể loại", "").replace(":", "");
                            categoryHtml = textElm.html().replace("Thể loại", "");
                        }

                        if (text.contains("Thời lượng")) {
                            totalEpisodes = text.replace("Thời lượng", "").replace(":", "");
                        }

                        if (text.contains("Năm")) {
                            year = text.replace("Năm", "").replace(":", "");
                        }
                    }
                }
            }

            Element descElm = doc.select("#main .movie-storyline").first();
            if (descElm != null) {
                description = descElm.text();
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAniVN(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element divInfo = doc.select("#content .movie-info-block .movie-info").first();
            if (divInfo != null) {
                Element firstWatch = divInfo.select(".movie-button a").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                ArrayList<Element> textElms = divInfo.select("span.info-phimcms");
                ArrayList<Element> valueElms = divInfo.select("span.info-phimcms-2");
                // Labels and values are paired by position, so both lists must have the same
                // length. When they differ, no label is read and those fields keep their reset
                // values.
                if (textElms != null && valueElms != null && textElms.size() == valueElms.size()) {
                    for (int i = 0; i < textElms.size(); i++) {
                        String key = textElms.get(i).text();
                        String value = valueElms.get(i).text();

                        if (key.contains("Tập mới nhất")) {
                            latestEpisode = value;
                        }

                        if (key.contains("Thể loại")) {
                            category = value;
                            // categoryHtml is the value span's markup, which holds the genre
                            // anchors without the label.
                            categoryHtml = valueElms.get(i).html();
                        }

                        if (key.contains("Số tập anime")) {
                            totalEpisodes = value;
                        }

                        if (key.contains("Năm phát hành")) {
                            year = value;
                        }
                    }
                }
            }

            Element descElm = doc.select("#content #description-clip").first();
            if (descElm != null) {
                description = descElm.text();
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAniVG(String url) {
        try {
            boolean isUpdated = false;
            // watchLink starts as the title's own link, so the watch button is enabled for this
            // site even if nothing below parses. The same value serves as the Referer of the API
            // request.
            watchLink = video.getLink();
            Document doc = Jsoup.connect(url).get();

            // The film and episode ids come from attributes on the first container div. Both must
            // be present, or the API call is skipped and the HTML fallback below runs.
            Element filmId = doc.select("div.container").first();
            if (filmId != null) {
                if (filmId.hasAttr("data-id") && filmId.hasAttr("data-episode-id")) {
                    String id = filmId.attr("data-id");
                    String episodeId = filmId.attr("data-episode-id");

                    // The episode API URL is the configured domain followed by
                    // /api/v2/films/{id}/episodes/{episodeId}.
                    String episodeUrl = SiteUrls.getConfigDomain6() + "/api/v2/films/" + id + "/episodes/" + episodeId;
                    HashMap<String, String> headers = new HashMap<>();
                    // The request sends the title page as Referer, a browser user agent and an
                    // XMLHttpRequest marker.
                    headers.put("Referer", watchLink);
                    headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.90 Safari/537.36");
                    headers.put("X-Requested-With", "XMLHttpRequest");
                    String response = ApiClient.getInstance().getWithParams(episodeUrl, headers, null);
                    // Any non-empty response counts as updated and skips the HTML fallback, even
                    // if the JSON lacks the fields read below. A response that is not JSON makes
                    // the constructor throw, and the outer catch ends the method without running
                    // the fallback.
                    if (!AppUtils.isEmptyString(response)) {
                        isUpdated = true;
                        AppUtils.logError("RESUTL: " + response);

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("film_name")) {
                            movieName = jsonObject.getString("film_name");
                        }

                        String thumb;
                        // The first of the three thumbnail keys whose value is not the string
                        // "null" wins. For example, thumbnail "null" and thumbnail_medium "a.jpg"
                        // give "a.jpg"; if all three fail, thumb is empty and imageUrl is left as
                        // it was.
                        if (jsonObject.has("thumbnail") && jsonObject.get("thumbnail") != null && !jsonObject.getString("thumbnail").equals("null")) {
                            thumb = jsonObject.getString("thumbnail");
                        } else if (jsonObject.has("thumbnail_medium") && jsonObject.get("thumbnail_medium") != null && !jsonObject.getString("thumbnail_medium").equals("null")) {
                            thumb = jsonObject.getString("thumbnail_medium");
                        } else if (jsonObject.has("thumbnail_small") && jsonObject.get("thumbnail_small") != null && !jsonObject.getString("thumbnail_small").equals("null")) {
                            thumb = jsonObject.getString("thumbnail_small");
                        } else {
                            thumb = "";
                        }

                        if (!AppUtils.isEmptyString(thumb)) {
                            imageUrl = thumb;
                        }

                        Element divInfo = doc.select("div.film-info").first();
                        if (divInfo != null) {

                            Element categoryElm = divInfo.selectFirst("div.film-info-genre");
                            if (categoryElm != null) {
                                category = categoryElm.text().replace("Thể loại", "").replace(":", "");
                                categoryHtml = categoryElm.html().replace("Thể loại", "");
                            }

                            Element descElm = divInfo.selectFirst(".film-info-description");
                            if (descElm != null) {
                                // The description text is taken with a site domain string replaced
                                // by the app's name.
                                description = descElm.text().replace("vuighe.net", "AnimeTV");
                            }
                        }
                    }
                }
            }

            // The HTML-only path runs when the ids were missing or the API returned nothing. It
            // reads the title, genre and description from the same film-info block.
            if (!isUpdated) {
                Element divInfo = doc.select("div.film-info").first();
                if (divInfo != null) {

                    Element titleElm = divInfo.selectFirst("h1.film-info-title");
                    if (titleElm != null) {
                        String fullTitle = titleElm.text();
                        // The title is cut just before the episode marker. For example, "Name Tập
                        // 5" gives "Name " with its trailing space kept.
                        if (fullTitle.contains("Tập")) {
                            movieName = fullTitle.substring(0, fullTitle.indexOf("Tập"));
                        } else {
                            movieName = fullTitle;
                        }
                    }

                    Element categoryElm = divInfo.selectFirst("div.film-info-genre");
                    if (categoryElm != null) {
                        category = categoryElm.text().replace("Thể loại", "").replace(":", "");
                        categoryHtml = categoryElm.html().replace("Thể loại", "");
                    }

                    Element descElm = divInfo.selectFirst(".film-info-description");
                    if (descElm != null) {
                        description = descElm.text();
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseXemAni(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            // All fields are read under the element with id content. Without it, every field keeps
            // its reset value.
            Element divInfo = doc.getElementById("content");
            if (divInfo != null) {
                Element firstWatch = divInfo.select("article.anime-info div.anime-left-thumb a.btn-red").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                ArrayList<Element> textElms = divInfo.select("div.single-tab div.single-tab-content ul li");
                if (textElms != null) {
                    for (Element textElm : textElms) {
                        String text = textElm.text();
                        if (text.contains("Tập mới")) {
                            latestEpisode = text.replace("Tập mới", "").replace(":", "");
                        }

                        if (text.contains("Thể loại")) {
                            // The category is taken only from an item whose markup contains
                            // "http", which means it has absolute links. An item without such
                            // links leaves category and categoryHtml at their reset values.
                            if (textElm.html().contains("http")) {
                                category = text.replace("Thể loại", "").replace(":", "");
                                categoryHtml = textElm.html().replace("Thể loại", "");
                            }
                        }
                    }
                }

                Element descElm = divInfo.select("article.anime-info div.anime-info-desc div.anime-desc p").first();
                if (descElm != null) {
                    description = descElm.text();
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAniVS(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element divInfo = doc.select("div.TpRwCont main").first();
            if (divInfo != null) {
                Element firstWatch = divInfo.select("div.Image a.watch_button_more").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                ArrayList<Element> textElms = divInfo.select("div#MvTb-Info ul.InfoList li.AAIco-adjust");
                for (int i = 0; i < textElms.size(); i++) {
                    String text = textElms.get(i).text();

                    if (text.contains("Trạng thái")) {
                        // Here the label is removed together with its colon, and any leading space
                        // in the value is kept.
                        latestEpisode = text.replace("Trạng thái:", "");
                    }

                    if (text.contains("Thể loại")) {
                        categoryHtml = textElms.get(i).html().replace("Thể loại:", "");
                        category = text.replace("Thể loại:", "");
                    }

                    if (text.contains("Thời lượng")) {
                        totalEpisodes = text.replace("Thời lượng:", "");
                    }
                }

                Element descElm = divInfo.select("div.Description").first();
                if (descElm != null) {
                    description = descElm.text();
                } else {
                    // A missing description or year is set back to the updating text explicitly.
                    // This gives the same result as the reset in onLoadInBackground.
                    description = getResources().getString(R.string.updating);
                }

                Element yearElm = divInfo.select("footer p.Info span.Date").first();
                if (yearElm != null) {
                    year = yearElm.text();
                } else {
                    year = getResources().getString(R.string.updating);
                }

                if (relatedItems.size() <= 0) {
                    // Each season link becomes an Episode, and the one whose class is exactly
                    // "active" becomes selectedIndex. Its index matches its position in
                    // relatedItems, because every link is added.
                    ArrayList<Element> seasonLinks = divInfo.select("div.SeasonList a");
                    if (seasonLinks.size() > 0) {
                        for (int i = 0; i < seasonLinks.size(); i++) {
                            Element seasonLink = seasonLinks.get(i);
                            String link = seasonLink.attr("href");
                            String name = seasonLink.text();
                            if (seasonLink.hasAttr("class") && seasonLink.attr("class").equals("active")) {
                                selectedIndex = i;
                            }

                            Episode item = new Episode();
                            item.setName(name);
                            item.setLink(link);
                            relatedItems.add(item);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseHiAni(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element infoElm = doc.select("#page-info .info").first();
            if (infoElm != null) {

                Element poster = infoElm.select("div.poster a.btn").first();
                if (poster != null) {
                    watchLink = poster.attr("href");
                }

                // Keys come from dt elements and values from dd elements, paired by position. This
                // only happens when their counts are equal.
                ArrayList<Element> dtElms = infoElm.select("div.col2 dl dt");
                ArrayList<Element> ddElms = infoElm.select("div.col2 dl dd");
                if (ddElms != null && dtElms != null) {
                    if (dtElms.size() == ddElms.size()) {
                        for (int i = 0; i < dtElms.size(); i++) {
                            String key = dtElms.get(i).text();
                            String value = ddElms.get(i).text();

                            if (key.contains("Status")) {
                                latestEpisode = value;
                            }

                            if (key.contains("Thể loại")) {
                                category = value;
                                categoryHtml = ddElms.get(i).html();
                            }

                            if (key.contains("Thời lượng")) {
                                totalEpisodes = value;
                            }

                            if (key.contains("Năm phát hành")) {
                                year = value;
                            }
                        }
                    }
                }
            }

            Element descElm = doc.select("div#details div.entry-content").first();
            if (descElm != null) {
                // The description has a site domain string replaced by the app's name.
                description = descElm.text().replace("hianime.com", "AnimeTV");
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseTopAD(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            // Reads the same page layout as parseAniVS. The difference is that a missing
            // description or year is simply left at its reset value here.
            Element divInfo = doc.select("div.TpRwCont main").first();
            if (divInfo != null) {
                Element firstWatch = divInfo.select("div.Image a.watch_button_more").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                ArrayList<Element> textElms = divInfo.select("div#MvTb-Info ul.InfoList li.AAIco-adjust");
                if (textElms != null) {
                    for (Element textElm : textElms) {
                        String text = textElm.text();

                        if (text.contains("Trạng thái")) {
                            latestEpisode = text.replace("Trạng thái:", "");
                        }

                        if (text.contains("Thể loại")) {
                            category = text.replace("Thể loại:", "");
                            categoryHtml = textElm.html().replace("Thể loại:", "");
                        }

                        if (text.contains("Thời lượng")) {
                            totalEpisodes = text.replace("Thời lượng:", "");
                        }
                    }
                }

                Element descElm = divInfo.select("div.Description").first();
                if (descElm != null) {
                    description = descElm.text();
                }

                Element yearElm = divInfo.select("footer p.Info span.Date").first();
                if (yearElm != null) {
                    year = yearElm.text();
                }

                if (relatedItems.size() <= 0) {
                    ArrayList<Element> seasonLinks = divInfo.select("div.SeasonList a");
                    if (seasonLinks.size() > 0) {
                        for (int i = 0; i < seasonLinks.size(); i++) {
                            Element seasonLink = seasonLinks.get(i);
                            String link = seasonLink.attr("href");
                            String name = seasonLink.text();
                            if (seasonLink.hasAttr("class") && seasonLink.attr("class").equals("active")) {
                                selectedIndex = i;
                            }

                            Episode item = new Episode();
                            item.setName(name);
                            item.setLink(link);
                            relatedItems.add(item);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAH69(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element infoElm = doc.select(".movie-info").first();
            if (infoElm != null) {

                // Labels and values below are paired by position, using the same span classes as
                // parseAniVN.
                Element poster = infoElm.select(".movie-button a.btn-red").first();
                if (poster != null) {
                    watchLink = poster.attr("href");
                }

                ArrayList<Element> dtElms = infoElm.select("span.info-phimcms");
                ArrayList<Element> ddElms = infoElm.select("span.info-phimcms-2");
                if (ddElms != null && dtElms != null) {
                    if (dtElms.size() == ddElms.size()) {
                        for (int i = 0; i < dtElms.size(); i++) {
                            String key = dtElms.get(i).text();
                            String value = ddElms.get(i).text();

                            if (key.contains("Tập mới nhất")) {
                                latestEpisode = value;
                            }

                            if (key.contains("Thể loại")) {
                                category = value;
                                categoryHtml = ddElms.get(i).html();
                            }

                            if (key.contains("Số tập anime")) {
                                totalEpisodes = value;
                            }

                            if (key.contains("Năm phát hành")) {
                                year = value;
                            }
                        }
                    }
                }
            }

            // The description is the message element inside the description block rather than the
            // whole block.
            Element descElm = doc.select("#description-clip .message").first();
            if (descElm != null) {
                description = descElm.text();
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAni27(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Element divInfoTemp = doc.select("div.TpRwCont main").first();
            if (divInfoTemp != null) {

                Element header = divInfoTemp.select("article header").first();
                if (header != null) {
                    // The watch link and description both come from the article header. The year
                    // comes from the anchor inside the footer's date span.
                    Element firstWatch = header.select(".Image a").first();
                    if (firstWatch != null) {
                        watchLink = firstWatch.attr("href");
                    }

                    Element descElm = header.select(".Description").first();
                    if (descElm != null) {
                        description = descElm.text();
                    }
                }

                Element yearElm = divInfoTemp.select("article footer p.Info span.Date a").first();
                if (yearElm != null) {
                    year = yearElm.text();
                }

                Elements divInfo = divInfoTemp.select("#MvTb-Info ul.InfoList li.AAIco-adjust");
                if (divInfo != null) {
                    for (Element infoElm : divInfo) {
                        String info = infoElm.text();

                        if (info.contains("Thể loại")) {
                            category = info.replace("Thể loại", "").replace(":", "");
                            categoryHtml = infoElm.html().replace("Thể loại", "");
                        }

                        // The status text fills both totalEpisodes and latestEpisode, with its
                        // label and colons removed.
                        if (info.contains("Trạng thái")) {
                            totalEpisodes = info.replace("Trạng thái", "").replace(":", "");
                            latestEpisode = info.replace("Trạng thái", "").replace(":", "");
                        }
                    }
                }

                if (relatedItems.size() <= 0) {
                    // Related items come from the rows of a letter list table. Only rows with more
                    // than three cells are used, and the anchor comes from the h2 in the second
                    // cell.
                    ArrayList<Element> itemLinks = divInfoTemp.select("#MvTb-Info div.letter-movies-lits table tbody tr.mlnew");
                    for (int i = 0; i < itemLinks.size(); i++) {
                        ArrayList<Element> temps = itemLinks.get(i).select("td");
                        if (temps.size() > 3) {
                            Element td = temps.get(1);
                            if (td != null) {
                                Element link = td.select("h2 a").first();
                                if (link != null) {
                                    Episode item = new Episode();
                                    item.setLink(link.attr("href"));
                                    item.setName(link.text());
                                    relatedItems.add(item);
                                }
                            }
                        }
                    }

                    // The first row is always selected when this block runs. If no row produced an
                    // item, relatedItems stays empty and onLoadFinished hides the related section.
                    selectedIndex = 0;
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseMovie4u(String url) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            // This site's page is requested with a desktop browser user agent header.
            headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36");
            Document doc = Jsoup.connect(url).headers(headers).get();
            Element divInfoTemp = doc.select("#contenedor .contenido #single .s_left .sbox").first();
            if (divInfoTemp != null) {

                // The last anchor in the data block is taken as the watch link.
                Element firstWatch = divInfoTemp.select(".data a").last();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                ArrayList<Element> infoElms = divInfoTemp.select(".data p.meta_dd");
                if (infoElms != null) {
                    for (Element infoElm : infoElms) {
                        String text = infoElm.text();
                        // The labels on this site are capitalized differently from the other
                        // parsers, so these strings match only this layout.
                        if (text.contains("Thể Loại")) {
                            category = text.replace("Thể Loại", "").replace(":", "");
                            categoryHtml = infoElm.html().replace("Thể Loại", "");
                        }

                        if (text.contains("Số Tập")) {
                            totalEpisodes = text.replace("Số Tập", "").replace(":", "");
                        }

                        if (text.contains("Tập Mới")) {
                            latestEpisode = text.replace("Tập Mới", "").replace(":", "");
                        }

                        if (text.contains("Năm SX")) {
                            year = text.replace("Năm SX", "").replace(":", "");
                        }
                    }
                }

                // The last entry-content block is used as the description.
                Element descElm = divInfoTemp.select(".entry-content").last();
                if (descElm != null) {
                    description = descElm.text();
                }

                if (relatedItems.size() <= 0) {
                    ArrayList<Element> liElms = divInfoTemp.select(".anime-lien-quan .list-post-anime");
                    if (liElms != null && liElms.size() > 0) {
                        for (int i = 0; i < liElms.size(); i++) {
                            Element aTag = liElms.get(i).select("a").first();
                            if (aTag != null) {
                                String link = aTag.attr("href");
                                // An item is selected only when its href equals the requested URL
                                // exactly. A difference such as a trailing slash leaves
                                // selectedIndex at -1.
                                if (link != null && link.equals(url)) {
                                    selectedIndex = i;
                                }

                                Episode episodeItem = new Episode();
                                // The "»" marker is removed from each item's name.
                                episodeItem.setName(aTag.text().replace("»", ""));
                                episodeItem.setLink(link);
                                relatedItems.add(episodeItem);
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseAnimeZ(String url) {
        try {
            boolean isUpdated = false;
            // watchLink starts as the title's link, and the episode lookups below may replace it
            // with a playable page.
            watchLink = video.getLink();
            // AppUtils.videoSources is a shared static list. It is cleared and then refilled with
            // this title's episode sections for the current load.
            AppUtils.videoSources.clear();

            Document doc = Jsoup.connect(url).get();
            Element first = doc.select(".info-program .outside-des").first();
            if (first != null) {

                Element imgTag = first.select("img").first();
                if (imgTag != null) {
                    // The image URL is the src of the first img in the description block, so
                    // loadPoster shows the page's image after the load.
                    imageUrl = imgTag.attr("src");
                }

                ArrayList<Element> infoTags = first.select(".box-description .tag");
                // At least two tags are needed, and the second one is read as the category.
                if (infoTags != null && infoTags.size() > 1) {
                    categoryHtml = infoTags.get(1).html().replace("Thể loại:", "")
                            .replaceAll("<h3>", " ")
                            .replaceAll("</h3>", " ");

                    category = infoTags.get(1).text().replace("Thể loại:", "")
                            .replaceAll("<h3>", " ")
                            .replaceAll("</h3>", " ");
                }

                Element descTag = first.select("#_description").first();
                if (descTag != null) {
                    description = descTag.text();
                }
            }

            // Statistics items are matched by substring. Each match overwrites the value from an
            // earlier one.
            ArrayList<Element> informations = doc.select(".info-program .box-statistics ul li");
            if (informations != null) {
                for (int i = 0; i < informations.size(); i++) {
                    String info = informations.get(i).text();
                    if (info.contains("Thời lượng")) {
                        totalEpisodes = informations.get(i).text().replace("Thời lượng:", "");
                    }

                    if (info.contains("Năm")) {
                        year = informations.get(i).text().replace("Năm phát hành:", "");
                    }
                }
            }

            Element epiContainers = doc.select(".wrap-content .mid-wrap").first();
            if (epiContainers != null) {
                ArrayList<Element> sectionTags = epiContainers.select(".section");
                for (Element sectionTag : sectionTags) {
                    EpisodeItem episodeItem = new EpisodeItem();
                    Element aTag = sectionTag.select(".title-bar h2 a").first();
                    if (aTag != null) {
                        String href = aTag.attr("href");
                        if (href != null) {
                            // Relative section links are made absolute with the configured domain.
                            if (!href.startsWith("http")) {
                                href = SiteUrls.getConfigDomain8() + href;
                            }

                            episodeItem.setName(aTag.text());
                            episodeItem.setLinkEpisode(href);
                            AppUtils.videoSources.add(episodeItem);
                        }
                    }
                }
            }

            // When the page has no episode sections, the same URL is fetched a second time. The
            // watch address is then taken from its button link, or else from the first item of the
            // inner section.
            if (AppUtils.videoSources.size() <= 0) {
                Document temp = Jsoup.connect(url).get();

                try {
                    Element watchBtn = temp.select(".button-list a.btn-default").first();
                    if (watchBtn != null) {

                        if (watchBtn.hasAttr("href")) {
                            String link = watchBtn.attr("href");
                            // The button link is used only if it is non-empty and starts with
                            // "http". Otherwise the item list below is tried.
                            if (!AppUtils.isEmptyString(link)
                                    && link.startsWith("http")) {
                                video.setLink(link);
                                watchLink = video.getLink();
                                isUpdated = true;
                            }
                        }
                    }

                } catch (Exception ex) {
                    AppUtils.logError("ERROR: " + ex.toString());
                }

                if (!isUpdated) {
                    Element episodeContainer = temp.select(".inner-section").first();
                    if (episodeContainer != null) {
                        // Only the first item is used
                        ArrayList<Element> aTags = episodeContainer.select(".item");
                        if (aTags.size() > 0) {
                            Element link = aTags.get(0).select("a").first();
                            if (link != null) {
                                // Only the first item's href is used, joined to the configured
                                // domain.
                                video.setLink(SiteUrls.getConfigDomain8() + link.attr("href"));
                                watchLink = video.getLink();
                                return;
                            }
                        }
                    }
                }

            } else {
                try {
                    // With sections found, the first section's page is fetched with a page=1
                    // query. The first video item on it becomes the watch address.
                    EpisodeItem firstEpisode = AppUtils.videoSources.get(0);
                    Document docTemp = Jsoup.connect(firstEpisode.getLinkEpisode() + "?&page=1").get();
                    // Only the first video item is used
                    ArrayList<Element> videoItems = docTemp.select(".video-item .item");
                    if (videoItems.size() > 0) {
                        Element linkTag = videoItems.get(0).select("a").first();
                        if (linkTag != null) {
                            // The Movie's link is set here, but onLoadFinished later sets it back
                            // to link. The found address therefore remains only in watchLink.
                            video.setLink(SiteUrls.getConfigDomain8() + linkTag.attr("href"));
                            watchLink = video.getLink();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.logError("ERROR: " + ex.toString());
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    public final void parseDefault(String url) {
        try {
            // The page is requested with the app's default headers.
            Document doc = Jsoup.connect(url).headers(AppConfig.defaultHeaders).get();
            // All fields are read under the element with id ah-pif. Without it, every field keeps
            // its reset value.
            Element divInfoTemp = doc.getElementById("ah-pif");
            if (divInfoTemp != null) {
                Element firstWatch = divInfoTemp.select("div.ah-pif-ftool a").first();
                if (firstWatch != null) {
                    watchLink = firstWatch.attr("href");
                }

                ArrayList<Element> infoElms = divInfoTemp.select("div.ah-pif-body div.ah-pif-fdetails ul li");
                if (infoElms != null) {
                    for (Element infoElm : infoElms) {
                        String text = infoElm.text();
                        if (text.contains("Tập mới")) {
                            latestEpisode = text.replace("Tập mới", "").replace(":", "");
                        }

                        if (text.contains("Thể loại")) {
                            category = text.replace("Thể loại", "").replace(":", "");
                            categoryHtml = infoElm.html().replace("Thể loại", "");
                        }

                        if (text.contains("Thời lượng")) {
                            totalEpisodes = text.replace("Thời lượng", "").replace(":", "");
                        }

                        if (text.contains("Năm phát hành")) {
                            year = text.replace("Năm phát hành", "").replace(":", "");
                        }
                    }
                }

                Element contentElm = divInfoTemp.select("div.ah-pif-fcontent p").first();
                if (contentElm != null) {
                    description = contentElm.text();
                }

                // relatedItems is empty at this point, having been cleared in onLoadInBackground,
                // so the page's relation links rebuild the list.
                if (relatedItems.size() <= 0) {
                    ArrayList<Element> itemLinks = divInfoTemp.select("div.ah-pif-relation a");
                    if (itemLinks.size() > 0) {
                        for (int i = 0; i < itemLinks.size(); i++) {
                            Element itemLink = itemLinks.get(i);
                            // Relation hrefs are joined under the site's /phim/ path. For example,
                            // an href "abc" gives domain + "/phim/abc".
                            String link = SiteUrls.getDomain() + "/phim/" + itemLink.attr("href");
                            String name = itemLink.text();
                            if (itemLink.hasAttr("class") && itemLink.attr("class").equals("active")) {
                                selectedIndex = i;
                            }

                            Episode item = new Episode();
                            item.setName(name);
                            item.setLink(link);
                            relatedItems.add(item);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logError("ERROR:  " + ex.toString());
        }
    }

    @Override
    public void onLoadFinished() {
        loadingBar.setVisibility(View.GONE);
        try {
            // A usable link hides the updating notice and shows the active button background. Any
            // other value shows the notice and the disabled background.
            if (AppUtils.isHttpUrl(watchLink)) {
                updatingView.setVisibility(View.GONE);
                watchLayout.setBackgroundResource(R.drawable.bg_button_gradient_round);
            } else {
                updatingView.setVisibility(View.VISIBLE);
                watchLayout.setBackgroundResource(R.drawable.bg_button_favorite_disable);
            }

            // With no related items the whole section is hidden, including any list left from an
            // earlier load.
            if (relatedItems != null && relatedItems.size() > 0) {
                relatedLayout.setVisibility(View.VISIBLE);

                // The adapter is created only on the first load that returns related items. Every
                // load then gives it the list and selection and calls notifyDataSetChanged.
                if (relatedAdapter == null) {
                    relatedAdapter = new SimpleChapterAdapter(this, relatedItems, this);
                    relatedList.setAdapter(relatedAdapter);
                }

                if (relatedAdapter != null) {
                    // The adapter shows its own copy, made here on the UI thread, so the next load
                    // refilling relatedItems in the background leaves the shown list alone.
                    relatedAdapter.chapters = new ArrayList<>(relatedItems);
                    relatedAdapter.setSelectedIndex(selectedIndex);
                    relatedAdapter.notifyDataSetChanged();
                    // A selectedIndex of -1 means the page marked no item as current.
                    relatedList.scrollToPosition(selectedIndex);
                }
            } else {
                relatedLayout.setVisibility(View.GONE);
            }

            // The plain category text is shown first, and setColoredLinks replaces it when both
            // strings are non-empty.
            categoryView.setText(category);
            // The last argument identifies the source site for the category links
            if (!AppUtils.isEmptyString(categoryHtml) && !AppUtils.isEmptyString(category)) {
                if (video.isAniVS()) {
                    setColoredLinks(categoryView, categoryHtml, category, 21);
                } else if (video.isHiAni()) {
                    setColoredLinks(categoryView, categoryHtml, category, 22);
                } else if (video.isTopAD()) {
                    setColoredLinks(categoryView, categoryHtml, category, 23);
                } else if (video.isAniVN()) {
                    setColoredLinks(categoryView, categoryHtml, category, 5);
                } else if (video.isATVN()) {
                    setColoredLinks(categoryView, categoryHtml, category, 2);
                } else if (video.isAH69()) {
                    setColoredLinks(categoryView, categoryHtml, category, 24);
                } else if (video.isAnimeBT()) {
                    setColoredLinks(categoryView, categoryHtml, category, 3);
                } else if (video.isAnimeVN()) {
                    setColoredLinks(categoryView, categoryHtml, category, 4);
                } else if (video.isMovie4u()) {
                    setColoredLinks(categoryView, categoryHtml, category, 13);
                } else if (video.isAniVG()) {
                    setColoredLinks(categoryView, categoryHtml, category, 6);
                } else if (video.isAnimeZ()) {
                    setColoredLinks(categoryView, categoryHtml, category, 8);
                } else {
                    setColoredLinks(categoryView, categoryHtml, category, 1);
                }
            }

            // These labels show the parsed values, or the updating text for anything the parser
            // did not find.
            chapterView.setText(latestEpisode);
            yearView.setText(year);
            totalChapterView.setText(totalEpisodes);
            contentView.setText(description);
            titleView.setText(movieName);

            // Only empty Movie fields are filled, so values that came with the intent are kept.
            // kind receives the category HTML, markup included.
            if (AppUtils.isEmptyString(video.getName())) {
                video.setName(movieName);
            }

            if (AppUtils.isEmptyString(video.getDescription())) {
                video.setDescription(description);
            }

            if (AppUtils.isEmptyString(video.getYear())) {
                video.setYear(year);
            }

            if (AppUtils.isEmptyString(video.getImage())) {
                video.setImage(imageUrl);
            }

            if (AppUtils.isEmptyString(video.getKind())) {
                video.setKind(categoryHtml);
            }

            // After a related item tap, this points the Movie at the new page, so later history
            // and favorite writes store that link.
            video.setLink(link);
            // The poster is reloaded because a parser may have replaced imageUrl.
            loadPoster();

        } catch (Exception ex) {
            // Any exception while updating the views is only logged, and views already set keep
            // what they were given.
            AppUtils.logError("ERROR: " + ex.toString());
        }
    }
}
