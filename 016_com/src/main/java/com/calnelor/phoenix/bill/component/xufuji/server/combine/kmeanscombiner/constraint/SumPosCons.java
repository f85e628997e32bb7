/*
 * Requires a cluster's summed point value to stay at or above zero. The cached sum is used when
 * present, and calcSumValue otherwise.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

/**
 * 簇中点金额求和要大于等于0
 */
public class SumPosCons implements Constraint {
	/**
	 * 检查簇
	 *
	 * @param cluster
	 * @return
	 */
	@Override
	public boolean check(Cluster cluster) {
		return checkCluster(cluster);
	}

	/**
	 * 检查要加入的簇
	 *
	 * @param cluster
	 * @param p
	 * @return
	 */
	@Override
	public boolean checkIfAddPoint(Cluster cluster, Point p) {
		float sumValue = cluster.getSumValue() == null ? cluster.calcSumValue() : cluster.getSumValue();

		// Example: a sum of 10 and a point of -12 give -2, so the point is rejected. A total of
		// exactly 0 is accepted.
		return (sumValue + p.getValue() >= 0);
	}

	@Override
	public boolean checkCluster(Cluster cluster) {
			return (cluster.getSumValue() == null ? cluster.calcSumValue() : cluster.getSumValue()) >= 0;
	}
}
