// Stand-in for the seller invoice service's client (not served): model BusMessageModel, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.Map;
import lombok.Data;

/**
 * A business message about a bill or invoice sent to cooperating parties: its id and type, the
 * tenants on both sides, the bill's types, extra attributes and the message headers.
 */
@Data
public class BusMessageModel {

    private Long msgId;
    private Integer msgType;
    private Long sellerTenantId;
    private Long purchaserTenantId;
    private String invoiceType;
    private String billType;
    private String businessBillType;
    private Map<String, Object> extAttributeMap;
    private Map<String, Object> header;
}
