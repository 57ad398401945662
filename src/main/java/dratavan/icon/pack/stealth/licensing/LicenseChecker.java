/*
 * Decides access from the cached server response first, and asks the licensing service only when
 * that response is not LICENSED. checkAccess decodes the public key and sends a random long with
 * the package name. On the answer it moves to the main thread, checks the signature and stores the
 * result in the ServerPolicy. It then calls back according to what the policy now allows.
 * onDestroy stops answers that are still queued on the handler.
 */
package dratavan.icon.pack.stealth.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.licensing.LicensingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Asks the licence server (Google Play's licensing service) and answers a LicenseCallback on the
 * main thread.
 */
public class LicenseChecker {

    public static final int ERROR_INVALID_PUBLIC_KEY = 5;

    private final Context context;
    private final ServerPolicy policy;
    private final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public LicenseChecker(Context context, ServerPolicy policy, String base64PublicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = base64PublicKey;
    }

    public void checkAccess(final LicenseCallback callback) {
        // A stored LICENSED answer returns at once, with no network call and no key decoding.
        if (policy.allowAccess()) {
            callback.onLicensed(ServerPolicy.LICENSED);
            return;
        }
        final PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        } catch (Exception e) {
            // A key that does not decode as a Base64 X.509 RSA key ends the check here with
            // onError(5), and no request is sent.
            callback.onError(ERROR_INVALID_PUBLIC_KEY);
            return;
        }
        LicensingService.checkLicense(new SecureRandom().nextLong(), context.getPackageName(),
                new LicensingService.Listener() {
                    public void verifyLicense(final int code, final String data, final String signature) {
                        handler.post(new Runnable() {
                            public void run() {
                                if (destroyed) return;
                                // an answer other than NOT_LICENSED counts only when signed by the server
                                int result = code == ServerPolicy.NOT_LICENSED || verifies(key, data, signature)
                                        ? code : ServerPolicy.NOT_LICENSED;
                                // Example: a LICENSED code (0x0100) whose signature fails becomes
                                // NOT_LICENSED (0x0231), is stored here, and the callback then
                                // gets onFailure(0x0231).
                                policy.processServerResponse(result);
                                // The callback follows the policy after storing, not the raw code.
                                if (policy.allowAccess()) callback.onLicensed(result);
                                else callback.onFailure(result);
                            }
                        });
                    }
                });
    }

    private static boolean verifies(PublicKey key, String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Missing data or signature, or any decoding error, counts as not verified.
            return false;
        }
    }

    /** Drops a pending check, so no late answer reaches a finished activity. */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
