/*
 * Converts red-letter data between the open API models, the invoice client models and the internal
 * red-notification models. One direction turns an ApplyRedLetterHead into a RedNotificationDTO:
 * convert builds the main record through convertHead and each detail through
 * convert(RedLetterDetail). The toApplyRedLetterHead, toInvoiceAmount and toRedLetter* methods
 * split the flat ApplyRedLetterHead2 and ApplyRedLetterDetail2 models into the head, amount, item
 * and tax parts that the first path reads. The other direction, convertV2 and convertListV2, turns
 * query reply data into SyncRedLetterSuccessReply objects and renders numbers as strings. The
 * class holds no state; every public method returns null for a null argument, and the private
 * helpers return null when any object along a getter chain is null.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.redletter.models.RedConfirmationSyncRequest;
import com.calnelor.phoenix.rednotification.enums.UserRole;
import com.calnelor.phoenix.rednotification.model.RedNotificationDTO;
import com.calnelor.phoenix.rednotification.model.RedNotificationDetail;
import com.calnelor.phoenix.rednotification.model.RedNotificationMain;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean. With no fields, one shared instance can serve concurrent calls.
 */
@Component
public class RedLetterConverterImpl implements RedLetterConverter {

    /**
     * Assembles the DTO from two independent conversions. The head becomes the main record through
     * convertHead, which applies the role-dependent fields. The head's detail list is converted
     * element by element. A null detail list leaves details null instead of empty. The role is
     * passed to the list helper, but the per-detail convert does not take it.
     */
    @Override
    public RedNotificationDTO convert(ApplyRedLetterHead head, UserRole userRole) {
        if ( head == null ) {
            return null;
        }

        RedNotificationDTO redNotificationDTO = new RedNotificationDTO();

        redNotificationDTO.setMain( convertHead( head, userRole ) );
        redNotificationDTO.setDetails( redLetterDetailListToRedNotificationDetailList( head.getDetails(), userRole ) );

        return redNotificationDTO;
    }

    @Override
    public RedNotificationMain convertHead(ApplyRedLetterHead head, UserRole userRole) {
        if ( head == null ) {
            return null;
        }

        RedNotificationMain redNotificationMain = new RedNotificationMain();

        redNotificationMain.setSellerNumber( head.getApplySerialNo() );
        // oilMemo is converted only when present. A null memo leaves petroleumReason unset rather
        // than storing the text "null".
        if ( head.getOilMemo() != null ) {
            redNotificationMain.setPetroleumReason( String.valueOf( head.getOilMemo() ) );
        }
        redNotificationMain.setPurchaserTaxNo( head.getBuyerTaxNo() );
        redNotificationMain.setPurchaserName( head.getBuyerName() );
        redNotificationMain.setInvoiceType( head.getOriginInvoiceType() );
        redNotificationMain.setInvoiceCode( head.getOriginInvoiceCode() );
        redNotificationMain.setInvoiceNo( head.getOriginInvoiceNo() );
        redNotificationMain.setPaperDrawDate( head.getOriginDateIssued() );
        // The three amounts are read through null-safe helpers, so a head with no amount block
        // produces null amounts instead of failing.
        redNotificationMain.setAmountWithoutTax( headAmountAmountWithoutTax( head ) );
        redNotificationMain.setAmountWithTax( headAmountAmountWithTax( head ) );
        redNotificationMain.setTaxAmount( headAmountTaxAmount( head ) );
        redNotificationMain.setApplyType( head.getApplicationReason() );
        redNotificationMain.setOriginInvoiceType( head.getOriginInvoiceType() );
        redNotificationMain.setSellerName( head.getSellerName() );
        redNotificationMain.setSellerTaxNo( head.getSellerTaxNo() );

        redNotificationMain.setUserRole( userRole.getValue() );
        // invoiceColor, invoiceOrigin and cooperateFlag are fixed constants here and do not depend
        // on the input.
        redNotificationMain.setInvoiceColor( 2 );
        // Only PURCHASER gives "AP". Every other role gives "AR"; for example, any seller-side
        // role maps to "AR".
        redNotificationMain.setBusinessBillType( userRole == UserRole.PURCHASER ? "AP" : "AR" );
        redNotificationMain.setInvoiceOrigin( 0 );
        redNotificationMain.setCooperateFlag( 0 );

        // Runs last so the hook sees every field set above and can override any of them before the
        // record is returned.
        afterConvertHead( redNotificationMain, head );

        return redNotificationMain;
    }

