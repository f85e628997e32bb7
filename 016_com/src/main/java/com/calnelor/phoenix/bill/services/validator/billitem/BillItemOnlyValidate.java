/*
 * Checks one sales-bill line against its parent bill as a fluent-validator handler, stopping at
 * the first failed rule and adding one error to the shared ValidatorContext. validate reads the
 * parent bill and the check type from context attributes. It then checks required fields,
 * configured disallowed rates for non-negative tax, and the tax, unit-price and total arithmetic
 * for the bill's price method. After that it calls checkDiscountAmt and then checkOther.
 * checkDiscountAmt checks or fills in four discount and prepaid-card groups and writes derived
 * values back into the line, so checkOther's metadata checks see the completed line.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.helper.BillOrderHelper;
import com.calnelor.phoenix.bill.core.helper.TaxCodeOnlyCheck;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.MetaDataUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BillEntityCheckInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Holds no per-call state apart from the fixed tolerance; everything that changes during a check
 * lives in the ValidatorContext or in the line entity itself, which checkDiscountAmt may modify.
 */
@Component
public class BillItemOnlyValidate extends ValidatorHandler<OrdSalesbillItemEntity> implements Validator<OrdSalesbillItemEntity> {

    private static final Logger log = LoggerFactory.getLogger(BillItemOnlyValidate.class);

    /**
     * Largest accepted gap between a supplied and a recomputed amount; a difference of exactly
     * 0.01 passes, because the checks only reject when the gap compares greater than this value.
     */
    private final BigDecimal buleDevetion = new BigDecimal("0.01");

    @Autowired
    private TaxCodeOnlyCheck taxCodeOnlyCheck;


    /**
     * Supplies the system configuration bean and the effective field metadata maps used by
     * checkOther.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Runs the field checks against a metadata map and returns a message, which checkOther treats
     * as a failure when it is non-empty.
     */
    @Autowired
    private MetaDataUtils metaDataUtils;

    /**
     * Provides the table field names that checkOther passes to the metadata checks.
     */
    @Autowired
    private LocalCacheManager localCacheManager;

    /**
     * Source of the disallowed-rate list checked in validate and of the blue-rate list passed to
     * the metadata checks.
     */
    @Autowired
    private CommonTaxRateConfig commonTaxRateConfig;

    /**
     * Returning true means the framework runs validate for every line, with no filtering.
     */
    @Override
    public boolean accept(ValidatorContext validatorContext, OrdSalesbillItemEntity entity) {
        return true;
    }

