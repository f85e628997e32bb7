/*
 * MapStruct mapper, generated as a Spring bean, that copies sales bill entities and items by
 * property name into the seller invoice BillInfo and BillItem types.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(
    componentModel = "spring"
)
public interface SalesBillToSplitRequestlMapping {


    BillItem itemEntityToSplitItem(OrdSalesbillItemEntity ordSalesbillItemEntity);

    BillInfo billEntityToSplitBillInfo(OrdSalesbillEntity ordSalesbillEntity);


    /**
     * Converts each entity through itemEntityToSplitItem.
     */
    List<BillItem> itemEntityToSplitItemList(List<OrdSalesbillItemEntity> itemEntities);

}
