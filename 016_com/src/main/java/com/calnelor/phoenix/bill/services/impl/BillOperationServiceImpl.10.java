package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.ant.coop.client.model.MsAbandonBillCheckRequest;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.AbandonBillCheckRequest;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.UpdateInvoiceTitleRequest;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CooperationIntfClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    @Value("${free.comb.checkbox.groupIds:123456}")
    private String checkboxFlagGroupIds;

    private final BizOrderDataService bizOrderDataService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private SalesbillItemAssociationManager salesbillItemAssociationManager;

    private SellerPreInvoiceClient sellerPreInvoiceClient;

    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    CooperationServiceKt cooperationServiceKt;

    @Value("${bill.special.merge.pop-up.tenant.id:0}")
    private Long specialMergePopUpTenantId;

    @Autowired
    private EngineConfig engineConfig;

    @Override
    @Transactional
    @ReceiptAdapter
    public Response updateInvoiceTitle(UpdateInvoiceTitleRequest request, UserInfo userInfo) {
        if (CollectionUtils.isEmpty(request.getSalesbillId())) {
            return Response.failed("请勾选业务单");
        }
        //起票信息校验
        Response checkResponse = checkInvoiceTitleRequestInfo(request);
        if (checkResponse != null) {
            return checkResponse;
        }

        // Bills are loaded before the update so each entity still holds the old seller values; the
        // history diff below depends on this order.
        List<OrdSalesbillEntity> salesbillEntityList = bizOrderDataService.selectBySalesbillIdList(request.getSalesbillId(), userInfo.getGroupId());
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.failed("业务单不存在");
        }
        // A null tax number counts as one distinct value. The change is allowed only when every
        // selected bill shares a single seller.
        List<String> sellerTaxNoList = salesbillEntityList.stream().map(m -> m.getSellerTaxNo()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(sellerTaxNoList) || sellerTaxNoList.size() > 1) {
            return Response.failed("销方公司不一致");
        }
        //校验批次
        String checkResult = checkBillItemStatus(request, userInfo.getGroupId());
        // A non-empty result names the batches that already have pre-invoices, and that blocks the
        // change.
        if (!StringUtils.isEmpty(checkResult)) {
            return Response.failed("完全未生成预制发票才可以修改!" + checkResult + "非完全未生成预制发票");
        }
        //校验是否匹配发票
        String checkMatchResult = checkBillMatchedInvoice(request, userInfo.getGroupId());
        // A non-empty result lists the ids of invoices already matched to these bills.
        if (!StringUtils.isEmpty(checkMatchResult)) {
            return Response.failed("完全未匹配的业务单才可以修改!匹配发票id:" + checkMatchResult);
        }
        //修改信息 save历史 发送销售方

        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setUpdateUser(userInfo.getUserId());
        updateEntity.setSellerBankAccount(request.getSellerBankAccount());
        updateEntity.setSellerBankName(request.getSellerBankName());
        updateEntity.setSellerAddress(request.getSellerAddress());
        updateEntity.setSellerTel(request.getSellerTel());
        updateEntity.setModifyMark(1);
        updateEntity.setUpdateTime(new Date());
        // This updates every requested id within the user's group, not just the loaded entities.
        // modifyMark 1 flags the title as edited by hand.
        bizOrderDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillIdIn(request.getSalesbillId()), Long.valueOf(userInfo.getGroupId()));

        //记录操作记录
        //拼装修改记录
        HashMap<Long, SplitAndMergeHistoryOperationBean> billHistotyMap = new HashMap<>();
        for (OrdSalesbillEntity entity : salesbillEntityList) {
            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.UPDATE);
            List<BillUpdateOperationBean> billUpdateList = new ArrayList<>();
            // Objects.equals treats two nulls as equal, so only fields that really change are
            // logged. A bill with no changes still gets a history entry with an empty update list.
            if (!Objects.equals(request.getSellerAddress(), entity.getSellerAddress())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerAddress(), request.getSellerAddress(), "sellerAddress", "销方地址", entity.getSalesbillId()));
            }
            if (!Objects.equals(request.getSellerBankAccount(), entity.getSellerBankAccount())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerBankAccount(), request.getSellerBankAccount(), "sellerBankAccount", "销方银行帐号", entity.getSalesbillId()));
            }
            if (!Objects.equals(request.getSellerBankName(), entity.getSellerBankName())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerBankName(), request.getSellerBankName(), "sellerBankName", "销方银行名称", entity.getSalesbillId()));
            }
            if (!Objects.equals(request.getSellerTel(), entity.getSellerTel())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerTel(), request.getSellerTel(), "sellerTel", "销方电话", entity.getSalesbillId()));
            }
            historyBean.setBillTarge(entity);
            historyBean.setBillUpdateList(billUpdateList);
            // Keyed by salesbill id, so an entity that appears twice yields only one history
            // entry.
            billHistotyMap.put(entity.getSalesbillId(), historyBean);
        }
        //通知销售方成功
        List<Long> billIds = salesbillEntityList.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("cooperationMsgAction", BillEventType.BILL_UPDATE_TITLE.name());
        // The seller is notified before the history is written, still inside the same transaction.
        cooperationServiceKt.sendBillCooperation(map, headers);

        for (Map.Entry<Long, SplitAndMergeHistoryOperationBean> entry : billHistotyMap.entrySet()) {
            SplitAndMergeHistoryOperationBean hisroty = entry.getValue();
            splitMergeHistoryComponent.billHitoryOper(hisroty, userInfo);
        }
        return Response.ok("修改成功");
    }

    /**
     * 获取销售单可合并勾选string
     */
    @Override
    public GetInvoiceSplitRuleResponse getAssociationConditionFlag(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, UserInfo userInfo) {
        // The response starts out failed and is set to OK only on the success paths below.
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse().code(Response.Fail);
        UserInfo info = userInfoHolder.get();
        Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> resultTuple = salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, Long.valueOf(userInfo.getGroupId()), "associationConditionFlag", splitRuleResponse);
        // In engine model A with the MODEL_A marker, the data is always the fixed tuple (true,
        // "false", false). The checkbox-group and special-tenant rules are skipped.
        if (engineConfig.isEngineModelA(userInfo.getGroupId()) && EngineConfig.MODEL_A.equals(resultTuple._2)) {
            if (!resultTuple._1) {
                splitRuleResponse.setMessage(resultTuple._2);
                return splitRuleResponse;
            }
            splitRuleResponse.setCode(Response.OK);
            splitRuleResponse.setData(Tuple.of(true, "false", false));
            return splitRuleResponse;
        }
        if (!resultTuple._1()) {
            splitRuleResponse.setMessage(resultTuple._2());
            return splitRuleResponse;
        }

        splitRuleResponse.setCode(Response.OK);
        // The property is split on commas only with no trimming, so each id must match the group
        // id string exactly. For example, "1,2" matches group 2, but "1, 2" does not.
        List<String> list = Arrays.asList(checkboxFlagGroupIds.split(","));
        // Groups on the list get the third tuple element, the checkbox flag, set to true.
        if (list.contains(String.valueOf(info.getGroupId()))) {
            Tuple3<Boolean, String, Boolean> tuple3 = Tuple.of(resultTuple._1, resultTuple._2, true);
            splitRuleResponse.setData(tuple3);
            return splitRuleResponse;
        } else if (specialMergePopUpTenantId.longValue() == userInfo.getGroupId() && resultTuple._2.equals("free")) {
            Tuple4<Boolean, String, Boolean, String> tuple4 = Tuple.of(resultTuple._1, resultTuple._2, false, "YIBAO");
            splitRuleResponse.setData(tuple4);
            return splitRuleResponse;
        }
        // Default shape is (success flag, rule string, false).
        Tuple3<Boolean, String, Boolean> tuple3 = Tuple.of(resultTuple._1, resultTuple._2, false);
        splitRuleResponse.setData(tuple3);
        return splitRuleResponse;
    }

    @Override
    public Response delPreInvoiceByBatchNos(List<Long> canDeleteBatchNos) {
        // Passes the batch numbers straight to the pre-invoice client and returns its response as
        // is.
        return sellerPreInvoiceClient.delPreInvoiceByBatchNos(canDeleteBatchNos);
    }

    @Autowired
    private CooperationIntfClient cooperationIntfClient;

    //废止预检
    @Override
    public Response preCheckInvalidBizOrder(AbandonBillCheckRequest abandonBillCheckRequest) {
        MsAbandonBillCheckRequest billCheckResult = new MsAbandonBillCheckRequest();
        billCheckResult.setPurchaserTaxNo(abandonBillCheckRequest.getPurchaserTaxNo());
        billCheckResult.setSellerTaxNo(abandonBillCheckRequest.getSellerTaxNo());
        billCheckResult.setSalesbillNos(abandonBillCheckRequest.getSalesbillNos());
        MsResponse result = cooperationIntfClient.abandonBillCheck(billCheckResult);
        log.info("preCheckInvalidBizOrder result {}", JsonUtils.writeObjectToFastJson(result));
        // The remote code and message are mapped into the platform Response, and the remote result
        // payload is passed through unchanged.
        Response response = Response.from(result.getCode(), result.getMessage());
        response.setResult(result.getResult());
        return response;
    }
}
