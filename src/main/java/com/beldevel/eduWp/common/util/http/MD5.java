/*
 * Computes lowercase hexadecimal MD5 digests of strings, once or twice over, and returns an empty
 * string if the MD5 algorithm is unavailable.
 */
package com.beldevel.eduWp.common.util.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 *
 */
public final class MD5 {
    /**
     * 返回字符串队应的md5
     */
    public static String getMD5(String s){
        try{
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input only matches a
            // digest made elsewhere if that side used the same charset. A null s throws here.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String shaHex = Integer.toHexString(aMessageDigest & 0xFF);
                // Pads single-digit values so every byte yields two characters, keeping the result
                // 32 long; 0x05 gives "05".
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 返回字符串的双重md5
     */
    public static String getEncrypt(String s){
        // The second pass hashes the 32-character hex string of the first digest, not its raw
        // bytes.
        return getMD5(getMD5(s));
    }
}
