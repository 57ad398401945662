/*
 * Application start-up code that runs once in onCreate. It sets up a crash-reporting framework,
 * picks a cache directory, replaces the default typefaces, starts analytics and begins an
 * asynchronous download of the wallpaper manifest. It also opens the icon database when no license
 * is stored, configures the shared image loader once and launches the icon load task. The static
 * appContext is assigned inside onCreate and read by fetchWallpaperManifest and getDatabase, so
 * neither may be called before onCreate has run. The manifest response handler stores its parsed
 * results in static fields of WallpaperData and WallpaperRegistry, and other code reads them from
 * there.
 */
package dratavan.icon.pack.stealth;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import b.a.a.a.a.b.o;
import b.a.a.a.a.c.k;
import b.a.a.a.c;
import b.a.a.a.f;
import b.a.a.a.i;

import com.d.a.b.a.d;
import com.d.a.b.a.g;
import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.c.d$1;
import com.d.a.c.e;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import dratavan.icon.pack.stealth.core.icon.IconCache;
import dratavan.icon.pack.stealth.core.icon.IconDatabaseHelper;
import dratavan.icon.pack.stealth.core.icon.IconLoadTask;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperData;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperParser;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperRegistry;
import dratavan.icon.pack.stealth.ui.model.CategoryItem;
import dratavan.icon.pack.stealth.util.LicenseStore;
import dratavan.icon.pack.stealth.util.TypefaceUtil;

public class ThemeApp extends MultiDexApplication {

    /**
     * Shared image loader taken from d_2.a(), the same accessor onCreate later uses to apply the
     * configuration; a non-null b field on it is the sign that configuration has already happened.
     */
    protected static d_2 imageLoader = d_2.a();
    /**
     * Null until onCreate assigns it, so the static helpers below fail if they are used earlier.
     */
    private static Context appContext;
    /**
     * Root of the image loader's disk cache, chosen in onCreate between external storage and the
     * internal cache directory.
     */
    private File cacheDir;


    private final String TAG = "ThemeApp";

