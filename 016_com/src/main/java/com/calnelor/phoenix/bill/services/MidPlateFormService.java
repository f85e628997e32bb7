/*
 * Wraps a remote commodity and tax-code HTTP service keyed by group id. Most methods build a URL
 * from the group id through restTemplateTools, attach the goods headers and an appId parameter,
 * call HttpUtils and parse the JSON reply with JsonUtils; the national tax-code lookup uses the
 * tax-code URL and map headers instead. Goods search methods turn replies into GoodsDetailModel,
 * GoodsDetailModelExt or raw record lists, and only replies with code GDCTZZ0001 count as usable.
 * Company-level and group-level goods are queried separately and merged, with group goods
 * requested through a company id list holding just 0. Write methods hand the remote reply back as
 * MidBaseResponse, and some search methods modify the request object they are given.
 */
package com.calnelor.phoenix.bill.services;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.GoodsDetailModel;
import com.calnelor.phoenix.bill.client.model.GoodsDetailModelExt;
import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.GoodsModelExt;
import com.calnelor.phoenix.bill.client.model.GoodsSearchModelExtRequest;
import com.calnelor.phoenix.bill.client.model.GoodsSearchRequest;
import com.calnelor.phoenix.bill.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.bill.client.model.GoodsSearchV2Response;
import com.calnelor.phoenix.bill.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelExt;
import com.calnelor.phoenix.bill.configuration.ApplyProperties;
import com.calnelor.phoenix.bill.converters.GoodsMapper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.tools.util.LambdaUtil;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.GoodsAdvancedQueryRequest;
import com.calnelor.phoenix.bill.models.goods.GoodsQueryResponse;
import com.calnelor.phoenix.bill.models.goods.GoodsRecord;
import com.calnelor.phoenix.bill.models.goods.GoodsRecordV2;
import com.calnelor.phoenix.bill.models.goods.QueryGoodsResposne;
import com.calnelor.phoenix.bill.models.goods.RecommendGoodsQueryResponse;
import com.calnelor.phoenix.bill.models.goods.TaxNumberRecord;
import com.calnelor.phoenix.bill.models.taxcode.GoodsQueryWithConvertInfoResponse;
import com.calnelor.phoenix.bill.models.taxcode.MIdTaxNumber;
import com.calnelor.phoenix.bill.models.taxcode.MidBaseResponse;
import com.calnelor.phoenix.bill.models.taxcode.MidGoods;
import com.calnelor.phoenix.bill.models.taxcode.MidGoodsModel;
import com.calnelor.phoenix.bill.models.taxcode.MidGoodsSaveModel;
import com.calnelor.phoenix.bill.models.taxcode.MidNationalTaxCodeResponse;
import com.calnelor.phoenix.bill.models.taxcode.MidQueryDetailByIdResponse;
import com.calnelor.phoenix.bill.models.taxcode.MidQueryGoodsResposne;
import com.calnelor.phoenix.bill.models.taxcode.MidQueryTaxCodeResposne;
import com.calnelor.phoenix.bill.models.taxcode.MidTaxCodeModel;
import com.calnelor.phoenix.bill.models.taxcode.TaxConvertCodeModelWithGoodsExt;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only fields are injected collaborators and the appId constant, so calls
 * share no mutable state of their own.
 */
@Component
public class MidPlateFormService {

    private static final Logger log = LoggerFactory.getLogger(MidPlateFormService.class);

    /**
     * Builds the goods and tax-code request URLs from a sub-path and supplies the header maps sent
     * with each request.
     */
    @Autowired
    RestTemplateTools restTemplateTools;

    /**
     * Converts remote goods and tax-number records into the client-side goods and tax-code models
     * used in every search result.
     */
    @Autowired
    GoodsMapper goodsMapper;

    /**
     * Supplies the per-seller system configuration from which queryRecommendGoods reads its
     * recommend mode.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Sent as the appId query parameter on every goods request and embedded directly in the
     * national tax-code URL.
     */
    private static final String APP_ID = "20";

    /**
     * Raises warnings when a national tax-code reply cannot be parsed and when a goods-name lookup
     * finds no usable reply or several matching goods.
     */
    @Autowired
    DingDingUtils dingDingUtils;

    /**
     * Holds the switch that decides whether filterGoodsByItemCode filters at all.
     */
    @Autowired
    private ApplyProperties applyProperties;


    /**
     * Searches goods by name for a group. With a non-blank tax number and a positive company id it
     * delegates to the merged company-and-group search; otherwise it issues one GET on the spu
     * endpoint for the first page of 10. It returns null on an empty body, code 1 with converted
     * and filtered goods on GDCTZZ0001, and code -1 with the remote message, or "查询失败" after an
     * IOException, otherwise.
     */
    public GoodsSearchResponse queryListByItemName(GoodsSearchModelExtRequest goodsModel, Long groupId) {

        // A null or zero company id falls through to the plain GET even when a tax number is
        // present; for example taxNo set with companyId 0 never reaches the company query.
        if (StringUtils.isNotBlank(goodsModel.getTaxNo()) && Objects.nonNull(goodsModel.getCompanyId())
                && goodsModel.getCompanyId() > 0L) {
            return queryListByItemNameWithTaxNo(goodsModel, groupId);
        }

        GoodsSearchResponse searchResponse = new GoodsSearchResponse();
        List<GoodsDetailModel> resultData = Lists.newArrayList();
        // The empty list is attached up front so a failure response still carries an empty result
        // rather than none.
        searchResponse.setResult(resultData);
        String subUrl = groupId + "/commodity/v1/spu";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("goodsName", goodsModel.getGoodsName());
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        try {
            String reslut = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("中台查询商品返回结果：{}", reslut);
            // An empty body returns null instead of a failure response, so callers must check for
            // null as well as for code -1.
            if (StringUtils.isEmpty(reslut)) {
                return null;
            }
            MidQueryGoodsResposne midQueryGoodsResposne = JsonUtils
                    .writeFastJsonToObject(reslut, MidQueryGoodsResposne.class);
            if ("GDCTZZ0001".equals(midQueryGoodsResposne.getCode())) {
                // A success reply with no result or no records still counts as success, with an
                // empty result list.
                if (midQueryGoodsResposne.getResult() != null && !midQueryGoodsResposne.getResult().getGoodsRecords()
                        .isEmpty()) {
                    convertToGoodsDetailModel(resultData, midQueryGoodsResposne.getResult().getGoodsRecords());
                }
                //根据itemCode过滤
                resultData = filterGoodsByItemCode(goodsModel.getItemTypeCode(), resultData);
                // The filter may return a new list, so the response must be pointed at it again;
                // the list set earlier would otherwise be reported unfiltered.
                searchResponse.setResult(resultData);
                searchResponse.setMessage("查询成功");
                searchResponse.setCode(1);
            } else {
                searchResponse.setCode(-1);
                searchResponse.setMessage(midQueryGoodsResposne.getMessage());
            }

        } catch (IOException e) {
            log.error("中台查询商品失败", e);
            searchResponse.setCode(-1);
            searchResponse.setMessage("查询失败");
        }

        return searchResponse;
    }

