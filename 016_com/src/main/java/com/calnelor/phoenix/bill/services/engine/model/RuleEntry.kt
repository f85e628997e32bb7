/*
 * Immutable rule record holding an id, a name, an autoRun flag and its rule data as a string.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class RuleEntry(val id: Long, val name: String, val autoRun: Boolean, val ruleData: String)
