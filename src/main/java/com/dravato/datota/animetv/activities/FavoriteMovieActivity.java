/*
 * Shows the user's saved favourite movies in a three-column grid and offers a bottom sheet of list
 * actions, including delete and, when AppConfig.cacheClient is set, upload and download. onCreate
 * finds the views, starts FavoriteLoadTask on a background thread, registers the click handlers
 * and applies the night colours. FavoriteLoadTask refills favoriteList from
 * AnimeDatabase.getFavorites(), and the same list object is passed to the adapter on its first
 * run. Upload writes favoriteList as one JSON string into a document of the "AnimeFavorite"
 * Firestore collection, and download reads that document back. Outcomes and button clicks go to
 * separate listener objects that receive this activity, and the static get, set and trigger
 * methods expose its fields and dialogs to code outside the class.
 */
package com.dravato.datota.animetv.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnimeDatabase;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.FavoriteCancelListener;
import unnamed.ClearFavoritesListener;
import unnamed.DownloadOptionListener;
import unnamed.FavoriteUploadConfirmListener;
import unnamed.FavoriteDownloadConfirmListener;
import unnamed.FavoriteDeleteOptionListener;
import unnamed.FavoriteFailureListener;
import unnamed.FetchSuccessListener;
import unnamed.MovieListView;
import unnamed.LongPressMovieAdapter;
import unnamed.Movie;
import unnamed.OptionSheetShowListener;
import unnamed.SaveFailureListener;
import unnamed.SaveSuccessListener;
import unnamed.UploadOptionListener;

/**
 * Acts as the MovieListView for its adapter, so item clicks come back through openVideo and
 * onMovieMenuClick.
 */
public class FavoriteMovieActivity extends AppCompatActivity implements View.OnClickListener, MovieListView {
    public RecyclerView recyclerView;
    public LongPressMovieAdapter adapter;
    /**
     * FavoriteLoadTask clears and refills this list in place rather than assigning a new one. The
     * adapter, built with this reference, then only needs a notify call.
     */
    public ArrayList<Movie> favoriteList;
    public RecyclerView.LayoutManager layoutManager;
    public ProgressBar progressBar;
    public LinearLayout downloadLayout;
    public RelativeLayout mainLayout;
    public ImageView backButton;
    public ImageView deleteButton;
    public LinearLayout titleLayout;
    public FontTextView titleText;
    public FontTextView downloadText;
    public LinearLayout adsBannerLayout;
    public AnimeDatabase database;

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields, so only the three views registered in
        // setListeners do anything. The download prompt is only offered while the device reports a
        // network connection, otherwise a short toast is shown.
        if (view == downloadText) {
            if (AppUtils.isNetworkAvailable(this)) {
                showDownloadDialog();
            } else {
                Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
            }
        } else if (view == deleteButton) {
            showOptionSheet();
        } else if (view == backButton) {
            finish();
            // Called right after finish so the custom enter and exit animations replace the
            // default activity transition.
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the status bar style is in place before the layout is
        // drawn.
        AppUtils.applyTransparentStatusBar(this);

        setContentView(R.layout.activity_favorite_movie);
        // initViews must come first because initData writes to titleText and adsBannerLayout, and
        // setListeners needs the button fields to be non-null.
        initViews();
        initData();
        setListeners();
        applyNightTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void initViews() {
        recyclerView = findViewById(R.id.rvVideoNew);
        progressBar = findViewById(R.id.pbLoading);
        downloadLayout = findViewById(R.id.lnDownloadAnime);
        downloadText = findViewById(R.id.tvDownloadAnime);
        mainLayout = findViewById(R.id.rlMain);
        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lnTitle);
        deleteButton = findViewById(R.id.ivDelete);
        adsBannerLayout = findViewById(R.id.lnAdsBanner);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // A view cache size of 0 keeps no off-screen item views aside, so each row scrolled back
        // in is rebound through the adapter.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The download prompt starts hidden and is shown only by FavoriteLoadTask when the loaded
        // list is empty and cacheClient is set.
        downloadLayout.setVisibility(View.GONE);
        // The delete button gets a "more" icon and opens the option sheet rather than deleting
        // directly.
        deleteButton.setImageResource(R.drawable.i_more_white);
        deleteButton.setVisibility(View.VISIBLE);
    }

