/*
 * Turns validated upload-interface rows into stored sales bills and publishes which bills
 * succeeded or failed. makeSalesBillFlow splits interface mains and items by process flag and
 * diverts AP bills from configured purchaser groups whose items carry ext8, ext9 and ext12 into a
 * merge path; everything else goes to makeSalesBill. The merge path (fiberBillDataOperator, then
 * calculateItemData, then sumItemAmount) compares incoming items with stored items sharing those
 * three values. It then updates the matched stored bills or appends the incoming bills to the
 * shared mains and items lists, so it must run before makeSalesBill reads them. Outcomes go to the
 * distribute queue as id lists, and a pre-invoice split runs afterwards on an async executor.
 */
package com.calnelor.phoenix.bill.core.impl.upload.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.configuration.threadpool.TaskExecutePool;
import com.calnelor.phoenix.bill.constant.CommonErrorCodeConstants;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.impl.PromLogServiceImpl;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.BillItemFiber;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillInterfaceExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * The fields hold only injected collaborators and configuration; every list describing one upload
 * is local to a call and passed between the private helpers as arguments.
 */
@Component
public class MakeSalesBillTools {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private SalesBillBatchDao salesBillBatchDao;

    private SalesBillQueryDao salesBillQueryDao;

    private SalesBillOperateDao operateDao;

    private DataDistributeUtils dataDistributeUtils;

    private RabbitmqService rabbitmqService;

    private MakePreInvoiceTools makePreInvoiceTools;

    private ContractTools contractTools;

    private OrdSalesbillItemDao salesbillItemDao ;

    private OrdSalesbillDao salesbillDao;

    private OrdSalesbillItemExtDao itemExtDao;

    private SalesBillHistoryExtDao billHistoryExtDao;

    /**
     * Picks the pre-invoice call made in the async step of makeSalesBillFlow: true uses
     * sendSplitPreInvoiceNew, false uses sendSplitPreInvoice with terminal name and group id. The
     * property has no default, so it must be defined for the bean to start.
     */
    @Value("${bill.make.out.pre.invoice.new-method}")
    private boolean switchProcessMakeOutInvoiceMethod;

    /**
     * When true (the default), makeSalesBill writes items with one billItemBatchInsert call; when
     * false it uses batchInsertItemsNew in chunks of at most 10000 rows.
     */
    @Value("${bill.batchinsert.useing.mybatis.flag:true}")
    private boolean usingMybatis;

    /**
     * Comma-separated purchaser group ids that mark AP bills for the merge path. Only the whole
     * value is trimmed before splitting, and each entry is compared as a string with
     * String.valueOf(purchaserGroupId), so entries must not have spaces around the commas.
     */
    @Value("${fiber.bill.groupId.AP}")
    private String fiberGroupId;

    /**
     * Supplies the executor on which makeSalesBillFlow submits the pre-invoice split after the
     * bills are saved.
     */
    @Autowired
    TaskExecutePool taskExecutePool;
    /**
     * Records per-bill upload metrics: validation failures and duplicate bill numbers as failures,
     * fully inserted mains as successes.
     */
    @Autowired
    PromLogServiceImpl promLogServiceImpl;

    /**
     * Generates the history row id and the action batch id for each inserted main in
     * makeSalesBill.
     */
    private IDGenerator iDGenerator;

    @Autowired
    public MakeSalesBillTools(SalesBillBatchDao salesBillBatchDao, SalesBillQueryDao salesBillQueryDao
            , SalesBillOperateDao operateDao, DataDistributeUtils dataDistributeUtils
            , RabbitmqService rabbitmqService, MakePreInvoiceTools makePreInvoiceTools, IDGenerator iDGenerator
            , ContractTools contractTools,OrdSalesbillItemDao salesbillItemDao,OrdSalesbillDao salesbillDao,OrdSalesbillItemExtDao itemExtDao
    ,SalesBillHistoryExtDao billHistoryExtDao){
        this.salesBillBatchDao = salesBillBatchDao;
        this.salesBillQueryDao = salesBillQueryDao;
        this.operateDao = operateDao;
        this.dataDistributeUtils = dataDistributeUtils;
        this.rabbitmqService = rabbitmqService;
        this.makePreInvoiceTools = makePreInvoiceTools;
        this.contractTools = contractTools;
        this.salesbillItemDao = salesbillItemDao;
        this.salesbillDao = salesbillDao;
        this.itemExtDao = itemExtDao;
        this.iDGenerator = iDGenerator;
        this.billHistoryExtDao = billHistoryExtDao;
    }

