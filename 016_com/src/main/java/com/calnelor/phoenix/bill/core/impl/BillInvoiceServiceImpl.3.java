package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemInvoiceCompleteExample;
import com.calnelor.phoenix.bill.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.service.BaseService;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {


    @Autowired
    private OrdSalesbillDao ordSalesbillDao;
    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;
    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    private PromLogServiceImpl promLogServiceImpl;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    @Override
    public BillQueryItemResponse queryBillItemBatchNo(Long batchNo) {

        BillQueryItemResponse response = new BillQueryItemResponse();
        // Any exception becomes a Fail response carrying the exception message. Nothing is
        // rethrown.
        try {

            logger.info("查询单据信息，批次号{}",batchNo);
            OrdSalesbillItemExample example = byBatchNo(batchNo);
            logger.info("selectByExample，example:{}",example);
            List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);
            logger.info("selectByExample，itemList:{}",itemList);
            List<InvoiceBillItem> invoiceBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : itemList) {
                InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
                // Each entity is copied into a new InvoiceBillItem. An empty result still answers
                // OK with an empty list.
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

        // Returns null rather than an empty list when the notice is absent or has no details.
        if (Objects.isNull(noticeBillMsg) || CommonTools.isEmpty(noticeBillMsg.getDetailInfoList())) {
            logger.warn("开票数据不正确,{}", noticeBillMsg);
            return null;
        }
        logger.info("开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());
        long batchNo = noticeBillMsg.getBatchNo();
        // 获取批次对应的业务单明细
        List<DetailInfo> detailInfoList = noticeBillMsg.getDetailInfoList();
        List<OrdSalesbillItemEntity> itemList = queryItemList(batchNo, detailInfoList);
        // The notice is dropped unless there is exactly one stored item per detail. No writes have
        // happened yet.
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
        // The id list is distinct, so a smaller result means a bill row is missing. The notice is
        // then abandoned before anything is saved.
        if (billList.size() != salesBillIdList.size()) {
            logger.error("批次号:{} 主信息有缺失.", batchNo);
            return null;
        }
        Map<Long, OrdSalesbillEntity> billMap = billList.stream().collect(Collectors.toMap(main -> main.getSalesbillId(), main -> main));
        // 发票申请单与发票关系保存
        saveInvoiceAndSaleReleation(billList, noticeBillMsg.getInvoiceId(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo(), noticeBillMsg.getInvoiceOrigin());
        //更新明细表
        List<OrdSalesbillItemEntity> itemEntityList = Lists.newArrayList();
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
        detailInfoList.forEach(detailInfo -> {
            long salesBillItemId = detailInfo.getSalesBillItemId();
            OrdSalesbillItemEntity itemEntity = itemEntityMap.get(salesBillItemId);

            // 根据item查询对应的原单据更新开票金额
            getOriginBillItems(itemEntity, originBillItemList, detailInfo,1);

            //计算折扣金额
            calculateDiscountWithTax(itemEntity);

            OrdSalesbillEntity bill = billMap.get(itemEntity.getSalesbillId());
            // A bill counts as fully made out when |already made out| + |abandoned frozen| reaches
            // |amount with tax| − |discount total|. For example, 80 + 20 = 100 meets 110 − 10 =
            // 100.
            updateBillAlreadyMakeOutAmount(bill, detailInfo, 1);
            // 判断是否开完
            if (bill.getAlreadyMakeAmountWithTax().abs().add(bill.getAbandonFreezeAmountWithTax().abs())
                    .abs()
                    .compareTo(bill.getAmountWithTax().abs().subtract( bill.getDiscountWithTaxTotal().abs()))
                    >= 0) {
                // A non-zero result from sumAbsAmountWithTax switches to mixed mode. The
                // bill-level total is then not enough, and every item row must balance on its own.
                if(checkIsMixNagertive(bill.getSalesbillId())){
                    logger.info("计算全部开具使用正负混合模式");
                    List<Map<String,BigDecimal>> listMap = Lists.newArrayList();
                    // Item rows are fetched once per bill and reused for the other details of the
                    // same bill in this notice.
                    if (keyMap.containsKey(bill.getSalesbillId())){
                        listMap = keyMap.get(bill.getSalesbillId());
                    }else {
                        listMap =ordSalesbillItemExtDao.selectAmountWithTaxAndAlreadyTax(bill.getSalesbillId());
                        keyMap.put(bill.getSalesbillId(),listMap);
                    }
                    boolean isAllMake = true;
                    // Every row must satisfy already made out + both discounts + both prepayments
                    // == amount with tax. One short row keeps the bill partial (status 1). An
                    // empty row list leaves isAllMake true.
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
                        // compareTo ignores scale, so 10.0 and 10.00 match. Any other difference,
                        // even 0.01, does not.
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
        // The final status comes from the stored item statuses and overrides what the loop above
        // set. If every item has status 3, the bill becomes 2. If there is more than one distinct
        // status and 1 or 2 is among them, the bill becomes 1 and waits for invoicing. In every
        // other case, including an empty list, the earlier status stays.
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
                // With a single distinct value, list.get(0) is that value, so this reads as "all
                // items have status 3".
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
        // Only relations with status 1 are considered.
        ordSalesbillSourceRelExample.createCriteria()
                .andTargetSalesbillItemIdEqualTo(item.getSalesbillItemId())
                .andRelStatusEqualTo(1);
        List<OrdSalesbillSourceRelEntity> source = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
        if (CollectionUtils.isEmpty(source)) {
            logger.info("当前明细为原单,不需要更新原单金额,业务单明细id:{}", item.getSalesbillItemId());
            return;
        }
        // No relation means the item is an original and nothing more is needed. Exactly one
        // relation means a split item, so the source item receives the same detail amounts and is
        // queued for the batch update. More than one means a merged item, which is only logged.
        if (source.size() == 1) {
            logger.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id:{}", item.getSalesbillItemId());
            OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = source.get(0);
            OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemDao
                    .selectByPrimaryKey(ordSalesbillSourceRelEntity.getSourceSalesbillItemId());
            // A missing source item is skipped without error.
            if (ordSalesbillItemEntity != null) {
                updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, type);
                list.add(ordSalesbillItemEntity);
            }

        } else {
            logger.info("当前明细为合并明细原单,更新原始明细金额,业务单明细id:{}", item.getSalesbillItemId());
        }
    }    /*
    *判断是否是正负混合模式
    */
    private boolean checkIsMixNagertive(Long salesbillId){
      // A zero result means not mixed.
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
        // Only items of this bill and batch that are still PRE_INVOICED move to INVOICED. Items in
        // other statuses are untouched.
        ordSalesbillItemInvoiceCompleteExample.setAfterStatus(BillItemStatus.INVOICED.value());
        ordSalesbillItemInvoiceCompleteExample.setPreStatus(BillItemStatus.PRE_INVOICED.value());
        ordSalesbillItemInvoiceCompleteExample.setSalesbillId(item.getSalesbillId());
        ordSalesbillItemInvoiceCompleteExample.setBatchNo(item.getBatchNo());
        int invoiceCompleteCount = ordSalesbillItemExtDao.updateInvoiceCompleteBillItemStatus(ordSalesbillItemInvoiceCompleteExample);
        logger.info("invoiceCompleteCount = {} , salesbillId = {}",invoiceCompleteCount,item.getSalesbillId());
        // This is the same value 2 that the final status pass gives when every item is done.
        bill.setMakeoutStatus(2);

        //添加完结设置质量管控日志
        promLogServiceImpl.promLogBillFinishedTotalInc(bill,"1");
    }    private BigDecimal calculateDiscountWithTax(OrdSalesbillItemEntity item) {
        // Null parts count as zero. For example, 5 + null + 3 + 0 gives 8.
        BigDecimal discount = BigDecimal.ZERO;
        discount = add(discount, zeroWhenNull(item.getInnerPrepayAmountWithTax()));
        discount = add(discount, zeroWhenNull(item.getInnerDiscountWithTax()));
        discount = add(discount, zeroWhenNull(item.getOutterDiscountWithTax()));
        discount = add(discount, zeroWhenNull(item.getOutterPrepayAmountWithTax()));
        return discount;
    }


    @Override
    public BillQueryResponse queryBillByBatchNo(Long batchNo) {
        // Queries without a sort order. An empty result is reported as a failure naming the batch.
        List<InvoiceBillMain> resultList = queryBillMain(batchNo, null);
        if (CollectionUtils.isEmpty(resultList)) {
            return BillQueryResponse.fail(CommonTools.format("根据批次号{}未查询到", batchNo));
        }
        BillQueryResponse response = new BillQueryResponse();
        response.setCode(BaseResponse.OK);
        response.setResult(resultList);
        return response;    }

    @Override
    public BillBatchQueryResponse queryBillByBatchNo(BillInvoiceBatchQueryRequest request) {

        logger.info("queryBillByBatchNo request:{}", JsonUtils.writeObjectToFastJson(request));
        if (Objects.isNull(request) || CollectionUtils.isEmpty(request.getQueryParamsList())) {
            return BillBatchQueryResponse.fail(null, "参数有误." + JsonUtils.writeObjectToFastJson(request));
        }
        Map<Long, List<InvoiceBillMain>> resultMap = Maps.newHashMap();
        List<Long> batchNoList = Lists.newArrayList();
        // Every requested batch number is echoed back, even when it found nothing. A batch number
        // requested twice keeps the later result.
        request.getQueryParamsList().forEach(params -> {
            batchNoList.add(params.getBatchNo());
            List<InvoiceBillMain> list = queryBillMain(params.getBatchNo(), request.getSort(), params.getMergeType());
            if (!CollectionUtils.isEmpty(list)) {
                resultMap.put(params.getBatchNo(), list);
            }
        });
        // The call fails only when no batch at all found bills. Partial hits still return ok.
        if (CollectionUtils.isEmpty(resultMap)) {
            return BillBatchQueryResponse.fail(batchNoList, "根据批次号未查询到单据信息");
        }
        return BillBatchQueryResponse.ok(batchNoList, "", resultMap);
    }    private List<InvoiceBillMain> queryBillMain(Long batchNo, SearchSort sort, int mergeType) {
        // Only the NONE merge type reads bills directly. Every other merge type goes through the
        // auto path.
        if (mergeType == BillMergeType.NONE.value()) {
            return queryBillMain(batchNo, sort);
        }
        return queryBillMainFromAuto(batchNo, sort);

    }
}
