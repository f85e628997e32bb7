/*
 * Caches reflection results for entity objects and national tax code rows read through the DAO,
 * all in the LOCAL_CACHE store. Field-name lists and raw Field arrays are keyed by the entity's
 * toString(), and tax code lookups are keyed by the goods tax number, so the DAO is queried only
 * on a miss.
 */
package com.calnelor.phoenix.taxcode.cache;

import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeQueryDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;
import com.calnelor.phoenix.taxcode.utils.JsonUtils;
import com.calnelor.phoenix.taxcode.utils.ReflectUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalCacheManager {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private static final String cacheName = "LOCAL_CACHE";

    @Autowired
    private TaxCodeQueryDao taxCodeQueryDao;


    @Cacheable(cacheNames = cacheName, key = "#root.args[0].toString()")
    public List<String> getTableFieldNameCache(Object entity){
        logger.info("======================getTableFieldCache-request-{}============================", JsonUtils.writeObjectToFastJson(entity));

        List<String> fields = ReflectUtil.getFields(entity);

        logger.info("======================fields-{}============================",fields);

        return fields;
    }

    /**
     * The method-name prefix keeps this entry apart from getTableFieldNameCache's entry for the
     * same entity. Without it both would share one key, and this method could get back a List
     * where a Field[] is expected.
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0].toString()")
    public Field[] getTableFieldsCache(Object entity){
        // Only fields declared on the entity's own class are returned, not inherited ones.
        Field[] declaredFields = entity.getClass().getDeclaredFields();
        return declaredFields;
    }

    @Cacheable(cacheNames = cacheName)
    public TaxNationalCodeEntity getNationalTaxCode(String goodsTaxNo){
        logger.info("=============getNationalTaxCode======request:{}==========",goodsTaxNo);

        TaxNationalCodeEntity nationalTaxCode = taxCodeQueryDao.getNationalTaxCode(goodsTaxNo);

        logger.info("=============getNationalTaxCode======nationalTaxCode:{}==========",nationalTaxCode);

        return nationalTaxCode;
    }

}
