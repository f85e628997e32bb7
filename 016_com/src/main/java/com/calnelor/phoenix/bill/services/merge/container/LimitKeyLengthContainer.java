/*
 * Groups elements around a master element while the summed key length stays strictly below a
 * bound. The constructor adds the master first, and its key length starts the running total.
 * verifyElement tests a candidate against that total, and addElement increases it. The bound holds
 * only if callers verify each element before adding it.
 */
package com.calnelor.phoenix.bill.services.merge.container;

import com.google.api.client.util.Lists;
import com.calnelor.phoenix.bill.services.merge.element.Element;
import com.calnelor.phoenix.bill.services.merge.enums.SymbolEnum;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

public class LimitKeyLengthContainer<E extends Element> implements Container<E> {

    private Double upperBoundKeyLength;
    private E masterElement;
    private Integer keyLength;

    public LimitKeyLengthContainer(@NonNull E masterElement, @NonNull Double upperBoundKeyLength) {
        this.masterElement = masterElement;
        this.keyLength = masterElement.getKey().length();
        this.upperBoundKeyLength = upperBoundKeyLength;
        this.results = Lists.newArrayList();
        this.results.add(masterElement);
    }

    public SymbolEnum amountSymbol() {
        return SymbolEnum.NONE;
    }

    public Boolean needReverseElementCorrection() {
        return false;
    }

    public Boolean verifyElement(@NonNull E e) {
        // Example: with a bound of 10.0 and a running length of 6, a key of length 4 gives 10,
        // which is not below 10, so it is rejected.
        return (keyLength + e.getKey().length()) < upperBoundKeyLength;
    }

    public void addElement(@NonNull E e) {
        this.keyLength = this.keyLength + e.getKey().length();
        this.results.add(e);
    }

    @Override
    public List<E> result() {
        return getResults();
    }

    @Getter
    @Setter(AccessLevel.PRIVATE)
    private List<E> results;
}
