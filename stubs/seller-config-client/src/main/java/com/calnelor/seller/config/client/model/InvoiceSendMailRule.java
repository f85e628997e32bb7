// Stand-in for the seller config service's client (not served): model InvoiceSendMailRule, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class InvoiceSendMailRule {
}
