package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.service.NotUsingBillMatchInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.service.BaseService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Reverts sales bills and their items when an invoice is red-flushed or voided. It restores
 * already-made and frozen amounts, statuses, and in RELEASE_BILL mode splits or resets items.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

    /**
     * 需要返回的销方集团id，逗号分隔
     */
    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String billInvoiceSendMsgToContractSellerGroupId;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    /**
     * Runs in one transaction that rolls back on any exception. It returns seller group ids from
     * the configured list that the affected bills belong to, or null when no items are found.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<Long> revertBillAndItem(final NoticeBillReleaseMsg releaseMsg, final Map<String, Object> headers) {

        //根据批次号更新业务单、业务单明细已开金额
        long batchNo = releaseMsg.getBatchNo();

        logger.info("releaseMsg-0:{}", JsonUtils.writeObjectToFastJson(releaseMsg));

        // A failure here is logged and swallowed. The rest of the release still runs, and this
        // exception does not roll back the transaction.
        try {
            //释放不开票业务单匹配的金额
            notUsingBillMatchInvoiceService.releaseNotUsingInvoiceMatchAmount(releaseMsg);
        } catch (Exception e) {
            logger.error("红冲作废发票释放不开票业务单失败", e);
        }


        //校验是否作废红冲发票
        Map<String, Object> validateResult = validateInvoice(releaseMsg);
        //提取作废红冲发票逻辑
        if (Objects.nonNull(validateResult) && Objects.nonNull(validateResult.get("redInvoice")) && Objects.nonNull(validateResult.get("invoiceOrigin")) && InvoiceOrigin.DRAW_OUT.value().equals((String) validateResult.get("invoiceOrigin"))) {
            // A red-flush of an extracted invoice (origin DRAW_OUT) is handled on its own path and
            // returns here. All three checks must hold: a red invoice, a non-null origin, and an
            // origin equal to DRAW_OUT.
            return revertBillByExtractInvoice(releaseMsg, validateResult);
        }
        //放弃开票释放逻辑
        if (Objects.nonNull(validateResult) && Objects.nonNull(validateResult.get("abandonInvoice"))) {
            // This is checked after the extracted red-flush case, so a message that matches both
            // takes the red-flush path.
            return abandonDrawInvoiceReleaseBill(releaseMsg, validateResult);
        }
        //以下逻辑不是放弃开票释放进入

        logger.info("releaseMsg-1:{}", JsonUtils.writeObjectToFastJson(releaseMsg));

        List<OrdSalesbillItemEntity> itemList = queryItemList(batchNo, releaseMsg.getDetailInfoList());

        // When voiding a red-flush invoice, or when the batch lookup finds nothing, items are
        // reloaded by the item ids in the detail list, regardless of batch number.
        if (releaseMsg.getOperationType() == InvoiceOperation.ABANDON_HC_INVOICE || CollectionUtils.isEmpty(itemList)) {
            List<Long> itemIds = Lists.newArrayList();
            releaseMsg.getDetailInfoList().forEach(detailInfo -> {
                        itemIds.add(detailInfo.getSalesBillItemId());
                    }
            );
            OrdSalesbillItemExample example = new OrdSalesbillItemExample();
            example.createCriteria().andSalesbillItemIdIn(itemIds);
            itemList = ordSalesbillItemDao.selectByExample(example);
        }


        if (CollectionUtils.isEmpty(itemList)) {
            logger.warn("释放失败，根据批次号:{}, itemIdList:{}未查到数据", batchNo, releaseMsg.getDetailInfoList());
            // The caller gets null here, not an empty list.
            return null;
        }

        //释放业务单和明细开票状态和已开金额

        List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();
        //释放明细总的已开金额
        List<Long> billIdList = Lists.newArrayList();
        Map<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();

        Map<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();

        itemList.forEach(item -> {
            itemEntityMap.put(item.getSalesbillItemId(), item);
            billIdList.add(item.getSalesbillId());
        });

        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList);
        List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);

        billList.forEach(bill -> {
            billMap.put(bill.getSalesbillId(), bill);
            billIdList.add(bill.getSalesbillId());
        });


        //红冲时保存发票及发票与业务单的关联关系
        if (releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
            saveInvoiceAndSaleReleation(billList, releaseMsg.getInvoiceId(), releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceOrigin());
        }

        //明细接口中可获取到每一个明细的id
        releaseMsg.getDetailInfoList().forEach(detailInfo -> {

            // Every detail's item id must be among the loaded items. A missing id leaves billItem
            // null, and the next line then fails.
            OrdSalesbillItemEntity billItem = itemEntityMap.get(detailInfo.getSalesBillItemId());

            OrdSalesbillEntity bill = billMap.get(billItem.getSalesbillId());
			
            //通过不同的状态更新相关金额
            int updateType = 2; //更新类型
            int freezeType = 2; //抵减还是增加的判定
            switch (releaseMsg.getOperationType()) {
                case HC_INVOICE:
                    updateType = 1;
                    freezeType = 2;
                    break;
                case ABANDON_HC_INVOICE:
                    updateType = 2;
                    break;
                case ABANDON_RED_INVOICE:
                case ABANDON_INVOICE:
                    updateType = 2;
                    freezeType = 1;
                    break;
                default:
                    break;
            }

            //修改明细开票金额
            updateBillItemAlreadyMakeOutAmount(billItem, detailInfo, updateType);

            //如果该明细有原单 获取原单明细
            List<OrdSalesbillItemEntity> temp = Lists.newArrayList();
            // Fills temp with the item's origin items. Frozen amounts on an origin are changed
            // only when exactly one is found.
            getOriginBillItems(billItem, temp, detailInfo, 1);

            BigDecimal itemDiscount = calculateDiscountWithTax(billItem);//明细折扣金额

            //不释放且不是作废红冲发票时,修改冻结金额
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.getOperationType() != InvoiceOperation.ABANDON_HC_INVOICE) {

                // Frozen amounts use detail amounts net of their discount, with null read as zero.
                // For example, tax 13.00 with discount tax 1.30 gives 11.70.
                BigDecimal tax = this.subtract(this.zeroWhenNull(detailInfo.getTaxAmount()), this.zeroWhenNull(detailInfo.getDiscountTax()));
                BigDecimal amountWithoutTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithoutTax()), this.zeroWhenNull(detailInfo.getDiscountWithoutTax()));
                BigDecimal amountWithTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithTax()), this.zeroWhenNull(detailInfo.getDiscountWithTax()));
                //明细处理逻辑
                billItem.setAbandonFreezeAmountTaxAmount(this.updateAmount(billItem.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                billItem.setAbandonFreezeAmountWithoutTax(this.updateAmount(billItem.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                billItem.setAbandonFreezeAmountWithTax(this.updateAmount(billItem.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                logger.info("明细修改废弃金额:明细id:{}, AbandonFreezeAmountTaxAmount:{}, AbandonFreezeAmountWithoutTax:{}, AbandonFreezeAmountWithTax:{}", billItem.getSalesbillItemId(), bill.getAbandonFreezeAmountTaxAmount(), billItem.getAbandonFreezeAmountWithoutTax(), billItem.getAbandonFreezeAmountWithTax());
                if (!CollectionUtils.isEmpty(temp)) {
                    logger.info("修改原单明细的冻结金额,当前明细id:{}", billItem.getSalesbillItemId());
                    if (temp.size() == 1) {
                        OrdSalesbillItemEntity origin = temp.get(0);
                        origin.setAbandonFreezeAmountTaxAmount(this.updateAmount(origin.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                        origin.setAbandonFreezeAmountWithoutTax(this.updateAmount(origin.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                        origin.setAbandonFreezeAmountWithTax(this.updateAmount(origin.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                    }
                }
                bill.setAbandonFreezeAmountWithoutTax(this.updateAmount(bill.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                bill.setAbandonFreezeAmountWithTax(this.updateAmount(bill.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                bill.setAbandonFreezeAmountTaxAmount(this.updateAmount(bill.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
            }else
                //作废红冲发票且选择不释放,修改冻结金额
                if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.getOperationType() == InvoiceOperation.ABANDON_HC_INVOICE) {

            logger.info("作废红冲票-愿蓝票选择不释放");

                    freezeType = 1;

                BigDecimal tax = this.subtract(this.zeroWhenNull(detailInfo.getTaxAmount()), this.zeroWhenNull(detailInfo.getDiscountTax()));
                BigDecimal amountWithoutTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithoutTax()), this.zeroWhenNull(detailInfo.getDiscountWithoutTax()));
                BigDecimal amountWithTax = this.subtract(this.zeroWhenNull(detailInfo.getAmountWithTax()), this.zeroWhenNull(detailInfo.getDiscountWithTax()));
                //明细处理逻辑
                billItem.setAbandonFreezeAmountTaxAmount(this.updateAmount(billItem.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                billItem.setAbandonFreezeAmountWithoutTax(this.updateAmount(billItem.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                billItem.setAbandonFreezeAmountWithTax(this.updateAmount(billItem.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                logger.info("明细修改废弃金额:明细id:{}, AbandonFreezeAmountTaxAmount:{}, AbandonFreezeAmountWithoutTax:{}, AbandonFreezeAmountWithTax:{}", billItem.getSalesbillItemId(),bill.getAbandonFreezeAmountTaxAmount(), billItem.getAbandonFreezeAmountWithoutTax(), billItem.getAbandonFreezeAmountWithTax());

                    if (!CollectionUtils.isEmpty(temp)) {
                        logger.info("修改原单明细的冻结金额,当前明细id:{}",billItem.getSalesbillItemId());
                        if (temp.size() == 1) {
                            OrdSalesbillItemEntity origin = temp.get(0);
                            origin.setAbandonFreezeAmountTaxAmount(this.updateAmount(origin.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
                            origin.setAbandonFreezeAmountWithoutTax(this.updateAmount(origin.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                            origin.setAbandonFreezeAmountWithTax(this.updateAmount(origin.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                        }
                    }
                bill.setAbandonFreezeAmountWithoutTax(this.updateAmount(bill.getAbandonFreezeAmountWithoutTax(), amountWithoutTax, freezeType));
                bill.setAbandonFreezeAmountWithTax(this.updateAmount(bill.getAbandonFreezeAmountWithTax(), amountWithTax, freezeType));
                bill.setAbandonFreezeAmountTaxAmount(this.updateAmount(bill.getAbandonFreezeAmountTaxAmount(), tax, freezeType));
            }

            // Origin items are collected across all details and written in one batch after the
            // loop.
            originBillItemList.addAll(temp);

            //更新明细状态
            BigDecimal itemAlreadyAmount = this.add(billItem.getAlreadyAmountWithTax(), billItem.getAbandonFreezeAmountWithTax());
            // Item status is recalculated only for RELEASE. Other release types keep the stored
            // status unless changed further down.
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                if (itemAlreadyAmount.add(billItem.getAbandonFreezeAmountWithTax()).compareTo(billItem.getAmountWithTax().subtract(itemDiscount)) >= 0) {
                    billItem.setStatus(BillItemStatus.INVOICED.value());
                } else {
                    billItem.setStatus(BillItemStatus.PRE_INVOICED.value());
                }
            }


            // Bill totals are adjusted once per detail line, so a bill with several details
            // accumulates all of them in the same in-memory object.
            updateBillAlreadyMakeOutAmount(bill, detailInfo, updateType);

            BigDecimal billAlreadyAmount = this.add(bill.getAlreadyMakeAmountWithTax(), bill.getAbandonFreezeAmountWithTax());
            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE_BILL) {

                OrdSalesbillEntity ordSalesbillEntity;
                // Only the first loaded bill's upload flag is logged.
                logger.info("释放业务单逻辑,批次号:{},uploadConfirmFag:{}", batchNo, billList.get(0).getUploadConfirmFlag());
                long salesBillItemId = detailInfo.getSalesBillItemId();
                //写入作废单保存的抬头，地址信息
                Object voidBill = headers.get("voidBill");
                if (Objects.nonNull(voidBill)){
                    Map<String, String> map = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(voidBill));
                    if (map.size()>0){
                        ordSalesbillEntity = new OrdSalesbillEntity();
                        ordSalesbillEntity.setAddressee(map.get("receiverName"));//收件人
                        ordSalesbillEntity.setAddresseeTel(map.get("receiverTel"));//收件电话
                        ordSalesbillEntity.setAddresseeCity(map.get("sendCity"));//收件人市
                        ordSalesbillEntity.setDirection(map.get("receiverAddress"));//详细
                        ordSalesbillEntity.setExt20(map.get("replaceUser"));//代人收件人
                        ordSalesbillEntity.setExt21(map.get("replaceUserTel"));//代人收件电话
                        ordSalesbillEntity.setExt11(map.get("postCode"));//邮编
                        ordSalesbillEntity.setExt10(map.get("receiverUnit"));//收件单位
                        ordSalesbillEntity.setAddresseeProvince(map.get("receiverProvince"));//省
                        //修改赋值
                        OrdSalesbillExample example1 = new OrdSalesbillExample();
                        example1.createCriteria().andSalesbillIdIn(billIdList);
                        ordSalesbillDao.updateByExampleSelective(ordSalesbillEntity, example1);
                    }
                }
                ordSalesbillItemExtDao.selectBillIdByBatchNo(batchNo);
                logger.info("业务单明细:{},金额:{}", salesBillItemId, billItem.getAlreadyAmountWithTax());

                ordSalesbillEntity = billMap.get(billItem.getSalesbillId());

                // A zero already-made amount marks the first invoicing of this item. Otherwise
                // releaseBill handles an item that has been invoiced before.
                if (billItem.getAlreadyAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {

                    // Absolute values are compared so that negative red-flush detail amounts still
                    // match the item amount.
                    if (billItem.getAmountWithTax().abs().compareTo(detailInfo.getAmountWithTax().abs()) == 0) {
                        //首次全部开票处理
                        billItem.setStatus(BillItemStatus.NORMAL.value());
                        // Batch 0 detaches the item from the released batch.
                        billItem.setBatchNo(new Long(0));
                    } else {
                        //首次部分开票处理
                        OrdSalesbillItemEntity genItem = new OrdSalesbillItemEntity();
                        // Partial first invoicing splits the item. The new item takes the invoiced
                        // part and returns to status 1 with no batch and nothing already made. The
                        // original keeps the remainder.
                        BeanUtils.copyProperties(billItem, genItem);
                        genItem.setStatus(1);
                        genItem.setBatchNo(new Long(0));
                        genItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
                        genItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
                        genItem.setAlreadyTaxAmount(BigDecimal.ZERO);

                        // Red-flush details carry negative amounts, so they are negated for the
                        // new item. For example, detail without tax -40 on an item of 100 gives a
                        // new item of 40 and leaves 100 - 40 = 60.
                        if (releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
                            genItem.setAmountWithTax(detailInfo.getAmountWithTax().negate());
                            genItem.setTaxAmount(detailInfo.getTaxAmount().negate());
                            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax().negate());

                            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(detailInfo.getAmountWithoutTax().negate()));
                            billItem.setTaxAmount(billItem.getTaxAmount().subtract(detailInfo.getTaxAmount().negate()));
                            billItem.setAmountWithTax((billItem.getAmountWithTax().subtract(detailInfo.getAmountWithTax())).negate());
                        } else {
                            genItem.setAmountWithTax(detailInfo.getAmountWithTax());
                            genItem.setTaxAmount(detailInfo.getTaxAmount());
                            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax());

                            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(detailInfo.getAmountWithoutTax()));
                            billItem.setTaxAmount(billItem.getTaxAmount().subtract(detailInfo.getTaxAmount()));
                            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(detailInfo.getAmountWithTax()));
                        }
                        // Quantity is recalculated from the new amounts by the bill's price
                        // method, for both halves of the split.
                        getNewquantity(genItem, ordSalesbillEntity.getPriceMethod());

                        // The copy carries the original item id, so a fresh id is needed before
                        // insert.
                        genItem.setSalesbillItemId(iDGenerator.nextId());
                        ordSalesbillItemDao.insert(genItem);

                        getNewquantity(billItem, ordSalesbillEntity.getPriceMethod());
                    }

                } else {
                    //反复开票处理
                    releaseBill(billItem, billMap, detailInfo, releaseMsg.getOperationType());

                }
            }
            // The item is written immediately, because the mixed-sign check and the per-item
            // amounts below are read back from the database.
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(
                    Collections.singletonList(billItem));


            if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE || releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE_BILL) {

                // Mixed positive/negative bills derive their status from each item's stored
                // amounts rather than from bill totals.
                if (checkIsMixNagertive(bill.getSalesbillId())) {
                    logger.info("作废释放正负混合模式");
                    List<Map<String, BigDecimal>> listMap = ordSalesbillItemExtDao.selectAmountWithTaxAndAlreadyTax(bill.getSalesbillId());
                    int part = 0;
                    for (int i = 0; i < listMap.size(); i++) {
                        Map<String, BigDecimal> doubleMap = listMap.get(i);
                        logger.debug("已开金额模式计算:{}", listMap);
                        BigDecimal alreadyAmountWithTax = doubleMap.get("alreadyAmountWithTax");
                        BigDecimal amountWithTax = doubleMap.get("amountWithTax");

                        //已开金额包含折扣
                        BigDecimal outterDiscountWithTax = doubleMap.get("outterDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterDiscountWithTax");
                        BigDecimal innerDiscountWithTax = doubleMap.get("innerDiscountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerDiscountWithTax");
                        BigDecimal outterPrepayAmountWithTax = doubleMap.get("outterPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("outterPrepayAmountWithTax");
                        BigDecimal innerPrepayAmountWithTax = doubleMap.get("innerPrepayAmountWithTax") == null ? BigDecimal.ZERO : doubleMap.get("innerPrepayAmountWithTax");
                        // Discounts and prepayments, inner and outer, count as already made, with
                        // missing values read as zero.
                        BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                        // part counts items whose already-made plus discount differs from their
                        // amount. Any fully made item sets status 2 inside the loop, but the
                        // checks after the loop override that when part is non-zero. For example,
                        // with 3 items and part 3 the status is 0; with part 1 it is 1; with part
                        // 0 it stays 2.
                        if (alreadyAmountWithTax.add(discount).compareTo(amountWithTax) != 0) {
                            //部分已开
                            part++;
                        } else {
                            bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                            bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                            bill.setMakeoutStatus(2);
                        }
                    }
                    if (listMap.size() == part) {
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(0);
                        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                            //未开全部变更
                            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                            // Only for RELEASE are items still in status 3 on this bill moved to
                            // status 2.
                            itemExample.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(3);
                            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                            record.setStatus(2);
                            ordSalesbillItemDao.updateByExampleSelective(record, itemExample);
                        }
                    } else if (part > 0) {
                        //部分已开
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(1);
                        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                            //未开全部变更
                            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                            itemExample.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(3);
                            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                            record.setStatus(2);
                            ordSalesbillItemDao.updateByExampleSelective(record, itemExample);
                        }
                    }
                } else {
                    // 业务单已开金额大于等于业务单
                    if (billAlreadyAmount.compareTo(this.subtract(bill.getAmountWithTax(), bill.getDiscountWithTaxTotal())) >= 0) {
                        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                        bill.setMakeoutStatus(2);
                    } else if (billAlreadyAmount.compareTo(new BigDecimal(0)) > 0 && billAlreadyAmount.compareTo(this.subtract(bill.getAmountWithTax(), bill.getDiscountWithTaxTotal())) < 0) {
                        // 业务单已开金额小于业务单
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(1);
                        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE) {
                            //未开全部变更
                            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                            itemExample.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(3);
                            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                            record.setStatus(2);
                            ordSalesbillItemDao.updateByExampleSelective(record, itemExample);
                        }
                    } else {
                        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        bill.setMakeoutStatus(0);
                    }
                }
            }
        });

        // Origin items are written once here, after all details have adjusted them.
        if (!CollectionUtils.isEmpty(originBillItemList)) {
            ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
        }

        // Bills are written once after the loop, carrying the totals accumulated across all
        // details.
        ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
        updateAutoSplitLog(billList);
        // billIdList can hold the same bill id more than once, since ids are added both per item
        // and per loaded bill.
        operatorBillInvoiceHistory(releaseMsg.getOperationType(), releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceCode(), billIdList, headers);

        //返回配置中包含的销方集团id
        List<Long> billIds = Lists.newArrayList();

        // The config is split on commas after trimming the whole string. Single entries are not
        // trimmed, so a value with a space after a comma does not match. An empty config returns
        // an empty list.
        if (!StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId)){
            String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
            List<String> list = Arrays.asList(split);
            
            // Only seller group ids of affected bills that appear in the config are returned. They
            // are deduplicated through a set, so order is not kept.
            Set<Long> collect = billList.stream().filter(bill -> list.contains(String.valueOf(bill.getSellerGroupId())))
            .map(OrdSalesbillEntity::getSellerGroupId).collect(Collectors.toSet());
            
            billIds = new ArrayList<>(collect);
        }
        return billIds;
    }
}
