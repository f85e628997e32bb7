/*
 * Splits a list of valued points into clusters with a greedy packer that adds one cluster at a
 * time until every point is placed and every cluster passes the base constraints. run starts from
 * a count derived from total value and valueUpperBound. Each round packs 3-sigma outliers first
 * (genOutlierClusters, initClusterList), then performClustering places the rest. A second pass
 * repeats this under the plus constraints and is returned only if it fully succeeds; otherwise the
 * first result is restored. Each Point's clusterId is the shared state marking it placed, so every
 * round resets it.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.greedy;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans.MathUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.Constraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.DiscountBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ItemsBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueRatioBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.utils.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 贪婪聚类.
 */
public class GreedyRun {

    private static final Logger log = LoggerFactory.getLogger(GreedyRun.class);

    /**
     * Cap on passes inside one performClustering call and inside the outlier packing loop of
     * genOutlierClusters.
     */
    private final int ITER_MAX_TIMES = 16;

    /**
     * Cap on iternum, which counts performClustering calls across every round of run including the
     * plus pass; reaching it ends the inner loops and, when a round leaves points unplaced, the
     * outer loop.
     */
    private final int ITER_MAX_TIMES_ALL = 100;

    /**
     * Cap on performClustering calls for one cluster count before run checks the result.
     */
    private final int ITER_MAX_IN_SINGLE_ROUND = 20;

    private int iterRunTimes = 0;

    // 所有点集
    private List<Point> pointList = null;

    // 价值约束
    private float valueUpperBound = -1;

    // 单据属性约束
    private Marked markedStatus = Marked.UNUSED;

    // 约束条件集合
    private List<Constraint> constraints = new ArrayList<>();

    // 约束条件集合 Plus
    private List<Constraint> constraintsPlus = new ArrayList<>();

    // 向量维度
    private int dim = 0;

    /**
     * Filled on the first genOutlierClusters call and reused by every later call, so it holds the
     * outliers of the values seen on that first call, sorted by absolute value, largest first.
     */
    List<Point> outliers = null;

    /**
     * Reads the vector size from the first point, so an empty list throws here; the list reference
     * is kept, and run rewrites the clusterId of its points.
     */
    public GreedyRun(List<Point> points) {
        dim = points.get(0).getVector().size();
        pointList = points;
    }

    /**
     * A ValueBoundCons sets valueUpperBound, used by lowerbound, and is stored; a
     * DiscountBoundCons sets markedStatus, used for each cluster's discount rate, and is stored;
     * an ItemsBoundCons is refused with false. Stored constraints are checked on every placement
     * and in checkCluster.
     */
    public boolean addConstraint(Constraint constraint) {
        if (constraint instanceof ValueBoundCons) {
            float valueUpperBound = ((ValueBoundCons) constraint).getValueUpperBound();
            this.valueUpperBound = valueUpperBound;
        }
        if (constraint instanceof ItemsBoundCons) {
            return false;
        }
        if (constraint instanceof DiscountBoundCons) {
            Marked markedStatus = ((DiscountBoundCons) constraint).getMarkedStatus();
            this.markedStatus = markedStatus;
        }
        return constraints.add(constraint);
    }

    /**
     * Same handling as addConstraint, but stored constraints go to constraintsPlus, which only
     * checkIfAddPointPlus and checkClusterPlus read: outlier packing and the second pass of run. A
     * ValueBoundCons or DiscountBoundCons given here still overwrites the shared valueUpperBound
     * or markedStatus.
     */
    public boolean addConstraintPlus(Constraint constraint) {
        if (constraint instanceof ValueBoundCons) {
            float valueUpperBound = ((ValueBoundCons) constraint).getValueUpperBound();
            this.valueUpperBound = valueUpperBound;
        }
        if (constraint instanceof ItemsBoundCons) {
            return false;
        }
        if (constraint instanceof DiscountBoundCons) {
            Marked markedStatus = ((DiscountBoundCons) constraint).getMarkedStatus();
            this.markedStatus = markedStatus;
        }
        return constraintsPlus.add(constraint);
    }

