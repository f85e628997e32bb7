package com.calnelor.phoenix.bill.client.model;

import com.calnelor.seller.config.client.model.ItemDTO;
import java.util.List;
import java.util.Objects;

import lombok.Data;

@Data
public class MakeoutInvoiceRequest {
    private Conditions conditions;
    private List<Exclude> excludes;
    private List<Include> includes;
    private String invoiceTitleType;
    private String invoiceType;
    private Boolean isAllSelected;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserTel;
    private String remark;
    private List<ItemDTO> splitInvoiceRules;
    private Integer userRole;

    /**
     * Hash of the bill selection (ids or conditions), used as the lock key so that two requests
     * for the same bills make out invoices one after the other.
     */
    public int lockObjectHashCode() {
        return Objects.hash(isAllSelected, includes, excludes, conditions, userRole);
    }
}
