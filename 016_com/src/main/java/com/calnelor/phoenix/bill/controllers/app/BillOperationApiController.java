/*
 * Exposes the bill operation endpoints as HTTP POST handlers, most of them thin wrappers that
 * route a request body to BillOperationService or to one of the smaller services. The usual path
 * is: reject a null body with a failure response carrying a fixed "parameters must not be empty"
 * message, stamp the request with the AR or AP role code so one DTO and one service method serve
 * both sides, then delegate with the current user from userInfoHolder. comboAndMergeAP picks one
 * of two merge implementations from a configured purchaser tenant list. The two split endpoints
 * take a Redis-backed lock before delegating and always release it in a finally block.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.AdditionsQueryRequest;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.BillSwitchingPreViewRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.FilterIssueBillIdData;
import com.calnelor.phoenix.bill.client.model.FilterIssueBillIdRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.client.model.MockEngineAsyncResult;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.SplitRequest;
import com.calnelor.phoenix.bill.client.model.SplitResult;
import com.calnelor.phoenix.bill.client.model.UpdateInvoiceTitleRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillItemStatusRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillMakeChangeStatusRequest;
import com.calnelor.phoenix.bill.component.RedisLockHolder;
import com.calnelor.phoenix.bill.component.RedisLockModel;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.facade.AsyncModeBEngineMergeResultSplitFacade;
import com.calnelor.phoenix.bill.app.api.model.BillDetailInfoRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMainInfoRequest;
import com.calnelor.phoenix.bill.models.SyncBill;
import com.calnelor.phoenix.bill.services.AntBillService;
import com.calnelor.phoenix.bill.services.ApBillItemComAndMergeService;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.impl.ApBillItemOperationService;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
@AllArgsConstructor
public class BillOperationApiController {

    /**
     * Used only by makeOutInvoiceAR, which logs the full request as JSON.
     */
    private static final Logger log = LoggerFactory.getLogger(BillOperationApiController.class);

    /**
     * Holds the current user. Most handlers only read it and pass the user to a service.
     * getInvoiceByBillIdsAR also writes a temporary user into it and clears it afterwards.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Used only by comboAndMergeAP, both to look up the selected bill items and for the legacy
     * merge path.
     */
    private ApBillItemOperationService apBillItemOperationService;

    /**
     * Used only by splitPreview and split, which call tryLock and then unLock on the same holder.
     */
    private RedisLockHolder redisLockHolder;

    /**
     * Used only by changeBillItemPreInfo.
     */
    private AntBillService antBillService;

    /**
     * The delegate for most handlers. Its methods get the role code already set on the request, or
     * receive the role as an explicit argument.
     */
    private BillOperationService billOperationService;

    /**
     * Used by applyInvalid and mockComplete.
     */
    private CooperationService cooperationService;

    /**
     * Used only by the two mock endpoints at the end of the class, which drive the async
     * merge-result handling by hand.
     */
    private AsyncModeBEngineMergeResultSplitFacade asyncModeBEngineMergeResultSplitFacade;

    /**
     * Supplies the purchaser tenant ids that send comboAndMergeAP down the new merge path.
     */
    private AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * The newer merge implementation. comboAndMergeAP calls it only for purchaser groups listed in
     * adapterToBizorderProperties.
     */
    private ApBillItemComAndMergeService apBillItemComAndMergeService;

    @ApiOperation(value = "按条件批量作废", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
        @RequestMapping(value = "/billOperationAR/abandonBillsAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response abandonBillsAR(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest conditions){
        // Passes the enum name of AR together with the source label "page", while the AP variant
        // passes an empty label. There is no null check here, so a missing body reaches the
        // service as null.
        return billOperationService.abandonBill(conditions, BusinessBillType.AR.name(), this.userInfoHolder.get(), "page");
    }

    @ApiOperation(value = "单据开具发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperationAR/makeOutInvoiceAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public MakeOutInvoiceResponse makeOutInvoiceAR(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
        // A null body returns a failure response straight away and never reaches the service.
        if (null == makeoutInvoiceRequest) {
            return failMakeOutInvoiceResponse();
        }
        // The role is always overwritten with the AR code, whatever the client sent.
        // makeOutInvoiceAP does the same with AP, which is how one service method tells the two
        // sides apart.
        makeoutInvoiceRequest.setUserRole(BusinessBillType.AR.getCode());
        // Serializes the whole request to JSON for the log before delegating. The AP variant does
        // not log.
        log.info("makeOutInvoiceAR makeoutInvoiceRequest:{}", JsonUtils.writeObjectToJson(makeoutInvoiceRequest));
        // The current user is passed alongside the request, so the service sees both the stamped
        // role and the caller.
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest, this.userInfoHolder.get());
    }

    @ApiOperation(value = "手动分摊折扣", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
        @RequestMapping(value = "/billOperationAR/manualSplitDiscountAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response manualSplitDiscountAR(@ApiParam(value = "手动分摊折扣" ,required=true )  @RequestBody DiscountRequest discountRequest){
        // This handler returns a plain Response, so it uses Response.failed instead of one of the
        // typed failure helpers below.
        if (null == discountRequest) {
            return Response.failed("参数不能为空");
        }
        // The role is forced to AR. manualSplitDiscountAP is identical apart from this code.
        discountRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.manualSplitDiscount(discountRequest, this.userInfoHolder.get());
    }

    @ApiOperation(value = "根据单据明细取拆票规则", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
        @RequestMapping(value = "/billOperationAR/getInvoiceSplitRuleAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse getInvoiceSplitRuleAR(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息"  )  @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest){
        // Passing null makes the helper fall back to its default "parameters must not be empty"
        // message.
        if (null == getInvoiceSplitRuleRequest) {
            return failGetInvoiceSplitRuleResponse(null);
        }
        // The role is overwritten with AR before the split-rule lookup, so the service answers for
        // the seller side.
        getInvoiceSplitRuleRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest, this.userInfoHolder.get());
    }


    @ApiOperation(value = "切换预制发票界面预览", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillOperation",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class)})
    @RequestMapping(value = "/billOperationAR/switching-preview",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse switchingPreview(@ApiParam("") @RequestBody BillSwitchingPreViewRequest request){
        // Delegates the body as received, with no null check, no role stamping and no user
        // argument.
        return billOperationService.switchingPreview(request);
    }

    @ApiOperation(value = "根据单据明细组合合并生成结算单", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
        @RequestMapping(value = "/billOperationAP/comboAndMergeAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse comboAndMergeAP(@ApiParam("AP业务单合并生成结算单"  )  @RequestBody GetInvoiceSplitRuleRequest request){
        // A null body gets the default failure message from failGetInvoiceSplitRuleResponse.
        if (null == request) {
            return failGetInvoiceSplitRuleResponse(null);
        }
        // Role AP and request source OPEN are both set before queryBillItems runs, so the item
        // lookup sees them too.
        request.setUserRole(BusinessBillType.AP.getCode());
        request.setRequestSource(RequestSource.OPEN.value());
        // The user is read once here. Its group id scopes the item query, and the object itself
        // goes to the legacy merge call.
        UserInfo userInfo = this.userInfoHolder.get();
        // The Either carries either a ready-made failure response on the left, which is returned
        // unchanged, or the selected bill items on the right.
        Either<GetInvoiceSplitRuleResponse<String>, List<OrdSalesbillDetailVO>> either = apBillItemOperationService.queryBillItems(request, userInfo.getGroupId());
        if (either.isLeft()) {
            return either.getLeft();
        }

        // The merge path is chosen from the purchaser group of the first returned item only, read
        // through its nested bill record.
        Long purchaserGroupId = either.get().get(0).getOrdSalesbillVO().getPurchaserGroupId();
        // Example: if the configured ids contain 1001 and the first item's purchaser group is
        // 1001, the new combineAndMerge runs. Any other group id, including one absent from the
        // list, takes the legacy path.
        if (adapterToBizorderProperties.getMiddleBillAdapterPurchaserTenantIds().contains(purchaserGroupId)) {
            //走新的合并流程
            Either<String, String> eitherResult = apBillItemComAndMergeService.combineAndMerge(either.get(), this.userInfoHolder.get());
            // On the new path a right value means success. It becomes a response with the literal
            // code 1 and the right-hand string as its message.
            if (eitherResult.isRight()) {
                GetInvoiceSplitRuleResponse response = new GetInvoiceSplitRuleResponse();
                response.setCode(1);
                response.setMessage(eitherResult.get());
                return response;
            } else {
                // A left string becomes the failure message. If that string is null, the helper
                // substitutes its default text.
                return failGetInvoiceSplitRuleResponse(eitherResult.getLeft());
            }

        } else {
            //走之前的合并流程
            return apBillItemOperationService.combineAndMerge(either.get(), request.getDiscountRate(), request.getPeriods(), userInfo);
        }
    }

    @ApiOperation(value = "折扣率校验", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillOperation",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class)})
    @RequestMapping(value = "/billOperation/verifyDiscountRate",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse verifyDiscountRate(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest){
        // No null check or role stamping here. The request goes to the service together with the
        // current user as it arrived.
        UserInfo userInfo = this.userInfoHolder.get();
        return billOperationService.verifyDiscountRate(getInvoiceSplitRuleRequest, userInfo);
    }

    @ApiOperation(value = "根据单据主键集合查询发票", notes = "", response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
        @RequestMapping(value = "/billOperationAR/getInvoiceByBillIdsAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceResponse getInvoiceByBillIdsAR(@ApiParam("根据选择单据获取发票列表"  )  @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest){
        // A null body returns the typed failure response before the user context is touched, so
        // the finally block below is not reached.
        if (null == getInvoiceByBillIdsRequest) {
            return failGetInvoiceResponse();
        }

        //当前用户无集团且传入销方集团时，以该集团临时作为当前用户上下文
        Long currentGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).orElse(0L);
        // Example: no user held (0) and sellerGroupId 3001 puts a new UserInfo carrying only group
        // 3001. If sellerGroupId is null or 0, or a user already has a group, nothing is put.
        if (currentGroupId == 0 && Objects.nonNull(getInvoiceByBillIdsRequest.getSellerGroupId()) && getInvoiceByBillIdsRequest.getSellerGroupId() != 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(getInvoiceByBillIdsRequest.getSellerGroupId());
            userInfoHolder.put(userInfo);
        }

        // The role is set after the context switch, but both happen before the service call that
        // depends on them.
        getInvoiceByBillIdsRequest.setUserRole(BusinessBillType.AR.getCode());
        // Any exception from the service, checked or unchecked, is rethrown wrapped in a
        // RuntimeException, and the finally block still runs.
        try {
            return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            //用完移除
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    @ApiOperation(value = "根据单据主键集合查询发票", notes = "", response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
        @RequestMapping(value = "/billOperationAR/getInvoiceByBillItemIdsAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceResponse getInvoiceByBillItemIdsAR(@ApiParam("根据选择单据明细获取发票列表"  )  @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest){
        // A null body returns the typed failure response without calling the service.
        if (null == getInvoiceByBillItemIdsRequest) {
            return failGetInvoiceResponse();
        }

        // The role is overwritten with AR. Unlike getInvoiceByBillIdsAR, no user context is
        // prepared or cleared here.
        getInvoiceByBillItemIdsRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    @ApiOperation(value = "查询单据及明细详情", notes = "", response = BillDetailInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillDetailInfoResponse.class) })
        @RequestMapping(value = "/billOperationAR/getBillDetailInfoAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public BillDetailInfoResponse getBillDetailInfoAR(@ApiParam("查询单据及明细详情"  )  @RequestBody BillDetailInfoRequest billDetailInfoRequest){
        // A null body returns the typed failure response without building a service request.
        if (null == billDetailInfoRequest) {
            return failBillDetailInfoResponse();
        }
        // A fresh service request is built instead of forwarding the API model, so only the fields
        // copied below reach the service.
        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setSalesbillNo(billDetailInfoRequest.getSalesbillNo());
        // The group id is read from the current user through getGroupId, which needs a user to be
        // held.
        getBillDetailInfoRequest.setGroupId(getGroupId());
        getBillDetailInfoRequest.setUserRole(BusinessBillType.AR.getCode());
        // The AR variant forwards the seller tax number. getBillDetailInfoAP does not set it.
        getBillDetailInfoRequest.setSellerTaxNo(billDetailInfoRequest.getSellerTaxNo());
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    @ApiOperation(value = "查询单据主信息详情", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
        @RequestMapping(value = "/billOperationAR/getBillMainInfoAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public BillMainInfoResponse getBillMainInfoAR(@ApiParam("查询单据主信息详情"  )  @RequestBody BillMainInfoRequest billMainInfoRequest){
        // A null body returns the typed failure response.
        if (null == billMainInfoRequest) {
            return failBillMainInfoResponse();
        }
        // As in the detail query, a new service request is built from the bill number, the seller
        // tax number, the AR role and the caller's group.
        GetBillMainInfoRequest getBillMainInfoRequest = new GetBillMainInfoRequest();
        getBillMainInfoRequest.setUserRole(BusinessBillType.AR.getCode());
        getBillMainInfoRequest.setGroupId(getGroupId());
        getBillMainInfoRequest.setSalesbillNo(billMainInfoRequest.getSalesbillNo());
        getBillMainInfoRequest.setSellerTaxNo(billMainInfoRequest.getSellerTaxNo());
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    @ApiOperation(value = "按条件批量作废", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAP/abandonBillsAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response abandonBillsAP(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest conditions){
        // Same service call as abandonBillsAR, but with the AP enum name and an empty source label
        // instead of "page".
        return billOperationService.abandonBill(conditions, BusinessBillType.AP.name(), this.userInfoHolder.get(), "");
    }

    @ApiOperation(value = "单据开具发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperationAP/makeOutInvoiceAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public MakeOutInvoiceResponse makeOutInvoiceAP(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
        // A null body returns the typed failure response.
        if (null == makeoutInvoiceRequest) {
            return failMakeOutInvoiceResponse();
        }
        // The role is forced to AP. Unlike the AR variant, the request is not logged.
        makeoutInvoiceRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest, this.userInfoHolder.get());
    }

    @ApiOperation(value = "手动分摊折扣", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAP/manualSplitDiscountAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response manualSplitDiscountAP(@ApiParam(value = "手动分摊折扣" ,required=true )  @RequestBody DiscountRequest discountRequest){
        // A null body returns a plain failed Response with the fixed message.
        if (null == discountRequest) {
            return Response.failed("参数不能为空");
        }
        // The role is forced to AP before the discount split runs.
        discountRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.manualSplitDiscount(discountRequest, this.userInfoHolder.get());
    }

    @ApiOperation(value = "根据单据明细取拆票规则", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
    @RequestMapping(value = "/billOperationAP/getInvoiceSplitRuleAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse getInvoiceSplitRuleAP(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息"  )  @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest){
        // A null body gets the default failure message.
        if (null == getInvoiceSplitRuleRequest) {
            return failGetInvoiceSplitRuleResponse(null);
        }
        // The role is overwritten with AP, so the same service method answers for the purchaser
        // side.
        getInvoiceSplitRuleRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest, this.userInfoHolder.get());
    }

    /**
     * Shared failure builder for split-rule responses. It sets Response.Fail and uses the given
     * tips, or the "parameters must not be empty" message when tips is null.
     */
    private GetInvoiceSplitRuleResponse failGetInvoiceSplitRuleResponse(String tips) {
        GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();
        getInvoiceSplitRuleResponse.setCode(Response.Fail);
        getInvoiceSplitRuleResponse.setMessage(Optional.ofNullable(tips).orElse("参数不能为空"));
        return getInvoiceSplitRuleResponse;
    }

    @ApiOperation(value = "根据单据主键集合查询发票", notes = "", response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperationAP/getInvoiceByBillIdsAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceResponse getInvoiceByBillIdsAP(@ApiParam("根据选择单据获取发票列表"  )  @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest){
        // Unlike the AR variant, this one does not switch to a temporary seller group context and
        // does not wrap the call in try/finally.
        if (null == getInvoiceByBillIdsRequest) {
            return failGetInvoiceResponse();
        }
        // The role is overwritten with AP before the invoice lookup.
        getInvoiceByBillIdsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    @ApiOperation(value = "根据单据主键集合查询发票", notes = "", response = GetInvoiceResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperationAP/getInvoiceByBillItemIdsAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceResponse getInvoiceByBillItemIdsAP(@ApiParam("根据选择单据明细获取发票列表"  )  @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest){
        // A null body returns the typed failure response.
        if (null == getInvoiceByBillItemIdsRequest) {
            return failGetInvoiceResponse();
        }
        // The role is forced to AP. Everything else matches getInvoiceByBillItemIdsAR.
        getInvoiceByBillItemIdsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    @ApiOperation(value = "查询单据及明细详情", notes = "", response = BillDetailInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillDetailInfoResponse.class) })
    @RequestMapping(value = "/billOperationAP/getBillDetailInfoAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public BillDetailInfoResponse getBillDetailInfoAP(@ApiParam("查询单据及明细详情"  )  @RequestBody BillDetailInfoRequest billDetailInfoRequest){
        // A null body returns the typed failure response.
        if (null == billDetailInfoRequest) {
            return failBillDetailInfoResponse();
        }
        // Builds the service request from the bill number, the AP role and the caller's group. No
        // seller tax number is copied, unlike the AR variant.
        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setUserRole(BusinessBillType.AP.getCode());
        getBillDetailInfoRequest.setGroupId(getGroupId());
        getBillDetailInfoRequest.setSalesbillNo(billDetailInfoRequest.getSalesbillNo());
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    @ApiOperation(value = "查询单据主信息详情", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperationAP/getBillMainInfoAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public BillMainInfoResponse getBillMainInfoAP(@ApiParam("查询单据主信息详情"  )  @RequestBody BillMainInfoRequest billMainInfoRequest){
        // A null body returns the typed failure response.
        if (null == billMainInfoRequest) {
            return failBillMainInfoResponse();
        }
        // Mirrors getBillMainInfoAR but sets the AP role and leaves the seller tax number unset.
        GetBillMainInfoRequest getBillMainInfoRequest = new GetBillMainInfoRequest();
        getBillMainInfoRequest.setUserRole(BusinessBillType.AP.getCode());
        getBillMainInfoRequest.setGroupId(getGroupId());
        getBillMainInfoRequest.setSalesbillNo(billMainInfoRequest.getSalesbillNo());
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    @ApiOperation(value = "提交审批、取消审批统一接口", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/submitOrCancelAuditBill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response submitOrCancelAuditBill(@RequestBody BillAuditRequest request, @CookieValue(value = "xforce-saas-token") String token){ 
        // The token comes from the named cookie. Spring treats @CookieValue as required by
        // default, so a request without that cookie is rejected before this method runs.
        return billOperationService.submitOrCancelAuditBill(request, token);
    }

    @ApiOperation(value = "接受业务单提交审批后返回的结果", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/auditPointInfo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response auditPointResultInfo(@RequestBody AuditPointInfoRequest request){
        // Delegates the audit-point result as received, with no user, role or null handling.
        return billOperationService.auditPointResultInfo(request);
    }

    @ApiOperation(value = "同步业务单审批日志", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/synchAuditPointLog",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response synchAuditPointLog(@RequestBody AuditTaskLogRequest request){
        // Delegates the audit log sync unchanged.
        return billOperationService.synchAuditPointLog(request);
    }

    @ApiOperation(value = "接受审批结果", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
        @RequestMapping(value = "/billOperation/auditResult",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response auditResult(@RequestBody AuditResultRequest request){
        // Delegates the audit result unchanged, with no user context passed.
        return billOperationService.auditResult(request);
    }

    @ApiOperation(value = "接收sap锁单结果", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillOperation",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperation/sapLockResult",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response sapLockResult(@RequestBody BillSapLockConfirmRequest lockConfirmRequest) {
        // Hands the lock confirmation to the service unchanged.
        return billOperationService.sapLockResult(lockConfirmRequest);
    }

    @ApiOperation(value = "接收协同作废申请", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/applyInvalid",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response applyInvalid(@RequestBody CooperInvalidBillAuditVo cooperInvalidBillAuditVo){
        // Goes to CooperationService rather than BillOperationService.
        return cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
    }

    @ApiOperation(value = "冗余-模拟协同结算单状态变更信息同步", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/mockComplete",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response mockComplete(@RequestBody SyncBill syncBill){
        // Passes a new empty HashMap as the second argument. The handler returns null rather than
        // a Response object.
        cooperationService.handleCooperationBill(syncBill, Maps.newHashMap());
        return null;
    }

    @ApiOperation(value = "单点访问网络测试", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/netWorkTest",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response netWorkTest() {
        // Returns a constant success response without calling any service, so it answers whenever
        // the request reaches this handler.
        return Response.ok("访问成功");
    }

    @ApiOperation(value = "打印开票审批单", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperation/generateBillAuditForm",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response generateBillAuditForm(@RequestBody BillRequest conditions) {
        // Always uses the AR type through getValue(), a different accessor from the getCode() and
        // name() used elsewhere in this class.
        return billOperationService.generateBillAuditForm(conditions, BusinessBillType.AR.getValue(), this.userInfoHolder.get());
    }

    /**
     * Shared failure builder for main-info queries. It sets Response.Fail and the fixed
     * "parameters must not be empty" message.
     */
    private BillMainInfoResponse failBillMainInfoResponse() {
        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();
        billMainInfoResponse.setCode(Response.Fail);
        billMainInfoResponse.setMessage("参数不能为空");
        return billMainInfoResponse;
    }
    /**
     * Same failure shape as the other helpers, typed for the detail response.
     */
    private BillDetailInfoResponse failBillDetailInfoResponse() {
        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        billDetailInfoResponse.setCode(Response.Fail);
        billDetailInfoResponse.setMessage("参数不能为空");
        return billDetailInfoResponse;
    }
    /**
     * Failure builder shared by the four invoice lookup endpoints when their body is null.
     */
    private GetInvoiceResponse failGetInvoiceResponse() {
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        getInvoiceResponse.setCode(Response.Fail);
        getInvoiceResponse.setMessage("参数不能为空");
        return getInvoiceResponse;
    }
    /**
     * Failure builder shared by both make-out-invoice endpoints.
     */
    private MakeOutInvoiceResponse failMakeOutInvoiceResponse() {
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        makeOutInvoiceResponse.setCode(Response.Fail);
        makeOutInvoiceResponse.setMessage("参数不能为空");
        return makeOutInvoiceResponse;
    }

    /**
     * Requires a user to be held. If userInfoHolder.get() returns null, this throws
     * NullPointerException.
     */
    public Long getGroupId() {
        return userInfoHolder.get().getGroupId();
    }

    @ApiOperation(value = "修改销方开票抬头信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/updateInvoiceTitle",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response updateInvoiceTitle(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody UpdateInvoiceTitleRequest request){
        // Passes the request and the current user through, with no null check or role stamping.
        return billOperationService.updateInvoiceTitle(request, this.userInfoHolder.get());
    }

    @ApiOperation(value = "获取自动组合配置是否需要用户选择弹窗", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
        @RequestMapping(value = "/billOperation/getAssociationConditionFlag",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse getAssociationConditionFlag(@RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest){
        UserInfo userInfo = this.userInfoHolder.get();
        // Passes the request and the current user to the service unchanged.
        return billOperationService.getAssociationConditionFlag(getInvoiceSplitRuleRequest, userInfo);
    }

    @ApiOperation(value = "青禾手动组合", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
        @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
        @RequestMapping(value = "/billOperation/merge",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response merge(@RequestBody MergeRequest mergeRequest){
        // Sets the log point "businessBillType" to "channel" in LogContext before the merge
        // starts, so the value is in place for the service call.
        LogContext.setLogPoint("businessBillType", "channel");
        return billOperationService.merge(mergeRequest);
    }

    @ApiOperation(value = "拆分前置处理", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/split-preview",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<SplitResult> splitPreview(@RequestBody SplitRequest request){
        // The lock is keyed by the single bill id, the current time and the function label
        // "new-split-view". split uses "new-split".
        RedisLockModel redisLockModel = new RedisLockModel();
        // Arrays.asList wraps the one id. A null billId still gives a one-element list holding
        // null.
        redisLockModel.setIds(Arrays.asList(request.getBillId()));
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("new-split-view");
        // Remains null only when an exception is thrown, and that case leaves through the rethrow
        // instead of the final return.
        Response<SplitResult> response = null;
        try {
            // If the lock is not obtained, a failure asking the user to wait and retry is
            // returned. The finally block runs on this early return as well, so unLock() is called
            // then too.
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if(!lock){
                return Response.from(Response.Fail, "单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
            // The preview runs only while the lock is held.
            response = billOperationService.splitPreview(request);
        }catch (Exception e){
            // Any exception, including one from tryLock, is rethrown wrapped in a RuntimeException
            // after the finally block releases the lock.
            throw new RuntimeException(e);
        }finally {
            // Runs on every exit from the try block: success, failed tryLock or exception.
            redisLockHolder.unLock();
        }
        return response;
    }

    @ApiOperation(value = "拆分", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/split",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<SplitResult> split(@RequestBody SplitRequest request){
        // Same locking pattern as splitPreview, with the function label "new-split".
        RedisLockModel redisLockModel = new RedisLockModel();
        redisLockModel.setIds(Arrays.asList(request.getBillId()));
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("new-split");
        Response<SplitResult> response = null;
        try {
            // If the lock is not obtained, the split is refused with the wait-and-retry message,
            // and the finally block still calls unLock().
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if(!lock){
                return Response.from(Response.Fail, "单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
            // The actual split runs only between a successful tryLock and the unLock in finally.
            response = billOperationService.split(request);
        }catch (Exception e){
            // Exceptions are wrapped in a RuntimeException and rethrown after the lock is
            // released.
            throw new RuntimeException(e);
        }finally {
            redisLockHolder.unLock();
        }
        return response;
    }

    @ApiOperation(value = "拆分前校验明细是否有特殊行业内容", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/checkSpecialAdditions",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response checkSpecialAdditions(@RequestBody AdditionsQueryRequest request){
        // Delegates the special-additions query unchanged.
        return billOperationService.querySpecialAdditions(request);
    }

    @ApiOperation(value = "千牛一键重试可开票单据过滤", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/filter-issue-billIds",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<FilterIssueBillIdData> filterBillIdList(@RequestBody FilterIssueBillIdRequest request){
        // A left value is an error message. A right value pairs two bill id lists.
        Either<String, Tuple2<List<Long>, List<Long>>> eitherResult = billOperationService.filterBillIdList(request);
        if(eitherResult.isLeft()){
            // On failure the message from the left value is returned with null data.
            return Response.from(Response.Fail, eitherResult.getLeft(), null);
        }
        Tuple2<List<Long>, List<Long>> tupleResult = eitherResult.get();
        FilterIssueBillIdData data = new FilterIssueBillIdData();
        // The tuple's first list holds bills that can be issued directly, and the second holds
        // bills that need re-splitting. Swapping _1 and _2 would mislabel them.
        data.setDirectIssueBillIdList(tupleResult._1);
        data.setReSplitBillIdList(tupleResult._2);
        return Response.from(Response.OK, "成功", data);
    }

    @ApiOperation(value = "协同-（蓝湾场景）回写业务单开票状态", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags={ "BillOperation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/purchase/ant/make-out-status",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response changeBillInvMakeOutStatus(@RequestBody AntBillMakeChangeStatusRequest request){
        // The service's Either decides the outcome: a right string becomes an ok message and a
        // left string becomes the failure message.
        Either<String, String> eitherResult = billOperationService.changeBillInvMakeOutStatus(request);
        if(eitherResult.isRight()){
            return Response.ok(eitherResult.get());
        }else{
            return Response.failed(eitherResult.getLeft());
        }
    }

    /**
     * Unlike its neighbours, this mapping declares no produces type and no tags, but it is still
     * POST only.
     */
    @ApiOperation(value = "协同-（蓝湾场景）结算单开票源单状态变更", notes = "", authorizations = {
            @Authorization(value = "x-access-token")
    })
    @RequestMapping(value = "/billOperation/purchase/ant/pre-inv-info",
            method = RequestMethod.POST)
    public Response changeBillItemPreInfo(@RequestBody AntBillItemStatusRequest request){
        // Same Either-to-Response mapping as changeBillInvMakeOutStatus, but it delegates to
        // AntBillService.
        Either<String, String> eitherResult = antBillService.changeBillItemPreInfo(request);
        if(eitherResult.isRight()){
            return Response.ok(eitherResult.get());
        }else{
            return Response.failed(eitherResult.getLeft());
        }
    }

    @ApiOperation(value = "mock mode-b 返回的合并数据", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {
            "BillOperation",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperation/mockDealEngineMergeResult",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response mockDealEngineMergeResult(@ApiParam("mock mode-b 返回的合并数据") @RequestBody MockEngineAsyncResult mockEngineAsyncResult) {
        // Headers and message body are taken from the request body and fed to the facade directly,
        // in place of an incoming engine message.
        Map<String, Object> headers = mockEngineAsyncResult.getHeaders();
        String messageBody = mockEngineAsyncResult.getMessageBody();
        // The facade's boolean decides between an ok("ok") and a failed("fail") response. No
        // further detail is returned.
        boolean result = asyncModeBEngineMergeResultSplitFacade.resultDeal(headers, messageBody);
        if (result) {
            return Response.ok("ok");
        } else {
            return Response.failed("fail");
        }
    }

    @ApiOperation(value = "mock mode-b job execute", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {
            "BillOperation",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperation/mockPollSplitResult",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response mockPollSplitResult(@ApiParam("mock mode-b 返回的合并数据") @RequestBody MockEngineAsyncResult mockEngineAsyncResult) {
        // The request body is accepted but not read. The call only triggers a poll of split
        // results, and the handler always answers ok.
        asyncModeBEngineMergeResultSplitFacade.pollSplitResult();
        return Response.ok("ok");
    }




}
