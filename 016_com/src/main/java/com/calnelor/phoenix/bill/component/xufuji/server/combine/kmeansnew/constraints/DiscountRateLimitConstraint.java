/*
 * Caps a cluster's discount rate at a positive upper bound, unless the configured Marked value is
 * UNUSED. In that case both checks pass unconditionally. On init the constraint pushes its Marked
 * value to the runner.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@Data
@Setter(AccessLevel.PRIVATE)
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DiscountRateLimitConstraint<E extends Element> extends KMeansConstraint<E> {
    private Marked marked;

    private float upperBound;

    public DiscountRateLimitConstraint(@NonNull final Marked marked, final float upperBound) {
        // The negated form rejects NaN as well as zero and negative values, because any comparison
        // with NaN is false.
        if (!(upperBound > 0)) {
            throw new IllegalArgumentReceiptException("The value of upperBound must be greater than 0.");
        }
        this.marked = marked;
        this.upperBound = upperBound;
    }

    @Override
    public void init() {
        // init needs setRunner to have been called first; otherwise getRunner returns null and
        // this line throws.
        this.getRunner().setMarked(this.marked);
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster) {
        return this.marked == Marked.UNUSED || cluster.getDiscountRate() <= this.upperBound;
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster, @NonNull final E element) {
        // Uses the cluster's dry-run rate with the element added, so the check happens before the
        // element actually joins.
        return this.marked == Marked.UNUSED || cluster.getAddDryRunDiscountRate(element) <= this.upperBound;
    }
}
