/*
 * Checks the user-center REST helpers against a MockRestServiceServer bound to one RestTemplate,
 * so no request leaves the process and each one must match an expectation declared first. One test
 * builds the chain of company helper, token task and login helper, and shows that a single login
 * serves several calls, with the token sent in the x-app-token header. Another shows
 * getWithExceptionDeal turning a 400 body or a thrown exception into a response with code "0". The
 * last traces how dealParam writes a map into a query string.
 */
package com.calnelor.phoenix.infrastructure.usercenter

import com.calnelor.phoenix.infrastructure.usercenter.config.UserCenterProperties
import com.calnelor.phoenix.infrastructure.usercenter.helper.RestTemplateHelper
import com.calnelor.phoenix.infrastructure.usercenter.helper.UserCenterHelper
import com.calnelor.phoenix.infrastructure.usercenter.helper.UserCenterTokenTask
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.mockito.Mockito
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.http.HttpStatus
import org.springframework.http.MediaType
import org.springframework.test.web.client.MockRestServiceServer
import org.springframework.test.web.client.match.MockRestRequestMatchers.header
import org.springframework.test.web.client.match.MockRestRequestMatchers.method
import org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo
import org.springframework.test.web.client.response.MockRestResponseCreators.withStatus
import org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess
import org.springframework.web.client.RestTemplate
import org.springframework.web.util.UriComponentsBuilder

class UserCenterClientTest {

    private val props = UserCenterProperties("client", "secret", "http://uc")
    private val restTemplate = RestTemplate()
    /**
     * Requests sent through restTemplate are matched against the expectations in the order they
     * were declared, and verify() fails if any expectation was not met.
     */
    private val server = MockRestServiceServer.bindTo(restTemplate).build()
    /**
     * The anonymous subclass keeps the generic argument at runtime, so the body is read as
     * UserCenterResponse<CompanyData> and result.taxNum is typed.
     */
    private val companyType = object : ParameterizedTypeReference<UserCenterResponse<CompanyData>>() {}

    @Test
    fun logsInOnceThenSendsTheTokenWithEachCall() {
        // The token task posts its login through a RestTemplateHelper, yet a RestTemplateHelper
        // takes a token task; this login helper gets a Mockito mock, so it does not need the task
        // it serves.
        val loginHelper = RestTemplateHelper(restTemplate, props, Mockito.mock(UserCenterTokenTask::class.java))
        val tokenTask = UserCenterTokenTask(props, loginHelper)
        val helper = RestTemplateHelper(restTemplate, props, tokenTask)
        // The login is declared once: a second login request would match no expectation and fail
        // the test, so the token from this reply must be reused.
        server.expect(requestTo("http://uc/api/client/login")).andExpect(method(HttpMethod.POST))
            .andRespond(withSuccess("""{"code":"1","data":"tok-1"}""", MediaType.APPLICATION_JSON))
        repeat(2) {
            server.expect(requestTo("http://uc/api/global/v2/companies/42")).andExpect(header("x-app-token", "tok-1"))
                .andRespond(withSuccess("""{"code":"1","result":{"companyId":"42","taxNum":"9131"}}""", MediaType.APPLICATION_JSON))
        }

        repeat(2) {
            val response = helper.getFromPaas("/api/global/v2/companies/{companyId}", companyType, 42L)
            assertEquals("9131", response.result!!.taxNum)
        }
        server.verify()
    }

    @Test
    fun errorsBecomeResponsesInsteadOfExceptions() {
        val helper = RestTemplateHelper(restTemplate, props, Mockito.mock(UserCenterTokenTask::class.java))
        server.expect(requestTo("http://uc/x")).andRespond(
            withStatus(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("""{"code":"0","message":"bad tax no"}"""))

        // The 400 reply is not thrown to the caller; its JSON body comes back parsed, as the
        // assertion below shows.
        val parsed = helper.getWithExceptionDeal("x") { helper.getFromPaas("/x", companyType) }
        assertEquals(UserCenterResponse<CompanyData>("0", "bad tax no", null), parsed)

        // An exception from the block becomes code "0" with the exception's message and no result.
        val failed = helper.getWithExceptionDeal<CompanyData>("y") { throw IllegalStateException("down") }
        assertEquals(UserCenterResponse<CompanyData>("0", "down", null), failed)
    }

    @Test
    fun queryParamsSkipNullsAndRepeatLists() {
        val builder = UriComponentsBuilder.fromPath("/orgs")
        // Trace: ids holds a list, so it yields ids=1 and then ids=2; name is null and is left
        // out; taxNum adds taxNum=9131, in the map's order.
        UserCenterHelper.dealParam(mapOf("ids" to listOf(1, 2), "name" to null, "taxNum" to "9131"), builder)
        assertEquals("/orgs?ids=1&ids=2&taxNum=9131", builder.toUriString())
    }
}
