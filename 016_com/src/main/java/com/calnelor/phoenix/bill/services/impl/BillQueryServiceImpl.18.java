package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.MaintenceSendBillResultReq;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.models.BusinessExtensionAttribute;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.common.Strings;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.filter.ParsedFilter;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);


    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    DataDistributeUtils dataDistributeUtils;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private CooperationServiceKt cooperationServiceKt;

    @Value("${bill.new.query-condition.open:false}")
    private Boolean newQueryCondition;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * 分页查询工作台信息
     */
    @Override
    public BillResponse searchBillHeadList(SearchSourceBuilder searchSourceBuilder) {
        UserInfo userInfo = userInfoHolder.get();
        List<String> indexList = baseElasticExtService.getBillIndexList(null, null, Long.valueOf(userInfo.getGroupId()));

        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);

        SearchHit[] hits = searchResponse.getHits().getHits();
        // Elasticsearch may report a capped total unless the builder asks for exact hit tracking.
        long totalHits = searchResponse.getHits().getTotalHits().value;
        // Null hits are skipped, and each source document is mapped straight to the view object.
        List<OrdSalesbillVO> res = Stream.of(hits).filter(Objects::nonNull).map(hit -> JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillVO.class)).collect(Collectors.toList());

        ResPageList<OrdSalesbillVO> result = new ResPageList<>(totalHits, res);

        return BillResponse.from(Response.OK, "查询成功", result);
    }

    /**
     * Counts the bills of each catalog visible to the current user. The counts are limited by the
     * user's tenant group, role, core companies, orgs and extension attributes, and summed over
     * all bill indices.
     */
    @Override
    public BillSummaryResponse workbenchStatisticsAR(BillSearchModel billSearchModel) {
        UserInfo userInfo = userInfoHolder.get();
        String userRole = billSearchModel.getUserRole();
        // A non-empty role is replaced by AR. A null or empty role is kept and selects the
        // purchaser columns and group filter below.
        if (StringUtils.isNotEmpty(userRole)) {
            userRole = BusinessBillType.AR.getValue();
        }

        //获取当前账号组下所有的核心公司
        List<OrgData> orgModelList = appUtilComponent.buildModelSetAndGetOrg(billSearchModel, userInfoHolder.get());

        List<SearchFilter> authorFilters = Lists.newArrayList();
        String companyColumn = "";

        if (BusinessBillType.AR.getValue().equals(userRole)) {
            companyColumn = BillFieldName.sellerId.value();
        } else {
            companyColumn = BillFieldName.purchaserId.value();
        }
        SearchFilter businessBillType = new SearchFilter(BillFieldName.businessBillType.value(), Collections.singletonList(userRole), Operator.eq);
        authorFilters.add(businessBillType);
        if (Objects.equals(userRole, BusinessBillType.AR.value)) {
            SearchFilter sellerGroupIdFilter = new SearchFilter(BillFieldName.sellerGroupId.value(), Collections.singletonList(Long.valueOf(userInfo.getGroupId())), Operator.eq);
            authorFilters.add(sellerGroupIdFilter);
        } else {
            SearchFilter purchaserGroupIdFilter = new SearchFilter(BillFieldName.purchaserGroupId.value(), Collections.singletonList(Long.valueOf(userInfo.getGroupId())), Operator.eq);
            authorFilters.add(purchaserGroupIdFilter);
        }

        // 添加核心公司权限
        List<Long> companyIds = orgModelList.stream()
                .filter(e -> !Objects.equals(Integer.valueOf(0), e.getOrgType()))
                .map(OrgData::getCompanyId).distinct()
                .filter(id -> Objects.nonNull(id))
                .collect(Collectors.toList());
        // With no company ids, no company filter is added, so the query is not narrowed by
        // company.
        if (!CollectionUtils.isEmpty(companyIds)) {
            logger.info("companyIds:{}", companyIds);
            SearchFilter companyIdsFilter = new SearchFilter(companyColumn, companyIds, Operator.checkbox);
            authorFilters.add(companyIdsFilter);
        }
        // 添加组织权限
        List<String> sysOrgIds = orgModelList.stream().map(orgModel -> String.valueOf(orgModel.getOrgId())).distinct().filter(id -> Objects.nonNull(id)).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(sysOrgIds)) {
            SearchFilter sysOrgIdsFilter = new SearchFilter(BillFieldName.sysOrgId.value(), sysOrgIds, Operator.checkbox);
            authorFilters.add(sysOrgIdsFilter);
        }


        List<ResSummary> resSummaryList = Lists.newArrayList();

        // AR upload side maps to X and AP to J. The letter prefixes each catalog's resource code.
        String firstChar = "AR".equals(billSearchModel.getUploadSide()) ? "X" : "AP".equals(billSearchModel.getUploadSide()) ? "J" : null;

        // forEachOrdered keeps the summaries in enum declaration order, which is the order of the
        // response list.
        Arrays.stream(BothSalesBillCatalog.values())
                .forEachOrdered(r -> {
                    final Integer finalValue = r.value();
                    final String finalDescription = r.description();
                    final String finalName = r.name();
                    final String finalResourceCode = firstChar + r.resourceCode();
                    ResSummary resSummary = new ResSummary(String.valueOf(finalValue),
                            0L,
                            finalDescription,
                            SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode);
                    resSummaryList.add(resSummary);
                });

        List<List<SearchFilter>> extensionFilters = Lists.newArrayList();

        List<BusinessExtensionAttribute> extensionAttributes =
                appUtilComponent.queryUserData(userInfo.getGroupId(), userInfo.getUserId(), userInfo.getModules());

        // Without extension attributes, no search is run and every catalog is reported with count
        // 0.
        if (CollectionUtils.isEmpty(extensionAttributes)) {
            resSummaryList.forEach(res -> res.setCount(0L));
            return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
        }

        if (!CollectionUtils.isEmpty(extensionAttributes)) {
            extensionFilters = extensionAttributes.stream().map(ex -> {
                List<SearchFilter> list = Lists.newArrayList();

                SearchFilter billTypeFilter = new SearchFilter(BillFieldName.salesbillType.value(), Arrays.asList(ex.getObjType()), Operator.eq);
                list.add(billTypeFilter);

                List<SearchFilter> searchFilters = appUtilComponent.generatorExtensionFilter(ex);
                if (!CollectionUtils.isEmpty(searchFilters)) {
                    list.addAll(searchFilters);
                }
                return list;
            }).collect(Collectors.toList());
            extensionFilters = extensionFilters.stream().filter(ex -> Objects.nonNull(ex)).collect(Collectors.toList());
        }
        List<List<SearchFilter>> groups = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(extensionFilters)) {
            groups = extensionFilters.stream().map(exFilters -> {
                // Every extension group gets the same permission filters appended, so each group
                // is restricted to the tenant, role, companies and orgs on its own.
                exFilters.addAll(authorFilters);
                return exFilters;
            }).collect(Collectors.toList());
        } else {
            groups.add(authorFilters);
        }

        SearchModel searchModel = new SearchModel();
        searchModel.setGroups(groups);
        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("ord_salesbill");
        searchModel.setChildType("ord_salesbill_item:salesbill_id");

        QueryBuilder queryBuilder = EsPageQueryUtils.getQueryBuilder(searchModel);

        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        sourceBuilder.query(queryBuilder);
        // Only aggregation counts are read, so no hits are fetched.
        sourceBuilder.size(0);
        // This config flag, default false, chooses how the count aggregations are built.
        if (newQueryCondition) {
            List<AggregationBuilder> aggregationBuilders = summaryFilter(billSearchModel.getUploadSide(), billSearchModel.getUserRole(), userInfo.getGroupId());

            for (AggregationBuilder builder : aggregationBuilders) {
                sourceBuilder.aggregation(builder);
            }
        } else {
            generate(sourceBuilder, userRole, userRole, billSearchModel.getRequestSource(), billSearchModel.getBillForInvoice(), userInfo);
        }

        logger.info("workbenchStatisticsAR:{}", Strings.toString(sourceBuilder));

        List<String> indexList = baseElasticExtService.getBillIndexList(null, null, Long.valueOf(userInfo.getGroupId()), true);

        // One response may come back per index, and any of them may be null.
        List<SearchResponse> responseList = baseElasticExtService.searchWithMultiIndexInCirculationMatchAll(sourceBuilder, indexList);

        responseList.forEach(response -> {
            // A null response or one without aggregations leaves the running counts as they are.
            if (!Objects.isNull(response) && !Objects.isNull(response.getAggregations())) {
                resSummaryList.forEach(res -> {
                    // Each summary's count comes from the aggregation keyed by its ename. The
                    // aggregations built above must be filter aggregations or this cast fails. A
                    // missing aggregation counts as 0.
                    Long count = Optional.ofNullable(response.getAggregations().get(res.getEname())).map(x -> ((ParsedFilter) x).getDocCount()).orElse(0L);
                    // Counts are added up across all responses, for example 3 in one index and 5
                    // in another gives 8.
                    res.setCount(Optional.ofNullable(res.getCount()).orElse(0L) + count);
                });
            } else {
                resSummaryList.forEach(res -> {
                    res.setCount(Optional.ofNullable(res.getCount()).orElse(0L));
                });
            }
        });
        return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
    }

    /**
     * Pushes bills to another system. Distribute type 1 resends the stored ERP interface records.
     * Any other value pushes the tenant's normal AP bills as a cooperation message. Unmatched
     * numbers are returned with a failure response.
     */
    @Override
    public Response sendbillToOthers(MaintenceSendBillResultReq resultReq) {
        UserInfo userInfo = userInfoHolder.get();
        logger.info("sendbillToAnt user context:{}", userInfo);
        if (resultReq.getDistributeType() != null && resultReq.getDistributeType() == 1) {
            return sendbillToErp(resultReq, userInfo);
        }
        // Only bills that are AP, belong to the user's purchaser group and have normal status are
        // pushed. The rest are reported back as not sent.
        List<OrdSalesbillEntity> entities = bizOrderDataService.selectByCondition(criteria ->
                        criteria.andSalesbillNoIn(resultReq.getSalesbillNos())
                                .andBusinessBillTypeEqualTo(BusinessBillType.AP.getValue())
                                .andPurchaserGroupIdEqualTo(userInfo.getGroupId())
                                .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                , null);

        List<Long> successList = entities.stream()
                .map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());
        Map map = Maps.newHashMap();

        if (!CommonTools.isEmpty(successList)) {
            // The same id list goes under both keys of the cooperation message.
            map.put("successSalesBillIds", successList);
            map.put("needSendToAntsalesBillIds", successList);

            HashMap<String, Object> headers = Maps.newHashMap();
            headers.put("cooperationMsgAction", BillEventType.BILL_SEND_TO_ANT.name());
            cooperationServiceKt.sendBillCooperation(map, headers);

            List<String> salesbillNos = resultReq.getSalesbillNos();
            // A size mismatch alone is not a failure. Duplicate numbers in the request make the
            // sizes differ even when every bill was found, but removeAll drops every copy of a
            // found number, so an empty remainder still reports full success.
            if (successList.size() != resultReq.getSalesbillNos().size()) {

                List<String> successNos = entities.stream()
                        .map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

                salesbillNos.removeAll(successNos);
                if (!CollectionUtils.isEmpty(salesbillNos)) {
                    return Response.from(Response.Fail, "部分成功", salesbillNos);
                }
            }
            return Response.ok("全部成功");
        }
        // None of the requested numbers matched, so all of them are returned.
        return Response.from(Response.Fail, "当前租户未查询到该单号正常数据,目前支持AP,状态为1单据推送", resultReq.getSalesbillNos());
    }

    /**
     * Resends the ERP interface records of the requested bill numbers within the user's group.
     * Rows whose last process flag was not success are sent with code -1, and the rest with code
     * 1.
     */
    private Response sendbillToErp(MaintenceSendBillResultReq resultReq, UserInfo userInfo) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("list", resultReq.getSalesbillNos());
        map.put("groupId", userInfo.getGroupId());
        List<OrdSalesbillInterfaceEntity> list = ordSalesbillExtDao.selectSalesInterface(map);

        //上次提交ERP失败的
        List<Long> errorInterfaceIdList = list.stream().filter(item -> !ProcessFlag.SUCCESS.value().equals(item.getProcessFlag()))
                .map(OrdSalesbillInterfaceEntity::getSalesbillIntefaceId).collect(Collectors.toList());

        // Grouping lets each interface id be resolved back to its header row when the items are
        // sent.
        Map<Long, List<OrdSalesbillInterfaceEntity>> interfaceMap = list.stream().collect(Collectors.groupingBy(OrdSalesbillInterfaceEntity::getSalesbillIntefaceId));

        //上次提交ERP成功的
        List<Long> sucessInterfaceIdList = list.stream().filter(item -> ProcessFlag.SUCCESS.value().equals(item.getProcessFlag()))
                .map(OrdSalesbillInterfaceEntity::getSalesbillIntefaceId).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(errorInterfaceIdList)) {
            sendToERP(errorInterfaceIdList, interfaceMap, -1);
        }
        if (!CollectionUtils.isEmpty(sucessInterfaceIdList)) {
            sendToERP(sucessInterfaceIdList, interfaceMap, 1);
        }
        List<String> salesbillNosIndb = list.stream().map(OrdSalesbillInterfaceEntity::getSalesbillNo)
                .collect(Collectors.toList());

        // Sizes can differ here because of duplicates in the request or several interface rows for
        // one bill number. Only numbers with no interface row at all are returned as the failure
        // list.
        if (salesbillNosIndb.size() != resultReq.getSalesbillNos().size()) {

            resultReq.getSalesbillNos().removeAll(salesbillNosIndb);
            if (!CollectionUtils.isEmpty(resultReq.getSalesbillNos())) {
                return Response.from(Response.Fail, "部分单子不存在请求记录", resultReq.getSalesbillNos());
            }
        }
        return Response.ok("推送成功");
    }

    /**
     * Sends one ERP feedback message per interface id. The header is taken from the map and the
     * items are loaded here. The code (-1 or 1) is passed through unchanged.
     */
    private void sendToERP(List<Long> interfaceIdList, Map<Long, List<OrdSalesbillInterfaceEntity>> failInterfaceMap, int code) {
        List<OrdSalesbillInterfaceItemEntity> interfaceItemlist = ordSalesbillItemExtDao.selectProcessRemark(interfaceIdList);

        Map<Long, List<OrdSalesbillInterfaceItemEntity>> collect = interfaceItemlist.stream().collect(Collectors.groupingBy(OrdSalesbillInterfaceItemEntity::getSalesbillIntefaceId));
        // Only interface ids that have at least one item row are sent, so an interface row without
        // items produces no message.
        collect.entrySet().stream().forEach(item -> {

            // Several header rows may share an interface id after grouping; only the first one
            // supplies the header values.
            OrdSalesbillInterfaceEntity interfaceEntity = failInterfaceMap.get(item.getKey()).get(0);
            List<OrdSalesbillInterfaceItemEntity> itemEntities = item.getValue();
            HashMap<String, String> headers = Maps.newHashMap();
            headers.put("platformNo", "4.0");
            headers.put("sellerGroupId", String.valueOf(interfaceEntity.getSellerGroupId()));
            headers.put("payLoadId", interfaceEntity.getSalesbillNo());
            headers.put("userId", String.valueOf(interfaceEntity.getCreateUser()));
            // For AR bills the message group is the seller's group. For every other type it is the
            // purchaser's group.
            if (BusinessBillType.AR.getValue().equals(interfaceEntity.getBusinessBillType())) {
                headers.put("groupId", String.valueOf(interfaceEntity.getSellerGroupId()));
            } else {
                headers.put("groupId", String.valueOf(interfaceEntity.getPurchaserGroupId()));
            }
            headers.put("businessNo", interfaceEntity.getSalesbillNo());
            headers.put("purchaserTaxNo", interfaceEntity.getPurchaserTaxNo());
            headers.put("sellerTaxNo", interfaceEntity.getSellerTaxNo());
            headers.put("purchaserName", interfaceEntity.getPurchaserName());
            headers.put("sellerName", interfaceEntity.getSellerName());
            headers.put("customNo", interfaceEntity.getCustomerNo());
            headers.put("businessBillType", interfaceEntity.getBusinessBillType());
            headers.put("systemOrign", interfaceEntity.getSystemOrig());
            headers.put("systemOrig", interfaceEntity.getSystemOrig());
            headers.put("status", "1");
            String remark = dataDistributeUtils.getMaintanceFeedBack(interfaceEntity, itemEntities, headers);
            dataDistributeUtils.sendBillMessage(remark, headers, code);
        });
    }
}
