/*
 * Reads and writes JavaBean properties by reflection, either through getter and setter methods
 * looked up by name or directly through declared fields. Getter lookups match "get" plus the name
 * against public method names, ignoring case. The non-blank and diff helpers build on that lookup
 * to collect the fields whose values are set and to compare two objects field by field. Setters
 * turn a snake_case or camelCase field name into a setter name via removeLine and pass the value
 * through getClassTypeValue, which supplies defaults for nulls. The cache variants keep looked-up
 * classes and methods in static maps that every caller shares.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 利用Java反射根据实体类的get方法获取值set方法设置值
 *
 */

public class ReflectUtil {
    private static Logger logger = LoggerFactory.getLogger(ReflectUtil.class);
    /**
     * These static caches are shared by every caller and never cleared. clazzMap and metArrayMap
     * are keyed by String.valueOf(class), e.g. "class com.x.Bill", and feed getValueFromCache.
     * metMap is keyed by that string plus "." and the setter name, and feeds setValueFromCache.
     */
    public static Map<String, Class> clazzMap = new HashMap<String, Class>();
    public static Map<String, Method> metMap = new HashMap<String, Method>();
    public static Map<String, Method[]> metArrayMap = new HashMap<String, Method[]>();

    /**
     * 打印所有字段的类型名，返回空列表
     * @param o
     * @return
     */
    public static List<Map> getFiledsInfo(Object o) {
        Field[] fields = o.getClass().getDeclaredFields();
        List<Map> filedInfos = new ArrayList<>();
        int lengh = fields.length;
        for (int i = 0; i < lengh; i++) {
            Map<String, String> infoMap = new HashMap<>();
            // Type names are printed only for fields declared on the runtime class, not for those
            // of its superclasses.
            System.out.println(fields[i].getType().getTypeName());
        }
        return filedInfos;
    }

    /**
     *进过Set是利用hash表的特性来过滤掉了重复的字段
     * 获取所有的Java非空字段，不包括List类型
     * @param o
     * @return
     */
    public static Set<String> getNotBlankFieldsInfo(Object o) {
        // Values are read through getValue, so a field without a matching public getter counts as
        // null and is left out.
        Field[] fields = o.getClass().getDeclaredFields();
        Set<String> filedInfos = new HashSet<>();
        int length = fields.length;
        for (int i = 0; i < length; i++) {
            //遍历所有属性
            Field f = fields[i];
            Object value = getValue(o, f.getName());
            if(value == null){
                continue;
            }
            // The check compares the declared type, so only fields typed exactly as java.util.List
            // are skipped, whatever their generic argument; a field typed as ArrayList is kept.
            if ("java.util.List".equals(f.getType().getTypeName())) {
                continue;
            }
            filedInfos.add(f.getName());
        }
        return filedInfos;
    }

    /**
     *进过Set是利用hash表的特性来过滤掉了重复的字段
     * 获取所有的Java非空字段，包括List类型
     * @param o
     * @return
     */
    public static Map<String, Object> getNotBlankFieldValueMap(Object o) {
        Map<String, Object> fieldValueMap = Maps.newHashMap();
        // A null object yields an empty map rather than an exception.
        if (Objects.isNull(o) || Objects.isNull(o.getClass())) {
            return fieldValueMap;
        }
        Field[] fields = o.getClass().getDeclaredFields();
        int lengh = fields.length;
        for (int i = 0; i < lengh; i++) {
            //遍历所有属性
            Field f = fields[i];
            Object value = getValue(o, f.getName());
            if(value == null){
                continue;
            }
            if ("java.util.List".equals(f.getType().getTypeName())) {
                //字段值不能为空
                List list = (List) value;
                // Empty lists are dropped just like nulls, so getDiffFieldValueSet treats an empty
                // list and a null list the same.
                if(list.isEmpty()) continue;
            }
            fieldValueMap.put(f.getName(), value);
        }
        return fieldValueMap;
    }


