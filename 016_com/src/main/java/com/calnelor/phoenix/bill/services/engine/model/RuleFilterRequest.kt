/*
 * Bundles a list of BizorderHeader records with a list of rule ids, neither nullable.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class RuleFilterRequest(
    var bizorderHeaders: List<BizorderHeader>,
    var ruleIds: List<Long>
)
