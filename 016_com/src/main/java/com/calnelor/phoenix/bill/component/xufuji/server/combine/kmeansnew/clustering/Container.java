/*
 * Holds a list of elements with running sums of their amounts, a BitSet that is the OR of their
 * vectors, and a discount rate derived from the sums. Adding or removing one element updates the
 * list, the element's container link and the vector, then applies onElementsChanged with plus or
 * minus. The bulk methods put off rate work (and, on removal, the vector rebuild) until every
 * element is processed, then recompute once. The dry-run methods return the rate an add or remove
 * would produce without changing any state.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;

import io.vavr.Function3;
import io.vavr.Function4;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.function.BiFunction;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter(AccessLevel.PRIVATE)
@ToString
public abstract class Container<E extends Element>
{
    /**
     * Resets everything except marked without calling removeElement, so the cleared elements keep
     * whatever container link they had.
     */
    public void clearState()
    {
        vector.clear();

        elements.clear();

        amount = 0f;
        positiveAmount = 0f;
        negativeAmount = 0f;
        adjustedAmount = 0f;
        discountAmount = 0f;
        discountRate = 0f;
    }

    private Marked marked;

    /**
     * Removal cannot just clear an element's bits, since another element may share them, so
     * updateVector rebuilds it from the remaining elements.
     */
    private BitSet vector = new BitSet();

    @Setter(AccessLevel.PROTECTED) private float amount = 0f;

    @Setter(AccessLevel.PROTECTED) private float positiveAmount = 0f;

    @Setter(AccessLevel.PROTECTED) private float negativeAmount = 0f;

    @Setter(AccessLevel.PROTECTED) private float adjustedAmount = 0f;

    @Setter(AccessLevel.PROTECTED) private float discountAmount = 0f;

    @Setter(AccessLevel.PROTECTED) private float discountRate = 0f;

    private List<E> elements = new ArrayList<>();

    protected Container(@NonNull Marked marked)
    {
        this.marked = marked;
    }

    public List<? extends E> getElements()
    {
        return elements;
    }

    /**
     * T need not be E, so any Element can be previewed; Float::sum previews adding it.
     */
    public <T extends Element> float getAddDryRunDiscountRate(@NonNull T element)
    {
        return dryRunDiscountRateFunc.apply(this, element, Float::sum);
    }

    public <T extends Element> float getRemoveDryRunDiscountRate(@NonNull T element)
    {
        return dryRunDiscountRateFunc.apply(this, element, (x, y) -> x - y);
    }

    protected boolean addElement(@NonNull E element, boolean needUpdateDiscountRate)
    {
        // Duplicates are detected with equals; a duplicate returns false and leaves all state
        // unchanged.
        if (!elements.contains(element))
        {
            element.setContainer(this);

            elements.add(element);

            // OR is enough on add because the set of held bits only grows.
            getVector().or(element.getVector());

            onElementsChanged.apply(this, element, Float::sum, needUpdateDiscountRate);

            return true;
        }

        return false;
    }

    public boolean addElement(@NonNull E element)
    {
        return addElement(element, true);
    }

    public void addElements(@NonNull List<? extends E> elements)
    {
        elements.forEach(element -> addElement(element, false));

        // The third argument is amount minus adjusted plus discount; with amount 100, adjusted 2,
        // discount 10 it is 108, so a MARKED container gets (10 - 2) / 108 ≈ 0.074.
        setDiscountRate(calculateDiscountRate(
            marked,
            getDiscountAmount(),
            getAdjustedAmount(),
            getAmount() - getAdjustedAmount() + getDiscountAmount()));
    }

    private void updateVector()
    {
        BitSet bs = getVector();

        bs.clear();

        elements
            .stream()
            .map(Element::getVector)
            .filter(v -> v.cardinality() != 0)
            .forEach(bs::or);
    }

    protected  boolean removeElement(
        @NonNull E element,
        boolean needUpdateVector,
        boolean needUpdateDiscountRate)
    {
        boolean removed = elements.remove(element);

        if (removed)
        {
            element.setContainer(null);

            // An element with no set bits contributed nothing to the vector, so the rebuild is
            // skipped.
            if (needUpdateVector && element.getVector().cardinality() != 0)
            {
                updateVector();
            }

            onElementsChanged.apply(
                this,
                element,
                (x, y) -> x - y,
                needUpdateDiscountRate);
        }

        return removed;
    }

    public boolean removeElement(@NonNull E element)
    {
        return removeElement(element, true, true);
    }

    public void removeElements(@NonNull List<? extends E> elements)
    {
        // Both flags are off so the vector is rebuilt and the rate recomputed once below instead
        // of per element.
        elements.forEach(element -> removeElement(element, false, false));

        updateVector();

        setDiscountRate(calculateDiscountRate(
            marked,
            getDiscountAmount(),
            getAdjustedAmount(),
            getAmount() - getAdjustedAmount() + getDiscountAmount()));
    }

    // Applies the element's amounts to the container with the given operation (add or subtract).
    private static Function4<Container<? extends Element>, Element, BiFunction<Float, Float, Float>, Boolean, Container<? extends Element>>
        onElementsChanged = (container, element, op, needUpdateDiscountRate) -> {
            container.setAmount(op.apply(container.getAmount(), element.getAmount()));
            container.setPositiveAmount(op.apply(container.getPositiveAmount(), element.getPositiveAmount()));
            container.setNegativeAmount(op.apply(container.getNegativeAmount(), element.getNegativeAmount()));
            container.setAdjustedAmount(op.apply(container.getAdjustedAmount(), element.getAdjustedAmount()));

            Marked marked = container.marked;
            // For any other marked value only the four amount sums change; discount amount and
            // rate are left as they were.
            if (marked == Marked.MARKED || marked == Marked.UNMARKED)
            {
                container.setDiscountAmount(op.apply(container.getDiscountAmount(), element.getDiscountAmount()));
                if (needUpdateDiscountRate)
                {
                    container.setDiscountRate(calculateDiscountRate(
                        marked,
                        container.getDiscountAmount(),
                        container.getAdjustedAmount(),
                        container.getAmount() - container.getAdjustedAmount() + container.getDiscountAmount()));
                }
            }

            return container;
        };

    // Computes the discount rate the container would have after the operation, without changing it.
    private static Function3<Container<? extends Element>, Element, BiFunction<Float, Float, Float>, Float>
        dryRunDiscountRateFunc = (container, element, op) -> {
            Marked marked = container.marked;
            if (marked == Marked.MARKED || marked == Marked.UNMARKED)
            {
                float tempTotalDiscountAmount = op.apply(container.getDiscountAmount(), element.getDiscountAmount());
                float tempTotalAdjustedAmount = op.apply(container.getAdjustedAmount(), element.getAdjustedAmount());
                // Subtracting the adjusted total below gives the same third argument as the live
                // path: amount - adjusted + discount. Example, adding amount 20, discount 5,
                // adjusted 1 to totals 100, 10, 2: discount 15, adjusted 3, 120 + 15 - 3 = 132, so
                // MARKED gives 12 / 132 ≈ 0.091.
                float tempTotalAmountWithDiscount = op.apply(
                    container.getAmount() + container.getDiscountAmount(),
                    element.getAmount() + element.getDiscountAmount());

                return calculateDiscountRate(
                    marked,
                    tempTotalDiscountAmount,
                    tempTotalAdjustedAmount,
                    tempTotalAmountWithDiscount - tempTotalAdjustedAmount);
            }

            return 0f;
        };

    public static float calculateDiscountRate(
        Marked marked,
        float discountAmount,
        float adjustedAmount,
        float amountWithDiscount)
    {
        // Float division never throws: a zero denominator gives Infinity, or NaN when the
        // numerator is also 0, as for an empty container.
        if (marked == Marked.MARKED)
        {
            return (discountAmount - adjustedAmount) / amountWithDiscount;
        }
        else if (marked == Marked.UNMARKED)
        {
            // UNMARKED divides by adjusted plus the third argument, that is amount plus discount;
            // with 10, 2, 108 that is 10 / 110 ≈ 0.091.
            return discountAmount / (adjustedAmount + amountWithDiscount);
        }

        return 0f;
    }
}
