/*
 * Extends BillSearchRequest for statistics queries with a select-all flag and lists of includes
 * and excludes. equals, hashCode and toString here read only these three fields and do not call
 * the superclass versions.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillStatisticsRequest extends BillSearchRequest {
    /**
     * Boxed Boolean, so it can be null as well as true or false; the getter getIsAllSelected keeps
     * the is prefix in the property name.
     */
    @ApiModelProperty(value = "是否全选")
    private Boolean isAllSelected;

    @ApiModelProperty(value = "是否全选")
    private List<Include> includes;

    @ApiModelProperty(value = "是否全选")
    private List<Exclude> excludes;

    public Boolean getIsAllSelected() {
        return isAllSelected;
    }

    public List<Include> getIncludes() {
        return includes;
    }

    public List<Exclude> getExcludes() {
        return excludes;
    }

    public void setIsAllSelected(final Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    public void setIncludes(final List<Include> includes) {
        this.includes = includes;
    }

    public void setExcludes(final List<Exclude> excludes) {
        this.excludes = excludes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BillStatisticsRequest)) {
            return false;
        }
        final BillStatisticsRequest other = (BillStatisticsRequest) o;
        // Calling canEqual on the other object lets a subclass that overrides it refuse equality,
        // so a.equals(b) and b.equals(a) stay in step.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$isAllSelected = this.getIsAllSelected();
        final Object other$isAllSelected = other.getIsAllSelected();
        if (this$isAllSelected == null ? other$isAllSelected != null : !this$isAllSelected.equals(other$isAllSelected)) {
            return false;
        }
        final Object this$includes = this.getIncludes();
        final Object other$includes = other.getIncludes();
        if (this$includes == null ? other$includes != null : !this$includes.equals(other$includes)) {
            return false;
        }
        final Object this$excludes = this.getExcludes();
        final Object other$excludes = other.getExcludes();
        if (this$excludes == null ? other$excludes != null : !this$excludes.equals(other$excludes)) {
            return false;
        }
        return true;
    }

    /**
     * Overrides the superclass canEqual, so only BillStatisticsRequest instances or their
     * subclasses pass the symmetry check in equals.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BillStatisticsRequest;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or 43 when
        // the field is null. With all three null this gives ((1*59+43)*59+43)*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $isAllSelected = this.getIsAllSelected();
        result = result * 59 + (($isAllSelected == null) ? 43 : $isAllSelected.hashCode());
        final Object $includes = this.getIncludes();
        result = result * 59 + (($includes == null) ? 43 : $includes.hashCode());
        final Object $excludes = this.getExcludes();
        result = result * 59 + (($excludes == null) ? 43 : $excludes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists only the three fields declared here; the inherited search fields do not appear.
        return "BillStatisticsRequest(isAllSelected=" + this.getIsAllSelected() + ", includes=" + this.getIncludes() + ", excludes=" + this.getExcludes() + ")";
    }
}
