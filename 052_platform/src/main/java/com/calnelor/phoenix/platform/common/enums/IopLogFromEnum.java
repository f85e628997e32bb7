/*
 * Codes for where a log entry comes from. The single constant, OUT_REQ, has code 1.
 */
package com.calnelor.phoenix.platform.common.enums;

public enum IopLogFromEnum {

	OUT_REQ(1, "对外接口请求报文");

	private final Integer code;

	private final String msg;

	IopLogFromEnum(Integer code, String msg){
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
