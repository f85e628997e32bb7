/*
 * Builds v2 open-API invoice DTOs from the invoice client's SellerInvoiceInfo and InvoiceItem, and
 * maps a few v2 request shapes back to client requests. convertDto renames fields and formats
 * amounts through the BigDecimalConverter qualifiers, leaving several targets ignored.
 * afterConvertDto then fills those targets, choosing the date format and QR-code target by whether
 * taxInvoiceSource is QD. Items follow the same pattern: the taxInvoiceSource @Context passed to
 * convertInvoiceItem decides the quantity scale in its after-mapping. Both after-mappings also
 * attach fixed-key extension maps.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.seller.openapi.converter.BigDecimalConverter;
import com.calnelor.phoenix.seller.openapi.converter.DateConverter;
import com.calnelor.phoenix.seller.openapi.converter.GlobalConfig;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceSource;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceStyleType;
import com.calnelor.phoenix.seller.openapi.enums.SpecialInvoiceFlagEnum;
import com.calnelor.phoenix.seller.openapi.enums.TaxInvoiceSource;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceItemDto;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.ShortInvoice;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.enums.InvoiceHCFlag;
import com.calnelor.seller.enums.InvoiceStatus;
import com.calnelor.seller.enums.SaleListFileFlag;
import com.calnelor.seller.invoice.client.model.InvoiceItem;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.UpdatePreInvoicesRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

/**
 * DateConverter and BigDecimalConverter supply qualified conversions, and the imports list lets
 * expressions name SaleListFileFlag, StringUtils and DateFormatUtil unqualified.
 */
@Mapper(config = GlobalConfig.class,
    uses = {DateConverter.class, BigDecimalConverter.class},
    imports = {SaleListFileFlag.class, StringUtils.class, DateFormatUtil.class})
public interface SellerInvoiceV2Converter {
  // saleListFileFlag is true only when the source value equals SaleListFileFlag.YES.value(); null
  // gives false. Each amount passes through "BigDecimal_Convert" and then "AmountToString". The
  // ignored targets are filled in afterConvertDto.
  @Mappings({
      @Mapping(target = "saleListFileFlag", expression = "java(SaleListFileFlag.YES.value().equals(sellerInvoiceInfo.getSaleListFileFlag()))"),
      @Mapping(target = "bizOrderNo", source = "salesbillNo"),
      @Mapping(target = "invoiceId", source = "id"),
      @Mapping(target = "invoiceSource", ignore = true),
      @Mapping(target = "dateIssued", ignore = true),
      @Mapping(target = "cipherTextQRCode", ignore = true),
      @Mapping(target = "source", source = "systemOrig"),
      @Mapping(target = "sellerAddressTel", source = "sellerAddrTel"),
      @Mapping(target = "buyerNo", source = "purchaserNo"),
      @Mapping(target = "buyerName", source = "purchaserName"),
      @Mapping(target = "buyerTaxNo", source = "purchaserTaxNo"),
      @Mapping(target = "buyerTel", source = "purchaserTel"),
      @Mapping(target = "buyerAddress", source = "purchaserAddress"),
      @Mapping(target = "buyerAddressTel", source = "purchaserAddrTel"),
      @Mapping(target = "buyerBankAccount", source = "purchaserBankAccount"),
      @Mapping(target = "buyerBankName", source = "purchaserBankName"),
      @Mapping(target = "buyerBankInfo", source = "purchaserBankInfo"),
      @Mapping(target = "buyerEPayId", source = "purchaserEPayId"),
      @Mapping(target = "reviewer", source = "checkerName"),
      @Mapping(target = "payee", source = "cashierName"),
      @Mapping(target = "issuer", source = "invoicerName"),
      @Mapping(target = "originalInvoiceNo", source = "originInvoiceNo"),
      @Mapping(target = "originalInvoiceCode", source = "originInvoiceCode"),
      @Mapping(target = "originalInvoiceType", source = "originInvoiceType"),
      @Mapping(target = "originalDateIssued", source = "originPaperDrawDate"),
      @Mapping(target = "redLetterNumber", source = "redNotificationNo"),
      @Mapping(target = "reverseTime", source = "redTime"),
      @Mapping(target = "reverseFlag", source = "redFlag"),
      @Mapping(target = "reverser", source = "redUserName"),
      @Mapping(target = "pdfUrl", source = "pdfPath"),
      @Mapping(target = "ofdUrl", source = "ofdPath"),
      @Mapping(target = "viewUrl", source = "invoiceUrl"),
      @Mapping(target = "qrCodeUrl", ignore = true),
      @Mapping(target = "cancellationTime", source = "deposeTime"),
      @Mapping(target = "cancellationUser", source = "deposeUserName"),
      @Mapping(target = "createUser", source = "createUserName"),
      @Mapping(target = "updateUser", source = "updateUserName"),
      @Mapping(target = "extendedAttrs", ignore = true),
      @Mapping(target = "amountWithTax", qualifiedByName = {"BigDecimal_Convert", "AmountToString"}),
      @Mapping(target = "amountWithoutTax", qualifiedByName = {"BigDecimal_Convert", "AmountToString"}),
      @Mapping(target = "taxAmount", qualifiedByName = {"BigDecimal_Convert", "AmountToString"}),
      @Mapping(target = "specialAdditions", ignore = true),
  })
  SellerInvoiceDto convertDto(SellerInvoiceInfo sellerInvoiceInfo);
  // Each element goes through convertDto, so each also gets afterConvertDto.
  List<SellerInvoiceDto> convertDtoList(List<SellerInvoiceInfo> sellerInvoiceInfoList);

