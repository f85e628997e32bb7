package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.SearchDateUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.models.BillItemDocument;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.utils.QueryUtils;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.lang.reflect.Field;
import java.math.BigDecimal;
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
import org.elasticsearch.action.search.MultiSearchResponse;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilders;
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
  private BizOrderItemDataService bizOrderItemDataService;

  @Autowired
  BillQueryService billQueryService;

  @Autowired
  private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

  @Autowired
  private BillQueryMapper billQueryMapper;

  @Autowired
  private BaseElasticExtService baseElasticExtService;

  @Autowired
  private BillMapper billMapper;

  @Autowired
  private OrdSalesbillMapping salesbillMapping;

  @Autowired
  private BizOrderDataService bizOrderDataService;

  /**
   * 根据销方账单id查询账单已被删除明细
   */
  @ReceiptAdapter
  @Override
  public BillDetailListResponse queryDeletedItemsByBillId(GetBillItemsListRequest getBillItemsListRequest) {

    BillDetailListResponse billDetailListResponse = new BillDetailListResponse();

    if (Objects.isNull(getBillItemsListRequest) || Objects.isNull(getBillItemsListRequest.getSalesBillId())) {
      billDetailListResponse.setCode(Response.Fail);
      billDetailListResponse.setMessage("参数传递有误.");
      return billDetailListResponse;
    }

    // Only items in DELETED status for the requested bill. A missing or non-positive group id of
    // the current user is passed as null.
    List<OrdSalesbillItemEntity> targetBillItems = bizOrderItemDataService.selectByCondition(criteria -> criteria.andStatusEqualTo(BillItemStatus.DELETED.value())
      .andSalesbillIdEqualTo(getBillItemsListRequest.getSalesBillId()),
      Optional.ofNullable(userInfoHolder.get())
        .map(UserInfo::getGroupId)
        .filter(r -> r > 0L)
        .orElse(null));
    billDetailListResponse.setCode(Response.OK);
    logger.info("queryDeletedItemsByBillId targetBillItems {}", JsonUtils.writeObjectToFastJson(targetBillItems));
    List<BillItemInfo> result = billMapper.convertBillItemList2BillItemInfoList(targetBillItems);
    billDetailListResponse.setResult(result);
    // An empty list still counts as a successful query; only a null mapping result gets the "no
    // result" message.
    if (Objects.isNull(result)) {
      billDetailListResponse.setMessage("未查询到结果.");
    } else {
      billDetailListResponse.setMessage("查询成功.");
    }
    return billDetailListResponse;
  }

  /**
   * 根据新方账单id查询原销方账单已被删除明细
   */
  @ReceiptAdapter(adapterName = "querySourceDeletedItemsByNewBillId")
  @Override
  public BillDetailListResponse querySourceDeletedItemsByNewBillId(GetBillItemsListRequest getBillItemsListRequest) {

    BillDetailListResponse billDetailListResponse = new BillDetailListResponse();

    if (Objects.isNull(getBillItemsListRequest) || Objects.isNull(getBillItemsListRequest.getSalesBillId())) {
      billDetailListResponse.setCode(Response.Fail);
      billDetailListResponse.setMessage("参数传递有误.");
      return billDetailListResponse;
    }
    OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
    // Relations must have relStatus 1, be of type COMB and have a non-zero source bill.
    ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillIdEqualTo(getBillItemsListRequest.getSalesBillId())
        .andRelStatusEqualTo(1)
        .andRelTypeEqualTo(BillOperationType.COMB.value())
        .andSourceSalesbillIdNotEqualTo(0L);
    List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
    billDetailListResponse.setCode(Response.OK);
    if (CollectionUtils.isEmpty(ordSalesbillSourceRelEntities)) {

      billDetailListResponse.setMessage("未查询到结果.");
      return billDetailListResponse;
    } else {

      List<OrdSalesbillItemEntity> targetBillItems = Lists.newArrayList();
      // There is one item lookup per relation. Whatever the lookup returns, null included, is
      // added to the list unchanged.
      ordSalesbillSourceRelEntities.forEach(entity -> {
        OrdSalesbillItemEntity ordSalesbillItemEntity = bizOrderItemDataService.selectByItemId(entity.getSourceSalesbillItemId(),
          Optional.ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > 0L)
            .orElse(null));
        targetBillItems.add(ordSalesbillItemEntity);
      });

      logger.info("queryDeletedItemsByBillId targetBillItems {}", JsonUtils.writeObjectToFastJson(targetBillItems));
      List<BillItemInfo> result = billMapper.convertBillItemList2BillItemInfoList(targetBillItems);
      billDetailListResponse.setResult(result);
      billDetailListResponse.setMessage("查询成功.");
    }
    return billDetailListResponse;
  }

  @Override
  public BillDetailResponse getBillListByDetail(BillSearchModel billSearchModel) {
    try {

      logger.debug("getBillListByDetail 入参 billSearchModel：{}", billSearchModel);
      // This exception is caught below and turned into a Fail response carrying its message.
      if (Objects.isNull(billSearchModel)) {
        throw new RuntimeException("getBillListByDetail：billSearchModel is null") ;
      }

      SearchModel searchModel = this.buildHasSearchModel(billSearchModel, true);
      return billQueryService.getBillListByDetailOptimize(billSearchModel, searchModel);
    } catch (NumberFormatException ne) {
      logger.error("单据明细模式查询异常getBillListByDetail：{}", ne);
      return BillDetailResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
    } catch (Exception e) {
      logger.error("单据明细模式查询异常getBillListByDetail:{}", e);
      return BillDetailResponse.from(BillDetailResponse.Fail, e.getMessage());
    }
  }

  @ReceiptAdapter
  @Override
  public BillDetailResponse getBillListByDetailOptimize(BillSearchModel billSearchModel, SearchModel searchModel) {

    // The group id restricts index selection and head lookup only for the SELLER role; every other
    // role passes null.
    Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole())
      ? Long.valueOf(userInfoHolder.get().getGroupId()) : null;

    // The fields fetched from ES are every declared field of OrdSalesbillItemVO without
    // @QueryDisplayNone. Adding such a field to the VO adds it to the query.
    List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields())
      .filter(e -> Objects.isNull(e.getAnnotation(QueryDisplayNone.class)))
      .map(Field::getName)
      .collect(Collectors.toList());

    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(searchModel, fields, false);
    List<String> indexList = baseElasticExtService.getBillIndexList(sellerGroupId, searchModel);
    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);

    SearchHit[] hits = searchResponse.getHits().getHits();

    // This is the total match count across all pages, not the number of hits on this page.
    long totalHits = searchResponse.getHits().getTotalHits().value; //总记录数

    List<OrdSalesbillDetailVO> results = new ArrayList<>();
    //处理结果
    for (SearchHit hit : hits) {
      OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
      if (hit != null) {
        BillItemDocument itemDocument = (BillItemDocument) JsonUtils
          .writeFastJsonToObject(hit.getSourceAsString(), BillItemDocument.class);
        OrdSalesbillItemVO billItemVO = new OrdSalesbillItemVO();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(itemDocument, billItemVO);
        billItemVO.setSpecialAdditions(itemDocument.getSpecialAdditions());
        // A missing modifyMark defaults to 0.
        billItemVO.setModifyMark(Objects.isNull(billItemVO.getModifyMark()) ? 0 : billItemVO.getModifyMark());
        //计算可开金额
        billItemVO.setUnMakeAmountWithoutTax(
          BillBigDecimalUtil.queryDetailAllowIssueAmount(billItemVO, PriceMethodTypeEnum.WITHOUT_PRICE));
        billItemVO.setUnMakeAmountWithTax(
          BillBigDecimalUtil.queryDetailAllowIssueAmount(billItemVO, PriceMethodTypeEnum.WITH_PRICE));

        detailVO.setOrdSalesbillItemVO(billItemVO);
      }
      results.add(detailVO);
    }

    // Heads are loaded in one batch for the distinct bill ids on this page.
    List<Long> collect = results.stream().map(r -> r.getOrdSalesbillItemVO().getSalesbillId()).distinct().collect(Collectors.toList());
    if (!CollectionUtils.isEmpty(collect)) {
      List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(collect, sellerGroupId);
      if (!CollectionUtils.isEmpty(entities)) {
        // Collectors.toMap throws if two entities share a salesbillId.
        Map<Long, OrdSalesbillEntity> map = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        results.forEach(r -> r.setOrdSalesbillVO(salesbillMapping.mapToVo(map.get(r.getOrdSalesbillItemVO().getSalesbillId()))));
      }
    }

    if (CollectionUtils.isNotEmpty(results)) {
      // Only vehicle-type items with a positive salesbillId are looked up. The list holds
      // salesbill ids.
      List<Long> bizOrderIdList = results.stream()
        .map(OrdSalesbillDetailVO::getOrdSalesbillItemVO)
        .filter(item -> StringUtils.equalsAnyIgnoreCase(item.getItemTypeCode(),
          ItemTypeCodeEnum.VEHICLE.getValue())
          && item.getSalesbillId() > 0L)
        .map(OrdSalesbillItemVO::getSalesbillId)
        .distinct()
        .collect(Collectors.toList());

      Map<Long, VehicleVo> vehicleVoMap = getVehicleVoMap(bizOrderIdList, sellerGroupId);
      if (MapUtils.isNotEmpty(vehicleVoMap)) {
        results.forEach(itemVo -> {
          // The lookup is keyed by the head's salesbillId, which was attached above.
          VehicleVo vehicleVo = vehicleVoMap.get(itemVo.getOrdSalesbillVO().getSalesbillId());
          if (null != vehicleVo) {
            itemVo.getOrdSalesbillItemVO().setVehicleVo(vehicleVo);
          }
        });
      }
    }

    logger.info("@searchModel--> {}", JsonUtils.writeObjectToFastJson(searchModel));
    logger.info("@results--> {}", results.stream().map(r -> r.getOrdSalesbillVO().getSalesbillNo()).collect(Collectors.toList()));

    ResPageList<OrdSalesbillDetailVO> resPageList = new ResPageList<>(totalHits, results);

    // With no matches, all totals are reported as zero and the per-source enrichment below is
    // skipped.
    if (totalHits == 0L) {
      resPageList.setTotalBillCount(0L);
      resPageList.setTotalDetailsCount(0L);
      resPageList.setTotalAmountWithTax(BigDecimal.ZERO);
      resPageList.setTotalAmountWithoutTax(BigDecimal.ZERO);
      return BillDetailResponse.from(BillDetailResponse.OK, "查询成功", resPageList);
    }

    //验证请求来源
    if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource()) ||
      Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
      List<Long> salesbillIds = resPageList.getList().stream().map(r -> r.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
      BillSearchModel billSearchModelTemp = billQueryMapper.toNewOne(billSearchModel);
      // The count query is limited to the bills on this page. With no groups, a new group holds
      // only that filter. Otherwise the filter is added to every group, tagged with that group's
      // index.
      if (CollectionUtils.isEmpty(billSearchModelTemp.getGroups())) {
        billSearchModelTemp.getGroups().add(Lists.newArrayList(billQueryMapper.toSearchFilter(0, BillFieldName.salesbillId.value(),
          Operator.checkbox,
          "n", salesbillIds, "0")));
      } else {
        for (int groupIndex = 0; groupIndex < billSearchModelTemp.getGroups().size(); groupIndex++) {
          billSearchModelTemp.getGroups().get(groupIndex).add(billQueryMapper.toSearchFilter(groupIndex, BillFieldName.salesbillId.value(),
            Operator.checkbox, "n", salesbillIds, "0"));
        }
      }
      SearchModel searchModelTemp = this.buildHasSearchModel(billSearchModelTemp, true);

      // The map goes from salesbillId to detail count; bills missing from it get 0.
      Map<Long, Long> countMap = this.countBySalesbillId(searchModelTemp, indexList);
      for (OrdSalesbillDetailVO ordSalesbillDetailVO : resPageList.getList()) {

        OrdSalesbillVO bill = ordSalesbillDetailVO.getOrdSalesbillVO();
        bill.setUnMakeAmountWithTax(BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITH_PRICE));
        bill.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITHOUT_PRICE));
        bill.setDetailsCount(countMap.getOrDefault(bill.getSalesbillId(), 0L));
        bill.setInvoiceKind(bill.getInvoiceType());
        bill.setSalesbillNo(QueryUtils.replaceBillNo(bill.getSalesbillNo(), bill.getSystemOrigType()));
        ordSalesbillDetailVO.getOrdSalesbillItemVO().setInvoiceKind(ordSalesbillDetailVO.getOrdSalesbillItemVO().getInvoiceType());
      }
      // For these sources bill totals and amounts are reported as zero, and the detail count
      // equals the total hit count.
      resPageList.setTotalBillCount(0L);
      resPageList.setTotalAmountWithTax(BigDecimal.ZERO);
      resPageList.setTotalAmountWithoutTax(BigDecimal.ZERO);
      resPageList.setTotalDetailsCount(resPageList.getTotal());
    }

    return BillDetailResponse.from(BillDetailResponse.OK, "查询成功", resPageList);
  }

  @ReceiptAdapter
  @Override
  public BillSummaryResponse summaryBill(BillSearchModel billSearchModel) {
    try {

      if (Objects.isNull(billSearchModel)) {
        throw new RuntimeException("summaryBill：billSearchModel is null") ;
      }
      // Rejects createTime ranges that the utility does not allow; the exception becomes a Fail
      // response.
      SearchDateUtils.checkSearchTimeRange(billSearchModel.getCreateTime());

      // A Fail result from the salesbillNo batch check is returned as is.
      BillResponse billResponse = this.checkSalesbillNoBatchCount(billSearchModel);
      if(Response.Fail.equals(billResponse.getCode())) {
        return BillSummaryResponse.from(Response.Fail, billResponse.getMessage());
      }

      List<ResSummary> resSummaryList = Lists.newArrayList();

      // Upload side AR gives prefix "X" and AP gives "J". Any other value returns an empty summary
      // list with OK.
      final String firstChar = "AR".equals(billSearchModel.getUploadSide())
                                 ? "X"
                                 : "AP".equals(billSearchModel.getUploadSide())
                                     ? "J"
                              : null;
      if(firstChar == null){
        return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
      }

      // A single terms aggregation named "count" on status is shared by every catalog query.
      TermsAggregationBuilder agg = AggregationBuilders
              .terms("count").field("status");

      List<SearchSourceBuilder> searchSourceBuilders = new ArrayList<>();
      BillSearchModel billSearchModelTemp = billQueryMapper.toNewOne(billSearchModel);
      // Builders and summaries must be added in catalog order, because responses are matched back
      // by position. The shared temp model is mutated on each step, so buildHasSearchModel must
      // run inside the step to capture the current status.
      Arrays.stream(BothSalesBillCatalog.values())
        .forEachOrdered(r -> {
          billSearchModelTemp.setBillStatus(String.valueOf(r.value()));
          SearchSourceBuilder searchSourceBuilder = null;
          Integer finalValue = r.value();
          String finalDescription = r.description();
          String finalName = r.name();
          // The resource code is the side prefix plus the catalog code, e.g. "X" followed by the
          // catalog's resourceCode.
          String finalResourceCode = firstChar + r.resourceCode();
          // size(0) returns only the aggregation, with no hits.
          searchSourceBuilder = EsPageQueryUtils.hasChildCountQueryEs7(this.buildHasSearchModel(billSearchModelTemp, true), null).size(0)
            .aggregation(agg);
          searchSourceBuilders.add(searchSourceBuilder);
          ResSummary resSummary = new ResSummary(String.valueOf(finalValue), 0L, finalDescription, SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode);
          resSummaryList.add(resSummary);
        });

      // Index selection always uses the current user's group id, whatever the role.
      List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), billSearchModelTemp);
      MultiSearchResponse multiSearchResponse = baseElasticExtService.multiIndexMultiSearch(searchSourceBuilders, indexList);
      MultiSearchResponse.Item[] responses = multiSearchResponse.getResponses();
      // Response i belongs to catalog i. A failed sub-search, or one with no buckets, leaves that
      // catalog's count at 0.
      for (int i = 0; i < BothSalesBillCatalog.values().length; i++) {
        if (!responses[i].isFailure()) {
          Terms count = responses[i].getResponse().getAggregations().get("count");
          List<? extends Terms.Bucket> buckets = count.getBuckets();
          if(!CollectionUtils.isEmpty(buckets)){

            // The count is the sum of doc counts over all status buckets, e.g. buckets of 3 and 5
            // give 8.
            resSummaryList.get(i).setCount(buckets.stream().mapToLong(r -> r.getDocCount()).sum());
          }
        }
      }
      return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
    } catch (NumberFormatException ne) {
      logger.error("统计单据数量查询失败summaryBill：{}", ne);
      return BillSummaryResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
    } catch (Exception e) {
      logger.error("统计单据数量查询失败summaryBill：{}", e);
      return BillSummaryResponse.from(Response.Fail, e.getMessage());
    }
  }

}
