/*
 * Carries a nullable set of rule ids, so a non-null result holds no duplicates.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class RuleFilterResultDto(var ruleIds: Set<Long>?)
