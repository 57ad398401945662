/*
 * A runnable walk-through with no assertions. It reads the wallpaper manifest URL out of
 * strings.xml and starts WallpaperHost on that URL's port once, before the test, so the app's
 * startup fetch has a server to reach. start() then renders the licence gate, any licence dialog,
 * the changelog, the main screen and the open drawer in that order, and prints titles and drawer
 * items to standard output. Native graphics mode makes view.draw produce real pixels for the PNG
 * files.
 */
package dratavan.icon.pack.stealth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the Robolectric host: `mvn -q test -Dtest=Start`. It serves the wallpaper host,
 * launches LicenseActivity as Android's launcher would, prints what the screen shows, then, as a
 * try behind the gate, opens MainActivity; each screen is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void serveWallpaperHost() throws Exception {
        // strings.xml is read from the source tree, so the test must be run from the project root.
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
        // The group captures the element's text, from the closing quote of the name attribute up
        // to the next '<'. The result of find() is not checked, so a missing string makes group(1)
        // throw IllegalStateException.
        Matcher url = Pattern.compile("config_wallpaper_manifest_url_xxhdpi\">([^<]+)<").matcher(strings);
        url.find();
        WallpaperHost.start(url.group(1));
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launch intent carries ACTION_MAIN and CATEGORY_LAUNCHER, as a launcher would send.
        LicenseActivity gate = Robolectric.buildActivity(LicenseActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog details are printed only when the latest dialog is an AlertDialog; a null
        // dialog also fails instanceof and is skipped.
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("Licence dialog: " + shadowOf(alert).getTitle());
            System.out.println("  " + shadowOf(alert).getMessage());
            System.out.println("  [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            screen(dialog.getWindow().getDecorView(), "licence_dialog");
        }
        screen(gate.getWindow().getDecorView(), "licence");

        // MainActivity is built directly, whatever the gate showed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Main screen: toolbar title \"" + main.toolbar.getTitle() + "\"");
        Menu menu = main.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  drawer: " + menu.getItem(i).getTitle());
            // The hasSubMenu() check sits in the loop condition, so the loop ends at once for
            // items without a submenu.
            for (int j = 0; menu.getItem(i).hasSubMenu() && j < menu.getItem(i).getSubMenu().size(); j++) {
                System.out.println("    " + menu.getItem(i).getSubMenu().getItem(j).getTitle());
            }
        }
        // At this point the latest dialog is the changelog from MainActivity's first start; it is
        // captured and then dismissed so that "main" shows the bare screen.
        screen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "changelog");
        ShadowDialog.getLatestDialog().dismiss();
        screen(main.getWindow().getDecorView(), "main");
        main.drawerLayout.a();
        screen(main.getWindow().getDecorView(), "main_drawer");
    }

    /**
     * Idles first so that pending layout and posted work are done before drawing. It renders the
     * view into an ARGB_8888 bitmap of the view's own size; a view of width or height 0 makes
     * createBitmap throw. The bitmap is written as target/screens/NAME.png, whose folder is
     * created if it is missing and whose old file is overwritten.
     */
    private static void screen(View view, String name) throws Exception {
        shadowOf(getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }
}
