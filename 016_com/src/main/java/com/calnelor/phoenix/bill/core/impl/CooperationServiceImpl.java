/*
 * Moves sales bills and their items between local tables and a cooperation product line, in both
 * directions. Read methods split id lists into chunks of 10000 with splitList, query the DAOs and
 * copy amount fields into simple response objects. Outbound methods turn bills, status changes,
 * title or company edits and lock requests into JSON and hand them to mqUtils, SQSSender or
 * dataDistributeUtils, and only log failures. handleCooperationBill receives a synced bill, maps
 * it to entities, may pass it through approvalService and the fiber merge flow, and ends by
 * calling updateSalesBillAndItems. That method raises modify marks and writes all collected
 * changes in batches within one transaction.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleInfo;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.SimpleBillItem;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMain;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.component.BillHisotryBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.dto.CooperationRefreshPurchaserInfo;
import com.calnelor.phoenix.bill.core.dto.CooperationRefreshSellerAndPurchaserInfo;
import com.calnelor.phoenix.bill.core.dto.CooperationRefreshSellerInfo;
import com.calnelor.phoenix.bill.core.service.ApprovalService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.sqs.SQSQueues;
import com.calnelor.phoenix.bill.sqs.model.AbandonBill;
import com.calnelor.phoenix.bill.sqs.model.AntSalesbillEntity;
import com.calnelor.phoenix.bill.sqs.model.AntSalesbillItemEntity;
import com.calnelor.phoenix.bill.sqs.model.BillStatusChangeModel;
import com.calnelor.phoenix.bill.sqs.model.SyncBill;
import com.calnelor.phoenix.bill.utils.BillStateHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.CooperationUtils;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.Tuple2;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;
import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * A Spring service bean whose fields are all injected dependencies or configuration values, so
 * methods share no per-call state through fields.
 */
@Service
public class CooperationServiceImpl implements CooperationService {

    private Logger logger = LoggerFactory.getLogger(CooperationServiceImpl.class);

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    /**
     * Performs the batched main-bill update and the batched item insert in
     * updateSalesBillAndItems.
     */
    @Autowired
    private SalesBillBatchDao salesBillBatchDao;

    /**
     * Runs the batched item update in updateSalesBillAndItems and the source-relation item lookup
     * in the fiber flow.
     */
    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    /**
     * Reads split and merge relations so the batch query can map derived items back to their
     * source items.
     */
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    /**
     * Sends most outbound messages; its boolean result is only logged by callers, never retried.
     */
    @Autowired
    MqUtils mqUtils;

    /**
     * Supplies the msgId of each title and company refresh message.
     */
    @Autowired
    private IDGenerator idGenerator;

    /**
     * Sends the abandon payload built in abandonBill, with direction 1 or -1.
     */
    @Autowired
    DataDistributeUtils dataDistributeUtils;

    /**
     * Computes the next approval state for a synced bill and applies state changes for non-fiber
     * bills.
     */
    @Autowired
    private ApprovalService approvalService;

    @Value("${phoenix.push.coop.sqs.prefix}")
    private String coopprefix;

    /**
     * Picks the channel in sendSalesBillStatus: true (the default when unset) sends straight to
     * SQS, false goes through mqUtils.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    /**
     * Comma-separated purchaser tenant ids that route a synced bill into the fiber handling in
     * handleCooperationBill.
     */
    @Value("${fiber.bill.groupId.AP}")
    private String fiberGroupId;

    /**
     * Same DAO type as ordSalesbillSourceRelDao; sendSapLockRequest reads source relations through
     * this field.
     */
    @Autowired
    private OrdSalesbillSourceRelDao sourceRelDao;

    /**
     * Builds the operation description and history bean recorded by applyInvalidBill.
     */
    @Autowired
    private CooperationUtils cooperationUtils;

    /**
     * Persists the history entry that applyInvalidBill builds.
     */
    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    /**
     * Comma-separated salesbillType values that keep a fiber tenant's bill on the regular approval
     * path instead of the fiber one.
     */
    @Value("${fiber.bill.filter.businessType}")
    private String fiberFilterBusinessType;

    /**
     * The response starts as Fail and becomes OK only after every chunk has been queried, so an
     * empty or null id list returns Fail with a message. Ids that match no row add nothing, so the
     * response can hold fewer mains than ids were given.
     */
    @Override
    public SimpleBillMainResponse querySimpleBillMain(List<Long> salesBillIdList) {
        SimpleBillMainResponse response = new SimpleBillMainResponse();
        response.setCode(Response.Fail);
        if (CollectionUtils.isEmpty(salesBillIdList)) {
            response.setMessage("单据id不能为空");
        } else {
            // Caps each IN clause at 10000 ids; for example 25000 ids become three queries of
            // 10000, 10000 and 5000.
            List<List<Long>> list = splitList(salesBillIdList,10000);
            for (List<Long> idList : list) {
                OrdSalesbillExample example = new OrdSalesbillExample();
                example.createCriteria().andSalesbillIdIn(idList);
                List<OrdSalesbillEntity> entityList = ordSalesbillDao.selectByExample(example);
                if (CollectionUtils.isEmpty(entityList)) {
                    continue;
                }
                // The entity's alreadyMakeAmountWithTax goes into the main's alreadyAmountWithTax;
                // only ids, number and the three amounts are copied.
                entityList.forEach(entity -> {
                    SimpleBillMain billMain = new SimpleBillMain();
                    billMain.setAlreadyAmountWithTax(entity.getAlreadyMakeAmountWithTax());
                    billMain.setAmountWithTax(entity.getAmountWithTax());
                    billMain.setSalesbillId(entity.getSalesbillId());
                    billMain.setSalesbillNo(entity.getSalesbillNo());
                    billMain.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
                    response.addBillMain(billMain);
                });
            }
            response.setCode(Response.OK);
        }
        return response;
    }

