/*
 * Three-state mark that Cluster.calcDiscountRate passes to the discount constraint.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity;

public enum Marked {
    UNUSED,
    MARKED,
    UNMARKED;
}
