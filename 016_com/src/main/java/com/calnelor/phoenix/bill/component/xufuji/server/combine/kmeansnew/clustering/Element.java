/*
 * What a Container can hold: a bit vector, the amounts a container sums, and a link to the
 * container currently holding it.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import java.util.BitSet;

public interface Element
{
    BitSet getVector();

    float getAmount();

    float getPositiveAmount();

    float getNegativeAmount();

    float getAdjustedAmount();

    float getDiscountAmount();

    Container<? extends Element> getContainer();

    void setContainer(Container<? extends Element> container);
}
