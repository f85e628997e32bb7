/*
 * Lists result codes with their messages. SUCCESS alone carries 1 and every other constant carries
 * -1, so only the message tells the failures apart. The static methods look constants up by
 * message or by number, scanning in declaration order.
 */
package com.calnelor.phoenix.recog.common.enums;

public enum ErrorCodeEnum {

    SUCCESS(1,"成功"),
    FAILED(-1,"失败"),
    FILE_UPLOAD_ERR(-1,"文件保存失败"),
    HEAD_FILE_ERR(-1,"头部文件不存在"),
    HEAD_FILE_SUBMIT_ERR(-1,"头部文件已提交"),
    BATCH_STATUS_ERR(-1, "批次已经完成，不能上传此批次文件"),
    BATCH_USER_ERR(-1, "批次不是用户所属批次"),
    BATCH_ERR(-1, "批次不存在"),
    CLIENT_ERR(-1, "服务调用异常"),
    DATA_PERMISSION_ERR(-1,"数据权限异常"),
    VERIFY_CLIENT_RECOG_ERR(-1,"客户端识别结果不能为空"),
    VERIFY_FILE_ID_ERR(-1,"影像ID不能为空"),
    VERIFY_INVOICE_TYPE_ERR(-1, "发票类型不合法"),
    VERIFY_INVOICE_CODE_ERR(-1, "发票代码为10或12位纯数字"),
    VERIFY_INVOICE_NO_ERR(-1, "发票号码为8位纯数字"),
    VERIFY_PURCHASER_TAX_NO_ERR(-1, "购方税号为15、17、18和20位数字字母组合"),
    VERIFY_SELLER_TAX_NO_ERR(-1, "销方税号为15、17、18和20位数字字母组合"),
    VERIFY_CHECK_CODE_ERR(-1, "校验码为20位纯数字"),
    VERIFY_CHECK_CODE_ERRQ(-1, "校验码为5位数字或字母的组合"),
    VERIFY_MACHINE_CODE_ERR(-1, "机器码为12位纯数字"),
    VERIFY_CIPHER_TEXT_ERR(-1, "密文长度为66/84/108/112位"),
    VERIFY_PAPER_DREW_DATE_ERR(-1, "开票日期不能为空"),
    VERIFY_AMOUNT_WITH_TAX_ERR(-1, "含税金额不符合规则"),
    VERIFY_AMOUNT_WITHOUT_TAX_ERR(-1, "不含税金额不符合规则"),
    VERIFY_AMOUNT_WITHOUT_TAX_AMOUNT_ERR(-1, "税额不符合规则"),
    VERIFY_INVOICE_SHEET_ERR( -1,"发票联次不得为空"),
    VERIFY_BILL_CODE_ERR(-1, "请输入合法单据号"),
    VERIFY_FILE_ERR(-1, "影像信息不能为空"),
    VERIFY_INVOICE_ERR(-1, "发票信息不能为空"),
    VERIFY_BIZ_TAG_ERR(-1, "自定义字段不符合配置规则"),
    VERIFY_BATCH_ID_ERR(-1, "批次ID不符合规则")
    ;
    private int value;
    private String name;

    ErrorCodeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
    /**
     * The result is -1 both for any failure message and for a message that matches nothing, so -1
     * does not distinguish the two. A null name yields -1, since equals is called on the stored
     * name.
     */
    public static int getValueByName(String name) {
        for (ErrorCodeEnum c : ErrorCodeEnum.values()) {
            if (c.getName().equals(name)) {
                return c.getValue();
            }
        }
        return -1;
    }

    /**
     * Because all failures share -1, a value of -1 returns FAILED's message, the first -1 in
     * declaration order. Any value other than 1 or -1 returns null.
     */
    public static String getNameByValue(int value) {
        for (ErrorCodeEnum c : ErrorCodeEnum.values()) {
            if (c.getValue() == value) {
                return c.getName();
            }
        }
        return null;
    }

    /**
     * Likewise, -1 resolves to FAILED and 1 to SUCCESS; any other value gives null.
     */
    public static ErrorCodeEnum getEnumByValue(int value) {
        for (ErrorCodeEnum c : ErrorCodeEnum.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }
        return null;
    }

}
