package com.calnelor.phoenix.recog.api.constant;

/***
 * 业务标签`business_tag`
 *
 */
public class ZyBizTag2 {

    /**
     * 对公采购
     */
    public static final String PUBLIC = "对公采购";

    /**
     * 对私报销
     */
    public static final String PRIVATE = "对私报销";
}
