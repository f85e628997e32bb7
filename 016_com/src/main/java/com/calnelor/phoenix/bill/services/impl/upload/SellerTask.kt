package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.client.model.UploadMessage
import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 销售方
 *
 * @param uploadMessage
 * @param userInfo
 */
internal suspend fun PreCacheManger.preCacheSeller(uploadMessage: UploadMessage, userInfo: UserInfo) = this.cacheSellerInfo(uploadMessage, userInfo)
