/*
 * Declares the contract for operations on bills and their items: abandoning bills through several
 * entry points, discount splitting, invoice split rules and issuing, invoice lookups by bill or
 * item ids, audit submission and results, SAP lock confirmation, and merge and split. The later
 * methods take repository entities such as OrdSalesbillItemEntity directly and return history,
 * source-relation and rollback-log entities. Results come back in three forms: the framework
 * Response, OpenApiResponse for the external abandon call, and vavr Either, where the left side is
 * a String and the right side holds the data.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.AbandonBillCheckRequest;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.AbandonBillForChannelBackFillRequest;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.AdditionsQueryRequest;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.BillSwitchingPreViewRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.FilterIssueBillIdRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.client.model.MergeResult;
import com.calnelor.phoenix.bill.client.model.SplitRequest;
import com.calnelor.phoenix.bill.client.model.SplitResult;
import com.calnelor.phoenix.bill.client.model.UpdateInvoiceTitleRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillMakeChangeStatusRequest;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.List;

/**
 * The methods with Javadoc mostly take a request object plus the acting UserInfo, a user name or a
 * token. The methods from merge onward take ids, groups or entities, so they can be called from
 * other services without a user request.
 */
public interface BillOperationService {

    /**
     * 单据作废
     * @param request
     * @param currentUser
     * @param userName
     * @return
     */
    Response abandonBill(BillRequest request, String userName, UserInfo currentUser, String authorization);

    /**
     * 人工正负数分摊
     * @param request
     * @param currentUser
     * @return
     */
    Response manualSplitDiscount(DiscountRequest request, UserInfo currentUser);

    /**
     * 获取发票拆分规则结果
     * @param request
     * @param currentUser
     * @return
     */
    GetInvoiceSplitRuleResponse getInvoiceSplitRule(GetInvoiceSplitRuleRequest request, UserInfo currentUser);