  // For QD sources, the date uses toDateStr14, and the two-code cipher text goes to qrCodeUrl
  // together with a style type. For any other source, the date uses toDateStr8, and the same text
  // goes to cipherTextQRCode.
  @AfterMapping
  default void afterConvertDto(@MappingTarget SellerInvoiceDto dto, SellerInvoiceInfo info) {
    if (TaxInvoiceSource.QD.getValue().equals(info.getTaxInvoiceSource())) {
      dto.setDateIssued(DateFormatUtil.toDateStr14(info.getPaperDrawDate()));
      dto.setQrCodeUrl(info.getCipherTextTwoCode());
      //设置票类型展示标记
      ValueEnum.getEnumByValue(SpecialInvoiceFlagEnum.class, info.getSpecialInvoiceFlag())
        .flatMap(specialInvoiceFlagEnum -> EnumUtils.getEnumList(InvoiceStyleType.class).stream()
          .filter(r -> specialInvoiceFlagEnum == r.getSpecialInvoiceFlag())
          .findFirst()
        ).ifPresent(r -> dto.setInvoiceStyleType(r.getValue()));
    } else {
      dto.setDateIssued(DateFormatUtil.toDateStr8(info.getPaperDrawDate()));
      dto.setCipherTextQRCode(info.getCipherTextTwoCode());
    }
    // The lookup result is dereferenced without a check, and its value is exposed as text.
    dto.setInvoiceSource(String.valueOf(InvoiceSource.getFromInvoiceOriginValue(info.getInvoiceOrigin()).getValue()));

    // A new map is built on every call, so DTOs never share one.
    dto.setExtendedAttrs(convertInvoiceExtended(info));
    // Cancellation time is kept only for ABANDON status; for any other status it is cleared even
    // if deposeTime was set.
    if (!InvoiceStatus.ABANDON.value().equals(info.getStatus())) {
      dto.setCancellationTime(null); //作废时间
    }

    // redFlag is text, so NORMAL's value is converted to a String before comparing; a normal
    // invoice drops its reverse time.
    if (String.valueOf(InvoiceHCFlag.NORMAL.value()).equals(info.getRedFlag())) {
      dto.setReverseTime(null); //冲红时间
    }
  }

  // All eight keys are always present, and absent source values are stored as null entries, which
  // HashMap permits.
  default Map<String, String> convertInvoiceExtended(SellerInvoiceInfo sellerInvoiceInfo) {
    Map<String, String> map = Maps.newHashMap();
    map.put("receiverEmail", sellerInvoiceInfo.getReceiveUserEmail());
    map.put("receiverTel", sellerInvoiceInfo.getReceiveUserTel());
    map.put("ext1", sellerInvoiceInfo.getExt1());
    map.put("ext2", sellerInvoiceInfo.getExt2());
    map.put("ext3", sellerInvoiceInfo.getExt3());
    map.put("ext4", sellerInvoiceInfo.getExt4());
    map.put("ext5", sellerInvoiceInfo.getExt5());
    map.put("ext6", sellerInvoiceInfo.getExt6());
    return map;
  }

