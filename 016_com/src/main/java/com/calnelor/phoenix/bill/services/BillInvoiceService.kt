package com.calnelor.phoenix.bill.services

import com.calnelor.phoenix.bill.client.model.QueryBizOrderItemRequest
import com.calnelor.seller.invoice.client.model.NoticeBillMsg
import io.vavr.control.Either

/**
 *  票据发票关联关系逻辑
 */
interface BillInvoiceServiceKt {

    /**
     * 根据销方企业Id，运单号，税号，收票方名称，是否签收状态，商品大类，查询发票的明细行Id是否已存在
     *
     * @param request 已开票根据订单明细，查询参数请求
     * @return 已开发票的明细行Id
     */
    fun queryIssuedBizOrderItemIdList(request: QueryBizOrderItemRequest) : Either<String,List<String>>

    /**
     * 处理开发票回调处理
     */
    fun dealIssueInvoiceReply(noticeBillMsg: NoticeBillMsg?,header: Map<String,Any>)

}
