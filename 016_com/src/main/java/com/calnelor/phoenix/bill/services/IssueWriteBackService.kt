package com.calnelor.phoenix.bill.services

import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.modelext.ItemStateModel
import com.calnelor.seller.invoice.client.model.DetailInfo
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg
import io.vavr.Tuple2
import java.math.BigDecimal
import java.util.function.Consumer

/**
 *  开票回写
 */
interface IssueWriteBackServiceKt {

    /**
     * 查询运单列表单据开票状态
     *
     * @param bizOrderIds 运单ID列表
     * @param sellerGroupId groupID
     * @return 单据开票状态Map
     */
    fun queryBizOrderMakeOutStatus(bizOrderIds: List<Long>,sellerGroupId: Long?) : Map<Long, BizOrderMakeOutStatusEnum>

    /**
     * 查询运单列表的开票状态且更新运单开票状态为已开票
     *
     * @param bizOrderIds 运单ID列表
     * @param allowanceMap 开票数据Map（含开票金额）
     * @param sellerGroupId groupID
     */
    fun queryAndUpdateBizOrderMakeOutStatus(bizOrderIds: List<Long>, allowanceMap: Map<Long,BigDecimal?>?, sellerGroupId: Long?)

    /**
     * 更新开票运单的开票状态，若运单已经开票状态异常，需人工处理
     *
     * @param updateMakeOutStatusMap 更新运单Map
     * @param sellerGroupId groupId
     */
    fun checkAndUpdateBizOrderMakeOutStatus(updateMakeOutStatusMap: Map<Long,BizOrderMakeOutStatusEnum?>,sellerGroupId: Long?)

    /**
     * 更新运单的开票状态
     *
     * 1.未开票--更新为部分开票
     * 2.未开票---更新为已开票
     * 3.部分开票-更新为已开票
     *
     * @param issueStatusMap  需要开票的运单Map
     * @param sellerGroupId groupId
     */
    fun updateBizOrderMakeOutStatus(issueStatusMap: Map<Long, BizOrderMakeOutStatusEnum?>, sellerGroupId: Long?)

    /**
     * 查询运单列表的开票状态且更新运单开票状态为未开票
     *
     * @param bizOrderIds 运单ID列表
     * @param sellerGroupId groupID
     */
    fun queryAndUpdateBizOrderMakeOutStatus(bizOrderIds: List<Long>,sellerGroupId: Long?)

    /**
     * 批量更新，每批操作次数为size
     * @param consumer 回调
     * @param list 数据
     * @param size 批次大小
     */
    fun <T> updateBatchBySize(consumer: Consumer<List<T>>, list: List<T>, size: Int)

    /**
     * 保存发票Id与订单（订单明细）关联关系数据，票据通知
     *
     * @param billList 订单明细
     * @param invoiceId 发票Id
     * @param invoiceNo 发票号
     * @param invoiceCode 发票代码
     * @param invoiceOrigin 发票来源
     */
    fun saveInvoiceAndSalesRelation(billList: List<OrdSalesbillEntity>, invoiceId: Long, invoiceCode: String,invoiceNo : String, invoiceOrigin: Int)

    /**
     * 记录发票操作日志
     *
     * @param operationType 记录操作类型
     * @param invoiceNo 发票号
     * @param invoiceCode 发票代码
     * @param billIdList 单据ID列表
     * @param header header
     * @param sellerGroupId groupId
     */
    fun operatorBillInvoiceHistory(operationType: InvoiceOperation, invoiceNo: String, invoiceCode: String, billIdList :List<Long>, header: Map<String, *>, sellerGroupId: Long?)

    /**
     * 查询原订单明细列表
     * @param detailInfoList 发票详情
     * @param groupId groupId
     * @return 明细列表
     */
    fun queryItemList(detailInfoList: List<DetailInfo>, groupId: Long): List<OrdSalesbillItemEntity>

    /**
     * 冲销回调
     * @param releaseMsg 冲销通知数据
     * @param header 抬头
     * @return Tuple2(订单ID列表，订单)
     */
    fun issueRevertWriteBack(releaseMsg: NoticeBillReleaseMsg, header: Map<String, Any>, sellerGroupId: Long?): Tuple2<List<Long>, OrdSalesbillEntity>?

    /**
     * 非null数字计算
     * @return 计算结果
     */
    fun updateAmountBy(bd1: BigDecimal, bd2: BigDecimal, type: Int): BigDecimal

    /**
     * 手动补偿订单明细状态
     * @param bizOrderIdList ID列表
     * @param groupId 租户ID
     */
    fun compensationBillItem(bizOrderIdList: List<Long>, groupId: Long?)

    /**
     * 批量更新业务单已开票金额
     * @param bizOrderIdList ID列表
     * @param groupId 租户ID
     */
    fun updateBizOrderIssuedAmount(bizOrderIdList: List<Long>, groupId: Long?)

    /**
     * 回写原单号的已开票金额、已开票数量、开票状态
     * @param combItemList 原单据集合
     * @param associateBy 数据
     * @param groupId 租户ID
     */
    fun updateOriginItem(combItemList: List<OrdSalesbillItemEntity>, associateBy: Map<Long, Int>, groupId: Long?)

    /**
     * 更新订单开票状态
     * @param bizOrderIdWithState 运单已开数量
     * @param updateBizOrderMap Map<运单ID,开票状态>
     */
    fun handleMakeoutStatus(bizOrderIdWithState: List<ItemStateModel>, updateBizOrderMap: MutableMap<Long, BizOrderMakeOutStatusEnum?>)


}
