/*
 * Declares submitting a purchaser title; the answer is an OpenV2Response with no type argument.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.models.v2.PurchaserRequest;

public interface PurchaserService {

  OpenV2Response titleSubmit(PurchaserRequest request);
}
