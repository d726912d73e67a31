/*
 * Holds app-wide settings as public, non-final static fields, along with two HTTP header maps and
 * arrays of year, genre and category labels and slugs. The static blocks run in source order when
 * the class first loads. Filling them reads SiteUrls and AppUtils at that moment, which also
 * initializes those classes. Every field can be reassigned or mutated by any class, and each later
 * reader sees the change.
 */
package unnamed;

import com.vit.animetv.R;

import java.util.HashMap;

public class AppConfig {
    /**
     * pageSize, maxItems, defaultSort and columnCount start at 5, 20, 1 and 4 and have no range
     * checks here, so any reassigned value, including zero or a negative number, reaches whoever
     * reads them.
     */
    public static int pageSize = 5;
    /** The "display_mode" setting as MainActivity reads it: 1 is the night theme, any other value the day one. */
    public static int displayMode = 0;
    public static int maxItems = 20;

    /**
     * Starts null and is not assigned anywhere in this class, so a read that comes before some
     * other code sets it returns null.
     */
    public static CacheClient cacheClient;

    /**
     * Both flags start true and keep that value until something reassigns them.
     */
    public static boolean showAdult = true;

    public static boolean showSubtitles = true;

    public static int defaultSort = 1;

    public static int columnCount = 4;

    /**
     * Holds 16 boxed Integer ids from R.color, so an index into it must stay within 0 to 15.
     */
    public static Integer[] COLOR_RES_IDS = {
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5,
            R.color.color6,
            R.color.color7,
            R.color.color8,
            R.color.color8,
            R.color.color10,
            R.color.color11,
            R.color.color12,
            R.color.color13,
            R.color.color14,
            R.color.color15,
            R.color.color16
    };

    /**
     * These headers are filled once, when the class first loads. The Referer value is read from
     * SiteUrls at that moment, so later changes to that domain are not picked up.
     */
    public static HashMap<String, String> defaultHeaders = new HashMap<>();

    static {
        // HashMap iteration order is unspecified, so these headers come back in no fixed sequence,
        // and a later put with the same key replaces its value.
        defaultHeaders.put("Content-Type", "application/json");
        defaultHeaders.put("X-Requested-With", "XMLHttpRequest");
        // Calling a static method of SiteUrls here makes that class initialize first if it has not
        // done so yet.
        defaultHeaders.put("Referer", SiteUrls.getConfigDomain6());
    }

    /**
     * Declared without an initializer, so it is null only until the static block below runs,
     * during the same class initialization.
     */
    public static HashMap<String, String> requestHeaders;

    static {
        // Cookie and User-Agent are read from AppUtils at class load, so later reassignments of
        // AppUtils.userAuth or userAgent are not reflected. A null value is stored as is, which
        // HashMap allows.
        requestHeaders = new HashMap<>();
        requestHeaders.put("Cookie", AppUtils.userAuth);
        requestHeaders.put("User-Agent", AppUtils.userAgent);
    }

    /**
     * Has nine entries, the same count as yearLabels, so an index chosen in one stays in range of
     * the other; for example, index 8 holds "older-2013" here and "Cũ hơn" there.
     */
    public static String[] yearOptions = new String[]{
            "all", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "older-2013"
    };

    public static String[] yearLabels = new String[]{
            "Tất cả", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "Cũ hơn"
    };

    /**
     * Holds 44 labels, so valid indices run from 0 to 43.
     */
    public static String[] genreLabels = new String[]{
            "Hành động",
            "Phiêu lưu",
            "Hoạt hình",
            "Hài kịch",
            "Trí tuệ",
            "Quỷ",
            "Kịch",
            "Ecchi",
            "Ảo mộng",
            "Trò chơi",
            "Hậu cung",
            "Lịch sử",
            "Kinh dị",
            "Josei",
            "Trẻ em",
            "Live Action",
            "Phép thuật",
            "Võ thuật",
            "Mecha",
            "Quân đội",
            "Âm nhạc",
            "Bí ẩn",
            "Parody",
            "Cảnh sát",
            "Tâm lý",
            "Lãng mạn",
            "Samurai",
            "Trường học",
            "Khoa học viễn tưởng",
            "Seinen",
            "Shoujo",
            "Shoujo Ai",
            "Shounen",
            "Shounen Ai",
            "Slice of Life",
            "Không gian",
            "Thể thao",
            "Siêu năng lực",
            "Siêu nhiên",
            "Phim kinh dị",
            "Tokusatsu",
            "Ma cà rồng",
            "Yaoi",
            "Yuri"
    };

