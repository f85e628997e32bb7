/*
 * Declares MapStruct mappings from salesbill and auto-salesbill entities, both headers and items,
 * into SalesbillToAntDTO and SalesbillItemToAntDTO. It also maps an auto-salesbill header to a
 * plain salesbill entity. MapStruct generates the implementation at build time.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.models.SalesbillItemToAntDTO;
import com.calnelor.phoenix.bill.models.SalesbillToAntDTO;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * componentModel spring makes the generated class a Spring bean, so it is injected rather than
 * created by hand.
 */
@Mapper(componentModel = "spring")
public interface BillToAntMapping {

    /**
     * invoiceType is the only field that needs an explicit rule, becoming invoiceKind; other
     * properties map by matching names.
     */
    @Mapping(source = "invoiceType", target = "invoiceKind")
    SalesbillToAntDTO billToAntEntity(OrdSalesbillEntity salesbillEntity);

    @Mapping(source = "invoiceType", target = "invoiceKind")
    SalesbillItemToAntDTO billToAntItemEntity(OrdSalesbillItemEntity salesbillItemEntity);

    /**
     * MapStruct builds this list method by calling billToAntItemEntity on each element, so the
     * invoiceKind rename applies to every item; the auto list method works the same way.
     */
    List<SalesbillItemToAntDTO> billToAntItemEntityList(List<OrdSalesbillItemEntity> salesbillItemEntities);

    @Mapping(source = "invoiceType", target = "invoiceKind")
    SalesbillToAntDTO billAutoToAntEntity(OrdAutoSalesbillEntity autoSalesbillEntity);

    @Mapping(source = "invoiceType", target = "invoiceKind")
    SalesbillItemToAntDTO billAutoToAntItemEntity(OrdAutoSalesbillItemEntity autoSalesbillItemEntity);

    List<SalesbillItemToAntDTO> billAutoToAntItemEntityList(List<OrdAutoSalesbillItemEntity> autoSalesbillItemEntities);

    OrdSalesbillEntity billAutoToSalesBillEntity(OrdAutoSalesbillEntity autoSalesbillEntity);

}
