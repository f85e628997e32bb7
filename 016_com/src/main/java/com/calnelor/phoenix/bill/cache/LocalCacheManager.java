/*
 * Returns an object's field names or its declared Field objects through Spring's cache
 * abstraction, so a later call whose argument prints the same string gets the stored result
 * without reflecting again.
 */
package com.calnelor.phoenix.bill.cache;

import com.calnelor.phoenix.bill.core.utils.ReflectUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String CACHE_NAME = "LOCAL_CACHE";

    /**
     * Keyed by the method name and the argument's toString(), so arguments that print the same string
     * share one cached list.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0].toString()")
    public List<String> getTableFieldNameCache(Object entity) {
        logger.debug("======================getTableFieldCache-request-{}============================", entity);
        // Runs only on a cache miss; on a hit Spring skips the method body, both debug logs
        // included.
        List<String> fields = ReflectUtil.getFields(entity);
        logger.debug("=================fields-{}===========================================",fields);
        return fields;
    }

    /**
     * The method name in the key keeps these entries apart from the name lists, though both share
     * one cache.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0].toString()")
    public Field[] getTableFieldsCache(Object entity) {
        // Holds only fields declared on the runtime class itself, not inherited ones.
        Field[] declaredFields = entity.getClass().getDeclaredFields();
        return declaredFields;
    }
}
