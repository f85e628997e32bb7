/*
 * Declares MapStruct conversions for red-letter matching among match-detail entities, apply-detail
 * models, match elements and sales-bill item entities, plus the item entries of the pre-reverse
 * amount request. Same-named fields map directly, and the annotations cover the renamed ones. A
 * default after-mapping hook turns missing discount amounts into zero.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.ApplyRedLetterDetailModel;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterData;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.services.merge.element.RedLetterMatchDetailElement;
import com.calnelor.seller.invoice.client.model.UpdateInvoiceItemPreReverseAmountRequest;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface RedLetterConverter {

  ApplyRedLetterDetailModel toApplyDetail(RedLetterMatchDetailEntity entity);

  /**
   * The model's originalInvoiceRowNum is stored as blueInvoiceDetailId. toItemAmountInfoByDetail
   * reads that field as rowNum, and toItemAmountInfo reads originalInvoiceRowNum as rowNum, so
   * both paths give the same row number for one detail.
   */
  @Mapping(source = "originalInvoiceRowNum", target = "blueInvoiceDetailId")
  RedLetterMatchDetailEntity toMatchDetail(ApplyRedLetterDetailModel model);

  NonConfirmationRedLetterData toNonConfirmationRedLetter(RedLetterBillMatchEntity entity);

  @Mappings({
      @Mapping(target = "itemSpec", source = "specifications"),
      @Mapping(target = "quantityUnit", source = "unit")
  })
  OrdSalesbillItemEntity toItem(ApplyRedLetterDetailModel model);

  /**
   * Only specifications is renamed here, and quantityUnit is matched by name. With no IGNORE
   * strategy, null model values overwrite the entity's fields.
   */
  @Mapping(target = "itemSpec", source = "specifications")
  void update(ApplyRedLetterDetailModel model, @MappingTarget OrdSalesbillItemEntity entity);

  void update(RedLetterMatchDetailElement model, @MappingTarget OrdSalesbillItemEntity entity);

  @Mappings({
      @Mapping(target = "itemSpec", source = "specifications"),
      @Mapping(target = "quantityUnit", source = "unit")
  })
  RedLetterMatchDetailElement toRedLetterDetailElement(RedLetterMatchDetailEntity entity);

  /**
   * salesbillItemId becomes the element's id; everything else matches by name.
   */
  @Mapping(target = "id", source = "salesbillItemId")
  RedLetterMatchDetailElement toRedLetterDetailElement(OrdSalesbillItemEntity entity);

  /**
   * Returns a new element holding the same property values, so edits to it leave the passed
   * element unchanged.
   */
  RedLetterMatchDetailElement copy(RedLetterMatchDetailElement element);

  @Mapping(target = "rowNum", source = "originalInvoiceRowNum")
  UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo toItemAmountInfo(ApplyRedLetterDetailModel model);

  /**
   * Applies toItemAmountInfo to each model in order; a null list gives null.
   */
  List<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo> toItemAmountInfos(List<ApplyRedLetterDetailModel> models);

  @Mapping(target = "rowNum", source = "blueInvoiceDetailId")
  UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo toItemAmountInfoByDetail(RedLetterMatchDetailEntity entity);

  List<UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo> toItemAmountInfosByDetail(List<RedLetterMatchDetailEntity> entities);

  /**
   * MapStruct calls this at the end of generated methods with a matching source and target, such
   * as update(RedLetterMatchDetailElement, OrdSalesbillItemEntity). That update copies nulls onto
   * the entity, so this step replaces each null outter or inner discount amount with zero. For
   * example, an element with innerDiscountTax null leaves the entity holding BigDecimal.ZERO,
   * while non-null values stay as copied.
   */
  @AfterMapping
  default void mapTo(RedLetterMatchDetailElement element, @MappingTarget OrdSalesbillItemEntity entity) {
    if (Objects.isNull(element.getOutterDiscountWithTax())) {
      entity.setOutterDiscountWithTax(BigDecimal.ZERO);
    }
    if (Objects.isNull(element.getOutterDiscountWithoutTax())) {
      entity.setOutterDiscountWithoutTax(BigDecimal.ZERO);
    }
    if (Objects.isNull(element.getOutterDiscountTax())) {
      entity.setOutterDiscountTax(BigDecimal.ZERO);
    }
    if (Objects.isNull(element.getInnerDiscountWithTax())) {
      entity.setInnerDiscountWithTax(BigDecimal.ZERO);
    }
    if (Objects.isNull(element.getInnerDiscountWithoutTax())) {
      entity.setInnerDiscountWithoutTax(BigDecimal.ZERO);
    }
    if (Objects.isNull(element.getInnerDiscountTax())) {
      entity.setInnerDiscountTax(BigDecimal.ZERO);
    }
  }
}
