package com.calnelor.phoenix.platform.common.enums;

/**
 * Codes for the target of an outbound request. The single constant, ALIPAY_EBPP, has code 1.
 */
public enum IopOutReqSendToEnum {

	ALIPAY_EBPP(1, "支付宝发票管家");

	private final Integer code;

	private final String msg;

	IopOutReqSendToEnum(Integer code, String msg){
		this.code = code;
		this.msg = msg;
	}

	public Integer code(){
	    return code;
	}

	public String msg(){
	    return msg;
	}
}
