package com.calnelor.phoenix.taxcode.utils;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Copies the properties two beans share by name, converting between their types: the client models
 * carry ids, prices and rates as text, the entities as Long and BigDecimal.
 */
public class BeanUtils {

    private static final ConversionService CONVERSION = DefaultConversionService.getSharedInstance();

    /**
     * Each readable property of source with a writable namesake in target is copied, null values
     * too. A value that cannot be converted to the target's type leaves that property unchanged.
     */
    public static void copyProperties(Object source, Object target) {
        BeanWrapper from = PropertyAccessorFactory.forBeanPropertyAccess(source);
        BeanWrapper to = PropertyAccessorFactory.forBeanPropertyAccess(target);
        for (PropertyDescriptor descriptor : from.getPropertyDescriptors()) {
            String name = descriptor.getName();
            if (!from.isReadableProperty(name) || !to.isWritableProperty(name)) {
                continue;
            }
            Object value = from.getPropertyValue(name);
            Class<?> type = to.getPropertyType(name);
            try {
                to.setPropertyValue(name, value == null ? null : CONVERSION.convert(value, type));
            } catch (RuntimeException e) {
                // not convertible, e.g. "abc" into a Long: keep the target's value
            }
        }
    }
}
