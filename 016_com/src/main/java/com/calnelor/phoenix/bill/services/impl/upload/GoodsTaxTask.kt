package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.client.model.UploadMessage

/**
 * 商品税编
 *
 * @param uploadMessage
 */
internal suspend fun PreCacheManger.preCacheGoodsTax(uploadMessage: UploadMessage) = this.cacheGoodsInfo(uploadMessage)