    @Override
    public RedNotificationDetail convert(RedLetterDetail<ApplyRedLetterDetailAmount> detail) {
        if ( detail == null ) {
            return null;
        }

        RedNotificationDetail redNotificationDetail = new RedNotificationDetail();

        // Each helper walks detail, then its part, then the field, and returns null when any link
        // is missing, so a detail without an amount part gets null amounts.
        redNotificationDetail.setAmountWithoutTax( detailDetailAmountAmountWithoutTax( detail ) );
        redNotificationDetail.setQuantity( detailDetailAmountQuantity( detail ) );
        redNotificationDetail.setTaxAmount( detailDetailAmountTaxAmount( detail ) );
        redNotificationDetail.setDeduction( detailDetailAmountDeduction( detail ) );
        redNotificationDetail.setUnitPrice( detailDetailAmountUnitPrice( detail ) );
        redNotificationDetail.setCargoName( detailDetailItemItemName( detail ) );
        // The same specification fills both itemSpec and detailSpec.
        redNotificationDetail.setItemSpec( detailDetailItemSpecification( detail ) );
        redNotificationDetail.setDetailSpec( detailDetailItemSpecification( detail ) );
        redNotificationDetail.setQuantityUnit( detailDetailItemUnit( detail ) );
        // The rate arrives as a string and is parsed into a BigDecimal. For example, "0.13"
        // becomes 0.13, while a non-numeric string such as "13%" throws NumberFormatException. A
        // null rate leaves taxRate unset.
        String taxRate = detailDetailAmountTaxRate( detail );
        if ( taxRate != null ) {
            redNotificationDetail.setTaxRate( new BigDecimal( taxRate ) );
        }
        // The goods number version is written to both taxConvertCode and goodsNoVer.
        redNotificationDetail.setTaxConvertCode( detailDetailTaxGoodsNoVer( detail ) );
        redNotificationDetail.setGoodsNoVer( detailDetailTaxGoodsNoVer( detail ) );
        redNotificationDetail.setGoodsTaxNo( detailDetailTaxGoodsTaxNo( detail ) );

        // These calls go through getDetailItem() and getDetailTax() without the helpers' null
        // checks, so a detail missing its item or tax part throws NullPointerException here. A
        // null field value is replaced by a default: "" for cargoCode, taxPreCon and zeroTax, and
        // "0" for taxPre.
        redNotificationDetail.setCargoCode( Optional.ofNullable( detail.getDetailItem().getItemCode() ).orElse( "" ) );
        redNotificationDetail.setTaxPre( Optional.ofNullable( detail.getDetailTax().getTaxPre() ).orElse( "0" ) );
        redNotificationDetail.setTaxPreCon( Optional.ofNullable( detail.getDetailTax().getTaxPreCon() ).orElse( "" ) );
        redNotificationDetail.setZeroTax( Optional.ofNullable( detail.getDetailTax().getZeroTax() ).orElse( "" ) );
        // priceMethod is always "0", whatever the input carries.
        redNotificationDetail.setPriceMethod( "0" );

        return redNotificationDetail;
    }

