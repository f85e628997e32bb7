/*
 * Groups points into clusters under pluggable constraints, using a greedy k-means variant and a
 * search for a workable cluster count. Callers set kNum and a positive value bound, either
 * directly or through a ValueBoundCons passed to addConstraint, add constraints, and then call
 * run. run seeds clusters with chooseInitCluster, which packs value outliers into side clusters
 * and spreads the starting centers evenly. It then alternates performClustering and adjustCenter
 * until the constraints and Util.checkIntegrity hold or a round limit is hit. After a success it
 * lowers kNum and retries; after a failure it raises kNum or falls back to the last set that
 * passed. Points are shared mutable objects whose cluster ids are rewritten on every pass, and the
 * outliers, free points and seed points are cached on first use.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.Constraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.DiscountBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ItemsBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueRatioBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.utils.Util;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KmeansRun {
    private static final Logger log = LoggerFactory.getLogger(KmeansRun.class);

    /**
     * Cluster count to try; must be set above zero before run, which then moves it down or up
     * while searching.
     */
    private              int    kNum;
    /**
     * Floor for stepping down: total value divided by valueUpperBound, truncated, plus one.
     */
    private              int    kNumLowerBound;
    /**
     * Limits the outlier-packing passes in chooseInitCluster.
     */
    private final        int    ITER_MAX_TIMES        = 8;
    /**
     * Cap on performClustering rounds summed over every kNum tried in run; reaching it returns the
     * current set as it stands.
     */
    private final        int    ITER_MAX_TIMES_ALL    = 32;
    /**
     * Cap on assignment passes inside a single performClustering call.
     */
    private final        int    ITER_MAX_IN_SINGLE_ROUND  = 64;
    /**
     * Rounds done so far, counted across all kNum values, never reset, and reported by
     * getIterTimes.
     */
    private              int    iterRunTimes          = 0;
    private List<Point>       pointList             = null;
    private SpaceMeasure                 spaceMeasure  = new SpaceMeasure();
    /**
     * Set by a ValueBoundCons in either addConstraint method or by setValueUpperBound; the default
     * of -1 makes check throw.
     */
    private float                        valueUpperBound    = -1;
    /**
     * Compared with a point's vector size in addPointToCluster to decide whether the cluster's dim
     * sum is updated.
     */
    private int                          itemUpperBound    = -1;
    /**
     * Only MARKED and UNMARKED make clusters track discount totals.
     */
    private Marked                       markedStatus = Marked.UNUSED;
    private List<Constraint>             constraints   = new ArrayList<>();
    /**
     * Extra constraints, checked together with the base list in the plus pass and during outlier
     * packing.
     */
    private List<Constraint>             constraintsPlus   = new ArrayList<>();
    private int                          dim           = 0;
    /**
     * One entry per pairing of a non-free point with a cluster, plus its distance; rebuilt and
     * sorted in each performClustering call.
     */
    private List<PointRank>              pointsNonFreeRank;
    /**
     * Free points in ascending value order, built on the first clustering pass and reused by every
     * later pass.
     */
    private List<Point>                  pointsFree  = null;
    /**
     * Seed candidates: non-outlier, non-free points in comparePointRough order; rebuilt only while
     * null or empty.
     */
    List<Point> sortedPosPointList = null;
    /**
     * Value outliers, largest absolute value first, built on the first chooseInitCluster call and
     * reused afterwards.
     */
    List<Point> outliers = null;

    public KmeansRun(List<Point> pointList) {
        // Reads the first point, so the list must hold at least one point.
        this.dim = pointList.get(0).getVector().size();
        this.pointList = pointList;
    }

    /**
     * Preconditions for run, tested before any working state is built.
     */
    private void check(){
        if( kNum <= 0 ) throw new IllegalArgumentReceiptException("kNum must be the number > 0");
        if( valueUpperBound <= 0 ) throw new IllegalArgumentReceiptException("valueUpperBound must be the number > 0");
        if( pointList == null || pointList.isEmpty() ) throw new IllegalArgumentReceiptException("pointList must NOT be empty.");
    }
    private void init() {
        initPointranks();
        float sumValue = ValueBoundCons.getValue(pointList);
        // Example: a total value of 250 with a bound of 100 gives 2 + 1 = 3.
        kNumLowerBound = (int) (sumValue / valueUpperBound) + 1;
    }
    private void initPointranks(){
        // Pre-sizes one placeholder per point per cluster; performClustering later replaces the
        // whole list with ranked pairs.
        int len = kNum * pointList.size();
        pointsNonFreeRank = new ArrayList<>(len);
        for (int i=0; i<len; i++) {
            pointsNonFreeRank.add(new PointRank());
        }
    }
    private boolean checkIfAddPoint(KmeansCluster cluster, Point point) {
        // check if now cluster can add the point. if satisfy ALL constraints, return true, else return false
        for (Constraint constraint : constraints) {
            if (!constraint.checkIfAddPoint(cluster, point))
                return false;
        }
        return true;
    }

    public boolean checkCluster(KmeansCluster cluster) {
        // check if now cluster legal. if satisfy ALL constraints, return true, else return false
        for (Constraint constraint : constraints) {
            if (!constraint.checkCluster(cluster))
                return false;
        }
        return true;
    }
    /**
     * A point must pass the base constraints first and then every plus constraint; the first
     * refusal ends the check.
     */
    private boolean checkIfAddPointPlus(KmeansCluster cluster, Point point) {
        // check if now cluster can add the point. if satisfy ALL constraints, return true, else return false
        for (Constraint constraint : constraints) {
            if (!constraint.checkIfAddPoint(cluster, point))
                return false;
        }
        for (Constraint constraint : constraintsPlus) {
            if (!constraint.checkIfAddPoint(cluster, point))
                return false;
        }
        return true;
    }

    public boolean checkClusterPlus(KmeansCluster cluster) {
        // check if now cluster legal. if satisfy ALL constraints, return true, else return false
        for (Constraint constraint : constraints) {
            if (!constraint.checkCluster(cluster))
                return false;
        }
        for (Constraint constraint : constraintsPlus) {
            if (!constraint.checkCluster(cluster))
                return false;
        }
        return true;
    }

    /**
     * Besides storing the constraint, copies its bound into this run's fields so check, init and
     * addPointToCluster can read it. A later constraint of the same type overwrites the earlier
     * value.
     */
    public boolean addConstraint(Constraint constraint) {
        if (constraint instanceof ValueBoundCons) {
            float valueUpperBound = ((ValueBoundCons) constraint).getValueUpperBound();
            this.valueUpperBound = valueUpperBound;
        }
        if (constraint instanceof ItemsBoundCons) {
            int itemUpperBound = ((ItemsBoundCons) constraint).getItemUpperBound();
            this.itemUpperBound = itemUpperBound;
        }
        if (constraint instanceof DiscountBoundCons) {
            Marked markedStatus = ((DiscountBoundCons) constraint).getMarkedStatus();
            this.markedStatus = markedStatus;
        }

        return constraints.add(constraint);
    }

    /**
     * Same bound capture as addConstraint, so both lists write the same fields, but the constraint
     * is only consulted by the plus checks.
     */
    public boolean addConstraintPlus(Constraint constraint) {
        if (constraint instanceof ValueBoundCons) {
            float valueUpperBound = ((ValueBoundCons) constraint).getValueUpperBound();
            this.valueUpperBound = valueUpperBound;
        }
        if (constraint instanceof ItemsBoundCons) {
            int itemUpperBound = ((ItemsBoundCons) constraint).getItemUpperBound();
            this.itemUpperBound = itemUpperBound;
        }
        if (constraint instanceof DiscountBoundCons) {
            Marked markedStatus = ((DiscountBoundCons) constraint).getMarkedStatus();
            this.markedStatus = markedStatus;
        }

        return constraintsPlus.add(constraint);
    }

    /**
     * Adds a point and keeps the cluster's running totals in step with its members. The point's
     * cluster id is set even when addPoint returns false.
     */
    private void addPointToCluster(Point point, KmeansCluster nCluster) {
        point.setClusterId(nCluster.getId());
        if (nCluster.addPoint(point)) {
            boolean hasValueCons = false;
            boolean hasDimCons = false;
            // Which totals are tracked depends only on the constraint types in the base list; once
            // a flag is set, it stays set.
            for (Constraint c : constraints) {
                if (hasValueCons ||  c instanceof ValueBoundCons || c instanceof ValueRatioBoundCons) {
                    hasValueCons = true;
                }
                if (hasDimCons || c instanceof ItemsBoundCons) {
                    hasDimCons = true;
                }
            }
            if (hasValueCons) {
                nCluster.updateSumValue(point);
            }
            if (hasDimCons) {
                int dim = point.getVector().size();
                // The dim sum grows only for points whose vector is longer than itemUpperBound.
                if (dim > itemUpperBound)
                    nCluster.updateSumDim(point);
            }
            if (markedStatus == Marked.MARKED || markedStatus == Marked.UNMARKED) {
                nCluster.updateDiscount(point);
            }
            // Recomputed after every successful add, so the rate always matches the current
            // members.
            nCluster.setDiscountRate(nCluster.calcDiscountRate(markedStatus));
        }
    }

    /**
     * Clears the clusters, puts the outlier members back, then assigns non-free points greedily by
     * nearest distance and free points by cluster order, repeating until nothing more fits. With
     * withCheck false no constraint is tested; withConstraintsPlus adds the plus list to each
     * check.
     */
    public void performClustering(Set<KmeansCluster> clusterSet, boolean withCheck, List<KmeansCluster> outlierClusters, boolean withConstraintsPlus) {
        Map<Integer, KmeansCluster> clusterMap = new HashMap<Integer, KmeansCluster>(clusterSet.size() * 2);
        for (KmeansCluster cluster : clusterSet) {
            clusterMap.put(cluster.getId(), cluster);
            // Members and totals are wiped so addPointToCluster rebuilds them from this pass
            // alone; the centers are kept.
            cluster.getMembers().clear();
            cluster.setSumDim(null);
            cluster.setSumValue(0f);
            cluster.setSumPosValue(0f);
            cluster.setSumNegValue(0f);
            cluster.setDSumAmount(0f);
            cluster.setDSumAdjusted(0f);
            cluster.setDSumAdjusted(0f);
            cluster.setDiscountRate(0f);
        }
        // Every point starts unassigned, and the NOT_CLUSTERED tests below decide what is still
        // left to place.
        pointList.stream().forEach(point -> point.setClusterId(Cluster.NOT_CLUSTERED));
        int outlierClustersPointSize = 0;
        if (outlierClusters != null && !outlierClusters.isEmpty()) {
            for (int i = 0; i < outlierClusters.size(); i++) {
                KmeansCluster cluster = outlierClusters.get(i);
                int finalI = i;
                // The i-th outlier cluster feeds the cluster whose id is i, and get() throws if
                // there is none. chooseInitCluster makes kNum outlier clusters to match the ids
                // 0..kNum-1 that uniformSelect assigns.
                final KmeansCluster newCluster = clusterSet.stream().filter(c -> c.getId() == finalI).findFirst().get();
                for (Point point : cluster.getMembers()) {
                    point.setClusterId(newCluster.getId());
                    // Outlier members go in without any constraint check and are counted so the
                    // finish test can leave them out.
                    addPointToCluster(point, newCluster);
                    outlierClustersPointSize++;
                }
            }
        }

        List<Point> nonFreePointList = pointList.parallelStream().filter(point -> !point.isFreePoint()).collect(Collectors.toList());
        pointsNonFreeRank = nonFreePointList.parallelStream().flatMap(point -> clusterSet.stream().map(cluster -> {
            // Distances are capped at getMaxDistance, so all very distant pairs tie at the cap.
            float tmp_dis = Math.min(spaceMeasure.calcDistance(point, cluster.getCenter()), spaceMeasure.getMaxDistance());
            return new PointRank(tmp_dis, cluster.getId(), point);
        })).collect(Collectors.toList());
        // In ascending distance order each point meets its clusters nearest first, so the first
        // cluster that accepts it below is the nearest one that fits. Example: if a point is 1
        // from cluster 1 and 3 from cluster 0, cluster 1 is tried first and cluster 0 only if
        // cluster 1 refuses.
        pointsNonFreeRank.sort((x,y) -> {
            if (x.getDistance() > y.getDistance())
                return 1;
            else if(x.getDistance() < y.getDistance())
                return -1;
            else
                return 0;
        });

        if (pointsFree == null) {
            pointsFree = pointList.parallelStream().filter(point -> point.isFreePoint()).sorted((x, y) -> {
                float xValue = x.getValue();
                float yValue = y.getValue();
                if (xValue > yValue)
                    return 1;
                else if (xValue < yValue)
                    return -1;
                else
                    return 0;
            }).collect(Collectors.toList());
        }

        // numClustered keeps running across passes, so comparing it with the previous pass's count
        // shows a pass that placed nothing.
        int numClustered = 0, prevNumClustered = 0;
        // A later pass can place a point refused earlier, because the clusters have gained members
        // in the meantime.
        for (int l = 0; l < ITER_MAX_IN_SINGLE_ROUND; l++) {
            for (PointRank elem : pointsNonFreeRank) {
                int clusterId = elem.getPoint().getClusterId();
                if (clusterId == Cluster.NOT_CLUSTERED) {
                    KmeansCluster cluster = clusterMap.get(elem.getClusterId());
                    if (withCheck) {
                        if (!withConstraintsPlus) {
                            if (checkIfAddPoint(cluster, elem.getPoint())) {
                                addPointToCluster(elem.getPoint(), cluster);
                                // The distance of the accepted pairing is stored on the point.
                                elem.getPoint().setDistance(elem.getDistance());
                                numClustered++;
                            }
                        } else {
                            if (checkIfAddPointPlus(cluster, elem.getPoint())) {
                                addPointToCluster(elem.getPoint(), cluster);
                                elem.getPoint().setDistance(elem.getDistance());
                                numClustered++;
                            }
                        }
                    } else {
                        addPointToCluster(elem.getPoint(), cluster);
                        elem.getPoint().setDistance(elem.getDistance());
                        numClustered++;
                    }
                }
            }
            // Free points try clusters in sortByNegDesc order, and the list is sorted again after
            // each placement so the next point sees the updated totals.
            List<KmeansCluster> clusterList = clusterSet.stream().sorted(KmeansCluster.sortByNegDesc).collect(Collectors.toList());
            for (Point point : pointsFree) {
                int clusterId = point.getClusterId();
                if (clusterId == Cluster.NOT_CLUSTERED) {
                    for (KmeansCluster cluster : clusterList) {
                        if (withCheck) {
                            if (!withConstraintsPlus) {
                                if (checkIfAddPoint(cluster, point)) {
                                    addPointToCluster(point, cluster);
                                    clusterList.sort(KmeansCluster.sortByNegDesc);
                                    numClustered++;
                                    break;
                                }
                            } else {
                                if (checkIfAddPointPlus(cluster, point)) {
                                    addPointToCluster(point, cluster);
                                    clusterList.sort(KmeansCluster.sortByNegDesc);
                                    numClustered++;
                                    break;
                                }
                            }
                        } else {
                            // Without checks, a free point goes to the first cluster in the
                            // current order.
                            addPointToCluster(point, cluster);
                            clusterList.sort(KmeansCluster.sortByNegDesc);
                            numClustered++;
                            break;
                        }
                    }
                }
            }

            // Stops once every point except the outlier members is placed, or when a pass adds
            // nothing.
            if (numClustered == pointList.size() - outlierClustersPointSize ||
                    numClustered == prevNumClustered) {
                break;
            }
            else
                prevNumClustered = numClustered;
        }
    }

    /**
     * Moves each non-empty cluster to the center that spaceMeasure computes from its members;
     * empty clusters keep their old center. Returns true if any center moved by more than 0.01,
     * which run uses to decide whether another round is needed.
     */
    public boolean adjustCenter(Set<KmeansCluster> clusterSet) {
        boolean ifNeedIter = false;
        for (KmeansCluster cluster : clusterSet) {
            List<Point> members = cluster.getMembers();
            if (members != null && !members.isEmpty()) {
                Point center = spaceMeasure.calcCenter(members);
                if (spaceMeasure.calcDistance(cluster.getCenter(), center) > 0.01f)
                    ifNeedIter = true;
                cluster.setCenter(center);
            }
        }
        return ifNeedIter;
    }
    /**
     * Runs rounds for the current kNum and then moves kNum. While counts keep passing and no
     * smaller count has failed, it steps down and saves the passing set in prevHighClusterSet.
     * When a count fails it returns that saved set, or, if there is none, steps up and records the
     * failure in prevLowClusterSet. Example: starting at 5 with a lower bound of 3, if 5 and 4
     * pass and 3 fails, the 4-cluster set is returned.
     */
    public Set<? extends Cluster> run() {
        check();
        init();
        log.info("Start Kmeans Init......");
        Set<KmeansCluster> prevHighClusterSet = new HashSet<>();
        // Once this holds a failed set, a later success is returned at once instead of stepping
        // down again.
        Set<KmeansCluster> prevLowClusterSet = new HashSet<>();
        Pair<Set<KmeansCluster>,List<KmeansCluster>> resInit = chooseInitCluster(kNum,pointList);
        Set<KmeansCluster> clusterSet = resInit.getLeft();
        List<KmeansCluster> outlierClusters = resInit.getRight();
        boolean ifNeedIter = true;
        log.info("Start Kmeans ......");
        log.info("Kmeans work, kNum = {}......", kNum);
        int iterRunTimesAlready = 0;
        while (true) {
            // Reset for each kNum attempt; after the inner loop they hold the outcome of its last
            // round.
            boolean ifMeetConstraint = true;
            boolean integrityCheck = false;
            while (ifNeedIter) {
                // A constrained pass using the base constraints only.
                performClustering(clusterSet, true, outlierClusters, false);
                iterRunTimes++;
                log.info("Kmeans Working, {} rounds done......", iterRunTimes);
                ifMeetConstraint = true;
                for (KmeansCluster cluster : clusterSet) {
                    if (!checkCluster(cluster))
                        ifMeetConstraint = false;
                }
                if (ifMeetConstraint) {
                    // All clusters are legal, but the attempt finishes only if Util.checkIntegrity
                    // also passes; otherwise the centers move and the rounds go on.
                    integrityCheck = Util.checkIntegrity(clusterSet, pointList);
                    if (integrityCheck)
                        ifNeedIter = false;
                    else
                        ifNeedIter = adjustCenter(clusterSet);
                }else {
                    ifNeedIter = adjustCenter(clusterSet);
                }
                // Each kNum gets at most eight rounds before its outcome is judged.
                if ((iterRunTimes - iterRunTimesAlready) >= 8) {
                    iterRunTimesAlready =iterRunTimes;
                    break;
                }
                if (iterRunTimes >= ITER_MAX_TIMES_ALL)
                    break;
            }
            iterRunTimesAlready = iterRunTimes;
            // At the overall cap of 32 rounds, the current set is returned whether or not it
            // passed.
            if (iterRunTimes >= ITER_MAX_TIMES_ALL) {
                return clusterSet;
            }

            if (integrityCheck && ifMeetConstraint) {
                if (constraintsPlus != null && !constraintsPlus.isEmpty()) {
                    // The plus pass starts from fresh seeds and runs only once, with no center
                    // adjustment.
                    resInit = chooseInitCluster(kNum, pointList);
                    Set<KmeansCluster> clusterSetPlus = resInit.getLeft();
                    List<KmeansCluster> outliersClustersPlus = resInit.getRight();
                    performClustering(clusterSetPlus, true, outliersClustersPlus, true);

                    integrityCheck = false;
                    ifMeetConstraint = true;
                    for (KmeansCluster cluster : clusterSetPlus) {
                        if (!checkClusterPlus(cluster))
                            ifMeetConstraint = false;
                    }
                    if (ifMeetConstraint)
                        integrityCheck = Util.checkIntegrity(clusterSetPlus, pointList);

                    if (ifMeetConstraint && integrityCheck) {
                        clusterSet = clusterSetPlus;
                    } else {
                        // The plus pass rewrote the shared points' cluster ids, so they are set
                        // back to the clusters of the kept set.
                        clusterSet.forEach(cluster -> cluster.getMembers().forEach(point -> point.setClusterId(cluster.getId())));
                    }
                }

                if (prevLowClusterSet == null || prevLowClusterSet.isEmpty()) {
                    // Steps down only while at least two clusters remain and kNum is above the
                    // value-derived floor.
                    if (kNum >= 2 && kNum > kNumLowerBound) {
                        ifNeedIter = true;
                        kNum--;
                        prevHighClusterSet.clear();
                        for (KmeansCluster cluster : clusterSet) {
                            prevHighClusterSet.add(cluster);
                        }
                        // Working state is rebuilt for the new count before reseeding.
                        initPointranks();
                        resInit = chooseInitCluster(kNum, pointList);
                        clusterSet = resInit.getLeft();
                        outlierClusters = resInit.getRight();
                        log.info("Kmeans rework, kNum = {}......", kNum);
                        continue;
                    }
                }
            } else {
                // A failure after an earlier success falls back to the larger set that passed.
                if (prevHighClusterSet != null && !prevHighClusterSet.isEmpty()) {
                    clusterSet = prevHighClusterSet;
                } else {
                    // With no success yet, a larger count is tried as long as no cluster came out
                    // empty; if kNum is below the floor, it jumps straight to the floor.
                    if (!Util.hasEmptyCluster(clusterSet)) {
                        ifNeedIter = true;
                        if (kNum < kNumLowerBound)
                            kNum = kNumLowerBound;
                        else
                            kNum++;
                        prevLowClusterSet.clear();
                        for (KmeansCluster cluster : clusterSet) {
                            prevLowClusterSet.add(cluster);
                        }
                        initPointranks();
                        resInit = chooseInitCluster(kNum, pointList);
                        clusterSet = resInit.getLeft();
                        outlierClusters = resInit.getRight();
                        log.info("Kmeans rework, kNum = {}......", kNum);
                        continue;
                    } else {
                        // When a cluster is empty, the search ends and the failing set is
                        // returned.
                        log.info("Has Empty Cluster. END");
                    }
                }
            }
            return clusterSet;
        }
    }

    /**
     * Total number of members over all the given clusters.
     */
    private int getSumMembers(Set<KmeansCluster> clusterSet) {
        int sumMembers = 0;
        for (KmeansCluster cluster : clusterSet) {
            sumMembers += cluster.getMembers().size();
        }
        return sumMembers;
    }

    /**
     * Builds new clusters from each cluster's id and center and sorts them in ascending order of
     * ValueBoundCons.getValue over their members. It then drops the first one and renumbers the
     * rest from 0 into the given set, which is cleared and returned with one cluster fewer.
     */
    private Set<KmeansCluster> genNewClusters(Set<KmeansCluster> clusterSet) {
        List<KmeansCluster> clusterList = new ArrayList<>(clusterSet.size());
        for (KmeansCluster cluster : clusterSet) {
            clusterList.add(new KmeansCluster(cluster.getId(), cluster.getCenter()));
        }
        clusterList.sort((x,y) -> {
            float xValue = ValueBoundCons.getValue(x.getMembers());
            float yValue = ValueBoundCons.getValue(y.getMembers());
            if (xValue > yValue)
                return 1;
            else if(xValue < yValue)
                return -1;
            else
                return 0;
        });
        clusterSet.clear();
        for (int i = 1; i < clusterList.size(); i++) {
            KmeansCluster cluster = clusterList.get(i);
            cluster.setId(i-1);
            clusterSet.add(cluster);
        }
        return clusterSet;
    }

    /**
     * 初始化值
     * @param clusterNum 簇类数目
     * @param pointList 待分析的点集
     * @return 样本中心及离群点簇
     */
    public Pair<Set<KmeansCluster>, List<KmeansCluster>> chooseInitCluster(int clusterNum, List<Point> pointList) {
        // Returns clusterNum seeded clusters together with kNum outlier clusters; the second list
        // is empty when there are no outliers.
        Set<KmeansCluster> clusterSet = new HashSet<KmeansCluster>();
        // With no points, the outlier list is null, which performClustering accepts.
        if (pointList == null || pointList.isEmpty()) {
            return new ImmutablePair<>(clusterSet, null);
        }
        List<Float> valueList = pointList.stream().map(point -> point.getValue()).collect(Collectors.toList());
        float avgValue = MathUtil.average(valueList);
        float stdValue = MathUtil.standardDiviation(valueList);
        // A point is an outlier when its value lies strictly outside the mean plus or minus one
        // standard deviation. Example: with mean 4 and deviation 3, values above 7 or below 1
        // qualify, while 1 and 7 themselves do not.
        Predicate<Point> outlierIdentifier = point -> {
            float mult = 1f;
            return point.getValue() > avgValue + mult * stdValue || point.getValue() < avgValue - mult * stdValue;
        };
        // Built only on the first call, so later calls reuse the outliers of the first point list.
        if (outliers == null) {
            outliers = pointList.stream().filter(outlierIdentifier).sorted((Point p1, Point p2) -> {
                float p1Value = Math.abs(p1.getValue());
                float p2Value = Math.abs(p2.getValue());
                if (p1Value > p2Value)
                    return -1;
                else if (p1Value < p2Value)
                    return 1;
                else
                    return 0;
            }).collect(Collectors.toList());
        }

        List<KmeansCluster> outlierClusters = new ArrayList<>();
        if (!outliers.isEmpty()) {
            // Outliers are reset and then packed into kNum side clusters. Each non-negative
            // outlier is tried only on the first cluster after sorting by Cluster.sortBySum, each
            // negative one only on the last, and the list is sorted again after every add.
            outliers.forEach(point -> point.setClusterId(Cluster.NOT_CLUSTERED));
            for (int i = 0; i < kNum; i++) {
                outlierClusters.add(new KmeansCluster());
            }
            int numClustered = 0, prevClustered = 0;
            // Up to eight passes, stopping when a pass places nothing; outliers that never fit
            // stay NOT_CLUSTERED and are placed by performClustering like other points.
            for (int i = 0; i < ITER_MAX_TIMES; i++) {
                for (int j = 0; j < outliers.size(); j++) {
                    Point point = outliers.get(j);
                    if (point.getValue() >= 0 && point.getClusterId() == Cluster.NOT_CLUSTERED) {
                        KmeansCluster cluster = outlierClusters.get(0);
                        // Outliers must pass both the base and the plus constraints.
                        if (checkIfAddPointPlus(cluster, point)) {
                            addPointToCluster(point, cluster);
                            numClustered++;
                            outlierClusters.sort(Cluster.sortBySum);
                        }
                    }
                }
                for (int j = 0; j < outliers.size(); j++) {
                    Point point = outliers.get(j);
                    if (point.getValue() < 0 && point.getClusterId() == Cluster.NOT_CLUSTERED) {
                        KmeansCluster cluster = outlierClusters.get(outlierClusters.size() - 1);
                        if (checkIfAddPointPlus(cluster, point)) {
                            addPointToCluster(point, cluster);
                            numClustered++;
                            outlierClusters.sort(Cluster.sortBySum);
                        }
                    }
                }
                if (prevClustered == numClustered)
                    break;
                else
                    prevClustered = numClustered;
            }
        }
        if (sortedPosPointList == null || sortedPosPointList.isEmpty())
            sortedPosPointList = pointList.parallelStream().filter(outlierIdentifier.negate()).filter(point -> !point.isFreePoint()).sorted(KmeansRun::comparePointRough).collect(Collectors.toList());

        // Seeds come only from non-outlier, non-free points.
        uniformSelect(clusterNum, sortedPosPointList, clusterSet);
        return new ImmutablePair<>(clusterSet, outlierClusters);
    }

    /**
     * 均匀选择聚类的中心坐标
     * @param clusterNum 簇类数目
     * @param pointList 待分析的点集
     * @param clusterSet 待初始化的clusterSet
     */
    protected void uniformSelect(int clusterNum, List<Point> pointList, Set<KmeansCluster> clusterSet) {
        // An empty candidate list makes get throw.
        int pointNum = pointList.size();
        for (int id = 0; id < clusterNum; id++) {
            // Takes the midpoint of each of clusterNum equal slices. Example: 10 points and 4
            // clusters give indices 1, 3, 6 and 8; with 2 points and 4 clusters, the indices 0, 0,
            // 1 and 1 repeat centers.
            int chosen = (int) ((id + 0.5) * pointNum / clusterNum);
            Point point = pointList.get(chosen);
            KmeansCluster cluster = new KmeansCluster(id, point);
            clusterSet.add(cluster);
        }
    }

    /**
     * 选择随机聚类坐标
     * @param clusterNum 簇类数目
     * @param pointList 待分析的点集
     * @param clusterSet 待初始化的clusterSet
     */
    protected void randomSelect(int clusterNum, List<Point> pointList, Set<KmeansCluster> clusterSet) {
        // Draws points until clusterNum clusters exist whose centers are not equal to each other.
        // This needs at least clusterNum mutually unequal points; with fewer, the loop does not
        // end.
        Random random = new Random();
        for (int id = 0; id < clusterNum; ) {
            Point point = pointList.get(random.nextInt(pointList.size()));
            boolean flag = true;
            for(KmeansCluster cluster : clusterSet) {
                if (cluster.getCenter().equals(point))
                    flag = false;
            }
            if (flag) {
                KmeansCluster cluster = new KmeansCluster(id, point);
                clusterSet.add(cluster);
                id++;
            }
        }
    }

    /**
     * Orders points by a position-weighted sum of their vector, where component i counts i times
     * and the first counts zero. Example: [5, 2, 3] gives 0*5 + 1*2 + 2*3 = 8. Sums within 0.01 of
     * each other compare as equal.
     */
    public static int comparePointRough(Point p1, Point p2) {
        List<Float> vec1 = p1.getVector();
        float sum1 = 0;
        for (int i = 0; i < vec1.size(); i++) {
            sum1 += vec1.get(i) * i;
        }
        List<Float> vec2 = p2.getVector();
        float sum2 = 0;
        for (int i = 0; i < vec2.size(); i++) {
            sum2 += vec2.get(i) * i;
        }
        if (sum1 - sum2 > 0.01f)
            return 1;
        if (sum1 - sum2 < -0.01f)
            return -1;
        return 0;
    }

    public int getIterTimes() {
        return iterRunTimes;
    }

    public int guessKNum() {
        // Same formula as the floor in init, summing getValue directly; valueUpperBound must
        // already be positive.
        float sumValue = pointList.stream().map(point -> point.getValue()).reduce(0f, (x, y) -> x + y);
        return (int) (sumValue / valueUpperBound) + 1;
    }

    public void setKNum(final int kNum) {
        this.kNum = kNum;
    }

    public void setSpaceMeasure(
            final SpaceMeasure spaceMeasure) {
        this.spaceMeasure = spaceMeasure;
    }

    public void setValueUpperBound(final float valueUpperBound) {
        this.valueUpperBound = valueUpperBound;
    }

    public float getValueUpperBound() {
        return valueUpperBound;
    }

    public Marked getMarkedStatus() {
        return markedStatus;
    }

    public void setMarkedStatus(final Marked markedStatus) {
        this.markedStatus = markedStatus;
    }

    /**
     * One candidate pairing of a point with a cluster id and its capped distance, ranked in
     * performClustering; the no-argument constructor fills the placeholders made by
     * initPointranks.
     */
    class PointRank {
         float distance;
         private int clusterId;
         Point point;

        public void setDistance(final float distance) {
            this.distance = distance;
        }

        public void setClusterId(final int clusterId) {
            this.clusterId = clusterId;
        }

        public void setPoint(final Point point) {
            this.point = point;
        }

        public float getDistance() {
            return distance;
        }

        public int getClusterId() {
            return clusterId;
        }

        public Point getPoint() {
            return point;
        }

        public PointRank() {
        }

        public PointRank(float distance, int clusterId, Point point) {
            this.distance = distance;
            this.clusterId = clusterId;
            this.point = point;
        }
    }
}
