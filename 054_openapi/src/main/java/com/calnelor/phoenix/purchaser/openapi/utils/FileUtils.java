/*
 * Reads all the content behind a URL as UTF-8 text, with one timeout constant bounding both the
 * connect and the read.
 */
package com.calnelor.phoenix.purchaser.openapi.utils;

import com.calnelor.phoenix.purchaser.openapi.constant.OpenapiConstant;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The content at the address, read as UTF-8 text.
     */
    public static String requestUrlToString(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        // URLConnection waits without limit by default; with these set, exceeding either bound
        // throws SocketTimeoutException.
        connection.setConnectTimeout(OpenapiConstant.CONNECT_OUT_TIME);
        connection.setReadTimeout(OpenapiConstant.CONNECT_OUT_TIME);
        // try-with-resources closes the stream even when reading fails. readAllBytes holds the
        // full body in memory, so a large file costs that much heap.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