    public Set<Cluster> run() {

        log.info("Start Greedy Init......");

        boolean withConstraintsPlus = false;

        // Example: total value 2500 with bound 1000 starts with 3 clusters. A count of 1 comes
        // from a non-positive total or a total below the bound; only the non-positive case takes
        // the shortcut below, putting all points in one cluster without greedy placement.
        int clustersize = lowerbound();
        if (clustersize == 1) {
            float sum = pointList.stream().map(x -> x.getValue()).reduce(0F, (x, y) -> x + y).floatValue();
            if (sum <= 0) {
                Cluster cluster = new Cluster(0);
                cluster.getMembers().addAll(pointList);
                cluster.recalc();
                Set<Cluster> clusters = new HashSet<>();
                clusters.add(cluster);
                return clusters;
            }
        }
        // performClustering and genOutlierClusters only place points whose clusterId is
        // NOT_CLUSTERED, so every point starts unplaced.
        pointList.stream().forEach(point -> point.setClusterId(Cluster.NOT_CLUSTERED));

        // 待初始的聚类集合
        List<Cluster> clusterList = new ArrayList<>(clustersize);
        for (int i = 0; i < clustersize; i++) {
            clusterList.add(new Cluster(i));
        }

        // 正向点集
        List<Point> nonFreePointList = pointList.parallelStream().filter(point -> !point.isFreePoint()).collect(Collectors.toList());
        // 负向点集
        List<Point> freePointList = pointList.parallelStream().filter(point -> point.isFreePoint()).collect(Collectors.toList());

        // 按点集中的价值【从大到小】排序
        nonFreePointList.sort((x, y) -> {
            float xValue = x.getValue();
            float yValue = y.getValue();
            if (xValue > yValue) {
                return -1;
            } else if (xValue < yValue) {
                return 1;
            }
            return 0;
        });
        // 按负向点集中的价值【从小到大】排序
        freePointList.sort((x, y) -> {
            float xValue = x.getValue();
            float yValue = y.getValue();
            if (xValue > yValue) {
                return 1;
            } else if (xValue < yValue) {
                return -1;
            }
            return 0;
        });

        // numClustered counts points placed by performClustering in the current round, not
        // outliers placed by initClusterList; prevNumClustered starts at -1 so the first inner
        // call cannot look stalled.
        int numClustered = 0;
        int prevNumClustered = -1;
        int iternum = 0;
        // numClustered never exceeds the point count here, so the loop ends only through the
        // breaks below; each pass tries one cluster count.
        while (numClustered <= pointList.size()) {

            // ======================= 加入异常数据点 ========================

            List<Cluster> outlierClusters = genOutlierClusters(clustersize);

            // 为 clusterList 每个初始化加入 outlierClusters 的数据，并计算除算 sumValue, valueRatio 等属性
            int outlierClustersPointSize = initClusterList(clusterList, outlierClusters);

            // Each call continues from the current numClustered, since placed points keep their
            // clusterId between calls.
            for (int l = 0; l < ITER_MAX_IN_SINGLE_ROUND; l++) {
                // 开始聚类（执行贪婪匹配等）
                numClustered = performClustering(clusterList, nonFreePointList, freePointList, numClustered, false);

                if (iternum % 5 == 0) {
                    log.info("Iter end. Iter num = {}", iternum);
                }

                if (++iternum >= ITER_MAX_TIMES_ALL) {
                    break;
                }

                // Stops when every point not already placed as an outlier is placed, or when a
                // call placed nothing new. Outliers the packer could not fit stay unplaced and are
                // placed and counted here like ordinary points, which keeps this target
                // consistent.
                if (numClustered == pointList.size() - outlierClustersPointSize || numClustered == prevNumClustered) {
                    log.info("Done. Iter num = {}", iternum);
                    break;
                }

                // 保存上一轮本迭代中 clusterList 已聚类点数目
                prevNumClustered = numClustered;
            }

            boolean ifMeetConstraint;
            // Only the base constraints decide whether this round is accepted; constraintsPlus
            // plays no part.
            if (numClustered == pointList.size() - outlierClustersPointSize) {
                // 所有点进入聚类，检查约束
                ifMeetConstraint = true;
                for (Cluster cluster : clusterList) {
                    if (!checkCluster(cluster)) {
                        ifMeetConstraint = false;
                    }
                }

                // clusterList 对应目标聚类，已不满足约束的话，需要取下一轮聚类
                if (ifMeetConstraint) {
                    break;
                }
            } else {
                // 含 outliers 聚类没有全部入量，需要取下一轮聚类，直待达到 iternum >= ITER_MAX_TIMES_ALL 跳出最外层大轮回
                if (iternum >= ITER_MAX_TIMES_ALL) {
                    break;
                }
            }

            // With an empty cluster at this count, no larger count is tried and the current
            // clusterList becomes the fallback result.
            if (Util.hasEmptyCluster(clusterList)) {
                log.info("Has Empty Cluster. END");
                break;
            }

            // Otherwise retry with one more cluster, e.g. 3 becomes 4, discarding this round's
            // clusters and resetting every point; iternum is not reset, so the cap of 100 calls
            // spans all counts.
            clustersize = clusterList.size() + 1;

            // 未全部入量，需要取下一轮聚类
            clusterList = new ArrayList<>(clustersize);
            for (int i = 0; i < clustersize; i++) {
                clusterList.add(new Cluster(i));
            }

            pointList.stream().forEach(point -> point.setClusterId(Cluster.NOT_CLUSTERED));

            numClustered = 0;
            prevNumClustered = 0;
        }

        // 使用 Plus 方法重新分一次

        numClustered = 0;
        prevNumClustered = 0;

        // Clears first-pass placements so the plus pass starts empty; the first-pass clusters
        // still hold their members for the fallback at the end.
        nonFreePointList.forEach(point -> point.setClusterId(Cluster.NOT_CLUSTERED));
        freePointList.forEach(point -> point.setClusterId(Cluster.NOT_CLUSTERED));

        // 待初始的聚类集合
        List<Cluster> clusterListPlus = new ArrayList<>(clustersize);
        // The plus pass uses the cluster count the outer loop stopped at.
        for (int i = 0; i < clustersize; i++) {
            clusterListPlus.add(new Cluster(i));
        }

        List<Cluster> outlierClusters = genOutlierClusters(clustersize);
        int outlierClustersPointSize = initClusterList(clusterListPlus, outlierClusters);
        // Same inner loop with the plus constraints; iternum carries over from the first pass, so
        // if the cap is already reached only one call is made.
        for (int l = 0; l < ITER_MAX_IN_SINGLE_ROUND; l++) {
            // 使用 Plus 方法重新聚类
            numClustered = performClustering(clusterListPlus, nonFreePointList, freePointList, numClustered, true);
            if (iternum % 5 == 0) {
                log.info("Iter end. Iter num = {}", iternum);
            }

            if (++iternum >= ITER_MAX_TIMES_ALL) {
                break;
            }

            if (numClustered == pointList.size() - outlierClustersPointSize || numClustered == prevNumClustered) {
                log.info("Done. Iter num = {}", iternum);
                break;
            }

            // 保存上一轮本迭代中 clusterList 已聚类点数目
            prevNumClustered = numClustered;
        }

        boolean ifMeetConstraint = true;
        // The plus result is returned only if it places every remaining point and each cluster
        // passes checkCluster, which reads only the base constraints.
        if (numClustered == pointList.size() - outlierClustersPointSize) {
            for (Cluster cluster : clusterListPlus) {
                if (!checkCluster(cluster)) {
                    ifMeetConstraint = false;
                }
            }

            // clusterListPlus 满足约束则直接返回，否则使用 clusterList 的结果
            if (ifMeetConstraint) {
                return clusterListPlus.stream().collect(Collectors.toSet());
            }
        }

        // The plus pass overwrote each point's clusterId, so the first-pass ids are written back
        // from the members before that result is returned.
        clusterList.forEach(cluster -> cluster.getMembers().forEach(point -> point.setClusterId(cluster.getId())));

        return clusterList.stream().collect(Collectors.toSet());
    }

