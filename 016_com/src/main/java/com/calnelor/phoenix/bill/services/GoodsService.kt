/*
 * Declares one goods query that takes a request plus tenant, user ID and user name, and returns a
 * String.
 */
package com.calnelor.phoenix.bill.services

import com.calnelor.phoenix.bill.models.GoodsQueryWithPriorityRequest

interface GoodsService {

    fun queryGoodsWithPriority(request: GoodsQueryWithPriorityRequest,tenantId: Long,userId: Long,userName: String) : String
}
