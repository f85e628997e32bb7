/*
 * Computes the plain Euclidean distance between two Points of equal length, and the mean vector of
 * a list of Points. Small values get no special case.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间距离计算（CKMEANS算法中使用）
 */
public class SpaceMeasure {

	// 允许的误差范围
	public static final float EPS = 0.01f;

	public static final float MINUS_EPS = -0.01f;

	public static final float ZERO = 0.00f;

	public float getMaxDistance() {
		return Float.MAX_VALUE;
	}

	/**
	 * 点之间距离
	 *
	 * @param p1
	 * @param p2
	 * @return 距离
	 */
	public float calcDistance(Point p1, Point p2) {
		float distance = 0;
		List<Float> p1Vector = p1.getVector();
		List<Float> p2Vector = p2.getVector();
		if (p1Vector.size() != p2Vector.size()) {
			throw new IllegalArgumentReceiptException("length of array must be equal!");
		}
		// 每个点的维度一致
		int dim = p1Vector.size();
		// Example: [3,0] and [0,4] give sqrt(9+16) = 5.
		for (int i = 0; i < dim; i++) {
			float diff = p1Vector.get(i) - p2Vector.get(i);
			distance += diff * diff;
		}
		return (float) Math.sqrt(distance);
	}

	/**
	 * 计算聚类中心
	 *
	 * @param point_list
	 * @return
	 */
	public Point calcCenter(List<Point> point_list) {
		// A null or empty list yields null, not a zero vector.
		if (point_list == null || point_list.size() == 0) {
			return null;
		} else {
			int dim = point_list.get(0).getVector().size();
			List<Float> sumAll = new ArrayList<Float>(dim);
			for (int i = 0; i < dim; i++) {
				sumAll.add(i, 0f);
			}

			// All points are summed first and the sums are divided once at the end. A vector
			// shorter than the first point's throws, and extra entries in a longer vector are
			// ignored.
			for (int j = 0; j < point_list.size(); j++) {

				List<Float> point_vec = point_list.get(j).getVector();
				for (int i = 0; i < dim; i++) {
					float sumi = sumAll.get(i);
					sumi += point_vec.get(i);
					sumAll.set(i, sumi);
				}
			}

			for (int i = 0; i < dim; i++) {
				float sumi = sumAll.get(i);
				sumAll.set(i, sumi / point_list.size());
			}
			return new Point(sumAll);
		}
	}
}
