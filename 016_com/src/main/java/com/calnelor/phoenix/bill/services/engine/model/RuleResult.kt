/*
 * Plain, non-data holder, so equality is by identity, for an event id, rule, header list and
 * mapping result, all null by default.
 */
package com.calnelor.phoenix.bill.services.engine.model

class RuleResult(
    var eventId: Long? = null,
    var rule: RuleEntry? = null,
    var list: List<BizorderHeader>? = null,
    var mappingResult: BizorderMappingResult? = null
)
