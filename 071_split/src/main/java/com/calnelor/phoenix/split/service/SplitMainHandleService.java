/*
 * Validates and normalizes every line item of a bill, then passes the bill and its split rule to
 * Bill2PreInvoiceService, which produces the pre-invoices. splitAndAssembleInvoice first calls
 * processBillItem. For each item in turn, that method rewrites the name, unit price and tax code,
 * checks required fields, applies industry-specific checks (oil, minerals, real estate), and
 * reconciles the amount fields. After the loop it may re-sum the bill totals. The steps share
 * state only by changing the BillItem, BillInfo and SplitRule objects in place, so later steps
 * read what earlier ones wrote, and the call order matters. Any rule violation throws
 * SplitBizException, which stops the whole bill.
 */
package com.calnelor.phoenix.split.service;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.ProductMinerals;
import com.calnelor.phoenix.split.constant.SpecialAreaUnitEnum;
import com.calnelor.phoenix.split.constant.SpecialGoodsTaxNoEnum;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.CreatePreInvoiceParam;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.RedReasonEnum;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.impl.Bill2PreInvoiceService;
import com.calnelor.phoenix.split.service.impl.DefaultSplitBillItemAmountServiceImpl;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton bean. Its only fields are injected collaborators and one config value;
 * per-request data travels in the objects passed to each method.
 */
@Service
public class SplitMainHandleService {

    /**
     * Message suffixes. The oil and mineral validators prepend the item type's description to them
     * to build the exception text.
     */
    public static final String UNIT_PRICE_ERROR_MESSAGE = "发票单价必填";
    /**
     * Number of decimal places used when a unit price is back-calculated in
     * processPriceOrQuantity. It applies only when the rule does not supply its own scale.
     */
    private static final int DEFAULT_UNIT_PRICE_SCALE = 15;

    public static final String QUANTITY_UNIT_ERROR_MESSAGE = "发票单位必填";
    public static final String QUANTITY_UNIT_ERROR_VALUE_MESSAGE = "发票单位有误";

    public static final String QUANTITY_ERROR_MESSAGE = "发票数量必填";

    /**
     * Keys and values for special-addition maps and vehicle checks. validateSpecialItemTypeCode
     * reads the "realEstateAddress" and "areaUnit" keys as literals.
     */
    public static final String BUILDING_ADDRESS_KEY = "placeOfOccurrence";
    public static final String PROPERTY_ADDRESS_KEY = "realEstateAddress";
    public static final String JDC_INVOICE_TYPE_KEY = "invoiceType";
    public static final String JDC_ITEM_SPEC_KEY = "itemSpec";
    /**
     * validateItemTypeCodeJDC requires a vehicle item's quantity unit to equal this value exactly.
     */
    public static final String JDC_ITEM_QUANTITY_UNIT = "辆";
    public static final String JDC_INVOICE_TYPE_ERROR_MESSAGE = "当前开具的发票为机动车专用发票，请修改发票类型后提交";
    public static final String JDC_ITEM_SPEC_ERROR_MESSAGE = "当前开具的发票为机动车专用发票，必须填写规格型号";
    public static final String JDC_ITEM_QUANTITY_ERROR_MESSAGE = "当前开具的发票为机动车专用发票，数量必须为非零整数";
    public static final String JDC_ITEM_QUANTITY_UNIT_ERROR_MESSAGE = "当前开具的发票为机动车专用发票，数量单位必须为辆";
    public static final String GOODS_TAX_NO = "3040502020200000000";

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Performs the actual split once processBillItem has normalized the bill.
     */
    @Autowired
    private Bill2PreInvoiceService bill2PreInvoiceService;

    /**
     * Used as the last step of handleItemAmount to adjust the unit price after all amount
     * recalculations.
     */
    @Autowired
    private BasicDataProcessService basicDataProcessService;

    /**
     * Only the exact value "1" counts. It keeps the old intangible-asset tax code for QD items and
     * lets that code pass validateInvoiceItem. Any other value, blank included, selects the new
     * code and rejects the old one.
     */
    @Value("${config.goods-tax-no.validation.mode}")
    private String goodsTaxNoMode;

    /**
     * 拆票预处理.
     *
     * @param createPreInvoiceParam 参数
     * @param taxDeviceType 设备类型
     * @param txId 事务ID
     * @return 预制票列表
     */
    public List<SplitPreInvoiceInfo> splitAndAssembleInvoice(CreatePreInvoiceParam createPreInvoiceParam,
                                                             TaxDeviceType taxDeviceType, String txId) {
        // The timing covers both preprocessing and the split, so the logged time is the full cost
        // of one request.
        Stopwatch stopwatch = Stopwatch.createStarted();
        //处理金额明细校验规则
        processBillItem(createPreInvoiceParam.getBillInfo(), createPreInvoiceParam.getRule(), txId);

        // Receives the same BillInfo and SplitRule that processBillItem has just changed,
        // including the priceMethod and unitPriceScale written onto the rule. A blank rule code
        // falls back to "default".
        List<SplitPreInvoiceInfo> data = bill2PreInvoiceService.createPreInvoiceFromBill(
                createPreInvoiceParam.getBillInfo(), createPreInvoiceParam.getRule(),
                StringUtils.isBlank(createPreInvoiceParam.getRuleCode()) ? "default" :
                        createPreInvoiceParam.getRuleCode(), taxDeviceType);
        logger.info(
                "SplitMainHandleService.splitAndAssembleInvoice.generate pre_invoice txId = {} elapsed time = {} ms, pre invoice size:{}",
                txId, stopwatch.elapsed().toMillis(),data.size());
        return data;
    }

    /**
     * 处理金额明细校验规则.
     *
     * @param billInfo 明细
     * @param rule 规则
     * @param txId 事务ID
     */
    public void processBillItem(BillInfo billInfo, SplitRule rule, String txId) {
        // Logged at the end together with the item count. The time covers only the per-item work
        // and the total recalculation.
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The default is written onto the shared rule, not a local copy. processPriceOrQuantity
        // and the later split therefore see 15 as well.
        if (rule.getUnitPriceScale() == null) {
            rule.setUnitPriceScale(DEFAULT_UNIT_PRICE_SCALE);
        }
        List<BillItem> items = billInfo.getBillItems();
        // Stored on the rule for downstream use and also passed directly to handleItemAmount.
        // reCalculateOriginalTaxAmount throws when it is null in the SK branch, and in the QD
        // branch when forced back-calculation is on and the item is blue.
        PriceMethod priceMethod = PriceMethod.value(billInfo.getPriceMethod());
        rule.setPriceMethod(priceMethod);
        // Order matters for each item. Adjusting before validating means the checks see the
        // stripped name and rewritten tax code, so a name made only of removed characters fails
        // the empty-name check. The special checks run before handleItemAmount, so they judge red
        // or blue from amountWithoutTax before inner discounts are subtracted from it.
        for (BillItem billItem : items) {
            adjustBillItem(billItem, rule);
            validateInvoiceItem(billItem, rule);
            validateSpecialInvoice(billInfo, billItem, rule);
            handleItemAmount(billItem, rule, priceMethod);
        }
        // Runs once after all items have been recalculated, so the totals reflect the final
        // per-item amounts.
        reCalculateTotalAmount(rule, billInfo, items);
        logger.info(
                "SplitMainHandleService.processBillItem txId={} elapsed time = {} ms, billItem size:{}",
                txId, stopwatch.elapsed().toMillis(),items.size());
    }

