/*
 * Sends invoice verification requests to the verify clients and maps their replies back to
 * open-API response types. upload and uploadByConfig both build an MsCheckInvoiceRequest for
 * OpenInvoiceVerifyApiClient.checkInvoice; they differ in how the verifying user is chosen.
 * ofdFileVerify does the same for OFD files. getDetailsVerifyInvoice fetches stored results
 * through VerifyClient and copies the main record and line items into open-API models. In each
 * sending method the authenticated user gives the default verifier name, and a non-empty name in
 * the request takes precedence.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.purchaser.openapi.client.OpenInvoiceVerifyApiClient;
import com.calnelor.phoenix.purchaser.openapi.client.VerifyClient;
import com.calnelor.phoenix.purchaser.openapi.model.GetVryDetailsRequest;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceDetailsResult;
import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyResponse;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyInvoiceDetail;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyInvoiceDetails;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyInvoiceMain;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyParamByCondition;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyRequestPram;
import com.calnelor.phoenix.purchaser.openapi.utils.CommonTools;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.UserInfoMapper;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.VerifyRequestMapper;
import com.calnelor.phoenix.verify.client.model.MsCheckInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsGetVryDetailsRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetail;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetailsResult;
import com.calnelor.phoenix.verify.client.model.MsOfdFileVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsOfdFileVerifyResponse;
import com.calnelor.phoenix.verify.client.model.MsUserInfo;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
  * @description  验真对外服务层
  */

@Service
public class VerifyService {

    private static final Logger log = LoggerFactory.getLogger(VerifyService.class);

    @Autowired
    private OpenInvoiceVerifyApiClient openInvoiceVerifyApiClient;

    @Autowired
    private VerifyClient verifyClient;

    @Autowired
    private CommonService commonService;

    @Autowired
    private UserInfoMapper userInfoMapper;

    @Autowired
    private VerifyRequestMapper verifyRequestMapper;
    /**
     * 发票查验接口
     * @param request 发票查验请求参数
     * @param user 用户信息
     * @return 发票查验结果
     */
    public PurchaserOpenapiResponse upload(VerifyRequestPram request,IAuthorizedUser user){
        // The start time is taken before mapping, so the elapsed time logged after checkInvoice
        // covers the mapping and the remote call.
        Long starttime = System.currentTimeMillis();
        log.info("进项openapi单次发起查验,请求入参:{},用户信息:{},请求时间:{}",request,JsonUtils.writeObjectToJson(user),starttime);

        MsCheckInvoiceRequest checkInvoiceRequest = verifyRequestMapper.request2CheckInvoiceBean(request);

        MsUserInfo msUserInfo = userInfoMapper.request2UserBean(user);
        // Verifier name and id default to the authenticated user. The name is replaced when
        // veriUserName is non-empty (StringUtils.isEmpty treats null and "" as empty), but the id
        // is not changed anywhere in this method.
        checkInvoiceRequest.setVerifyUserName(user.getUserName());
        checkInvoiceRequest.setVerifyUserId(user.getId());
        checkInvoiceRequest.setFileEncode(request.getFileEncode());
        if (!StringUtils.isEmpty(request.getVeriUserName())) {
            checkInvoiceRequest.setVerifyUserName(request.getVeriUserName());
        }

        checkInvoiceRequest.setUserInfo(msUserInfo);

        Response response = openInvoiceVerifyApiClient.checkInvoice(checkInvoiceRequest);
        log.info("进项openapi单次发起查验,发票号码:{},耗时:{}",request.getInvoiceNo(),System.currentTimeMillis() - starttime);
        // checkInvoice's Response is reshaped by a fastjson round trip: fields named like those of
        // PurchaserOpenapiResponse carry over and the rest are dropped.
        return JSON.parseObject(JSON.toJSONString(response),PurchaserOpenapiResponse.class);
    }

    /**
     *获取发票查验详情
     * @param data 发票查验详情请求参数
     * @return InvoiceDetailsResult
     */
    public InvoiceDetailsResult getDetailsVerifyInvoice(GetVryDetailsRequest data, IAuthorizedUser user){
        log.info("进项openapi获取查验结果,请求入参:{},用户信息:{}", JsonUtils.writeObjectToJson(data), JsonUtils.writeObjectToJson(user));

        InvoiceDetailsResult invoiceDetailsResult = new InvoiceDetailsResult();

        MsGetVryDetailsRequest msGetVryDetailsRequest = new MsGetVryDetailsRequest();
        // Only the operator id and invoice id are sent, and the operator id comes from the
        // authenticated user, not from the request.
        msGetVryDetailsRequest.setOperatorId(user.getId());
        msGetVryDetailsRequest.setInvoiceId(data.getInvoiceId());

        MsInvoiceDetailsResult invoiceVerifyResultResponse = verifyClient.getDetailsVerifyInvoice(msGetVryDetailsRequest);

        // A null reply becomes code -1 with a retry message and no result, so the caller still
        // gets a response object rather than null.
        if(invoiceVerifyResultResponse == null){
            return invoiceDetailsResult.code(-1) //异常
                    .message("获取验真结果异常,请重试");
        }

        invoiceDetailsResult.setCode(invoiceVerifyResultResponse.getCode());
        invoiceDetailsResult.setMessage(invoiceVerifyResultResponse.getMessage());
        // When the reply has a code and message but no result, only those two are returned, the
        // result stays unset and the copying below is skipped.
        if(invoiceVerifyResultResponse.getResult() == null){
            return invoiceDetailsResult;
        }

        // The main record is always set on the result. The line-item list is set only when the
        // source list has at least one entry, so an empty or null source leaves invoiceDetails
        // unset rather than an empty list.
        VerifyInvoiceDetails invoiceDetails = new VerifyInvoiceDetails();

        //发票主信息
        VerifyInvoiceMain invoiceMain = new VerifyInvoiceMain();
        CommonTools.copyProperties(invoiceVerifyResultResponse.getResult().getInvoiceMain(),invoiceMain);

        invoiceDetails.setInvoiceMain(invoiceMain);

        //发票明细
        List<MsInvoiceDetail> invoiceDetails1 = invoiceVerifyResultResponse.getResult().getInvoiceDetails();

        if(CollectionUtils.isNotEmpty(invoiceDetails1)){
            List<VerifyInvoiceDetail> invoiceDetailList = Lists.newArrayList();
            // Each source item gets its own new VerifyInvoiceDetail, appended in order; for
            // example, three MsInvoiceDetail entries yield a three-element list in the same order.
            invoiceDetails1.forEach(x -> {
                VerifyInvoiceDetail invoiceDetail = new VerifyInvoiceDetail();//新建一个小项

                CommonTools.copyProperties(x,invoiceDetail);

                invoiceDetailList.add(invoiceDetail);

            });
            invoiceDetails.setInvoiceDetails(invoiceDetailList);

        }

        invoiceDetailsResult.setResult(invoiceDetails);

        return invoiceDetailsResult;
    }

