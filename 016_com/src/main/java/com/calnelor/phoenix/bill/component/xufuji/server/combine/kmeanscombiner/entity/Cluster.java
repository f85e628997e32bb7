/*
 * Holds one cluster of points together with running totals that the constraint classes read
 * instead of re-summing the members. sumValue, sumPosValue and sumNegValue start at 0. They are
 * kept current either incrementally, by calling updateSumValue after each addPoint, or all at once
 * through recalc; addPoint and removePoint touch only the member list. A separate set of discount
 * totals is built up by updateDiscount and handed to DiscountBoundCons through calcDiscountRate.
 * equals and hashCode use the id alone, and the two comparators order clusters by their cached
 * sums.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.DiscountBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ItemsBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueBoundCons;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * 簇
 */
public class Cluster {
    private int id;
    private List<Point> members = new ArrayList<>();
    private int dim = 0;
    /**
     * Cached totals. A null sumValue makes updateSumValue rebuild them from the members, and the
     * constraints re-sum the members whenever these are null.
     */
    private Float sumValue = 0.0f;
    private Float sumPosValue = 0.0f;
    private Float sumNegValue = 0.0f;
    private Float discountRate = 0.0f;
    private Float dSumAmount = 0.0f;
    private Float dSumDiscount = 0.0f;
    private Float dSumAdjusted = 0.0f;

    public static int NOT_CLUSTERED = -1;
    /**
     * Orders clusters by cached negative sum, highest first, so -1 sorts ahead of -5 and the least
     * negative cluster comes first. It reads the cache, so sums that have not been recalculated
     * after removePoint give an out-of-date order.
     */
    public static final Comparator<Cluster> sortByNegDesc = (x, y) -> {
        float xValue = x.getSumNegValue().floatValue();
        float yValue = y.getSumNegValue().floatValue();
        if (xValue > yValue) {
            return -1;
        } else if (xValue < yValue) {
            return 1;
        } else {
            return 0;
        }
    };

    /**
     * Ascending by cached total: a cluster summing to 2 sorts before one summing to 7.
     */
    public static final Comparator<Cluster> sortBySum = (x, y) -> {
        float xValue = x.getSumValue().floatValue();
        float yValue = y.getSumValue().floatValue();
        if (xValue > yValue) {
            return 1;
        } else if (xValue < yValue) {
            return -1;
        } else {
            return 0;
        }
    };

    public Cluster(int id) {
        this.id = id;
    }

    /**
     * Always re-sums the members and neither reads nor writes the cached sumValue.
     */
    public float calcSumValue() {
        float sum = 0;
        for (Point e : members) {
            float newValue = e.getValue();
            sum += newValue;
        }
        return sum;
    }


    /**
     * Duplicates are found with Point.equals, which compares ids, so a second point with an id
     * already present is refused and false is returned. The check scans the whole list, and the
     * cached sums are not changed here.
     */
    public boolean addPoint(Point newPoint) {
        if (!this.getMembers().contains(newPoint)) {
            this.getMembers().add(newPoint);
            return true;
        }
        return false;
    }

    /**
     * Removes the point with the same id but leaves the cached sums unchanged; call recalc
     * afterwards to bring them back in line.
     */
    public void removePoint(Point newPoint) {
        if (members.contains(newPoint)) this.members.remove(newPoint);
    }

    public boolean isEmpty() {
        // A null member list counts as empty.
        boolean notEmpty = members != null && !members.isEmpty();
        return !notEmpty;
    }

    /**
     * 更新sumValue
     *
     * @param newPoint
     */
    public void updateSumValue(Point newPoint) {
        // Call after addPoint: this branch rebuilds the total from members, so newPoint counts
        // only if it is already there. It also rebuilds the positive and negative sums from the
        // members.
        if (sumValue == null) {
            recalcSumValues();
        } else {
            float newValue = newPoint.getValue();
            this.sumValue += newValue;
            if (newValue >= 0.0) {
                this.sumPosValue += newValue;
            } else {
                this.sumNegValue += newValue;
            }
        }
    }


