/*
 * Translates the sales-bill header entity to and from related shapes: a simplified business order,
 * the OrdSalesbillVO and MergeOrderVo views, an extension object and an interface-table entity.
 * Apart from the buyer and original-invoice renames in mapTo, every method copies properties by
 * name. The mapper is a Spring bean and can also be reached through a static instance.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.MergeOrderVo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.models.SimpleBizOrderBill;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface OrdSalesbillMapping {
  /**
   * Gives a static handle for callers that do not get the mapper through Spring injection.
   */
  OrdSalesbillMapping INSTANCE = Mappers.getMapper(OrdSalesbillMapping.class);


  /**
   * SimpleBizOrderBill uses buyer, receiver and original-invoice names, which are mapped here onto
   * the entity's purchaser, receiveUser and origin names; redLetterNumber becomes redNotification.
   */
  @Mappings(
          {
                  @Mapping(target = "purchaserNo", source = "buyerNo"),
                  @Mapping(target = "purchaserName", source = "buyerName"),
                  @Mapping(target = "purchaserTaxNo", source = "buyerTaxNo"),
                  @Mapping(target = "purchaserTel", source = "buyerTel"),
                  @Mapping(target = "purchaserAddress", source = "buyerAddress"),
                  @Mapping(target = "purchaserBankName", source = "buyerBankName"),
                  @Mapping(target = "purchaserBankAccount", source = "buyerBankAccount"),
                  @Mapping(target = "receiveUserEmail", source = "receiverEmail"),
                  @Mapping(target = "receiveUserTel", source = "receiverTel"),
                  @Mapping(target = "originInvoiceNo", source = "originalInvoiceNo"),
                  @Mapping(target = "originInvoiceCode", source = "originalInvoiceCode"),
                  @Mapping(target = "originInvoiceType", source = "originalInvoiceType"),
                  @Mapping(target = "originPaperDrawDate", source = "originalDateIssued"),
                  @Mapping(target = "redNotification", source = "redLetterNumber"),
          }
  )
  OrdSalesbillEntity mapTo(SimpleBizOrderBill orderItem);

  OrdSalesbillEntity voMapToEntity(OrdSalesbillVO entity);

  /**
   * Returns a separate OrdSalesbillEntity instance filled from the given one, so changes to its
   * fields do not touch the source object.
   */
  OrdSalesbillEntity copy(OrdSalesbillEntity salesbillEntity);

  OrdSalesbillVO mapToVo(OrdSalesbillEntity orderItem);

  MergeOrderVo mapToMergeVo(OrdSalesbillEntity orderItem);

  /**
   * The target here is the client.model BillMainExt, not the receipt.vo type of the same name used
   * by MidBillMapper.
   */
  BillMainExt mapToMainExt(OrdSalesbillEntity orderItem);


  /**
   * convertBill and convertBillInterface map in opposite directions between the entity and the
   * interface-table entity, copying by name in both.
   */
  OrdSalesbillInterfaceEntity convertBill(OrdSalesbillEntity source);

  OrdSalesbillEntity convertBillInterface(OrdSalesbillInterfaceEntity source);

}
