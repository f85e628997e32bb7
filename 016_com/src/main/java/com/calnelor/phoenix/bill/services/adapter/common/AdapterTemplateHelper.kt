/*
 * Sends HTTP calls to the bizorder service and its engine through injected RestTemplates. Each URL
 * is a configured base from BizorderProperties with the caller's sub-path appended. Every request
 * built here carries the current user from userInfoHolder, when one is present, as Base64-encoded
 * JSON in the x-phoenix-userinfo header. The post, exchange and exchangeToEngine methods follow
 * the same gzip rule: with gzip on, the request's toString bytes are compressed and gzip headers
 * added; otherwise the request object itself is sent as the body. Responses are logged, often
 * truncated, and the body is returned with !!, so an empty body throws NullPointerException.
 */
package com.calnelor.phoenix.bill.services.adapter.common

import cn.hutool.json.JSONUtil
import com.calnelor.bizorder.data.Reply
import com.calnelor.bizorder.data.settings.RuleData
import com.calnelor.bizorder.data.settings.RuleQuery
import com.calnelor.phoenix.bill.services.adapter.model.Reply as AdapterReply
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response
import com.fasterxml.jackson.databind.ObjectMapper
import com.calnelor.xplatframework.utils.JsonUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPOutputStream
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.HttpStatus
import org.springframework.retry.annotation.Backoff
import org.springframework.retry.annotation.Retryable
import org.springframework.stereotype.Component
import org.springframework.util.Base64Utils
import org.springframework.util.StopWatch
import org.springframework.web.client.HttpStatusCodeException
import org.springframework.web.client.RestTemplate

/**
 * restTemplate carries the get, post, exchange and engine calls, while restBizorderTemplate is
 * used only by queryRuleDataList against the settings URL.
 */