    /**
     * calculateInnerAmount must come first: it folds inner discounts and prepayments into
     * amountWithoutTax and taxAmount. The amount check that follows then compares net values, and
     * the tax back-calculation starts from the net figures.
     */
    public void handleItemAmount(BillItem billItem, SplitRule rule, PriceMethod priceMethod) {
        //计算默认内部数据
        calculateInnerAmount(billItem, rule);
        //校验金额
        validateItemAmount(billItem, rule);
        //是否需要根据不含税金额重新计算含税的金额与税额
        reCalculateOriginalTaxAmount(rule, billItem, priceMethod);
        //重新计算分票数量明细的单价.
        reCalculateUnitPrice(billItem, rule);
        // 单价调整
        basicDataProcessService.adjustUnitPrice(billItem, rule);
    }

    /**
     * 处理拆票明细发票项目基础信息.
     *
     * @param billItem 明细
     * @param rule 拆票规则
     */
    private void adjustBillItem(BillItem billItem, SplitRule rule) {
        //处理单价小数问题.101010.00000,1010.100000
        adjustBillItemAmount(billItem);
        //处理发票明细名称
        adjustBillItemName(billItem, rule);
        //处理发票明细税编
        adjustBillItemGoodsTaxNo(billItem, rule);
    }

    /**
     * 特殊处理无形资产税编.
     *
     * @param billItem 明细
     * @param rule 规则
     */
    public void adjustBillItemGoodsTaxNo(BillItem billItem, SplitRule rule) {
        // Tax invoice source of the rule. It is compared constant-first below, so a null source
        // simply matches neither branch.
        String taxInvoiceSource = rule.getTaxInvoiceSource();
        // Only intangible-asset tax codes are rewritten. For QD, mode "1" selects the old code and
        // anything else selects the new one. SK always gets the new code. Any other source leaves
        // the code unchanged.
        if (SpecialGoodsTaxNoEnum.isIntangibleAssets(billItem.getGoodsTaxNo())) {
            if (TaxInvoiceSourceEnum.QD.getValue().equals(taxInvoiceSource)) {
                if (StringUtils.isNotBlank(goodsTaxNoMode) && goodsTaxNoMode.equals("1")) {
                    billItem.setGoodsTaxNo(SpecialGoodsTaxNoEnum.INTANGIBLE_ASSETS_OLD.getValue());
                } else {
                    billItem.setGoodsTaxNo(SpecialGoodsTaxNoEnum.INTANGIBLE_ASSETS_NEW.getValue());
                }
            } else if (TaxInvoiceSourceEnum.SK.getValue().equals(taxInvoiceSource)) {
                billItem.setGoodsTaxNo(SpecialGoodsTaxNoEnum.INTANGIBLE_ASSETS_NEW.getValue());
            }
        }
    }

