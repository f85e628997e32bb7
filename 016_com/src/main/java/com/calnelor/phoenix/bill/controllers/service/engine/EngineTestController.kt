/*
 * Exposes a GET test endpoint that reads a sales bill by id, converts it to a BizorderHeader,
 * loads its detail lines filtered to status 1, logs them and returns the header.
 */
package com.calnelor.phoenix.bill.controllers.service.engine

import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi
import com.calnelor.phoenix.bill.controllers.service.IntegrationApiController
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.engine.common.loadDetails
import com.calnelor.phoenix.bill.services.engine.common.toBizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RestController

@RestController
@MsPhoenixBillApi
class EngineTestController(
    val bizOrderDataService: BizOrderDataService
) {
    private val logger: Logger = LoggerFactory.getLogger(IntegrationApiController::class.java)

    @GetMapping("/test/loadDetails/{bizorderId}")
    fun testLoadDetails(@PathVariable bizorderId: Long): BizorderHeader {
        val salesbillEntity = bizOrderDataService.selectBySalesbillId(bizorderId, null)
        // The !! throws a NullPointerException when no sales bill matches the id, so the request
        // fails rather than returning an empty header.
        val bizorderHeader = salesbillEntity!!.toBizorderHeader()
        // only load detail lines with status 1
        val details = bizorderHeader.loadDetails { criteria: OrdSalesbillItemExample.Criteria -> criteria.andStatusEqualTo(1) }
        // The loaded details are only logged here; the response body is the header object itself.
        logger.info("details: $details")
        return bizorderHeader
    }
}
