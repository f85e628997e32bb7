/*
 * Finds which fields hold different values across a list of objects, checking either the fields
 * marked with @CompareField or the field names the caller gives, both taken from the first
 * object's class. Each value is read through its JavaBean getter. A field is skipped if any of its
 * values is not a simple type or cannot be read. Otherwise the field's name is reported when any
 * value differs from the first one. Two values are equal only if they have the same class and then
 * the same epoch millis (for Date) or the same toString text. The class also builds a comparator
 * over an extracted decimal key.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.api.annotation.CompareField;
import com.calnelor.phoenix.recog.service.helper.DecimalHelper;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CompareUtils {

    private static final Logger log = LoggerFactory.getLogger(CompareUtils.class);

    /**
     * Separator placed before path parts; addDiffField strips a leading one from each reported
     * name.
     */
    private static final String SPLIT_STR = ".";

    private CompareUtils() {
    }

    // 比较两个对象【ClassName.fieldName】相同的属性的值。返回不同的field属性
    private static List<String> findDiffField(Object obj1, Object obj2, String fieldNameString) {
        List<String> diffKeys = new ArrayList<>();
        Class clazz1 = obj1.getClass();
        Class clazz2 = obj2.getClass();
        if (obj1 == null || obj2 == null || !clazz1.equals(clazz2)) return diffKeys;
        // 获得对象的所有属性
        Field[] field1s = clazz1.getClass().getDeclaredFields();
        for (Field field1 : field1s) {// 遍历所有属性
            try {
                String fieldName = field1.getName();// 获取属性的名字
                fieldNameString += SPLIT_STR + fieldName;
                PropertyDescriptor pd1 = new PropertyDescriptor(fieldName, clazz1);// 获取指定属性的PropertyDescriptor
                Method getMethod = pd1.getReadMethod();// 获取指定属性的读方法 即get方法
                // Both values come from one getter because the classes were found equal; only o1's
                // type decides whether the pair is compared.
                Object o1 = getMethod.invoke(obj1);// 通过读方法来获取指定属性的值
                Object o2 = getMethod.invoke(obj2);// 通过读方法来获取指定属性的值
                if (canCompareField(o1)) {
                    addDiffField(diffKeys, fieldNameString, o1, o2);
                }
            } catch (Exception e) {
                log.error("查找差异属性错误", e);
            }
        }
        return diffKeys;
    }

    /**
     * 比较数组多个对象同一字段值是否一样，不支持嵌套查询
     * 校验对象中的字段需要加注解@CompareField
     * 对象数量小于2时返回空列表
     *
     * @param objects
     * @param <T>
     * @return diffKeys
     */
    public static <T> List<String> findDiffField(List<T> objects) {
        List<String> diffKeys = new ArrayList<>();
        // 强制对象数量大于等于2
        if (CollectionUtils.isEmpty(objects) || objects.size() == 1) {
            return diffKeys;
        }
        // 获取被校验对象的标注@CompareField的字段
        Object obj0 = objects.get(0);
        Class clazz0 = obj0.getClass();
        List<Field> compareFields = getCompareFields(obj0);
        return findDiffField(objects, compareFields, clazz0);
    }

    /**
     * 指定字段名字，比较数组多个对象同一字段值是否一样，不支持嵌套查询
     *
     * @param objects
     * @param fieldNames
     * @param <T>
     * @return
     */
    public static <T> List<String> findDiffField(List<T> objects, List<String> fieldNames) {
        List<String> diffKeys = new ArrayList<>();
        // Fewer than two objects or no names yields an empty list, since nothing can differ.
        if (CollectionUtils.isEmpty(objects) || objects.size() == 1 || CollectionUtils.isEmpty(fieldNames)) {
            return diffKeys;
        }
        Class clazz0 = objects.get(0).getClass();
        // Names not declared directly on the class are logged and dropped; if none remain, the
        // result is empty.
        List<Field> compareFields = getCompareFields(clazz0, fieldNames);
        if (CollectionUtils.isEmpty(compareFields)) {
            return diffKeys;
        }
        return findDiffField(objects, compareFields, clazz0);
    }

    // 比较一个数组同一属性是否一样
    private static <T> List<String> findDiffField(List<T> objs, List<Field> fields, Class clazz) {
        List<String> diffKeys = new ArrayList<>();
        if (CollectionUtils.isEmpty(fields) || null == clazz || CollectionUtils.isEmpty(objs)) return diffKeys;
        for (Field field0 : fields) {
            List<Object> fieldValues = new ArrayList<>();
            String fieldName = field0.getName();// 获取属性的名字
            // Set when the field must be left out of the result entirely, whatever values were
            // already collected.
            boolean jumpFlag = false;
            for (Object object : objs) {
                try {
                    // 通过读方法来获取指定属性的值
                    PropertyDescriptor pd = new PropertyDescriptor(fieldName, clazz);
                    Method getMethod = pd.getReadMethod();
                    Object fieldValue = getMethod.invoke(object);
                    // A value such as a List or nested bean stops collection for this field, so
                    // nested objects are never compared.
                    if (canCompareField(fieldValue)) {
                        fieldValues.add(fieldValue);
                    } else {
                        jumpFlag = true;
                        break;
                    }
                } catch (Exception e) {
                    log.error("查找差异属性错误", e);
                    jumpFlag = true;
                    break;
                }
            }
            // For field "amount" with values [1, 1, 2], "amount" is added; with [1, 1, 1], nothing
            // is added.
            if (jumpFlag || CollectionUtils.isEmpty(fieldValues)) continue;
            addDiffField(diffKeys, fieldName, fieldValues);
        }
        return diffKeys;
    }

    /**
     * 获取一个对象标注有CompareField注解的字段名字
     *
     * @param obj
     * @return
     */
    private static List<String> getCompareFieldNames(Object obj) {
        List<String> compareFields = new ArrayList<>();
        if (null == obj) return compareFields;
        // getDeclaredFields returns only fields of the object's own class, not inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (null != field.getAnnotation(CompareField.class)) {
                String fieldName = field.getName();
                compareFields.add(fieldName);
            }
        }
        return compareFields;
    }

    /**
     * 获取一个对象标注有CompareField注解的字段Field
     *
     * @param obj
     * @return
     */
    private static List<Field> getCompareFields(Object obj) {
        List<Field> compareFields = new ArrayList<>();
        if (null == obj) return compareFields;
        // Same lookup as getCompareFieldNames, but it keeps the Field objects that findDiffField
        // needs for their names.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (null != field.getAnnotation(CompareField.class)) {
                compareFields.add(field);
            }
        }
        return compareFields;
    }

    /**
     * 根据fieldName和对象的类Class找到具体的Field对象
     *
     * @param clazz
     * @param fieldNames
     * @return
     */
    private static List<Field> getCompareFields(Class clazz, List<String> fieldNames) {
        List<Field> fields = new ArrayList<>();
        if (CollectionUtils.isEmpty(fieldNames)) {
            return fields;
        }
        for (String fieldName : fieldNames) {
            try {
                // getDeclaredField searches only clazz itself, so a superclass field name throws
                // NoSuchFieldException and is logged and skipped.
                Field field = clazz.getDeclaredField(fieldName);
                fields.add(field);
            } catch (NoSuchFieldException e) {
                log.error("没有这样的fieldName: {}", fieldName, e);
            } catch (Exception e) {
                log.error("获取field错误", e);
            }
        }
        return fields;
    }

    // 比较对象是否属于基本类型
    private static boolean canCompareField(Object object) {
        // True for null, Boolean, Character, String, Date and every Number subclass such as
        // BigDecimal; collections and other beans give false.
        return object instanceof Boolean || object instanceof Character
                || object instanceof Byte || object instanceof Short
                || object instanceof Integer || object instanceof Double
                || object instanceof Long || object instanceof Date
                || object instanceof BigDecimal || object instanceof Float
                || object instanceof Number || object instanceof Float
                || object instanceof String || null == object;
    }

    // 判断两个对象obj1,obj2是否相同
    private static String getDiffField(String fieldName, Object object1, Object object2) {
        // A non-null return signals a difference and carries the field name; null means the values
        // are equal.
        if (compareFieldValue(object1, object2)) return null;
        return fieldName;
    }

    // 判断数组中对象集是否相同
    private static String getDiffField(String fieldName, List<Object> fieldValues) {
        if (compareFieldValue(fieldValues)) return null;
        return fieldName;
    }

    // 添加不相同的属性字段
    private static void addDiffField(List<String> fieldNames, String fieldName, List<Object> fieldValues) {
        if (getDiffField(fieldName, fieldValues) != null) {
            // Turns ".amount" into "amount" so names built with a leading separator read cleanly.
            if (fieldName.startsWith(SPLIT_STR)) {
                fieldName = fieldName.substring(1);
            }
            fieldNames.add(fieldName);
        }
    }

    // 添加不相同的属性字段
    private static void addDiffField(List<String> fieldNames, String fieldName, Object object1, Object object2) {
        if (getDiffField(fieldName, object1, object2) != null) {
            if (fieldName.startsWith(SPLIT_STR)) {
                fieldName = fieldName.substring(1);
            }
            fieldNames.add(fieldName);
        }
    }

    // 比较两个对象值是否相等
    public static boolean compareFieldValue(Object object1, Object object2) {
        // Two nulls are equal; exactly one null is a difference.
        if (null == object1 && null != object2) return false;
        if (null != object1 && null == object2) return false;
        if (null == object1 && null == object2) return true;


        // Runtime classes must match exactly, so Integer 1 and Long 1 count as different.
        if (!object1.getClass().equals(object2.getClass())) {
            return false;
        }
        if (object1 instanceof Date) {
            return ((Date) object1).getTime() == ((Date) object2).getTime();
        }
        // Compares text, so BigDecimal 1.0 and 1.00 differ even though they are numerically equal.
        return object1.toString().equals(object2.toString());

    }

    // 比较集合属性值是否相同
    private static boolean compareFieldValue(List<Object> fieldValues) {
        // Zero or one value counts as all equal.
        if (CollectionUtils.isEmpty(fieldValues) || fieldValues.size() == 1) {
            return true;
        }
        Object fieldValue0 = fieldValues.get(0);
        // Each later value is compared with the first, and the first mismatch ends the check.
        List<Object> subValues = fieldValues.subList(1, fieldValues.size());
        for (Object subValue : subValues) {
            if (!compareFieldValue(fieldValue0, subValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * keyExtractor is checked for null when the comparator is built, not when it is first used.
     */
    public static <T> Comparator<T> comparDecimal(DecimalHelper<? super T> keyExtractor) {
        Objects.requireNonNull(keyExtractor);

        // The intersection cast makes the lambda Serializable; ordering follows compareTo on the
        // two extracted keys.
        return (Comparator<T> & Serializable) (c1, c2) -> keyExtractor.applyAsDecimal(c1).compareTo(keyExtractor.applyAsDecimal(c2));
    }


}
