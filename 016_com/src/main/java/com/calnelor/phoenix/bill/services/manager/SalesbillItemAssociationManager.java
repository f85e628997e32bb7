/*
 * Prepares the data for making out invoices from the sales-bill details a user selected. It builds
 * a permission-aware search model and counts the matching bills and details. It then pages through
 * the details, from SQL or Elasticsearch, and hands each page to an async validator that writes
 * failures and rule-to-detail maps into shared lists. The results are merged, checked against
 * allowed amounts and batch numbers, and grouped by a split facade or a tenant-specific processor.
 * Two engine modes leave this flow early for engine services. The rest of the class holds the
 * merge arithmetic: second-stage positive/negative merging, collapsing details into one item under
 * a merge rule, and recomputing tax with a 0.01 tolerance.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.bizorder.data.settings.RuleQuery;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.AutoMergeMode;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.component.xufuji.XufujiMergeProcessor;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.IssueMaxLimitProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.AutoBillConverter;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.AssociationFlag;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillGroupProperty;
import com.calnelor.phoenix.bill.core.enums.SalesBillItemGroupProperty;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.core.utils.SortUtils;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.models.BillItemDocument;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemVOGroupPropertyValue;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueRequest;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueResult;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper;
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.engine.common.EngineService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader;
import com.calnelor.phoenix.bill.services.impl.AsyncService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.tools.enums.InvoiceTypeEnum;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.constant.SecondMergeRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.QueryBillItemAllowSplitRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Spring singleton bean. Its fields hold only injected collaborators and configuration values.
 * Per-request data comes from the user info holder and from method locals and arguments, so one
 * instance serves concurrent calls.
 */
@Component
public class SalesbillItemAssociationManager {

    private static final Logger log = LoggerFactory.getLogger(SalesbillItemAssociationManager.class);

    @Autowired
    @Lazy
    SalesbillItemAssociationManager salesbillItemAssociationManager;

    /**
     * Supplies the new ids for merged items and for the relation rows created during second
     * merging.
     */
    @Autowired
    private IDGenerator idGenerator;
    /**
     * Used only by getBaseRuleBean to look up the invoice split rule for a bill.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    @Autowired
    private BillQueryService billQueryService;
    /**
     * Parses a config bean's item list into a BillMergerRuleDTO in the pre-invoice check branch.
     */
    @Autowired
    private BillMergeParser billMergeParser;
    /**
     * Gives the current user. Its group id is the tenant key for the engine-mode checks, the
     * sharding criterion and every tenant list below.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    private InvoiceSplitParser invoiceSplitParser;
    /**
     * Converts the incoming split-rule request into the BillSearchModel that all later searches
     * start from.
     */
    @Autowired
    private SalesbillToolsManager salesbillToolsManager;
    /**
     * Reads bill header rows, for the DB shortcut, the amount check and the mode A rule lookup.
     */
    @Autowired
    private BizOrderDataService bizOrderDataService;
    /**
     * Resolves which Elasticsearch indexes to search and runs the multi-index searches.
     */
    @Autowired
    private BaseElasticExtService baseElasticExtService;
    /**
     * Runs the validation of one page of details on another thread and returns its Future.
     */
    @Autowired
    private AsyncService asyncService;

    /**
     * Page size for detail paging on both paths: SQL limit/offset and Elasticsearch size with
     * search-after. With the default of 1, each page, and so each async validation task, holds one
     * detail unless the property is set.
     */
    @Value("${split.invoice.pageSize:1}")
    public Integer pageSize;
    /**
     * Per-tenant-code map of limits. The 'limit' key caps how many details one issue may hold, and
     * the 'asyncLimit' key switches the request to asynchronous merging once exceeded.
     */
    @Autowired
    IssueMaxLimitProperties issueMaxLimitProperties;

    /**
     * Two settings are read from here: the sharding switch, which adds a seller-tenant criterion
     * to every SQL branch, and routerServiceIds, whose tenants skip the batch-number reset and get
     * the raw association flag back.
     */
    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;
    
    /**
     * Reads detail rows page by page and performs the batch-number reset update.
     */
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    /**
     * Converts item entities to item VOs in getDetailFromSql.
     */
    @Autowired
	private BillQueryMapper billQueryMapper;


    /**
     * Default grouping, splitting and merging path used by salesBillGroup.
     */
    @Autowired
    private BillSplitFacade billSplitFacade;
    /**
     * Remote client asked whether the details under the given batch numbers may be split again.
     */
    @Autowired
    private SellerPreInvoiceClient sellerPreInvoiceClient;
    /**
     * Converts header entities to header VOs on the DB shortcut in getOrdSalesbillVOSNew.
     */
    @Autowired
    private BillMapper billMapper;

    /**
     * Tenant whose pre-invoice check pages through all details instead of stopping after the first
     * page, and which gets the 'free'/'false' answer instead of a merge-rule flag. The default is
     * 0.
     */
    @Value("${bill.special.merge.pop-up.tenant.id:0}")
    private Long specialMergeTenantId;

    /**
     * Comma-separated bill types. When the request's bill type is in this list, the 'free' answer
     * is never returned.
     */
    @Value("#{'${bill.special-merge.skip:红冲单}'.split(',')}")
    private List<String> skipSpecialMerge;

    /**
     * Tenants listed here always take the Elasticsearch detail path, because their presence forces
     * newAndIdExact to false.
     */
    @Value("#{'${bill.issued-part-item.tenant-id:0}'.split(',')}")
    private List<Long> issuedPartItemTenantId;

    /**
     * Tenants for which getOrdSalesbillItemEntity writes the joined distinct values of each field
     * in groupFields into the merged item.
     */
    @Value("#{'${bill.ext-group.tenant:0}'.split(',')}")
    private List<Long> extKeyGroupTenants;

    /**
     * Item field names, comma separated, that extFiled fills by reflection. The default is a
     * single field.
     */
    @Value("#{'${bill.ext-group.field:ext1}'.split(',')}")
    private List<String> groupFields;

    /**
     * Tenants for which a second merge group whose negatives outweigh its positives throws an
     * exception instead of being left unmerged.
     */
    @Value("#{'${bill.throw.second-merge.tenant:0}'.split(',')}")
    private List<Long> secondMergeThrowTenantId;

    /**
     * Tenants routed to xufujiMergeProcessor in salesBillGroup instead of the split facade.
     */
    @Value("#{'${xufuji.merge.tenantId:-1}'.split(',')}")
    private List<Long> xufujiMergeIds;
    
    /**
     * Supplies the engine configuration whose mode B check sends a tenant straight to engine batch
     * issuing.
     */
    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;
    
    /**
     * Loads the special-addition business content for a list of item ids. Both detail fetchers
     * attach it to each item VO.
     */
    @Autowired
	private BillDetailQueryService billDetailQueryService;

    /**
     * Engine-based batch issuing used by mode B tenants. It is injected lazily.
     */
    @Lazy
    @Autowired
    private BatchIssueService batchIssueService;

    @Autowired
    EngineConfig engineConfig;

    /**
     * Filled from userInfoHolder in the mode A branch right before templateHelper.queryRuleList
     * runs.
     */
    @Autowired
    TransmittableUserInfoHolder transmittableUserInfoHolder;

    /**
     * Queries the ids of enabled, auto-run rules for a bizorder schema in mode A.
     */
    @Autowired
    AdapterTemplateHelper templateHelper;

    /**
     * Narrows the queried rule ids to those matching the collected bill headers in mode A.
     */
    @Autowired
    @Lazy
    EngineService engineService;

    /**
     * Runs the filtered rules and produces the pre-invoice split in mode A.
     */
    @Autowired
    @Lazy
    BizorderOperationService bizorderOperationService;

    /**
     * Maps item entities to item VOs before billMergeRuleCalculate in the separated second-merge
     * path.
     */
    @Autowired
    SalesBillItemMapping salesBillItemMapping;

    /**
     * Builds a new relation row for an item that had no relation after the first merge.
     */
    @Autowired
    AutoBillConverter autoBillConverter;
    
    /**
     * Grouping processor for the tenants listed in xufujiMergeIds. It also receives the action
     * argument.
     */
    @Lazy
    @Autowired
    XufujiMergeProcessor xufujiMergeProcessor;
    /**
     * 创建发票的数据准备
     * 1： 查询可开票的业务单明细
     * 2： 找到这些明细满足规则的强制 or 组合/单单合并规则
     * 3： 根据规则进行分组合并、拆分
     * 4： 整合拆票的业务单明细，解析到创建 or 预制接口所需要的出参。
     *
     * @param mode             传字符串“associationConditionFlag” 则开始查询到的数据进行组合合并规则解析
     */
    @Transactional(rollbackFor = Exception.class)
    @Trace
    public Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> prepareMakeOutInvoiceDataInfo(GetInvoiceSplitRuleRequest splitRuleRequest, Long groupId, String mode, GetInvoiceSplitRuleResponse response) {
        // Delegates with a null action. Of the two grouping paths, only the tenant-specific
        // processor receives the action.
        return prepareMakeOutInvoiceDataInfo(splitRuleRequest, groupId, mode, null, response);
    }

