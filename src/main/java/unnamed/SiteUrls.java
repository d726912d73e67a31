/*
 * Reads named values from Firebase Remote Config, with one static getter per key. Each getter
 * fetches the shared FirebaseRemoteConfig instance anew on every call, and this class caches
 * nothing. Each String getter returns the active value for its key and turns any exception, such
 * as Firebase not yet being initialized, into null. Callers must therefore handle null even though
 * an unset key does not produce it. The two int getters read long values and clamp them, falling
 * back to a fixed number on failure. No getter parses or validates the text it returns, and none
 * falls back to another key.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SiteUrls {

    /**
     * Because nothing is cached, a value read here can differ from an earlier read once newer
     * config has been activated.
     */
    public static String getVersionName() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("VERSION_NAME");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * DOMAIN, DOMAIN_0 and DOMAIN_21 to DOMAIN_24 are separate keys; a null or unset DOMAIN is not
     * replaced by any of the numbered ones.
     */
    public static String getDomain() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("DOMAIN");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDomain0() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("DOMAIN_0");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDomain21() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("DOMAIN_21");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each numbered domain is read by its own method; nothing here chooses between them by index
     * at run time.
     */
    public static String getDomain22() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("DOMAIN_22");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDomain23() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("DOMAIN_23");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDomain24() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("DOMAIN_24");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The VN and BT suffixes select two distinct keys, and callers choose between
     * getConfigEpisodeVn and getConfigEpisodeBt themselves.
     */
    public static String getConfigEpisodeVn() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_EPISODE_VN");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigEpisodeBt() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_EPISODE_BT");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVideoClip() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("VIDEO_CLIP");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each plain clip getter has a VG twin that reads a separate key, e.g. VIDEO_CLIP and
     * VIDEO_CLIP_VG, so changing one config value leaves the other as it was.
     */
    public static String getVideoClipVg() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("VIDEO_CLIP_VG");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEpisodeClip() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("EPISODE_CLIP");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEpisodeClipVg() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("EPISODE_CLIP_VG");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * EPISODE_CLIP_2 and EPISODE_CLIP_VG_2 are further independent keys; they are not built from
     * EPISODE_CLIP at run time.
     */
    public static String getEpisodeClip2() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("EPISODE_CLIP_2");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEpisodeClipVg2() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("EPISODE_CLIP_VG_2");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAnimationYt() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("ANIMATION_YT");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key read is ANIMATON_YT_LINK exactly as spelled, so the config entry must use that
     * spelling for this getter to see it.
     */
    public static String getAnimationYtLink() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("ANIMATON_YT_LINK");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The returned text reaches the caller unchanged: nothing here trims it or checks that it is a
     * well-formed URL or JSON.
     */
    public static String getAnimeHotJapanese() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("ANIME_HOT_JAPANESE");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMovieHot() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("MOVIE_HOT");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSearchMovie() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("SEARCH_MOVIE");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSearchVg() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("SEARCH_VG");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SEARCH_MOVIE_API_3 is its own key; nothing here links it to SEARCH_MOVIE or SEARCH_VG.
     */
    public static String getSearchMovieApi3() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("SEARCH_MOVIE_API_3");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getNewMovie() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("NEW_MOVIE");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMostPopular() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("MOST_POPULAR");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAnimeSlider() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("ANIME_SLIDER");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The LINK_VIDEO_ANIME getters cover the suffixes 2, 3, 21, 23 and 24, and each reads only the
     * key with its own suffix.
     */
    public static String getLinkVideoAnime2() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("LINK_VIDEO_ANIME_2");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLinkVideoAnime3() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("LINK_VIDEO_ANIME_3");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLinkVideoAnime21() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("LINK_VIDEO_ANIME_21");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLinkVideoAnime23() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("LINK_VIDEO_ANIME_23");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLinkVideoAnime24() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("LINK_VIDEO_ANIME_24");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * RANK_TOP_ANIME and TOP_ANIME are separate keys, as is TOP_ANIME_DOMAIN, which
     * getTopAnimeDomain reads.
     */
    public static String getRankTopAnime() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("RANK_TOP_ANIME");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTopAnime() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("TOP_ANIME");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAnimeSex() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("ANIME_SEX");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * CONFIG_ANIME_MOVIE_HOT and its DETAIL variant are independent keys; the detail value is not
     * derived from the base one.
     */
    public static String getConfigAnimeMovieHot() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_ANIME_MOVIE_HOT");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigAnimeMovieHotDetail() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_ANIME_MOVIE_HOT_DETAIL");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getNewsAnime() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("NEWS_ANIME");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The method name and the key put their words in different order: getConfigErrorLink reads
     * CONFIG_LINK_ERROR, so search by the key when tracing where it is set.
     */
    public static String getConfigErrorLink() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_LINK_ERROR");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVideoAtvn() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("VIDEO_ATVN");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigUserRecommend() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_USER_RECOMMEND");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigMovieTrailer() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_MOVIE_TRAILER");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key has a GET_ segment that the method name lacks: CONFIG_GET_VIDEO_4U.
     */
    public static String getConfigVideo4u() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_GET_VIDEO_4U");
        } catch (Exception e) {
            return null;
        }
    }

    // Never less than 1; 1 also when the config can't be read.
    public static int getFreeMovieLimit() {
        try {
            // This uses getLong rather than getString, so an unset key reads as the library
            // default of 0, which the clamp below raises to 1.
            long temp = FirebaseRemoteConfig.getInstance().getLong("KHO_PHIM_FREE");
            // e.g. 0 or -5 becomes 1, and 7 stays 7.
            if (temp < 1) {
                temp = 1;
            }
            return (int) temp;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * As with getConfigVideo4u, the key has a GET_ segment: CONFIG_GET_ITEM_PLAYLIST.
     */
    public static String getConfigItemPlaylist() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_GET_ITEM_PLAYLIST");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigKeyYt() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_KEY_YT");
        } catch (Exception e) {
            return null;
        }
    }

    // Values below 1 count as 0.
    public static int getTopChartType() {
        try {
            // An unset key reads as 0, the same result as a failed read, so callers cannot tell
            // the two cases apart.
            long typeTopChart = FirebaseRemoteConfig.getInstance().getLong("TYPE_TOP_CHART");
            // e.g. -3 becomes 0, while 0 and 2 stay as they are; unlike getFreeMovieLimit, the
            // floor here is 0 even though the check is still "below 1".
            if (typeTopChart < 1) {
                typeTopChart = 0;
            }
            return (int) typeTopChart;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * TOP_CHART_MOVIE is a String key separate from TYPE_TOP_CHART, which getTopChartType reads as
     * a number.
     */
    public static String getTopChartMovie() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("TOP_CHART_MOVIE");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigNewAnime3() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_NEW_ANIME_3");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The CONFIG_DOMAIN getters read the suffixes 3, 4, 5, 6, 8, 9 and 13, each a separate key
     * independent of DOMAIN and the DOMAIN_2x keys.
     */
    public static String getConfigDomain3() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_3");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigDomain4() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_4");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigDomain5() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_5");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigDomain6() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_6");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigDomain9() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_9");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads TOP_ANIME_DOMAIN, not a CONFIG_DOMAIN key, even though it sits among those getters.
     */
    public static String getTopAnimeDomain() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("TOP_ANIME_DOMAIN");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigDomain8() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigAnime15() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_ANIME_15");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigDomain13() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_DOMAIN_13");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigFbChat() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("CONFIG_FB_CHAT");
        } catch (Exception e) {
            return null;
        }
    }

}
