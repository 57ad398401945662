/*
 * Covers the launcher screens: the drawer list with install status, the apply page's cards, and
 * the page's action button. The button starts an installed launcher, opens a store page for a
 * missing one, or shows a dialog for the launcher without a page. Setup installs a single launcher
 * package on the shadow package manager, so every other listed launcher reads as not installed.
 */
package dratavan.icon.pack.stealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static final String NOVA = "com.teslacoilsw.launcher";

    /** Nova is installed, with a launcher activity; Apex and CM12 are missing. */
    @Before
    public void installNova() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName home = new ComponentName(NOVA, NOVA + ".Launcher");
        // The MAIN/LAUNCHER filter below is what makes getLaunchIntentForPackage return an intent
        // for this package; registering the activity alone would not.
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(home, filter);
    }

    /**
     * The two extras are the ones a list row passes, so the page can be opened directly without
     * going through the list.
     */
    private static ApplyActivity apply(String title, boolean installed) {
        Intent intent = new Intent().putExtra("extra_name", title).putExtra("extra_installed", installed);
        return Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
    }

    /** Taps the FAB of that launcher's apply page; returns the intent it started, if any. */
    private static Intent fab(String title, boolean installed) {
        ApplyActivity page = apply(title, installed);
        page.findViewById(R.id.fab1).performClick();
        // Returns null when the button started nothing, as for the launcher that only shows a
        // dialog.
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Reads the card_content text of the card at that row of the recycler view; setup must already
     * have laid out the rows.
     */
    private static String text(ViewGroup cards, int row) {
        return ((TextView) cards.getChildAt(row).findViewById(R.id.card_content)).getText().toString();
    }

    /** The Launchers drawer item lists each launcher with its status; a tap opens its apply page. */
    @Test
    public void listOpensApplyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.findViewWithTag(main.navigationView.getMenu().findItem(R.id.navigation_apply))
                .performClick();
        shadowOf(getMainLooper()).idle();
        ViewGroup list = main.findViewById(R.id.launcher_list);
        // There are three launcher rows, each labelled with its title, a newline and its install
        // status.
        assertEquals(3, list.getChildCount());
        assertEquals("Nova Launcher\nInstalled", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Apex Launcher\nNot installed", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        // A tap on the installed row starts ApplyActivity with that row's title and a true
        // installed flag.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Nova Launcher", started.getStringExtra("extra_name"));
        assertTrue(started.getBooleanExtra("extra_installed", false));
    }

    /** Cards: the install status with its note, then that launcher's icons and wallpaper help; up closes. */
    @Test
    public void cardsFollowInstallStatus() {
        ApplyActivity nova = apply("Nova Launcher", true);
        ViewGroup cards = nova.findViewById(R.id.recycler_view);
        // Row 0 carries the installed or not-installed note; for the installed launcher, row 2 is
        // a wallpaper help text.
        assertEquals(nova.getString(R.string.launcher_installed_note), text(cards, 0));
        assertEquals(nova.getResources().getStringArray(R.array.launcher_help_wallpaper)[0], text(cards, 2));
        nova.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(nova.isFinishing());

        cards = apply("Apex Launcher", false).findViewById(R.id.recycler_view);
        assertEquals(nova.getString(R.string.launcher_notinstalled_note), text(cards, 0));
        assertEquals(nova.getResources().getStringArray(R.array.launcher_help_icons)[1], text(cards, 1));
    }

    /** FAB: an installed launcher starts, a missing one opens its store page, CM12 (no page) a dialog. */
    @Test
    public void fabStartsStoreOrDialog() {
        // The installed launcher's button starts an intent for that launcher's own package.
        assertEquals(NOVA, fab("Nova Launcher", true).getComponent().getPackageName());
        Intent store = fab("Apex Launcher", false);
        // A missing launcher's button opens its store page as an ACTION_VIEW link.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.anddoes.launcher", store.getDataString());
        String cm12 = RuntimeEnvironment.getApplication().getString(R.string.launcher_cm12);
        // This launcher starts no activity; its button shows an alert with its not-available
        // message instead.
        assertNull(fab(cm12, false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.launcher_na_cm12), shadowOf(dialog).getMessage());
    }
}
