/*
 * Looks up tax codes and goods details for billing, mostly through MidPlateFormService, and keeps
 * some answers in the local cache named TAXCODE_LOCAL_CACHE. Two methods are cached declaratively
 * by their arguments. The goods detail lookup uses the same cache by hand, with a key built from
 * the group and the goods id. The two convert-code lookups call the service every time.
 * Declarative caching applies only to calls that come through the Spring proxy, not to calls
 * between methods of this class.
 */
package com.calnelor.phoenix.bill.infrastructure.cache;

import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.bill.infrastructure.client.taxcode.TaxCodeNationalClient;
import com.calnelor.phoenix.bill.models.taxcode.TaxConvertCodeModelWithGoodsExt;
import com.calnelor.phoenix.bill.services.MidPlateFormService;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalTaxCodeCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    TaxCodeNationalClient taxCodeNationalClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    MidPlateFormService midPlateFormService;

    @Autowired
    private CacheManager cacheManager;

    public static final String cacheName = "TAXCODE_LOCAL_CACHE";

    /**
     * Defaults to true when the property is absent, which sends national tax code lookups to the
     * mid-platform service.
     */
    @Value("${using.midplate.national.taxcode:true}")
    boolean usingMidplateTaxcodeFlag;

    /**
     * Keyed by goodsTaxNo alone; the flag is fixed at startup, so every cached entry comes from
     * the one source the flag selects.
     */
    @Cacheable(cacheNames = cacheName)
    public TaxNationalCode getNationalTaxCode(String goodsTaxNo) {

        logger.info("================goodsTaxNo-{}=====================", goodsTaxNo);

        TaxNationalCode nationalTaxCode = null;
        if (usingMidplateTaxcodeFlag) {
            String groupId = "123";
            nationalTaxCode = midPlateFormService.getNationalTaxCode(goodsTaxNo, groupId);
        } else {
            nationalTaxCode = taxCodeNationalClient.getNationalTaxCode(goodsTaxNo);
        }

        logger.info("================TaxNationalCode-{}=====================", nationalTaxCode);
        return nationalTaxCode;
    }

    public TaxConvertCodeModelWithGoodsExt getTaxCodeByTaxConvertCode(Long groupId, String taxConvertCode, String sellTaxNo, Long channel) {
        logger.info("getTaxCodeByTaxConvertCode taxConvertCode {} sellTaxNo {} groupId {}", taxConvertCode, sellTaxNo, groupId);
        TaxCodeSerachModel req = new TaxCodeSerachModel();
        req.setGroupId(groupId);
        req.setTaxConvertCode(taxConvertCode);
        req.setCompanyTaxNo(sellTaxNo);
        // Channel is sent only when it is set and non-zero: 0 or null leaves it unset, while 5 is
        // sent as the string "5".
        if (channel != null && channel != 0) {
            req.setChannel(String.valueOf(channel));
        }
        TaxConvertCodeModelWithGoodsExt taxCodeByTaxConvertCode = midPlateFormService.getTaxCodeByConvertCode(req);
        logger.info("getTaxCodeByTaxConvertCode taxCodeByTaxConvertCode {}",JsonUtils.toJson(taxCodeByTaxConvertCode));
        return taxCodeByTaxConvertCode;
    }

    /**
     * Shares the cache with the other lookups but uses Spring's default key over both arguments,
     * so entries are held per group and goods name.
     */
    @Cacheable(cacheNames = cacheName)
    public String getTaxCodeByGoodsName(Long groupId, String goodsName) {
        logger.info("getTaxCodeByGoodsName goodsName {},{} ", goodsName, groupId);


        String taxConvertCode = midPlateFormService.getTaxCodeByGoodsName(groupId, goodsName);
        logger.info("getTaxCodeByGoodsName goodsName response {} ", taxConvertCode);

        return taxConvertCode;
    }

    /**
     * Builds the same request as the convert-code lookup, but never sets a channel.
     */
    public TaxConvertCodeModelWithGoodsExt getTaxCodeByTaxConvertCodeNoCache(Long groupId, String taxConvertCode, String sellTaxNo) {
        logger.info("getTaxCodeByTaxConvertCode nocache request taxConvertCode {}  sellTaxNo {} groupId {}", taxConvertCode, sellTaxNo, groupId);
        TaxCodeSerachModel req = new TaxCodeSerachModel();
        req.setGroupId(groupId);
        req.setTaxConvertCode(taxConvertCode);
        req.setCompanyTaxNo(sellTaxNo);
        TaxConvertCodeModelWithGoodsExt taxCodeByTaxConvertCode = midPlateFormService.getTaxCodeByConvertCode(req);
        logger.info("getTaxCodeByTaxConvertCode nocache result {}",JsonUtils.toJson(taxCodeByTaxConvertCode));
        return taxCodeByTaxConvertCode;
    }

    public GoodsDetailReponse getGoodsDetailById(String goodsId) {
        // Requires a current user in the holder; that user's group id scopes both the cache key
        // and the service call.
        String groupId = String.valueOf(userInfoHolder.get().getGroupId());
        Cache cache = cacheManager.getCache(cacheName);
        // Without a configured cache, the detail is fetched directly on every call.
        if (cache == null) {
            return midPlateFormService.queryDetailById(goodsId, groupId, "1");
        }
        // On a miss the loader runs and its result is stored under a key such as 12:G001 for group
        // 12 and goods G001, so later calls for that pair read the stored value.
        GoodsDetailReponse detailReponse = cache.get(groupId + ":" + goodsId,
                () -> midPlateFormService.queryDetailById(goodsId, groupId, "1"));

        return detailReponse;
    }
}
