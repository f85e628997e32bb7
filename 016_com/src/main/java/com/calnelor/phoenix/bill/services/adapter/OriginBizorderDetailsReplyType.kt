/*
 * Type token for a reply that maps Long keys to lists of BizorderDetailDTO, kept intact at runtime
 * by subclassing.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class OriginBizorderDetailsReplyType internal constructor() : ParameterizedTypeReference<Reply<Map<Long,List<BizorderDetailDTO>>>>()
