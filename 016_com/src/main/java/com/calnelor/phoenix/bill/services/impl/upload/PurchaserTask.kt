package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.client.model.UploadMessage
import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 采购方
 *
 * @param uploadMessage
 */
internal suspend fun PreCacheManger.preCachePurchaser(uploadMessage: UploadMessage, userInfo: UserInfo) = this.cachePurchaserInfo(uploadMessage, userInfo)
