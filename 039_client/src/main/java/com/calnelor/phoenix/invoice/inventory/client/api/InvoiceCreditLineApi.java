/*
 * Declares one Spring MVC mapping that returns a page of company credit lines. A client POSTs a
 * JSON QueryCompanyCreditLineByPageRequest to /creditLine/queryCreditLineByPage and receives a
 * CreditLineResponse as JSON. The Swagger annotations only document the operation, its
 * x-access-token authorization and its CompanyCreditLine tag.
 */
package com.calnelor.phoenix.invoice.inventory.client.api;

import com.calnelor.phoenix.invoice.inventory.client.model.CreditLineResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryCompanyCreditLineByPageRequest;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The mapping, not the method name, defines the endpoint: callers see only the path, the POST
 * method and the JSON body shape, so renaming the Java method does not affect them while changing
 * any of those three does.
 */
public interface InvoiceCreditLineApi {
  /**
   * 分页查询授信额度
   *
   * @param queryCompanyCreditLineByPageRequest (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
    value = "分页查询授信额度",
    authorizations = {@Authorization(value = "x-access-token")},
    tags = {"CompanyCreditLine"},
    response = CreditLineResponse.class
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = CreditLineResponse.class),})
  @RequestMapping(
    value = "/creditLine/queryCreditLineByPage",
    produces = {"application/json"},
    method = RequestMethod.POST
  )
  CreditLineResponse queryCreditLineByPage(@ApiParam(value = "分页查询授信额度") @RequestBody
      QueryCompanyCreditLineByPageRequest queryCompanyCreditLineByPageRequest);
}
