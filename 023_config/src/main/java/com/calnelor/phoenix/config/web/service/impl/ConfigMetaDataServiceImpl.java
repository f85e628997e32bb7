/*
 * Implements ConfigMetaDataService as a thin layer over the remote SellerIConfigMetaDataClient:
 * each method builds or adjusts a request and returns the client's answer. For writes, it wraps
 * the incoming item list with a MsCommonUserInfo that UserTranslater produces from the caller's
 * session. For the effective and template queries, it fills in a missing group id from the current
 * user held in UserInfoHolder, which changes the caller's request. The two type-list queries
 * convert the client's group type beans into value/text enum beans inside an OK framework
 * Response.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.config.web.client.SellerIConfigMetaDataClient;
import com.calnelor.phoenix.config.web.service.ConfigMetaDataService;
import com.calnelor.phoenix.config.web.util.UserTranslater;
import com.calnelor.seller.config.client.model.MsBusinessObjBean;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsMataDataAddRequest;
import com.calnelor.seller.config.client.model.MsMataDataAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsMataDataBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsMataDataDeleteRequest;
import com.calnelor.seller.config.client.model.MsMataDataDeleteRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMataItemDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetaDataResponse;
import com.calnelor.seller.config.client.model.MsMetaDataSummaryResponse;
import com.calnelor.seller.config.client.model.MsMetadataItemAddRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsMetadataItemQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsQueryHighlightFieldListResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ConfigMetaDataServiceImpl implements ConfigMetaDataService{

  private static final Logger logger = LoggerFactory.getLogger(ConfigMetaDataServiceImpl.class);


  /**
   * Every public method ends in a call on this remote client. Its results are returned without
   * inspection, except in the two type-list queries.
   */
  private SellerIConfigMetaDataClient sellerIConfigMetaDataClient;
  /**
   * This supplies the current user's group id when an effective or template query arrives without
   * one.
   */
  private UserInfoHolder<UserInfo> userInfoHolder;
  private ContextHolder<UserContext> contextHolder;


  @Value("${authorization.group.ids}")
  private String authorizationGroupIds;

  /**
   * The collaborators are injected through the constructor and kept for the lifetime of the
   * instance.
   */
  @Autowired
  public ConfigMetaDataServiceImpl(SellerIConfigMetaDataClient sellerIConfigMetaDataClient,
      UserInfoHolder<UserInfo> userInfoHolder,
      ContextHolder<UserContext> contextHolder) {
    this.sellerIConfigMetaDataClient = sellerIConfigMetaDataClient;
    this.userInfoHolder = userInfoHolder;
    this.contextHolder = contextHolder;
  }

  @Override
  public MsResponse saveMetaData(MsMataDataAddRequest msMataDataAddRequest,UserSessionInfo userSessionInfo) {

    // A new wrapper is built instead of reusing the incoming request, so only itemDTOList is
    // carried over and no other field of MsMataDataAddRequest reaches the client.
    MsMataDataAddRequestWithUserInfo msMataDataAddRequestWithUserInfo = new MsMataDataAddRequestWithUserInfo();
    msMataDataAddRequestWithUserInfo.setItemDTOList(msMataDataAddRequest.getItemDTOList());
    // The session is translated into the client's user model so the outgoing save carries the
    // caller alongside the items.
    MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userSessionInfo);
    msMataDataAddRequestWithUserInfo.setUserInfo(msCommonUserInfo);
    return sellerIConfigMetaDataClient.saveMetaData(msMataDataAddRequestWithUserInfo);
  }

  @Override
  public MsMetaDataResponse queryMetaData(MsMataDataQueryRequest msMataDataQueryRequest) {
    // There is no group fallback here; the group id is whatever the controller set.
    return sellerIConfigMetaDataClient.queryMetaData(msMataDataQueryRequest);
  }

  @Override
  public MsMetadataItemResponse queryEffectiveMetaData(MsMataDataQueryRequest msMataDataQueryRequest) {
    Long groupId = msMataDataQueryRequest.getGroupId();
    // A group id of 0 is treated like null. For example, a request with groupId 0 from a user
    // whose holder group is 12 is sent with groupId 12, and because the request object itself is
    // modified, the caller sees 12 afterward.
    if (groupId == null || groupId == 0L){
      groupId = userInfoHolder.get().getGroupId();
      msMataDataQueryRequest.setGroupId(groupId);
    }
    MsMetadataItemResponse response = sellerIConfigMetaDataClient.queryEffctiveMetaData(msMataDataQueryRequest);
    return response;
  }

  @Override
  public MsMetadataItemResponse queryTemplateMetaData(MsMataDataQueryRequest msMataDataQueryRequest) {
    Long groupId = msMataDataQueryRequest.getGroupId();
    // This applies the same group fallback as queryEffectiveMetaData before the template query is
    // sent.
    if (groupId == null || groupId == 0L){
      groupId = userInfoHolder.get().getGroupId();
      msMataDataQueryRequest.setGroupId(groupId);
    }
    MsMetadataItemResponse response = sellerIConfigMetaDataClient.queryTemplateMetaData(msMataDataQueryRequest);
    return response;
  }

  @Override
  public MsResponse saveMetaDataItem(MsMetadataItemAddRequest msMetadataItemAddRequest,
      UserSessionInfo userSessionInfo) {
    // This follows the same wrapping pattern as saveMetaData, combining user info from the session
    // with only the item list.
    MsMetadataItemAddRequestWithUserInfo msMetadataItemAddRequestWithUserInfo = new MsMetadataItemAddRequestWithUserInfo();
    MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userSessionInfo);
    msMetadataItemAddRequestWithUserInfo.setUserInfo(msCommonUserInfo);
    msMetadataItemAddRequestWithUserInfo.setItemDTOList(msMetadataItemAddRequest.getItemDTOList());
    return sellerIConfigMetaDataClient.saveMetaDataItem(msMetadataItemAddRequestWithUserInfo);
  }

  @Override
  public MsMetadataItemResponse queryMetaDataItem(MsMetadataItemQueryRequest msMetadataItemQueryRequest) {
    return sellerIConfigMetaDataClient.queryMetaDataItem(msMetadataItemQueryRequest);
  }

  @Override
  public Response<List<MsEnumBean>> queryGroupObjType(MsMataDataQueryRequest msMataDataQueryRequest){
    MsGroupTypeResponse msGroupTypeResponse = sellerIConfigMetaDataClient.queryGroupObjType(msMataDataQueryRequest);
    // The code is set to OK unconditionally, and the client's response contributes only its result
    // list.
    Response response = new Response();
    response.setCode(Response.OK);
    List<MsGroupTypeBean> result = msGroupTypeResponse.getResult();
    List<MsEnumBean> valueList = Lists.newArrayList();
    // A null or empty result leaves the list empty, so callers get an OK response with no entries
    // instead of a null result.
    if (!CollectionUtils.isEmpty(result)){
      // Null beans are dropped before mapping. For example, [{objId 7, objType A}, null] becomes a
      // single entry with value 7 and text A.
      valueList = result.stream().filter(Objects::nonNull).map(this::tranFromValue).collect(Collectors.toList());
    }
    response.setResult(valueList);
    return response;
  }

  @Override
  public Response<List<MsEnumBean>> queryAuthorizationBillTypeList(MsMataDataQueryRequest msMataDataQueryRequest){
    // The conversion is identical to queryGroupObjType; only the client call differs.
    MsGroupTypeResponse msGroupTypeResponse = sellerIConfigMetaDataClient.queryAuthorizationBillTypeList(msMataDataQueryRequest);
    Response response = new Response();
    response.setCode(Response.OK);
    List<MsGroupTypeBean> result = msGroupTypeResponse.getResult();
    List<MsEnumBean> valueList = Lists.newArrayList();
    if (!CollectionUtils.isEmpty(result)){
      valueList = result.stream().filter(Objects::nonNull).map(this::tranFromValue).collect(Collectors.toList());
    }
    response.setResult(valueList);
    return response;
  }

  private MsEnumBean generatorDefaultMsEnumBean() {
    MsEnumBean msEnumBean = new MsEnumBean();
    msEnumBean.setValue("");
    msEnumBean.setText("全部");
    return msEnumBean;
  }

  /**
   * objId becomes the enum value and objType becomes the displayed text.
   */
  private MsEnumBean tranFromValue(MsGroupTypeBean msGroupTypeBean) {
    MsEnumBean msEnumBean = new MsEnumBean();
    msEnumBean.setValue(msGroupTypeBean.getObjId());
    msEnumBean.setText(msGroupTypeBean.getObjType());
    return msEnumBean;
  }

  @Override
  public MsMetadataItemResponse batchQueryWithObjCodeFiledName(MsMataDataBatchQueryRequest cfgBusinessObjRequest) {

    // The request is forwarded unchanged, with no group id or user info added.
    return sellerIConfigMetaDataClient.batchQueryWithObjCodeFiledName(cfgBusinessObjRequest);
  }

  @Override
  public MsResponse metaDataDelete(MsMataDataDeleteRequest msMataDataDeleteRequest,
      UserSessionInfo userSessionInfo) {

    MsMataDataDeleteRequestWithUserInfo mataDataDeleteRequestWithUserInfo = new MsMataDataDeleteRequestWithUserInfo();
    // Only the items are copied to the wrapper, together with the translated session user.
    mataDataDeleteRequestWithUserInfo.setItems(msMataDataDeleteRequest.getItems());
    MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userSessionInfo);
    mataDataDeleteRequestWithUserInfo.setUserInfo(msCommonUserInfo);
    return sellerIConfigMetaDataClient.metaDataDelete(mataDataDeleteRequestWithUserInfo);

  }

  @Override
  public MsMetaDataSummaryResponse metaDataSummary(MsMataDataQueryRequest msMataDataQueryRequest) {
    return sellerIConfigMetaDataClient.metaDataSummary(msMataDataQueryRequest);
  }

  @Override
  public MsQueryHighlightFieldListResponse queryHighlightFieldList(String objCode, String objType,
      Long groupId) {
    // The group id is passed through as given, with no fallback to the holder, unlike the
    // effective and template queries.
    return sellerIConfigMetaDataClient.queryHighlightFieldList(objCode, objType, groupId);
  }

  @Override
  public Response queryMetaObjMetadata(MsMataItemDataQueryRequest msMataItemDataQueryRequest) {
    // The meta-object query and save go straight to the client and return its framework Response.
    return sellerIConfigMetaDataClient.queryMetaObjMetadata(msMataItemDataQueryRequest);
  }

  @Override
  public Response addOrUpdateMetaObjData(MsBusinessObjBean msBusinessObjBean) {
    return sellerIConfigMetaDataClient.addOrUpdateMetaObjData(msBusinessObjBean);
  }
}
