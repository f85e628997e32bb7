package com.calnelor.phoenix.bill.services;

import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * flag is a primitive int; only the values 1 and 2 are described for abandonOrHCCount.
 */
public interface BillTestService {

    /**
     * 查询业务单号是否作废或核查中
     * postBillNoList 业务单号集合
     * flag 1:查询业务单号是作废,2:查询业务单号核查中
     * @return
     */
    Response abandonOrHCCount(List<String> postBillNoList, int flag);

    /**
     * 查检业务单的是否存在拆分
     * @param postBillNoList
     * @return
     */
    Response querySplitResult(List<String> postBillNoList);
}
