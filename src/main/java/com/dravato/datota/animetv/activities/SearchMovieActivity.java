/*
 * Runs the title search screen: a text field with remote suggestions, voice input, a saved history
 * of past queries, and a bottom-sheet filter of genres and a release year. performSearch is the
 * central path: it records the query in history, then either starts SearchTask with the typed text
 * or, in advanced mode, builds a listing URL from selectedGenres and selectedYear for
 * AdvancedSearchLoader. Both tasks receive the shared results list, and the result callbacks
 * refresh the three-column grid and the progress bar. History is loaded from shared preferences in
 * a background task at startup and written back, trimmed to five entries, in onDestroy. The genre,
 * year and advanced settings are cleared in onPagesLoaded.
 */
package com.dravato.datota.animetv.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdvancedCheckedListener;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.EditorActionListener;
import unnamed.GenreAdapter;
import unnamed.HistoryAdapter;
import unnamed.HistoryLoadTask;
import unnamed.HotListView;
import unnamed.ItemCallback;
import unnamed.ListCallback;
import unnamed.Movie;
import unnamed.MovieAdapter;
import unnamed.AdvancedSearchLoader;
import unnamed.MovieListView;
import unnamed.NewsListener;
import unnamed.SiteUrls;
import unnamed.SearchCancelListener;
import unnamed.SearchDialogClickListener;
import unnamed.SearchTask;
import unnamed.SearchTextWatcher;
import unnamed.SuggestionAdapter;
import unnamed.YearAdapter;

/**
 * Implements several listener and view interfaces and passes itself as the callback to the
 * adapters, tasks and dialog listeners it creates.
 */
public class SearchMovieActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, HotListView, ListCallback, NewsListener, ItemCallback {

    public static String[] genreSlugs = {"hanh-dong", "phieu-luu", "bounty-hunters", "clubs", "hai-huoc", "coming-of-age", "daily-life", "tham-tu", "drama", "gia-tuong", "ecchi", "origami", "fantasy", "fantasy-world", "tro-choi", "gender-bender", "gunfights", "harem", "high-school", "hikikomori", "lich-su", "kinh-di", "josei", "juujin", "kodomo", "live-action", "live-show", "love-polygon", "magic", "phep-thuat", "manga", "vo-thuat", "mature", "mecha", "quan-doi", "movie", "am-nhac", "music-clip", "mystery", "ninjas", "novel", "otaku", "ova", "parallel-universe", "parody", "proxy-battles", "psychological", "tinh-cam", "samurai", "hoc-duong", "vien-tuong", "seinen", "shoujo", "shoujo-ai", "shounen", "shounen-ai", "doi-thuong", "space", "space-travel", "the-thao", "sieu-nang-luc", "sieu-nhien", "swordplay", "time-travel", "tragedy", "underworld", "ma-ca-rong", "bluray", "violence", "visual-novel"};
    /**
     * genreNames and genreNamesVi are index-aligned, with 40 entries each. showAdvancedDialog
     * loops to genreNames.length but reads genreNamesVi, so both arrays must keep the same length.
     * A genre's position here is the index stored in selectedGenres.
     */
    public static String[] genreNames = {"action", "adventure", "ecchi", "harem", "comedy", "mecha", "romance", "tragedy", "sci-fi", "cars", "seinen", "shoujo", "shoujo-ai", "shounen", "shounen-ai", "slice-of-life", "space", "sports", "psychological", "police", "super-power", "supernatural", "thriller", "vampire", "parody", "mystery", "military", "martial-arts", "magic", "samurai", "music", "school", "game", "fantasy", "historical", "horror", "josei", "drama", "demons", "dementia"};
    public static String[] genreNamesVi = {"Hành Động", "Phiêu Lưu", "Ecchi", "Harem", "Hài Hước", "Mecha", "Lãng Mạn", "Tragedy", "Khoa Học - Viễn Tưởng", "Đua Xe", "Seinen", "Shoujo", "Shoujo Ai", "Shounen", "Shounen Ai", "Đời Thường", "Không Gian", "Thể Thao", "Tâm Lý Học", "Cảnh Sát", "Siêu Năng Lực", "Siêu Nhiên", "Thriller", "Ma Cà Rồng", "Parody", "Huyền Bí", "Quân Đội", "Võ Thuật", "Phép Thuật", "Samurai", "Âm Nhạc", "Học Đường", "Trò Chơi", "Fantasy", "Lịch Sử", "Kinh dị", "Josei", "Drama", "Ác Quỷ", "Dementia"};

