package com.calnelor.phoenix.taxcode.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.util.ReflectionUtils;

/**
 * Field names, types and values of a bean, read by reflection.
 */
public class ReflectUtil {

    /**
     * The instance fields the bean's class and its superclasses declare, in declaration order.
     */
    public static List<String> getFields(Object entity) {
        List<String> names = new ArrayList<>();
        ReflectionUtils.doWithFields(entity.getClass(), field -> names.add(field.getName()),
                field -> !Modifier.isStatic(field.getModifiers()));
        return names;
    }

    public static Class getFieldType(Object entity, String fieldName) {
        Field field = ReflectionUtils.findField(entity.getClass(), fieldName);
        return field == null ? null : field.getType();
    }

    /**
     * Sets the field through its setter; a field of another type or without setter is left as is.
     */
    public static void setValue(Object entity, Class clazz, String fieldName, Class fieldType, Object value) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        if (wrapper.isWritableProperty(fieldName) && (value == null || fieldType == null || fieldType.isInstance(value))) {
            wrapper.setPropertyValue(fieldName, value);
        }
    }

    /**
     * Names of the fields whose value is set: not null and, for text, not blank.
     */
    public static Set<String> getNotBlankFiledsInfo(Object entity) {
        Set<String> names = new LinkedHashSet<>();
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        for (String name : getFields(entity)) {
            if (!wrapper.isReadableProperty(name)) {
                continue;
            }
            Object value = wrapper.getPropertyValue(name);
            if (value != null && !(value instanceof String && ((String) value).trim().isEmpty())) {
                names.add(name);
            }
        }
        return names;
    }
}
