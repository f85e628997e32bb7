/*
 * Keeps the generic type Response<BizorderSplitResultDto> available at runtime for Spring
 * deserialization. Only this module can create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.services.engine.model.BizorderSplitResultDto
import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class BatchSplitByQuantityResponseType internal constructor() : ParameterizedTypeReference<Response<BizorderSplitResultDto>>()
