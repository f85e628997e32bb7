/*
 * Response whose payload, set by the MsRecResponse generic parameter, is a list of
 * InvoiceCheckDto.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import lombok.Data;

import java.util.List;

@Data
public class MsUpdateTypeResponse extends MsRecResponse<List<InvoiceCheckDto>> {
}
