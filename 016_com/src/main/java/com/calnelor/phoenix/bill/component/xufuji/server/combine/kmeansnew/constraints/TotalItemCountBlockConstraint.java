/*
 * Applies the distinct-item bound to Block containers by delegating to the static checks of the
 * K-means item-count constraint. Each check counts the set bits in the union of the bit vectors
 * involved.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Block;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@Data
@Setter(AccessLevel.PRIVATE)
@EqualsAndHashCode
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class TotalItemCountBlockConstraint<E extends Element> implements BlockConstraint<E> {
    private int upperBound;

    /**
     * The bound is a count of set bits, so it must be at least 1.
     */
    public TotalItemCountBlockConstraint(final int upperBound) {
        if (upperBound <= 0) {
            throw new IllegalArgumentReceiptException("The value of upperBound must be greater than 0.");
        }
        this.upperBound = upperBound;
    }

    @Override
    public boolean check(@NonNull final Block<E> container) {
        return TotalItemCountConstraint.check(container, this.upperBound);
    }

    @Override
    public boolean check(@NonNull final Block<E> container, @NonNull final E element) {
        return TotalItemCountConstraint.check(container, element, this.upperBound);
    }

    @Override
    public boolean check(@NonNull final Block<E> container, @NonNull final Block<E> block) {
        // The second block's vector is merged into a copy of the container's vector, so the
        // container itself is not changed.
        return TotalItemCountConstraint.check(container, block, this.upperBound);
    }
}
