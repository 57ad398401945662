/*
 * Drives MainActivity through its icon entry points: a tap in the icon grid, the icon-pick intent
 * that returns a result, the search suggestion provider, and a view intent carrying an icon id.
 * Each start first waits for ThemeApp's icon load, because the grid and the lookups read
 * IconCache.icons.
 */
package dratavan.icon.pack.stealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import dratavan.icon.pack.stealth.core.icon.IconCache;
import dratavan.icon.pack.stealth.core.icon.IconState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    private static final String ICONS = "content://dratavan.icon.pack.stealth.icons/";

    /**
     * Picker mode is static state, so it is cleared before and after each test; otherwise a pick
     * test would leave later taps returning results.
     */
    @Before
    @After
    public void resetPicker() {
        IconState.setPickerMode(false);
    }

    /** Starts MainActivity with the intent, once ThemeApp's task has loaded the icons. */
    private MainActivity start(Intent intent) throws InterruptedException {
        // Waits at most 200 rounds of 25 ms, about 5 seconds, and then starts anyway.
        for (int i = 0; IconCache.icons == null && i < 200; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup before the test inspects it.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String shownIconName() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.icon_name)).getText().toString();
    }

    @Test
    public void tapOnIconShowsItsDialog() throws Exception {
        MainActivity activity = start(new Intent());
        // Clicks the drawer row whose view carries the icons menu item as its tag.
        activity.navigationView.findViewWithTag(
                activity.navigationView.getMenu().findItem(R.id.navigation_icons)).performClick();
        shadowOf(getMainLooper()).idle();
        ((GridView) activity.findViewById(R.id.icons_grid)).performItemClick(null, 1, 1);
        // Position 1 of the grid is ic_camera in the test's icon list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ic_camera", shownIconName());
    }

    /** After the pick, a normal start's tap shows the dialog again. */
    @Test
    public void pickIntentAndTapReturnTheIcon() throws Exception {
        MainActivity activity = start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        ((GridView) activity.findViewById(R.id.icons_grid)).performItemClick(null, 0, 0);
        // In pick mode, a tap at position 0 sets RESULT_OK with an icon extra and a shortcut
        // resource naming ic_browser, then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result.getParcelableExtra("icon"));
        Intent.ShortcutIconResource resource = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("dratavan.icon.pack.stealth:drawable/ic_browser", resource.resourceName);
        assertTrue(activity.isFinishing());
        // The @After reset has not run yet within this test, so a dialog here shows that a plain
        // start does not inherit pick mode.
        tapOnIconShowsItsDialog();
    }

    @Test
    public void searchSuggestsIconAndItsViewIntentShowsIt() throws Exception {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse(ICONS + SearchManager.SUGGEST_URI_PATH_QUERY + "/CAM"), null, null, null, null);
        // The query "CAM" matches ic_camera despite the difference in case, and matches only that
        // one icon.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("ic_camera", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals(R.drawable.ic_camera, cursor.getInt(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)));
        // The suggestion's intent data id is what the view uri carries after "icon/".
        String id = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(ICONS + "icon/" + id)));
        assertEquals("ic_camera", shownIconName());
    }

    @Test
    public void unknownIconIdShowsNotFound() throws Exception {
        // The id 999 names no icon, and the start answers with the not-found toast.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(ICONS + "icon/999")));
        assertEquals(activity.getString(R.string.icon_dialog_not_found), ShadowToast.getTextOfLatestToast());
    }
}
