/*
 * Provides the shared base for bill mergers that are driven by a merge config. Subclasses group
 * the input into lists of rule conditions through doCombine and build the merged output through
 * doMerge; applyRuleCondition lets them evaluate the configured field conditions for a bill and
 * item. applyRule then walks every merged bill's items: it optionally folds inner discounts into
 * the amounts, applies the merge rule, normalizes the signs of quantity and unit prices,
 * recomputes the inner and outer discount tax splits, and adds each item into the main bill's
 * totals before rejecting a bill whose total is zero. After-merge validators, collected once at
 * startup, check the input against the output in doAfterCheck.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.FieldCombinationHandler;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.MergeUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.IAfterBillMergeValidator;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.PropertyMapper;

public abstract class AbstractBillMerger<T extends AbstractMergeConfig> implements IBillMerger<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractBillMerger.class);

    /**
     * Evaluates the config's field conditions for a bill and item, used only by
     * applyRuleCondition.
     */
    @Autowired
    private FieldCombinationHandler fieldCombinationHandler;

    /**
     * Seller group ids whose bills with tax invoice source "qd" have their inner discounts folded
     * into item amounts in applyRule.
     */
    @Value("${receipt.init.inner-amount.tenant:0}")
    private List<Long> tenantIds;

    /**
     * Filled only by initValidators, so it holds at most the one bean looked up there.
     */
    private final List<IAfterBillMergeValidator> afterBillMergeValidators = new ArrayList<IAfterBillMergeValidator>();

    /**
     * Every IAfterBillMergeValidator bean, keyed by bean name.
     */
    @Autowired
    private Map<String, IAfterBillMergeValidator> afterBillMergeValidatorMap;

    @PostConstruct
    public void initValidators() {
        PropertyMapper propertyMapper = PropertyMapper.get().alwaysApplyingWhenNonNull();
        // alwaysApplyingWhenNonNull skips the add when no "pgValidator" bean exists, leaving the
        // list empty and doAfterCheck a no-op.
        propertyMapper.from(()->afterBillMergeValidatorMap.get("pgValidator")).to(afterBillMergeValidators::add);
        log.info("afterBillMergeValidators items:{}", afterBillMergeValidators);
    }

    /**
     * Empty hook that subclasses may override to check input before merging.
     */
    protected void doCheck(BillMergeDto input, T config) {

    }

    /**
     * Runs each registered validator against the original input and the merged output.
     */
    protected void doAfterCheck(BillMergeDto input, T config, BillMergeDto output) {
        afterBillMergeValidators.forEach(x -> x.validate(input, output));
    }

    /**
     * Mutates the items and main bills of output in place; the main amount fields must be non-null
     * because calculateMainAmount adds to them.
     */
    protected  void applyRule(BillMergeDto input, T config, BillMergeDto output, IMergeRule mergeRule) {
        boolean boo = true;
        log.info("config.getIsMergeFlag():{}", config.getIsMergeFlag());
        // A null flag counts as merging; any value other than 1 skips discount folding and the
        // merge rule, but sign normalization, discount recomputation and totals still run.
        if (Objects.nonNull(config.getIsMergeFlag()) && !config.getIsMergeFlag().equals(1))
            boo = false;
        boolean finalBoo = boo;
        output.getBody().forEach(x -> {
            int priceMethodValue = x.getMain().getPriceMethod();
            Set<SourceDto> sourceDtos =new HashSet<>();
            BillPriceMethodEnum priceMethod = BillPriceMethodEnum.fromValue(priceMethodValue);

            // Checked once per bill, since seller group and invoice source come from the main
            // bill.
            boolean contain = tenantIds.contains(x.getMain().getSellerGroupId()) && "qd".equals(x.getMain().getTaxInvoiceSource());

            x.getItems().forEach(item -> {
                if (finalBoo) {
                    // 1、针对配置的qd商户，金额应去掉内部折扣金额
                    if (contain & (Objects.nonNull(item.getInnerDiscountTax()) || Objects.nonNull(item.getInnerDiscountWithTax())
                            || Objects.nonNull(item.getInnerDiscountWithoutTax()))) {
                        // Folds the inner discount into the amounts, e.g. amountWithTax 113 minus
                        // innerDiscountWithTax 13 gives 113 - 13 = 100.
                        item.setAmountWithoutTax(item.getAmountWithoutTax().subtract(item.getInnerDiscountWithoutTax()));
                        item.setAmountWithTax(item.getAmountWithTax().subtract(item.getInnerDiscountWithTax()));
                        if (Objects.nonNull(item.getInnerDiscountTax()))
                            item.setTaxAmount(item.getTaxAmount().subtract(item.getInnerDiscountTax()));
                        // Zeroing keeps the discount from being counted twice: it is now inside
                        // the amounts, and calculateInnerDiscount then recomputes zeros, so
                        // calculateMainAmount adds nothing to the discount totals.
                        item.setInnerDiscountTax(BigDecimal.ZERO);
                        item.setInnerDiscountWithTax(BigDecimal.ZERO);
                        item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
                    }
                    // 2、应用合并规则
                    mergeRule.apply(priceMethod, item);

                }
                // Quantity takes the sign of amountWithTax: amount -50 with quantity 2 becomes -2,
                // and amount 50 with quantity -2 becomes 2; a zero amount counts as non-negative.
                if(item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0){
                    if(Objects.nonNull(item.getQuantity()) && item.getQuantity().compareTo(BigDecimal.ZERO) >0)
                        item.setQuantity(item.getQuantity().negate());

                }
                else {
                    if(Objects.nonNull(item.getQuantity()) && item.getQuantity().compareTo(BigDecimal.ZERO) < 0)
                        item.setQuantity(item.getQuantity().negate());
                }
                // Unit prices always end up non-negative, whatever the sign of the line.
                if(Objects.nonNull(item.getUnitPrice()) && item.getUnitPrice().compareTo(BigDecimal.ZERO) < 0)
                    item.setUnitPrice(item.getUnitPrice().abs());
                if(Objects.nonNull(item.getUnitPriceWithTax()) && item.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) < 0)
                    item.setUnitPriceWithTax(item.getUnitPriceWithTax().abs());

                // 处理内部折扣，并重新计算金额
                calculateInnerDiscount(item, priceMethod);

                // 处理外部折扣计算金额
                calculateOuterDiscount(item, priceMethod);
                // 3、处理主单合并金额
                calculateMainAmount(x.getMain(), item);
                // 合并原单关系
                sourceDtos.addAll(output.getSourceInfos().get(item.getId()));
            });
            // Runs only after every item of this bill has been added, and the collected source
            // relations are used just for its log message.
            validateMainAmount(x.getMain(), sourceDtos);

        });
    }

    /**
     * With WITH_TAX pricing, the tax-exclusive discount is derived from the tax-inclusive one,
     * e.g. 113 at rate 0.13 gives 113/1.13 = 100.00 and tax 13.00; a zero discount skips the
     * division. Every other price method derives the tax-inclusive discount, e.g. 100 at 0.13
     * gives 100 + 13.00 = 113.
     */
    private void calculateOuterDiscount(OrdSalesbillItemEntity item, BillPriceMethodEnum priceMethod) {
        BigDecimal withoutTax = item.getOuterDiscountWithoutTax();
        BigDecimal withTax = item.getOuterDiscountWithTax();
        BigDecimal taxRate = item.getTaxRate();
        if(priceMethod.equals(BillPriceMethodEnum.WITH_TAX)) {
            if (item.getOuterDiscountWithTax().compareTo(BigDecimal.ZERO) == 0)
                withoutTax = BigDecimal.ZERO;
            else
                withoutTax =
                        withTax.divide(BigDecimal.ONE.add(taxRate), 2,
                                RoundingMode.HALF_UP);
        } else {
            // Rounding the tax to 2 places first keeps withTax minus withoutTax equal to the
            // rounded tax.
            BigDecimal scale = withoutTax.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
            withTax = withoutTax.add(scale);
        }
        item.setOuterDiscountTax(withTax.subtract(withoutTax));
        item.setOuterDiscountWithoutTax(withoutTax);
        item.setOuterDiscountWithTax(withTax);
    }

    /**
     * Same split as calculateOuterDiscount for the inner discount; e.g. WITH_TAX 10 at rate 0.13
     * gives 10/1.13 = 8.849..., rounded to 8.85, and tax 1.15.
     */
    private void calculateInnerDiscount(OrdSalesbillItemEntity item, BillPriceMethodEnum priceMethod) {
        BigDecimal withoutTax = item.getInnerDiscountWithoutTax();
        BigDecimal withTax = item.getInnerDiscountWithTax();
        BigDecimal taxRate = item.getTaxRate();
        if(priceMethod.equals(BillPriceMethodEnum.WITH_TAX)) {
            if (item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) == 0)
                withoutTax = BigDecimal.ZERO;
            else
                withoutTax =
                        withTax.divide(BigDecimal.ONE.add(taxRate), 2,
                                RoundingMode.HALF_UP);
        } else {
            BigDecimal scale = withoutTax.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
            withTax = withoutTax.add(scale);
        }
        item.setInnerDiscountTax(withTax.subtract(withoutTax));
        item.setInnerDiscountWithoutTax(withoutTax);
        item.setInnerDiscountWithTax(withTax);
    }

    /**
     * Logs the bill id and its source relations before rethrowing, so the failure can be traced to
     * the original bills.
     */
    protected void validateMainAmount(OrdSalesbillEntity main, Set<SourceDto> sourceDtos) {
        try {
            MergeUtil.validateZero(main, "业务单合并金额为0，请检查重新提交合并");
        } catch (IllegalArgumentReceiptException exception) {
            log.info("业务单{}合并金额为0，原单关系为:{}", main.getId(), sourceDtos);
            throw exception;
        }
    }

    /**
     * Builds the merged output from the groups produced by doCombine.
     */
    protected abstract BillMergeDto doMerge(BillMergeDto input, T config, List<List<RuleConditionDto>> ruleConditions);

    /**
     * Groups the input into lists of rule conditions, one list per candidate merge.
     */
    protected abstract List<List<RuleConditionDto>> doCombine(BillMergeDto input, T config);

    /**
     * Evaluates the config's conditions for this bill and item through the shared handler.
     */
    protected RuleConditionDto applyRuleCondition(OrdSalesbillEntity main, OrdSalesbillItemEntity item, T mergeConfig) {
        return fieldCombinationHandler.applyCombinationCondition(main, item, mergeConfig.getConditions());
    }

    /**
     * Adds to the bill's current totals rather than setting them, so they must hold their starting
     * values before the first item is applied. Each discount total sums the inner and outer
     * discount with the inner and outer prepay amounts.
     */
    protected void calculateMainAmount(OrdSalesbillEntity main, OrdSalesbillItemEntity item) {
        main.setAmountWithTax(main.getAmountWithTax().add(item.getAmountWithTax()));
        main.setAmountWithoutTax(main.getAmountWithoutTax().add(item.getAmountWithoutTax()));
        main.setTaxAmount(main.getTaxAmount().add(item.getTaxAmount()));
        main.setAlreadyMakeAmountWithTax(main.getAlreadyMakeAmountWithTax().add(item.getAlreadyAmountWithTax()));
        main.setAlreadyMakeAmountWithoutTax(main.getAlreadyMakeAmountWithoutTax().add(item.getAlreadyAmountWithoutTax()));
        main.setAlreadyMakeAmountTaxAmount(main.getAlreadyMakeAmountTaxAmount().add(item.getAlreadyTaxAmount()));

        main.setDiscountWithTaxTotal(main.getDiscountWithTaxTotal()
                .add(item.getInnerDiscountWithTax()).add(item.getOuterDiscountWithTax())
                .add(item.getInnerPrepayAmountWithTax()).add(item.getOuterPrepayAmountWithTax()));
        main.setDiscountWithoutTaxTotal(main.getDiscountWithoutTaxTotal()
                .add(item.getInnerDiscountWithoutTax()).add(item.getInnerPrepayAmountWithoutTax())
                .add(item.getOuterDiscountWithoutTax()).add(item.getOuterPrepayAmountWithoutTax()));
        main.setDiscountTaxAmountTotal(main.getDiscountTaxAmountTotal()
                .add(item.getInnerDiscountTax()).add(item.getOuterDiscountTax())
                .add(item.getInnerPrepayAmountTax()).add(item.getOuterPrepayAmountTax()));
    }

    public static final String SPECIAL_TYPE_OF_PG = "PG";

}
