/*
 * Error codes with messages, exposed through BaseCallbackEnum: getValue returns the numeric code
 * and getIntro the message. Codes 10001 to 10018 cover contract parameters, amounts, attachment
 * upload and business-order generation, and the 2000x codes cover an invalid bill type and a
 * failed merchant-service call.
 */
package com.calnelor.phoenix.contract.enumerate;

import com.calnelor.phoenix.contract.base.BaseCallbackEnum;

/**
 * 错误码枚举
 **/
public enum ErrorCodeEnum implements BaseCallbackEnum{

    /**
     * 定义异常码及异常信息
     */
    CON10001( 10001, "请求合同参数为空!"),
    /**
     * The message says a modified contract amount must not fall below the invoiced amount plus
     * both locked amounts.
     */
    CON10002( 10002, "合同修改金额不能小于已开票金额+锁定待提交金额+锁定待审核金额之和！"),
    CON10003( 10003, "合同转正请求参数为空！"),
    CON10004( 10004, "合同数据不存在"),
    CON10005( 10005, "转正明细总金额不能小于待定合同已开票金额+锁定待提交金额+锁定待审核金额之和！"),
    CON10006( 10006, "目前该待定合同正在开票中，无法进行转正！"),
    CON10007( 10007, "上传阿里云附件失败！"),
    CON10008( 10008, "下载附件失败！"),
    CON10009( 10009, "调用中台上传附件失败！"),
    CON10010( 10010, "调用中台附件正在上传中！"),
    CON10011( 10011, "调用中台上传附件成功！"),
    CON10012( 10012, "同一个销方、集团、税率合同号重复！"),
    CON10013( 10013, "业务单正在提交中！"),
    CON10014( 10014, "业务单生成失败!"),
    CON10015( 10015, "销方编码为空!"),
    CON10016( 10016, "合同ID为空!"),
    CON10017( 10017, "转正合同明细已开票总金额不能大于待定合同的已开票总金额！"),
    CON10018( 10018, "业务单明细不能为空！"),

    /**
     * 无效票据类型
     */
    MANUAL_GENNRATER_BILL_TYPE(20001, "非法票据类型"),

    /**
     * casm服务调用失败
     */
    CASM_SERVICE_FAIL(20002, "调用客商服务失败，无法获取购方税号");

    private int code;

    private String msg;

    ErrorCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    /**
     * Returns the primitive code boxed to Integer.
     */
    @Override
    public Integer getValue() {
        return code;
    }

    @Override
    public String getIntro() {
        return msg;
    }
}
