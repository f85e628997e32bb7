/*
 * Type token preserving Reply<List<BizorderHeaderDTO>> at runtime, so Spring can deserialize the
 * statement header list.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class StatementBizorderReplyType internal constructor() : ParameterizedTypeReference<Reply<List<BizorderHeaderDTO>>>()
