/*
 * Exposes one POST endpoint that passes a title submission to PurchaserService. Any exception is
 * turned into a failure OpenV2Response carrying the exception message instead of propagating.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.models.v2.PurchaserRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.PurchaserService;
import com.calnelor.seller.config.client.model.ResponseV2;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "销项OpenAPI")
@RestController
public class PurchaserController {

	private static final Logger log = LoggerFactory.getLogger(PurchaserController.class);

	@Autowired
	private PurchaserService purchaserService;

	/**
	 * The class has no base mapping, so this full path with tenantCode and a fixed v1 segment is
	 * the whole route.
	 */
	@ApiOperation(value = "抬头提交", response = OpenV2Response.class, authorizations = {
			@Authorization(value = "x-access-token") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ResponseV2.class) })
	@RequestMapping(value = "/title/{tenantCode}/default/v1/titles/action/submit", produces = {
			"application/json" }, method = RequestMethod.POST)
	public OpenV2Response titleSubmit(@RequestBody PurchaserRequest request) {
		// The exception is logged with its stack trace. The response uses Response.Fail as its
		// code and the exception message as its text, with null for the last two arguments.
		try {
			return purchaserService.titleSubmit(request);
		} catch (Exception e) {
			log.error("sellerInvoiceV2Controller.print error:{}", e.getMessage(), e);
			return OpenV2Response.buildResponse(Response.Fail, e.getMessage(), null, null);
		}
	}
}
