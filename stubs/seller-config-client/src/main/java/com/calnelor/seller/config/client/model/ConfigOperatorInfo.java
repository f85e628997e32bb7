// Stand-in for the seller config service's client (not served): model ConfigOperatorInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

/**
 * The new operators, copied by name from the bill service's BillOperatorInfo.
 */
@Data
public class ConfigOperatorInfo {

    private String cashierName;

    private String checkerName;

    private String invoicerName;
}