    /**
     * Merges a company query for the single tax number and company id with a group query, both
     * asking for page 1 of size 10. A side whose reply code is not GDCTZZ0001 adds nothing, so a
     * failure on either side only shrinks the result and the response is still OK with "查询成功".
     */
    private GoodsSearchResponse queryListByItemNameWithTaxNo(GoodsSearchModelExtRequest goodsModel, Long groupId) {

        int pageNo = 1;
        int pageSize = 10;
        GoodsQueryResponse companyQueryResponse = queryCompanyGoods(goodsModel.getGoodsName(),
                Lists.newArrayList(goodsModel.getTaxNo()), Lists.newArrayList(goodsModel.getCompanyId()), pageNo,
                pageSize, groupId);
        GoodsQueryResponse groupQueryResponse = queryGroupGoods(goodsModel.getGoodsName(), pageNo, pageSize, groupId);
        List<GoodsRecordV2> goodsTaxRecordList = Lists.newArrayList();
        if ("GDCTZZ0001".equals(companyQueryResponse.getCode())) {
            goodsTaxRecordList.addAll(companyQueryResponse.getResult().getGoodsTaxRecordList());
        }
        if ("GDCTZZ0001".equals(groupQueryResponse.getCode())) {
            goodsTaxRecordList.addAll(groupQueryResponse.getResult().getGoodsTaxRecordList());
        }
        // Company records are added before group records, then filtered through
        // LambdaUtil.distinctByKey on goodsId; each surviving record becomes a GoodsDetailModel
        // holding its goods and, when the mapper returns one, a single tax-code entry.
        List<GoodsDetailModel> resultData = goodsTaxRecordList.stream()
                .filter(LambdaUtil.distinctByKey(GoodsRecordV2::getGoodsId))
                .map(r -> {
                    GoodsModel goodsModel1 = goodsMapper.convertToGoodsModel(r);
                    TaxConvertCodeModel taxConvertCodeModel = goodsMapper.convertToTaxConvertCodeModel(r);
                    GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
                    goodsDetailModel.setGoods(goodsModel1);
                    if (Objects.nonNull(taxConvertCodeModel)) {
                        goodsDetailModel.setTaxCodeList(Lists.newArrayList(taxConvertCodeModel));
                    }
                    return goodsDetailModel;
                }).collect(Collectors.toList());
        resultData = filterGoodsByItemCode(goodsModel.getItemTypeCode(), resultData);
        // Two pages of 10 can yield up to 20 entries; if, say, 14 remain after filtering, subList
        // keeps the first 10 in merge order, so company entries come ahead of group entries.
        if (resultData.size() > pageSize) {
            resultData = resultData.subList(0, pageSize);
        }

        GoodsSearchResponse searchResponse = new GoodsSearchResponse();
        searchResponse.setCode(Response.OK);
        searchResponse.setMessage("查询成功");
        searchResponse.setResult(resultData);
        return searchResponse;
    }

    /**
     * Keeps an entry when its first tax code's itemTypeCode equals the given code ignoring case,
     * and always keeps entries with no tax codes; later tax codes are not examined. This runs only
     * when applyProperties.getFilterGoods() is true and the code is not blank, otherwise the list
     * comes back unchanged. Example: for "A1", entries whose first tax code is "a1" or that have
     * no tax codes stay, while one whose first code is "B2" is dropped.
     */
    private List<GoodsDetailModel> filterGoodsByItemCode(String itemTypeCode,
            List<GoodsDetailModel> goodsDetailModelList) {
        if (applyProperties.getFilterGoods() && StringUtils.isNotBlank(itemTypeCode)) {
            return goodsDetailModelList.stream().filter(r -> {
                if (CollectionUtils.isNotEmpty(r.getTaxCodeList())) {
                    return StringUtils.equalsIgnoreCase(itemTypeCode, r.getTaxCodeList().get(0).getItemTypeCode());
                }
                return true;
            }).collect(Collectors.toList());
        }
        return goodsDetailModelList;
    }

    /**
     * Same single-page GET as the plain name search, but goodsName and goodsNo are added only when
     * non-blank, so either one can narrow the search alone, and no item-type filtering follows. An
     * empty body returns null; success, remote failure and IOException are reported as in
     * queryListByItemName.
     */
    public GoodsSearchResponse queryListByParam(MidGoods goodsModel, Long groupId) {
        log.info("queryListByParam请求参数:{},{}", JsonUtils.writeObjectToFastJson(goodsModel), groupId);
        GoodsSearchResponse searchResponse = new GoodsSearchResponse();
        List<GoodsDetailModel> resultData = Lists.newArrayList();
        searchResponse.setResult(resultData);
        String subUrl = groupId + "/commodity/v1/spu";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        if (StringUtils.isNotBlank(goodsModel.getGoodsName())) {
            params.put("goodsName", goodsModel.getGoodsName());
        }
        if (StringUtils.isNotBlank(goodsModel.getGoodsNo())) {
            params.put("goodsNo", goodsModel.getGoodsNo());
        }

        try {
            String result = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("中台查询商品返回结果:{}", result);
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            MidQueryGoodsResposne midQueryGoodsResposne = JsonUtils
                    .writeFastJsonToObject(result, MidQueryGoodsResposne.class);
            if ("GDCTZZ0001".equals(midQueryGoodsResposne.getCode())) {
                if (midQueryGoodsResposne.getResult() != null && !midQueryGoodsResposne.getResult().getGoodsRecords()
                        .isEmpty()) {
                    convertToGoodsDetailModel(resultData, midQueryGoodsResposne.getResult().getGoodsRecords());
                }
                searchResponse.setResult(resultData);
                searchResponse.setMessage("查询成功");
                searchResponse.setCode(1);
            } else {
                searchResponse.setCode(-1);
                searchResponse.setMessage(midQueryGoodsResposne.getMessage());
            }

        } catch (IOException e) {
            log.error("中台查询商品失败", e);
            searchResponse.setCode(-1);
            searchResponse.setMessage("查询失败");
        }

        return searchResponse;
    }

