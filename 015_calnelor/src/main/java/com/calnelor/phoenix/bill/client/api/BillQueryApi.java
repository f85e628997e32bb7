/*
 * Declares the HTTP contract of the bill query service as a Spring-annotated interface. Each
 * method is mapped to a path, almost always POST with a JSON body bound through @RequestBody.
 * Swagger annotations record each operation's description, documented return type and the token
 * headers it expects. The methods cover searches driven by BillSearchModel in head or detail mode,
 * lookups of bill mains and items by ID lists or bill numbers, export counting and paging, and
 * lookups tied to merged bills and red-letter confirmations. Nothing in the interface imposes an
 * order of calls or shared state. Return shapes differ: some wrap data in Response<...>, others
 * return a bare List or a dedicated response class, so each caller must unwrap per method.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillCountRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSituationDto;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillExportCountDto;
import com.calnelor.phoenix.bill.client.model.QueryBillExportCountRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemBySortedIdsRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.QueryItemConditionData;
import com.calnelor.phoenix.bill.client.model.QueryMainConditionData;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Groups the interface under the BillQuery tag; the two bill-history methods override this with
 * the BillHistory tag.
 */
@Api(value = "BillQuery", description = "the BillQuery API")
public interface BillQueryApi {

    /**
     * Head-mode search. The same BillSearchModel is also accepted by the detail-mode list, the
     * head-mode detail list, both summary endpoints and both combination-condition lists, so one
     * filter object can be reused across all of them.
     */
    @ApiOperation(value = "单据查询头明细模式", notes = "",
            response = BillResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "/head-mode/list", produces = "application/json")
    BillResponse getBillList(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);


