/*
 * Declares the HTTP contract for the sales bill service as a Spring MVC mapped interface with
 * Swagger metadata. It holds no logic of its own, so the behaviour lives in whatever class
 * implements it or in a client built from it. Every operation is a POST under /salesbill that
 * takes one required JSON request body and produces application/json. Each operation is documented
 * as needing both the X-Access-Token and X-Operation-Token authorizations, but these are Swagger
 * documentation entries and the annotations do not enforce them. Only getSalesbillList returns its
 * own response type; all the others return the generic MsResponse.
 */
package com.calnelor.phoenix.match.client.api;

import com.calnelor.phoenix.match.client.model.MsCheckBillPermissionRequest;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListResponse;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsOperateSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillItemRequest;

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
 * Groups these operations under the salesbill tag in the generated API documentation.
 */
@Api(value = "salesbill", description = "the salesbill API")
public interface SalesbillApi {

	/**
	 * The summary describes this as counting matched and unmatched bills; the counting criteria
	 * come from MsCountSalesbillRequest and the implementation.
	 */
	@ApiOperation(value = "已匹配和未匹配的数目统计", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/countSalesbill", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse countSalesbill(
			@ApiParam(value = "request", required = true) @RequestBody MsCountSalesbillRequest request);

	/**
	 * Match export; the declared result is a JSON MsResponse, not a raw file stream.
	 */
	@ApiOperation(value = "配单导出", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/exportMatch", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse exportMatch(
			@ApiParam(value = "request", required = true) @RequestBody MsExportMatchRequest request);

	/**
	 * The summary describes a lookup by bill number and group id, although the path name mentions
	 * only the group id.
	 */
	@ApiOperation(value = "根据业务单号和集团id获取业务单信息", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/getSalesbillByGroupId", produces = {
			"application/json" }, method = RequestMethod.POST)
	MsResponse getSalesbillByGroupId(
			@ApiParam(value = "request", required = true) @RequestBody MsGetSalesbillRequest request);

	/**
	 * Reads a bill's charge-up status and pairs with updateSalesbillChargeUpStatus; the request
	 * carries the bill number and the purchaser company id.
	 */
	@ApiOperation(value = "获取业务单记账状态", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/getSalesbillChargeUpStatus", produces = {
			"application/json" }, method = RequestMethod.POST)
	MsResponse getSalesbillChargeUpStatus(
			@ApiParam(value = "request", required = true) @RequestBody MsGetSalesbillChargeUpStatusRequest request);

	/**
	 * This is the only list query here with a typed response, MsGetSalesbillListResponse, so
	 * callers get the list data without unpacking a generic MsResponse.
	 */
	@ApiOperation(value = "获取配单单据表列表", notes = "获取配单单据表数据", response = MsGetSalesbillListResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "服务api列表", response = MsGetSalesbillListResponse.class) })
	@RequestMapping(value = "/salesbill/getSalesbillList", produces = { "application/json" }, method = RequestMethod.POST)
	MsGetSalesbillListResponse getSalesbillList(
			@ApiParam(value = "request", required = true) @RequestBody MsGetSalesbillListRequest request);

	/**
	 * The path names no specific action; what the call does is set by the request model and the
	 * implementation.
	 */
	@ApiOperation(value = "操作配单单据表信息", notes = "操作配单单据表信息", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "操作结果", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/operateSalesbill", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse operateSalesbill(
			@ApiParam(value = "request", required = true) @RequestBody MsOperateSalesbillRequest request);

	/**
	 * The summary describes resending bills whose matching is complete to the integration side.
	 * The path keeps the capitalised resendSalesBill spelling, unlike the other paths, so clients
	 * must match it exactly.
	 */
	@ApiOperation(value = "重发已经配单完成的单据给到集成", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/resendSalesBill", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse resendSalesBill(
			@ApiParam(value = "request", required = true) @RequestBody MsResendSalesBillRequest request);

	/**
	 * Writes the charge-up status that getSalesbillChargeUpStatus reads back.
	 */
	@ApiOperation(value = "更新业务单记账状态", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/updateSalesbillChargeUpStatus", produces = {
			"application/json" }, method = RequestMethod.POST)
	MsResponse updateSalesbillChargeUpStatus(
			@ApiParam(value = "request", required = true) @RequestBody MsUpdateSalesbillChargeUpStatusRequest request);

	/**
	 * Updates bill items under /salesbill, while item listing is served by the separate
	 * /salesbillItem interface.
	 */
	@ApiOperation(value = "更新业务单项", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/updateSalesbillItem", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse updateSalesbillItem(
			@ApiParam(value = "request", required = true) @RequestBody MsUpdateSalesbillItemRequest request);

	/**
	 * The path is /salesbill/permission, which does not follow the method name
	 * checkBillPermission, so clients must bind to the path rather than the name.
	 */
	@ApiOperation(value = "校验单据权限", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbill", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
	@RequestMapping(value = "/salesbill/permission", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse checkBillPermission(
			@ApiParam(value = "request", required = true) @RequestBody MsCheckBillPermissionRequest request);

}
