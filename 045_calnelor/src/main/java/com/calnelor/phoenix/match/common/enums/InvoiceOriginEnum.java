/*
 * Maps invoice-origin codes to Chinese source labels, with DEFAULT, code 0, shown as "--".
 */
package com.calnelor.phoenix.match.common.enums;

import java.util.stream.Stream;

public enum InvoiceOriginEnum {
	DEFAULT(0, "--"),
	SELLER_DIRECT(11, "销方直连"),
	SELLER_EXTRACT(12, "销方抽取"),
	SELLER_MANUAL(13, "销方手工回填"),
	VERIFY(21, "国税验真"),
	AUTH(22, "国税底账"),
	RECOGNIZE(31, "影像识别"),
	;

	private final Integer code;
	private final String msg;

	InvoiceOriginEnum(Integer code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public Integer code() {
		return code;
	}

	public String msg() {
		return msg;
	}


	public static String getMsgByCode(Integer code) {
		// An unknown or null code leaves the stream empty, so get() throws NoSuchElementException
		// instead of returning null.
		return Stream.of(InvoiceOriginEnum.values()).filter(r -> r.code.equals(code)).findFirst().get().msg();
	}
}
