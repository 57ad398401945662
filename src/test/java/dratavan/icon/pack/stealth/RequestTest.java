/*
 * Robolectric tests of the icon request screen. openRequest() registers two launcher activities
 * with the package manager shadow, opens Request from the drawer and checks that the themed app is
 * not listed. The tests then check that a checked app ends up in a zip attached to a mail chooser,
 * and that sending with nothing checked gives a toast. openRequest() must run first in each test,
 * because it registers the apps before it builds MainActivity (so the list query can find them)
 * and it sets the main field.
 */
package dratavan.icon.pack.stealth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import dratavan.icon.pack.stealth.fragments.RequestFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private MainActivity main;

    /** Camera (themed in appfilter.xml) and Notes can be launched; opens Request, returns Notes' box. */
    private CheckBox openRequest() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // ACTION_MAIN plus CATEGORY_LAUNCHER is the filter that home-screen apps declare, so a
        // launcher query finds both components.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String c : new String[]{"com.android.camera2/com.android.camera.CameraLauncher", "org.notes/.Main"}) {
            ComponentName name = ComponentName.unflattenFromString(c);
            // The activity must be registered before an intent filter can be attached to it.
            pm.addActivityIfNotPresent(name);
            pm.addIntentFilterForActivity(name, launcher);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row is clicked directly without opening the drawer first.
        main.navigationView.findViewWithTag(main.navigationView.getMenu().findItem(R.id.navigation_request)).performClick();
        // Idling runs the work posted to the main looper that fills request_list.
        shadowOf(getMainLooper()).idle();
        ViewGroup list = (ViewGroup) main.findViewById(R.id.request_list);
        CheckBox notes = null;
        // Each row's checkbox carries its app's ResolveInfo as its tag. notes keeps the matching
        // box and stays null if Notes is missing, so a caller's setChecked would then throw a
        // NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.request_check);
            String pkg = ((ResolveInfo) box.getTag()).activityInfo.packageName;
            assertNotEquals("com.android.camera2", pkg);
            notes = pkg.equals("org.notes") ? box : notes;
        }
        return notes;
    }

    @Test
    public void checkedAppIsZippedAndMailed() throws Exception {
        // External storage must report itself mounted so that the zip can be written under
        // RequestFragment.requestDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openRequest().setChecked(true);
        main.findViewById(R.id.fab_request).performClick();
        Intent chooser = null;
        for (long end = System.currentTimeMillis() + 10000; chooser == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            chooser = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file name is Build.DEVICE, a dash and Build.VERSION.RELEASE; for example, device
        // "foo" with release "9" gives foo-9.zip.
        File zip = new File(RequestFragment.requestDirectory, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
        assertEquals(Uri.fromFile(zip), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("org.notes/org.notes.Main"));
        try (ZipFile z = new ZipFile(zip)) {
            // Two entries are expected for one checked app: its icon and appfilter.xml. The icon
            // name is the flattened component in lower case, with dots and the slash turned into
            // underscores: org.notes/org.notes.Main becomes org_notes_org_notes_main.png.
            assertEquals(2, z.size());
            assertNotNull(z.getEntry("org_notes_org_notes_main.png"));
            assertTrue(new String(z.getInputStream(z.getEntry("appfilter.xml")).readAllBytes(), "UTF-8")
                    .contains("<item component=\"ComponentInfo{org.notes/org.notes.Main}\""));
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog is the progress dialog; it must already be dismissed once the chooser
        // has started.
        assertEquals(main.getString(R.string.request_progress), shadowOf((AlertDialog) progress).getTitle());
        assertFalse(progress.isShowing());
    }

    @Test
    public void nothingCheckedAsksForAnApp() throws Exception {
        openRequest();
        main.findViewById(R.id.fab_request).performClick();
        shadowOf(getMainLooper()).idle();
        // With no box checked, a request_none toast appears and no activity is started.
        assertEquals(main.getString(R.string.request_none), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
