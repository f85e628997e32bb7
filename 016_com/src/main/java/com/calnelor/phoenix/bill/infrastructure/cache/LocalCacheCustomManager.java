/*
 * Collects the distinct field names of the custom import fields set up for a page code across
 * several function points, and caches each answer locally. For every function point it asks the
 * custom definition client, keeps names only from replies whose code is 1, then drops duplicates
 * while keeping the order in which names were first seen.
 */
package com.calnelor.phoenix.bill.infrastructure.cache;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.CustomDefinitionClient;
import com.calnelor.seller.config.client.model.MsImportField;
import com.calnelor.seller.config.client.model.MsImportFieldResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

/**
 * 本地缓存客户查询字段
 */
@Component
public class LocalCacheCustomManager {
    @Autowired
    private CustomDefinitionClient customDefinitionClient;

    private static final String CACHE_NAME = "BILL_CUMTOM_TEMPLATE_LOCAL_CACHE";

    /**
     * 查询自定义导入字段名(去重)
     *
     * @param templateCode      页面编码
     * @param functionPointList 功能点
     * @return 字段名列表
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public List<String> getTemplateList(String templateCode, List<String> functionPointList) {
        // Empty input returns an empty list without any remote call, and that empty list is cached
        // like any other result.
        if (StringUtils.isEmpty(templateCode) || CommonTools.isEmpty(functionPointList)) {
            return Lists.newArrayList();
        }
        List<String> templateList = new ArrayList<>();
        for (String functionPoint : functionPointList) {
            MsImportFieldResponse response = customDefinitionClient.getCustomImportFields(0L, 0L,
                    templateCode, functionPoint);
            if (response.getCode() == 1) {
                templateList.addAll(response.getResult().stream().
                        map(MsImportField::getFieldName).collect(Collectors.toList()));
            }
        }
        // A name repeated across function points appears once, at its first position: [a, b]
        // followed by [b, c] gives [a, b, c].
        templateList = templateList.stream().distinct().collect(Collectors.toList());
        return templateList;
    }

}