    @Override
    public ApplyRedLetterHead toApplyRedLetterHead(ApplyRedLetterHead2 redLetterHead2) {
        if ( redLetterHead2 == null ) {
            return null;
        }

        ApplyRedLetterHead applyRedLetterHead = new ApplyRedLetterHead();

        applyRedLetterHead.setApplicationReason( redLetterHead2.getApplyReason() );
        applyRedLetterHead.setOriginInvoiceCode( redLetterHead2.getOriginalInvoiceCode() );
        applyRedLetterHead.setOriginInvoiceNo( redLetterHead2.getOriginalInvoiceNo() );
        applyRedLetterHead.setOriginInvoiceType( redLetterHead2.getOriginalInvoiceType() );
        applyRedLetterHead.setOriginDateIssued( redLetterHead2.getOriginalDateIssued() );
        applyRedLetterHead.setApplySerialNo( redLetterHead2.getApplySerialNo() );
        applyRedLetterHead.setOilMemo( redLetterHead2.getOilMemo() );
        applyRedLetterHead.setSpecialType( redLetterHead2.getSpecialType() );
        applyRedLetterHead.setSpecialTypeApplyReason( redLetterHead2.getSpecialTypeApplyReason() );
        applyRedLetterHead.setBuyerTaxNo( redLetterHead2.getBuyerTaxNo() );
        applyRedLetterHead.setBuyerName( redLetterHead2.getBuyerName() );
        applyRedLetterHead.setSellerTaxNo( redLetterHead2.getSellerTaxNo() );
        applyRedLetterHead.setSellerName( redLetterHead2.getSellerName() );

        applyRedLetterHead.setDetails( null );
        applyRedLetterHead.setAmount( null );

        return applyRedLetterHead;
    }

    @Override
    public InvoiceAmount toInvoiceAmount(ApplyRedLetterHead2 redLetterHead2) {
        if ( redLetterHead2 == null ) {
            return null;
        }

        InvoiceAmount invoiceAmount = new InvoiceAmount();

        invoiceAmount.setAmountWithTax( redLetterHead2.getAmountWithTax() );
        invoiceAmount.setAmountWithoutTax( redLetterHead2.getAmountWithoutTax() );
        invoiceAmount.setTaxAmount( redLetterHead2.getTaxAmount() );
        invoiceAmount.setTaxRate( redLetterHead2.getTaxRate() );

        return invoiceAmount;
    }

    @Override
    public ApplyRedLetterDetailAmount toRedLetterDetailAmount(ApplyRedLetterDetail2 detail2) {
        if ( detail2 == null ) {
            return null;
        }

        ApplyRedLetterDetailAmount applyRedLetterDetailAmount = new ApplyRedLetterDetailAmount();

        applyRedLetterDetailAmount.setAmountWithoutTax( detail2.getAmountWithoutTax() );
        applyRedLetterDetailAmount.setTaxAmount( detail2.getTaxAmount() );
        applyRedLetterDetailAmount.setTaxRate( detail2.getTaxRate() );
        applyRedLetterDetailAmount.setQuantity( detail2.getQuantity() );
        applyRedLetterDetailAmount.setDeduction( detail2.getDeduction() );
        applyRedLetterDetailAmount.setUnitPrice( detail2.getUnitPrice() );

        return applyRedLetterDetailAmount;
    }

    @Override
    public RedLetterDetailItem toRedLetterDetailItem(ApplyRedLetterDetail2 detail2) {
        if ( detail2 == null ) {
            return null;
        }

        RedLetterDetailItem redLetterDetailItem = new RedLetterDetailItem();

        redLetterDetailItem.setSpecification( detail2.getSpecifications() );
        redLetterDetailItem.setItemCode( detail2.getItemCode() );
        redLetterDetailItem.setItemName( detail2.getItemName() );
        redLetterDetailItem.setUnit( detail2.getUnit() );

        return redLetterDetailItem;
    }

    @Override
    public RedLetterDetailTax toRedLetterDetailTax(ApplyRedLetterDetail2 detail2) {
        if ( detail2 == null ) {
            return null;
        }

        RedLetterDetailTax redLetterDetailTax = new RedLetterDetailTax();

        redLetterDetailTax.setGoodsNoVer( detail2.getGoodsTaxNoVersion() );
        redLetterDetailTax.setGoodsTaxNo( detail2.getGoodsTaxNo() );
        redLetterDetailTax.setTaxPre( detail2.getTaxPre() );
        redLetterDetailTax.setTaxPreCon( detail2.getTaxPreCon() );
        redLetterDetailTax.setZeroTax( detail2.getZeroTax() );

        return redLetterDetailTax;
    }

