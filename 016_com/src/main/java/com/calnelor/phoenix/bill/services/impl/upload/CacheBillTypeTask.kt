package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.xplatframework.apimodel.UserInfo

/**
 * 票据种类
 *
 */
internal suspend fun PreCacheManger.preCacheBillType(userInfo: UserInfo) = this.cacheBillType(userInfo)
