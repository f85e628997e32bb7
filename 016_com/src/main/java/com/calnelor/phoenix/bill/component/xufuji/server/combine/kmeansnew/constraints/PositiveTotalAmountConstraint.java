/*
 * Requires every cluster's amount to be zero or more. init throws when the amounts of all the
 * runner's elements sum below zero. The element check tests the cluster's amount plus the
 * element's amount, so a negative element joins only where the cluster can absorb it.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansRunner;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = true)
public class PositiveTotalAmountConstraint<E extends Element> extends KMeansConstraint<E> {
    public PositiveTotalAmountConstraint() {
    }

    @Override
    public void init() {
        KMeansRunner<E> runner = this.getRunner();
        // An empty element list sums to 0, which passes.
        if (runner.getElements().parallelStream().mapToDouble(Element::getAmount).sum() < 0) {
            throw new IllegalArgumentReceiptException("The total amount of elements must be more than or equal to 0.");
        }
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster) {
        return cluster.getAmount() >= 0;
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster, @NonNull final E element) {
        // Example: a cluster at 30 accepts an element at -20 (sum 10) but rejects one at -40 (sum
        // -10).
        return cluster.getAmount() + element.getAmount() >= 0;
    }
}
