/*
 * Validates and converts a batch of seller orders from the open API, then forwards them in one
 * request to the billing order client. The uploader's group id comes from the shared security
 * context, so the call needs a populated user context on the current thread. Each incoming entry
 * is checked and converted on its own, and problems are collected as they occur. If any entry
 * fails, the whole batch is rejected and nothing is sent downstream.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.client.v2.BizOrderV2Client;
import com.calnelor.phoenix.seller.openapi.converter.v2.OrderV2Converter;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.OrderUploadV2Service;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.geewit.web.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class OrderUploadV2ServiceImpl implements OrderUploadV2Service {

    @Autowired
    BizOrderV2Client bizOrderV2Client;

    @Autowired
    ContextHolder<UserContext> contextHolder;

    @Autowired
    OrderV2Converter orderV2Converter;

    @Override
    public OpenV2Response<BizOrderUploadResult> uploadOrder(UploadRequest request) {
        // A null request ends at once with a failed response that carries neither result nor error
        // list.
        if (request == null) {
            return OpenV2Response.buildResponse(Response.Fail,"请求参数不能为空",null,null);
        }
        UserSessionInfo user = contextHolder.get().getUserSessionInfo();

        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setSource(request.getSource());
        // With no session user the group id stays unset and the upload still goes ahead.
        if (user != null) {
            Long sellerGroupId = user.getGroupId();
            orderRequest.setGroupId(sellerGroupId);
        }

        List<OrderVO<OrderDetailVO>> orderlist = Lists.newArrayList();
        List<ErrorData> errorData = Lists.newArrayList();
        // Keyed by order number, so two failing entries with the same number keep only one entry.
        Map<String, List<String>> failResult = new HashMap<>();
        for (BizOrderUploadData data : request.getBizOrderUploadData()) {
            // A blank order number is recorded as an error but has no key to go into failResult.
            if (StringUtils.isEmpty(data.getBizOrderNo())) {
                errorData.add(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "订单号不能为空"));
                continue;
            }
            try{
                OrderVO<OrderDetailVO> orderVO = orderV2Converter.convertToOrder(data);
                orderlist.add(orderVO);
            }catch (Exception e){
                errorData.add(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), ErrorCodeEnum.SYSTEM0006.getDescription()));
                failResult.put(data.getBizOrderNo(), Lists.newArrayList(ErrorCodeEnum.SYSTEM0006.getValue()));
            }
        }

        BizOrderUploadResult result = new BizOrderUploadResult();
        result.setFailResult(failResult);
        // A single bad entry rejects the batch; the partial failResult goes back so the caller can
        // see which order numbers failed.
        if (CollectionUtils.isNotEmpty(errorData)) {
            return OpenV2Response.buildResponse(Response.Fail,ErrorCodeEnum.SYSTEM0006.getDescription(),result,errorData);
        }
        orderRequest.setOrderList(orderlist);
        log.info("orderRequest {}" ,JsonUtils.toJson(orderRequest));
        // The client's response is returned unchanged, so downstream error codes reach the caller
        // directly.
        return bizOrderV2Client.uploadOrder(orderRequest);
    }
}
