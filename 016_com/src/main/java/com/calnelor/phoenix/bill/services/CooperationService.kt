package com.calnelor.phoenix.bill.services

/**
 *  单据信息协同
 */
interface CooperationServiceKt {

    /**
     *  单据信息协同
     * @param billMap 单据Map
     * @param header 消息头
     */
    fun sendBillCooperation(billMap: MutableMap<String,Any?>, header: MutableMap<String,Any?>)


    /**
     *  票据信息协同
     * @param invoiceIds 发票ID列表
     * @param header 消息头
     */
    fun sendInvoicesCooperation(invoiceIds: MutableList<Long>, header: MutableMap<String,Any?>)
}
