/*
 * Declares abandoning bills by their numbers, from an AbandonV2Request, with an OpenApiResponse as
 * the answer.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;

public interface BizorderAbandonV2Service {

  /**
   * abandonBillByNos
   * @param abandonBillRequest
   * @return
   */
  OpenApiResponse abandonBillByNos(AbandonV2Request abandonBillRequest);
}
