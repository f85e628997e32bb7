/*
 * Lombok data holder for a sales bill number and type, with a builder, an all-args constructor and
 * a no-args constructor.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MtcSalesbillBean {

	/**
	 * 业务单号
	 */
	private String salesbillNo;

	/**
	 * 业务单类型
	 */
	private String salesbillType;
}
