package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 该接口主要进行销售单发票关系部分操作
 *
 *
 * */
public interface BillInvoiceRelationService {

    /**
     *  保存销售单和发票关系
     *
     * @param billInvoiceRelation
     * @return
     * */
    Response saveBillInvoicereleation(BillInvoiceRelation billInvoiceRelation);

    /**
     * 根据销售单查询
     *
     * @param billId
     * @return
     * */
    GetInvoiceResponse queryBillInvoiceRelationByBillsId(Long billId);

    /**
     * 删除销售单和发票关联关系
     *
     * @param billInvoiceRelation
     * @return
     * */
    Response unlinkBillInvoiceReleation(BillInvoiceRelation billInvoiceRelation);

    /**
     * 处理推送过来的对账单匹配发票的关系
     * @param reconMatchBillRequest
     * @return
     */
    Response dealWithReconInvoiceAndBillRelations(ReconInvoiceMatchBillRequest reconMatchBillRequest);

}
