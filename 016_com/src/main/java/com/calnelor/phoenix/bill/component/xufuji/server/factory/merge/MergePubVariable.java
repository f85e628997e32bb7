/*
 * Holds the state shared by the merge result builders, plus helpers that derive rows and totals
 * from it. The constructor walks every merge DTO in a MergeResp and gives each merged body a fresh
 * bill number from idSequence. It then flattens the bill mains, their items and the per-item
 * source lines into three collections that subclasses read. createSourceRel turns source lines
 * into relation rows pointing at a merged item. calculateAmount adds a batch of source amounts
 * onto running totals kept in a bill's extend JSON and marks whether the bill amount is fully
 * covered.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.factory.merge;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillInnerFlag;
import com.calnelor.receipt.enums.SourceRelationStatusFlag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import org.springframework.util.CollectionUtils;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so the
 * protected collections can also be replaced from outside through setters.
 */
@Data
public class MergePubVariable {

    protected IDSequence idSequence;

    /**
     * The bill mains from the response, the same objects rather than copies, with their bill
     * numbers overwritten.
     */
    protected List<OrdSalesbillEntity> entities;

    protected List<OrdSalesbillItemEntity> itemEntities;

    /**
     * Keyed by the ids the merge DTOs supply; subclasses look entries up with merged item ids.
     */
    protected Map<Long, Set<SourceDto>> sourceDtoMap;

    protected BillInnerFlag billInnerFlag;

    protected BillQueryService billQueryService;

    /**
     * Leaves every field null; the subclasses shown use only the three-argument constructor.
     */
    public MergePubVariable() {
    }

    public MergePubVariable(MergeResp mergeResp, IDSequence idSequence, BillQueryService billQueryService) {
        this.idSequence = idSequence;
        this.billQueryService = billQueryService;
        List<BillMergeDto> bills = mergeResp.getBills();
        // Sized by merge DTO count only as a starting capacity, since one DTO can hold several
        // bodies.
        entities = new ArrayList<>(bills.size());
        itemEntities = Lists.newArrayList();
        sourceDtoMap = Maps.newHashMap();
        bills.forEach(
            billMergeDto -> {
                billMergeDto.getBody().forEach(
                    body -> {
                        OrdSalesbillEntity main = body.getMain();
                        // One number per body, shared by its main and all its items: two DTOs with
                        // one and two bodies consume three ids and give three bills.
                        String billNo = String.valueOf(idSequence.nextId());
                        main.setBillNo(billNo);
                        List<OrdSalesbillItemEntity> items = body.getItems();
                        items.forEach(item -> item.setBillNo(billNo));
                        entities.add(main);
                        itemEntities.addAll(items);
                    }
                );
                // Merged map by map, so a key already present from an earlier DTO is overwritten
                // by the later one.
                sourceDtoMap.putAll(billMergeDto.getSourceInfos());
            }
        );
    }

    protected List<OrdSalesbillSourceRelEntity> createSourceRel(Set<SourceDto> sourceDtoList,
        OrdSalesbillItemEntity item) {
        // One relation per source line, each taking its own id from idSequence; an empty set gives
        // an empty list.
        return sourceDtoList.stream().map(
            s -> {
                OrdSalesbillSourceRelEntity relEntity = new OrdSalesbillSourceRelEntity();
                relEntity.setId(idSequence.nextId());
                relEntity.setTargetItemId(item.getId());
                relEntity.setSourceBillId(s.getSourceMainId());
                relEntity.setSourceItemId(s.getSourceItemId());
                // Bill id and number come from the merged item, so the item's bill number must
                // already be stamped, as the constructor does.
                relEntity.setTargetBillId(item.getBillId());
                relEntity.setTargetBillNo(item.getBillNo());
                relEntity.setRelStatus(SourceRelationStatusFlag.AVAILABLE.getValue());// 有效
                BigDecimal amountWithTax = s.getAmountWithTax();
                BigDecimal amountWithoutTax = s.getAmountWithoutTax();

                BigDecimal innerDiscountTax = s.getInnerDiscountTax();
                BigDecimal innerDiscountWithoutTax = s.getInnerDiscountWithoutTax();
                BigDecimal innerDiscountWithTax = s.getInnerDiscountWithTax();

                BigDecimal outerDiscountTax = s.getOuterDiscountTax();
                BigDecimal outerDiscountWithoutTax = s.getOuterDiscountWithoutTax();
                BigDecimal outerDiscountWithTax = s.getOuterDiscountWithTax();

                BigDecimal taxAmount = s.getTaxAmount();
                // Keeps the source line's own amounts on the relation, so they stay readable after
                // the merge.
                BillExtendMap extendJson = new BillExtendMap();
                extendJson.put("amountWithTax", amountWithTax);
                extendJson.put("innerDiscountTax", innerDiscountTax);
                extendJson.put("innerDiscountWithoutTax", innerDiscountWithoutTax);
                extendJson.put("innerDiscountWithTax", innerDiscountWithTax);
                extendJson.put("amountWithoutTax", amountWithoutTax);
                extendJson.put("outerDiscountTax", outerDiscountTax);
                extendJson.put("outerDiscountWithoutTax", outerDiscountWithoutTax);
                extendJson.put("outerDiscountWithTax", outerDiscountWithTax);
                extendJson.put("taxAmount", taxAmount);

                relEntity.setExtendJson(extendJson);
                return relEntity;
            }
        ).collect(Collectors.toList());
    }

