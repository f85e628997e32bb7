/*
 * Maps a sales bill and its line items into the order view object and its nested detail objects,
 * copying field by field. converToBizOrderV2VO copies the header fields and builds the business
 * and extended attribute objects through protected helpers. It converts the details list by
 * calling converToOrderItemDetail once per element, and that method builds two nested attribute
 * objects of its own. Numeric and status values become strings only when present, and all other
 * values pass through unchanged. A null source at any level yields null rather than an exception.
 * The class has no fields, so calls need no particular order and one bean instance can serve
 * concurrent callers.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.bill.models.v2.BizOrderItemDetail;
import com.calnelor.phoenix.bill.models.v2.BizOrderV2VO;
import com.calnelor.phoenix.bill.models.v2.BusinessAttrsV2;
import com.calnelor.phoenix.bill.models.v2.DetailBusinessAttr;
import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so callers can inject it through the BizOrderV2Converter interface;
 * with no mutable state, a single shared instance is enough.
 */
@Component
public class BizOrderV2ConverterImpl implements BizOrderV2Converter {

    /**
     * Builds a new BizOrderV2VO from a sales bill, including its nested attribute objects, its
     * detail list and its timestamps. Field names differ between the two models, for example
     * purchaser becomes buyer, checker becomes reviewer, cashier becomes payee and invoicer
     * becomes issuer, so each pair is mapped explicitly.
     */
    @Override
    public BizOrderV2VO converToBizOrderV2VO(OrdSalesbillWithDetailVO salesbillWithDetailVO) {
        // A null bill gives a null result, so the nested helpers below never see a null source
        // from this method.
        if ( salesbillWithDetailVO == null ) {
            return null;
        }

        // Fields that are skipped below because their source is null keep whatever default
        // BizOrderV2VO gives them.
        BizOrderV2VO bizOrderV2VO = new BizOrderV2VO();

        // Built from the same source object, so the result is never null here; it carries the
        // receiver contact fields and a second copy of usingStatus.
        bizOrderV2VO.setBusinessAttrs( ordSalesbillWithDetailVOToBusinessAttrsV2( salesbillWithDetailVO ) );
        bizOrderV2VO.setBizOrderId( salesbillWithDetailVO.getSalesbillId() );
        bizOrderV2VO.setBizOrderNo( salesbillWithDetailVO.getSalesbillNo() );
        // The source's businessBillType becomes accountType, and its salesbillType becomes
        // customerBizOrderCategory on the next line; keep these two pairs distinct when editing.
        bizOrderV2VO.setAccountType( salesbillWithDetailVO.getBusinessBillType() );
        bizOrderV2VO.setCustomerBizOrderCategory( salesbillWithDetailVO.getSalesbillType() );
        bizOrderV2VO.setSource( salesbillWithDetailVO.getSystemOrig() );
        bizOrderV2VO.setPricingMethod( salesbillWithDetailVO.getPriceMethod() );
        bizOrderV2VO.setInvoiceKind( salesbillWithDetailVO.getInvoiceType() );
        bizOrderV2VO.setBuyerNo( salesbillWithDetailVO.getPurchaserNo() );
        bizOrderV2VO.setBuyerName( salesbillWithDetailVO.getPurchaserName() );
        bizOrderV2VO.setBuyerTaxNo( salesbillWithDetailVO.getPurchaserTaxNo() );
        bizOrderV2VO.setBuyerTel( salesbillWithDetailVO.getPurchaserTel() );
        bizOrderV2VO.setBuyerAddress( salesbillWithDetailVO.getPurchaserAddress() );
        bizOrderV2VO.setBuyerBankAccount( salesbillWithDetailVO.getPurchaserBankAccount() );
        bizOrderV2VO.setBuyerBankName( salesbillWithDetailVO.getPurchaserBankName() );
        bizOrderV2VO.setBuyerGroupId( salesbillWithDetailVO.getPurchaserGroupId() );
        bizOrderV2VO.setBuyerId( salesbillWithDetailVO.getPurchaserId() );
        // Without the null check, String.valueOf on a null Integer-like object would store the
        // literal text "null". The check leaves the target unset instead, while a status of 1
        // becomes "1".
        if ( salesbillWithDetailVO.getMakeoutStatus() != null ) {
            bizOrderV2VO.setIssuedStatus( String.valueOf( salesbillWithDetailVO.getMakeoutStatus() ) );
        }
        // The pattern used for amounts from here on: a null amount is left unset, because calling
        // toString on null would throw a NullPointerException. A present value is stored as its
        // own toString text, so a value printing as 12.50 is stored as "12.50".
        if ( salesbillWithDetailVO.getOutterDiscountWithTax() != null ) {
            bizOrderV2VO.setOuterDiscountWithTax( salesbillWithDetailVO.getOutterDiscountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getOutterDiscountWithoutTax() != null ) {
            bizOrderV2VO.setOuterDiscountWithoutTax( salesbillWithDetailVO.getOutterDiscountWithoutTax().toString() );
        }
        if ( salesbillWithDetailVO.getOutterPrepayAmountWithTax() != null ) {
            bizOrderV2VO.setOuterPrepayAmountWithTax( salesbillWithDetailVO.getOutterPrepayAmountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getOutterPrepayAmountWithoutTax() != null ) {
            bizOrderV2VO.setOuterPrepayAmountWithoutTax( salesbillWithDetailVO.getOutterPrepayAmountWithoutTax().toString() );
        }
        bizOrderV2VO.setReviewer( salesbillWithDetailVO.getCheckerName() );
        bizOrderV2VO.setPayee( salesbillWithDetailVO.getCashierName() );
        bizOrderV2VO.setIssuer( salesbillWithDetailVO.getInvoicerName() );
        // The original invoice number, code, type and paper draw date are copied as they are, with
        // no conversion or check.
        bizOrderV2VO.setOriginalInvoiceNo( salesbillWithDetailVO.getOriginInvoiceNo() );
        bizOrderV2VO.setOriginalInvoiceCode( salesbillWithDetailVO.getOriginInvoiceCode() );
        bizOrderV2VO.setOriginalInvoiceType( salesbillWithDetailVO.getOriginInvoiceType() );
        bizOrderV2VO.setOriginalDateIssued( salesbillWithDetailVO.getOriginPaperDrawDate() );
        // The source field redNotification feeds redLetterNumber; the names differ but the value
        // is copied unchanged.
        bizOrderV2VO.setRedLetterNumber( salesbillWithDetailVO.getRedNotification() );
        // Like the business attributes, this object is always created here and holds the header's
        // 25 ext values.
        bizOrderV2VO.setExtendedAttrs( ordSalesbillWithDetailVOToExtendedAttrs( salesbillWithDetailVO ) );
        // invoiceType is written both to invoiceKind above and to invoiceType here, so both target
        // fields hold the same source value.
        bizOrderV2VO.setInvoiceType( salesbillWithDetailVO.getInvoiceType() );
        bizOrderV2VO.setTaxInvoiceSource( salesbillWithDetailVO.getTaxInvoiceSource() );
        bizOrderV2VO.setSellerNo( salesbillWithDetailVO.getSellerNo() );
        bizOrderV2VO.setSellerName( salesbillWithDetailVO.getSellerName() );
        bizOrderV2VO.setSellerTaxNo( salesbillWithDetailVO.getSellerTaxNo() );
        bizOrderV2VO.setSellerTel( salesbillWithDetailVO.getSellerTel() );
        bizOrderV2VO.setSellerAddress( salesbillWithDetailVO.getSellerAddress() );
        bizOrderV2VO.setSellerBankAccount( salesbillWithDetailVO.getSellerBankAccount() );
        bizOrderV2VO.setSellerBankName( salesbillWithDetailVO.getSellerBankName() );
        bizOrderV2VO.setSellerGroupId( salesbillWithDetailVO.getSellerGroupId() );
        bizOrderV2VO.setSellerId( salesbillWithDetailVO.getSellerId() );
        if ( salesbillWithDetailVO.getAmountWithTax() != null ) {
            bizOrderV2VO.setAmountWithTax( salesbillWithDetailVO.getAmountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getAmountWithoutTax() != null ) {
            bizOrderV2VO.setAmountWithoutTax( salesbillWithDetailVO.getAmountWithoutTax().toString() );
        }
        if ( salesbillWithDetailVO.getTaxAmount() != null ) {
            bizOrderV2VO.setTaxAmount( salesbillWithDetailVO.getTaxAmount().toString() );
        }
        if ( salesbillWithDetailVO.getAlreadyMakeAmountWithTax() != null ) {
            bizOrderV2VO.setAlreadyMakeAmountWithTax( salesbillWithDetailVO.getAlreadyMakeAmountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getAlreadyMakeAmountWithoutTax() != null ) {
            bizOrderV2VO.setAlreadyMakeAmountWithoutTax( salesbillWithDetailVO.getAlreadyMakeAmountWithoutTax().toString() );
        }
        if ( salesbillWithDetailVO.getAlreadyMakeAmountTaxAmount() != null ) {
            bizOrderV2VO.setAlreadyMakeAmountTaxAmount( salesbillWithDetailVO.getAlreadyMakeAmountTaxAmount().toString() );
        }
        // modifyMark follows the same null-guarded String.valueOf path as makeoutStatus, so a
        // present mark of 0 becomes "0" and a missing one stays unset.
        if ( salesbillWithDetailVO.getModifyMark() != null ) {
            bizOrderV2VO.setModifyMark( String.valueOf( salesbillWithDetailVO.getModifyMark() ) );
        }
        if ( salesbillWithDetailVO.getInnerDiscountWithTax() != null ) {
            bizOrderV2VO.setInnerDiscountWithTax( salesbillWithDetailVO.getInnerDiscountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getInnerDiscountWithoutTax() != null ) {
            bizOrderV2VO.setInnerDiscountWithoutTax( salesbillWithDetailVO.getInnerDiscountWithoutTax().toString() );
        }
        if ( salesbillWithDetailVO.getInnerPrepayAmountWithTax() != null ) {
            bizOrderV2VO.setInnerPrepayAmountWithTax( salesbillWithDetailVO.getInnerPrepayAmountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getInnerPrepayAmountWithoutTax() != null ) {
            bizOrderV2VO.setInnerPrepayAmountWithoutTax( salesbillWithDetailVO.getInnerPrepayAmountWithoutTax().toString() );
        }
        // Remark, status, users, using status and the un-issuance reason are passed through
        // unchanged, nulls included.
        bizOrderV2VO.setRemark( salesbillWithDetailVO.getRemark() );
        bizOrderV2VO.setStatus( salesbillWithDetailVO.getStatus() );
        bizOrderV2VO.setCreateUser( salesbillWithDetailVO.getCreateUser() );
        bizOrderV2VO.setUpdateUser( salesbillWithDetailVO.getUpdateUser() );
        // usingStatus is also copied into the business attributes at the start, so both the top
        // level and the nested object carry it.
        bizOrderV2VO.setUsingStatus( salesbillWithDetailVO.getUsingStatus() );
        bizOrderV2VO.setUnIssuanceReason( salesbillWithDetailVO.getUnIssuanceReason() );
        // A null details list stays null rather than becoming an empty list. Each line item goes
        // through converToOrderItemDetail, so items are converted exactly as the single-item
        // method does.
        bizOrderV2VO.setDetails( ordSalesbillItemVOListToBizOrderItemDetailList( salesbillWithDetailVO.getDetails() ) );

        // Reads the createTime and updateTime fields directly rather than through getters, and
        // stores whatever ConvertHelper.getMills returns for each.
        bizOrderV2VO.setCreateTime(ConvertHelper.getMills(salesbillWithDetailVO.createTime));
        bizOrderV2VO.setUpdateTime(ConvertHelper.getMills(salesbillWithDetailVO.updateTime));

        return bizOrderV2VO;
    }

    /**
     * Converts one sales bill line into a BizOrderItemDetail. It also serves as the per-element
     * converter for the details list, so any change here affects every detail of a converted bill.
     */
    @Override
    public BizOrderItemDetail converToOrderItemDetail(OrdSalesbillItemVO billItem) {
        // A null item maps to null, which is how a null element in the details list becomes a null
        // entry in the converted list.
        if ( billItem == null ) {
            return null;
        }

        BizOrderItemDetail bizOrderItemDetail = new BizOrderItemDetail();

        // The item id is turned into text with String.valueOf only when present, so a missing id
        // leaves bizOrderDetailId unset instead of "null".
        if ( billItem.getSalesbillItemId() != null ) {
            bizOrderItemDetail.setBizOrderDetailId( String.valueOf( billItem.getSalesbillItemId() ) );
        }
        bizOrderItemDetail.setBizOrderDetailNo( billItem.getSalesbillItemNo() );
        bizOrderItemDetail.setBizOrderNo( billItem.getSalesbillNo() );
        // specialItemType is carried over as detailCategory without translation.
        bizOrderItemDetail.setDetailCategory( billItem.getSpecialItemType() );
        // The guarded toString pattern repeats for each price, quantity, amount, tax,
        // already-issued, abandon-freeze and deduction value: a null source leaves the field
        // unset, and a present one is stored as its toString text.
        if ( billItem.getUnitPrice() != null ) {
            bizOrderItemDetail.setUnitPrice( billItem.getUnitPrice().toString() );
        }
        if ( billItem.getUnitPriceWithTax() != null ) {
            bizOrderItemDetail.setUnitPriceWithTax( billItem.getUnitPriceWithTax().toString() );
        }
        if ( billItem.getQuantity() != null ) {
            bizOrderItemDetail.setQuantity( billItem.getQuantity().toString() );
        }
        if ( billItem.getAmountWithTax() != null ) {
            bizOrderItemDetail.setAmountWithTax( billItem.getAmountWithTax().toString() );
        }
        if ( billItem.getAmountWithoutTax() != null ) {
            bizOrderItemDetail.setAmountWithoutTax( billItem.getAmountWithoutTax().toString() );
        }
        if ( billItem.getTaxAmount() != null ) {
            bizOrderItemDetail.setTaxAmount( billItem.getTaxAmount().toString() );
        }
        if ( billItem.getTaxRate() != null ) {
            bizOrderItemDetail.setTaxRate( billItem.getTaxRate().toString() );
        }
        if ( billItem.getAlreadyAmountWithTax() != null ) {
            bizOrderItemDetail.setAlreadyAmountWithTax( billItem.getAlreadyAmountWithTax().toString() );
        }
        if ( billItem.getAlreadyAmountWithoutTax() != null ) {
            bizOrderItemDetail.setAlreadyAmountWithoutTax( billItem.getAlreadyAmountWithoutTax().toString() );
        }
        if ( billItem.getAlreadyTaxAmount() != null ) {
            bizOrderItemDetail.setAlreadyTaxAmount( billItem.getAlreadyTaxAmount().toString() );
        }
        if ( billItem.getAbandonFreezeAmountWithTax() != null ) {
            bizOrderItemDetail.setAbandonFreezeAmountWithTax( billItem.getAbandonFreezeAmountWithTax().toString() );
        }
        if ( billItem.getAbandonFreezeAmountWithoutTax() != null ) {
            bizOrderItemDetail.setAbandonFreezeAmountWithoutTax( billItem.getAbandonFreezeAmountWithoutTax().toString() );
        }
        if ( billItem.getAbandonFreezeAmountTaxAmount() != null ) {
            bizOrderItemDetail.setAbandonFreezeAmountTaxAmount( billItem.getAbandonFreezeAmountTaxAmount().toString() );
        }
        if ( billItem.getDeductions() != null ) {
            bizOrderItemDetail.setDeductions( billItem.getDeductions().toString() );
        }
        // itemSpec maps to specifications and quantityUnit to unit; the code, name and short name
        // keep their own names.
        bizOrderItemDetail.setItemCode( billItem.getItemCode() );
        bizOrderItemDetail.setItemName( billItem.getItemName() );
        bizOrderItemDetail.setSpecifications( billItem.getItemSpec() );
        bizOrderItemDetail.setUnit( billItem.getQuantityUnit() );
        bizOrderItemDetail.setItemShortName( billItem.getItemShortName() );
        // The outer and inner discount and prepay amounts are null-guarded like the amounts above,
        // each in its with-tax, without-tax and tax-only form.
        if ( billItem.getOutterDiscountWithoutTax() != null ) {
            bizOrderItemDetail.setOuterDiscountWithoutTax( billItem.getOutterDiscountWithoutTax().toString() );
        }
        if ( billItem.getOutterDiscountTax() != null ) {
            bizOrderItemDetail.setOuterDiscountTax( billItem.getOutterDiscountTax().toString() );
        }
        if ( billItem.getOutterDiscountWithTax() != null ) {
            bizOrderItemDetail.setOuterDiscountWithTax( billItem.getOutterDiscountWithTax().toString() );
        }
        if ( billItem.getInnerDiscountWithTax() != null ) {
            bizOrderItemDetail.setInnerDiscountWithTax( billItem.getInnerDiscountWithTax().toString() );
        }
        if ( billItem.getInnerDiscountWithoutTax() != null ) {
            bizOrderItemDetail.setInnerDiscountWithoutTax( billItem.getInnerDiscountWithoutTax().toString() );
        }
        if ( billItem.getInnerDiscountTax() != null ) {
            bizOrderItemDetail.setInnerDiscountTax( billItem.getInnerDiscountTax().toString() );
        }
        if ( billItem.getOutterPrepayAmountWithTax() != null ) {
            bizOrderItemDetail.setOuterPrepayAmountWithTax( billItem.getOutterPrepayAmountWithTax().toString() );
        }
        if ( billItem.getOutterPrepayAmountWithoutTax() != null ) {
            bizOrderItemDetail.setOuterPrepayAmountWithoutTax( billItem.getOutterPrepayAmountWithoutTax().toString() );
        }
        if ( billItem.getOutterPrepayAmountTax() != null ) {
            bizOrderItemDetail.setOuterPrepayAmountTax( billItem.getOutterPrepayAmountTax().toString() );
        }
        if ( billItem.getInnerPrepayAmountWithTax() != null ) {
            bizOrderItemDetail.setInnerPrepayAmountWithTax( billItem.getInnerPrepayAmountWithTax().toString() );
        }
        if ( billItem.getInnerPrepayAmountWithoutTax() != null ) {
            bizOrderItemDetail.setInnerPrepayAmountWithoutTax( billItem.getInnerPrepayAmountWithoutTax().toString() );
        }
        if ( billItem.getInnerPrepayAmountTax() != null ) {
            bizOrderItemDetail.setInnerPrepayAmountTax( billItem.getInnerPrepayAmountTax().toString() );
        }
        // The tax classification fields, meaning goods code version, goods tax number, conversion
        // code, preferential flag and content, and zero-tax marker, are copied as they are.
        bizOrderItemDetail.setGoodsNoVer( billItem.getGoodsNoVer() );
        bizOrderItemDetail.setGoodsTaxNo( billItem.getGoodsTaxNo() );
        bizOrderItemDetail.setTaxConvertCode( billItem.getTaxConvertCode() );
        bizOrderItemDetail.setTaxPre( billItem.getTaxPre() );
        bizOrderItemDetail.setTaxPreCon( billItem.getTaxPreCon() );
        bizOrderItemDetail.setZeroTax( billItem.getZeroTax() );
        bizOrderItemDetail.setCreateUser( billItem.getCreateUser() );
        bizOrderItemDetail.setUpdateUser( billItem.getUpdateUser() );
        // Both nested objects are built from the same non-null item, so they are always present on
        // the result even when all their source values are null.
        bizOrderItemDetail.setDetailBusinessAttrs( ordSalesbillItemVOToDetailBusinessAttr( billItem ) );
        bizOrderItemDetail.setDetailExtendedAttrs( ordSalesbillItemVOToDetailExtendedAttrs( billItem ) );
        bizOrderItemDetail.setStatus( billItem.getStatus() );
        // The outer list is copied into a new ArrayList, so adding or removing entries on the
        // result does not change the source list. The maps inside are the same objects, so editing
        // a map's contents shows up on both sides. A null list leaves the field unset.
        List<Map<String, String>> list = billItem.getSpecialAdditions();
        if ( list != null ) {
            bizOrderItemDetail.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        bizOrderItemDetail.setItemTypeCode( billItem.getItemTypeCode() );

        // Uses the getters here, unlike the header conversion, and stores whatever
        // ConvertHelper.getMills returns.
        bizOrderItemDetail.setCreateTime(ConvertHelper.getMills(billItem.getCreateTime()));
        bizOrderItemDetail.setUpdateTime(ConvertHelper.getMills(billItem.getUpdateTime()));

        return bizOrderItemDetail;
    }

    /**
     * Builds the header's business attributes: the receiver email and phone plus the using status.
     * It returns null only for a null bill, which converToBizOrderV2VO never passes.
     */
    protected BusinessAttrsV2 ordSalesbillWithDetailVOToBusinessAttrsV2(OrdSalesbillWithDetailVO ordSalesbillWithDetailVO) {
        if ( ordSalesbillWithDetailVO == null ) {
            return null;
        }

        BusinessAttrsV2 businessAttrsV2 = new BusinessAttrsV2();

        businessAttrsV2.setReceiverEmail( ordSalesbillWithDetailVO.getReceiveUserEmail() );
        businessAttrsV2.setReceiverTel( ordSalesbillWithDetailVO.getReceiveUserTel() );
        businessAttrsV2.setUsingStatus( ordSalesbillWithDetailVO.getUsingStatus() );

        return businessAttrsV2;
    }

    /**
     * Copies the 25 header ext values one to one into ExtendedAttrs. Adding an ext field to either
     * model needs a matching line here, or the value is silently dropped.
     */
    protected ExtendedAttrs ordSalesbillWithDetailVOToExtendedAttrs(OrdSalesbillWithDetailVO ordSalesbillWithDetailVO) {
        if ( ordSalesbillWithDetailVO == null ) {
            return null;
        }

        ExtendedAttrs extendedAttrs = new ExtendedAttrs();

        extendedAttrs.setExt1( ordSalesbillWithDetailVO.getExt1() );
        extendedAttrs.setExt2( ordSalesbillWithDetailVO.getExt2() );
        extendedAttrs.setExt3( ordSalesbillWithDetailVO.getExt3() );
        extendedAttrs.setExt4( ordSalesbillWithDetailVO.getExt4() );
        extendedAttrs.setExt5( ordSalesbillWithDetailVO.getExt5() );
        extendedAttrs.setExt6( ordSalesbillWithDetailVO.getExt6() );
        extendedAttrs.setExt7( ordSalesbillWithDetailVO.getExt7() );
        extendedAttrs.setExt8( ordSalesbillWithDetailVO.getExt8() );
        extendedAttrs.setExt9( ordSalesbillWithDetailVO.getExt9() );
        extendedAttrs.setExt10( ordSalesbillWithDetailVO.getExt10() );
        extendedAttrs.setExt11( ordSalesbillWithDetailVO.getExt11() );
        extendedAttrs.setExt12( ordSalesbillWithDetailVO.getExt12() );
        extendedAttrs.setExt13( ordSalesbillWithDetailVO.getExt13() );
        extendedAttrs.setExt14( ordSalesbillWithDetailVO.getExt14() );
        extendedAttrs.setExt15( ordSalesbillWithDetailVO.getExt15() );
        extendedAttrs.setExt16( ordSalesbillWithDetailVO.getExt16() );
        extendedAttrs.setExt17( ordSalesbillWithDetailVO.getExt17() );
        extendedAttrs.setExt18( ordSalesbillWithDetailVO.getExt18() );
        extendedAttrs.setExt19( ordSalesbillWithDetailVO.getExt19() );
        extendedAttrs.setExt20( ordSalesbillWithDetailVO.getExt20() );
        extendedAttrs.setExt21( ordSalesbillWithDetailVO.getExt21() );
        extendedAttrs.setExt22( ordSalesbillWithDetailVO.getExt22() );
        extendedAttrs.setExt23( ordSalesbillWithDetailVO.getExt23() );
        extendedAttrs.setExt24( ordSalesbillWithDetailVO.getExt24() );
        extendedAttrs.setExt25( ordSalesbillWithDetailVO.getExt25() );

        return extendedAttrs;
    }

    /**
     * Converts a list of items one by one, keeping order and size. For example, three items with a
     * null in the middle give three results with null in the middle.
     */
    protected List<BizOrderItemDetail> ordSalesbillItemVOListToBizOrderItemDetailList(List<OrdSalesbillItemVO> list) {
        if ( list == null ) {
            return null;
        }

        // Presizing to the source size avoids regrowth while adding, since exactly one result is
        // added per source element.
        List<BizOrderItemDetail> list1 = new ArrayList<BizOrderItemDetail>( list.size() );
        for ( OrdSalesbillItemVO ordSalesbillItemVO : list ) {
            list1.add( converToOrderItemDetail( ordSalesbillItemVO ) );
        }

        return list1;
    }

    /**
     * Builds the detail business attributes from the item's origin text.
     */
    protected DetailBusinessAttr ordSalesbillItemVOToDetailBusinessAttr(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailBusinessAttr detailBusinessAttr = new DetailBusinessAttr();

        // A missing origin leaves the field unset. A numeric string such as "3" becomes the int 3,
        // while non-numeric text such as "3a" makes Integer.parseInt throw NumberFormatException,
        // which ends the conversion of the whole item and, through the list helper, the whole
        // bill.
        if ( ordSalesbillItemVO.getOrigin() != null ) {
            detailBusinessAttr.setOrigin( Integer.parseInt( ordSalesbillItemVO.getOrigin() ) );
        }

        return detailBusinessAttr;
    }

    /**
     * Copies the item's 20 ext values one to one; line items carry fewer ext fields than the 25 on
     * the header.
     */
    protected DetailExtendedAttrs ordSalesbillItemVOToDetailExtendedAttrs(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailExtendedAttrs detailExtendedAttrs = new DetailExtendedAttrs();

        detailExtendedAttrs.setExt1( ordSalesbillItemVO.getExt1() );
        detailExtendedAttrs.setExt2( ordSalesbillItemVO.getExt2() );
        detailExtendedAttrs.setExt3( ordSalesbillItemVO.getExt3() );
        detailExtendedAttrs.setExt4( ordSalesbillItemVO.getExt4() );
        detailExtendedAttrs.setExt5( ordSalesbillItemVO.getExt5() );
        detailExtendedAttrs.setExt6( ordSalesbillItemVO.getExt6() );
        detailExtendedAttrs.setExt7( ordSalesbillItemVO.getExt7() );
        detailExtendedAttrs.setExt8( ordSalesbillItemVO.getExt8() );
        detailExtendedAttrs.setExt9( ordSalesbillItemVO.getExt9() );
        detailExtendedAttrs.setExt10( ordSalesbillItemVO.getExt10() );
        detailExtendedAttrs.setExt11( ordSalesbillItemVO.getExt11() );
        detailExtendedAttrs.setExt12( ordSalesbillItemVO.getExt12() );
        detailExtendedAttrs.setExt13( ordSalesbillItemVO.getExt13() );
        detailExtendedAttrs.setExt14( ordSalesbillItemVO.getExt14() );
        detailExtendedAttrs.setExt15( ordSalesbillItemVO.getExt15() );
        detailExtendedAttrs.setExt16( ordSalesbillItemVO.getExt16() );
        detailExtendedAttrs.setExt17( ordSalesbillItemVO.getExt17() );
        detailExtendedAttrs.setExt18( ordSalesbillItemVO.getExt18() );
        detailExtendedAttrs.setExt19( ordSalesbillItemVO.getExt19() );
        detailExtendedAttrs.setExt20( ordSalesbillItemVO.getExt20() );

        return detailExtendedAttrs;
    }
}