    /**
     * 进项-单次指定用户发起查验
     */
    public PurchaserOpenapiResponse uploadByConfig(VerifyParamByCondition request, IAuthorizedUser user) {

        log.info("进项openapi单次发起查验(根据条件控制),请求入参:{},用户信息:{}",JsonUtils.writeObjectToJson(request),JsonUtils.writeObjectToJson(user));

        PurchaserOpenapiResponse openapiResponse = new PurchaserOpenapiResponse();

        // Unlike upload, this builds the request and user info with CommonTools.copyProperties
        // instead of the mappers.
        MsCheckInvoiceRequest checkInvoiceRequest = new MsCheckInvoiceRequest();
        CommonTools.copyProperties(request,checkInvoiceRequest);

        MsUserInfo msUserInfo = new MsUserInfo();
        CommonTools.copyProperties(user,msUserInfo);

        // These defaults are set first. Later the id is replaced by the id looked up from the
        // staff number, and the name by veriUserName when that is non-empty.
        checkInvoiceRequest.setVerifyUserName(user.getUserName());
        checkInvoiceRequest.setVerifyUserId(user.getId());

        // The staff number is checked only after the copies; when it is missing, the method
        // returns code -1 without calling any client.
        if(StringUtils.isEmpty(request.getVeriUserNumber())){
            return openapiResponse.code(-1).message("人员工号为空");
        }

        //把工号换成userId
        Long userId = commonService.getUserIdByUserNumber(user.getTenantId(),request.getVeriUserNumber());

        // The staff number is resolved within the caller's tenant through CommonService. When no
        // id comes back, the method returns code -1 and no verification is sent.
        if(null == userId){
            return openapiResponse.code(-1).message("根据人员编号没有查到用户id");
        }

        checkInvoiceRequest.setVerifyUserId(userId);

        checkInvoiceRequest.setUserInfo(msUserInfo);
        // Here CommonTools.isEmpty decides whether veriUserName replaces the default name, whereas
        // upload uses StringUtils.isEmpty.
        if(!CommonTools.isEmpty(request.getVeriUserName())){
            checkInvoiceRequest.setVerifyUserName(request.getVeriUserName());
        }

        Response response = openInvoiceVerifyApiClient.checkInvoice(checkInvoiceRequest);

        return JSON.parseObject(JSON.toJSONString(response),PurchaserOpenapiResponse.class);
    }

    /**
     * ofd文件查验
     */
    public OfdFileVerifyResponse ofdFileVerify(OfdFileVerifyRequest request, IAuthorizedUser user) {
        // The logged duration covers the user mapping and the remote ofdFileVerify call.
        Long starttime = System.currentTimeMillis();
        log.info("进项openapi,ofdFileVerify请求入参:{},用户信息:{},请求时间:{}",request,JsonUtils.writeObjectToJson(user),starttime);

        MsUserInfo msUserInfo = userInfoMapper.request2UserBean(user);
        MsOfdFileVerifyRequest ofdFileVerifyRequest = new MsOfdFileVerifyRequest();
        // The default verifier name is the authenticated user's, and a non-empty verifyUserName in
        // the request overrides it. Beyond that, only the customer number, file content and user
        // info are sent.
        ofdFileVerifyRequest.setVerifyUserName(user.getUserName());
        if (!StringUtils.isEmpty(request.getVerifyUserName())) {
            ofdFileVerifyRequest.setVerifyUserName(request.getVerifyUserName());
        }
        ofdFileVerifyRequest.setCustomerNo(request.getCustomerNo());
        ofdFileVerifyRequest.setFileEncode(request.getFileEncode());
        ofdFileVerifyRequest.setUserInfo(msUserInfo);

        MsOfdFileVerifyResponse response = openInvoiceVerifyApiClient.ofdFileVerify(ofdFileVerifyRequest);

        log.info("进项openapi,ofdFileVerify请求耗时:{}",System.currentTimeMillis() - starttime);
        // Unlike the check methods, this reply is converted by VerifyRequestMapper rather than by
        // a JSON round trip.
        return verifyRequestMapper.ofdFileResponse2msOfdFileResponse(response);
    }

}
