/*
 * Declares MapStruct mappings, generated as a Spring bean, that turn sales bills and their items
 * into auto-invoicing records. It also builds the relation rows that link each auto-invoicing item
 * to the original item it came from. Item conversion takes the bill id, bill number and invoice
 * type from a passed-in auto-invoicing header, and the relation builders take ids and a batch
 * number as plain parameters. Parameters marked @Context are not read as mapping sources; their
 * values reach the target only through the java(...) expressions that name them.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.constants.IdGenerator;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * The imports list lets the expressions below refer to IdGenerator and StringUtils without package
 * names.
 */
@Mapper(componentModel = "spring", imports = {IdGenerator.class, StringUtils.class})
public interface AutoBillConverter {

  /**
   * 销货单主体转自动开票主体
   *
   * @param bill
   * @return
   */
  OrdAutoSalesbillEntity convertTOAutoEntity(OrdSalesbillEntity bill);

  /**
   * 销货单明细转自动开票明细
   *
   * @param item
   * @return
   */
  OrdAutoSalesbillItemEntity convertToAutoItemEntity(OrdSalesbillItemEntity item);

  /**
   * 明细VO转明细实体，主体信息取自自动开票主体
   *
   * @param vo
   * @return
   */
  @Mappings({
      // Every call draws a new item id from IdGenerator, so converting the same VO twice gives two
      // different ids. goodsNoVer falls back to "32.0" when the VO's value is null, empty or
      // whitespace. salesbillId, salesbillNo and invoiceType come from the autoEntity header, not
      // from the VO.
      @Mapping(target = "salesbillItemId", expression = "java(IdGenerator.generate())"),
      @Mapping(target = "batchNo", source = "batchNo"),
      @Mapping(target = "ruleId", source = "ruleId"),
      @Mapping(target = "goodsNoVer", expression = "java(org.apache.commons.lang3.StringUtils.isBlank(vo.getGoodsNoVer()) ? \"32.0\" : vo.getGoodsNoVer())"),
      @Mapping(target = "salesbillId", expression = "java(autoEntity.getSalesbillId())"),
      @Mapping(target = "salesbillNo", expression = "java(autoEntity.getSalesbillNo())"),
      @Mapping(target = "invoiceType", expression = "java(autoEntity.getInvoiceType())")
  })
  OrdSalesbillItemEntity convert(OrdSalesbillItemVO vo, Long batchNo, Long ruleId, @Context OrdAutoSalesbillEntity autoEntity);

  /**
   * 构造自动开票与原票关系表
   *
   * @param item
   * @return
   */
  @Mappings({
      // Here the item is the new auto-invoicing item, so its id becomes autoSalesBillItemId and
      // its amounts become the source amounts. The original item id arrives as a parameter, and
      // the original bill id and bill number come from the context VO.
      @Mapping(target = "autoSalesBillItemId", source = "item.salesbillItemId"),
      @Mapping(target = "originSalesBillItemId", source = "originSalesBillItemId"),
      @Mapping(target = "sourceTaxAmount", source = "item.taxAmount"),
      @Mapping(target = "sourceAmountWithoutTax", source = "item.amountWithoutTax"),
      @Mapping(target = "sourceAmountWithTax", source = "item.amountWithTax"),
      @Mapping(target = "batchNo", source = "batchNo"),
      @Mapping(target = "originSalesBillId", expression = "java(vo.getSalesbillId())"),
      @Mapping(target = "salesBillNo", expression = "java(vo.getSalesbillNo())")
  })
  OrdAutoSalesbillItemRalationEntity convert(OrdSalesbillItemEntity item, Long originSalesBillItemId, Long batchNo, @Context OrdSalesbillVO vo);

  /**
   * 构造自动开票与原票关系表
   *
   * @param item
   * @return
   */
  @Mappings({
      // The roles are reversed from the overload above: the VO item is the original, and the auto
      // item id and bill number are read from the context entity.
      @Mapping(target = "originSalesBillItemId", source = "item.salesbillItemId"),
      @Mapping(target = "autoSalesBillItemId", expression = "java(entity.getSalesbillItemId())"),
      @Mapping(target = "originSalesBillId", source = "originSalesBillId"),
      @Mapping(target = "batchNo", source = "batchNo"),
      @Mapping(target = "salesBillNo", expression = "java(entity.getSalesbillNo())"),
      @Mapping(target = "sourceTaxAmount", source = "item.taxAmount"),
      @Mapping(target = "sourceAmountWithoutTax", source = "item.amountWithoutTax"),
      @Mapping(target = "sourceAmountWithTax", source = "item.amountWithTax")
  })
  OrdAutoSalesbillItemRalationEntity convert(OrdSalesbillItemVO item, Long originSalesBillId, Long batchNo, @Context OrdSalesbillItemEntity entity);

  /**
   * 构造自动开票与原票关系表
   *
   * @param item
   * @return
   */
  @Mappings({
      // With no context object, the original item supplies its own bill id, bill number and
      // amounts, and only the auto item id and batch number are passed in.
      @Mapping(target = "originSalesBillItemId", source = "item.salesbillItemId"),
      @Mapping(target = "autoSalesBillItemId", source = "autoItemId"),
      @Mapping(target = "originSalesBillId", source = "item.salesbillId"),
      @Mapping(target = "batchNo", source = "batchNo"),
      @Mapping(target = "salesBillNo", source = "item.salesbillNo"),
      @Mapping(target = "sourceTaxAmount", source = "item.taxAmount"),
      @Mapping(target = "sourceAmountWithoutTax", source = "item.amountWithoutTax"),
      @Mapping(target = "sourceAmountWithTax", source = "item.amountWithTax")
  })
  OrdAutoSalesbillItemRalationEntity convert(OrdSalesbillItemEntity item, Long autoItemId, Long batchNo);
}
