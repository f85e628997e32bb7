package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.AccountType
import com.calnelor.bizorder.common.IssueFlag
import com.calnelor.bizorder.common.QueryBizorderStatus
import com.calnelor.bizorder.common.ViewType
import kotlinx.serialization.Serializable

/**
 * 业务单查询：状态、账套、时间范围（epoch 毫秒）、开票标识、开票日期范围（epoch 秒）、条件组（组间或、组内与）、
 * 排序、视图与分页，以及子查询。
 */
@Serializable
data class QueryRequest(
    var status: QueryBizorderStatus? = null,
    var accountType: AccountType? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var issueFlag: IssueFlag? = null,
    var startInvoiceDate: Long? = null,
    var endInvoiceDate: Long? = null,
    var conditions: MutableList<MutableList<Condition>>? = null,
    var orderBy: String? = null,
    var viewType: ViewType? = null,
    var pageNo: Int? = null,
    var pageSize: Int? = null,
    var unionQuery: Boolean? = null,
    var subSelects: MutableList<SubSelect>? = null,
)
