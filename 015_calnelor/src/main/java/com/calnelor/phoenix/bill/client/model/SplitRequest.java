/*
 * Pairs a bill id with an apportionment amount, with accessors generated by Lombok.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

@lombok.Data
public class SplitRequest {
	private Long billId;

	private BigDecimal apportionmentAmount;
}
