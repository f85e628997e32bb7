package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {


    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;


    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    private OrdAutoSalesbillItemDao autoItemDao;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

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
            // compareTo ignores scale, so 100.00 matches 100. For example, amount 100, already 60,
            // this detail 40 with no discount gives 100: the whole item had been invoiced, so the
            // item takes this detail's amounts and the already-invoiced totals restart at zero.
            // Otherwise the released amounts are added back onto what the item still holds.
            if (originAlreadyAmountWithTax.compareTo(itemEntity.getAmountWithTax()) == 0) {
                // 第一次释放
                logger.info("第一次释放originAlreadyAmountWithTax:{}", originAlreadyAmountWithTax);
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
                itemEntity.setAmountWithTax(itemEntity.getAmountWithTax().add(item.getAmountWithTax()));
                itemEntity.setTaxAmount(itemEntity.getTaxAmount().add(item.getTaxAmount()));
                itemEntity.setStatus(1);
            }
            // A released item leaves its batch and rule so it can be picked up again.
            itemEntity.setBatchNo(0L);
            itemEntity.setRuleId(0L);
            getNewquantity(itemEntity, ordSalesbillEntity.getPriceMethod());
        }


        // 释放预制发票
        if (releaseType == InvoiceOperation.ABANDON_HC_INVOICE) {
            // Pre-invoice abandonment only marks the item and hands it on by message. Amounts are
            // left untouched here.
            itemEntity.setStatus(3);
            HashMap<String, Object> headers = Maps.newHashMap();
            headers.put("saleBillItemId", String.valueOf(itemEntity.getSalesbillItemId()));
            rabbitmqService.send("bill.abandon.preinvoice", "", headers);
        }
    }


    /**
     * Recomputes quantity and one unit price from the current amounts. Price method 1 keeps the
     * unit price with tax fixed; any other value keeps the unit price without tax fixed. Quantity
     * is rounded half-up to 6 places and the derived price to 15 places. For example, with tax
     * 113.00 at 11.30 gives quantity 10.000000, and without tax 100.00 / 10 gives a unit price of
     * 10.000000000000000. A zero amount gives quantity zero, and the second division then throws
     * ArithmeticException.
     */
    private void getNewquantity(OrdSalesbillItemEntity itemEntity, int priceMethod) {
        if (priceMethod == 1) {
            BigDecimal quantity = itemEntity.getAmountWithTax().divide(itemEntity.getUnitPriceWithTax(), 6,
                    BigDecimal.ROUND_HALF_UP);
            BigDecimal unitPrice = itemEntity.getAmountWithoutTax().divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
            itemEntity.setUnitPrice(unitPrice);
            itemEntity.setQuantity(quantity);
        } else {
            BigDecimal quantity = itemEntity.getAmountWithoutTax().divide(itemEntity.getUnitPrice(), 6,
                    BigDecimal.ROUND_HALF_UP);
            BigDecimal unitPriceWithTax = itemEntity.getAmountWithTax().divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
            itemEntity.setUnitPriceWithTax(unitPriceWithTax);
            itemEntity.setQuantity(quantity);
        }
    }

    /**
     * Also filters on batchNo, so an item id that now belongs to another batch is not returned.
     */
    private List<OrdSalesbillItemEntity> queryItemList(long batchNo, List<DetailInfo> detailInfoList) {
        List<Long> itemIdList = Lists.newArrayList();
        detailInfoList.forEach(detailInfo -> itemIdList.add(detailInfo.getSalesBillItemId()));
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(itemIdList)
                .andBatchNoEqualTo(batchNo);
        return ordSalesbillItemDao.selectByExample(example);

    }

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
            // A selective update writes only the non-null fields, so only ruleId changes on the
            // matched rows. The result is the number of rows updated.
            int num = ordSalesbillItemDao.updateByExampleSelective(ordSalesbillItemEntity, example);
            logger.info("updateByExample，num:{}", num);
            response.setResult(num);
            response.setCode(BaseResponse.OK);
        } catch (Exception e) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("更新批次【"+batchNo+"】：规则ID异常"+e.getMessage());

        }
        return  response;
    }

    //处理废弃预制发票释放业务单任务
    @Override
    public void revertBillItem(NoticeBillReleaseMsg noticeBillMsg) {

        ArrayList<Long> itemIds = Lists.newArrayList();
        noticeBillMsg.getDetailInfoList().forEach(detailInfo -> {
            itemIds.add(detailInfo.getSalesBillItemId());
        });
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillItemIdIn(itemIds);
        // Items and their bills are each loaded in one query, then matched through maps inside the
        // loop.
        List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);

        HashMap<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();
        List<Long> billIdList = Lists.newArrayList();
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


        // Each detail splits its item in two. The new row takes the detail's amounts, and the
        // original keeps the rest, so every amount field of the two rows adds up to the value
        // before. For example, an item of 100 and a detail of 30 give a new row of 30 and leave
        // 70. If the same item id appears twice, both details subtract from the same in-memory
        // entity, so the reductions add up.
        for (DetailInfo detailInfo : noticeBillMsg.getDetailInfoList()) {

            OrdSalesbillItemEntity billItem = itemEntityMap.get(detailInfo.getSalesBillItemId());
            OrdSalesbillEntity ordSalesbillEntity = billMap.get(billItem.getSalesbillId());
            // 生成新的明细 部分释放
            OrdSalesbillItemEntity genItem = new OrdSalesbillItemEntity();
            // The copy starts from the current item before any subtraction, so the fields not set
            // below are carried over unchanged.
            BeanUtils.copyProperties(billItem, genItem);
            genItem.setStatus(1);
            // The split-off part is released: it has status 1, no batch and nothing invoiced yet.
            genItem.setBatchNo(0L);
            genItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
            genItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
            genItem.setAlreadyTaxAmount(BigDecimal.ZERO);
            genItem.setAmountWithTax(detailInfo.getAmountWithTax());
            genItem.setTaxAmount(detailInfo.getTaxAmount());
            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax());
            // A missing discount or prepayment on the detail is stored as zero rather than null.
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


            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getAmountWithoutTax())));
            billItem.setTaxAmount(billItem.getTaxAmount().subtract(zeroWhenNull(detailInfo.getTaxAmount())));
            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(zeroWhenNull(detailInfo.getAmountWithTax())));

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


            // Quantity is derived before insert, from the new row's own amounts and the bill's
            // price method.
            getNewquantity(genItem, ordSalesbillEntity.getPriceMethod());
            // A fresh id is needed because the copy still carries the original item's id.
            genItem.setSalesbillItemId(iDGenerator.nextId());
            ordSalesbillItemDao.insert(genItem);


            // 更新已开票金额 和状态
            BigDecimal amountWithTax = zeroWhenNull(billItem.getInnerDiscountWithTax()).
                    add(zeroWhenNull(billItem.getOutterDiscountWithTax())).
                    add(zeroWhenNull(billItem.getInnerPrepayAmountWithTax())).
                    add(zeroWhenNull(billItem.getOutterPrepayAmountWithTax()));
            // When nothing with tax remains, the original item is reset to status 0 and taken out
            // of its batch.
            if (billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                billItem.setStatus(0);
                billItem.setBatchNo(0L);
            }
            getNewquantity(billItem, ordSalesbillEntity.getPriceMethod());
            // Persists the reduced amounts and the status one item at a time, inside the loop.
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(Collections.singletonList(billItem));
        }
    }

    //查询生成明细
    @Override
    public BillAutoItemResponse queryAutoBillItem(Long batchNo) {
        OrdAutoSalesbillItemExample example = new OrdAutoSalesbillItemExample();
        // Only generated items of this batch whose amount without tax equals zero are returned.
        example.createCriteria().andBatchNoEqualTo(batchNo).andAmountWithoutTaxEqualTo(BigDecimal.ZERO);
        List<OrdAutoSalesbillItemEntity> ordAutoSalesbillItemEntities = autoItemDao.selectByExample(example);
        BillAutoItemResponse response = new BillAutoItemResponse();
        List<OrdAutoSalesbillItemWithOriginVO> voList = Lists.newArrayList();
        ordAutoSalesbillItemEntities.forEach(autoItem -> {
            OrdAutoSalesbillItemWithOriginVO vo = new OrdAutoSalesbillItemWithOriginVO();
            BeanUtils.copyProperties(autoItem, vo);
            OrdAutoSalesbillItemRalationExample example1 = new OrdAutoSalesbillItemRalationExample();
            // Each generated item is traced through the relation table back to its original bill
            // items. That costs two queries per generated item.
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
        response.setResult(voList);
        return response;
    }
}
