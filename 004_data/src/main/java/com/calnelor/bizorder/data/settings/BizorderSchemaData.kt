package com.calnelor.bizorder.data.settings

import com.calnelor.bizorder.common.rules.NumberPolicy
import com.calnelor.bizorder.common.rules.NumberPolicySerializer
import com.calnelor.bizorder.data.DateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

// 业务单据类型
@Serializable
data class BizorderSchemaData(
    @Required
    @Serializable(LongAsStringSerializer::class)
    var id: Long? = null,
    // 单据类型编码
    var code: String,
    // 单据类型名称
    var name: String,
    // 业务单据类型
    @Required
    var type: Int? = null,
    // 渠道
    @Required
    @Serializable(LongAsStringSerializer::class)
    var channel: Long? = null,
    // 描述
    @Required
    var description: String? = null,
    // 唯一性相关参数 策略key与策略参数 json数据
    var uniqueStrategyKey: String,
    @Required
    var uniqueStrategyOptions: String? = null,
    // 业务单据编号策略
    @Required
    @Serializable(NumberPolicySerializer::class)
    var numberPolicy: NumberPolicy? = null,
    // 业务相关参数 json数据
    @Required
    var memo: String? = null,
    // 业务单据字段列表
    @Required
    var fields: List<BizorderFieldData>? = null,
    // 创建人
    @Required
    @Serializable(LongAsStringSerializer::class)
    var createdBy: Long? = null,
    // 创建时间
    @Required
    @Serializable(DateTimeSerializer::class)
    var createdAt: LocalDateTime? = null,
    // 修改人
    @Required
    @Serializable(LongAsStringSerializer::class)
    var modifiedBy: Long? = null,
    // 修改时间
    @Required
    @Serializable(DateTimeSerializer::class)
    var modifiedAt: LocalDateTime? = null
)
