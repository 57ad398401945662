/*
 * Read-only ContentProvider that answers search-suggestion queries from the icons table through
 * IconDatabaseHelper. insert, update and delete change nothing, and getType returns null.
 */
package dratavan.icon.pack.stealth.core.icon;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Search suggestions over the icon database. .../search_suggest_query/text gives the icons whose
 * name contains the text; .../icon/id gives that one icon. Both have the suggestion columns.
 */
public class IconSuggestionProvider extends ContentProvider {

    /**
     * The aliases expose the stored columns under SearchManager's suggestion names: the name is
     * the suggestion text, the drawable id its icon, and the row id its intent data.
     */
    private static final String[] COLUMNS = {"_id",
            "name AS " + SearchManager.SUGGEST_COLUMN_TEXT_1,
            "drawable AS " + SearchManager.SUGGEST_COLUMN_ICON_1,
            "_id AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<String> path = uri.getPathSegments();
        // selectionArgs, when given, win over the second path segment.
        String text = selectionArgs != null ? selectionArgs[0] : path.size() > 1 ? path.get(1) : "";
        // Any first segment other than the suggest-query path is an id lookup, e.g. .../icon/12
        // matches _id = 12, while a search for cam matches name LIKE %cam%; both are ordered by
        // name.
        boolean search = SearchManager.SUGGEST_URI_PATH_QUERY.equals(path.get(0));
        return IconDatabaseHelper.getInstance(getContext()).getReadableDatabase().query("icons",
                COLUMNS, search ? "name LIKE ?" : "_id = ?",
                new String[]{search ? "%" + text + "%" : text}, null, null, "name");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
