/*
 * Copies the four split settings of a SplitBillRequest into a new SplitBillWrapRequest: the sales
 * bill id, scale value, split type and split-by-calc type.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;

import org.springframework.stereotype.Component;

@Component
public class SplitBillWrapRequestMappingImpl implements SplitBillWrapRequestMapping {

    @Override
    public SplitBillWrapRequest covert(SplitBillRequest request) {
        // A null request maps to null. Each value is copied without conversion, so null values
        // pass through unchanged.
        if ( request == null ) {
            return null;
        }

        SplitBillWrapRequest splitBillWrapRequest = new SplitBillWrapRequest();

        splitBillWrapRequest.setSalesBillId( request.getSalesBillId() );
        splitBillWrapRequest.setScaleValue( request.getScaleValue() );
        splitBillWrapRequest.setSplitType( request.getSplitType() );
        splitBillWrapRequest.setSplitByCalcType( request.getSplitByCalcType() );

        return splitBillWrapRequest;
    }
}