    @Override
    public SyncRedLetterSuccessReply.RedLetterDetail toRestRedLetterDetail(RestQueryRedLetterReply.RestRedLetterDetail restRedLetterDetail) {
        if ( restRedLetterDetail == null ) {
            return null;
        }

        SyncRedLetterSuccessReply.RedLetterDetail redLetterDetail = new SyncRedLetterSuccessReply.RedLetterDetail();

        // priceMethod goes through String.valueOf only when non-null, matching the handling of the
        // other numeric fields below.
        if ( restRedLetterDetail.getPriceMethod() != null ) {
            redLetterDetail.setPricingMethod( String.valueOf( restRedLetterDetail.getPriceMethod() ) );
        }
        redLetterDetail.setItemName( restRedLetterDetail.getCargoName() );
        redLetterDetail.setSpecifications( restRedLetterDetail.getItemSpec() );
        redLetterDetail.setUnit( restRedLetterDetail.getQuantityUnit() );
        redLetterDetail.setGoodsTaxNoVersion( restRedLetterDetail.getGoodsNoVer() );
        if ( restRedLetterDetail.getQuantity() != null ) {
            redLetterDetail.setQuantity( restRedLetterDetail.getQuantity().toString() );
        }
        if ( restRedLetterDetail.getUnitPrice() != null ) {
            redLetterDetail.setUnitPrice( restRedLetterDetail.getUnitPrice().toString() );
        }
        if ( restRedLetterDetail.getUnitPriceWithTax() != null ) {
            redLetterDetail.setUnitPriceWithTax( restRedLetterDetail.getUnitPriceWithTax().toString() );
        }
        redLetterDetail.setTaxRate( restRedLetterDetail.getTaxRate() );
        if ( restRedLetterDetail.getAmountWithTax() != null ) {
            redLetterDetail.setAmountWithTax( restRedLetterDetail.getAmountWithTax().toString() );
        }
        if ( restRedLetterDetail.getAmountWithoutTax() != null ) {
            redLetterDetail.setAmountWithoutTax( restRedLetterDetail.getAmountWithoutTax().toString() );
        }
        if ( restRedLetterDetail.getTaxAmount() != null ) {
            redLetterDetail.setTaxAmount( restRedLetterDetail.getTaxAmount().toString() );
        }
        if ( restRedLetterDetail.getDeduction() != null ) {
            redLetterDetail.setDeduction( restRedLetterDetail.getDeduction().toString() );
        }
        redLetterDetail.setGoodsTaxNo( restRedLetterDetail.getGoodsTaxNo() );
        redLetterDetail.setTaxPre( restRedLetterDetail.getTaxPre() );
        redLetterDetail.setTaxPreCon( restRedLetterDetail.getTaxPreCon() );
        redLetterDetail.setZeroTax( restRedLetterDetail.getZeroTax() );

        return redLetterDetail;
    }

