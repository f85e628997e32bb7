/*
 * Builds grouping keys and merged amounts for sales bill items that are merged or split. The
 * static key builders concatenate seller, purchaser, bill-type and invoice-type fields into one
 * string, so that bills or items yielding equal strings can be grouped. fillAmountFields folds a
 * list of items into one result object. It reads each amount with a getter map, sums the values
 * and recomputes the tax split from the rate and price method, then writes the sums through a
 * setter map. The Lazy maps pair the same sixteen string keys with getters or setters of four
 * source types and two target types. createHistorySourceRel records the merge through the injected
 * history component.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.InvoiceIssueType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;

import io.vavr.Lazy;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose only instance state is the history component; every method except
 * createHistorySourceRel is static and can be called without the bean.
 */
@Service
public class SalesbillMergeAndSplitManager {
    private static final Logger log = LoggerFactory.getLogger(SalesbillMergeAndSplitManager.class);
    /**
     * Used only by createHistorySourceRel to persist merge lineage.
     */
    private final SplitMergeHistoryComponent splitMergeHistoryComponent;

    /**
     * Constructor injection keeps the history component final and non-null once Spring wires the
     * bean.
     */
    @Autowired
    public SalesbillMergeAndSplitManager(SplitMergeHistoryComponent splitMergeHistoryComponent) {
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
    }

    /**
     * Key for bill detail VOs made of seller group id, seller tax number, seller name, purchaser
     * tax number, purchaser name, salesbill type and the resolved invoice type, appended with no
     * separator. Unlike the entity overload, purchaser group id is not part of this key, so two
     * VOs that differ only in it produce the same string.
     */
    public static String getSellerPurchaseInfoKey(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append writes a null field as the text "null", so a missing value still
        // contributes to the key rather than failing.
        sb.append(ordSalesbillVO.getSellerGroupId());
        sb.append(ordSalesbillVO.getSellerTaxNo());
        sb.append(ordSalesbillVO.getSellerName());
        sb.append(ordSalesbillVO.getPurchaserTaxNo());
        sb.append(ordSalesbillVO.getPurchaserName());
        sb.append(ordSalesbillVO.getSalesbillType());
        // Uses the item-level invoice type when present, so items of one bill with different
        // invoice types land in different groups.
        String invoiceType = getInvoiceType(ordSalesbillDetailVO);
        sb.append(invoiceType);
        return sb.toString();
    }

    /**
     * Entity variant of the grouping key; it includes purchaser group id and takes the invoice
     * type straight from the bill entity, with no item-level override.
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
     * Same fields as the entity key plus the price method, placed just before the invoice type, so
     * bills priced differently never share a group.
     */
    public static String getAntSellerPurchaseInfoKey(OrdSalesbillEntity ordSalesbillEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append(ordSalesbillEntity.getSellerGroupId());
        sb.append(ordSalesbillEntity.getSellerTaxNo());
        sb.append(ordSalesbillEntity.getSellerName());
        sb.append(ordSalesbillEntity.getPurchaserGroupId());
        sb.append(ordSalesbillEntity.getPurchaserTaxNo());
        sb.append(ordSalesbillEntity.getPurchaserName());
        sb.append(ordSalesbillEntity.getSalesbillType());
        // Price method is appended as-is; a null price method contributes "null" to the key.
        sb.append(ordSalesbillEntity.getPriceMethod());
        String invoiceType = ordSalesbillEntity.getInvoiceType();
        sb.append(invoiceType);
        return sb.toString();
    }

