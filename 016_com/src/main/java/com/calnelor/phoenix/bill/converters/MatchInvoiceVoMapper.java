/*
 * Declares a MapStruct conversion of bill-to-invoice match records from the adapter view object
 * into the matched-invoice entity, for one record or a list.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.BillMatchInvoiceVo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface MatchInvoiceVoMapper {

    OrdSalesbillMatchedInvoiceEntity mapTo(BillMatchInvoiceVo matchInvoiceVo);

    List<OrdSalesbillMatchedInvoiceEntity> mapToList(List<BillMatchInvoiceVo> matchInvoiceVo);
}
