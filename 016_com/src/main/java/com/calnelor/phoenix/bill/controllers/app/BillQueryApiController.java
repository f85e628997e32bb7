/*
 * REST handlers that query bills for the seller (AR) and purchaser (AP) sides, returning lists,
 * item details, summaries, counts and checks. Most handlers follow one path: billMapper turns the
 * request body into a BillSearchModel, a BusinessBillType code is stamped on it as the user role,
 * and the model is prepared by appUtilComponent.buildModel, buildModelSimple or the static
 * AppUtilComponent.convertGroupsToMainAndItem. The handler then logs the model as JSON and hands
 * it to billQueryService. Where a handler prepares the model, it sets the role first. Service
 * results of type Either are turned into Fail or OK responses, with the left side used as the
 * message. The only shared state is the injected userInfoHolder, which one handler overwrites, and
 * the fixed coopQueryMustFields list used by checkQueryFields.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillPageCountResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchInvoiceRuleRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchRequest;
import com.calnelor.phoenix.bill.client.model.BillStatisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.GetSellerTitleResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderSaveQueryConditionRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.models.CountBillInfoRequest;
import com.calnelor.phoenix.bill.models.QueryBillModel;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.openv2.BillQueryV2Service;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.request.BillMainQueryRequest;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@PhoenixBillApiV1
public class BillQueryApiController {
    /**
     * Logger for this instance; handlers write the prepared search model as JSON here before each
     * query, and some also write the elapsed query time.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BillQueryService billQueryService;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    BillQueryV2Service billQueryV2Service;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private CoordinationService coordinationService;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * The two filter field names that an OPEN_AR request must carry together in its first filter
     * group; checkQueryFields counts distinct matches against this list and needs both of them.
     */
    ArrayList<String> coopQueryMustFields = Lists.newArrayList("purchaserTaxNo", "sellerGroupId");

    @ApiOperation(value = "单据查询头明细模式-AR", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "seller/head-mode/list", produces = {APPLICATION_JSON_VALUE})
    @Deprecated
    public BillResponse getBillListAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // The mapper builds a fresh BillSearchModel from the request body; every later step
        // changes this model and never the request.
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // The AR code is stored as its string form; this call replaces any role the converted
        // model already carried, so the handler alone decides the side.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        // The whole model is serialized on every call, so each query leaves one log line holding
        // its full filter set.
        logger.info("getBillListAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        // The stopwatch starts only after conversion and buildModel, so the logged time covers
        // just the service call.
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillResponse response = billQueryService.getBillList(billSearchModel);
        stopwatch.stop();
        logger.info("getBillListAR 查询耗时:{}", stopwatch.toString());
        return response;
    }

    @ApiOperation(value = "单据查询头明细模式-AP", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "purchase/head-mode/list", produces = {APPLICATION_JSON_VALUE})
    @Deprecated
    public BillResponse getBillListAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // Same path as getBillListAR, but stamped with the AP code and without timing.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillListAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.getBillList(billSearchModel);
    }


    @ApiOperation(value = "单据查询明细模式-AR", notes = "", response = BillDetailResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillDetailResponse.class)})
    @PostMapping("seller/detail-mode/list")
    public BillDetailResponse getBillListByDetailAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillListByDetailAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        Stopwatch stopwatch = Stopwatch.createStarted();
        // Detail mode goes to getBillListByDetail rather than getBillList; the rest of the
        // preparation matches the head-mode handler above.
        BillDetailResponse response = billQueryService.getBillListByDetail(billSearchModel);
        stopwatch.stop();
        logger.info("getBillListByDetailAR 查询耗时:{}", stopwatch.toString());
        return response;
    }

    @ApiOperation(value = "单据查询明细模式-AP", notes = "", response = BillDetailResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillDetailResponse.class)})
    @PostMapping("purchase/detail-mode/list")
    public BillDetailResponse getBillListByDetailAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillListByDetailAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // The AP detail-mode query is not timed, unlike its AR twin.
        return billQueryService.getBillListByDetail(billSearchModel);
    }

    @ApiOperation(value = "单据明细列表-AR", notes = "", response = BillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillItemResponse.class)})
    @PostMapping("seller/head-mode/detail/list")
    @Deprecated
    public BillItemResponse getBillDetailListAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillDetailListAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // Returns item rows through getBillDetailList, the older counterpart of
        // getBillDetailListNew used by the "new" endpoints further down.
        return billQueryService.getBillDetailList(billSearchModel);
    }

    @ApiOperation(value = "单据明细列表-AP", notes = "", response = BillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillItemResponse.class)})
    @PostMapping("purchase/head-mode/detail/list")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillItemResponse getBillDetailListAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillDetailListAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // Uses the same service method as the AR variant; only the role code differs.
        return billQueryService.getBillDetailList(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-头明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("seller/head-mode/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryBillAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("summaryBillAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // The summary comes from summaryBill; summaryBillNew is used instead by the "new" and
        // common summary endpoints.
        return billQueryService.summaryBill(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-工作台单据统计-AR", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("seller/head-mode/workbench/statistics")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse workbenchStatisticsAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // The workbench statistics path sets the role and an APP request source but never calls
        // buildModel, so the model reaches the service as the mapper and these two setters left
        // it.
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        billSearchModel.setRequestSource(RequestSource.APP.value());
        return billQueryService.workbenchStatisticsAR(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-AR/AP", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping("seller/head-mode/count")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillPageCountResponse countBillARAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // 用户角色按uploadSide确定，缺省为AR
        billSearchModel.setUserRole(String.valueOf(ValueEnum.getEnumByValue(BusinessBillType.class, billSearchModel.getUploadSide()).map(BusinessBillType::getCode).orElse(BusinessBillType.AR.getCode())));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("countBillAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        // The count is computed from the model after buildModel; no timing or extra checks apply
        // here.
        return billQueryService.countBill(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-AR/AP", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping("seller/head-mode/countInfo")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillPageCountResponse countBillInfoARAP(@ApiParam(value = "请求体", required = true) @RequestBody CountBillInfoRequest countBillInfoRequest) {
        // The count-info request skips the mapper, role and buildModel steps entirely and goes
        // straight to countBillInfo.
        logger.info("countBillInfoARAP billSearchModel {}", JsonUtils.writeObjectToFastJson(countBillInfoRequest));
        BillPageCountResponse billPageCountResponse = billQueryService.countBillInfo(countBillInfoRequest);
        return billPageCountResponse;
    }

    @ApiOperation(value = "获取选中单据统计信息", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping("seller/head-mode/selected/count")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public Response countSelectedBizorder(@ApiParam(value = "请求体", required = true) @RequestBody BillStatisticsRequest request) {
        // The statistics request is converted like a search request; the role is always AR here,
        // regardless of any uploadSide.
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(request);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);
        // The service gets both the prepared model and the original request, so fields the mapper
        // does not copy can still be read from the request.
        return billQueryService.countSelectedBill(billSearchModel, request);
    }

    @ApiOperation(value = "获取单据统计信息-头明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("purchase/head-mode/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryBillAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // AP head-mode summary: same flow as summaryBillAR apart from the role code.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("summaryBillAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.summaryBill(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("seller/detail-mode/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryByDetailAR(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // Detail-mode summaries are served by summaryByDetail; only the role code separates the AR
        // and AP handlers.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("summaryByDetailAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.summaryByDetail(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("purchase/detail-mode/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryByDetailAP(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("summaryByDetailAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.summaryByDetail(billSearchModel);
    }

    @ApiOperation(value = "根据单号查询单据信息", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/querySalesbillByNo")
    public List<BillMainExt> querySalesbillByBillNo(@RequestBody QueryBillModel model) {
        // Only the sales bill number is taken from the body; any other fields of QueryBillModel
        // are ignored here.
        return billQueryService.querySalesbillByBillNo(model.getSalesbillNo());
    }

    @ApiOperation(value = "根据单号查询单据明细信息", notes = "", response = QueryBillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/querySalesbillItemByNo")
    public QueryBillItemResponse querySalesbillItemByBillNo(@RequestBody QueryBillItemModel model) {
        // The whole model is passed on unchanged; no role or preparation step is applied.
        return billQueryService.querySalesbillItemByBillNo(model);
    }

    @ApiOperation(value = "根据业务单唯一标识查询审批日志", notes = "", response = QueryBillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/queryBill/queryBillAuditLog")
    public Response queryBillAuditLog(@RequestBody AuditBillRequest request) {
        // Audit log lookup passes the request through with no conversion.
        return billQueryService.queryBillAuditLog(request);
    }

    @ApiOperation(value = "单据查询销方头抬信息", notes = "", response = GetSellerTitleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = { "BillQuery" })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = GetSellerTitleResponse.class), })
    @PostMapping(value = "/head-mode/getSellerTitleList", produces = { APPLICATION_JSON_VALUE })
    public GetSellerTitleResponse getSellerTitleList(@RequestBody BillItemUpdateModel billItemUpdateModel) {
        // Seller title lookup passes the update model through directly.
        return billQueryService.getSellerTitleList(billItemUpdateModel);
    }


    @ApiOperation(value = "单据查询头明细模式-AR", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "seller/head-mode/new/list", produces = {APPLICATION_JSON_VALUE})
    public BillResponse getBillListARNew(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // The role is set before branching, so all three preparation paths below see the AR code.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        //根据不同来源 进行不同的逻辑判断
        if (RequestSource.CHANNEL.value().equals(billSearchModelRequest.getRequestSource())){
            // CHANNEL requests use the lighter buildModelSimple in place of buildModel.
            appUtilComponent.buildModelSimple(billSearchModel);
        } else if (RequestSource.OPEN_AR.value().equals(billSearchModelRequest.getRequestSource())) {
            //获取协同业务单据类型不匹配直接返回
            BillResponse billResponse = checkQueryFields(billSearchModelRequest);
            if (billResponse != null){
                // A non-null result means a failed check; it goes back to the caller without a
                // query being run.
                return billResponse;
            }
        } else {
            // Any other source, including a null one, falls through to the full buildModel.
            appUtilComponent.buildModel(billSearchModel);
        }

        logger.info("getBillListAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The "new" list uses getBillHeadList, whereas the older endpoints use getBillList.
        BillResponse response = billQueryService.getBillHeadList(billSearchModel);
        stopwatch.stop();
        logger.info("getBillListAR 查询耗时:{}", stopwatch);
        return response;
    }

    @ApiOperation(value = "根据购销对查询票面信息", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "seller/head-mode/invoice-info-rule/query", produces = {APPLICATION_JSON_VALUE})
    public Response getInvoiceInfoRule(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchInvoiceRuleRequest billSearchModelRequest) {
        // The invoice rule request is mapped to a ConfigRequestModel rather than a search model,
        // and its business bill type is fixed to AR.
        ConfigRequestModel configRequestModel = billMapper.convertBillRequest(billSearchModelRequest);
        configRequestModel.setBusinessBillType(String.valueOf(BusinessBillType.AR.getCode()));
        logger.info("getBillInvoiceInfoRuleAR configRequestModel {}", JsonUtils.writeObjectToFastJson(configRequestModel));
        Stopwatch stopwatch = Stopwatch.createStarted();
        // Elapsed time is logged around this call only.
        Response response = billQueryService.getBillInvoiceInfoRuleList(configRequestModel);
        stopwatch.stop();
        logger.info("getBillInvoiceInfoRuleAR 查询耗时:{}", stopwatch);
        return response;
    }

    @Nullable
    private BillResponse checkQueryFields(BillSearchRequest billSearchModelRequest) {
        //获取协同业务单据类型不匹配直接返回
        if (CollectionUtils.isEmpty(billSearchModelRequest.getGroups())){
            BillResponse billResponse = new BillResponse();
            billResponse.setCode(BaseResponse.Fail);
            billResponse.setMessage("groups不能为空");
            return billResponse;
        }
        // Only the first group is inspected, and duplicates are collapsed. For example, a group
        // holding purchaserTaxNo twice and no sellerGroupId gives a distinct count of 1 and fails;
        // a group holding both names gives 2.
        long count = billSearchModelRequest.getGroups().get(0).stream().map(f -> f.getFieldName()).filter(fieldName -> coopQueryMustFields.contains(fieldName)).distinct().count();
        // Fewer than two means at least one of the required fields is missing from the first
        // group.
        if (count < 2){
            BillResponse billResponse = new BillResponse();
            billResponse.setCode(BaseResponse.Fail);
            billResponse.setMessage("groups中 purchaserTaxNo, sellerGroupId必须同时存在");
            return billResponse;
        }
        // The count check has already shown that a sellerGroupId filter exists, so findFirst finds
        // one. Its first value is parsed as a long through toString, so both numeric and string
        // values are accepted.
        Long sellerGroupId = Long.parseLong(billSearchModelRequest.getGroups().get(0).stream()
                .filter(f -> "sellerGroupId".equals(f.getFieldName())).findFirst().get().getValue().get(0).toString());
        // The same lookup backs queryRevertBillTypeList; here it is keyed by the seller group id
        // taken from the filter.
        Either<String, String> revertBillTypeList = coordinationService.getRevertBillTypeList(sellerGroupId);
        if (revertBillTypeList.isLeft()){
            BillResponse billResponse = new BillResponse();
            billResponse.setCode(BaseResponse.Fail);
            // The left side of the Either is passed through unchanged as the failure message.
            billResponse.setMessage(revertBillTypeList.getLeft());
            return billResponse;
        }
        // The right side is a comma-separated list, and entries are compared exactly as written
        // with no trimming. For example, "A,B" matches a billType of "B", but "A, B" does not,
        // because its second entry is " B". A null billType never matches.
        boolean b = Arrays.stream(revertBillTypeList.get().split(",")).anyMatch(f -> f.equals(billSearchModelRequest.getBillType()));
        if (!b){
            BillResponse billResponse = new BillResponse();
            billResponse.setCode(BaseResponse.Fail);
            // The message includes the full allowed list so the caller can see which bill types
            // the seller accepts.
            billResponse.setMessage("该销方不支持该单据类型,授权业务单类型为【" + revertBillTypeList.get() + "】");
            return billResponse;
        }
        // Null signals that every check passed.
        return null;
    }


    @ApiOperation(value = "单据查询头明细模式-AP", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "purchase/head-mode/new/list", produces = {APPLICATION_JSON_VALUE})
    public BillResponse getBillListAPNew(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // AP head list using the newer getBillHeadList, with standard buildModel preparation and
        // no source-specific checks.
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillListAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.getBillHeadList(billSearchModel);
    }


    @ApiOperation(value = "获取单据统计信息-头明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("seller/head-mode/new/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryBillARNew(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        //根据不同来源 进行不同的逻辑判断
        if (RequestSource.OPEN_AR.value().equals(billSearchModelRequest.getRequestSource())) {
            //获取协同业务单据类型不匹配直接返回
            BillResponse billResponse = checkQueryFields(billSearchModelRequest);
            if (billResponse != null){
                // checkQueryFields returns a BillResponse, so its code and message are copied into
                // a summary response of the type this endpoint returns.
                BillSummaryResponse billSummaryResponse = new BillSummaryResponse();
                billSummaryResponse.setCode(billResponse.getCode());
                billSummaryResponse.setMessage(billResponse.getMessage());
                return billSummaryResponse;
            }
        }
        // The role and buildModel are applied only after the optional check has passed.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        appUtilComponent.buildModel(billSearchModel);

        logger.info("summaryBillAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // Served by summaryBillNew, matching the "new" list endpoints.
        return billQueryService.summaryBillNew(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-头明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("purchase/head-mode/new/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryBillAPNew(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        // AP "new" summary, without the OPEN_AR check used by the AR handler.
        appUtilComponent.buildModel(billSearchModel);

        logger.info("summaryBillAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.summaryBillNew(billSearchModel);
    }

    @ApiOperation(value = "单据明细列表-AR", notes = "", response = BillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillItemResponse.class)})
    @PostMapping("seller/head-mode/detail/new/list")
    public BillItemResponse getBillDetailListARNew(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        // buildModel runs before the group swap below, so the holder still holds the caller's
        // original group while buildModel runs.
        appUtilComponent.buildModel(billSearchModel);

        // This reads the source from the converted model, whereas the other handlers in this file
        // read it from the request.
        if (RequestSource.OPEN_AR.value().equals(billSearchModel.getRequestSource())){
            UserInfo userInfo = userInfoHolder.get();
            if (null != billSearchModelRequest.getSellerGroupId()){
                // For OPEN_AR, a seller group id in the request replaces the group id of the
                // current user; without one, the user info is stored back unchanged.
                userInfo.setGroupId(billSearchModelRequest.getSellerGroupId());
            }
            // The changed user info is put back into the holder so that later calls on this
            // request, including getBillDetailListNew, work under that group.
            userInfoHolder.put(userInfo);
        }
        logger.info("getBillDetailListAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // Item rows for the "new" endpoints come from getBillDetailListNew.
        return billQueryService.getBillDetailListNew(billSearchModel);
    }

    @ApiOperation(value = "单据明细列表-AP", notes = "", response = BillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillItemResponse.class)})
    @PostMapping("purchase/head-mode/detail/new/list")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillItemResponse getBillDetailListAPNew(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        // AP item list with standard preparation; no user info swap is done on this side.
        appUtilComponent.buildModel(billSearchModel);

        logger.info("getBillDetailListAP billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.getBillDetailListNew(billSearchModel);
    }

    /**
     * 支持按照 标准AP接口参数模型返参
     */
    @ApiOperation(value = "单据明细列表-AP-common", notes = "", response = BillItemResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillItemResponse.class)})
    @PostMapping("purchase/head-mode/detail/common/list")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillItemResponse getBillDetailListAPCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // The AR role is chosen only when the filter groups mark an AR user and the bill status
        // equals the CONFIRMING catalog value as a string; any other combination, including a null
        // status, gives AP.
        if (adapterToBizorderProperties.isArUserRole(billSearchModelRequest.getGroups()) && StringUtils.equals(billSearchModelRequest.getBillStatus(), String.valueOf(SalesBillCatalog.CONFIRMING.value()))){
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        } else {
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        }
        // The source is fixed to STANDARD_AP whatever the request said, so later service logic
        // sees this source.
        billSearchModel.setRequestSource(RequestSource.STANDARD_AP.value());
        // Common endpoints prepare the model with the static group converter instead of the
        // instance buildModel.
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        logger.info("getBillDetailListAP common billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        return billQueryService.getBillDetailListNew(billSearchModel);
    }

    @ApiOperation(value = "获取单据统计信息-头明细模式-AP-common", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("purchase/head-mode/common/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryBillAPCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // The summary's role depends on the group check alone, with no bill status condition,
        // unlike the common list handlers; the flag is kept for the key conversion below.
        boolean isArUuserRole = adapterToBizorderProperties.isArUserRole(billSearchModelRequest.getGroups());
        if (isArUuserRole){
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        }else {
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        }
        // This summary marks the source as OPEN, while the detail-mode common summary uses
        // STANDARD_AP.
        billSearchModel.setRequestSource(RequestSource.OPEN.value());
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        logger.info("summaryBillAP common billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        BillSummaryResponse billSummaryResponse =  billQueryService.summaryBillNew(billSearchModel);
        // The result is logged before its keys are converted, so the log shows the service's
        // original summary keys.
        logger.info("summaryBillAP common result {}", JsonUtils.writeObjectToFastJson(billSummaryResponse));
        //按角色转换汇总的key
        billQueryService.convertSumTab(billSummaryResponse, isArUuserRole);

        return billSummaryResponse;
    }

    /**
     * 支持按照 标准AP接口参数模型返参
     */
    @ApiOperation(value = "获取单据统计信息-明细模式-AP-common", notes = "", response = BillSummaryResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class)})
    @PostMapping("purchase/detail-mode/common/summary")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillSummaryResponse summaryBillDetailAPCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // Logs the raw request through its toString before conversion, in addition to the JSON of
        // the prepared model below.
        logger.info("billSearchModelRequest: {}", billSearchModelRequest);
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        boolean isArUuserRole = adapterToBizorderProperties.isArUserRole(billSearchModelRequest.getGroups());
        if (isArUuserRole){
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        }else {
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        }
        // The detail-mode common summary uses STANDARD_AP as its source, and the head-mode one
        // uses OPEN.
        billSearchModel.setRequestSource(RequestSource.STANDARD_AP.value());
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        logger.info("summaryByDetailAR billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // summaryByDetail serves this common endpoint as it does the AR/AP detail summaries; only
        // the key conversion below is added.
        BillSummaryResponse response = billQueryService.summaryByDetail(billSearchModel);
        //按角色转换汇总的key
        billQueryService.convertSumTab(response, isArUuserRole);
        return response;
    }

    @ApiOperation(value = "单据查询头明细模式-AP-common", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(value = "purchase/head-mode/common/list", produces = {APPLICATION_JSON_VALUE})
    public BillResponse getBillListAPCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // Same role rule as the other common list handlers: AR only when the groups mark an AR
        // user and the status is CONFIRMING.
        if (adapterToBizorderProperties.isArUserRole(billSearchModelRequest.getGroups()) && StringUtils.equals(billSearchModelRequest.getBillStatus(), String.valueOf(SalesBillCatalog.CONFIRMING.value()))){
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        } else {
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        }
        //追加查询结算单号 start
        Long groupId = userInfoHolder.get().getGroupId();
        // The model's source is overwritten to OPEN, so the settlement check below has to read the
        // source from the original request instead.
        billSearchModel.setRequestSource(RequestSource.OPEN.value());
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        logger.info("getBillListAP common billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // The bill heads are loaded first; settlement numbers are then attached to the returned
        // rows in place.
        BillResponse response = billQueryService.getBillHeadList(billSearchModel);

        // Settlement numbers are added only when the caller sent STANDARD_AP and the response
        // carries a result.
        if (StringUtils.equals(billSearchModelRequest.getRequestSource(), RequestSource.STANDARD_AP.value())
             && response.getResult() != null){
            // Collects the salesbill id of each returned row so that one lookup covers the whole
            // page.
            List<Long> billIds = response.getResult().getList().stream().map(OrdSalesbillVO::getSalesbillId).collect(Collectors.toList());
            // The lookup maps salesbill id to a settlement number within the current group.
            Map<Long, String> map = billQueryService.queryTagertBillIdById(billIds, groupId);
            response.getResult().getList().forEach(f -> {
                // Rows whose id has no entry in the map get a null settlement number.
                f.setSettlementNo(map.get(f.getSalesbillId()));
            });
        }
        //追加查询结算单号 end
        return response;
    }

    @ApiOperation(value = "检查-AP-common", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/check/common/bill", produces = { APPLICATION_JSON_VALUE })
    public Response checkBillCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        // The window ends 90 days before today. For example, a window that is not clamped spans
        // from 365 days back to 90 days back, which is 275 days.
        Long endTime = DateUtil.getBeforeDateTimeByDay(DateUtil.toDateStr10(new Date()), 90);
        //最早查询到2024年1月1日
        Long startTime = DateUtil.getBeforeDateTimeByDay(DateUtil.toDateStr10(new Date()), 365);
        // If 365 days back falls before the fixed floor date, the start is raised to that floor,
        // which can shorten or empty the window.
        if (startTime < DateUtil.getCurrentDateTime("2024-01-01")){
            startTime = DateUtil.getCurrentDateTime("2024-01-01");
        }
        // createTime becomes a single pair [start, end] wrapped in an outer list, and it replaces
        // anything the caller sent.
        billSearchModelRequest.setCreateTime(Lists.newArrayList(Lists.newArrayList(startTime, endTime)));
        //金额小于0，只查询需要的组的条件
        List<SearchFilter> filters = new ArrayList<>();
        // The caller's groups are replaced below by one rebuilt group holding the amount filter
        // and, at most, four copied filters.
        List<List<SearchFilter>> groups = new ArrayList<>();
        // The range has an open lower end and 0 as its upper end, restricting the check to bills
        // whose tax-inclusive amount is at most 0, or below it depending on how the range is
        // applied.
        SearchFilter search = new SearchFilter("amountWithTax", Lists.newArrayList(null, 0), Operator.range);
        // The amount filter is placed in field group 0, the only group the rebuilt request
        // contains.
        search.setFieldGroupIndex(0);
        filters.add(search);

        // From the caller's first group, only purchaserGroupId, sellerTaxNo, makeoutStatus and
        // purchaserName are carried over, each at most once; all other filters and groups are
        // dropped.
        if (CollectionUtils.isNotEmpty(billSearchModelRequest.getGroups())){
            List<SearchFilter> searchFilterList = billSearchModelRequest.getGroups().get(0);
            Optional<SearchFilter> purchaserGroupIdOpt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "purchaserGroupId")).findFirst();
            if (purchaserGroupIdOpt.isPresent()){ filters.add(purchaserGroupIdOpt.get());}
            Optional<SearchFilter> sellerTaxNodOpt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "sellerTaxNo")).findFirst();
            if (sellerTaxNodOpt.isPresent()){ filters.add(sellerTaxNodOpt.get());}
            Optional<SearchFilter> makeoutStatusOpt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "makeoutStatus")).findFirst();
            if (makeoutStatusOpt.isPresent()){ filters.add(makeoutStatusOpt.get());}
            Optional<SearchFilter> purchaserNameOpt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "purchaserName")).findFirst();
            if (purchaserNameOpt.isPresent()){ filters.add(purchaserNameOpt.get());}
        }
        // The single rebuilt group is the only one the request keeps.
        groups.add(filters);
        // The request itself is changed before conversion, so the mapper sees the new time window
        // and the reduced filters.
        billSearchModelRequest.setGroups(groups);

        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // The role comes from uploadSide with no AR fallback, unlike countBillARAP.
        BusinessBillType businessBillType = ValueEnum.getEnumByValue(BusinessBillType.class, billSearchModel.getUploadSide()).get();
        billSearchModel.setUserRole(String.valueOf(businessBillType.getCode()));
        // The source is fixed to OPEN, and the groups are then split by the static converter
        // instead of buildModel.
        billSearchModel.setRequestSource(RequestSource.OPEN.value());
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        logger.info("getBillListAP common billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        // The purchaser group id is taken from the rebuilt groups, which hold the copied
        // purchaserGroupId filter if the caller sent one.
        Long purchaserGroupId = adapterToBizorderProperties.getPurchaserGroupIdCondition(billSearchModelRequest.getGroups());
        // When no purchaser group id is found, 0 is passed to the service in place of null.
        return billQueryService.checkCommonBill(billSearchModel, purchaserGroupId == null? 0L: purchaserGroupId);
    }

    /**
     * 支持按照 标准AP接口参数模型返参
     */
    @ApiOperation(value = "单据查询明细模式-AP-common", notes = "", response = BillDetailResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillDetailResponse.class)})
    @PostMapping("purchase/detail-mode/common/list")
    public BillDetailResponse getBillDetailsAPCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(billSearchModelRequest);
        // Same AR/AP role rule as the other common list handlers, keyed on the groups and
        // CONFIRMING status.
        if (adapterToBizorderProperties.isArUserRole(billSearchModelRequest.getGroups()) && StringUtils.equals(billSearchModelRequest.getBillStatus(), String.valueOf(SalesBillCatalog.CONFIRMING.value()))){
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        } else {
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        }
        billSearchModel.setRequestSource(RequestSource.STANDARD_AP.value());
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        logger.info("getBillDetailsAPCommon billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchModel));

        // Detail-mode listing through getBillListByDetail, with the source marked STANDARD_AP.
        BillDetailResponse billDetailResponse = billQueryService.getBillListByDetail(billSearchModel);
        return billDetailResponse;
    }

    /**
     * 支持按照 标准AP接口参数模型返参
     */
    @ApiOperation(value = "获取选中单据统计信息-AP-common", notes = "", response = BillResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping("purchase/head-mode/selected/count")
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public Response countSelectedAPCommon(@ApiParam(value = "请求体", required = true) @RequestBody BillStatisticsRequest request) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchRequest(request);
        // The selected-count variant applies the same role rule to the statistics request.
        if (adapterToBizorderProperties.isArUserRole(request.getGroups()) && StringUtils.equals(request.getBillStatus(), String.valueOf(SalesBillCatalog.CONFIRMING.value()))){
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        } else {
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        }
        billSearchModel.setRequestSource(RequestSource.STANDARD_AP.value());
        AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);
        // Both the prepared model and the original request go to countSelectedAPBill, mirroring
        // countSelectedBizorder.
        return billQueryService.countSelectedAPBill(billSearchModel, request);
    }

    @ApiOperation(value = "业务单批量查询", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/queryBatch", produces = {APPLICATION_JSON_VALUE})
    public BizOrderPageV2Response queryBatch(@RequestBody BizOrderPageQueryRequest request) {
        // The v2 batch query hands the request straight to the v2 service with no role or
        // preparation step.
        return billQueryV2Service.queryBizOrdersByCondition(request);
    }

    @ApiOperation(value = "根据流水号获取查询条件", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询结果", response = Response.class)})
    @GetMapping(value = "/query-condition/{serialNo}", produces = { APPLICATION_JSON_VALUE })
    public Response<BizOrderSaveQueryConditionRequest>  getConditionBySerialNo(
            @ApiParam(value = "流水号") @PathVariable String serialNo
    ){
        // A left result becomes a Fail response carrying the message and no data; a right result
        // is returned as OK with the saved query condition.
        Either<String, BizOrderSaveQueryConditionRequest> eitherResult= billQueryV2Service.queryConditionBySerialNo(serialNo);
        if(eitherResult.isLeft()){
            return Response.from(Response.Fail,eitherResult.getLeft(),null);
        }
        return Response.from(Response.OK,"成功",eitherResult.get());
    }

    @ApiOperation(value = "根据租户Id获取反向协同业务单类型", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillQuery"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询结果", response = Response.class)})
    @GetMapping(value = "/query-revert-billl-type/{tenantId}", produces = { APPLICATION_JSON_VALUE })
    public Response<String>  queryRevertBillTypeList(
            @ApiParam(value = "租户Id") @PathVariable Long tenantId
    ){
        // Looks up the allowed reverse-coordination bill types by tenant id, with the same service
        // call that checkQueryFields makes using a seller group id.
        Either<String, String> eitherResult= coordinationService.getRevertBillTypeList(tenantId);
        if(eitherResult.isLeft()){
            return Response.from(Response.Fail,eitherResult.getLeft(),null);
        }
        return Response.from(Response.OK,"成功",eitherResult.get());
    }

    //----------------------------示例客户适配-----------------------------
    @ApiOperation(value = "示例客户适配-单据头信息查询适配",
            notes = "",
            response = com.calnelor.receipt.vo.response.Response.class,
            authorizations = {@Authorization(value = "x-access-token")},
            tags={ "BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = com.calnelor.receipt.vo.response.Response.class)
    })
    @PostMapping(value = "seller/{tenantId}/adapter/mains/list", produces = { APPLICATION_JSON_VALUE })
    public com.calnelor.receipt.vo.response.Response<List<BillMain>> queryBills(@PathVariable String tenantId,
                                               @RequestBody BillMainQueryRequest queryRequest){

        // The tenant id from the path and the query body go to the service; a right result becomes
        // ok with the bill heads, and a left one becomes failed with its message.
        Either<String, List<BillMain>> eitherResult = billQueryService.queryBills(tenantId, queryRequest);
        if(eitherResult.isRight()){
            return com.calnelor.receipt.vo.response.Response.ok("查询成功.",eitherResult.get());
        }else{
            return com.calnelor.receipt.vo.response.Response.failed(eitherResult.getLeft());
        }
    }

    @ApiOperation(value = "示例客户适配-根据明细主键集合查询明细信息",
            notes = "",
            authorizations = {@Authorization(value = "x-access-token")},
            tags={ "BillQuery"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = com.calnelor.receipt.vo.response.Response.class)
    })
    @PostMapping(value = "seller/{tenantId}/adapter/items/list",produces = { APPLICATION_JSON_VALUE })
    public com.calnelor.receipt.vo.response.Response<List<BillItem>> queryBillItems(@PathVariable String tenantId, @RequestBody @ApiParam(value = "明细主键集合",type = "Long") List<Long> itemIds){

        // Item ids from the body are looked up for the tenant in the path, and the Either is
        // mapped to ok or failed in the same way as queryBills.
        Either<String, List<BillItem>> eitherResult = billQueryService.queryBillItem(tenantId,itemIds);

        if(eitherResult.isRight()){
            return com.calnelor.receipt.vo.response.Response.ok("查询成功.",eitherResult.get());
        }else{
            return com.calnelor.receipt.vo.response.Response.failed(eitherResult.getLeft());
        }
    }

}
