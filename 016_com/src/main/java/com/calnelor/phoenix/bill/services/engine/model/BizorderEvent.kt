/*
 * Carries one event record for a tenant and partition, holding a rule id, rule data, flags and
 * created/modified audit fields.
 */
package com.calnelor.phoenix.bill.services.engine.model

import java.time.LocalDateTime

/**
 * Every property is mutable, nullable and defaults to null, so an empty instance is valid.
 */
data class BizorderEvent(
  var id: Long? = null,
  var tenantId: Long? = null,
  var partitionId: Short? = null,
  var eventType: Byte? = null,
  var ruleId: Long? = null,
  var ruleData: String? = null,
  var autoRun: Boolean? = null,
  var undone: Boolean? = null,
  var memo: String? = null,
  var version: Int? = null,
  var createdBy: Long? = null,
  var createdAt: LocalDateTime? = null,
  var modifiedBy: Long? = null,
  var modifiedAt: LocalDateTime? = null
)
