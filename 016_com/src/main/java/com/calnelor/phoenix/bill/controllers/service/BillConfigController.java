/*
 * Holds bill-config operations: a bill count by type that BillConfigService computes, a manual
 * abandon of one normal-status bill sent to an external gateway, and a recalculation endpoint that
 * spreads fixed totals over the items of one interface record and batch-inserts the results. The
 * abandon path reads the stored bill, builds a one-settlement request and posts it through either
 * RestTemplate or HttpUtils, picked at random per call. Both routes send the same header set,
 * built from the injected gateway settings.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.google.common.collect.Maps;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;
import com.calnelor.ant.coop.client.model.MsSyncSettlement;
import com.calnelor.phoenix.bill.client.api.BillConfigApi;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.calnelor.phoenix.bill.services.BillConfigService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * bill config config 服务.
 **/
@RestController
@MsPhoenixBillApi
public class BillConfigController implements BillConfigApi {
    /**
     * Logger bound to the runtime class; both transports in billabandon log through it.
     */
    Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    BillConfigService billConfigService;

    /**
     * cal reads items through it with selectByExampleWithBLOBs and then parses each item's
     * origData.
     */
    @Autowired
    OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;

    /**
     * Gives each recalculated item a fresh id in cal, so the items go to the batch insert with new
     * ids rather than the ids that were read.
     */
    @Autowired
    IDGenerator idGenerator;

    @Autowired
    SalesBillBatchDao salesBillBatchDao;

    /**
     * Looks up the bill to abandon, optionally narrowed by the current user's group id.
     */
    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * Holds the current request's user, which may be absent; billabandon reads it through
     * Optional.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    /**
     * Value of the Authentication header on both transports of billabandon; the literal after the
     * colon applies when the property is not configured.
     */
    @Value("${phoneix.intergration.authentication:AUTHENTICATION_PLACEHOLDER}")
    private String authentication;
    /**
     * Sent as the action header with every abandon request, on either transport.
     */
    @Value("${phoneix.intergration.abandonBill.action:ACTION_PLACEHOLDER}")
    private String action;

    /**
     * Target of both transports; billabandon parses it into a URI for RestTemplate, so a malformed
     * value raises URISyntaxException there.
     */
    @Value("${phoneix.intergration.gateway.url:https://gateway.example}")
    private String gatewayUrl;

    @Override
    public Response getBillCountByBillType(@ApiParam(value = "请求体", required = true) @RequestBody BillConfigRequest billConfigRequest) {
        return billConfigService.getBillCountByBillType(billConfigRequest);
    }

