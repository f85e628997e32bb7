/*
 * Resolves an organization record for a tenant through OrgClient and caches it in
 * UCENTER_EXTERNAL_LOCAL_CACHE, with the caller choosing what the value means through the data
 * type. The key combines group id, data type and value, so the same value looked up as a different
 * type is fetched separately.
 */
package com.calnelor.phoenix.taxcode.cache;

import com.calnelor.phoenix.taxcode.client.OrgClient;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalUcenterExternalCacheManager {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private static final String cacheName = "UCENTER_EXTERNAL_LOCAL_CACHE";

    @Autowired
    private OrgClient orgClient;

    @Cacheable(cacheNames = cacheName)
    public OrgModel getOrgInfoByOrgCode(Long groupId, GetOrgInfoRequest.DataTypeEnum dataTypeEnum, String value) {
        GetOrgInfoRequest request = new GetOrgInfoRequest();
        request.setDataType(dataTypeEnum);
        request.setDataValue(value);
        request.setGroupID(groupId);
        request.setAppid("phoenix-taxcode-service");
        // The random request id changes on every remote call but plays no part in caching, since
        // only the method arguments form the key.
        request.setRid(UUID.randomUUID().toString());

        logger.info("======================getOrgInfoByOrgCode-request-{}============================", request);

        GetOrgInfoResponse orgInfo = orgClient.getOrgInfo(request);

        OrgModel result = orgInfo.getResult();

        logger.info("======================OrgModel-{}===================================", result);

        return result;
    }

}
