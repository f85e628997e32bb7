/*
 * Exposes the metadata REST operations of MetadataApi and hands each one to ConfigMetaDataService,
 * returning the service's response unchanged. Before delegating, the query handlers overwrite the
 * request's groupId with the value of the inherited getGroupId(), so a group id sent by the client
 * is replaced before the service sees it. The save and delete handlers instead pass the inherited
 * getUserInfo() alongside the body, and the service turns that into user info on the outgoing
 * request. The meta-object handlers forward the body untouched.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.api.MetadataApi;
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigMetaData;
import com.calnelor.phoenix.config.web.service.ConfigMetaDataService;
import com.calnelor.seller.config.client.model.MsBusinessObjBean;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.seller.config.client.model.MsMataDataAddRequest;
import com.calnelor.seller.config.client.model.MsMataDataDeleteRequest;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMataItemDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetaDataResponse;
import com.calnelor.seller.config.client.model.MsMetaDataSummaryResponse;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsQueryHighlightFieldListResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@APIV1ConfigMetaData
public class ConfigMetaDataController extends BaseAppController implements MetadataApi {

  /**
   * This is the handlers' only collaborator, and every handler ends in exactly one call on it.
   */
  @Autowired
  private ConfigMetaDataService configMetaDataService;

  /**
   * The group id is set on the request object itself, so both the service and the remote call see
   * the overwritten value.
   */
  @Override
  public MsMetaDataResponse queryMetaDataObj(@ApiParam(value = "查询元数据项", required = true) @RequestBody MsMataDataQueryRequest msMataDataQueryRequest) {
    msMataDataQueryRequest.setGroupId(getGroupId());
    return configMetaDataService.queryMetaData(msMataDataQueryRequest);
  }

  /**
   * Because groupId is set here, the service falls back to the user holder's group id only when
   * getGroupId() yields null or 0.
   */
  @Override
  public MsMetadataItemResponse queryEffectiveMetaDataObj(@ApiParam(value = "查询元数据项", required = true) @RequestBody MsMataDataQueryRequest msMataDataQueryRequest) {
    msMataDataQueryRequest.setGroupId(getGroupId());
    return configMetaDataService.queryEffectiveMetaData(msMataDataQueryRequest);
  }

  /**
   * The group override works as in the effective query, and the service then calls the client's
   * template query.
   */
  @Override
  public MsMetadataItemResponse queryTemplateMetaData(@ApiParam(value = "查询模板元数据项列表", required = true) @RequestBody MsMataDataQueryRequest msMataDataQueryRequest) {
    msMataDataQueryRequest.setGroupId(getGroupId());
    return configMetaDataService.queryTemplateMetaData(msMataDataQueryRequest);
  }

  /**
   * No group id is set here. The service forwards the body's item list together with the session
   * from getUserInfo().
   */
  @Override
  public MsResponse saveMetaDataObj(@ApiParam(value = "保存元数据项", required = true) @RequestBody MsMataDataAddRequest msMataDataAddRequest) {
    return configMetaDataService.saveMetaData(msMataDataAddRequest,getUserInfo());
  }

  /**
   * The request is routed to queryAuthorizationBillTypeList, which turns each group type bean into
   * a value/text enum pair inside an OK Response.
   */
  @Override
  public Response<List<MsEnumBean>> queryGroupObjType(@ApiParam(value = "保存元数据项", required = true) @RequestBody MsMataDataQueryRequest msMataDataQueryRequest) {
    msMataDataQueryRequest.setGroupId(getGroupId());
    return configMetaDataService.queryAuthorizationBillTypeList(msMataDataQueryRequest);
  }

  /**
   * The session info goes with the delete so the service can attach the user to the item list it
   * forwards.
   */
  @Override
  public MsResponse deleteMetaData(@ApiParam(value = "元数据删除", required = true) @RequestBody MsMataDataDeleteRequest msMataDataDeleteRequest) {
    return configMetaDataService.metaDataDelete(msMataDataDeleteRequest, getUserInfo());
  }

  /**
   * The summary request gets the same group override as the other queries before it reaches the
   * service.
   */
  @Override
  public MsMetaDataSummaryResponse metaDataSummary(@ApiParam(value = "元数据对象summary",required = true) @RequestBody MsMataDataQueryRequest mataDataQueryRequest) {
    mataDataQueryRequest.setGroupId(getGroupId());
    return configMetaDataService.metaDataSummary(mataDataQueryRequest);
  }

  /**
   * The group id forwarded is the value of getGroupId(); the body does not read the optional
   * groupId request parameter.
   */
  @Override
  public MsQueryHighlightFieldListResponse queryHighlightFieldList(@NotNull @ApiParam(value = "模板编码",required = true) @RequestParam(value = "objCode", required = true) String objCode,
      @NotNull @ApiParam(value = "单据对象类型",required = true) @RequestParam(value = "objType", required = true) String objType,
      @ApiParam(value = "集团id") @RequestParam(value = "groupId", required = false) Long groupId) {
    return configMetaDataService.queryHighlightFieldList(objCode,objType,getGroupId());
  }

  /**
   * The request is forwarded without a group id or user info being set.
   */
  @Override
  public Response queryMetaObjMetadata(@ApiParam(value = "元数据对象查询",required = true) @RequestBody MsMataItemDataQueryRequest msMataItemDataQueryRequest) {
    return configMetaDataService.queryMetaObjMetadata(msMataItemDataQueryRequest);
  }

  @Override
  public Response addOrUpdateMetaObjData(@ApiParam(value = "保存或更新元数据对象",required = true) @RequestBody MsBusinessObjBean msBusinessObjBean) {
    return configMetaDataService.addOrUpdateMetaObjData(msBusinessObjBean);
  }
}
