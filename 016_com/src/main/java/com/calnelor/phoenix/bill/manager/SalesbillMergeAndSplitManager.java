/*
 * Merges several sales-bill line items into one target line by summing their discount, prepayment,
 * deduction and already-invoiced amounts, then recomputing each group's tax split from the
 * target's tax rate and the given price method. Four public static merge methods differ only in
 * input shape (entities, joined item-and-bill rows, detail VOs, plain items) and in how they treat
 * null amounts. Each feeds its sums into the same private fill helpers, which come in one overload
 * set per target type with identical arithmetic. The target passed in supplies the tax rate and is
 * mutated and returned. Instance methods hand inserts to injected DAOs and merge records to the
 * history component, and static helpers build grouping keys from seller, purchaser, bill type and
 * invoice type.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 常规拆分合并服务
 */
@Service
public class SalesbillMergeAndSplitManager {
    /**
     * Used only by getInvoiceType, to record the resolved invoice type at debug level.
     */
    private final static Logger logger = LoggerFactory.getLogger(SalesbillMergeAndSplitManager.class);


    /**
     * Batch DAO for line items; its only caller is autoBillItemBatchInsert.
     */
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    /**
     * Bill-header DAO; its only caller is autoOrdSalesbillEntityInsert.
     */
    private OrdAutoSalesbillDao ordAutoSalesbillDao;

    /**
     * Receives the merge history beans built by sendMergeOperationLog and createHistorySourceRel.
     */
    private SplitMergeHistoryComponent splitMergeHistoryComponent;



    /**
     * Constructor injection; the three collaborators are assigned only here. The static merge and
     * key helpers never touch them, so those helpers can be called without a bean instance.
     */
    @Autowired
    public SalesbillMergeAndSplitManager(
            OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao,
            OrdAutoSalesbillDao ordAutoSalesbillDao,
            SplitMergeHistoryComponent splitMergeHistoryComponent
    ) {

        this.ordAutoSalesBillItemBatchDao  = ordAutoSalesBillItemBatchDao;
        this.ordAutoSalesbillDao = ordAutoSalesbillDao;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
    }

