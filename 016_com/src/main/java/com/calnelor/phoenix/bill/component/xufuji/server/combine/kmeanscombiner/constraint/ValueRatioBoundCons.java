/*
 * Limits how much negative value a cluster may hold relative to its positive value: the magnitude
 * of the negative total must not exceed negativeRatioUpperBound times the non-negative total. Each
 * of the three checks splits member values at zero into a positive and a negative total and
 * requires sumPos * ratio + sumNeg >= 0. checkIfAddPoint and checkCluster use the cluster's cached
 * sumPosValue and sumNegValue only when both are non-null and otherwise rebuild both totals from
 * the members. check always rebuilds them.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

import java.util.List;

public class ValueRatioBoundCons implements Constraint {
    /**
     * The default of 0.2 lets the negative total reach one fifth of the positive total.
     */
    private float negativeRatioUpperBound = 0.2f;

    /**
     * 检查簇内负值之和是否超过正值之和的设定比例
     *
     * @param cluster
     * @return
     */
    @Override
    public boolean check(Cluster cluster) {
        float sumPos = 0.0f;
        float sumNeg = 0.0f;
        List<Point> members = cluster.getMembers();
        for (Point e : members) {
            float value = e.getValue();
            if (value >= 0.0) {
                sumPos += value;
            } else {
                sumNeg += value;
            }
        }
        // Example with 0.2: positives of 10 and negatives of -2 give 2 - 2 = 0, which passes;
        // negatives of -2.5 give -0.5 and fail. An empty cluster gives 0 and passes.
        if (sumPos * negativeRatioUpperBound + sumNeg < 0.0) {
            return false;
        }
        return true;
    }

    /**
     * 考虑某个 point 加入 cluster 后是否会导致当前簇超过最大金额负/正阈值
     *
     * @param snapCluster
     * @param point
     * @return
     */
    @Override
    public boolean checkIfAddPoint(Cluster snapCluster, Point point) {
        float newValue = point.getValue();
        // A non-negative point can only raise sumPos, so it cannot break the ratio and is accepted
        // without reading the cluster at all.
        if (newValue >= 0.0f) {
            return true;
        }
        //若新进点是负
        float sumPos = 0.0f;
        float sumNeg = 0.0f;
        Float sumPosValue = snapCluster.getSumPosValue();
        Float sumNegValue = snapCluster.getSumNegValue();
        if (sumPosValue != null && sumNegValue != null) {
            sumPos = sumPosValue.floatValue();
            sumNeg = sumNegValue.floatValue();
        } else {
            List<Point> members = snapCluster.getMembers();
            for (Point e : members) {
                float value = e.getValue();
                if (value >= 0.0) {
                    sumPos += value;
                } else {
                    sumNeg += value;
                }
            }
        }
        if (newValue >= 0.0) {
            sumPos += newValue;
        } else {
            sumNeg += newValue;
        }
        // For an empty cluster both totals are 0, so any negative newcomer fails here.
        if (sumPos * negativeRatioUpperBound + sumNeg < 0.0) {
            return false;
        }
        return true;
    }


    /**
     * 检查簇内负值之和是否超过正值之和的设定比例
     *
     * @param snapCluster
     * @return
     */
    @Override
    public boolean checkCluster(Cluster snapCluster) {
        float sumPos = 0.0f;
        float sumNeg = 0.0f;
        Float sumPosValue = snapCluster.getSumPosValue();
        Float sumNegValue = snapCluster.getSumNegValue();
        if (sumPosValue != null && sumNegValue != null) {
            sumPos = sumPosValue.floatValue();
            sumNeg = sumNegValue.floatValue();
        } else {
            List<Point> members = snapCluster.getMembers();
            for (Point e : members) {
                float value = e.getValue();
                if (value >= 0.0) {
                    sumPos += value;
                } else {
                    sumNeg += value;
                }
            }
        }
        if (sumPos * negativeRatioUpperBound + sumNeg < 0.0) {
            return false;
        }
        return true;
    }

    public void setNegativeRatioUpperBound(final float negativeRatioUpperBound) {
        this.negativeRatioUpperBound = negativeRatioUpperBound;
    }

    public float getNegativeRatioUpperBound() {
        return negativeRatioUpperBound;
    }

    public ValueRatioBoundCons() {
    }

    public ValueRatioBoundCons(final float negativeRatioUpperBound) {
        this.negativeRatioUpperBound = negativeRatioUpperBound;
    }
}
