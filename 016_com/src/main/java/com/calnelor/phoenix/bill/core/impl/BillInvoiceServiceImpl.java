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
import com.calnelor.phoenix.bill.utils.CommonTools;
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

/**
 * Read-side service for sales bills. It looks up bill headers, bill items, and the links between
 * derived items and the original items they came from. Header and item lookups skip deleted rows,
 * the original-bill lookup skips invalid rows, and the source-relation queries apply no status
 * filter.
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

    @Autowired
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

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

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private ContractTools contractTools;

    @Autowired
    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;

    @Autowired
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;

    @Autowired
    private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

    @Autowired
    private SalesBillHistoryExtDao billHistoryExtDao;

    @Autowired
    private com.calnelor.phoenix.bill.core.impl.PromLogServiceImpl promLogServiceImpl;

    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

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
        // A null using status means no using-status filter is applied; see queryBillMainInfo.
        return queryBillByIdsAndUsingStatus(billIdList, null);
    }

    @Override
    public BillQueryResponse queryBillByIdsAndUsingStatus(List<Long> billIdList, Integer usingStatus) {
        logger.info("单据ids:{}", billIdList);
        // A null or empty ID list returns a failure before any query runs.
        if (CommonTools.isEmpty(billIdList)) {
            return BillQueryResponse.fail("未指定单据id，查询失败");
        }
        List<OrdSalesbillEntity> mainEntityList = queryBillMainInfo(billIdList, usingStatus);
        List<InvoiceBillMain> billList = generateBillMainList(mainEntityList, 0L);
        BillQueryResponse billQueryResponse = new BillQueryResponse();
        // When no rows match, this returns a failed response rather than an empty success.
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
        logger.info("目标单据ids:{}", targetSalesbillIdList);
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }

        //排除id为0和-1的单据
        targetSalesbillIdList = targetSalesbillIdList.stream().filter(salesbillId -> salesbillId != 0 && salesbillId != -1).collect(Collectors.toList());
        // This is checked again because a list holding only 0 and -1 is empty after filtering.
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }

        // 1：根据目标查原始单据关联关系
        List<TargetSourceBillRelation> targetSourceBillRelationList = ordSalesbillSourceRelDaoExt.queryBillRelationByTargetIdList(targetSalesbillIdList);
        Map<Long, List<TargetSourceBillRelation>> targetSourceBillMap = Maps.newHashMap();
        // The relation list may be null or empty, and then the map stays empty.
        if (!CollectionUtils.isEmpty(targetSourceBillRelationList)) {
            targetSourceBillMap = targetSourceBillRelationList.stream().collect(Collectors.groupingBy(TargetSourceBillRelation::getTargetSalesbillId));
        }
        logger.info("targetSourceBillRelationList {}", JsonUtils.writeObjectToFastJson(targetSourceBillRelationList));

        //2：根据目标id查询原始单据id列表
        List<Long> sourceSalesbillIdList = Lists.newArrayList();
        // If there are no relations at all, every target is treated as its own original bill.
        if (targetSourceBillMap.size() <= 0) {
            sourceSalesbillIdList.addAll(targetSalesbillIdList);
        } else {
            for (Long targetSalesbillId : targetSalesbillIdList) {
                List<TargetSourceBillRelation> sourceBillRelationList = targetSourceBillMap.get(targetSalesbillId);
                // A target with no relation stands for itself. For example, targets [10, 20] with
                // relations 10->{1, 2} give sources [1, 2, 20]. The list is not de-duplicated, but
                // the IN query returns each matching bill only once.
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
        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);
        // The relations are passed as queried, not the grouped map, so targets without a relation
        // add nothing here.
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
     * Original bills are filtered on the INVALID status, not on DELETED as in queryBillMainInfo.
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
        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);
        BillInfoQueryResponse billInfoQueryResponse = new BillInfoQueryResponse();
        billInfoQueryResponse.setResult(billExtList);
        billInfoQueryResponse.setCode(Response.OK);
        billInfoQueryResponse.setMessage("查询成功.");
        return billInfoQueryResponse;
    }

    /**
     * First the IDs are tried as ordinary bill IDs. If none match, they are taken as auto-split
     * bill IDs and mapped through batch numbers to items, then to bill IDs. Returns null rather
     * than an empty list when either step finds nothing.
     */
    private List<OrdSalesbillEntity> queryMainEntityList(List<Long> billIdList) {
        //判断单据id是否在正常单据里存在，如果存在则以单据id为准
        List<OrdSalesbillEntity> ordSalesbillEntityList = queryBillMainInfo(billIdList, null);
        if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return ordSalesbillEntityList;
        }
        //否则以拆分后的单据为准
        OrdAutoSalesbillItemExample ordAutoSalesbillItemExample = new OrdAutoSalesbillItemExample();
        ordAutoSalesbillItemExample.createCriteria()
                .andSalesbillIdIn(billIdList).
                andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
        // Deleted auto-split items are ignored, and batch numbers are de-duplicated before the IN
        // query.
        List<Long> batchNoList = ordAutoSalesbillItemDao.selectByExample(ordAutoSalesbillItemExample)
                .stream()
                .map(item -> item.getBatchNo()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(batchNoList)) {
            return null;
        }
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        ordSalesbillItemExample.createCriteria().andBatchNoIn(batchNoList);
        // Item status is not filtered here, so deleted items still contribute their bill ID, but
        // queryBillMainInfo then drops deleted bills.
        List<Long> salesbillIdList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample)
                .stream()
                .map(item -> item.getSalesbillId()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            return null;
        }
        return queryBillMainInfo(salesbillIdList, null);
    }


    /**
     * 单据抬头信息查询
     */
    private List<OrdSalesbillEntity> queryBillMainInfo(List<Long> billIdList, Integer usingStatus) {
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        criteria.andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
        //UsingStatus如果有值，根据UsingStatus进行筛选
        if (UsingStatus.USING.value().equals(usingStatus) || UsingStatus.NOT_USING.value().equals(usingStatus)) {
            criteria.andUsingStatusEqualTo(usingStatus);
        }
        return ordSalesbillDao.selectByExample(ordSalesbillExample);
    }

    /**
     * 通过销项单据ID查询销项单据明细
     */
    @Override
    public BillQueryItemResponse queryBillItemByBillId(Long billId, Long batchNo) {
        logger.info("单据id{}", billId);
        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = itemExample.createCriteria()
                .andSalesbillIdEqualTo(billId)
                .andStatusNotIn(Lists.newArrayList(BillItemStatus.DELETED.value()));
        // A null or non-positive batch number returns the items of every batch of the bill.
        if (batchNo != null && batchNo > 0) {
            criteria.andBatchNoEqualTo(batchNo);
        }
        List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(itemExample);
        List<InvoiceBillItem> billItemList = Lists.newArrayList();
        // When the bill has no items, the response is marked as failed.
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
        logger.info("queryBillSource params batchNo:{}", batchNo);
        //按批次号统计销项单据明细条数
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        ordSalesbillItemExample.createCriteria().andBatchNoEqualTo(batchNo);
        // This total decides how many pages the loop below reads.
        long count = ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
        //分页获取明细对应的来源关系
        return getBillSourceRelationshipByExample(ordSalesbillItemExample, count);
    }

    @Override
    public BillSourceResponse queryBillSource(List<Long> salesbillItemIdList) {
        //按单据id统计销项单据明细条数
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        // These IDs are matched against the bill ID column, so every item of those bills is
        // included.
        ordSalesbillItemExample.createCriteria().andSalesbillIdIn(salesbillItemIdList);
        long count = ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
        //分页获取明细对应的来源关系
        return getBillSourceRelationshipByExample(ordSalesbillItemExample, count);
    }

    private BillSourceResponse getBillSourceRelationshipByExample(OrdSalesbillItemExample ordSalesbillItemExample, long count) {
        List<BillSourceRelationship> sourceList = Lists.newArrayList();
        // Reads pages of QUERY_MAX_SIZE rows. The loop bound uses the literal 5000, which has to
        // match QUERY_MAX_SIZE. With a count of 12000 this reads offsets 0, 5000 and 10000; with a
        // count of 0 no page is read and the response is a failure.
        for (int page = 0; page * 5000 < count; page++) {
            // Limit and offset are set on the caller's example, which stays changed after this
            // method returns.
            ordSalesbillItemExample.setLimit(QUERY_MAX_SIZE);
            ordSalesbillItemExample.setOffset(page * QUERY_MAX_SIZE);
            List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
            if (itemList != null && itemList.size() > 0) {
                List<Long> idList = Lists.newArrayList();
                List<OrdSalesbillItemEntity> originItemList = Lists.newArrayList();
                itemList.forEach(item -> {
                            // Items whose origin is ORIGINAL have no relation row and are reported
                            // as their own source. All other items are resolved through the
                            // relation table.
                            if (BillItemOrigin.ORIGINAL.value().equals(item.getOrigin())) {
                                originItemList.add(item);
                            } else {
                                idList.add(item.getSalesbillItemId());
                            }
                        }
                );
                OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
                // The criteria are built first, but the query runs only when the page has at least
                // one non-original item, so no empty IN list is sent.
                ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillItemIdIn(idList);
                if (!CollectionUtils.isEmpty(idList)) {
                    //查询销项单据明细对应源
                    List<OrdSalesbillSourceRelEntity> sourcePageList = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
                    // Rows are appended to the running list, and the same list is returned.
                    sourceList = convertToSourceBill(sourcePageList, sourceList);
                }
                // Original items go after the relation rows of the same page, so each page adds
                // relation rows first, then originals.
                sourceList = convertBillItemToSourceBill(originItemList, sourceList);
            }
        }

        BillSourceResponse billSourceResponse = new BillSourceResponse();
        // If nothing was found across all pages, the response is a failure with no result.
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
        if (!CollectionUtils.isEmpty(sourceList)) {
            //转换Entity为RPC类信息
            sourceList.forEach(item -> {
                        BillSourceRelationship source = new BillSourceRelationship();
                        BeanUtils.copyProperties(item, source);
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
}
