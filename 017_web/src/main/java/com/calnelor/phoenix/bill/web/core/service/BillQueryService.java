/*
 * Declares queries over sales bills: lists at bill, detail and item level, totals that match those
 * lists, and lookups by bill number. The list and total calls all share one search model.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;

import java.util.List;

public interface BillQueryService {

    // 销票列表查询
    BillResponse getBillList(BillSearchModel model);
    /**
     * Takes the same search model as getBillList but answers at detail granularity, with its own
     * response type.
     */
    BillDetailResponse getBillListByDetail(BillSearchModel model);
    BillItemResponse getBillDetailList(BillSearchModel model);

    // 销票列表合计
    BillSummaryResponse summaryBill(BillSearchModel model);
    /**
     * Totals at detail level. It pairs with getBillListByDetail in the same way that summaryBill
     * pairs with getBillList.
     */
    BillSummaryResponse summaryByDetail(BillSearchModel model);

    /**
     * Returns a list, so one bill number may match several bills or none.
     */
    List<BillMainExt> querySalesbillByBillNo(String billNo);

    /**
     * Takes a request model rather than a bare bill number, unlike querySalesbillByBillNo.
     */
    QueryBillItemResponse  querySalesbillItemByBillNo(QueryBillItemModel request);


}
