/*
 * Stores recent and liked presets in two SQLite tables with the same seven-column layout: an
 * autoincrement id, then title, height, after, before, preset and premium text. Titles serve as
 * the lookup key, since isRecent, isLiked, removeRecent and toggleLike all match rows by exact
 * title. Each write method opens the database, makes its change and closes it. getLikedPresets
 * returns liked rows newest first.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallavo.lightroom.model.Recent_preset;

import java.util.ArrayList;
import java.util.List;

public class PresetDatabase extends SQLiteOpenHelper {

    /**
     * These CREATE statements are shared by onCreate and onUpgrade, so both paths build identical
     * tables.
     */
    public String  likeTableSql;
    public String recentTableSql;

    public PresetDatabase(Context context) {
        // Schema version 1. Raising this number makes SQLite call onUpgrade for existing
        // databases, which drops both tables and creates them again.
        super(context, "Recent_preset.db", null, 1);
        this.recentTableSql = "CREATE TABLE table_recent(recent_id INTEGER PRIMARY KEY AUTOINCREMENT,recent_title TEXT,recent_height TEXT,recent_after TEXT,recent_before TEXT,recent_preset TEXT,recent_premium TEXT )";
        this.likeTableSql = "CREATE TABLE table_like(like_id INTEGER PRIMARY KEY AUTOINCREMENT,like_title TEXT,like_height TEXT,like_after TEXT,like_before TEXT,like_preset TEXT,like_premium TEXT )";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(this.recentTableSql);
        db.execSQL(this.likeTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops both tables together with their rows before recreating them, so stored
        // recents and likes are discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS table_recent");
        db.execSQL("DROP TABLE IF EXISTS table_like");
        db.execSQL(this.recentTableSql);
        db.execSQL(this.likeTableSql);


    }

    /**
     * No duplicate check is made. Adding the same title twice leaves two rows, which isRecent
     * counts and removeRecent deletes together.
     */
    public void addRecent(String title, String height, String after, String before, String preset, String premium) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("recent_title", title);
        values.put("recent_height", height);
        values.put("recent_after", after);
        values.put("recent_before", before);
        values.put("recent_preset", preset);
        values.put("recent_premium", premium);
        db.insert("table_recent", null, values);
        db.close();
    }

    /**
     * Flips the like state of a title and returns the new state. With no row for "X" it inserts
     * one and returns true; a second call finds that row, deletes every row titled "X" and returns
     * false.
     */
    public Boolean toggleLike(String title, String height, String after, String before, String preset, String premium) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("select *  FROM table_like WHERE like_title = ?;", new String[]{title});
        // The cursor is used only for its count and is closed before either the insert or the
        // delete.
        if (cursor.getCount() == 0) {
            cursor.close();
            SQLiteDatabase db2 = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("like_title", title);
            values.put("like_height", height);
            values.put("like_after", after);
            values.put("like_before", before);
            values.put("like_preset", preset);
            values.put("like_premium", premium);
            db2.insert("table_like", null, values);
            db2.close();
            return true;
        }
        cursor.close();
        SQLiteDatabase db3 = getWritableDatabase();
        db3.delete("table_like", "like_title=?", new String[]{title});
        db3.close();
        return false;
    }

    public void removeRecent(String title) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("table_recent", "recent_title=?", new String[]{title});
        db.close();
    }

    /**
     * Returns true when at least one row has exactly this title, and the cursor is closed on both
     * paths.
     */
    public boolean isRecent(String title) {
        Cursor cursor = getWritableDatabase().rawQuery("select *  FROM table_recent WHERE recent_title = ?;", new String[]{title});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public boolean isLiked(String title) {
        Cursor cursor = getWritableDatabase().rawQuery("select *  FROM table_like WHERE like_title = ?;", new String[]{title});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public List<Recent_preset> getLikedPresets() {
        SQLiteDatabase db = getReadableDatabase();
        List<Recent_preset> presetArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM table_like ORDER BY like_id DESC", null);
        // Columns are read by position in creation order, so index 0 is the id and 6 the premium
        // value, and the id reaches Recent_preset as a string. An empty table yields an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                presetArrayList.add(new Recent_preset(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return presetArrayList;
    }

}
