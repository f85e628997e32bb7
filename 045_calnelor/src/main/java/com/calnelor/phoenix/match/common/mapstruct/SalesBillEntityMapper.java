/*
 * Declares MapStruct mappings between sales-bill entities, item entities and PIM detail rows and
 * their DTO or bean forms. MapStruct implements them as a Spring bean that may delegate
 * conversions to MatchMapper. Single-object methods define the field rules, and the list overloads
 * apply the matching single-object method to each element.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.calnelor.phoenix.match.bean.SendMatchBillBean;
import com.calnelor.phoenix.match.client.model.MsInvoiceDetails;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillItemDTO;
import com.calnelor.phoenix.match.client.model.MtcSalesbillBean;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsDetailRow;

import java.math.BigDecimal;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel ="spring",uses = {MatchMapper.class})
public interface SalesBillEntityMapper {

    SendMatchBillBean reverseMap(MtcSalesbillEntity mtcSalesbillEntity);

    List<SendMatchBillBean> reverseMap(List<MtcSalesbillEntity> mtcSalesbillEntity);

    List<MsMtcSalesbillItemDTO> mapList(List<MtcSalesbillItemEntity> salesbillItemEntities);

    // Leaves status unset and takes cargoName from the item's itemName; mapList uses this method
    // for each element.
    @Mappings({
            @Mapping(target = "status", ignore = true),
            @Mapping(target = "cargoName", source = "itemName")
    })
    MsMtcSalesbillItemDTO map(MtcSalesbillItemEntity salesbillItemEntity);

    // Works like the single-argument map, but quantity and the three amounts come from the String
    // parameters rather than the entity, so a caller can supply those values separately. Status is
    // still ignored.
    @Mappings({
            @Mapping(target = "status", ignore = true),
            @Mapping(target = "quantity", source = "quantity"),
            @Mapping(target = "amountWithoutTax", source = "amountWithoutTax"),
            @Mapping(target = "amountWithTax", source = "amountWithTax"),
            @Mapping(target = "taxAmount", source = "taxAmount")
    })
    MsMtcSalesbillItemDTO map(MtcSalesbillItemEntity salesbillItemEntity, String quantity, String amountWithoutTax, String amountWithTax, String taxAmount);

    MtcSalesbillBean convert(MtcSalesbillEntity salesbillEntity);

    List<MtcSalesbillBean> convert(List<MtcSalesbillEntity> salesbillEntity);

    // Builds MsInvoiceDetails from a detail row, taking quantity and the three amounts from the
    // BigDecimal arguments instead of the row.
    @Mappings({
            @Mapping(target = "quantity", source = "quantity"),
            @Mapping(target = "amountWithoutTax", source = "amountWithoutTax"),
            @Mapping(target = "amountWithTax", source = "amountWithTax"),
            @Mapping(target = "taxAmount", source = "taxAmount")
    })
    MsInvoiceDetails mapListDetailRow(MsDetailRow salesbillItemEntity, BigDecimal quantity, BigDecimal amountWithoutTax, BigDecimal amountWithTax, BigDecimal taxAmount);

}
