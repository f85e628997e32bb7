/*
 * Type token for a reply carrying BillPagedData of BizorderHeaderDTO. Subclassing keeps the nested
 * generic arguments readable by Spring at runtime.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.BillPagedData
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class BizorderHeaderListReplyType internal constructor() : ParameterizedTypeReference<Reply<BillPagedData<BizorderHeaderDTO>>>()
