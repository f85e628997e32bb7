/*
 * Maps string item type codes to eight categories and offers static checks that sort codes into
 * two groups, plus a fixed list of address keywords.
 */
package com.calnelor.phoenix.split.model;

import java.util.Arrays;
import java.util.List;

public enum ItemTypeCodeEnum {

    VEHICLE("jdc", "机动车"),
    OIL("CPY", "成品油"),
    MINERALS("KCP", "矿产品"),
    BUILDING("03", "建筑服务"),
    CARGO_TRANSPORT("04", "货物运输服务"),
    PROPERTY_SALE("05", "不动产销售"),
    PROPERTY_RENT("06", "不动产经营租凭服务"),
    AGRICULTURAL_PRODUCTS_SALE("12","农产品销售");

    private String value;
    private String description;

    private ItemTypeCodeEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Linear scan with equals, so matching is case-sensitive: "JDC" finds nothing. An unknown code
     * or null returns null.
     */
    public static ItemTypeCodeEnum fromValue(String value) {
        for (ItemTypeCodeEnum itemTypeCodeEnum : values()) {
            if (itemTypeCodeEnum.getValue().equals(value)) {
                return itemTypeCodeEnum;
            }
        }
        return null;
    }

    /**
     * True only for "03", "04", "05" and "06"; null gives false.
     */
    public static boolean isAllElectronicSpecialInvoice(String itemTypeCode) {
        return Arrays.asList(BUILDING.value, CARGO_TRANSPORT.value, PROPERTY_SALE.value,
                PROPERTY_RENT.value).contains(itemTypeCode);
    }

    /**
     * Builds a new fixed-size list on each call; add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List<String> specialInvoiceAddressKeyWord() {
        return Arrays.asList("街", "路", "村", "乡", "镇", "道", "巷", "号");
    }

    /**
     * True only for "KCP", "CPY" and "12"; "012" does not match.
     */
    public static boolean isSpecialInvoice(String itemTypeCode) {
        return Arrays.asList(MINERALS.value, OIL.value,AGRICULTURAL_PRODUCTS_SALE.value).contains(itemTypeCode);
    }
}
