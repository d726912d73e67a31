/*
 * Shows downloaded videos in a two-column grid, plays them, sorts them and deletes one or all of
 * them. onCreate binds the views, then loadVideos hands a fresh downloadedVideos list and this
 * activity to LoadVideosTask on the thread pool. refreshVideoList builds the adapter the first
 * time it runs and only notifies it after that. The "more" button opens a bottom sheet with sort
 * and delete-all options. Confirm dialogs get this activity, and the static helpers start
 * DeleteVideoTask or DeleteAllVideosTask, which update the UI in onPostExecute. The "type_player"
 * preference picks the player, and AppConfig.displayMode picks the night styling.
 */
package com.dravato.datota.animetv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.dravato.datota.animetv.watchings.OfflinePlayerActivity;
import com.vit.animetv.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

import unnamed.AnimeDatabase;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CancelDeleteAllClickListener;
import unnamed.CancelDeleteVideoClickListener;
import unnamed.ConfirmDeleteAllClickListener;
import unnamed.ConfirmDeleteVideoClickListener;
import unnamed.DeleteOptionClickListener;
import unnamed.DownloadOptionsSheetShowListener;
import unnamed.DownloadSheetClickListener;
import unnamed.DownloadedVideoAdapter;
import unnamed.ListCallback;
import unnamed.LoadVideosTask;
import unnamed.Movie;
import unnamed.MovieListView;
import unnamed.SortChoiceClickListener;
import unnamed.VideoActionListener;

