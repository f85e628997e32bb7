/*
 * Type token that keeps Reply<List<BizorderDetailDTO>> available at runtime for Spring's generic
 * deserialization of detail lists.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class BizorderDetailsReplyType internal constructor() : ParameterizedTypeReference<Reply<List<BizorderDetailDTO>>>()