  // remark is always empty text, and the timestamps are formatted as "yyyy-MM-dd HH:mm:ss".
  // taxInvoiceSource is read only by the after-mapping.
  @Mappings({
      @Mapping(target = "specifications", source = "itemSpec"),
      @Mapping(target = "unit", source = "quantityUnit"),
      @Mapping(target = "goodsTaxNoVersion", source = "goodsNoVer"),
      @Mapping(target = "remark", constant = ""),
      @Mapping(target = "createTime", expression = "java(DateFormatUtil.formatDate(invoiceItem.getCreateTime(), \"yyyy-MM-dd HH:mm:ss\"))"),
      @Mapping(target = "updateTime", expression = "java(DateFormatUtil.formatDate(invoiceItem.getUpdateTime(), \"yyyy-MM-dd HH:mm:ss\"))"),
      @Mapping(target = "amountWithTax", qualifiedByName = {"BigDecimal_Convert", "AmountToString"}),
      @Mapping(target = "amountWithoutTax", qualifiedByName = {"BigDecimal_Convert", "AmountToString"}),
      @Mapping(target = "taxAmount", qualifiedByName = {"BigDecimal_Convert", "AmountToString"})
  })
  InvoiceItemDto convertInvoiceItem(InvoiceItem invoiceItem, @Context String taxInvoiceSource);

  // The same taxInvoiceSource context applies to every item in the list.
  List<InvoiceItemDto> convertInvoiceItemList(List<InvoiceItem> invoiceItemList, @Context String taxInvoiceSource);

  // Overwrites the mapped quantity using HALF_UP rounding, with toPlainString avoiding exponent
  // notation. Example: "1.2345675" becomes "1.234568" for a non-QD source, and "2" becomes
  // "2.000000000000" for QD. Blank or null input passes through unchanged, while non-numeric text
  // makes the BigDecimal constructor throw NumberFormatException.
  @AfterMapping
  default void afterConvertDto(@MappingTarget InvoiceItemDto dto, InvoiceItem info, @Context String taxInvoiceSource) {
    if (TaxInvoiceSource.QD.getValue().equals(taxInvoiceSource)) {
      //quantity保留12位
      dto.setQuantity(StringUtils.isBlank(info.getQuantity()) ? info.getQuantity() :
        new BigDecimal(info.getQuantity()).setScale(12, RoundingMode.HALF_UP).toPlainString());
    } else {
      //quantity保留6位
      dto.setQuantity(StringUtils.isBlank(info.getQuantity()) ? info.getQuantity() :
        new BigDecimal(info.getQuantity()).setScale(6, RoundingMode.HALF_UP).toPlainString());
    }
    dto.setDetailExtendedAttrs(convertDetailExtendedAttrs(info));
  }

  // All six ext keys are always present, and null values are kept as entries.
  default Map<String, String> convertDetailExtendedAttrs(InvoiceItem invoiceItem) {
    Map<String, String> map = Maps.newHashMap();
    map.put("ext1", invoiceItem.getExt1());
    map.put("ext2", invoiceItem.getExt2());
    map.put("ext3", invoiceItem.getExt3());
    map.put("ext4", invoiceItem.getExt4());
    map.put("ext5", invoiceItem.getExt5());
    map.put("ext6", invoiceItem.getExt6());
    return map;
  }

  // Converts each short invoice through convertToUniqueInfo.
  List<InvoiceUnqiueInfo> convertShortToUniqueInfo(List<ShortInvoice> shortInvoiceList);
  InvoiceUnqiueInfo convertToUniqueInfo(ShortInvoice shortInvoice);
  MsQueryInvoiceRequest convertToMsQueryInvoiceRequest(SellerInvoiceInfo sellerInvoiceInfo);
  // The parameter is fully qualified because its simple name clashes with the imported client
  // UpdatePreInvoicesRequest that it returns.
  UpdatePreInvoicesRequest convert(com.calnelor.phoenix.seller.openapi.models.v2.UpdatePreInvoicesRequest request);
}
