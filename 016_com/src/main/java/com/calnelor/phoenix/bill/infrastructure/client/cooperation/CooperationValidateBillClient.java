/*
 * Posts a bill check request to the reconciliation service over HTTP and parses the reply into a
 * Response. checkCooperationReqBill sets JSON headers with an access token from RestTemplateTools,
 * puts the tenant group id into the configured path, sends the serialized body through HttpUtils
 * and logs both the request and the parsed reply.
 */
package com.calnelor.phoenix.bill.infrastructure.client.cooperation;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 调用协同请款系统，校验业务单是否已请款
 *
 */
@Component
public class CooperationValidateBillClient {

    public static Logger logger = LoggerFactory.getLogger(CooperationValidateBillClient.class);

    @Value("${ant.recon.bill.host:http://paas.example}")
    private String antReconBillHost;


    /**
     * The literal text tenantId in this path is replaced by the caller's group id on each request.
     */
    @Value("${ant.recon.bill.url:/api/tenantId/reconciliation-bill/recon-bill/v1/checkExists}")
    private String antReconBillUrl;


    @Autowired
    private RestTemplateTools restTemplateTools;

    public Response checkCooperationReqBill(CheckReqBillRequest checkReqBillRequest,Long groupId) {
        Response response = null;
        HashMap<String, String> requestHeaders = Maps.newHashMap();
        requestHeaders.put("Content-Type", "application/json");
        // A token is fetched on every call, outside the try block, so only the IOException from
        // the steps below is caught.
        String token = restTemplateTools.getAccessToken();
        requestHeaders.put("xforce-saas-token", token);

        try {
            String postUrl = antReconBillHost + antReconBillUrl;
            // replaceAll treats tenantId as a pattern and replaces every match, host included;
            // group 42 turns /api/tenantId/reconciliation-bill into /api/42/reconciliation-bill.
            postUrl = postUrl.replaceAll("tenantId", String.valueOf(groupId));
            String paramJson = JsonUtils.writeObjectToJson(checkReqBillRequest);
            logger.info("checkCooperationReqBill paramJson {} ", paramJson);
            String doPostJson = HttpUtils.doPostJson(postUrl, paramJson, requestHeaders);

            response = JsonUtils.writeFastJsonToObject(doPostJson, Response.class);

            logger.info("checkCooperationReqBill response {} ", JsonUtils.writeObjectToFastJson(response));
        } catch (IOException e) {
            logger.error("http 调用协同请款业务单异常", e);
            e.printStackTrace();
        }
        return response;
    }
}
