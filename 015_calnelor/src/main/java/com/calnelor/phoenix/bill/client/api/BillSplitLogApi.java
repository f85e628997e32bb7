/*
 * Declares two JSON POST endpoints for invoice splitting: one reports a split outcome and the
 * other builds a split rule from bill data. The rule endpoint's input and output types come from
 * the seller-invoice client model, not from this module's model package.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "BillSplitLogApi", description = "the BillSplitLogApi API")
public interface BillSplitLogApi {

  /**
   * The return type is the raw Response with no type argument, so callers get no compile-time
   * payload type. Swagger documents BillResponse as the result.
   */
  @ApiOperation(value = "拆票结果", notes = "", response = BillResponse.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {"BillSplitLogApi",})
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "response", response = BillResponse.class)})
  @PostMapping(value = "/split/result",
      produces = "application/json")
  Response splitResult(
      @ApiParam(value = "请求体", required = true) @RequestBody BillSplitLogRequest billSplitLogRequest);

  /**
   * Converts a BillInfo body into a SplitRule wrapped in Response, doing only the build step, with
   * no split result recorded.
   */
  @ApiOperation(value = "构建拆票规则", notes = "", response = BillResponse.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {"BillSplitLogApi",})
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "response", response = BillResponse.class)})
  @PostMapping(value = "/build/split/rule",
      produces = "application/json")
  Response<SplitRule> buildSplitRule(
      @ApiParam(value = "请求体", required = true) @RequestBody BillInfo request);


}
