// Stand-in for the seller config service's client (not served): Feign API for business object metadata: objects, fields, groups and their enum values, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsBusinessObjBean;
import com.calnelor.seller.config.client.model.MsBusinessObjRequest;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsMataDataAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsMataDataBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsMataDataDeleteRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMataItemDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetaDataResponse;
import com.calnelor.seller.config.client.model.MsMetaDataSummaryResponse;
import com.calnelor.seller.config.client.model.MsMetadataItemAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsMetadataItemQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsQueryHighlightFieldListResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller config service for business object metadata: objects, fields, groups and their enum values. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface MetaApi {

    @PostMapping("/addOrUpdateMetaObjData")
    Response addOrUpdateMetaObjData(@RequestBody MsBusinessObjBean msBusinessObjBean);

    @PostMapping("/batchQueryWithObjCodeFiledName")
    MsMetadataItemResponse batchQueryWithObjCodeFiledName(@RequestBody MsMataDataBatchQueryRequest request);

    @PostMapping("/metaDataDelete")
    MsResponse metaDataDelete(@RequestBody MsMataDataDeleteRequestWithUserInfo mataDataDeleteRequestWithUserInfo);

    @PostMapping("/metaDataSummary")
    MsMetaDataSummaryResponse metaDataSummary(@RequestBody MsMataDataQueryRequest msMataDataQueryRequest);

    @PostMapping("/queryAuthorizationBillTypeList")
    MsGroupTypeResponse queryAuthorizationBillTypeList(@RequestBody MsMataDataQueryRequest msMataDataQueryRequest);

    @PostMapping("/queryEffctiveMetaData")
    MsMetadataItemResponse queryEffctiveMetaData(@RequestBody MsMataDataQueryRequest request);

    @PostMapping("/queryGroupObjType")
    MsGroupTypeResponse queryGroupObjType(@RequestBody MsMataDataQueryRequest request);

    @PostMapping("/queryHighlightFieldList")
    MsQueryHighlightFieldListResponse queryHighlightFieldList(@RequestParam("objCode") String objCode, @RequestParam("objType") String objType, @RequestParam("groupId") Long groupId);

    @PostMapping("/queryMetaData")
    MsMetaDataResponse queryMetaData(@RequestBody MsMataDataQueryRequest msMataDataQueryRequest);

    @PostMapping("/queryMetaDataItem")
    MsMetadataItemResponse queryMetaDataItem(@RequestBody MsMetadataItemQueryRequest request);

    @PostMapping("/queryMetaObj")
    Response queryMetaObj(@RequestBody MsBusinessObjRequest msBusinessObjRequest);

    @PostMapping("/queryMetaObjMetadata")
    Response queryMetaObjMetadata(@RequestBody MsMataItemDataQueryRequest msMataItemDataQueryRequest);

    @PostMapping("/queryTemplateMetaData")
    MsMetadataItemResponse queryTemplateMetaData(@RequestBody MsMataDataQueryRequest msMataDataQueryRequest);

    @PostMapping("/saveMetaData")
    MsResponse saveMetaData(@RequestBody MsMataDataAddRequestWithUserInfo msMataDataAddRequestWithUserInfo);

    @PostMapping("/saveMetaDataItem")
    MsResponse saveMetaDataItem(@RequestBody MsMetadataItemAddRequestWithUserInfo msMetadataItemAddRequestWithUserInfo);
}
