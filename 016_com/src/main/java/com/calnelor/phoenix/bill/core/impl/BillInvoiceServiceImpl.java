package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.phoenix.bill.client.model.SourceTargetBillInfo;
import com.calnelor.phoenix.bill.client.model.TargetSourceBillRelationInfo;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.service.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.core.service.NotUsingBillMatchInvoiceService;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.modelext.TargetSourceBillRelation;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemMatchInvoiceExample;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import org.springframework.transaction.annotation.Transactional;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemInvoiceCompleteExample;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import java.util.Objects;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import org.springframework.util.StopWatch;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import java.util.ArrayList;
import java.util.Arrays;
import org.apache.commons.lang3.StringUtils;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.SplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import java.util.Date;
import org.apache.logging.log4j.util.Strings;
import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.constant.enums.BillMakeOutStatus;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeToRequest;
import java.util.HashMap;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;

/**
 * Read-side service for sales bills. It looks up bill headers, bill items, and the links between
 * derived items and the original items they came from. Header and item lookups skip deleted rows,
 * the original-bill lookup skips invalid rows, and the source-relation queries apply no status
 * filter.
 *
 * Invoice bill service implementation: builds invoice bill lists from sales bill data,
 * orders pre-invoice items, and clears batch numbers from sales bill items.
 *
 * Reverts sales bills and their items when an invoice is red-flushed or voided. It restores
 * already-made and frozen amounts, statuses, and in RELEASE_BILL mode splits or resets items.
 *
 * Handles bill-side effects of invoice events: amount release or restore on red-flush and void of
 * red-flush, auto-split log status, and operation history.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    /**
     * 最大查询条数
     */
    private static final int QUERY_MAX_SIZE = 5000;

    /**
     * 清除批次号：作废
     */
    private static final int CLEAR_BATCH_NO_CANCEL = 1;

    /**
     * 清除批次号：删除
     */
    private static final int CLEAR_BATCH_NO_DELETE = 2;

    /*
     * 更新状态：加
     * */
    private static final int UPDATE_TYPE_ADD = 1;

    /*
     * 更新状态：减
     * */
    private static final int UPDATE_TYPE_SUBTRACT = 2;

    /*
     * 不更新
     * */
    private static final int UPDATE_TYPE_NONE = 0;


    /**
     * 销项单据dao
     */
    @Autowired
    private OrdSalesbillDao ordSalesbillDao;
    /**
     * Bill-header extension DAO whose batchUpdateBillAlreadyMakeOutAmountAndStatus writes every
     * in-memory bill change made by the invoice handlers, so bill edits only reach the database
     * when that call runs.
     */
    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;
    /**
     * 销项单据明细dao
     */
    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;
    /**
     * 销项单据明细关系dao
     */
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    /**
     * Extension DAO that resolves target-to-source bill relations for a list of target bill ids.
     * It is used by queryOriginalBillExtByTargetIds and applies no status filter of its own in
     * this class.
     */
    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;

    /**
     * 销项单据明细扩展dao
     */
    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    /**
     * 批量操作销项单据明细扩展dao
     */
    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    /**
     * ID生成器
     */
    @Autowired
    private IDGenerator iDGenerator;

    /**
     * Extension DAO for bill-invoice match rows. It batch-inserts rows in
     * saveInvoiceAndSaleReleation and rewrites a row's release type by bill id and invoice id in
     * the extracted-invoice release paths.
     */
    @Autowired
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    /**
     * Generated DAO for the same bill-invoice match table, used here only for example-based reads:
     * the red-flush match checks and the invoice-to-bill lookup.
     */
    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;


    /**
     * 销项单据明细
     */
    @Autowired
    private OrdAutoSalesbillItemDao autoItemDao;

    /**
     * 销项单据
     */
    @Autowired
    private OrdAutoSalesbillDao autoBillDao;

    /**
     * Used only by releaseBill to publish a message when a red-flush invoice is voided.
     */
    @Autowired
    private RabbitmqService rabbitmqService;

    /**
     * Notified once per message after the single-message invoiceComplete returns, with the bills
     * that call produced.
     */
    @Autowired
    private ContractTools contractTools;

    /**
     * Same DAO type as autoItemDao. This field is read only in queryMainEntityList, to map
     * auto-split bill ids to batch numbers.
     */
    @Autowired
    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;

    /**
     * Remote client behind getSellerInvoice. validateInvoice calls it to fetch red, blue and
     * voided invoices by code and number.
     */
    @Autowired
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    @Autowired
    private InvoiceClient invoiceClient;

    /**
     * Supplies the allowance that updateBillStatus uses as a tolerance band when deciding whether
     * a bill is fully made.
     */
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;

    /**
     * Called first in revertBillAndItem to release amounts matched to not-using bills. A failure
     * there is only logged.
     */
    @Autowired
    private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

    /**
     * Batch-inserts the history rows built by operatorBillInvoiceHistory.
     */
    @Autowired
    private SalesBillHistoryExtDao billHistoryExtDao;

    /**
     * handleAllMake calls it to count a bill that has just become fully made.
     */
    @Autowired
    private com.calnelor.phoenix.bill.core.impl.PromLogServiceImpl promLogServiceImpl;

    /**
     * Links each auto-split item to the original items it came from. queryAutoBillItem uses it.
     */
    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    /**
     * Auto-split log DAO. updateAutoSplitLog moves a matching log from REDFLUSHING to REDFLUSHED
     * after a release.
     */
    @Autowired
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    /**
     * 非入账单据与发票关联关系dao
     */
    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    /**
     * This has no default value, so the application context fails to start if the property is
     * missing.
     *
     * 需要返回的销方集团id，逗号分隔
     */
    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String billInvoiceSendMsgToContractSellerGroupId;

    /**
     * 通过ID列表查询单据信息
     *
     * @param billIdList 单据ID列表
     */
    @Override
    public BillQueryResponse queryBillByIds(List<Long> billIdList) {
        // A null usingStatus reaches queryBillMainInfo, which then applies no using-status filter.
        return queryBillByIdsAndUsingStatus(billIdList, null);
    }

    /**
     * Loads non-deleted headers for the ids and attaches the items of each bill. The response is
     * Fail when the id list is empty or no header matches, and OK with the headers otherwise.
     */
    @Override
    public BillQueryResponse queryBillByIdsAndUsingStatus(List<Long> billIdList, Integer usingStatus) {
        logger.info("单据ids:{}", billIdList);
        if (CommonTools.isEmpty(billIdList)) {
            return BillQueryResponse.fail("未指定单据id，查询失败");
        }
        // Only the USING and NOT_USING values narrow the query. Null or any other number returns
        // bills of every using status.
        List<OrdSalesbillEntity> mainEntityList = queryBillMainInfo(billIdList, usingStatus);
        // Batch 0 disables the batch filter in queryBillItemByBillId, so each bill gets all its
        // non-deleted items. This costs one item query per bill.
        List<InvoiceBillMain> billList = generateBillMainList(mainEntityList, 0L);
        BillQueryResponse billQueryResponse = new BillQueryResponse();
        if (billList.size() > 0) {
            billQueryResponse.setResult(billList);
            billQueryResponse.setCode(Response.OK);
            billQueryResponse.setMessage("查询成功");
        } else {
            billQueryResponse.setCode(Response.Fail);
            billQueryResponse.setMessage("未查询到对应的单据信息");
        }
        return billQueryResponse;
    }

    /**
     * 通过目标单据ID列表查询原始单据扩展信息
     *
     * @param targetSalesbillIdList 目标单据ID列表
     */
    @Override
    public SourceBillQueryResponse queryOriginalBillExtByTargetIds(List<Long> targetSalesbillIdList) {
        // The result joins two parts: headers of the source bills, and the raw target-to-source
        // relation rows. A target with no relation stands as its own source.
        logger.info("目标单据ids:{}", targetSalesbillIdList);
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }

        //排除id为0和-1的单据
        targetSalesbillIdList = targetSalesbillIdList.stream().filter(salesbillId -> salesbillId != 0 && salesbillId != -1).collect(Collectors.toList());
        // A second emptiness check, because the ids 0 and -1 have been removed. For example, an
        // input of [0, -1] fails here even though the original list was not empty.
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }

        // 1：根据目标查原始单据关联关系
        List<TargetSourceBillRelation> targetSourceBillRelationList = ordSalesbillSourceRelDaoExt.queryBillRelationByTargetIdList(targetSalesbillIdList);
        // Stays an empty map when the DAO finds no relation at all, which sends every target into
        // the self-source branch below.
        Map<Long, List<TargetSourceBillRelation>> targetSourceBillMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(targetSourceBillRelationList)) {
            targetSourceBillMap = targetSourceBillRelationList.stream().collect(Collectors.groupingBy(TargetSourceBillRelation::getTargetSalesbillId));
        }
        logger.info("targetSourceBillRelationList {}", JsonUtils.writeObjectToFastJson(targetSourceBillRelationList));

        //2：根据目标id查询原始单据id列表
        List<Long> sourceSalesbillIdList = Lists.newArrayList();
        // Example: targets [10, 11] with relations only for 10 (sources 3 and 4) give sources [3,
        // 4, 11]. With no relations at all the sources are just [10, 11].
        if (targetSourceBillMap.size() <= 0) {
            sourceSalesbillIdList.addAll(targetSalesbillIdList);
        } else {
            // Source ids may repeat when two targets share a source. The IN query below returns
            // each matching header once, however many times an id appears.
            for (Long targetSalesbillId : targetSalesbillIdList) {
                List<TargetSourceBillRelation> sourceBillRelationList = targetSourceBillMap.get(targetSalesbillId);
                if (CollectionUtils.isEmpty(sourceBillRelationList)) {
                    sourceSalesbillIdList.add(targetSalesbillId);
                } else {
                    sourceSalesbillIdList.addAll(sourceBillRelationList.stream().map(item -> item.getSourceSalesbillId()).collect(Collectors.toList()));
                }
            }
        }

        logger.info("sourceSalesbillIdList {}", JsonUtils.writeObjectToFastJson(sourceSalesbillIdList));


        //3：根据原始单据信息查询原始单据抬头
        List<OrdSalesbillEntity> mainEntityList = queryOriginalBillMainInfo(sourceSalesbillIdList);
        // Source headers are filtered by queryOriginalBillMainInfo, which excludes INVALID bills
        // but not DELETED ones. The response is OK even when this list is empty.
        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);
        // Converts the relation rows as loaded, including those of targets whose source headers
        // were filtered out. A null relation list becomes an empty list.
        List<TargetSourceBillRelationInfo> relationInfoList = generateTargetSourceBillRelationInfoList(targetSourceBillRelationList);

        SourceBillQueryResponse sourceBillQueryResponse = new SourceBillQueryResponse();
        SourceTargetBillInfo sourceTargetBillInfo = new SourceTargetBillInfo();
        sourceTargetBillInfo.setInvoiceBillMainExtList(billExtList);
        sourceTargetBillInfo.setTargetSourceBillRelationInfoList(relationInfoList);

        sourceBillQueryResponse.setResult(sourceTargetBillInfo);
        sourceBillQueryResponse.setCode(Response.OK);
        sourceBillQueryResponse.setMessage("查询成功.");
        return sourceBillQueryResponse;
    }

    /**
     * Header lookup for source bills. Unlike queryBillMainInfo, it excludes only
     * SalesBillStatus.INVALID and has no using-status option.
     */
    private List<OrdSalesbillEntity> queryOriginalBillMainInfo(List<Long> originSalesbillIdList) {
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        criteria.andSalesbillIdIn(originSalesbillIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.INVALID.value()));
        return ordSalesbillDao.selectByExample(ordSalesbillExample);
    }

    /**
     * 通过ID列表查询单据扩展信息
     *
     * @param billIdList 单据ID列表
     */
    @Override
    public BillInfoQueryResponse queryBillExtByIds(List<Long> billIdList) {
        logger.info("单据ids:{}", billIdList);
        if (CommonTools.isEmpty(billIdList)) {
            return BillInfoQueryResponse.fail("未指定单据id，查询失败");
        }
        //现在增加自动拆分后，有可能拿到的是OrdAutoSalesbill的id，所以需要判断下
        List<OrdSalesbillEntity> mainEntityList = queryMainEntityList(billIdList);
        // queryMainEntityList can return null; generateBillMainExtList turns that into an empty
        // list, and the response is OK in every case once the id list is non-empty.
        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);
        BillInfoQueryResponse billInfoQueryResponse = new BillInfoQueryResponse();
        billInfoQueryResponse.setResult(billExtList);
        billInfoQueryResponse.setCode(Response.OK);
        billInfoQueryResponse.setMessage("查询成功.");
        return billInfoQueryResponse;
    }

    /**
     * Resolves ids in two steps. First they are read as sales bill ids. If none match, they are
     * read as auto-split bill ids and mapped to their batch numbers, and from those to the sales
     * bills whose items carry the same batch numbers. Example: id 500 is not a sales bill, and its
     * non-deleted auto items sit in batches 7 and 8. Sales bill items in batches 7 or 8 belong to
     * bills 20 and 21, so the headers of 20 and 21 are returned.
     */
    private List<OrdSalesbillEntity> queryMainEntityList(List<Long> billIdList) {
        //判断单据id是否在正常单据里存在，如果存在则以单据id为准
        List<OrdSalesbillEntity> ordSalesbillEntityList = queryBillMainInfo(billIdList, null);
        if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return ordSalesbillEntityList;
        }
        //否则以拆分后的单据为准
        OrdAutoSalesbillItemExample ordAutoSalesbillItemExample = new OrdAutoSalesbillItemExample();
        // Auto items are filtered with the SalesBillStatus.DELETED value, and repeated batch
        // numbers are collapsed with distinct().
        ordAutoSalesbillItemExample.createCriteria()
                .andSalesbillIdIn(billIdList).
                andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
        List<Long> batchNoList = ordAutoSalesbillItemDao.selectByExample(ordAutoSalesbillItemExample)
                .stream()
                .map(item -> item.getBatchNo()).distinct().collect(Collectors.toList());
        // Returns null rather than an empty list when the auto-split step finds nothing. The
        // caller copes with null.
        if (CollectionUtils.isEmpty(batchNoList)) {
            return null;
        }
        // This item query has no status filter, so items of any status in those batches contribute
        // their bill ids.
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        ordSalesbillItemExample.createCriteria().andBatchNoIn(batchNoList);
        List<Long> salesbillIdList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample)
                .stream()
                .map(item -> item.getSalesbillId()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            return null;
        }
        // The final header query again excludes DELETED bills and ignores using status.
        return queryBillMainInfo(salesbillIdList, null);
    }


    /**
     * 单据抬头信息查询
     */
    private List<OrdSalesbillEntity> queryBillMainInfo(List<Long> billIdList, Integer usingStatus) {
        // Shared header query. DELETED bills are always excluded. The callers in this class reject
        // an empty id list before calling.
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        criteria.andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
        //UsingStatus如果有值，根据UsingStatus进行筛选
        if (UsingStatus.USING.value().equals(usingStatus) || UsingStatus.NOT_USING.value().equals(usingStatus)) {
            // Reached only for the USING or NOT_USING values.
            criteria.andUsingStatusEqualTo(usingStatus);
        }
        return ordSalesbillDao.selectByExample(ordSalesbillExample);
    }

    /**
     * 通过销项单据ID查询销项单据明细
     */
    @Override
    public BillQueryItemResponse queryBillItemByBillId(Long billId, Long batchNo) {
        // Items of one bill, excluding status DELETED. With no match the response is Fail, and
        // generateBillMainList then leaves that bill's item list unset instead of empty.
        logger.info("单据id{}", billId);
        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = itemExample.createCriteria()
                .andSalesbillIdEqualTo(billId)
                .andStatusNotIn(Lists.newArrayList(BillItemStatus.DELETED.value()));
        // Null, zero and negative batch numbers all mean no batch filter.
        if (batchNo != null && batchNo > 0) {
            criteria.andBatchNoEqualTo(batchNo);
        }
        // Each entity is copied by matching property names into an InvoiceBillItem.
        List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(itemExample);
        List<InvoiceBillItem> billItemList = Lists.newArrayList();
        if (itemList != null && itemList.size() > 0) {
            itemList.forEach(
                    item -> {
                        InvoiceBillItem billItem = new InvoiceBillItem();
                        BeanUtils.copyProperties(item, billItem);
                        billItemList.add(billItem);
                    }
            );
        }
        BillQueryItemResponse itemResponse = new BillQueryItemResponse();
        // An empty result gives a Fail code, not an OK with an empty list.
        if (billItemList.size() > 0) {
            itemResponse.setResult(billItemList);
            itemResponse.setCode(Response.OK);
            itemResponse.setMessage("查询成功");
        } else {
            itemResponse.setCode(Response.Fail);
            itemResponse.setMessage("未查询到单据对应的明细信息");
        }
        return itemResponse;
    }

    /**
     * 通过批次号查询销项单据明细与上游明细之间的对应关系
     */
    @Override
    public BillSourceResponse queryBillSource(Long batchNo) {
        // Counts every item in the batch, with no status filter, and then reads them page by page
        // to build relations.
        logger.info("queryBillSource params batchNo:{}", batchNo);
        //按批次号统计销项单据明细条数
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        ordSalesbillItemExample.createCriteria().andBatchNoEqualTo(batchNo);
        // The count only bounds the paging loop. The pages are read later, so rows added in
        // between can shift page contents.
        long count = ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
        //分页获取明细对应的来源关系
        return getBillSourceRelationshipByExample(ordSalesbillItemExample, count);
    }

    /**
     * Items are selected whose salesbill id is in the given list. Items of every status take part.
     */
    @Override
    public BillSourceResponse queryBillSource(List<Long> salesbillItemIdList) {
        //按单据id统计销项单据明细条数
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        // The same example object is reused for counting and then for paged selects, which add
        // limit and offset to it.
        ordSalesbillItemExample.createCriteria().andSalesbillIdIn(salesbillItemIdList);
        long count = ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
        //分页获取明细对应的来源关系
        return getBillSourceRelationshipByExample(ordSalesbillItemExample, count);
    }

    /**
     * Builds source relations for every item matched by the example. Derived items take their rows
     * from the source-relation table by target item id, and items whose origin is ORIGINAL become
     * self-relations. Results accumulate across pages in one list. Within each page the derived
     * rows come first, then the self-relations. The example's limit and offset are overwritten.
     */
    private BillSourceResponse getBillSourceRelationshipByExample(OrdSalesbillItemExample ordSalesbillItemExample, long count) {
        List<BillSourceRelationship> sourceList = Lists.newArrayList();
        // Reads pages of QUERY_MAX_SIZE rows. With a count of 12000 this reads offsets 0, 5000 and
        // 10000; with a count of 0 no page is read and the response is a failure.
        for (int page = 0; page * QUERY_MAX_SIZE < count; page++) {
            // Limit and offset are set again on every page because the example is shared between
            // iterations.
            ordSalesbillItemExample.setLimit(QUERY_MAX_SIZE);
            ordSalesbillItemExample.setOffset(page * QUERY_MAX_SIZE);
            List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
            if (itemList != null && itemList.size() > 0) {
                List<Long> idList = Lists.newArrayList();
                List<OrdSalesbillItemEntity> originItemList = Lists.newArrayList();
                // Splits the page by origin. Only items that are not ORIGINAL need a lookup in the
                // relation table.
                itemList.forEach(item -> {
                            if (BillItemOrigin.ORIGINAL.value().equals(item.getOrigin())) {
                                originItemList.add(item);
                            } else {
                                idList.add(item.getSalesbillItemId());
                            }
                        }
                );
                // The relation example is built for every page, but the query runs only when at
                // least one derived item is present.
                OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
                ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillItemIdIn(idList);
                // Skips the relation query when every item on the page is ORIGINAL, so no select
                // is issued with an empty id list.
                if (!CollectionUtils.isEmpty(idList)) {
                    //查询销项单据明细对应源
                    List<OrdSalesbillSourceRelEntity> sourcePageList = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
                    sourceList = convertToSourceBill(sourcePageList, sourceList);
                }
                // convertBillItemToSourceBill appends to the same list and returns it, so
                // relations from earlier pages are kept.
                sourceList = convertBillItemToSourceBill(originItemList, sourceList);
            }
        }

        BillSourceResponse billSourceResponse = new BillSourceResponse();
        // Fail when no relation was produced, including when the count was 0 and no page was read.
        if (sourceList.isEmpty()) {
            billSourceResponse.setCode(Response.Fail);
            billSourceResponse.setMessage("未查询到相应结果");
            return billSourceResponse;
        }
        billSourceResponse.setCode(Response.OK);
        billSourceResponse.setMessage("查询成功");
        billSourceResponse.setResult(sourceList);
        return billSourceResponse;
    }

    /**
     * 将查询结果转换后存入目标列表
     */
    private List<BillSourceRelationship> convertToSourceBill(List<OrdSalesbillSourceRelEntity> sourceList, List<BillSourceRelationship> targetList) {
        // Copies same-named properties from each relation row and appends them to targetList,
        // which is changed in place and returned. A null or empty source leaves it unchanged.
        if (!CollectionUtils.isEmpty(sourceList)) {
            //转换Entity为RPC类信息
            sourceList.forEach(item -> {
                        BillSourceRelationship source = new BillSourceRelationship();
                        BeanUtils.copyProperties(item, source);
                        targetList.add(source);
                    }
            );
        }
        return targetList;
    }

    /**
     * 原始明细以自身作为来源和目标存入目标列表
     */
    private List<BillSourceRelationship> convertBillItemToSourceBill(List<OrdSalesbillItemEntity> sourceList, List<BillSourceRelationship> targetList) {
        // Original items are their own source and target. Example: item 42 of bill 7 with
        // amountWithTax 113 gives a row 42→42, bill 7→7, with sourceAmountWithTax 113. The source
        // amount fields come from the item's amounts.
        if (!CollectionUtils.isEmpty(sourceList)) {
            //转换Entity为RPC类信息
            sourceList.forEach(item -> {
                        BillSourceRelationship source = new BillSourceRelationship();
                        BeanUtils.copyProperties(item, source);
                        // Set after the property copy so these ids and amounts replace anything
                        // the copy put into the same fields.
                        source.setSourceSalesbillItemId(item.getSalesbillItemId());
                        source.setTargetSalesbillItemId(item.getSalesbillItemId());
                        source.setSourceSalesbillId(item.getSalesbillId());
                        source.setTargetSalesbillId(item.getSalesbillId());
                        source.setSourceAmountWithoutTax(item.getAmountWithoutTax());
                        source.setSourceAmountWithTax(item.getAmountWithTax());
                        source.setSourceTaxAmount(item.getTaxAmount());
                        targetList.add(source);
                    }
            );
        }
        return targetList;
    }

  /**
   * Runs each message through the single-message overload called directly on this instance, not
   * through the Spring proxy, so every message shares this method's transaction. An exception from
   * one message is caught and logged here, and the loop moves on to the next message.
   */
  @Override
  @Transactional
  public void invoiceComplete(List<NoticeBillMsg> noticeBillMsgList, Map<String, Object> headers) {
    // An empty or null message list is only logged.
    if (CommonTools.isEmpty(noticeBillMsgList)){
      logger.warn("开票数据为空");
      return;
    }

    // Messages are processed in list order. A later message sees the writes of earlier ones
    // because they share the transaction.
    for (NoticeBillMsg noticeBillMsg : noticeBillMsgList) {
      try {
        // The overload returns null for a malformed message and an empty list when no items were
        // found. Either result is still passed to the contract notification.
        List<OrdSalesbillEntity> ordSalesbillEntityList =  invoiceComplete(noticeBillMsg, headers);

        // The contract notification runs only if the bill update for this message did not throw.
        contractTools.sendInvoiceCompleteMsg2Contract(ordSalesbillEntityList,noticeBillMsg, headers);
      } catch (Exception e){
        logger.error("批次号:{}，回填单据失败", noticeBillMsg.getBatchNo(), e);
      }
    }
  }

  /**
   * Exceptions inside the main try block are logged and rethrown, so the steps after it do not run
   * and the transaction rolls back.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<OrdSalesbillEntity> invoiceComplete(NoticeBillMsg noticeBillMsg, Map<String, Object> headers) {
    // Steps: load the items and bills, save the match rows, add each detail's amounts to its item
    // and bill, copy the same change onto a single source item, choose a makeout status, write the
    // items and bills, re-derive status from stored item statuses, finalise fully made bills, then
    // write history. The already-made amounts added are the detail amount minus the outer discount
    // and the outer prepay.
    logger.info("noticeBillMsg:{}", JsonUtils.writeObjectToFastJson(noticeBillMsg));

    // A null message or a message with no details returns null before any read or write.
    if (noticeBillMsg==null || CommonTools.isEmpty(noticeBillMsg.getDetailInfoList())){
      logger.warn("开票数据不正确,{}", noticeBillMsg);
      return null;
    }
    // Declared outside the try block because the status, finalisation and history steps after the
    // block use them. They stay empty when no items are found.
    List<OrdSalesbillEntity> billList = Lists.newArrayList();
    List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
    List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();

    try {

      logger.info("开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());

      long batchNo = noticeBillMsg.getBatchNo();
      List<DetailInfo> detailInfoList = noticeBillMsg.getDetailInfoList();

      // 查询相应的单据明细列表

      itemList = queryItemList(batchNo, detailInfoList);

      // Fallback for details whose items no longer carry the message's batch number: items are
      // then loaded by id alone, whatever their batch.
      if (CommonTools.isEmpty(itemList)){

        List<Long> itemIdList = detailInfoList.stream().map(DetailInfo::getSalesBillItemId).collect(Collectors.toList());

        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(itemIdList);
        itemList = ordSalesbillItemDao.selectByExample(example);
      }

      // Keyed by item id so that each detail can find its entity. A detail whose item was not
      // loaded gets null here, and the exception that follows is rethrown below.
      Map<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();

      // With no items the bill steps are skipped, but the code after the try block still runs over
      // the empty lists.
      if (CommonTools.isEmpty(itemList)) {
        logger.error("未查询到对应单据明细,批次号:{}", batchNo);
      } else {
        List<Long> salesBillIdList = Lists.newArrayList();
        itemList.forEach(item -> {
          itemEntityMap.put(item.getSalesbillItemId(), item);
          if (!salesBillIdList.contains(item.getSalesbillId())) {
            salesBillIdList.add(item.getSalesbillId());
          }
        });

        // 查询相应的单据
        OrdSalesbillExample billExample = new OrdSalesbillExample();
        // Bills are loaded with no status filter.
        billExample.createCriteria().andSalesbillIdIn(salesBillIdList);
        billList = ordSalesbillDao.selectByExample(billExample);

        Map<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();
        List<Long> billIdList = Lists.newArrayList();
        billList.forEach(bill -> {
          billMap.put(bill.getSalesbillId(), bill);
          billIdList.add(bill.getSalesbillId());
        });

        // 保存开票信息及开票关系表
        saveInvoiceAndSaleReleation(billList, noticeBillMsg.getInvoiceId(), noticeBillMsg.getInvoiceCode(),
                noticeBillMsg.getInvoiceNo(),noticeBillMsg.getInvoiceOrigin());

        // 更新明细中的已开金额和已开金额(不含税)
        List<OrdSalesbillItemEntity> listItems = Lists.newArrayList();
        // First pass. Only the items' already-made amounts change here, through type 1 (add). The
        // helper also overwrites each detail's discount fields with its outer discount values.
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
          updateBillItemAlreadyMakeOutAmount(item, detailInfo, 1);
          listItems.add(item);
        });
        // Items are written before the bill pass so the mixed-mode query below reads the updated
        // item amounts inside the same transaction.
        ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmount(listItems);


        // 更新单据中已开金额和已开金额(不含税)
        Map<Long, List<Map<String,BigDecimal>>> keyMap = Maps.newHashMap();

        // Second pass. It updates the bill of each detail and chooses its makeout status. A bill
        // with several details is updated once per detail.
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);

          // Adds the detail's amounts to the source item when this item was split from exactly one
          // source. The source entities are written after the try block.
          getOriginBillItems(item,originBillItemList, detailInfo,1);
          calculateDiscountWithTax(item);
          // Several details can point to the same bill entity, so that entity keeps accumulating
          // amounts across the loop.
          OrdSalesbillEntity bill = billMap.get(item.getSalesbillId());

          // 更新单据中已开金额和已开金额(不含税)
          updateBillAlreadyMakeOutAmount(bill, detailInfo, 1);
          // WITH_PRICE bills are compared on with-tax amounts and all other price methods on
          // without-tax amounts.
          Integer priceMethod = bill.getPriceMethod();
          boolean amountCheck = false;
          // Full when |already| + |frozen| ≥ |amount| − |discount total|. Example: amount 1000,
          // discount 100, already 850, frozen 50 gives 900 ≥ 900, so the bill counts as full.
          if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
            amountCheck = bill.getAlreadyMakeAmountWithTax().abs()
                    .add(bill.getAbandonFreezeAmountWithTax().abs()).abs()
                    .compareTo(bill.getAmountWithTax().abs()
                            .subtract(bill.getDiscountWithTaxTotal().abs())) >= 0;
          } else {
            amountCheck = bill.getAlreadyMakeAmountWithoutTax().abs()
                    .add(bill.getAbandonFreezeAmountWithoutTax().abs()).abs()
                    .compareTo(bill.getAmountWithoutTax().abs()
                            .subtract(bill.getDiscountWithoutTaxTotal().abs())) >= 0;
          }
          if (amountCheck){
            //判断业务单是否为混合模式
            boolean isMix = checkIsMixNagertive(bill.getSalesbillId());
            // Decided by checkIsMixNagertive, which returns true whenever the DAO sum for the bill
            // is non-zero.
            if (isMix){
              logger.info("计算全部开具使用正负混合模式");
              List<Map<String, BigDecimal>> listMap = Lists.newArrayList();
              // Caches the per-item rows for each bill so that a bill with several details is
              // queried once per message. Later details of that bill reuse the rows read at the
              // first query.
              if (keyMap.containsKey(bill.getSalesbillId())){
                  listMap = keyMap.get(bill.getSalesbillId());
              }else{
                listMap = ordSalesbillItemExtDao.selectAmountWithTaxAndAlreadyTax(bill.getSalesbillId());
                keyMap.put(bill.getSalesbillId(),listMap);
              }
              boolean isAllMake = true;
              // Each row must match exactly: already + outer and inner discount + outer and inner
              // prepay must equal amountWithTax. One mismatching row makes the bill partial.
              for (int i = 0; i < listMap.size(); i++) {
                Map<String, BigDecimal> doubleMap = listMap.get(i);
                logger.debug("已开金额模式计算:{}",listMap);
                BigDecimal alreadyAmountWithTax = doubleMap.get("alreadyAmountWithTax");
                BigDecimal amountWithTax = doubleMap.get("amountWithTax");

                BigDecimal outterDiscountWithTax  = doubleMap.get("outterDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterDiscountWithTax");
                BigDecimal innerDiscountWithTax  = doubleMap.get("innerDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerDiscountWithTax");
                BigDecimal outterPrepayAmountWithTax  = doubleMap.get("outterPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterPrepayAmountWithTax");
                BigDecimal innerPrepayAmountWithTax  = doubleMap.get("innerPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerPrepayAmountWithTax");
                // Example: amount 100, already 90, inner discount 10 and the rest missing gives a
                // discount of 10, and 90 + 10 = 100 matches.
                BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                if (alreadyAmountWithTax.add(discount).compareTo(amountWithTax) != 0){
                  isAllMake = false;
                }
              }
              // Only when every row matches is the bill finalised through handleAllMake, which
              // also moves this batch's items to INVOICED.
              if (isAllMake){
                //修改单据为全部开具
                handleAllMake(bill,item);
              }else {
                bill.setMakeoutStatus(1);
              }
            }else {
              //修改单据为全部开具
              handleAllMake(bill,item);
            }
          }else {
            // Below the threshold the bill is only partly made, status 1. The status step after
            // the try block may still change this.
            bill.setMakeoutStatus(1);
          }
        });
        keyMap.clear();
      }
    } catch (Exception e){
      // Wrapping in RuntimeException lets rollbackFor apply when this overload is entered through
      // the proxy, and the steps below never run for a failed message.
      logger.error("开票完成更新单据和单据明细发生异常,批次号:{}", noticeBillMsg.getBatchNo(), e);
      throw new RuntimeException(e);
    }

    // 更新原明细的已开金额及状态
    if (!CollectionUtils.isEmpty(originBillItemList)) {
      // Source items changed by getOriginBillItems are written after the try block, together with
      // their status.
      ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
    }



    //根据明细状态修改业务单的开具状态
    billList.forEach(billData -> {
      // Re-derives each bill's status from the item statuses now stored. Example: [3, 3, 3] forms
      // the set {3}, giving status 2. [2, 3] gives status 1 and the waiting flag. [1] alone leaves
      // the status chosen earlier.
      Long salesbillId = billData.getSalesbillId();

      // This read happens after the item writes above, so it reflects the statuses handleAllMake
      // just set.
      List<Integer> list = ordSalesbillItemExtDao.selectStatusBySalesBillId(salesbillId);
      logger.debug("修改业务单状态：listSize- {}", list.size());
      list.forEach(k -> logger.debug("修改业务单状态：list Element, {}", k));

      // A bill with no items keeps the status chosen in the detail loop.
      if (!CollectionUtils.isEmpty(list)) {
        //将List中的重复项进行删除
        HashSet<Integer> hashSet = new HashSet<Integer>(list);
        logger.debug("修改业务单状态：Set size", hashSet.size());
        Iterator<Integer> it = hashSet.iterator();
        while (it.hasNext()) {
          logger.debug("修改业务单状态：Set Element, {}", it.next());
        }

        //明细状态只有一种且为3时,业务单开具状态置为2
        if (hashSet.size() == 1 && list.get(0) == 3) {
          // Requires a single distinct item status. list.get(0) is then the only value present.
          billData.setMakeoutStatus(2);

        } else if (hashSet.size() > 1 && (hashSet.contains(2) || hashSet.contains(1))) {
          // Mixed statuses that include 1 or 2 also reset uploadConfirmFlag to
          // WAITING_MAKE_INVOICE.
          billData.setMakeoutStatus(1);
          billData.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        }
      }
    });

    // First write of the bills. It stores the amounts and the statuses chosen so far.
    ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);


    // 修改全部匹配完的单据及明细的状态
    List<OrdSalesbillEntity> billUpdateList = Lists.newArrayList();
    // Finalisation pass on the bill amounts in memory. remaining = |amount| − |already| −
    // |discount total| − |frozen|, with the pair chosen by price method as above.
    for (OrdSalesbillEntity bill : billList) {
      // The price method picks the with-tax or without-tax figures. The variable keeps its
      // with-tax name in both cases.
      boolean makeAmountCheck = PriceMethodTypeEnum.WITH_PRICE.getValue() == bill.getPriceMethod().intValue();

      BigDecimal unMakeAmountWithTax = BigDecimal.ZERO;
      if (makeAmountCheck) {
        unMakeAmountWithTax =
                bill.getAmountWithTax().abs().subtract(bill.getAlreadyMakeAmountWithTax().abs())
                        .subtract(bill.getDiscountWithTaxTotal().abs()).subtract(bill.getAbandonFreezeAmountWithTax().abs());
      } else {
        unMakeAmountWithTax =
                bill.getAmountWithoutTax().abs().subtract(bill.getAlreadyMakeAmountWithoutTax().abs())
                        .subtract(bill.getDiscountWithoutTaxTotal().abs()).subtract(bill.getAbandonFreezeAmountWithoutTax().abs());
      }

      // Only bills still at status 1 with exactly zero remaining move to 2. Example: 1000 − 900 −
      // 100 − 0 = 0.
      if (unMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 0 && bill.getMakeoutStatus() == 1) {
        bill.setMakeoutStatus(2);
        billUpdateList.add(bill);
      }
    }

    logger.info("match invoice billUpdateList {}", JsonUtils.writeObjectToFastJson(billUpdateList));

    if (!CollectionUtils.isEmpty(billUpdateList)){
      // The whole bill list is written again, not only the bills just finalised.
      ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);

      // Items of the finalised bills that still have status 1 or 2 are moved to 3 in a single DAO
      // call.
      List<Long> billIdUpdateList = billUpdateList.stream().map(item -> item.getSalesbillId()).collect(Collectors.toList());
      OrdSalesbillItemMatchInvoiceExample ordSalesbillItemMatchInvoiceExample = new OrdSalesbillItemMatchInvoiceExample();
      ordSalesbillItemMatchInvoiceExample.setSalesbillIdList(billIdUpdateList);
      // These previous-status values are passed as given; the DAO decides how to apply them.
      ordSalesbillItemMatchInvoiceExample.setPreStatusList(Lists.newArrayList(1, 2));
      ordSalesbillItemMatchInvoiceExample.setAfterStatus(3);

      ordSalesbillItemExtDao.updateItemStatusByMatchInvoice(ordSalesbillItemMatchInvoiceExample);
    }


    // 维护单据的开票历史表
    if (!CommonTools.isEmpty(billList)){
      // One history row per distinct bill. INVALID_OPERATION is not a case in getOperatorContent,
      // so its default issue text is stored.
      List<Long> collect = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

      // 保存操作历史
      operatorBillInvoiceHistory(InvoiceOperation.INVALID_OPERATION, noticeBillMsg.getInvoiceNo(),
              noticeBillMsg.getInvoiceCode(), collect, headers);
    }

    // The same entities that were written, now carrying their final amounts and statuses.
    return billList;
  }

    /**
     * Items of one batch, excluding ABANDONED, DELETED and REJECTED. An empty batch gives OK with
     * an empty list, and any exception, including a null batch number, gives Fail with the
     * exception message.
     */
    @Override
    public BillQueryItemResponse queryBillItemBatchNo(Long batchNo) {

        BillQueryItemResponse response = new BillQueryItemResponse();
        try {

            logger.info("查询单据信息，批次号{}",batchNo);
            // byBatchNo takes a primitive long, so a null batchNo throws while unboxing inside the
            // try block.
            OrdSalesbillItemExample example = byBatchNo(batchNo);
            logger.info("selectByExample，example:{}",example);
            List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);
            logger.info("selectByExample，itemList:{}",itemList);
            List<InvoiceBillItem> invoiceBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : itemList) {
                InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
                BeanUtils.copyProperties(ordSalesbillItemEntity, invoiceBillItem);
                invoiceBillItems.add(invoiceBillItem);
            }
            response.setResult(invoiceBillItems);
            response.setCode(BaseResponse.OK);
        } catch (Exception e) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("查询单据明细异常：" + e.getMessage());
        }
        return response;
    }    private List<OrdSalesbillEntity> dealBillAfterInvoiceCompleted(NoticeBillMsg noticeBillMsg) {

        // Another invoice-complete flow with stricter checks. It returns null with no writes when
        // the item count differs from the detail count, when no bill ids result, or when any
        // referenced bill is missing. It has no fallback lookup by item id and always uses the
        // with-tax completion test. Unlike invoiceComplete it skips the finalisation pass and the
        // history write.
        if (Objects.isNull(noticeBillMsg) || CommonTools.isEmpty(noticeBillMsg.getDetailInfoList())) {
            logger.warn("开票数据不正确,{}", noticeBillMsg);
            return null;
        }
        logger.info("开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());
        long batchNo = noticeBillMsg.getBatchNo();
        // 获取批次对应的业务单明细
        List<DetailInfo> detailInfoList = noticeBillMsg.getDetailInfoList();
        // Items must match both the detail ids and the batch number.
        List<OrdSalesbillItemEntity> itemList = queryItemList(batchNo, detailInfoList);
        // Example: three details but only two items in the batch returns null before the match
        // rows are saved.
        if (CommonTools.isEmpty(itemList) || itemList.size() != detailInfoList.size()) {
            logger.error("未查询到对应单据明细,批次号:{}", batchNo);
            return null;
        }
        // 获取对应主单据的ID列表
        Map<Long, OrdSalesbillItemEntity> itemEntityMap = itemList.stream().collect(Collectors.toMap(item -> item.getSalesbillItemId(), i -> i));
        List<Long> salesBillIdList = itemList.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if (CommonTools.isEmpty(salesBillIdList)) {
            logger.error("未查询到对应单据主信息,批次号:{}", batchNo);
            return null;
        }
        // 获取主单据
        OrdSalesbillExample billExample = new OrdSalesbillExample();
        billExample.createCriteria().andSalesbillIdIn(salesBillIdList);
        List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(billExample);
        if (CommonTools.isEmpty(billList)) {
            logger.error("未查询到对应db单据主信息,批次号:{}", batchNo);
            return null;
        }
        // Every distinct bill id referenced by the items must resolve to a header, or nothing is
        // written.
        if (billList.size() != salesBillIdList.size()) {
            logger.error("批次号:{} 主信息有缺失.", batchNo);
            return null;
        }
        Map<Long, OrdSalesbillEntity> billMap = billList.stream().collect(Collectors.toMap(main -> main.getSalesbillId(), main -> main));
        // 发票申请单与发票关系保存
        saveInvoiceAndSaleReleation(billList, noticeBillMsg.getInvoiceId(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo(), noticeBillMsg.getInvoiceOrigin());
        //更新明细表
        List<OrdSalesbillItemEntity> itemEntityList = Lists.newArrayList();
        // The same add-type item update as invoiceComplete, applied before the items are written
        // in a batch.
        detailInfoList.forEach(detailInfo -> {
            long salesBillItemId = detailInfo.getSalesBillItemId();
            OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
            updateBillItemAlreadyMakeOutAmount(item, detailInfo, 1);
            itemEntityList.add(item);
        });
        //批量更新明细表中信息
        ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmount(itemEntityList);
        //更新主表
        Map<Long,List<Map<String,BigDecimal>>> keyMap = Maps.newHashMap();
        List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();
        // Per detail this updates the source item and the bill amounts and then chooses a status.
        // The bill maps hold shared entities, so repeated bills accumulate amounts.
        detailInfoList.forEach(detailInfo -> {
            long salesBillItemId = detailInfo.getSalesBillItemId();
            OrdSalesbillItemEntity itemEntity = itemEntityMap.get(salesBillItemId);

            // 根据item查询对应的原单据更新开票金额
            getOriginBillItems(itemEntity, originBillItemList, detailInfo,1);

            //计算折扣金额
            calculateDiscountWithTax(itemEntity);

            OrdSalesbillEntity bill = billMap.get(itemEntity.getSalesbillId());
            updateBillAlreadyMakeOutAmount(bill, detailInfo, 1);
            // 判断是否开完
            if (bill.getAlreadyMakeAmountWithTax().abs().add(bill.getAbandonFreezeAmountWithTax().abs())
                    .abs()
                    .compareTo(bill.getAmountWithTax().abs().subtract( bill.getDiscountWithTaxTotal().abs()))
                    >= 0) {
                // The mixed-mode check and the per-row exact-match test follow invoiceComplete,
                // with rows cached per bill in keyMap.
                if(checkIsMixNagertive(bill.getSalesbillId())){
                    logger.info("计算全部开具使用正负混合模式");
                    List<Map<String,BigDecimal>> listMap = Lists.newArrayList();
                    if (keyMap.containsKey(bill.getSalesbillId())){
                        listMap = keyMap.get(bill.getSalesbillId());
                    }else {
                        listMap =ordSalesbillItemExtDao.selectAmountWithTaxAndAlreadyTax(bill.getSalesbillId());
                        keyMap.put(bill.getSalesbillId(),listMap);
                    }
                    boolean isAllMake = true;
                    for(int i=0;i<listMap.size();i++){
                        Map<String,BigDecimal> doubleMap = listMap.get(i);
                        logger.debug("已开金额模式计算:{}",listMap);
                        BigDecimal alreadyAmountWithTax = doubleMap.get("alreadyAmountWithTax");
                        BigDecimal amountWithTax = doubleMap.get("amountWithTax");
                        BigDecimal outterDiscountWithTax = doubleMap.get("outterDiscountWithTax")==null?BigDecimal.ZERO:doubleMap.get("outterDiscountWithTax");
                        BigDecimal innerDiscountWithTax = doubleMap.get("innerDiscountWithTax")==null?BigDecimal.ZERO:doubleMap.get("innerDiscountWithTax");
                        BigDecimal outterPrepayAmountWithTax = doubleMap.get("outterPrepayAmountWithTax")==null?BigDecimal.ZERO:doubleMap.get("outterPrepayAmountWithTax");
                        BigDecimal innerPrepayAmountWithTax = doubleMap.get("innerPrepayAmountWithTax")==null?BigDecimal.ZERO:doubleMap.get("innerPrepayAmountWithTax");
                        BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                        if(!(alreadyAmountWithTax.add(discount).compareTo(amountWithTax)==0)){
                            isAllMake = false;
                        }
                    }
                    if(isAllMake){
                        handleAllMake(bill,itemEntity);
                    }else{
                        bill.setMakeoutStatus(1);
                    }
                }else {
                    handleAllMake(bill,itemEntity);
                }
            } else {
                bill.setMakeoutStatus(1);
            }
        });
        keyMap.clear();
        // 批量更新原订单明细表
        if (!CollectionUtils.isEmpty(originBillItemList)) {
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
        }
        // Re-derives status from the stored item statuses with the same rules as invoiceComplete
        // before the final bill write.
        billList.forEach(billData -> {
            Long salesbillId = billData.getSalesbillId();
            //修改业务单状态
            List<Integer> list = ordSalesbillItemExtDao.selectStatusBySalesBillId(salesbillId);
            logger.debug("修改业务单状态：listSize- {}",list.size());
            list.forEach(k -> {
                logger.debug("修改业务单状态：list Element, {}",k);
            });
            if (!CollectionUtils.isEmpty(list)) {
                HashSet<Integer> hashSet = new HashSet<>(list);
                logger.debug("修改业务单状态：Set size",hashSet.size());
                for (Iterator<Integer> it = hashSet.iterator(); it.hasNext();) {
                    logger.debug("修改业务单状态：Set Element, {}", it.next());
                }
                if (hashSet.size() == 1 && list.get(0).intValue() == 3) {
                    billData.setMakeoutStatus(2);
                } else if (hashSet.size() > 1 && (hashSet.contains(2) || hashSet.contains(1))) {
                    billData.setMakeoutStatus(1);
                    billData.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                }
            }
        });
        //批量更新主单
        ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
        return billList;
    }    /*
     * 对原明细表更新已开票金额
     */
    private void getOriginBillItems(OrdSalesbillItemEntity item, List<OrdSalesbillItemEntity> list, DetailInfo detailInfo, int type) {
        //查询原单据
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        // Looks up active relations (relStatus 1) in which this item is the target. No relation
        // means the item is an original and nothing changes. Exactly one means a split item, whose
        // source is loaded and given the same amount change of the same type. More than one means
        // a merged item, and the sources are left unchanged. Example: item 55 split from item 50
        // with a detail of 30 adds 30 to item 50's already-made amounts as well.
        ordSalesbillSourceRelExample.createCriteria()
                .andTargetSalesbillItemIdEqualTo(item.getSalesbillItemId())
                .andRelStatusEqualTo(1);
        List<OrdSalesbillSourceRelEntity> source = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
        // Original items have no relation row pointing at them, so there is no source to update.
        if (CollectionUtils.isEmpty(source)) {
            logger.info("当前明细为原单,不需要更新原单金额,业务单明细id:{}", item.getSalesbillItemId());
            return;
        }
        // The source entity is read fresh from the database on every call and only changed in
        // memory. Callers collect it in the list and write it later.
        if (source.size() == 1) {
            logger.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id:{}", item.getSalesbillItemId());
            OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = source.get(0);
            OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemDao
                    .selectByPrimaryKey(ordSalesbillSourceRelEntity.getSourceSalesbillItemId());
            // A relation whose source item no longer exists is skipped without logging.
            if (ordSalesbillItemEntity != null) {
                updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, type);
                list.add(ordSalesbillItemEntity);
            }

        } else {
            // Merged items are logged only. Their sources keep their already-made amounts.
            logger.info("当前明细为合并明细原单,更新原始明细金额,业务单明细id:{}", item.getSalesbillItemId());
        }
    }    /*
    *判断是否是正负混合模式
    */
    private boolean checkIsMixNagertive(Long salesbillId){
      // Returns true for any non-zero value of the DAO sum for the bill, and false only for
      // exactly zero.
      double result = ordSalesbillItemExtDao.sumAbsAmountWithTax(salesbillId);
      logger.info("判断是否是正负混合:{}",result);
      if(result!=0){
          return true;
      }
      return false;
    }    public void handleAllMake(OrdSalesbillEntity bill,OrdSalesbillItemEntity item) {
        //全开
        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        // 确认信息回传过程全开
        bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        //修改状态为开票完成的单据明细db状态
        OrdSalesbillItemInvoiceCompleteExample ordSalesbillItemInvoiceCompleteExample = new OrdSalesbillItemInvoiceCompleteExample();
        // Moves the items of this bill that belong to the given item's batch from PRE_INVOICED to
        // INVOICED. Items in other batches or in other statuses stay as they are.
        ordSalesbillItemInvoiceCompleteExample.setAfterStatus(BillItemStatus.INVOICED.value());
        ordSalesbillItemInvoiceCompleteExample.setPreStatus(BillItemStatus.PRE_INVOICED.value());
        ordSalesbillItemInvoiceCompleteExample.setSalesbillId(item.getSalesbillId());
        ordSalesbillItemInvoiceCompleteExample.setBatchNo(item.getBatchNo());
        // The number of items moved is only logged. Zero updated rows still finalises the bill.
        int invoiceCompleteCount = ordSalesbillItemExtDao.updateInvoiceCompleteBillItemStatus(ordSalesbillItemInvoiceCompleteExample);
        logger.info("invoiceCompleteCount = {} , salesbillId = {}",invoiceCompleteCount,item.getSalesbillId());
        // Only the bill entity in memory is set to 2. The caller's batch write stores it.
        bill.setMakeoutStatus(2);

        //添加完结设置质量管控日志
        promLogServiceImpl.promLogBillFinishedTotalInc(bill,"1");
    }    private BigDecimal calculateDiscountWithTax(OrdSalesbillItemEntity item) {
        // Adds inner prepay, inner discount, outer discount and outer prepay, treating nulls as
        // zero. Example: 5 + 10 + 0 + null gives 15.
        BigDecimal discount = BigDecimal.ZERO;
        discount = add(discount, zeroWhenNull(item.getInnerPrepayAmountWithTax()));
        discount = add(discount, zeroWhenNull(item.getInnerDiscountWithTax()));
        discount = add(discount, zeroWhenNull(item.getOutterDiscountWithTax()));
        discount = add(discount, zeroWhenNull(item.getOutterPrepayAmountWithTax()));
        return discount;
    }


    /**
     * Queries the regular sales tables without sorting.
     */
    @Override
    public BillQueryResponse queryBillByBatchNo(Long batchNo) {
        // queryBillMain returns null both when the batch has no items and when every bill is
        // filtered out, so either case ends in the same failure message.
        List<InvoiceBillMain> resultList = queryBillMain(batchNo, null);
        if (CollectionUtils.isEmpty(resultList)) {
            return BillQueryResponse.fail(CommonTools.format("根据批次号{}未查询到", batchNo));
        }
        BillQueryResponse response = new BillQueryResponse();
        response.setCode(BaseResponse.OK);
        response.setResult(resultList);
        // The message is left unset on success.
        return response;    }

    /**
     * Each query parameter chooses regular or auto-split tables by its merge type. Batches with no
     * result are left out of the map but stay in batchNoList, and the response fails only when no
     * batch found anything.
     */
    @Override
    public BillBatchQueryResponse queryBillByBatchNo(BillInvoiceBatchQueryRequest request) {

        logger.info("queryBillByBatchNo request:{}", JsonUtils.writeObjectToFastJson(request));
        if (Objects.isNull(request) || CollectionUtils.isEmpty(request.getQueryParamsList())) {
            return BillBatchQueryResponse.fail(null, "参数有误." + JsonUtils.writeObjectToFastJson(request));
        }
        Map<Long, List<InvoiceBillMain>> resultMap = Maps.newHashMap();
        List<Long> batchNoList = Lists.newArrayList();
        // A batch number repeated in the request is queried again, its map entry is overwritten,
        // and it appears twice in batchNoList.
        request.getQueryParamsList().forEach(params -> {
            batchNoList.add(params.getBatchNo());
            List<InvoiceBillMain> list = queryBillMain(params.getBatchNo(), request.getSort(), params.getMergeType());
            if (!CollectionUtils.isEmpty(list)) {
                resultMap.put(params.getBatchNo(), list);
            }
        });
        // Fails only when no batch number produced any bill.
        if (CollectionUtils.isEmpty(resultMap)) {
            return BillBatchQueryResponse.fail(batchNoList, "根据批次号未查询到单据信息");
        }
        return BillBatchQueryResponse.ok(batchNoList, "", resultMap);
    }    private List<InvoiceBillMain> queryBillMain(Long batchNo, SearchSort sort, int mergeType) {
        // NONE reads the regular bill tables. Every other merge type reads the auto-split tables.
        if (mergeType == BillMergeType.NONE.value()) {
            return queryBillMain(batchNo, sort);
        }
        return queryBillMainFromAuto(batchNo, sort);

    }

    /**
     * Reads the auto-split items of the batch with no status filter, groups them by bill id in
     * order of first appearance, then loads those auto bills and attaches their items. The bills
     * come back in the order of the bill query, which carries no sort, so the requested sort only
     * orders the items.
     */
    private List<InvoiceBillMain> queryBillMainFromAuto(Long batchNo, SearchSort sort) {
        OrdAutoSalesbillItemExample itemExample = new OrdAutoSalesbillItemExample();
        itemExample.createCriteria().andBatchNoEqualTo(batchNo);
        boolean isDefault = false;
        if (sort != null) {
            String fieldName = sort.getFieldName();
            if (!CommonTools.isEmpty(fieldName)) {
                String field_name = CommonTools.camelToUnderline(fieldName);
                isDefault = true;
                // "0" sorts ascending. Any other value, including null, sorts descending.
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                // only plain column names go into the ORDER BY clause
                if (field_name != null && field_name.matches("\\w+")) {
                    itemExample.setOrderByClause(field_name + " " + order);
                }
            }
        }

        // The ORDER BY is applied only when the camel-to-underscore name contains word characters
        // alone. Otherwise the rows come back unordered.
        List<OrdAutoSalesbillItemEntity> itemList = autoItemDao.selectByExample(itemExample);
        if (CollectionUtils.isEmpty(itemList)) {
            return null;
        }
        List<Long> salesBillIdList = Lists.newArrayList();
        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();
        // Groups the items by bill id. A new list is created on each pass but kept only the first
        // time a bill id is seen.
        itemList.forEach(item -> {
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            if (!invoiceBillItemMap.containsKey(salesBillId)) {
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            } else {
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item, invoiceBillItem);
            tmpList.add(invoiceBillItem);
        });

        OrdAutoSalesbillExample example = new OrdAutoSalesbillExample();
        example.createCriteria().andSalesbillIdIn(salesBillIdList);
        // Auto bills are loaded without a status filter.
        List<OrdAutoSalesbillEntity> billList = autoBillDao.selectByExample(example);

        List<InvoiceBillMain> resultList = Lists.newArrayList();
        billList.forEach(bill -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill, billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            resultList.add(billMain);
        });
        return resultList;
    }

    /**
     * Items of the batch, excluding ABANDONED, DELETED and REJECTED, are grouped under their
     * bills. Bills whose status equals the SalesBillCatalog ABANDONED or NO_EFFECT value are
     * dropped. Returns null when no item or no bill survives. A StopWatch times the item query,
     * the copy and the bill query.
     */
    private List<InvoiceBillMain> queryBillMain(Long batchNo, SearchSort sort) {
        StopWatch stopWatch = new StopWatch("start query batch");
        logger.info("查询单据信息，批次号{},sort{}", batchNo, JsonUtils.writeObjectToFastJson(sort));
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        // Excludes item statuses so that discarded items never appear under a bill.
        example.createCriteria().andBatchNoEqualTo(batchNo).andStatusNotIn(
                Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(),
                        BillItemStatus.REJECTED.value()));

        // Set when any sort field is given, even when that field name fails the column check
        // below. The in-memory reorder is then applied as well.
        boolean isDefault = false;
        if (sort != null) {
            String fieldName = sort.getFieldName();
            if (!CommonTools.isEmpty(fieldName)) {
                isDefault = true;
                String field_name = CommonTools.camelToUnderline(fieldName);
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                // only plain column names go into the ORDER BY clause
                if (field_name != null && field_name.matches("\\w+")) {
                    example.setOrderByClause(field_name + " " + order);
                }
            }
        }
        stopWatch.start("start query by batch-no");
        List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);
        stopWatch.stop();
        if (CollectionUtils.isEmpty(itemList)) {
            return null;
        }
        // The database order is replaced by sortPreInvoiceList's grouping by bill number.
        if (isDefault){
            itemList = sortPreInvoiceList(itemList, sort);
        }
        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();

        List<InvoiceBillMain> invoiceBillMainList = Lists.newArrayList();
        List<Long> salesBillIdList = Lists.newArrayList();
        stopWatch.start("start copy the field");

        // Items keep their incoming order within each bill's list.
        for (OrdSalesbillItemEntity item : itemList) {
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            if (!invoiceBillItemMap.containsKey(salesBillId)) {
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            } else {
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item, invoiceBillItem);
            tmpList.add(invoiceBillItem);
        }
        stopWatch.stop();
        // The bills come back in the order of this query, so sortPreInvoiceList only affects the
        // order of items within each bill.
        final OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
        salesbillExample.createCriteria().andSalesbillIdIn(salesBillIdList).andStatusNotIn(Lists.newArrayList(
                SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.NO_EFFECT.value()));
        stopWatch.start("start query by bill-id");
        List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(salesbillExample);
        stopWatch.stop();
        if (CollectionUtils.isEmpty(salesbillEntities)) {
            return null;
        }
        // A bill's items come from the map built above. Every loaded bill id came from an item, so
        // each bill gets a list.
        salesbillEntities.forEach(bill -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill, billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            invoiceBillMainList.add(billMain);
        });

        // Timing is logged on every call, including large batches.
        logger.info(stopWatch.prettyPrint());
        logger.info("共耗费秒数={}", stopWatch.getTotalTimeSeconds());

        return invoiceBillMainList;
    }
    /**
     * Reorders items into blocks by bill number. Without a main sort, the bill order is the
     * reverse of the set's iteration order. With a main sort, the order comes from a bill query
     * sorted on that column. When the sort field is "salesbillItemId", items within each block are
     * sorted by item number. Any other field keeps the incoming order. Items whose bill number is
     * missing from the ordering list are dropped from the result.
     */
    public List<OrdSalesbillItemEntity> sortPreInvoiceList(List<OrdSalesbillItemEntity> itemEntities, SearchSort sort){
        final List<OrdSalesbillItemEntity>  list =  Lists.newArrayList();
        final List<Long> salesBillIds = itemEntities.stream().map(m->m.getSalesbillId()).collect(Collectors.toList());
        // The set removes duplicate bill numbers. Collectors.toSet does not define an iteration
        // order.
        final Set<String> sets = itemEntities.stream().map(m->m.getSalesbillNo()).collect(Collectors.toSet());
        List<String> salesBillNos = Lists.newArrayList(sets);
        // Reversing an undefined order still leaves the bill order undefined unless the main sort
        // replaces it below.
        Collections.reverse(salesBillNos);
        // Runs only when a main sort field is present. The bill order then comes from the database
        // instead.
        if(sort.getMainSort() !=null && sort.getMainSort().getFieldName() !=null){
            final String mainSortFieldName = sort.getMainSort().getFieldName();
            final String mainSort = sort.getMainSort().getSort();
            final OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
            salesbillExample.createCriteria().andSalesbillIdIn(salesBillIds).andStatusNotIn(Lists.newArrayList(
                    SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.NO_EFFECT.value()));
            String field_name = CommonTools.camelToUnderline(mainSortFieldName);
            String order = "0".equals(mainSort) ? "ASC" : "DESC";
            // only plain column names go into the ORDER BY clause
            if (field_name != null && field_name.matches("\\w+")) {
                salesbillExample.setOrderByClause(field_name + " " + order);
            }
            // This query skips ABANDONED and NO_EFFECT bills, so their items disappear from the
            // sorted result.
            List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(salesbillExample);
            salesBillNos = salesbillEntities.stream().map(m->m.getSalesbillNo()).collect(Collectors.toList());
        }
        // The caller calls this method only when the field name is non-empty, so this comparison
        // does not meet a null field.
        if(!sort.getFieldName().equals("salesbillItemId")){
            for(int i =0;i<salesBillNos.size();i++) {
                final String salesBillNo = salesBillNos.get(i);
                List<OrdSalesbillItemEntity> items  = Lists.newArrayList();
                itemEntities.stream().forEach(m->{
                    if(m.getSalesbillNo().equals(salesBillNo)){
                        items.add(m);
                    }
                });
                list.addAll(items);
            }
        }else{
            for(int i =0;i<salesBillNos.size();i++) {
                final String salesBillNo = salesBillNos.get(i);
                List<OrdSalesbillItemEntity> items  = Lists.newArrayList();
                itemEntities.stream().forEach(m->{
                    if(m.getSalesbillNo().equals(salesBillNo)){
                        items.add(m);
                    }
                });
                // Stable sort on salesbillItemNo's natural order, within one bill number only.
                Collections.sort(items, new Comparator<OrdSalesbillItemEntity>() {
                    @Override
                    public int compare(OrdSalesbillItemEntity o1, OrdSalesbillItemEntity o2) {
                        return o1.getSalesbillItemNo().compareTo(o2.getSalesbillItemNo());
                    }
                });
                list.addAll(items);
            }
        }
        return list;
    }

    /**
     * One item query per bill through queryBillItemByBillId. A bill whose item query fails keeps a
     * null item list, not an empty one.
     */
    private List<InvoiceBillMain> generateBillMainList(List<OrdSalesbillEntity> entityList, final Long batchNo) {
        List<InvoiceBillMain> billList = Lists.newArrayList();
        entityList.forEach(entity -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(entity, billMain);
            // batchNo is fixed at 0 by the one caller, so the item query has no batch filter.
            BillQueryItemResponse billQueryItemResponse = queryBillItemByBillId(entity.getSalesbillId(), batchNo);
            if (Response.OK.equals(billQueryItemResponse.getCode())) {
                billMain.setBillItems(billQueryItemResponse.getResult());
            }
            billList.add(billMain);
        });

        return billList;
    }

    /**
     * Copies headers only, without items. A null or empty input gives an empty list.
     */
    private List<InvoiceBillMainExt> generateBillMainExtList(List<OrdSalesbillEntity> entityList) {
        List<InvoiceBillMainExt> billList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(entityList)) {
            entityList.forEach(entity -> {
                InvoiceBillMainExt billMainExt = new InvoiceBillMainExt();
                BeanUtils.copyProperties(entity, billMainExt);
                billList.add(billMainExt);
            });
        }
        return billList;
    }

    /**
     * Copies each relation by property name. Null input gives an empty list.
     */
    private List<TargetSourceBillRelationInfo> generateTargetSourceBillRelationInfoList(
            List<TargetSourceBillRelation> relationList) {
        List<TargetSourceBillRelationInfo> relationInfoList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(relationList)) {
            relationList.forEach(entity -> {
                TargetSourceBillRelationInfo relationInfo = new TargetSourceBillRelationInfo();
                BeanUtils.copyProperties(entity, relationInfo);
                relationInfoList.add(relationInfo);
            });
        }
        return relationInfoList;
    }

    /**
     * 删除预制发票后置处理接口.
     *
     * @param batchNoList 预制发票批次号列表
     */
    @Override
    public Response afterDeletePreInvoice(List<Long> batchNoList) {
        // 2 equals the CLEAR_BATCH_NO_DELETE value. clearSalesBillItemBatchNo uses the type only
        // to choose its log text.
        return clearSalesBillItemBatchNo(batchNoList, 2);
    }

    /**
     * 取消预制发票预览后置处理接口.
     *
     * @param batchNoList 预制发票批次号列表
     */
    @Override
    public Response afterCancelPreviewPreInvoice(List<Long> batchNoList) {
        // 1 equals the CLEAR_BATCH_NO_CANCEL value. It changes only the log text.
        return clearSalesBillItemBatchNo(batchNoList, 1);
    }


    /**
     * For each batch this loads every item, of any status, and asks the DAO to reset those item
     * ids from this batch and PRE_INVOICED to batch 0, NORMAL and rule 0. It then resets the
     * batch's auto-split items. The message collects one note per batch. The code turns OK once
     * any batch is fully reset and never returns to Fail. Example: batch 1 resets 4 of 4 and batch
     * 2 resets 0, so the code is OK and the message contains both notes.
     */
    private Response clearSalesBillItemBatchNo(List<Long> batchNoList, int type) {
        logger.info("{},批次号{}, 操作{}", type == 1 ? "取消预制发票预览" : "删除预制发票", batchNoList, type);
        StringBuilder buf = new StringBuilder();
        // Starts at Fail, so a list in which every batch fails, or an empty list, returns Fail.
        int code = Response.Fail;

        for (Long batchNo : batchNoList) {
            try {
                OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                itemExample.createCriteria().andBatchNoEqualTo(batchNo);
                // No status filter here, so items in other statuses are counted and then show up
                // as a partial reset.
                List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(itemExample);
                List<Long> itemIdList = Lists.newArrayList();
                itemList.forEach(item -> itemIdList.add(item.getSalesbillItemId()));
                // A batch with no items is noted and skipped, including the auto-item reset below.
                if (CollectionUtils.isEmpty(itemIdList)) {
                    buf.append(batchNo).append("未查询到明细.");
                    continue;
                }

                itemExample.clear();
                itemExample.createCriteria().andSalesbillItemIdIn(itemIdList);
                OrdSalesbillItemExtBatchNoUpdate ordSalesbillItemExtBatchNoUpdate = new OrdSalesbillItemExtBatchNoUpdate();
                ordSalesbillItemExtBatchNoUpdate.setAfterBatchNo(0L);
                ordSalesbillItemExtBatchNoUpdate.setAfterStatus(BillItemStatus.NORMAL.value());
                ordSalesbillItemExtBatchNoUpdate.setPreBatchNo(batchNo);
                ordSalesbillItemExtBatchNoUpdate.setPreStatus(BillItemStatus.PRE_INVOICED.value());
                ordSalesbillItemExtBatchNoUpdate.setSalesbillItemIdList(itemIdList);
                ordSalesbillItemExtBatchNoUpdate.setRuleId(0L);
                // Previous and target values go to the DAO together with the id list. The number
                // of rows it returns decides the message.
                int retValue =
                        ordSalesbillItemExtDao.updateOrdSalesbillItemEntityBatchNoByIds(ordSalesbillItemExtBatchNoUpdate);
                buf.append(batchNo);
                // Example: 5 items loaded but 3 updated gives "部分成功" with total 5, success 3 and
                // failed 2, and the code is unchanged.
                if (retValue == itemList.size()) {
                    buf.append("重置成功");
                    code = Response.OK;
                } else if (retValue == 0) {
                    buf.append("重置失败");
                } else {
                    buf.append("部分成功, 共:").append(itemIdList.size()).append(", 成功:").append(retValue)
                            .append(", 失败:").append(itemIdList.size() - retValue);
                }
                logger.info("重置预制发票结果{},批次号{},原因{}", code, batchNo, buf.toString());
                // Runs after any update result, including zero rows.
                ordAutoSalesBillItemBatchDao.updateOrdSalesbillItemEntityByBatchNo(batchNo);

                logger.info("删除预制发票成功{}", batchNo);

            } catch (Exception e) {
                logger.error("批次号{}重置单据明细失败.", batchNo, e);
            }
        }
        // The code reflects whether at least one batch was fully reset, not whether all were.
        return Response.from(code, buf.toString());
    }

    /**
     * First releases not-using matches. Then validateInvoice decides the route. Extracted
     * (DRAW_OUT) red-flush events go to revertBillByExtractInvoice and extracted voids to
     * abandonDrawInvoiceReleaseBill, and both return bill ids. Every other event is handled here
     * per detail, and the result then holds the seller group ids, taken from the configured list,
     * of the bills touched. Null is returned when no item is found.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<Long> revertBillAndItem(final NoticeBillReleaseMsg releaseMsg, final Map<String, Object> headers) {

        //根据批次号更新业务单、业务单明细已开金额
        long batchNo = releaseMsg.getBatchNo();

        logger.info("releaseMsg-0:{}", JsonUtils.writeObjectToFastJson(releaseMsg));

        // Any exception is only logged, so the bill release below still runs.
        try {
            //释放不开票业务单匹配的金额
            notUsingBillMatchInvoiceService.releaseNotUsingInvoiceMatchAmount(releaseMsg);
        } catch (Exception e) {
            logger.error("红冲作废发票释放不开票业务单失败", e);
        }


        //校验是否作废红冲发票
        Map<String, Object> validateResult = validateInvoice(releaseMsg);
        //提取作废红冲发票逻辑
        if (Objects.nonNull(validateResult) && Objects.nonNull(validateResult.get("redInvoice")) && Objects.nonNull(validateResult.get("invoiceOrigin")) && InvoiceOrigin.DRAW_OUT.value().equals((String) validateResult.get("invoiceOrigin"))) {
            // validateInvoice stores redInvoice only when the blue invoice's origin is DRAW_OUT,
            // so this route covers red-flush and void of red-flush for extracted invoices.
            return revertBillByExtractInvoice(releaseMsg, validateResult);
        }
        //放弃开票释放逻辑
        if (Objects.nonNull(validateResult) && Objects.nonNull(validateResult.get("abandonInvoice"))) {
            // abandonInvoice is stored only for voids of DRAW_OUT invoices.
            return abandonDrawInvoiceReleaseBill(releaseMsg, validateResult);
        }
        //以下逻辑不是放弃开票释放进入

        logger.info("releaseMsg-1:{}", JsonUtils.writeObjectToFastJson(releaseMsg));

        // Main path. Items must match the detail ids and the message's batch number.
        List<OrdSalesbillItemEntity> itemList = queryItemList(batchNo, releaseMsg.getDetailInfoList());

        // A void of a red-flush always reloads by item id alone, and so does any other operation
        // whose batch lookup found nothing.
        if (releaseMsg.getOperationType() == InvoiceOperation.ABANDON_HC_INVOICE || CollectionUtils.isEmpty(itemList)) {
            List<Long> itemIds = Lists.newArrayList();
            releaseMsg.getDetailInfoList().forEach(detailInfo -> {
                        itemIds.add(detailInfo.getSalesBillItemId());
                    }
            );
            OrdSalesbillItemExample example = new OrdSalesbillItemExample();
            example.createCriteria().andSalesbillItemIdIn(itemIds);
            itemList = ordSalesbillItemDao.selectByExample(example);
        }


        // Returns null with no bill changes, although the not-using release above may already have
        // run.
        if (CollectionUtils.isEmpty(itemList)) {
            logger.warn("释放失败，根据批次号:{}, itemIdList:{}未查到数据", batchNo, releaseMsg.getDetailInfoList());
            return null;
        }

        //释放业务单和明细开票状态和已开金额

        List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();
        //释放明细总的已开金额
        List<Long> billIdList = Lists.newArrayList();
        Map<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();

        Map<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();

        // Each item adds its bill id here. The bill loop below adds each id again, so the list
        // holds repeats. The IN query and the history Set are unaffected by them.
        itemList.forEach(item -> {
            itemEntityMap.put(item.getSalesbillItemId(), item);
            billIdList.add(item.getSalesbillId());
        });

        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList);
        List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);

        // Every bill entity is placed in billMap, so all details of one bill change the same
        // instance.
        billList.forEach(bill -> {
            billMap.put(bill.getSalesbillId(), bill);
            billIdList.add(bill.getSalesbillId());
        });


        //红冲时保存发票及发票与业务单的关联关系
        if (releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
            // Only red-flush events save match rows between the invoice and the bills.
            saveInvoiceAndSaleReleation(billList, releaseMsg.getInvoiceId(), releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceOrigin());
        }

        //明细接口中可获取到每一个明细的id
        releaseMsg.getDetailInfoList().forEach(detailInfo -> {

            // A detail whose item was not loaded gives null here, and the exception that follows
            // rolls back the transaction.
            OrdSalesbillItemEntity billItem = itemEntityMap.get(detailInfo.getSalesBillItemId());

            OrdSalesbillEntity bill = billMap.get(billItem.getSalesbillId());
			
            //通过不同的状态更新相关金额
            int updateType = 2; //更新类型
            int freezeType = 2; //抵减还是增加的判定
            // HC_INVOICE adds to already-made amounts (type 1) and subtracts from frozen (type 2).
            // ABANDON_HC_INVOICE subtracts from already-made amounts and keeps frozen at subtract.
            // ABANDON_RED_INVOICE and ABANDON_INVOICE subtract from already-made and add to
            // frozen. Any other operation subtracts both.
            switch (releaseMsg.getOperationType()) {
                case HC_INVOICE:
                    updateType = 1;
                    freezeType = 2;
                    break;
                case ABANDON_HC_INVOICE:
                    updateType = 2;
                    break;
                case ABANDON_RED_INVOICE:
                case ABANDON_INVOICE:
                    updateType = 2;
                    freezeType = 1;
                    break;
                default:
                    break;
            }

            //修改明细开票金额
            updateBillItemAlreadyMakeOutAmount(billItem, detailInfo, updateType);

            //如果该明细有原单 获取原单明细
            List<OrdSalesbillItemEntity> temp = Lists.newArrayList();
            // Collects the single source item, if any, with the same already-made change applied.
            // It is written in the batch after the loop.
            getOriginBillItems(billItem, temp, detailInfo, updateType);

            // Sum of the item's four discount and prepay fields, used by the RELEASE status test
            // below.
            BigDecimal itemDiscount = calculateDiscountWithTax(billItem);//明细折扣金额

            //不释放且不是作废红冲发票时,修改冻结金额
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.getOperationType() != InvoiceOperation.ABANDON_HC_INVOICE) {

                // These read the detail's discount fields, which
                // updateBillItemAlreadyMakeOutAmount has just overwritten with the outer discount.
                // Example: amountWithTax 113 with outer discount 13 gives a frozen change of 100.
                BigDecimal tax = this.subtract(this.zeroWhenNull(detailInfo.getTaxAmount()), this.zeroWhenNull(detailInfo.getDiscountTax()));
                BigDecimal amountWithoutTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithoutTax()), this.zeroWhenNull(detailInfo.getDiscountWithoutTax()));
                BigDecimal amountWithTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithTax()), this.zeroWhenNull(detailInfo.getDiscountWithTax()));
                //明细处理逻辑
                billItem.setAbandonFreezeAmountTaxAmount(this.updateAmount(billItem.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                billItem.setAbandonFreezeAmountWithoutTax(this.updateAmount(billItem.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                billItem.setAbandonFreezeAmountWithTax(this.updateAmount(billItem.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                logger.info("明细修改废弃金额:明细id:{}, AbandonFreezeAmountTaxAmount:{}, AbandonFreezeAmountWithoutTax:{}, AbandonFreezeAmountWithTax:{}", billItem.getSalesbillItemId(), bill.getAbandonFreezeAmountTaxAmount(), billItem.getAbandonFreezeAmountWithoutTax(), billItem.getAbandonFreezeAmountWithTax());
                // Only a source that came from a single relation row gets the frozen change.
                if (!CollectionUtils.isEmpty(temp)) {
                    logger.info("修改原单明细的冻结金额,当前明细id:{}", billItem.getSalesbillItemId());
                    if (temp.size() == 1) {
                        OrdSalesbillItemEntity origin = temp.get(0);
                        origin.setAbandonFreezeAmountTaxAmount(this.updateAmount(origin.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                        origin.setAbandonFreezeAmountWithoutTax(this.updateAmount(origin.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                        origin.setAbandonFreezeAmountWithTax(this.updateAmount(origin.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                    }
                }
                // The bill's frozen amounts change by the same deltas as the item's.
                bill.setAbandonFreezeAmountWithoutTax(this.updateAmount(bill.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                bill.setAbandonFreezeAmountWithTax(this.updateAmount(bill.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                bill.setAbandonFreezeAmountTaxAmount(this.updateAmount(bill.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
            }else
                //作废红冲发票且选择不释放,修改冻结金额
                if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.getOperationType() == InvoiceOperation.ABANDON_HC_INVOICE) {

            // Void of a red-flush with NOT_RELEASE forces freezeType 1, so the frozen amounts grow
            // by the detail amounts. The branch above excludes this operation.
            logger.info("作废红冲票-愿蓝票选择不释放");

                    // This assignment changes the local variable for the rest of this detail's
                    // iteration.
                    freezeType = 1;

                BigDecimal tax = this.subtract(this.zeroWhenNull(detailInfo.getTaxAmount()), this.zeroWhenNull(detailInfo.getDiscountTax()));
                BigDecimal amountWithoutTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithoutTax()), this.zeroWhenNull(detailInfo.getDiscountWithoutTax()));
                BigDecimal amountWithTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithTax()), this.zeroWhenNull(detailInfo.getDiscountWithTax()));
                //明细处理逻辑
                billItem.setAbandonFreezeAmountTaxAmount(this.updateAmount(billItem.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                billItem.setAbandonFreezeAmountWithoutTax(this.updateAmount(billItem.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                billItem.setAbandonFreezeAmountWithTax(this.updateAmount(billItem.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                logger.info("明细修改废弃金额:明细id:{}, AbandonFreezeAmountTaxAmount:{}, AbandonFreezeAmountWithoutTax:{}, AbandonFreezeAmountWithTax:{}", billItem.getSalesbillItemId(),bill.getAbandonFreezeAmountTaxAmount(), billItem.getAbandonFreezeAmountWithoutTax(), billItem.getAbandonFreezeAmountWithTax());

                    if (!CollectionUtils.isEmpty(temp)) {
                        logger.info("修改原单明细的冻结金额,当前明细id:{}",billItem.getSalesbillItemId());
                        if (temp.size() == 1) {
                            OrdSalesbillItemEntity origin = temp.get(0);
                            origin.setAbandonFreezeAmountTaxAmount(this.updateAmount(origin.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                            origin.setAbandonFreezeAmountWithoutTax(this.updateAmount(origin.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                            origin.setAbandonFreezeAmountWithTax(this.updateAmount(origin.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                        }
                    }
                bill.setAbandonFreezeAmountWithoutTax(this.updateAmount(bill.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                bill.setAbandonFreezeAmountWithTax(this.updateAmount(bill.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                bill.setAbandonFreezeAmountTaxAmount(this.updateAmount(bill.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
            }

            // Source items from every detail are collected for a single batch write after the
            // loop.
            originBillItemList.addAll(temp);

            //更新明细状态
            BigDecimal itemAlreadyAmount = this.add(billItem.getAlreadyAmountWithTax(), billItem.getAbandonFreezeAmountWithTax());
            // RELEASE sets the item to INVOICED when already + frozen ≥ amount − discount, and to
            // PRE_INVOICED otherwise. Example: amount 100, discount 10, already 60, frozen 30
            // gives 90 ≥ 90, so INVOICED.
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                if (itemAlreadyAmount.compareTo(billItem.getAmountWithTax().subtract(itemDiscount)) >= 0) {
                    billItem.setStatus(BillItemStatus.INVOICED.value());
                } else {
                    billItem.setStatus(BillItemStatus.PRE_INVOICED.value());
                }
            }


            // The bill's already-made amounts follow the same update type as the item's.
            updateBillAlreadyMakeOutAmount(bill, detailInfo, updateType);

            // Taken before the RELEASE_BILL step below and used only by the non-mixed status
            // branch.
            BigDecimal billAlreadyAmount = this.add(bill.getAlreadyMakeAmountWithTax(), bill.getAbandonFreezeAmountWithTax());
            // RELEASE_BILL either frees a whole item or splits the released part into a new item,
            // depending on how much of the item stays made.
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE_BILL) {

                OrdSalesbillEntity ordSalesbillEntity;
                logger.info("释放业务单逻辑,批次号:{},uploadConfirmFag:{}", batchNo, billList.get(0).getUploadConfirmFlag());
                long salesBillItemId = detailInfo.getSalesBillItemId();
                //写入作废单保存的抬头，地址信息
                Object voidBill = headers.get("voidBill");
                // When the headers carry a voidBill object, its receiver fields are written with a
                // selective update to every bill in billIdList. Keys missing from the map give
                // null fields, which the selective update leaves untouched. This runs once per
                // detail.
                if (Objects.nonNull(voidBill)){
                    Map<String, String> map = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(voidBill));
                    if (map.size()>0){
                        ordSalesbillEntity = new OrdSalesbillEntity();
                        ordSalesbillEntity.setAddressee(map.get("receiverName"));//收件人
                        ordSalesbillEntity.setAddresseeTel(map.get("receiverTel"));//收件电话
                        ordSalesbillEntity.setAddresseeCity(map.get("sendCity"));//收件人市
                        ordSalesbillEntity.setDirection(map.get("receiverAddress"));//详细
                        ordSalesbillEntity.setExt20(map.get("replaceUser"));//代人收件人
                        ordSalesbillEntity.setExt21(map.get("replaceUserTel"));//代人收件电话
                        ordSalesbillEntity.setExt11(map.get("postCode"));//邮编
                        ordSalesbillEntity.setExt10(map.get("receiverUnit"));//收件单位
                        ordSalesbillEntity.setAddresseeProvince(map.get("receiverProvince"));//省
                        //修改赋值
                        OrdSalesbillExample example1 = new OrdSalesbillExample();
                        example1.createCriteria().andSalesbillIdIn(billIdList);
                        // Writes straight to the database. The bill entities in billMap keep their
                        // loaded address fields.
                        ordSalesbillDao.updateByExampleSelective(ordSalesbillEntity, example1);
                    }
                }
                ordSalesbillItemExtDao.selectBillIdByBatchNo(batchNo);
                logger.info("业务单明细:{},金额:{}", salesBillItemId, billItem.getAlreadyAmountWithTax());

                // The item's own bill, needed for its price method when quantities are recomputed.
                ordSalesbillEntity = billMap.get(billItem.getSalesbillId());

                // Zero after the subtraction means nothing of this item stays made, so this is
                // treated as the first release.
                if (billItem.getAlreadyAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {

                    // Full release when the item and detail amounts have equal absolute values.
                    // Example: item 100 with detail 100 goes back to NORMAL in batch 0. Item 100
                    // with detail 40 is split.
                    if (billItem.getAmountWithTax().abs().compareTo(detailInfo.getAmountWithTax().abs()) == 0) {
                        //首次全部开票处理
                        billItem.setStatus(BillItemStatus.NORMAL.value());
                        billItem.setBatchNo(new Long(0));
                    } else {
                        //首次部分开票处理
                        OrdSalesbillItemEntity genItem = new OrdSalesbillItemEntity();
                        // The copy also carries the item id. It is replaced just before the
                        // insert.
                        BeanUtils.copyProperties(billItem, genItem);
                        // The new item leaves every batch and has nothing made yet.
                        genItem.setStatus(1);
                        genItem.setBatchNo(new Long(0));
                        genItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
                        genItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
                        genItem.setAlreadyTaxAmount(BigDecimal.ZERO);

                        // Red-flush details are negated. Example: detail −40 gives the new item 40
                        // and leaves the original at 100 − 40 = 60. Other operations use the
                        // detail amounts unchanged.
                        if (releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
                            genItem.setAmountWithTax(detailInfo.getAmountWithTax().negate());
                            genItem.setTaxAmount(detailInfo.getTaxAmount().negate());
                            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax().negate());

                            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(detailInfo.getAmountWithoutTax().negate()));
                            billItem.setTaxAmount(billItem.getTaxAmount().subtract(detailInfo.getTaxAmount().negate()));
                            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(detailInfo.getAmountWithTax().negate()));
                        } else {
                            genItem.setAmountWithTax(detailInfo.getAmountWithTax());
                            genItem.setTaxAmount(detailInfo.getTaxAmount());
                            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax());

                            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(detailInfo.getAmountWithoutTax()));
                            billItem.setTaxAmount(billItem.getTaxAmount().subtract(detailInfo.getTaxAmount()));
                            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(detailInfo.getAmountWithTax()));
                        }
                        // Recomputes quantity and unit price for the new amounts of both items,
                        // using the bill's price method.
                        getNewquantity(genItem, ordSalesbillEntity.getPriceMethod());

                        // A new id keeps the insert from colliding with the item it was copied
                        // from.
                        genItem.setSalesbillItemId(iDGenerator.nextId());
                        ordSalesbillItemDao.insert(genItem);

                        getNewquantity(billItem, ordSalesbillEntity.getPriceMethod());
                    }

                } else {
                    //反复开票处理
                    releaseBill(billItem, billMap, detailInfo, releaseMsg.getOperationType());

                }
            }
            // Each item is written inside the loop, so the mixed-mode query below sees this
            // detail's change.
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(
                    Collections.singletonList(billItem));


            // Only releasing types recompute the bill status. NOT_RELEASE keeps the current
            // status.
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE || releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE_BILL) {

                // Mixed mode reads every item row of the bill again. Each row that matches exactly
                // sets the bill to made at once. The count of mismatching rows can then override
                // that.
                if (checkIsMixNagertive(bill.getSalesbillId())) {
                    logger.info("作废释放正负混合模式");
                    List<Map<String, BigDecimal>> listMap = ordSalesbillItemExtDao.selectAmountWithTaxAndAlreadyTax(bill.getSalesbillId());
                    // Example: three rows with one matching give part 2, so the bill is partial
                    // (1). No row matching gives part 3, so 0. All matching leave status 2.
                    int part = 0;
                    for (int i = 0; i < listMap.size(); i++) {
                        Map<String, BigDecimal> doubleMap = listMap.get(i);
                        logger.debug("已开金额模式计算:{}", listMap);
                        BigDecimal alreadyAmountWithTax = doubleMap.get("alreadyAmountWithTax");
                        BigDecimal amountWithTax = doubleMap.get("amountWithTax");

                        //已开金额包含折扣
                        BigDecimal outterDiscountWithTax = doubleMap.get("outterDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterDiscountWithTax");
                        BigDecimal innerDiscountWithTax = doubleMap.get("innerDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerDiscountWithTax");
                        BigDecimal outterPrepayAmountWithTax = doubleMap.get("outterPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterPrepayAmountWithTax");
                        BigDecimal innerPrepayAmountWithTax = doubleMap.get("innerPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerPrepayAmountWithTax");
                        BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                        // Same exact-match formula as in invoiceComplete: already plus the four
                        // discount and prepay amounts must equal amountWithTax.
                        if (alreadyAmountWithTax.add(discount).compareTo(amountWithTax) != 0) {
                            //部分已开
                            part++;
                        } else {
                            // Set per matching row. It stands only when no row mismatches.
                            bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                            bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                            bill.setMakeoutStatus(2);
                        }
                    }
                    // Every row unmatched resets the bill to 0. RELEASE also moves the bill's
                    // status-3 items to status 2.
                    if (listMap.size() == part) {
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(0);
                        // RELEASE_BILL skips this item reset because its items were already
                        // rewritten above.
                        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                            //未开全部变更
                            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                            itemExample.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(3);
                            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                            record.setStatus(2);
                            ordSalesbillItemDao.updateByExampleSelective(record, itemExample);
                        }
                    } else if (part > 0) {
                        //部分已开
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        // Some rows unmatched makes the bill partial (1). RELEASE moves its
                        // status-3 items back to 2 as well.
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(1);
                        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                            //未开全部变更
                            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                            itemExample.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(3);
                            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                            record.setStatus(2);
                            ordSalesbillItemDao.updateByExampleSelective(record, itemExample);
                        }
                    }
                } else {
                    // 业务单已开金额大于等于业务单
                    if (billAlreadyAmount.compareTo(this.subtract(bill.getAmountWithTax(), bill.getDiscountWithTaxTotal())) >= 0) {
                        // Non-mixed bills use the signed already + frozen taken earlier. At or
                        // above amount − discount total gives 2, between 0 and that gives 1,
                        // otherwise 0. Example with amount 1000 and no discount: 1000 gives 2, 400
                        // gives 1, 0 gives 0.
                        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                        bill.setMakeoutStatus(2);
                    } else if (billAlreadyAmount.compareTo(new BigDecimal(0)) > 0 && billAlreadyAmount.compareTo(this.subtract(bill.getAmountWithTax(), bill.getDiscountWithTaxTotal())) < 0) {
                        // 业务单已开金额小于业务单
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        // Only RELEASE moves status-3 items back to 2. RELEASE_BILL leaves item
                        // statuses as written above.
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(1);
                        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                            //未开全部变更
                            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                            itemExample.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(3);
                            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                            record.setStatus(2);
                            ordSalesbillItemDao.updateByExampleSelective(record, itemExample);
                        }
                    } else {
                        // Zero or negative made amounts put the bill back to not made and waiting.
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(0);
                    }
                }
            }
        });

        // Source items collected across all details are written once.
        if (!CollectionUtils.isEmpty(originBillItemList)) {
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
        }

        // Bills are written once after every detail, carrying all accumulated changes.
        ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
        // Marks auto-split logs of these bills as red-flushed. It runs for every operation on this
        // path.
        updateAutoSplitLog(billList);
        // billIdList holds repeats, and the history helper collapses them to one row per bill.
        operatorBillInvoiceHistory(releaseMsg.getOperationType(), releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceCode(), billIdList, headers);

        //返回配置中包含的销方集团id
        List<Long> billIds = Lists.newArrayList();

        // An empty property returns an empty list. Otherwise only bills whose seller group id
        // appears in the list contribute.
        if (!StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId)){
            // Only the whole string is trimmed. Example: "100,200" matches groups 100 and 200,
            // while "100, 200" yields " 200", which never equals a group id.
            String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
            List<String> list = Arrays.asList(split);
            
            // Collected into a set, so several bills of one group return that group id once.
            Set<Long> collect = billList.stream().filter(bill -> list.contains(String.valueOf(bill.getSellerGroupId())))
            .map(OrdSalesbillEntity::getSellerGroupId).collect(Collectors.toSet());
            
            billIds = new ArrayList<>(collect);
        }
        return billIds;
    }
	/**
	 * For each bill, marks one VIR_AUTO log that is in REDFLUSHING as REDFLUSHED. It looks first
	 * by bill id and, only when that finds nothing, by bill numbers starting with the bill's
	 * number followed by "#". Example: bill "SB1" matches logs numbered "SB1#1". Only the first
	 * log found is changed.
	 */
	private void updateAutoSplitLog(List<OrdSalesbillEntity> billList){
		for (OrdSalesbillEntity bill:billList){
			OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
			// Restricted to REDFLUSHING and VIR_AUTO, so logs in other states or split types are
			// untouched.
			example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value()).andSplitTypeEqualTo(SplitType.VIR_AUTO.value());
			List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities = ordSalesbillAutoSplitLogDao.selectByExample(example);
			// Updating the log found by bill id skips the bill-number lookup for this bill.
			if(!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities)){
				OrdSalesbillAutoSplitLogEntity ordSalesbillAutoSplitLogEntity = ordSalesbillAutoSplitLogEntities.get(0);
				ordSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REDFLUSHED.value());
				ordSalesbillAutoSplitLogEntity.setUpdateTime(new Date());
				ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntity);
				continue;
			}
			OrdSalesbillAutoSplitLogExample example1 = new OrdSalesbillAutoSplitLogExample();
			// The bill-number LIKE pattern catches logs of bills split from this one.
			example1.createCriteria().andSalesbillNoLike(bill.getSalesbillNo() + "#%").andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value()).andSplitTypeEqualTo(SplitType.VIR_AUTO.value());
			List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities2 = ordSalesbillAutoSplitLogDao.selectByExample(example1);
			if(!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities2)) {
				OrdSalesbillAutoSplitLogEntity ordSalesbillAutoSplitLogEntity = ordSalesbillAutoSplitLogEntities2.get(0);
				ordSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REDFLUSHED.value());
				ordSalesbillAutoSplitLogEntity.setUpdateTime(new Date());
				ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntity);
			}
		}
	}

	/**
	 * 保存业务单发票相关的历史操作记录
	 */
	private void operatorBillInvoiceHistory(InvoiceOperation operationType, String invoiceNo, String invoiceCode,
		List<Long> billIdList, Map<String, Object> headers) {
		// The description text is built once and shared by every row.
		String operatorContent = getOperatorContent(operationType, invoiceNo, invoiceCode);

		// The Set removes the repeated ids that callers pass.
		Set<Long> set = billIdList.stream().collect(Collectors.toSet());

		List<OrdSalesbillHistoryEntity> collect = set.stream().map(bill -> {
			OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
			// Each row gets its own id from the generator.
			ordSalesbillHistoryEntity.setSalesbillHistoryId(iDGenerator.nextId());
			ordSalesbillHistoryEntity.setTargetSalesbillId(bill);
			ordSalesbillHistoryEntity.setCreateTime(new Date());
			ordSalesbillHistoryEntity.setAction("inv");
			// A separate generated id per row, so rows of one event do not share an action batch.
			ordSalesbillHistoryEntity.setActionBatch(iDGenerator.nextId());
			ordSalesbillHistoryEntity.setCreateUser(0L); // 创建人
			ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
			ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
			ordSalesbillHistoryEntity.setOperateContext(operatorContent);
			ordSalesbillHistoryEntity.setSourceSalesbillId(bill);
			// UserName
			String userName = String.valueOf(headers.get("userName"));
			// String.valueOf turns a missing header into the text "null", which is stored as is. A
			// user name of "java", in any case, is stored as "系统".
			if (Strings.isNotEmpty(userName) && "java".equalsIgnoreCase(userName)) {
				userName = "系统";
			}
			ordSalesbillHistoryEntity.setOpreateUserName(userName);
			ordSalesbillHistoryEntity.setOperateUserId(0L);
			ordSalesbillHistoryEntity.setCustomerNo("");
			return ordSalesbillHistoryEntity;
		}).collect(Collectors.toList());

		if (!CommonTools.isEmpty(collect)) {
			billHistoryExtDao.batchInsertList(collect);
		}
	}
	/**
	 * Maps an operation to its Chinese action text followed by the invoice number and code.
	 * Example: HC_INVOICE with number 123 and code 456 gives "红冲发票,发票号码【123】发票代码【456】". A null
	 * operation throws on the enum switch.
	 */
	public static String getOperatorContent(InvoiceOperation operationType, String invoiceNo, String invoiceCode) {
		StringBuilder desc = new StringBuilder();
		switch (operationType) {
		case HC_INVOICE:
			desc.append("红冲发票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		case ABANDON_HC_INVOICE:
			desc.append("作废红冲票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		case ABANDON_RED_INVOICE:
			desc.append("作废红票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		case ABANDON_INVOICE:
			desc.append("作废蓝票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		// Every operation without its own case, including INVALID_OPERATION from invoiceComplete,
		// gets the issue text.
		default:
			desc.append("开具发票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;
		}
		return desc.toString();
	}

	/**
	 * 抽取红冲、作废红冲票时释放或恢复业务单金额，返回涉及的业务单ID；无关联业务单时返回 null
	 */
	private List<Long> revertBillByExtractInvoice(
		NoticeBillReleaseMsg releaseMsg,//释放发票消息body
		Map<String, Object> validateResult) {//释放单据校验结果
		// Works on the bill named by the red invoice's salesbillId, and only if that bill is
		// USING. HC_INVOICE with NOT_RELEASE moves the blue amount from made to frozen. HC_INVOICE
		// with RELEASE_BILL_NOT_ITEM releases an earlier freeze or the made amount.
		// ABANDON_HC_INVOICE restores the made amount according to the stored release types.
		// Match-row release types are rewritten to match.
		logger.info("抽取发票释放业务单金额.revertBillByExtractInvoice releaseMsg {}",
			JsonUtils.writeObjectToFastJson(releaseMsg));
		List<Long> billIdList = Lists.newArrayList();
		// validateInvoice stores redInvoice and blueInvoice together, so the blue invoice is
		// present whenever the red one is.
		QuerySellerInvoice redInvoice =(QuerySellerInvoice)validateResult.get("redInvoice");
		QuerySellerInvoice blueInvoice =(QuerySellerInvoice)validateResult.get("blueInvoice");
		logger.info("revertBillByExtractInvoice redInvoice {} blueInvoice {}",JsonUtils.writeObjectToFastJson(redInvoice),JsonUtils.writeObjectToFastJson(blueInvoice));
		if(Objects.nonNull(redInvoice) && Objects.nonNull(redInvoice.getInvoice())){
			SellerInvoiceInfo redInvoiceMain = redInvoice.getInvoice();
			SellerInvoiceInfo blueInvoiceMain = blueInvoice.getInvoice();
			// Objects.toString turns a missing id into null. The check below also treats "0" as no
			// bill.
			String salesbillId = Objects.toString(redInvoiceMain.getSalesbillId(), null);
			// Without a bill id the method returns null and writes nothing.
			if(StringUtils.isNotBlank(salesbillId) && !"0".equals(salesbillId)){
				billIdList.add(Long.valueOf(salesbillId));
				OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
				ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList).andUsingStatusEqualTo(UsingStatus.USING.value());
				// NOT_USING bills are left alone and the bill id list is returned as it stands.
				List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);

				// 业务单不存在时不释放
				if (!CollectionUtils.isEmpty(billList)) {
					//抽取红冲发票时保存发票与业务单的关系
					if(releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
						saveInvoiceAndSaleReleation(billList, releaseMsg.getInvoiceId(), releaseMsg.getInvoiceCode(),
							releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceOrigin());
					}
					int updateType = 2; // 1冲减金额恢复，2冲减金额扣减

					//标记 释放 冲减金额恢复 或扣减 。 只针对 抽取红冲发票 和作废红冲发票的 业务。
					int freezeType = 2; // 1冻结恢复，2冻结扣减。抽取红冲发票=1，作废发票红冲票=2
					// Only red-flush and void of red-flush reach here. validateInvoice sets
					// redInvoice for these two operations alone, so the throwing default covers
					// any other caller.
					switch (releaseMsg.getOperationType()) {
						case HC_INVOICE:
							updateType = 2;
							freezeType = 1;
							break;
						case ABANDON_HC_INVOICE:
							updateType = 2;
							break;
						default:
							throw new RuntimeException("只处理 抽取红冲、作废红冲票 金额恢复业务.");
					}

					// The query uses a single id, so the list holds at most this one bill.
					OrdSalesbillEntity bill = billList.get(0);
					// Tolerance for updateBillStatus, taken from the bill's match rule.
					BigDecimal allowanceNum = billMatchInvoiceService.getAllowanceNumByMatchRole(bill);

					// Red-flush that does not release: the blue amount moves from made to frozen.
					if(releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
						// 红冲为不释放， 红字部分金额冻结。

						// 若已存在蓝票的匹配关系，只更新红冲票的匹配关系后直接返回，不处理其他业务。
						OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = queryOrdSalesbillMatchedInvoiceBy(bill.getSalesbillId(), blueInvoiceMain.getId());
						// A NOT_RELEASE match row for the blue invoice already exists. Only the
						// red row's release type changes, and the method returns early so the bill
						// write below does not run.
						if (Objects.nonNull(matchedInvoiceEntity)){
							ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), redInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());
							logger.info("二次多次 红冲发票不释放 salesbillId: {} blueInvoiceId {} reInvoiceId {}", bill.getSalesbillId(), blueInvoiceMain.getId(), redInvoiceMain.getId());
							return Lists.newArrayList(bill.getSalesbillId());//避免下面统一更新状态时被覆盖，直接这里返回结果。
						}

						//没有匹配到 已开具蓝票 匹配关系. 红冲、不释放, 开具金额冻结。
						bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(),zeroWhenNull(blueInvoiceMain.getAmountWithoutTax()),freezeType));
						// Example: blue invoice 100 takes frozen from 0 to 100 here and
						// already-made from 100 to 0 below, so made + frozen stays 100.
						bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(),zeroWhenNull(blueInvoiceMain.getAmountWithTax()),freezeType));
						bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(),zeroWhenNull(blueInvoiceMain.getTaxAmount()),freezeType));

						// Subtracts the blue invoice's full amounts. No discount adjustment
						// applies, unlike the detail-based overload.
						updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);

						//更新红冲票、蓝票的匹配关系释放类型
						int matchedRedInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), redInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());
						// The blue row records the release type sent in the message.
						int matchedBuleInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), blueInvoiceMain.getId(), releaseMsg.getPreInvoiceReleaseType().value());

						logger.info("revertBillByExtractInvoice  updateReleaseTypeByAbandonInvoice matchedRedInvoiceRet = {} matchedBuleInvoiceRet = {}", matchedRedInvoiceRet,matchedBuleInvoiceRet);
					} else if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM && releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE ){
						// Red-flush releasing at bill level: an earlier NOT_RELEASE freeze is
						// reversed, or else the made amount is reduced.
						OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = queryOrdSalesbillMatchedInvoiceBy(bill.getSalesbillId(), blueInvoiceMain.getId());
						if (Objects.nonNull(matchedInvoiceEntity)){//已存在匹配关系，只更新冻结金额
							// Forces subtraction so the frozen amount built by the earlier
							// NOT_RELEASE red-flush is given back. Example: frozen 100 falls to 0.
							freezeType = 2;
							bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(),zeroWhenNull(blueInvoiceMain.getAmountWithoutTax()),freezeType));
							bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(),zeroWhenNull(blueInvoiceMain.getAmountWithTax()),freezeType));
							bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(),zeroWhenNull(blueInvoiceMain.getTaxAmount()),freezeType));
						} else {//不存在匹配关系，扣减已开具金额
							updateType = 2;
							updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);
						}

						// Recomputes the status from the new made and frozen amounts, with the
						// allowance as tolerance.
						updateBillStatus(bill, allowanceNum);
						int matchedRedInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), redInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());
						int matchedBuleInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), blueInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());

						logger.info("revertBillByExtractInvoice  releaseMsg {} matchedRedInvoiceRet = {} matchedBuleInvoiceRet = {}", JsonUtils.writeObjectToFastJson(releaseMsg) , matchedRedInvoiceRet,matchedBuleInvoiceRet);
					} else if(releaseMsg.getOperationType() == InvoiceOperation.ABANDON_HC_INVOICE){//作废红冲票
						//从匹配关系表中查询蓝票、红冲票与业务单的关系，恢复业务单已开具发票金额
						OrdSalesbillMatchedInvoiceExample ordSalesbillMatchedInvoiceExample = new OrdSalesbillMatchedInvoiceExample();
						// Reads MatchedBill rows for either invoice id, across all bills.
						ordSalesbillMatchedInvoiceExample.createCriteria().andInvoiceIdIn(Lists.newArrayList(blueInvoiceMain.getId(),redInvoiceMain.getId()))
							.andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
						List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceList = ordSalesbillMatchedInvoiceDao.selectByExample(ordSalesbillMatchedInvoiceExample);
						logger.info("InvoiceOperation.ABANDON_HC_INVOICE matchedInvoiceList {}",JsonUtils.writeObjectToFastJson(matchedInvoiceList));
						// Exactly two rows are required, one per invoice. Any other count throws
						// and rolls back the red-flush void.
						if(CollectionUtils.isEmpty(matchedInvoiceList) || matchedInvoiceList.size()!=2){
							throw new RuntimeException("作废 红冲票 在已匹配的 业务单关系中，找不到原来的蓝字发票、红冲发票和业务单的关系");
						}
						// When both rows have release type 0, the blue amount is added back to
						// made and the status is recomputed.
						if(matchedInvoiceList.get(0).getReleaseType().intValue()==0 && matchedInvoiceList.get(1).getReleaseType().intValue()==0){//都是匹配释放
							updateType = 1;
							updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);
							updateBillStatus(bill, allowanceNum);
						} else {
							// Picks the blue invoice's row by invoice id. The other row is the red
							// one.
							OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity = matchedInvoiceList.get(0).getInvoiceId().longValue()==blueInvoiceMain.getId().longValue()
								?matchedInvoiceList.get(0):matchedInvoiceList.get(1);

							PreInvoiceReleaseType buleInvoiceReleaseType = PreInvoiceReleaseType.fromValue(ordSalesbillMatchedInvoiceEntity.getReleaseType());
							// A blue release type of NOT_RELEASE returns at once. The bill write
							// below is skipped.
							if (buleInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE){
								return Lists.newArrayList(billList.get(0).getSalesbillId());
							} else if (buleInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM){//蓝字部分释放，此时需要恢复 已开具发票金额
								// A blue row at RELEASE_BILL_NOT_ITEM adds the blue amount back,
								// recomputes status, and resets the blue row's release type to 0.
								updateType = 1;
								updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);
								updateBillStatus(bill, allowanceNum);
								// The DAO returns the number of match rows changed, which is only
								// logged.
								int revertBuleMatchRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), blueInvoiceMain.getId(), 0);
								logger.info("revertBillByExtractInvoice  updateReleaseTypeByAbandonInvoice revertBuleMatchRet = {} ", revertBuleMatchRet);
							}
						}
					}

					// The list is reduced to the single changed entity before the batch write.
					billList.clear();
					billList.add(bill);
					logger.info("释放业务单金额，更新业务开具状态：salesbillNo={}", bill);

					ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
				}
				// Returns the single bill id even when the bill was not found as USING and nothing
				// was written.
				return billIdList;
			}
		}
		// No red invoice, or a red invoice without a bill id, returns null.
		return null;
	}
    /**
     * Finds the match row of this bill and invoice with release type NOT_RELEASE and status
     * MatchedBill. Null means none exists.
     */
    private OrdSalesbillMatchedInvoiceEntity
    queryOrdSalesbillMatchedInvoiceBy(Long salesbillId, Long invoiceId) {
        OrdSalesbillMatchedInvoiceExample  ordSalesbillMatchedInvoiceExample = new OrdSalesbillMatchedInvoiceExample();
        ordSalesbillMatchedInvoiceExample.createCriteria().andSalesbillIdEqualTo(salesbillId)
                .andInvoiceIdEqualTo(invoiceId).andReleaseTypeEqualTo(PreInvoiceReleaseType.NOT_RELEASE.value())
                .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
        OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = ordSalesbillMatchedInvoiceDao.selectOneByExample(ordSalesbillMatchedInvoiceExample);
        return matchedInvoiceEntity;
    }

    /**
     * Handles voids of extracted invoices. The bill comes from the voided invoice's salesbillId
     * and must be USING. The invoice's full amounts are subtracted from made. With NOT_RELEASE
     * they are also added to frozen, and the status is left alone. Other release types recompute
     * the status. The match row's release type is then set to the message's type. Example:
     * NOT_RELEASE on invoice 200 moves made from 500 to 300 and frozen from 0 to 200.
     */
    private List<Long>
    abandonDrawInvoiceReleaseBill(NoticeBillReleaseMsg releaseMsg, Map<String, Object> validateResult) {
        logger.info("抽取发票释放业务单金额.");

        List<Long> billIdList = Lists.newArrayList();
        QuerySellerInvoice abandonInvoice =  (QuerySellerInvoice)validateResult.get("abandonInvoice");
        // No voided invoice in the validation map returns null.
        if (Objects.isNull(abandonInvoice) || Objects.isNull(abandonInvoice.getInvoice())) {
            return null;
        }
        SellerInvoiceInfo invoiceMain = abandonInvoice.getInvoice();
        String salesbillId = Objects.toString(invoiceMain.getSalesbillId(), null);
        // Blank or "0" means the invoice is not matched to any bill.
        if (StringUtils.isEmpty(salesbillId) || "0".equals(salesbillId)) {
            logger.info("抽取的发票没有关联匹配对应的业务单，则不处理业务单相关的金额业务逻辑.");
            return null;
        }
        billIdList.add(Long.valueOf(salesbillId));
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        // Only USING bills are released. NOT_USING bills return null.
        ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList).andUsingStatusEqualTo(UsingStatus.USING.value());
        List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        if (CollectionUtils.isEmpty(billList)) {
            return null;
        }

        int updateType = 2;
        int freezeType = 2;
        // Both void operations add to frozen. Other operations keep the subtract defaults, because
        // the switch has no default.
        switch (releaseMsg.getOperationType()) {
            case ABANDON_RED_INVOICE:
            case ABANDON_INVOICE:
                updateType = 2;
                freezeType = 1;
                break;
        }

        OrdSalesbillEntity bill = billList.get(0);
        BigDecimal allowanceNum = billMatchInvoiceService.getAllowanceNumByMatchRole(bill);
        logger.info("salesbillId: {} allowanceNum:{}", bill.getSalesbillId(), allowanceNum);

        // Blue void with NOT_RELEASE adds the invoice's full amounts to frozen.
        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE
                && releaseMsg.getOperationType() == InvoiceOperation.ABANDON_INVOICE ) {

            bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax()), freezeType));
            bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax()), freezeType));
            bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount()), freezeType));

        } else if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE
                && releaseMsg.getOperationType() == InvoiceOperation.ABANDON_RED_INVOICE) {

            // Red void with NOT_RELEASE applies the same frozen change as the blue void above.
            bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax()), freezeType));
            bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax()), freezeType));
            bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount()), freezeType));

        }
        logger.info("freezeType {} bill {}",freezeType, JsonUtils.writeObjectToFastJson(bill));
        // Runs for every release type. NOT_RELEASE therefore moves the amount from made to frozen
        // instead of dropping it.
        updateBillAlreadyMakeOutAmount(bill, invoiceMain, updateType);
        logger.info("updateType {} bill {}",freezeType, JsonUtils.writeObjectToFastJson(bill));
        // NOT_RELEASE keeps the current status because made + frozen is unchanged.
        if (releaseMsg.getPreInvoiceReleaseType() != PreInvoiceReleaseType.NOT_RELEASE) {
            updateBillStatus(bill, allowanceNum);
        }

        billList.clear();
        billList.add(bill);
        /*更新后的开具金额释放业务单，更新业务开具状态*/
        logger.info("释放业务单金额，更新业务开具状态：salesbillNo={}", bill);
        ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
        // Records how the voided invoice was released on its match row for this bill.
        int matchedInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), invoiceMain.getId(),
                releaseMsg.getPreInvoiceReleaseType().value());
        logger.info("matchedInvoiceRet = {} releaseMsg = {} ", matchedInvoiceRet, JsonUtils.writeObjectToFastJson(releaseMsg));
        return billIdList;
    }

    /**
     * available = amount − discount total − frozen, signed, after which available, already-made
     * and allowance are taken as absolute values. The bill is made (MAKEOUTSTATUS_2) when
     * |already| lies within available ± allowance, and its items go to status 3. Otherwise it is 0
     * or 1 and its items are returned through the DAO. Example: amount 1000, frozen 100, allowance
     * 0.5 and already 899.7 count as made.
     */
    private void updateBillStatus(OrdSalesbillEntity bill, BigDecimal allowanceNum){
        BigDecimal alreadyMakeAmountWithTax = bill.getAlreadyMakeAmountWithTax();
        // A null amount, discount total or frozen value throws here. The other helpers in this
        // class treat nulls as zero.
        BigDecimal availableAmountWithTax = bill.getAmountWithTax().subtract(bill.getDiscountWithTaxTotal()).subtract(bill.getAbandonFreezeAmountWithTax());

        // Absolute values let red and blue bills share one comparison.
        allowanceNum = allowanceNum.abs();
        availableAmountWithTax = availableAmountWithTax.abs();
        alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.abs();


        // The band is inclusive at both ends. For example, available 900 with allowance 1 accepts
        // made amounts from 899 to 901.
        if (alreadyMakeAmountWithTax.compareTo(availableAmountWithTax.subtract(allowanceNum)) >= 0
                && alreadyMakeAmountWithTax.compareTo(availableAmountWithTax.add(allowanceNum)) <= 0) {
            bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
            bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());

            bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());

            logger.info("更新单据明细状态为已开具：salesbillNo={}", bill.getSalesbillNo());
            /*更新单据明细状态*/
            ordSalesbillItemExtDao.batchUpdateBillItemStatusBySalesbillId(bill.getSalesbillId(), 3);
        } else {
            // Exactly zero made gives MAKEOUTSTATUS_0. Any other out-of-band value, including one
            // above the band, gives MAKEOUTSTATUS_1.
            if (BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                logger.info("更新单据明细状态为未开票：salesbillNo={}", bill.getSalesbillNo());
            } else {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
                logger.info("更新单据明细状态为部分开具：salesbillNo={}", bill.getSalesbillNo());
            }
            bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());

            /*更新单据状态为待开票*/
            ordSalesbillItemExtDao.batchUpdateBillItemReturnStatusBySalesbillId(bill.getSalesbillId());
        }


    }

    /**
     * Returns a map that is never null. For red-flush or its void it holds redInvoice, blueInvoice
     * and invoiceOrigin, but only when the red invoice names an original whose origin is DRAW_OUT.
     * For a blue or red void it holds abandonInvoice when that invoice is DRAW_OUT. Otherwise it
     * is empty. Each lookup is a remote call.
     */
    private Map<String, Object> validateInvoice(NoticeBillReleaseMsg releaseMsg) {
        logger.info("校验发票来源：{}", releaseMsg);
        Map<String, Object> validateResult = new HashMap<>();
        // Red-flush events look up the red invoice first and then its original blue invoice.
        if(InvoiceOperation.HC_INVOICE == releaseMsg.getOperationType() ||
                InvoiceOperation.ABANDON_HC_INVOICE == releaseMsg.getOperationType() ){
            logger.info("作废红冲票/红冲发票>>>");
            //查询发票
            QuerySellerInvoice redInvoice = this.getSellerInvoice(releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo());
            logger.info("redInvoice={}", JsonUtils.writeObjectToFastJson(redInvoice));
            // Both the origin code and the origin number must be present to find the blue invoice.
            if(Objects.nonNull(redInvoice) && Objects.nonNull(redInvoice.getInvoice()) &&
                StringUtils.isNotBlank(redInvoice.getInvoice().getOriginInvoiceCode()) &&
                StringUtils.isNotBlank(redInvoice.getInvoice().getOriginInvoiceNo()) ) {

                QuerySellerInvoice blueInvoice = this.getSellerInvoice(redInvoice.getInvoice().getOriginInvoiceCode(),
                        redInvoice.getInvoice().getOriginInvoiceNo());
                logger.info("blueInvoice={}", JsonUtils.writeObjectToFastJson(blueInvoice));
                // Only an extracted (DRAW_OUT) blue invoice triggers the extracted route. Other
                // origins leave the map empty.
                if(Objects.nonNull(blueInvoice) &&Objects.nonNull(blueInvoice.getInvoice()) &&
                        InvoiceOrigin.DRAW_OUT.value().equals(blueInvoice.getInvoice().getInvoiceOrigin())){
                    validateResult.put("redInvoice", redInvoice);
                    validateResult.put("blueInvoice", blueInvoice);
                    validateResult.put("invoiceOrigin", blueInvoice.getInvoice().getInvoiceOrigin());
                    logger.info("红票对应蓝票发票来源：invoiceOrigin={}", blueInvoice.getInvoice().getInvoiceOrigin());
                }
            }
        }

        // The void check is independent of the red-flush check, but the operations do not overlap,
        // so at most one of the two fills the map.
        if(InvoiceOperation.ABANDON_INVOICE == releaseMsg.getOperationType() ||
                InvoiceOperation.ABANDON_RED_INVOICE == releaseMsg.getOperationType() ){
            QuerySellerInvoice abandonInvoice = this.getSellerInvoice(releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo());
            if(Objects.nonNull(abandonInvoice) && Objects.nonNull(abandonInvoice.getInvoice()) &&
                InvoiceOrigin.DRAW_OUT.value().equals(abandonInvoice.getInvoice().getInvoiceOrigin())){
                validateResult.put("abandonInvoice", abandonInvoice);
                logger.info("待作废抽取发票信息：invoiceOrigin = {}", abandonInvoice.getInvoice().getInvoiceOrigin());
            }
        }
        // An empty map sends revertBillAndItem down its main per-detail path.
        return validateResult;

    }

    /**
     * Asks for one code and number pair and returns the first invoice of an OK response. Null is
     * returned when the response is not OK or holds no invoices.
     */
    private QuerySellerInvoice
    getSellerInvoice(String invoiceCode, String invoiceNo){
        QueryInvoicesByNoAndCodeToRequest request = new QueryInvoicesByNoAndCodeToRequest();
        List<InvoiceUnqiueInfo> invoiceUnqiueInfos = Lists.newArrayList();

        InvoiceUnqiueInfo iui = new InvoiceUnqiueInfo();
        iui.setInvoiceCode(invoiceCode);
        iui.setInvoiceNo(invoiceNo);
        invoiceUnqiueInfos.add(iui);

        request.setInvoiceUnqiueInfo(invoiceUnqiueInfos);
        // The request carries a single pair, so extra invoices in the result are ignored.
        QueryInvoicesByIdsResponse response = sellerInvoiceSalesClient.queryInvoicesByCodeAndNoOrOrigCodeAndNo(request);
        // Only an OK code with at least one invoice yields a result.
        if(response.getCode().equals( Response.OK) && null != response.getResult() && !CollectionUtils.isEmpty(response.getResult().getInvoices())){
            logger.info("发票数量: {}",response.getResult().getInvoices().size() );
            return response.getResult().getInvoices().get(0);
        }

        return null;
    }

    /**
     * Inserts one match row per bill, linking the invoice with status MatchedBill. Each row
     * records the bill's own full amounts and a new match id, not the invoice amounts. Example:
     * two bills give two rows with the same invoice id.
     */
    private void saveInvoiceAndSaleReleation(List<OrdSalesbillEntity> billList, Long invoiceId,String invoiceCode, String invoiceNo, Integer invoiceOrigin) {
        logger.info("开始保存抽取发票开具结果关系发票id{},发票代码{},发票号码{},业务单数量{}",invoiceId,invoiceCode,invoiceNo,billList.size());
        // The rows are built before the insert, so an empty bill list produces an empty batch.
        List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntitys = billList.stream().map(bill -> {
            OrdSalesbillMatchedInvoiceEntity osbm = new OrdSalesbillMatchedInvoiceEntity();
            osbm.setInvoiceId(invoiceId);
            osbm.setInvoiceCode(invoiceCode);
            osbm.setInvoiceNo(invoiceNo);
            osbm.setSalesbillNo(bill.getSalesbillNo());
            osbm.setAmountWithoutTax(bill.getAmountWithoutTax());
            osbm.setAmountWithTax(bill.getAmountWithTax());
            osbm.setTaxAmount(bill.getTaxAmount());
            osbm.setSalesbillId(bill.getSalesbillId());
            // The invoice origin is stored as the row's op type.
            osbm.setOpType(invoiceOrigin);
            osbm.setMatchId(iDGenerator.nextId());
            osbm.setStatus(BillInvoiceStatus.MatchedBill.value());
            return osbm;
        }).collect(Collectors.toList());
        logger.info("开始保存抽取发票开具结果关系发票id{}",invoiceId);
        // An insert failure is logged and swallowed, so the caller's transaction carries on and
        // the success log below still runs.
        try{
            ordSalesbillMatchedInvoiceDaoExt.batchInsertBillInvoice(ordSalesbillMatchedInvoiceEntitys);
        }catch (Exception e){
            logger.error("红冲保存关系失败发票id{},业务单列表{}", invoiceId,JSON.toJSONString(billList));
        }

        logger.info("保存抽取发票开具结果关系发票id{}成功",invoiceId);

    }

    /**
     * Handles items that still have made amounts after a RELEASE_BILL release. A blue or red void
     * returns the detail amounts to the item and frees it from its batch. A red-flush void sets
     * the item to status 3 and publishes a message. Other operations leave the item unchanged.
     */
    private void releaseBill(OrdSalesbillItemEntity itemEntity, Map<Long, OrdSalesbillEntity> billMap, DetailInfo item, InvoiceOperation releaseType) {
        BigDecimal invcoieItemAmountWithTax = item.getAmountWithTax();
        BigDecimal discountWithTax = item.getDiscountWithTax();
        OrdSalesbillEntity ordSalesbillEntity = billMap.get(itemEntity.getSalesbillId());
        logger.info("明细部分释放业务单情景:{}", item.getSalesBillItemId());
        logger.info("进入部分释放逻辑");
        // 部分释放
        if (releaseType == InvoiceOperation.ABANDON_INVOICE || InvoiceOperation.ABANDON_RED_INVOICE == releaseType) {
            //当前释放明细发票含税金额加上已经释放的含税金额 判断是否进入第一次扣减
            BigDecimal originAlreadyAmountWithTax = itemEntity.getAlreadyAmountWithTax().add(invcoieItemAmountWithTax).subtract(zeroWhenNull(discountWithTax));
            // The item's made amount has already been reduced by this detail, so adding the detail
            // back minus its discount gives the amount made before. Example: item 100, now 60,
            // detail 40, no discount gives 100, so this is the first release.
            if (originAlreadyAmountWithTax.compareTo(itemEntity.getAmountWithTax()) == 0) {
                // 第一次释放
                logger.info("第一次释放originAlreadyAmountWithTax:{}", originAlreadyAmountWithTax);
                // First release: the item's amounts become the detail amounts and its made amounts
                // are zeroed.
                itemEntity.setAmountWithoutTax(item.getAmountWithoutTax());
                itemEntity.setAmountWithTax(item.getAmountWithTax());
                itemEntity.setTaxAmount(item.getTaxAmount());
                itemEntity.setStatus(1);
                itemEntity.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
                itemEntity.setAlreadyAmountWithTax(BigDecimal.ZERO);
                itemEntity.setAlreadyTaxAmount(BigDecimal.ZERO);
            } else {
                logger.info("多次次释放:{}",item.getAmountWithTax());
                //多次次释放
                itemEntity.setAmountWithoutTax(itemEntity.getAmountWithoutTax().add(item.getAmountWithoutTax()));
                // Later releases add the detail amounts to the item's amounts and keep its made
                // amounts.
                itemEntity.setAmountWithTax(itemEntity.getAmountWithTax().add(item.getAmountWithTax()));
                itemEntity.setTaxAmount(itemEntity.getTaxAmount().add(item.getTaxAmount()));
                itemEntity.setStatus(1);
            }
            // Both void cases clear batch and rule, then recompute quantity with the bill's price
            // method.
            itemEntity.setBatchNo(0L);
            itemEntity.setRuleId(0L);
            getNewquantity(itemEntity, ordSalesbillEntity.getPriceMethod());
        }


        // 释放预制发票
        if (releaseType == InvoiceOperation.ABANDON_HC_INVOICE) {
            // A red-flush void marks the item with status 3. It keeps its batch.
            itemEntity.setStatus(3);
            HashMap<String, Object> headers = Maps.newHashMap();
            headers.put("saleBillItemId", String.valueOf(itemEntity.getSalesbillItemId()));
            // Published with an empty string body and the item id as a header under the name
            // "bill.abandon.preinvoice". No bill amounts change here.
            rabbitmqService.send("bill.abandon.preinvoice", "", headers);
        }
    }


    /**
     * Rebuilds quantity from amount and unit price, to 6 decimals rounded half up, then rebuilds
     * the other unit price from the new quantity, to 15 decimals. A zero unit price, or an amount
     * that gives zero quantity, throws ArithmeticException.
     */
    private void getNewquantity(OrdSalesbillItemEntity itemEntity, int priceMethod) {
        // Example for price method 1: amountWithTax 113 with unitPriceWithTax 11.3 gives quantity
        // 10.000000, and amountWithoutTax 100 then gives unitPrice 10.000000000000000.
        if (priceMethod == 1) {
            BigDecimal quantity = itemEntity.getAmountWithTax().divide(itemEntity.getUnitPriceWithTax(), 6,
                    BigDecimal.ROUND_HALF_UP);
            BigDecimal unitPrice = itemEntity.getAmountWithoutTax().divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
            itemEntity.setUnitPrice(unitPrice);
            itemEntity.setQuantity(quantity);
        } else {
            // Other price methods keep unitPrice and derive quantity from the without-tax amount.
            BigDecimal quantity = itemEntity.getAmountWithoutTax().divide(itemEntity.getUnitPrice(), 6,
                    BigDecimal.ROUND_HALF_UP);
            BigDecimal unitPriceWithTax = itemEntity.getAmountWithTax().divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
            itemEntity.setUnitPriceWithTax(unitPriceWithTax);
            itemEntity.setQuantity(quantity);
        }
    }

    /**
     * Items must match both a detail id and the batch number. Items moved to another batch are
     * excluded.
     */
    private List<OrdSalesbillItemEntity> queryItemList(long batchNo, List<DetailInfo> detailInfoList) {
        List<Long> itemIdList = Lists.newArrayList();
        detailInfoList.forEach(detailInfo -> itemIdList.add(detailInfo.getSalesBillItemId()));
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(itemIdList)
                .andBatchNoEqualTo(batchNo);
        return ordSalesbillItemDao.selectByExample(example);

    }

    /**
     * Selectively sets ruleId on the batch's items that are not ABANDONED, DELETED or REJECTED,
     * and returns the row count. A null ruleId leaves the update with nothing to set. A null
     * batchNo throws during unboxing inside the try block and returns Fail.
     */
    @Override
    public Response updateBillItemRuleIdBatchNo(Long batchNo, Long ruleId) {
        //按批次号更新规则ID
        Response response = new Response();
        try {
            logger.info("查询单据信息，批次号{}",batchNo);
            OrdSalesbillItemExample example = byBatchNo(batchNo);
            logger.info("selectByExample，example:{}", example);
            OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
            ordSalesbillItemEntity.setRuleId(ruleId);
            // The selective update writes only the non-null fields of the record, which here is
            // only ruleId.
            int num = ordSalesbillItemDao.updateByExampleSelective(ordSalesbillItemEntity, example);
            logger.info("updateByExample，num:{}", num);
            response.setResult(num);
            response.setCode(BaseResponse.OK);
        } catch (Exception e) {
            // The failure message contains the batch number and the exception text.
            response.setCode(BaseResponse.Fail);
            response.setMessage("更新批次【"+batchNo+"】：规则ID异常"+e.getMessage());

        }
        return  response;
    }

    //处理废弃预制发票释放业务单任务
    @Override
    public void revertBillItem(NoticeBillReleaseMsg noticeBillMsg) {

        // Splits each detail off its item. A new item with the detail's amounts, discounts and
        // prepays is inserted, with status 1, batch 0 and zero made amounts, and the same values
        // are subtracted from the original. Example: item 100 with inner discount 10 and a detail
        // of 40 with inner discount 4 gives a new item 40/4 and an original of 60/6.
        ArrayList<Long> itemIds = Lists.newArrayList();
        noticeBillMsg.getDetailInfoList().forEach(detailInfo -> {
            itemIds.add(detailInfo.getSalesBillItemId());
        });
        // Items are loaded by id alone, whatever their batch.
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(itemIds);
        List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);

        HashMap<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();
        List<Long> billIdList = Lists.newArrayList();
        // Maps item id to entity and collects bill ids for the price-method lookup.
        itemList.forEach(item -> {
            itemEntityMap.put(item.getSalesbillItemId(), item);
            billIdList.add(item.getSalesbillId());
        });
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList);
        List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        HashMap<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();
        billList.forEach(bill -> {
            billMap.put(bill.getSalesbillId(), bill);
        });


        // Each detail is inserted and written on its own. No transaction is declared on this
        // method.
        for (DetailInfo detailInfo : noticeBillMsg.getDetailInfoList()) {

            OrdSalesbillItemEntity billItem = itemEntityMap.get(detailInfo.getSalesBillItemId());
            OrdSalesbillEntity ordSalesbillEntity = billMap.get(billItem.getSalesbillId());
            // 生成新的明细 部分释放
            OrdSalesbillItemEntity genItem = new OrdSalesbillItemEntity();
            // The copy carries the original item id, replaced before the insert.
            BeanUtils.copyProperties(billItem, genItem);
            genItem.setStatus(1);
            genItem.setBatchNo(0L);
            genItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
            genItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
            genItem.setAlreadyTaxAmount(BigDecimal.ZERO);
            genItem.setAmountWithTax(detailInfo.getAmountWithTax());
            genItem.setTaxAmount(detailInfo.getTaxAmount());
            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax());
            // Missing detail discounts become zero on the new item.
            genItem.setInnerDiscountTax(zeroWhenNull(detailInfo.getInnerDiscountTax()));
            genItem.setInnerDiscountWithoutTax(zeroWhenNull(detailInfo.getInnerDiscountWithoutTax()));
            genItem.setInnerDiscountWithTax(zeroWhenNull(detailInfo.getInnerDiscountWithTax()));
            genItem.setInnerPrepayAmountTax(zeroWhenNull(detailInfo.getInnerPrepayAmountTax()));
            genItem.setInnerPrepayAmountWithoutTax(zeroWhenNull(detailInfo.getInnerPrepayAmountWithoutTax()));
            genItem.setInnerPrepayAmountWithTax(zeroWhenNull(detailInfo.getInnerPrepayAmountWithTax()));
            genItem.setOutterPrepayAmountTax(zeroWhenNull(detailInfo.getOutterPrepayAmountTax()));
            genItem.setOutterPrepayAmountWithoutTax(zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax()));
            genItem.setOutterPrepayAmountWithTax(zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax()));
            genItem.setOutterDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
            genItem.setOutterDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
            genItem.setOutterDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));


            // The original keeps only the part that is not released.
            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getAmountWithoutTax())));
            billItem.setTaxAmount(billItem.getTaxAmount().subtract(zeroWhenNull(detailInfo.getTaxAmount())));
            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(zeroWhenNull(detailInfo.getAmountWithTax())));

            // The detail values are null-safe, but the original's own discount fields are read
            // directly.
            billItem.setInnerDiscountTax(billItem.getInnerDiscountTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountTax())));
            billItem.setInnerDiscountWithoutTax(billItem.getInnerDiscountWithoutTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountWithoutTax())));
            billItem.setInnerDiscountWithTax(billItem.getInnerDiscountWithTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountWithTax())));
            billItem.setInnerPrepayAmountTax(billItem.getInnerPrepayAmountTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountTax())));
            billItem.setInnerPrepayAmountWithoutTax(billItem.getInnerPrepayAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountWithoutTax())));
            billItem.setInnerPrepayAmountWithTax(billItem.getInnerPrepayAmountWithTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountWithTax())));
            billItem.setOutterPrepayAmountTax(billItem.getOutterPrepayAmountTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
            billItem.setOutterPrepayAmountWithoutTax(billItem.getOutterPrepayAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
            billItem.setOutterPrepayAmountWithTax(billItem.getOutterPrepayAmountWithTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
            billItem.setOutterDiscountTax(billItem.getOutterDiscountTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountTax())));
            billItem.setOutterDiscountWithoutTax(billItem.getOutterDiscountWithoutTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax())));
            billItem.setOutterDiscountWithTax(billItem.getOutterDiscountWithTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountWithTax())));


            // Quantity and unit price of the new item are derived from its detail amounts.
            getNewquantity(genItem, ordSalesbillEntity.getPriceMethod());
            genItem.setSalesbillItemId(iDGenerator.nextId());
            ordSalesbillItemDao.insert(genItem);


            // 更新已开票金额 和状态
            BigDecimal amountWithTax = zeroWhenNull(billItem.getInnerDiscountWithTax()).
                    add(zeroWhenNull(billItem.getOutterDiscountWithTax())).
                    add(zeroWhenNull(billItem.getInnerPrepayAmountWithTax())).
                    add(zeroWhenNull(billItem.getOutterPrepayAmountWithTax()));
            // An original left with zero amountWithTax is reset with quantity zero, which skips
            // getNewquantity and its division by a zero quantity.
            if (billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                billItem.setStatus(0);
                billItem.setBatchNo(0L);
                billItem.setQuantity(BigDecimal.ZERO);
            } else {
                getNewquantity(billItem, ordSalesbillEntity.getPriceMethod());
            }
            // Writes the original's amounts and status once per detail.
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(Collections.singletonList(billItem));
        }
    }

    //查询生成明细
    @Override
    public BillAutoItemResponse queryAutoBillItem(Long batchNo) {
        // Auto-split items of the batch whose amountWithoutTax is zero, each with the original
        // items it was built from. This takes one relation query and one item query per auto item.
        // The response code is left unset.
        OrdAutoSalesbillItemExample example = new OrdAutoSalesbillItemExample();
        // Only zero-amount auto items are returned.
        example.createCriteria().andBatchNoEqualTo(batchNo).andAmountWithoutTaxEqualTo(BigDecimal.ZERO);
        List<OrdAutoSalesbillItemEntity> ordAutoSalesbillItemEntities = autoItemDao.selectByExample(example);
        BillAutoItemResponse response = new BillAutoItemResponse();
        List<OrdAutoSalesbillItemWithOriginVO> voList = Lists.newArrayList();
        ordAutoSalesbillItemEntities.forEach(autoItem -> {
            OrdAutoSalesbillItemWithOriginVO vo = new OrdAutoSalesbillItemWithOriginVO();
            BeanUtils.copyProperties(autoItem, vo);
            // Relation rows map this auto item to its original item ids.
            OrdAutoSalesbillItemRalationExample example1 = new OrdAutoSalesbillItemRalationExample();
            example1.createCriteria().andAutoSalesBillItemIdEqualTo(autoItem.getSalesbillItemId());
            List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntities = ordAutoSalesbillItemRalationDao.selectByExample(example1);
            List<Long> itemIds = ordAutoSalesbillItemRalationEntities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).collect(Collectors.toList());
            OrdSalesbillItemExample example2 = new OrdSalesbillItemExample();
            example2.createCriteria().andSalesbillItemIdIn(itemIds);
            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = ordSalesbillItemDao.selectByExample(example2);
            List<OrdSalesbillItemVO> originalVoList = Lists.newArrayList();
            for (OrdSalesbillItemEntity entity : ordSalesbillItemEntities) {
                OrdSalesbillItemVO originVo = new OrdSalesbillItemVO();
                BeanUtils.copyProperties(entity, originVo);
                originalVoList.add(originVo);
            }
            vo.setOriginalItemVoList(originalVoList);
            voList.add(vo);
        });
        // An empty list is returned when no zero-amount items exist.
        response.setResult(voList);
        return response;
    }
  
  /**
   * Returns the bills matched to one invoice. USING, the default, reads the bill-invoice match
   * table. Any other using status reads the not-using relation table, optionally filtered by match
   * type. No match gives OK with an empty list. Otherwise the headers come from
   * queryBillByIdsAndUsingStatus, which fails when none of the bills remain.
   */
  @Override
  public BillQueryResponse queryInvoiceMatchedBill(InvoiceMatchedBillRequest requestData) {
    BillQueryResponse response = new BillQueryResponse();
    if (Objects.isNull(requestData) || Objects.isNull(requestData.getInvoiceId())) {
      response.setCode(Response.Fail);
      response.setMessage("查询失败，请求参数为空");
      return response;
    }
    // A missing using status defaults to USING.
    Integer usingStatus = Objects.nonNull(requestData.getUsingStatus()) ? requestData.getUsingStatus() : UsingStatus.USING.value();
    List<Long> billIdList = new ArrayList<>();
    // Only NORMAL match rows count.
    if(UsingStatus.USING.value().equals(usingStatus)){
      OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
      example.createCriteria().andInvoiceIdEqualTo(requestData.getInvoiceId())
          .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
      List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities = ordSalesbillMatchedInvoiceDao.selectByExample(example);
      if(!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)){
        billIdList = ordSalesbillMatchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toList());  
      } 
    }else{
      // Any non-USING value, not only NOT_USING, reads the not-using relation table.
      OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
      OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();
      criteria.andInvoiceIdEqualTo(requestData.getInvoiceId())
              .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
      // A null match type means no match-type filter.
      if(Objects.nonNull(requestData.getMatchType())) {
        criteria.andMatchTypeEqualTo(requestData.getMatchType());
      }
      List<OrdNotusingBillAndInvoiceRelationsEntity> notusingBillAndInvoiceRelationsEntities = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
      if(!CollectionUtils.isEmpty(notusingBillAndInvoiceRelationsEntities)){
        billIdList = notusingBillAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
      }
    }
    // An invoice without matches returns OK with an empty result, not Fail.
    if(CollectionUtils.isEmpty(billIdList)){
      response.setResult(new ArrayList<>());
      response.setCode(Response.OK);
      response.setMessage("查询成功");
      return response;
    }
    // The same using status filters the headers, so a bill whose using status has changed drops
    // out.
    return queryBillByIdsAndUsingStatus(billIdList, usingStatus);
  }

  /**
   * Items of one batch, excluding ABANDONED, DELETED and REJECTED. A null Long argument throws on
   * unboxing to long.
   */
  private static OrdSalesbillItemExample byBatchNo(final long batchNo) {
    final List<Integer> excludedStatuses = Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value());

    final OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    example.createCriteria().andBatchNoEqualTo(batchNo)
            .andStatusNotIn(excludedStatuses);
    return example;
  }

  /**
   * Overwrites the detail's three discount fields with its outer discount values, missing ones
   * becoming zero, so later readers of the detail see them. Type 1 adds amount − outer discount −
   * outer prepay to each made total, type 2 subtracts it, and any other type changes nothing.
   * Example: amountWithTax 113, outer discount 13, no prepay gives +100.
   */
  private void updateBillAlreadyMakeOutAmount(OrdSalesbillEntity billEntity, DetailInfo detailInfo, int type) {
    detailInfo.setDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
    detailInfo.setDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
    detailInfo.setDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));

    // The three totals, with tax, without tax and tax, change in step.
    switch (type) {
      case 1:
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));
        billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
        break;
      case 2:
        billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
        break;
      default:
    }
  }

  /**
   * Invoice-level variant. It adds or subtracts the invoice's full amounts with no discount or
   * prepay adjustment, and any other type changes nothing.
   */
  private void updateBillAlreadyMakeOutAmount(OrdSalesbillEntity billEntity, SellerInvoiceInfo invoiceMain, int type) {
    switch (type) {
      case 1:
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount())));
      break;
      case 2:

       billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax())));
       billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax())));
       billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount())));
       break;
      default:
    }
  }

 

  /**
   * Prefers the explicit with-tax discount. Otherwise it sums inner and outer, missing ones as
   * zero, and returns zero when both are missing. Example: discount null, inner 3, outer null
   * gives 3. Once an update helper has run on a detail, its discount field is always set.
   */
  private BigDecimal calcDiscountWithTax(DetailInfo detailInfo) {
    if(Objects.nonNull(detailInfo.getDiscountWithTax())) {
      return detailInfo.getDiscountWithTax();
    }
    else if(Objects.nonNull(detailInfo.getInnerDiscountWithTax()) || Objects.nonNull(detailInfo.getOutterDiscountWithTax())) {
      return zeroWhenNull(detailInfo.getInnerDiscountWithTax())
                .add(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Same rule as calcDiscountWithTax, applied to the without-tax figures.
   */
  private BigDecimal calcDiscountWithoutTax(DetailInfo detailInfo) {
    if(Objects.nonNull(detailInfo.getDiscountWithoutTax())) {
      return detailInfo.getDiscountWithoutTax();
    }
    else if(Objects.nonNull(detailInfo.getInnerDiscountWithoutTax()) || Objects.nonNull(detailInfo.getOutterDiscountWithoutTax())) {
      return zeroWhenNull(detailInfo.getInnerDiscountWithoutTax())
                .add(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Same rule, applied to the tax figures.
   */
  private BigDecimal calcDiscountTax(DetailInfo detailInfo) {
    if(Objects.nonNull(detailInfo.getDiscountTax())) {
      return detailInfo.getDiscountTax();
    }
    else if(Objects.nonNull(detailInfo.getInnerDiscountTax()) || Objects.nonNull(detailInfo.getOutterDiscountTax())) {
      return zeroWhenNull(detailInfo.getInnerDiscountTax())
                .add(zeroWhenNull(detailInfo.getOutterDiscountTax()));
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Item-level counterpart of updateBillAlreadyMakeOutAmount. It also overwrites the detail's
   * discount fields with the outer discount, then adds (type 1) or subtracts (type 2) amount −
   * outer discount − outer prepay on the item's three made amounts.
   */
  private void updateBillItemAlreadyMakeOutAmount(OrdSalesbillItemEntity billItem, DetailInfo detailInfo, int type) {
    detailInfo.setDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
    detailInfo.setDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
    detailInfo.setDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));

    // Types other than 1 and 2 leave the item unchanged, but the detail's discount fields have
    // already been overwritten.
    switch (type) {
      case 1:
        billItem.setAlreadyTaxAmount(add(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));

        billItem.setAlreadyTaxAmount(subtract(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));

        billItem.setAlreadyTaxAmount(subtract(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

        billItem.setAlreadyAmountWithTax(add(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));

        billItem.setAlreadyAmountWithTax(subtract(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));

        billItem.setAlreadyAmountWithTax(subtract(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

        billItem.setAlreadyAmountWithoutTax(add(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(subtract(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(subtract(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        break;
      case 2:
        billItem.setAlreadyTaxAmount(subtract(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));

        billItem.setAlreadyTaxAmount(add(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));

        billItem.setAlreadyTaxAmount(add(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

        billItem.setAlreadyAmountWithTax(subtract(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));

        billItem.setAlreadyAmountWithTax(add(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));

        billItem.setAlreadyAmountWithTax(add(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

        billItem.setAlreadyAmountWithoutTax(subtract(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(add(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(add(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        break;
      default:
    }
  }




  /**
   * The returned zero has scale 0 and compares equal to BigDecimal.ZERO.
   */
  private BigDecimal zeroWhenNull(BigDecimal bd) {
    if (Objects.isNull(bd)) {
      return new BigDecimal(0);
    }
    return bd;
  }

  /**
   * Type 1 adds and type 2 subtracts, with nulls as zero. Any other type returns zero, replacing
   * the old value. Example: updateAmount(50, 20, 3) returns 0.
   */
  private BigDecimal updateAmount(BigDecimal bd1, BigDecimal bd2, int type) {
    BigDecimal result = BigDecimal.ZERO;
    switch (type) {
      case 1:
        result = add(bd1, bd2);
        break;
      case 2:
        result = subtract(bd1, bd2);
        break;
      default:
    }
    return result;
  }

  /**
   * Nulls count as zero, so the result is never null.
   */
  private BigDecimal subtract(BigDecimal bd1, BigDecimal bd2) {
    if (bd1 == null) {
      bd1 = BigDecimal.ZERO;
    }
    if (bd2 == null) {
      bd2 = BigDecimal.ZERO;
    }
    return bd1.subtract(bd2);
  }

  /**
   * Nulls count as zero, so the result is never null.
   */
  private BigDecimal add(BigDecimal bd1, BigDecimal bd2) {
    if (bd1 == null) {
      bd1 = BigDecimal.ZERO;
    }
    if (bd2 == null) {
      bd2 = BigDecimal.ZERO;
    }
    return bd1.add(bd2);
  }
}
