package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.client.model.UploadMessage
import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 根据票据种类查询不同字段信息
 *
 * @param userInfo
 * @param uploadMessage
 */
internal suspend fun PreCacheManger.preCacheBillTypeMeta(userInfo: UserInfo, uploadMessage: UploadMessage) = this.cacheBillTypeMeta(userInfo, uploadMessage)
