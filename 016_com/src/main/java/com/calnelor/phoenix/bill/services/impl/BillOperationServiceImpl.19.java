package com.calnelor.phoenix.bill.services.impl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.AttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillAttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillContractVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillVo;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.SplitType;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.MqUtilsExt;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    @Value("${xplat.aws.sqs.GateWayOPS.queueName.prefix}")
    private String gateWayOPSQueuePrefix;

    private final BizOrderDataService bizOrderDataService;

    private final BizOrderItemDataService bizOrderItemDataService;

    private BillQueryService billQueryService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private SplitServiceImpl splitServiceImpl;

    @Value("${attachment.queryUrl}")
    public String queryAttachmentUrl;

    private MqUtilsExt mqUtils;

    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private UserCenterService userCenterService;

    private RestTemplateRetryHelper restTemplateRetryHelper;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Override
    public Response billRenewSplit(BillRenewSplitRequest billRenewSplitRequest) {
        String errMessage = "";
        try {
            // When the adapter is open for the current user, the whole request is delegated and
            // the local split below is skipped.
            if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
                return billOperationAdapter.billRenewSplit(billRenewSplitRequest);
            }
            long oldBatchNo = billRenewSplitRequest.getBatchNo();
            long ruleId = billRenewSplitRequest.getRuleId();
            int mergeType = billRenewSplitRequest.getMergeType();
            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            MakeOutVo makeOutVo = new MakeOutVo();
            makeOutVo.setBatchNo(oldBatchNo);
            makeOutVo.setMergeType(mergeType);
            makeOutVo.setRuleId(ruleId);
            makeOutVoList.add(makeOutVo);
            // Re-splits the single given batch without preview, using only the batch number, rule
            // id, merge type and invoice type from the request.
            final SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList, SplitType.NO_PREVIEW.value(), null, billRenewSplitRequest.getInvoiceType(), null, Lists.newArrayList(), null);
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                return Response.failed(splitPreInvoiceResponse.getMessage());
            }
            return Response.ok("", splitPreInvoiceResponse);
        } catch (Exception e) {
            e.printStackTrace();
            errMessage = e.getMessage();
        }
        return Response.failed(errMessage);
    }

    /**
     * Submits or cancels the audit application of the bills matching the request conditions.
     *
     * @param request
     * @param token
     */
    @Override
    public Response submitOrCancelAuditBill(BillAuditRequest request, String token) {
        if (Objects.isNull(request) || Objects.isNull(request.getConditions())) {
            return Response.failed("\u5355\u636e\u67e5\u8be2\u6761\u4ef6\u4e0d\u80fd\u4e3a\u7a7a.");
        }
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(request, "AR");
        if (Objects.isNull(billSearchModel)) {
            return Response.failed("\u5f85\u4f5c\u5e9f\u7684\u4e1a\u52a1\u5355\u636e\u4e0d\u80fd\u4e3a\u7a7a.");
        }
        Integer total = request.getTotal();
        // With the 3000 cap and a page size of 500, the loop runs at most 7 times.
        if (total > 3000) {
            return Response.failed(String.format("\u4e00\u6b21\u4f5c\u5e9f\u5355\u636e\u4e0d\u80fd\u8d85\u8fc7%s\u6761.", 3000));
        }
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(500);
        // Worked example: a total of 1200 gives 1200 / 500 + 1 = 3 page queries. An exact multiple
        // such as 1000 also gives 3, so the loop runs one query past the last full page.
        int pages = total / 500 + 1;
        StringBuilder sb = new StringBuilder();

        // This must run before the first getBillList so every page query is built on the same
        // search model.
        appUtilComponent.buildModelAuthority(billSearchModel);
        UserInfo userInfo = userInfoHolder.get();
        // The operator's user code from the user center goes into every message as the apply user.
        // If the user is not found, the method returns before anything is sent or updated.
        UserData userInfoRes = userCenterService.getUserByUserId(userInfo.getUserId(), userInfo.getGroupId(), userInfo.getModules());
        if (Objects.isNull(userInfoRes)) {
            return Response.failed("\u672a\u83b7\u53d6\u5230\u5f53\u524d\u64cd\u4f5c\u4eba\u4fe1\u606f!");
        }
        log.info("UserModel:{}", JsonUtils.writeObjectToFastJson(request));
        for (int i = 0; i < pages; i++) {
            BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
            log.info("\u67e5\u8be2\u4e1a\u52a1\u5355\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(queryServiceBillList));
            if (!Objects.isNull(queryServiceBillList) && !Objects.isNull(queryServiceBillList.getResult())) {
                List<OrdSalesbillVO> salesbillVOList = queryServiceBillList.getResult().getList();
                if (CollectionUtils.isEmpty(salesbillVOList)) {
                    log.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                    sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u4fe1\u606f.");
                } else {
                    // One body map is reused for every bill on the page. initAuditData overwrites
                    // apply_info, items and contracts for each bill, while apply_type is set once
                    // per page.
                    Map<String, Object> body = Maps.newHashMap();
                    Integer billStatus = 0;
                    String applyType = "";
                    // Only "S" means submit. Any other value, including null, takes the cancel
                    // path.
                    if ("S".equals(request.getSubmitType())) {
                        // only normal or rejected bills may be submitted for audit
                        boolean boo = salesbillVOList.stream().anyMatch(bill -> !BillAuditStatusEnum.NORMAL.value().equals(bill.getAuditStatus()) && !BillAuditStatusEnum.REJECT_AUDIT.value().equals(bill.getAuditStatus()));
                        // The status check covers only the current page. Returning here leaves
                        // every earlier page already sent to MQ and already updated in the
                        // database.
                        if (boo) {
                            return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u5df2\u53d1\u8d77\u8fc7(\u5ba1\u6279\u3001\u53d6\u6d88\u5ba1\u6279)\u7533\u8bf7\uff0c\u6b63\u5728\u7b49\u5f85\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b\u5904\u7406!");
                        }
                        // apply_type is 0 for a submit and 1 for a cancel. The bills' new status
                        // is set to match it.
                        body.put("apply_type", 0);
                        billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
                        applyType = "\u5f00\u7968\u7533\u8bf7";
                    } else {
                        // only bills pending audit may be cancelled
                        boolean boo = salesbillVOList.stream().anyMatch(bill -> !BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()));
                        if (boo) {
                            return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u672a\u53d1\u8d77\u8fc7\u5ba1\u6279\u7533\u8bf7\uff0c\u65e0\u6cd5\u518d\u6b21\u8fdb\u884c\u53d6\u6d88\u64cd\u4f5c!");
                        }
                        body.put("apply_type", 1);
                        billStatus = BillAuditStatusEnum.PENDING_CANCEL.value();
                        applyType = "\u53d6\u6d88\u5ba1\u6279\u7533\u8bf7";
                    }
                    String customerNo = "phoenix-bill-service";
                    String originatorNo = "seller";
                    String platformNo = "4.0";
                    String eventType = "advise_submit_billAudit";
                    Map<String, String> propertiesMap = Maps.newHashMap();
                    propertiesMap.put("eventType", eventType);
                    propertiesMap.put("customerNo", customerNo);
                    propertiesMap.put("originatorNo", originatorNo);
                    propertiesMap.put("platformNo", platformNo);
                    List<Long> salesBillIds = Lists.newArrayList();
                    HttpHeaders httpHeaders = new HttpHeaders();
                    httpHeaders.add("x-access-token", token);
                    httpHeaders.setContentType(MediaType.APPLICATION_JSON);
                    for (OrdSalesbillVO ordSalesbillVO : salesbillVOList) {
                        // propertiesMap is shared across the loop, so businessNo must be reset
                        // before each send to carry the current bill's id.
                        propertiesMap.put("businessNo", ordSalesbillVO.getSalesbillId().toString());
                        salesBillIds.add(ordSalesbillVO.getSalesbillId());
                        initAuditData(ordSalesbillVO, httpHeaders, queryAttachmentUrl, body, userInfoRes.getUserCode(), applyType);
                        // send the audit message to MQ
                        try {
                            // WRITE_BIGDECIMAL_AS_PLAIN writes amounts without exponent notation,
                            // for example a BigDecimal of 1E+3 as 1000.
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
                            String msg = objectMapper.writeValueAsString(body);
                            log.info("\u63d0\u4ea4\u5ba1\u6279: headers:{},body:{}", JsonUtils.writeObjectToFastJson(propertiesMap), JsonUtils.writeObjectToFastJson(body));
                            mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH, msg, propertiesMap, gateWayOPSQueuePrefix);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // update the audit status of the sent bills
                    if (!CollectionUtils.isEmpty(salesBillIds)) {
                        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
                        updateEntity.setAuditStatus(billStatus);
                        updateEntity.setUpdateTime(new Date());
                        // The update is restricted to the current user's group id as well as the
                        // collected bill ids.
                        bizOrderDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillIdIn(salesBillIds), userInfo.getGroupId());
                    }
                    log.info("\u4e1a\u52a1\u5355\u4e0d\u53ef\u4f5c\u5e9f\u539f\u56e0:{}", sb.toString());
                    // The page number advances only here, after a non-empty page. A missing or
                    // empty result leaves it unchanged for the remaining iterations.
                    billSearchModel.setPageNo(billSearchModel.getPageNo() + 1);
                }
            } else {
                log.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u7ed3\u679c\u4fe1\u606f.");
            }
        }
        return Response.ok("\u5df2\u53d1\u8d77\u5ba1\u6279\u7533\u8bf7\uff0c\u7b49\u5f85\u786e\u8ba4\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b!");
    }

    private void initAuditData(OrdSalesbillVO ordSalesbillVO, HttpHeaders httpHeaders, String queryAttachmentUrl, Map<String, Object> body, String userCode, String applyType) {

        AuditSalesBillVo billVo = initSalesBillInfo(ordSalesbillVO, applyType);
        billVo.setApplyUserCode(userCode);

        // Only items in NORMAL status are sent. The group id filter is applied only when the
        // holder has a positive group id, otherwise null is passed.
        List<OrdSalesbillItemEntity> salesbillItemEntities = bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillVO.getSalesbillId()).andStatusEqualTo(BillItemStatus.NORMAL.value()), Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        List<Map<String, Object>> itemList = initSalesBillItemInfo(salesbillItemEntities, ordSalesbillVO.getPriceMethod());

        // ext8 holds the contract numbers and ext9 their amounts, both separated by ';'
        String ext8 = ordSalesbillVO.getExt8();
        String ext9 = ordSalesbillVO.getExt9();
        List<String> contractNotList = Arrays.asList(ext8.trim().split(";"));
        List<String> amount = Arrays.asList(ext9.trim().split(";"));
        // Contract numbers and amounts pair by position. For example, ext8 "C1;C2" with ext9
        // "100;200" gives C1 -> 100 and C2 -> 200. If a contract number repeats, the later amount
        // wins.
        Map<String, String> map = Maps.newHashMap();
        for (int x = 0; x < contractNotList.size(); x++) {
            map.put(contractNotList.get(x), amount.get(x));
        }
        List<AuditSalesBillContractVo> auditSalesBillContractVos = initContractInfo(contractNotList, map, httpHeaders, queryAttachmentUrl);
        // initContractInfo returns null when no contract matches. Replacing it with an empty list
        // keeps the contracts key a list in every message.
        if (auditSalesBillContractVos == null) {
            auditSalesBillContractVos = Lists.newArrayList();
        }
        // The bill's contract type is taken from the first matched contract only.
        if (!CollectionUtils.isEmpty(auditSalesBillContractVos)) {
            AuditSalesBillContractVo billContractVo = auditSalesBillContractVos.get(0);
            String contractType = billContractVo.getContractType();
            billVo.setContractType(contractType);
        }
        // contract info with snake_case keys
        List<Map<String, Object>> contractList = auditSalesBillContractVos.stream().map(contract -> {
            Map<String, Object> contractMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(contract));
            Map<String, Object> contractItemMap = Maps.newHashMap();
            for (Map.Entry<String, Object> entry1 : contractMap.entrySet()) {
                String key1 = entry1.getKey();
                Object value1 = entry1.getValue();
                contractItemMap.put(getTablesourceName(key1), value1);
            }
            return contractItemMap;
        }).collect(Collectors.toList());
        // apply info with snake_case keys
        Map<String, Object> billVoMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(billVo));
        Map<String, Object> applyInfoMap = Maps.newHashMap();
        for (Map.Entry<String, Object> entry : billVoMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            applyInfoMap.put(getTablesourceName(key), value);

        }
        // query the attachments of the bill
        Map<String, String> hashMap = Maps.newHashMap();
        hashMap.put("purchaserTenantCode", String.valueOf(ordSalesbillVO.getPurchaserId()));
        hashMap.put("sourceLine", "PHOENIX-V4");
        hashMap.put("settlementNo", ordSalesbillVO.getSalesbillNo());
        hashMap.put("businessType", "1");

        // The same URL serves bill and contract attachments. Here the lookup is by settlementNo
        // with businessType "1", while contracts use businessId with "3".
        Response responseBody = restTemplateRetryHelper.post(queryAttachmentUrl, hashMap, httpHeaders, Response.class, "initAuditData");
        Object result = responseBody.getResult();
        // When the query returns no result, the attachments key is left out of apply_info
        // entirely.
        if (Objects.nonNull(result)) {
            final List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);
            final List<AuditSalesBillAttachmentVo> collect = attachmentVos.stream().map(attachmentVo -> {
                AuditSalesBillAttachmentVo salesBillAttachmentVo = new AuditSalesBillAttachmentVo();
                salesBillAttachmentVo.setName(attachmentVo.getFileName());
                salesBillAttachmentVo.setUrl(attachmentVo.getFilePath());
                salesBillAttachmentVo.setCreator(attachmentVo.getCreateUserName());
                salesBillAttachmentVo.setType(attachmentVo.getBusinessType());
                return salesBillAttachmentVo;
            }).collect(Collectors.toList());
            applyInfoMap.put("attachments", collect);
        }
        body.put("apply_info", applyInfoMap);
        body.put("items", itemList);
        body.put("contracts", contractList);
    }

    /**
     * Returns one entry per contract row found, not per number passed in. Numbers with no row are
     * dropped, and an empty query result returns null.
     */
    private List<AuditSalesBillContractVo> initContractInfo(List<String> contractNotList, Map<String, String> map, HttpHeaders httpHeaders, String cooUrl) {
        List<ContractRateUnionEntity> contractRateUnionEntities = ordSalesbillExtDao.queryContractsByNo(contractNotList);
        if (!CollectionUtils.isEmpty(contractRateUnionEntities)) {
            List<AuditSalesBillContractVo> collect = contractRateUnionEntities.stream().map(con -> {
                AuditSalesBillContractVo billContractVo = new AuditSalesBillContractVo();
                billContractVo.setContractType(con.getType().toString());
                // Type 1 stores the number as contactNum. Every other type stores it as manuNum.
                if (Integer.valueOf(1).equals(con.getType())) {
                    billContractVo.setContactNum(con.getContractNo());
                } else {
                    billContractVo.setManuNum(con.getContractNo());
                }
                billContractVo.setPurchaserName(con.getPurchaserName());
                billContractVo.setSellerName(con.getSellerName());
                billContractVo.setContactTotalPrice(con.getAmountWithTax().toString());
                billContractVo.setBranch(con.getOfficeName());
                billContractVo.setContractAmount(con.getAmountWithTax().toString());
                // money is set only when the bill's ext9 listed an amount for this contract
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

                // query the attachments of the contract
                Map<String, String> hashMap = Maps.newHashMap();
                hashMap.put("businessId", String.valueOf(con.getContractId()));
                hashMap.put("sourceLine", "PHOENIX-V4");
                hashMap.put("businessType", "3");
                // This makes one HTTP call per contract, on top of the one per bill in
                // initAuditData.
                Response body = restTemplateRetryHelper.post(cooUrl, hashMap, httpHeaders, Response.class, "initContractInfo");
                Object result = body.getResult();
                if (Objects.nonNull(result)) {
                    final List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);
                    final List<AuditSalesBillAttachmentVo> attachmentVoList = attachmentVos.stream().map(attachmentVo -> {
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
}
