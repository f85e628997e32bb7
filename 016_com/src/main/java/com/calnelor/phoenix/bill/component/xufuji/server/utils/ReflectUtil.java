/*
 * Resolves property names to getter methods, fields or field types by reflection, caching per
 * class name in static maps, and converts names between camelCase and underscore form. Each
 * reflective lookup fills its cache on a miss and reads from it afterwards. The caches are shared
 * by all callers and never evicted, and they hold only members the class itself declares, not
 * inherited ones.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.utils;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ReflectUtil {

    private static Map<String, Map<String, Method>> methodMap = Maps.newHashMap();
    private static Map<String, Map<String, Field>> fieldsMap = Maps.newHashMap();

    private static Map<String, Class> fieldTypeMap = Maps.newHashMap();

    /**
     * Matches get+name case-insensitively, so taxRate finds getTaxRate; the result keeps the input
     * order, with null where no getter matches. Two declared methods with the same lowercased
     * name, such as overloads, make toMap throw IllegalStateException while the cache is built.
     */
    public static List<Method> getMethods(Class aClass, List<String> fields) {
        String name = aClass.getName();
        Map<String, Method> map = methodMap.get(name);
        if (Objects.isNull(map)) {
            Method[] declaredMethods = aClass.getDeclaredMethods();
            map = Arrays.stream(declaredMethods).collect(Collectors.toMap(method -> method.getName().toLowerCase(), method -> method));
            methodMap.put(name, map);
        }
        Map<String, Method> finalMap = map;
        return fields.stream().map(field -> finalMap.get(("get" + field).toLowerCase()))
                .collect(Collectors.toList());
    }

    /**
     * Matches names exactly; a name the class does not declare leaves null in its slot.
     */
    public static List<Field> getFields(Class aClass, List<String> fields) {
        String name = aClass.getName();
        Map<String, Field> map = fieldsMap.get(name);
        if (Objects.isNull(map)) {
            Field[] declaredFields = aClass.getDeclaredFields();
            map = Arrays.stream(declaredFields).collect(Collectors.toMap(Field::getName, field -> field));
            fieldsMap.put(name, map);
        }
        Map<String, Field> finalMap = map;
        return fields.stream().map(field -> finalMap.get(field))
                .collect(Collectors.toList());
    }

    /**
     * get field class
     */
    public static Class getFieldType(Class aClass, String name) {
        Field[] declaredFields = aClass.getDeclaredFields();
        Class typeClass = fieldTypeMap.get(aClass.getName() + "#" + name);
        if (Objects.nonNull(typeClass)) {
            return typeClass;
        }

        // A miss registers every declared field under className#fieldName, so one scan serves
        // later lookups of any field; a name the class lacks yields null and repeats this scan on
        // every call.
        for (Field declaredField : declaredFields) {
            Class<?> type = declaredField.getType();
            String key = declaredField.getName();
            fieldTypeMap.put(aClass.getName() + "#" + key, type);
        }
        return fieldTypeMap.get(aClass.getName() + "#" + name);
    }

    /**
     * Null or empty elements become empty strings.
     */
    public static String[] camel2Underline(String[] camelStrArr) {
        String[] strArr = new String[camelStrArr.length];
        for (int i = 0; i < camelStrArr.length; i++) {
            strArr[i] = camel2Underline(camelStrArr[i]);
        }
        return strArr;
    }

    public static String[] camel2Underline(List<String> camelStrList) {
        String[] strArr = new String[camelStrList.size()];
        for (int i = 0; i < camelStrList.size(); i++) {
            strArr[i] = camel2Underline(camelStrList.get(i));
        }
        return strArr;
    }

    /**
     * Each uppercase letter becomes an underscore plus its lowercase form: taxRateId gives
     * tax_rate_id, Name gives _name, and ID gives _i_d. Null or empty input yields an empty
     * string.
     */
    public static String camel2Underline(String camelStr) {
        if (StringUtils.isEmpty(camelStr)) {
            return "";
        }
        int len = camelStr.length();
        StringBuilder strb = new StringBuilder(len + len >> 1);
        for (int i = 0; i < len; i++) {
            char c = camelStr.charAt(i);
            if (Character.isUpperCase(c)) {
                strb.append(UNDERLINE_CHAR);
                strb.append(Character.toLowerCase(c));
            } else {
                strb.append(c);
            }
        }
        return strb.toString();
    }

    public static final char UNDERLINE_CHAR = '_';

    /**
     * Lowercases all characters and upper-cases the one after each underscore, dropping the
     * underscore: TAX_RATE gives taxRate. A trailing underscore vanishes, a__b gives a_b, and null
     * or blank input yields an empty string.
     */
    public static String underlineToCamel(String param) {
        if (param == null || "".equals(param.trim())) {
            return "";
        }
        int len = param.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = Character.toLowerCase(param.charAt(i));
            if (c == UNDERLINE_CHAR) {
                if (++i < len) {
                    sb.append(Character.toUpperCase(param.charAt(i)));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


}
