/*
 * Keeps the generic type Response<List<RuleResult>> available at runtime for Spring
 * deserialization. Only this module can create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.services.engine.model.RuleResult
import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class RunRulesResponseType2 internal constructor() : ParameterizedTypeReference<Response<List<RuleResult>>>()
