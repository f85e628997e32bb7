package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * Item and extension updates. updateBillExtAfterBilling and updateBillExtAfterBillingAndInvoice
 * share a request type, and the method name decides which stage applies.
 */
public interface BillUpdateService {

    /**
     * 基础明细变更(保留明细，记录明细变更信息)
     * 销售单明细保存
     * 基础内容变动
     * 	1.红字比例<br/>
     *	2.不含税单价<br/>
     *	3.单价变化<br/>
     * 拆分重组明细的金额变动
     * 	1.			不含税单价
     *	2.				商品数量
     *	3.				余额
     *	4.				适用税率
     *	5.	使用	总价
     * 
     * @param request
     * @return
     */
    Response updateBatch(final BillItemUpdateModel request);
    /**
     * 更改销售单扩展信息
     * @param request BillUpdateExtRequest
     * @return Response
     */
    Response updateBillExtAfterBilling(BillUpdateExtRequest request);
    /**
     * 更改开票后的销售单信息
     * @param request BillUpdateExtRequest
     * @return Response
     */
    Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest request);

    /**
     * Syncs logistics information for bills from the request.
     */
    Response syncLogisticsInformation(BillSyncLogisticsRequest request);
    /**
     * 更新销售单自动拆分情况
     * @param request
     * @return
     */
    Response updateBillAutoSplitLog( BillUpdateAutoSplitLogRequest request);
}
