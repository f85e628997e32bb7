/*
 * Queries the goods service over HTTP for goods by priority and returns the data string of the
 * response. The request is posted through RestTemplateRetryHelper, and the call is timed and
 * logged. The body counts only when its code equals goodsSuccessCode. A wrong code or any
 * Exception ends in an empty string, which the cache condition keeps out of the cache.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.configuration.GoodsProperties
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper
import com.calnelor.phoenix.bill.models.GoodsQueryWithPriorityRequest
import com.calnelor.phoenix.bill.models.MiddleGoodsResponse
import com.calnelor.phoenix.bill.services.GoodsService
import com.calnelor.xplatframework.utils.JsonUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.cache.annotation.Cacheable
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpHeaders
import org.springframework.http.MediaType
import org.springframework.http.ResponseEntity
import org.springframework.stereotype.Service
import org.springframework.web.client.RestTemplate
import kotlin.system.measureTimeMillis

@Service
class GoodsServiceImpl(private val goodsProperties: GoodsProperties, private val restTemplate: RestTemplate, private val restTemplateRetryHelper: RestTemplateRetryHelper) : GoodsService {
    private val log: Logger = LoggerFactory.getLogger(GoodsServiceImpl::class.java)

    /**
     * Compared with the code in the response body; any other code counts as failure.
     */
    private val goodsSuccessCode = "GDCTZZ0001"

    /**
     * Appended to goodsProperties.baseUrl. Its four placeholders come in the same order as the
     * tenantId, appId, userId and userName arguments passed after the method label.
     */
    private val queryGoodsWithPriorityUrl = "/{tenantId}/commodity/v2/spu/query-with-priority?appId={appId}&userId={userId}&userName={userName}"


    /**
     * The key joins the method name, request.toString(), tenantId and userId. userName is not in
     * it, so calls differing only by userName share a result. An empty-string result is not
     * cached.
     */
    @Cacheable(
        cacheNames = ["UCENTER_EXTERNAL_LOCAL_CACHE"],
        key = "#root.methodName+#root.args[0].toString()+#root.args[1]+#root.args[2]",
        unless = "#result == null || #result.isEmpty()")
    override fun queryGoodsWithPriority(request: GoodsQueryWithPriorityRequest, tenantId: Long, userId: Long, userName: String): String {
        log.info("queryGoodsWithPriority request: ${JsonUtils.writeObjectToJson(request)}")
        val headers = HttpHeaders().apply{contentType = MediaType.APPLICATION_JSON}
        try {
            // Declared outside the timed block so the lambda can assign it and the log line can
            // read it afterwards.
            var response: Any? = null
            val measureTime: Long = measureTimeMillis {
                response = restTemplateRetryHelper.postForGoods(
                        goodsProperties.baseUrl + queryGoodsWithPriorityUrl ,
                        headers, request,
                        object : ParameterizedTypeReference<MiddleGoodsResponse<String>>() {},
                        "queryGoodsWithPriority",
                        tenantId, goodsProperties.appId, userId, userName
                )
            }
            log.info("queryGoodsWithPriority time: $measureTime ms, response: ${JsonUtils.writeObjectToJson(response)}")
            // Destructures the body by component position: first the code, third the data. A data
            // value of another type makes the cast to String throw, which the catch below turns
            // into an empty result.
            val (code, _, value) = (response as ResponseEntity<*>).body as MiddleGoodsResponse<*>
            val data = value as String?
            if (code == goodsSuccessCode) {
                return data ?: ""
            } else {
                log.info("queryGoodsWithPriority fail ${JsonUtils.writeObjectToJson(data)}")
            }
        } catch (e: Exception) {
            // The empty string returned below is kept out of the cache by the unless condition, so
            // the next call with the same key queries again.
            log.error("queryGoodsWithPriority error ${e.message}, $e")
        }
        return ""
    }

}