    /**
     * Holds 70 slugs with indices 0 to 69 and follows the order of categorySlugs wherever both use
     * the same word; for example, index 5 is "bounty-hunters" in each.
     */
    public static String[] genreSlugs = new String[]{
            "action",
            "romance",
            "comedy",
            "adventure",
            "school",
            "bounty-hunters",
            "clubs",
            "coming-of-age",
            "daily-life",
            "detective",
            "drama",
            "dystopia",
            "ecchi",
            "origami",
            "fantasy",
            "fantasy-world",
            "game",
            "gender-bender",
            "gunfights",
            "harem",
            "high-school",
            "hikikomori",
            "historical",
            "horror",
            "josei",
            "juujin",
            "kodomo",
            "live-action",
            "live-show",
            "love-polygon",
            "magic",
            "mahou-shoujo",
            "manga",
            "martial-arts",
            "mature",
            "mecha",
            "military",
            "movie",
            "music",
            "music-clip",
            "mystery",
            "ninjas",
            "novel",
            "otaku",
            "ova",
            "parallel-universe",
            "parody",
            "proxy-battles",
            "psychological",
            "samurai",
            "sci-fi",
            "seinen",
            "shoujo",
            "shoujo-ai",
            "shounen",
            "shounen-ai",
            "slice-of-life",
            "space",
            "space-travel",
            "sports",
            "super-power",
            "supernatural",
            "swordplay",
            "time-travel",
            "tragedy",
            "underworld",
            "vampires",
            "bluray",
            "violence",
            "visual-novel"
    };

    /**
     * Holds 70 labels, the same count as categorySlugs, so an index chosen in one stays in range
     * of the other; index 0 is "Hành động" here and "hanh-dong" there.
     */
    public static String[] categoryLabels = new String[]{
            "Hành động",
            "Tình cảm",
            "Hài hước",
            "Phiêu lưu",
            "Học đường",
            "Thợ săn tiền thưởng",
            "Câu lạc bộ",
            "Nhân vật trưởng thành",
            "Cuộc sống",
            "Thám tử",
            "Kịch",
            "Giả tưởng",
            "Ecchi",
            "Tự do",
            "Tưởng tượng",
            "Thế giới kì diệu",
            "Trò chơi",
            "Giới tính",
            "Đấu súng",
            "Harem",
            "Trung học C3",
            "Tự kỉ",
            "Lịch sử",
            "Kinh dị",
            "Lãng mạn",
            "Người hóa vật",
            "Trẻ em",
            "Người thật đóng",
            "Live Show",
            "Tình tay ba",
            "Ma thuật",
            "Phép thuật",
            "Truyện tranh",
            "Võ thuật",
            "Người trưởng thành",
            "Cỗ máy",
            "Quân đội",
            "Phim ngắn",
            "Âm nhạc",
            "Video clip",
            "Bí ẩn",
            "Điệp viên",
            "Tiểu thuyết",
            "Otaku",
            "Ngoại truyện",
            "Vũ trụ song song",
            "Châm biếm",
            "Chiến đấu",
            "Tâm lý",
            "Võ sĩ",
            "Viễn tưởng",
            "Nghệ thuật",
            "Shoujo",
            "Shoujo-Ai",
            "Shounen",
            "Shounen-Ai",
            "Đời thường",
            "Không gian",
            "Du hành vũ trụ",
            "Thể thao",
            "Siêu năng lực",
            "Siêu nhiên",
            "Kiếm thuật",
            "Du hành thời gian",
            "Bi kịch",
            "Địa ngục",
            "Ma cà rồng",
            "Bluray",
            "Bạo lực",
            "Nhập vai"
    };

    /**
     * Mixes accent-free Vietnamese slugs such as "tinh-cam" with English ones such as "clubs"; the
     * entries are plain strings, and no escaping or encoding is applied to them here.
     */
    public static String[] categorySlugs = new String[]{
            "hanh-dong",
            "tinh-cam",
            "hai-huoc",
            "phieu-luu",
            "hoc-duong",
            "bounty-hunters",
            "clubs",
            "coming-of-age",
            "daily-life",
            "tham-tu",
            "drama",
            "gia-tuong",
            "ecchi",
            "origami",
            "fantasy",
            "fantasy-world",
            "tro-choi",
            "gender-bender",
            "gunfights",
            "harem",
            "high-school",
            "hikikomori",
            "lich-su",
            "kinh-di",
            "josei",
            "juujin",
            "kodomo",
            "live-action",
            "live-show",
            "love-polygon",
            "magic",
            "phep-thuat",
            "manga",
            "vo-thuat",
            "mature",
            "mecha",
            "quan-doi",
            "movie",
            "am-nhac",
            "music-clip",
            "mystery",
            "ninjas",
            "novel",
            "otaku",
            "ova",
            "parallel-universe",
            "parody",
            "proxy-battles",
            "psychological",
            "samurai",
            "vien-tuong",
            "seinen",
            "shoujo",
            "shoujo-ai",
            "shounen",
            "shounen-ai",
            "doi-thuong",
            "space",
            "space-travel",
            "the-thao",
            "sieu-nang-luc",
            "sieu-nhien",
            "swordplay",
            "time-travel",
            "tragedy",
            "underworld",
            "ma-ca-rong",
            "bluray",
            "violence",
            "visual-novel"
    };


}
