/*
 * Copies invoice-side message objects into bizorder data objects field by field. Detail lines
 * become InvoiceDetail records, singly or as a list, and both kinds of notice message become a
 * DirectWriteBack carrying the invoice number, code, id and red letter number. Each method stands
 * alone and returns null for a null input, and the list form passes each element to the
 * single-detail method.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.bizorder.data.DirectWriteBack;
import com.calnelor.bizorder.data.InvoiceDetail;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers receive it through the AdapterToBizorderMapper
 * interface.
 */
@Component
public class AdapterToBizorderMapperImpl implements AdapterToBizorderMapper {

    @Override
    public InvoiceDetail toInvoiceDetail(DetailInfo detailInfo) {
        if ( detailInfo == null ) {
            return null;
        }

        InvoiceDetail invoiceDetail = new InvoiceDetail();

        invoiceDetail.setHeaderId( detailInfo.getSalesBillId() );
        invoiceDetail.setDetailId( detailInfo.getSalesBillItemId() );
        invoiceDetail.setGrossAmount( detailInfo.getAmountWithTax() );
        invoiceDetail.setNetAmount( detailInfo.getAmountWithoutTax() );
        invoiceDetail.setTaxAmount( detailInfo.getTaxAmount() );
        // The Outter discount fields go to the Excluded discount fields, and below the Inner
        // fields go to the Included ones, each split into gross, net and tax.
        invoiceDetail.setGrossExcludedDiscount( detailInfo.getOutterDiscountWithTax() );
        invoiceDetail.setNetExcludedDiscount( detailInfo.getOutterDiscountWithoutTax() );
        invoiceDetail.setTaxExcludedDiscount( detailInfo.getOutterDiscountTax() );
        invoiceDetail.setGrossIncludedDiscount( detailInfo.getInnerDiscountWithTax() );
        invoiceDetail.setNetIncludedDiscount( detailInfo.getInnerDiscountWithoutTax() );
        invoiceDetail.setTaxIncludedDiscount( detailInfo.getInnerDiscountTax() );

        return invoiceDetail;
    }

    @Override
    public List<InvoiceDetail> toInvoiceDetails(List<DetailInfo> detailInfos) {
        if ( detailInfos == null ) {
            return null;
        }

        // Sized to the input, so the list holds one entry per detail in the same order; a null
        // element gives a null entry rather than being skipped.
        List<InvoiceDetail> list = new ArrayList<InvoiceDetail>( detailInfos.size() );
        for ( DetailInfo detailInfo : detailInfos ) {
            list.add( toInvoiceDetail( detailInfo ) );
        }

        return list;
    }

    @Override
    public DirectWriteBack toWriterBack(NoticeBillMsg noticeBillMsg) {
        if ( noticeBillMsg == null ) {
            return null;
        }

        DirectWriteBack directWriteBack = new DirectWriteBack();

        directWriteBack.setInvoiceNumber( noticeBillMsg.getInvoiceNo() );
        directWriteBack.setInvoiceCode( noticeBillMsg.getInvoiceCode() );
        directWriteBack.setInvoiceId( noticeBillMsg.getInvoiceId() );
        directWriteBack.setRedLetterNumber( noticeBillMsg.getRedLetterNumber() );

        return directWriteBack;
    }

    /**
     * Sets the same four fields as the NoticeBillMsg overload; Java picks the overload from the
     * argument's static type.
     */
    @Override
    public DirectWriteBack toWriterBack(NoticeBillReleaseMsg noticeBillMsg) {
        if ( noticeBillMsg == null ) {
            return null;
        }

        DirectWriteBack directWriteBack = new DirectWriteBack();

        directWriteBack.setInvoiceNumber( noticeBillMsg.getInvoiceNo() );
        directWriteBack.setInvoiceCode( noticeBillMsg.getInvoiceCode() );
        directWriteBack.setInvoiceId( noticeBillMsg.getInvoiceId() );
        directWriteBack.setRedLetterNumber( noticeBillMsg.getRedLetterNumber() );

        return directWriteBack;
    }
}
