/*
 * Type token for a reply holding a list of BizorderEndpointData, preserving the generic type for
 * Spring deserialization.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.BizorderEndpointData
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class BizorderMappingDataReplyType internal constructor() : ParameterizedTypeReference<Reply<List<BizorderEndpointData>>>()
