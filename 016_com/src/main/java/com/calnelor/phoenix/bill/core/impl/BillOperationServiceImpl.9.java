package com.calnelor.phoenix.bill.core.impl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.model.AttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillAttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillContractVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillItemVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillVo;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.UserModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * Starts or cancels the audit of sales bills by sending one message per bill and then updating the
 * bills' audit status page by page.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private BillQueryService billQueryService;

    private UserInfoHolder<UserInfo> userInfoHolder;

     private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;

    @Value("${attachment.queryUrl}")
    public String queryAttachmentUrl;

    private MqUtils mqUtils;

    private OrdSalesbillItemDao ordSalesbillItemDao;

    private RestTemplate restTemplate;

    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Override
    public Response submitOrCancelAuditBill(BillAuditRequest request, String token) {

        if (Objects.isNull(request) || Objects.isNull(request.getConditions())) {
            return Response.failed("\u5355\u636e\u67e5\u8be2\u6761\u4ef6\u4e0d\u80fd\u4e3a\u7a7a.");
        }

        // The search is built with the fixed type "AR".
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(request, "AR");

        if (Objects.isNull(billSearchModel)) {
            return Response.failed("\u5f85\u4f5c\u5e9f\u7684\u4e1a\u52a1\u5355\u636e\u4e0d\u80fd\u4e3a\u7a7a.");
        }

        Integer total = request.getTotal();

        // At most 1000 bills per call, which is two full pages of 500.
        if (total > 1000) {
            return Response.failed(String.format("\u4e00\u6b21\u4f5c\u5e9f\u5355\u636e\u4e0d\u80fd\u8d85\u8fc7%s\u6761.", 1000));
        }

        billSearchModel.setPageNo(1);

        billSearchModel.setPageSize(500);

        // Worked example: total 750 gives 750 / 500 + 1 = 2 pages of up to 500 bills each.
        int pages = total / 500 + 1; //求总页数
        // 错误信息收集
        StringBuilder sb = new StringBuilder();

        // 从调用方接收到用户信息
        UserInfo userInfo = userInfoHolder.get();
        // The operator's user code from this lookup goes into every bill's apply info.
        final GetUserInfoResponse userInfoRes = localUcenterExternalCacheManager.getUserInfo(userInfo.getUserId(), userInfo.getGroupId());
        if(Objects.isNull(userInfoRes.getResult())){
           return Response.failed("\u672a\u83b7\u53d6\u5230\u5f53\u524d\u64cd\u4f5c\u4eba\u4fe1\u606f!");
        }

        UserModel result = userInfoRes.getResult();
        // Logs only whether a token was passed, not the token itself.
        logger.info("token present:{}", token != null);
        logger.info("UserModel:{}", JsonUtils.writeObjectToFastJson(request));

        // Pages are handled one at a time: each page sends its messages and updates its statuses
        // before the next page is read. A status check that returns on a later page leaves the
        // earlier pages already sent and updated.
        for (int i = 0; i < pages; i++) {

            final BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);

            logger.info("\u67e5\u8be2\u4e1a\u52a1\u5355\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(queryServiceBillList));

            if (Objects.isNull(queryServiceBillList) || Objects.isNull(queryServiceBillList.getResult())) {
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u7ed3\u679c\u4fe1\u606f.");
                continue;
            }

            List<OrdSalesbillVO> salesbillVOList = queryServiceBillList.getResult().getList();

            if(CollectionUtils.isEmpty(salesbillVOList)){
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u4fe1\u606f.");
                continue;
            }

            // One body map is shared by all bills on this page. initAuditData overwrites
            // apply_info, items and contracts for each bill, and apply_type is set once per page.
            // Each body is serialized before the next bill overwrites it.
            Map<String, Object> body = Maps.newHashMap();
            Integer billStatus = 0;

            String applyType = "";

            // 校验是否存在已发起过申请
            if("S".equals(request.getSubmitType())){
                // Submitting needs every bill on the page to be NORMAL or REJECT_AUDIT. A single
                // other status rejects the whole call before any message for this page is sent.
                boolean boo = salesbillVOList.stream().anyMatch(bill
                        -> !(BillAuditStatusEnum.NORMAL.value().equals(bill.getAuditStatus())
                        || BillAuditStatusEnum.REJECT_AUDIT.value().equals(bill.getAuditStatus())));
                if(boo){
                    return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u5df2\u53d1\u8d77\u8fc7(\u5ba1\u6279\u3001\u53d6\u6d88\u5ba1\u6279)\u7533\u8bf7\uff0c\u6b63\u5728\u7b49\u5f85\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b\u5904\u7406!");
                }
                 body.put("apply_type", 0);
                billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
                applyType = "\u5f00\u7968\u7533\u8bf7";
            }else{
                // Cancelling needs every bill on the page to be PENDING_AUDIT. Any other status
                // rejects the whole call.
                boolean boo = salesbillVOList.stream().anyMatch(bill
                        -> !BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()));
                if(boo){
                    return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u672a\u53d1\u8d77\u8fc7\u5ba1\u6279\u7533\u8bf7\uff0c\u65e0\u6cd5\u518d\u6b21\u8fdb\u884c\u53d6\u6d88\u64cd\u4f5c!");
                }
                body.put("apply_type", 1);
                billStatus = BillAuditStatusEnum.PENDING_CANCEL.value();
                applyType = "\u53d6\u6d88\u5ba1\u6279\u7533\u8bf7";

            }

            String customerNo = "phoenix-bill-service";

            // 供应商端标识
            String originatorNo = "seller";

            String platformNo = "4.0";

            String eventType = "advise_submit_billAudit";

            Map<String, String> propertiesMap = Maps.newHashMap();
            propertiesMap.put("eventType", eventType);
            propertiesMap.put("customerNo",customerNo);
            propertiesMap.put("originatorNo",originatorNo);
            propertiesMap.put("platformNo",platformNo);

            List<Long> salesBillIds = Lists.newArrayList();

            HttpHeaders httpHeaders = new HttpHeaders();
            // 放入认证消息
            httpHeaders.add("x-access-token", token);
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);

            for (OrdSalesbillVO  ordSalesbillVO : salesbillVOList) {
                // businessNo is overwritten per bill in the shared properties map. It is read by
                // sendNew before the next iteration.
                propertiesMap.put("businessNo", ordSalesbillVO.getSalesbillId().toString());
                // The id is collected before the send, so a bill whose message fails in the catch
                // below still gets its audit status updated.
                salesBillIds.add(ordSalesbillVO.getSalesbillId());
                // 初始化发送mq数据
                initAuditData(ordSalesbillVO, httpHeaders, queryAttachmentUrl, body, result.getUserCode(),applyType);
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Writes BigDecimal values without an exponent, so an amount held as 1E+3 is
                    // sent as 1000 rather than 1E+3.
                    objectMapper.enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
                    String msg = objectMapper.writeValueAsString(body);

                    logger.info("\u63d0\u4ea4\u5ba1\u6279: headers:{},body:{}",
                            JsonUtils.writeObjectToFastJson(propertiesMap), JsonUtils.writeObjectToFastJson(body));

                    mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH,msg,propertiesMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Statuses change only after every message for this page has been attempted. The new
            // status is PENDING_AUDIT for a submit and PENDING_CANCEL for a cancel.
            if(!CommonTools.isEmpty(salesBillIds)){
                ordSalesbillExtDao.batchAuditStatus(salesBillIds,billStatus);
            }
            logger.info("\u4e1a\u52a1\u5355\u4e0d\u53ef\u4f5c\u5e9f\u539f\u56e0:{}", sb.toString());
            // The page number advances only after a page is fully handled. Empty or missing pages
            // skip this line through continue.
            billSearchModel.setPageNo((billSearchModel.getPageNo() + 1));
        }
        return Response.ok("\u5df2\u53d1\u8d77\u5ba1\u6279\u7533\u8bf7\uff0c\u7b49\u5f85\u786e\u8ba4\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b!");
    }

    /**
     * 初始化审核数据
     * @param ordSalesbillVO
     */
    private void  initAuditData(OrdSalesbillVO ordSalesbillVO,HttpHeaders httpHeaders,
                                String queryAttachmentUrl, Map<String, Object> body,
                                String userCode, String applyType){

        // Builds one bill's audit payload (apply info, items and contracts) into the shared body
        // map.
        AuditSalesBillVo billVo = initSalesBillInfo(ordSalesbillVO, applyType);

        billVo.setApplyUserCode(userCode);

        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();

        // Only items in NORMAL status are included in the message.
        itemExample.createCriteria().andSalesbillIdEqualTo(ordSalesbillVO.getSalesbillId()).andStatusEqualTo(BillItemStatus.NORMAL.value());

        List<OrdSalesbillItemEntity> salesbillItemEntities = ordSalesbillItemDao.selectByExample(itemExample);

        List<Map<String, Object>> itemList  = initSalesBillItemInfo(salesbillItemEntities,ordSalesbillVO.getPriceMethod());
        /**
         * ext8为合同编号拼接，以分号隔开
         * ext9为合同金额拼接，以分号隔开
         */
        String ext8 = ordSalesbillVO.getExt8();
        String ext9 = ordSalesbillVO.getExt9();

        // ext8 and ext9 are paired by index. ext9 must hold at least as many ';'-separated entries
        // as ext8, or amount.get(x) throws.
        List<String> contractNotList = Arrays.asList(ext8.trim().split(";"));
        List<String> amount = Arrays.asList(ext9.trim().split(";"));

        Map<String, String> map = Maps.newHashMap();

        for (int x = 0; x < contractNotList.size(); x++) {

            // A repeated contract number keeps the amount from its last position.
            map.put(contractNotList.get(x),amount.get(x));
        }

        //设置单据合同类型
        List<AuditSalesBillContractVo> auditSalesBillContractVos = initContractInfo(contractNotList,map,httpHeaders, queryAttachmentUrl);

        // initContractInfo returns null when no contract matches, so it is replaced with an empty
        // list. That gives an empty contracts array in the body.
        if (auditSalesBillContractVos == null) {
            auditSalesBillContractVos = Lists.newArrayList();
        }

        if(!CommonTools.isEmpty(auditSalesBillContractVos)){

            // The bill's contract type comes from the first matched contract only.
            AuditSalesBillContractVo billContractVo = auditSalesBillContractVos.get(0);

            String contractType = billContractVo.getContractType();

            billVo.setContractType(contractType);

        }

        // Each contract is turned into a map whose keys are renamed by getTablesourceName before
        // it goes into the message body.
        List<Map<String, Object>> contractList  = auditSalesBillContractVos.stream().map((contract) -> {

                    Map<String, Object> contractMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(contract));

                    Map<String, Object> contractItemMap = Maps.newHashMap();

                    for (Map.Entry<String, Object> entry1 : contractMap.entrySet()) {

                        String key1 = entry1.getKey();

                        Object value1 = entry1.getValue();

                        contractItemMap.put(getTablesourceName(key1), (value1));
                    }
                    return contractItemMap;
                }
        ).collect(Collectors.toList());

        Map<String,Object> billVoMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(billVo));

        Map<String, Object> applyInfoMap = Maps.newHashMap();

        for (Map.Entry<String, Object> entry : billVoMap.entrySet()) {

            String key = entry.getKey();

            Object value = entry.getValue();

            applyInfoMap.put(getTablesourceName(key),value);
        }

        Map<String,String> hashMap = Maps.newHashMap();

        // String.valueOf turns a null purchaser id into the text "null", not a missing field.
        hashMap.put("purchaserTenantCode", String.valueOf(ordSalesbillVO.getPurchaserId()));
        hashMap.put("sourceLine","PHOENIX-V4");
        hashMap.put("settlementNo",ordSalesbillVO.getSalesbillNo());
        hashMap.put("businessType","1");

        // Bill attachments are looked up with businessType "1" and the settlement number. Contract
        // attachments use the same URL with businessType "3" and the contract id.
        ResponseEntity<Response> exchange = restTemplate.exchange(queryAttachmentUrl, HttpMethod.POST, new HttpEntity(hashMap, httpHeaders), Response.class);

        Object result = exchange.getBody().getResult();

        // With no result, the apply info carries no attachments key at all.
        if(Objects.nonNull(result)){

            List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);

            List<AuditSalesBillAttachmentVo> collect = attachmentVos.stream().map((attachmentVo) -> {
                AuditSalesBillAttachmentVo salesBillAttachmentVo = new AuditSalesBillAttachmentVo();
                salesBillAttachmentVo.setName(attachmentVo.getFileName());
                salesBillAttachmentVo.setUrl(attachmentVo.getFilePath());
                salesBillAttachmentVo.setCreator(attachmentVo.getCreateUserName());
                salesBillAttachmentVo.setType(attachmentVo.getBusinessType());
                return salesBillAttachmentVo;
            }).collect(Collectors.toList());

            applyInfoMap.put("attachments",collect);

        }

        body.put("apply_info",applyInfoMap);

        body.put("items",itemList);

        body.put("contracts",contractList);
    }

    /**
     * Maps each contract found for the given numbers to an audit contract, with its own attachment
     * lookup per contract. Returns null, not an empty list, when none are found.
     */
    private List<AuditSalesBillContractVo> initContractInfo(List<String> contractNotList,
                                                            Map<String, String> map, HttpHeaders httpHeaders,
                                                            String cooUrl){

        List<ContractRateUnionEntity> contractRateUnionEntities = ordSalesbillExtDao.queryContractsByNo(contractNotList);

        if(!CommonTools.isEmpty(contractRateUnionEntities)){

            List<AuditSalesBillContractVo> collect = contractRateUnionEntities.stream().map((con) -> {

                AuditSalesBillContractVo billContractVo = new AuditSalesBillContractVo();

                billContractVo.setContractType(con.getType().toString());

                // Type 1 stores the number as contactNum, and every other type stores it as
                // manuNum.
                if (Integer.valueOf(1).equals(con.getType())) {
                    billContractVo.setContactNum(con.getContractNo());
                }else{
                    billContractVo.setManuNum(con.getContractNo());
                }

                billContractVo.setPurchaserName(con.getPurchaserName());

                billContractVo.setSellerName(con.getSellerName());

                // amountWithTax, alreadyMakeAmountWithTax, alreadyReturnAmountWithTax, type and
                // status are read with toString, so each must be non-null.
                billContractVo.setContactTotalPrice(con.getAmountWithTax().toString());

                billContractVo.setBranch(con.getOfficeName());

                billContractVo.setContractAmount(con.getAmountWithTax().toString());

                // money is filled only when the bill's ext9 paired an amount with this contract
                // number.
                if (map.get(con.getContractNo()) != null) {
                    billContractVo.setMoney(map.get(con.getContractNo()));
                }

                billContractVo.setMoneyInvoiced(con.getAlreadyMakeAmountWithTax().toString());

                billContractVo.setMoneyReceipt(con.getAlreadyReturnAmountWithTax().toString());

                billContractVo.setSapOrderNum(con.getSaleOrderNo());

                billContractVo.setCreator(con.getCreateUser());

                billContractVo.setCreateTime(con.getCreateTime());

                billContractVo.setContactStatus(con.getStatus().toString());

                billContractVo.setSellerNo(con.getSellerNo());

                billContractVo.setPurchaserName(con.getPurchaserName());

                billContractVo.setFkfNo(con.getSellingPartyNo());
                billContractVo.setFkfName(con.getSellingPartyName());

                Map<String,String> hashMap = Maps.newHashMap();
                hashMap.put("businessId", String.valueOf(con.getContractId()));
                hashMap.put("sourceLine","PHOENIX-V4");
                hashMap.put("businessType","3");

                ResponseEntity<Response> exchange = restTemplate.exchange(cooUrl, HttpMethod.POST, new HttpEntity(hashMap, httpHeaders), Response.class);

                Object result = exchange.getBody().getResult();

                if(Objects.nonNull(result)){

                    List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);

                    List<AuditSalesBillAttachmentVo> attachmentVoList = attachmentVos.stream().map((attachmentVo) -> {
                        AuditSalesBillAttachmentVo salesBillAttachmentVo = new AuditSalesBillAttachmentVo();
                        salesBillAttachmentVo.setName(attachmentVo.getFileName());
                        salesBillAttachmentVo.setUrl(attachmentVo.getFilePath());
                        salesBillAttachmentVo.setCreator(attachmentVo.getCreateUserName());
                        salesBillAttachmentVo.setType(attachmentVo.getBusinessType());
                        return salesBillAttachmentVo;
                    }).collect(Collectors.toList());

                    billContractVo.setAttachments(attachmentVoList);
                }

                return billContractVo;
            }).collect(Collectors.toList());

            return collect;
        }

        return null;
    }

    /**
     * Turns item rows into key-renamed maps for the message. The same priceMethod from the bill is
     * set on every item.
     */
    private List<Map<String,Object>> initSalesBillItemInfo(List<OrdSalesbillItemEntity> salesbillItemEntities,String priceMethod){

        List<AuditSalesBillItemVo> collect = salesbillItemEntities.stream().map((item) -> {

            AuditSalesBillItemVo itemVo = new AuditSalesBillItemVo();

            itemVo.setSalesbillItemNo(item.getSalesbillItemNo());

            itemVo.setCommFmlyDesc(item.getLargeCategoryName());
            itemVo.setCommDesc(item.getMedianCategoryName());
            itemVo.setCategoryDesc(item.getSmallCategoryName());

            itemVo.setItemCode(item.getItemCode());

            itemVo.setItemName(item.getItemName());

            itemVo.setItemSpec(item.getItemSpec());

            // quantity, taxRate, unitPrice, the three amounts and createUser are read with
            // toString, so each must be non-null.
            itemVo.setQuantity(item.getQuantity().toString());

            itemVo.setQuantityUnit(item.getQuantityUnit());

            itemVo.setPriceMethod(priceMethod);

            itemVo.setTaxRate(item.getTaxRate().toString());

            itemVo.setUnitPrice(item.getUnitPrice().toString());

            itemVo.setAmountWithoutTax(item.getAmountWithoutTax().toString());

            itemVo.setTaxAmount(item.getTaxAmount().toString());

            itemVo.setAmountWithTax(item.getAmountWithTax().toString());

            itemVo.setZeroTax(item.getZeroTax());

            itemVo.setRemark(item.getRemark());

            itemVo.setGoodsTaxNo(item.getGoodsTaxNo());

            itemVo.setCreateTime(item.getCreateTime());

            itemVo.setCreateUserId(item.getCreateUser().toString());

            itemVo.setItemShortName(item.getItemShortName());

            return itemVo;
        }).collect(Collectors.toList());

        List<Map<String, Object>> itemList = collect.stream().map((item) -> {
            Map<String, Object> itemMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(item));

            Map<String, Object> applyItemMap = Maps.newHashMap();

            for (Map.Entry<String, Object> entry : itemMap.entrySet()) {

                String key = entry.getKey();

                Object value = entry.getValue();


                applyItemMap.put(getTablesourceName(key), value);
            }
            return applyItemMap;

        }).collect(Collectors.toList());

        return itemList;

    }
}
