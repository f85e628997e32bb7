/*
 * Invoice-update response; the Void type argument means no payload value.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsUpdateInvoiceResponse extends MsRecResponse<Void> {

}
