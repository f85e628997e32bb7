/*
 * Implements InvoiceTitleApplyConverter by copying fields of the same name and returning null for
 * a null argument. InvoiceTitleApplyEntity targets are assembled through their builder and
 * finished by build(), while OrdInvoiceTitleApplyEntity is filled through setters on a new
 * instance. The two request conversions copy buyer, notice, invoice type, custom field, source,
 * purchaser and credential data, but never id or deleteFlag. Only the entity-to-entity conversion
 * carries those two fields across.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.repository.model.InvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyEntity;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so it is the instance injected wherever InvoiceTitleApplyConverter
 * is required.
 */
@Component
public class InvoiceTitleApplyConverterImpl implements InvoiceTitleApplyConverter {

    /**
     * id and deleteFlag are never given to the builder, so they take whatever values build()
     * applies when nothing was set.
     */
    @Override
    public InvoiceTitleApplyEntity convert(InvoiceTitleApplyRequest invoiceTitleRequest) {
        if ( invoiceTitleRequest == null ) {
            return null;
        }

        // Each builder call only records a value; the entity exists only after build() at the end,
        // so every field must be set before that call.
        InvoiceTitleApplyEntity.InvoiceTitleApplyEntityBuilder invoiceTitleApplyEntity = InvoiceTitleApplyEntity.builder();

        invoiceTitleApplyEntity.orgId( invoiceTitleRequest.getOrgId() );
        invoiceTitleApplyEntity.buyerAddress( invoiceTitleRequest.getBuyerAddress() );
        invoiceTitleApplyEntity.buyerTel( invoiceTitleRequest.getBuyerTel() );
        invoiceTitleApplyEntity.buyerTaxNo( invoiceTitleRequest.getBuyerTaxNo() );
        invoiceTitleApplyEntity.buyerName( invoiceTitleRequest.getBuyerName() );
        invoiceTitleApplyEntity.buyerBankAccount( invoiceTitleRequest.getBuyerBankAccount() );
        invoiceTitleApplyEntity.buyerBankName( invoiceTitleRequest.getBuyerBankName() );
        invoiceTitleApplyEntity.noticePhone( invoiceTitleRequest.getNoticePhone() );
        invoiceTitleApplyEntity.noticeMail( invoiceTitleRequest.getNoticeMail() );
        invoiceTitleApplyEntity.invoiceType( invoiceTitleRequest.getInvoiceType() );
        invoiceTitleApplyEntity.customFieldValue( invoiceTitleRequest.getCustomFieldValue() );
        invoiceTitleApplyEntity.source( invoiceTitleRequest.getSource() );
        invoiceTitleApplyEntity.purchaserType( invoiceTitleRequest.getPurchaserType() );
        invoiceTitleApplyEntity.credentialType( invoiceTitleRequest.getCredentialType() );

        return invoiceTitleApplyEntity.build();
    }

