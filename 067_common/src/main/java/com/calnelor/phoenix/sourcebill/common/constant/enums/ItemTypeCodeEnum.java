/*
 * Lists special item types, each with a two-digit string code, a label and a second code; the
 * codes skip numbers, so they are not positions.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ItemTypeCodeEnum implements ValueEnum<String> {
    OIL("01", "成品油",""),
    CONSTRUCTION("03", "建筑服务","JZFW"),
    CARGO_TRANSPORT("04", "货物运输服务","HWYS"),
    REAL_ESTATE_SALES("05", "不动产销售","BDCXS"),
    REAL_ESTATE_RENT("06", "不动产经营租赁服务","BDCZL"),
    AGRICULTURAL_PRODUCT_SALE("12","自产农产品销售",""),
    VEHICLE("14","机动车专票",""),
    AGRICULTURAL_PRODUCT_ACQUISITION("16","农产品收购",""),
    SCRAPPED_PRODUCT_ACQUISITION("24","报废产品收购","BFCP");

    private final String value;
    private final String message;
    /**
     * This is an empty string for four types (01, 12, 14 and 16), so callers must not assume every
     * type has a value here.
     */
    private final String codeOfTaxCodeService;
}
