/*
 * Response whose RecResponse type argument is InvoiceDto, so it carries one invoice's details.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.invoice.InvoiceDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

@Data
public class InvoiceDetailResponse extends RecResponse<InvoiceDto> {
}