    /**
     * 发票开具
     * @param request
     * @param currentUser
     * @return
     */
    MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest request, UserInfo currentUser);

    /**
     * phoenix 侧发票信息查询接口，根据订单号信息，返回发票信息
     * @param request
     * @return
     */
    GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest request);

    /**
     * phoenix 侧发票信息查询接口，根据订单行号信息，返回发票信息
     * @param request
     * @return
     */
    GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest request);

    /**
     * 外部作废单据
     * @param request
     * @param user
     * @return
     */
    OpenApiResponse abandonBillByNos(AbandonV2Request request, UserInfo user);

    /**
     * 校验业务单号关联有效性
     * @param invalidateBizOrderRequest
     * @param userInfo
     * @return
     */
    Response preCheckInvalidateBizOrders(InvalidateBizOrderRequest invalidateBizOrderRequest, UserInfo userInfo);

    /**
     * 无销方权限外部作废单据
     * @param request
     * @param currentUser
     * @return
     */
    Response abandonBillByParam(AbandonBillByParamRequest request, UserInfo currentUser);

    /**
     * 获取详情接口
     * @param request
     * @return
     */
    BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest request);

    /**
     * 获取一行详情接口
     * @param request
     * @return
     */
    BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest request);

    /**
     * 红冲对应的订单更新蓝票id
     * @param request
     * @return
     */
    Response billRenewSplit(BillRenewSplitRequest request);

    /**
     * 提交审核
     * @param request
     * @return
     */
    Response submitOrCancelAuditBill(BillAuditRequest request, String token);

    /**
     * 审核结果查询
     * @param request
     * @return
     */
    Response auditPointResultInfo(AuditPointInfoRequest request);

    /**
     * 同步审核任务日志
     * @param request
     * @return
     */
    Response synchAuditPointLog(AuditTaskLogRequest request);

    /**
     * 审核结果
     * @param request
     * @return
     */
    Response auditResult(AuditResultRequest request);

    /**
     * 生成业务单审核单
     * @param request
     * @param token
     * @return
     */
    Response generateBillAuditForm(BillRequest request, String token, UserInfo currentUser);


    /**
     * SAP加锁结果确认接口
     * @param request
     * @return
     */
    Response sapLockResult(BillSapLockConfirmRequest request);

    /**
     * 校验是否超过免税额
     * @param request
     * @param currentUser
     * @return
     */
    GetInvoiceSplitRuleResponse verifyDiscountRate(GetInvoiceSplitRuleRequest request, UserInfo currentUser);


    /**
     * 更新发票抬头
     * @param request
     * @return
     */
    Response updateInvoiceTitle(UpdateInvoiceTitleRequest request, UserInfo currentUser);

    /**
     * 关联条件
     * @param request
     * @param currentUser
     * @return
     */
    GetInvoiceSplitRuleResponse getAssociationConditionFlag(GetInvoiceSplitRuleRequest request, UserInfo currentUser);


    /**
     * 删除预制发票
     * @param batchNos
     * @return
     */
    Response delPreInvoiceByBatchNos(List<Long> batchNos);

    /**
     * 校验业务单号关联有效性-RPA
     * @param request
     * @return
     */
    Response preCheckInvalidBizOrder(AbandonBillCheckRequest request);

    /**
     * Unlike most methods here, this one returns a typed Response<MergeResult>, so callers read
     * the payload without a cast.
     */
    Response<MergeResult> merge(MergeRequest request);

    Response<SplitResult> split(SplitRequest request);

    /**
     * Takes the same SplitRequest and returns the same SplitResult type as split, so one request
     * can be previewed and then split, and both results have the same shape.
     */
    Response<SplitResult> splitPreview(SplitRequest request);

    /**
     * The final modifier on an interface parameter does not bind implementations, because
     * parameter modifiers are not part of the method signature.
     */
    Response querySpecialAdditions(final AdditionsQueryRequest request);

    /**
     * Callers must check which side of the Either is set before reading it. The right side carries
     * two separate Long id lists as a vavr Tuple2, read with _1 and _2.
     */
    Either<String, Tuple2<List<Long>, List<Long>>> filterBillIdList(FilterIssueBillIdRequest request);



    OrdSalesbillHistoryEntity createHistory(Long sourceBillId, UserInfo userInfo, Long billStatus);

    /**
     * The two createHistoryDetail overloads are chosen by argument types. This one takes a list of
     * item entities and returns a list. The next one takes a BillHistoryTargetType and returns a
     * single detail entity.
     */
    List<OrdSalesbillHistoryDetailEntity> createHistoryDetail(List<OrdSalesbillItemEntity> items, String code, String remark);

    OrdSalesbillHistoryDetailEntity createHistoryDetail(BillHistoryTargetType targetType, Long register, String target, String remark, String user, String code);

    OrdSalesbillSourceRelEntity createSourceRel(OrdSalesbillItemEntity item);

    /**
     * useTax is a boxed Integer here and in filterItems and splitItem, so null can be passed at
     * the type level. How null is handled is up to the implementation.
     */
    BigDecimal getItemAmount(OrdSalesbillItemEntity item, Integer useTax);

    /**
     * Maps a list of source-relation entities to a list of rollback-log entities.
     */
    List<OrdSalesbillSourceRollbackLogEntity> sourceHistory(List<OrdSalesbillSourceRelEntity> entity);

    /**
     * Takes a BigDecimal taxSum, a list of target items and two Integer flags, and returns a list
     * of item entities.
     */
    List<OrdSalesbillItemEntity> filterItems(BigDecimal taxSum, List<OrdSalesbillItemEntity> targetItems, Integer discountFlag, Integer useTax);

    /**
     * The return type is spelled out in full because io.vavr.Tuple2 is already imported under the
     * simple name. This pair is read with getT1 and getT2, not the vavr _1 and _2 used by
     * filterBillIdList.
     */
    reactor.util.function.Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> splitItem(BigDecimal taxSum, Integer useTax, OrdSalesbillItemEntity sourceItem);

    /**
     * The method returns void, so the caller gets no outcome through the return value. priority is
     * a primitive int and cannot be null.
     */
    void autoSplitBillAndIssue(List<SplitGroup> billGroup, String excute, String excuteDesc, List<Long> to, int priority);

    /**
     * Returns the same GetInvoiceSplitRuleResponse type as getInvoiceSplitRule, verifyDiscountRate
     * and getAssociationConditionFlag.
     */
    GetInvoiceSplitRuleResponse switchingPreview(BillSwitchingPreViewRequest param);

    /**
     * Returns the same MakeOutInvoiceResponse type as makeOutInvoice. It takes an already built
     * list of SplitGroup plus SearchSort, a Long remarkLimit and an Integer taxRate, in addition
     * to the request and user.
     */
    MakeOutInvoiceResponse processMakeOutInvoice(List<SplitGroup> billGroup, MakeoutInvoiceRequest request, Long remarkLimit, SearchSort sort, UserInfo user, Integer taxRate, String remark);

    /**
     * Both sides of the Either are Strings, so callers must tell success from failure by the side
     * that is set, not by the value's type.
     */
    Either<String, String> changeBillInvMakeOutStatus(AntBillMakeChangeStatusRequest statusRequest);

    /**
     * 渠道回填影像实时调用作废原始业务单
     * @param request
     * @return
     */
    Either<String, Object> abandonBillForChannelBackFill(AbandonBillForChannelBackFillRequest request, UserInfo currentUser);
}
