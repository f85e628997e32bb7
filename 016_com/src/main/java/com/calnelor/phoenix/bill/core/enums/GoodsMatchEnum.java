/*
 * Lists five ways goods are matched, coded "1" to "5": by goods data, or by group-level or
 * company-level tax conversion codes, either plain or optional.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum GoodsMatchEnum {

    NOT_MATCH("1","以商品数据匹配"),
    GROUP_MATCH("2","以集团税转编匹配"),
    COMPANY_MATCH("3","以企业税转编匹配"),
    GROUP_OPTION_MATCH("4","以集团税转编可选匹配"),
    COMPANY_OPTION_MATCH("5","以企业税转编可选匹配");
    private final String code;
    private final String desc;

    GoodsMatchEnum(String code,String desc) {
        this.code = code;
        this.desc=desc;
    }
    public String getCode(){
        return code;
    }

    public  String getDesc(){
        return desc;
    }

    /**
     * The codes are distinct, so findAny returns the single match; an unknown code or null throws
     * a RuntimeException.
     */
    public static GoodsMatchEnum fromValue(final String code) {
        return Arrays.stream(values())
                .filter(g-> g.getCode().equals(code))
                .findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
