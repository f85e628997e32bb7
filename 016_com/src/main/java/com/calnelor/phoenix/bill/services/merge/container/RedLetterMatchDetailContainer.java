/*
 * Matches applied detail elements against candidate details by amount, and reports validation
 * failures for a batch sharing one key. verify runs checks and stores the first failure's message
 * in errors. match walks each element and takes whole candidates that fit the remaining amount or
 * the tolerance. It splits a candidate that is larger than what remains, and attaches a zeroed,
 * ignored copy when nothing matched. The passed lists and elements are changed in place; match
 * returns the elements together with the candidates still unmatched.
 */
package com.calnelor.phoenix.bill.services.merge.container;

import com.calnelor.phoenix.bill.converters.RedLetterConverter;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.services.merge.element.RedLetterMatchDetailElement;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;

import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.mapstruct.factory.Mappers;
import org.springframework.util.CollectionUtils;

import static java.math.BigDecimal.ZERO;

public class RedLetterMatchDetailContainer {
    private String uniqueKey;

    /**
     * Applied details; each gathers its matches through addElement during match.
     */
    private List<RedLetterMatchDetailElement> elements;
    /**
     * Candidate details; an entry is available while getUnMatched is true, and match may replace
     * an entry with the remainder of a split.
     */
    private List<RedLetterMatchDetailElement> matchableElements;
    /**
     * Allowed amount gap; match subtracts each gap it uses, so the allowance is shared across the
     * whole batch and any later read sees the reduced value.
     */
    private BigDecimal tolerance;
    private String errors;
    private Integer priceMethod;
    /**
     * Value 1 lets splitElement move quantity onto the split part; any other value recalculates
     * both parts by keeping prices.
     */
    private Integer recalculateType;

    private static final RedLetterConverter redLetterConverter = Mappers.getMapper(RedLetterConverter.class);

    public RedLetterMatchDetailContainer(
            String uniqueKey
            , List<RedLetterMatchDetailElement> elements
            , List<RedLetterMatchDetailElement> matchableElements
            , BigDecimal tolerance
            , Integer priceMethod
            , Integer recalculateType) {
        this.uniqueKey = uniqueKey;
        this.elements = elements;
        this.matchableElements = matchableElements;
        this.tolerance = tolerance;
        this.priceMethod = priceMethod;
        this.recalculateType = recalculateType;
    }

    public Tuple2<List<RedLetterMatchDetailElement>, List<RedLetterMatchDetailElement>> match() {
        for (RedLetterMatchDetailElement element : elements) {
            // Missing prices and quantity default to zero so the amount arithmetic and
            // recalculation below get numbers.
            if (Objects.isNull(element.getUnitPrice())) {
                element.setUnitPrice(ZERO);
            }
            if (Objects.isNull(element.getUnitPriceWithTax())) {
                element.setUnitPriceWithTax(ZERO);
            }
            if (Objects.isNull(element.getQuantity())) {
                element.setQuantity(ZERO);
            }

            // Amount this element still has to cover; it shrinks each time a whole candidate is
            // taken.
            BigDecimal appliedAmount = FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(element, priceMethod);
            for (int i = 0; i < matchableElements.size(); i++) {
                RedLetterMatchDetailElement matchableElement = matchableElements.get(i);
                // Candidates already taken by an earlier element are skipped.
                if (!matchableElement.getUnMatched()) {
                    continue;
                }

                BigDecimal matchableAmount = FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(matchableElement, priceMethod);
                if (appliedAmount.compareTo(ZERO) == 0) {
                    break;
                }

                // Magnitudes within tolerance: the candidate is taken whole. Example: applied
                // -100, candidate -98, tolerance 5 gives a gap of 2, so the tolerance drops to 3.
                if (appliedAmount.abs().subtract(matchableAmount.abs()).abs().compareTo(tolerance) <= 0) {
                    matchableElement.setUnMatched(false);
                    element.addElement(matchableElement);
                    tolerance = tolerance.subtract(appliedAmount.abs().subtract(matchableAmount.abs()).abs());
                    // 容差内,已经匹配完毕,跳出循环
                    break;
                } else if (appliedAmount.abs().compareTo(matchableAmount.abs()) < 0) {
                    // Candidate larger than what remains: the split part sized to the remaining
                    // amount goes to this element, and the remainder replaces the candidate for
                    // later elements. Example: applied -30 against candidate -100 gives parts -30
                    // and -70.
                    Tuple2<RedLetterMatchDetailElement, RedLetterMatchDetailElement> split = this.splitElement(appliedAmount, element, matchableElement);
                    split._1.setUnMatched(false);
                    split._1.setSplitFlag(true);

                    // The remainder stays unmatched, so a later element can still use it.
                    split._2.setSplitFlag(true);

                    element.addElement(split._1);
                    matchableElements.set(i, split._2);
                    break;
                } else if (appliedAmount.abs().compareTo(matchableAmount.abs()) > 0) {
                    // Candidate smaller than what remains: it is taken whole and scanning
                    // continues with the rest. Example: applied -100 minus candidate -40 leaves
                    // -60.
                    matchableElement.setUnMatched(false);
                    element.addElement(matchableElement);
                    appliedAmount = appliedAmount.subtract(matchableAmount);
                    continue;
                }
            }

            if (!element.hasMatchedElement()) {
                // A zeroed, ignored copy of the first candidate gives the element a match entry;
                // matchableElements must not be empty here, or get(0) fails.
                RedLetterMatchDetailElement copy = redLetterConverter.copy(matchableElements.get(0));
                copy.setAmountWithoutTax(ZERO);
                copy.setAmountWithTax(ZERO);
                copy.setTaxAmount(ZERO);
                copy.setOutterDiscountTax(ZERO);
                copy.setOutterDiscountWithoutTax(ZERO);
                copy.setOutterDiscountWithTax(ZERO);
                copy.setInnerDiscountTax(ZERO);
                copy.setInnerDiscountWithoutTax(ZERO);
                copy.setInnerDiscountWithTax(ZERO);
                copy.setIgnore(true);
                copy.setSplitFlag(false);
                element.addElement(copy);
            }
        }
        // The first list is the same elements list, now carrying its matches; the second is a new
        // list of candidates still unmatched, including split remainders.
        return new Tuple2<>(elements, matchableElements.stream().filter(m -> m.getUnMatched()).collect(Collectors.toList()));
    }