    /**
     * An adjusted point adds its value to dSumAdjusted only. Any other point adds value plus
     * discount to dSumAmount and the discount alone to dSumDiscount; for example, value 8 with
     * discount 2 adds 10 to dSumAmount and 2 to dSumDiscount.
     */
    public void updateDiscount(Point newPoint) {
        if (newPoint.isAdjusted()) {
            this.dSumAdjusted += newPoint.getValue();
        } else {
            this.dSumAmount += (newPoint.getValue() + newPoint.getDiscountValue());
            this.dSumDiscount += newPoint.getDiscountValue();
        }
    }

    /**
     * Returns the rate computed from the accumulated discount totals without storing it in
     * discountRate.
     */
    public float calcDiscountRate(Marked markedStatus) {
        return DiscountBoundCons.calcDiscountRate(markedStatus, this.dSumDiscount, this.dSumAdjusted, this.dSumAmount);
    }

    public void recalc() {
        recalcSumValues();
    }

    /**
     * Not overridable, so updateSumValue leaves a subclass's other cached sums alone.
     */
    private void recalcSumValues() {
        // All three totals are reset before the loop, so repeated calls do not count members
        // twice.
        this.sumValue = 0f;
        this.sumNegValue = 0.0f;
        this.sumPosValue = 0f;
        for (Point point : this.members) {
            float value = point.getValue();
            this.sumValue += value;
            if (value > 0) {
                this.sumPosValue += value;
            } else {
                this.sumNegValue += value;
            }
        }
    }

    /**
     * Clusters are equal when their ids match, whatever their members or sums.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Cluster cluster = (Cluster) o;
        return id == cluster.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "Cluster{" +
                "id=" + getId() +
                ", member_num=" + this.getMembers().size() +
                ", value=" + ValueBoundCons.getValue(this.getMembers()) +
                ", negValue=" + this.getSumNegValue() +
                ", posValue=" + this.getSumPosValue() +
                ", neg/pos ratio=" + Math.abs(this.getSumNegValue() / this.getSumPosValue()) +
                ", Discount Rate=" + this.getDiscountRate() +
                ", items_num=" + ItemsBoundCons.getAllDim(this.getMembers()) +
                '}';
    }

    public int getId() {
        return id;
    }

    public List<Point> getMembers() {
        return members;
    }

    public int getDim() {
        return dim;
    }

    public Float getSumValue() {
        return sumValue;
    }

    public Float getSumPosValue() {
        return sumPosValue;
    }

    public Float getSumNegValue() {
        return sumNegValue;
    }

    public Float getDiscountRate() {
        return discountRate;
    }

    public Float getDSumAmount() {
        return dSumAmount;
    }

    public Float getDSumDiscount() {
        return dSumDiscount;
    }

    public Float getDSumAdjusted() {
        return dSumAdjusted;
    }

    public void setId(final int id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change this cluster's members;
     * the cached sums are left as they were.
     */
    public void setMembers(final List<Point> members) {
        this.members = members;
    }

    public void setDim(final int dim) {
        this.dim = dim;
    }

    public void setSumValue(final Float sumValue) {
        this.sumValue = sumValue;
    }

    public void setSumPosValue(final Float sumPosValue) {
        this.sumPosValue = sumPosValue;
    }

    public void setSumNegValue(final Float sumNegValue) {
        this.sumNegValue = sumNegValue;
    }

    public void setDiscountRate(final Float discountRate) {
        this.discountRate = discountRate;
    }

    public void setDSumAmount(final Float dSumAmount) {
        this.dSumAmount = dSumAmount;
    }

    public void setDSumDiscount(final Float dSumDiscount) {
        this.dSumDiscount = dSumDiscount;
    }

    public void setDSumAdjusted(final Float dSumAdjusted) {
        this.dSumAdjusted = dSumAdjusted;
    }

    public Cluster(final int id, final List<Point> members, final int dim, final Float sumValue, final Float sumPosValue, final Float sumNegValue, final Float discountRate, final Float dSumAmount, final Float dSumDiscount, final Float dSumAdjusted) {
        this.id = id;
        this.members = members;
        this.dim = dim;
        this.sumValue = sumValue;
        this.sumPosValue = sumPosValue;
        this.sumNegValue = sumNegValue;
        this.discountRate = discountRate;
        this.dSumAmount = dSumAmount;
        this.dSumDiscount = dSumDiscount;
        this.dSumAdjusted = dSumAdjusted;
    }

    public Cluster() {
    }
}
