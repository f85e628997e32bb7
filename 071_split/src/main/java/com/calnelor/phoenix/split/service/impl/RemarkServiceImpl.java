/*
 * Builds the remark text for an invoice from a bill and its split rule. splice is the entry point:
 * vehicle invoice types get a fixed text, and all others get the red-invoice remark, then the
 * rule's custom fields, then the rule's extension remark. Custom fields are either fixed text,
 * bill-level values rendered by processMainRemark, or item-level values. Item-level values are
 * merged once across all items when the rule's duplicate flag is true, or repeated per item after
 * a tab when it is false. Every value passes through assembleRemarkUnit, which writes a default
 * show type back into the shared rule when none is set.
 */
package com.calnelor.phoenix.split.service.impl;

import com.google.common.base.Strings;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.RemarkConstant;
import com.calnelor.phoenix.split.constant.RemarkFieldNameEnum;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.FieldOfObj;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.RemarkFieldMetadata;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.RemarkService;
import com.calnelor.phoenix.split.util.CommonTools;
import com.calnelor.phoenix.split.util.FieldUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.reflection.ReflectionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class RemarkServiceImpl implements RemarkService {

    /**
     * Written to only by getCustomFieldValue, when reading a field by reflection fails.
     */
    private static final Logger logger = LoggerFactory.getLogger(RemarkServiceImpl.class);

    @Override
    public String splice(BillInfo billInfo, SplitRule rule) {
        // Vehicle invoice types return this fixed text at once, so the rule, red-invoice data and
        // extension remark are never consulted for them.
        if(InvoiceType.isVehicle(billInfo.getInvoiceType())){
            return "一车一票";
        }
        StringBuilder sb = new StringBuilder();
        //红字发票备注
        sb.append(handleRedInvoiceRemark(billInfo));

        //自定义备注
        List<RemarkFieldMetadata> remarkFieldMetadataBeanList = rule.getRemarkFiledMetadataBeanList();
        // A null or empty metadata list skips custom fields entirely, leaving only the red-invoice
        // text before the extension remark.
        if (CollectionUtils.isNotEmpty(remarkFieldMetadataBeanList)) {
            sb.append(handleRemark(billInfo, rule, remarkFieldMetadataBeanList));
        }

        // appendSpace adds a space only when the builder is non-blank and does not already end in
        // one, so an empty remark gains no leading space and an existing trailing space is not
        // doubled.
        appendSpace(sb);

        //拓展备注
        if (StringUtils.isNotBlank(rule.getExtRemark())) {
            // A blank extension remark is skipped, so the result may end with the single space
            // added above.
            sb.append(rule.getExtRemark());
        }

        return sb.toString();
    }


    /**
     * Walks the metadata in order and puts a separator between entries; item-level entries are
     * merged here or deferred to a per-item block, depending on the rule's duplicate flag.
     */
    protected String handleRemark(BillInfo billInfo, SplitRule rule, List<RemarkFieldMetadata> remarkFieldMetadataBeanList) {
        // 主信息和明细
        List<BillItem> billItems = billInfo.getBillItems();
        StringBuilder sb = new StringBuilder();

        // An index loop is used so the separator can be left off after the last entry.
        for (int i = 0; i < remarkFieldMetadataBeanList.size(); i++) {
            RemarkFieldMetadata metadataBean = remarkFieldMetadataBeanList.get(i);

            int type = metadataBean.getType();
            // 自定义文本直接拼接
            if (type == 1) {
                // Type 1 entries are literal text, appended without a display name or formatting.
                sb.append(metadataBean.getFieldFixedValue());
            } else {
                // 如果是主信息字段
                if (metadataBean.getFieldGroupIndex() == FieldOfObj.BILL_INFO) {
                    // Bill-level fields are rendered once, whatever the duplicate flag says.
                    sb.append(processMainRemark(billInfo, rule, metadataBean));
                } else {
                    // 明细重复的情况， 仅处理一次
                    if (rule.isRemarkDuplicateFlag()) {
                        // With the flag true, every item's value for this field is merged into one
                        // unit; with it false, nothing is appended here. The separator below still
                        // runs, but each append helper refuses to repeat the separator the builder
                        // already ends with, so a skipped entry does not produce a doubled
                        // separator.
                        sb.append(processItemRemark(billItems, rule, metadataBean));
                    }
                }
            }
            //最后一个字段不拼接
            if (i != remarkFieldMetadataBeanList.size() - 1) {
                // The separator style comes from the rule's separator type, falling back to the
                // wraps flag when that type is null.
                concatSeparator(rule, sb);
            }
        }

        // Per-item mode: item-level fields are rendered once for each item after the bill-level
        // text.
        if (!rule.isRemarkDuplicateFlag()) {
            if (Objects.nonNull(sb) && sb.length() > 0) {
                // A trailing space is swapped for a tab rather than followed by one. For example,
                // "A " becomes "A" plus a tab, so the item block always starts after exactly one
                // tab.
                if (StringUtils.endsWith(sb.toString(), RemarkConstant.SPACE)) {//如果结尾空格，直接替换空格为tab
                    sb.replace(sb.lastIndexOf(RemarkConstant.SPACE), sb.length(), RemarkConstant.TAB);
                } else {
                    // Any other non-empty ending gets a tab appended. An empty builder gets
                    // nothing, so the item block then starts the text.
                    sb.append(RemarkConstant.TAB);
                }
            }

            // Appends one block per item, with each block ending in a tab.
            sb.append(processDuplicateItemRemark(billItems, rule, remarkFieldMetadataBeanList));
        }

        return sb.toString();
    }

    /**
     * @param billInfo
     * @param rule
     * @param remarkFieldMetadataBeanList 处理原发票备注作为新发票的备注
     */
    protected String handleOriginalRemark(BillInfo billInfo, SplitRule rule, List<RemarkFieldMetadata> remarkFieldMetadataBeanList) {

        // Emits the bill's own remark when the metadata asks for it, surrounded by the rule's
        // spacing.
        StringBuilder sb = new StringBuilder();

        //判断是否拼接了主表的备注 然后判断是否需要换行
        long size = checkMainRemark(remarkFieldMetadataBeanList);
        // size counts bill-level REMARK entries. Only whether it is above zero matters, so
        // duplicate entries still add the remark once.
        if (size > 0) {
            appendSpace(sb);
            // A null bill remark becomes an empty string, not "null".
            sb.append(Objects.toString(billInfo.getRemark(), ""));
            // With the wraps flag set, the remark is followed by a tab, which the final
            // appendSpace below then follows with a space.
            boolean remarkWrapsFlag = rule.getRemarkWrapsFlag();
            if (remarkWrapsFlag) {
                appendTab(sb);
            }
        }
        // Adds a trailing space only if something was written, so an absent remark yields an empty
        // string.
        appendSpace(sb);
        return sb.toString();
    }


    /**
     * 处理自定义备注
     */
    protected String handleCustomRemark(BillInfo billInfo, SplitRule rule, List<RemarkFieldMetadata> remarkFieldMetadataBeanList) {

        // 主信息和明细
        List<BillItem> billItems = billInfo.getBillItems();

        StringBuilder sb = new StringBuilder();

        // Unlike handleRemark, every entry is followed by a tab or space taken from the wraps
        // flag, and the rule's separator type is ignored.
        for (RemarkFieldMetadata metadataBean : remarkFieldMetadataBeanList) {
            // 如果是主信息字段
            if (metadataBean.getFieldGroupIndex() == FieldOfObj.BILL_INFO) {
                /**
                 * 如果拼接了主表的备注 就直接跳过
                 */
                if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.REMARK.getValue())) {
                    // The bill's REMARK field is skipped, as that text is what
                    // handleOriginalRemark produces. The match here is case-sensitive.
                    continue;
                }
                sb.append(processMainRemark(billInfo, rule, metadataBean));
            } else {
                // 明细重复的情况, 仅处理一次
                if (rule.isRemarkDuplicateFlag()) {
                    // Same merge-once behaviour as in handleRemark when the duplicate flag is
                    // true.
                    sb.append(processItemRemark(billItems, rule, metadataBean));
                }
            }
            // The trailing separator is added after the last entry too, unlike in handleRemark.
            boolean wrapsFlag = rule.getRemarkWrapsFlag();
            if (wrapsFlag) {
                appendTab(sb);
            } else {
                appendSpace(sb);
            }
        }

        // Same tab handoff and per-item block as in handleRemark.
        if (!rule.isRemarkDuplicateFlag()) {
            if (Objects.nonNull(sb) && sb.length() > 0) {
                if (StringUtils.endsWith(sb.toString(), RemarkConstant.SPACE)) {//如果结尾空格，直接替换空格为tab
                    sb.replace(sb.lastIndexOf(RemarkConstant.SPACE), sb.length(), RemarkConstant.TAB);
                } else {
                    sb.append(RemarkConstant.TAB);
                }
            }
            sb.append(processDuplicateItemRemark(billItems, rule, remarkFieldMetadataBeanList));
        }

        return sb.toString();
    }

    /**
     * 拼接分割符
     *
     * @param rule
     * @param sb
     */
    protected void concatSeparator(SplitRule rule, StringBuilder sb) {
        //获取分割符
        Integer separatorType = rule.getRemarkSeparatorType();
        //如果分割符为空，保持原来的拼接逻辑
        if (separatorType == null) {
            // A null separator type uses the wraps flag: true gives a tab, false gives a space.
            boolean flag = rule.getRemarkWrapsFlag();
            if (flag) {
                appendTab(sb);
            } else {
                appendSpace(sb);
            }
        } else {
            // Types 1 to 9 each map to one separator constant, and any other value appends
            // nothing. Each helper appends only when the builder is non-blank and does not already
            // end in that separator, so a separator never leads the text and never repeats.
            switch (separatorType) {
                case 1:
                    appendComma(sb);
                    break;
                case 2:
                    appendDawn(sb);
                    break;
                case 3:
                    appendColon(sb);
                    break;
                case 4:
                    appendSemiColon(sb);
                    break;
                case 5:
                    appendDash(sb);
                    break;
                case 6:
                    appendVerticalBar(sb);
                    break;
                case 7:
                    appendSpace(sb);
                    break;
                case 8:
                    appendTab(sb);
                    break;
                case 9:
                    appendSlash(sb);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取分割符
     *
     * @param rule
     * @return
     */
    protected String getSeparator(SplitRule rule) {
        // Space is the fallback both for a null type and for any type outside 1 to 9. This differs
        // from concatSeparator, which appends nothing for an unknown type.
        String separator = RemarkConstant.SPACE;
        //获取分割符
        Integer separatorType = rule.getRemarkSeparatorType();
        if (null == separatorType) {
            return separator;
        } else {
            switch (separatorType) {
                case 1:
                    separator = RemarkConstant.COMMA;
                    break;
                case 2:
                    separator = RemarkConstant.DAWN;
                    break;
                case 3:
                    separator = RemarkConstant.COLON;
                    break;
                case 4:
                    separator = RemarkConstant.SEMICOLON;
                    break;
                case 5:
                    separator = RemarkConstant.DASH;
                    break;
                case 6:
                    separator = RemarkConstant.VERTICAL_BAR;
                    break;
                case 7:
                    separator = RemarkConstant.SPACE;
                    break;
                case 8:
                    separator = RemarkConstant.TAB;
                    break;
                case 9:
                    separator = RemarkConstant.SLASH;
                    break;
                default:
                    break;
            }
        }
        return separator;
    }

    /**
     * 统计主表备注字段的个数
     *
     * @param remarkFieldMetadataBeanList
     * @return
     */
    protected long checkMainRemark(List<RemarkFieldMetadata> remarkFieldMetadataBeanList) {
        // Matches the name ignoring case and also requires the bill-level group, so an item field
        // with the same name is not counted.
        return remarkFieldMetadataBeanList
                .stream()
                .filter(remarkFieldMetadata ->
                        RemarkFieldNameEnum.REMARK.getValue().equalsIgnoreCase(remarkFieldMetadata.getFieldName())
                                && FieldOfObj.BILL_INFO == remarkFieldMetadata.getFieldGroupIndex()
                ).count();
    }

    /**
     * 自定义字段
     * 处理明细
     *
     * @param billItems
     * @param metadataBean
     * @return
     */
    protected String processItemRemark(List<BillItem> billItems, SplitRule splitRule, RemarkFieldMetadata metadataBean) {
        // Merges one item-level field across all items into a single display-name/value unit,
        // joined with the rule's separator.
        StringBuilder sb = new StringBuilder();
        String value;
        // 明细的税前标识和零税率标识，分别拼接为享受和不享受、免税、不征税、普通零税率、非零税率
        // 如果明细项一样，去重
        boolean removeRemarkItemDuplicate = splitRule.isRemoveRemarkItemDuplicate();
        // getTaxPre never returns blank, so the filter keeps every item, and distinct leaves at
        // most two labels. For example, items with "1", "0" and null give "享受" and "不享受", joined
        // by the separator.
        if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.TAX_PRE.getValue())) {
            value = billItems
                    .stream()
                    .map(billItem -> getTaxPre(billItem.getTaxPre()))
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .collect(Collectors.joining(getSeparator(splitRule)));
        } else if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.ZERO_TAX.getValue())) {
            // getZeroTaxMark also never returns blank; distinct leaves at most five labels, in
            // order of first appearance.
            value = billItems
                    .stream()
                    .map(billItem -> getZeroTaxMark(billItem.getZeroTax()))
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .collect(Collectors.joining(getSeparator(splitRule)));
        } else if (removeRemarkItemDuplicate) {
            // With the rule's item-dedup flag set, comma-joined values are split first so that
            // their parts are deduplicated one by one.
            value = removeItemDuplicate(billItems, splitRule, metadataBean);
        } else {
            // Whole values are deduplicated here. distinct keeps first-seen order, so items "A",
            // "B", "A" give "A B" when the separator is a space.
            value = billItems
                    .stream()
                    .map(billItem -> getCustomFieldValue(billItem, metadataBean.getFieldName()))
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .collect(Collectors.joining(getSeparator(splitRule)));
        }
        String key = getDefault(metadataBean.getFieldDisplayName());
        // A blank merged value makes assembleRemarkUnit return an empty string, so the display
        // name is dropped as well.
        sb.append(assembleRemarkUnit(key, value, splitRule));
        return sb.toString();
    }

    /**
     * 明细字段分割之后去重
     *
     * @param billItems
     * @param splitRule
     * @param metadataBean
     * @return
     */
    protected String removeItemDuplicate(List<BillItem> billItems, SplitRule splitRule, RemarkFieldMetadata metadataBean) {
        String value;
        // Items "A,B" and "B,C" split into A, B, B, C and dedupe to "A B C" with a space
        // separator. Parts are not trimmed, so " B" and "B" stay distinct, and empty parts are
        // dropped by the blank filter.
        value = billItems
                .stream()
                .map(billItem -> {
                    List<String> results = new ArrayList<>();
                    String eachValue = getCustomFieldValue(billItem, metadataBean.getFieldName());
                    // Only the ASCII comma is a split point. A value without one, including an
                    // empty string, passes through whole.
                    if (eachValue.contains(",")) {
                        String[] strings = eachValue.split(",");
                        results.addAll(Arrays.asList(strings));
                    } else {
                        results.add(eachValue);
                    }
                    return results;
                })
                .flatMap(Collection::stream)
                .filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.joining(getSeparator(splitRule)));
        return value;
    }

    /**
     * 处理明细备注
     */
    protected String processDuplicateItemRemark(List<BillItem> billItems, SplitRule splitRule, List<RemarkFieldMetadata> metadataBeans) {
        // Renders every item-level field of each item in turn. Units within one item are placed
        // directly next to each other with no separator, and each item ends with a tab.
        StringBuilder sb = new StringBuilder();
        billItems.forEach(billItem -> {
            for (RemarkFieldMetadata metadataBean : metadataBeans) {
                // 只处理明细字段
                if (metadataBean.getFieldGroupIndex() == FieldOfObj.BILL_INFO) {
                    // Bill-level entries were already rendered by the caller. Fixed-text entries
                    // still pass through and are read as item fields.
                    continue;
                }
                String value;
                // 明细税前标识
                if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.TAX_PRE.getValue())) {
                    // Tax-pre and zero-tax flags are turned into their labels for each item,
                    // without deduplication.
                    value = getTaxPre(billItem.getTaxPre());
                }
                // 明细零税率标识
                else if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.ZERO_TAX.getValue())) {
                    value = getZeroTaxMark(billItem.getZeroTax());
                }
                // 金额字段
                else if (RemarkFieldNameEnum.isAmountKindField(metadataBean.getFieldName())) {
                    value = getCustomFieldValue(billItem, metadataBean.getFieldName());
                    // Amounts are rounded to two places half-up, so a parsed 12.345 becomes
                    // "12.35" and 7 becomes "7.00". When getBigDecimal yields null, the value is
                    // blank and the unit is omitted.
                    BigDecimal amount = Optional.ofNullable(CommonTools.getBigDecimal(value))
                            .map(e -> e.setScale(2, RoundingMode.HALF_UP))
                            .orElse(null);
                    value = amount != null ? amount.toString() : "";
                } else {
                    value = getCustomFieldValue(billItem, metadataBean.getFieldName());
                }
                String key = getDefault(metadataBean.getFieldDisplayName());
                sb.append(assembleRemarkUnit(key, value, splitRule));
            }
            // The tab is added even when the item produced no units, so empty items still leave a
            // tab each.
            sb.append(RemarkConstant.TAB);
        });
        return sb.toString();
    }


    /**
     * 处理主表
     */
    protected String processMainRemark(BillInfo billInfo, SplitRule rule, RemarkFieldMetadata metadataBean) {
        // Renders one bill-level field. Fixed remark text and the bill's own remark are appended
        // raw, with no display name; every other field goes through assembleRemarkUnit.
        StringBuilder sb = new StringBuilder();
        // 额外备注信息，取规则备注
        if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.FIXED_REMARK.getValue())) {
            // The text comes from the rule, not the bill, and null becomes empty.
            sb.append(Strings.nullToEmpty(rule.getFixedRemarkText()));
        }
        // 原发票备注字段
        else if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.REMARK.getValue())) {
            sb.append(Strings.nullToEmpty(billInfo.getRemark()));
        }
        // 含税不含税
        else if (StringUtils.equals(metadataBean.getFieldName(), RemarkFieldNameEnum.PRICE_METHOD.getValue())) {
            PriceMethod priceMethod = rule.getPriceMethod();
            String key = getDefault(metadataBean.getFieldDisplayName());
            // Any price method other than WITH_TAX, including null, renders as "不含税".
            String value = getPriceMethod(priceMethod);
            sb.append(assembleRemarkUnit(key, value, rule));
        } else if (RemarkFieldNameEnum.isAmountKindField(metadataBean.getFieldName())) {
            String key = getDefault(metadataBean.getFieldDisplayName());
            String value = getCustomFieldValue(billInfo, metadataBean.getFieldName());
            // Same two-place half-up rounding as item amounts, and a null parse yields an empty,
            // omitted unit.
            BigDecimal amount = Optional.ofNullable(CommonTools.getBigDecimal(value))
                    .map(e -> e.setScale(2, RoundingMode.HALF_UP))
                    .orElse(null);
            String formatValue = amount != null ? amount.toString() : "";
            sb.append(assembleRemarkUnit(key, formatValue, rule));
        } else {
            // 主表其他备注字段拼接
            String key = getDefault(metadataBean.getFieldDisplayName());
            // Values are read by reflection using the metadata field name; a failed read yields an
            // empty string and so no unit.
            String value = getCustomFieldValue(billInfo, metadataBean.getFieldName());
            sb.append(assembleRemarkUnit(key, value, rule));
        }
        return sb.toString();
    }

    /**
     * Maps a null display name to an empty string so it is never appended as "null".
     */
    private String getDefault(String key) {
        return StringUtils.isEmpty(key) ? "" : key;
    }


    /**
     * 按规则的展示方式拼接字段名和字段值
     */
    protected String assembleRemarkUnit(String key, String value, SplitRule rule) {
        // Joins a display name and a value in the style chosen by the rule's show type, and
        // returns an empty string for a blank value.
        boolean hideRemarkFieldName = rule.isHideRemarkFieldName();
        StringBuilder sb = new StringBuilder();
        // A null show type is written back into the rule as 0. This changes the caller's rule
        // object, so later calls and other readers see 0.
        if (null == rule.getRemarkKeyValueShowType()) {
            rule.setRemarkKeyValueShowType(0);
        }
        // Blank values produce nothing, even when the display name is set.
        if (StringUtils.isNotBlank(value)) {
            // Types 1 to 9 give key, separator, value. Hiding the name drops only the key and
            // keeps the leading separator: with type 3 and value "10.00", the result is the colon
            // constant followed by "10.00".
            switch (rule.getRemarkKeyValueShowType()) {
                case 1:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.COMMA).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.COMMA).append(value);
                    }
                    break;
                case 2:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.DAWN).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.DAWN).append(value);
                    }
                    break;
                case 3:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.COLON).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.COLON).append(value);
                    }
                    break;
                case 4:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.SEMICOLON).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.SEMICOLON).append(value);
                    }
                    break;
                case 5:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.DASH).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.DASH).append(value);
                    }
                    break;
                case 6:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.VERTICAL_BAR).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.VERTICAL_BAR).append(value);
                    }
                    break;
                case 7:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.SPACE).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.SPACE).append(value);
                    }
                    break;
                case 8:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.TAB).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.TAB).append(value);
                    }
                    break;
                case 9:
                    if (hideRemarkFieldName) {
                        sb.append(RemarkConstant.SLASH).append(value);
                    } else {
                        sb.append(key).append(RemarkConstant.SLASH).append(value);
                    }
                    break;
                //xxx[xxx]
                default:
                    // Type 0 and any other unlisted type give key[value], or just [value] when the
                    // name is hidden.
                    if (hideRemarkFieldName) {
                        sb.append("[").append(value).append("]");
                    } else {
                        sb.append(key).append("[").append(value).append("]");
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Builds the red-invoice prefix from the bill's reference numbers. It returns an empty string
     * for other invoice types or when no reference number is present.
     */
    protected String handleRedInvoiceRemark(BillInfo billInfo) {
        StringBuilder sb = new StringBuilder();
        // Special invoices use only the red notification number; the original invoice code and
        // number are ignored.
        if (InvoiceType.SPECIAL.value().equals(billInfo.getInvoiceType())) {
            if (StringUtils.isNotBlank(billInfo.getRedNotificationNo())) {
                sb.append(CommonTools.format(RemarkConstant.RED_SPECIAL_REMARK, billInfo.getRedNotificationNo()));
            }
        } else if (InvoiceType.NORMAL.value().equals(billInfo.getInvoiceType()) || InvoiceType.ELECTRONIC.value().equals(billInfo.getInvoiceType())) {
            // Normal and electronic invoices give prefix + code + number when both are present,
            // prefix + code when there is only a code, and prefix + number when there is only a
            // number.
            if (StringUtils.isNotBlank(billInfo.getOriginInvoiceCode())) {
                sb.append(RemarkConstant.RED_NORMAL_REMARK).append(CommonTools.format(RemarkConstant.RED_NORMAL_REMARK_CODE, billInfo.getOriginInvoiceCode()));
                if (StringUtils.isNotBlank(billInfo.getOriginInvoiceNo())) {
                    sb.append(CommonTools.format(RemarkConstant.RED_NORMAL_REMARK_NO, billInfo.getOriginInvoiceNo()));
                }
            } else if (StringUtils.isNotBlank(billInfo.getOriginInvoiceNo())) {
                sb.append(RemarkConstant.RED_NORMAL_REMARK).append(CommonTools.format(RemarkConstant.RED_NORMAL_REMARK_NO, billInfo.getOriginInvoiceNo()));
            }

        }
        return sb.toString();
    }

    /**
     * isNotBlank treats whitespace-only text as empty, so a builder holding only a tab gets no
     * space.
     */
    private void appendSpace(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.SPACE)) {
            sb.append(RemarkConstant.SPACE);
        }
    }

    /**
     * Same guard as appendSpace: nothing is appended to blank text or after an existing tab.
     */
    private void appendTab(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.TAB)) {
            sb.append(RemarkConstant.TAB);
        }
    }

    private void appendComma(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.COMMA)) {
            sb.append(RemarkConstant.COMMA);
        }
    }

    private void appendDawn(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.DAWN)) {
            sb.append(RemarkConstant.DAWN);
        }
    }

    private void appendColon(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.COLON)) {
            sb.append(RemarkConstant.COLON);
        }
    }

    private void appendSemiColon(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.SEMICOLON)) {
            sb.append(RemarkConstant.SEMICOLON);
        }
    }

    private void appendDash(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.DASH)) {
            sb.append(RemarkConstant.DASH);
        }
    }

    private void appendVerticalBar(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.VERTICAL_BAR)) {
            sb.append(RemarkConstant.VERTICAL_BAR);
        }
    }

    private void appendSlash(StringBuilder sb) {
        if (StringUtils.isNotBlank(sb.toString()) && !StringUtils.endsWith(sb.toString(), RemarkConstant.SLASH)) {
            sb.append(RemarkConstant.SLASH);
        }
    }

    /**
     * The type label is used only in the warning message. A null field value or a caught
     * ReflectionException gives an empty string; any other exception from FieldUtils propagates.
     */
    protected String getCustomFieldValue(Object object, String fieldName) {
        String text = "";
        if (object instanceof BillItem) {
            text = "明细信息";
        } else if (object instanceof BillInfo) {
            text = "主信息";
        }
        try {
            return Objects.toString(FieldUtils.getFieldValue(object, fieldName), "");
        } catch (ReflectionException e) {
            logger.warn("元数据获取{}字段值错误:{}", text, e.getMessage());
            return "";
        }
    }

    /**
     * Only "1" maps to "享受"; null and every other value map to "不享受".
     */
    private String getTaxPre(String taxPre) {
        return StringUtils.equals(taxPre, "1") ? "享受" : "不享受";
    }

    /**
     * "0" to "3" map to four distinct labels, and null or any other value falls through to "非零税率".
     */
    private String getZeroTaxMark(String zeroTax) {
        return StringUtils.equals(zeroTax, "0") ? "出口退税" : StringUtils.equals(zeroTax, "1") ? "免税" :
                StringUtils.equals(zeroTax, "2") ? "不征税" : StringUtils.equals(zeroTax, "3") ? "普通零税率" : "非零税率";
    }

    /**
     * Only WITH_TAX reads "含税"; every other value, including null, reads "不含税".
     */
    private String getPriceMethod(PriceMethod priceMethod) {
        return priceMethod == PriceMethod.WITH_TAX ? "含税" : "不含税";
    }
}
