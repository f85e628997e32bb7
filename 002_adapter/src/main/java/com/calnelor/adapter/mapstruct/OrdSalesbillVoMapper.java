package com.calnelor.adapter.mapstruct;

import com.calnelor.adapter.mapstruct.annotation.FreezeAmountSourceFieldMapping;
import com.calnelor.adapter.mapstruct.annotation.FreezeAmountTargetFieldMapping;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.receipt.vo.BillMain;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Converts a bill between the merge service's BillMain and the bill service's OrdSalesbillVO.
 */
@Mapper(componentModel = "spring")
public interface OrdSalesbillVoMapper {

    @Mappings({
            @Mapping(target = "salesbillId", source = "id"),
            @Mapping(target = "salesbillNo", source = "billNo"),
            @Mapping(target = "originSalesbillNo", source = "originBillNo"),
            @Mapping(target = "salesbillType", source = "billType"),
            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountWithoutTax"),
            @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayAmountWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayAmountWithoutTax")
    })
    @FreezeAmountSourceFieldMapping
    OrdSalesbillVO mapToBillVo(BillMain main);

    @Mappings({
            @Mapping(target = "id", source = "salesbillId"),
            @Mapping(target = "billNo", source = "salesbillNo"),
            @Mapping(target = "originBillNo", source = "originSalesbillNo"),
            @Mapping(target = "billType", source = "salesbillType"),
            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax")
    })
    @FreezeAmountTargetFieldMapping
    BillMain mapToBillMain(OrdSalesbillVO vo);
}