    /**
     * Records one MERGE operation in which all given source items become the single merged item,
     * tagged with the caller's action batch so that related history rows can be tied together.
     */
    public void createHistorySourceRel(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList,
                                             OrdSalesbillItemEntity mergedOrdSalesbillItemEntity,
                                             long actionBatch) {
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
        // The operation type is fixed to MERGE; a split would need a different bean.
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.MERGE);
        // The merged item is wrapped in a one-element list because the bean models targets as a
        // list.
        splitAndMergeHistoryOperationBean.setTargetList(Lists.newArrayList(mergedOrdSalesbillItemEntity));
        splitAndMergeHistoryOperationBean.setSourceList(ordSalesbillItemEntityList);
        // Persistence and any failure handling happen in the history component; this method only
        // assembles the bean.
        this.splitMergeHistoryComponent.createHistorySourceRel(splitAndMergeHistoryOperationBean, actionBatch);
    }

    /**
     * Item invoice type overrides the bill's; the bill value is the fallback when
     * CommonTools.isEmpty reports the item value empty. Both the bill VO and the item VO must be
     * present on the detail VO.
     */
    public static String getInvoiceType(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
        OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
        // For example, item type empty and bill type "s" gives "s"; item type "c" and bill type
        // "s" gives "c".
        String invoiceType = CommonTools.isEmpty(ordSalesbillItemVO.getInvoiceType()) ? ordSalesbillVO.getInvoiceType() : ordSalesbillItemVO.getInvoiceType();
        return invoiceType;
    }

    /**
     * 数电发票特殊处理
     * @param invoiceType 平台类型
     * @param invoiceIssueType 开具类型
     * @return 转换后的发票类型
     */
    public static String getInvoiceTypeByIssueType(String invoiceType, Integer invoiceIssueType){
        log.info("getInvoiceTypeByIssueType:{}","平台类型:{}",invoiceType, invoiceIssueType);
        // Only the QCS issue type triggers a mapping; a null issue type or any other value returns
        // the input unchanged.
        if(Objects.nonNull(invoiceIssueType) && invoiceIssueType == InvoiceIssueType.QCS.getValue()) {
            if (InvoiceType.SPECIAL.value().equals(invoiceType) || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
                // Both the paper and the electronic special types collapse to "qs".
                invoiceType = "qs";
            } else if (InvoiceType.NORMAL.value().equals(invoiceType) || InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                // Both normal and electronic types collapse to "qc"; any other invoice type passes
                // through unchanged even under QCS.
                invoiceType = "qc";
            }
        }
        // The original string is returned when no branch matched, including null input.
        return invoiceType;
    }

    /**
     * 填充金额部分
     * @param itemList 待填充的列表
     * @param getAmountMap 金额字段的获取值映射
     * @param setAmountMap 金额字段的设置值映射
     * @param priceMethod 定价方式
     * @param taxRate 税率
     * @param result 填充后的结果
     * @param <R> 输出的结果类型
     * @param <T> 填充列表的泛型
     * @return 填充后的结果
     */
    public static <T,R> R fillAmountFields(List<T> itemList,
                                           Map<String, Function<T, BigDecimal>> getAmountMap,
                                           Map<String, BiConsumer<R, BigDecimal>> setAmountMap,
                                           Integer priceMethod,
                                           BigDecimal taxRate,
                                           R result,
                                           Tuple2<Function<T, Integer>,BiConsumer<R,Integer>> modifyMarkDeal) {
        // There are sixteen running totals, one per key in the getter and setter maps; all start
        // at zero, so an empty itemList writes zeros to every field and a modify mark of zero.
        BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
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

        BigDecimal alreadyAmountWithTax = BigDecimal.ZERO;
        BigDecimal alreadyAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal alreadyTaxAmount = BigDecimal.ZERO;

        // modifyMarkDeal is optional: its first function reads an Integer mark from each item, and
        // its second writes the sum onto the result.
        Integer modifyMark = 0;

        // Every key used below must exist in getAmountMap, because the map value is applied
        // without a null check; nullToZero only guards the amount returned for the item.
        for (T item : itemList) {
            outterDiscountWithTax = outterDiscountWithTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("outterDiscountWithTax") . apply(item)));
            outterDiscountWithoutTax = outterDiscountWithoutTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("outterDiscountWithoutTax").apply(item)));
            outterDiscountTax = outterDiscountTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("outterDiscountTax").apply(item)));

            innerDiscountWithTax = innerDiscountWithTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("innerDiscountWithTax").apply(item)));
            innerDiscountWithoutTax = innerDiscountWithoutTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("innerDiscountWithoutTax").apply(item)));
            innerDiscountTax = innerDiscountTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("innerDiscountTax").apply(item)));

            outterPrepayAmountWithTax = outterPrepayAmountWithTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("outterPrepayAmountWithTax").apply(item)));
            outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("outterPrepayAmountWithoutTax").apply(item)));
            outterPrepayAmountTax = outterPrepayAmountTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("outterPrepayAmountTax").apply(item)));

            innerPrepayAmountWithTax = innerPrepayAmountWithTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("innerPrepayAmountWithTax").apply(item)));
            innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("innerPrepayAmountWithoutTax").apply(item)));
            innerPrepayAmountTax = innerPrepayAmountTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("innerPrepayAmountTax").apply(item)));

            deductions = deductions.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("deductions").apply(item)));

            alreadyAmountWithTax = alreadyAmountWithTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("alreadyAmountWithTax").apply(item)));
            alreadyAmountWithoutTax = alreadyAmountWithoutTax.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("alreadyAmountWithoutTax").apply(item)));
            alreadyTaxAmount = alreadyTaxAmount.add(BillBigDecimalUtil.nullToZero(getAmountMap.get("alreadyTaxAmount").apply(item)));

            //计算ModifyMark
            if(Objects.nonNull(modifyMarkDeal)){
               modifyMark = modifyMark + modifyMarkDeal._1().apply(item);
            }
        }

        // The four discount and prepay groups have their tax split recalculated from the summed
        // amounts rather than copied. The summed tax is passed in only as the reference value that
        // checkActualTaxAmount may keep.
        fillFields(result, outterDiscountWithTax, outterDiscountWithoutTax, outterDiscountTax
                , setAmountMap.get("outterDiscountWithTax"), setAmountMap.get("outterDiscountWithoutTax"), setAmountMap.get("outterDiscountTax"), taxRate,priceMethod);
        fillFields(result, innerDiscountWithTax, innerDiscountWithoutTax, innerDiscountTax
                , setAmountMap.get("innerDiscountWithTax"), setAmountMap.get("innerDiscountWithoutTax"), setAmountMap.get("innerDiscountTax"), taxRate,priceMethod);
        fillFields(result, outterPrepayAmountWithTax, outterPrepayAmountWithoutTax, outterPrepayAmountTax
                , setAmountMap.get("outterPrepayAmountWithTax"), setAmountMap.get("outterPrepayAmountWithoutTax"), setAmountMap.get("outterPrepayAmountTax"), taxRate,priceMethod);
        fillFields(result, innerPrepayAmountWithTax, innerPrepayAmountWithoutTax, innerPrepayAmountTax
                , setAmountMap.get("innerPrepayAmountWithTax"), setAmountMap.get("innerPrepayAmountWithoutTax"), setAmountMap.get("innerPrepayAmountTax"), taxRate,priceMethod);

        // Already-invoiced amounts and deductions are plain sums and are written without any tax
        // recalculation.
        fillAlreadyAmount(result,
                Tuple.of(alreadyAmountWithTax, setAmountMap.get("alreadyAmountWithTax")),
                Tuple.of(alreadyAmountWithoutTax, setAmountMap.get("alreadyAmountWithoutTax")),
                Tuple.of(alreadyTaxAmount, setAmountMap.get("alreadyTaxAmount")),
                Tuple.of(deductions,setAmountMap.get("deductions"))
        );

        // The mark is written only after all amounts, using the same null check as the loop, so
        // passing null skips both reading and writing.
        if(Objects.nonNull(modifyMarkDeal)) {
            modifyMarkDeal._2().accept(result,modifyMark);
        }

        // The same result instance passed in is mutated and returned, which allows a caller to
        // chain the call.
        return result;
    }

    /**
     * Writes one with-tax, without-tax and tax triple onto item. Which amount drives the
     * calculation depends on the price method, and the summed tax addedTaxAmount wins whenever it
     * is within 0.01 of the computed tax. The three setters must be non-null.
     */
    private static <T> void fillFields(T item, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal addedTaxAmount,
                                       BiConsumer<T, BigDecimal> amountWithTaxSetter,
                                       BiConsumer<T, BigDecimal> amountWithoutTaxSetter,
                                       BiConsumer<T, BigDecimal> taxAmountSetter,
                                       BigDecimal taxRate,
                                       Integer priceMethod) {
        BigDecimal taxAmount = BigDecimal.ZERO;
        // The without-tax price method treats the net amount as authoritative and derives tax and
        // gross from it.
        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            // Tax is net times rate rounded half-up to cents: 100.00 at rate 0.13 gives 13.00.
            taxAmount = amountWithoutTax.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
            // If the items' summed tax is 12.99, the gap is 0.01, so 12.99 is kept and rounding
            // drift from the per-item values is preserved.
            taxAmount = checkActualTaxAmount(taxAmount, addedTaxAmount);
            // Gross is rebuilt from net plus the chosen tax, giving 112.99 in that example; the
            // net amount itself is written without rescaling.
            amountWithTax = amountWithoutTax.add(taxAmount).setScale(2,RoundingMode.HALF_UP);
        } else {
            // Gross is authoritative here; when the summed net is zero the block is skipped, so
            // tax is written as zero, discarding any summed tax, and both amounts pass through
            // unchanged. From fillAmountFields the sums are never null.
            if(Objects.nonNull(amountWithTax)  && BigDecimal.ZERO.compareTo(amountWithoutTax) != 0){
                // Tax is extracted from the gross as gross times rate divided by one plus rate:
                // 113.00 at 0.13 gives 14.69 / 1.13 = 13.00.
                taxAmount = amountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate),2, RoundingMode.HALF_UP);
                taxAmount = checkActualTaxAmount(taxAmount, addedTaxAmount);
                // Net is gross minus the chosen tax; with a summed tax of 13.01 the gap is 0.01,
                // so 13.01 is kept and net becomes 99.99.
                amountWithoutTax = BillBigDecimalUtil.subtract(amountWithTax, taxAmount).setScale(2,RoundingMode.HALF_UP);
            }
        }

        // All three setters always run, so every field in the group is overwritten even when no
        // recalculation happened.
        amountWithTaxSetter.accept(item, amountWithTax);
        amountWithoutTaxSetter.accept(item, amountWithoutTax);
        taxAmountSetter.accept(item, taxAmount);
    }

    /**
     * Each tuple pairs a summed value with its setter and is written as-is; the varargs are
     * generic, hence the annotation.
     */
    @SafeVarargs
    private static <T> void fillAlreadyAmount(T item, Tuple2<BigDecimal, BiConsumer<T, BigDecimal>> ...setAmountList) {
        // A missing setter in setAmountMap surfaces here as a NullPointerException on the tuple's
        // second element.
        Arrays.stream(setAmountList).forEach(r -> r._2().accept(item, r._1()));
    }



    /**
     * Getters for the persistent item entity. Lazy builds the map on the first get() and returns
     * the same instance afterwards. The keys must match the literals used in fillAmountFields
     * exactly.
     */
    public static final Lazy<Map<String, Function<OrdSalesbillItemEntity, BigDecimal>>> ORD_SALESBILL_ITEM_GET_MAP = Lazy.of(() -> {
        Map<String, Function<OrdSalesbillItemEntity, BigDecimal>> map = Maps.newHashMap();
        map.put("outterDiscountWithTax", OrdSalesbillItemEntity::getOutterDiscountWithTax);
        map.put("outterDiscountWithoutTax",OrdSalesbillItemEntity::getOutterDiscountWithoutTax);
        map.put("outterDiscountTax",OrdSalesbillItemEntity::getOutterDiscountTax);

        map.put("innerDiscountWithTax",OrdSalesbillItemEntity::getInnerDiscountWithTax);
        map.put("innerDiscountWithoutTax",OrdSalesbillItemEntity::getInnerDiscountWithoutTax);
        map.put("innerDiscountTax",OrdSalesbillItemEntity::getInnerDiscountTax);

        map.put("outterPrepayAmountWithTax", OrdSalesbillItemEntity::getOutterPrepayAmountWithTax);
        map.put("outterPrepayAmountWithoutTax",OrdSalesbillItemEntity::getOutterPrepayAmountWithoutTax);
        map.put("outterPrepayAmountTax",OrdSalesbillItemEntity::getOutterPrepayAmountTax);

        map.put("innerPrepayAmountWithTax",OrdSalesbillItemEntity::getInnerPrepayAmountWithTax);
        map.put("innerPrepayAmountWithoutTax",OrdSalesbillItemEntity::getInnerPrepayAmountWithoutTax);
        map.put("innerPrepayAmountTax",OrdSalesbillItemEntity::getInnerPrepayAmountTax);

        map.put("deductions",OrdSalesbillItemEntity::getDeductions);

        map.put("alreadyAmountWithTax",OrdSalesbillItemEntity::getAlreadyAmountWithTax);
        map.put("alreadyAmountWithoutTax",OrdSalesbillItemEntity::getAlreadyAmountWithoutTax);
        map.put("alreadyTaxAmount",OrdSalesbillItemEntity::getAlreadyTaxAmount);

        return map;
    });

    /**
     * Setter counterpart for SalesbillItem results, pairing key for key with the getter maps so
     * that fillAmountFields can write every sum.
     */
    public static final Lazy<Map<String,BiConsumer<SalesbillItem,BigDecimal>>> SALEBILL_ITEM_SET_MAP = Lazy.of(() ->{
        Map<String, BiConsumer<SalesbillItem,BigDecimal>> map = Maps.newHashMap();
        map.put("outterDiscountWithTax", SalesbillItem::setOutterDiscountWithTax);
        map.put("outterDiscountWithoutTax",SalesbillItem::setOutterDiscountWithoutTax);
        map.put("outterDiscountTax",SalesbillItem::setOutterDiscountTax);

        map.put("innerDiscountWithTax",SalesbillItem::setInnerDiscountWithTax);
        map.put("innerDiscountWithoutTax", SalesbillItem::setInnerDiscountWithoutTax);
        map.put("innerDiscountTax",SalesbillItem::setInnerDiscountTax);

        map.put("outterPrepayAmountWithTax", SalesbillItem::setOutterPrepayAmountWithTax);
        map.put("outterPrepayAmountWithoutTax", SalesbillItem::setOutterPrepayAmountWithoutTax);
        map.put("outterPrepayAmountTax", SalesbillItem::setOutterPrepayAmountTax);

        map.put("innerPrepayAmountWithTax", SalesbillItem::setInnerPrepayAmountWithTax);
        map.put("innerPrepayAmountWithoutTax", SalesbillItem::setInnerPrepayAmountWithoutTax);
        map.put("innerPrepayAmountTax", SalesbillItem::setInnerPrepayAmountTax);

        map.put("deductions", SalesbillItem::setDeductions);

        map.put("alreadyAmountWithTax",SalesbillItem::setAlreadyAmountWithTax);
        map.put("alreadyAmountWithoutTax",SalesbillItem::setAlreadyAmountWithoutTax);
        map.put("alreadyTaxAmount",SalesbillItem::setAlreadyTaxAmount);

        return map;
    });

    /**
     * Getters for the joined item-plus-bill type; each reads through getSalesbillItem(), which
     * must be non-null for every element of the list.
     */
    public static final Lazy<Map<String, Function<SalesBillItemJoinBillMainInfo, BigDecimal>>> SALES_BILL_ITEM_JOIN_BILL_MAIN_INFO_GET_MAP = Lazy.of(() -> {
        Map<String, Function<SalesBillItemJoinBillMainInfo, BigDecimal>> map = Maps.newHashMap();
        map.put("outterDiscountWithTax", r ->  r.getSalesbillItem().getOutterDiscountWithTax());
        map.put("outterDiscountWithoutTax",r -> r.getSalesbillItem().getOutterDiscountWithoutTax());
        map.put("outterDiscountTax",r -> r.getSalesbillItem().getOutterDiscountTax());

        map.put("innerDiscountWithTax",r -> r.getSalesbillItem().getInnerDiscountWithTax());
        map.put("innerDiscountWithoutTax",r -> r.getSalesbillItem().getInnerDiscountWithoutTax());
        map.put("innerDiscountTax",r -> r.getSalesbillItem().getInnerDiscountTax());

        map.put("outterPrepayAmountWithTax",r -> r.getSalesbillItem().getOutterPrepayAmountWithTax());
        map.put("outterPrepayAmountWithoutTax",r -> r.getSalesbillItem().getOutterPrepayAmountWithoutTax());
        map.put("outterPrepayAmountTax",r -> r.getSalesbillItem().getOutterPrepayAmountTax());

        map.put("innerPrepayAmountWithTax",r -> r.getSalesbillItem().getInnerPrepayAmountWithTax());
        map.put("innerPrepayAmountWithoutTax",r -> r.getSalesbillItem().getInnerPrepayAmountWithoutTax());
        map.put("innerPrepayAmountTax",r -> r.getSalesbillItem().getInnerPrepayAmountTax());

        map.put("deductions",r -> r.getSalesbillItem().getDeductions());

        map.put("alreadyAmountWithTax",r -> r.getSalesbillItem().getAlreadyAmountWithTax());
        map.put("alreadyAmountWithoutTax",r -> r.getSalesbillItem().getAlreadyAmountWithoutTax());
        map.put("alreadyTaxAmount",r -> r.getSalesbillItem().getAlreadyTaxAmount());
        return map;
    });

    /**
     * Getters for SalesbillItem, so that already-built client items can be summed again, for
     * example into another SalesbillItem through SALEBILL_ITEM_SET_MAP.
     */
    public static final Lazy<Map<String, Function<SalesbillItem, BigDecimal>>> SALEBILL_ITEM_GET_MAP = Lazy.of(() -> {
        Map<String, Function<SalesbillItem, BigDecimal>> map = Maps.newHashMap();
        map.put("outterDiscountWithTax", SalesbillItem::getOutterDiscountWithTax);
        map.put("outterDiscountWithoutTax",SalesbillItem::getOutterDiscountWithoutTax);
        map.put("outterDiscountTax",SalesbillItem::getOutterDiscountTax);

        map.put("innerDiscountWithTax",SalesbillItem::getInnerDiscountWithTax);
        map.put("innerDiscountWithoutTax",SalesbillItem::getInnerDiscountWithoutTax);
        map.put("innerDiscountTax",SalesbillItem::getInnerDiscountTax);

        map.put("outterPrepayAmountWithTax",SalesbillItem::getOutterPrepayAmountWithTax);
        map.put("outterPrepayAmountWithoutTax",SalesbillItem::getOutterPrepayAmountWithoutTax);
        map.put("outterPrepayAmountTax",SalesbillItem::getOutterPrepayAmountTax);

        map.put("innerPrepayAmountWithTax",SalesbillItem::getInnerPrepayAmountWithTax);
        map.put("innerPrepayAmountWithoutTax",SalesbillItem::getInnerPrepayAmountWithoutTax);
        map.put("innerPrepayAmountTax",SalesbillItem::getInnerPrepayAmountTax);

        map.put("deductions",SalesbillItem::getDeductions);

        map.put("alreadyAmountWithTax",SalesbillItem::getAlreadyAmountWithTax);
        map.put("alreadyAmountWithoutTax",SalesbillItem::getAlreadyAmountWithoutTax);
        map.put("alreadyTaxAmount",SalesbillItem::getAlreadyTaxAmount);
        return map;
    });

    /**
     * Setter counterpart for the item entity, used when the merged result is persisted as an
     * OrdSalesbillItemEntity.
     */
    public static final Lazy<Map<String,BiConsumer<OrdSalesbillItemEntity,BigDecimal>>> ORD_SALESBILL_ITEM_SET_MAP = Lazy.of(() ->{
        Map<String, BiConsumer<OrdSalesbillItemEntity,BigDecimal>> map = Maps.newHashMap();
        map.put("outterDiscountWithTax",OrdSalesbillItemEntity::setOutterDiscountWithTax);
        map.put("outterDiscountWithoutTax",OrdSalesbillItemEntity::setOutterDiscountWithoutTax);
        map.put("outterDiscountTax",OrdSalesbillItemEntity::setOutterDiscountTax);

        map.put("innerDiscountWithTax",OrdSalesbillItemEntity::setInnerDiscountWithTax);
        map.put("innerDiscountWithoutTax",OrdSalesbillItemEntity::setInnerDiscountWithoutTax);
        map.put("innerDiscountTax",OrdSalesbillItemEntity::setInnerDiscountTax);

        map.put("outterPrepayAmountWithTax",OrdSalesbillItemEntity::setOutterPrepayAmountWithTax);
        map.put("outterPrepayAmountWithoutTax",OrdSalesbillItemEntity::setOutterPrepayAmountWithoutTax);
        map.put("outterPrepayAmountTax",OrdSalesbillItemEntity::setOutterPrepayAmountTax);

        map.put("innerPrepayAmountWithTax",OrdSalesbillItemEntity::setInnerPrepayAmountWithTax);
        map.put("innerPrepayAmountWithoutTax",OrdSalesbillItemEntity::setInnerPrepayAmountWithoutTax);
        map.put("innerPrepayAmountTax",OrdSalesbillItemEntity::setInnerPrepayAmountTax);

        map.put("deductions",OrdSalesbillItemEntity::setDeductions);

        map.put("alreadyAmountWithTax",OrdSalesbillItemEntity::setAlreadyAmountWithTax);
        map.put("alreadyAmountWithoutTax",OrdSalesbillItemEntity::setAlreadyAmountWithoutTax);
        map.put("alreadyTaxAmount",OrdSalesbillItemEntity::setAlreadyTaxAmount);

        return map;
    });


    /**
     * Getters for detail VOs that read only the item VO; the bill VO is not consulted, and the
     * item VO must be present.
     */
    public static final Lazy<Map<String, Function<OrdSalesbillDetailVO, BigDecimal>>> ORD_SALEBILL_DETAIL_VO_GET_MAP = Lazy.of(() -> {
        Map<String, Function<OrdSalesbillDetailVO, BigDecimal>> map = Maps.newHashMap();
        map.put("outterDiscountWithTax", r -> r.getOrdSalesbillItemVO().getOutterDiscountWithTax());
        map.put("outterDiscountWithoutTax",r -> r.getOrdSalesbillItemVO().getOutterDiscountWithoutTax());
        map.put("outterDiscountTax",r -> r.getOrdSalesbillItemVO().getOutterDiscountTax());

        map.put("innerDiscountWithTax",r -> r.getOrdSalesbillItemVO().getInnerDiscountWithTax());
        map.put("innerDiscountWithoutTax",r -> r.getOrdSalesbillItemVO().getInnerDiscountWithoutTax());
        map.put("innerDiscountTax",r -> r.getOrdSalesbillItemVO().getInnerDiscountTax());

        map.put("outterPrepayAmountWithTax",r -> r.getOrdSalesbillItemVO().getOutterPrepayAmountWithTax());
        map.put("outterPrepayAmountWithoutTax",r -> r.getOrdSalesbillItemVO().getOutterPrepayAmountWithoutTax());
        map.put("outterPrepayAmountTax",r -> r.getOrdSalesbillItemVO().getOutterPrepayAmountTax());

        map.put("innerPrepayAmountWithTax",r -> r.getOrdSalesbillItemVO().getInnerPrepayAmountWithTax());
        map.put("innerPrepayAmountWithoutTax",r -> r.getOrdSalesbillItemVO().getInnerPrepayAmountWithoutTax());
        map.put("innerPrepayAmountTax",r -> r.getOrdSalesbillItemVO().getInnerPrepayAmountTax());

        map.put("deductions",r -> r.getOrdSalesbillItemVO().getDeductions());

        map.put("alreadyAmountWithTax",r -> r.getOrdSalesbillItemVO().getAlreadyAmountWithTax());
        map.put("alreadyAmountWithoutTax",r -> r.getOrdSalesbillItemVO().getAlreadyAmountWithoutTax());
        map.put("alreadyTaxAmount",r -> r.getOrdSalesbillItemVO().getAlreadyTaxAmount());
        return map;
    });

    /**
     * Chooses between the computed tax and the summed tax. Nulls count as zero when measuring the
     * gap, but the returned value is the original argument.
     */
    private static BigDecimal checkActualTaxAmount(BigDecimal calTaxAmount,BigDecimal addedTaxAmount){
        //金额差
        BigDecimal gap = BillBigDecimalUtil.nullToZero(calTaxAmount).
                subtract(BillBigDecimalUtil.nullToZero(addedTaxAmount));
        // The tolerance is inclusive: a gap of exactly 0.01 in either direction keeps the summed
        // tax, so 13.00 computed against 12.99 summed returns 12.99.
        if(gap.abs().compareTo(new BigDecimal("0.01")) <= 0){
            return addedTaxAmount;
        }
        // Larger gaps use the computed value: 13.00 against 12.98 gives a gap of 0.02 and returns
        // 13.00.
        return calTaxAmount;
    }
}
