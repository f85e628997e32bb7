/*
 * Type token for a reply whose result is a Pair of two BizorderHeaderDTO lists, preserved for
 * runtime deserialization.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class QueryAllSettlementReplyType internal constructor() : ParameterizedTypeReference<Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>>>()
