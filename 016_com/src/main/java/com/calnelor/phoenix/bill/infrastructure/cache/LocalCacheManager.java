package com.calnelor.phoenix.bill.infrastructure.cache;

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
     * The cache key is the method name plus the argument's toString(), so entities printing the same
     * text share one entry, and a null entity cannot form a key.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0].toString()")
    public List<String> getTableFieldNameCache(Object entity) {
        logger.debug("======================getTableFieldCache-request-{}============================", entity);
        List<String> fields = ReflectUtil.getFields(entity);
        logger.info("=================fields-{}===========================================", fields);
        return fields;
    }

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0].toString()")
    public Field[] getTableFieldsCache(Object entity) {
        // Only fields declared on the runtime class itself; inherited fields are not included.
        Field[] declaredFields = entity.getClass().getDeclaredFields();
        return declaredFields;
    }

}