    /**
     * Cuts a candidate into a copy worth appliedAmount and a remainder, which is the candidate
     * itself changed in place. priceMethod decides whether the tax-inclusive or tax-exclusive
     * amount is set on the copy. The copy's other amounts are then recomputed and its discounts
     * cleared. Finally, the candidate's three amounts are reduced by the copy's, so the two parts
     * add back up to the original amounts.
     */
    private Tuple2<RedLetterMatchDetailElement, RedLetterMatchDetailElement> splitElement(
            BigDecimal appliedAmount
            , RedLetterMatchDetailElement element
            , RedLetterMatchDetailElement matchableElement) {
        RedLetterMatchDetailElement copy = redLetterConverter.copy(matchableElement);
        if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
            copy.setAmountWithTax(appliedAmount);
        } else {
            copy.setAmountWithoutTax(appliedAmount);
        }

        // Any failure during recalculation is rethrown wrapped in a RuntimeException.
        try {
            FunctionUtil.recalculateElementAmount().accept(copy, priceMethod);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Discounts stay on the remainder; the split part carries none.
        copy.setOutterDiscountTax(ZERO);
        copy.setOutterDiscountWithoutTax(ZERO);
        copy.setOutterDiscountWithTax(ZERO);
        copy.setInnerDiscountTax(ZERO);
        copy.setInnerDiscountWithoutTax(ZERO);
        copy.setInnerDiscountWithTax(ZERO);

        // This must follow the recalculation, because it subtracts the copy's recomputed tax and
        // net amounts.
        matchableElement.setAmountWithTax(matchableElement.getAmountWithTax().subtract(copy.getAmountWithTax()));
        matchableElement.setAmountWithoutTax(matchableElement.getAmountWithoutTax().subtract(copy.getAmountWithoutTax()));
        matchableElement.setTaxAmount(matchableElement.getTaxAmount().subtract(copy.getTaxAmount()));

        // With type 1, the element's quantity moves to the copy only when it is no larger in
        // magnitude than the candidate's, and the remainder keeps the difference. Otherwise both
        // parts are recalculated under save_price with no quantity reassigned here.
        if (recalculateType == 1) {
            if (element.getQuantity().abs().compareTo(matchableElement.getQuantity().abs()) <= 0) {
                copy.setQuantity(element.getQuantity());
                FunctionUtil.recalculateReverse().accept(copy, MergeRuleEnum.quantity_add, priceMethod);

                matchableElement.setQuantity(matchableElement.getQuantity().subtract(element.getQuantity()));
                FunctionUtil.recalculateReverse().accept(matchableElement, MergeRuleEnum.quantity_add, priceMethod);
            } else {
                FunctionUtil.recalculateReverse().accept(copy, MergeRuleEnum.save_price, priceMethod);
                FunctionUtil.recalculateReverse().accept(matchableElement, MergeRuleEnum.save_price, priceMethod);
            }
        } else {
            FunctionUtil.recalculateReverse().accept(copy, MergeRuleEnum.save_price, priceMethod);
            FunctionUtil.recalculateReverse().accept(matchableElement, MergeRuleEnum.save_price, priceMethod);
        }

        return new Tuple2<>(copy, matchableElement);
    }

