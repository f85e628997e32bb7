/*
 * Turns contract code rows for a given code type into lookup structures and keeps them in one
 * local cache. Both methods read every row of that type through the DAO, then build either a set
 * of string ids or an id-to-name map. Each logs and returns null on any failure, and a null result
 * is not cached.
 */
package com.calnelor.phoenix.contract.cache;

import com.calnelor.phoenix.contract.dao.ContractCodesDao;
import com.calnelor.phoenix.contract.entity.ContractCodesEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class ContractCodesCacheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * 缓存名称
     */
    private static final String CACHE_NAME = "CONTRACT_CODES_LOCAL_CACHE";

    private ContractCodesDao contractCodesDao;

    @Autowired
    public ContractCodesCacheManager(ContractCodesDao contractCodesDao) {
        this.contractCodesDao = contractCodesDao;
    }

    /**
     * The key is the method name joined to codeType, so codeType 3 gives
     * "queryContractCodeIdSet3". This keeps the two methods apart in the shared cache. Because of
     * the unless clause, a failed load is retried on the next call.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]", unless = "#result == null")
    public Set<String> queryContractCodeIdSet(Integer codeType) {
        try {
            List<ContractCodesEntity> contractCodesEntityList = contractCodesDao.queryCodes(codeType, null, null);
            // Ids are turned into strings, so rows with the same id collapse into one entry.
            Set<String> codeIdSet = contractCodesEntityList.stream()
                    .map(item -> String.valueOf(item.getCodeId()))
                    .collect(Collectors.toSet());

            return codeIdSet;
        } catch (Exception e) {
            logger.error("获取合同字段数据失败", e);
            return null;
        }
    }

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]", unless = "#result == null")
    public Map<Object, String> queryContractCodeId2CodeNameMap(Integer codeType) {
        try {
            List<ContractCodesEntity> contractCodesEntityList = contractCodesDao.queryCodes(codeType, null, null);
            // On a duplicate id, the merge function keeps the name of the later row. A null code
            // name makes toMap throw; the catch below then returns null.
            Map<Object, String> codeId2CodeNameMap = contractCodesEntityList.stream().collect(Collectors.toMap(ContractCodesEntity::getCodeId, ContractCodesEntity::getCodeName, (codeId, codeName) -> codeName));

            return codeId2CodeNameMap;
        } catch (Exception e) {
            logger.error("获取合同字段数据失败", e);
            return null;
        }
    }


}
