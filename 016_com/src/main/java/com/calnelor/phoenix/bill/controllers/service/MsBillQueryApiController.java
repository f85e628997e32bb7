/*
 * Serves the bill query operations of the bill client API by handing each request to
 * BillQueryService or, for several lookups, to QueryAdapter. Those routed methods first ask
 * AdapterToBizorderProperties whether the adapter is open for the current user taken from
 * UserInfoHolder. When it is open, they return the adapter's answer; otherwise they fall back to
 * the local service or data services. Where a seller group filter is needed, it is derived from
 * the same current user, and null is passed when there is no user or no positive group id.
 * Operations this service version does not offer answer with a failed response carrying a fixed
 * message.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.BillQueryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillCountRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSituationDto;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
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
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.converters.BizOrderToViewConverter;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemVehicleDataService;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillQueryApiController implements BillQueryApi {

    /**
     * Declared by the bill client for a later version of this service; neither controller set
     * here nor any service has this operation, so the call is answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";

    /**
     * Used only by the red-letter confirmation lookup.
     */
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;

    /**
     * Default target of most operations, and the fallback for every adapter-routed method when the
     * adapter is closed for the current user.
     */
    @Autowired
    BillQueryService billQueryService;

    /**
     * Reads bill items by id with an optional seller group id; used only in the non-adapter branch
     * of querySalesbillItemByIds.
     */
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Reads bill mains by id with an optional seller group id; used only in the non-adapter branch
     * of querySalesbillMainByIds.
     */
    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * Turns the entities read by the two data services into the UploadBillMain and UploadBillItems
     * views returned to callers.
     */
    @Autowired
    private BizOrderToViewConverter bizOrderToViewConverter;

    /**
     * Source of the current user for both the adapter decision and the seller group id; each
     * method calls get() again rather than keeping the user.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Reads vehicle rows for getVehicleInfoList, which orderMapper then converts to VehicleVo.
     */
    @Autowired
    private BizOrderItemVehicleDataService bizOrderItemVehicleDataService;

    @Autowired
    private OrderMapper orderMapper;

    /**
     * Alternative backend that answers the routed lookups whenever the adapter switch is open for
     * the current user.
     */
    @Autowired
    QueryAdapter queryAdapter;

    /**
     * Per-user switch that decides between queryAdapter and the local path; it also holds the
     * tenant id lists merged by adapterTenantIds.
     */
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;


    /**
     * 获取单据列表
     *
     * @param billSearchModel 单据列表查询model
     * @return 单据主体列表查询结果
     */
    @Override
    public BillResponse getBillList(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        // No adapter check here, so head-list searches always go to the local service, whatever
        // the switch says.
        return billQueryService.getBillHeadList(billSearchModel);
    }

    /**
     * 获取与当前条件匹配的单据详情集合
     *
     * @param billSearchModel 单据列表查询model
     * @return 单据列表查询结果
     */
    public BillDetailResponse getBillListByDetail(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillListByDetail(billSearchModel);
    }

    /**
     * 获取单据条目列表
     *
     * @param billSearchModel 单据列表查询model
     * @return 单据条目列表查询结果
     */
    public BillItemResponse getBillDetailList(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillDetailList(billSearchModel);
    }

    /**
     * Totals are computed by the service from the same search model the list calls take, so a
     * given filter yields the list and its summary.
     */
    public BillSummaryResponse summaryBill(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.summaryBill(billSearchModel);
    }

    @Override
    public Response<List<BillCountRequest.BlueInvoiceInfo>> countBillInfo(@RequestBody BillCountRequest request) {
        // The service builds the whole Response, including any failure, so it is returned as is.
        return billQueryService.countBillInvoice(request);
    }

    public BillSummaryResponse summaryByDetail(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.summaryByDetail(billSearchModel);
    }


    @Override
    public SearchModelResponse getSearchModelResponse(@ApiParam(value = "请求体", required = true) @RequestBody BillRequest billRequest) {
        return billQueryService.getSearchModelResponse(billRequest);
    }

    @Override
    @ReceiptAdapter
    public List<UploadBillMain> querySalesbillMainByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds) {

        // When the adapter is open, it handles the whole request and no local data service is
        // read.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.querySalesbillMainByIds(salesbillIds);
        }

        // The seller group comes from the current user: a group id of 42 filters on 42, while a
        // group id of 0, a negative or missing id, or no user gives null. Each entity returned is
        // then converted in order into an UploadBillMain.
        return bizOrderDataService.selectBySalesbillIdList(salesbillIds, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null)).stream()
                .map(bizOrderToViewConverter::convertToUploadBillMain)
                .collect(Collectors.toList());
    }

    @Override
    @ReceiptAdapter
    public List<UploadBillItems> querySalesbillItemByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillItemIds) {

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.querySalesbillItemByIds(salesbillItemIds);
        }
        // Same group derivation as the main lookup; each item entity is converted into an
        // UploadBillItems.
        return bizOrderItemDataService.selectByItemIdList(salesbillItemIds, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null)).stream()
                .map(bizOrderToViewConverter::convertToUploadBillItems)
                .collect(Collectors.toList());
    }

    @Override
    public Response<List<BillItemInfo>> getBillItemInfoByIds(@RequestBody QueryBillByIdRequest request) {

        // Adapter and service both return a ready Response, so neither result is wrapped again.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.getBillItemInfoByIds(request);
        }

        return billQueryService.getBillItemInfoByIds(request);
    }

    @Override
    public Response<List<BillMainExt>> getBillMainInfoByIds(@RequestBody QueryBillByIdRequest request) {

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.getBillMainInfoByIds(request);
        }

        return billQueryService.getBillMainInfoByIds(request);
    }

    @Override
    public List<BillMainExt> querySalesbillByBillNo(@RequestBody QueryBillModel model) {
        // The bill number is read before branching so both paths receive the same value; the model
        // must not be null.
        String salesbillNo = model.getSalesbillNo();

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.querySalesbillByBillNo(salesbillNo);
        }

        return billQueryService.querySalesbillByBillNo(salesbillNo);
    }

    @Override
    public TargetBillNoResponse queryTargetBillNo(@ApiParam("查询合并后单据号码") @RequestBody TargetBillNoRequest targetBillNoRequest) {

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            // The adapter answer replaces the local lookup of the bill number produced by merging.
            return queryAdapter.queryTargetBillNo(targetBillNoRequest);
        }
        return billQueryService.queryTargetBillNo(targetBillNoRequest);
    }

    @Override
    public TargetBillNoResponse addPromBillUploadTotal(@ApiParam("查询合并后单据号码") @RequestBody String[] args) {

        // The raw string array goes straight to the service with no adapter check.
        return billQueryService.addPromBillUploadTotal(args);
    }

    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(@RequestBody QueryBillItemModel model){

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.querySalesbillItemByBillNo(model);
        }

        return billQueryService.querySalesbillItemByBillNo(model);
    }

    @Override
    public BillDetailListResponse queryDeletedItemsByBillId(@ApiParam(value = "请求体", required = true) @RequestBody GetBillItemsListRequest getBillItemsListRequest) {
        // Deleted-item lookups have no adapter branch and always use the local service.
        return billQueryService.queryDeletedItemsByBillId(getBillItemsListRequest);
    }

    @Override
    public BillDetailListResponse querySourceDeletedItemsByNewBillId(@ApiParam(value = "请求体", required = true) @RequestBody GetBillItemsListRequest getBillItemsListRequest) {
        return billQueryService.querySourceDeletedItemsByNewBillId(getBillItemsListRequest);
    }

    @Override
    public BillWithCombResponse getBillListWithCombCondition(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        // The combined-condition searches are served only locally, like the plain list searches.
        return billQueryService.getBillListWithCombCondition(billSearchModel);
    }

    @Override
    public BillDetailWithCombResponse getBillListByDetailWithCombCondition(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillListByDetailWithCombCondition(billSearchModel);
    }

    @Override
    public Response<Map<Long, List<BillItemInfo>>> getOriginBillItemByIds(@RequestBody List<Long> salesBillItemIds) {

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            // The adapter returns the same map shape, keyed by Long, as the service, so callers
            // see no difference.
            return queryAdapter.getOriginBillItemByIds(salesBillItemIds);
        }

        return billQueryService.getOriginBillItemByIds(salesBillItemIds);
    }


    /**
     * 根据查询条件查询单据
     */
    @Override
    public BillResponse getBillListByCondition(@RequestBody BillMainQueryCondition condition) {

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            // Condition queries switch to the adapter per user like the id lookups.
            return queryAdapter.getBillListByCondition(condition);
        }

        return billQueryService.getBillListByCondition(condition);
    }

    /**
     * 根据原单号和集团id查询合单后的新单号
     */
    @Override
    public Response<List<String>> getTargetBillNos(@RequestBody BillMainQueryCondition condition) {
        List<String> originalTargetBillNos = condition.getSalesBillNos();
        List<Long> groupIds = condition.getSellerGroupIds();
        // Both the bill numbers and the group ids are required; if either is null or empty, a
        // failed response is returned and nothing is queried.
        if (CollectionUtils.isEmpty(originalTargetBillNos) || CollectionUtils.isEmpty(groupIds)) {
            return Response.failed("业务单号集合或集团id不能为空.");
        }
        // Only the first seller group id is used: groupIds [7, 9] query with 7 alone.
        List<String> targetBizOrderNos = billQueryService.queryTargetBillNos(originalTargetBillNos, groupIds.get(0));
        return Response.ok("ok", targetBizOrderNos);
    }

    /**
     * 根据查询条件,使用ES查询执行搜索
     */
    public BillResponse searchBillHeadList(SearchSourceBuilder searchSourceBuilder) {
        // The prepared Elasticsearch query builder is passed unchanged to the service, which runs
        // the search.
        return billQueryService.searchBillHeadList(searchSourceBuilder);
    }

    /**
     * 根据自动开票单据id查询原始单据ID
     */
    @Override
    public Response<List<Long>> queryOriginalBillIdByAutoBillId(@RequestBody List<Long> autoSalesBillIds) {
        // A null or empty id list is rejected before the service is called.
        if (CollectionUtils.isEmpty(autoSalesBillIds)) {
            return Response.failed("业务单号集合不能为空.");
        }
        // The service returns a bare list, which is wrapped here in a success response.
        Response<List<Long>> response = Response.ok("ok", billQueryService.queryOriginalBillIdByAutoBillId(autoSalesBillIds));
        return  response;
    }

    @Override
    public Response<List<Long>> adapterTenantIds(){
        // Built as a fresh mutable list so the configured lists themselves are never modified by
        // addAll.
        ArrayList<Long> totalTenantIds = Lists.newArrayList();

        List<Long> adapterTenantIds = adapterToBizorderProperties.getAdapterTenantIds();

        List<Long> modelATenantIds = adapterToBizorderProperties.getEngineConfig().getModelATenantIds();

        List<Long> modelBTenantIds = adapterToBizorderProperties.getEngineConfig().getModelBTenantIds();

        // Order is adapter tenants, then model A, then model B, with no de-duplication, so a
        // tenant in two lists appears twice. Each getter must return a non-null list, since addAll
        // throws NullPointerException on null.
        totalTenantIds.addAll(adapterTenantIds);
        totalTenantIds.addAll(modelATenantIds);
        totalTenantIds.addAll(modelBTenantIds);

        return Response.ok("成功",totalTenantIds);
    }



    @Override
    public Response<List<BillMainExt>> queryMains(@RequestBody QueryMainConditionData conditionData) {

        // The condition data passes through unchanged, with no group filter added here.
        return billQueryService.queryMains(conditionData);
    }

    @Override
    public Response<List<BillItemExt>> queryItemsByCondition(@RequestBody QueryItemConditionData conditionData) {
        // Unlike queryMains, item queries receive the seller group derived from the current user,
        // or null when none applies.
        return billQueryService.queryItemsByCondition(conditionData, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
    }

    @Override
    public Response<List<VehicleVo>> getVehicleInfoList(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIdList) {
        // The same group derivation limits the vehicle rows; the rows are mapped to VehicleVo and
        // wrapped in a success response.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntities = bizOrderItemVehicleDataService.selectByBizIdList(salesbillIdList, sellerGroupId);
        List<VehicleVo> vehicleVoList = orderMapper.convertList(vehicleInfoEntities);
        return Response.ok("成功",vehicleVoList);
    }

    @Override
    public Response<QueryBillExportCountDto> getExportCount(@RequestBody QueryBillExportCountRequest request) {
        // This export count is not offered by this version and always fails with the fixed
        // message.
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    public Response<ResPageList<OrdSalesbillVO>> queryExportBillByCondition(@RequestBody QueryBillExportCountRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    public Response<List<OrdSalesbillItemVO>> queryDetailsBySortedIds(@RequestBody QueryBillItemBySortedIdsRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    /**
     * The red-letter confirmations matched to the bills, as the app route of the same path answers.
     */
    @Override
    public Response<List<RedConfirmationData>> queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel searchModel) {
        // The service builds the Response for the matched red-letter confirmations.
        return billMatchInvoiceService.queryRedLetter(searchModel);
    }

    @Override
    public BillSituationDto.ResponseDto queryBillSituation(@RequestBody BillSituationDto.RequestDto request) {
        // ResponseDto is not a Response, so the failure is built with its own factory, using
        // Response.Fail as a string code alongside the fixed message.
        return BillSituationDto.ResponseDto.failResult(String.valueOf(Response.Fail), NOT_PROVIDED);
    }
}
