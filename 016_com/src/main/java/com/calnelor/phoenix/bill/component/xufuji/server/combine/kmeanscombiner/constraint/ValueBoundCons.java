/*
 * Enforces an upper limit (default 6.0) on the summed value of a cluster's points. check re-sums
 * every member and also rejects a negative total. checkIfAddPoint and checkCluster read the
 * cluster's cached sumValue when it is non-null, re-sum the members only when it is null, and test
 * just the upper limit. getValue is also used by Cluster.toString.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

import java.util.List;

public class ValueBoundCons implements Constraint {

    /**
     * Inclusive limit: a total exactly equal to it passes every check.
     */
    private float valueUpperBound = 6.0f;

    /**
     * 某一簇任有可能所有成员项之和小于0或大于设定阈值
     *
     * @param cluster
     * @return
     */
    @Override
    public boolean check(Cluster cluster) {
        List<Point> members = cluster.getMembers();
        float sum = ValueBoundCons.getValue(members);
        // An empty cluster sums to 0 and passes; a total of -0.5 fails even though it is under the
        // limit.
        if (sum > valueUpperBound || sum < 0.0) {
            return false;
        }
        return true;
    }

    public static float getValue(List<Point> members) {
        float sum = 0;
        for (Point e : members) {
            sum += e.getValue();
        }
        return sum;
    }

    /**
     * 考虑某个 point 加入 cluster 后是否会导致当前簇超过最大金额限制
     *
     * @param snapCluster
     * @param point
     * @return
     */
    @Override
    public boolean checkIfAddPoint(Cluster snapCluster, Point point) {
        float sum = 0.0f;
        Float sumValue = snapCluster.getSumValue();
        if (sumValue == null) {
            List<Point> members = snapCluster.getMembers();
            sum = getValue(members);
        } else {
            sum = sumValue.floatValue();
        }
        // Example with the default limit: a cached sum of 5.5 plus a point of 0.8 gives 6.3, which
        // is over 6.0, so the point is refused. The cached sum must already match the members,
        // because Cluster.addPoint does not update it.
        sum += point.getValue();
        if (sum > valueUpperBound) {
            return false;
        }
        return true;
    }

    /**
     * 检查簇内所有成员项之和是否大于设定阈值
     *
     * @param snapCluster
     * @return
     */
    @Override
    public boolean checkCluster(Cluster snapCluster) {
        float sum = 0.0f;
        Float sumValue = snapCluster.getSumValue();
        if (sumValue == null) {
            List<Point> members = snapCluster.getMembers();
            sum = getValue(members);
        } else {
            sum = sumValue.floatValue();
        }
        if (sum > valueUpperBound) {
            return false;
        }
        return true;
    }

    public void setValueUpperBound(final float valueUpperBound) {
        this.valueUpperBound = valueUpperBound;
    }

    public float getValueUpperBound() {
        return valueUpperBound;
    }

    public ValueBoundCons() {
    }

    public ValueBoundCons(final float valueUpperBound) {
        this.valueUpperBound = valueUpperBound;
    }
}