    /**
     * 比对字段不同的值
     * @param srcObject 源数据
     * @param targetObject 比对数据
     * @return Set<String> 比对的数据不同的字段
     */
    public static Set<String> getDiffFieldValueSet(Object srcObject, Object targetObject) {
        Set<String> fieldSet = Sets.newHashSet();
        Map<String, Object> oldDetailFieldValueMap = getNotBlankFieldValueMap(srcObject);
        Map<String, Object> newDetailFieldValueMap = getNotBlankFieldValueMap(targetObject);
        // Only the target's keys are walked, so a field that is set in the source but null or
        // empty in the target is not reported. Values are compared by toString: BigDecimal 1.0
        // against 1.00 is reported as different, while Integer 5 against Long 5 is not.
        for (Map.Entry<String, Object> entry : newDetailFieldValueMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            Object oldValue = oldDetailFieldValueMap.get(key);
            if (Objects.nonNull(value) && (Objects.isNull(oldValue) || !value.toString().equals(oldValue.toString()))) {
                fieldSet.add(key);
            }
        }
        return fieldSet;
    }


    /**
     * Returns the names of fields declared on the runtime class, in reflection order, which the
     * JDK does not guarantee.
     */
    public static List<String> getFields(Object obj) {
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        List<String> fields = Arrays.stream(declaredFields).map(f -> f.getName()).collect(Collectors.toList());
        return fields;
    }
    /**
     * 可以从Javabean中传入的字段名根据get方法来获取对应的字段值
     * @param ob
     * @param name
     * @return
     */
    public static Object getValue(Object ob, String name) {
        // getMethods includes inherited public methods. The first one whose name equals
        // "get"+name, ignoring case, is invoked with no arguments, so "billNo" matches getBillNo.
        // Boolean "is" getters never match. A matching method that needs arguments throws inside
        // invoke; that exception is logged and the method returns null.
        Method[] m = ob.getClass().getMethods();
        try {
            for (int i = 0; i < m.length; i++) {
                if (("get" + name).toLowerCase().equals(m[i].getName().toLowerCase())) {
                    return m[i].invoke(ob);
                }
            }
        } catch (Exception e) {
            logger.error("出现异常", e.getMessage());
        }
        return null;
    }

    public static Object getValueByField(Object ob, String name) {
        Class<?> aClass = ob.getClass();

        try {
            // Only the first character is upper-cased, so "billNo" gives getBillNo.
            // getDeclaredMethod sees only methods declared on the runtime class, so an inherited
            // getter throws NoSuchMethodException, which is logged, and null is returned.
            char c = name.charAt(0);
            String upperCase = String.valueOf(c).toUpperCase();
            String replace = name.replaceFirst(String.valueOf(c), upperCase);
            Method method = aClass.getDeclaredMethod("get" + replace);

            Object invoke = method.invoke(ob);
            // A null result, or one whose String.valueOf is empty such as "", is returned as null.
            if (!Objects.nonNull(invoke) || !StringUtils.isNotEmpty(String.valueOf(invoke))) {
                return null;
            }
            return invoke;

        } catch (Exception e) {
            logger.error("出现异常:{}", name, e);
        }
        return null;

    }


    /**
     * Builds the setter name from removeLine's camelCase result, so "bill_no" becomes setBillNo.
     * The setter is looked up on clazz itself with the exact parameter type typeClass. Any lookup,
     * conversion or invocation failure is logged and rethrown as a RuntimeException that does not
     * carry the original cause.
     */
    public static void setValue(final Object obj, Class<?> clazz, String filedName, Class<?> typeClass, final Object value) {
        if (filedName == null) {
            throw new RuntimeException("反射字段名为空");
        }
        filedName=removeLine(filedName);
        String methodName = "set" + (filedName.substring(0, 1).toUpperCase()) + filedName.substring(1);
        try {
            Method method = clazz.getDeclaredMethod(methodName, typeClass);
            method.invoke(obj, getClassTypeValue(typeClass, value));
            return;
        } catch (Exception ex) {
            logger.error("反射出现异常", ex);
            throw new RuntimeException("反射出现异常");
        }
    }