    /**
     * Runs up to ITER_MAX_TIMES passes, stopping after a pass that places nothing, and returns the
     * given numClustered plus the points placed. A non-free point is offered only to the head of
     * the sortBySum order, resorted after each placement so the head reflects new sums; a rejected
     * point waits for a later pass. A free point is offered to each cluster in sortByNegDesc order
     * and joins the first that accepts. withConstraintsPlus picks checkIfAddPointPlus over
     * checkIfAddPoint.
     */
    private int performClustering(List<Cluster> clusterList, List<Point> nonFreePointList, List<Point> freePointList, int numClustered, boolean withConstraintsPlus) {
        int prevClustered = numClustered;
        for (int i = 0; i < ITER_MAX_TIMES; i++) {
            // 将正数额的发票优先适配
            clusterList.sort(Cluster.sortBySum);

            for (Point point : nonFreePointList) {     // i--- 入票  单轮遍历完整正数点集后（多轮遍历）完成聚类
                if (point.getClusterId() == Cluster.NOT_CLUSTERED) {    // if not clustered
                    Cluster cluster = clusterList.get(0);
                    if (!withConstraintsPlus) {
                        // 如果能加入最小的聚类中
                        if (checkIfAddPoint(cluster, point)) {
                            addPointToCluster(point, cluster);
                            numClustered++;
                            clusterList.sort(Cluster.sortBySum);
                        }
                    } else {
                        if (checkIfAddPointPlus(cluster, point)) {
                            addPointToCluster(point, cluster);
                            numClustered++;
                            clusterList.sort(Cluster.sortBySum);
                        }
                    }
                }
            }

            // 重新排序
            clusterList.sort(Cluster.sortByNegDesc);

            for (Point point : freePointList) {     // 处理未聚类点（可能是抵消额）完成聚类
                if (point.getClusterId() == Cluster.NOT_CLUSTERED) {    // if not clustered
                    for (Cluster cluster : clusterList) {
                        if (!withConstraintsPlus) {
                            // 依次尝试加入聚类
                            if (checkIfAddPoint(cluster, point)) {
                                addPointToCluster(point, cluster);
                                numClustered++;
                                clusterList.sort(Cluster.sortByNegDesc);
                                break;
                            }
                        } else {
                            if (checkIfAddPointPlus(cluster, point)) {
                                addPointToCluster(point, cluster);
                                numClustered++;
                                clusterList.sort(Cluster.sortByNegDesc);
                                break;
                            }
                        }
                    }
                }
            }

            if (prevClustered == numClustered) {
                break;
            }

            prevClustered = numClustered;
        }

        return numClustered;
    }

