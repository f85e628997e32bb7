/*
 * Copies a client split request into the internal wrapper by hand, returning null for a null
 * source.
 */
package com.calnelor.phoenix.bill.core.mapping;

import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;

import org.springframework.stereotype.Component;

@Component
public class SplitBillWrapRequestMappingImpl implements SplitBillWrapRequestMapping {
    @Override
    public SplitBillWrapRequest covert(SplitBillRequest sourceSplitBillRequest) {
        if (sourceSplitBillRequest == null) {
            return null;
        }

        SplitBillWrapRequest splitBillWrapRequest = new SplitBillWrapRequest();

        // Only these four properties are transferred; anything else on the wrapper keeps the value
        // its no-arg constructor gives it.
        splitBillWrapRequest.setSalesBillId(sourceSplitBillRequest.getSalesBillId());
        splitBillWrapRequest.setScaleValue(sourceSplitBillRequest.getScaleValue());
        splitBillWrapRequest.setSplitType(sourceSplitBillRequest.getSplitType());
        splitBillWrapRequest.setSplitByCalcType(sourceSplitBillRequest.getSplitByCalcType());

        return splitBillWrapRequest;
    }
}
