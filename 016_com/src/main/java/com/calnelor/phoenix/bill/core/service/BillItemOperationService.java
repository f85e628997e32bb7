/*
 * Declares bill item operations: saving edits to item information, parsing an uploaded goods file
 * for the items of a batch, synchronising bills with a goods source, and batch querying goods
 * details. The file parse takes a Spring MultipartFile, so implementations depend on the web
 * multipart API; the other methods exchange request and response model objects.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.multipart.MultipartFile;

public interface BillItemOperationService {
	/**
	 * 发票明细信息编辑
	 * @param request
	 * @return
	 */
	BillEditItemInfoResponse saveBillItemEditInfo(BillEditItemInfoRequest request);

	/**
	 * 数据导入
	 *
	 * @param batchNo 需要匹配商品库的明细的batch
	 * @param file    解析的文件
	 * @return
	 */
	ParseBillGoodsItemResponse parseGoodsFile(Long batchNo, MultipartFile file);

	/**
	 * 销售单和中台商品进行数据同步，对外提供调用
	 * @param request
	 * @return
	 */
	Response synchroGood(CenterGoodsSynchroRequest request);

	/**
	 * 根据订单号批量查询商品明细信息
	 * @param queryGoodsRequest
	 * @return
	 */
	QueryGoodsResponse queryGoods(QueryGoodsRequest queryGoodsRequest);
}
