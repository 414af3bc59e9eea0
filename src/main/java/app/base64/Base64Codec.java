package app.base64;

import android.util.Base64;

/**
 * Base64 for the RSA keys and signatures of RsaSigner.
 */
public class Base64Codec {

    /** Line breaks and spaces in the text are skipped. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
