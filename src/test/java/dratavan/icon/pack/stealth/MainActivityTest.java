/*
 * Robolectric tests that drive MainActivity through its navigation drawer, the back button,
 * recreation, the first-start changelog and the wallpaper screen's offline and no-list branches.
 * start() builds a fresh activity before each test. tap() opens the drawer from the up button,
 * clicks a drawer row and then advances the looper clock. assertScreen() checks the fragment in
 * R.id.container and the action bar title together. WallpaperRegistry.wallpapers and
 * MainActivity.selectedWallpaper are static and shared by all tests in the JVM, so a test sets
 * them itself before acting.
 */
package dratavan.icon.pack.stealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.AppBarLayout;
import android.webkit.WebView;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;

import dratavan.icon.pack.stealth.core.wallpaper.WallpaperItem;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperRegistry;
import dratavan.icon.pack.stealth.fragments.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // selectedWallpaper is static, so without this reset a value left by an earlier test would
        // carry into this test's activity.
        MainActivity.selectedWallpaper = null;
        // setup() takes the activity through create, start and resume, so the first fragment and
        // any startup dialog already exist when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Opens the drawer with the up button and taps the item's row; the drawer closes after 150 ms. */
    private void tap(int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.drawerLayout.c());
        // A drawer row is found by its tag, which is the row's MenuItem, and clicked the way a
        // user's tap would be.
        activity.navigationView.findViewWithTag(activity.navigationView.getMenu().findItem(id)).performClick();
        // The paused main looper runs delayed tasks only when its clock moves; idleFor(200 ms)
        // moves it past the drawer's delayed close, which a plain idle() would not run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.drawerLayout.c());
    }

    private void assertScreen(MainActivity activity, Class<?> screen, int title) {
        // isInstance also accepts a subclass of the expected fragment.
        assertTrue(screen.isInstance(activity.getFragmentManager().findFragmentById(R.id.container)));
        assertEquals(activity.getString(title), activity.actionBar.getTitle());
    }

    private String title(Dialog dialog) {
        // The dialog must be an AlertDialog (or a subclass); any other dialog makes the cast throw
        // ClassCastException.
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    @Test
    public void drawerItemsShowTheirScreens() {
        assertScreen(activity, HomeFragment.class, R.string.drawer_home);
        // The registry must hold a list before the wallpaper screen can open; a single blank item
        // is enough, while a null list leads to the retry screen instead (see the last test).
        WallpaperRegistry.wallpapers = new ArrayList<WallpaperItem>();
        WallpaperRegistry.wallpapers.add(new WallpaperItem());
        int[] ids = {R.id.navigation_apply, R.id.navigation_wallpaper, R.id.navigation_icons,
                R.id.navigation_request, R.id.navigation_sub_contact, R.id.navigation_home};
        Class<?>[] screens = {LauncherFragment.class, WallpaperFragment.class, IconsFragment.class,
                RequestFragment.class, ContactFragment.class, HomeFragment.class};
        int[] titles = {R.string.drawer_launcher, R.string.drawer_wallpaper, R.string.drawer_icons,
                R.string.drawer_request, R.string.drawer_contact, R.string.drawer_home};
        // The three arrays are parallel, so index i pairs a drawer id with its fragment and title;
        // the last entry returns to home.
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertScreen(activity, screens[i], titles[i]);
            // The contact screen has its own FAB; a click must start an ACTION_SENDTO intent whose
            // data is "mailto:" followed by app_email.
            if (ids[i] == R.id.navigation_sub_contact) {
                activity.contactFab.performClick();
                Intent mail = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_SENDTO, mail.getAction());
                assertEquals("mailto:" + activity.getString(R.string.app_email), mail.getDataString());
            }
        }
        // "More" starts an outside ACTION_VIEW intent instead of changing the screen, and the
        // changelog row opens a dialog instead of a fragment.
        tap(R.id.navigation_more);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        tap(R.id.navigation_sub_changelog);
        assertEquals(activity.getString(R.string.changelog), title(ShadowDialog.getLatestDialog()));
    }

    /** Back closes an open drawer only; otherwise it goes home, and from home it leaves. */
    @Test
    public void backFromAScreenReturnsHome() {
        tap(R.id.navigation_request);
        activity.onBackPressed();
        // Going back to home is committed through the main looper, so the looper is idled before
        // the screen is checked.
        shadowOf(getMainLooper()).idle();
        assertScreen(activity, HomeFragment.class, R.string.drawer_home);
        // The checked drawer item follows the screen, so going back home must check item 0 again.
        assertTrue(activity.navigationView.getMenu().getItem(0).isChecked());
        // With the drawer open, back only closes the drawer; the activity must not be finishing
        // yet.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.c());
        assertFalse(activity.isFinishing());
        // From home with the drawer closed, a second back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationKeepsTitleCheckedItemAndScrollFlags() {
        tap(R.id.navigation_icons);
        // recreate() destroys the activity and builds a new one from its saved state, so the next
        // assertions check restored values rather than values kept on the old object.
        controller.recreate();
        MainActivity again = controller.get();
        assertNotSame(activity, again);
        assertScreen(again, IconsFragment.class, R.string.drawer_icons);
        // The restored checked item is the one at index 3.
        assertTrue(again.navigationView.getMenu().getItem(3).isChecked());
        // With this project's flag values, SCROLL (1) | ENTER_ALWAYS (4) = 5 is the expected
        // value.
        assertEquals(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS,
                ((AppBarLayout.LayoutParams) again.toolbar.getLayoutParams()).getScrollFlags());
    }

    @Test
    public void changelogShowsOnTheFirstStartOfAVersionOnly() throws Exception {
        // Each Robolectric test starts with empty app data, so the setup() in start() counts as
        // the first start, and the latest dialog is the changelog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.changelog), title(dialog));
        WebView page = (WebView) dialog.g().findViewById(R.id.webview);
        // The WebView shadow records the last URL loaded rather than rendering it.
        assertEquals("file:///android_asset/changelog_light.html", shadowOf(page).getLastLoadedUrl());
        GridView grid = (GridView) dialog.g().findViewById(R.id.icon_grid);
        for (long end = System.currentTimeMillis() + 5000; grid.getAdapter() == null
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());

        // A second activity in the same test sees that this version's start is already recorded,
        // so only the first changelog dialog has been shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineWallpapersShowNoConnectionDialog() {
        // A null active network makes the ConnectivityManager shadow report no connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(R.id.navigation_wallpaper);
        assertEquals(activity.getString(R.string.noconnection), title(ShadowDialog.getLatestDialog()));
        assertScreen(activity, HomeFragment.class, R.string.drawer_home);
        activity.findViewById(R.id.fab_home).performClick();
        // The home FAB adds one more dialog: three in all, counting the startup changelog and the
        // no-connection dialog from the drawer tap.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withNoWallpaperListWallpapersShowRetry() {
        WallpaperRegistry.wallpapers = null;
        tap(R.id.navigation_wallpaper);
        assertScreen(activity, RetryFragment.class, R.string.retry);
    }
}
