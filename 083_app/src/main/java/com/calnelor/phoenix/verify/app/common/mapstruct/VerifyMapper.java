/*
 * Declares a Spring-injected mapping contract that turns client-side invoice list rows into the
 * app's own invoice list model, either one row or a whole list.
 */
package com.calnelor.phoenix.verify.app.common.mapstruct;

import com.calnelor.phoenix.verify.app.model.ListInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceMain;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface VerifyMapper {

    ListInvoiceMain convertToListInvoiceMain(MsListInvoiceMain msListInvoiceMain);

    List<ListInvoiceMain> convertToListInvoiceMains(List<MsListInvoiceMain> msListInvoiceMains);
}
