/*
 * Tests the licence gate at launch and the licensing classes behind it. With no stored licence,
 * LicenseActivity shows a non-cancelable dialog whose buttons either finish, or open the store and
 * finish. With LicenseStore set, it starts MainActivity and finishes without a dialog. Two further
 * tests use LicenseChecker, ServerPolicy and the device-keyed value store directly.
 */
package dratavan.icon.pack.stealth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import dratavan.icon.pack.stealth.licensing.DeviceObfuscator;
import dratavan.icon.pack.stealth.licensing.LicenseCallback;
import dratavan.icon.pack.stealth.licensing.LicenseChecker;
import dratavan.icon.pack.stealth.licensing.ServerPolicy;
import dratavan.icon.pack.stealth.util.LicenseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** As Android starts the launcher activity. */
    private LicenseActivity start() {
        return Robolectric.buildActivity(LicenseActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Every press goes through these checks, so each test also asserts the dialog's shape; idling
     * afterwards lets the work posted by the click run before the caller asserts.
     */
    private void click(LicenseActivity activity, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals("Buy", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void unlicensedStartShowsDialogAndCancelCloses() {
        LicenseActivity activity = start();
        click(activity, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyOpensStorePage() {
        LicenseActivity activity = start();
        click(activity, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=dratavan.icon.pack.stealth", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedLicenceStartsMainActivity() {
        // Setting the stored flag before the start skips the dialog path entirely.
        LicenseStore.setLicensed(context, true);
        LicenseActivity activity = start();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkerWithDecodableKeyGetsNotLicensedFromServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String testKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.DEFAULT);
        // With nothing stored under "last", the policy starts at RETRY, so allowAccess is false
        // and checkAccess does ask the service.
        ServerPolicy policy = new ServerPolicy(context, new DeviceObfuscator(new byte[20], "p", "device"));
        final StringBuilder answers = new StringBuilder();
        // The callback only records which method ran and with what value.
        new LicenseChecker(context, policy, testKey).checkAccess(new LicenseCallback() {
            public void onLicensed(int result) { answers.append("licensed " + result); }
            public void onError(int code) { answers.append("error " + code); }
            public void onFailure(int result) { answers.append("failure " + result); }
        });
        // Polls in 10 ms steps for up to 5 seconds, idling the main looper so the answer posted to
        // the handler runs.
        for (long end = System.currentTimeMillis() + 5000; answers.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("failure " + ServerPolicy.NOT_LICENSED, answers.toString());
        assertFalse(policy.allowAccess());
    }

    @Test
    public void obfuscatorRoundTripsAndRefusesAnotherDevice() throws Exception {
        // The two instances differ only in device id, so their keys differ. Reading one's value
        // with the other fails with GeneralSecurityException, whether decryption fails or the name
        // header does not match.
        DeviceObfuscator here = new DeviceObfuscator(new byte[20], "p", "a");
        String stored = here.obfuscate("256", "last");
        assertEquals("256", here.unobfuscate(stored, "last"));
        try {
            new DeviceObfuscator(new byte[20], "p", "b").unobfuscate(stored, "last");
            fail();
        } catch (GeneralSecurityException expected) {
        }
    }
}
