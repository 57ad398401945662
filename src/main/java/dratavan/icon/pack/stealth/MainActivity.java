/*
 * Hosts the icon pack's screens in one activity. It picks the theme, then sets up the toolbar,
 * navigation drawer and floating buttons, and swaps fragments into a container through
 * replaceFragment and showFragment. Those two methods keep selectedIndex, scrollable and the
 * toolbar title in step, and the title decides which floating button shows. Incoming intents
 * (search results, set-wallpaper requests and icon-pick requests from launchers) are routed to
 * dialogs or screens by handleIntent. Static state is shared with other classes: currentActivity,
 * selectedWallpaper, WallpaperRegistry.wallpapers, IconCache.icons and IconState.pickerMode. As
 * the request callback, it shows the icon dialog and sends the request mail.
 */
package dratavan.icon.pack.stealth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.h;
import com.d.a.b.d_2;
import com.google.android.gms.analytics.HitBuilders;
import com.systembar.tint.TintManager;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.fragments.ContactFragment;
import dratavan.icon.pack.stealth.fragments.HomeFragment;
import dratavan.icon.pack.stealth.fragments.IconsFragment;
import dratavan.icon.pack.stealth.fragments.LauncherFragment;
import dratavan.icon.pack.stealth.fragments.LoadingFragment;
import dratavan.icon.pack.stealth.fragments.RequestFragment;
import dratavan.icon.pack.stealth.fragments.RequestFragment.RequestCallback;
import dratavan.icon.pack.stealth.fragments.RetryFragment;
import dratavan.icon.pack.stealth.fragments.WallpaperFragment;
import dratavan.icon.pack.stealth.core.icon.IconApplier;
import dratavan.icon.pack.stealth.core.icon.IconCache;
import dratavan.icon.pack.stealth.core.icon.IconState;
import dratavan.icon.pack.stealth.core.wallpaper.ConnectivityUtil;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperItem;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperRegistry;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperState;
import dratavan.icon.pack.stealth.dialog.IconDialogFragment;
import dratavan.icon.pack.stealth.dialog.IconGridLoader;
import dratavan.icon.pack.stealth.util.PrefsUtils;
import dratavan.icon.pack.stealth.util.ScrollAwareFABBehavior;
import dratavan.icon.pack.stealth.util.ThemeUtil;

