package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.AccountType
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单上传请求：终端、操作方、账套、客户、卖方租户、分库值、清单权限、是否校验 excel 与业务单列表；
 * source 与 bizorderUploadData 为待校验的原样上传数据。
 */
@Serializable
data class BizorderUploadRequest(
    var terminalCode: String? = null, // 终端类型
    var operatorCode: String? = null, // 操作方统一代码
    var accountType: AccountType? = null, // 大账套
    var customerNumber: String? = null, // 客户编码
    @Serializable(with = LongAsStringSerializer::class)
    var sellerTenantId: Long? = null, // 卖方租户id
    var groupCode: String? = null, // 分库根据值
    var listUploadPermission: Boolean? = null, // 清单信息上传权限
    var checkExcel: Boolean? = null, // 是否校验excel
    var bizorders: List<BizorderData?>? = null, // 业务单列表
    var source: String? = null,
    var bizorderUploadData: List<BizorderUploadData>? = null,
)
