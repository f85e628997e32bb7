package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.SearchDateUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.filter.ParsedFilter;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {
  private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

  @Autowired
  private BaseElasticExtService baseElasticExtService;
  
  @Autowired
  private BizOrderDataService bizOrderDataService;

  /**
   * 明细计数汇总
   *
   * @param billSearchModel 参数
   * @return 返回对象
   */
  @Override
  @ReceiptAdapter
  public BillSummaryResponse summaryByDetail(BillSearchModel billSearchModel) {
    return newDetailSummary(billSearchModel);
  }

  /**
   * Counts items per catalog for uploadSide AR or AP. Any other side returns OK with an empty
   * list, and no search is run.
   */
  private BillSummaryResponse newDetailSummary(BillSearchModel billSearchModel) {

    // A failed batch check is returned as Fail with its message before any search.
    BillResponse billResponse = checkSalesbillNoBatchCount(billSearchModel);
    if(Response.Fail.equals(billResponse.getCode())){
      return BillSummaryResponse.from(Response.Fail, billResponse.getMessage());
    }

    List<ResSummary> resSummaryList = Lists.newArrayList();
    String firstChar;
    if ("AR".equals(billSearchModel.getUploadSide())) {
      firstChar = "X";
    } else if ("AP".equals(billSearchModel.getUploadSide())) {
      firstChar = "J";
    } else {
      firstChar = null;
    }
    if (firstChar == null) {
      return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
    }

    // Each entry starts at count 0 and is keyed by the camel-case form of the catalog name. That
    // key must equal the aggregation name built in summaryDetailFilter, which uses the receipt
    // BothSalesBillCatalog. Any catalog whose name has no matching aggregation stays at 0.
    Arrays.stream(BothSalesBillCatalog.values()).forEachOrdered(r -> {
      Integer finalValue = r.value();
      String finalDescription = r.description();
      String finalName = r.name();
      String finalResourceCode = firstChar + r.resourceCode();
      ResSummary resSummary = new ResSummary(String.valueOf(finalValue), 0L, finalDescription, SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode);
      resSummaryList.add(resSummary);
    });

    // The caller's status is cleared before the model is built. Status limits then come only from
    // the fixed lists below and from each aggregation.
    billSearchModel.setBillStatus(null);
    SearchModel searchModel = buildHasSearchModel(billSearchModel, true);

    SearchFilter dateRangeFilter = null;
    List<Long> createTime = billSearchModel.getCreateTime();
    if(!CommonTools.isEmpty(createTime)){
      dateRangeFilter = SearchDateUtils.initDateRange(createTime);
    }

    List childGroup = Lists.newArrayList(BillItemStatus.ABANDONED.value(),
            com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value(),
            BillItemStatus.PRE_INVOICED.value(),
            BillItemStatus.INVOICED.value());

    SearchFilter searchFilter = new SearchFilter(BillFieldName.bill_status.value(), childGroup, Operator.checkbox);
    List<SearchFilter> filters = Lists.newArrayList(searchFilter, dateRangeFilter);

    // The child status and date filters are appended to every existing child group. With no
    // groups, they become the single group.
    if(CollectionUtils.isEmpty(searchModel.getChildGroups())){
      List<List<SearchFilter>> arrayList = Lists.newArrayList();
      arrayList.add(filters);
      searchModel.setChildGroups(arrayList);
    }else{
      searchModel.getChildGroups().forEach(c -> c.addAll(filters));
    }

    List groupStatus = Lists.newArrayList(BillItemStatus.ABANDONED.value(), com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());

    SearchFilter groupFilter = new SearchFilter(BillFieldName.bill_status.value(), groupStatus, Operator.checkbox);
    // Adds the narrower ABANDONED/NORMAL status filter to every group, or creates one group
    // holding only it.
    if(CollectionUtils.isEmpty(searchModel.getGroups())){
      List<SearchFilter> groupFilters = Lists.newArrayList(groupFilter);

      List<List<SearchFilter>> arrayList = Lists.newArrayList();
      arrayList.add(groupFilters);
      searchModel.setGroups(arrayList);
    }else{
      searchModel.getGroups().forEach(c -> c.add(groupFilter));
    }

    SearchSourceBuilder builder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null);

    List<AggregationBuilder> aggregationBuilders = summaryDetailFilter(billSearchModel.getUploadSide(), billSearchModel.getUserRole(), billSearchModel.getRequestSource());
    for (AggregationBuilder aggregationBuilder : aggregationBuilders) {
      builder.aggregation(aggregationBuilder);
    }
    // Size 0 returns only the aggregations and no hits.
    builder.size(0);

    logger.info("newDetailSummary:{}", builder.toString());
    // The group id must be numeric. Long.valueOf throws NumberFormatException otherwise, and this
    // method does not catch it.
    List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
    SearchResponse response = baseElasticExtService.searchWithMultiIndex(builder, indexList);

    logger.info("newDetailSummaryResponse:{}", JsonUtils.writeObjectToFastJson(response));

    // With no response or no aggregations, every catalog reports 0 instead of failing.
    if(Objects.isNull(response)||Objects.isNull(response.getAggregations())){
      // 所有的count 为0
      resSummaryList.forEach(res -> res.setCount(0L));
    }else{
      resSummaryList.forEach(res -> {
        // The cast holds because summaryDetailFilter adds only filter aggregations. A missing
        // aggregation counts as 0 rather than failing.
        Long count = Optional.ofNullable(response.getAggregations().get(res.getEname()))
                .map(x -> ((ParsedFilter) x).getDocCount()).orElse(0L);
        res.setCount(count);
      });
    }

    return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
  }

  /**
   * Builds one filter aggregation per receipt catalog. Each one ANDs the child bill_status terms
   * with an optional has_parent query on ord_salesbill. The has_parent query joins whichever
   * parent conditions the catalog sets: confirm flag, parent status, makeout status, and the
   * STANDARD_AP makeout filter.
   */
  private List<AggregationBuilder> summaryDetailFilter(String uploadSide, String userRole ,String requestSource) {
    List<AggregationBuilder> list = Lists.newArrayList();

    String userSide = BusinessBillType.AR.value;
    String otherSide = BusinessBillType.AP.value;
    // The user's own side defaults to AR and is swapped to AP only for PURCHASER. This decides
    // whether the upload or the receive confirm flag is checked below.
    if(Objects.equals(com.calnelor.receipt.enums.UserRole.PURCHASER.value(),userRole)){
      userSide = BusinessBillType.AP.value;
      otherSide = BusinessBillType.AR.value;
    }


    for(com.calnelor.receipt.enums.BothSalesBillCatalog billCatalog : com.calnelor.receipt.enums.BothSalesBillCatalog.values()){
      BoolQueryBuilder boolQueryBuilder = null;
      String  confirmFlag = "";
      List<Integer> status = Lists.newArrayList();
      List<Integer> parentList = Lists.newArrayList();
      Integer confirmValue = billCatalog.value();
      Integer issuedStatus = null;
      TermsQueryBuilder standAPFilter = null;
      switch (billCatalog){
        case WAITING_MAKE_INVOICE:
        case CONFIRMING:
        case CHANGING:
        case OPPOSITE_CONFIRMING: {
              // If uploadSide matches neither side, confirmFlag stays empty and no confirm
              // condition is added.
              if (Objects.equals(userSide, uploadSide))
                confirmFlag = BillFieldName.uploadConfirmFlag.value();
              else if (Objects.equals(otherSide, uploadSide))
                confirmFlag = BillFieldName.receiveConfirmFlag.value();

              status.add(BillItemStatus.NORMAL.value());
            if (RequestSource.STANDARD_AP.value().equals(requestSource)){
              standAPFilter =
                       QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList("0","4"));
            }
        }

            // WAITING_MAKE_INVOICE, CONFIRMING, CHANGING and OPPOSITE_CONFIRMING fall through to
            // the block above. They differ only in confirmValue, which is the catalog's own value.
            break;
          case PENDING_MAKE_INVOICE:
          status.add(BillItemStatus.PRE_INVOICED.value());
          status.add(BillItemStatus.INVOICED.value());
          if(Objects.equals(userSide, uploadSide))
            confirmFlag = BillFieldName.uploadConfirmFlag.value();
          else if(Objects.equals(otherSide, uploadSide))
            confirmFlag = BillFieldName.receiveConfirmFlag.value();
          // This catalog checks the confirm flag against 4 instead of its own catalog value.
          confirmValue = 4;
          if (RequestSource.STANDARD_AP.value().equals(requestSource)){
            standAPFilter =
                    QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList("3","4"));
          }
          break;

        // No confirm flag here. The only parent condition is makeout status 2.
        case ALREADY_MAKE:
          status.add(BillItemStatus.INVOICED.value());
          status.add(com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());
          status.add(BillItemStatus.PRE_INVOICED.value());

          issuedStatus = 2;
          break;
        case ABANDONED:
          status.add(BillItemStatus.ABANDONED.value());
          status.add(com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());
          status.add(BillItemStatus.PRE_INVOICED.value());

          // The parent must also be ABANDONED, not only the child.
          parentList.add(BillItemStatus.ABANDONED.value());
          break;
        // ALL sets no parent condition, so no has_parent clause is added and only the child
        // statuses apply.
        case ALL:
          status.add(BillItemStatus.ABANDONED.value());
          status.add(com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());
          status.add(BillItemStatus.PRE_INVOICED.value());
          status.add(BillItemStatus.INVOICED.value());
          break;
        default:
          break;
      }

      boolQueryBuilder = new BoolQueryBuilder();
      TermsQueryBuilder termsQueryBuilder = QueryBuilders.termsQuery(BillFieldName.bill_status.value(), status);
      ((BoolQueryBuilder)boolQueryBuilder).must().add(termsQueryBuilder);

      BoolQueryBuilder parent = null;

      if(StringUtils.isNotEmpty(confirmFlag)){
        parent = QueryBuilders.boolQuery();
        parent.must().add(QueryBuilders.termQuery(confirmFlag, confirmValue));
      }
      if(!CollectionUtils.isEmpty(parentList)){
        // The parent query is created on first use, and every later condition is ANDed into the
        // same must list.
        parent = Objects.nonNull(parent)?parent:QueryBuilders.boolQuery();
        parent.must().add(QueryBuilders.termsQuery(BillFieldName.bill_status.value(), parentList));
      }
      if(Objects.nonNull(issuedStatus)){
        parent = Objects.nonNull(parent)?parent:QueryBuilders.boolQuery();
        parent.must().add(QueryBuilders.termQuery(BillFieldName.billMakeoutStatus.value(), issuedStatus));
      }
      if(Objects.nonNull(standAPFilter)){
        parent = Objects.nonNull(parent)?parent:QueryBuilders.boolQuery();
        parent.must().add(standAPFilter);
      }

      if(Objects.nonNull(parent))
        ((BoolQueryBuilder)boolQueryBuilder).must().add(JoinQueryBuilders.hasParentQuery("ord_salesbill", parent, false));

      // 条件为与，父，子都是一样的
      AggregationBuilder aggregationBuilder = AggregationBuilders.filter(SqlUtils.underlineToCamelWithFirstUpper(billCatalog.name()), boolQueryBuilder);
      list.add(aggregationBuilder);
    }

    return list;
  }

  /**
   * 单据明细列表查询
   *
   * @param billSearchModel 参数
   * @return 对象列表
   */
  @Override
  @ReceiptAdapter
  public BillItemResponse getBillDetailList(BillSearchModel billSearchModel) {
    try {
      if(Objects.isNull(billSearchModel)) {
        throw new RuntimeException("getBillDetailList：billSearchModel is null");
      }

      //只有卖方调用单据时，增加groupid的过滤
      Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole())? Long.valueOf(userInfoHolder.get().getGroupId()) : null;


      //补充默认排序
      if(billSearchModel.getSort()==null||billSearchModel.getSort().getFieldName()==null){
        List<SearchSort> sorts = Lists.newArrayList();
        SearchSort sort = new SearchSort();
        sort.setFieldName("salesbillItemNo");
        sort.setSort("0");
        sorts.add(sort);
        SearchSort sort1 = new SearchSort();
        sort1.setFieldName("salesbillItemId");
        sort1.setSort("1");
        sorts.add(sort1);
        SearchSort searchSort = new SearchSort();
        searchSort.setSearchSort(sorts);
        billSearchModel.setSort(searchSort);
      }
      SearchModel searchModel = buildHasSearchModel(billSearchModel, true);
      //获取 OrdSalesbillItemVO 中需要显示的字段
      List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields()).filter(e1 -> Objects.isNull(e1.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
      SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(searchModel, fields, false);

      // 查询对应的扩展元数据 -- 根据groupId 和单据类型
      Map<String, MsBusinessObjMetadataBean> map = null;
      Map<String, MsBusinessObjMetadataBean> extMap = null;
      if(Objects.nonNull(userInfoHolder.get())){
        map = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(), ObjCodeEnum.BILL.getObjCode(), billSearchModel.getBillType());
        extMap = extractExtMap(map);
        logger.debug("extMap:{}", extMap);
      }else{
        logger.warn("上下文异常，没有groupId");
      }



      Map<String, MsBusinessObjMetadataBean> finalExtMap = extMap;


      logger.info("getBillDetailList-sourcebuilder:{}",searchSourceBuilder.toString());
      List<String> indexList = baseElasticExtService.getBillIndexList(sellerGroupId, searchModel);
      SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
      SearchHit[] hits = searchResponse.getHits().getHits();
      // This is the total match count from the search, not the size of this page.
      long totalHits = searchResponse.getHits().getTotalHits().value;
      List<OrdSalesbillItemVO> results = new ArrayList<>();
      for (SearchHit hit : hits) {
          // Null hits are skipped, so results can be shorter than the hits array.
          if (hit != null) {
            OrdSalesbillItemVO itemVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillItemVO.class);
            // The unmade amounts are derived per item, once without tax and once with tax.
            itemVO.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITHOUT_PRICE));
            itemVO.setUnMakeAmountWithTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITH_PRICE));
            itemVO.setInvoiceKind(itemVO.getInvoiceType());

            results.add(itemVO);
          }
      }


      //当单据来源为APP时，将单据号、价格方式放入返回列表中
      List<Long> billIds = results.stream().map(i -> i.getSalesbillId()).collect(Collectors.toList());
      // Only APP requests with at least one item load the bill heads to fill in bill number and
      // price method. Items whose head is not found keep their own values.
      if (!CollectionUtils.isEmpty(billIds) && Objects.equals(RequestSource.APP.value(),billSearchModel.getRequestSource())) {
        List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(billIds, sellerGroupId);
        // Collectors.toMap throws IllegalStateException on a repeated salesbillId. The generic
        // catch below then turns that into a Fail response.
        Map<Long, OrdSalesbillEntity> collect = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        if (MapUtils.isNotEmpty(collect)) {
          results.forEach(i -> {
            OrdSalesbillEntity entity = collect.get(i.getSalesbillId());
            if (Objects.nonNull(entity)) {
              i.setSalesbillNo(entity.getSalesbillNo());
              i.setPriceMethod(String.valueOf(entity.getPriceMethod()));
            }
          });
        }
      }

      ResPageList resPageList = new ResPageList(totalHits, results);
      return BillItemResponse.from(Response.OK, "查询成功", resPageList);
    } catch (NumberFormatException ne){
      logger.warn("单据明细列表查询失败getBillDetailList：{}", ne.getMessage());
      return BillItemResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型", null);
    } catch (Exception e) {
      // Every other failure, including a null billSearchModel, is returned as Fail with the
      // exception message.
      logger.warn("单据明细列表查询失败getBillDetailList：{}", e.getMessage());
      return BillItemResponse.from(Response.Fail, e.getMessage(), null);
    }
  }

  /**
   * Keeps only the metadata entries whose key starts with "ext". A null map gives null, and an
   * empty map gives an empty map.
   */
  private Map<String, MsBusinessObjMetadataBean> extractExtMap(Map<String, MsBusinessObjMetadataBean> map) {
    if(Objects.isNull(map)) return null;
    Map<String, MsBusinessObjMetadataBean> extMap = Maps.newHashMap();
    map.forEach((k,v) -> {
      if(k.startsWith("ext")){
        extMap.put(k, v);
      }
    });
    return extMap;
  }


  /**
   * Maps salesbillId to its matching item count. The terms size is the page size, or 10 when
   * unset, so at most that many bills appear. For example, a page size of 20 returns up to 20
   * bills.
   */
  public Map<Long, Long> countBySalesbillId(SearchModel searchModel, List<String> indexList){
    String termsKey = "key1";
    TermsAggregationBuilder salesbillIdBuilder = AggregationBuilders.terms(termsKey).field(BillFieldName.salesbillId.value())
        .size(Objects.nonNull(searchModel.getPageSize())?searchModel.getPageSize().intValue():10);
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null);
    searchSourceBuilder.aggregation(salesbillIdBuilder);

    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);

    Terms agg = searchResponse.getAggregations().get(termsKey);

    Map<Long, Long> map = Maps.newHashMap();

    for (Terms.Bucket entry : agg.getBuckets()) {
      // The bucket key comes back as text and is parsed as a Long. A non-numeric key throws
      // NumberFormatException.
      Long salesbillId = Long.valueOf(entry.getKey().toString());   // bucket key
      Long count = entry.getDocCount();      // Doc count
      map.put(salesbillId, count);
    }

    return map;
  }


  private Long getItemCount(SearchModel searchModel){
    // Sort is cleared on the caller's model, so the change persists after the count.
    searchModel.setSort(null);
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null);
    List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
    return baseElasticExtService.countWithMultiIndex(searchSourceBuilder, indexList).getCount();
  }

  /**
   * Counts head documents that have matching children. getItemCount counts the items instead.
   */
  private Long getHeadCount(SearchModel searchModel){
    searchModel.setSort(null);
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildCountQueryEs7(searchModel, null);
    List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
    return baseElasticExtService.countWithMultiIndex(searchSourceBuilder, indexList).getCount();
  }
}
