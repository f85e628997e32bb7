/*
 * Calls two remote HTTP services through RestTemplateTools. queryList fetches tax code
 * recommendations for an item name and maps each one to a TaxCodeRecommendedModel.
 * queryGoodsByTaxNo posts an advanced goods query and copies its code, message and result into a
 * QueryGoodsResposne. Both build their query strings with rebuildUrl and use the configured appId
 * when none is passed. Both log the request and response in a finally block, and an exception is
 * logged as an error and then rethrown.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.converters.TaxCodeRecommendedMapper;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.models.GoodsAdvancedQueryRequest;
import com.calnelor.phoenix.bill.models.RestGoodsResponse;
import com.calnelor.phoenix.bill.models.RestTaxCodeRecommendedBillResponse;
import com.calnelor.phoenix.bill.models.goods.QueryGoodsResposne;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaxCodeHelper {

    private static final Logger log = LoggerFactory.getLogger(TaxCodeHelper.class);

    @Autowired
    private RestTemplateTools restTemplateTools;
    @Autowired
    private TaxCodeRecommendedMapper taxCodeRecommendedMapper;
    @Autowired
    private UserCenterPropertyConfig userCenterPropertyConfig;

    /**
     * The path is gateway URL + groupId + query path. A null response, or any code other than the
     * success code checked below, yields an empty list rather than null.
     */
    public List<TaxCodeRecommendedModel> queryList(String itemName, long groupId, Long appId) {

        String requestUrl = userCenterPropertyConfig.getUserCenterGatewayUrl() + groupId + userCenterPropertyConfig.getTaxCodeQueryUrl();

        // The item name is passed as a URI variable, so it is encoded as one query value.
        requestUrl = rebuildUrl(requestUrl, "queryText", "{queryText}");

        // A null appId falls back to the appId from UserCenterPropertyConfig.
        requestUrl = rebuildUrl(requestUrl, "appId", null == appId ? userCenterPropertyConfig.getAppId() : appId);

        requestUrl = rebuildUrl(requestUrl, "extension", "true");

        // Both variables are declared outside the try block so the finally block can log them.
        // exception is set only in the catch, and it decides between the info log and the error
        // log.
        RestTaxCodeRecommendedBillResponse response = null;
        Exception exception = null;
        try {
            response = restTemplateTools.getEntity(requestUrl, RestTaxCodeRecommendedBillResponse.class, itemName);

            if (null != response && "GTNRCD0001".equals(response.getCode())) {

                return response.getResult().stream()
                        .map(taxCodeRecommendedMapper::cover)
                        .collect(Collectors.toList());
            }

        } catch (Exception e) {

            exception = e;

            // Precise rethrow lets this compile without a throws clause, because the try block
            // throws only unchecked exceptions.
            throw e;
        } finally {
            if (null == exception) {
                log.info("税编推荐 请求 {} 返回 {}", requestUrl, response);
            } else {
                log.error("税编推荐 请求 {} 返回 {}", requestUrl, response, exception);
            }
        }


        return Lists.newArrayList();
    }


    /**
     * Appends key=value with '?' if the URL has no query yet, otherwise with '&'. A null value
     * gives "key=". The value is appended as given, without encoding. For example, "h/p" with
     * appId 5 gives "h/p?appId=5", and then pageNo 1 gives "h/p?appId=5&pageNo=1".
     */
    public String rebuildUrl(String url, String key, Object value) {

        String para = key + "=" + (null == value ? "" : String.valueOf(value));

        return url.contains("?") ? url + "&" + para : url + "?" + para;
    }


    /**
     * groupId goes into the path. Paging is sent twice: in the query string and inside the posted
     * request body.
     */
    public QueryGoodsResposne queryGoodsByTaxNo(GoodsAdvancedQueryRequest request, Long groupId, Long appId) {

        String methodUrl = "/commodity/v1/spu/advanced-query";
        String subUrl = groupId + methodUrl;

        String requestUrl = restTemplateTools.getGoodsUrl(subUrl);

        requestUrl = rebuildUrl(requestUrl, "appId", null == appId ? userCenterPropertyConfig.getAppId() : appId);

        requestUrl = rebuildUrl(requestUrl, "pageNo", String.valueOf(request.getPageNo()));

        requestUrl = rebuildUrl(requestUrl, "pageSize", String.valueOf(request.getPageSize()));

        QueryGoodsResposne goodsResponse = null;
        Exception exception = null;
        try {
            RestGoodsResponse response = restTemplateTools.postEntity(request, requestUrl, RestGoodsResponse.class);

            // A null response leaves goodsResponse null, and that null is returned to the caller.
            if (null != response) {

                goodsResponse = new QueryGoodsResposne();
                goodsResponse.setCode(response.getCode());
                goodsResponse.setMessage(response.getMessage());
                goodsResponse.setResult(response.getResult());
            }

        } catch (Exception e) {

            exception = e;

            throw e;
        } finally {
            if (null == exception) {
                log.info("中台商品查询 请求 {} 返回 {}", requestUrl, goodsResponse);
            } else {
                log.error("中台商品查询 请求 {} 返回 {}", requestUrl, goodsResponse, exception);
            }
        }


        return goodsResponse;
    }

}
