/*
 * Looks up getters, fields and field types by name through reflection, caching results per class
 * in three static maps keyed by the class's name, so the maps for getMethods and getFields are
 * built once per class. Only members declared on the class itself are seen, not inherited ones. A
 * lookup that finds nothing gives a null rather than an error. Result lists keep the order and
 * size of the requested names.
 */
package com.calnelor.adapter.utils;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ReflectUtil {

    private static Map<String, Map<String, Method>> methodMap = Maps.newHashMap();

    private static Map<String, Map<String, Field>> fieldsMap = Maps.newHashMap();

    private static Map<String, Class> fieldTypeMap = Maps.newHashMap();

    public static List<Method> getMethods(Class clazz, List<String> fields){
        String name = clazz.getName();
        Map<String, Method> map = methodMap.get(name);
        if (Objects.isNull(map)) {
            Method[] declaredMethods = clazz.getDeclaredMethods();
            map = Arrays.stream(declaredMethods)
                    .collect(Collectors.toMap(method -> method.getName().toLowerCase(),
                            method -> method));
            methodMap.put(name, map);
        }
        Map<String, Method> finalMap = map;
        return fields.stream()
                .map(field -> finalMap.get(("get" + field).toLowerCase()))
                .collect(Collectors.toList());
    }

    public static List<Field> getFields(Class clazz, List<String> fields){
        String name = clazz.getName();
        Map<String, Field> map = fieldsMap.get(name);
        if (Objects.isNull(map)) {
            Field[] declaredFields = clazz.getDeclaredFields();
            map = Arrays.stream(declaredFields)
                    .collect(Collectors.toMap(field -> field.getName(),
                            field -> field));
            fieldsMap.put(name, map);
        }
        Map<String, Field> finalMap = map;
        return fields.stream()
                .map(field -> finalMap.get(field))
                .collect(Collectors.toList());
    }

    public static Class getFieldType(Class clazz, String name){
        Field[] declaredFields = clazz.getDeclaredFields();

        // cache keys carry the class name so equal field names of different classes don't collide
        Class typeClass = fieldTypeMap.get(clazz.getName() + "." + name);
        if (Objects.nonNull(typeClass)) {
            return typeClass;
        }

        for (Field declaredField : declaredFields) {
            Class<?> type = declaredField.getType();
            String key = declaredField.getName();
            // Caches the types of all declared fields on the first miss, under keys of the form
            // className.fieldName, such as Bill.amount for field amount of a class named Bill. A
            // name that is never found repeats this scan on each call.
            fieldTypeMap.put(clazz.getName() + "." + key, type);
        }
        return fieldTypeMap.get(clazz.getName() + "." + name);
    }
}
