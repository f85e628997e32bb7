// Stand-in for the maker's tenant-security library (not served): userinfo header compression, written from its callers.
package com.calnelor.tenant.security.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The user info travels as GZIP-compressed UTF-8 JSON in URL-safe Base64, so it fits a header.
 */
public final class CompressionUtils {

    private CompressionUtils() {
    }

    public static String encode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
    }

    /**
     * Throws when the text is not Base64 or not GZIP data.
     */
    public static String decode(String encoded) throws IOException {
        byte[] compressed = Base64.getUrlDecoder().decode(encoded.trim());
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
