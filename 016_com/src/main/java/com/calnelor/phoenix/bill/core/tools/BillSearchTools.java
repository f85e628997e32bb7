/*
 * Builds search filter groups for bill list queries from the bill and item selections in a
 * request. getSearchCondition takes the request's conditions model and adds one whole-bill include
 * or exclude filter. It normalises the model's groups and child groups through AppUtilComponent,
 * merges the filters with EsPageQueryUtils.mergeGroups and may add an org restriction, then
 * returns the same model it changed. setExcludeFilterGroups and setIncluceFilterGroups append to a
 * list of groups owned by the caller and hand item-level selections to fillItemGroup. Filters
 * carry a BILL or BILL_ITEM field group index, which buildModel uses to split groups into main and
 * child groups.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillSearchTools {

  private static final Logger log = LoggerFactory.getLogger(BillSearchTools.class);

  private static final String SALES_BILL_ID_FIELD = "salesbillId";
  private static final String SALES_BILL_ITEM_ID_FIELD = "salesbillItemId";


  /**
   * Does nothing for a null or empty list. Entries with neither item includes nor item excludes
   * exclude a whole bill and are pooled into one not_in filter. Every other entry gets its own
   * group from fillItemGroup. Example: entry A (no item lists) and entry B (all items selected,
   * excludes [x]) add [[salesbillId not_in [A]], [salesbillId eq B, salesbillItemId not_in [x]]].
   */
  public static void setExcludeFilterGroups(List<Exclude> excludeList, List<List<SearchFilter>> outFilterGroups) {
    if(!CollectionUtils.isEmpty(excludeList)) {

      List<Exclude> collect = excludeList.stream()
          .filter(e -> CollectionUtils.isEmpty(e.getIncludes()) && CollectionUtils.isEmpty(e.getExcludes()))
          .collect(Collectors.toList());

      if(!CollectionUtils.isEmpty(collect)) {
        SearchFilter searchFilter = new SearchFilter(SALES_BILL_ID_FIELD,
                collect.stream().map(Exclude::getSalesbillId).collect(Collectors.toList()), Operator.not_in);
        searchFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
        outFilterGroups.add(Lists.newArrayList(searchFilter));
      }
      List<Exclude> partList = excludeList.stream()
              .filter(e -> !CollectionUtils.isEmpty(e.getIncludes()) || !CollectionUtils.isEmpty(e.getExcludes()))
              .collect(Collectors.toList());

      if(!CollectionUtils.isEmpty(partList)) {
        for(Exclude exclude : partList) {
          List<SearchFilter> group = Lists.newArrayList();
          // isAllSelect is passed as false so the group is pinned to this entry's bill id; a group
          // left empty is not added.
          fillItemGroup(false, group, exclude.getIsAllSelected(), exclude.getSalesbillId(), exclude.getIncludes(), exclude.getExcludes());
          if(!CollectionUtils.isEmpty(group)) {
            outFilterGroups.add(group);
          }

        }
      }

    }
  }

  /**
   * Works like setExcludeFilterGroups, except that whole-bill entries become one checkbox filter
   * on the bill id instead of not_in. includeList is streamed without a null check, so callers
   * must pass a list, which may be empty.
   */
  public static void setIncluceFilterGroups(List<Include> includeList, List<List<SearchFilter>> outFilterGroups) {
    List<Include> collect = includeList.stream()
            .filter(e -> CollectionUtils.isEmpty(e.getIncludes()) && CollectionUtils.isEmpty(e.getExcludes()))
            .collect(Collectors.toList());

    if(!CollectionUtils.isEmpty(collect)) {
      SearchFilter searchFilter = new SearchFilter(SALES_BILL_ID_FIELD,
              collect.stream().map(Include::getSalesbillId).collect(Collectors.toList()), Operator.checkbox);
      searchFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
      outFilterGroups.add(Lists.newArrayList(searchFilter));
    }
    List<Include> partList = includeList.stream()
            .filter(e -> !CollectionUtils.isEmpty(e.getIncludes()) || !CollectionUtils.isEmpty(e.getExcludes()))
            .collect(Collectors.toList());

    if(!CollectionUtils.isEmpty(partList)) {
      for(Include include : partList) {
        List<SearchFilter> group = Lists.newArrayList();
        fillItemGroup(false, group, include.getIsAllSelected(), include.getSalesbillId(), include.getIncludes(), include.getExcludes());
        if(!CollectionUtils.isEmpty(group)) {
          outFilterGroups.add(group);
        }

      }
    }
  }

  /**
   * 填充子档过滤条件
   * @param isAllSelect 主档是否全选
   * @param group 条件过滤器
   * @param isAll 子档是否全选
   * @param salesbillId 主档ID
   * @param includes 选中的子档ID
   * @param excludes 排除的子档ID
   */
  public static void fillItemGroup(boolean isAllSelect, List<SearchFilter> group, boolean isAll, String salesbillId, List<String> includes, List<String> excludes) {
    // With all items of the bill selected, the bill eq filter is added only when the bill list
    // itself is not all-selected, followed by a not_in over any excluded item ids. Example:
    // isAllSelect false, isAll true, bill B, excludes [x] gives [salesbillId eq B, salesbillItemId
    // not_in [x]].
    if(isAll) {
      if(!isAllSelect) {
        setSearchFilterLongValue(SALES_BILL_ID_FIELD, Lists.newArrayList(salesbillId),
                Operator.eq, group, FieldGroupIndex.BILL.value());
      }
      if(! CollectionUtils.isEmpty(excludes)) {
        setSearchFilterLongValue(SALES_BILL_ITEM_ID_FIELD, excludes,
                Operator.not_in, group, FieldGroupIndex.BILL_ITEM.value());
      }
    }else {
      // With only some items selected, nothing is added unless includes has ids, so the caller
      // sees an empty group; otherwise the bill is matched by eq and its items by checkbox.
      if(!CollectionUtils.isEmpty(includes)) {
        setSearchFilterLongValue(SALES_BILL_ID_FIELD, Lists.newArrayList(salesbillId),
                Operator.eq, group, FieldGroupIndex.BILL.value());
        setSearchFilterLongValue(SALES_BILL_ITEM_ID_FIELD, includes,
                Operator.checkbox, group, FieldGroupIndex.BILL_ITEM.value());
      }
    }
  }

  /**
   * Each filter made here is marked with the item field source and the given group index; the ids
   * stay strings.
   */
  private static void setSearchFilterLongValue(String fieldName, List<String> value, Operator operator, List<SearchFilter> group, int fieldGroupIndex) {
    SearchFilter searchFilter = new SearchFilter();
    searchFilter.setFieldName(fieldName);
    searchFilter.setFieldQueryType(operator);
    searchFilter.setVirtual(FieldSource.item.value());
    searchFilter.setValue(value);
    searchFilter.setFieldGroupIndex(fieldGroupIndex);
    group.add(searchFilter);
  }

  /**
   * Returns null when the request or its conditions are missing. Otherwise it changes and returns
   * the request's own conditions object.
   */
  public static BillSearchModel getSearchCondition(BillRequest billRequest, String role) {
    if(null == billRequest || null == billRequest.getConditions()) return null;
    BillSearchModel billSearchModel = billRequest.getConditions();
    // Any role other than the AR value, null included, maps to the purchaser role.
    billSearchModel.setUserRole(BusinessBillType.AR.getValue().equals(role) ? UserRole.SELLER.value() : UserRole.PURCHASER.value());
    List<SearchFilter>  searchFilters =  Lists.newArrayList();
    SearchFilter searchFilter = null;
    // At most one top-level filter is built. It is a checkbox over included bill ids when not all
    // bills are selected, or a not_in over excluded ids when all are. An empty list on either side
    // adds nothing.
    if (!billRequest.getIsAllSelected()) {
      List<Long> includes = billRequest.getIncludes();
      if (!CollectionUtils.isEmpty(includes)) {
        searchFilter = new SearchFilter();
        searchFilter.setFieldName(SALES_BILL_ID_FIELD);
        searchFilter.setValue(includes);
        searchFilter.setFieldQueryType(Operator.checkbox);
        searchFilter.setVirtual(FieldSource.main.value());
        searchFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
      }
    } else {
      List<Long> excludes = billRequest.getExcludes();
      if (!CollectionUtils.isEmpty(excludes)) {
        searchFilter = new SearchFilter();
        searchFilter.setFieldName(SALES_BILL_ID_FIELD);
        searchFilter.setValue(excludes);
        searchFilter.setFieldQueryType(Operator.not_in);
        searchFilter.setVirtual(FieldSource.main.value());
        searchFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
      }
    }
    if(searchFilter != null){
      searchFilters.add(searchFilter);
    }
    if(CollectionUtils.isNotEmpty(billSearchModel.getGroups())){
      AppUtilComponent.dealEmptyInSearchModel(billSearchModel.getGroups());
    }
    if(CollectionUtils.isNotEmpty(billSearchModel.getChildGroups())){
      AppUtilComponent.dealEmptyInSearchModel(billSearchModel.getChildGroups());
    }
    // The top-level filter list goes in as one extra group to merge with the model's groups.
    List<List<SearchFilter>> groups = EsPageQueryUtils.mergeGroups(billSearchModel.getGroups(),Arrays.asList(searchFilters));
    //根据账号权限设置额外过滤条件
    if(!CollectionUtils.isEmpty(billSearchModel.getSysOrgIdList())){
      // When org ids are present, an Integer-typed org filter is merged in as one more group on
      // top of the merged groups; otherwise the merged groups are stored as they are.
      SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(), billSearchModel.getSysOrgIdList(), Operator.checkbox);
      sysOrgIdFilter.setClazz(Integer.class);
      List<SearchFilter> authGroup = Lists.newArrayList();
      authGroup.add(sysOrgIdFilter);
      final List<List<SearchFilter>> finalgroups = EsPageQueryUtils.mergeGroups(groups,Arrays.asList(authGroup));
      billSearchModel.setGroups(finalgroups);
    }else{
      billSearchModel.setGroups(groups);
    }

    return billSearchModel;
  }

  /**
   * Deduplicates through a TreeSet keyed on salesbillId. TreeSet.add ignores later elements with
   * an equal key, so the first VO for each id wins and the output is ordered by id. Example: VOs
   * (2,a), (1,b), (2,c) give entities for (1,b) and (2,a).
   */
  public static List<OrdSalesbillEntity> convertVosToEntites(List<OrdSalesbillVO> salesbillVOList) {
    // 根据salesbillId去重
    List<OrdSalesbillVO> distinctSalesbillVOList = salesbillVOList.stream().collect(Collectors
            .collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(OrdSalesbillVO::getSalesbillId))), ArrayList::new));

    List<OrdSalesbillEntity> entityList = Lists.newArrayList();
    distinctSalesbillVOList.stream().forEach(m -> {
      OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
      BeanUtils.copyProperties(m, ordSalesbillEntity);
      entityList.add(ordSalesbillEntity);
    });
    return entityList;
  }


  /**
   * Wraps the value in a one-element list; sets neither a field group index nor a field source.
   */
  public static SearchFilter getSearchFilterList(String fieldName, Object value, Operator opt){
    SearchFilter searchFilter = new SearchFilter();
    searchFilter.setFieldName(fieldName);
    searchFilter.setFieldQueryType(opt);
    ArrayList<Object> values = new ArrayList<>(1);
    values.add(value);
    searchFilter.setValue(values);
    return searchFilter;
  }

  /**
   * 根据fieldGroupIndex将条件拆分为主档条件和子档条件
   * @param billSearchModel
   * @return
   */
  @Deprecated
  public static BillSearchModel buildModel(BillSearchModel billSearchModel) {
    // Filters with index 1 go to a child group and all others to a main group; null filters and
    // filters without an index are dropped. Empty halves are dropped, so main and child groups
    // keep no pairing by position. Example: [[a(0), "b,c"(1)], [d(1)]] gives groups [[a]] and
    // child groups [[b], [d]].
    List<List<SearchFilter>> groups = billSearchModel.getGroups();
    List<List<SearchFilter>> mainGroups = Lists.newArrayList();
    List<List<SearchFilter>> itemGroups = Lists.newArrayList();
    if(!CollectionUtils.isEmpty(groups)){
      for(int i=0;i<groups.size();i++){
        List<SearchFilter> data = groups.get(i);
        List<SearchFilter> mainData = Lists.newArrayList();
        List<SearchFilter> itemData = Lists.newArrayList();
        if(data.size()>0){
          for(SearchFilter searchFilter : data){
            if(null == searchFilter || null == searchFilter.getFieldGroupIndex()){
              continue;
            }
            if(searchFilter.getFieldGroupIndex().intValue() == 1){
              String fieldName = searchFilter.getFieldName();
              // The filter's own field name is cut at the first comma, so the caller's filter
              // object changes too.
              if(fieldName.contains(",")){
                searchFilter.setFieldName(fieldName.substring(0,fieldName.indexOf(",")));
                itemData.add(searchFilter);
              }else{
                itemData.add(searchFilter);
              }
            }else{
                mainData.add(searchFilter);
            }
          }
        }
        if(mainData.size() > 0){
          mainGroups.add(mainData);
        }
        if(itemData.size() > 0){
          itemGroups.add(itemData);
        }
      }
    }
    billSearchModel.setGroups(mainGroups);
    billSearchModel.setChildGroups(itemGroups);
    return billSearchModel;
  }

}