    /**
     * Posts the request as JSON to the advanced-query endpoint; a missing, empty or unparsable
     * reply becomes the preset failure object from fromJson.
     */
    public QueryGoodsResposne queryGoodsByTaxNo(GoodsAdvancedQueryRequest request, Long groupId) {
        String methodUrl = "/commodity/v1/spu/advanced-query";
        String companyGoodsJson = getGoodsJson(request, groupId, methodUrl);
        return fromJson(companyGoodsJson);
    }

    /**
     * Shared POST helper: the whole request object is serialized as the JSON body, while appId,
     * pageNo and pageSize also go as query parameters copied from the request as strings. It
     * returns the raw body, or null after an IOException, and both parsers below treat null like
     * an empty reply.
     */
    private String getGoodsJson(GoodsAdvancedQueryRequest request, Long groupId, String methodUrl) {
        String subUrl = groupId + methodUrl;
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("pageNo", String.valueOf(request.getPageNo()));
        params.put("pageSize", String.valueOf(request.getPageSize()));
        try {
            String requestJson = JsonUtils.writeObjectToFastJson(request);
            String result = HttpUtils.doPostJson(requestUrl, requestJson, headers, params);
            log.info("查询中台集团公司商品url {}  request {}  result {}", subUrl, requestJson, result);
            return result;
        } catch (IOException e) {
            log.error("中台查询商品失败", e);
            return null;
        }
    }

    /**
     * Starts from a failure response with code TWTXZZ100 and message "查询失败", replacing it only
     * when the body is non-empty and parses. Any parse exception is logged and the failure
     * response returned, so callers that check for GDCTZZ0001 treat missing, empty and broken
     * replies alike.
     */
    private QueryGoodsResposne fromJson(String companyGoodsJson) {
        QueryGoodsResposne queryGoodsResposne = new QueryGoodsResposne();
        queryGoodsResposne.setCode("TWTXZZ100");
        queryGoodsResposne.setMessage("查询失败");
        try {
            if (StringUtils.isEmpty(companyGoodsJson)) {
                return queryGoodsResposne;
            }
            queryGoodsResposne = JsonUtils
                    .writeFastJsonToObject(companyGoodsJson, QueryGoodsResposne.class);
        } catch (Exception e) {
            log.error("中台商品解析失败", e);
            return queryGoodsResposne;
        }
        return queryGoodsResposne;
    }

    /**
     * Same fallback pattern as fromJson for replies carrying goods-tax record lists; a query that
     * was skipped leaves its reply null, and this turns it into a failure object that callers map
     * to an empty list.
     */
    private GoodsQueryResponse fromRankJson(String companyGoodsJson) {
        GoodsQueryResponse goodsQueryResponse = new GoodsQueryResponse();
        goodsQueryResponse.setCode("TWTXZZ100");
        goodsQueryResponse.setMessage("查询失败");
        try {
            if (StringUtils.isEmpty(companyGoodsJson)) {
                return goodsQueryResponse;
            }
            goodsQueryResponse = JsonUtils
                    .writeFastJsonToObject(companyGoodsJson, GoodsQueryResponse.class);
        } catch (Exception e) {
            log.error("中台商品解析失败", e);
            return goodsQueryResponse;
        }
        return goodsQueryResponse;
    }


