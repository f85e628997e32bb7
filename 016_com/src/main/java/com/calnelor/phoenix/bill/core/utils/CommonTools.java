package com.calnelor.phoenix.bill.core.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Small helpers shared by the bill service: emptiness and length checks, number and text
 * formatting, bean copying.
 */
public class CommonTools {

    private static final Logger logger = LoggerFactory.getLogger(CommonTools.class);

    public static final String dateTimeFormart = "yyyy-MM-dd HH:mm:ss";

    private static final Charset GBK = Charset.forName("GBK");
    private static final Pattern NUM = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^[0-9A-Za-z]+$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CAMEL = Pattern.compile("[A-Z]");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{}");

    /**
     * Callers test String.valueOf(x) of possibly missing values, so the text "null" counts as empty too.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value.trim());
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Object[] value) {
        return value == null || value.length == 0;
    }

    /**
     * Null, or an empty text, collection, map or array.
     */
    public static boolean isEmpty(Object value) {
        if (value instanceof String) {
            return isEmpty((String) value);
        }
        if (value instanceof Collection) {
            return isEmpty((Collection<?>) value);
        }
        if (value instanceof Map) {
            return isEmpty((Map<?, ?>) value);
        }
        if (value instanceof Object[]) {
            return isEmpty((Object[]) value);
        }
        return value == null;
    }

    /**
     * Whether the text is longer than maxLength bytes in GBK, the way the tax systems count it.
     */
    public static boolean exceedMaxLength(String value, int maxLength) {
        return value != null && getStringCharLength(value) > maxLength;
    }

    /**
     * Whether the text has more than maxLength characters.
     */
    public static boolean exceedMaxLengthByCharacters(String value, Integer maxLength) {
        return value != null && maxLength != null && value.codePointCount(0, value.length()) > maxLength;
    }

    /**
     * Length in GBK bytes: two for a Chinese character, one for an ASCII one.
     */
    public static int getStringCharLength(String value) {
        return value == null ? 0 : value.getBytes(GBK).length;
    }

    /**
     * Length in UTF-8 bytes.
     */
    public static int getStrLength(String value) {
        return value == null ? 0 : value.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Fills each "{}" of the pattern with the next argument, in order.
     */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = PLACEHOLDER.matcher(pattern);
        int i = 0;
        int last = 0;
        while (m.find()) {
            sb.append(pattern, last, m.start());
            sb.append(args != null && i < args.length ? String.valueOf(args[i]) : "{}");
            i++;
            last = m.end();
        }
        sb.append(pattern.substring(last));
        return sb.toString();
    }

    public static String formatMsg(String pattern, Object... args) {
        return format(pattern, args);
    }

    public static boolean isNum(String value) {
        return value != null && NUM.matcher(value.trim()).matches();
    }

    public static boolean isNumAndLetter(String value) {
        return value != null && NUM_AND_LETTER.matcher(value).matches();
    }

    public static boolean validateEmail(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }

    public static boolean isMobileNo(String value) {
        return value != null && MOBILE.matcher(value).matches();
    }

    /**
     * Whether the text holds a character outside the GBK set, which the tax systems reject.
     */
    public static boolean hasUnicode(String value) {
        return value != null && !GBK.newEncoder().canEncode(value);
    }

    /**
     * Drops the trailing zeros of a decimal text: "13.000" gives "13", "0.130" gives "0.13".
     */
    public static String removeLastZero(String value) {
        if (value == null || !value.contains(".")) {
            return value;
        }
        return value.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static String removeLastZero(BigDecimal value) {
        return value == null ? null : removeLastZero(value.toPlainString());
    }

    public static String subZeroAndDot(String value) {
        return removeLastZero(value);
    }

    public static String formatDecimal(BigDecimal value, int scale) {
        return value == null ? null : value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static BigDecimal toBigDecimal(String value) {
        return isEmpty(value) ? null : new BigDecimal(value.trim());
    }

    public static Long toLong(Object value) {
        if (value == null || isEmpty(String.valueOf(value))) {
            return null;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(String.valueOf(value).trim());
    }

    public static Integer strToInt(String value) {
        return isEmpty(value) ? null : Integer.valueOf(value.trim());
    }

    public static String nullToString(Object value) {
        return value == null || "null".equals(String.valueOf(value)) ? "" : String.valueOf(value);
    }

    public static String subString(String value, int maxLength) {
        return value == null || value.length() <= maxLength ? value : value.substring(0, maxLength);
    }

    public static String truncateString(String value, int maxLength) {
        return subString(value, maxLength);
    }

    /**
     * Both blank, or equal.
     */
    public static boolean equalsIgnoreEmpty(String a, String b) {
        return (isEmpty(a) && isEmpty(b)) || Objects.equals(a, b);
    }

    /**
     * The invoice item name "*short name*name", unless the name already carries the short name.
     */
    public static String getCombineItemName(String itemName, String shortName) {
        if (isEmpty(shortName) || checkSameItemInfo(itemName, shortName)) {
            return itemName;
        }
        return "*" + shortName + "*" + (itemName == null ? "" : itemName);
    }

    /**
     * Whether the item name already starts with "*shortName*".
     */
    public static boolean checkSameItemInfo(String itemName, String shortName) {
        return itemName != null && shortName != null && itemName.startsWith("*" + shortName + "*");
    }

    public static boolean checkIsDateTime(String value) {
        if (isEmpty(value)) {
            return false;
        }
        try {
            LocalDateTime.parse(value, DateTimeFormatter.ofPattern(dateTimeFormart));
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    public static String camelToUnderline(String value) {
        if (value == null) {
            return null;
        }
        Matcher m = CAMEL.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, "_" + m.group().toLowerCase());
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static String sha1Encode(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds value to the list kept under key, starting the list when there is none.
     */
    public static <K, V> void mapPutValue(Map<K, List<V>> map, K key, V value) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /**
     * The bean's readable properties and their values, for logging.
     */
    public static Map<String, Object> describeBean(Object bean) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (bean == null) {
            return result;
        }
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && !"class".equals(pd.getName())) {
                result.put(pd.getName(), wrapper.getPropertyValue(pd.getName()));
            }
        }
        return result;
    }

    public static void copyProperties(Object src, Object dest) {
        BeanUtils.copyProperties(src, dest);
    }

    /**
     * Copies the properties of src that are not null.
     */
    public static void copyPropertiesIgnoreNull(Object src, Object dest) {
        BeanWrapper wrapper = new BeanWrapperImpl(src);
        List<String> nulls = new ArrayList<>();
        for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && wrapper.getPropertyValue(pd.getName()) == null) {
                nulls.add(pd.getName());
            }
        }
        BeanUtils.copyProperties(src, dest, nulls.toArray(new String[0]));
    }

    /**
     * For every BigDecimal field that type declares, reads the property of that name from the
     * object through its getter and, when null, sets it to zero through its setter. The object
     * must have both accessors for each such field, or NoSuchMethodException is thrown.
     */
    public static void zeroBigDecimalFields(Object object, Class<?> type)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        for (Field field : type.getDeclaredFields()) {
            if (field.getType() != BigDecimal.class) {
                continue;
            }
            String name = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
            Method getter = object.getClass().getMethod("get" + name);
            if (getter.invoke(object) == null) {
                object.getClass().getMethod("set" + name, BigDecimal.class).invoke(object, BigDecimal.ZERO);
            }
        }
    }
}