    public ThemeApp() {
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Set up Fabric with the Crashlytics kit
        c.a_2 fabricBuilder = new c.a_2(this);
        i[] kits = {new com.a.a.a_2()};
        // Kits may be given to the builder only once; a second assignment throws instead of
        // replacing them.
        if (fabricBuilder.b != null) {
            throw new IllegalStateException("Kits already set.");
        }
        fabricBuilder.b = kits;
        // With f false, the default chosen further down is the b_2((byte) 0) variant.
        fabricBuilder.f = false;
        // Each of these defaults is filled in only while its field is still null, so values set
        // earlier on the builder are kept.
        if (fabricBuilder.c == null) {
            fabricBuilder.c = k.a();
        }
        if (fabricBuilder.d == null) {
            fabricBuilder.d = new Handler(Looper.getMainLooper());
        }
        if (fabricBuilder.e == null) {
            if (fabricBuilder.f) {
                fabricBuilder.e = new b.a.a.a.b_2();
            } else {
                fabricBuilder.e = new b.a.a.a.b_2((byte) 0);
            }
        }
        if (fabricBuilder.h == null) {
            fabricBuilder.h = fabricBuilder.a.getPackageName();
        }
        if (fabricBuilder.i == null) {
            fabricBuilder.i = f.d;
        }
        // Kits are gathered into a map through c.a; without kits an empty map is used, so
        // idManager still receives a collection.
        Map kitMap;
        if (fabricBuilder.b == null) {
            kitMap = new HashMap<>();
        } else {
            kitMap = c.a(Arrays.asList(fabricBuilder.b));
        }
        o idManager = new o(fabricBuilder.a, fabricBuilder.h, fabricBuilder.g, kitMap.values());
        // Builds the framework instance from the builder fields and registers it through c.a.
        c.a(new c(fabricBuilder.a, kitMap, fabricBuilder.c, fabricBuilder.d, fabricBuilder.e, fabricBuilder.f, fabricBuilder.i, idManager));

        appContext = getApplicationContext();
        // Relative path made of three string resources joined by "/"; it is resolved against the
        // external storage root below.
        String cacheDirectory = getAppContext().getResources().getString(R.string.main_external_storage_folder) + "/" + getAppContext().getResources().getString(R.string.theme_external_storage_folder) + "/" + getAppContext().getResources().getString(R.string.cache_external_storage_folder);
        File extCacheDir = null;

        // External storage is tried only when it is mounted and e.a(appContext) returns true;
        // otherwise extCacheDir stays null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && e.a(appContext)) {
            extCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirectory);
        }



        // Uses the external folder if it already exists or can be created, and otherwise falls
        // back to the app's internal cache directory.
        if (extCacheDir != null && (extCacheDir.exists() || extCacheDir.mkdirs())) {

            cacheDir = extCacheDir;

        } else {

            cacheDir = appContext.getCacheDir();

        }

        // Four of the five system family names are mapped to the light weight, and only
        // DEFAULT_BOLD gets the regular weight.
        TypefaceUtil.overrideFont(this, "DEFAULT", "Roboto-Light.ttf");
        TypefaceUtil.overrideFont(this, "DEFAULT_BOLD", "Roboto-Regular.ttf");
        TypefaceUtil.overrideFont(this, "MONOSPACE", "Roboto-Light.ttf");
        TypefaceUtil.overrideFont(this, "SANS_SERIF", "Roboto-Light.ttf");
        TypefaceUtil.overrideFont(this, "SERIF", "Roboto-Light.ttf");
        Analytics.init(this);

        // The request is asynchronous, so the wallpaper lists stay unset or stale until the
        // response arrives.
        fetchWallpaperManifest();

        if (!LicenseStore.hasLicense(appContext)) {
            // The returned database is discarded; the call only makes the helper open it when no
            // license is stored.
            getDatabase();
        }

        Context applicationContext = getApplicationContext();


        // Guards against configuring the singleton twice if this code runs again in the same
        // process.
        boolean isInit = imageLoader.b != null;

        if (!isInit) {
            c_2.a_2 optionsBuilder = new c_2.a_2();
            optionsBuilder.g = true;
            optionsBuilder.h = true;
            optionsBuilder.i = true;
            optionsBuilder.j = d.a;
            // ARGB_8888 keeps full colour and alpha at four bytes per pixel.
            optionsBuilder.k.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The same placeholder drawable is given to both b and c of the display options.
            optionsBuilder.b = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.c = R.drawable.app_ic_wallpaper_placeholder;

            e_2.a_2 configBuilder = new e_2.a_2(applicationContext);

            // These checks only log a warning through com.d.a.c.c.c and never stop configuration.
            if (configBuilder.c != null || configBuilder.d != null) {
                com.d.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            // Both this value and configBuilder.h are set to 3 before the executors are built
            // below, which read them only when configBuilder.c or configBuilder.d is still null.
            configBuilder.g_3 = 3;
            if (configBuilder.c != null || configBuilder.d != null) {
                com.d.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.h = 3;
            // The disk cache writes into the directory chosen above.
            com.d.a.a.a.a.b_2 diskCache = new com.d.a.a.a.a.b_2(this.cacheDir);
            if (configBuilder.l > 0L || configBuilder.m > 0) {
                com.d.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            if (configBuilder.p != null) {
                com.d.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.o = diskCache;
            if (configBuilder.o != null) {
                com.d.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.p = new com.d.a.a.a.b.c();
            if (configBuilder.c != null || configBuilder.d != null) {
                com.d.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.j = g.a;
            configBuilder.t = true;

            // The display options built above become the loader's default options.
            configBuilder.s = optionsBuilder.a();

            final d_2 instance = d_2.a();

            // Executors are built from g_3, h and j only when none were supplied; otherwise e or f
            // records that a custom executor is in use.
            if (configBuilder.c == null) {
                configBuilder.c = com.d.a.b.a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.e = true;
            }
            if (configBuilder.d == null) {
                configBuilder.d = com.d.a.b.a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.f = true;
            }
            // Because o was set earlier, this fallback disk cache is not built on this path.
            if (configBuilder.o == null) {
                if (configBuilder.p == null) {
                    configBuilder.p = new com.d.a.a.a.b.b_2();
                }
                configBuilder.o = com.d.a.b.a_2.a(configBuilder.b, configBuilder.p, configBuilder.l, configBuilder.m);
            }
            if (configBuilder.n == null) {
                Context context = configBuilder.b;
                int memoryCacheSize = configBuilder.k;
                // Example: with a memory class of 64 and no large heap, the size is 64 * 1048576 /
                // 8 = 8388608 bytes.
                if (memoryCacheSize == 0) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    // An eighth of the available memory class, using the large one for large-heap apps
                    memoryCacheSize = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                            && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                            ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                configBuilder.n = new com.d.a.a.b.a.b_2(memoryCacheSize);
            }

            // When the i flag is set, the memory cache is wrapped in a_2 together with a d$1
            // instance.
            if (configBuilder.i)
                configBuilder.n = new com.d.a.a.b.a.a_2(configBuilder.n, new d$1());
            if (configBuilder.q == null)
                configBuilder.q = new com.d.a.b.d.a_2(configBuilder.b);
            if (configBuilder.r == null)
                configBuilder.r = new com.d.a.b.b.a_2(configBuilder.t);
            if (configBuilder.s == null)
                configBuilder.s = new c_2.a_2().a();

            // Hands the finished configuration to the singleton; fields still null were filled
            // with defaults just above.
            instance.a(new e_2(configBuilder, (byte) 0));



        }



        IconCache.loadTask = new IconLoadTask();
        // The context has to be assigned before execute so the task can use it.
        IconCache.loadTask.context = getAppContext();
        IconCache.loadTask.execute();
    }

    /**
     * Reads appContext directly, so it needs onCreate to have run; it returns at once, and results
     * arrive through the handler.
     */
    public static void fetchWallpaperManifest() {

        String url = appContext.getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);

        com.b.a.a.a_2 client = new com.b.a.a.a_2();

        // The progress and failure callbacks are empty, so a failed download leaves the earlier
        // wallpaper data unchanged.
        com.b.a.a.k responseHandler = new com.b.a.a.f() {

            @Override
            public final void a(int bytesWritten) {
            }

            @Override
            public final void a(JSONObject response) {

                WallpaperParser parser = new WallpaperParser();
                WallpaperData.categories = parser.parse(response);
                // WallpaperRegistry and WallpaperData end up sharing one list object rather than
                // holding copies.
                WallpaperRegistry.wallpapers = WallpaperData.categories;
                // Previews are rebuilt from scratch on each response. For example, categories A
                // (three wallpapers) and B (none) produce one preview: A's name with A's first
                // URL.
                WallpaperData.previews = new ArrayList<CategoryItem>();
                // Each category's preview is the URL of its first wallpaper; a category with no
                // wallpapers has no preview.
                for (int index = 0; index < WallpaperData.categories.size(); index++) {
                    if (WallpaperData.categories.get(index).wallpapers.isEmpty()) {
                        continue;
                    }
                    CategoryItem preview = new CategoryItem(WallpaperData.categories.get(index).name, WallpaperData.categories.get(index).wallpapers.get(0).url);
                    WallpaperData.previews.add(preview);
                }
            }

            @Override
            public final void a(Throwable error) {
            }

        };

        // Sends a GET-style request built from client.e_3 and the url through the client's HTTP
        // client and context.
        a.a.a.a.i.b.k httpClient = client.b;
        a.a.a.a.n.e httpContext = client.c_3;
        a.a.a.a.b.c.i request = new com.b.a.a.e(com.b.a.a.a_2.a(client.e_3, url));
        // Rejects the handler when a() is true and b() is false, the case the message describes.
        if (responseHandler.a() && !responseHandler.b()) {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }
        // Request values e() and j() are passed to the handler before the request is sent.
        responseHandler.a(request.e());
        responseHandler.a(request.j());
        com.b.a.a.b_2 requestTask = new com.b.a.a.b_2(httpClient, httpContext, request, responseHandler);
        // The request runs on the client's executor d; the j wrapper created next is not kept.
        client.d.submit(requestTask);
        new com.b.a.a.j(requestTask);

    }

    /**
     * Gets the helper through its getInstance accessor and returns a readable database from it.
     */
    public static SQLiteDatabase getDatabase() {
        IconDatabaseHelper dbHelper = IconDatabaseHelper.getInstance(getAppContext());
        return dbHelper.getReadableDatabase();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

}
