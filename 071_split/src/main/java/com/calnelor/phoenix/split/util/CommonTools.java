/*
 * Static helpers for splitting: gzip of bytes, dated object storage names, byte-bounded text
 * truncation, lenient amount parsing and {} template filling. The methods share no state, and the
 * private constructor stops instantiation.
 */
package com.calnelor.phoenix.split.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang3.StringUtils;

/**
 * 拆票公共工具
 */
public class CommonTools {

    private static final String PLACEHOLDER = "{}";

    private CommonTools() {
    }

    /**
     * gzip压缩
     */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // toByteArray is read only after try-with-resources closes the gzip stream, because
        // closing writes the gzip trailer; reading inside the block would give incomplete output.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * 对象存储的对象名: split/年/月/日/随机id, 可带后缀
     */
    public static String createOssObjName(String suffix) {
        LocalDate now = LocalDate.now();
        // Month and day are not zero-padded, the UUID loses its hyphens, and a null suffix adds
        // nothing.
        return "split/" + now.getYear() + "/" + now.getMonthValue() + "/" + now.getDayOfMonth() + "/"
                + UUID.randomUUID().toString().replace("-", "") + StringUtils.defaultString(suffix);
    }

    /**
     * 按字符集的字节数截断字符串, 不截断半个字符
     */
    public static String substring(String str, int byteLimit, Charset charset) {
        // Null, or text already within the limit, is returned unchanged without building a copy.
        if (str == null || str.getBytes(charset).length <= byteLimit) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int length = 0;
        for (int i = 0; i < str.length(); ) {
            // Walks by code point so a surrogate pair is measured and kept or dropped whole,
            // stopping at the first character that would pass the limit; in GBK, for example,
            // "对应正" with limit 5 keeps "对应" (4 bytes).
            int codePoint = str.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            length += ch.getBytes(charset).length;
            if (length > byteLimit) {
                break;
            }
            sb.append(ch);
            i += ch.length();
        }
        return sb.toString();
    }

    /**
     * 文本转金额, 不是数字时返回null
     */
    public static BigDecimal getBigDecimal(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            // The value is trimmed first, and any text BigDecimal rejects gives null, the same as
            // blank input.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 依次用参数替换模板中的{}
     */
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder(template);
        for (Object arg : args) {
            // Each argument replaces the leftmost remaining {}; extra arguments are ignored, extra
            // placeholders stay, and a {} inside an argument's own text is what the next argument
            // replaces.
            int index = sb.indexOf(PLACEHOLDER);
            if (index < 0) {
                break;
            }
            sb.replace(index, index + PLACEHOLDER.length(), String.valueOf(arg));
        }
        return sb.toString();
    }
}
