/*
 * Declares conversions from invoice-side messages into the bizorder InvoiceDetail and
 * DirectWriteBack types. MapStruct implements the interface as a Spring bean. Properties with the
 * same name on both sides are copied implicitly, so the annotations list only the renamed ones.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.bizorder.data.DirectWriteBack;
import com.calnelor.bizorder.data.InvoiceDetail;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * 
 * 适配bizorder参数
 * 
 */
@Mapper(
    componentModel = "spring"
)
public interface AdapterToBizorderMapper {
  
  /**
   * Maps the bill and item ids to header and detail ids, and the amounts to gross (with tax), net
   * (without tax) and tax. Outer discounts become the excluded-discount fields; inner discounts
   * become the included ones.
   */
  @Mappings(
      value = {
        @Mapping(source = "salesBillId",target = "headerId"),
        @Mapping(source = "salesBillItemId",target = "detailId"),
        @Mapping(source = "amountWithTax",target = "grossAmount"),
        @Mapping(source = "amountWithoutTax",target = "netAmount"),
        @Mapping(source = "taxAmount",target = "taxAmount"),
        @Mapping(source = "outterDiscountWithTax",target = "grossExcludedDiscount"),
        @Mapping(source = "outterDiscountWithoutTax",target = "netExcludedDiscount"),
        @Mapping(source = "outterDiscountTax",target = "taxExcludedDiscount"),
        @Mapping(source = "innerDiscountWithTax",target = "grossIncludedDiscount"),
        @Mapping(source = "innerDiscountWithoutTax",target = "netIncludedDiscount"),
        @Mapping(source = "innerDiscountTax",target = "taxIncludedDiscount")
      }
      )
  InvoiceDetail toInvoiceDetail(DetailInfo detailInfo);
  
  /**
   * Applies toInvoiceDetail to each element in order.
   */
  List<InvoiceDetail> toInvoiceDetails(List<DetailInfo> detailInfos);

  /**
   * Both write-back overloads rename invoiceNo to invoiceNumber, and Java picks one by the
   * argument's static type.
   */
  @Mapping(source = "invoiceNo",target = "invoiceNumber")
  DirectWriteBack toWriterBack(NoticeBillMsg rs);
  
  @Mapping(source = "invoiceNo",target = "invoiceNumber")
  DirectWriteBack toWriterBack(NoticeBillReleaseMsg rs);
  
}
