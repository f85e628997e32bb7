/*
 * Applies the absolute total-amount bound to Block containers by delegating to the static checks
 * of the K-means total-amount constraint. Blocks are checked alone, with an element, or with
 * another whole block.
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
@EqualsAndHashCode()
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class TotalAmountBlockConstraint<E extends Element> implements BlockConstraint<E> {
    private float upperBound;

    public TotalAmountBlockConstraint(final float upperBound) {
        // Only values at or below zero are rejected, and the private no-arg constructor is
        // intended for framework use.
        if (upperBound <= 0) {
            throw new IllegalArgumentReceiptException("The value of upperBound must be greater than 0.");
        }
        this.upperBound = upperBound;
    }

    @Override
    public boolean check(@NonNull final Block<E> container) {
        return TotalAmountConstraint.check(container, this.upperBound);
    }

    @Override
    public boolean check(@NonNull final Block<E> container, @NonNull final E element) {
        return TotalAmountConstraint.check(container, element, this.upperBound);
    }

    @Override
    public boolean check(@NonNull final Block<E> container, @NonNull final Block<E> block) {
        // The second block is passed where an Element is accepted, so its own amount is added to
        // the container's amount before taking the absolute value.
        return TotalAmountConstraint.check(container, block, this.upperBound);
    }
}
