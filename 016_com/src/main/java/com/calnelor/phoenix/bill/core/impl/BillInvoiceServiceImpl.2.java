package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.constant.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemMatchInvoiceExample;
import com.calnelor.phoenix.bill.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.service.BaseService;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService{

  @Autowired
  private OrdSalesbillDao ordSalesbillDao;

  @Autowired
  private OrdSalesbillExtDao ordSalesbillExtDao;

  @Autowired
  private OrdSalesbillItemDao ordSalesbillItemDao;

  @Autowired
  private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

  @Autowired
  private ContractTools contractTools;

  private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

  /**
   * Each message is handled on its own, and a failure is logged per batch number so the remaining
   * messages still run. The contract notice is sent only when the backfill call returns without
   * throwing.
   */
  @Override
  @Transactional
  public void invoiceComplete(List<NoticeBillMsg> noticeBillMsgList, Map<String, Object> headers) {
    if (CommonTools.isEmpty(noticeBillMsgList)){
      logger.warn("开票数据为空");
      return;
    }

    for (NoticeBillMsg noticeBillMsg : noticeBillMsgList) {
      try {
        List<OrdSalesbillEntity> ordSalesbillEntityList =  invoiceComplete(noticeBillMsg, headers);

        contractTools.sendInvoiceCompleteMsg2Contract(ordSalesbillEntityList,noticeBillMsg, headers);
      } catch (Exception e){
        logger.error("批次号:{}，回填单据失败", noticeBillMsg.getBatchNo(), e);
      }
    }
  }

  /**
   * Exceptions inside the main try block are logged and not rethrown. The steps after it still run
   * and persist whatever billList and originBillItemList hold at that point.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<OrdSalesbillEntity> invoiceComplete(NoticeBillMsg noticeBillMsg, Map<String, Object> headers) {
    logger.info("noticeBillMsg:{}", JsonUtils.writeObjectToFastJson(noticeBillMsg));

    // A null message or one with no details returns null rather than an empty list.
    if (noticeBillMsg==null || CommonTools.isEmpty(noticeBillMsg.getDetailInfoList())){
      logger.warn("开票数据不正确,{}", noticeBillMsg);
      return null;
    }
    List<OrdSalesbillEntity> billList = Lists.newArrayList();
    List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
    List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();

    try {

      logger.info("开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());

      long batchNo = noticeBillMsg.getBatchNo();
      List<DetailInfo> detailInfoList = noticeBillMsg.getDetailInfoList();

      // 查询相应的单据明细列表

      itemList = queryItemList(batchNo, detailInfoList);

      // If the batch-based lookup finds nothing, the items are looked up directly by the item ids
      // carried in the details.
      if (CommonTools.isEmpty(itemList)){

        List<Long> itemIdList = detailInfoList.stream().map(DetailInfo::getSalesBillItemId).collect(Collectors.toList());

        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(itemIdList);
        itemList = ordSalesbillItemDao.selectByExample(example);
      }

      Map<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();

      if (CommonTools.isEmpty(itemList)) {
        logger.error("未查询到对应单据明细,批次号:{}", batchNo);
      } else {
        List<Long> salesBillIdList = Lists.newArrayList();
        // Keeps bill ids unique in first-seen order, so each bill is queried once.
        itemList.forEach(item -> {
          itemEntityMap.put(item.getSalesbillItemId(), item);
          if (!salesBillIdList.contains(item.getSalesbillId())) {
            salesBillIdList.add(item.getSalesbillId());
          }
        });

        // 查询相应的单据
        OrdSalesbillExample billExample = new OrdSalesbillExample();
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
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
          updateBillItemAlreadyMakeOutAmount(item, detailInfo, 1);
          listItems.add(item);
        });
        ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmount(listItems);


        // 更新单据中已开金额和已开金额(不含税)
        Map<Long, List<Map<String,BigDecimal>>> keyMap = Maps.newHashMap();

        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);

          getOriginBillItems(item,originBillItemList, detailInfo,1);
          calculateDiscountWithTax(item);
          // A detail whose item id was not found leaves item null. The call here then throws, and
          // the surrounding catch logs it and stops the loop.
          OrdSalesbillEntity bill = billMap.get(item.getSalesbillId());

          // 更新单据中已开金额和已开金额(不含税)
          updateBillAlreadyMakeOutAmount(bill, detailInfo, 1);
          // The check compares absolute values, so bills with negative amounts are judged the same
          // way. It uses with-tax fields for WITH_PRICE bills and without-tax fields otherwise.
          // For example, amount 100 minus discount 10 is 90, and already-made 80 plus
          // abandoned/frozen 10 is 90; since 90 >= 90, the check passes.
          Integer priceMethod = bill.getPriceMethod();
          boolean amountCheck = false;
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
            // In mixed mode every item row must match exactly: already-made plus outer/inner
            // discount plus outer/inner prepay must equal amountWithTax. compareTo ignores scale.
            // A single mismatching row keeps the bill at status 1.
            if (isMix){
              logger.info("计算全部开具使用正负混合模式");
              List<Map<String, BigDecimal>> listMap = Lists.newArrayList();
              // Caches rows per bill, so several details of the same bill query only once per
              // message. The query runs after the item batch update above, within the same
              // transaction.
              if (keyMap.containsKey(bill.getSalesbillId())){
                  listMap = keyMap.get(bill.getSalesbillId());
              }else{
                listMap = ordSalesbillItemExtDao.selectAmountWithTaxAndAlreadyTax(bill.getSalesbillId());
                keyMap.put(bill.getSalesbillId(),listMap);
              }
              boolean isAllMake = true;
              for (int i = 0; i < listMap.size(); i++) {
                Map<String, BigDecimal> doubleMap = listMap.get(i);
                logger.debug("已开金额模式计算:{}",listMap);
                BigDecimal alreadyAmountWithTax = doubleMap.get("alreadyAmountWithTax");
                BigDecimal amountWithTax = doubleMap.get("amountWithTax");

                // Missing discount and prepay keys count as zero. alreadyAmountWithTax and
                // amountWithTax get no such default.
                BigDecimal outterDiscountWithTax  = doubleMap.get("outterDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterDiscountWithTax");
                BigDecimal innerDiscountWithTax  = doubleMap.get("innerDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerDiscountWithTax");
                BigDecimal outterPrepayAmountWithTax  = doubleMap.get("outterPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterPrepayAmountWithTax");
                BigDecimal innerPrepayAmountWithTax  = doubleMap.get("innerPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerPrepayAmountWithTax");
                BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                if (alreadyAmountWithTax.add(discount).compareTo(amountWithTax) != 0){
                  isAllMake = false;
                }
              }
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
            bill.setMakeoutStatus(1);
          }
        });
        // Clears the per-bill cache once all details of this message are done.
        keyMap.clear();
      }
    } catch (Exception e){
      logger.error("开票完成更新单据和单据明细发生异常,批次号:{}", noticeBillMsg.getBatchNo(), e);
    }

    // 更新原明细的已开金额及状态
    if (!CollectionUtils.isEmpty(originBillItemList)) {
      ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
    }



    //根据明细状态修改业务单的开具状态
    billList.forEach(billData -> {
      Long salesbillId = billData.getSalesbillId();

      List<Integer> list = ordSalesbillItemExtDao.selectStatusBySalesBillId(salesbillId);
      logger.debug("修改业务单状态：listSize- {}", list.size());
      list.forEach(k -> logger.debug("修改业务单状态：list Element, {}", k));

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
          billData.setMakeoutStatus(2);

        } else if (hashSet.size() > 1 && (hashSet.contains(2) || hashSet.contains(1))) {
          billData.setMakeoutStatus(1);
          billData.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        }
      }
    });

    ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);


    // 修改全部匹配完的单据及明细的状态
    List<OrdSalesbillEntity> billUpdateList = Lists.newArrayList();
    // This is a second pass for bills still at status 1 whose remaining amount is exactly zero.
    // For example, 100 - 80 - 10 - 10 = 0 moves the bill to 2. A negative remainder leaves it
    // unchanged.
    for (OrdSalesbillEntity bill : billList) {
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

      if (unMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 0 && bill.getMakeoutStatus() == 1) {
        bill.setMakeoutStatus(2);
        billUpdateList.add(bill);
      }
    }

    logger.info("match invoice billUpdateList {}", JsonUtils.writeObjectToFastJson(billUpdateList));

    if (!CollectionUtils.isEmpty(billUpdateList)){
      // This writes all of billList. The entries in billUpdateList are the same objects, so their
      // new status 2 is included.
      ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);

      List<Long> billIdUpdateList = billUpdateList.stream().map(item -> item.getSalesbillId()).collect(Collectors.toList());
      OrdSalesbillItemMatchInvoiceExample ordSalesbillItemMatchInvoiceExample = new OrdSalesbillItemMatchInvoiceExample();
      ordSalesbillItemMatchInvoiceExample.setSalesbillIdList(billIdUpdateList);
      // Items of the bills just completed move from status 1 or 2 to status 3.
      ordSalesbillItemMatchInvoiceExample.setPreStatusList(Lists.newArrayList(1, 2));
      ordSalesbillItemMatchInvoiceExample.setAfterStatus(3);

      ordSalesbillItemExtDao.updateItemStatusByMatchInvoice(ordSalesbillItemMatchInvoiceExample);
    }


    // 维护单据的开票历史表
    if (!CommonTools.isEmpty(billList)){
      List<Long> collect = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

      // 保存操作历史
      operatorBillInvoiceHistory(InvoiceOperation.INVALID_OPERATION, noticeBillMsg.getInvoiceNo(),
              noticeBillMsg.getInvoiceCode(), collect, headers);
    }

    // Empty when no items or bills were found. The history step is skipped in that case.
    return billList;
  }
}
