/*
 * Represents one item to be clustered: an id, a feature vector, a monetary value (default 1.0), an
 * optional discount and adjusted flag, and bookkeeping for its cluster assignment and distance.
 * The constructors that take a value also build nonZeros from the vector; the others leave that
 * map as given or empty. Equality and hashing use the id alone, and Cluster relies on this to
 * reject duplicate members.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans.KmeansCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Point {
    private Long id;
    private List<Float> vector = new ArrayList<>();
    /**
     * Sparse index of the vector: the keys are positions whose entry differs from zero by more
     * than 0.01, each mapped to 1.0.
     */
    private Map<Integer, Float> nonZeros = new HashMap<>();
    private int clusterId;
    private float distance;
    private boolean freePoint = false;
    private float value = 1.0f;
    private float discountValue = 0.0f;
    private boolean isAdjusted = false;

    /**
     * Example: the vector [0.0, 0.5, -0.005, -2.0] yields nonZeros keys 1 and 3, because 0.005 is
     * inside the 0.01 tolerance. The map is built once here, so later edits to the vector are not
     * reflected in it.
     */
    public Point(final long id, final List<Float> localArray, float value) {
        this(id, localArray);
        this.value = value;
        Map<Integer, Float> nonZeros = new HashMap<>();
        List<Float> vec = getVector();
        for (int k = 0; k < vec.size(); k++) {
            if (vec.get(k) > 0.01f || vec.get(k) < -0.01f) {
                nonZeros.put(k, 1.0f);
            }
        }
        this.setNonZeros(nonZeros);
    }

    /**
     * Adds the discount and the adjusted flag, which Cluster.updateDiscount uses to choose which
     * discount totals this point feeds.
     */
    public Point(final long id, final List<Float> localArray, float value, float discountValue, boolean isAdjusted) {
        this(id, localArray, value);
        this.discountValue = discountValue;
        this.isAdjusted = isAdjusted;
    }

    public Point(final long id, final List<Float> localArray, float value, boolean freePoint) {
        this(id, localArray, value);
        this.freePoint = freePoint;
    }

    /**
     * Every point built this way gets id -1, so all such points are equal to one another and a
     * cluster would accept only one of them. nonZeros stays empty.
     */
    public Point(final List<Float> localArray) {
        this.id = -1L;
        this.vector = localArray;
        this.clusterId = KmeansCluster.NOT_CLUSTERED;
    }

    public Point(final long id, final List<Float> localArray) {
        this.id = id;
        this.vector = localArray;
        this.clusterId = KmeansCluster.NOT_CLUSTERED;
    }

    /**
     * Compares ids only. On a point whose id is null, as the no-argument constructor leaves it,
     * equals and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(final Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject instanceof Point) {
            return id.equals(((Point) anObject).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Point{" +
                "id='" + id + '\'' +
                ", clusterId=" + clusterId +
                ", value=" + value +
                ", distance=" + distance +
                ", discountValue=" + discountValue +
                ", isAdjusted=" + isAdjusted +
                '}';
    }

    public Long getId() {
        return id;
    }

    public List<Float> getVector() {
        return vector;
    }

    public Map<Integer, Float> getNonZeros() {
        return nonZeros;
    }

    public int getClusterId() {
        return clusterId;
    }

    public float getDistance() {
        return distance;
    }

    public boolean isFreePoint() {
        return freePoint;
    }

    public float getValue() {
        return value;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public boolean isAdjusted() {
        return isAdjusted;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setVector(final List<Float> vector) {
        this.vector = vector;
    }

    public void setNonZeros(final Map<Integer, Float> nonZeros) {
        this.nonZeros = nonZeros;
    }

    public void setClusterId(final int clusterId) {
        this.clusterId = clusterId;
    }

    public void setDistance(final float distance) {
        this.distance = distance;
    }

    public void setFreePoint(final boolean freePoint) {
        this.freePoint = freePoint;
    }

    public void setValue(final float value) {
        this.value = value;
    }

    public void setDiscountValue(final float discountValue) {
        this.discountValue = discountValue;
    }

    public void setAdjusted(final boolean isAdjusted) {
        this.isAdjusted = isAdjusted;
    }

    /**
     * Sets every field directly, so nonZeros is taken as passed rather than derived from the
     * vector.
     */
    public Point(final Long id, final List<Float> vector, final Map<Integer, Float> nonZeros, final int clusterId, final float distance, final boolean freePoint, final float value, final float discountValue, final boolean isAdjusted) {
        this.id = id;
        this.vector = vector;
        this.nonZeros = nonZeros;
        this.clusterId = clusterId;
        this.distance = distance;
        this.freePoint = freePoint;
        this.value = value;
        this.discountValue = discountValue;
        this.isAdjusted = isAdjusted;
    }

    public Point() {
    }
}
