/*
 * Checks the amounts on one sales bill detail line against each other and against the bill header,
 * and fills in some missing values along the way. Every rule that fails appends a Chinese message
 * to the shared StringBuilder, and the checks keep running after a failure. check runs the steps
 * in a fixed order: format checks, the tax relation for the price method, completion through
 * SupplementDetail, the sum rule, sign rules gated by a seller config flag, quantity-times-price
 * accuracy, discount and prepaid-card checks, deduction checks, and a final rounding to two
 * decimal places. Both billItem and billEntity are changed in place, so later steps see the values
 * that earlier steps wrote.
 */
package com.calnelor.phoenix.bill.core.validator.detail;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * (AmtValidator)
 * 明细金额校验
 */
@Component
public class AmtValidator extends BaseValidator{
    /**
     * loger.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * supplement detail tool .
     * */
    @Autowired
    SupplementDetail supplementDetail;

    /**
     * 误差
     */
    private final BigDecimal buleDevetion = new BigDecimal("0.01");

    /**
     * Validates one detail line. It reads the mode from the context attribute "validType" and the
     * price method from the header, then calls the private checks in sequence, all writing into
     * itemCheckAll. A caller learns the outcome only by inspecting the builder, because the method
     * itself returns true whatever it finds. The steps depend on their order: completion needs
     * checkNormalAmt to have found nothing, checkDiscountAmt may fill discount fields before it
     * totals them, and fixNumAccuracy rounds only after every comparison has used the unrounded
     * amounts.
     */
    @Override
    public boolean check(ValidatorContext context, OrdSalesbillInterfaceItemEntity billItem, OrdSalesbillInterfaceEntity billEntity, StringBuilder itemCheckAll) {
        //校验方式  导入  context.getAttribute("validType")  实时校验、定时校验
        String validType = (String) context.getAttribute("validType");
        //主信息单据号
        String billNo = billEntity.getSalesbillNo();
        //明细不含税金额
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";
        //明细含税金额
        String amountWithTax = billItem.getAmountWithTax() + "";
        //不含税金额、含税金额都是正常的数字格式
        normalAmtFormartCheck(billItem, billNo, itemCheckAll, validType);
        //含税金额、不含税金额、税额
        boolean checkNormalAmt = checkNormalAmt(billItem, itemCheckAll, billNo, billEntity.getPriceMethod(),validType);
        // SupplementDetail runs only when checkNormalAmt appended nothing. Completion therefore
        // never starts from a price-method relation that was already reported as inconsistent.
        if(checkNormalAmt){
            //补全税额/含税
            supplementDetail.supplementTaxAmount(billItem,billEntity);
            //补全数量/单价
            try {
            	// Any exception from the quantity/price completion is caught here, so validation
            	// continues with whatever values the item holds at that point.
            	supplementDetail.supplementQuantityorPrice(billItem,billEntity);
            }catch (Exception e){
            	// The exception text becomes one more error message only when it is non-empty. An
            	// exception without a message leaves nothing in itemCheckAll.
            	if(!CommonTools.isEmpty(e.getMessage())){
            		itemCheckAll.append(e.getMessage());
            	}
            }
        }
        //含税金额=不含税金额+税额
        if(billItem.getAmountWithoutTax() != null && billItem.getAmountWithTax() != null && billItem.getTaxAmount() != null){
            // Both sides are rounded half-up to two places and then compared exactly, with no 0.01
            // tolerance. Example: without-tax 100.004 plus tax 13.004 gives 113.008, which rounds
            // to 113.01. A passed with-tax amount of 113.005 also rounds to 113.01 and passes,
            // while 113.00 is reported.
            BigDecimal amountWithTaxTmp = billItem.getAmountWithoutTax().add(billItem.getTaxAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
            if(amountWithTaxTmp.compareTo(billItem.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP)) != 0){
                // The message prints the without-tax and with-tax strings captured at the start of
                // check, that is, the values as passed in before SupplementDetail ran. The tax and
                // the computed sum shown are the current values.
                itemCheckAll.append("--金额数据[不含税金额+税额=含税金额]->[")
                        .append(amountWithoutTax).append("+")
                        .append(billItem.getTaxAmount()).append("=")
                        .append(amountWithTaxTmp)
                        .append("]，实际传入值为[")
                        .append(amountWithTax)
                        .append("]");
            }
        }
        //配置项不上传负票->只判断数量、单价、金额都为正数，或者都为负数，否则蓝票： 不含税金额必须大于等于0、含税金额必须大于等于0
        SysConfigExtBean sysConfigExtBean = (SysConfigExtBean) context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
        // The sign rules apply when the context holds no config bean under the SYS_CONFIG_TYPE
        // object code, when its flag is null, or when the flag is false. Only an explicit true
        // skips them, and it also skips checkSameData.
        if(sysConfigExtBean == null || sysConfigExtBean.getUploadNagertiveMixBillFlag() == null ||
                !sysConfigExtBean.getUploadNagertiveMixBillFlag()){
            // The header's direction comes from its without-tax amount if present, otherwise from
            // its with-tax amount. When both are null, mainFlag stays true and the bill is treated
            // as positive.
            boolean mainFlag = true;
            //主信息大于0
            if(billEntity.getAmountWithoutTax() != null){
                // A header amount of exactly zero is not greater than zero. It therefore leads to
                // the negative branch, the same as a header of -50.00.
                mainFlag = billEntity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
            }else if(billEntity.getAmountWithTax() != null){
                mainFlag = billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0;
            }
            if(mainFlag){  //主信息大于0 明细不能为负数
                // The else-if appends at most one sign message per line, and the without-tax
                // amount is checked first. Detail amounts of zero pass both this branch and the
                // negative one, because every comparison is strict.
                if(billItem.getAmountWithoutTax() != null && billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0){
                    itemCheckAll.append("主信息金额大于0,明细不含税金额不能是负数");
                }else if(billItem.getAmountWithTax() != null && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0){
                    itemCheckAll.append("主信息金额大于0,明细含税金额不能是负数");
                }
            }else{
                // This mirrors the positive case: on a non-positive header, a detail without-tax
                // of 20.00 is reported, while 0 and -20.00 pass.
                if(billItem.getAmountWithoutTax() != null && billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0){
                    itemCheckAll.append("主信息金额小于0,明细不含税金额不能是正数");
                }else if(billItem.getAmountWithTax() != null && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0){
                    itemCheckAll.append("主信息金额小于0,明细含税金额不能是正数");
                }
            }
            //验证负票:数量、金额都为正数或都为负数
            checkSameData(billItem, itemCheckAll, billNo);
        }
        //数量、不含税金额、含税金额、单价
        checkAccuracy(billItem, itemCheckAll);
        //折扣、预付卡金额
        checkDiscountAmt(billItem, itemCheckAll, billNo, billEntity);
        //校验差额征税：
        checktaxDedunction(billItem, itemCheckAll, billNo, billEntity);
        //校验完毕，修复精度问题: 不含税、含税、金额
        fixNumAccuracy(billItem,billEntity);
        // The result is always true. Whether the line is valid is read from itemCheckAll by the
        // caller.
        return true;
    }
    /**
     * check normalAmt Formart .
     * @param billItem
     * @param billNo
     * @param itemCheckAll
     * @param validType
     */
    private void normalAmtFormartCheck(OrdSalesbillInterfaceItemEntity billItem, String billNo, StringBuilder itemCheckAll, String validType){
        //不含税金额格式为正确的数字或为null
        String quantity = billItem.getQuantity() != null ? billItem.getQuantity().toPlainString() : "null";
        // Each value is turned into its plain string form, or the literal text "null" when absent.
        // toPlainString keeps messages in ordinary notation, for example 100 rather than 1E+2.
        // These strings feed both the zero and negative comparisons and the error texts below.
        String unitPrice = billItem.getUnitPrice() != null ? billItem.getUnitPrice().toPlainString() : "null";
        String unitPriceWithTax = billItem.getUnitPriceWithTax() != null ? billItem.getUnitPriceWithTax().toPlainString() : "null";
        String taxRate = billItem.getTaxRate() != null ? billItem.getTaxRate().toPlainString() : "null";
        String amountWithoutTax = billItem.getAmountWithoutTax() != null ? billItem.getAmountWithoutTax().toPlainString() : "null";
        String amountWithTax = billItem.getAmountWithTax() != null ? billItem.getAmountWithTax().toPlainString() : "null";


        //导入类型，不要对数量、金额、单价等 空置 为0里面检查了
        if(!ValidateType.IMPORT.value().equals(validType)){
            //为数量为0时，校验单价填写规则
            if(!CommonTools.isEmpty(quantity) && BigDecimal.ZERO.compareTo(new BigDecimal(quantity)) == 0){
                // When the quantity is zero outside import mode, any non-zero unit price is an
                // error. Example: quantity 0 with a without-tax unit price of 5.00 appends only
                // the without-tax message. Setting both prices to non-zero values appends both
                // messages.
                if(!CommonTools.isEmpty(unitPriceWithTax) && BigDecimal.ZERO.compareTo(new BigDecimal(unitPriceWithTax)) != 0){
                    itemCheckAll.append("--含税单价,数量要么全部填写，要么全部不填写--");
                }
                if(!CommonTools.isEmpty(unitPrice) && BigDecimal.ZERO.compareTo(new BigDecimal(unitPrice)) != 0){
                    itemCheckAll.append("--不含税单价,数量要么全部填写，要么全部不填写--");
                }
            }
        }

        // With ZERO on the left, a result greater than 0 means the value is negative. So -0.01 is
        // reported and 0 passes. The same test is used for the with-tax unit price and the tax
        // rate below.
        if(!CommonTools.isEmpty(unitPrice) && BigDecimal.ZERO.compareTo(new BigDecimal(unitPrice)) > 0){
            itemCheckAll.append("单据明细中单价【").append(unitPrice).append("】不能小于0--");
        }
        if(!CommonTools.isEmpty(unitPriceWithTax) && BigDecimal.ZERO.compareTo(new BigDecimal(unitPriceWithTax)) > 0){
            itemCheckAll.append("单据明细中含税单价【").append(unitPriceWithTax).append("】不能小于0--");
        }
        if(!CommonTools.isEmpty(taxRate) && BigDecimal.ZERO.compareTo(new BigDecimal(taxRate)) > 0){
            itemCheckAll.append("单据明细中税率【").append(taxRate).append("】不能小于0--");
        }

        // Unlike the price checks, the zero test here runs on the BigDecimal itself. compareTo
        // ignores scale, so 0, 0.00 and 0.000 are all reported as zero.
        if(!CommonTools.isEmpty(amountWithoutTax) && billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0){
            itemCheckAll.append("单据明细中不含税金额【").append(amountWithoutTax).append("】不能等于0 或格式不正确--");
        }
        if(!CommonTools.isEmpty(amountWithTax) && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0){
            itemCheckAll.append("单据明细中含税金额【").append(amountWithTax).append("】不能等于0 或 格式不正确--");
        }


    }
    /**
     * 验证负票:数量、金额、折扣、预付卡金额都为正数或都为负数
     * @param billItem
     * @param itemCheckAll
     * @param billNo
     */
    private void checkSameData(OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemCheckAll, String billNo){
        // Four independent sign groups follow: the line itself, then inner discount, outer
        // discount, inner prepaid and outer prepaid. Each group is checked only when all of its
        // fields are non-null, and each can append its own message.
        BigDecimal zero = BigDecimal.ZERO;
        //数量、不含税金额、含税金额都不为null的情况下
        if(billItem.getQuantity() != null && billItem.getAmountWithoutTax() != null && billItem.getAmountWithTax() != null){
            // The sign comparison is skipped if any of the three values is zero, because a zero
            // would count as negative under the greater-than-zero flags. Example: quantity -2,
            // without-tax -200 and with-tax -226 pass. Quantity 2 with without-tax -200 is
            // reported.
            if(!(billItem.getQuantity().compareTo(BigDecimal.ZERO) == 0 || billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0 || billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0)){
                //三者都不为0时，校验正负一致
                boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
                boolean quatityFlag = billItem.getQuantity().compareTo(zero) > 0;
                boolean amountWithoutTaxFlag = billItem.getAmountWithoutTax().compareTo(zero) > 0;
                // Quantity is the reference sign: both amounts must have the same "greater than
                // zero" flag as the quantity.
                if(quatityFlag != amountWithTaxFlag || quatityFlag != amountWithoutTaxFlag){
                    itemCheckAll.append("--数量、不含税金额、含税金额。应同为正或同为负；实际传入数据：数量【")
                            .append(billItem.getQuantity().toPlainString()).append("】、不含税金额【")
                            .append(billItem.getAmountWithoutTax().toPlainString())
                            .append("】、含税金额[")
                            .append(billItem.getAmountWithTax().toPlainString()).append("】--");
                }
            }
        }
        //价内含税折扣金额,价内不含税折扣金额,价内折扣税额 含税金额 必须是同正同负，或者都为空
        if(billItem.getInnerDiscountWithoutTax() != null && billItem.getInnerDiscountWithTax() != null && billItem.getInnerDiscountTax() != null){
            // Skipped when either discount amount is zero. A zero tax part takes the sign of the
            // with-tax part. The detail's with-tax
            // amount must share the same sign.
            if(!(zero.compareTo(billItem.getInnerDiscountWithoutTax()) == 0 || zero.compareTo(billItem.getInnerDiscountWithTax()) == 0 )){
                boolean withoutTaxeFalg = billItem.getInnerDiscountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billItem.getInnerDiscountWithTax().compareTo(zero) > 0;
                boolean taxFlag = zero.compareTo(billItem.getInnerDiscountTax()) == 0 ? withTaxFlag : billItem.getInnerDiscountTax().compareTo(zero) > 0;
                // The detail's with-tax amount joins the comparison through the tax flag. So a
                // positive line needs positive inner discount parts. Example: with-tax 113.00 with
                // discount parts 10.00, 1.30 and 11.30 passes, while 11.30 on a with-tax amount of
                // -113.00 is reported.
                boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
                if(withoutTaxeFalg != withTaxFlag || withTaxFlag != taxFlag || amountWithTaxFlag != taxFlag){
                    itemCheckAll.append("--价内含税折扣金额,价内不含税折扣金额,价内折扣税额 含税金额 必须是同正同负--");
                }
            }
        }
        //价外含税折扣金额,价外不含税折扣金额,价外折扣税额  含税 金额必须是同正同负，或者都为空
        if(billItem.getOutterDiscountTax() != null && billItem.getOutterDiscountWithoutTax() != null && billItem.getOutterDiscountWithTax() != null){
            // For the outer discount, the skip test looks at the tax and without-tax parts, not at
            // the with-tax part as the inner group does. A zero tax here skips the whole group
            // instead of borrowing the with-tax sign.
            if(!(zero.compareTo(billItem.getOutterDiscountTax()) == 0 || zero.compareTo(billItem.getOutterDiscountWithoutTax()) == 0 )){
                boolean withoutTaxeFalg = billItem.getOutterDiscountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billItem.getOutterDiscountWithTax().compareTo(zero) > 0;
                boolean taxFlag = billItem.getOutterDiscountTax().compareTo(zero) > 0;
                // As in the inner group, the line's with-tax sign must match the outer discount
                // tax sign.
                boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
                if(withoutTaxeFalg != withTaxFlag || withTaxFlag != taxFlag || amountWithTaxFlag != taxFlag){
                    itemCheckAll.append("--价外含税折扣金额,价外不含税折扣金额,价外折扣税额 含税金额 必须是同正同负--");
                }
            }
        }
        //预付价内含税折扣金额,预付价内不含税折扣金额,预付价内折扣税额 含税金额 必须是同正同负，或者都为空
        if(billItem.getInnerPrepayAmountTax() != null && billItem.getInnerPrepayAmountWithoutTax() != null && billItem.getInnerPrepayAmountWithTax() != null){
            // Inner prepaid amounts follow the same skip rule as the outer discount: a zero tax or
            // a zero without-tax part skips the comparison.
            if(!(zero.compareTo(billItem.getInnerPrepayAmountTax()) == 0 || zero.compareTo(billItem.getInnerPrepayAmountWithoutTax()) == 0 )){
                boolean withoutTaxeFalg = billItem.getInnerPrepayAmountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billItem.getInnerPrepayAmountWithTax().compareTo(zero) > 0;
                boolean taxFlag = billItem.getInnerPrepayAmountTax().compareTo(zero) > 0;
                boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
                if(withoutTaxeFalg != withTaxFlag || withTaxFlag != taxFlag || amountWithTaxFlag != taxFlag){
                    itemCheckAll.append("--预付价内含税折扣金额,预付价内不含税折扣金额,预付价内折扣税额 含税金额 必须是同正同负--");
                }
            }
        }
        //预付价外含税折扣金额,预付价外不含税折扣金额,预付价外折扣税额 含税金额 必须是同正同负，或者都为空
        if(billItem.getOutterPrepayAmountTax() != null && billItem.getOutterPrepayAmountWithoutTax() != null && billItem.getOutterPrepayAmountWithTax() != null){
            // Outer prepaid amounts use the same four-flag comparison, tied to the detail's
            // with-tax sign.
            if(!(zero.compareTo(billItem.getOutterPrepayAmountTax()) == 0 || zero.compareTo(billItem.getOutterPrepayAmountWithoutTax()) == 0 )){
                boolean withoutTaxeFalg = billItem.getOutterPrepayAmountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billItem.getOutterPrepayAmountWithTax().compareTo(zero) > 0;
                boolean taxFlag = billItem.getOutterPrepayAmountTax().compareTo(zero) > 0;
                boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
                if(withoutTaxeFalg != withTaxFlag || withTaxFlag != taxFlag || amountWithTaxFlag != taxFlag){
                    itemCheckAll.append("--预付价外含税折扣金额,预付价外不含税折扣金额,预付价外折扣税额 含税金额 必须是同正同负--");
                }
            }
        }
    }