    /**
     * Returns company goods and group goods with their tax records side by side. Missing page
     * number and size default to 1 and 10 and are written back into the request before any call.
     * The recommend mode starts at 2 and is replaced from the system configuration only when
     * seller name, seller tax number and sales bill type are all present.
     */
    public RecommendGoodsQueryResponse queryRecommendGoods(GoodsAdvancedQueryRequest request, Long groupId) {
        RecommendGoodsQueryResponse recommendResponse = new RecommendGoodsQueryResponse();
        request.setPageNo(Optional.ofNullable(request.getPageNo()).orElse(1));
        request.setPageSize(Optional.ofNullable(request.getPageSize()).orElse(10));
        String methodUrl = "/commodity/v1/spu/tax-numbers/action/query";
        Integer recommendGoodsType = 2;
        // isNoneBlank needs all three values; with, say, the seller tax number blank the
        // configuration is not consulted and mode 2 applies.
        if (StringUtils.isNoneBlank(request.getSellerName(), request.getSellerTaxNo(), request.getSalesbillType())) {
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            configRequestModel.setSellerGroupId(groupId);
            configRequestModel.setBusinessBillType("AR");
            configRequestModel.setSellerName(request.getSellerName());
            configRequestModel.setSellerTaxNo(request.getSellerTaxNo());
            configRequestModel.setPurchaserName(request.getPurchaserName());
            configRequestModel.setPurchaserTaxNo(request.getPurchaserTaxNo());
            configRequestModel.setSalesbillType(request.getSalesbillType());

            SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager
                    .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            // A configuration without a recommend mode yields 0, which falls to the last branch
            // below and queries company goods only.
            recommendGoodsType = Objects.nonNull(sysConfigExtBean.getRecommendGoodsType()) ? sysConfigExtBean
                    .getRecommendGoodsType() : 0;
        }

        // A reply left null because its query was skipped becomes fromRankJson's failure object
        // and so an empty list below.
        String companyReply = null, groupReply = null;

        //1、请求集团商品 2、请求公司商品及集团商品 其他：有公司ID或税号时，请求公司商品
        if (Integer.valueOf(1).equals(recommendGoodsType)) {
            // Both lists are cleared on the caller's request object before the call, so the query
            // carries no tax-number or company filter.
            request.setTaxNoList(Collections.emptyList());
            request.setCompanyIdList(Collections.emptyList());
            groupReply = getGoodsJson(request, groupId, methodUrl);
        } else if (Integer.valueOf(2).equals(recommendGoodsType)) {
            // The company query has to run before the lists are overwritten; the group query then
            // reuses the same request with taxNoList empty and companyIdList set to [0], the shape
            // queryGroupGoods also builds. A caller's request with companyIdList [15] thus ends
            // holding [0].
            if (CollectionUtils.isNotEmpty(request.getCompanyIdList()) || CollectionUtils
                    .isNotEmpty(request.getTaxNoList())) {
                companyReply = getGoodsJson(request, groupId, methodUrl);
            }
            request.setTaxNoList(Collections.emptyList());
            request.setCompanyIdList(Lists.newArrayList(0L));
            groupReply = getGoodsJson(request, groupId, methodUrl);
        } else {
            // Without company ids or tax numbers no query runs in this branch, and both result
            // lists come back empty.
            if (CollectionUtils.isNotEmpty(request.getCompanyIdList()) || CollectionUtils
                    .isNotEmpty(request.getTaxNoList())) {
                companyReply = getGoodsJson(request, groupId, methodUrl);
            }
        }

        // Only GDCTZZ0001 replies contribute records; any other code, the preset failure included,
        // becomes an empty list, and the response is set to OK regardless.
        GoodsQueryResponse companyResponse = fromRankJson(companyReply);
        recommendResponse.setCompanyResult(
                StringUtils.equals(companyResponse.getCode(), "GDCTZZ0001") ? companyResponse.getResult()
                        .getGoodsTaxRecordList() : Collections.emptyList());
        GoodsQueryResponse groupResponse = fromRankJson(groupReply);
        recommendResponse
                .setGroupResult(StringUtils.equals(groupResponse.getCode(), "GDCTZZ0001") ? groupResponse.getResult()
                        .getGoodsTaxRecordList() : Collections.emptyList());
        recommendResponse.setCode(Response.OK);
        recommendResponse.setMessage("查询成功");
        return recommendResponse;

    }

    /**
     * Issues the same page-1, size-10 GET twice, first with only the name for group goods and then
     * with taxNo added to the same params map for company goods. The taxNo entry has to be added
     * after the group call, because the map is shared. An IOException on either call discards both
     * and returns code 0; otherwise code 1 is set even when a side's reply is empty or a failure
     * code, which turns that side into an empty list.
     */
    public GoodsSearchV2Response queryGoodsByGrooupIdAndTaxNo(GoodsSearchRequest goodsModel, Long groupId) {
        GoodsSearchV2Response result = new GoodsSearchV2Response();
        String subUrl = groupId + "/commodity/v1/spu";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("goodsName", goodsModel.getGoodsName());
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        try {
            String groupReply = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("查询中台返回集团商品：{}", groupReply);
            params.put("taxNo", goodsModel.getCompanyTaxNo());
            String companyReply = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("查询中台返回公司商品：{}", companyReply);
            result.setMessage("查询成功");
            result.setCode(1);
            result.setGroupResult(parseGoodsDetailModelExt(groupReply));
            result.setCompanyResult(parseGoodsDetailModelExt(companyReply));
            return result;
        } catch (IOException e) {
            log.error("中台查询商品失败", e);
            result.setMessage("查询失败");
            result.setCode(0);
            return result;
        }
    }

    /**
     * Returns a new list in every case: empty for an empty body, a code other than GDCTZZ0001, a
     * missing result or no records, otherwise one converted entry per record.
     */
    private List<GoodsDetailModelExt> parseGoodsDetailModelExt(String detailModelJson) {
        List<GoodsDetailModelExt> result = Lists.newArrayList();
        if (StringUtils.isEmpty(detailModelJson)) {
            return result;
        }
        QueryGoodsResposne queryGoodsResposne = JsonUtils
                .writeFastJsonToObject(detailModelJson, QueryGoodsResposne.class);
        if ("GDCTZZ0001".equals(queryGoodsResposne.getCode()) && queryGoodsResposne.getResult() != null
                && !queryGoodsResposne.getResult().getGoodsRecords().isEmpty()) {
            convertToGoodsDetailModelExt(result, queryGoodsResposne.getResult().getGoodsRecords());
        }
        return result;
    }


