/*
 * Invoice origins as two-digit Integer codes whose tens digit groups them: 1x seller-side
 * channels, 2x tax-authority sources, 3x recognition and outside upload, 4x pushes and the
 * assistant.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

/**
 * <p>
 * 发票来源
 * </p>
 */
public enum InvoiceOriginEnum implements IEnumIntValue {
    /**
     * 销方直连
     * */
    SELLER_DIRECT(11,"销方直连"),
    /**
     * 销方抽取
     * */
    SELLER_EXTRACT(12,"销方抽取"),
    /**
     * 销方手工回填
     * */
    SELLER_MANUAL(13,"销方手工回填"),
    /**
     * 国税验真
     * */
    VERIFY(21,"国税验真"),
    /**
     * 国税底账
     * */
    AUTH(22,"国税底账"),
    /**
     * 影像识别
     * */
    RECOGNIZE(31,"影像识别"),

    /**
     * 外部接口上传
     * */
    OUTER_INTERFACE(33,"外部接口上传"),
    /**
     * 税仓推送
     * */
    TAX_WARE(41,"税仓推送"),
    /**
     * 票税助手
     * */
    PURCHASER_ASSIST(42,"票税助手"),
    /**
     * A trailing comma before the semicolon is legal Java, so new constants can be added without
     * editing the previous line.
     */
    ;

    InvoiceOriginEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private final Integer code;
    private final String desc;


    public Integer code() {
        return this.code;
    }

    public String desc() {
        return this.desc;
    }

    /**
     * Returns the same field as code().
     */
    @Override
    public Integer value() {
        return this.code;
    }
}
