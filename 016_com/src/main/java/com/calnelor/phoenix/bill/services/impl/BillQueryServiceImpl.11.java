package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillCountRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceResponse;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceResult;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
    private InvoiceSalesClient invoiceSalesClient;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    @Autowired
    private OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    EngineConfig engineConfig;

    @Autowired
    BizorderEndpointService bizorderEndpointService;

    /**
     * Rewrites invoice number/code filters into a salesbillItemId filter, in place, for each
     * group. This only happens when billForInvoice is "1". If the invoice service returns no item
     * ids, the original invoice filters stay in the group untouched.
     */
    private void transInvoiceFilter(List<List<SearchFilter>> groups,String billForInvoice,UserInfo userInfo){
        for (List<SearchFilter> group : groups) {
            List<SearchFilter> virtualFilters = Lists.newArrayList();
            for (Iterator iterator = group.iterator(); iterator.hasNext(); ) {
                SearchFilter filter = (SearchFilter) iterator.next();
                // The filter is collected only when its field is invoiceNo or invoiceCode and
                // billForInvoice equals "1". Any other billForInvoice value leaves every group
                // unchanged.
                if (Lists.newArrayList(BillFieldName.invoiceNo.value(), BillFieldName.invoiceCode.value()).contains(filter.getFieldName())
                        && Objects.equals("1",billForInvoice)) {
                    virtualFilters.add(filter);
                }
            }
            if (virtualFilters.size() > 0) {
                QuerySaleItemIdsByInvoiceRequest request = getRequestByFilters(virtualFilters);
                QuerySaleItemIdsByInvoiceResponse response = invoiceSalesClient.querySaleItemIdsByInvoice(request);
                List<Long> saleItemIds = null;
                if (Objects.nonNull(response) && Objects.nonNull(response.getResult())) {
                    List<Long> saleResultItemIds = ((QuerySaleItemIdsByInvoiceResult) response.getResult()).getSaleItemIds();
                    if (!CollectionUtils.isEmpty(saleResultItemIds)) {
                        // Null ids are dropped here because the ids are later used in an IN
                        // criteria and as filter values.
                        saleItemIds = saleResultItemIds.stream().filter(id -> null != id).collect(Collectors.toList());
                    }
                }
                if (!CollectionUtils.isEmpty(saleItemIds)) {
                    // 拆分后的明细需补充对应的根节点明细
                    if (userInfo != null && engineConfig.isEngineModelA(userInfo.getGroupId())) {
                        BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
                        BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
                        criteria.andTenantIdEqualTo(userInfo.getGroupId()).andActiveBizorderDetailIdIn(saleItemIds);
                        List<BizorderEndpointEntity> bizorderEndpointEntities = bizorderEndpointService.selectByExample(bizorderEndpointExample);
                        List<Long> rootItemIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getRootBizorderDetailId).collect(Collectors.toList());
                        saleItemIds.addAll(rootItemIds);
                        // The relation lookup runs on the expanded list, so root ids also map to
                        // their origin bill items.
                        List<OrdAutoSalesbillItemRalationEntity> autoSalesbillItemRalationEntities = selectByItemIds(saleItemIds);
                        if (!CollectionUtils.isEmpty(autoSalesbillItemRalationEntities)) {
                            List<Long> billItemIds = autoSalesbillItemRalationEntities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).collect(Collectors.toList());
                            saleItemIds.addAll(billItemIds);
                        }
                    }else {
                        List<OrdAutoSalesbillItemRalationEntity> autoSalesbillItemRalationEntities = selectByItemIds(saleItemIds);
                        if (!CollectionUtils.isEmpty(autoSalesbillItemRalationEntities)) {
                            List<Long> billItemIds = autoSalesbillItemRalationEntities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).collect(Collectors.toList());
                            saleItemIds.addAll(billItemIds);
                        }
                    }
                    // One shared filter holds all collected ids. These are the invoice items, the
                    // root items (model A only) and the origin bill items, possibly with
                    // duplicates.
                    SearchFilter searchFilter = new SearchFilter(BillFieldName.salesbillItemId.value(), saleItemIds, Operator.checkbox);
                    searchFilter.setVirtual(FieldSource.item.value());
                    for (SearchFilter virtualFilter : virtualFilters) {
                        // Each invoice filter is swapped at its own position, so the group keeps
                        // its size and order. With both number and code present, the group ends up
                        // holding the same item filter twice.
                        group.set(group.indexOf(virtualFilter),searchFilter);
                    }
                }
            }
        }
    }


    /**
     * Maps auto bill item ids to their relation rows, whose origin ids point back to the original
     * bill items. Callers pass only non-empty lists.
     */
    private List<OrdAutoSalesbillItemRalationEntity> selectByItemIds(List<Long> salesBillItemIds) {
        OrdAutoSalesbillItemRalationExample salesbillItemRalationExample = new OrdAutoSalesbillItemRalationExample();
        salesbillItemRalationExample.createCriteria().andAutoSalesBillItemIdIn(salesBillItemIds);
        return ordAutoSalesbillItemRalationDao.selectByExample(salesbillItemRalationExample);
    }

    /**
     * The outer group count and order are kept. A group with no item-sourced filters becomes an
     * empty list rather than being removed.
     */
    private List<List<SearchFilter>> getItemGroups(List<List<SearchFilter>> billGroups) {
        return billGroups.stream().map(group -> group.stream().filter(
                filter -> Objects.equals(FieldSource.item.value(), filter.getVirtual())).collect(Collectors.toList())).collect(Collectors.toList());
    }

    private List<List<SearchFilter>> getBillMainGroups(List<List<SearchFilter>> billGroups) {
        return billGroups.stream().map(group -> group.stream().filter(
                filter -> Objects.equals(FieldSource.main.value(), filter.getVirtual())).collect(Collectors.toList())).collect(Collectors.toList());
    }


    /**
     * Only the first filter of each name is used, and only its first value. A filter with an empty
     * value leaves that request field unset.
     */
    private QuerySaleItemIdsByInvoiceRequest getRequestByFilters(List<SearchFilter> virtualFilters) {
        QuerySaleItemIdsByInvoiceRequest request = new QuerySaleItemIdsByInvoiceRequest();
        Optional<SearchFilter> invoiceNoFilter = virtualFilters.stream().filter(filter -> Objects.equals(BillFieldName.invoiceNo.value(), filter.getFieldName())).findFirst();
        invoiceNoFilter.ifPresent(searchFilter -> {
            List<?> value = searchFilter.getValue();
            if (!CollectionUtils.isEmpty(value)) {
                request.setInvoiceNo(String.valueOf(value.get(0)));
            }
        });
        Optional<SearchFilter> invoiceCodeFilter = virtualFilters.stream().filter(filter -> Objects.equals(BillFieldName.invoiceCode.value(), filter.getFieldName())).findFirst();
        invoiceCodeFilter.ifPresent(searchFilter -> {
            List<?> value = searchFilter.getValue();
            if (!CollectionUtils.isEmpty(value)) {
                request.setInvoiceCode(String.valueOf(value.get(0)));
            }
        });
        return request;
    }
    /**
     * Always returns exactly one group, which may be empty. A single salesbillId takes precedence
     * over the salesbillIds list.
     */
    private List<List<SearchFilter>> getItemCustomGroups(BillSearchModel billSearchModel){
        List<List<SearchFilter>> customGroups = Lists.newArrayList();
        List<SearchFilter> group = Lists.newArrayList();
        customGroups.add(group);
        SearchFilter itemStatusFilter = null;
        if(Objects.nonNull(billSearchModel.getBillStatus())){
            SalesBillCatalog salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
           itemStatusFilter = getItemStatusFilter(salesBillCatalog, billSearchModel.getRequestSource(), billSearchModel.getBillForInvoice());
        }
        // The status filter is skipped when no bill status is given or when no filter is built for
        // that catalog.
        if(Objects.nonNull(itemStatusFilter)){
            group.add(itemStatusFilter);
        }
        if(Objects.nonNull(billSearchModel.getSalesbillId())){
            group.add(SearchFilter.getEqFilter(BillFieldName.salesbillId.value(),
                    Lists.newArrayList(billSearchModel.getSalesbillId())));
        }else if(!CollectionUtils.isEmpty(billSearchModel.getSalesbillIds())){
            group.add(new SearchFilter(BillFieldName.salesbillId.value(),billSearchModel.getSalesbillIds(), Operator.checkbox));
        }
        if(!CollectionUtils.isEmpty(billSearchModel.getOrigins())){
            group.add(new SearchFilter(BillFieldName.origin.value(), billSearchModel.getOrigins(), Operator.checkbox));
        }
        return customGroups;
    }

    /**
     * These are the field types accepted as time fields by getTimeField.
     */
    private static final String[] TIME_FIELD_TYPE = new String[]{"d","m","t"};

    /**
     * Returns fieldName -> fieldType for extension fields of group index 0 that support range
     * queries and have one of the time types. The "ext" test is a substring match on the field
     * name.
     */
    public Map<String, String> getTimeField(String objType, Long groupId) {
        HashMap<String, String> fieldMap = Maps.newHashMap();
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), objType);
        Set<Map.Entry<String, MsBusinessObjMetadataBean>> entries = map.entrySet();
        for (Map.Entry<String, MsBusinessObjMetadataBean> entry : entries) {
            MsBusinessObjMetadataBean entryValue = entry.getValue();
            if (entryValue.getFieldName().contains("ext")
                    && entryValue.getFieldGroupIndex() == 0
                    && entryValue.getFieldQueryType().contains(Operator.range.name())
                    && Arrays.asList(TIME_FIELD_TYPE).contains(entryValue.getFieldType())) {
                fieldMap.put(entryValue.getFieldName(), entryValue.getFieldType());
            }
        }
        return fieldMap;
    }

    @Override
    @ReceiptAdapter
    public TargetBillNoResponse queryTargetBillNo(TargetBillNoRequest targetBillNoRequest) {
        TargetBillNoResponse targetBillNoResponse = new TargetBillNoResponse();
        // The bill id must be non-empty and numeric. A non-numeric id makes Long.parseLong throw
        // NumberFormatException instead of returning a failure response.
        if (Objects.isNull(targetBillNoRequest) || CommonTools.isEmpty(targetBillNoRequest.getBillId())) {
            targetBillNoResponse.setCode(Response.Fail);
            targetBillNoResponse.setMessage("参数传递有误.");
        } else {
            OrdSalesbillSourceRelExample sourceRelExample = new OrdSalesbillSourceRelExample();
            sourceRelExample.createCriteria().andSourceSalesbillIdEqualTo(Long.parseLong(targetBillNoRequest.getBillId())).andRelTypeEqualTo(12).andRelStatusEqualTo(1);
            List<Long> targetSalesBillIdList = ordSalesbillSourceRelDao.selectByExample(sourceRelExample).stream()
                    .map(OrdSalesbillSourceRelEntity::getTargetSalesbillId).distinct().collect(Collectors.toList());
            List<String> targetBillNo;
            if (CollectionUtils.isEmpty(targetSalesBillIdList)) {
                targetBillNo = Lists.newArrayList();
            } else {
                // The group id is passed only when the current user has a positive one; otherwise
                // null is passed.
                targetBillNo = bizOrderDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdIn(targetSalesBillIdList),
                                        Lists.newArrayList("salesbill_no"),
                        Optional.ofNullable(userInfoHolder.get())
                                .map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null))
                        .stream()
                        .map(OrdSalesbillEntity::getSalesbillNo)
                        .collect(Collectors.toList());
            }
            targetBillNoResponse.setCode(Response.OK);
            logger.info("queryTargetBillNo targetBillNo {}", JsonUtils.writeObjectToFastJson(targetBillNo));
            targetBillNoResponse.setBillNoList(targetBillNo);
            // 查询结果是空
            if (Objects.isNull(targetBillNo)) {
                targetBillNoResponse.setMessage("未查询到结果.");
            } else {
                targetBillNoResponse.setMessage("查询成功.");
            }
            return targetBillNoResponse;
        }
        return targetBillNoResponse;
    }


    /**
     * Two hops: auto bill ids -> their item ids -> original bill ids. Null or empty input, or auto
     * bills with no items, yield an empty list.
     */
    @Override
    public List<Long> queryOriginalBillIdByAutoBillId(List<Long> autoBillIds) {
        if (Objects.isNull(autoBillIds) || CollectionUtils.isEmpty(autoBillIds)) {
            return Collections.emptyList();
        }
        //autoBill id-> item id
        List<Long> autoItemIdList = ordAutoSalesBillItemBatchDao.queryAutoBillItemId(autoBillIds);
        if (!CollectionUtils.isEmpty(autoItemIdList)) {
            //item id -> origin bill id
            List<Long> resultBillIdList = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByItemId(autoItemIdList);
            return resultBillIdList;
        }
        return Collections.emptyList();
    }

    /**
     * Returns source bill id -> comma-joined distinct target bill numbers. Only targets in the
     * given seller group are included, so a source whose targets are all outside it maps to "".
     */
    @Override
    public Map<Long, String> queryTagertBillIdById(List<Long> sourceBillIds, Long groupId) {
        if (CollectionUtils.isEmpty(sourceBillIds)) {
            return Maps.newHashMap();
        }
        List<OrdSalesbillSourceRelEntity> sourceRels = ordSalesbillSourceRelDaoExt.queryDistinctBySourceBillIds(sourceBillIds);
        if (CollectionUtils.isEmpty(sourceRels)) {
            return Maps.newHashMap();
        }
        List<Long> targertIds = sourceRels.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillId).collect(Collectors.toList());

        // Collectors.toMap throws on a duplicate salesbill_id and on a null salesbill_no, so each
        // target row must be unique with a number.
        Map<Long, String> tagertBillMap = bizOrderDataService.selectFieldsByCondition(
                        criteria -> criteria.andSalesbillIdIn(targertIds).andSellerGroupIdEqualTo(groupId),
                        Lists.newArrayList("salesbill_id", "salesbill_no"), groupId)
                .stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, OrdSalesbillEntity::getSalesbillNo));

        // orign billid => tagertBillNo
        Map<Long, String> orignBillToTagertBillMap = new HashMap<>();
        Map<Long, List<Long>> sourceToTargetMap = sourceRels
                .stream()
                .collect(Collectors.groupingBy(
                        OrdSalesbillSourceRelEntity::getSourceSalesbillId,
                        Collectors.mapping(OrdSalesbillSourceRelEntity::getTargetSalesbillId, Collectors.toList())
                ));
        for (Map.Entry<Long, List<Long>> relation : sourceToTargetMap.entrySet()) {
            Long sourceBillId = relation.getKey();
            // The set removes repeated numbers, but its order is unspecified. For example, targets
            // numbered "A" and "B" may join as "A,B" or "B,A".
            Set<String> settlementNos = new HashSet<>();
            relation.getValue().forEach(targetBillId -> {
                if (tagertBillMap.get(targetBillId) != null) {
                    settlementNos.add(tagertBillMap.get(targetBillId));
                }
            });
            orignBillToTagertBillMap.put(sourceBillId, String.join(",", settlementNos));
        }
        return orignBillToTagertBillMap;
    }

    /**
     * Counts in-use bills per (origin invoice number, origin invoice code) and writes each count
     * back onto the request's own entries.
     */
    @Override
    @ReceiptAdapter(adapterName = "receiptCountBillInvoice")
    public Response<List<BillCountRequest.BlueInvoiceInfo>> countBillInvoice(BillCountRequest request) {
        Long tenantId = request.getTenantId();
        List<Integer> statusList = request.getStatusList();
        // The tenant and at least one invoice entry are required. Every entry must also carry an
        // invoice number; a single blank one fails the whole request.
        if (Objects.isNull(tenantId) || CollectionUtils.isEmpty(request.getBlueInvoiceInfoList())) {
            return Response.from(Response.Fail, "请确认租户主键和发票号码条件是否正确!", null);
        }
        for (BillCountRequest.BlueInvoiceInfo blueInvoiceInfo : request.getBlueInvoiceInfoList()) {
            if (StringUtils.isEmpty(blueInvoiceInfo.getOriginInvoiceNo())) {
                return Response.from(Response.Fail, "请确认发票号码条件是否正确!", null);
            }
        }
        // The query filters by invoice number only. The code is matched afterwards in the grouping
        // key, so the same number under different codes is counted separately.
        List<String> invoiceNOs = request
                        .getBlueInvoiceInfoList()
                        .stream()
                        .map(it -> it.getOriginInvoiceNo())
                        .distinct()
                        .collect(Collectors.toList());

        logger.info("new-count-tenant:{}", tenantId);
        long start = System.currentTimeMillis();
        Map<Tuple2<String, String>, Long> originInvoiceMap = bizOrderDataService.selectFieldsByCondition(
                        criteria -> {
                          criteria.andSellerGroupIdEqualTo(tenantId)
                                .andOriginInvoiceNoIn(invoiceNOs)
                                .andUsingStatusEqualTo(UsingStatus.USING.value());
                                // An empty or missing status list means bills of any status are
                                // counted.
                                if (CollectionUtils.isNotEmpty(statusList)){
                                    criteria.andStatusIn(statusList);
                                }

                        },
                        Lists.newArrayList("salesbill_id", "origin_invoice_no", "origin_invoice_code"), tenantId)
                .stream()
                .collect(Collectors.groupingBy(
                        r -> Tuple.of(r.getOriginInvoiceNo(),nullToEmptyStr(r.getOriginInvoiceCode())),
                        Collectors.counting())
                );

        // Entries keep their request order. Unmatched entries get 0, and repeated entries each get
        // the same count.
        List<BillCountRequest.BlueInvoiceInfo> results = request
                        .getBlueInvoiceInfoList()
                        .stream()
                        .peek(blueInvoiceInfo -> blueInvoiceInfo.setCount(originInvoiceMap.getOrDefault(Tuple.of(blueInvoiceInfo.getOriginInvoiceNo(), nullToEmptyStr(blueInvoiceInfo.getOriginInvoiceCode())), 0L).intValue()))
                        .collect(Collectors.toList());
        long end = System.currentTimeMillis();
        logger.info("new-count-time:{}", (end - start));

        return Response.from(Response.OK, "统计成功!", results);
    }

    /**
     * Treats null and "" as the same code, so both sides of the tuple key compare equal.
     */
    private static String nullToEmptyStr(String it){
        return StringUtils.isEmpty(it) ? "" : it;
    }

}