    /**
     * Counts original invoice numbers and codes; the result element is the nested BlueInvoiceInfo
     * of BillCountRequest itself, so request and response share that model. Swagger lists both the
     * access token and the operation token here.
     */
    @ApiOperation(value = "统计原发票号码代码", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/bill/new-count")
    Response<List<BillCountRequest.BlueInvoiceInfo>> countBillInfo(
            @ApiParam(value = "请求体", required = true) @RequestBody final BillCountRequest request);

    /**
     * Turns a BillRequest of query conditions into a SearchModelResponse under the export path;
     * the result is a dedicated class rather than the Response wrapper.
     */
    @ApiOperation(value = "由查询条件获取searchModel", notes = "",
            response = SearchModelResponse.class, authorizations = {
            @Authorization(value = "x-access-token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SearchModelResponse.class)})
    @PostMapping("/export/searchModel")
    SearchModelResponse getSearchModelResponse(
            @ApiParam(value = "请求体", required = true) @RequestBody final BillRequest request);

    /**
     * The body is a bare JSON array of bill IDs, for example [101, 102], and the result is a bare
     * list rather than a Response wrapper.
     */
    @ApiOperation(value = "根据salesbillIds查询单据主信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/querySalesbillMainByIds")
    List<UploadBillMain> querySalesbillMainByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds);

    /**
     * Item counterpart of querySalesbillMainByIds with the same ID-array body; main and item
     * records for one set of IDs come from two separate calls.
     */
    @ApiOperation(value = "根据salesbillIds查询单据明细信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/querySalesbillItemByIds")
    List<UploadBillItems> querySalesbillItemByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds);

    /**
     * Unlike the raw ID-array endpoints, the IDs here arrive inside a QueryBillByIdRequest, and
     * the list is wrapped in Response.
     */
    @ApiOperation(value = "根据业务单明细Id查询明细信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/getBillItemInfoByIds")
    Response<List<BillItemInfo>> getBillItemInfoByIds(@ApiParam(value = "请求体", required = true) @RequestBody QueryBillByIdRequest request);

    /**
     * Takes the same QueryBillByIdRequest as getBillItemInfoByIds, so one request object can fetch
     * both main and item records.
     */
    @ApiOperation(value = "根据业务单Id查询主信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/getBillMainInfoByIds")
    Response<List<BillMainExt>> getBillMainInfoByIds(@ApiParam(value = "请求体", required = true) @RequestBody QueryBillByIdRequest request);

    /**
     * Lookup by bill number through QueryBillModel; returns a bare list of the same BillMainExt
     * element type that getBillMainInfoByIds and queryMains wrap in Response.
     */
    @ApiOperation(value = "根据单号查询单据信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/querySalesbillByNo")
    List<BillMainExt> querySalesbillByBillNo(@ApiParam(value = "请求体", required = true) @RequestBody QueryBillModel queryBillModel);


    @ApiOperation(value = "查询合并后单据号码(进项模块调用)", notes = "",
            response = TargetBillNoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillHistory"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = TargetBillNoResponse.class)})
    @RequestMapping(value = "/bill-history/queryTargetBillNo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    TargetBillNoResponse queryTargetBillNo(@ApiParam(value = "原单ID") @RequestBody TargetBillNoRequest request);


    /**
     * Described as a test endpoint that increments a Prometheus counter; it takes a JSON string
     * array and returns TargetBillNoResponse.
     */
    @ApiOperation(value = "测试增加prometheus计数器", notes = "",
            response = TargetBillNoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillHistory"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = TargetBillNoResponse.class)})
    @RequestMapping(value = "/bill-history/addPromBillUploadTotal",
            produces = {"application/json"},
            method = RequestMethod.POST)
    TargetBillNoResponse addPromBillUploadTotal(@ApiParam(value = "参数") @RequestBody String[] params);


    /**
     * Item counterpart of querySalesbillByBillNo, taking a QueryBillItemModel and returning its
     * own QueryBillItemResponse type.
     */
    @ApiOperation(value = "根据单号查询单据明细信息", notes = "",
            response = QueryBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/querySalesbillItemByNo")
    QueryBillItemResponse querySalesbillItemByBillNo(@ApiParam(value = "请求体", required = true) @RequestBody QueryBillItemModel queryBillItemModel);

    /**
     * 根据业务单号查询删除状态的明细
     */
    @ApiOperation(value = "根据业务单号查询删除状态的明细", notes = "",
            response = BillDetailListResponse.class,
            authorizations = {@Authorization(value = "X-Access-Token")},
            tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response",
            response = BillDetailListResponse.class)})
    @PostMapping(value = "/bill/queryDeletedItemsByBillId")
    BillDetailListResponse queryDeletedItemsByBillId(@ApiParam(value = "业务单ID") @RequestBody GetBillItemsListRequest getBillItemsListRequest);


    /**
     * 根据结算单号查询源业务单删除状态的明细
     */
    @ApiOperation(value = "根据结算单号查询源业务单删除状态的明细", notes = "",
            response = BillDetailListResponse.class,
            authorizations = {@Authorization(value = "X-Access-Token")},
            tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response",
            response = BillDetailListResponse.class)})
    @PostMapping(value = "/bill/querySourceDeletedItemsByNewBillId")
    BillDetailListResponse querySourceDeletedItemsByNewBillId(@ApiParam(value = "业务单ID") @RequestBody GetBillItemsListRequest getBillItemsListRequest);


    @PostMapping(value = "/detail-mode/list", produces = "application/json")
    BillDetailResponse getBillListByDetail(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);

    /**
     * Items of head-mode results, returned as BillItemResponse from the same BillSearchModel.
     */
    @PostMapping(value = "/head-mode/detail/list", produces = "application/json")
    BillItemResponse getBillDetailList(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);

    /**
     * Head-mode totals; it shares BillSummaryResponse with the detail-mode summary, so callers can
     * read totals from either mode the same way.
     */
    @PostMapping(value = "/head-mode/summary", produces = "application/json")
    BillSummaryResponse summaryBill(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);

    /**
     * Detail-mode counterpart of summaryBill with the same request and result types.
     */
    @PostMapping(value = "/detail-mode/summary", produces = "application/json")
    BillSummaryResponse summaryByDetail(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);

    /**
     * Head-mode list that also returns combination information. It spells the header
     * X-Access-Token; HTTP header names are case-insensitive, so this matches the lowercase
     * spelling used elsewhere.
     */
    @ApiOperation(value = "单据查询头模式包含组合信息", notes = "",
            response = BillWithCombResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillWithCombResponse.class)})
    @PostMapping(value = "/head-mode/listWithCombCondition", produces = "application/json")
    BillWithCombResponse getBillListWithCombCondition(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);


