/*
 * Holds one seller configuration's data: its id, name and type, seller and buyer party filters,
 * attribute list and mail-sending rule. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.calnelor.phoenix.seller.openapi.models;

import com.calnelor.seller.config.client.model.InvoiceSendMailRule;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SellerConfigQueryDto implements Serializable {

    /**
     * All fields are object types, so any of them may be null when unset.
     */
    private Long configId;
    private String configName;
    private Integer configType;
    private String invoiceType;
    private String accountType;
    private String customerBizOrderCategory;
    private Integer sellerEffectType;
    private String sellerName;
    private String sellerTaxNo;
    private Integer buyerEffectType;
    private String buyerName;
    private String buyerTaxNo;
    private List<ConfigAttribute> attributeList;
    private InvoiceSendMailRule invoiceSendMailRule;
}
