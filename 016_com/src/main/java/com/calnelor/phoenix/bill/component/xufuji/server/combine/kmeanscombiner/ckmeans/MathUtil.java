/*
 * Computes the mean, the population variance (dividing by n) and the standard deviation of a list
 * of floats.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans;

import java.util.List;

/**
 * 工具类
 */
public class MathUtil {

	public static float average(List<Float> x) {
		int n = x.size();
		float sum = 0;
		for (Float i : x) {
			sum += i;
		}
		// An empty list gives 0/0, which is NaN in float arithmetic.
		return sum / n;
	}

	public static float variance(List<Float> x) {
		int n = x.size();
		float avg = average(x);
		float var = 0;
		for (Float i : x) {
			var += (i - avg) * (i - avg);
		}
		return var / n;
	}

	public static float standardDiviation(List<Float> x) {
		return (float) Math.sqrt(variance(x));
	}
}
