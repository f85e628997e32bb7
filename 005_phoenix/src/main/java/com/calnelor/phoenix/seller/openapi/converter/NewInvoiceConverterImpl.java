/*
 * Copies an invoice cancellation request field by field into the invoice client's abandon request,
 * returning null for a null request. Text fields pass through unchanged; only the release type
 * needs converting.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.seller.openapi.models.InvoiceCancellationRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceAbandonRequest;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Component;

@Component
public class NewInvoiceConverterImpl implements NewInvoiceConverter {
    @Override
    public OpenInvoiceAbandonRequest convert(InvoiceCancellationRequest dto){
        if (dto==null) {
            return null;
        }

        OpenInvoiceAbandonRequest invoiceAbandonRequest = new OpenInvoiceAbandonRequest();

        invoiceAbandonRequest.setInvoiceNo(dto.getInvoiceNo());

        invoiceAbandonRequest.setInvoiceCode(dto.getInvoiceCode());

        invoiceAbandonRequest.setRemark(dto.getRemark());

        invoiceAbandonRequest.setIssuer(dto.getIssuer());

        invoiceAbandonRequest.setReason(dto.getReason());

        invoiceAbandonRequest.setDetailReason(dto.getDetailReason());

        // releaseType is text and becomes the numeric releaseFlag: "2" gives 2, while null or
        // non-numeric text gives a null flag instead of an exception.
        invoiceAbandonRequest.setReleaseFlag(NumberUtils.isParsable(dto.getReleaseType())?Integer.valueOf(Integer.parseInt(dto.getReleaseType())):null);


        return invoiceAbandonRequest;
    }

}
