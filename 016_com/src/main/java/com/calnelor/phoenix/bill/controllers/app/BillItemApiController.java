/*
 * Exposes HTTP POST endpoints that merge and split the items under a bill, each in an AR and an AP
 * variant, plus endpoints for tax codes and for bill conversion. The merge, merge preview, split,
 * split preview and pre-merge lookup endpoints all follow one pattern. Each rejects a null body
 * with a failure result, overwrites the request's user role with the code of the matching
 * BusinessBillType constant, then hands the request to the injected MsBillItemApiController and
 * returns its result unchanged. Because the role is set on the server side, a role sent by the
 * client in the body never reaches the delegate. The remaining three endpoints pass their bodies
 * on without a null check.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.BillItemTaxCodeUpdateModel;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.RecommendedTaxCodeResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.client.model.UpdateCommonResponse;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.controllers.service.MsBillItemApiController;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.impl.ArBillItemOperationService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
public class BillItemApiController extends BaseAppController {

    /**
     * Shared delegate for all ten AR and AP merge and split endpoints; this controller only checks
     * and tags requests before calling it.
     */
    @Autowired
    private MsBillItemApiController msBillItemApiController;
    /**
     * Serves the two tax-code endpoints: the item name recommendation query and the batch update.
     */
    @Autowired
    private BillQueryService billQueryService;
    /**
     * Used only by transferUsingOrNotUsingBill, which also passes it the current user.
     */
    @Autowired
    ArBillItemOperationService arBillItemOperationService;
    /**
     * Supplies the caller's UserInfo to the bill conversion endpoint; no other endpoint here reads
     * it.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;


    /**
     * Merges the items of an AR bill; a null body returns a failed Response with the fixed
     * empty-parameter message and nothing is delegated.
     */
    @ApiOperation(value = "单据下明细合并", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAR/mergeBillItemAR", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response mergeBillItemAR(
            @ApiParam(value = "单据下明细合并")
            @RequestBody MergeBillItemRequest mergeBillItemRequest) {
        Response response = null;
        // Checked first because the next step calls setUserRole on the body, which would throw
        // NullPointerException on null.
        if(null == mergeBillItemRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        // Set after the null check and just before delegation, so the delegate always receives the
        // AR code whatever role the client sent.
        mergeBillItemRequest.setUserRole(BusinessBillType.AR.getCode());
        return msBillItemApiController.mergeBillItem(mergeBillItemRequest);
    }


    /**
     * Validation preview for the AR merge: the same null guard and role setting, but the
     * delegate's preview method runs instead of the merge itself.
     */
    @ApiOperation(value = "单据下明细合并前校验预览", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAR/mergeBillItemValidatePreviewAR", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response mergeBillItemValidatePreviewAR(
            @ApiParam(value = "单据下明细合并前校验预览")
            @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
        Response response = null;
        if(null == mergeBillItemValidatePreviewRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        mergeBillItemValidatePreviewRequest.setUserRole(BusinessBillType.AR.getCode());
        return msBillItemApiController.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
    }


    /**
     * Splits an AR bill item through the same guard, role and delegate sequence as the merge
     * endpoint.
     */
    @ApiOperation(value = "单据明细拆分", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAR/splitBillItemAR", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response splitBillItemAR(
            @ApiParam(value = "单据下明细拆分")
            @RequestBody SplitBillItemRequest splitBillItemRequest) {
        Response response = null;
        if(null == splitBillItemRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        splitBillItemRequest.setUserRole(BusinessBillType.AR.getCode());
        return msBillItemApiController.splitBillItem(splitBillItemRequest);
    }


    /**
     * Preview of an AR split, routed to the delegate's splitBillItemPreview after the AR role is
     * set.
     */
    @ApiOperation(value = "单据下明细拆分预览", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAR/splitBillItemPreviewAR", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response splitBillItemPreviewAR(
            @ApiParam(value = "单据下明细拆分预览")
            @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        Response response = null;
        if(null == splitBillItemPreviewRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        splitBillItemPreviewRequest.setUserRole(BusinessBillType.AR.getCode());
        return msBillItemApiController.splitBillItemPreview(splitBillItemPreviewRequest);
    }

    /**
     * Returns the typed PreMergeBillItemDataResponse rather than Response, so the null case cannot
     * use Response.failed and builds its failure through failPreMergeBillItemDataResponse instead.
     */
    @ApiOperation(value = "按条件从ES库中获取单据及明细信息", notes = "", response = PreMergeBillItemDataResponse.class,
            authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = PreMergeBillItemDataResponse.class))
    @RequestMapping(value = "/billItemAR/getPreMergeBillItemDataFromEsAR", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAR(
            @ApiParam(value = "按条件从ES库中获取待合并单据及明细")
            @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
        PreMergeBillItemDataResponse response = null;
        if(null == getPreMergeBillItemDataFromEsRequest) {
            // Returns before setUserRole, which would otherwise throw on the null request.
            return failPreMergeBillItemDataResponse();
        }
        getPreMergeBillItemDataFromEsRequest.setUserRole(BusinessBillType.AR.getCode());
        // Logs the whole request as JSON after the role is set, so the log shows the AR code the
        // delegate receives; the AP variant of this endpoint has no such log line.
        logger.info("BillItemApiController getPreMergeBillItemDataFromEsAR:{}", JsonUtils.writeObjectToJson(getPreMergeBillItemDataFromEsRequest));
        response = msBillItemApiController.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
        return response;
    }


    /**
     * AP counterparts of the five AR endpoints follow. They differ only in the URL prefix and in
     * setting the AP code, so both sides reach the same delegate methods and are told apart only
     * by the role field.
     */
    @ApiOperation(value = "单据下明细合并", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAP/mergeBillItemAP", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response mergeBillItemAP(
            @ApiParam(value = "单据下明细合并")
            @RequestBody MergeBillItemRequest mergeBillItemRequest) {
        Response response = null;
        if(null == mergeBillItemRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        // Replaces any role in the body with the AP code; without it the delegate would get
        // whatever role the client supplied.
        mergeBillItemRequest.setUserRole(BusinessBillType.AP.getCode());
        return msBillItemApiController.mergeBillItem(mergeBillItemRequest);
    }


    @ApiOperation(value = "单据下明细合并前校验预览", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAP/mergeBillItemValidatePreviewAP", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response mergeBillItemValidatePreviewAP(
            @ApiParam(value = "单据下明细合并前校验预览")
            @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
        Response response = null;
        if(null == mergeBillItemValidatePreviewRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        mergeBillItemValidatePreviewRequest.setUserRole(BusinessBillType.AP.getCode());
        return msBillItemApiController.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
    }


    @ApiOperation(value = "单据明细拆分", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAP/splitBillItemAP", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response splitBillItemAP(
            @ApiParam(value = "单据下明细拆分")
            @RequestBody SplitBillItemRequest splitBillItemRequest) {
        Response response = null;
        if(null == splitBillItemRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        splitBillItemRequest.setUserRole(BusinessBillType.AP.getCode());
        return msBillItemApiController.splitBillItem(splitBillItemRequest);
    }


    @ApiOperation(value = "单据下明细拆分预览", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/billItemAP/splitBillItemPreviewAP", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public Response splitBillItemPreviewAP(
            @ApiParam(value = "单据下明细拆分预览")
            @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        Response response = null;
        if(null == splitBillItemPreviewRequest) {
            response = Response.failed("参数不能为空");
            return response;
        }
        splitBillItemPreviewRequest.setUserRole(BusinessBillType.AP.getCode());
        return msBillItemApiController.splitBillItemPreview(splitBillItemPreviewRequest);
    }


    @ApiOperation(value = "按条件从ES库中获取单据及明细信息", notes = "", response = PreMergeBillItemDataResponse.class,
            authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = PreMergeBillItemDataResponse.class))
    @RequestMapping(value = "/billItemAP/getPreMergeBillItemDataFromEsAP", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAP(
            @ApiParam(value = "按条件从ES库中获取待合并单据及明细")
            @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
        // Same typed failure as the AR variant, but here the request is not logged before
        // delegation.
        if(null == getPreMergeBillItemDataFromEsRequest) {
            return failPreMergeBillItemDataResponse();
        }
        getPreMergeBillItemDataFromEsRequest.setUserRole(BusinessBillType.AP.getCode());
        return msBillItemApiController.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
    }


    /**
     * Builds a failure of the pre-merge response type, with code Response.Fail and the fixed
     * empty-parameter message, so the pre-merge endpoints return a code and message even though
     * they cannot return a plain Response.
     */
    private PreMergeBillItemDataResponse failPreMergeBillItemDataResponse() {
        PreMergeBillItemDataResponse mergeBillItemDataResponse = new PreMergeBillItemDataResponse();
        mergeBillItemDataResponse.setCode(Response.Fail);
        mergeBillItemDataResponse.setMessage("参数不能为空");
        return mergeBillItemDataResponse;
    }

    /**
     * Returns item name recommendations for a split-rule request; no role is set and no null check
     * is made, so the body goes to BillQueryService as received.
     */
    @ApiOperation(value = "获取商品名称推荐", notes = "", response = RecommendedTaxCodeResponse.class,
            authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "response", response = RecommendedTaxCodeResponse.class))
    @PostMapping(value = "billItem/taxCode/recommended", produces = "application/json")
    public RecommendedTaxCodeResponse queryItemNameRecommended(@RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        return billQueryService.queryItemNameRecommended(getInvoiceSplitRuleRequest);
    }

    /**
     * Batch update of item tax codes, delegated unchanged to BillQueryService; its
     * UpdateCommonResponse is returned as is.
     */
    @ApiOperation(value = "批量修改商品名称", notes = "", response = Response.class,
            authorizations = @Authorization(value = "x-access-token"), tags = "BillItem")
    @ApiResponses(value = @ApiResponse(code = 200, message = "response", response = UpdateCommonResponse.class))
    @PostMapping(value = "billItem/taxCode/updateBatch", produces = "application/json")
    public UpdateCommonResponse updateBatchTaxCode(@RequestBody BillItemTaxCodeUpdateModel updateModel) {
        return billQueryService.updateBatchTaxCode(updateModel);
    }

    /**
     * Changes a bill's issue status through ArBillItemOperationService; unlike the AR and AP
     * endpoints above it sets no role, and passes the current user instead.
     */
    @ApiOperation(value = "(标准明细转换)开票单据和不开票单据互转", notes = "", response = Response.class,
            authorizations = @Authorization(value = "x-access-token"), tags = "Bill")
    @ApiResponses(value = @ApiResponse(code = 200, message = "统一返回", response = Response.class))
    @RequestMapping(value = "/seller/standard/transferUsingOrNotUsingBill", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public GetInvoiceSplitRuleResponse transferUsingOrNotUsingBill(@RequestBody GetInvoiceSplitRuleRequest billRequest) {

        // Read from the holder on each request and passed along unchecked, together with the
        // request body.
        UserInfo userInfo = userInfoHolder.get();
        return arBillItemOperationService.convertBillIssueStatus(billRequest, userInfo);
    }
}
