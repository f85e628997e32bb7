/*
 * Reads and writes properties of any object by name through MyBatis MetaObject, and the Field
 * overloads pass on only the field's name. Each call wraps the object in a new MetaObject built
 * from the three static factories, so only those factories persist between calls.
 */
package com.calnelor.phoenix.split.util;

import java.lang.reflect.Field;

import org.apache.ibatis.reflection.DefaultReflectorFactory;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.ReflectorFactory;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;

/**
 * 属性读写工具类
 */
public class FieldUtils {
    //调用MetaObject的forObject获取MetaObject对象，再通过MetaObject对象的 getValue/setValue 函数来访问属性值
    private static final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();
    private static final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();
    /**
     * Shared across calls so class metadata is reflected once per class and reused.
     */
    private static final ReflectorFactory DEFAULT_REFLECTOR_FACTORY = new DefaultReflectorFactory();

    /**
     * 获取属性值
     */
    public static Object getFieldValue(Object object, Field field){
        final MetaObject metaObject = MetaObject.forObject(object, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY, DEFAULT_REFLECTOR_FACTORY);
        // The property resolves by name on the given object, so a Field from a superclass works;
        // dotted names like a.b walk nested properties.
        return metaObject.getValue(field.getName());
    }

    /**
     * 设置属性值
     */
    public static void setFieldValue(Object object, Field field, Object value){
        final MetaObject metaObject = MetaObject.forObject(object, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY, DEFAULT_REFLECTOR_FACTORY);
        // Only the field's name is used, so the value goes through the property's setter or field
        // on the given object.
        metaObject.setValue(field.getName(), value);
    }

    /**
     * 获取属性值
     */
    public static Object getFieldValue(Object object, String fieldName){
        final MetaObject metaObject = MetaObject.forObject(object, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY, DEFAULT_REFLECTOR_FACTORY);
        return metaObject.getValue(fieldName);
    }

    /**
     * 设置属性值
     */
    public static void setFieldValue(Object object, String fieldName, Object value){
        final MetaObject metaObject = MetaObject.forObject(object, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY, DEFAULT_REFLECTOR_FACTORY);
        // For a dotted path whose middle object is null, MetaObject creates that object with the
        // object factory before setting, unless value is null.
        metaObject.setValue(fieldName, value);
    }
}
