package com.calnelor.phoenix.platform.common.utils;

import com.calnelor.phoenix.platform.config.AppEnviroment;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.lang3.StringUtils;

/**
 * DES加密（DES/ECB/PKCS5Padding），结果为十六进制小写串
 */
public final class DesUtil {

    private DesUtil() {
    }

    /**
     * 以默认密钥（配置项 issp.desKey，至少8位）加密；未配置时抛出异常
     */
    public static String encryptWithDefaultKey(String data) throws Exception {
        String key = AppEnviroment.environment.getProperty("issp.desKey");
        if (StringUtils.isEmpty(key)) {
            throw new IllegalStateException("未配置默认密钥 issp.desKey");
        }
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
