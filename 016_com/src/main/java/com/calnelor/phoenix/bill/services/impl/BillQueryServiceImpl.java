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
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.enums.OperatorV2;
import com.calnelor.phoenix.bill.client.model.BillPageCountResponse;
import com.calnelor.phoenix.bill.client.model.BillPageCountResult;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillStatisticsRequest;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.services.openv2.BillQueryV2Service;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.util.StopWatch;
import com.calnelor.phoenix.bill.client.model.SelectedBizorderStatistics;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.models.CountBillInfoRequest;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.metrics.Sum;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.config.client.constant.StatusEnum;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.metrics.ParsedCardinality;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailWithCombVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemIdVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillWithComConditionVO;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.enums.SqlOperator;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.utils.QueryUtils;
import java.time.ZoneId;
import java.util.LinkedList;
import org.apache.commons.collections4.MapUtils;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.models.BillItemDocument;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import org.elasticsearch.action.search.MultiSearchResponse;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.filter.ParsedFilter;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.GetSellerTitleResponse;
import com.calnelor.phoenix.bill.client.model.SellerTitleInfo;
import com.calnelor.phoenix.bill.core.enums.DateFormatType;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.seller.config.client.model.InvoiceTitleDTO;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTitleRequest;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTitleResponse;
import io.vavr.Tuple2;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.tools.util.NullableUtil;
import java.util.Iterator;
import com.calnelor.phoenix.bill.client.model.BillCountRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceResponse;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceResult;
import io.vavr.Tuple;
import java.util.Collections;
import java.util.HashSet;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemData;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryItemConditionData;
import com.calnelor.phoenix.bill.client.model.QueryMainConditionData;
import com.calnelor.phoenix.bill.models.BillAuditLogVo;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import java.util.Comparator;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MaintenceSendBillResultReq;
import com.calnelor.phoenix.bill.client.model.RecommendedTaxCodeResponse;
import com.calnelor.phoenix.bill.client.model.RecommendedTaxCodeResult;
import com.calnelor.phoenix.bill.client.model.TaxCodeModel;
import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.MaintenceSendDistributeEnum;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillItemTaxCodeUpdateModel;
import com.calnelor.phoenix.bill.client.model.UpdateCommonResponse;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import java.util.Date;
import java.util.function.Function;
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderIdCountData;
import java.util.stream.Stream;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.models.BusinessExtensionAttribute;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import org.elasticsearch.common.Strings;
import org.elasticsearch.index.query.QueryBuilder;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.receipt.enums.BillNewMakeStatusEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.request.BillMainQueryRequest;
import io.vavr.control.Either;
import org.apache.lucene.search.join.ScoreMode;

