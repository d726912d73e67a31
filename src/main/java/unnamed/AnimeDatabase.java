/*
 * Keeps favorites, watch history, watched chapters, resume positions and downloads in a local
 * SQLite file, with one table for each. Writers copy Movie fields or plain values into
 * ContentValues, call insert, update or delete, and then close the database. Readers query one
 * table and map its rows back onto Movie, WatchProgress, a map or a boolean. Readers catch
 * Exception and return null, false or whatever they built so far. Writers have no handler of their
 * own.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class AnimeDatabase extends SQLiteOpenHelper {


    public AnimeDatabase(Context context) {
        // Raising the version number 9 makes Android call onUpgrade on an existing file.
        super(context, "AnimeTV.db", (SQLiteDatabase.CursorFactory) null, 9);
    }

    /**
     * A null where clause removes every favorite row.
     */
    public void clearFavorites() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("MovieFavorite", null, null);
        writableDatabase.close();
    }

    /**
     * Returns true whatever insert reports. Because link is the primary key, adding a link that is
     * already present leaves the stored row unchanged.
     */
    public boolean addFavorite(Movie animeItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("link", animeItem.getLink());
        contentValues.put("name", animeItem.getName());
        contentValues.put("thumb", animeItem.getImage());
        // cover repeats the image stored in thumb; getFavorites and getHistory read back only
        // thumb.
        contentValues.put("cover", animeItem.getImage());
        contentValues.put("year_of_release", animeItem.getYear());
        contentValues.put("kind", animeItem.getKind());
        contentValues.put("total_chapter", animeItem.getChapter());
        contentValues.put("content", animeItem.getDescription());
        contentValues.put("type", Integer.valueOf(AppUtils.getSourceId(animeItem)));
        contentValues.put("id", animeItem.getId());

        writableDatabase.insert("MovieFavorite", (String) null, contentValues);
        writableDatabase.close();
        return true;
    }

    /**
     * Each call appends a row under a new autoincrement id, so repeating a link and chapter stores
     * duplicates, which getChapterHistory folds into one key.
     */
    public boolean addChapterHistory(String str, String id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("link", str);
        contentValues.put("chapters", id);

        writableDatabase.insert("ChapterHistory", (String) null, contentValues);
        writableDatabase.close();
        return true;
    }

    public void removeFavorite(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Appending "" turns a null link into the text "null", because a null bind argument is
        // rejected.
        writableDatabase.delete("MovieFavorite", "link=?", new String[]{str + ""});
        writableDatabase.close();
    }

    /**
     * Returns null when no row matches or when any step throws.
     */
    public WatchProgress getRecentEpisode(String link) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            // EpisodeRecent may hold several rows per link. Only the first row the cursor returns
            // is read, and no ordering is requested.
            Cursor query = readableDatabase.query("EpisodeRecent", null, "link=?", new String[]{link}, null, null, null, null);
            // A null or empty cursor is closed before null is returned.
            if (query == null || query.getCount() <= 0) {
                if (query != null) query.close();
                return null;
            }
            // The count check above ensures moveToFirst lands on a row, so the isAfterLast branch
            // always fills progress.
            query.moveToFirst();
            WatchProgress progress = new WatchProgress();
            if (!query.isAfterLast()) {
                String link_recent = query.getString(query.getColumnIndex("link"));
                // playlist_index and episode_index come back as the ints addRecentEpisode stored,
                // and time_recent comes back as a long.
                int index = query.getInt(query.getColumnIndex("playlist_index"));
                int ep = query.getInt(query.getColumnIndex("episode_index"));
                long time = query.getLong(query.getColumnIndex("time_recent"));
                progress.setLink(link_recent);
                progress.setPlaylist(index);
                progress.setEp(ep);
                progress.setTime(time);
            }
            query.close();
            return progress;
        } catch (Exception e) {
            Log.e("KENDO", "ERROR: " + e.toString());
            return null;
        }
    }

    /**
     * Rows come back in whatever order SQLite returns them, as no ORDER BY is given. An exception
     * in the middle of the loop returns the movies read so far.
     */
    public ArrayList<Movie> getFavorites() {
        ArrayList<Movie> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor rawQuery = readableDatabase.rawQuery("select * from MovieFavorite", null);
            if (rawQuery != null) {
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and an empty list is returned.
                rawQuery.moveToFirst();
                while (!rawQuery.isAfterLast()) {
                    Movie animeItem = new Movie();
                    animeItem.setLink(rawQuery.getString(rawQuery.getColumnIndex("link")));
                    animeItem.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    animeItem.setImage(rawQuery.getString(rawQuery.getColumnIndex("thumb")));
                    animeItem.setYear(rawQuery.getString(rawQuery.getColumnIndex("year_of_release")));
                    animeItem.setKind(rawQuery.getString(rawQuery.getColumnIndex("kind")));
                    animeItem.setChapter(rawQuery.getString(rawQuery.getColumnIndex("total_chapter")));
                    animeItem.setDescription(rawQuery.getString(rawQuery.getColumnIndex("content")));
                    // type is stored as the integer from AppUtils.getSourceId and mapped back through
                    // AppUtils.setSourceId, so the two must agree.
                    AppUtils.setSourceId(animeItem, rawQuery.getInt(rawQuery.getColumnIndex("type")));
                    animeItem.setId(rawQuery.getString(rawQuery.getColumnIndex("id")));
                    arrayList.add(animeItem);
                    rawQuery.moveToNext();
                }
                rawQuery.close();
            }
            readableDatabase.close();
        } catch (Exception ignored) {

        }
        return arrayList;
    }

    /**
     * True only when a row with this link exists and its stored link is non-empty; a row whose
     * link is "" still reads as false.
     */
    public boolean isFavorite(String link) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            String[] strArr = {link};
            Cursor query = readableDatabase.query("MovieFavorite", new String[]{"link"}, "link=?", strArr, null, null, null, null);
            if (query != null) {
                query.moveToFirst();
                String str = null;
                if (!query.isAfterLast()) {

                    str = query.getString(query.getColumnIndex("link"));
                }
                String str2 = str;
                query.close();
                return str2 != null && !str2.isEmpty();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Same check as isFavorite, run against MovieHistory.
     */
    public boolean isInHistory(String link) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            String[] strArr = {link};
            Cursor query = readableDatabase.query("MovieHistory", new String[]{"link"}, "link=?", strArr, null, null, null, null);
            if (query != null) {
                query.moveToFirst();
                String str = null;
                if (!query.isAfterLast()) {

                    str = query.getString(query.getColumnIndex("link"));
                }
                String str2 = str;
                query.close();
                return str2 != null && !str2.isEmpty();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The argument is matched against path_local, not link, so it has to be a stored file path to
     * match.
     */
    public boolean isDownloaded(String link) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            String[] strArr = {link};
            Cursor query = readableDatabase.query("MovieDownload", new String[]{"path_local"}, "path_local=?", strArr, null, null, null, null);
            if (query != null) {
                query.moveToFirst();
                String str = null;
                if (!query.isAfterLast()) {
                    str = query.getString(query.getColumnIndex("path_local"));
                }
                String str2 = str;
                query.close();
                return str2 != null && !str2.isEmpty();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * link is the primary key of MovieFavorite, MovieHistory and MovieDownload, which allows one
     * row per link. ChapterHistory and EpisodeRecent key on an autoincrement id, so a link may
     * repeat in those tables.
     */
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MovieFavorite(link Text PRIMARY KEY, name Text, thumb Text, cover Text, year_of_release Text, kind Text, total_chapter Text, content Text, type Integer, id Text )");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ChapterHistory(id Integer PRIMARY KEY AUTOINCREMENT, link Text, chapters Text )");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MovieHistory(link Text PRIMARY KEY, name Text, thumb Text, cover Text, year_of_release Text, kind Text, total_chapter Text, content Text, type Integer, date_create Text, id Text )");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS EpisodeRecent(id Integer PRIMARY KEY AUTOINCREMENT, link Text, playlist_index Integer, episode_index Integer, time_recent Integer )");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MovieDownload(link Text PRIMARY KEY, name Text, thumb Text, episode Text, date_create Text, path_local Text )");
    }

    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Rerunning the IF NOT EXISTS statements adds any table missing from an older file.
        // Existing tables keep their columns and rows.
        if (i2 != i) {
            onCreate(sQLiteDatabase);
        }
    }

    /**
     * Same mapping as addFavorite, plus date_create. An existing link is not inserted again, so
     * updateHistoryDate is the way to change its date.
     */
    public boolean addHistory(Movie animeItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("link", animeItem.getLink());
        contentValues.put("name", animeItem.getName());
        contentValues.put("thumb", animeItem.getImage());
        contentValues.put("cover", animeItem.getImage());

        contentValues.put("year_of_release", animeItem.getYear());
        contentValues.put("kind", animeItem.getKind());
        contentValues.put("total_chapter", animeItem.getChapter());
        contentValues.put("content", animeItem.getDescription());
        contentValues.put("type", Integer.valueOf(AppUtils.getSourceId(animeItem)));
        contentValues.put("date_create", animeItem.getDateCreate());

        contentValues.put("id", animeItem.getId());

        writableDatabase.insert("MovieHistory", (String) null, contentValues);
        writableDatabase.close();
        return true;
    }

    /**
     * Sets date_create for the row with this link. getHistory sorts on this text column, so an
     * entry moves up only if its new text sorts higher.
     */
    public void updateHistoryDate(String str, String str2) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date_create", str2);
        writableDatabase.update("MovieHistory", contentValues, "link=?", new String[]{str + ""});
        writableDatabase.close();
    }

    /**
     * Matches both the link and the chapter. The chapter is compared as text, so "1" and "01"
     * differ.
     */
    public boolean isChapterWatched(String str, String str2) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            String[] strArr = {str, str2 + ""};
            Cursor query = readableDatabase.query("ChapterHistory", new String[]{"chapters"}, "link=? AND chapters=?", strArr, null, null, null, null);
            if (query != null) {
                query.moveToFirst();
                String str3 = null;
                if (!query.isAfterLast()) {
                    str3 = query.getString(query.getColumnIndex("chapters"));
                }
                String tmpChapter = str3;
                query.close();
                return tmpChapter != null && !tmpChapter.isEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only link, name, thumb, episode, date and path are filled, and the episode column goes into
     * the Movie's chapter field.
     */
    public ArrayList<Movie> getDownloads() {
        ArrayList<Movie> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            // With no ORDER BY, downloads come back in SQLite's row order.
            Cursor rawQuery = readableDatabase.rawQuery("select * from MovieDownload", null);
            if (rawQuery != null) {
                rawQuery.moveToFirst();
                while (!rawQuery.isAfterLast()) {
                    Movie animeItem = new Movie();
                    animeItem.setLink(rawQuery.getString(rawQuery.getColumnIndex("link")));
                    animeItem.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    animeItem.setImage(rawQuery.getString(rawQuery.getColumnIndex("thumb")));
                    animeItem.setChapter(rawQuery.getString(rawQuery.getColumnIndex("episode")));
                    animeItem.setDateCreate(rawQuery.getString(rawQuery.getColumnIndex("date_create")));
                    animeItem.setPathLocal(rawQuery.getString(rawQuery.getColumnIndex("path_local")));
                    arrayList.add(animeItem);
                    rawQuery.moveToNext();
                }
                rawQuery.close();
            }
            readableDatabase.close();
        } catch (Exception ignored) {

        }
        return arrayList;
    }

    /**
     * Returns the chapter strings as a map whose keys and values are equal, so duplicates from
     * addChapterHistory collapse into one entry.
     */
    public HashMap<String, String> getChapterHistory(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            // Only the rows of exactly this link; a null link becomes the text "null".
            Cursor rawQuery = readableDatabase.rawQuery("select * from ChapterHistory WHERE link=?", new String[]{"" + str});
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                String string = rawQuery.getString(rawQuery.getColumnIndex("chapters"));
                hashMap.put(string, rawQuery.getString(rawQuery.getColumnIndex("chapters")));
                rawQuery.moveToNext();
            }
            rawQuery.close();
            readableDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Deletes every history row; favorites and downloads are left in place.
     */
    public void clearHistory() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("MovieHistory", null, null);
        writableDatabase.close();
    }

    /**
     * i is an offset into the date_create DESC ordering, and each call returns at most 30 movies.
     */
    public ArrayList<Movie> getHistory(int i) {
        ArrayList<Movie> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor rawQuery = readableDatabase.rawQuery("select * from MovieHistory ORDER BY date_create DESC", null);
            // An offset at or beyond the row count returns an empty list. With 45 rows, i = 30
            // gives rows 30 to 44 (15 movies), and i = 45 gives none.
            if (!(rawQuery == null || rawQuery.getCount() <= i)) {
                rawQuery.moveToPosition(i);
                while (!rawQuery.isAfterLast()) {
                    Movie animeItem = new Movie();
                    animeItem.setLink(rawQuery.getString(rawQuery.getColumnIndex("link")));
                    animeItem.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    animeItem.setImage(rawQuery.getString(rawQuery.getColumnIndex("thumb")));
                    animeItem.setYear(rawQuery.getString(rawQuery.getColumnIndex("year_of_release")));
                    animeItem.setKind(rawQuery.getString(rawQuery.getColumnIndex("kind")));
                    animeItem.setChapter(rawQuery.getString(rawQuery.getColumnIndex("total_chapter")));
                    animeItem.setDescription(rawQuery.getString(rawQuery.getColumnIndex("content")));
                    AppUtils.setSourceId(animeItem, rawQuery.getInt(rawQuery.getColumnIndex("type")));
                    animeItem.setDateCreate(rawQuery.getString(rawQuery.getColumnIndex("date_create")));
                    animeItem.setId(rawQuery.getString(rawQuery.getColumnIndex("id")));
                    arrayList.add(animeItem);
                    // The cap is checked after adding and before moving on, so the 30th movie ends
                    // the loop.
                    if (arrayList.size() >= 30) {
                        break;
                    }
                    rawQuery.moveToNext();
                }
            }
            if (rawQuery != null) rawQuery.close();
            readableDatabase.close();
        } catch (Exception ignored) {

        }
        return arrayList;
    }

    /**
     * Deletes every row for the link, however many rows addRecentEpisode has appended.
     */
    public void removeRecentEpisode(String link) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("EpisodeRecent", "link=?", new String[]{link + ""});
        writableDatabase.close();
    }

    /**
     * Appends a new row on each call instead of replacing the link's earlier one; getRecentEpisode
     * reads just one row per link.
     */
    public boolean addRecentEpisode(String link, int playlist_index, int last_ep, long currentPosition) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("link", link);
        contentValues.put("playlist_index", playlist_index);
        contentValues.put("episode_index", last_ep);
        // time_recent stores the long position as given, and getRecentEpisode reads it back with
        // getLong.
        contentValues.put("time_recent", currentPosition);

        writableDatabase.insert("EpisodeRecent", (String) null, contentValues);
        writableDatabase.close();
        return true;
    }

    /**
     * str becomes path_local, the key that isDownloaded and removeDownload match on. A second
     * download of a link that is already stored is not inserted, because link is the primary key.
     */
    public boolean addDownload(Movie animeItem, String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("link", animeItem.getLink());
        contentValues.put("name", animeItem.getName());
        contentValues.put("thumb", animeItem.getImage());
        contentValues.put("episode", animeItem.getChapter());
        contentValues.put("date_create", animeItem.getDateCreate());
        contentValues.put("path_local", str);
        writableDatabase.insert("MovieDownload", (String) null, contentValues);
        writableDatabase.close();
        return true;
    }

    /**
     * Rows are matched by their stored path, not by link.
     */
    public void removeDownload(String path) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("MovieDownload", "path_local=?", new String[]{path});
        writableDatabase.close();
    }

    /**
     * Removes every download row; this method touches no files.
     */
    public void clearDownloads() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("MovieDownload", null, null);
        writableDatabase.close();
    }
}
