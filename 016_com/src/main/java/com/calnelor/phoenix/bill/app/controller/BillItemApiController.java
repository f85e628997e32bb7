/*
 * Routes line-item merge, merge preview, split, split preview and pre-merge ES lookups for two
 * bill sides, AR and AP, to one shared MsBillItemApiController. Every public method follows the
 * same order: reject a null body, stamp the request's userRole with the AR or AP code from
 * BusinessBillType, then pass that same request object on. The request types are shared between
 * the two sides, so the stamped role is the only thing that tells the downstream controller which
 * side is acting. The ES lookups return their own response type, so their null case goes through a
 * local failure builder instead of Response.failed.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillItemApi;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.service.controller.MsBillItemApiController;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 单据下明细合并/拆分
 */
@PhoenixBillApiV1
public class BillItemApiController extends BaseAppController implements BillItemApi {

  /**
   * Injected bean that does the merge and split work; every endpoint here calls it directly with
   * the request it received.
   */
  @Autowired
  private MsBillItemApiController msBillItemApiController;

  /**
   * AR合并
   * @param mergeBillItemRequest
   * @return
   */
  @Override
  public Response mergeBillItemAR(@ApiParam(value = "单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest) {
    // Guard against a null body, because setUserRole below would otherwise throw a
    // NullPointerException; the caller gets a failed Response and the delegate is never reached.
    if (null == mergeBillItemRequest) {
      return Response.failed("参数不能为空");
    }
    //用户角色
    mergeBillItemRequest.setUserRole(BusinessBillType.AR.getCode());
    // Delegation happens only after the role is set, and setUserRole overwrites any userRole the
    // client sent, so the caller cannot choose the role for an AR endpoint.
    return msBillItemApiController.mergeBillItem(mergeBillItemRequest);
  }

  /**
   * AR合并前校验预览
   * @param mergeBillItemValidatePreviewRequest
   * @return
   */
  @Override
  public Response mergeBillItemValidatePreviewAR(@ApiParam(value = "单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
    if (null == mergeBillItemValidatePreviewRequest) {
      return Response.failed("参数不能为空");
    }
    //用户角色
    mergeBillItemValidatePreviewRequest.setUserRole(BusinessBillType.AR.getCode());
    return msBillItemApiController.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
  }

  /**
   * AR 拆分
   * @param splitBillItemRequest
   * @return
   */
  @Override
  public Response splitBillItemAR(@ApiParam(value = "单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest) {
    if (null == splitBillItemRequest) {
      return Response.failed("参数不能为空");
    }
    //用户角色
    splitBillItemRequest.setUserRole(BusinessBillType.AR.getCode());
    return msBillItemApiController.splitBillItem(splitBillItemRequest);
  }


  /**
   * 拆分预览
   * @param splitBillItemPreviewRequest
   * @return
   */
  @Override
  public Response splitBillItemPreviewAR(@ApiParam(value = "单据下明细拆分预览") @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
    if (null == splitBillItemPreviewRequest) {
      return Response.failed("参数不能为空");
    }
    // The preview path is stamped with the AR role in the same way, so the delegate sees the same
    // side for a split preview as for the split itself.
    splitBillItemPreviewRequest.setUserRole(BusinessBillType.AR.getCode());
    return msBillItemApiController.splitBillItemPreview(splitBillItemPreviewRequest);
  }


  /**
   * 按条件从ES库中获取待合并单据及明细AR
   * @param getPreMergeBillItemDataFromEsRequest
   * @return
   */
  @Override
  public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAR(@ApiParam(value = "按条件从ES库中获取待合并单据及明细") @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
    // This endpoint returns PreMergeBillItemDataResponse rather than Response, so Response.failed
    // cannot be returned; the null case goes through failPreMergeBillItemDataResponse with the
    // same empty-parameter message.
    if (null == getPreMergeBillItemDataFromEsRequest) {
      return failPreMergeBillItemDataResponse();
    }
    getPreMergeBillItemDataFromEsRequest.setUserRole(BusinessBillType.AR.getCode());
    // The request is logged as JSON after the role is set, so the logged payload already carries
    // the AR code; the AP counterpart below does not log. logger is not declared in this class and
    // comes from BaseAppController.
    logger.info("BillItemApiController getPreMergeBillItemDataFromEsAR:{}",JsonUtils.writeObjectToJson(getPreMergeBillItemDataFromEsRequest));
    return msBillItemApiController.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
  }


  /**
   * AP合并
   * @param mergeBillItemRequest
   * @return
   */
  @Override
  public Response mergeBillItemAP(@ApiParam(value = "单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest) {
    // The AP methods mirror the AR methods above step for step; the only difference is the
    // BusinessBillType code written into userRole.
    if (null == mergeBillItemRequest) {
      return Response.failed("参数不能为空");
    }
    //用户角色
    mergeBillItemRequest.setUserRole(BusinessBillType.AP.getCode());
    return msBillItemApiController.mergeBillItem(mergeBillItemRequest);
  }

  /**
   * AP合并前校验预览
   * @param mergeBillItemValidatePreviewRequest
   * @return
   */
  @Override
  public Response mergeBillItemValidatePreviewAP(@ApiParam(value = "单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
    if (null == mergeBillItemValidatePreviewRequest) {
      return Response.failed("参数不能为空");
    }
    //用户角色
    mergeBillItemValidatePreviewRequest.setUserRole(BusinessBillType.AP.getCode());
    return msBillItemApiController.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
  }

  /**
   * AP 拆分
   * @param splitBillItemRequest
   * @return
   */
  @Override
  public Response splitBillItemAP(@ApiParam(value = "单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest) {
    if (null == splitBillItemRequest) {
      return Response.failed("参数不能为空");
    }
    //用户角色
    splitBillItemRequest.setUserRole(BusinessBillType.AP.getCode());
    return msBillItemApiController.splitBillItem(splitBillItemRequest);
  }

  /**
   * 拆分预览
   * @param splitBillItemPreviewRequest
   * @return
   */
  @Override
  public Response splitBillItemPreviewAP(@ApiParam(value = "单据下明细拆分预览") @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
    if (null == splitBillItemPreviewRequest) {
      return Response.failed("参数不能为空");
    }
    splitBillItemPreviewRequest.setUserRole(BusinessBillType.AP.getCode());
    return msBillItemApiController.splitBillItemPreview(splitBillItemPreviewRequest);
  }

  /**
   * 按条件从ES库中获取待合并单据及明细AP
   * @param getPreMergeBillItemDataFromEsRequest
   * @return
   */
  @Override
  public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAP(@ApiParam(value = "按条件从ES库中获取待合并单据及明细") @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
    if (null == getPreMergeBillItemDataFromEsRequest) {
      return failPreMergeBillItemDataResponse();
    }
    getPreMergeBillItemDataFromEsRequest.setUserRole(BusinessBillType.AP.getCode());
    return msBillItemApiController.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
  }

  /**
   * 参数空异常
   * @return
   */
  private PreMergeBillItemDataResponse failPreMergeBillItemDataResponse() {
    // Builds the failure response by hand: the code is Response.Fail and the message matches the
    // one given to Response.failed elsewhere in this class; no data is set.
    PreMergeBillItemDataResponse mergeBillItemDataResponse = new PreMergeBillItemDataResponse();
    mergeBillItemDataResponse.setCode(Response.Fail);
    mergeBillItemDataResponse.setMessage("参数不能为空");
    return mergeBillItemDataResponse;
  }

}
