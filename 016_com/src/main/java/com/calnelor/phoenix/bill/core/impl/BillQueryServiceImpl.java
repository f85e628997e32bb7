/*
 * Answers sales-bill queries for the bill service, mostly against Elasticsearch and partly
 * straight from the database. List, detail and summary calls pass the caller's BillSearchModel
 * through buildHasSearchModel, which rewrites its filter groups in place and adds status,
 * confirm-flag, ownership and data-permission conditions derived from billStatus, user role,
 * upload side and request source. The same step turns invoice code and number filters into bill or
 * item id filters through relation tables and the remote invoice client. The resulting
 * parent/child SearchModel over bill_main and bill_item documents runs through
 * ElasticsearchTemplate; hits become VOs, and APP and OPEN requests also get per-bill counts and
 * result-wide totals from extra count and sum aggregations. The other methods read bill, item,
 * merge-relation, audit-log and interface tables through DAOs, and one re-sends bill data through
 * a cooperation job and a distribution utility.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.app.vo.BillAuditLogVo;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailWithCombVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemIdVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemWithCombVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillWithComConditionVO;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemData;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.configuration.PrometheusConfig;
import com.calnelor.phoenix.bill.constant.enums.BillFieldName;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.constant.enums.DateFormatType;
import com.calnelor.phoenix.bill.constant.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.constant.enums.JSalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.constant.enums.XSalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.es.entity.BillItemDocument;
import com.calnelor.phoenix.bill.es.entity.BillMainDocument;
import com.calnelor.phoenix.bill.job.SendCooperationBillJob;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.utils.SearchDateUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.sum.InternalSum;
import org.elasticsearch.search.aggregations.metrics.sum.SumAggregationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.query.SearchQuery;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Holds no per-request state of its own. The injected DAOs, caches, clients and
 * ElasticsearchTemplate are shared, and the current user is read from userInfoHolder on each call.
 * Every search builder works on the BillSearchModel passed in and changes it in place, so a caller
 * that reuses one model sees the rewritten filters, sort and billStatus left by earlier calls;
 * summaryBill, for one, overwrites billStatus on the same model on every loop pass.
 */
