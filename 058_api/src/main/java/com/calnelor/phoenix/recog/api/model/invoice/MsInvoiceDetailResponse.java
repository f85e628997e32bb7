/*
 * Extends the generic response with InvoiceDto as its type argument; it declares no fields and has
 * no Lombok annotation.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

public class MsInvoiceDetailResponse extends MsRecResponse<InvoiceDto> {

}