    /**
     * Sums the sixteen amount fields over every source entity and writes the results into the
     * given target through the SalesbillItem overloads. Unlike the other merge variants, it adds
     * each getter value without a null check, so every amount on every entity must be non-null or
     * BigDecimal.add throws NullPointerException. The target's tax rate must be set beforehand,
     * because the fill helpers multiply or divide by it. With an empty list every sum stays zero,
     * so each group ends at zero tax.
     */
    public static SalesbillItem fillMergedSalesbillItemFields(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, SalesbillItem salesbillItem, Integer priceMethod) {
        //对系列字段求和计算
        BigDecimal outterDiscountWithTax =BigDecimal.ZERO;
        BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterDiscountTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerDiscountTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        //已开票含税金额、不含税金额、税额
        BigDecimal alreadyAmountWithTax = BigDecimal.ZERO;
        BigDecimal alreadyAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal alreadyTaxAmount = BigDecimal.ZERO;

        // Each entity adds into running totals that start at BigDecimal.ZERO, so the order of the
        // list does not change the sums.
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
            outterDiscountWithTax = outterDiscountWithTax.add(ordSalesbillItemEntity.getOutterDiscountWithTax());
            outterDiscountWithoutTax = outterDiscountWithoutTax.add(ordSalesbillItemEntity.getOutterDiscountWithoutTax());
            outterDiscountTax = outterDiscountTax.add(ordSalesbillItemEntity.getOutterDiscountTax());
            innerDiscountWithTax = innerDiscountWithTax.add(ordSalesbillItemEntity.getInnerDiscountWithTax());
            innerDiscountWithoutTax = innerDiscountWithoutTax.add(ordSalesbillItemEntity.getInnerDiscountWithoutTax());
            innerDiscountTax = innerDiscountTax.add(ordSalesbillItemEntity.getInnerDiscountTax());
            outterPrepayAmountWithTax = outterPrepayAmountWithTax.add(ordSalesbillItemEntity.getOutterPrepayAmountWithTax());
            outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax());
            outterPrepayAmountTax = outterPrepayAmountTax.add(ordSalesbillItemEntity.getOutterPrepayAmountTax());
            innerPrepayAmountWithTax = innerPrepayAmountWithTax.add(ordSalesbillItemEntity.getInnerPrepayAmountWithTax());
            innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax());
            innerPrepayAmountTax = innerPrepayAmountTax.add(ordSalesbillItemEntity.getInnerPrepayAmountTax());
            deductions = deductions.add(ordSalesbillItemEntity.getDeductions());
            alreadyAmountWithTax = alreadyAmountWithTax.add(ordSalesbillItemEntity.getAlreadyAmountWithTax());
            alreadyAmountWithoutTax = alreadyAmountWithoutTax.add(ordSalesbillItemEntity.getAlreadyAmountWithoutTax());
            alreadyTaxAmount = alreadyTaxAmount.add(ordSalesbillItemEntity.getAlreadyTaxAmount());
        }

        // Only the with-tax and without-tax sums go to each helper, and the helper derives the
        // stored tax from them with the target's rate. The four calls write disjoint field groups,
        // so their order does not matter.
        fillOutterDiscountFields(salesbillItem, outterDiscountWithTax, outterDiscountWithoutTax, salesbillItem.getTaxRate(), priceMethod);

        fillInnerDiscountFields(salesbillItem, innerDiscountWithTax, innerDiscountWithoutTax, salesbillItem.getTaxRate(), priceMethod);

        fillOutterPrepayAmountFields(salesbillItem, outterPrepayAmountWithTax, outterPrepayAmountWithoutTax, salesbillItem.getTaxRate(), priceMethod);

        // Deductions travel with the inner prepayment group and are stored exactly as summed, with
        // no tax split or rounding.
        fillInnerPrepayAmountFields(salesbillItem, innerPrepayAmountWithTax, innerPrepayAmountWithoutTax,deductions, salesbillItem.getTaxRate(), priceMethod);

        // Already-invoiced amounts are copied as summed, without recomputation or rounding, so
        // they keep whatever scale the sources carried.
        fillAlreadyAmount(salesbillItem, alreadyAmountWithTax, alreadyAmountWithoutTax, alreadyTaxAmount);

        // Returns the same instance that was passed in, now filled; no new item is created.
        return salesbillItem;
    }



    /**
     * Same merge as fillMergedSalesbillItemFields, but reads each line from the row's
     * getSalesbillItem() and treats a null amount as zero. The item object of each row must itself
     * be non-null. The bill-header part of the joined row is not read here.
     */
    public static SalesbillItem fillMergedSalesbillItemFieldsFromJoinedResult(List<SalesBillItemJoinBillMainInfo> SalesBillItemJoinBillMainInfoList, SalesbillItem salesbillItem4Return, Integer priceMethod) {
        //对系列字段求和计算
        BigDecimal outterDiscountWithTax =BigDecimal.ZERO;
        BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterDiscountTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerDiscountTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        //已开票含税金额、不含税金额、税额
        BigDecimal alreadyAmountWithTax = BigDecimal.ZERO;
        BigDecimal alreadyAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal alreadyTaxAmount = BigDecimal.ZERO;

        // Null-safe summing: amounts of 10.00, null and 5.50 across three rows give 15.50.
        for (SalesBillItemJoinBillMainInfo joinedObject : SalesBillItemJoinBillMainInfoList) {
            outterDiscountWithTax = outterDiscountWithTax.add((null == joinedObject.getSalesbillItem().getOutterDiscountWithTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getOutterDiscountWithTax());
            outterDiscountWithoutTax = outterDiscountWithoutTax.add((null == joinedObject.getSalesbillItem().getOutterDiscountWithoutTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getOutterDiscountWithoutTax());
            outterDiscountTax = outterDiscountTax.add((null == joinedObject.getSalesbillItem().getOutterDiscountTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getOutterDiscountTax());
            innerDiscountWithTax = innerDiscountWithTax.add((null == joinedObject.getSalesbillItem().getInnerDiscountWithTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getInnerDiscountWithTax());
            innerDiscountWithoutTax = innerDiscountWithoutTax.add((null == joinedObject.getSalesbillItem().getInnerDiscountWithoutTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getInnerDiscountWithoutTax());
            innerDiscountTax = innerDiscountTax.add((null == joinedObject.getSalesbillItem().getInnerDiscountTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getInnerDiscountTax());
            outterPrepayAmountWithTax = outterPrepayAmountWithTax.add((null == joinedObject.getSalesbillItem().getOutterPrepayAmountWithTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getOutterPrepayAmountWithTax());
            outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add((null == joinedObject.getSalesbillItem().getOutterPrepayAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getOutterPrepayAmountWithoutTax());
            outterPrepayAmountTax = outterPrepayAmountTax.add((null == joinedObject.getSalesbillItem().getOutterPrepayAmountTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getOutterPrepayAmountTax());
            innerPrepayAmountWithTax = innerPrepayAmountWithTax.add((null == joinedObject.getSalesbillItem().getInnerPrepayAmountWithTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getInnerPrepayAmountWithTax());
            innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add((null == joinedObject.getSalesbillItem().getInnerPrepayAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getInnerPrepayAmountWithoutTax());
            innerPrepayAmountTax = innerPrepayAmountTax.add((null == joinedObject.getSalesbillItem().getInnerPrepayAmountTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getInnerPrepayAmountTax());
            deductions = deductions.add((null == joinedObject.getSalesbillItem().getDeductions()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getDeductions());
            alreadyAmountWithTax = alreadyAmountWithTax.add((null == joinedObject.getSalesbillItem().getAlreadyAmountWithTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getAlreadyAmountWithTax());
            alreadyAmountWithoutTax = alreadyAmountWithoutTax.add((null == joinedObject.getSalesbillItem().getAlreadyAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getAlreadyAmountWithoutTax());
            alreadyTaxAmount = alreadyTaxAmount.add((null == joinedObject.getSalesbillItem().getAlreadyTaxAmount()) ? new BigDecimal(0) : joinedObject.getSalesbillItem().getAlreadyTaxAmount());
        }

        // Same helper sequence as the entity variant; the tax rate comes from the returned target,
        // not from any source row.
        fillOutterDiscountFields(salesbillItem4Return, outterDiscountWithTax, outterDiscountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillInnerDiscountFields(salesbillItem4Return, innerDiscountWithTax, innerDiscountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillOutterPrepayAmountFields(salesbillItem4Return, outterPrepayAmountWithTax, outterPrepayAmountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillInnerPrepayAmountFields(salesbillItem4Return, innerPrepayAmountWithTax, innerPrepayAmountWithoutTax,deductions, salesbillItem4Return.getTaxRate(), priceMethod);

        fillAlreadyAmount(salesbillItem4Return, alreadyAmountWithTax, alreadyAmountWithoutTax, alreadyTaxAmount);

        return salesbillItem4Return;
    }

    /**
     * Detail-VO variant whose target is an OrdSalesbillItemEntity, so the entity overloads of the
     * fill helpers run. It sums amounts from each VO's getOrdSalesbillItemVO() with null counted
     * as zero. It is the only merge variant that also totals modifyMark and writes it to the
     * target.
     */
    public static OrdSalesbillItemEntity fillMergedOrdSalesbillItemEntityFieldsFromJoinedResult(List<OrdSalesbillDetailVO> SalesBillItemJoinBillMainInfoList, OrdSalesbillItemEntity salesbillItem4Return, Integer priceMethod) {
        //对系列字段求和计算
        BigDecimal outterDiscountWithTax =BigDecimal.ZERO;
        BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterDiscountTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerDiscountTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        //已开票含税金额、不含税金额、税额
        BigDecimal alreadyAmountWithTax = BigDecimal.ZERO;
        BigDecimal alreadyAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal alreadyTaxAmount = BigDecimal.ZERO;
        // Integer accumulator for the per-line modify marks.
        Integer modifyMark = 0;

        for (OrdSalesbillDetailVO joinedObject : SalesBillItemJoinBillMainInfoList) {
            outterDiscountWithTax = outterDiscountWithTax.add((null == joinedObject.getOrdSalesbillItemVO().getOutterDiscountWithTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getOutterDiscountWithTax());
            outterDiscountWithoutTax = outterDiscountWithoutTax.add((null == joinedObject.getOrdSalesbillItemVO().getOutterDiscountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getOutterDiscountWithoutTax());
            outterDiscountTax = outterDiscountTax.add((null == joinedObject.getOrdSalesbillItemVO().getOutterDiscountTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getOutterDiscountTax());
            innerDiscountWithTax = innerDiscountWithTax.add((null == joinedObject.getOrdSalesbillItemVO().getInnerDiscountWithTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getInnerDiscountWithTax());
            innerDiscountWithoutTax = innerDiscountWithoutTax.add((null == joinedObject.getOrdSalesbillItemVO().getInnerDiscountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getInnerDiscountWithoutTax());
            innerDiscountTax = innerDiscountTax.add((null == joinedObject.getOrdSalesbillItemVO().getInnerDiscountTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getInnerDiscountTax());
            outterPrepayAmountWithTax = outterPrepayAmountWithTax.add((null == joinedObject.getOrdSalesbillItemVO().getOutterPrepayAmountWithTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getOutterPrepayAmountWithTax());
            outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add((null == joinedObject.getOrdSalesbillItemVO().getOutterPrepayAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getOutterPrepayAmountWithoutTax());
            outterPrepayAmountTax = outterPrepayAmountTax.add((null == joinedObject.getOrdSalesbillItemVO().getOutterPrepayAmountTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getOutterPrepayAmountTax());
            innerPrepayAmountWithTax = innerPrepayAmountWithTax.add((null == joinedObject.getOrdSalesbillItemVO().getInnerPrepayAmountWithTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getInnerPrepayAmountWithTax());
            innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add((null == joinedObject.getOrdSalesbillItemVO().getInnerPrepayAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getInnerPrepayAmountWithoutTax());
            innerPrepayAmountTax = innerPrepayAmountTax.add((null == joinedObject.getOrdSalesbillItemVO().getInnerPrepayAmountTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getInnerPrepayAmountTax());
            deductions = deductions.add((null == joinedObject.getOrdSalesbillItemVO().getDeductions()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getDeductions());
            alreadyAmountWithTax = alreadyAmountWithTax.add((null == joinedObject.getOrdSalesbillItemVO().getAlreadyAmountWithTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getAlreadyAmountWithTax());
            alreadyAmountWithoutTax = alreadyAmountWithoutTax.add((null == joinedObject.getOrdSalesbillItemVO().getAlreadyAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getAlreadyAmountWithoutTax());
            alreadyTaxAmount = alreadyTaxAmount.add((null == joinedObject.getOrdSalesbillItemVO().getAlreadyTaxAmount()) ? new BigDecimal(0) : joinedObject.getOrdSalesbillItemVO().getAlreadyTaxAmount());
            // A null mark counts as zero: marks 1, null and 2 give 3.
            modifyMark = modifyMark + (null == joinedObject.getOrdSalesbillItemVO().getModifyMark() ? 0 : joinedObject.getOrdSalesbillItemVO().getModifyMark());
        }

        fillOutterDiscountFields(salesbillItem4Return, outterDiscountWithTax, outterDiscountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillInnerDiscountFields(salesbillItem4Return, innerDiscountWithTax, innerDiscountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillOutterPrepayAmountFields(salesbillItem4Return, outterPrepayAmountWithTax, outterPrepayAmountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillInnerPrepayAmountFields(salesbillItem4Return, innerPrepayAmountWithTax, innerPrepayAmountWithoutTax,deductions, salesbillItem4Return.getTaxRate(), priceMethod);

        fillAlreadyAmount(salesbillItem4Return, alreadyAmountWithTax, alreadyAmountWithoutTax, alreadyTaxAmount);

        // Runs after the amount groups and only writes the summed mark; no amount field depends on
        // it.
        fillExtendFields(salesbillItem4Return, modifyMark);

        return salesbillItem4Return;
    }

    /**
     * Variant for plain SalesbillItem sources, null-safe like the joined variants, with no
     * modify-mark handling.
     */
    public static SalesbillItem fillMergedSalesbillItemFieldsSimple(List<SalesbillItem> salesbillItemList, SalesbillItem salesbillItem4Return, Integer priceMethod) {
        //对系列字段求和计算
        BigDecimal outterDiscountWithTax =BigDecimal.ZERO;
        BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterDiscountTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerDiscountTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        //已开票含税金额、不含税金额、税额
        BigDecimal alreadyAmountWithTax = BigDecimal.ZERO;
        BigDecimal alreadyAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal alreadyTaxAmount = BigDecimal.ZERO;

        for (SalesbillItem joinedObject : salesbillItemList) {
            outterDiscountWithTax = outterDiscountWithTax.add((null == joinedObject.getOutterDiscountWithTax()) ? new BigDecimal(0) : joinedObject.getOutterDiscountWithTax());
            outterDiscountWithoutTax = outterDiscountWithoutTax.add((null == joinedObject.getOutterDiscountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOutterDiscountWithoutTax());
            outterDiscountTax = outterDiscountTax.add((null == joinedObject.getOutterDiscountTax()) ? new BigDecimal(0) : joinedObject.getOutterDiscountTax());
            innerDiscountWithTax = innerDiscountWithTax.add((null == joinedObject.getInnerDiscountWithTax()) ? new BigDecimal(0) : joinedObject.getInnerDiscountWithTax());
            innerDiscountWithoutTax = innerDiscountWithoutTax.add((null == joinedObject.getInnerDiscountWithoutTax()) ? new BigDecimal(0) : joinedObject.getInnerDiscountWithoutTax());
            innerDiscountTax = innerDiscountTax.add((null == joinedObject.getInnerDiscountTax()) ? new BigDecimal(0) : joinedObject.getInnerDiscountTax());
            outterPrepayAmountWithTax = outterPrepayAmountWithTax.add((null == joinedObject.getOutterPrepayAmountWithTax()) ? new BigDecimal(0) : joinedObject.getOutterPrepayAmountWithTax());
            outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add((null == joinedObject.getOutterPrepayAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getOutterPrepayAmountWithoutTax());
            outterPrepayAmountTax = outterPrepayAmountTax.add((null == joinedObject.getOutterPrepayAmountTax()) ? new BigDecimal(0) : joinedObject.getOutterPrepayAmountTax());
            innerPrepayAmountWithTax = innerPrepayAmountWithTax.add((null == joinedObject.getInnerPrepayAmountWithTax()) ? new BigDecimal(0) : joinedObject.getInnerPrepayAmountWithTax());
            innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add((null == joinedObject.getInnerPrepayAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getInnerPrepayAmountWithoutTax());
            innerPrepayAmountTax = innerPrepayAmountTax.add((null == joinedObject.getInnerPrepayAmountTax()) ? new BigDecimal(0) : joinedObject.getInnerPrepayAmountTax());
            deductions = deductions.add((null == joinedObject.getDeductions()) ? new BigDecimal(0) : joinedObject.getDeductions());
            alreadyAmountWithTax = alreadyAmountWithTax.add((null == joinedObject.getAlreadyAmountWithTax()) ? new BigDecimal(0) : joinedObject.getAlreadyAmountWithTax());
            alreadyAmountWithoutTax = alreadyAmountWithoutTax.add((null == joinedObject.getAlreadyAmountWithoutTax()) ? new BigDecimal(0) : joinedObject.getAlreadyAmountWithoutTax());
            alreadyTaxAmount = alreadyTaxAmount.add((null == joinedObject.getAlreadyTaxAmount()) ? new BigDecimal(0) : joinedObject.getAlreadyTaxAmount());
        }

        fillOutterDiscountFields(salesbillItem4Return, outterDiscountWithTax, outterDiscountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillInnerDiscountFields(salesbillItem4Return, innerDiscountWithTax, innerDiscountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillOutterPrepayAmountFields(salesbillItem4Return, outterPrepayAmountWithTax, outterPrepayAmountWithoutTax, salesbillItem4Return.getTaxRate(), priceMethod);

        fillInnerPrepayAmountFields(salesbillItem4Return, innerPrepayAmountWithTax, innerPrepayAmountWithoutTax,deductions, salesbillItem4Return.getTaxRate(), priceMethod);

        fillAlreadyAmount(salesbillItem4Return, alreadyAmountWithTax, alreadyAmountWithoutTax, alreadyTaxAmount);

        return salesbillItem4Return;
    }

    /**
     * Entity overload that sets the three outer-discount fields from the summed with-tax and
     * without-tax amounts. Under WITHOUT_PRICE the without-tax sum is the base and both other
     * values are derived from it. Otherwise a non-zero with-tax sum is the base. The tax is always
     * recomputed rather than taken from the sources. The rate is read only on the branch that
     * runs.
     */
    private static void fillOutterDiscountFields(OrdSalesbillItemEntity salesbillItem, BigDecimal outterDiscountWithTax, BigDecimal outterDiscountWithoutTax, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal outterDiscountTax = BigDecimal.ZERO;

        // Example for this branch: without-tax 10.05 at 0.13 gives tax 1.3065, rounded to 1.31,
        // and with-tax 11.36; the summed with-tax argument is overwritten.
        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            //不含税价时，按不含税金额计算税额和含税金额，四舍五入保留2位小数
            outterDiscountTax = outterDiscountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            outterDiscountWithTax = outterDiscountWithoutTax.add(outterDiscountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(outterDiscountWithTax) && BigDecimal.ZERO.compareTo(outterDiscountWithTax) != 0){
            //含税价时，不含税金额=含税金额/(1+税率)，四舍五入保留2位小数
            outterDiscountWithoutTax = outterDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            // The without-tax amount is divided straight to scale 2: a sum of 113.00 at 0.13
            // gives 100.00, and a scale-0 sum of 100 gives 88.50. The tax divides withTax*rate,
            // rounding to that product's scale first. For example 113.00*0.13 = 14.6900, and
            // 14.6900/1.13 = 13.0000, stored as 13.00. Without-tax and tax are rounded separately,
            // so their sum can differ from the with-tax amount by 0.01.
            outterDiscountTax = outterDiscountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        // When the price method is not WITHOUT_PRICE and the with-tax sum is null or zero, neither
        // branch runs: both sums are stored as passed and the tax stays zero.
        salesbillItem.setOutterDiscountWithTax(outterDiscountWithTax);
        salesbillItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
        salesbillItem.setOutterDiscountTax(outterDiscountTax);
    }

    /**
     * Same arithmetic as the outer-discount helper, applied to the inner-discount fields of an
     * entity target.
     */
    private static void fillInnerDiscountFields(OrdSalesbillItemEntity salesbillItem, BigDecimal innerDiscountWithTax, BigDecimal innerDiscountWithoutTax, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal innerDiscountTax = BigDecimal.ZERO;

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            // Example: without-tax 50.00 at 0.06 gives tax 3.0000, stored as 3.00, and with-tax
            // 53.00.
            innerDiscountTax = innerDiscountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            innerDiscountWithTax = innerDiscountWithoutTax.add(innerDiscountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(innerDiscountWithTax) && BigDecimal.ZERO.compareTo(innerDiscountWithTax) != 0){
            // Example: with-tax 100.00 at 0.06 gives without-tax 94.3396, rounded to 94.34; tax is
            // 6.0000 / 1.06 = 5.6604, stored as 5.66, and the two add back to 100.00.
            innerDiscountWithoutTax = innerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            innerDiscountTax = innerDiscountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        // If neither branch ran, the inner-discount sums are stored unchanged with zero tax.
        salesbillItem.setInnerDiscountWithTax(innerDiscountWithTax);
        salesbillItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
        salesbillItem.setInnerDiscountTax(innerDiscountTax);
    }

    /**
     * Same arithmetic as the outer-discount helper, applied to the outer-prepayment fields of an
     * entity target.
     */
    private static void fillOutterPrepayAmountFields(OrdSalesbillItemEntity salesbillItem, BigDecimal outterPrepayAmountWithTax, BigDecimal outterPrepayAmountWithoutTax, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            outterPrepayAmountTax = outterPrepayAmountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            outterPrepayAmountWithTax = outterPrepayAmountWithoutTax.add(outterPrepayAmountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(outterPrepayAmountWithTax) && BigDecimal.ZERO.compareTo(outterPrepayAmountWithTax) != 0){
            // Example: with-tax 1.00 at 0.13 gives without-tax 0.8850 to 0.88. Tax is 0.1300 /
            // 1.13, kept at scale 4 as 0.1150, then rounded to 0.12, so the parts add back to
            // 1.00.
            outterPrepayAmountWithoutTax = outterPrepayAmountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            outterPrepayAmountTax = outterPrepayAmountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        salesbillItem.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);
        salesbillItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
        salesbillItem.setOutterPrepayAmountTax(outterPrepayAmountTax);
    }

    /**
     * Same arithmetic as the other helpers, applied to the inner-prepayment fields, plus storing
     * the summed deductions on the entity target.
     */
    private static void fillInnerPrepayAmountFields(OrdSalesbillItemEntity salesbillItem, BigDecimal innerPrepayAmountWithTax, BigDecimal innerPrepayAmountWithoutTax, BigDecimal deductions, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            // A without-tax sum of 0 gives tax 0.00 and with-tax 0.00, so a zero group ends at
            // scale 2 here. In the other price method a zero with-tax sum skips both branches and
            // keeps its summed scale.
            innerPrepayAmountTax = innerPrepayAmountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            innerPrepayAmountWithTax = innerPrepayAmountWithoutTax.add(innerPrepayAmountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(innerPrepayAmountWithTax) && BigDecimal.ZERO.compareTo(innerPrepayAmountWithTax) != 0){
            innerPrepayAmountWithoutTax = innerPrepayAmountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            innerPrepayAmountTax = innerPrepayAmountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        salesbillItem.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
        salesbillItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
        salesbillItem.setInnerPrepayAmountTax(innerPrepayAmountTax);
        // Deductions are written regardless of which branch ran, even when both prepayment sums
        // are zero.
        salesbillItem.setDeductions(deductions);
    }

    /**
     * Copies the three already-invoiced sums onto the entity target unchanged.
     */
    private static void fillAlreadyAmount(OrdSalesbillItemEntity salesbillItem, BigDecimal alreadyAmountWithTax, BigDecimal alreadyAmountWithoutTax, BigDecimal alreadyTaxAmount) {
        salesbillItem.setAlreadyAmountWithTax(alreadyAmountWithTax);
        salesbillItem.setAlreadyAmountWithoutTax(alreadyAmountWithoutTax);
        salesbillItem.setAlreadyTaxAmount(alreadyTaxAmount);
    }
    /**
     * Writes only the modify mark; its only caller is the detail-VO merge.
     */
    private static void fillExtendFields(OrdSalesbillItemEntity salesbillItem, Integer modifyMark) {
        salesbillItem.setModifyMark(modifyMark);
    }

    /**
     * SalesbillItem overload with the same arithmetic as the entity version; the three merge
     * variants whose target is a SalesbillItem route here.
     */
    private static void fillOutterDiscountFields(SalesbillItem salesbillItem, BigDecimal outterDiscountWithTax, BigDecimal outterDiscountWithoutTax, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal outterDiscountTax = BigDecimal.ZERO;

        // HALF_UP rounds away from zero, so negative amounts mirror positive ones: without-tax
        // -10.05 at 0.13 gives tax -1.31 and with-tax -11.36.
        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            //不含税价时，按不含税金额计算税额和含税金额，四舍五入保留2位小数
            outterDiscountTax = outterDiscountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            outterDiscountWithTax = outterDiscountWithoutTax.add(outterDiscountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(outterDiscountWithTax) && BigDecimal.ZERO.compareTo(outterDiscountWithTax) != 0){
            //含税价时，不含税金额=含税金额/(1+税率)，四舍五入保留2位小数
            outterDiscountWithoutTax = outterDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            // divide with only a rounding mode keeps the dividend's scale. For a scale-0 sum of
            // 100 at 0.13, the product is 13.00, and 13.00 / 1.13 = 11.5044 becomes 11.50,
            // matching the 88.50 without-tax part.
            outterDiscountTax = outterDiscountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        // On the path where neither branch ran, the summed values are stored as passed and the tax
        // field gets zero.
        salesbillItem.setOutterDiscountWithTax(outterDiscountWithTax);
        salesbillItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
        salesbillItem.setOutterDiscountTax(outterDiscountTax);
    }

    /**
     * Inner-discount helper for a SalesbillItem target, with the same branches and rounding as the
     * entity overload.
     */
    private static void fillInnerDiscountFields(SalesbillItem salesbillItem, BigDecimal innerDiscountWithTax, BigDecimal innerDiscountWithoutTax, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal innerDiscountTax = BigDecimal.ZERO;

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            innerDiscountTax = innerDiscountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            innerDiscountWithTax = innerDiscountWithoutTax.add(innerDiscountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(innerDiscountWithTax) && BigDecimal.ZERO.compareTo(innerDiscountWithTax) != 0){
            // The without-tax part is divided straight to scale 2, while the tax is rounded at the
            // product's scale and then again to 2. Because they are rounded independently, the two
            // parts can miss the with-tax sum by 0.01.
            innerDiscountWithoutTax = innerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            innerDiscountTax = innerDiscountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        salesbillItem.setInnerDiscountWithTax(innerDiscountWithTax);
        salesbillItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
        salesbillItem.setInnerDiscountTax(innerDiscountTax);
    }

    /**
     * Outer-prepayment helper for a SalesbillItem target, with the same branches and rounding as
     * the entity overload.
     */
    private static void fillOutterPrepayAmountFields(SalesbillItem salesbillItem, BigDecimal outterPrepayAmountWithTax, BigDecimal outterPrepayAmountWithoutTax, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            outterPrepayAmountTax = outterPrepayAmountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            // The with-tax result is the rounded without-tax plus the rounded tax, so it already
            // has two decimals when both inputs do; setScale then only normalises the scale.
            outterPrepayAmountWithTax = outterPrepayAmountWithoutTax.add(outterPrepayAmountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(outterPrepayAmountWithTax) && BigDecimal.ZERO.compareTo(outterPrepayAmountWithTax) != 0){
            outterPrepayAmountWithoutTax = outterPrepayAmountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            outterPrepayAmountTax = outterPrepayAmountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        salesbillItem.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);
        salesbillItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
        salesbillItem.setOutterPrepayAmountTax(outterPrepayAmountTax);
    }

    /**
     * Inner-prepayment helper for a SalesbillItem target; like the entity version, it also stores
     * the summed deductions.
     */
    private static void fillInnerPrepayAmountFields(SalesbillItem salesbillItem, BigDecimal innerPrepayAmountWithTax, BigDecimal innerPrepayAmountWithoutTax, BigDecimal deductions, BigDecimal taxRate, Integer priceMethod) {
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            innerPrepayAmountTax = innerPrepayAmountWithoutTax.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            innerPrepayAmountWithTax = innerPrepayAmountWithoutTax.add(innerPrepayAmountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (Objects.nonNull(innerPrepayAmountWithTax) && BigDecimal.ZERO.compareTo(innerPrepayAmountWithTax) != 0){
            innerPrepayAmountWithoutTax = innerPrepayAmountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            innerPrepayAmountTax = innerPrepayAmountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        salesbillItem.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
        salesbillItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
        salesbillItem.setInnerPrepayAmountTax(innerPrepayAmountTax);
        // Deductions are set last and unconditionally, independent of the price-method branch.
        salesbillItem.setDeductions(deductions);
    }

    /**
     * Copies the already-invoiced sums onto a SalesbillItem target without rounding.
     */
    private static void fillAlreadyAmount(SalesbillItem salesbillItem, BigDecimal alreadyAmountWithTax, BigDecimal alreadyAmountWithoutTax, BigDecimal alreadyTaxAmount) {
        salesbillItem.setAlreadyAmountWithTax(alreadyAmountWithTax);
        salesbillItem.setAlreadyAmountWithoutTax(alreadyAmountWithoutTax);
        salesbillItem.setAlreadyTaxAmount(alreadyTaxAmount);
    }

    /**
     * Wraps the item list in a BatchParameter for the batch DAO and returns the DAO's int result
     * unchanged.
     */
    public int autoBillItemBatchInsert(List<OrdSalesbillItemEntity> ordAutoSalesbillItemEntityList) {
        return ordAutoSalesBillItemBatchDao.autoBillItemBatchInsert(BatchParameter.wrap(ordAutoSalesbillItemEntityList));
    }

    /**
     * Single-row insert of an auto bill header through the bill DAO; the DAO's int result is
     * returned as is.
     */
    public int autoOrdSalesbillEntityInsert(OrdAutoSalesbillEntity ordAutoSalesbillEntity) {
        return ordAutoSalesbillDao.insert(ordAutoSalesbillEntity);
    }

    /**
     * Builds a grouping key from a detail VO's bill header: seller group, tax number and name,
     * purchaser group, tax number and name, bill type, then invoice type. The parts are joined
     * with no separator, so two rows group together whenever the concatenated text is equal. A
     * null part is appended as the text "null".
     */
    public static String getSellerPurchaseInfoKey(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
        StringBuilder sb = new StringBuilder();
        sb.append(ordSalesbillVO.getSellerGroupId());
        sb.append(ordSalesbillVO.getSellerTaxNo());
        sb.append(ordSalesbillVO.getSellerName());
        sb.append(ordSalesbillVO.getPurchaserGroupId());
        sb.append(ordSalesbillVO.getPurchaserTaxNo());
        sb.append(ordSalesbillVO.getPurchaserName());
        sb.append(ordSalesbillVO.getSalesbillType());
        // The invoice type comes from getInvoiceType, so an item-level type overrides the bill's
        // type in this key.
        String invoiceType = getInvoiceType(ordSalesbillDetailVO);
        sb.append(invoiceType);
        return sb.toString();
    }


    /**
     * Same key layout for a bill entity; the invoice type here is always the bill's own, since no
     * item is available.
     */
    public static String getSellerPurchaseInfoKey(OrdSalesbillEntity ordSalesbillEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append(ordSalesbillEntity.getSellerGroupId());
        sb.append(ordSalesbillEntity.getSellerTaxNo());
        sb.append(ordSalesbillEntity.getSellerName());
        sb.append(ordSalesbillEntity.getPurchaserGroupId());
        sb.append(ordSalesbillEntity.getPurchaserTaxNo());
        sb.append(ordSalesbillEntity.getPurchaserName());
        sb.append(ordSalesbillEntity.getSalesbillType());
        String invoiceType = ordSalesbillEntity.getInvoiceType();
        sb.append(invoiceType);
        return sb.toString();
    }

    /**
     * Records a merge in which the source items become the single target item. The bean carries
     * the target bill, the bill update list and the user id. It is passed together with userInfo
     * to the history component, so userInfo must be non-null.
     */
    public void sendMergeOperationLog(UserInfo userInfo, OrdSalesbillItemEntity  targetOrdSalesbillItemEntity, List<OrdSalesbillItemEntity> sourceList, OrdSalesbillEntity targetBill, List<BillUpdateOperationBean> billUpdateList) {
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.MERGE);
        // The target is wrapped in a new one-element list, because the bean takes lists for both
        // sides of the operation.
        splitAndMergeHistoryOperationBean.setTargetList(Lists.newArrayList(targetOrdSalesbillItemEntity));
        splitAndMergeHistoryOperationBean.setSourceList(sourceList);
        splitAndMergeHistoryOperationBean.setBillTarge(targetBill);
        splitAndMergeHistoryOperationBean.setBillUpdateList(billUpdateList);
        splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo);
    }

    /**
     * Builds a lighter MERGE bean with only the target and source items, with no bill, update list
     * or user. It passes that bean with the given actionBatch to the component, which links the
     * sources to the merged item.
     */
    public void createHistorySourceRel(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, OrdSalesbillItemEntity mergedOrdSalesbillItemEntity, long actionBatch) {
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.MERGE);
        splitAndMergeHistoryOperationBean.setTargetList(Lists.newArrayList(mergedOrdSalesbillItemEntity));
        splitAndMergeHistoryOperationBean.setSourceList(ordSalesbillItemEntityList);
        splitMergeHistoryComponent.createHistorySourceRel(splitAndMergeHistoryOperationBean, actionBatch);
    }

    /**
     * 获取发票类型，明细未设置时取单据的发票类型
     */
    public static String getInvoiceType(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        // Both the bill VO and the item VO of the detail must be non-null, since each is
        // dereferenced below.
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
        OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
        // The choice rests on CommonTools.isEmpty: when it reports the item's type as empty, the
        // bill's type is used; otherwise the item's own type wins.
        String invoiceType = CommonTools.isEmpty(ordSalesbillItemVO.getInvoiceType()) ? ordSalesbillVO.getInvoiceType() : ordSalesbillItemVO.getInvoiceType();
        // Logged at debug level only, so it adds no output unless that level is enabled for this
        // class.
        logger.debug("SalesbillItemAssociationManager getInvoiceType:{}", invoiceType);
        return invoiceType;
    }

}
