package com.calnelor.phoenix.bill.services.impl;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.BatchSearchProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.converters.ReceiptBillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.converters.SearchModelConvert;
import com.calnelor.phoenix.bill.converters.adapter.BillItemAdapterMapper;
import com.calnelor.phoenix.bill.converters.adapter.BillMainAdapterMapper;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.helper.TaxCodeHelper;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.SearchDateUtils;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmUserCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigTitleClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.job.SendCooperationBillJob;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemVehicleDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.QueryEngineService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    /**
     * Only 'T' is quoted, but "+0800" has no pattern letters, so it is printed literally. The
     * offset is always +0800 and is never taken from the time zone.
     */
    private static final String ES_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";

    /**
     * 允许操作的时间字段(导入时间，创建时间，最后一次更新时间)
     */
    private static final String[] TIME_FIELD_TYPE = { "d", "m", "t" };

    /**
     * Separators are a space, a comma, a real newline or tab, and the two-character text
     * backslash-n or backslash-t. The doubled escaping makes the regex match a literal backslash,
     * so bill numbers pasted with escaped line breaks still split.
     */
    private static final String BILL_NO_SPLIT = "\\\\n| |\\\\t|\n|\t|,";

    /**
     * 子表group 一个条件也没有的返回true
     */
    private final Predicate<List<List<SearchFilter>>> NO_CHILD_GROUP_CHECK = childGroups ->
            CollectionUtils.isEmpty(childGroups) || childGroups.stream().noneMatch(CollectionUtils::isNotEmpty);

    /**
     * 主表group 存在一个or以上，且每个group里都具有单据id或单号的精确查询条件
     */
    private final Predicate<List<List<SearchFilter>>> MAIN_CONTAIN_MYSQL_CONDITION = mainGroups ->
            CollectionUtils.isNotEmpty(mainGroups) && mainGroups.stream().allMatch(r -> r.stream().anyMatch(t ->
                    StringUtils.equalsAny(t.getFieldName(), "salesbillId", "salesbillNo")
                            && Lists.newArrayList(Operator.eq, Operator.checkbox, Operator.in, Operator.radio)
                            .contains(t.getFieldQueryType())));
    /**
     * 主表group 每个group里都具有单号的精确查询条件
     */
    private final Predicate<List<List<SearchFilter>>> MAIN_CONTAIN_SALES_BILL_NO_CONDITION = mainGroups ->
                 mainGroups.stream().allMatch(r -> r.stream().anyMatch(t ->
                 "salesbillNo".equals(t.getFieldName())
                         && Lists.newArrayList(Operator.eq, Operator.checkbox, Operator.in, Operator.radio)
                         .contains(t.getFieldQueryType())));

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private InvoiceSalesClient invoiceSalesClient;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private BizOrderItemVehicleDataService bizOrderItemVehicleDataService;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private LocalCasmUserCacheManager casmUserCacheManager;

    @Autowired
    private BillAuditLogDao billAuditLogDao;

    @Value("${salesbillNo.batchSearch.count:10000}")
    private int batchSearchCount;

    @Value("${ext.batchSearch.count:300}")
    private int extBatchSearchCount;

    @Value("${like.query.max.length:100}")
    private int likeQueryMaxLength;

    /**
     * The default is the four-letter text "null", not a Java null, so a missing property gives a
     * non-null string.
     */
    @Value("${bill.field.sort:null}")
    private String sortFields;

    @Value("${bill.purchase.query.limit.sellerIds:1203939049971830784}")
    private String billPurchaseQueryLimitSellerIds;

    @Value("${bill.allow.add.item:1203939049971830784@123}")
    private String allowAddSalesbillItem;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * This is the service's own bean. Calling through it instead of this lets proxy advice on
     * those methods run, which a self-call would skip.
     */
    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao ;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao ;

    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao ;

    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    @Autowired
    private OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;

    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    @Autowired
    OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;

    @Autowired
    OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;

    @Autowired
    DataDistributeUtils  dataDistributeUtils;

    @Autowired
    SendCooperationBillJob sendCooperationBillJob;

    @Autowired
    public BillUpdateServiceImpl billUpdateService;

    @Autowired
    private BillQueryMapper billQueryMapper;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private ConfigTitleClient configTitleClient;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private TaxCodeHelper taxCodeHelper;

    @Autowired
    private SalesbillToolsManager salesbillToolsManager;

    @Autowired
    private UserCenterPropertyConfig userCenterPropertyConfig;

    @Autowired
    private LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private CooperationServiceKt cooperationServiceKt;

    @Autowired
    private BillOperationLimitHelper billOperationLimitHelper;

    @Autowired
    private OrdSalesbillMapping salesbillMapping;

    @Autowired
    private SearchModelConvert searchModelConvert;

    @Value(value = "${bill.new.query-condition.open:false}")
    private Boolean newQueryCondition;

    @Autowired
    BillDetailQueryService billDetailQueryService;

    /**
     * The qualifier picks the executor bean named "DefaultAsync" when several ExecutorService
     * beans exist.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService executorPool;

    @Autowired
    private SalesBillItemMapping salesBillItemMapping;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private ReceiptBillMapping receiptBillMapping;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BatchSearchProperties batchSearchProperties;

    @Autowired
    QueryEngineService queryEngineService;

    @Autowired
    EngineConfig engineConfig;

    @Autowired
    BizorderEndpointService bizorderEndpointService;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    private BillItemAdapterMapper billItemAdapterMapper;

    @Autowired
    private BillMainAdapterMapper billMainAdapterMapper;

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * The mapper ignores JSON properties with no matching field, so extra fields in a payload do
     * not make reading fail.
     */
    public BillQueryServiceImpl(){
        this.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public SearchModelResponse getSearchModelResponse(BillRequest billRequest){

        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, billRequest.getUserRole());

        UserInfo userInfo = userInfoHolder.get();

        // Any non-empty source other than APP, ORIGINAL_VIEW or OPEN is rewritten to STANDARD_AP.
        // OPEN stays OPEN. Only an empty source, APP or ORIGINAL_VIEW reaches the else branch,
        // where org and extension are filled from the current user.
        if (!StringUtils.isEmpty(billSearchModel.getRequestSource())
                && !RequestSource.APP.value().equals(billSearchModel.getRequestSource())
                && !RequestSource.ORIGINAL_VIEW.value().equals(billSearchModel.getRequestSource())) {
            if (!StringUtils.isEmpty(billSearchModel.getRequestSource())
                    && !RequestSource.OPEN.value().equals(billSearchModel.getRequestSource())) {
                billSearchModel.setRequestSource(RequestSource.STANDARD_AP.value());
            } else {
                billSearchModel.setRequestSource(RequestSource.OPEN.value());
            }
        } else {
            appUtilComponent.setOrgAndExtension(billSearchModel, appUtilComponent::buildModelSetAndGetOrg, userInfo);
            // This checks the source on billRequest, not on billSearchModel, and writes
            // ORIGINAL_VIEW back onto the search model.
            if (RequestSource.ORIGINAL_VIEW.value().equals(billRequest.getRequestSource())) {
                billSearchModel.setRequestSource(RequestSource.ORIGINAL_VIEW.value());
            }
        }

        //校验批量查询数量
        billQueryService.checkSalesbillNoBatchCount(billSearchModel);
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, true, billRequest.getQueryWithAuth());

        //设置子表开票日期时间范围
        List<Long> createTime = billRequest.getCreateTime();
        // The date range becomes one extra single-filter group. mergeGroups then adds it to every
        // existing group, so it limits every OR branch. An empty or missing createTime leaves the
        // groups as they are.
        if (!CommonTools.isEmpty(createTime)) {
            SearchFilter dateRangeFilter = SearchDateUtils.initDateRange(billRequest.getCreateTime());
            List<List<SearchFilter>> dateRangeFilterList = Arrays.asList(Arrays.asList(dateRangeFilter));
            //有时间范围，需要把和外部参数group一并and起来
            searchModel.setGroups(mergeGroups(searchModel.getGroups(), dateRangeFilterList));
        }
        // The index list depends on the user's group id and the built model, so it is set last,
        // after all groups are final.
        searchModel.setIndex(String.join(",", baseElasticExtService.getBillIndexList(Long.valueOf(userInfo.getGroupId()), searchModel)));

        SearchModelResponse searchModelResponse = new SearchModelResponse();
        searchModelResponse.setSearchModel(searchModel);
        return searchModelResponse;
    }

    /**
     * 此方法会影响多层嵌套的group,如果需要对多层嵌套的group合并需重写此方法.
     *
     * @param groupsA 外部参数的group
     * @param groupsB 自定义的group(对于开票日期时间范围构成groupB)
     * @return
     */
    public static List<List<SearchFilter>> mergeGroups(List<List<SearchFilter>> groupsA, List<List<SearchFilter>> groupsB) {
        //不能改变参数1和参数2里的group直接引用
        if (CollectionUtils.isEmpty(groupsA)) {
            // The argument itself is returned, not a copy. Changes to the result also change the
            // caller's list.
            return groupsB;
        }
        if (CollectionUtils.isEmpty(groupsB)) {
            return groupsA;
        }
        // Groups are ORed and the filters inside one group are ANDed. The result pairs every group
        // of A with every group of B, giving |A|×|B| groups. For example, A=[[x],[y]] and B=[[d]]
        // give [[x,d],[y,d]].
        List<List<SearchFilter>> newGroups = Lists.newArrayList();
        groupsA.forEach(groupA -> groupsB.forEach(groupB -> {
            List<SearchFilter> newGroup = Lists.newArrayList();
            // Only when both sides have filters are they copied, and BeanUtils.copyProperties
            // makes shallow copies. This keeps a filter that appears in several new groups from
            // being one shared object.
            if (!CollectionUtils.isEmpty(groupA) && !CollectionUtils.isEmpty(groupB)) {
                //都不空才需要考虑重新new SearchFilter,否则复制也没意义,还要处理异常，代码难看
                List<SearchFilter> groupAList = groupA.stream().map(a -> {
                    SearchFilter searchFilter = new SearchFilter();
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
     * 根据订单id获取订单明细
     * @param billId
     * @return
     */
    @Override
    public BillDetailListResponse getBillItemsListByBillId(Long billId){
        BillDetailListResponse resp = new BillDetailListResponse();
        // A missing user, or a group id of 0 or less, passes null as the group instead of a
        // number.
        List<OrdSalesbillItemEntity> items = bizOrderItemDataService.selectByBizId(billId, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
        List<BillItemInfo> result = items.stream().map(item -> {
            BillItemInfo billItemInfo = new BillItemInfo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item,billItemInfo);
            return billItemInfo;
        }).collect(Collectors.toList());
        // The code is always OK, even when no items were found. In that case the result list is
        // empty.
        resp.setCode(com.calnelor.xplatframework.model.Response.OK);
        resp.setResult(result);
        return resp;
    }

    /**
     * 外部调用，根据单号查询
     * @param salesbillNo
     * @return
     */
    @Override
    @ReceiptAdapter
    public List<BillMainExt> querySalesbillByBillNo(String salesbillNo) {
        List<BillMainExt> list = Lists.newArrayList();
        // An empty number returns an empty, modifiable list without querying.
        if (CommonTools.isEmpty(salesbillNo)) {
            return list;
        }

        // Only bills in NORMAL status match, and several bills may share one number. Each is
        // copied into its own BillMainExt, in query order.
        List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(
                criteria -> criteria.andSalesbillNoEqualTo(salesbillNo)
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value()),Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null)
        );
        for (int i = 0; i < ordSalesbillEntityList.size(); i++) {
            BillMainExt uploadBillMain = new BillMainExt();
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(i);
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(ordSalesbillEntity, uploadBillMain);
            list.add(uploadBillMain);
        }
        return list;
    }


    /**
     * 外部调用，根据单号、单据类型
     * @param salesbillNo
     * @return
     */
    @Override
    @ReceiptAdapter
    public List<OrdSalesbillEntity> querySalesbillByBillNoAndBillType(String salesbillNo, String billType, String bizorderId) {
        List<OrdSalesbillEntity> list = Lists.newArrayList();
        // At least one of salesbillNo or bizorderId is required. billType alone is not enough and
        // returns an empty list.
        if (CommonTools.isEmpty(salesbillNo) && CommonTools.isEmpty(bizorderId)) {
            return new ArrayList<>();
        }

        // AP单据记录日志标记
        if (BusinessBillType.AP.getValue().equals(billType)) {
            // This marks the log context as AP for later log records. Other bill types leave it
            // unset.
            LogContext.setLogPoint("businessBillType", "AP");
        }

        return bizOrderDataService.selectByCondition(
                criteria -> {
                    if (!CommonTools.isEmpty(salesbillNo)) {
                        criteria.andSalesbillNoEqualTo(salesbillNo);
                    }
                    if (!CommonTools.isEmpty(billType)) {
                        criteria.andBusinessBillTypeEqualTo(billType);
                    }
                    if (!CommonTools.isEmpty(bizorderId)) {
                        // bizorderId must be numeric. Long.valueOf throws NumberFormatException
                        // otherwise.
                        criteria.andSalesbillIdEqualTo(Long.valueOf(bizorderId));
                    }
                    criteria.andStatusEqualTo(SalesBillStatus.NORMAL.value());
                },BusinessBillType.AR.getValue().equals(billType) ? Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null) : null);
    }

}
