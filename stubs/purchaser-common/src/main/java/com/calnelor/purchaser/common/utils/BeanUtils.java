// Stand-in for the maker's purchaser-common library (not served): bean copying helpers, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Spring's BeanUtils (copyProperties by matching property names) plus list helpers.
 */
public abstract class BeanUtils extends org.springframework.beans.BeanUtils {

    /**
     * Copies the source's properties into a new instance of the target class and returns it.
     */
    public static Object copyProperties(Object source, Class<?> targetClass) {
        Object target = instantiateClass(targetClass);
        copyProperties(source, target);
        return target;
    }

    /**
     * Copies each element into a new instance of the target class; a null source gives an empty
     * list.
     */
    public static <T> List<T> copyList(Collection<?> source, Class<T> targetClass) {
        List<T> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (Object item : source) {
            if (item == null) {
                result.add(null);
                continue;
            }
            T target = instantiateClass(targetClass);
            copyProperties(item, target);
            result.add(target);
        }
        return result;
    }

    /**
     * Like copyProperties, and for the list properties named in listFieldTypes the elements are
     * copied into new instances of the given class instead of being carried over as they are.
     */
    @SuppressWarnings("rawtypes")
    public static void copyPropertiesSpList(Object source, Object target, Map<String, Class> listFieldTypes) {
        if (source == null || target == null) {
            return;
        }
        copyProperties(source, target, listFieldTypes.keySet().toArray(new String[0]));
        listFieldTypes.forEach((name, elementClass) -> {
            PropertyDescriptor from = getPropertyDescriptor(source.getClass(), name);
            PropertyDescriptor to = getPropertyDescriptor(target.getClass(), name);
            if (from == null || to == null || from.getReadMethod() == null || to.getWriteMethod() == null) {
                return;
            }
            try {
                Object value = from.getReadMethod().invoke(source);
                Method write = to.getWriteMethod();
                write.invoke(target, value == null ? null : copyList((Collection<?>) value, elementClass));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not copy property '" + name + "'", e);
            }
        });
    }
}
