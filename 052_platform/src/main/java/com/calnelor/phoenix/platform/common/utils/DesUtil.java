/*
 * Encrypts a UTF-8 string with AES-GCM, using the key from the environment property issp.desKey.
 * The output is lowercase hex of the IV followed by the ciphertext, which includes the tag.
 */
package com.calnelor.phoenix.platform.common.utils;

import com.calnelor.phoenix.platform.config.AppEnviroment;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

/**
 * AES加密（AES/GCM/NoPadding，随机12字节IV置于密文前），结果为十六进制小写串
 */
public final class DesUtil {

    /**
     * One shared SecureRandom supplies the IVs. Because each call draws a fresh IV, the same input
     * encrypts differently every time.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private DesUtil() {
    }

    /**
     * 以默认密钥（配置项 issp.desKey，16、24或32字节）加密；未配置时抛出异常
     */
    public static String encryptWithDefaultKey(String data) throws Exception {
        String key = AppEnviroment.environment.getProperty("issp.desKey");
        if (StringUtils.isEmpty(key)) {
            throw new IllegalStateException("未配置默认密钥 issp.desKey");
        }
        // The key is the UTF-8 bytes of the property. If their length is not 16, 24 or 32,
        // cipher.init throws InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag makes doFinal append 16 tag bytes to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The output length is (12 + plaintext bytes + 16) × 2 hex characters. For example, a
        // 5-byte input gives 33 bytes, i.e. 66 characters.
        StringBuilder sb = new StringBuilder((iv.length + encrypted.length) * 2);
        for (byte b : iv) {
            sb.append(String.format("%02x", b & 0xff));
        }
        for (byte b : encrypted) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
