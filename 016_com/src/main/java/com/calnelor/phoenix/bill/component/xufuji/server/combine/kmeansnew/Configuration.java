package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

/**
 * k-means combination configuration.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Configuration {
	/**
	 * polarity of cluster.
	 */
	@NonNull
	private Marked marked = Marked.UNUSED;

	/**
	 * maximum discount limit.
	 */
	private Float discountRateLimit;

	/**
	 * maximum total amount limit.
	 */
	private Float totalAmountLimit;

	/**
	 * shall not contain positive discount amount.
	 */
	private Boolean nonPositiveDiscount;

	/**
	 * shall not < 0.
	 */
	private Boolean positiveTotalAmount;

	/**
	 * maximum total item count.
	 */
	private Integer totalItemCountLimit;

	/**
	 * maximum total negative amount ratio.
	 */
	private Float maxTotalNegativeAmountRatio;
}
