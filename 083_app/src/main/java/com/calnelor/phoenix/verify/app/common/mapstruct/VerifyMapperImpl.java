/*
 * Copies invoice list rows field by field from the client model into the app model. Whole lists
 * are converted by applying the single-row conversion to each element in order.
 */
package com.calnelor.phoenix.verify.app.common.mapstruct;

import com.calnelor.phoenix.verify.app.model.ListInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceMain;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The explicit bean name replaces Spring's default class-derived name, so any lookup by name must
 * use this string.
 */
@Component("listInvoiceVerifyMapperImpl")
public class VerifyMapperImpl implements VerifyMapper {

    @Override
    public ListInvoiceMain convertToListInvoiceMain(MsListInvoiceMain msListInvoiceMain) {
        // Null input gives null rather than an empty object, so callers must check the result.
        if ( msListInvoiceMain == null ) {
            return null;
        }

        ListInvoiceMain listInvoiceMain = new ListInvoiceMain();

        // Each of the fifteen values passes through unchanged, so both models need matching getter
        // and setter types.
        listInvoiceMain.setInvoiceId( msListInvoiceMain.getInvoiceId() );
        listInvoiceMain.setInvoiceType( msListInvoiceMain.getInvoiceType() );
        listInvoiceMain.setInvoiceCode( msListInvoiceMain.getInvoiceCode() );
        listInvoiceMain.setInvoiceNo( msListInvoiceMain.getInvoiceNo() );
        listInvoiceMain.setPaperDrewDate( msListInvoiceMain.getPaperDrewDate() );
        listInvoiceMain.setAmountWithoutTax( msListInvoiceMain.getAmountWithoutTax() );
        listInvoiceMain.setCheckCode( msListInvoiceMain.getCheckCode() );
        listInvoiceMain.setVerifyStatus( msListInvoiceMain.getVerifyStatus() );
        listInvoiceMain.setVerifyRemark( msListInvoiceMain.getVerifyRemark() );
        listInvoiceMain.setVerifyOrig( msListInvoiceMain.getVerifyOrig() );
        listInvoiceMain.setSellerName( msListInvoiceMain.getSellerName() );
        listInvoiceMain.setPurchaserName( msListInvoiceMain.getPurchaserName() );
        listInvoiceMain.setAmountWithTax( msListInvoiceMain.getAmountWithTax() );
        listInvoiceMain.setVerifyTime( msListInvoiceMain.getVerifyTime() );
        listInvoiceMain.setStatus( msListInvoiceMain.getStatus() );

        return listInvoiceMain;
    }

    @Override
    public List<ListInvoiceMain> convertToListInvoiceMains(List<MsListInvoiceMain> msListInvoiceMains) {
        if ( msListInvoiceMains == null ) {
            return null;
        }

        // Sizing the list to the source avoids regrowth, and order is kept. A null element becomes
        // a null entry, so three rows with one null give three entries.
        List<ListInvoiceMain> list = new ArrayList<ListInvoiceMain>( msListInvoiceMains.size() );
        for ( MsListInvoiceMain msListInvoiceMain : msListInvoiceMains ) {
            list.add( convertToListInvoiceMain( msListInvoiceMain ) );
        }

        return list;
    }
}
