/*
 * Single Spring MVC endpoint that receives image invoices. A POST to /recInvoiceReceive/upload has
 * its JSON body bound to MSReceiveInvoiceRequest and gets the framework's generic MSResponse in
 * reply. Unlike RecInvoiceApi, this path has no /ms/api/v1/recog prefix.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;
import com.calnelor.xplatframework.model.MSResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 影像发票接收接口
 */
@Api(value = "recInvoiceReceive", description = "the recInvoiceReceive API")
public interface RecInvoiceReceiveApi {
	
	/**
	 * The two authorizations only list X-Access-Token and X-Operation-Token as security schemes in
	 * the docs; Swagger annotations do not check them. The produces setting limits the mapping to
	 * clients that accept application/json.
	 */
	@ApiOperation(value = "影像发票接收接口", notes = "", response = MSResponse.class, authorizations = {
	        @Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token") }, tags={ "recInvoiceReceiveApi" })
	    @ApiResponses(value = { 
	        @ApiResponse(code = 200, message = "认证响应对象", response = MSResponse.class) })
	    
	@RequestMapping(value = "/recInvoiceReceive/upload",
	        produces = { "application/json" }, 
	        method = RequestMethod.POST)
		MSResponse upload(@ApiParam(value = "发票接收请求对象" ,required=true ) @RequestBody MSReceiveInvoiceRequest msReceiveInvoiceRequest);

}