    /**
     * Copies the same fields as convert, but onto a new OrdInvoiceTitleApplyEntity through
     * setters. id and deleteFlag stay as the new instance holds them.
     */
    @Override
    public OrdInvoiceTitleApplyEntity convertToOrdInvoiceTitleApplyEntity(InvoiceTitleApplyRequest invoiceTitleRequest) {
        if ( invoiceTitleRequest == null ) {
            return null;
        }

        OrdInvoiceTitleApplyEntity ordInvoiceTitleApplyEntity = new OrdInvoiceTitleApplyEntity();

        ordInvoiceTitleApplyEntity.setOrgId( invoiceTitleRequest.getOrgId() );
        ordInvoiceTitleApplyEntity.setBuyerAddress( invoiceTitleRequest.getBuyerAddress() );
        ordInvoiceTitleApplyEntity.setBuyerTel( invoiceTitleRequest.getBuyerTel() );
        ordInvoiceTitleApplyEntity.setBuyerTaxNo( invoiceTitleRequest.getBuyerTaxNo() );
        ordInvoiceTitleApplyEntity.setBuyerName( invoiceTitleRequest.getBuyerName() );
        ordInvoiceTitleApplyEntity.setBuyerBankAccount( invoiceTitleRequest.getBuyerBankAccount() );
        ordInvoiceTitleApplyEntity.setBuyerBankName( invoiceTitleRequest.getBuyerBankName() );
        ordInvoiceTitleApplyEntity.setNoticePhone( invoiceTitleRequest.getNoticePhone() );
        ordInvoiceTitleApplyEntity.setNoticeMail( invoiceTitleRequest.getNoticeMail() );
        ordInvoiceTitleApplyEntity.setInvoiceType( invoiceTitleRequest.getInvoiceType() );
        ordInvoiceTitleApplyEntity.setCustomFieldValue( invoiceTitleRequest.getCustomFieldValue() );
        ordInvoiceTitleApplyEntity.setSource( invoiceTitleRequest.getSource() );
        ordInvoiceTitleApplyEntity.setPurchaserType( invoiceTitleRequest.getPurchaserType() );
        ordInvoiceTitleApplyEntity.setCredentialType( invoiceTitleRequest.getCredentialType() );

        return ordInvoiceTitleApplyEntity;
    }

    /**
     * Copies every field that convert copies and also carries over id and deleteFlag, so the
     * result keeps the source's identity and deletion state.
     */
    @Override
    public InvoiceTitleApplyEntity convertToInvoiceTitleApplyEntity(OrdInvoiceTitleApplyEntity ordInvoiceTitleApplyEntity) {
        if ( ordInvoiceTitleApplyEntity == null ) {
            return null;
        }

        InvoiceTitleApplyEntity.InvoiceTitleApplyEntityBuilder invoiceTitleApplyEntity = InvoiceTitleApplyEntity.builder();

        // id comes from the explicit mapping on the interface; neither request conversion sets it.
        invoiceTitleApplyEntity.id( ordInvoiceTitleApplyEntity.getId() );
        invoiceTitleApplyEntity.orgId( ordInvoiceTitleApplyEntity.getOrgId() );
        invoiceTitleApplyEntity.buyerAddress( ordInvoiceTitleApplyEntity.getBuyerAddress() );
        invoiceTitleApplyEntity.buyerTel( ordInvoiceTitleApplyEntity.getBuyerTel() );
        invoiceTitleApplyEntity.buyerTaxNo( ordInvoiceTitleApplyEntity.getBuyerTaxNo() );
        invoiceTitleApplyEntity.buyerName( ordInvoiceTitleApplyEntity.getBuyerName() );
        invoiceTitleApplyEntity.buyerBankAccount( ordInvoiceTitleApplyEntity.getBuyerBankAccount() );
        invoiceTitleApplyEntity.buyerBankName( ordInvoiceTitleApplyEntity.getBuyerBankName() );
        invoiceTitleApplyEntity.noticePhone( ordInvoiceTitleApplyEntity.getNoticePhone() );
        invoiceTitleApplyEntity.noticeMail( ordInvoiceTitleApplyEntity.getNoticeMail() );
        invoiceTitleApplyEntity.invoiceType( ordInvoiceTitleApplyEntity.getInvoiceType() );
        invoiceTitleApplyEntity.customFieldValue( ordInvoiceTitleApplyEntity.getCustomFieldValue() );
        // deleteFlag is copied only here; both request conversions leave it unset.
        invoiceTitleApplyEntity.deleteFlag( ordInvoiceTitleApplyEntity.getDeleteFlag() );
        invoiceTitleApplyEntity.source( ordInvoiceTitleApplyEntity.getSource() );
        invoiceTitleApplyEntity.purchaserType( ordInvoiceTitleApplyEntity.getPurchaserType() );
        invoiceTitleApplyEntity.credentialType( ordInvoiceTitleApplyEntity.getCredentialType() );

        return invoiceTitleApplyEntity.build();
    }
}
