package com.calnelor.phoenix.bill.services

import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg

/**
 *  票据信息冲销逻辑
 */
interface BillRevertServiceKt {


    /**
     * 核销销单未报销金额
     *
     * @param releaseMsg 退票通知消息
     * @param header 消息头
     */
    fun revertBillAndItem(releaseMsg: NoticeBillReleaseMsg, header: Map<String,Any>)


}
