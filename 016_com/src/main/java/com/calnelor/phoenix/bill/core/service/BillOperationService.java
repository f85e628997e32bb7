package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

/**
 * Bill operations. There are two abandon entry points: abandonBill takes a BillRequest with the
 * origin company code, and abandonBillByParam takes a parameter request. generateBillAuditForm is
 * documented as equivalent to abandon logic and takes a reason string. getInvoiceByBillIds and
 * getInvoiceByBillItemIds share one description and one response type, differing only in whether
 * bill ids or bill item ids are given. submitOrCancelAuditBill chooses between submitting and
 * cancelling through its action string. getInvoiceSplitRule and verifyDiscountRate take the same
 * request and response types. Every Response returned is the xplatframework model.
 */
public interface BillOperationService {
	/**
	 * 作废
	 *
	 * @param billRequests
	 * @param orginCompanyCode
	 * @param userInfo
	 * @return
	 */
	public Response abandonBill(final BillRequest billRequests, final String orginCompanyCode, final UserInfo userInfo);

	/**
	 * 作废（来自优惠后台，根据billId，优惠单号，userId，xProfile进行作废）
	 *
	 * @param abandonRequest
	 * @param userInfo
	 * @return
	 */
	public Response abandonBillByParam(final AbandonBillByParamRequest abandonRequest, final UserInfo userInfo);

	/**
	 * 手工进行优惠“审核提交”
	 *
	 * @param discountRequest
	 * @param userInfo
	 * @return
	 */
	public Response manualSplitDiscount(final DiscountRequest discountRequest, final UserInfo userInfo);

	/**
	 * 模糊匹配pod调用
	 *
	 * @param request
	 * @param userInfo
	 * @return
	 */
	public GetInvoiceSplitRuleResponse getInvoiceSplitRule(final GetInvoiceSplitRuleRequest request,
			final UserInfo userInfo);

	/**
	 * 生成发票
	 *
	 * @param request
	 * @param userInfo
	 * @return
	 */
	public MakeOutInvoiceResponse makeOutInvoice(final MakeoutInvoiceRequest request, final UserInfo userInfo);

	/**
	 * 查询销售单被分割的所有数电蓝字发票，必须为销售方
	 *
	 * @param request
	 * @return
	 */
	public GetInvoiceResponse getInvoiceByBillIds(final GetInvoiceByBillIdsRequest request);

	/**
	 * 查询销售单被分割的所有数电蓝字发票，必须为销售方
	 *
	 * @param request
	 * @return
	 */
	public GetInvoiceResponse getInvoiceByBillItemIds(final GetInvoiceByBillItemIdsRequest request);

	/**
	 * 查询发票明细
	 *
	 * @param requset
	 * @return
	 */
	public BillDetailInfoResponse getBillDetailInfo(final GetBillDetailInfoRequest requset);

	/**
	 * 查询发票Main
	 *
	 * @param requset
	 * @return
	 */
	public BillMainInfoResponse getBillMainInfo(final GetBillMainInfoRequest requset);

	/**
	 * 查询发票(新)重拆数据（订单主数据，发票主数据，发票明细）
	 *
	 * @param splitRequset
	 * @return
	 */
	public Response billRenewSplit(final BillRenewSplitRequest splitRequset);

	/**
	 * 提交/取消核对表
	 *
	 * @param billAuditRequest
	 * @param action
	 *
	 * @return
	 */
	public Response submitOrCancelAuditBill(final BillAuditRequest billAuditRequest, final String action);

	/**
	 * 公式验算结果信息记录
	 *
	 * @param auditPointInfoRequest
	 *
	 * @return
	 */
	public Response auditPointResultInfo(AuditPointInfoRequest auditPointInfoRequest);

	/**
	 * 同步审核任务日志
	 *
	 * @param auditTaskLogRequest
	 *
	 * @return
	 */
	public Response synchAuditPointLog(AuditTaskLogRequest auditTaskLogRequest);

	/**
	 * 接收正确或者错误结果
	 *
	 * @param auditResultRequest
	 *
	 * @return
	 */
	public Response auditResult(AuditResultRequest auditResultRequest);

	/**
	 * 相当于作废逻辑
	 *
	 * @param billRequests
	 * @param reason
	 * @param userInfo
	 * @return
	 */
	public Response generateBillAuditForm(final BillRequest billRequests, final String reason, final UserInfo userInfo);

	/**
	 * sap锁定信息保存反馈
	 *
	 * @param billSapLockConfirmRequest
	 *
	 * @return
	 */
	public Response sapLockResult(BillSapLockConfirmRequest billSapLockConfirmRequest);

	/**
	 * 手动优惠展示
	 * @param getInvoiceSplitRuleRequest
	 * @param userInfo
	 * @return
	 */
	public GetInvoiceSplitRuleResponse verifyDiscountRate(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest,UserInfo userInfo);
}
