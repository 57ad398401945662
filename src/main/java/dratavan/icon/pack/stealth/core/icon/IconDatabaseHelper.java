package dratavan.icon.pack.stealth.core.icon;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dratavan.icon.pack.stealth.R;

/**
 * The database of the pack's icons (table icons: _id, name, drawable), searched for suggestions.
 */
public class IconDatabaseHelper extends SQLiteOpenHelper {

    private static IconDatabaseHelper instance;
    private final Context context;

    private IconDatabaseHelper(Context context) {
        // The version is fixed at 1, so onCreate runs only when icons.db doesn't exist yet. A
        // later change to icon_pack doesn't reach a database that has already been built.
        super(context, "icons.db", null, 1);
        this.context = context;
    }

    /** The helper of the given context's application, made on first use. */
    public static synchronized IconDatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt when called with another application context, so the stored
        // context always matches the caller's application.
        if (instance == null || instance.context != app) {
            instance = new IconDatabaseHelper(app);
        }
        return instance;
    }

    /** Creates the table and fills it from the icon_pack string-array. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE icons (_id INTEGER PRIMARY KEY, name TEXT, drawable INTEGER)");
        Resources resources = context.getResources();
        for (String name : resources.getStringArray(R.array.icon_pack)) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            // A name with no matching drawable is still inserted, with drawable 0.
            values.put("drawable", resources.getIdentifier(name, "drawable", context.getPackageName()));
            db.insert("icons", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
