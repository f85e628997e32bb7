/*
 * Offers bill-count queries by bill type and a bill-abandon call to an external gateway.
 * billabandon loads the bill by number, and only bills with NORMAL status qualify. It builds an
 * abandon request holding one settlement, then picks at random between RestTemplate and HttpUtils
 * to POST it to gatewayUrl. Both transports send the same header set, taken from the
 * authentication, action and timestamp values. The reply names which transport ran, followed by
 * the gateway's message.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.google.common.collect.Maps;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;
import com.calnelor.ant.coop.client.model.MsSyncSettlement;
import com.calnelor.phoenix.bill.client.api.BillConfigApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.service.BillConfigService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * 销售单相关操作
 */
@RestController
@MsPhoenixBillApi
public class BillConfigController implements BillConfigApi {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    BillConfigService billConfigService;

    @Autowired
    OrdSalesbillDao ordSalesbillDao;

    /**
     * Gateway settings come from properties, and each falls back to its default after the colon
     * when the property is absent.
     */
    @Value("${phoneix.intergration.authentication:AUTHENTICATION_PLACEHOLDER}")
    private String authentication;
    @Value("${phoneix.intergration.abandonBill.action:ACTION_PLACEHOLDER}")
    private String action;
    @Value("${phoneix.intergration.gateway.url:https://gateway.example}")
    private String gatewayUrl;

    @Autowired
    RestTemplate restTemplate;


    @Override
    public Response getBillCountByBillType(@ApiParam(value = "请求体", required = true) @RequestBody BillConfigRequest billConfigRequest) {
        return billConfigService.getBillCountByBillType(billConfigRequest);
    }


    @Override
    public Response billabandon(@RequestParam String salesbillNo) throws URISyntaxException {
        OrdSalesbillExample example = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = example.createCriteria();
        // Both the number and NORMAL status must match, so abandoned or otherwise changed bills
        // give the not-found failure below.
        criteria.andSalesbillNoEqualTo(salesbillNo)
                .andStatusEqualTo(SalesBillStatus.NORMAL.value());
        // selectOneByExample gives null when no row matches, which becomes a failed Response
        // naming the bill number.
        OrdSalesbillEntity entity = ordSalesbillDao.selectOneByExample(example);
        if (entity == null) {
            return Response.failed("未找到正常状态的业务单:" + salesbillNo);
        }
        MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
        msSyncAbandonOrDeleteBillRequest.setOpType(1);
        // The bill's creator is recorded as the operating user, while the operator name is fixed.
        msSyncAbandonOrDeleteBillRequest.setOpUserId(entity.getCreateUser());
        msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
        // Sized for exactly one settlement, since one request covers one bill.
        List<MsSyncSettlement> list = new ArrayList<>(1);
        MsSyncSettlement settlement = new MsSyncSettlement();
        settlement.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        settlement.setSellerTaxNo(entity.getSellerTaxNo());
        // The settlement number sent to the gateway is the sales bill number.
        settlement.setSettlementNo(entity.getSalesbillNo());
        list.add(settlement);
        msSyncAbandonOrDeleteBillRequest.setSettlementList(list);
        // Each call has an even chance of taking either transport; the chosen name is kept in way
        // so the reply shows which path ran.
        Random random = new Random();
        MsResponse msResponse = null;
        String way = "";
        if (random.nextBoolean()) {
            way = "resttemplate";
            logger.info("restTemplate调用----------");
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.add("Content-Type", "application/json");
            requestHeaders.add("Authentication", authentication);
            requestHeaders.add("action", action);
            requestHeaders.add("rpcType", "http");
            requestHeaders.add("timestamp", DateUtil.toDateStr16(new Date()));
            // The bill number doubles as the request serial number, the same value getHeader
            // receives in the other branch.
            requestHeaders.add("serialNo", salesbillNo);

            HttpEntity<MsSyncAbandonOrDeleteBillRequest> requestEntity = new HttpEntity<>(msSyncAbandonOrDeleteBillRequest, requestHeaders);

            RestTemplate template = new RestTemplate();
            //将string解析器添加到第一位
            template.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
            // The URI constructor can throw URISyntaxException, which the method declares instead
            // of catching.
            URI uri = new URI(gatewayUrl);
            // The gateway's JSON body is mapped straight onto MsResponse.
            ResponseEntity<MsResponse> response = template.exchange(uri, HttpMethod.POST, requestEntity, MsResponse.class);
            msResponse = response.getBody();
        } else {
            way = "http";
            logger.info("httpclient 调用------------");
            // getHeader builds the same keys as the RestTemplate branch, with rpcType "http".
            Map<String, String> httpHeaders = getHeader("http", entity.getSalesbillNo());
            String json = JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest);
            logger.info("rest作废业务单请求:{}", json);
            // Any failure in the post or in parsing the reply is caught and only logged.
            try {
                String doPostJson = HttpUtils.doPostJson(gatewayUrl, json, httpHeaders);
                logger.info("httpclient返回{}", doPostJson);
                msResponse = JsonUtils.writeFastJsonToObject(doPostJson, MsResponse.class);
            } catch (Exception e) {
                logger.info("httpclient ---调用失败");
            }
        }
        // The transport name and gateway message are joined with no separator, e.g. "http"
        // followed directly by the message text.
        return Response.ok(way + msResponse.getMessage());
    }

    /**
     * Builds a fresh header map for each call, with a new timestamp from DateUtil.toDateStr16;
     * billabandon's HttpUtils branch passes it to doPostJson.
     */
    public HashMap<String, String> getHeader(String rpcType, String serialNo) {
        HashMap<String, String> requestHeaders = Maps.newHashMap();
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Authentication", authentication);
        requestHeaders.put("action", action);
        requestHeaders.put("rpcType", rpcType);
        requestHeaders.put("timestamp", DateUtil.toDateStr16(new Date()));
        requestHeaders.put("serialNo", serialNo);
        return requestHeaders;
    }
}
