/*
 * Pairs one bizorder header with its flag; either may be null.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class BizorderDisjoinItemDto(
    var flag: Boolean?,// 是否根据配置项拆分明细单
    var bizorder: BizorderHeader?
)
