/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these five string
 * fields.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class ConstructionServices {
    //发生地
    private String placeOfOccurrence;

    //项目名称
    private String entryName;

    //土地增值项目编号
    private String landVatItemNo;
    //是否跨地市标识
    private String crossCitySign;

    private String place;

}