    /**
     * Finds the bill by number among NORMAL-status bills and returns a failed Response if there is
     * none. Otherwise it wraps the bill's tax numbers and number into a one-entry settlement list,
     * posts the abandon request to the gateway and returns the reply message prefixed with the
     * transport used, e.g. "http" followed by the message.
     */
    public Response billabandon(@RequestParam String salesbillNo) throws URISyntaxException {
        // The group id is used only when it is positive: a missing user, a null group or a group
        // id of 0 all pass null as the second argument.
        OrdSalesbillEntity entity = bizOrderDataService.selectOneByCondition(e -> e.andSalesbillNoEqualTo(salesbillNo).andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
        if (entity == null) {
            return Response.failed("未找到正常状态的业务单:" + salesbillNo);
        }
        MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
        msSyncAbandonOrDeleteBillRequest.setOpType(1);
        // The bill's creator is reported as the operator, while the operator name is a fixed
        // label.
        msSyncAbandonOrDeleteBillRequest.setOpUserId(entity.getCreateUser());
        msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
        // Exactly one settlement per request, built from the bill found above, with the bill
        // number as settlement number.
        List<MsSyncSettlement> list = new ArrayList<>(1);
        MsSyncSettlement settlement = new MsSyncSettlement();
        settlement.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        settlement.setSellerTaxNo(entity.getSellerTaxNo());
        settlement.setSettlementNo(entity.getSalesbillNo());
        list.add(settlement);
        msSyncAbandonOrDeleteBillRequest.setSettlementList(list);
        // A new Random on each call; nextBoolean gives each transport roughly equal odds, so
        // repeated calls for the same bill may take different routes.
        Random random = new Random();
        MsResponse msResponse = null;
        String way = "";
        if (random.nextBoolean()) { //resttemplate
            way = "resttemplate";
            logger.info("restTemplate调用----------");
            // The same six headers getHeader builds, with rpcType also "http", but in Spring's
            // HttpHeaders form for RestTemplate.
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.add("Content-Type", "application/json");
            requestHeaders.add("Authentication", authentication);
            requestHeaders.add("action", action);
            requestHeaders.add("rpcType", "http");
            requestHeaders.add("timestamp", DateUtil.toDateStr16(new Date()));
            // serialNo is the requested bill number; the other branch uses
            // entity.getSalesbillNo(), which is equal because the lookup matched on it.
            requestHeaders.add("serialNo", salesbillNo);
            HttpEntity<MsSyncAbandonOrDeleteBillRequest> requestEntity = new HttpEntity<>(msSyncAbandonOrDeleteBillRequest, requestHeaders);
            // A new template on each call, sharing no configuration with other calls.
            RestTemplate template = new RestTemplate();
            // Inserted at index 0 so this UTF-8 converter is consulted before the default string
            // converter, whose default charset is ISO-8859-1.
            template.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));

            URI uri = new URI(gatewayUrl);
            // The body is mapped to MsResponse; with the default error handler, HTTP error
            // statuses throw from exchange and propagate out of this method.
            ResponseEntity<MsResponse> response = template.exchange(uri, HttpMethod.POST, requestEntity, MsResponse.class);
            msResponse = response.getBody();
        } else { //http调用
            way = "http";
            logger.info("httpclient 调用------------");
            Map<String, String> httpHeaders = getHeader("http", entity.getSalesbillNo());
            // Here the body is serialized with the project's JsonUtils and logged before sending,
            // while the RestTemplate branch leaves serialization to the template's converters.
            String json = JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest);
            logger.info("rest作废业务单请求:{}", json);
            try {
                String doPostJson = HttpUtils.doPostJson(gatewayUrl, json, httpHeaders);
                logger.info("httpclient返回{}", doPostJson);
                msResponse = JsonUtils.writeFastJsonToObject(doPostJson, MsResponse.class);
            } catch (Exception e) {
                logger.info("httpclient ---调用失败");
            }
        }
        return Response.ok(way + msResponse.getMessage());
    }

    /**
     * Builds the header map afresh on each call, so the timestamp reflects the moment of the call;
     * rpcType and serialNo come from the caller and the rest from configuration.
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


    /**
     * Each item's net amount (amount without tax minus inner and outer discounts, where a null
     * discount counts as zero) sets its share of the net total, and the fixed patch totals are
     * split by those shares. Example: nets 300 and 100 give shares 0.75 and 0.25; the first item
     * gets 21713.88 × 0.75 = 16285.41 and an outer discount of 6514.16, and the last takes the
     * remainders 5428.47 and 2171.39.
     */
    @GetMapping("/cal")
    public String cal() {
        OrdSalesbillInterfaceItemExample example = new OrdSalesbillInterfaceItemExample();
        example.createCriteria().andSalesbillIntefaceIdEqualTo(1039365714534408193L);
        List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntities = ordSalesbillInterfaceItemDao.selectByExampleWithBLOBs(example);
        BigDecimal totalAmount = BigDecimal.ZERO;
        // The first pass only sums the net amounts; the second loop parses each item again from
        // the same origData.
        for (OrdSalesbillInterfaceItemEntity itemEntity : ordSalesbillInterfaceItemEntities) {
            UploadBillItems uploadBillItems = JsonUtils.writeFastJsonToObject(itemEntity.getOrigData(), UploadBillItems.class);
            BigDecimal amount = uploadBillItems.getAmountWithoutTax().subtract(uploadBillItems.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : uploadBillItems.getInnerDiscountWithoutTax())
                    .subtract(uploadBillItems.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : uploadBillItems.getOutterDiscountWithoutTax());
            totalAmount = totalAmount.add(amount);
        }
        // These are the fixed totals to distribute; the inner total is zero, so every item's inner
        // discount comes out as zero.
        BigDecimal patchAmount = new BigDecimal("21713.88");
        BigDecimal patchInnerAmount = BigDecimal.ZERO;
        BigDecimal patchOuterAmount = new BigDecimal("8685.55");
        BigDecimal patchAmountTotal = BigDecimal.ZERO;
        BigDecimal patchInnerAmountTotal = BigDecimal.ZERO;
        BigDecimal patchOuterAmountTotal = BigDecimal.ZERO;
        for (int i = 0; i < ordSalesbillInterfaceItemEntities.size(); i++) {
            OrdSalesbillInterfaceItemEntity itemEntity = ordSalesbillInterfaceItemEntities.get(i);
            UploadBillItems uploadBillItems = JsonUtils.writeFastJsonToObject(itemEntity.getOrigData(), UploadBillItems.class);
            BigDecimal amount = uploadBillItems.getAmountWithoutTax().subtract(uploadBillItems.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : uploadBillItems.getInnerDiscountWithoutTax())
                    .subtract(uploadBillItems.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : uploadBillItems.getOutterDiscountWithoutTax());
            // The share is kept at 15 decimals, rounded half up; a zero net total makes this
            // divide throw ArithmeticException.
            BigDecimal divide = amount.divide(totalAmount, 15, BigDecimal.ROUND_HALF_UP);
            // The last item gets each total minus what earlier items received, so rounding to
            // cents never leaves the item sums off from the patch totals.
            if (i == ordSalesbillInterfaceItemEntities.size() - 1) {
                uploadBillItems.setAmountWithoutTax(patchAmount.subtract(patchAmountTotal));
                uploadBillItems.setInnerDiscountWithoutTax(patchInnerAmount.subtract(patchInnerAmountTotal));
                uploadBillItems.setOutterDiscountWithoutTax(patchOuterAmount.subtract(patchOuterAmountTotal));
                itemEntity.setAmountWithoutTax(uploadBillItems.getAmountWithoutTax());
                itemEntity.setInnerDiscountWithoutTax(uploadBillItems.getInnerDiscountWithoutTax());
                itemEntity.setOutterDiscountWithoutTax(uploadBillItems.getOutterDiscountWithoutTax());
            } else {
                // Items before the last get their share rounded half up to cents, and the running
                // totals below add up the rounded values actually assigned.
                uploadBillItems.setAmountWithoutTax(patchAmount.multiply(divide).setScale(2, BigDecimal.ROUND_HALF_UP));
                uploadBillItems.setInnerDiscountWithoutTax(patchInnerAmount.multiply(divide).setScale(2, BigDecimal.ROUND_HALF_UP));
                uploadBillItems.setOutterDiscountWithoutTax(patchOuterAmount.multiply(divide).setScale(2, BigDecimal.ROUND_HALF_UP));
                itemEntity.setAmountWithoutTax(uploadBillItems.getAmountWithoutTax());
                itemEntity.setInnerDiscountWithoutTax(uploadBillItems.getInnerDiscountWithoutTax());
                itemEntity.setOutterDiscountWithoutTax(uploadBillItems.getOutterDiscountWithoutTax());
                patchAmountTotal = patchAmountTotal.add(uploadBillItems.getAmountWithoutTax());
                patchInnerAmountTotal = patchInnerAmountTotal.add(uploadBillItems.getInnerDiscountWithoutTax());
                patchOuterAmountTotal = patchOuterAmountTotal.add(uploadBillItems.getOutterDiscountWithoutTax());
            }

            // origData is rewritten so the stored JSON agrees with the entity columns set above.
            itemEntity.setOrigData(JsonUtils.writeObjectToFastJson(uploadBillItems));
            itemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
            // Every item is moved under this second interface id with a new id, and all are passed
            // together to one batch insert; cal issues no update of the source rows.
            itemEntity.setSalesbillIntefaceId(1039365714534408194L);
        }
        salesBillBatchDao.billInterfaceItemBatchInsert(BatchParameter.wrap(ordSalesbillInterfaceItemEntities));
        return "ok";
    }
}