    public static void setValueNull(final Object obj,  Class<?> clazz,String filedName,  Class<?> typeClass) {
        if (filedName == null) {
            throw new RuntimeException("反射字段名为空");
        }
        filedName=removeLine(filedName);
        String methodName = "set" + (filedName.substring(0, 1).toUpperCase()) + filedName.substring(1);
        try {
            Method method = clazz.getDeclaredMethod(methodName, typeClass);
            // Wrapping null in an array passes one null argument; a bare null array would mean no
            // arguments. A primitive parameter cannot take null, so invoke throws and the caller
            // gets a RuntimeException.
            method.invoke(obj, new Object[]{null});
            return;
        } catch (Exception ex) {
            logger.error("反射出现异常", ex);
            throw new RuntimeException("反射出现异常");
        }
    }

    /**
     * A null value becomes a default for the target type: Integer 0 for int, short, byte, double
     * and long; "" for String; true for boolean; zero for BigDecimal. An Integer value for a String
     * or BigDecimal target is converted to that type.
     */
    private static Object getClassTypeValue(Class<?> typeClass, Object value) {

        // Branches compare against the primitive TYPE constants, so wrapper parameters such as
        // Integer.class fall through to the cast at the end, where a null value stays null.
        // Non-null values for primitive targets are returned unchanged and unboxed by
        // Method.invoke.
        if (typeClass == Integer.TYPE) {
            if (null == value) {
                return 0;
            }
            return value;
        } else if (typeClass == Short.TYPE) {
            if (null == value) {
                return 0;
            }
            return value;
        } else if (typeClass == Byte.TYPE) {
            if (null == value) {
                return 0;
            }
            return value;
        } else if (typeClass == Double.TYPE) {
            if (null == value) {
                return 0;
            }
            return value;
        } else if (typeClass == Long.TYPE) {
            if (null == value) {
                return 0;
            }
            return value;
        } else if (typeClass == String.class) {
            if (null == value) {
                return "";
            }
            return value instanceof Integer ? value.toString() : value;
        } else if (typeClass == Boolean.TYPE) {
            if (null == value) {
                return true;
            }
            return value;
        } else if (typeClass == BigDecimal.class) {
            if (null == value) {
                return new BigDecimal(0);
            }
            // Every value goes through its string form, so 12.5 becomes BigDecimal "12.5"; a
            // non-numeric string throws NumberFormatException.
            return new BigDecimal(value+"");
        } else {
            // A value of another type throws ClassCastException, which the setters turn into a
            // RuntimeException.
            return typeClass.cast(value);
        }
    }
    /**
     * 去除下划线并且后面的字母大写
     * @return
     * */
    public static String removeLine(String str) {
        //如果有_ 则去掉
        if (null != str && str.contains("_")) {
            //把_后面的字母转成大写
            int i = str.indexOf("_");

            char ch = str.charAt(i + 1);

            char newCh = ((ch + "").substring(0, 1).toUpperCase()).toCharArray()[0];

            // The letter after the first underscore is upper-cased and that underscore dropped, then
            // the rest is done the same way. For example, "bill_no" becomes "billNo" and "a_b_c"
            // becomes "aBC".
            String newStr = str.substring(0, i + 1) + newCh + str.substring(i + 2);
            //去除_
            String newStr2 = newStr.replaceFirst("_", "");

            // Each call removes one underscore, so the recursion stops once none are left. A null
            // string, or one with no underscore, is returned as is.
            return removeLine(newStr2);

        }
        return str;
    }
    /**
     * 获取声明字段类型
     * @param entity
     * @param fieldName
     * @return
     */
    public static Class getFieldType( Object entity,
                                      String fieldName) {
        // Matches the exact name among fields declared on the runtime class and returns null when
        // none matches, for example for inherited fields or snake_case names.
        Class<?> entityClass = entity.getClass();
        Field[] declaredFields = entityClass.getDeclaredFields();
        for (Field field : declaredFields) {
            if(field.getName().equals(fieldName)){
                return field.getType();
            }
        }
        return null;
    }

