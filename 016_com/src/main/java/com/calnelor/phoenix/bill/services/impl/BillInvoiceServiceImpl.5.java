package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.TargetSourceBillRelationInfo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;
import com.calnelor.phoenix.bill.repository.model.modelext.TargetSourceBillRelation;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.BillRevertServiceKt;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.adapter.WriterBackAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.engine.WriteBackOriginalService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

  private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

  @Autowired
  private BizOrderDataService bizOrderDataService;

  @Autowired
  private BizOrderItemDataService bizOrderItemDataService;

  @Autowired
  private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

  @Autowired
  private IDGenerator iDGenerator;

  @Autowired
  private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

  @Autowired
  private RabbitmqService rabbitmqService;

  @Autowired
  private BizOrderHistoryDataService bizOrderHistoryDataService;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  @Lazy
  private IssueWriteBackServiceKt issueWriteBackServiceKt;

  @Autowired
  @Lazy
  private BillRevertServiceKt billRevertServiceKt;

  @Autowired
  @Lazy
  CooperationServiceKt cooperationServiceKt;

  @Autowired
  BillOperationAdapter billOperationAdapter;

  @Autowired
  AdapterToBizorderProperties adapterToBizorderProperties;

  @Autowired
  private WriterBackAdapter writerBackAdapter;

  @Autowired
  private RedLetterBillMatchDao redLetterBillMatchDao;

  @Autowired
  BillHistoryService billHistoryService;

  @Autowired
  WriteBackOriginalService writeBackOriginalService;

  /**
   * Loads the non-deleted items of the given bills, grouped by bill id. A null or non-positive
   * batchNo means items from any batch are loaded. A bill with no items has no key in the map, and
   * the map is empty when nothing matches.
   */
  private Map<Long, List<InvoiceBillItem>> queryBillItemByBillIdBatch(List<Long> billId, Long batchNo, Long sellerGroupId) {
    Map<Long, List<InvoiceBillItem>> itemMap = new HashMap<>();
    //查询明细
    List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
        criteria -> {
          criteria.andSalesbillIdIn(billId)
              .andStatusNotIn(Lists.newArrayList(BillItemStatus.DELETED.value()));
          if (batchNo != null && batchNo > 0L) {
            criteria.andBatchNoEqualTo(batchNo);
          }
        },
        sellerGroupId);
    if (CollectionUtils.isEmpty(itemList)) {
      return itemMap;
    }
    itemMap = itemList.stream().map(item -> {
      InvoiceBillItem billItem = new InvoiceBillItem();
      BeanUtils.copyProperties(item, billItem);
      return billItem;
    }).collect(Collectors.groupingBy(InvoiceBillItem::getSalesbillId));
    return itemMap;
  }

  /**
   * A null or empty input gives an empty list, never null.
   */
  private List<InvoiceBillMainExt> generateBillMainExtList(
      List<OrdSalesbillEntity> entityList) {
    List<InvoiceBillMainExt> billList = Lists.newArrayList();
    if (!CollectionUtils.isEmpty(entityList)) {
      entityList.forEach(entity->{
        InvoiceBillMainExt billMainExt = new InvoiceBillMainExt();
        BeanUtils.copyProperties(entity,billMainExt);
        billList.add(billMainExt);
      });
    }
    return billList;
  }

  /**
   * A null or empty input gives an empty list, never null.
   */
  private List<TargetSourceBillRelationInfo> generateTargetSourceBillRelationInfoList(
      List<TargetSourceBillRelation> relationList) {
    List<TargetSourceBillRelationInfo> relationInfoList = Lists.newArrayList();
    if (!CollectionUtils.isEmpty(relationList)) {
      relationList.forEach(entity->{
        TargetSourceBillRelationInfo relationInfo = new TargetSourceBillRelationInfo();
        BeanUtils.copyProperties(entity, relationInfo);
        relationInfoList.add(relationInfo);
      });
    }
    return relationInfoList;
  }

  @ReceiptAdapter(adapterName = "afterCancelPreviewPreInvoice")
  @Override
  public Response afterDeletePreInvoice(List<Long> batchNoList) {
    return clearSalesBillItemBatchNo(batchNoList, 2);
  }

  @ReceiptAdapter
  @Override
  public Response afterCancelPreviewPreInvoice(List<Long> batchNoList) {
    return clearSalesBillItemBatchNo(batchNoList, 1);
  }

  /**
   * Resets the items of each pre-invoice batch back to normal, then refreshes the affected bills.
   * type only picks the log text: 1 is cancelling a preview, 2 is deleting.
   */
  private Response clearSalesBillItemBatchNo(List<Long> batchNoList, int type){
    logger.info("{},批次号{}, 操作{}", type == 1 ? "取消预制发票预览" : "删除预制发票", batchNoList, type);

    
    // When the adapter is open, the whole reset is handed to the adapter and the method returns
    // early. The local item reset, red-letter update and cooperation message are then skipped.
    if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
      Response r = billOperationAdapter.clearSalesBillItemBatchNo(batchNoList);
      billOperationAdapter.queryBizorderHeader(batchNoList);
      rabbitmqService.send("phoenix_order_make_apply", JsonUtils.writeObjectToFastJson(batchNoList), Maps.newHashMap());
      return r;
    }

    // A missing user or a group id of zero or less becomes a null seller group.
    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
        .map(UserInfo::getGroupId)
        .filter(r -> r > 0L)
        .orElse(null);
    
    StringBuilder buf = new StringBuilder();
    // code turns OK once any batch is fully reset, and it never goes back to Fail. buf collects
    // messages from all batches into one response text.
    int code = Response.Fail;
    Set<Long> bizOrderIdSet = Sets.newHashSet();
    for (Long batchNo: batchNoList) {

      // Each batch is handled on its own. An exception is logged and the loop moves on, and that
      // batch adds nothing to buf.
      try {
        //查询出明细
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
            criteria -> criteria.andBatchNoEqualTo(batchNo)
                .andStatusIn(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value())),
            sellerGroupId);
        if (CollectionUtils.isEmpty(itemList)) {
          buf.append(batchNo).append("未查询到明细.");
          continue;
        }
        List<Long> itemIdList = Lists.newArrayList();
        itemList.forEach(item -> {
          itemIdList.add(item.getSalesbillItemId());
          bizOrderIdSet.add(item.getSalesbillId());
        });
        //分批进行重置
        List<List<Long>> partitions = Lists.partition(itemIdList, 3000);
        int retValue = 0;
        for (List<Long> partition: partitions) {
          //更新明细状态
          OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
          updateItem.setBatchNo(0L);
          updateItem.setRuleId(0L);
          updateItem.setStatus(BillItemStatus.NORMAL.value());
          updateItem.setUpdateTime(new Date());
          int updated = bizOrderItemDataService.updateByConditionSelective(updateItem,
              criteria -> criteria.andBatchNoEqualTo(batchNo).andSalesbillItemIdIn(partition),
              sellerGroupId);
          retValue += updated;
        }
        buf.append(batchNo);
        // Compares the rows actually updated with the items queried. For example, 10 queried and 7
        // updated reports 10 total, 7 ok and 3 failed.
        if (retValue == itemList.size()) {
          buf.append("重置成功");
          code = Response.OK;
        } else if (retValue == 0) {
          buf.append("重置失败");
        } else {
          buf.append("部分成功, 共:").append(itemIdList.size()).append(", 成功:").append(retValue).append(", 失败:").append(itemIdList.size() - retValue);
        }
        logger.info("重置预制发票结果{},批次号{},原因{}", code, batchNo, buf.toString());

        //更新重置标识
        ordAutoSalesBillItemBatchDao.updateOrdSalesbillItemEntityByBatchNo(batchNo);
        logger.info("删除预制发票成功{}", batchNo);
      } catch (Exception e) {
        logger.error("批次号{}重置单据明细失败.", batchNo, e);
      }
    }

    // History rollback happens only for engine model A.
    if(UtilsKt.isEngineModelA(sellerGroupId, batchNoList)){
      List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(batchNoList, sellerGroupId);
      List<Long> eventIds = ordSalesbillEntities.stream().map(OrdSalesbillEntity::getMappingEventId).collect(Collectors.toList());
      billHistoryService.rollBackDisjoin(eventIds,userInfoHolder.get());
    }

    //修改预占关联红字关系
    RedLetterBillMatchExample matchExample = new RedLetterBillMatchExample();
    // Every red-letter match in status 3 for these batches moves to status 2. This runs whatever
    // each batch's reset result was.
    matchExample.createCriteria().andBatchNoIn(batchNoList).andStatusEqualTo(3);
    RedLetterBillMatchEntity matchEntity = new RedLetterBillMatchEntity();
    matchEntity.setStatus(2);
    redLetterBillMatchDao.updateByExampleSelective(matchEntity, matchExample);

    // Ids from every batch with items, without duplicates. The list may be empty, and the status
    // refresh and messages below still run.
    ArrayList<Long> distinctBillIds = Lists.newArrayList(bizOrderIdSet);

    //查询单据明细信息,判断销方开票状态
    issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(distinctBillIds, sellerGroupId);
    //处理单据对象
    deleteHandleBillList(distinctBillIds, sellerGroupId);

    HashMap<String, Object> map = Maps.newHashMap();
    map.put("successSalesBillIds",distinctBillIds);
    HashMap<String, Object> head = Maps.newHashMap();
    head.put("cooperationMsgAction",BillEventType.BILL_UPDATE_BY_PRE_INVOICE_DELETE.name());
    //发送单据协同消息
    cooperationServiceKt.sendBillCooperation(map,head);
    //发送业务单开票申请消息
    rabbitmqService.send("phoenix_order_make_apply", JsonUtils.writeObjectToFastJson(distinctBillIds), Maps.newHashMap());

    return Response.from(code, buf.toString());
  }

  /**
   * 逆向关系状态
   */
  @ReceiptAdapter
  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<Long> revertBillAndItem(NoticeBillReleaseMsg releaseMsg, Map<String, Object> headers) {
    // The whole revert rolls back on any exception. The adapter write-back and the local revert
    // exclusively replace each other. The engine model A write-back runs in addition to either
    // one.
    UserInfo userInfo = userInfoHolder.get();
    if(adapterToBizorderProperties.isAdapterOpen(userInfo)) {
      writerBackAdapter.writerBack(releaseMsg, headers);
    } else {
      billRevertServiceKt.revertBillAndItem(releaseMsg, headers);
    }
    if(UtilsKt.isEngineModelA(userInfo.getGroupId(),Lists.newArrayList(releaseMsg.getBatchNo()))){
      writeBackOriginalService.writerBack(releaseMsg, userInfo, headers);
    }
    // Always returns null.
    return null;
  }

  /**
   * 记录订单流程
   */
  private void operatorBillInvoiceHistory(InvoiceOperation operationType, String invoiceNo, String invoiceCode,
      List<Long> billIdList, Map<String, Object> headers, Long sellerGroupId) {
    Long startTime = System.currentTimeMillis();
    String operatorContent = getOperatorContent(operationType, invoiceNo, invoiceCode);
    List<List<Long>> billIdPartitionList = Lists.partition(billIdList.stream().distinct().collect(Collectors.toList()), 500);
    logger.info("operatorBillInvoiceHistory invoiceNo {} invoiceCode {} billsSet {}",
        invoiceNo, invoiceCode, JsonUtils.writeObjectToFastJson(billIdPartitionList));
    for (List<Long> idPartition : billIdPartitionList) {
      List<OrdSalesbillHistoryEntity> collect = idPartition.stream().map(bill -> {
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        // Every row gets its own history id and its own action batch id, so rows are not grouped
        // by action batch.
        ordSalesbillHistoryEntity.setSalesbillHistoryId(iDGenerator.nextId());
        // Source and target both hold the same bill id.
        ordSalesbillHistoryEntity.setTargetSalesbillId(bill);//原始单据id
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        ordSalesbillHistoryEntity.setAction("inv");
        ordSalesbillHistoryEntity.setActionBatch(iDGenerator.nextId());
        ordSalesbillHistoryEntity.setCreateUser(0L);
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        ordSalesbillHistoryEntity.setOperateContext(operatorContent);
        ordSalesbillHistoryEntity.setSourceSalesbillId(bill);//原始单据id
        // A missing header becomes the text "null". The name "java", in any letter case, is shown
        // as 系统 instead.
        String userName = String.valueOf(headers.get("userName"));
        if(StringUtils.isNotEmpty(userName)&&"java".equalsIgnoreCase(userName)){
          userName = "系统";
        }
        ordSalesbillHistoryEntity.setOpreateUserName(userName);
        ordSalesbillHistoryEntity.setOperateUserId(0L);
        ordSalesbillHistoryEntity.setCustomerNo("");
        ordSalesbillHistoryEntity.setSellerTenantId(sellerGroupId);
        return ordSalesbillHistoryEntity;
      }).collect(Collectors.toList());
      // Skips the insert for an empty chunk.
      if (!CommonTools.isEmpty(collect)) {
        bizOrderHistoryDataService.batchInsert(collect);
      }
    }

    Long endTime = System.currentTimeMillis();
    logger.info("operatorBillInvoiceHistory save log cost time {}", endTime - startTime);
  }

  /**
   * Builds the history text for an invoice operation. Any operation not listed falls to the issue
   * text. A null operationType throws NullPointerException from the switch.
   */
  public static String getOperatorContent(InvoiceOperation operationType, String invoiceNo, String invoiceCode) {
    StringBuilder desc = new StringBuilder();

    switch (operationType) {
      case HC_INVOICE:// 红冲发票
        desc.append("红冲发票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      case ABANDON_HC_INVOICE:// 作废红冲票
        desc.append("作废红冲票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      case ABANDON_RED_INVOICE:// 作废红票
        desc.append("作废红票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      case ABANDON_INVOICE:// 作废蓝票
        desc.append("作废蓝票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      default:// 开具发票
        desc.append("开具发票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
    }

    return desc.toString();
  }

  /**
   * Records one matched-invoice relation per bill, with amounts copied from the bill and opType
   * set from invoiceOrigin.
   */
  private void saveInvoiceAndSaleReleation(List<OrdSalesbillEntity> billList, Long invoiceId, String invoiceCode, String invoiceNo, Integer invoiceOrigin) {

    logger.info("开始保存抽取发票开具结果关系发票id{},发票代码{},发票号码{},业务单数量{}", invoiceId, invoiceCode, invoiceNo, billList.size());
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
      osbm.setOpType(invoiceOrigin);
      // Each relation gets a new match id.
      osbm.setMatchId(iDGenerator.nextId());
      osbm.setStatus(BillInvoiceStatus.MatchedBill.value());
      osbm.setSellerGroupId(bill.getSellerGroupId());
      return osbm;
    }).collect(Collectors.toList());

    logger.info("开始保存抽取发票开具结果关系发票id{}", invoiceId);

    //保存关系
    try {
      bizOrderMatchedInvoiceDataService.batchInsert(ordSalesbillMatchedInvoiceEntitys);
    } catch (Exception e) {
      logger.error("红冲保存关系失败发票id{},业务单列表{}", invoiceId, JSON.toJSONString(billList));
    }

    logger.info("保存抽取发票开具结果关系发票id{}成功", invoiceId);

  }

}