/**
 * Listens for the home FAB's clicks itself and serves as the request screen's callback for the
 * icon dialog and the request mail.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, RequestCallback{

    /**
     * Sent as the screen value with the tracker in onCreate and as the event label in onStart.
     */
    private final String tag = "MainActivity";
    /**
     * Taken when the activity is constructed and used for the icon dialog's show and lookup; the
     * two fragment-swapping methods ask for the manager again on each call instead.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Bundle key under which selectedWallpaper is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String listCacheKey = "list_cache";

    public Toolbar toolbar;
    public ActionBar actionBar;

    /**
     * Refreshed from WallpaperRegistry.wallpapers each time a wallpaper screen is opened, in all
     * three places that open one.
     */
    public ArrayList<WallpaperItem> wallpapers;
    /**
     * Static, so it outlives this instance; each path that opens the wallpaper screen sets it to
     * the first item of the registry list.
     */
    public static WallpaperItem selectedWallpaper;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;

    /**
     * Mirrors the scroll flag of the last fragment swap, is saved under collapseStateKey, and
     * after a restore decides the toolbar's scroll flags again.
     */
    boolean scrollable;

    /**
     * Used only for the short delay after a drawer selection; delayHandler below carries the
     * three-second waits and is the one onDestroy clears.
     */
    Handler handler = new Handler();

    private ProgressBar progressSpinner;

    FloatingActionButton homeFab;
    FloatingActionButton requestFab;
    FloatingActionButton contactFab;

    /**
     * Drawer position of the shown screen: 0 home, 1 launcher, 2 wallpaper, 3 icons, 4 request,
     * and 99 for screens with no drawer entry (contact, retry, changelog). The back button and the
     * menu check marks both read it.
     */
    int selectedIndex;
    /**
     * Keys for the instance-state bundle; the title and collapse keys are read only in
     * onRestoreInstanceState.
     */
    private String selectedStateKey = "state_selected";
    private String titleStateKey = "state_selected_title";
    private String collapseStateKey = "state_selected_collapse";

    /**
     * Set in onCreate and used as the context for dialogs and connectivity checks made from
     * listeners. A later instance overwrites it, and onDestroy clears it.
     */
    public static Activity currentActivity;
    /**
     * Holds the delayed loading runnables from handleIntent, so onDestroy can drop the ones still
     * pending.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A themetype resource of 0 selects theme type 0, and any other value selects type 1. Both
        // steps run before super.onCreate and setContentView, so whatever they set is in place
        // when the layout inflates.
        if(getResources().getInteger (R.integer.themetype) == 0) {
            ThemeUtil.initTheme(this, 0);
        } else{
            ThemeUtil.initTheme(this, 1);
        }
        ThemeUtil.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Analytics.getInstance().getTracker(Analytics.TrackerName.APP).a("&cd", tag);

        // initialize toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before getSupportActionBar can return it for
        // the title and drawer indicator set below.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.app_ic_drawer_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // up to KitKat make the status bar translucent and tint it
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            TintManager tintManager = new TintManager(this);
            tintManager.enableStatusTint();
            tintManager.applyStatusTint();
        }

        // initialize navigation drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Every menu id listed below returns true; an id not matched by any case returns false.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        boolean handled = false;
                        // Posted with a 150 ms delay for every selection, so this call on the
                        // drawer layout runs after the switch below has already started the new
                        // screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawerLayout.a(false);
                            }
                        }, 150);

                        switch (menuItem.getItemId()) {
                            case R.id.navigation_home:
                                menuItem.setChecked(true);
                                replaceFragment(new HomeFragment(), "home",
                                        false, 0, getString(R.string.drawer_home));
                                handled = true;
                                break;

                            case R.id.navigation_apply:
                                menuItem.setChecked(true);
                                replaceFragment(new LauncherFragment(), "launcher",
                                        true, 1, getString(R.string.drawer_launcher));
                                handled = true;
                                break;

                            case R.id.navigation_wallpaper:
                                // Offline: only the no-connection dialog shows, the item stays
                                // unchecked and the screen is unchanged, though the event still
                                // counts as handled.
                                if(!ConnectivityUtil.isConnected(currentActivity)) {
                                    showNoConnectionDialog();
                                }
                                else{
                                    // A null list means the wallpapers are not loaded, so the
                                    // retry screen opens at position 99 and the drawer item stays
                                    // unchecked.
                                    if(WallpaperRegistry.wallpapers == null){
                                        replaceFragment(new RetryFragment(), "retry",
                                                false, 99, getString(R.string.retry));
                                    }else {
                                        menuItem.setChecked(true);

                                        WallpaperFragment wallpaperFragment = new WallpaperFragment();
                                        Bundle bundle = new Bundle();
                                        wallpapers = WallpaperRegistry.wallpapers;
                                        selectedWallpaper = wallpapers.get(0);
                                        // The bundle key is the same string used by onClick and
                                        // handleIntent, so all three paths open the wallpaper
                                        // screen with the same argument.
                                        bundle.putSerializable("WallpaperFrag_data", selectedWallpaper.data);
                                        wallpaperFragment.setArguments(bundle);

                                        replaceFragment(wallpaperFragment, "wallpaper",
                                                true, 2, getString(R.string.drawer_wallpaper));
                                    }
                                }
                                handled = true;
                                break;

                            case R.id.navigation_icons:
                                menuItem.setChecked(true);
                                replaceFragment(new IconsFragment(), "icons",
                                        true, 3, getString(R.string.drawer_icons));
                                handled = true;
                                break;

                            case R.id.navigation_request:
                                menuItem.setChecked(true);
                                replaceFragment(new RequestFragment(), "icon_request",
                                        true, 4, getString(R.string.drawer_request));
                                handled = true;
                                break;

                            // Opens an external page through ACTION_VIEW. The fragment, title and
                            // selectedIndex stay as they were; only the check mark moves.
                            case R.id.navigation_more:
                                menuItem.setChecked(true);
                                String url = "https://play.google.com/store/apps/dev?id=0000000000000000000";
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                handled = true;
                                break;

                            // Contact has no checkable item here, so it uses position 99, and the
                            // back button later returns to home.
                            case R.id.navigation_sub_contact:
                                replaceFragment(new ContactFragment(), "contact",
                                        false, 99, getString(R.string.drawer_contact));
                                handled = true;
                                break;

                            case R.id.navigation_sub_changelog:
                                // Only the index changes; the screen under the dialog stays. After
                                // the dialog closes, a back press therefore replaces that screen
                                // with home instead of leaving the activity.
                                selectedIndex = 99;
                                MaterialDialog dialog = new MaterialDialog.Builder(currentActivity)
                                        .a(R.string.changelog)
                                        .e(R.layout.dialog_changelog)
                                        .c(getResources().getString(R.string.close))
                                        .f(getDialogTheme())
                                        .d();

                                View content = dialog.g();
                                WebView webView = (WebView) content.findViewById(R.id.webview);
                                // Theme type 0 loads the light changelog asset, and any other type
                                // loads the dark one.
                                int themeMode = ThemeUtil.getThemeType(currentActivity);
                                webView.setBackgroundColor(getResources().getColor(R.color.transparent));
                                if (themeMode == 0) {
                                    webView.loadUrl("file:///android_asset/changelog_light.html");
                                } else {
                                    webView.loadUrl("file:///android_asset/changelog_dark.html");
                                }
                                // A tapped non-null link is opened with ACTION_VIEW in another
                                // app, and returning true stops the WebView from loading it
                                // itself. A null URL returns false and is left to the WebView.
                                webView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        if (url != null) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            view.getContext().startActivity(intent);
                                            return true;
                                        }
                                        return false;
                                    }

                                });

                                // The icon grid sits in the same changelog layout; the loader
                                // needs the grid, the dialog and an activity before execute starts
                                // it. The block from here matches the first-launch changelog in
                                // onCreate, so a change to one likely belongs in both.
                                final GridView iconGrid = (GridView) dialog.g().findViewById(R.id.icon_grid);
                                iconGrid.setNumColumns(getResources().getInteger(R.integer.column_count_icon_dialog));
                                iconGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                                IconGridLoader iconLoader = new IconGridLoader(iconGrid, dialog);
                                iconLoader.activity = currentActivity;
                                iconLoader.execute();

                                dialog.show();
                                handled = true;
                                break;
                        }
                        return handled;
                    }
                });

        // Only the launch path in handleIntent hides this spinner, when wallpapers are still
        // missing after the wait.
        progressSpinner = (ProgressBar) findViewById(R.id.base_progressSpinner);

        homeFab = (FloatingActionButton) findViewById(R.id.fab_home);
        // Only the home FAB gets this listener; the request and contact FABs are looked up only so
        // updateFabForTitle can show or hide them.
        homeFab.setOnClickListener(this);
        requestFab = (FloatingActionButton) findViewById(R.id.fab_request);
        contactFab = (FloatingActionButton) findViewById(R.id.fab_contact);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Starts false to match the home screen, whose toolbar does not scroll.
        scrollable = false;

        // initialize the fragment in the container
        currentActivity = this;
        // A fresh start commits home and sets its title, FAB and fixed toolbar directly. After
        // recreation only the wallpaper and index are read here; the title, FABs and scroll flags
        // come back in onRestoreInstanceState.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().b(new HomeFragment(), "home").c();
            homeFab.setVisibility(View.GONE);
            actionBar.setTitle(getString(R.string.drawer_home));
            AppBarLayout.LayoutParams toolBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            toolBarLayoutParams.setScrollFlags(0);
            // show the changelog when the version check returns 0
            SharedPreferences lastVersionPrefs = getSharedPreferences(getResources().getString(R.string.theme_title), Context.MODE_PRIVATE);
            // The preferences file is named by the theme_title string resource, and PrefsUtils
            // reads the stored version from it.
            int lastVersionCode = PrefsUtils.getLastVersionCode(this, lastVersionPrefs);

            if(lastVersionCode == 0) {
                d_2 loader = d_2.a();
                loader.b();
                loader.b.o.a();
                loader.b();
                loader.b.n.b();
                // currentActivity was set to this just above, so these are this activity's
                // resources.
                Resources resources = currentActivity.getResources();
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .a(R.string.changelog)
                        .e(R.layout.dialog_changelog)
                        .c(getResources().getString(R.string.close))
                        .f(getDialogTheme())
                        .d();
                View content = dialog.g();
                WebView webView = (WebView) content.findViewById(R.id.webview);
                int themeMode = ThemeUtil.getThemeType(this);
                webView.setBackgroundColor(resources.getColor(R.color.transparent));
                if (themeMode == 0) {
                    webView.loadUrl("file:///android_asset/changelog_light.html");
                } else {
                    webView.loadUrl("file:///android_asset/changelog_dark.html");
                }
                final GridView iconGrid = (GridView) dialog.g().findViewById(R.id.icon_grid);
                iconGrid.setNumColumns(getResources().getInteger(R.integer.column_count_icon_dialog));
                iconGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                IconGridLoader iconLoader = new IconGridLoader(iconGrid, dialog);
                iconLoader.activity = this;
                iconLoader.execute();

                dialog.show();

            }
        } else {
            // Bundle.get returns null for a missing key, so selectedWallpaper becomes null when
            // none was saved.
            selectedWallpaper = (WallpaperItem) savedInstanceState.get(listCacheKey);
            selectedIndex = savedInstanceState.getInt(selectedStateKey);
        }

        Intent checkLVL = getIntent();
        // The LICENSED extra defaults to 0, so the toast appears only when a caller passes exactly
        // 1.
        if(checkLVL.getIntExtra("LICENSED", 0) == 1){
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }
        // Runs for the launch intent on both fresh and recreated starts; later intents arrive
        // through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public void onStart(){
        super.onStart();
        // Sends a "UX"/"open" event each time the activity starts, so returning from another app
        // counts again.
        Analytics.getInstance().getTracker(Analytics.TrackerName.APP).a(
                new HitBuilders.EventBuilder("UX", "open")
                        .a(tag)
                        .a());
    }

    @Override
    protected void onDestroy() {
        // Drops the three-second loading runnables so they cannot swap fragments after the
        // activity is gone. currentActivity is cleared only if no newer instance has replaced it.
        delayHandler.removeCallbacksAndMessages(null);
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        // The theme is applied again on every resume, so a theme change made while away shows when
        // the user returns.
        super.onResume();
        // reapply the theme
        ThemeUtil.applyTheme(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        // The wallpaper is saved only when one was chosen. String.valueOf turns a null title into
        // the text "null", which is restored as that title.
        if(selectedWallpaper != null){
            outState.putSerializable(listCacheKey,selectedWallpaper);
        }
        outState.putString(titleStateKey, String.valueOf(actionBar.getTitle()));
        outState.putInt(selectedStateKey, selectedIndex);
        outState.putBoolean(collapseStateKey, scrollable);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to 0 (home) when the key is missing.
        selectedIndex = savedInstanceState.getInt(selectedStateKey, 0);
        // The "Home" fallback is literal text, and updateFabForTitle compares against resource
        // strings, so with the fallback all FABs normally end up hidden.
        actionBar.setTitle(savedInstanceState.getString(titleStateKey,"Home"));
        updateFabForTitle(savedInstanceState.getString(titleStateKey,"Home"));
        Menu menu = navigationView.getMenu();
        // Position 99 has no drawer item. getItem takes a menu position, so indices 0 to 4 assume
        // the drawer lists home, launcher, wallpaper, icons and request in that order.
        if(selectedIndex != 99){
            menu.getItem(selectedIndex).setChecked(true);
        }
        scrollable = savedInstanceState.getBoolean(collapseStateKey);
        AppBarLayout.LayoutParams toolBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // SCROLL lets the toolbar scroll away with the content, and ENTER_ALWAYS brings it back on
        // any upward scroll; 0 pins it.
        if(scrollable){
            toolBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL|AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        else{
            toolBarLayoutParams.setScrollFlags(0);
        }
    }

    @Override
    public void onBackPressed(){
        // An open drawer only closes. Otherwise any screen other than home, including position
        // 99, goes back to home instead of leaving the activity.
        if (drawerLayout.c()) {
            drawerLayout.b();
        } else if (this.selectedIndex != 0) {
            // Also moves the check mark back to the first drawer item, matching the home index of
            // 0.
            replaceFragment(new HomeFragment(), "home", false, 0, getString(R.string.drawer_home));
            navigationView.getMenu().getItem(0).setChecked(true);
        } else {
            super.onBackPressed();
        }

    }

    /**
     *  Replace and show the specific fragment in the container
     */
    public final void replaceFragment(Fragment fragment, String tag, boolean scrollable,
                                 int position, String title){
        FragmentTransaction transaction =
                super.getSupportFragmentManager().beginTransaction();
        this.scrollable = scrollable;
        transaction.a();
        transaction.b(fragment, tag);
        try {
            // A failure here is passed to the reporter, and the app bar, title, position and FABs
            // below are left as they were.
            transaction.c();
        } catch (Exception e) {
            com.a.a.a_2.a(e);
            return;
        }

        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.LayoutParams toolBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Assumes the app bar's layout uses AppBarLayout.Behavior, or the cast fails. An already
        // consumed fling with y velocity -1000 is passed to it; a negative y velocity is the
        // direction that shows the bar, before the new flags take effect.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) appBarLayoutParams.getBehavior();
        behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, -1000, true);
        if(scrollable){
            // turn on scrolling
            toolBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    |AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        else{
            // turn off scrolling
            toolBarLayoutParams.setScrollFlags(0);
        }

        // For example, the request entry gives position 4 and the drawer_request title, so
        // updateFabForTitle shows the request FAB.
        this.selectedIndex = position;
        actionBar.setTitle(title);
        updateFabForTitle(title);

    }

    /**
     *  Show the fragment in the container without touching the app bar
     */
    public final void showFragment(Fragment fragment, String tag, boolean scrollable,
                              int position, String title){
        FragmentTransaction transaction =
                super.getSupportFragmentManager().beginTransaction();
        this.scrollable = scrollable;
        transaction.a();
        transaction.b(fragment, tag);
        try {
            transaction.c();
        } catch (Exception e) {
            return;
        }

        this.selectedIndex = position;
        actionBar.setTitle(title);
        updateFabForTitle(title);
    }

    /**
     * Updates the FABs based on the fragment
     * @param title of new fragment
     */
    private void updateFabForTitle(String title){
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) homeFab.getLayoutParams();
        new ScrollAwareFABBehavior();

        if(title.equals(getString(R.string.drawer_request))){
            layoutParams.setBehavior(null);
            homeFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.GONE);
            requestFab.setVisibility(View.VISIBLE);
            // The icon is set each time the FAB is shown, so it does not depend on the layout's
            // default.
            requestFab.setImageResource(R.drawable.request_fab_icon);
        }
        else if(title.equals(getString(R.string.drawer_contact))){
            layoutParams.setBehavior(null);
            homeFab.setVisibility(View.GONE);
            requestFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.VISIBLE);
            contactFab.setImageResource(R.drawable.contact_fab_icon);
        }
        else{
            layoutParams.setBehavior(null);
            requestFab.setVisibility(View.GONE);
            homeFab.setVisibility(View.GONE);
            contactFab.setVisibility(View.GONE);
        }
    }

    /**
     * Checks connection before continuing to wallpaper section
     */
    @Override
    public void onClick(View view) {
        // Only the home FAB is handled; any other id falls to the default case and does nothing.
        switch(view.getId()){
            case R.id.fab_home:
                if(!ConnectivityUtil.isConnected(currentActivity)) {
                    // Offline taps are counted as a "No Connection" event before the dialog shows.
                    Analytics.getInstance().getTracker(Analytics.TrackerName.APP).a(
                            new HitBuilders.EventBuilder("Event", "open")
                                    .a("No Connection")
                                    .a());
                    showNoConnectionDialog();
                }
                else{
                    if(WallpaperRegistry.wallpapers == null){
                        replaceFragment(new RetryFragment(), "retry", false, 99, getString(R.string.retry));
                    }else {
                        WallpaperFragment wallpaperFragment = new WallpaperFragment();
                        Bundle bundle = new Bundle();
                        wallpapers = WallpaperRegistry.wallpapers;
                        selectedWallpaper = wallpapers.get(0);
                        bundle.putSerializable("WallpaperFrag_data",selectedWallpaper.data);
                        wallpaperFragment.setArguments(bundle);

                        replaceFragment(wallpaperFragment,"wallpaper",true, 2, getString(R.string.drawer_wallpaper));

                        // replaceFragment sets selectedIndex to 2 only after a successful commit;
                        // if the commit failed, this checks the item of the screen still shown.
                        navigationView.getMenu().getItem(this.selectedIndex).setChecked(true);
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Built on currentActivity, so the dialog is attached to the most recently created instance.
     */
    final void showNoConnectionDialog(){
        new MaterialDialog.Builder(currentActivity).a(getString(R.string.noconnection))
                .b(getString(R.string.noconnection_msg))
                .c(R.string.okay)
                .a(new MaterialDialog.ButtonCallback(){
                    @Override
                    public void a(MaterialDialog dialog){
                        dialog.dismiss();
                    }
                }).f(getDialogTheme())
                .d()
                .show();
    }

    /**
     * Supplies the theme for all four dialogs built in this activity, following the stored theme
     * type.
     */
    final int getDialogTheme () {
        if (ThemeUtil.getThemeType(this) == 0) {
            // Theme type 0 picks the first dialog theme. Every other value picks the second.
            return h.a;
        } else {
            return h.b;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the launch intent while this one
        // is handled.
        handleIntent(intent);
    }

    /**
     * Runs three independent checks on the action in order: search view, set wallpaper, then icon
     * pick. The search branch reads a drawable resource id from "suggest_icon_1" and a name from
     * "suggest_text_1" in the first row of the cursor.
     */
    private void handleIntent(Intent intent) {
        Integer id = null;
        String iconName;
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            Cursor cr = managedQuery(intent.getData(), null, null, null, null);
            // Picker mode is switched on by the icon-pick branch below and is not reset here, so
            // once a launcher has asked for an icon, later search results apply the icon directly.
            if (IconState.pickerMode) {
                if (cr != null) {
                    cr.moveToFirst();
                    id = cr.getInt(cr.getColumnIndexOrThrow("suggest_icon_1"));
                    IconApplier.applyIcon(this, id);

                }
            }
            else{
                // Any failure shows the snackbar: a null cursor, an empty one (moveToFirst fails
                // and getInt throws), a missing "suggest_icon_1" column, or a missing text column,
                // where getColumnIndex gives -1 and getString rejects it.
                try {
                    cr.moveToFirst();
                    id = cr.getInt(cr.getColumnIndexOrThrow("suggest_icon_1"));
                    iconName = cr.getString(cr.getColumnIndex("suggest_text_1"));
                    MaterialDialog iconDialog =
                            new MaterialDialog.Builder(this)
                                    .e(R.layout.dialog_icon)
                                    .f(getDialogTheme())
                                    .c(R.string.close)
                                    .a(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void a(MaterialDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .d();

                    View dialog = iconDialog.g();
                    TextView iconTextView = (TextView) dialog.findViewById(R.id.icon_name);
                    ImageView iconImageView = (ImageView) dialog.findViewById(R.id.icon);
                    iconTextView.setText(iconName);
                    // The cursor value is used as a drawable resource id for the image.
                    iconImageView.setImageResource(id);
                    iconDialog.show();
                }catch (Exception e) {
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            getString(R.string.icon_dialog_not_found),
                            Snackbar.LENGTH_LONG).show();

                }
            }
        }

        // Reset on every intent, so the flag is true only after the set-wallpaper path below has
        // opened the wallpaper screen.
        WallpaperState.fromSetWallpaper = false;
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            if(!ConnectivityUtil.isConnected(this)) {
                showNoConnectionDialog();
            }
            else{
                // Shows the loading screen, then looks at the registry once after a fixed 3000 ms.
                // If the list is still null, the spinner is hidden and retry shows; otherwise the
                // wallpaper screen opens at position 2 and drawer item 2 is checked.
                showFragment(new LoadingFragment(), "loading", false, 0, "Loading");
                delayHandler.postDelayed(new Runnable() {
                    public void run() {
                        if(WallpaperRegistry.wallpapers == null){
                            progressSpinner.setVisibility(View.INVISIBLE);
                            showFragment(new RetryFragment(), "retry",false, 0, getString(R.string.retry));
                        }
                        else {
                            WallpaperState.fromSetWallpaper = true;
                            WallpaperFragment wallpaperFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            wallpapers = WallpaperRegistry.wallpapers;
                            selectedWallpaper = wallpapers.get(0);
                            bundle.putSerializable("WallpaperFrag_data", selectedWallpaper.data);
                            wallpaperFragment.setArguments(bundle);

                            showFragment(wallpaperFragment,"wallpaper",true, 2, getString(R.string.drawer_wallpaper));


                            navigationView.getMenu().getItem(MainActivity.this.selectedIndex).setChecked(true);

                        }
                    }
                }, 3000);
            }
        }

        // icon pick requests from launchers
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT)
                || action.equalsIgnoreCase(Intent.ACTION_PICK)
                || action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON")
                || action.equalsIgnoreCase("com.novalauncher.THEME"))) {
            if (IconCache.icons == null) {
                showFragment(new LoadingFragment(), "loading", false, 0, "Loading");
                delayHandler.postDelayed(new Runnable() {
                    public void run() {
                        showFragment(new IconsFragment(), "icons", true, 3, getString(R.string.drawer_icons));
                        navigationView.getMenu().getItem(MainActivity.this.selectedIndex).setChecked(true);
                        //Used to keep track of which dialog to show!
                        IconState.setPickerMode(true);
                    }
                }, 3000);
            } else {
                showFragment(new IconsFragment(), "icons", true, 3, getString(R.string.drawer_icons));
                navigationView.getMenu().getItem(this.selectedIndex).setChecked(true);
                //Used to keep track of which dialog to show!
                IconState.setPickerMode(true);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is emptied before every display, so the toolbar shows no option items.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            // The drawer indicator set in onCreate arrives as android.R.id.home, and the tap is
            // passed to the drawer layout.
            case android.R.id.home:
                drawerLayout.a();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
    @Override
    public final void showIconDialog() {
        IconDialogFragment iconDialog = new IconDialogFragment();

        iconDialog.show(fragmentManager, "DIALOG_ICON");

        // stop dialog from closing on touch outside
        if (iconDialog.getDialog() != null) {
            iconDialog.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void sendRequestEmail(StringBuilder listMsg) {

        // if coming from dialog, dismiss it before attempting to send email
        IconDialogFragment iconDialog = (IconDialogFragment) fragmentManager.findFragmentByTag("DIALOG_ICON");
        if (iconDialog != null) {
            // Closes the icon dialog, if one is still attached, before the mail chooser opens.
            iconDialog.dialog.dismiss();
        }

        Intent iconRequestEmail = new Intent(Intent.ACTION_SEND);
        Uri zipUri = Uri.parse("file://" + RequestFragment.requestDirectory + "/" + Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
        String email = getString(R.string.app_email);
        String[] emails = new String[]{email};
        iconRequestEmail.setType("application/zip");
        iconRequestEmail.putExtra(Intent.EXTRA_STREAM, zipUri);
        iconRequestEmail.putExtra(Intent.EXTRA_EMAIL, emails);
        iconRequestEmail.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for " + getString(R.string.app_name));
        iconRequestEmail.putExtra(Intent.EXTRA_TEXT, listMsg.toString());
        // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
        iconRequestEmail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(Intent.createChooser(iconRequestEmail, "Send mail..."));
        } catch (ActivityNotFoundException anfe) {
            // report the error
            com.a.a.a_2.d().c_3.a(anfe);
            Snackbar.make(
                    findViewById(android.R.id.content),
                    getString(R.string.system_no_email_client),
                    Snackbar.LENGTH_LONG).show();
        }
    }
}
