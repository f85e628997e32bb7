package com.calnelor.adapter.mapstruct;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * Converts bill items into the invoice service's BillItem of a make-out request.
 */
@Mapper(componentModel = "spring")
public interface SellerBillItemMapper {

    BillItem mapToBillItem(OrdSalesbillItemVO vo);

    List<BillItem> mapToBillItems(List<OrdSalesbillItemVO> vos);
}
