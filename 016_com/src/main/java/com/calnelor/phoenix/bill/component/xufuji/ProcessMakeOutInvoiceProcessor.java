/*
 * Turns split groups of sales bill details into one split-and-issue request per batch, validates
 * them, and sends the whole list to the bill adapter service in one call. process first fills maps
 * of bills keyed by salesbill id and items keyed by batch number, sorted by whether a group's
 * merge type is NONE. It then builds each request from those maps and runs convertImmediate to
 * check and rewrite the items' tax preference data. If anything throws, items of the batches built
 * so far that are still PRE_INVOICED go back to NORMAL with batch 0, business order make-out
 * status is refreshed, and a failure response carries the exception message.
 */
package com.calnelor.phoenix.bill.component.xufuji;

import com.google.common.collect.Lists;
import com.calnelor.adapter.mapstruct.SellerBillInfoMapper;
import com.calnelor.adapter.mapstruct.SellerBillItemMapper;
import com.calnelor.invoice.transfer.TransferHelper;
import com.calnelor.invoice.transfer.enums.ImmediateCAndREnum;
import com.calnelor.invoice.transfer.enums.TaxPreConEnum;
import com.calnelor.phoenix.bill.client.api.adapter.BillAdapterService;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.enums.InvoiceType;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.util.CommonTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class ProcessMakeOutInvoiceProcessor {

    private static final Logger log = LoggerFactory.getLogger(ProcessMakeOutInvoiceProcessor.class);

    /**
     * Only the value 1 makes process return an async model built from the adapter's task id; any
     * other value returns the result of an unfilled BaseAsyncResponse.
     */
    @Value("${bill.new.make.out}")
    private int billNewMakeOut;

    /**
     * Builds bill info and split rules per batch, performs the combined split-and-issue call and
     * creates the async model.
     */
    @Autowired
    @Lazy
    private BillAdapterService billAdapterService;

    @Autowired
    @Lazy
    private SellerBillItemMapper sellerBillItemMapper;

    @Autowired
    private SellerBillInfoMapper sellerBillInfoMapper;

    /**
     * Used only on the failure path, to refresh the make-out status of the business orders in the
     * input.
     */
    @Autowired
    @Lazy
    IssueWriteBackServiceKt issueWriteBackServiceKt;
    /**
     * Used only on the failure path, to release items from their batch assignment.
     */
    @Autowired
    BizOrderItemDataService bizOrderItemDataService;

    /**
     * On the "qd" source, an item whose tax preference text contains the immediate-refund label
     * must also contain one of these entries, or convertImmediate rejects it.
     */
    private static final List<String> immediateTypeList = Lists.newArrayList(
            "软件产品",
            "资源综合利用产品",
            "管道运输服务",
            "有形动产融资租赁服务",
            "有形动产融资性售后回租服务",
            "新型墙体材料",
            "风力发电产品",
            "光伏发电产品",
            "光伏发电产品",
            "动漫软件产品",
            "飞机维修劳务",
            "黄金",
            "铂金");

    /**
     * Substring that sends a "qd" item to the list check above instead of the TransferHelper
     * lookup.
     */
    private static final String immediateDisplayName = "即征即退";

    /**
     * Item type codes that convertImmediate clears to an empty string on any source other than
     * "qd".
     */
    public static List<String> itemTypeCodeExcludeCpyOrJdcList = Lists.newArrayList("01", "02", "03", "04", "05", "06", "12");



    //合票主逻辑
    public MakeOutInvoiceResponse process(List<SplitGroup> outSplitGroupList,
            MakeoutInvoiceRequest makeoutInvoiceRequest, Long tmpRuleId, SearchSort sort, UserInfo userInfo,
            Integer splitType, String invoiceRemark) {

        // Returned on both paths; the failure path fills only code and message.
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();

        BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
        // 新版本异步化
        //异步化：不同billId组装传输参数集合
        List<SplitPreInvoiceRequest> splitPreInvoiceRequestList = new ArrayList<>();
        // Assigned only by the last step of the try block; it is read after the catch, which
        // always returns.
        SplitPreInvoiceResponse splitPreInvoiceResponse;
        // Argument checks throw inside this try, so validation errors also go through the rollback
        // in the catch.
        try{
            // With null or empty input the catch sees no requests, so the rollback update gets an
            // empty batch list.
            if (CollectionUtils.isEmpty(outSplitGroupList)) {
                throw new IllegalArgumentException("无数据拆票.");
            }
            // Operator name used when no user is given.
            String operatorUser = "系统";
            log.info("splitAndMakeOutUser:{}", JsonUtils.writeObjectToFastJson(userInfo));
            if(userInfo!=null){
                operatorUser = userInfo.getUserName();
            }

            //按合并方式归集单据及明细
            Set<Long> set = new HashSet<>();
            // Item maps are keyed by batch number, so groups sharing a batch number append to one
            // list; bill maps are keyed by salesbill id across all groups.
            Map<Long, List<BillItem>> noneMergeItems = new HashMap<>();
            Map<Long, List<BillItem>> mergeItems = new HashMap<>();
            Map<Long, BillInfo> noneMergeBill = new HashMap<>();
            Map<Long, BillInfo> mergeBill = new HashMap<>();
            // This first pass fills every map before any request is built, because buildBillInfo
            // looks up the maps by batch number.
            for (SplitGroup splitGroup : outSplitGroupList) {
                List<OrdSalesbillItemVO> collect = splitGroup.getList().stream().map(OrdSalesbillDetailVO::getOrdSalesbillItemVO)
                        .collect(Collectors.toList());
                // Every group's bills go into noneMergeBill whatever its merge type; merge groups
                // also put them into mergeBill below.
                splitGroup.getList().stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO).forEach(x -> {
                    noneMergeBill.put(x.getSalesbillId(), sellerBillInfoMapper.mapToBillInfo(x));
                });
                // Groups whose merge type equals NONE go to the none-merge maps; every other merge
                // type goes to the merge maps.
                if(Objects.equals(splitGroup.getMergeType(), BillMergeType.NONE.value())) {
                    splitGroup.getList().stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO).forEach(x -> {
                        noneMergeBill.put(x.getSalesbillId(), sellerBillInfoMapper.mapToBillInfo(x));
                    });
                    noneMergeItems.computeIfAbsent(splitGroup.getBatchNo(), k -> new ArrayList<>()).addAll(sellerBillItemMapper.mapToBillItems(collect));
                }else {
                    splitGroup.getList().stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO).forEach(x -> {
                        mergeBill.put(x.getSalesbillId(), sellerBillInfoMapper.mapToBillInfo(x));
                    });
                    mergeItems.computeIfAbsent(splitGroup.getBatchNo(), k -> new ArrayList<>()).addAll(sellerBillItemMapper.mapToBillItems(collect));
                }
            }
            // Second pass: one request per group, in input order.
            for(SplitGroup makeOutVo: outSplitGroupList){
                long batchNo = makeOutVo.getBatchNo();

                long ruleId = makeOutVo.getRuleId();

                int mergeType = makeOutVo.getMergeType();

                // A batch number may appear in only one group; with batch numbers 5, 7, 5 the
                // third group throws after requests for 5 and 7 were added, so the catch resets
                // items of both batches.
                if (set.contains(batchNo)) {
                    throw new IllegalArgumentException("批次号" + batchNo + "不能分批组装.");
                }
                set.add(batchNo);

                SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();
                splitPreInvoiceRequest.setAutoMakesalesBillIds(Collections.emptyList());
                splitPreInvoiceRequest.setMergeType(mergeType);
                //未指定或手动拆票时传0
                splitPreInvoiceRequest.setSplitType(splitTypeCheck(splitType));
                //设置批次
                splitPreInvoiceRequest.setBatchNo(batchNo);
                splitPreInvoiceRequest.setOperatorUser(operatorUser);
                // Reads the maps from the first pass; the two trailing arguments are passed as
                // null.
                splitPreInvoiceRequest.setBillInfo(billAdapterService.buildBillInfo(mergeType, batchNo, noneMergeItems, mergeItems,
                        noneMergeBill, mergeBill, null, null));
                // The split rule is built from the bill info set just above, so these two setters
                // must keep this order.
                splitPreInvoiceRequest.setSplitRule(billAdapterService.buildSplitRule(ruleId, splitPreInvoiceRequest.getBillInfo()));
                // 开票原因
                OrdSalesbillVO ordSalesbillVO = makeOutVo.getList().get(0).getOrdSalesbillVO();
                splitPreInvoiceRequest.setMakingReason(ordSalesbillVO.getMakingReason());
                // Added before convertImmediate runs, so a validation failure on this batch still
                // includes it in the rollback list.
                splitPreInvoiceRequestList.add(splitPreInvoiceRequest);

                //-------------------------------------------------------分组组装结束------------------------------------------------------
                //数据转换
                List<BillItem> billItems = splitPreInvoiceRequest.getBillInfo().getBillItems();

                //即征即退特殊处理
                convertImmediate(splitPreInvoiceRequest.getSplitRule().getTaxInvoiceSource(), billItems, splitPreInvoiceRequest.getBillInfo());
            }
            // Blank sources are ignored: sources "qd", "", "qd" give one distinct value and pass,
            // while "qd" with any other non-empty value fails the whole call.
            List<String> taxInvoiceSources = splitPreInvoiceRequestList.stream().map(s -> s.getSplitRule().getTaxInvoiceSource()).filter(s -> StringUtils.isNotEmpty(s))
                    .distinct().collect(Collectors.toList());
            if (taxInvoiceSources.size() > 1) {
                throw new IllegalArgumentException("国税发票来源不一致，请筛选「国税发票来源」或检查「拆票规则」后重试");
            }
            // One call for all batches; its task id feeds the async model when billNewMakeOut is
            // 1.
            splitPreInvoiceResponse = billAdapterService.splitAndMakeOut(splitPreInvoiceRequestList);
        }catch (Exception e){
            log.error("splitServiceImpl.splitAndMakeOut request error",e);
            //异常情况下处理数据
            List<Long> batchNos = splitPreInvoiceRequestList.stream().map(r -> r.getBatchNo()).collect(Collectors.toList());
            // Without a user, groupId is null for both rollback calls.
            Long groupId = userInfo == null ? null : Long.valueOf(userInfo.getGroupId());
            // Items of those batches still in PRE_INVOICED status get batch 0 and NORMAL status;
            // items in other statuses keep their batch.
            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
            record.setBatchNo(0L);
            record.setStatus(BillItemStatus.NORMAL.value());
            bizOrderItemDataService.updateByConditionSelective(record,
                    criteria -> criteria.andBatchNoIn(batchNos).andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()),groupId);

            //更新业务单开票状态
            List<Long> splitBizOrderIds = Lists.newArrayList();
            // Needed because a null list reaches this catch through the emptiness check.
            if (outSplitGroupList != null) {
                // Collects salesbill ids of all groups, including those the second pass never
                // reached; ids are made distinct per group only, so an id in two groups is listed
                // twice.
                outSplitGroupList.forEach(s-> splitBizOrderIds.addAll(s.getList().stream().map(l-> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            }
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds,groupId);
            }

            // The exception message, Chinese validation text included, is passed to the caller as
            // is.
            makeOutInvoiceResponse.setCode(Response.Fail);
            makeOutInvoiceResponse.setMessage(e.getMessage());
            return makeOutInvoiceResponse;
        }
        //正常情况下
        //设置成功code
        makeOutInvoiceResponse.setCode(Response.OK);
        makeOutInvoiceResponse.setMessage("开票消息已发出.");

        // Flag read from the bill.new.make.out property.
        if (billNewMakeOut == 1) {
            AsyncModel asyncModel = billAdapterService.createAsyncModel(splitPreInvoiceResponse.getTaskId());
            makeOutInvoiceResponse.setResult(asyncModel);
        } else {
            makeOutInvoiceResponse.setResult(baseAsyncResponse.getResult());
        }

        log.info("makeOutResponse:" + makeOutInvoiceResponse);
        return makeOutInvoiceResponse;
    }


    /**
     * 即征即退处理
     */
    public void convertImmediate(String taxInvoiceSource, List<BillItem> billItems,BillInfo billInfo) throws IllegalArgumentException{

        // Items are checked in order; the first failing item throws and stops the loop, leaving
        // earlier items already rewritten.
        billItems.forEach(billItem -> {

            String goodsTaxNo = billItem.getGoodsTaxNo();
            // A tax classification code is required on every source.
            if (StringUtils.isEmpty(goodsTaxNo)) {
                throw new IllegalArgumentException("业务单号:【 " + billItem.getSalesbillNo() + "】明细，税收分类编码,不能为空，请补全之后再执行开票操作.");
            }

            // The "qd" source only validates the preference text and rewrites the KCP item type
            // code; the bank and address checks below apply to other sources only.
            if ("qd".equals(taxInvoiceSource)) {

                // Text with the label must also name a listed type: label plus "黄金" passes, the
                // label alone fails.
                if (StringUtils.isNotEmpty(billItem.getTaxPreCon()) && billItem.getTaxPreCon().contains(immediateDisplayName)) {
                    boolean anyMatch = immediateTypeList.stream().anyMatch(it -> billItem.getTaxPreCon().contains(it));
                    if (!anyMatch) {
                        throw new IllegalArgumentException("您当前选择的单据缺少优惠政策-即征即退类型（全电）内容，请修改后重新开票");
                    }
                }else {
                    // Without the label, TransferHelper must recognise the text together with the
                    // tax rate, or the item is rejected.
                    Optional<Pair<TaxPreConEnum, ImmediateCAndREnum>> optional = TransferHelper.transferEInvoicePreInfo(billItem.getTaxPreCon(), new BigDecimal(billItem.getTaxRate()));
                    if (!optional.isPresent()) {
                        throw new IllegalArgumentException("您当前选择的单据优惠政策内容错误，请修改后重新开票");
                    }
                }

                // On "qd" only the code "KCP" is cleared; the excluded-code list is not used here.
                if (StringUtils.isNotEmpty(billItem.getItemTypeCode()) && "KCP".equals(billItem.getItemTypeCode())) {
                    billItem.setItemTypeCode("");
                }

            }else {
                //根据优惠政策信息设置相应的优惠政策信息，主要是税收优惠政策代码，税收优惠政策统一
                Optional<Pair<TaxPreConEnum, ImmediateCAndREnum>> optional = TransferHelper.transferEInvoicePreInfo(billItem.getTaxPreCon(), new BigDecimal(billItem.getTaxRate()));
                // When a mapping exists and its first element is non-null, the preference text,
                // preference flag and zero-tax code are replaced by the enum's values; no mapping
                // leaves the item unchanged without error.
                optional.ifPresent(op -> {
                    TaxPreConEnum preConEnum = op.getValue0();
                    if(preConEnum != null) {
                        billItem.setTaxPreCon(preConEnum.getTaxPreCon());
                        billItem.setTaxPre(preConEnum.getTaxPre());
                        //零税率标识
                        billItem.setZeroTax(preConEnum.getZeroTaxCode());
                    }
                });
                if (StringUtils.isNotEmpty(billItem.getItemTypeCode()) && itemTypeCodeExcludeCpyOrJdcList.contains(billItem.getItemTypeCode())) {
                    billItem.setItemTypeCode("");
                }
                // Any missing bank name, account or address on either side blocks only the two
                // special invoice types.
                if (CommonTools.isEmpty(billInfo.getSellerBankName())
                        || CommonTools.isEmpty(billInfo.getSellerBankAccount())
                        || CommonTools.isEmpty(billInfo.getSellerAddress())
                        || CommonTools.isEmpty(billInfo.getPurchaserBankName())
                        || CommonTools.isEmpty(billInfo.getPurchaserBankAccount())
                        || CommonTools.isEmpty(billInfo.getPurchaserAddress())) {
                    if (StringUtils.equalsAny(billInfo.getInvoiceType(), InvoiceType.SPECIAL.value(), InvoiceType.SPECIAL_ELECTRONIC.value())) {
                        throw new IllegalArgumentException("开票方式为税控、发票类型为专票、购销方 地址、电话、银行、账号需要全部填写");
                    }
                }

                // Seller bank name, account and address are required for every invoice type here,
                // and are checked again for each item although they come from the shared bill
                // info.
                if (CommonTools.isEmpty(billInfo.getSellerBankName())
                        || CommonTools.isEmpty(billInfo.getSellerBankAccount())
                        || CommonTools.isEmpty(billInfo.getSellerAddress()))
                     {
                    throw new IllegalArgumentException("开票方式为税控,销方 地址、电话、银行、账号需要全部填写");
                }

            }
        });
    }

    /**
     * Maps null or MANUAL to 0 and returns any other type unchanged; for example null gives 0.
     */
    public static Integer splitTypeCheck(Integer type) {
        if (Objects.isNull(type) || SplitType.MANUAL.value() == type) {
            return 0;
        }

        return type;

    }

    /**
     * Constant name for this processor.
     */
    public String adapterName() {
        return "processMakeOutInvoice";
    }

}
