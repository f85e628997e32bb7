/*
 * Bridges local business bills (sales bills and their items) with a cooperation channel. It
 * answers simple amount queries, pushes bills and status changes out over message queues, and
 * applies bills pushed back in. Incoming updates go from handleCooperationBill to
 * handleCooperationBillUpdata, which builds lists of main and item changes, derives invoicing
 * statuses and writes them through the proxied updateSalesBillAndItems. Outgoing uploads enter at
 * distribute, which loads bills, adds keys to a shared headers map, then calls
 * sendSuspendBillAfterUpload, sendPurchaser, sendToAntBill and the feedback sending in that order.
 * Several queries hand off to an adapter when it is open for the current user, and that user's
 * group id also scopes reads.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.phoenix.bill.client.model.BillTtitleInfo;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.SimpleBillItem;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMain;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.converters.BillToAntMapping;
import com.calnelor.phoenix.bill.converters.MidBillMapper;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.BillStateHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.CooperationUtils;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.MqUtilsExt;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.listeners.rabbitmq.SalesBillSendDistributeListener;
import com.calnelor.phoenix.bill.listeners.sqs.SQSQueues;
import com.calnelor.phoenix.bill.models.AbandonBill;
import com.calnelor.phoenix.bill.models.AntSalesbillEntity;
import com.calnelor.phoenix.bill.models.AntSalesbillItemEntity;
import com.calnelor.phoenix.bill.models.BillHisotryBean;
import com.calnelor.phoenix.bill.models.BillStatusChangeModel;
import com.calnelor.phoenix.bill.models.CooperationRefreshPurchaserInfo;
import com.calnelor.phoenix.bill.models.CooperationRefreshSellerAndPurchaserInfo;
import com.calnelor.phoenix.bill.models.SalesbillItemToAntDTO;
import com.calnelor.phoenix.bill.models.SalesbillToAntDTO;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.models.SyncBill;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdBusinessCooperationLogExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdBusinessCooperationLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderSourceRelDataService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.services.validator.company.tools.CompanyValidateTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;
import net.wicp.tams.common.Result;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CooperationServiceImpl implements CooperationService {

    private Logger logger = LoggerFactory.getLogger(CooperationServiceImpl.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    CompanyValidateTools companyValidateTools;

    @Autowired
    MqUtilsExt mqUtils;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    DataDistributeUtils dataDistributeUtils;

    @Autowired
    BillToAntMapping billToAntMapping;

    /**
     * Defaults to true. It makes sendSalesBillStatus use SQS instead of the mq sender, and it
     * decides whether distribute writes cooperation log rows after upload feedback. Outside the
     * cloud, upload feedback is sent even when every bill is cooperative.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    /**
     * Defaults to true. When it is false, distribute skips the two match messages that
     * sendPurchaser sends.
     */
    @Value("${phoneix.bill.need.match:true}")
    private boolean needMatch;

    @Autowired
    private BizOrderSourceRelDataService bizOrderSourceRelDataService;

    @Autowired
    private CooperationUtils cooperationUtils;

    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private SalesBillSendDistributeListener salesBillSendDistributeListener;

    @Autowired
    private MidBillMapper midBillMapper;

    @Autowired
    private RabbitmqService rabbitmqService;

    /**
     * Read by sendSuspendBillAfterUpload with String.contains against a group id's text. A bill's
     * group is selected when its digits appear anywhere in this value.
     */
    @Value("${bill.upload.after.send.distribute.groupids:1203939049971830784}")
    private String distributeGroupids;

    @Autowired
    CoordinationService coordinationService;

    @Autowired
    private OrdBusinessCooperationLogExtDao ordBusinessCooperationLogExtDao;

    @Autowired
    CooperationServiceKt cooperationServiceKt;

    @Lazy
    @Autowired
    private CooperationService cooperationService;

    @Autowired
    BillDetailQueryService billDetailQueryService ;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;

    /**
     * Keys of the map returned by getBillDataMapByIds. When the source key is present, distribute
     * knows the two lists hold invoice-layer types that must be converted before use.
     */
    private final static String successMains_key = "successMains";
    private final static String successItems_key = "successItems";
    private final static String source = "source";


    /**
     * The response starts as Fail and turns OK only after every chunk is read. An empty id list
     * therefore returns Fail with a message, while ids that match nothing return OK with no mains.
     * Ids are read in chunks of 10000: for example, 25000 ids make three queries of 10000, 10000
     * and 5000. No group id is passed to the lookup, and unlike the item queries there is no
     * adapter path.
     */
    @Override
    public SimpleBillMainResponse querySimpleBillMain(List<Long> salesBillIdList) {
        LogContext.setLogPoint("businessBillType", "AP");
        SimpleBillMainResponse response = new SimpleBillMainResponse();
        response.setCode(Response.Fail);
        if (CollectionUtils.isEmpty(salesBillIdList)) {
            response.setMessage("单据id不能为空");
        } else {
            List<List<Long>> list = splitList(salesBillIdList, 10000);
            for (List<Long> idList : list) {
                List<OrdSalesbillEntity> entityList = bizOrderDataService.selectBySalesbillIdList(idList, null);
                if (CollectionUtils.isEmpty(entityList)) {
                    continue;
                }
                entityList.forEach(entity -> {
                    SimpleBillMain billMain = new SimpleBillMain();
                    billMain.setAlreadyAmountWithTax(entity.getAlreadyMakeAmountWithTax());
                    //单据金额
                    billMain.setAmountWithTax(entity.getAmountWithTax());
                    billMain.setSalesbillId(entity.getSalesbillId());
                    billMain.setSalesbillNo(entity.getSalesbillNo());
                    //作废冻结金额
                    billMain.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
                    billMain.setSystemOrigType(entity.getSystemOrigType());
                    response.addBillMain(billMain);
                });
            }
            response.setCode(Response.OK);
        }
        return response;
    }



    /**
     * When the adapter is open for the current user, the whole query is handed to it. Otherwise an
     * empty id list gives Fail, and the rest is read in chunks of 10000. Chunks with no rows are
     * skipped, so unknown ids still yield OK with no items.
     */
    @Override
    @ReceiptAdapter(adapterName = "querySimpleInfoOfSalesBillItem")
    public SimpleBillItemResponse querySimpleBillItem(List<Long> itemIdList) {
        logger.info("querySimpleBillItem-user:{}", JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.querySimpleBillItem(itemIdList);
        }
        SimpleBillItemResponse response = new SimpleBillItemResponse();
        if (CollectionUtils.isEmpty(itemIdList)) {
            response.setCode(Response.Fail);
            response.setMessage("明细id列表不能为空");
        } else {
            response.setCode(Response.OK);
            List<List<Long>> list = splitList(itemIdList, 10000);
            for (List<Long> idList : list) {
                // The lookup is scoped by the current user's group id only when it is positive. A
                // missing user, or a group id of zero or less, passes null instead.
                List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByItemIdList(idList, Optional.ofNullable(userInfoHolder.get())
                        .map(UserInfo::getGroupId)
                        .filter(r -> r > 0L)
                        .orElse(null));
                if (CollectionUtils.isEmpty(itemList)) {
                    continue;
                }
                generateSimpleBillItem(response, itemList);
            }
        }
        return response;
    }


    /**
     * passMap must hold billIds as a List<Long> and a numeric batchNo. A missing batchNo becomes
     * the text null, and parseLong throws on it. For each chunk of 10000 bill ids, the method
     * first looks for items of those bills that carry the batch number. If there are none, it
     * treats the bills as sources merged into the batch and follows merge relations instead.
     */
    @Override
    @ReceiptAdapter(adapterName = "querySimpleInfoOfSalesBillAndBatchNo")
    public SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(Map<String, Object> passMap) {
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.querySimpleInfoOfSalesBillAndBatchNo(passMap);
        }

        SimpleBillItemResponse response = new SimpleBillItemResponse();
        Object billIds = passMap.get("billIds");
        Object batchNo = passMap.get("batchNo");
        List<Long> billIdList = (List<Long>) billIds;
        Long batchNoLong = Long.parseLong(String.valueOf(batchNo));
        if (!CollectionUtils.isEmpty(billIdList)) {
            response.setCode(Response.OK);
            List<List<Long>> list = splitList(billIdList, 10000);
            // Loaded on the first chunk that has no direct batch items, then reused for later
            // chunks, because it depends only on the batch number and the group.
            List<OrdSalesbillItemEntity> allItemListOfThisBatchNo = null;
            Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .filter(r -> r > 0)
                    .orElse(null);

            for (List<Long> idList : list) {
                // The seller group is resolved once before the loop. It scopes every item read in
                // both branches, while the relation reads are not scoped.
                List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
                        criteria -> criteria.andSalesbillIdIn(idList).andBatchNoEqualTo(batchNoLong), sellerGroupId);

                if (!CollectionUtils.isEmpty(itemList)) {
                    //区分出是正常行还是折扣行，如果折扣行存在则需要找出原始单并添加到order_bill中，自己生成批次号的原始单也有可能是折扣行
                    List<Long> notOriginSalesBillItemIds = new ArrayList<>();
                    Iterator<OrdSalesbillItemEntity> iterator = itemList.iterator();
                    while (iterator.hasNext()) {
                        OrdSalesbillItemEntity item = iterator.next();
                        // Items whose origin is neither ORIGINAL nor VIRTUAL are removed through
                        // the iterator, since removing inside a for-each loop would throw
                        // ConcurrentModificationException. Their ids are kept so the source items
                        // behind them can be looked up.
                        if (!BillItemOrigin.ORIGINAL.value().equals(item.getOrigin()) && !BillItemOrigin.VIRTUAL.value().equals(item.getOrigin())) {
                            notOriginSalesBillItemIds.add(item.getSalesbillItemId());
                            iterator.remove();
                        }
                    }
                    if (!CollectionUtils.isEmpty(notOriginSalesBillItemIds)) {
                        //说明需要从来源单据找原始行了
                        OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                        // Only relations in NORMAL status count. Source items are appended to the
                        // same list, so one generateSimpleBillItem call reports the batch's own
                        // lines together with the originals behind its derived lines.
                        relExample.createCriteria().andTargetSalesbillItemIdIn(notOriginSalesBillItemIds)
                                .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                        List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                        if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                            List<Long> sourceSalesbillItemIds = salesbillSourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList());
                            List<OrdSalesbillItemEntity> sourceItemList = bizOrderItemDataService.selectByItemIdList(sourceSalesbillItemIds, sellerGroupId);
                            itemList.addAll(sourceItemList);
                        }
                    }

                    generateSimpleBillItem(response, itemList);
                } else {
                    logger.info("查询手动合并的业务单的明细信息");
                    if (CollectionUtils.isEmpty(allItemListOfThisBatchNo)) {
                        allItemListOfThisBatchNo = bizOrderItemDataService.selectByCondition(
                                criteria -> criteria.andBatchNoEqualTo(batchNoLong), sellerGroupId);
                    }
                    // If the batch has no items at all, the method returns at once with code OK,
                    // and any chunks not yet processed are left unread.
                    if (CollectionUtils.isEmpty(allItemListOfThisBatchNo))
                        return response;
                    List<Long> itemIds = allItemListOfThisBatchNo.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
                    OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                    // Selects MERGE relations in NORMAL status whose target item lies in the batch
                    // and whose source bill is in this chunk. The source items are then read
                    // restricted to the chunk's bills.
                    relExample.createCriteria().andTargetSalesbillItemIdIn(itemIds)
                            .andSourceSalesbillIdIn(idList)
                            .andRelTypeEqualTo(BillOperationType.MERGE.value())
                            .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                    List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                    if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                        List<Long> sourceSalesBillItemIds = salesbillSourceRelEntities.stream()
                                .map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId)
                                .collect(Collectors.toList());

                        itemList = bizOrderItemDataService.selectByCondition(
                                criteria -> criteria.andSalesbillIdIn(idList)
                                        .andSalesbillItemIdIn(sourceSalesBillItemIds), sellerGroupId);
                        if (!CollectionUtils.isEmpty(itemList)) {
                            generateSimpleBillItem(response, itemList);
                        }
                    }
                }
            }
        } else {
            response.setCode(Response.Fail);
            response.setMessage("单据id列表不能为空");
        }
        return response;

    }

    //按照单据id查询明细
    @Override
    public SimpleBillItemResponse queryBillItemsByBillId(List<Long> salesBillIdList) {
        // Returns only ORIGINAL and VIRTUAL items of the given bills, in chunks of 10000. Reads
        // are scoped to the current user's group id when it is positive, and unscoped otherwise.
        // An empty list gives Fail, and the adapter takes over the query when it is open.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.queryBillItemsByBillId(salesBillIdList);
        }

        SimpleBillItemResponse response = new SimpleBillItemResponse();
        if (CollectionUtils.isEmpty(salesBillIdList)) {
            response.setCode(Response.Fail);
            response.setMessage("业务单id列表不能为空");
        }else {
            response.setCode(Response.OK);
            List<List<Long>> list = splitList(salesBillIdList, 10000);
            for (List<Long> idList : list) {
                List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(criteria ->
                        criteria.andSalesbillIdIn(idList).andOriginIn(Lists.newArrayList(BillItemOrigin.ORIGINAL.value(), BillItemOrigin.VIRTUAL.value())), Optional.ofNullable(userInfoHolder.get())
                        .map(UserInfo::getGroupId)
                        .filter(r -> r > 0L)
                        .orElse(null));
                if (!CollectionUtils.isEmpty(itemList)){
                    generateSimpleBillItem(response, itemList);
                }
            }
        }
        return response;
    }

    /**
     * Copies each entity's amounts, including the inner and outer discount and prepayment amounts,
     * into a SimpleBillItem and appends it to the shared response. Calls made for several chunks
     * therefore add up into one item list.
     */
    private void generateSimpleBillItem(SimpleBillItemResponse response, List<OrdSalesbillItemEntity> itemList) {
        itemList.forEach(item -> {
            SimpleBillItem billItem = new SimpleBillItem();
            billItem.setAlreayAmountWithTax(item.getAlreadyAmountWithTax());
            //明细金额
            billItem.setAmountWithTax(item.getAmountWithTax());
            billItem.setSalesbillItemNo(item.getSalesbillItemNo());
            billItem.setSalesbillItemId(item.getSalesbillItemId());
            //明细作废冻结金额
            billItem.setAbandonFreezeAmountWithTax(item.getAbandonFreezeAmountWithTax());

            billItem.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
            billItem.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax());
            billItem.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax());
            billItem.setInnerDiscountWithTax(item.getInnerDiscountWithTax());

            response.addItem(billItem);
        });
    }

    /**
     * Builds a single message for all bills: each entry maps salesBillMain to the converted main
     * and salesBillDetails to that bill's converted items. Send failures and exceptions are only
     * logged, so callers never see an error from this method.
     */
    @Override
    public void sendSalesbill(List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> successItems, Map<String, Object> headers) {
        HashMap<String, LinkedList<SalesbillItemToAntDTO>> map = new HashMap<>();
        // Special business info is looked up once for all items, keyed by item id. Items with no
        // info, or with blank content, are sent without special additions.
        Map<Long, OrdItemSpecialBusinessInfoEntity> specialMap = billDetailQueryService.getBusinessInfoEntityMap(successItems);
        successItems.forEach(item -> {
            SalesbillItemToAntDTO antItemDTO = billToAntMapping.billToAntItemEntity(item);
            OrdItemSpecialBusinessInfoEntity businessInfoEntity = specialMap.get(item.getSalesbillItemId());
            if (businessInfoEntity == null || StringUtils.isEmpty(businessInfoEntity.getBusinessContent())){

            }else {
                List<Map<String,String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
                antItemDTO.setSpecialAdditions(specialAdditions);
            }
            // Groups item DTOs by bill number in input order. For example, items A1 and A2 of bill
            // A and B1 of bill B give A→[A1, A2] and B→[B1]. A main with no matching items later
            // gets an empty list.
            if (map.get(item.getSalesbillNo()) == null) {
                LinkedList<SalesbillItemToAntDTO> itemEntities = new LinkedList<>();
                itemEntities.add(antItemDTO);
                map.put(item.getSalesbillNo(), itemEntities);
            } else {
                LinkedList<SalesbillItemToAntDTO> temp = map.get(item.getSalesbillNo());
                temp.add(antItemDTO);
                map.put(item.getSalesbillNo(), temp);
            }
        });
        StringBuilder sb = new StringBuilder();
        LinkedList<Map<String, Object>> list = new LinkedList<>();
        successMains.forEach(main -> {
            HashMap<String, Object> salesbillWapper = new HashMap<>();
            LinkedList<SalesbillItemToAntDTO> temp = (map.get(main.getSalesbillNo()) == null) ? Lists.newLinkedList() : map.get(main.getSalesbillNo());
            // Builds a per-bill summary of the bill number and its item count. It is used only in
            // the log lines.
            sb.append(main.getSalesbillNo()).append(",业务单明细数量,").append(temp.size()).append("||");
            SalesbillToAntDTO antDTO = billToAntMapping.billToAntEntity(main);
            salesbillWapper.put("salesBillMain", antDTO);
            salesbillWapper.put("salesBillDetails", temp);
            list.add(salesbillWapper);
        });
        HashMap<String, String> reqMap = new HashMap<>();
        // Header values are turned into strings with String.valueOf, so a null value is sent as
        // the text null.
        headers.keySet().forEach(key -> reqMap.put(key, String.valueOf(headers.get(key))));
        try {
            String json = JsonUtils.writeObjectToFastJson(list);
            logger.info("发送业务单给协同产品线---业务单号:{},action:{},headers:{}",
                    sb.toString(), headers.get("cooperationMsgAction"), JsonUtils.writeObjectToFastJson(headers));
            // The message goes to the phx-ant-settlement-import queue. A false result is logged
            // with the bill summary and is not retried.
            boolean send = mqUtils.send("phx-ant-settlement-import", json, reqMap);
            if (!send) {
                logger.info("发送业务单给协同产品线发送失败-业务单号:{}", sb.toString());
            }
        } catch (Exception e) {
            logger.error("发送ap协同业务单数据:{}", list, e);
        }
    }


    /**
     * Sends the copied status fields of every bill as one JSON list. The headers carry the
     * operation type, the description (empty when absent) and the first bill's number as
     * payLoadId. Failures and exceptions are logged and not rethrown.
     */
    @Override
    public void sendSalesBillStatus(List<OrdSalesbillEntity> successMains, BillOperationType operationType, String desc) {
        HashMap<String, String> headers = Maps.newHashMap();
        headers.put("operationType", String.valueOf(operationType.value()));
        headers.put("operationRemark", CommonTools.isEmpty(desc) ? "" : desc);

        if (!CommonTools.isEmpty(successMains)) {
            headers.put("payLoadId", successMains.get(0).getSalesbillNo());
        }

        ArrayList<BillStatusChangeModel> list = Lists.newArrayList();

        StringBuilder salesBillNos = new StringBuilder();
        successMains.forEach(item -> {
            BillStatusChangeModel model = new BillStatusChangeModel();
            BeanUtils.copyProperties(item, model);
            list.add(model);
            salesBillNos.append(item.getSalesbillNo()).append(",");
        });
        logger.info("推送数据:{}", JsonUtils.writeObjectToFastJson(list));
        //发送mq消息
        try {
            String json = JsonUtils.writeObjectToFastJson(list);
            logger.info("推送确认,驳回状态给协同产品线---业务单号:{}", salesBillNos.toString());
            // isCloud chooses the destination. In the cloud the list goes to the SQS queue
            // inte-ant-settlement-status; otherwise it goes to phoenix-ant-settlement-status
            // through the mq sender.
            if (isCloud) {
                String queneName = "inte-ant-settlement-status";
                Result result = SQSSender.sendStrMsg(queneName, json, headers, true);
                if (!result.isSuc()) {
                    logger.info("发送sqs失败,队列名-{},失败原因-{}", queneName, result.getMessage());
                }
            } else {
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
     * Runs in one transaction: a selective batch update of mains, a selective batch update of
     * items, then an insert of new items. Empty or null lists are skipped. If fewer rows are
     * updated than were given, only the first bill's number is logged and nothing is rolled back;
     * an exception from the data services does roll back.
     */
    @Override
    @Transactional
    @ReceiptAdapter
    public void updateSalesBillAndItems(List<OrdSalesbillEntity> billMainList, List<OrdSalesbillItemEntity> billItemList, List<OrdSalesbillItemEntity> insertBillItemList) {
        if (CollectionUtils.isNotEmpty(billMainList)) {
            logger.info("updateSalesBillAndItems OrdSalesbillEntity modify_mark:{}", billMainList.get(0).getModifyMark());
            int mainCount = bizOrderDataService.batchUpdateByIdSelectiveVerTwo(billMainList);
            if (mainCount < billMainList.size()) {
                logger.error("更新失败的单据主信息:{}", billMainList.get(0).getSalesbillNo());
            }
        }
        if (CollectionUtils.isNotEmpty(billItemList)) {
            logger.info("updateSalesBillAndItems OrdSalesbillItemEntity modify_mark:{}", billItemList.get(0).getModifyMark());
            int detailCount = bizOrderItemDataService.updateBatchSelective(billItemList);
            if (detailCount < billItemList.size()) {
                logger.error("更新失败的明细信息:{}", billItemList.get(0).getSalesbillNo());
            }
        }
        if (!org.springframework.util.CollectionUtils.isEmpty(insertBillItemList)) {
            bizOrderItemDataService.batchInsert(insertBillItemList);
        }
    }


    /**
     * Guava's partition returns consecutive sublist views of at most pageSize elements, and the
     * last one holds the remainder. Callers check for an empty list first.
     */
    private List<List<Long>> splitList(List<Long> idList, int pageSize) {
        return Lists.partition(idList, pageSize);
    }

    /**
     * Only an empty business bill type or AP triggers the purchaser title refresh; other types do
     * nothing. Exceptions, including one from a missing new title info, are caught and logged.
     */
    @Override
    public void sendBillTtitle(BillTtitleRequest billTtitleRequest) {
        try {
            String businessBillType = billTtitleRequest.getBusinessBillType();
            if (StringUtils.isEmpty(businessBillType)) {
                sendPurchaserBillTtitle(billTtitleRequest);
            } else if (businessBillType.equals(BusinessBillType.AP.getValue())) {
                sendPurchaserBillTtitle(billTtitleRequest);
            }
        } catch (Exception e) {
            logger.error("sendBillTtitle Exception:{}", e);
        }
    }

    /**
     * Applies the pushed bill inside one transaction, then announces the change with action
     * BILL_UPDATE_BY_COOP. The announcement carries the bill id parsed from externalId, plus the
     * current user's group id when a user is present. A null bill does nothing, and a non-numeric
     * externalId throws and rolls back the update.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void handleCooperationBill(SyncBill bill, Map headers) {
        logger.info("协同推送结算单:{}", JsonUtils.writeObjectToFastJson(bill));
        if (bill != null){
            handleCooperationBillUpdata(bill, headers);
            List<Long> distinct_billIds = Lists.newArrayList(Long.parseLong(bill.getBill().getExternalId()));
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("successSalesBillIds", distinct_billIds);
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", BillEventType.BILL_UPDATE_BY_COOP.name());
            UserInfo userInfo = userInfoHolder.get();
            if (Objects.nonNull(userInfo)) {
                head.put("groupId", userInfo.getGroupId());
            }
            cooperationServiceKt.sendBillCooperation(map, head);
        }
    }

    /**
     * Creates a local bill from a pushed bill. Ids come from the external ids, tenant ids become
     * group ids, and the system origin is forced to ERP. Items inherit the main's id, number,
     * create time and seller group.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void handleCooperationBillInsert(SyncBill bill) {
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        BeanUtils.copyProperties(bill.getBill(), ordSalesbillEntity);
        ordSalesbillEntity.setSalesbillId(Long.parseLong(bill.getBill().getExternalId()));
        ordSalesbillEntity.setSellerGroupId(bill.getBill().getSellerTenantId());
        ordSalesbillEntity.setPurchaserGroupId(bill.getBill().getPurchaserTenantId());
        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
        ordSalesbillInterfaceEntity.setSysOrgCode(bill.getBill().getExt12());
        ordSalesbillInterfaceEntity.setSellerId(bill.getBill().getSellerId());
        ordSalesbillInterfaceEntity.setPurchaserId(bill.getBill().getPurchaserId());
        ordSalesbillInterfaceEntity.setBusinessBillType(bill.getBill().getBusinessBillType());
        ordSalesbillInterfaceEntity.setSellerGroupId(bill.getBill().getSellerTenantId());
        ordSalesbillInterfaceEntity.setPurchaserGroupId(bill.getBill().getPurchaserTenantId());
        //补全sysOrgId
        OrgData orgInfoByOrgCode = companyValidateTools.completeGetOrgId(ordSalesbillInterfaceEntity);
        if (orgInfoByOrgCode != null) {
            logger.info("获取到的sysOrgId:" + orgInfoByOrgCode.getOrgId());
            ordSalesbillEntity.setSysOrgId(orgInfoByOrgCode.getOrgId());
        }
        List<OrdSalesbillItemEntity> billItemList = new ArrayList<>();
        List<AntSalesbillItemEntity> antBillItems = bill.getBillItems();
        for (int i = 0; i < antBillItems.size(); i++) {
            AntSalesbillItemEntity item = antBillItems.get(i);
            OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(item, itemEntity);
            itemEntity.setSalesbillId(ordSalesbillEntity.getSalesbillId());
            itemEntity.setSalesbillNo(ordSalesbillEntity.getSalesbillNo());
            // A missing or non-numeric item externalId throws NumberFormatException before any row
            // is written, and the transaction rolls back because of rollbackFor Exception.
            long targetSalesbillItemId = Long.parseLong(item.getExternalId());
            itemEntity.setSalesbillItemId(targetSalesbillItemId);
            itemEntity.setBillCreateTime(ordSalesbillEntity.getCreateTime());
            itemEntity.setSellerTenantId(ordSalesbillEntity.getSellerGroupId());
            billItemList.add(itemEntity);
        }
        ordSalesbillEntity.setSystemOrig(BillSystemOrigin.ERP.value());
        int insertCount = bizOrderDataService.insertSelective(ordSalesbillEntity);
        // If the main insert does not affect exactly one row, the items are not inserted. No
        // exception is thrown, so the transaction still commits.
        if (insertCount != 1) {
            logger.info("协同推送结算单：生成新的结算单主信息失败!");
            return;
        }
        logger.info("协同推送结算单明细:{}", JsonUtils.writeObjectToFastJson(billItemList));
        bizOrderItemDataService.batchInsert(billItemList);
        logger.info("billItemList size : {}", billItemList.size());
    }

    /**
     * Turns a pushed bill into lists of changes: main updates, item updates, new virtual items,
     * and status and amount updates for source bills linked by relations. It then derives the
     * bill's issue status from item statuses and writes everything through the proxied
     * updateSalesBillAndItems. A bill without externalId or with an unrecognised status leaves
     * every list empty, so the final write changes nothing.
     */
    @Override
    public void handleCooperationBillUpdata(SyncBill bill, Map headers) {
        LogContext.setLogPoint("businessBillType", "AP");
        // The seller group id must be numeric when present, or parseLong throws. When absent it
        // defaults to 0, and that value then scopes the item and relation reads below.
        Long sellerGroupId = headers.get("sellerGroupId") != null ?
                Long.parseLong(String.valueOf(headers.get("sellerGroupId"))) : 0L;
        //协同的数据更新到erp
        List<OrdSalesbillEntity> billMainList = new ArrayList<>();
        List<OrdSalesbillItemEntity> billItemList = new ArrayList<>();
        List<OrdSalesbillItemEntity> insertillItemList = new ArrayList<>();
        //下游确认单 若开票状态为全部开票需要更新上游开票状态信息
        List<OrdSalesbillItemEntity> updateItemList = Lists.newArrayList();
        List<OrdSalesbillEntity> updateBillList = Lists.newArrayList();
        if (bill != null) {
            boolean b = handleProcessflag(bill);
            if (b) {
                OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
                BeanUtils.copyProperties(bill.getBill(), ordSalesbillEntity);
                String invoiceKind = bill.getBill().getInvoiceKind();
                if (StringUtils.isNotEmpty(invoiceKind)) {
                    ordSalesbillEntity.setInvoiceType(invoiceKind);
                }
                // These ids and party fields are nulled so that the selective update keeps the
                // stored values. The seller group taken from the headers is set instead.
                ordSalesbillEntity.setSalesbillId(Long.parseLong(bill.getBill().getExternalId()));
                //置为null 选择性更新时不覆盖原值
                ordSalesbillEntity.setSysOrgId(null);
                ordSalesbillEntity.setSellerId(null);
                ordSalesbillEntity.setPurchaserId(null);
                ordSalesbillEntity.setPurchaserGroupId(null);
                ordSalesbillEntity.setSellerGroupId(sellerGroupId);
                // Make-out status is recalculated from the pushed amounts and upload flag before
                // the bill joins the update list. getIssueStatus may overwrite it later.
                handleMakeOutStatus(ordSalesbillEntity);

                if (!BusinessBillType.AR.getValue()
                        .equals(ordSalesbillEntity.getBusinessBillType())
                        && "UPLOAD_NEGOTIATION".equals(BillStateHelper.toState(
                        ordSalesbillEntity.getUploadConfirmFlag(), ordSalesbillEntity.getReceiveConfirmFlag()))){
                    logger.info("Approval sync for {} is {}",ordSalesbillEntity.getSalesbillNo());
                }

                billMainList.add(ordSalesbillEntity);

                List<AntSalesbillItemEntity> antBillItems = bill.getBillItems();
                // Origin is cleared on every pushed item so the property copy cannot overwrite the
                // stored origin. Only new virtual lines get origin 1 below.
                antBillItems.stream().forEach(antItem -> antItem.setOrigin(null));
                //推送过来的明细id集合
                HashSet<Long> set = Sets.newHashSet();

                Boolean abandonFlag = false;
                for (int i = 0; i < antBillItems.size(); i++) {
                    AntSalesbillItemEntity item = antBillItems.get(i);
                    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                    BeanUtils.copyProperties(item, itemEntity);
                    itemEntity.setSellerTenantId(null);
                    itemEntity.setBillCreateTime(ordSalesbillEntity.getCreateTime());
                    // Pushed status 0 becomes local status 2, with ext14 set to 0, and marks the
                    // bill as having abandoned lines.
                    if (item.getStatus() == 0) {
                        itemEntity.setExt14("0");
                        itemEntity.setStatus(2);
                        abandonFlag = true;
                    }
                    if (bill != null) {
                        Integer uploadConfirmFlag = bill.getBill().getUploadConfirmFlag();
                        // With upload flag 5, any pushed status other than 9 or 0 becomes 3, and a
                        // line just mapped from 0 to 2 also becomes 3. For example, pushed 1 gives
                        // 3, pushed 0 gives 3 with ext14 set to 0, and pushed 9 stays 9.
                        if (uploadConfirmFlag != null && uploadConfirmFlag == 5) {
                            if (item.getStatus() != 9 && item.getStatus() != 0) {
                                itemEntity.setStatus(3);
                            }
                            if (itemEntity.getStatus() == 2) {
                                itemEntity.setStatus(3);
                            }
                        }
                    }

                    // A line with an externalId updates the local item with that id. A line
                    // without one is a virtual line keyed by its own id: it is inserted when no
                    // local item exists yet and updated otherwise. In both cases the id is
                    // recorded in the set of pushed ids.
                    if (!CommonTools.isEmpty(item.getExternalId())) {
                        itemEntity.setSalesbillItemId(Long.parseLong(item.getExternalId()));
                        itemEntity.setSellerTenantId(sellerGroupId);

                        billItemList.add(itemEntity);
                        set.add(Long.parseLong(item.getExternalId()));
                    } else {
                        itemEntity.setOrigin(1);
                        itemEntity.setSalesbillItemId(itemEntity.getId());
                        itemEntity.setSalesbillId(Long.parseLong(bill.getBill().getExternalId()));
                        OrdSalesbillItemEntity origin = bizOrderItemDataService.selectByItemId(itemEntity.getId(), ordSalesbillEntity.getSellerGroupId());

                        if (origin == null) {
                            itemEntity.setSellerTenantId(ordSalesbillEntity.getSellerGroupId());
                            insertillItemList.add(itemEntity);
                        } else {
                            billItemList.add(itemEntity);
                        }
                        set.add(item.getId());

                    }

                }

                //erp已存在的虚拟明细找出来 进行废弃操作
                List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId()).andOriginEqualTo(1),
                        ordSalesbillEntity.getSellerGroupId());
                // Existing origin-1 items of this bill that were not in this push get status 9 and
                // join the update list. Virtual lines dropped on the other side are therefore
                // retired locally.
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


                //如果明细废弃 设置ext14
                if (abandonFlag) {
                    // Once any line has been abandoned, every queued item that still has no ext14
                    // gets 1. Abandoned lines then carry 0 and all others carry 1, including the
                    // status-9 retirements queued above.
                    billItemList.stream().forEach(item -> {
                        if (CommonTools.isEmpty(item.getExt14())) {
                            item.setExt14("1");
                        }
                    });
                }
                // Only a bill in NORMAL status has its source bills aligned with the pushed
                // make-out status. The source bills are found through relations with rel status 1
                // in which this bill is the target.
                if (ordSalesbillEntity.getStatus() == SalesBillStatus.NORMAL.value()) {


                    //对部分占用、‘全额开票’、‘未开票’状态特殊处理,给予原单据占用 begin
                    List<OrdSalesbillSourceRelEntity> relList = bizOrderSourceRelDataService
                            .selectByCondition(criteria -> criteria.andTargetSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                                    .andRelStatusEqualTo(1), sellerGroupId);
                    if (CollectionUtils.isNotEmpty(relList)) {
                        List<Long> originBillIds = relList.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillId).distinct().collect(Collectors.toList());
                        List<OrdSalesbillItemEntity> originItems = bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(originBillIds)
                                .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value())), sellerGroupId);

                        if (CollectionUtils.isNotEmpty(originItems)) {
                            // Source items exclude abandoned and deleted ones. toMap throws
                            // IllegalStateException if two rows share an item id.
                            Map<Long, OrdSalesbillItemEntity> originItemStatusMap = originItems.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, v -> v));
                            //部分占用、全额占用
                            if (Lists.newArrayList(BillMakeOutStatus.MAKEOUTSTATUS_2.value(), BillMakeOutStatus.MAKEOUTSTATUS_1.value()).contains(ordSalesbillEntity.getMakeoutStatus())) {
                                relList.forEach(v -> {
                                    OrdSalesbillItemEntity item = originItemStatusMap.get(v.getSourceSalesbillItemId());
                                    if (item != null) {
                                        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                                        itemEntity.setSalesbillItemId(item.getSalesbillItemId());
                                        itemEntity.setSalesbillId(item.getSalesbillId());
                                        itemEntity.setStatus(BillItemStatus.INVOICED.value());
                                        itemEntity.setAlreadyAmountWithTax(item.getAmountWithTax());
                                        itemEntity.setAlreadyAmountWithoutTax(item.getAmountWithoutTax());
                                        itemEntity.setAlreadyTaxAmount(item.getTaxAmount());
                                        itemEntity.setSellerTenantId(sellerGroupId);
                                        item.setStatus(BillItemStatus.INVOICED.value());
                                        updateItemList.add(itemEntity);
                                    }
                                });
                            }
                            //未开票
                            else if (ordSalesbillEntity.getMakeoutStatus() == BillMakeOutStatus.MAKEOUTSTATUS_0.value()) {
                                relList.forEach(v -> {
                                    OrdSalesbillItemEntity item = originItemStatusMap.get(v.getSourceSalesbillItemId());
                                    if (item != null) {
                                        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                                        itemEntity.setSalesbillItemId(item.getSalesbillItemId());
                                        itemEntity.setSalesbillId(item.getSalesbillId());
                                        itemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());
                                        itemEntity.setAlreadyAmountWithTax(BigDecimal.ZERO);
                                        itemEntity.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
                                        itemEntity.setAlreadyTaxAmount(BigDecimal.ZERO);
                                        itemEntity.setSellerTenantId(sellerGroupId);
                                        item.setStatus(BillItemStatus.PRE_INVOICED.value());
                                        updateItemList.add(itemEntity);
                                    }
                                });
                            }

                            //如果存在部分开票 - 自动计算开票状态
                            Map<Long, List<OrdSalesbillItemEntity>> originBillMap = originItemStatusMap.values().stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

                            for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : originBillMap.entrySet()) {
                                Long salesbillId = entry.getKey();
                                OrdSalesbillEntity salesbill = new OrdSalesbillEntity();
                                salesbill.setSalesbillId(salesbillId);
                                List<OrdSalesbillItemEntity> items = entry.getValue();
                                List<OrdSalesbillItemEntity> status3Items = items.stream().filter(item -> item.getStatus() == BillItemStatus.INVOICED.value()).collect(Collectors.toList());

                                Map<Integer, Long> isMainInfoStatus2 = items.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getStatus, Collectors.counting()));
                                long invoicedCount = isMainInfoStatus2.get(BillItemStatus.INVOICED.value()) == null ? 0 : isMainInfoStatus2.get(BillItemStatus.INVOICED.value());
                                long preinvoicedCount = isMainInfoStatus2.get(BillItemStatus.PRE_INVOICED.value()) == null ? 0 : isMainInfoStatus2.get(BillItemStatus.PRE_INVOICED.value());
                                long waitCount = isMainInfoStatus2.get(BillItemStatus.NORMAL.value()) == null ? 0 : isMainInfoStatus2.get(BillItemStatus.NORMAL.value());


                                // Branches are checked in order and the first whose counts cover
                                // every item wins. For example, 2 INVOICED and 1 PRE_INVOICED fail
                                // the single-status tests and the pre-invoiced plus waiting test
                                // (1 is not 3), then match pre-invoiced plus invoiced, giving
                                // MAKEOUTSTATUS_6. Items in any other status make every sum fall
                                // short, so the flags and make-out status stay unset.
                                if (invoicedCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
                                } else if (preinvoicedCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_3.value());
                                } else if (waitCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                                } else if (preinvoicedCount + waitCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_4.value());
                                } else if (preinvoicedCount + invoicedCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_6.value());
                                } else if (waitCount + invoicedCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_5.value());
                                } else if (preinvoicedCount + waitCount + invoicedCount == items.size()) {
                                    salesbill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                                    salesbill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_7.value());
                                }

                                // Already-made totals add up only INVOICED items. A bill whose
                                // items are all PRE_INVOICED therefore gets zero for all three
                                // totals.
                                BigDecimal totalAlreadyAmountWithTax = status3Items.stream().map(OrdSalesbillItemEntity::getAlreadyAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
                                salesbill.setAlreadyMakeAmountWithTax(totalAlreadyAmountWithTax);
                                BigDecimal totalAlreadyTaxAmount = status3Items.stream().map(OrdSalesbillItemEntity::getAlreadyTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                                salesbill.setAlreadyMakeAmountTaxAmount(totalAlreadyTaxAmount);
                                BigDecimal totalAlreadyAmoutWithoutAmount = status3Items.stream().map(OrdSalesbillItemEntity::getAlreadyAmountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
                                salesbill.setAlreadyMakeAmountWithoutTax(totalAlreadyAmoutWithoutAmount);
                                salesbill.setSellerGroupId(sellerGroupId);
                                salesbill.setUpdateTime(new Date());
                                updateBillList.add(salesbill);
                            }

                        }

                        // Source item changes join the item list here, so the clearing loop below
                        // also nulls their bill id and the other listed fields.
                        billItemList.addAll(updateItemList);
                    }

                    //end

                }
            }
        }
        //清空不需要更新的明细字段
        billItemList.forEach(billItem -> {
            billItem.setSalesbillItemNo(null);
            billItem.setSalesbillId(null);
            billItem.setBatchNo(null);
            billItem.setRuleId(null);
            billItem.setLockFlag(null);
            billItem.setBusinessBillType(null);
        });

        // The bill's issue status is derived only when there is a main change and at least one
        // item change.
        if (CollectionUtils.isNotEmpty(billMainList) && CollectionUtils.isNotEmpty(billItemList)){
            List<Long> itemIds = billItemList.stream().map(item -> item.getSalesbillItemId()).collect(Collectors.toList());
            // Reads only status and salesbill_id of the bill's other live items: those not in this
            // push and not abandoned or deleted. The read has no group scope.
            List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.
                    selectFieldsByCondition(criteria ->
                            criteria.andSalesbillIdEqualTo(billMainList.get(0).getSalesbillId())
                            .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()))
                                        .andSalesbillItemIdNotIn(itemIds),
                            Lists.newArrayList("status","salesbill_id"), (Long) null);

            // Statuses from the pushed and retired lines are kept only when NORMAL, PRE_INVOICED
            // or INVOICED, leaving out source-bill entries, which are matched by reference. For
            // example, a retired status-9 line contributes nothing.
            Set<Integer> itemStatus = billItemList.stream()
                    .filter(item -> updateItemList.stream().noneMatch(u -> u == item))
                    .map(item -> item.getStatus()).filter(status -> {
                return BillItemStatus.NORMAL.value().equals(status) ||BillItemStatus.PRE_INVOICED.value().equals(status)||
                BillItemStatus.INVOICED.value().equals(status);
            }).collect(Collectors.toSet());

            Map<Long,Set<Integer>> billIssueStatusMap= Maps.newHashMap();
            if(!CollectionUtils.isEmpty(billMainList)) {
                billIssueStatusMap.put(billMainList.get(0).getSalesbillId(), itemStatus);
            }
            // The statuses of the untouched live items are merged into the same set under each
            // bill id, so the final set covers the whole bill.
            if(!CollectionUtils.isEmpty(itemEntities)){
                logger.info("itemEntities-size:{}",itemEntities.size());
                Map<Long,Set<Integer>> collect=itemEntities.stream()
                        .collect(Collectors.groupingBy(i->i.getSalesbillId(),
                                Collectors.mapping(i -> i.getStatus(), Collectors.toSet())));
                collect.forEach((k,v)->{
                    Set<Integer> sets=billIssueStatusMap.get(k);
                    if(CollectionUtils.isEmpty(sets)){
                        billIssueStatusMap.put(k,v);
                    }else{
                        sets.addAll(v);
                    }
                });
            }
            //按明细状态组合设置单据开票状态
            Map<Long, OrdSalesbillEntity> collect = billMainList.stream().collect(Collectors.toMap(b -> b.getSalesbillId(), b -> b));
            for (Map.Entry<Long, Set<Integer>> entry : billIssueStatusMap.entrySet()) {
                OrdSalesbillEntity ordSalesbillEntity = collect.get(entry.getKey());
                if(Objects.nonNull(ordSalesbillEntity)){
                    // When the upload flag is 4 and the already-made amount is nonzero, status
                    // value 2 is added to the bill's set before it is converted.
                    if(Objects.equals(ordSalesbillEntity.getUploadConfirmFlag(), 4) && BillBigDecimalUtil.nullToZero(ordSalesbillEntity.
                                    getAlreadyMakeAmountWithTax()).compareTo(BigDecimal.ZERO)!=0){
                        entry.getValue().add(2);
                    }
                    Integer issueStatus = getIssueStatus(entry.getValue());
                    ordSalesbillEntity.setMakeoutStatus(issueStatus);
                }
            }

        }
        // Source item and source bill updates are appended last. They stay out of the issue status
        // calculation above but still reach the write.
        if (CollectionUtils.isNotEmpty(updateItemList)) {

            billItemList.addAll(updateItemList);
        }
        if (CollectionUtils.isNotEmpty(updateBillList)) {
            billMainList.addAll(updateBillList);
        }

        // Called through the proxied self-reference so the @Transactional and @ReceiptAdapter
        // handling applies. When reached from handleCooperationBill, it joins that caller's
        // transaction under the default propagation.
        cooperationService.updateSalesBillAndItems(billMainList, billItemList, insertillItemList);
    }



    /**
     * Converts a set of item status values into an issue status by their sum, so only distinct
     * values count. Traces: {2} sums to 2 and gives 3; {1,3} sums to 4 and gives 5; {2,3} sums to
     * 5 and gives 6; {1,2,3} sums to 6 and gives 7. {1,2} sums to 3 with two members and gives 4,
     * while {3} has one member and gives 2. An empty set, {1} or any other sum gives 0.
     */
    private Integer getIssueStatus(Set<Integer> statusValue) {
        //按明细状态值之和换算开票状态
        int value = statusValue.stream().reduce(0, (a, b) -> a + b);
        Integer issueStatus = 0;
        switch (value) {
            case 2:
                issueStatus =  3;
                break;
            case 4:
                issueStatus =  5;
                break;
            case 5:
                issueStatus =  6;
                break;
            case 6:
                issueStatus =  7;
                break;
            case 3:
                if (statusValue.size() > 1) {
                    issueStatus =  4;
                }else {
                    issueStatus =  2;
                }
                break;
            default:
        }
        return issueStatus;
    }

    /**
     * Handles only operation type 0; any other type is logged and ignored. For each abandon entry
     * it builds a remark JSON holding one main map (bill number, process remark, flag and reason)
     * and an empty items list. It then sends a distribution message whose direction is 1 when
     * processFlag is 1, and -1 otherwise.
     */
    @Override
    public void abandonBill(String operationType, List<AbandonBill> list) {
        LogContext.setLogPoint("businessBillType", "AP");
        if ("0".equals(operationType)) {
            if (!CommonTools.isEmpty(list)) {
                list.forEach(bill -> {
                    Map result = Maps.newHashMap();
                    List<Map> mainMaps = Lists.newArrayList();
                    List<Map> itemMaps = Lists.newArrayList();
                    Map mainMap = Maps.newHashMap();
                    mainMap.put("salesbillNo", bill.getSettlementNo());
                    mainMap.put("processRemark", bill.getProcessRemark());
                    mainMap.put("processFlag", bill.getProcessFlag());
                    mainMap.put("abandonReason", bill.getReason());
                    mainMaps.add(mainMap);
                    result.put("main", mainMaps);
                    result.put("items", itemMaps);
                    String remark = JsonUtils.writeObjectToJson(result);
                    Map<String, String> header = Maps.newHashMap();
                    // Several bills may share a number. Sorting by update_time desc makes the
                    // first row the most recently updated one.
                    List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByConditionWithSort(
                            criteria -> criteria.andSalesbillNoEqualTo(bill.getSettlementNo()),
                            "update_time desc", null);
                    if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
                        //默认取第一条数据
                        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                        header.put("customerNo", ordSalesbillEntity.getCustomerNo());
                        header.put("status", "0");
                        header.put("systemOrign",
                                ordSalesbillEntity.getSystemOrig());
                        header.put("salesbillType",
                                ordSalesbillEntity.getSalesbillType());
                        header.put("businessNo",
                                ordSalesbillEntity.getSalesbillNo());

                        if (bill.getProcessFlag() == 1) {
                            dataDistributeUtils.sendDistribute(remark, 1, header);
                        } else {
                            dataDistributeUtils.sendDistribute(remark, -1, header);
                        }
                    } else {
                        // A missing bill throws out of forEach. Later entries are not sent, while
                        // messages for earlier entries have already gone out.
                        throw new RuntimeException("业务单号为找到数据-单号:" + bill.getSettlementNo());
                    }
                });
            }
        } else {
            logger.warn("--------作废队列目前不支持其他操作-------operationType:{}---list:{}", operationType, JsonUtils.writeObjectToJson(list));
        }
    }

    /**
     * A pushed bill is processed only when it carries an externalId and its status is one that
     * SalesBillStatus recognises.
     */
    private boolean handleProcessflag(SyncBill bill) {
        AntSalesbillEntity antbill = bill.getBill();
        boolean originIdFlag = CommonTools.isEmpty(antbill.getExternalId());
        boolean billStatusFlag = SalesBillStatus.checkIsExist(antbill.getStatus());
        logger.info("协同业务单号:{},原始externalId:{},status:{}",
                antbill.getSalesbillNo(),antbill.getExternalId(),antbill.getStatus());
        return !originIdFlag && billStatusFlag;
    }



    /**
     * Builds a refresh message with a generated msgId, a fixed purchaser code and the
     * refreshPurchaserInfo action. It fills in the purchaser's tax number and new title details
     * plus the counterpart tax number, and sends them with empty headers. A false send result is
     * only logged.
     */
    private void sendPurchaserBillTtitle(BillTtitleRequest billTtitleRequest) {
        BillTtitleInfo newTtitleInfo = billTtitleRequest.getNewTtitleInfo();
        CooperationRefreshSellerAndPurchaserInfo c = new CooperationRefreshSellerAndPurchaserInfo();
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
        logger.info("sendPurchaserBillTtitle params:{}",JsonUtils.writeObjectToJson(c));
        boolean send = mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, JsonUtils.writeObjectToJson(c),
                Maps.newHashMap());
        if (!send) {
            logger.error("发送失败{}", SQSQueues.INTE_ANT_SETTLEMENT_REFRESH);
        }
    }

    /**
     * Routes like sendBillTtitle: an empty type or AP sends the purchaser name refresh, other
     * types do nothing, and exceptions are logged.
     */
    @Override
    public void sendBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        try {
            String businessBillType = billCompanyNameRequest.getBusinessBillType();
            //类型为空或为AP时发送购方信息
            if (StringUtils.isEmpty(businessBillType)) {
                sendPurchaserBillCompany(billCompanyNameRequest);
            } else if (businessBillType.equals(BusinessBillType.AP.getValue())) {
                sendPurchaserBillCompany(billCompanyNameRequest);
            }
        } catch (Exception e) {
            logger.error("sendBillCompany Exception:{}", e);
        }

    }

    /**
     * Both the bill number and the business bill type are required; otherwise a failed response is
     * returned without any write. The apply-invalid flag is set on every bill matching that number
     * and type, without group scope. An ABANDON_APPLY history entry is then recorded, whose text
     * joins the operation description and the audit reason.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response applyInvalidBill(CooperInvalidBillAuditVo auditVo) {
        Integer auditInvalidFlag = auditVo.getAuditInvalidFlag();
        String auditInvalidReason = auditVo.getAuditInvalidReason();
        String businessBillType = auditVo.getBusinessBillType();

        if (CommonTools.isEmpty(auditVo.getSalesbillNo()) || CommonTools.isEmpty(businessBillType)){
            logger.info("结算单号和结算单类型不能为空!");
            return Response.failed("结算单号和结算单类型不能为空!");
        }

        LogContext.setLogPoint("businessBillType", "AP");

        OrdSalesbillEntity salesbillEntity = new OrdSalesbillEntity();
        salesbillEntity.setApplyInvalidFlag(auditInvalidFlag);
        bizOrderDataService.updateByConditionSelective(salesbillEntity,
                criteria -> criteria.andSalesbillNoEqualTo(auditVo.getSalesbillNo())
                        .andBusinessBillTypeEqualTo(businessBillType), (Long) null);

        StringBuilder sb = new StringBuilder();
        String opertionDesc = cooperationUtils.getOpertionDesc(auditVo.getSalesbillNo(), BillOperationType.ABANDON_APPLY);
        sb.append(opertionDesc).append(auditInvalidReason);
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        billHisotryBeans.add(cooperationUtils.getBillHisotryBean(salesbillEntity.getSalesbillId(), BillOperationType.ABANDON_APPLY,
                sb.toString(), 0L));
        SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
        historyOperationBean.setBillItemOperation(BillOperationType.ABANDON_APPLY);
        historyOperationBean.setHisotryBeans(billHisotryBeans);
        // The history write is inside the same transaction, so an exception from it also undoes
        // the flag update.
        splitMergeHistoryComponent.billHitoryOper(historyOperationBean, null);
        return Response.ok("接收作废申请成功!");
    }


    /**
     * Same message shape as sendPurchaserBillTtitle, but it carries only the purchaser tax number
     * and the new company name.
     */
    private void sendPurchaserBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        CooperationRefreshSellerAndPurchaserInfo c = new CooperationRefreshSellerAndPurchaserInfo();
        c.setMsgId(idGenerator.nextId());
        c.setPurchaserCode("HRWJ");
        c.setAction("refreshPurchaserInfo");
        CooperationRefreshPurchaserInfo purchaser = new CooperationRefreshPurchaserInfo();
        purchaser.setPurchaserTaxNo(billCompanyNameRequest.getCompanyTaxNo());
        purchaser.setPurchaserName(billCompanyNameRequest.getNewCompanyName());
        c.setPurchaser(purchaser);
        logger.info("sendPurchaserBillOperator params:{}",JsonUtils.writeObjectToJson(c));
        boolean send = mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, JsonUtils.writeObjectToJson(c),
                Maps.newHashMap());
        if (!send) {
            logger.error("sendPurchaserBillOperator 发送失败{}", SQSQueues.INTE_ANT_SETTLEMENT_REFRESH);
        }
    }



    /**
     * Sets make-out status from the upload flag and the already-made tax amount. Flag 5 always
     * gives 2. Flag 4 gives 1 for a nonzero amount and 0 otherwise. Any other flag, or none, gives
     * 1 for a nonzero amount and keeps the copied value otherwise. For example, no flag with tax
     * amount 10 gives 1, and flag 3 with amount 0 keeps the pushed value.
     */
    private void handleMakeOutStatus(OrdSalesbillEntity ordSalesbillEntity){
        if(BillBigDecimalUtil.nullToZero(ordSalesbillEntity.getAlreadyMakeAmountTaxAmount())
                .compareTo(BigDecimal.ZERO)!=0){
            ordSalesbillEntity.setMakeoutStatus(1);

        }

        if (ordSalesbillEntity.getUploadConfirmFlag() != null && ordSalesbillEntity.getUploadConfirmFlag() == 5) {
            ordSalesbillEntity.setMakeoutStatus(2);
        } else if (ordSalesbillEntity.getUploadConfirmFlag() != null && ordSalesbillEntity.getUploadConfirmFlag() == 4) {
            if (BillBigDecimalUtil.nullToZero(ordSalesbillEntity.getAlreadyMakeAmountTaxAmount())
                    .compareTo(BigDecimal.ZERO)!=0) {
                ordSalesbillEntity.setMakeoutStatus(1);
            } else {
                ordSalesbillEntity.setMakeoutStatus(0);
            }
        }
    }

    /**
     * Entry point for outgoing distribution. It needs successSalesBillIds in the map and loads
     * those bills with the header's groupId as a temporary user context, then adds keys to the
     * headers and fans out. The headers map is shared and changed along the way, so later steps
     * can see keys added earlier, such as customerNo or eventType.
     */
    public void distribute(Map headers, Map map) {
        if (map.get("successSalesBillIds") != null) {
            List<OrdSalesbillEntity> successMains;
            List<OrdSalesbillItemEntity> successItems;
            List<Long> successSalesBillIds = (List<Long>) map.get("successSalesBillIds");
            if (!CommonTools.isEmpty(successSalesBillIds)) {
                String cooperationMsgAction = String.valueOf(headers
                        .get("cooperationMsgAction"));

                Object groupId = headers.get("groupId");
                // The group id is installed only for the load and cleared right after it. Without
                // a groupId header, any existing context is cleared before loading.
                if (Optional.ofNullable(groupId).isPresent()) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setGroupId(Long.valueOf(String.valueOf(groupId)));
                    userInfoHolder.put(userInfo);
                } else {
                    userInfoHolder.clearContext();
                }

                HashMap<String, Object> billDataMap =
                        salesBillSendDistributeListener.getBillDataMapByIds(successSalesBillIds);
                userInfoHolder.clearContext();
                // Without the source key, the lists are already bill entities; with it, they hold
                // invoice types that midBillMapper converts.
                if (!billDataMap.containsKey(source)){
                    successMains = (List<OrdSalesbillEntity>) billDataMap.get(successMains_key);
                    successItems = (List<OrdSalesbillItemEntity>) billDataMap.get(successItems_key);
                }else {
                    List<InvoiceBillMainExt> uploadBillMains = (List<InvoiceBillMainExt>) billDataMap.get(successMains_key);
                    List<InvoiceBillItem> invoiceBillItems = (List<InvoiceBillItem>) billDataMap.get(successItems_key);
                    successMains = midBillMapper.convertMainList(uploadBillMains);
                    successItems = midBillMapper.convertItemList(invoiceBillItems);
                }

                // Business number, tax numbers and names come from the first bill only. An empty
                // load throws IndexOutOfBoundsException here.
                headers.put("businessNo", successMains.get(0).getSalesbillNo());
                headers.put("purchaserTaxNo", successMains.get(0).getPurchaserTaxNo());
                headers.put("sellerTaxNo", successMains.get(0).getSellerTaxNo());
                headers.put("purchaserName", successMains.get(0).getPurchaserName());
                headers.put("sellerName",successMains.get(0).getSellerName());

                //上传后补充父单推送
                sendSuspendBillAfterUpload(successMains, successItems, headers);

                //发送匹配平台进行配对
                if (needMatch){
                    sendPurchaser(headers, successSalesBillIds,successItems);
                }

                //区分协同与非协同单据
                LinkedList<OrdSalesbillEntity> cooperationBillMainlist = new LinkedList<>();
                LinkedList<OrdSalesbillEntity> notCooperationBillMainlist = new LinkedList<>();
                LinkedList<OrdSalesbillItemEntity> cooperationBillItemlist = new LinkedList<>();
                LinkedList<OrdSalesbillItemEntity> notCooperationBillItemlist = new LinkedList<>();
                // Only the upload and send-to-ant actions split bills into cooperative and
                // non-cooperative. For any other action, all four lists stay empty.
                if (Objects.equals(BillEventType.BILL_UPLOAD.name(), cooperationMsgAction)
                        || Objects.equals(BillEventType.BILL_SEND_TO_ANT.name(), cooperationMsgAction)) {
                    sendToAntBill(headers, map, successMains, successItems, cooperationBillMainlist, notCooperationBillMainlist,
                            cooperationBillItemlist, notCooperationBillItemlist);
                }
                // Upload feedback goes out when some bills are not cooperative, and always outside
                // the cloud. For AP, the cooperative bills and items are added too, so the
                // feedback covers all loaded bills.
                if (StringUtils.equals(BillEventType.BILL_UPLOAD.name(), cooperationMsgAction)
                        && (CollectionUtils.isNotEmpty(notCooperationBillMainlist) || !isCloud)) {
                    logger.info("下发非协同单据上传反馈 billNos {}", JsonUtils.writeObjectToFastJson(notCooperationBillMainlist.stream().map(OrdSalesbillEntity::getSalesbillNo)
                            .collect(Collectors.toList())));

                    String businessBillType = String.valueOf(headers.get("businessBillType"));
                    if(BusinessBillType.AP.getValue().equals(businessBillType)){
                        //AP单据发送上传反馈时将协同单据一并传给dataDistributeUtils
                        notCooperationBillMainlist.addAll(cooperationBillMainlist);
                        notCooperationBillItemlist.addAll(cooperationBillItemlist);
                    }
                    String remark = dataDistributeUtils.getSuccessFeedBack(notCooperationBillMainlist, notCooperationBillItemlist, headers);
                    dataDistributeUtils.sendBillMessage(remark, headers, Response.OK);
                    // Log rows are written only in the cloud, and inside this branch the channel
                    // expression evaluates to 2.
                    if (isCloud) {
                        ordBusinessCooperationLogExtDao.businessCooperationLogBatchInsert(BatchParameter.wrap(convert(notCooperationBillMainlist, headers,
                                PhoenixConstants.IT_BUS_PRIORITY_HIGH, isCloud ? 2:1, remark)));
                    }
                }
            }
        }
    }

    /**
     * A bill goes to the cooperative lists only when it is AP, flagged COOPERATE, listed in
     * needSendToAntsalesBillIds and not NOT_USING; all other bills are non-cooperative. Items
     * follow their bill by number. The four lists are filled for the caller, and only the
     * cooperative subset is sent through sendSalesbill.
     */
    private void sendToAntBill(Map headers, Map map, List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> successItems, LinkedList<OrdSalesbillEntity> cooperationBillMainlist, LinkedList<OrdSalesbillEntity> notCooperationBillMainlist, LinkedList<OrdSalesbillItemEntity> cooperationBillItemlist, LinkedList<OrdSalesbillItemEntity> notCooperationBillItemlist) {
        //协同产品线处理
        HashSet<String> cooperationBillNoset = new HashSet<>();
        List<Long> list = Lists.newArrayList();
        if (map.get("needSendToAntsalesBillIds") != null) {
            list = (List<Long>) map.get("needSendToAntsalesBillIds");
        }
        logger.info("发送协同单据过滤前IdList:{}", com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(list));
        for (int i = 0; i < successMains.size(); i++) {
            OrdSalesbillEntity main = successMains.get(i);
            if (BusinessBillType.AP.getValue().equals(main.getBusinessBillType())
                    && CooperateFlag.COOPERATE.value().intValue() == main.getCooperateFlag().intValue()
                    && !org.springframework.util.CollectionUtils.isEmpty(list)
                    && list.contains(main.getSalesbillId())
                    && !UsingStatus.NOT_USING.value().equals(main.getUsingStatus())) {
                cooperationBillNoset.add(main.getSalesbillNo());
                cooperationBillMainlist.add(main);
            } else {
                notCooperationBillMainlist.add(main);
            }
        }
        logger.info("发送协同单据过滤后IdList:{}", com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(cooperationBillMainlist
                .stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toSet())));
        successItems.forEach(item -> {
            if (cooperationBillNoset.contains(item.getSalesbillNo())) {
                cooperationBillItemlist.add(item);
            } else {
                notCooperationBillItemlist.add(item);
            }
        });

        if (cooperationBillMainlist.size() > 0) {
            sendSalesbill(cooperationBillMainlist, cooperationBillItemlist, headers);
        }
    }

    /**
     * Runs for AP bills or when the business bill type header is absent. It sends the bill ids
     * with tableName ord_salesbill, then the item ids with ord_salesbill_item, both on the same
     * queue. The main headers are copied after tableName is set, so an incoming tableName header
     * would win there; the item headers set it last.
     */
    private void sendPurchaser(Map headers, List<Long> successSalesBillIds, List<OrdSalesbillItemEntity> successItems) {
        if(BusinessBillType.AP.getValue().equals(headers.get("businessBillType")) || headers.get("businessBillType") == null){
            //拼装mainHeader
            Map<String, Object> billMainHeader = Maps.newHashMap();
            //发送匹配消息
            billMainHeader.put("tableName","ord_salesbill");
            billMainHeader.putAll(headers);
            String json = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(successSalesBillIds);
            logger.info("sendPurchaser-billIds:{}",json);
            rabbitmqService.send("sycn_bill_to_purchase",json, billMainHeader);
            //拼装itemHeader
            Map<String, Object> billItemHeader = Maps.newHashMap();
            billItemHeader.putAll(headers);
            billItemHeader.put("tableName","ord_salesbill_item");
            List<Long> itemIdlist = successItems.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
            String item_json = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(itemIdlist);
            logger.info("send-itemIds:{}",item_json);
            rabbitmqService.send("sycn_bill_to_purchase",item_json, billItemHeader);
        }

    }

    /**
     * Creates one log row per bill with a new id, the headers and the bill as JSON, and message
     * type 1. Content is cut to 2500 characters and the remark to 100.
     */
    private List<OrdBusinessCooperationLogEntity> convert(List<OrdSalesbillEntity> notCooperationBillMainlist, Map headers, String queueName, Integer channel, String remark){
        List<OrdBusinessCooperationLogEntity> logEntities = Lists.newArrayList();
        notCooperationBillMainlist.forEach(bill -> {
            OrdBusinessCooperationLogEntity logEntity = new OrdBusinessCooperationLogEntity();
            logEntity.setId(idGenerator.nextId());
            logEntity.setBusinessId(bill.getSalesbillId());
            logEntity.setBusinessNo(bill.getSalesbillNo());
            logEntity.setCoordinationHeader(JsonUtils.writeObjectToFastJson(headers));
            logEntity.setCoordinationContent(StringUtils.truncate(JsonUtils.writeObjectToFastJson(bill), 2500));
            logEntity.setQueueName(queueName);
            logEntity.setChannel(channel);
            logEntity.setMsgType(1);
            logEntity.setStatus(bill.getStatus());
            logEntity.setProcessRemark(StringUtils.truncate(remark, 100));
            logEntity.setCreateAt(new Date());
            logEntities.add(logEntity);

        });
        return logEntities;
    }

    /**
     * Collects two lists of bills. Forwards: AR bills whose seller group, or AP bills whose
     * purchaser group, appears in the configured group id text. Reversals: AR bills that
     * coordination reports as configured for revert, except under the abandon action. Reversals
     * are sent and logged whenever present, forwards only for BILL_UPLOAD.
     */
    public void sendSuspendBillAfterUpload(List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> successItems,
                                               Map headers) {
        String cooperationMsgAction = String.valueOf(headers.get("cooperationMsgAction"));
        ArrayList<HashMap<String, Object>> results = Lists.newArrayList();
        ArrayList<HashMap<String, Object>> revertResults = Lists.newArrayList();
        if (!CommonTools.isEmpty(successMains)) {
            for (OrdSalesbillEntity main : successMains) {
                if ((BusinessBillType.AR.getValue().equals(main.getBusinessBillType()) && distributeGroupids.contains(String.valueOf(main.getSellerGroupId())))
                    || (BusinessBillType.AP.getValue().equals(main.getBusinessBillType()) && distributeGroupids.contains(String.valueOf(main.getPurchaserGroupId())))) {
                    HashMap<String, Object> map = Maps.newHashMap();
                    map.put("salesBillMain", main);
                    ArrayList<SalesbillItemToAntDTO> itemList = Lists.newArrayList();
                    // Item DTOs are rebuilt from all success items for every matching bill and
                    // then filtered by bill number, so the special-info query runs again for each
                    // bill.
                    List<Long> itemIds = successItems.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
                    List<SalesbillItemToAntDTO> salesbillItemToAntDTOS = handleSpecialAddtionss(successItems, itemIds);
                    for (SalesbillItemToAntDTO salesbillItemToAntDTO : salesbillItemToAntDTOS){
                        if (main.getSalesbillNo().equals(salesbillItemToAntDTO.getSalesbillNo())){
                            itemList.add(salesbillItemToAntDTO);
                        }
                    }
                    map.put("salesBillDetails", itemList);
                    results.add(map);

                }
            if ( BusinessBillType.AR.getValue().equals(main.getBusinessBillType()) && !Objects.equals(BillEventType.BILL_ABANDON.name(), cooperationMsgAction)){
                LinkedList<Long> list = new LinkedList<>();
                list.add(main.getSalesbillId());
                BillRevertResponse ifConfigureRevertBillByBatchNo = coordinationService.ifConfigureRevertBill(list, null);
                // Only one bill id is checked per call. Code 1 with at least one RedModel whose
                // flag is true marks the bill for reversal.
                if (ifConfigureRevertBillByBatchNo.getCode() == 1) {
                    List<BillRevertResponse.RedModel> modelList = ifConfigureRevertBillByBatchNo.getBillList().stream()
                            .filter(BillRevertResponse.RedModel::getFlag).collect(Collectors.toList());
                    if (modelList.size() > 0) {
                        HashMap<String, Object> map = Maps.newHashMap();
                        map.put("salesBillMain", main);
                        ArrayList<SalesbillItemToAntDTO> itemList = Lists.newArrayList();
                        List<Long> itemIds = successItems.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
                        List<SalesbillItemToAntDTO> salesbillItemToAntDTOS = handleSpecialAddtionss(successItems, itemIds);
                        for (SalesbillItemToAntDTO antDTO : salesbillItemToAntDTOS) {
                            if (main.getSalesbillNo().equals(antDTO.getSalesbillNo())){
                                itemList.add(antDTO);
                            }
                        }
                        map.put("salesBillDetails", itemList);
                        revertResults.add(map);
                    }
                }
            }

            }
        }

        if (!CommonTools.isEmpty(revertResults)) {
            String toFastJson = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(revertResults);
            // String.valueOf turns a missing customNo header into the text null, which is then
            // stored as customerNo on the shared headers.
            String customNo = String.valueOf(headers.get("customNo"));
            headers.put("customerNo", customNo);
            logger.info("发送反向协同业务单[单号]:{},action:{},headers:{}",
                    successMains.get(0).getSalesbillNo(),
                    headers.get("cooperationMsgAction"),
                    com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(headers));
            mqUtils.send("crc-reversion-cooperation-bill", toFastJson, headers);

            List<OrdSalesbillEntity> mainList = revertResults.stream()
                    .filter(it -> !Objects.isNull(it.get("salesBillMain")))
                    .map(it -> (OrdSalesbillEntity) it.get("salesBillMain"))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(mainList)) {
                // Each reversed bill gets a log row with queue name
                // crc-reversion-cooperation-bill, channel 1 and a fixed remark.
                ordBusinessCooperationLogExtDao.businessCooperationLogBatchInsert(BatchParameter.wrap(convert(mainList, headers,
                        "crc-reversion-cooperation-bill", 1, "已发送反向协同队列!")));
            }
        }
        if (Objects.equals(BillEventType.BILL_UPLOAD.name(), cooperationMsgAction) && !CommonTools.isEmpty(results)) {
            String toFastJson = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(results);
            // The forward message is tagged billUploadCallback and sent to the medium-priority bus
            // queue constant. The tag stays in the shared headers for the later steps of
            // distribute.
            headers.put("eventType", "billUploadCallback");
            String customNo = String.valueOf(headers.get("customNo"));
            headers.put("customerNo", customNo);
            logger.info("单据上传后补全下发successMains:{},action:{},headers:{}", successMains.get(0).getSalesbillNo(),
                    headers.get("cooperationMsgAction"), com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(headers));
            mqUtils.send(PhoenixConstants.IT_BUS_PRIORITY_MEDIUM, toFastJson, headers);
        }
    }

    /**
     * Converts items to DTOs. For items that have special business info, it attaches that info's
     * content, parsed from JSON into string maps, using only the first info row per item. No ids
     * gives an empty list, and no info rows gives plain DTOs in item order.
     */
    private List<SalesbillItemToAntDTO> handleSpecialAddtionss(List<OrdSalesbillItemEntity> successItems, List<Long> itemIds) {
        if (CollectionUtils.isEmpty(itemIds)) return Lists.newArrayList();
        OrdItemSpecialBusinessInfoExample ordItemSpecialBusinessInfoExample = new OrdItemSpecialBusinessInfoExample();
        ordItemSpecialBusinessInfoExample.createCriteria().andItemIdIn(itemIds);
        List<OrdItemSpecialBusinessInfoEntity> ordItemSpecialBusinessInfoEntities
                = ordItemSpecialBusinessInfoDao.selectByExample(ordItemSpecialBusinessInfoExample);
        List<SalesbillItemToAntDTO> reuslts = Lists.newArrayList();
        if(!CollectionUtils.isEmpty(ordItemSpecialBusinessInfoEntities)) {
            Map<Long, List<OrdItemSpecialBusinessInfoEntity>> specialMap
                    = ordItemSpecialBusinessInfoEntities.stream().collect(Collectors.groupingBy(OrdItemSpecialBusinessInfoEntity::getItemId));
            successItems.forEach(item -> {
                SalesbillItemToAntDTO antItemDTO = billToAntMapping.billToAntItemEntity(item);

                if (specialMap.containsKey(item.getSalesbillItemId())) {
                    List<Map> maps = JsonUtils.writeJsonToListObject(specialMap.get(item.getSalesbillItemId())
                            .get(0).getBusinessContent(), Map.class);
                    ArrayList<Map<String,String>> list = Lists.newArrayList();
                    maps.stream().forEach(it -> {
                        HashMap<String,String> itemMap = Maps.newHashMap();
                        // Keys and values are stringified and null values are dropped. For
                        // example, a map with a=1 and b=null becomes a map with only a, holding
                        // the text 1.
                        for(Object key : it.keySet()) {
                            if (it.get(key) == null) {
                            } else {
                                itemMap.put(String.valueOf(key), String.valueOf(it.get(key)));
                            }
                        }
                        list.add(itemMap);
                    });
                    antItemDTO.setSpecialAdditions(list);
                    reuslts.add(antItemDTO);
                }else {
                    reuslts.add(antItemDTO);
                }
            });
            return reuslts;
        }else {
            return successItems.stream().map(item -> billToAntMapping.billToAntItemEntity(item)).collect(Collectors.toList());
        }
    }
}
