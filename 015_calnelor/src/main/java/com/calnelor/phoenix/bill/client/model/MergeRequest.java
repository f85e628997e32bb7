/*
 * A bill search model extended with merge options: include and exclude lists of Include entries, a
 * negative-merge flag and a platform flag.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.ArrayList;
import java.util.List;

public class MergeRequest extends BillSearchModel {

    public Boolean getIsNegativeMerge() {
        return isNegativeMerge;
    }

    public void setIsNegativeMerge(final Boolean isNegativeMerge) {
        this.isNegativeMerge = isNegativeMerge;
    }

    private Boolean isNegativeMerge;

    public void setExcludes(final List<Include> excludes) {
        this.excludes = excludes;
    }

    /**
     * Starts empty, like includes, so callers can iterate either list without a null check until a
     * setter replaces it.
     */
    private List<Include> excludes = new ArrayList<>();
    public List<Include> getExcludes() {
        return excludes;
    }

    private List<Include> includes = new ArrayList<>();

    public void setIncludes(final List<Include> includes) {
        this.includes = includes;
    }

    public List<Include> getIncludes() {
        return includes;
    }



    public Boolean getIsPlat() {
        return isPlat;
    }

    public void setIsPlat(final Boolean plat) {
        isPlat = plat;
    }

    /**
     * Defaults to true, so a request that never sets it reads as true, while isNegativeMerge
     * starts null.
     */
    private Boolean isPlat = true;
}
