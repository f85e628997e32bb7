/*
 * Declares conversions of an invoice title application request into the two entity types, and from
 * the Ord entity back to InvoiceTitleApplyEntity.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.repository.model.InvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyEntity;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring")
public interface InvoiceTitleApplyConverter {

    InvoiceTitleApplyEntity convert(InvoiceTitleApplyRequest orders);

    OrdInvoiceTitleApplyEntity convertToOrdInvoiceTitleApplyEntity(InvoiceTitleApplyRequest orders);

    /**
     * The explicit id mapping makes the entity's id carry over; the request conversions declare no
     * such mapping.
     */
    @Mapping(target = "id", source = "id")
    InvoiceTitleApplyEntity convertToInvoiceTitleApplyEntity(OrdInvoiceTitleApplyEntity orders);
}
