/*
 * A Container that is also an Element, so it can sit inside another container; Element's accessors
 * come from Container's getters and this class's container field.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.BlockConstraint;

import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Block<E extends Element> extends Container<E> implements Element
{
    /**
     * Excluded because Container's toString prints its elements, which would print this block back
     * again.
     */
    @ToString.Exclude
    private Container<? extends Element> container;

    private List<? extends BlockConstraint<E>> constraints;

    public Block(
        @NonNull Marked marked,
        @NonNull List<BlockConstraint<E>> constraints)
    {
        super(marked);

        this.constraints = constraints;
    }

    public boolean verifyElement(@NonNull E element)
    {
        // An empty constraint list accepts any candidate, since allMatch on an empty stream is
        // true.
        return constraints.stream().allMatch(constraint -> constraint.check(this, element));
    }

    public boolean verifyBlock(@NonNull Block<E> block)
    {
        return constraints.stream().allMatch(constraint -> constraint.check(this, block));
    }
}
