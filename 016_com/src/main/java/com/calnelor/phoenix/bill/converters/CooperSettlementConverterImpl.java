/*
 * Turns a sales bill entity and its item entities into the settlement upload header and detail
 * objects. Numeric amounts are sent as strings, and absent ones are left unset. The header
 * conversion copies fields directly and then passes the filled object to map. update writes
 * receiver contacts and ext1–ext25 into an extended-attribute object the caller supplies. Item
 * conversion copies item fields and ext1–ext20 through the protected helper, and always sets the
 * unit price through ConvertHelper.convertUnitPrice. The price method is not read from the header;
 * the caller passes it for each item.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.openv2.coop.CoopExtendAttr;
import com.calnelor.phoenix.bill.client.model.openv2.coop.SettlementUploadData;
import com.calnelor.phoenix.bill.client.model.openv2.coop.SettlementUploadDetail;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;

import org.springframework.stereotype.Component;

/**
 * Spring bean, so callers get it injected through the CooperSettlementConverter interface rather
 * than constructing it.
 */
@Component
public class CooperSettlementConverterImpl implements CooperSettlementConverter {

    @Override
    public SettlementUploadData convertToData(OrdSalesbillEntity salesbillEntity) {
        // A null bill gives a null result, not an empty payload.
        if (salesbillEntity == null) {
            return null;
        }

        SettlementUploadData settlementUploadData = new SettlementUploadData();

        // Identity fields are renamed on the way out: the bill's id becomes bizOrderId and its
        // number becomes settlementNo.
        settlementUploadData.setBizOrderId(salesbillEntity.getSalesbillId());
        settlementUploadData.setBuyerNo(salesbillEntity.getPurchaserNo());
        settlementUploadData.setBuyerName(salesbillEntity.getPurchaserName());
        settlementUploadData.setBuyerTaxNo(salesbillEntity.getPurchaserTaxNo());
        settlementUploadData.setBuyerTel(salesbillEntity.getPurchaserTel());
        settlementUploadData.setBuyerAddress(salesbillEntity.getPurchaserAddress());
        settlementUploadData.setBuyerBankName(salesbillEntity.getPurchaserBankName());
        settlementUploadData.setBuyerBankAccount(salesbillEntity.getPurchaserBankAccount());
        settlementUploadData.setSettlementNo(salesbillEntity.getSalesbillNo());
        settlementUploadData.setCustomerSettlementCategory(salesbillEntity.getSalesbillType());
        // The null check keeps a missing price method as null; String.valueOf on a null reference
        // would otherwise send the four-letter text "null".
        if (salesbillEntity.getPriceMethod() != null) {
            settlementUploadData.setPricingMethod(String.valueOf(salesbillEntity.getPriceMethod()));
        }
        settlementUploadData.setReviewer(salesbillEntity.getCheckerName());
        settlementUploadData.setPayee(salesbillEntity.getCashierName());
        settlementUploadData.setIssuer(salesbillEntity.getInvoicerName());
        // Each amount is copied only when present, using its toString form, so a missing amount
        // leaves the target field unset instead of failing. The source's "Outter" getters feed the
        // target's "Outer" setters.
        if (salesbillEntity.getOutterDiscountWithTax() != null) {
            settlementUploadData.setOuterDiscountWithTax(salesbillEntity.getOutterDiscountWithTax().toString());
        }
        if (salesbillEntity.getOutterDiscountWithoutTax() != null) {
            settlementUploadData.setOuterDiscountWithoutTax(salesbillEntity.getOutterDiscountWithoutTax().toString());
        }
        if (salesbillEntity.getOutterPrepayAmountWithTax() != null) {
            settlementUploadData.setOuterPrepayAmountWithTax(salesbillEntity.getOutterPrepayAmountWithTax().toString());
        }
        if (salesbillEntity.getOutterPrepayAmountWithoutTax() != null) {
            settlementUploadData.setOuterPrepayAmountWithoutTax(salesbillEntity.getOutterPrepayAmountWithoutTax().toString());
        }
        // Red-letter and original-invoice fields are copied as they are, with no check that they
        // belong together.
        settlementUploadData.setRedLetterNumber(salesbillEntity.getRedNotification());
        settlementUploadData.setOriginalDateIssued(salesbillEntity.getOriginPaperDrawDate());
        settlementUploadData.setOriginalInvoiceNo(salesbillEntity.getOriginInvoiceNo());
        settlementUploadData.setOriginalInvoiceCode(salesbillEntity.getOriginInvoiceCode());
        settlementUploadData.setOriginalInvoiceType(salesbillEntity.getOriginInvoiceType());
        // The entity's invoiceType is sent as invoiceKind, while originInvoiceType above goes to
        // originalInvoiceType.
        settlementUploadData.setInvoiceKind(salesbillEntity.getInvoiceType());
        settlementUploadData.setSellerNo(salesbillEntity.getSellerNo());
        settlementUploadData.setSellerName(salesbillEntity.getSellerName());
        settlementUploadData.setSellerTaxNo(salesbillEntity.getSellerTaxNo());
        settlementUploadData.setSellerTel(salesbillEntity.getSellerTel());
        settlementUploadData.setSellerAddress(salesbillEntity.getSellerAddress());
        settlementUploadData.setSellerBankName(salesbillEntity.getSellerBankName());
        settlementUploadData.setSellerBankAccount(salesbillEntity.getSellerBankAccount());
        if (salesbillEntity.getAmountWithTax() != null) {
            settlementUploadData.setAmountWithTax(salesbillEntity.getAmountWithTax().toString());
        }
        if (salesbillEntity.getAmountWithoutTax() != null) {
            settlementUploadData.setAmountWithoutTax(salesbillEntity.getAmountWithoutTax().toString());
        }
        if (salesbillEntity.getTaxAmount() != null) {
            settlementUploadData.setTaxAmount(salesbillEntity.getTaxAmount().toString());
        }
        if (salesbillEntity.getInnerDiscountWithTax() != null) {
            settlementUploadData.setInnerDiscountWithTax(salesbillEntity.getInnerDiscountWithTax().toString());
        }
        if (salesbillEntity.getInnerDiscountWithoutTax() != null) {
            settlementUploadData.setInnerDiscountWithoutTax(salesbillEntity.getInnerDiscountWithoutTax().toString());
        }
        if (salesbillEntity.getInnerPrepayAmountWithTax() != null) {
            settlementUploadData.setInnerPrepayAmountWithTax(salesbillEntity.getInnerPrepayAmountWithTax().toString());
        }
        if (salesbillEntity.getInnerPrepayAmountWithoutTax() != null) {
            settlementUploadData.setInnerPrepayAmountWithoutTax(salesbillEntity.getInnerPrepayAmountWithoutTax().toString());
        }
        settlementUploadData.setRemark(salesbillEntity.getRemark());
        settlementUploadData.setTaxInvoiceSource(salesbillEntity.getTaxInvoiceSource());

        // Runs after every direct copy above, so any field that map writes replaces the value set
        // here.
        map(settlementUploadData, salesbillEntity);

        return settlementUploadData;
    }

