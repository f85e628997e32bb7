package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.adapter.BillItemAdapterMapper;
import com.calnelor.phoenix.bill.converters.adapter.BillMainAdapterMapper;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.receipt.enums.BillNewMakeStatusEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.request.BillMainQueryRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.search.join.ScoreMode;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Looks up bills by id or number and items by id, and builds Elasticsearch filter aggregations per
 * bill catalog and MySQL examples from search models.
 */
@Service
public class BillQueryServiceImpl implements BillQueryService {
  private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

  /**
   * 判断是否没有子查询组
   *
   * @return true -> 没有
   */
  private final Predicate<List<List<SearchFilter>>> NO_CHILD_GROUP_CHECK = (childGroups) ->
      CollectionUtils.isEmpty(childGroups) || childGroups.stream().noneMatch(CollectionUtils::isNotEmpty);

  @Autowired
  private BizOrderItemDataService bizOrderItemDataService;

  @Autowired
  private BizOrderDataService bizOrderDataService;

  @Autowired
  private QueryBillSwitchProperties queryBillSwitchProperties;
  
  @Autowired
  private BillItemAdapterMapper billItemAdapterMapper;

  @Autowired
  private BillMainAdapterMapper billMainAdapterMapper;

  /**
   * 按单据分类构建聚合过滤条件
   *
   * @param uploadSide 上传方
   * @param userRole   用户角色
   * @param tenantId
   * @return
   */
  private List<AggregationBuilder> summaryFilter(String uploadSide, String userRole, Long tenantId) {

    // 定义 聚合集合
    List<AggregationBuilder> list = Lists.newArrayList();
    // 定义 我方角色
    String userSide = com.calnelor.receipt.enums.BusinessBillType.AR.value();
    // 定义 对方角色
    String otherSide = com.calnelor.receipt.enums.BusinessBillType.AP.value();

    // For a purchaser the sides swap, so the confirm flag field below is chosen from the
    // purchaser's point of view.
    if (Objects.equals(com.calnelor.receipt.enums.UserRole.PURCHASER.value(), userRole)) {
      userSide = com.calnelor.receipt.enums.BusinessBillType.AP.value();
      otherSide = com.calnelor.receipt.enums.BusinessBillType.AR.value();
    }

    // 保存上传方字段
    String group ;
    // 拼接 group 字段
    String group1 = UserRole.PURCHASER.value().equals(userRole) ? (group = BillFieldName.purchaserGroupId.value()) : (BillFieldName.sellerGroupId.value());

    Long groupId = null;
    if (Objects.nonNull(tenantId)) {
      groupId = tenantId.longValue();
    }

    // 迭代 全部单据分类
    for (com.calnelor.receipt.enums.BothSalesBillCatalog billCatalog : com.calnelor.receipt.enums.BothSalesBillCatalog.values()) {
      // 定义 生成聚合过滤条件[组合条件子句]
      BoolQueryBuilder boolQueryBuilder = null;
      // 结合 数据状态构建 过滤条件
      switch (billCatalog) {
        // 确认类分类
        case CONFIRMING:
        case CHANGING:
        case OPPOSITE_CONFIRMING: {
          // 初始化
          String confirmFlag = "";
          // 若是 上传方为 userSide(我方)
          if (Objects.equals(userSide, uploadSide)) {
            // 用上传方的 confirmFlag 字段
            confirmFlag = BillFieldName.uploadConfirmFlag.value();

          } else if (Objects.equals(otherSide, uploadSide)) {

            // 用接收方的 confirmFlag 字段
            confirmFlag = BillFieldName.receiveConfirmFlag.value();

          }
          // 新建 组合子句
          boolQueryBuilder = QueryBuilders.boolQuery();
          // 增加 bill_status 条件
          boolQueryBuilder.must().add(QueryBuilders.termQuery(BillFieldName.bill_status.value(), com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value()));
          // 增加 confirmFlag 条件
          boolQueryBuilder.must().add(QueryBuilders.termQuery(confirmFlag, billCatalog.value()));
        }
        break;
        // 待开票
        case WAITING_MAKE_INVOICE: {

          // 新建 组合子句
          boolQueryBuilder = QueryBuilders.boolQuery();
          // 增加 bill_status 条件 为 状态是可用
          boolQueryBuilder.must().add(QueryBuilders.termQuery(BillFieldName.bill_status.value(), com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value()));
          // 增加 上传方确认标志 条件
          boolQueryBuilder.must().add(QueryBuilders.termQuery(BillFieldName.uploadConfirmFlag.value(), SalesBillCatalog.WAITING_MAKE_INVOICE.value()));
          // 开票状态 是 集合其中之一
          boolQueryBuilder.must().add(QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList
                  (BillNewMakeStatusEnum.NOT_MAKE.value(),
                          BillNewMakeStatusEnum.NOT_MAKE_AND_PRE.value(),
                          BillNewMakeStatusEnum.NOT_MAKE_AND_INV.value(),
                          BillNewMakeStatusEnum.ALL_MAKE_STATUS.value())));
        }
        // Bills with make status NOT_MAKE_AND_PRE, NOT_MAKE_AND_INV or ALL_MAKE_STATUS also match
        // the pending bucket below, so these two counts can overlap.
        break;
        // 开票中
        case PENDING_MAKE_INVOICE: {
          // 初始化查询组合条件
          boolQueryBuilder = QueryBuilders.boolQuery();
          // 增加 bill_status 条件 为 状态是可用
          boolQueryBuilder.must().add(QueryBuilders.termQuery(BillFieldName.bill_status.value(), com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value()));
          // 开票状态 是 集合其中之一
          boolQueryBuilder.must().add(QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList
                  (BillNewMakeStatusEnum.GENERATOR_PRE.value(),
                          BillNewMakeStatusEnum.NOT_MAKE_AND_PRE.value(),
                          BillNewMakeStatusEnum.NOT_MAKE_AND_INV.value(),
                          BillNewMakeStatusEnum.PRE_AND_INV.value(),
                          BillNewMakeStatusEnum.ALL_MAKE_STATUS.value())));
        }
        break;
        // 已开票
        case ALREADY_MAKE: {
          // 初始化查询组合条件
          boolQueryBuilder = QueryBuilders.boolQuery();
          // 增加 bill_status 条件 为 状态是可用
          boolQueryBuilder.must().add(QueryBuilders.termQuery(BillFieldName.bill_status.value(), com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value()));
          // 开票状态 为 GENERATOR_INV
          boolQueryBuilder.must().add(QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList(BillNewMakeStatusEnum.GENERATOR_INV.value())));
        }
        // Only fully generated invoices count here, and no confirm flag is checked.
        break;
        // 状态为 INVALID[作废]
        case ABANDONED: {
          // 初始化查询组合条件
          boolQueryBuilder = QueryBuilders.boolQuery();
          // 增加 bill_status 查询条件为 状态为作废
          boolQueryBuilder.must().add(QueryBuilders.termQuery(BillFieldName.bill_status.value(), com.calnelor.receipt.enums.SalesBillStatus.INVALID.value()));
        }
        // Abandoned bills are counted by bill status alone, with no confirm flag or make status.
        break;
        // 全部单据
        case ALL: {
          // 初始化查询组合条件
          boolQueryBuilder = QueryBuilders.boolQuery();
          // 增加 bill_status 查询条件为 状态为NORMAL和INVALID
          boolQueryBuilder.must().add(QueryBuilders.termsQuery(BillFieldName.bill_status.value(), Lists.newArrayList(
                  com.calnelor.receipt.enums.SalesBillStatus.INVALID.value(),
                  com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value())));
        }break;
        // Catalogs not listed above leave the builder null and get no aggregation.
        default:break;}

      // 若 查询集不为空
      if (Objects.nonNull(boolQueryBuilder)) {
        // 添加 新的 FilterAggregationBuilder对象
        list.add(AggregationBuilders.filter(SqlUtils.underlineToCamelWithFirstUpper(billCatalog.name()), boolQueryBuilder));
      }
    }
    return list;
  }

  /**
   * 按单据分类为聚合查询添加过滤聚合
   *
   * @param searchSourceBuilder es 查询
   * @param billType 业务单据类型
   * @param userRole 用户角色
   * @param requestSource  请求来源
   * @param billForInvoice 明细状态条件
   * @param userInfo 可以为空
   */
  private void generate(SearchSourceBuilder searchSourceBuilder,
                        String billType, String userRole, String requestSource, String billForInvoice,
                        UserInfo userInfo) {

    // 定义 我方角色
    String userSide = BusinessBillType.AR.getValue();
    // 定义 对方角色
    String otherSide = BusinessBillType.AP.getValue();
    // 若用户角色为购方, 我方与对方互换
    if (Objects.equals(UserRole.PURCHASER.value(), userRole)) {
      // For a purchaser, AP becomes our side, so a billType of AP filters on the upload confirm
      // flag.
      userSide = BusinessBillType.AP.getValue();
      otherSide = BusinessBillType.AR.getValue();
    }
    for (BothSalesBillCatalog catalog : BothSalesBillCatalog.values()) {
      // 初始化 筛选条件
      BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

      
      SearchFilter uploadConfirmFlagFilter = null;
      SearchFilter receiveConfirmFlagFilter = null;

      // A billType on our side filters the upload flag only, one on the other side filters the
      // receive flag only, and any other value, including null, filters both.
      if (Objects.equals(userSide, billType)) {
        // 设置上传方确认标识
        uploadConfirmFlagFilter = getConfirmFlagFilter(SalesBillCatalog.fromValue(catalog.value()), BillFieldName.uploadConfirmFlag.value());
      } else if (Objects.equals(otherSide, billType)) {
        // 设置接收方确认标识
        receiveConfirmFlagFilter = getConfirmFlagFilter(SalesBillCatalog.fromValue(catalog.value()), BillFieldName.receiveConfirmFlag.value());
      } else {
        // 设置上传方确认标识
        uploadConfirmFlagFilter = getConfirmFlagFilter(SalesBillCatalog.fromValue(catalog.value()), BillFieldName.uploadConfirmFlag.value());
        // 设置接收方确认标识
        receiveConfirmFlagFilter = getConfirmFlagFilter(SalesBillCatalog.fromValue(catalog.value()), BillFieldName.receiveConfirmFlag.value());
      }

      List<SearchFilter> activeFilter = getActiveFilter(requestSource);
      SearchFilter statusFilter = getStatusFilter(SalesBillCatalog.fromValue(catalog.value()), requestSource);

      // Only not_in turns into mustNot; every other operator is treated as an inclusion terms
      // query.
      if (Objects.nonNull(uploadConfirmFlagFilter)) {
        TermsQueryBuilder termsQuery = QueryBuilders.termsQuery(uploadConfirmFlagFilter.getFieldName(), uploadConfirmFlagFilter.getValue());
        if (Operator.not_in.equals(uploadConfirmFlagFilter.getFieldQueryType())) {
          // 若 作用域为 not in  使用mustNot
          boolQueryBuilder.mustNot(termsQuery);
        } else {
          boolQueryBuilder.must(termsQuery);
        }
      }
      if (Objects.nonNull(receiveConfirmFlagFilter)) {
        TermsQueryBuilder termsQueryBuilder = QueryBuilders.termsQuery(receiveConfirmFlagFilter.getFieldName(), receiveConfirmFlagFilter.getValue());
        if (Operator.not_in.equals(receiveConfirmFlagFilter.getFieldQueryType())) {
          boolQueryBuilder.mustNot(termsQueryBuilder);
        } else {
          boolQueryBuilder.must(termsQueryBuilder);
        }
      }
      if (statusFilter != null) {
        boolQueryBuilder.must(QueryBuilders.termsQuery(statusFilter.getFieldName(), statusFilter.getValue()));
      }
      // 若 不是路由服务 且 activeFilter 不为空
      if ((Objects.isNull(userInfo) || !queryBillSwitchProperties.getRouterServiceIds().contains(userInfo.getGroupId()))
              && !CollectionUtils.isEmpty(activeFilter)) {
        // Active filters are added unless userInfo is present and its group id is a router service
        // id; a null userInfo always gets them.
        activeFilter.forEach(searchFilter ->
          boolQueryBuilder.must(QueryBuilders.termsQuery(searchFilter.getFieldName(), searchFilter.getValue()))
        );
      }

      // 获取 明细过滤条件
      SearchFilter itemStatusFilter = getItemStatusFilter(SalesBillCatalog.fromValue(catalog.value()), requestSource, billForInvoice);
      if (itemStatusFilter != null) {
        // 明细条件通过 has_child 查询关联
        TermsQueryBuilder termsQueryBuilder = QueryBuilders.termsQuery(itemStatusFilter.getFieldName(), itemStatusFilter.getValue());
        if (Operator.not_in.equals(itemStatusFilter.getFieldQueryType())) {
          // Item conditions reach the bill through the join relation. With not_in, a bill is
          // excluded if any of its items matches; ScoreMode.None because the result only filters
          // and is never scored.
          boolQueryBuilder.mustNot(JoinQueryBuilders.hasChildQuery("ord_salesbill_item:salesbill_id", termsQueryBuilder, ScoreMode.None));
        } else {
          boolQueryBuilder.must(JoinQueryBuilders.hasChildQuery("ord_salesbill_item:salesbill_id", termsQueryBuilder, ScoreMode.None));
        }
      }
      // 开票状态条件
      SearchFilter makeOutStatusFilter = getMakeOutStatusFilter(SalesBillCatalog.fromValue(catalog.value())).orElse(null);
      if (Objects.nonNull(makeOutStatusFilter)) {
        boolQueryBuilder.must(QueryBuilders.termsQuery(makeOutStatusFilter.getFieldName(), makeOutStatusFilter.getValue()));
      }
      // Every catalog gets an aggregation here, even one with no clauses; an empty bool query
      // matches all documents, so such a bucket counts everything the outer query returns.
      String name = SqlUtils.underlineToCamelWithFirstUpper(catalog.name());
      AggregationBuilder aggregationBuilder = AggregationBuilders.filter(name, boolQueryBuilder);
      searchSourceBuilder.aggregation(aggregationBuilder);
    }
  }

  /**
   * 判断是否可以走 mysql 查询
   *
   * @param originGroupsSize
   * @return
   */
  private boolean checkQueryMysql(SearchModel searchModel, int originGroupsSize){
    // MySQL is used only when the switch is on, there are fewer than 2 original groups, and no
    // child group holds a filter; otherwise the caller must use the other path.
    return queryBillSwitchProperties.getQueryMysql()
            && originGroupsSize < 2
        // 不含子查询组
            && NO_CHILD_GROUP_CHECK.test(searchModel.getChildGroups())
            && MAIN_CONTAIN_MYSQL_CONDITION.test(searchModel.getGroups());
  }

  /**
   * 通过查询参数查询mysql
   *
   * @param searchModel
   * @return
   */
  private Tuple2<Long, List<OrdSalesbillEntity>> queryMysqlWithSearchModel(SearchModel searchModel, boolean queryTotalCount) {

    // 是否含有销售单号条件
    boolean haveSalesbillNoCondition = MAIN_CONTAIN_SALES_BILL_NO_CONDITION.test(searchModel.getGroups());

    // 转换 过滤条件为 example
    Tuple2<OrdSalesbillExample, OrdSalesbillExample> tupleExample = convertSearchModelToExampleNew(searchModel);

    // The order matters: the first element is the diff example and the second the common one.
    // Paging, sorting and the hint apply to the common example only.
    OrdSalesbillExample diffExample = tupleExample._1();
    OrdSalesbillExample commonExample = tupleExample._2();

    // 设置 分页
    commonExample.setOffset((searchModel.getPageNo() - 1) * searchModel.getPageSize());
    commonExample.setLimit(searchModel.getPageSize());
    // 排序条件
    if (Objects.nonNull(searchModel.getSort())) {
      // When the sort has no nested searchSort list, the sort itself is used as a one-item list.
      commonExample.setOrderByClause(CollectionUtils.isEmpty(searchModel.getSort().getSearchSort()) ?
              SqlCustomConditionUtil.joinOrderByClause(Lists.newArrayList(searchModel.getSort())) :
              SqlCustomConditionUtil.joinOrderByClause(searchModel.getSort().getSearchSort()));
    }

    List<OrdSalesbillEntity> ordSalesbillEntities;
    // The index hint from the properties is passed only when a sales bill number filter is
    // present; otherwise null means no hint.
    if (haveSalesbillNoCondition) {
      // 有salesbill_no给hint
      ordSalesbillEntities = bizOrderDataService.selectByTwoExample(diffExample, commonExample, queryBillSwitchProperties.getSalesbillNoIndex());
    } else {
      // 没有salesbill_no不给hint
      ordSalesbillEntities = bizOrderDataService.selectByTwoExample(diffExample, commonExample, null);
    }
    // select count
    Long totalCount = null;
    // When no count is requested, totalCount stays null in the returned tuple, not zero.
    if (queryTotalCount) {
      if (haveSalesbillNoCondition) {
        // 有salesbill_no给hint
        totalCount = bizOrderDataService.countByTwoExample(diffExample, commonExample, queryBillSwitchProperties.getSalesbillNoIndex());
      } else {
        // 没有salesbill_no不给hint
        totalCount = bizOrderDataService.countByTwoExample(diffExample, commonExample, null);
      }
    }
    // 返回 合计数+查询结果集
    return Tuple.of(totalCount, ordSalesbillEntities);
  }

  /**
   * 查询条件转化为 example 条件(各组之间为 or)
   *
   * billType、invoiceOrigin、businessBillType 及含 ext 的字段归入 diff 条件,
   * 其余字段(paperDrawDate 除外)归入 common 条件,common 条件与每个授权组组合
   *
   * @param searchModel 查询参数
   * @return diff example 与 common example
   */
  private Tuple2<OrdSalesbillExample, OrdSalesbillExample> convertSearchModelToExampleNew(SearchModel searchModel) {

    List<List<SearchFilter>> diffGroups = Lists.newArrayList();
    List<List<SearchFilter>> commonGroups = Lists.newArrayList();

    // 用 set 去重
    Set<Set<SearchFilter>> commonGroupsSet = Sets.newHashSet();

    // Each group is split into a diff list and a common set, and the common sets are deduplicated,
    // so groups with identical common filters collapse into one branch. paperDrawDate is dropped
    // from both.
    searchModel.getGroups().forEach(filterList -> {
      List<SearchFilter> diffList = Lists.newArrayList();
      Set<SearchFilter> commonFilterSet = Sets.newHashSet();

      filterList.forEach(filter -> {
        // Any field name that contains "ext" anywhere goes to the diff side, not just an exact
        // "ext".
        if (StringUtils.equalsAny(filter.getFieldName(),
                "billType", "invoiceOrigin", "businessBillType") || filter.getFieldName().contains("ext")) {
          diffList.add(filter);
        } else {
          if (!StringUtils.equals("paperDrawDate", filter.getFieldName())) {
            commonFilterSet.add(filter);
          }
        }
      });

      // An entry is added even when the diff list is empty, keeping one slot per group; empty
      // lists are skipped when the example is built.
      diffGroups.add(diffList);

      commonGroupsSet.add(commonFilterSet);

    });

    // 若 授权组 非空, 公共条件与每个授权组组合
    if (CollectionUtils.isNotEmpty(searchModel.getAuthorizationGroups())) {
      // This forms a cross product, with the authorization filters appended after the common ones.
      // For example, 2 distinct common sets and 3 authorization groups give 6 OR branches.
      searchModel.getAuthorizationGroups().forEach(userAuthorizationGroups -> {
        commonGroupsSet.forEach(commonFilterSet -> {
          List<SearchFilter> list = Lists.newArrayList(commonFilterSet);
          list.addAll(userAuthorizationGroups);
          commonGroups.add(list);
        });
      });
    } else {
      commonGroupsSet.forEach(commonFilterSet -> commonGroups.add(Lists.newArrayList(commonFilterSet)));
    }

    OrdSalesbillExample diffExample = convertGroupsToExample(diffGroups, false);

    OrdSalesbillExample commonExample = convertGroupsToExample(commonGroups, true);

    return Tuple.of(diffExample, commonExample);
  }

  /**
   * 根据 查询组生成 example, 每个非空组生成一个 or 条件
   *
   * @param groups  查询组
   * @param isCommonGroups 是否公共查询组
   * @return example
   */
  private OrdSalesbillExample convertGroupsToExample(List<List<SearchFilter>> groups, boolean isCommonGroups) {
    OrdSalesbillExample example = new OrdSalesbillExample();
    // Empty groups produce no or() branch. If every group is empty, the example has no criteria at
    // all.
    groups.stream().filter(CollectionUtils::isNotEmpty)
            .forEach(filterList -> {
              OrdSalesbillExample.Criteria criteria = example.or();
              filterList.forEach(filter -> {
                // A filter that fails to convert is logged and left out, so its branch is built
                // from the remaining filters only and matches more rows.
                try {
                  SqlCustomConditionUtil.setOrdSalesbillCriteriaValue(filter, criteria);
                } catch (Exception e) {
                  logger.error("queryFromMysqlWithCondition error:{}", e.getMessage(), e);
                }
              });
            });
    logger.info("sellerInvoiceQueryFromMysql isCommon:{} example:{}", isCommonGroups, JsonUtils.writeObjectToJson(example));
    return example;
  }

  /**
   * Ids win over bill numbers: when both are given and any id is non-null, the numbers are
   * ignored.
   */
  @Override
  public Either<String, List<BillMain>> queryBills(String tenantId, BillMainQueryRequest queryRequest) {

    //参数校验
    validateArgs(queryRequest);

    // 按单据ID查询
    if (CollectionUtils.isNotEmpty(queryRequest.getBillIds())) {
      List<Long> collect = queryRequest.getBillIds().stream().filter(id -> Objects.nonNull(id)).collect(Collectors.toList());
      if (!CollectionUtils.isEmpty(collect)) {
        // At least one non-null id is required to take this path; when every id is null, the
        // lookup falls through to the bill-number query below.
        List<OrdSalesbillEntity> bills = bizOrderDataService.selectBySalesbillIdList(queryRequest.getBillIds(), Long.valueOf(tenantId));
        return Either.right(billMainAdapterMapper.convertToBillMains(bills));
      }
    }
    // 按单据号查询
    if (CollectionUtils.isNotEmpty(queryRequest.getBillNos())) {
      OrdSalesbillExample query = new OrdSalesbillExample();
      // Bill numbers are matched only against bills whose seller group id equals the tenant, so a
      // tenant on the purchaser side finds nothing by number.
      query.createCriteria().andSalesbillNoIn(queryRequest.getBillNos())
              .andSellerGroupIdEqualTo(Long.valueOf(tenantId));
      List<OrdSalesbillEntity> bills = bizOrderDataService.selectByExample(query);
      return Either.right(billMainAdapterMapper.convertToBillMains(bills));
    }
    // Reached when ids are all null and no bill numbers are given; the caller gets an empty list
    // rather than an error.
    return Either.right(Collections.emptyList());
  }

  @Override
  public Either<String, List<BillItem>> queryBillItem(String tenantId,List<Long> itemIdList) {
    // A null or empty id list is rejected with an exception instead of returning an empty result.
    if (org.springframework.util.CollectionUtils.isEmpty(itemIdList)) {
      throw new IllegalArgumentReceiptException("明细查询,参数集合不能为空!");
    }
    List<OrdSalesbillItemEntity> items = bizOrderItemDataService.selectByItemIdList(itemIdList,Long.valueOf(tenantId));
    return Either.right(billItemAdapterMapper.convertToBillItems(items));
  }

  /**
   * Both lists null or empty is rejected. A list holding only nulls passes this check.
   */
  private void validateArgs(BillMainQueryRequest queryRequest) {
    if (CollectionUtils.isEmpty(queryRequest.getBillIds()) && CollectionUtils.isEmpty(queryRequest.getBillNos())) {
      throw new IllegalArgumentReceiptException("单据ID和单据号至少要有一个！");
    }
  }
}
