/*
 * Declares conversion of a bill header both ways between BillMain and OrdSalesbillVO.
 * OrdSalesbillVoMapperImpl carries it out in code, and each direction copies the same set of
 * fields.
 */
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

    /**
     * The id, number, origin number and type take a salesbill prefix on the VO. BillMain's four
     * outer apportion amounts go to the VO's outter discount and prepay amounts, dropping the word
     * "apportion".
     */
    @Mappings({
            @Mapping(target = "salesbillId", source = "id"),
            @Mapping(target = "salesbillNo", source = "billNo"),
            @Mapping(target = "originSalesbillNo", source = "originBillNo"),
            @Mapping(target = "salesbillType", source = "billType"),
            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountApportionWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountApportionWithoutTax"),
            @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayApportionWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayApportionWithoutTax")
    })
    @FreezeAmountSourceFieldMapping
    OrdSalesbillVO mapToBillVo(BillMain main);

    /**
     * Each mapping here reverses one of mapToBillVo's, so ids, numbers and outer amounts keep
     * their values through a round trip to the VO and back.
     */
    @Mappings({
            @Mapping(target = "id", source = "salesbillId"),
            @Mapping(target = "billNo", source = "salesbillNo"),
            @Mapping(target = "originBillNo", source = "originSalesbillNo"),
            @Mapping(target = "billType", source = "salesbillType"),
            @Mapping(target = "outerDiscountApportionWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountApportionWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerPrepayApportionWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayApportionWithoutTax", source = "outterPrepayAmountWithoutTax")
    })
    @FreezeAmountTargetFieldMapping
    BillMain mapToBillMain(OrdSalesbillVO vo);
}