    @Override
    public SyncRedLetterSuccessReply convertV2(RestQueryRedLetterReply.RestRedLetterData data) {
        if ( data == null ) {
            return null;
        }

        SyncRedLetterSuccessReply syncRedLetterSuccessReply = new SyncRedLetterSuccessReply();

        if ( data.getId() != null ) {
            syncRedLetterSuccessReply.setRedLetterId( String.valueOf( data.getId() ) );
        }
        syncRedLetterSuccessReply.setRedLetterNumber( data.getApplyTaxNo() );
        syncRedLetterSuccessReply.setOriginalInvoiceNo( data.getInvoiceNo() );
        syncRedLetterSuccessReply.setOriginalInvoiceCode( data.getInvoiceCode() );
        syncRedLetterSuccessReply.setOriginalInvoiceType( data.getInvoiceType() );
        syncRedLetterSuccessReply.setOriginalDateIssued( data.getPaperDrawDate() );
        syncRedLetterSuccessReply.setBuyerTaxNo( data.getPurchaserTaxNo() );
        syncRedLetterSuccessReply.setBuyerName( data.getPurchaserName() );
        syncRedLetterSuccessReply.setStatus( data.getRedStatus() );
        syncRedLetterSuccessReply.setStatusMessage( data.getSyncStatusMsg() );
        syncRedLetterSuccessReply.setAccountType( data.getBusinessBillType() );
        syncRedLetterSuccessReply.setUpdateTime( convertRedLetterUpdateTime(data.getUpdateTime()) );
        syncRedLetterSuccessReply.setDetails( restRedLetterDetailListToRedLetterDetailList( data.getRedNotificationDetailVOS() ) );
        syncRedLetterSuccessReply.setSellerName( data.getSellerName() );
        syncRedLetterSuccessReply.setSellerTaxNo( data.getSellerTaxNo() );
        // Amounts become strings only when non-null, as in the detail conversion.
        if ( data.getAmountWithTax() != null ) {
            syncRedLetterSuccessReply.setAmountWithTax( data.getAmountWithTax().toString() );
        }
        if ( data.getAmountWithoutTax() != null ) {
            syncRedLetterSuccessReply.setAmountWithoutTax( data.getAmountWithoutTax().toString() );
        }
        if ( data.getTaxAmount() != null ) {
            syncRedLetterSuccessReply.setTaxAmount( data.getTaxAmount().toString() );
        }
        syncRedLetterSuccessReply.setSpecialInvoiceFlag( data.getSpecialInvoiceFlag() );
        syncRedLetterSuccessReply.setApplyType( data.getApplyType() );
        syncRedLetterSuccessReply.setTaskId( data.getTaskId() );
        syncRedLetterSuccessReply.setApplyDate( data.getApplyDate() );

        return syncRedLetterSuccessReply;
    }

    @Override
    public List<SyncRedLetterSuccessReply> convertListV2(List<RestQueryRedLetterReply.RestRedLetterData> list) {
        if ( list == null ) {
            return null;
        }

        List<SyncRedLetterSuccessReply> list1 = new ArrayList<SyncRedLetterSuccessReply>( list.size() );
        for ( RestQueryRedLetterReply.RestRedLetterData restRedLetterData : list ) {
            list1.add( convertV2( restRedLetterData ) );
        }

        return list1;
    }

    @Override
    public RedConfirmationSyncRequest convertRedConfirmationSyncRequest(SyncRedConfirmationRequest request) {
        if ( request == null ) {
            return null;
        }

        RedConfirmationSyncRequest redConfirmationSyncRequest = new RedConfirmationSyncRequest();

        redConfirmationSyncRequest.setStartApplyDate( request.getStartDate() );
        redConfirmationSyncRequest.setEndApplyDate( request.getEndDate() );
        redConfirmationSyncRequest.setRedLetterNumber( request.getRedLetterNumber() );
        redConfirmationSyncRequest.setTaxNo( request.getTaxNo() );
        redConfirmationSyncRequest.setDownloadIdentity( request.getDownloadIdentity() );
        if ( request.getRedLetterFrom() != null ) {
            redConfirmationSyncRequest.setRedLetterFrom( Integer.parseInt( request.getRedLetterFrom() ) );
        }
        if ( request.getRedLetterOrigin() != null ) {
            redConfirmationSyncRequest.setRedLetterOrigin( Integer.parseInt( request.getRedLetterOrigin() ) );
        }
        redConfirmationSyncRequest.setAutoRelation( request.getAutoRelation() );

        return redConfirmationSyncRequest;
    }