    /**
     * Detail-mode counterpart of getBillListWithCombCondition, returning
     * BillDetailWithCombResponse.
     */
    @ApiOperation(value = "单据查询明细模式包含组合信息", notes = "",
            response = BillDetailWithCombResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillDetailWithCombResponse.class)})
    @PostMapping(value = "/detail-mode/listWithCombCondition", produces = "application/json")
    BillDetailWithCombResponse getBillListByDetailWithCombCondition(@ApiParam(value = "请求体", required = true) @RequestBody final BillSearchModel searchModel);


    /**
     * The result is a Map keyed by Long holding a list per key, so several original item records
     * can come back under one key.
     */
    @ApiOperation(value = "根据业务单明细Id查询原始业务单明细信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/getOriginBillItemByIds")
    Response<Map<Long, List<BillItemInfo>>> getOriginBillItemByIds(
            @ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds);


    /**
     * Returns the same BillResponse as the head-mode list, but filters through
     * BillMainQueryCondition instead of BillSearchModel.
     */
    @ApiOperation(value = "单据业务单主信息", notes = "",
            response = BillResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "/head-mode/get-bill-main-by-condition", produces = "application/json")
    BillResponse getBillListByCondition(
            @ApiParam(value = "请求体", required = true) @RequestBody final BillMainQueryCondition condition);


    /**
     * Takes the same BillMainQueryCondition as getBillListByCondition but yields only target bill
     * numbers as strings inside Response.
     */
    @ApiOperation(value = "根据原业务单查询目标业务单集合", notes = "",
            response = BillResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bill/getTargetBillNos", produces = "application/json")
    Response<List<String>> getTargetBillNos(
            @ApiParam(value = "请求体", required = true) @RequestBody final BillMainQueryCondition condition);

    /**
     * Maps auto-merged bill IDs back to the IDs they were merged from. The result is one flat
     * list, so it does not record which input ID each original belongs to.
     */
    @ApiOperation(value = "自动合并单据Id查合并前单据Id", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/bill/queryOriginalBillIdByAutoBillId",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<List<Long>> queryOriginalBillIdByAutoBillId(@RequestBody final List<Long> billIds);

    /**
     * The only GET endpoint here; it takes no body or parameters and returns a list of tenant IDs.
     */
    @ApiOperation(value = "获取适配租户列表", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/bill/adapter/tenantIds",
            produces = {"application/json"},
            method = RequestMethod.GET)
    Response<List<Long>> adapterTenantIds();

    @ApiOperation(value = "查询主信息", notes = "", response = Response.class,
            authorizations = { @Authorization(value = "x-access-token")
            }, tags={ "BillQuery"})
   @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/query-mains",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response<List<BillMainExt>> queryMains( QueryMainConditionData condition);
   
   /**
    * Item counterpart of queryMains, returning BillItemExt records for a QueryItemConditionData.
    */
   @ApiOperation(value = "查询明细信息", notes = "", response = Response.class,
            authorizations = { @Authorization(value = "x-access-token")
            }, tags={ "BillQuery"})
   @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/query-items",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response<List<BillItemExt>> queryItemsByCondition( QueryItemConditionData condition);



    /**
     * Takes a JSON array of bill IDs and returns vehicle records wrapped in Response.
     */
    @ApiOperation(value = "根据业务单明细Id查询原始业务单明细信息", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/bill/getVehicleInfoByBillIds")
    Response<List<VehicleVo>> getVehicleInfoList(
            @ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds);

    /**
     * Counts export rows for a QueryBillExportCountRequest. queryExportBillByCondition accepts the
     * same request class, so one request can be sent to both.
     */
    @ApiOperation(value = "查询导出数量", notes = "",
            response = SearchModelResponse.class, authorizations = {
            @Authorization(value = "x-access-token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SearchModelResponse.class)})
    @PostMapping("/export/count")
    Response<QueryBillExportCountDto> getExportCount(
            @ApiParam(value = "请求体", required = true) @RequestBody final QueryBillExportCountRequest request);


    /**
     * Returns a ResPageList page of OrdSalesbillVO rows for export, wrapped in Response.
     */
    @ApiOperation(value = "mysql查询导出的业务单", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = "BillQuery")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/export/list",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<ResPageList<OrdSalesbillVO>> queryExportBillByCondition(@RequestBody final QueryBillExportCountRequest request);


    /**
     * Fetches export item rows for an ID set that the path and request type describe as already
     * sorted. The result is a plain list of OrdSalesbillItemVO.
     */
    @ApiOperation(value = "根据排序好的id集合查询明细", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token"), @Authorization(value = "x-operation-token")},
            tags = {"BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/export/details/by-sorted-ids",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<List<OrdSalesbillItemVO>> queryDetailsBySortedIds(@RequestBody QueryBillItemBySortedIdsRequest request);


    /**
     * Looks up red-letter confirmations matched to bills by their primary keys. The element type
     * RedConfirmationData comes from the redletter models package rather than the bill client
     * models.
     */
    @ApiOperation(value = "根据单据主键集合查询已匹配红字确认单", notes = "", response = BillMatchResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)})
    @RequestMapping(value = "/billMatchRedLetter/queryRedLetter",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<List<RedConfirmationData>> queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody final BillMatchSearchModel searchModel);


    /**
     * Declares no Authorization in its Swagger annotations. Request and result are nested types of
     * BillSituationDto, and the result is returned bare.
     */
    @ApiOperation(value = "查询单据开具情况"
            , response = BillSituationDto.ResponseDto.class)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = BillSituationDto.ResponseDto.class)})
    @RequestMapping(value = "/query-bill-situation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillSituationDto.ResponseDto queryBillSituation(@RequestBody BillSituationDto.RequestDto request);

}