    /**
     * init outliers into cluster list.
     *
     * @param clusterList
     * @param outlierClusters
     */
    private int initClusterList(List<Cluster> clusterList, List<Cluster> outlierClusters) {
        int outlierClustersPointSize = 0;
        if (outlierClusters == null || outlierClusters.isEmpty()) {
            return outlierClustersPointSize;
        }
        for (int i = 0; i < outlierClusters.size(); i++) {
            Cluster cluster = outlierClusters.get(i);
            Cluster newCluster = clusterList.get(i);
            for (Point point : cluster.getMembers()) {
                point.setClusterId(newCluster.getId());
                addPointToCluster(point, newCluster);
                outlierClustersPointSize++;
            }
        }
        return outlierClustersPointSize;
    }

    /**
     * 生成异常点集的异常聚类集合.
     *
     * @param clustersize
     * @return
     */
    private List<Cluster> genOutlierClusters(int clustersize) {

        // ----- 此部分可拆分为方法：isOutlier(pointlist)
        // 异常点，取 3 sigma
        List<Float> valueList = pointList.stream().map(point -> point.getValue()).collect(Collectors.toList());
        // Mean and deviation are recomputed on each call but only used on the first, since
        // outliers is cached after that.
        final float avgValue = MathUtil.average(valueList);
        final float stdValue = MathUtil.standardDiviation(valueList);
        Predicate<Point> outlierIdentifier = (point) -> {
            final float mult = 3F;
            return (point.getValue() > avgValue + mult * stdValue || point.getValue() < avgValue - mult * stdValue);
        };
        if (outliers == null) {
            outliers = pointList.stream().filter(outlierIdentifier).sorted((p1, p2) -> {
                float p1Value = Math.abs(p1.getValue());
                float p2Value = Math.abs(p2.getValue());
                if (p1Value > p2Value) {
                    return -1;
                }
                if (p1Value < p2Value) {
                    return 1;
                }
                return 0;
            }).collect(Collectors.toList());
        }

        // ----- end
        List<Cluster> outlierClusters = new ArrayList<>();
        if (!outliers.isEmpty()) {

            //拆分方案. 按数值从大到小依次  尝试塞入

            for (int i = 0; i < clustersize; i++) {
                // These clusters only hold outliers until initClusterList moves them, and the
                // points then take the ids of the clusterList clusters.
                outlierClusters.add(new Cluster());
            }

            /**
             * 按异常数据点额度的绝对值排序.
             * 按异常聚类中的绝对值最大额度排序.
             */
            int numClustered = 0;
            int prevClustered = 0;
            for (int i = 0; i < ITER_MAX_TIMES; i++) {
                for (Point point : outliers) {
                    // 所有异常数据点
                    if (point.getClusterId() == Cluster.NOT_CLUSTERED) {    // if not clustered
                        // 对异常聚类点进行排序，按【绝对值】降序排列
                        outlierClusters.sort(Cluster.sortByNegDesc);
                        for (Cluster cluster : outlierClusters) {
                            // 使用 plusConstraints 分组
                            if (checkIfAddPointPlus(cluster, point)) {
                                addPointToCluster(point, cluster);
                                numClustered++;
                                break;
                            }
                        }
                    }
                }

                if (prevClustered == numClustered) {
                    break;
                }

                prevClustered = numClustered;
            }
        }

        return outlierClusters;
    }

