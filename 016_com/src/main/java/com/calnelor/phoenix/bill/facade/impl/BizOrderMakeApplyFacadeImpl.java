/*
 * Serves invoice make-apply records in four ways: it counts and pages them from the Elasticsearch
 * indexes listed for "ord_order_make_apply", attaches their linked sales bills and bill items,
 * rejects them, and gathers pre-invoice ids so they can be applied for again. The count, page and
 * all-selected re-apply paths first call getAuthorizationGroups for the current user from
 * userInfoHolder, and they return its failure Response unchanged when the user has no orgs. Reject
 * and re-apply look up apply ids in the relation service to get sales bill ids, then load the
 * bills through queryService. Reject writes bill changes and history rows through updateService
 * before it touches the apply status.
 */
package com.calnelor.phoenix.bill.facade.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ApplyResult;
import com.calnelor.phoenix.bill.client.model.ApplyVo;
import com.calnelor.phoenix.bill.client.model.OrderApplyRequest;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.facade.BizOrderMakeApplyFacade;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BizOrderRejectRequest;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.OrderApplyRelationService;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderUpdateService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.invoice.client.model.PreInvoiceSearchRequest;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.Aggregation;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.metrics.ParsedValueCount;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 类描述:订单管理实现类
 *
 */
@Service
@AllArgsConstructor
@Slf4j
public class BizOrderMakeApplyFacadeImpl implements BizOrderMakeApplyFacade {

    /**
     * elasticsearch 操作类
     */
    private final BaseElasticExtService baseElasticExtService;

    /**
     * Turns sales bill entities and item entities into the OrderVO and OrderDetailVO trees
     * returned in ApplyVo.bizOrderList.
     */
    private final OrderMapper orderMapper;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final OrderApplyService orderApplyService;

    /**
     * Supplies the ids for new history rows and the fresh importBatchNo used when a rejected bill
     * is to be made again.
     */
    private final IDGenerator idGenerator;

    private final UserCenterService userCenterService;

    private final SellerPreInvoiceClient sellerPreInvoiceClient;

    private final OrderApplyRelationService orderApplyRelationService;

    private final BizorderQueryService queryService;

    private final BizorderUpdateService updateService;

    /**
     * Counts the applies the user may see: the org filter from getAuthorizationGroups is added to
     * the caller's search model, and then a single value-count aggregation named "status" on field
     * "status" is run.
     */
    @Override
    public Response issueRequestCount(SearchModel searchModel) {
        UserInfo userInfo = userInfoHolder.get();
        Response<List<List<SearchFilter>>> response = getAuthorizationGroups(userInfo);
        if (response.getCode() != Response.OK) {
            return response;
        }
        searchModel.setAuthorizationGroups(response.getResult());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("status", "status");
        Long count = aggregation(searchModel, paramMap);
        return Response.ok("统计成功",count);
    }

    /**
     * Builds a count-only query with size 0, so the search returns only aggregation results. Each
     * map entry adds a value-count aggregation named by its key on the field named by its value.
     * Only the aggregation named "status" is read back, so the map must contain that key. Extra
     * entries are computed but dropped. Documents with no value in the counted field are not
     * counted.
     */
    public Long aggregation(SearchModel searchModel, Map<String, String> keyFieldMap) {
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getCountQueryEs7(searchModel);
        searchSourceBuilder.size(0);
        keyFieldMap.entrySet().forEach(r -> searchSourceBuilder.aggregation(
                AggregationBuilders.count(r.getKey()).field(r.getValue())));
        List<String> indexList = baseElasticExtService.getMultiIndexList("ord_order_make_apply",null,null,null,true);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
        Map<String, Aggregation> aggMap = searchResponse.getAggregations().asMap();
        ParsedValueCount count = (ParsedValueCount)aggMap.get("status");
        return count.getValue();
    }