    /**
     * Converts each detail in order. A null element becomes a null entry, because convert returns
     * null for it. userRole is accepted but not used inside the loop.
     */
    protected List<RedNotificationDetail> redLetterDetailListToRedNotificationDetailList(List<RedLetterDetail<ApplyRedLetterDetailAmount>> list, UserRole userRole) {
        if ( list == null ) {
            return null;
        }

        List<RedNotificationDetail> list1 = new ArrayList<RedNotificationDetail>( list.size() );
        for ( RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail : list ) {
            list1.add( convert( redLetterDetail ) );
        }

        return list1;
    }

    /**
     * Reads head, then amount, then amountWithoutTax, and returns null at the first missing link.
     * convertHead can therefore handle a head whose amount was cleared by toApplyRedLetterHead.
     */
    private BigDecimal headAmountAmountWithoutTax(ApplyRedLetterHead applyRedLetterHead) {
        if ( applyRedLetterHead == null ) {
            return null;
        }
        InvoiceAmount amount = applyRedLetterHead.getAmount();
        if ( amount == null ) {
            return null;
        }
        BigDecimal amountWithoutTax = amount.getAmountWithoutTax();
        if ( amountWithoutTax == null ) {
            return null;
        }
        return amountWithoutTax;
    }

    /**
     * Same null-safe chain as above, ending at amountWithTax.
     */
    private BigDecimal headAmountAmountWithTax(ApplyRedLetterHead applyRedLetterHead) {
        if ( applyRedLetterHead == null ) {
            return null;
        }
        InvoiceAmount amount = applyRedLetterHead.getAmount();
        if ( amount == null ) {
            return null;
        }
        BigDecimal amountWithTax = amount.getAmountWithTax();
        if ( amountWithTax == null ) {
            return null;
        }
        return amountWithTax;
    }

    /**
     * Same null-safe chain, ending at taxAmount.
     */
    private BigDecimal headAmountTaxAmount(ApplyRedLetterHead applyRedLetterHead) {
        if ( applyRedLetterHead == null ) {
            return null;
        }
        InvoiceAmount amount = applyRedLetterHead.getAmount();
        if ( amount == null ) {
            return null;
        }
        BigDecimal taxAmount = amount.getTaxAmount();
        if ( taxAmount == null ) {
            return null;
        }
        return taxAmount;
    }

    /**
     * Reads detail, then detailAmount, then amountWithoutTax, and returns null when the detail or
     * its amount part is missing.
     */
    private BigDecimal detailDetailAmountAmountWithoutTax(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        ApplyRedLetterDetailAmount detailAmount = redLetterDetail.getDetailAmount();
        if ( detailAmount == null ) {
            return null;
        }
        BigDecimal amountWithoutTax = detailAmount.getAmountWithoutTax();
        if ( amountWithoutTax == null ) {
            return null;
        }
        return amountWithoutTax;
    }

    /**
     * Same chain through detailAmount, ending at quantity.
     */
    private BigDecimal detailDetailAmountQuantity(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        ApplyRedLetterDetailAmount detailAmount = redLetterDetail.getDetailAmount();
        if ( detailAmount == null ) {
            return null;
        }
        BigDecimal quantity = detailAmount.getQuantity();
        if ( quantity == null ) {
            return null;
        }
        return quantity;
    }

    /**
     * Same chain through detailAmount, ending at taxAmount.
     */
    private BigDecimal detailDetailAmountTaxAmount(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        ApplyRedLetterDetailAmount detailAmount = redLetterDetail.getDetailAmount();
        if ( detailAmount == null ) {
            return null;
        }
        BigDecimal taxAmount = detailAmount.getTaxAmount();
        if ( taxAmount == null ) {
            return null;
        }
        return taxAmount;
    }

    /**
     * Same chain through detailAmount, ending at deduction.
     */
    private BigDecimal detailDetailAmountDeduction(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        ApplyRedLetterDetailAmount detailAmount = redLetterDetail.getDetailAmount();
        if ( detailAmount == null ) {
            return null;
        }
        BigDecimal deduction = detailAmount.getDeduction();
        if ( deduction == null ) {
            return null;
        }
        return deduction;
    }

