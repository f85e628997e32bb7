package com.calnelor.phoenix.bill.core.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.client.model.SplitRuleInfo;
import com.calnelor.phoenix.bill.constant.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.domian.PageData;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.SplitRequestBody;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.javatuples.Triplet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SalesbillDbManager salesbillManager;

    private LocalBssExternalCacheManager localBssExternalCacheManager;

    /**
     * 按销方公司配置的限额设置开票限额
     */
    private void handleInvoiceLimitAmount(OrdSalesbillVO ordSalesbillVO, InvoiceSplitrRuleDTO rule) {
        String companyTaxNo = ordSalesbillVO.getSellerTaxNo();
        CompanyModel companyModel = localBssExternalCacheManager.getCompanyMainInfoByTaxNo(companyTaxNo);
        if (Objects.nonNull(companyModel)) {
            String invoiceType = ordSalesbillVO.getInvoiceType();
            if (!com.calnelor.phoenix.bill.utils.CommonTools.isEmpty(invoiceType)) {
                if (InvoiceType.NORMAL.value().equals(invoiceType) && !com.calnelor.phoenix.bill.utils.CommonTools.isEmpty(companyModel.getCquota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getCquota()));
                } else if (InvoiceType.SPECIAL.value().equals(invoiceType) && !com.calnelor.phoenix.bill.utils.CommonTools.isEmpty(companyModel.getSquota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getSquota()));
                } else if (InvoiceType.ELECTRONIC.value().equals(invoiceType) && !com.calnelor.phoenix.bill.utils.CommonTools.isEmpty(companyModel.getCeQuota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getCeQuota()));
                } else if (InvoiceType.ROLL.value().equals(invoiceType) && !com.calnelor.phoenix.bill.utils.CommonTools.isEmpty(companyModel.getJuQuota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getJuQuota()));
                }
            }
        }
        logger.debug("-------------处理默认开票限额----限额:{},", rule.getInvoiceLimit());
    }

    /**
     * Checks selected items against what each bill still allows, adding up the items per bill id.
     * For example, a bill with amount 100 and 30 already invoiced, with two selected items of 40,
     * fails on the second item because 100 - 30 - 80 = -10. A null amount throws
     * NullPointerException from BigDecimal.
     */
    private Response checkMatchedAmount(List<OrdSalesbillDetailVO> billList) {
        Response resp = new Response();
        resp.setCode(Response.OK);
        logger.debug("配单金额校验");
        List<Long> billIdList = Lists.newArrayList();
        Map<Long, BigDecimal> itemTotalAmountMap = Maps.newHashMap();
        for (OrdSalesbillDetailVO bill : billList) {
            Long billId = bill.getOrdSalesbillVO().getSalesbillId();
            billIdList.add(billId);
            BigDecimal totalAmount = bill.getOrdSalesbillVO().getAmountWithTax();
            BigDecimal alreadAmount = bill.getOrdSalesbillVO().getAlreadyMakeAmountWithTax();
            BigDecimal itemAmount = bill.getOrdSalesbillItemVO().getAmountWithTax();
            BigDecimal itemTotal = BigDecimal.ZERO;
            if (itemTotalAmountMap.containsKey(billId)) {
                itemTotal = itemTotalAmountMap.get(billId);
            }
            itemTotal = itemTotal.add(itemAmount);
            BigDecimal canMakeAmount = totalAmount.subtract(alreadAmount).subtract(itemTotal);
            if (canMakeAmount.compareTo(BigDecimal.ZERO) < 0) {
                resp.setMessage("勾选的金额超过单据可开金额");
                return resp;
            }
            // The running total is stored only after the check, so a failure stops the loop before
            // later items are counted.
            itemTotalAmountMap.put(billId, itemTotal);
        }
        return resp;
    }

    /**
     * The batch's header fields are copied from the first detail only. Its item list must not be
     * empty, or get(0) throws.
     */
    private SplitRequestBody convertInvoiceBillMain2SplitRequestBody(Triplet<List<OrdSalesbillDetailVO>, InvoiceSplitrRuleDTO, Long> batchDetailVO2SplitRuleTriplet) {
        SplitRequestBody splitRequestBody = new SplitRequestBody();

        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = batchDetailVO2SplitRuleTriplet.getValue0();
        InvoiceSplitrRuleDTO invoiceSplitRuleDTO = batchDetailVO2SplitRuleTriplet.getValue1();
        Long batchNo = batchDetailVO2SplitRuleTriplet.getValue2();

        BillInfo billInfo = new BillInfo();
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        BeanUtils.copyProperties(ordSalesbillVO, billInfo);
        billInfo.setBatchNo(batchNo);
        List<BillItem> billItemList = Lists.newArrayList();
        ordSalesbillDetailVOList.forEach(ordSalesbillDetailVO -> {
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            BillItem billItem = new BillItem();
            BeanUtils.copyProperties(ordSalesbillItemVO, billItem);
            BigDecimal outterDiscountTax = billItem.getOutterDiscountTax() == null ? BigDecimal.ZERO : billItem.getOutterDiscountTax();
            BigDecimal innerDiscountTax = billItem.getInnerDiscountTax() == null ? BigDecimal.ZERO : billItem.getInnerDiscountTax();
            BigDecimal outterPrepayAmountTax = billItem.getOutterPrepayAmountTax() == null ? BigDecimal.ZERO : billItem.getOutterPrepayAmountTax();
            BigDecimal innerPrepayAmountTax = billItem.getInnerPrepayAmountTax() == null ? BigDecimal.ZERO : billItem.getInnerPrepayAmountTax();
            // Each of the three totals adds the outer and inner discount and the outer and inner
            // prepayment, with a null part taken as zero. For example, outer discount 1.00, inner
            // null, outer prepayment 0.50 and inner prepayment 0 give 1.50.
            billItem.setDiscountTax(outterDiscountTax.add(innerDiscountTax).add(outterPrepayAmountTax).add(innerPrepayAmountTax));

            BigDecimal outterDiscountWithTax = billItem.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : billItem.getOutterDiscountWithTax();
            BigDecimal innerDiscountWithTax = billItem.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : billItem.getInnerDiscountWithTax();
            BigDecimal outterPrepayAmountWithTax = billItem.getOutterPrepayAmountWithTax() == null ? BigDecimal.ZERO : billItem.getOutterPrepayAmountWithTax();
            BigDecimal innerPrepayAmountWithTax = billItem.getInnerPrepayAmountWithTax() == null ? BigDecimal.ZERO : billItem.getInnerPrepayAmountWithTax();
            billItem.setDiscountWithTax(outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax));

            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : billItem.getOutterDiscountWithoutTax();
            BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : billItem.getInnerDiscountWithoutTax();
            BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithoutTax() == null ? BigDecimal.ZERO : billItem.getOutterPrepayAmountWithoutTax();
            BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithoutTax() == null ? BigDecimal.ZERO : billItem.getInnerPrepayAmountWithoutTax();
            billItem.setDiscountWithoutTax(outterDiscountWithoutTax.add(innerDiscountWithoutTax).add(outterPrepayAmountWithoutTax).add(innerPrepayAmountWithoutTax));
            billItemList.add(billItem);
        });

        billInfo.setBillItems(billItemList);
        List<MsBusinessObjMetadataBean> remarkFiledMetadataBeanList = null;
        List<String> invoiceRemarkFieldList = invoiceSplitRuleDTO.getInvoiceRemarkFiledList();
        // With no remark fields configured, the metadata list stays null when passed to the rule
        // copy.
        if (!CollectionUtils.isEmpty(invoiceRemarkFieldList)) { // 查询发票备注字段的元数据
            remarkFiledMetadataBeanList = localConfigMetadataCacheManager.getMsMetadataItem(invoiceRemarkFieldList, "bill",billInfo.getSalesbillType());
        }
        SplitRule rule = salesbillManager.copyInvoiceSplitRuleDTO(invoiceSplitRuleDTO, PriceMethod.value(billInfo.getPriceMethod()), "", remarkFiledMetadataBeanList);

        splitRequestBody.setBillInfo(billInfo);
        splitRequestBody.setRule(rule);
        return splitRequestBody;
    }

    /**
     * Returns null when the selection may be invoiced and a Fail response otherwise. Exactly one
     * batch is allowed. When the seller company has no quota for the invoice type, no requested
     * limit is checked.
     */
    private MakeOutInvoiceResponse validateInvoiceLimit(List<Triplet<List<OrdSalesbillDetailVO>, InvoiceSplitrRuleDTO, Long>> outDetailVOBatchNoSplitRuleIdTripletList, MakeoutInvoiceRequest makeoutInvoiceRequest) {
        MakeOutInvoiceResponse response = new MakeOutInvoiceResponse();
        if (CollectionUtils.isEmpty(outDetailVOBatchNoSplitRuleIdTripletList)) {
            response.setCode(Response.Fail);
            response.setMessage("当前选择的单据数据加载处理有误.");
            return response;
        }
        if (outDetailVOBatchNoSplitRuleIdTripletList.size() > 1) {
            response.setCode(Response.Fail);
            response.setMessage("当前选择的单据不能在一个批次中进行开票.");
            return response;
        }

        List<ItemDTO> splitInvoiceRuleList = makeoutInvoiceRequest.getSplitInvoiceRules();
        if (outDetailVOBatchNoSplitRuleIdTripletList.size() ==1) {
            // The limit is looked up from the seller and invoice type of the first detail only, so
            // all details in the batch are taken to share them.
            OrdSalesbillDetailVO ordSalesbillDetailVO = outDetailVOBatchNoSplitRuleIdTripletList.get(0).getValue0().get(0);
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            // A fresh rule is used so that the only limit it holds is the company one set below.
            InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = new InvoiceSplitrRuleDTO();
            //处理默认开票限额
            handleInvoiceLimitAmount(ordSalesbillVO, invoiceSplitrRuleDTO);
            if (Objects.nonNull(invoiceSplitrRuleDTO.getInvoiceLimit())) { // 如果有配置开票限额
                for (ItemDTO item : splitInvoiceRuleList) {
                    if ("invoiceLimit".equals(item.getItemName())) {
                        List<String> values = item.getValue();
                        // Only the first value counts, and an item with an empty value list ends
                        // the search without any check. Any Fail response is returned to the
                        // caller, and null means the limit passes.
                        if (values.size() > 0) {
                            String s = values.get(0);
                            try {
                                // A requested limit equal to the company limit passes. For
                                // example, a request of 10000 against a company limit of 10000
                                // returns null, and 10000.01 fails. A text that is not a number
                                // fails through the catch below.
                                if (new BigDecimal(s).compareTo(invoiceSplitrRuleDTO.getInvoiceLimit()) > 0) {
                                    InvoiceType invoiceType = InvoiceType.fromValue(ordSalesbillVO.getInvoiceType());
                                    String error = "发票类型为" + invoiceType.description() + ",开票限额【" + s + "】大于公司配置的开票限额【" + invoiceSplitrRuleDTO.getInvoiceLimit()+"】";
                                    response.setCode(Response.Fail);
                                    response.setMessage(error);
                                    return response;
                                } else {
                                    return null;
                                }
                            } catch (Exception e){
                                response.setCode(Response.Fail);
                                response.setMessage("开票限额填写必须是数字");
                                return response;
                            }
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest getBillDetailInfoRequest) {

        Stopwatch stopwatch = Stopwatch.createStarted();

        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        if (null == getBillDetailInfoRequest) {
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage("参数传递错误!");
            return billDetailInfoResponse;
        }
        SalesbillInfo salesbillInfo = new SalesbillInfo();

        Integer userRole = getBillDetailInfoRequest.getUserRole();
        String salesbillNo = getBillDetailInfoRequest.getSalesbillNo();
        Long groupId = getBillDetailInfoRequest.getGroupId();
        BillMainInfo billMainInfo = salesbillManager.getBillMainInfo(userRole, salesbillNo, groupId);

        if (Objects.isNull(billMainInfo)) {
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!",groupId,salesbillNo));
            return billDetailInfoResponse;
        }
        salesbillInfo.setBillMainInfo(billMainInfo);

        // Only one page of items is loaded. The total count comes from the page data and is
        // narrowed to int.
        PageData<List<OrdSalesbillItemEntity>> salesbillItemPage = salesbillManager.querySalesBillItemPage(billMainInfo.getSalesbillId(), getBillDetailInfoRequest);
        salesbillInfo.setBillItemTotalCount((int) salesbillItemPage.getCount());
        // The entities are turned into BillItemInfo by a JSON round trip, so only fields with
        // matching names carry over.
        salesbillInfo.setBillItemList(JSON.parseArray(JSON.toJSONString(salesbillItemPage.getData()),BillItemInfo.class));

        SplitRuleInfo splitRuleInfo = null;
        if (!CollectionUtils.isEmpty(salesbillInfo.getBillItemList())) {
            // The split rule is taken from the first item on the returned page. A null or
            // non-positive id means no rule info is returned.
            Long ruleId = salesbillInfo.getBillItemList().get(0).getRuleId();
            if (ruleId != null && ruleId > 0) {
                InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = localConfigMetadataCacheManager.getInvoiceSplitrRuleDTO(ruleId);
                if (!Objects.isNull(invoiceSplitrRuleDTO)) {
                    splitRuleInfo = new SplitRuleInfo();
                    BeanUtils.copyProperties(invoiceSplitrRuleDTO, splitRuleInfo);
                }
            }
        }
        // The keys of this metadata map have the form "field#groupIndex", as built in
        // getDisplayNames.
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(),billMainInfo.getSalesbillType());

        if (splitRuleInfo != null) {
            // Main-bill fields are looked up under the BILL group and item fields under BILL_ITEM.
            // Looking a field up under the wrong group finds no display name.
            splitRuleInfo.setGoodsServicesNameMainFieldsList(getDisplayNames(splitRuleInfo.getGoodsServicesNameMainFieldsList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setGoodsServicesNameFieldsList(getDisplayNames(splitRuleInfo.getGoodsServicesNameFieldsList(), FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setItemSpecMainFieldsList(getDisplayNames(splitRuleInfo.getItemSpecMainFieldsList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setItemSpecFieldsList(getDisplayNames(splitRuleInfo.getItemSpecFieldsList(), FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setInvoiceRemarkFiledList(getDisplayNames(splitRuleInfo.getInvoiceRemarkFiledList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setInvoiceItemRemarkFiledList(getDisplayNames(splitRuleInfo.getInvoiceItemRemarkFiledList(), FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setSplitFiledList(getDisplayNames(splitRuleInfo.getSplitFiledList(), FieldGroupIndex.BILL_ITEM.value(), map));
        }
        salesbillInfo.setSplitRuleInfo(splitRuleInfo);

        billDetailInfoResponse.setCode(Response.OK);
        billDetailInfoResponse.setMessage("获取成功!");
        billDetailInfoResponse.setResult(salesbillInfo);

        stopwatch.stop();
        logger.info("getBillDetailInfo cost time {}", stopwatch.toString());

        return billDetailInfoResponse;
    }


    /**
     * Maps field names to display names by the key "field#groupIndex". For example, field "remark"
     * in group 1 becomes "remark#1". Names with no metadata are logged and left out, so the result
     * can be shorter than the input. A null or empty input list is returned unchanged.
     */
    private List<String> getDisplayNames(List<String> list, int fieldGroupIndex, Map<String, MsBusinessObjMetadataBean> map) {
        List<String> returnList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(list)) {
            list.stream().forEach(item -> {
                String key = item + "#" + fieldGroupIndex;
                MsBusinessObjMetadataBean metadataBean = map.get(key);
                if (metadataBean != null) {
                    returnList.add(metadataBean.getFieldDisplayName());
                } else {
                    logger.info("获取不到displayName:{}", key);
                }
            });
            return returnList;
        } else {
            return list;
        }

    }

    @Override
    public BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest getBillMainInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();

        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();

        Integer userRole = getBillMainInfoRequest.getUserRole();
        String salesbillNo = getBillMainInfoRequest.getSalesbillNo();
        Long groupId = getBillMainInfoRequest.getGroupId();

        BillMainInfo billMainInfo = salesbillManager.getBillMainInfo(userRole, salesbillNo, groupId);

        billMainInfoResponse.setCode(Response.OK);
        billMainInfoResponse.setMessage("获取成功!");
        billMainInfoResponse.setResult(billMainInfo);

        stopwatch.stop();
        logger.info("getBillMainInfo cost time {}", stopwatch.toString());
        return billMainInfoResponse;
    }

}
