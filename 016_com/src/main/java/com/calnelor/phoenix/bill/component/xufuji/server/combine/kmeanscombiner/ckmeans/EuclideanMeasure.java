/*
 * Measures distances between Points and computes a cluster center as the per-dimension mean.
 * calcDistance gives Euclidean distance, but a point whose value is below EPS is treated as being
 * at distance 0. calcDistanceSimple counts the dimensions on which the two points fall on opposite
 * sides of 0.5.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.ArrayList;
import java.util.List;

/**
 * 欧氏距离计算
 */
@Deprecated
public class EuclideanMeasure {

	// 给金额留出一点点误差
	public static final float EPS = 0.01f;

	public static final float MINUS_EPS = -0.01f;

	public float getMaxDistance() {
		return Float.MAX_VALUE;
	}

	/**
	 * 点之间距离，任一点金额小于EPS时距离为0
	 *
	 * @param p1
	 * @param p2
	 * @return 距离
	 */
	public float calcDistance(Point p1, Point p2) {
		// Any value below EPS, including a negative value, returns 0 before the vectors are read,
		// so no length check is made in that case.
		if (p1.getValue() < EPS) {
			// 如果当前的金额项目小于EPS
			return 0f;
		}
		if (p2.getValue() < EPS) {
			return 0f;
		}
		float count_dis = 0;
		List<Float> p1_local_array = p1.getVector();
		List<Float> p2_local_array = p2.getVector();

		if (p1_local_array.size() != p2_local_array.size()) {
			throw new IllegalArgumentReceiptException("length of array must be equal!");
		}
		// Example: [1,2] and [4,6] give squared differences 9 and 16, so the result is sqrt(25) =
		// 5.
		for (int i = 0; i < p1_local_array.size(); i++) {
			float diff = p1_local_array.get(i) - p2_local_array.get(i);
			count_dis += diff * diff;
		}

		return (float) Math.sqrt(count_dis);
	}

	// 不考虑数量只考虑开票项目，这样的话就变成了0-1 距离
	public float calcDistanceSimple(Point p1, Point p2) {
		float count_dis = 0;
		List<Float> p1_local_array = p1.getVector();
		List<Float> p2_local_array = p2.getVector();

		if (p1_local_array.size() != p2_local_array.size()) {
			throw new IllegalArgumentReceiptException("length of array must be equal!");
		}
		for (int i = 0; i < p1_local_array.size(); i++) {
			// A dimension adds 1 unless both entries are above 0.5 or both are below it. A value
			// of exactly 0.5 fails both tests, so it always counts as a mismatch. For example,
			// [1,0,1] against [1,1,0] gives sqrt(2).
			if (p1_local_array.get(i) > 0.5 && p2_local_array.get(i) > 0.5) {
				continue;
			} else if (p1_local_array.get(i) < 0.5 && p2_local_array.get(i) < 0.5) {
				continue;
			} else {
				count_dis += 1;
			}
		}
		return (float) Math.sqrt(count_dis);
	}

	/**
	 * 计算聚类中心
	 *
	 * @param point_list
	 * @return
	 */
	public Point calcCenter(List<Point> point_list) {
		if (point_list == null || point_list.size() == 0) {
			return null;
		} else {
			// The width comes from the first point, so every later vector needs at least that many
			// entries. A null or empty list returns null.
			int dim = point_list.get(0).getVector().size();
			List<Float> sumAll = new ArrayList<Float>(dim);
			for (int i = 0; i < dim; i++) {
				sumAll.add(i, 0f);
				float sumi = 0;
				for (int j = 0; j < point_list.size(); j++) {
					sumi += point_list.get(j).getVector().get(i);
				}
				sumAll.set(i, sumi / point_list.size());
			}
			return new Point(sumAll);
		}
	}

}
