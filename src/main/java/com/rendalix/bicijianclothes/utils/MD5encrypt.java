package com.rendalix.bicijianclothes.utils;

import java.security.MessageDigest;

public class MD5encrypt {
    /**
     * 字符串的MD5,32位小写十六进制
     */
    public String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