    public void initData() {
        titleText.setText(R.string.title_favorite);
        database = new AnimeDatabase(this);
        favoriteList = new ArrayList<>();
        FavoriteLoadTask loadTask = new FavoriteLoadTask();
        // THREAD_POOL_EXECUTOR lets the load run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);
    }

    public void setListeners() {
        downloadText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Shows the progress bar, loads the favourites off the UI thread, then binds or refreshes the
     * grid and hides the progress bar on the UI thread.
     */
    private class FavoriteLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                if (favoriteList == null) {
                    favoriteList = new ArrayList<>();
                } else {
                    favoriteList.clear();
                }
                ArrayList<Movie> movies = database.getFavorites();
                favoriteList.addAll(movies);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The first run creates the adapter over favoriteList; any later run only tells the
            // existing adapter that its data changed.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new LongPressMovieAdapter(FavoriteMovieActivity.this, favoriteList, FavoriteMovieActivity.this);
                recyclerView.setAdapter(adapter);
            }
            // With zero favourites a toast is shown, and the download prompt becomes visible only
            // if cacheClient is non-null. Nothing here hides it again once it is shown.
            if (favoriteList == null || favoriteList.size() <= 0) {
                Toast.makeText(FavoriteMovieActivity.this, R.string.no_favorite, Toast.LENGTH_SHORT).show();
                if (AppConfig.cacheClient != null)
                    downloadLayout.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    ///click cho item
    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    /**
     * Empty on purpose in this screen: menu clicks on an item are ignored.
     */
    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    public final void showOptionSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_option_favorite, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        LinearLayout downloadOption = view.findViewById(R.id.lnDownload);
        LinearLayout uploadOption = view.findViewById(R.id.lnUpload);
        LinearLayout deleteOption = view.findViewById(R.id.lnDelete);
        // The upload and download rows both depend on cacheClient, while the delete row keeps the
        // visibility the layout gives it.
        if (AppConfig.cacheClient != null) {
            downloadOption.setVisibility(View.VISIBLE);
            uploadOption.setVisibility(View.VISIBLE);
        } else {
            downloadOption.setVisibility(View.GONE);
            uploadOption.setVisibility(View.GONE);
        }
        uploadOption.setOnClickListener(new UploadOptionListener(this, dialog));
        deleteOption.setOnClickListener(new FavoriteDeleteOptionListener(this, dialog));
        downloadOption.setOnClickListener(new DownloadOptionListener(this, dialog));
        // view.getParent() is the container that BottomSheetDialog wraps around the content, so
        // this lookup only works after dialog.setContentView has run.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // The show listener gets the behaviour and the content view so it can adjust the sheet
        // once it is displayed.
        dialog.setOnShowListener(new OptionSheetShowListener(this, behavior, view));
        dialog.show();
    }

