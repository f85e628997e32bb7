/*
 * Keeps the generic type Response<EndpointBuildDto> available at runtime for Spring
 * deserialization. Only this module can create one.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.services.engine.model.EndpointBuildDto
import com.calnelor.xplatframework.model.Response

import org.springframework.core.ParameterizedTypeReference

class BuildEndpointResponseType internal constructor() : ParameterizedTypeReference<Response<EndpointBuildDto>>()
