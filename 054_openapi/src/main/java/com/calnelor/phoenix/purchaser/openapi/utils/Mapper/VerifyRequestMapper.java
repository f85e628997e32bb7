/*
 * Declares two invoice-verification conversions: a VerifyRequestPram into the client check
 * request, and a client OFD file verification response into this module's OfdFileVerifyResponse.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyResponse;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyRequestPram;
import com.calnelor.phoenix.verify.client.model.MsCheckInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsOfdFileVerifyResponse;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface VerifyRequestMapper {

  MsCheckInvoiceRequest request2CheckInvoiceBean(VerifyRequestPram request);

  /**
   * This takes the client model as input and returns the local model.
   */
  OfdFileVerifyResponse ofdFileResponse2msOfdFileResponse(MsOfdFileVerifyResponse msOfdFileVerifyResponse);
}
