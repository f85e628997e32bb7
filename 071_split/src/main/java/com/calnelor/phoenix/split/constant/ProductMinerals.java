/*
 * Lists mineral products by tax classification code, each with the quantity units allowed for it.
 * DEFAULT covers the solid-mineral units, while the two oil constants take barrels.
 */
package com.calnelor.phoenix.split.constant;

import java.util.Arrays;
import java.util.List;

/**
 * @description 矿产品
 **/
public enum ProductMinerals {
    /**
     * 默认
     */
    DEFAULT("","矿产品", Arrays.asList("吨","立方米","千克","克","克拉")),
    /**
     * 天然原油
     */
    NATURAL_OIL("1020201010000000000","天然原油", Arrays.asList("桶")),
    /**
     * 沥青矿原油
     */
    ASPHALT_OIL("1020201020000000000","沥青矿原油", Arrays.asList("桶")),
    ;

    String value;
    String description;
    List<String> quantityUnits;

    ProductMinerals(String value, String description, List<String> quantityUnits) {
        this.value = value;
        this.description = description;
        this.quantityUnits = quantityUnits;
    }


    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getQuantityUnits() {
        return quantityUnits;
    }

    /**
     * Returns the union of every constant's units: DEFAULT's five plus 桶. It is rebuilt on each
     * call rather than derived from the constants.
     */
    public static List<String> getMineralQuantityUnits() {
       return Arrays.asList("吨","立方米","千克","克","克拉","桶");
    }

    /**
     * Returns only the two oil codes; DEFAULT is not included.
     */
    public static List<String> getMineralOilGoodsTaxNos() {
        return Arrays.asList(NATURAL_OIL.value,ASPHALT_OIL.value);
    }
}
