/*
 * Base class for K-means constraints that keeps the runner they are attached to. The runner must
 * be set through setRunner before init runs, because subclasses read elements from it or write
 * settings back to it.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansRunner;

import lombok.Data;
import lombok.NonNull;

@Data
public abstract class KMeansConstraint<E extends Element> implements Constraint<E, KMeansCluster<E>, KMeansRunner<E>> {

    private KMeansRunner<E> runner;

    /**
     * Overrides the interface's no-op default, so that getRunner returns the runner given here.
     */
    @Override
    public void setRunner(@NonNull final KMeansRunner<E> runner) {
        this.runner = runner;
    }
}
