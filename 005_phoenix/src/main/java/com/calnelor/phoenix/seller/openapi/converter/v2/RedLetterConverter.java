/*
 * Translates between open-API red-letter models and the internal red-notification models as a
 * MapStruct mapper, so the implementation is generated from these declarations. Inbound, convert
 * turns an ApplyRedLetterHead and a UserRole into a RedNotificationDTO. It passes the role as
 * @Context down to convertHead, and afterConvertHead then corrects the petroleum reason and
 * special-invoice flag. The flat v2 shapes (ApplyRedLetterHead2, ApplyRedLetterDetail2) are split
 * into the head, amount, item and tax pieces the inbound path reads. Outbound, convertV2 and
 * convertListV2 rename query results into sync replies, with the update time sent as epoch
 * milliseconds.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.redletter.models.RedConfirmationSyncRequest;
import com.calnelor.phoenix.rednotification.enums.UserRole;
import com.calnelor.phoenix.rednotification.model.RedNotificationDTO;
import com.calnelor.phoenix.rednotification.model.RedNotificationDetail;
import com.calnelor.phoenix.rednotification.model.RedNotificationMain;
import com.calnelor.phoenix.seller.openapi.converter.GlobalConfig;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedConfirmationRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RestQueryRedLetterReply;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterSuccessReply;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterDetail2;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterDetailAmount;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead2;
import com.calnelor.seller.invoice.client.model.open.InvoiceAmount;
import com.calnelor.seller.invoice.client.model.open.RedLetterDetail;
import com.calnelor.seller.invoice.client.model.open.RedLetterDetailItem;
import com.calnelor.seller.invoice.client.model.open.RedLetterDetailTax;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * The imports list lets the Java expressions below name UserRole, Optional and StringUtils without
 * qualification; dropping one breaks compilation of the generated class.
 */
@Mapper(config = GlobalConfig.class,
    imports = {UserRole.class, Optional.class, StringUtils.class})
public interface RedLetterConverter {
  // The whole head feeds convertHead for main, while head.details is converted element by element
  // through the RedLetterDetail convert method.
  @Mappings({
      @Mapping(target = "main", source = "head"),
      @Mapping(target = "details", source = "head.details"),
  })
  RedNotificationDTO convert(ApplyRedLetterHead head, @Context UserRole userRole);

  // The role must be non-null because the userRole expression calls getValue on it;
  // businessBillType is "AP" only for PURCHASER and "AR" for every other role. invoiceColor,
  // invoiceOrigin and cooperateFlag are fixed constants rather than read from the head.
  @Mappings({
      @Mapping(target = "sellerNumber", source = "applySerialNo"),
      @Mapping(target = "petroleumReason", source = "oilMemo"),
      @Mapping(target = "purchaserTaxNo", source = "buyerTaxNo"),
      @Mapping(target = "purchaserName", source = "buyerName"),
      @Mapping(target = "invoiceType", source = "originInvoiceType"),
      @Mapping(target = "invoiceCode", source = "originInvoiceCode"),
      @Mapping(target = "invoiceNo", source = "originInvoiceNo"),
      @Mapping(target = "paperDrawDate", source = "originDateIssued"),
      @Mapping(target = "amountWithoutTax", source = "amount.amountWithoutTax"),
      @Mapping(target = "amountWithTax", source = "amount.amountWithTax"),
      @Mapping(target = "taxAmount", source = "amount.taxAmount"),
      @Mapping(target = "userRole", expression = "java(userRole.getValue())"),
      @Mapping(target = "applyType", source = "applicationReason"),
      @Mapping(target = "invoiceColor", constant = "2"),
      @Mapping(target = "businessBillType", expression = "java(userRole == UserRole.PURCHASER ? \"AP\" : \"AR\")"),
      @Mapping(target = "invoiceOrigin", constant = "0"),
      @Mapping(target = "cooperateFlag", constant = "0")
  })
  RedNotificationMain convertHead(ApplyRedLetterHead head, @Context UserRole userRole);

