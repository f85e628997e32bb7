/*
 * Looks up company and group records from a remote service through two Feign clients and keeps
 * each result in the shared BSS_EXTERNAL_LOCAL_CACHE. Each method builds a request with a fixed
 * appid and a fresh random request id, logs it, calls its client and returns the response's result
 * unchanged. Because caching comes from @Cacheable, a repeat call with the same argument returns
 * the stored value without a remote call, but only when it is invoked through the Spring proxy and
 * not from inside this class.
 */
package com.calnelor.phoenix.taxcode.cache;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoRequest;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.bss.external.client.model.GetGroupInfoRequest;
import com.calnelor.bss.external.client.model.GetGroupInfoResponse;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.taxcode.client.bssexternal.BssExternalCompanyClient;
import com.calnelor.phoenix.taxcode.client.bssexternal.BssExternalGroupClient;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalBssExternalCacheManager {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private static final String cacheName = "BSS_EXTERNAL_LOCAL_CACHE";

    @Autowired
    private BssExternalCompanyClient bssExternalCompanyClient;

    @Autowired
    private BssExternalGroupClient bssExternalGroupClient;

    /**
     * The default key is the tax number itself, and both methods write to one cache, so company
     * and group entries share its size limit and expiry.
     */
    @Cacheable(cacheNames = cacheName)
    public CompanyModel getCompanyMainInfoByTaxNo(String companyTaxNo) {
        GetCompanyInfoRequest request = new GetCompanyInfoRequest();
        request.setDataType(GetCompanyInfoRequest.DataTypeEnum.TAXNUM);
        request.setDataValue(companyTaxNo);
        request.setAppid("phoenix-taxcode-service");
        // The UUID is new on every remote call but is not part of the cache key, so a cache hit
        // never reaches this line.
        request.setRid(UUID.randomUUID().toString());


        logger.info("======================getCompanyMainInfoByTaxNo-request-{}============================", request);

        // A null result is returned and cached as well, because the primary cache manager allows
        // null values.
        GetCompanyInfoResponse companyInfo = bssExternalCompanyClient.getCompanyInfo(request);

        logger.info("======================CompanyModel-{}===================================", companyInfo.getResult());

        return companyInfo.getResult();
    }


    @Cacheable(cacheNames = cacheName)
    public GroupModel getTenantCodeByCompanyId(long companyId) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setDataType(GetGroupInfoRequest.DataTypeEnum.COMPANYID);
        // The numeric id is sent as its decimal string, so 42 becomes "42", while the cache key
        // stays the long value.
        request.setDataValue(String.valueOf(companyId));
        request.setAppid("phoenix-bill-service");
        request.setRid(UUID.randomUUID().toString());


        logger.info("======================getTenantCodeByCompanyId-request-{}============================", request);

        GetGroupInfoResponse groupInfo = bssExternalGroupClient.getGroupInfo(request);

        logger.info("=================GroupModel-{}===========================", groupInfo.getResult());

        return groupInfo.getResult();
    }
}
