/*
 * Turns one bill and a split rule into a single pre-invoice, made of a header and one line per
 * bill item. createPreInvoice rejects roll invoices that would need a sales list.
 * generatePreInvoice builds the header first, then the items, because each item's cargo-name limit
 * depends on the header's invoice type. It then decides the sales-list flag from the item rows and
 * rebuilds the header totals from the items. The remark is spliced and cut to length last, reading
 * the bill's invoice type, which generatePreInvoice may have switched to normal for zero-rate
 * bills.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.PreInvoiceTemplateVersionStatus;
import com.calnelor.phoenix.split.constant.RemarkConstant;
import com.calnelor.phoenix.split.constant.SaleListOptionEnum;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.split.model.PreInvoiceItem;
import com.calnelor.phoenix.split.model.PreInvoiceMain;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.model.ZeroTaxOption;
import com.calnelor.phoenix.split.service.PreInvoiceGenerateService;
import com.calnelor.phoenix.split.service.RemarkService;
import com.calnelor.phoenix.split.util.CommonTools;
import com.calnelor.phoenix.split.util.ObjectCheckAndExcuteUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PreInvoiceGenerateServiceImpl implements PreInvoiceGenerateService {
    private static final Logger logger = LoggerFactory.getLogger(PreInvoiceGenerateServiceImpl.class);
    /**
     * Matched against the header's special invoice flag in getPrintSalesListFlag; a match turns
     * the sales list off even when the rule forces it.
     */
    public static final String CPY = "2";
    public static final String JDC = "jdc";
    public static final String CPY_ERROR_MESSAGE = "成品油发票数量，单位为必填";

    @Autowired
    protected RemarkService remarkService;

    // 全电电票货物名称字符长度上限
    @Value("${cargoNameLengthLimit:100}")
    private int cargoNameLengthLimit;

    // 税控货物名称字节长度上限
    @Value("${skCargoNameLengthLimit}")
    private int skCargoNameLengthLimit;

    //清单单位替换配置
    @Value("${unit.replace.list}")
    private String replaceUnit;

    /**
     * Used both to measure a cargo name's byte length and as the charset handed to
     * CommonTools.substring when such a name is cut.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Returns an empty list for a bill without items, otherwise exactly one pre-invoice. The
     * remark is set after generatePreInvoice so adjustRemark sees the invoice type that method may
     * have changed.
     */
    @Override
    public List<SplitPreInvoiceInfo> createPreInvoice(BillInfo billInfo, SplitRule rule) {
        List<BillItem> billItemList = billInfo.getBillItems();
        if (CollectionUtils.isEmpty(billItemList)) {
            return Lists.newArrayList();
        }
        // Runs before the zero-rate switch, so it tests the bill's original invoice type, which
        // must be non-null here.
        if ((SaleListOptionEnum.ENABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())
                || SaleListOptionEnum.FORCE_LIST_OPTION.getValue().equals(rule.getSaleListOption()))
                && billInfo.getInvoiceType().equals(InvoiceType.NORMAL_ROLL.value())) {

            throw new SplitBizException("卷票不支持销货清单");
        }
        SplitPreInvoiceInfo splitPreInvoiceInfo = this.generatePreInvoice(billInfo, rule);
        splitPreInvoiceInfo.getPreInvoiceMain().setRemark(this.toLegalRemark(billInfo, rule));
        return Lists.newArrayList(splitPreInvoiceInfo);
    }

    /**
     * 拼装预制发票(包含主项Main, 明细项Items)
     */
    protected SplitPreInvoiceInfo generatePreInvoice(BillInfo billInfo, SplitRule rule) {
        // The whole bill is treated by its first item: its tax rate drives the zero-rate switch,
        // its red status drives negation of every item, and its type code gives the special flag.
        final BillItem firstBillItem = billInfo.getBillItems().get(0);
        final boolean isRedItem = billInfo.getBillItems().get(0).isRedItem();

        //如果开关打开 并且 税率为0, 则将票种改为普票
        if (rule.getZeroTaxOption().equals(ZeroTaxOption.PROCESS) && firstBillItem.getTaxRate().compareTo(BigDecimal.ZERO) == 0) {
            // Mutates the caller's billInfo, so the header copy below and the later remark limit
            // both see the normal type; a rate of 0.00 also matches because compareTo ignores
            // scale.
            billInfo.setInvoiceType(InvoiceType.NORMAL.value());
        }

        final String specialInvoiceFlag = this.buildSpecialInvoiceFlag(firstBillItem.getItemTypeCode());

        SplitPreInvoiceInfo splitPreInvoiceInfo = new SplitPreInvoiceInfo();
        splitPreInvoiceInfo.setRuleId(String.valueOf(rule.getRuleId()));
        // The header is built before the items because createPreInvoiceItems takes the header's
        // invoice type, copied from billInfo.
        splitPreInvoiceInfo.setPreInvoiceMain(this.createPreInvoiceMain(billInfo, rule, specialInvoiceFlag));
        splitPreInvoiceInfo.setPreInvoiceItems(this.createPreInvoiceItems(billInfo.getBillItems(), rule, isRedItem,
                splitPreInvoiceInfo.getPreInvoiceMain().getInvoiceType()));
        // Needs the finished items, since the flag counts item rows including discount rows.
        splitPreInvoiceInfo.getPreInvoiceMain().setSaleListFileFlag(this.getPrintSalesListFlag(splitPreInvoiceInfo, rule) ? (byte) 1 : (byte) 0);
        //清单最大明细
        if (splitPreInvoiceInfo.getPreInvoiceMain().getSaleListFileFlag().equals((byte) 1)) {
            // QD sources skip the sales-list row cap; for others, more items than salesListMaxRow
            // aborts the split.
            if (!TaxInvoiceSourceEnum.QD.getValue().equals(rule.getTaxInvoiceSource())) {
                if (splitPreInvoiceInfo.getPreInvoiceItems().size() > rule.getSalesListMaxRow()) {
                    throw new SplitBizException("明细行数超过销货清单行数！");
                }
            }
        }
        splitPreInvoiceInfo.getPreInvoiceMain().setListGoodsName((byte) 1 == splitPreInvoiceInfo.getPreInvoiceMain().getSaleListFileFlag() ? RemarkConstant.LIST_GOODS_NAME : "");
        // distinct() uses BigDecimal.equals, which compares scale, so rates 0.13 and 0.130 would
        // both appear as "0.13,0.130".
        List<String> taxRateList = splitPreInvoiceInfo.getPreInvoiceItems().stream()
                .map(PreInvoiceItem::getTaxRate).distinct().map(BigDecimal::toPlainString).collect(Collectors.toList());
        splitPreInvoiceInfo.getPreInvoiceMain().setTaxRate(Joiner.on(",").skipNulls().join(taxRateList));

        //重新设置金额
        assemblePreInvoiceMainAmount(splitPreInvoiceInfo);
        return splitPreInvoiceInfo;
    }

    //计算预制发票单票金额信息
    protected void assemblePreInvoiceMainAmount(SplitPreInvoiceInfo splitPreInvoiceInfo) {
        // Header totals are the item sums minus the discount sums, rounded half-up to two places,
        // replacing whatever the property copy set. Example: items 100.00 and 50.00 with a 10.00
        // discount give 140.00. Red bills already hold negated item values, so their totals come
        // out negative.
        BigDecimal amountWithTax = splitPreInvoiceInfo.getPreInvoiceItems().stream().map(PreInvoiceItem::getAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal discountWithTax = splitPreInvoiceInfo.getPreInvoiceItems().stream().map(PreInvoiceItem::getDiscountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal newAmountWithTax = amountWithTax.subtract(discountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        splitPreInvoiceInfo.getPreInvoiceMain().setAmountWithTax(newAmountWithTax);

        BigDecimal amountWithoutTax = splitPreInvoiceInfo.getPreInvoiceItems().stream().map(PreInvoiceItem::getAmountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal discountWithoutTax = splitPreInvoiceInfo.getPreInvoiceItems().stream().map(PreInvoiceItem::getDiscountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal newAmountWithoutTax = amountWithoutTax.subtract(discountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        splitPreInvoiceInfo.getPreInvoiceMain().setAmountWithoutTax(newAmountWithoutTax);

        BigDecimal taxAmount = splitPreInvoiceInfo.getPreInvoiceItems().stream().map(PreInvoiceItem::getTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal discountTax = splitPreInvoiceInfo.getPreInvoiceItems().stream().map(PreInvoiceItem::getDiscountTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal newTaxAmount = taxAmount.subtract(discountTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        splitPreInvoiceInfo.getPreInvoiceMain().setTaxAmount(newTaxAmount);
    }

    /**
     * build特殊发票标识, 未匹配时为"0"
     */
    protected String buildSpecialInvoiceFlag(String itemTypeCode) {
        return ItemTypeCodeEnum.getEnumByValueIgnoreCase(itemTypeCode)
                .map(ItemTypeCodeEnum::getSpecialInvoiceFlag)
                .orElse("0");
    }

    /**
     * 判断是否需要打印销货清单
     * 1. 禁用清单或特殊发票标识为成品油时不打印
     * 2. 强制清单时打印
     * 3. 否则按明细行数(含折扣行)是否超过上限判断
     */
    protected boolean getPrintSalesListFlag(SplitPreInvoiceInfo splitPreInvoiceInfo, SplitRule rule) {
        // Each item with a positive discount counts as two rows. Example: five items, two
        // discounted, give seven.
        int itemSize = 0;
        for (PreInvoiceItem preInvoiceItem : splitPreInvoiceInfo.getPreInvoiceItems()) {
            itemSize = hasDiscount(preInvoiceItem) ? itemSize + 2 : (itemSize + 1);
        }

        // Order matters: disabled beats everything, the CPY flag beats forced, and only then does
        // the row count decide.
        if (SaleListOptionEnum.DISABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            return false;
        } else if ((CPY.equals(splitPreInvoiceInfo.getPreInvoiceMain().getSpecialInvoiceFlag()))) {
            return false;
        }
        else if (SaleListOptionEnum.FORCE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            return true;
        }
        else {
            // QD sources also print once rows exceed 8. Example: QD with invoiceItemMaxRow 10 and
            // 9 rows gives true; the same rows from another source give false.
            return (TaxInvoiceSourceEnum.QD.getValue().equals(rule.getTaxInvoiceSource()) && itemSize > 8)
                    || itemSize > rule.getInvoiceItemMaxRow();
        }
    }

    private boolean hasDiscount(PreInvoiceItem preInvoiceItem) {
        // Only a strictly positive discount counts; red items have negated discounts, so they add
        // one row each.
        return preInvoiceItem.getDiscountWithoutTax() != null
                && preInvoiceItem.getDiscountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
    }


    private PreInvoiceMain createPreInvoiceMain(BillInfo billInfo, SplitRule rule, String specialInvoiceFlag) {
        PreInvoiceMain preInvoiceMain = new PreInvoiceMain();
        // Copies same-named properties from the bill; the setters after it override the copied
        // values.
        BeanUtils.copyProperties(billInfo, preInvoiceMain);
        preInvoiceMain.setRuleId(rule.getRuleId());
        // Byte.valueOf throws NumberFormatException when unitPriceAmountOps is null or not a
        // byte-sized number.
        preInvoiceMain.setDisplayPriceQuality(Byte.valueOf(rule.getUnitPriceAmountOps()));
        preInvoiceMain.setSpecialInvoiceFlag(specialInvoiceFlag);
        // More than five item rows selects the EIGHT template; 5, fewer or null select FIVE.
        preInvoiceMain.setTemplateVersion((null != rule.getInvoiceItemMaxRow() && rule.getInvoiceItemMaxRow() > 5) ?
                PreInvoiceTemplateVersionStatus.EIGHT.getValue() : PreInvoiceTemplateVersionStatus.FIVE.getValue());
        preInvoiceMain.setTaxInvoiceSource(rule.getTaxInvoiceSource());
        return preInvoiceMain;
    }

    /**
     * Reflects only fields declared on the object's own class, not inherited ones, and negates
     * every non-null BigDecimal among them, unit price and tax rate included. Access failures are
     * logged and rethrown unchecked.
     */
    public static void negateBigDecimalField(Object object) {
        try {
            // 获取类的字段
            Field[] fields = object.getClass().getDeclaredFields();

            for (Field field : fields) {
                // 检查字段的类型
                if (field.getType() == BigDecimal.class) {
                    // 设置字段可访问，这样可以访问私有字段
                    field.setAccessible(true);

                    // 获取字段的值
                    BigDecimal bigDecimal = (BigDecimal) field.get(object);

                    // 如果字段值不为null，将其取负值
                    if (bigDecimal != null) {
                        field.set(object, bigDecimal.negate());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            logger.error("negateBigDecimalField error:{}",e);
            throw new RuntimeException(e);
        }
    }

    private List<PreInvoiceItem> createPreInvoiceItems(List<BillItem> itemList, SplitRule rule, boolean isRedItem, final String invoiceType) {
        // Stays empty for non-QD sources. For QD the configured JSON is parsed into a unit-to-unit
        // map, and the null check below guards a null parse result.
        Map<String, String> unitMap = new HashMap<>();
        if (StringUtils.equals(rule.getTaxInvoiceSource(), TaxInvoiceSourceEnum.QD.getValue())) {
            unitMap= JSON.parseObject(replaceUnit, Map.class);
        }
        List<PreInvoiceItem> preInvoiceItems = new ArrayList<>(itemList.size());
        // Worked out once per call from the header's invoice type, not per item.
        final int cargoNameLengthLimit = getCargoNameLengthLimit(rule, invoiceType);
        for (BillItem billItem : itemList) {
            PreInvoiceItem preInvoiceItem = new PreInvoiceItem();
            preInvoiceItems.add(preInvoiceItem);

            BeanUtils.copyProperties(billItem, preInvoiceItem);

            // Rounds before any negation; all six amounts must be non-null on the bill item or
            // setScale throws.
            preInvoiceItem.setAmountWithoutTax(preInvoiceItem.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP));
            preInvoiceItem.setAmountWithTax(preInvoiceItem.getAmountWithTax().setScale(2, RoundingMode.HALF_UP));
            preInvoiceItem.setTaxAmount(preInvoiceItem.getTaxAmount().setScale(2, RoundingMode.HALF_UP));
            preInvoiceItem.setDiscountWithoutTax(preInvoiceItem.getDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
            preInvoiceItem.setDiscountWithTax(preInvoiceItem.getDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
            preInvoiceItem.setDiscountTax(preInvoiceItem.getDiscountTax().setScale(2, RoundingMode.HALF_UP));

            if (isRedItem) {
                negateBigDecimalField(preInvoiceItem);
            }
            // Reflective negation also flipped unit price and tax rate, so they are made positive
            // again here.
            preInvoiceItem.setUnitPrice(preInvoiceItem.getUnitPrice().abs());
            preInvoiceItem.setTaxRate(preInvoiceItem.getTaxRate().abs());
            preInvoiceItem.setCargoCode(billItem.getItemCode());

            setCargoName(billItem, preInvoiceItem, rule);

            // QD electronic invoices measure characters and cut with a plain substring; all others
            // measure GBK bytes. Example: 50 Chinese characters are 50 characters but 100 GBK
            // bytes, so a limit of 90 cuts only in the byte branch.
            if (StringUtils.equals(rule.getTaxInvoiceSource(), TaxInvoiceSourceEnum.QD.getValue()) && InvoiceType.isElectronic(invoiceType)) {
                if (cargoNameGtLimitForQd(preInvoiceItem.getCargoName(), cargoNameLengthLimit)) {
                    preInvoiceItem.setCargoName(StringUtils.substring(preInvoiceItem.getCargoName(), 0, cargoNameLengthLimit));
                }
            } else if (cargoNameGtLimit(preInvoiceItem.getCargoName(), cargoNameLengthLimit)) {
                preInvoiceItem.setCargoName(CommonTools.substring(preInvoiceItem.getCargoName(), cargoNameLengthLimit, GBK));
            }


            // Needs the bill item's raw quantity and unit price, since the copy's values may
            // already be negated.
            preInvoiceItem.setPrintContentFlag(getPrintContentFlag(rule, billItem));

            preInvoiceItem.setTaxItem("");
            preInvoiceItem.setDeduction(billItem.getDeductions());
            // A null or empty source value is replaced by the default; a value of spaces is kept
            // because isEmpty does not trim.
            preInvoiceItem.setGoodsTaxNo(getStrOrDefaultStr(billItem.getGoodsTaxNo(), ""));
            preInvoiceItem.setTaxPre(getStrOrDefaultStr(billItem.getTaxPre(), "0"));
            preInvoiceItem.setZeroTax(getStrOrDefaultStr(billItem.getZeroTax(), ""));
            preInvoiceItem.setPriceMethod(String.valueOf(rule.getPriceMethod().value()));
            //按规则的规格显示设置清空规格
            ObjectCheckAndExcuteUtils.docheckAndExcute(rule, SplitRule::getShowSpecification, x -> x, x -> { preInvoiceItem.setItemSpec("");return x;});

            // Runs after negation, so its red test reads the sign of the already negated amount.
            emptyFieldValue(preInvoiceItem, rule);

            // Runs last among amount changes, after the copy, rounding and negation above.
            adjustBillItemAmountWithoutTax(preInvoiceItem);

            //单位替换
            if (StringUtils.equals(rule.getTaxInvoiceSource(),  TaxInvoiceSourceEnum.QD.getValue()) && unitMap!=null && StringUtils.isNotBlank(preInvoiceItem.getQuantityUnit())) {
                // Only units matching a map key exactly are replaced; other units stay as they
                // are.
                String replaceUnit = unitMap.get(preInvoiceItem.getQuantityUnit());
                if (replaceUnit!=null) {
                    preInvoiceItem.setQuantityUnit(replaceUnit);
                }
            }
        }
        return preInvoiceItems;
    }

    /**
     * 调整发票项明细的金额,价税合计,税额部分
     *
     * @param item
     */
    protected void adjustBillItemAmountWithoutTax(PreInvoiceItem item) {
        // Applies when the item is fully discounted and the tax left after the discount is exactly
        // 0.01 or 0.02. Then 0.01 moves from the discount without tax into the discount tax.
        // Example: amount 100.00, tax 13.01, discount 100.00, discount tax 13.00 give an offset of
        // 0.01, so the discount tax becomes 13.01 and the discount without tax 99.99. Red items
        // have negative offsets and never match.
        if (item.getDiscountWithTax().compareTo(BigDecimal.ZERO) != 0
                && item.getAmountWithoutTax().compareTo(item.getDiscountWithoutTax()) == 0) {
            BigDecimal offsetTaxAmount = item.getTaxAmount().subtract(item.getDiscountTax());
            if (offsetTaxAmount.compareTo(BigDecimal.valueOf(0.01)) == 0
                    || offsetTaxAmount.compareTo(BigDecimal.valueOf(0.02)) == 0) {
                item.setDiscountTax(item.getDiscountTax().add(BigDecimal.valueOf(0.01)));
                item.setDiscountWithoutTax(item.getDiscountWithoutTax().subtract(BigDecimal.valueOf(0.01)));
            }
        }

        // An undiscounted 0.01 line whose tax is also 0.01 becomes 0.01 without tax and zero tax,
        // with its total unchanged; the next branch mirrors this for -0.01.
        if (item.getAmountWithTax().compareTo(BigDecimal.valueOf(0.01)) == 0
                && item.getTaxAmount().compareTo(BigDecimal.valueOf(0.01)) == 0
                && item.getDiscountWithTax().compareTo(BigDecimal.ZERO) == 0
        ) {
            item.setAmountWithoutTax(BigDecimal.valueOf(0.01));
            item.setTaxAmount(BigDecimal.ZERO);
        } else if (item.getAmountWithTax().compareTo(BigDecimal.valueOf(-0.01)) == 0
                && item.getTaxAmount().compareTo(BigDecimal.valueOf(-0.01)) == 0
                && item.getDiscountWithTax().compareTo(BigDecimal.ZERO) == 0
        ) {
            item.setAmountWithoutTax(BigDecimal.valueOf(-0.01));
            item.setTaxAmount(BigDecimal.ZERO);
        }
    }

    /**
     * With ops "1", unit price and quantity are zeroed for every type except OIL and MINERALS, and
     * for red items of any type. Example: a red OIL item is zeroed, a normal OIL item keeps both.
     * Specs are cleared whenever the rule does not print them.
     */
    protected void emptyFieldValue(PreInvoiceItem preInvoiceItem, SplitRule rule) {
        final String itemTypeCode = preInvoiceItem.getItemTypeCode();
        final BigDecimal amountWithoutTax = preInvoiceItem.getAmountWithoutTax();
        // A null amount is treated as not red.
        final boolean isRedItem = amountWithoutTax != null && amountWithoutTax.compareTo(BigDecimal.ZERO) < 0;
        if (Objects.equals("1", rule.getUnitPriceAmountOps())
                && (!(ItemTypeCodeEnum.OIL.getValue().equals(itemTypeCode)
                || ItemTypeCodeEnum.MINERALS.getValue().equals(itemTypeCode))
                || isRedItem)) {
            preInvoiceItem.setUnitPrice(BigDecimal.ZERO);
            preInvoiceItem.setQuantity(BigDecimal.ZERO);
        }
        if (!rule.isPrintItemSpecFlag()) {
            preInvoiceItem.setItemSpec("");
        }
    }

    private String getStrOrDefaultStr(String str, String DefaultStr) {
        if (StringUtils.isEmpty(str)) {
            return DefaultStr;
        }
        return str;
    }

    /**
     * 特殊处理逻辑,不能使用默认规则中单价数量金额处理
     */
    private String getPrintContentFlag(SplitRule rule, BillItem billItem) {
        // An item with zero quantity and zero unit price always gets "1"; otherwise the rule's ops
        // string, or "0" when that is empty. Null quantity or price throws.
        return BigDecimal.ZERO.compareTo(billItem.getQuantity()) == 0 && BigDecimal.ZERO.compareTo(billItem.getUnitPrice()) == 0 ?
                "1" :
                StringUtils.isNotEmpty(rule.getUnitPriceAmountOps()) ?
                        rule.getUnitPriceAmountOps() :
                        "0";
    }

    // 货物名称
    private void setCargoName(BillItem billItem, PreInvoiceItem preInvoiceItem, SplitRule rule) {

        final boolean hideCargoNameItemShortName = rule.isHideCargoNameItemShortName();

        // Unless the rule hides it, a non-blank short name is wrapped in the joiner prefix and
        // suffix and put before the join name, or before the item name when the join name is
        // blank.
        if (StringUtils.isNotBlank(billItem.getItemShortName()) && !hideCargoNameItemShortName) {
            String cargoName = RemarkConstant.TAX_CODE_SHORT_NAME_JOINER_PREFIX +
                    billItem.getItemShortName() +
                    RemarkConstant.TAX_CODE_SHORT_NAME_JOINER_SUFFIX;
            if (StringUtils.isNotBlank(billItem.getJoinName())) {
                cargoName += billItem.getJoinName();
            } else {
                cargoName += billItem.getItemName();
            }
            preInvoiceItem.setCargoName(cargoName);
        } else if (StringUtils.isNotBlank(billItem.getJoinName())) {
            preInvoiceItem.setCargoName(billItem.getJoinName());
        } else {
            preInvoiceItem.setCargoName(billItem.getItemName());
        }
    }

    private int getCargoNameLengthLimit(SplitRule rule, String invoiceType) {
        if (StringUtils.equals(rule.getTaxInvoiceSource(), TaxInvoiceSourceEnum.QD.getValue()) && InvoiceType.isElectronic(invoiceType)) {
            // The rule's length is used only when it does not exceed the configured limit.
            // Example: with a limit of 100, rule 60 gives 60, while rule 120 or null gives 100.
            return Optional.ofNullable(rule.getCargoNameLength()).filter(r -> r <= this.cargoNameLengthLimit).orElse(this.cargoNameLengthLimit);
        } else {
            return Optional.ofNullable(rule.getCargoNameLength()).filter(r -> r <= this.skCargoNameLengthLimit).orElse(this.skCargoNameLengthLimit);
        }
    }

    private boolean cargoNameGtLimit(String cargoName, int cargoNameLengthLimit) {
        // Counts GBK-encoded bytes, in which a Chinese character takes two.
        return cargoName.getBytes(GBK).length > cargoNameLengthLimit;
    }

    private boolean cargoNameGtLimitForQd(String cargoName, int cargoNameLengthLimit) {
        // Counts UTF-16 chars, so every Chinese character counts as one.
        return cargoName.length() > cargoNameLengthLimit;

    }

    /**
     * 拼接备注并按长度限制调整
     */
    private String toLegalRemark(BillInfo billInfo, SplitRule rule) {
        // Called after the pre-invoice is built, so the bill's invoice type may already have been
        // changed.
        String remark = remarkService.splice(billInfo, rule);
        return adjustRemark(billInfo, rule, remark);
    }

    public String adjustRemark(BillInfo billInfo, SplitRule rule, String remark) {
        // A rule's custom size wins. Otherwise QD sources use QD_SIZE, an exact ELECTRONIC type
        // uses ELECTRONIC_SIZE, and everything else uses DEFAULT_SIZE.
        Integer remarkSizeLimit = rule.getCustomRemarkSize();
        if (Objects.isNull(remarkSizeLimit)) {
            if (TaxInvoiceSourceEnum.QD.getValue().equals(rule.getTaxInvoiceSource()))
                remarkSizeLimit = RemarkConstant.QD_SIZE;
            else if (InvoiceType.ELECTRONIC.value().equals(billInfo.getInvoiceType())) {
                remarkSizeLimit = RemarkConstant.ELECTRONIC_SIZE;
            } else {
                remarkSizeLimit = RemarkConstant.DEFAULT_SIZE;
            }
        }

        // QD electronic remarks are cut by character count. Example: a limit of 200 leaves a
        // 150-character remark whole and cuts a 250-character one to 200. The remark must be
        // non-null here.
        if (TaxInvoiceSourceEnum.QD.getValue().equals(rule.getTaxInvoiceSource()) && InvoiceType.isElectronic(billInfo.getInvoiceType())) {
            return remark.substring(0, remarkSizeLimit > remark.length() ? remark.length() : remarkSizeLimit);
        } else {
            // All other cases are cut by RemarkService's static helper, using the same limit.
            return RemarkService.toLegalRemark(remark, remarkSizeLimit);
        }
    }
}
