package com.calnelor.bizorder.common

/**
 * 业务单查询状态；flag 为该状态所属的开票标识，ALL 不限。
 */
enum class QueryBizorderStatus(val code: Byte, val flag: IssueFlag?) {
    CONFORMING(1, IssueFlag.ISSUED), // 确认中
    CHANGED(2, IssueFlag.ISSUED), // 变更中
    APPROVING(3, IssueFlag.ISSUED), // 对方确认中
    TO_INVOICE(4, IssueFlag.ISSUED), // 待开票
    COMMIT_INVOICE(5, IssueFlag.ISSUED), // 开票中
    INVOICED(6, IssueFlag.ISSUED), // 已开票
    ABANDONED(7, IssueFlag.ISSUED), // 已作废
    ALL(0, null), // 全部
}