    /**
     * 按价格方式校验含税金额、不含税金额、税额、税率之间的关系
     * @param billItem
     * @param itemCheckAll
     * @param billNo
     * @param priceMethod
     * @param validType
     * @return 没有错误时为true
     */
    private boolean checkNormalAmt(OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemCheckAll, String billNo, Integer priceMethod, String validType){
        //是导入集合服务校验
        boolean isImportType = ValidateType.IMPORT.value().equals(validType);
            // isImportType only changes which fields are mandatory below. The tax relation checks
            // run in every mode.
            logger.debug("是否导入:{}", isImportType);
        //明细差额征税减除额
        String taxDedunction = billItem.getDeductions() + "";
        //明细含税金额
        String amountWithTax = billItem.getAmountWithTax() + "";
        //明细不含税金额
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";
        // Errors are collected locally first, so the return value reflects only this method's
        // findings and not earlier text already in itemCheckAll.
        StringBuilder errorMsg = new StringBuilder();
        //价格方式
        if(priceMethod == null){
            // A null price method is reported, and none of the relation checks run for this line.
            errorMsg.append("价格方式不能为空 ！--");
        }
        else if(priceMethod == 0){
            // Price method 0 treats the without-tax amount as the base. Every non-null value other
            // than 0 goes to the else branch and is handled as price method 1.
            logger.debug("价格方式0:{}",priceMethod);
           //不含税金额 为不含税， 必传
            if(isImportType && CommonTools.isEmpty(amountWithoutTax)){
                // The base amount is mandatory only during import.
                errorMsg.append("--价格方式为0,不含税金额不能为空--");
            }
            //金额 三者有其二 ，两者计算出另一个
            if(billItem.getTaxAmount() == null &&  billItem.getAmountWithTax() != null ||  billItem.getTaxAmount() != null && billItem.getAmountWithTax() == null ){
                // Tax and with-tax must be given together or not at all. Example: tax 13.00 with
                // with-tax null is reported, and so is with-tax 113.00 with tax null.
                errorMsg.append("--价格方式为0,税额与含税金额，要么都填写，要么都不填写--");
            }

            // Without a rate, neither derived field may be given, because there is nothing to
            // check them against.
            if(billItem.getTaxRate() == null && (billItem.getTaxAmount() != null || billItem.getAmountWithTax() != null)){
                errorMsg.append("--价格方式为0,没有填写【税率】时，税额与含税金额都不能填写--");
            }
            //不含税金额 * 税率 = 税额
            if(!CommonTools.isEmpty(amountWithoutTax) && billItem.getTaxRate() != null && billItem.getTaxAmount() != null) {
                logger.debug("amountWithoutTax:{}, taxRate:{}, taxAmount:{}", amountWithoutTax, billItem.getTaxRate(), billItem.getTaxAmount());
                // The amount is rounded to two places before multiplying; the rate is used as
                // passed. Example: 100.00 * 0.13 = 13.00. A passed tax of 13.01 is
                // accepted because the difference equals 0.01, and 13.02 is rejected. With a
                // deduction of 20.00 the expected tax is (100.00 - 20.00) * 0.13 = 10.40.
                BigDecimal taxRateRound = billItem.getTaxRate();
                BigDecimal amountWithoutTaxRound = billItem.getAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal taxAmountTemp = null;
                // The deduction changes the taxable base, so either the full without-tax amount or
                // the amount minus the rounded deduction is multiplied by the rate.
                if(CommonTools.isEmpty(taxDedunction)){
                    //税率 * 不含税金额 * 同精度
                    taxAmountTemp = taxRateRound.multiply(amountWithoutTaxRound).setScale(2, BigDecimal.ROUND_HALF_UP);
                }else{
                    //减除额
                    BigDecimal deductionsRound = billItem.getDeductions().setScale(2, BigDecimal.ROUND_HALF_UP);
                    //（不含税金额-减除额）* 税率
                    taxAmountTemp = taxRateRound.multiply(amountWithoutTaxRound.subtract(deductionsRound)).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                //差额判断，误差0.01 传入值和计算值确定0
                if (billItem.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).subtract(taxAmountTemp).abs().compareTo(buleDevetion) > 0) {
                    // Before subtracting, the passed tax is rounded to two places. So a tax of
                    // 13.014 becomes 13.01 and passes against a computed 13.00.
                    errorMsg.append("--价格方式为0,【不含税金额"+"*"+"税率"+"="+"税额"+"】或者"+"【（不含税金额-扣除额）*税率=税额】"+" 不符合--");
                }
                // The log shows both values on the same two-place scale that the comparison used.
                logger.debug("计算的税额:{}, 传入的税额:{}",taxAmountTemp, billItem.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
                //反算单价
                //含税单价不为0且不为null
                if(billItem.getUnitPriceWithTax() != null && billItem.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) != 0){
                    //含税金额不为0
                    if( billItem.getAmountWithTax() != null && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) != 0){
                        //数量不为0
                        if(billItem.getQuantity() != null && billItem.getQuantity().compareTo(BigDecimal.ZERO) != 0){
                            // A with-tax unit price that is already present and non-zero is
                            // overwritten with the with-tax amount divided by the quantity, at 15
                            // decimal places, half-up. Example: 113.00 / 3 = 37.666666666666667.
                            // This happens only inside the branch where the rate and the tax are
                            // both non-null.
                            BigDecimal unitPriceWithTax = billItem.getAmountWithTax().divide(billItem.getQuantity(), 15, BigDecimal.ROUND_HALF_UP);
                            billItem.setUnitPriceWithTax(unitPriceWithTax);
                        }
                    }
                }
            }

        }else {
            // This branch runs for price method 1 and for any other non-zero value. The with-tax
            // amount is the base.
            logger.debug("价格方式1:{}",priceMethod);
            //含税金额 为含税，必传
            if(isImportType && CommonTools.isEmpty(amountWithTax)){
                errorMsg.append("--价格方式为1,含税金额不能为空--");
            }
            // Here the tax is paired with the without-tax amount. Giving only one of them is
            // reported.
            if(billItem.getTaxAmount() == null &&  billItem.getAmountWithoutTax() != null ||  billItem.getTaxAmount() != null && billItem.getAmountWithoutTax() == null ){
                errorMsg.append("--价格方式为1,税额与不含税金额，要么都填写，要么都不填写--");
            }

            // A missing rate forbids both derived fields, as it does for price method 0.
            if(billItem.getTaxRate() == null && (billItem.getTaxAmount() != null || billItem.getAmountWithoutTax() != null)){
                errorMsg.append("--价格方式为1,没有填写【税率】时，税额与不含税金额都不能填写--");
            }
            //明细含税金额不为空，且税率、税额不为空
            if(!CommonTools.isEmpty(amountWithTax) && billItem.getTaxRate() != null && billItem.getTaxAmount() != null) {
                // The divisor is 1 + rate. Example: with-tax 113.00 at rate 0.13 gives 113.00 ×
                // 0.13 = 14.69, and 14.69 / 1.13 = 13.00. With a deduction of 13.00, (113.00 −
                // 13.00) × 0.13 / 1.13 = 11.504, which rounds to 11.50.
                BigDecimal tempRate = BigDecimal.ONE.add(billItem.getTaxRate());
                //误差0.01 传入值和计算值确定0
                BigDecimal dif = new BigDecimal("0.01");
                BigDecimal taxAmountTemp = null;
                if(CommonTools.isEmpty(taxDedunction)){
                    //含税金额*税率/(1+税率)=税额
                    taxAmountTemp = billItem.getAmountWithTax().multiply(billItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                }else{
                    taxAmountTemp = (billItem.getAmountWithTax().subtract(billItem.getDeductions()).multiply(billItem.getTaxRate())).divide(tempRate, 2, RoundingMode.HALF_UP);
                }
                // Unlike price method 0, the passed tax is not rounded before the comparison.
                // Against a computed 13.00, a passed 13.01 is accepted, but 13.012 is reported
                // because the difference of 0.012 exceeds 0.01.
                if (billItem.getTaxAmount().subtract(taxAmountTemp).abs().compareTo(dif) > 0) {
                    errorMsg.append("--价格方式为1,【含税金额"+"*"+"税率"+"/"+"(1+税率)"+"="+"税额"+"】或者"+"【（含税金额-扣除额）*税率/(1+税率)=税额】"+" 不符合--");
                }
            }
        }
        // The builder is appended even when it is empty, which adds nothing.
        itemCheckAll.append(errorMsg);
        // The result is true only when this method recorded no error. check uses it to decide
        // whether to run SupplementDetail.
        return CommonTools.isEmpty(errorMsg.toString()) ? true: false;
    }
    /**
     * 校验部分金额字段数据的合法性
     *  1.不含税金额==数量 * 单价
     *  2.含税金额==不含税金额 + 税额
     * @param billItem
     * @param itemCheckAll
     */
    private void checkAccuracy(OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemCheckAll){
        // The 0.01 tolerance applies only to the sum rule further down. The quantity-times-price
        // rule demands exact equality after rounding. Nothing here runs unless the quantity is
        // present and non-zero.
        BigDecimal blueDeviation = new BigDecimal("0.01");

        BigDecimal itemQuantity = billItem.getQuantity();

        BigDecimal itemUnitPrice = billItem.getUnitPrice();

        BigDecimal itemUnitPriceWithTax = billItem.getUnitPriceWithTax();

        BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();

        BigDecimal amountWithTax = billItem.getAmountWithTax();

        BigDecimal taxAmount = billItem.getTaxAmount();
        //数量有值，且不为0
        if(!CommonTools.isEmpty(String.valueOf(itemQuantity)) && itemQuantity.compareTo(BigDecimal.ZERO) != 0){
            //单价有值，且不为0
            if(!CommonTools.isEmpty(String.valueOf(itemUnitPrice)) && itemUnitPrice.compareTo(BigDecimal.ZERO) != 0){
                //不含税金额不为空，判断不含税
                //不含税金额 = 不含税单价*数量
                if(amountWithoutTax != null){
                    //不含税金额=数量*不含税单价
                    BigDecimal amountWithoutTaxTmp = itemQuantity.multiply(itemUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Despite its name, this holds the line's without-tax amount rounded half-up
                    // to two places.
                    BigDecimal newAmountWithTax = amountWithoutTax.setScale(2, BigDecimal.ROUND_HALF_UP);
                    //不含税金额不相等时提示
                    if(amountWithoutTaxTmp.abs().subtract(newAmountWithTax.abs()).abs().compareTo(BigDecimal.ZERO) != 0){
                        // Absolute values are compared, so sign differences are ignored. Example:
                        // 3 × 33.333 = 99.999, which rounds to 100.00. A passed 100.00 or -100.00
                        // passes, while 99.99 is reported.
                        itemCheckAll.append("金额数据[数量*单价=不含税金额]->[")
                                .append(itemQuantity).append("*")
                                .append(itemUnitPrice).append("=")
                                .append(amountWithoutTaxTmp).append("]，实际传入值为[")
                                .append(newAmountWithTax).append("]");
                    }

                }
            }
            //含税金额、不含税金额、税额都存在，判断 含税==不含税+税额
            if(null != amountWithoutTax && null != amountWithTax && null != taxAmount){
                //含税金额=税额+不含税金额
                BigDecimal amountWithTaxTemp = taxAmount.add(amountWithoutTax);
                //判断误差，如果大于0.01 则提示 含税 = 不含税+税额
                if(amountWithTax.subtract(amountWithTaxTemp).abs().compareTo(blueDeviation) == 1){
                    // compareTo returning 1 means the unrounded difference is strictly greater
                    // than 0.01. Example: 100.00 + 13.00 = 113.00, so a with-tax of 113.01 passes
                    // and 113.02 is reported. This repeats the rule from check, but with a
                    // tolerance and without rounding.
                    itemCheckAll.append("金额数据[不含税金额+税额=含税金额]->[")
                            .append(amountWithoutTax).append("+")
                            .append(taxAmount).append("=")
                            .append(amountWithTaxTemp)
                            .append("]，实际传入值为[")
                            .append(amountWithTax)
                            .append("]. 误差大于 0.01");
                }
            }
        }
    }
    /**
     * 校验折扣、预付卡金额字段数据的合法性
     *  1、含税金额=不含税金额+税额
     *  2、税额与税率按价格方式计算的结果一致，只填写部分字段时按税率推算其余字段
     *  3、按价格方式校验字段填写是否完整
     *  4、折扣、预付卡的合计不能大于或等于明细的税额、含税金额、不含税金额
     * @param billItem
     * @param itemCheckAll
     * @param billNo
     * @param billEntity
     */
    public void checkDiscountAmt(OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemCheckAll, String billNo,OrdSalesbillInterfaceEntity billEntity){
        // For each of the four groups (inner discount, outer discount, inner prepaid, outer
        // prepaid), either all three fields are present and get checked, or missing fields are
        // derived from the base field for the price method. After that, completeness is checked
        // and the group totals are compared with the line's amounts. A null header price method is
        // treated as 0 here.
        BigDecimal zero = BigDecimal.ZERO;
        // This local tolerance has the same value as the field buleDevetion and is used for every
        // tax comparison in this method.
        BigDecimal buleDevetion = new BigDecimal("0.01");  //误差
        //明细中的税率
        String taxRate = String.valueOf(billItem.getTaxRate());
        // 价格方式
        Integer priceMethod = billEntity.getPriceMethod() == null ? 0 : billEntity.getPriceMethod();

        //价内金额不为空
        if(billItem.getInnerDiscountTax() != null && billItem.getInnerDiscountWithoutTax() != null && billItem.getInnerDiscountWithTax() != null){
            //价内含税折扣金额=价内不含税折扣金额+价内折扣税额
            BigDecimal innerDiscountWithTax = billItem.getInnerDiscountWithTax();//价内含税折扣金额
            BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithoutTax();//价内不含税折扣金额
            BigDecimal innerDiscountAmount = billItem.getInnerDiscountTax();//价内折扣税额
            // The group's sum rule uses exact equality with no tolerance. Example: 10.00 + 1.30 =
            // 11.30 matches 11.30 and also 11.3, since compareTo ignores scale. A with-tax
            // discount of 11.31 is reported.
            BigDecimal tempInnerDiscountWithTax = innerDiscountAmount.add(innerDiscountWithoutTax);
            //判断 价内含税折扣金额 = 价内不含税折扣金额+价内折扣税额
            if(innerDiscountWithTax.compareTo(tempInnerDiscountWithTax) != 0){
                itemCheckAll.append("---价内税额+价内不含税折扣 不等于价内含税折扣---");
            }

            //存在税率
            if(!CommonTools.isEmpty(taxRate)){
                // For price method 0, the tax is the without-tax discount times the rate, rounded
                // to two places. Example: 10.00 × 0.13 = 1.30, so a passed 1.31 passes and 1.32 is
                // reported.
                if(priceMethod == 0){
                    //税额：价内不含税折扣金额 * 税率 = 价内折扣税额
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithoutTax().multiply(billItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if(innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为0，价内不含税折扣*税率 不等于 价内折扣税额---");
                    }
                }else{
                    //从含税计算不含税、税额
                    //税额：含税金额/（1+税率）* 税率
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // Every other price method derives the tax from the with-tax discount.
                    // Example: 11.30 × 0.13 = 1.469, and 1.469 / 1.13 = 1.30.
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    if(innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为1，价内含税折扣*税率/（1+税率） 不等于 价内折扣税额---");
                    }
                }
            }
        }else if(!CommonTools.isEmpty(taxRate)){
            // This completion runs when the three fields are not all present. From the without-tax
            // discount it overwrites the tax and the with-tax fields, even if one of them was
            // passed. The tax is not rounded here. Example: 10.00 × 0.13 gives 1.3000 and a
            // with-tax of 11.3000, which fixNumAccuracy later rounds to 1.30 and 11.30.
            if(priceMethod == 0 && billItem.getInnerDiscountWithoutTax() != null){//价格方式0,从不含税计算含税、税额
                //税额：价内不含税折扣金额 * 税率 = 价内折扣税额
                BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithoutTax().multiply(billItem.getTaxRate());
                BigDecimal innerDiscoutWithTax = billItem.getInnerDiscountWithoutTax().add(innerDiscoutTax);
                billItem.setInnerDiscountTax(innerDiscoutTax);
                billItem.setInnerDiscountWithTax(innerDiscoutWithTax);
                logger.info("单据 {}价格方式0 ,根据价不含税金额 ，税率推算价内税额 ，价内含税金额 ", billEntity.getSalesbillNo());
            }else if(priceMethod == 1 && billItem.getInnerDiscountWithTax() != null){//价格方式1,从含税计算不含税、税额
                // This branch needs price method exactly 1, so other non-zero methods derive
                // nothing. Example: with-tax 11.30 gives a tax of 1.30 (rounded) and a without-tax
                // of 10.00.
                BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithTax().subtract(innerDiscoutTax);
                billItem.setInnerDiscountTax(innerDiscoutTax);
                billItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
                logger.info("单据 {}价格方式1 ,根据价含税金额 ，税率推算价内税额 ，价内不含税金额 ", billEntity.getSalesbillNo());
            }
        }
        //价外金额不为空
        if(billItem.getOutterDiscountTax() != null && billItem.getOutterDiscountWithoutTax() != null && billItem.getOutterDiscountWithTax() != null){
            //价外含税折扣金额=价外不含税折扣金额+价外折扣税额
            BigDecimal outterdiscountWithTax = billItem.getOutterDiscountWithTax();
            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithoutTax();
            BigDecimal outterdiscountAmount = billItem.getOutterDiscountTax();
            // The outer discount uses the same exact sum rule as the inner discount.
            BigDecimal tempOutterDiscountWithTax = outterdiscountAmount.add(outterDiscountWithoutTax);
            //判断 价外含税折扣金额 = 价外不含税折扣金额+价外折扣税额
            if(outterdiscountWithTax.compareTo(tempOutterDiscountWithTax) != 0){
                itemCheckAll.append("---价外折扣税额+价外不含税金额折扣 不等于价外含税折扣---");
            }

            //存在税率
            if(!CommonTools.isEmpty(taxRate)) {
                // For price method 0, the outer tax is checked against without-tax × rate, rounded
                // to two places, within 0.01.
                if(priceMethod == 0){
                    //税额：价外不含税折扣金额 * 税率 = 价外折扣税额
                    BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithoutTax().multiply(billItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if(outterdiscountAmount.subtract(outterDiscoutTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为0，价外不含税折扣*税率 不等于 价外折扣税额---");
                    }
                }else{
                    //从含税计算不含税、税额
                    //税额：含税金额/（1+税率）* 税率
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // Every other method uses with-tax × rate / (1 + rate) at two places. Example:
                    // 22.60 × 0.13 / 1.13 = 2.60.
                    BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    if(outterdiscountAmount.subtract(outterDiscoutTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为1，价外含税折扣*税率/（1+税率） 不等于 价外折扣税额---");
                    }
                }
            }

        }else if(!CommonTools.isEmpty(taxRate)){
            // Outer discount completion follows the inner pattern: the tax and the with-tax values
            // are overwritten from the without-tax value and left unrounded.
            if(priceMethod == 0 && billItem.getOutterDiscountWithoutTax() != null){//价格方式0,从不含税计算含税、税额
                //税额：价外不含税折扣金额 * 税率 = 价外折扣税额
                BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithoutTax().multiply(billItem.getTaxRate());
                BigDecimal outterDiscoutWithTax = billItem.getOutterDiscountWithoutTax().add(outterDiscoutTax);
                billItem.setOutterDiscountTax(outterDiscoutTax);
                billItem.setOutterDiscountWithTax(outterDiscoutWithTax);
                logger.info("单据 {}价格方式0 ,根据价外不含税金额 ，税率推算价外税额 ，价外含税金额 ", billEntity.getSalesbillNo());
            }else if(priceMethod == 1 && billItem.getOutterDiscountWithTax() != null){//价格方式1,从含税计算不含税、税额
                // With price method 1, the tax comes from the with-tax amount and the without-tax
                // amount is the remainder. Example: 22.60 gives a tax of 2.60 and a without-tax of
                // 20.00.
                BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                BigDecimal outterDiscoutTax = billItem.getOutterDiscountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithTax().subtract(outterDiscoutTax);
                billItem.setOutterDiscountTax(outterDiscoutTax);
                billItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
                logger.info("单据 {}价格方式1 ,根据价外含税金额 ，税率推算价外税额 ，价外不含税金额 ", billEntity.getSalesbillNo());
            }
        }

        //预付卡 价内金额不为空
        if(billItem.getInnerPrepayAmountTax() != null && billItem.getInnerPrepayAmountWithoutTax() != null && billItem.getInnerPrepayAmountWithTax() != null){
            //价内预付含税金额=价内预付不含税金额+价内预付税额
            BigDecimal innererPrepayAmountWithTax = billItem.getInnerPrepayAmountWithTax();
            BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithoutTax();
            BigDecimal innerPrePayDiscountAmount = billItem.getInnerPrepayAmountTax();
            // The inner prepaid amounts must add up exactly, like the discounts.
            BigDecimal tempInnerPrepayAmountWithTax = innerPrePayDiscountAmount.add(innerPrepayAmountWithoutTax);
            //判断 价内预付含税折扣金额 = 价内预付不含税折扣金额+价内预付税额
            if(innererPrepayAmountWithTax.compareTo(tempInnerPrepayAmountWithTax) != 0){
                itemCheckAll.append("---价内预付税额+价内预付不含税金额 不等于预付价内含税---");
            }

            //存在税率
            if(!CommonTools.isEmpty(taxRate)){
                if(priceMethod == 0){
                    //税额：价内预付不含税金额 * 税率 = 价内预付卡税额
                    BigDecimal innerPrePayTax = billItem.getInnerPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                    if(innerPrePayDiscountAmount.subtract(innerPrePayTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为0，价内预付卡不含税金额*税率 不等于 价内预付卡税额---");
                    }
                }else{
                    //从含税计算不含税、税额
                    //税额：含税金额/（1+税率）* 税率
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // For methods other than 0, the prepaid tax is rounded to two places by the
                    // division, as for the discounts.
                    BigDecimal innerDiscoutTax = billItem.getInnerPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    if(innerPrePayDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为1，价内预付卡含税金额*税率/（1+税率） 不等于 价内预付卡税额---");
                    }
                }
            }
        }else if(!CommonTools.isEmpty(taxRate)){
            // Inner prepaid completion overwrites the tax and the with-tax values from the
            // without-tax value, leaving both unrounded.
            if(priceMethod == 0 && billItem.getInnerPrepayAmountWithoutTax() != null){//价格方式0,从不含税计算含税、税额
                //税额：价内预付不含税金额 * 税率 = 价内预付税额
                BigDecimal innerPrePayTax = billItem.getInnerPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                BigDecimal innerPrepayWithTax = billItem.getInnerPrepayAmountWithoutTax().add(innerPrePayTax);
                billItem.setInnerPrepayAmountTax(innerPrePayTax);
                billItem.setInnerPrepayAmountWithTax(innerPrepayWithTax);
                logger.info("单据 {}价格方式0 ,根据价内预付不含税金额 ，税率推算价内预付税额 ，价内预付含税金额 ", billEntity.getSalesbillNo());
            }else if(priceMethod == 1 && billItem.getInnerPrepayAmountWithTax() != null){//价格方式1,从含税计算不含税、税额
                // From the with-tax value, the tax is rounded to two places and the without-tax
                // value is the remainder. Example: 56.50 × 0.13 / 1.13 = 6.50, leaving 50.00.
                BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                BigDecimal innerDiscoutTax = billItem.getInnerPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithTax().subtract(innerDiscoutTax);
                billItem.setInnerPrepayAmountTax(innerDiscoutTax);
                billItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
                logger.info("单据 {}价格方式1 ,根据价内预付含税金额 ，税率推算价内预付税额 ，价内预付不含税金额 ", billEntity.getSalesbillNo());
            }
        }

        //价外预付卡金额不为空
        if(billItem.getOutterPrepayAmountTax() != null && billItem.getOutterPrepayAmountWithoutTax() != null && billItem.getOutterPrepayAmountWithTax() != null){
            //预付价外含税折扣金额=预付价外不含税折扣金额+预付价外折扣税额
            BigDecimal outtererPrePayWithTax = billItem.getOutterPrepayAmountWithTax();
            BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithoutTax();
            BigDecimal outtererPrePayAmount = billItem.getOutterPrepayAmountTax();
            // The outer prepaid amounts must add up exactly.
            BigDecimal tempOutterPrepayAmountWithTax = outtererPrePayAmount.add(outterPrepayAmountWithoutTax);
            //判断 预付价外含税金额 = 预付价外不含税金额+预付价外税额
            if(outtererPrePayWithTax.compareTo(tempOutterPrepayAmountWithTax) != 0){
                itemCheckAll.append("--价外预付税额+价外预付不含税金额 不等于预付含税价外金额--");
            }

            //存在税率
            if(!CommonTools.isEmpty(taxRate)) {
                if(priceMethod == 0){
                    //税额：价外预付不含税金额 * 税率 = 价外预付卡税额
                    BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                    if(outtererPrePayAmount.subtract(outtererPrePayTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为0，价外预付卡不含税金额*税率 不等于 价外预付卡税额---");
                    }
                }else{
                    //从含税计算不含税、税额
                    //税额：含税金额/（1+税率）* 税率
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // For other methods, the outer prepaid tax is rounded to two places by the
                    // division.
                    BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    if(outtererPrePayAmount.subtract(outtererPrePayTax).abs().compareTo(buleDevetion) > 0){
                        itemCheckAll.append("---价格方式为1，价外预付卡含税金额*税率/（1+税率） 不等于 价外预付卡税额---");
                    }
                }
            }
        }else if(!CommonTools.isEmpty(taxRate)){
            // Outer prepaid completion from the without-tax value overwrites the tax and the
            // with-tax values.
            if(priceMethod == 0 && billItem.getOutterPrepayAmountWithoutTax() != null){//价格方式0,从不含税计算含税、税额
                //税额：预付价外不含税金额 * 税率 = 预付价外税额
                BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithoutTax().multiply(billItem.getTaxRate());
                BigDecimal outtererPrePayWithTax = billItem.getOutterPrepayAmountWithoutTax().add(outtererPrePayTax);
                billItem.setOutterPrepayAmountTax(outtererPrePayTax);
                billItem.setOutterPrepayAmountWithTax(outtererPrePayWithTax);
                logger.info("单据 {}价格方式0 ,根据预付价外不含税金额 ，税率推算预付价外税额 ，预付价外含税金额 ", billEntity.getSalesbillNo());
            }else if(priceMethod == 1 && billItem.getOutterPrepayAmountWithTax() != null){//价格方式1,从含税计算不含税、税额
                // Outer prepaid completion from the with-tax value follows the same remainder rule
                // as the other groups.
                BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                BigDecimal outtererPrePayTax = billItem.getOutterPrepayAmountWithTax().multiply(billItem.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithTax().subtract(outtererPrePayTax);
                billItem.setOutterPrepayAmountTax(outtererPrePayTax);
                billItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
                logger.info("单据 {}价格方式1 ,根据预付价外含税金额 ，税率推算预付价外外税额 ，预付价外不含税金额 ", billEntity.getSalesbillNo());
            }
        }

        //判断4种折扣的金额(含税)、折扣额、不含额必数据全部填写或全部不填写
        if(priceMethod == 1){//价格方式为1需要校验含税 不含税金额字段必须全部填写

            // The else-if chain reports at most one incomplete group per call, checked in the
            // order inner discount, outer discount, outer prepaid, inner prepaid. Because
            // completion above fills groups whose base field is set, these messages fire only when
            // the base field is missing but another field of the group was given.
            if(billItem.getInnerDiscountWithTax() == null && (billItem.getInnerDiscountWithoutTax() != null || billItem.getInnerDiscountTax() != null)){
                itemCheckAll.append("---价格方式为1，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内含税折扣");
            }else if(billItem.getOutterDiscountWithTax() == null && (billItem.getOutterDiscountWithoutTax() != null || billItem.getOutterDiscountTax() != null)){
                itemCheckAll.append("---价格方式为1，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外含税折扣");
            }else if(billItem.getOutterPrepayAmountWithTax() == null && (billItem.getOutterPrepayAmountWithoutTax() != null || billItem.getOutterPrepayAmountTax() != null)){
                itemCheckAll.append("---价格方式为1，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡含税金额");
            }else if(billItem.getInnerPrepayAmountWithTax() == null && (billItem.getInnerPrepayAmountWithoutTax() != null || billItem.getInnerPrepayAmountTax() != null)) {
                itemCheckAll.append("---价格方式为1，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡含税金额");
            }
        }else{//价格方式为0需要校验不含税、含税金额字段必须全部填写
            // Under price method 0, the base of each group is its without-tax field. Example: an
            // inner discount with-tax of 11.30 and no without-tax value is reported.
            if(billItem.getInnerDiscountWithoutTax() == null && (billItem.getInnerDiscountWithTax() != null || billItem.getInnerDiscountTax() != null)){
                itemCheckAll.append("---价格方式为0，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内不含税折扣");
            }else if(billItem.getOutterDiscountWithoutTax() == null && (billItem.getOutterDiscountWithTax() != null || billItem.getOutterDiscountTax() != null)){
                itemCheckAll.append("---价格方式为0，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外不含税折扣");
            }else if(billItem.getOutterPrepayAmountWithoutTax() == null && (billItem.getOutterPrepayAmountWithTax() != null || billItem.getOutterPrepayAmountTax() != null)){
                itemCheckAll.append("---价格方式为0，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡不含税金额");
            }else if(billItem.getInnerPrepayAmountWithoutTax() == null && (billItem.getInnerPrepayAmountWithTax() != null || billItem.getInnerPrepayAmountTax() != null)) {
                itemCheckAll.append("---价格方式为0，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡不含税金额");
            }
        }

        //4种折扣或预付卡的金额(null 用0代替)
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

        //4种折扣或预付卡的含税、不含税、税额合计
        BigDecimal totalAmountwithTax = innerDiscountTaxAmountWithTax.add(outterDiscountTaxAmountWithTax).add(innerPrepayTaxAmountWithTax).add(outterPrepayTaxAmountWithTax);
        // The totals run across all four groups, so the with-tax, without-tax and tax columns are
        // each summed separately.
        BigDecimal totalAmountWithoutTax = innerDiscountTaxAmountWithOutTax.add(outterDiscountTaxAmountWithOutTax).add(innerPrepayTaxAmountWithOutTax).add(outterPrepayTaxAmountWithOutTax);
        // The tax total mixes values that may still be unrounded, for example 1.3000 from
        // completion.
        BigDecimal totalTaxAmount = innerDiscountTaxAmount.add(outterDiscountTaxAmount).add(innerPrepayTaxAmount).add(outterPrepayTaxAmount);

        //明细的金额必须大于4种折扣或预付卡的金额（明细的金额的绝对值需大于4种折扣的税额、含税、不含税的的绝对值）
        if(billItem.getTaxAmount() != null && billItem.getTaxAmount().abs().compareTo(totalTaxAmount.abs()) <= 0 && zero.compareTo(billItem.getTaxAmount()) != 0){
            // Absolute values are compared, so a red line is measured the same way. This check is
            // skipped when the line's tax is zero. Example: a tax of 13.00 with discount taxes
            // totalling 13.00 is reported, while 12.99 passes.
            itemCheckAll.append("--价内折扣税额+价外折扣税额 +价内预付税额+价外预付税额 不能大于或等于税额---");
        }
        // This rule has no exemption for zero. A line with a with-tax of 0 and no discounts gives
        // 0 ≤ 0 and is reported.
        if(billItem.getAmountWithTax() != null && billItem.getAmountWithTax().abs().compareTo(totalAmountwithTax.abs()) <= 0){
            itemCheckAll.append("--价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 不能大于或等于含税金额---");
        }
        // The without-tax total must stay strictly below the line's without-tax amount in absolute
        // value. Example: 100.00 with discounts of 99.99 passes, and 100.00 is reported.
        if(billItem.getAmountWithoutTax() != null && billItem.getAmountWithoutTax().abs().compareTo(totalAmountWithoutTax.abs()) <= 0){
            itemCheckAll.append("--价内折扣不含税金额+价外折扣不含税金额 +价内预付不含税金额+价外预付不含税金额 不能大于或等于不含税金额---");
        }

    }
    /**
     * 校验差额征税：
     * 	蓝字单据时，【差额征税扣除额】不能为负数，且要小于【明细不含税金额】
     * 	红字单据时，【差额征税扣除额】不能为正数，且要大于【明细不含税金额】
     * @param billItem
     * @param itemCheckAll
     * @param billNo
     * @param billEntity
     */
    public void checktaxDedunction(OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemCheckAll, String billNo,OrdSalesbillInterfaceEntity billEntity){
        //明细差额征税减除额
        String taxDedunction = billItem.getDeductions() + "";

        //明细不含税金额
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";

        // Only a non-zero deduction is checked. A zero deduction produces no message whatever the
        // header's direction.
        if(!CommonTools.isEmpty(taxDedunction) && BigDecimal.ZERO.compareTo(billItem.getDeductions()) != 0){
            // The header direction uses the without-tax amount, falling back to the with-tax
            // amount. When both are null or the amount is zero, neither branch runs and no
            // deduction rule applies.
            BigDecimal mainAmount = billEntity.getAmountWithoutTax() != null ? billEntity.getAmountWithoutTax() : billEntity.getAmountWithTax();
            //主信息存在金额，且金额大于0
            if(mainAmount != null && mainAmount.compareTo(BigDecimal.ZERO) > 0){
                //蓝字单据扣除额不能为负数
                if(billItem.getDeductions().compareTo(BigDecimal.ZERO) < 0){
                    // The sign check and the size check below are independent, so one line can
                    // receive both messages.
                    itemCheckAll.append("--蓝字单据差额征税扣除额应与不含税额同时大于零--");
                }
                // The size comparison runs only when the string form of the without-tax amount
                // passes CommonTools.isNum. Example for a positive bill: without-tax 100 with a
                // deduction of 20 passes, while a deduction of 100 or 120 is reported.
                if(CommonTools.isNum(amountWithoutTax)){
                    //验证差额征税减除额应 小于不含税金额得情况下
                    if(new BigDecimal(taxDedunction).compareTo(new BigDecimal(amountWithoutTax)) >= 0) {
                        itemCheckAll.append("---蓝字单据差额征税扣除额应小于不含税金额--");
                    }
                }
            }else if(mainAmount != null && mainAmount.compareTo(BigDecimal.ZERO) < 0){
                //红字单据扣除额不能为正数
                if(billItem.getDeductions().compareTo(BigDecimal.ZERO) > 0){
                    // On a negative bill, a positive deduction such as 20 gets this sign message,
                    // yet still passes the size test below, because 20 is greater than -100.
                    itemCheckAll.append("--差额征税红字单据扣除额应与不含税额同时小于零--");
                }
                if(CommonTools.isNum(amountWithoutTax)){
                    //验证差额征税减除额应 大于不含税金额
                    if(new BigDecimal(taxDedunction).compareTo(new BigDecimal(amountWithoutTax)) <= 0) {
                        // The deduction must be strictly greater than the without-tax amount.
                        // Example: with a without-tax of -100, a deduction of -20 passes, while
                        // -100 and -120 are reported.
                        itemCheckAll.append("--差额征税红字单据扣除额应大于不含税金额--");
                    }
                }
            }
        }
    }
    // 校验完毕，修复精度问题
    private void fixNumAccuracy(OrdSalesbillInterfaceItemEntity item, OrdSalesbillInterfaceEntity billEntity){
        //主信息不含税
        if(billEntity.getAmountWithoutTax() != null && billEntity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0){
            // The three header amounts and the fifteen detail amount fields are rounded half-up to
            // two places. Null and zero values are left as they are, so a zero keeps its original
            // scale. Because this runs for each detail line, the header is rounded again each
            // time, which changes nothing after the first pass. Example: 37.675 becomes 37.68.
            billEntity.setAmountWithoutTax(billEntity.getAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //主信息含税
        if(billEntity.getAmountWithTax() != null && billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) != 0){
            billEntity.setAmountWithTax(billEntity.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //主信息 税额
        if(billEntity.getTaxAmount() != null && billEntity.getTaxAmount().compareTo(BigDecimal.ZERO) != 0){
            billEntity.setTaxAmount(billEntity.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //不含税
        if(item.getAmountWithoutTax() != null && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0){
            // Rounding happens only after every comparison above, so those checks saw unrounded
            // values. Quantity and unit prices are not touched and keep their full scale, such as
            // the 15-place unit price from checkNormalAmt.
            item.setAmountWithoutTax(item.getAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //含税
        if(item.getAmountWithTax() != null && item.getAmountWithTax().compareTo(BigDecimal.ZERO) != 0){
            item.setAmountWithTax(item.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //税额
        if(item.getTaxAmount() != null && item.getTaxAmount().compareTo(BigDecimal.ZERO) != 0){
            item.setTaxAmount(item.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //预付价内不含税
        if(item.getInnerPrepayAmountWithoutTax() != null && item.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0){
            // Prepaid amounts derived from the without-tax value, such as 1.30065, end up at two
            // places here (1.30).
            item.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //预付价内含税
        if(item.getInnerPrepayAmountWithTax() != null && item.getInnerPrepayAmountWithTax().compareTo(BigDecimal.ZERO) != 0){
            item.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //预付价内税额
        if(item.getInnerPrepayAmountTax() != null && item.getInnerPrepayAmountTax().compareTo(BigDecimal.ZERO) != 0){
            item.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //预付价外不含税
        if(item.getOutterPrepayAmountWithoutTax() != null && item.getOutterPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0){
            item.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //预付价外含税
        if(item.getOutterPrepayAmountWithTax() != null && item.getOutterPrepayAmountWithTax().compareTo(BigDecimal.ZERO) != 0){
            item.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //预付价外税额
        if(item.getOutterPrepayAmountTax() != null && item.getOutterPrepayAmountTax().compareTo(BigDecimal.ZERO) != 0){
            item.setOutterPrepayAmountTax(item.getOutterPrepayAmountTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //价内不含税
        if(item.getInnerDiscountWithoutTax() != null && item.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0){
            // Discount amounts filled in by checkDiscountAmt, such as 1.3000, are stored as 1.30
            // from this point on.
            item.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //价内含税
        if(item.getInnerDiscountWithTax() != null && item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) != 0){
            item.setInnerDiscountWithTax(item.getInnerDiscountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //价内税额
        if(item.getInnerDiscountTax() != null && item.getInnerDiscountTax().compareTo(BigDecimal.ZERO) != 0){
            item.setInnerDiscountTax(item.getInnerDiscountTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //价外不含税
        if(item.getOutterDiscountWithoutTax() != null && item.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0){
            item.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //价外含税
        if(item.getOutterDiscountWithTax() != null && item.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) != 0){
            item.setOutterDiscountWithTax(item.getOutterDiscountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //价外税额
        if(item.getOutterDiscountTax() != null && item.getOutterDiscountTax().compareTo(BigDecimal.ZERO) != 0){
            // This is the last field rounded. Fields with no rule in this method keep whatever
            // scale they had.
            item.setOutterDiscountTax(item.getOutterDiscountTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }
}
