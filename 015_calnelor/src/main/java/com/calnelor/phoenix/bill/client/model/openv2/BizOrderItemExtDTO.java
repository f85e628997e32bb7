/*
 * Holds one bill item's extension values as twenty free-form string slots plus an integer origin,
 * with Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import lombok.Data;

/**
 * 单据明细扩展字段,以字符串形式展示
 */
@Data
public class BizOrderItemExtDTO {

    /**
     * The only field not kept as a string.
     */
    private Integer origin;

    private String ext1;

    private String ext2;

    private String ext3;

    private String ext4;

    private String ext5;

    private String ext6;

    private String ext7;

    private String ext8;

    private String ext9;

    private String ext10;

    private String ext11;

    private String ext12;

    private String ext13;

    private String ext14;

    private String ext15;

    private String ext16;

    private String ext17;

    private String ext18;

    private String ext19;

    private String ext20;

}
