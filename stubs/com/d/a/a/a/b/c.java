// Stand-in for Universal Image Loader.
package com.d.a.a.a.b;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** File names from the MD5 of the uri. */
public class c implements a {

    public String a(String uri) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(uri.getBytes())).toString(36);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
