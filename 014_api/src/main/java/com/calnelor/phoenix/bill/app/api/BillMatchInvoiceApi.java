/*
 * Defines the REST contract for matching bills to invoices as four POST endpoints under
 * /billMatchInvoice, all producing JSON. Two of them apply or remove manual matches in bulk, and
 * both take the same ManualMatchResultRequest and return the generic Response. The other two take
 * a BillMatchSearchModel and return a BillMatchResponse. One looks up invoices already matched to
 * a set of bill keys, and the other lists invoices still waiting to be matched under the bill's
 * matching rules. The x-access-token authorization entries only describe the security scheme on
 * the Swagger page and enforce nothing at runtime.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BillMatchInvoiceApi", description = "the BillMatchInvoice API")
public interface BillMatchInvoiceApi {

    /**
     * 批量手动匹配
     * @param manualMatchResultRequest 请求体
     * @return Response
     */
    @ApiOperation( value = "批量手动匹配", response = Response.class, tags = {"BillMatchInvoiceApi" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billMatchInvoice/onBatchManualMatch",
            produces = {  MediaType.APPLICATION_JSON_VALUE }, method = {
            RequestMethod.POST })
    Response onBatchManualMatch(@ApiParam(value = "请求体") ManualMatchResultRequest manualMatchResultRequest);

    /**
     * 批量取消匹配
     * @param manualMatchResultRequest 请求体
     * @return Response
     */
    @ApiOperation( value = "批量手动取消匹配", response = Response.class, tags = {"BillMatchInvoiceApi" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billMatchInvoice/unBatchManualMatch", produces = {  MediaType.APPLICATION_JSON_VALUE }, method = {RequestMethod.POST })
    Response unBatchManualMatch(@ApiParam(value = "请求体") ManualMatchResultRequest manualMatchResultRequest);

    /**
     * 根据单据主键集合查询已匹配发票
     *
     * @param billMatchSearchModel 请求体
     * @return BillMatchResponse
     */
    @ApiOperation( value = "根据单据主键集合查询已匹配发票", response = BillMatchResponse.class, tags = {"BillMatchInvoiceApi" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class) })
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByBillIds",
            produces = {  MediaType.APPLICATION_JSON_VALUE },
            method = {RequestMethod.POST })
    BillMatchResponse queryInvoiceByBillIds(@ApiParam(value = "请求体") @RequestBody BillMatchSearchModel billMatchSearchModel);

    /**
     * 根据单据规则查询待匹配发票
     * @param billMatchSearchModel 请求体
     * @return BillMatchResponse
     */
    @ApiOperation( value = "根据单据规则查询待匹配发票", response = BillMatchResponse.class, tags = {"BillMatchInvoiceApi" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class) })
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByMatchRule",
            produces = {  MediaType.APPLICATION_JSON_VALUE },
            method = {RequestMethod.POST })
    BillMatchResponse queryInvoiceByMatchRule(@ApiParam(value = "请求体") @RequestBody BillMatchSearchModel billMatchSearchModel);
}
