/*
 * Enforces a lower bound on a cluster's discount rate, and is switched off when markedStatus is
 * UNUSED. A point may join if the resulting rate reaches the bound, or if the point does not lower
 * the cluster's current rate.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * 折扣下界约束条件
 */
@Getter
@Setter
@AllArgsConstructor
public class DiscountLowerBoundCons implements Constraint {

	private float discountLowerBound;
	private Marked markedStatus;

	public DiscountLowerBoundCons() {
		this.discountLowerBound = 0.0f;
		this.markedStatus = Marked.UNUSED;
	}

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

		if (markedStatus == Marked.UNUSED) {
			return true;
		}
		float discount = cluster.getDSumDiscount();
		float adjusted = cluster.getDSumAdjusted();
		float sumAmount = cluster.getDSumAmount();

		// The rate before the add is kept so that a cluster still below the bound can take points
		// that move its rate toward the bound.
		float discountRateOld = DiscountBoundCons.calcDiscountRate(markedStatus, discount, adjusted, sumAmount);
		//点是折扣行的情况
		if (p.isAdjusted()) {
			adjusted += p.getValue();
		} else {
			//点是被折扣的情况
			sumAmount += p.getValue();
			discount += p.getDiscountValue();
		}
		float discountRate = DiscountBoundCons.calcDiscountRate(markedStatus, discount, adjusted, sumAmount);
		if (discountRate >= discountLowerBound) {
			return true;
		}
		//增大了折扣率
		if (discountRate >= discountRateOld) {
			return true;
		}
		return false;
	}

	@Override
	public boolean checkCluster(Cluster cluster) {
		if (markedStatus == Marked.UNUSED) {
			return true;
		}
		float discountRate = cluster.calcDiscountRate(markedStatus);
		//下界
		if (discountRate >= discountLowerBound) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same formulas as DiscountBoundCons.calcDiscountRate, which is the method
	 * checkIfAddPoint calls.
	 */
	public static float calcDiscountRate(Marked markedStatus, float discount, float adjusted, float sumAmount) {
		if (markedStatus == Marked.MARKED) {
			return (discount - adjusted) / sumAmount;
		} else if (markedStatus == Marked.UNMARKED) {
			return discount / (adjusted + sumAmount);
		}
		return 0.0f;
	}

}
