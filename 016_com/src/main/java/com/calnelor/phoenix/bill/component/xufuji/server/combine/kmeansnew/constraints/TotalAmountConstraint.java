/*
 * Limits the absolute amount of each cluster to a positive upper bound. On init it also sets the
 * runner's minimum cluster count. That count is the element total divided by the bound, rounded
 * up. The static check methods take any Container and are shared with the block version, so both
 * enforce the same rule.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Container;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansRunner;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.List;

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
public class TotalAmountConstraint<E extends Element> extends KMeansConstraint<E> {
    private float upperBound;

    public TotalAmountConstraint(final float upperBound) {
        if (upperBound <= 0) {
            throw new IllegalArgumentReceiptException("The value of upperBound must be greater than 0.");
        }
        this.upperBound = upperBound;
    }

    @Override
    public void init() {
        KMeansRunner<E> runner = this.getRunner();
        List<? extends Element> elements = runner.getElements();
        double totalAmount = elements.parallelStream().mapToDouble(Element::getAmount).sum();
        // Example: a total of 250 with a bound of 100 gives ceil(2.5) = 3 clusters. A total of -50
        // gives ceil(-0.5), which is -0.0 and casts to 0.
        runner.setMinClusterCount((int) Math.ceil(totalAmount / this.upperBound));
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster) {
        return check(cluster, this.upperBound);
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster, @NonNull final E element) {
        return check(cluster, element, this.upperBound);
    }

    static <E extends Element> boolean check(@NonNull final Container<E> container, final float upperBound) {
        // The absolute value bounds both directions: with a bound of 100, amounts of 80 and -80
        // pass, while -120 fails.
        return Math.abs(container.getAmount()) <= upperBound;
    }

    static <E extends Element, B extends Element> boolean check(@NonNull final Container<E> container, @NonNull final B element, final float upperBound) {
        // Example: a container at 90 plus an element at 15 gives 105, which fails a bound of 100.
        // Plus an element at -15 gives 75, which passes.
        return Math.abs(container.getAmount() + element.getAmount()) <= upperBound;
    }
}
