/*
 * Declares item conversion both ways between BillItem and OrdSalesbillItemVO, with a single-item
 * and a list form for each direction. OrdSalesbillItemVoMapperImpl carries it out in code, and
 * both directions map the same set of fields.
 */
package com.calnelor.adapter.mapstruct;

import com.calnelor.adapter.mapstruct.annotation.FreezeAmountSourceFieldMapping;
import com.calnelor.adapter.mapstruct.annotation.FreezeAmountTargetFieldMapping;
import com.calnelor.adapter.mapstruct.annotation.ItemOuterAmountSourceMapping;
import com.calnelor.adapter.mapstruct.annotation.ItemOuterAmountTargetMapping;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.receipt.vo.BillItem;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Converts bill items between the merge service's BillItem and the bill service's
 * OrdSalesbillItemVO.
 */
@Mapper(componentModel = "spring")
public interface OrdSalesbillItemVoMapper {

    /**
     * The ids and numbers of the item and of its bill carry a salesbill prefix on the VO side.
     */
    @Mappings({
            @Mapping(target = "salesbillItemId", source = "id"),
            @Mapping(target = "salesbillItemNo", source = "itemNo"),
            @Mapping(target = "salesbillId", source = "billId"),
            @Mapping(target = "salesbillNo", source = "billNo")
    })
    @ItemOuterAmountSourceMapping
    @FreezeAmountSourceFieldMapping
    OrdSalesbillItemVO mapToItemVo(BillItem item);

    List<OrdSalesbillItemVO> mapToItemVoList(List<BillItem> items);

    /**
     * Reverses each rename of mapToItemVo, so ids and numbers keep their values on a round trip
     * from BillItem to the VO and back.
     */
    @Mappings({
            @Mapping(target = "id", source = "salesbillItemId"),
            @Mapping(target = "itemNo", source = "salesbillItemNo"),
            @Mapping(target = "billId", source = "salesbillId"),
            @Mapping(target = "billNo", source = "salesbillNo")
    })
    @ItemOuterAmountTargetMapping
    @FreezeAmountTargetFieldMapping
    BillItem mapToBillItem(OrdSalesbillItemVO vo);

    List<BillItem> mapToBillItems(List<OrdSalesbillItemVO> vos);
}
