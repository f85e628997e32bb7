/*
 * Exposes bill operations as web API endpoints and forwards each call to BillOperationService, or
 * to CooperationService for cooperation bills. Most operations come in an AR and an AP variant.
 * The two variants differ only in the role code they stamp onto the request before delegating, so
 * the service learns the side from the endpoint rather than from the client body. The user in
 * UserInfoHolder for the current request supplies the operator and the group id that the services
 * receive. Null request bodies on the guarded endpoints get a failure response built by private
 * helpers, and the service is never called in that case.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillOperationApi;
import com.calnelor.phoenix.bill.app.api.model.BillDetailInfoRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMainInfoRequest;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.sqs.model.SyncBill;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillOperationApiController implements BillOperationApi {

    /**
     * Only makeOutInvoiceAR writes to this logger; none of the other endpoints here log.
     */
    Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Set once through the constructor and used by every bill endpoint. The user holder below is
     * injected through a field instead.
     */
    private BillOperationService billOperationService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Used only by applyInvalid and mockComplete; every other endpoint goes through
     * billOperationService.
     */
    private CooperationService cooperationService;

    @Autowired
    public BillOperationApiController(BillOperationService billOperationService,
                                      CooperationService cooperationService) {
        // Both services are required constructor arguments, so Spring cannot build the controller
        // without them.
        this.billOperationService = billOperationService;
        this.cooperationService=cooperationService;
    }

    @Override
    public Response abandonBillsAR(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest conditions){
        //根据筛选条件废弃   保存  更新明细单据的状态
        return billOperationService.abandonBill(conditions,"AR",userInfoHolder.get());
    }

    /** 单据开具  推送蓝字**/
    @Override
    public MakeOutInvoiceResponse makeOutInvoiceAR(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest){
        // The null check must come before setUserRole, which would otherwise throw a
        // NullPointerException on a missing body.
        if(null == makeoutInvoiceRequest) {
            return failMakeOutInvoiceResponse();
        }
        // Overwrites any role the client put in the body. The request object is mutated in place
        // and then handed to the service, so the service sees the AR code.
        makeoutInvoiceRequest.setUserRole(BusinessBillType.AR.getCode());
        // Serializes the whole request after the role has been stamped, so the logged JSON shows
        // the role the service will actually receive.
        logger.info("makeOutInvoiceAR makeoutInvoiceRequest:{}", JsonUtils.writeObjectToJson(makeoutInvoiceRequest));

        // The current user is read from the holder at call time, so each request is attributed to
        // whoever is bound to the thread serving it.
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest,this.userInfoHolder.get());
    }

    /** 手动分摊折扣**/
    @Override
    public Response manualSplitDiscountAR(@ApiParam(value = "手动分摊折扣" ,required=true )  @RequestBody DiscountRequest discountRequest){
        if(null == discountRequest) {
            // Uses the generic Response.failed rather than a typed helper, because this endpoint
            // returns a plain Response.
            return Response.failed("参数不能为空");
        }
        discountRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.manualSplitDiscount(discountRequest,this.userInfoHolder.get());
    }

    /**
     * 根据选择单据明细获取 开票时 需要的拆票、抬头信息
     */
    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRuleAR(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest){
        if (null == getInvoiceSplitRuleRequest){
            return failGetInvoiceSplitRuleResponse();
        }
        getInvoiceSplitRuleRequest.setUserRole(BusinessBillType.AR.getCode());
        // Unlike the invoice lookups below, the split-rule service also receives the current user,
        // alongside the AR role.
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest,this.userInfoHolder.get());
    }

    /**
     * 计算折扣率接口 验证是否是否超过了手工输入金额相关字段配置的百分比 例如：折扣金额
     */
    public GetInvoiceSplitRuleResponse verifyDiscountRate(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        // No null check and no role code are applied here. The request goes to the service exactly
        // as received, together with the current user.
        UserInfo userInfo = userInfoHolder.get();
        return billOperationService.verifyDiscountRate(getInvoiceSplitRuleRequest,userInfo);
    }

    /**
     * 根据选择单据获取发票列表
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillIdsAR(@ApiParam("根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest){
        if (null == getInvoiceByBillIdsRequest){
            return failGetInvoiceResponse();
        }

        getInvoiceByBillIdsRequest.setUserRole(BusinessBillType.AR.getCode());
        // Only the role is added before delegating. No user info is passed to the service for this
        // lookup.
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    /**
     * 根据选择单据明细获取发票列表
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillItemIdsAR(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest){
        if (null == getInvoiceByBillItemIdsRequest){
            return failGetInvoiceResponse();
        }
        getInvoiceByBillItemIdsRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    /**
     * 查询单据及明细详情
     */
    @Override
    public BillDetailInfoResponse getBillDetailInfoAR(@ApiParam("查询单据及明细详情") @RequestBody BillDetailInfoRequest billDetailInfoRequest){
        if (null == billDetailInfoRequest){
            return failBillDetailInfoResponse();
        }
        // Builds a new internal request instead of forwarding the client model. Only salesbillNo
        // is copied from the body, so any other fields the client sends are dropped.
        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setSalesbillNo(billDetailInfoRequest.getSalesbillNo());
        // The group id comes from the logged-in user, not from the body, so the query is scoped to
        // the caller's group whatever the client sends.
        getBillDetailInfoRequest.setGroupId(getGroupId());
        getBillDetailInfoRequest.setUserRole(BusinessBillType.AR.getCode());
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    /**
     * 查询单据主信息详情
     */
    @Override
    public BillMainInfoResponse getBillMainInfoAR(@ApiParam("查询单据主信息详情") @RequestBody BillMainInfoRequest billMainInfoRequest){
        if (null == billMainInfoRequest){
            return failBillMainInfoResponse();
        }
        // Same construction as the detail query: role and group come from the server side and only
        // salesbillNo comes from the body. The order of the setters does not matter.
        GetBillMainInfoRequest getBillMainInfoRequest = new GetBillMainInfoRequest();
        getBillMainInfoRequest.setUserRole(BusinessBillType.AR.getCode());
        getBillMainInfoRequest.setGroupId(getGroupId());
        getBillMainInfoRequest.setSalesbillNo(billMainInfoRequest.getSalesbillNo());
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

   /*AP*/
    /*废弃*/
    @Override
    public Response abandonBillsAP(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest conditions){
        //根据筛选条件废弃   保存  更新明细单据的状态
        return billOperationService.abandonBill(conditions,"AP",userInfoHolder.get());
    }

    /** 单据开具  推送蓝字**/
    @Override
    public MakeOutInvoiceResponse makeOutInvoiceAP(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest){
        if(null == makeoutInvoiceRequest) {
            return failMakeOutInvoiceResponse();
        }
        // Mirrors makeOutInvoiceAR but stamps the AP code and does not log the request.
        makeoutInvoiceRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest,this.userInfoHolder.get());
    }

    /** 手动分摊折扣**/
    @Override
    public Response manualSplitDiscountAP(@ApiParam(value = "手动分摊折扣" ,required=true )  @RequestBody DiscountRequest discountRequest) {
        if (null == discountRequest) {
            return Response.failed("参数不能为空");
        }
        // Same flow as the AR variant; only the role code differs.
        discountRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.manualSplitDiscount(discountRequest,this.userInfoHolder.get());
    }

    /**
     * 根据选择单据明细获取 开票时 需要的拆票、抬头信息
     */
    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRuleAP(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest){
        if (null == getInvoiceSplitRuleRequest){
            return failGetInvoiceSplitRuleResponse();
        }

        // The AP role is stamped before delegating, so the same service method can tell the two
        // sides apart.
        getInvoiceSplitRuleRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest,this.userInfoHolder.get());
    }

    /**
     * Each call builds a fresh response carrying Response.Fail and the shared empty-parameter
     * message. Callers therefore never share a mutable response object.
     */
    private GetInvoiceSplitRuleResponse failGetInvoiceSplitRuleResponse() {
        GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();
        getInvoiceSplitRuleResponse.setCode(Response.Fail);
        getInvoiceSplitRuleResponse.setMessage("参数不能为空");
        return getInvoiceSplitRuleResponse;
    }

    /**
     * 根据选择单据获取发票列表
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillIdsAP(@ApiParam("根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest){
        if (null == getInvoiceByBillIdsRequest){
            return failGetInvoiceResponse();
        }
        // AP counterpart of getInvoiceByBillIdsAR. As there, no user info is passed to the
        // service.
        getInvoiceByBillIdsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    /**
     * 根据选择单据明细获取发票列表
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillItemIdsAP(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest){
        if (null == getInvoiceByBillItemIdsRequest){
            return failGetInvoiceResponse();
        }
        // AP counterpart of getInvoiceByBillItemIdsAR: the role is stamped in place, then the
        // request is forwarded.
        getInvoiceByBillItemIdsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    /**
     * 查询单据及明细详情
     */
    @Override
    public BillDetailInfoResponse getBillDetailInfoAP(@ApiParam("查询单据及明细详情") @RequestBody BillDetailInfoRequest billDetailInfoRequest){
        if (null == billDetailInfoRequest){
            return failBillDetailInfoResponse();
        }

        // Built the same way as in getBillDetailInfoAR, with the AP role and the caller's group
        // id.
        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setUserRole(BusinessBillType.AP.getCode());
        getBillDetailInfoRequest.setGroupId(getGroupId());
        getBillDetailInfoRequest.setSalesbillNo(billDetailInfoRequest.getSalesbillNo());

        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    /**
     * 查询单据主信息详情
     */
    @Override
    public BillMainInfoResponse getBillMainInfoAP(@ApiParam("查询单据主信息详情") @RequestBody BillMainInfoRequest billMainInfoRequest){
        if (null == billMainInfoRequest){
            return failBillMainInfoResponse();
        }
        // AP version of the main-info query, with salesbillNo as the only field taken from the
        // body.
        GetBillMainInfoRequest getBillMainInfoRequest = new GetBillMainInfoRequest();
        getBillMainInfoRequest.setUserRole(BusinessBillType.AP.getCode());
        getBillMainInfoRequest.setGroupId(getGroupId());
        getBillMainInfoRequest.setSalesbillNo(billMainInfoRequest.getSalesbillNo());

        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    /**
     * 单据审核：提交或取消审核
     */
    @Override
    public Response submitOrCancelAuditBill(@RequestBody BillAuditRequest request, @CookieValue("xforce-saas-token") String token) {
        // Passes a token read from a request cookie instead of the holder's user, so audit
        // submission depends on that cookie being present on the request.
        return billOperationService.submitOrCancelAuditBill(request,token);
    }

    /**
     * 批量提交审核比例点
     */
    public Response auditPointResultInfo(@RequestBody AuditPointInfoRequest request) {
        // Straight pass-through with no null check and no role stamping.
        return billOperationService.auditPointResultInfo(request);
    }

    public Response synchAuditPointLog(@RequestBody AuditTaskLogRequest request) {
        // Forwards the audit task log request unchanged to the service.
        return billOperationService.synchAuditPointLog(request);
    }

    public Response auditResult(@RequestBody AuditResultRequest request) {
        // Forwards the audit result unchanged to the service.
        return billOperationService.auditResult(request);
    }

    /**
     * SAP锁定结果确认
     */
    public Response sapLockResult(@RequestBody BillSapLockConfirmRequest lockConfirmRequest){
        // Forwards the lock confirmation unchanged. Any validation is left to the service.
        return billOperationService.sapLockResult(lockConfirmRequest);
    }

    /**
     * 申请作废合作单据
     */
    public Response applyInvalid(@RequestBody CooperInvalidBillAuditVo cooperInvalidBillAuditVo){
        // Delegates to the cooperation service rather than the bill service.
        return cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
    }

    /**
     * 合作企业单据完成消息接收
     */
    public Response mockComplete(@RequestBody SyncBill syncBill){
        // Hands the synchronized bill to the cooperation service to be processed.
        this.cooperationService.handleCooperationBill(syncBill);
        return null;
    }

    /**
     * 单据审核-生成凭证
     */
    public Response generateBillAuditForm(@RequestBody BillRequest conditions){
        // Always uses the AR type, and passes its value() rather than the getCode() used by the
        // role-stamping endpoints.
        return billOperationService.generateBillAuditForm(conditions,BusinessBillType.AR.value(),userInfoHolder.get());
    }

    /**
     * Builds the failure response for the main-info endpoints when the body is null.
     */
    private BillMainInfoResponse failBillMainInfoResponse() {
        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();
        billMainInfoResponse.setCode(Response.Fail);
        billMainInfoResponse.setMessage("参数不能为空");
        return billMainInfoResponse;
    }

    /**
     * Builds the failure response for the detail-info endpoints when the body is null.
     */
    private BillDetailInfoResponse failBillDetailInfoResponse() {
        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        billDetailInfoResponse.setCode(Response.Fail);
        billDetailInfoResponse.setMessage("参数不能为空");
        return billDetailInfoResponse;
    }

    /**
     * Shared by all four invoice lookup endpoints, AR and AP, for a null body.
     */
    private GetInvoiceResponse failGetInvoiceResponse() {
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        getInvoiceResponse.setCode(Response.Fail);
        getInvoiceResponse.setMessage("参数不能为空");
        return getInvoiceResponse;
    }

    /**
     * Used by both makeOutInvoice variants. Its code and message match the other failure helpers.
     */
    private MakeOutInvoiceResponse failMakeOutInvoiceResponse() {
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        makeOutInvoiceResponse.setCode(Response.Fail);
        makeOutInvoiceResponse.setMessage("参数不能为空");
        return makeOutInvoiceResponse;
    }

    /**
     * 获取组织id
     */
    public Long getGroupId(){
        // Dereferences the holder's result without a check, so callers need a user bound to the
        // current request. Both getBillDetailInfo variants and both getBillMainInfo variants call
        // this method.
        UserInfo userInfo = this.userInfoHolder.get();
        return userInfo.getGroupId();
    }

}
