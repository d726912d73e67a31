/*
 * A menu screen of category tiles: clicking a tile opens another activity with the enter and exit
 * transition, and the back button closes the screen with a different transition. onCreate binds
 * the views, then sets the title and loads the ads, registers the click handler and finally
 * applies the night colors. This order is needed because each later step uses the views found
 * first. A StartAppAd is loaded up front and shown after four of the tiles open their screens, but
 * only when AppConfig.showAdult is set, while AppUtils.loadFacebookBottomBanner fills the bottom
 * ads layout.
 */
package com.dravato.datota.animetv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dravato.datota.animetv.utils.FontTextView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.vit.animetv.R;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * Handles every tile and the back button in a single onClick, matching the clicked view by
 * identity.
 */
public class CategoryListActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Title labels of the tiles; only applyNightTheme touches them, to turn them white.
     */
    public FontTextView animeTitle, movieTitle, animationTitle, typeMovieTitle, yearTitle, cnAnimationTitle, seasonTitle, japaneseTitle;
    public FontTextView newMovieTitle, legendTitle, animeSeasonTitle, recommendTitle, movieAnimeTitle, seriesMovieTitle, animationYtTitle, trailerTitle, topChartTitle;
    public RelativeLayout mainLayout;
    /**
     * The clickable tiles. Two pairs lead to the same screen: animeLayout and typeMovieLayout both
     * open AnimeGenreActivity, and cartoonLayout and animationLayout both open AnimationActivity.
     */
    public LinearLayout animeLayout, yearLayout, seasonLayout, cartoonLayout, seriesLayout, singleMovieLayout,
            animationLayout, typeMovieLayout, newMovieLayout, legendLayout, animeSeasonLayout, recommendLayout, movieAnimeLayout,
            japaneseLayout, animationYtLayout, trailerLayout, topChartLayout;
    public LinearLayout titleLayout, adsLayout;
    public FontTextView titleText;
    public ImageView backButton;
    /**
     * Built during construction, before onCreate, with the activity passed as its context; it is
     * loaded in initAd and shown from onClick.
     */
    public StartAppAd startAd = new StartAppAd(this);
    public ScrollView homeScroll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categrory_list);

        // Must run first, because every later step reads the views it assigns.
        bindViews();
        initAd();
        setListeners();
        applyNightTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindViews(){
        // Each field is matched to its id in activity_categrory_list here; findViewById returns
        // null for an id the layout lacks, and that field would then fail at its first use in
        // setListeners or applyNightTheme.
        homeScroll = findViewById(R.id.svHome);
        mainLayout = findViewById(R.id.rlMain);

        titleLayout = findViewById(R.id.lnTitle);

        seasonLayout = findViewById(R.id.lnSeason);
        typeMovieLayout = findViewById(R.id.lnTypeMovie);
        animeLayout = findViewById(R.id.lnAnime);
        yearLayout = findViewById(R.id.lnYear);
        cartoonLayout = findViewById(R.id.lnHoatHinh);
        seriesLayout = findViewById(R.id.lnPhimBo);
        singleMovieLayout = findViewById(R.id.lnPhimLe);
        animationLayout = findViewById(R.id.lnAnimation);
        japaneseLayout =  findViewById(R.id.lnAnimeJapan);
        newMovieLayout =  findViewById(R.id.lnNewMovie);
        legendLayout =  findViewById(R.id.lnLegendAnime);
        animeSeasonLayout =  findViewById(R.id.lnAnimeSeason);
        movieAnimeLayout = findViewById(R.id.lnMovieAnime);
        recommendLayout = findViewById(R.id.lnUserRecommend);
        animationYtLayout = findViewById(R.id.lnAnimationYT);
        trailerLayout = findViewById(R.id.lnTrailerMovie);
        topChartLayout = findViewById(R.id.lnTopChart);

        animeTitle = findViewById(R.id.titleAnime);
        animationTitle = findViewById(R.id.titleAnimation);
        seriesMovieTitle = findViewById(R.id.titleSeriesMovie);
        movieTitle = findViewById(R.id.titleMovie);
        typeMovieTitle = findViewById(R.id.titleTypeMovie);
        yearTitle = findViewById(R.id.titleYear);
        cnAnimationTitle = findViewById(R.id.titleCNAnimation);
        seasonTitle = findViewById(R.id.titleSeason);
        japaneseTitle = findViewById(R.id.titleAnimeJapan);
        newMovieTitle = findViewById(R.id.titleNewMovie);
        legendTitle = findViewById(R.id.titleLegendAnime);
        animeSeasonTitle = findViewById(R.id.titleAnimeSeason);
        movieAnimeTitle = findViewById(R.id.titleMovieAnime);
        recommendTitle = findViewById(R.id.titleUserRecommend);
        animationYtTitle = findViewById(R.id.titleAnimationYT);
        trailerTitle =  findViewById(R.id.titleTrailerMovie);
        topChartTitle = findViewById(R.id.titleTopChart);

        adsLayout = findViewById(R.id.lnAdsBanner);

        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);
    }

    public final void initAd(){
        // The screen title is set here as well as the ads.
        titleText.setText(R.string.category_list);

        // Loading now, before any tile is tapped, gives the ad time to be ready when onClick calls
        // showAd.
        startAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        AppUtils.loadFacebookBottomBanner(this, adsLayout);
    }

    public final void setListeners(){
        // All seventeen tiles and the back button share this one listener; a tile left out here
        // would not react to taps.
        seasonLayout.setOnClickListener(this);
        typeMovieLayout.setOnClickListener(this);
        animeLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        cartoonLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        singleMovieLayout.setOnClickListener(this);
        animationLayout.setOnClickListener(this);
        japaneseLayout.setOnClickListener(this);
        newMovieLayout.setOnClickListener(this);
        legendLayout.setOnClickListener(this);
        animeSeasonLayout.setOnClickListener(this);
        movieAnimeLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        animationYtLayout.setOnClickListener(this);
        trailerLayout.setOnClickListener(this);
        topChartLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }

    /**
     * Only the night look is set in code. When displayMode is not 1 nothing changes, and the views
     * keep the colors and backgrounds from the layout. At night the titles turn white and the
     * tiles take the night tile background.
     */
    public final void applyNightTheme(){
        if (AppConfig.displayMode == 1){
            // The scroll area and the root take night_bg_item, while the title bar takes
            // night_bg_main, so the bar stands apart from the body.
            homeScroll.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));

            animeTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            animationTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            seriesMovieTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            movieTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            typeMovieTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            cnAnimationTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            seasonTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            newMovieTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            legendTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            japaneseTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            animeSeasonTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            movieAnimeTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            recommendTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            animationYtTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            trailerTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            topChartTitle.setTextColor(getResources().getColor(R.color.colorWhite));

            // Every tile gets the same night drawable, since this screen has no selected state.
            animeLayout.setBackgroundResource(R.drawable.bg_item_night);
            animationLayout.setBackgroundResource(R.drawable.bg_item_night);
            typeMovieLayout.setBackgroundResource(R.drawable.bg_item_night);
            yearLayout.setBackgroundResource(R.drawable.bg_item_night);
            seasonLayout.setBackgroundResource(R.drawable.bg_item_night);
            singleMovieLayout.setBackgroundResource(R.drawable.bg_item_night);
            seriesLayout.setBackgroundResource(R.drawable.bg_item_night);
            cartoonLayout.setBackgroundResource(R.drawable.bg_item_night);
            japaneseLayout.setBackgroundResource(R.drawable.bg_item_night);
            animeSeasonLayout.setBackgroundResource(R.drawable.bg_item_night);
            legendLayout.setBackgroundResource(R.drawable.bg_item_night);
            newMovieLayout.setBackgroundResource(R.drawable.bg_item_night);
            recommendLayout.setBackgroundResource(R.drawable.bg_item_night);
            movieAnimeLayout.setBackgroundResource(R.drawable.bg_item_night);
            animationYtLayout.setBackgroundResource(R.drawable.bg_item_night);
            trailerLayout.setBackgroundResource(R.drawable.bg_item_night);
            topChartLayout.setBackgroundResource(R.drawable.bg_item_night);

        }
    }

    @Override
    public void onClick(View v) {
        // Each branch starts its target screen and then calls overridePendingTransition, which has
        // to follow startActivity or finish for its animation to apply.
        if (v == seasonLayout) {
            startActivity(new Intent(CategoryListActivity.this, SeasonMovieActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == animeLayout) {
            startActivity(new Intent(CategoryListActivity.this, AnimeGenreActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);

            // The ad is shown only after the new screen has been started, and only when
            // AppConfig.showAdult is true; the same check follows the japaneseLayout, legendLayout
            // and topChartLayout branches.
            if (AppConfig.showAdult) {
                startAd.showAd();
            }
        } else if (v == typeMovieLayout) {
            // Same target as animeLayout, but no ad is shown.
            startActivity(new Intent(CategoryListActivity.this, AnimeGenreActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == yearLayout) {
            startActivity(new Intent(CategoryListActivity.this, AnimeYearActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == cartoonLayout || v == animationLayout) {
            startActivity(new Intent(CategoryListActivity.this, AnimationActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == seriesLayout) {
            startActivity(new Intent(CategoryListActivity.this, PhimBoActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if(v == singleMovieLayout){
            startActivity(new Intent(CategoryListActivity.this, PhimLeActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == japaneseLayout){
            startActivity(new Intent(CategoryListActivity.this, JapaneseAnimeActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);

            if (AppConfig.showAdult) {
                startAd.showAd();
            }
        } else if (v == newMovieLayout){
            startActivity(new Intent(CategoryListActivity.this, AnimeNewUpdateActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == legendLayout){
            startActivity(new Intent(CategoryListActivity.this, AnimeLegendActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);

            if (AppConfig.showAdult) {
                startAd.showAd();
            }
        } else if(v == animeSeasonLayout){
            startActivity(new Intent(CategoryListActivity.this, AnimeSeasonActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if(v == recommendLayout){
            startActivity(new Intent(CategoryListActivity.this, UserRecommendActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if(v == movieAnimeLayout){
            startActivity(new Intent(CategoryListActivity.this, AnimeMovieHotActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if(v == animationYtLayout){
            startActivity(new Intent(CategoryListActivity.this, AnimationYTActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if(v == trailerLayout){
            startActivity(new Intent(CategoryListActivity.this, AnimeTrailerActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if(v == topChartLayout){
            startActivity(new Intent(CategoryListActivity.this, TopChartActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);

            if (AppConfig.showAdult) {
                startAd.showAd();
            }
        } else if (v == backButton) {
            // finish runs first, and the enter_2 and exit_2 pair differs from the forward
            // transition used by the tiles.
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

}
