/*
 * Enforces an upper bound on a cluster's discount rate, computed from the cluster's discount,
 * adjusted and amount totals. markedStatus selects the formula, and UNUSED switches the constraint
 * off so that every check passes. checkIfAddPoint tests the totals the cluster would have after
 * taking a point.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * 折扣上界约束条件
 */
@Getter
@Setter
@AllArgsConstructor
public class DiscountBoundCons implements Constraint {

    private float discountUpperBound;
    private Marked markedStatus;

    public DiscountBoundCons() {
        // With the defaults (bound 0.5 and UNUSED), every check passes.
        this.discountUpperBound = 0.5f;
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
     * 检查是否加入簇中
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
        //点是折扣行的情况
        if (p.isAdjusted()) {
            adjusted += p.getValue();
        } else {
            //点是被折扣的情况
            sumAmount += p.getValue() + p.getDiscountValue();
            discount += p.getDiscountValue();
        }
        float discountRate = calcDiscountRate(markedStatus, discount, adjusted, sumAmount);
        // The bound is strict, so a rate equal to it is rejected. A NaN rate from a 0/0 also
        // fails.
        if (discountRate < discountUpperBound) {
            return true;
        }
        return false;
    }

    /**
     * 检查簇的折扣率
     *
     * @param cluster
     * @return
     */
    @Override
    public boolean checkCluster(Cluster cluster) {
        if (markedStatus == Marked.UNUSED) {
            return true;
        }
        float discountRate = cluster.calcDiscountRate(markedStatus);
        if (discountRate < discountUpperBound) {
            return true;
        }
        return false;
    }

    /**
     * 通用的计算 discount_rate 的静态函数
     *
     * @param markedStatus 是否开票
     * @param discount     折扣总金额
     * @param adjusted     折扣的金额总和
     * @param sumAmount    簇中点总金额
     * @return
     */
    public static float calcDiscountRate(Marked markedStatus, float discount, float adjusted, float sumAmount) {
        // 折扣率
        if (markedStatus == Marked.MARKED) {
            // Example: with discount 10, adjusted 4 and sumAmount 100, MARKED gives 0.06 and
            // UNMARKED gives 10/104, about 0.096. Any other status gives 0.
            return (discount - adjusted) / sumAmount;
        } else if (markedStatus == Marked.UNMARKED) {
            return discount / (adjusted + sumAmount);
        }
        return 0.0f;
    }

}