    /**
     * Requires the context to carry the parent bill under "OrdSalesbillEntity" and the check type
     * under "CheckMoneyTypeEnum". Each failing rule adds exactly one error and returns false at
     * once, so later rules never run and at most one error per line is reported. The order
     * matters: fields that the arithmetic dereferences are checked for null first, and
     * checkDiscountAmt must run before checkOther so that derived discount values are present when
     * checkOther copies the line.
     */
    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillItemEntity billItem) {

        //主表相关属性
        OrdSalesbillEntity salesbillEntity = (OrdSalesbillEntity) context.getAttribute("OrdSalesbillEntity");

        //价格方式
        Integer priceMethod = salesbillEntity.getPriceMethod();
        // The price method decides which formula family is used below. Only the value 0 selects
        // the without-tax formulas; any other non-null value is handled by the with-tax branch.
        if (null == priceMethod) {
            context.addError(ValidationError.create(billItem.getSalesbillNo() + "价格方式不能为空 ！--"));
            return false;
        }

        //错误描述
        StringBuilder stringBuilder = new StringBuilder();
        // Prefix for every error from validate, so each message names both the bill and the line.
        String baseErrorDesc = billItem.getSalesbillNo() + " " + billItem.getSalesbillItemNo();

        //取出相关属性值
        BigDecimal unitPrice = billItem.getUnitPrice();
        BigDecimal unitPriceWithTax = billItem.getUnitPriceWithTax();
        BigDecimal taxRateRound = billItem.getTaxRate();
        BigDecimal amountWithoutTaxRound = billItem.getAmountWithoutTax();

        // The rate is dereferenced by every later formula, so a missing rate stops the check here.
        if (null == taxRateRound) {
            context.addError(ValidationError.create(baseErrorDesc + "税率 不能为空"));
            return false;
        }
        // The plain string avoids scientific notation. CommonTools.removeLastZero normalises it
        // before the lookup, so the configured list is matched against that form rather than
        // against the BigDecimal itself.
        String strValue = CommonTools.removeLastZero(billItem.getTaxRate().toPlainString());
        // The rule applies only when the tax amount is zero or positive; a line with negative tax
        // and a disallowed rate passes this step.
        if (commonTaxRateConfig.getNotAllowRate().contains(strValue)) {
            // 不允许的税率且税额不小于0（蓝字）时不能开具
            if (billItem.getTaxAmount() != null && billItem.getTaxAmount().compareTo(BigDecimal.ZERO) >= 0) {
                // The message goes into the builder rather than straight to the context; the
                // emptiness test just below turns it into the error. The builder is therefore
                // still empty whenever validation gets past that test.
                stringBuilder.append("--").append("当前开具蓝字发票税率（17%、16%、11%、10%）涉及国家税务总局2019年第31号文中关于《第十三条 开具原适用税率发票》的要求范围，请根据国税要求在增值税发票管理系统另行处理").append("--");

            }
        }

        // Only the disallowed-rate rule can have filled the builder at this point.
        if (!CommonTools.isEmpty(stringBuilder.toString())) {
            context.addError(ValidationError.create(baseErrorDesc + stringBuilder.toString()));
            return false;
        }

        //不含税金额不能为空
        if (null == amountWithoutTaxRound) {
            context.addError(ValidationError.create(baseErrorDesc + "不含税金额 不能为空"));
            return false;
        }

        //税额不能为空
        if (null == billItem.getTaxAmount()) {
            context.addError(ValidationError.create(baseErrorDesc + "税额 不能为空"));
            return false;
        }

        // The rounded rate and without-tax amount feed only the price-method-0 tax formula; method
        // 1 below uses the raw rate. For example, a rate of 0.135 becomes 0.14 here.
        taxRateRound = taxRateRound.setScale(2, BigDecimal.ROUND_HALF_UP);
        amountWithoutTaxRound = amountWithoutTaxRound.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal taxAmountTemp;   //当前字段的计算值

        // Adding an empty string turns each value into text. The deduction text drives the choice
        // between the plain and the deduction formulas, and the two amount texts only appear in
        // the final sum error message.
        String taxDedunction = billItem.getDeductions() + "";
        String amountWithTax = billItem.getAmountWithTax() + "";
        // This holds the raw, unrounded value as supplied.
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";


        //1.价格方式为0时，校验金额和税额
        if (priceMethod == 0) {
            //【不含税金额*税率=税额】或者【（不含税金额-扣除额）*税率=税额】
            if (CommonTools.isEmpty(taxDedunction)) {
                // Without a deduction, tax is rate times without-tax amount, rounded to 2 places.
                // For example, rate 0.13 and amount 100.00 give 13.00.
                taxAmountTemp = taxRateRound.multiply(amountWithoutTaxRound).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                // With a deduction, the deduction is rounded to 2 places and subtracted before
                // applying the rate. For example, rate 0.13 with (100.00 - 20.00) gives 10.40.
                BigDecimal deductionsRound = billItem.getDeductions();
                deductionsRound = deductionsRound.setScale(2, BigDecimal.ROUND_HALF_UP);
                taxAmountTemp = taxRateRound.multiply(amountWithoutTaxRound.subtract(deductionsRound)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            // The gap is rounded to 2 places before the comparison. With an expected 13.00, a
            // supplied 13.01 passes and 13.02 fails.
            if (billItem.getTaxAmount().subtract(taxAmountTemp).setScale(2, BigDecimal.ROUND_HALF_UP).abs().compareTo(buleDevetion) > 0) {
                context.addError(ValidationError.create(baseErrorDesc + "--价格方式为" + priceMethod + ",【不含税金额*税率=税额】或者【（不含税金额-扣除额）*税率=税额】 不符合--"));
                return false;
            }
        }//2.价格方式为1时，校验金额和税额
        else {
            //【含税金额*税率/(1+税率)=税额】或者【（含税金额-扣除额）*税率/(1+税率)=税额】
            BigDecimal tempRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)

            // Tax is backed out of the with-tax amount as amount*rate/(1+rate), rounded half-up to
            // 2 places. For example, 113.00*0.13 = 14.69, and 14.69/1.13 = 13.00.
            if (CommonTools.isEmpty(taxDedunction)) {
                taxAmountTemp = billItem.getAmountWithTax().multiply(billItem.getTaxRate()).divide(tempRate, 2, BigDecimal.ROUND_HALF_UP);
            } else {
                // The deduction is subtracted from the with-tax amount first. For example, (113.00
                // - 10.00)*0.13/1.13 = 13.39/1.13, about 11.849, which rounds to 11.85.
                taxAmountTemp = billItem.getAmountWithTax().subtract(billItem.getDeductions()).multiply(billItem.getTaxRate()).divide(tempRate, 2, BigDecimal.ROUND_HALF_UP);
            }
            // Unlike method 0, the gap is not rounded first, so a supplied tax with more than 2
            // decimals is compared at its full scale.
            if (billItem.getTaxAmount().subtract(taxAmountTemp).abs().compareTo(buleDevetion) > 0) {
                context.addError(ValidationError.create(baseErrorDesc + "--价格方式为1,【含税金额*税率/(1+税率)=税额】或者【（含税金额-扣除额）*税率/(1+税率)=税额】 不符合--"));
                return false;
            }
        }


        /************************* 数量和单价都为0时 不校验单价数量+金额 */
        //【不含税单价*数量=不含税金额】
        if (!(billItem.getQuantity().compareTo(new BigDecimal("0")) == 0 && new BigDecimal("0").compareTo(unitPrice) == 0)) {
            // This check is skipped only when quantity and unit price are both zero. The product
            // is rounded to 2 places: for example, 33.333 * 3 = 99.999, which becomes 100.00.
            BigDecimal tmpAmountWithOutTax = unitPrice.multiply(billItem.getQuantity()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // This comparison is exact, with no 0.01 tolerance. compareTo ignores scale, so 100
            // and 100.00 count as equal, but 99.99 against 100.00 fails.
            if (billItem.getAmountWithoutTax().compareTo(tmpAmountWithOutTax) != 0) {
                context.addError(ValidationError.create(baseErrorDesc + "--【不含税单价*数量=不含税金额】不符合--"));
                return false;
            }
        }

        //【含税单价*数量=含税金额】
        if (!(billItem.getQuantity().compareTo(new BigDecimal("0")) == 0 && new BigDecimal("0").compareTo(unitPriceWithTax) == 0)) {
            // This check is skipped only when quantity and the with-tax unit price are both zero.
            // It allows the same 0.01 gap as the tax checks.
            BigDecimal tmpAmountWithTax = unitPriceWithTax.multiply(billItem.getQuantity()).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (tmpAmountWithTax.subtract(billItem.getAmountWithTax()).abs().compareTo(buleDevetion) > 0) {
                context.addError(ValidationError.create(baseErrorDesc + "--【含税单价*数量=含税金额】不符合--"));
                return false;
            }
        }



        /*********************** 继续校验 */

        //不含税金额+税额=含税金额
        BigDecimal amountWithTaxTmp = billItem.getAmountWithoutTax().add(billItem.getTaxAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Both sides are rounded to 2 places and must match exactly. For example, 100.00 + 13.00
        // must equal 113.00, so 113.01 fails.
        if (!(amountWithTaxTmp.compareTo(billItem.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP)) == 0)) {
            //不含税金额+税额=含税金额->
            stringBuilder.append("--金额数据[不含税金额+").append("税额=").append("含税金额]->[").append(amountWithoutTax).append("+").append(billItem.getTaxAmount()).append("=").append(amountWithTaxTmp).append("]，实际传入值为[").append(amountWithTax).append("]");

            // The builder was empty on entry, so the message holds only the formula, the computed
            // sum and the supplied with-tax amount.
            context.addError(ValidationError.create(baseErrorDesc + stringBuilder.toString()));
            return false;
        }

        // 校验折扣、预付卡相关金额
        if (!checkDiscountAmt(context, billItem, baseErrorDesc, priceMethod)) {

            // checkDiscountAmt has already added its own error, so nothing is added here.
            return false;
        }


        // checkOther calls getValidateType on this value, so the attribute must be present in the
        // context.
        BillEntityCheckInfo.CheckMoneyTypeEnum checkMoneyTypeEnum = (BillEntityCheckInfo.CheckMoneyTypeEnum) context.getAttribute("CheckMoneyTypeEnum");
        //其他校验：税收分类编码、元数据字段
        if (!checkOther(context, salesbillEntity, billItem, stringBuilder, checkMoneyTypeEnum)) {
            // On failure, checkOther or the tax-code check has already recorded the error.
            return false;
        }
        return true;
    }

    /**
     * 检验折扣金额
     * @param context
     * @param billItem
     * @param billNo
     * @param priceMethod
     * @return
     */
    public boolean checkDiscountAmt(ValidatorContext context, OrdSalesbillItemEntity billItem,
                                    String billNo,Integer priceMethod) {

        // Handles four groups in order: inner discount, outer discount, inner prepaid card and
        // outer prepaid card. A group with all three fields set is checked for the with-tax,
        // without-tax and tax sum and for the rate formula. A partly filled group has its missing
        // values derived from the base field and written into the line. Afterwards, partial groups
        // with no base field are rejected, and the group totals are compared against the line
        // amounts. Error messages start with the given billNo prefix.
        BigDecimal zero = BigDecimal.ZERO;
        // This shadows the field of the same name and has the same 0.01 value.
        BigDecimal buleDevetion = new BigDecimal("0.01");
        // When called from validate the rate has already been checked as non-null, so this is the
        // rate's text form and the emptiness tests below pass.
        String taxRate = String.valueOf(billItem.getTaxRate());
        //计算价内折扣含税金额
        if (billItem.getInnerDiscountTax() != null && billItem.getInnerDiscountWithoutTax() != null
                && billItem.getInnerDiscountWithTax() != null) {

            BigDecimal innerDiscountWithTax = billItem.getInnerDiscountWithTax();
            BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithoutTax();
            BigDecimal innerDiscountAmount = billItem.getInnerDiscountTax();

            // The sum must match exactly, with no tolerance. For example, 10.00 + 1.30 must equal
            // 11.30; compareTo ignores scale, so 11.3 also matches.
            BigDecimal tempInnerDiscountWithTax  = innerDiscountAmount.add(innerDiscountWithoutTax);
            //小计 不含税金额+税额=含税金额。
            if (innerDiscountWithTax.compareTo(tempInnerDiscountWithTax) != 0) {

                context.addError(ValidationError.create(billNo + "---价内税额+价内不含税折扣 不等于价内含税折扣---"));
                return false;
            }
            // An empty rate text skips the rate formula, leaving only the sum check.
            if (CommonTools.isEmpty(taxRate)) {
            } else {
                // Method 0 recomputes the tax from the without-tax discount, rounded to 2 places.
                // For example, 10.00 * 0.13 = 1.30, and a supplied 1.31 still passes.
                if (priceMethod == 0) { //价格方式为 0
                    //价内不含税折扣 *税率 = 折扣税额
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithoutTax().multiply(billItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为0，价内不含税折扣*税率 不等于 价内折扣税额---"));
                        return false;
                    }
                } else {    //价格方式为 1

                    //含税折扣*税率/（1+税率） = 折扣税额
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // Other methods back the tax out of the with-tax discount. For example,
                    // 11.30*0.13/1.13 = 1.30.
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    if (innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为1，价内含税折扣*税率/（1+税率） 不等于 价内折扣税额---"));
                        return false;
                    }
                }
            }
        } else if(!CommonTools.isEmpty(taxRate)) {

                // Values are derived only when the method is exactly 0 or exactly 1 and that
                // method's base field is present. With any other method, or a missing base field,
                // the group is left as supplied for the completeness rules below.
                if (priceMethod == 0 && billItem.getInnerDiscountWithoutTax() != null) {
                    //价格方式为0 ,根据不含税折扣金额，税率反推折扣税额，价内含税金额
                    //价内折扣税额 = 价内不含税折扣 * 税率
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithoutTax().multiply(billItem.getTaxRate());
                    //价内含税 = 价内不含税 + 价内税额
                    BigDecimal innerDiscoutWithTax = billItem.getInnerDiscountWithoutTax().add(innerDiscoutTax);

                    // These writes change the line itself, so the totals below and checkOther's
                    // copy see them. The method-0 tax is not rounded: 10.005 * 0.13 keeps its full
                    // scale as 1.30065.
                    billItem.setInnerDiscountTax(innerDiscoutTax);
                    billItem.setInnerDiscountWithTax(innerDiscoutWithTax);
                    log.info("单据 {}价格方式0 ,根据价不含税金额 ，税率推算价内税额 ，价内含税金额 ", billNo);

                } else if (priceMethod == 1 && billItem.getInnerDiscountWithTax() != null){
                    //价格方式1 ,根据价含税金额 ，税率推算价内税额 ，价内不含税金额
                    //价内折扣税额 = 价内含税折扣 * 税率 / (1+税率)
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    // The tax is rounded to 2 places. For example, 11.30 with rate 0.13 gives tax
                    // 1.30, and the without-tax value then becomes 10.00.
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    //价内不含税=价内含税-价内折扣税额
                    BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithTax().subtract(innerDiscoutTax);
                    // Any supplied without-tax discount is overwritten with the derived value.
                    billItem.setInnerDiscountTax(innerDiscoutTax);
                    billItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
                    log.info("单据 {}价格方式1 ,根据价含税金额 ，税率推算价内税额 ，价内不含税金额 ", billNo);
                }
        }
        //价外折扣含税金额
        if (billItem.getOutterDiscountTax() != null && billItem.getOutterDiscountWithoutTax() != null
                && billItem.getOutterDiscountWithTax() != null) {

            // Outer discounts follow the same sum, formula and derivation rules as the inner
            // discount group above.
            BigDecimal outterdiscountWithTax = billItem.getOutterDiscountWithTax();
            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithoutTax();
            BigDecimal outterdiscountAmount = billItem.getOutterDiscountTax();

            //小计 不含税金额+税额=含税金额。
            BigDecimal tempOutterDiscountWithTax = outterdiscountAmount.add(outterDiscountWithoutTax);
            // The sum is compared exactly, with no tolerance.
            if (outterdiscountWithTax.compareTo(tempOutterDiscountWithTax) != 0) {

                context.addError(ValidationError.create(billNo + "---价外折扣税额+价外不含税金额折扣 不等于价外含税折扣---"));
                return false;
            }
            if (CommonTools.isEmpty(taxRate)) {
            } else {
                if (priceMethod == 0) { //价格方式为 0
                    //价外不含税折扣 *税率 = 折扣税额
                    BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithoutTax().multiply(billItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (outterdiscountAmount.subtract(outterDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为0，价外不含税折扣*税率 不等于 价外折扣税额---"));
                        return false;
                    }
                } else {    //价格方式为 1

                    //含税折扣*税率/（1+税率） = 折扣税额
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    if (outterdiscountAmount.subtract(outterDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为1，价外含税折扣*税率/（1+税率） 不等于 价外折扣税额---"));
                        return false;
                    }
                }
            }
        } else if(!CommonTools.isEmpty(taxRate)){

                // Only priceMethod 0 with a without-tax base, or 1 with a with-tax base, derives
                // anything here.
                if (priceMethod == 0 && billItem.getOutterDiscountWithoutTax() != null) {
                    //价格方式为0 ,根据不含税金额，税率推算税额，含税金额
                    BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithoutTax().multiply(billItem.getTaxRate());//价外税额
                    BigDecimal outterDiscoutWithTax = billItem.getOutterDiscountWithoutTax().add(outterDiscoutTax);//价外含税=价外不含税+价外税额

                    // The derived tax is left unrounded, as in the inner discount group.
                    billItem.setOutterDiscountTax(outterDiscoutTax);
                    billItem.setOutterDiscountWithTax(outterDiscoutWithTax);
                    log.info("单据 {}价格方式0 ,根据价外不含税金额 ，税率推算价外税额 ，价外含税金额 ", billNo);
                } else if (priceMethod == 1 && billItem.getOutterDiscountWithTax() != null) {
                    //价格方式1 ,根据含税金额，税率推算税额，不含税金额
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    //不含税金额=含税金额-价外税额
                    BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithTax().subtract(outterDiscoutTax);

                    // This overwrites any supplied outer without-tax discount.
                    billItem.setOutterDiscountTax(outterDiscoutTax);
                    billItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
                    log.info("单据 {}价格方式1 ,根据价外含税金额 ，税率推算价外税额 ，价外不含税金额 ", billNo);
                }
            }

        //价内预付卡含税金额
        if (billItem.getInnerPrepayAmountTax() != null && billItem.getInnerPrepayAmountWithoutTax() != null
                && billItem.getInnerPrepayAmountWithTax() != null) {

            // The inner prepaid-card group repeats the same rules; see the note on the method-0
            // formula below.
            BigDecimal innererPrepayAmountWithTax = billItem.getInnerPrepayAmountWithTax();
            BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithoutTax();
            BigDecimal innerPrePayDiscountAmount = billItem.getInnerPrepayAmountTax();

            //小计 不含税金额+税额=含税金额。
            BigDecimal tempInnerPrepayAmountWithTax = innerPrePayDiscountAmount.add(innerPrepayAmountWithoutTax);
            // The sum is compared exactly.
            if (innererPrepayAmountWithTax.compareTo(tempInnerPrepayAmountWithTax) != 0) {

                context.addError(ValidationError.create(billNo + "---价内预付税额+价内预付不含税金额 不等于预付价内含税---"));
                return false;
            }
            if (CommonTools.isEmpty(taxRate)) {
            } else {
                if (priceMethod == 0) { //价格方式为 0
                    //价内预付不含税金额 *税率 = 预付税额
                    BigDecimal innerPrePayTax = billItem.getInnerPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                    // Unlike the discount groups, the method-0 product is not rounded before the
                    // 0.01 comparison. For example, 10.005 * 0.13 = 1.30065, so any supplied tax
                    // from 1.29065 to 1.31065 passes.
                    if (innerPrePayDiscountAmount.subtract(innerPrePayTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为0，价内预付卡不含税金额*税率 不等于 价内预付卡税额---"));
                        return false;
                    }
                } else {    //价格方式为 1

                    //含税金额*税率/（1+税率） = 预付税额
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    // The backed-out tax is rounded to 2 places, as in the discount groups.
                    BigDecimal innerDiscoutTax = billItem.getInnerPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    if (innerPrePayDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为1，价内预付卡含税金额*税率/（1+税率） 不等于 价内预付卡税额---"));
                        return false;
                    }
                }
            }
        } else if(!CommonTools.isEmpty(taxRate)){
                // Derivation runs only for method 0 with a without-tax base or method 1 with a
                // with-tax base.
                if (priceMethod == 0 && billItem.getInnerPrepayAmountWithoutTax() != null) {
                    //价格方式为0 ,根据价内预付不含税金额，税率推算价内预付税额 ，价内预付含税金额
                    //价内预付税额 = 价内预付不含税 * 税率
                    BigDecimal innerPrePayTax = billItem.getInnerPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                    //价内预付含税 = 价内预付不含税 + 价内预付税额
                    BigDecimal innerPrepayWithTax = billItem.getInnerPrepayAmountWithoutTax().add(innerPrePayTax);

                    // The derived values are written into the line unrounded.
                    billItem.setInnerPrepayAmountTax(innerPrePayTax);
                    billItem.setInnerPrepayAmountWithTax(innerPrepayWithTax);
                    log.info("单据 {}价格方式0 ,根据价内预付不含税金额 ，税率推算价内预付税额 ，价内预付含税金额 ", billNo);
                } else if (priceMethod == 1 && billItem.getInnerPrepayAmountWithTax() != null) {
                    //价格方式1 ,根据价内预付含税金额 ，税率推算价内预付税额 ，价内预付不含税金额
                    //价内预付折扣税额 = 价内预付含税折扣 * 税率 / (1+税率)
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    BigDecimal innerDiscoutTax = billItem.getInnerPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    //价内预付不含税=价内预付含税-价内预付折扣税额
                    BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithTax().subtract(innerDiscoutTax);
                    // This overwrites any supplied inner prepaid without-tax amount.
                    billItem.setInnerPrepayAmountTax(innerDiscoutTax);
                    billItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
                    log.info("单据 {}价格方式1 ,根据价内预付含税金额 ，税率推算价内预付税额 ，价内预付不含税金额 ", billNo);
                }
            }

        //价外预付卡含税金额
        if (billItem.getOutterPrepayAmountTax() != null && billItem.getOutterPrepayAmountWithoutTax() != null
                && billItem.getOutterPrepayAmountWithTax() != null) {

            // The outer prepaid-card group repeats the inner prepaid rules, including the
            // unrounded method-0 product.
            BigDecimal outtererPrePayWithTax = billItem.getOutterPrepayAmountWithTax();
            BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithoutTax();
            BigDecimal outtererPrePayAmount = billItem.getOutterPrepayAmountTax();

            //小计 不含税金额+税额=含税金额。
            BigDecimal tempOutterPrepayAmountWithTax = outtererPrePayAmount.add(outterPrepayAmountWithoutTax);
            // The sum is compared exactly.
            if (outtererPrePayWithTax.compareTo(tempOutterPrepayAmountWithTax) != 0) {

                context.addError(ValidationError.create(billNo + "--价外预付税额+价外预付不含税金额 不等于预付含税价外金额--"));
                return false;
            }
            if (CommonTools.isEmpty(taxRate)) {
            } else {
                if (priceMethod == 0) { //价格方式为 0
                    //价外预付不含税金额 *税率 = 预付税额
                    BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                    // The method-0 product is compared unrounded, within 0.01.
                    if (outtererPrePayAmount.subtract(outtererPrePayTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为0，价外预付卡不含税金额*税率 不等于 价外预付卡税额---"));
                        return false;
                    }
                } else {    //价格方式为 1

                    //含税金额*税率/（1+税率） = 预付税额
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    // The with-tax tax is rounded to 2 places before the comparison.
                    BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    if (outtererPrePayAmount.subtract(outtererPrePayTax).abs().compareTo(buleDevetion) > 0) {
                        context.addError(ValidationError.create(billNo + "---价格方式为1，价外预付卡含税金额*税率/（1+税率） 不等于 价外预付卡税额---"));
                        return false;
                    }
                }
            }
        } else if(!CommonTools.isEmpty(taxRate)){
                // The derivation is limited in the same way as in the other groups.
                if (priceMethod == 0 && billItem.getOutterPrepayAmountWithoutTax() != null) {
                    //价格方式为0 ,根据价外预付不含税金额，税率推算价外预付税额 ，价外预付含税金额
                    //价外预付税额 = 价外预付不含税 * 税率
                    BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                    //价外预付含税 = 价外预付不含税 + 价外预付税额
                    BigDecimal outtererPrePayWithTax = billItem.getOutterPrepayAmountWithoutTax().add(outtererPrePayTax);

                    // The derived values are written back into the line.
                    billItem.setOutterPrepayAmountTax(outtererPrePayTax);
                    billItem.setOutterPrepayAmountWithTax(outtererPrePayWithTax);
                    log.info("单据 {}价格方式0 ,根据预付价外不含税金额 ，税率推算预付价外税额 ，预付价外含税金额 ", billNo);
                } else if (priceMethod == 1 && billItem.getOutterPrepayAmountWithTax() != null) {
                    //价格方式1 ,根据价外预付含税金额 ，税率推算价外预付税额 ，价外预付不含税金额
                    //价外预付折扣税额 = 价外预付含税折扣 * 税率 / (1+税率)
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());//(1+税率)
                    BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                    //价外预付不含税=价外预付含税-价外预付折扣税额
                    BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithTax().subtract(outtererPrePayTax);
                    // This overwrites any supplied outer prepaid without-tax amount.
                    billItem.setOutterPrepayAmountTax(outtererPrePayTax);
                    billItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
                    log.info("单据 {}价格方式1 ,根据预付价外含税金额 ，税率推算预付价外外税额 ，预付价外不含税金额 ", billNo);
                }
            }



        // These rules run after derivation, so any group still holding values without the method's
        // base field is rejected. Method 1 needs the with-tax field; every other method needs the
        // without-tax field. For example, method 1 with only an inner discount tax set fails here.
        if (priceMethod == 1) {
            if (billItem.getInnerDiscountWithTax() == null && (billItem.getInnerDiscountWithoutTax() != null || billItem.getInnerDiscountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为1，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内含税折扣"));
                return false;
            }

            if (billItem.getOutterDiscountWithTax() == null && (billItem.getOutterDiscountWithoutTax() != null || billItem.getOutterDiscountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为1，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外含税折扣"));
                return false;
            }

            if (billItem.getOutterPrepayAmountWithTax() == null && (billItem.getOutterPrepayAmountWithoutTax() != null || billItem.getOutterPrepayAmountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为1，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡含税金额"));
                return false;
            }

            if (billItem.getInnerPrepayAmountWithTax() == null && (billItem.getInnerPrepayAmountWithoutTax() != null || billItem.getInnerPrepayAmountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为1，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡含税金额"));
                return false;
            }
        } else {
            // Any price method other than 1 lands in this branch, including values that the
            // derivation above ignored.
            if (billItem.getInnerDiscountWithoutTax() == null && (billItem.getInnerDiscountWithTax() != null || billItem.getInnerDiscountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为0，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内不含税折扣"));
                return false;
            }

            if (billItem.getOutterDiscountWithoutTax() == null && (billItem.getOutterDiscountWithTax() != null || billItem.getOutterDiscountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为0，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外不含税折扣"));
                return false;
            }

            if (billItem.getOutterPrepayAmountWithoutTax() == null && (billItem.getOutterPrepayAmountWithTax() != null || billItem.getOutterPrepayAmountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为0，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡不含税金额"));
                return false;
            }

            if (billItem.getInnerPrepayAmountWithoutTax() == null && (billItem.getInnerPrepayAmountWithTax() != null || billItem.getInnerPrepayAmountTax() != null)) {
                context.addError(ValidationError.create(billNo + "---价格方式为0，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡不含税金额"));
                return false;
            }
        }

        // Missing fields count as zero, so absent groups add nothing to the totals.
        BigDecimal innerDiscountTaxAmountWithTax = billItem.getInnerDiscountWithTax() != null ? billItem.getInnerDiscountWithTax() : zero;

        BigDecimal innerDiscountTaxAmountWithOutTax = billItem.getInnerDiscountWithoutTax() != null ? billItem.getInnerDiscountWithoutTax() : zero;

        BigDecimal innerDiscountTaxAmount = billItem.getInnerDiscountTax() != null ? billItem.getInnerDiscountTax() : zero;

        BigDecimal outterDiscountTaxAmountWithTax = billItem.getOutterDiscountWithTax() != null ? billItem.getOutterDiscountWithTax() : zero;

        BigDecimal outterDiscountTaxAmountWithOutTax = billItem.getOutterDiscountWithoutTax() != null ? billItem.getOutterDiscountWithoutTax() : zero;

        BigDecimal outterDiscountTaxAmount = billItem.getOutterDiscountTax() != null ? billItem.getOutterDiscountTax() : zero;

        BigDecimal innerPrepayTaxAmountWithTax = billItem.getInnerPrepayAmountWithTax() != null ? billItem.getInnerPrepayAmountWithTax() : zero;

        BigDecimal innerPrepayTaxAmountWithOutTax = billItem.getInnerPrepayAmountWithoutTax() != null ? billItem.getInnerPrepayAmountWithoutTax() : zero;

        BigDecimal innerPrepayTaxAmount = billItem.getInnerPrepayAmountTax() != null ? billItem.getInnerPrepayAmountTax() : zero;

        BigDecimal outterPrepayTaxAmountWithTax = billItem.getOutterPrepayAmountWithTax() != null ? billItem.getOutterPrepayAmountWithTax() : zero;

        BigDecimal outterPrepayTaxAmountWithOutTax = billItem.getOutterPrepayAmountWithoutTax() != null ? billItem.getOutterPrepayAmountWithoutTax() : zero;

        BigDecimal outterPrepayTaxAmount = billItem.getOutterPrepayAmountTax() != null ? billItem.getOutterPrepayAmountTax() : zero;

        // The totals sum each kind of amount across all four groups, using the values as updated
        // by the derivation above.
        BigDecimal totalAmountwithTax = innerDiscountTaxAmountWithTax.add(outterDiscountTaxAmountWithTax)
                .add(innerPrepayTaxAmountWithTax).add(outterPrepayTaxAmountWithTax);

        BigDecimal totalAmountWithoutTax =innerDiscountTaxAmountWithOutTax.add(outterDiscountTaxAmountWithOutTax)
                .add(innerPrepayTaxAmountWithOutTax).add(outterPrepayTaxAmountWithOutTax);

        // Example: discount tax 10.00 plus prepaid tax 4.00 gives 14.00.
        BigDecimal totalTaxAmount = innerDiscountTaxAmount.add(outterDiscountTaxAmount).add(innerPrepayTaxAmount).add(outterPrepayTaxAmount);

        //折扣与预付合计（绝对值）不能大于行金额
        if (billItem.getTaxAmount() != null && billItem.getTaxAmount().abs().compareTo(totalTaxAmount.abs()) < 0 && zero.compareTo(billItem.getTaxAmount()) != 0) {
            // This reaches the context only when the line tax is non-zero and its magnitude is
            // below the total's. With line tax 13.00 and the 14.00 total above, the line fails; a
            // zero line tax skips this rule.
            context.addError(ValidationError.create(billNo + "--价内折扣税额+价外折扣税额 +价内预付税额+价外预付税额 不能大于税额---"));
            return false;
        }
        // Magnitudes are compared, so lines with negative amounts are checked the same way as
        // positive ones.
        if (billItem.getAmountWithTax() != null && billItem.getAmountWithTax().abs().compareTo(totalAmountwithTax.abs()) < 0) {
            context.addError(ValidationError.create(billNo + "--价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 不能大于或含税金额---"));
            return false;
        }
        // The same magnitude comparison is applied to the without-tax amounts.
        if (billItem.getAmountWithoutTax() != null && billItem.getAmountWithoutTax().abs().compareTo(totalAmountWithoutTax.abs()) < 0) {
            context.addError(ValidationError.create(billNo + "--价内折扣不含税金额+价外折扣不含税金额 +价内预付不含税金额+价外预付不含税金额 不能大于不含税金额---"));
            return false;
        }

        return true;
    }

    /**
     * 校验其他的
     * 1.校验税收分类编码
     * 2.按元数据配置校验字段
     * 前提 是需要系统配置
     * @return
     */
    public boolean checkOther(ValidatorContext context, OrdSalesbillEntity bill, OrdSalesbillItemEntity billItem,
                              StringBuilder stringBuilder, BillEntityCheckInfo.CheckMoneyTypeEnum checkMoneyTypeEnum){

        //获取system相关配置
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        // The config request is built from the parent bill's matching properties.
        BeanUtils.copyProperties(bill, configRequestModel);
        log.info("configRequestModel ,{}", JsonUtils.writeObjectToFastJson(configRequestModel));
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel,
                ConfigTypeEnum.SYS_CONFIG_TYPE);

        // Storing the system configuration in the context under its object code makes it readable
        // by the tax-code check that follows and by any later handler sharing the context.
        context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(),sysConfigExtBean);

        /******** 校验 税收分类编码  */
        if (!taxCodeOnlyCheck.check(context, billItem, bill, stringBuilder)) {
            // The tax-code check shares the builder and the context and records its own error.
            return false;
        }

        //*********动态校验field字段
        long groupId = BillOrderHelper.getGroupId(bill);
        // The bill type selects the bill-level metadata in both branches below.
        String billType = bill.getSalesbillType();
        // This comes from the CheckMoneyTypeEnum attribute and decides which metadata sets apply.
        String validType =  checkMoneyTypeEnum.getValidateType().value();

        Map orgMap ;
        // This stays an empty map in the import branch, so the second metadata check then runs
        // against no configuration.
        Map selfMap = Maps.newHashMap();
        //导入时只按单据元数据校验
        if (( ValidateType.IMPORT.value().equals(validType)
                && !checkMoneyTypeEnum.equals(BillEntityCheckInfo.CheckMoneyTypeEnum.CREATE))){
            // 按单据类型的元数据判断
            orgMap = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId,
                    ObjCodeEnum.BILL.getObjCode(), billType);
        }else{
            // Outside the import case, the first check uses the invoicing-role metadata with an
            // empty type, and the second uses the bill-type metadata.
            orgMap = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId,
                    ObjCodeEnum.INVOICINGROLE.getObjCode(), "");
            //按单据类型的元数据判断
            selfMap = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId,
                    ObjCodeEnum.BILL.getObjCode(), billType);
        }

        //组名--校验入参
        OrdSalesbillInterfaceItemEntity item = new OrdSalesbillInterfaceItemEntity();
        // The copy is taken after checkDiscountAmt, so the derived discount and prepaid values
        // take part in the field checks.
        BeanUtils.copyProperties(billItem, item);

        //集团配置
        //配置 合在一起 ，当做被允许的list ，不管是集团配置的 还是系统配置的
        List<String> allowBlueRangeList = commonTaxRateConfig.getBlueTaxRate();

        // The allowed blue rates from system configuration are merged with the configured blue
        // rates into one list for both metadata checks.
        List<String> specialBlueTaxRate = sysConfigExtBean.getAllowMakeBlueTaxRate();
        //系统配置
        if (!CommonTools.isEmpty(specialBlueTaxRate)) {
            allowBlueRangeList.addAll(specialBlueTaxRate);
        }

        //数据库字段
        List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillInterfaceItemEntity());

        //集团层面的校验
        String msg = metaDataUtils.checkFieldByMetadata(orgMap, fields, item, false
                , FieldGroupIndex.BILL_ITEM.value(), validType, allowBlueRangeList);

        // The first failing metadata set stops the check, and its message is both appended to the
        // builder and added as the error.
        if (!CommonTools.isEmpty(msg)) {
            stringBuilder.append(msg);
            context.addError(ValidationError.create(billItem.getSalesbillNo() + " " + billItem.getSalesbillItemNo() + msg));
            return false;
        }
        //销方层面的校验
        String selfMsg = metaDataUtils.checkFieldByMetadata(selfMap, fields, item, false
                , FieldGroupIndex.BILL_ITEM.value(), validType, allowBlueRangeList);
        // This runs only when the first check passed, using the bill-type map or the empty map
        // from the import branch.
        if (!CommonTools.isEmpty(selfMsg)) {
            stringBuilder.append(selfMsg);
            context.addError(ValidationError.create(billItem.getSalesbillNo() + " " + billItem.getSalesbillItemNo() + selfMsg));
            return false;
        }



        return true;
    }



}
