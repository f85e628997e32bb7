/*
 * Maps outbound-request states to integer codes 0 to 4, each with a Chinese label, where 0 is the
 * default sending state.
 */
package com.calnelor.phoenix.platform.common.enums;

public enum IopOutReqSendStatusEnum {

	IN_SEND(0, "发送中(默认)"),
	SUCCESS_SEND(1, "发送成功"),
	FAIL_SEND(2, "发送失败"),
	SUCCESS_DEAL(3, "处理成功"),
	FAIL_DEAL(4, "处理失败");

	private final Integer code;

	private final String msg;
	
	IopOutReqSendStatusEnum(Integer code,String msg){
		this.code = code;
		this.msg = msg;
	}

	/**
	 * Returns the boxed code, so compare it with equals rather than ==.
	 */
	public Integer code(){
	    return code;
	}

	public String msg(){
	    return msg;
	}
}
