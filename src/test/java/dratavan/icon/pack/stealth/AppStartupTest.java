package dratavan.icon.pack.stealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.d_2;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dratavan.icon.pack.stealth.core.icon.IconCache;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperData;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperItem;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperParser;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    private static final String HOST = "http://localhost:18642/wallpapers/";

    @BeforeClass
    public static void startHost() throws Exception {
        WallpaperHost.start(HOST + "manifest.json");
    }

    @After
    public void resetStatics() {
        WallpaperData.categories = null;
        WallpaperData.previews = null;
        WallpaperRegistry.wallpapers = null;
        IconCache.icons = null;
    }

    @Test
    public void startFillsWallpapersAndIcons() throws Exception {
        await(() -> WallpaperData.categories != null && IconCache.icons != null);
        ArrayList<WallpaperItem> categories = WallpaperData.categories;
        assertSame(categories, WallpaperRegistry.wallpapers);
        assertEquals(2, categories.size());
        assertEquals("Lagoon", categories.get(0).wallpapers.get(1).name);
        assertEquals(HOST + "amber.png", categories.get(1).data.get(0).url);
        assertEquals("Warm", WallpaperData.previews.get(1).name);
        assertEquals(HOST + "rose.png", WallpaperData.previews.get(0).previewUrl);
        assertEquals(6, IconCache.icons.size());
        assertTrue(IconCache.icons.contains(R.drawable.ic_browser));
    }

    @Test
    public void parserReadsCategoriesAndTheirWallpapers() throws Exception {
        ArrayList<WallpaperItem> categories = new WallpaperParser().parse(new JSONObject(
                "{'categories':[{'name':'A','wallpapers':[{'name':'a1','url':'u1'},{'name':'a2','url':'u2'}]},"
                + "{'name':'B','wallpapers':[{'name':'no url'}]}]}"));
        assertEquals(2, categories.size());
        assertEquals("A", categories.get(0).name);
        assertEquals("u2", categories.get(0).wallpapers.get(1).url);
        assertEquals("no url", categories.get(1).data.get(0).name);
        assertEquals("", categories.get(1).data.get(0).url);
    }

    @Test
    public void failedFetchCallsFailureHandler() {
        com.b.a.a.a_2 client = new com.b.a.a.a_2();
        for (String url : new String[] {HOST + "missing.json", HOST + "README.md", "http://localhost:1/"}) {
            final Object[] answer = new Object[1];
            com.b.a.a.f handler = new com.b.a.a.f() {
                public void a(int bytes) {
                }

                public void a(JSONObject response) {
                    answer[0] = response;
                }

                public void a(Throwable error) {
                    answer[0] = error;
                }
            };
            new com.b.a.a.b_2(client.b, client.c_3, new com.b.a.a.e(url), handler).run();
            shadowOf(getMainLooper()).idle();
            assertTrue(url, answer[0] instanceof Throwable);
        }
    }

    @Test
    public void loaderDownloadsOnceThenServesFromCache() throws Exception {
        String uri = HOST + "rose.png";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        List<Object> events = load(uri, view);
        long size = Files.size(Paths.get("stubs/wallpapers/rose.png"));
        assertEquals("start", events.get(0));
        assertEquals(size + "/" + size, events.get(events.size() - 2));
        Bitmap bitmap = (Bitmap) events.get(events.size() - 1);
        assertEquals(320, bitmap.getWidth());
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertTrue(d_2.a().c().a(uri).exists());
        assertEquals(Arrays.asList("start", bitmap), load(uri, view));
        d_2.a().b().n.b();
        events = load(uri, view);
        assertEquals(2, events.size());
        assertTrue(events.get(1) instanceof Bitmap);
    }

    @Test
    public void loaderReportsFailedDownload() throws Exception {
        List<Object> events = load(HOST + "missing.png", new ImageView(RuntimeEnvironment.getApplication()));
        assertEquals(com.d.a.b.a.b_2.a_2.IO_ERROR, ((com.d.a.b.a.b_2) events.get(1)).a);
    }

    /** Loads the uri into the view; the events: "start", "current/total" per read, then the bitmap or fail reason. */
    private static List<Object> load(String uri, ImageView view) throws Exception {
        final List<Object> events = new ArrayList<>();
        d_2.a().a(uri, new com.d.a.b.e.b_2(view), null, new com.d.a.b.f.c() {
            public void a(String u) {
                events.add("start");
            }

            public void a(com.d.a.b.a.b_2 failReason) {
                events.add(failReason);
            }

            public void a(View v, Bitmap loaded) {
                events.add(loaded);
            }
        }, (current, total) -> events.add(current + "/" + total));
        await(() -> !(events.get(events.size() - 1) instanceof String));
        return events;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