    /**
     * Checks run in order and stop at the first failure, which sets errors and returns false; true
     * means every check passed.
     */
    public Boolean verify() {
        if (CollectionUtils.isEmpty(matchableElements)) {
            // The message reads the first element's item name, so elements must not be empty here.
            this.errors = "预申请红字确认单详情:" + elements.get(0).getItemName() + ",按照匹配条件未获取到可匹配的单据明细信息.";
            return false;
        }
        // 检查预申请明细金额是否存在正数
        Boolean checkAppliedAmount = checkAppliedAmount();
        if (checkAppliedAmount) {
            this.errors = "预申请红字确认单详情金额存在异常,请检查后在进行预申请.";
            return false;
        }
        //检查可匹配的明细金额为负
        Boolean checkMatchableAmount = checkMatchableAmount();
        if (checkMatchableAmount) {
            this.errors = "请选择单据下明细金额均为负数的数据进行预申请操作.";
            return false;
        }
        //检查预申请明细中是否存在未申请的元素
        Boolean isAllAppliedElement = checkIsAllAppliedElement();
        if (isAllAppliedElement) {
            this.errors = "预申请红字确认单设置异常,请联系相关运维人员进行排查.";
            return false;
        }
        //检查可匹配的元素是否存在匹配关系
        Boolean checkMatchableElement = checkMatchableElement();
        if (checkMatchableElement) {
            this.errors = "预申请红字确认匹配信息设置失败,请联系相关运维人员进行排查.";
            return false;
        }
        //未匹配的明细金额 - 可匹配的单据明细金额 <= 容差值
        BigDecimal unmatchedAmount = elements.stream().map(e -> FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(e, priceMethod)).reduce(BigDecimal::add).get();
        BigDecimal matchableAmount = matchableElements.stream().map(e -> FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(e, priceMethod)).reduce(BigDecimal::add).get();
        if (unmatchedAmount.abs().subtract(matchableAmount.abs()).compareTo(tolerance) > 0) {
            // Distinct item names are joined with no separator.
            String itemNames = elements.stream().map(e -> e.getItemName()).distinct().reduce((x, y) -> x + y).get();
            this.errors = "同批次预申请匹配商品:" + itemNames + ",预申请匹配商品总额:" + unmatchedAmount + ",可匹配明细总额:" + matchableAmount + ",容差值配置:" + tolerance;
            return false;
        }
        return true;
    }

    private Boolean checkMatchableAmountIsOutOf() {
        BigDecimal unmatchedAmount = elements.stream().map(e -> FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(e, priceMethod)).reduce(BigDecimal::add).get();
        BigDecimal matchableAmount = matchableElements.stream().map(e -> FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(e, priceMethod)).reduce(BigDecimal::add).get();
        return unmatchedAmount.abs().subtract(matchableAmount.abs()).compareTo(tolerance) > 0;
    }

    private Boolean checkMatchableElement() {
        return matchableElements.stream().anyMatch(RedLetterMatchDetailElement::getIsApplied);
    }

    /**
     * True when at least one element is not flagged applied, which verify treats as a failure.
     */
    private Boolean checkIsAllAppliedElement() {
        return elements.stream().anyMatch(e -> !e.getIsApplied());
    }

    /**
     * Only amounts above zero count; a zero amount passes.
     */
    private Boolean checkMatchableAmount() {
        return matchableElements.stream().anyMatch(e -> (FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(e, priceMethod)).compareTo(ZERO) > 0);
    }

    private Boolean checkAppliedAmount() {
        return elements.stream().anyMatch(e -> (FunctionUtil.<RedLetterMatchDetailElement, Integer, BigDecimal>getElementAmount().apply(e, priceMethod)).compareTo(ZERO) > 0);
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getErrors() {
        return errors;
    }
}
