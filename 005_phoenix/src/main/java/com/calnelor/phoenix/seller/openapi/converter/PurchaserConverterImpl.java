/*
 * Implements PurchaserConverter with one explicit setter per target property, following the
 * renames the interface declares. A null request gives null, so callers must check the result
 * before use. Any renamed property added to the interface also needs a matching line here.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.PurchaserRequest;

import org.springframework.stereotype.Component;

@Component
public class PurchaserConverterImpl implements PurchaserConverter {

    @Override
    public InvoiceTitleApplyRequest convert(PurchaserRequest request) {
        if ( request == null ) {
            return null;
        }

        InvoiceTitleApplyRequest invoiceTitleApplyRequest = new InvoiceTitleApplyRequest();

        invoiceTitleApplyRequest.setBuyerName( request.getCompanyName() );
        invoiceTitleApplyRequest.setBuyerTaxNo( request.getCompanyTaxNo() );
        invoiceTitleApplyRequest.setBuyerBankName( request.getBankName() );
        invoiceTitleApplyRequest.setBuyerBankAccount( request.getBankAccount() );
        invoiceTitleApplyRequest.setBuyerAddress( request.getAddress() );
        invoiceTitleApplyRequest.setBuyerTel( request.getTel() );
        invoiceTitleApplyRequest.setNoticeMail( request.getEmail() );
        // sellerNo and checkRepeatFlag have the same names on both sides, which is why the
        // interface lists no mapping for them.
        invoiceTitleApplyRequest.setSellerNo( request.getSellerNo() );
        invoiceTitleApplyRequest.setCheckRepeatFlag( request.getCheckRepeatFlag() );

        return invoiceTitleApplyRequest;
    }
}
