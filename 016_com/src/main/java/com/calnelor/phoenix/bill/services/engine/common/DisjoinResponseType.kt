/*
 * Keeps the generic type Response<List<BizorderDisjoinResultDto>> available at runtime for Spring
 * deserialization. Only this module can create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.services.engine.model.BizorderDisjoinResultDto
import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class DisjoinResponseType internal constructor() : ParameterizedTypeReference<Response<List<BizorderDisjoinResultDto>>>()
