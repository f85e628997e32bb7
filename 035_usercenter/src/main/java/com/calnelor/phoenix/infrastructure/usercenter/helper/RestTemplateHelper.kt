/*
 * Sends JSON requests to the user-center gateway through RestTemplate, forming each URL as the
 * configured base URL followed by a sub-path. getFromPaas and postFromPaas attach an x-app-token
 * header obtained from UserCenterTokenTask, while post sends no token and carries the login call
 * that obtains one. UserCenterTokenTask in turn depends on this class, and the @Lazy injection
 * lets Spring build the pair despite that cycle. getWithExceptionDeal wraps a call so that
 * failures come back as a response object instead of an exception.
 */
package com.calnelor.phoenix.infrastructure.usercenter.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.calnelor.phoenix.infrastructure.usercenter.config.UserCenterProperties
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import io.geewit.web.utils.JsonUtils
import org.slf4j.LoggerFactory
import org.springframework.context.annotation.Lazy
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.MediaType
import org.springframework.stereotype.Component
import org.springframework.web.client.HttpStatusCodeException
import org.springframework.web.client.RestTemplate

@Component
open class RestTemplateHelper(private val restTemplate: RestTemplate,
                              private val userCenterProperties: UserCenterProperties,
                              @Lazy
                              private val userCenterTokenTask: UserCenterTokenTask
) {
    private val log = LoggerFactory.getLogger(RestTemplateHelper::class.java)

    /**
     * Positional params fill the URI template variables in subUrl in order, e.g. subUrl
     * "/users/{id}" with param 42 requests the base URL plus "/users/42"; the whole ResponseEntity
     * is logged and only its body is returned.
     */
    open fun <T> getFromPaas(subUrl: String, responseClass: ParameterizedTypeReference<T>, vararg params: Any?): T {
        // Fetching the token here means the first call made while the cached token is blank waits
        // on a login request.
        val headers = this.getUserCenterHeader()
        val url = userCenterProperties.baseUrl + subUrl
        log.info("getFromPaas, url: $url, params: ${JsonUtils.toJson(params)}")
        val exchange = restTemplate.exchange(
                url,
                HttpMethod.GET,
                HttpEntity<Any>(headers),
                responseClass,
                *params
        )
        log.info("getFromPaas, response: ${JsonUtils.toJson(exchange)}")
        return exchange.body
    }

    /**
     * Works like getFromPaas, but the request is serialized as the JSON body and is logged before
     * sending.
     */
    open fun <R, T> postFromPaas(subUrl: String, request: R, responseClass: ParameterizedTypeReference<T>, vararg params: Any?): T {
        val headers = this.getUserCenterHeader()

        val url = userCenterProperties.baseUrl + subUrl
        log.info("postFromPaas, url: $url, request: ${JsonUtils.toJson(request)}")
        val exchange = restTemplate.exchange(
                url,
                HttpMethod.POST,
                HttpEntity(request, headers),
                responseClass,
                *params
        )
        log.info("postFromPaas, response: ${JsonUtils.toJson(exchange)}")
        return exchange.body
    }

    /**
     * Must not use getUserCenterHeader: the login in UserCenterTokenTask goes through here, and
     * while the token is blank getToken would start another login, recursing without end.
     */
    open fun <R, T> post(subUrl: String, request: R, responseClass: Class<T>, vararg params: Any?): T {
        val httpHeaders = HttpHeaders()
        httpHeaders.add(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE)
        val url = userCenterProperties.baseUrl + subUrl
        // request and response bodies may carry client credentials and tokens, so they are not logged
        log.info("post, url: $url")
        val exchange = restTemplate.exchange(
                url,
                HttpMethod.POST,
                HttpEntity(request, httpHeaders),
                responseClass,
                *params
        )
        log.info("post, response status: ${exchange.statusCode}")
        return exchange.body
    }

    private fun getUserCenterHeader(): HttpHeaders {
        val token = userCenterTokenTask.getToken()
        val requestHeaders = HttpHeaders()
        requestHeaders.add(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE)
        // After a failed login the token is empty, so this header is sent with an empty value.
        requestHeaders.add("x-app-token", token)
        return requestHeaders
    }

    /**
     * Never rethrows. An HTTP error status yields the parsed error body when it has one that parses;
     * any other failure yields code "0" with the message and no data.
     */
    open fun <T> getWithExceptionDeal(methodName: String, applyFunc: () -> UserCenterResponse<T>): UserCenterResponse<T>{
        val response =
            try {
                applyFunc()
            } catch (e: HttpStatusCodeException) {
                log.error("$methodName HttpClientErrorException ${e.responseBodyAsString} $e")
                // error responses carry the same envelope, so parse the body as a response
                try {
                    JsonUtils.fromJson(e.responseBodyAsString, object : TypeReference<UserCenterResponse<T>>() {})
                } catch (parseError: Exception) {
                    // A body that fails to parse, or parses to null, falls through to the fallback
                    // built from the exception message.
                    null
                } ?: UserCenterResponse<T>("0", e.message, null)
            } catch (e: Exception) {
                log.error("$methodName exception ${e.message} $e")
                UserCenterResponse<T>("0", e.message, null)
            }
        return response
    }
}
