/*
 * Declares the invoice inventory endpoints as Spring MVC mappings. Each one is a POST under
 * /invoiceInventory that reads a single JSON request body and produces JSON. There are six
 * operations: export the inventory matching a condition, count what such an export matches, fetch
 * a page of inventory, fetch inventory for a scheduled task, count inventory by category, and one
 * documented as resetting inventory quantities. The export wraps an InvoiceInventoryExportResult
 * in the framework's generic Response, the count and reset return a raw Response, and the queries
 * return their own response models. The paged and scheduler queries take the same
 * QueryInvoiceInventoryByPageRequest but sit on separate paths, so a server can handle them
 * differently.
 */
package com.calnelor.phoenix.invoice.inventory.client.api;

import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryCountByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryExportResult;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummaryRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ResetInventoryModel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(
    value = "invoiceInventory",
    description = "the invoiceInventory API"
)
public interface InvoiceInventoryApi {
  /**
   * 查询待导出发票库存
   *
   * @param exportInvoiceInventoryByConditionRequest (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
    value = "查询待导出发票库存",
    notes = "",
    response = InvoiceInventoryResponse.class,
    authorizations = {@Authorization(value = "x-access-token")},
    tags = {"InvoiceInventory"}
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = InvoiceInventoryResponse.class),})
  @RequestMapping(
    value = "/invoiceInventory/exportInvoiceInventoryByCondition",
    produces = {"application/json"},
    method = RequestMethod.POST
  )
  Response<InvoiceInventoryExportResult> exportInvoiceInventoryByCondition(@ApiParam(value = "查询待导出发票库存") @RequestBody
      ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest);


  /**
   * 查询待导出发票库存数量
   *
   * @param queryInvoiceInventoryByPageRequest (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
    value = "查询待导出发票库存数量",
    notes = "",
    response = Response.class,
    authorizations = {@Authorization(value = "x-access-token")},
    tags = {"InvoiceInventory"}
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class),})
  @RequestMapping(
    value = "/invoiceInventory/exportInvoiceInventoryCountByCondition",
    produces = {"application/json"},
    method = RequestMethod.POST
  )
  Response exportInvoiceInventoryCountByCondition(@ApiParam(value = "查询待导出发票库存数量") @RequestBody
      ExportInvoiceInventoryCountByConditionRequest queryInvoiceInventoryByPageRequest);



  /**
   * 分页查询发票库存
   *
   * @param queryInvoiceInventoryByPageRequest (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
    value = "分页查询发票库存",
    notes = "",
    response = InvoiceInventoryResponse.class,
    authorizations = {@Authorization(value = "x-access-token")},
    tags = {"InvoiceInventory"}
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = InvoiceInventoryResponse.class),})
  @RequestMapping(
    value = "/invoiceInventory/queryInvoiceInventoryByPage",
    produces = {"application/json"},
    method = RequestMethod.POST
  )
  InvoiceInventoryResponse queryInvoiceInventoryByPage(@ApiParam(value = "分页查询发票库存") @RequestBody
      QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest);

  /**
   * 定时任务查询发票库存
   *
   * @param queryInvoiceInventoryByPageRequest (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
    value = "定时任务查询发票库存",
    notes = "",
    response = InvoiceInventoryResponse.class,
    authorizations = {@Authorization(value = "x-access-token")},
    tags = {"InvoiceInventory"}
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = InvoiceInventoryResponse.class),})
  @RequestMapping(
    value = "/invoiceInventory/queryInvoiceInventoryForScheduler",
    produces = {"application/json"},
    method = RequestMethod.POST
  )
  InvoiceInventoryResponse queryInvoiceInventoryForScheduler(@ApiParam(value = "定时任务查询发票库存") @RequestBody
      QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest);

  /**
   * 分类查询发票库存数量
   *
   * @param querySummaryRequest (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
    value = "分类查询发票库存数量",
    notes = "",
    response = InvoiceInventorySummaryResponse.class,
    authorizations = {@Authorization(value = "x-access-token")},
    tags = {"InvoiceInventory"}
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = InvoiceInventorySummaryResponse.class),})
  @RequestMapping(
    value = "/invoiceInventory/queryInvoiceInventorySummary",
    produces = {"application/json"},
    method = RequestMethod.POST
  )
  InvoiceInventorySummaryResponse queryInvoiceInventorySummary(@ApiParam(value = "分类查询发票库存数量") @RequestBody
      QueryInvoiceInventorySummaryRequest querySummaryRequest);

  /**
   * 重置库存数量
   *
   * @param reset (required)
   * @return 统一返回 (status code 200)
   */
  @ApiOperation(
      value = "重置库存数量",
      notes = "",
      response = Response.class,
      authorizations = {@Authorization(value = "x-access-token")},
      tags = {"InvoiceInventory"}
  )
  @ApiResponses(
      value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class),})
  @RequestMapping(
      value = "/invoiceInventory/resetInventory",
      produces = {"application/json"},
      method = RequestMethod.POST
  )
  Response resetInventory(@ApiParam(value = "重置库存数量") @RequestBody ResetInventoryModel reset);
}
