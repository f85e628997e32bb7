package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidDiscountBizBill;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.client.model.SplitRuleInfo;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.PageData;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import io.vavr.Tuple4;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SalesbillDbManager salesbillDbManager;

    private SalesbillItemAssociationManager salesbillItemAssociationManager;

    @Value("${config.checkdiscount.switch:open}")
    private String checkDiscountSwitch;

    @Value("${bill.verify.open:true}")
    private Boolean verifyOpen;

    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    private BillDetailQueryService billDetailQueryService;
    @Autowired
    private EngineConfig engineConfig;

    /**
     * Overwrites the rule's invoice limit with the company quota that matches the bill's invoice
     * type: normal uses cquota, special squota, electronic ceQuota, roll juQuota. If no company is
     * found, the type is blank, or it matches none of the four, the rule keeps its existing limit.
     */
    private void handleInvoiceLimitAmount(OrdSalesbillVO ordSalesbillVO, InvoiceSplitrRuleDTO rule) {
        String companyTaxNo = ordSalesbillVO.getSellerTaxNo();
        Long tenantId = ordSalesbillVO.getSellerTenantId();
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(tenantId, companyTaxNo);
        if (Objects.nonNull(companyData)) {
            String invoiceType = ordSalesbillVO.getInvoiceType();
            if (!CommonTools.isEmpty(invoiceType)) {
                // 发票类型为普票，使用用户中心公司信息普票限额
                if (InvoiceType.NORMAL.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getCquota());
                    // 发票类型为专用
                } else if (InvoiceType.SPECIAL.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getSquota());
                    // 发票类型为电票
                } else if (InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getCeQuota());
                    // 发票类型为卷票
                } else if (InvoiceType.ROLL.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getJuQuota());
                }
            }
        }
        log.debug("-------------处理默认开票限额----限额:{},", rule.getInvoiceLimit());
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest getBillDetailInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        // A null request returns Fail at once, before anything is queried or the timing is logged.
        if (null == getBillDetailInfoRequest) {
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage("参数传递错误!");
            return billDetailInfoResponse;
        }
        SalesbillInfo salesbillInfo = new SalesbillInfo();
        //1.先获取业务单主信息
        Integer userRole = getBillDetailInfoRequest.getUserRole();
        String salesbillNo = getBillDetailInfoRequest.getSalesbillNo();
        Long groupId = getBillDetailInfoRequest.getGroupId();
        String sellerTaxNo = getBillDetailInfoRequest.getSellerTaxNo();
        BillMainInfo billMainInfo;
        // Every BizRuntimeException from this lookup is reported as "more than one main record
        // found", whatever its actual cause.
        try{
            billMainInfo = salesbillDbManager.getBillMainInfo(userRole, salesbillNo, groupId, sellerTaxNo);
        }catch(BizRuntimeException e){
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage("查询到多条业务单主信息.");
            return billDetailInfoResponse;
        }
        if (Objects.isNull(billMainInfo)){
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!", groupId, salesbillNo));
            return billDetailInfoResponse;
        }
        salesbillInfo.setBillMainInfo(billMainInfo);
        //2。获取业务单明细
        PageData<List<OrdSalesbillItemEntity>> salesbillItemPage =
                salesbillDbManager.querySalesBillItemPage(billMainInfo.getSalesbillId(), getBillDetailInfoRequest, null,
                        BusinessBillType.AR.getCode().equals(userRole) ? groupId : null);
        // Before this, the item query receives groupId only when userRole is the AR code, and null
        // otherwise. The total count is cast to int, while itemList holds only the requested page.
        salesbillInfo.setBillItemTotalCount((int)salesbillItemPage.getCount());
        List<OrdSalesbillItemEntity> itemList = salesbillItemPage.getData();
        if(!CollectionUtils.isEmpty(itemList)) {
            Map<Long, OrdItemSpecialBusinessInfoEntity> specialMap =billDetailQueryService.getBusinessInfoEntityMap(itemList);
            // The JSON round trip maps each entity onto BillItemInfo by property name. Entity
            // fields that BillItemInfo lacks are dropped.
            List<BillItemInfo> billItemList= JSON.parseArray(JSON.toJSONString(itemList),BillItemInfo.class);
            for(BillItemInfo itemInfo:billItemList){
                // Items with no special business record, or with blank content, keep
                // specialAdditions unset.
                OrdItemSpecialBusinessInfoEntity businessInfoEntity =specialMap.getOrDefault(itemInfo.getSalesbillItemId(),null);
                if(null == businessInfoEntity ||StringUtils.isBlank(businessInfoEntity.getBusinessContent())){
                    continue;
                }
                List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
                itemInfo.setSpecialAdditions(specialAdditions);
            }
            salesbillInfo.setBillItemList(billItemList);
        }

        //3.获取拆分规则数据
        SplitRuleInfo splitRuleInfo = null;
        if(!CollectionUtils.isEmpty(salesbillInfo.getBillItemList())){
            // Only the first item of the returned page decides the rule. A null or non-positive
            // ruleId, or a rule missing from the cache, leaves splitRuleInfo null in the result.
            Long ruleId = salesbillInfo.getBillItemList().get(0).getRuleId();
            if(ruleId!=null && ruleId>0){
                InvoiceSplitrRuleDTO invoiceSplitrRuleDTO =
                        localConfigMetadataCacheManager.getInvoiceSplitrRuleDTO(ruleId, billMainInfo.sellerTaxNo);
                if(!Objects.isNull(invoiceSplitrRuleDTO)){
                    splitRuleInfo = new SplitRuleInfo();
                    BeanUtils.copyProperties(invoiceSplitrRuleDTO, splitRuleInfo);
                }
            }
        }
        // The metadata is fetched even when no split rule was found. It is keyed by the bill's own
        // salesbillType.
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(
                groupId, ObjCodeEnum.BILL.getObjCode(),billMainInfo.getSalesbillType());
        if(splitRuleInfo!=null) {
            // Main-level field lists are resolved against the BILL group and item-level lists
            // against BILL_ITEM. A list put under the wrong group loses every name that has no
            // match.
            splitRuleInfo.setGoodsServicesNameMainFieldsList(
                    getDisplayNames(splitRuleInfo.getGoodsServicesNameMainFieldsList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setGoodsServicesNameFieldsList(getDisplayNames(splitRuleInfo.getGoodsServicesNameFieldsList(),
                    FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setItemSpecMainFieldsList(getDisplayNames(splitRuleInfo.getItemSpecMainFieldsList(),
                    FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setItemSpecFieldsList(getDisplayNames(splitRuleInfo.getItemSpecFieldsList(),
                    FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setInvoiceRemarkFiledList(getDisplayNames(splitRuleInfo.getInvoiceRemarkFiledList(),
                    FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setInvoiceItemRemarkFiledList(
                    getDisplayNames(splitRuleInfo.getInvoiceItemRemarkFiledList(), FieldGroupIndex.BILL_ITEM.value(),
                            map));
            splitRuleInfo.setSplitFiledList(
                    getDisplayNames(splitRuleInfo.getSplitFiledList(), FieldGroupIndex.BILL_ITEM.value(), map));
        }
        salesbillInfo.setSplitRuleInfo(splitRuleInfo);
        billDetailInfoResponse.setCode(Response.OK);
        billDetailInfoResponse.setMessage("获取成功!");
        billDetailInfoResponse.setResult(salesbillInfo);
        stopwatch.stop();
        log.info("getBillDetailInfo cost time {}",stopwatch.toString());
        return billDetailInfoResponse;
    }

    /**
     * Turns field codes into display names. The lookup key is the code plus "#" plus the group
     * index, so code "x" with index 1 gives "x#1". Metadata takes precedence over
     * DYNAMIC_MAIN_FIELDS_MAP. Codes found in neither are logged and dropped, so the result can be
     * shorter than the input, with order kept. A null or empty input is returned as the same
     * instance, so null stays null.
     */
    private List<String> getDisplayNames(List<String> list, int fieldGroupIndex, Map<String, MsBusinessObjMetadataBean> map) {
        List<String> returnList = Lists.newArrayList();
        if(CollectionUtils.isEmpty(list)){
            return list;
        }else{
            list.stream().forEach(
                    item->{
                        String key = item+ "#"+ fieldGroupIndex;
                        MsBusinessObjMetadataBean metadataBean = map.get(key);
                        if(metadataBean != null){
                            returnList.add(metadataBean.getFieldDisplayName());
                        }else if(BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get(key) != null){
                            returnList.add(BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get(key));
                        }else {
                            log.info("获取不到displayName:{}",key);
                        }
                    }
            );
        }
        return returnList;
    }

    @Override
    public BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest getBillMainInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();
        Integer userRole = getBillMainInfoRequest.getUserRole();
        String salesbillNo = getBillMainInfoRequest.getSalesbillNo();
        Long groupId = getBillMainInfoRequest.getGroupId();
        BillMainInfo billMainInfo;
        try{
            billMainInfo = salesbillDbManager.getBillMainInfo(userRole, salesbillNo, groupId, getBillMainInfoRequest.getSellerTaxNo());
        }catch(BizRuntimeException e){
            billMainInfoResponse.setCode(Response.Fail);
            billMainInfoResponse.setMessage("查询到多条业务单主信息.");
            return billMainInfoResponse;
        }
        if (Objects.isNull(billMainInfo)){
            billMainInfoResponse.setCode(Response.Fail);
            billMainInfoResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!", groupId, salesbillNo));
            return billMainInfoResponse;
        }
        billMainInfoResponse.setCode(Response.OK);
        billMainInfoResponse.setMessage("获取成功!");
        billMainInfoResponse.setResult(billMainInfo);
        stopwatch.stop();
        log.info("getBillMainInfo cost time {}",stopwatch.toString());
        return billMainInfoResponse;
    }

    /**
     * The response starts as Fail, so each early return below that sets no code reports Fail. When
     * verifyOpen is false, no preparation or check runs, and the method ends OK with only the skip
     * flag set.
     */
    @Override
    public GetInvoiceSplitRuleResponse verifyDiscountRate(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest,
                                                          UserInfo userInfo) {
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse().code(Response.Fail);
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
        if (verifyOpen) {

            // Tuple slots as read below: _1 is the success flag, _2 is a message or a model
            // marker, _3 holds the split groups, and _4 is an invoice response that takes priority
            // over the groups.
            Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> _resultTuple =
                    salesbillItemAssociationManager
                    .prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, Long.valueOf(userInfo.getGroupId()),
                            "bill", splitRuleResponse);
            // For engine model A, a failed preparation returns its message at once. A _2 equal to
            // MODEL_A returns the response object passed into preparation, with no result
            // attached.
            if(this.engineConfig.isEngineModelA(userInfo.getGroupId())){
                if(!_resultTuple._1){
                    splitRuleResponse.setMessage(_resultTuple._2);
                    return splitRuleResponse;
                }
                if(EngineConfig.MODEL_A.equals(_resultTuple._2)){
                    return splitRuleResponse;
                }
            }

            log.info("@@resultTuple_1 {} _2 {}",
                    com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(_resultTuple._1),
                    com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(_resultTuple._2));
            MakeOutInvoiceResponse response = _resultTuple._4;
            // A Fail from _4 is turned into an OK response that carries its message, so callers
            // read the reason from the message, not the code. An OK from _4 skips the discount
            // check and returns the skip flag.
            if (Objects.nonNull(response) && response.getCode().equals(Response.Fail)) {
                splitRuleResponse.setCode(Response.OK);
                splitRuleResponse.setMessage(response.getMessage());
                return splitRuleResponse;
            } else if (response != null  && response.getCode().equals(Response.OK)){
                splitRuleResponse.setCode(Response.OK);
                makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_ISSUE_INVOICE);
                splitRuleResponse.setResult(makePreviewInvoiceInfo);
                return splitRuleResponse;
            }

            // Outside model A, the failure flag is checked only after _4, so a non-null _4 wins
            // even when _1 is false.
            if(!_resultTuple._1){
                splitRuleResponse.setMessage(_resultTuple._2);
                return splitRuleResponse;
            }

            if (CollectionUtils.isEmpty(_resultTuple._3)) {
                splitRuleResponse.setMessage("数据加载处理有误.");
                return splitRuleResponse;
            }

            List<InvalidDiscountBizBill> invalids = new ArrayList<>();
            for (SplitGroup splitGroup : _resultTuple._3) {
                log.info("开始校验折扣率 : " + ToStringBuilder.reflectionToString(splitGroup));
                // The switch is read for each group. Any value other than "open" skips every
                // check, leaving the list of invalid groups empty.
                if ("open".equals(checkDiscountSwitch)) {
                    InvalidDiscountBizBill result = checkDiscountRate(splitGroup);
                    if (null != result) {
                        invalids.add(result);
                    }
                }
            }
            // data3 is set only when at least one group fails. The code ends up OK either way, so
            // callers tell the two cases apart by data3.
            if (!CollectionUtils.isEmpty(invalids)) {
                makePreviewInvoiceInfo.setData3(invalids);
                splitRuleResponse.setCode(Response.OK);
            }
        }
        // Also reached when verifyOpen is false or no group fails. The result always carries
        // SINGLE_BATCH_ISSUE_INVOICE here.
        makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_ISSUE_INVOICE);
        splitRuleResponse.setResult(makePreviewInvoiceInfo);
        splitRuleResponse.setCode(Response.OK);
        return splitRuleResponse;
    }
}
