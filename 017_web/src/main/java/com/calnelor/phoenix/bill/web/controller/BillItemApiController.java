/*
 * Serves split and merge of bill line items, each with a preview or validation step, plus fetching
 * candidate bills and items for merging from ES, in AR and AP variants. Every endpoint returns a
 * failure for a null body. Otherwise it stamps the side's code as userRole on the request itself
 * and hands it to BillItemSplitAndMergeService. The two variants therefore share one service
 * method per operation and differ only in role 1 or 2. The service is injected through the
 * constructor and kept in a single field.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillItemApi;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.constants.enums.BusinessBillType;
import com.calnelor.phoenix.bill.web.core.service.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.web.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillItemApiController extends BaseAppController implements BillItemApi {

    /**
     * Set once by the constructor; all ten endpoints delegate to it.
     */
    private  BillItemSplitAndMergeService  billItemSplitAndMergeService;
    @Autowired
    public BillItemApiController(BillItemSplitAndMergeService  billItemSplitAndMergeService){
        this.billItemSplitAndMergeService= billItemSplitAndMergeService;
    }
    @Override
    public Response mergeBillItemAR(@ApiParam("单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest){
        // A null body yields Response.failed with a fixed message before the role is set, which
        // avoids a NullPointerException on setUserRole.
        if (null == mergeBillItemRequest) {
            return Response.failed("参数不能为空");
        }
        // The role comes from the endpoint, not the client: any userRole in the body is
        // overwritten, e.g. AR sets 1.
        mergeBillItemRequest.setUserRole(BusinessBillType.AR.getCode());
        return billItemSplitAndMergeService.mergeBillItem(mergeBillItemRequest);
    }

    @Override
    public Response mergeBillItemValidatePreviewAR(@ApiParam("单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest){
        if (null == mergeBillItemValidatePreviewRequest) {
            return Response.failed("参数不能为空");
        }
        mergeBillItemValidatePreviewRequest.setUserRole(BusinessBillType.AR.getCode());
        // Validation preview ahead of a merge. Its request type is separate from
        // MergeBillItemRequest but gets the same role.
        return billItemSplitAndMergeService.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
    }

    @Override
    public Response splitBillItemAR(@ApiParam("单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest){
        if (null == splitBillItemRequest) {
            return Response.failed("参数不能为空");
        }
        splitBillItemRequest.setUserRole(BusinessBillType.AR.getCode());
        return billItemSplitAndMergeService.splitBillItem(splitBillItemRequest);
    }

    @Override
    public Response splitBillItemPreviewAR(@ApiParam("单据下明细拆分预览") @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest){
        if (null == splitBillItemPreviewRequest) {
            return Response.failed("参数不能为空");
        }
        splitBillItemPreviewRequest.setUserRole(BusinessBillType.AR.getCode());
        // Preview of a split, stamped AR like the split itself, so preview and execution carry the
        // same role.
        return billItemSplitAndMergeService.splitBillItemPreview(splitBillItemPreviewRequest);
    }

    @Override
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAR(@ApiParam("按条件从ES库中获取待合并单据及明细") @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest){
        // This endpoint returns PreMergeBillItemDataResponse, so a null body gets the typed
        // failure from failPreMergeBillItemDataResponse instead of Response.failed.
        if (null == getPreMergeBillItemDataFromEsRequest) {
            return failPreMergeBillItemDataResponse();
        }
        getPreMergeBillItemDataFromEsRequest.setUserRole(BusinessBillType.AR.getCode());
        // Logs the whole request serialized to JSON after the role is set, so the logged role
        // reads 1.
        logger.info("BillItemApiController getPreMergeBillItemDataFromEsAR:{}", JsonUtils.writeObjectToJson(getPreMergeBillItemDataFromEsRequest));
        return billItemSplitAndMergeService.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
    }

    @Override
    public Response mergeBillItemAP(@ApiParam("单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest){
        if (null == mergeBillItemRequest) {
            return Response.failed("参数不能为空");
        }
        // AP variant: the same flow with role 2 from BusinessBillType.AP.
        mergeBillItemRequest.setUserRole(BusinessBillType.AP.getCode());
        return billItemSplitAndMergeService.mergeBillItem(mergeBillItemRequest);
    }

    @Override
    public Response mergeBillItemValidatePreviewAP(@ApiParam("单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest){
        if (null == mergeBillItemValidatePreviewRequest) {
            return Response.failed("参数不能为空");
        }
        mergeBillItemValidatePreviewRequest.setUserRole(BusinessBillType.AP.getCode());
        return billItemSplitAndMergeService.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
    }

    @Override
    public Response splitBillItemAP(@ApiParam("单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest)
    {
        if (null == splitBillItemRequest) {
            return Response.failed("参数不能为空");
        }
        // Same split flow as splitBillItemAR, with role 2.
        splitBillItemRequest.setUserRole(BusinessBillType.AP.getCode());
        return billItemSplitAndMergeService.splitBillItem(splitBillItemRequest);
    }

    @Override
    public Response splitBillItemPreviewAP(@ApiParam("单据下明细拆分预览") @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest)
    {
        if (null == splitBillItemPreviewRequest) {
            return Response.failed("参数不能为空");
        }
        splitBillItemPreviewRequest.setUserRole(BusinessBillType.AP.getCode());
        // Preview of an AP split, with role 2 as for the split itself.
        return billItemSplitAndMergeService.splitBillItemPreview(splitBillItemPreviewRequest);
    }

    @Override
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAP(@ApiParam("按条件从ES库中获取待合并单据及明细") @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest)
    {
        if (null == getPreMergeBillItemDataFromEsRequest) {
            return failPreMergeBillItemDataResponse();
        }
        // Role 2 is stamped before the ES lookup, as the AR variant stamps 1.
        getPreMergeBillItemDataFromEsRequest.setUserRole(BusinessBillType.AP.getCode());
        return billItemSplitAndMergeService.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
    }


    /**
     * Typed failure reply for both ES lookup endpoints: code Response.Fail and a fixed message,
     * with no data set.
     */
    private PreMergeBillItemDataResponse failPreMergeBillItemDataResponse(){
        PreMergeBillItemDataResponse mergeBillItemDataResponse = new PreMergeBillItemDataResponse();
        mergeBillItemDataResponse.setCode(Response.Fail);
        mergeBillItemDataResponse.setMessage("参数不能为空");
        return mergeBillItemDataResponse;
    }

}
