/*
 * Extends Cluster with a center Point and a cached per-dimension sum (sumDim) of the members'
 * non-zero vector entries. updateSumDim keeps sumDim current one point at a time, and recalc
 * rebuilds it from all members. ItemsBoundCons reads sumDim and fills it when it is absent.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ItemsBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 簇
 */
public class KmeansCluster extends Cluster {

	private Point center;

	// 各个维度的求和
	private List<Float> sumDim;

	public void updateSumDim(Point newPoint) {
		// With no cached sums, the whole member list is summed, so the new point is included only
		// if it is already a member. Otherwise only its non-zero entries are added, so calling
		// this twice for the same point counts that point twice.
		if (sumDim == null || sumDim.isEmpty()) {
			this.sumDim = this.calcSumDim();
		} else {
			// sumDim之前计算过了，使用新的进行update
			Map<Integer, Float> nonZeros = newPoint.getNonZeros();

			for (Map.Entry<Integer, Float> entry : nonZeros.entrySet()) {
				Integer key = entry.getKey();
				this.sumDim.set(key, this.sumDim.get(key) + entry.getValue());
			}
		}
	}

	public List<Float> calcSumDim() {
		// The width comes from the first member, so an empty member list throws. Every non-zero
		// key must be below that width.
		int dim = this.getMembers().get(0).getVector().size();
		List<Float> sumAll = new ArrayList<Float>(dim);
		for (int i = 0; i < dim; i++) {
			sumAll.add(0f);
		}
		this.getMembers().stream().forEach(elem -> {
			Map<Integer, Float> nonZeros = elem.getNonZeros();

			for (Map.Entry<Integer, Float> entry : nonZeros.entrySet()) {
				Integer key = entry.getKey();
				sumAll.set(key, sumAll.get(key) + entry.getValue());
			}
		});
		return sumAll;
	}

	@Override
	public void recalc() {
		super.recalc();
		// The sums are rebuilt after super.recalc so that they match the current members.
		this.sumDim = this.calcSumDim();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof KmeansCluster) {
			// Any object that is not a KmeansCluster is unequal. hashCode delegates to Cluster as
			// equals does, so the two stay consistent.
			return super.equals(o);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return "Cluster{id=" + this.getId() + ", member_num=" + this.getMembers().size() + ", value=" + ValueBoundCons.getValue(this.getMembers()) + ", negValue=" + this.getSumNegValue() + ", posValue=" + this.getSumPosValue() + ", neg/pos ratio=" + Math.abs(this.getSumNegValue() / this.getSumPosValue()) + ", Discount Rate=" + this.getDiscountRate() + ", items_num=" + ItemsBoundCons.getAllDim(this.getMembers()) + ", center=" + this.center + '}';
	}

	public Point getCenter() {
		return center;
	}

	public List<Float> getSumDim() {
		return sumDim;
	}

	public void setCenter(final Point center) {
		this.center = center;
	}

	public void setSumDim(final List<Float> sumDim) {
		this.sumDim = sumDim;
	}

	/**
	 * @param center
	 * @param sumDim
	 */
	public KmeansCluster(final Point center, final List<Float> sumDim) {
		this.center = center;
		this.sumDim = sumDim;
	}

	public KmeansCluster() {
	}

	/**
	 *
	 * @param id 簇id
	 * @param center
	 */
	public KmeansCluster(int id, Point center) {
		super(id);
		this.center = center;
	}

	/**
	 * sumDim stays null here until updateSumDim or recalc runs, or until ItemsBoundCons fills it.
	 */
	public KmeansCluster(int id, Point center, List<Point> members) {
		super(id);
		this.center = center;
		this.setMembers(members);
	}
}
