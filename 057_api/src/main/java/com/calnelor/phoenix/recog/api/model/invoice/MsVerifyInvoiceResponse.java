/*
 * Fixes the MsRecResponse type parameter to a list of InvoiceCheckDto.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import lombok.Data;

import java.util.List;

@Data
public class MsVerifyInvoiceResponse extends MsRecResponse<List<InvoiceCheckDto>> {

}
