/*
 * Reads comma-separated blue and red tax rate lists from required properties. From them it derives
 * the red rates that are not also blue rates, returned either as a list or as a string of
 * percentages.
 */
package com.calnelor.phoenix.bill.configuration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CommonTaxRateConfig {

	@Value("${phoenix.blue.taxrate}")
	private String blueTaxRate;

	@Value("${phoenix.red.taxrate}")
	private String redTaxRate;

	public ArrayList<String> getBlueTaxRate() {
		ArrayList<String> list = new ArrayList<>();
		String[] split = blueTaxRate.split(",");
		for (String s : split) {
			list.add(s);
		}
		return list;
	}

	public List<String> getRedTaxRate() {
		String[] split = redTaxRate.split(",");
		// Arrays.asList returns a fixed-size list, so getNotAllowRate copies it before removing
		// items.
		List<String> list = Arrays.asList(split);
		return list;
	}

	public List<String> getNotAllowRate() {
		List<String> notAllow = new ArrayList<>(getRedTaxRate());
		List<String> blueTaxRate = getBlueTaxRate();
		// Matching uses exact string equality, so 0.13 and 0.130 count as different rates, and
		// surrounding spaces are not trimmed.
		notAllow.removeAll(blueTaxRate);
		return notAllow;
	}

	public String getNotAllowRateStr() {
		StringBuilder sb = new StringBuilder();
		getNotAllowRate().forEach(item -> {
			// Trailing zeros are stripped: 0.13 gives "13" and 0.135 gives "13.5".
			String str = new BigDecimal(item).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
			// Every entry, the last one included, gets a trailing comma: red 0.13,0.09 with blue
			// 0.13 gives "9%,".
			sb.append(str).append("%").append(",");
		});

		return sb.toString();
	}

	public String getblueRateStr() {
		return this.blueTaxRate;
	}

	public String getRedRateStr() {
		return this.redTaxRate;
	}
}
