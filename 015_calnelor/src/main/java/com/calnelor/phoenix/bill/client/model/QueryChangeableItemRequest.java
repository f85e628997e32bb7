/*
 * Extends the bill search criteria with a selection made of an all-selected flag plus exclude and
 * include lists, all plain bean properties. equals, hashCode and toString cover only these three
 * fields and never call the superclass versions. Inherited search fields therefore play no part in
 * comparison, hashing or the printed form.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class QueryChangeableItemRequest extends BillSearchModel {

    /**
     * Boolean, so null is a third state besides TRUE and FALSE. Nothing in this class ties its
     * value to the contents of excludes or includes.
     */
    private Boolean isAllSelected;

    private List<Exclude> excludes;

    private List<Include> includes;

    public Boolean getIsAllSelected() {
        return this.isAllSelected;
    }

    public List<Exclude> getExcludes() {
        return this.excludes;
    }

    public List<Include> getIncludes() {
        return this.includes;
    }

    public void setIsAllSelected(final Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    public void setExcludes(final List<Exclude> excludes) {
        this.excludes = excludes;
    }

    public void setIncludes(final List<Include> includes) {
        this.includes = includes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryChangeableItemRequest)) return false;
        final QueryChangeableItemRequest other = (QueryChangeableItemRequest) o;
        // The @Override on canEqual means BillSearchModel declares it too. Calling it on the other
        // object lets a subclass refuse equality symmetrically.
        if (!other.canEqual(this)) return false;
        final Object this$isAllSelected = this.getIsAllSelected();
        final Object other$isAllSelected = other.getIsAllSelected();
        if (this$isAllSelected == null ? other$isAllSelected != null : !this$isAllSelected.equals(other$isAllSelected))
            return false;
        final Object this$excludes = this.getExcludes();
        final Object other$excludes = other.getExcludes();
        // The lists must match in size, order and element equals, and null equals only null.
        if (this$excludes == null ? other$excludes != null : !this$excludes.equals(other$excludes)) return false;
        final Object this$includes = this.getIncludes();
        final Object other$includes = other.getIncludes();
        if (this$includes == null ? other$includes != null : !this$includes.equals(other$includes)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof QueryChangeableItemRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Worked case: with all three fields null the result is ((1*59+43)*59+43)*59+43 =
        // 6061*59+43 = 357642. Inherited fields never change this value.
        int result = 1;
        final Object $isAllSelected = this.getIsAllSelected();
        result = result * PRIME + ($isAllSelected == null ? 43 : $isAllSelected.hashCode());
        final Object $excludes = this.getExcludes();
        result = result * PRIME + ($excludes == null ? 43 : $excludes.hashCode());
        final Object $includes = this.getIncludes();
        result = result * PRIME + ($includes == null ? 43 : $includes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The printed form leaves out every inherited search field.
        return "QueryChangeableItemRequest(isAllSelected=" + this.getIsAllSelected() + ", excludes=" + this.getExcludes() + ", includes=" + this.getIncludes() + ")";
    }
}