    public RecyclerView rvVideo;
    public ProgressBar progressBar;
    public ImageView ivBack, ivRecord, ivSearch, ivDelete, ivBoLoc;
    public AutoCompleteTextView searchInput;
    public LinearLayout lnHistory, lnHeaderSearch, lnMain, lnAdsBanner;
    public RelativeLayout rlMain, rlContent;
    public MovieAdapter resultAdapter;
    public HistoryAdapter historyAdapter;
    public ArrayList<Movie> results;
    public ArrayList<String> history, suggestions, selectedGenres;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView rvHistory;
    public FontTextView tvRecently;
    /**
     * Request code that lets onActivityResult recognise the speech recogniser's reply.
     */
    public final int SPEECH_REQUEST_CODE = 1111;
    /**
     * -1 means no year filter. Any other value is an index into AppConfig.yearOptions, set through
     * onItemRemoved or setSelectedYear and reset to -1 in onPagesLoaded.
     */
    public int selectedYear = -1;
    /**
     * When true, performSearch builds a filtered listing URL instead of running a text search, and
     * it accepts an empty query.
     */
    public boolean advancedEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: bindViews must run before setupData and setupListeners, since both use
        // the views it assigns.
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_search_movie);
        bindViews();
        setupData();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        saveHistory();
        super.onDestroy();
    }

    public final void bindViews() {
        rvVideo = findViewById(R.id.rvVideo);
        progressBar = findViewById(R.id.pbLoading);
        ivBack = findViewById(R.id.ivBack);
        ivRecord = findViewById(R.id.ivRecord);
        ivSearch = findViewById(R.id.ivSearch);
        searchInput = findViewById(R.id.edtSearch);
        // A threshold of 1 opens the suggestion dropdown after the first typed character.
        searchInput.setThreshold(1);

        lnHistory = findViewById(R.id.lnHistory);
        rvHistory = findViewById(R.id.rvHistory);

        // Advanced search filter
        ivBoLoc = findViewById(R.id.ivBoLoc);
        rlMain = findViewById(R.id.rlMain);
        lnHeaderSearch = findViewById(R.id.lnHeaderSearch);
        lnAdsBanner = findViewById(R.id.lnAdsBanner);
        tvRecently = findViewById(R.id.tvRecently);
        ivDelete = findViewById(R.id.ivDelete);

        lnMain = findViewById(R.id.lnMain);
        rlContent = findViewById(R.id.rlContent);

        // Results show as a three-column grid and history as a single vertical list.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        rvVideo.setItemViewCacheSize(0);
        rvVideo.setHasFixedSize(true);
        rvVideo.setNestedScrollingEnabled(false);

        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setItemViewCacheSize(0);
        rvHistory.setHasFixedSize(true);
        rvHistory.setNestedScrollingEnabled(false);

        // Hides the soft keyboard so the screen opens without it covering the layout.
        AppUtils.hideKeyboard(searchInput, SearchMovieActivity.this);
    }

    public final void setupData() {
        // Private preferences file that holds the serialized history under the key "history".
        prefs = this.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        AppUtils.hideKeyboard(searchInput, this);
        results = new ArrayList<>();
        history = new ArrayList<>();
        suggestions = new ArrayList<>();
        selectedGenres = new ArrayList<>();
        // This adapter wraps the same suggestions list that SuggestionTask later refills.
        // SuggestionTask then attaches a replacement adapter with its own item layout.
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, suggestions);
        searchInput.setThreshold(1);
        searchInput.setAdapter(suggestionAdapter);

        historyAdapter = new HistoryAdapter(this, history, this);
        rvHistory.setAdapter(historyAdapter);

        applyNightTheme();
        AppUtils.loadFacebookBottomBanner(this, lnAdsBanner);
        // History is read from prefs on the thread pool into the history list. onDataLoaded is the
        // method that shows or hides the history panel according to its size.
        new HistoryLoadTask(this, history, this, prefs).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void setupListeners() {
        ivRecord.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivBoLoc.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    // Stores the five most recent searches as a JSON array, newest first
    public final void saveHistory() {
        // Only the last five entries are written, newest first. For example, a history of
        // a,b,c,d,e,f,g is stored as ["g","f","e","d","c"]. The comma goes after the first four
        // items only, so the array never ends in a trailing comma. Each entry is quoted as a JSON
        // string. An empty list writes nothing and leaves the stored value as it was.
        if (history.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");

            int count = 0;
            for (int i = history.size() - 1; i >= 0; i--) {
                stringBuilder.append(JSONObject.quote(history.get(i)));
                if (i > 0 && count < 4)
                    stringBuilder.append(",");
                count += 1;
                if (count >= 5)
                    break;
            }
            stringBuilder.append("]");
            prefsEditor.putString("history", stringBuilder.toString());
            prefsEditor.apply();
        }
    }

    public final void performSearch() {
        AppUtils.hideKeyboard(searchInput, SearchMovieActivity.this);
        searchInput.dismissDropDown();
        // The key is lowercased and trimmed, so "  Naruto " and "naruto" count as the same history
        // entry.
        String key = searchInput.getText().toString().toLowerCase().trim();
        // An empty key is accepted only in advanced mode, where the filters alone drive the
        // search.
        if (AppUtils.isEmptyString(key) && !advancedEnabled)
            Toast.makeText(this, "Bạn chưa nhập tên phim cần tìm", Toast.LENGTH_SHORT).show();
        else {
            // Duplicates are skipped, so re-running a past search (for example from onItemClick)
            // leaves history unchanged. New entries go to the end, which saveHistory treats as the
            // newest.
            if (!AppUtils.isEmptyString(key) && !history.contains(key)) {
                history.add(searchInput.getText().toString().trim().toLowerCase());
                if (historyAdapter != null)
                    historyAdapter.notifyDataSetChanged();
                else {
                    historyAdapter = new HistoryAdapter(this, history, this);
                    rvHistory.setAdapter(historyAdapter);
                }
            }
            // When offline, the query has already been recorded in history before the
            // no-connection toast appears.
            if (AppUtils.isNetworkAvailable(this)) {
                if (advancedEnabled) {
                    // Builds a listing path from the filters. For genres at indices 0 and 4 and no
                    // year it yields "danh-sach/all/latest/1-5/all/" after the domain. With no
                    // genres and no year it yields "danh-sach/all/latest/all/all/all".
                    StringBuilder s = new StringBuilder(SiteUrls.getDomain21() + "danh-sach/all/latest/");
                    if (selectedGenres.size() > 0) {
                        // Genre ids in the URL are 1-based
                        for (int i = 0; i < selectedGenres.size(); i++) {
                            // Indices are joined with "-" in the order they were tapped. They are
                            // not sorted.
                            s.append(String.valueOf(Integer.parseInt(selectedGenres.get(i)) + 1));
                            if (i < selectedGenres.size() - 1)
                                s.append("-");
                        }

                        s.append("/all/");
                        // With genres but no year, the path ends at "/all/" with no year segment.
                        // The no-genre branch appends "all" in that case.
                        if (selectedYear != -1)
                            s.append(AppConfig.yearOptions[selectedYear]);
                        // The loader gets the same results list that the grid adapter wraps.
                        AdvancedSearchLoader movieListLoader = new AdvancedSearchLoader(this, results, this);
                        movieListLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s.toString());
                    } else {
                        s.append("all/all/");
                        if (selectedYear != -1)
                            s.append(AppConfig.yearOptions[selectedYear]);
                        else
                            s.append("all");
                        AdvancedSearchLoader movieListLoader = new AdvancedSearchLoader(this, results, this);
                        movieListLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s.toString());
                    }
                } else {
                    SearchTask searchTask = new SearchTask(this, results, this);
                    // A plain search sends the raw field text, not the lowercased key stored in
                    // history.
                    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchInput.getText().toString());
                }
            } else
                AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    public final void startVoiceSearch() {
        PackageManager pm = getPackageManager();
        // Checks for an installed recogniser first. The try block still guards the launch in case
        // no activity answers the intent.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() != 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            // Asks for up to five hypotheses. onActivityResult uses only the first one.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Nói để tìm kiếm");
            try {
                startActivityForResult(intent, SPEECH_REQUEST_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Trình nhận dạng không sẵn sàng", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(getApplicationContext(), "Trình nhận dạng không sẵn sàng", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so each handled view must be one of the fields registered
        // in setupListeners.
        if (v == ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        } else if (v == ivRecord)
            startVoiceSearch();
        else if (v == ivSearch)
            performSearch();
        else if (v == ivDelete)
            clearHistory();
        else if (v == ivBoLoc) {
            showAdvancedDialog();
        }
    }


    public final void clearHistory() {
        if (history != null) {
            history.clear();
            historyAdapter.notifyDataSetChanged();
            // Writing an empty array, rather than leaving the old value, means the next history
            // load finds no entries.
            prefsEditor.putString("history", "[]");
            prefsEditor.apply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            ArrayList<String> filtered = new ArrayList<>();
            // Each hypothesis is lowercased and trimmed. The first one becomes the query and runs
            // performSearch immediately.
            for (String s : speech)
                filtered.add(s.toLowerCase().trim());
            if (filtered.size() > 0) {
                searchInput.setText(filtered.get(0));
                performSearch();
            }
        }
    }

    @Override
    public void onPagesLoaded(int size) {
        rvVideo.setVisibility(View.VISIBLE);
        // The adapter is created on the first result and wraps the results list, so later loads
        // only need notifyDataSetChanged.
        if (resultAdapter != null)
            resultAdapter.notifyDataSetChanged();
        else {
            resultAdapter = new MovieAdapter(this, results, this);
            rvVideo.setAdapter(resultAdapter);
        }
        // An empty result brings the history panel back and shows a not-found toast.
        if (results != null && results.size() > 0) { }
        else {
            lnHistory.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
        }
        selectedYear = -1;
        selectedGenres.clear();
        advancedEnabled = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(int idx) {
        // Toggles a genre index stored as a string. Tapping genre 3 once adds "3", and tapping it
        // again removes it.
        if (!selectedGenres.contains(String.valueOf(idx)))
            selectedGenres.add(String.valueOf(idx));
        else
            selectedGenres.remove(String.valueOf(idx));
    }

    @Override
    public void onItemRemoved(int idx) {
        // Takes the chosen year position and replaces any earlier year.
        selectedYear = idx;
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onMovieMenuClick(Movie anime) {

    }

    public void onRetry() {

    }

    @Override
    public void openVideo(Movie anime) {
        AppUtils.openVideo(this, anime);
    }

    /**
     * Fetches query suggestions for the typed text off the UI thread and swaps them into the
     * dropdown in onPostExecute. The Boolean result is always null; found carries the outcome.
     */
    public class SuggestionTask extends AsyncTask<String, Void, Boolean> {
        // Filled off the UI thread; onPostExecute moves it into the list the dropdown shows.
        public ArrayList<String> found;

        @Override
        public Boolean doInBackground(String... params) {
            // When offline, found stays null and onPostExecute leaves the suggestion list
            // untouched.
            if (AppUtils.isNetworkAvailable(SearchMovieActivity.this)) {
                try {
                    if (params[0].length() > 0) {
                        // Spaces become hyphens before the text is encoded and appended, so "one
                        // piece" is sent as "one-piece".
                        String response = ApiClient.getInstance().getWithParams("http://suggestqueries.google.com/complete/search?client=youtube&q=" + Uri.encode(params[0].replaceAll(" ", "-")), null, null);
                        if (response == null)
                            return null;
                        // Strip the JSONP wrapper around the response
                        JSONArray jsonArray = new JSONArray(response.replaceAll("\\)\\s*$", "").replaceAll("window\\.google\\.ac\\.h\\(", ""));
                        // Element 1 of the reply holds the suggestion entries. Each entry is an
                        // array whose first element is the text.
                        JSONArray suggestionItems = jsonArray.getJSONArray(1);
                        // The list is replaced only after the response parses. A null reply, a
                        // parse error or empty input keeps the previous suggestions.
                        found = new ArrayList<>();
                        for (int i = 0; i < suggestionItems.length(); i++) {
                            JSONArray suggestionItem = suggestionItems.getJSONArray(i);
                            if (suggestionItem.length() > 0)
                                found.add(suggestionItem.get(0).toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (found != null) {
                // The shared list is cleared and refilled in place. A new adapter using
                // item_suggestion is then attached on every run, even when found is null.
                getSuggestions(SearchMovieActivity.this).clear();
                getSuggestions(SearchMovieActivity.this).addAll(found);
            }
            SuggestionAdapter suggestionAdapter = new SuggestionAdapter(SearchMovieActivity.this, R.layout.item_suggestion, R.id.tvSuggestion, getSuggestions(SearchMovieActivity.this));
            getSearchInput(SearchMovieActivity.this).setThreshold(1);
            getSearchInput(SearchMovieActivity.this).setAdapter(suggestionAdapter);
        }
    }

    @Override
    public void onDataLoaded() {
        // Shows the history panel only when the history has entries, and it rebuilds the adapter
        // so the list reflects them.
        progressBar.setVisibility(View.GONE);
        if (history.size() > 0) {
            lnHistory.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter(this, history, this);
            rvHistory.setAdapter(historyAdapter);
        } else
            lnHistory.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Hides both the grid and history. onLoadStart keeps the current results visible.
        rvVideo.setVisibility(View.GONE);
        lnHistory.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart() {
        progressBar.setVisibility(View.VISIBLE);
        lnHistory.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished() {
        // Uses the same display logic as onPagesLoaded, but it keeps the filters and shows a
        // different not-found message.
        rvVideo.setVisibility(View.VISIBLE);
        if (resultAdapter != null)
            resultAdapter.notifyDataSetChanged();
        else {
            resultAdapter = new MovieAdapter(this, results, this);
            rvVideo.setAdapter(resultAdapter);
        }
        if (results != null && results.size() > 0) { }
        else {
            lnHistory.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.not_found_anime, Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions past the end of the list. The tapped entry becomes the query and
        // performSearch runs it without adding a duplicate.
        if (position < history.size()) {
            lnHistory.setVisibility(View.GONE);
            searchInput.setText(history.get(position));
            AppUtils.hideKeyboard(searchInput, SearchMovieActivity.this);
            performSearch();
        }
    }

    @Override
    public void refreshAdapter() {
        // Shows the grid and refreshes it without touching the progress bar or the history panel.
        rvVideo.setVisibility(View.VISIBLE);
        if (resultAdapter != null)
            resultAdapter.notifyDataSetChanged();
        else {
            resultAdapter = new MovieAdapter(this, results, this);
            rvVideo.setAdapter(resultAdapter);
        }
    }

    public void onDismiss() {

    }

    public void onPageSelected(int position) {

    }

    public final void showAdvancedDialog() {
        // Builds a fresh bottom sheet each time it opens. Earlier genre and year choices reappear
        // because the adapters receive selectedGenres and selectedYear.
        View view = getLayoutInflater().inflate(R.layout.dialog_search_advanced, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(view);
        sheetDialog.setCancelable(false);
        sheetDialog.setCanceledOnTouchOutside(true);
        final RecyclerView rvKind = (RecyclerView) view.findViewById(R.id.rvKind);
        final RecyclerView rvYear = (RecyclerView) view.findViewById(R.id.rvYear);
        final ImageView ivSearchDialog = (ImageView) view.findViewById(R.id.ivSearch);
        final Switch swEnableAdvanced = (Switch) view.findViewById(R.id.swEnableAdvanced);
        // The switch and the dialog's search icon mirror advancedEnabled. The icon is visible only
        // while advanced mode is on.
        if (advancedEnabled) {
            swEnableAdvanced.setChecked(true);
            ivSearchDialog.setVisibility(View.VISIBLE);
        } else {
            swEnableAdvanced.setChecked(false);
            ivSearchDialog.setVisibility(View.GONE);
        }

        rvKind.setLayoutManager(new GridLayoutManager(this, 3));
        rvKind.setItemViewCacheSize(0);
        rvKind.setHasFixedSize(true);
        rvKind.setNestedScrollingEnabled(false);
        // Genres use a three-column grid and years a four-column one.
        rvYear.setLayoutManager(new GridLayoutManager(this, 4));
        rvYear.setItemViewCacheSize(0);
        rvYear.setHasFixedSize(true);
        rvYear.setNestedScrollingEnabled(false);

        ArrayList<String> years = new ArrayList<>(), genres = new ArrayList<>();
        // The year labels of AppConfig.yearOptions, so position i is yearOptions[i].
        for (String label : AppConfig.yearLabels)
            years.add(label);
        // Labels come from genreNamesVi, so tapped position i is genre i, which performSearch
        // sends as i+1.
        for (int i = 0; i < genreNames.length; i++)
            genres.add(genreNamesVi[i]);

        GenreAdapter kindAdapter = new GenreAdapter(this, genres, selectedGenres, this);
        YearAdapter yearAdapter = new YearAdapter(this, years, selectedYear, this);
        rvKind.setAdapter(kindAdapter);
        rvYear.setAdapter(yearAdapter);

        // Each helper listener receives this activity, and the search-icon listener also gets the
        // sheet.
        ivSearchDialog.setOnClickListener(new SearchDialogClickListener(this, sheetDialog));
        swEnableAdvanced.setOnCheckedChangeListener(new AdvancedCheckedListener(this, ivSearchDialog));
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setOnCancelListener(new SearchCancelListener(this));
        sheetDialog.show();
    }

    public final void applyNightTheme() {
        // Night colours apply only when AppConfig.displayMode is 1. Otherwise the layout defaults
        // stay.
        if (AppConfig.displayMode == 1) {
            rlMain.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            lnHeaderSearch.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            lnHistory.setBackgroundResource(R.drawable.bg_border_night);
            rlContent.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            lnMain.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            tvRecently.setTextColor(getResources().getColor(R.color.colorWhite));
            ivDelete.setImageResource(R.drawable.ic_delete_suggest_night);
        }
    }

    /**
     * Static accessors over the activity's fields. SuggestionTask reads the suggestions and the
     * input through getSuggestions and getSearchInput.
     */
    public static void performSearchFromActivity(SearchMovieActivity searchActivity) {
        searchActivity.performSearch();
    }

    public static AutoCompleteTextView getSearchInput(SearchMovieActivity searchActivity) {
        return searchActivity.searchInput;
    }

    public static ArrayList getSuggestions(SearchMovieActivity searchActivity) {
        return searchActivity.suggestions;
    }

    public static ArrayList getSelectedGenres(SearchMovieActivity searchActivity) {
        return searchActivity.selectedGenres;
    }

    /**
     * Stores the year index and returns it unchanged. setAdvancedEnabled does the same for the
     * flag.
     */
    public static int setSelectedYear(SearchMovieActivity searchActivity, int year) {
        searchActivity.selectedYear = year;
        return year;
    }

    public static boolean setAdvancedEnabled(SearchMovieActivity searchActivity, boolean enabled) {
        searchActivity.advancedEnabled = enabled;
        return enabled;
    }
}
