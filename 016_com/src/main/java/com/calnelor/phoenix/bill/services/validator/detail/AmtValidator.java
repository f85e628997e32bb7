/*
 * Validates the money fields of one sales bill line against its bill, fills in amounts that can be
 * derived, and rounds the results to two decimals. The single entry point, check, runs a fixed
 * sequence: format and sign checks, the tax formula for the bill's price method, filling of tax,
 * quantity or price through SupplementDetail when that formula holds, sum, accuracy and discount
 * checks, deduction limits, then rounding. Every rule appends a Chinese message to the shared
 * itemCheckAll builder instead of throwing, so callers learn about failures only from that
 * builder. Tolerances depend on the qd source flag, two switches in the system config bean kept in
 * the validator context, and per-group overrides looked up by the current user's group id.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.BillUploadAllowTaxDifferenceConfig;
import com.calnelor.phoenix.bill.models.BillUploadConfigManage;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Extends BaseValidator by overriding its check. The fields hold only injected beans and constants
 * that no method here changes, so one instance can serve every line. All per-line data comes in as
 * arguments or from the context.
 */
@Component
public class AmtValidator extends BaseValidator {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Called from check only after the tax formula check passes. It fills the tax amount and then
     * the quantity or price of the line.
     */
    @Autowired
    SupplementDetail supplementDetail;

    /**
     * Supplies the current user. checkNormalAmt uses the user's group id to pick a tolerance
     * override; with no user, no override applies.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    private final BigDecimal sixCentes = new BigDecimal("0.06");

    /**
     * Its getAllowTaxDifference map is keyed by group id and holds per-group tolerance overrides
     * for the tax formula check.
     */
    @Autowired
    private BillUploadConfigManage uploadConfigManage;

    /**
     * Mutates billItem (filled discounts, tax, unit price with tax, rounded amounts) and the
     * bill's totals, and returns true whenever it returns; a failed rule shows only as text added
     * to itemCheckAll. The order matters: the tax formula must pass before the supplement step
     * fills values, the later sum and sign rules see those filled values, and rounding comes last
     * so every check works on the precision passed in.
     */
    @Override
    public boolean check(final ValidatorContext context, final OrdSalesbillInterfaceItemEntity billItem,
                         final OrdSalesbillInterfaceEntity billEntity, boolean allBMFDataFlagTemp, final StringBuilder itemCheckAll, int itemIndex) {
        boolean allBMFDataFlag = false;

        // Compared with ValidateType.IMPORT. Imports skip the zero-quantity price rule in
        // normalAmtFormartCheck, and they must carry the amount named by the price method in
        // checkNormalAmt.
        String validType = (String) context.getAttribute("validType");

        String billNo = billEntity.getSalesbillNo();
        // Built by string concatenation before any filling or rounding, so the sum-rule message
        // further down quotes these amounts as passed in, with the text "null" for a missing
        // value.
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";
        String amountWithTax = billItem.getAmountWithTax() + "";

        // Only appends messages. Its outcome does not stop the steps that follow, so one line can
        // collect several messages from different rules.
        normalAmtFormartCheck(billItem, billNo, itemCheckAll, validType);

        // The bean may be null, and every read below checks for that. With no bean both qd
        // switches stay off and the sign rule for mixed amounts is skipped.
        SysConfigExtBean sysConfigExtBean = (SysConfigExtBean) context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());


        // 默认是不开启的
        boolean qdInvertFormulaValidationFlag = false;
        // Set only when the bill comes from the qd source and the invert-formula switch is on. It
        // drops the default tolerance from 0.01 to 0.00 in checkNormalAmt, checkAccuracy and
        // checkDiscountAmt.
        boolean qdInvertFlag = false;
        if (logger.isDebugEnabled()) {
            logger.debug("sysConfigExtBean:{}", JsonUtils.writeObjectToFastJson(sysConfigExtBean));
        }
        if (sysConfigExtBean != null && sysConfigExtBean.getUploadQdInvertFormulaValidation() != null) {
            logger.info("AmtValidator check qdInvertFormulaValidationFlag:{}", sysConfigExtBean.getUploadQdInvertFormulaValidation());
            qdInvertFormulaValidationFlag = sysConfigExtBean.getUploadQdInvertFormulaValidation();
        }


        // equalsIgnoreCase is called on the literal, so a null source simply gives false, and "QD"
        // matches as well as "qd".
        boolean qdFlag = "qd".equalsIgnoreCase(billEntity.getTaxInvoiceSource()) ? Boolean.TRUE : Boolean.FALSE;
        logger.info("billEntity.getTaxInvoiceSource():{},billEntity.getTaxInvoiceSource():{}", billEntity.getTaxInvoiceSource(), billEntity.getTaxInvoiceSource());
        // 是否按数电规则放宽金额校验
        Boolean qdCalFlag = false;
        Boolean uploadCheckByQd = false;
        // A null list leaves the switch off, and an empty list does too through orElse(false). Any
        // first value other than a case-insensitive "true" also reads as false under
        // Boolean.parseBoolean.
        if (sysConfigExtBean != null && sysConfigExtBean.getUploadCheckByQd() != null) {
            // The config item holds its switch as a value list; its first value "true" turns it on.
            uploadCheckByQd = sysConfigExtBean.getUploadCheckByQd().stream().findFirst().map(Boolean::parseBoolean).orElse(false);
        }
        // qdCalFlag needs both the qd source and the switch. It makes checkNormalAmt use the
        // amount-based tolerance from getAllowedTaxDifference and check price method 1 lines with
        // the without-tax formula. It also lets checkAccuracy accept 0.01 on quantity times price,
        // and it is handed to supplementQuantityorPrice.
        if (qdFlag && uploadCheckByQd) {
            qdCalFlag = true;
        }


        // Both flags can be on together. Then qdCalFlag's tolerances win in checkNormalAmt and
        // checkAccuracy, while checkDiscountAmt, which sees only qdInvertFlag, keeps 0.00.
        if (qdFlag && qdInvertFormulaValidationFlag) {
            qdInvertFlag = true;
        }
        logger.info("qdInvertFlag:{}", qdInvertFlag, qdCalFlag);
        // True only when the formula check added no message of its own; messages from the format
        // check above do not affect it.
        boolean checkNormalAmt = checkNormalAmt(billEntity, billItem, itemCheckAll, billNo, billEntity.getPriceMethod(), validType, itemIndex, qdInvertFlag, qdCalFlag);
        // On a failed formula the tax amount, quantity and price stay as passed in, so nothing is
        // derived from amounts that already disagree.
        if (checkNormalAmt) {
            // An exception from either supplement call is logged and its message becomes a line
            // error, so the remaining rules still run. An exception with an empty message leaves
            // no text in itemCheckAll. If the first call throws, the second is not made.
            try {
                supplementDetail.supplementTaxAmount(billItem, billEntity);
                supplementDetail.supplementQuantityorPrice(billItem, billEntity, qdCalFlag);
            } catch (Exception e) {
                logger.info("AmtValidator check ", e);
                if (!CommonTools.isEmpty(e.getMessage())) {
                    itemCheckAll.append(e.getMessage());
                }
            }
        }

        UserInfo userInfo = userInfoHolder.get();


        // Exact match after rounding both sides to two places, with no tolerance, on the values as
        // they stand after the supplement step. Example: 10.004 + 1.30 = 11.304, rounded to 11.30;
        // a passed amount with tax of 11.30 passes and 11.31 adds a message.
        if (billItem.getAmountWithoutTax() != null && billItem.getAmountWithTax() != null && billItem.getTaxAmount() != null) {
            BigDecimal amountWithTaxTmp = billItem.getAmountWithoutTax().add(billItem.getTaxAmount()).setScale(2, RoundingMode.HALF_UP);
            if (amountWithTaxTmp.compareTo(billItem.getAmountWithTax().setScale(2, RoundingMode.HALF_UP)) != 0) {
                itemCheckAll.append("第").append(itemIndex + 1).append("行金额数据[不含税金额+税额=含税金额]->[").append(amountWithoutTax).append("+").append(billItem.getTaxAmount())
                        .append("=").append(amountWithTaxTmp).append("]，实际传入值为[").append(amountWithTax).append("]");
            }
        }

        //如果金额都为正，则主信息的金额需大于0且过滤的明细金额也需要大于0
        //如果金额都为负，则主信息的金额需小于0且过滤的明细也需要小于0
        if ((sysConfigExtBean != null && sysConfigExtBean.getUploadNagertiveMixBillFlag() == null)
                || (sysConfigExtBean != null && !sysConfigExtBean.getUploadNagertiveMixBillFlag())) {
            // Reached only when the config bean exists and its negative-mix flag is null or false;
            // with no bean the whole sign rule is skipped. mainFlag says whether the bill is
            // positive, and needcheckflag whether its sign could be read at all.
            boolean mainFlag = true;
            boolean needcheckflag = true;
            // The price method is compared null-safely here. For method 0 the bill's amount without tax decides
            // the sign, and for method 1 the amount with tax. Any other method, or a null amount,
            // skips the check.
            if (Objects.equals(billEntity.getPriceMethod(), 0) && (null != billEntity.getAmountWithoutTax())) {
                // Zero counts as not positive, so a bill total of 0 is handled as a negative bill.
                // A line with amount 5 then gets the "小于0 ... 不能是正数" message.
                mainFlag = billEntity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
            } else if (Objects.equals(billEntity.getPriceMethod(), 1) && (null != billEntity.getAmountWithTax())) {
                mainFlag = billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0;
            } else {
                needcheckflag = false;
            }

            // Each branch reports at most one message: the amount without tax is tested first, and
            // the amount with tax only when the first passes. Zero line amounts pass both
            // branches.
            if (mainFlag && needcheckflag) {
                if (billItem.getAmountWithoutTax() != null
                        && billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0) {
                    itemCheckAll
                            .append("第")
                            .append(itemIndex + 1)
                            .append("行主信息金额大于0,明细不含税金额不能是负数");
                } else if (billItem.getAmountWithTax() != null
                        && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
                    itemCheckAll.append("第").append(itemIndex + 1).append("行主信息金额大于0,明细含税金额不能是负数");
                }
            } else if (needcheckflag) {

                // In the negative-bill branch, positive line amounts are reported, again with at
                // most one message per line.
                if (billItem.getAmountWithoutTax() != null
                        && billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                    itemCheckAll.append("第").append(itemIndex + 1).append("行主信息金额小于0,明细不含税金额不能是正数");
                } else if (billItem.getAmountWithTax() != null
                        && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
                    itemCheckAll.append("第").append(itemIndex + 1).append("行主信息金额小于0,明细含税金额不能是正数");
                }
            }
        }