    /**
     * Fills a CoopExtendAttr object the caller owns and returns nothing. Only a null entity is
     * skipped. When the entity is present, extendedAttrs must be non-null, or the first setter
     * throws a NullPointerException.
     */
    @Override
    public void update(OrdSalesbillEntity salesbillEntity, CoopExtendAttr extendedAttrs) {
        if (salesbillEntity == null) {
            return;
        }
        // Receiver email and phone come from the bill's receive-user fields.
        extendedAttrs.setReceiverEmail(salesbillEntity.getReceiveUserEmail());
        extendedAttrs.setReceiverTel(salesbillEntity.getReceiveUserTel());
        // All 25 ext values are written without null checks, so a null on the entity overwrites
        // whatever the target already held.
        extendedAttrs.setExt1(salesbillEntity.getExt1());
        extendedAttrs.setExt2(salesbillEntity.getExt2());
        extendedAttrs.setExt3(salesbillEntity.getExt3());
        extendedAttrs.setExt4(salesbillEntity.getExt4());
        extendedAttrs.setExt5(salesbillEntity.getExt5());
        extendedAttrs.setExt6(salesbillEntity.getExt6());
        extendedAttrs.setExt7(salesbillEntity.getExt7());
        extendedAttrs.setExt8(salesbillEntity.getExt8());
        extendedAttrs.setExt9(salesbillEntity.getExt9());
        extendedAttrs.setExt10(salesbillEntity.getExt10());
        extendedAttrs.setExt11(salesbillEntity.getExt11());
        extendedAttrs.setExt12(salesbillEntity.getExt12());
        extendedAttrs.setExt13(salesbillEntity.getExt13());
        extendedAttrs.setExt14(salesbillEntity.getExt14());
        extendedAttrs.setExt15(salesbillEntity.getExt15());
        extendedAttrs.setExt16(salesbillEntity.getExt16());
        extendedAttrs.setExt17(salesbillEntity.getExt17());
        extendedAttrs.setExt18(salesbillEntity.getExt18());
        extendedAttrs.setExt19(salesbillEntity.getExt19());
        extendedAttrs.setExt20(salesbillEntity.getExt20());
        extendedAttrs.setExt21(salesbillEntity.getExt21());
        extendedAttrs.setExt22(salesbillEntity.getExt22());
        extendedAttrs.setExt23(salesbillEntity.getExt23());
        extendedAttrs.setExt24(salesbillEntity.getExt24());
        extendedAttrs.setExt25(salesbillEntity.getExt25());
    }

