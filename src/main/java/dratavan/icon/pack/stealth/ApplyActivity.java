/*
 * Shows the detail screen for one launcher, named by the "extra_name" intent extra. onCreate finds
 * that name in parallel resource arrays of launcher titles, packages, help texts and backdrop
 * images, then fills the header and a card list from the matching index. The loop also sets
 * packageName and installed, which the floating button's click handler reads later to open the
 * launcher, explain that it is unavailable, or send the user to its Play Store page. Everything is
 * set up in this one pass, and the only other handler is Up navigation.
 */
package dratavan.icon.pack.stealth;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.h;
import com.google.android.gms.analytics.HitBuilders;
import com.systembar.tint.TintManager;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.adapters.cards.CardAdapter;
import dratavan.icon.pack.stealth.adapters.cards.CardItem;
import dratavan.icon.pack.stealth.util.AppUtils;
import dratavan.icon.pack.stealth.util.ThemeUtil;

public class ApplyActivity extends AppCompatActivity {

    /**
     * Filled only inside the title loop, three cards per matching entry, then copied into the
     * adapter; if no title matches, it stays empty and packageName stays null.
     */
    final ArrayList<CardItem> cards = new ArrayList<>();
    private String appName;
    private String packageName;
    private Boolean installed;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Theme initialization
        ThemeUtil.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply);

        Intent intent = getIntent();
        // Must not be null, because the loop calls appName.equals on it and would throw.
        appName = intent.getStringExtra("extra_name");
        // The install check in the loop below replaces this extra for a listed launcher, so the
        // fab click handler, the fab icon and the first card agree.
        installed = intent.getBooleanExtra("extra_installed", false);

        //Initializing toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here only because setSupportActionBar has just installed the toolbar
        // as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Transparent Status Bar
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            TintManager tintManager = new TintManager(this);
            tintManager.enableStatusTint();
            tintManager.applyStatusTint();
        }

        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(appName);

        // These four arrays and launcher_icons are read by the same index i, so they must share
        // order and length; a shorter array throws ArrayIndexOutOfBoundsException once i passes
        // its end.
        String[] title = getResources().getStringArray(R.array.launcher_titles);
        String[] packagename = getResources().getStringArray(R.array.launcher_packages);
        String[] screenshots = getResources().getStringArray(R.array.launcher_help_icons);
        String[] wallpapers = getResources().getStringArray(R.array.launcher_help_wallpaper);

        // A TypedArray has to be recycled after use; that happens after the loop has read every
        // resource id it needs.
        final TypedArray backdrops = getResources().obtainTypedArray(R.array.launcher_icons);

        final ImageView backdrop = (ImageView)findViewById(R.id.backdrop);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab1);

        // The loop has no break, so a title listed twice adds six cards instead of three, and the
        // last match sets packageName, the backdrop and installed.
        for (int i = 0; i < title.length; ++i) {
            if (appName.equals(title[i])) {

                packageName = packagename[i];

                // If entry i is not a resource reference, getResourceId returns the default -1.
                backdrop.setImageResource(backdrops.getResourceId(i, -1));

                // Installed means getInstallStatus returned exactly the R.string.installed text;
                // any other string, such as a not-installed label, takes the else branch.
                if (AppUtils.getInstallStatus(this, packagename[i]).equals(getString(R.string.installed))) {
                    installed = true;
                    fab.setImageResource(R.drawable.app_ic_drawer_apply_dark);
                    CardItem card1 = new CardItem(
                            getResources().getString(R.string.launcher_installed),
                            getResources().getString(R.string.launcher_installed_note));
                    cards.add(card1);
                } else {
                    installed = false;
                    fab.setImageResource(R.drawable.app_ic_card_play_download_dark);
                    CardItem card1 = new CardItem(
                            getResources().getString(R.string.launcher_notinstalled),
                            getResources().getString(R.string.launcher_notinstalled_note));
                    cards.add(card1);
                }

                // The help texts for the matching launcher become the bodies of the second and
                // third cards.
                CardItem card3 = new CardItem(getString(R.string.launcher_card_title3), screenshots[i]);
                cards.add(card3);

                CardItem card4 = new CardItem(getString(R.string.launcher_card_title4), wallpapers[i]);
                cards.add(card4);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        CardAdapter adapter = new CardAdapter(this);
        // Clearing first makes the adapter hold exactly this screen's cards, and
        // notifyDataSetChanged runs before setAdapter so the first layout already sees them.
        adapter.items.clear();
        adapter.items.addAll(cards);
        adapter.notifyDataSetChanged();

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        backdrops.recycle();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field when the click happens, so it uses the value set by the loop
                // rather than the raw intent extra.
                if (installed) {
                    AppUtils.openApp(ApplyActivity.this, appName);
                } else {
                    // For the launcher_cm12 title a dialog replaces the store link, and the return
                    // skips both the analytics event and the Play Store intent.
                    if (appName.equals(getString(R.string.launcher_cm12))) {
                        new MaterialDialog.Builder(ApplyActivity.this)
                                .a(getString(R.string.launcher_na))
                                .b(R.string.launcher_na_cm12)
                                .f(ThemeUtil.getThemeType(ApplyActivity.this) == 0 ? h.a : h.b)
                                .d(R.string.okay)
                                .a(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void b(MaterialDialog materialDialog) {
                                        materialDialog.dismiss();
                                    }
                                })
                                .d()
                                .show();
                        return;
                    }
                    // Records a "Download"/"launcher" event carrying appName before leaving for
                    // the store.
                    Analytics.getInstance().getTracker(Analytics.TrackerName.APP)
                            .a(new HitBuilders.EventBuilder("Download", "launcher").a(appName).a());

                    // The store URL ends with packageName; if no title matched, concatenating null
                    // gives a URL ending in "null".
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse
                            ("https://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Up simply finishes this activity, returning to whatever screen started it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
