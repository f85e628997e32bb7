/*
 * Requires every cluster's adjusted amount to be zero or less. init rejects the input up front
 * when the adjusted amounts of all the runner's elements sum above zero. The check with an element
 * tests the combined total before the element joins.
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
public class NonPositiveDiscountConstraint<E extends Element> extends KMeansConstraint<E> {
    public NonPositiveDiscountConstraint() {
    }

    @Override
    public void init() {
        KMeansRunner<E> runner = this.getRunner();
        // Example: adjusted amounts -5 and 3 sum to -2, so init passes. Amounts -1 and 4 sum to 3,
        // so init throws.
        if (runner.getElements().parallelStream().mapToDouble(Element::getAdjustedAmount).sum() > 0) {
            throw new IllegalArgumentReceiptException("The total adjusted amount of elements must be less than or equal to 0.");
        }
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster) {
        return cluster.getAdjustedAmount() <= 0;
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster, @NonNull final E element) {
        // Example: a cluster at -10 accepts an element at 7 (sum -3) but rejects one at 12 (sum
        // 2).
        return cluster.getAdjustedAmount() + element.getAdjustedAmount() <= 0;
    }
}
