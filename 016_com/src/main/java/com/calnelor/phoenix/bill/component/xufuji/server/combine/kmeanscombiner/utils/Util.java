/*
 * Offers two static checks over a collection of clusters. One compares the total member count
 * against the original point list, and the other reports whether any cluster has null or empty
 * members.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.utils;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Util {

    /**
     * 检查数据集的完整性，检查各聚类成员的总数据量是否等于pointList的数据量
     * 如果以下两个条件有一条不满足则认为检查失败
     * 一、各聚类成员的总数据量是否等于pointList的数据量
     * 二、汇总后的成员列表的数据量是否等于pointList的数据量
     *
     * @param clusterSet 数据集
     * @param pointList 原始数据点
     * @return true / false
     */
    public static boolean checkIntegrity(Collection<? extends Cluster> clusterSet, List<Point> pointList) {
        // Both totals come from the same member lists, so the check compares counts only and never
        // which points are present; a cluster listed twice counts its members twice.
        List<Point> pointSet = new ArrayList<>();
        int sumPointsNum = 0;
        for (Cluster cluster : clusterSet) {
            for (Point point : cluster.getMembers()) {
                pointSet.add(point);
            }
            sumPointsNum += cluster.getMembers().size();
        }
        if (pointList.size() != pointSet.size() || pointList.size() != sumPointsNum) {
            return false;
        }
        return true;
    }

    /**
     * 检测聚类集合中是否有空集合
     */
    public static boolean hasEmptyCluster(Collection<? extends Cluster> clusterSet) {
        // A cluster counts as empty when its member list is null or isEmpty() is true; an empty
        // collection of clusters returns false.
        for (Cluster cluster : clusterSet) {
            if (cluster.getMembers() != null && !cluster.isEmpty()) {
                continue;
            }
            return true;
        }
        return false;
    }
}
