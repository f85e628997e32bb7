/*
 * Looks up a company in a remote risk blacklist for one tenant, first by tax number and then by
 * name when the tax number finds nothing. getBlackList validates the input and picks the keyword
 * order. queryBlankList builds the tenant-specific URL, sends a GET with a fixed rule name and the
 * keyword, and parses the JSON reply. I/O failures leave queryBlankList as UncheckedIOException
 * and are turned into a failed Response.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.models.MidBlackListResponse;
import com.calnelor.phoenix.bill.models.MidBlacklistItem;
import com.calnelor.phoenix.bill.services.CompanyBlackListService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyBlackListServiceImpl implements CompanyBlackListService {

    private static final Logger log = LoggerFactory.getLogger(CompanyBlackListServiceImpl.class);

    /**
     * Resolves the request URL and supplies the request headers for each blacklist call.
     */
    @Autowired
    RestTemplateTools restTemplateTools;

    /**
     * Sent as the blacklistRuleName parameter on every query.
     */
    private static final String blacklistRuleName = "开票购方黑名单";

    @Override
    public Response<List<MidBlacklistItem>> getBlackList(String tenantCode, String companyName, String companyTaxNo) {
        // The tenant code is required because it forms part of the request path, and at least one
        // of the name or tax number must be non-blank.
        if(StringUtils.isBlank(tenantCode)){
            return Response.failed("租户代码不能为空");
        }
        if(StringUtils.isBlank(companyName) && StringUtils.isBlank(companyTaxNo)){
            return Response.failed("公司名称和公司税号不可都为空");
        }

        List<MidBlacklistItem> blacklistItemList = Lists.newArrayList();

        // The tax number is queried first. The company name is queried only when that query
        // returns nothing.
        try {
            if(StringUtils.isNotBlank(companyTaxNo)){
                blacklistItemList = queryBlankList(tenantCode,companyTaxNo);
            }

            if(CollectionUtils.isEmpty(blacklistItemList)){
                if(StringUtils.isNotBlank(companyName)){
                    blacklistItemList = queryBlankList(tenantCode,companyName);
                }
            }
        } catch (UncheckedIOException e) {
            // Only I/O failures are mapped here, and a failure in either lookup ends the whole
            // request.
            return Response.failed("中台查询黑名单失败");
        }

        // A failed remote lookup is reported as a failure, so an empty list means no match.
        return Response.ok("查询成功",blacklistItemList);
    }

    /**
     * Returns an empty list when the body is empty, the response code is not "1", or the result
     * list is empty. For tenant T1 the request path is risk/T1/blacklist/v1/blacklists, which
     * getGoodsUrl resolves to a full URL.
     */
    public List<MidBlacklistItem> queryBlankList(String tenantCode,String keywords){
        List<MidBlacklistItem> list = Lists.newArrayList();
        String subUrl = "risk/" + tenantCode + "/blacklist/v1/blacklists";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String,String> headers = restTemplateTools.getMapHeader();
        HashMap<String,String> params = Maps.newHashMap();
        params.put("blacklistRuleName",blacklistRuleName);
        params.put("keywords",keywords);
        try {
            String result = HttpUtils.doGet(requestUrl,params,false,headers);
            log.info("中台查询黑名单返回结果：{}", result);
            // An empty body returns the empty list without attempting to parse it.
            if(StringUtils.isEmpty(result)) return list;

            MidBlackListResponse midBlackListResponse = JsonUtils.writeFastJsonToObject(result,MidBlackListResponse.class);

            if(Objects.nonNull(midBlackListResponse) && "1".equals(midBlackListResponse.getCode())
                    && CollectionUtils.isNotEmpty(midBlackListResponse.getResult())){
                list = midBlackListResponse.getResult();
            }
        } catch (IOException e) {
            log.error("中台查询黑名单失败",e);
            // Rethrown unchecked so getBlackList can tell a failed lookup apart from an empty
            // match.
            throw new UncheckedIOException(e);
        }
        return list;
    }
}
