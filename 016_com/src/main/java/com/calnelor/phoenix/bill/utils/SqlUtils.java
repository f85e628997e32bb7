package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Puts a value recorded in the bill history back on an update entity, by column name, for the
 * rollback of an operation.
 */
public class SqlUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static Optional<String> setOrdSalesbillUpdateValue(String columnName, String value, OrdSalesbillEntity entity) {
        return setUpdateValue(columnName, value, entity);
    }

    public static Optional<String> setOrdSalesbillItemUpdateValue(String columnName, String value, OrdSalesbillItemEntity entity) {
        return setUpdateValue(columnName, value, entity);
    }

    public static Optional<String> setOrdSalesbillSourceRelUpdateValue(String columnName, String value, OrdSalesbillSourceRelEntity entity) {
        return setUpdateValue(columnName, value, entity);
    }

    /**
     * The column (salesbill_no) names the property (salesbillNo); the text is converted to the
     * property's type, a Date from "yyyy-MM-dd HH:mm:ss" or epoch milliseconds, and null or "null"
     * gives null. Empty when set; otherwise the reason it was not set.
     */
    private static Optional<String> setUpdateValue(String columnName, String value, Object entity) {
        BeanWrapper wrapper = new BeanWrapperImpl(entity);
        String property = underlineToCamel(columnName);
        if (property == null || !wrapper.isWritableProperty(property)) {
            return Optional.of("字段不存在:" + columnName);
        }
        try {
            wrapper.setPropertyValue(property, convert(value, wrapper.getPropertyType(property)));
            return Optional.empty();
        } catch (RuntimeException | ParseException e) {
            return Optional.of("字段" + columnName + "的值" + value + "无法写入:" + e.getMessage());
        }
    }

    private static Object convert(String value, Class<?> type) throws ParseException {
        if (value == null || "null".equals(value)) {
            return null;
        }
        if (type == String.class) {
            return value;
        }
        // Only non-text values lose their thousands separators, e.g. "1,234.50" becomes 1234.50.
        String text = value.replace(",", "").trim();
        if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        }
        if (type == Short.class || type == short.class) {
            return Short.valueOf(text);
        }
        if (type == Byte.class || type == byte.class) {
            return Byte.valueOf(text);
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(text);
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(text);
        }
        if (Date.class.isAssignableFrom(type)) {
            return text.matches("-?\\d+") ? new Date(Long.parseLong(text)) : new SimpleDateFormat(DATE_TIME).parse(text);
        }
        return value;
    }

    private static String underlineToCamel(String columnName) {
        if (columnName == null || columnName.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char c : columnName.toCharArray()) {
            if (c == '_') {
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
