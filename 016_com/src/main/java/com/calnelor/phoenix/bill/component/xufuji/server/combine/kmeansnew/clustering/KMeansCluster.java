/*
 * Keeps a k-means center as a float array whose entry i is the fraction of elements with bit i
 * set. Besides the held elements it keeps nearestElements, filled by addNearestElement and by each
 * successful add; move recomputes the center from that list. getDistance and move both use squared
 * Euclidean distance. The constructor without a center sets nearestElements to null, which turns
 * the nearest-element bookkeeping off, and leaves the center null until init runs on a non-empty
 * cluster.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

@Getter(AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
@ToString
public class KMeansCluster<E extends Element> extends Cluster<E>
{
    private float[] center;

    /**
     * Separate from the held elements list: it can also gain elements through addNearestElement
     * without their joining this cluster.
     */
    private List<E> nearestElements = new ArrayList<>();

    public KMeansCluster(
        @NonNull Marked marked,
        @NonNull float[] center)
    {
        super(marked);

        this.center = center;
    }

    public KMeansCluster(@NonNull Marked marked)
    {
        super(marked);

        nearestElements = null;
    }

    @Override
    public void init()
    {
        List<? extends E> elements = getElements();
        // Returning early keeps the old center; calculateCenter would otherwise divide every sum
        // by a size of 0 and give NaN.
        if (CollectionUtils.isEmpty(elements))
        {
            return;
        }

        // The existing center's length fixes the dimension; bits at or beyond it are ignored. A
        // cluster built without a center takes the length of its elements' combined vector.
        center = calculateCenter(elements, center == null ? getVector().length() : center.length);
    }

    @Override
    public void clearState()
    {
        super.clearState();

        // The center is kept; only element state is cleared.
        if (nearestElements != null)
        {
            nearestElements.clear();
        }
    }

    public void addNearestElement(@NonNull E element)
    {
        if (nearestElements != null && !nearestElements.contains(element))
        {
            nearestElements.add(element);
        }
    }

    @Override
    protected boolean addElement(@NonNull E element, boolean needUpdateDiscountRate)
    {
        boolean added = super.addElement(element, needUpdateDiscountRate);
        if (added)
        {
            // A newly held element also counts as nearest, so the next move sees it.
            addNearestElement(element);
        }

        return added;
    }

    @Override
    protected boolean removeElement(
        @NonNull E element,
        boolean needUpdateVector,
        boolean needUpdateDiscountRate)
    {
        boolean removed = super.removeElement(element, needUpdateVector, needUpdateDiscountRate);
        if (removed)
        {
            if (nearestElements != null)
            {
                nearestElements.remove(element);
            }
        }

        return removed;
    }

    public boolean move()
    {
        // Calculate the new center.
        float[] newCenter = calculateCenter(getNearestElements(), center.length);

        // Calculate the squared distance between the new center and the old center.
        float distance = calculateDistance(newCenter, center);

        // If the new center moved far enough from the old center, update the center.
        if (distance > 0.25f)
        {
            // Example: old center {0, 1}, new {1, 0.5}: 1 + 0.25 = 1.25 > 0.25, so the center
            // moves; the threshold on squared distance equals a plain distance of 0.5.
            center = newCenter;

            return true;
        }

        return false;
    }

    private static <E extends Element> float[] calculateCenter(
        @NonNull List<E> elements,
        int vectorLength)
    {
        // Create a center with zeros, then sum the bits at each index of every element's vector.
        float[] newCenter = new float[vectorLength];
        elements.forEach(element -> {
            // Indexes at or past vectorLength are ignored, and BitSet.get returns false past a
            // vector's length, so shorter vectors count as zeros there.
            BitSet vector = element.getVector();
            for (int i = 0; i < vectorLength; i++)
            {
                newCenter[i] += vector.get(i) ? 1f : 0f;
            }
        });

        // Calculate the average of each dimension of the new center to make it a valid center.
        int size = elements.size();
        for (int i = 0; i < vectorLength; i++)
        {
            // Example: three elements, two with bit 0 set, give 2 / 3 ≈ 0.667 at index 0.
            newCenter[i] /= size;
        }

        return newCenter;
    }

    private static float calculateDistance(
        @NonNull float[] point1,
        @NonNull float[] point2)
    {
        // Unequal lengths are rejected rather than compared over the shorter one.
        if (point1.length != point2.length)
        {
            throw new IllegalArgumentReceiptException(
                "The length of point1 and point2 must be equal.");
        }

        float distance = 0f;

        for (int i = 0; i < point1.length; i++)
        {
            float difference = point1[i] - point2[i];

            distance += difference * difference;
        }

        return distance;
    }

    public float getDistance(@NonNull BitSet vector)
    {
        if (center == null)
        {
            throw new IllegalArgumentReceiptException("The center can not be null.");
        }

        // BitSet.length is the highest set bit plus one, so this rejects a vector with a set bit
        // past the center; shorter vectors read as 0 beyond their length.
        if (center.length < vector.length())
        {
            throw new IllegalArgumentReceiptException(
                "The length of center can not be less than the length of vector.");
        }

        float distance = 0f;

        for (int i = 0; i < center.length; i++)
        {
            // Example: center {0.5, 1} and only bit 1 set give 0.25 + 0 = 0.25.
            float difference = center[i] - (vector.get(i) ? 1 : 0);

            distance += difference * difference;
        }

        return distance;
    }
}
