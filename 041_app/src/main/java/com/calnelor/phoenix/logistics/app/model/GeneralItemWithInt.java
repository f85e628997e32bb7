package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 整数编码的选项(省、市、区).
 */
@Data
public class GeneralItemWithInt {

    /** 编码 */
    private Integer value;

    /** 名称 */
    private String text;
}
