package com.calnelor.phoenix.seller.openapi.models

import java.util.Date

/**
 * 发票操作日志
 */
data class OrdSalesbillHistoryKt(

	/**
	 * 操作主键
	 */
	val salesbillHistoryId: Long?,
	/**
	 * 操作批次
	 */
	val actionBatch: Long?,
	/**
	 * 开票id
	 */
	val sourceSalesbillId: Long?,
	/**
	 * 开票id
	 */
	val targetSalesbillId: Long?,
	/**
	 * 操作:开票，作废，红冲，修改发票号码
	 */
	val action: String?,
	/**
	 * 操作人名称
	 */
	val opreateUserName: String?,
	/**
	 * 操作人id
	 */
	val operateUserId: Long?,
	/**
	 * 操作状态:成功/失败
	 */
	val operateStatus: Int?,
	/**
	 * 操作时间
	 */
	val operateTime: java.util.Date?,
	/**
	 * 操作内容:例如:拟红发票，操作失败，原因:异常编号
	 */
	val operateContext: String?,
	/**
	 * 操作人所属租户(卖方)
	 */
	val customerNo: String?,
	/**
	 * 操作人
	 */
	val createUser: Long?,
	val createTime: java.util.Date?,
	val sellerTenantId: Long?,
	val purchaserTenantId: Long?

)