    /**
     * Same chain through detailAmount, ending at unitPrice.
     */
    private BigDecimal detailDetailAmountUnitPrice(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        ApplyRedLetterDetailAmount detailAmount = redLetterDetail.getDetailAmount();
        if ( detailAmount == null ) {
            return null;
        }
        BigDecimal unitPrice = detailAmount.getUnitPrice();
        if ( unitPrice == null ) {
            return null;
        }
        return unitPrice;
    }

    /**
     * Reads detail, then detailItem, then itemName, and returns null when the item part is
     * missing, unlike the direct item access in convert.
     */
    private String detailDetailItemItemName(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        RedLetterDetailItem detailItem = redLetterDetail.getDetailItem();
        if ( detailItem == null ) {
            return null;
        }
        String itemName = detailItem.getItemName();
        if ( itemName == null ) {
            return null;
        }
        return itemName;
    }

    /**
     * Same chain through detailItem, ending at specification. convert calls it twice to fill two
     * fields.
     */
    private String detailDetailItemSpecification(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        RedLetterDetailItem detailItem = redLetterDetail.getDetailItem();
        if ( detailItem == null ) {
            return null;
        }
        String specification = detailItem.getSpecification();
        if ( specification == null ) {
            return null;
        }
        return specification;
    }

    /**
     * Same chain through detailItem, ending at unit.
     */
    private String detailDetailItemUnit(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        RedLetterDetailItem detailItem = redLetterDetail.getDetailItem();
        if ( detailItem == null ) {
            return null;
        }
        String unit = detailItem.getUnit();
        if ( unit == null ) {
            return null;
        }
        return unit;
    }

    /**
     * Returns the rate still as text. Parsing to BigDecimal happens in the caller, and only for a
     * non-null result.
     */
    private String detailDetailAmountTaxRate(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        ApplyRedLetterDetailAmount detailAmount = redLetterDetail.getDetailAmount();
        if ( detailAmount == null ) {
            return null;
        }
        String taxRate = detailAmount.getTaxRate();
        if ( taxRate == null ) {
            return null;
        }
        return taxRate;
    }

    /**
     * Reads detail, then detailTax, then goodsNoVer, and returns null when the tax part is
     * missing. convert calls it twice for two target fields.
     */
    private String detailDetailTaxGoodsNoVer(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        RedLetterDetailTax detailTax = redLetterDetail.getDetailTax();
        if ( detailTax == null ) {
            return null;
        }
        String goodsNoVer = detailTax.getGoodsNoVer();
        if ( goodsNoVer == null ) {
            return null;
        }
        return goodsNoVer;
    }

    /**
     * Same chain through detailTax, ending at goodsTaxNo.
     */
    private String detailDetailTaxGoodsTaxNo(RedLetterDetail<ApplyRedLetterDetailAmount> redLetterDetail) {
        if ( redLetterDetail == null ) {
            return null;
        }
        RedLetterDetailTax detailTax = redLetterDetail.getDetailTax();
        if ( detailTax == null ) {
            return null;
        }
        String goodsTaxNo = detailTax.getGoodsTaxNo();
        if ( goodsTaxNo == null ) {
            return null;
        }
        return goodsTaxNo;
    }

    /**
     * Converts reply details in order through toRestRedLetterDetail. A null element becomes a null
     * entry, and a null list returns null.
     */
    protected List<SyncRedLetterSuccessReply.RedLetterDetail> restRedLetterDetailListToRedLetterDetailList(List<RestQueryRedLetterReply.RestRedLetterDetail> list) {
        if ( list == null ) {
            return null;
        }

        List<SyncRedLetterSuccessReply.RedLetterDetail> list1 = new ArrayList<SyncRedLetterSuccessReply.RedLetterDetail>( list.size() );
        for ( RestQueryRedLetterReply.RestRedLetterDetail restRedLetterDetail : list ) {
            list1.add( toRestRedLetterDetail( restRedLetterDetail ) );
        }

        return list1;
    }
}
