/*
 * Maps item type codes to enum constants and sorts codes into invoice categories. Each static
 * check tests the raw code string against a fixed list of constant values, so an unknown code
 * yields null or false.
 */
package com.calnelor.phoenix.split.model;

import java.util.Arrays;
import java.util.List;

/**
 * 商品类型
 */
public enum ItemTypeCodeEnum {

  VEHICLE("jdc", "机动车"),
  OIL("CPY", "成品油"),
  MINERALS("KCP", "矿产品"),
  BUILDING("03", "建筑服务"),
  CARGO_TRANSPORT("04", "货物运输服务"),
  PROPERTY_SALE("05", "不动产销售"),
  PROPERTY_RENT("06", "不动产经营租凭服务"),
  AGRICULTURAL_PRODUCTS_SALE("12", "农产品销售"),
  SCRAPPED_PRODUCT_ACQUISITION("24", "报废产品收购");

  /**
   * The code that fromValue and every membership check compare against; description is only a
   * label.
   */
  private String value;
  private String description;

  ItemTypeCodeEnum(String value, String description) {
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
   * Linear scan with exact, case-sensitive equals: "cpy" returns null although "CPY" maps to OIL,
   * and a null argument also returns null.
   */
  public static ItemTypeCodeEnum fromValue(String value) {
    for (ItemTypeCodeEnum itemTypeCodeEnum : ItemTypeCodeEnum.values()) {
      if (itemTypeCodeEnum.getValue().equals(value)) {
        return itemTypeCodeEnum;
      }
    }

    return null;
  }

  /**
   * True only for codes 03, 04, 05, 06 and 24; null gives false.
   */
  public static boolean isAllElectronicSpecialInvoice(String itemTypeCode) {
    return Arrays.asList(
        BUILDING.value,
        CARGO_TRANSPORT.value,
        PROPERTY_SALE.value,
        PROPERTY_RENT.value,
        SCRAPPED_PRODUCT_ACQUISITION.value).contains(itemTypeCode);
  }

  /**
   * A subset of the codes above, limited to property sale and rent.
   */
  public static boolean isAllElectronicPropertySpecialInvoice(String itemTypeCode) {
    return Arrays.asList(
        PROPERTY_SALE.value,
        PROPERTY_RENT.value).contains(itemTypeCode);
  }

  //特殊票商品地址 关键字
  public static List<String> specialInvoiceAddressKeyWord() {
    // Builds a new fixed list on each call.
    return Arrays.asList("街", "路", "村", "乡", "镇", "道", "巷", "号");
  }

  public static boolean isSpecialInvoice(String itemTypeCode) {
    return Arrays.asList(
        MINERALS.value,
        OIL.value,
        AGRICULTURAL_PRODUCTS_SALE.value
    ).contains(itemTypeCode);
  }


    /**
     * The same codes as isSpecialInvoice plus the vehicle code "jdc".
     */
    public static boolean isSpecialInvoiceAndJDC(String itemTypeCode) {
        return Arrays.asList(
                MINERALS.value,
                OIL.value,
                AGRICULTURAL_PRODUCTS_SALE.value,
                VEHICLE.value
        ).contains(itemTypeCode);
    }
}
