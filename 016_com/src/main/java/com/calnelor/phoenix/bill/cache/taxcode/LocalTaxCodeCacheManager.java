/*
 * Wraps three tax-code and goods lookups with a local cache. Two of them rely on @Cacheable, while
 * getGoodsDetailById reads and writes the same cache by hand through the CacheManager so that its
 * key can include the caller's group id. Each miss makes one client call and stores whatever that
 * call returns.
 */
package com.calnelor.phoenix.bill.cache.taxcode;

import com.calnelor.phoenix.bill.client.taxcode.GoodsClient;
import com.calnelor.phoenix.bill.client.taxcode.TaxCodeClient;
import com.calnelor.phoenix.bill.client.taxcode.TaxCodeNationalClient;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.stereotype.Service;

/**
 * Three lookups share TAXCODE_LOCAL_CACHE; the first two are keyed by their own arguments.
 */
@Service
public class LocalTaxCodeCacheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    TaxCodeClient taxCodeClient;

    @Autowired
    TaxCodeNationalClient taxCodeNationalClient;

    @Autowired
    GoodsClient goodsClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private CacheManager cacheManager;

    private static final String cacheName = "TAXCODE_LOCAL_CACHE";

    @Cacheable(cacheNames = cacheName)
    public TaxNationalCode getNationalTaxCode(String goodsTaxNo) {
        logger.debug("================goodsTaxNo-{}=====================",goodsTaxNo);
        TaxNationalCode nationalTaxCode = taxCodeNationalClient.getNationalTaxCode(goodsTaxNo);
        logger.debug("================TaxNationalCode-{}=====================",nationalTaxCode);
        return nationalTaxCode;
    }

    @Cacheable(cacheNames = cacheName)
    public TaxConvertCodeModel getTaxCodeByTaxConvertCode(Long groupId,String taxConvertCode){
        logger.debug("=========getTaxCodeByTaxConvertCode,groupId:{},taxConvertCode:{}=================",groupId,taxConvertCode);
        // Only the group id and the convert code go into the request, and the default cache key is
        // built from the same two arguments.
        TaxCodeSerachModel req = new TaxCodeSerachModel();
        req.setGroupId(groupId);
        req.setTaxConvertCode(taxConvertCode);
        TaxConvertCodeModel taxCodeByTaxConvertCode = taxCodeClient.getTaxCodeByTaxConvertCode(req);
        logger.debug("==================TaxConvertCodeModel-{}=============================================",taxCodeByTaxConvertCode);
        return taxCodeByTaxConvertCode;
    }

    /**
     * The group id comes from the current request's user info, not from the arguments. An entry is
     * keyed by the group id together with goodsId.
     */
    public GoodsDetailReponse getGoodsDetailById(String goodsId) {
        // String.valueOf turns a null group id into the text "null", so such calls still share one
        // key per goodsId.
        String groupId = String.valueOf(userInfoHolder.get().getGroupId());
        Cache cache = cacheManager.getCache(cacheName);
        // The group id is a String here, while the default key of getTaxCodeByTaxConvertCode holds
        // a Long. Entries from the two methods therefore never compare equal, even for the same
        // digits.
        SimpleKey key = new SimpleKey(groupId, goodsId);
        Cache.ValueWrapper cached = cache.get(key);
        // A wrapper is non-null for any stored entry. If the cache keeps a null response, that
        // null is returned without another client call.
        if (cached != null) {
            return (GoodsDetailReponse) cached.get();
        }
        // The client takes goodsId first and the group id second, the reverse of the key order.
        GoodsDetailReponse detailReponse = goodsClient.queryDetailById(goodsId, groupId);
        cache.put(key, detailReponse);
        return detailReponse;
    }
}