    /**
     * Resolves a tax conversion code by posting it, plus taxNo and channel when present, to the
     * tax-numbers advanced-query endpoint. On a GDCTZZ0001 reply with a result it converts the tax
     * code, keeps the default tax code and goods id, copies the converted fields into the combined
     * object, then loads the goods detail with keyType "1" to attach the goods model. It returns
     * null on an empty reply, an IOException, any other code, or when the detail lookup has no
     * result.
     */
    public TaxConvertCodeModelWithGoodsExt getTaxCodeByConvertCode(TaxCodeSerachModel model) {

        TaxConvertCodeModel resultData = null;
        String goodsId = null;
        String subUrl = model.getGroupId() + "/commodity/v1/spu/tax-numbers/advanced-query";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        TaxConvertCodeModelWithGoodsExt withGoods = null;

        Map<String, Object> jsonMap = Maps.newHashMap();
        jsonMap.put("conversionCode", model.getTaxConvertCode());
        // taxNo uses isNotEmpty while channel uses isNotBlank, so a whitespace-only tax number is
        // still sent but a whitespace-only channel is not.
        if (StringUtils.isNotEmpty(model.getCompanyTaxNo())) {
            jsonMap.put("taxNo", model.getCompanyTaxNo());
        }
        if (StringUtils.isNotBlank(model.getChannel())) {
            jsonMap.put("channel", model.getChannel());
        }

        try {
            String jsonMapStr = JsonUtils.writeObjectToFastJson(jsonMap);
            log.info("中台查询税编转换代码入参：jsonMapStr {}  headers {}  params {}", jsonMapStr, JsonUtils
                    .writeObjectToFastJson(headers), JsonUtils.writeObjectToFastJson(params));
            String reslut = HttpUtils.doPostJson(requestUrl, jsonMapStr, headers, params);
            log.info("中台查询税编转换代码返回结果：{}", reslut);
            if (StringUtils.isEmpty(reslut)) {
                // An empty reply returns before any detail lookup is attempted.
                return null;
            }
            MidQueryTaxCodeResposne midQueryTaxCodeResposne = JsonUtils
                    .writeFastJsonToObject(reslut, MidQueryTaxCodeResposne.class);
            if ("GDCTZZ0001".equals(midQueryTaxCodeResposne.getCode())) {
                if (midQueryTaxCodeResposne.getResult() != null) {
                    withGoods = new TaxConvertCodeModelWithGoodsExt();
                    resultData = convertTaxCode(midQueryTaxCodeResposne.getResult());
                    withGoods.setDefaultTaxCode(midQueryTaxCodeResposne.getResult().getDefaultTaxCode());
                    goodsId = String.valueOf(midQueryTaxCodeResposne.getResult().getGoodsId());
                }
            }

        } catch (IOException e) {
            log.error("中台查询商品失败", e);
        }

        // Both objects are only assigned together in the success branch, so this holds exactly
        // when the conversion reply was usable.
        if (resultData != null && withGoods != null) {
            // The converted tax-code fields are copied onto withGoods, which at this point already
            // holds the default tax code.
            BeanUtils.copyProperties(resultData, withGoods);
            if (goodsId != null) {
                GoodsDetailReponse goodsDetailReponse = queryDetailById(goodsId, String.valueOf(model.getGroupId()), "1");
                // Only code 1 from queryDetailById attaches a goods model. A detail reply without
                // a result discards the whole lookup, so a tax record whose goods detail comes
                // back empty yields null rather than a tax code without goods.
                if (goodsDetailReponse.getCode() == 1) {
                    withGoods.setGoodsModel(goodsDetailReponse.getResult().getGoods());
                }
                if (Objects.isNull(goodsDetailReponse.getResult())) {
                    withGoods = null;
                }
            }
        }

        return withGoods;
    }

    /**
     * Fetches one goods entry with the key as the last path segment and keyType as a query
     * parameter, and returns the remote goods object without any conversion. It returns it only
     * for GDCTZZ0001 with a result and returns null for every other code or an IOException.
     */
    public MidGoodsModel.Goods queryDetailByKey(String key, String groupId, String keyType) {
        log.info("queryDetailById goodsId {} groupId {}", key, groupId);
        GoodsDetailReponse detailResponse = new GoodsDetailReponse();
        GoodsDetailModel resultData = new GoodsDetailModel();
        String subUrl = groupId + "/commodity/v1/spu/" + key;
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("keyType", keyType);

        try {
            String reslut = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("中台查询商品返回结果:{}", reslut);

            MidQueryDetailByIdResponse midQueryGoodsResposne = JsonUtils
                    .writeFastJsonToObject(reslut, MidQueryDetailByIdResponse.class);
            log.info("中台查询商品返回结果midBaseResponse:{}", midQueryGoodsResposne);

            if ("GDCTZZ0001".equals(midQueryGoodsResposne.getCode())
                && midQueryGoodsResposne.getResult() != null) {
                return midQueryGoodsResposne.getResult().getGoods();
            }
            return null;
        } catch (IOException e) {
            log.error("中台查询商品详情失败", e);
            detailResponse.setCode(-1);
            detailResponse.setMessage("中台查询商品详情失败");
        }
        return null;
    }

    /**
     * Fetches one goods entry and converts it into a GoodsDetailModel: the mapper and
     * convertTaxCode fill goods and tax codes, then several goods fields are set directly from the
     * remote item. Code 1 is set only for GDCTZZ0001 with goods present; GDCTZZ0001 without goods
     * leaves the response with neither code nor result; other codes give -1 with the remote
     * message, and an IOException gives -1 with a fixed message.
     */
    public GoodsDetailReponse queryDetailById(String key, String groupId, String keyType) {
        log.info("queryDetailById goodsId {} groupId {}", key, groupId);
        GoodsDetailReponse detailResponse = new GoodsDetailReponse();
        GoodsDetailModel resultData = new GoodsDetailModel();
        String subUrl = groupId + "/commodity/v1/spu/" + key;
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("keyType", keyType);
        try {
            String reslut = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("中台查询商品返回结果：{}", reslut);
            MidQueryDetailByIdResponse midQueryGoodsResposne = JsonUtils
                    .writeFastJsonToObject(reslut, MidQueryDetailByIdResponse.class);
            if ("GDCTZZ0001".equals(midQueryGoodsResposne.getCode())) {
                if (midQueryGoodsResposne.getResult() != null && midQueryGoodsResposne.getResult().getGoods() != null) {
                    MidGoodsModel midGoodsModel = midQueryGoodsResposne.getResult();
                    MidGoodsModel.Goods item = midGoodsModel.getGoods();
                    // The direct assignments below run after the mapper and so take precedence for
                    // these fields: goodsCode comes from goodsNo, goodsId is the numeric id as a
                    // string, and a BigDecimal price of 1.25E+1 becomes "12.5" through
                    // toPlainString.
                    convertSingleToGoodsDetailModel(resultData, midGoodsModel);
                    resultData.getGoods().setGoodsCode(item.getGoodsNo());
                    resultData.getGoods().setGoodsId(String.valueOf(item.getId()));
                    resultData.getGoods()
                            .setUnitPrice(item.getUnitPrice() != null ? item.getUnitPrice().toPlainString() : null);
                    resultData.getGoods().setGoodsName(item.getGoodsName());
                    resultData.getGoods().setUnit(item.getQuantityUnit());
                    resultData.getGoods().setGoodsSpec(item.getSpecification());
                    resultData.getGoods().setPriceMethod(item.getPriceMethod());
                    resultData.getGoods().setGoodsType(item.getGoodsClassificationDetail());
                    detailResponse.setResult(resultData);
                    detailResponse.setMessage("查询成功");
                    detailResponse.setCode(1);
                }
            } else {
                detailResponse.setCode(-1);
                detailResponse.setMessage(midQueryGoodsResposne.getMessage());
            }

        } catch (IOException e) {
            log.error("中台查询商品详情失败", e);
            detailResponse.setCode(-1);
            detailResponse.setMessage("中台查询商品详情失败");
        }
        log.info("detailResponse {}", JsonUtils.writeObjectToFastJson(detailResponse));
        return detailResponse;
    }

