/*
 * Decides whether to continue to MainActivity, running a licence check when needed. If the license
 * integer resource is 1 and LicenseStore has no stored licence, checkLicense builds a
 * LicenseChecker and the result arrives later through one of three LicenseCallback methods.
 * Otherwise MainActivity opens at once. A licensed result is stored so later launches skip the
 * check. Errors and failures open a dialog offering retry or purchase, cancel closes the activity,
 * and checker is kept so onDestroy can release it.
 */
package dratavan.icon.pack.stealth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.h;
import com.google.android.gms.analytics.HitBuilders;

import dratavan.icon.pack.stealth.licensing.DeviceObfuscator;
import dratavan.icon.pack.stealth.licensing.LicenseCallback;
import dratavan.icon.pack.stealth.licensing.LicenseChecker;
import dratavan.icon.pack.stealth.licensing.ServerPolicy;
import dratavan.icon.pack.stealth.util.LicenseStore;
import dratavan.icon.pack.stealth.util.ThemeUtil;

public class LicenseActivity extends Activity implements LicenseCallback {

    private static final byte[] salt = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Chosen once in onCreate: getThemeType 0 selects h.a and any other value selects h.b. Each
     * unlicensed dialog reuses it.
     */
    int theme;
    private LicenseChecker checker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        if (ThemeUtil.getThemeType(LicenseActivity.this) == 0) {
            theme = h.a;
        } else {
            theme = h.b;
        }

        Boolean licensed = LicenseStore.isLicensed(LicenseActivity.this);
        // Any value other than 1 skips licensing entirely, whatever LicenseStore holds.
        if (getResources().getInteger(R.integer.license) == 1) {
            if (!licensed) {
                checkLicense();
            } else {
                Intent intent = new Intent(LicenseActivity.this, MainActivity.class);
                // CLEAR_TOP removes activities stacked above an existing MainActivity, and finish
                // drops this screen so Back does not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(LicenseActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.TrackerName.APP)
                .a(new HitBuilders.EventBuilder("UI", "Open").a("license").a());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null when the check never ran, either because a stored licence existed or because
        // the resource disabled licensing.
        if (checker != null)
            checker.onDestroy();
    }

    private void checkLicense() {
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String realKey = "YOUR_BASE64_PUBLIC_KEY";
        checker = new LicenseChecker(LicenseActivity.this, new ServerPolicy(
                LicenseActivity.this, new DeviceObfuscator(salt, getPackageName(), deviceId)), realKey);
        // Returns without a result; the outcome comes back through onLicensed, onError or
        // onFailure on this activity.
        checker.checkAccess(LicenseActivity.this);
    }

    @Override
    public final void onLicensed(int result) {
        Integer.toString(result);

        // The callback can arrive after the user has left, so nothing is stored and no navigation
        // starts once the activity is finishing.
        if (!isFinishing()) {
            LicenseStore.setLicensed(LicenseActivity.this, true);

            Intent intent = new Intent(LicenseActivity.this, MainActivity.class);
            // Only this path adds the LICENSED extra; the two direct routes in onCreate start
            // MainActivity without it.
            intent.putExtra("LICENSED", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onError(int errorCode) {
        Integer.toString(errorCode);

        if (!isFinishing()) {
            // 291 means the check may be retried
            boolean retry = (errorCode == 291);
            showUnlicensedDialog(retry);
        }
    }

    @Override
    public final void onFailure(int result) {
        Integer.toString(result);

        if (!isFinishing()) {
            // Same rule as onError: only code 291 offers a retry; every other code offers
            // purchase.
            boolean retry = (result == 291);
            showUnlicensedDialog(retry);
        }
    }

    /**
     * retry picks both the positive button text (retry or buy) and the body text; the cancel
     * button is the same in both cases.
     */
    private void showUnlicensedDialog(final boolean retry) {
        final MaterialDialog dialog = new MaterialDialog.Builder(LicenseActivity.this)
                .a(R.string.unlicensed_dialog_title)
                .b()
                .f(theme)
                .c(retry ? R.string.retry : R.string.buy)
                .b(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .d(R.string.cancel)
                .a(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void a(MaterialDialog materialDialog) {
                        if (retry) {
                            // Runs checkLicense again on the UI thread, which builds a new checker
                            // and waits for fresh callbacks.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    checkLicense();
                                }
                            });
                        } else {
                            // Buy button click
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://market.android.com/details?id="
                                            + getPackageName()));
                            // Opens the store listing for this app's own package, then finishes so
                            // the unlicensed screen is not left behind.
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void b(MaterialDialog materialDialog) {
                        // Cancel button click
                        LicenseActivity.this.finish();
                    }
                })
                .d();
        dialog.show();
    }
}
