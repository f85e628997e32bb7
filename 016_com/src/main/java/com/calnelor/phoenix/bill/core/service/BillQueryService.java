/*
 * Declares the read side for bills: list, detail and summary queries driven by BillSearchModel,
 * item lookups by bill id, bill number or id list, searches for deleted or newly split items,
 * audit log reads, and outward calls such as data distribution. Several queries come in pairs that
 * differ in whether combination conditions apply, the combined forms returning WithComb response
 * types. The id-based lookups wrap results in typed Response generics, while the others return
 * dedicated response classes or raw lists.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

/**
 * getBillItemInfoByIds and getBillMainInfoByIds take the same QueryBillByIdRequest type, so one
 * request object can feed both the item lookup and the main-record lookup.
 */
public interface BillQueryService {

	/**
	 * 获取未分组的合并明细
	 * 
	 * @param request
	 * @return
	 */
	BillResponse getBillList(BillSearchModel request);

	/**
	 * 获取所有数据（含合并明细）
	 * 
	 * @param request
	 * @return
	 */
	BillDetailResponse getBillListByDetail(BillSearchModel request);

	/**
	 * Has the same input and output types as getBillListByDetail, so the compiler cannot catch a
	 * swap between the two; pick between them by method name.
	 */
	BillDetailResponse getBillListByDetailResort(BillSearchModel request);

	/**
	 * 汇总功能
	 * 
	 * @param request
	 * @return
	 */
	BillSummaryResponse summaryBill(BillSearchModel request);

	/**
	 * 汇总明细功能
	 * 
	 * @param request
	 * @return
	 */
	BillSummaryResponse summaryByDetail(BillSearchModel request);

	/**
	 * 订单详情
	 * 
	 * @param request
	 * @return
	 */
	BillItemResponse getBillDetailList(BillSearchModel request);

	/**
	 * 获取所有条件功能
	 * 
	 * @param request
	 * @return
	 */
	SearchModelResponse getSearchModelResponse(BillRequest request);

	/**
	 * 根据ID查询基础明细数据
	 * 
	 * @param billId
	 * @return
	 */
	BillDetailListResponse getBillItemsListByBillId(Long billId);

	/**
	 * 查询销售单新明细数据 autoItemDataStatus：未提取
	 * @param getBillItemsListRequest
	 * @return
	 */
	BillDetailListResponse querySourceDeletedItemsByNewBillId(GetBillItemsListRequest getBillItemsListRequest);

	/**
	 * 可以应用与批处理生成数据交换的红、蓝字数据
	 * 1、通过红字批量号进行销售单查询
	 * 2、数据交换时，触发自动拆分单据合并明细
	 * @param salesBillNo
	 * @return
	 */
	List<BillMainExt> querySalesbillByBillNo(String salesBillNo);

	/**
	 * 重拆功能（新）
	 * @param targetBillNoRequest
	 * @return
	 */
	TargetBillNoResponse queryTargetBillNo(TargetBillNoRequest targetBillNoRequest);

	/**
	 * 查询源发票被删除的明细数据
	 * @param getBillItemsListRequest
	 * @return
	 */
	BillDetailListResponse queryDeletedItemsByBillId(GetBillItemsListRequest getBillItemsListRequest);


	/**
	 * 获取所有数据（含合并明细）
	 *
	 * @param searchModel
	 * @return
	 */
	public BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchModel searchModel);

	/**
	 * 获取未分组的合并明细
	 *
	 * @param searchModel
	 * @return
	 */
	public BillWithCombResponse getBillListWithCombCondition(BillSearchModel searchModel);

	/**
	 * 保存优惠公式回退的总金额、税额、金额
	 * @param salesBillNos
	 */
	TargetBillNoResponse addPromBillUploadTotal(String[] salesBillNos);

	/**
	 * 数据分发，对外接口
	 * @param request
	 * @return
	 */
	Response sendDataDistribute(DataDistributeModel request);

	/**
	 * Takes a QueryBillItemModel and returns QueryBillItemResponse, unlike querySalesbillByBillNo,
	 * which takes a bare String and returns a list of BillMainExt.
	 */
	QueryBillItemResponse querySalesbillItemByBillNo(QueryBillItemModel queryBillItem);

	/**
	 * 审核日志
	 *
	 * @param request
	 * @return
	 */
	Response queryBillAuditLog(AuditBillRequest request);

	/**
	 *  根据Id获取发票明细
	 * @param queryBillDetail
	 * @return
	 */
	Response<List<BillItemInfo>> getBillItemInfoByIds(QueryBillByIdRequest queryBillDetail);

	/**
	 * 根据Id获取发票
	 * @param queryBillMainInfo
	 * @return
	 */
	Response<List<BillMainInfo>> getBillMainInfoByIds(QueryBillByIdRequest queryBillMainInfo);

	/**
	 * 根据ids返回基础明细
	 * @param billIdList
	 * @return
	 */
	Response<Map<Long, List<BillItemInfo>>> getOriginBillItemByIds(List<Long> billIdList);
}
