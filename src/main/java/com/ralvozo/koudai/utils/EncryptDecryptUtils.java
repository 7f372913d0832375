package com.ralvozo.koudai.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class EncryptDecryptUtils {

    /**
     * Signs every given param except sign and token: sorted by key, joined as key=value with &,
     * then MD5 of the UTF-8 bytes as 32 lowercase hex digits. The stand-in server checks it the
     * same way.
     */
    public static String getSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> el : new TreeMap<>(params).entrySet()) {
            if (el.getKey().equals("sign") || el.getKey().equals("token")) continue;
            if (text.length() > 0) text.append('&');
            text.append(el.getKey()).append('=').append(el.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
