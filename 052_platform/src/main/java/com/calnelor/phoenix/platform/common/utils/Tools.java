/*
 * Reads a stream fully into a UTF-8 string.
 */
package com.calnelor.phoenix.platform.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Tools {

    private Tools() {
    }

    /**
     * 读取输入流全部内容（UTF-8）并关闭流
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        // Try-with-resources closes the caller's stream as well, even when a read fails.
        try (InputStream in = is; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded only after everything has been read, so a multi-byte character
            // split across two 4096-byte reads is still decoded correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
