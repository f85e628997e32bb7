/*
 * Declares the JSON POST endpoints for red-letter confirmation matching: two queries that report
 * whether confirmations are associated with bills, and one batch manual match. All three take the
 * same ManualMatchResultRequest body. The two queries share a summary and differ only in path and
 * result shape. The batch match uses a different path prefix and a different response envelope.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.RedLetterNumberRelationBill;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "MsBillMatchRedLetterApi", description = "the MsBillMatchRedLetterApi API")
public interface MsBillMatchRedLetterApi {

  /**
   * Returns each association as an untyped String-to-String map, so callers must know the key
   * names themselves.
   */
  @ApiOperation(value = "查询红字确认单是否关联", notes = "", response = Response.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {
      "BillMatchRedLetterApi",})
  @io.swagger.annotations.ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class)})
  @RequestMapping(value = "/redLetter/association/list",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<List<Map<String, String>>> associationList(
      @ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest manualMatchResultRequest);

  /**
   * Accepts the same request as associationList but returns typed RedLetterNumberRelationBill
   * records, served from the association-new path.
   */
  @ApiOperation(value = "查询红字确认单是否关联", notes = "", response = Response.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {
      "BillMatchRedLetterApi",})
  @io.swagger.annotations.ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class)})
  @RequestMapping(value = "/redLetter/association-new/list",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<List<RedLetterNumberRelationBill>> associationListNew(
      @ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest manualMatchResultRequest);

  /**
   * Returns CommonResponse wrapping a BizOrderUploadResult rather than Response, so callers read
   * the outcome from a different envelope than the two queries above use. The path sits under
   * /billMatchRedLetter, not /redLetter.
   */
  @ApiOperation(value = "批量匹配红字确认单", notes = "", response = Response.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {
      "BillMatchRedLetterApi",})
  @io.swagger.annotations.ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class)})
  @RequestMapping(value = "/billMatchRedLetter/onBatchManualMatch",
      produces = "application/json",
      method = RequestMethod.POST)
  CommonResponse<BizOrderUploadResult> onBatchManualMatch(
      @ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest manualMatchResultRequest);

}