    /**
     * Returns null only when both the item and the price method are null. An item of null with a
     * price method still yields a detail whose only field is the unit price from ConvertHelper.
     */
    @Override
    public SettlementUploadDetail convertToData(OrdSalesbillItemEntity itemEntity, Integer priceMethod) {
        if (itemEntity == null && priceMethod == null) {
            return null;
        }

        SettlementUploadDetail settlementUploadDetail = new SettlementUploadDetail();
        // Item fields are copied only when an item exists; otherwise the detail keeps its defaults
        // apart from the unit price.
        if (itemEntity != null) {
            settlementUploadDetail.setBizOrderItemId(itemEntity.getSalesbillItemId());
            settlementUploadDetail.setSettlementDetailNo(itemEntity.getSalesbillItemNo());
            settlementUploadDetail.setSpecifications(itemEntity.getItemSpec());
            settlementUploadDetail.setItemTypeCode(itemEntity.getItemTypeCode());
            if (itemEntity.getOutterDiscountWithTax() != null) {
                settlementUploadDetail.setOuterDiscountWithTax(itemEntity.getOutterDiscountWithTax().toString());
            }
            if (itemEntity.getOutterDiscountWithoutTax() != null) {
                settlementUploadDetail.setOuterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax().toString());
            }
            // Unlike the header, the item also carries the tax part of each outer discount and
            // prepayment.
            if (itemEntity.getOutterDiscountTax() != null) {
                settlementUploadDetail.setOuterDiscountTax(itemEntity.getOutterDiscountTax().toString());
            }
            if (itemEntity.getOutterPrepayAmountWithTax() != null) {
                settlementUploadDetail.setOuterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax().toString());
            }
            if (itemEntity.getOutterPrepayAmountWithoutTax() != null) {
                settlementUploadDetail.setOuterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax().toString());
            }
            if (itemEntity.getOutterPrepayAmountTax() != null) {
                settlementUploadDetail.setOuterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax().toString());
            }
            settlementUploadDetail.setUnit(itemEntity.getQuantityUnit());
            // The entity's plural deductions value is sent as the single deduction string.
            if (itemEntity.getDeductions() != null) {
                settlementUploadDetail.setDeduction(itemEntity.getDeductions().toString());
            }
            // Item extended attributes cover ext1–ext20 through the helper below, fewer than the
            // 25 ext fields copied for the header in update.
            settlementUploadDetail.setExtendedAttrs(ordSalesbillItemEntityToDetailExtendedAttrs(itemEntity));
            settlementUploadDetail.setItemCode(itemEntity.getItemCode());
            settlementUploadDetail.setItemName(itemEntity.getItemName());
            if (itemEntity.getQuantity() != null) {
                settlementUploadDetail.setQuantity(itemEntity.getQuantity().toString());
            }
            if (itemEntity.getTaxRate() != null) {
                settlementUploadDetail.setTaxRate(itemEntity.getTaxRate().toString());
            }
            settlementUploadDetail.setItemShortName(itemEntity.getItemShortName());
            if (itemEntity.getAmountWithTax() != null) {
                settlementUploadDetail.setAmountWithTax(itemEntity.getAmountWithTax().toString());
            }
            if (itemEntity.getAmountWithoutTax() != null) {
                settlementUploadDetail.setAmountWithoutTax(itemEntity.getAmountWithoutTax().toString());
            }
            if (itemEntity.getTaxAmount() != null) {
                settlementUploadDetail.setTaxAmount(itemEntity.getTaxAmount().toString());
            }
            if (itemEntity.getInnerDiscountWithTax() != null) {
                settlementUploadDetail.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax().toString());
            }
            if (itemEntity.getInnerDiscountWithoutTax() != null) {
                settlementUploadDetail.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax().toString());
            }
            if (itemEntity.getInnerDiscountTax() != null) {
                settlementUploadDetail.setInnerDiscountTax(itemEntity.getInnerDiscountTax().toString());
            }
            if (itemEntity.getInnerPrepayAmountWithTax() != null) {
                settlementUploadDetail.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax().toString());
            }
            if (itemEntity.getInnerPrepayAmountWithoutTax() != null) {
                settlementUploadDetail.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax().toString());
            }
            if (itemEntity.getInnerPrepayAmountTax() != null) {
                settlementUploadDetail.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax().toString());
            }
            // Tax classification codes and flags pass through unchanged, with no string conversion
            // or validation.
            settlementUploadDetail.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
            settlementUploadDetail.setTaxConvertCode(itemEntity.getTaxConvertCode());
            settlementUploadDetail.setTaxPre(itemEntity.getTaxPre());
            settlementUploadDetail.setTaxPreCon(itemEntity.getTaxPreCon());
            settlementUploadDetail.setZeroTax(itemEntity.getZeroTax());
            settlementUploadDetail.setRemark(itemEntity.getRemark());
        }
        // Sits outside the item check, so the unit price is set even when itemEntity is null. Both
        // arguments go to ConvertHelper, which picks the price.
        settlementUploadDetail.setUnitPrice(ConvertHelper.convertUnitPrice(itemEntity, priceMethod));

        return settlementUploadDetail;
    }

    /**
     * Copies ext1–ext20 from the item one-to-one, returning null for a null item. Because it is
     * protected, a subclass can override how item extended attributes are built.
     */
    protected DetailExtendedAttrs ordSalesbillItemEntityToDetailExtendedAttrs(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        DetailExtendedAttrs detailExtendedAttrs = new DetailExtendedAttrs();

        detailExtendedAttrs.setExt1( ordSalesbillItemEntity.getExt1() );
        detailExtendedAttrs.setExt2( ordSalesbillItemEntity.getExt2() );
        detailExtendedAttrs.setExt3( ordSalesbillItemEntity.getExt3() );
        detailExtendedAttrs.setExt4( ordSalesbillItemEntity.getExt4() );
        detailExtendedAttrs.setExt5( ordSalesbillItemEntity.getExt5() );
        detailExtendedAttrs.setExt6( ordSalesbillItemEntity.getExt6() );
        detailExtendedAttrs.setExt7( ordSalesbillItemEntity.getExt7() );
        detailExtendedAttrs.setExt8( ordSalesbillItemEntity.getExt8() );
        detailExtendedAttrs.setExt9( ordSalesbillItemEntity.getExt9() );
        detailExtendedAttrs.setExt10( ordSalesbillItemEntity.getExt10() );
        detailExtendedAttrs.setExt11( ordSalesbillItemEntity.getExt11() );
        detailExtendedAttrs.setExt12( ordSalesbillItemEntity.getExt12() );
        detailExtendedAttrs.setExt13( ordSalesbillItemEntity.getExt13() );
        detailExtendedAttrs.setExt14( ordSalesbillItemEntity.getExt14() );
        detailExtendedAttrs.setExt15( ordSalesbillItemEntity.getExt15() );
        detailExtendedAttrs.setExt16( ordSalesbillItemEntity.getExt16() );
        detailExtendedAttrs.setExt17( ordSalesbillItemEntity.getExt17() );
        detailExtendedAttrs.setExt18( ordSalesbillItemEntity.getExt18() );
        detailExtendedAttrs.setExt19( ordSalesbillItemEntity.getExt19() );
        detailExtendedAttrs.setExt20( ordSalesbillItemEntity.getExt20() );

        return detailExtendedAttrs;
    }
    
}
