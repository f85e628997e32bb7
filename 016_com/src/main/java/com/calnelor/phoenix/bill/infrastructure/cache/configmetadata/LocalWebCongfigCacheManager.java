/*
 * Looks up a group's third-party settings by group code through the web config service, and caches
 * each non-null answer under the method name followed by the code.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.configmetadata;

import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.WebConfigClient;
import com.calnelor.seller.config.client.model.ThirdPartyDto;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalWebCongfigCacheManager {
    private static final Logger log = LoggerFactory.getLogger(LocalWebCongfigCacheManager.class);
    private static final String CACHE_NAME = "SYS_WEB_CONFIG_CACHE";

    @Autowired
    private WebConfigClient webConfigClient;

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]", unless = "#result == null")
    public ThirdPartyDto getThirdAuthByCode(String groupCode){
        try{
            Response<ThirdPartyDto> dto = webConfigClient.getThirdByCode(groupCode);
            // A null response, a null result or any logged exception all end in null, which stays
            // out of the cache so the next call asks again.
            if (dto!=null && dto.getResult()!=null){
                return dto.getResult();
            }
        }catch (Exception e){
            log.error("获取密钥异常",e);
        }
        return null;
    }

}
