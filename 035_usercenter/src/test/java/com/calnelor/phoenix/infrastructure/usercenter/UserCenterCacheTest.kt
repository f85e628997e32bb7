/*
 * Checks which company lookups the user-center service sends on and which its Caffeine cache
 * serves. The context holds only the cache config, the service and Calls, whose helper override
 * never runs applyFunc, so no request leaves the test. Calls' names list lives in a bean both
 * tests share, so each test must leave it as the other expects.
 */
package com.calnelor.phoenix.infrastructure.usercenter

import com.calnelor.phoenix.infrastructure.usercenter.config.CaffeineCacheConfig
import com.calnelor.phoenix.infrastructure.usercenter.config.UserCenterProperties
import com.calnelor.phoenix.infrastructure.usercenter.helper.RestTemplateHelper
import com.calnelor.phoenix.infrastructure.usercenter.helper.UserCenterTokenTask
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import com.calnelor.phoenix.infrastructure.usercenter.service.UserCenterCompanyService
import com.calnelor.phoenix.infrastructure.usercenter.service.UserCenterCompanyServiceImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.mockito.Mockito
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig
import org.springframework.web.client.RestTemplate

@SpringJUnitConfig(CaffeineCacheConfig::class, UserCenterCompanyServiceImpl::class, UserCenterCacheTest.Calls::class)
class UserCenterCacheTest {

    /** Answers every user-center call with one company and records which calls reached it. */
    @Configuration
    class Calls {
        /**
         * Grows by one, in call order, for every lookup that reaches the helper.
         */
        val names = mutableListOf<String>()

        @Bean
        fun restTemplateHelper() = object : RestTemplateHelper(RestTemplate(), UserCenterProperties("c", "s", "http://uc"),
            Mockito.mock(UserCenterTokenTask::class.java)) {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getWithExceptionDeal(methodName: String, applyFunc: () -> UserCenterResponse<T>): UserCenterResponse<T> {
                names.add(methodName)
                return UserCenterResponse("1", null, CompanyData().apply { taxNum = "9131" } as T)
            }
        }
    }

    @Autowired
    lateinit var calls: Calls

    @Autowired
    lateinit var companyService: UserCenterCompanyService

    @Test
    fun repeatedLookupsAreServedFromTheCache() {
        // Only the first of the three (1, 23) lookups reaches the helper; (1, 24) is a new key,
        // and a tax-number lookup with "23" is another method, so three names in all.
        repeat(3) { assertEquals("9131", companyService.getCompanyById(1L, 23L).result!!.taxNum) }
        companyService.getCompanyById(1L, 24L)
        companyService.getCompanyByTaxNo(1L, "23")

        assertEquals(listOf("getCompanyById", "getCompanyById", "getCompanyByTaxNo"), calls.names)
    }

    @Test
    fun taxNumberLookupsOfTwoTenantsAreCachedApart() {
        val before = calls.names.size
        // Joined without a separator, tenant 1 with "23X" and tenant 12 with "3X" would both read
        // 123X; two recorded calls show the keys keep them apart.
        companyService.getCompanyByTaxNo(1L, "23X")
        companyService.getCompanyByTaxNo(12L, "3X")

        assertEquals(listOf("getCompanyByTaxNo", "getCompanyByTaxNo"), calls.names.drop(before))
        // Removing its own names lets the other test compare the whole list, whichever test runs
        // first.
        calls.names.subList(before, calls.names.size).clear()
    }
}