@Service
public class BillQueryServiceImpl implements BillQueryService {
    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);
    /**
     * Date layout that createTime filter values are tested against and converted into, and the
     * fallback layout for extension time fields whose type has no DateFormatType format. To
     * SimpleDateFormat the trailing +0800 is literal text rather than a zone letter, so parsing
     * needs those characters verbatim and formatting always appends them.
     */
    private static final String ES_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    /**
     * Field-type codes that getTimeField accepts as time-like for extension fields. A metadata
     * field whose type is one of these three strings and whose query type allows ranges gets its
     * epoch-millisecond filter values reformatted in setGroupsFieldSource, and the code is also
     * passed to DateFormatType.getFormat to pick the output layout.
     */
    private static final String[] TIME_FIELD_TYPE = {"d", "m", "t"};

    private ElasticsearchTemplate elasticsearchTemplate;
    /**
     * Per-request holder of the logged-in user. Group id, user id and the UserInfo stored on the
     * search model all come from get(), and several paths dereference get() directly, so they
     * expect a user to be bound to the current request.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;
    private InvoiceSalesClient invoiceSalesClient;
    private LocalUcenterExternalCacheManager ucenterExternalCacheManager;
    private OrdSalesbillItemDao ordSalesbillItemDao;
    /**
     * Cache of business-object field metadata keyed by group, object code and bill type. It
     * supplies the ext-field map read by the list methods and the time-field map built by
     * getTimeField, which setGroupsFieldSource requests once per filter.
     */
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private BillAuditLogDao billAuditLogDao;

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;
    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;
    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;
    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;
    @Autowired
    OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;
    @Autowired
    OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;
    @Autowired
    DataDistributeUtils dataDistributeUtils;
    /**
     * Runs the cooperation push for one bill number; sendDataDistribute calls it once per
     * requested number before sending interface records.
     */
    @Autowired
    SendCooperationBillJob sendCooperationBillJob;
    /**
     * Holds the Prometheus counter and gauge that addPromBillUploadTotal increments, each with the
     * same ten label values.
     */
    @Autowired
    PrometheusConfig promConfig;

    /**
     * Constructor injection covers seven collaborators; the remaining DAOs and helpers are
     * field-injected, so they are set only once Spring has finished wiring the bean and stay null
     * in an instance built by calling this constructor directly.
     */
    @Autowired
    public BillQueryServiceImpl(ElasticsearchTemplate elasticsearchTemplate, UserInfoHolder<UserInfo> userInfoHolder, InvoiceSalesClient invoiceSalesClient, LocalUcenterExternalCacheManager ucenterExternalCacheManager, BillAuditLogDao billAuditLogDao, OrdSalesbillItemDao ordSalesbillItemDao, LocalConfigMetadataCacheManager localConfigMetadataCacheManager) {
        this.elasticsearchTemplate = elasticsearchTemplate;
        this.userInfoHolder = userInfoHolder;
        this.invoiceSalesClient = invoiceSalesClient;
        this.ucenterExternalCacheManager = ucenterExternalCacheManager;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.billAuditLogDao = billAuditLogDao;
    }

    /**
     * Builds, without running it, the Elasticsearch SearchModel an app user's BillRequest would
     * use. BillSearchTools turns the request and its role into a BillSearchModel; the user's
     * organisations then fill the company-id and sys-org-id lists and the request source is forced
     * to APP. All three are set before buildHasSearchModel because getAuthorizationGroups reads
     * them and returns no permission groups for any other source.
     */
    @Override
    public SearchModelResponse getSearchModelResponse(BillRequest billRequest) {
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, billRequest.getUserRole());

        // Organisations come from the local ucenter cache for the current user's group and user
        // id. An organisation whose orgType equals 0 still contributes its org-struct id to
        // sysOrgIdList but no company id to companyIdList.
        List<OrgModel> orgModelList = orgModelList(userInfoHolder.get());
        billSearchModel.setCompanyIdList(orgModelList.stream().filter(e -> !Objects.equals(0, e.getOrgType())).map(OrgModel::getCompanyId).collect(Collectors.toList()));
        billSearchModel.setSysOrgIdList(orgModelList.stream().map(orgModel -> String.valueOf(orgModel.getOrgStructId())).collect(Collectors.toList()));
        billSearchModel.setRequestSource(RequestSource.APP.value());
        SearchModel searchModel = buildHasSearchModel(billSearchModel);

        if (CommonTools.isEmpty(billRequest.getCreateTime())) {
            // The date range is wrapped as one group holding one filter and crossed into the built
            // groups by mergeGroups, so every existing group gains the same range filter; when the
            // built model has no groups the single date group becomes the whole list.
            SearchFilter dateRangeFilter = SearchDateUtils.initDateRange(billRequest.getCreateTime());
            List<List<SearchFilter>> dateRangeFilterList = Arrays.asList(Arrays.asList(dateRangeFilter));
            searchModel.setGroups(BillQueryServiceImpl.mergeGroups(searchModel.getGroups(), dateRangeFilterList));
        }

        SearchModelResponse searchModelResponse = new SearchModelResponse();
        searchModelResponse.setSearchModel(searchModel);
        return searchModelResponse;
    }

    /**
     * Combines two filter-group lists as a cross product: each pair (groupA, groupB) becomes one
     * group holding A's filters followed by B's. If either whole list is null or empty, the other
     * list object itself is returned, not copied. Example: A = [[a1], [a2]] and B = [[b1]] give
     * [[a1, b1], [a2, b1]], so the result has at most |A| × |B| groups.
     */
    public static List<List<SearchFilter>> mergeGroups(List<List<SearchFilter>> groupsA, List<List<SearchFilter>> groupsB) {
        if (CollectionUtils.isEmpty(groupsA)) {
            return groupsB;
        }
        if (CollectionUtils.isEmpty(groupsB)) {
            return groupsA;
        }
        List<List<SearchFilter>> newGroups = Lists.newArrayList();
        groupsA.forEach(groupA -> groupsB.forEach(groupB -> {
            List<SearchFilter> newGroup = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(groupA) && !CollectionUtils.isEmpty(groupB)) {
                List<SearchFilter> groupAList = groupA.stream().map(a -> {
                    SearchFilter searchFilter = new SearchFilter();
                    // When both groups are non-empty every filter is copied with Spring
                    // BeanUtils.copyProperties, a shallow property copy, so the merged groups hold
                    // new SearchFilter objects; reference fields such as the value list are still
                    // shared with the inputs.
                    BeanUtils.copyProperties(a, searchFilter);
                    return searchFilter;
                }).collect(Collectors.toList());
                newGroup.addAll(groupAList);
                List<SearchFilter> groupBList = groupB.stream().map(b -> {
                    SearchFilter searchFilter = new SearchFilter();
                    BeanUtils.copyProperties(b, searchFilter);
                    return searchFilter;
                }).collect(Collectors.toList());
                newGroup.addAll(groupBList);
                newGroups.add(newGroup);
            } else if (!CollectionUtils.isEmpty(groupA) && CollectionUtils.isEmpty(groupB)) {
                newGroup.addAll(groupA);
                newGroups.add(newGroup);
            } else if (CollectionUtils.isEmpty(groupA) && !CollectionUtils.isEmpty(groupB)) {
                newGroup.addAll(groupB);
                newGroups.add(newGroup);
            }
        }));
        return newGroups;
    }

    /**
     * Loads every item row whose salesbill id equals billId straight from the database, with no
     * status condition, and copies each into a BillItemInfo. The response code is set to OK
     * whenever the query returns, and an unknown id yields an empty list.
     */
    @Override
    public BillDetailListResponse getBillItemsListByBillId(Long billId) {
        BillDetailListResponse resp = new BillDetailListResponse();

        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillIdEqualTo(billId);
        List<OrdSalesbillItemEntity> items = ordSalesbillItemDao.selectByExample(example);
        List<BillItemInfo> result = items.stream().map(item -> {
            BillItemInfo billItemInfo = new BillItemInfo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item, billItemInfo);
            return billItemInfo;
            }
        ).collect(Collectors.toList());
        resp.setCode(Response.OK);
        resp.setResult(result);


        return resp;
    }

    /**
     * Looks up bills by exact bill number with status 1 in the database and copies each row into a
     * BillMainExt. A null or empty number returns an empty list without querying; several matching
     * rows are all returned in the DAO's order.
     */
    @Override
    public List<BillMainExt> querySalesbillByBillNo(String salesbillNo) {
        List<BillMainExt> list = Lists.newArrayList();
        if(CommonTools.isEmpty(salesbillNo)){
            return list;
        }

        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillNoEqualTo(salesbillNo).andStatusEqualTo(1);
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(example);

        for(int i = 0; i < ordSalesbillEntityList.size(); i++){
            BillMainExt uploadBillMain = new BillMainExt();
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(i);
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(ordSalesbillEntity, uploadBillMain);

            list.add(uploadBillMain);
        }


        return list;
    }

    /**
     * Thin public wrapper over the ucenter cache; getSearchModelResponse passes the current
     * request's user, and the returned list drives both the company-id and sys-org-id permission
     * filters.
     */
    public List<OrgModel> orgModelList(UserInfo userInfo) {
        return ucenterExternalCacheManager.getOrgList(userInfo.getGroupId(), userInfo.getUserId());
    }

    /**
     * Main bill list query. It adds a salesbillId tie-breaker sort, builds the parent/child search
     * model and runs a has-child page query whose hits are bill_main sources. For APP and OPEN
     * requests each bill on the page then gets its matching item count, derived un-invoiced
     * amounts and an effective modify mark, and the page gets result-wide totals from further
     * count and sum queries. Any exception becomes a Fail response.
     */
    @Override
    public BillResponse getBillList(BillSearchModel billSearchModel) {
        // A null model returns before any sort, build or search work, carrying a message and no
        // result page.
        if (Objects.isNull(billSearchModel)) {
            return BillResponse.from(Response.OK, "查询业务单参数不能为空.");
        }

        // add default search order sort
        fillSort2BillSearchModel(billSearchModel);

        // buildHasSearchModel rewrites the caller's filter groups in place, and must come after
        // fillSort2BillSearchModel because it copies the model's sort into the SearchModel.
        SearchModel searchModel = buildHasSearchModel(billSearchModel);

        try {
            Map<String, MsBusinessObjMetadataBean> extMap = null;
            // Metadata lookup needs a group id on the current user; without one the ext map stays
            // null and only a warning is logged.
            if (Objects.nonNull(userInfoHolder.get().getGroupId())) {
                Map<String, MsBusinessObjMetadataBean> map =
                        localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(), ObjCodeEnum.BILL.getObjCode(), billSearchModel.getBillType());

                extMap =  extractExtMap(map);
                logger.debug("extMap: {}", extMap);
            } else {
                logger.warn("上下文异常，没有groupId");
            }
            // Declared field names of OrdSalesbillEntity, read by reflection on every call, are
            // handed to hasChildPageQuery together with the search model, so adding or renaming an
            // entity field changes this list.
            List<String> fields = Arrays.stream(
                    OrdSalesbillEntity.class.getDeclaredFields()
            ).map(Field::getName).collect(Collectors.toList());

            SearchQuery searchQuery = EsPageQueryUtils.hasChildPageQuery(searchModel, fields);
            logger.info("业务单查询DSL: {}", searchQuery.getQuery().toString());

            Map<String, MsBusinessObjMetadataBean> finalExtMap = extMap;
            // Each bill_main hit's JSON source is parsed with fastjson into an OrdSalesbillVO;
            // null hits are skipped, and the page keeps the total hit count of the whole query
            // rather than the page size.
            ResPageList<OrdSalesbillVO> result = elasticsearchTemplate.query(searchQuery,
                    (SearchResponse response) -> {
                        long totalHits = response.getHits().getTotalHits();
                        List<OrdSalesbillVO> results = new ArrayList<>();
                        for (SearchHit hit : response.getHits()) {
                            if (hit != null) {
                                OrdSalesbillVO billVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillVO.class);
                                results.add(billVO);
                            }
                        }
                        return new ResPageList<>(totalHits, results);
                    }
            );

            BigDecimal totalUnMakeAmountWithTax = BigDecimal.ZERO;
            BigDecimal totalUnMakeAmountWithoutTax = BigDecimal.ZERO;

            // Enrichment runs only for APP and OPEN sources; any other source gets the raw page,
            // with no derived amounts, detail counts or totals, and the modify mark exactly as
            // indexed.
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource()) || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                // Per-bill item counts come from one terms aggregation over items matching the
                // same model, so detailsCount reflects only items that pass the item filters, not
                // every item on the bill.
                Map<Long, Long> countMap = countBySalesbillId(searchModel);

                Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
                // 获取多个单据下的生命数
                List<Long> salesbillIdList = result.getList().stream().map(item -> item.getSalesbillId()).distinct().collect(Collectors.toList());
                // The StopWatch only times the modify-mark lookup for the log line below; it has
                // no effect on results.
                StopWatch stopWatch = new StopWatch();
                stopWatch.start("start modify mark calc ..");
                if (!CollectionUtils.isEmpty(salesbillIdList)) {
                    // Modify marks are fetched for the distinct bill ids on this page only.
                    // Collectors.toMap throws IllegalStateException if the DAO returns two rows
                    // with one salesbill id, which the generic catch turns into a Fail response,
                    // so the query must yield at most one row per bill.
                    List<ModifyMarkInfo> modifyMarkInfoList = ordSalesbillItemExtDao.queryModifyMarckCountBySalesbillIdList(salesbillIdList);
                    salesbillId2ModifyMarkMap = modifyMarkInfoList.stream().collect(Collectors.toMap(
                            ModifyMarkInfo::getSalesbillId,
                            item -> item.getModifyMark()
                    ));
                }
                stopWatch.stop();

                logger.info("salesbillId2ModifyMarkMap {} 耗时{}ms", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap), stopWatch.getTotalTimeMillis());

                for (OrdSalesbillVO bill : result.getList()) {
                    // Un-invoiced amount is derived from indexed fields: amount minus discount
                    // total, already-invoiced amount and abandoned/frozen amount. Example:
                    // amountWithTax 100, discountWithTaxTotal 10, alreadyMakeAmountWithTax 30 and
                    // abandonFreezeAmountWithTax 5 give unMakeAmountWithTax 55. A null in any of
                    // these BigDecimal fields throws NullPointerException, reported as a failed
                    // query.
                    BigDecimal unMakeAmountWithTax = bill.getAmountWithTax()
                            .subtract(bill.getDiscountWithTaxTotal())
                            .subtract(bill.getAlreadyMakeAmountWithTax())
                            .subtract(bill.getAbandonFreezeAmountWithTax());
                    bill.setUnMakeAmountWithTax(unMakeAmountWithTax);
                    totalUnMakeAmountWithTax = totalUnMakeAmountWithTax.add(unMakeAmountWithTax);

                    // Same derivation on the tax-exclusive fields; both running totals in this
                    // loop are summed over the current page only.
                    BigDecimal unMakeAmountWithoutTax = bill.getAmountWithoutTax()
                            .subtract(bill.getDiscountWithoutTaxTotal())
                            .subtract(bill.getAlreadyMakeAmountWithoutTax())
                            .subtract(bill.getAbandonFreezeAmountWithoutTax());
                    bill.setUnMakeAmountWithoutTax(unMakeAmountWithoutTax);
                    totalUnMakeAmountWithoutTax = totalUnMakeAmountWithoutTax.add(unMakeAmountWithoutTax);

                    // A bill with no bucket in countMap, meaning none of its items matched the
                    // item filters, gets a detail count of 0.
                    bill.setDetailsCount(countMap.getOrDefault(bill.getSalesbillId(), 0L));
                    logger.info(" bill.getModifyMark() : {}", bill.getModifyMark());
                    // 单据修改标记为初始状态时，取明细修改标记统计结果
                    bill.setModifyMark(Objects.isNull(bill.getModifyMark()) ? 0 : bill.getModifyMark());
                    // A null bill mark is first treated as 0. When the bill mark equals
                    // ModifyMarkEnum.INIT the bill takes the aggregated item mark for its id
                    // instead, or 0 if the aggregation returned no row for it; any other bill mark
                    // is kept as it is.
                    if (ModifyMarkEnum.INIT.value().equals(bill.getModifyMark())) {
                        bill.setModifyMark(salesbillId2ModifyMarkMap.getOrDefault(bill.getSalesbillId(), 0));
                    } 
                }

                // These totals cover the whole result set, not the page: the item count comes from
                // a has-parent count query and each amount total from its own sum aggregation, so
                // each is one more round trip to Elasticsearch.
                result.setTotalDetailsCount(getItemCount(searchModel));
                result.setTotalAmountWithTax(aggAmount(searchModel, BillFieldName.amountWithTax.value(), "amountWithTaxTotal"));
                result.setTotalAmountWithoutTax(aggAmount(searchModel, BillFieldName.amountWithoutTax.value(), "amountWithoutTaxTotal"));
            }
            return BillResponse.from(Response.OK, "查询成功", result);
        } catch (NumberFormatException ne) {
            // NumberFormatException must be caught before Exception, its superclass, and gets a
            // fixed message asking the user to check numeric input; it arises, for example, when a
            // createTime value is neither in the ES date layout nor an epoch-millisecond number.
            logger.error("单据查询失败number", ne);
            logger.warn("单据列表查询失败getBillList：{}", ne.getMessage());
            return BillResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            // Any other failure, including a missing or invalid billStatus and Elasticsearch
            // errors, becomes Fail carrying the raw exception message.
            logger.error("单据查询失败", e);
            logger.warn("单据列表查询失败getBillList：{}", e.getMessage());
            return BillResponse.from(Response.Fail, e.getMessage());
        }
    }

    /**
     * Finds matched-invoice rows by invoice code and/or number. A blank argument adds no condition
     * for its column, and only rows with StatusEnum.NORMAL status are returned.
     */
    private List<OrdSalesbillMatchedInvoiceEntity> selectByInvoiceCodeNo(String invoiceCode, String invoiceNo) {
        OrdSalesbillMatchedInvoiceExample matchedInvoiceExample = new OrdSalesbillMatchedInvoiceExample();
        OrdSalesbillMatchedInvoiceExample.Criteria criteria = matchedInvoiceExample.createCriteria();
        if (StringUtils.isNotBlank(invoiceCode)) {
            criteria.andInvoiceCodeEqualTo(invoiceCode);
        }
        if (StringUtils.isNotBlank(invoiceNo)) {
            criteria.andInvoiceNoEqualTo(invoiceNo);
        }
        criteria.andStatusEqualTo(StatusEnum.NORMAL.getStatus());
        return ordSalesbillMatchedInvoiceDao.selectByExample(matchedInvoiceExample);
    }

    /**
     * Gives bill list results a stable order. With no sort field from the caller the sort becomes
     * salesbillId with code "1"; otherwise the caller's sort and that salesbillId sort are placed
     * in a list, caller's first, on a new wrapper SearchSort that replaces the caller's object on
     * the model.
     */
    private void fillSort2BillSearchModel(BillSearchModel billSearchModel) {
        if (Objects.isNull(billSearchModel.getSort()) || Objects.isNull(billSearchModel.getSort().getFieldName())) {
            SearchSort sort = new SearchSort();
            sort.setFieldName("salesbillId");
            sort.setSort("1");
            billSearchModel.setSort(sort);
        } else {
            List<SearchSort> sorts = Lists.newArrayList();
            SearchSort sort = billSearchModel.getSort();
            SearchSort defaultSort = new SearchSort();
            defaultSort.setFieldName("salesbillId");
            defaultSort.setSort("1");
            sorts.add(sort);
            sorts.add(defaultSort);

            SearchSort finalSort = new SearchSort();
            finalSort.setSearchSort(sorts);
            billSearchModel.setSort(finalSort);
        }
        logger.debug("Add Default Sort Condition: " + JsonUtils.writeObjectToFastJson(billSearchModel));
    }

    /**
     * Runs getBillList and, on success, converts each bill on the page into a merge-aware VO
     * through fillCombDetails. A Fail from getBillList is passed on with its message and no page.
     */
    @Override
    public BillWithCombResponse getBillListWithCombCondition(BillSearchModel billSearchModel) {
        BillResponse billResponse = getBillList(billSearchModel);
        if (billResponse.getCode().equals(Response.Fail)) {
            return BillWithCombResponse.from(Response.Fail, billResponse.getMessage());
        }
        ResPageList<OrdSalesbillVO> result = billResponse.getResult();
        ResPageList<OrdSalesbillWithComConditionVO> combResult = new ResPageList<>();
        // Page fields such as total, counts and amount totals are copied property by property into
        // the new page type before its list is replaced with the converted bills.
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(result, combResult);

        List<OrdSalesbillWithComConditionVO> combList = Lists.newArrayList();
        // fillCombDetails runs one or two relation-table queries per bill, so the cost of this
        // loop grows with page size.
        for (OrdSalesbillVO billVo : result.getList()) {
            combList.add(fillCombDetails(billVo));
        }
        combResult.setList(combList);

        return BillWithCombResponse.from(Response.OK, "查询成功", combResult);
    }

    /**
     * Detail-mode counterpart: runs getBillListByDetail and, for each item row, builds a combined
     * VO through fillItemCombDetails, which adds the target bill number for deleted items that
     * were merged into another bill.
     */
    @Override
    public BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchModel billSearchModel) {
        BillDetailResponse billDetailResponse = getBillListByDetail(billSearchModel);
        if (billDetailResponse.getCode().equals(Response.Fail)) {
            return BillDetailWithCombResponse.from(Response.Fail, billDetailResponse.getMessage());
        }
        ResPageList<OrdSalesbillDetailVO> result = billDetailResponse.getResult();
        ResPageList<OrdSalesbillDetailWithCombVO> combResult = new ResPageList<>();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(result, combResult);

        List<OrdSalesbillDetailWithCombVO> combList = Lists.newArrayList();
        for (OrdSalesbillDetailVO billDetailVo : result.getList()) {
            combList.add(fillItemCombDetails(billDetailVo));
        }
        combResult.setList(combList);

        return BillDetailWithCombResponse.from(Response.OK, "查询成功", combResult);
    }

    /**
     * Copies the detail VO's top-level properties and its item VO into a new combined VO, then
     * looks up active COMB relations naming this item as source, but only when the item is
     * deleted.
     */
    private OrdSalesbillDetailWithCombVO fillItemCombDetails(OrdSalesbillDetailVO billDetailVo) {
        OrdSalesbillDetailWithCombVO combVO = new OrdSalesbillDetailWithCombVO(new OrdSalesbillVO(), new OrdSalesbillItemWithCombVO());
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billDetailVo, combVO);
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billDetailVo.getOrdSalesbillItemVO(), combVO.getOrdSalesbillItemWithCombVO());
        logger.info("fillItemCombDetails afterCopy, combVO: {}", JsonUtils.writeObjectToFastJson(combVO));

        // Status is compared as text, so the item VO's status must be the decimal string of
        // BillItemStatus.DELETED for the lookup to run.
        if (String.valueOf(BillItemStatus.DELETED.value()).equals(billDetailVo.getOrdSalesbillItemVO().getStatus())) {
            OrdSalesbillSourceRelExample ordSalesbillSourceRelExample2 = new OrdSalesbillSourceRelExample();
            ordSalesbillSourceRelExample2.createCriteria()
                    .andSourceSalesbillItemIdEqualTo(billDetailVo.getOrdSalesbillItemVO().getSalesbillItemId())
                    .andRelStatusEqualTo(1)
                    .andRelTypeEqualTo(BillOperationType.COMB.value());
            List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities2 = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample2);
            logger.info("fillItemCombDetails, ordSalesbillSourceRelEntities2: {}", JsonUtils.writeObjectToFastJson(ordSalesbillSourceRelEntities2));
            // Exactly one relation is required: the target bill is loaded by primary key and its
            // number stored as toSalesbillNo. With zero or several relations the field stays
            // unset.
            if (ordSalesbillSourceRelEntities2.size() == 1) {
                // 处理一对一的， 合并完之后的单据
                Long targetSalesbillId = ordSalesbillSourceRelEntities2.get(0).getTargetSalesbillId();
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(targetSalesbillId);
                combVO.getOrdSalesbillItemWithCombVO().setToSalesbillNo(ordSalesbillEntity.getSalesbillNo());
            }
        }
        return combVO;
    }

    /**
     * Classifies a bill by its merge relations. It is first looked up as the target of active COMB
     * relations with a non-zero source bill; any hit marks it as a merge result and lists the
     * source bill and item ids. Otherwise it is looked up as a source; a hit marks it by its own
     * status and lists the target ids plus its own source item ids. With neither it gets the plain
     * flag.
     */
    private OrdSalesbillWithComConditionVO fillCombDetails(OrdSalesbillVO billVo) {
        OrdSalesbillWithComConditionVO combVo = new OrdSalesbillWithComConditionVO();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billVo, combVo);

        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample.createCriteria()
                .andTargetSalesbillIdEqualTo(billVo.getSalesbillId())
                .andRelStatusEqualTo(1)
                .andRelTypeEqualTo(BillOperationType.COMB.value())
                .andSourceSalesbillIdNotEqualTo(0L);
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);

        if (!CollectionUtils.isEmpty(ordSalesbillSourceRelEntities)) {
            // combFlag = 3,  表示是合并后的单据
            combVo.setCombFlag("3");
            List<OrdSalesbillItemIdVO> fromBillIds = Lists.newArrayList();
            ordSalesbillSourceRelEntities.forEach(entity -> fromBillIds.add(new OrdSalesbillItemIdVO(entity.getSourceSalesbillId(), entity.getSourceSalesbillItemId())));
            combVo.setFromBillIds(fromBillIds);
            return combVo;
        }

        // Only reached when the target lookup found nothing, so a bill that is both the target and
        // the source of merges is reported as a merge result only.
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample2 = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample2.createCriteria()
                .andSourceSalesbillIdEqualTo(billVo.getSalesbillId())
                .andRelStatusEqualTo(1)
                .andRelTypeEqualTo(BillOperationType.COMB.value());
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities2 = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample2);

        if (!CollectionUtils.isEmpty(ordSalesbillSourceRelEntities2)) {
            // Status is compared with the decimal string of SalesBillStatus.NORMAL; a null status
            // throws NullPointerException here.
            if (billVo.getStatus().equals(String.valueOf(SalesBillStatus.NORMAL.value()))) {
                // combFlag = 1,  表示是待合并后的单据
                combVo.setCombFlag("1");
            } else {
                //combFlag = 2, 合并后已经失效, 表示是合并前的单据
                combVo.setCombFlag("2");
            }
            List<OrdSalesbillItemIdVO> toBillIds = Lists.newArrayList();
            List<Long> sourceItemIds = Lists.newArrayList();
            ordSalesbillSourceRelEntities2.forEach(entity -> {
                toBillIds.add(new OrdSalesbillItemIdVO(entity.getTargetSalesbillId(), entity.getTargetSalesbillItemId()));
                sourceItemIds.add(entity.getSourceSalesbillItemId());
            });
            combVo.setToBillIds(toBillIds);
            combVo.setSourceItemIds(sourceItemIds);
            return combVo;
        }

        // combFlag = 0, 默认值，非拆分非合并的正常单据
        combVo.setCombFlag("0");
        return combVo;
    }

    /**
     * Returns the bill's deleted items as chosen by the DAO's getDeletedItemsByBillId, copied into
     * BillItemInfo. A missing request or bill id fails with a parameter message before any query
     * runs.
     */
    @Override
    public BillDetailListResponse queryDeletedItemsByBillId(GetBillItemsListRequest getBillItemsListRequest) {
        BillDetailListResponse billDetailListResponse = new BillDetailListResponse();
        if (Objects.isNull(getBillItemsListRequest) || Objects.isNull(getBillItemsListRequest.getSalesBillId())) {
            billDetailListResponse.setCode(Response.Fail);
            billDetailListResponse.setMessage("参数传递有误.");
            return billDetailListResponse;
        }

        List<OrdSalesbillItemEntity> targetBillItems = ordSalesbillItemDao.getDeletedItemsByBillId(getBillItemsListRequest.getSalesBillId());
        billDetailListResponse.setCode(Response.OK);
        logger.info("queryDeletedItemsByBillId targetBillItems {}", JsonUtils.writeObjectToFastJson(targetBillItems));
        List<BillItemInfo> result = transferToItemInfoList(targetBillItems);
        billDetailListResponse.setResult(result);

        if (Objects.isNull(result)) {
            billDetailListResponse.setMessage("未查询到结果.");
        } else {
            billDetailListResponse.setMessage("查询成功.");
        }

        return billDetailListResponse;
    }


    /**
     * For a bill produced by merging, returns the source items that fed it: active COMB relations
     * with this bill as target and a non-zero source bill give source item ids, each loaded by
     * primary key. With no relation the result stays null, the code is OK and the message says
     * nothing was found.
     */
    @Override
    public BillDetailListResponse querySourceDeletedItemsByNewBillId(GetBillItemsListRequest getBillItemsListRequest) {
        BillDetailListResponse billDetailListResponse = new BillDetailListResponse();
        if (Objects.isNull(getBillItemsListRequest) || Objects.isNull(getBillItemsListRequest.getSalesBillId())) {
            billDetailListResponse.setCode(Response.Fail);
            billDetailListResponse.setMessage("参数传递有误.");
            return billDetailListResponse;
        }
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample.createCriteria()
                .andTargetSalesbillIdEqualTo(getBillItemsListRequest.getSalesBillId())
                .andRelStatusEqualTo(1)
                .andRelTypeEqualTo(BillOperationType.COMB.value())
                .andSourceSalesbillIdNotEqualTo(0L);
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);

        billDetailListResponse.setCode(Response.OK);
        if (CollectionUtils.isEmpty(ordSalesbillSourceRelEntities)) {
            billDetailListResponse.setMessage("未查询到结果.");
        } else {
            List<OrdSalesbillItemEntity> targetBillItems = Lists.newArrayList();
            // Items are loaded one query per relation in relation order, so the result keeps that
            // order and holds the same item twice if two relations name it.
            ordSalesbillSourceRelEntities.forEach(entity -> {
                OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemDao.selectByPrimaryKey(entity.getSourceSalesbillItemId());
                targetBillItems.add(ordSalesbillItemEntity);
            });
            logger.info("queryDeletedItemsByBillId targetBillItems {}", JsonUtils.writeObjectToFastJson(targetBillItems));
            List<BillItemInfo> result = transferToItemInfoList(targetBillItems);
            billDetailListResponse.setResult(result);
            billDetailListResponse.setMessage("查询成功.");
        }
        return billDetailListResponse;
    }

    /**
     * Bean-copies each entity into a new BillItemInfo in order; the returned list is new and never
     * null, even for an empty input.
     */
    private List<BillItemInfo> transferToItemInfoList(List<OrdSalesbillItemEntity> targetBillItems) {
        List<BillItemInfo> billItemInfoList = Lists.newArrayList();
        targetBillItems.forEach(item -> {
            BillItemInfo itemInfo = new BillItemInfo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item, itemInfo);
            billItemInfoList.add(itemInfo);
        });
        return billItemInfoList;
    }

    /**
     * Detail (item) list query. It builds the same model as getBillList but runs a has-parent page
     * query over bill_item, so each hit is one item with its parent bill attached from the
     * bill_main inner hits. For APP and OPEN requests it then derives simple un-invoiced amounts
     * and per-bill detail counts and adds result-wide bill count, item count and amount totals.
     */
    @Override
    public BillDetailResponse getBillListByDetail(BillSearchModel billSearchModel) {
        try {
            logger.debug("getBillListByDetail 入参 billSearchModel：{}", billSearchModel);
            if (Objects.isNull(billSearchModel)) {
                throw new RuntimeException("getBillListByDetail：billSearchModel is null");
            }
            // Unlike getBillList, no default sort is added here, so the caller's sort, or none, is
            // what the query uses.
            SearchModel searchModel = buildHasSearchModel(billSearchModel);


            Map<String, MsBusinessObjMetadataBean> map = null;
            Map<String, MsBusinessObjMetadataBean> extMap = null;
            if (Objects.nonNull(userInfoHolder.get().getGroupId())) {
                map = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(), ObjCodeEnum.BILL.getObjCode(), billSearchModel.getBillType());
                extMap = extractExtMap(map);
                logger.debug("extMap: {}", extMap);
            } else {
                logger.warn("上下文异常，没有groupId");
            }

            Map<String, MsBusinessObjMetadataBean> finalExtMap = extMap;
            // Item fields annotated QueryDisplayNone are left out of the field list passed to
            // hasParentPageQuery, so marking a field with it removes it from this query.
            List<String> fields = Arrays.stream(
                    OrdSalesbillItemVO.class.getDeclaredFields()
            ).filter(e1 -> Objects.isNull(e1.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
            SearchQuery searchQuery = EsPageQueryUtils.hasParentPageQuery(searchModel, fields);
            ResPageList<OrdSalesbillDetailVO> resPageList = elasticsearchTemplate.query(searchQuery,
                    (SearchResponse response) -> {
                        long totalHits = response.getHits().getTotalHits();
                        List<OrdSalesbillDetailVO> results = new ArrayList<>();
                        for (SearchHit hit : response.getHits()) {
                            // A detail VO is added for every hit, including a null hit, which
                            // yields an empty detail with neither item nor bill.
                            OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                            if (hit != null) {
                                //获取item原始入参
                                BillItemDocument itemDocument = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), BillItemDocument.class);
                                OrdSalesbillItemVO billItemVO = new OrdSalesbillItemVO();
                                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(itemDocument, billItemVO);
                                detailVO.setOrdSalesbillItemVO(billItemVO);

                                // A null item mark becomes 0, so the INIT comparison below never
                                // has to deal with null.
                                billItemVO.setModifyMark(Objects.isNull(billItemVO.getModifyMark()) ? 0 : billItemVO.getModifyMark());

                                // The parent bill comes from the inner hits named bill_main; if
                                // several are returned the last one wins, and with none the detail
                                // carries no bill VO.
                                SearchHits innerHits = hit.getInnerHits().get("bill_main");
                                if (innerHits != null) {
                                    for (SearchHit innerHit : innerHits) {
                                        BillMainDocument billMainDocument = JsonUtils.writeFastJsonToObject(innerHit.getSourceAsString(), BillMainDocument.class);
                                        OrdSalesbillVO billVO = new OrdSalesbillVO();
                                        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billMainDocument, billVO);

                                        billVO.setModifyMark(Objects.isNull(billVO.getModifyMark()) ? 0 : billVO.getModifyMark());

                                        // A bill still at the INIT mark inherits this item's mark,
                                        // so the same bill can show different marks on different
                                        // item rows.
                                        if (ModifyMarkEnum.INIT.value().equals(billVO.getModifyMark())) {
                                            billVO.setModifyMark(Objects.isNull(billItemVO.getModifyMark()) ? 0 : billItemVO.getModifyMark());
                                        }

                                        detailVO.setOrdSalesbillVO(billVO);
                                    }
                                }
                            }
                            results.add(detailVO);
                        }

                        return new ResPageList<>(totalHits, results);
                    }
            );
            // Same APP/OPEN gate as getBillList; other sources get items and bills exactly as
            // indexed.
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                if (!CollectionUtils.isEmpty(resPageList.getList())) {
                    Map<Long, Long> countMap = countBySalesbillId(searchModel);
                    for (OrdSalesbillDetailVO ordSalesbillDetailVO : resPageList.getList()) {
                        OrdSalesbillVO bill = ordSalesbillDetailVO.getOrdSalesbillVO();
                        ordSalesbillDetailVO.getOrdSalesbillItemVO();
                        // Here un-invoiced is amount minus already-invoiced only, without the
                        // discount and abandon/freeze terms getBillList subtracts. Example:
                        // amountWithTax 100 and alreadyMakeAmountWithTax 30 give 70.
                        bill.setUnMakeAmountWithTax(bill.getAmountWithTax().subtract(bill.getAlreadyMakeAmountWithTax()));
                        bill.setUnMakeAmountWithoutTax(bill.getAmountWithoutTax().subtract(bill.getAlreadyMakeAmountWithoutTax()));
                        bill.setDetailsCount(countMap.getOrDefault(bill.getSalesbillId(), 0L));
                    }
                }
                // Totals: the bill count comes from a has-child count query over the same model,
                // the item count equals this query's total hits, and the amounts are sums over
                // bill fields. countBySalesbillId runs only when the page is non-empty.
                resPageList.setTotalBillCount(getMainCount(searchModel));
                resPageList.setTotalDetailsCount(resPageList.getTotal());
                resPageList.setTotalAmountWithTax(aggAmount(searchModel, BillFieldName.amountWithTax.value(), "amountWithTaxTotal"));
                resPageList.setTotalAmountWithoutTax(aggAmount(searchModel, BillFieldName.amountWithoutTax.value(), "amountWithoutTaxTotal"));
            }
            return BillDetailResponse.from(BillDetailResponse.OK, "查询成功", resPageList);
        } catch (NumberFormatException ne) {
            logger.warn("单据明细模式查询异常getBillListByDetail：{}", ne.getMessage());
            return BillDetailResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.warn("单据明细模式查询异常getBillListByDetail:{}", e.getMessage());
            return BillDetailResponse.from(BillDetailResponse.Fail, e.getMessage());
        }

    }

    /**
     * Same as getBillListByDetail except that bill and item modify marks are left as indexed, and
     * the fetched page is then reordered in memory by the main-bill sort field when the sort
     * carries a mainSort.
     */
    @Override
    public BillDetailResponse getBillListByDetailResort(BillSearchModel billSearchModel) {
        try {
            logger.debug("getBillListByDetail 入参 billSearchModel：{}", billSearchModel);
            if (Objects.isNull(billSearchModel)) {
                throw new RuntimeException("getBillListByDetail：billSearchModel is null");
            }
            SearchModel searchModel = buildHasSearchModel(billSearchModel);


            Map<String, MsBusinessObjMetadataBean> map = null;
            Map<String, MsBusinessObjMetadataBean> extMap = null;
            if (Objects.nonNull(userInfoHolder.get().getGroupId())) {
                map = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(), ObjCodeEnum.BILL.getObjCode(), billSearchModel.getBillType());
                extMap = extractExtMap(map);
                logger.debug("extMap: {}", extMap);
            } else {
                logger.warn("上下文异常，没有groupId");
            }

            Map<String, MsBusinessObjMetadataBean> finalExtMap = extMap;
            List<String> fields = Arrays.stream(
                    OrdSalesbillItemVO.class.getDeclaredFields()
            ).filter(e1 -> Objects.isNull(e1.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
            SearchQuery searchQuery = EsPageQueryUtils.hasParentPageQuery(searchModel, fields);
            ResPageList<OrdSalesbillDetailVO> resPageList = elasticsearchTemplate.query(searchQuery,
                    (SearchResponse response) -> {
                        long totalHits = response.getHits().getTotalHits();
                        List<OrdSalesbillDetailVO> results = new ArrayList<>();
                        for (SearchHit hit : response.getHits()) {
                            OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                            if (hit != null) {
                                //获取item原始入参
                                BillItemDocument itemDocument = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), BillItemDocument.class);
                                OrdSalesbillItemVO billItemVO = new OrdSalesbillItemVO();
                                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(itemDocument, billItemVO);
                                detailVO.setOrdSalesbillItemVO(billItemVO);

                                SearchHits innerHits = hit.getInnerHits().get("bill_main");
                                if (innerHits != null) {
                                    for (SearchHit innerHit : innerHits) {
                                        BillMainDocument billMainDocument = JsonUtils.writeFastJsonToObject(innerHit.getSourceAsString(), BillMainDocument.class);
                                        OrdSalesbillVO billVO = new OrdSalesbillVO();
                                        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billMainDocument, billVO);

                                        detailVO.setOrdSalesbillVO(billVO);
                                    }
                                }
                            }
                            results.add(detailVO);
                        }

                        return new ResPageList<>(totalHits, results);
                    }
            );
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                if (!CollectionUtils.isEmpty(resPageList.getList())) {
                    Map<Long, Long> countMap = countBySalesbillId(searchModel);
                    for (OrdSalesbillDetailVO ordSalesbillDetailVO : resPageList.getList()) {
                        OrdSalesbillVO bill = ordSalesbillDetailVO.getOrdSalesbillVO();
                        ordSalesbillDetailVO.getOrdSalesbillItemVO();
                        bill.setUnMakeAmountWithTax(bill.getAmountWithTax().subtract(bill.getAlreadyMakeAmountWithTax()));
                        bill.setUnMakeAmountWithoutTax(bill.getAmountWithoutTax().subtract(bill.getAlreadyMakeAmountWithoutTax()));
                        bill.setDetailsCount(countMap.getOrDefault(bill.getSalesbillId(), 0L));
                    }
                }
                resPageList.setTotalBillCount(getMainCount(searchModel));
                resPageList.setTotalDetailsCount(resPageList.getTotal());
                resPageList.setTotalAmountWithTax(aggAmount(searchModel, BillFieldName.amountWithTax.value(), "amountWithTaxTotal"));
                resPageList.setTotalAmountWithoutTax(aggAmount(searchModel, BillFieldName.amountWithoutTax.value(), "amountWithoutTaxTotal"));
            }

            // Reordering happens after totals are computed and acts on this page only; rows on
            // other pages are not reconsidered, so the order across pages still follows the
            // Elasticsearch sort.
            if (Objects.nonNull(billSearchModel.getSort())) {
                String fieldName = null;
                String sort = "0";
                // Without a mainSort nothing is reordered; with one, its field name and sort code
                // go to billResort, replacing the "0" default set above.
                if (Objects.nonNull(billSearchModel.getSort().getMainSort())) {
                    fieldName = billSearchModel.getSort().getMainSort().getFieldName();
                    sort = billSearchModel.getSort().getMainSort().getSort();
                    List<OrdSalesbillDetailVO> ordSalesbillDetailVOS = billResort(resPageList.getList(), fieldName, sort);
                    resPageList.setList(ordSalesbillDetailVOS);
                }
            }

            return BillDetailResponse.from(BillDetailResponse.OK, "查询成功", resPageList);
        } catch (NumberFormatException ne) {
            logger.warn("单据明细模式查询异常getBillListByDetail：{}", ne.getMessage());
            return BillDetailResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.warn("单据明细模式查询异常getBillListByDetail:{}", e.getMessage());
            return BillDetailResponse.from(BillDetailResponse.Fail, e.getMessage());
        }

    }

    /**
     * Sorts the page in memory by one OrdSalesbillVO property named by fieldName, ascending with
     * nulls last in the property's natural order. Every element must carry a non-null bill VO,
     * since each key extractor dereferences it, and a null fieldName throws NullPointerException
     * in the switch.
     */
    private List<OrdSalesbillDetailVO> billResort(List<OrdSalesbillDetailVO> results, String fieldName, String sort){
        logger.info("业务单重排序，fieldName:{}, sort:{}", fieldName, sort);
        switch (fieldName){
            case "ext1":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt1(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext2":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt2(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext3":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt3(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext4":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt4(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext5":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt5(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext6":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt6(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext7":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt7(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext8":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt8(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext9":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt9(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext10":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt10(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext11":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt11(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext12":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt12(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext13":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt13(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext14":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt14(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext15":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt15(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext16":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt16(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext17":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt17(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext18":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt18(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext19":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt19(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext20":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt20(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext21":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt21(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext22":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt22(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext23":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt23(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext24":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt24(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "ext25":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getExt25(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "detailsCount":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getDetailsCount(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "unMakeAmountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getUnMakeAmountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "unMakeAmountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getUnMakeAmountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "abandonFreezeAmountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAbandonFreezeAmountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "abandonFreezeAmountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAbandonFreezeAmountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "discountWithTaxTotal":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getDiscountWithTaxTotal(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "discountWithoutTaxTotal":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getDiscountWithoutTaxTotal(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "discountTaxAmountTotal":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getDiscountTaxAmountTotal(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "salesbillId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSalesbillId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "salesbillNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSalesbillNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerTaxNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerTaxNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerTel":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerTel(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerAddress":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerAddress(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerBankName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerBankName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerBankAccount":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerBankAccount(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerGroupId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerGroupId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserTaxNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserTaxNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserTel":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserTel(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserAddress":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserAddress(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserBankName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserBankName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserBankAccount":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserBankAccount(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserGroupId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserGroupId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "businessBillType":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getBusinessBillType(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "systemOrig":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSystemOrig(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "salesbillType":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSalesbillType(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "invoiceType":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getInvoiceType(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "priceMethod":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPriceMethod(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "amountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAmountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "amountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAmountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "taxAmount":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getTaxAmount(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "alreadyMakeAmountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAlreadyMakeAmountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "alreadyMakeAmountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAlreadyMakeAmountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "alreadyMakeAmountTaxAmount":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAlreadyMakeAmountTaxAmount(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "abandonFreezeAmountTaxAmount":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAbandonFreezeAmountTaxAmount(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "outterDiscountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getOutterDiscountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "outterDiscountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getOutterDiscountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "innerDiscountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getInnerDiscountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "innerDiscountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getInnerDiscountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "outterPrepayAmountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getOutterPrepayAmountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "outterPrepayAmountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getOutterPrepayAmountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "innerPrepayAmountWithTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getInnerPrepayAmountWithTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "innerPrepayAmountWithoutTax":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getInnerPrepayAmountWithoutTax(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "cooperateFlag":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCooperateFlag(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "cooperateModifyStatus":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCooperateModifyStatus(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "uploadConfirmFlag":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getUploadConfirmFlag(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "receiveConfirmFlag":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getReceiveConfirmFlag(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "status":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getStatus(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "originInvoiceNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getOriginInvoiceNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "originInvoiceCode":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getOriginInvoiceCode(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "redNotification":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getRedNotification(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "checkerName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCheckerName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "cashierName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCashierName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "invoicerName":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getInvoicerName(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "receiveUserEmail":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getReceiveUserEmail(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "receiveUserTel":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getReceiveUserTel(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "createTime":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCreateTime(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "createUser":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCreateUser(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "updateTime":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getUpdateTime(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "updateUser":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getUpdateUser(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sysOrgId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSysOrgId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "usingStatus":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getUsingStatus(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "customerNo":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getCustomerNo(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "addressee":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAddressee(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "addresseeTel":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAddresseeTel(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "addresseeProvince":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAddresseeProvince(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "addresseeCity":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAddresseeCity(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "addresseeCounty":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getAddresseeCounty(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "direction":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getDirection(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "logisticRemark":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getLogisticRemark(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "sellerTenantId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getSellerTenantId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "purchaserTenantId":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getPurchaserTenantId(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "remark":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getRemark(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            case "makeoutStatus":
                results = results.stream().sorted(Comparator.comparing(x -> x.getOrdSalesbillVO().getMakeoutStatus(), Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                break;
            // An unknown field name leaves the list in the order Elasticsearch returned, but the
            // reverse below still applies to it.
            default:
                break;
        }

        // Sort code "1" reverses the whole ascending list, so nulls then come first. Example:
        // values [3, null, 1] sort to [1, 3, null] and reverse to [null, 3, 1]. Any other code,
        // including null, keeps ascending order.
        if("1".equals(sort)){
            Collections.reverse(results);
        }
        return results;
    }

    /**
     * Counts bills per status catalog for one upload side. AR uses the XSalesBillCatalog values,
     * AP the JSalesBillCatalog values, and any other upload side yields an empty list. For each
     * catalog value the model's billStatus is overwritten, a fresh search model is built and a
     * has-child count query runs, giving one ResSummary per value in enum order.
     */
    @Override
    public BillSummaryResponse summaryBill(BillSearchModel billSearchModel) {
        try {
            SearchDateUtils.checkSearchTimeRange(billSearchModel.getCreateTime());
            if (Objects.isNull(billSearchModel)) {
                throw new RuntimeException("summaryBill：billSearchModel is null");
            }

            List<ResSummary> resSummaryList = Lists.newArrayList();

            Object[] values = new Object[0];

            // The upload side is compared exactly and case-sensitively, and only decides which
            // catalog enum drives the loop.
            if ("AR".equals(billSearchModel.getUploadSide())) {
                values = XSalesBillCatalog.values();
            } else if ("AP".equals(billSearchModel.getUploadSide())) {
                values = JSalesBillCatalog.values();
            }

            Integer value = null;
            String description = null;
            String name = null;
            String resourceCode = null;
            // The array is typed Object[] so one loop can walk either enum; the isAssignableFrom
            // checks pick the enum to cast to, and the last catalog's billStatus stays on the
            // caller's model after the loop.
            for (Object billCatalog : values) {
                if (billCatalog.getClass().isAssignableFrom(XSalesBillCatalog.class)) {
                    XSalesBillCatalog xSalesBillCatalog = (XSalesBillCatalog) billCatalog;
                    billSearchModel.setBillStatus(String.valueOf(xSalesBillCatalog.value()));
                    value = xSalesBillCatalog.value();
                    description = xSalesBillCatalog.description();
                    name = xSalesBillCatalog.name();
                    resourceCode = xSalesBillCatalog.resourceCode();
                }
                if (billCatalog.getClass().isAssignableFrom(JSalesBillCatalog.class)) {
                    JSalesBillCatalog jSalesBillCatalog = (JSalesBillCatalog) billCatalog;
                    billSearchModel.setBillStatus(String.valueOf(jSalesBillCatalog.value()));
                    value = jSalesBillCatalog.value();
                    description = jSalesBillCatalog.description();
                    name = jSalesBillCatalog.name();
                    resourceCode = jSalesBillCatalog.resourceCode();
                }
                // The model must be rebuilt per catalog because getCustomGroups, getStatusFilter
                // and getConfirmFlagFilter all derive filters from billStatus. Each rebuild runs
                // buildHasSearchModel on the same caller groups again, so later passes start from
                // the in-place rewrites of earlier ones.
                SearchQuery searchQuery = EsPageQueryUtils.hasChildCountQuery(buildHasSearchModel(billSearchModel));
                Integer finalValue = value;
                String finalDescription = description;
                String finalName = name;
                String finalResourceCode = resourceCode;
                // Only the total hit count is used; the summary carries the catalog value as text,
                // its description, its enum name passed through
                // SqlUtils.underlineToCamelWithFirstUpper, and its resource code.
                ResSummary resSummary = elasticsearchTemplate.query(searchQuery,
                        (SearchResponse response) -> {
                            long totalHits = response.getHits().getTotalHits();
                            return (new ResSummary(String.valueOf(finalValue),
                                    totalHits, finalDescription,
                                    SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode));
                        }
                );
                resSummaryList.add(resSummary);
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

    /**
     * Detail-mode summary. As written it follows the same steps as summaryBill, including the
     * has-child count query, so each count is of matching bills rather than items; only its log
     * messages and response constants differ.
     */
    @Override
    public BillSummaryResponse summaryByDetail(BillSearchModel billSearchModel) {
        try {
            SearchDateUtils.checkSearchTimeRange(billSearchModel.getCreateTime());
            logger.debug("summaryByDetail 入参 billSearchModel：{}", billSearchModel);
            if (Objects.isNull(billSearchModel)) {
                throw new RuntimeException("summaryByDetail：billSearchModel is null");
            }

            List<ResSummary> resSummaryList = Lists.newArrayList();
            Object[] values = new Object[0];

            if ("AR".equals(billSearchModel.getUploadSide())) {
                values = XSalesBillCatalog.values();
            } else if ("AP".equals(billSearchModel.getUploadSide())) {
                values = JSalesBillCatalog.values();
            }

            Integer value = null;
            String description = null;
            String name = null;
            String resourceCode = null;


            // Each pass overwrites billStatus on the caller's model before the model is rebuilt,
            // as in summaryBill.
            for (Object billCatalog : values) {
                if (billCatalog.getClass().isAssignableFrom(XSalesBillCatalog.class)) {
                    XSalesBillCatalog xSalesBillCatalog = (XSalesBillCatalog) billCatalog;
                    billSearchModel.setBillStatus(String.valueOf(xSalesBillCatalog.value()));
                    value = xSalesBillCatalog.value();
                    description = xSalesBillCatalog.description();
                    name = xSalesBillCatalog.name();
                    resourceCode = xSalesBillCatalog.resourceCode();
                }
                if (billCatalog.getClass().isAssignableFrom(JSalesBillCatalog.class)) {
                    JSalesBillCatalog jSalesBillCatalog = (JSalesBillCatalog) billCatalog;
                    billSearchModel.setBillStatus(String.valueOf(jSalesBillCatalog.value()));
                    value = jSalesBillCatalog.value();
                    description = jSalesBillCatalog.description();
                    name = jSalesBillCatalog.name();
                    resourceCode = jSalesBillCatalog.resourceCode();
                }
                SearchQuery searchQuery = EsPageQueryUtils.hasChildCountQuery(buildHasSearchModel(billSearchModel));

                Integer finalValue = value;
                String finalDescription = description;
                String finalName = name;
                String finalResourceCode = resourceCode;

                ResSummary resSummary = elasticsearchTemplate.query(searchQuery,
                        (SearchResponse response) -> {
                            long totalHits = response.getHits().getTotalHits();

                            return (new ResSummary(String.valueOf(finalValue),
                                    totalHits, finalDescription,
                                    SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode));
                        }
                );
                resSummaryList.add(resSummary);
            }
            return BillSummaryResponse.from(BillDetailResponse.OK, "查询成功", resSummaryList);
        } catch (NumberFormatException ne) {
            logger.error("统计单据明细模式异常summaryByDetail：{}", ne);
            return BillSummaryResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("统计单据明细模式异常summaryByDetail:{}", e);
            return BillSummaryResponse.from(BillDetailResponse.Fail, e.getMessage());
        }
    }

    /**
     * Lists item rows for a search as a has-parent page query over bill_item, returning item VOs
     * with no bill VO attached. For APP requests the parent bill's number and price method are
     * copied onto each item; other sources get the item fields only.
     */
    @Override
    public BillItemResponse getBillDetailList(BillSearchModel billSearchModel) {
        try {
            SearchDateUtils.checkSearchTimeRange(billSearchModel.getCreateTime());
            if (Objects.isNull(billSearchModel)) {
                throw new RuntimeException("getBillDetailList：billSearchModel is null");
            }
            // Default order when no sort field is given: salesbillItemNo with code "0", then
            // salesbillItemId with code "1", both inside one composite sort.
            if (billSearchModel.getSort() == null || billSearchModel.getSort().getFieldName() == null) {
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
            SearchModel searchModel = buildHasSearchModel(billSearchModel);
            // Item fields annotated QueryDisplayNone are excluded from the field list, as in the
            // detail queries.
            List<String> fields = Arrays.stream(
                    OrdSalesbillItemVO.class.getDeclaredFields()
            ).filter(e1 -> Objects.isNull(e1.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
            SearchQuery searchQuery = EsPageQueryUtils.hasParentPageQuery(searchModel, fields);

            Map<String, MsBusinessObjMetadataBean> map = null;
            Map<String, MsBusinessObjMetadataBean> extMap = null;
            if (Objects.nonNull(userInfoHolder.get().getGroupId())) {
                map = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(), ObjCodeEnum.BILL.getObjCode(), billSearchModel.getBillType());
                extMap = extractExtMap(map);
                logger.debug("extMap:{}", extMap);
            } else {
                logger.warn("上下文异常，没有groupId");
            }

            Map<String, MsBusinessObjMetadataBean> finalExtMap = extMap;
            ResPageList<OrdSalesbillItemVO> resPageList = elasticsearchTemplate.query(searchQuery,
                    (SearchResponse response) -> {
                        long totalHits = response.getHits().getTotalHits();
                        List<OrdSalesbillItemVO> results = new ArrayList<>();

                        for (SearchHit hit : response.getHits()) {
                            if (hit != null) {
                                BillItemDocument billItemDocument = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), BillItemDocument.class);
                                OrdSalesbillItemVO itemVO = new OrdSalesbillItemVO();
                                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billItemDocument, itemVO);

                                // Bill fields come from the bill_main inner hits; with several,
                                // the last one's values win, and an item with none keeps its own
                                // salesbillNo and priceMethod.
                                SearchHits innerHits = hit.getInnerHits().get("bill_main");
                                if (innerHits != null) {
                                    for (SearchHit innerHit : innerHits) {
                                        OrdSalesbillVO billVO = JsonUtils.writeFastJsonToObject(innerHit.getSourceAsString(), OrdSalesbillVO.class);

                                        // The request source is read from the caller's model
                                        // inside the mapping lambda, so only APP requests get
                                        // these two fields overwritten.
                                        if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())) {
                                            itemVO.setSalesbillNo(billVO.getSalesbillNo());
                                            itemVO.setPriceMethod(billVO.getPriceMethod());
                                        }
                                    }
                                }
                                results.add(itemVO);
                            }
                        }
                        return new ResPageList<>(totalHits, results);
                    }
            );

            return BillItemResponse.from(Response.OK, "查询成功", resPageList);

        } catch (NumberFormatException ne) {
            logger.warn("单据明细列表查询失败getBillDetailList：{}", ne.getMessage());
            return BillItemResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型", null);
        } catch (Exception e) {
            logger.warn("单据明细列表查询失败getBillDetailList：{}", e.getMessage());
            return BillItemResponse.from(Response.Fail, e.getMessage(), null);
        }
    }

    /**
     * Keeps the metadata entries whose key starts with "ext", matched case-sensitively; the values
     * are the same bean objects. A null map gives null and an empty map gives an empty map.
     */
    private Map<String, MsBusinessObjMetadataBean> extractExtMap(Map<String, MsBusinessObjMetadataBean> map) {
        if (Objects.isNull(map)) {
            return null;
        }
        Map<String, MsBusinessObjMetadataBean> extMap = Maps.newHashMap();
        map.forEach((k, v) -> {
            if (k.startsWith("ext")) {
               extMap.put(k, v);
            }
        });

        return extMap;
    }

    /**
     * Replaces coded values of bill extension fields with display text, in place on billVO. Only
     * keys of the form field#0 are used: the field's value is read through ReflectUtil and turned
     * into text, then compared with each enum entry of that metadata bean. Example: key ext3#0,
     * ext3 = "2" and an entry with value "2" and text "Closed" set ext3 to "Closed". Keys without
     * '#' or with another flag are ignored.
     */
    public void transValue2Text4BillExtFields(Map<String, MsBusinessObjMetadataBean> map, OrdSalesbillVO billVO) {
        if (Objects.isNull(map)) {
            return;
        }
        //拼接枚举数据
        map.forEach((k, v) -> {
            if (!Objects.isNull(k) && k.contains("#")) {
                String[] arr = k.split("#");
                String field = arr[0];
                if (arr.length > 1 && "0".equals(arr[1])) {
                    String ext = String.valueOf(ReflectUtil.getValueFromCache(billVO, field));
                    List<MsEnumBean> fieldEnumValue = v.getFieldEnumValue();
                    if (Objects.nonNull(ext) && Objects.nonNull(fieldEnumValue) && fieldEnumValue.size() > 0) {
                        fieldEnumValue.forEach(bean -> {
                            // Every matching entry writes its text, so when several entries share
                            // a value the last one's text remains.
                            if (ext.equals(bean.getValue())) {
                                ReflectUtil.setValueFromCache(billVO, OrdSalesbillVO.class, field, String.class, bean.getText());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Item-side twin of the method above: only keys of the form field#1 are applied, and values
     * are written to the OrdSalesbillItemVO.
     */
    public void transValue2Text4ItemExtFields(Map<String, MsBusinessObjMetadataBean> map, OrdSalesbillItemVO itemVO) {
        if (Objects.isNull(map)) {
            return;
        }
        //拼接枚举数据
        map.forEach((k, v) -> {
            if (!Objects.isNull(k) && k.contains("#")) {
                String[] arr = k.split("#");
                String field = arr[0];
                if (arr.length > 1 && "1".equals(arr[1])) {
                    String ext = String.valueOf(ReflectUtil.getValueFromCache(itemVO, field));
                    List<MsEnumBean> fieldEnumValue = v.getFieldEnumValue();
                    if (Objects.nonNull(ext) && Objects.nonNull(fieldEnumValue) && fieldEnumValue.size() > 0) {
                        fieldEnumValue.forEach(bean -> {
                            if (ext.equals(bean.getValue())) {
                                ReflectUtil.setValueFromCache(itemVO, OrdSalesbillItemVO.class, field, String.class, bean.getText());
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Computes the remaining amount over all bills matching the model: amount total minus the
     * already-invoiced, outer and inner discount, and outer and inner prepay totals. WITH_TAX
     * chooses the with-tax fields; any other price method, including null, chooses the without-tax
     * fields.
     */
    public BigDecimal aggAmount(SearchModel searchModel, BillItemPriceMethod billItemPriceMethod) {
        String amountKey = "amountTotal";
        String alreadyMakeAmountKey = "alreadyMakeAmountTotal";
        String outterDiscountKey = "outterDiscountTotal";
        String innerDiscountKey = "innerDiscountTotal";
        String outterPrepayAmountKey = "outterPrepayAmountTotal";
        String innerPrepayAmountKey = "innerPrepayAmountTotal";
        SumAggregationBuilder amountSumAggregationBuilder;
        SumAggregationBuilder alreadySumAggregationBuilder;
        SumAggregationBuilder outterDiscounSumAggregationBuilder;
        SumAggregationBuilder innerDiscountSumAggregationBuilder;

        SumAggregationBuilder outterPrepayAmountSumAggregationBuilder;
        SumAggregationBuilder innerPrepayAmountSumAggregationBuilder;

        if (BillItemPriceMethod.WITH_TAX == billItemPriceMethod) {
            amountSumAggregationBuilder = AggregationBuilders
                    .sum(amountKey)
                    .field(BillFieldName.amountWithTax.value());
            alreadySumAggregationBuilder = AggregationBuilders
                    .sum(alreadyMakeAmountKey)
                    .field(BillFieldName.alreadyMakeAmountWithTax.value());

            outterDiscounSumAggregationBuilder = AggregationBuilders
                    .sum(outterDiscountKey)
                    .field(BillFieldName.outterDiscountWithTax.value());

            innerDiscountSumAggregationBuilder = AggregationBuilders
                    .sum(innerDiscountKey)
                    .field(BillFieldName.innerDiscountWithTax.value());

            outterPrepayAmountSumAggregationBuilder = AggregationBuilders
                    .sum(outterPrepayAmountKey)
                    .field(BillFieldName.outterPrepayAmountWithTax.value());
            innerPrepayAmountSumAggregationBuilder = AggregationBuilders
                    .sum(innerPrepayAmountKey)
                    .field(BillFieldName.innerPrepayAmountWithTax.value());
        } else {
            amountSumAggregationBuilder = AggregationBuilders
                    .sum(amountKey)
                    .field(BillFieldName.amountWithoutTax.value());
            alreadySumAggregationBuilder = AggregationBuilders
                    .sum(alreadyMakeAmountKey)
                    .field(BillFieldName.alreadyMakeAmountWithoutTax.value());

            outterDiscounSumAggregationBuilder = AggregationBuilders
                    .sum(outterDiscountKey)
                    .field(BillFieldName.outterDiscountWithoutTax.value());

            innerDiscountSumAggregationBuilder = AggregationBuilders
                    .sum(innerDiscountKey)
                    .field(BillFieldName.innerDiscountWithoutTax.value());

            outterPrepayAmountSumAggregationBuilder = AggregationBuilders
                    .sum(outterPrepayAmountKey)
                    .field(BillFieldName.outterPrepayAmountWithoutTax.value());

            innerPrepayAmountSumAggregationBuilder = AggregationBuilders
                    .sum(innerPrepayAmountKey)
                    .field(BillFieldName.innerPrepayAmountWithoutTax.value());
        }


        // Each sum is a separate aggregation request using the same has-child count query, so this
        // method costs six round trips; each response is read back by the key its builder was
        // given.
        SearchResponse amountSearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), amountSumAggregationBuilder);
        SearchResponse alreadySearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), alreadySumAggregationBuilder);
        SearchResponse outterDiscounSearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), outterDiscounSumAggregationBuilder);
        SearchResponse innerDiscountSearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), innerDiscountSumAggregationBuilder);

        SearchResponse outterPrepaySearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), outterPrepayAmountSumAggregationBuilder);
        SearchResponse innerPrepaySearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), innerPrepayAmountSumAggregationBuilder);


        double amountTotal = ((InternalSum) amountSearchResponse.getAggregations().get(amountKey)).getValue();
        double alreadyAmountTotal = ((InternalSum) alreadySearchResponse.getAggregations().get(alreadyMakeAmountKey)).getValue();
        double outterDiscounTotal = ((InternalSum) outterDiscounSearchResponse.getAggregations().get(outterDiscountKey)).getValue();
        double innerDiscountTotal = ((InternalSum) innerDiscountSearchResponse.getAggregations().get(innerDiscountKey)).getValue();
        double outterPrepayTotal = ((InternalSum) outterPrepaySearchResponse.getAggregations().get(outterPrepayAmountKey)).getValue();
        double innerPrepayTotal = ((InternalSum) innerPrepaySearchResponse.getAggregations().get(innerPrepayAmountKey)).getValue();
        // Arithmetic is done in double and only the final two values are wrapped with
        // BigDecimal.valueOf. Example: amount 1000, already 300, outer discount 50, inner discount
        // 20, outer prepay 10 and inner prepay 0 give 1000 − 380 = 620.
        double alreadyAmountAndDiscountTotal = alreadyAmountTotal + outterDiscounTotal + innerDiscountTotal + outterPrepayTotal + innerPrepayTotal;
        return BigDecimal.valueOf(amountTotal).subtract(BigDecimal.valueOf(alreadyAmountAndDiscountTotal));
    }

    /**
     * Sum of one numeric field over bills matching the model, registered under amountKey so it can
     * be read back; callers pass amountWithTax or amountWithoutTax with their own key.
     */
    public BigDecimal aggAmount(SearchModel searchModel, String filed, String amountKey) {
        SumAggregationBuilder amountSumAggregationBuilder = AggregationBuilders
                .sum(amountKey)
                .field(filed);

        SearchResponse amountSearchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasChildCountQuery(searchModel), amountSumAggregationBuilder);
        double amountTotal = ((InternalSum) amountSearchResponse.getAggregations().get(amountKey)).getValue();
        // new BigDecimal(double) keeps the exact binary value of the double sum, which can carry a
        // long decimal expansion, whereas the overload above converts with BigDecimal.valueOf.
        return new BigDecimal(amountTotal);
    }

    /**
     * Counts matching items per bill with a terms aggregation on salesbillId over the has-parent
     * count query; the bucket size is Integer.MAX_VALUE so the number of buckets is not capped.
     * Example: bill 11 with three matching items and bill 12 with one give {11: 3, 12: 1}; a bill
     * with no matching item has no entry.
     */
    public Map<Long, Long> countBySalesbillId(SearchModel searchModel) {
        String termsKey = "key1";
        TermsAggregationBuilder salesbillIdBuilder = AggregationBuilders.terms(termsKey).field(BillFieldName.salesbillId.value()).size(Integer.MAX_VALUE);
        SearchResponse searchResponse = EsPageQueryUtils.aggregationQueryResponse(elasticsearchTemplate, EsPageQueryUtils.hasParentCountQuery(searchModel), salesbillIdBuilder);

        Terms agg = searchResponse.getAggregations().get(termsKey);
        Map<Long, Long> map = Maps.newHashMap();
        for (Terms.Bucket entry : agg.getBuckets()) {
            // Bucket keys are turned into text and parsed with Long.valueOf, so salesbillId must
            // be indexed as a whole number; a non-numeric key throws NumberFormatException.
            Long salesbillId = Long.valueOf(entry.getKey().toString());    // bucket key
            Long count = entry.getDocCount();      // Doc count
            map.put(salesbillId, count);
        }
        return map;
    }

    /**
     * Total hit count of the has-parent count query built from the model; getBillList uses it as
     * the result-wide item count.
     */
    private Long getItemCount(SearchModel searchModel) {
        SearchQuery searchQuery = EsPageQueryUtils.hasParentCountQuery(searchModel);
        return (Long) elasticsearchTemplate.query(searchQuery, response -> response.getHits().getTotalHits());
    }

    /**
     * Total hit count of the has-child count query built from the model; the detail queries use it
     * as the result-wide bill count.
     */
    private Long getMainCount(SearchModel searchModel) {
        SearchQuery searchQuery = EsPageQueryUtils.hasChildCountQuery(searchModel);
        return (Long) elasticsearchTemplate.query(searchQuery, response -> response.getHits().getTotalHits());
    }

    /**
     * Shared builder turning a BillSearchModel into the parent/child SearchModel. Order matters:
     * caller groups are rewritten in place first, the user is stored on the model before
     * getCustomGroups may fall back to it, bill groups are built before item groups because
     * buildBillItemGroups replaces invoice filters inside the caller groups, and invoice filters
     * left in the built bill groups become a salesbillId filter last.
     */
    private SearchModel buildHasSearchModel(BillSearchModel billSearchModel) {
        // Child groups get the same oil-product rewrite that setGroupsFieldSource applies to bill
        // groups.
        customizeSearchFilter(billSearchModel.getChildGroups());
        logger.info("buildHasSearchModel userInfoDebug:" + userInfoHolder.get());
        if (null != userInfoHolder.get()) {
            logger.info("buildHasSearchModel userInfoDebug:" + JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        }
        // Bill groups are tagged main or item, special fields rewritten and dates converted before
        // anything reads them, since buildBillMainGroups and buildBillItemGroups select filters by
        // that tag.
        setGroupsFieldSource(billSearchModel.getGroups(), userInfoHolder.get().getGroupId(), billSearchModel.getBillType());
        SearchModel searchModel = new SearchModel();

        billSearchModel.setUserInfo(userInfoHolder.get());
        searchModel.setGroups(buildBillMainGroups(billSearchModel));
        searchModel.setChildGroups(buildBillItemGroups(billSearchModel));
        searchModel.setAuthorizationGroups(getAuthorizationGroups(billSearchModel));

        // Fixed index and document types: bills are bill_main parents and items are bill_item
        // children in ord_sales_bill.
        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("bill_main");
        searchModel.setChildType("bill_item");

        searchModel.setSort(billSearchModel.getSort());
        searchModel.setPageSize(billSearchModel.getPageSize());
        searchModel.setPageNo(billSearchModel.getPageNo());

        // Invoice code and number filters found in the built bill groups are removed and, if any
        // were present, replaced by one salesbillId checkbox filter holding the bill ids from the
        // matched-invoice table.
        List<Long> billIds = filterBillIdsByGroup(searchModel.getGroups());
        if (!CollectionUtils.isEmpty(billIds)) {
            SearchFilter searchFilter = new SearchFilter(BillFieldName.salesbillId.value(), billIds, Operator.checkbox);
            searchFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
            // The same filter object is appended to every bill group, so every group carries the
            // id restriction.
            searchModel.getGroups().forEach(filter -> filter.add(searchFilter));
        }
        logger.info("buildHasSearchModelStep billIds: {}, billSearchModel:{}  searchModel:{}", billIds,JsonUtils.writeObjectToFastJson(billSearchModel), JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    /**
     * Rewrites the caller's bill-side filters in place and tags them with FieldSource main or
     * item; groupId and objType select the extension time fields through getTimeField.
     * Replacements use group.set, which does not change the list's size, but the loop variable
     * still refers to the old filter for the rest of that pass.
     */
    private void setGroupsFieldSource(List<List<SearchFilter>> groups, Long groupId, String objType) {
        if (!CollectionUtils.isEmpty(groups)) {
            for (List<SearchFilter> group : groups) {
                //正常查询
                for (SearchFilter filter : group) {
                    // invoicerName filters are tagged item, so they reach the item query and are
                    // left out of the bill groups.
                    if (Objects.equals(BillFieldName.invoicerName.value(), filter.getFieldName())) {
                        filter.setVirtual(FieldSource.item.value());
                    }
                    // The oil-product pseudo field becomes an item-side itemTypeCode filter on the
                    // oil-product code: eq normally, not_in when the filter's values contain the
                    // string "n". The continue then skips every later check, including the time
                    // conversions, for this filter.
                    if (Objects.equals(BillFieldName.oilProduct.value(), filter.getFieldName())) {
                        Operator operator = Operator.eq;
                        if (filter.getValue().contains("n")) {
                            operator = Operator.not_in;
                        }
                        filter.setFieldName(BillFieldName.itemTypeCode.value());
                        filter.setFieldQueryType(operator);
                        filter.setVirtual(FieldSource.item.value());
                        filter.setValue(Lists.newArrayList(SpecialInvoiceFlag.OIL_PRODUCT.code()));
                        continue;
                    } else if (Objects.equals(BillFieldName.redBlueInvoice.value(), filter.getFieldName())) {
                        //特殊字段处理
                        if (filter.getValue().contains(BillFieldName.blueInvoice.value())) {
                            // Red/blue is expressed as a main-side range on the bill's
                            // amountWithTax: [0, ""] when the values contain blueInvoice,
                            // otherwise ["", 0].
                            SearchFilter searchFilter = new SearchFilter(BillFieldName.amountWithTax.value(),
                                    Lists.newArrayList(0, ""),
                                    Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        } else {
                            SearchFilter searchFilter = new SearchFilter(BillFieldName.amountWithTax.value(),
                                    Lists.newArrayList("", 0),
                                    Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        }
                    }
                    // createTime is checked against ES_DATE_PATTERN using the first value only; if
                    // that does not parse, both values are read as epoch milliseconds, formatted
                    // into the layout, and the filter is replaced by a main-side range. The filter
                    // must carry two values, and a value that is neither the layout nor a number
                    // throws NumberFormatException out of this method.
                    if (Objects.equals(BillFieldName.createTime.value(), filter.getFieldName())) {
                        //时间格式转换
                        SimpleDateFormat sdf = new SimpleDateFormat(BillQueryServiceImpl.ES_DATE_PATTERN);
                        String createTime1 = String.valueOf(filter.getValue().get(0));
                        String createTime2 = String.valueOf(filter.getValue().get(1));
                        try {
                            sdf.parse(createTime1);
                        } catch (ParseException e) {
                            String date1 = sdf.format(Long.valueOf(createTime1));
                            String date2 = sdf.format(Long.valueOf(createTime2));
                            SearchFilter searchFilter = new SearchFilter(filter.getFieldName(), Lists.newArrayList(date1, date2), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        }
                    }

                    // Metadata is fetched from the cache once per filter, for every filter not
                    // skipped by the continue above.
                    Map<String, String> formatMap = getTimeField(objType, groupId);
                    if (formatMap.keySet().contains(filter.getFieldName())) {
                        String format = DateFormatType.getFormat(formatMap.get(filter.getFieldName()));
                        SimpleDateFormat sdf = null;
                        // DateFormatType.getFormat picks a layout from the metadata field type;
                        // when it gives none, the ES layout is used.
                        if (format == null) {
                            sdf = new SimpleDateFormat(BillQueryServiceImpl.ES_DATE_PATTERN);
                        } else {
                            sdf = new SimpleDateFormat(format);
                        }
                        String createTime1 = String.valueOf(filter.getValue().get(0));
                        String createTime2 = String.valueOf(filter.getValue().get(1));
                        // Only numeric first values are converted: both values are formatted as
                        // epoch milliseconds and the filter becomes a main-side range. Any
                        // exception, such as a non-numeric value or a missing second value, is
                        // swallowed and the original filter stays.
                        try {
                            // 如果是long类型的转换为日期
                            Long.parseLong(createTime1);
                            String date1 = sdf.format(Long.valueOf(createTime1));
                            String date2 = sdf.format(Long.valueOf(createTime2));
                            SearchFilter searchFilter = new SearchFilter(filter.getFieldName(), Lists.newArrayList(date1, date2), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies only the oil-product rewrite to child (item) groups, in place; other filters are
     * untouched and a null or empty list is ignored.
     */
    private void customizeSearchFilter(List<List<SearchFilter>> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }
        for (List<SearchFilter> group : groups) {
            //正常查询
            for (SearchFilter filter : group) {
                if (Objects.equals(BillFieldName.oilProduct.value(), filter.getFieldName())) {
                    Operator operator = Operator.eq;
                    if (filter.getValue().contains("n")) {
                        operator = Operator.not_in;
                    }
                    filter.setFieldName(BillFieldName.itemTypeCode.value());
                    filter.setFieldQueryType(operator);
                    filter.setVirtual(FieldSource.item.value());
                    filter.setValue(Lists.newArrayList(SpecialInvoiceFlag.OIL_PRODUCT.code()));
                }
            }
        }

    }

    /**
     * Builds the fixed bill-side conditions for the requested status catalog. The user's side is
     * AR with seller fields unless the role is PURCHASER, which swaps to AP with purchaser fields.
     * The upload side then chooses one group for the user's own bills, one group for counterpart
     * bills, or both groups.
     */
    private List<List<SearchFilter>> getCustomGroups(BillSearchModel billSearchModel) {
        SalesBillCatalog salesBillCatalog = null;
        // Any exception from parsing billStatus or from SalesBillCatalog.fromValue is replaced by
        // one RuntimeException with a fixed message, so callers report it as a general failure
        // rather than a number-format one.
        try {
            salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
        } catch (Exception e) {
            logger.warn("billSearchModel.getBillStatus()：{}", billSearchModel.getBillStatus());
            throw new RuntimeException("查询状态billStatus转换SalesBillCatalog枚举失败,检查billStatus是否合法");
        }
        String userSide = BusinessBillType.AR.value();
        String otherSide = BusinessBillType.AP.value();
        String userSideGroupId = BillFieldName.sellerGroupId.value();
        String otherSideGroupId = BillFieldName.purchaserGroupId.value();

        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            userSide = BusinessBillType.AP.value();
            otherSide = BusinessBillType.AR.value();
            userSideGroupId = BillFieldName.purchaserGroupId.value();
            otherSideGroupId = BillFieldName.sellerGroupId.value();
        }

        //发票状态 用作发票查询条件
        List<List<SearchFilter>> groups = Lists.newArrayList();
        // usingStatus must equal billForInvoice; this filter is added to every group built below.
        SearchFilter usingStatusFilter = SearchFilter.getEqFilter(BillFieldName.usingStatus.value(), Lists.newArrayList(billSearchModel.getBillForInvoice()));
        SearchFilter salesbillTypeFilter = null;
        if (!CommonTools.isEmpty(billSearchModel.getBillType())) {
            salesbillTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(), Lists.newArrayList(billSearchModel.getBillType()));
        }
        // statusFilter is null for a catalog getStatusFilter does not list, and is then left out
        // of the groups.
        SearchFilter statusFilter = getStatusFilter(salesBillCatalog, billSearchModel.getRequestSource());
        SearchFilter dateRangeFilter = null;
        if (!CommonTools.isEmpty(billSearchModel.getCreateTime())) {
            dateRangeFilter = SearchDateUtils.initDateRange(billSearchModel.getCreateTime());
        }

        // Own bills: matched by the user's business type, the user's group id in the seller or
        // purchaser group field per role, and the upload confirm flag for the catalog.
        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            List<SearchFilter> group1 = Lists.newArrayList();
            if (Objects.nonNull(statusFilter)) {
                group1.add(statusFilter);
            }
            group1.add(usingStatusFilter);
            if (salesbillTypeFilter != null) {
                group1.add(salesbillTypeFilter);
            }
            if (dateRangeFilter != null) {
                group1.add(dateRangeFilter);
            }
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            UserInfo userInfo = null;
            logger.info("=====" + String.valueOf(Objects.isNull(userInfoHolder) || Objects.isNull(userInfoHolder.get())));
            // The current user is preferred; the UserInfo stored on the model by
            // buildHasSearchModel is the fallback when no user is bound.
            if (Objects.isNull(userInfoHolder)  || Objects.isNull(userInfoHolder.get())) {
                userInfo = billSearchModel.getUserInfo();
            } else {
                userInfo = userInfoHolder.get();
            }
            group1.add(SearchFilter.getEqFilter(userSideGroupId, Lists.newArrayList(userInfo.getGroupId())));
            group1.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value()));
            groups.add(group1);
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {
            // Counterpart bills: matched by the other side's business type, an optional
            // counterpart group id, the receive confirm flag and the cooperate flag set to
            // COOPERATE, so only cooperative bills uploaded by the other side qualify.
            List<SearchFilter> group2 = Lists.newArrayList();
            if (Objects.nonNull(statusFilter)) {
                group2.add(statusFilter);
            }
            group2.add(usingStatusFilter);
            if (dateRangeFilter != null) {
                group2.add(dateRangeFilter);
            }
            if (salesbillTypeFilter != null) {
                group2.add(salesbillTypeFilter);
            }
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            if (!Objects.isNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            group2.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value()));
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        } else {
            // No matching upload side: both the own-bills group and the counterpart group are
            // built and added.
            List<SearchFilter> group1 = Lists.newArrayList();
            if (Objects.nonNull(statusFilter)) {
                group1.add(statusFilter);
            }
            if (dateRangeFilter != null) {
                group1.add(dateRangeFilter);
            }
            group1.add(usingStatusFilter);
            if (salesbillTypeFilter != null) {
                group1.add(salesbillTypeFilter);
            }
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            UserInfo userInfo = null;
            if (Objects.isNull(userInfoHolder) || Objects.isNull(userInfoHolder.get())) {
                userInfo = billSearchModel.getUserInfo();
            } else {
                userInfo = userInfoHolder.get();
            }
            group1.add(SearchFilter.getEqFilter(userSideGroupId, Lists.newArrayList(userInfo.getGroupId())));
            group1.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value()));
            groups.add(group1);

            List<SearchFilter> group2 = Lists.newArrayList();
            if (Objects.nonNull(statusFilter)) {
                group2.add(statusFilter);
            }
            group2.add(usingStatusFilter);
            if (salesbillTypeFilter != null) {
                group2.add(salesbillTypeFilter);
            }
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            if (!Objects.isNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            group2.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value()));
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }
        return groups;
    }

    /**
     * Builds data-permission groups, for APP requests only; every other source gets an empty list.
     * The own-side group limits bills to the user's sys-org ids, and the counterpart group limits
     * them to the user's company ids as seller or purchaser, per role, plus the cooperate flag.
     */
    private List<List<SearchFilter>> getAuthorizationGroups(BillSearchModel billSearchModel) {
        if (!Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())) {
            return Lists.newArrayList();
        }
        // sysOrgIdList holds the string org-struct ids built in getSearchModelResponse, tagged
        // with Integer.class through setClazz.
        SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(), billSearchModel.getSysOrgIdList(), Operator.checkbox);
        sysOrgIdFilter.setClazz(Integer.class);

        //拼接权限组查询条件 groups
        String userSide = BusinessBillType.AR.value();
        String otherSide = BusinessBillType.AP.value();
        String otherSideTaxNo = BillFieldName.purchaserTaxNo.value();
        String userCompanyId = BillFieldName.sellerId.value();
        String othreTaxNo = BillFieldName.purchaserTaxNo.value();

        // For PURCHASER the own side becomes AP, company ids match purchaserId and counterpart tax
        // numbers match sellerTaxNo; otherwise sellerId and purchaserTaxNo are used.
        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            userSide = BusinessBillType.AP.value();
            otherSide = BusinessBillType.AR.value();
            otherSideTaxNo = BillFieldName.sellerTaxNo.value();
            userCompanyId = BillFieldName.purchaserId.value();
            othreTaxNo = BillFieldName.sellerTaxNo.value();
        }

        List<List<SearchFilter>> groups = Lists.newArrayList();
        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            List<SearchFilter> group1 = Lists.newArrayList();
            group1.add(sysOrgIdFilter);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            // Extension filters from the caller and an optional external tax-number list narrow
            // only the own-side group in this branch.
            if (!CollectionUtils.isEmpty(billSearchModel.getExtensionSearchFilter())) {
                group1.addAll(billSearchModel.getExtensionSearchFilter());
            }
            if (!CollectionUtils.isEmpty(billSearchModel.getExternalCompanyTaxNumList())) {
                SearchFilter taxNoFilter = new SearchFilter(othreTaxNo, billSearchModel.getExternalCompanyTaxNumList(), Operator.checkbox);
                taxNoFilter.setClazz(String.class);
                group1.add(taxNoFilter);
            }
            groups.add(group1);
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {
            // The counterpart branch limits by the user's company ids instead of sys-org ids, and
            // can also take the external tax-number list.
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
            // upload_side为空时，default userSide + otherSide
            List<SearchFilter> group1 = Lists.newArrayList();
            // Without an upload side both groups are built; the counterpart group adds a
            // counterpart tax-number filter from taxNoList, while the extension and external
            // tax-number filters are not applied.
            group1.add(sysOrgIdFilter);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            groups.add(group1);
            List<SearchFilter> group2 = Lists.newArrayList();
            group2.add(new SearchFilter(otherSideTaxNo, billSearchModel.getTaxNoList(), Operator.checkbox));
            SearchFilter userCompanyIdFilter = new SearchFilter(userCompanyId, billSearchModel.getCompanyIdList(), Operator.checkbox);
            userCompanyIdFilter.setClazz(Long.class);
            group2.add(userCompanyIdFilter);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }
        return groups;
    }

    /**
     * Maps a catalog to allowed bill status values. Non-OPEN requests see NORMAL bills, INVALID
     * ones for ABANDONED, and INVALID plus NORMAL for ALL. OPEN requests see NORMAL and DELETED
     * for each listed catalog and all three for ALL. An unlisted catalog gives null, which
     * getCustomGroups leaves out, and a null catalog makes the switch throw NullPointerException.
     */
    private SearchFilter getStatusFilter(SalesBillCatalog salesBillCatalog, String requestSource) {
        SearchFilter statusFilter = new SearchFilter();
        statusFilter.setFieldName(BillFieldName.bill_status.value());
        statusFilter.setFieldQueryType(Operator.checkbox);
        switch (salesBillCatalog) {
            case CONFIRMING:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case CHANGING:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case OPPOSITE_CONFIRMING:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case WAITING_MAKE_INVOICE:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case PENDING_MAKE_INVOICE:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case ALREADY_MAKE:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case ABANDONED:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value()));
                }
                break;
            case JSED:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.NORMAL.value()));
                }
                break;
            case ALL:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value(), SalesBillStatus.NORMAL.value(),
                            SalesBillStatus.DELETED.value()));
                } else {
                    statusFilter.setValue(Lists.newArrayList(SalesBillStatus.INVALID.value(),
                            SalesBillStatus.NORMAL.value()));
                }
                break;
            default:
                return null;
        }

        return statusFilter;
    }

    /**
     * Maps a catalog to values allowed for the given confirm-flag field, upload or receive. Most
     * catalogs match their own value; PENDING_MAKE_INVOICE matches WAITING_MAKE_INVOICE,
     * ALREADY_MAKE matches WAITING_MAKE_INVOICE or ALREADY_MAKE, and ALL excludes NO_EFFECT with
     * not_in. An unlisted catalog returns null.
     */
    private SearchFilter getConfirmFlagFilter(SalesBillCatalog salesBillCatalog, String confirmFlagPropertyName) {
        SearchFilter confirmFlagFilter = new SearchFilter();
        confirmFlagFilter.setFieldName(confirmFlagPropertyName);
        confirmFlagFilter.setFieldQueryType(Operator.checkbox);
        switch (salesBillCatalog) {
            case CONFIRMING:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.CONFIRMING.value()));
                break;
            case CHANGING:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.CHANGING.value()));
                break;
            case OPPOSITE_CONFIRMING:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.OPPOSITE_CONFIRMING.value()));
                break;
            case WAITING_MAKE_INVOICE:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.WAITING_MAKE_INVOICE.value()));
                break;
            case PENDING_MAKE_INVOICE:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.WAITING_MAKE_INVOICE.value()));
                break;
            case ALREADY_MAKE:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.WAITING_MAKE_INVOICE.value(),
                        SalesBillCatalog.ALREADY_MAKE.value()));
                break;
            case ABANDONED:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.ABANDONED.value()));
                break;
            case JSED:
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.JSED.value()));
                break;
            // 未生效 确认标志且未使用状态 去除
            case ALL:
                confirmFlagFilter.setFieldQueryType(Operator.not_in);
                confirmFlagFilter.setValue(Lists.newArrayList(SalesBillCatalog.NO_EFFECT.value()));
                break;
            default:
                return null;
        }
        return confirmFlagFilter;

    }


    /**
     * Maps a catalog to an item status condition. The operator starts as eq and becomes not_in
     * DELETED for CONFIRMING, CHANGING, OPPOSITE_CONFIRMING, ABANDONED, ALL and unlisted catalogs
     * on non-OPEN requests. WAITING_MAKE_INVOICE keeps NORMAL items, plus DELETED for OPEN;
     * PENDING_MAKE_INVOICE keeps PRE_INVOICED; ALREADY_MAKE and JSED keep INVOICED for every
     * source.
     */
    private SearchFilter getItemStatusFilter(SalesBillCatalog salesBillCatalog, String requestSource) {
        SearchFilter itemStatusFilter = new SearchFilter();
        itemStatusFilter.setFieldQueryType(Operator.eq);
        itemStatusFilter.setFieldName(BillFieldName.item_status.value());

        switch (salesBillCatalog) {
            case CONFIRMING:
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
            case CHANGING:
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
            case OPPOSITE_CONFIRMING:
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
            case WAITING_MAKE_INVOICE:
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value(),
                            BillItemStatus.DELETED.value()));
                } else {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value()));
                }
                break;
            case PENDING_MAKE_INVOICE:
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value()));
                break;
            case ALREADY_MAKE:
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.INVOICED.value()));
                break;
            case ABANDONED:
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;

            case JSED:
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.INVOICED.value()));
                break;
            case ALL:
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
            default:
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
        }
        // A filter left without values means no item status condition and is returned as null.
        // Example: CONFIRMING on an OPEN request sets nothing, so OPEN sees items of every status.
        if (CollectionUtils.isEmpty(itemStatusFilter.getValue())) {
            itemStatusFilter = null;
        }
        return itemStatusFilter;
    }

    /**
     * Bill-side groups are the fixed custom groups crossed with the caller's groups reduced to
     * their main-tagged filters. Because getCustomGroups runs first, an invalid billStatus fails
     * here before any item-side work.
     */
    private List<List<SearchFilter>> buildBillMainGroups(BillSearchModel billSearchModel) {
        List<List<SearchFilter>> newGroups = getCustomGroups(billSearchModel);
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        if (!CollectionUtils.isEmpty(groups)) {
            groups = getBillMainGroups(groups);
        }
        return EsPageQueryUtils.mergeGroups(newGroups, groups);
    }

    /**
     * Pulls invoiceCode and invoiceNo filters, matched by field name case-insensitively, out of
     * the groups in place and turns them into bill ids through the matched-invoice table. Only
     * each filter's first value is used, and across groups the last code and number seen win. No
     * invoice filter gives an empty list, which buildHasSearchModel treats as no id restriction.
     */
    private List<Long> filterBillIdsByGroup(List<List<SearchFilter>> filterGroups) {
        Set<Long> billIds = Sets.newHashSet();
        String invoiceCode = "";
        String invoiceNo = "";
        if (!CollectionUtils.isEmpty(filterGroups)) {
            for (List<SearchFilter> searchFilters : filterGroups) {
                List<SearchFilter> newSearchFilters = Lists.newArrayList();
                for (SearchFilter searchFilter : searchFilters) {
                    boolean invoiceFlag = false;
                    if (BillFieldName.invoiceCode.value().equalsIgnoreCase(searchFilter.getFieldName())) {
                        invoiceCode = NullableUtil.toStringValue(searchFilter.getValue().get(0), "");
                        invoiceFlag = true;
                    }
                    if (BillFieldName.invoiceNo.value().equalsIgnoreCase(searchFilter.getFieldName())) {
                        invoiceNo = NullableUtil.toStringValue(searchFilter.getValue().get(0), "");

                        invoiceFlag = true;
                    }
                    // Matched filters are collected first and removed after the inner loop,
                    // because removing from searchFilters while iterating it with for-each would
                    // throw ConcurrentModificationException.
                    if (invoiceFlag) {
                        newSearchFilters.add(searchFilter);
                    }
                }
                if (!CommonTools.isEmpty(newSearchFilters)) {
                    searchFilters.removeAll(newSearchFilters);
                }
            }
        }
        int size = 0;
        if (!StringUtils.isEmpty(invoiceCode) || !StringUtils.isEmpty(invoiceNo)) {
            List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = selectByInvoiceCodeNo(invoiceCode, invoiceNo);
            if (!CollectionUtils.isEmpty(matchedInvoiceEntities)) {
                size = matchedInvoiceEntities.size();
                billIds.addAll(matchedInvoiceEntities.stream()
                        .map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId)
                        .collect(Collectors.toSet()));
            } else {
                // With invoice criteria but no matching row, 0 becomes the only id, so the
                // salesbillId filter is still added instead of being skipped for an empty list.
                billIds.add(0L);
            }
        }
        return Lists.newArrayList(billIds);
    }

    /**
     * Item-side groups are the fixed item conditions crossed with the caller's child groups, then
     * with the caller's bill groups reduced to item-tagged filters after their invoice filters
     * were turned into salesbillItemId filters.
     */
    private List<List<SearchFilter>> buildBillItemGroups(BillSearchModel billSearchModel) {

        List<List<SearchFilter>> newGroups = getItemCustomGroups(billSearchModel);
        List<List<SearchFilter>> itemGroups = billSearchModel.getChildGroups();
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        if (!CollectionUtils.isEmpty(groups)) {
            // Any failure of the invoice translation, including the remote call, is replaced by a
            // RuntimeException with a fixed message, and the original exception is not attached.
            try {
                transInvoiceFilter(groups);
            } catch (Exception e) {
                throw new RuntimeException("发票条件转换salesbillItemId查询失败");
            }
            groups = getItemGroups(groups);
        }
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, itemGroups);
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, groups);
        return newGroups;
    }

    /**
     * For each group holding invoiceNo or invoiceCode filters, asks the invoice service for that
     * invoice's sale item ids, adds the origin item ids the auto-relation table links to them, and
     * replaces every invoice filter in the group with one item-side salesbillItemId checkbox
     * filter. Example: ids [5, 6] with relation 6→2 give [5, 6, 2]. If the service returns no
     * usable ids, that group's invoice filters stay unchanged.
     */
    private void transInvoiceFilter(List<List<SearchFilter>> groups) {
        for (List<SearchFilter> group : groups) {
            List<SearchFilter> virtualFilters = Lists.newArrayList();
            //先获取所有虚拟字段条件
            for (SearchFilter filter : group) {
                if (Lists.newArrayList(BillFieldName.invoiceNo.value(), BillFieldName.invoiceCode.value()).contains(filter.getFieldName())) {
                    virtualFilters.add(filter);
                }
            }
            if (virtualFilters.size() > 0) {
                // The request uses the first value of the first invoiceNo and the first
                // invoiceCode filter in this group; null ids in the reply are dropped before use.
                QuerySaleItemIdsByInvoiceRequest request = getRequestByFilters(virtualFilters);
                QuerySaleItemIdsByInvoiceResponse response = invoiceSalesClient.querySaleItemIdsByInvoice(request);
                List<Long> saleItemIds = null;
                if (Objects.nonNull(response) && Objects.nonNull(response.getResult())) {
                    List<Long> saleResultItemIds = response.getResult().getSaleItemIds();
                    if (!CollectionUtils.isEmpty(saleResultItemIds)) {
                        saleItemIds = saleResultItemIds.stream().filter(id -> null != id).collect(Collectors.toList());
                    }
                }
                if (!CollectionUtils.isEmpty(saleItemIds)) {
                    List<OrdAutoSalesbillItemRalationEntity> autoSalesbillItemRalationEntities = selectByItemIds(saleItemIds);
                    if (!CollectionUtils.isEmpty(autoSalesbillItemRalationEntities)) {
                        List<Long> billItemIds = autoSalesbillItemRalationEntities.stream()
                                .map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId)
                                .collect(Collectors.toList());
                        saleItemIds.addAll(billItemIds);
                    }

                    SearchFilter searchFilter = new SearchFilter(BillFieldName.salesbillItemId.value(), saleItemIds, Operator.checkbox);
                    searchFilter.setVirtual(FieldSource.item.value());
                    // Each invoice filter's slot receives the same filter object, so a group with
                    // both a code and a number filter ends up with two identical entries.
                    for (SearchFilter virtualFilter : virtualFilters) {
                        group.set(group.indexOf(virtualFilter), searchFilter);
                    }
                }
            }
        }
    }

    /**
     * Returns relation rows whose auto item id is in the given list; their origin item ids extend
     * the invoice filter.
     */
    private List<OrdAutoSalesbillItemRalationEntity> selectByItemIds(List<Long> salesBillItemIds) {
        OrdAutoSalesbillItemRalationExample salesbillItemRalationExample = new OrdAutoSalesbillItemRalationExample();
        salesbillItemRalationExample.createCriteria().andAutoSalesBillItemIdIn(salesBillItemIds);
        return ordAutoSalesbillItemRalationDao.selectByExample(salesbillItemRalationExample);
    }

    /**
     * Keeps, per group, the filters tagged item; groups keep their position even when left empty,
     * and the filter objects are shared with the input.
     */
    private List<List<SearchFilter>> getItemGroups(List<List<SearchFilter>> billGroups) {
        return billGroups.stream()
                .map(group -> group.stream()
                        .filter(filter -> Objects.equals(FieldSource.item.value(), filter.getVirtual()))
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * Same as getItemGroups for filters tagged main; a filter with neither tag appears in neither
     * result.
     */
    private List<List<SearchFilter>> getBillMainGroups(List<List<SearchFilter>> billGroups) {
        return billGroups.stream()
                .map(group -> group.stream()
                        .filter(filter -> Objects.equals(FieldSource.main.value(), filter.getVirtual()))
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * Null or empty value lists are ignored, and values are turned into text with String.valueOf,
     * so a numeric invoice number is sent as its decimal string.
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
     * Always returns exactly one group, which may be empty: the item status filter for the catalog
     * when there is one, and an exact salesbillId filter when the model names a bill.
     */
    private List<List<SearchFilter>> getItemCustomGroups(BillSearchModel billSearchModel) {
        List<List<SearchFilter>> customGroups = Lists.newArrayList();
        List<SearchFilter> group = Lists.newArrayList();
        customGroups.add(group);

        // billStatus has already passed getCustomGroups by this point, because buildHasSearchModel
        // builds the bill groups before the item groups.
        SalesBillCatalog salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
        SearchFilter itemStatusFilter = getItemStatusFilter(salesBillCatalog, billSearchModel.getRequestSource());
        if (Objects.nonNull(itemStatusFilter)) {
            group.add(itemStatusFilter);
        }
        if (Objects.nonNull(billSearchModel.getSalesbillId())) {
            group.add(SearchFilter.getEqFilter(BillFieldName.salesbillId.value(), Lists.newArrayList(billSearchModel.getSalesbillId())));
        }
        return customGroups;
    }


    /**
     * Collects extension fields that act as time ranges for the given bill type and group:
     * metadata whose field name contains "ext", whose field group index is 0, whose query type
     * text contains "range" and whose field type is in TIME_FIELD_TYPE. The result maps field name
     * to type code, for example {ext5: "d"}. Each bean must carry a field group index and query
     * type, since both are dereferenced.
     */
    public Map<String, String> getTimeField(String objType, Long groupId) {
        HashMap<String, String> fieldMap = Maps.newHashMap();
        Map<String, MsBusinessObjMetadataBean> map =
                localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), objType);
        Set<Map.Entry<String, MsBusinessObjMetadataBean>> entries = map.entrySet();
        for (Map.Entry entry : entries) {
            MsBusinessObjMetadataBean entryValue = (MsBusinessObjMetadataBean) entry.getValue();
            if (entryValue.getFieldName().contains("ext")
                    && entryValue.getFieldGroupIndex().intValue() == 0
                    && entryValue.getFieldQueryType().contains(Operator.range.name())
                    && Arrays.asList(TIME_FIELD_TYPE).contains(entryValue.getFieldType())) {
                fieldMap.put(entryValue.getFieldName(), entryValue.getFieldType());
            }
        }
        return fieldMap;
    }

    /**
     * Returns target bill numbers for a bill id as produced by the extension DAO. An empty or
     * missing bill id fails before any query; a null DAO result gives an OK code with a not-found
     * message.
     */
    @Override
    public TargetBillNoResponse queryTargetBillNo(TargetBillNoRequest targetBillNoRequest) {
        TargetBillNoResponse targetBillNoResponse = new TargetBillNoResponse();
        if (Objects.isNull(targetBillNoRequest) || CommonTools.isEmpty(targetBillNoRequest.getBillId())) {
            targetBillNoResponse.setCode(Response.Fail);
            targetBillNoResponse.setMessage("参数传递有误.");
            return targetBillNoResponse;
        }

        List<String> targetBillNo = ordSalesbillSourceRelDaoExt.getTargetSalesBillNo(targetBillNoRequest.getBillId());
        targetBillNoResponse.setCode(Response.OK);
        logger.info("queryTargetBillNo targetBillNo {}", JsonUtils.writeObjectToFastJson(targetBillNo));
        targetBillNoResponse.setBillNoList(targetBillNo);

        if (Objects.isNull(targetBillNo)) {
            targetBillNoResponse.setMessage("未查询到结果.");
        } else {
            targetBillNoResponse.setMessage("查询成功.");
        }

        return targetBillNoResponse;
    }

    /**
     * Records a bill upload metric. args must hold at least eleven entries: the first ten are
     * label values for both the counter and the gauge, and args[10] is parsed as an int and added
     * to each. A shorter array or a non-numeric count throws, and the response echoes the count as
     * its message.
     */
    @Override
    public TargetBillNoResponse addPromBillUploadTotal(String[] args) {
        promConfig.getBillUploadTotal().labels(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9]).inc(Integer.parseInt(args[10]));
        promConfig.getBillUploadTotalGauge().labels(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9]).inc((double)Integer.parseInt(args[10]));
        TargetBillNoResponse targetBillNoResponse = new TargetBillNoResponse();
        targetBillNoResponse.setCode(Response.OK);
        targetBillNoResponse.setMessage(args[10]);
        return targetBillNoResponse;
    }

    /**
     * Re-sends bill data on demand. First each bill number goes to the cooperation job, a failure
     * for one number being logged while the loop continues. Then every interface record for those
     * numbers becomes a JSON message holding its main remark and its item remarks, with headers,
     * and is handed to the distribution utility. The response is OK regardless of individual
     * failures.
     */
    @Override
    public Response sendDataDistribute(DataDistributeModel model) {
        logger.info("手动下发数据model:{}", JsonUtils.writeObjectToFastJson(model));
        try {
            // A null or empty number list skips both phases and still answers OK.
            if(!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
                model.getSalesBillNoList().stream().forEach(data -> {
                    try {
                        sendCooperationBillJob.execute(data);
                        logger.info("手动发送协同成功:{}",data);
                    }catch (Exception e) {
                        logger.error("推送协同线失败",e);
                    }
                });
            }
        }catch (Exception e) {
            logger.error("推送协同线失败",e);
        }
        logger.info("下发数据开始");
        // Interface rows are read with one IN query on the bill numbers; several rows for one
        // number each produce their own message.
        if(!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
            OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
            example.createCriteria().andSalesbillNoIn(model.getSalesBillNoList());
            List<OrdSalesbillInterfaceEntity> entities = ordSalesbillInterfaceDao.selectByExample(example);
            entities.stream().forEach(data -> {
                List<Map> mainMaps = Lists.newArrayList();
                List<Map> itemMaps = Lists.newArrayList();
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillNo",data.getSalesbillNo());
                mainMap.put("processRemark",data.getProcessRemark());
                mainMaps.add(mainMap);
                itemMaps = getItemMaps(data.getSalesbillNo());

                Map result = Maps.newHashMap();
                result.put("main",mainMaps);
                result.put("items",itemMaps);
                String remark = JsonUtils.writeObjectToFastJson(result);
                String processFlag = data.getProcessFlag();
                Map<String, Object> headers = getHeaders(data);
                // processFlag "S" sends with status 1; any other flag, including null, sends with
                // -1.
                if("S".equals(processFlag)){
                    dataDistributeUtils.sendBillMessage(remark,headers,1);
                }else{
                    dataDistributeUtils.sendBillMessage(remark,headers,-1);
                }

            });
        }
        return Response.ok("下发成功");
    }

    /**
     * Pages through one bill's items straight from the database. The bill number is trimmed and
     * matched against bills with status 1; with several, the first is used and a warning logged.
     * Items with status 9 are excluded, and an empty bill number or no matching bill returns total
     * 0 with an empty list.
     */
    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(QueryBillItemModel model) {
        List<BillItemExt> list = Lists.newArrayList();
        long count = 0;
        // pageNo arrives 1-based and is converted to 0-based; a null or non-positive value means
        // the first page, and pageSize defaults to 100. Example: pageNo 3 and pageSize 20 give
        // offset 40, rows 41 to 60.
        Integer pageNo = (model.getPageNo()!=null && model.getPageNo() > 0)?model.getPageNo() - 1:0;
        Integer pageSize = (model.getPageSize()!= null && model.getPageSize() > 0)?model.getPageSize():100;
        if(!CommonTools.isEmpty(model.getSalesbillNo())){
            OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
            ordSalesbillExample.createCriteria().andSalesbillNoEqualTo(model.getSalesbillNo().trim())
                .andStatusEqualTo(1);
            List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
            if(!CollectionUtils.isEmpty(ordSalesbillEntityList)){
                if(ordSalesbillEntityList.size()>1){
                    logger.warn("单号查询明细查到多个正常的单据:{}",model.getSalesbillNo());
                }
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                itemExample.createCriteria().andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                        .andStatusNotEqualTo(9);
                // The count uses the same criteria before limit and offset are set, so it is the
                // bill's full count of items whose status is not 9.
                count = ordSalesbillItemDao.countByExample(itemExample);
                itemExample.setLimit(pageSize);
                int offset = pageNo * pageSize;
                itemExample.setOffset(offset);
                List<OrdSalesbillItemEntity> itemEntityList = ordSalesbillItemDao.selectByExample(itemExample);
                itemEntityList.stream().forEach(item -> {
                    BillItemExt itemExt = new BillItemExt();
                    com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item, itemExt);
                    list.add(itemExt);
                });

            }
        }
        QueryBillItemResponse queryBillItemResponse = new QueryBillItemResponse();
        // The code is set to 1 directly, whatever the outcome of the lookup.
        queryBillItemResponse.setCode(1);
        queryBillItemResponse.setMessage("查询成功");
        QueryBillItemData billItemData = new QueryBillItemData();

        billItemData.setTotal(count);
        billItemData.setList(list);
        queryBillItemResponse.setData(billItemData);
        return queryBillItemResponse;
    }

    /**
     * Lists audit log rows for one bill in DAO order, with the audit time formatted as yyyy-MM-dd
     * HH:mm:ss text and the id turned into a string. A missing bill id fails without a query.
     */
    @Override
    public Response queryBillAuditLog(AuditBillRequest request) {
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("业务单唯一标识不能为空!");
        }
        BillAuditLogExample example = new BillAuditLogExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);
        // SimpleDateFormat is not thread-safe, so a new instance per call keeps concurrent
        // requests from sharing one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<BillAuditLogVo> collect = billAuditLogEntities.stream().map(auditLog -> {
            BillAuditLogVo billAuditLogVo = new BillAuditLogVo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(auditLog, billAuditLogVo);
            billAuditLogVo.setAuditTime(format.format(auditLog.getAuditTime()));
            billAuditLogVo.setId(String.valueOf(auditLog.getId()));
            return billAuditLogVo;
        }).collect(Collectors.toList());

        return Response.ok("查询成功", collect);
    }

    /**
     * 根据业务单明细Id查询业务单明细信息
     * @param request
     * @return
     */
    @Override
    public Response<List<BillItemInfo>> getBillItemInfoByIds(QueryBillByIdRequest request) {
        // Unknown ids are skipped, so the result can be shorter than the id list, and its order
        // follows the DAO rather than the request.
        if (Objects.isNull(request)) {
            return Response.failed("请求参数为空");
        }
        if (CollectionUtils.isEmpty(request.getBillIds())) {
            return Response.failed("业务单明细Id信息为空");
        }
        Response<List<BillItemInfo>> response = new Response<>();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        List<BillItemInfo> itemInfos = new ArrayList<>();
        // The list is attached to the response before it is filled and then filled in place
        // through the same reference.
        response.setResult(itemInfos);

        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(request.getBillIds());
        List<OrdSalesbillItemEntity> salesbillItemEntities = ordSalesbillItemDao.selectByExample(example);
        if (!CollectionUtils.isEmpty(salesbillItemEntities)) {
            salesbillItemEntities.stream().forEach(entity -> {
                BillItemInfo billItemInfo = new BillItemInfo();
                XBeanUtil.copyProperties(entity, billItemInfo);
                itemInfos.add(billItemInfo);
            });
        }

        return response;
    }

    /**
     * 根据业务单Id查询业务单信息
     * @param request
     * @return
     */
    @Override
    public Response<List<BillMainInfo>> getBillMainInfoByIds(QueryBillByIdRequest request) {
        // Checks and messages mirror getBillItemInfoByIds; bill rows are copied with XBeanUtil
        // into BillMainInfo, and unknown ids are skipped.
        if (Objects.isNull(request)) {
            return Response.failed("请求参数为空");
        }
        if (CollectionUtils.isEmpty(request.getBillIds())) {
            return Response.failed("业务单明细Id信息为空");
        }
        Response<List<BillMainInfo>> response = new Response<>();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        List<BillMainInfo> mainInfos = new ArrayList<>();
        response.setResult(mainInfos);

        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillIdIn(request.getBillIds());
        List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(example);
        if (!CollectionUtils.isEmpty(salesbillEntities)) {
            salesbillEntities.stream().forEach(entity -> {
                BillMainInfo billMainInfo = new BillMainInfo();
                XBeanUtil.copyProperties(entity, billMainInfo);
                mainInfos.add(billMainInfo);
            });
        }

        return response;
    }

    /**
     * 根据业务单明细Id查询原始业务单明细
     * 由于自拆合并存在的逻辑，需要自己查询关系表，获取一个明细对应一个或者多个原始明细
     * @param salesBillItemIds
     * @return
     */
    @Override
    public Response<Map<Long, List<BillItemInfo>>> getOriginBillItemByIds(List<Long> salesBillItemIds) {
        // Builds item id → origin items. Ids whose item has origin ORIGINAL map to a one-element
        // list of themselves; for the rest, active relations naming them as target give their
        // source items. Example: item 7 original and item 9 merged from items 3 and 4 give {7:
        // [item7], 9: [item3, item4]}. Ids not found, or non-original items with no active
        // relation, get no entry.
        Response<Map<Long, List<BillItemInfo>>> response = new Response<>();
        logger.info("根据业务单明细Id查询原始业务单明细信息");
        response.setCode(Response.OK);
        if (CollectionUtils.isEmpty(salesBillItemIds)) {
            response.setCode(Response.Fail);
            response.setMessage("请求参数为空");
            return response;
        }
        // tmp result collect result
        Map<Long, List<BillItemInfo>> result = new HashMap<>();
        response.setResult(result);

        // get meta soucre info batch
        QueryBillByIdRequest request = new QueryBillByIdRequest();
        request.setBillIds(salesBillItemIds);
        // Reuses the single-lookup method; if it does not answer OK the result stays empty while
        // the response code remains OK.
        Response<List<BillItemInfo>> response1 = this.getBillItemInfoByIds(request);
        if (Response.OK.equals(response1.getCode())) {
            List<BillItemInfo> billItemInfos = response1.getResult();
            if (!CollectionUtils.isEmpty(billItemInfos)) {
                List<Long> notMetaItemIds = new ArrayList<>();
                billItemInfos.stream().forEach(e -> {
                    // Origin is compared with equals on the enum's value, so a null origin counts
                    // as not original and goes to the relation lookup.
                    if (BillItemOrigin.ORIGINAL.value().equals(e.getOrigin())) {
                        result.put(e.getSalesbillItemId(), Arrays.asList(e));
                    } else {
                        notMetaItemIds.add(e.getSalesbillItemId());
                    }
                });
                if (!CollectionUtils.isEmpty(notMetaItemIds)) {
                    // 合并 or 拆单
                    OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                    relExample.createCriteria().andTargetSalesbillItemIdIn(notMetaItemIds)
                            .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                    List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                    if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                        // groupbby targetSlaesbilItemId
                        Map<Long, List<OrdSalesbillSourceRelEntity>> map = salesbillSourceRelEntities.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
                        // The same request object is reused for each target's source lookup, its
                        // id list replaced before every call; a target whose lookup is not OK is
                        // left out of the result.
                        map.entrySet().stream().forEach(entry -> {
                            List<Long> sourceSalesbillItemIds = entry.getValue().stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList());
                            request.setBillIds(sourceSalesbillItemIds);
                            Response<List<BillItemInfo>> response2 = this.getBillItemInfoByIds(request);
                            if (Response.OK.equals(response2.getCode())) {
                                result.put(entry.getKey(), response2.getResult());
                            }
                        });
                    }
                }
            }
        }
        return response;
    }

    /**
     * Item remarks for one bill number, as maps holding salesbillItemNo and processRemark, in DAO
     * order.
     */
    private List<Map> getItemMaps(String salesBillNo){
        List<Map> itemMaps = Lists.newArrayList();
        OrdSalesbillInterfaceItemExample itemExample = new OrdSalesbillInterfaceItemExample();
        itemExample.createCriteria().andSalesbillNoEqualTo(salesBillNo);
        List<OrdSalesbillInterfaceItemEntity> items = ordSalesbillInterfaceItemDao.selectByExample(itemExample);
        items.stream().forEach(item->{
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo",item.getSalesbillItemNo());
            itemMap.put("processRemark",item.getProcessRemark());
            itemMaps.add(itemMap);
        });
        return itemMaps;
    }

    /**
     * Builds the message headers from the interface record's source system, customer number,
     * business type, status, bill number and both group ids.
     */
    private Map<String, Object> getHeaders(OrdSalesbillInterfaceEntity entity){
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("systemOrign",entity.getSystemOrig());
        headers.put("customerNo",entity.getCustomerNo());
        headers.put("businessBillType",entity.getBusinessBillType());
        headers.put("status",entity.getStatus());
        headers.put("businessNo",entity.getSalesbillNo());
        headers.put("sellerGroupId",entity.getSellerGroupId());
        headers.put("purcharserGroupId",entity.getPurchaserGroupId());
        return headers;
    }
}
