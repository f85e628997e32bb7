/*
 * Defines item type codes, each with a description and a special-invoice flag, plus static lookups
 * and checks over those codes. Lookups compare a raw string with each constant's code. The `is...`
 * methods test membership in fixed subsets of codes.
 */
package com.calnelor.phoenix.split.model;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public enum ItemTypeCodeEnum {

    /**
     * Codes differ in letter case ("jdc" versus "CPY"). `fromValue` and the `is...` checks match
     * case-sensitively, so "JDC" finds `VEHICLE` only through `getEnumByValueIgnoreCase`.
     */
    VEHICLE("jdc", "机动车", "4"),
    OIL("CPY", "成品油", "2"),
    MINERALS("KCP", "矿产品", "9"),
    BUILDING("03", "建筑服务", "5"),
    CARGO_TRANSPORT("04", "货物运输服务", "6"),
    PROPERTY_SALE("05", "不动产销售", "7"),
    PROPERTY_RENT("06", "不动产经营租凭服务", "8"),
    AGRICULTURAL_PRODUCTS_SALE("12", "农产品销售", "10"),
    AGRICULTURAL_PRODUCT_ACQUISITION("16", "农产品收购", "12"),
    SCRAPPED_PRODUCT_ACQUISITION("24", "报废产品收购", "11"),
    GOLD_WHOLE_SALE("26", "金银首饰批发", "60"),
    GOLD_RETAIL("27", "金银首饰零售", "61"),
    ;

    private final String value;
    private final String description;
    private final String specialInvoiceFlag;

    /**
     * Scans the constants in declaration order. Returns null when no code matches, including for
     * null input, because `equals(null)` is false.
     */
    public static ItemTypeCodeEnum fromValue(String value){

        for (ItemTypeCodeEnum itemTypeCodeEnum : ItemTypeCodeEnum.values()){
            if (itemTypeCodeEnum.getValue().equals(value)){
                return itemTypeCodeEnum;
            }
        }
        return null;
    }

    public static Optional<ItemTypeCodeEnum> getEnumByValueIgnoreCase(String itemTypeCode) {
        // No two codes are equal ignoring case, so at most one constant can match, and `findFirst`
        // returns it.
        return itemTypeCode == null ? Optional.empty() : Stream.of(ItemTypeCodeEnum.values()).filter(r -> r.getValue().equalsIgnoreCase(itemTypeCode)).findFirst();
    }

    public static boolean isAllElectronicSpecialInvoice(String itemTypeCode) {
        // Uses a case-sensitive `contains`, so null or differently cased input returns false.
        return Arrays.asList(BUILDING.value, CARGO_TRANSPORT.value, PROPERTY_SALE.value, PROPERTY_RENT.value,
                SCRAPPED_PRODUCT_ACQUISITION.value).contains(itemTypeCode);
    }

    /**
     * These two codes are also in the `isAllElectronicSpecialInvoice` set, so any code true here
     * is true there.
     */
    public static boolean isAllElectronicPropertySpecialInvoice(String itemTypeCode) {
        return Arrays.asList(PROPERTY_SALE.value, PROPERTY_RENT.value).contains(itemTypeCode);
    }

    public static List<String> specialInvoiceAddressKeyWord() {
        // Each call builds a new fixed-size list; calling add or remove on it throws.
        return Arrays.asList("街", "路", "村", "乡", "镇", "道", "巷", "号");
    }

    public static boolean isSpecialInvoice(String itemTypeCode) {
        return Arrays.asList(MINERALS.value, OIL.value, AGRICULTURAL_PRODUCTS_SALE.value,
                AGRICULTURAL_PRODUCT_ACQUISITION.value, GOLD_WHOLE_SALE.value, GOLD_RETAIL.value).contains(itemTypeCode);
    }

    /**
     * Same set as `isSpecialInvoice` plus `VEHICLE`'s code.
     */
    public static boolean isSpecialInvoiceAndJDC(String itemTypeCode) {
        return Arrays.asList(MINERALS.value, OIL.value, AGRICULTURAL_PRODUCTS_SALE.value, VEHICLE.value,
                AGRICULTURAL_PRODUCT_ACQUISITION.value, GOLD_WHOLE_SALE.value, GOLD_RETAIL.value).contains(itemTypeCode);
    }

    ItemTypeCodeEnum(final String value, final String description, final String specialInvoiceFlag) {
        this.value = value;
        this.description = description;
        this.specialInvoiceFlag = specialInvoiceFlag;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getSpecialInvoiceFlag() {
        return specialInvoiceFlag;
    }
}
