/*
 * Fetches the effective metadata definitions of one business object for one tenant from the
 * configuration client and caches them in CONFIG_CACHE, indexed by field name. The cache key is
 * built from all three arguments together, so the same object code with a different object type is
 * a separate entry.
 */
package com.calnelor.phoenix.taxcode.cache;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.taxcode.client.ConfigMetaDataClient;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalMsMetaDataCacheManager {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private static final String cacheName = "CONFIG_CACHE";

    @Autowired
    private ConfigMetaDataClient configMetaDataClient;

    /**
     * 根据租户编码 groupId 和 业务对象编码获取元数据信息
     */
    @Cacheable(cacheNames = cacheName)
    public Map queryEffctiveMetaData(Long groupId, String objCode, String objType) {
        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        request.setObjType(objType);

        logger.info("================queryEffctiveMetaData-{}==============================================", request);
        MsMetadataItemResponse response = configMetaDataClient.queryEffctiveMetaData(request);
        List<MsBusinessObjMetadataBean> result = response.getResult();

        // A failed call or an empty result gives null, and that null is cached too, so the lookup
        // is not retried until the entry expires.
        if (Response.Fail.equals(response.getCode()) || CommonTools.isEmpty(result)) {
            return null;
        }

        Map map = Maps.newHashMap();
        // Each bean is stored under its field name, and if two beans share a name, the later one
        // in the list replaces the earlier one.
        result.stream().forEach(m -> map.put(m.getFieldName(), m));
        logger.info("=================metadataItemResult-{}===========================================",result);
        return map;
    }
}
