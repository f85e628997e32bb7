package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.client.model.UploadMessage
import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 异常规则
 *
 * @param userInfo
 * @param uploadMessage
 */
internal suspend fun PreCacheManger.preCacheSysRule(userInfo: UserInfo, uploadMessage: UploadMessage) = this.sysRuleTask(userInfo, uploadMessage)