    //==============================计算合并完成后总金额信息===================================
    public void calculateAmount(OrdSalesbillEntity entity, List<SourceDto> value) {
        // Adds the amounts of the given source lines onto the running totals in the bill's extend
        // JSON, so repeated calls accumulate. Every amount on each source line must be non-null,
        // or add throws NullPointerException. Example: a bill of 100 with tax gets lines of 30 and
        // 20, so combAmount becomes 50 and merged is 2; a later call with a line of 50 raises it
        // to 100 and sets merged to 1.
        BigDecimal amount = BigDecimal.ZERO; // 含税金额
        BigDecimal amountOut = BigDecimal.ZERO; // 不含税金额
        BigDecimal amountTax = BigDecimal.ZERO; // 税额
        BigDecimal amountDiscount = BigDecimal.ZERO; // 含税折扣金额
        BigDecimal amountDiscountOut = BigDecimal.ZERO; // 不含税折扣金额
        BigDecimal amountDiscountTax = BigDecimal.ZERO; // 折扣税额
        // An empty list adds zeros here, but the totals are still written and merged is still set
        // below.
        for (SourceDto sourceDto : value) {
            amount = amount.add(sourceDto.getAmountWithTax());
            amountOut = amountOut.add(sourceDto.getAmountWithoutTax());
            amountTax = amountTax.add(sourceDto.getTaxAmount());
            // Each discount total folds the outer and inner parts into one sum, one total per
            // kind: with tax, without tax, and tax.
            amountDiscount = amountDiscount.add(sourceDto.getOuterDiscountWithTax()).add(sourceDto.getInnerDiscountWithTax());
            amountDiscountOut = amountDiscountOut.add(sourceDto.getOuterDiscountWithoutTax()).add(sourceDto.getInnerDiscountWithoutTax());
            amountDiscountTax = amountDiscountTax.add(sourceDto.getOuterDiscountTax()).add(sourceDto.getInnerDiscountTax());
        }
        BillExtendMap extendJson = entity.getExtendJson();
        // A null or empty map is replaced, so totals start from zero; the new map is attached to
        // the entity only at the end.
        if (CollectionUtils.isEmpty(extendJson)) {
            extendJson = new BillExtendMap();
        }
        BigDecimal combAmount = getExtCombAmount(extendJson, "combAmount");
        BigDecimal combAmountOut = getExtCombAmount(extendJson, "combAmountOut");
        BigDecimal combAmountTax = getExtCombAmount(extendJson, "combAmountTax");
        BigDecimal combAmountDiscount = getExtCombAmount(extendJson, "combAmountDiscount");
        BigDecimal combAmountDiscountOut = getExtCombAmount(extendJson, "combAmountDiscountOut");
        BigDecimal combAmountDiscountTax = getExtCombAmount(extendJson, "combAmountDiscountTax");

        combAmount = combAmount.add(amount);
        combAmountOut = combAmountOut.add(amountOut);
        combAmountTax = combAmountTax.add(amountTax);
        combAmountDiscount = combAmountDiscount.add(amountDiscount);
        combAmountDiscountOut = combAmountDiscountOut.add(amountDiscountOut);
        combAmountDiscountTax = combAmountDiscountTax.add(amountDiscountTax);

        extendJson.put("combAmount", combAmount);
        extendJson.put("combAmountOut", combAmountOut);
        extendJson.put("combAmountTax", combAmountTax);
        extendJson.put("combAmountDiscount", combAmountDiscount);
        extendJson.put("combAmountDiscountOut", combAmountDiscountOut);
        extendJson.put("combAmountDiscountTax", combAmountDiscountTax);

        // compareTo ignores scale, so 100.0 and 100.00 count as equal; a null bill amount throws
        // here.
        if (combAmount.compareTo(entity.getAmountWithTax()) == 0){
            extendJson.put("merged", 1);
        } else {
            extendJson.put("merged", 2);
        }
        entity.setExtendJson(extendJson);
    }

    public static BigDecimal getExtCombAmount(BillExtendMap extendJson, String key) {
        // Going through String.valueOf accepts a stored BigDecimal, another Number or a numeric
        // string. A missing key reads as zero, and a non-numeric value throws
        // NumberFormatException.
        return Objects.isNull(extendJson.get(key)) ? BigDecimal.ZERO : new BigDecimal(String.valueOf(extendJson.get(key)));
    }

}
