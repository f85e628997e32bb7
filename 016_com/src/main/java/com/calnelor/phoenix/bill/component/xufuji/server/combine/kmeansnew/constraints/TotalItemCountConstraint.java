/*
 * Limits the number of distinct items in a cluster, counted as the set bits of its BitSet vector.
 * init throws when any single element's vector already has more bits than the bound, since such an
 * element could never fit a cluster. The element check counts bits in the union, not the sum, so
 * items shared by the cluster and the element are counted once.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Container;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.BitSet;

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
public class TotalItemCountConstraint<E extends Element> extends KMeansConstraint<E> {
    private int upperBound;

    public TotalItemCountConstraint(final int upperBound) {
        if (upperBound <= 0) {
            throw new IllegalArgumentReceiptException("The value of upperBound must be greater than 0.");
        }
        this.upperBound = upperBound;
    }

    @Override
    public void init() {
        // anyMatch stops early on the first oversized element; the parallel stream may test
        // elements in any order.
        if (this.getRunner().getElements().parallelStream()
                .anyMatch(element -> element.getVector().cardinality() > this.upperBound)) {
            throw new IllegalArgumentReceiptException(String.format("The cardinality of element's vector must be less than or equal to %d.", this.upperBound));
        }
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster) {
        return check(cluster, this.upperBound);
    }

    @Override
    public boolean check(@NonNull final KMeansCluster<E> cluster, @NonNull final E element) {
        return check(cluster, element, this.upperBound);
    }

    static <E extends Element> boolean check(@NonNull final Container<E> container, final int upperBound) {
        return container.getVector().cardinality() <= upperBound;
    }

    static <E extends Element, B extends Element> boolean check(@NonNull final Container<E> container, @NonNull final B element, final int upperBound) {
        BitSet vector = element.getVector();
        // An element with no set bits adds no items, so it is accepted without cloning or
        // counting.
        if (vector.cardinality() == 0) {
            return true;
        }

        // The clone is needed because or modifies its receiver. Without it, a mere check would add
        // the element's items to the container's real vector.
        BitSet clonedVector = (BitSet) container.getVector().clone();
        clonedVector.or(vector);
        // Example: a container with {1,3} and an element with {3,5} give {1,3,5}, cardinality 3,
        // which passes a bound of 3 and fails a bound of 2.
        return clonedVector.cardinality() <= upperBound;
    }
}
