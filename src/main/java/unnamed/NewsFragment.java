/*
 * Fragment that loads pages of news into a RecyclerView and opens a detail screen for a tapped
 * item. onViewCreated binds the views, creates an empty shared list and adapter, applies night
 * colours and starts the first fetch. NewsLoadTask fills the shared newsList and reports back
 * through onLoadStart and onDataLoaded. A NewsScrollListener reads and sets the loading flag and
 * the page number through the static accessors and asks for more pages through loadMore.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dravato.datota.animetv.activities.DetailNewsActivity;
import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.Collections;

public class NewsFragment extends Fragment implements NewsListener, RowClickListener {
    public ProgressBar progressBar;
    public FontTextView notFoundView;
    public LinearLayout mainLayout;
    public LinearLayout titleLayout;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public ArrayList<News> newsList;
    /**
     * Page number handed to NewsLoadTask; it starts at 1 and moves forward only through
     * incrementPage.
     */
    public int page = 1;
    /**
     * Set through setLoading and cleared in onDataLoaded; while it is true, onDataLoaded skips the
     * shuffle.
     */
    public boolean loading = false;

    public static RecyclerView getRecyclerView(NewsFragment fragment) {
        return fragment.recyclerView;
    }

    public static boolean isLoading(NewsFragment fragment) {
        return fragment.loading;
    }

    public static int getPage(NewsFragment fragment) {
        return fragment.page;
    }

    /**
     * Post-increment returns the old value and stores the next one, so a page of 1 returns 1 and
     * leaves 2.
     */
    public static int incrementPage(NewsFragment fragment) {
        return fragment.page++;
    }

    public static void loadMore(NewsFragment fragment) {
        fragment.fetchNews();
    }

    public static boolean setLoading(NewsFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public void onLoadError() {
    }

    public void onLoadFinished() {
    }

    @Override
    public void onDataChanged() {
        if (this.adapter == null) {
            this.adapter = new NewsAdapter(getActivity(), this.newsList, this);
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while the list is empty, so loading a later page shows no
        // spinner.
        if (this.newsList.size() <= 0) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataLoaded() {
        // Only the first page is shuffled; pages loaded on scroll keep their order
        if (!this.loading) {
            Collections.shuffle(this.newsList);
        }
        // Cleared before the view is updated so that isLoading reports false again.
        this.loading = false;
        this.progressBar.setVisibility(View.GONE);
        if (this.adapter == null) {
            this.adapter = new NewsAdapter(getActivity(), this.newsList, this);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        if (this.newsList.size() <= 0) {
            this.notFoundView.setVisibility(View.VISIBLE);
        } else {
            this.notFoundView.setVisibility(View.GONE);
        }
    }

    public final void fetchNews() {
        // With no network no task is started; a toast is shown, the not-found text appears, and
        // page and loading stay unchanged.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // The task gets the shared list, this fragment as its listener and the current page,
            // and it runs on AsyncTask's shared thread pool.
            new NewsLoadTask(getActivity(), this.newsList, this, this.page).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        AppUtils.showToastRes(getActivity(), R.string.not_connection_internet);
        this.notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_news, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        setupList();
        addScrollListener();
    }

    public void bindViews(View view) {
        this.progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
        this.notFoundView = (FontTextView) view.findViewById(R.id.tvNotFound);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rvNews);
        this.mainLayout = (LinearLayout) view.findViewById(R.id.lnMain);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.lnTitle);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No off-screen item views are cached, so a row is rebound from the adapter when it
        // scrolls back into view.
        this.recyclerView.setItemViewCacheSize(0);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    public void setupList() {
        // The same list instance is passed to the adapter and the load task and is read by
        // onItemClick, so it must not be replaced.
        this.newsList = new ArrayList<>();
        this.adapter = new NewsAdapter(getActivity(), this.newsList, this);
        this.recyclerView.setAdapter(this.adapter);
        this.notFoundView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        applyNightTheme();
        fetchNews();
    }

    public void addScrollListener() {
        this.recyclerView.addOnScrollListener(new NewsScrollListener(this));
    }

    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            this.mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            this.titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
        }
    }

    @Override
    public void onItemClick(int i) {
        Intent intent = new Intent(getActivity(), DetailNewsActivity.class);
        // Passes the News object itself as the extra, which requires News to be Serializable or
        // Parcelable.
        intent.putExtra("news", this.newsList.get(i));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
