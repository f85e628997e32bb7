/*
 * Captures the full generic type Reply<PagedData<BizorderDetailDTO>> in a subclass, so Spring can
 * deserialize a paged detail reply despite type erasure.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.data.PagedData
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class BizorderDetailListReplyType internal constructor() : ParameterizedTypeReference<Reply<PagedData<BizorderDetailDTO>>>()
