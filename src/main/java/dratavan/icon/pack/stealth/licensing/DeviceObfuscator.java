package dratavan.icon.pack.stealth.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over stored values, keyed from the salt, the package name and the device id: a value
 * written for another package or device does not read back.
 */
public class DeviceObfuscator {

    private static final String HEADER = "licensing|";
    private final SecretKeySpec key;

    /**
     * Derives a 256-bit AES key with 1024 PBKDF2 rounds. The same salt, package name and device id
     * always give the same key, so stored values read back on later starts.
     */
    public DeviceObfuscator(byte[] salt, String packageName, String deviceId) {
        try {
            key = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec((packageName + deviceId).toCharArray(), salt, 1024, 256)).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(iv, 0, 16));
        return cipher;
    }

    /** Base64 of a random IV and the encrypted header, name and value. */
    public String obfuscate(String original, String name) {
        try {
            // A fresh IV per call, so the same value stored twice gives different text.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] text = cipher(Cipher.ENCRYPT_MODE, iv).doFinal((HEADER + name + original).getBytes(StandardCharsets.UTF_8));
            // Layout is 16 IV bytes, then the cipher text. For example, "licensing|" + "last" +
            // "256" is 17 bytes, which pads to 32, giving 48 bytes before Base64.
            byte[] all = Arrays.copyOf(iv, 16 + text.length);
            System.arraycopy(text, 0, all, 16, text.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value that obfuscate was given; throws when it was not written here under name. */
    public String unobfuscate(String obfuscated, String name) throws GeneralSecurityException {
        String plain;
        try {
            byte[] all = Base64.decode(obfuscated, Base64.NO_WRAP);
            // Bad Base64, or fewer than 16 bytes, throws runtime exceptions, which are rewrapped
            // here. A wrong key usually fails the padding check instead.
            plain = new String(cipher(Cipher.DECRYPT_MODE, all).doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new GeneralSecurityException(e);
        }
        // A wrong key that still unpads yields text without the header, and it is refused here.
        if (!plain.startsWith(HEADER + name)) {
            throw new GeneralSecurityException("written by another package or device");
        }
        return plain.substring(HEADER.length() + name.length());
    }
}
