/*
 * Defines the special-business item type codes and checks the special-addition rows that a bill
 * detail carries for them. init() fills the shared static maps, including the FieldInfo lists for
 * codes 03 to 06 and the option maps. checkItemTypeCode reads itemTypeCodeFiledMapping, so until
 * init() has run every code passes unchecked. Each check returns an Either: the left side holds
 * the first error message found and the right side holds true. Option lists for enum-valued fields
 * come from the AreaUnit, ToolType and CrossCitySign enums, keyed by their getValue.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.special.AreaUnit;
import com.calnelor.phoenix.bill.core.enums.special.CrossCitySign;
import com.calnelor.phoenix.bill.core.enums.special.ToolType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;

import io.vavr.control.Either;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Each constant pairs a two-digit code string with a display name; checkItemTypeCode puts that
 * name into its error messages.
 */
public enum ItemTypeCode {

    _01("01", "成品油"),
    _02("02", "稀土"),
    _03("03", "建筑服务"),
    _04("04", "货物运输服务"),
    _05("05", "不动产销售"),
    _06("06", "不动产经营租赁服务"),

    _12("12", "农产品")
    ;

    private final String value;
    private final String desc;

    ItemTypeCode(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String value() {
        return value;
    }

    public String getDescription() {
        return desc;
    }

    /**
     * Holds the entries of itemTypeCodeList followed by those of itemTypeCodeListNeedClear, in the
     * same order.
     */
    private static List<String> itemTypeCodeListSupport = Lists.newArrayList("cpy", "jdc", "CPY", "JDC", "KCP", "JY", "GFSG", "TLJSGJ", "NCP", "YLFW", "LKYS", "TXF", "DSCCSY", "BDCZL", "BDCXS", "HWYS", "JZFW", "XT");

    /**
     * isValid accepts these codes even though none of them matches an enum constant.
     */
    private static List<String>  itemTypeCodeList = Lists.newArrayList("cpy", "jdc", "CPY", "JDC", "KCP");

    public static List<String>  itemTypeCodeListNeedClear = Lists.newArrayList("JY", "GFSG", "TLJSGJ", "NCP", "YLFW", "LKYS", "TXF", "DSCCSY", "BDCZL", "BDCXS", "HWYS", "JZFW", "XT");

    /**
     * Built during class initialization from every constant's value ("01" to "06" and "12"). Enum
     * constants are created before static fields, so values() is already complete here.
     */
    public static List<String>  itemTypeCodeExcludeCpyOrJdcList = Arrays.stream(ItemTypeCode.values()).map(itemTypeCode -> itemTypeCode.value()).collect(Collectors.toList());

    /**
     * Filled only by init(), which maps the codes "01" and "14" to lower-case abbreviations; the
     * reverse map below takes other abbreviations to codes 03 to 06.
     */
    public static Map<String, String>  itemTypeCodeToNumberMapping = Maps.newHashMap();

    public static Map<String, String>  itemTypeNumberToCodeMapping = Maps.newHashMap();

    /**
     * Keyed by item type code. A code without an entry is treated as having no special fields, and
     * init() registers only 03, 04, 05 and 06.
     */
    public static Map<String, List<FieldInfo>> itemTypeCodeFiledMapping = Maps.newHashMap();

    public static Map<String, Map<String, String>> specialAttrFiledEnumMapping = Maps.newHashMap();

    public static List<String> addressFiledList = Arrays.asList("街", "路", "村", "乡", "镇", "道", "巷", "号");

    /**
     * Computed once at class initialization, before init() runs. The same list instance becomes
     * the select list of every crossCitySign FieldInfo.
     */
    static List booleanList = Lists.newArrayList(getCrossCitySign().keySet());
    static List toolTypeList = Lists.newArrayList(getToolType().keySet());

    /**
     * Empty input and the codes in itemTypeCodeList return true; any other code must equal a
     * constant's value. For example, "KCP" and "03" give true, while "99" gives false.
     */
    public static Boolean isValid(String itemType) {
        if (!StringUtils.isEmpty(itemType) && !itemTypeCodeList.contains(itemType)) {
            Optional<ItemTypeCode> first = Arrays.stream(ItemTypeCode.values()).filter(itemTypeCode -> itemTypeCode.value.equals(itemType)).findFirst();
            return (first.isPresent() ? true : false);
        }
        return true;
    }

    /**
     * Checks run in a fixed order: unknown field, enum option, length, required fields, date
     * format. The method returns at the first failure, so a caller sees only one message.
     */
    public static Either<String, Boolean> checkItemTypeCode(String itemType, List<Map<String, String>> detailSpecialAdditions, Boolean isCheckRequired, String systemOrigin) {

        if (StringUtils.isEmpty(itemType)) {
            return Either.right(true);
        }
        List<FieldInfo> fieldInfos = itemTypeCodeFiledMapping.get(itemType);

        if (fieldInfos == null) {
            return Either.right(true);
        }

        // Codes registered in the field map without a matching constant fall back to a generic
        // display name.
        String displayName = Arrays.stream(ItemTypeCode.values()).filter(t -> t.value.equals(itemType)).findFirst().map(t -> t.desc).orElse("特殊业务");

        // When required checking is off, an empty list passes through the next branch instead of
        // failing.
        if (isCheckRequired && CollectionUtils.isEmpty(detailSpecialAdditions)) {
            return Either.left(String.format("特殊业务: %s, 特殊内容不可为空", displayName));
        }

        if (CollectionUtils.isEmpty(detailSpecialAdditions)) {
            return Either.right(true);
        }

        // Grouping by name tolerates duplicate definitions, but only the first FieldInfo for each
        // name is used below.
        Map<String, List<FieldInfo>> fieldInfoMap = fieldInfos.stream().collect(Collectors.groupingBy(FieldInfo::getFieldName));
        List<FieldInfo> requireInfos = fieldInfos.stream().filter(item -> item.required).collect(Collectors.toList());
        List<FieldInfo> dateInfos = fieldInfos.stream().filter(item -> StringUtils.isNotEmpty(item.dateFormat)).collect(Collectors.toList());

        // Only for imported bills are enum options shown as descriptions instead of raw values in
        // the error message.
        boolean isDisplayError = StringUtils.isNotEmpty(systemOrigin) && BillSystemOrigin.IMPORT.value().equals(systemOrigin);

        for (Map<String, String> row : detailSpecialAdditions) {

            // Every check runs inside this per-key loop, so a row map with no keys passes without
            // any check.
            for (String field : row.keySet()) {

                if (!fieldInfoMap.containsKey(field)) {
                    return Either.left(String.format("特殊业务: %s, 字段非法:%s", displayName, field));
                }

                String fieldValue = row.get(field);
                ItemTypeCode.FieldInfo fieldInfo = fieldInfoMap.get(field).get(0);
                // Empty values skip the enum and length checks; the required check below is what
                // rejects them.
                if (StringUtils.isNotEmpty(fieldValue)) {
                    //校验枚举
                    if (CollectionUtils.isNotEmpty(fieldInfo.select) && !fieldInfo.select.contains(fieldValue)) {

                        List<String> selectErrorList = fieldInfo.select;

                        if (isDisplayError) {
                            // Translates each allowed value through the merged option map; a value
                            // missing from that map becomes null in the message.
                            selectErrorList = selectErrorList.stream().map(e -> getAllEnumMap().get(e)).collect(Collectors.toList());
                        }

                        return Either.left(String.format("特殊业务 :%s, 字段【%s】不在枚举范围内 %s", displayName, fieldInfo.fieldDisplayName, JsonUtils.writeObjectToFastJson(selectErrorList)));
                    }

                    // 校验长度
                    if (CommonTools.exceedMaxLengthByCharacters(fieldValue, fieldInfo.fieldLength)) {
                        return Either.left(String.format("特殊业务: %s, 字段【%s】长度不得超过 %s", displayName, fieldInfo.fieldDisplayName, fieldInfo.fieldLength));
                    }
                }

                // 校验必填字段
                if (isCheckRequired) {
                    // Runs again for every key of the row and gives the same answer each time. A
                    // missing required field is therefore reported after the first key's own
                    // checks have passed.
                    for (FieldInfo filed : requireInfos) {
                        String requireFieldValue = row.get(filed.getFieldName());
                        if (StringUtils.isEmpty(requireFieldValue)) {
                            return Either.left(String.format("特殊业务: %s, 字段【%s】为必填项", displayName, filed.fieldDisplayName));
                        }
                    }
                }

                // 校验日期
                for (FieldInfo dateFieldInfo : dateInfos) {
                    String dateFieldValue = row.get(dateFieldInfo.getFieldName());
                    if (StringUtils.isBlank(dateFieldValue)) {
                        continue;
                    }
                    try {
                        // A new formatter is built per value. Non-lenient parsing rejects
                        // out-of-range parts such as month 13 instead of rolling them over. Dots
                        // are stripped first, so dot-separated input is checked in its digits-only
                        // form.
                        SimpleDateFormat format = new SimpleDateFormat(dateFieldInfo.dateFormat);
                        format.setLenient(false);
                        format.parse(dateFieldValue.replace(".", ""));
                    } catch (ParseException e) {
                        return Either.left(String.format("特殊业务: %s, 字段【%s】格式错误, 正确格式: %s", displayName, dateFieldInfo.fieldDisplayName, dateFieldInfo.dateFormat));
                    }
                }
            }
        }
        return Either.right(true);
    }

    /**
     * Must run before checkItemTypeCode can reject anything. Calling it again replaces the entries
     * with equal content.
     */
    public static void init() {
        // 特殊业务编码与编号映射
        itemTypeCodeToNumberMapping.put("01", "cpy");
        itemTypeCodeToNumberMapping.put("14", "jdc");
        itemTypeNumberToCodeMapping.put("JZFW", "03");
        itemTypeNumberToCodeMapping.put("HWYS", "04");
        itemTypeNumberToCodeMapping.put("BDCXS", "05");
        itemTypeNumberToCodeMapping.put("BDCZL", "06");

        // 属性名称 -> {枚举名称 -> 枚举描述}
        specialAttrFiledEnumMapping.put("crossCitySign", getCrossCitySign());
        specialAttrFiledEnumMapping.put("toolType", getToolType());
        specialAttrFiledEnumMapping.put("areaUnit", getAreaUnit());

        // 校验字段定义
        itemTypeCodeFiledMapping.put(_03.value(), getConstructionServicesFiled());
        itemTypeCodeFiledMapping.put(_04.value(), getFeightageFiled());
        itemTypeCodeFiledMapping.put(_05.value(), getRealEstateSalesFiled());
        itemTypeCodeFiledMapping.put(_06.value(), getRealLeaseholdField());

    }

    // 面积单位枚举
    private static Map<String, String> getAreaUnit() {
        return Arrays.stream(AreaUnit.values()).collect(Collectors.toMap(AreaUnit::getValue, AreaUnit::getDescription));
    }

    // 面积单位枚举
    private static Map<String, String> getAreaUnit(List<String> codes) {
        // Filters units by getCode but keys the result by getValue, so the codes passed in choose
        // the units while the returned keys are the values that rows must contain.
        return Arrays.stream(AreaUnit.values()).filter(v -> codes.contains(v.getCode())).collect(Collectors.toMap(AreaUnit::getValue, AreaUnit::getDescription));
    }

    // 运输工具种类枚举
    private static Map<String, String> getToolType() {
        // Collectors.toMap throws IllegalStateException if two constants share a value.
        return Arrays.stream(ToolType.values()).collect(Collectors.toMap(ToolType::getValue, ToolType::getDescription));
    }

    // 跨地市标志枚举
    private static Map<String, String> getCrossCitySign() {
        return Arrays.stream(CrossCitySign.values()).collect(Collectors.toMap(CrossCitySign::getValue, CrossCitySign::getDescription));
    }

    // 合并枚举
    private static Map<String, String> getAllEnumMap() {
        // On key collisions a later putAll overwrites an earlier one, so CrossCitySign
        // descriptions win over ToolType descriptions, which win over AreaUnit descriptions.
        HashMap<String, String> map = Maps.newHashMap();
        map.putAll(getAreaUnit());
        map.putAll(getToolType());
        map.putAll(getCrossCitySign());
        return map;
    }

    @Nullable
    public static String checkAddress(Map<String, String> specialAddition) {
        String placeOfOccurrence = specialAddition.get("placeOfOccurrence");
        String realEstateAddress = specialAddition.get("realEstateAddress");
        if (!CommonTools.isEmpty(placeOfOccurrence)) {
            if (!addressFiledList.stream().anyMatch(it -> placeOfOccurrence.contains(it))) {
                return "发生详细地址必须包含“街、路、村、乡、镇、道、巷、号 关键词之一";
            }
        }
        if (!CommonTools.isEmpty(realEstateAddress)) {
            if (!addressFiledList.stream().anyMatch(it -> realEstateAddress.contains(it))) {
                return "不动产地址必须包含“街、路、村、乡、镇、道、巷、号 关键词之一";
            }
        }
        return null;
    }

    // 建筑服务校验字段定义
    private static List<FieldInfo> getConstructionServicesFiled() {
        ArrayList<FieldInfo> list = Lists.newArrayList();
        // Entries follow the FieldInfo constructor order: field key, display name, maximum length,
        // required flag, and optionally an option list.
        list.add(new FieldInfo("placeOfOccurrence", "发生详细地址", 120, true));
        list.add(new FieldInfo("entryName", "建筑项目名称", 80, true));
        list.add(new FieldInfo("place", "建筑服务发生地", 80, true));
        list.add(new FieldInfo("landVatItemNo", "土地增值税项目编号", 16, false));
        list.add(new FieldInfo("crossCitySign", "跨地市标志", 5, true, booleanList));
        return list;
    }

    // 运输服务校验字段定义
    private static List<FieldInfo> getFeightageFiled() {
        ArrayList<FieldInfo> list = Lists.newArrayList();
        list.add(new FieldInfo("toolType", "运输工具种类", 40, true, toolTypeList));
        list.add(new FieldInfo("toolBrand", "运输工具牌号", 40, true));
        list.add(new FieldInfo("nameOfGoods", "运输货物名称", 80, true));
        list.add(new FieldInfo("placeOfShipment", "起运地", 80, true));
        list.add(new FieldInfo("destination", "到达地", 80, true));
        return list;
    }

    // 不动产销售校验字段定义
    private static List<FieldInfo> getRealEstateSalesFiled() {
        ArrayList<FieldInfo> list = Lists.newArrayList();
        list.add(new FieldInfo("realEstateAddress", "不动产详细地址", 120, true));
        list.add(new FieldInfo("realEstateCode", "不动产单元代码/网签合同备案编码", 28, false));
        list.add(new FieldInfo("landVatItemNo", "土地增值税项目编号", 18, false));
        list.add(new FieldInfo("taxablePrice", "核定计税价格", 20, false));
        list.add(new FieldInfo("transactionPrice", "实际成交含税金额", 20, false));
        list.add(new FieldInfo("crossCitySign", "跨地市标志", 5, true, booleanList));
        list.add(new FieldInfo("realEstatePlace", "不动产地址（省市区）", 80, true));
        list.add(new FieldInfo("realEstateNo", "房屋产权证书/不动产权证号码", 40, false));
        // Sales rows accept only the area units whose codes are "0" or "2".
        list.add(new FieldInfo("areaUnit", "面积单位", 8, true, Lists.newArrayList(getAreaUnit(Lists.newArrayList("0", "2")).keySet())));
        return list;
    }

    // 不动产经营租赁校验字段定义
    private static List<FieldInfo> getRealLeaseholdField() {
        ArrayList<FieldInfo> list = Lists.newArrayList();
        list.add(new FieldInfo("realEstateAddress", "不动产详细地址", 120, true));
        // The maximum length of 8 matches the eight digits of yyyyMMdd.
        list.add(new FieldInfo("leaseTermStart", "租赁期起", 8, true, "yyyyMMdd"));
        list.add(new FieldInfo("leaseTermEnd", "租赁期止", 8, true, "yyyyMMdd"));
        list.add(new FieldInfo("crossCitySign", "跨地市标志", 5, true, booleanList));
        list.add(new FieldInfo("realEstatePlace", "不动产地址", 80, true));
        list.add(new FieldInfo("realEstateNo", "房屋产权证书/不动产权证号码", 40, true));
        // Lease rows accept only the area units whose codes are "0" and "1", with a shorter length
        // limit than sales rows.
        list.add(new FieldInfo("areaUnit", "面积单位", 5, true, Lists.newArrayList(getAreaUnit(Lists.newArrayList("0", "1")).keySet())));
        return list;
    }


    /**
     * Describes one allowed key of a special-addition row: its display name, maximum length,
     * required flag, optional option list and optional date pattern. Lombok generates the
     * accessors, including the getFieldName used for grouping.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class FieldInfo {

        String fieldName;
        String fieldDisplayName;
        Integer fieldLength;
        Boolean required;
        /**
         * Defaults to an empty list, which checkItemTypeCode treats as no restriction on the
         * value.
         */
        List<String> select = Lists.newArrayList();
        /**
         * Left null by the constructors without a date pattern, so those fields skip the date
         * check.
         */
        String dateFormat;

        public FieldInfo(String fieldName, String fieldDisplayName, Integer fieldLength, Boolean required) {
            this.fieldName = fieldName;
            this.fieldDisplayName = fieldDisplayName;
            this.fieldLength = fieldLength;
            this.required = required;
        }

        public FieldInfo(String fieldName, String fieldDisplayName, Integer fieldLength, Boolean required, List<String> select) {
            this.fieldName = fieldName;
            this.fieldDisplayName = fieldDisplayName;
            this.fieldLength = fieldLength;
            this.required = required;
            this.select = select;
        }

        public FieldInfo(String fieldName, String fieldDisplayName, Integer fieldLength, Boolean required, String dateFormat) {
            this.fieldName = fieldName;
            this.fieldDisplayName = fieldDisplayName;
            this.fieldLength = fieldLength;
            this.required = required;
            this.dateFormat = dateFormat;
        }


    }

}
