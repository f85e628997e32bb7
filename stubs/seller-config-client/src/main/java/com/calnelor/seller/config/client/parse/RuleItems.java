// Stand-in for the seller config service's client (not served): binding of config items to rule beans, written from its callers.
package com.calnelor.seller.config.client.parse;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets each config item on the bean field of the same name, converting the item's values to the
 * field's type:
 * <ul>
 * <li>String: the first value; List&lt;String&gt;: all values;</li>
 * <li>Boolean: "true" in any case is true, other text false;</li>
 * <li>numbers (Integer, Long, BigDecimal, Float, Double): the first value when it is numeric;</li>
 * <li>lists of numbers: every numeric value; lists of beans: every value read as JSON;</li>
 * <li>enums: the constant whose code (value()/getValue()/getvalue()) or name equals the first
 * value.</li>
 * </ul>
 * An item without a matching field, or whose value does not convert, leaves the bean as it was.
 * The bean's ruldId is the config id the items belong to.
 */
public final class RuleItems {

    private static final Logger LOGGER = LoggerFactory.getLogger(RuleItems.class);

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RuleItems() {
    }

    public static <T extends BaseRuleBean> T bind(T bean, List<MsConfigItemBean> items) {
        if (items == null) {
            return bean;
        }
        for (MsConfigItemBean item : items) {
            if (item == null) {
                continue;
            }
            if (bean.getRuldId() == null && item.getConfigId() != null) {
                bean.setRuldId(item.getConfigId());
            }
            Field field = findField(bean.getClass(), item.getConfigItemName());
            if (field == null) {
                continue;
            }
            List<String> values = item.getConfigItemValue() == null ? new ArrayList<>() : item.getConfigItemValue();
            try {
                Object value = convert(field.getType(), field.getGenericType(), values);
                if (value != null) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            } catch (Exception e) {
                LOGGER.warn("config item {} value {} not applied: {}", item.getConfigItemName(), values, e.getMessage());
            }
        }
        return bean;
    }

    private static Field findField(Class<?> type, String name) {
        if (name == null) {
            return null;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }

    private static Object convert(Class<?> type, Type genericType, List<String> values) throws Exception {
        String first = values.isEmpty() ? null : values.get(0);
        if (List.class.isAssignableFrom(type)) {
            Class<?> element = String.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    element = (Class<?>) arg;
                }
            }
            List<Object> list = new ArrayList<>();
            for (String value : values) {
                Object converted = element == String.class ? value : convertOne(element, value);
                if (converted != null) {
                    list.add(converted);
                }
            }
            return list;
        }
        return convertOne(type, first);
    }

    private static Object convertOne(Class<?> type, String value) throws Exception {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return value;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.parseBoolean(value.trim());
        }
        String text = value.trim();
        if (type == Integer.class || type == int.class) {
            return NumberUtils.isParsable(text) ? new BigDecimal(text).intValue() : null;
        }
        if (type == Long.class || type == long.class) {
            return NumberUtils.isParsable(text) ? new BigDecimal(text).longValue() : null;
        }
        if (type == BigDecimal.class) {
            return NumberUtils.isParsable(text) ? new BigDecimal(text) : null;
        }
        if (type == Float.class || type == float.class) {
            return NumberUtils.isParsable(text) ? Float.valueOf(text) : null;
        }
        if (type == Double.class || type == double.class) {
            return NumberUtils.isParsable(text) ? Double.valueOf(text) : null;
        }
        if (type.isEnum()) {
            return toEnum(type, text);
        }
        return text.isEmpty() ? null : MAPPER.readValue(text, type);
    }

    private static Object toEnum(Class<?> type, String text) throws Exception {
        Method code = null;
        for (String name : new String[] {"value", "getValue", "getvalue"}) {
            try {
                code = type.getMethod(name);
                break;
            } catch (NoSuchMethodException e) {
                // try the next accessor name
            }
        }
        for (Object constant : type.getEnumConstants()) {
            if (code != null && Objects.equals(String.valueOf(code.invoke(constant)), text)) {
                return constant;
            }
        }
        for (Object constant : type.getEnumConstants()) {
            if (((Enum<?>) constant).name().equals(text)) {
                return constant;
            }
        }
        return null;
    }
}
