package com.calnelor.phoenix.bill.services.bizorder;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

/**
 * Write operations on sales bill items, main rows and main-row history.
 */
public interface BizorderUpdateService {

	/**
	 * 明细批量修改
	 */
	void itemModifies(List<OrdSalesbillItemEntity> pendingItems);

	/**
	 * 主表单条修改
	 */
	void mainModifies(OrdSalesbillEntity bill, Long sellerGroupId);

	/**
	 * 修改主表 并 记录被谁修改
	 * @param updateIds 修改的主表单id集合
	 * @param updateBills 主表修改的字段
	 * @param orderCheckLogs 驳回的发票单ID,历史记录
	 * @return 修改结果
	 */
	int updateMainAndRecordOperator(List<Long> updateIds, OrdSalesbillEntity updateBills, List<OrdSalesbillHistoryEntity> orderCheckLogs, Long sellerGroupId);
}
