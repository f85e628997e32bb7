/*
 * Declares maintenance for bills whose distribution failed: querying them under filter conditions
 * and sending void notices for chosen ids within a batch. The Response returned here is the
 * distribute client's type, not the framework Response used elsewhere.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.distribute.client.model.Response;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;

public interface BillMaintenanceService {

	/**
	 * 查询分发至蓝信平台的发票信息，并且redis中distribute_error_bill_batch_record存在的batchNo下的信息.以及满足filtersConditionRequest的筛选条件
	 * 
	 * @param filtersConditionRequest
	 * @return
	 */
	SplitFailResponse queryFailList(FiltersConditionRequest filtersConditionRequest);

	/**
	 * 参与重推的发票上传作废通知
	 * 
	 * @param batchNo
	 * @param ids
	 * @return
	 */
	Response sendDistributeBillAbandon(String batchNo, Long[] ids);
}
