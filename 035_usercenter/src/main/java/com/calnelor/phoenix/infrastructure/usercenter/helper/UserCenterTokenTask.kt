/*
 * Keeps the user-center token in memory, obtaining it by posting the configured client id and
 * secret to the login endpoint. getToken logs in on demand when no token is held, and the
 * scheduled run logs in again to replace it.
 */
package com.calnelor.phoenix.infrastructure.usercenter.helper

import com.calnelor.phoenix.infrastructure.usercenter.config.UserCenterProperties
import com.calnelor.phoenix.infrastructure.usercenter.model.LoginRequest
import com.calnelor.phoenix.infrastructure.usercenter.model.LoginResponse
import io.geewit.web.utils.JsonUtils
import org.slf4j.LoggerFactory
import org.springframework.scheduling.annotation.Scheduled
import org.springframework.stereotype.Component
import org.springframework.web.client.HttpStatusCodeException

@Component
open class UserCenterTokenTask(private val userCenterProperties: UserCenterProperties,
                          private val restTemplateHelper: RestTemplateHelper
) {
    private val log = LoggerFactory.getLogger(UserCenterTokenTask::class.java)
    private var token: String = ""

    open fun getToken(): String {
        if (this.token.isBlank())
            this.scheduledGetToken()
        return this.token
    }

    /**
     * fixedDelay counts 60000 ms from the end of the previous run, so the token is refreshed about
     * once a minute whether or not it is used.
     */
    @Scheduled(fixedDelay = 60000)
    private fun scheduledGetToken(): Unit{
        val subUrl = "/api/client/login"
        val request = LoginRequest(userCenterProperties.clientId, userCenterProperties.secret)
        val response =
        try {
            restTemplateHelper.post(subUrl, request, LoginResponse::class.java)
        } catch(e: HttpStatusCodeException){
            log.error("scheduledGetToken HttpClientErrorException ${e.responseBodyAsString} $e")
            // The gateway's error body is read as a LoginResponse, so its data, if any, still
            // becomes the token.
            JsonUtils.fromJson(e.responseBodyAsString, LoginResponse::class.java) as LoginResponse
        }catch(e: Exception){
            log.error("scheduledGetToken exception ${e.message} $e")
            LoginResponse("0", e.message, null)
        }
        // Caught failures give a response without data, and the resulting empty token makes the
        // next getToken call retry the login at once instead of waiting for the schedule.
        this.token = response.data?:""
    }
}
