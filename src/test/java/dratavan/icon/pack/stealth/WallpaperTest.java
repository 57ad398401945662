/*
 * Robolectric tests of the wallpaper flow against WallpaperHost, which serves files from
 * stubs/wallpapers over HTTP. served() starts the host, clears WallpaperRegistry and fetches the
 * manifest again. full() opens WallpaperFullActivity for one item and waits for its scaled bitmap.
 * await() bridges the downloads that finish on other threads by idling the main looper until a
 * condition holds. The tests cover the grid, download progress and FAB colours, saving with
 * permission, applying through CropImageActivity to WallpaperManager, failures, the set-wallpaper
 * intent, cropAndScale sizes and the offline dialog.
 */
package dratavan.icon.pack.stealth;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.*;
import android.os.Environment;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import dratavan.icon.pack.stealth.core.wallpaper.*;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperScaler.ScaleMode;
import dratavan.icon.pack.stealth.core.wallpaper.crop.CropImageActivity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until done, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each idle, so one that already holds returns at once.
        // Otherwise the loop sleeps 20 ms per round, and the assertion fails once 10 s have
        // passed.
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String toast() {
        // A toast posted from a callback shows only after the looper runs it.
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    /** The served manifest's first category, as the app fetches and joins it. */
    private ArrayList<WallpaperData> served() throws Exception {
        // Later calls return at once because the host already runs.
        WallpaperHost.start(app.getString(R.string.config_wallpaper_manifest_url_xxhdpi));
        // Clearing the registry makes await() wait for this fetch rather than accept a list left
        // by an earlier test.
        WallpaperRegistry.wallpapers = null;
        ThemeApp.fetchWallpaperManifest();
        await(() -> WallpaperRegistry.wallpapers != null);
        return WallpaperRegistry.wallpapers.get(0).wallpapers;
    }

    private WallpaperFullActivity full(WallpaperData w) throws Exception {
        WallpaperFullActivity a = start(WallpaperFullActivity.class, new Intent().putExtra("wallpaper_activity_data", w));
        // With a null URL (the offline test) nothing is downloaded, so there is nothing to wait
        // for.
        if (w.url != null) await(() -> a.scaledBitmap != null);
        return a;
    }

    /** Rose (one solid colour) under a url of its own, so that no cache holds it. */
    private WallpaperData rose() throws Exception {
        WallpaperData w = served().get(0);
        // A unique query string, such as "?123456789", makes each call's URL new, so no URL-keyed
        // cache can answer it. The host ignores the query because it maps only the path to a file.
        w.url += "?" + System.nanoTime();
        return w;
    }

    @Test
    public void gridOfServedWallpapersOpensTheTappedOne() throws Exception {
        ArrayList<WallpaperData> walls = served();
        MainActivity main = start(MainActivity.class, null);
        main.onClick(main.findViewById(R.id.fab_home));
        shadowOf(getMainLooper()).idle();
        GridView grid = (GridView) main.getFragmentManager().findFragmentByTag("wallpaper").getView();
        // One grid child is expected per served wallpaper.
        assertEquals(walls.size(), grid.getChildCount());
        ImageView thumb = (ImageView) grid.getChildAt(1);
        // Waits until the second thumbnail's bitmap has reached its loaded height of 480.
        await(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight() == 480);
        grid.performItemClick(thumb, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperFullActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the tapped WallpaperData as a Serializable extra.
        assertEquals(walls.get(1).url, ((WallpaperData) open.getSerializableExtra("wallpaper_activity_data")).url);
    }

    @Test
    public void downloadShowsProgressThenFabsTakeVibrantColour() throws Exception {
        WallpaperData w = rose();
        WallpaperFullActivity a = full(w);
        assertFalse(a.loadingDialog.isShowing());
        android.view.View d = a.loadingDialog.g();
        // After a completed download, the dialog's bar is at 100 and the total reads "1 KB".
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.progressHorizontal)).getProgress());
        assertEquals("1 KB", ((TextView) d.findViewById(R.id.total)).getText().toString());
        // The FAB backgrounds become ShapeDrawables once their colour is picked. Rose is a single
        // colour, so each FAB's colour must equal the image's pixel at (0, 0).
        await(() -> a.findViewById(R.id.fab_back).getBackground() instanceof ShapeDrawable);
        for (int id : new int[] {R.id.fab_apply, R.id.fab_save, R.id.fab_back}) {
            assertEquals(a.originalBitmap.getPixel(0, 0),
                    ((ShapeDrawable) a.findViewById(id).getBackground()).getPaint().getColor());
        }
        // Opening the same URL a second time creates no loading dialog.
        assertNull(full(w).loadingDialog);
    }

    @Test
    public void saveCopiesTheImageOncePermitted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallpaperFullActivity a = full(rose());
        a.findViewById(R.id.fab_save).performClick();
        // The first save without permission asks for it with request code 2; -1 is
        // PackageManager.PERMISSION_DENIED.
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(2, null, new int[] {-1});
        assertEquals("Permission was Denied", toast());
        // Once permission is granted, a save runs straight away and writes Rose.png under
        // Dratavan/Stealth/Wallpapers.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.fab_save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Dratavan/Stealth/Wallpapers/Rose.png");
        // The bytes must match the served file exactly, so the image is copied as it is, not
        // re-encoded.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/wallpapers/rose.png")), Files.readAllBytes(saved.toPath()));
        // The toast is wallpaper_toast_saved followed directly by the saved path.
        assertEquals(a.getString(R.string.wallpaper_toast_saved) + saved, toast());
    }

    @Test
    public void applyGoesThroughCropScreenToTheWallpaper() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperFullActivity a = full(rose());
        a.findViewById(R.id.fab_apply).performClick();
        // Apply starts the crop screen for a result and finishes the full-screen activity.
        await(a::isFinishing);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // Robolectric records started activities without launching them, so the crop activity is
        // built here from the recorded intent.
        CropImageActivity c = start(CropImageActivity.class, crop);
        c.findViewById(R.id.crop_set).performClick();
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The bitmap set on WallpaperManager must have the full activity's target size and keep
        // Rose's colour.
        assertEquals(a.targetWidth + "x" + a.targetHeight, size(set));
        assertEquals(a.originalBitmap.getPixel(0, 0), set.getPixel(0, 0));
        // The crop's "output" extra is a file Uri, and that file must exist after setting.
        assertTrue(new File(((Uri) crop.getParcelableExtra("output")).getPath()).exists());
        assertTrue(c.isFinishing());
    }

    /** A failed download closes its dialog with an error; apply without an image shows one too. */
    @Test
    public void failedDownloadAndApplyWithoutImageShowErrors() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperData w = rose();
        // Replacing "rose" with "none" points at a file that does not exist, so the host answers
        // 404.
        w.url = w.url.replace("rose", "none");
        WallpaperFullActivity a = start(WallpaperFullActivity.class, new Intent().putExtra("wallpaper_activity_data", w));
        await(() -> !a.loadingDialog.isShowing());
        assertEquals(a.getString(R.string.wallpaper_download_error), toast());
        // Apply with no image shows a preparing dialog, then an error toast, and leaves the
        // activity open.
        a.findViewById(R.id.fab_apply).performClick();
        Dialog preparing = ShadowDialog.getLatestDialog();
        await(() -> !preparing.isShowing());
        assertEquals(a.getString(R.string.wallpaper_error), toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void setWallpaperIntentShowsWallpapersAfterLoadingElseRetry() throws Exception {
        served();
        // Two passes: the first keeps the list from served(); the second clears it, which must
        // lead to the retry screen.
        for (boolean listed : new boolean[] {true, false}) {
            if (!listed) WallpaperRegistry.wallpapers = null;
            // An ACTION_SET_WALLPAPER start shows the "loading" fragment first; 3 s of looper time
            // later it is replaced.
            FragmentManager fm = start(MainActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).getFragmentManager();
            assertNotNull(fm.findFragmentByTag("loading"));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNotNull(fm.findFragmentByTag(listed ? "wallpaper" : "retry"));
            // fromSetWallpaper is static and must be true only when the wallpaper list is shown.
            assertEquals(listed, WallpaperState.fromSetWallpaper);
        }
    }

    /**
     * The helper sizes a blank w×h bitmap against a target of 800×600.
     */
    private static String to800x600(int w, int h) {
        return size(WallpaperFullActivity.cropAndScale(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), 800, 600));
    }

    @Test
    public void cropAndScaleMatchesItsJavadocExamples() {
        // ScaleMode.current is static, so the mode is set here rather than left to whatever an
        // earlier test chose.
        ScaleMode.current = ScaleMode.CENTER_CROP;
        // A tall 1000×2000 source ends at exactly 800×600, while a wide 1000×500 one keeps its 2:1
        // ratio at a height of 600, giving 1200×600.
        assertEquals("800x600", to800x600(1000, 2000));
        assertEquals("1200x600", to800x600(1000, 500));
    }

    @Test
    public void offlineShowsNoConnectionDialogWhoseOkCloses() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // An empty WallpaperData has a null URL, so full() does not wait for a download; the OK
        // button of the no-connection dialog must finish the activity.
        WallpaperFullActivity a = full(new WallpaperData());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.noconnection), shadowOf(d).getTitle());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
