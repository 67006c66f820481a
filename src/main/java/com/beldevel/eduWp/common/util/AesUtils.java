/*
 * Decrypts server responses with a fixed AES key and IV, and turns any failure along the way into
 * a null result.
 */
package com.beldevel.eduWp.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    // Scheme shared with the server: AES/CBC/PKCS5Padding, key KEY and iv IV (16 ASCII bytes each), body = standard Base64 of the ciphertext, plaintext UTF-8.
    public static final String KEY = "edjAiIffBlwRrm60";
    public static final String IV = "eduWpAppAesIv_16";

    /**
     * Decrypts a response body; null when it is not a ciphertext of this scheme.
     */
    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            // A new Cipher is made on each call, because Cipher objects keep state between calls.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
            // The body is trimmed before Base64 decoding, and Base64.DEFAULT also accepts line
            // breaks inside it.
            return new String(cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