    /**
     * 创建发票的数据准备
     * 1： 查询可开票的业务单明细
     * 2： 找到这些明细满足规则的强制 or 组合/单单合并规则
     * 3： 根据规则进行分组合并、拆分
     * 4： 整合拆票的业务单明细，解析到创建 or 预制接口所需要的出参。
     *
     * @param mode             传字符串“associationConditionFlag” 则开始查询到的数据进行组合合并规则解析
     */
    @Transactional(rollbackFor = Exception.class)
    @Trace
    public Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> prepareMakeOutInvoiceDataInfo(GetInvoiceSplitRuleRequest splitRuleRequest, Long groupId, String mode, String action, GetInvoiceSplitRuleResponse response) {
        // Snapshot of the request's filter groups, taken before any search building. In the mode A
        // branch it is written back onto the request before the rules run, so the rules get the
        // caller's own conditions.
        List<List<SearchFilter>> originalFilter = remainOriginalGroups(splitRuleRequest);
        // Default failure response handed to every async validation task. It is later reassigned
        // to hold salesBillGroup's result, which is null on success.
        MakeOutInvoiceResponse failResponse = new MakeOutInvoiceResponse().code(Response.Fail);
        UserInfo userInfo = userInfoHolder.get();
        // Shared list the async tasks append failures to. After a failed check, its first entry
        // decides the returned flag and message.
        ArrayList<MakeOutInvoiceResponse> failResponseList = new ArrayList<>();
        // Timing only. Every start must be followed by a stop before the next start, because
        // Spring's StopWatch throws IllegalStateException when started while already running.
        StopWatch stopWatch = new StopWatch("业务单组合合并监控");

        //1、构造esSearchModel+校验条件 且 针对特殊添加自定义的特殊条件.
        stopWatch.start("构建es查询model");
        BillSearchModel billSearchModel = salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel(splitRuleRequest);
        //获取特殊条件（包括权限）
        SearchModel billSearch = billQueryService.buildHasSearchModelNew(billSearchModel, true, true, true);
        List<List<SearchFilter>> authorizationGroups = billSearch.getAuthorizationGroups();
        stopWatch.stop();
        
        //模式B
        if(adapterToBizorderProperties.getEngineConfig().isEngineModelB(userInfo.getGroupId())) {
        	log.info("模式-b流程");
        	
        	//预制发票
        	if(StringUtils.isNotEmpty(mode) && mode.equals("associationConditionFlag")) {
        		return Tuple.of(true, "false", null, null);
        	}else {
        		
        		SearchSort sort = new SearchSort();
        		sort.setFieldName("salesbillItemId");
        		sort.setSort("1");
        		billSearch.setSort(sort);
        		// A left value is an error message and is returned with false. On a right value,
        		// an async result returns true with no groups, since the groups are produced
        		// elsewhere, and a sync result returns its split groups directly.
        		Either<String, BatchIssueResult> either = batchIssueService.batchIssueByEngine(new BatchIssueRequest(billSearch, false));
        		if(either.isLeft()) {
        			return Tuple.of(false, either.getLeft(), null, null);
        		}else {
        			BatchIssueResult batchIssueResult = either.get();
        			if(batchIssueResult.getAsyncFlag()) {
        				return Tuple.of(true, null, null, null);
        			}else {
        				return Tuple.of(true, null, batchIssueResult.getSplitGroups(), null);
        			}
        		}
        	}
        	
        }
        
        //2、确认查询ES的数据量大小(原则上数据量不大，可全量查询回来，)
        billSearch.setSort(billSearchModel.getSort().getMainSort());//主表查询，只保留主表的排序，防止查询子表时候异常
        billSearch.setPageSize(10000);//Es深分页，数据量建议小于5w
        stopWatch.start("第一次查询ES 10000条");
        // Fetches only salesbillId and taxInvoiceSource for up to 10000 headers. The call goes
        // through the proxy, and when the child filters hold only id and status filters it may be
        // answered from the database instead of Elasticsearch.
        ResPageList<OrdSalesbillVO> salesBillMainPage = salesbillItemAssociationManager.getOrdSalesbillVOSNew(billSearch, Lists.newArrayList("salesbillId", "taxInvoiceSource"));
        List<OrdSalesbillVO> salesBillMains = salesBillMainPage.getList();
        List<Long> salesbillIds = salesBillMains.stream().map(OrdSalesbillVO::getSalesbillId).collect(Collectors.toList());
        // Missing sources become "" so the set never holds null. Only the pair QD with SK is
        // rejected. For example, {QD, ""} or {SK} passes, while {QD, SK, ""} fails with the
        // source-mismatch message.
        Set<String> taxInvoiceSourceSet = salesBillMains.stream().map(it-> StringUtils.isEmpty(it.getTaxInvoiceSource()) ? "" : it.getTaxInvoiceSource()).collect(Collectors.toSet());
        if(taxInvoiceSourceSet.contains(TaxInvoiceSource.QD.getValue()) && taxInvoiceSourceSet.contains(TaxInvoiceSource.SK.getValue()))
            return Tuple.of(false,"国税发票来源不一致，请筛选「国税发票来源」后重试.", null, null);
        log.info("essearch查询的salesbillIds:{}", salesbillIds);
        
        //发票预制处理并且是模式A的应该直接处理
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), salesbillIds) && StringUtils.isNotEmpty(mode) && mode.equals("associationConditionFlag")) {
            Boolean b = true;
        	return Tuple.of(b, EngineConfig.MODEL_A, null, null);
        }
        
        //ES中一次只查询一万条,
        salesBillMains.clear();
        stopWatch.stop();
        // Total header count reported by the search, or the list size on the DB shortcut. It gates
        // the SQL path below.
        long mainCount = salesBillMainPage.getTotal();
        //3、根据条件选择走ES仍然走sql查询细单
        boolean newAndIdExact = mainCount <= 10000 && billSearch.getChildGroups().stream().noneMatch(r -> r.stream().anyMatch(t -> !"status".equals(t.getFieldName()) && !"salesbillId".equals(t.getFieldName()) && !"salesbillItemId".equals(t.getFieldName()))) && !issuedPartItemTenantId.contains(groupId);
        long billDetailCount = 0;
        if (newAndIdExact) {
            if (CollectionUtils.isEmpty(billSearchModel.getSalesbillIds())) {//主表已筛选出明细时,ES查询已有salesbillIds集合,追加数据库查询
                // Every child OR-group gets the same checkbox filter on the found header ids, so
                // each branch of the later SQL OR condition is bounded to those headers.
                billSearch.getChildGroups().forEach(r -> r.add(new SearchFilter(BillFieldName.salesbillId.value(), salesbillIds, Operator.checkbox)));
            }
            billDetailCount = billQueryService.getBillDetailCountNew(billSearch);//采用sql查询细单
        } else {
            billDetailCount = billQueryService.getBillDetailCount(billSearch);// 走ES查询
        }
        // A tenant without a map gets the fixed cap of 10000 details. With a map, 'limit' is the
        // hard cap and 'asyncLimit' switches to asynchronous mode. For example, limit 5000,
        // asyncLimit 2000 and 3500 details yields ASYNC, and the method later returns right after
        // grouping.
        Map<String, Long> groupLimitMap = issueMaxLimitProperties.getTenantCode().get(userInfo.getGroupCode());
        // SYNC is written on every call, overwriting whatever mode the caller set, and the limit
        // check below may change it to ASYNC.
        splitRuleRequest.setAutoMergeMode(AutoMergeMode.SYNC.name());
        if (groupLimitMap == null && billDetailCount > 10000) {
            return Tuple.of(false, "一次开具明细数量不能超过10000条.", null, null);
        }
        if (groupLimitMap != null) {
            Long limit = groupLimitMap.get(IssueMaxLimitProperties.limit);
            if (limit != null && billDetailCount > limit) {
                return Tuple.of(false, String.format("一次开具明细数量不能超过%s条.", limit), null, null);
            }
            Long asyncLimit = groupLimitMap.get(IssueMaxLimitProperties.asyncLimit);
            if (asyncLimit != null && billDetailCount > asyncLimit) splitRuleRequest.setAutoMergeMode(AutoMergeMode.ASYNC.name());
        }

        //额外的组合合并规则（专用于弹框的组合规则）
        ArrayList<Map<MsConfigBean, List<OrdSalesbillDetailVO>>> extOutCombRuleToBillWithDetailMapList = new ArrayList<>();
        ArrayList<Future> futures = new ArrayList<>();
        // 1-based page counter. The SQL offset is (x - 1) * pageSize, so with pageSize 50, page 3
        // reads rows 100 to 149.
        int x = 1;
        // Last salesbillItemId of the previous page. It is the search-after cursor on the
        // Elasticsearch path and stays null for the first page.
        Long itemId = null;
        // Sorting by salesbillItemId is what makes the last item id of a page a valid search-after
        // cursor for the next page.
        SearchSort sort = new SearchSort();
        sort.setFieldName("salesbillItemId");
        sort.setSort("1");
        billSearch.setSort(sort);
        billSearch.setPageSize(pageSize);
        // SQL criteria are built only on the SQL path. On the Elasticsearch path the example stays
        // empty, and only its offset is updated.
        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
        if (newAndIdExact) {
            // Each child filter group becomes one OR criteria, restricted to the seller tenant
            // when sharding is on. Limit and order come from pageSize and the request's sort: the
            // single sort field if set, otherwise the sort list.
            List<List<SqlSearchFilter>> sqlSearchFilterGroup = billQueryService.convert(billSearch.getChildGroups());
            sqlSearchFilterGroup.forEach(r -> {
                OrdSalesbillItemExample.Criteria or = itemExample.or();
                SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(or, r);
                if(queryBillSwitchProperties.getBillShardingSwitch())
                    or.andSellerTenantIdEqualTo(userInfo.getGroupId());
            });
            itemExample.setLimit(pageSize);
            itemExample.setOrderByClause(Objects.nonNull(billSearchModel.getSort().getFieldName()) ? SqlCustomConditionUtil.joinOrderByClause(Lists.newArrayList(billSearchModel.getSort())) : SqlCustomConditionUtil.joinOrderByClause(billSearchModel.getSort().getSearchSort()));
        }
        
        //模式A：分页取全量明细后按规则引擎处理
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), salesbillIds)) {
        	log.info("模式A逻辑:{}", JsonUtils.writeObjectToFastJson(splitRuleRequest));
            List<Long> totalBillIds = Lists.newArrayList();

            while (true) {
                // Offset advances with x. On the Elasticsearch path the cursor is itemId and the
                // offset has no effect.
                itemExample.setOffset((x - 1) * pageSize);
                List<OrdSalesbillDetailVO> detailVOS = null;
                if (newAndIdExact) {
                    detailVOS = salesbillItemAssociationManager.getDetailFromSql(billSearch, DETAIL_FIELDS, itemId, itemExample);
                } else {
                    detailVOS = salesbillItemAssociationManager.getEsSearchResponse(billSearch, DETAIL_FIELDS, itemId, null, null);
                }
                if (detailVOS.size() == 0) {
                    totalBillIds = totalBillIds.stream().distinct().collect(Collectors.toList());
                    log.info("模式A逻辑总单数:{}", totalBillIds.size());
                    // Checked again with every collected bill id rather than only the first header
                    // page. If the check fails, the code falls through to the normal flow below.
                    if (UtilsKt.isEngineModelA(userInfo.getGroupId(), totalBillIds)) {
                        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(totalBillIds, userInfo.getGroupId());
                        List<BizorderHeader> bizorderHeaders = ordSalesbillEntities.stream().map(UtilsKt::toBizorderHeader).collect(Collectors.toList());
                        RuleQuery ruleQuery = new RuleQuery();
                        ruleQuery.setEnabled(true);
                        ruleQuery.setAutoRun(true);
                        // The rule query uses the schema id of the first header, so at least one
                        // header row must exist for the collected ids.
                        ruleQuery.setBizorderSchemaId(bizorderHeaders.get(0).getBizorderSchemaId());
                        transmittableUserInfoHolder.put(userInfoHolder.get());
                        List<Long> ruleIds = templateHelper.queryRuleList(ruleQuery);
                        List<Long> fillterRules = engineService.filterRules(ruleIds, bizorderHeaders);
                        // When rules match, the request's includes are rebuilt from the rule
                        // output: one Include per returned bill, with its all-selected flag and
                        // detail ids as strings. Excludes are cleared.
                        if (CollectionUtils.isNotEmpty(fillterRules)) {
                            splitRuleRequest.setRuleIds(fillterRules);
                            //业务单是结果集
                            splitRuleRequest.getConditions().setGroups(originalFilter);
                            List<OrdSalesbillVO> ordSalesbillVOS = bizorderOperationService.runRules(splitRuleRequest);
                            ArrayList<Include> list = Lists.newArrayList();
                            for (OrdSalesbillVO ordSalesbillVO : ordSalesbillVOS) {
                                Include include = new Include();
                                include.setIsAllSelected(ordSalesbillVO.getAllSelectedDetail());
                                include.setSalesbillId(String.valueOf(ordSalesbillVO.getSalesbillId()));
                                if (CollectionUtils.isNotEmpty(ordSalesbillVO.getDetailIdList())) {
                                    include.setIncludes(ordSalesbillVO.getDetailIdList().stream().map(String::valueOf).collect(Collectors.toList()));
                                }
                                list.add(include);
                            }
                            splitRuleRequest.setIncludes(list);
                            splitRuleRequest.setExcludes(null);
                        } else {//原来的逻辑do nothing
                            // Without matching rules, one Include is built per collected bill id.
                            // A request include for that bill is preferred, then a request exclude
                            // (which yields an all-selected include), then a plain all-selected
                            // include.
                            ArrayList<Include> list = Lists.newArrayList();
                            Map<String, List<Include>> inclueGroupBy = splitRuleRequest.getIncludes().stream().collect(Collectors.groupingBy(Include::getSalesbillId));
                            Map<String, List<Exclude>> excludeGroupBy = splitRuleRequest.getExcludes().stream().collect(Collectors.groupingBy(Exclude::getSalesbillId));
                            for (Long totalBillId : totalBillIds) {
                                Include include = new Include();
                                List<Include> includes = inclueGroupBy.get(String.valueOf(totalBillId));
                                List<Exclude> excludes = excludeGroupBy.get(String.valueOf(totalBillId));
                                if (CollectionUtils.isNotEmpty(includes)) {
                                    Include temp = includes.get(0);
                                    include.setIsAllSelected(temp.getIsAllSelected());
                                    include.setSalesbillId(temp.getSalesbillId());
                                    include.setIncludes(temp.getIncludes());
                                } else if (CollectionUtils.isNotEmpty(excludes)) {
                                    include.setIsAllSelected(true);
                                    include.setSalesbillId(excludes.get(0).getSalesbillId());
                                } else {
                                    include.setIsAllSelected(true);
                                    include.setSalesbillId(String.valueOf(totalBillId));
                                }
                                list.add(include);
                            }
                        }
                        GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo> makePreviewInvoiceInfoGetInvoiceSplitRuleResponse = bizorderOperationService.splitPreInvoice(splitRuleRequest);
                        response.setCode(makePreviewInvoiceInfoGetInvoiceSplitRuleResponse.getCode());
                        response.setMessage(makePreviewInvoiceInfoGetInvoiceSplitRuleResponse.getMessage());
                        response.setResult(makePreviewInvoiceInfoGetInvoiceSplitRuleResponse.getResult());
                        return Tuple.of(true, EngineConfig.MODEL_A, null, null);
                    }
                    // x and itemId are reset before this break, so the loop below starts again
                    // from the first page.
                    x = 1;
                    itemId = null;
                    break;
                }
                // Cursor for the next Elasticsearch page: the last item id of this page, which is
                // also the largest, given the ascending id sort.
                itemId = detailVOS.get(detailVOS.size() - 1).getOrdSalesbillItemVO().getSalesbillItemId();
                // Ids are de-duplicated per page here and across pages once the empty page is
                // reached.
                List<Long> tempBillIds = detailVOS.stream().map(b -> b.getOrdSalesbillItemVO().getSalesbillId()).distinct().collect(Collectors.toList());
                totalBillIds.addAll(tempBillIds);
                x++;
            }
        }
        
        //4、查询数据，进行组合合并校验
        do {
            //异步线程处理
            stopWatch.start("查询单据" + x);
            // The offset uses the x left by the mode A loop, which resets it to 1 when it exits
            // through the empty page.
            itemExample.setOffset((x - 1) * pageSize);
            List<OrdSalesbillDetailVO> detailVOS;
            if (newAndIdExact) {
                detailVOS = salesbillItemAssociationManager.getDetailFromSql(billSearch, DETAIL_FIELDS, itemId, itemExample);
            } else {
                detailVOS = salesbillItemAssociationManager.getEsSearchResponse(billSearch, DETAIL_FIELDS, itemId, null, null);
            }
            stopWatch.stop();
            // An empty page ends paging, so the number of validation tasks equals the number of
            // non-empty pages.
            if (detailVOS.size() == 0)
                break;

            // The cursor is taken before the page is handed off, so later paging does not depend
            // on the async task.
            itemId = detailVOS.get(detailVOS.size() - 1).getOrdSalesbillItemVO().getSalesbillItemId();
            stopWatch.start("校验单据" + x);
            // The task receives the shared failure list and rule-map list, plus the detail page,
            // the default failure response, the group id and the authorization groups.
            Future<Object> futureRes = asyncService.getFuture(userInfo, failResponseList, extOutCombRuleToBillWithDetailMapList, detailVOS, failResponse, groupId, authorizationGroups);
            stopWatch.stop();
            // x is incremented inside the log call. That increment is what advances the SQL
            // offset, so the log statement cannot be removed without moving the increment.
            log.info("异步线程" + ++x);
            futures.add(futureRes);
            //发票预制中的组合合并校验(弹框逻辑)
            if ("associationConditionFlag".equals(mode) && !(specialMergeTenantId == userInfo.getGroupId())) {
                break;
            }
        } while (true);

        stopWatch.start("等待查询并校验单据完成");
        log.info("等待查询并校验单据完成start");
        // When any task fails, all tasks are cancelled with interruption. The first recorded
        // failure decides the answer, with the flag true only when its code equals 1. With no
        // recorded failure, a generic batch error is returned.
        if (!checkSuccess(futures)) {
            for (Future f : futures) {
                f.cancel(true);
            }
            if (CollectionUtils.isNotEmpty(failResponseList)) {
                log.info("@@failResponse {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(failResponseList));
                MakeOutInvoiceResponse resp = failResponseList.get(0);
                return Tuple.of(resp.getCode() == 1, resp.getMessage(), null, resp);
            }
            return Tuple.of(false, "批数据处理异常.", null, null);
        }
        stopWatch.stop();
        log.info("弹窗性能监控:{}", stopWatch.prettyPrint());
        stopWatch.start("数据匹配规则处理");

        //4、针对组合合并规则进行数据的最终校验
        //组合合并规则中发票预制的处理。
        if ("associationConditionFlag".equals(mode)) {
            // An empty rule-map list means no task matched any combination merge rule, so the
            // check fails with that message.
            if (CollectionUtils.isEmpty(extOutCombRuleToBillWithDetailMapList)) {
                return Tuple.of(false, "查询不到相应的组合合并规则.", null, null);
            }
            // For ordinary tenants only the first map in the list is read, and its config beans
            // decide the flag.
            if (!(specialMergeTenantId == userInfo.getGroupId())) {
                Map<MsConfigBean, List<OrdSalesbillDetailVO>> map = extOutCombRuleToBillWithDetailMapList.get(0);
                Set<MsConfigBean> msConfigBeans = map.keySet();
                // With several config beans, their autoAssociationFlag values must agree.
                // getfromConfig gives "false" when the item is missing, so one bean with "false"
                // and another with "true" is rejected.
                if (msConfigBeans.size() > 1) {
                    HashSet<String> objectHashSet = Sets.newHashSet();
                    for (MsConfigBean configBean : msConfigBeans) {
                        String associationConditionFlag = getfromConfig(configBean);
                        objectHashSet.add(associationConditionFlag);
                    }
                    if (objectHashSet.size() > 1) {
                        return Tuple.of(false, "所选择单据获取到不同的组合合并规则,请重新选择单据", null, null);
                    }
                    objectHashSet.clear();
                }
                Optional<MsConfigBean> first = msConfigBeans.stream().findFirst();
                MsConfigBean msConfigBean = first.get();
                BillMergerRuleDTO billMergerRuleDTO = billMergeParser.parse(msConfigBean.getItemList());
                HashSet<Long> objectHashSet = Sets.newHashSet();
                // Distinct header ids across all matched details. The OWNER downgrade below
                // depends on their count.
                map.values().stream().forEach(list -> list.stream().forEach(it -> objectHashSet.add(it.getOrdSalesbillVO().getSalesbillId())));
                if (CollectionUtils.isNotEmpty(billMergerRuleDTO.getAssociationCondition())) {
                    log.info("打印配置信息:{}, 业务单数量:{}, 配置名称:{}",
                            Optional.ofNullable(billMergerRuleDTO.getAutoAssociationFlag()),
                            objectHashSet.size(),
                            billMergerRuleDTO.getAssociationCondition().stream().map(CombinationFieldBean::getField).reduce((a, b) -> a + b).get());
                }

                // Router tenants get the parsed flag unchanged.
                if (queryBillSwitchProperties.getRouterServiceIds().contains(groupId))
                    return Tuple.of(true, billMergerRuleDTO.getAutoAssociationFlag(), null, null);
                // OWNER becomes NOT_COMBINATION only when exactly one bill is selected and no
                // condition has field group index 1. For example, OWNER, one bill and header-only
                // conditions give NOT_COMBINATION, while two bills keep OWNER. Any other flag
                // passes through unchanged.
                String autoAssociationFlag = Optional.ofNullable(billMergerRuleDTO.getAutoAssociationFlag())
                        .filter(it -> it.equals(AssociationFlag.OWNER.value()) && objectHashSet.size() == 1
                                && billMergerRuleDTO.getAssociationCondition().stream().filter(bean -> bean.getFieldGroupIndex() == 1).count() == 0
                        )
                        .map(it -> AssociationFlag.NOT_COMBINATION.value())
                        .orElse(billMergerRuleDTO.getAutoAssociationFlag());
                return Tuple.of(true, autoAssociationFlag, null, null);
            }
            // The special tenant gets "free" when any matched detail's header has ext4 "Y" and the
            // detail's amountWithTax is below zero, unless the request's bill type is in
            // skipSpecialMerge. Otherwise it gets "false".
            boolean anyMatch = extOutCombRuleToBillWithDetailMapList.stream().anyMatch(e -> e.entrySet().stream().anyMatch(m -> m.getValue().stream().anyMatch(i -> "Y".equals(i.getOrdSalesbillVO().getExt4()) && i.getOrdSalesbillItemVO().getAmountWithTax().compareTo(BigDecimal.ZERO) < 0)));
            if(anyMatch && !skipSpecialMerge.contains(billSearchModel.getBillType()))//跳过红冲单
                return Tuple.of(true, "free", null, null);
            return Tuple.of(true, "false", null, null);
        }

        //5、业务单合并, 检查 开票限制 并且做分组
        Map<MsConfigBean, List<OrdSalesbillDetailVO>> map = combination(extOutCombRuleToBillWithDetailMapList);
        extOutCombRuleToBillWithDetailMapList.clear();
        // Inverted map keyed by detail lists. HashMap finds list keys by content hash, so a list
        // must not change after it is put in.
        Map<List<OrdSalesbillDetailVO>, MsConfigBean> extOutCombRuleToBillWithDetailMap = Maps.newHashMap();
        // Several configs sharing a configId have their lists concatenated into one list, which
        // maps to one of those configs, the last one put. For example, beans A and B with configId
        // 7 and lists [d1] and [d2] give the key [d1, d2] with value A or B, depending on
        // iteration order.
        if (map.size() > 1) {
            Map<Long, List<OrdSalesbillDetailVO>> configIdMap = Maps.newHashMap();
            Set<MsConfigBean> msConfigBeans = map.keySet();
            for (MsConfigBean msConfigBean : msConfigBeans) {
                configIdMap.merge(msConfigBean.getConfigId(), map.get(msConfigBean), (oldvalue, newValue) -> {
                    oldvalue.addAll(newValue);
                    return oldvalue;
                });
            }
            map.forEach((key, value) -> {
                MsConfigBean bean = extOutCombRuleToBillWithDetailMap.put(configIdMap.get(key.getConfigId()), key);
            });

            map.clear();
            configIdMap.clear();
        } else {
            for (Map.Entry<MsConfigBean, List<OrdSalesbillDetailVO>> entry : map.entrySet()) {
                extOutCombRuleToBillWithDetailMap.put(entry.getValue(), entry.getKey());
            }
            map.clear();
        }
        stopWatch.stop();
        ArrayList<OrdSalesbillDetailVO> detailVOList = new ArrayList<>();
        // Flattens every grouped detail for the amount and batch-number checks. The grouping map
        // itself is still passed to salesBillGroup later.
        extOutCombRuleToBillWithDetailMap.keySet().forEach(detailVOList::addAll);

        //7、校验业务单限制条件，满足限制条件请求接口是否按组拆票
        //意义：若分组合并的结果，下游方可能无法按照这样的方式按组拆票.
        StringBuffer checkErrorTips = new StringBuffer();
        stopWatch.start("组合校验金额");
        log.info("组合校验金额start");
        if (CollectionUtils.isEmpty(detailVOList)) {
            return Tuple.of(false, "未查到业务单明细", null, null);
        }
        //校验一个业务单是否超开
        boolean checkAmount = salesbillItemAssociationManager.checkAmount(detailVOList, checkErrorTips);
        stopWatch.stop();
        if (!checkAmount) {
            log.info("@@failResponse {}", checkErrorTips.toString());
            return Tuple.of(false, checkErrorTips.toString(), null, null);
        }
        //批号列表
        List<Long> distinctEffectiveBatchNoList = detailVOList.stream()
                .map(r -> Optional.ofNullable(r.getOrdSalesbillItemVO()).map(OrdSalesbillItemVO::getBatchNo).orElse(null))
                .distinct()
                .filter(r -> r != null && r > 0).collect(Collectors.toList());
        // A present result is the remote failure message, and it stops the issue.
        Optional<String> billItemBatchNoCheckResult = billItemBatchNoCheck(distinctEffectiveBatchNoList);
        if(billItemBatchNoCheckResult.isPresent()) {
            return Tuple.of(false, billItemBatchNoCheckResult.get(), null, null);
        }

        //获取批次号关联明细id
        List<Long> salesbillItemIdList = detailVOList.stream().filter(r -> Objects.nonNull(r.getOrdSalesbillItemVO()) && Objects.nonNull(r.getOrdSalesbillItemVO().getBatchNo()) && r.getOrdSalesbillItemVO().getBatchNo() > 0)
                .map(r -> Optional.ofNullable(r.getOrdSalesbillItemVO())
                        .map(OrdSalesbillItemVO::getSalesbillItemId).orElse(null))
                .distinct().filter(Objects::nonNull).collect(Collectors.toList());
        //设置明细拆票批次字段.
        if (CollectionUtils.isNotEmpty(salesbillItemIdList) && !queryBillSwitchProperties.getRouterServiceIds().contains(userInfo.getGroupId())) {//非引擎入口
            List<List<Long>> partition = Lists.partition(salesbillItemIdList, 1800);
            for (List<Long> itemIds : partition) {
                OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
                updateEntity.setBatchNo(0L);
                updateEntity.setRuleId(0L);
                updateEntity.setUpdateTime(new Date());
                bizOrderItemDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillItemIdIn(itemIds).andBatchNoGreaterThan(0L), userInfo.getGroupId());
            }
        }
        //8、 业务单分组规则合并
        List<SplitGroup> outSplitGroups = Lists.newArrayList();
        try {
            stopWatch.start("业务单方式分组耗时");
            log.info("业务单方式分组start");
            // Fills outSplitGroups in place and returns a non-null response only on failure.
            failResponse = salesbillItemAssociationManager.salesBillGroup(extOutCombRuleToBillWithDetailMap, outSplitGroups, splitRuleRequest, action);
            stopWatch.stop();
            if (failResponse!=null){
                log.info("@@failResponse {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(failResponse));
                return Tuple.of(false, failResponse.getMessage(), null, null);
            }

            // In async mode the groups are not returned to the caller, only success.
            if (Objects.equals(AutoMergeMode.ASYNC.name(), splitRuleRequest.getAutoMergeMode())) return Tuple.of(true, null, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            String message = e.getMessage();
            return Tuple.of(false, message, null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        log.info("业务单组合合并校验性能监控:{}"
                , stopWatch.prettyPrint());

        // Reorders the groups using salesbillIds, the order from the header search, as the
        // reference for each group's bill id.
        SortUtils.sort(outSplitGroups, salesbillIds, SplitGroup::getSalesBillId);
        log.info("拆票排序好的结果：{}, {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToJson(salesbillIds), com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(outSplitGroups));
        return Tuple.of(true, null, outSplitGroups, null);
    }

    /**
     * Builds new lists of new SearchFilter objects carrying the same field name, value and query
     * type. Adding filters to the request's groups, or replacing them later, leaves this copy as
     * it was.
     */
    private static List<List<SearchFilter>> remainOriginalGroups(GetInvoiceSplitRuleRequest splitRuleRequest) {
        List<List<SearchFilter>> groups = splitRuleRequest.getConditions().getGroups();
        ArrayList<List<SearchFilter>> originalGroups = Lists.newArrayList();
        for (List<SearchFilter> group : groups) {
            ArrayList<SearchFilter> filter = Lists.newArrayList();
            for (SearchFilter searchFilter : group) {
                filter.add(new SearchFilter(searchFilter.getFieldName(),searchFilter.getValue(),searchFilter.getFieldQueryType()));
            }
            originalGroups.add(filter);
        }
        return originalGroups;
    }

    /**
     * Returns the first value of the last autoAssociationFlag item in the config, or "false" when
     * there is none. That item's value list must hold at least one element. Every other item only
     * produces a log line.
     */
    private String getfromConfig(MsConfigBean configBean) {
        List<MsConfigItemBean> itemList = configBean.getItemList();
        String associationConditionFlag = "false";
        for (MsConfigItemBean msConfigItemBean : itemList) {
            if (Objects.equals("autoAssociationFlag", msConfigItemBean.getConfigItemName())) {
                associationConditionFlag = msConfigItemBean.getConfigItemValue().get(0);
                log.info("获取多个组合合并规则一次比较configId:{},value:{}", msConfigItemBean.getConfigId(), associationConditionFlag);
            } else {
                log.info("获取组合合并规则没有 自动组合key configId:{},value:{}", msConfigItemBean.getConfigId(), "");
            }
        }
        return associationConditionFlag;
    }

    /**
     * Elasticsearch-only header search with child filters and a fixed size of 10000. The index
     * list is resolved without tenant or search arguments, and the second element of the returned
     * tuple holds the VOs.
     */
    @ReceiptAdapter
    @Deprecated
    public List<OrdSalesbillVO> getOrdSalesbillVOS(SearchModel billSearch, List<String> mainField) {
        SearchSourceBuilder sourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(billSearch, mainField, false);
        sourceBuilder.size(10000);
        List<String> indexList = baseElasticExtService.getBillIndexList(null, null, null);
        return baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList, OrdSalesbillVO.class)._2();
    }

    /**
     * Answers header searches one of three ways: from the database when every child group filters
     * on salesbillId with an operator other than not_in, with a main-only Elasticsearch query when
     * child filters are only status or id filters, and with a parent-child query otherwise.
     */
    @ReceiptAdapter(adapterName = "getOrdSalesbillVOSNew")
    public ResPageList<OrdSalesbillVO> getOrdSalesbillVOSNew(SearchModel billSearch, List<String> mainField){
        SearchSourceBuilder sourceBuilder;
        if (billSearch.getChildGroups().stream().noneMatch(r -> r.stream().anyMatch(t -> !"status".equals(t.getFieldName()) && !"salesbillId".equals(t.getFieldName()) && !"salesbillItemId".equals(t.getFieldName())))) {
            // Every child group, not just one, must have a salesbillId filter whose operator is
            // not not_in. A single group filtering only on status falls through to Elasticsearch.
            if (billSearch.getChildGroups().stream().allMatch(r -> r.stream().anyMatch(t ->"salesbillId".equals(t.getFieldName())&& (!Operator.not_in.equals(t.getFieldQueryType()))))){
                // Collects the ids from every salesbillId filter value, dropping blanks. The
                // operator is not re-checked here, and each value must parse as a long.
                List<Long> salesbillIds = billSearch.getChildGroups().stream().flatMap(r -> r.stream().filter(t -> "salesbillId".equals(t.getFieldName())).map(SearchFilter::getValue).flatMap(Collection::stream)).map(String::valueOf).filter(StringUtils::isNotBlank).map(Long::parseLong).collect(Collectors.toList());
                log.info("excute db逻辑。。。。。");
                // An empty id list falls through to the Elasticsearch query instead of returning
                // nothing.
                if (CollectionUtils.isNotEmpty(salesbillIds)){
                    // The sort is the model's single sort field when its sort list is empty,
                    // otherwise the list. The tenant id is passed only when a user exists with a
                    // positive group id.
                    List<OrdSalesbillEntity> entityList = bizOrderDataService.selectByConditionWithSort(criteria -> criteria.andSalesbillIdIn(salesbillIds),CollectionUtils.isEmpty(billSearch.getSort().getSearchSort())?SqlCustomConditionUtil.joinOrderByClause(Lists.newArrayList(billSearch.getSort())):SqlCustomConditionUtil.joinOrderByClause(billSearch.getSort().getSearchSort()),Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r-> r>0L).orElse(null));
                    // On this shortcut the total is the number of rows returned, not a search hit
                    // count.
                    return new ResPageList(entityList.size(),entityList.stream().map(r -> billMapper.convertBillEntity2BillVO(r)).collect(Collectors.toList()));
                }
            }

            sourceBuilder = EsPageQueryUtils.getPageQueryEs7(billSearch,mainField);
        } else {
            sourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(billSearch, mainField, false);
        }
        // Unlike the DB shortcut, this needs a non-null current user, because its group id picks
        // the indexes.
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()),billSearch);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList);
        long totalHits = searchResponse.getHits().getTotalHits().value;
        List<OrdSalesbillVO> res = Stream.of(searchResponse.getHits().getHits()).filter(Objects::nonNull).map(r -> com.calnelor.xplatframework.utils.JsonUtils.writeFastJsonToObject(r.getSourceAsString(), OrdSalesbillVO.class)).collect(Collectors.toList());
        return new ResPageList(totalHits,res);
    }


    /**
     * Fetches one page of details from Elasticsearch. The size is pageSize unless customPageSize
     * is given, search-after uses itemId when present, and special additions are loaded unless
     * loadSpecialAdditions is false, with null counting as true.
     */
    @ReceiptAdapter
    public List<OrdSalesbillDetailVO> getEsSearchResponse(SearchModel billSearch, List<String> fields, Long itemId, Integer customPageSize, Boolean loadSpecialAdditions) {
        //sort 不为空才会添加searchAfter, 不然search after会失效
        SearchSourceBuilder sourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(billSearch, fields, false);
        sourceBuilder.size(pageSize);
        if (customPageSize != null) sourceBuilder.size(customPageSize);
        if (Objects.nonNull(itemId)) sourceBuilder.searchAfter(new Object[]{itemId});
        log.info("getEsSearchResponse.sourceBuilder: {}", sourceBuilder.toString());

        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()),billSearch);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList);

        // A page with no hits returns an empty list, which is what ends the paging loops.
        SearchHits hits = searchResponse.getHits();
        if (Objects.isNull(hits) || hits.getHits().length == 0) {
            return Lists.newArrayList();
        }
        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = convertJsonData(hits.getHits());
        if (!CollectionUtils.isEmpty(ordSalesbillDetailVOList)) {
            if(Optional.ofNullable(loadSpecialAdditions).orElse(true))  {
                // toMap throws IllegalStateException if one page holds the same item id twice.
                // Each VO in the map is the same object as in the returned list, so setting
                // additions here changes the result.
                Map<Long, OrdSalesbillDetailVO> collect = ordSalesbillDetailVOList.stream().collect(Collectors.toMap(d -> d.getOrdSalesbillItemVO().getSalesbillItemId(), v -> v));

                Map<Long, List<Map<String, String>>> businessContentMap = billDetailQueryService.getBusinessContentMap(new ArrayList<>(collect.keySet()));
                if(!org.springframework.util.CollectionUtils.isEmpty(businessContentMap)) {
                    collect.entrySet().forEach(m -> {
                        OrdSalesbillItemVO ordSalesbillItemVO = m.getValue().getOrdSalesbillItemVO();
                        ordSalesbillItemVO.setSpecialAdditions(businessContentMap.get(ordSalesbillItemVO.getSalesbillItemId()));
                    });
                }
            }
        }
        // Safe to index the last hit because empty results returned earlier. The logged sort
        // values are the next cursor.
        SearchHit[] hits1 = hits.getHits();
        log.info("getEsSearchResponse.sortValues: {}", JsonUtils.writeObjectToFastJson(hits1[hits1.length - 1].getSortValues()));
        return ordSalesbillDetailVOList;
    }

    /**
     * SQL counterpart of getEsSearchResponse. Paging comes entirely from itemExample's limit and
     * offset, which the caller advances, and each result carries only an item VO with its special
     * additions.
     */
    @ReceiptAdapter(adapterName = "getDetailFromSql")
    public List<OrdSalesbillDetailVO> getDetailFromSql(SearchModel billSearch, List<String> fields, Long itemId, OrdSalesbillItemExample itemExample) {
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByExample(itemExample);
        List<OrdSalesbillDetailVO> itemVos = billQueryMapper.convert(itemList).stream().map(r -> {
            OrdSalesbillDetailVO detailVo = new OrdSalesbillDetailVO();
            detailVo.setOrdSalesbillItemVO(r);
            return detailVo;
        }).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(itemVos)) {
            // Keyed by item id so the batch lookup result can be attached to each VO, and a
            // duplicate id in one page would make toMap throw.
            Map<Long, OrdSalesbillDetailVO> collect = itemVos.stream().collect(Collectors.toMap(d -> d.getOrdSalesbillItemVO().getSalesbillItemId(), v -> v));
            Map<Long, List<Map<String, String>>> businessContentMap = billDetailQueryService.getBusinessContentMap(new ArrayList<>(collect.keySet()));
            if(!org.springframework.util.CollectionUtils.isEmpty(businessContentMap)) {
                collect.entrySet().forEach(m -> {
                    OrdSalesbillItemVO ordSalesbillItemVO = m.getValue().getOrdSalesbillItemVO();
                    Long salesbillItemId = ordSalesbillItemVO.getSalesbillItemId();
                    ordSalesbillItemVO.setSpecialAdditions(businessContentMap.get(ordSalesbillItemVO.getSalesbillItemId()));
                });
            }
        }
        return itemVos;
    }



    /**
     * One detail per hit, in hit order. A null hit still adds a detail with no item VO, and other
     * hits copy the Elasticsearch document into an item VO by matching property names.
     */
    public List<OrdSalesbillDetailVO> convertJsonData(SearchHit[] hits) {
        List<OrdSalesbillDetailVO> results = new ArrayList<>();
        //转行
        OrdSalesbillDetailVO detailVO;
        for (SearchHit hit : hits) {
            detailVO = new OrdSalesbillDetailVO();
            if (hit != null) {
                BillItemDocument itemDocument = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), BillItemDocument.class);
                OrdSalesbillItemVO billItemVO = new OrdSalesbillItemVO();
                BeanUtils.copyProperties(itemDocument, billItemVO);
                detailVO.setOrdSalesbillItemVO(billItemVO);
            }
            results.add(detailVO);
        }
        return results;
    }

    /**
     * Groups details by bill and sums each bill's item amounts minus outer and inner discounts and
     * prepayments. It then compares the sum with the bill's allowed issue amount, for NORMAL bills
     * only, and returns false with a message on the first bill that fails.
     */
    @ReceiptAdapter
    public boolean checkAmount(List<OrdSalesbillDetailVO> list, StringBuffer checkErrorTips) {
        // 待开票金额校验
        Map<Long, List<OrdSalesbillDetailVO>> collect = list.stream().collect(Collectors.groupingBy(detail -> detail.getOrdSalesbillVO().getSalesbillId()));
        Map<Long, BigDecimal> amountMap = Maps.newHashMap();
        for (Map.Entry<Long, List<OrdSalesbillDetailVO>> entry : collect.entrySet()) {
            List<OrdSalesbillDetailVO> value = entry.getValue();
            BigDecimal totalItemUnAmount = BigDecimal.ZERO;
			BigDecimal totalDiscountAmount = BigDecimal.ZERO;
            // The first detail's header price method decides whether the bill's details are summed
            // without tax or with tax.
            boolean boo = value.get(0).getOrdSalesbillVO().getPriceMethod().equals(String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()));
            for (OrdSalesbillDetailVO ordSalesbillDetailVO : value) {
                OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                if (boo) {
                    totalItemUnAmount = totalItemUnAmount.add(ordSalesbillItemVO.getAmountWithoutTax());
                    totalDiscountAmount = totalDiscountAmount.add(ordSalesbillItemVO.getOutterDiscountWithoutTax()).add(ordSalesbillItemVO.getInnerDiscountWithoutTax())
							.add(ordSalesbillItemVO.getOutterPrepayAmountWithoutTax()).add(ordSalesbillItemVO.getInnerPrepayAmountWithoutTax());
                } else {
                    totalItemUnAmount = totalItemUnAmount.add(ordSalesbillItemVO.getAmountWithTax());
                    totalDiscountAmount = totalDiscountAmount.add(ordSalesbillItemVO.getOutterDiscountWithTax()).add(ordSalesbillItemVO.getInnerDiscountWithTax())
                            .add(ordSalesbillItemVO.getOutterPrepayAmountWithTax()).add(ordSalesbillItemVO.getInnerPrepayAmountWithTax());
                }
            }
            totalItemUnAmount = totalItemUnAmount.subtract(totalDiscountAmount);
            amountMap.put(entry.getKey(), totalItemUnAmount);
        }
        List<Long> getSalesbillIdList = list.stream().map(item -> item.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(i -> i.andSalesbillIdIn(getSalesbillIdList).andStatusEqualTo(SalesBillStatus.NORMAL.value()), Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r-> r>0L).orElse(null));
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            // The allowed amount is computed with the header entity's own price method, compared
            // as a number here rather than as a string.
            BigDecimal billUnMakeAmountWithoutTax = BillBigDecimalUtil.queryHeadAllowIssueAmount(ordSalesbillEntity,
                    ordSalesbillEntity.getPriceMethod().equals(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) ? PriceMethodTypeEnum.WITHOUT_PRICE : PriceMethodTypeEnum.WITH_PRICE);
            BigDecimal itemTotalUnMakeAmountWithoutTax = amountMap.get(ordSalesbillEntity.getSalesbillId());
            // Happens when a NORMAL bill from the query has no summed entry. The check stops with
            // a no-amount message.
            if (Objects.isNull(itemTotalUnMakeAmountWithoutTax)) {
                checkErrorTips.append("==业务单号:【" + ordSalesbillEntity.getSalesbillNo() + "】业务单Id:【" + ordSalesbillEntity.getSalesbillId() + "】无明细不含税金额==");
                return false;
            }
            // Both sides are rounded to 2 places, half up, before comparing. For example, 100.005
            // becomes 100.01.
            billUnMakeAmountWithoutTax = billUnMakeAmountWithoutTax.setScale(2, RoundingMode.HALF_UP);
            itemTotalUnMakeAmountWithoutTax = itemTotalUnMakeAmountWithoutTax.setScale(2, RoundingMode.HALF_UP);
            log.info("checkUnMakeAmountWithoutTax 业务单号: {} 业务单Id: {} 未开票不含税金额: {} 本次选中明细累计不含税金额: {}", ordSalesbillEntity.getSalesbillNo(), ordSalesbillEntity.getSalesbillId(), billUnMakeAmountWithoutTax, itemTotalUnMakeAmountWithoutTax);
            // A positive allowed amount fails when it is below the absolute sum, so allowed 100.00
            // with selected 120.00 fails. An allowed amount of zero is not checked.
            if (billUnMakeAmountWithoutTax.compareTo(BigDecimal.ZERO) == 1) {
                // 正开票校验
                if (billUnMakeAmountWithoutTax.compareTo(itemTotalUnMakeAmountWithoutTax.abs()) == -1) {
                    checkErrorTips.append("==业务单号:【" + ordSalesbillEntity.getSalesbillNo() + "】业务单Id:【" + ordSalesbillEntity.getSalesbillId() + "】未开票不含税金额【" + billUnMakeAmountWithoutTax + "】本次选中明细累计不含税金额【" + itemTotalUnMakeAmountWithoutTax + "】不满足开票要求==");
                    return false;
                }
            } else if (billUnMakeAmountWithoutTax.compareTo(BigDecimal.ZERO) == -1) {
                // 负开票
                if (billUnMakeAmountWithoutTax.compareTo(itemTotalUnMakeAmountWithoutTax.abs().negate()) == 1) {
                    checkErrorTips.append("==业务单号:【" + ordSalesbillEntity.getSalesbillNo() + "】业务单Id:【" + ordSalesbillEntity.getSalesbillId() + "】未开票不含税金额【" + billUnMakeAmountWithoutTax + "】本次预制发票累计不含税金额【" + itemTotalUnMakeAmountWithoutTax + "】不满足开票要求==");
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 多种组合分组合并规则在一次发票预制的统一合并处理：按配置将各批次的明细汇总到一起
     */
    private Map<MsConfigBean, List<OrdSalesbillDetailVO>> combination(List<Map<MsConfigBean, List<OrdSalesbillDetailVO>>> extOutOrdSalesbillDetailVO2CombRuleMapList) {
        Map<MsConfigBean, List<OrdSalesbillDetailVO>> map = Maps.newHashMap();
        for (Map<MsConfigBean, List<OrdSalesbillDetailVO>> msConfigBeanListMap : extOutOrdSalesbillDetailVO2CombRuleMapList) {
            for (Map.Entry<MsConfigBean, List<OrdSalesbillDetailVO>> entry : msConfigBeanListMap.entrySet()) {
                if (map.containsKey(entry.getKey())) {
                    map.get(entry.getKey()).addAll(entry.getValue());
                } else {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            msConfigBeanListMap.clear();
        }
        return map;
    }

    /**
     * Polls the futures in a loop with no sleep and no timeout. It returns false as soon as any
     * finished task yields a non-empty failure list or throws. It returns true once every task has
     * finished with an empty list, and an empty futures list returns true on the first pass.
     */
    private boolean checkSuccess(List<Future> futures) {
        boolean fail = false; //不做超时处理
        do {
            int successCount = 0;
            for (Future f : futures) {
                if (f.isDone()) {
                    try {
                        // Counted before get, so a finished task that fails is never counted
                        // toward success. The method returns before the count matters.
                        successCount++;
                        Object result = f.get();
                        log.info("校验futrue结果:{}", JsonUtils.writeObjectToFastJson(result));
                        List<MakeOutInvoiceResponse> res = (List<MakeOutInvoiceResponse>) result;
                        if (res.isEmpty()) {//校验成功
                            continue;
                        } else {//失败
                            log.info("校验futrue失败:{}", JsonUtils.writeObjectToFastJson(result));
                            return false;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        log.error("校验futrue失败", e);
                        return false;
                    }
                }
            }
            if (successCount == futures.size()) {
                return true;
            }
        } while (!fail);
        return false;
    }

    /*
     *  多种组合分组合并规则在一次发票预制的统一分组处理
     */
    @ReceiptAdapter(adapterName = "salesBillGroup")
    public MakeOutInvoiceResponse salesBillGroup(Map<List<OrdSalesbillDetailVO>, MsConfigBean> extOutOrdSalesbillDetailVO2CombRuleMap, List<SplitGroup> outSplitGroupList, GetInvoiceSplitRuleRequest splitRuleRequest,String action) {
        UserInfo userInfo = userInfoHolder.get();
        if (xufujiMergeIds.contains(userInfo.getGroupId())) {
            return xufujiMergeProcessor.process(extOutOrdSalesbillDetailVO2CombRuleMap, outSplitGroupList, splitRuleRequest, action);
        }
        return billSplitFacade.handleSplitCombineAndMerge(extOutOrdSalesbillDetailVO2CombRuleMap, outSplitGroupList, splitRuleRequest);
    }


    /**
     * Groups details by the values of the configured header and item properties plus invoiceType.
     * Each group is keyed by a string built from the seller/purchaser key and the raw field values
     * of the group's first detail.
     */
    public Map<String, List<OrdSalesbillDetailVO>> getGroup(List<CombinationFieldBean> combinationFieldBeanList, List<OrdSalesbillDetailVO> ordSalesbillDetailVOS) {
        Map<Integer, List<CombinationFieldBean>> collect = combinationFieldBeanList.stream().collect(Collectors.groupingBy(CombinationFieldBean::getFieldGroupIndex));
        List<String> mainFieldList = collect.getOrDefault(0, Lists.newArrayList()).stream().map(CombinationFieldBean::getField).collect(Collectors.toList());
        List<String> itemFieldList = collect.getOrDefault(1, Lists.newArrayList()).stream().map(CombinationFieldBean::getField).collect(Collectors.toList());

        List<IGroupVOEnumParent> groupingPropertiesItem = Lists.newArrayList();
        for (CombinationFieldBean mergedFieldBean : combinationFieldBeanList) {
            Integer fieldGroupIndex = mergedFieldBean.getFieldGroupIndex();
            String receivedField = mergedFieldBean.getField();
            // Fields with null or one-character names are not used as grouping properties,
            // although they are still appended to the string key. valueOf throws
            // IllegalArgumentException for a name its enum does not define.
            if (Objects.nonNull(receivedField)
                    && receivedField.length() > 1
                    && !Objects.isNull(fieldGroupIndex)
                    && 1 == fieldGroupIndex) {
                groupingPropertiesItem.add(SalesBillItemGroupProperty.valueOf(receivedField));
            }
            if (Objects.nonNull(receivedField)
                    && receivedField.length() > 1
                    && !Objects.isNull(fieldGroupIndex)
                    && 0 == fieldGroupIndex) {
                groupingPropertiesItem.add(SalesBillGroupProperty.valueOf(receivedField));
            }
        }
        // invoiceType is always a grouping property, so details with different invoice types never
        // share a group.
        SalesBillItemGroupProperty invoiceType = SalesBillItemGroupProperty.valueOf("invoiceType");
        groupingPropertiesItem.add(invoiceType);
        Map<List<SalesBillItemVOGroupPropertyValue>, List<OrdSalesbillDetailVO>> pendingMergeList = ordSalesbillDetailVOS.stream().collect(Collectors.groupingBy(p -> createJoinGroupingKey(groupingPropertiesItem, p)));

        Map<String, List<OrdSalesbillDetailVO>> groupKeyMap = Maps.newHashMap();
        for (Map.Entry<List<SalesBillItemVOGroupPropertyValue>, List<OrdSalesbillDetailVO>> entry : pendingMergeList.entrySet()) {
            StringBuilder builder = new StringBuilder();
            OrdSalesbillDetailVO detailVo = entry.getValue().get(0);
            OrdSalesbillVO ordSalesbillVO = detailVo.getOrdSalesbillVO();
            OrdSalesbillItemVO ordSalesbillItemVO = detailVo.getOrdSalesbillItemVO();
            // Only the group's first detail has its empty item invoice type filled from the header
            // before the key is built.
            if (CommonTools.isEmpty(ordSalesbillItemVO.getInvoiceType())) {
                ordSalesbillItemVO.setInvoiceType(ordSalesbillVO.getInvoiceType());
            }
            // 销售方购买方匹配信息build
            builder.append(SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(detailVo));
            // 获取分组字段value
            for (String mainFiled : mainFieldList) {
                builder.append(ReflectUtil.getValueFromCache(ordSalesbillVO, mainFiled));
            }
            for (String itemField : itemFieldList) {
                builder.append(ReflectUtil.getValueFromCache(ordSalesbillItemVO, itemField));
            }
            groupKeyMap.put(builder.toString(), entry.getValue());
            log.info("@getGroup key:{}, size:{}", builder.toString(), entry.getValue().size());
        }
        return groupKeyMap;
    }

    /**
     * Looks up the bill's invoice split rule from the cached config metadata, using the split
     * parser.
     */
    public BaseRuleBean getBaseRuleBean(OrdSalesbillVO ordSalesbillVO4SplitRule) {
        BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO4SplitRule, invoiceSplitParser);
        return baseRuleBean;
    }

    /**
     * 二次合并：按二次合并条件对第一次合并后的明细再分组合并，并维护与原明细的关联关系。
     * PG类型明细不参与二次合并。
     *
     * @param ordAutoSalesbillEntity 新建的合并单
     * @param itemList               待合并的明细
     * @param outRelationList        二次合并后，保持关联关系。
     * @param ordSalesbillVO         合并前的某个业务单
     */
    public Either<String, List<OrdSalesbillItemEntity>> secondMergeRule(OrdAutoSalesbillEntity ordAutoSalesbillEntity, BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillItemEntity> itemList, List<OrdAutoSalesbillItemRalationEntity> outRelationList, OrdSalesbillVO ordSalesbillVO, Long batchNo, Long ruleId) {
        UserInfo userInfo = userInfoHolder.get();
        log.info("二次合并规则：{}", JsonUtils.writeObjectToFastJson(billMergerRuleDTO));
        // An empty item list gives a left message, and the caller keeps its first-merge result.
        if (CommonTools.isEmpty(itemList)) {
            return Either.left("未获取到需要二次合并的明细数据.");
        }
        List<OrdSalesbillItemEntity> outItemList = Lists.newArrayList(itemList);
        //取出PG类型单据，不参加二次合并逻辑
        List<OrdSalesbillItemEntity> pgOutItemList = outItemList.stream().filter(r -> BillItemSpecialTypeEnum.PG.value().equals(r.getSpecialItemType())).collect(Collectors.toList());
        outItemList.removeAll(pgOutItemList);
        // A zero total issue amount without tax leaves the first merge as it is.
        BigDecimal totalTaxAmount = outItemList.stream().map(BillBigDecimalUtil::queryIssueAmountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        log.info("totalIssueAmt {}", totalTaxAmount);
        if (BigDecimal.ZERO.compareTo(totalTaxAmount) == 0) {
            log.info("二次合并合并金额为0,以第一次合并结果为准.");
            return Either.left("金额为0,以第一次合并结果为准.");
        }
        Integer priceMethod = Integer.valueOf(ordSalesbillVO.getPriceMethod());
        // Items with a net amount of zero or less go to the negative side. For example, a net
        // amount of 0 counts as negative.
        Map<Boolean, List<OrdSalesbillItemEntity>> posiNegaMap = outItemList.stream().collect(Collectors.groupingBy(r -> BigDecimal.ZERO.compareTo(FunctionUtil.getNetAmount(r, priceMethod)) >= 0));
        List<OrdSalesbillItemEntity> nagertiveList = posiNegaMap.getOrDefault(true, Lists.newArrayList());
        List<OrdSalesbillItemEntity> positiveList = posiNegaMap.getOrDefault(false, Lists.newArrayList());
        //正负单据不满足合并条件，直接分组
        if (billMergerRuleDTO.getSecondMergeFlag() && SecondMergeRuleEnum.SECOND_MERGE_RESULT_SEPERAOR == billMergerRuleDTO.getSecondNagertiveRule()) {
            // Relation rows indexed by the merged item they currently point to, so re-pointing
            // them to a new merged item keeps the link to the original details.
            Map<Long, Set<OrdAutoSalesbillItemRalationEntity>> firstRelationGroupMap = outRelationList.stream().collect(Collectors.groupingBy(OrdAutoSalesbillItemRalationEntity::getAutoSalesBillItemId, Collectors.toSet()));
            Map<Integer, List<CombinationFieldBean>> fieldMap = billMergerRuleDTO.getSecondMergeCondition().stream().collect(Collectors.groupingBy(CombinationFieldBean::getFieldGroupIndex));
            List<CombinationFieldBean> combinationFieldList = fieldMap.get(1);
            if (CommonTools.isEmpty(combinationFieldList)) {
                return Either.left("二次合并分组条件为空,无法进行二次合并");
            }
            log.info("分组条件:{}", JsonUtils.writeObjectToFastJson(combinationFieldList));
            Map<String, List<OrdSalesbillItemEntity>> itemGroup = outItemList.stream().collect(Collectors.groupingBy(item -> {
                StringBuilder builder = new StringBuilder();
                for (CombinationFieldBean combinationFieldBean : combinationFieldList) {
                    builder.append(ReflectUtil.getValueFromCache(item, combinationFieldBean.getField()));
                }
                if (BigDecimal.ZERO.compareTo(FunctionUtil.getNetAmount(item, priceMethod)) >= 0) {
                    builder.append("nagertive");
                } else {
                    builder.append("positive");
                }
                String groupKey = builder.toString();
                return groupKey;
            }));
            log.info("合并结算单号:{},@二次合并分组key:{}", ordAutoSalesbillEntity.getSalesbillNo(), JsonUtils.writeObjectToFastJson(itemGroup.keySet()));
            outItemList.clear();
            outItemList.addAll(pgOutItemList);

            for (Map.Entry<String, List<OrdSalesbillItemEntity>> entry : itemGroup.entrySet()) {
                List<OrdSalesbillItemEntity> salesbillItemList = entry.getValue();
                List<OrdSalesbillItemVO> ordSalesbillItemVOS = salesBillItemMapping.mapToVos(salesbillItemList);
                MergeRuleEnum secondMergeRule = billMergerRuleDTO.getSecondMergeRule();
                // Only merge rules with values 1 to 4 are used. Anything else, including null,
                // falls back to no quantity and no price.
                if (null == secondMergeRule || secondMergeRule.getvalue() > 4 || secondMergeRule.getvalue() < 1) {
                    log.info("billMergerRuleDTO.getMergeRule不合法，设置为无单价无价格");
                    secondMergeRule = MergeRuleEnum.no_quantity_no_Price;
                }
                long autoItemId = idGenerator.nextId();
                //amount 操作计算金额
                OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
                // The first item of the group supplies all non-amount fields.
                // billMergeRuleCalculate then overwrites the amount, price and quantity fields.
                BeanUtils.copyProperties(salesbillItemList.get(0), ordSalesbillItemEntity);
                ordSalesbillItemEntity = billMergeRuleCalculate(ordSalesbillItemVOS, priceMethod, ordSalesbillItemEntity, secondMergeRule);
                ordSalesbillItemEntity.setSalesbillItemId(autoItemId);
                ordSalesbillItemEntity.setBatchNo(batchNo);
                ordSalesbillItemEntity.setSalesbillId(ordAutoSalesbillEntity.getSalesbillId());
                ordSalesbillItemEntity.setSalesbillNo(ordAutoSalesbillEntity.getSalesbillNo());
                ordSalesbillItemEntity.setRuleId(ruleId);
                ordSalesbillItemEntity.setInvoiceType(ordAutoSalesbillEntity.getInvoiceType());
                ordSalesbillItemEntity.setRemark(getSplicedRemark(ordSalesbillItemVOS, OrdSalesbillItemVO::getRemark));
                outItemList.add(ordSalesbillItemEntity);
                //数据关联
                for (OrdSalesbillItemEntity salesbillItemEntity : salesbillItemList) {
                    // Existing relations are moved to the new item id. Items that had no relation
                    // get a new relation row pointing at it.
                    Set<OrdAutoSalesbillItemRalationEntity> autoRelations = firstRelationGroupMap.get(salesbillItemEntity.getSalesbillItemId());
                    if (CollectionUtils.isNotEmpty(autoRelations)) {
                        autoRelations.forEach(r -> r.setAutoSalesBillItemId(autoItemId));
                    } else {
                        OrdAutoSalesbillItemRalationEntity autoRelation = autoBillConverter.convert(salesbillItemEntity, batchNo, autoItemId);
                        autoRelation.setId(idGenerator.nextId());
                        autoRelation.setSalesBillNo(ordAutoSalesbillEntity.getSalesbillNo());
                        outRelationList.add(autoRelation);
                    }
                }
            }
            return Either.right(outItemList);
        }

        // 同正同负处理.
        if (nagertiveList.size() == outItemList.size() || positiveList.size() == outItemList.size()) {
            log.info("@同正同负校验结果,明细符号相同:{}", ordAutoSalesbillEntity.getSalesbillId());
            return Either.left("明细全部符号为同正或同负，不使用二次合并");
        } else
            // 正负单是否需要合并的处理.
            if (billMergerRuleDTO.getSecondMergeFlag() && (billMergerRuleDTO.getNagertiveRule() == NagertiveRuleEnum.positive_negative_merge || billMergerRuleDTO.getNagertiveRule() == NagertiveRuleEnum.positive_negative_merge_outer)) {
                List<CombinationFieldBean> secondMergeCondition = billMergerRuleDTO.getSecondMergeCondition();
                log.debug("二次合并规则：{}", JsonUtils.writeObjectToFastJson(secondMergeCondition));
                if (CommonTools.isEmpty(secondMergeCondition)) {
                    return Either.left("未获取到二次合并所需的合并规则.");
                }
                Map<Long, Set<OrdAutoSalesbillItemRalationEntity>> firstRelationGroupMap = outRelationList.stream().collect(Collectors.groupingBy(OrdAutoSalesbillItemRalationEntity::getAutoSalesBillItemId, Collectors.toSet()));
                Map<Integer, List<CombinationFieldBean>> fieldMap = secondMergeCondition.stream().collect(Collectors.groupingBy(CombinationFieldBean::getFieldGroupIndex));
                List<CombinationFieldBean> combinationFieldList = fieldMap.get(1);
                if (CommonTools.isEmpty(combinationFieldList)) {
                    return Either.left("二次合并分组条件为空,无法进行二次合并");
                }
                log.info("分组条件:{}", JsonUtils.writeObjectToFastJson(combinationFieldList));
                //分组,正，负，正与负
                Map<String, List<OrdSalesbillItemEntity>> itemGroup = outItemList.stream().collect(Collectors.groupingBy(item -> {
                    StringBuilder builder = new StringBuilder();
                    for (CombinationFieldBean combinationFieldBean : combinationFieldList) {
                        builder.append(ReflectUtil.getValueFromCache(item, combinationFieldBean.getField()));
                    }
                    String groupKey = builder.toString();
                    return groupKey;
                }));
                log.info("@二次合并分组key:{}", JsonUtils.writeObjectToFastJson(itemGroup.keySet()));

                List<Long> mergeZeroChangeRelationList = Lists.newArrayList();
                for (Map.Entry<String, List<OrdSalesbillItemEntity>> entry : itemGroup.entrySet()) {
                    //先排序，然后遍历数据
                    List<OrdSalesbillItemEntity> value = entry.getValue();
                    List<OrdSalesbillItemEntity> nagertiveItemList = value.stream().filter(item -> BigDecimal.ZERO.compareTo(FunctionUtil.getNetAmount(item, priceMethod)) >= 0).collect(Collectors.toList());
                    List<OrdSalesbillItemEntity> positiveItemList = value.stream().filter(item -> BigDecimal.ZERO.compareTo(FunctionUtil.getNetAmount(item, priceMethod)) < 0).collect(Collectors.toList());
                    log.info("负数明细条数：{}，正数明细条数:{}", nagertiveItemList.size(), positiveItemList.size());
                    // A group lacking either positives or negatives is left as it is.
                    if (!CollectionUtils.isNotEmpty(positiveItemList) || !CollectionUtils.isNotEmpty(nagertiveItemList)) {
                        continue;
                    }
                    //分组后正数不含税金额小于负数不含税金额,按照配置逻辑走
                    BigDecimal positiveTaxAmount = positiveItemList.stream().map(i -> FunctionUtil.getNetAmount(i, priceMethod)).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal nagertiveTaxAmount = nagertiveItemList.stream().map(i -> FunctionUtil.getNetAmount(i, priceMethod)).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // When the negatives outweigh the positives under the no-negative rule, the
                    // group is left unmerged, or an exception is thrown for tenants in the throw
                    // list. For example, +80 against -100 triggers this. The tenant is the
                    // purchaser for "AP" bills and the seller otherwise.
                    if (positiveTaxAmount.abs().compareTo(nagertiveTaxAmount.abs()) < 0 && SecondMergeRuleEnum.SECOND_MERGE_RESULT_NO_NEGATIVE == billMergerRuleDTO.getSecondNagertiveRule()) {
                        Long groupId = ordSalesbillVO.getBusinessBillType().equals("AP") ? ordSalesbillVO.getPurchaserGroupId() : ordSalesbillVO.getSellerGroupId();
                        if (Objects.nonNull(groupId) && secondMergeThrowTenantId.contains(groupId)) {
                            throw new RuntimeException("二次自动合并规则不允许合并结果为负或总金额为0，合并失败.");
                        }
                        log.info("二次自动合并规则不允许合并结果为负或总金额为0，合并失败.");
                        continue;
                    } else if (positiveTaxAmount.abs().compareTo(nagertiveTaxAmount.abs()) == 0) {
                        //移除outItemList
                        outItemList.removeAll(value);
                        mergeZeroChangeRelationList.addAll(value.stream().map(r -> r.getSalesbillItemId()).distinct().collect(Collectors.toList()));
                    } else {
                        //正按照升序排序，负数按照降序排序
                        Collections.sort(positiveItemList, new Comparator<OrdSalesbillItemEntity>() {
                            @Override
                            public int compare(OrdSalesbillItemEntity o1, OrdSalesbillItemEntity o2) {
                                return FunctionUtil.getNetAmount(o1, priceMethod).compareTo(FunctionUtil.getNetAmount(o2, priceMethod));
                            }
                        });
                        Collections.sort(nagertiveItemList, new Comparator<OrdSalesbillItemEntity>() {
                            @Override
                            public int compare(OrdSalesbillItemEntity o1, OrdSalesbillItemEntity o2) {
                                return FunctionUtil.getNetAmount(o2, priceMethod).compareTo(FunctionUtil.getNetAmount(o1, priceMethod));
                            }
                        });
                        // 按照详细计算规则合并  继续执行
                        sumNagertiveToPositAmount(nagertiveItemList, positiveItemList, billMergerRuleDTO, firstRelationGroupMap, outItemList, priceMethod);
                        // update the price and quantity and so on .
                        for (OrdSalesbillItemEntity salesbillItemEntity : positiveItemList) {
                            OrdSalesbillItemVO salesbillItemVO = new OrdSalesbillItemVO();
                            BeanUtils.copyProperties(salesbillItemEntity, salesbillItemVO);
                            billMergeRuleCalculate(Arrays.asList(salesbillItemVO), ordAutoSalesbillEntity.getPriceMethod(), salesbillItemEntity, billMergerRuleDTO.getSecondMergeRule());
                        }
                    }
                }
                // Relations of cancelled groups are re-pointed to the first item left in the
                // output, taking its id and bill number.
                OrdSalesbillItemEntity existItem = outItemList.get(0);
                Long existSalesbillItemId = existItem.getSalesbillItemId();
                String existSalesbillNo = existItem.getSalesbillNo();
                // 遍历正负相等的数据
                mergeZeroChangeRelationList.forEach(r -> {
                    Optional.ofNullable(firstRelationGroupMap.get(r)).filter(CollectionUtils::isNotEmpty).ifPresent(relationList -> {
                        relationList.forEach(it -> {
                            it.setAutoSalesBillItemId(existSalesbillItemId);
                            it.setSalesBillNo(existSalesbillNo);
                        });
                    });
                });

            }

        outItemList.addAll(pgOutItemList);
        return Either.right(outItemList);
    }

    /**
     * Absorbs each negative, smallest magnitude first, into the positives in ascending order. The
     * negative's amounts are a running total, and each positive still in the output adds its
     * amounts to it. A positive that leaves the total negative and is not the last one is
     * consumed, and its relations are carried forward. Otherwise the positive takes the totals.
     * This method's only return is the ok response.
     */
    private Response sumNagertiveToPositAmount(List<OrdSalesbillItemEntity> nagertiveItemList, List<OrdSalesbillItemEntity> positiveItemList, BillMergerRuleDTO billMergerRuleDTO, Map<Long, Set<OrdAutoSalesbillItemRalationEntity>> collect, List<OrdSalesbillItemEntity> list, Integer priceMethod) {
        for (OrdSalesbillItemEntity nagertiveItem : nagertiveItemList) {
            BigDecimal nagerAmountWithTax = nagertiveItem.getAmountWithTax();
            BigDecimal nagerAmountWithoutTax = nagertiveItem.getAmountWithoutTax();
            BigDecimal nagerTaxAmount = nagertiveItem.getTaxAmount();
            BigDecimal nagerQuantity = nagertiveItem.getQuantity();
            Set<OrdAutoSalesbillItemRalationEntity> itemRalationEntities = collect.getOrDefault(nagertiveItem.getSalesbillItemId(), Sets.newHashSet());
            List<OrdSalesbillItemEntity> checkSharePositiveList = positiveItemList.stream().filter(positItem -> FunctionUtil.getNetAmount(positItem, priceMethod).compareTo(BigDecimal.ZERO) <= 0).collect(Collectors.toList());
            // Stops once every positive has a net amount of zero or less, leaving the remaining
            // negatives in the output list.
            if (checkSharePositiveList.size() >= positiveItemList.size()) {
                log.info("无正数明细可被分摊.");
                break;
            }
            //遍历数据 并且进行计算 如果不足则移除 继续遍历 如果正数为0，说明剩余负数明细负数不可抵消则退出循环
            list.remove(nagertiveItem);
            for (int i = 0; i < positiveItemList.size(); i++) {
                OrdSalesbillItemEntity positiveItem = positiveItemList.get(i);
                // Positives consumed by an earlier negative are no longer in the output list and
                // are skipped.
                if (!list.contains(positiveItem)) {
                    continue;
                }
                nagerTaxAmount = positiveItem.getTaxAmount().add(nagerTaxAmount);
                nagerAmountWithTax = positiveItem.getAmountWithTax().add(nagerAmountWithTax);
                nagerAmountWithoutTax = positiveItem.getAmountWithoutTax().add(nagerAmountWithoutTax);
                nagerQuantity = positiveItem.getQuantity().add(nagerQuantity);
                //本次分摊看成抵消折扣优惠及预付款.
                operatorAmount(nagertiveItem, positiveItem);
                Set<OrdAutoSalesbillItemRalationEntity> positItemRelationEntity = collect.get(positiveItem.getSalesbillItemId());
                // For example, -30 against positives 10 and 50 gives -20 after the first, so 10 is
                // consumed, and then 50 becomes 30. Against 10 and 20, -100 consumes 10, and the
                // last positive becomes -70.
                if (nagerAmountWithTax.compareTo(BigDecimal.ZERO) < 0 && positiveItemList.size() - 1 != i) {
                    list.remove(positiveItem);
                    //合并两个关联关系
                    if (positItemRelationEntity != null && positItemRelationEntity.size() > 0) {
                        itemRalationEntities.addAll(positItemRelationEntity);
                    }
                    continue;
                }
                positiveItem.setTaxAmount(nagerTaxAmount);
                positiveItem.setAmountWithoutTax(nagerAmountWithoutTax);
                positiveItem.setAmountWithTax(nagerAmountWithTax);
                positiveItem.setQuantity(nagerQuantity);
                // 把数据和关联关系都打在正数明细上
                // 备注加进来.
                Set<String> negativeRemarkSet = Sets.newHashSet(StringUtils.split(StringUtils.defaultString(nagertiveItem.getRemark()), ","));
                Set<String> positiveRemarkSet = Sets.newHashSet(StringUtils.split(StringUtils.defaultString(positiveItem.getRemark()), ","));
                positiveRemarkSet.addAll(negativeRemarkSet);
                positiveItem.setRemark(String.join(",", positiveRemarkSet));


                // Every relation collected for this negative, including those taken from consumed
                // positives, now points at the surviving positive and its bill number.
                itemRalationEntities.forEach(relation -> {
                    relation.setAutoSalesBillItemId(positiveItem.getSalesbillItemId());
                    relation.setSalesBillNo(positiveItem.getSalesbillNo());
                });
                collect.computeIfAbsent(positiveItem.getSalesbillItemId(), k -> Sets.newHashSet()).addAll(itemRalationEntities);
                break;
            }
        }
        return Response.ok("二次合并正负明细分摊结束.");
    }

    /**
     * Adds each of the negative item's twelve outer and inner discount and prepayment fields, with
     * tax, without tax and tax amount, to the same field of the positive item. BigDecimal.add
     * throws on null, so all of them must be set on both items.
     */
    private void operatorAmount(OrdSalesbillItemEntity nagertiveItem, OrdSalesbillItemEntity positiveItem) {
        BigDecimal outterDiscountWithTax = nagertiveItem.getOutterDiscountWithTax();
        BigDecimal outterDiscountWithoutTax = nagertiveItem.getOutterDiscountWithoutTax();
        BigDecimal outterDiscountTax = nagertiveItem.getOutterDiscountTax();

        BigDecimal outterPrepayAmountWithTax = nagertiveItem.getOutterPrepayAmountWithTax();
        BigDecimal outterPrepayAmountWithoutTax = nagertiveItem.getOutterPrepayAmountWithoutTax();
        BigDecimal outterPrepayAmountTax = nagertiveItem.getOutterPrepayAmountTax();


        BigDecimal innerDiscountTax = nagertiveItem.getInnerDiscountTax();
        BigDecimal innerDiscountWithTax = nagertiveItem.getInnerDiscountWithTax();
        BigDecimal innerDiscountWithoutTax = nagertiveItem.getInnerDiscountWithoutTax();


        BigDecimal innerPrepayAmountTax = nagertiveItem.getInnerPrepayAmountTax();
        BigDecimal innerPrepayAmountWithTax = nagertiveItem.getInnerPrepayAmountWithTax();
        BigDecimal innerPrepayAmountWithoutTax = nagertiveItem.getInnerPrepayAmountWithoutTax();


        positiveItem.setOutterDiscountWithTax(positiveItem.getOutterDiscountWithTax().add(outterDiscountWithTax));
        positiveItem.setOutterDiscountWithoutTax(positiveItem.getOutterDiscountWithoutTax().add(outterDiscountWithoutTax));
        positiveItem.setOutterDiscountTax(positiveItem.getOutterDiscountTax().add(outterDiscountTax));


        positiveItem.setOutterPrepayAmountWithTax(positiveItem.getOutterPrepayAmountWithTax().add(outterPrepayAmountWithTax));
        positiveItem.setOutterPrepayAmountWithoutTax(positiveItem.getOutterPrepayAmountWithoutTax().add(outterPrepayAmountWithoutTax));
        positiveItem.setOutterPrepayAmountTax(positiveItem.getOutterPrepayAmountTax().add(outterPrepayAmountTax));


        positiveItem.setInnerDiscountTax(positiveItem.getInnerDiscountTax().add(innerDiscountTax));
        positiveItem.setInnerDiscountWithTax(positiveItem.getInnerDiscountWithTax().add(innerDiscountWithTax));
        positiveItem.setInnerDiscountWithoutTax(positiveItem.getInnerDiscountWithoutTax().add(innerDiscountWithoutTax));

        positiveItem.setInnerPrepayAmountTax(positiveItem.getInnerPrepayAmountTax().add(innerPrepayAmountTax));
        positiveItem.setInnerPrepayAmountWithTax(positiveItem.getInnerPrepayAmountWithTax().add(innerPrepayAmountWithTax));
        positiveItem.setInnerPrepayAmountWithoutTax(positiveItem.getInnerPrepayAmountWithoutTax().add(innerPrepayAmountWithoutTax));
    }

    /*
     * 将待合并明细汇总为一条明细：汇总金额相关字段，再按合并规则计算单价和数量
     */
    public OrdSalesbillItemEntity getOrdSalesbillItemEntity(BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> needMergeList, Long batchNo, OrdAutoSalesbillEntity ordAutoSalesbillEntity, Long splitRuleId) {
        // A single detail is copied as it is with new ids, and no amount or price recalculation
        // runs.
        if (needMergeList.size() == 1) {
            OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(needMergeList.get(0).getOrdSalesbillItemVO(), ordSalesbillItemEntity);
            ordSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());
            ordSalesbillItemEntity.setBatchNo(batchNo);
            ordSalesbillItemEntity.setSalesbillId(ordAutoSalesbillEntity.getSalesbillId());
            ordSalesbillItemEntity.setSalesbillNo(ordAutoSalesbillEntity.getSalesbillNo());
            ordSalesbillItemEntity.setRuleId(splitRuleId);
            ordSalesbillItemEntity.setInvoiceType(ordAutoSalesbillEntity.getInvoiceType());
            if (Objects.nonNull(userInfoHolder.get()) && extKeyGroupTenants.contains(userInfoHolder.get().getGroupId()) && !CollectionUtils.isEmpty(groupFields)) {
                extFiled(ordSalesbillItemEntity, needMergeList);
            }
            return ordSalesbillItemEntity;
        }
        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
        BeanUtils.copyProperties(needMergeList.get(0).getOrdSalesbillItemVO(), ordSalesbillItemEntity);
        List<OrdSalesbillItemVO> salesbillItemList = needMergeList.stream().map(r -> r.getOrdSalesbillItemVO()).collect(Collectors.toList());
        // Fills the amount fields of the merged item from all details, including modifyMark, using
        // the merged bill's price method and the first item's tax rate.
        ordSalesbillItemEntity = SalesbillMergeAndSplitManager.fillAmountFields(needMergeList, SalesbillMergeAndSplitManager.ORD_SALEBILL_DETAIL_VO_GET_MAP.get(), SalesbillMergeAndSplitManager.ORD_SALESBILL_ITEM_SET_MAP.get(), ordAutoSalesbillEntity.getPriceMethod(), ordSalesbillItemEntity.getTaxRate(), ordSalesbillItemEntity, Tuple.of((Function<OrdSalesbillDetailVO, Integer>) r -> r.getOrdSalesbillItemVO().getModifyMark(), (BiConsumer<OrdSalesbillItemEntity, Integer>) OrdSalesbillItemEntity::setModifyMark));
        if (Objects.nonNull(userInfoHolder.get()) && extKeyGroupTenants.contains(userInfoHolder.get().getGroupId()) && !CollectionUtils.isEmpty(groupFields)) {
            extFiled(ordSalesbillItemEntity, needMergeList);
        }
        // The price method is taken from the first detail's header rather than from the merged
        // bill.
        Integer priceMethod = Integer.valueOf(needMergeList.get(0).getOrdSalesbillVO().getPriceMethod());
        //根据业务单合并规则做处理
        if (null == billMergerRuleDTO.getMergeRule() || billMergerRuleDTO.getMergeRule().getvalue() > 4 || billMergerRuleDTO.getMergeRule().getvalue() < 1) {
            log.info("billMergerRuleDTO.getMergeRule不合法，设置为无单价无价格");
            billMergerRuleDTO.setMergeRule(MergeRuleEnum.no_quantity_no_Price);
        }
        ordSalesbillItemEntity = billMergeRuleCalculate(salesbillItemList, priceMethod, ordSalesbillItemEntity, billMergerRuleDTO.getMergeRule());
        ordSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());
        ordSalesbillItemEntity.setBatchNo(batchNo);
        ordSalesbillItemEntity.setSalesbillId(ordAutoSalesbillEntity.getSalesbillId());
        ordSalesbillItemEntity.setSalesbillNo(ordAutoSalesbillEntity.getSalesbillNo());
        ordSalesbillItemEntity.setRuleId(splitRuleId);
        ordSalesbillItemEntity.setInvoiceType(ordAutoSalesbillEntity.getInvoiceType());
        //处理备注
        ordSalesbillItemEntity.setRemark(getSplicedRemark(salesbillItemList, OrdSalesbillItemVO::getRemark));
        return ordSalesbillItemEntity;
    }

    /**
     * For each configured field, joins the distinct values of the details with commas, skipping
     * empty ones. For example, "a", "", "b", "a" gives "a,b". A result over 200 characters is cut
     * to its first 190, and the value is set on the merged item by reflection.
     */
    private void extFiled(OrdSalesbillItemEntity ordSalesbillItemEntity, List<OrdSalesbillDetailVO> needMergeList) {
        for (String groupField : groupFields) {
            String reduce = needMergeList.stream().map(n -> FunctionUtil.joinField(n.getOrdSalesbillItemVO(), groupField)).distinct().reduce("", (x, y) -> {
                if (StringUtils.isNotEmpty(x) && StringUtils.isNotEmpty(y))
                    return x + "," + y;
                return x + y;
            });
            if (reduce.length() > 200)
                reduce = reduce.substring(0, 190);
            cn.hutool.core.util.ReflectUtil.setFieldValue(ordSalesbillItemEntity, groupField, reduce);
        }
    }

    /**
     * 更新含税金额字段，并校验
     * @param amountWithoutTax   不含税金额
     * @param deductions         扣除额
     * @param taxRate            税率
     * @param addedTaxAmount     占比累加的净税额
     * @param isJDC              是否机动车
     */

    private Tuple2<BigDecimal, BigDecimal> calAmountForWithoutPrice(BigDecimal amountWithoutTax, BigDecimal deductions,
                                                                    BigDecimal taxRate, BigDecimal addedTaxAmount,
                                                                    Boolean isJDC) {
        // 重新计算净税额
        BigDecimal taxAmount = amountWithoutTax.subtract(deductions).multiply(taxRate).setScale(6, RoundingMode.DOWN);

        // Tax is (amountWithoutTax - deductions) × taxRate, cut down to 6 places, before the
        // tolerance check.
        log.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
                PriceMethodTypeEnum.WITHOUT_PRICE.getValue(),
                addedTaxAmount, taxAmount,
                amountWithoutTax);
        // 与累加税额比较，误差不超过0.01时取累加税额
        taxAmount = checkActualTaxAmount(taxAmount, addedTaxAmount, isJDC);
        // For example, 100.00 without tax, no deductions and rate 0.13 compute 13.000000. A summed
        // tax of 13.00 is within 0.01, so the tax is 13.00 and the amount with tax is 113.00.
        BigDecimal amountWithTax = taxAmount.add(amountWithoutTax);

        log.info("含税金额: {}", amountWithTax);
        return Tuple.of(taxAmount, amountWithTax);
    }

    /**
     * 更新不含税金额字段
     *
     * @param amountWithTax  含税金额
     * @param taxRate        税率
     */
    private Tuple2<BigDecimal, BigDecimal> calAmountForWithPrice(BigDecimal amountWithTax, BigDecimal taxRate,BigDecimal addedTaxAmount, Boolean isJDC) {
        //这里是已知含税金额，推算净税额
        BigDecimal taxAmount = amountWithTax.multiply(taxRate).divide(taxRate.add(BigDecimal.ONE), 6, RoundingMode.DOWN);
        // 计算重新校验
        taxAmount = checkActualTaxAmount(taxAmount, addedTaxAmount, isJDC);
        // Tax is amountWithTax × rate / (1 + rate), cut to 6 places. For example, 113 at 0.13
        // gives 13.000000. After the tolerance check, the amount without tax is 113 - 13.00 =
        // 100.00, rounded half up to 2 places.
        BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount).setScale(2, RoundingMode.HALF_UP);
        return Tuple.of(taxAmount, amountWithoutTax);
    }

    /**
     * 校验实际开具的净税额，非机动车且与累加税额相差不超过0.01时取累加税额，否则取推导的值
     */
    private BigDecimal checkActualTaxAmount(BigDecimal calTaxAmount, BigDecimal addedTaxAmount, Boolean isJDC) {
        // For non-vehicle items, the summed tax is returned unrounded when within 0.01 of the
        // computed tax. For example, computed 13.004 against summed 13.00 gives 13.00, while
        // computed 13.02 keeps 13.02. Vehicle items always take the computed tax, rounded to 2
        // places.
        if (!isJDC && calTaxAmount.subtract(addedTaxAmount).abs().compareTo(new BigDecimal("0.01")) <= 0) {
            return addedTaxAmount;
        } else {
            return calTaxAmount.setScale(2, RoundingMode.HALF_UP);
        }
    }

    /**
     * Drops blank remarks, keeps the first occurrence of each, joins them with commas and cuts the
     * result to 200 characters. For example, "x", " ", "y", "x" give "x,y".
     */
    private <T> String getSplicedRemark(List<T> list, Function<T, String> getRemarkFunc) {
        String splicedRemark = list.stream().map(getRemarkFunc)
                .filter(StringUtils::isNotBlank).distinct().collect(Collectors.joining(","));
        log.info("getSplicedRemark: {}", splicedRemark);
        return StringUtils.substring(splicedRemark, 0, 200);
    }

    /**
     * 业务单合并规则计算
     */
    private OrdSalesbillItemEntity billMergeRuleCalculate(List<OrdSalesbillItemVO> salesbillItemList, Integer priceMethod,
              OrdSalesbillItemEntity ordSalesbillItemEntity,MergeRuleEnum mergeRuleEnum) {
        //未经过准确度处理的直接累计汇总
        Tuple4<BigDecimal, BigDecimal, BigDecimal, BigDecimal> amountTotal = Tuple.of(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        // Plain sums of amount with tax, amount without tax, deductions and tax amount. The
        // combiner is not invoked for this sequential stream.
        amountTotal = salesbillItemList.stream()
                .reduce(amountTotal,
                        (t, vo) -> Tuple.of(BillBigDecimalUtil.add(t._1(), vo.getAmountWithTax()),
                                BillBigDecimalUtil.add(t._2(), vo.getAmountWithoutTax()),
                                BillBigDecimalUtil.add(t._3(), vo.getDeductions()),
                                BillBigDecimalUtil.add(t._4(), vo.getTaxAmount()))
                        , (t, vo) -> null);

        BigDecimal amountWithTax = amountTotal._1, amountWithoutTax = amountTotal._2;

        //先设置值，再设置单价数量之类的，减少解析的复杂度，只设置含税和不含税金额相关信息
        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);

        /*是否识别机动车的处理*/
        Boolean isJDC = salesbillItemList.stream().anyMatch(it -> "jdc".equalsIgnoreCase(it.getItemTypeCode())) && InvoiceTypeEnum.VEHICLE.value().equals(ordSalesbillItemEntity.getInvoiceType());

        switch (mergeRuleEnum) {
            case quantity_add: {
                // get() needs at least one item. When quantity and amount have opposite signs, the
                // quantity is negated, so 5 units with -100.00 become -5 units.
                BigDecimal quantity = salesbillItemList.stream().map(OrdSalesbillItemVO::getQuantity).reduce(BigDecimal::add).get();
                if (quantity.signum() + amountWithoutTax.signum() == 0) {
                    quantity = quantity.negate();
                }
                // A zero quantity, or a zero amount on the side that drives the price method,
                // falls back to no quantity and no price.
                if (BigDecimal.ZERO.compareTo(quantity) == 0 || (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod && BigDecimal.ZERO.compareTo(amountWithoutTax) == 0) || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod && BigDecimal.ZERO.compareTo(amountWithTax) == 0)) {
                    setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax, amountTotal);
                } else {
                    // Unit price is amount without tax / quantity at 15 places. For example, 60 +
                    // 40 = 100 over 3 + 2 = 5 units gives 20. At rate 0.13 the tax is 13.00 and
                    // the amount with tax 113.00, so the unit price with tax is 22.6.
                    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                        ordSalesbillItemEntity.setQuantity(quantity);
                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);
                        BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                        totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                        log.debug("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);
                        amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                        log.debug("含税金额: {}", amountWithTax);
                        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);
						//重新计算值
                        Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithoutPrice(amountTotal._2, amountTotal._3, ordSalesbillItemEntity.getTaxRate(), amountTotal._4, isJDC);
                        ordSalesbillItemEntity.setTaxAmount(calAmount._1());
                        ordSalesbillItemEntity.setAmountWithTax(calAmount._2);
                        unitPriceWithTax =  calAmount._2.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);
                        log.info("salesbillItemId {} 不含税单价:{} 含税单价:{} ",ordSalesbillItemEntity.getSalesbillItemId(),unitPrice,unitPriceWithTax);
                    } else {
                        // With-price mode: the amount with tax drives the figures. For example,
                        // 113 for 5 units gives 22.6 with tax, 100.00 without tax at 0.13, and
                        // 13.00 tax. The tolerance-checked values then replace these.
                        ordSalesbillItemEntity.setQuantity(quantity);

                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                        amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                        BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);
                        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        log.debug("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);

                        Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithPrice(amountTotal._1, ordSalesbillItemEntity.getTaxRate(),amountTotal._4, isJDC);
                        ordSalesbillItemEntity.setTaxAmount(calAmount._1());
                        ordSalesbillItemEntity.setAmountWithoutTax(calAmount._2());
                        unitPrice =  calAmount._2().divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);
                        log.info("salesbillItemId {} 不含税单价:{} 含税单价:{} ",ordSalesbillItemEntity.getSalesbillItemId(),unitPrice,unitPriceWithTax);
                    }
                }
                break;
            }

            case quantity_merge_To_One: {
                // Always one unit, negated when the amount without tax is negative, so -250.00
                // gives -1 unit at 250.00. The sign follows the amount without tax even in
                // with-price mode.
                BigDecimal quantity = BigDecimal.ONE;
                if (quantity.signum() + amountWithoutTax.signum() == 0) {
                    quantity = quantity.negate();
                }
                // Only a zero amount on the side driving the price method falls back. There is no
                // quantity to check here.
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod && BigDecimal.ZERO.compareTo(amountWithoutTax) == 0 || PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod && BigDecimal.ZERO.compareTo(amountWithTax) == 0) {
                    setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax, amountTotal);
                } else {
                    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                        ordSalesbillItemEntity.setQuantity(quantity);
                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);
                        BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                        totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                        log.debug("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);
                        amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                        log.debug("含税金额: {}", amountWithTax);
                        ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                        Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithoutPrice(amountTotal._2, amountTotal._3, ordSalesbillItemEntity.getTaxRate(), amountTotal._4, isJDC);
                        ordSalesbillItemEntity.setTaxAmount(calAmount._1());
                        ordSalesbillItemEntity.setAmountWithTax(calAmount._2());
                        unitPriceWithTax =  calAmount._2.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);
                        log.info("salesbillItemId {} 不含税单价:{} 含税单价:{} ",ordSalesbillItemEntity.getSalesbillItemId(),unitPrice,unitPriceWithTax);
                    } else {
                        ordSalesbillItemEntity.setQuantity(quantity);
                        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);
                        amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                        BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);
                        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                        log.debug("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);

                        Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithPrice(amountTotal._1, ordSalesbillItemEntity.getTaxRate(),amountTotal._4, isJDC);
                        ordSalesbillItemEntity.setTaxAmount(calAmount._1());
                        ordSalesbillItemEntity.setAmountWithoutTax(calAmount._2());
                        unitPrice =  calAmount._2().divide(quantity, 15, RoundingMode.HALF_UP);
                        ordSalesbillItemEntity.setUnitPrice(unitPrice);
                        log.info("salesbillItemId {} 不含税单价:{} 含税单价:{} ",ordSalesbillItemEntity.getSalesbillItemId(),unitPrice,unitPriceWithTax);
                    }
                }
                break;
            }
            case save_price: {
                // Keeps the first item's unit prices, which were copied into the entity earlier,
                // and derives the quantity from them at 6 places. For example, price 20 with
                // 100.00 gives 5.000000 units. A zero price falls back to no quantity and no
                // price.
                BigDecimal unitPrice = ordSalesbillItemEntity.getUnitPrice();
                BigDecimal unitPriceWithTax = ordSalesbillItemEntity.getUnitPriceWithTax();
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod && BigDecimal.ZERO.compareTo(amountWithoutTax) == 0 || PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod && BigDecimal.ZERO.compareTo(amountWithTax) == 0) {
                    setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax, amountTotal);
                } else {
                    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                        if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                            setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax, amountTotal);
                        } else {
                            ordSalesbillItemEntity.setUnitPrice(unitPrice);
                            BigDecimal quantity = amountWithoutTax.divide(unitPrice, 6, RoundingMode.HALF_UP);

                            ordSalesbillItemEntity.setQuantity(quantity);
                            BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
                            totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                            log.debug("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());
                            ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);
                            log.debug("totalTaxAmount: {},不含税金额:{}", totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());
                            amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());
                            log.debug("含税金额: {},数量:{}", amountWithTax, quantity);
                            ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
                            unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);

                            ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);

                            Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithoutPrice(amountTotal._2, amountTotal._3, ordSalesbillItemEntity.getTaxRate(), amountTotal._4, isJDC);
                            ordSalesbillItemEntity.setTaxAmount(calAmount._1());
                            ordSalesbillItemEntity.setAmountWithTax(calAmount._2());
                            unitPriceWithTax =  calAmount._2.divide(quantity, 15, RoundingMode.HALF_UP);
                            ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);
                            log.info("salesbillItemId {} 不含税单价:{} 含税单价:{} ",ordSalesbillItemEntity.getSalesbillItemId(),unitPrice,unitPriceWithTax);
                        }
                    } else {
                        if (unitPriceWithTax.compareTo(BigDecimal.ZERO) == 0) {
                            setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax, amountTotal);
                        } else {
                            ordSalesbillItemEntity.setUnitPriceWithTax(unitPriceWithTax);
                            BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 6, RoundingMode.HALF_UP);
                            ordSalesbillItemEntity.setQuantity(quantity);
                            amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
                            BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
                            amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                            ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);
                            BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                            ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);

                            log.debug("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                            unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                            ordSalesbillItemEntity.setUnitPrice(unitPrice);

                            Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithPrice(amountTotal._1, ordSalesbillItemEntity.getTaxRate(),amountTotal._4, isJDC);
                            ordSalesbillItemEntity.setTaxAmount(calAmount._1());
                            ordSalesbillItemEntity.setAmountWithoutTax(calAmount._2());
                            unitPrice =  calAmount._2().divide(quantity, 15, RoundingMode.HALF_UP);
                            ordSalesbillItemEntity.setUnitPrice(unitPrice);
                            log.info("salesbillItemId {} 不含税单价:{} 含税单价:{} ",ordSalesbillItemEntity.getSalesbillItemId(),unitPrice,unitPriceWithTax);
                        }
                    }
                }
                break;
            }
            case no_quantity_no_Price: {
                setFieldsAsNonQuantityNonPrice(ordSalesbillItemEntity, priceMethod, amountWithTax, amountWithoutTax, amountTotal);
                break;
            }
            // Any other rule leaves only the summed amounts set, and logs a warning.
            default:
                log.warn("no match merge rule.");
        }

        return ordSalesbillItemEntity;
    }

    /**
     * Zeroes quantity and both unit prices, and then derives the missing amounts. The tolerance
     * check always runs as non-vehicle here, whatever the items are.
     */
    private void setFieldsAsNonQuantityNonPrice(OrdSalesbillItemEntity ordSalesbillItemEntity, Integer priceMethod, BigDecimal amountWithTax, BigDecimal amountWithoutTax, Tuple4<BigDecimal, BigDecimal, BigDecimal, BigDecimal> amountTotal) {
        ordSalesbillItemEntity.setQuantity(BigDecimal.ZERO);
        ordSalesbillItemEntity.setUnitPrice(BigDecimal.ZERO);
        ordSalesbillItemEntity.setUnitPriceWithTax(BigDecimal.ZERO);
        //先处理4个金额字段中的另一个值
        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            BigDecimal totalTaxAmount = ordSalesbillItemEntity.getAmountWithoutTax().subtract(ordSalesbillItemEntity.getDeductions());
            totalTaxAmount = totalTaxAmount.multiply(ordSalesbillItemEntity.getTaxRate()).setScale(2, RoundingMode.HALF_UP);

            log.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, ordSalesbillItemEntity.getTaxAmount(), totalTaxAmount, ordSalesbillItemEntity.getAmountWithoutTax());
            ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);
            amountWithTax = totalTaxAmount.add(ordSalesbillItemEntity.getAmountWithoutTax());

            log.info("含税金额: {}", amountWithTax);
            ordSalesbillItemEntity.setAmountWithTax(amountWithTax);
            Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithoutPrice(amountTotal._2, amountTotal._3, ordSalesbillItemEntity.getTaxRate(), amountTotal._4, false);
            ordSalesbillItemEntity.setTaxAmount(calAmount._1());
            ordSalesbillItemEntity.setAmountWithTax(calAmount._2());
        } else {
            // With-price: the amount without tax is amountWithTax / (1 + rate) at 2 places, and
            // the difference is the tax. Both are then replaced by the tolerance-checked values
            // from the sums.
            amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
            BigDecimal tempTaxRate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
            amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
            ordSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);
            BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
            ordSalesbillItemEntity.setTaxAmount(totalTaxAmount);
            log.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

            Tuple2<BigDecimal, BigDecimal> calAmount = calAmountForWithPrice(amountTotal._1, ordSalesbillItemEntity.getTaxRate(),amountTotal._4,false);
            ordSalesbillItemEntity.setTaxAmount(calAmount._1());
            ordSalesbillItemEntity.setAmountWithoutTax(calAmount._2());
        }
    }


    /**
     * Declared fields of the item VO that lack the QueryDisplayNone annotation, computed once at
     * class load. They are the source fields for both detail fetchers, in an order the JDK does
     * not specify.
     */
    public static final List<String> DETAIL_FIELDS = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields()).filter(e->Objects.isNull(e.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());

    /**
     * One value per grouping property. The list is a map key, so equality of these values decides
     * which details share a group.
     */
    private static List<SalesBillItemVOGroupPropertyValue> createJoinGroupingKey(List<IGroupVOEnumParent> properties, OrdSalesbillDetailVO joinedResult) {
        return properties.stream().map(property -> property.toValue(joinedResult)).collect(Collectors.toList());
    }

    /**
     * Appends the seller/purchaser key and then each field value in the given order. Fields with
     * group index 0 are read from the bill header, and every other index is read from the item.
     */
    public String getCombinationKey(List<CombinationFieldBean> combinationFieldBeanList, OrdSalesbillItemEntity ordSalesbillItemEntity, OrdSalesbillEntity ordSalesbillEntity) {
        //获取合并关联的对象 和 明细对象
        StringBuilder combinationKeyBuilder = new StringBuilder();
        // 销售方 购买方
        combinationKeyBuilder.append(SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(ordSalesbillEntity));
        for (CombinationFieldBean combinationFieldBean : combinationFieldBeanList) {
            if (0 == combinationFieldBean.getFieldGroupIndex()) {
                combinationKeyBuilder.append(ReflectUtil.getValue(ordSalesbillEntity, combinationFieldBean.getField()));
            } else {
                combinationKeyBuilder.append(ReflectUtil.getValue(ordSalesbillItemEntity, combinationFieldBean.getField()));
            }
        }
        return combinationKeyBuilder.toString();
    }

    /**
     * Empty or null input skips the remote call. A fail code returns the response message, and a
     * null message counts as passing. Any exception is logged and treated as passing, so an
     * unreachable service does not block issuing.
     */
    public Optional<String> billItemBatchNoCheck(List<Long> batchNoList) {
        try {
            if (CollectionUtils.isEmpty(batchNoList))
                return Optional.empty();
            log.info("billItemBatchNoCheck:{}", batchNoList);
            Response<List<Long>> response = sellerPreInvoiceClient.queryBillItemAllowSplit(new QueryBillItemAllowSplitRequest(batchNoList));
            log.info("billItemBatchNoCheck response:{}", JsonUtils.writeObjectToFastJson(response));
            if (response != null && Response.Fail.equals(response.getCode()))
                return Optional.ofNullable(response.getMessage());
        } catch (Exception e) {
             log.error("billItemBatchNoCheck error:{}",e.getMessage(),e);
        }
        return Optional.empty();
    }
}
