/*
 * Checks what ThemeApp's start loads from a local wallpaper host: the categories, the previews
 * derived from them and the icon list. It also checks the JSON parser separately on an inline
 * document. The loads finish off the test thread, so the startup test polls while draining the
 * main looper.
 */
package dratavan.icon.pack.stealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dratavan.icon.pack.stealth.core.icon.IconCache;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperData;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperItem;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperParser;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    private static final String HOST = "http://localhost:18642/wallpapers/";

    /**
     * The host is started once for the whole class and serves the manifest that the start-up load
     * reads.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        WallpaperHost.start(HOST + "manifest.json");
    }

    /**
     * These lists are static, so a value left filled by one test would let the next test's wait
     * pass at once.
     */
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
        // The categories and the registry hold the very same list object, not a copy.
        assertSame(categories, WallpaperRegistry.wallpapers);
        assertEquals(3, categories.size());
        assertEquals(2, WallpaperData.previews.size());
        assertEquals("Lagoon", categories.get(0).wallpapers.get(1).name);
        assertEquals(HOST + "amber.png", categories.get(1).data.get(0).url);
        assertEquals("Warm", WallpaperData.previews.get(1).name);
        assertEquals(HOST + "rose.png", WallpaperData.previews.get(0).previewUrl);
        assertEquals(6, IconCache.icons.size());
        assertTrue(IconCache.icons.contains(R.drawable.ic_browser));
    }

    @Test
    public void parserReadsCategoriesAndTheirWallpapers() throws Exception {
        // org.json accepts the single-quoted strings here. The second category's wallpaper has no
        // url, which shows that a missing url reads back as an empty string.
        ArrayList<WallpaperItem> categories = new WallpaperParser().parse(new JSONObject(
                "{'categories':[{'name':'A','wallpapers':[{'name':'a1','url':'u1'},{'name':'a2','url':'u2'}]},"
                + "{'name':'B','wallpapers':[{'name':'no url'}]}]}"));
        assertEquals(2, categories.size());
        assertEquals("A", categories.get(0).name);
        assertEquals("u2", categories.get(0).wallpapers.get(1).url);
        assertEquals("no url", categories.get(1).data.get(0).name);
        assertEquals("", categories.get(1).data.get(0).url);
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so that results
     * posted there are delivered.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