  // Runs at the end of convertHead and overwrites the petroleumReason copied from oilMemo.
  // Example: reason "X" with specialType "3" gives flag 3 and reason "X"; reason "X" with
  // specialType "abc" leaves the flag as mapped and still sets reason "X".
  @AfterMapping
  default void afterConvertHead(@MappingTarget RedNotificationMain restHead, ApplyRedLetterHead head) {
    // A non-blank special-type reason takes priority over oilMemo; with both absent, the value
    // mapped from oilMemo stays.
    if (StringUtils.isNotBlank(head.getSpecialTypeApplyReason())) {
      // Skips values NumberUtils does not consider parsable, so text like "abc" never reaches
      // parseInt.
      if (NumberUtils.isParsable(head.getSpecialType())) {
        restHead.setSpecialInvoiceFlag(Integer.parseInt(head.getSpecialType()));
      }
      restHead.setPetroleumReason(head.getSpecialTypeApplyReason());
    } else if (Objects.nonNull(head.getOilMemo())) {
      restHead.setPetroleumReason(String.valueOf(head.getOilMemo()));
    }
  }

  // Flattens the nested detailAmount, detailItem and detailTax parts. The expressions call
  // getDetailItem() and getDetailTax() without a null check, so both parts must be present.
  // Missing inner values default to empty text, except taxPre, which defaults to "0". goodsNoVer
  // fills both taxConvertCode and goodsNoVer, and specification fills both itemSpec and
  // detailSpec.
  @Mappings({
      @Mapping(target =  "amountWithoutTax", source = "detailAmount.amountWithoutTax"),
      @Mapping(target =  "quantity", source = "detailAmount.quantity"),
      @Mapping(target =  "taxAmount", source = "detailAmount.taxAmount"),
      @Mapping(target =  "deduction", source = "detailAmount.deduction"),
      @Mapping(target =  "unitPrice", source = "detailAmount.unitPrice"),
      @Mapping(target =  "cargoCode", expression = "java(Optional.ofNullable(detail.getDetailItem().getItemCode()).orElse(StringUtils.EMPTY))"),
      @Mapping(target =  "cargoName", source = "detailItem.itemName"),
      @Mapping(target =  "itemSpec", source = "detailItem.specification"),
      @Mapping(target =  "detailSpec", source = "detailItem.specification"),
      @Mapping(target =  "quantityUnit", source = "detailItem.unit"),
      @Mapping(target =  "taxPre", expression = "java(Optional.ofNullable(detail.getDetailTax().getTaxPre()).orElse(\"0\"))"),
      @Mapping(target =  "taxPreCon", expression = "java(Optional.ofNullable(detail.getDetailTax().getTaxPreCon()).orElse(StringUtils.EMPTY))"),
      @Mapping(target =  "taxRate", source = "detailAmount.taxRate"),
      @Mapping(target =  "zeroTax", expression = "java(Optional.ofNullable(detail.getDetailTax().getZeroTax()).orElse(StringUtils.EMPTY))"),
      @Mapping(target =  "taxConvertCode", source = "detailTax.goodsNoVer"),
      @Mapping(target =  "goodsNoVer", source = "detailTax.goodsNoVer"),
      @Mapping(target =  "goodsTaxNo", source = "detailTax.goodsTaxNo"),
      @Mapping(target =  "priceMethod", constant = "0")
  })
  RedNotificationDetail convert(RedLetterDetail<ApplyRedLetterDetailAmount> detail);

  // Renames original* fields to origin* and forces details and amount to null. toInvoiceAmount and
  // the detail converters below build those pieces from the same flat inputs.
  @Mappings({
      @Mapping(target = "applicationReason", source = "applyReason"),
      @Mapping(target = "details", expression = "java(null)"),
      @Mapping(target = "amount", expression = "java(null)"),
      @Mapping(target = "originInvoiceCode", source = "originalInvoiceCode"),
      @Mapping(target = "originInvoiceNo", source = "originalInvoiceNo"),
      @Mapping(target = "originInvoiceType", source = "originalInvoiceType"),
      @Mapping(target = "originDateIssued", source = "originalDateIssued")
  })
  ApplyRedLetterHead toApplyRedLetterHead(ApplyRedLetterHead2 head2);

