// Stand-in for the seller invoice service's client (not served): red notification model RedNotificationCooperationBackFillRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.redNotification;

import lombok.Data;

@Data
public class RedNotificationCooperationBackFillRequest {
}