@Component
class AdapterTemplateHelper(
    val restTemplate: RestTemplate,
    val restBizorderTemplate: RestTemplate,
    val bizorderProperties: BizorderProperties,
    val userInfoHolder: TransmittableUserInfoHolder
) {

    private val log = LoggerFactory.getLogger(AdapterTemplateHelper::class.java)

    /**
     * The header key shared by getJsonHttpHeaders and getDefaultHeader.
     */
    private val X_PHOENIX_USERINFO = "x-phoenix-userinfo"

    /**
     * On HttpStatusCodeException the call is repeated, up to three attempts in all, with 500 ms
     * between them; Spring applies this only when the method is reached through the bean's proxy.
     */
    @Retryable(value = [HttpStatusCodeException::class], maxAttempts = 3, backoff = Backoff(delay = 500))
    fun <T> get(subUrl: String, responseClass: ParameterizedTypeReference<T>, vararg params: Any): T {
        // Carries no Content-Type because a GET here sends no body.
        val headers = getDefaultHeader()
        val url = getRealUrl(subUrl)
        val stopwatch = StopWatch()
        log.info("getFromPaas, url: $url, params: ${JSONUtil.toJsonStr(params)}")
        stopwatch.start(url)
        // The params fill the URI template variables in subUrl, in order.
        val response = restTemplate.exchange(url, HttpMethod.GET, HttpEntity<T>(headers), responseClass, *params)
        stopwatch.stop()
        log.info(stopwatch.prettyPrint())
        log.info("getFromPaas, response: ${JSONUtil.toJsonStr(response)}")
        return response.body!!
    }

    @Retryable(value = [HttpStatusCodeException::class], maxAttempts = 3, backoff = Backoff(delay = 500))
    fun <T> get(
        subUrl: String,
        requestHeader: HttpHeaders,
        responseClass: ParameterizedTypeReference<T>,
        vararg params: Any
    ): T {
        val headers = getDefaultHeader()
        // addAll appends the caller's values after the user header, so a caller-supplied
        // x-phoenix-userinfo gives that key two values.
        headers.addAll(requestHeader)
        val url = getRealUrl(subUrl)
        log.info("getFromPaas, url: $url, params: ${JSONUtil.toJsonStr(params)}, headers: $headers")
        val response = restTemplate.exchange(url, HttpMethod.GET, HttpEntity<T>(headers), responseClass, *params)
        // Only the first 1000 characters of the serialized response are logged.
        log.info("getFromPaas, response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 1000)}")
        return response.body!!
    }


    /**
     * The params array is spread into the URI template variables; gzipEnable defaults to false,
     * which sends the request object as a JSON body.
     */
    fun <R, T> post(subUrl: String, request: R, responseClass: Class<T>, params: Array<Any>, gzipEnable: Boolean = false): T {
        val httpHeaders = getJsonHttpHeaders()
        val url = getRealUrl(subUrl)

        log.info("post,gzip:$gzipEnable url: $url, request: ${StringUtils.substring(JSONUtil.toJsonStr(request), 0, 1000)}")
        return if (gzipEnable) {
            httpHeaders.add("Content-Encoding", "gzip")
            httpHeaders.add("Accept-Encoding", "gzip")
            // The compressed payload is the UTF-8 bytes of request.toString(), not a JSON
            // serialization of the request.
            val gzip = HttpEntity(
                compress(request.toString().toByteArray()),
                httpHeaders
            )
            val response = restTemplate.exchange(url, HttpMethod.POST, gzip, responseClass, *params)
            log.info("post, gzip response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 1000)}")
            response.body!!
        } else {
            val response = restTemplate.exchange(
                url,
                HttpMethod.POST,
                HttpEntity(request, httpHeaders),
                responseClass,
                *params
            )
            log.info("post, response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 1000)}")
            response.body!!
        }
    }

    /**
     * Same gzip rule as post, but with any HTTP method and a null-capable request. A null request
     * sends no body on the plain path. A given tenantId goes along as the URI variable; with
     * errorHandling an error status answer is read as the reply instead of thrown.
     */
    fun <R, T> exchange(subUrl: String, method: HttpMethod, body: R?, typeReference: ParameterizedTypeReference<T>, tenantId: Long?, errorHandling: Boolean = false, gzipEnable: Boolean = false): T {
        // The call recurses with errorHandling false so the request runs exactly once; an error
        // status then has its body read into T by a fresh Jackson ObjectMapper, and a body that
        // does not map to T makes readValue throw.
        if (errorHandling) {
            try {
                return exchange(subUrl, method, body, typeReference, tenantId, false, gzipEnable)
            } catch (e: HttpStatusCodeException) {
                log.warn("exchange, url: $subUrl, status: ${e.statusCode}, body: ${e.responseBodyAsString}")
                val mapper = ObjectMapper()
                return mapper.readValue(e.responseBodyAsString, mapper.typeFactory.constructType(typeReference.type))
            }
        }
        val httpMethod = method
        val request = body
        val responseType = typeReference
        // A null tenantId gives an empty array, so subUrl must hold no template variable; tenantId
        // 7 gives [7], which fills the first placeholder.
        val params = listOfNotNull<Any>(tenantId).toTypedArray()
        val httpHeaders = getJsonHttpHeaders()
        val url = getRealUrl(subUrl)

        log.info("exchange,gzipEnable:$gzipEnable url: $url, request: ${JSONUtil.toJsonStr(request)}")
        return if (gzipEnable) {
            httpHeaders.add("Content-Encoding", "gzip")
            httpHeaders.add("Accept-Encoding", "gzip")
            val gzip = HttpEntity(
                    compress(request.toString().toByteArray()),
                    httpHeaders
            )
            val response = restTemplate.exchange(url, httpMethod, gzip, responseType, *params)
            log.info("post, gzip response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 1000)}")
            response.body!!
        } else {
            val response = restTemplate.exchange(
                    url,
                    httpMethod,
                    HttpEntity(request, httpHeaders),
                    responseType,
                    *params
            )
            log.info("post, response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 1000)}")
            response.body!!
        }
    }


    /**
     * The form for an adapter reply whose result the type reference marks nullable: the reply
     * comes back as a reply of the plain result type. Final, so it may keep a JVM name of its own.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("exchangeReply")
    final fun <R, T> exchange(subUrl: String, method: HttpMethod, body: R?, typeReference: ParameterizedTypeReference<AdapterReply<T?>>, tenantId: Long?, errorHandling: Boolean = false, gzipEnable: Boolean = false): AdapterReply<T> {
        // Delegates to the generic exchange; because of type erasure the cast changes only the
        // static type and checks nothing at runtime.
        return exchange<R, AdapterReply<T?>>(subUrl, method, body, typeReference, tenantId, errorHandling, gzipEnable) as AdapterReply<T>
    }


    /**
     * Works like exchange but against the engine base URL, without the errorHandling path, and
     * logs up to 2000 characters of the plain response.
     */
    fun <T> exchangeToEngine(subUrl: String, httpMethod: HttpMethod, request: Any?, responseType: ParameterizedTypeReference<Response<T>>, tenantId: Long?, gzipEnable: Boolean = false): Response<T> {
        val params = listOfNotNull<Any>(tenantId).toTypedArray()
        val httpHeaders = getJsonHttpHeaders()
        val url = getRealEngineUrl(subUrl)

        log.info("exchange,gzipEnable:$gzipEnable url: $url, request: ${JSONUtil.toJsonStr(request)}")
        return if (gzipEnable) {
            httpHeaders.add("Content-Encoding", "gzip")
            httpHeaders.add("Accept-Encoding", "gzip")
            val gzip = HttpEntity(
                compress(request.toString().toByteArray()),
                httpHeaders
            )
            val response = restTemplate.exchange(url, httpMethod, gzip, responseType, *params)
            log.info("post, gzip response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 1000)}")
            response.body!!
        } else {
            val response = restTemplate.exchange(
                url,
                httpMethod,
                HttpEntity(request, httpHeaders),
                responseType,
                *params
            )
            log.info("post, response: ${StringUtils.substring(JSONUtil.toJsonStr(response), 0, 2000)}")
            response.body!!
        }
    }


    fun queryRuleList(ruleQuery: RuleQuery): List<Long> {
        // Each rule's id is taken with !!, so a rule without an id throws NullPointerException.
        return queryRuleDataList(ruleQuery).map { it.id!!}
    }

    fun queryRuleDataList(ruleQuery: RuleQuery): List<RuleData> {
        val requestEntity: HttpEntity<RuleQuery> = HttpEntity(ruleQuery, getJsonHttpHeaders())
        val reply =
            restBizorderTemplate.exchange(
                bizorderProperties.bizorderSettingsUrl + "/settings/rule/query/list",
                HttpMethod.POST, requestEntity, object : ParameterizedTypeReference<Reply<List<RuleData>>>() {})
        // Any status other than 200 ends in an IllegalStateException carrying the response's
        // toString.
        if (reply.statusCode == HttpStatus.OK) {
            // A missing body or result throws NullPointerException.
            return reply.body!!.result!!
        }
        throw IllegalStateException(reply.toString())
    }


    private fun getJsonHttpHeaders(): HttpHeaders {

        val requestHeaders = HttpHeaders()
        requestHeaders.add("Content-Type", "application/json")
        // When the holder returns a user, it is written as JSON, turned into UTF-8 bytes and
        // Base64-encoded into the header.
        userInfoHolder.get()?.also {
            requestHeaders.add(X_PHOENIX_USERINFO, Base64Utils.encodeToString(JsonUtils.writeObjectToFastJson(userInfoHolder.get()).toByteArray(
                StandardCharsets.UTF_8)))
        }

        return requestHeaders
    }

    @Throws(IOException::class)
    fun compress(body: ByteArray): ByteArray {
        val stream = ByteArrayOutputStream()
        // use closes the GZIPOutputStream, which writes the gzip trailer before the bytes are
        // read; reading the buffer before closing would give incomplete data.
        GZIPOutputStream(stream).use { zip -> zip.write(body) }
        return stream.toByteArray()
    }


    /**
     * Builds the same user header as getJsonHttpHeaders but without a Content-Type.
     */
    private fun getDefaultHeader(): HttpHeaders {
        //创建头部信息
        val requestHeaders = HttpHeaders()
        userInfoHolder.get()?.also {
            requestHeaders.add(X_PHOENIX_USERINFO, Base64Utils.encodeToString(JsonUtils.writeObjectToFastJson(userInfoHolder.get()).toByteArray(
                StandardCharsets.UTF_8)))
        }
        return requestHeaders
    }

    /**
     * Plain concatenation with no slash inserted, so the sub-path must supply any separator that
     * the base lacks.
     */
    private fun getRealUrl(subUrl: String) = bizorderProperties.bizorderUrl + subUrl

    private fun getRealEngineUrl(subUrl: String) = bizorderProperties.bizorderEngineUrl + subUrl
}

/**
 * Prints the Base64 header value for a UserInfo with only groupId set, using the same encoding as
 * the request headers.
 */
fun main(args: Array<String>) {
    val userInfo = UserInfo()
    userInfo.groupId = 5651560931340967936
    val encodeToString =
        Base64Utils.encodeToString(JsonUtils.writeObjectToFastJson(userInfo).toByteArray(
            StandardCharsets.UTF_8))
    val userInfoLine = "userInfo = $encodeToString"
    println(userInfoLine)
}
