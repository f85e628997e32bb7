// Stand-in for the maker's xplatframework library (not served): bean property copy, written from its callers.
package com.calnelor.xplatframework.common.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.springframework.core.convert.ConversionException;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Copies every readable property of the source onto the writable property of the same name on the
 * target: as is where the types fit, else converted between text, numbers and booleans (the callers'
 * request models carry ids, amounts and rates as text, their entities as Long and BigDecimal).
 */
public final class BeanUtils {

    private static final ConversionService CONVERSION = DefaultConversionService.getSharedInstance();

    private BeanUtils() {
    }

    public static void copyProperties(Object source, Object target) {
        for (PropertyDescriptor targetProperty : org.springframework.beans.BeanUtils.getPropertyDescriptors(target.getClass())) {
            Method writer = targetProperty.getWriteMethod();
            PropertyDescriptor sourceProperty = writer == null ? null
                    : org.springframework.beans.BeanUtils.getPropertyDescriptor(source.getClass(), targetProperty.getName());
            Method reader = sourceProperty == null ? null : sourceProperty.getReadMethod();
            if (reader == null) {
                continue;
            }
            Class<?> toType = writer.getParameterTypes()[0];
            Class<?> fromType = reader.getReturnType();
            try {
                ReflectionUtils.makeAccessible(reader);
                ReflectionUtils.makeAccessible(writer);
                Object value = reader.invoke(source);
                if (ClassUtils.isAssignable(toType, fromType)) {
                    if (value != null || !toType.isPrimitive()) {
                        writer.invoke(target, value);
                    }
                } else if (value != null && isScalar(fromType) && isScalar(toType)) {
                    writer.invoke(target, CONVERSION.convert(value, toType));
                }
            } catch (ConversionException e) {
                // the value does not fit the target's type (e.g. "abc" into a Long): keep the target's value
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not copy property '" + targetProperty.getName() + "'", e);
            }
        }
    }

    private static boolean isScalar(Class<?> type) {
        Class<?> wrapped = ClassUtils.resolvePrimitiveIfNecessary(type);
        return wrapped == String.class || Number.class.isAssignableFrom(wrapped) || wrapped == Boolean.class;
    }
}