    /**
     * Creates a goods entry by posting the save model as JSON to spu with keyType "1". The reply
     * is parsed into MidBaseResponse, and an IOException is turned into MidBaseResponse.buildError
     * carrying the exception message instead of being thrown.
     */
    public MidBaseResponse saveGood(MidGoodsSaveModel midGoodsSaveModel, Long groupId) {
        log.info("保存中台商品信息:{},{}", JsonUtils.writeObjectToFastJson(midGoodsSaveModel), groupId);
        MidBaseResponse midBaseResponse = null;
        String subUrl = groupId + "/commodity/v1/spu";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("keyType", "1");
        try {
            String result = HttpUtils.doPostJson(requestUrl, JsonUtils.writeObjectToFastJson(midGoodsSaveModel), headers,
                    params);
            log.info("保存中台商品返回结果:{}", result);
            midBaseResponse = JsonUtils.writeFastJsonToObject(result, MidBaseResponse.class);
        } catch (IOException e) {
            log.error("保存中台商品失败groupId{}", groupId, e);
            midBaseResponse = MidBaseResponse.buildError(e.getMessage());
        }

        return midBaseResponse;
    }

    /**
     * Updates one goods entry with a PUT to spu followed by the goods id, handling the reply and
     * IOException the same way as saveGood.
     */
    public MidBaseResponse updateGood(MidGoods midGoods, Long groupId, String goodsId) {
        log.info("修改中台商品信息:{},{},{}", midGoods.toString(), groupId, goodsId);
        MidBaseResponse midBaseResponse = null;
        String subUrl = groupId + "/commodity/v1/spu/" + goodsId;
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("keyType", "1");
        try {
            String result = HttpUtils
                    .doPutHttpRequest(requestUrl, JsonUtils.writeObjectToFastJson(midGoods), headers, params);
            log.info("修改中台商品返回结果:{},{}", goodsId, result);
            midBaseResponse = JsonUtils.writeFastJsonToObject(result, MidBaseResponse.class);
        } catch (IOException e) {
            log.error("修改中台商品失败:groupId{}goodsId{}", groupId, goodsId, e);
            midBaseResponse = MidBaseResponse.buildError(e.getMessage());
        }

        return midBaseResponse;
    }


    /**
     * Adds a tax number to a goods entry; the single record is sent as a one-element JSON array to
     * the goods id's tax-numbers path, and errors are handled as in saveGood.
     */
    public MidBaseResponse saveTaxNumber(MIdTaxNumber mIdTaxNumber, Long groupId, String goodsId) {
        log.info("保存中台税编信息:{},{},{}", mIdTaxNumber.toString(), groupId, goodsId);
        MidBaseResponse midBaseResponse = null;
        String subUrl = groupId + "/commodity/v1/spu/" + goodsId + "/tax-numbers";
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        List<MIdTaxNumber> mIdTaxNumbers = Lists.newArrayList(mIdTaxNumber);
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("keyType", "1");
        try {
            String result = HttpUtils
                    .doPostJson(requestUrl, JsonUtils.writeObjectToFastJson(mIdTaxNumbers), headers, params);
            log.info("保存中台税编信息返回结果:{}", result);
            midBaseResponse = JsonUtils.writeFastJsonToObject(result, MidBaseResponse.class);
        } catch (IOException e) {
            log.error("保存中台税编信息失败:{},{}", groupId, goodsId, e);
            midBaseResponse = MidBaseResponse.buildError(e.getMessage());
        }

        return midBaseResponse;
    }

    /**
     * Updates a tax record with a PUT addressed by the tax record's own id under spu/tax-numbers,
     * not by a goods id; errors are handled as in saveGood.
     */
    public MidBaseResponse updateTaxNumber(MIdTaxNumber mIdTaxNumber, Long groupId, Long taxId) {
        log.info("修改中台税编信息:{},{},{}", mIdTaxNumber.toString(), groupId, taxId);
        MidBaseResponse midBaseResponse = null;
        String subUrl = groupId + "/commodity/v1/spu/tax-numbers/" + taxId;
        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        params.put("keyType", "1");
        try {
            String result = HttpUtils
                    .doPutHttpRequest(requestUrl, JsonUtils.writeObjectToFastJson(mIdTaxNumber), headers, params);
            log.info("修改中台税编信息返回结果:{}", result);
            midBaseResponse = JsonUtils.writeFastJsonToObject(result, MidBaseResponse.class);
        } catch (IOException e) {
            log.error("修改中台税编信息失败:", groupId, taxId, e);
            midBaseResponse = MidBaseResponse.buildError(e.getMessage());
        }

        return midBaseResponse;
    }

