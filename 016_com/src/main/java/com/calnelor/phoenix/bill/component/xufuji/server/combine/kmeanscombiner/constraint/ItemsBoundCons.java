/*
 * Limits how many items a cluster covers. A dimension counts as an item when the members' summed
 * entry for it exceeds 0.5, and the count may not exceed itemUpperBound (8 by default). check
 * counts from the members for any Cluster. checkIfAddPoint and checkCluster act only on a
 * non-empty KmeansCluster; they use its cached sumDim, fill it when it is absent, and pass
 * everything else.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans.KmeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 发票项目上界约束条件
 */
@Getter
@Setter
@AllArgsConstructor
public class ItemsBoundCons implements Constraint {

    private int itemUpperBound;

    public ItemsBoundCons() {
        this.itemUpperBound = 8;
    }

    /**
     * 检查簇
     *
     * @param cluster
     * @return
     */
    @Override
    public boolean check(Cluster cluster) {
        // The count is rebuilt on every call, and any cached sumDim is ignored.
        List<Point> members = cluster.getMembers();
        int sum = getAllDim(members);
        if (sum > itemUpperBound) {
            return false;
        }
        return true;
    }

    /**
     * 统计各维度求和后大于0.5的维度个数
     * @param members
     * @return
     */
    public static int getAllDim(List<Point> members) {
        // A null or empty member list counts as 0 items. Otherwise the width comes from the first
        // member, and every non-zero key must be below it.
        if (members != null && !members.isEmpty()) {
            int dim = members.get(0).getVector().size();
            List<Float> sumAll = new ArrayList<Float>(dim);
            for (int i = 0; i < dim; i++) {
                sumAll.add(0f);
            }
            members.stream().forEach(elem -> {
                Map<Integer, Float> nonZeros = elem.getNonZeros();
                for (Map.Entry<Integer, Float> entry : nonZeros.entrySet()) {
                    Integer key = entry.getKey();
                    sumAll.set(key, sumAll.get(key) + entry.getValue());
                }
            });
            int sum = 0;
            for (int i = 0; i < dim; i++) {
                // Example: sums [1.0, 0.3, 0.6, 0] count 2. A sum of exactly 0.5 is not counted.
                if (sumAll.get(i) > 0.5) {
                    sum++;
                }
            }
            return sum;
        }
        return 0;
    }

    /**
     * 尝试加入一个Point
     *
     * @param cluster
     * @param p
     * @return
     */
    @Override
    public boolean checkIfAddPoint(Cluster cluster, Point p) {
        // Only a KmeansCluster carries the cached sums this path relies on.
        if (cluster instanceof KmeansCluster) {
            KmeansCluster kmeansCluster = (KmeansCluster) cluster;
            List<Point> members = kmeansCluster.getMembers();
            if (members != null && !members.isEmpty()) {
                int dim = members.get(0).getVector().size();
                // When there are no more dimensions than the bound, the count cannot exceed it, so
                // no sums are needed.
                if (dim <= itemUpperBound) {
                    return true;
                } else {
                    List<Float> sumDim = kmeansCluster.getSumDim();
                    // When the cluster has no cached sums, they are built from its members and
                    // stored on the cluster, so this check changes the cluster's state.
                    if (sumDim == null || sumDim.isEmpty()) {
                        List<Float> sumAll = new ArrayList<Float>(dim);
                        for (int i = 0; i < dim; i++) {
                            sumAll.add(0f);
                        }
                        members.stream().forEach(elem -> {
                            Map<Integer, Float> nonZeros = elem.getNonZeros();
                            for (Map.Entry<Integer, Float> entry : nonZeros.entrySet()) {
                                Integer key = entry.getKey();
                                sumAll.set(key, sumAll.get(key) + entry.getValue());
                            }
                        });
                        kmeansCluster.setSumDim(sumAll);
                    }
                    // The check works on a new list so that the probe point's entries are not
                    // written into the cluster's cached sums.
                    List<Float> newSumDim = kmeansCluster.getSumDim().stream().collect(Collectors.toList());

                    Map<Integer, Float> nonZeros = p.getNonZeros();
                    // Example: with a bound of 8 and a width of 10, a cluster whose sums exceed
                    // 0.5 in 8 dimensions, and a point holding 1.0 in a ninth, the count reaches 9
                    // and the point is rejected.
                    for (Map.Entry<Integer, Float> entry : nonZeros.entrySet()) {
                        Integer key = entry.getKey();
                        newSumDim.set(key, newSumDim.get(key) + entry.getValue());
                    }

                    int sum = 0;
                    for (int i = 0; i < dim; i++) {
                        if (newSumDim.get(i) > 0.5) {
                            sum++;
                        }
                    }
                    if (sum > itemUpperBound) {
                        return false;
                    }
                    return true;
                }
            }
        }
        // A cluster that is not a KmeansCluster, or that has no members, accepts the point.
        return true;
    }

    /**
     * 检查簇
     *
     * @param cluster
     * @return
     */
    @Override
    public boolean checkCluster(Cluster cluster) {
        if (cluster instanceof KmeansCluster) {
            KmeansCluster kmeansCluster = (KmeansCluster) cluster;
            List<Point> members = kmeansCluster.getMembers();
            if (members != null && !members.isEmpty()) {
                int dim = members.get(0).getVector().size();
                if (dim <= itemUpperBound) {
                    return true;
                } else {
                    List<Float> sumDim = kmeansCluster.getSumDim();
                    // The sums are filled lazily and stored on the cluster, as in checkIfAddPoint.
                    if (sumDim == null || sumDim.isEmpty()) {
                        List<Float> sumAll = new ArrayList<Float>(dim);
                        for (int i = 0; i < dim; i++) {
                            sumAll.add(0f);
                        }
                        members.stream().forEach(elem -> {
                            Map<Integer, Float> nonZeros = elem.getNonZeros();
                            for (Map.Entry<Integer, Float> entry : nonZeros.entrySet()) {
                                Integer key = entry.getKey();
                                sumAll.set(key, sumAll.get(key) + entry.getValue());
                            }
                        });
                        kmeansCluster.setSumDim(sumAll);
                    }
                    // The cached sums are counted as they stand, which relies on sumDim matching
                    // the current members.
                    List<Float> newSumDim = kmeansCluster.getSumDim().stream().collect(Collectors.toList());

                    int sum = 0;
                    for (int i = 0; i < dim; i++) {
                        if (newSumDim.get(i) > 0.5) {
                            sum++;
                        }
                    }
                    if (sum > itemUpperBound) {
                        return false;
                    }
                    return true;
                }
            }
        }
        // A cluster that is not a KmeansCluster, or that has no members, passes.
        return true;

    }


}
