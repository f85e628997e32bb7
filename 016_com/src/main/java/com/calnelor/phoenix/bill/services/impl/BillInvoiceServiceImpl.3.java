package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

  @Autowired
  private BizOrderDataService bizOrderDataService;

  @Autowired
  private BizOrderItemDataService bizOrderItemDataService;

  @Autowired
  private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

  /**
   * Exceptions inside the main try block are logged and not rethrown, so only failures in the
   * origin item, status and bill updates after the catch roll the transaction back.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<OrdSalesbillEntity> invoiceComplete(final NoticeBillMsg noticeBillMsg, Map<String, Object> headers) {
    // 参数校验
    if (noticeBillMsg == null || CommonTools.isEmpty(noticeBillMsg.getDetailInfoList())) {
      logger.warn("开票数据不正确,{}", noticeBillMsg);
      return null;
    }
    logger.info("noticeBillMsg开票批次1 {}", System.currentTimeMillis());
    //业务单
    List<OrdSalesbillEntity> billList = Lists.newArrayList();
    //业务单明细
    List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
    //原始业务单明细（拆分明细对应的原单明细）
    List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();

    // The group id is null when there is no user or the id is not positive. It is passed unchanged
    // to every query, including the ones in the background task.
    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
      .map(UserInfo::getGroupId)
      .filter(r -> r > 0)
      .orElse(null);


    try {
      //批次号
      long batchNo = noticeBillMsg.getBatchNo();
      //开票明细
      List<DetailInfo> detailInfoList = noticeBillMsg.getDetailInfoList();
      //根据批次号查询业务单明细
      //queryItemList 加上 sellerGroupId
      itemList = queryItemList(batchNo, detailInfoList, sellerGroupId);
      // When the batch number finds no items, they are looked up directly by the item ids in the
      // details.
      if (CommonTools.isEmpty(itemList)) {
        List<Long> itemIdList = detailInfoList.stream().map(DetailInfo::getSalesBillItemId).collect(Collectors.toList());
        //查询条件里加上 sellerGroupId
        itemList = bizOrderItemDataService.selectByItemIdList(itemIdList, sellerGroupId);
      }
      Map<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();
      if (CommonTools.isEmpty(itemList)) {
        logger.error("未查询到对应单据明细,批次号:{}", batchNo);
      } else {
        // 业务单明细以及map赋值
        List<Long> salesBillIdList = Lists.newArrayList();
        // Bill ids are kept once each, in first-seen order.
        itemList.forEach(item -> {
          itemEntityMap.put(item.getSalesbillItemId(), item);
          if (!salesBillIdList.contains(item.getSalesbillId())) {
            salesBillIdList.add(item.getSalesbillId());
          }
        });
        //查询出对应的业务单
        // 查询条件里加上 sellerGroupId
        billList.addAll(bizOrderDataService.selectBySalesbillIdList(salesBillIdList, sellerGroupId));
        Map<Long,OrdSalesbillEntity> billMap = Maps.newHashMap();
        //业务单ID
        List<Long> billIdList = Lists.newArrayList();
        // 业务单以及map赋值
        billList.forEach(bill -> {
          billMap.put(bill.getSalesbillId(), bill);
          billIdList.add(bill.getSalesbillId());
        });
        //保存发票和业务单的关系
        saveInvoiceAndSaleReleation(billList,noticeBillMsg.getInvoiceId(),
            noticeBillMsg.getInvoiceCode(),noticeBillMsg.getInvoiceNo(),noticeBillMsg.getInvoiceOrigin());
        logger.info("noticeBillMsg开票批次2 {}", System.currentTimeMillis());
        List<OrdSalesbillItemEntity> listItems = Lists.newArrayList();
        // Each detail adds its amounts to its item with type 1. Item amounts are persisted before
        // origin items and bills are processed.
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
          updateBillItemAlreadyMakeOutAmount(item, detailInfo, 1);
          listItems.add(item);
        });
        bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmount(listItems);
        logger.info("noticeBillMsg开票批次2-1 {}", System.currentTimeMillis());
        Map<Long, List<OrdSalesbillItemEntity>> keyMap = Maps.newHashMap(); // 按照业务单分组
        // itemIdList 去重复
        List<Long> billItemIds = detailInfoList.stream().map(DetailInfo::getSalesBillItemId).distinct().collect(Collectors.toList());
        // target item -> detailinfo
        Map<Long, DetailInfo> targetItemIdToDetailInfoMap = detailInfoList.stream().collect(Collectors.toMap(DetailInfo::getSalesBillItemId, detail -> detail));
        Map<Long, List<OrdSalesbillItemEntity>> targetToSourceItemMap = getOriginBillItems(billItemIds, targetItemIdToDetailInfoMap, 1, sellerGroupId);
        logger.info("noticeBillMsg开票批次3 {}", System.currentTimeMillis());
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
          originBillItemList.addAll(targetToSourceItemMap.getOrDefault(salesBillItemId, Lists.newArrayList()));

          // The bill's totals grow with every detail, so the check below sees the running sum for
          // all details of that bill so far.
          OrdSalesbillEntity bill = billMap.get(item.getSalesbillId());
          updateBillAlreadyMakeOutAmount(bill, detailInfo, 1);
          // A bill counts as fully issued when |already issued| + |abandon frozen| >= |amount| -
          // |discount|. For example, 850 + 50 >= 1000 - 100 is true.
          boolean amountCheck = bill.getAlreadyMakeAmountWithTax().abs().add(bill.getAbandonFreezeAmountWithTax().abs()).abs()
            .compareTo(bill.getAmountWithTax().abs().subtract(bill.getDiscountWithTaxTotal().abs())) >= 0;
          //完全开完的情况,状态变更为全部开具
          if (amountCheck) {
            if (checkIsMixNagertive(bill.getSalesbillId(), bill.getSellerGroupId())) { //如果有明细是负明细，则按下面的方式处理
              logger.info("计算全部开具使用正负混合模式");
              List<OrdSalesbillItemEntity> itemAmountWithTaxList;
              // keyMap caches item rows per bill, so several details of one bill query only once.
              // Later details reuse that first snapshot, and only the listed columns are filled.
              if (keyMap.containsKey(bill.getSalesbillId())) {
                itemAmountWithTaxList = keyMap.get(bill.getSalesbillId());
              } else {
                itemAmountWithTaxList = bizOrderItemDataService.
                  selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value() ,BillItemStatus.DELETED.value())),
                    Lists.newArrayList("salesbill_item_id", "amount_with_tax", "already_amount_with_tax",
                      "already_amount_without_tax", "already_tax_amount", "outter_discount_with_tax","inner_discount_with_tax", "outter_prepay_amount_with_tax", "inner_prepay_amount_with_tax"),sellerGroupId);
                keyMap.put(bill.getSalesbillId(), itemAmountWithTaxList);
              }

              boolean isAllMake = true;
              BigDecimal alreadyAmountWithTaxTotal = BigDecimal.ZERO;
              BigDecimal alreadyAmountWithoutTaxTotal = BigDecimal.ZERO;
              BigDecimal alreadyTaxAmountTotal = BigDecimal.ZERO;
              // isAllMake stays true only if every item's already issued amount plus all four
              // discount and prepay parts is below its amount with tax. For example, amount 100,
              // already 90 and discount 10 gives 100 >= 100, so the bill falls back to status 1.
              // The already and amount fields are not null-guarded, and a null there ends in the
              // catch.
              for (OrdSalesbillItemEntity itemEntity : itemAmountWithTaxList) {
                BigDecimal alreadyAmountWithTax = itemEntity.getAlreadyAmountWithTax();
                BigDecimal amountWithTax = itemEntity.getAmountWithTax();
                BigDecimal outterDiscountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getOutterDiscountWithTax());
                BigDecimal innerDiscountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getInnerDiscountWithTax());
                BigDecimal outterPrepayAmountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getOutterPrepayAmountWithTax());
                BigDecimal innerPrepayAmountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getInnerPrepayAmountWithTax());
                BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                alreadyAmountWithTaxTotal = alreadyAmountWithTaxTotal.add(alreadyAmountWithTax);
                alreadyAmountWithoutTaxTotal = alreadyAmountWithoutTaxTotal.add(itemEntity.getAlreadyAmountWithoutTax());
                alreadyTaxAmountTotal = alreadyTaxAmountTotal.add(itemEntity.getAlreadyTaxAmount());
                if (alreadyAmountWithTax.add(discount).compareTo(amountWithTax) >= 0) {
                  isAllMake = false;
                }
              }
              if (isAllMake) {
                handleAllMake(bill, item);
              } else {
                bill.setMakeoutStatus(1);
              }
            } else {
              handleAllMake(bill, item);
            }
          } else {
            //部分开票
            bill.setMakeoutStatus(1);
          }
        });
        keyMap.clear();
      }
    } catch (Exception e) {
      logger.error("开票完成更新单据和单据明细发生异常,批次号:{}", noticeBillMsg.getBatchNo(), e);
    }
    logger.info("noticeBillMsg开票批次4 {} ", System.currentTimeMillis());
    // 批量更新原单明细已开金额及状态
    if (!CollectionUtils.isEmpty(originBillItemList)) {
      bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
    }
    // 业务单状态判断并赋值
    billList.forEach(billData -> {
      Long salesbillId = billData.getSalesbillId();
      // All item statuses are read here, including abandoned and deleted ones. A single distinct
      // status 3 makes the bill status 2. Mixed statuses that include 1 or 2 make it 1 and reset
      // the upload confirm flag. Any other set leaves the bill status unchanged.
      List<Integer> list = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(salesbillId), Lists.newArrayList("status"),sellerGroupId)
              .stream().map(OrdSalesbillItemEntity::getStatus).distinct().collect(Collectors.toList()); // 查询条件并去重
      logger.debug("修改业务单状态：listSize- {}", list.size());
      list.forEach(k -> logger.debug("修改业务单状态：list Element, {}", k));

      if (!CollectionUtils.isEmpty(list)) {
        HashSet<Integer> hashSet = new HashSet<>(list);
        logger.debug("修改业务单状态：Set size", hashSet.size());
        Iterator<Integer> it = hashSet.iterator();
        while(it.hasNext()) {
          logger.debug("修改业务单状态：Set Element, {}", it.next());
        }
        if (hashSet.size() == 1 && list.get(0) == 3 ) {
          //明细状态唯一且为3时,业务单改为全部开具
          billData.setMakeoutStatus(2);
        } else if (hashSet.size() > 1 && (hashSet.contains(2) || hashSet.contains(1))) {
          //明细状态不一致时,业务单改回部分开票
          billData.setMakeoutStatus(1);
          billData.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        }
      }
    });

    logger.info("noticeBillMsg开票批次5 {} ", System.currentTimeMillis());
    // 批量更新业务单已开金额及状态
    if (!CollectionUtils.isEmpty(billList)) {
      bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
    }
    logger.info("noticeBillMsg开票批次6 {} ",System.currentTimeMillis());


    // 异步更新全部开具状态及记录操作日志
    Runnable task = new Runnable() {
      @Override
      public void run() {
        // 未开金额为0且为部分开具的业务单,改为全部开具
        List<OrdSalesbillEntity> billUpdateList = Lists.newArrayList();
        for (OrdSalesbillEntity bill : billList) {
          // A null price method throws before the try below, which ends this thread without
          // logging.
          boolean makeAmountCheck = PriceMethodTypeEnum.WITH_PRICE.getValue() == bill.getPriceMethod().intValue();
          BigDecimal unMakeAmountWithTax = BigDecimal.ZERO;
          // 按含税开
          if (makeAmountCheck) {
            // With tax, amount 1000, already 850, discount 100 and frozen 50 leave 0 unissued, so
            // a bill at status 1 moves to 2. Without tax, the same formula uses the without-tax
            // fields.
            unMakeAmountWithTax = bill.getAmountWithTax().abs()
              .subtract(bill.getAlreadyMakeAmountWithTax().abs()).subtract(bill.getDiscountWithTaxTotal().abs())
              .subtract(bill.getAbandonFreezeAmountWithTax().abs());

          } else {
            unMakeAmountWithTax = bill.getAmountWithoutTax().abs()
              .subtract(bill.getAlreadyMakeAmountWithoutTax().abs()).subtract(bill.getDiscountWithoutTaxTotal().abs())
              .subtract(bill.getAbandonFreezeAmountWithoutTax().abs());
          }
          if (unMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 0
            && bill.getMakeoutStatus().intValue() == 1) {
            bill.setMakeoutStatus(2);
            billUpdateList.add(bill);
          }
        }

        try {
          if (!CollectionUtils.isEmpty(billUpdateList)) {
            logger.info("match invoice billUpdateLists  {} bills {}",
              JsonUtils.writeObjectToFastJson(billUpdateList.size()), billList.size());
            bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);

            List<Long> billIdUpdateList = billUpdateList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            //处理预制发票
            List<List<Long>> billIdUpdateListPartition = Lists.partition(billIdUpdateList, 500);
            for(List<Long> billIdUpdates : billIdUpdateListPartition) {
              OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
              //更新为全部开具
              updateItem.setStatus(BillItemStatus.INVOICED.value());
              updateItem.setUpdateTime(new Date());
              // Only NORMAL and PRE_INVOICED items of these bills are moved to INVOICED.
              bizOrderItemDataService.updateByConditionSelective(updateItem,
                criteria -> criteria.andSalesbillIdIn(billIdUpdates).andStatusIn(Lists.newArrayList(BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value())),sellerGroupId);
            }
          }
          if (!CommonTools.isEmpty(billList)) {
            List<Long> collect = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            // History is recorded for every bill in the batch, not just those moved to status 2.
            operatorBillInvoiceHistory(InvoiceOperation.INVALID_OPERATION, noticeBillMsg.getInvoiceNo(), noticeBillMsg.getInvoiceCode(), collect, headers,sellerGroupId);
          }
        } catch (Exception e) {
          logger.error("记录删除预制发票操作日志异常", e);
        }

      }
    };
    new Thread(task).start();

    logger.info("noticeBillMsg开票批次 {} 执行完成, 数据异步更新中", noticeBillMsg.getBatchNo());
    return billList;

  }

  /**
   * 开票完成更新原明细已开金额
   */
  private Map<Long, List<OrdSalesbillItemEntity>> getOriginBillItems(List<Long> targetBillItemIds, Map<Long, DetailInfo> detailInfoMap, int type, Long sellerGroupId) {
    // 投射,记录当前业务单明细对应原单
    Map<Long, List<OrdSalesbillItemEntity>> targetToSourceItemMap = Maps.newHashMap();

    OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
    ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillItemIdIn(targetBillItemIds)
      .andRelStatusEqualTo(1);

    List<OrdSalesbillSourceRelEntity> source = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
    Map<Long, List<OrdSalesbillSourceRelEntity>> sourceGroup = source.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
    for (Map.Entry<Long, List<OrdSalesbillSourceRelEntity>> entry: sourceGroup.entrySet()) {
      List<OrdSalesbillSourceRelEntity> sourceList = entry.getValue();
      if (CollectionUtils.isEmpty(sourceList)) {
        logger.info("当前明细为原单,不需要更新原单金额,业务单明细id:{}", entry.getKey());
      } else if (sourceList.size() == 1) {
        logger.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id:{}", entry.getKey());
        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = sourceList.get(0);// 对于1:N的情况,原单只有一个
        // This makes one query per single-source target.
        OrdSalesbillItemEntity ordSalesbillItemEntity = bizOrderItemDataService.selectByItemId(ordSalesbillSourceRelEntity.getSourceSalesbillItemId(), sellerGroupId);
        if (ordSalesbillItemEntity != null) {
          DetailInfo detailInfo = detailInfoMap.get(entry.getKey());
          if (detailInfo != null) {
            // 更新明细已开金额
            updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, type);
            targetToSourceItemMap.computeIfAbsent(entry.getKey(), k -> Lists.newArrayList()).add(ordSalesbillItemEntity);
          } else {
            logger.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id: {} 获取目标明细失败", entry.getKey());
          }
        }
      } else {
        logger.info("当前明细为合并明细原单,更新原始明细金额,业务单明细id:{}", entry.getKey());
      }
    }
    return targetToSourceItemMap;
  }

  /**
   * 是否为正负混合明细
   */
  private boolean checkIsMixNagertive(Long salesbillId, Long sellerGroupId) {
    // This is true whenever the returned sum is anything other than exactly 0.0.
    double result = bizOrderItemDataService.sumAbsAmountWithTax(salesbillId,sellerGroupId);
    return result != 0.0;
  }

}
