/*
 * Pairs each cooperation flag code, 0 or 1, with a Chinese display label and a fixed invoice
 * string, all read-only through getters.
 */
package com.calnelor.phoenix.match.common.enums;

public enum CooperateFlagEnum {

	NOT_COOPERATE(0,"非协同","0#1#2"),
	COOPERATE(1,"协同","3")
	;

	private Integer code;
	
	private String msg;
	
	private String invoice;

	CooperateFlagEnum(Integer code, String msg, String invoice) {
		this.code = code;
		this.msg = msg;
		this.invoice = invoice;
	}

	public Integer getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getInvoice() {
		return invoice;
	}
}
