/*
 * Requires a cluster's summed adjusted amount (getDSumAdjusted) to stay at or below zero. Only
 * adjusted points can change that sum.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

/**
 * 没有正折扣约束条件
 */
public class NoPosDiscountCons implements Constraint {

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
	 * 检查是否加入簇中
	 *
	 * @param cluster
	 * @param p
	 * @return
	 */
	@Override
	public boolean checkIfAddPoint(Cluster cluster, Point p) {
		float adjusted = cluster.getDSumAdjusted();
		if (p.isAdjusted()) {
			// Example: a cluster total of -5 with an adjusted point of 3 gives -2 and is accepted,
			// while a point of 6 gives 1 and is rejected.
			adjusted += p.getValue();
			if (adjusted <= 0) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean checkCluster(Cluster c) {
		float adjusted = c.getDSumAdjusted();
		return adjusted <= 0f;
	}
}
