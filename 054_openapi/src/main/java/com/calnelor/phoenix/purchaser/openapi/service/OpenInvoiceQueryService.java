/*
 * Forwards an open-API invoice list query to the pim invoice query client and wraps the answer for
 * the caller. listInvoice converts the request through PimMapper, attaches the caller's tenant id
 * and user name as MsUserInfo, sends the query, then copies code, msg, rows and total into the
 * outward response.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.pim.client.model.MsUserInfo;
import com.calnelor.phoenix.pim.client.model.PimOpenInvoiceQueryRequest;
import com.calnelor.phoenix.pim.client.model.PimOpenInvoiceQueryResponse;
import com.calnelor.phoenix.purchaser.openapi.client.PimOpenInvoiceQueryClient;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryResponse;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.PimMapper;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
  * @description 发票查询对接类
  */

@Service
public class OpenInvoiceQueryService {

    private static final Logger log = LoggerFactory.getLogger(OpenInvoiceQueryService.class);

    @Autowired
    PimOpenInvoiceQueryClient pimOpenInvoiceQueryClient;

    @Autowired
    PimMapper pimMapper;

    public OpenInvoiceQueryResponse listInvoice(OpenInvoiceQueryRequest request, IAuthorizedUser user) {

        log.info("openapi对外查询发票列表入参:{},userInfo:{}", JSON.toJSONString(request) ,JSON.toJSONString(user));

        PimOpenInvoiceQueryRequest msRequest = pimMapper.convert(request);
        // Only two user fields are set here: the tenant id goes into groupId and the user name
        // into sysUserName.
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setGroupId(user.getTenantId());
        msUserInfo.setSysUserName(user.getUserName());
        msRequest.setUserInfo(msUserInfo);

        PimOpenInvoiceQueryResponse msResponse = pimOpenInvoiceQueryClient.listInvoice(msRequest);

        // A null reply becomes a response with code 0, a retry message and no rows or total, so
        // the getters below are never called on null.
        if (msResponse == null) {
            return OpenInvoiceQueryResponse.builder()
                    .code(0)
                    .msg("查询异常,请稍后重试")
                    .build();
        }

        return OpenInvoiceQueryResponse.builder()
                .code(msResponse.getCode())
                .msg(msResponse.getMsg())
                .rows(msResponse.getRows())
                .total(msResponse.getTotal())
                .build();
    }
}
