/*
 * A contract for a clustering constraint. checkIfAddPoint tests a cluster as if a point had been
 * added, and checkCluster tests the cluster as it stands.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

/**
 * kmeans 约束条件
 */
public interface Constraint {

	@Deprecated
	boolean check(Cluster cluster);

	boolean checkIfAddPoint(Cluster cluster, Point p);

	boolean checkCluster(Cluster cluster);

}