    /**
     * 处理发票明细名称,剔除不可见字符.
     *
     * @param billItem 明细
     * @param rule 拆票规则
     */
    public void adjustBillItemName(BillItem billItem, SplitRule rule) {
        //移除特殊符号
        boolean removeIllegalItemNameCharacter = rule.isRemoveIllegalItemNameCharacter();
        // Only runs when the rule enables it. Within this branch the item name must be non-null,
        // because getBytes is called on it directly. The empty-name check happens later, in
        // validateInvoiceItem.
        if (removeIllegalItemNameCharacter) {
            String itemName = billItem.getItemName();
            try {
                //GBK无法表示的字符在往返转换后会被替换,与UTF-8往返结果逐字比较,只保留一致的字符
                String gbkItemName = new String(itemName.getBytes("gbk"), "gbk");
                // UTF-8 can encode any well-formed string, so this copy serves as the reference
                // that the GBK copy is compared against.
                String utf8ItemName = new String(itemName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                // If every character survives the GBK round trip, the name is left exactly as it
                // was, with no trim.
                if (!gbkItemName.equals(utf8ItemName)) {
                    StringBuilder sb = new StringBuilder();
                    char[] gbkChars = gbkItemName.toCharArray();
                    char[] utf8Chars = utf8ItemName.toCharArray();
                    // Walks positions of the GBK copy and keeps a character only when both copies
                    // hold the same character at that index.
                    for (int i = 0; i < gbkChars.length; i++) {
                        char gbkChar = gbkChars[i];
                        char utfChar = utf8Chars[i];
                        if (gbkChar == utfChar) {
                            sb.append(gbkChar);
                        }
                    }
                    // The filtered name is trimmed, so spaces left at either end after removal
                    // disappear too. The result may be empty, and validateInvoiceItem then rejects
                    // it unless the rule ignores names.
                    billItem.setItemName(sb.toString().trim());
                }
            } catch (UnsupportedEncodingException e) {
                // Reached only if the JVM does not support the "gbk" charset name. The name then
                // stays unchanged and the error is only logged.
                logger.error(e.getMessage(), e);
            }

        }
    }

    /**
     * 处理金额明细信息.
     *
     * @param billItem 明细
     */
    public void adjustBillItemAmount(BillItem billItem) {
        // 处理单价，如单价数据为164.6017699或19.000000，将末尾的0去掉,不进行小数位四舍五入.
        BigDecimal unitPrice = billItem.getUnitPrice();
        // stripTrailingZeros changes only the representation, not the value. For example 19.000000
        // becomes 19, and 1000 becomes 1E+3 with a negative scale. Later arithmetic with multiply
        // and divide is unaffected.
        if (unitPrice != null) {
            billItem.setUnitPrice(unitPrice.stripTrailingZeros());
        }
    }

    /**
     * 重新计算分票数量明细的单价.
     *
     * @param billItem 明细
     * @param rule 规则
     */
    public void reCalculateUnitPrice(BillItem billItem, SplitRule rule) {

    }

    /**
     * 校验特殊发票项目明细.
     *
     * @param billInfo 单据
     * @param billItem 明细
     * @param rule 规则
     */
    public void validateSpecialInvoice(BillInfo billInfo, BillItem billItem, SplitRule rule) {
        // An empty or null red reason yields a null enum. The oil and mineral checks treat that as
        // "no reason", which skips their red-item checks.
        String redReason = billInfo.getRedReason();
        RedReasonEnum redReasonEnum =
                !org.springframework.util.StringUtils.isEmpty(redReason) ? RedReasonEnum.fromValue(redReason) : null;
        //处理增值税普通发票(石油制品)
        validateItemTypeCodeCPY(billItem, redReasonEnum);
        //处理原矿(十六大矿产品)
        validateItemTypeCodeKCP(billItem, redReasonEnum);
        //处理特殊发票项目
        validateSpecialItemTypeCode(billItem, rule);
    }

    /**
     * 校验成品油发票.
     *
     * @param billItem 明细
     * @param redReasonEnum 红冲原因
     */
    public void validateItemTypeCodeCPY(BillItem billItem, RedReasonEnum redReasonEnum) {
        // A red item is one with negative amountWithoutTax. This value must be non-null, because
        // it is read before the item type is checked.
        String itemTypeCode = billItem.getItemTypeCode();
        boolean isRedItem = billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0;
        if (ItemTypeCodeEnum.OIL.getValue().equals(itemTypeCode)) {
            // Blue oil items are always checked. Red oil items are checked only when a red reason
            // is given and it is not SALES_ALLOWANCE. For example, a red oil item with no reason
            // or a sales-allowance reason passes without quantity, price or unit.
            if (!isRedItem || (redReasonEnum != null && RedReasonEnum.SALES_ALLOWANCE != redReasonEnum)) {
                // Zero is tested with compareTo, so 0.00 and 0 both count as missing.
                if (billItem.getQuantity() == null || BigDecimal.ZERO.compareTo(billItem.getQuantity()) == 0) {
                    throw new SplitBizException(ItemTypeCodeEnum.OIL.getDescription() + QUANTITY_ERROR_MESSAGE);
                }
                if (billItem.getUnitPrice() == null || BigDecimal.ZERO.compareTo(billItem.getUnitPrice()) == 0) {
                    throw new SplitBizException(ItemTypeCodeEnum.OIL.getDescription() + UNIT_PRICE_ERROR_MESSAGE);
                }
                if (org.springframework.util.StringUtils.isEmpty(billItem.getQuantityUnit())) {
                    throw new SplitBizException(ItemTypeCodeEnum.OIL.getDescription() + QUANTITY_UNIT_ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * 对机动车行业进行校验.
     *
     * @param billItem 金额明细
     * @param invoiceType 发票类型
     * @param rule 拆票规则
     */
    public void validateItemTypeCodeJDC(BillItem billItem, String invoiceType, SplitRule rule) {
        String itemTypeCode = billItem.getItemTypeCode();
        String taxInvoiceSource = rule.getTaxInvoiceSource();
        // Vehicle checks apply only when the source is QD, the item type is VEHICLE, and the
        // invoice type is SE or SPECIAL. Every other combination passes unchecked.
        if (StringUtils.equals(TaxInvoiceSourceEnum.QD.getValue(), taxInvoiceSource)) {
            if (StringUtils.equals(ItemTypeCodeEnum.VEHICLE.getValue(), itemTypeCode)) {
                if (Lists.newArrayList(InvoiceType.SE.value(), InvoiceType.SPECIAL.value()).contains(invoiceType)) {
                    if (StringUtils.isBlank(billItem.getItemSpec())) {
                        throw new SplitBizException(JDC_ITEM_SPEC_ERROR_MESSAGE);
                    }
                    // The rule for an acceptable vehicle quantity is delegated to
                    // BigDecimalUtils.isQuanlityOfJdc.
                    if (!BigDecimalUtils.isQuanlityOfJdc(billItem.getQuantity())) {
                        throw new SplitBizException(JDC_ITEM_QUANTITY_ERROR_MESSAGE);
                    }
                    if (!StringUtils.equals(JDC_ITEM_QUANTITY_UNIT, billItem.getQuantityUnit())) {
                        throw new SplitBizException(JDC_ITEM_QUANTITY_UNIT_ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    /**
     * 校验原矿发票.
     *
     * @param billItem 明细
     * @param redReasonEnum 红冲原因
     */
    public void validateItemTypeCodeKCP(BillItem billItem, RedReasonEnum redReasonEnum) {
        String itemTypeCode = billItem.getItemTypeCode();
        String goodsTaxNo = billItem.getGoodsTaxNo();
        // Red or blue is only determined for mineral items. Other item types leave this method
        // without reading amountWithoutTax.
        if (ItemTypeCodeEnum.MINERALS.getValue().equals(itemTypeCode)) {
            boolean isRedItem = billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0;
            // Blue mineral items need a nonzero quantity, a nonzero unit price, and a unit from
            // the allowed mineral list.
            if (!isRedItem) {
                if (billItem.getQuantity() == null || BigDecimal.ZERO.compareTo(billItem.getQuantity()) == 0) {
                    throw new SplitBizException(ItemTypeCodeEnum.MINERALS.getDescription() + QUANTITY_ERROR_MESSAGE);
                }
                if (billItem.getUnitPrice() == null || BigDecimal.ZERO.compareTo(billItem.getUnitPrice()) == 0) {
                    throw new SplitBizException(ItemTypeCodeEnum.MINERALS.getDescription() + UNIT_PRICE_ERROR_MESSAGE);
                }
                if (org.springframework.util.StringUtils.isEmpty(billItem.getQuantityUnit())) {
                    throw new SplitBizException(ItemTypeCodeEnum.MINERALS.getDescription() + QUANTITY_UNIT_ERROR_MESSAGE);
                }
                // && binds tighter than ||. The check fails when the unit is not in the mineral
                // list, or when the unit is "桶" and the tax code is not in the mineral oil code
                // list. So "桶" is accepted only together with one of those oil codes.
                if (!ProductMinerals.getMineralQuantityUnits().contains(billItem.getQuantityUnit())
                        || "桶".equals(billItem.getQuantityUnit())
                        && !ProductMinerals.getMineralOilGoodsTaxNos().contains(goodsTaxNo)) {
                    throw new SplitBizException(ItemTypeCodeEnum.MINERALS.getDescription() + QUANTITY_UNIT_ERROR_VALUE_MESSAGE);
                }
            } else {
                // Red mineral items are checked only when they carry a reason other than
                // SALES_ALLOWANCE. In that case quantity and unit are required, but unit price and
                // the allowed-unit list are not checked.
                if (redReasonEnum != null && RedReasonEnum.SALES_ALLOWANCE != redReasonEnum) {
                    if (billItem.getQuantity() == null || BigDecimal.ZERO.compareTo(billItem.getQuantity()) == 0) {
                        throw new SplitBizException(ItemTypeCodeEnum.MINERALS.getDescription() + QUANTITY_ERROR_MESSAGE);
                    }
                    if (org.springframework.util.StringUtils.isEmpty(billItem.getQuantityUnit())) {
                        throw new SplitBizException(ItemTypeCodeEnum.MINERALS.getDescription() + QUANTITY_UNIT_ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    public void validateSpecialItemTypeCode(BillItem billItem, SplitRule rule) {
        // Special-addition maps for the item. Red status is taken from amountWithoutTax before
        // inner discounts are subtracted, because this runs before handleItemAmount.
        List<Map<String, Object>> specialAdditions = billItem.getSpecialAdditions();
        // Unlike most methods here, the checks below call equals on rule.getTaxInvoiceSource()
        // directly, so this method needs a non-null source.
        boolean isRedItem = billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0;

        /**
         * 全电开票 + 不动产类特殊业务 -> 数量单位，与附加字段保持一致
         */
        if (rule.getTaxInvoiceSource().equals(TaxInvoiceSourceEnum.QD.getValue())
                && ItemTypeCodeEnum.isAllElectronicPropertySpecialInvoice(billItem.getItemTypeCode())) {
            List<Map<String, Object>> additions = billItem.getSpecialAdditions();
            // Only the first addition's "areaUnit" is used. A null list, an empty list, a missing
            // key, or a unit that getEnum does not map all leave the quantity unit unchanged.
            // Otherwise the unit becomes the enum's description.
            Optional.ofNullable(additions).filter(e -> !e.isEmpty())
                    .map(e -> e.get(0).get("areaUnit"))
                    .map(e -> SpecialAreaUnitEnum.getEnum(String.valueOf(e)))
                    .ifPresent(convertItem -> billItem.setQuantityUnit(convertItem.getDescription()));
        }

        /**
         * 全电开票 + 特殊业务蓝字明细
         */
        if (rule.getTaxInvoiceSource().equals(TaxInvoiceSourceEnum.QD.getValue())
                && ItemTypeCodeEnum.isAllElectronicSpecialInvoice(billItem.getItemTypeCode()) && !isRedItem) {
            // Blue QD special-business items need at least one addition map. Red items skip this
            // whole block.
            if (CollectionUtils.isEmpty(specialAdditions)) {
                throw new SplitBizException("特殊业务字段不能为空 ");
            }
            // For property rent and property sale, every addition needs a realEstateAddress that
            // is present and non-empty after toString.
            if (ItemTypeCodeEnum.PROPERTY_RENT.getValue().equals(billItem.getItemTypeCode())
                    || ItemTypeCodeEnum.PROPERTY_SALE.getValue().equals(billItem.getItemTypeCode())) {
                boolean hasNotAddress = specialAdditions
                        .stream().anyMatch(e -> e.get("realEstateAddress") == null
                                || StringUtils.isEmpty(e.get("realEstateAddress").toString()));
                if (hasNotAddress) {
                    throw new SplitBizException("不动产业务详细地址不能为空 ");
                }
                // Every non-null address must contain at least one keyword from
                // ItemTypeCodeEnum.specialInvoiceAddressKeyWord. Null addresses were already
                // rejected above, so none are skipped here by the filter.
                boolean containAddressKeyWord = specialAdditions.stream().map(e -> e.get("realEstateAddress"))
                        .filter(Objects::nonNull)
                        .allMatch(e -> {
                            // The keyword list is fetched again for each address. A match is a
                            // plain substring test on String.valueOf(address).
                            List<String> addressKeyWords = ItemTypeCodeEnum.specialInvoiceAddressKeyWord();
                            boolean isContainsKeyWord = false;
                            for (String word : addressKeyWords) {
                                if (String.valueOf(e).contains(word)) {
                                    isContainsKeyWord = true;
                                    break;
                                }
                            }
                            return isContainsKeyWord;
                        });
                if (!containAddressKeyWord) {
                    throw new SplitBizException("特殊业务详细地址必须包含“街、路、村、乡、镇、道、巷、号” 关键词之一 ");
                }
            }
        }

        if (rule.getTaxInvoiceSource().equals(TaxInvoiceSourceEnum.QD.getValue())
                && StringUtils.equals(ItemTypeCodeEnum.PROPERTY_RENT.getValue(), billItem.getItemTypeCode())) {
            List<Map<String, Object>> additions = billItem.getSpecialAdditions();
            // Applies the same first-addition area-unit mapping to every QD property-rent item,
            // red or blue. It does not depend on the first block's type check.
            Optional.ofNullable(additions).filter(e -> !e.isEmpty())
                    .map(e -> e.get(0).get("areaUnit"))
                    .map(e -> SpecialAreaUnitEnum.getEnum(String.valueOf(e)))
                    .ifPresent(convertItem -> billItem.setQuantityUnit(convertItem.getDescription()));
        }
    }

    /**
     * 校验发票明细.
     *
     * @param billItem 明细
     * @param rule 规则
     */
    public void validateInvoiceItem(BillItem billItem, SplitRule rule) {
        String itemName = billItem.getItemName();
        String itemShortName = billItem.getItemShortName();
        String goodsTaxNo = billItem.getGoodsTaxNo();
        BigDecimal taxRate = billItem.getTaxRate();
        // Each required-field check has its own rule flag that disables it. "Empty" means null or
        // "", so a name made only of spaces still passes.
        if (org.springframework.util.StringUtils.isEmpty(itemName) && !rule.isIgnoreBillItemName()) {
            throw new SplitBizException("商品名称不能为空");
        }
        if (org.springframework.util.StringUtils.isEmpty(itemShortName) && !rule.isIgnoreBillItemShortName()) {
            throw new SplitBizException("税编简称不能为空");
        }
        if (org.springframework.util.StringUtils.isEmpty(goodsTaxNo) && !rule.isIgnoreBillItemGoodsTaxNo()) {
            throw new SplitBizException("税收分类编码不能为空");
        }
        if (taxRate == null && !rule.isIgnoreBillItemTaxRate()) {
            throw new SplitBizException("税率不能为空");
        }
        // The old intangible-asset code is rejected unless the mode is "1", whatever the source.
        // It runs after adjustBillItemGoodsTaxNo, so it judges the code as rewritten for QD and
        // SK.
        if (SpecialGoodsTaxNoEnum.INTANGIBLE_ASSETS_OLD.getValue().equals(goodsTaxNo)
                && (StringUtils.isBlank(goodsTaxNoMode) || !goodsTaxNoMode.equals("1"))) {
            throw new SplitBizException("税编不合法");
        }
    }

    /**
     * 根据外部数据 计算系统内部自定义数据.
     *
     * @param billItem 明细
     * @param rule 规则
     */
    public void calculateInnerAmount(BillItem billItem, SplitRule rule) {
        // 将需要的价外折扣及预付款转为价内
        formatOuterPrice2Inner(billItem, rule);
        // Net amount equals amountWithoutTax minus inner discount minus inner prepayment. For
        // example, 100 with a moved outer discount of 120 becomes -20, and 100 with a moved
        // discount of -10 becomes 110. Tax is reduced the same way. amountWithTax is then rebuilt
        // as tax plus net amount, so the supplied value is replaced.
        billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(
                billItem.getInnerDiscountWithoutTax()).subtract(billItem.getInnerPrepayAmountWithoutTax()));
        // Price or quantity is refitted only when some inner amount was actually nonzero.
        // Otherwise the incoming unit price and quantity are kept as they are.
        if (billItem.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0
                || billItem.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            //重新设置得到单价的精度或者数量精度。
            processPriceOrQuantity(billItem, rule);
        }
        //税金
        billItem.setTaxAmount(billItem.getTaxAmount().subtract(billItem.getInnerPrepayAmountTax())
                .subtract(billItem.getInnerDiscountTax()));
        //含税金额.
        billItem.setAmountWithTax(billItem.getTaxAmount().add(billItem.getAmountWithoutTax()));

        //折扣不含税.
        billItem.setDiscountWithoutTax(billItem.getOutterDiscountWithoutTax()
                .add(billItem.getOutterPrepayAmountWithoutTax()));

        //把外部的含税的折扣更新成输出数据.
        billItem.setDiscountWithTax(billItem.getOutterDiscountWithTax().add(billItem.getOutterPrepayAmountWithTax()));

        //把外部的税额更新成输出数据.
        billItem.setDiscountTax(billItem.getOutterDiscountTax().add(billItem.getOutterPrepayAmountTax()));

        //移动完毕后调整成初始0.
        billItem.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        // Inner fields are reset after they have been applied, so running calculateInnerAmount
        // again would not subtract them a second time. The remaining outer amounts are what the
        // discount fields above now report.
        billItem.setInnerDiscountTax(BigDecimal.ZERO);
        billItem.setInnerDiscountWithTax(BigDecimal.ZERO);
        billItem.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        billItem.setInnerPrepayAmountTax(BigDecimal.ZERO);
        billItem.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
    }

    /**
     * 计算输出含税以及折扣的数据.
     *
     * @param billItem 明细
     * @param priceMethod 定价方法
     * @param rule 规则
     */
    public void reCalculateOriginalTaxAmount(SplitRule rule, BillItem billItem, PriceMethod priceMethod) {
        boolean forceBackCalculateTaxAmount = rule.isForceBackCalculateTaxAmount();
        String taxInvoiceSource = rule.getTaxInvoiceSource();
        boolean isRedItem = billItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0;
        //税控开票时，数量小数位超过6位则按金额/单价重新计算数量
        if (TaxInvoiceSourceEnum.SK.getValue().equals(taxInvoiceSource)) {
            // The SK source always requires a price method, even though the quantity fix below
            // does not use it.
            if (priceMethod == null) {
                throw new SplitBizException("计价方式必填");
            }
            // The scale is taken after stripping zeros, so 1.5000000 has scale 1 and is kept.
            // 1.2345678 has scale 7 and is replaced by amount/unitPrice rounded to 6 places: 10.00
            // / 3 gives 3.333333. The unit price must be nonzero for this division.
            if (billItem.getQuantity() != null && billItem.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
                int scale = billItem.getQuantity().stripTrailingZeros().scale();
                BigDecimal totalAmount = billItem.getAmountWithoutTax();
                if (scale > 6) {
                    BigDecimal recalculatedQuantity = totalAmount.divide(billItem.getUnitPrice(), 6, RoundingMode.HALF_UP);
                    billItem.setQuantity(recalculatedQuantity);
                    logger.info("scale:{},amount:{},salesbillItemId:{}", recalculatedQuantity, totalAmount,
                            billItem.getSalesbillItemId());
                }
            }
        }
        //全电开票且强制反算税额时,重新计算蓝字明细的金额、税额及价外金额
        if (TaxInvoiceSourceEnum.QD.getValue().equals(taxInvoiceSource) && forceBackCalculateTaxAmount && !isRedItem) {
            // This branch applies only to QD with forced back-calculation, and only to blue items,
            // judged on the net amount after calculateInnerAmount.
            if (priceMethod == null) {
                throw new SplitBizException("计价方式必填");
            }
            // Without-tax pricing keeps the net amount and recomputes the tax. For example, 100.00
            // × 0.13 gives 13.00 tax and 113.00 with tax. The outer discount and prepayment are
            // re-taxed the same way from their net values.
            if (priceMethod == PriceMethod.WITHOUT_TAX) {
                //不含税计价.
                BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
                BigDecimal taxRate = billItem.getTaxRate();
                //计算发票明细的税额
                BigDecimal newTaxAmount = amountWithoutTax.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
                //计算含税金额
                BigDecimal newAmountWithTax = amountWithoutTax.add(newTaxAmount);
                billItem.setTaxAmount(newTaxAmount);
                billItem.setAmountWithTax(newAmountWithTax);

                //重新计算折扣.
                BigDecimal outerDiscountWithoutTax = billItem.getOutterDiscountWithoutTax();
                BigDecimal newOuterDiscountTax = outerDiscountWithoutTax.multiply(taxRate)
                        .setScale(2, RoundingMode.HALF_UP);
                BigDecimal newOuterDiscountWithTax = outerDiscountWithoutTax.add(newOuterDiscountTax);
                billItem.setOutterDiscountTax(newOuterDiscountTax);
                billItem.setOutterDiscountWithTax(newOuterDiscountWithTax);

                //重新计算预付款
                BigDecimal outerPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithoutTax();
                BigDecimal newOuterPrePaymentTax = outerPrepayAmountWithoutTax.multiply(taxRate)
                        .setScale(2, RoundingMode.HALF_UP);
                BigDecimal newOuterPrePaymentWithTax = outerPrepayAmountWithoutTax.add(newOuterPrePaymentTax);
                billItem.setOutterPrepayAmountTax(newOuterPrePaymentTax);
                billItem.setOutterPrepayAmountWithTax(newOuterPrePaymentWithTax);
            } else if (priceMethod == PriceMethod.WITH_TAX) {
                //含税计价.
                BigDecimal taxRate = billItem.getTaxRate();
                // With-tax pricing keeps the gross amount and splits it. For example, tax = 113.00
                // × 0.13 / 1.13 = 13.00 and net = 100.00. Discount and prepayment nets are gross /
                // 1.13, with tax as the remainder.
                BigDecimal newTaxRate = taxRate.add(BigDecimal.ONE);
                BigDecimal amountWithTax = billItem.getAmountWithTax();
                BigDecimal newTaxAmount = amountWithTax.multiply(taxRate).divide(newTaxRate, 2, RoundingMode.HALF_UP);
                BigDecimal newAmountWithoutTax = amountWithTax.subtract(newTaxAmount);
                billItem.setAmountWithoutTax(newAmountWithoutTax);
                billItem.setTaxAmount(newTaxAmount);

                //重新计算折扣.
                BigDecimal outerDiscountWithTax = billItem.getOutterDiscountWithTax();
                BigDecimal newOuterDiscountWithoutTax = outerDiscountWithTax.divide(newTaxRate, 2, RoundingMode.HALF_UP);
                BigDecimal newOuterDiscountTax = outerDiscountWithTax.subtract(newOuterDiscountWithoutTax);
                billItem.setOutterDiscountWithoutTax(newOuterDiscountWithoutTax);
                billItem.setOutterDiscountTax(newOuterDiscountTax);

                //重新计算预付款.
                BigDecimal outerPrePaymentWithTax = billItem.getOutterPrepayAmountWithTax();
                BigDecimal newOuterPrePaymentWithoutTax = outerPrePaymentWithTax.divide(newTaxRate, 2,
                        RoundingMode.HALF_UP);
                BigDecimal newOuterPrePaymentTax = outerPrePaymentWithTax.subtract(newOuterPrePaymentWithoutTax);
                billItem.setOutterPrepayAmountWithoutTax(newOuterPrePaymentWithoutTax);
                billItem.setOutterPrepayAmountTax(newOuterPrePaymentTax);
                // 不含税金额发生变化,需要重新计算变化后的单价和数量
                if (BigDecimal.ZERO.compareTo(newAmountWithoutTax) != 0) {
                    processPriceOrQuantity(billItem, rule);
                }
            }
            // The discount totals are rebuilt from the outer discount plus outer prepayment for
            // any price method. A method that is neither of the two above leaves the amounts
            // untouched.
            billItem.setDiscountWithoutTax(billItem.getOutterDiscountWithoutTax()
                    .add(billItem.getOutterPrepayAmountWithoutTax()));
            billItem.setDiscountWithTax(billItem.getOutterDiscountWithTax().add(billItem.getOutterPrepayAmountWithTax()));
            billItem.setDiscountTax(billItem.getOutterDiscountTax().add(billItem.getOutterPrepayAmountTax()));
        }
    }

    /**
     * 校验金额是否一致.
     *
     * @param billItem 明细
     * @param rule 规则
     */
    public void validateItemAmount(BillItem billItem, SplitRule rule) {
        BigDecimal unitPrice = billItem.getUnitPrice();
        BigDecimal quantity = billItem.getQuantity();
        boolean enableAdvancedValidation = rule.isEnableAdvancedValidation();
        boolean forceBackCalculateTaxAmount = rule.isForceBackCalculateTaxAmount();
        // The tax-consistency checks run only when advanced validation is enabled. When
        // forceBackCalculateTaxAmount is set, they are computed but never throw, because the
        // amounts are recomputed afterwards.
        boolean isSpecialAddition = enableAdvancedValidation;
        if (isSpecialAddition) {
            BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
            BigDecimal taxAmount = billItem.getTaxAmount();
            BigDecimal taxRate = billItem.getTaxRate();
            boolean isRedItem = amountWithoutTax.compareTo(BigDecimal.ZERO) < 0;
            // Allowed drift is 0.06. For example, net 100.00 at rate 0.13 expects 13.00: a stated
            // tax of 13.06 passes and 13.07 fails. The net amount here has already had inner
            // amounts subtracted.
            BigDecimal newTaxAmount = amountWithoutTax.multiply(taxRate)
                    .setScale(2, RoundingMode.HALF_UP);
            BigDecimal offsetAmount = BigDecimal.valueOf(0.06d);
            if (newTaxAmount.subtract(taxAmount).abs().compareTo(offsetAmount) > 0 && !forceBackCalculateTaxAmount) {
                throw new SplitBizException(String
                        .format("明细id = [%s]  名称 [%s] 不含税金额[%s] * 税率[%s] 与税额[%s] 超过误差[%s] ",
                                billItem.getSalesbillItemId(), billItem.getItemName(), billItem.getAmountWithoutTax(),
                                billItem.getTaxRate(), billItem.getTaxAmount(), offsetAmount));
            }
            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithoutTax();
            BigDecimal outterDiscountTax = billItem.getOutterDiscountTax();
            BigDecimal newOutterDiscountTax = outterDiscountWithoutTax.multiply(taxRate)
                    .setScale(2, RoundingMode.HALF_UP);
            // Only the outer discount is checked against the rate. The outer prepayment tax is not
            // validated here.
            if (newOutterDiscountTax.subtract(outterDiscountTax).abs().compareTo(offsetAmount) > 0
                    && !forceBackCalculateTaxAmount) {
                throw new SplitBizException(String
                        .format("明细id = [%s]  名称 [%s] 价外折扣不含税金额[%s] * 税率[%s] 与价外折扣税额[%s] 超过误差[%s] ",
                                billItem.getSalesbillItemId(), billItem.getItemName(), billItem.getOutterDiscountWithoutTax(),
                                billItem.getTaxRate(), billItem.getOutterDiscountTax(), offsetAmount));
            }
        }
        // Items with a missing or zero unit price or quantity skip the price × quantity check.
        if (unitPrice == null || quantity == null
                || unitPrice.compareTo(BigDecimal.ZERO) == 0 || quantity.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
        // Price × quantity is rounded to cents HALF_UP and compared with the net amount. The
        // comparison is exact unless advanced validation allows one cent. For example, 3.333333 ×
        // 3 = 9.999999 rounds to 10.00, which matches 10.00 exactly.
        BigDecimal newAmountWithoutTax = unitPrice.multiply(quantity).setScale(2, RoundingMode.HALF_UP);
        BigDecimal offsetAmount = isSpecialAddition ? BigDecimal.valueOf(0.01d) : BigDecimal.ZERO;
        if (amountWithoutTax.subtract(newAmountWithoutTax).abs()
                .compareTo(offsetAmount) > 0 && !forceBackCalculateTaxAmount) {
            throw new SplitBizException(String
                    .format("明细id = [%s]  名称 [%s] 单价[%s]*数量[%s]取两位小数 与不含税金额[%s]不相等",
                            billItem.getSalesbillItemId(), billItem.getItemName(),
                            billItem.getUnitPrice(), billItem.getQuantity(), billItem.getAmountWithoutTax()));
        }
    }

    /**
     * 对总金额重新计算.
     *
     * @param rule 拆票规则
     * @param billInfo 金额明细
     * @param items 金额明细List
     */
    public void reCalculateTotalAmount(SplitRule rule, BillInfo billInfo,
                                       List<BillItem> items) {
        boolean forceBackCalculateTaxAmount = rule.isForceBackCalculateTaxAmount();
        String taxInvoiceSource = rule.getTaxInvoiceSource();
        // The bill totals are rewritten only for QD with forced back-calculation. In every other
        // case the totals supplied with the bill stay as they were, even if item amounts changed.
        if (TaxInvoiceSourceEnum.QD.getValue().equals(taxInvoiceSource) && forceBackCalculateTaxAmount) {
            String salesbillId = billInfo.getSalesbillId();
            String salesbillNo = billInfo.getSalesbillNo();
            Long batchNo = billInfo.getBatchNo();
            logger.info("reCalculateTotalAmount.calculateAmount.salesbillId:{},salesbillNo:{},batchNo:{}",
                    salesbillId, salesbillNo, batchNo);
            BigDecimal totalTaxAmount = BigDecimal.ZERO;
            BigDecimal totalAmountWithoutTax = BigDecimal.ZERO;
            BigDecimal totalAmountWithTax = BigDecimal.ZERO;
            // Red items contribute their negative amounts, so the totals are net sums across all
            // items.
            for (BillItem item : items) {
                totalTaxAmount = totalTaxAmount.add(item.getTaxAmount());
                totalAmountWithoutTax = totalAmountWithoutTax.add(item.getAmountWithoutTax());
                totalAmountWithTax = totalAmountWithTax.add(item.getAmountWithTax());
            }
            //更新原单的不含税金额、含税金额和税额
            billInfo.setAmountWithoutTax(totalAmountWithoutTax);
            billInfo.setAmountWithTax(totalAmountWithTax);
            billInfo.setTaxAmount(totalTaxAmount);
        }
    }

    /**
     * 转化到内部折扣金额的算法.
     *
     * @param billItem 金额明细
     * @param splitRule 拆票规则
     */
    public void formatOuterPrice2Inner(BillItem billItem, SplitRule splitRule) {
        // 隐藏价外金额,或金额与价外折扣/预付款的正负、大小不匹配时,将价外部分转为价内
        boolean hideOuterAmount = splitRule.isHideOuterAmount();
        boolean hasOuterDiscount = billItem.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0;
        boolean hasOuterPrepayment = billItem.getOutterPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0;
        // The outer discount moves inside when it is hidden and nonzero, or when its sign or size
        // does not fit the amount. Taking the helpers together, a red item moves any nonzero
        // discount, and a blue item keeps it outside only when 0 < discount ≤ amount. A zero
        // amount moves it only when hidden.
        if ((hideOuterAmount && hasOuterDiscount)
                || this.compareWhenAmountPosAndOutDiscountPosAndSubtractNeg(billItem.getAmountWithoutTax(),
                billItem.getOutterDiscountWithoutTax())
                || this.compareWhenAmountPosAndOutDiscountNeg(billItem.getAmountWithoutTax(),
                billItem.getOutterDiscountWithoutTax())
                || this.compareWhenAmountNegAndOutDiscountPos(billItem.getAmountWithoutTax(),
                billItem.getOutterDiscountWithoutTax())
                || this.compareWhenAmountNegAndOutDiscountNeg(billItem.getAmountWithoutTax(),
                billItem.getOutterDiscountWithoutTax())
        ) {
            // Values are added to any inner values already on the item, not written over them, so
            // supplied inner discounts are kept.
            billItem.setInnerDiscountTax(billItem.getInnerDiscountTax().add(billItem.getOutterDiscountTax()));
            billItem.setInnerDiscountWithoutTax(billItem.getInnerDiscountWithoutTax().add(billItem
                    .getOutterDiscountWithoutTax()));
            billItem.setInnerDiscountWithTax(billItem.getInnerDiscountWithTax().add(billItem.getOutterDiscountWithTax()));
            billItem.setOutterDiscountTax(BigDecimal.ZERO);
            billItem.setOutterDiscountWithTax(BigDecimal.ZERO);
            billItem.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        }

        // The prepayment is tested against the same unreduced amountWithoutTax as the discount,
        // because nothing changes the amount until calculateInnerAmount. For example, amount 100
        // with discount 60 and prepayment 60 keeps both outside.
        if ((hideOuterAmount && hasOuterPrepayment)
                || this.compareWhenAmountPosAndOutDiscountPosAndSubtractNeg(billItem.getAmountWithoutTax(),
                billItem.getOutterPrepayAmountWithoutTax())
                || this.compareWhenAmountPosAndOutDiscountNeg(billItem.getAmountWithoutTax(),
                billItem.getOutterPrepayAmountWithoutTax())
                || this.compareWhenAmountNegAndOutDiscountPos(billItem.getAmountWithoutTax(),
                billItem.getOutterPrepayAmountWithoutTax())
                || this.compareWhenAmountNegAndOutDiscountNeg(billItem.getAmountWithoutTax(),
                billItem.getOutterPrepayAmountWithoutTax())
        ) {
            billItem.setInnerPrepayAmountTax(billItem.getInnerPrepayAmountTax().add(billItem.getOutterPrepayAmountTax()));
            billItem.setInnerPrepayAmountWithoutTax(billItem.getInnerPrepayAmountWithoutTax()
                    .add(billItem.getOutterPrepayAmountWithoutTax()));
            billItem.setInnerPrepayAmountWithTax(billItem.getInnerPrepayAmountWithTax().add(billItem
                    .getOutterPrepayAmountWithTax()));
            billItem.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
            billItem.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
            billItem.setOutterPrepayAmountTax(BigDecimal.ZERO);
        }
    }

    /**
     * amount 正数, discount 正数, 相减后负数.
     *
     * @param amount 原金额
     * @param discount 折扣
     * @return 比较结果
     */
    private Boolean compareWhenAmountPosAndOutDiscountPosAndSubtractNeg(BigDecimal amount, BigDecimal discount) {
        // True only when both values are strictly positive and the discount exceeds the amount.
        // For example, 100 with 120 gives true, and 100 with 100 gives false.
        return amount.compareTo(BigDecimal.ZERO) > 0 && discount.compareTo(BigDecimal.ZERO) > 0
                && amount.subtract(discount).compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * amount 正数, discount 负数.
     *
     * @param amount 原金额
     * @param discount 折扣
     * @return 比较结果
     */
    private Boolean compareWhenAmountPosAndOutDiscountNeg(BigDecimal amount, BigDecimal discount) {
        // True for a positive amount with a negative discount. A zero discount gives false.
        return amount.compareTo(BigDecimal.ZERO) > 0 && discount.compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * amount 负数, discount 正数.
     *
     * @param amount 原金额
     * @param discount 折扣
     * @return 比较结果
     */
    private Boolean compareWhenAmountNegAndOutDiscountPos(BigDecimal amount, BigDecimal discount) {
        // True for a red amount with a positive discount. A zero discount gives false.
        return amount.compareTo(BigDecimal.ZERO) < 0 && discount.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * amount 负数, discount 负数.
     *
     * @param amount 原金额
     * @param discount 折扣
     * @return 比较结果
     */
    private Boolean compareWhenAmountNegAndOutDiscountNeg(BigDecimal amount, BigDecimal discount) {
        // True for a red amount with a negative discount. Together with the helper above, a red
        // amount with any nonzero discount triggers the move.
        return amount.compareTo(BigDecimal.ZERO) < 0 && discount.compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * 根据设置重新计算单价或者内部的数量.
     *
     * @param billItem 金额明细
     * @param rule 规则
     */
    public void processPriceOrQuantity(BillItem billItem, SplitRule rule) {
        // Unboxed from the rule. processBillItem sets the default first, so a null here can only
        // come from calls that skip it.
        int unitPriceScale = rule.getUnitPriceScale();
        // The two back-calculations exclude each other: one requires isQuantity, the other
        // requires its negation. With a quantity split rule, the quantity is kept and the price
        // becomes net/quantity at unitPriceScale, so 110 / 3 gives 36.666666666666667.
        if (backCalculateUnitPrice(rule, billItem)) {
            BigDecimal newUnitPrice = billItem.getAmountWithoutTax().divide(billItem.getQuantity(),
                    unitPriceScale, RoundingMode.HALF_UP);
            billItem.setUnitPrice(newUnitPrice);
        }
        // With a non-quantity split rule, the unit price is kept and the quantity is derived from
        // the net amount.
        if (backCalculateQuantity(rule, billItem)) {
            BigDecimal newQuantity;
            // The integer-quantity rule rounds HALF_UP and then refits the price. For example, 100
            // / 30 gives quantity 3 and unit price 33.333333333333333.
            if (backCalculateQuantityRounding(rule, billItem)) {
                newQuantity = billItem.getAmountWithoutTax().divide(billItem.getUnitPrice(), 0, RoundingMode.HALF_UP);
                // A quantity that rounds to zero, such as 10 / 30, is replaced by MIN_QUANTITY
                // before the price is refitted, which avoids division by zero.
                if (newQuantity.compareTo(BigDecimal.ZERO) == 0) {
                    newQuantity = DefaultSplitBillItemAmountServiceImpl.MIN_QUANTITY;
                }
                BigDecimal newUnitPrice = billItem.getAmountWithoutTax().divide(newQuantity,
                        unitPriceScale, RoundingMode.HALF_UP);
                billItem.setUnitPrice(newUnitPrice);
            } else {
                // Quantity is taken to 6 places, and the price is refitted only if price ×
                // quantity no longer rounds to the net amount. For example, 100 / 30 gives
                // 3.333333, and × 30 = 99.99999, which rounds to 100.00, so the price is kept.
                newQuantity = billItem.getAmountWithoutTax().divide(billItem.getUnitPrice(), 6, RoundingMode.HALF_UP);
                if (newQuantity.compareTo(BigDecimal.ZERO) == 0) {
                    newQuantity = DefaultSplitBillItemAmountServiceImpl.MIN_QUANTITY;
                }
                if (newQuantity.multiply(billItem.getUnitPrice()).setScale(2,
                        RoundingMode.HALF_UP)
                        .compareTo(billItem.getAmountWithoutTax()) != 0) {
                    billItem.setUnitPrice(billItem.getAmountWithoutTax().divide(newQuantity, unitPriceScale,
                            RoundingMode.HALF_UP));
                }
            }
            billItem.setQuantity(newQuantity);
        }
        // Final consistency check. It needs non-null price and quantity, and it throws when the
        // rounded product differs from the net amount by more than one cent. A product that rounds
        // to zero is not checked.
        BigDecimal newAmount = billItem.getUnitPrice().multiply(billItem.getQuantity())
                .setScale(2, RoundingMode.HALF_UP);
        if (newAmount.compareTo(BigDecimal.ZERO) != 0 && gtErrorAmount(billItem, newAmount)) {
            throw new SplitBizException(String
                    .format("无法计算明细id = [%s] 名称 [%s] 的单价以及数量, 误差超过一分", billItem.getSalesbillItemId(),
                            billItem.getItemName()));
        }
    }

    /**
     * 反算数量.
     *
     * @param rule 规则
     * @param billItem 金额明细
     * @return 是否反算数量
     */
    private boolean backCalculateQuantity(SplitRule rule, BillItem billItem) {
        // Quantity is recomputed only for non-quantity split rules with a nonzero unit price, so
        // the divisions below never divide by zero.
        return !AmountSplitRuleUtils.isQuantity(rule.getAmountSplitRule())
                && billItem.getUnitPrice().compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * 反算单价.
     *
     * @param rule 规则
     * @param billItem 金额明细
     * @return 是否反算单价
     */
    private boolean backCalculateUnitPrice(SplitRule rule, BillItem billItem) {
        // Unit price is recomputed only for quantity split rules with a nonzero quantity. The
        // quantity must be non-null here.
        return AmountSplitRuleUtils.isQuantity(rule.getAmountSplitRule())
                && billItem.getQuantity().compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * 反算整数数量.
     *
     * @param rule 规则
     * @param billItem 金额明细
     * @return 反算是否整数
     */
    private boolean backCalculateQuantityRounding(SplitRule rule, BillItem billItem) {
        // The integer-quantity rule is decided by the split rule. The zero-price guard repeats the
        // one in backCalculateQuantity.
        return AmountSplitRuleUtils.recalculateQuantityRounding(rule.getAmountSplitRule())
                && billItem.getUnitPrice().compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * 金额是否错误.
     *
     * @param billItem 金额明细
     * @param amount 反算金额
     * @return 是否超过一分误差
     */
    private boolean gtErrorAmount(BillItem billItem, BigDecimal amount) {
        // The comparison is strictly greater than 0.01, so a difference of exactly one cent is
        // tolerated.
        return amount.subtract(billItem.getAmountWithoutTax()).abs()
                .compareTo(new BigDecimal("0.01")) > 0;
    }

}