        // 校验精准度
        checkAccuracy(billItem, itemCheckAll, itemIndex, qdInvertFlag, qdCalFlag);
        // 校验数量、金额正负一致
        checkAmountSameData(billItem, itemCheckAll, itemIndex);
        // Returns its messages instead of appending them, and may fill missing discount and prepay
        // fields on billItem while checking. The sign check for those fields runs only when no
        // discount message came back, so it sees amounts that passed the arithmetic checks.
        String discountCheckResult = checkDiscountAmt(billItem, billNo, billEntity, itemIndex, qdInvertFlag);
        if (!"".equals(discountCheckResult)) {
            // 存在异常
            itemCheckAll.append(discountCheckResult);
        } else {
            checkDiscountSameData(billItem, itemCheckAll, itemIndex);
        }

        // Appends directly. It is skipped when the line has no deduction or a zero one.
        checktaxDedunction(billItem, itemCheckAll, billNo, billEntity, itemIndex);

        // Runs last so all checks above compare the precision passed in. It rounds the bill totals
        // again for every line, which leaves already rounded values as they are.
        fixNumAccuracy(billItem, billEntity);
        // Fixed result: callers must read itemCheckAll to know whether the line failed.
        return true;
    }

    /**
     * 正常校验
     *
     * @param billItem
     * @param billNo
     * @param itemCheckAll
     * @param validType
     */
    private void normalAmtFormartCheck(final OrdSalesbillInterfaceItemEntity billItem,
                                       final String billNo,
                                       final StringBuilder itemCheckAll, String validType) {
        // toPlainString keeps exponent notation out, so 1E+3 is written as 1000 in both the later
        // parse and the messages. A null field becomes the text "null".
        String quantity = billItem.getQuantity() != null ? billItem.getQuantity().toPlainString() : "null";
        String unitPrice = billItem.getUnitPrice() != null ? billItem.getUnitPrice().toPlainString() : "null";
        String unitPriceWithTax = billItem.getUnitPriceWithTax() != null ? billItem.getUnitPriceWithTax().toPlainString() : "null";
        String taxRate = billItem.getTaxRate() != null ? billItem.getTaxRate().toPlainString() : "null";
        String amountWithoutTax = billItem.getAmountWithoutTax() != null ? billItem.getAmountWithoutTax().toPlainString() : "null";
        String amountWithTax = billItem.getAmountWithTax() != null ? billItem.getAmountWithTax().toPlainString() : "null";

        // 非导入时数量为0，不允许单价不为零
        if ((!ValidateType.IMPORT.value().equals(validType))
                && !CommonTools.isEmpty(quantity)) {
            // Quantity is rounded to six places first, so 0.0000004 counts as zero. With zero
            // quantity outside imports, any non-zero unit price, with or without tax, is reported:
            // quantity and prices must be filled together or left out together.
            if (BigDecimal.ZERO.compareTo(new BigDecimal(quantity).setScale(6, RoundingMode.HALF_UP)) == 0) {
                if (!CommonTools.isEmpty(unitPriceWithTax)
                        && BigDecimal.ZERO.compareTo(new BigDecimal(unitPriceWithTax).setScale(15, RoundingMode.HALF_UP)) != 0) {
                    itemCheckAll.append("含税单价,数量要么全部填写，要么全部不填写");
                }
                if (!CommonTools.isEmpty(unitPrice)
                        && BigDecimal.ZERO.compareTo(new BigDecimal(unitPrice).setScale(15, RoundingMode.HALF_UP)) != 0) {
                    itemCheckAll.append("不含税单价,数量要么全部填写，要么全部不填写");
                }
            }
        }
        // Rounding to 15 places decides the sign. So -0.0000000000000001 rounds to zero and
        // passes, while -0.000000000000001 is reported.
        if (!CommonTools.isEmpty(unitPrice)
                && BigDecimal.ZERO.compareTo(new BigDecimal(unitPrice).setScale(15, RoundingMode.HALF_UP)) > 0) {
            itemCheckAll.append("单据明细中单价【").append(unitPrice).append("】不能小于0");
        }
        if (!CommonTools.isEmpty(unitPriceWithTax)
                && BigDecimal.ZERO.compareTo(new BigDecimal(unitPriceWithTax).setScale(15, RoundingMode.HALF_UP)) > 0) {
            itemCheckAll.append("单据明细中含税单价【").append(unitPriceWithTax).append("】不能小于0");
        }
        // The rate is rounded to two places before the sign test. So -0.004 becomes 0.00 and
        // passes, while -0.005 becomes -0.01 and is reported.
        if (!CommonTools.isEmpty(taxRate)
                && BigDecimal.ZERO.compareTo(new BigDecimal(taxRate).setScale(2, RoundingMode.HALF_UP)) > 0) {
            itemCheckAll.append("单据明细中税率【").append(taxRate).append("】不能小于0");
        }
        // An amount that rounds to zero at two places is rejected: 0.004 becomes 0.00 and is
        // reported, while 0.005 becomes 0.01 and passes. The same holds for negative amounts.
        if (!CommonTools.isEmpty(amountWithoutTax)){
            if (billItem.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) == 0){
                itemCheckAll.append("单据明细中不含税金额【")
                        .append(amountWithoutTax).append("】保留2位小数后不能等于0 或格式不正确");
            }
        }
        if (!CommonTools.isEmpty(amountWithTax)){
            if (billItem.getAmountWithTax().setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) == 0){
                itemCheckAll.append("单据明细中含税金额【")
                        .append(amountWithTax).append("】保留2位小数后不能等于0 或 格式不正确");
            }
        }
    }

    /**
     * 校验数量、不含税金额、含税金额正负一致
     *
     * @param billItem
     * @param itemCheckAll
     * @param itemIndex
     */
    private void checkAmountSameData(final OrdSalesbillInterfaceItemEntity billItem,
                                     final StringBuilder itemCheckAll,
                                     int itemIndex) {
        BigDecimal zero = BigDecimal.ZERO;
        // A missing value leaves nothing to compare, and a zero has no sign, so either case skips
        // the rule.
        if (billItem.getQuantity() == null
                || billItem.getAmountWithoutTax() == null
                || billItem.getAmountWithTax() == null) {
            return;
        }
        if (BigDecimal.ZERO.compareTo(billItem.getQuantity()) == 0
                || BigDecimal.ZERO.compareTo(billItem.getAmountWithoutTax()) == 0
                || BigDecimal.ZERO.compareTo(billItem.getAmountWithTax()) == 0) {
            return;
        }
        boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
        boolean quatityFlag = billItem.getQuantity().compareTo(zero) > 0;
        boolean amountWithoutTaxFlag = billItem.getAmountWithoutTax().compareTo(zero) > 0;
        // All three must share one sign. Example: quantity 2, amount without tax 10 and amount
        // with tax -11.3 give true, true and false, so the message is added with "--" as
        // separator.
        if (quatityFlag != amountWithTaxFlag || quatityFlag != amountWithoutTaxFlag) {
            itemCheckAll.append("第").append(itemIndex + 1)
                    .append("行数量、不含税金额、含税金额。应同为正或同为负；实际传入数据：数量【")
                    .append(billItem.getQuantity().toPlainString())
                    .append("】、不含税金额【").append(billItem.getAmountWithoutTax().toPlainString())
                    .append("】、含税金额[").append(billItem.getAmountWithTax().toPlainString()).append("】--");
        }
    }

    /**
     * 校验折扣行正负一致
     *
     * @param billItem
     * @param itemCheckAll
     * @param itemIndex
     */
    private void checkDiscountSameData(final OrdSalesbillInterfaceItemEntity billItem,
                                       final StringBuilder itemCheckAll,
                                       int itemIndex) {
        BigDecimal zero = BigDecimal.ZERO;

        // Entered only when all three inner discount fields and the line amount with tax are
        // present and both discount amounts are non-zero. The discount without tax, the discount
        // with tax and the line amount with tax must then share a sign. Example: discounts of -5
        // and -5.65 on a line of 100 are reported.
        if (billItem.getAmountWithTax() != null
                && billItem.getInnerDiscountWithoutTax() != null
                && billItem.getInnerDiscountWithTax() != null
                && billItem.getInnerDiscountTax() != null
                && zero.compareTo(billItem.getInnerDiscountWithoutTax()) != 0
                && zero.compareTo(billItem.getInnerDiscountWithTax()) != 0) {
            boolean withoutTaxeFalg = billItem.getInnerDiscountWithoutTax().compareTo(zero) > 0;
            boolean withTaxFlag = billItem.getInnerDiscountWithTax().compareTo(zero) > 0;
            boolean taxFlag = billItem.getInnerDiscountTax().compareTo(zero) >= 0;
            boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
            if (withoutTaxeFalg != withTaxFlag || withTaxFlag != amountWithTaxFlag) {
                itemCheckAll.append("第").append(itemIndex + 1)
                        .append("行价内含税折扣金额,价内不含税折扣金额,价内折扣税额 含税金额 必须是同正同负")
                        .append("--");
            }
        }
        // The outer block needs all three outer fields present, with non-zero tax and amount
        // without tax; the discount with tax is not required to be non-zero. The line amount with
        // tax joins the sign comparison as in the inner block.
        if (billItem.getOutterDiscountTax() != null
                && billItem.getOutterDiscountWithoutTax() != null
                && billItem.getOutterDiscountWithTax() != null
                && zero.compareTo(billItem.getOutterDiscountTax()) != 0
                && zero.compareTo(billItem.getOutterDiscountWithoutTax()) != 0) {
            boolean withoutTaxeFalg = billItem.getOutterDiscountWithoutTax().compareTo(zero) > 0;
            boolean withTaxFlag = billItem.getOutterDiscountWithTax().compareTo(zero) > 0;
            boolean taxFlag = billItem.getOutterDiscountTax().compareTo(zero) >= 0;
            boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
            if (withoutTaxeFalg != withTaxFlag || withTaxFlag != amountWithTaxFlag) {
                itemCheckAll.append("第").append(itemIndex + 1)
                        .append("行价外含税折扣金额,价外不含税折扣金额,价外折扣税额 含税金额 必须是同正同负")
                        .append("--");
            }
        }

        // The prepay blocks also compare the sign of the tax amount, which must be non-zero to
        // enter. Example: without tax 10, with tax 11.3 and tax 1.3 on a line of 100 give four
        // true flags and pass.
        if (billItem.getInnerPrepayAmountTax() != null
                && billItem.getInnerPrepayAmountWithoutTax() != null
                && billItem.getInnerPrepayAmountWithTax() != null
                && zero.compareTo(billItem.getInnerPrepayAmountTax()) != 0
                && zero.compareTo(billItem.getInnerPrepayAmountWithoutTax()) != 0) {
            boolean withoutTaxeFalg = billItem.getInnerPrepayAmountWithoutTax().compareTo(
                    zero) > 0;
            boolean withTaxFlag = billItem.getInnerPrepayAmountWithTax().compareTo(zero) > 0;
            boolean taxFlag = billItem.getInnerPrepayAmountTax().compareTo(zero) >= 0;
            boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
            if (withoutTaxeFalg != withTaxFlag || withTaxFlag != taxFlag || amountWithTaxFlag != taxFlag) {
                itemCheckAll.append("第").append(itemIndex + 1)
                        .append("行预付价内含税折扣金额,预付价内不含税折扣金额,预付价内折扣税额 含税金额 必须是同正同负")
                        .append("--");
            }
        }

        // Same rule as the inner prepay block, applied to the outer prepay fields.
        if (billItem.getOutterPrepayAmountTax() != null
                && billItem.getOutterPrepayAmountWithoutTax() != null
                && billItem.getOutterPrepayAmountWithTax() != null
                && zero.compareTo(billItem.getOutterPrepayAmountTax()) != 0
                && zero.compareTo(billItem.getOutterPrepayAmountWithoutTax()) != 0) {
            boolean withoutTaxeFalg = billItem.getOutterPrepayAmountWithoutTax().compareTo(
                    zero) > 0;
            boolean withTaxFlag = billItem.getOutterPrepayAmountWithTax().compareTo(zero) > 0;
            boolean taxFlag = billItem.getOutterPrepayAmountTax().compareTo(zero) >= 0;
            boolean amountWithTaxFlag = billItem.getAmountWithTax().compareTo(zero) > 0;
            if (withoutTaxeFalg != withTaxFlag || withTaxFlag != taxFlag || amountWithTaxFlag != taxFlag) {
                itemCheckAll.append("第").append(itemIndex + 1)
                        .append("行预付价外含税折扣金额,预付价外不含税折扣金额,预付价外折扣税额 含税金额 必须是同正同负")
                        .append("--");
            }
        }
    }

    // 允许的误差范围
    static BigDecimal qdBlueAmountDiff = new BigDecimal("0.06");
    /**
     * Tolerances returned by getAllowedTaxDifference: 0.06 for a positive amount and 1.27 for any
     * other amount, zero and null included.
     */
    static BigDecimal qdRedAmountDiff = new BigDecimal("1.27");

    /**
     * @param PriceMethod 价格类型 1 含税金额
     * @param billItem
     * @param priceMethodAmount 为空时使用明细金额
     * @return
     */
    public static BigDecimal getAllowedTaxDifference(int PriceMethod, OrdSalesbillInterfaceItemEntity billItem, BigDecimal priceMethodAmount) {
        // Tolerance used when qdCalFlag is on. With priceMethodAmount null, method 1 reads the
        // line's amount with tax and any other method reads the amount without tax. A null amount
        // gets the 1.27 tolerance.
        BigDecimal amount = BigDecimal.ZERO;
        // Example with PriceMethod 1 and no override: a line with tax of 100 gets 0.06, and one
        // with -100 or 0 gets 1.27. A non-null priceMethodAmount replaces the line amount, so a
        // caller can make any amount decide the sign.
        if (priceMethodAmount == null) {
            if (PriceMethod == 1) {
                amount = billItem.getAmountWithTax();
            } else {
                amount = billItem.getAmountWithoutTax();
            }
        } else {
            amount = priceMethodAmount;
        }

        boolean blueFlag = amount != null && amount.compareTo(BigDecimal.ZERO) > 0;
        if (blueFlag) {
            return qdBlueAmountDiff;
        }
        return qdRedAmountDiff;
    }

    /**
     * 校验明细金额
     *
     * @param billItem
     * @param itemCheckAll
     * @param billNo
     * @param priceMethod
     * @param validType
     * @return
     */
    private boolean checkNormalAmt(final OrdSalesbillInterfaceEntity billEntity,
                                   final OrdSalesbillInterfaceItemEntity billItem,
                                   final StringBuilder itemCheckAll,
                                   final String billNo, final Integer priceMethod,
                                   final String validType, int itemIndex, boolean qdAndInvertFlag,
                                   final Boolean qdCalFlag) {

        boolean isImportType = ValidateType.IMPORT.value().equals(validType);

        // Built by concatenation, so a missing deduction is the text "null". The isEmpty test on
        // it chooses between the formula with the deduction and the one without.
        String taxDedunction = billItem.getDeductions() + "";
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";
        String amountWithTax = billItem.getAmountWithTax() + "";

        // Messages are gathered here first so the return value can tell whether this method alone
        // found a problem. The builder is appended to itemCheckAll at the end.
        StringBuilder errorMsg = new StringBuilder();
        UserInfo userInfo = userInfoHolder.get();

        //默认误差值
        BigDecimal allowedTaxDifference = qdAndInvertFlag ? new BigDecimal("0.00") : new BigDecimal("0.01");

        // A null price method is treated as 0 here only to choose the amount. The formula step
        // below still reports it as missing.
        if (qdCalFlag) {
            allowedTaxDifference = getAllowedTaxDifference(billEntity.getPriceMethod() == null ? 0 : billEntity.getPriceMethod(), billItem, null);
        }
        logger.info("salesbillNo:{}allowedTaxDifference:{}", billEntity.getSalesbillNo(),allowedTaxDifference);
        if (Objects.nonNull(userInfo)) {
            //误差值用于兼容其他商家
            BillUploadAllowTaxDifferenceConfig differenceConfig = uploadConfigManage.getAllowTaxDifference().get(userInfo.getGroupId());
            logger.info("differenceConfig:{}", JsonUtils.writeObjectToFastJson(differenceConfig));
            boolean boo = Objects.nonNull(differenceConfig);

            // An empty allowedDifference keeps the current tolerance. A value that is not a number
            // makes new BigDecimal throw NumberFormatException, which nothing in check catches.
            if (boo && StringUtils.isNotEmpty(differenceConfig.getAllowedDifference())) {
                //配置了单据类型时只对这些单据类型放宽
                List<String> billTypes = differenceConfig.getBillTypes();
                String allowedDifference = differenceConfig.getAllowedDifference();
                // A non-empty list limits the override to bills of those types. An empty or
                // missing list applies it to every type.
                if (!CollectionUtils.isEmpty(billTypes)) {
                    if (billTypes.contains(billEntity.getSalesbillType())) {
                        allowedTaxDifference = new BigDecimal(allowedDifference);
                    }
                } else {
                    allowedTaxDifference = new BigDecimal(allowedDifference);
                }

            }
        }


        // Goes into errorMsg, so a negative unit price alone makes the formula step fail and
        // blocks the supplement step.
        if (billItem.getUnitPrice() != null && billItem.getUnitPrice().compareTo(BigDecimal.ZERO) < 0) {
            errorMsg.append("第").append(itemIndex + 1).append("行单价不能小于0！，当前值为：").append(billItem.getUnitPrice());
        }
        // With no price method, no formula is checked at all.
        if (priceMethod == null) { // 如果价格方式为null，始终标示为不通过

            errorMsg.append("第").append(itemIndex + 1).append("行价格方式不能为空！");
        }
        // 不含税金额方式,验证税额和金额是否一致
        else if (priceMethod.intValue() == 0) {

            // For price method 0 the amount without tax drives the line, so imports must carry it.
            if (isImportType && CommonTools.isEmpty(amountWithoutTax)) {
                errorMsg.append("第").append(itemIndex + 1)
                        .append("行价格方式为0,不含税金额不能为空");
            }

            // Tax amount and amount with tax are derived together, so one without the other is
            // rejected.
            if ((billItem.getTaxAmount() == null && billItem.getAmountWithTax() != null)
                    || (billItem.getTaxAmount() != null && billItem.getAmountWithTax() == null)) {
                errorMsg.append("第").append(itemIndex + 1)
                        .append("行价格方式为0,税额与含税金额，要么都填写，要么都不填写");
            }
            // Without a rate neither derived value can be checked, so both must be left empty.
            if (billItem.getTaxRate() == null
                    && (billItem.getTaxAmount() != null || billItem.getAmountWithTax() != null)) {
                errorMsg.append("第").append(itemIndex + 1)
                        .append("行价格方式为0,没有填写【税率】时，税额与含税金额都不能填写");
            }

            // The formula check needs the amount without tax, the rate and the tax amount. Without
            // any of them nothing is compared and the unit price below is not recomputed.
            if (!CommonTools.isEmpty(amountWithoutTax) && billItem.getTaxRate() != null
                    && billItem.getTaxAmount() != null) {
                // 税率
                BigDecimal taxRateRound = billItem.getTaxRate();
                // 不含税金额
                BigDecimal amountWithoutTaxRound = billItem.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP);
                // 计算的税额
                BigDecimal taxAmountTemp;
                // 扣除额 抵扣税额
                if (CommonTools.isEmpty(taxDedunction)) {
                    // Example: rate 0.13 and amount 100.004, rounded to 100.00, give 13.00. A
                    // passed tax of 13.01 is 0.01 off, so it passes at tolerance 0.01 but fails at
                    // 0.00. The rate itself is not rounded, while the passed tax is rounded to two
                    // places before the difference is taken.
                    taxAmountTemp = (taxRateRound.multiply(amountWithoutTaxRound)).setScale(2, RoundingMode.HALF_UP);
                } else {
                    // Both amount and deduction are rounded to two places before subtracting.
                    // Amount 100 with deduction 20 gives (100.00 - 20.00) * 0.13 = 10.40.
                    BigDecimal deductionsRound = billItem.getDeductions().setScale(2, RoundingMode.HALF_UP);
                    //不含税金额*税率 || （不含税金额-抵扣额） * 税率
                    taxAmountTemp = (taxRateRound.multiply(amountWithoutTaxRound.subtract(deductionsRound))).setScale(2, RoundingMode.HALF_UP);
                }

                // 实际税额与计算税额之差不能超过容差
                if (billItem.getTaxAmount().setScale(2, RoundingMode.HALF_UP)
                        .subtract(taxAmountTemp).abs().compareTo(allowedTaxDifference) > 0) {
                    // The message shows the computed tax, the tolerance in force and the raw tax
                    // as passed.
                    errorMsg.append("第").append(itemIndex + 1).append("行价格方式为0,【不含税金额:["+amountWithoutTaxRound+"]*税率:["+taxRateRound+"]=税额:["+taxAmountTemp+"】或者【（不含税金额-扣除额）*税率=税额】 不符合,当前容差："+allowedTaxDifference +",实际税额："+ billItem.getTaxAmount());

                }

                // 含税单价按含税金额/数量重新计算
                if (billItem.getUnitPriceWithTax() != null
                        && billItem.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) != 0
                        && billItem.getAmountWithTax() != null
                        && billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) != 0
                        && billItem.getQuantity() != null && billItem.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
                    // Overwrites the passed unit price with tax with the amount with tax divided
                    // by quantity at 15 places, whenever all three are non-zero. For example, 113
                    // over 3 gives 37.666666666666667. This is only reached inside the formula
                    // branch, whether or not the formula passed.
                    BigDecimal unitPriceWithTax = billItem.getAmountWithTax().divide(billItem.getQuantity(), 15, RoundingMode.HALF_UP);
                    billItem.setUnitPriceWithTax(unitPriceWithTax);
                }
            }

        } else {
            // 价内含税方式,验证税额和金额是否一致
            if (isImportType && CommonTools.isEmpty(amountWithTax)) {
                // This branch takes every price method other than 0, not only 1, and the amount
                // with tax drives the line.
                errorMsg.append("第").append(itemIndex + 1)
                        .append("行价格方式为1,含税金额不能为空");
            }
            // Mirrors the method 0 pairing rule, with the amount without tax in place of the
            // amount with tax.
            if ((billItem.getTaxAmount() == null && billItem.getAmountWithoutTax() != null)
                    || (billItem.getTaxAmount() != null && billItem.getAmountWithoutTax() == null)) {
                errorMsg.append("第").append(itemIndex + 1)
                        .append("行价格方式为1,税额与不含税金额，要么都填写，要么都不填写");
            }
            if (billItem.getTaxRate() == null
                    && (billItem.getTaxAmount() != null || billItem.getAmountWithoutTax() != null)) {
                errorMsg.append("第").append(itemIndex + 1)
                        .append("行价格方式为1,没有填写【税率】时，税额与不含税金额都不能填写");
            }

            // The formula check needs the amount with tax, the rate and the tax amount; otherwise
            // nothing is compared.
            if (!CommonTools.isEmpty(amountWithTax) && billItem.getTaxRate() != null
                    && billItem.getTaxAmount() != null) {

                // 1+税率
                BigDecimal tempRate = BigDecimal.ONE.add(billItem.getTaxRate());
                // 计算的税额
                BigDecimal taxAmountTemp;
                // 扣除额 抵扣税额
                if (CommonTools.isEmpty(taxDedunction)) {
                    // Tax is backed out of the gross amount: 113 * 0.13 = 14.69, divided by 1.13
                    // and rounded to two places, gives 13.00. Unlike method 0, neither the amount
                    // nor the passed tax is rounded first.
                    taxAmountTemp = (billItem.getAmountWithTax().multiply(billItem.getTaxRate())).divide(tempRate, 2, RoundingMode.HALF_UP);
                } else {
                    // The deduction is subtracted without rounding. 113 with a deduction of 13
                    // gives 100 * 0.13 / 1.13 = 11.50.
                    taxAmountTemp = ((billItem.getAmountWithTax().subtract(billItem.getDeductions()))
                            .multiply(billItem.getTaxRate())).divide(tempRate, 2, RoundingMode.HALF_UP);
                }

                // Without qdCalFlag, the gross formula result is compared. With it, the result is
                // replaced by the amount without tax times the rate, rounded to two places. The
                // check is skipped when the amount without tax is missing.
                if (qdCalFlag == false) {
                    if (billItem.getTaxAmount().subtract(taxAmountTemp).abs().compareTo(
                            allowedTaxDifference) > 0) { // 误差值
                        errorMsg.append("第").append(itemIndex + 1).append("行价格方式为1,【含税金额*税率/(1+税率)=税额】或者【（含税金额-扣除额）*税率/(1+税率)=税额】 不符合，当前容差："+allowedTaxDifference);
                    }
                } else {
                    // 按不含税金额*税率=税额校验
                    if (billItem.getAmountWithoutTax() != null && billItem.getTaxRate() != null) {
                        // 自动保留2位小数
                        taxAmountTemp = billItem.getAmountWithoutTax().multiply(billItem.getTaxRate())
                                .setScale(2, RoundingMode.HALF_UP);
                        // Example: an amount without tax of 100 at 0.13 gives 13.00. With a
                        // positive amount with tax the tolerance is 0.06, so tax of 13.05 passes
                        // and 13.07 is reported. No deduction enters this formula.
                        if (billItem.getTaxAmount().subtract(taxAmountTemp).abs().compareTo(allowedTaxDifference) > 0) {
                            // 误差值
                            errorMsg.append("第").append(itemIndex + 1).append("行价格方式为1,开启数电公式【不含税金额*税率=税额】或者【（不含税金额-扣除额）*税率=税额】 不符合,当前容差：" + allowedTaxDifference +",实际税额："+ billItem.getTaxAmount());
                        }
                    }
                }
            }

        }

        itemCheckAll.append(errorMsg);
        // True only when this method added nothing. check uses it to decide on the supplement
        // step.
        return CommonTools.isEmpty(errorMsg.toString());
    }

    /**
     * 清单行金额、数量、单价 精准度校验
     *
     * @param billItem
     * @param itemCheckAll
     */
    private void checkAccuracy(final OrdSalesbillInterfaceItemEntity billItem,
                               final StringBuilder itemCheckAll, int itemIndex,
                               boolean qdAndInvertFlag, Boolean qdCalFlag) {
        // Tolerance for the sum rule and the with-tax price rule. It is 0.01 by default, 0.00 with
        // the invert flag, and 0.01 again whenever qdCalFlag is on. The string copy is kept in
        // step for the messages.
        BigDecimal blueDeviation = qdAndInvertFlag ? new BigDecimal("0.00") : new BigDecimal("0.01");
        String blueDeviationStr = qdAndInvertFlag ? "0.00" : "0.01";
        if (qdCalFlag) {
            blueDeviation = new BigDecimal("0.01");
            blueDeviationStr = "0.01";
        }
        logger.info("checkAccuracy-blueDeviation:" + blueDeviation);
        BigDecimal itemQuantity = billItem.getQuantity();
        BigDecimal itemUnitPrice = billItem.getUnitPrice();
        BigDecimal itemUnitPriceWithTax = billItem.getUnitPriceWithTax();
        BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
        BigDecimal amountWithTax = billItem.getAmountWithTax();
        BigDecimal taxAmount = billItem.getTaxAmount();
        // 数量 * 不含税单价 = 不含税金额
        //数量为零不参与数量和不含税单价校验
        if (!CommonTools.isEmpty(String.valueOf(itemQuantity)) && !(itemQuantity.compareTo(BigDecimal.ZERO) == 0)) {
            if (!CommonTools.isEmpty(String.valueOf(itemUnitPrice)) && !(itemUnitPrice.compareTo(BigDecimal.ZERO) == 0)
                    && (amountWithoutTax != null)) {
                // 两位小数，四舍五入
                BigDecimal amountWithoutTaxTmp = itemQuantity.multiply(itemUnitPrice).setScale(2,
                        RoundingMode.HALF_UP);
                // Example: quantity 3 times price 33.333 is 99.999, rounded to 100.00. A passed
                // 100.00 passes, while 99.99 is 0.01 off and fails unless qdCalFlag allows 0.01.
                // Absolute values are compared, so sign differences are left to
                // checkAmountSameData.
                BigDecimal newAmountWithTax = amountWithoutTax.setScale(2, RoundingMode.HALF_UP);
                // This rule has its own tolerance, zero unless qdCalFlag is on, and it ignores the
                // invert flag.
                BigDecimal diff = qdCalFlag ? new BigDecimal("0.01") : BigDecimal.ZERO;
                if (amountWithoutTaxTmp.abs().subtract(newAmountWithTax.abs()).abs().compareTo(diff) > 0) {
                    itemCheckAll.append("第").append(itemIndex + 1).append("行金额数据[数量*单价=不含税金额]->[")
                            .append(itemQuantity).append("*").append(itemUnitPrice).append("=").append(amountWithoutTaxTmp)
                            .append("]，实际传入值为[").append(newAmountWithTax).append("]当前容差:" + diff);
                }
            }
            // A zero unit price beside a non-zero quantity cannot satisfy quantity times price, so
            // it is reported even without amounts.
            if (!CommonTools.isEmpty(String.valueOf(itemUnitPrice)) && (itemUnitPrice.compareTo(BigDecimal.ZERO) == 0)) {
                itemCheckAll.append("第").append(itemIndex + 1)
                        .append(String.format("数量为:%s,不含税单价:%s,不满足数量*单价=不含税金额 ", itemQuantity, itemUnitPrice));
            }
            // 不含税金额 + 税额 = 含税金额
            if (null != amountWithoutTax && null != amountWithTax && null != taxAmount) {
                // The sum is not rounded, and compareTo returning 1 means the difference exceeds
                // the tolerance. Example: 100 + 13 = 113 against a passed 113.01 is 0.01 off, so
                // it passes at 0.01 and fails at 0.00.
                BigDecimal amountWithTaxTemp = taxAmount.add(amountWithoutTax);
                if (amountWithTax.subtract(amountWithTaxTemp).abs().compareTo(
                        blueDeviation) == 1) {
                    itemCheckAll.append("第").append(itemIndex + 1).append("行金额数据[不含税金额+税额=含税金额]->[")
                            .append(amountWithoutTax).append("+").append(taxAmount).append("=")
                            .append(amountWithTaxTemp).append("]，实际传入值为[").append(amountWithTax).append("].")
                            .append(" 误差大于 ").append(blueDeviationStr);
                }
            }
            // 数量 * 含税单价 = 含税金额
            if (!CommonTools.isEmpty(String.valueOf(itemUnitPriceWithTax))
                    && !(itemUnitPriceWithTax.compareTo(BigDecimal.ZERO) == 0)
                    && (amountWithTax != null)) {
                // 两位小数，四舍五入
                BigDecimal amountWithTaxTmp = itemQuantity.multiply(itemUnitPriceWithTax).setScale(2, RoundingMode.HALF_UP);
                // Works like the without-tax rule, but uses blueDeviation as tolerance and rounds
                // only the product before comparing absolute values.
                if (amountWithTaxTmp.abs().subtract(amountWithTax.abs()).abs().compareTo(blueDeviation) == 1) {
                    itemCheckAll.append("第").append(itemIndex + 1).append("行金额数据[数量*含税单价=含税金额]->[")
                            .append(itemQuantity).append("*").append(itemUnitPriceWithTax).append("=")
                            .append(amountWithTaxTmp).append("]，实际传入值为[").append(amountWithTax).append("].")
                            .append(" 误差大于 ").append(blueDeviationStr);
                }
            }
        }
    }

    /**
     * 价内含税 = 价内不含税 + 价内折扣税额 价外折扣含税 = 价外折扣不含税 + 价外折扣税额 预付价内含税 = 预付价内不含税 + 预付价内折扣税额 预付价外含税 =
     * 预付价外不含税 + 预付价外折扣税额 折扣税额 = 不含税金额 * 税率 或者 折扣税额 = 含税金额 * 税率 / （1 + 税率） 金额数据不能超过合理范围
     *
     * @param billItem
     * @param itemCheckAll
     */
    private String checkDiscountAmt(final OrdSalesbillInterfaceItemEntity billItem,
                                    final String billNo, final OrdSalesbillInterfaceEntity billEntity, int itemIndex, boolean qdAndInvertFlag) {

        // Messages are returned, not appended. An empty string means the discount and prepay
        // amounts passed, and it lets check run the sign rule for them.
        StringBuilder errorMessage = new StringBuilder();

        BigDecimal zero = BigDecimal.ZERO;
        // 折扣金额允许的误差范围
        BigDecimal blueDeviation = qdAndInvertFlag ? new BigDecimal("0.00") : new BigDecimal("0.01");

        // String.valueOf makes a null rate the text "null". The isEmpty tests on this text decide
        // whether rate-based derivation and checks run.
        String taxRate = String.valueOf(billItem.getTaxRate());
        // Unlike checkNormalAmt, a null price method is treated as 0 here. Any value other than 0
        // or 1 fills nothing below, and in the all-present checks it uses the with-tax formula.
        Integer priceMethod = billEntity.getPriceMethod() == null ? 0 : billEntity.getPriceMethod();

        // 价内折扣信息校验
        // 注意:taxRate可能为空，不能反算税额
        if (billItem.getInnerDiscountTax() == null || billItem.getInnerDiscountWithoutTax() == null
                || billItem.getInnerDiscountWithTax() == null) {
            // 税率存在时，根据已填写的金额推算其余两项
            if (!CommonTools.isEmpty(taxRate)) {
                // When any inner field is missing, method 0 derives from the discount without tax.
                // The tax is not rounded here: 10.01 at 0.13 gives 1.3013, and with no tax passed
                // it sets tax 1.3013 and a discount with tax of 11.3113. fixNumAccuracy later
                // rounds these to 1.30 and 11.31.
                if (priceMethod.intValue() == 0 && billItem.getInnerDiscountWithoutTax() != null) {
                    // 价内不含税折扣*税率
                    BigDecimal innerDiscoutTax = billItem.getInnerDiscountWithoutTax()
                            .multiply(billItem.getTaxRate());
                    // A passed tax is kept when within tolerance, and only the discount with tax
                    // is built from it. For example, 10 at 0.13 gives 1.30, so a passed 1.31
                    // passes at 0.01 and yields 11.31.
                    if (billItem.getInnerDiscountTax() != null) {
                        if (billItem.getInnerDiscountTax().subtract(innerDiscoutTax).abs()
                                .compareTo(blueDeviation) > 0) {
                            errorMessage.append("第").append(itemIndex + 1).append("行价格方式为0，价内折扣税额误差大于")
                                    .append(blueDeviation);
                        } else {
                            BigDecimal innerDiscoutWithTax = billItem.getInnerDiscountWithoutTax()
                                    .add(billItem.getInnerDiscountTax());
                            billItem.setInnerDiscountWithTax(innerDiscoutWithTax);
                        }
                    } else {
                        BigDecimal innerDiscoutWithTax = billItem.getInnerDiscountWithoutTax().add(innerDiscoutTax);
                        billItem.setInnerDiscountTax(innerDiscoutTax);
                        billItem.setInnerDiscountWithTax(innerDiscoutWithTax);
                    }
                    logger.info("单据 {}价格方式0 ,根据价不含税金额 ，税率推算价内税额 ，价内含税金额 ",
                            billEntity.getSalesbillNo());
                } else if (priceMethod.intValue() == 1 && billItem.getInnerDiscountWithTax() != null) {
                    // Method 1 backs the tax out of the discount with tax and rounds it to two
                    // places: 11.30 * 0.13 / 1.13 = 1.30, leaving 10.00 without tax. Any other
                    // combination of method and filled field leaves the fields as they are for the
                    // fill rule at the end to judge.
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // 价内折扣含税金额 * tax_rate/ (1+tax_rate)
                    BigDecimal innerDiscoutTax = (billItem.getInnerDiscountWithTax().multiply(billItem.getTaxRate()))
                            .divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    if (billItem.getInnerDiscountTax() != null) {
                        if (billItem.getInnerDiscountTax().subtract(innerDiscoutTax).abs()
                                .compareTo(blueDeviation) > 0) {
                            errorMessage.append("第").append(itemIndex + 1).append("行价格方式为1，价内折扣税额误差大于")
                                    .append(blueDeviation);
                        } else {
                            BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithTax()
                                    .subtract(billItem.getInnerDiscountTax());
                            billItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
                        }
                    } else {
                        BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithTax().subtract(innerDiscoutTax);
                        billItem.setInnerDiscountTax(innerDiscoutTax);
                        billItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
                    }
                    logger.info("单据 {}价格方式1 ,根据价含税金额 ，税率推算价内税额 ，价内不含税金额 ",
                            billEntity.getSalesbillNo());
                }
            }
        } else {
            // 所有值存在 innerDiscountWithTax = innerDisountTax+innerDiscountWithoutTax
            BigDecimal innerDiscountWithTax = billItem.getInnerDiscountWithTax();//价内含税折扣
            BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithoutTax();//价内不含税折扣
            BigDecimal innerDiscountAmount = billItem.getInnerDiscountTax();//价内折扣税额


            // Exact equality through compareTo, so 11.3 and 11.30 are equal, but 11.31 against 10
            // + 1.30 is reported. No tolerance applies to this sum.
            BigDecimal tempInnerDiscountWithTax = innerDiscountAmount.add(innerDiscountWithoutTax);
            if (innerDiscountWithTax.compareTo(tempInnerDiscountWithTax) != 0) {
                errorMessage.append("第").append(itemIndex + 1).append("行价内税额+价内不含税折扣 不等于价内含税折扣");
            }

            // 存在税率
            if (!CommonTools.isEmpty(taxRate)) {
                // Method 0 compares the tax with the discount without tax times the rate, rounded
                // to two places.
                if (priceMethod.intValue() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) { // 0=不含税金额
                    // 价内折扣不含税金额*税率
                    BigDecimal innerDiscoutTax = (billItem.getInnerDiscountWithoutTax()
                            .multiply(billItem.getTaxRate())).setScale(2, RoundingMode.HALF_UP);
                    if (innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为0，价内不含税折扣*税率 不等于 价内折扣税额");
                    }
                } else {
                    // 价内折扣含税金额/(1+税率）* 税率
                    BigDecimal outterDiscoutTax = (billItem.getInnerDiscountWithTax()
                            .multiply(billItem.getTaxRate()))
                            .divide(BigDecimal.ONE.add(billItem.getTaxRate()), 2, RoundingMode.HALF_UP);
                    if (innerDiscountAmount.subtract(outterDiscoutTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为1，价内折扣含税金额/(1+税率)*税率 不等于 价内折扣税额");
                    }
                }
            }
        }

        // 价外折扣信息校验
        // 注意:taxRate可能为空，不能反算税额
        if (billItem.getOutterDiscountTax() == null || billItem.getOutterDiscountWithoutTax() == null
                || billItem.getOutterDiscountWithTax() == null) {
            // 税率存在时，根据已填写的金额推算其余两项
            if (!CommonTools.isEmpty(taxRate)) {
                // Same fill rules as the inner block, but the tax derived from the discount
                // without tax is rounded to two places. For example, 10.01 at 0.13 gives 1.30 and
                // an amount with tax of 11.31.
                if (priceMethod.intValue() == 0 && billItem.getOutterDiscountWithoutTax() != null) {
                    // 使用折扣不含税金额计算
                    BigDecimal outterDiscoutTax = (billItem.getOutterDiscountWithoutTax()
                            .multiply(billItem.getTaxRate())).setScale(2, RoundingMode.HALF_UP);
                    if (billItem.getOutterDiscountTax() != null) {
                        if (billItem.getOutterDiscountTax().subtract(outterDiscoutTax).abs()
                                .compareTo(blueDeviation) > 0) {
                            errorMessage.append("第").append(itemIndex + 1)
                                    .append("行价格方式为0，价外折扣税额误差大于").append(blueDeviation);
                        }else{
                            BigDecimal outDiscoutWithTax = billItem.getOutterDiscountWithoutTax()
                                    .add(billItem.getOutterDiscountTax());
                            billItem.setOutterDiscountWithTax(outDiscoutWithTax);
                        }
                    } else {
                        BigDecimal outterDiscoutWithTax = billItem.getOutterDiscountWithoutTax()
                                .add(outterDiscoutTax);
                        billItem.setOutterDiscountWithTax(outterDiscoutWithTax);
                        billItem.setOutterDiscountTax(outterDiscoutTax);
                    }
                    logger.info(
                            "单据 {}价格方式0 ,根据价外不含税金额 ，税率推算价外税额 ，价外含税金额 ",
                            billEntity.getSalesbillNo());
                } else if (priceMethod.intValue() == 1 && billItem.getOutterDiscountWithTax() != null) {
                    // Example: 11.30 with tax at 0.13 gives a tax of 1.30 and 10.00 without tax. A
                    // passed tax outside tolerance is reported together with the computed value.
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // 价外折扣含税金额 * tax_rate/ (1+tax_rate)
                    BigDecimal outterDiscoutTax = (billItem.getOutterDiscountWithTax()
                            .multiply(billItem.getTaxRate())).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    if (billItem.getOutterDiscountTax() != null) {
                        // 折扣额跟推算的税额相比较，取得误差范围
                        if (billItem.getOutterDiscountTax().subtract(outterDiscoutTax).abs()
                                .compareTo(blueDeviation) > 0) {
                            errorMessage.append("第").append(itemIndex + 1)
                                    .append("行价格方式为1，价外折扣税额误差大于").append(blueDeviation).append("，当前价外折扣税额为").append(billItem.getOutterDiscountTax())
                                    .append("，系统计算价外折扣税额为").append(outterDiscoutTax);
                        }else{
                            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithTax().subtract(billItem.getOutterDiscountTax());
                            billItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
                        }
                    } else {
                        BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithTax().subtract(outterDiscoutTax);
                        billItem.setOutterDiscountTax(outterDiscoutTax);
                        billItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
                    }
                    logger.info("单据 {}价格方式1 ,根据价外含税金额 ，税率推算价外税额 ，价外不含税金额 ",
                            billEntity.getSalesbillNo());
                }

            }

        } else {
            // 所有值存在 outterDiscountWithTax = outterdiscountWithOutTax+outterdiscountAmount
            BigDecimal outterdiscountWithTax = billItem.getOutterDiscountWithTax();//价外含税折扣
            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithoutTax();//价外不含税折扣
            BigDecimal outterdiscountAmount = billItem.getOutterDiscountTax();//价外折扣税额
            BigDecimal tempOutterDiscountWithTax = outterdiscountAmount.add(outterDiscountWithoutTax);

            // Exact sum rule, as for the inner discounts.
            if (outterdiscountWithTax.compareTo(tempOutterDiscountWithTax) != 0) {
                errorMessage.append("第").append(itemIndex + 1).append("行价外折扣税额+价外不含税金额折扣 不等于价外含税折扣");
            }

            // 存在税率
            if (!CommonTools.isEmpty(taxRate)) {
                if (priceMethod.intValue() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) { // 0=不含税金额
                    // 价外折扣不含税金额*税率
                    BigDecimal outterDiscountTax = (billItem.getOutterDiscountWithoutTax()
                            .multiply(billItem.getTaxRate())).setScale(2, RoundingMode.HALF_UP);
                    if (outterdiscountAmount.subtract(outterDiscountTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为0，价外不含税折扣*税率 不等于 价外折扣税额");
                    }
                } else {
                    // 价外折扣含税金额/(1+税率）* 税率
                    BigDecimal outterDiscountTax = (billItem.getOutterDiscountWithTax()
                            .divide(BigDecimal.ONE.add(billItem.getTaxRate()), 2, RoundingMode.HALF_UP))
                            .multiply(billItem.getTaxRate());
                    if (outterdiscountAmount.subtract(outterDiscountTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1)
                                .append("行价格方式为1，价外折扣含税金额/(1+税率)*税率 不等于 价外折扣税额");
                    }
                }
            }
        }

        if (billItem.getInnerPrepayAmountTax() == null || billItem.getInnerPrepayAmountWithoutTax() == null
                || billItem.getInnerPrepayAmountWithTax() == null) {
            // 预付卡价内：税率存在时，根据已填写的金额推算税额及另一项金额
            if (!CommonTools.isEmpty(taxRate)) {
                // Unlike the discount blocks, the prepay fill does not compare a tax already
                // passed. The tax and the amount with tax are rebuilt from the amount without tax,
                // with the tax unrounded; for example, 10 at 0.13 gives 1.30 and 11.30.
                if (priceMethod.intValue() == 0 && billItem.getInnerPrepayAmountWithoutTax() != null) {
                    // 使用预付价内不含税金额计算
                    BigDecimal innerPrePayTax = billItem.getInnerPrepayAmountWithoutTax()
                            .multiply(billItem.getTaxRate());
                    BigDecimal innerPrepayWithTax = billItem.getInnerPrepayAmountWithoutTax().add(innerPrePayTax);
                    billItem.setInnerPrepayAmountTax(innerPrePayTax);
                    billItem.setInnerPrepayAmountWithTax(innerPrepayWithTax);
                    logger.info("单据 {}价格方式0 ,根据价内预付不含税金额 ，税率推算价内预付税额 ，价内预付含税金额 ",
                            billEntity.getSalesbillNo());
                } else if (priceMethod.intValue() == 1 && billItem.getInnerPrepayAmountWithTax() != null) {

                    // The tax is backed out of the prepay amount with tax and rounded to two
                    // places, and the amount without tax is set to the remainder. Any passed tax
                    // is replaced.
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // 根据预付价内含税金额推算税额
                    BigDecimal innerDiscoutTax = (billItem.getInnerPrepayAmountWithTax()
                            .multiply(billItem.getTaxRate())).divide(tempTaxRate, 2, RoundingMode.HALF_UP);

                    BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithTax().subtract(innerDiscoutTax);
                    billItem.setInnerPrepayAmountTax(innerDiscoutTax);
                    billItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
                    logger.info("单据 {}价格方式1 ,根据价内预付含税金额 ，税率推算价内预付税额 ，价内预付不含税金额 ",
                            billEntity.getSalesbillNo());
                }

            }
        } else {

            // 所有值存在 innerPrepayAmountWithTax = innerPrepayAmountTax+innerPrepayAmountWithoutTax
            BigDecimal innererPrepayAmountWithTax = billItem.getInnerPrepayAmountWithTax();//价内预付卡含税
            BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithoutTax();//价内预付卡不含税
            BigDecimal innerPrePayDiscountAmount = billItem.getInnerPrepayAmountTax();//价内预付卡税额

            // Exact sum rule for the inner prepay fields.
            BigDecimal tempInnerPrepayAmountWithTax = innerPrePayDiscountAmount.add(innerPrepayAmountWithoutTax);
            if (innererPrepayAmountWithTax.compareTo(tempInnerPrepayAmountWithTax) != 0) {
                errorMessage.append("第").append(itemIndex + 1).append("行价内预付税额+价内预付不含税金额 不等于预付价内含税");
            }

            // 存在税率
            if (!CommonTools.isEmpty(taxRate)) {
                // Method 0 rounds the product to two places before comparing. The other methods
                // divide first, rounding to two places, and multiply without a final rounding.
                if (priceMethod.intValue() == 0) { // 0=不含税金额
                    // 价内预付卡不含税金额*税率
                    BigDecimal innerPrePayTax = (billItem.getInnerPrepayAmountWithoutTax()
                            .multiply(billItem.getTaxRate())).setScale(2, RoundingMode.HALF_UP);
                    if (innerPrePayDiscountAmount.subtract(innerPrePayTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为0，价内预付卡不含税金额*税率 不等于 价内预付卡税额");
                    }
                } else {
                    // 价内预付卡含税金额/(1+税率）* 税率
                    BigDecimal innerPrePayTax = (billItem.getInnerPrepayAmountWithTax()
                            .divide(BigDecimal.ONE.add(billItem.getTaxRate()), 2, RoundingMode.HALF_UP))
                            .multiply(billItem.getTaxRate());
                    if (innerPrePayDiscountAmount.subtract(innerPrePayTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为1，价内预付卡含税金额/(1+税率)*税率 不等于 价内预付卡税额");
                    }
                }
            }
        }


        if (billItem.getOutterPrepayAmountTax() == null || billItem.getOutterPrepayAmountWithoutTax() == null
                || billItem.getOutterPrepayAmountWithTax() == null) {
            // 预付卡价外：税率存在时，根据已填写的金额推算税额及另一项金额
            if (!CommonTools.isEmpty(taxRate)) {
                // As for inner prepay, the tax is rebuilt unrounded from the amount without tax,
                // and any passed tax is replaced.
                if (priceMethod.intValue() == 0 && billItem.getOutterPrepayAmountWithoutTax() != null) {
                    // 使用预付价外不含税金额计算
                    BigDecimal outtererPrePayTax = (billItem.getOutterPrepayAmountWithoutTax()
                            .multiply(billItem.getTaxRate()));
                    BigDecimal outtererPrePayWithTax = billItem.getOutterPrepayAmountWithoutTax().add(outtererPrePayTax);
                    billItem.setOutterPrepayAmountTax(outtererPrePayTax);
                    billItem.setOutterPrepayAmountWithTax(outtererPrePayWithTax);
                    logger.info("单据 {}价格方式0 ,根据预付价外不含税金额 ，税率推算预付价外税额 ，预付价外含税金额 ",
                            billEntity.getSalesbillNo());
                } else if (priceMethod.intValue() == 1 && billItem.getOutterPrepayAmountWithTax() != null) { // 使用预付价外含税金额
                    // Rounded to two places, like the inner prepay gross branch.
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(billItem.getTaxRate());
                    // 使用预付价外含税推算 * tax_rate/ (1+tax_rate)
                    BigDecimal outtererPrePayTax = (billItem.getOutterPrepayAmountWithTax()
                            .multiply(billItem.getTaxRate())).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithTax().subtract(outtererPrePayTax);
                    billItem.setOutterPrepayAmountTax(outtererPrePayTax);
                    billItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);

                    logger.info("单据 {}价格方式1 ,根据预付价外含税金额 ，税率推算预付价外外税额 ，预付价外不含税金额 ",
                            billEntity.getSalesbillNo());
                }
            }
        } else {
            // 所有值存在 outterPrepayAmountWithTax = outterPrepayAmountTax+outterPrepayAmountWithoutTax
            BigDecimal outtererPrePayWithTax = billItem.getOutterPrepayAmountWithTax();//价外预付卡含税
            BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithoutTax();//价外预付卡不含税
            BigDecimal outtererPrePayAmount = billItem.getOutterPrepayAmountTax();//价外预付卡税额

            BigDecimal tempOutterPrepayAmountWithTax = outtererPrePayAmount.add(outterPrepayAmountWithoutTax);
            // Exact sum rule for the outer prepay fields.
            if (outtererPrePayWithTax.compareTo(tempOutterPrepayAmountWithTax) != 0) {
                errorMessage.append("第").append(itemIndex + 1).append("行价外预付税额+价外预付不含税金额 不等于预付含税价外金额");
            }

            // 存在税率
            if (!CommonTools.isEmpty(taxRate)) {
                // Here the method 0 product is compared unrounded. For example, 10.01 at 0.13
                // gives 1.3013, which is within 0.01 of a passed 1.30.
                if (priceMethod.intValue() == 0) { // 0=不含税金额
                    // 价外预付卡不含税金额*税率
                    BigDecimal outtererPrePayTax = (billItem.getOutterPrepayAmountWithoutTax()
                            .multiply(billItem.getTaxRate()));
                    if (outtererPrePayAmount.subtract(outtererPrePayTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为0，价外预付卡不含税金额*税率 不等于 价外预付卡税额");
                    }
                } else {
                    // 价外预付卡含税金额/(1+税率）* 税率
                    BigDecimal outterPrepayAmountTax = (billItem.getOutterPrepayAmountWithTax()
                            .divide(BigDecimal.ONE.add(billItem.getTaxRate()), 2, RoundingMode.HALF_UP))
                            .multiply(billItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    if (outtererPrePayAmount.subtract(outterPrepayAmountTax).abs().compareTo(blueDeviation) > 0) {
                        errorMessage.append("第").append(itemIndex + 1).append("行价格方式为1，价外预付卡含税金额/(1+税率)*税率 不等于 价外预付卡税额");
                    }
                }

            }
        }
        // 价格方式对应的金额为空时，其余两项不能填写
        if (priceMethod.intValue() == 1) {
            if (billItem.getInnerDiscountWithTax() == null && (billItem.getInnerDiscountWithoutTax() != null
                    || billItem.getInnerDiscountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为1，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内含税折扣");
            } else if (billItem.getOutterDiscountWithTax() == null && (billItem.getOutterDiscountWithoutTax() != null || billItem.getOutterDiscountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为1，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外含税折扣");
            } else if (billItem.getOutterPrepayAmountWithTax() == null && (billItem.getOutterPrepayAmountWithoutTax() != null || billItem.getOutterPrepayAmountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为1，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡含税金额");
            } else if (billItem.getInnerPrepayAmountWithTax() == null && (billItem.getInnerPrepayAmountWithoutTax() != null || billItem.getInnerPrepayAmountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为1，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡含税金额");
            }

        } else {
            if (billItem.getInnerDiscountWithoutTax() == null && (billItem.getInnerDiscountWithTax() != null || billItem.getInnerDiscountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为0，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内不含税折扣");
            } else if (billItem.getOutterDiscountWithoutTax() == null && (billItem.getOutterDiscountWithTax() != null || billItem.getOutterDiscountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为0，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外不含税折扣");
            } else if (billItem.getOutterPrepayAmountWithoutTax() == null && (billItem.getOutterPrepayAmountWithTax() != null || billItem.getOutterPrepayAmountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为0，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡不含税金额");
            } else if (billItem.getInnerPrepayAmountWithoutTax() == null && (billItem.getInnerPrepayAmountWithTax() != null || billItem.getInnerPrepayAmountTax() != null)) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行价格方式为0，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡不含税金额");
            }
        }

        // 防止字段是null,使用0填充下面计算金额逻辑
        // 价内折扣含税金额
        BigDecimal innerDiscountTaxAmountWithTax = billItem.getInnerDiscountWithTax() != null ? billItem.getInnerDiscountWithTax() : zero;
        // 价内折扣不含税
        BigDecimal innerDiscountTaxAmountWithOutTax = billItem.getInnerDiscountWithoutTax() != null ? billItem.getInnerDiscountWithoutTax() : zero;
        // 价内折扣税额
        BigDecimal innerDiscountTaxAmount = billItem.getInnerDiscountTax() != null ? billItem.getInnerDiscountTax() : zero;
        // 价外折扣含税金额
        BigDecimal outterDiscountTaxAmountWithTax = billItem.getOutterDiscountWithTax() != null ? billItem.getOutterDiscountWithTax() : zero;
        // 价外折扣不含税
        BigDecimal outterDiscountTaxAmountWithOutTax = billItem.getOutterDiscountWithoutTax() != null ? billItem.getOutterDiscountWithoutTax() : zero;
        // 价外折扣额
        BigDecimal outterDiscountTaxAmount = billItem.getOutterDiscountTax() != null ? billItem.getOutterDiscountTax() : zero;
        // 预付卡价内含税金额
        BigDecimal innerPrepayTaxAmountWithTax = billItem.getInnerPrepayAmountWithTax() != null ? billItem.getInnerPrepayAmountWithTax() : zero;
        // 价内预付卡不含税
        BigDecimal innerPrepayTaxAmountWithOutTax = billItem.getInnerPrepayAmountWithoutTax() != null ? billItem.getInnerPrepayAmountWithoutTax() : zero;
        // 价内预付卡税额
        BigDecimal innerPrepayTaxAmount = billItem.getInnerPrepayAmountTax() != null ? billItem.getInnerPrepayAmountTax() : zero;
        // 预付卡价外含税金额
        BigDecimal outterPrepayTaxAmountWithTax = billItem.getOutterPrepayAmountWithTax() != null ? billItem.getOutterPrepayAmountWithTax() : zero;
        // 价外预付卡不含税
        BigDecimal outterPrepayTaxAmountWithOutTax = billItem.getOutterPrepayAmountWithoutTax() != null ? billItem.getOutterPrepayAmountWithoutTax() : zero;
        // 价外预付卡税额
        BigDecimal outterPrepayTaxAmount = billItem.getOutterPrepayAmountTax() != null ? billItem.getOutterPrepayAmountTax() : zero;
        // 所有折扣含税金额
        BigDecimal totalAmountwithTax = innerDiscountTaxAmountWithTax.add(outterDiscountTaxAmountWithTax).add(innerPrepayTaxAmountWithTax).add(outterPrepayTaxAmountWithTax);
        // 所有折扣不含税
        BigDecimal totalAmountWithoutTax = innerDiscountTaxAmountWithOutTax.add(outterDiscountTaxAmountWithOutTax).add(innerPrepayTaxAmountWithOutTax).add(outterPrepayTaxAmountWithOutTax);
        // 所有折扣税额
        BigDecimal totalTaxAmount = innerDiscountTaxAmount.add(outterDiscountTaxAmount).add(innerPrepayTaxAmount).add(outterPrepayTaxAmount);

        // 行价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 <= 含税金额
        if (billItem.getAmountWithTax() != null && billItem.getAmountWithTax().abs().compareTo(
                totalAmountwithTax.abs()) < 0) {
            // Missing fields count as zero in the totals, which hold the values after the fills
            // above. Absolute values are compared: discounts with tax of 60 and 50 on a line of
            // 100 total 110 and are reported.
            errorMessage.append("第").append(itemIndex + 1)
                    .append("行价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 不能大于含税金额");
        }

        // 行价内折扣不含税金额+价外折扣不含税金额+价内预付不含税+价外预付不含税 <=不含税金额
        if (billItem.getAmountWithoutTax() != null && billItem.getAmountWithoutTax().abs().compareTo(
                totalAmountWithoutTax.abs()) < 0) {
            // Same limit for the amounts without tax.
            errorMessage.append("第").append(itemIndex + 1)
                    .append("行价内折扣不含税金额+价外折扣不含税金额+价内预付不含税金额+价外预付不含税金额 不能大于不含税金额");
        }

        //存在不含税金额的情况 如果不含税金额大于等于折扣不含税金额之和 则对应的折扣税额之和小于税额
        //如果存在不含税金额 且不含税金额小于折扣不含税金额之和 则不校验折扣税额之和小于税额
        if (billItem.getAmountWithoutTax() != null && billItem.getAmountWithoutTax().signum() >= 0) {
            // Runs only for a line amount without tax of zero or more. When the discounts without
            // tax equal or fall short of the line amount, their taxes may not exceed the line tax,
            // unless that tax is zero. Example: amount 100, discounts of 100, tax 13 and discount
            // taxes of 13.50 are reported. When the discounts exceed the amount, no tax limit is
            // checked here.
            if (billItem.getAmountWithoutTax().compareTo(totalAmountWithoutTax) == 0) {
                if (billItem.getTaxAmount() != null
                        && totalTaxAmount.compareTo(billItem.getTaxAmount()) > 0
                        && zero.compareTo(billItem.getTaxAmount()) != 0) {
                    errorMessage.append("第").append(itemIndex + 1)
                            .append("行折扣不含税金额=不含税金额 时,价内折扣税额+价外折扣税额 +价内预付税额+价外预付税额 不能大于税额");
                }
            } else if (billItem.getAmountWithoutTax().compareTo(totalAmountWithoutTax) > 0 && billItem.getTaxAmount() != null && totalTaxAmount.compareTo(billItem.getTaxAmount()) > 0
                    && zero.compareTo(billItem.getTaxAmount()) != 0) {
                errorMessage.append("第").append(itemIndex + 1)
                        .append("行不含税金额大于折扣不含税金额 时,价内折扣税额+价外折扣税额 +价内预付税额+价外预付税额 不能大于税额");
            }
        }

        // Empty when every rule passed; check tests for the empty string.
        return errorMessage.toString();
    }

    /**
     * 校验行扣除额不能大于不含税金额 单据扣除额不能大于不含税金额
     *
     * @param billItem
     * @param itemCheckAll
     * @param billNo
     * @param billEntity
     */
    public void checktaxDedunction(final OrdSalesbillInterfaceItemEntity billItem,
                                   final StringBuilder itemCheckAll, final String billNo,
                                   final OrdSalesbillInterfaceEntity billEntity, int itemIndex) {

        // Concatenation turns a missing deduction or amount into the text "null". The amount is
        // parsed below only when isNum accepts it.
        String taxDedunction = billItem.getDeductions() + "";
        String amountWithoutTax = billItem.getAmountWithoutTax() + "";

        // 扣除额为空或为0时不校验
        if (CommonTools.isEmpty(taxDedunction)
                || BigDecimal.ZERO.compareTo(billItem.getDeductions()) == 0) {
            // A zero deduction needs no limits, so the method returns early.
            return;
        }

        // 主信息金额
        BigDecimal mainAmount =
                billEntity.getAmountWithoutTax() != null ? billEntity.getAmountWithoutTax() : billEntity.getAmountWithTax();
        // The bill's sign decides the direction. It is read from the bill's amount without tax or,
        // when that is null, from its amount with tax; a zero or missing bill amount skips both
        // rules. On a positive bill the deduction may not be negative and must be below the line
        // amount without tax: with 100, a deduction of 99.99 passes and 100 is reported.
        if (mainAmount != null && mainAmount.compareTo(BigDecimal.ZERO) > 0) {
            if (billItem.getDeductions().compareTo(BigDecimal.ZERO) < 0) {
                itemCheckAll.append("第").append(itemIndex + 1).append("行蓝字单据差额征税扣除额应与不含税额同时大于零");
            }
            // 扣除额应 < 不含税金额
            if (CommonTools.isNum(amountWithoutTax)
                    && new BigDecimal(taxDedunction)
                    .compareTo(new BigDecimal(amountWithoutTax)) >= 0) {
                itemCheckAll.append("第").append(itemIndex + 1).append("行蓝字单据差额征税扣除额应小于不含税金额");
            }
        } else if (mainAmount != null && mainAmount.compareTo(BigDecimal.ZERO) < 0) {
            // On a negative bill the deduction may not be positive and must be above the line
            // amount without tax. With -100, a deduction of -50 passes and -100 is reported.
            if (billItem.getDeductions().compareTo(BigDecimal.ZERO) > 0) {
                itemCheckAll.append("第").append(itemIndex + 1).append("行差额征税红字单据扣除额应与不含税额同时小于零");
            }

            if (CommonTools.isNum(amountWithoutTax)
                    && new BigDecimal(taxDedunction)
                    .compareTo(new BigDecimal(amountWithoutTax)) <= 0) {
                itemCheckAll.append("第").append(itemIndex + 1).append("行差额征税红字单据扣除额应大于不含税金额");
            }
        }
    }

    /**
     * 主信息及明细的金额、税额、折扣、预付金额保留2位小数（四舍五入），为0时不处理
     */
    private void fixNumAccuracy(final OrdSalesbillInterfaceItemEntity item,
                                final OrdSalesbillInterfaceEntity billEntity) {

        // Non-zero values are rounded HALF_UP to two places, so 1.005 becomes 1.01 and -1.005
        // becomes -1.01. Zero values keep their scale and nulls stay null. The bill totals are
        // rounded as well as the line fields.
        if (billEntity.getAmountWithoutTax() != null
                && !(billEntity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0)) {
            billEntity.setAmountWithoutTax(billEntity.getAmountWithoutTax().setScale(2,
                    RoundingMode.HALF_UP));
        }
        if (billEntity.getAmountWithTax() != null
                && !(billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0)) {
            billEntity.setAmountWithTax(billEntity.getAmountWithTax().setScale(2,
                    RoundingMode.HALF_UP));
        }
        if (billEntity.getTaxAmount() != null
                && !(billEntity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0)) {
            billEntity.setTaxAmount(billEntity.getTaxAmount().setScale(2, RoundingMode.HALF_UP));
        }

        // The line's main amounts come next, then the prepay and discount fields. These include
        // fields filled by checkDiscountAmt with more than two places.
        if (item.getAmountWithoutTax() != null
                && !(item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setAmountWithoutTax(item.getAmountWithoutTax().setScale(2,
                    RoundingMode.HALF_UP));
        }
        if (item.getAmountWithTax() != null
                && !(item.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setAmountWithTax(item.getAmountWithTax().setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getTaxAmount() != null && !(item.getTaxAmount().compareTo(BigDecimal.ZERO) == 0)) {
            item.setTaxAmount(item.getTaxAmount().setScale(2, RoundingMode.HALF_UP));
        }

        if (item.getInnerPrepayAmountWithoutTax() != null && !(item.getInnerPrepayAmountWithoutTax()
                .compareTo(BigDecimal.ZERO) == 0)) {
            item.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax()
                    .setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getInnerPrepayAmountWithTax() != null
                && !(item.getInnerPrepayAmountWithTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax().setScale(2,
                    RoundingMode.HALF_UP));
        }
        if (item.getInnerPrepayAmountTax() != null
                && !(item.getInnerPrepayAmountTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setInnerPrepayAmountTax(
                    item.getInnerPrepayAmountTax().setScale(2, RoundingMode.HALF_UP));
        }

        if (item.getOutterPrepayAmountWithoutTax() != null && !(item.getOutterPrepayAmountWithoutTax()
                .compareTo(BigDecimal.ZERO) == 0)) {
            item.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax()
                    .setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getOutterPrepayAmountWithTax() != null
                && !(item.getOutterPrepayAmountWithTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax()
                    .setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getOutterPrepayAmountTax() != null
                && !(item.getOutterPrepayAmountTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setOutterPrepayAmountTax(
                    item.getOutterPrepayAmountTax().setScale(2, RoundingMode.HALF_UP));
        }

        if (item.getInnerDiscountWithoutTax() != null && !(item.getInnerDiscountWithoutTax()
                .compareTo(BigDecimal.ZERO) == 0)) {
            item.setInnerDiscountWithoutTax(
                    item.getInnerDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getInnerDiscountWithTax() != null
                && !(item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setInnerDiscountWithTax(
                    item.getInnerDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getInnerDiscountTax() != null
                && !(item.getInnerDiscountTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setInnerDiscountTax(item.getInnerDiscountTax().setScale(2, RoundingMode.HALF_UP));
        }

        if (item.getOutterDiscountWithoutTax() != null && !(item.getOutterDiscountWithoutTax()
                .compareTo(BigDecimal.ZERO) == 0)) {
            item.setOutterDiscountWithoutTax(
                    item.getOutterDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getOutterDiscountWithTax() != null
                && !(item.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setOutterDiscountWithTax(
                    item.getOutterDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        }
        if (item.getOutterDiscountTax() != null
                && !(item.getOutterDiscountTax().compareTo(BigDecimal.ZERO) == 0)) {
            item.setOutterDiscountTax(item.getOutterDiscountTax().setScale(2, RoundingMode.HALF_UP));
        }
    }

    /**
     * Returns defaultValues when the value is null, and the value itself otherwise.
     */
    private BigDecimal rebuildNullToDefault(BigDecimal bigDecimal, BigDecimal defaultValues) {
        return Objects.isNull(bigDecimal) ? defaultValues : bigDecimal;

    }

}
