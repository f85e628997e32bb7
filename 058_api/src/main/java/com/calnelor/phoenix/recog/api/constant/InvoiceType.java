/*
 * Short lowercase letter codes for six VAT invoice kinds, plus the four-character code 0000 for a
 * bill. Because the codes are strings compared by value, case and exact spelling matter.
 */
package com.calnelor.phoenix.recog.api.constant;

public class InvoiceType {
	
	// 专票
	public static final String VAT_SPECIAL_INVOICE = "s";
	
	// 普票
	public static final String VAT_COMMON_INVOICE = "c";
    
	// 电子普票
	public static final String VAT_COMMON_E_INVOICE = "ce";
	
	// 卷票
	public static final String VAT_COMMON_JUAN_INVOICE = "ju";
	
	// 通行费
	public static final String VAT_COMMON_TOLL_INVOICE = "ct";
	
	// 机动车
	public static final String VAT_VEHICLE_INVOICE = "v";
	
	// 票据
	public static final String BILL = "0000";
	
}