    /**
     * AppConfig.displayMode == 1 selects the night dialog style. Each branch wires its own cancel
     * and confirm listener pair.
     */
    public final void showDeleteDialog() {
        if (AppConfig.displayMode == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
            builder.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.delete_favorite))
                    .setMessage(R.string.are_you_delete_favorite);
            builder.setNegativeButton(R.string.no, new FavoriteCancelListener(this));
            builder.setPositiveButton(R.string.yes, new ClearFavoritesListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.delete_favorite))
                    .setMessage(R.string.are_you_delete_favorite);
            builder.setNegativeButton(R.string.no, new FavoriteCancelListener(this));
            builder.setPositiveButton(R.string.yes, new ClearFavoritesListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Only displayMode == 1 gets the night style, while every value other than 0 gets the night
     * icon. For example, displayMode 2 shows the default style with i_warning_night.
     */
    public final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (AppConfig.displayMode == 1)
            builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
        builder.setIcon(AppConfig.displayMode == 0 ? R.drawable.i_warning : R.drawable.i_warning_night)
                .setTitle(getString(R.string.download_favorite))
                .setMessage(R.string.want_to_download_favorite);
        builder.setNegativeButton(R.string.no, new FavoriteCancelListener(this));// on negative button click
        builder.setPositiveButton(R.string.yes, new FavoriteDownloadConfirmListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Uses the same styling rule as showDownloadDialog: night style only for displayMode 1, night
     * icon for any value other than 0.
     */
    public final void showUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (AppConfig.displayMode == 1)
            builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
        builder.setIcon(AppConfig.displayMode == 0 ? R.drawable.i_warning : R.drawable.i_warning_night)
                .setTitle(getString(R.string.upload_favorite))
                .setMessage(R.string.want_to_upload_favorite);

        builder.setNegativeButton(R.string.no, new FavoriteCancelListener(this));

        builder.setPositiveButton(R.string.yes, new FavoriteUploadConfirmListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reads the "AnimeFavorite" document with this ID asynchronously. The result or error is
     * delivered later to FetchSuccessListener or FavoriteFailureListener, not returned here.
     */
    public final void fetchFavorite(String documentID) {
        FirebaseFirestore.getInstance().collection("AnimeFavorite").document(documentID).get()
                .addOnSuccessListener(new FetchSuccessListener(this)).addOnFailureListener(new FavoriteFailureListener(this));
    }

    public final void saveFavorite(String documentID) {
        Map<String, Object> data = new HashMap<>();
        // The whole list becomes one JSON string under the key "favorite". For example, two movies
        // give a JSON array text with two objects, not one Firestore field per movie.
        data.put("favorite", new Gson().toJson(favoriteList));
        // set() without merge options replaces the document's contents, so any fields not in this
        // map are dropped. Completion is reported asynchronously to the two listeners.
        FirebaseFirestore.getInstance().collection("AnimeFavorite").document(documentID).set(data)
                .addOnSuccessListener(new SaveSuccessListener(this)).addOnFailureListener(new SaveFailureListener(this));
    }

    /**
     * Only displayMode == 1 changes colours. Any other value keeps the layout's own backgrounds.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    /**
     * The static accessors below take the activity as an argument and read or write its fields
     * directly.
     */
    public static RecyclerView getRecyclerView(FavoriteMovieActivity favoriteMovieActivity) {
        return favoriteMovieActivity.recyclerView;
    }

    public static LongPressMovieAdapter getAdapter(FavoriteMovieActivity favoriteMovieActivity) {
        return favoriteMovieActivity.adapter;
    }

    public static ProgressBar getProgressBar(FavoriteMovieActivity favoriteMovieActivity) {
        return favoriteMovieActivity.progressBar;
    }

    public static LinearLayout getDownloadLayout(FavoriteMovieActivity favoriteMovieActivity) {
        return favoriteMovieActivity.downloadLayout;
    }

    public static AnimeDatabase getDatabase(FavoriteMovieActivity favoriteMovieActivity) {
        return favoriteMovieActivity.database;
    }

    public static ArrayList getFavoriteList(FavoriteMovieActivity favoriteMovieActivity) {
        return favoriteMovieActivity.favoriteList;
    }

    /**
     * Returns the value it assigns, in the way an assignment expression does. The adapter is not
     * notified.
     */
    public static ArrayList setFavoriteList(FavoriteMovieActivity favoriteMovieActivity, ArrayList arrayList) {
        favoriteMovieActivity.favoriteList = arrayList;
        return arrayList;
    }

    public static LongPressMovieAdapter setAdapter(FavoriteMovieActivity favoriteMovieActivity, LongPressMovieAdapter adapter) {
        favoriteMovieActivity.adapter = adapter;
        return adapter;
    }

    /**
     * The trigger methods let outside code open the dialogs or start a Firestore read or write on
     * a given activity.
     */
    public static void triggerUploadDialog(FavoriteMovieActivity favoriteMovieActivity) {
        favoriteMovieActivity.showUploadDialog();
    }

    public static void triggerDeleteDialog(FavoriteMovieActivity favoriteMovieActivity) {
        favoriteMovieActivity.showDeleteDialog();
    }

    public static void triggerDownloadDialog(FavoriteMovieActivity favoriteMovieActivity) {
        favoriteMovieActivity.showDownloadDialog();
    }

    public static void triggerFetchFavorite(FavoriteMovieActivity favoriteMovieActivity, String documentID) {
        favoriteMovieActivity.fetchFavorite(documentID);
    }

    public static void triggerSaveFavorite(FavoriteMovieActivity favoriteMovieActivity, String documentID) {
        favoriteMovieActivity.saveFavorite(documentID);
    }
}
