/*
 * Signs a string with HMAC-SHA256 under a key held in the class and returns the digest as
 * uppercase hexadecimal.
 */
package com.beldevel.eduWp.common.util.http;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA {
    //密钥
private static final String KEY = "YOUR_HMAC_KEY";
    /**
     * 使用 HMAC-SHA256 签名方法对对encryptText进行签名
     *
     * @param encryptText
     *            被签名的字符串
     * @return 大写十六进制签名
     */
    public static String HMACSHA256(String encryptText) throws Exception {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        byte[] keyBytes = KEY.getBytes("UTF-8");
        SecretKeySpec secret_key = new SecretKeySpec(keyBytes, "HmacSHA256");

        sha256_HMAC.init(secret_key);
        // The key is already set on the Mac by init, so keyBytes is free to hold the message
        // bytes.
        keyBytes = encryptText.getBytes("UTF-8");
        byte[] result = sha256_HMAC.doFinal(keyBytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : result)
            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));

        return sb.toString().toUpperCase();
    }
}