    /**
     * Fills the goods through the mapper and each remote tax number through convertTaxCode, so the
     * refund-detail suffix applies here. The tax-code list is always set, empty when the item has
     * no tax numbers.
     */
    private void convertSingleToGoodsDetailModel(GoodsDetailModel goodsDetailModel, MidGoodsModel item) {

        GoodsModel goodsModel = new GoodsModel();
        goodsModel = convertMidGoods(item);

        goodsDetailModel.setGoods(goodsModel);

        List<TaxConvertCodeModel> taxCodeList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(item.getTaxNumbers())) {
            for (MidTaxCodeModel taxcode : item.getTaxNumbers()) {
                TaxConvertCodeModel convertCodeModel = convertTaxCode(taxcode);
                taxCodeList.add(convertCodeModel);

            }
        }
        goodsDetailModel.setTaxCodeList(taxCodeList);
    }

    /**
     * Appends one converted entry per record to the caller's list, keeping the remote order.
     */
    private void convertToGoodsDetailModel(List<GoodsDetailModel> resultData, List<MidGoodsModel> goodsRecords) {
        for (MidGoodsModel item : goodsRecords) {
            GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
            convertSingleToGoodsDetailModel(goodsDetailModel, item);
            resultData.add(goodsDetailModel);
        }
    }

    /**
     * Unlike the non-Ext conversion, tax numbers here go straight through
     * goodsMapper.convertTaxCode, so no refund-detail suffix is added to taxPreCon.
     */
    private void convertSingleToGoodsDetailModelExt(GoodsDetailModelExt goodsDetailModelExt,
            GoodsRecord item) {

        GoodsModelExt goodsModel = goodsMapper.convertGoodsRecord(item);
        goodsDetailModelExt.setGoods(goodsModel);
        List<TaxConvertCodeModelExt> taxCodeList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(item.getTaxNumbers())) {
            for (TaxNumberRecord taxcode : item.getTaxNumbers()) {
                TaxConvertCodeModelExt convertCodeModelExt = goodsMapper
                        .convertTaxCode(taxcode);
                taxCodeList.add(convertCodeModelExt);
            }
        }
        goodsDetailModelExt.setTaxCodeList(taxCodeList);

    }

    /**
     * Appends one converted Ext entry per record to the caller's list, keeping the remote order.
     */
    private void convertToGoodsDetailModelExt(List<GoodsDetailModelExt> resultData,
            List<GoodsRecord> goodsRecords) {
        for (GoodsRecord item : goodsRecords) {
            GoodsDetailModelExt goodsDetailModelExt = new GoodsDetailModelExt();
            convertSingleToGoodsDetailModelExt(goodsDetailModelExt, item);
            resultData.add(goodsDetailModelExt);
        }
    }

    private GoodsModel convertMidGoods(MidGoodsModel item) {
        return goodsMapper.convertMidGoods(item);
    }

    /**
     * Maps the tax code through goodsMapper, then, when a refund detail is present, rewrites
     * taxPreCon as the preferential text followed by the detail in parentheses. For example
     * taxPreCon "免税" with detail "即征即退" gives "免税(即征即退)", and an empty taxPreCon gives "(即征即退)".
     * Without a refund detail the mapper's value is kept.
     */
    private TaxConvertCodeModel convertTaxCode(MidTaxCodeModel taxcode) {
        TaxConvertCodeModel taxConvertCodeModel = goodsMapper.convertTaxCode(taxcode);
        if (taxcode != null && StringUtils.isNotEmpty(taxcode.getTaxCollectionRefundDetail())) {
            String taxPreCon =
                    StringUtils.isNotEmpty(taxcode.getTaxPreCon()) ? taxcode.getTaxPreCon() : "";
            String taxCollectionRefundDetail =
                    StringUtils.isNotEmpty(taxcode.getTaxCollectionRefundDetail()) ? taxcode
                            .getTaxCollectionRefundDetail() : "";
            taxConvertCodeModel.setTaxPreCon(taxPreCon + "(" + taxCollectionRefundDetail + ")");
        }
        return taxConvertCodeModel;
    }

    /**
     * Looks up a national tax code, with appId, the code and needSpecialType=true placed directly
     * in the URL, the tax-code base URL and map headers, and an empty params map. A reply that
     * does not parse sends a warning and returns null. Code TWTXZZ100 is mapped by
     * getTaxNationalCode; TWTXZZ500 triggers one retry after 500 ms; any other code, unusable
     * data, or an IOException or InterruptedException ends in null.
     */
    public TaxNationalCode getNationalTaxCode(String goodsTaxNo, String groupId) {

        String subUrl = groupId + "/invoice/v1/tax-codes?appId=" + APP_ID + "&code=" + goodsTaxNo
                + "&needSpecialType=true";
        String requestUrl = restTemplateTools.getTaxCodeUrl(subUrl);
        log.info("中台查询国税税编请求url{}：{}", goodsTaxNo, requestUrl);
        Map<String, String> headers = restTemplateTools.getMapHeader();
        HashMap<String, String> params = Maps.newHashMap();
        try {
            String result = HttpUtils.doGet(requestUrl, params, false, headers);
            log.info("中台查询国税税编返回结果{}：{} {}", goodsTaxNo, result, JsonUtils.writeObjectToFastJson(headers));
            MidNationalTaxCodeResponse midQueryNationalResponse =
                    JsonUtils.writeFastJsonToObject(result, MidNationalTaxCodeResponse.class);
            if (midQueryNationalResponse == null) {
                dingDingUtils.sendMsgMarkDownWarn(requestUrl, goodsTaxNo, "中台查询国税税编返回结果:" + result);
                return null;
            }

            if ("TWTXZZ100".equals(midQueryNationalResponse.getCode())) {
                TaxNationalCode taxNationalCode = getTaxNationalCode(midQueryNationalResponse);
                // A TWTXZZ100 reply whose data cannot be mapped falls through to the null at the
                // end without a retry.
                if (taxNationalCode != null) {
                    return taxNationalCode;
                }
            } else if ("TWTXZZ500".equals(midQueryNationalResponse.getCode())) {
                log.info("重试中台查询国税税编返回结果{}", goodsTaxNo);
                // Only one retry is made; if it returns anything but usable TWTXZZ100 data, the
                // failure is logged and null returned.
                Thread.sleep(500);
                result = HttpUtils.doGet(requestUrl, params, false, headers);
                midQueryNationalResponse =
                        JsonUtils.writeFastJsonToObject(result, MidNationalTaxCodeResponse.class);
                if ("TWTXZZ100".equals(midQueryNationalResponse.getCode())) {
                    TaxNationalCode taxNationalCode = getTaxNationalCode(midQueryNationalResponse);
                    if (taxNationalCode != null) {
                        return taxNationalCode;
                    }
                }
                log.info("重试中台查询国税税编仍然失败{}", goodsTaxNo);
            }

        } catch (IOException e) {
            log.error("中台查询国税失败" + goodsTaxNo, e);
        } catch (InterruptedException e) {
            log.error("中台查询国税失败" + goodsTaxNo, e);
        }
        return null;
    }

    /**
     * Reads only the first result bean. When its error code is empty by CommonTools.isEmpty, it
     * maps the data: endFlag is 1 when isNode is true and 0 otherwise, splitCode is "1" when the
     * flag is null or true and "0" only when false, and a missing itemTypeCode becomes "". A
     * non-empty error code logs the message and returns null, as do a null or empty result list.
     */
    private TaxNationalCode getTaxNationalCode(
            MidNationalTaxCodeResponse midQueryNationalResponse) {
        TaxNationalCode taxNationalCode;
        if (midQueryNationalResponse.getResult() != null) {
            List<MidNationalTaxCodeResponse.ResultBean> result = midQueryNationalResponse.getResult();
            if (!CollectionUtils.isEmpty(result)) {
                MidNationalTaxCodeResponse.ResultBean resultBean = result.get(0);
                if (CommonTools.isEmpty(resultBean.getErrorCode())) {
                    MidNationalTaxCodeResponse.ResultBean.DataBean data = resultBean.getData();
                    taxNationalCode = new TaxNationalCode();
                    taxNationalCode.setVersion(data.getTaxCodeVersion());
                    taxNationalCode.setEndFlag(data.getIsNode() ? 1 : 0);
                    taxNationalCode.setGoodsTaxNo(data.getTaxCode());
                    taxNationalCode.setTaxcodeName(data.getTaxName());
                    taxNationalCode.setItemTypeCode(
                            CommonTools.isEmpty(data.getItemTypeCode()) ? "" : data.getItemTypeCode());
                    taxNationalCode.setTaxcodeShortName(data.getTaxShortName());
                    taxNationalCode.setSplitCode(
                            data.getSplitCode() == null || data.getSplitCode() ? "1" : "0");
                    taxNationalCode.setTaxRate(data.getTaxRateList());//设置多个税率
                    return taxNationalCode;
                } else {
                    log.info("中台查询国税失败,失败原因:{}", resultBean.getMsg());
                }
            }
        }
        return null;
    }

    /**
     * 根据商品名称匹配对应的税编转换代码
     */
    public String getTaxCodeByGoodsName(Long groupId, String goodsName) {
        // Paging is fixed in the URL to the first page of 20, and appId is sent both in the URL
        // and in the params map.
        String requestUrl = restTemplateTools.getGoodsUrl(
                groupId + "/commodity/v1/spu/tax-numbers/action/query?appId=" + APP_ID + "&pageNo=1&pageSize=20");
        Map<String, String> headers = restTemplateTools.getGoodsHeader();
        HashMap<String, String> params = Maps.newHashMap();
        params.put("appId", APP_ID);
        String convertCode = null;

        Map<String, Object> jsonMap = Maps.newHashMap();
        // The body carries only the goods name; no tax number or company filter is applied.
        jsonMap.put("goodsName", goodsName);
        try {
            String jsonMapStr = JsonUtils.writeObjectToFastJson(jsonMap);
            String result = HttpUtils.doPostJson(requestUrl, jsonMapStr, headers, params);
            log.info("getTaxCodeByGoodsName税编转换代码返回结果：{}", result);

            if (StringUtils.isEmpty(result)) {
                return null;
            }

            GoodsQueryWithConvertInfoResponse r = JsonUtils.writeFastJsonToObject(result,
                    GoodsQueryWithConvertInfoResponse.class);
            if ("GDCTZZ0001".equals(r.getCode())) {
                // Keeps only records whose name equals the requested name exactly, case included;
                // asking for "纸巾" drops a record named "纸巾 A".
                List<GoodsQueryWithConvertInfoResponse.ResultDTO.GoodsTaxRecordListDTO> collect = r.getResult()
                        .getGoodsTaxRecordList().stream().filter(it -> goodsName.equals(it.getGoodsName()))
                        .collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(collect)) {
                    // With several exact matches a warning carrying the count is sent, and the
                    // first match's conversion code is still returned.
                    if (collect.size() > 1) {
                        dingDingUtils
                                .sendMsgMarkDownWarn(String.valueOf(groupId), goodsName, "获取到多个商品或者税转" + collect.size());
                    }
                    GoodsQueryWithConvertInfoResponse.ResultDTO.GoodsTaxRecordListDTO goodsTaxRecordListDTO = collect
                            .get(0);
                    convertCode = goodsTaxRecordListDTO.getConversionCode();
                }
            } else {
                // Any code other than GDCTZZ0001 sends a warning and leaves the result null.
                dingDingUtils.sendMsgMarkDownWarn(String.valueOf(groupId), goodsName, "通过名称查询商品失败");
            }
        } catch (Exception e) {
            // Every exception, including one caused by a reply without a result, is logged and
            // turns into a null conversion code.
            log.error("getTaxCodeByGoodsName exception", e);
        }
        return convertCode;
    }

    /**
     * Builds a company-level query from the given tax numbers and company ids, posts it through
     * getGoodsJson to the tax-numbers query endpoint, and relies on fromRankJson to turn a missing
     * reply into a failure object.
     */
    private GoodsQueryResponse queryCompanyGoods(String goodsName, List<String> taxNoList,
            List<Long> companyIdList, int pageNo, int pageSize, Long groupId) {
        String subUrl = "/commodity/v1/spu/tax-numbers/action/query";
        GoodsAdvancedQueryRequest companyQueryRequest = new GoodsAdvancedQueryRequest();
        companyQueryRequest.setGoodsName(goodsName);
        companyQueryRequest.setTaxNoList(taxNoList);
        companyQueryRequest.setCompanyIdList(companyIdList);
        companyQueryRequest.setPageNo(pageNo);
        companyQueryRequest.setPageSize(pageSize);
        String companyReply = getGoodsJson(companyQueryRequest, groupId, subUrl);
        return fromRankJson(companyReply);
    }

    /**
     * Group goods are requested with companyIdList [0] and no tax numbers, matching the group
     * query in queryRecommendGoods; a missing reply becomes a failure object through fromRankJson.
     */
    private GoodsQueryResponse queryGroupGoods(String goodsName, int pageNo, int pageSize, Long groupId) {
        String subUrl = "/commodity/v1/spu/tax-numbers/action/query";
        GoodsAdvancedQueryRequest groupQueryRequest = new GoodsAdvancedQueryRequest();
        groupQueryRequest.setGoodsName(goodsName);
        groupQueryRequest.setCompanyIdList(Lists.newArrayList(0L));
        groupQueryRequest.setPageNo(pageNo);
        groupQueryRequest.setPageSize(pageSize);

        String groupReply = getGoodsJson(groupQueryRequest, groupId, subUrl);
        return fromRankJson(groupReply);
    }

}
