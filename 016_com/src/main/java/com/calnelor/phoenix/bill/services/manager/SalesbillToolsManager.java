/*
 * Turns bill-selection requests into BillSearchModel queries, adjusts bill amounts with history
 * entries, and reads seller invoices for display. The two conversion methods copy the request
 * conditions, add an organisation filter chosen by request source, and turn the include/exclude
 * selection into id filter groups. calcAmountBySalesbillItemEntitiyList sums item amounts into a
 * fixed 15-slot array and subtracts them from the parent bill; both
 * fillBillUpdateOperationBeanList overloads read that same slot layout to record MINUS history
 * beans. The invoice queries call SellerInvoiceSalesClient and add summary tax-rate and tax-amount
 * labels to each invoice. getInvoiceByBillIds checks a date window, finds the invoices matched to
 * one bill, and pages them through querySellerInvoiceByPage.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoiceVo;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetMatchInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MatchInvoicePageList;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.taxcode.ZeroTaxs;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesResponse;
import com.calnelor.seller.invoice.client.model.QuerySalesMatchInvoicesRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SalesbillToolsManager {

  private static final Logger logger = LoggerFactory.getLogger(SalesbillToolsManager.class);

  /**
   * Upper bound for the async split task, read from configuration with a default of 300;
   * createAsyncModel copies it into every AsyncModel it builds.
   */
  @Value("${async.model.count:300}")
  private int asyncModelMaxCount;

  @Autowired
  private SellerInvoiceSalesClient sellerInvoiceSalesClient;

  @Autowired
  private BizOrderDataService bizOrderDataService;

  @Autowired
  private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

  @Autowired
  private AppUtilComponent appUtilComponent;

  /**
   * Per-request holder for the current user; its group id scopes the bill lookup, and
   * querySellerInvoiceByInvoiceIds swaps its content for the length of one remote call.
   */
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  private OrderMapper orderMapper;

  @Autowired
  @Lazy
  BillQueryService billQueryService;

  /**
   * Builds the search model for invoice splitting: copies the conditions, adds the organisation
   * filter, turns the selection into id groups merged into childGroups, fixes the page size and
   * sort, then validates the bill count before returning.
   */
  @Trace
  public BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(final GetInvoiceSplitRuleRequest makeoutInvoiceRequest) {
    BillSearchModel billSearchModel = new BillSearchModel();
    billSearchModel.setUserRole(String.valueOf(makeoutInvoiceRequest.getUserRole()));
    billSearchModel.setBillStatus(makeoutInvoiceRequest.getConditions().getBillStatus());
    billSearchModel.setUploadSide(makeoutInvoiceRequest.getConditions().getUploadSide());
    List<Long> createTime = makeoutInvoiceRequest.getConditions().getCreateTime();
    // createTime and the other-side group id are copied only when present, so an empty list or
    // null leaves the model's own default in place.
    if (!CommonTools.isEmpty(createTime)) {
      billSearchModel.setCreateTime(createTime);
    }
    if (!Objects.isNull(makeoutInvoiceRequest.getConditions().getOtherSideCompanyGroupId())) {
      billSearchModel.setOtherSideCompanyGroupId(makeoutInvoiceRequest.getConditions().getOtherSideCompanyGroupId());
    }
    billSearchModel.setBillType(makeoutInvoiceRequest.getConditions().getBillType());
    billSearchModel.setBillForInvoice(makeoutInvoiceRequest.getConditions().getBillForInvoice());
    billSearchModel.setGroups(makeoutInvoiceRequest.getConditions().getGroups());
    AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);
    // childGroups is read straight after convertGroupsToMainAndItem; when it comes back null or
    // empty a fresh list is used so the selection id groups can still be merged into it.
    List<List<SearchFilter>> filterGroups = billSearchModel.getChildGroups();
    if (CollectionUtils.isEmpty(filterGroups)) {
      filterGroups = Lists.newArrayList();
    }
    List<List<SearchFilter>> idFilters = Lists.newArrayList();
    // Request source picks the organisation rule: CHANNEL fills the model through buildModelSimple
    // and adds the sysOrgId filter here, OPEN adds no organisation filter at all, and every other
    // source goes through addOrgGroup.
    if (RequestSource.CHANNEL.value().equals(makeoutInvoiceRequest.getRequestSource())) {
      appUtilComponent.buildModelSimple(billSearchModel);
      SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(), billSearchModel.getSysOrgIdList(), Operator.checkbox);
      sysOrgIdFilter.setClazz(Integer.class);
      List<List<SearchFilter>> groups = billSearchModel.getGroups();
      // The single sysOrgId filter instance is appended to every existing group, so each group is
      // limited to the model's sysOrgIdList; if there are no groups, nothing is added.
      billSearchModel.getGroups().forEach(group -> group.add(sysOrgIdFilter));
      billSearchModel.setGroups(groups);
    } else if (!RequestSource.OPEN.value().equals(makeoutInvoiceRequest.getRequestSource())) {
      addOrgGroup(billSearchModel);
    }

    // The flag is unboxed into a primitive, so the request must carry a value for it.
    boolean isAllSelected = makeoutInvoiceRequest.getIsAllSelected();
    if (isAllSelected) {
      // 全选的情况 传递过来的两个exclude  ，一个为明细   一个为单据
      List<Exclude> excludes = makeoutInvoiceRequest.getExcludes();
      // Excludes with item-level includes or excludes each become one item filter group per bill.
      // Example: excludes [A with excludes [i1], B with none] give one group for A here and send B
      // to the whole-bill list below.
      List<Exclude> hasSalesbillItem = excludes.stream().filter(exclude1 -> !(CommonTools.isEmpty(exclude1.getExcludes()) && CommonTools.isEmpty(exclude1.getIncludes()))).collect(Collectors.toList());
      logger.info("isAll,true_excludeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
      if (!CommonTools.isEmpty(hasSalesbillItem)) {
        for (Exclude exclude : hasSalesbillItem) {
          List<SearchFilter> group = Lists.newArrayList();
          BillSearchTools.fillItemGroup(true, group, exclude.getIsAllSelected(), exclude.getSalesbillId(), exclude.getIncludes(), exclude.getExcludes());
          // fillItemGroup may leave the group empty; empty groups are dropped so they add no blank
          // condition to the merge.
          if (!CollectionUtils.isEmpty(group)) {
            idFilters.add(group);
          }
        }
      }
      // Excludes with neither item list mean whole bills taken out of an all-selected result;
      // their ids are collected into one salesbillId not_in filter, which forms a group of its
      // own.
      List<Exclude> salesbill = excludes.stream().filter(exclude1 -> CommonTools.isEmpty(exclude1.getExcludes()) && CommonTools.isEmpty(exclude1.getIncludes())).collect(Collectors.toList());
      logger.info("isAll,true_excludeSalesbill:{},size:{}", JsonUtils.writeObjectToFastJson(salesbill), salesbill.size());
      if (!CommonTools.isEmpty(salesbill)) {
        SearchFilter searchFilter =
            new SearchFilter("salesbillId", salesbill.stream().map(Exclude::getSalesbillId).collect(Collectors.toList()),
                Operator.not_in);
        idFilters.add(Lists.newArrayList(searchFilter));
      }
    } else {
      List<Include> includes = makeoutInvoiceRequest.getIncludes();
      if (!CommonTools.isEmpty(includes)) {
        List<SearchFilter> list = Lists.newArrayList();
        // Partly selected bills are an include that is not fully selected, or one that is fully
        // selected but has item exclusions; their item conditions are written by
        // setIncluceFilterGroups.
        List<Include> hasSalesbillItem = includes.stream().filter(include -> !include.getIsAllSelected() ||
            (include.getIsAllSelected() && !CommonTools.isEmpty(include.getExcludes()))).collect(Collectors.toList());

        logger.info("isAll_false-includeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
        // When pageFrom is 1 the rule is narrower: a not-fully-selected include counts only if it
        // actually lists item ids. Example: {isAllSelected=false, includes=[]} passes the default
        // filter but is dropped here.
        if (makeoutInvoiceRequest.getPageFrom() != null && makeoutInvoiceRequest.getPageFrom() == 1) {
          hasSalesbillItem = includes.stream().filter(include -> !include.getIsAllSelected() && !CommonTools.isEmpty(include.getIncludes()) ||
              (include.getIsAllSelected() && !CommonTools.isEmpty(include.getExcludes()))).collect(Collectors.toList());
        }

        if (!CommonTools.isEmpty(hasSalesbillItem)) {
          BillSearchTools.setIncluceFilterGroups(hasSalesbillItem, idFilters);
        }

        // Bills selected whole with no exclusions need no item conditions; their ids become one
        // checkbox filter on salesbillId, marked with the item field source.
        List<Include> salesbillMaster =
            includes.stream().filter(include -> include.getIsAllSelected() && CommonTools.isEmpty(include.getExcludes())).collect(Collectors.toList());
        logger.info("isAll,true_includeSalesbill:{}，size:{}", JsonUtils.writeObjectToFastJson(salesbillMaster), salesbillMaster.size());

        if (!CommonTools.isEmpty(salesbillMaster)) {
          List<String> collect = salesbillMaster.stream().map(Include::getSalesbillId).collect(Collectors.toList());
          SearchFilter searchFilter = new SearchFilter();
          searchFilter.setFieldName("salesbillId");
          searchFilter.setFieldQueryType(Operator.checkbox);
          searchFilter.setVirtual(FieldSource.item.value());
          searchFilter.setValue(collect);
          list.add(searchFilter);
          // The list, and this group, is only added when at least one whole bill is present, so no
          // empty group is produced.
          idFilters.add(list);
        }
      }
    }
    // The childGroups produced earlier and the selection id groups are combined by
    // EsPageQueryUtils.mergeGroups, and the result replaces childGroups below.
    filterGroups = EsPageQueryUtils.mergeGroups(filterGroups, idFilters);
    // The page size is fixed at 10000, so one query covers the whole selection; the bill-count
    // check below sees this model.
    billSearchModel.setPageSize(10000);
    billSearchModel.setChildGroups(filterGroups);
    // 排序为空时,默认按明细id升序，主排序按单据id升序
    if (makeoutInvoiceRequest.getConditions().getSort() == null) {
      SearchSort sort = new SearchSort();
      sort.setFieldName("salesbillItemId");
      sort.setSort("1");
      SearchSort mainSort = new SearchSort();
      mainSort.setFieldName("salesbillId");
      mainSort.setSort("1");
      sort.setMainSort(mainSort);
      makeoutInvoiceRequest.getConditions().setSort(sort);
    } else if (makeoutInvoiceRequest.getConditions().getSort() != null) {
      // 排序字段或主排序为空时补上默认的升序排序
      SearchSort sort = makeoutInvoiceRequest.getConditions().getSort();
      // A sort that is given but incomplete is patched field by field: a missing field name
      // becomes salesbillItemId ascending, and a missing main sort becomes salesbillId ascending;
      // fields that are given are kept.
      if (CommonTools.isEmpty(makeoutInvoiceRequest.getConditions().getSort().getFieldName())) {
        sort.setFieldName("salesbillItemId");
        sort.setSort("1");
      }
      if (makeoutInvoiceRequest.getConditions().getSort().getMainSort() == null) {
        SearchSort mainSort = new SearchSort();
        mainSort.setFieldName("salesbillId");
        mainSort.setSort("1");
        sort.setMainSort(mainSort);
      }
    }

    // The model takes the sort object from the request after defaults are filled, so both refer to
    // the same SearchSort.
    billSearchModel.setSort(makeoutInvoiceRequest.getConditions().getSort());

    //校验单据条数
    billQueryService.checkSalesbillNoBatchCount(billSearchModel);

    return billSearchModel;
  }

  /**
   * Item-update variant of the split-rule conversion: it normalises the group filters in place and
   * builds childGroups only from the selection. It has no CHANNEL branch, no pageFrom rule, no
   * merge with existing child groups, no sort defaults and no bill-count check.
   */
  @Trace
  public BillSearchModel convertIssueInvoiceRequestToBillSearchModel_v1(final BillItemUpdateModel billItemUpdateModel) {
    BillSearchModel billSearchModel = new BillSearchModel();
    billSearchModel.setUserRole(String.valueOf(billItemUpdateModel.getUserRole()));
    billSearchModel.setBillStatus(billItemUpdateModel.getConditions().getBillStatus());
    billSearchModel.setUploadSide(billItemUpdateModel.getConditions().getUploadSide());
    List<Long> createTime = billItemUpdateModel.getConditions().getCreateTime();
    if (!CommonTools.isEmpty(createTime)) {
      billSearchModel.setCreateTime(createTime);
    }
    if (!Objects.isNull(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId())) {
      billSearchModel.setOtherSideCompanyGroupId(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId());
    }
    billSearchModel.setBillType(billItemUpdateModel.getConditions().getBillType());
    billSearchModel.setBillForInvoice(billItemUpdateModel.getConditions().getBillForInvoice());
    billSearchModel.setGroups(billItemUpdateModel.getConditions().getGroups());

    // Edits the request's own filter objects: commas are stripped from each field name (for
    // example "a,b" becomes "ab"), and filters whose fieldGroupIndex is 1 are marked with the item
    // field source.
    billItemUpdateModel.getConditions().getGroups().forEach(r -> r.forEach(e -> {
      e.setFieldName(e.getFieldName().replaceAll(",", ""));
      // fieldGroupIndex可能为空  加null判断
      if(Objects.nonNull(e.getFieldGroupIndex()) && e.getFieldGroupIndex() == 1){
        e.setVirtual(FieldSource.item.value());
      }
    }));

    // childGroups starts empty here, so only the selection groups built below end up in it.
    List<List<SearchFilter>> filterGroups = Lists.newArrayList();
    // Only OPEN requests skip the organisation filter; CHANNEL requests also go through
    // addOrgGroup in this variant.
    if (!RequestSource.OPEN.value().equals(billItemUpdateModel.getRequestSource())) {
      addOrgGroup(billSearchModel);
    }

    boolean isAllSelected = billItemUpdateModel.getIsAllSelected();
    if (isAllSelected) {
      // 全选的情况 传递过来的两个exclude  ，一个为明细   一个为单据
      List<Exclude> excludes = billItemUpdateModel.getExcludes();
      // The same split as the split-rule conversion: excludes that carry item lists become
      // per-bill item groups, and excludes without item lists become one salesbillId not_in group.
      List<Exclude> hasSalesbillItem = excludes.stream().filter(exclude1 -> !(CommonTools.isEmpty(exclude1.getExcludes()) && CommonTools.isEmpty(exclude1.getIncludes()))).collect(Collectors.toList());
      logger.info("isAll,true_excludeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
      if (!CommonTools.isEmpty(hasSalesbillItem)) {
        for (Exclude exclude : hasSalesbillItem) {
          List<SearchFilter> group = Lists.newArrayList();
          BillSearchTools.fillItemGroup(true, group, exclude.getIsAllSelected(), exclude.getSalesbillId(), exclude.getIncludes(), exclude.getExcludes());
          if (!CollectionUtils.isEmpty(group)) {
            filterGroups.add(group);
          }
        }
      }
      List<Exclude> salesbill = excludes.stream().filter(exclude1 -> CommonTools.isEmpty(exclude1.getExcludes()) && CommonTools.isEmpty(exclude1.getIncludes())).collect(Collectors.toList());
      logger.info("isAll,true_excludeSalesbill:{},size:{}", JsonUtils.writeObjectToFastJson(salesbill), salesbill.size());
      if (!CommonTools.isEmpty(salesbill)) {
        SearchFilter searchFilter =
            new SearchFilter("salesbillId", salesbill.stream().map(Exclude::getSalesbillId).collect(Collectors.toList()),
                Operator.not_in);
        filterGroups.add(Lists.newArrayList(searchFilter));
      }
    } else {
      List<Include> includes = billItemUpdateModel.getIncludes();
      if (!CommonTools.isEmpty(includes)) {
        List<SearchFilter> list = Lists.newArrayList();
        // Partly selected includes are passed to setIncluceFilterGroups, which appends their item
        // groups straight into filterGroups.
        List<Include> hasSalesbillItem = includes.stream().filter(include -> !include.getIsAllSelected() ||
            (include.getIsAllSelected() && !CommonTools.isEmpty(include.getExcludes()))).collect(Collectors.toList());

        logger.info("isAll_false-includeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));

        if (!CommonTools.isEmpty(hasSalesbillItem)) {
          BillSearchTools.setIncluceFilterGroups(hasSalesbillItem, filterGroups);
        }

        List<Include> salesbillMaster =
            includes.stream().filter(include -> include.getIsAllSelected() && CommonTools.isEmpty(include.getExcludes())).collect(Collectors.toList());
        logger.info("isAll,true_includeSalesbill:{}，size:{}", JsonUtils.writeObjectToFastJson(salesbillMaster), salesbillMaster.size());

        // Whole-bill includes form one checkbox group on salesbillId with the item field source,
        // the same as in the split-rule conversion.
        if (!CommonTools.isEmpty(salesbillMaster)) {
          List<String> collect = salesbillMaster.stream().map(Include::getSalesbillId).collect(Collectors.toList());
          SearchFilter searchFilter = new SearchFilter();
          searchFilter.setFieldName("salesbillId");
          searchFilter.setFieldQueryType(Operator.checkbox);
          searchFilter.setVirtual(FieldSource.item.value());
          searchFilter.setValue(collect);
          list.add(searchFilter);
          filterGroups.add(list);
        }
      }
    }

    // The page size is fixed at 10000; the sort is left as the model's default because this
    // variant sets none.
    billSearchModel.setPageSize(10000);
    billSearchModel.setChildGroups(filterGroups);
    return billSearchModel;
  }

  /**
   * buildModelAuthority runs first because the filter reads getSysOrgIdList right after; the same
   * filter instance is then appended to every existing group, and an empty group list gains
   * nothing.
   */
  private void addOrgGroup(BillSearchModel billSearchModel) {
    appUtilComponent.buildModelAuthority(billSearchModel);
    SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(), billSearchModel.getSysOrgIdList(), Operator.checkbox);
    sysOrgIdFilter.setClazz(Integer.class);
    List<List<SearchFilter>> groups = billSearchModel.getGroups();
    billSearchModel.getGroups().forEach(group -> group.add(sysOrgIdFilter));
    billSearchModel.setGroups(groups);
  }

  /**
   * The task id is sent as a decimal string; the poll interval is fixed at 1000 and the max count
   * comes from asyncModelMaxCount, which is also logged for each task.
   */
  public AsyncModel createAsyncModel(long taskId) {
    AsyncModel asyncModel = new AsyncModel();
    asyncModel.setTaskId(taskId + "");
    asyncModel.setMaxCount(asyncModelMaxCount);
    logger.info("拆票轮询次数：{}", asyncModelMaxCount);
    asyncModel.setInterval(1000);
    return asyncModel;
  }

  /**
   * 汇总sales_billItem实体列表的金额，从sales_bill实体中扣减，并返回汇总的字段数组
   */
  public BigDecimal[] calcAmountBySalesbillItemEntitiyList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, OrdSalesbillEntity ordSalesbillEntity) {
    // Slot layout shared with both fill methods: 0-2 outer discount with tax, without tax and tax;
    // 3-5 inner discount; 6-8 outer prepay; 9-11 inner prepay; 12-14 amount with tax, amount
    // without tax and tax amount.
    BigDecimal[] fields = new BigDecimal[15];
    BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
    BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal outterDiscountTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerDiscountTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;

    // Each item amount is added as is, so every item must carry non-null values in all fifteen
    // fields; an empty list leaves all slots at zero.
    for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
      outterDiscountWithTax = outterDiscountWithTax.add(itemEntity.getOutterDiscountWithTax());
      outterDiscountWithoutTax = outterDiscountWithoutTax.add(itemEntity.getOutterDiscountWithoutTax());
      outterDiscountTax = outterDiscountTax.add(itemEntity.getOutterDiscountTax());
      innerDiscountWithTax = innerDiscountWithTax.add(itemEntity.getInnerDiscountWithTax());
      innerDiscountWithoutTax = innerDiscountWithoutTax.add(itemEntity.getInnerDiscountWithoutTax());
      innerDiscountTax = innerDiscountTax.add(itemEntity.getInnerDiscountTax());
      outterPrepayAmountWithTax = outterPrepayAmountWithTax.add(itemEntity.getOutterPrepayAmountWithTax());
      outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add(itemEntity.getOutterPrepayAmountWithoutTax());
      outterPrepayAmountTax = outterPrepayAmountTax.add(itemEntity.getOutterPrepayAmountTax());
      innerPrepayAmountWithTax = innerPrepayAmountWithTax.add(itemEntity.getInnerPrepayAmountWithTax());
      innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add(itemEntity.getInnerPrepayAmountWithoutTax());
      innerPrepayAmountTax = innerPrepayAmountTax.add(itemEntity.getInnerPrepayAmountTax());
      amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
      amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
      taxAmount = taxAmount.add(itemEntity.getTaxAmount());
    }
    fields[0] = outterDiscountWithTax;
    fields[1] = outterDiscountWithoutTax;
    fields[2] = outterDiscountTax;
    fields[3] = innerDiscountWithTax;
    fields[4] = innerDiscountWithoutTax;
    fields[5] = innerDiscountTax;
    fields[6] = outterPrepayAmountWithTax;
    fields[7] = outterPrepayAmountWithoutTax;
    fields[8] = outterPrepayAmountTax;
    fields[9] = innerPrepayAmountWithTax;
    fields[10] = innerPrepayAmountWithoutTax;
    fields[11] = innerPrepayAmountTax;
    fields[12] = amountWithTax;
    fields[13] = amountWithoutTax;
    fields[14] = taxAmount;

    // The parent entity is changed in place before the totals are returned, so the caller's entity
    // already holds the reduced amounts. Example: amountWithTax 100 with items of 30 and 20 leaves
    // 50, and slot 12 returns 50.
    updateOrdSalesbillEntityByFields(ordSalesbillEntity, fields);
    return fields;
  }

  /**
   * Subtracts 11 of the 15 slots; slots 2, 5, 8 and 11 (the tax parts of discounts and prepay) are
   * summed by the caller but not taken off the entity here.
   */
  private void updateOrdSalesbillEntityByFields(OrdSalesbillEntity ordSalesbillEntity, BigDecimal[] fields) {
    ordSalesbillEntity.setOutterDiscountWithTax(ordSalesbillEntity.getOutterDiscountWithTax().subtract(fields[0]));
    ordSalesbillEntity.setOutterDiscountWithoutTax(ordSalesbillEntity.getOutterDiscountWithoutTax().subtract(fields[1]));
    ordSalesbillEntity.setInnerDiscountWithTax(ordSalesbillEntity.getInnerDiscountWithTax().subtract(fields[3]));
    ordSalesbillEntity.setInnerDiscountWithoutTax(ordSalesbillEntity.getInnerDiscountWithoutTax().subtract(fields[4]));
    ordSalesbillEntity.setOutterPrepayAmountWithTax(ordSalesbillEntity.getOutterPrepayAmountWithTax().subtract(fields[6]));
    ordSalesbillEntity.setOutterPrepayAmountWithoutTax(ordSalesbillEntity.getOutterPrepayAmountWithoutTax().subtract(fields[7]));
    ordSalesbillEntity.setInnerPrepayAmountWithTax(ordSalesbillEntity.getInnerPrepayAmountWithTax().subtract(fields[9]));
    ordSalesbillEntity.setInnerPrepayAmountWithoutTax(ordSalesbillEntity.getInnerPrepayAmountWithoutTax().subtract(fields[10]));
    ordSalesbillEntity.setAmountWithTax(ordSalesbillEntity.getAmountWithTax().subtract(fields[12]));
    ordSalesbillEntity.setAmountWithoutTax(ordSalesbillEntity.getAmountWithoutTax().subtract(fields[13]));
    ordSalesbillEntity.setTaxAmount(ordSalesbillEntity.getTaxAmount().subtract(fields[14]));

  }

  /**
   * Adds one MINUS bean per non-zero slot, using the same 11 slots as the entity update; compareTo
   * ignores scale, so 0.00 also counts as zero and is skipped. The new value is the summed amount,
   * not the bill's remaining amount.
   */
  public void fillBillUpdateOperationBeanList(BigDecimal[] fields, Long salesBillId, List<BillUpdateOperationBean> billUpdateList) {
    if (fields[0].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "outterDiscountWithTax", fields[0].toString(), billUpdateList);
    }
    if (fields[1].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "outterDiscountWithoutTax", fields[1].toString(), billUpdateList);
    }
    if (fields[3].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "innerDiscountWithTax", fields[3].toString(), billUpdateList);
    }
    if (fields[4].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "innerDiscountWithoutTax", fields[4].toString(), billUpdateList);
    }
    if (fields[6].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "outterPrepayAmountWithTax", fields[6].toString(), billUpdateList);
    }
    if (fields[7].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "outterPrepayAmountWithoutTax", fields[7].toString(), billUpdateList);
    }
    if (fields[9].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "innerPrepayAmountWithTax", fields[9].toString(), billUpdateList);
    }
    if (fields[10].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "innerPrepayAmountWithoutTax", fields[10].toString(), billUpdateList);
    }
    if (fields[12].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "amountWithTax", fields[12].toString(), billUpdateList);
    }
    if (fields[13].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "amountWithoutTax", fields[13].toString(), billUpdateList);
    }
    if (fields[14].compareTo(BigDecimal.ZERO) != 0) {
      setBillUpdateList(salesBillId, BillHistoryActionType.MINUS, "taxAmount", fields[14].toString(), billUpdateList);
    }
  }

  /**
   * Unlike the other overload, this adds all 11 beans, including zero amounts, and records the
   * entity's current value as the old value. If it runs after
   * calcAmountBySalesbillItemEntitiyList, that value is already the reduced amount.
   */
  public void fillBillUpdateOperationBeanList(BigDecimal[] fields, Long salesBillId,
                                              List<BillUpdateOperationBean> billUpdateList, OrdSalesbillEntity entity) {
    // String.valueOf writes a null entity amount as the text "null" in the old value.
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "outterDiscountWithTax", String.valueOf(entity.getOutterDiscountWithTax()), fields[0].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "outterDiscountWithoutTax", String.valueOf(entity.getOutterDiscountWithoutTax()), fields[1].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "innerDiscountWithTax", String.valueOf(entity.getInnerDiscountWithTax()), fields[3].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "innerDiscountWithoutTax",
        String.valueOf(entity.getInnerDiscountWithoutTax()), fields[4].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "outterPrepayAmountWithTax",
        String.valueOf(entity.getOutterPrepayAmountWithTax()), fields[6].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "outterPrepayAmountWithoutTax",
        String.valueOf(entity.getOutterPrepayAmountWithoutTax()), fields[7].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "innerPrepayAmountWithTax", String.valueOf(entity.getInnerPrepayAmountWithTax()),
        fields[9].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "innerPrepayAmountWithoutTax",
        String.valueOf(entity.getInnerPrepayAmountWithoutTax()), fields[10].toString(), billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "amountWithTax", String.valueOf(entity.getAmountWithTax()), fields[12].toString(),
        billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "amountWithoutTax", String.valueOf(entity.getAmountWithoutTax()), fields[13].toString(),
        billUpdateList);
    setBillFieldList(salesBillId, BillHistoryActionType.MINUS, "taxAmount", String.valueOf(entity.getTaxAmount()), fields[14].toString(), billUpdateList);
  }

  /**
   * Records only the new value; the old value on the bean is left unset.
   */
  private void setBillUpdateList(Long salesBillId, BillHistoryActionType billHistoryActionType, String fieldName, String newValue,
                                 List<BillUpdateOperationBean> outBillUpdateList) {
    BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
    billUpdateOperationBean.setId(salesBillId);
    billUpdateOperationBean.setBillHistoryOperation(billHistoryActionType);
    billUpdateOperationBean.setFieldName(fieldName);
    billUpdateOperationBean.setNewValue(newValue);
    outBillUpdateList.add(billUpdateOperationBean);
  }

  /**
   * The same bean shape as setBillFieldList, with the field name fixed to "status".
   */
  public void setBillStatusFieldList(Long salesBillId, BillHistoryActionType billHistoryActionType, String oldValue, String newValue,
                                     List<BillUpdateOperationBean> outBillUpdateList) {
    BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
    billUpdateOperationBean.setId(salesBillId);
    billUpdateOperationBean.setBillHistoryOperation(billHistoryActionType);
    billUpdateOperationBean.setFieldName("status");
    billUpdateOperationBean.setOldValue(oldValue);
    billUpdateOperationBean.setNewValue(newValue);
    outBillUpdateList.add(billUpdateOperationBean);
  }

  /**
   * General history entry: one bean per call with both the old and the new value, appended to the
   * caller's list.
   */
  public void setBillFieldList(Long salesBillId, BillHistoryActionType billHistoryActionType, String fieldName, String oldValue, String newValue,
                               List<BillUpdateOperationBean> outBillUpdateList) {
    BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
    billUpdateOperationBean.setId(salesBillId);
    billUpdateOperationBean.setBillHistoryOperation(billHistoryActionType);
    billUpdateOperationBean.setFieldName(fieldName);
    billUpdateOperationBean.setOldValue(oldValue);
    billUpdateOperationBean.setNewValue(newValue);
    outBillUpdateList.add(billUpdateOperationBean);
  }

  /**
   * A null role is treated as AR. For AP the holder's user is replaced by one that carries only
   * sellerGroupId, so anything that reads userInfoHolder during the remote call sees the seller
   * group.
   */
  public GetInvoiceResponse querySellerInvoiceByInvoiceIds(List<Long> invoiceIds, Integer userRole, Long sellerGroupId) {
    if (Objects.isNull(userRole)) {
      userRole = BusinessBillType.AR.getCode();
    }
    // The original user is saved before any change so the finally block can put it back.
    UserInfo originUserInfo = userInfoHolder.get();

    try {
      if (BusinessBillType.AP.getCode().equals(userRole)) {
        UserInfo sellerUserInfo = new UserInfo();
        sellerUserInfo.setGroupId(sellerGroupId);
        userInfoHolder.put(sellerUserInfo);
      }
      GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
      QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
      request.setInvoiceIds(invoiceIds);
      QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
      // A remote code other than OK, a missing result or an empty invoice list all lead to a Fail
      // response; only a non-empty list is mapped.
      if (queryInvoicesByIdsResponse.getCode().equals(Response.OK) && null != queryInvoicesByIdsResponse.getResult()
          && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
        List<QuerySellerInvoice> invoices = queryInvoicesByIdsResponse.getResult().getInvoices();
        List<BillQuerySellerInvoice> billQuerySellerInvoices = invoices.stream().map(item -> {
          BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
          BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
          BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
          billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);
          // Only this by-id query copies vehicle info into the result; the paged query leaves it
          // out.
          billQuerySellerInvoice.setVehicleVo(orderMapper.copy(item.getSellerInvoiceVehicleInfo()));

          // Built again for each invoice: the map counts items per zeroTax value, with blank
          // values counted under ZeroTaxs.NONE, and the set collects distinct plain rate strings,
          // with "" standing for a null rate.
          HashMap<String, Integer> map = Maps.newHashMap();
          HashSet<String> rateset = Sets.newHashSet();

          List<BillInvoiceItem> invoiceItems = item.getItems().stream().map(itemInfo -> {
            // The counting is a side effect inside a sequential stream map, so the counts are
            // complete once collect returns.
            if (!StringUtils.isBlank(itemInfo.getZeroTax())) {
              if (map.get(itemInfo.getZeroTax()) == null) {
                map.put(itemInfo.getZeroTax(), 1);
              } else {
                Integer total = map.get(itemInfo.getZeroTax());
                map.put(itemInfo.getZeroTax(), ++total);
              }
            } else {
              if (map.get(ZeroTaxs.NONE.value()) == null) {
                map.put(ZeroTaxs.NONE.value(), 1);
              } else {
                Integer total = map.get(ZeroTaxs.NONE.value());
                map.put(ZeroTaxs.NONE.value(), ++total);
              }
            }
            if (itemInfo.getTaxRate() != null) {
              rateset.add(itemInfo.getTaxRate().toPlainString());
            } else {
              rateset.add("");
            }

            BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
            BeanUtils.copyProperties(itemInfo, billInvoiceItem);
            return billInvoiceItem;
          }).collect(Collectors.toList());
          logger.info("invoiceItems {}", JsonUtils.writeObjectToFastJson(invoiceItems));
          billQuerySellerInvoice.setItems(invoiceItems);

          //需要将 发票抬头对应的规则做下补充说明
          if (billSellerInvoiceInfo.getSaleListFileFlag() == 1 || invoiceItems.size() > 8) {
            int totalItems = invoiceItems.size();
            int count1 = map.getOrDefault(ZeroTaxs.ONE.value(), 0);
            int count2 = map.getOrDefault(ZeroTaxs.TWO.value(), 0);
            int count3 = map.getOrDefault(ZeroTaxs.THREE.value(), 0);
            if (count1 == totalItems) {
              billSellerInvoiceInfo.setTaxRateStr("免税");
              billSellerInvoiceInfo.setTaxAmountStr("***");
            } else if (count2 == totalItems) {
              billSellerInvoiceInfo.setTaxRateStr("不征税");
              billSellerInvoiceInfo.setTaxAmountStr("***");
            } else if ((count1 + count2) == totalItems) {
              billSellerInvoiceInfo.setTaxRateStr("0%");
              billSellerInvoiceInfo.setTaxAmountStr("***");
            } else if (rateset.size() == 1) {
              String taxRate = "";
              // The set holds exactly one element here, so the loop simply reads it.
              Iterator<String> iterator = rateset.iterator();
              while (iterator.hasNext()) {
                taxRate = iterator.next();
              }
              try {
                // The percent format multiplies by 100, allows up to 3 integer and 2 fraction
                // digits, and follows the default locale. Example: "0.13" gives 13% and "0.065"
                // gives 6.5%.
                NumberFormat num = NumberFormat.getPercentInstance();
                num.setMaximumIntegerDigits(3);
                num.setMaximumFractionDigits(2);
                double v = Double.parseDouble(taxRate);
                taxRate = num.format(v);
              } catch (Exception e) {
                logger.warn("税率格式化异常");
              }
              billSellerInvoiceInfo.setTaxRateStr(taxRate);
              // The tax amount label is the invoice tax amount rounded to 2 places HALF_UP; for
              // example 12.345 becomes 12.35.
              billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
            } else {
              billSellerInvoiceInfo.setTaxRateStr("");
              billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);

          }
          return billQuerySellerInvoice;
        }).collect(Collectors.toList());

        getInvoiceResponse.setCode(Response.OK);
        getInvoiceResponse.setResult(billQuerySellerInvoices);
        return getInvoiceResponse;
      } else {
        logger.warn("未查询到发票{}", invoiceIds.get(0));
        getInvoiceResponse.setCode(Response.Fail);
        getInvoiceResponse.setMessage("未查询到发票");
        return getInvoiceResponse;
      }
    } finally {
      // Runs on every path, including exceptions, so the AP swap never leaks past this call.
      userInfoHolder.put(originUserInfo);
    }
  }

  /**
   * The same mapping as the by-id query, minus vehicle info and the item log, plus the remote
   * total count. The summary has no separate all-TWO case: for example 9 items all TWO reach the
   * ONE-plus-TWO check and get "0%".
   */
  public GetMatchInvoiceResponse querySellerInvoiceByPage(QuerySalesMatchInvoicesRequest request) {
    GetMatchInvoiceResponse response = new GetMatchInvoiceResponse();

    QueryInvoicesResponse queryInvoicesResponse = sellerInvoiceSalesClient.querySalesMatchInvoicesByPage(request);

    if (Response.OK.equals(queryInvoicesResponse.getCode()) && null != queryInvoicesResponse.getResult()
        && !CollectionUtils.isEmpty(queryInvoicesResponse.getResult().getInvoices())) {

      List<QuerySellerInvoice> invoices = queryInvoicesResponse.getResult().getInvoices();
      logger.info("发票信息 invoiceList：{}", invoices.size());

      List<BillQuerySellerInvoice> billQuerySellerInvoices = invoices.stream().map(item -> {
        BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
        BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
        BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
        billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);

        HashMap<String, Integer> map = Maps.newHashMap();
        HashSet<String> rateset = Sets.newHashSet();

        List<BillInvoiceItem> invoiceItems = item.getItems().stream().map(itemInfo -> {
          if (!StringUtils.isBlank(itemInfo.getZeroTax())) {
            if (map.get(itemInfo.getZeroTax()) == null) {
              map.put(itemInfo.getZeroTax(), 1);
            } else {
              Integer total = map.get(itemInfo.getZeroTax());
              map.put(itemInfo.getZeroTax(), ++total);
            }
          } else {
            if (map.get(ZeroTaxs.NONE.value()) == null) {
              map.put(ZeroTaxs.NONE.value(), 1);
            } else {
              Integer total = map.get(ZeroTaxs.NONE.value());
              map.put(ZeroTaxs.NONE.value(), ++total);
            }
          }
          if (itemInfo.getTaxRate() != null) {
            rateset.add(itemInfo.getTaxRate().toPlainString());
          } else {
            rateset.add("");
          }

          BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
          BeanUtils.copyProperties(itemInfo, billInvoiceItem);
          return billInvoiceItem;
        }).collect(Collectors.toList());
        billQuerySellerInvoice.setItems(invoiceItems);

        //需要将 发票抬头对应的规则做下补充说明
        if (billSellerInvoiceInfo.getSaleListFileFlag() == 1 || invoiceItems.size() > 8) {
          int totalItems = invoiceItems.size();
          // Absent counts become 0; comparing the Integer with the int size unboxes it, so the
          // check is by value.
          Integer count1 = map.get(ZeroTaxs.ONE.value()) == null ? 0 : map.get(ZeroTaxs.ONE.value());
          Integer count2 = map.get(ZeroTaxs.TWO.value()) == null ? 0 : map.get(ZeroTaxs.TWO.value());
          Integer count3 = map.get(ZeroTaxs.THREE.value()) == null ? 0 : map.get(ZeroTaxs.THREE.value());

          if (count1 == totalItems) {
            billSellerInvoiceInfo.setTaxRateStr("免税");
            billSellerInvoiceInfo.setTaxAmountStr("***");
          } else if ((count1 + count2) == totalItems) {
            billSellerInvoiceInfo.setTaxRateStr("0%");
            billSellerInvoiceInfo.setTaxAmountStr("***");
          } else if (rateset.size() == 1) {
            String taxRate = "";
            Iterator<String> iterator = rateset.iterator();
            while (iterator.hasNext()) {
              taxRate = iterator.next();
            }
            try {
              NumberFormat num = NumberFormat.getPercentInstance();
              num.setMaximumIntegerDigits(3);
              num.setMaximumFractionDigits(2);
              double v = Double.parseDouble(taxRate);
              taxRate = num.format(v);
            } catch (Exception e) {
              logger.warn("税率格式化异常");
            }
            billSellerInvoiceInfo.setTaxRateStr(taxRate);
            // Uses the legacy rounding constant, with the same HALF_UP rounding to 2 places as the
            // by-id query.
            billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
          } else {
            billSellerInvoiceInfo.setTaxRateStr("");
            billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
          }
          billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);

        }
        return billQuerySellerInvoice;
      }).collect(Collectors.toList());

      response.setCode(Response.OK);
      response.setResult(billQuerySellerInvoices);
      // totalNum comes from the remote result, not from the size of this page, so callers can page
      // through the full match.
      response.setTotalNum(queryInvoicesResponse.getResult().getTotalNum());
      return response;
    } else {
      // Reached on a non-OK code, a null result or an empty page; the whole request is logged to
      // show the filter that matched nothing.
      logger.warn("未查询到发票{}", request.toString());
      response.setCode(Response.Fail);
      response.setMessage("未查询到发票");
      return response;
    }
  }

  /**
   * 获取单据已经匹配发票的发票明细
   */
  public BillMatchResponse getInvoiceByBillIds(BillMatchSearchModel billMatchSearchModel) {
    // Flow: fill and check the date window, load the bill, collect the invoice ids matched to it,
    // then page those invoices remotely and flatten each one into a VO with its items as detail
    // rows.
    logger.info("billMatchSearchModel:{}", JsonUtils.writeObjectToFastJson(billMatchSearchModel));
    BillMatchResponse billMatchResponse = new BillMatchResponse();

    //日期范围补默认值并做下校验
    fillPaperDrawDateParams(billMatchSearchModel);
    // Runs after defaults are filled, so both bounds are set by now; a start later than the end is
    // rejected with Fail.
    if (billMatchSearchModel.getRecogResponseTimeStart() > billMatchSearchModel.getRecogResponseTimeEnd()) {
      billMatchResponse.setCode(Response.Fail);
      billMatchResponse.setMessage("开始日期必须小于或等于截止日期");
      return billMatchResponse;
    }
    // The end must fall before tomorrow's local midnight, so any moment today passes.
    if (!checkPaperDrawDateEnd(billMatchSearchModel.getRecogResponseTimeEnd())) {
      billMatchResponse.setCode(Response.Fail);
      billMatchResponse.setMessage("最大日期不能大于今天");
      return billMatchResponse;
    }

    // The result page is created before the lookups so the already-made amount can be set on every
    // later path. The bill lookup passes the holder's group id only when it is positive, otherwise
    // null.
    billMatchResponse.setResult(new MatchInvoicePageList());
    //查询单据已开票含税金额
    OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(
        billMatchSearchModel.getSalesbillId()
        , Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
    billMatchResponse.getResult().setAlreadyMakeAmountWithTax(Objects.isNull(ordSalesbillEntity) ? BigDecimal.ZERO : ordSalesbillEntity.getAlreadyMakeAmountWithTax());
    // A missing bill is reported with code OK, a null list and total 0, not as a failure.
    if (Objects.isNull(ordSalesbillEntity)) {
      billMatchResponse.setCode(Response.OK);
      billMatchResponse.setMessage("未查询到发票！");
      billMatchResponse.getResult().setList(null);
      billMatchResponse.getResult().setTotal(0L);
      return billMatchResponse;
    }

    // Only relations in MatchedBill status count, and the query is scoped by the bill's seller
    // group id rather than the caller's.
    List<OrdSalesbillMatchedInvoiceEntity> matchRelations = bizOrderMatchedInvoiceDataService.selectByCondition(criteria ->
        criteria.andSalesbillIdEqualTo(billMatchSearchModel.getSalesbillId()).andStatusEqualTo(BillInvoiceStatus.MatchedBill.value())
        , ordSalesbillEntity.getSellerGroupId()
    );
    logger.info("getInvoiceByBillIds matchRelations：{}", JsonUtils.writeObjectToFastJson(matchRelations));
    List<Long> invoiceIds = null;
    if (!CollectionUtils.isEmpty(matchRelations)) {
      // 只保留来源为DRAW_OUT的发票
      invoiceIds = matchRelations.stream().filter(matchedInvoice -> Integer.valueOf(InvoiceOrigin.DRAW_OUT.value()).equals(matchedInvoice.getOpType())).map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId)
          .collect(Collectors.toList());

    }
    // No matched relation, or none of DRAW_OUT origin, gives the same empty OK answer without a
    // remote call.
    if (CollectionUtils.isEmpty(invoiceIds)) {
      billMatchResponse.setCode(Response.OK);
      billMatchResponse.setMessage("未查询到发票！");
      billMatchResponse.getResult().setList(null);
      billMatchResponse.getResult().setTotal(0L);
      return billMatchResponse;
    }
    logger.info("匹配状态的发票id: {}", JsonUtils.writeObjectToFastJson(invoiceIds));
    QuerySalesMatchInvoicesRequest request = buildQueryBillMatchInvoicesRequest(billMatchSearchModel, invoiceIds);
    logger.info("查询单据已匹配的发票,请求参数：{}", JsonUtils.writeObjectToFastJson(request));
    GetMatchInvoiceResponse getInvoiceResponse = querySellerInvoiceByPage(request);
    logger.info("查询单据已匹配的发票,返回结果：{}", JsonUtils.writeObjectToFastJson(getInvoiceResponse));

    billMatchResponse.setCode(Response.OK);
    billMatchResponse.setMessage("查询成功！");
    // A remote failure or an empty page still returns code OK; only the message, the null list and
    // the zero total show that nothing was found.
    if (Response.OK.equals(getInvoiceResponse.getCode()) && !CollectionUtils.isEmpty(getInvoiceResponse.getResult())) {
      List<BillQuerySellerInvoiceVo> resultList = Lists.newArrayList();
      getInvoiceResponse.getResult().forEach(item -> {
        BillQuerySellerInvoiceVo bqsiv = new BillQuerySellerInvoiceVo();
        // Invoice header fields are copied flat onto the VO, and the mapped items become its
        // detail rows.
        BeanUtils.copyProperties(item.getInvoice(), bqsiv);
        bqsiv.setInvoiceDetailRow(item.getItems());
        resultList.add(bqsiv);
      });
      billMatchResponse.getResult().setList(resultList);
      billMatchResponse.getResult().setTotal(getInvoiceResponse.getTotalNum());
    } else {
      billMatchResponse.setMessage("未查询到发票！");
      billMatchResponse.getResult().setList(null);
      billMatchResponse.getResult().setTotal(0L);
    }
    return billMatchResponse;
  }

  /**
   * Blank invoice number or code is sent as null so it does not filter. Dates go from epoch
   * milliseconds to a yyyy-MM-dd day string and then through DateUtils.toDate10.
   */
  private QuerySalesMatchInvoicesRequest buildQueryBillMatchInvoicesRequest(BillMatchSearchModel billMatchSearchModel,
                                                                            List<Long> invoiceIds) {
    QuerySalesMatchInvoicesRequest request = new QuerySalesMatchInvoicesRequest();
    request.setInvoiceNo(
        StringUtils.isNotBlank(billMatchSearchModel.getInvoiceNo()) ? billMatchSearchModel.getInvoiceNo() : null
    );
    request.setInvoiceCode(
        StringUtils.isNotBlank(billMatchSearchModel.getInvoiceCode()) ? billMatchSearchModel.getInvoiceCode() : null
    );
    request.setRecogResponseTimeStart(DateUtils.toDate10(timeStamp2Date(billMatchSearchModel.getRecogResponseTimeStart())));
    request.setRecogResponseTimeEnd(DateUtils.toDate10(timeStamp2Date(billMatchSearchModel.getRecogResponseTimeEnd())));
    request.setInvoiceIds(invoiceIds);
    // Page number and size are sent only when non-null and non-zero; otherwise the request keeps
    // its own defaults.
    if (!Objects.isNull(billMatchSearchModel.getPageNo()) && billMatchSearchModel.getPageNo() != 0L) {
      request.setPageNo(billMatchSearchModel.getPageNo());
    }
    if (!Objects.isNull(billMatchSearchModel.getPageSize()) && billMatchSearchModel.getPageSize() != 0L) {
      request.setPageSize(billMatchSearchModel.getPageSize());
    }
    return request;
  }

  /**
   * Formats in the JVM default time zone, so the day string depends on the host zone; a new
   * SimpleDateFormat is built on each call.
   */
  private String timeStamp2Date(Long millisecond) {
    if (Objects.isNull(millisecond)) {
      return null;
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(new Date(millisecond));
  }

  private void fillPaperDrawDateParams(BillMatchSearchModel billMatchSearchModel) {
    // If either bound is null or 0, both are replaced, so a start given without an end is
    // discarded. The default window is the last 90 days ending now.
    if (Objects.isNull(billMatchSearchModel.getRecogResponseTimeStart()) || Objects.isNull(billMatchSearchModel.getRecogResponseTimeEnd())
        || billMatchSearchModel.getRecogResponseTimeStart() == 0L || billMatchSearchModel.getRecogResponseTimeEnd() == 0L) {
      // The local wall-clock time is read as if it were at offset +08:00; on a host in another
      // zone, the epoch values shift by the difference between zones.
      billMatchSearchModel.setRecogResponseTimeStart(LocalDateTime.now().minusDays(90).toInstant(ZoneOffset.of("+8")).toEpochMilli());
      billMatchSearchModel.setRecogResponseTimeEnd(LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli());
    }
  }


  /**
   * Moves the calendar to tomorrow at 00:00:00.000 in the default zone; the end must be strictly
   * earlier. Example: 23:59:59.999 today passes, and midnight tomorrow fails.
   */
  private boolean checkPaperDrawDateEnd(Long millisecondEnd) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.HOUR_OF_DAY, 00);
    calendar.set(Calendar.MINUTE, 00);
    calendar.set(Calendar.SECOND, 00);
    calendar.set(Calendar.MILLISECOND, 00);
    if (millisecondEnd < calendar.getTimeInMillis()) {
      return true;
    }
    return false;
  }

  /**
   * 放红单据的origin_sales_bill_no规则
   * 如果原单原单号为空 则直接取各自的 sales_bill_no
   * 如果原单原单号 不为空 则去重合并为字符串
   */
  public String generatorOriginSalesbillNo(List<OrdSalesbillEntity> ordSalesbillEntityList) {
    // A HashSet removes duplicates across bills, so the result order follows hashing, not input
    // order; an empty bill list gives "".
    Set<String> originSalesbillNoSet = Sets.newHashSet();
    for (OrdSalesbillEntity srcBill : ordSalesbillEntityList) {
      String originSalesbillNo = srcBill.getOriginSalesbillNo();
      if (org.springframework.util.StringUtils.hasText(originSalesbillNo)) {
        // Only the whole string is trimmed before the split, so "A, B" adds "A" and " B" as
        // separate entries.
        originSalesbillNoSet.addAll(Arrays.asList(originSalesbillNo.trim().split(",")));
      } else {
        originSalesbillNoSet.add(srcBill.getSalesbillNo());
      }
    }
    return originSalesbillNoSet.stream().collect(Collectors.joining(","));
  }

}
