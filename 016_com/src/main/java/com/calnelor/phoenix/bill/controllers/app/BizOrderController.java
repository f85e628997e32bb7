/*
 * Exposes the business-order HTTP endpoints of the bill service and forwards each one to
 * BizOrderFacade or BizOrderMakeApplyFacade after light validation and request shaping. The
 * issue-request search endpoints add a filter that excludes STATUS_9 to the first filter group of
 * the caller's SearchModel, then reset group index, field type and virtual on every filter before
 * querying. Several query endpoints post-process the result: any order whose seller group is in
 * the configured remark-clear list has its remark set to null. Handlers that receive a nonzero
 * seller group id put it into the shared UserInfoHolder before calling the facade, and they clear
 * the holder in a finally block. saveBillAndItems sets a thread-local push flag around
 * makeSalesBill and reads it back afterwards to decide whether the saved bills and items go to the
 * executor handler.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.openv2.BizOrderApi;
import com.calnelor.phoenix.bill.client.model.ApplyRequest;
import com.calnelor.phoenix.bill.client.model.ApplyResult;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseCheckRequest;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseRequest;
import com.calnelor.phoenix.bill.client.model.BillByIdsRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryInvoiceAndPreInvoice;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.ManualTagFieldQueryRequest;
import com.calnelor.phoenix.bill.client.model.MiddleOrderAdapterRequest;
import com.calnelor.phoenix.bill.client.model.OrderApplyRequest;
import com.calnelor.phoenix.bill.client.model.OrderCompletionRequest;
import com.calnelor.phoenix.bill.client.model.OrderCompletionVO;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingRequest;
import com.calnelor.phoenix.bill.client.model.OrderIssueRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryByInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryCustomRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderSplitRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitResult;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.UpdateCommonResponse;
import com.calnelor.phoenix.bill.client.model.ant.AntBillDetailRequest;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.facade.BizOrderMakeApplyFacade;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.ExecutorHandler;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.entity.BillAndItemHandlerEntity;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BizOrderRejectRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakeSalesBillTools;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseReply;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
public class BizOrderController implements BizOrderApi {

    private static final Logger log = LoggerFactory.getLogger(BizOrderController.class);

    /**
     * Main delegate for order query, completion, validation, upload, makeout, split, discount
     * sharing, invoice lookup and reverse operations.
     */
    @Autowired
    private BizOrderFacade bizOrderFacade;

    /**
     * Delegate for the issue-request side: count, query, reject and retry.
     */
    @Autowired
    private BizOrderMakeApplyFacade bizOrderMakeApplyFacade;

    /**
     * Used only by bizOrderCustomQuery, to turn a tenant code into a tenant id.
     */
    @Autowired
    private UserCenterService userCenterService;

    /**
     * Supplies the seller group ids whose order remarks are nulled before issueRquestQuery,
     * bizOrderQuery, bizOrderCompletion and queryByInvoiceCodeAndNo return.
     */
    @Autowired
    private BizOrderProperties bizOrderProperties;

    /**
     * Holds the current user's UserInfo. Handlers that place a seller group id here clear it in
     * finally, so the group id does not remain in the holder after the handler returns.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Receives the converted bill and item entities in saveBillAndItems and returns the map sent
     * back to the caller.
     */
    @Autowired
    private MakeSalesBillTools makeSalesBillTools;

    /**
     * Converts the bill-main and bill-item lists of the middle-order adapter request into entity
     * lists.
     */
    @Autowired
    private BillMapper billMapper;

    /**
     * Receives the saved bill and item entity lists after makeSalesBill, but only when the push
     * flag is still true.
     */
    @Autowired
    private ExecutorHandler billAndItemExecutorHandler;

    /**
     * A per-thread switch that starts as false. saveBillAndItems sets it to true before
     * makeSalesBill and reads it again afterwards, so anything on the same thread that sets it to
     * false in between cancels the executor hand-off. Both save handlers reset it to false in
     * finally, so a reused request thread starts its next request with false.
     */
    ThreadLocal<Boolean> RECEIPT_MESSAGE_BUS_PUSH_FLAG = ThreadLocal.withInitial(() -> false);

    /**
     * Counts issue requests that match the caller's search, and it always adds a filter that
     * excludes status STATUS_9.
     */
    @ApiOperation(value = "issueRquestCount", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"issueRquestCount",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/issueRequest/count", produces = {"application/json"})
    public Response issueRquestCount(@RequestBody SearchModel searchModel) {

        // status not_in 9
        SearchFilter statusFilter = new SearchFilter();
        // The filter means status not in [STATUS_9]. Its group index 0, field type "1" and virtual
        // "0" are the same values forced onto every caller filter below.
        statusFilter.setFieldName("status");
        statusFilter.setFieldQueryType(Operator.not_in);
        statusFilter.setValue(Lists.newArrayList(OrderApplyStatusEnum.STATUS_9.value()));
        statusFilter.setFieldGroupIndex(0);
        statusFilter.setFieldType("1");
        statusFilter.setVirtual("0");
        // Used only when the caller sent no groups; it then becomes the only group.
        List<SearchFilter> filterList = com.google.common.collect.Lists.newArrayList(statusFilter);

        List<List<SearchFilter>> list = searchModel.getGroups();
        // When groups are present, the status filter is appended to the first group only. Then
        // every filter in every group is rewritten to group index 0, type "1" and virtual "0",
        // which discards the caller's values for these three fields. Example: groups [[a],[b]]
        // become [[a, status],[b]], and all three filters are marked group 0.
        if (CollectionUtils.isNotEmpty(list)) {
            list.get(0).add(statusFilter);
            list.forEach(v -> {
                for (SearchFilter filter : v) {
                    filter.setFieldGroupIndex(0);
                    filter.setFieldType("1");
                    filter.setVirtual("0");
                }
            });
        } else {
            // When groups are null or empty, the search consists of the status filter alone.
            List<List<SearchFilter>> groups = new java.util.ArrayList<>();
            groups.add(filterList);
            searchModel.setGroups(groups);
        }

        // The caller's SearchModel has been changed in place and is passed on as it now stands.
        Response response = bizOrderMakeApplyFacade.issueRequestCount(searchModel);
        return response;
    }

    /**
     * Applies the same status-filter injection as issueRquestCount to the SearchModel inside
     * ApplyRequest. It then queries issue requests with the request's order flag and nulls remarks
     * for configured tenants.
     */
    @ApiOperation(value = "issueRquestQuery", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"issueRquestQuery",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/issueRequest/query", produces = {"application/json"})
    public Response issueRquestQuery(@RequestBody ApplyRequest request) {

        // Precondition: the request and its search model are non-null, because the lines below
        // read from both directly.
        SearchModel searchModel = request.getSearchModel();
        // status not_in 9
        SearchFilter statusFilter = new SearchFilter();
        statusFilter.setFieldName("status");
        statusFilter.setFieldQueryType(Operator.not_in);
        statusFilter.setValue(Lists.newArrayList(OrderApplyStatusEnum.STATUS_9.value()));
        statusFilter.setFieldGroupIndex(0);
        statusFilter.setFieldType("1");
        statusFilter.setVirtual("0");
        List<SearchFilter> filterList = com.google.common.collect.Lists.newArrayList(statusFilter);

        // The group shaping is the same as in issueRquestCount: the status filter goes into group
        // 0, and every filter is reset to index 0, type "1" and virtual "0".
        List<List<SearchFilter>> list = searchModel.getGroups();
        if (CollectionUtils.isNotEmpty(list)) {
            list.get(0).add(statusFilter);
            list.forEach(v -> {
                for (SearchFilter filter : v) {
                    filter.setFieldGroupIndex(0);
                    filter.setFieldType("1");
                    filter.setVirtual("0");
                }
            });
        } else {
            List<List<SearchFilter>> groups = new java.util.ArrayList<>();
            groups.add(filterList);
            searchModel.setGroups(groups);
        }

        // The result type is checked before any cast, so a result of any other type passes through
        // unchanged.
        Response reply = bizOrderMakeApplyFacade.issueRquestQuery(searchModel, request.getOrderFlag());

        // Only an ApplyResult is post-processed. For each apply row, each attached business order
        // whose seller group id is in the configured list has its remark set to null in the
        // returned object itself.
        if (null != reply.getResult() && reply.getResult() instanceof ApplyResult) {
            ApplyResult applyResult = (ApplyResult) reply.getResult();
            if (CollectionUtils.isNotEmpty(applyResult.getList())) {
                applyResult.getList().forEach(r -> {
                    if (CollectionUtils.isNotEmpty(r.getBizOrderList())) {
                        List<OrderVO<OrderDetailVO>> bizOrderList = r.getBizOrderList();
                        bizOrderList.forEach(order -> {
                            if (bizOrderProperties.getOrderQueryRemarkClearTenatIds().contains(order.getSellerGroupId())) {
                                order.setRemark(null);
                            }
                        });
                    }
                });
            }
        }

        return reply;
    }

    /**
     * Looks up business orders by order number or numbers for a selected store. It can act as a
     * given seller group, and it nulls remarks for configured tenants.
     */
    @ApiOperation(value = "bizOrderQuery", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"bizOrderQuery",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/query", produces = {"application/json"})
    public Response bizOrderQuery(@RequestBody OrderQueryRequest request) {
        // Checks run in this order: a null request, then at least one of orderNo or orderNos, then
        // seller tax number and sysOrgId. The first check that fails returns its own message.
        if (request == null) {
            return Response.failed("参数非法");
        }

        if (StringUtils.isEmpty(request.getOrderNo()) && CollectionUtils.isEmpty(request.getOrderNos())) {
            return Response.failed("请输入订单号查询");
        }

        if (request == null || StringUtils.isEmpty(request.getSellerTaxNo()) || request.getSysOrgId() == null) {
            return Response.failed("请先选择门店，在搜索订单");
        }

        // A group id of null or 0 leaves the holder as it is. Otherwise a new UserInfo that
        // carries only this group id is put into the holder.
        if (Objects.nonNull(request.getSellerGroupId()) && request.getSellerGroupId() != 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(request.getSellerGroupId());
            userInfoHolder.put(userInfo);
        }

        try {
            Response reply = bizOrderFacade.bizOrderQuery(request);
            // When the facade returns a List, its elements are used as OrderVO. Each order whose
            // seller group is listed loses its remark.
            if (null != reply.getResult() && reply.getResult() instanceof List) {
                List<OrderVO<OrderDetailVO>> bizOrderList = (List) reply.getResult();
                if (CollectionUtils.isNotEmpty(bizOrderList)) {
                    bizOrderList.forEach(order -> {
                        if (bizOrderProperties.getOrderQueryRemarkClearTenatIds().contains(order.getSellerGroupId())) {
                            order.setRemark(null);
                        }
                    });
                }
            }
            return reply;
        } catch (Exception e) {
            // Any exception is rethrown wrapped in RuntimeException, and the finally block still
            // runs before it leaves the method.
            throw new RuntimeException(e);
        } finally {
            // Clears the holder whenever it holds a user, including a user that was already there
            // before this handler ran.
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * Fetches completion data for one order. The remark of its bizOrder is nulled when that
     * order's seller group is configured for clearing. Results of another type, or results with no
     * bizOrder, are returned unchanged.
     */
    @ApiOperation(value = "bizOrderCompletion", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"bizOrderCompletion",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/completion", produces = {"application/json"})
    public Response bizOrderCompletion(@RequestBody OrderCompletionRequest request) {
        if (request == null) {
            return Response.failed("参数非法");
        }

        Response reply = bizOrderFacade.bizOrderCompletion(request);
        if (null != reply.getResult() && reply.getResult() instanceof OrderCompletionVO) {
            OrderCompletionVO orderCompletionVO = (OrderCompletionVO) reply.getResult();
            if (null != orderCompletionVO.getBizOrder() && bizOrderProperties.getOrderQueryRemarkClearTenatIds().contains(orderCompletionVO.getBizOrder().getSellerGroupId())) {
                orderCompletionVO.getBizOrder().setRemark(null);
            }
        }

        return reply;
    }

    /**
     * Turns the caller's custom parameter map into one order number and an optional amount, then
     * queries that order under the tenant named by tenantCode. The order is accepted only if its
     * make-out status equals MAKEOUTSTATUS_0 and, when an amount was derived, its tax-inclusive
     * amount matches that amount.
     */
    @ApiOperation(value = "bizOrderCustomQuery", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"bizOrderQuery",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/custom-query", produces = {"application/json"})
    public Response bizOrderCustomQuery(@ApiParam(value = "请求体", required = true) @RequestBody OrderQueryCustomRequest request) {

        // A null request or an empty parameter map is rejected before the tenant code is checked.
        if (null == request || MapUtils.isEmpty(request.getCustomParamMap())) {
            return Response.failed("参数非法");
        }
        if (StringUtils.isBlank(request.getTenantCode())) {
            return Response.failed("租户代码不能为空");
        }

        log.info("bizOrderCustomQuery request {}", JsonUtils.toJson(request));
        // Left holds a message that is returned to the caller as a failure. Right holds the order
        // number in _1 and the amount to compare in _2, which may be null.
        Either<String, Tuple2<String, BigDecimal>> eitherResult = bizOrderFacade.toCustomOrderNos(request.getCustomParamMap());
        if (eitherResult.isLeft()) {
            log.info("bizOrderCustomQuery eitherResult getLeft {}", JsonUtils.toJson(eitherResult.getLeft()));
            return Response.failed(eitherResult.getLeft());
        }

        log.info("bizOrderCustomQuery eitherResult get {}", JsonUtils.toJson(eitherResult.get()));
        // Any orderNos the caller supplied are dropped and orderNo is overwritten, so only the
        // derived number is queried.
        request.setOrderNos(Collections.emptyList());
        request.setOrderNo(eitherResult.get()._1);

        // Catches a derived order number that is null or empty, because orderNos was just emptied
        // and cannot satisfy the check.
        if (StringUtils.isEmpty(request.getOrderNo()) && CollectionUtils.isEmpty(request.getOrderNos())) {
            return Response.failed("请输入订单号查询");
        }

        // The holder gets the seller group id the caller sent, if it is nonzero. This happens
        // before the tenant lookup below replaces sellerGroupId on the request.
        if (Objects.nonNull(request.getSellerGroupId()) && request.getSellerGroupId() != 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(request.getSellerGroupId());
            userInfoHolder.put(userInfo);
        }

        try {
            // The tenant lookup passes 0L as its first argument. When it finds several tenants,
            // the first tenant's id becomes the request's sellerGroupId. When it finds none, the
            // handler fails with the tenant code in the message.
            List<TenantData> tenantDataList = userCenterService.getTenantDataByTenantCode(0L, request.getTenantCode());
            if (CollectionUtils.isEmpty(tenantDataList)) {
                return Response.failed("tenantCode =[" + request.getTenantCode() + "] 未查到租户信息");
            } else {
                // 取第一个
                request.setSellerGroupId(tenantDataList.get(0).getTenantId());
            }

            Response orderReply = bizOrderFacade.bizOrderCustomQuery(request);
            // A null result is returned to the caller as it is, before any cast or status check.
            if (null == orderReply.getResult()) {
                return orderReply;
            }

            // Only the first order of the result list is examined, and the list is taken to hold
            // at least one element.
            List<OrderVO<OrderDetailVO>> orderList = (List) orderReply.getResult();
            OrderVO<OrderDetailVO> orderVo = orderList.get(0);
            // The status is compared as text: the enum value is converted with String.valueOf and
            // matched against makeOutStatus. A null status therefore fails, with a message saying
            // the order is already split or issued.
            if (!StringUtils.equals(String.valueOf(BillMakeOutStatus.MAKEOUTSTATUS_0.value()), orderVo.getMakeOutStatus())) {
                return Response.failed("业务单号【" + orderVo.getOrderNo() + "】已拆票或已开具!");
            }
            // When the custom parameters gave no amount, the amount check is skipped. Otherwise
            // compareTo ignores scale, so 12.5 and 12.50 match while 12.49 gets the
            // amount-mismatch failure.
            BigDecimal compareAmount = eitherResult.get()._2;
            if (null == compareAmount) {
                return orderReply;
            }
            if (compareAmount.compareTo(orderVo.getAmountWithTax()) == 0) {
                return orderReply;
            } else {
                return Response.failed("您输入的金额与小票上的【应付金额】不符，请检查后重新输入。");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * Passes the query request straight to bizOrderValidate and performs no checks of its own.
     */
    @ApiOperation(value = "bizOrderVerify", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"bizOrderVerify",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/verify", produces = {"application/json"})
    public Response bizOrderVerify(@RequestBody OrderQueryRequest request) {

        return bizOrderFacade.bizOrderValidate(request);
    }

    /**
     * Manual invoicing. It rejects a null request or an empty order list, applies the seller group
     * to the current user when one is given, and forwards the request to the facade.
     */
    @ApiOperation(value = "uploadAndIssue", notes = "手工开票",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"uploadAndIssue",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/upload-and-issue", produces = {"application/json"})
    public Response uploadAndIssue(@RequestBody OrderIssueRequest request) {
        if (request == null || request.getOrderList() == null || request.getOrderList().isEmpty()) {
            return Response.failed("请求参数非法");
        }

        if (Objects.nonNull(request.getSeller())
                && Objects.nonNull(request.getSeller().getSellerGroupId())
                && request.getSeller().getSellerGroupId() != 0) {
            // Unlike the other handlers, this one reuses a UserInfo already in the holder and only
            // sets its group id. If the holder is empty, it first stores a new empty UserInfo and
            // then reads it back.
            UserInfo userInfo = Optional.ofNullable(userInfoHolder.get()).orElseGet(() -> {
                userInfoHolder.put(new UserInfo());
                return userInfoHolder.get();
            });
            userInfo.setGroupId(request.getSeller().getSellerGroupId());
        }

        // The holder is cleared in finally whether this handler created the UserInfo or found it
        // already there.
        try {
            return bizOrderFacade.uploadAndIssue(request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * Applies the seller group the same way bizOrderQuery does, calls makeout and clears the
     * holder afterwards. The request must be non-null because its seller is read directly.
     */
    @ApiOperation(value = "makeout", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"makeout",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/makeout", produces = {"application/json"})
    public Response makeout(@RequestBody OrderIssueRequest request) {

        if (Objects.nonNull(request.getSeller())
                && Objects.nonNull(request.getSeller().getSellerGroupId())
                && request.getSeller().getSellerGroupId() != 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(request.getSeller().getSellerGroupId());
            userInfoHolder.put(userInfo);
        }

        try {
            return bizOrderFacade.makeout(request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * GET handler. importBatchNo comes from the query string, and a null or empty value fails
     * before the facade is reached.
     */
    @ApiOperation(value = "queryBybatchNo", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryBybatchNo",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @GetMapping("/bizOrder/queryBybatchNo")
    public Response queryBybatchNo(String importBatchNo) {
        if (StringUtils.isEmpty(importBatchNo)) {
            return Response.failed("请求参数非法");
        }

        return bizOrderFacade.queryByBatchNo(importBatchNo);
    }

    /**
     * Rejects any applyId that NumberUtils.isCreatable does not accept as a Java number literal;
     * for example "123" passes and "abc" fails. The id is still passed on as a string.
     */
    @ApiOperation(value = "queryByApplyId", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryByApplyId",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @GetMapping("/bizOrder/queryByApplyId")
    public Response queryByApplyId(String applyId) {
        if (!org.apache.commons.lang3.math.NumberUtils.isCreatable(applyId)) {
            return Response.failed("请求参数非法");
        }
        return bizOrderFacade.queryByApplyId(applyId);
    }

    /**
     * Forwards the id request to queryBillByIds unchanged.
     */
    @ApiOperation(value = "queryBillByIds", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryByIds",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping("/bizOrder/queryByIds")
    public Response queryBillById(@RequestBody BillByIdsRequest request) {
        return bizOrderFacade.queryBillByIds(request);
    }

    /**
     * Splits order items through the facade. A left result becomes a failed Response whose message
     * is the error code's description formatted with the detail string. A right result becomes an
     * OrderSplitResult with the Long ids turned into strings; for example [101, 102] becomes
     * ["101", "102"].
     */
    @ApiOperation(value = "bizOrderSplit", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"bizOrderSplit",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/item/split", produces = {"application/json"})
    public Response<OrderSplitResult> bizOrderSplit(@RequestBody OrderSplitRequest request) {
        Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> eitherResult = bizOrderFacade.bizOrderSplit(request);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            return Response.from(Response.Fail, CommonTools.formatMsg(tupleResult._1().getDescription(), tupleResult._2()), null);
        }

        // _1 holds the ids and _2 holds the split orders, and OrderSplitResult takes them in the
        // opposite order.
        Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>> tupleResult = eitherResult.get();
        return Response.from(Response.OK, "成功", new OrderSplitResult(tupleResult._2(), tupleResult._1().stream().map(String::valueOf).collect(Collectors.toList())));
    }

    /**
     * Maps the facade's Either to a Response in the same way as bizOrderSplit, and on success
     * returns the discount sharing details directly.
     */
    @ApiOperation(value = "bizOrderDiscountSharing", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"BillabandonTest",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/item/discountSharing", produces = {"application/json"})
    public Response<List<OrderDiscountSharingDetailVO>> bizOrderDiscountSharing(@RequestBody OrderDiscountSharingRequest request) {
        Either<Tuple2<ErrorCodeEnum, String>, List<OrderDiscountSharingDetailVO>> eitherResult = bizOrderFacade.bizOrderDiscountSharing(request);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            return Response.from(Response.Fail, CommonTools.formatMsg(tupleResult._1().getDescription(), tupleResult._2()), null);
        }

        return Response.from(Response.OK, "成功", eitherResult.get());
    }

    /**
     * Rejects issue requests. It needs a non-empty applyIds list and a non-null reject reason,
     * checked in that order, before the make-apply facade is called.
     */
    @ApiOperation(value = "bizOrderRejected", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"BillabandonTest",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/rejected-apply", produces = {"application/json"})
    Response orderApplyInvRejected(@ApiParam(value = "请求体", required = true) @RequestBody BizOrderRejectRequest request) {
        if (CollectionUtils.isEmpty(request.getApplyIds())) {
            return Response.failed("请确认要操作的待开申请数据");
        }
        if (Objects.isNull(request.getRejectReason())) {
            return Response.failed("请确认驳回开票申请的原因!");
        }
        return bizOrderMakeApplyFacade.orderApplyInvRejected(request);
    }

    /**
     * Retries issue-request creation through repeatApplyMake, with no validation in this
     * controller.
     */
    @ApiOperation(value = "待开申请重试", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"BillabandonTest",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/repeat/apply", produces = {"application/json"})
    Response repeatOrderApply(@ApiParam(value = "请求体", required = true) @RequestBody OrderApplyRequest request) {
        return bizOrderMakeApplyFacade.repeatApplyMake(request);
    }

    /**
     * Returns the items for the given bill ids from the facade. The id list is passed on without
     * checks.
     */
    @ApiOperation(value = "上传订单", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"BizOder",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = UpdateCommonResponse.class)})
    @PostMapping(value = "/bizOrder/item/byBillIds", produces = {"application/json"})
    public Response getItemsByBillIds(@RequestBody List<Long> ids) {
        return bizOrderFacade.getItemsByBillIds(ids);
    }

    /**
     * Overrides BizOrderApi.uploadOrder and returns the facade's OpenV2Response unchanged.
     */
    @Override
    public OpenV2Response<BizOrderUploadResult> uploadOrder(@RequestBody OrderRequest request) {
        return bizOrderFacade.orderUpload(request);
    }

    /**
     * Forwards manual tag field verification to the facade without local checks.
     */
    @ApiOperation(value = "manualTagFieldVerify", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"manualTagFieldVerify",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/manualTagFieldVerify", produces = {"application/json"})
    public Response manualTagFieldVerify(@RequestBody ManualTagFieldQueryRequest request) {

        return bizOrderFacade.manualTagFieldVerify(request);
    }

    /**
     * Looks up in two steps: the item ids are turned into batch numbers, then the invoices and
     * pre-invoices for those batches are fetched. The outcome is wrapped in a successful Response
     * unless a call throws.
     */
    @ApiOperation(value = "queryItemIdRelatedInvoices", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryItemIdRelatedInvoices",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/invoice/by-related-item-ids", produces = {"application/json"})
    public Response queryItemIdRelatedInvoices(@RequestBody GetInvoiceByBillItemIdsRequest request) {
        List<Long> batchNoList = bizOrderFacade.queryBatchNoByBizOrderItemIdList(request.getBillItemIdList());
        BillQueryInvoiceAndPreInvoice invoiceList = bizOrderFacade.queryInvoiceByBatchNoList(batchNoList);
        return Response.ok("查询成功", invoiceList);
    }

    /**
     * Looks up orders by invoice code and number for a store, and nulls remarks for configured
     * tenants.
     */
    @ApiOperation(value = "queryByInvoiceCodeAndNo", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryByInvoiceCodeAndNo",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/queryByInvoiceCodeAndNo", produces = {"application/json"})
    public Response queryByInvoiceCodeAndNo(@RequestBody OrderQueryByInvoiceRequest request) {
        if (request == null) {
            return Response.failed("参数非法");
        }

        // The invoice number is required even though the message names both code and number, so a
        // code alone is not enough.
        if (StringUtils.isBlank(request.getInvoiceNo())) {
            return Response.failed("请输入发票代码号码查询");
        }

        // When both a code and a number are given, a number of exactly 20 characters is refused,
        // with a message stating that a fully digital invoice must have no code.
        if (StringUtils.isNotBlank(request.getInvoiceCode()) && StringUtils.isNotBlank(request.getInvoiceNo())
                && request.getInvoiceNo().length() == 20) {
            return Response.failed("数电票发票代码必须为空");
        }

        // When a code is given, a number longer than 8 characters is refused, as judged by
        // CommonTools.exceedMaxLength. Without a code, neither check applies. Examples: a code
        // with a 20-character number fails the check above, a code with a 12-character number
        // fails here, and no code with a 20-character number passes both.
        if (StringUtils.isNotBlank(request.getInvoiceCode()) && StringUtils.isNotBlank(request.getInvoiceNo())
                && CommonTools.exceedMaxLength(request.getInvoiceNo(), 8)) {
            return Response.failed("发票号码长度不能超过8");
        }

        // A store (sysOrgId) is required, and it is checked last among the validations.
        if (request.getSysOrgId() == null) {
            return Response.failed("请先选择门店，再搜索订单");
        }

        // This handler never puts a user into the holder, yet it still clears any user it finds
        // there when it finishes.
        try {
            Response reply = bizOrderFacade.queryByInvoiceCodeAndNo(request);
            if (null != reply.getResult() && reply.getResult() instanceof List) {
                List<OrderVO<OrderDetailVO>> bizOrderList = (List) reply.getResult();
                if (CollectionUtils.isNotEmpty(bizOrderList)) {
                    bizOrderList.forEach(order -> {
                        if (bizOrderProperties.getOrderQueryRemarkClearTenatIds().contains(order.getSellerGroupId())) {
                            order.setRemark(null);
                        }
                    });
                }
            }
            return reply;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * Pre-check before a goods return or a wrong-invoice reissue. A left message becomes a failed
     * Response, and a right list of replies becomes a successful one.
     */
    @ApiOperation(value = "商品退货/错票重开预检", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryByInvoiceCodeAndNo",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/reverse/check", produces = {"application/json"})
    public Response<List<BatchAbandonReverseReply>> batchAbandonAndReverseCheck(@RequestBody BatchAbandonAndReverseCheckRequest request) {
        Either<String, List<BatchAbandonReverseReply>> eitherResult = bizOrderFacade.batchAbandonAndReverseCheck(request);
        if (eitherResult.isLeft()) {
            return Response.from(Response.Fail, eitherResult.getLeft(), null);
        } else {
            return Response.from(Response.OK, "成功", eitherResult.get());
        }
    }

    /**
     * Runs the return or reissue. A left message is returned as a new BaseAsyncResponse with code
     * Response.Fail and that message, and a right value passes the facade's async response
     * through.
     */
    @ApiOperation(value = "商品退货/错票重开", notes = "",
            response = Response.class, authorizations = @Authorization(value = "x-access-token"),
            tags = {"queryByInvoiceCodeAndNo",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/bizOrder/reverse", produces = {"application/json"})
    public BaseAsyncResponse batchAbandonAndReverse(@RequestBody BatchAbandonAndReverseRequest request) {
        Either<String, BaseAsyncResponse> eitherResult = bizOrderFacade.batchAbandonAndReverse(request);
        if (eitherResult.isLeft()) {
            BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
            baseAsyncResponse.setCode(Response.Fail);
            baseAsyncResponse.setMessage(eitherResult.getLeft());
            return baseAsyncResponse;
        } else {
            return eitherResult.get();
        }
    }

    /**
     * Saves bills and items from the middle-order adapter. It converts them to entities, copies
     * each bill's create time and seller group onto its items, and runs makeSalesBill. If the push
     * flag is still true afterwards, it hands both lists to the executor handler. Any exception
     * becomes a failed Response carrying the exception's message.
     */
    @RequestMapping(value = "/bizOrder/save",
            produces = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "添加业务单主明细(中台单据->4.0单据库存储）", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    },
            tags = {"saveBillAndItems"})
    public Response<Map<Object,Object>> saveBillAndItems(@ApiParam(value = "保存单据主信息和明细") @RequestBody MiddleOrderAdapterRequest request) {
        // Assigned only inside the try block; every path that leaves this unassigned returns from
        // the catch block.
        Map<Object,Object> resultMap;
        try {
            // The request's bill-main and bill-item lists are used without null checks, so a null
            // list would throw and end in the failed Response below.
            List<OrdSalesbillEntity> billList = billMapper.toOrdSalesbillEntityList(request.getBillMainExtList());
            List<OrdSalesbillItemEntity> itemList = billMapper.toOrdSalesbillItemEntityList(request.getBillItemExtList());

            // 关联主单数据
            Map<Long, OrdSalesbillEntity> billMap = billList.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, r -> r, (a,b) -> a));
            // billMap keys bills by salesbillId and keeps the first bill when ids repeat. Each
            // item takes its bill's createTime as billCreateTime and its bill's sellerGroupId as
            // sellerTenantId. An item with no matching bill, or whose bill has a null value, keeps
            // its own createTime and sellerTenantId. Example: an item with salesbillId 7, where
            // bill 7 was created at T, gets billCreateTime T.
            itemList.forEach(r -> {
                r.setBillCreateTime(Optional.ofNullable(billMap.get(r.getSalesbillId())).map(OrdSalesbillEntity::getCreateTime).orElse(r.getCreateTime()));
                r.setSellerTenantId(Optional.ofNullable(billMap.get(r.getSalesbillId())).map(OrdSalesbillEntity::getSellerGroupId).orElse(r.getSellerTenantId()));
            });
            // Both entity lists are logged in full as JSON, after the item fields are filled in.
            log.info("billList {}", JsonUtils.toJson(billList));
            log.info("itemList {}", JsonUtils.toJson(itemList));
            // 标识消息总线队列推送
            RECEIPT_MESSAGE_BUS_PUSH_FLAG.set(true);
            // The tenant id is converted with String.valueOf and the request headers are passed
            // through, and the two trailing arguments are new empty maps.
            resultMap = makeSalesBillTools.makeSalesBill(billList, itemList, String.valueOf(request.getTenantId()),
                    request.getHeaders(),
                    Maps.newHashMap(),
                    Maps.newHashMap());
            // The flag is read again after makeSalesBill. Only a non-null true value triggers the
            // executor hand-off, which receives the same entity lists that were just saved.
            Boolean pushFlag = RECEIPT_MESSAGE_BUS_PUSH_FLAG.get();
            if (Objects.nonNull(pushFlag) && pushFlag) {
                billAndItemExecutorHandler.execute(BillAndItemHandlerEntity.builder()
                        .ordSalesBillEntities(billList)
                        .ordSalesBillItemEntities(itemList)
                        .build());
            }
        } catch (Exception e) {
            // Prints the stack trace and returns the exception's message as the failure text.
            e.printStackTrace();
            return Response.failed(e.getMessage());
        } finally {
            // Resets the flag in finally on every path, so the thread-local never stays true after
            // this request.
            RECEIPT_MESSAGE_BUS_PUSH_FLAG.set(false);
        }
        // Success returns an empty message and makeSalesBill's result map.
        return Response.ok("", resultMap);
    }

    /**
     * Forwards the rebate bill details, the reflect-item flag and the tenant id to the facade. Any
     * exception becomes a failed Response carrying its message.
     */
    @RequestMapping(value = "/bizOrder/details/save",
            produces = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "添加业务单主明细(适配接口：康帕斯保存-返利单据）", notes = "",
            response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    },
            tags = {"saveBillAndItems"})
    public Response<List<BillReflectVo>> newAddBillDetails(@ApiParam(value = "添加业务单主明细(适配接口：康帕斯保存-返利单据）") @RequestBody AntBillDetailRequest antBillDetailRequest) {
        try {
            return bizOrderFacade.newAddBillDetails(antBillDetailRequest.getBillDetails(),antBillDetailRequest.getReflectItemFlag(),antBillDetailRequest.getTenantId());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.failed(e.getMessage());
        } finally {
            // Resets the push flag although this handler never sets it, which leaves the thread
            // with false after the call either way.
            RECEIPT_MESSAGE_BUS_PUSH_FLAG.set(false);
        }
    }


}