    /**
     * Returns one page of applies for the user, each with its linked normal-status sales bills and
     * their live items, wrapped in an ApplyResult with the search's total hit count.
     */
    @Override
    public Response issueRquestQuery(SearchModel searchModel, String orderFlag) {
        UserInfo userInfo = userInfoHolder.get();
        // Without a sort field, results are sorted on createTime with sort value "1", so paging
        // stays ordered.
        if (Objects.isNull(searchModel.getSort()) || Objects.isNull(searchModel.getSort().getFieldName())) {
            SearchSort sort = new SearchSort();
            sort.setFieldName("createTime");
            sort.setSort("1");
            searchModel.setSort(sort);
        }
        Response<List<List<SearchFilter>>> response = getAuthorizationGroups(userInfo);
        if (response.getCode() != Response.OK) {
            return response;
        }
        searchModel.setAuthorizationGroups(response.getResult());
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel,null);
        List<String> indexList = baseElasticExtService.getMultiIndexList("ord_order_make_apply",null,null,null,true);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
        SearchHit[] hits = searchResponse.getHits().getHits();
        // total is the full hit count across all pages, not the size of this page. It is returned
        // even when this page has no hits.
        long total = searchResponse.getHits().getTotalHits().value;
        List<OrdOrderMakeApplyEntity> res = Stream.of(hits).filter(Objects::nonNull).map(hit -> JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdOrderMakeApplyEntity.class)).collect(Collectors.toList());
        List<ApplyVo> applyVoList = new ArrayList<>();
        if (CollectionUtils.isEmpty(res)) {
            return Response.ok("查询成功", ApplyResult.builder().total(total).list(applyVoList).build());
        }
        List<Long> makeApplyIdList = res.stream().map(BaseEntity::getId).distinct().collect(Collectors.toList());
        List<OrdOrderMakeApplyRelationEntity> applyRelatonList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(makeApplyIdList);
        Map<Long, List<OrdOrderMakeApplyRelationEntity>> applyRelationMap = applyRelatonList.stream().collect(Collectors.groupingBy(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId));
        // Bill ids may repeat if several applies link the same bill; each id still maps to one
        // entity in billMap.
        List<Long> relationBillIdList = applyRelatonList.stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).collect(Collectors.toList());
        // Only bills in NORMAL status and the user's group are loaded. Relations that point at
        // other bills find nothing in billMap and are left out of the result.
        List<OrdSalesbillEntity> billList = queryService.queryMainByIds(userInfo.getGroupId(), relationBillIdList, SalesBillStatus.NORMAL.value(), null);
        // Collectors.toMap needs each salesbillId to appear once in billList.
        Map<Long, OrdSalesbillEntity> billMap = billList.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));
        // 单据id与明细的映射
        Map<Long, List<OrdSalesbillItemEntity>> billIdToItemsMap = Maps.newHashMap();
        // Items are loaded only when some bill was found, and items in ABANDONED or DELETED status
        // are excluded. Bills with no remaining items get an empty item list later through
        // getOrDefault.
        if (CollectionUtils.isNotEmpty(billList)) {
            // 所有单据未作废、未删除的明细项
            List<OrdSalesbillItemEntity> itemEntities = queryService.queryItemsByMainIdsAndNotInStatus(
                    billList.stream()
                            .map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()),
                    Lists.newArrayList(BillItemStatus.ABANDONED.value(),
                            BillItemStatus.DELETED.value()));
            Map<Long, List<OrdSalesbillItemEntity>> itemMap = itemEntities.stream().collect(
                    Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
            if (MapUtils.isNotEmpty(itemMap)) {
                billIdToItemsMap.putAll(itemMap);
            }
        }
        for (OrdOrderMakeApplyEntity entity : res) {
            ApplyVo applyVo = new ApplyVo();
            // copyProperties matches by property name, so the purchaser name and tax number are
            // copied by hand into the differently named buyer fields.
            BeanUtils.copyProperties(entity, applyVo);
            applyVo.setBuyerName(entity.getPurchaserName());
            applyVo.setBuyerTaxNo(entity.getPurchaserTaxNo());
            List<OrdOrderMakeApplyRelationEntity> relationList = applyRelationMap.get(entity.getId());
            List<OrdSalesbillEntity> salesbills = Lists.newArrayList();
            if (CollectionUtils.isNotEmpty(relationList)) {
                relationList.forEach(r -> {
                    OrdSalesbillEntity bill = billMap.get(r.getSalesbillId());
                    if (null != bill) {
                        salesbills.add(bill);
                    }
                });
            }
            // Buyer and seller contact and bank fields come from the first linked bill, in
            // relation-list order. Applies with no loaded bill keep these fields and bizOrderList
            // unset.
            if (CollectionUtils.isNotEmpty(salesbills)) {
                OrdSalesbillEntity bill = salesbills.get(0);
                applyVo.setBuyerTel(bill.getPurchaserTel());
                applyVo.setBuyerAddress(bill.getPurchaserAddress());
                applyVo.setBuyerBankAccount(bill.getPurchaserBankAccount());
                applyVo.setBuyerBankName(bill.getPurchaserBankName());
                applyVo.setSellerAddress(bill.getSellerAddress());
                applyVo.setSellerBankAccount(bill.getSellerBankAccount());
                applyVo.setSellerBankName(bill.getSellerBankName());
                applyVo.setSellerTel(bill.getSellerTel());
                List<OrderVO<OrderDetailVO>> orderList = orderMapper.convertBill(salesbills);
                // 填充itemList
                orderList.forEach(r -> {
                    // Each converted order's id is used as the key into billIdToItemsMap, which is
                    // keyed by salesbillId.
                    List<OrdSalesbillItemEntity> itemList = billIdToItemsMap.getOrDefault(r.getId(), Lists.newArrayList());
                    if (CollectionUtils.isNotEmpty(itemList)) {
                        itemList.forEach(v -> {
                            // A zero quantity or zero tax-inclusive unit price is set to null on
                            // the entity before conversion. compareTo is used so that a value like
                            // 0.00 also counts as zero; BigDecimal.equals would treat 0.00 and 0
                            // as different.
                            if (Objects.nonNull(v.getQuantity()) && v.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                                v.setQuantity(null);
                            }
                            if (Objects.nonNull(v.getUnitPriceWithTax()) && v.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0) {
                                v.setUnitPriceWithTax(null);
                            }
                        });
                    }
                    List<OrderDetailVO> detailVoList = orderMapper.convertItem(itemList, r.getPriceMethod());
                    r.setItemList(detailVoList);
                });
                applyVo.setBizOrderList(orderList);
            }
            // createTime becomes a formatted string here, and the sort below compares these
            // strings.
            applyVo.setCreateTime(DateUtils.toDateTimeStr19(entity.getCreateTime()));
            applyVoList.add(applyVo);
        }
        // The page is re-sorted by createTime string in descending order, whatever sort the search
        // used, so the newest apply comes first within this page only.
        applyVoList = applyVoList.stream().sorted(Comparator.comparing(ApplyVo::getCreateTime).reversed()).collect(Collectors.toList());
        applyVoList.forEach(r -> {
            // The comma-separated bill numbers are split, empty parts and numbers starting with
            // "PYT" are dropped, and the rest are deduplicated through a Set before they are
            // joined. For example, "A1,PYT9,A1,," becomes "A1". Set order is not the input order.
            String joinBillNo = StringUtils.join(Arrays.stream(r.getSalesbillNo().split(",")).filter(billNo -> StringUtils.isNotEmpty(billNo) && !billNo.startsWith("PYT")).collect(Collectors.toSet()), ",");
            r.setSalesbillNo(joinBillNo);
        });
        return Response.ok("查询成功", ApplyResult.builder().total(total).list(applyVoList).build());
    }

    /**
     * Builds the authorization filter groups for a user. The result holds a single group with one
     * checkbox filter on sysOrgId listing every org id the user center returns for the user's
     * group, user id and modules.
     */
    @Override
    public Response<List<List<SearchFilter>>> getAuthorizationGroups(UserInfo userInfo) {
        List<OrgData> dataList = userCenterService.getOrgByGroupIdAnfUserId(userInfo.getGroupId(), userInfo.getUserId(), userInfo.getModules());
        // A user with no orgs gets a failed Response, and every caller returns that failure
        // without searching.
        if (org.springframework.util.CollectionUtils.isEmpty(dataList)) {
            return Response.failed("查询权限失败，请检查权限");
        }
        List<Long> orgIds = dataList.stream().map(OrgData::getOrgId).collect(Collectors.toList());
        List<List<SearchFilter>> authorizationGroups = new ArrayList<>();
        List<SearchFilter> userSideGroup = Lists.newArrayList();
        userSideGroup.add(new SearchFilter("sysOrgId",orgIds,Operator.checkbox));
        authorizationGroups.add(userSideGroup);
        return Response.ok("成功",authorizationGroups);
    }

    /**
     *
     * 拒绝申请
     */
    @Override
    public Response orderApplyInvRejected(final BizOrderRejectRequest request) {
        final UserInfo userInfo = userInfoHolder.get();
        // Applies are loaded by the requested ids, limited to the user's group. If none remain,
        // the request fails before any bill is read.
        List<OrdOrderMakeApplyEntity> applyEntities = orderApplyService.getMakeApplyByIds(request.getApplyIds(), userInfo.getGroupId());
        if (CollectionUtils.isEmpty(applyEntities)) {
            return Response.failed("待开申请不存在或已被删除");
        }
        List<Long> applyIdList = applyEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
        List<Long> bizOrderIdList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(applyIdList).stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).collect(Collectors.toList());
        // The status argument is null here, unlike the query paths, so bills in every status are
        // loaded.
        List<OrdSalesbillEntity> billEntities = queryService.queryMainByIds(userInfo.getGroupId(), bizOrderIdList, null, null);
        // Bills whose makeout status is not MAKEOUTSTATUS_2 are kept. If none are kept, because
        // every bill is MAKEOUTSTATUS_2 or there are no bills, only the applies are moved to
        // STATUS_3 and the bills are left unchanged.
        List<OrdSalesbillEntity> collect = billEntities.stream().filter(bill -> !bill.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_2.value())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)) {
            OrdOrderMakeApplyEntity applyEntity = new OrdOrderMakeApplyEntity();
            //2、更新申请单的字段状态
            applyEntity.setStatus(OrderApplyStatusEnum.STATUS_3.value());
            applyEntity.setUpdateUser(userInfo.getUserId());
            applyEntity.setUpdateTime(new Date());
            orderApplyService.updateApply(applyEntity, applyIdList);
            return Response.ok("操作成功!");
        }
        // Otherwise rejection goes on only if every bill is MAKEOUTSTATUS_0. For example, statuses
        // [0, 2] pass the first check through the 0 bill and then fail here, and the failure
        // message lists the salesbill number of the 2 bill.
        collect = billEntities.stream().filter(bill -> !bill.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_0.value())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(collect)) {
            return Response.failed("单据已生成预制发票或已开票，请确认并处理单号关联的数据，在执行该操作.单号:" + collect.stream().map(b -> b.getSalesbillNo()).collect(Collectors.toList()));
        }

        List<Long> billIds = billEntities.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // The entity carries only the values to write to every selected bill. It is applied to all
        // of billIds in one update call.
        OrdSalesbillEntity entity = new OrdSalesbillEntity();
        entity.setUpdateTime(new Date());
        int i = 0;
        // With repeatMakeFlag true, the buyer fields and the invoice type are blanked and a new
        // importBatchNo is given so the bills can be made again. With the flag null or false,
        // usingStatus is set to 0 instead.
        if (request.getRepeatMakeFlag() != null && request.getRepeatMakeFlag()) {
            entity.setPurchaserName("");
            entity.setPurchaserTaxNo("");
            entity.setPurchaserBankName("");
            entity.setPurchaserTel("");
            entity.setPurchaserBankAccount("");
            entity.setPurchaserAddress("");
            entity.setInvoiceType("");
            entity.setImportBatchNo(String.valueOf(idGenerator.nextId()));
            entity.setUpdateUser(userInfo.getUserId());
        } else {
            entity.setUsingStatus(0);
        }
        //2、更新申请单的字段状态
        OrdOrderMakeApplyEntity applyEntity = new OrdOrderMakeApplyEntity();
        applyEntity.setStatus(OrderApplyStatusEnum.STATUS_5.value());
        applyEntity.setReason(request.getRejectReason().desc());
        applyEntity.setUpdateUser(userInfo.getUserId());
        applyEntity.setUpdateTime(new Date());
        applyEntity.setReason(request.getReason());
        // 3、记录单据轨迹
        Date date = new Date();
        // One history row is built per bill, with source and target both set to that bill, action
        // "back", the reject reason's description as context, and one shared operate time.
        List<OrdSalesbillHistoryEntity> rejectHistories = billIds.stream().map(id -> {
            OrdSalesbillHistoryEntity historyEntity = new OrdSalesbillHistoryEntity();
            historyEntity.setSalesbillHistoryId(idGenerator.nextId());
            historyEntity.setTargetSalesbillId(id);
            historyEntity.setSourceSalesbillId(id);
            historyEntity.setOperateContext(request.getRejectReason().desc());
            historyEntity.setAction("back");
            historyEntity.setOperateTime(date);
            historyEntity.setOperateUserId(userInfoHolder.get().getUserId());
            historyEntity.setCreateUser(userInfoHolder.get().getUserId());
            historyEntity.setOpreateUserName(userInfoHolder.get().getUserName());
            historyEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
            historyEntity.setCustomerNo("");
            historyEntity.setSellerTenantId(userInfo.getGroupId());
            return historyEntity;
        }).collect(Collectors.toList());
        // 4、修改主表信息并记录操作轨迹
        i = updateService.updateMainAndRecordOperator(billIds, entity, rejectHistories, userInfo.getGroupId());
        if (i > 0) {
            orderApplyService.updateApply(applyEntity, applyIdList);
        }
        return i > 0 ? Response.ok("操作成功!") : Response.failed("更新失败，单号状态已变更!");
    }

    /**
     * 重新申请开具：勾选数据的销方和票种都必须是同一个，否则提示：只能选择同销方同票种的申请开具；
     * 返回关联业务单中已预制明细对应的预制发票id
     */
    @Override
    public Response repeatApplyMake(final OrderApplyRequest request) {
        UserInfo userInfo = userInfoHolder.get();
        List<Long> applyIdList = Lists.newArrayList();
        // All-selected mode re-runs the caller's search instead of trusting ids. In this mode
        // includes lists ids to leave out.
        if (request.getIsAllSelected()) {
            SearchModel searchModel = request.getSearchModel();
            if (Objects.isNull(searchModel.getSort()) || Objects.isNull(searchModel.getSort().getFieldName())) {
                SearchSort sort = new SearchSort();
                sort.setFieldName("createTime");
                sort.setSort("1");
                searchModel.setSort(sort);
            }
            // The excluded ids are added as a new group with a not_in filter on id, so they are
            // removed from the search hits.
            if (CollectionUtils.isNotEmpty(request.getIncludes())) {
                SearchFilter filter = new SearchFilter();
                filter.setFieldName("id");
                filter.setFieldQueryType(Operator.not_in);
                filter.setValue(request.getIncludes());
                filter.setFieldGroupIndex(0);
                filter.setFieldType("1");
                filter.setVirtual("0");
                List<SearchFilter> filterList = Lists.newArrayList(filter);
                searchModel.getGroups().add(filterList);
            }
            // The org restriction is applied here just as in the page query, so selecting all
            // cannot reach applies outside the user's orgs.
            Response<List<List<SearchFilter>>> response = getAuthorizationGroups(userInfo);
            if (response.getCode() != Response.OK) {
                return response;
            }
            searchModel.setAuthorizationGroups(response.getResult());
            // 查询到符合条件的待开申请单
            searchModel.setPageSize(100);
            SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, null);
            List<String> indexList = baseElasticExtService.getMultiIndexList("ord_order_make_apply", null, null, null, true);
            SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
            SearchHit[] hits = searchResponse.getHits().getHits();
            List<OrdOrderMakeApplyEntity> res = Stream.of(hits).filter(Objects::nonNull).map(hit -> JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdOrderMakeApplyEntity.class)).collect(Collectors.toList());
            // Applies are grouped on the concatenated sellerTaxNo and invoiceType. More than one
            // key means mixed sellers or invoice types, and the request is refused. No hits leaves
            // applyIdList empty.
            Map<String, List<Long>> applyMap = res.stream().collect(Collectors.groupingBy(v -> v.getSellerTaxNo() + v.getInvoiceType(), Collectors.mapping(BaseEntity::getId, Collectors.toList())));
            if (applyMap.size() > 1) {
                return Response.failed("只能选择同销方同票种的申请开具");
            } else if (!applyMap.isEmpty()) {
                Map.Entry<String, List<Long>> entry = applyMap.entrySet().iterator().next();;
                applyIdList.addAll(entry.getValue());
            }
        } else {
            if (CollectionUtils.isEmpty(request.getIncludes())) {
                return Response.failed("请选择要操作的数据");
            }
            // A manual selection is cut to its first 100 ids, the same limit as the all-selected
            // search page.
            if (request.getIncludes().size() > 100 ) {
                request.setIncludes(request.getIncludes().subList(0,100));
            }
            // 查询到符合条件的待开申请单
            List<OrdOrderMakeApplyEntity> applyEntities = orderApplyService.getMakeApplyByIds(request.getIncludes(), userInfo.getGroupId());
            if (CollectionUtils.isEmpty(applyEntities)) {
                return Response.failed("未查询到可操作的待开申请数据");
            }
            // applyEntities is not empty at this point, so a single key means the map has exactly
            // one entry and iterator().next() always finds it.
            Map<String, List<Long>> applyMap = applyEntities.stream().collect(Collectors.groupingBy(v -> v.getSellerTaxNo() + v.getInvoiceType(), Collectors.mapping(BaseEntity::getId, Collectors.toList())));
            if (applyMap.size() > 1) {
                return Response.failed("只能选择同销方同票种的申请开具");
            } else {
                Map.Entry<String, List<Long>> entry = applyMap.entrySet().iterator().next();;
                applyIdList.addAll(entry.getValue());
            }
            List<Long> relationApplyIdList = applyEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
            applyIdList.addAll(relationApplyIdList);
        }
        // Reached with an empty list only when the all-selected search returned no applies.
        if (CollectionUtils.isEmpty(applyIdList)) {
            return Response.failed("没有可操作的数据");
        }
        // 查询到该申请单的业务单
        List<Long> relationBillIdList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(applyIdList).stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).collect(Collectors.toList());
        // 查询正常状态的业务单
        List<OrdSalesbillEntity> billList = queryService.queryMainByIds(userInfo.getGroupId(),relationBillIdList,SalesBillStatus.NORMAL.value(),null);
        if (CollectionUtils.isEmpty(billList)) {
            return Response.failed("没有可操作的单据");
        }
        List<Long> billIds = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // Only items in PRE_INVOICED status are read. Their batch numbers, kept when greater than
        // 0 and deduplicated, identify the pre-invoices to look up.
        List<OrdSalesbillItemEntity> itemList = queryService.queryItemsByMainIds(billIds, Lists.newArrayList(BillItemStatus.PRE_INVOICED.value()));
        List<Long> batchNos = itemList.stream().filter(v -> v.getBatchNo() > 0L).map(OrdSalesbillItemEntity::getBatchNo).distinct().collect(Collectors.toList());
        // 按批次号查询预制发票id
        PreInvoiceSearchRequest searchRequest = new PreInvoiceSearchRequest();
        searchRequest.setSellerGroupId(userInfo.getGroupId());
        searchRequest.setBatchNos(batchNos);
        // The pre-invoice client's Response, holding the pre-invoice ids for those batch numbers,
        // is returned to the caller as is, including any failure.
        Response<List<Long>> response = sellerPreInvoiceClient.getPreIdsByBatchNos(searchRequest);
        return response;
    }

}
