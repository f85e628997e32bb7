/*
 * Constant names for query conditions. The first group holds lower-case operator tokens:
 * membership, equality, inequality, the four ordered comparisons, and the left, right, full and
 * negated-full like variants. The second group holds camel-case field keys. The comment on each
 * key gives the value type expected for it: String for most, and Integer for authUse and
 * freezeStatus. Every member is a public static final String initialised with a literal, so each
 * is a compile-time constant usable in switch labels and annotations.
 */
package com.calnelor.phoenix.tools.constant;

/**
 * 查询条件的参数常量
 */
public class ParamConstants {

    /**
     * The only constructor is private, so the class can be neither instantiated nor subclassed
     * outside itself.
     */
    private ParamConstants() {
    }

    /**
     * 包含于
     */
    public static final String IN = "in";

    /**
     * 等于(=)
     */
    public static final String EQ = "eq";

    /**
     * 不等于(!=)
     */
    public static final String NOTEQ = "noteq";

    /**
     * 大于
     */
    public static final String GT = "gt";

    /**
     * 大于等于
     */
    public static final String GTEQ = "gteq";

    /**
     * 小于
     */
    public static final String LT = "lt";

    /**
     * 小于等于
     */
    public static final String LTEQ = "lteq";

    // 模糊
    /**
     * 左模糊
     */
    public static final String LEFTLIKE = "leftlike";

    /**
     * 右模糊
     */
    public static final String RIGHTLIKE = "rightlike";

    /**
     * 全模糊
     */
    public static final String FULLLIKE = "fulllike";

    /**
     * 不全模糊
     */
    public static final String NOTFULLLIKE = "notfulllike";


    /**
     * 认证状态({@link String})
     */
    public static final String AUTH_SATISFY_STATUS = "authSatisfyStatus";

    /**
     * 发票认证状态({@link String})
     */
    public static final String AUTH_STATUS = "authStatus";

    /**
     * 发票认证结果（Integer）
     */
    public static final String AUTH_USE = "authUse";

    /**
     * 发票类型({@link String})
     */
    public static final String INVOICE_TYPE = "invoiceType";

    /**
     * 黑名单状态({@link String})
     */
    public static final String BLACK_STATUS = "blackStatus";

    /**
     * 挂账状态({@link String})
     */
    public static final String HANG_STATUS = "hangStatus";

    /**
     * 实际领票日期({@link String})
     */
    public static final String PAPER_DREW_DATE = "paperDrewDate";

    /**
     * 申请传递状态 转出状态(String)
     */
    public static final String TURN_OUT_STATUS = "turnOutStatus";

    /**
     * 查看冻结状态（Integer）
     */
    public static final String FREEZE_STATUS = "freezeStatus";
}
