/*
 * Sends a waybill-invalidation request to the bizorder service and never lets an error escape to
 * the caller. The request is encoded to JSON and POSTed through AdapterTemplateHelper to the URI
 * in BizorderProperties, with the request and the reply logged at info level. Any exception turns
 * into an error Reply.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.BizorderInvalidRequest
import com.calnelor.bizorder.data.CommonResult
import com.calnelor.bizorder.data.Reply
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.common.BizorderProperties
import com.calnelor.phoenix.bill.core.utils.DingDingUtils
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

/**
 *  运单作废接口适配
 *
 *  日志等级规则：关键步骤使用Info。
 */
@Service
class AbandonBillAdapter (
        val adapterTemplateHelper: AdapterTemplateHelper,
        val bizorderProperties: BizorderProperties,
        val dingDingUtils: DingDingUtils) {

    protected var logger: Logger = LoggerFactory.getLogger(javaClass)

    fun invalidBizorder(bizorderInvalidRequest: BizorderInvalidRequest): Reply<CommonResult> {
        try {
            // This needs a kotlinx serializer for BizorderInvalidRequest. If encoding fails, the
            // exception is thrown inside the try and ends in the error Reply.
            val requestBody = Json.encodeToString(bizorderInvalidRequest)

            logger.info("直接调用bizorder的作废适配方法:{}",requestBody)

            // The anonymous ParameterizedTypeReference keeps the generic Reply<CommonResult> type
            // at runtime so the body can be converted to it.
            val exchange = adapterTemplateHelper.exchange(bizorderProperties.INVALID_BIZORDER_URI,
                    HttpMethod.POST,
                    requestBody, object : ParameterizedTypeReference<Reply<CommonResult>>(){},tenantId = 0)

            logger.info("调用bizorder的作废适配结果:{}",JsonUtils.writeObjectToFastJson(exchange))
            return exchange
        } catch (e: Exception) {
            // Failures in encoding, in the exchange or in logging the result all land here, and
            // the method then falls through to the error Reply.
            logger.error("调用bizorder的作废适配方法异常",e)
        }

        //调用失败的话返回一个失败的Reply
        return  Reply.error<CommonResult>(StatusCode.ERROR,"调用bizorder的作废适配方法异常",null)
    }

}