    /**
     * Header keys read along this path are groupId, contractSender, userName, userId (required by
     * makeSalesBill), terminalCode, terminalName and start. salesBillIds is passed only to the
     * pre-invoice step and does not select which bills are inserted.
     */
    public void makeSalesBillFlow(List<OrdSalesbillInterfaceEntity> interfaceMains
            , List<OrdSalesbillInterfaceItemEntity> interfaceItems, Map headers, List<Long> salesBillIds) {
        // With either list empty, nothing is inserted or published, including the failures of rows
        // that did not pass validation.
        if(CollectionUtils.isEmpty(interfaceMains) || CollectionUtils.isEmpty(interfaceItems)){
            return;
        }
        List<OrdSalesbillEntity> mains = Lists.newArrayList();
        List<OrdSalesbillItemEntity> items = Lists.newArrayList();
        List<Long> successInterfaceIds = Lists.newArrayList();
        List<UploadBillMainExt> failMains = Lists.newArrayList();
        List<UploadBillItemsExt> failItems = Lists.newArrayList();
        // Parsed on every call, so a changed property value needs no extra step here beyond the
        // bean being rebuilt.
        String[] split = fiberGroupId.trim().split(",");
        List<String> list = Arrays.asList(split);
        // Keyed by salesbillId so the item loop can tell whether an item belongs to a merge
        // candidate.
        Map<Long,OrdSalesbillEntity> fiberPurchaserMainMap = Maps.newHashMap();
        List<OrdSalesbillItemEntity> fiberItemList = Lists.newArrayList();
        // Salesbill ids of mains whose process flag is not SUCCESS; later combined with
        // duplicate-number failures or merge failures before publishing.
        List<Long> failIds = Lists.newArrayList();
        logger.info("Prometheus test, interfaceMains.size:{}",interfaceMains.size());
        interfaceMains.stream().forEach(m -> {
            // Only rows flagged SUCCESS become bills. Any other flag copies the row into a failure
            // record and logs a validation failure, using the groupId header or "" when it is
            // absent.
            if (ProcessFlag.SUCCESS.value().equals(m.getProcessFlag())) {
                OrdSalesbillEntity entity = new OrdSalesbillEntity();
                BeanUtils.copyProperties(m, entity);
                // The origin amount follows the price method. For example, WITH_PRICE with
                // amountWithTax 113 and amountWithoutTax 100 gives 113; any other method, or a
                // null method, gives 100.
                if (entity.getPriceMethod() != null &&
                        PriceMethodTypeEnum.WITH_PRICE.getValue() == entity.getPriceMethod()) {
                    entity.setOriginAmount(entity.getAmountWithTax());
                } else {
                    entity.setOriginAmount(entity.getAmountWithoutTax());
                }
                successInterfaceIds.add(m.getSalesbillIntefaceId());
                // A merge candidate is still added to mains here; it is taken out only when one of
                // its items qualifies in the item loop below.
                if(BusinessBillType.AP.value().equals(m.getBusinessBillType()) && list.contains(String.valueOf(m.getPurchaserGroupId()))){
                    fiberPurchaserMainMap.put(m.getSalesbillId(),entity);
                    }
                mains.add(entity);
            } else {
                UploadBillMainExt uploadBillMainExt = new UploadBillMainExt();
                BeanUtils.copyProperties(m, uploadBillMainExt);
                failMains.add(uploadBillMainExt);
                failIds.add(m.getSalesbillId());
                promLogServiceImpl.promLogBillUploadTotalFail(m, CommonErrorCodeConstants.BILL_UPLOAD_VALIDATE_FAIL,
                        headers.get("groupId") == null ?"":headers.get("groupId").toString());
            }
        });
        Map<String,List<OrdSalesbillItemEntity>> fiberItemMap = Maps.newHashMap();
        interfaceItems.stream().forEach(m -> {
            // An item is kept only if its interface row passed validation. The lookup is a linear
            // List.contains, so the cost grows with items times successful mains.
            if (successInterfaceIds.contains(m.getSalesbillIntefaceId())) {
                OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                BeanUtils.copyProperties(m, itemEntity);
                OrdSalesbillEntity ordSalesbillEntity = fiberPurchaserMainMap.get(m.getSalesbillId());
                // All three ext values must be non-blank for the merge path. The first qualifying
                // item removes its main from mains, and later removals of the same main find
                // nothing and return false. A candidate main none of whose items qualify stays in
                // mains and is inserted normally.
                if(ordSalesbillEntity !=null && StringUtils.isNotBlank(itemEntity.getExt8()) && StringUtils.isNotBlank(itemEntity.getExt9()) && StringUtils.isNotBlank(itemEntity.getExt12())){
                    mains.remove(ordSalesbillEntity);
                    fiberItemList.add(itemEntity);
                }else{
                    items.add(itemEntity);
                }
            } else {
                // Items of failed rows are kept only so that the failure-only message below can
                // check that failures exist.
                UploadBillItemsExt uploadBillItemsExt = new UploadBillItemsExt();
                BeanUtils.copyProperties(m, uploadBillItemsExt);
                failItems.add(uploadBillItemsExt);
            }
        });
        Long start = System.currentTimeMillis();
        List<OrdSalesbillEntity> ordSalesbillEntities = null;
        // Covers every merge candidate, whether or not its main left mains, so a merge failure
        // reports all of them.
        List<Long> mainIds = fiberPurchaserMainMap.values().stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        try {
            logger.info("fiber,interface:{}",JsonUtils.writeObjectToFastJson(mainIds));
            // Mutates mains and items: bills with no stored match are appended for insertion, and
            // some delta items are appended under an existing bill id. It returns the stored bills
            // it updated, or null when no item took the merge path.
            ordSalesbillEntities = fiberBillDataOperator(fiberItemList,fiberPurchaserMainMap,items,mains);
        }catch (Exception e){
            logger.info("修改异常",e);
            Map map = Maps.newHashMap();
            mainIds.addAll(failIds);
            logger.info("fiberMainIds:{}",JsonUtils.writeObjectToFastJson(mainIds));
            map.put("failSalesBillIds", mainIds);
            String json = JsonUtils.writeObjectToFastJson(map);

            rabbitmqService.send("phoenix.bill.send.distribute", json, headers);

            OrdSalesbillInterfaceExtExample extExample = new OrdSalesbillInterfaceExtExample();
            extExample.setSalesbillIdList(mainIds);
            extExample.setProcessFlag(ProcessFlag.FAIL.value());
            extExample.setProcessRemark("业务单据" +
                    "," + "执行更新操作失败");
            operateDao.updateSalesBillInterface(extExample);
                return;
            }
        Long end = System.currentTimeMillis();
        logger.info("烽火数据操作执行时间:{}",end-start);

        // Stays empty when no ordinary items remain, which sends the flow to the failure-only
        // branch below.
        Map<Object,Object> result = Maps.newHashMap();
        logger.info("mains:{}",JsonUtils.writeObjectToFastJson(mains));
        // makeSalesBill runs only when there are items. If there are none, the remaining mains are
        // not inserted even if the list is not empty.
        if(!CommonTools.isEmpty(items)) {
            // The mere presence of the contractSender header, whatever its value, makes
            // contractTools set make-out status on mains and items before they are inserted.
            Object isContractSender = headers.get("contractSender");
            if(Objects.nonNull(isContractSender)){
                logger.info("before batch insert isContractSender = {}",isContractSender);
                contractTools.fillSalesbillMakeOutStatus(mains, items, headers.get("userName"));
            }
            result = makeSalesBill(mains, items
                    , headers.get("groupId") == null ?"":headers.get("groupId").toString(), headers);
        }

        // After an insert failure, successMains holds the mains found in the database, and
        // failSalesBillIds holds the ids reported by makeSalesBill; these are added to the
        // validation failures in failIds.
        if(!CollectionUtils.isEmpty(result)){
            List<OrdSalesbillEntity> successMains = null != result.get("successMains") ? (List<OrdSalesbillEntity>) result.get("successMains") :Lists.newArrayList();
            List<OrdSalesbillItemEntity> successItems = null != result.get("successItems") ? (List<OrdSalesbillItemEntity>) result.get("successItems") : Lists.newArrayList();
            List<Long> failSalesBillIds =  (List<Long>) result.get("failSalesBillIds");
            List<Long> successSalesBillIds = successMains.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList());
            Map map = Maps.newHashMap();
            map.put("successSalesBillIds", successSalesBillIds);
            if(!CommonTools.isEmpty(failSalesBillIds)){
                failIds.addAll(failSalesBillIds);
            }
            map.put("failSalesBillIds",failIds);
            String json = JsonUtils.writeObjectToFastJson(map);

            rabbitmqService.send("phoenix.bill.send.distribute", json, headers);
        } else if(!CommonTools.isEmpty(failMains) && !CommonTools.isEmpty(failItems)){
            Map map = Maps.newHashMap();
            map.put("failSalesBillIds",failIds);
            String json = JsonUtils.writeObjectToFastJson(map);
            rabbitmqService.send("phoenix.bill.send.distribute", json, headers);
        }
        // Stored bills updated by the merge path are published as successes in a separate message;
        // merged bills that were newly inserted are already in successMains above.
        if (!CommonTools.isEmpty(ordSalesbillEntities)) {
            List<Long> collect = ordSalesbillEntities.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            logger.info("fiberMainIds:{}",JsonUtils.writeObjectToFastJson(collect));
            Map map = Maps.newHashMap();
            map.put("successSalesBillIds", collect);
            String json = JsonUtils.writeObjectToFastJson(map);
            rabbitmqService.send("phoenix.bill.send.distribute", json, headers);
        }

