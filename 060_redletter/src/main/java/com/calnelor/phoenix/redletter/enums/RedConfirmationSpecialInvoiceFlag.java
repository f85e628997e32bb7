/*
 * Maps each special-invoice flag code to a description and a second code that
 * getEnumByTaxWareValue looks up, and provides static checks on flag codes. Codes are stored as
 * strings. needQuerySpecialInfo compares a string code against five members, while
 * isAppliedByPurchaser parses two member codes to Integer and compares them with an Integer
 * argument.
 */
package com.calnelor.phoenix.redletter.enums;

import java.util.Optional;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

public enum RedConfirmationSpecialInvoiceFlag implements ValueEnum<String> {
  NONE("", "", ""),
  DEFAULT("0", "", ""),
  OIL("2", "成品油", "01"),
  VEHICLE("4", "机动车", "14"),
  BUILDING("5", "建筑服务", "03"),
  CARGO_TRANSPORT("6", "货物运输服务", "04"),
  PROPERTY_SALE("7", "不动产销售", "05"),
  PROPERTY_RENT("8", "不动产经营租赁服务", "06"),
  MINERALS("9", "矿产品", ""),
  PRODUCT_SALE("10", "自产农产品销售", "12"),
  SCRAPPED_PRODUCT_ACQUISITION("11", "报废产品收购", "24"),
  AGRICULTURAL_PRODUCT_ACQUISITION("12", "农产品收购", "16"),
  GOLD_WHOLE_SALE("60", "金银首饰批发", "26"),
  GOLD_RETAIL("61", "金银首饰零售", "27");

  private final String value;

  private final String description;

  private final String taxWareValue;

  /**
   * True only for the exact string codes of BUILDING, CARGO_TRANSPORT, PROPERTY_SALE,
   * PROPERTY_RENT and SCRAPPED_PRODUCT_ACQUISITION; null or any other string gives false.
   */
  public static boolean needQuerySpecialInfo(String specialInvoiceFlag) {
    return BUILDING.getValue().equals(specialInvoiceFlag) || CARGO_TRANSPORT.getValue().equals(specialInvoiceFlag)
        || PROPERTY_SALE.getValue().equals(specialInvoiceFlag) || PROPERTY_RENT.getValue().equals(specialInvoiceFlag)
        || SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(specialInvoiceFlag);
  }

  /**
   * Takes an Integer, so 11 matches via Integer.valueOf("11") of SCRAPPED_PRODUCT_ACQUISITION;
   * null gives false.
   */
  public static boolean isAppliedByPurchaser(Integer specialInvoiceFlag) {
    return Integer.valueOf(SCRAPPED_PRODUCT_ACQUISITION.getValue()).equals(specialInvoiceFlag) ||
        Integer.valueOf(AGRICULTURAL_PRODUCT_ACQUISITION.getValue()).equals(specialInvoiceFlag);
  }

  /**
   * Blank input returns empty at once, so members whose taxWareValue is empty are never found;
   * otherwise returns the first member, in declaration order, whose taxWareValue is equal.
   */
  public static Optional<RedConfirmationSpecialInvoiceFlag> getEnumByTaxWareValue(String taxWareValue) {
    return StringUtils.isBlank(taxWareValue)
        ? Optional.empty()
        : EnumUtils.getEnumList(RedConfirmationSpecialInvoiceFlag.class)
        .stream().filter(r -> r.getTaxWareValue().equals(taxWareValue))
        .findFirst();
  }

  RedConfirmationSpecialInvoiceFlag(String value, String description, String taxWareValue) {
    this.value = value;
    this.description = description;
    this.taxWareValue = taxWareValue;
  }

  @Override
  public String getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }

  public String getTaxWareValue() {
    return taxWareValue;
  }
}
