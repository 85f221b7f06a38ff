// Stand-in for an obfuscated datatransport event database closed by transport/TransportComponent (no library serves it).
package persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventStoreDatabase extends SQLiteOpenHelper {

    public EventStoreDatabase(Context context) {
        super(context, "event_store.db", null, 1);
    }

    /** No caller reads or writes a table, so the database starts empty. */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
