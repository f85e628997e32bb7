/*
 * Carries a configuration id, a name and a mail-sending rule, with Lombok-generated accessors and
 * equality.
 */
package com.calnelor.phoenix.seller.openapi.models;

import com.calnelor.seller.config.client.model.InvoiceSendMailRule;
import lombok.Data;

import java.io.Serializable;

@Data
public class SellerConfigUpdateRequest implements Serializable {
    private Long configId;
    private String configName;
    private InvoiceSendMailRule invoiceSendMailRule;
}
