package dratavan.icon.pack.stealth.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last licence server response, obfuscated, in its own preferences; allows access only
 * when it is LICENSED.
 */
public class ServerPolicy {

    /**
     * Any other value, including RETRY, denies access.
     */
    public static final int LICENSED = 0x0100, NOT_LICENSED = 0x0231, RETRY = 0x0123;

    private final SharedPreferences prefs;
    private final DeviceObfuscator obfuscator;
    /**
     * Stays RETRY until a response is read or stored, so a fresh install is denied until the
     * server answers.
     */
    private int lastResponse = RETRY;

    public ServerPolicy(Context context, DeviceObfuscator obfuscator) {
        prefs = context.getSharedPreferences("ServerPolicy", Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
        try {
            lastResponse = Integer.parseInt(obfuscator.unobfuscate(prefs.getString("last", ""), "last"));
        } catch (Exception e) {
            // none stored, or written on another device: no response yet
        }
    }

    public void processServerResponse(int response) {
        lastResponse = response;
        // Memory is set first, then an asynchronous write, encrypted under the same name "last"
        // that the constructor reads back.
        prefs.edit().putString("last", obfuscator.obfuscate(Integer.toString(response), "last")).apply();
    }

    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}
