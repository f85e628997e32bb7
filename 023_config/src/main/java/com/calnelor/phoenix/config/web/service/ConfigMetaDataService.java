/*
 * Declares the metadata operations that the controller calls and that the web-side implementation
 * carries out by delegating to the remote metadata client. The write operations (save, save item,
 * delete) take a UserSessionInfo so the implementation can attach the caller to the outgoing
 * request, while the query operations take only the request. The two enum-list queries return a
 * framework Response that wraps value/text pairs instead of a client model response.
 */
package com.calnelor.phoenix.config.web.service;

import com.calnelor.seller.config.client.model.MsBusinessObjBean;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.seller.config.client.model.MsMataDataAddRequest;
import com.calnelor.seller.config.client.model.MsMataDataBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsMataDataDeleteRequest;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMataItemDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetaDataResponse;
import com.calnelor.seller.config.client.model.MsMetaDataSummaryResponse;
import com.calnelor.seller.config.client.model.MsMetadataItemAddRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsQueryHighlightFieldListResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

public interface ConfigMetaDataService {

  /**
   * Only the request's item list and the translated session reach the remote save.
   */
  MsResponse saveMetaData(MsMataDataAddRequest msMataDataAddRequest, UserSessionInfo userSessionInfo);

  MsMetaDataResponse queryMetaData(MsMataDataQueryRequest msMataDataQueryRequest);

  /**
   * The implementation fills in groupId from the current user when the request carries null or 0,
   * and it changes the passed request in place.
   */
  MsMetadataItemResponse queryEffectiveMetaData(MsMataDataQueryRequest msMataDataQueryRequest);

  MsMetadataItemResponse queryTemplateMetaData(MsMataDataQueryRequest msMataDataQueryRequest);

  MsResponse saveMetaDataItem(MsMetadataItemAddRequest msMetadataItemAddRequest, UserSessionInfo userSessionInfo);

  MsMetadataItemResponse queryMetaDataItem(MsMetadataItemQueryRequest msMetadataItemQueryRequest);

  Response<List<MsEnumBean>> queryGroupObjType(MsMataDataQueryRequest msMataDataQueryRequest);

  /**
   * This returns the same result shape as queryGroupObjType but gets its data from the client's
   * authorization bill type list.
   */
  Response<List<MsEnumBean>> queryAuthorizationBillTypeList(MsMataDataQueryRequest msMataDataQueryRequest);

  MsMetadataItemResponse batchQueryWithObjCodeFiledName(MsMataDataBatchQueryRequest cfgBusinessObjRequest);

  MsResponse metaDataDelete(MsMataDataDeleteRequest msMataDataDeleteRequest, UserSessionInfo userSessionInfo);

  MsMetaDataSummaryResponse metaDataSummary(MsMataDataQueryRequest mataDataQueryRequest);

  /**
   * The group id is passed to the client exactly as given, with no fallback.
   */
  MsQueryHighlightFieldListResponse queryHighlightFieldList(String objCode, String objType, Long groupId);

  Response queryMetaObjMetadata(MsMataItemDataQueryRequest msMataItemDataQueryRequest);

  Response addOrUpdateMetaObjData(MsBusinessObjBean msBusinessObjBean);
}