  // Copies the head's amount fields by matching names.
  InvoiceAmount toInvoiceAmount(ApplyRedLetterHead2 head2);

  // This method and the next two cut one flat v2 detail into the amount, item and tax parts that
  // the detail convert above reads.
  ApplyRedLetterDetailAmount toRedLetterDetailAmount(ApplyRedLetterDetail2 detail2);

  @Mappings({
      @Mapping(target =  "specification", source = "specifications")
  })
  RedLetterDetailItem toRedLetterDetailItem(ApplyRedLetterDetail2 detail2);

  @Mappings({
      @Mapping(target =  "goodsNoVer", source = "goodsTaxNoVersion")
  })
  RedLetterDetailTax toRedLetterDetailTax(ApplyRedLetterDetail2 detail2);

  // Reverses the inbound detail renames for the outbound reply, for example cargoName back to
  // itemName.
  @Mappings({
      @Mapping(target =  "pricingMethod", source = "priceMethod"),
      @Mapping(target =  "itemName", source = "cargoName"),
      @Mapping(target =  "specifications", source = "itemSpec"),
      @Mapping(target =  "unit", source = "quantityUnit"),
      @Mapping(target =  "goodsTaxNoVersion", source = "goodsNoVer"),
  })
  SyncRedLetterSuccessReply.RedLetterDetail toRestRedLetterDetail(RestQueryRedLetterReply.RestRedLetterDetail restDetail);


  // Exposes id as redLetterId and applyTaxNo as redLetterNumber. The details list goes through
  // toRestRedLetterDetail element by element, and updateTime uses the named conversion below.
  @Mappings({
      @Mapping(target =  "redLetterId", source = "id"),
      @Mapping(target =  "redLetterNumber", source = "applyTaxNo"),
      @Mapping(target =  "originalInvoiceNo", source = "invoiceNo"),
      @Mapping(target =  "originalInvoiceCode", source = "invoiceCode"),
      @Mapping(target =  "originalInvoiceType", source = "invoiceType"),
      @Mapping(target =  "originalDateIssued", source = "paperDrawDate"),
      @Mapping(target =  "buyerTaxNo", source = "purchaserTaxNo"),
      @Mapping(target =  "buyerName", source = "purchaserName"),
      @Mapping(target =  "status", source = "redStatus"),
      @Mapping(target =  "statusMessage", source = "syncStatusMsg"),
      @Mapping(target =  "accountType", source = "businessBillType"),
      @Mapping(target =  "updateTime", qualifiedByName = "ConvertRedLetterUpdateTime"),
      @Mapping(target =  "details", source = "redNotificationDetailVOS"),
  })
  SyncRedLetterSuccessReply convertV2(RestQueryRedLetterReply.RestRedLetterData restData);

  // Example: a Date one second after the epoch yields "1000"; a null date yields null instead of
  // throwing.
  @Named("ConvertRedLetterUpdateTime")
  default String convertRedLetterUpdateTime(Date updateTime) {
    return Optional.ofNullable(updateTime).map(r -> String.valueOf(r.getTime())).orElse(null);
  }
  // Applies convertV2 to each element in order.
  List<SyncRedLetterSuccessReply> convertListV2(List<RestQueryRedLetterReply.RestRedLetterData> restDataList);

  // Only the date range names differ; other fields copy by matching names.
  @Mappings({
      @Mapping(target = "startApplyDate", source = "startDate"),
      @Mapping(target = "endApplyDate", source = "endDate")
  })
  RedConfirmationSyncRequest convertRedConfirmationSyncRequest(SyncRedConfirmationRequest request);
}
