/*
 * Abstract Container that requires an init step; KMeansCluster's init derives the center from the
 * held elements.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;

import lombok.NonNull;
import lombok.ToString;

@ToString
public abstract class Cluster<E extends Element> extends Container<E>
{
    protected Cluster(@NonNull Marked marked)
    {
        super(marked);
    }

    public abstract void init();
}
