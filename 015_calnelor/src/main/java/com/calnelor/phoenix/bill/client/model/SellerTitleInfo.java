/*
 * Holds one invoice title, a list of invoice titles and a list of sales bill ids as plain mutable
 * fields with no checks, so any of them stays null until set.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.seller.config.client.model.InvoiceTitleDTO;

import java.util.List;

public class SellerTitleInfo {
    private InvoiceTitleDTO invoiceTitleDTO;
    private List<InvoiceTitleDTO> titleDTOList;
    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * the getter.
     */
    private List<Long> salesbillIds;

    public InvoiceTitleDTO getInvoiceTitleDTO() {
        return invoiceTitleDTO;
    }

    public void setInvoiceTitleDTO(InvoiceTitleDTO invoiceTitleDTO) {
        this.invoiceTitleDTO = invoiceTitleDTO;
    }

    public List<InvoiceTitleDTO> getTitleDTOList() {
        return titleDTOList;
    }

    public void setTitleDTOList(List<InvoiceTitleDTO> titleDTOList) {
        this.titleDTOList = titleDTOList;
    }

    public List<Long> getSalesbillIds() {
        return salesbillIds;
    }

    public void setSalesbillIds(List<Long> salesbillIds) {
        this.salesbillIds = salesbillIds;
    }
}
