/*
 * Validates a batch of sales bills in the caller's group and sends each eligible bill to a
 * split-preview service, collecting per-bill success or error codes. splitByNos first rejects an
 * empty number list or category. It then loads matching bills with NORMAL status, flags requested
 * numbers that were not found and bills whose makeout status is not NORMAL, and skips bills whose
 * items carry more than one invoice type. For each remaining bill it stamps the items with a batch
 * number, rule id and pre-invoiced status before the remote call. On success it marks the bill
 * SPLIT; on failure it resets the items.
 */
package com.calnelor.phoenix.bill.services.openv2;

import com.google.api.client.util.Maps;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.SplitRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitSwitchApiClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class BillSplitInvoiceV2Service {

    private static final Logger log = LoggerFactory.getLogger(BillSplitInvoiceV2Service.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    SplitSwitchApiClient splitClient;

    @Autowired
    BillUploadV2Service billUploadV2Service;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Joins an error code to its text in each failure entry, giving entries shaped like code + ":"
     * + description.
     */
    public static final String sperator = ":";

    /**
     * 发票预览
     */
    public OpenV2Response<PollingSplitResult> splitByNos(SplitRequest splitRequest){
        if (CollectionUtils.isEmpty(splitRequest.getBizOrderNos())) {
            return OpenV2Response.buildResponse(OpenV2Response.Fail, "业务单号不能为空", null, Lists.newArrayList());
        }
        if (StringUtils.isEmpty(splitRequest.getCustomerBizOrderCategory())) {
            return OpenV2Response.buildResponse(OpenV2Response.Fail, "业务单类型不能为空", null, Lists.newArrayList());
        }
        UserInfo userInfo = userInfoHolder.get();
        // Group id, type and NORMAL status all filter the query, so a number that exists but fails
        // any of these filters is reported below as not found.
        List<OrdSalesbillEntity> list = bizOrderDataService.selectByCondition(criteria ->
                criteria.andSalesbillNoIn(splitRequest.getBizOrderNos())
                        .andSalesbillTypeEqualTo(splitRequest.getCustomerBizOrderCategory())
                        .andSellerGroupIdEqualTo(userInfo.getGroupId())
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                , userInfo.getGroupId());

        List<String> existDbList = list.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
        Map<String, List<String>> failResult = Maps.newHashMap();
        // Builds failure entries keyed by bill number, so a number requested twice ends up with a
        // single entry.
        for (String bizOrderNo : splitRequest.getBizOrderNos()) {
            if (!existDbList.contains(bizOrderNo)) {
                ArrayList<String> errors = Lists.newArrayList();
                errors.add(ErrorCodeEnum.SBO8005.getValue() + sperator + ErrorCodeEnum.SBO8005.getDescription());
                failResult.put(bizOrderNo, errors);
            }
        }

        for (OrdSalesbillEntity ordSalesbillEntity : list) {
            // Bills outside NORMAL makeout status get SBO8001 here and are dropped by the same
            // test in the filter further down, so they are never sent for splitting.
            if (ordSalesbillEntity.getMakeoutStatus() != BizOrderMakeOutStatusEnum.NORMAL.getValue_2()) {
                ArrayList<String> errors = Lists.newArrayList();
                errors.add(ErrorCodeEnum.SBO8001.getValue() + sperator + ErrorCodeEnum.SBO8001.getDescription());
                failResult.put(ordSalesbillEntity.getSalesbillNo(), errors);
            }
        }

        PollingSplitResult pollingSplitResult = new PollingSplitResult();
        // When no bill matched, every requested number is already in failResult and the call stops
        // with code -1.
        if (CollectionUtils.isEmpty(list)) {
            pollingSplitResult.setFailResult(failResult);
            pollingSplitResult.setSuccessResult(Lists.newArrayList());
            return OpenV2Response.buildResponse(-1, "拆票校验失败", pollingSplitResult, Lists.newArrayList());
        }

        List<Long> salesbillIdList = list.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByBizIdList(salesbillIdList, Long.valueOf(userInfo.getGroupId()));
        // Items are grouped by bill id so that each bill below gets only its own lines.
        Map<Long, List<OrdSalesbillItemEntity>> billIdMap = itemList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

        //发票预览开具
        StringBuilder msg = new StringBuilder();
        ArrayList<String> successList = Lists.newArrayList();
        list.stream().filter(main -> main.getMakeoutStatus() == BizOrderMakeOutStatusEnum.NORMAL.getValue_2()
        ).forEach(m -> {
            List<OrdSalesbillItemEntity> itemEntities = billIdMap.get(m.getSalesbillId());
            // Counts distinct non-empty invoice types, so items typed "a", "a" and "" give one
            // type and pass, while "a" and "b" give SBO8028 and that bill is skipped.
            List<String> invoiceTypeList = itemEntities.stream().filter(item -> org.apache.commons.lang3.StringUtils.isNotEmpty(item.getInvoiceType())).map(OrdSalesbillItemEntity::getInvoiceType).distinct().collect(Collectors.toList());
            if (invoiceTypeList.size() > 1) {
                failResult.put(m.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8028.getValue() + sperator + ErrorCodeEnum.SBO8028.getDescription()));
                return;
            }
            // A fresh generated id is the batch number, except that the bill's own id is used when
            // UtilsKt.isEngineModelA accepts this bill.
            long batchNo = idGenerator.nextId();
            if (UtilsKt.isEngineModelA(Lists.newArrayList(m), userInfo.getGroupId())) {
                batchNo = m.getSalesbillId();
            }
            SplitPreInvoiceRequest splitInvoiceRequest = billUploadV2Service.convertToSplitRequest(m, itemEntities, batchNo, null);
            OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
            itemEntity.setBatchNo(batchNo);
            // The rule id chosen by convertToSplitRequest is stored on the items together with the
            // batch number.
            itemEntity.setRuleId(splitInvoiceRequest.getSplitRule().getRuleId());
            itemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());
            // Items are marked pre-invoiced before the remote call, so the split service sees them
            // already stamped; the failure branch below undoes this.
            bizOrderItemDataService.updateByConditionSelective(itemEntity, criteria -> criteria.andSalesbillIdEqualTo(m.getSalesbillId()), Long.valueOf(userInfo.getGroupId()));
            splitInvoiceRequest.setSaveDbFlag(true);
            Response<List<UnIssuedPreinvoice>> response = splitClient.splitView(splitInvoiceRequest);
            // Only an OK response adds the bill to successList and moves its makeout status to
            // SPLIT.
            if (response.getCode() == Response.OK) {
                successList.add(m.getSalesbillNo());
                OrdSalesbillEntity record = new OrdSalesbillEntity();
                record.setSalesbillId(m.getSalesbillId());
                record.setMakeoutStatus(BizOrderMakeOutStatusEnum.SPLIT.getValue_2());
                bizOrderDataService.updateByIdSelective(record, m.getSalesbillId(), userInfo.getGroupId());
            } else {
                // Reverts every item of the bill to batch 0, rule 0 and NORMAL status, then
                // records SBO8004 with the remote message.
                OrdSalesbillItemEntity rollbackRecord = new OrdSalesbillItemEntity();
                rollbackRecord.setBatchNo(0L);
                rollbackRecord.setRuleId(0L);
                rollbackRecord.setStatus(BillItemStatus.NORMAL.value());
                bizOrderItemDataService.updateByConditionSelective(rollbackRecord, criteria -> criteria.andSalesbillIdEqualTo(m.getSalesbillId()), Long.valueOf(userInfo.getGroupId()));
                failResult.put(m.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8004.getValue() + sperator + response.getMessage()));
                msg.append(m.getSalesbillNo()).append(sperator).append(response.getMessage()).append("|");
            }
        });
        pollingSplitResult.setSuccessResult(successList);
        pollingSplitResult.setFailResult(failResult);
        // Any failure, including a number that was not found, makes the whole response -1, while
        // successList still names the bills that were split.
        int code = failResult.isEmpty() ? 1 : -1;
        return OpenV2Response.buildResponse(code, code == 1 ? "拆票成功" : "拆票失败", pollingSplitResult, Lists.newArrayList());
    }
}
