/*
 * Defines a collector of elements: a caller tests each candidate with verifyElement before
 * addElement, then reads the gathered list from result.
 */
package com.calnelor.phoenix.bill.services.merge.container;

import com.calnelor.phoenix.bill.services.merge.element.Element;
import com.calnelor.phoenix.bill.services.merge.enums.SymbolEnum;

import java.util.List;

public interface Container<E extends Element> {
    SymbolEnum amountSymbol();

    Boolean needReverseElementCorrection();

    Boolean verifyElement(E e);

    void addElement(E e);

    List<E> result();
}
