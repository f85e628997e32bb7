/*
 * Relays bill uploads, recognition callbacks, image-capture recognition results and invoice
 * recognition data to the recog clients, and reshapes each reply as a PurchaserOpenapiResponse.
 * Bill uploads and discern callbacks copy same-named properties into the client's request type
 * with hutool's BeanUtil. The other two methods round-trip objects through fastjson, which matches
 * fields by name and drops any the target type lacks. uploadBills takes the user from its
 * parameter and receive takes it from UserInfoHolder; recResult and acceptDiscernResult send no
 * user data.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.purchaser.openapi.client.RecogBillClient;
import com.calnelor.phoenix.purchaser.openapi.client.RecogClient;
import com.calnelor.phoenix.purchaser.openapi.client.RecogInvoiceClient;
import com.calnelor.phoenix.purchaser.openapi.model.BillUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.DiscernResult;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.ReceiveInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.MSResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecogService {

    private static final Logger logger = LoggerFactory.getLogger(RecogService.class);

    @Autowired
    private RecogClient recogClient;

    @Autowired
    private RecogBillClient recogBillClient;

    @Autowired
    private RecogInvoiceClient recogInvoiceClient;

    /**
     * 账单匹配提交
     * @param billUploadRequest 账单提交参数
     * @param user 用户
     */
    public PurchaserOpenapiResponse uploadBills(BillUploadRequest billUploadRequest, IAuthorizedUser user){
        MSBillUploadRequest request = new MSBillUploadRequest();
        BeanUtil.copyProperties(billUploadRequest,request);
        // Identity fields are set after the property copy, so any same-named values copied from
        // the request body are replaced by the authenticated user's id, name and tenant.
        request.userId(user.getId()).userName(user.getUserName()).groupId(user.getTenantId());
        MSResponse msResponse = recogBillClient.uploadBill(request);
        PurchaserOpenapiResponse response = new PurchaserOpenapiResponse();
        response.code(msResponse.getCode()).message(msResponse.getMessage()).result(msResponse.getResult());
        return response;
    }


    /**
     * 识别回调
     * @param discernResult 回调结果入参
     */
    public PurchaserOpenapiResponse acceptDiscernResult(DiscernResult discernResult){
        MSDiscernResult request = new MSDiscernResult();
        BeanUtil.copyProperties(discernResult,request);
        MSResponse msResponse = recogBillClient.acceptDiscern(request);
        PurchaserOpenapiResponse response = new PurchaserOpenapiResponse();
        response.code(msResponse.getCode()).message(msResponse.getMessage()).result(msResponse.getResult());
        return response;
    }

    /**
     * 影像采集识别回调
     * @param request 回调入参
     */
    public PurchaserOpenapiResponse recResult(String request) {

        logger.info("影像采集识别回调开始:入参:{}",request);

        // The raw request string goes to the client unparsed. The reply is serialized to JSON and
        // parsed as PurchaserOpenapiResponse, so only fields whose names match carry over.
        MsRecResultResponse msRecResultResponse = recogClient.recResult(request);

        return JSON.parseObject(JSON.toJSONString(msRecResultResponse),PurchaserOpenapiResponse.class);
    }

    /**
     * 国信数据接收(发票识别)
     * @param request 入参
     */
    public PurchaserOpenapiResponse receive(ReceiveInvoiceRequest request) {

        logger.info("国信识别数据接收开始：{}",JSON.toJSONString(request));
        // The tenant comes from the current user held by UserInfoHolder rather than from a
        // parameter, so this must run where that holder has been filled for the request.
        IAuthorizedUser user = UserInfoHolder.get();

        MSReceiveInvoiceRequest msRequest = JSON.parseObject(JSON.toJSONString(request),MSReceiveInvoiceRequest.class);
        // The user group id is the only value added; everything else in msRequest is a
        // field-by-name copy of the incoming request.
        msRequest.setUserGroupId(user.getTenantId());
        MSResponse msResponse = recogInvoiceClient.upload(msRequest);

        return JSON.parseObject(JSON.toJSONString(msResponse),PurchaserOpenapiResponse.class);
    }


}
