/*
 * Defines the checks for a limit applied to a Block: on the block alone, on the block plus one
 * element, or on the block merged with another block.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Block;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;

import lombok.NonNull;

public interface BlockConstraint<E extends Element> {
    boolean check(@NonNull final Block<E> container);

    boolean check(@NonNull final Block<E> container, @NonNull final E element);

    boolean check(@NonNull final Block<E> container, @NonNull final Block<E> block);
}
