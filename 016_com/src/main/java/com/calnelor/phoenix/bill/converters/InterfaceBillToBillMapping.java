/*
 * Declares MapStruct conversions that turn interface-staging sales bills and their items into the
 * main sales-bill entities, and uploaded bill DTOs into the staging entities. Because of
 * componentModel "spring", the implementation is injected as a Spring bean.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface InterfaceBillToBillMapping {

    /**
     * interFaceBillToEntity is overloaded for a single item and for a whole bill. The list methods
     * below map element by element through these single-element conversions.
     */
    OrdSalesbillItemEntity interFaceBillToEntity(OrdSalesbillInterfaceItemEntity item);
    OrdSalesbillEntity interFaceBillToEntity(OrdSalesbillInterfaceEntity bill);
    List<OrdSalesbillItemEntity> interFaceBillItemToEntityList(List<OrdSalesbillInterfaceItemEntity> items);
    List<OrdSalesbillEntity> interFaceBillToEntityList(List<OrdSalesbillInterfaceEntity> bills);

    /**
     * Upload DTOs are first turned into staging entities, which the methods above can then convert
     * into main entities.
     */
    OrdSalesbillInterfaceEntity uploadBillMainDtoToInterface(UploadBillMain uploadItem);
    OrdSalesbillInterfaceItemEntity uploadBillItemDtoToInterface(UploadBillItems uploadItem);
}