/**
 * Totals for the bill list page. Queries go to the Elasticsearch bill indices of the current
 * user's group.
 *
 * Builds Elasticsearch search models for sales bills and resolves seller titles for the title
 * update operation.
 *
 * Read-side operations for sales bills: summary tabs, main and item lookups, audit logs, and
 * manual data distribution. When the adapter is open for the current user, the lookups go through
 * QueryAdapter instead of the data services.
 *
 * Looks up bills by id or number and items by id, and builds Elasticsearch filter aggregations per
 * bill catalog and MySQL examples from search models.
 */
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
     *
     * These are the field types accepted as time fields by getTimeField.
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
     *
     * 判断是否没有子查询组
     *
     * @return true -> 没有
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

    /**
     * The default is at most 10000 bill numbers per batch query.
     */
    @Value("${salesbillNo.batchSearch.count:10000}")
    private int batchSearchCount;

    /**
     * The default is at most 300 values per batch ext-field query.
     */
    @Value("${ext.batchSearch.count:300}")
    private int extBatchSearchCount;

    /**
     * The default is at most 100 characters for a like-query value.
     */
    @Value("${like.query.max.length:100}")
    private int likeQueryMaxLength;

    /**
     * The default is the four-letter text "null", not a Java null, so a missing property gives a
     * non-null string.
     *
     * When the property is unset, the value is the four-letter string "null", not a null
     * reference.
     */
    @Value("${bill.field.sort:null}")
    private String sortFields;

    /**
     * Comma-separated group ids. Each entry is compared as a string with the user's group id when
     * deciding whether to exclude COMB-origin bills from AP queries.
     */
    @Value("${bill.purchase.query.limit.sellerIds:1203939049971830784}")
    private String billPurchaseQueryLimitSellerIds;

    @Value("${bill.allow.add.item:1203939049971830784@123}")
    private String allowAddSalesbillItem;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * This is the service's own bean. Calling through it instead of this lets proxy advice on
     * those methods run, which a self-call would skip.
     *
     * The bean injects itself so that internal calls pass through the Spring proxy.
     *
     * This is the class's own bean, injected so that calls like checkSalesbillNoBatchCount go
     * through the Spring proxy rather than `this`.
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

    /**
     * 根据条件分页查询业务单明细信息列表
     * @param page 分页对象
     * @param mainId 主单ID
     * @param conditions 检索条件
     * @param sorts 排序字段
     * @param sellerGroupId: 分驱字段
     */
    @Override
    public ResPage<OrdSalesbillItemEntity> queryItemByPage(PageInfo page, Long mainId, List<ConditionQueryInfo> conditions, List<SortInfo> sorts,
                                                           Long sellerGroupId) {

        // 查询条件
        Consumer<OrdSalesbillItemExample.Criteria> criteriaCondition = criteria -> {
                if(!CollectionUtils.isEmpty(conditions)){
                    for(ConditionQueryInfo condition: conditions){
                        if("detailCategory".equals(condition.getField())){
                            if(OperatorV2.eq.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeEqualTo(condition.getValue());
                            }
                            if(OperatorV2.in.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeIn(condition.getValues());
                            }
                            if(OperatorV2.not_in.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeNotIn(condition.getValues());
                            }
                            if(OperatorV2.ne.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeNotEqualTo(condition.getValue());
                            }
                        }
                        if("bizOrderDetailNo".equals(condition.getField())){
                            if(OperatorV2.eq.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoEqualTo(condition.getValue());
                            }
                            if(OperatorV2.in.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoIn(condition.getValues());
                            }
                            if(OperatorV2.not_in.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoNotIn(condition.getValues());
                            }
                            if(OperatorV2.ne.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoNotEqualTo(condition.getValue());
                            }
                        }
                    }
                }
                // The parent id is always added, so rows are restricted to one bill even when
                // there are no conditions. Fields or operators not matched above are ignored.
                criteria.andSalesbillIdEqualTo(mainId);
        };

        // 总记录数
        long total = bizOrderItemDataService.countByCondition(criteriaCondition, sellerGroupId);

        // 排序字段
        String orderByClause = null;
        if(!CollectionUtils.isEmpty(sorts)){
            List<String> orderStrs = new ArrayList<>();
            for(SortInfo sortInfo: sorts){
                // Anything other than "desc" (case-insensitive, trimmed) sorts ascending. That
                // includes a null value, which becomes "null".
                String direction = "desc".equalsIgnoreCase(StringUtils.trim(String.valueOf(sortInfo.getValue()))) ? "desc" : "asc";
                orderStrs.add(BillQueryV2Service.SortFiled.getByFiled(sortInfo.getField()).getDbFiled() + " " + direction);
            }
            // Clauses keep the order of the sorts list, e.g. "col_a desc,col_b asc".
            orderByClause = StringUtils.join(orderStrs, ",");
        }

        // 一页记录
        List<OrdSalesbillItemEntity> list = bizOrderItemDataService.selectByConditionWithPageAndSort(criteriaCondition,
                sellerGroupId,
                Optional.ofNullable(page.getPageNo()).filter(r->r >= 1).orElse(1),
                Optional.ofNullable(page.getPageSize()).orElse(20),
                orderByClause);

        // 构造返回结果
        ResPage<OrdSalesbillItemEntity> resPageList = new ResPage<>();
        // The page number and size are echoed as the caller sent them, not as the defaulted values
        // used for the query.
        resPageList.setPageNo(page.getPageNo());
        resPageList.setPageSize(page.getPageSize());
        resPageList.setTotal(total);
        resPageList.setData(list);
        return resPageList;
    }

    /**
     * Up to 3 attempts in total on any Throwable, waiting 1000 ms and then 1500 ms. Validation
     * failures are returned rather than thrown, so they are not retried.
     */
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000L, multiplier = 1.5))
    @Override
    public BillResponse getBillList(BillSearchModel billSearchModel) {
        logger.info("查询业务单信息:{}",JsonUtils.writeObjectToJson(billSearchModel));
        if(Objects.isNull(billSearchModel)){
            return BillResponse.from(Response.Fail,"查询业务单参数不能为空.");
        }
        // The check rewrites filter values and operators in place, so it has to run before the
        // search model is built from them.
        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            return response;
        }

        //填充排序字段
        fillSort2BillSearchModel(billSearchModel);

        //创建查询条件
        SearchModel searchModel = buildHasSearchModel(billSearchModel,true);
        // The call goes through the injected bean instead of this, so annotations that Spring
        // applies through the proxy on that method take effect.
        return billQueryService.getBillListOptimize(billSearchModel,searchModel);
    }



    /**
     * 从ES查询业务单主信息列表
     */
    @Override
    public List<OrdSalesbillEntity> searchOrdSalesBill(BillSearchModel billSearchModel){
        logger.debug("查询业务单信息:{}",JsonUtils.writeObjectToJson(billSearchModel));
        if(Objects.isNull(billSearchModel)){
            // Unlike getBillList, invalid input throws instead of returning a failure response.
            throw new RuntimeException("查询业务单参数不能为空.");
        }
        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            throw new RuntimeException(response.getMessage());
        }

        //填充排序字段
        fillSort2BillSearchModel(billSearchModel);

        //创建查询条件
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel,true,false,true);
        // The search still runs without a group id when there is no user context. The warning only
        // records that.
        Long groupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).orElse(null);
        if(Objects.isNull(userInfoHolder.get())){
            logger.warn("上下文异常，没有groupId");
        }
        // Every declared field name of the entity is passed as the field list for the query.
        List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(Field::getName).collect(Collectors.toList());

        // Inner hits are off unless requested.
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel,fields,Optional.ofNullable(billSearchModel.getInnerHitOpen()).orElse(false));

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        List<String> indexList = baseElasticExtService.getBillIndexList(groupId,searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder,indexList);
        stopWatch.stop();
        logger.info("搜索业务单耗时{}ms",stopWatch.getLastTaskTimeMillis());

        SearchHit[] hits = searchResponse.getHits().getHits();
        List<OrdSalesbillEntity> res = new ArrayList<>(hits.length);
        for(SearchHit hit : hits){
            // Null hits are skipped, so the result can be shorter than the hit array.
            if(hit!=null){
                OrdSalesbillEntity billVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(),OrdSalesbillEntity.class);
                res.add(billVO);
            }
        }
        return res;
    }

    @Override
    public BillResponse checkSalesbillNoBatchCount(BillSearchModel billSearchModel){
        UserInfo userInfo = userInfoHolder.get();
        // With no user context the group id is 0, and that value drives the engine choice and the
        // per-group limit lookup.
        long groupId = userInfo != null ? userInfo.getGroupId(): 0;
        // The code starts out unset and is only ever set to Fail, so callers treat anything other
        // than Fail as success. Checking continues after a failure, so the last failing filter's
        // message wins, and filters that passed are still rewritten in place.
        BillResponse response = new BillResponse();
        if(!CollectionUtils.isEmpty(billSearchModel.getGroups())){
            billSearchModel.getGroups().forEach(f->{
                //sellerBillNo批量查询次数
                if(!CollectionUtils.isEmpty(f)){
                    //批量查询业务单号
                    f.stream()
                            .filter(filter-> BillFieldName.salesbillNoBatch.value().equals(filter.getFieldName())).forEach(f2->{
                        if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                            List<String> salesbillNoList = Lists.newArrayList(f2.getValue().get(0).toString()
                                    .split("\\\\n| |\\\\t|\n|\t|,"));
                            if(salesbillNoList.size() > batchSearchCount){
                                response.setCode(Response.Fail);
                                response.setMessage("批量查询业务单号一次最大" + batchSearchCount + "个单号");
                            }else {
                                // 自定义引擎
                                if(engineConfig.isEngineModelA(groupId)) {
                                    // For engine-A groups, the split numbers are replaced by
                                    // whatever the query engine resolves them to.
                                    List<String> salesbillNos = queryEngineService.querySalesbillNos(salesbillNoList, groupId, billSearchModel.getCreateTime());
                                    f2.setValue(salesbillNos);
                                }else {
                                    f2.setValue(salesbillNoList);
                                }
                            }
                        }
                    });
                    // 业务单号查询
                    f.stream().filter(filter -> BillFieldName.salesbillNo.value().equals(filter.getFieldName()))
                            .forEach(f2 -> {
                                if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))) {
                                    String inputNos = f2.getValue().get(0).toString();
                                    // 自定义引擎
                                    if(engineConfig.isEngineModelA(groupId)) {
                                        // A single number is rewritten only for engine-A groups,
                                        // and its operator becomes checkbox to match the list that
                                        // comes back. For other groups it stays as typed.
                                        List<String> salesbillNos = queryEngineService.querySalesbillNos(Lists.newArrayList(inputNos), groupId, billSearchModel.getCreateTime());
                                        f2.setValue(salesbillNos);
                                        f2.setFieldQueryType(Operator.checkbox);
                                    }
                                }
                            });

                    //批量查询ext字段
                    f.stream()
                            .filter(filter->filter.getFieldName().startsWith("ext")
                                    && filter.getFieldQueryType() != Operator.range
                                    && filter.getFieldQueryType() != Operator.like
                                    && filter.getFieldQueryType() != Operator.checkbox
                                    && filter.getFieldQueryType() != Operator.radio
                                    && filter.getFieldQueryType() != Operator.not_in
                            ).forEach(f2->{
                        if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                            List<String> listValue = Lists.newArrayList(f2.getValue().get(0).toString().split("\\\\n| |\\\\t|\n|\t|,"));
                            if(listValue.size() > extBatchSearchCount){
                                response.setCode(Response.Fail);
                                response.setMessage("批量查询一次最大" + extBatchSearchCount + "个");
                            }else {
                                    // Switching to checkbox also makes this filter fall outside
                                    // the operator exclusions above, so running the check again on
                                    // the same model never splits the value a second time.
                                    f2.setFieldQueryType(Operator.checkbox);
                                    listValue = listValue.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                                    f2.setValue(listValue);
                            }
                        }
                    });

                    //模糊查询 最大可查询长度
                    f.stream()
                            .filter(filter->  filter.getFieldQueryType() == Operator.like).forEach(f2->{
                        if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                            String likeValue = f2.getValue().get(0).toString();
                            // Only the first value is measured against the length limit.
                            if(likeValue.length() > likeQueryMaxLength){
                                response.setCode(Response.Fail);
                                response.setMessage("模糊查询字段,最大查询长度" + likeQueryMaxLength);
                            }
                        }
                    });
                }
            });
        }
        if(CollectionUtils.isNotEmpty(billSearchModel.getChildGroups())){
            // Child groups get only the ext and configured-field limits; the salesbillNo and like
            // checks apply to main groups alone.
            billSearchModel.getChildGroups().stream().filter(CollectionUtils::isNotEmpty).forEach(f->{

                //批量查询ext字段
                f.stream()
                        .filter(filter->filter.getFieldName().startsWith("ext")
                                && filter.getFieldQueryType() != Operator.range
                                && filter.getFieldQueryType() != Operator.like
                                && filter.getFieldQueryType() != Operator.checkbox
                                && filter.getFieldQueryType() != Operator.radio
                                && filter.getFieldQueryType() != Operator.not_in
                        ).forEach(f2->{
                    if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                        List<String> listValue = Lists.newArrayList(f2.getValue().get(0).toString()
                                .split("\\\\n| |\\\\t|\n|\t|,"));
                        if(listValue.size() > extBatchSearchCount){
                            response.setCode(Response.Fail);
                            response.setMessage("批量查询一次最大" + extBatchSearchCount + "个");
                        }else {
                            f2.setFieldQueryType(Operator.checkbox);
                            listValue = listValue.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                            f2.setValue(listValue);
                        }
                    }
                });

                // The map goes from field name to a map of group id (as a string) or "all" to the
                // maximum count. With no configuration, no field is limited here.
                Map<String, Map<String, Integer>> batchSearchItemCountMap = Optional.ofNullable(batchSearchProperties.getItemMap()).orElse(Maps.newHashMap());
                Set<String> batchSearchKeySet = batchSearchItemCountMap.keySet();

                f.stream()
                        .filter(filter ->
                                batchSearchKeySet.contains(filter.getFieldName())
                                        && filter.getFieldQueryType() != Operator.range
                                        && filter.getFieldQueryType() != Operator.like
                                        && filter.getFieldQueryType() != Operator.checkbox
                                        && filter.getFieldQueryType() != Operator.radio
                                        && filter.getFieldQueryType() != Operator.not_in
                                        && CollectionUtils.isNotEmpty(filter.getValue())
                                        && Objects.nonNull(filter.getValue().get(0)))
                        .forEach(f2 -> {

                            Map<String, Integer> tenantCountMap = batchSearchItemCountMap.get(f2.getFieldName());
                            // The override for the caller's group wins, and "all" is the fallback.
                            // With {"123": 50, "all": 200}, group 123 may send 50 values and every
                            // other group 200. If neither key is present, the filter is left
                            // unchanged.
                            Integer maxSize = tenantCountMap.getOrDefault(String.valueOf(groupId), tenantCountMap.get("all"));
                            if (maxSize == null) {
                                return;
                            }
                            List<String> listValue = Lists.newArrayList(f2.getValue().get(0).toString()
                                    .split("\\\\n| |\\\\t|\n|\t|,"));
                            if (listValue.size() > maxSize) {
                                response.setCode(Response.Fail);
                                response.setMessage("批量查询一次最大" + maxSize + "个");
                            } else {
                                f2.setFieldQueryType(Operator.checkbox);
                                // Empty strings are removed only after the size check, so they
                                // still count toward the maximum.
                                listValue = listValue.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                                f2.setValue(listValue);
                            }
                        });
            });
        }
        return response;
    }

    @Override
    public Optional<String> checkSalesbillNoBatchSize(List<?> bizOrderNos) {
        // A null or empty list always passes.
        if(!CollectionUtils.isEmpty(bizOrderNos) && bizOrderNos.size() > batchSearchCount){
            return Optional.of("批量查询业务单号一次最大" + batchSearchCount + "个单号");
        }
        return Optional.empty();
    }


    @Override
    @ReceiptAdapter
    public BillPageCountResponse countBill(BillSearchModel billSearchModel){
        BillPageCountResult result = new BillPageCountResult();
        if(Objects.isNull(billSearchModel)){
            return BillPageCountResponse.from(Response.Fail,"查询业务单参数不能为空.");
        }
        // This runs for its in-place rewrites of the filters before the search model is built.
        billQueryService.checkSalesbillNoBatchCount(billSearchModel);

        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // Child groups that hold no conditions are collapsed to a single empty list.
        if(CollectionUtils.isEmpty(searchModel.getChildGroups()) || searchModel.getChildGroups().stream().allMatch(s->CollectionUtils.isEmpty(s))){
            searchModel.setChildGroups(Lists.newArrayList());
        }
        sumBill(result, searchModel);

        return BillPageCountResponse.from(Response.OK,"查询成功",result);
    }


    private void sumBill(BillPageCountResult result, SearchModel searchModel) {
        // 统计子表
        result.setTotalDetailsCount(getItemCount(searchModel));

        // 统计主表
        Map<String, String> paramMap = new HashMap<>();
        // Keys are result names and values are index field names. The two discount totals are
        // aggregated on fields with the same name as the key.
        paramMap.put("amountWithTaxTotal", BillFieldName.amountWithTax.value());
        paramMap.put("amountWithoutTaxTotal", BillFieldName.amountWithoutTax.value());
        paramMap.put("discountWithTaxTotal", "discountWithTaxTotal");
        paramMap.put("discountWithoutTaxTotal", "discountWithoutTaxTotal");
        paramMap.put("alreadyMakeAmountWithTaxTotal", "alreadyMakeAmountWithTax");
        paramMap.put("alreadyMakeAmountWithoutTaxTotal", "alreadyMakeAmountWithoutTax");
        paramMap.put("abandonFreezeAmountWithTaxTotal", "abandonFreezeAmountWithTax");
        paramMap.put("abandonFreezeAmountWithoutTaxTotal", "abandonFreezeAmountWithoutTax");




        Map<String, BigDecimal> totalMap = aggAmount(searchModel, paramMap);
        logger.info("聚合折扣不金额Map:{}", JsonUtils.writeObjectToJson(totalMap));

        result.setDiscountWithTaxTotal(totalMap.get("discountWithTaxTotal"));
        result.setDiscountWithoutTaxTotal(totalMap.get("discountWithoutTaxTotal"));

        result.setTotalAmountWithTax(totalMap.get("amountWithTaxTotal"));
        result.setTotalAmountWithoutTax(totalMap.get("amountWithoutTaxTotal"));

        // Unmade amount = total − (discount + already made + abandoned/frozen). For example, 1000
        // − (50 + 600 + 100) = 250.
        result.setUnMakeAmountWithTaxTotal(BillBigDecimalUtil.subtract(totalMap.get("amountWithTaxTotal")
                , BillBigDecimalUtil.add(totalMap.get("discountWithTaxTotal")
                        , totalMap.get("alreadyMakeAmountWithTaxTotal"),totalMap.get("abandonFreezeAmountWithTaxTotal"))));

        result.setUnMakeAmountWithoutTaxTotal(BillBigDecimalUtil.subtract(totalMap.get("amountWithoutTaxTotal")
                , BillBigDecimalUtil.add(totalMap.get("discountWithoutTaxTotal")
                        , totalMap.get("alreadyMakeAmountWithoutTaxTotal"),totalMap.get("abandonFreezeAmountWithoutTaxTotal"))));


    }

    @Override
    @ReceiptAdapter(adapterName = "countSelectedBill")
    public Response countSelectedAPBill(BillSearchModel billSearchModel, BillStatisticsRequest request){


        billQueryService.checkSalesbillNoBatchCount(billSearchModel);
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        if(CollectionUtils.isEmpty(searchModel.getChildGroups()) || searchModel.getChildGroups().stream().allMatch(s->CollectionUtils.isEmpty(s))){
            searchModel.setChildGroups(Lists.newArrayList());
        }

        // This model is built after the check, so it sees the rewritten filter values.
        SearchModel detailSearchModel = buildHasSearchModelNew(billSearchModel, true, true, true);
        return getSumResponse(request, searchModel, detailSearchModel);

    }

    @Override
    @ReceiptAdapter(adapterName = "countSelectedBill")
    public Response countSelectedBill(BillSearchModel billSearchModel, BillStatisticsRequest request) {
        if (billSearchModel == null || request == null) {
            return Response.failed("业务单统计参数为空");
        }

        billQueryService.checkSalesbillNoBatchCount(billSearchModel);
        // Head-level model. It differs from the detail model below only in the third flag.
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // A model whose child groups are missing or all empty is reduced to an empty list, so
        // merging and query building see no child groups at all.
        if (CollectionUtils.isEmpty(searchModel.getChildGroups()) ||
                searchModel.getChildGroups().stream().allMatch(s -> CollectionUtils.isEmpty(s))) {
            searchModel.setChildGroups(Lists.newArrayList());
        }
        SearchModel detailSearchModel = buildHasSearchModelNew(billSearchModel, true, true, true);
        return getSumResponse(request, searchModel, detailSearchModel);
    }

    private Response getSumResponse(BillStatisticsRequest request, SearchModel searchModel, SearchModel detailSearchModel) {
        SelectedBizorderStatistics statistics = new SelectedBizorderStatistics();
        BillPageCountResult allStatistics = new BillPageCountResult();
        BillPageCountResult selectedStatistics = new BillPageCountResult();
        StopWatch stopWatch = new StopWatch();
        // 拷贝一份用于已选条件查询
        SearchModel selectedSearchModel = billQueryMapper.copy(searchModel);
        stopWatch.start("sumAll-time");
        // This must run before line 93. The detail model is not copied, and line 93 narrows it in
        // place to the selection.
        sumAllBill(allStatistics, searchModel, detailSearchModel);
        stopWatch.stop();
        // With no selection at all, the selected statistics are returned as a fresh, unfilled
        // result.
        if (request.getIsAllSelected()
                || !CollectionUtils.isEmpty(request.getIncludes())
                || !CollectionUtils.isEmpty(request.getExcludes())) {
            getSelectedSearchModel(selectedSearchModel, request);
            getSelectedSearchModel(detailSearchModel, request);
            stopWatch.start("sumSelected-time");
            sumSelectedBill(selectedStatistics, selectedSearchModel, detailSearchModel);
            stopWatch.stop();
        }
        statistics.setAllStatistics(allStatistics);
        statistics.setSelectedStatistics(selectedStatistics);
        logger.info("getSumResponse:{}", stopWatch.prettyPrint());
        return Response.ok("查询成功", statistics);
    }

    private void sumAllBill(BillPageCountResult statistics, SearchModel searchModel, SearchModel detailSearchModel) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(BillFieldName.amountWithoutTax.value(), BillFieldName.amountWithoutTax.value());
        paramMap.put(BillFieldName.amountWithTax.value(), BillFieldName.amountWithTax.value());

        // size(0) returns only the aggregations, with no hits.
        SearchSourceBuilder builder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, null, false)
                .size(0);

        // Each sum aggregation is named after its field, so the field name is also the lookup key
        // below.
        paramMap.entrySet().forEach(r -> builder.aggregation(AggregationBuilders.sum(r.getKey()).field(r.getValue())));
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(builder, indexList);
        // A sum over no matching documents is 0, so an empty result gives zero amounts rather than
        // nulls.
        Map<String, BigDecimal> amountMap = paramMap.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, r ->
                        new BigDecimal(((Sum) searchResponse.getAggregations().get(r.getKey())).getValueAsString()))
                );

        logger.info("聚合全部业务单金额Map:{}", JsonUtils.writeObjectToJson(amountMap));
        statistics.setTotalAmountWithTax(amountMap.get(BillFieldName.amountWithTax.value()));
        statistics.setTotalAmountWithoutTax(amountMap.get(BillFieldName.amountWithoutTax.value()));
        statistics.setTotalBillCount(getHeadCount(searchModel));
        statistics.setTotalDetailsCount(getItemCount(detailSearchModel));
    }

    private void sumSelectedBill(BillPageCountResult selectedStatistics, SearchModel selectedSearchModel, SearchModel detailSearchModel) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("bill-count time");
        selectedStatistics.setTotalBillCount(getHeadCount(selectedSearchModel));
        stopWatch.stop();

        stopWatch.start("detail-count time");
        selectedStatistics.setTotalDetailsCount(getItemCount(detailSearchModel));
        stopWatch.stop();

        // 聚合已选明细金额字段
        Map<String, String> detailParamMap = new HashMap<>();
        detailParamMap.put(BillFieldName.outterDiscountWithTax.value(), BillFieldName.outterDiscountWithTax.value());
        detailParamMap.put(BillFieldName.outterDiscountWithoutTax.value(), BillFieldName.outterDiscountWithoutTax.value());
        detailParamMap.put(BillFieldName.innerDiscountWithTax.value(), BillFieldName.innerDiscountWithTax.value());
        detailParamMap.put(BillFieldName.innerDiscountWithoutTax.value(), BillFieldName.innerDiscountWithoutTax.value());
        detailParamMap.put(BillFieldName.amountWithoutTax.value(), BillFieldName.amountWithoutTax.value());
        detailParamMap.put(BillFieldName.amountWithTax.value(), BillFieldName.amountWithTax.value());
        detailParamMap.put(BillFieldName.alreadyAmountWithTax.value(), BillFieldName.alreadyAmountWithTax.value());
        detailParamMap.put(BillFieldName.alreadyAmountWithoutTax.value(), BillFieldName.alreadyAmountWithoutTax.value());
        detailParamMap.put(BillFieldName.abandonFreezeAmountWithTax.value(), BillFieldName.abandonFreezeAmountWithTax.value());
        detailParamMap.put(BillFieldName.abandonFreezeAmountWithoutTax.value(), BillFieldName.abandonFreezeAmountWithoutTax.value());
        stopWatch.start("count-amount time");
        // Every key put above must come back in this map. A missing one makes the arithmetic below
        // throw.
        Map<String, BigDecimal> detailAmountMap = aggAllDetailAmount(detailSearchModel, detailParamMap);
        stopWatch.stop();
        selectedStatistics.setTotalAmountWithTax(detailAmountMap.get(BillFieldName.amountWithTax.value()));
        selectedStatistics.setTotalAmountWithoutTax(detailAmountMap.get(BillFieldName.amountWithoutTax.value()));
        // Discount total = outer + inner discount, e.g. 5 + 3 = 8.
        selectedStatistics.setDiscountWithTaxTotal(detailAmountMap.get(BillFieldName.outterDiscountWithTax.value())
                .add(detailAmountMap.get(BillFieldName.innerDiscountWithTax.value())));
        selectedStatistics.setDiscountWithoutTaxTotal(detailAmountMap.get(BillFieldName.outterDiscountWithoutTax.value())
                .add(detailAmountMap.get(BillFieldName.innerDiscountWithoutTax.value())));
        // Amount not yet invoiced = amount − outer discount − inner discount − already invoiced −
        // abandon-frozen. For example, 100 − 5 − 3 − 20 − 2 = 70.
        selectedStatistics.setUnMakeAmountWithTaxTotal(detailAmountMap.get(BillFieldName.amountWithTax.value())
                .subtract(detailAmountMap.get(BillFieldName.outterDiscountWithTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.innerDiscountWithTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.alreadyAmountWithTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.abandonFreezeAmountWithTax.value())));
        selectedStatistics.setUnMakeAmountWithoutTaxTotal(detailAmountMap.get(BillFieldName.amountWithoutTax.value())
                .subtract(detailAmountMap.get(BillFieldName.outterDiscountWithoutTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.innerDiscountWithoutTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.alreadyAmountWithoutTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.abandonFreezeAmountWithoutTax.value())));
        logger.info("sumSelectedBill:{}", stopWatch.prettyPrint());
    }

    /**
     * Narrows searchModel in place to the selection. With "select all", the excluded bills are
     * filtered out; otherwise only the included bills are kept.
     */
    private void getSelectedSearchModel(SearchModel searchModel, BillStatisticsRequest request) {
        List<List<SearchFilter>> filterGroups = Lists.newArrayList();
        boolean isAllSelected = request.getIsAllSelected();
        // 如果是全选，则取全量数据-排除数据集合
        if (isAllSelected) {
            BillSearchTools.setExcludeFilterGroups(request.getExcludes(), filterGroups);
        } else {
            BillSearchTools.setIncluceFilterGroups(request.getIncludes(), filterGroups);
        }
        // If every built group is empty, the child groups stay unchanged. So "select all" with no
        // exclusions counts the full result set.
        if (!filterGroups.stream().allMatch(it -> CollectionUtils.isEmpty(it))) {
            List<List<SearchFilter>> mergedGroup = EsPageQueryUtils.mergeGroups(filterGroups, searchModel.getChildGroups());
            searchModel.setChildGroups(mergedGroup);
        }
    }

    /**
     * 统计已选业务单的单据数、明细数及明细金额
     */
    @Override
    public BillPageCountResponse countBillInfo(CountBillInfoRequest countBillInfoRequest) {
        if (Objects.isNull(countBillInfoRequest)) {
            return BillPageCountResponse.from(Response.Fail, "查询业务单参数不能为空.");
        }
        // The "choose all" path turns the search into concrete bill IDs. Any IDs already in the
        // request are kept, and the found IDs are added to them.
        if (countBillInfoRequest.isAllChoose()) {
            SearchModel searchModel = buildHasSearchModelNew(countBillInfoRequest, true, true, true);

            SearchSourceBuilder searchSourceBuilder =
                    EsPageQueryUtils.hasParentCountQueryEs7(searchModel, Arrays.asList("salesbillId"));
            logger.info("before running: " + searchSourceBuilder);
            List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
            SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
            SearchHits searchHits = searchResponse.getHits();
            long totalCount = searchHits.getTotalHits().value;
            // More than 2000 matching bills aborts the request with an exception instead of a
            // result.
            if(totalCount > 2000) {
                throw new RuntimeException("统计业务单超过两千，建议调整搜索条件");
            }
            SearchHit[] hits = searchHits.getHits();
            List<Long> salesbillIds = countBillInfoRequest.getSalesbillIds();
            // A non-empty list from the request is appended to in place. Repeated IDs are kept,
            // and they count toward totalBillCount.
            if (CollectionUtils.isEmpty(salesbillIds)) {
                salesbillIds = new ArrayList<>();
            }
            for (SearchHit hit : hits) {
                salesbillIds.add((Long)hit.getSourceAsMap().get("salesbillId"));
            }
            // Unselected IDs are removed here, so getUnselectedSalesbillIds must not be null.
            List<Long> selectedSalesbillIds = salesbillIds.stream()
                    .filter(it -> countBillInfoRequest.getUnselectedSalesbillIds().stream()
                            .noneMatch(unselectedId -> unselectedId.equals(it))).collect(Collectors.toList());
            countBillInfoRequest.setSalesbillIds(selectedSalesbillIds);
        }
        BillPageCountResult result = new BillPageCountResult();
        if(CollectionUtils.isEmpty(countBillInfoRequest.getSalesbillIds())) {
            return BillPageCountResponse.from(Response.OK, "查询成功", result);
        }
        // An empty status list means no status filter, so this counts every item of the selected
        // bills.
        long totalItem = countItem(countBillInfoRequest.getSalesbillIds(), new ArrayList<>());
        List<Integer> statusList = new ArrayList<>();
        // billStatus must be a numeric string; anything else makes Integer.valueOf throw.
        SalesBillCatalog salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(countBillInfoRequest.getBillStatus()));
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE:
                statusList = Arrays.asList(1);
                break;
            case PENDING_MAKE_INVOICE:
                statusList = Arrays.asList(2);
                break;
            // Other catalogs leave statusList empty, and the method then returns an empty result
            // with no counts.
            default:
                break;
        }
        if(CollectionUtils.isEmpty(statusList)) {
            return BillPageCountResponse.from(Response.OK, "查询成功", result);
        }
        // Amounts come from items with the chosen status only. Both counts are then overwritten:
        // the bill count is the number of IDs, and the item count ignores status.
        result = bizOrderItemDataService.countItem(countBillInfoRequest.getSalesbillIds(), statusList, null);
        result.setTotalBillCount(Long.parseLong(String.valueOf(countBillInfoRequest.getSalesbillIds().size())));
        result.setTotalDetailsCount(totalItem);
        return BillPageCountResponse.from(Response.OK, "查询成功", result);
    }

    /**
     * Counts items of the given bills. The status filter applies only when statusList is
     * non-empty.
     */
    private long countItem(List<Long> salesbillIds, List<Integer> statusList) {
        return bizOrderItemDataService.countByCondition((criteria) -> {
            criteria.andSalesbillIdIn(salesbillIds);
            if(!CollectionUtils.isEmpty(statusList)) {
                criteria.andStatusIn(statusList);
            }
        }, null);
    }

    /**
     * Searches bill headers in ES for the caller's group. APP and OPEN requests also get per-bill
     * unissued amounts, detail counts, modify marks and the allow-add-item flag.
     */
    @Override
    @ReceiptAdapter
    public BillResponse getBillListOptimize(BillSearchModel billSearchModel, SearchModel searchModel) {
        try {
            Long sellerGroupId = null;
            if (UserRole.SELLER.value().equals(billSearchModel.getUserRole())) {
                // Only the SELLER role narrows the item query by group, and a non-positive group
                // id counts as absent.
                sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
            }

            if (Objects.isNull(userInfoHolder.get())) {
                logger.warn("上下文异常，没有groupId");
            }

            // Inner hits stay on unless the request turns them off explicitly.
            Boolean innerHitOpen = true;
            if (Objects.nonNull(billSearchModel.getInnerHitOpen())) {
                innerHitOpen = billSearchModel.getInnerHitOpen();
            }
            // The ES source fields are the entity's declared field names, so adding a field to
            // OrdSalesbillEntity widens what every hit returns.
            List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(Field::getName).collect(Collectors.toList());
            SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, fields, innerHitOpen);
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()),searchModel);
            SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
            stopWatch.stop();
            logger.info("搜索业务单耗时{}ms", stopWatch.getLastTaskTimeMillis());
            SearchHit[] hits = searchResponse.getHits().getHits();
            // totalHits is the count of all matches, not the page size.
            long totalHits = searchResponse.getHits().getTotalHits().value;
            List<OrdSalesbillVO> res = new ArrayList<>(hits.length);
            for (SearchHit hit : hits) {
                if (hit != null) {
                    OrdSalesbillVO billVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillVO.class);
                    res.add(billVO);
                }
            }
            ResPageList<OrdSalesbillVO> result = new ResPageList(totalHits, res);

            // With no hits, the APP/OPEN enrichment is skipped entirely and every total is zero.
            if (totalHits == 0) {
                result.setTotalDetailsCount(0L);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
                return BillResponse.from(Response.OK, "查询成功", result);
            }

            BigDecimal totalUnMakeAmountWithTax = BigDecimal.ZERO;
            BigDecimal totalUnMakeAmountWithoutTax = BigDecimal.ZERO;
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
                // These ids come from the current page only, with duplicates removed.
                List<Long> salesbillIdList = result.getList().stream().map(item -> item.getSalesbillId()).distinct().collect(Collectors.toList());
                BillSearchModel billSearchModelTemp = billQueryMapper.toNewOne(billSearchModel);

                // The salesbillId filter limits the detail count to bills on the current page.
                // With no groups it becomes the only group, at index 0. Otherwise it is appended
                // to every group, so no group can match bills outside the page.
                if (CollectionUtils.isEmpty(billSearchModelTemp.getGroups())) {
                    billSearchModelTemp.getGroups().add(Lists.newArrayList(
                            billQueryMapper.toSearchFilter(0, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "0")));
                } else {
                    for (int groupIndex = 0; groupIndex < billSearchModelTemp.getGroups().size(); groupIndex++) {
                        billSearchModelTemp.getGroups().get(groupIndex).add(billQueryMapper.toSearchFilter(groupIndex, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "0"));
                    }
                }
                SearchModel searchModelTemp = buildHasSearchModel(billSearchModelTemp, true);
                // 查询明细数和修改标识
                Map<Long, Long> countMap = countBySalesbillId(searchModelTemp, indexList);
                stopWatch.start("start modify mark calc ..");
                // The page can have no hits even when totalHits is above zero, and then no
                // item-level marks are queried.
                if (!CollectionUtils.isEmpty(salesbillIdList)) {
                    List<ModifyMarkInfo> modifyMarkInfoList = bizOrderItemDataService.queryModifyMarckCountBySalesbillIdList(salesbillIdList, sellerGroupId);
                    // Collectors.toMap throws IllegalStateException if two entries share a
                    // salesbillId, and the generic catch below then fails the whole query.
                    salesbillId2ModifyMarkMap = modifyMarkInfoList.stream().collect(Collectors.toMap(ModifyMarkInfo::getSalesbillId, item -> item.getModifyMark()));
                }
                stopWatch.stop();
                // getTotalTimeMillis covers both stopwatch tasks, so this figure includes the ES
                // search timed above.
                logger.info("salesbillId2ModifyMarkMap {} 耗时{}ms", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap), stopWatch.getTotalTimeMillis());
                for (OrdSalesbillVO bill : result.getList()) {
                    BigDecimal unMakeAmountWithTax = BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITH_PRICE);
                    bill.setUnMakeAmountWithTax(unMakeAmountWithTax);
                    totalUnMakeAmountWithTax = totalUnMakeAmountWithTax.add(unMakeAmountWithTax);

                    BigDecimal unMakeAmountWithoutTax = BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITHOUT_PRICE);
                    bill.setUnMakeAmountWithoutTax(unMakeAmountWithoutTax);
                    totalUnMakeAmountWithoutTax = totalUnMakeAmountWithoutTax.add(unMakeAmountWithoutTax);

                    // 兼容查modifyMark
                    bill.setDetailsCount(countMap.getOrDefault(bill.getSalesbillId(), 0L));
                    // A null mark is normalised to 0 before it is compared with INIT.
                    bill.setModifyMark(Objects.isNull(bill.getModifyMark()) ? 0 : bill.getModifyMark());
                    // Only bills still at the INIT mark take the mark aggregated from their items.
                    // Bills missing from that map get 0.
                    if (ModifyMarkEnum.INIT.value().equals(bill.getModifyMark())) {
                        bill.setModifyMark(salesbillId2ModifyMarkMap.getOrDefault(bill.getSalesbillId(), 0));
                    }

                    bill.setInvoiceKind(bill.getInvoiceType());
                    //设置可添加明细
                    bill.setAllowAddItem(false);
                    // AR bills are matched against the seller group and all other types against
                    // the purchaser group. A null group id compares as the text "null".
                    Long groupId = BusinessBillType.AR.getValue().equals(bill.getBusinessBillType()) ? bill.getSellerGroupId() : bill.getPurchaserGroupId();
                    // allowAddSalesbillItem is a list of entries separated by "%", each
                    // "groupId@type1,type2". For example, "10@1,2%20@3" lets group 10 add items to
                    // salesbillType "1" or "2", and group 20 to type "3". An entry without "@"
                    // makes split[1] throw, and the outer catch turns that into a Fail response.
                    String[] groups = allowAddSalesbillItem.split("%");

                    for (String group : groups) {
                        String[] split = group.split("@");
                        if (String.valueOf(groupId).equals(split[0])) {
                            String[] salesbillTypes = split[1].split(",");
                            if (Arrays.stream(salesbillTypes).anyMatch(it -> it.equals(bill.getSalesbillType()))) {
                                bill.setAllowAddItem(true);
                                break;
                            }
                        }
                    }
                }
                // For APP and OPEN the totals are reset to zero here, and only OPEN fills them in
                // again below.
                result.setTotalDetailsCount(0l);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
            }
            // OPEN requests overwrite the zero totals set above. They use the caller's original
            // searchModel, not the copy restricted to the page's salesbillIds.
            if (Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                result.setTotalDetailsCount(getItemCount(searchModel));
                //求聚合
                Map<String, String> amountMap = new HashMap<>();
                amountMap.put("amountWithTaxTotal", BillFieldName.amountWithTax.value());
                amountMap.put("amountWithoutTaxTotal", BillFieldName.amountWithoutTax.value());
                Map<String, BigDecimal> amountResultMap = aggAmount(searchModel, amountMap);
                // A key missing from the aggregation result leaves the matching total null.
                result.setTotalAmountWithTax(amountResultMap.get("amountWithTaxTotal"));
                result.setTotalAmountWithoutTax(amountResultMap.get("amountWithoutTaxTotal"));
            }
            return BillResponse.from(Response.OK, "查询成功", result);

        } catch (NumberFormatException ne) {
            logger.error("单据查询失败number", ne);
            logger.warn("单据列表查询失败getBillList：{}", ne.getMessage());
            return BillResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("单据查询失败", e);
            logger.warn("单据列表查询失败getBillList：{}", e.getMessage());
            return BillResponse.from(Response.Fail, e.getMessage());
        }
    }
    @Override
    public BillResponse getBillListByCondition(BillMainQueryCondition condition) {

        logger.info("根据条件查询业务单主信息:{}", JsonUtils.writeObjectToJson(condition));

        BillResponse response = new BillResponse();

        // A condition with every filter empty is rejected, so the database query always has at
        // least one restriction.
        if (CollectionUtils.isEmpty(condition.getSalesBillNos())
                && CollectionUtils.isEmpty(condition.getSellerGroupIds())
                && CollectionUtils.isEmpty(condition.getSellerTaxNos())
                && Objects.isNull(condition.getUsingStatus())) {
            response.setCode(Response.Fail);
            response.setMessage("查询失败，业务单查询条件为空");

            return response;
        }

        response.setCode(Response.OK);
        response.setMessage("查询成功");

        List<OrdSalesbillEntity> salesbillEntityList = bizOrderDataService.selectByCondition(criteria -> {
            if (CollectionUtils.isNotEmpty(condition.getSalesBillNos())) {
                criteria.andSalesbillNoIn(condition.getSalesBillNos());
            }
            if (CollectionUtils.isNotEmpty(condition.getSellerGroupIds())) {
                criteria.andSellerGroupIdIn(condition.getSellerGroupIds());
            }
            if (CollectionUtils.isNotEmpty(condition.getSellerTaxNos())) {
                criteria.andSellerTaxNoIn(condition.getSellerTaxNos());
            }
            if (Objects.nonNull(condition.getUsingStatus())) {
                criteria.andUsingStatusEqualTo(condition.getUsingStatus());
            }
        }, CollectionUtils.isEmpty(condition.getSellerGroupIds()) ? Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).orElse(null) : condition.getSellerGroupIds().size() > 1 ? null : condition.getSellerGroupIds().get(0));
        // An empty match still returns OK, but with a null result.
        if (!CollectionUtils.isEmpty(salesbillEntityList)) {
            ResPageList<OrdSalesbillVO> result = new ResPageList();
            response.setResult(result);
            List<OrdSalesbillVO> ordSalesbillVOS = new ArrayList<>();
            result.setList(ordSalesbillVOS);
            salesbillEntityList.stream().forEach(e -> {
                OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(e, ordSalesbillVO);
                ordSalesbillVOS.add(ordSalesbillVO);
            });

        }

        return response;
    }

    private List<OrdSalesbillMatchedInvoiceEntity> selectByInvoiceCodeNo(String invoiceCode,String invoiceNo,Long sellerGroupId){
        List<OrdSalesbillMatchedInvoiceEntity> salesbillMatchedInvoiceEntityList = bizOrderMatchedInvoiceDataService.selectByCondition(
                criteria -> {
                    // Blank code or number is skipped, and the status filter always applies. When
                    // both are blank, every NORMAL match in the group is returned.
                    if(StringUtils.isNotBlank(invoiceCode)) criteria.andInvoiceCodeEqualTo(invoiceCode);
                    if(StringUtils.isNotBlank(invoiceNo)) criteria.andInvoiceNoEqualTo(invoiceNo);
                    criteria.andStatusEqualTo(StatusEnum.NORMAL.getStatus());
                }
                ,sellerGroupId
                );

        return salesbillMatchedInvoiceEntityList;
    }

    @Override
    @ReceiptAdapter
    public List<OrdNotusingBillAndInvoiceRelationsEntity> selectNotUsingRelationsByInvoiceCodeNo(String invoiceCode, String invoiceNo) {
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();

        // A blank code or number adds no filter. When both are blank, every NORMAL relation is
        // returned.
        if(StringUtils.isNotBlank(invoiceCode)) criteria.andInvoiceCodeEqualTo(invoiceCode);
        if(StringUtils.isNotBlank(invoiceNo)) criteria.andInvoiceNoEqualTo(invoiceNo);
        criteria.andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());

        return ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
    }

    /**
     * 校验是否可以选择指定的商品，返回可选择的商品清单
     *
     * @param billSearch 查询条件
     */
    @Override
    @ReceiptAdapter
    public Response<Map> getRecommendedItemIds(SearchModel billSearch, int taxCodeRecommendedMaxSize) {

        // 查询ES
        SearchSourceBuilder sourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(billSearch, Lists.newArrayList(BillFieldName.salesbillItemId.value()), false);
        // size caps only the item ids returned. "total" below still reports the full hit count.
        sourceBuilder.size(taxCodeRecommendedMaxSize);
        // 设置去重统计
        sourceBuilder.aggregation(AggregationBuilders.cardinality(BillFieldName.itemName.name()).field(BillFieldName.itemName.name()));
        sourceBuilder.aggregation(AggregationBuilders.cardinality(BillFieldName.taxRate.name()).field(BillFieldName.taxRate.name()));
        logger.info("getBillListAR billSearchModel {}", JsonUtils.writeObjectToFastJson(sourceBuilder));
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()),billSearch);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList);
        Aggregations aggregations = searchResponse.getAggregations();
        if (null != aggregations) {
            // 判断商品名称是否一致
            if (null != aggregations.get(BillFieldName.itemName.name())) {
                ParsedCardinality aggregation = aggregations.get(BillFieldName.itemName.name());
                if (null != aggregation) {
                    long value = aggregation.getValue();
                    if (value > 1) {
                        return Response.from(Response.Fail, "仅可以针对相同商品的明细推荐税编");
                    }
                }
            }

            // 判断税率是否一致
            if (null != aggregations.get(BillFieldName.taxRate.name())) {
                ParsedCardinality aggregation = aggregations.get(BillFieldName.taxRate.name());
                if (null != aggregation) {
                    long value = aggregation.getValue();
                    if (value > 1) {
                        return Response.from(Response.Fail, "仅可以针对相同税率的明细推荐税编");
                    }
                }
            }
        }

        List<String> itemIds = Arrays.stream(searchResponse.getHits().getHits())
            .map(e -> String.valueOf(e.getSourceAsMap().get(BillFieldName.salesbillItemId.value())))
            .collect(Collectors.toList());
        Long value = searchResponse.getHits().getTotalHits().value;
        Map<String, Object> map = Maps.newHashMap();
        map.put("itemIds", itemIds);
        map.put( "total", value);
        return Response.ok("校验成功", map);
    }

    /**
     * 给查询条件填充排序
     */
    private void fillSort2BillSearchModel(BillSearchModel billSearchModel) {
        // With no usable sort, results sort by salesbillId "1". A user sort keeps salesbillId as a
        // second key to break ties.
        if (Objects.isNull(billSearchModel.getSort()) || Objects.isNull(billSearchModel.getSort().getFieldName())) {
            SearchSort sort = new SearchSort();
            sort.setFieldName(BillFieldName.salesbillId.name());
            sort.setSort("1");
            billSearchModel.setSort(sort);
        } else {
            List<SearchSort> sorts = Lists.newArrayList();
            SearchSort sort = billSearchModel.getSort();
            SearchSort defaultSort = new SearchSort();
            defaultSort.setFieldName(BillFieldName.salesbillId.name());
            defaultSort.setSort("1");
            sorts.add(sort);
            sorts.add(defaultSort);
            // contains is a substring test on the configured text. The rename reaches the copy
            // already added to sorts, because both refer to the same SearchSort object.
            if (!CommonTools.isEmpty(sortFields) && sortFields.contains(billSearchModel.getSort().getFieldName())) {
                billSearchModel.getSort().setFieldName(billSearchModel.getSort().getFieldName() + ".sort");
            }
            SearchSort finalSort = new SearchSort();
            finalSort.setSearchSort(sorts);
            billSearchModel.setSort(finalSort);
        }
        logger.debug("Add Default Sort Condition: " + JsonUtils.writeObjectToFastJson(billSearchModel));
    }

    @Override
    public BillWithCombResponse getBillListWithCombCondition(BillSearchModel billSearchModel){
        BillResponse billResponse = getBillHeadList(billSearchModel);
        // A failed head query is passed on with its message, and no combine lookups are run.
        if (billResponse.getCode().equals(Response.Fail)){
            return BillWithCombResponse.from(Response.Fail, billResponse.getMessage());
        }
        ResPageList<OrdSalesbillVO> result = billResponse.getResult();
        ResPageList<OrdSalesbillWithComConditionVO> combResult = new ResPageList();
        // Paging fields are copied from the head result, then the list is replaced with the
        // combine-enriched rows.
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(result,combResult);
        List<OrdSalesbillWithComConditionVO> combList = Lists.newArrayList();
        // fillCombDetails runs up to two relation queries for every bill on the page.
        for (OrdSalesbillVO billVo : result.getList()) {
            combList.add(fillCombDetails(billVo));
        }
        combResult.setList(combList);
        return BillWithCombResponse.from(Response.OK, "查询成功",combResult);
    }
    @Override
    public BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchModel billSearchModel){
        // Marks this call as AP in the log context.
        LogContext.setLogPoint("businessBillType", "AP");

        BillDetailResponse billDetailResponse = null;

        StopWatch stopWatch = new StopWatch();

        logger.info("getBillListByDetail 入参 billSearchModel：{}", billSearchModel);

        if(Objects.nonNull(billSearchModel.getSalesbillId())){
            logger.info("协同新查询");
            final Long salesbillId = billSearchModel.getSalesbillId();
            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
            List<List<SqlSearchFilter>> sqlSearchFilters = Lists.newArrayList();
            SqlSearchFilter salesbillIdSearchFilter = new SqlSearchFilter();
            salesbillIdSearchFilter.setFieldName(BillFieldName.salesbillId.value());
            salesbillIdSearchFilter.setOperator(SqlOperator.EQ);
            salesbillIdSearchFilter.setValue(salesbillId);

            SqlSearchFilter statusSearchFilter = new SqlSearchFilter();
            statusSearchFilter.setFieldName(BillFieldName.bill_status.value());
            statusSearchFilter.setOperator(SqlOperator.IN);
            statusSearchFilter.setValueList(Lists.newArrayList(1, 9));

            List<List<SqlSearchFilter>> convert = convert(billSearchModel.getChildGroups());
            convert.forEach(c -> {
                // Each child group becomes one OR branch. Any salesbillId filter from the caller
                // is dropped, and the model's own salesbillId is put first with the status filter
                // last. A group that held only salesbillId filters adds no branch.
                List<SqlSearchFilter> collect = c.stream().filter(s -> !BillFieldName.salesbillId.value().equals(s.getFieldName())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(collect)){
                    LinkedList<SqlSearchFilter> searchFilterLinkedList = new LinkedList<>(collect);
                    searchFilterLinkedList.addFirst(salesbillIdSearchFilter);
                    searchFilterLinkedList.add(statusSearchFilter);

                    sqlSearchFilters.add(searchFilterLinkedList);
                }
            });

            // If no child group is left, the query falls back to a single branch on salesbillId
            // plus status, so the search always stays within one bill.
            if(!CollectionUtils.isEmpty(sqlSearchFilters)){
                logger.info("存在明细条件");
                sqlSearchFilters.forEach(s -> SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), s));
            }else {
                logger.info("不存在明细条件");
                SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), Arrays.asList(salesbillIdSearchFilter, statusSearchFilter));
            }

            logger.info("getBillListByDetailWithCombCondition-example:{}", JsonUtils.writeObjectToJson(itemExample));
            if (Objects.nonNull(billSearchModel.getPageNo()) && Objects.nonNull(billSearchModel.getPageSize())) {
                // Paging applies only when both pageNo and pageSize are given, otherwise all
                // matching items are returned. For example, pageNo 3 with pageSize 20 gives offset
                // 40 and limit 20.
                itemExample.setOffset((billSearchModel.getPageNo() - 1) * billSearchModel.getPageSize());
                itemExample.setLimit(billSearchModel.getPageSize());
            }
            stopWatch.start("查询db用时");
            List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByExample(itemExample);
            stopWatch.stop();
            ResPageList<OrdSalesbillDetailVO> resPageList = new ResPageList<>();
            if(CollectionUtils.isEmpty(itemList)){
                resPageList.setTotalBillCount(0L);
                resPageList.setTotalDetailsCount(0L);
                resPageList.setTotalAmountWithTax(BigDecimal.ZERO);
                resPageList.setTotalAmountWithoutTax(BigDecimal.ZERO);
                // An empty item page is reported as Fail, so the caller below returns a Fail
                // response with this message instead of an empty list.
                billDetailResponse = BillDetailResponse.from(BillDetailResponse.Fail, "查询明细结果为空!", resPageList);
            }else {
                stopWatch.start("查询主信息用时");
                OrdSalesbillEntity entity = bizOrderDataService.selectBySalesbillId(salesbillId,
                        Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
                stopWatch.stop();
                // Each item is converted with the head's bill number and price method, so the head
                // is read before the items are mapped.
                List<OrdSalesbillItemVO> itemVOS = itemList.stream().map(i -> billMapper.convert(i, entity.getSalesbillNo(), entity.getPriceMethod())).collect(Collectors.toList());
                OrdSalesbillVO bill = billMapper.convertBillEntity2BillVO(entity);
                //主数据
                bill.setUnMakeAmountWithTax(BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITH_PRICE));
                bill.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITHOUT_PRICE));
                bill.setDetailsCount((long)itemVOS.size());
                bill.setInvoiceKind(bill.getInvoiceType());
                // The bill number shown is rewritten based on the system origin type.
                bill.setSalesbillNo(QueryUtils.replaceBillNo(bill.getSalesbillNo(), bill.getSystemOrigType()));
                List<OrdSalesbillDetailVO> detailVOS = itemVOS.stream().map(i -> {
                    OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                    // Every detail row shares the same head VO instance.
                    detailVO.setOrdSalesbillVO(bill);
                    i.setInvoiceKind(i.getInvoiceType());
                    detailVO.setOrdSalesbillItemVO(i);
                    return detailVO;
                }).collect(Collectors.toList());
                // This path always covers one bill, so total is 1 and the bill count and amount
                // totals are left at zero. Only the detail count reflects the page size.
                resPageList.setTotal(1L);
                resPageList.setTotalBillCount(0L);
                resPageList.setTotalAmountWithTax(BigDecimal.ZERO);
                resPageList.setTotalAmountWithoutTax(BigDecimal.ZERO);

                resPageList.setTotalDetailsCount((long)itemVOS.size());
                resPageList.setList(detailVOS);
                billDetailResponse = BillDetailResponse.from(BillDetailResponse.OK, "查询成功", resPageList);
            }
        }else {
            logger.info("协同老明细查询");
            // The createTime range is added only when there is exactly one group, it filters
            // salesbillId or salesbillNo with eq, in, radio or checkbox, and it has no createTime
            // filter yet. The added filter narrows the old detail query to the days those bills
            // were created.
            if(CollectionUtils.isNotEmpty(billSearchModel.getGroups()) && billSearchModel.getGroups().size() == 1 && billSearchModel.getGroups().get(0).stream().anyMatch(r -> StringUtils.equalsAny(r.getFieldName(), "salesbillId", "salesbillNo")
                    && Lists.newArrayList(Operator.eq, Operator.in, Operator.radio, Operator.checkbox).contains(r.getFieldQueryType()))
                    && billSearchModel.getGroups().get(0).stream().noneMatch(r -> "createTime".equals(r.getFieldName()))){
                getCreateTimeFilterByCondition(billSearchModel.getGroups().get(0),
                        BusinessBillType.AR.getValue().equals(billSearchModel.getUploadSide()) ? Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null) : null)
                        .ifPresent(r -> billSearchModel.getGroups().get(0).add(r));
            }
            billDetailResponse = getBillListByDetail(billSearchModel);
        }
        if(billDetailResponse.getCode().equals(Response.Fail)){
            return BillDetailWithCombResponse.from(Response.Fail, billDetailResponse.getMessage());
        }
        ResPageList<OrdSalesbillDetailVO> result = billDetailResponse.getResult();
        ResPageList<OrdSalesbillDetailWithCombVO> combResult = new ResPageList<>();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(result,combResult);
        logger.info("协同明细查询返回条数：{}", result.getList().size());
        stopWatch.start("关系查询用时");
        List<OrdSalesbillDetailVO> resultList = result.getList();

        fillItemCombDetails(resultList);
        stopWatch.stop();

        combResult.setList(fillItemCombDetails(resultList));
        logger.info("协同明细查询db查询用时:{}", stopWatch.prettyPrint());
        return BillDetailWithCombResponse.from(Response.OK, "查询成功", combResult);
    }

    private Optional<SearchFilter> getCreateTimeFilterByCondition(List<SearchFilter> filterList , Long sellerGroupId) {
        // Only the first salesbillId or salesbillNo filter with a matching operator is used to
        // find the bills.
        Optional<SearchFilter> filterOptional = filterList.stream().filter(r -> StringUtils.equalsAny(r.getFieldName(), "salesbillId", "salesbillNo")
                        && Lists.newArrayList(Operator.eq, Operator.in, Operator.radio, Operator.checkbox).contains(r.getFieldQueryType())).findFirst();
        if (filterOptional.isPresent()) {
            SearchFilter searchFilter = filterOptional.get();
            List<OrdSalesbillEntity> list;
            if ("salesbillId".equals(searchFilter.getFieldName())) {
                // Every value is turned into a string and parsed as a long, so a non-numeric value
                // throws NumberFormatException.
                List<Long> salesbillIdList = searchFilter.getValue().stream().map(r -> Long.parseLong(String.valueOf(r))).collect(Collectors.toList());
                list = bizOrderDataService.selectBySalesbillIdList(salesbillIdList, sellerGroupId);
            } else {
                List<String> salesbillNoList = searchFilter.getValue().stream().map(String::valueOf).collect(Collectors.toList());
                list = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillNoIn(salesbillNoList), sellerGroupId);
            }
            // If no bill matches, no createTime filter is added and the group stays unchanged.
            if (CollectionUtils.isEmpty(list)) {
                return Optional.empty();
            }
            // The range runs from midnight of the first bill's creation day to midnight after the
            // last bill's creation day, in the system time zone. For example, a single bill
            // created at 15:30 gives a range covering that whole calendar day.
            List<Long> createTimeRange = Lists.newArrayList(DateUtil.dateToLocalDateTime(list.get(0).getCreateTime()).toLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    DateUtil.dateToLocalDateTime(list.get(list.size() - 1).getCreateTime()).toLocalDate().plusDays(1).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            SearchFilter createTimeFilter = new SearchFilter();
            createTimeFilter.setFieldName("createTime");
            createTimeFilter.setVirtual("0");
            createTimeFilter.setFieldQueryType(Operator.range);
            createTimeFilter.setValue(createTimeRange);
            return Optional.of(createTimeFilter);
        }
        return Optional.empty();
    }

    private List<OrdSalesbillDetailWithCombVO> fillItemCombDetails(List<OrdSalesbillDetailVO> resultList) {
        List<OrdSalesbillDetailWithCombVO> collect = resultList.stream().map(vo -> {
            return new OrdSalesbillDetailWithCombVO(
                    vo.getOrdSalesbillVO(),
                    receiptBillMapping.toItemWithCombVo(vo.getOrdSalesbillItemVO()));
        }).collect(Collectors.toList());
        List<OrdSalesbillDetailWithCombVO> detailVOS = collect.stream().filter(item -> {
            // Only deleted items are looked up for a combine target. The status is compared as a
            // string against the enum value.
            return (BillItemStatus.DELETED.value().toString()).equals(item.getOrdSalesbillItemWithCombVO().getStatus());
        }).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(detailVOS)) {
            List<Long> combItemIds = detailVOS.stream().map(detailVo -> detailVo.getOrdSalesbillItemWithCombVO().getSalesbillItemId()).collect(Collectors.toList());
            OrdSalesbillSourceRelExample sourceRelExample = new OrdSalesbillSourceRelExample();
            sourceRelExample.createCriteria().andSourceSalesbillItemIdIn(combItemIds).andRelStatusEqualTo(1).andRelTypeEqualTo(BillOperationType.COMB.value());
            List<OrdSalesbillSourceRelEntity> sourceRelEntities = ordSalesbillSourceRelDao.selectByExample(sourceRelExample);
            // Relations are grouped by source item, and only items with exactly one active combine
            // relation are kept. An item linked to two or more targets gets no entry here, so its
            // target bill number stays unset.
            Map<Long, Long> map = sourceRelEntities.stream().collect(Collectors.groupingBy(source -> source.getSourceSalesbillItemId())).entrySet().stream().filter(s -> s.getValue().size() == 1).collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue().get(0).getTargetSalesbillId()));
            if (MapUtils.isNotEmpty(map)) {
                List<Long> targetBillIds = map.values().stream().distinct().collect(Collectors.toList());
                List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(targetBillIds,
                        Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
                // The bills are keyed by salesbillId, and toMap throws IllegalStateException if
                // the same id comes back twice.
                Map<Long, OrdSalesbillEntity> mainMap = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
                for (OrdSalesbillDetailWithCombVO detailVO : detailVOS) {
                    Long itemId = detailVO.getOrdSalesbillItemWithCombVO().getSalesbillItemId();
                    Long billId = map.get(itemId);
                    if (Objects.nonNull(billId)) {
                        detailVO.getOrdSalesbillItemWithCombVO().setToSalesbillNo(mainMap.get(billId).getSalesbillNo());
                    }
                }
            }
        }
        return collect;
    }

    private OrdSalesbillWithComConditionVO fillCombDetails(OrdSalesbillVO billVo){
        OrdSalesbillWithComConditionVO combVo = new OrdSalesbillWithComConditionVO();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billVo, combVo);
        //这里有两个事情要做，一个是确定相关性，另一个是带出相对应的combFlag及关联单据id

        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        // A bill that is the target of an active combine relation with a nonzero source gets flag
        // "3" plus its source bill and item ids. This check runs first, so it wins over the source
        // check below.
        ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillIdEqualTo(billVo.getSalesbillId()).andRelStatusEqualTo(1).andRelTypeEqualTo(BillOperationType.COMB.value())
                .andSourceSalesbillIdNotEqualTo(0L);
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
        if(!CollectionUtils.isEmpty(ordSalesbillSourceRelEntities)){
            combVo.setCombFlag("3");
            List<OrdSalesbillItemIdVO> fromBillIds = Lists.newArrayList();
            ordSalesbillSourceRelEntities.forEach(entity -> fromBillIds.add(new OrdSalesbillItemIdVO(entity.getSourceSalesbillId(), entity.getSourceSalesbillItemId())));
            combVo.setFromBillIds(fromBillIds);
            return combVo;
        }


        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample2 = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample2.createCriteria().andSourceSalesbillIdEqualTo(billVo.getSalesbillId()).andRelStatusEqualTo(1).andRelTypeEqualTo(BillOperationType.COMB.value());
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities2 = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample2);
        // A bill that is the source of an active combine relation gets flag "1" when its status is
        // NORMAL and "2" otherwise, along with its target ids and its own source item ids.
        if(!CollectionUtils.isEmpty(ordSalesbillSourceRelEntities2)){
            if(billVo.getStatus().equals(String.valueOf(SalesBillStatus.NORMAL.value()))) {
                combVo.setCombFlag("1");
            }else {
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
        // Flag "0" means the bill has no active combine relation in either direction.
        combVo.setCombFlag("0");
        return combVo;
    }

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
        BillItemDocument itemDocument = JsonUtils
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

  /**
   * 明细计数汇总
   *
   * @param billSearchModel 参数
   * @return 返回对象
   */
  @Override
  @ReceiptAdapter
  public BillSummaryResponse summaryByDetail(BillSearchModel billSearchModel) {
    return newDetailSummary(billSearchModel);
  }

  /**
   * Counts items per catalog for uploadSide AR or AP. Any other side returns OK with an empty
   * list, and no search is run.
   */
  private BillSummaryResponse newDetailSummary(BillSearchModel billSearchModel) {

    // A failed batch check is returned as Fail with its message before any search.
    BillResponse billResponse = checkSalesbillNoBatchCount(billSearchModel);
    if(Response.Fail.equals(billResponse.getCode())){
      return BillSummaryResponse.from(Response.Fail, billResponse.getMessage());
    }

    List<ResSummary> resSummaryList = Lists.newArrayList();
    String firstChar;
    if ("AR".equals(billSearchModel.getUploadSide())) {
      firstChar = "X";
    } else if ("AP".equals(billSearchModel.getUploadSide())) {
      firstChar = "J";
    } else {
      firstChar = null;
    }
    if (firstChar == null) {
      return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
    }

    // Each entry starts at count 0 and is keyed by the camel-case form of the catalog name. That
    // key must equal the aggregation name built in summaryDetailFilter, which uses the receipt
    // BothSalesBillCatalog. Any catalog whose name has no matching aggregation stays at 0.
    Arrays.stream(BothSalesBillCatalog.values()).forEachOrdered(r -> {
      Integer finalValue = r.value();
      String finalDescription = r.description();
      String finalName = r.name();
      String finalResourceCode = firstChar + r.resourceCode();
      ResSummary resSummary = new ResSummary(String.valueOf(finalValue), 0L, finalDescription, SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode);
      resSummaryList.add(resSummary);
    });

    // The caller's status is cleared before the model is built. Status limits then come only from
    // the fixed lists below and from each aggregation.
    billSearchModel.setBillStatus(null);
    SearchModel searchModel = buildHasSearchModel(billSearchModel, true);

    SearchFilter dateRangeFilter = null;
    List<Long> createTime = billSearchModel.getCreateTime();
    if(!CommonTools.isEmpty(createTime)){
      dateRangeFilter = SearchDateUtils.initDateRange(createTime);
    }

    List childGroup = Lists.newArrayList(BillItemStatus.ABANDONED.value(),
            com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value(),
            BillItemStatus.PRE_INVOICED.value(),
            BillItemStatus.INVOICED.value());

    SearchFilter searchFilter = new SearchFilter(BillFieldName.bill_status.value(), childGroup, Operator.checkbox);
    List<SearchFilter> filters = Lists.newArrayList(searchFilter);
    if (Objects.nonNull(dateRangeFilter)) {
      filters.add(dateRangeFilter);
    }

    // The child status and date filters are appended to every existing child group. With no
    // groups, they become the single group.
    if(CollectionUtils.isEmpty(searchModel.getChildGroups())){
      List<List<SearchFilter>> arrayList = Lists.newArrayList();
      arrayList.add(filters);
      searchModel.setChildGroups(arrayList);
    }else{
      searchModel.getChildGroups().forEach(c -> c.addAll(filters));
    }

    List groupStatus = Lists.newArrayList(BillItemStatus.ABANDONED.value(), com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());

    SearchFilter groupFilter = new SearchFilter(BillFieldName.bill_status.value(), groupStatus, Operator.checkbox);
    // Adds the narrower ABANDONED/NORMAL status filter to every group, or creates one group
    // holding only it.
    if(CollectionUtils.isEmpty(searchModel.getGroups())){
      List<SearchFilter> groupFilters = Lists.newArrayList(groupFilter);

      List<List<SearchFilter>> arrayList = Lists.newArrayList();
      arrayList.add(groupFilters);
      searchModel.setGroups(arrayList);
    }else{
      searchModel.getGroups().forEach(c -> c.add(groupFilter));
    }

    SearchSourceBuilder builder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null);

    List<AggregationBuilder> aggregationBuilders = summaryDetailFilter(billSearchModel.getUploadSide(), billSearchModel.getUserRole(), billSearchModel.getRequestSource());
    for (AggregationBuilder aggregationBuilder : aggregationBuilders) {
      builder.aggregation(aggregationBuilder);
    }
    // Size 0 returns only the aggregations and no hits.
    builder.size(0);

    logger.info("newDetailSummary:{}", builder.toString());
    // The group id must be numeric. Long.valueOf throws NumberFormatException otherwise, and this
    // method does not catch it.
    List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
    SearchResponse response = baseElasticExtService.searchWithMultiIndex(builder, indexList);

    logger.info("newDetailSummaryResponse:{}", JsonUtils.writeObjectToFastJson(response));

    // With no response or no aggregations, every catalog reports 0 instead of failing.
    if(Objects.isNull(response)||Objects.isNull(response.getAggregations())){
      // 所有的count 为0
      resSummaryList.forEach(res -> res.setCount(0L));
    }else{
      resSummaryList.forEach(res -> {
        // The cast holds because summaryDetailFilter adds only filter aggregations. A missing
        // aggregation counts as 0 rather than failing.
        Long count = Optional.ofNullable(response.getAggregations().get(res.getEname()))
                .map(x -> ((ParsedFilter) x).getDocCount()).orElse(0L);
        res.setCount(count);
      });
    }

    return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
  }

  /**
   * Builds one filter aggregation per receipt catalog. Each one ANDs the child bill_status terms
   * with an optional has_parent query on ord_salesbill. The has_parent query joins whichever
   * parent conditions the catalog sets: confirm flag, parent status, makeout status, and the
   * STANDARD_AP makeout filter.
   */
  private List<AggregationBuilder> summaryDetailFilter(String uploadSide, String userRole ,String requestSource) {
    List<AggregationBuilder> list = Lists.newArrayList();

    String userSide = BusinessBillType.AR.value;
    String otherSide = BusinessBillType.AP.value;
    // The user's own side defaults to AR and is swapped to AP only for PURCHASER. This decides
    // whether the upload or the receive confirm flag is checked below.
    if(Objects.equals(com.calnelor.receipt.enums.UserRole.PURCHASER.value(),userRole)){
      userSide = BusinessBillType.AP.value;
      otherSide = BusinessBillType.AR.value;
    }


    for(com.calnelor.receipt.enums.BothSalesBillCatalog billCatalog : com.calnelor.receipt.enums.BothSalesBillCatalog.values()){
      BoolQueryBuilder boolQueryBuilder = null;
      String  confirmFlag = "";
      List<Integer> status = Lists.newArrayList();
      List<Integer> parentList = Lists.newArrayList();
      Integer confirmValue = billCatalog.value();
      Integer issuedStatus = null;
      TermsQueryBuilder standAPFilter = null;
      switch (billCatalog){
        case WAITING_MAKE_INVOICE:
        case CONFIRMING:
        case CHANGING:
        case OPPOSITE_CONFIRMING: {
              // If uploadSide matches neither side, confirmFlag stays empty and no confirm
              // condition is added.
              if (Objects.equals(userSide, uploadSide))
                confirmFlag = BillFieldName.uploadConfirmFlag.value();
              else if (Objects.equals(otherSide, uploadSide))
                confirmFlag = BillFieldName.receiveConfirmFlag.value();

              status.add(BillItemStatus.NORMAL.value());
            if (RequestSource.STANDARD_AP.value().equals(requestSource)){
              standAPFilter =
                       QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList("0","4"));
            }
        }

            // WAITING_MAKE_INVOICE, CONFIRMING, CHANGING and OPPOSITE_CONFIRMING fall through to
            // the block above. They differ only in confirmValue, which is the catalog's own value.
            break;
          case PENDING_MAKE_INVOICE:
          status.add(BillItemStatus.PRE_INVOICED.value());
          status.add(BillItemStatus.INVOICED.value());
          if(Objects.equals(userSide, uploadSide))
            confirmFlag = BillFieldName.uploadConfirmFlag.value();
          else if(Objects.equals(otherSide, uploadSide))
            confirmFlag = BillFieldName.receiveConfirmFlag.value();
          // This catalog checks the confirm flag against 4 instead of its own catalog value.
          confirmValue = 4;
          if (RequestSource.STANDARD_AP.value().equals(requestSource)){
            standAPFilter =
                    QueryBuilders.termsQuery(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList("3","4"));
          }
          break;

        // No confirm flag here. The only parent condition is makeout status 2.
        case ALREADY_MAKE:
          status.add(BillItemStatus.INVOICED.value());
          status.add(com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());
          status.add(BillItemStatus.PRE_INVOICED.value());

          issuedStatus = 2;
          break;
        case ABANDONED:
          status.add(BillItemStatus.ABANDONED.value());
          status.add(com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());
          status.add(BillItemStatus.PRE_INVOICED.value());

          // The parent must also be ABANDONED, not only the child.
          parentList.add(BillItemStatus.ABANDONED.value());
          break;
        // ALL sets no parent condition, so no has_parent clause is added and only the child
        // statuses apply.
        case ALL:
          status.add(BillItemStatus.ABANDONED.value());
          status.add(com.calnelor.receipt.enums.SalesBillStatus.NORMAL.value());
          status.add(BillItemStatus.PRE_INVOICED.value());
          status.add(BillItemStatus.INVOICED.value());
          break;
        default:
          break;
      }

      boolQueryBuilder = new BoolQueryBuilder();
      TermsQueryBuilder termsQueryBuilder = QueryBuilders.termsQuery(BillFieldName.bill_status.value(), status);
      boolQueryBuilder.must().add(termsQueryBuilder);

      BoolQueryBuilder parent = null;

      if(StringUtils.isNotEmpty(confirmFlag)){
        parent = QueryBuilders.boolQuery();
        parent.must().add(QueryBuilders.termQuery(confirmFlag, confirmValue));
      }
      if(!CollectionUtils.isEmpty(parentList)){
        // The parent query is created on first use, and every later condition is ANDed into the
        // same must list.
        parent = Objects.nonNull(parent)?parent:QueryBuilders.boolQuery();
        parent.must().add(QueryBuilders.termsQuery(BillFieldName.bill_status.value(), parentList));
      }
      if(Objects.nonNull(issuedStatus)){
        parent = Objects.nonNull(parent)?parent:QueryBuilders.boolQuery();
        parent.must().add(QueryBuilders.termQuery(BillFieldName.billMakeoutStatus.value(), issuedStatus));
      }
      if(Objects.nonNull(standAPFilter)){
        parent = Objects.nonNull(parent)?parent:QueryBuilders.boolQuery();
        parent.must().add(standAPFilter);
      }

      if(Objects.nonNull(parent))
        boolQueryBuilder.must().add(JoinQueryBuilders.hasParentQuery("ord_salesbill", parent, false));

      // 条件为与，父，子都是一样的
      AggregationBuilder aggregationBuilder = AggregationBuilders.filter(SqlUtils.underlineToCamelWithFirstUpper(billCatalog.name()), boolQueryBuilder);
      list.add(aggregationBuilder);
    }

    return list;
  }

  /**
   * 单据明细列表查询
   *
   * @param billSearchModel 参数
   * @return 对象列表
   */
  @Override
  @ReceiptAdapter
  public BillItemResponse getBillDetailList(BillSearchModel billSearchModel) {
    try {
      if(Objects.isNull(billSearchModel)) {
        throw new RuntimeException("getBillDetailList：billSearchModel is null");
      }

      //只有卖方调用单据时，增加groupid的过滤
      Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole())? Long.valueOf(userInfoHolder.get().getGroupId()) : null;


      //补充默认排序
      if(billSearchModel.getSort()==null||billSearchModel.getSort().getFieldName()==null){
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
      SearchModel searchModel = buildHasSearchModel(billSearchModel, true);
      //获取 OrdSalesbillItemVO 中需要显示的字段
      List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields()).filter(e1 -> Objects.isNull(e1.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
      SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(searchModel, fields, false);

      // 查询对应的扩展元数据 -- 根据groupId 和单据类型
      Map<String, MsBusinessObjMetadataBean> map = null;
      Map<String, MsBusinessObjMetadataBean> extMap = null;
      if(Objects.nonNull(userInfoHolder.get())){
        map = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(), ObjCodeEnum.BILL.getObjCode(), billSearchModel.getBillType());
        extMap = extractExtMap(map);
        logger.debug("extMap:{}", extMap);
      }else{
        logger.warn("上下文异常，没有groupId");
      }



      Map<String, MsBusinessObjMetadataBean> finalExtMap = extMap;


      logger.info("getBillDetailList-sourcebuilder:{}",searchSourceBuilder.toString());
      List<String> indexList = baseElasticExtService.getBillIndexList(sellerGroupId, searchModel);
      SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
      SearchHit[] hits = searchResponse.getHits().getHits();
      // This is the total match count from the search, not the size of this page.
      long totalHits = searchResponse.getHits().getTotalHits().value;
      List<OrdSalesbillItemVO> results = new ArrayList<>();
      for (SearchHit hit : hits) {
          // Null hits are skipped, so results can be shorter than the hits array.
          if (hit != null) {
            OrdSalesbillItemVO itemVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillItemVO.class);
            // The unmade amounts are derived per item, once without tax and once with tax.
            itemVO.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITHOUT_PRICE));
            itemVO.setUnMakeAmountWithTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITH_PRICE));
            itemVO.setInvoiceKind(itemVO.getInvoiceType());

            results.add(itemVO);
          }
      }


      //当单据来源为APP时，将单据号、价格方式放入返回列表中
      List<Long> billIds = results.stream().map(i -> i.getSalesbillId()).collect(Collectors.toList());
      // Only APP requests with at least one item load the bill heads to fill in bill number and
      // price method. Items whose head is not found keep their own values.
      if (!CollectionUtils.isEmpty(billIds) && Objects.equals(RequestSource.APP.value(),billSearchModel.getRequestSource())) {
        List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(billIds, sellerGroupId);
        // Collectors.toMap throws IllegalStateException on a repeated salesbillId. The generic
        // catch below then turns that into a Fail response.
        Map<Long, OrdSalesbillEntity> collect = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        if (MapUtils.isNotEmpty(collect)) {
          results.forEach(i -> {
            OrdSalesbillEntity entity = collect.get(i.getSalesbillId());
            if (Objects.nonNull(entity)) {
              i.setSalesbillNo(entity.getSalesbillNo());
              i.setPriceMethod(String.valueOf(entity.getPriceMethod()));
            }
          });
        }
      }

      ResPageList resPageList = new ResPageList(totalHits, results);
      return BillItemResponse.from(Response.OK, "查询成功", resPageList);
    } catch (NumberFormatException ne){
      logger.warn("单据明细列表查询失败getBillDetailList：{}", ne.getMessage());
      return BillItemResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型", null);
    } catch (Exception e) {
      // Every other failure, including a null billSearchModel, is returned as Fail with the
      // exception message.
      logger.warn("单据明细列表查询失败getBillDetailList：{}", e.getMessage());
      return BillItemResponse.from(Response.Fail, e.getMessage(), null);
    }
  }

  /**
   * Keeps only the metadata entries whose key starts with "ext". A null map gives null, and an
   * empty map gives an empty map.
   */
  private Map<String, MsBusinessObjMetadataBean> extractExtMap(Map<String, MsBusinessObjMetadataBean> map) {
    if(Objects.isNull(map)) return null;
    Map<String, MsBusinessObjMetadataBean> extMap = Maps.newHashMap();
    map.forEach((k,v) -> {
      if(k.startsWith("ext")){
        extMap.put(k, v);
      }
    });
    return extMap;
  }


  /**
   * Maps salesbillId to its matching item count. The terms size is the page size, or 10 when
   * unset, so at most that many bills appear. For example, a page size of 20 returns up to 20
   * bills.
   */
  public Map<Long, Long> countBySalesbillId(SearchModel searchModel, List<String> indexList){
    String termsKey = "key1";
    TermsAggregationBuilder salesbillIdBuilder = AggregationBuilders.terms(termsKey).field(BillFieldName.salesbillId.value())
        .size(Objects.nonNull(searchModel.getPageSize())?searchModel.getPageSize().intValue():10);
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null);
    searchSourceBuilder.aggregation(salesbillIdBuilder);

    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);

    Terms agg = searchResponse.getAggregations().get(termsKey);

    Map<Long, Long> map = Maps.newHashMap();

    for (Terms.Bucket entry : agg.getBuckets()) {
      // The bucket key comes back as text and is parsed as a Long. A non-numeric key throws
      // NumberFormatException.
      Long salesbillId = Long.valueOf(entry.getKey().toString());   // bucket key
      Long count = entry.getDocCount();      // Doc count
      map.put(salesbillId, count);
    }

    return map;
  }


  private Long getItemCount(SearchModel searchModel){
    // Sort is cleared on the caller's model, so the change persists after the count.
    searchModel.setSort(null);
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null);
    List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
    return baseElasticExtService.countWithMultiIndex(searchSourceBuilder, indexList).getCount();
  }

  /**
   * Counts head documents that have matching children. getItemCount counts the items instead.
   */
  private Long getHeadCount(SearchModel searchModel){
    searchModel.setSort(null);
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildCountQueryEs7(searchModel, null);
    List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
    return baseElasticExtService.countWithMultiIndex(searchSourceBuilder, indexList).getCount();
  }

    @Override
    @Trace
    public SearchModel buildHasSearchModel(BillSearchModel billSearchModel, boolean queryWithAuth) {
        logger.info("buildHasSearchModel userInfoDebug:" + userInfoHolder.get());
        if (null != userInfoHolder.get()) {
            logger.info("buildHasSearchModel userInfoDebug:" + JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        }
        // This rewrites the caller's filter groups in place before they are copied into the search
        // model below.
        setGroupsFieldSource(billSearchModel.getGroups(), userInfoHolder.get().getGroupId(), billSearchModel.getBillType(), billSearchModel.getSalesbillId());
        prepareForChildGroups(billSearchModel.getChildGroups());
        SearchModel searchModel = new SearchModel();
        billSearchModel.setUserInfo(userInfoHolder.get());
        searchModel.setGroups(buildBillMainGroups(billSearchModel));
        searchModel.setChildGroups(buildBillItemGroups(billSearchModel));
        if (queryWithAuth) {
            searchModel.setAuthorizationGroups(getAuthorizationGroups(billSearchModel));
        }
        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("ord_salesbill");
        searchModel.setChildType("ord_salesbill_item:salesbill_id");
        searchModel.setSort(billSearchModel.getSort());
        searchModel.setPageSize(billSearchModel.getPageSize());
        searchModel.setPageNo(billSearchModel.getPageNo());

        // A group id is passed only for the seller role. For other roles it is null.
        Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ? Long.valueOf(userInfoHolder.get().getGroupId()) : null;
        //filter by bill_ids
        filterBillIdsByGroup(searchModel.getGroups(), billSearchModel.getBillForInvoice(), billSearchModel.getUserInfo(), sellerGroupId);

        logger.info("buildHasSearchModelStep billSearchModel:{}  searchModel:{}", JsonUtils.writeObjectToFastJson(billSearchModel), JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    @Override
    public GetSellerTitleResponse getSellerTitleList(BillItemUpdateModel billItemUpdateModel) {
        GetSellerTitleResponse response = new GetSellerTitleResponse();
        // The response starts as Fail, and each check below returns early with its own message.
        response.setCode(Response.Fail);
        logger.info("getSellerTitleList getIsAllSelected:{}", billItemUpdateModel.getIsAllSelected());
        // Only bills in WAITING_MAKE_INVOICE status may change seller title. A non-numeric bill
        // status throws here.
        if (!SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(Integer.valueOf(billItemUpdateModel.getConditions().getBillStatus()))) {
            response.setMessage("只有开票待提交状态的业务单才可以修改销方抬头!");
            return response;
        }

        String billType = billItemUpdateModel.getConditions().getBillType();
        String allowOpMsg = billOperationLimitHelper.isAllowOp(userInfoHolder.get().getGroupId(), billType, BillOperationType.TITLE_UPDATE);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            response.setMessage(allowOpMsg);
            return response;
        }

        List<OrdSalesbillVO> ordSalesbillVOList = getOrdSalesbillVOList(billItemUpdateModel);
        if (CollectionUtils.isEmpty(ordSalesbillVOList)) {
            response.setMessage("未匹配到数据!");
            return response;
        }

        List<String> sellerTaxNoList = ordSalesbillVOList.stream().map(m -> m.getSellerTaxNo()).distinct().collect(Collectors.toList());
        List<Long> salesbillIdList = ordSalesbillVOList.stream().map(m -> m.getSalesbillId()).distinct().collect(Collectors.toList());
        logger.info("getSellerTitleList sellerTaxNoList:{}", sellerTaxNoList);
        // All matched bills must share one seller tax number. Bills with a null tax number count
        // as one distinct value.
        if (CollectionUtils.isEmpty(sellerTaxNoList) || sellerTaxNoList.size() > 1) {
            response.setMessage("销方公司不一致");
            return response;
        }

        // The current title is built from the first bill only, since all bills share its tax
        // number.
        OrdSalesbillVO ordSalesbillVO = ordSalesbillVOList.get(0);
        InvoiceTitleDTO invoiceTitleDTO = buildInvoiceTitleDTO(ordSalesbillVO);
        List<InvoiceTitleDTO> invoiceTitleDTOList = getMsQueryInvoiceTitleResponse(sellerTaxNoList.get(0));

        logger.info("getSellerTitleList msQueryInvoiceTitleResponse:{}", JsonUtils.writeObjectToFastJson(invoiceTitleDTOList));
        // The first title whose address, phone, bank name and account all equal the bill's
        // supplies its titleId. Without a match, titleId stays unset.
        for(InvoiceTitleDTO f : invoiceTitleDTOList){
            if(Objects.equals(f.getSellerAddress(), invoiceTitleDTO.getSellerAddress())
                && Objects.equals(f.getSellerTel(), invoiceTitleDTO.getSellerTel())
                && Objects.equals(f.getSellerBankName(), invoiceTitleDTO.getSellerBankName())
                && Objects.equals(f.getSellerBankAccount(), invoiceTitleDTO.getSellerBankAccount())){
                invoiceTitleDTO.setTitleId(f.getTitleId());
                break;
            }
        }
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        SellerTitleInfo info = new SellerTitleInfo();
        info.setInvoiceTitleDTO(invoiceTitleDTO);
        info.setTitleDTOList(invoiceTitleDTOList);
        info.setSalesbillIds(salesbillIdList);
        response.setResult(info);
        return response;
    }

    /**
     * Titles are queried for the current user's group and the given tax number, and only titles
     * with USING status are returned.
     */
    private List<InvoiceTitleDTO> getMsQueryInvoiceTitleResponse(String sellerTaxNo) {
        MsQueryInvoiceTitleRequest invoiceTitleRequest = new MsQueryInvoiceTitleRequest();
        invoiceTitleRequest.setSellerGroupId(userInfoHolder.get().getGroupId());
        invoiceTitleRequest.setSellerTaxNo(sellerTaxNo);
        invoiceTitleRequest.setStatus(UsingStatus.USING.value());
        // Only one page of up to 1000 titles is requested.
        invoiceTitleRequest.setPageSize(1000);

        MsQueryInvoiceTitleResponse msQueryInvoiceTitleResponse = configTitleClient.queryInvoiceTitle(invoiceTitleRequest);
        if(msQueryInvoiceTitleResponse != null && !CollectionUtils.isEmpty(msQueryInvoiceTitleResponse.getResult())){
            return msQueryInvoiceTitleResponse.getResult();
        }

        // A null response or empty result gives an empty list, so the caller's loop needs no null
        // check.
        return new ArrayList<>();
    }

    private List<OrdSalesbillVO> getOrdSalesbillVOList(BillItemUpdateModel billItemUpdateModel) {
        BillSearchModel searchModel = searchModelConvert.mapTo(billItemUpdateModel);
        // Only the first 100 matching bills are fetched. The tax-number check and the returned
        // salesbillIds cover only those.
        searchModel.setPageSize(100);
        SearchFilter searchFilter = QueryUtils.createSearchFilter(billItemUpdateModel.getExcludes(), billItemUpdateModel.getIncludes());
        // Include and exclude selections are merged into the condition groups only when they yield
        // a filter.
        if (Objects.nonNull(searchFilter)) {
            Conditions conditions = billItemUpdateModel.getConditions();
            List<List<SearchFilter>> groups = conditions.getGroups();
            groups = QueryUtils.setGroups(groups, searchFilter);
            searchModel.setGroups(groups);
        }
        QueryUtils.replace(searchModel.getGroups());
        //设置组织及扩展信息
        appUtilComponent.setOrgAndExtension(searchModel, appUtilComponent::buildModelSetAndGetOrg, userInfoHolder.get());

        //校验批量查询销售单号的数量
        checkSalesbillNoBatchCount(searchModel);
        // This is called through the injected bean rather than this, so the call passes through
        // the Spring proxy.
        SearchModel searchModelNew = billQueryService.buildHasSearchModelNew(searchModel, true, false, true);

        // The size of the caller's original condition groups decides between MySQL and
        // Elasticsearch, not the size of the rebuilt groups.
        if (checkQueryMysql(searchModelNew, billItemUpdateModel.getConditions().getGroups().size())) {
            Tuple2<Long, List<OrdSalesbillEntity>> tuple2 = queryMysqlWithSearchModel(searchModelNew, false);
            return tuple2._2().stream().map(billMapper::convertBillEntity2BillVO).collect(Collectors.toList());
        }

        SearchSourceBuilder sourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModelNew, Lists.newArrayList());
        // The index list depends on the current user's group id.
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModelNew);
        return baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList, OrdSalesbillVO.class)._2();
    }

    /**
     * Only seller fields are copied. titleId is filled in later by matching against configured
     * titles.
     */
    private InvoiceTitleDTO buildInvoiceTitleDTO(OrdSalesbillVO ordSalesbillVO) {
        InvoiceTitleDTO invoiceTitleDTO = new InvoiceTitleDTO();
        invoiceTitleDTO.setSellerTaxNo(ordSalesbillVO.getSellerTaxNo());
        invoiceTitleDTO.setSellerName(ordSalesbillVO.getSellerName());
        invoiceTitleDTO.setSellerTel(ordSalesbillVO.getSellerTel());
        invoiceTitleDTO.setSellerAddress(ordSalesbillVO.getSellerAddress());
        invoiceTitleDTO.setSellerBankName(ordSalesbillVO.getSellerBankName());
        invoiceTitleDTO.setSellerBankAccount(ordSalesbillVO.getSellerBankAccount());
        return invoiceTitleDTO;
    }

    /**
     * 将页面查询条件转换为索引查询条件
     */
    public void setGroupsFieldSource(List<List<SearchFilter>> groups, Long groupId, String objType, Long salesbillId) {
        logger.info("buildHasSearchModel groups {}", JsonUtils.writeObjectToFastJson(groups));
        // A non-null salesbillId strips every batch bill-number filter from all groups before any
        // rewriting.
        boolean checkSalesbillNoBatch = salesbillId != null;
        if (!CollectionUtils.isEmpty(groups)) {
            for (List<SearchFilter> group : groups) {
                if(checkSalesbillNoBatch) {
                    if(!CollectionUtils.isEmpty(group)){
                        List<SearchFilter> filterList = group.stream()
                                .filter(f -> Objects.equals(BillFieldName.salesbillNoBatch.value(), f.getFieldName()))
                                .collect(Collectors.toList());
                        // Matching filters are collected first and removed before the loop below
                        // walks the group, because removing while iterating a group with for-each
                        // throws ConcurrentModificationException.
                        group.removeAll(filterList);
                    }
                }
                for (SearchFilter filter : group) {
                    //只要含油费用的
                    if (Objects.equals(BillFieldName.oilProduct.value(), filter.getFieldName())) {
                        // 0/n
                        Operator operator = Operator.eq;
                        // A value list containing "n" turns the condition into not_in on the oil
                        // product type code. Otherwise the condition is eq.
                        if (filter.getValue().contains("n")) {
                            operator = Operator.not_in;
                        }
                        //特殊发票种类，直接修改为商品类型编码
                        filter.setFieldName(BillFieldName.itemTypeCode.value());
                        filter.setFieldQueryType(operator);
                        filter.setVirtual(FieldSource.item.value());
                        filter.setValue(Lists.newArrayList(SpecialInvoiceFlag.OIL_PRODUCT.code()));
                        continue;
                    }
                    //原单号或正数单号
                    else if (Objects.nonNull(groupId) && Objects.equals(BillFieldName.salesbillNo.value(), filter.getFieldName())) {
                        //正数/原单都存入到value里面
                        List<String> targetBillList = queryTargetBillNoByOriginalBillNo((String) filter.getValue().get(0), groupId);
                        if (!CollectionUtils.isEmpty(targetBillList)) {
                            List<String> salesbillNoList = (List<String>) filter.getValue();  //原单号
                            filter.setFieldQueryType(Operator.checkbox);
                            salesbillNoList.addAll(targetBillList);
                        }
                        continue;
                    }
                    //批量原单号或正数单号
                    else if (Objects.nonNull(groupId) && Objects.equals(BillFieldName.salesbillNoBatch.value(), filter.getFieldName())) {
                        // 替换字段名
                        filter.setFieldName(BillFieldName.salesbillNo.value());
                        filter.setFieldQueryType(Operator.checkbox);
                        List<String> salesbillNoList = (List<String>) filter.getValue();
                        if (!CollectionUtils.isEmpty(salesbillNoList)) {
                            List<String> newSalesbillNoList = null;
                            if( salesbillNoList.size() ==  1 ){
                                // One pasted value is split on a literal backslash-n, space,
                                // literal backslash-t, real newline, tab or comma, so "A1,A2 A3"
                                // becomes [A1, A2, A3]. Repeated separators leave empty entries,
                                // as "A1,,A2" gives [A1, "", A2]. The result is a mutable list, so
                                // target numbers can be appended.
                                newSalesbillNoList = Lists.newArrayList(salesbillNoList.get(0).split("\\\\n| |\\\\t|\n|\t|,"));
                            }else{
                                newSalesbillNoList = salesbillNoList;
                            }

                            // 根据原单号查询正数单号并追加
                            List<String> targetBillList = queryTargetBillNoByOriginalBillNoBatch(newSalesbillNoList, groupId);
                            if(!CollectionUtils.isEmpty(targetBillList)){
                                // With two or more values this appends to the filter's own value
                                // list, which must therefore be mutable.
                                newSalesbillNoList.addAll(targetBillList);
                            }

                            //重新赋值。
                            filter.setValue(newSalesbillNoList);
                        }
                        continue;
                    }
                    //有无商品编码， 修改字段和值为商品编码字段
                    else if (Objects.equals(BillFieldName.goodsTaxNoFlag.value(), filter.getFieldName())) {
                        Operator operator = Operator.eq;
                        // "n" gives not_in with no values. Otherwise the value becomes a single
                        // empty string with eq.
                        if (filter.getValue().contains("n")) {
                            operator = Operator.not_in;
                            filter.setValue(Lists.newArrayList());
                        } else {
                            filter.setValue(Lists.newArrayList(""));
                        }
                        //修改字段为商品编码
                        filter.setFieldName(BillFieldName.goodsTaxNo.value());
                        filter.setFieldQueryType(operator);
                        filter.setVirtual(FieldSource.item.value());
                        continue;
                    }
                    // 红蓝票条件修改为含税金额范围
                    else if (Objects.equals(BillFieldName.redBlueInvoice.value(), filter.getFieldName())) {
                        // Blue gives an amountWithTax range of 0 to open upper. Any other value
                        // gives open lower to 0.
                        if (filter.getValue().contains(BillFieldName.blueInvoice.value())) {
                            SearchFilter searchFilter = new SearchFilter(BillFieldName.amountWithTax.value(),
                                    Lists.newArrayList(0, ""), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            // set keeps the group's size, so the for-each can continue. Checks
                            // later in this pass still read the old filter, whose name matches
                            // none of them.
                            group.set(group.indexOf(filter), searchFilter);
                        } else {
                            SearchFilter searchFilter = new SearchFilter(BillFieldName.amountWithTax.value(),
                                    Lists.newArrayList("", 0), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        }
                    }
                    //创建时间为毫秒值时转换为日期字符串
                    if (Objects.equals(BillFieldName.createTime.value(), filter.getFieldName())) {
                        // The "+0800" is literal text in the pattern. The time itself is formatted
                        // in the JVM default zone. Both values must be present, because get(1) is
                        // read.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
                        String createTime1 = String.valueOf(filter.getValue().get(0));
                        String createTime2 = String.valueOf(filter.getValue().get(1));
                        //判断是转换后的日期则放弃转换
                        try {
                            sdf.parse(createTime1);
                        } catch (ParseException e) {
                            // A first value that is neither in this date form nor a number throws
                            // NumberFormatException out of the method.
                            String date1 = sdf.format(Long.valueOf(createTime1));
                            String date2 = sdf.format(Long.valueOf(createTime2));
                            SearchFilter searchFilter = new SearchFilter(filter.getFieldName(), Lists.newArrayList(date1, date2), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        }

                    }
                    //其他时间字段
                    Map<String, String> formatMap = getTimeField(objType, groupId);
                    if (formatMap.keySet().contains(filter.getFieldName())) {
                        String format = DateFormatType.getFormat(formatMap.get(filter.getFieldName()));
                        SimpleDateFormat sdf = null;
                        // Without a configured format, the same pattern as createTime is used.
                        if (format == null) {
                            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
                        } else {
                            sdf = new SimpleDateFormat(format);
                        }

                        String createTime1 = String.valueOf(filter.getValue().get(0));
                        String createTime2 = String.valueOf(filter.getValue().get(1));
                        //判断是转换后的日期则放弃转换  如果判断时间戳为Long
                        try {
                            // Only a numeric first value is converted. Any other value, including
                            // an already formatted date, is kept as sent, because every exception
                            // is swallowed.
                            Long.parseLong(createTime1);
                            String date1 = sdf.format(Long.valueOf(createTime1));
                            String date2 = sdf.format(Long.valueOf(createTime2));
                            SearchFilter searchFilter = new SearchFilter(filter.getFieldName(), Lists.newArrayList(date1, date2), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        } catch (NumberFormatException e) {
                        } catch (Exception e1) {
                        }
                    }

                    //如果查询结算单号，修改结算单号的值为关联的关系id
                    if (Objects.nonNull(groupId) && Objects.equals(BillFieldName.settlementNo.value(), filter.getFieldName())) {
                        // 替换字段名
                        filter.setFieldName(BillFieldName.salesbillId.value());
                        filter.setFieldQueryType(Operator.checkbox);
                        List<String> settlementNoList = (List<String>) filter.getValue();
                        if (!CollectionUtils.isEmpty(settlementNoList)) {
                            List<Long> salesbillIdList = querySourceBillIdByTagertBillNoBatch(settlementNoList, groupId);
                            if (CollectionUtils.isNotEmpty(salesbillIdList)) {
                                filter.setValue(salesbillIdList);
                            } else {
                                // With no matching bills, the filter keeps the placeholder id 0
                                // rather than an empty value list.
                                filter.setValue(Lists.newArrayList(0));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Child filters are split into multiple values only for fields in the batch item map. The
     * field's entry must hold the user's group id as a string, or "all". The Integer values in
     * that entry are not read here.
     */
    public void prepareForChildGroups(List<List<SearchFilter>> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }
        long groupId = userInfoHolder.get().getGroupId();
        Map<String, Map<String, Integer>> batchSearchItemCountMap = Optional.ofNullable(batchSearchProperties.getItemMap()).orElse(Maps.newHashMap());

        for (List<SearchFilter> group : groups) {
            for (SearchFilter filter : group) {
                //配置了批量查询的明细字段，拆分为多值查询
                if (Optional.ofNullable(batchSearchItemCountMap.get(filter.getFieldName()))
                        .filter(itemCountMap ->
                                itemCountMap.containsKey(String.valueOf(groupId)) ||
                                        itemCountMap.containsKey("all")
                        )
                        .isPresent()) {
                    List<String> list = (List<String>) filter.getValue();
                    if (CollectionUtils.isNotEmpty(list)) {
                        List<String> newList;
                        // A single value is split with the same separators as batch bill numbers.
                        // Two or more values are taken as already split.
                        if (list.size() == 1) {
                            newList = Lists.newArrayList(list.get(0).split("\\\\n| |\\\\t|\n|\t|,"));
                        } else {
                            newList = list;
                        }
                        filter.setFieldQueryType(Operator.checkbox);
                        filter.setVirtual(FieldSource.item.value());
                        filter.setValue(newList);
                    }
                }
            }
        }
    }

    /**
     * 根据原单据号查询合并生成的目标单据号
     */
    private List<String> queryTargetBillNoByOriginalBillNo(String originalBillNo, Long groupId) {
        // An unknown bill number, or no active merge relation, yields null rather than an empty
        // list.
        OrdSalesbillEntity srcBill = bizOrderDataService.selectOneByCondition(g1 -> g1.andSalesbillNoEqualTo(originalBillNo).andSellerGroupIdEqualTo(groupId), groupId);
        if (Objects.isNull(srcBill)) {
            return null;
        }
        long srcBillId = srcBill.getSalesbillId();
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        // Only MERGE relations with status 1 count, so other relation types and statuses do not
        // link a source to a target.
        ordSalesbillSourceRelExample.createCriteria().andSourceSalesbillIdEqualTo(srcBillId)
                .andRelTypeEqualTo(BillOperationType.MERGE.value()).andRelStatusEqualTo(1);

        List<OrdSalesbillSourceRelEntity> relEntityList = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
        if (CollectionUtils.isEmpty(relEntityList)) {
            return null;
        }
        List<Long> targetBillIdList = relEntityList.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillId).collect(Collectors.toList());
        List<OrdSalesbillEntity> billEntityList = bizOrderDataService.selectBySalesbillIdList(targetBillIdList, groupId);
        return billEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
    }

    /**
     * 批量根据原单据号查询目标单据号（去重）
     */
    private List<String> queryTargetBillNoByOriginalBillNoBatch(List<String> originalBillNoList, Long groupId) {
        // Returns null when no source bill or no target id is found. The final distinct is needed
        // because several sources can share one merge target.
        List<Long> srcBizOrderIds = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillNoIn(originalBillNoList).andSellerGroupIdEqualTo(groupId),
                        Lists.newArrayList("salesbill_id"),
                        groupId)
                .stream().map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(srcBizOrderIds)) {
            return null;
        }
        List<Long> targetBillIdList = ordSalesbillSourceRelDaoExt.queryTargetSalesbillIdListBySource(srcBizOrderIds);
        if (CollectionUtils.isEmpty(targetBillIdList)) {
            return null;
        }
        return bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillIdIn(targetBillIdList),
                        Lists.newArrayList("salesbill_no"),
                        groupId)
                .stream().map(OrdSalesbillEntity::getSalesbillNo)
                .distinct().collect(Collectors.toList());
    }

    /**
     * 批量根据目标单据号查询非零的来源单据id
     */
    private List<Long> querySourceBillIdByTagertBillNoBatch(List<String> tagertBillNoList, Long groupId) {
        List<Long> srcBizOrderIds = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillNoIn(tagertBillNoList).andSellerGroupIdEqualTo(groupId),
                        Lists.newArrayList("salesbill_id"),
                        groupId)
                .stream().map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(srcBizOrderIds)) {
            return null;
        }
        // The lookup is keyed by the ids of the given bill numbers, which act as target ids here.
        List<OrdSalesbillSourceRelEntity> relationList = ordSalesbillSourceRelDaoExt.queryDistinctByTargetBillIds(srcBizOrderIds);
        if (CollectionUtils.isEmpty(relationList)) {
            return null;
        }
        // Relations with a source id of 0 are dropped. After this filter the result can be an
        // empty list, while the earlier exits return null, so callers must handle both.
        List<Long> sourceBillIds = relationList.stream()
                .filter(v -> v.getSourceSalesbillId() != 0L)
                .map(OrdSalesbillSourceRelEntity::getSourceSalesbillId)
                .collect(Collectors.toList());
        return sourceBillIds;
    }

    @Override
    public List<String> queryTargetBillNos(List<String> originalBizOrderNos, Long groupId) {
        long start = System.currentTimeMillis();
        logger.info("queryTargetBillNos originalBizOrderNos {} groupId {}", io.geewit.web.utils.JsonUtils.toJson(originalBizOrderNos), groupId);
        // Null or empty input yields null, not an empty list.
        if (CollectionUtils.isEmpty(originalBizOrderNos)) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupId);
        // The adapter switch is checked per group, using a UserInfo that carries only the group
        // id.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            return queryAdapter.queryTargetBillNos(originalBizOrderNos, groupId);
        } else {
            Set<Long> bizOrderIds = Sets.newHashSet();
            Set<String> bizOrderNos = Sets.newHashSet();

            //首先添加原始订单号
            bizOrderNos.addAll(originalBizOrderNos);
            List<Long> srcBizOrderIds = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillNoIn(originalBizOrderNos).andSellerGroupIdEqualTo(groupId),
                            Lists.newArrayList("salesbill_id"),
                            groupId)
                    .stream().map(OrdSalesbillEntity::getSalesbillId)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(srcBizOrderIds)) {
                bizOrderIds.addAll(srcBizOrderIds);

                List<Long> targetBillIdList = ordSalesbillSourceRelDaoExt.queryTargetSalesbillIdListBySource(srcBizOrderIds);
                if (!CollectionUtils.isEmpty(targetBillIdList)) {
                    bizOrderIds.addAll(targetBillIdList);

                    List<String> srcOrderNos = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillIdIn(targetBillIdList),
                                    Lists.newArrayList("salesbill_no"),
                                    groupId)
                            .stream().map(OrdSalesbillEntity::getSalesbillNo)
                            .collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(srcOrderNos)) {
                        bizOrderNos.addAll(srcOrderNos);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(bizOrderIds)) {
                //根据订单id查询关联批次号
                List<Long> batchNos = bizOrderItemDataService.selectFieldsByCondition(g1 -> g1.andSalesbillIdIn(new ArrayList<>(bizOrderIds))
                                .andBatchNoGreaterThan(0L),
                        Lists.newArrayList("batch_no"),
                        groupId).stream()
                        .map(OrdSalesbillItemEntity::getBatchNo)
                        .distinct()
                        .collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(batchNos)) {
                    List<String> autoBizOrderNos = ordAutoSalesBillItemBatchDao.selectAutoBillNoByBatchNo(batchNos);
                    if (!CollectionUtils.isEmpty(autoBizOrderNos)) {
                        bizOrderNos.addAll(autoBizOrderNos);
                    }
                }
            }
            // Elapsed time is logged only on the local query path, not on the adapter path.
            logger.info("queryTargetBillNos cost time  {}", System.currentTimeMillis() - start);
            return new ArrayList<>(bizOrderNos);
        }
    }

    /**
     * 根据查询条件构造我方/对方的过滤条件分组
     */
    private List<List<SearchFilter>> getCustomGroups(BillSearchModel billSearchModel) {
        SalesBillCatalog salesBillCatalog = null;

        //是salesbillcatlog的枚举 但是后面传的是数字类型
        try {
            //如果billSearchModel.getBillStatus()为空则不赋值
            if(Objects.nonNull(billSearchModel.getBillStatus())){

                salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
            }
        } catch (Exception e) {
            logger.warn("billSearchModel.getBillStatus()：{}", billSearchModel.getBillStatus());
            throw new RuntimeException("查询状态billStatus转换SalesBillCatalog枚举失败,检查billStatus是否合法");
        }
        // Defaults to the seller's view: own bills are AR, counterparty bills are AP, and the
        // counterparty is matched on purchaser group id. The purchaser role swaps all three.
        String userSide = BusinessBillType.AR.getValue();
        String otherSide = BusinessBillType.AP.getValue();
        String otherSideGroupId = BillFieldName.purchaserGroupId.value();
        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            //购买方
            userSide = BusinessBillType.AP.getValue();
            otherSide = BusinessBillType.AR.getValue();
            otherSideGroupId = BillFieldName.sellerGroupId.value();
        }

        List<List<SearchFilter>> groups = Lists.newArrayList();
        // 正常组合规则
        SearchFilter usingStatusFilter = null;
        // A using-status filter is added only when billForInvoice exactly equals the string form
        // of NOT_USING or USING. Any other value filters nothing.
        if (UsingStatus.NOT_USING.value().toString().equals(billSearchModel.getBillForInvoice()) ||
                UsingStatus.USING.value().toString().equals(billSearchModel.getBillForInvoice())) {
            usingStatusFilter = SearchFilter.getEqFilter(BillFieldName.usingStatus.value(), Lists.newArrayList(billSearchModel.getBillForInvoice()));
        }
        SearchFilter salesbillTypeFilter = null;
        if (!CommonTools.isEmpty(billSearchModel.getBillType())) {
            salesbillTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(), Lists.newArrayList(billSearchModel.getBillType()));
        }
        SearchFilter statusFilter = null;
        SearchFilter makeoutStatusFilter = null;
        if (Objects.nonNull(salesBillCatalog)) {
            statusFilter = getStatusFilter(salesBillCatalog, billSearchModel.getRequestSource());
            // A makeout status condition applies only to bills being used for invoicing.
            // ALREADY_MAKE keeps only ISSUE status, PENDING_MAKE_INVOICE excludes ISSUE, and every
            // other catalog adds no condition.
            if (UsingStatus.USING.value().toString().equals(billSearchModel.getBillForInvoice())) {
                if (SalesBillCatalog.ALREADY_MAKE == salesBillCatalog){
                    makeoutStatusFilter = SearchFilter.getEqFilter(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2())));
                } else {
                    if (SalesBillCatalog.PENDING_MAKE_INVOICE == salesBillCatalog) {
                        makeoutStatusFilter = new SearchFilter();
                        makeoutStatusFilter.setFieldName(BillFieldName.billMakeoutStatus.value());
                        makeoutStatusFilter.setFieldQueryType(Operator.not_in);
                        makeoutStatusFilter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2())));
                    }
                }
            }
        }
        List<SearchFilter> activeFilter = getActiveFilter(billSearchModel.getRequestSource());

        SearchFilter dateRangeFilter = null;
        List<Long> createTime = billSearchModel.getCreateTime();
        if (!CommonTools.isEmpty(createTime)) {
            dateRangeFilter = SearchDateUtils.initDateRange(createTime);
        }
        // Filters the request did not set stay null and are dropped here, so the base group holds
        // only the criteria actually requested. Each side's group is copied from this list, so
        // additions to one group never reach the other.
        List<SearchFilter> baseGroup = Lists.newArrayList(statusFilter, makeoutStatusFilter, usingStatusFilter, salesbillTypeFilter, dateRangeFilter).stream().filter(Objects::nonNull).collect(Collectors.toList());
        // The active filter is added only when there is no user info or the user's group id is not
        // among the router service ids.
        if(billSearchModel.getUserInfo() == null ||
                !queryBillSwitchProperties.getRouterServiceIds().contains(billSearchModel.getUserInfo().getGroupId())) {
            baseGroup.addAll(activeFilter);
        }

        // The upload side picks the groups returned. If it matches the user's side, only the
        // own-side group is built; if it matches the other side, only the counterparty group; for
        // any other value, including null, both groups are built.
        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            // 我方最后的查询条件
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));

            // 非Comb 的采购发票查询
            if (StringUtils.equals(BusinessBillType.AP.getValue(), userSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group1.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }

            if (Objects.nonNull(salesBillCatalog)) {
                // The own side is checked against the upload confirm flag, and the counterparty
                // side against the receive confirm flag.
                group1.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value()));
            }
            groups.add(group1);
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {

            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));

            // 非Comb 的采购发票查询
            if (StringUtils.equals(BusinessBillType.AP.getValue(), otherSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group2.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }

            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }

            if (Objects.nonNull(salesBillCatalog)) {
                group2.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value()));
            }
            // Counterparty groups always require the cooperate flag, so bills of the other side
            // appear only when marked as cooperating.
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        } else {
            // 自己的
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));

            if (Objects.nonNull(salesBillCatalog)) {
                group1.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value()));
            }
            groups.add(group1);

            // 别人的
            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            if (Objects.nonNull(salesBillCatalog)) {
                group2.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value()));
            }
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }
        return groups;
    }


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
                    List<Long> saleResultItemIds = response.getResult().getSaleItemIds();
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


    @Override
    public void convertSumTab(BillSummaryResponse billSummaryResponse, boolean isArUuserRole){
        List<ResSummary> resSummaryList = Lists.newArrayList();
        // Keeps only the four catalog codes, so Integer.parseInt only ever sees strings produced
        // by value().toString(). Any other code is dropped before parsing. Rows sharing a code are
        // grouped so their counts can be added together.
        Map<Integer, List<ResSummary>> listMap =billSummaryResponse.getResult().stream().filter(item->StringUtils.
                equalsAny(item.getCode(), BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.CONFIRMING.value().toString(),
                BothSalesBillCatalog.ALL.value().toString())).
                collect(Collectors.groupingBy(item->Integer.parseInt(item.getCode())));

        listMap.entrySet().forEach(kv->{
            // summingLong unboxes each count, so a null count throws instead of being skipped.
            // Example: two CONFIRMING rows with counts 4 and 6 give one "0" tab of 10.
            Long sum = kv.getValue().stream().collect(Collectors.summingLong(ResSummary::getCount));
            if(kv.getKey().intValue() == BothSalesBillCatalog.CONFIRMING.value().intValue()){
                resSummaryList.add(new ResSummary("0", sum,
                        "待确认","Confirming","X00100073"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("1", sum,
                        "未生成","UnGenerate","X00100071"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("2",sum,
                        "已生成","Generate","X00100072"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.ALL.value().intValue()){
                resSummaryList.add(new ResSummary("3", sum,
                        "全部","All","X0010007"));
            }
        });
        // Tab codes are the single digits "0" to "3", so string order matches numeric order. A
        // catalog missing from the input gives no tab, rather than a tab with a zero count.
        billSummaryResponse.setResult(resSummaryList.stream().sorted(Comparator.comparing(ResSummary::getCode)).collect(Collectors.toList()));


    }

    @Override
    public void convertSumTabAdpater(BillSummaryResponse billSummaryResponse){
        List<ResSummary> resSummaryList = Lists.newArrayList();
        Map<Integer, List<ResSummary>> listMap =billSummaryResponse.getResult().stream().filter(item->StringUtils.
                equalsAny(item.getCode(), BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.CONFIRMING.value().toString(),
                BothSalesBillCatalog.ALL.value().toString())).
                collect(Collectors.groupingBy(item->Integer.parseInt(item.getCode())));

        // Same grouping and tab mapping as convertSumTab. The two methods must be kept in step if
        // the tab codes or labels change.
        listMap.entrySet().forEach(kv->{
            Long sum = kv.getValue().stream().collect(Collectors.summingLong(ResSummary::getCount));
            if(kv.getKey().intValue() == BothSalesBillCatalog.CONFIRMING.value().intValue()){
                resSummaryList.add(new ResSummary("0", sum,
                        "待确认","Confirming","X00100073"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("1", sum,
                        "未生成","UnGenerate","X00100071"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("2",sum,
                        "已生成","Generate","X00100072"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.ALL.value().intValue()){
                resSummaryList.add(new ResSummary("3", sum,
                        "全部","All","X0010007"));
            }
        });
        billSummaryResponse.setResult(resSummaryList.stream().sorted(Comparator.comparing(ResSummary::getCode)).collect(Collectors.toList()));


    }

    @Override
    public List<OrdSalesbillItemEntity> queryItems(BillSearchModel billSearchModel) {
        SearchModel searchModel = buildHasSearchModel(billSearchModel, true);
        // Only fields declared directly on OrdSalesbillItemVO and not marked QueryDisplayNone are
        // requested. Inherited fields are never included.
        List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields())
                .filter(e -> Objects.isNull(e.getAnnotation(QueryDisplayNone.class))).map(Field::getName)
                .collect(Collectors.toList());
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils
                .hasParentPageQueryEs7(searchModel, fields, false);
        // There is no null check on the current user here, so a missing user fails this call.
        List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(), searchModel);
        // Only the second element of the search result, the entity list, is returned.
        return baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList,
                OrdSalesbillItemEntity.class)._2();
    }

    @Override
    public Response<List<BillMainExt>> queryMains(QueryMainConditionData conditionData) {
        List<Long> billIds = conditionData.getBillIds();
        // This is checked before the adapter branch, so neither path runs with an empty id list.
        if (CollectionUtils.isEmpty(billIds)) {
            return Response.failed("查询条件，单据主键集合为空!");
        }
        // 内部转外部对象
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            List<BillMainExt> billMainExts = queryAdapter.queryMains(conditionData);
            return Response.ok("操作成功.", billMainExts);
        }
        // The group id is passed only when a user is present and the id is positive. Otherwise
        // null is passed.
        List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(billIds,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        return Response.ok("操作成功.",
                entities.stream().map(e -> salesbillMapping.mapToMainExt(e)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<BillItemExt>> queryItemsByCondition(QueryItemConditionData conditionData, Long sellerGroupId) {
        List<Long> billIds = conditionData.getBillIds();
        List<Long> itemIds = conditionData.getItemIds();
        List<Integer> status = conditionData.getStatus();
        // At least one of bill ids or item ids is required. Status alone is never enough.
        if (CollectionUtils.isEmpty(billIds) && CollectionUtils.isEmpty(itemIds)) {
            return Response.failed("查询条件，单据主键集合和明细主键集合均为空!");
        }
        // 内部转外部对象
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            List<OrdSalesbillItemEntity> itemEntities = queryAdapter.queryItemByCondition(conditionData);
            return Response.ok("操作成功.", itemEntities.stream().map(i -> salesBillItemMapping.toBillItemExt(i)).collect(
                    Collectors.toList()));
        }
        // The supplied conditions are ANDed. An empty or null list adds no condition instead of
        // matching nothing.
        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByCondition(criteria -> {
            if (!CollectionUtils.isEmpty(billIds)) {
                criteria.andSalesbillIdIn(billIds);
            }
            if (!CollectionUtils.isEmpty(itemIds)) {
                criteria.andSalesbillItemIdIn(itemIds);
            }
            if (!CollectionUtils.isEmpty(status)) {
                criteria.andStatusIn(status);
            }
        }, sellerGroupId);
        return Response.ok("操作成功.", itemEntities.stream().map(i -> salesBillItemMapping.toBillItemExt(i)).collect(
                Collectors.toList()));
    }

    @Override
    public TargetBillNoResponse addPromBillUploadTotal(String[] args) {
        TargetBillNoResponse targetBillNoResponse = new TargetBillNoResponse();
        targetBillNoResponse.setCode(Response.OK);
        // Requires at least 11 arguments, because args[10] becomes the message. A shorter array
        // throws ArrayIndexOutOfBoundsException.
        targetBillNoResponse.setMessage(args[10]);
        return targetBillNoResponse;
    }

    @Override
    public Response sendDataDistribute(DataDistributeModel model) {
        logger.info("手动下发数据model:{}", JsonUtils.writeObjectToFastJson(model));

        try {
            if(!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
                // Each bill number is pushed on its own, and a failure is only logged. One failing
                // bill therefore does not stop the rest or the distribution step below.
                model.getSalesBillNoList().stream().forEach(data -> {
                    try {
                        sendCooperationBillJob.execute(data);
                        logger.info("手动发送协同成功:{}", data);
                    } catch (Exception e) {
                        logger.error("推送协同线失败", e);
                    }
                });
            }
        } catch (Exception e) {
            logger.error("推送协同线失败", e);
        }

        logger.info("下发数据开始");
        if(!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
            OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
            example.createCriteria().andSalesbillNoIn(model.getSalesBillNoList());
            List<OrdSalesbillInterfaceEntity> entities = ordSalesbillInterfaceDao.selectByExample(example);
            // The payload is {"main":[{salesbillNo, processRemark}], "items":[...]}, built once
            // per interface row matched by the same bill numbers.
            entities.stream().forEach(data -> {
                List<Map> mainMaps = Lists.newArrayList();
                List<Map> itemMaps = Lists.newArrayList();
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillNo", data.getSalesbillNo());
                mainMap.put("processRemark", data.getProcessRemark());
                mainMaps.add(mainMap);
                // 查出明细
                itemMaps = getItemMaps(data.getSalesbillNo());

                Map result = Maps.newHashMap();

                result.put("main", mainMaps);
                result.put("items", itemMaps);
                String remark = JsonUtils.writeObjectToFastJson(result);
                String processFlag = data.getProcessFlag();
                Map<String, Object> headers = getHeaders(data);

                // Only the flag "S" sends 1. Every other value, including null, sends -1.
                if ("S".equals(processFlag)) {
                    dataDistributeUtils.sendBillMessage(remark, headers, 1);

                } else {
                    dataDistributeUtils.sendBillMessage(remark, headers, -1);
                }
            });
        }
        // Success is returned even when individual pushes failed. Those failures appear only in
        // the log.
        return Response.ok("下发成功");
    }


    @ReceiptAdapter(adapterName = "querySalesbillItemByBillNo")
    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(QueryBillItemModel model) {
        List<BillItemExt> list = Lists.newArrayList();
        long count = 0;
        // Page numbers arrive 1-based and become 0-based here, so a request for page 3 gives 2. A
        // missing or non-positive page becomes 0, and a missing or non-positive size becomes 100.
        Integer pageNo = model.getPageNo() != null && model.getPageNo() > 0 ? model.getPageNo() - 1 : 0;
        Integer pageSize = model.getPageSize() != null && model.getPageSize() > 0 ? model.getPageSize() : 100;
        if (!CommonTools.isEmpty(model.getSalesbillNo())) {
            // The number is trimmed before matching, and only bills in NORMAL status are
            // considered.
            List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(condition -> condition
                            .andSalesbillNoEqualTo(model.getSalesbillNo().trim())
                            .andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                    Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
            if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
                if (ordSalesbillEntityList.size() > 1) {
                    logger.warn("单号查询明细查到多个正常的单据:{}", model.getSalesbillNo());
                }
                // When several normal bills share the number, the first one returned is used and a
                // warning is logged.
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                // The count and the page use the same filter: the bill's id, excluding DELETED
                // items, within the bill's seller group. The total is therefore the full item
                // count, not the page length.
                count = bizOrderItemDataService.countByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                        .andStatusNotEqualTo(BillItemStatus.DELETED.value()), ordSalesbillEntity.getSellerGroupId());

                List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByConditionWithPage(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                                .andStatusNotEqualTo(BillItemStatus.DELETED.value()), ordSalesbillEntity.getSellerGroupId(),
                        pageNo + 1, pageSize);
                itemEntityList.stream().forEach(item -> {
                    BillItemExt itemExt = new BillItemExt();
                    com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item, itemExt);
                    list.add(itemExt);
                });
            }
        }
        // With no number or no matching bill, this still reports success, with a total of 0 and an
        // empty list.
        QueryBillItemResponse queryBillItemResponse = new QueryBillItemResponse();
        queryBillItemResponse.setCode(1);
        queryBillItemResponse.setMessage("查询成功");
        QueryBillItemData queryBillItemData = new QueryBillItemData();
        queryBillItemData.setTotal(count);
        queryBillItemData.setList(list);
        queryBillItemResponse.setData(queryBillItemData);
        return queryBillItemResponse;
    }


    @Override
    public Response queryBillAuditLog(AuditBillRequest request) {
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("业务单唯一标识不能为空!");
        }
        BillAuditLogExample example = new BillAuditLogExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);
        // A new formatter is made on each call, because SimpleDateFormat keeps mutable state and
        // must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<BillAuditLogVo> collect = billAuditLogEntities.stream().map(auditLog -> {
            BillAuditLogVo billAuditLogVo = new BillAuditLogVo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(auditLog, billAuditLogVo);
            billAuditLogVo.setAuditTime(format.format(auditLog.getAuditTime()));
            // The id is returned as a string; the other fields are copied as they are.
            billAuditLogVo.setId(String.valueOf(auditLog.getId()));
            return billAuditLogVo;
        }).collect(Collectors.toList());
        return Response.ok("查询成功", collect);
    }

    @Override
    public Response<List<BillItemInfo>> getBillItemInfoByIds(QueryBillByIdRequest request) {

        if (Objects.isNull(request)) {
            return Response.failed("请求参数为空");
        }
        if (CollectionUtils.isEmpty(request.getBillIds())) {
            return Response.failed("业务单明细Id信息为空");
        }
        // The result list is attached before it is filled, so a call with no matching items still
        // returns success with an empty list.
        Response<List<BillItemInfo>> response = new Response<>();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        List<BillItemInfo> itemInfos = new ArrayList<>();
        response.setResult(itemInfos);
        // The request's billIds are looked up as item ids, and only positive group ids are
        // applied.
        List<OrdSalesbillItemEntity> salesbillItemEntities = bizOrderItemDataService.selectByItemIdList(request.getBillIds(),
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        if (!CollectionUtils.isEmpty(salesbillItemEntities)) {
            salesbillItemEntities.stream().forEach(entity -> {
                BillItemInfo billItemInfo = new BillItemInfo();
                XBeanUtil.copyProperties(entity, billItemInfo);
                itemInfos.add(billItemInfo);
            });
        }
        return response;
    }
    @Override
    public Response<List<BillMainExt>> getBillMainInfoByIds(QueryBillByIdRequest request) {
        // A null request or an empty id list fails fast. Ids with no matching bill are simply
        // absent from the returned list, and no error is raised.
        if(Objects.isNull(request)){
            return Response.failed("请求参数为空");
        }
        if(CollectionUtils.isEmpty(request.getBillIds())){
            return Response.failed("业务单明细Id信息为空");
        }
        Response<List<BillMainExt>> response=new Response<>();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        List<BillMainExt> mainInfos=new ArrayList<>();
        response.setResult(mainInfos);
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectBySalesbillIdList(request.getBillIds(), null);
        if(!CollectionUtils.isEmpty(salesbillEntities)){
            salesbillEntities.stream().forEach(entity->{
                mainInfos.add(salesbillMapping.mapToMainExt(entity));
            });
        }
        return response;
    }

    @Override
    public Response<Map<Long /*billItemId*/, List<BillItemInfo>>> getOriginBillItemByIds(List<Long> salesBillItemIds) {
        Response<Map<Long, List<BillItemInfo>>> response = new Response<>();
        logger.info("根据业务单明细Id查询原始业务单明细信息");
        response.setCode(Response.OK);
        // An empty input returns Fail with no result map set. Past this point the result is always
        // a non-null map, possibly empty.
        if (CollectionUtils.isEmpty(salesBillItemIds)) {
            response.setCode(Response.Fail);
            response.setMessage("请求参数为空");
            return response;
        }
        UserInfo user = userInfoHolder.get();
        // Users with the adapter switched on get the adapter's response unchanged, and none of the
        // logic below runs.
        if (adapterToBizorderProperties.isAdapterOpen(user)) {
            return queryAdapter.getOriginBillItemByIds(salesBillItemIds);
        }
        //1.空结果
        Map<Long, List<BillItemInfo>> result = new HashMap<>();
        response.setResult(result);

        QueryBillByIdRequest request = new QueryBillByIdRequest();
        request.setBillIds(salesBillItemIds);
        Response<List<BillItemInfo>> response1 = getBillItemInfoByIds(request);
        if (Response.OK.equals(response1.getCode())) {
            List<BillItemInfo> billItemInfos = response1.getResult();
            if (!CollectionUtils.isEmpty(billItemInfos)) {
                List<Long> notMetaItemIds = new ArrayList<>();
                //2.分两部分，元数据、虚拟和非源数据
                billItemInfos.forEach(e -> {
                    // ORIGINAL and VIRTUAL items are their own origin and map to a one-element
                    // list of themselves. Every other origin is resolved through the
                    // source-relation table below.
                    if (BillItemOrigin.ORIGINAL.value().equals(e.getOrigin())
                            || BillItemOrigin.VIRTUAL.value().equals(e.getOrigin())) {
                        result.put(e.getSalesbillItemId(), Collections.singletonList(e));
                    } else {
                        notMetaItemIds.add(e.getSalesbillItemId());
                    }
                });
                if (!CollectionUtils.isEmpty(notMetaItemIds)) {
                    //3.非源数据，去关系表查询出源数据
                    OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                    // Only relations in NORMAL status count. A derived item with no such relation,
                    // or whose source lookup fails, gets no key in the result at all, rather than
                    // an empty list.
                    relExample.createCriteria().andTargetSalesbillItemIdIn(notMetaItemIds)
                            .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                    List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                    if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                        Map<Long/* targetSalesbillItemId */, List<OrdSalesbillSourceRelEntity>> map
                                = salesbillSourceRelEntities.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
                        map.entrySet().stream().forEach(entry -> {
                            //根据源数据查询明细信息
                            request.setBillIds(entry.getValue().stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList()));
                            Response<List<BillItemInfo>> response2 = getBillItemInfoByIds(request);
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
     * 根据销售单号和下发类型重推
     */
    @Override
    public Response sendBillUploadResult(MaintenceSendBillResultReq resultReq) {
        Integer distributeType = resultReq.getDistributeType();
        List<String> salesbillNos = resultReq.getSalesbillNos();
        // An empty number list counts as "nothing to do" and returns ok, not a failure.
        if (CommonTools.isEmpty(salesbillNos)) {
            return Response.ok("未获取到需要处理的业务单号数据.");
        }
        MaintenceSendDistributeEnum anEnum = MaintenceSendDistributeEnum.getEnum(distributeType);
        if (anEnum == null) {
            return Response.failed("下发类型不存在约定范围值.");
        }
        //根据单号集合进行查询
        OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
        OrdSalesbillInterfaceExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoIn(salesbillNos);
        List<OrdSalesbillInterfaceEntity> billInterfaceEntities = ordSalesbillInterfaceDao.selectByExample(example);
        if (CommonTools.isEmpty(billInterfaceEntities)) {
            return Response.ok("未查询到相关数据结果.");
        }
        //如果是重传外部单号，则获取该外部单号下所有单号数据
        if (MaintenceSendDistributeEnum.IMPORT_NO.getValue().equals(distributeType)) {
            Set<Long> collect = billInterfaceEntities.stream().map(OrdSalesbillInterfaceEntity::getImportBatchNo).collect(Collectors.toSet());
            List<Long> list = new ArrayList<>(collect);
            // Clearing drops the salesbillNo condition. The second query then returns every row of
            // the affected import batches, not just the numbers that were passed in.
            example.clear();
            criteria = example.createCriteria();
            criteria.andImportBatchNoIn(list);
            billInterfaceEntities = ordSalesbillInterfaceDao.selectByExample(example);
        }
        if (!CommonTools.isEmpty(billInterfaceEntities)) {
            Map<String, List<OrdSalesbillInterfaceEntity>> collect = billInterfaceEntities.stream().collect(Collectors.groupingBy(OrdSalesbillInterfaceEntity::getProcessFlag));
            // Rows whose processFlag is neither FAIL nor SUCCESS are grouped but never sent. If
            // both lists are absent, an empty map is still pushed.
            List<OrdSalesbillInterfaceEntity> failList = collect.get(ProcessFlag.FAIL.value());
            List<OrdSalesbillInterfaceEntity> successList = collect.get(ProcessFlag.SUCCESS.value());
            //组装相关信息流程下发
            Map map = Maps.newHashMap();
            if (!CommonTools.isEmpty(failList)) {
                List<Long> failIds = failList.stream().map(OrdSalesbillInterfaceEntity::getSalesbillId).collect(Collectors.toList());
                map.put("failSalesBillIds", failIds);
            }
            if (!CommonTools.isEmpty(successList)) {
                List<Long> successSalesBillIds = successList.stream().map(OrdSalesbillInterfaceEntity::getSalesbillId).collect(Collectors.toList());
                map.put("successSalesBillIds", successSalesBillIds);
            }
            String json = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(map);
            logger.info("重推数据:{}", json);
            HashMap<String, Object> headers = Maps.newHashMap();
            // The action header marks the message as a repeated upload-result event, not a first
            // delivery.
            headers.put("cooperationMsgAction", BillEventType.BILL_UPLOAD_REPEAT.name());
            cooperationServiceKt.sendBillCooperation(map, headers);
        }
        // This is reported as success even when the batch re-query returns nothing and no message
        // is sent.
        return Response.ok("重推上传结果成功.");
    }


    @Override
    @ReceiptAdapter(adapterName = "getBillDetailCount")
    public long getBillDetailCount(SearchModel searchModel) {
        //设置空排序
        searchModel.setSort(null);
        //count
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, Lists.newArrayList());
        // The indices counted are chosen from the current user's group together with the search
        // model.
        List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(),searchModel);
        return baseElasticExtService.countWithMultiIndex(searchSourceBuilder,indexList).getCount();
    }


    /**
     * 获取单号下所有明细编号及处理备注
     */
    private List<Map> getItemMaps(String salesBillNo) {
        List<Map> itemMaps = Lists.newArrayList();
        OrdSalesbillInterfaceItemExample itemExample = new OrdSalesbillInterfaceItemExample();
        OrdSalesbillInterfaceItemExample.Criteria itemCriteria = itemExample.createCriteria();
        itemCriteria.andSalesbillNoEqualTo(salesBillNo);
        List<OrdSalesbillInterfaceItemEntity> items = ordSalesbillInterfaceItemDao.selectByExample(itemExample);
        items.stream().forEach(item -> {
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo", item.getSalesbillItemNo());
            itemMap.put("processRemark", item.getProcessRemark());
            itemMaps.add(itemMap);
        });
        return itemMaps;
    }

    /**
     * The header keys are sent exactly as spelled here ("systemOrign", "purcharserGroupId").
     * Receivers match on these literal names, so a spelling change breaks them.
     */
    private Map<String, Object> getHeaders(OrdSalesbillInterfaceEntity entity) {
        Map<String, Object> headers = Maps.newHashMap();
        headers.put("systemOrign", entity.getSystemOrig());
        headers.put("customerNo", entity.getCustomerNo());
        headers.put("businessBillType", entity.getBusinessBillType());
        headers.put("status", entity.getStatus());
        headers.put("businessNo", entity.getSalesbillNo());
        headers.put("sellerGroupId", entity.getSellerGroupId());
        headers.put("purcharserGroupId", entity.getPurchaserGroupId());
        return headers;
    }


    @Override
    public RecommendedTaxCodeResponse queryItemNameRecommended(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        logger.info("税编推荐查询 {}", com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleRequest));
        Conditions conditions=getInvoiceSplitRuleRequest.getConditions();
        // Only the AR upload side is accepted, compared case-insensitively. The check runs before
        // the permission lookup.
        if(!BusinessBillType.AR.getValue().equalsIgnoreCase(conditions.getUploadSide())){
            return RecommendedTaxCodeResponse.from(Response.Fail,"仅支持AR单开票单据和不开票单据");
        }
        //判断是否有权限操作（普通更新）
        UserInfo userInfo = userInfoHolder.get();
        String billType=getInvoiceSplitRuleRequest.getConditions().getBillType();
        // A non-empty message means the group may not perform a common update on this bill type,
        // and that message is returned as the failure text.
        String allowOpMsg = billOperationLimitHelper.isAllowOp(
                userInfo.getGroupId(),billType, BillOperationType.COMMON_UPDATE);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return RecommendedTaxCodeResponse.from(Response.Fail,allowOpMsg);
        }
        BillSearchModel billSearchModel = salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel(getInvoiceSplitRuleRequest);
        SearchModel billSearch = buildHasSearchModelNew(billSearchModel, true, true, true);
        // The cap bounds how many item ids are fetched. It is read again below to decide whether
        // to mention the full total.
        int taxCodeRecommendedMaxSize= userCenterPropertyConfig.getTaxCodeRecommendedMaxSize();
        Response<Map> response = billQueryService.getRecommendedItemIds(billSearch,taxCodeRecommendedMaxSize);
        if(Response.Fail.equals(response.getCode())){
            return RecommendedTaxCodeResponse.from(Response.Fail,response.getMessage());
        }
        Map responseResult=response.getResult();
        //获取到itemIds
        Object itemIds = responseResult.get("itemIds");
        if(Objects.isNull(itemIds) || CollectionUtils.isEmpty((List<?>) itemIds)){
            return RecommendedTaxCodeResponse.from(Response.Fail,"无符合条件的明细需要修改!");
        }
        List<String> itemIdList=(List<String>)itemIds;
        //查询model
        String id = itemIdList.get(0);
        // Calling through billQueryService rather than directly keeps the @ReceiptAdapter on
        // getCodeModel in effect.
        TaxCodeModel source =billQueryService.getCodeModel(Long.valueOf(id));
        if(Objects.isNull(source)){
            return RecommendedTaxCodeResponse.from(Response.Fail,"查询明细数据异常!");
        }
        // A null result from queryList becomes an empty list, so the response never carries null
        // recommendations.
        List<TaxCodeRecommendedModel> taxCodeModels = queryList(source.getItemName(),null);
        RecommendedTaxCodeResult result=new RecommendedTaxCodeResult().setItemIds(itemIdList)
                .setUpdateSize(itemIdList.size()).setTotalSize(Long.valueOf(responseResult.get("total").toString()))
                .setRecommended(null==taxCodeModels?Lists.newArrayList():taxCodeModels).setSource(source);
        String message="";
        // The total is only mentioned when it exceeds the cap. For example, with a cap of 500 and
        // 1200 matches, the message reads "该条件下共计1200条明细,本次修改500条！". Otherwise only the "本次修改N条！"
        // part appears.
        if(userCenterPropertyConfig.getTaxCodeRecommendedMaxSize()<result.getTotalSize()){
            message="该条件下共计"+result.getTotalSize()+"条明细,";
        }
        return RecommendedTaxCodeResponse.from(Response.OK,message+"本次修改"+result.getUpdateSize()+"条！",result);
    }

    @Override
    @ReceiptAdapter
    public TaxCodeModel getCodeModel(Long itemId) {
        OrdSalesbillItemEntity ordSalesbillItemEntity = bizOrderItemDataService.selectByItemId(itemId,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r->r>0).orElse(null));
        TaxCodeModel source = billMapper.convertBillItem2TaxConvertCodeModel(ordSalesbillItemEntity);
        return source;
    }

    /**
     * Applies one tax code and tax rate to a batch of bill items, writes a per-bill change history
     * on a separate thread, and notifies cooperation.
     */
    @ReceiptAdapter
    @Override
    public UpdateCommonResponse updateBatchTaxCode(BillItemTaxCodeUpdateModel updateModel) {
        if (null == updateModel || CommonTools.isEmpty(updateModel.getItemIds())) {
            return UpdateCommonResponse.failed("明细id不能为空！");
        }
        if (CommonTools.isEmpty(updateModel.getTaxRate())) {
            return UpdateCommonResponse.failed("税率不能为空！");
        }
        // The number of items is capped by the configured recommendation limit.
        if (userCenterPropertyConfig.getTaxCodeRecommendedMaxSize() < updateModel.getItemIds().size()) {
            return UpdateCommonResponse.failed(
                "当前修改的行数为" + updateModel.getItemIds().size() + " 超过最大限制"
                    + userCenterPropertyConfig.getTaxCodeRecommendedMaxSize() + "");
        }
        OrdSalesbillItemEntity update = new OrdSalesbillItemEntity();
        // When the tax code is not in the cache, version, short name, split code and item type
        // code are left unset on the update entity.
        TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(updateModel.getGoodsTaxNo());
        if (taxNationalCode != null) {
            update.setGoodsNoVer(taxNationalCode.getVersion());
            update.setItemShortName(taxNationalCode.getTaxcodeShortName());
            update.setSplitCode(taxNationalCode.getSplitCode());
            update.setItemTypeCode(taxNationalCode.getItemTypeCode());
        }
        update.setGoodsTaxNo(updateModel.getGoodsTaxNo());
        // new BigDecimal throws NumberFormatException if the tax rate is not numeric.
        update.setTaxRate(new BigDecimal(updateModel.getTaxRate()));
        update.setTaxPre(updateModel.getTaxPre());
        update.setTaxPreCon(updateModel.getTaxPreCon());
        update.setZeroTax(updateModel.getZeroTax());
        update.setUpdateTime(new Date());

        // A non-numeric id makes Long.parseLong throw NumberFormatException before anything is
        // written.
        List<Long> itemIds = updateModel.getItemIds().stream().map(Long::parseLong).collect(Collectors.toList());
        int num = itemIds.size() / 10;
        // A missing user or a group id of 0 or less becomes null and is passed on as the seller
        // group.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > 0)
            .orElse(null);

        // This snapshot must be read before the update so the change log can compare the old and
        // new values of each item.
        List<OrdSalesbillItemEntity> oldList = bizOrderItemDataService.selectByItemIdList(itemIds, sellerGroupId);
        // Split the ids into chunks of size/10, or 10 when that is below 1. For example, 5 ids
        // give one chunk of 10, 25 ids give 13 chunks of 2, and 100 ids give 10 chunks of 10. The
        // per-chunk row counts are summed into i.
        int i = Lists.partition(itemIds, num < 1 ? 10 : num)
            .stream()
            .mapToInt(ids -> bizOrderItemDataService.updateByConditionSelective(update, criteria -> criteria
                .andSalesbillItemIdIn(ids).andTaxRateEqualTo(update.getTaxRate()), sellerGroupId))
            .sum();

        // This is re-read after the update. It holds every selected item, whether or not its row
        // was changed.
        List<OrdSalesbillItemEntity> newList = bizOrderItemDataService.selectByItemIdList(itemIds, sellerGroupId);
        // The user is read here, on the request thread, and passed to the logging thread.
        UserInfo userInfo = userInfoHolder.get();
        new Thread(() -> logUpdateBatchTaxCode(oldList, newList, userInfo)).start();
        // These are the distinct bill ids of all selected items, not only of the updated ones.
        // They are sent as one cooperation message.
        List<Long> billIds = newList.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("cooperationMsgAction", BillEventType.BILL_UPDATE_TAX.name());
        cooperationServiceKt.sendBillCooperation(map, headers);
        // The failure count is the number of requested ids minus the number of rows updated.
        return UpdateCommonResponse.ok("修改成功" + i + "条明细", i, itemIds.size() - i);
    }

    @Override
    public List<TaxCodeRecommendedModel> queryList(String itemName, Long appId) {
        UserInfo userInfo = userInfoHolder.get();
        return taxCodeHelper.queryList(itemName, userInfo.getGroupId(), appId);
    }

    /**
     * Writes one history record per bill, and only for bills where at least one compared field
     * changed.
     */
    private void logUpdateBatchTaxCode(
        List<OrdSalesbillItemEntity> oldList,
        List<OrdSalesbillItemEntity> newList,
        UserInfo userInfo) {
        logger.info("税编推荐--修改开始");
        // Collectors.toMap throws IllegalStateException if the old list holds the same item id
        // twice.
        Map<Long, OrdSalesbillItemEntity> oldMap = oldList.stream()
            .collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, Function.identity()));
        Map<Long, List<OrdSalesbillItemEntity>> newMap = newList.stream()
            .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        Map<Long, OrdSalesbillEntity> salesBillMap =
            bizOrderDataService.selectBySalesbillIdList(Lists.newArrayList(newMap.keySet()),
                Optional.ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .filter(r -> r > 0)
                    .orElse(null))
                .stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, Function.identity()));
        newMap.entrySet().stream().filter(e -> !CommonTools.isEmpty(e.getValue())).forEach(entrySet -> {
            logger.info("税编推荐--记录操作日志[{}] 开始 ", entrySet.getKey());
            Long salesBillId = entrySet.getKey();
            List<BillUpdateOperationBean> billUpdateList = entrySet.getValue().stream()
                .flatMap(itemEntity -> buildChangeList(oldMap.get(itemEntity.getSalesbillItemId()),
                    itemEntity).stream())
                .collect(Collectors.toList());
            if (CommonTools.isEmpty(billUpdateList)) {
                return;
            }
            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.COMMON_UPDATE);
            // This is null when the bill was not returned by the bill lookup.
            historyBean.setBillTarge(salesBillMap.get(salesBillId));
            historyBean.setBillUpdateList(billUpdateList);
            splitMergeHistoryComponent.billHitoryOper(historyBean, userInfo);
            logger.info("税编推荐--记录操作日志[{}] 结束 ", entrySet.getKey());
        });
    }

    /**
     * Compares seven fields with equalsIgnoreEmpty and returns one operation per differing field.
     * It returns an empty list when either side is null.
     */
    private List<BillUpdateOperationBean> buildChangeList(OrdSalesbillItemEntity old, OrdSalesbillItemEntity newObj) {
        try {
            if (null == old || null == newObj) {
                return Lists.newArrayList();
            }
            List<BillUpdateOperationBean> billUpdateList = new ArrayList<>();
            if (!CommonTools.equalsIgnoreEmpty(old.getGoodsNoVer(), newObj.getGoodsNoVer())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getGoodsNoVer(),
                    newObj.getGoodsNoVer(),
                    "goodsNoVer", "编码版本号", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getItemShortName(), newObj.getItemShortName())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getItemShortName(),
                    newObj.getItemShortName(),
                    "itemShortName", "简称", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getSplitCode(), newObj.getSplitCode())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getSplitCode(),
                    newObj.getSplitCode(),
                    "splitCode", "是否可以混开", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getGoodsTaxNo(), newObj.getGoodsTaxNo())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getGoodsTaxNo(),
                    newObj.getGoodsTaxNo(),
                    "goodsTaxNo", "税收分类编码", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getTaxPre(), newObj.getTaxPre())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getTaxPre(),
                    newObj.getTaxPre(),
                    "taxPre", "享受优惠政策", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getTaxPreCon(), newObj.getTaxPreCon())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getTaxPreCon(),
                    newObj.getTaxPreCon(),
                    "taxPreCon", "优惠政策内容", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getZeroTax(), newObj.getZeroTax())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getZeroTax(),
                    newObj.getZeroTax(),
                    "zeroTax", "零税率标识", old.getSalesbillId()));
            }
            return billUpdateList;
        } finally {
            logger.info("税编推荐--记录操作日志[{}] [{}] 失败 未获取到 变更字段 {} {} ",
                null == newObj ? null : newObj.getSalesbillId(),
                null == newObj ? null : newObj.getSalesbillItemId(),
                JSON.toJSON(old), JSON.toJSON(newObj));
        }

    }

    /**
     * Sums each field in the map over the bill index for the current group. The map keys are used
     * as aggregation names and become the keys of the result.
     */
    @Trace
    public Map<String, BigDecimal> aggAmount(SearchModel searchModel, Map<String, String> amountKeyFieldMap) {
        // size(0) makes the search return only aggregations and no hits.
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildCountQueryEs7(searchModel, null).size(0);
        amountKeyFieldMap.entrySet().forEach(r-> searchSourceBuilder.aggregation(AggregationBuilders.sum(r.getKey()).field(r.getValue())));

        logger.info("before running: " + searchSourceBuilder);
        // A user context must be present, because the group id is read from it without a null
        // check.
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
        logger.info("after result:{}", JsonUtils.writeObjectToFastJson(searchResponse));

        // Each sum is read as a string and parsed into a BigDecimal, one entry per map key.
        return amountKeyFieldMap.entrySet().stream().
            collect(Collectors.toMap(Map.Entry::getKey, r->
                new BigDecimal(((Sum) searchResponse.getAggregations().get(r.getKey())).getValueAsString())));
    }

    /**
     * Works the same way as aggAmount, but uses the has-parent query builder where aggAmount uses
     * the has-child one.
     */
    public Map<String, BigDecimal> aggAllDetailAmount(SearchModel searchModel, Map<String, String> amountKeyFieldMap) {
        SearchSourceBuilder builder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null).size(0);
        amountKeyFieldMap.entrySet().forEach(r-> builder.aggregation(AggregationBuilders.sum(r.getKey()).field(r.getValue())));
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(builder, indexList);

        Map<String, BigDecimal> amountMap = amountKeyFieldMap.entrySet().stream().
            collect(Collectors.toMap(Map.Entry::getKey, r->
                new BigDecimal(((Sum) searchResponse.getAggregations().get(r.getKey())).getValueAsString())));
        return amountMap;
    }

    /**
     * Retries on any Throwable up to 3 attempts, waiting 1000 ms and then 1500 ms between them.
     */
    @Override
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillResponse getBillHeadList(BillSearchModel billSearchModel) {
        logger.info("查询业务单信息:{}", JsonUtils.writeObjectToJson(billSearchModel));
        if (Objects.isNull(billSearchModel)) {
            return BillResponse.from(Response.Fail, "查询业务单参数不能为空.");
        }

        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            return response;
        }
        fillSort2BillSearchModel(billSearchModel);

        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // The call goes through the injected proxy rather than this, so any Spring advice on
        // getBillHeadListOptimize applies; a direct self-call would bypass it.
        return billQueryService.getBillHeadListOptimize(billSearchModel, searchModel);
    }

    /**
     * Reports whether the purchaser group is in the configured comma-separated list and, if so,
     * also returns the matching bills.
     */
    @Override
    public Response checkCommonBill(BillSearchModel billSearchModel, Long puchaserGroupId) {
        logger.info("查询业务单信息:{}", JsonUtils.writeObjectToJson(billSearchModel));
        String purchaserGroupIds = queryBillSwitchProperties.getCheckLastRedBillGroupIds();
        Map<String,Object> map = new HashMap<>();
        map.put("checkSwitchFlag",false);
        // With no configured groups this returns OK with the flag false, before the search model
        // is checked, so a null model also gets OK here.
        if(StringUtils.isEmpty(purchaserGroupIds)){
            return Response.ok("查询成功",map);
        }

        // The entries are not trimmed, so "1, 2" yields " 2" and a group 2 would not match. A null
        // group id is compared as the string "null".
        List<String> purchaserGroupIdList = Lists.newArrayList(purchaserGroupIds.split(","));
        if(purchaserGroupIdList.contains(String.valueOf(puchaserGroupId))){
            map.put("checkSwitchFlag",true);
        }

        if (Objects.isNull(billSearchModel)) {
            return Response.from(Response.Fail, "查询业务单参数不能为空.");
        }

        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            return Response.from(Response.Fail, response.getMessage());
        }
        fillSort2BillSearchModel(billSearchModel);

        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        BillResponse billResponse = billQueryService.getBillHeadListOptimize(billSearchModel, searchModel);
        // When the search does not return OK, total and list are left out, but the response is
        // still OK.
        if(billResponse.getCode() == Response.OK){
            ResPageList<OrdSalesbillVO> resPageList = billResponse.getResult();
            map.put("total", resPageList.getTotal());
            map.put("list", resPageList.getList());
        }

        return Response.from(Response.OK, "查询成功", map);
    }

    /**
     * Validates every required field of the config request, fills in the seller group from the
     * user context, and looks up the invoice rule config for AR bills.
     */
    @Override
    public Response getBillInvoiceInfoRuleList(ConfigRequestModel configRequestModel) {
        if (Objects.isNull(configRequestModel)) {
            return Response.failed("参数不能为空");
        }
        if (Objects.isNull(configRequestModel.getSalesbillType())) {
            return Response.failed("业务单类型不能为空");
        }
        if (Objects.isNull(configRequestModel.getSellerName())) {
            return Response.failed("销方公司名称不能为空");
        }
        if (Objects.isNull(configRequestModel.getSellerTaxNo())) {
            return Response.failed("销方税号不能为空");
        }
        if (Objects.isNull(configRequestModel.getPurchaserGroupId())) {
            return Response.failed("购方租户ID不能为空");
        }
        if (Objects.isNull(configRequestModel.getPurchaserName())) {
            return Response.failed("购方公司名称不能为空");
        }
        if (Objects.isNull(configRequestModel.getPurchaserTaxNo())) {
            return Response.failed("购方税号不能为空");
        }
        if (Objects.isNull(configRequestModel.getSysOrgId())) {
            return Response.failed("组织机构id不能为空");
        }
        if (Objects.isNull(userInfoHolder.get())) {
            logger.warn("上下文异常，没有groupId");
        }
        configRequestModel.setSellerGroupId(userInfoHolder.get().getGroupId());
        return Response.ok("查询成功",
            localConfigMetadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel,
                ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.getValue()));

    }

    @ReceiptAdapter(adapterName = "getBillListOptimize")
    @Override
    public BillResponse getBillHeadListOptimize(BillSearchModel billSearchModel, SearchModel searchModel) {
        try {
            // Set only for the seller role with a positive groupId, otherwise null. The Optional
            // also tolerates a missing user context here.
            Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ?
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null) : null;
            // This only logs; a missing context still fails later where getGroupId() is called
            // directly.
            if (Objects.isNull(userInfoHolder.get())) {
                logger.warn("上下文异常，没有groupId");
            }
            StopWatch stopWatch = new StopWatch();
            // 1. 判断是否走Mysql查询
            long totalHits;
            ResPageList<OrdSalesbillVO> result;
            // getGroups() must be non-null here since its size is read.
            if (checkQueryMysql(searchModel, billSearchModel.getGroups().size())) {
                Tuple2<Long, List<OrdSalesbillEntity>> tuple = queryMysqlWithSearchModel(searchModel, true);
                totalHits = tuple._1;
                result = new ResPageList<>(
                        totalHits,
                        tuple._2.stream().map(billMapper::convertBillEntity2BillVO).collect(Collectors.toList()));
            } else {
                // 单据头索引
                List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(Field::getName).collect(Collectors.toList());
                // 2. 根据分页参数等查询单据头
                SearchSourceBuilder searchSourceBuilder;
                // A list of only empty child groups counts as none and takes the plain page query.
                if (!CollectionUtils.isEmpty(searchModel.getChildGroups()) && !searchModel.getChildGroups().stream().allMatch(CollectionUtils::isEmpty)) {
                    searchSourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, fields, false);
                } else {
                    searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
                }
                stopWatch.start();
                // The index list depends on the user's groupId and the search model.
                List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
                SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);

                stopWatch.stop();
                logger.info("搜索业务单耗时{}ms", stopWatch.getLastTaskTimeMillis());
                //4. 结果转换
                SearchHit[] hits = searchResponse.getHits().getHits();
                totalHits = searchResponse.getHits().getTotalHits().value;
                // Null hits are dropped before conversion.
                List<OrdSalesbillVO> res = Stream.of(hits).filter(Objects::nonNull)
                        .map(hit -> JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillVO.class))
                        .collect(Collectors.toList());
                result = new ResPageList<>(totalHits, res);
            }

            // With no hits the totals are zeroed and the detail count, modify mark and amount
            // steps are skipped.
            if (totalHits == 0) {
                result.setTotalDetailsCount(0L);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
                //集合为空直接返回
                return BillResponse.from(Response.OK, "查询成功", result);
            }
            //5.数量查询
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.ORIGINAL_VIEW.value(), billSearchModel.getRequestSource())) {
                //用订单id统计订单详情数量
                Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
                List<Long> salesbillIdList = result.getList().stream().map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList());

                // 查询明细数量时沿用原单据头查询条件
                BillSearchModel billSearchModelTemp = billQueryMapper.toNewOne(billSearchModel);
                // 基于订单头id的过滤，形成childGroups
                if (CollectionUtils.isEmpty(billSearchModelTemp.getChildGroups())) {
                    // CollectionUtils.isEmpty is also true for null, so getChildGroups() must
                    // return a non-null, mutable list for this add to work.
                    billSearchModelTemp.getChildGroups().add(Lists.newArrayList(billQueryMapper.toSearchFilter(
                            0, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "2"
                    )));
                } else {
                    // Each child group gets the salesbillId restriction, so every alternative is
                    // limited to the bills on the current page.
                    for (int i = 0; i < billSearchModelTemp.getChildGroups().size(); i++) {
                        billSearchModelTemp.getChildGroups().get(i).add(
                                billQueryMapper.toSearchFilter(1, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "2")
                        );
                    }
                }

                // 只保留明细查询条件，清空单据头条件
                SearchModel searchModelTemp = buildHasSearchModelNew(billSearchModelTemp, false, true, true);
                // Head conditions are dropped so the count uses only the item conditions plus the
                // salesbillId restriction.
                searchModelTemp.setGroups(Lists.newArrayList());

                Map<Long, Long> countMap = Maps.newHashMap();
                // Any child filter other than status or salesbillId sends the count to ES; with
                // only those two the count runs as a MySQL group-by over the item table.
                if (searchModelTemp.getChildGroups().stream().anyMatch(r -> r.stream().anyMatch(t -> !"status".equals(t.getFieldName()) && !"salesbillId".equals(t.getFieldName())))) {
                    //明细统计不带权限条件
                    searchModelTemp.setAuthorizationGroups(Lists.newArrayList());
                    countMap = countBySalesbillId(searchModelTemp, baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel));
                } else {
                    SqlSearchFilter sellerTenantFilter;
                    if (Objects.nonNull(sellerGroupId)) {
                        sellerTenantFilter = new SqlSearchFilter();
                        sellerTenantFilter.setFieldName("sellerTenantId");
                        sellerTenantFilter.setOperator(SqlOperator.EQ);
                        sellerTenantFilter.setValue(sellerGroupId);
                    } else {
                        sellerTenantFilter = null;
                    }
                    List<List<SqlSearchFilter>> sqlSearchFilterGroup = convert(searchModelTemp.getChildGroups());
                    OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                    sqlSearchFilterGroup.forEach(r -> {
                        // The seller tenant condition is added only when the sharding switch is on
                        // and the user is a seller with a positive groupId. The same filter
                        // instance is shared by every group.
                        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerTenantFilter)) {
                            r.add(sellerTenantFilter);
                        }
                        // Each filter group becomes its own OR branch of the item criteria.
                        SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), r);
                    });
                    // When the page has no ids the MySQL count is skipped and countMap stays
                    // empty.
                    if (!CollectionUtils.isEmpty(salesbillIdList)) {
                        // Collectors.toMap throws on a repeated salesbillId; the generic catch
                        // then turns it into a failed response.
                        countMap = bizOrderItemDataService.groupByIdCount(itemExample)
                                .stream().collect(Collectors.toMap(BizOrderIdCountData::getSalesbillId, BizOrderIdCountData::getCount));
                    }
                }
                stopWatch.start("start modify mark calc ..");
                if (!CollectionUtils.isEmpty(salesbillIdList)) {
                    List<ModifyMarkInfo> modifyMarkInfoList = bizOrderItemDataService.queryModifyMarckCountBySalesbillIdList(salesbillIdList, sellerGroupId);
                    salesbillId2ModifyMarkMap = modifyMarkInfoList.stream().collect(Collectors.toMap(ModifyMarkInfo::getSalesbillId, ModifyMarkInfo::getModifyMark));
                }
                stopWatch.stop();
                // getTotalTimeMillis also includes the earlier search task on the ES path, not
                // just the modify mark step.
                logger.info("salesbillId2ModifyMarkMap {} 耗时{}ms", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap), stopWatch.getTotalTimeMillis());
                // Unbilled amount = amount − discount − already issued − abandoned/frozen, e.g.
                // 1000 − 50 − 300 − 100 = 550; any null component throws and the whole query
                // returns a failure.
                for (OrdSalesbillVO bill : result.getList()) {
                    // 增加计算未开票金额
                    BigDecimal unMakeAmountWithTax = bill.getAmountWithTax()
                            .subtract(bill.getDiscountWithTaxTotal())
                            .subtract(bill.getAlreadyMakeAmountWithTax())
                            .subtract(bill.getAbandonFreezeAmountWithTax());
                    bill.setUnMakeAmountWithTax(unMakeAmountWithTax);

                    BigDecimal unMakeAmountWithoutTax = bill.getAmountWithoutTax()
                            .subtract(bill.getDiscountWithoutTaxTotal())
                            .subtract(bill.getAlreadyMakeAmountWithoutTax())
                            .subtract(bill.getAbandonFreezeAmountWithoutTax());
                    bill.setUnMakeAmountWithoutTax(unMakeAmountWithoutTax);
                    // A null mark becomes 0 before the INIT check. Only INIT bills take the
                    // item-level mark, defaulting to 0 when the bill is absent from the map.
                    bill.setModifyMark(Objects.isNull(bill.getModifyMark())?0:bill.getModifyMark());
                    if(ModifyMarkEnum.INIT.value().equals(bill.getModifyMark())){
                        bill.setModifyMark(salesbillId2ModifyMarkMap.getOrDefault(bill.getSalesbillId(), 0));
                    }

                    // Stays null for a bill with no entry in countMap.
                    bill.setDetailsCount(countMap.get(bill.getSalesbillId()));
                    bill.setInvoiceKind(bill.getInvoiceType());
                    bill.setAllowAddItem(false);
                    //屏蔽单据编号的前缀
                    bill.setSalesbillNo(QueryUtils.replaceBillNo(bill.getSalesbillNo(), bill.getSystemOrigType()));
                    // AR bills match the config by seller group, all others by purchaser group.
                    Long groupId = BusinessBillType.AR.getValue().equals(bill.getBusinessBillType()) ?
                            bill.getSellerGroupId() : bill.getPurchaserGroupId();
                    // 配置格式: 集团id@单据类型,单据类型%集团id@...
                    String[] groups = allowAddSalesbillItem.split("%");
                    for (String group : groups) {
                        String[] split = group.split("@");
                        if (String.valueOf(groupId).equals(split[0])) {
                            String[] salesbillTypes = split[1].split(",");
                            if (Arrays.stream(salesbillTypes).anyMatch(it -> it.equals(bill.getSalesbillType()))) {
                                bill.setAllowAddItem(true);
                                // Only the inner type loop ends here; further config entries are
                                // still scanned, but the flag can only stay true.
                                break;
                            }
                        }
                    }
                }
                // 明细数量与金额汇总置零
                result.setTotalDetailsCount(0L);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
            }
            //集成商
            if (Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                //增加明细统计
                result.setTotalDetailsCount(getItemCount(searchModel));

                //金额汇总设置
                Map<String, String> amountMap = new HashMap<>();
                amountMap.put("amountWithTaxTotal", BillFieldName.amountWithTax.value());
                amountMap.put("amountWithoutTaxTotal", BillFieldName.amountWithoutTax.value());
                Map<String, BigDecimal> amountResultMap = aggAmount(searchModel, amountMap);
                // A key missing from the aggregation result leaves the total null.
                result.setTotalAmountWithTax(amountResultMap.get("amountWithTaxTotal"));
                result.setTotalAmountWithoutTax(amountResultMap.get("amountWithoutTaxTotal"));
            }

            return BillResponse.from(Response.OK, "查询成功", result);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            logger.error("单据查询失败number", ne);
            logger.warn("单据列表查询失败getBillList：{}", ne.getMessage());
            return BillResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("单据查询失败", e);
            e.printStackTrace();
            logger.warn("单据列表查询失败getBillList：{}", e.getMessage());
            return BillResponse.from(Response.Fail, e.getMessage());
        }
    }

    /**
     * Appends every segment except the first with no separator, e.g. ["E01","a","b"] gives "ab".
     * An array of length 0 or 1 appends nothing.
     */
    private static void removeErrorCode(StringBuilder sb, String[] split) {
        //跳过第一段，拼接其余部分
        for (int i = 0; i < split.length; i++) {
            if (i > 0) {
                sb.append(split[i]);
            }
        }
    }

    @Override
    @Trace
    public SearchModel buildHasSearchModelNew(BillSearchModel billSearchModel,
                                              boolean queryHeadMakeOutStatus, boolean queryItemStatus, boolean queryWithAuth) {
        logger.info("buildHasSearchModel userInfoDebug:" + userInfoHolder.get());
        if (null != userInfoHolder.get()) {
            logger.info("buildHasSearchModel userInfoDebug:" + JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        }
        // userInfoHolder.get() is dereferenced here; the null check above guards only the log
        // line.
        setGroupsFieldSource(billSearchModel.getGroups(), userInfoHolder.get().getGroupId(), billSearchModel.getBillType(), billSearchModel.getSalesbillId());

        prepareForChildGroups(billSearchModel.getChildGroups());

        SearchModel searchModel = new SearchModel();
        billSearchModel.setUserInfo(userInfoHolder.get());
        searchModel.setGroups(buildBillMainGroupsNew(billSearchModel, queryHeadMakeOutStatus));
        searchModel.setChildGroups(buildBillItemGroupsNew(billSearchModel, queryItemStatus, billSearchModel.getUserInfo()));
        // Authorization groups are set only when queryWithAuth is true.
        if (queryWithAuth) {
            searchModel.setAuthorizationGroups(getAuthorizationGroups(billSearchModel));
        }

        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("ord_salesbill");
        searchModel.setChildType("ord_salesbill_item:salesbill_id");
        searchModel.setSort(billSearchModel.getSort());
        searchModel.setPageSize(billSearchModel.getPageSize());
        searchModel.setPageNo(billSearchModel.getPageNo());
        // Unlike the list query, the groupId is used without a positive check.
        Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ?
                Long.valueOf(userInfoHolder.get().getGroupId()) : null;
        // Runs after the head groups are built, so it acts on the final group list.
        filterBillIdsByGroup(searchModel.getGroups(), billSearchModel.getBillForInvoice(), billSearchModel.getUserInfo(), sellerGroupId);
        logger.info("buildHasSearchModelStep billSearchModel:{}  searchModel:{}", JsonUtils.writeObjectToFastJson(billSearchModel), JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    public List<List<SearchFilter>> buildBillMainGroupsNew(BillSearchModel billSearchModel,
                                                      boolean queryHeadMakeOutStatus) {
        List<List<SearchFilter>> newGroups = getCustomGroupsNew(billSearchModel, queryHeadMakeOutStatus);
        //搜索查询获取到
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        // OPEN and STANDARD_AP keep their makeout status values as sent; the mapping below changes
        // the caller's filters in place.
        if (!CollectionUtils.isEmpty(groups) && !StringUtils.equalsAny(billSearchModel.getRequestSource(), RequestSource.OPEN.value(), RequestSource.STANDARD_AP.value())) {
            groups.forEach(group -> group.stream().forEach(searchFilter -> {
                if (BillFieldName.billMakeoutStatus.value().equals(searchFilter.getFieldName())) {
                    List<Integer> status = Lists.newArrayList();
                    for (Object o : searchFilter.getValue()) {
                        Integer state = Integer.valueOf(String.valueOf(o));
                        // Code 0 maps to three statuses, 1 to four and 2 to one; unknown codes add
                        // nothing.
                        switch (state) {
                            case 0:
                                //未开票
                                status.add(BizOrderMakeOutStatusEnum.NORMAL.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.SPLIT.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2());
                                break;
                            case 1:
                                //部分开票
                                status.add(BizOrderMakeOutStatusEnum.PARTIAL_ISSUE.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.ALL.getValue_2());
                                break;
                            case 2:
                                //已开票
                                status.add(BizOrderMakeOutStatusEnum.ISSUE.getValue_2());
                                break;
                            default:
                                break;
                        }
                    }
                    // Keeps the filter from ending up with an empty value list when no code was
                    // recognized.
                    if (CollectionUtils.isEmpty(status)) {
                        status.add(-1);
                    }
                    searchFilter.setValue(status);
                }

            }));
        }
        if (!CollectionUtils.isEmpty(groups)) {
            // getBillMainGroups runs after the status mapping, so it sees the mapped values.
            groups = getBillMainGroups(groups);
        }
        // Custom groups from getCustomGroupsNew are merged with the caller's groups.
        return EsPageQueryUtils.mergeGroups(newGroups, groups);
    }

    private List<List<SearchFilter>> getCustomGroupsNew(BillSearchModel billSearchModel, boolean queryHeadMakeOutStatus) {
        SalesBillCatalog salesBillCatalog = null;
        try {
            if (Objects.nonNull(billSearchModel.getBillStatus())) {
                // Integer.valueOf throws NumberFormatException on non-numeric text. Any failure
                // here, including from fromValue, is rethrown as a RuntimeException without the
                // cause.
                salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
            }
        } catch (Exception e) {
            logger.warn("billSearchModel.getBillStatus()：{}",billSearchModel.getBillStatus());
            throw new RuntimeException("查询状态billStatus转换SalesBillCatalog枚举失败,检查billStatus是否合法");
        }
        String userSide = BusinessBillType.AR.getValue();
        String otherSide = BusinessBillType.AP.getValue();
        String otherSideGroupId = BillFieldName.purchaserGroupId.value();

        // The default view is the seller's (AR own, AP other). A purchaser swaps both sides, and
        // the counterparty's group field becomes sellerGroupId.
        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            userSide = BusinessBillType.AP.getValue();
            otherSide = BusinessBillType.AR.getValue();
            otherSideGroupId = BillFieldName.sellerGroupId.value();
        }

        List<List<SearchFilter>> groups = Lists.newArrayList();

        // 基本筛选项：状态、使用状态、单据类型、创建时间、开具状态
        // billForInvoice BillFieldName.usingStatus
        SearchFilter usingStatusFilter = null;
        // Only the NOT_USING or USING value adds a filter. Any other billForInvoice value leaves
        // usingStatus unfiltered.
        if (UsingStatus.NOT_USING.value().toString().equals(billSearchModel.getBillForInvoice())
                || UsingStatus.USING.value().toString().equals(billSearchModel.getBillForInvoice())) {
            usingStatusFilter = SearchFilter.getEqFilter(BillFieldName.usingStatus.value(), Lists.newArrayList(billSearchModel.getBillForInvoice()));
        }

        // billType BillFieldName.salesbillType
        SearchFilter salesbillTypeFilter = null;
        if (StringUtils.isNotBlank(billSearchModel.getBillType())) {
            salesbillTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(), Lists.newArrayList(billSearchModel.getBillType()));
        }

        SearchFilter statusFilter = null;
        SearchFilter makeOutStatusFilter = null;
        if (Objects.nonNull(salesBillCatalog)) {
            statusFilter = getStatusFilter(salesBillCatalog, billSearchModel.getRequestSource());
            // The make-out status filter is applied only when the caller asks for it and the
            // request source is not OPEN. OPEN requests see every make-out status.
            if (queryHeadMakeOutStatus && !Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                // 开票平台可以查询所有发票状态，单据头菜单上的拆分状态取消筛选
                makeOutStatusFilter = getMakeOutStatusFilter(salesBillCatalog).orElse(null);
            }
        }
        // 有效状态过滤
        List<SearchFilter> activeFilter = getActiveFilter(billSearchModel.getRequestSource());
        SearchFilter dateRangeFilter = null;
        List<Long> createTime = billSearchModel.getCreateTime();
        if (!CollectionUtils.isEmpty(createTime)) {
            dateRangeFilter = SearchDateUtils.initDateRange(createTime);
        }

        // Nulls are dropped, so only criteria the request actually set end up in the base group.
        List<SearchFilter> baseGroup = Lists.newArrayList(statusFilter, usingStatusFilter, salesbillTypeFilter, dateRangeFilter, makeOutStatusFilter)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // The active-status filters are added unless userInfo is present and its group ID is in
        // the router service IDs. A null userInfo always gets them.
        if(billSearchModel.getUserInfo() == null || !queryBillSwitchProperties.getRouterServiceIds().contains(billSearchModel.getUserInfo().getGroupId())){
            baseGroup.addAll(activeFilter);
        }

        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            //本方上传的数据
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            // Only reached for a purchaser (userSide is AP). The group ID is matched as text
            // against the comma-split config value, so entries must not contain spaces. This line
            // reads getUserInfo().getGroupId() with no null check, so a null userInfo throws
            // NullPointerException here.
            if (StringUtils.equals(BusinessBillType.AP.getValue(), userSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group1.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value());
                group1.add(confirmFlagFilter);
            }
            groups.add(group1);
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {
            //其他同业公司需看到的数据
            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            // otherSide is AP only when the role is not purchaser. Matching is the same as for
            // group1: a listed group ID excludes COMB-origin bills from the other side's rows.
            if (StringUtils.equals(BusinessBillType.AP.getValue(), otherSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group2.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }
            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            //确认标志过滤
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value());
                group2.add(confirmFlagFilter);
            }
            //对方看到的数据都是协同标志为true的
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        } else {
            //本方看到的自己开具的数据
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value());
                group1.add(confirmFlagFilter);
            }
            groups.add(group1);

            //其他同业公司需看到的数据
            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            //确认标志过滤
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value());
                group2.add(confirmFlagFilter);
            }
            //对方看到的数据都是协同标志为true的
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }
        return groups;
    }

    /**
     * Catalogs without a case give an empty Optional, and the caller then adds no make-out filter.
     */
    private Optional<SearchFilter> getMakeOutStatusFilter(SalesBillCatalog salesBillCatalog) {
        SearchFilter filter = new SearchFilter();
        filter.setFieldName(BillFieldName.billMakeoutStatus.value());
        filter.setFieldQueryType(Operator.checkbox);
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE://待开票
                filter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2())));
                break;
            case PENDING_MAKE_INVOICE://待开发票
                filter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2())));
                break;
            case ALREADY_MAKE:
            case JSED:
                filter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2())));
                break;
            default:
                return Optional.empty();
        }
        return Optional.of(filter);
    }

    /**
     * A null argument throws NullPointerException from the string switch. An unknown code gives an
     * empty list. ALL is included in every known code.
     */
    List<Integer> getListByMakeOutstatus(String makeoutStatus) {
        ArrayList<Integer> list = Lists.newArrayList();
        switch (makeoutStatus){
            case "0":
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2()));
                break;
            case "1":
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.PARTIAL_ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2()));
                break;
            case "2":
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2()));
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * 根据条件判断需要查询的状态
     * @param salesBillCatalog 状态
     * @param requestSource    请求来源
     * @return 状态过滤条件
     */
    private SearchFilter getItemStatusFilterNew(SalesBillCatalog salesBillCatalog, String requestSource) {
        SearchFilter itemStatusFilter = new SearchFilter();
        itemStatusFilter.setFieldQueryType(Operator.checkbox);
        itemStatusFilter.setFieldName(BillFieldName.item_status.value());
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE: //未开票
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    // OPEN requests also see DELETED items as not yet invoiced. Other sources see
                    // NORMAL only.
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value(),BillItemStatus.DELETED.value()));
                } else {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value()));
                }
                break;
            case PENDING_MAKE_INVOICE: //待开发票
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.INVOICED.value()));
                break;
            case ALREADY_MAKE:
            case JSED:
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.INVOICED.value()));
                break;
            default:
                // For OPEN requests in the default case no value is set, and the null check below
                // turns that into "no item-status filter".
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    //默认不查询已删除的数据
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
        }
        // Callers must handle null, which means no restriction on item status.
        if (CollectionUtils.isEmpty(itemStatusFilter.getValue())) {
            itemStatusFilter = null;
        }
        return itemStatusFilter;
    }

    /**
     * 构建明细查询条件
     *
     * @param billSearchModel 查询条件
     * @param queryItemStatus 是否按明细状态过滤
     * @param userInfo        用户信息
     * @return 明细查询条件组
     */
    private List<List<SearchFilter>> buildBillItemGroupsNew(BillSearchModel billSearchModel, boolean queryItemStatus, UserInfo userInfo) {
        List<List<SearchFilter>> newGroups = getItemCustomGroupsNew(billSearchModel, queryItemStatus);
        List<List<SearchFilter>> itemGroups = billSearchModel.getChildGroups();
        List<List<SearchFilter>> groups = billSearchModel.getGroups();

        if (!CollectionUtils.isEmpty(groups)) {
            //发票条件转换为明细查询条件
            try {
                // Any failure while converting the invoice conditions is rethrown as a
                // RuntimeException without the cause.
                transInvoiceFilter(groups, billSearchModel.getBillForInvoice(), userInfo);
            } catch (Exception e) {
                throw new RuntimeException("发票条件转换salesbillItemId查询失败");
            }
            groups = getItemGroups(groups);
        }
        // Merge order is built-in item filters, then childGroups from the request, then head
        // groups converted to item conditions.
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, itemGroups);
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, groups);

        return newGroups;
    }

    private List<List<SearchFilter>> getItemCustomGroupsNew(BillSearchModel billSearchModel, boolean queryItemStatus) {
        List<List<SearchFilter>> customGroups = Lists.newArrayList();
        List<SearchFilter> group = Lists.newArrayList();

        if (Objects.nonNull(billSearchModel.getBillStatus()) && queryItemStatus) {
            // Unlike the head query, a non-numeric billStatus is not wrapped here, so
            // NumberFormatException reaches the caller.
            SalesBillCatalog salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
            SearchFilter itemStatusFilter = getItemStatusFilterNew(salesBillCatalog, billSearchModel.getRequestSource());
            if (Objects.nonNull(itemStatusFilter)) {
                group.add((itemStatusFilter));
            }
        }
        // A single salesbillId takes precedence, and salesbillIds is ignored when both are set.
        if (Objects.nonNull(billSearchModel.getSalesbillId())) {
            group.add(SearchFilter.getEqFilter(BillFieldName.salesbillId.value(), Lists.newArrayList(billSearchModel.getSalesbillId())));
        } else if (!CollectionUtils.isEmpty(billSearchModel.getSalesbillIds())) {
            group.add(new SearchFilter(BillFieldName.salesbillId.value(), billSearchModel.getSalesbillIds(), Operator.checkbox));
        }

        if (!CollectionUtils.isEmpty(billSearchModel.getOrigins())) {
            group.add(new SearchFilter(BillFieldName.origin.value(), billSearchModel.getOrigins(), Operator.checkbox));
        }

        // An empty group is not added, so no criteria give an empty list rather than a list
        // holding an empty group.
        if (!CollectionUtils.isEmpty(group)) {
            customGroups.add(group);
        }
        return customGroups;
    }

    @Override
    @ReceiptAdapter(adapterName = "summaryBill")
    public BillSummaryResponse summaryBillNew(BillSearchModel billSearchModel) {
        return newSummaryBill("summaryBillNew", billSearchModel);
    }

    private BillSummaryResponse newSummaryBill(String methodName, BillSearchModel billSearchModel) {
        BillResponse billResponse = checkSalesbillNoBatchCount(billSearchModel);
        // An invalid batch count ends the summary here with the check's message.
        if(Response.Fail.equals(billResponse.getCode())){
            return BillSummaryResponse.from(Response.Fail, billResponse.getMessage());
        }

        List<ResSummary> resSummaryList = Lists.newArrayList();
        //第一个字符，用于拼接各个状态resourceCode
        String firstChar = "AR".equals(billSearchModel.getUploadSide()) ? "X" : "AP".equals(billSearchModel.getUploadSide()) ? "J" : null;
        if (firstChar == null) {
            return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
        }
        //根据状态枚举返回记录列表，赋空值
        Arrays.stream(BothSalesBillCatalog.values()).forEachOrdered(r -> {
            Integer finalValue = r.value();
            String finalDescription = r.description();
            String finalName = r.name();
            String finalResourceCode = firstChar + r.resourceCode();
            ResSummary resSummary = new ResSummary(String.valueOf(finalValue), (long) 0, finalDescription, SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode);
            resSummaryList.add(resSummary);

        });

        //对于明细各状态下的数量查询
        SearchSourceBuilder builder = null; //构造builder
        // Clearing billStatus keeps the base query from being narrowed to one status, so each
        // status count comes from its own aggregation. This changes the caller's model, so its
        // billStatus is null after the call.
        billSearchModel.setBillStatus(null);
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // A plain count query is used when there are no child groups or all are empty; otherwise
        // the has-child form is used.
        if (CollectionUtils.isEmpty(searchModel.getChildGroups()) || searchModel.getChildGroups().stream().allMatch(CollectionUtils::isEmpty)) {
            builder = EsPageQueryUtils.getCountQueryEs7(searchModel);
        } else {
            builder = EsPageQueryUtils.hasChildCountQueryEs7(searchModel, null);
        }
        //查询条件的聚合情况
        List<AggregationBuilder> aggregationBuilders = summaryFilter(billSearchModel.getUploadSide(), billSearchModel.getUserRole(), userInfoHolder.get().getGroupId());
        for (AggregationBuilder aggregationBuilder : aggregationBuilders) {
            builder.aggregation(aggregationBuilder);
        }
        // Only aggregation counts are read, so no documents are fetched.
        builder.size(0); //不查询文档
        logger.info("newSummaryBill:{}", builder.toString());
        try {
            List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(), searchModel);
            SearchResponse response = baseElasticExtService.searchWithMultiIndex(builder, indexList);
            logger.info("newSummaryBillResponse:{}", JsonUtils.writeObjectToFastJson(response));
            if (Objects.isNull(response) || Objects.isNull(response.getAggregations())) {
                // With no response or no aggregations, every status reports 0 instead of failing.
                resSummaryList.forEach(res -> res.setCount(0L));
            } else {
                //按聚合结果设置数量
                resSummaryList.forEach(res -> {
                    // Each aggregation is read as a ParsedFilter under the summary's ename. A name
                    // summaryFilter did not produce leaves the count at 0.
                    Long count = Optional.ofNullable(response.getAggregations().get(res.getEname())).map(x -> ((ParsedFilter) x).getDocCount()).orElse(0L);
                    res.setCount(count);
                });
            }
            return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
        } catch (NumberFormatException ne) {
            logger.error("统计{}数量查询失败summaryBillOrDetail: {}", methodName, ne.getMessage(), ne);
            return BillSummaryResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("统计{}数量查询失败summaryBillOrDetail：{}", methodName, e.getMessage(), e);
            return BillSummaryResponse.from(Response.Fail, e.getMessage());
        }
    }

    /**
     * A stored tax rate of -1 stands for "no tax rate". It is compared with compareTo, so -1, -1.0
     * and -1.00 all match regardless of scale.
     */
    BigDecimal nullTaxRate = new BigDecimal("-1");

    @Override
    @ReceiptAdapter(adapterName = "getBillDetailListNew")
    public BillItemResponse getBillDetailListNew(BillSearchModel billSearchModel) {
        try {
            // A missing user context is only logged. groupId stays null and the query goes on.
            Long groupId = Optional.ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .orElseGet(() -> {
                        logger.info("上下文异常，没有groupId");
                        return null;
                    });
            // Only the seller role scopes lookups to the caller's group. For other roles null is
            // passed as the group.
            Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ? groupId : null;
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(billSearchModel.getSalesbillId(), sellerGroupId);
            // An unknown bill is not an error. It returns an empty OK page with total 0.
            if (Objects.isNull(bill)) {
                ResPageList<OrdSalesbillItemVO> resPageList = new ResPageList<>(0L, Lists.newArrayList());
                return BillItemResponse.from(Response.OK, "查询成功", resPageList);
            } else {
                HashMap<Long, String> itemIdToSettlementNoMap = Maps.newHashMap();
                // For STANDARD_AP requests, each source item id is mapped to the number of the
                // bill it was merged into. Only active merge relations (relStatus 1) count.
                if (Objects.equals(RequestSource.STANDARD_AP.value(), billSearchModel.getRequestSource())) {
                    OrdSalesbillSourceRelExample sourceExample = new OrdSalesbillSourceRelExample();
                    sourceExample.createCriteria()
                            .andSourceSalesbillIdEqualTo(billSearchModel.getSalesbillId())
                            .andRelTypeEqualTo(BillOperationType.STANDARD_COM_MERGE.value())
                            .andRelStatusEqualTo(1);
                    List<OrdSalesbillSourceRelEntity> entities = ordSalesbillSourceRelDao.selectByExample(sourceExample);

                    // Relations are grouped by target item, so one target item fans out to all the
                    // source items merged into it.
                    Map<Long, List<OrdSalesbillSourceRelEntity>> groupByMap = entities.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
                    List<Long> targetItemIdList = entities.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(targetItemIdList)) {

                        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByItemIdList(targetItemIdList, sellerGroupId);
                        itemEntities.forEach(item -> {
                            List<OrdSalesbillSourceRelEntity> sourceRelEntities = groupByMap.get(item.getSalesbillItemId());
                            if (!CollectionUtils.isEmpty(sourceRelEntities)) {
                                sourceRelEntities.forEach(rel -> itemIdToSettlementNoMap.put(rel.getSourceSalesbillItemId(), item.getSalesbillNo()));
                            }
                        });

                        // Target items the lookup did not return fall back to their target bill's
                        // number. Example: relations point to items 11 and 12, but only 11 comes
                        // back. Source items of 11 get 11's bill number, and source items of 12
                        // get the number of 12's target bill.
                        List<Long> itemIdIndbList = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).distinct().collect(Collectors.toList());
                        List<Long> zeroMergeItemids = targetItemIdList.stream().filter(it -> !itemIdIndbList.contains(it)).collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(zeroMergeItemids)) {
                            // 目标明细不在库中时，取目标单据的单号
                            HashMap<Long, String> targetBillIdToBizorderNumberMap = Maps.newHashMap();
                            List<Long> targetSalesbillIds = entities.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillId).distinct().collect(Collectors.toList());
                            List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(targetSalesbillIds, sellerGroupId);
                            ordSalesbillEntities.stream().forEach(it -> targetBillIdToBizorderNumberMap.put(it.getSalesbillId(), it.getSalesbillNo()));
                            zeroMergeItemids.forEach(it -> {
                                List<OrdSalesbillSourceRelEntity> sourceRelEntities = groupByMap.get(it);
                                sourceRelEntities.forEach(rel -> itemIdToSettlementNoMap.put(rel.getSourceSalesbillItemId(), targetBillIdToBizorderNumberMap.get(rel.getTargetSalesbillId())));
                            });
                        }
                    }
                }

                // When no sort field is given, the sort defaults to salesbillItemNo, with
                // salesbillItemId as a second key. After this step getSort() is never null, which
                // the SQL branch relies on.
                if (!Optional.ofNullable(billSearchModel.getSort()).map(SearchSort::getFieldName).isPresent()) {
                    SearchSort searchSort = new SearchSort();
                    searchSort.setSearchSort(Lists.newArrayList(initSearchSort("salesbillItemNo", "0"), initSearchSort("salesbillItemId", "1")));
                    billSearchModel.setSort(searchSort);
                }

                SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, true, true);

                // Filters on status and salesbillId do not count as detail conditions. This check
                // runs before the ORIGINAL_VIEW rewrite below, and that rewrite touches only
                // status, so it cannot change the outcome.
                boolean hasDetailCondition = searchModel.getChildGroups().stream().anyMatch(r -> r.stream().anyMatch(t -> !Objects.equals("status", t.getFieldName()) && !Objects.equals("salesbillId", t.getFieldName())));

                if (RequestSource.ORIGINAL_VIEW.value().equals(billSearchModel.getRequestSource())) {
                    List<List<SearchFilter>> childGroups = searchModel.getChildGroups();
                    if (CollectionUtils.isNotEmpty(childGroups)) {
                        // Only the status filter of the first child group is replaced with 1, 2,
                        // 3. Other groups keep their own status values.
                        SearchFilter searchFilters = childGroups.get(0).stream().filter(f -> f.getFieldName().equals("status")).findFirst().orElse(null);
                        if (Objects.nonNull(searchFilters)) {
                            searchFilters.setValue(Lists.newArrayList(1, 2, 3));
                        }
                    }
                }

                if (hasDetailCondition) {
                    // Elasticsearch returns only the VO's own declared fields that lack
                    // QueryDisplayNone. Inherited fields are not included, because
                    // getDeclaredFields skips them.
                    List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields()).filter(e -> Objects.isNull(e.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
                    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(searchModel, fields, false);
                    List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(), searchModel);
                    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
                    SearchHit[] hits = searchResponse.getHits().getHits();
                    // totalHits is the full match count used for paging, not the number of hits on
                    // this page.
                    long totalHits = searchResponse.getHits().getTotalHits().value;
                    List<OrdSalesbillItemVO> results = new ArrayList<>();
                    for (SearchHit hit : hits) {
                        if (hit != null) {
                            OrdSalesbillItemVO itemVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillItemVO.class);
                            // The allowed issue amounts are recomputed from each hit rather than
                            // taken from the index.
                            itemVO.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITHOUT_PRICE));
                            itemVO.setUnMakeAmountWithTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITH_PRICE));
                            results.add(itemVO);
                        }
                    }

                    String salesbillNo = bill.getSalesbillNo();
                    Integer priceMethod = bill.getPriceMethod();


                    // APP requests take the bill number and price method from the parent bill. All
                    // other sources read the settlement map. That map is filled only for
                    // STANDARD_AP, so for other sources the number is set to null.
                    results.forEach(i -> {
                        if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())) {
                            i.setSalesbillNo(salesbillNo);
                            i.setPriceMethod(String.valueOf(priceMethod));
                        } else {
                            i.setSalesbillNo(itemIdToSettlementNoMap.get(i.getSalesbillItemId()));
                        }
                    });

                    // Vehicle data is loaded only for vehicle-type items (case-insensitive match)
                    // whose salesbillId is positive. Each bill is queried once.
                    List<Long> bizOrderIdList = results.stream()
                            .filter(item -> StringUtils.equalsAnyIgnoreCase(item.getItemTypeCode(), ItemTypeCodeEnum.VEHICLE.getValue()) && item.getSalesbillId() > 0)
                            .map(OrdSalesbillItemVO::getSalesbillId)
                            .distinct()
                            .collect(Collectors.toList());

                    // Vehicle lookup is scoped by the bill's own seller group, not the caller's.
                    Map<Long, VehicleVo> vehicleVoMap = getVehicleVoMap(bizOrderIdList, bill.getSellerGroupId());

                    if (MapUtils.isNotEmpty(vehicleVoMap)) {
                        results.forEach(itemVo -> {
                            VehicleVo vehicleVo = vehicleVoMap.get(itemVo.getSalesbillId());
                            if (null != vehicleVo) {
                                itemVo.setVehicleVo(vehicleVo);
                            }
                        });
                    }
                    ResPageList<OrdSalesbillItemVO> resPageList = new ResPageList(totalHits, results);

                    return BillItemResponse.from(Response.OK, "查询成功", resPageList);
                } else {
                    // Each child group becomes one OR branch of the example. The filters inside a
                    // group are combined within that branch.
                    List<List<SqlSearchFilter>> sqlSearchFilterGroup = convert(searchModel.getChildGroups());
                    SqlSearchFilter sellerTenantFilter;
                    if (Objects.nonNull(sellerGroupId)) {
                        sellerTenantFilter = new SqlSearchFilter();
                        sellerTenantFilter.setFieldName("sellerTenantId");
                        sellerTenantFilter.setOperator(SqlOperator.EQ);
                        sellerTenantFilter.setValue(sellerGroupId);
                    } else {
                        sellerTenantFilter = null;
                    }
                    OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                    sqlSearchFilterGroup.forEach(r -> {
                        // The seller tenant filter is appended to every group. Because the
                        // branches are ORed, a single branch without it would drop the tenant
                        // restriction. It is added only when the sharding switch is on and the
                        // caller is a seller.
                        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerTenantFilter)) {
                            r.add(sellerTenantFilter);
                        }
                        SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), r);
                    });
                    long itemTotal = bizOrderItemDataService.countByExample(itemExample);
                    // Counting comes first, so an empty result skips the page query.
                    if (itemTotal == 0) {
                        ResPageList<OrdSalesbillItemVO> restPageList = new ResPageList<>(0L, Lists.newArrayList());
                        return BillItemResponse.from(Response.OK, "查询成功", restPageList);
                    }
                    // pageNo starts at 1, and 0 or negative values are treated as the first page.
                    // Example: pageNo 3 with pageSize 20 gives offset 40.
                    itemExample.setOffset((billSearchModel.getPageNo() > 0 ? billSearchModel.getPageNo() - 1 : 0) * billSearchModel.getPageSize());
                    itemExample.setLimit(billSearchModel.getPageSize());
                    // A sort with a field name orders by that field alone. Otherwise the list of
                    // sorts is used, such as the default set above.
                    itemExample.setOrderByClause(Objects.nonNull(billSearchModel.getSort().getFieldName()) ?
                            SqlCustomConditionUtil.joinOrderByClause(Lists.newArrayList(billSearchModel.getSort())) :
                            SqlCustomConditionUtil.joinOrderByClause(billSearchModel.getSort().getSearchSort()));
                    List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByExample(itemExample);

                    String salesbillNo = bill.getSalesbillNo();
                    Integer priceMethod = bill.getPriceMethod();

                    List<Long> bizOrderIdList = itemList.stream()
                            .filter(item -> StringUtils.equalsAnyIgnoreCase(item.getItemTypeCode(), ItemTypeCodeEnum.VEHICLE.getValue()) && item.getSalesbillId() > 0)
                            .map(OrdSalesbillItemEntity::getSalesbillId)
                            .distinct()
                            .collect(Collectors.toList());

                    Map<Long, VehicleVo> vehicleVoMap = getVehicleVoMap(bizOrderIdList, bill.getSellerGroupId());

                    // 明细特殊业务信息
                    Map<Long, OrdItemSpecialBusinessInfoEntity> specialMap = billDetailQueryService.getBusinessInfoEntityMap(itemList);

                    List<OrdSalesbillItemVO> itemVoList = itemList.stream().map(item -> {
                        OrdSalesbillItemVO itemVo = billMapper.convert(item, salesbillNo, priceMethod);
                        if (Objects.equals(RequestSource.STANDARD_AP.value(), billSearchModel.getRequestSource())) {
                            // For STANDARD_AP requests, the settlement number replaces the bill
                            // number. It becomes null when the item has no merge relation.
                            itemVo.setSalesbillNo(itemIdToSettlementNoMap.get(item.getSalesbillItemId()));
                        }
                        // The -1 marker is cleared only on the VO. The entity keeps its stored
                        // value.
                        if (item.getTaxRate() != null) {// 税率为-1时视为空
                            if (nullTaxRate.compareTo(item.getTaxRate()) == 0) {
                                itemVo.setTaxRate(null);
                            }
                        }
                        // 特殊附加信息
                        OrdItemSpecialBusinessInfoEntity businessInfoEntity = specialMap.get(item.getSalesbillItemId());
                        // Special additions are parsed only when business content exists.
                        // Otherwise the VO keeps whatever the mapper set.
                        if (businessInfoEntity != null &&
                                StringUtils.isNotEmpty(businessInfoEntity.getBusinessContent())) {
                            List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
                            itemVo.setSpecialAdditions(specialAdditions);
                        }
                        // 车辆信息
                        if (MapUtils.isNotEmpty(vehicleVoMap)) {
                            VehicleVo vehicleVo = vehicleVoMap.get(itemVo.getSalesbillId());
                            if (null != vehicleVo) {
                                itemVo.setVehicleVo(vehicleVo);
                            }
                        }

                        itemVo.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVo, PriceMethodTypeEnum.WITHOUT_PRICE));
                        itemVo.setUnMakeAmountWithTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVo, PriceMethodTypeEnum.WITH_PRICE));
                        return itemVo;
                    }).collect(Collectors.toList());
                    ResPageList<OrdSalesbillItemVO> restPageList = new ResPageList<>(itemTotal, itemVoList);
                    return BillItemResponse.from(Response.OK, "查询成功", restPageList);
                }
            }

        } catch (NumberFormatException ne) {
            logger.warn("单据明细列表查询失败getBillDetailList：{}", ne.getMessage(), ne);
            return BillItemResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型", null);
        } catch (Exception e) {
            logger.warn("单据明细列表查询失败getBillDetailList：{}", e.getMessage(), e);
            return BillItemResponse.from(Response.Fail, e.getMessage(), null);
        }
    }

    /**
     * Maps a bill id to its vehicle info. An empty id list returns an empty map without querying.
     * When several rows share a bill id, the first one is kept.
     */
    private Map<Long, VehicleVo> getVehicleVoMap(List<Long> bizOrderIdList, Long sellerGroupId ) {
        Map<Long, VehicleVo> vehicleVoMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(bizOrderIdList)) {
            List<VehicleVo> vehicleInfoList = bizOrderItemVehicleDataService.selectByBizIdList(bizOrderIdList, sellerGroupId).stream()
                    .map(r -> orderMapper.convert(r))
                    .collect(Collectors.toList());
            vehicleVoMap.putAll(vehicleInfoList.stream().collect(Collectors.toMap(VehicleVo::getSalesbillId, r -> r, (a, b) -> a)));
        }
        return vehicleVoMap;
    }

    /**
     * Builds one sort entry. The sort code is passed through as given.
     */
    private SearchSort initSearchSort(String fieldName, String sort) {
        SearchSort searchSort = new SearchSort();
        searchSort.setFieldName(fieldName);
        searchSort.setSort(sort);
        return searchSort;
    }


    /**
     * Turns UI filter groups into SQL filter groups, keeping the grouping. eq maps to EQ, range to
     * BETWEEN, checkbox, radio and tree to IN, and not_in to NOT_IN. Any other type leaves the
     * operator unset. value holds the first element, or null for an empty list, and valueList
     * holds all elements. Callers append the tenant filter to the inner lists, so those lists must
     * accept additions.
     */
    @Override
    public List<List<SqlSearchFilter>> convert(List<List<SearchFilter>> list) {
        return list.stream()
                .map(innerList -> innerList.stream()
                        .map(filter -> {
                            SqlSearchFilter sqlSearchFilter = new SqlSearchFilter();
                            sqlSearchFilter.setFieldName(filter.getFieldName());
                            switch (filter.getFieldQueryType()) {
                                case eq:
                                    sqlSearchFilter.setOperator(SqlOperator.EQ);
                                    break;
                                case range:
                                    sqlSearchFilter.setOperator(SqlOperator.BETWEEN);
                                    break;
                                case checkbox:
                                case radio:
                                case tree:
                                    sqlSearchFilter.setOperator(SqlOperator.IN);
                                    break;
                                case not_in:
                                    sqlSearchFilter.setOperator(SqlOperator.NOT_IN);
                                    break;
                                default:
                                    break;
                            }
                            sqlSearchFilter.setValue(filter.getValue().stream().findFirst().orElse(null));
                            sqlSearchFilter.setValueList(filter.getValue());
                            return sqlSearchFilter;
                        })
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * Counts matching items with the same OR-of-groups rule as the detail list. Here the tenant
     * filter always uses the caller's group, whatever the role, but only when the sharding switch
     * is on.
     */
    @Override
    @ReceiptAdapter(adapterName = "getBillDetailCountNew")
    public long getBillDetailCountNew(SearchModel searchModel) {
        List<List<SqlSearchFilter>> sqlSearchFilterGroup = convert(searchModel.getChildGroups());
        SqlSearchFilter sellerTenantFilter = new SqlSearchFilter();
        sellerTenantFilter.setFieldName("sellerTenantId");
        sellerTenantFilter.setOperator(SqlOperator.EQ);
        sellerTenantFilter.setValue(userInfoHolder.get().getGroupId());
        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
        sqlSearchFilterGroup.forEach(r -> {
            if (queryBillSwitchProperties.getBillShardingSwitch()) {
                r.add(sellerTenantFilter);
            }
            SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), r);
        });
        return bizOrderItemDataService.countByExample(itemExample);
    }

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