    /**
     * change the position of cluster.
     * 调整 cluster 至 clusterList 中合适的位置.
     *
     * @param clusterList
     * @param comparator
     */
    private void adjustClusterList(List<Cluster> clusterList, Comparator<? super Cluster> comparator) {
        if (clusterList == null || clusterList.isEmpty()) {
            return;
        }
        Cluster cluster = clusterList.get(0);
        int length = clusterList.size();
        for (int i = 1; i < length; i++) {
            Cluster clusterI = clusterList.get(i);
            int res = comparator.compare(cluster, clusterI);
            if (res <= 0) {
                clusterList.set(i - 1, cluster);
                break;
            }
            clusterList.set(i - 1, clusterI);
            if (i == length - 1) {
                clusterList.set(i, cluster);
            }
        }
    }

    /**
     * The point's clusterId is set even when addPoint returns false; cluster stats change only
     * when it returns true. The sum value is updated only if the base constraints include a
     * ValueBoundCons or ValueRatioBoundCons, while constraintsPlus is not consulted. Discount and
     * discount rate, using markedStatus, are updated on every accepted point.
     */
    private void addPointToCluster(Point point, Cluster nCluster) {
        point.setClusterId(nCluster.getId());
        // updating cluster stats
        if (nCluster.addPoint(point)) {
            boolean hasValueCons = false;
            for (Constraint c : constraints) {
                if (!hasValueCons && (c instanceof ValueBoundCons || c instanceof ValueRatioBoundCons)) {
                    hasValueCons = true;
                    continue;
                }
            }
            if (hasValueCons) {
                nCluster.updateSumValue(point);
            }
            nCluster.updateDiscount(point);
            nCluster.setDiscountRate(nCluster.calcDiscountRate(markedStatus));
        }
    }

    /**
     * True only if every base constraint accepts the point for this cluster; with no constraints
     * any point is accepted.
     */
    private boolean checkIfAddPoint(Cluster cluster, Point point) {
        for (Constraint constraint : constraints) {
            if (!constraint.checkIfAddPoint(cluster, point)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks a filled cluster against the base constraints only; run uses it to accept a result.
     */
    public boolean checkCluster(Cluster cluster) {
        for (Constraint constraint : constraints) {
            if (!constraint.checkCluster(cluster)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Base constraints are tried first, then the plus constraints; the first rejection returns
     * false.
     */
    private boolean checkIfAddPointPlus(Cluster cluster, Point point) {
        for (Constraint constraint : constraints) {
            if (!constraint.checkIfAddPoint(cluster, point)) {
                return false;
            }
        }
        for (Constraint constraint : constraintsPlus) {
            if (!constraint.checkIfAddPoint(cluster, point)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like checkCluster followed by the plus constraints; the first failure returns false.
     */
    public boolean checkClusterPlus(Cluster cluster) {
        for (Constraint constraint : constraints) {
            if (!constraint.checkCluster(cluster)) {
                return false;
            }
        }
        for (Constraint constraint : constraintsPlus) {
            if (!constraint.checkCluster(cluster)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-positive total gives 1; otherwise the total divided by valueUpperBound is truncated
     * and one is added, so an exact multiple still gets a spare cluster, e.g. 2000 over 1000 gives
     * 3.
     */
    public int lowerbound() {
        float sumValue = pointList.stream().map(point -> point.getValue()).reduce(0F, (x, y) -> x + y);
        if (sumValue <= 0) {
            return 1;
        }
        return (int) (sumValue / valueUpperBound) + 1;
    }

    /**
     * Replaces the bound taken from a ValueBoundCons; the field feeds lowerbound only, not the
     * stored constraint's own checks.
     */
    public void setValueUpperBound(final float valueUpperBound) {
        this.valueUpperBound = valueUpperBound;
    }

    public float getValueUpperBound() {
        return valueUpperBound;
    }

    public Marked getMarkedStatus() {
        return markedStatus;
    }

    /**
     * Replaces the status taken from a DiscountBoundCons; it is used for the discount rate of
     * points added afterward.
     */
    public void setMarkedStatus(final Marked markedStatus) {
        this.markedStatus = markedStatus;
    }

}
