/*
 * Keeps the generic type Response<RuleFilterResultDto> available at runtime for Spring
 * deserialization. Only this module can create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.services.engine.model.RuleFilterResultDto
import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class FilterRulesResponseType internal constructor() : ParameterizedTypeReference<Response<RuleFilterResultDto>>()
