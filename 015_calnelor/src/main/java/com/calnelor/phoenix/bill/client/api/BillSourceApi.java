/*
 * Declares the HTTP contract for looking up links between source bills and the target (result)
 * bills built from them, in both directions, plus merge details and per-line relations. Each
 * method pairs a Spring request mapping with Swagger documentation, and a controller that
 * implements the interface inherits those mappings. All endpoints sit under /bill-source and wrap
 * their payload in Response. Every endpoint except the merge-detail one is a POST that takes a
 * JSON body and produces JSON. The calls are independent, so no call order or shared state is
 * required.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The Swagger value groups every operation below under one API entry, and each operation also
 * carries the BillSource tag and requires the x-access-token authorization.
 */
@Api(value = "bill-source", description = "the source API")
public interface BillSourceApi {

  /**
   * Looks up source bills from a described target bill and returns full relationship records; the
   * summary-only variant that follows takes the same request type.
   */
  @ApiOperation(value = "根据结果单查询原单信息", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/by-target-info",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(
      @RequestBody QueryByTargetInfoRequest body);

  /**
   * Takes the same request as the previous method but returns only bill numbers, keyed by a String
   * with a Set of Strings as the value. Because the value is a Set, a number that is linked more
   * than once comes back only once.
   */
  @ApiOperation(value = "根据结果单号查询目标单号和原单号关系", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/by-target-no-list",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<Map<String, Set<String>>> querySimpleSourceRelByTargetInfo(
      @RequestBody QueryByTargetInfoRequest body);

  @ApiOperation(value = "根据结果单ids查询原单据号", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/by-target-id-list",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<Map<Long, Set<String>>> queryOriginalBillNoByTargetIdList(
      @ApiParam(value = "", required = true) @RequestBody List<Long> body);

  /**
   * Works in the opposite direction, from source bill numbers to result bill numbers. It takes
   * BillMainQueryCondition, not the QueryBySourceInfoRequest used by the full-record lookup below.
   */
  @ApiOperation(value = "根据原单号查询结果单据号", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/by-source-bill-no",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<Map<String, Set<String>>> queryTargetBillNoBySourceInfoRequest(
      @RequestBody BillMainQueryCondition body);

  /**
   * The source-side counterpart of querySourceRelByTargetInfo: it returns whole
   * BillSourceRelationship records instead of a number map.
   */
  @ApiOperation(value = "根据原单查询结果单据信息", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/by-source-info",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(
      @RequestBody QueryBySourceInfoRequest body);

  /**
   * Returns the target bills themselves as OrdSalesbillVO rows, not relationship records.
   */
  @ApiOperation(value = "查询结果单信息", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/query-target",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<List<OrdSalesbillVO>> queryTargetInfo(@RequestBody QueryTargetRequest body);

  /**
   * The only GET here, and it sets no produces value. Inputs arrive as query parameters: billType
   * falls back to "AR" and triggerTaskId to 0 when absent, tradeNo and period arrive as null, and
   * sellerNo is mandatory, so Spring answers 400 without it. For example, ?sellerNo=S1 binds
   * billType "AR", tradeNo null, period null and triggerTaskId 0.
   */
  @ApiOperation(value = "查询合并关系", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询操作源关系")})
  @RequestMapping(value = "/bill-source/query-source-detail",
      method = RequestMethod.GET)
  Response<List<Bizorder>> querySourceDetail(
      @RequestParam(required = false, defaultValue = "AR") String billType,
      @RequestParam(required = false) String tradeNo,
      @RequestParam String sellerNo,
      @RequestParam(required = false) Integer period,
      @RequestParam(required = false, defaultValue = "0") Long triggerTaskId);

  /**
   * Keys the lookup on target bill line-item ids, not bill ids, and returns one relation record
   * per link in a list.
   */
  @ApiOperation(value = "根据目标单据明细ids,查询原单的关系（支持 示例客户的miro协同场景和年度账单系统调用)", notes = "", response = Response.class, authorizations = {
      @Authorization(value = "x-access-token")
  }, tags = {"BillSource",})
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "查询原单的关系")})
  @RequestMapping(value = "/bill-source/query-relation-by-target-item-ids",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<List<BillRelationVo>> queryBillRelationByTargetItemIds(
      @ApiParam(value = "目标单据明细ids列表", required = true) @RequestBody List<Long> targetItemIds);

}
