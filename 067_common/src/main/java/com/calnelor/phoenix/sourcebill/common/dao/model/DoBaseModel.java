/*
 * Base for data models that turns each modified field into a value keyed by JSON path, reading it
 * through its getter by a cached method handle. allModifiedFields supplies the field names and
 * types. Getter handles are built once per concrete class and field, and they are shared across
 * instances and threads in a static map.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model;

import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.xfrcpls.xcomponent.xmodel.core.Model;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class DoBaseModel extends Model {

    // getter handles cached per model class and field name
    private static final Map<Class<?>, Map<String, MethodHandle>> cachedClassGetterMethodHandleMap = new ConcurrentHashMap<>();

    /**
     * Returns one entry per modified field: prefix "$.ext" and a changed field amount give the key
     * "$.ext.amount" with the value of getAmount(). When no fields are modified, the map is empty.
     */
    public Map<String, Object> createJsonPathValueMapForChanged(String jsonPathPrefix) {
        Map<String, Object> result = new HashMap<>();

        this.allModifiedFields().forEach((fieldName, fieldType) -> {
            // Double-checked creation of the per-class map, where the inner check under the lock
            // stops a second thread from replacing a map that already holds handles.
            if (!cachedClassGetterMethodHandleMap.containsKey(getClass())) {
                synchronized (DoBaseModel.class) {
                    if (!cachedClassGetterMethodHandleMap.containsKey(getClass())) {
                        cachedClassGetterMethodHandleMap.put(getClass(), new ConcurrentHashMap<>());
                    }
                }
            }
            Map<String, MethodHandle> getterMethodHandleMap = cachedClassGetterMethodHandleMap.get(getClass());
            if (!getterMethodHandleMap.containsKey(fieldName)) {
                synchronized (DoBaseModel.class) {
                    if (!getterMethodHandleMap.containsKey(fieldName)) {
                        getterMethodHandleMap.put(fieldName, createGetterMethodHandle(fieldName, fieldType));
                    }
                }
            }
            try {
                Object value = getterMethodHandleMap.get(fieldName).invoke(this);
                result.put(jsonPathPrefix + "." + fieldName, value);
            } catch (Throwable e) {
                // Any failure in the getter, including a checked exception, surfaces as a
                // SourceBillException.
                throw SourceBillException.create(e);
            }
        });

        return result;
    }


    private MethodHandle createGetterMethodHandle(String fieldName, Class<?> fieldType) {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        MethodType methodType = MethodType.methodType(fieldType);

        try {
            // Needs a getter named get plus the capitalized field name that returns exactly
            // fieldType and is accessible from DoBaseModel; an isX boolean getter or a different
            // return type fails the lookup.
            return lookup.findVirtual(getClass(), "get" + StringUtils.capitalize(fieldName), methodType);
        } catch (Exception e) {
            throw SourceBillException.create(e);
        }
    }

}
