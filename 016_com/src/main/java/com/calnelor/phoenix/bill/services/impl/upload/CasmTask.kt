package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.client.model.UploadMessage
import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 客票信息
 *
 * @param uploadMessage
 */
internal suspend fun PreCacheManger.preCacheCasm(uploadMessage: UploadMessage, userInfo: UserInfo) = this.cacheCasmInfo(uploadMessage, userInfo)
