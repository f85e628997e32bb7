/*
 * Runs paged goods list queries against either MySQL or the Elasticsearch index and returns a page
 * result with the list, total, page number and page size. queryListByConditon chooses the source
 * by query type. The MySQL path maps rows from the goods DAO and takes its total from a separate
 * count. The search path first builds a SearchModel through getSearchModelByConditon, then builds
 * a query from it and maps each hit's JSON source into a GoodsModel. Whether a tax convert code is
 * present decides both the child filters and the kind of query.
 */
package com.calnelor.phoenix.taxcode.core.tools;

import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.esutils.service.BaseElasticService;
import com.calnelor.phoenix.taxcode.cache.LocalCacheManager;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.phoenix.taxcode.constants.enums.GoodsType;
import com.calnelor.phoenix.taxcode.constants.enums.QueryType;
import com.calnelor.phoenix.taxcode.es.entity.TaxGoodsDocment;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxAuthCodeExtDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeExtDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxGoodsExtDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;
import com.calnelor.phoenix.taxcode.utils.BeanUtils;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.phoenix.taxcode.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoodsTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    TaxAuthCodeExtDao  taxAuthCodeExtDao;

    @Autowired
    TaxCodeExtDao taxCodeExtDao;

    @Autowired
    TaxGoodsExtDao taxGoodsExtDao;

    @Autowired
    private BaseElasticService baseElasticService;

    @Autowired
    LocalCacheManager localCacheManager;

    /**
     * 查询商品及授权列表
     *
     * @return
     */
    public PageResponse.GooodPageResult queryListByConditon(QueryType type, GoodsSerachPageRequest goodsModel) {
        PageResponse.GooodPageResult gooodPageResult = new PageResponse.GooodPageResult();
        // setPageQuery runs before either branch, so whatever it changes on the request is seen by
        // the SQL query, the count, the search model and the page numbers echoed at the end.
        goodsModel.setPageQuery();
        // The enum names are compared, so any type other than MYSQL takes the Elasticsearch
        // branch, and a null type throws here.
        if (type.name().equals(QueryType.MYSQL.name())) {
            List<TaxGoodsEntity> list = taxGoodsExtDao.queryListByConditon(goodsModel);


            // The total comes from its own count query on the same request, so it counts all
            // matching rows, not just the page loaded above.
            int total =  taxGoodsExtDao.selectTotalByCondition(goodsModel);

            ArrayList<GoodsModel> resultList = new ArrayList<GoodsModel>();


            list.stream().forEach(m -> {
                GoodsModel model = new GoodsModel();
                BeanUtils.copyProperties(m, model);
                // compareTo ignores scale, so 0, 0.0 and 0.00 all come out as "0". A null price is
                // left as the property copy set it. The search branch writes "0.00" for the same
                // case.
                if (m.getUnitPrice() != null && BigDecimal.ZERO.compareTo(m.getUnitPrice()) == 0) {
                    model.setUnitPrice("0");
                }
                resultList.add(model);
            });

            gooodPageResult.setList(resultList);
            gooodPageResult.setTotal(total);

        } else {
            // The search model is built from the same request object after setPageQuery, so it
            // carries the same page number and page size.
            SearchModel searchModel = getSearchModelByConditon(goodsModel);
            logger.info("查询模板：{}", searchModel);
            // The field list is taken from the local cache for the document type and is passed to
            // both query builders.
            List<String> fields = localCacheManager.getTableFieldNameCache(new TaxGoodsDocment());
            SearchSourceBuilder query;
            // A non-empty tax convert code selects the has-child query, which pairs with the child
            // filter group that getSearchModelByConditon adds only in that case. Otherwise a plain
            // page query over the parent filters is used.
            if(!CommonTools.isEmpty(goodsModel.getTaxConvertCode())){
                query = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, fields, false);
            }else{
                query = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
            }

            // The lambda is cast to a Function and applied at once to the search response. Null
            // hits are skipped, and each remaining hit's JSON source is parsed into a
            // TaxGoodsDocment and then copied into a GoodsModel.
            ResPageList<GoodsModel> result = ((Function<SearchResponse, ResPageList<GoodsModel>>) response -> {

                // The total is taken from the response's total-hits count, so it can exceed the
                // number of hits returned for this page.
                long totalHits = response.getHits().getTotalHits().value;

                List<GoodsModel> results = new ArrayList<GoodsModel>();
                for (SearchHit hit : response.getHits()){
                    if(hit != null) {
                        TaxGoodsDocment taxGoodsDocment = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), TaxGoodsDocment.class);
                        GoodsModel model = new GoodsModel();
                        BeanUtils.copyProperties(taxGoodsDocment,model);
                        if(taxGoodsDocment.getUnitPrice()!=null && taxGoodsDocment.getUnitPrice().compareTo(BigDecimal.ZERO)==0){
                            model.setUnitPrice("0.00");
                        }
                        results.add(model);
                    }

                }
                return new ResPageList(totalHits, results);
            }).apply(baseElasticService.search(searchModel.getIndex(), query));

            gooodPageResult.setTotal(result.getTotal());

            gooodPageResult.setList(result.getList());
        }
        // The page number and page size are read back from the request after setPageQuery, so both
        // branches report the same paging values.
        gooodPageResult.setPageNo(goodsModel.getPageNo());
        gooodPageResult.setPageSize(goodsModel.getPageSize());
        return gooodPageResult;
    }

    /**
     * Wraps one value in a one-element list and builds a filter from it with the field name and
     * operator; every filter in this class goes through here.
     */
    private SearchFilter getSearchFilterList(String fieldName, Object value, Operator opt) {
        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setFieldName(fieldName);
        searchFilter.setFieldQueryType(opt);
        ArrayList<Object> values = new ArrayList<Object>(1);
        values.add(value);
        searchFilter.setValue(values);
        return searchFilter;
    }

    /**
     * Puts every parent filter into one group. For example, a request with goods name "pen", no
     * goods type and no tax convert code gives a group of status = 1, goodsType = the AR value and
     * goodsName like "pen", plus a groupId filter when it passes the check, and an empty
     * child-group list.
     */
    public SearchModel getSearchModelByConditon(GoodsSerachPageRequest goodsModel) {
        SearchModel searchModel = new SearchModel();
        ArrayList<List<SearchFilter>> parentGroups = new ArrayList<List<SearchFilter>>();
        List<SearchFilter> group = new ArrayList<SearchFilter>();
        if(!CommonTools.isEmpty(String.valueOf(goodsModel.getGroupId()))){
            SearchFilter condition1 = getSearchFilterList("groupId",goodsModel.getGroupId(),Operator.eq);
            group.add(condition1);
        }
        // A status of 1 is required on every search, whatever the request holds.
        SearchFilter condition2 = getSearchFilterList("status", 1, Operator.eq);
        group.add(condition2);
        if (!CommonTools.isEmpty(goodsModel.getCompanyTaxNo())) {
            SearchFilter temp = getSearchFilterList("companyTaxNo", goodsModel.getCompanyTaxNo(), Operator.eq);
            group.add(temp);
        }
        if (!CommonTools.isEmpty(goodsModel.getPurchaserTenantId())) {
            SearchFilter temp = getSearchFilterList("coopCompanyName", goodsModel.getPurchaserTenantId(), Operator.eq);
            group.add(temp);
        }
        // When the request has no goods type, the filter falls back to the AR goods type, so
        // untyped searches never return goods of other types.
        if (!CommonTools.isEmpty(goodsModel.getGoodsType())) {
            SearchFilter temp = getSearchFilterList("goodsType", goodsModel.getGoodsType(), Operator.eq);
            group.add(temp);
        }else{
            SearchFilter temp = getSearchFilterList("goodsType",GoodsType.AR.value(), Operator.eq);
            group.add(temp);
        }
        // Goods name and goods code are matched with the like operator; all other parent filters
        // use eq.
        if (!CommonTools.isEmpty(goodsModel.getGoodsName())) {
            SearchFilter temp = getSearchFilterList("goodsName", goodsModel.getGoodsName(), Operator.like);
            group.add(temp);
        }
        if (!CommonTools.isEmpty(goodsModel.getGoodsCode())) {
            SearchFilter temp = getSearchFilterList("goodsCode", goodsModel.getGoodsCode(),Operator.like);
            group.add(temp);
        }

        parentGroups.add(group);
        searchModel.setGroups(parentGroups);

        ArrayList<List<SearchFilter>> childGroups = new ArrayList<List<SearchFilter>>();
        List<SearchFilter> childgroup = new ArrayList<SearchFilter>();
        // The child group is added only when a tax convert code is present, so childGroups is
        // either empty or one group holding one filter, matching the query choice in
        // queryListByConditon.
        if (!CommonTools.isEmpty(goodsModel.getTaxConvertCode())) {
            SearchFilter temp = getSearchFilterList("taxConvertCode", goodsModel.getTaxConvertCode(), Operator.eq);
            childgroup.add(temp);
            childGroups.add(childgroup);
        }

        searchModel.setChildGroups(childGroups);
        // The index, the parent type and the child type are fixed here; the index is also the one
        // passed to the search call in queryListByConditon.
        searchModel.setIndex("tax_goods");
        searchModel.setType("goods");
        searchModel.setChildType("taxcode");
        searchModel.setPageNo(goodsModel.getPageNo());
        searchModel.setPageSize(goodsModel.getPageSize());
        // Results are sorted on updateTime; the direction is whatever the search utility reads
        // from the value "1".
        SearchSort searchSort = new SearchSort();
        searchSort.setFieldName("updateTime");
        searchSort.setSort("1");
        searchModel.setSort(searchSort);
        return searchModel;
    }

}
