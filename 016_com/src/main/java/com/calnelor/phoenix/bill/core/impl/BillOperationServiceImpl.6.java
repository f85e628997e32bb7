package com.calnelor.phoenix.bill.core.impl;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.common.util.BeanUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.javatuples.Triplet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Builds auto-merged sales bill items and writes merged bills with their items.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private IDGenerator idGenerator;

    private SalesbillMergeAndSplitManager salesbillMergeAndSplitManager;

/**
 * Merges the given items into one new item under mergedSalesbillId. Amounts are summed first, then
 * quantity, price and tax are derived per merge rule and price method.
 */
@Override
    public OrdSalesbillItemEntity processMergeSalesbillItemList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, BillMergerRuleDTO billMergeRuleDTO, Long mergedSalesbillId, Integer priceMethod) {
        // An empty or null list gives null rather than an empty merged item.
        if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            return null;
        }

        SalesbillItem salesbillItem = new SalesbillItem();
        // The first item is the template: untouched fields, batch number, rule id, bill numbers
        // and split code all come from it.
        OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemEntityList.get(0);
        BeanUtils.copyProperties(ordSalesbillItemEntity, salesbillItem);
        SalesbillMergeAndSplitManager.fillMergedSalesbillItemFields(ordSalesbillItemEntityList, salesbillItem, priceMethod);

        // The list is non-empty, so get() cannot fail. Every item must still carry a non-null
        // amount, or the add throws NullPointerException.
        BigDecimal amountWithTax = ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getAmountWithTax).reduce(BigDecimal::add).get();
        BigDecimal amountWithoutTax = ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getAmountWithoutTax).reduce(BigDecimal::add).get();

        //含税总金额
        salesbillItem.setAmountWithTax(amountWithTax);
        // 不含税总金额
        salesbillItem.setAmountWithoutTax(amountWithoutTax);

        // A null merge rule throws NullPointerException. The rule decides which of quantity, unit
        // price and amounts are derived from the summed totals.
        switch (billMergeRuleDTO.getMergeRule()) {
            case quantity_add:
                BigDecimal quantity = ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getQuantity).reduce(BigDecimal::add).get();
                // priceMethod is unboxed here, so it must not be null. Any value other than
                // WITHOUT_PRICE takes the with-tax path.
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    salesbillItem.setQuantity(quantity);
                    //不含税单价
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPrice(unitPrice);

                    // The tax is recomputed from the summed net amount rather than summed from the
                    // items' own tax, so it can differ by rounding. The log shows both values.
                    // Example: (100.00 - 0) × 0.13 = 13.00, so the gross is 113.00.
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    //商品总税额
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    salesbillItem.setQuantity(quantity);

                    //含税单价
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    // The gross is split as net = gross ÷ (1 + rate), rounded half-up to 2 places,
                    // and tax is the remainder, so net + tax equals the gross exactly. Example:
                    // 100.00 ÷ 1.13 = 88.495… gives 88.50, so the tax is 11.50.
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);

                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            case quantity_merge_To_One:
                // With quantity fixed at one, the unit price equals the summed total.
                quantity = BigDecimal.ONE;

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    salesbillItem.setQuantity(quantity);

                    //不含税单价 = 不含税总价 ÷ 1
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPrice(unitPrice);

                    //税额 = (不含税总金额 - 扣除额) * 税率
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额 = 税额 + 不含税总金额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    salesbillItem.setQuantity(quantity);

                    //含税单价 = 累加后含税总金额 ÷ 1
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额 = 含税总金额 - 不含税总金额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            case save_price:
                BigDecimal unitPrice, unitPriceWithTax;
                // Only one of the two prices is used, depending on the price method. The other
                // keeps whatever the copy and fill left on the item.
                unitPrice = salesbillItem.getUnitPrice();
                unitPriceWithTax = salesbillItem.getUnitPriceWithTax();

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    salesbillItem.setUnitPrice(unitPrice);

                    //数量 = 不含税金额 ÷ 不含税单价
                    quantity = amountWithoutTax.divide(unitPrice, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setQuantity(quantity);

                    //税额 = (累加后不含税总金额 - 扣除额) * 累加后税率
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额 = 累加后不含税总金额 + 累加后总税额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    salesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    //数量 = 含税总金额 ÷ 含税单价
                    quantity = amountWithTax.divide(unitPriceWithTax, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setQuantity(quantity);

                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额 = 含税总金额 - 不含税总金额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            case no_quantity_no_Price:
                // The quantity and both prices are zeroed, so only amounts and tax describe the
                // merged line.
                salesbillItem.setQuantity(BigDecimal.ZERO);
                salesbillItem.setUnitPrice(BigDecimal.ZERO);
                salesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    //税额 = (累加后不含税总金额 - 扣除额) * 累加后税率
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额 = 累加后不含税总金额 + 累加后总税额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额 = 含税总金额 - 不含税总金额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            // An unmatched rule keeps the summed amounts and the copied quantity and prices
            // unchanged.
            default:
                logger.warn("no match merge rule.");
                break;
        }

        OrdSalesbillItemEntity mergedOrdSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Copying back to an entity and then overriding the ids keeps the template item's own bill
        // and item ids off the merged row.
        BeanUtils.copyProperties(salesbillItem, mergedOrdSalesbillItemEntity);
        mergedOrdSalesbillItemEntity.setSalesbillId(mergedSalesbillId);

        //生成唯一ID
        Long mergedSalesbillItemId = idGenerator.nextId();
        mergedOrdSalesbillItemEntity.setSalesbillItemId(mergedSalesbillItemId);
        mergedOrdSalesbillItemEntity.setCreateTime(new Date());
        mergedOrdSalesbillItemEntity.setUpdateTime(new Date());
        mergedOrdSalesbillItemEntity.setOrigin(BillItemOrigin.AUTO_MERGE.value());
        mergedOrdSalesbillItemEntity.setBatchNo(ordSalesbillItemEntity.getBatchNo());
        mergedOrdSalesbillItemEntity.setRuleId(ordSalesbillItemEntity.getRuleId());

        mergedOrdSalesbillItemEntity.setSalesbillNo(ordSalesbillItemEntity.getSalesbillNo());
        mergedOrdSalesbillItemEntity.setSalesbillItemNo(ordSalesbillItemEntity.getSalesbillItemNo());
        mergedOrdSalesbillItemEntity.setSplitCode(ordSalesbillItemEntity.getSplitCode());
        // A source relation is recorded only when items were actually combined. A single item just
        // gets a new id. The relation uses its own generated action batch id, separate from the
        // item id.
        if (ordSalesbillItemEntityList.size() > 1) {
            //建立合并关系
            long actionBatch = idGenerator.nextId();
            salesbillMergeAndSplitManager.createHistorySourceRel(ordSalesbillItemEntityList, mergedOrdSalesbillItemEntity, actionBatch);
            logger.info("auto merge salesbillitem save source rel actionBatch:{}", actionBatch);
        }
        return mergedOrdSalesbillItemEntity;
    }

    /**
     * Writes merged items and headers for each batch marked as merge and returns batch number to
     * merge flag. Empty input gives null.
     */
    @Override
    public Map<Long, Boolean> autoMergeSaveSalesbillItem2db(List<Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity>> batchMergedOrdSalesbillItemEntityTripletList) {
        if (CollectionUtils.isEmpty(batchMergedOrdSalesbillItemEntityTripletList)) {
            logger.warn("batchMergedOrdSalesbillItemEntityTripletList empty.");
            return null;
        }
        for ( Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity> pendingMergeSalesBill : batchMergedOrdSalesbillItemEntityTripletList ) {
            BatchNoMergeInfo batchNoMergeInfo = pendingMergeSalesBill.getValue0();
            // Batches not marked as merge are written nothing, yet still appear in the returned
            // map as false.
            if (batchNoMergeInfo.isMerge()) {
                List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = pendingMergeSalesBill.getValue1();
                //明细保存到数据库
                salesbillMergeAndSplitManager.autoBillItemBatchInsert(ordSalesbillItemEntityList);

                OrdSalesbillEntity mergedOrdSalesbillEntity = pendingMergeSalesBill.getValue2();
                OrdAutoSalesbillEntity ordAutoSalesbillEntity = fillMergedOrdSalesbillEntity(mergedOrdSalesbillEntity, ordSalesbillItemEntityList);
                int affectedCount = salesbillMergeAndSplitManager.autoOrdSalesbillEntityInsert(ordAutoSalesbillEntity);
                // Exactly one header row must be written per merged batch. Any other count aborts
                // the whole loop with an exception.
                if (affectedCount != 1) {
                    throw new RuntimeException("自动合并头信息生成失败!");
                }
            }
            logger.info("batchNo:{}--isAutoMerge:{}", batchNoMergeInfo.getBatchNo(), batchNoMergeInfo.isMerge());
        }
        List<BatchNoMergeInfo> batchNoMergeInfoList = batchMergedOrdSalesbillItemEntityTripletList.stream().map(item -> item.getValue0()).collect(Collectors.toList());
        // toMap throws IllegalStateException if two triplets share a batch number. That happens
        // only after every insert above has run.
        Map<Long, Boolean> batchNo2MergeMap = batchNoMergeInfoList.stream().collect(Collectors.toMap(BatchNoMergeInfo::getBatchNo, item -> item.isMerge()));
        return batchNo2MergeMap;
    }
}
