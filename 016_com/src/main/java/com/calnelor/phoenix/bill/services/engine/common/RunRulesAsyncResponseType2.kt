/*
 * Keeps Response<String> available at runtime for Spring deserialization. Only this module can
 * create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class RunRulesAsyncResponseType2 internal constructor() : ParameterizedTypeReference<Response<String>>()
