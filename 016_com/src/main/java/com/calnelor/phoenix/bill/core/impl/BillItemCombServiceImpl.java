/*
 * Combines chosen sales-bill items, possibly drawn from several bill headers, into one newly
 * created bill. Two entry points validate a selection and then share processCombBillItem:
 * combBillItem loads the items through getPreMergeBillItemDataFromEs and takes its grouping rule
 * from the config cache, while combinationBillItem takes item ids and the rule from the request
 * and also enforces a configured item-count limit. Validation requires that every id is found,
 * that the items have one invoice type, that every header is found in NORMAL status, and that all
 * items share one seller/purchaser key and one combination key. processCombBillItem builds the new
 * rows, shrinks or deletes the source headers, deletes the source items, inserts the new rows and
 * then writes history on a worker thread that the caller waits for. rollBackCombinationBillItem
 * finds a rollbackable history entry and hands the undo to BillHistoryService.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInfo;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.service.BillHistoryService;
import com.calnelor.phoenix.bill.core.service.BillItemCombService;
import com.calnelor.phoenix.bill.core.service.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service that gets every collaborator through its constructor; the fields are assigned
 * only there, so calls keep no per-request state in the instance.
 */
@Service
public class BillItemCombServiceImpl implements BillItemCombService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemCombServiceImpl.class) ;

    /**
     * Supplies the new header id, the new header number and one fresh id per copied item, so each
     * combination draws at least two plus the item count ids.
     */
    private IDGenerator idGenerator ;

    private OrdSalesbillDao ordSalesbillDao ;

    private SplitMergeHistoryComponent splitMergeHistoryComponent ;

    private SalesbillDbManager salesbillDbManager ;

    private SalesbillToolsManager salesbillToolsManager ;

    private BillItemSplitAndMergeService billItemSplitAndMergeService ;

    private SalesBillBatchDao salesBillBatchDao ;

    private BillHistoryService billHistoryService ;

    private SalesbillItemAssociationManager salesbillItemAssociationManager ;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager ;

    /**
     * Handed to the config cache only in combBillItem to resolve the grouping rule;
     * combinationBillItem uses the rule carried by its request.
     */
    private BillMergeParser billMergeParser ;

    /**
     * Constructor injection; each argument is stored unchanged in the field of the same name.
     */
    @Autowired
    public BillItemCombServiceImpl(IDGenerator idGenerator, OrdSalesbillDao ordSalesbillDao,
                                   SplitMergeHistoryComponent splitMergeHistoryComponent, SalesbillDbManager salesbillDbManager,
                                   SalesbillToolsManager salesbillToolsManager, BillItemSplitAndMergeService billItemSplitAndMergeService,
                                   SalesBillBatchDao salesBillBatchDao, BillHistoryService billHistoryService,
                                   SalesbillItemAssociationManager salesbillItemAssociationManager,
                                   LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                   BillMergeParser billMergeParser){
        this.idGenerator = idGenerator ;
        this.ordSalesbillDao = ordSalesbillDao ;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent ;
        this.salesbillDbManager = salesbillDbManager ;
        this.salesbillToolsManager = salesbillToolsManager ;
        this.billItemSplitAndMergeService = billItemSplitAndMergeService ;
        this.salesBillBatchDao = salesBillBatchDao ;
        this.billHistoryService = billHistoryService ;
        this.salesbillItemAssociationManager = salesbillItemAssociationManager ;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager ;
        this.billMergeParser = billMergeParser ;
    }

    /**
     * Platform entry point. Checks that fail return Response.failed before any write; once
     * processCombBillItem runs, any exception it throws rolls back the database work because
     * rollbackFor covers Exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response combBillItem(CombBillItemRequest combBillItemRequest, UserInfo userInfo) {

        // request bind param list
        PreMergeBillItemDataResponse preMergeBillItemDataResponse = billItemSplitAndMergeService
                .getPreMergeBillItemDataFromEs(combBillItemRequest, userInfo) ;

        // The pre-merge lookup reports its own failure through its code, and that message is
        // passed back unchanged.
        if(Response.Fail.intValue() == preMergeBillItemDataResponse.getCode()) {
            return Response.failed(preMergeBillItemDataResponse.getMessage()) ;
        }

        // These detail rows only supply item ids; amounts and keys below are read from the
        // database rows, not from this lookup.
        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = preMergeBillItemDataResponse.getResult() ;
        if(CollectionUtils.isEmpty(ordSalesbillDetailVOList)) {
            return Response.failed("数据查询为空.") ;
        }
        // request bind param
        List<Long> itemIdList = ordSalesbillDetailVOList.stream().filter(Objects::nonNull)
                .map(item -> item.getOrdSalesbillItemVO().getSalesbillItemId()).distinct()
                .collect(Collectors.toList()) ;

        // db exec
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList =
                salesbillDbManager.getOrdSalesbillItemEntityByIds(itemIdList) ;

        // itemIdList holds distinct ids, so duplicates in the lookup do not count twice; a
        // mismatch means some id has no database row, e.g. 3 ids requested and 2 rows found fails
        // here.
        if(itemIdList.size() != ordSalesbillItemEntityList.size()){
            return Response.failed("待组合单据明细与参数传递数量不一致.") ;
        }

        // Distinct invoice types over the loaded items; a null type counts as its own value, so
        // one null among "x" values gives two entries and fails.
        List<String> itemInvoiceTypeList = ordSalesbillItemEntityList.stream()
                .map(item -> item.getInvoiceType()).distinct().collect(Collectors.toList()) ;

        // Exactly one type is required because that single value later becomes the new header's
        // invoice type.
        if(itemInvoiceTypeList.size() != 1) {
            return Response.failed("待组合单据明细发票类型不一致.") ;
        }


        // Distinct header ids of the chosen items; one id means a single-header combination,
        // several mean a cross-bill one, which selects the branch in processCombBillItem.
        List<Long> salesBillIdList = ordSalesbillItemEntityList.stream()
                .filter(Objects::nonNull).map(OrdSalesbillItemEntity::getSalesbillId).distinct()
                .collect(Collectors.toList()) ;

        // An empty list means no header ids could be taken from the items, so there is nothing to
        // combine under.
        if(CollectionUtils.isEmpty(salesBillIdList) || salesBillIdList.size() < 1) {
            return Response.failed("待组合记录头信息不存在.") ;
        }

        // db exec
        List<OrdSalesbillEntity> ordSalesbillEntityList = salesbillDbManager.getOrdSalesbillEntityByIds(salesBillIdList, SalesBillStatus.NORMAL) ;
        // Headers are fetched only in NORMAL status, so a header that is missing or no longer
        // NORMAL makes the counts differ and stops the call.
        if(CollectionUtils.isEmpty(ordSalesbillEntityList)
                || salesBillIdList.size() != ordSalesbillEntityList.size()) {
            return Response.failed("待组合记录头信息不全.") ;
        }

        // 同key单据分组
        Map<String, List<OrdSalesbillEntity>> psKey2OrdSalesbillMap = ordSalesbillEntityList.stream()
                .collect(Collectors.groupingBy(SalesbillMergeAndSplitManager::getSellerPurchaseInfoKey)) ;

        // All headers must produce one seller/purchaser key; here each header keeps its own
        // invoice type in the key, unlike combinationBillItem, which swaps in the items' type
        // first.
        if(psKey2OrdSalesbillMap.size() > 1) {
            return Response.failed("单据头销方、购方、业务类型、发票类型不一致.") ;
        }

        // The first header stands for all of them, since the key check above proved they agree on
        // the fields the key covers.
        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO() ;
        BeanUtils.copyProperties(ordSalesbillEntityList.get(0), ordSalesbillVO);
        // The grouping rule is looked up from the header's copied fields; a null result means no
        // rule is configured for this seller/purchaser combination.
        BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getBillGroupRuleBean(ordSalesbillVO, this.billMergeParser) ;
        if(Objects.isNull(baseRuleBean)) {
            logger.warn("单据主键:{}获取规则失败.", ordSalesbillVO.getSalesbillId()) ;
            return Response.failed(String.format("单据号【%s】获取分组配置规则失败.", ordSalesbillVO.getSalesbillNo())) ;
        }

        // The cast requires the cache to return a BillMergerRuleDTO; any other BaseRuleBean
        // subtype would throw ClassCastException.
        BillMergerRuleDTO billMergerRuleDTO = (BillMergerRuleDTO) baseRuleBean ;

        // 组合规则校验
        Set<String> combinationKeySet = Sets.newHashSet() ;
        List<CombinationFieldBean> combinationFieldBeanList = billMergerRuleDTO.getAssociationCondition() ;
        // Each item's combination key is built from the rule's association fields, the item and
        // the first header; the set collapses equal keys.
        for(OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
            String combinationKey = salesbillItemAssociationManager.getCombinationKey(combinationFieldBeanList,
                    ordSalesbillItemEntity,
                    ordSalesbillEntityList.get(0)) ;
            combinationKeySet.add(combinationKey) ;
        }

        // More than one key means the rule would put these items in different groups, so they
        // cannot form one bill; the keys are logged for diagnosis.
        if(combinationKeySet.size() != 1) {
            logger.info("combinationKeySet:{}", JsonUtils.writeObjectToFastJson(combinationKeySet)) ;
            return Response.failed("根据传递的单据组合规则不能组合成一个分组.") ;
        }

        // needResponseData is false here, so only the message of the result is used; origin
        // PLAT_COMB marks the new items as platform-combined.
        BillInfoResponse billInfoResponse = processCombBillItem(ordSalesbillEntityList,
                itemInvoiceTypeList.get(0),
                ordSalesbillItemEntityList,
                itemIdList,
                userInfo, combBillItemRequest.getUserRole(),
                false, BillItemOrigin.PLAT_COMB) ;

        // Reaching this line means processCombBillItem completed without throwing, so its message
        // is always the success text.
        return Response.ok(billInfoResponse.getMessage()) ;
    }

    /**
     * 单据组合处理逻辑
     * @param srcOrdSalesbillEntityList 源记录主
     * @param srcOrdSalesbillItemEntityList 源记录明细
     * @param userInfo userId、user name
     * @param userRole 1AR 2AP
     * @param needResponseData 返回数据
     * @return
     */
    public BillInfoResponse processCombBillItem(List<OrdSalesbillEntity> srcOrdSalesbillEntityList,
                                                String itemInvoiceType,
                                                List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                                List<Long> salesBillItemIdList,
                                                UserInfo userInfo, Integer userRole,
                                                boolean needResponseData,
                                                BillItemOrigin billItemOrigin){

        // Collects the header changes made below, either amount updates for partly consumed
        // headers or NORMAL-to-DELETED status changes; the history task reads it after all
        // branches have filled it.
        List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList() ;

        // 收集共享数据 begin
        // step1: 确定 combSalesbillId
        long combSalesbillId = idGenerator.nextId();

        // step2: 确定 combSalesbillNo
        String combSalesbillNo = String.valueOf(idGenerator.nextId());
        // Id and number come from two separate nextId calls, so the new bill number is a decimal
        // string that differs from its id.
        logger.info("combSalesbillId:{}, combSalesbillNo:{}", combSalesbillId, combSalesbillNo);

        // step3: 确定 originSalesbillNo
        String originSalesbillNo = salesbillToolsManager.generatorOriginSalesbillNo(srcOrdSalesbillEntityList);

        // 收集共享数据 end

        // 记录主表输出
        OrdSalesbillEntity combOrdSalesbillEntity = generatorOrdSalesbillEntity(combSalesbillId,combSalesbillNo, originSalesbillNo, srcOrdSalesbillEntityList.get(0), srcOrdSalesbillItemEntityList, BillSystemOrigin.COMB);
        // The items' common invoice type replaces the type copied from the first header; a null or
        // empty value leaves the copied type in place.
        if(!StringUtils.isEmpty(itemInvoiceType)) {
            // 发票类型取自源单据明细
            combOrdSalesbillEntity.setInvoiceType(itemInvoiceType);
        }

        // 输出的源项目明细发送的变化
        Map<Long, Long> outSrcTargetItemIdMap = Maps.newHashMap() ;

        // 记录明细表待输出
        List<OrdSalesbillItemEntity> combOrdSalesbillItemEntityList = generatorCombOrdSalesbillItemEntityList(combSalesbillId,
                                                                        combSalesbillNo,
                                                                        srcOrdSalesbillItemEntityList,
                                                                        billItemOrigin,
                                                                        outSrcTargetItemIdMap) ;
        // One source header is handled inline; several headers are split per header below, with
        // deletions batched.
        if (srcOrdSalesbillEntityList.size() == 1) {
            // db exec
            List<Long> dbSalesbillItemList = salesbillDbManager.getSalesBillItemIdList(Lists.newArrayList(srcOrdSalesbillEntityList.get(0).getSalesbillId()),
                    SalesBillStatus.NORMAL.value());
            logger.info("dbSalesbillItemList size {} salesBillItemIdList size {} ", dbSalesbillItemList.size(), salesBillItemIdList.size()) ;
            // Partial versus full is decided by counting NORMAL items still on the header: with 5
            // NORMAL items and 3 chosen the header stays and is updated, with all 5 chosen it is
            // deleted.
            if(salesBillItemIdList.size() < dbSalesbillItemList.size()) {
                // 部分组合
                // 统计主表金额
                BigDecimal[] fields = salesbillToolsManager.calcAmountBySalesbillItemEntitiyList(srcOrdSalesbillItemEntityList, srcOrdSalesbillEntityList.get(0));
                // 更新主表金额
                OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
                // The update is limited to this header id and NORMAL status, so a header changed
                // to another status meanwhile matches no row.
                OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
                criteria.andSalesbillIdEqualTo(srcOrdSalesbillEntityList.get(0).getSalesbillId());
                criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
                // Writes the in-memory source header object back through the example criteria.
                int affected = ordSalesbillDao.updateByExample(srcOrdSalesbillEntityList.get(0), ordSalesbillExample);
                // Exactly one row must match; any other count throws and the whole transaction
                // rolls back.
                if(affected != 1) {
                    // 数据异常, update 时必须加约束条件
                    throw new RuntimeException("跨单据合并：单据失败.");
                }
                // The amounts calculated above are recorded as this header's update for the
                // history entry.
                salesbillToolsManager.fillBillUpdateOperationBeanList(fields, srcOrdSalesbillEntityList.get(0).getSalesbillId(), billUpdateList);
            } else {
                // 全部组合
                long srcSalesbillId = srcOrdSalesbillEntityList.get(0).getSalesbillId();
                // 作废原记录头
                int updateRet = salesbillDbManager.deleteOrdSalesbillEntityStatusByIds(Lists.newArrayList(srcSalesbillId),
                        SalesBillStatus.NORMAL.value(),
                        SalesBillStatus.DELETED.value(), 0L,
                        userRole == 1 ? "AR" : "AP", userInfo.getUserId()) ;

                // Deleting the single source header must touch exactly one row; otherwise the
                // exception undoes the combination.
                if(1 != updateRet) {
                    throw new RuntimeException("单据组合：作废原单据主信息失败!") ;
                }
                // Records the header's NORMAL-to-DELETED status change for the history entry.
                salesbillToolsManager.setBillStatusFieldList(srcSalesbillId, BillHistoryActionType.UPDATE,
                        String.valueOf(SalesBillStatus.NORMAL.value()),
                        String.valueOf(SalesBillStatus.DELETED.value()),
                        billUpdateList);
            }
        } else {
            // Header ids here are distinct because the caller built them with distinct, so toMap
            // does not meet a duplicate key.
            Map<Long, OrdSalesbillEntity> mainEntityMap = srcOrdSalesbillEntityList.stream()
                    .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, (item) -> item));

            // Groups the chosen items by their source header so each header can be judged partial
            // or full on its own.
            Map<Long, List<OrdSalesbillItemEntity>> itemEntityMap = srcOrdSalesbillItemEntityList.stream()
                    .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

            logger.info("mainEntityMap:{}, itemEntityMap:{}", mainEntityMap.keySet(), itemEntityMap.keySet());
            List<Long> srcSalesbillIdList = Lists.newArrayList();
            // Example: header A has 4 NORMAL items with 2 chosen and is updated, header B has 3
            // with all 3 chosen and is queued for deletion.
            for(Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : itemEntityMap.entrySet()) {
                // 获取操作后的单据明细id
                List<Long> groupBillItemIdList = entry.getValue().stream().filter(Objects::nonNull)
                        .map(OrdSalesbillItemEntity::getSalesbillItemId).distinct().collect(Collectors.toList()) ;

                // 获取原单据明细id
                List<Long> dbSalesbillItemList = salesbillDbManager.getSalesBillItemIdList(Lists.newArrayList(entry.getKey()), SalesBillStatus.NORMAL.value());

                // The callers checked that every item's header was loaded, so this lookup finds a
                // header for each group.
                OrdSalesbillEntity srcOrdSalesbillEntity = mainEntityMap.get(entry.getKey());
                List<OrdSalesbillItemEntity> partSrcOrdSalesbillItemEntityList = entry.getValue();
                logger.info("groupBillItemIdList.size {}, dbSalesbillItemList.size:{}", groupBillItemIdList.size(), dbSalesbillItemList.size()) ;
                // Same rule as the single-header case, applied per header: fewer chosen items than
                // NORMAL items on the header means a partial combination.
                if(groupBillItemIdList.size() < dbSalesbillItemList.size()) {
                    // 部分合并
                    // 统计主表信息
                    BigDecimal[] fields = salesbillToolsManager.calcAmountBySalesbillItemEntitiyList(partSrcOrdSalesbillItemEntityList, srcOrdSalesbillEntity);
                    // 更新主表信息
                    OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
                    OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
                    criteria.andSalesbillIdEqualTo(srcOrdSalesbillEntity.getSalesbillId());
                    criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
                    int affected = ordSalesbillDao.updateByExample(srcOrdSalesbillEntity, ordSalesbillExample);
                    if(affected != 1) {
                        // 数据异常, update 时必须加约束条件
                        throw new RuntimeException("跨单据合并：单据失败.");
                    }
                    salesbillToolsManager.fillBillUpdateOperationBeanList(fields, srcOrdSalesbillEntity.getSalesbillId(), billUpdateList);
                } else {
                    // 全部组合
                    // 作废空的记录头
                    long srcSalesbillId = srcOrdSalesbillEntity.getSalesbillId();
                    // Fully consumed headers are only collected here and deleted together after
                    // the loop.
                    srcSalesbillIdList.add(srcSalesbillId);
                    salesbillToolsManager.setBillStatusFieldList(srcSalesbillId, BillHistoryActionType.UPDATE,
                            String.valueOf(SalesBillStatus.NORMAL.value()),
                            String.valueOf(SalesBillStatus.DELETED.value()),
                            billUpdateList);
                }
            }
            // 批量作废 -- 删除
            int updateRet = 0 ;
            // The batch delete runs only when at least one header was fully consumed; its row
            // count is only logged, unlike the single-header path, which checks it.
            if(Objects.nonNull(srcSalesbillIdList) && srcSalesbillIdList.size() > 0) {
                updateRet = salesbillDbManager.deleteOrdSalesbillEntityStatusByIds(srcSalesbillIdList,
                        SalesBillStatus.NORMAL.value(),
                        SalesBillStatus.DELETED.value(), 0L,
                        userRole == 1 ? "AR" : "AP", userInfo.getUserId()) ;
            }

            logger.info("原业务单逻辑删除个数：{}", updateRet);
        }

        logger.info("组合单据5");
        // 作废原单据明细
        int affected = salesbillDbManager.updateOrdSalesbillItemEntityStatusByIds(salesBillItemIdList, SalesBillStatus.NORMAL.value(),
                SalesBillStatus.DELETED.value()) ;

        // Every chosen item must change from NORMAL to DELETED; for example 4 ids with 3 rows
        // updated means an item was no longer NORMAL, and the throw rolls everything back.
        if(affected != salesBillItemIdList.size()) {
            throw new RuntimeException("单据组合：作废原单据明细明细失败!") ;
        }

        // 插入新的记录头
        if(1 != ordSalesbillDao.insert(combOrdSalesbillEntity)) {
            // The new header must insert exactly one row before its items are batch-inserted under
            // its id.
            throw new RuntimeException("单据组合：生成新的单据头信息失败!");
        }

        logger.info("生成新的单据明细:{}",JsonUtils.writeObjectToFastJson(combOrdSalesbillItemEntityList));

        // 插入新的记录明细
        salesBillBatchDao.billItemBatchInsert(BatchParameter.wrap(combOrdSalesbillItemEntityList)) ;

        // At this point billUpdateList holds one entry set per source header touched, the input
        // for the history record.
        logger.info("billUpdateList size : {}", billUpdateList.size());
        // The history is written on a new single-thread pool, so it runs outside this thread. A
        // Spring transaction is bound to the calling thread, so this work is outside it. It may
        // start before the commit and is not undone by a later rollback. Any exception it throws
        // is read from its Future below and fails the combination.
        ExecutorService executorService = Executors.newFixedThreadPool(1) ;
        // The task reads the new entities, the source items, billUpdateList and the id map built
        // above; this thread waits on get before using them again, so they are never shared
        // concurrently.
        Future<?> historyFuture = executorService.submit(() -> {
            logger.info("在另一个线程中保存组合原记录 目标记录 追溯记录, {}", Thread.currentThread().getId());
            sendCombOperationLog(combOrdSalesbillEntity, combOrdSalesbillItemEntityList,
                    srcOrdSalesbillItemEntityList, billUpdateList, userInfo, outSrcTargetItemIdMap);
        });

        // shutdown accepts no further tasks but lets the submitted one finish, after which the
        // pool's thread ends; the get below waits for it.
        executorService.shutdown();
        try {
            // Blocks until the history task finishes, so this method returns only after the
            // history is written or has failed.
            historyFuture.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before wrapping so callers can still see that the
            // thread was interrupted.
            Thread.currentThread().interrupt();
            throw new RuntimeException("单据组合：保存组合记录失败!", e);
        } catch (ExecutionException e) {
            // ExecutionException carries the task's own failure as its cause; rethrowing it as a
            // RuntimeException makes the transaction roll back the database writes above.
            throw new RuntimeException("单据组合：保存组合记录失败!", e);
        }

        BillInfoResponse billInfoResponse = new BillInfoResponse() ;
        // Only combinationBillItem asks for the new header and items in the result; combBillItem
        // passes false and gets the message alone.
        if(needResponseData) {
            BillInfo billInfo = buildBillInfo(combOrdSalesbillEntity, combOrdSalesbillItemEntityList) ;
            billInfoResponse.setResult(billInfo);
        }
        billInfoResponse.setCode(Response.OK);
        billInfoResponse.setMessage("组合成功!");
        return billInfoResponse ;
    }

    /**
     * Builds the new header by copying the first source header, then replacing its id, number,
     * origin numbers, system origin and every total with sums over the chosen items.
     */
    private OrdSalesbillEntity generatorOrdSalesbillEntity(long salesbillId, String salesbillNo,
                                                           String originSalesbillNo,
                                                    OrdSalesbillEntity srcOrdSalesbillEntity,
                                                    List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                                    BillSystemOrigin billSystemOrigin){
        OrdSalesbillEntity targetOrdSalesbillEntity = new OrdSalesbillEntity() ;
        BeanUtils.copyProperties(srcOrdSalesbillEntity, targetOrdSalesbillEntity);
        targetOrdSalesbillEntity.setSalesbillId(salesbillId);
        targetOrdSalesbillEntity.setSalesbillNo(salesbillNo);
        // Origin numbers are cut to their first 1024 characters; a shorter string is stored
        // unchanged.
        if(originSalesbillNo.length() > 1024) {
            originSalesbillNo = org.apache.commons.lang3.StringUtils.substring(originSalesbillNo, 0, 1024) ;
        }
        targetOrdSalesbillEntity.setOriginSalesbillNo(originSalesbillNo);
        targetOrdSalesbillEntity.setSystemOrig(billSystemOrigin.value());

        BigDecimal discountWithTaxTotal = BigDecimal.ZERO ;
        BigDecimal discountWithoutTaxTotal = BigDecimal.ZERO ;
        BigDecimal discountTaxAmountTotal = BigDecimal.ZERO ;
        BigDecimal amountWithTax = BigDecimal.ZERO ;
        BigDecimal amountWithoutTax = BigDecimal.ZERO ;
        BigDecimal taxAmount = BigDecimal.ZERO ;

        BigDecimal alreadyMakeAmountWithTax = BigDecimal.ZERO ;
        BigDecimal alreadyMakeAmountWithoutTax = BigDecimal.ZERO ;
        BigDecimal alreadyMakeAmountTaxAmount = BigDecimal.ZERO ;

        BigDecimal abandonFreezeAmountWithTax = BigDecimal.ZERO ;
        BigDecimal abandonFreezeAmountWithoutTax = BigDecimal.ZERO ;
        BigDecimal abandonFreezeAmountTaxAmount = BigDecimal.ZERO ;

        // Every amount getter must return a non-null value, since BigDecimal.add throws
        // NullPointerException on null.
        for(OrdSalesbillItemEntity itemEntity : srcOrdSalesbillItemEntityList) {
            // The discount total adds outer and inner discounts and outer and inner prepay
            // amounts; items with 10+5+0+0 and 2+0+3+0 give a with-tax total of 20.
            discountWithTaxTotal = discountWithTaxTotal.add(itemEntity.getOutterDiscountWithTax())
                    .add(itemEntity.getInnerDiscountWithTax())
                    .add(itemEntity.getOutterPrepayAmountWithTax())
                    .add(itemEntity.getInnerPrepayAmountWithTax()) ;

            discountWithoutTaxTotal = discountWithoutTaxTotal.add(itemEntity.getOutterDiscountWithoutTax())
                    .add(itemEntity.getInnerDiscountWithoutTax())
                    .add(itemEntity.getOutterPrepayAmountWithoutTax())
                    .add(itemEntity.getInnerPrepayAmountWithoutTax()) ;

            discountTaxAmountTotal = discountTaxAmountTotal.add(itemEntity.getOutterDiscountTax())
                    .add(itemEntity.getInnerDiscountTax())
                    .add(itemEntity.getOutterPrepayAmountTax())
                    .add(itemEntity.getInnerPrepayAmountTax()) ;

            // Gross amounts are plain sums; the new header's totals therefore equal only the
            // chosen items, not the full source headers.
            amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax()) ;
            amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax()) ;
            taxAmount = taxAmount.add(itemEntity.getTaxAmount()) ;

            // Already-made totals on the header come from each item's already fields.
            alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.add(itemEntity.getAlreadyAmountWithTax()) ;
            alreadyMakeAmountWithoutTax = alreadyMakeAmountWithoutTax.add(itemEntity.getAlreadyAmountWithoutTax()) ;
            alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount.add(itemEntity.getAlreadyTaxAmount()) ;

            // Abandon-freeze totals are summed the same way so the new header agrees with its
            // items.
            abandonFreezeAmountWithTax = abandonFreezeAmountWithTax.add(itemEntity.getAbandonFreezeAmountWithTax());
            abandonFreezeAmountWithoutTax = abandonFreezeAmountWithoutTax.add(itemEntity.getAbandonFreezeAmountWithoutTax());
            abandonFreezeAmountTaxAmount = abandonFreezeAmountTaxAmount.add(itemEntity.getAbandonFreezeAmountTaxAmount());
        }

        targetOrdSalesbillEntity.setDiscountWithTaxTotal(discountWithTaxTotal);
        targetOrdSalesbillEntity.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
        targetOrdSalesbillEntity.setDiscountTaxAmountTotal(discountTaxAmountTotal);

        targetOrdSalesbillEntity.setAmountWithTax(amountWithTax);
        targetOrdSalesbillEntity.setAmountWithoutTax(amountWithoutTax);
        targetOrdSalesbillEntity.setTaxAmount(taxAmount);

        targetOrdSalesbillEntity.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
        targetOrdSalesbillEntity.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithoutTax);
        targetOrdSalesbillEntity.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);

        targetOrdSalesbillEntity.setAbandonFreezeAmountWithTax(abandonFreezeAmountWithTax);
        targetOrdSalesbillEntity.setAbandonFreezeAmountWithoutTax(abandonFreezeAmountWithoutTax);
        targetOrdSalesbillEntity.setAbandonFreezeAmountTaxAmount(abandonFreezeAmountTaxAmount);

        return targetOrdSalesbillEntity ;
    }

    /**
     * Copies each source item onto the new header with a fresh id and the given origin, and
     * records source id to new id in the caller's map, which the history task later receives.
     */
    private List<OrdSalesbillItemEntity> generatorCombOrdSalesbillItemEntityList(long combSalesbillId, String combSalesbillNo, List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                                    BillItemOrigin billItemOrigin,Map<Long, Long> outSrcTargetItemIdMap){
        List<OrdSalesbillItemEntity> combOrdSalesbillItemEntityList = Lists.newArrayList() ;

        for(OrdSalesbillItemEntity srcOrdSalesbillItemEntity : srcOrdSalesbillItemEntityList) {
            long targetSalesbillItemId = idGenerator.nextId() ;
            OrdSalesbillItemEntity targetOrdSalesbillItemEntity = new OrdSalesbillItemEntity() ;
            BeanUtils.copyProperties(srcOrdSalesbillItemEntity, targetOrdSalesbillItemEntity);
            // The map is filled as an output parameter; a repeated source id would overwrite its
            // earlier entry.
            outSrcTargetItemIdMap.put(srcOrdSalesbillItemEntity.getSalesbillItemId(), targetSalesbillItemId) ;
            targetOrdSalesbillItemEntity.setSalesbillId(combSalesbillId);
            targetOrdSalesbillItemEntity.setSalesbillNo(combSalesbillNo);
            targetOrdSalesbillItemEntity.setSalesbillItemId(targetSalesbillItemId);
            targetOrdSalesbillItemEntity.setOrigin(billItemOrigin.value());

            combOrdSalesbillItemEntityList.add(targetOrdSalesbillItemEntity) ;
        }
        return combOrdSalesbillItemEntityList ;
    }

    /**
     * Packs the COMB operation, source and target items, the new header, the header changes and
     * the id map into one bean; it runs on the worker thread of processCombBillItem.
     */
    private void sendCombOperationLog(OrdSalesbillEntity targetBill, List<OrdSalesbillItemEntity> targetOrdSalesbillItemEntityList,
                                      List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                      List<BillUpdateOperationBean> billUpdateList,UserInfo userInfo,
                                      Map<Long, Long> srcTargetItemIdMap) {

        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean() ;
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.COMB);
        splitAndMergeHistoryOperationBean.setTargetList(targetOrdSalesbillItemEntityList);
        splitAndMergeHistoryOperationBean.setSourceList(srcOrdSalesbillItemEntityList);
        splitAndMergeHistoryOperationBean.setBillTarge(targetBill);
        splitAndMergeHistoryOperationBean.setBillUpdateList(billUpdateList);
        splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
        splitAndMergeHistoryOperationBean.setSrcTargetItemIdMap(srcTargetItemIdMap);

        splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo);
    }

    /**
     * Copies the new header and each new item into response models, keeping the order of the item
     * list.
     */
    private BillInfo buildBillInfo(OrdSalesbillEntity combOrdSalesbillEntity,
                                   List<OrdSalesbillItemEntity> combOrdSalesbillItemEntityList){
        BillInfo billInfo = new BillInfo() ;
        BillMainInfo billMainInfo = new BillMainInfo() ;
        BeanUtils.copyProperties(combOrdSalesbillEntity, billMainInfo);
        billInfo.setBillMainInfo(billMainInfo);
        List<BillItemInfo> billItemInfoList = Lists.newArrayList() ;
        for(OrdSalesbillItemEntity itemEntity : combOrdSalesbillItemEntityList) {
            BillItemInfo billItemInfo = new BillItemInfo() ;
            BeanUtils.copyProperties(itemEntity, billItemInfo);
            billItemInfoList.add(billItemInfo) ;
        }
        billInfo.setBillInfoList(billItemInfoList);
        return billInfo ;
    }

    /**
     * API entry point. The response starts as Fail, so every early return reports failure with
     * only its message set; the rule comes from the request, not the cache.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BillInfoResponse combinationBillItem(CombinationBillItemRequest combinationBillItemRequest, UserInfo userInfo) {

        BillInfoResponse billInfoResponse = new BillInfoResponse() ;
        billInfoResponse.setCode(Response.Fail);

        // request bind
        List<SalesbillItem> salesbillItemList = combinationBillItemRequest.getSalesbillItemList() ;
        // An empty or missing item list ends the call before any database read.
        if(CollectionUtils.isEmpty(salesbillItemList)) {
            billInfoResponse.setMessage("待组合的明细参数为空.") ;
            return billInfoResponse ;
        }

        // request bind
        List<Long> itemIdList = salesbillItemList.stream().filter(Objects::nonNull)
                .map(item -> Long.valueOf(item.getSalesbillItemId())).distinct()
                .collect(Collectors.toList()) ;

        // db manager
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList =
                salesbillDbManager.getOrdSalesbillItemEntityByIds(itemIdList) ;

        // Request, ids and loaded rows are logged as JSON cut to 1000 characters to keep large
        // selections out of the log.
        logger.info("combinationBillItemRequest:{}", CommonTools.truncateString(JsonUtils.writeObjectToFastJson(combinationBillItemRequest), 1000));
        logger.info("itemIdList:{}", CommonTools.truncateString(JsonUtils.writeObjectToFastJson(itemIdList), 1000));
        logger.info("ordSalesbillItemEntityList:{}", CommonTools.truncateString(JsonUtils.writeObjectToFastJson(ordSalesbillItemEntityList), 1000));

        // The ids are distinct, so a count mismatch means some id has no item row.
        if(itemIdList.size() != ordSalesbillItemEntityList.size()){
            billInfoResponse.setMessage("待组合单据明细与参数传递数量不一致.");
            return billInfoResponse ;
        }

        // Exactly one invoice type across the items is required; it becomes the new header's type
        // and, below, the type used for the grouping key.
        List<String> itemInvoiceTypeList = ordSalesbillItemEntityList.stream()
                .map(item -> item.getInvoiceType()).distinct().collect(Collectors.toList()) ;

        if(itemInvoiceTypeList.size() != 1) {
            billInfoResponse.setMessage("待组合单据明细发票类型不一致.");
            return billInfoResponse ;
        }

        // Distinct header ids of the loaded items, used to fetch the headers in NORMAL status.
        List<Long> salesBillIdList = ordSalesbillItemEntityList.stream()
                .filter(Objects::nonNull).map(OrdSalesbillItemEntity::getSalesbillId).distinct()
                .collect(Collectors.toList()) ;

        // An empty list means no header id was found on the items.
        if(CollectionUtils.isEmpty(salesBillIdList) || salesBillIdList.size() < 1) {
            billInfoResponse.setMessage("待组合记录头信息不存在.");
            return billInfoResponse ;
        }

        // db exec
        List<OrdSalesbillEntity> ordSalesbillEntityList = salesbillDbManager.getOrdSalesbillEntityByIds(salesBillIdList, SalesBillStatus.NORMAL) ;
        // A header that is absent or not NORMAL reduces the fetched count and stops the call.
        if(CollectionUtils.isEmpty(ordSalesbillEntityList)
                || salesBillIdList.size() != ordSalesbillEntityList.size()) {
            billInfoResponse.setMessage("待组合记录头信息不全.");
            return billInfoResponse ;
        }

        // 明细数量上限, 默认 10000, 取配置值
        int uploadMaxBillItemCount = 10000 ;
        // The item limit defaults to 10000 and is replaced by the configured value looked up from
        // the first header's copied fields.
        ConfigRequestModel configRequestModel = new ConfigRequestModel() ;
        // The list was checked non-empty above, so the first header is always available here.
        if(Objects.nonNull(ordSalesbillEntityList) && ordSalesbillEntityList.size() > 0) {
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0) ;
            if(Objects.nonNull(ordSalesbillEntity)) {
                BeanUtils.copyProperties(ordSalesbillEntity, configRequestModel);
                uploadMaxBillItemCount = localConfigMetadataCacheManager.getUploadMaxBillItemCount(configRequestModel) ;
            }
        }

        // The limit counts distinct ids; with a limit of 10000, 10001 ids fail and exactly 10000
        // pass.
        if(itemIdList.size() > uploadMaxBillItemCount) {
            billInfoResponse.setMessage("一次开具明细数量不能超过" + uploadMaxBillItemCount + "条.");
            return billInfoResponse ;
        }

        // Headers take the items' invoice type before grouping, so the key below sees that type
        // instead of each header's own. Each header's own type is put back before processCombBillItem.
        Map<Long, String> headerInvoiceTypeMap = Maps.newHashMap() ;
        // Header ids are distinct, so each header's own type is saved once before being
        // overwritten.
        for(OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            headerInvoiceTypeMap.put(ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getInvoiceType()) ;
            ordSalesbillEntity.setInvoiceType(itemInvoiceTypeList.get(0));
        }

        // 同key单据分组
        Map<String, List<OrdSalesbillEntity>> psKey2OrdSalesbillMap = ordSalesbillEntityList.stream()
                .collect(Collectors.groupingBy(SalesbillMergeAndSplitManager::getSellerPurchaseInfoKey)) ;

        // One key is required across all headers, now compared under the shared item invoice type.
        if(psKey2OrdSalesbillMap.size() > 1) {
            billInfoResponse.setMessage("单据头销方、购方、业务类型、发票类型不一致.");
            return billInfoResponse ;
        }

        // 组合配置规则
        BillMergerRuleDTO billMergerRuleDTO = combinationBillItemRequest.getBillMergerRule() ;
        // A null rule leaves no association fields to group by, so the request is refused.
        if(Objects.isNull(billMergerRuleDTO)) {
            billInfoResponse.setMessage("单据组合规则不能为空.");
            return billInfoResponse ;
        }

        // 组合规则校验
        Set<String> combinationKeySet = Sets.newHashSet() ;
        List<CombinationFieldBean> combinationFieldBeanList = billMergerRuleDTO.getAssociationCondition() ;
        // Keys are built against the first header, which at this point carries the items' invoice
        // type.
        for(OrdSalesbillItemEntity ordSalesbillItemEntity :ordSalesbillItemEntityList) {
            String combinationKey = salesbillItemAssociationManager.getCombinationKey(combinationFieldBeanList,
                    ordSalesbillItemEntity,
                    ordSalesbillEntityList.get(0)) ;
            combinationKeySet.add(combinationKey) ;
        }

        // Items that fall into more than one group cannot become one bill; the differing keys are
        // logged.
        if(combinationKeySet.size() != 1) {
            logger.info("combinationKeySet:{}", JsonUtils.writeObjectToFastJson(combinationKeySet)) ;
            billInfoResponse.setMessage("根据传递的单据组合规则不能组合成一个分组.");
            return billInfoResponse ;
        }

        // Restores each header's saved invoice type so the source headers updated or deleted later
        // keep their original type.
        for(OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            ordSalesbillEntity.setInvoiceType(headerInvoiceTypeMap.get(ordSalesbillEntity.getSalesbillId()));
        }

        return processCombBillItem(ordSalesbillEntityList,
                itemInvoiceTypeList.get(0),
                ordSalesbillItemEntityList,
                itemIdList,
                userInfo,
                combinationBillItemRequest.getUserRole(),
                true, BillItemOrigin.API_COMB) ;
    }

    /**
     * No transaction is opened here; the history service performs the actual undo.
     */
    @Override
    public Response rollBackCombinationBillItem(RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest) {
        logger.info("撤回组合请求:{}", JsonUtils.writeObjectToFastJson(rollBackCombinationBillItemRequest));

        // History is looked up by the combined bill's id; a null response or empty list means
        // nothing can be undone.
        BillHistoryResponse billHistoryResponse = billHistoryService.queryBillHistory(rollBackCombinationBillItemRequest.getSalesbillId()) ;
        if(Objects.isNull(billHistoryResponse) || CollectionUtils.isEmpty(billHistoryResponse.getResult())) {
            return Response.failed("无撤销日志，不可撤销.");
        }

        List<BillHistoryVO> billHistoryVOList = billHistoryResponse.getResult() ;

        // 根据canrollback 确定是否可以撤回组合
        BillHistoryVO billHistoryVO = null ;
        // Takes the first entry flagged canRollBack 1, in the order the history service returned
        // them.
        for(BillHistoryVO historyVO : billHistoryVOList) {
            if(historyVO.getCanRollBack() == 1) {
                billHistoryVO = historyVO ;
                break;
            }
        }

        if(Objects.isNull(billHistoryVO)) {
            return Response.failed("无可撤销的日志可提供撤销.");
        }

        // The history id is a string and is parsed with Long.valueOf for both calls below, so it
        // must be numeric.
        String historyIdAction = billHistoryVO.getId() ;

        // 校验该日志是否可撤销
        Response<Boolean> response = billHistoryService.checkIsRollbackableBak(Long.valueOf(historyIdAction)) ;

        // A check result with code 0 is returned to the caller as-is and no rollback is tried.
        if(response.getCode() == 0) {
            return response ;
        }

        // 撤销操作
        return billHistoryService.historyRollBack(Long.valueOf(historyIdAction)) ;
    }
}
