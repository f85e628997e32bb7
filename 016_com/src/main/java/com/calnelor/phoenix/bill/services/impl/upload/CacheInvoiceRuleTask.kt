package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 发票规则
 *
 * @param userInfo
 */
internal suspend fun PreCacheManger.preCacheInvoiceRule(userInfo: UserInfo) = this.cacheInvoiceRule(userInfo)
