package com.calnelor.adapter.mapstruct;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.seller.invoice.client.model.BillInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * Converts a bill into the invoice service's BillInfo of a make-out request.
 */
@Mapper(componentModel = "spring")
public interface SellerBillInfoMapper {

    @Mapping(target = "originalSalesbillNo", source = "originSalesbillNo")
    BillInfo mapToBillInfo(OrdSalesbillVO vo);
}
