package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * With the spring component model the implementation is a Spring bean, so callers inject it rather
 * than construct it. The list methods convert element by element into a list of the same length
 * and order.
 */
@Mapper(componentModel = "spring")
public interface AdapterToBillEntityMapping {

    /**
     * BillItem转换为BillItemEntity.
     * @param itemEntity InvoiceBillItem
     * @return OrdSalesbillItemEntity
     */
    OrdSalesbillItemEntity adapterBillToEntity(InvoiceBillItem itemEntity);

    /**
     * 订单主信息扩展类转换为BillEntity
     * @param entity InvoiceBillMainExt
     * @return OrdSalesbillEntity
     */
    OrdSalesbillEntity adapterBillItemToEntity(InvoiceBillMainExt entity);

    /**
     *  BillItemList转换为
     *  BillItemEntityList.
     * @param itemEntityList List<InvoiceBillItem>
     * @return List<OrdSalesbillItemEntity>
     */
    List<OrdSalesbillItemEntity> adapterBillToEntityList(List<InvoiceBillItem> itemEntityList);

    /**
     *  订单主信息扩展类List转换为BillEntityList.
     * @param entityList List<InvoiceBillMainExt>
     * @return List<OrdSalesbillEntity>
     */
    List<OrdSalesbillEntity> adapterBillItemToEntityList(List<InvoiceBillMainExt> entityList);

}
