package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmUserCacheManager;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private LocalCasmUserCacheManager casmUserCacheManager;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    BizorderEndpointService bizorderEndpointService;


    /**
     * 获取动态权限组
     */
    @Override
    public List<List<SearchFilter>> getAuthorizationGroups(BillSearchModel billSearchModel) {
        // Only APP requests get permission groups. Every other source gets an empty list, so no
        // dynamic permission filter comes from here.
        if (!Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())) {
            return Lists.newArrayList();
        }

        // The org IDs are matched as Integer values. The company ID filters below use Long.
        SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(), billSearchModel.getSysOrgIdList(), Operator.checkbox);
        sysOrgIdFilter.setClazz(Integer.class);
        // 用户本方
        String userSide = BusinessBillType.AR.getValue();
        // 他方
        String otherSide = BusinessBillType.AP.getValue();
        // 他方税号
        String otherSideTaxNo = BillFieldName.purchaserTaxNo.value();
        // These defaults apply to the seller role: the user's company is the seller and the other
        // party is identified by purchaser tax number. In both roles othreTaxNo names the same
        // field as otherSideTaxNo.
        String userCompanyId = BillFieldName.sellerId.value();
        String othreTaxNo = BillFieldName.purchaserTaxNo.value();

        // For a purchaser the sides swap. The user's own bills are AP, the other party's are AR,
        // and the seller tax number and purchaserId fields are used instead.
        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            userSide = BusinessBillType.AP.getValue();
            otherSide = BusinessBillType.AR.getValue();
            otherSideTaxNo = BillFieldName.sellerTaxNo.value();
            userCompanyId = BillFieldName.purchaserId.value();
            othreTaxNo = BillFieldName.sellerTaxNo.value();
        }

        // 根据上传方构建过滤条件组
        List<List<SearchFilter>> groups = Lists.newArrayList();


        // If the upload side matches the user's side, only the user's own bills are searched. If
        // it matches the other side, only the other side's cooperative bills are searched. Any
        // other value, including null, produces both groups.
        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            // 1:本方,则查询本方的订单
            List<SearchFilter> group1 = Lists.newArrayList();
            group1.add(sysOrgIdFilter);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            if (!CollectionUtils.isEmpty(billSearchModel.getExtensionSearchFilter())) {
                group1.addAll(billSearchModel.getExtensionSearchFilter());
            }


            if (!CollectionUtils.isEmpty(billSearchModel.getExternalCompanyTaxNumList())) {
                SearchFilter taxNoFilter = new SearchFilter(othreTaxNo, billSearchModel.getExternalCompanyTaxNumList(), Operator.checkbox);
                taxNoFilter.setClazz(String.class);
                group1.add(taxNoFilter);
            }
            groups.add(group1);

            // userSide is AR only for non-purchaser roles. At this point groups holds just group1,
            // so only that group gets the CASM restriction.
            if (StringUtils.equals(BusinessBillType.AR.getValue(), userSide)) {
                //本方的查询
                this.dealWithUserCasmRelations(groups);
            }
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {
            // 2:他方,则查询他方的合作订单
            List<SearchFilter> group2 = Lists.newArrayList();

            SearchFilter userCompanyIdFilter = new SearchFilter(userCompanyId, billSearchModel.getCompanyIdList(), Operator.checkbox);
            userCompanyIdFilter.setClazz(Long.class);

            group2.add(userCompanyIdFilter);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));

            if (!CollectionUtils.isEmpty(billSearchModel.getExternalCompanyTaxNumList())) {
                SearchFilter taxNoFilter = new SearchFilter(othreTaxNo, billSearchModel.getExternalCompanyTaxNumList(), Operator.checkbox);
                taxNoFilter.setClazz(String.class);
                group2.add(taxNoFilter);
            }

            groups.add(group2);
        } else {
            // 3:不区分上传方,则按照纳税人识别号和用户归属公司id进行查询
            // 3.1、归属企业订单
            List<SearchFilter> group1 = Lists.newArrayList();
            group1.add(sysOrgIdFilter);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            groups.add(group1);
            // 3.2、合作订单
            List<SearchFilter> group2 = Lists.newArrayList();
            // 他方税号过滤条件
            group2.add(new SearchFilter(otherSideTaxNo, billSearchModel.getTaxNoList(), Operator.checkbox));
            // 归属公司id过滤条件
            SearchFilter userCompanyIdFilter = new SearchFilter(userCompanyId, billSearchModel.getCompanyIdList(), Operator.checkbox);
            userCompanyIdFilter.setClazz(Long.class);
            group2.add(userCompanyIdFilter);
            // 他方订单
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            // 合作订单
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }

        return groups;
    }

    /**
     * Nothing is added when no user is bound or the user has no CASM relations. Otherwise the same
     * filter instance is appended to every existing group, or becomes a new group of its own when
     * the list is empty.
     */
    public void dealWithUserCasmRelations(List<List<SearchFilter>> searchGroupList) {
        UserInfo userInfo = userInfoHolder.get();
        if (Objects.nonNull(userInfo)) {
            Long groupId = userInfo.getGroupId();
            Long userId = userInfo.getUserId();

            List<String> list = casmUserCacheManager.getCasRelationsListByUserId(userId, groupId);
            if (CollectionUtils.isNotEmpty(list)) {
                SearchFilter searchFilter = new SearchFilter("purchaserNo", list, Operator.checkbox);
                if (CollectionUtils.isEmpty(searchGroupList)) {
                    searchGroupList.add(Lists.newArrayList(searchFilter));
                } else {
                    for (List<SearchFilter> requestFieldGroup : searchGroupList) {
                        requestFieldGroup.add(searchFilter);
                    }
                }
            }
        }

    }

    /**
     * 获取订单有效/作废的搜索条件
     *
     * @param requestSource 请求来源，is_active为1表示订单有效，为0表示订单作废
     * @return 订单有效/作废状态的搜索条件
     */
    private List<SearchFilter> getActiveFilter(String requestSource) {
        // Original-view queries filter on generation 0 instead of the is_active flag. Such queries
        // therefore also return inactive bills of generation 0.
        if (RequestSource.ORIGINAL_VIEW.value().equals(requestSource)) {
            // 原始订单查询用generation字段过滤
            return Lists.newArrayList(SearchFilter.getEqFilter(BillFieldName.generation.value(), Lists.newArrayList("0")));
        } else {
            // is_active为1表示订单有效，为0表示订单作废
            return Lists.newArrayList(SearchFilter.getEqFilter(BillFieldName.active.value(), Lists.newArrayList("1")));
        }
    }

    /**
     * 根据订单分类枚举构建对应订单状态的搜索条件
     *
     * @param salesBillCatalog 订单分类枚举
     * @return 订单状态的搜索条件
     */
    private SearchFilter getStatusFilter(SalesBillCatalog salesBillCatalog, String requestSource) {
        // Catalogs not listed in the switch return null, so callers must handle a missing status
        // filter.
        SearchFilter statusFilter = new SearchFilter();
        statusFilter.setFieldName(BillFieldName.bill_status.value());
        statusFilter.setFieldQueryType(Operator.checkbox);

        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE:
            case PENDING_MAKE_INVOICE:
            case CONFIRMING:
            case CHANGING:
            case OPPOSITE_CONFIRMING:
            case ALREADY_MAKE:
            case JSED:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    // 开放平台的查询条件中需要包含已删除的订单
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value()));
                } else {
                    // 其他来源不包含已删除的订单
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case ABANDONED:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    // 开放平台的查询条件中需要包含已删除的订单
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value(), SalesBillStatus.DELETED.value()));
                } else {
                    // 其他来源不包含已删除的订单
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value()));
                }
                break;
            case ALL:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    // 开放平台的查询条件中需要包含已删除的订单
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value(), SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value()));
                } else {
                    // 其他来源不包含已删除的订单
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value(), SalesBillStatus.NORMAL.value()));
                }
                break;
            default:
                return null;
        }
        return statusFilter;
    }

    /**
     * 根据订单分类枚举构建confirm_flag字段的搜索条件
     *
     * @param salesBillCatalog      订单分类枚举
     * @param confirmFlagPropertyName confirm_flag字段名
     * @return confirm_flag状态的搜索条件
     */
    private SearchFilter getConfirmFlagFilter(SalesBillCatalog salesBillCatalog, String confirmFlagPropertyName) {
        SearchFilter confirmFlagFilter = new SearchFilter();
        confirmFlagFilter.setFieldName(confirmFlagPropertyName);
        confirmFlagFilter.setFieldQueryType(Operator.checkbox);

        // PENDING_MAKE_INVOICE shares the WAITING_MAKE_INVOICE flag. ALREADY_MAKE accepts both the
        // waiting and already-made flags. ALL switches to not_in and only excludes NO_EFFECT.
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE:
            case PENDING_MAKE_INVOICE:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.WAITING_MAKE_INVOICE.value()));
                break;
            case CONFIRMING:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.CONFIRMING.value()));
                break;
            case CHANGING:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.CHANGING.value()));
                break;
            case OPPOSITE_CONFIRMING:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.OPPOSITE_CONFIRMING.value()));
                break;
            case ALREADY_MAKE:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.WAITING_MAKE_INVOICE.value(), SalesBillCatalog.ALREADY_MAKE.value()));
                break;
            case JSED:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.JSED.value()));
                break;
            case ABANDONED:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.ABANDONED.value()));
                break;
            case ALL:
                confirmFlagFilter.setFieldQueryType(Operator.not_in);
                // 排除已失效的订单
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.NO_EFFECT.value()));
                break;
            default:
                return null;
        }
        return confirmFlagFilter;
    }

    /**
     * 根据订单分类枚举和使用状态构建订单条目状态搜索条件
     *
     * @param salesBillCatalog 订单分类枚举
     * @param usingStatus      使用状态
     * @return 订单条目状态的搜索条件
     */
    private SearchFilter getItemStatusFilter(SalesBillCatalog salesBillCatalog, String requestSource, String usingStatus) {
        SearchFilter itemStatusFilter = new SearchFilter();
        itemStatusFilter.setFieldQueryType(Operator.checkbox);
        itemStatusFilter.setFieldName(BillFieldName.item_status.value());

        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    // 开放平台的查询条件中需要包含已删除的订单条目
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value(), BillItemStatus.DELETED.value()));
                } else {
                    // 其他来源不包含已删除的订单条目
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value()));
                }
                break;
            case PENDING_MAKE_INVOICE:
                // usingStatus is compared with the string form of the USING value. A null or
                // unrecognised status falls to the pre-invoiced-only branch.
                if (UsingStatus.USING.value().toString().equals(usingStatus)) {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.INVOICED.value()));
                } else {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value()));
                }
                break;
            case ALREADY_MAKE:
                // When in use, any item that is not deleted qualifies. Otherwise only invoiced
                // items qualify.
                if (!UsingStatus.USING.value().toString().equals(usingStatus)) {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.INVOICED.value()));
                } else {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
            case JSED:
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.INVOICED.value()));
                break;
            default:
                // This branch covers CONFIRMING, CHANGING, OPPOSITE_CONFIRMING, ABANDONED, ALL and
                // any other catalog. For OPEN requests it sets no value, so the check below
                // returns null.
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    // 非开放平台来源排除已删除的订单条目
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
        }

        // A filter with no values is returned as null rather than as an empty filter.
        if (CollectionUtils.isEmpty(itemStatusFilter.getValue())) {
            itemStatusFilter = null;
        }

        return itemStatusFilter;
    }

    /**
     * 构建查询条件中订单的bill.xxx相关的过滤条件组
     * @param billSearchModel 搜索条件对象
     */
    private List<List<SearchFilter>> buildBillMainGroups(BillSearchModel billSearchModel) {
        // 自定义查询条件
        List<List<SearchFilter>> newGroups = this.getCustomGroups(billSearchModel);
        // Only the bill-main groups are taken from the request groups. They are merged after the
        // custom groups.
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        if (!CollectionUtils.isEmpty(groups)) {
            // 取订单主表相关的过滤条件组
            groups = this.getBillMainGroups(groups);
        }
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, groups);

        return newGroups;
    }

    /**
     * 将各过滤组中的发票代码/发票号码条件转换为订单ID条件:
     * 按发票查出关联的订单ID，作为salesbillId过滤条件加入该组，查不到时以0占位
     * @param filterGroups group
     * @param billForInvoice 0 未使用 1使用
     * @param userInfo userInfo
     * @param sellerGroupId sellerGroupId
     */
    private void filterBillIdsByGroup(List<List<SearchFilter>> filterGroups, String billForInvoice, UserInfo userInfo, Long sellerGroupId) {
        Sets.newHashSet();
        if(!CollectionUtils.isEmpty(filterGroups)){
            for(List<SearchFilter> searchFilters : filterGroups){
                // Only the first value of an invoice code or number filter is read. That filter
                // must carry at least one value, or get(0) throws. If a group has several such
                // filters, the last one wins.
                String invoiceCode = "";
                String invoiceNo = "";
                // Removal must go through the iterator, including inside alterTaxInvoiceSource.
                // Removing from the list directly would throw ConcurrentModificationException.
                for(Iterator<SearchFilter> iterator = searchFilters.iterator(); iterator.hasNext();) {
                    SearchFilter searchFilter = iterator.next();
                    if (BillFieldName.invoiceCode.value().equalsIgnoreCase(searchFilter.getFieldName())) {
                        invoiceCode = NullableUtil.toStringValue(searchFilter.getValue().get(0), "");
                        iterator.remove();
                    }
                    if (BillFieldName.invoiceNo.value().equalsIgnoreCase(searchFilter.getFieldName())) {
                        invoiceNo = NullableUtil.toStringValue(searchFilter.getValue().get(0), "");
                        iterator.remove();
                    }
                    if (BillFieldName.taxInvoiceSource.value().equalsIgnoreCase(searchFilter.getFieldName())) {
                        alterTaxInvoiceSource(searchFilter, iterator);
                    }
                }
                if (StringUtils.isNotBlank(invoiceCode) || StringUtils.isNotBlank(invoiceNo)) {
                    List<Long> salesBillIds = new ArrayList<>();
                    List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = new ArrayList<>();
                    List<OrdNotusingBillAndInvoiceRelationsEntity> notusingBillAndInvoiceRelationsEntities = new ArrayList<>();
                    // "1" searches the matched-invoice relations limited to sellerGroupId. "0"
                    // searches the not-using relations. Any other value, including null, searches
                    // both and concatenates the IDs.
                    if("1".equals(billForInvoice)){
                        matchedInvoiceEntities = this.selectByInvoiceCodeNo(invoiceCode, invoiceNo, sellerGroupId);
                    }else if("0".equals(billForInvoice)){
                        // This call goes through the injected bean rather than this, so behaviour
                        // added by the Spring proxy applies to it.
                        notusingBillAndInvoiceRelationsEntities = billQueryService.selectNotUsingRelationsByInvoiceCodeNo(invoiceCode, invoiceNo);
                    }else{
                        // 同时查询两种关联
                        matchedInvoiceEntities = this.selectByInvoiceCodeNo(invoiceCode, invoiceNo, sellerGroupId);
                        notusingBillAndInvoiceRelationsEntities = billQueryService.selectNotUsingRelationsByInvoiceCodeNo(invoiceCode, invoiceNo);
                    }
                    if(!CollectionUtils.isEmpty(matchedInvoiceEntities)){
                        salesBillIds.addAll(matchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toList()));
                    }

                    if(!CollectionUtils.isEmpty(notusingBillAndInvoiceRelationsEntities)){
                        salesBillIds.addAll(notusingBillAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList()));
                    }
                    // For engine model A, the root bizorder IDs of the active bizorders found are
                    // appended. The list is not de-duplicated, so an ID can appear twice.
                    if (CollectionUtils.isNotEmpty(salesBillIds) && userInfo != null && UtilsKt.isEngineModelA(userInfo.getGroupId(), salesBillIds)) {
                        // 追加对应的根订单ID
                        BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
                        BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
                        criteria.andTenantIdEqualTo(userInfo.getGroupId()).andActiveBizorderIdIn(salesBillIds);
                        List<BizorderEndpointEntity> bizorderEndpointEntities = bizorderEndpointService.selectByExample(bizorderEndpointExample);
                        List<Long> rootBillIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getRootBizorderId).collect(Collectors.toList());
                        salesBillIds.addAll(rootBillIds);
                    }
                    // When no bill matches the invoice, 0 is used so the salesbillId filter still
                    // has a value. The invoice condition is never silently dropped from the group.
                    if (CollectionUtils.isEmpty(salesBillIds)) {
                        salesBillIds.add(0L);
                    }
                    SearchFilter searchFilter = new SearchFilter(BillFieldName.salesbillId.value(), salesBillIds, Operator.checkbox);
                    // The salesbillId filter replaces the removed invoice filters and is tagged as
                    // a bill-level field.
                    searchFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
                    searchFilters.add(searchFilter);
                }
            }
        }
    }


    /**
     * 值中含空串时改为对其余来源的not_in过滤，无剩余来源时移除该过滤器
     * @param searchFilter 过滤器
     * @param iterator 迭代器
     */
    public void alterTaxInvoiceSource(SearchFilter searchFilter, Iterator<SearchFilter> iterator ){
        // This only applies when the value list contains the empty string, and remain can never
        // keep "". For example, ["", "QD"] leaves remain = ["SK"] and becomes not_in SK. ["",
        // "QD", "SK"] leaves remain empty, so the filter is removed through the caller's iterator,
        // which must currently point at this filter. A list without "" is left unchanged.
        if(searchFilter.getValue().stream().anyMatch(it->"".equals(it))){
            List<String> remain = Lists.newArrayList(TaxInvoiceSource.QD.getValue(), TaxInvoiceSource.SK.getValue(), "");
            remain.removeAll(searchFilter.getValue());
            if(remain.isEmpty()){
                iterator.remove();
            }
            searchFilter.setValue(remain);
            searchFilter.setFieldQueryType(Operator.not_in);
        }
    }
    /**
     * 构建查询条件中订单条目的bill_items.xxx相关的过滤条件组
     *
     * @param billSearchModel 搜索条件对象
     */
    private List<List<SearchFilter>> buildBillItemGroups(BillSearchModel billSearchModel) {
        // 自定义查询条件
        List<List<SearchFilter>> newGroups = this.getItemCustomGroups(billSearchModel);
        List<List<SearchFilter>> itemGroups = billSearchModel.getChildGroups();
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        if (!CollectionUtils.isEmpty(groups)) {
            // Any failure of the invoice conversion is rethrown as a RuntimeException with a fixed
            // message, and the caught exception is not chained.
            try {
                // 发票条件转换为salesbillItemIds的查询
                transInvoiceFilter(groups, billSearchModel.getBillForInvoice(), billSearchModel.getUserInfo());
            } catch (Exception e) {
                throw new RuntimeException("发票条件转换salesbillItemId查询失败");
            }
            // The invoice conversion runs on the request groups before the item-related groups are
            // extracted from them.
            groups = this.getItemGroups(groups);
        }
        // Merge order is custom item groups, then child groups, then item groups taken from the
        // request groups.
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, itemGroups);
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, groups);
        return newGroups;
    }
}