    /**
     * Unlike querySimpleBillMain, the code is set to OK before any query, so a non-empty list that
     * matches nothing still returns OK with no items.
     */
    @Override
    public SimpleBillItemResponse querySimpleBillItem(List<Long> itemIdList) {
        SimpleBillItemResponse response = new SimpleBillItemResponse();
        if (CollectionUtils.isEmpty(itemIdList)) {
            response.setCode(Response.Fail);
            response.setMessage("明细id列表不能为空");
        } else {
            response.setCode(Response.OK);
            List<List<Long>> list = splitList(itemIdList,10000);
            for (List<Long> idList : list) {
                OrdSalesbillItemExample example = new OrdSalesbillItemExample();
                example.createCriteria().andSalesbillItemIdIn(idList);
                List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);
                if (CollectionUtils.isEmpty(itemList)) {
                    continue;
                }
                // Items from every chunk are appended to the same response, in query order.
                generateSimpleBillItem(response, itemList);
            }
        }
        return response;
    }

    /**
     * Reports the items of one batch for the given bills, replacing items created by split or
     * merge with the original items they came from. passMap must hold billIds as a List of Long
     * and batchNo as a Long or numeric string. When a chunk has no items in the batch, the method
     * falls back to manual merges whose source items belong to the chunk's bills.
     */
    @Override
    public SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(Map<String, Object> passMap) {
        SimpleBillItemResponse response = new SimpleBillItemResponse();
        // 获取入参
        Object billIds = passMap.get("billIds");
        Object batchNo = passMap.get("batchNo");
        // Unchecked cast: the billIds value must already be a List of Long ids.
        List<Long> billIdList = (List<Long>) billIds;
        logger.info("查询单据明细简要信息");
        // Parsed before the empty-list check, so a missing or non-numeric batchNo throws
        // NumberFormatException even when billIds is empty.
        Long batchNoLong = Long.parseLong(String.valueOf(batchNo));
        if (!CollectionUtils.isEmpty(billIdList)) {
            response.setCode(Response.OK);
            List<List<Long>> list = splitList(billIdList,10000);
            // Shared across chunks and loaded by the first chunk that finds no direct items; if
            // that load is empty, the method returns at once.
            List<OrdSalesbillItemEntity> allItemListOfThisBatchNo = null;
            for (List<Long> idList : list) {
                OrdSalesbillItemExample example = new OrdSalesbillItemExample();
                // Direct hits: items of these bills that carry this batch number.
                example.createCriteria().andSalesbillIdIn(idList).andBatchNoEqualTo(batchNoLong);
                List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);
                if (!CollectionUtils.isEmpty(itemList)) {
                    // 第一步先看看有没有拆分出来的,在看看这拆分出来的单据有没有合并进来的,有的话获取
                    // 到业务单明细就可以返回了
                    // 将item中非原始数据从list中去掉
                    List<Long> notOriginSalesBillItemIds = new ArrayList<>();
                    // An explicit iterator is used so non-original items can be removed while
                    // scanning; their ids are kept to look up their sources.
                    for (Iterator<OrdSalesbillItemEntity> iterator = itemList.iterator(); iterator.hasNext(); ) {
                        OrdSalesbillItemEntity item = iterator.next();
                        if (!BillItemOrigin.ORIGINAL.value().equals(item.getOrigin())) {
                            notOriginSalesBillItemIds.add(item.getSalesbillItemId());
                            iterator.remove();
                        }
                    }
                    // 如果这次获取到的明细存在非原始的数据,则先将非原始数据还原成原始数据记录到item集合中
                    if (!CollectionUtils.isEmpty(notOriginSalesBillItemIds)) {
                        OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                        // Follows only NORMAL relations from the removed items, as targets, back
                        // to their source items.
                        relExample.createCriteria().andTargetSalesbillItemIdIn(notOriginSalesBillItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                        List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                        if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                            List<Long> sourceSalesbillItemIds = salesbillSourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList());
                            // Clearing drops the bill and batch criteria, so source items are
                            // fetched by id alone whatever their batch or bill, and are reported
                            // together with the remaining original items.
                            example.clear();
                            example.createCriteria().andSalesbillItemIdIn(sourceSalesbillItemIds);
                            List<OrdSalesbillItemEntity> sourceItemList = ordSalesbillItemDao.selectByExample(example);
                            itemList.addAll(sourceItemList);
                        }
                    }
                    // Reached even when no relation was found; then only the original items are
                    // reported.
                    generateSimpleBillItem(response, itemList);
                } else {
                    // 如果以上步骤获取不到明细则去找看看是不是有些的
                    // 手动合并,第一步先找出对应的应该存在的明细,在source_rel里找到对应的拆分出来的明细的原始明细
                    // 将获取到的结果转换成所要的数据
                    logger.info("查询手动合并的业务单的明细信息");
                    // Manual-merge fallback: load every item of the batch once, then look for
                    // merge relations that point into it.
                    if (CollectionUtils.isEmpty(allItemListOfThisBatchNo)) {
                        example.clear();
                        example.createCriteria().andBatchNoEqualTo(batchNoLong);
                        allItemListOfThisBatchNo = ordSalesbillItemDao.selectByExample(example);
                    }
                    if (CollectionUtils.isEmpty(allItemListOfThisBatchNo)) {
                        // Returns with code OK and whatever earlier chunks added; later chunks are
                        // not processed.
                        return response;
                    }
                    // All item ids of the batch serve as candidate merge targets.
                    List<Long> itemIds = allItemListOfThisBatchNo.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
                    OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                    // Keeps only NORMAL MERGE relations whose target is in this batch and whose
                    // source bill is in the current chunk.
                    relExample.createCriteria().andTargetSalesbillItemIdIn(itemIds).andSourceSalesbillIdIn(idList).andRelTypeEqualTo(BillOperationType.MERGE.value()).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                    List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                    if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                        List<Long> sourceSalesBillItemIds = salesbillSourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList());
                        example.clear();
                        // Source items are restricted to this chunk's bills, so relations from
                        // other bills add nothing.
                        example.createCriteria().andSalesbillIdIn(idList).andSalesbillItemIdIn(sourceSalesBillItemIds);
                        itemList = ordSalesbillItemDao.selectByExample(example);

                        if (!CollectionUtils.isEmpty(itemList)) {
                            generateSimpleBillItem(response, itemList);
                        }
                    }
                }
            }
        } else {
            // Failure is reported only when billIds is empty or null.
            response.setCode(Response.Fail);
            response.setMessage("单据id列表不能为空");
            return response;
        }
        return response;
    }

    /**
     * Appends one SimpleBillItem per entity without removing duplicates, so an item reached both
     * directly and through a relation shows up twice.
     */
    private void generateSimpleBillItem(SimpleBillItemResponse response, List<OrdSalesbillItemEntity> itemList) {
        itemList.forEach(item -> {
            SimpleBillItem billItem = new SimpleBillItem();
            billItem.setAlreayAmountWithTax(item.getAlreadyAmountWithTax());
            billItem.setAmountWithTax(item.getAmountWithTax());
            billItem.setSalesbillItemNo(item.getSalesbillItemNo());
            billItem.setSalesbillItemId(item.getSalesbillItemId());
            billItem.setAbandonFreezeAmountWithTax(item.getAbandonFreezeAmountWithTax());
            response.addItem(billItem);
        });
    }

    /**
     * Sends each main together with its items as one JSON list to the "phx-ant-settlement-import"
     * queue. Items are matched to mains by salesbillNo, so each main needs at least one item with
     * the same number in successItems. Exceptions and false send results are logged and not
     * rethrown, so the caller cannot see a failed send.
     */
    @Override
    public void sendSalesbill(List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> successItems, Map<String, Object> headers) {
        // Groups items by bill number; each LinkedList keeps the items in input order.
        HashMap<String, LinkedList<OrdSalesbillItemEntity>> map = new HashMap<>();
        successItems.forEach(item -> {
            if (map.get(item.getSalesbillNo()) == null) {
                LinkedList<OrdSalesbillItemEntity> itemEntities = new LinkedList<>();
                itemEntities.add(item);
                map.put(item.getSalesbillNo(), itemEntities);
            } else {
                LinkedList<OrdSalesbillItemEntity> temp = map.get(item.getSalesbillNo());
                temp.add(item);
                map.put(item.getSalesbillNo(), temp);
            }
        });

        StringBuilder sb = new StringBuilder();
        LinkedList<Map<String, Object>> list = new LinkedList<>();
        successMains.forEach(main -> {
            HashMap<String, Object> salesbillWapper = new HashMap<>();
            LinkedList<OrdSalesbillItemEntity> temp = map.get(main.getSalesbillNo());
            // Builds a log summary; a bill B1 with 3 items adds "B1,业务单明细数量,3||".
            sb.append(main.getSalesbillNo()).append(",业务单明细数量,").append(temp.size()).append("||");
            // Each list element is a map with keys salesBillMain and salesBillDetails, in the
            // order of successMains.
            salesbillWapper.put("salesBillMain", main);
            salesbillWapper.put("salesBillDetails", temp);
            list.add(salesbillWapper);
        });

        HashMap<String, String> reqMap = new HashMap<>();
        headers.keySet().forEach(key -> {
            // Header values are stringified with String.valueOf, so a null value is sent as the
            // text "null".
            reqMap.put(key, String.valueOf(headers.get(key)));
        });
        try {
            String json = JsonUtils.writeObjectToFastJson(list);
            logger.info("发送业务单给协同产品线---业务单号:{}", sb.toString());
            boolean send = mqUtils.send("phx-ant-settlement-import", json, reqMap);
            if (!send) {
                logger.info("发送业务单给协同产品线发送失败-业务单号:{}", sb.toString());
            }
        } catch (Exception e) {
            logger.error("发送ap协同业务单数据:{}", list, e);
        }
    }

    /**
     * Pushes status changes of the given mains, together with the operation type and remark
     * headers. payLoadId is the first main's number and is left out when the list is empty. Each
     * main is copied into a BillStatusChangeModel by matching property names. Send failures and
     * exceptions are only logged.
     */
    @Override
    public void sendSalesBillStatus(List<OrdSalesbillEntity> successMains, BillOperationType operationType, String desc) {
        HashMap<String, String> headers = Maps.newHashMap();
        headers.put("operationType", String.valueOf(operationType.value()));
        // A null or empty desc is sent as an empty remark rather than left out.
        headers.put("operationRemark", CommonTools.isEmpty(desc) ? "" : desc);
        if (!CommonTools.isEmpty(successMains)) {
            headers.put("payLoadId", successMains.get(0).getSalesbillNo());
        }
        List<BillStatusChangeModel> list = Lists.newArrayList();
        StringBuilder salesBillNos = new StringBuilder();
        successMains.forEach(item -> {
            BillStatusChangeModel model = new BillStatusChangeModel();
            BeanUtils.copyProperties(item, model);
            list.add(model);
            salesBillNos.append(item.getSalesbillNo()).append(",");
        });
        logger.info("推送数据:{}", JsonUtils.writeObjectToFastJson(list));
        try {
            String json = JsonUtils.writeObjectToFastJson(list);
            logger.info("推送确认,驳回状态给协同产品线---业务单号:{}", salesBillNos.toString());
            // With isCloud true the message goes straight to the SQS queue
            // "inte-ant-settlement-status"; otherwise it goes through mqUtils to
            // "phoenix-ant-settlement-status".
            if (isCloud) {
                //CLOUD端直接发SQS
                String queneName = "inte-ant-settlement-status";
                // A failed Result is logged with its message; nothing is retried.
                Result result = SQSSender.sendStrMsg(queneName, json, headers, true);
                if (!result.isSuc()) {
                    logger.info("发送sqs失败,队列名-{},失败原因-{}", queneName, result.getMessage());
                }
            } else {
                //IDC端发MQ
                boolean send = mqUtils.send("phoenix-ant-settlement-status", json, headers);
                if (!send) {
                    logger.info("推送确认,驳回状态给协同产品线失败-业务单号:{}", salesBillNos.toString());
                }
            }
        } catch (Exception e) {
            logger.error("推送确认,驳回状态给协同产品线异常-业务单号:{}", salesBillNos.toString(), e);
        }

    }

    /**
     * Writes the changes gathered by handleCooperationBill in one transaction: main updates, item
     * updates, then item inserts. Every entity to be updated has its modifyMark raised in place
     * before it is written, so the caller's objects change too. Row counts are compared with the
     * list sizes, but a shortfall is only logged and the transaction still commits.
     */
    @Override
    @Transactional
    public void updateSalesBillAndItems(List<OrdSalesbillEntity> billMainList, List<OrdSalesbillItemEntity> billItemList, List<OrdSalesbillItemEntity> insertBillItemList) {
        int mainCount = 0;
        if (!CommonTools.isEmpty(billMainList)) {
            int size = 0;
            ArrayList<OrdSalesbillEntity> tempList = new ArrayList<>(1000);
            for (OrdSalesbillEntity entity : billMainList) {
                size++;
                incBillMainModifyMark(entity);
                tempList.add(entity);
                // A batch is flushed once size passes 1000, so each full batch holds 1001
                // entities; 2500 mains give updates of 1001, 1001 and 498.
                if (size > 1000) {
                    mainCount += salesBillBatchDao.updateSalesBillBatchSelective(tempList);
                    size = 0;
                    tempList.clear();
                }
            }
            // Flushes the remainder that did not fill a batch; an exact multiple of 1001 leaves
            // none.
            if (size > 0) {
                logger.info("updateSalesBillAndItems OrdSalesbillEntity modify_mark:{}", tempList.get(0).getModifyMark());
                mainCount += salesBillBatchDao.updateSalesBillBatchSelective(tempList);
                tempList.clear();
            }
        }

        int detailCount = 0;
        if (!CommonTools.isEmpty(billItemList)) {
            int size = 0;
            ArrayList<OrdSalesbillItemEntity> tempList = new ArrayList<>(1000);
            // Same batching as for mains, using the item ext DAO and the item modify mark.
            for (OrdSalesbillItemEntity entity : billItemList) {
                size++;
                incBillItemModifyMark(entity);
                tempList.add(entity);
                if (size > 1000) {
                    detailCount += ordSalesbillItemExtDao.updateBatchSelective(tempList);
                    size = 0;
                    tempList.clear();
                }
            }
            if (size > 0) {
                logger.info("updateSalesBillAndItems OrdSalesbillItemEntity modify_mark:{}", tempList.get(0).getModifyMark());
                detailCount += ordSalesbillItemExtDao.updateBatchSelective(tempList);
                tempList.clear();
            }
        }

        // Items to insert are written in one batch call, and their modifyMark is not raised.
        if (!CollectionUtils.isEmpty(insertBillItemList)) {
            salesBillBatchDao.billItemBatchInsert(BatchParameter.wrap(insertBillItemList));
        }
        // Reports only the first bill's number when the summed update counts fall short of the
        // list size; it does not name the rows that failed.
        if ((billMainList != null && !CollectionUtils.isEmpty(billMainList)) && (mainCount < billMainList.size())) {
            logger.error("更新失败的单据主信息:{}", billMainList.get(0).getSalesbillNo());
        }

        if ((billItemList != null && !CollectionUtils.isEmpty(billItemList)) && (detailCount < billItemList.size())) {
            logger.error("更新失败的明细信息:{}", billItemList.get(0).getSalesbillNo());
        }
    }

    /**
     * 更新单据明细修改标志位
     */
    private void incBillItemModifyMark(OrdSalesbillItemEntity billItemEntity) {
        //修改标志位操作
        Integer modifyMark = (billItemEntity.getModifyMark() == null || billItemEntity.getModifyMark() < 0) ? 0 : billItemEntity.getModifyMark();

        // Null and negative marks count as 0, so null or -1 becomes exactly MODIFIED's value while
        // 2 becomes 2 plus that value; every update adds it once more.
        modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();

        billItemEntity.setModifyMark(modifyMark);
    }

    /**
     * 更新单据修改标志位
     */
    private void incBillMainModifyMark(OrdSalesbillEntity salesbillEntity) {
        //修改标志位操作
        Integer modifyMark = (salesbillEntity.getModifyMark() == null || salesbillEntity.getModifyMark() < 0) ? 0 : salesbillEntity.getModifyMark();

        // Same rule as for items: null or negative becomes 0 before MODIFIED's value is added.
        modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();

        salesbillEntity.setModifyMark(modifyMark);
    }

    /**
     * Cuts idList into consecutive subList views of at most pageSize; 25 ids with pageSize 10 give
     * ranges 0-10, 10-20 and 20-25. An empty list gives an empty result. pageSize must be
     * positive, since with 0 start never moves forward. The views are backed by idList, which must
     * not change structurally while they are in use.
     */
    private List<List<Long>> splitList(List<Long> idList, int pageSize) {
        List<List<Long>> resultList = Lists.newArrayList();
        for (int start = 0; start < idList.size(); ) {
            int end = start + pageSize;
            if (end > idList.size()) {
                end = idList.size();
            }
            resultList.add(idList.subList(start, end));
            start = end;
        }
        return resultList;
    }

    /**
     * An empty business type or AP sends the purchaser title refresh; any other type sends
     * nothing. Exceptions are logged and swallowed.
     */
    @Override
    public void sendBillTtitle(BillTtitleRequest billTtitleRequest) {
        try {
            String businessBillType = billTtitleRequest.getBusinessBillType();
            if (StringUtils.isEmpty(businessBillType)) {
                sendPurchaserBillTtitle(billTtitleRequest);
            } else if (businessBillType.equals(BusinessBillType.AP.value())) {
                sendPurchaserBillTtitle(billTtitleRequest);
            }
        } catch (Exception e) {
            logger.error("sendBillTtitle Exception:{}", e);
        }

    }


    /**
     * Processes one synced bill only when handleProcessflag accepts it: an externalId is present
     * and the status is one SalesBillStatus knows. Otherwise, or when bill is null, the three
     * lists stay empty and the final update call writes nothing. Order matters: the main is built
     * and run through approval, items are mapped, local origin-1 items missing from the sync are
     * marked status 9, then the fiber merge runs and the ext14 marks are set, all before the
     * single batched write.
     */
    @Override
    public void handleCooperationBill(SyncBill bill) {
        List<OrdSalesbillEntity> billMainList = new ArrayList<>();
        List<OrdSalesbillItemEntity> billItemList = new ArrayList<>();
        List<OrdSalesbillItemEntity> insertillItemList = new ArrayList<>();
        if (bill != null) {
            boolean b = handleProcessflag(bill);
            if (b) {
                OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
                // Copies the incoming bill by matching property names; its externalId becomes the
                // local salesbillId, so it must parse as a long.
                BeanUtils.copyProperties(bill.getBill(), ordSalesbillEntity);
                ordSalesbillEntity.setSalesbillId(Long.parseLong(bill.getBill().getExternalId()));
                // Org, party and group ids are nulled so the values from the cooperation side are
                // not carried into the update.
                ordSalesbillEntity.setSysOrgId(null);
                ordSalesbillEntity.setSellerId(null);
                ordSalesbillEntity.setPurchaserId(null);
                ordSalesbillEntity.setPurchaserGroupId(null);
                ordSalesbillEntity.setSellerGroupId(null);
                //处理开票状态
                handleMakeOutStatus(ordSalesbillEntity);
                // Only the whole config string is trimmed, so ids must be listed without spaces
                // after commas; the tenant id is compared as a string.
                String[] split = fiberGroupId.trim().split(",");
                List<String> list = Arrays.asList(split);
                boolean contains = list.contains(String.valueOf(bill.getBill().getPurchaserTenantId()));
                logger.info("fiberBil,contains:{}",contains);
                String[] filterBusinessTypes = fiberFilterBusinessType.trim().split(",");
                List<String> filterTypeList = Arrays.asList(filterBusinessTypes);
                // Runs approval only for non-AR bills whose two confirm flags map, through
                // BillStateHelper, to UPLOAD_NEGOTIATION.
                if (!BusinessBillType.AR.value().equals(ordSalesbillEntity.getBusinessBillType()) &&
                        "UPLOAD_NEGOTIATION".equals(BillStateHelper.toState(ordSalesbillEntity.getUploadConfirmFlag(), ordSalesbillEntity.getReceiveConfirmFlag()))) {
                    // The full synced bill goes to the approval service as JSON, along with the
                    // fixed reject, role and target-state arguments shown.
                    String nextState = approvalService.getState(BillStateHelper.toApprovalRequest(ordSalesbillEntity, "RECEIVE_REJECT", "AP", "AP", JsonUtils.writeObjectToFastJson(bill), "RECEIVE_NEGOTIATION"));
                    logger.info("Approval for {} is {}", ordSalesbillEntity.getSalesbillNo(), nextState);
                    // NO_OP and UPLOAD_NEGOTIATION leave the confirm flags as received.
                    if (!"NO_OP".equals(nextState) && !"UPLOAD_NEGOTIATION".equals(nextState)) {
                        // toSalesBillState maps the state name to a pair of values: one becomes
                        // the upload confirm flag and two the receive confirm flag.
                        Tuple2<Integer, Integer> nextFlagTuple = BillStateHelper.toSalesBillState(nextState);
                        ordSalesbillEntity.setUploadConfirmFlag(nextFlagTuple.one);
                        ordSalesbillEntity.setReceiveConfirmFlag(nextFlagTuple.two);
                        // Fiber tenants whose salesbillType is not in the filter list re-read the
                        // stored bill; all other bills have the state change applied by
                        // approvalService.
                        if(contains && !filterTypeList.contains(ordSalesbillEntity.getSalesbillType())){
                            ordSalesbillEntity.setUpdateTime(new Date());
                            OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
                            salesbillExample.createCriteria().andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId());
                            List<OrdSalesbillEntity> ordSalesbillEntities = ordSalesbillDao.selectByExample(salesbillExample);
                            // The stored bill supplies applyInvalidFlag; the bill must already
                            // exist locally.
                            OrdSalesbillEntity salesbillEntity = ordSalesbillEntities.get(0);
                            // A pending invalid application overrides the approved flags with
                            // CHANGING and OPPOSITE_CONFIRMING.
                            if (Integer.valueOf(1).equals(salesbillEntity.getApplyInvalidFlag())) {
                                ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
                                ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                            }else if("SUCCESS".equals(nextState)) {
                                //自动审核状态 发送锁单提醒
                                logger.info("自动审核发起锁单请求!");
                                // sendSapLockRequest writes the main itself, and the return then
                                // skips all item handling and the batched update for this sync.
                                sendSapLockRequest(ordSalesbillEntity);
                                return;
                            }
                        }else{
                            approvalService.handleOrderSalesBillEntityStatedChanged(ordSalesbillEntity, "RECEIVE_NEGOTIATION", nextState);
                        }
                    }
                }
                // Queued for the batched update in every case except the SUCCESS return above.
                billMainList.add(ordSalesbillEntity);
                List<AntSalesbillItemEntity> antBillItems = bill.getBillItems();
                // Origin is cleared before copying, so item entities have no origin unless set to
                // 1 below.
                antBillItems.stream().forEach(antItem -> antItem.setOrigin(null));

                HashSet<Long> set = Sets.newHashSet();
                Boolean abandonFlag = false;
                for (int i = 0; i < antBillItems.size(); i++) {
                    AntSalesbillItemEntity item = antBillItems.get(i);
                    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                    BeanUtils.copyProperties(item, itemEntity);
                    //协同产品线 原始作废状态为0,转化为2
                    if (item.getStatus() == 0) {
                        itemEntity.setExt14("0");
                        itemEntity.setStatus(2);
                        abandonFlag = true;
                    }
                    //开票状态处理
                    if (bill != null) {
                        Integer uploadConfirmFlag = bill.getBill().getUploadConfirmFlag();
                        // When the bill's upload confirm flag is 5, items become status 3 unless
                        // their incoming status is 9 or 0; items that came in as 0 keep the 2 set
                        // above.
                        if (uploadConfirmFlag == 5 && item.getStatus() != 9 && item.getStatus() != 0) {
                            itemEntity.setStatus(3);
                        }
                    }

                    // An externalId means the item already exists locally: it becomes an update
                    // keyed by that id, and the id is recorded as still present.
                    if (!CommonTools.isEmpty(item.getExternalId())) {
                        itemEntity.setSalesbillItemId(Long.parseLong(item.getExternalId()));
                        billItemList.add(itemEntity);
                        set.add(Long.parseLong(item.getExternalId()));
                    } else {
                        // An item without externalId originates on the cooperation side: it is
                        // given origin 1, its own id as salesbillItemId and the bill's local id.
                        itemEntity.setOrigin(1);
                        itemEntity.setSalesbillItemId(itemEntity.getId());
                        itemEntity.setSalesbillId(Long.parseLong(bill.getBill().getExternalId()));
                        // One primary-key lookup per such item decides between insert and update.
                        OrdSalesbillItemEntity origin = ordSalesbillItemDao.selectByPrimaryKey(itemEntity.getId());
                        if (origin == null) {
                            insertillItemList.add(itemEntity);
                        } else {
                            billItemList.add(itemEntity);
                        }
                        // The set holds the ids of every item in this sync and is used below to
                        // find local items that are gone.
                        set.add(item.getId());
                    }
                }
                OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                itemExample.createCriteria().andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId()).andOriginEqualTo(1);
                // Local origin-1 items of this bill that are not in the set are marked status 9
                // and queued; with local items 11, 12, 13 and synced ids {11, 13}, only 12 is
                // marked.
                List<OrdSalesbillItemEntity> itemEntityList = ordSalesbillItemDao.selectByExample(itemExample);
                if (!CollectionUtils.isEmpty(itemEntityList)) {
                    logger.info("----------准备删除协同产品线业务单明细--------------:{}", JsonUtils.writeObjectToJson(set));
                    itemEntityList.stream().forEach(data -> {
                        if (!set.contains(data.getSalesbillItemId())) {
                            logger.info("----------准备删除协同产品线业务单明细:{}", data.getSalesbillItemId());
                            data.setStatus(9);
                            billItemList.add(data);
                        }
                    });
                }

                // The fiber flow runs only for a fiber tenant's AP bill whose status is abandoned
                // and whose upload confirm flag is ABANDONED; it appends mains and items to the
                // same lists.
                if(contains && BusinessBillType.AP.value().equals(ordSalesbillEntity.getBusinessBillType())
                        && BillItemStatus.ABANDONED.value().equals(ordSalesbillEntity.getStatus())
                        && SalesBillCatalog.ABANDONED.value().equals(ordSalesbillEntity.getUploadConfirmFlag())){
                       operatorFiberAPBill(billMainList, billItemList);
                }
                if (abandonFlag) {
                    // When any item of the sync was abandoned, every queued item still lacking
                    // ext14 gets "1", including those added by the deletion and fiber steps.
                    billItemList.stream().forEach(item -> {
                        if (CommonTools.isEmpty(item.getExt14())) {
                            item.setExt14("1");
                        }
                    });
                }
            }
        }
        // Only entities in the update list are cleared; items queued for insert keep their
        // salesbillNo.
        billItemList.forEach(billItem -> {
            billItem.setSalesbillNo(null);
        });
        updateSalesBillAndItems(billMainList,billItemList,insertillItemList);
    }

    /**
     * 光纤流程
     * @param billMainList
     * @param billItemList
     */
    private void operatorFiberAPBill(List<OrdSalesbillEntity> billMainList, List<OrdSalesbillItemEntity> billItemList) {
        logger.info("CooperationServiceImpl,itemEntityList:{}", JsonUtils.writeObjectToFastJson(billItemList));
        // Only items with ext8, ext9 and ext12 all non-blank take part; each is marked abandoned
        // and mapped by the joined key to its id, so ext8 "A", ext9 "B", ext12 "C" give key "ABC".
        // A later item with the same key replaces the earlier one in the map.
        List<OrdSalesbillItemEntity> collect = billItemList.stream().filter(item -> StringUtils.isNotBlank(item.getExt8()) && StringUtils.isNotBlank(item.getExt9()) && StringUtils.isNotBlank(item.getExt12())).collect(Collectors.toList());
        Map<String,Long> map = Maps.newHashMap();
        collect.stream().forEach(item -> {
            item.setStatus(BillItemStatus.ABANDONED.value());
            item.setUpdateTime(new Date());
            map.put(item.getExt8() + item.getExt9() + item.getExt12(),item.getSalesbillItemId());
        });
        if (!CommonTools.isEmpty(collect)) {
            //把itemId 缓存下来
            List<Long> itemIds = collect.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
            // Looks up items related to the abandoned ones through source relations; each result
            // is then either merged into a matching original item or given its own main.
            List<OrdSalesbillItemEntity> salesbillItemEntities = ordSalesbillItemExtDao.selectItemBySourceRel(itemIds);
            if (!CommonTools.isEmpty(salesbillItemEntities)) {
                //按ext8+ext9+ext12查找可合并的原始明细,找到则合并,否则创建新单
                for (OrdSalesbillItemEntity itemEntity: salesbillItemEntities) {
                    // Built the same way as the map key, so the map lookup below finds the
                    // abandoned item that shares this triple.
                    String ext = itemEntity.getExt8() + itemEntity.getExt9() + itemEntity.getExt12();
                    OrdSalesbillItemExample salesbillItemExample = new OrdSalesbillItemExample();
                    OrdSalesbillItemExample.Criteria criteria = salesbillItemExample.createCriteria();
                    // Merge candidates are original items with the same ext triple and status 1 or
                    // 7, excluding the item itself and the abandoned item with the same key.
                    criteria.andExt8EqualTo(itemEntity.getExt8())
                        .andExt9EqualTo(itemEntity.getExt9())
                        .andExt12EqualTo(itemEntity.getExt12())
                        .andOriginEqualTo(BillItemOrigin.ORIGINAL.value())
                        .andStatusIn(Arrays.asList(1,7))
                        .andSalesbillItemIdNotEqualTo(itemEntity.getSalesbillItemId());//不等于自己本身
                    if (map.get(ext) != null) {
                        criteria.andSalesbillItemIdNotEqualTo(map.get(ext));
                    }
                    List<OrdSalesbillItemEntity> salesbillItemEntityList = ordSalesbillItemDao.selectByExample(salesbillItemExample);
                    logger.info("fiberSalesbillItemEntityList:{}",JsonUtils.writeObjectToFastJson(salesbillItemEntityList));
                    // With no candidate, a main carrying this item's amounts is queued for the
                    // item's bill; in this branch the item itself is not added to billItemList.
                    if (CommonTools.isEmpty(salesbillItemEntityList)) {//没有可合并的明细，直接创建新单
                        OrdSalesbillEntity salesbillEntity = initBill(itemEntity);
                        logger.info("fiberBillEntity2:{}",JsonUtils.writeObjectToFastJson(salesbillEntity));
                        itemEntity.setUpdateTime(new Date());
                        billMainList.add(salesbillEntity);
                    } else {
                        //有可合并的明细，则合并
                        OrdSalesbillItemEntity salesbillItemEntity = salesbillItemEntityList.get(0);
                        // Adds this item's amounts into the candidate in place and builds a main
                        // whose totals are the candidate's new values.
                        OrdSalesbillEntity salesbillEntity = sumSalesBillItemData(itemEntity, salesbillItemEntity);
                        logger.info("fiberBillEntity:{}",JsonUtils.writeObjectToFastJson(salesbillEntity));
                        //合并后含税金额为0，主单状态置为9
                        boolean boo = salesbillEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0;
                        if (boo) {
                            salesbillEntity.setStatus(9);
                        }
                        // The merged-away item is set to ANT_FILTER and the candidate back to
                        // NORMAL; both are queued with their main.
                        itemEntity.setStatus(BillItemStatus.ANT_FILTER.value());
                        salesbillEntity.setUpdateTime(new Date());
                        billMainList.add(salesbillEntity);
                        itemEntity.setUpdateTime(new Date());
                        billItemList.add(itemEntity);
                        salesbillItemEntity.setUpdateTime(new Date());
                        salesbillItemEntity.setStatus(BillItemStatus.NORMAL.value());
                        billItemList.add(salesbillItemEntity);
                    }
                }
            }
            logger.info("CooperationServiceImpl,billMainList:{},billItemList:{}",JsonUtils.writeObjectToFastJson(billMainList),JsonUtils.writeObjectToFastJson(billItemList));
        }
    }

    /**
     * Creates a main entity holding only the item's amount fields and its salesbillId; every other
     * field stays null, including quantity and the tax parts of discounts and prepays, which are
     * not copied.
     */
    private OrdSalesbillEntity initBill(OrdSalesbillItemEntity itemEntity) {
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(itemEntity.getAlreadyTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(itemEntity.getAlreadyAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(itemEntity.getAlreadyAmountWithoutTax());
        ordSalesbillEntity.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
        ordSalesbillEntity.setAmountWithTax(itemEntity.getAmountWithTax());
        ordSalesbillEntity.setTaxAmount(itemEntity.getTaxAmount());
        ordSalesbillEntity.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount(itemEntity.getAbandonFreezeAmountTaxAmount());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(itemEntity.getAbandonFreezeAmountWithoutTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(itemEntity.getAbandonFreezeAmountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setSalesbillId(itemEntity.getSalesbillId());
        return ordSalesbillEntity;
    }

    /**
     * Marks the bill as changing and awaiting the other side, sets the audit status to a lock
     * request and writes it at once, outside any batch. It then collects the numbers of the source
     * bills from NORMAL relations where this bill is the target and sends them, with this bill's
     * number, on the high-priority bus. With no relations it returns after the write and sends
     * nothing; a JSON error is only printed.
     */
    @Override
    public void sendSapLockRequest(OrdSalesbillEntity ordSalesbillEntity) {
        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
        ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.SAP_LOCK_REQUEST.value());
        ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
        /*查询来源关系*/
        OrdSalesbillSourceRelExample sourceRelExample = new OrdSalesbillSourceRelExample();
        sourceRelExample.createCriteria().andTargetSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId()).andRelStatusEqualTo(SalesBillStatus.NORMAL.value());
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = sourceRelDao.selectByExample(sourceRelExample);
        // Source bill ids come only from relations with this bill as target; the numbers follow
        // the order of the second query, not of the relations.
        List<Long> collect = sourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillId).collect(Collectors.toList());
        if (CommonTools.isEmpty(collect)) {
            logger.info("未获取到源数据!");
            return;
        }

        OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
        salesbillExample.createCriteria().andSalesbillIdIn(collect);
        List<OrdSalesbillEntity> ordSalesbillEntities = ordSalesbillDao.selectByExample(salesbillExample);
        List<String> list = ordSalesbillEntities.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
        //封装数据
        Map<String, Object> map = Maps.newHashMap();
        // Body keys are salesbillNo, a single string, and sourceSalesbillNo, a list of strings.
        map.put("salesbillNo", ordSalesbillEntity.getSalesbillNo());//主单单号
        map.put("sourceSalesbillNo", list);//源数据单号
        String customerNo = "phoenix-bill-service";//系统主体
        String originatorNo = "seller";//来源
        String platformNo = "4.0";//平台
        String eventType = "cooperationBillAdviseSapLock";//操作类型
        Map<String, String> propertiesMap = Maps.newHashMap();
        propertiesMap.put("eventType", eventType);
        propertiesMap.put("customerNo", customerNo);
        propertiesMap.put("originatorNo", originatorNo);
        propertiesMap.put("platformNo", platformNo);
        // businessNo carries the local bill id as text, next to the fixed routing values above.
        propertiesMap.put("businessNo", String.valueOf(ordSalesbillEntity.getSalesbillId()));
        /*封装msg数据*/
        ObjectMapper objectMapper = new ObjectMapper();
        // Writes BigDecimal values in plain notation instead of exponent form.
        objectMapper.enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
        try {
            String msg = objectMapper.writeValueAsString(map);
            logger.info("提交锁单申请: headers:{},body:{}", JsonUtils.writeObjectToFastJson(propertiesMap), JsonUtils.writeObjectToFastJson(map));
            mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH, msg, propertiesMap);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every amount and the quantity of sourceItem into targetItem, changing targetItem in
     * place, then builds a main holding the target's new totals and salesbillId. Each sum is
     * rounded half-up to 18 decimal places; source 100.5 plus target 200 gives
     * 300.500000000000000000.
     */
    private OrdSalesbillEntity sumSalesBillItemData(OrdSalesbillItemEntity sourceItem, OrdSalesbillItemEntity targetItem) {
        // 1.获取源单对应的明细；
        BigDecimal sourceAlreadyMakeAmountTaxAmount = sourceItem.getAlreadyTaxAmount() == null ? BigDecimal.ZERO : sourceItem.getAlreadyTaxAmount();
        BigDecimal sourceAlreadyMakeAmountWithoutTax = sourceItem.getAlreadyAmountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getAlreadyAmountWithoutTax();
        BigDecimal sourceAlreadyMakeAmountWithTax = sourceItem.getAlreadyAmountWithTax() == null ? BigDecimal.ZERO : sourceItem.getAlreadyAmountWithTax();
        BigDecimal sourceAmountWithoutTax = sourceItem.getAmountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getAmountWithoutTax();
        BigDecimal sourceAmountWithTax = sourceItem.getAmountWithTax() == null ? BigDecimal.ZERO : sourceItem.getAmountWithTax();
        BigDecimal sourceTaxAmount = sourceItem.getTaxAmount() == null ? BigDecimal.ZERO : sourceItem.getTaxAmount();
        BigDecimal sourceQuantity = sourceItem.getQuantity() == null ? BigDecimal.ZERO : sourceItem.getQuantity();
        BigDecimal sourceOutterDiscountTax = sourceItem.getOutterDiscountTax() == null ? BigDecimal.ZERO : sourceItem.getOutterDiscountTax();
        BigDecimal sourceOutterDiscountWithoutTax = sourceItem.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getOutterDiscountWithoutTax();
        BigDecimal sourceOutterDiscountWithTax = sourceItem.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : sourceItem.getOutterDiscountWithTax();
        BigDecimal sourceOutterPrepayAmountTax = sourceItem.getOutterPrepayAmountTax() == null ? BigDecimal.ZERO : sourceItem.getOutterPrepayAmountTax();
        BigDecimal sourceOutterPrepayAmountWithoutTax = sourceItem.getOutterPrepayAmountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getOutterPrepayAmountWithoutTax();
        BigDecimal sourceOutterPrepayAmountWithTax = sourceItem.getOutterPrepayAmountWithTax() == null ? BigDecimal.ZERO : sourceItem.getOutterPrepayAmountWithTax();
        BigDecimal sourceAbandonFreezeAmountWithTax = sourceItem.getAbandonFreezeAmountWithTax() == null ? BigDecimal.ZERO : sourceItem.getAbandonFreezeAmountWithTax();
        BigDecimal sourceAbandonFreezeAmountWithoutTax = sourceItem.getAbandonFreezeAmountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getAbandonFreezeAmountWithoutTax();
        BigDecimal sourceAbandonFreezeAmountTaxAmount = sourceItem.getAbandonFreezeAmountTaxAmount() == null ? BigDecimal.ZERO : sourceItem.getAbandonFreezeAmountTaxAmount();
        BigDecimal sourceInnerDiscountTax = sourceItem.getInnerDiscountTax() == null ? BigDecimal.ZERO : sourceItem.getInnerDiscountTax();
        BigDecimal sourceInnerDiscountWithoutTax = sourceItem.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getInnerDiscountWithoutTax();
        BigDecimal sourceInnerDiscountWithTax = sourceItem.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : sourceItem.getInnerDiscountWithTax();
        BigDecimal sourceInnerPrepayAmountTax = sourceItem.getInnerPrepayAmountTax() == null ? BigDecimal.ZERO : sourceItem.getInnerPrepayAmountTax();
        BigDecimal sourceInnerPrepayAmountWithoutTax = sourceItem.getInnerPrepayAmountWithoutTax() == null ? BigDecimal.ZERO : sourceItem.getInnerPrepayAmountWithoutTax();
        BigDecimal sourceInnerPrepayAmountWithTax = sourceItem.getInnerPrepayAmountWithTax() == null ? BigDecimal.ZERO : sourceItem.getInnerPrepayAmountWithTax();

        /*2.获取目标单对应的明细*/
        BigDecimal targetAlreadyTaxAmount = targetItem.getAlreadyTaxAmount();
        BigDecimal targetAlreadyAmountWithoutTax = targetItem.getAlreadyAmountWithoutTax();
        BigDecimal targetAlreadyAmountWithTax = targetItem.getAlreadyAmountWithTax();
        BigDecimal targetAmountWithoutTax = targetItem.getAmountWithoutTax();
        BigDecimal targetAmountWithTax = targetItem.getAmountWithTax();
        BigDecimal targetTaxAmount = targetItem.getTaxAmount();
        BigDecimal targetQuantity = targetItem.getQuantity();
        BigDecimal targetOutterDiscountTax = targetItem.getOutterDiscountTax();
        BigDecimal targetOutterDiscountWithoutTax = targetItem.getOutterDiscountWithoutTax();
        BigDecimal targetOutterDiscountWithTax = targetItem.getOutterDiscountWithTax();
        BigDecimal targetOutterPrepayAmountTax = targetItem.getOutterPrepayAmountTax();
        BigDecimal targetOutterPrepayAmountWithoutTax = targetItem.getOutterPrepayAmountWithoutTax();
        BigDecimal targetOutterPrepayAmountWithTax = targetItem.getOutterPrepayAmountWithTax();
        BigDecimal targetAbandonFreezeAmountWithTax = targetItem.getAbandonFreezeAmountWithTax();
        BigDecimal targetAbandonFreezeAmountWithoutTax = targetItem.getAbandonFreezeAmountWithoutTax();
        BigDecimal targetAbandonFreezeAmountTaxAmount = targetItem.getAbandonFreezeAmountTaxAmount();
        BigDecimal targetInnerDiscountTax = targetItem.getInnerDiscountTax();
        BigDecimal targetInnerDiscountWithoutTax = targetItem.getInnerDiscountWithoutTax();
        BigDecimal targetInnerDiscountWithTax = targetItem.getInnerDiscountWithTax();
        BigDecimal targetInnerPrepayAmountTax = targetItem.getInnerPrepayAmountTax();
        BigDecimal targetInnerPrepayAmountWithoutTax = targetItem.getInnerPrepayAmountWithoutTax();
        BigDecimal targetInnerPrepayAmountWithTax = targetItem.getInnerPrepayAmountWithTax();
        // 3.按字段项累加明细的金额信息
        targetItem.setAlreadyTaxAmount(sourceAlreadyMakeAmountTaxAmount.add(targetAlreadyTaxAmount).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAlreadyAmountWithTax(sourceAlreadyMakeAmountWithTax.add(targetAlreadyAmountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAlreadyAmountWithoutTax(sourceAlreadyMakeAmountWithoutTax.add(targetAlreadyAmountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAmountWithoutTax(sourceAmountWithoutTax.add(targetAmountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAmountWithTax(sourceAmountWithTax.add(targetAmountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setTaxAmount(sourceTaxAmount.add(targetTaxAmount).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setQuantity(sourceQuantity.add(targetQuantity).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setOutterDiscountTax(sourceOutterDiscountTax.add(targetOutterDiscountTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setOutterDiscountWithoutTax(sourceOutterDiscountWithoutTax.add(targetOutterDiscountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setOutterDiscountWithTax(sourceOutterDiscountWithTax.add(targetOutterDiscountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setOutterPrepayAmountTax(sourceOutterPrepayAmountTax.add(targetOutterPrepayAmountTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setOutterPrepayAmountWithoutTax(sourceOutterPrepayAmountWithoutTax.add(targetOutterPrepayAmountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setOutterPrepayAmountWithTax(sourceOutterPrepayAmountWithTax.add(targetOutterPrepayAmountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAbandonFreezeAmountTaxAmount(sourceAbandonFreezeAmountTaxAmount.add(targetAbandonFreezeAmountTaxAmount).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAbandonFreezeAmountWithoutTax(sourceAbandonFreezeAmountWithoutTax.add(targetAbandonFreezeAmountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setAbandonFreezeAmountWithTax(sourceAbandonFreezeAmountWithTax.add(targetAbandonFreezeAmountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setInnerDiscountTax(sourceInnerDiscountTax.add(targetInnerDiscountTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setInnerDiscountWithoutTax(sourceInnerDiscountWithoutTax.add(targetInnerDiscountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setInnerDiscountWithTax(sourceInnerDiscountWithTax.add(targetInnerDiscountWithTax).setScale(19,BigDecimal.ROUND_HALF_UP));
        targetItem.setInnerPrepayAmountTax(sourceInnerPrepayAmountTax.add(targetInnerPrepayAmountTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setInnerPrepayAmountWithoutTax(sourceInnerPrepayAmountWithoutTax.add(targetInnerPrepayAmountWithoutTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        targetItem.setInnerPrepayAmountWithTax(sourceInnerPrepayAmountWithTax.add(targetInnerPrepayAmountWithTax).setScale(18, BigDecimal.ROUND_HALF_UP));
        //更新业务单主记录
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(targetItem.getAlreadyTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(targetItem.getAlreadyAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(targetItem.getAlreadyAmountWithoutTax());
        ordSalesbillEntity.setAmountWithoutTax(targetItem.getAmountWithoutTax());
        ordSalesbillEntity.setAmountWithTax(targetItem.getAmountWithTax());
        ordSalesbillEntity.setTaxAmount(targetItem.getTaxAmount());
        ordSalesbillEntity.setOutterDiscountWithoutTax(targetItem.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setOutterDiscountWithTax(targetItem.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(targetItem.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(targetItem.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount(targetItem.getAbandonFreezeAmountTaxAmount());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(targetItem.getAbandonFreezeAmountWithoutTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(targetItem.getAbandonFreezeAmountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(targetItem.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(targetItem.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(targetItem.getInnerPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(targetItem.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setSalesbillId(targetItem.getSalesbillId());
        return ordSalesbillEntity;
    }

    /**
     * Handles only operationType "0"; any other value logs a warning and changes nothing. Each
     * AbandonBill becomes a JSON remark {"main":[{salesbillNo, processRemark, processFlag,
     * abandonReason}], "items":[]} and is distributed with the customer and system origin of the
     * stored bill. A bill number with no row throws and stops the loop, while bills already sent
     * stay sent.
     */
    @Override
    public void abandonBill(String operationType, List<AbandonBill> list) {
        if ("0".equals(operationType)) {
            if (!CommonTools.isEmpty(list)) {
                list.forEach(bill -> {
                    Map result = Maps.newHashMap();
                    List<Map> mainMaps = Lists.newArrayList();
                    List<Map> itemMaps = Lists.newArrayList();
                    Map mainMap = Maps.newHashMap();
                    mainMap.put("salesbillNo",bill.getSettlementNo());
                    mainMap.put("processRemark",bill.getProcessRemark());
                    mainMap.put("processFlag",bill.getProcessFlag());
                    mainMap.put("abandonReason",bill.getReason());
                    mainMaps.add(mainMap);
                    result.put("main",mainMaps);
                    result.put("items",itemMaps);
                    String remark = JsonUtils.writeObjectToJson(result);
                    Map<String, String> header = Maps.newHashMap();
                    OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
                    ordSalesbillExample.createCriteria().andSalesbillNoEqualTo(bill.getSettlementNo());
                    // If several rows share the number, the most recently updated one supplies the
                    // headers.
                    ordSalesbillExample.setOrderByClause("update_time desc");
                    List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
                    if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
                        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                        header.put("customerNo", ordSalesbillEntity.getCustomerNo());
                        header.put("status", "0");
                        header.put("systemOrign", ordSalesbillEntity.getSystemOrig());
                        // processFlag 1 is distributed with direction 1; any other value uses -1.
                        if (bill.getProcessFlag()==1) {
                            dataDistributeUtils.sendDistribute(remark, 1, header);
                        } else {
                            dataDistributeUtils.sendDistribute(remark, -1, header);
                        }
                    } else {
                        throw new RuntimeException("业务单号为找到数据-单号:" + bill.getSettlementNo());
                    }
                });
            }
        } else {
            logger.warn("--------作废队列目前不支持其他操作-------operationType:{}---list:{}", operationType, JsonUtils.writeObjectToJson(list));
        }
    }

    /**
     * Returns true only when externalId is non-empty and SalesBillStatus recognises the status;
     * the log line runs in both cases.
     */
    private boolean handleProcessflag(SyncBill bill) {
        AntSalesbillEntity antbill = bill.getBill();
        boolean originIdFlag = CommonTools.isEmpty(antbill.getExternalId());
        boolean billStatusFlag = SalesBillStatus.checkIsExist(antbill.getStatus());
        logger.info("协同业务单号:{},原始externalId:{},status:{}",antbill.getSalesbillNo(),antbill.getExternalId(),antbill.getStatus());
        return !originIdFlag && billStatusFlag;
    }

    /**
     * 推送给采购方-抬头信息修改
     *
     * @param billTtitleRequest
     */
    private void sendPurchaserBillTtitle(BillTtitleRequest billTtitleRequest) {
        BillTtitleInfo newTtitleInfo = billTtitleRequest.getNewTtitleInfo();
        //封装数据
        CooperationRefreshSellerAndPurchaserInfo c = new CooperationRefreshSellerAndPurchaserInfo();
        // Each message gets a new id, the fixed purchaserCode and action refreshPurchaserInfo; the
        // requester's own tax number is sent as the purchaser's and the other side's as the
        // seller's.
        c.setMsgId(idGenerator.nextId());
        c.setPurchaserCode("HRWJ");
        c.setAction("refreshPurchaserInfo");
        CooperationRefreshPurchaserInfo purchaser = new CooperationRefreshPurchaserInfo();
        purchaser.setPurchaserTaxNo(billTtitleRequest.getSelfTaxNo());
        purchaser.setPurchaserAddress(newTtitleInfo.getAddress());
        purchaser.setPurchaserBankAccount(newTtitleInfo.getBankAccount());
        purchaser.setPurchaserBankName(newTtitleInfo.getBankName());
        purchaser.setPurchaserTel(newTtitleInfo.getTel());
        purchaser.setSellerTaxNo(billTtitleRequest.getOtherSideTaxNo());
        c.setPurchaser(purchaser);
        logger.info("sendPurchaserBillTtitle params:{}", JsonUtils.writeObjectToJson(c));
        // Sent with empty headers; a false result is logged and not retried.
        boolean send = mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, JsonUtils.writeObjectToJson(c), Maps.newHashMap());
        if (!send) {
            logger.error("发送失败{}", SQSQueues.INTE_ANT_SETTLEMENT_REFRESH);
        }
    }

    /**
     * 推送给销方-抬头信息修改
     *
     * @param billTtitleRequest
     */
    private void sendSellerBillTtitle(BillTtitleRequest billTtitleRequest) {
        BillTtitleInfo newTtitleInfo = billTtitleRequest.getNewTtitleInfo();
        //封装数据
        CooperationRefreshSellerAndPurchaserInfo c = new CooperationRefreshSellerAndPurchaserInfo();
        // Mirror of the purchaser message: the requester's own tax number is sent as the seller's,
        // the other side's as the purchaser's, and the action is refreshSellerInfo.
        c.setMsgId(idGenerator.nextId());
        c.setPurchaserCode("HRWJ");
        c.setAction("refreshSellerInfo");
        CooperationRefreshSellerInfo seller = new CooperationRefreshSellerInfo();
        seller.setSellerTaxNo(billTtitleRequest.getSelfTaxNo());
        seller.setSellerAddress(newTtitleInfo.getAddress());
        seller.setSellerBankAccount(newTtitleInfo.getBankAccount());
        seller.setSellerBankName(newTtitleInfo.getBankName());
        seller.setSellerTel(newTtitleInfo.getTel());
        seller.setPurchaserTaxNo(billTtitleRequest.getOtherSideTaxNo());
        c.setSeller(seller);
        logger.info("sendPurchaserBillTtitle params:{}", JsonUtils.writeObjectToJson(c));
        // Sent with empty headers; a false result is logged and not retried.
        boolean send = mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, JsonUtils.writeObjectToJson(c), Maps.newHashMap());
        if (!send) {
            logger.error("发送失败{}", SQSQueues.INTE_ANT_SETTLEMENT_REFRESH);
        }
    }


    /**
     * Same dispatch as sendBillTtitle: an empty business type or AP sends the purchaser company
     * refresh, other types send nothing, and exceptions are logged.
     */
    @Override
    public void sendBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        try {
            String businessBillType = billCompanyNameRequest.getBusinessBillType();
            if (StringUtils.isEmpty(businessBillType)) {
                sendPurchaserBillCompany(billCompanyNameRequest);
            } else if (businessBillType.equals(BusinessBillType.AP.value())) {
                sendPurchaserBillCompany(billCompanyNameRequest);
            }
        }catch (Exception e){
            logger.error("sendBillCompany Exception:{}",e);
        }
    }

    /**
     * Records an invalid application: sets applyInvalidFlag on every bill matching the number and
     * business type, then writes an ABANDON_APPLY history entry. The history uses the VO's
     * salesbillId while the update matches by number, so both must refer to the same bill. An
     * update that matches no rows is not detected, and the method still returns OK.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response applyInvalidBill(CooperInvalidBillAuditVo auditVo) {
        Integer auditInvalidFlag = auditVo.getAuditInvalidFlag();
        String auditInvalidReason = auditVo.getAuditInvalidReason();
        auditVo.getSalesbillId();
        String businessBillType = auditVo.getBusinessBillType();
        // Both the bill number and the business type are required; without them nothing is
        // written.
        if(CommonTools.isEmpty(auditVo.getSalesbillNo()) || CommonTools.isEmpty(businessBillType)){
            logger.info("结算单号和结算单类型不能为空!");
            return Response.failed("结算单号和结算单类型不能为空!");
        }
        OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
        salesbillExample.createCriteria().andSalesbillNoEqualTo(auditVo.getSalesbillNo()).andBusinessBillTypeEqualTo(businessBillType);
        OrdSalesbillEntity salesbillEntity = new OrdSalesbillEntity();
        salesbillEntity.setApplyInvalidFlag(auditInvalidFlag);
        // Only applyInvalidFlag is set on the entity, so it is the only column this selective
        // update changes.
        ordSalesbillDao.updateByExampleSelective(salesbillEntity,salesbillExample);

        StringBuilder sb = new StringBuilder();
        String opertionDesc = cooperationUtils.getOpertionDesc(auditVo.getSalesbillNo(), BillOperationType.ABANDON_APPLY);
        // The reason follows the description with no separator; a null reason appends the text
        // "null".
        sb.append(opertionDesc).append(auditInvalidReason);
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        billHisotryBeans.add(cooperationUtils.getBillHisotryBean(auditVo.getSalesbillId(), BillOperationType.ABANDON_APPLY, sb.toString(), 0L));
        SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
        historyOperationBean.setBillItemOperation(BillOperationType.ABANDON_APPLY);
        historyOperationBean.setHisotryBeans(billHisotryBeans);
        // Runs inside the same transaction, so a thrown exception here also rolls back the flag
        // update.
        splitMergeHistoryComponent.billHitoryOper(historyOperationBean,null);
        return Response.ok("接收作废申请成功!");
    }

    /**
     * 推送给采购方-公司名称修改
     */
    private void sendPurchaserBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        //封装数据
        CooperationRefreshSellerAndPurchaserInfo c = new CooperationRefreshSellerAndPurchaserInfo();
        // Only the purchaser tax number and the new name are set; address, bank and phone fields
        // are left unset.
        c.setMsgId(idGenerator.nextId());
        c.setPurchaserCode("HRWJ");
        c.setAction("refreshPurchaserInfo");
        CooperationRefreshPurchaserInfo purchaser = new CooperationRefreshPurchaserInfo();
        purchaser.setPurchaserTaxNo(billCompanyNameRequest.getCompanyTaxNo());
        purchaser.setPurchaserName(billCompanyNameRequest.getNewCompanyName());
        c.setPurchaser(purchaser);
        logger.info("sendPurchaserBillOperator params:{}", JsonUtils.writeObjectToJson(c));
        // Sent with empty headers; a false result is logged and not retried.
        boolean send = mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, JsonUtils.writeObjectToJson(c), Maps.newHashMap());
        if (!send) {
            logger.error("sendPurchaserBillOperator 发送失败{}", SQSQueues.INTE_ANT_SETTLEMENT_REFRESH);
        }
    }

    /**
     * 推送给销方-公司名称修改
     * @param billCompanyNameRequest
     */
    private void sendSellerBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        //封装数据
        CooperationRefreshSellerAndPurchaserInfo c = new CooperationRefreshSellerAndPurchaserInfo();
        // Seller counterpart: the company tax number and new name are sent as the seller's, with
        // action refreshSellerInfo.
        c.setMsgId(idGenerator.nextId());
        c.setPurchaserCode("HRWJ");
        c.setAction("refreshSellerInfo");
        CooperationRefreshSellerInfo seller = new CooperationRefreshSellerInfo();
        seller.setSellerTaxNo(billCompanyNameRequest.getCompanyTaxNo());
        seller.setSellerName(billCompanyNameRequest.getNewCompanyName());
        c.setSeller(seller);
        logger.info("sendSellerBillCompany params:{}", JsonUtils.writeObjectToJson(c));
        // Sent with empty headers; a false result is logged and not retried.
        boolean send = mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, JsonUtils.writeObjectToJson(c), Maps.newHashMap());
        if (!send) {
            logger.error("sendSellerBillCompany 发送失败{}", SQSQueues.INTE_ANT_SETTLEMENT_REFRESH);
        }
    }

    /**
     * 处理开票状态
     * @param ordSalesbillEntity
     */
    private void handleMakeOutStatus(OrdSalesbillEntity ordSalesbillEntity) {
        // A non-zero already-made tax amount first sets status 1. Upload flag 5 then forces 2, and
        // flag 4 sets 1 or 0 by that amount. Any other flag keeps the first result or the copied
        // value: amount 0 with flag 4 gives 0, amount 12.3 with flag 3 gives 1, a null amount with
        // flag 3 leaves the value unchanged.
        if (ordSalesbillEntity.getAlreadyMakeAmountTaxAmount() != null && ordSalesbillEntity.getAlreadyMakeAmountTaxAmount().compareTo(BigDecimal.ZERO) != 0) {
            ordSalesbillEntity.setMakeoutStatus(1);
        }
        if (ordSalesbillEntity.getUploadConfirmFlag() != null && ordSalesbillEntity.getUploadConfirmFlag() == 5) {
            ordSalesbillEntity.setMakeoutStatus(2);
        } else if (ordSalesbillEntity.getUploadConfirmFlag() != null && ordSalesbillEntity.getUploadConfirmFlag() == 4) {
            if (ordSalesbillEntity.getAlreadyMakeAmountTaxAmount() != null
                    && ordSalesbillEntity.getAlreadyMakeAmountTaxAmount().compareTo(BigDecimal.ZERO) != 0) {
                ordSalesbillEntity.setMakeoutStatus(1);
            } else {
                ordSalesbillEntity.setMakeoutStatus(0);
            }
        }

    }


}