        logger.info("单据导入耗时start:{},end:{}",headers.get("start"),DateTools.time());
        if(!CollectionUtils.isEmpty(result)) {
            Map<Object, Object> finalResult = Maps.newHashMap();
            finalResult.putAll(result);
            // The lists are captured by the lambda below, so they must not be changed after
            // submission.
            List<OrdSalesbillEntity> successMains = null != finalResult.get("successMains") ? (List<OrdSalesbillEntity>) finalResult.get("successMains") : Lists.newArrayList();
            List<OrdSalesbillItemEntity> successItems = null != finalResult.get("successMains") ? (List<OrdSalesbillItemEntity>) finalResult.get("successItems") : Lists.newArrayList();
            ThreadPoolTaskExecutor asyncExecutor = taskExecutePool.getAsyncExecutor();
            asyncExecutor.execute(() -> {
                // The split runs only when the caller passed salesBillIds and at least one main
                // and one item were saved. String.valueOf turns an absent terminal header into the
                // text "null".
                if (!CommonTools.isEmpty(salesBillIds) && !CollectionUtils.isEmpty(successMains) && !CollectionUtils.isEmpty(successItems)) {
                    String terminalCode = String.valueOf(headers.get("terminalCode"));
                    String terminalName = String.valueOf(headers.get("terminalName"));
                    if(switchProcessMakeOutInvoiceMethod){
                        makePreInvoiceTools.sendSplitPreInvoiceNew(successMains, salesBillIds, successItems, terminalCode);
                    }else {
                        String groupId = headers.get("groupId")==null?"":headers.get("groupId").toString();
                        makePreInvoiceTools.sendSplitPreInvoice(successMains, successItems, salesBillIds, terminalCode, terminalName,groupId);
                    }
                }
            });
            asyncExecutor.destroy();
        }
    }

    /**
     * 烽火单据: 按 ext8+ext9+ext12 匹配已有明细, 每组取本次最后一条明细参与计算
     */
        private List<OrdSalesbillEntity> fiberBillDataOperator(List<OrdSalesbillItemEntity> fiberItemList,Map<Long,OrdSalesbillEntity> fiberPurchaserMainMap,List<OrdSalesbillItemEntity> items,List<OrdSalesbillEntity> mains) {
            logger.info("fiberItemList:{}",JsonUtils.writeObjectToFastJson(fiberItemList));
            if(!CommonTools.isEmpty(fiberItemList)){
                // Gathers the ext8/ext9/ext12 combinations of the incoming merge items into a set,
                // so that one query covers all of them.
                Set<BillItemFiber> collect = fiberItemList.stream().map(item -> {
                    BillItemFiber itemFiber = new BillItemFiber();
                    itemFiber.setExt8(item.getExt8());
                    itemFiber.setExt9(item.getExt9());
                    itemFiber.setExt12(item.getExt12());
                    return itemFiber;
                }).collect(Collectors.toSet());
                // Fetches the stored items that match any of the combinations in a single call.
                List<OrdSalesbillItemEntity> salesbillItemEntityList = itemExtDao.queryFiberByExt(collect);
                Map<String,List<OrdSalesbillItemEntity>> operatorBillMap = Maps.newHashMap();
                Map<String,OrdSalesbillItemEntity> filterLastItemDataMap = Maps.newHashMap();
                for (BillItemFiber billItemFiber : collect) {
                    String ext8 = billItemFiber.getExt8();
                    String ext9 = billItemFiber.getExt9();
                    String ext12 = billItemFiber.getExt12();
                    // The key is the three values joined with no separator, for example "A1",
                    // "B2", "C3" giving "A1B2C3". Both maps below build it the same way, so
                    // lookups line up.
                    String key = ext8+ext9+ext12;

                    // Stored items that match all three values exactly; an empty list here means
                    // calculateItemData treats the key as a new bill.
                    List<OrdSalesbillItemEntity> value = salesbillItemEntityList.stream()
                            .filter(item -> ext8.equals(item.getExt8()) && ext9.equals(item.getExt9()) && ext12.equals(item.getExt12())).collect(Collectors.toList());
                    operatorBillMap.put(key,value);
                }

                logger.info("fiberItemResult:{}",JsonUtils.writeObjectToFastJson(operatorBillMap));
                for (BillItemFiber salesbillItemEntity : collect) {
                    String ext8 = salesbillItemEntity.getExt8();
                    String ext9 = salesbillItemEntity.getExt9();
                    String ext12 = salesbillItemEntity.getExt12();
                    String key = ext8+ext9+ext12;
                    List<OrdSalesbillItemEntity> salesbillItemEntities = Lists.newArrayList();
                    // Only the first pass for a key fills the map, so each key keeps a single
                    // incoming item.
                    if(filterLastItemDataMap.get(key) ==null){
                        for (OrdSalesbillItemEntity item : fiberItemList) {
                            if(ext8.equals(item.getExt8()) && ext9.equals(item.getExt9()) && ext12.equals(item.getExt12())){
                                salesbillItemEntities.add(item);
                            }
                        }
                        // The last matching incoming item, in fiberItemList order, is used; for
                        // three items sharing a key, only the third goes forward. get(size-1)
                        // cannot fail, because every combination came from fiberItemList.
                        filterLastItemDataMap.put(key,salesbillItemEntities.get(salesbillItemEntities.size()-1));
                    }

                }
                logger.info("fiberFilterLastItemDataMap:{}",JsonUtils.writeObjectToFastJson(filterLastItemDataMap.keySet()));
                // Passes the shared mains and items lists on, so new bills can be appended to
                // them.
                return calculateItemData(filterLastItemDataMap,operatorBillMap,mains,items,fiberPurchaserMainMap);
                }
        // null means no merge work; the caller skips the extra success message in that case.
        return null;
    }




    /**
     * For each key, looks up the incoming main through the chosen item's salesbillId. With no
     * stored match, the main and item join the insert lists. Otherwise the incoming values become
     * a delta against stored items, and the main is made to update the stored bill. The original
     * stored item is then overwritten, or the delta is inserted as a new item. Stored bills and
     * items are batch-updated at the end, before makeSalesBill inserts anything.
     */
    private List<OrdSalesbillEntity> calculateItemData(Map<String,OrdSalesbillItemEntity> filterLastItemDataMap,
                                                       Map<String,List<OrdSalesbillItemEntity>> operatorBillMap,
                                                       List<OrdSalesbillEntity> mains,List<OrdSalesbillItemEntity> items,
                                                       Map<Long,OrdSalesbillEntity> fiberPurchaserMainMap) {
        List<OrdSalesbillEntity> mainList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
        for (Map.Entry<String, OrdSalesbillItemEntity> entityEntry : filterLastItemDataMap.entrySet()) {
            String key = entityEntry.getKey();
            OrdSalesbillItemEntity salesbillItemEntity = entityEntry.getValue();
            List<OrdSalesbillItemEntity> salesbillItemEntityList = operatorBillMap.get(key);
            OrdSalesbillEntity salesbillEntity = fiberPurchaserMainMap.get(salesbillItemEntity.getSalesbillId());

            //=====>之前没有数据
            if(CommonTools.isEmpty(salesbillItemEntityList)){
                // These then go through makeSalesBill as ordinary inserts. If several keys point
                // to the same main, that main is appended once per key.
                mains.add(salesbillEntity);
                items.add(salesbillItemEntity);
            }else{
                // The first stored match supplies the bill id that the incoming main will be
                // written over.
                OrdSalesbillItemEntity ordSalesbillItemEntity = salesbillItemEntityList.get(0);
                // Sums only items that are neither deleted nor abandoned and whose origin is not
                // ORIGINAL; ORIGINAL items are the rows overwritten further down.
                List<OrdSalesbillItemEntity> salesbillItemEntities = salesbillItemEntityList.stream()
                        .filter(item -> !BillItemStatus.DELETED.value().equals(item.getStatus()) && !BillItemStatus.ABANDONED.value().equals(item.getStatus()) && !BillItemOrigin.ORIGINAL.value().equals(item.getOrigin()))
                        .collect(Collectors.toList());
                // After this call the incoming item holds amounts minus the stored sum, and the
                // main's amounts equal that same delta.
                sumItemAmount(salesbillItemEntities,salesbillItemEntity,salesbillEntity);

                // A zero delta with tax marks the bill DELETED here and gives the item status 7
                // below. compareTo is used, so 0 and 0.000 count as equal.
                boolean boo = salesbillEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0;
                if(boo){
                    salesbillEntity.setStatus(BillItemStatus.DELETED.value());
                }
                //----> 更新主表
                salesbillEntity.setSalesbillNo(salesbillItemEntity.getSalesbillNo());
                salesbillEntity.setSalesbillId(ordSalesbillItemEntity.getSalesbillId());
                salesbillEntity.setCreateTime(new Date());
                mainList.add(salesbillEntity);

                //----> 更新明细表
                List<OrdSalesbillItemEntity> ordSalesbillItemEntities = salesbillItemEntityList.stream()
                        .filter(item -> (BillItemStatus.NORMAL.value().equals(item.getStatus()) || Integer.valueOf(7).equals(item.getStatus())) && BillItemOrigin.ORIGINAL.value().equals(item.getOrigin())).collect(Collectors.toList());
                if(!CommonTools.isEmpty(ordSalesbillItemEntities)){
                    // Only the first such row is overwritten: it receives the incoming item's
                    // deltas and status through the stored item id.
                    OrdSalesbillItemEntity billItem = ordSalesbillItemEntities.get(0);
                    if(boo){
                        salesbillItemEntity.setStatus(7);
                    }else{
                        salesbillItemEntity.setStatus(BillItemStatus.NORMAL.value());
                    }
                    salesbillItemEntity.setSalesbillItemId(billItem.getSalesbillItemId());
                    itemList.add(salesbillItemEntity);
                }else {
                    // With no original row, a non-zero delta is inserted as a new item under the
                    // stored bill id; a zero delta adds nothing.
                    if(!boo){
                        salesbillItemEntity.setSalesbillId(ordSalesbillItemEntity.getSalesbillId());
                        items.add(salesbillItemEntity);
                    }
                }
            }
        }
        List<String> mainNo = mainList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
        logger.info("fiberMains:{}",JsonUtils.writeObjectToFastJson(mainNo));
        // The selective batch update is issued here, before any insert in makeSalesBill, so an
        // exception thrown later does not undo these writes from this method.
        if(!CommonTools.isEmpty(mainList)){
            salesBillBatchDao.updateSalesBillBatchSelective(mainList);
        }
        if(!CommonTools.isEmpty(itemList)){
            itemExtDao.updateBatchSelective(itemList);
        }

        // Holds only the stored bills that were updated; newly appended bills are not in it.
        return mainList;
    }

    private List<OrdSalesbillItemEntity> checkAntBill(List<OrdSalesbillItemEntity> salesbillItemEntities) {
        if(!CommonTools.isEmpty(salesbillItemEntities)){
            OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
            Map<Long, OrdSalesbillItemEntity> map = Maps.newHashMap();


            salesbillItemEntities.stream()
                    .forEach(item -> {
                        OrdSalesbillItemEntity entity = map.put(item.getSalesbillId(), item);
                    });
            List<Long> list = Lists.newArrayList(map.keySet());
            salesbillExample.createCriteria().andSalesbillIdIn(list);
            List<OrdSalesbillEntity> ordSalesbillEntities = salesbillDao.selectByExample(salesbillExample);
            for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntities) {
                if(!CommonTools.isEmpty(ordSalesbillEntity.getExt1())){
                    salesbillItemEntities.remove(map.get(ordSalesbillEntity.getSalesbillId()));
                }
            }
        }
        return salesbillItemEntities;
    }

    /**
     * 用本次明细金额减去已有明细金额之和, 结果回写到明细和主单
     */
    private void sumItemAmount(List<OrdSalesbillItemEntity> salesbillItemEntityList, OrdSalesbillItemEntity itemEntity
    ,OrdSalesbillEntity ordSalesbillEntity) {

        // Running totals over the stored items that are not ORIGINAL.
        BigDecimal alreadyAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal alreadyAmountWithTax = BigDecimal.ZERO;
        BigDecimal alreadyTaxAmount = BigDecimal.ZERO;
        BigDecimal amountWithoutTax = BigDecimal.ZERO;
        BigDecimal amountWithTax = BigDecimal.ZERO;
        BigDecimal taxAmount = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;

        for (OrdSalesbillItemEntity salesbillItemEntity : salesbillItemEntityList) {

            // Each step is rounded to 18 decimals half-up. Unlike the incoming item below, the
            // stored values are not null-checked, so a null amount makes BigDecimal.add throw, and
            // the exception reaches the catch in makeSalesBillFlow.
            alreadyAmountWithoutTax = alreadyAmountWithoutTax.add(salesbillItemEntity.getAlreadyAmountWithoutTax()).setScale(18, BigDecimal.ROUND_HALF_UP);
            alreadyAmountWithTax = alreadyAmountWithTax.add(salesbillItemEntity.getAlreadyAmountWithTax()).setScale(18, BigDecimal.ROUND_HALF_UP);
            alreadyTaxAmount = alreadyTaxAmount.add(salesbillItemEntity.getAlreadyTaxAmount()).setScale(18, BigDecimal.ROUND_HALF_UP);

            amountWithoutTax = amountWithoutTax.add(salesbillItemEntity.getAmountWithoutTax()).setScale(18, BigDecimal.ROUND_HALF_UP);
            amountWithTax = amountWithTax.add(salesbillItemEntity.getAmountWithTax()).setScale(18, BigDecimal.ROUND_HALF_UP);
            taxAmount = taxAmount.add(salesbillItemEntity.getTaxAmount()).setScale(18, BigDecimal.ROUND_HALF_UP);
            quantity = quantity.add(salesbillItemEntity.getQuantity()).setScale(18, BigDecimal.ROUND_HALF_UP);
        }
        // Null amounts on the incoming item count as zero.
        BigDecimal sourceAlreadyMakeAmountTaxAmount =itemEntity.getAlreadyTaxAmount() ==null? BigDecimal.ZERO:itemEntity.getAlreadyTaxAmount();
        BigDecimal sourceAlreadyMakeAmountWithoutTax = itemEntity.getAlreadyAmountWithoutTax() ==null? BigDecimal.ZERO:itemEntity.getAlreadyAmountWithoutTax();
        BigDecimal sourceAlreadyMakeAmountWithTax =itemEntity.getAlreadyAmountWithTax()==null? BigDecimal.ZERO:itemEntity.getAlreadyAmountWithTax();
        BigDecimal sourceAmountWithoutTax = itemEntity.getAmountWithoutTax() == null? BigDecimal.ZERO:itemEntity.getAmountWithoutTax();
        BigDecimal sourceAmountWithTax = itemEntity.getAmountWithTax() == null? BigDecimal.ZERO:itemEntity.getAmountWithTax();
        BigDecimal sourceTaxAmount = itemEntity.getTaxAmount() == null? BigDecimal.ZERO:itemEntity.getTaxAmount();
        BigDecimal sourceQuantity = itemEntity.getQuantity()== null?BigDecimal.ZERO:itemEntity.getQuantity();
        // Each result is the incoming value minus the stored sum. For example, incoming
        // amountWithTax 300 against stored items of 100 and 50 gives 150; a stored sum above the
        // incoming value gives a negative delta.
        alreadyTaxAmount = sourceAlreadyMakeAmountTaxAmount.subtract(alreadyTaxAmount).setScale(18, BigDecimal.ROUND_HALF_UP);
        alreadyAmountWithTax = sourceAlreadyMakeAmountWithTax.subtract(alreadyAmountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP);
        alreadyAmountWithoutTax = sourceAlreadyMakeAmountWithoutTax.subtract(alreadyAmountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP);

        amountWithoutTax = sourceAmountWithoutTax.subtract(amountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP);
        amountWithTax = sourceAmountWithTax.subtract(amountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP);
        taxAmount = sourceTaxAmount.subtract(taxAmount).setScale(18, BigDecimal.ROUND_HALF_UP);
        quantity = sourceQuantity.subtract(quantity).setScale(18, BigDecimal.ROUND_HALF_UP);

        // Overwrites the incoming item in place, so the caller's reference now carries the deltas,
        // quantity included.
        itemEntity.setAlreadyTaxAmount(alreadyTaxAmount);
        itemEntity.setAlreadyAmountWithTax(alreadyAmountWithTax);
        itemEntity.setAlreadyAmountWithoutTax(alreadyAmountWithoutTax);
        itemEntity.setAmountWithoutTax(amountWithoutTax);
        itemEntity.setAmountWithTax(amountWithTax);
        itemEntity.setTaxAmount(taxAmount);
        itemEntity.setQuantity(quantity);

        // The main receives the same deltas except quantity, which replaces whatever totals were
        // copied from the interface row.
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(alreadyTaxAmount);
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(alreadyAmountWithTax);
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(alreadyAmountWithoutTax);
        ordSalesbillEntity.setAmountWithoutTax(amountWithoutTax);
        ordSalesbillEntity.setAmountWithTax(amountWithTax);
        ordSalesbillEntity.setTaxAmount(taxAmount);
    }

    private OrdSalesbillItemEntity operatorBillItemCountData(OrdSalesbillItemEntity source, OrdSalesbillItemEntity target) {
        logger.info("修改数据!");
        BigDecimal sourceAlreadyMakeAmountTaxAmount =source.getAlreadyTaxAmount() ==null? BigDecimal.ZERO:source.getAlreadyTaxAmount();
        BigDecimal sourceAlreadyMakeAmountWithoutTax = source.getAlreadyAmountWithoutTax() ==null? BigDecimal.ZERO:source.getAlreadyAmountWithoutTax();
        BigDecimal sourceAlreadyMakeAmountWithTax =source.getAlreadyAmountWithTax()==null? BigDecimal.ZERO:source.getAlreadyAmountWithTax();
        BigDecimal sourceAmountWithoutTax = source.getAmountWithoutTax() == null? BigDecimal.ZERO:source.getAmountWithoutTax();
        BigDecimal sourceAmountWithTax = source.getAmountWithTax() == null? BigDecimal.ZERO:source.getAmountWithTax();
        BigDecimal sourceTaxAmount = source.getTaxAmount() == null? BigDecimal.ZERO:source.getTaxAmount();
        BigDecimal sourceQuantity = source.getQuantity()== null?BigDecimal.ZERO:source.getQuantity();
        target.setAlreadyTaxAmount(sourceAlreadyMakeAmountTaxAmount);
        target.setAlreadyAmountWithTax(sourceAlreadyMakeAmountWithTax);
        target.setAlreadyAmountWithoutTax(sourceAlreadyMakeAmountWithoutTax);
        target.setAmountWithoutTax(sourceAmountWithoutTax);
        target.setAmountWithTax(sourceAmountWithTax);
        target.setTaxAmount(sourceTaxAmount);
        target.setQuantity(sourceQuantity);
        return target;
    }

    private String nonEmptyString(Object obj) {
        if (null == obj) {
            return "";
        }

        String s = String.valueOf(obj);

        return s;
    }

    /**
     * 插入单据
     */
    @Transactional
    public Map<Object, Object> makeSalesBill(List<OrdSalesbillEntity> billMains, List<OrdSalesbillItemEntity> billItems, String groupId, Map headers) {
        // Turns false once the insert of mains or history rows throws; it selects which result
        // keys are filled at the end.
        boolean flag = true;
        List<OrdSalesbillEntity> successMains = Lists.newArrayList();
        // The map serves both as an id-to-number lookup for failure remarks and as the returned
        // result, so it carries Long id keys next to the string keys the caller reads.
        Map<Object, Object> map = Maps.newHashMap();
        // Captures every main id before inserting, so the catch block can compare them with what
        // the database holds.
        List<Long> mainIds = billMains
                .stream()
                .map(i -> {
                    map.put(i.getSalesbillId(), i.getSalesbillNo());
                    return i.getSalesbillId();
                }).collect(Collectors.toList());
        try {
            billMains
                    .stream()
                    .forEach(billMain -> {
                        // IMPORT origin gives systemOrigType 1; any other origin, null included,
                        // gives 0.
                        if (BillSystemOrigin.IMPORT.value().equals(billMain.getSystemOrig())) {
                            billMain.setSystemOrigType(1);
                        } else {
                            billMain.setSystemOrigType(0);
                        }
                    });
            if (!CommonTools.isEmpty(billMains)) {
                // One batch insert for all mains; a failure of any row, such as a duplicate bill
                // number, lands in the catch.
                salesBillBatchDao.billBatchInsert(BatchParameter.wrap(billMains));

                List<OrdSalesbillHistoryEntity> collect = billMains.stream().map(bill -> {
                    OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
                    ordSalesbillHistoryEntity.setSalesbillHistoryId(iDGenerator.nextId());
                    ordSalesbillHistoryEntity.setTargetSalesbillId(bill.getSalesbillId());
                    ordSalesbillHistoryEntity.setCreateTime(new Date());
                    ordSalesbillHistoryEntity.setAction("bill");
                    ordSalesbillHistoryEntity.setActionBatch(iDGenerator.nextId());
                    // The userId header must be present and parse as a Long; if it does not, the
                    // exception goes to the same catch as an insert failure.
                    ordSalesbillHistoryEntity.setCreateUser(Long.valueOf(headers.get("userId").toString()));
                    ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
                    ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
                    ordSalesbillHistoryEntity.setOperateContext("生成业务单, 业务单号:" + bill.getSalesbillNo());
                    ordSalesbillHistoryEntity.setSourceSalesbillId(bill.getSalesbillId());
                    ordSalesbillHistoryEntity.setOpreateUserName(String.valueOf(headers.get("userName")));
                    ordSalesbillHistoryEntity.setOperateUserId(Long.valueOf(headers.get("userId").toString()));
                    ordSalesbillHistoryEntity.setCustomerNo("");
                    return ordSalesbillHistoryEntity;
                }).collect(Collectors.toList());
                if(!CommonTools.isEmpty(collect)){
                    billHistoryExtDao.batchInsertList(collect);
                }

            }
            // Success metrics are recorded only when the main and history inserts all complete.
            for (OrdSalesbillEntity entity : billMains) {
                promLogServiceImpl.promLogBillUploadTotalSuccess(entity, groupId);
            }
        } catch (Exception e) {
            logger.error("插入单据表出现异常", e);
            flag = false;
            successMains = salesBillQueryDao.getSalesBillByIds(mainIds);
            List<Long> salesBillIds = successMains.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList());
            // Ids not found in the database are failures. Their items are removed from billItems
            // so that only items of stored bills are inserted. Interface rows for those ids are
            // marked FAIL with their bill numbers in the remark.
            if(salesBillIds.size() != billMains.size()) {
                mainIds.removeAll(salesBillIds);
                if(!CommonTools.isEmpty(mainIds)) {
                    List<OrdSalesbillItemEntity> tempItems = Lists.newArrayList();
                    for (OrdSalesbillItemEntity itemEntity : billItems) {
                        if (mainIds.contains(itemEntity.getSalesbillId())){
                            tempItems.add(itemEntity);
                        }
                    }
                    billItems.removeAll(tempItems);
                }
                OrdSalesbillInterfaceExtExample extExample = new OrdSalesbillInterfaceExtExample();
                extExample.setSalesbillIdList(mainIds);
                extExample.setProcessFlag(ProcessFlag.FAIL.value());
                // For example, with missing ids 11 and 12 mapped to numbers "A" and "B", the
                // remark lists [A, B].
                extExample.setProcessRemark("单据号【" + getSalesBillNo(map, mainIds) + "】已存在");
                operateDao.updateSalesBillInterface(extExample);

                // Records one duplicate-number failure metric for each main whose id is still in
                // mainIds.
                for (OrdSalesbillEntity m : billMains) {
                    for (Long interfaceId : mainIds) {
                        if (Objects.equals(interfaceId, m.getSalesbillId())) {
                            promLogServiceImpl.promLogBillUploadTotalFail(m, CommonErrorCodeConstants.BILL_UPLOAD_BILLNO_EXISTS, "单据号已存在", groupId);
                        }
                    }
                }
            }
        }


        StopWatch stopWatch = new StopWatch();
        stopWatch.start("批量插入明细计时");
        logger.info("saveBilltItem:{}", JsonUtils.writeObjectToFastJson(billItems.size()));
        // Items are inserted whether or not the main insert failed, after the removals above.
        if(!CommonTools.isEmpty(billItems)) {
            if(usingMybatis) {
                salesBillBatchDao.billItemBatchInsert(BatchParameter.wrap(billItems));
            }else {
                if (billItems.size() <= 10000) {
                    salesBillBatchDao.batchInsertItemsNew(billItems);
                } else {
                    List<OrdSalesbillItemEntity> list = new LinkedList<>();
                    for (int i =0; i<billItems.size(); i++) {
                        OrdSalesbillItemEntity itemEntity = billItems.get(i);
                        list.add(itemEntity);
                        // A chunk is flushed once it reaches 10000 rows. For example, 25000 items
                        // are written as 10000, 10000 and then the remaining 5000.
                        if ((list.size() > 9999)) {

                            salesBillBatchDao.batchInsertItemsNew(list);
                            list.clear();

                        }
                    }
                    if (list.size() > 0) {
                        salesBillBatchDao.batchInsertItemsNew(list);
                        list.clear();
                    }
                }
            }
        }
        stopWatch.stop();
        logger.info(stopWatch.prettyPrint());

        // After a failure, successMains are the mains found in the database and mainIds are the
        // reported failures; otherwise every main counts as a success.
        if(!flag) {
            map.put("failSalesBillIds", mainIds);
            map.put("successMains", successMains);
        } else {
            map.put("successMains", billMains);
        }
        // Holds the items after any removal, as inserted above.
        map.put("successItems", billItems);
        return map;
    }

    /**
     * Maps each id to its bill number through the result map, which holds every main's id and
     * number.
     */
    private List<Object> getSalesBillNo(Map<Object, Object> map, List<Long> mainIds) {
        List<Object> salesBillNos = mainIds.stream().map(m -> map.get(m)).collect(Collectors.toList());
        return salesBillNos;
    }
}