    /**
     * 带缓存的 get 和 set 方式
     */

    public static Object getValueFromCache(Object ob, String name) {

        // Uses the same case-insensitive "get" match as getValue, but the public method array is
        // fetched once per class and then kept in metArrayMap.
        Class aClass = clazzMap.get(String.valueOf(ob.getClass()));
        if(Objects.isNull(aClass)){
            aClass = ob.getClass();
            clazzMap.put(String.valueOf(ob.getClass()),aClass);
        }

       Method[] m = metArrayMap.get(String.valueOf(ob.getClass()));
        if(Objects.isNull(m)){
            m = aClass.getMethods();
            metArrayMap.put(String.valueOf(ob.getClass()),m);
        }
        try {
            for (int i = 0; i < m.length; i++) {
                if (("get" + name).toLowerCase().equals(m[i].getName().toLowerCase())) {
                    m[i].setAccessible(true);
                    return m[i].invoke(ob);
                }
            }
        } catch (Exception e) {
            logger.error("出现异常", e.getMessage());
        }
        return null;
    }

    public static void setValueFromCache(final Object obj, Class<?> clazz, String filedName, Class<?> typeClass, final Object value) {
        if (filedName == null) {
            throw new RuntimeException("反射字段名为空");
        }
        filedName=removeLine(filedName);
        String methodName = "set" + (filedName.substring(0, 1).toUpperCase()) + filedName.substring(1);
        try {
            // The key holds the class and the setter name but not typeClass. After the first
            // lookup, the cached method is reused even if a later call passes a different
            // parameter type.
            Method method =
                    metMap.get(String.valueOf(clazz)+"."+methodName);
            if(Objects.isNull(method)){
                method = clazz.getDeclaredMethod(methodName, typeClass);
                metMap.put(String.valueOf(clazz)+"."+methodName,method);
            }
            method.setAccessible(true);
            method.invoke(obj, getClassTypeValue(typeClass, value));
            return;
        } catch (Exception ex) {
            logger.error("反射出现异常", ex);
            throw new RuntimeException("反射出现异常");
        }
    }


    public static String getPropValue(Object obj, String prop) {
        Class userCla = obj.getClass();
        Field[] fs = userCla.getDeclaredFields();
        for (Field field : fs) {
            field.setAccessible(true); // 设置些属性是可以访问的
            try {
                // Reads the field directly and bypasses getters. A matching field whose value is
                // null gives null, and so does a name with no match.
                if(field.getName().equals(prop)){

                    if (null != field.get(obj)) {
                        return field.get(obj).toString();
                    }
                }

            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            }
        }
        return null;
    }


    public static Map<String, String> bean2map(Object bean) throws Exception {
        Map<String, String> map = new HashMap<>();
        //获取对象的类
        Class userCla = bean.getClass();
        // Every declared field is included, static ones too, with each value converted by
        // toString. Access exceptions propagate to the caller.
        Field[] fs = userCla.getDeclaredFields();       //获取类的成员变量数组
        for (Field field : fs) {
            field.setAccessible(true); // 设置些属性是可以访问的
            // A null field value is put as null.
            map.put(field.getName(), Objects.toString(field.get(bean), null));
        }
        return map;
    }

    /**
     * 根据属性名获取属性值
     */
    public static Object invoke(Object o ,String field) {

        Class eClass = o.getClass();
        Field declaredField = null;

        Object invoke =null;
        try {
            // Looks up the exact name on the runtime class only; a missing field prints a stack
            // trace and returns null.
            declaredField = eClass.getDeclaredField(field);
            declaredField.setAccessible(true);
            invoke = declaredField.get(o);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return invoke;


    }

}
