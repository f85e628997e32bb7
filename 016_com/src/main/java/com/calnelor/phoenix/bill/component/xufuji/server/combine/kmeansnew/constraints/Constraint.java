package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Runner;

import lombok.NonNull;

/**
 * A rule a clustering run must keep, checked both on a whole cluster and before adding one
 * element.
 */
public interface Constraint<E extends Element, C extends Cluster<E>, R extends Runner<E, C>> {
    /**
     * K均值聚类执行器
     *
     * @param runner K均值聚类执行器
     */
    default void setRunner(@NonNull final R runner) {
    }

    /**
     *
     * @return order
     */
    default int getOrder() {
        return 0;
    }

    /**
     * Subclasses read the runner here, so setRunner must come first.
     */
    default void init() {
    }

    /**
     * 检查簇
     *
     * @param cluster 簇
     * @return 是否符合约束条件
     */
    boolean check(@NonNull final C cluster);

    /**
     * 检查簇
     *
     * @param cluster 簇
     * @param element 元素
     * @return 是否符合约束条件
     */
    boolean check(@NonNull final C cluster, @NonNull final E element);
}
