/*
 * Keeps the generic type Response<BizorderUndoResultDto> available at runtime for Spring
 * deserialization. Only this module can create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.services.engine.model.BizorderUndoResultDto
import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class UndoEventResponseType internal constructor() : ParameterizedTypeReference<Response<BizorderUndoResultDto>>()