public class DownloadAnimeActivity extends AppCompatActivity implements View.OnClickListener,
	VideoActionListener {
	private RecyclerView videoRecyclerView;
	private ProgressBar progressBar;
	private RelativeLayout mainLayout;
	private ImageView backButton;
	private FontTextView titleView;
	private LinearLayout titleLayout;
	private ImageView deleteButton;

	/**
	 * The single list object shared by LoadVideosTask and the adapter. It is replaced only in
	 * loadVideos and is otherwise changed in place, so the adapter keeps seeing the same list.
	 */
	private ArrayList<Movie> downloadedVideos;
	private DownloadedVideoAdapter adapter;
	/**
	 * The checked item in the sort dialog: 0 is sort_last and 1 is sort_oldest. It is read and
	 * changed from outside through getSortOrder and setSortOrder.
	 */
	private int sortOrder = 0;
	private SharedPreferences prefs;
	private LinearLayout adsBannerLayout;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTransparentStatusBar(this);
		setContentView(R.layout.activity_favorite_movie);
		bindViews();
		// loadVideos must follow bindViews because it sets titleView. It also sets prefs, which
		// the click handlers read, so it must run before any video can be tapped.
		loadVideos();
		bindListeners();
		applyNightTheme();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
				break;
			case R.id.ivDelete:
				showOptionsSheet();
				break;
		}
	}

	@Override
	public void onVideoClick(Movie video) {
		// With "type_player" at 0 the video opens in an outside app; any other value, including
		// the default 1, uses OfflinePlayerActivity.
		if (prefs.getInt("type_player", 1) == 0) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLink()));
				// setDataAndType replaces the Uri parsed from getLink, so the outside app gets the
				// local file as video/mp4. Any exception, such as having no app that can handle
				// the intent, shows its message in a toast.
				intent.setDataAndType(Uri.fromFile(new File(video.getPathLocal())), "video/mp4");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(this, OfflinePlayerActivity.class);
			// The whole Movie is passed as an extra, so OfflinePlayerActivity works from the same
			// object, including its local path.
			intent.putExtra("video", video);
			startActivity(intent);
		}
	}

	@Override
	public void onVideoItemClick(Movie video, int position) {
		if (prefs.getInt("type_player", 1) == 0) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLink()));
				intent.setDataAndType(Uri.fromFile(new File(video.getPathLocal())), "video/mp4");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(this, OfflinePlayerActivity.class);
			intent.putExtra("video", video);
			startActivity(intent);
		}
	}

	@Override
	public void onVideoDelete(Movie video, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// displayMode 1 selects the night style, as in every dialog and in applyNightTheme.
		if (AppConfig.displayMode == 1)
			builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
		builder.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getString(R.string.delete_downloaded))
			.setMessage(R.string.are_you_delete_downloaded_video);
		builder.setNegativeButton(R.string.no, new CancelDeleteVideoClickListener(this));
		// The confirm listener gets the Movie so that it can tell which file to remove.
		builder.setPositiveButton(R.string.yes, new ConfirmDeleteVideoClickListener(this, video));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshVideoList() {
		// The adapter is created lazily with this activity as the click and delete listener. Later
		// calls only notify it, because the list object stays the same.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new DownloadedVideoAdapter(this, downloadedVideos, this, this);
			videoRecyclerView.setAdapter(adapter);
		}
		// A null or empty list shows the no-downloads toast, but the progress bar is hidden in
		// every case.
		if (downloadedVideos == null || downloadedVideos.size() <= 0)
			Toast.makeText(this, R.string.not_video_downloaded, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

	public void onVideoSelected(Movie video) {
	}

	public void onPositionSelected(int position) {
	}

	public void onPositionChanged(int position) {
	}

	public void hideProgress() {
	}

	public void onLoadFailed() {
	}

	public void onEmptyResult() {
	}

	public void onLoadMore() {
	}

	public void bindViews() {
		videoRecyclerView = (RecyclerView) findViewById(R.id.rvVideoNew);
		progressBar = (ProgressBar) findViewById(R.id.pbLoading);
		mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
		backButton = (ImageView) findViewById(R.id.ivBack);
		titleView = (FontTextView) findViewById(R.id.tvTitle);
		titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
		deleteButton = (ImageView) findViewById(R.id.ivDelete);
		adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);

		// Two columns, with no cached off-screen item views. Nested scrolling is off so the list
		// scrolls on its own.
		videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		videoRecyclerView.setItemViewCacheSize(0);
		videoRecyclerView.setHasFixedSize(true);
		videoRecyclerView.setNestedScrollingEnabled(false);
		// The delete button shows a "more" icon because a tap opens the options sheet rather than
		// deleting at once.
		deleteButton.setImageResource(R.drawable.i_more_white);
		deleteButton.setVisibility(View.VISIBLE);
	}

	public void loadVideos() {
		prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
		titleView.setText(R.string.download_title_up);
		downloadedVideos = new ArrayList<>();
		// THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind other
		// AsyncTasks on the default serial executor.
		new LoadVideosTask(this,
			downloadedVideos,
			this)
			.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);
	}

	void bindListeners() {
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	public static void showSortDialog(DownloadAnimeActivity activity) {
		activity.showSortChoices();
	}

	public static int getSortOrder(DownloadAnimeActivity activity) {
		return activity.sortOrder;
	}

	public static void setSortOrder(DownloadAnimeActivity activity, int sortOrder) {
		activity.sortOrder = sortOrder;
	}

	public static ArrayList<Movie> getDownloadedVideos(DownloadAnimeActivity activity) {
		return activity.downloadedVideos;
	}

	public static void showDeleteAllDialog(DownloadAnimeActivity activity) {
		activity.showDeleteAllDialog();
	}

	public static void deleteVideo(DownloadAnimeActivity activity, String path) {
		// The qualified new binds the inner task to the given activity; the path is the task's
		// only parameter.
		activity.new DeleteVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
	}

	public static void deleteAllVideos(DownloadAnimeActivity activity) {
		activity.new DeleteAllVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The order of sorts must match the values of sortOrder, because setSingleChoiceItems checks
	 * the item at that index.
	 */
	private void showSortChoices() {
		CharSequence[] sorts = {getResources().getString(R.string.sort_last),
			getResources().getString(R.string.sort_oldest)};
		AlertDialog.Builder sortBuilder = new AlertDialog.Builder(this);
		if (AppConfig.displayMode == 1)
			sortBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
		sortBuilder.setTitle(R.string.sort_anime)
			.setSingleChoiceItems(sorts,
				sortOrder,
				new SortChoiceClickListener(this))
			.setNegativeButton(R.string.cancel, null)
			.create()
			.show();
	}

	private void showDeleteAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (AppConfig.displayMode == 1)
			builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
		builder.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getString(R.string.delete_downloaded))
			.setMessage(R.string.are_you_delete_downloaded);
		builder.setNegativeButton(R.string.no, new CancelDeleteAllClickListener(this));
		builder.setPositiveButton(R.string.yes, new ConfirmDeleteAllClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showOptionsSheet() {
		View view = getLayoutInflater().inflate(R.layout.dialog_option_download, null);
		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
		bottomSheetDialog.setContentView(view);
		LinearLayout sort = (LinearLayout) view.findViewById(R.id.lnSort);
		LinearLayout delete = (LinearLayout) view.findViewById(R.id.lnDelete);

		sort.setOnClickListener(new DownloadSheetClickListener(this, bottomSheetDialog));
		delete.setOnClickListener(new DeleteOptionClickListener(this, bottomSheetDialog));

		// The view's parent exists only after setContentView, and BottomSheetBehavior.from throws
		// if that parent has no bottom sheet behavior, so this must stay after setContentView.
		BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
		bottomSheetDialog.setOnShowListener(new DownloadOptionsSheetShowListener(this, bottomSheetBehavior, view));
		bottomSheetDialog.show();
	}

	private void applyNightTheme() {
		// Only mode 1 changes colors; any other mode keeps the layout's own backgrounds.
		if (AppConfig.displayMode == 1) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
			titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
		}
	}

	/**
	 * Removes one download: the database record first, then the file. The adapter is notified
	 * afterwards, and a toast reports the result.
	 */
	class DeleteVideoTask extends AsyncTask<String, Void, Boolean> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public Boolean doInBackground(String... filePath) {
			try {
				// The record is removed before the file, so if file.delete returns false the
				// record is already gone while the file stays on disk.
				new AnimeDatabase(DownloadAnimeActivity.this).removeDownload(filePath[0]);
				File file = new File(filePath[0]);
				return file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Boolean isDeleted) {
			super.onPostExecute(isDeleted);
			progressBar.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// a null result means the deletion threw
			if (Boolean.TRUE.equals(isDeleted))
				Toast.makeText(DownloadAnimeActivity.this, R.string.delete_downloaded_success, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(DownloadAnimeActivity.this, "Xóa anime thất bại. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Removes every download record and then the whole download directory. Afterwards it empties
	 * the shared list and reports the outcome in a toast.
	 */
	class DeleteAllVideosTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public Boolean doInBackground(Void... params) {
			// deleteDirectory removes the folder and everything under it, so any other files kept
			// in AppUtils.downloadPath are removed as well.
			File dir = new File(AppUtils.downloadPath);
			try {
				new AnimeDatabase(DownloadAnimeActivity.this).clearDownloads();
				// An IOException means files are left on disk; the records are gone, so the list
				// is still emptied, but onPostExecute shows the failure toast.
				FileUtils.deleteDirectory(dir);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		public void onPostExecute(Boolean deleted) {
			super.onPostExecute(deleted);
			progressBar.setVisibility(View.GONE);
			// The list is cleared in place so that the adapter, which holds the same object, shows
			// an empty grid.
			downloadedVideos.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// doInBackground returns only true or false, so unboxing deleted here cannot hit null.
			if (deleted)
				Toast.makeText(DownloadAnimeActivity.this, R.string.delete_all_downloaded_success, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(DownloadAnimeActivity.this, "Xóa anime thất bại. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
		}
	}
}
