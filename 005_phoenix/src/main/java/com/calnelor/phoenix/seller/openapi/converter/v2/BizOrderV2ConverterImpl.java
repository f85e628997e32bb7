/*
 * Converts business orders between the open-API v2 models and the bill-service and persistence
 * models, in both directions. On upload, convertToUploadSingleRequest reshapes the request
 * envelope, convertToUploadMessage builds each order header and convertToUploadBillItems builds
 * each line. These parse decimal strings into BigDecimal and rename buyer/outer fields to
 * purchaser/outter fields. On read, converToBizOrderV2VO and converToOrderItemDetail turn stored
 * bills and items back into string-valued response objects, while convertToBills and
 * convertToItems map into the persistence models. The converters build new target objects;
 * updateDetail, update and updateExt instead overwrite extension fields on a target the caller
 * passes in.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemExtDTO;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderItemDetail;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadDetail;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderV2VO;
import com.calnelor.phoenix.seller.openapi.model.v2.BusinessAttrsV2;
import com.calnelor.phoenix.seller.openapi.model.v2.DetailBusinessAttr;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadSingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.VehicleObj;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillItem;
import com.calnelor.seller.invoice.client.model.open.v2.pre.BusinessAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so callers receive it through the BizOrderV2Converter
 * interface. The class declares no fields, so calls share no state through the instance.
 */
@Component
public class BizOrderV2ConverterImpl implements BizOrderV2Converter {

    /**
     * Builds the bill-service header from one uploaded order and returns null for null input.
     * Amount strings are parsed with new BigDecimal(String): "100.00" becomes 100.00 with scale 2,
     * a null amount leaves the target field unset, and a non-numeric string such as "abc" throws
     * NumberFormatException, which aborts the whole conversion.
     */
    @Override
    public UploadBillMain convertToUploadMessage(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }

        // A fresh target is built per call, so nothing from an earlier conversion can leak into
        // this one.
        UploadBillMain uploadBillMain = new UploadBillMain();

        // Buyer fields of the API model land on purchaser fields of the upload model; only the
        // names differ, and the values are copied unchanged.
        uploadBillMain.setPurchaserOrgCode( bizOrderUploadData.getBuyerOrgCode() );
        uploadBillMain.setPurchaserNo( bizOrderUploadData.getBuyerNo() );
        uploadBillMain.setPurchaserName( bizOrderUploadData.getBuyerName() );
        uploadBillMain.setPurchaserTaxNo( bizOrderUploadData.getBuyerTaxNo() );
        uploadBillMain.setPurchaserTel( bizOrderUploadData.getBuyerTel() );
        uploadBillMain.setPurchaserAddress( bizOrderUploadData.getBuyerAddress() );
        uploadBillMain.setPurchaserBankName( bizOrderUploadData.getBuyerBankName() );
        uploadBillMain.setPurchaserBankAccount( bizOrderUploadData.getBuyerBankAccount() );
        uploadBillMain.setPurchaserType( bizOrderUploadData.getBuyerType() );
        // The order number becomes the sales bill number and the customer category becomes the
        // bill type.
        uploadBillMain.setSalesbillNo( bizOrderUploadData.getBizOrderNo() );
        uploadBillMain.setSalesbillType( bizOrderUploadData.getCustomerBizOrderCategory() );
        // pricingMethod is a String on the source but a Long on the target, so it is parsed: "1"
        // gives 1L. Null skips the setter, and a non-numeric value throws NumberFormatException.
        if ( bizOrderUploadData.getPricingMethod() != null ) {
            uploadBillMain.setPriceMethod( Long.parseLong( bizOrderUploadData.getPricingMethod() ) );
        }
        // Reviewer, payee and issuer map to the checker, cashier and invoicer names respectively.
        uploadBillMain.setCheckerName( bizOrderUploadData.getReviewer() );
        uploadBillMain.setCashierName( bizOrderUploadData.getPayee() );
        uploadBillMain.setInvoicerName( bizOrderUploadData.getIssuer() );
        // Outer discount and prepay amounts go to setters spelled "Outter". Each one is parsed
        // only when present, so a missing amount stays null rather than becoming zero.
        if ( bizOrderUploadData.getOuterDiscountWithTax() != null ) {
            uploadBillMain.setOutterDiscountWithTax( new BigDecimal( bizOrderUploadData.getOuterDiscountWithTax() ) );
        }
        if ( bizOrderUploadData.getOuterDiscountWithoutTax() != null ) {
            uploadBillMain.setOutterDiscountWithoutTax( new BigDecimal( bizOrderUploadData.getOuterDiscountWithoutTax() ) );
        }
        if ( bizOrderUploadData.getOuterPrepayAmountWithTax() != null ) {
            uploadBillMain.setOutterPrepayAmountWithTax( new BigDecimal( bizOrderUploadData.getOuterPrepayAmountWithTax() ) );
        }
        if ( bizOrderUploadData.getOuterPrepayAmountWithoutTax() != null ) {
            uploadBillMain.setOutterPrepayAmountWithoutTax( new BigDecimal( bizOrderUploadData.getOuterPrepayAmountWithoutTax() ) );
        }
        // Red-letter and original-invoice fields pass through with no parsing; the red-letter
        // number is stored as redNotification.
        uploadBillMain.setRedNotification( bizOrderUploadData.getRedLetterNumber() );
        uploadBillMain.setOriginPaperDrawDate( bizOrderUploadData.getOriginalDateIssued() );
        uploadBillMain.setOriginInvoiceNo( bizOrderUploadData.getOriginalInvoiceNo() );
        uploadBillMain.setOriginInvoiceCode( bizOrderUploadData.getOriginalInvoiceCode() );
        uploadBillMain.setOriginInvoiceType( bizOrderUploadData.getOriginalInvoiceType() );
        // The recipient and delivery values come from the nested businessAttrs object through the
        // private null-safe readers further down. If businessAttrs is null, all ten of these
        // fields end up null instead of throwing.
        uploadBillMain.setReceiveUserEmail( bizOrderUploadDataBusinessAttrsReceiverEmail( bizOrderUploadData ) );
        uploadBillMain.setReceiveUserTel( bizOrderUploadDataBusinessAttrsReceiverTel( bizOrderUploadData ) );
        uploadBillMain.setUsingStatus( bizOrderUploadDataBusinessAttrsUsingStatus( bizOrderUploadData ) );
        uploadBillMain.setAddressee( bizOrderUploadDataBusinessAttrsAddressee( bizOrderUploadData ) );
        // The source's addresseePhone fills addresseeTel, and addresseeDirection fills direction,
        // so searches for one name will not find the other.
        uploadBillMain.setAddresseeTel( bizOrderUploadDataBusinessAttrsAddresseePhone( bizOrderUploadData ) );
        uploadBillMain.setAddresseeProvince( bizOrderUploadDataBusinessAttrsAddresseeProvince( bizOrderUploadData ) );
        uploadBillMain.setAddresseeCity( bizOrderUploadDataBusinessAttrsAddresseeCity( bizOrderUploadData ) );
        uploadBillMain.setAddresseeCounty( bizOrderUploadDataBusinessAttrsAddresseeCounty( bizOrderUploadData ) );
        uploadBillMain.setDirection( bizOrderUploadDataBusinessAttrsAddresseeDirection( bizOrderUploadData ) );
        uploadBillMain.setLogisticRemark( bizOrderUploadDataBusinessAttrsLogisticsRemark( bizOrderUploadData ) );
        // orgCode becomes sysOrgCode and reverseReason becomes redReason.
        uploadBillMain.setSysOrgCode( bizOrderUploadData.getOrgCode() );
        uploadBillMain.setRedReason( bizOrderUploadData.getReverseReason() );
        uploadBillMain.setTaxInvoiceSource( bizOrderUploadData.getTaxInvoiceSource() );
        uploadBillMain.setBizorderDateTime( bizOrderUploadData.getBizorderDateTime() );
        uploadBillMain.setSellerOrgCode( bizOrderUploadData.getSellerOrgCode() );
        uploadBillMain.setSellerNo( bizOrderUploadData.getSellerNo() );
        uploadBillMain.setSellerName( bizOrderUploadData.getSellerName() );
        uploadBillMain.setSellerTaxNo( bizOrderUploadData.getSellerTaxNo() );
        uploadBillMain.setSellerTel( bizOrderUploadData.getSellerTel() );
        uploadBillMain.setSellerAddress( bizOrderUploadData.getSellerAddress() );
        uploadBillMain.setSellerBankName( bizOrderUploadData.getSellerBankName() );
        uploadBillMain.setSellerBankAccount( bizOrderUploadData.getSellerBankAccount() );
        uploadBillMain.setInvoiceType( bizOrderUploadData.getInvoiceType() );
        // Totals and the inner discount and prepay amounts follow the same parse-only-if-present
        // rule as the outer amounts above.
        if ( bizOrderUploadData.getAmountWithTax() != null ) {
            uploadBillMain.setAmountWithTax( new BigDecimal( bizOrderUploadData.getAmountWithTax() ) );
        }
        if ( bizOrderUploadData.getAmountWithoutTax() != null ) {
            uploadBillMain.setAmountWithoutTax( new BigDecimal( bizOrderUploadData.getAmountWithoutTax() ) );
        }
        if ( bizOrderUploadData.getTaxAmount() != null ) {
            uploadBillMain.setTaxAmount( new BigDecimal( bizOrderUploadData.getTaxAmount() ) );
        }
        if ( bizOrderUploadData.getInnerDiscountWithTax() != null ) {
            uploadBillMain.setInnerDiscountWithTax( new BigDecimal( bizOrderUploadData.getInnerDiscountWithTax() ) );
        }
        if ( bizOrderUploadData.getInnerDiscountWithoutTax() != null ) {
            uploadBillMain.setInnerDiscountWithoutTax( new BigDecimal( bizOrderUploadData.getInnerDiscountWithoutTax() ) );
        }
        if ( bizOrderUploadData.getInnerPrepayAmountWithTax() != null ) {
            uploadBillMain.setInnerPrepayAmountWithTax( new BigDecimal( bizOrderUploadData.getInnerPrepayAmountWithTax() ) );
        }
        if ( bizOrderUploadData.getInnerPrepayAmountWithoutTax() != null ) {
            uploadBillMain.setInnerPrepayAmountWithoutTax( new BigDecimal( bizOrderUploadData.getInnerPrepayAmountWithoutTax() ) );
        }
        uploadBillMain.setRemark( bizOrderUploadData.getRemark() );
        // Header extension slots ext1 to ext23 are copied straight across. The target also has
        // ext24 and ext25, which this method does not set; update writes all 25 from an
        // ExtendedAttrs.
        uploadBillMain.setExt1( bizOrderUploadData.getExt1() );
        uploadBillMain.setExt2( bizOrderUploadData.getExt2() );
        uploadBillMain.setExt3( bizOrderUploadData.getExt3() );
        uploadBillMain.setExt4( bizOrderUploadData.getExt4() );
        uploadBillMain.setExt5( bizOrderUploadData.getExt5() );
        uploadBillMain.setExt6( bizOrderUploadData.getExt6() );
        uploadBillMain.setExt7( bizOrderUploadData.getExt7() );
        uploadBillMain.setExt8( bizOrderUploadData.getExt8() );
        uploadBillMain.setExt9( bizOrderUploadData.getExt9() );
        uploadBillMain.setExt10( bizOrderUploadData.getExt10() );
        uploadBillMain.setExt11( bizOrderUploadData.getExt11() );
        uploadBillMain.setExt12( bizOrderUploadData.getExt12() );
        uploadBillMain.setExt13( bizOrderUploadData.getExt13() );
        uploadBillMain.setExt14( bizOrderUploadData.getExt14() );
        uploadBillMain.setExt15( bizOrderUploadData.getExt15() );
        uploadBillMain.setExt16( bizOrderUploadData.getExt16() );
        uploadBillMain.setExt17( bizOrderUploadData.getExt17() );
        uploadBillMain.setExt18( bizOrderUploadData.getExt18() );
        uploadBillMain.setExt19( bizOrderUploadData.getExt19() );
        uploadBillMain.setExt20( bizOrderUploadData.getExt20() );
        uploadBillMain.setExt21( bizOrderUploadData.getExt21() );
        uploadBillMain.setExt22( bizOrderUploadData.getExt22() );
        uploadBillMain.setExt23( bizOrderUploadData.getExt23() );
        // configToConfig builds a new UploadBillMain.Config, so the header and the upload data
        // never share one config instance; a null source config leaves this null.
        uploadBillMain.setConfig( configToConfig( bizOrderUploadData.getConfig() ) );
        uploadBillMain.setSellerIdentityType( bizOrderUploadData.getSellerIdentityType() );
        uploadBillMain.setSellerType( bizOrderUploadData.getSellerType() );
        uploadBillMain.setIssuerType( bizOrderUploadData.getIssuerType() );

        // map runs after every plain copy and receives both objects, so any field it writes
        // overrides the value copied above. Moving a field copy below this call would change which
        // value wins.
        map( uploadBillMain, bizOrderUploadData );

        return uploadBillMain;
    }

    /**
     * Turns a stored bill with its items into the response VO. BigDecimal amounts are rendered as
     * strings with toString, and businessAttrs, extendedAttrs and details are each built by a
     * helper. Null input returns null.
     */
    @Override
    public BizOrderV2VO converToBizOrderV2VO(OrdSalesbillWithDetailVO salesbillWithDetailVO) {
        if ( salesbillWithDetailVO == null ) {
            return null;
        }

        BizOrderV2VO bizOrderV2VO = new BizOrderV2VO();

        // Only email, tel and usingStatus go into businessAttrs on this path; the bill's addressee
        // and logistics fields are not exposed through it.
        bizOrderV2VO.setBusinessAttrs( ordSalesbillWithDetailVOToBusinessAttrsV2( salesbillWithDetailVO ) );
        bizOrderV2VO.setBizOrderId( salesbillWithDetailVO.getSalesbillId() );
        bizOrderV2VO.setBizOrderNo( salesbillWithDetailVO.getSalesbillNo() );
        // businessBillType is exposed as accountType, salesbillType as customerBizOrderCategory,
        // and systemOrig as source.
        bizOrderV2VO.setAccountType( salesbillWithDetailVO.getBusinessBillType() );
        bizOrderV2VO.setCustomerBizOrderCategory( salesbillWithDetailVO.getSalesbillType() );
        bizOrderV2VO.setSource( salesbillWithDetailVO.getSystemOrig() );
        bizOrderV2VO.setPricingMethod( salesbillWithDetailVO.getPriceMethod() );
        // The bill's invoiceType is written twice: here as invoiceKind, and again further down as
        // invoiceType.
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
        // makeoutStatus feeds two fields. issuedStatus receives the result of convertIssuedStatus
        // turned into text, and issuedSubStatus receives the raw status as text. Both checks test
        // the same value, so both fields are either set or skipped together.
        if ( salesbillWithDetailVO.getMakeoutStatus() != null ) {
            bizOrderV2VO.setIssuedStatus( String.valueOf( convertIssuedStatus( salesbillWithDetailVO.getMakeoutStatus() ) ) );
        }
        if ( salesbillWithDetailVO.getMakeoutStatus() != null ) {
            bizOrderV2VO.setIssuedSubStatus( String.valueOf( salesbillWithDetailVO.getMakeoutStatus() ) );
        }
        // BigDecimal.toString keeps the scale, so 12.50 comes back as "12.50". A value with a
        // negative scale, such as 1E+3, comes back in exponent form "1E+3", not "1000".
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
        // Checker, cashier and invoicer names map back to reviewer, payee and issuer, mirroring
        // convertToUploadMessage.
        bizOrderV2VO.setReviewer( salesbillWithDetailVO.getCheckerName() );
        bizOrderV2VO.setPayee( salesbillWithDetailVO.getCashierName() );
        bizOrderV2VO.setIssuer( salesbillWithDetailVO.getInvoicerName() );
        bizOrderV2VO.setOriginalInvoiceNo( salesbillWithDetailVO.getOriginInvoiceNo() );
        bizOrderV2VO.setOriginalInvoiceCode( salesbillWithDetailVO.getOriginInvoiceCode() );
        bizOrderV2VO.setOriginalInvoiceType( salesbillWithDetailVO.getOriginInvoiceType() );
        bizOrderV2VO.setOriginalDateIssued( salesbillWithDetailVO.getOriginPaperDrawDate() );
        bizOrderV2VO.setRedLetterNumber( salesbillWithDetailVO.getRedNotification() );
        // Extension values go into a new ExtendedAttrs holding ext1 to ext25; ext6 and ext11 are
        // also copied to top-level fields at the end.
        bizOrderV2VO.setExtendedAttrs( ordSalesbillWithDetailVOToExtendedAttrs( salesbillWithDetailVO ) );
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
        // The already-issued totals are read-only data for the response; the upload path has no
        // counterpart for them.
        if ( salesbillWithDetailVO.getAlreadyMakeAmountWithTax() != null ) {
            bizOrderV2VO.setAlreadyMakeAmountWithTax( salesbillWithDetailVO.getAlreadyMakeAmountWithTax().toString() );
        }
        if ( salesbillWithDetailVO.getAlreadyMakeAmountWithoutTax() != null ) {
            bizOrderV2VO.setAlreadyMakeAmountWithoutTax( salesbillWithDetailVO.getAlreadyMakeAmountWithoutTax().toString() );
        }
        if ( salesbillWithDetailVO.getAlreadyMakeAmountTaxAmount() != null ) {
            bizOrderV2VO.setAlreadyMakeAmountTaxAmount( salesbillWithDetailVO.getAlreadyMakeAmountTaxAmount().toString() );
        }
        // modifyMark is turned into text with String.valueOf only when it is non-null, so a
        // missing mark stays null instead of becoming the text "null".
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
        bizOrderV2VO.setRemark( salesbillWithDetailVO.getRemark() );
        bizOrderV2VO.setStatus( salesbillWithDetailVO.getStatus() );
        // new SimpleDateFormat() with no pattern uses the JVM's default pattern and locale, so the
        // text form of createTime and updateTime depends on the environment the service runs in.
        if ( salesbillWithDetailVO.getCreateTime() != null ) {
            bizOrderV2VO.setCreateTime( new SimpleDateFormat().format( salesbillWithDetailVO.getCreateTime() ) );
        }
        bizOrderV2VO.setCreateUser( salesbillWithDetailVO.getCreateUser() );
        if ( salesbillWithDetailVO.getUpdateTime() != null ) {
            bizOrderV2VO.setUpdateTime( new SimpleDateFormat().format( salesbillWithDetailVO.getUpdateTime() ) );
        }
        bizOrderV2VO.setUpdateUser( salesbillWithDetailVO.getUpdateUser() );
        // Each item goes through converToOrderItemDetail in order. A null details list stays null
        // rather than becoming an empty list.
        bizOrderV2VO.setDetails( ordSalesbillItemVOListToBizOrderItemDetailList( salesbillWithDetailVO.getDetails() ) );
        bizOrderV2VO.setExt6( salesbillWithDetailVO.getExt6() );
        bizOrderV2VO.setExt11( salesbillWithDetailVO.getExt11() );

        return bizOrderV2VO;
    }

    /**
     * Turns one stored item into a response detail. Numeric fields and the id become strings,
     * origin is parsed into an Integer inside detailBusinessAttrs, and ext1 to ext20 go into
     * detailExtendedAttrs. ordSalesbillItemVOListToBizOrderItemDetailList calls it for each
     * element. Null input returns null.
     */
    @Override
    public BizOrderItemDetail converToOrderItemDetail(OrdSalesbillItemVO billItem) {
        if ( billItem == null ) {
            return null;
        }

        BizOrderItemDetail bizOrderItemDetail = new BizOrderItemDetail();

        // The numeric item id becomes text with String.valueOf, so 1024 gives "1024"; a null id
        // leaves the field unset.
        if ( billItem.getSalesbillItemId() != null ) {
            bizOrderItemDetail.setBizOrderDetailId( String.valueOf( billItem.getSalesbillItemId() ) );
        }
        bizOrderItemDetail.setBizOrderDetailNo( billItem.getSalesbillItemNo() );
        bizOrderItemDetail.setBizOrderNo( billItem.getSalesbillNo() );
        // specialItemType is exposed as detailCategory; converToOrderUploadDetail and
        // convertToUploadBillItems use the same pairing in both directions.
        bizOrderItemDetail.setDetailCategory( billItem.getSpecialItemType() );
        // Both unit prices are copied as stored; no price is recomputed from quantity or amounts
        // here.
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
        // Already-issued and abandon/freeze amounts appear only on this response detail, not on
        // the upload detail.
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
        // The field is called deductions here and on the stored item, but deduction on
        // BizOrderUploadDetail.
        if ( billItem.getDeductions() != null ) {
            bizOrderItemDetail.setDeductions( billItem.getDeductions().toString() );
        }
        bizOrderItemDetail.setItemCode( billItem.getItemCode() );
        bizOrderItemDetail.setItemName( billItem.getItemName() );
        // itemSpec becomes specifications and quantityUnit becomes unit.
        bizOrderItemDetail.setSpecifications( billItem.getItemSpec() );
        bizOrderItemDetail.setUnit( billItem.getQuantityUnit() );
        bizOrderItemDetail.setItemShortName( billItem.getItemShortName() );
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
        // goodsNoVer keeps its name here, whereas the upload detail calls it goodsTaxNoVersion.
        bizOrderItemDetail.setGoodsNoVer( billItem.getGoodsNoVer() );
        bizOrderItemDetail.setGoodsTaxNo( billItem.getGoodsTaxNo() );
        bizOrderItemDetail.setTaxConvertCode( billItem.getTaxConvertCode() );
        bizOrderItemDetail.setTaxPre( billItem.getTaxPre() );
        bizOrderItemDetail.setTaxPreCon( billItem.getTaxPreCon() );
        bizOrderItemDetail.setZeroTax( billItem.getZeroTax() );
        // Item timestamps and users are copied without conversion, whereas the header converter
        // formats its times into strings.
        bizOrderItemDetail.setCreateTime( billItem.getCreateTime() );
        bizOrderItemDetail.setCreateUser( billItem.getCreateUser() );
        bizOrderItemDetail.setUpdateTime( billItem.getUpdateTime() );
        bizOrderItemDetail.setUpdateUser( billItem.getUpdateUser() );
        // The origin helper parses a string, so a non-numeric origin on the item throws
        // NumberFormatException out of this method.
        bizOrderItemDetail.setDetailBusinessAttrs( ordSalesbillItemVOToDetailBusinessAttr( billItem ) );
        bizOrderItemDetail.setDetailExtendedAttrs( ordSalesbillItemVOToDetailExtendedAttrs( billItem ) );
        bizOrderItemDetail.setStatus( billItem.getStatus() );
        // The new ArrayList copies only the list. The maps inside are the same instances, so a
        // later change to one entry map shows up in both objects.
        List<Map<String, String>> list = billItem.getSpecialAdditions();
        if ( list != null ) {
            bizOrderItemDetail.setSpecialAdditions( new ArrayList<java.util.Map<java.lang.String, java.lang.String>>( list ) );
        }

        return bizOrderItemDetail;
    }

    /**
     * Builds an upload-shaped detail from a stored item. This is the input type of
     * convertToUploadBillItems, and amounts are rendered as strings in the same way as in
     * converToOrderItemDetail. Null input returns null.
     */
    @Override
    public BizOrderUploadDetail converToOrderUploadDetail(OrdSalesbillItemVO billItem) {
        if ( billItem == null ) {
            return null;
        }

        BizOrderUploadDetail bizOrderUploadDetail = new BizOrderUploadDetail();

        // Only the detail number is carried; the bill number and item id are not part of the
        // upload shape.
        bizOrderUploadDetail.setBizOrderDetailNo( billItem.getSalesbillItemNo() );
        bizOrderUploadDetail.setDetailCategory( billItem.getSpecialItemType() );
        bizOrderUploadDetail.setItemCode( billItem.getItemCode() );
        bizOrderUploadDetail.setItemName( billItem.getItemName() );
        bizOrderUploadDetail.setSpecifications( billItem.getItemSpec() );
        bizOrderUploadDetail.setUnit( billItem.getQuantityUnit() );
        // Quantity, unit price and tax rate become strings with toString. convertToUploadBillItems
        // parses them back with new BigDecimal, so "2.000" comes back as 2.000 with its scale
        // intact.
        if ( billItem.getQuantity() != null ) {
            bizOrderUploadDetail.setQuantity( billItem.getQuantity().toString() );
        }
        if ( billItem.getUnitPrice() != null ) {
            bizOrderUploadDetail.setUnitPrice( billItem.getUnitPrice().toString() );
        }
        if ( billItem.getTaxRate() != null ) {
            bizOrderUploadDetail.setTaxRate( billItem.getTaxRate().toString() );
        }
        if ( billItem.getAmountWithTax() != null ) {
            bizOrderUploadDetail.setAmountWithTax( billItem.getAmountWithTax().toString() );
        }
        if ( billItem.getAmountWithoutTax() != null ) {
            bizOrderUploadDetail.setAmountWithoutTax( billItem.getAmountWithoutTax().toString() );
        }
        if ( billItem.getTaxAmount() != null ) {
            bizOrderUploadDetail.setTaxAmount( billItem.getTaxAmount().toString() );
        }
        // deductions becomes deduction here, and goodsNoVer becomes goodsTaxNoVersion below,
        // matching the getters that convertToUploadBillItems reads.
        if ( billItem.getDeductions() != null ) {
            bizOrderUploadDetail.setDeduction( billItem.getDeductions().toString() );
        }
        if ( billItem.getOutterDiscountWithTax() != null ) {
            bizOrderUploadDetail.setOuterDiscountWithTax( billItem.getOutterDiscountWithTax().toString() );
        }
        if ( billItem.getOutterDiscountWithoutTax() != null ) {
            bizOrderUploadDetail.setOuterDiscountWithoutTax( billItem.getOutterDiscountWithoutTax().toString() );
        }
        if ( billItem.getOutterDiscountTax() != null ) {
            bizOrderUploadDetail.setOuterDiscountTax( billItem.getOutterDiscountTax().toString() );
        }
        if ( billItem.getInnerDiscountWithTax() != null ) {
            bizOrderUploadDetail.setInnerDiscountWithTax( billItem.getInnerDiscountWithTax().toString() );
        }
        if ( billItem.getInnerDiscountWithoutTax() != null ) {
            bizOrderUploadDetail.setInnerDiscountWithoutTax( billItem.getInnerDiscountWithoutTax().toString() );
        }
        if ( billItem.getInnerDiscountTax() != null ) {
            bizOrderUploadDetail.setInnerDiscountTax( billItem.getInnerDiscountTax().toString() );
        }
        if ( billItem.getOutterPrepayAmountWithTax() != null ) {
            bizOrderUploadDetail.setOuterPrepayAmountWithTax( billItem.getOutterPrepayAmountWithTax().toString() );
        }
        if ( billItem.getOutterPrepayAmountWithoutTax() != null ) {
            bizOrderUploadDetail.setOuterPrepayAmountWithoutTax( billItem.getOutterPrepayAmountWithoutTax().toString() );
        }
        if ( billItem.getOutterPrepayAmountTax() != null ) {
            bizOrderUploadDetail.setOuterPrepayAmountTax( billItem.getOutterPrepayAmountTax().toString() );
        }
        if ( billItem.getInnerPrepayAmountWithTax() != null ) {
            bizOrderUploadDetail.setInnerPrepayAmountWithTax( billItem.getInnerPrepayAmountWithTax().toString() );
        }
        if ( billItem.getInnerPrepayAmountWithoutTax() != null ) {
            bizOrderUploadDetail.setInnerPrepayAmountWithoutTax( billItem.getInnerPrepayAmountWithoutTax().toString() );
        }
        if ( billItem.getInnerPrepayAmountTax() != null ) {
            bizOrderUploadDetail.setInnerPrepayAmountTax( billItem.getInnerPrepayAmountTax().toString() );
        }
        bizOrderUploadDetail.setGoodsTaxNoVersion( billItem.getGoodsNoVer() );
        bizOrderUploadDetail.setGoodsTaxNo( billItem.getGoodsTaxNo() );
        bizOrderUploadDetail.setTaxConvertCode( billItem.getTaxConvertCode() );
        bizOrderUploadDetail.setTaxPre( billItem.getTaxPre() );
        bizOrderUploadDetail.setTaxPreCon( billItem.getTaxPreCon() );
        bizOrderUploadDetail.setZeroTax( billItem.getZeroTax() );
        bizOrderUploadDetail.setRemark( billItem.getRemark() );
        // The extension slots reuse the helper that converToOrderItemDetail uses, so each call
        // gets its own new DetailExtendedAttrs.
        bizOrderUploadDetail.setExtendedAttrs( ordSalesbillItemVOToDetailExtendedAttrs( billItem ) );
        bizOrderUploadDetail.setItemShortName( billItem.getItemShortName() );
        bizOrderUploadDetail.setItemTypeCode( billItem.getItemTypeCode() );
        // This is a shallow list copy, with the same sharing of entry maps as in
        // converToOrderItemDetail.
        List<Map<String, String>> list = billItem.getSpecialAdditions();
        if ( list != null ) {
            bizOrderUploadDetail.setSpecialAdditions( new ArrayList<java.util.Map<java.lang.String, java.lang.String>>( list ) );
        }
        bizOrderUploadDetail.setInvoiceType( billItem.getInvoiceType() );

        return bizOrderUploadDetail;
    }

    /**
     * Copies vehicle data into VehicleVo, renaming importCertificationNo to importCertificateNo
     * and taxPaidProofNo to taxPaidProof. Tonnage becomes text with toString when present. Null
     * input returns null. convertToUploadBillItems calls it for each line's vehicle.
     */
    @Override
    public VehicleVo converToVehicleVo(VehicleObj vehicleObj) {
        if ( vehicleObj == null ) {
            return null;
        }

        VehicleVo vehicleVo = new VehicleVo();

        vehicleVo.setImportCertificateNo( vehicleObj.getImportCertificationNo() );
        vehicleVo.setTaxPaidProof( vehicleObj.getTaxPaidProofNo() );
        vehicleVo.setManufacturerName( vehicleObj.getManufacturerName() );
        vehicleVo.setVehicleType( vehicleObj.getVehicleType() );
        vehicleVo.setVehicleBrand( vehicleObj.getVehicleBrand() );
        vehicleVo.setProductionArea( vehicleObj.getProductionArea() );
        vehicleVo.setVehicleNo( vehicleObj.getVehicleNo() );
        vehicleVo.setCertificationNo( vehicleObj.getCertificationNo() );
        vehicleVo.setCommodityInspectionNo( vehicleObj.getCommodityInspectionNo() );
        vehicleVo.setEngineNo( vehicleObj.getEngineNo() );
        if ( vehicleObj.getTonnage() != null ) {
            vehicleVo.setTonnage( vehicleObj.getTonnage().toString() );
        }
        vehicleVo.setMaxCapacity( vehicleObj.getMaxCapacity() );
        vehicleVo.setCredentialType( vehicleObj.getCredentialType() );

        return vehicleVo;
    }

    /**
     * Returns null only when both item and priceMethod are null. With a null item but a
     * priceMethod it still returns a new object, and that object's only inputs are the two
     * ConvertHelper unit-price results and mapDetailExt. Each present amount string is parsed into
     * BigDecimal, and a non-numeric one throws NumberFormatException.
     */
    @Override
    public UploadBillItems convertToUploadBillItems(BizOrderUploadDetail item, Long priceMethod) {
        if ( item == null && priceMethod == null ) {
            return null;
        }

        UploadBillItems uploadBillItems = new UploadBillItems();

        // Every direct field copy reads from item, so this whole block is skipped when item is
        // null.
        if ( item != null ) {
            uploadBillItems.setSalesbillItemNo( item.getBizOrderDetailNo() );
            uploadBillItems.setItemSpec( item.getSpecifications() );
            uploadBillItems.setSpecialItemType( item.getDetailCategory() );
            // Outer and inner amounts are parsed separately. An absent string leaves the
            // BigDecimal null, so "not given" stays distinct from zero.
            if ( item.getOuterDiscountWithTax() != null ) {
                uploadBillItems.setOutterDiscountWithTax( new BigDecimal( item.getOuterDiscountWithTax() ) );
            }
            if ( item.getOuterDiscountWithoutTax() != null ) {
                uploadBillItems.setOutterDiscountWithoutTax( new BigDecimal( item.getOuterDiscountWithoutTax() ) );
            }
            if ( item.getOuterDiscountTax() != null ) {
                uploadBillItems.setOutterDiscountTax( new BigDecimal( item.getOuterDiscountTax() ) );
            }
            if ( item.getOuterPrepayAmountWithTax() != null ) {
                uploadBillItems.setOutterPrepayAmountWithTax( new BigDecimal( item.getOuterPrepayAmountWithTax() ) );
            }
            if ( item.getOuterPrepayAmountWithoutTax() != null ) {
                uploadBillItems.setOutterPrepayAmountWithoutTax( new BigDecimal( item.getOuterPrepayAmountWithoutTax() ) );
            }
            if ( item.getOuterPrepayAmountTax() != null ) {
                uploadBillItems.setOutterPrepayAmountTax( new BigDecimal( item.getOuterPrepayAmountTax() ) );
            }
            uploadBillItems.setQuantityUnit( item.getUnit() );
            if ( item.getDeduction() != null ) {
                uploadBillItems.setDeductions( new BigDecimal( item.getDeduction() ) );
            }
            // origin is read from item.businessAttrs through the null-safe reader, giving null
            // when businessAttrs or its origin is missing.
            uploadBillItems.setOrigin( itemBusinessAttrsOrigin( item ) );
            // converToVehicleVo returns null for a null vehicle, so lines without vehicle data
            // carry no VehicleVo.
            uploadBillItems.setVehicle( converToVehicleVo( item.getVehicle() ) );
            uploadBillItems.setItemTypeCode( item.getItemTypeCode() );
            // A shallow copy of the special-addition list, as in the other converters.
            List<Map<String, String>> list = item.getSpecialAdditions();
            if ( list != null ) {
                uploadBillItems.setSpecialAdditions( new ArrayList<java.util.Map<java.lang.String, java.lang.String>>( list ) );
            }
            uploadBillItems.setItemCode( item.getItemCode() );
            uploadBillItems.setItemName( item.getItemName() );
            uploadBillItems.setInvoiceType( item.getInvoiceType() );
            if ( item.getInnerDiscountWithTax() != null ) {
                uploadBillItems.setInnerDiscountWithTax( new BigDecimal( item.getInnerDiscountWithTax() ) );
            }
            if ( item.getInnerDiscountWithoutTax() != null ) {
                uploadBillItems.setInnerDiscountWithoutTax( new BigDecimal( item.getInnerDiscountWithoutTax() ) );
            }
            if ( item.getInnerDiscountTax() != null ) {
                uploadBillItems.setInnerDiscountTax( new BigDecimal( item.getInnerDiscountTax() ) );
            }
            if ( item.getInnerPrepayAmountWithTax() != null ) {
                uploadBillItems.setInnerPrepayAmountWithTax( new BigDecimal( item.getInnerPrepayAmountWithTax() ) );
            }
            if ( item.getInnerPrepayAmountWithoutTax() != null ) {
                uploadBillItems.setInnerPrepayAmountWithoutTax( new BigDecimal( item.getInnerPrepayAmountWithoutTax() ) );
            }
            if ( item.getInnerPrepayAmountTax() != null ) {
                uploadBillItems.setInnerPrepayAmountTax( new BigDecimal( item.getInnerPrepayAmountTax() ) );
            }
            if ( item.getQuantity() != null ) {
                uploadBillItems.setQuantity( new BigDecimal( item.getQuantity() ) );
            }
            if ( item.getAmountWithTax() != null ) {
                uploadBillItems.setAmountWithTax( new BigDecimal( item.getAmountWithTax() ) );
            }
            if ( item.getAmountWithoutTax() != null ) {
                uploadBillItems.setAmountWithoutTax( new BigDecimal( item.getAmountWithoutTax() ) );
            }
            if ( item.getTaxAmount() != null ) {
                uploadBillItems.setTaxAmount( new BigDecimal( item.getTaxAmount() ) );
            }
            if ( item.getTaxRate() != null ) {
                uploadBillItems.setTaxRate( new BigDecimal( item.getTaxRate() ) );
            }
            uploadBillItems.setTaxPre( item.getTaxPre() );
            uploadBillItems.setTaxPreCon( item.getTaxPreCon() );
            uploadBillItems.setZeroTax( item.getZeroTax() );
            uploadBillItems.setGoodsTaxNo( item.getGoodsTaxNo() );
            uploadBillItems.setTaxConvertCode( item.getTaxConvertCode() );
            uploadBillItems.setRemark( item.getRemark() );
            uploadBillItems.setItemShortName( item.getItemShortName() );
            uploadBillItems.setGoodsTaxNoVersion( item.getGoodsTaxNoVersion() );
        }
        // Unit prices are not copied from the item. ConvertHelper derives both from the item and
        // priceMethod, and these calls run even when item is null, so the helper receives that
        // null.
        uploadBillItems.setUnitPrice( ConvertHelper.convertUnitPrice( item, priceMethod ) );
        uploadBillItems.setUnitPriceWithTax( ConvertHelper.convertUnitPriceWithTax( item, priceMethod ) );

        // mapDetailExt runs after every field is set, so anything it writes overrides the copies
        // made above.
        mapDetailExt( uploadBillItems, item );

        return uploadBillItems;
    }

    /**
     * Wraps a single-order request into the UploadRequest envelope. Routing fields are copied, and
     * the single bizorder is turned into the upload list by ConvertHelper.convertToUploadList.
     * Null input returns null.
     */
    @Override
    public UploadRequest convertToUploadSingleRequest(UploadSingleRequest request) {
        if ( request == null ) {
            return null;
        }

        UploadRequest uploadRequest = new UploadRequest();

        uploadRequest.setSource( request.getSource() );
        uploadRequest.setAccountType( request.getAccountType() );
        uploadRequest.setChannel( request.getChannel() );
        uploadRequest.setKeepBizOrderFlag( request.getKeepBizOrderFlag() );
        uploadRequest.setSellerTenantCode( request.getSellerTenantCode() );
        uploadRequest.setBizOrderUploadData( ConvertHelper.convertToUploadList( request.getBizorder() ) );

        return uploadRequest;
    }

    /**
     * Overwrites ext1 to ext20 of an existing upload line with the values from
     * detailExtendedAttrs, nulls included, so an empty slot in the source clears a value already
     * set. A null source leaves the target untouched. When the source is present, the target must
     * be non-null, or the first setter throws NullPointerException.
     */
    @Override
    public void updateDetail(DetailExtendedAttrs detailExtendedAttrs, UploadBillItems uploadBillItems) {
        if ( detailExtendedAttrs == null ) {
            return;
        }

        uploadBillItems.setExt1( detailExtendedAttrs.getExt1() );
        uploadBillItems.setExt2( detailExtendedAttrs.getExt2() );
        uploadBillItems.setExt3( detailExtendedAttrs.getExt3() );
        uploadBillItems.setExt4( detailExtendedAttrs.getExt4() );
        uploadBillItems.setExt5( detailExtendedAttrs.getExt5() );
        uploadBillItems.setExt6( detailExtendedAttrs.getExt6() );
        uploadBillItems.setExt7( detailExtendedAttrs.getExt7() );
        uploadBillItems.setExt8( detailExtendedAttrs.getExt8() );
        uploadBillItems.setExt9( detailExtendedAttrs.getExt9() );
        uploadBillItems.setExt10( detailExtendedAttrs.getExt10() );
        uploadBillItems.setExt11( detailExtendedAttrs.getExt11() );
        uploadBillItems.setExt12( detailExtendedAttrs.getExt12() );
        uploadBillItems.setExt13( detailExtendedAttrs.getExt13() );
        uploadBillItems.setExt14( detailExtendedAttrs.getExt14() );
        uploadBillItems.setExt15( detailExtendedAttrs.getExt15() );
        uploadBillItems.setExt16( detailExtendedAttrs.getExt16() );
        uploadBillItems.setExt17( detailExtendedAttrs.getExt17() );
        uploadBillItems.setExt18( detailExtendedAttrs.getExt18() );
        uploadBillItems.setExt19( detailExtendedAttrs.getExt19() );
        uploadBillItems.setExt20( detailExtendedAttrs.getExt20() );
    }

    /**
     * The header counterpart of updateDetail covers 25 slots, ext1 to ext25, with the same rules:
     * a null source is a no-op, null source values clear target values, and the target must be
     * non-null.
     */
    @Override
    public void update(ExtendedAttrs extendedAttrs, UploadBillMain uploadBillMain) {
        if ( extendedAttrs == null ) {
            return;
        }

        uploadBillMain.setExt1( extendedAttrs.getExt1() );
        uploadBillMain.setExt2( extendedAttrs.getExt2() );
        uploadBillMain.setExt3( extendedAttrs.getExt3() );
        uploadBillMain.setExt4( extendedAttrs.getExt4() );
        uploadBillMain.setExt5( extendedAttrs.getExt5() );
        uploadBillMain.setExt6( extendedAttrs.getExt6() );
        uploadBillMain.setExt7( extendedAttrs.getExt7() );
        uploadBillMain.setExt8( extendedAttrs.getExt8() );
        uploadBillMain.setExt9( extendedAttrs.getExt9() );
        uploadBillMain.setExt10( extendedAttrs.getExt10() );
        uploadBillMain.setExt11( extendedAttrs.getExt11() );
        uploadBillMain.setExt12( extendedAttrs.getExt12() );
        uploadBillMain.setExt13( extendedAttrs.getExt13() );
        uploadBillMain.setExt14( extendedAttrs.getExt14() );
        uploadBillMain.setExt15( extendedAttrs.getExt15() );
        uploadBillMain.setExt16( extendedAttrs.getExt16() );
        uploadBillMain.setExt17( extendedAttrs.getExt17() );
        uploadBillMain.setExt18( extendedAttrs.getExt18() );
        uploadBillMain.setExt19( extendedAttrs.getExt19() );
        uploadBillMain.setExt20( extendedAttrs.getExt20() );
        uploadBillMain.setExt21( extendedAttrs.getExt21() );
        uploadBillMain.setExt22( extendedAttrs.getExt22() );
        uploadBillMain.setExt23( extendedAttrs.getExt23() );
        uploadBillMain.setExt24( extendedAttrs.getExt24() );
        uploadBillMain.setExt25( extendedAttrs.getExt25() );
    }

    /**
     * Maps each bill with ordSalesbillWithDetailVOToOrdSalesbill, keeping order and size. A null
     * element becomes a null entry, and a null list returns null. The bills' item lists are not
     * read, so the result holds headers only.
     */
    @Override
    public List<OrdSalesbill> convertToBills(List<OrdSalesbillWithDetailVO> mainWithDetailList) {
        if ( mainWithDetailList == null ) {
            return null;
        }

        // The list is pre-sized to the input size, since exactly one entry is added per input
        // element.
        List<OrdSalesbill> list = new ArrayList<OrdSalesbill>( mainWithDetailList.size() );
        for ( OrdSalesbillWithDetailVO ordSalesbillWithDetailVO : mainWithDetailList ) {
            list.add( ordSalesbillWithDetailVOToOrdSalesbill( ordSalesbillWithDetailVO ) );
        }

        return list;
    }

    /**
     * Copies an API item DTO into the persistence item. Apart from renames (bizOrderDetail fields
     * to salesbillItem fields, unit to quantityUnit, specifications to itemSpec, outer to outter),
     * values pass through with no parsing. origin and the extension fields are not set here;
     * updateExt writes them. Null input returns null.
     */
    @Override
    public OrdSalesbillItem convertToItem(BizOrderItemDTO orderItemDTO) {
        if ( orderItemDTO == null ) {
            return null;
        }

        OrdSalesbillItem ordSalesbillItem = new OrdSalesbillItem();

        ordSalesbillItem.setSalesbillItemNo( orderItemDTO.getBizOrderDetailNo() );
        ordSalesbillItem.setSalesbillNo( orderItemDTO.getBizOrderNo() );
        ordSalesbillItem.setSalesbillItemId( orderItemDTO.getBizOrderDetailId() );
        ordSalesbillItem.setQuantityUnit( orderItemDTO.getUnit() );
        ordSalesbillItem.setItemSpec( orderItemDTO.getSpecifications() );
        ordSalesbillItem.setOutterDiscountWithoutTax( orderItemDTO.getOuterDiscountWithoutTax() );
        ordSalesbillItem.setOutterDiscountTax( orderItemDTO.getOuterDiscountTax() );
        ordSalesbillItem.setOutterDiscountWithTax( orderItemDTO.getOuterDiscountWithTax() );
        ordSalesbillItem.setAbandonFreezeAmountTaxAmount( orderItemDTO.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItem.setAbandonFreezeAmountWithoutTax( orderItemDTO.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItem.setAbandonFreezeAmountWithTax( orderItemDTO.getAbandonFreezeAmountWithTax() );
        ordSalesbillItem.setStatus( orderItemDTO.getStatus() );
        ordSalesbillItem.setAlreadyTaxAmount( orderItemDTO.getAlreadyTaxAmount() );
        ordSalesbillItem.setAlreadyAmountWithoutTax( orderItemDTO.getAlreadyAmountWithoutTax() );
        ordSalesbillItem.setAlreadyAmountWithTax( orderItemDTO.getAlreadyAmountWithTax() );
        ordSalesbillItem.setInnerPrepayAmountWithTax( orderItemDTO.getInnerPrepayAmountWithTax() );
        ordSalesbillItem.setInnerDiscountWithTax( orderItemDTO.getInnerDiscountWithTax() );
        ordSalesbillItem.setAmountWithTax( orderItemDTO.getAmountWithTax() );
        ordSalesbillItem.setItemCode( orderItemDTO.getItemCode() );
        ordSalesbillItem.setItemName( orderItemDTO.getItemName() );
        ordSalesbillItem.setItemShortName( orderItemDTO.getItemShortName() );
        ordSalesbillItem.setUnitPriceWithTax( orderItemDTO.getUnitPriceWithTax() );
        ordSalesbillItem.setUnitPrice( orderItemDTO.getUnitPrice() );
        ordSalesbillItem.setInnerDiscountWithoutTax( orderItemDTO.getInnerDiscountWithoutTax() );
        ordSalesbillItem.setInnerDiscountTax( orderItemDTO.getInnerDiscountTax() );
        ordSalesbillItem.setInnerPrepayAmountWithoutTax( orderItemDTO.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItem.setInnerPrepayAmountTax( orderItemDTO.getInnerPrepayAmountTax() );
        ordSalesbillItem.setQuantity( orderItemDTO.getQuantity() );
        ordSalesbillItem.setAmountWithoutTax( orderItemDTO.getAmountWithoutTax() );
        ordSalesbillItem.setTaxAmount( orderItemDTO.getTaxAmount() );
        ordSalesbillItem.setTaxRate( orderItemDTO.getTaxRate() );
        ordSalesbillItem.setTaxPre( orderItemDTO.getTaxPre() );
        ordSalesbillItem.setTaxPreCon( orderItemDTO.getTaxPreCon() );
        ordSalesbillItem.setZeroTax( orderItemDTO.getZeroTax() );
        ordSalesbillItem.setDeductions( orderItemDTO.getDeductions() );
        ordSalesbillItem.setGoodsTaxNo( orderItemDTO.getGoodsTaxNo() );
        ordSalesbillItem.setTaxConvertCode( orderItemDTO.getTaxConvertCode() );
        ordSalesbillItem.setGoodsNoVer( orderItemDTO.getGoodsNoVer() );
        ordSalesbillItem.setCreateTime( orderItemDTO.getCreateTime() );
        ordSalesbillItem.setCreateUser( orderItemDTO.getCreateUser() );
        ordSalesbillItem.setUpdateTime( orderItemDTO.getUpdateTime() );
        ordSalesbillItem.setUpdateUser( orderItemDTO.getUpdateUser() );

        return ordSalesbillItem;
    }

    /**
     * Converts each DTO in order, then hands the complete list and salesbillId to
     * afterConvertToOrdSalesbillItems. The post-step therefore sees every converted item,
     * including null entries for null DTOs. A null details list returns null before the post-step
     * runs.
     */
    @Override
    public List<OrdSalesbillItem> convertToItems(List<BizOrderItemDTO> details, Long salesbillId) {
        if ( details == null ) {
            return null;
        }

        List<OrdSalesbillItem> list = new ArrayList<OrdSalesbillItem>( details.size() );
        for ( BizOrderItemDTO bizOrderItemDTO : details ) {
            list.add( convertToItem( bizOrderItemDTO ) );
        }

        afterConvertToOrdSalesbillItems( list, salesbillId );

        return list;
    }

    /**
     * Writes origin and ext1 to ext20 from itemExtDTO into an existing item, overwriting earlier
     * values even with nulls. A null source leaves the item unchanged; otherwise the item must be
     * non-null.
     */
    @Override
    public void updateExt(BizOrderItemExtDTO itemExtDTO, OrdSalesbillItem ordSalesbillItem) {
        if ( itemExtDTO == null ) {
            return;
        }

        ordSalesbillItem.setOrigin( itemExtDTO.getOrigin() );
        ordSalesbillItem.setExt1( itemExtDTO.getExt1() );
        ordSalesbillItem.setExt2( itemExtDTO.getExt2() );
        ordSalesbillItem.setExt3( itemExtDTO.getExt3() );
        ordSalesbillItem.setExt4( itemExtDTO.getExt4() );
        ordSalesbillItem.setExt5( itemExtDTO.getExt5() );
        ordSalesbillItem.setExt6( itemExtDTO.getExt6() );
        ordSalesbillItem.setExt7( itemExtDTO.getExt7() );
        ordSalesbillItem.setExt8( itemExtDTO.getExt8() );
        ordSalesbillItem.setExt9( itemExtDTO.getExt9() );
        ordSalesbillItem.setExt10( itemExtDTO.getExt10() );
        ordSalesbillItem.setExt11( itemExtDTO.getExt11() );
        ordSalesbillItem.setExt12( itemExtDTO.getExt12() );
        ordSalesbillItem.setExt13( itemExtDTO.getExt13() );
        ordSalesbillItem.setExt14( itemExtDTO.getExt14() );
        ordSalesbillItem.setExt15( itemExtDTO.getExt15() );
        ordSalesbillItem.setExt16( itemExtDTO.getExt16() );
        ordSalesbillItem.setExt17( itemExtDTO.getExt17() );
        ordSalesbillItem.setExt18( itemExtDTO.getExt18() );
        ordSalesbillItem.setExt19( itemExtDTO.getExt19() );
        ordSalesbillItem.setExt20( itemExtDTO.getExt20() );
    }

    /**
     * Null-safe read of businessAttrs.receiverEmail that returns null at the first missing link in
     * the chain. The final null check returns the same value on both branches. The next nine
     * readers follow this pattern for their own fields.
     */
    private String bizOrderUploadDataBusinessAttrsReceiverEmail(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String receiverEmail = businessAttrs.getReceiverEmail();
        if ( receiverEmail == null ) {
            return null;
        }
        return receiverEmail;
    }

    private String bizOrderUploadDataBusinessAttrsReceiverTel(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String receiverTel = businessAttrs.getReceiverTel();
        if ( receiverTel == null ) {
            return null;
        }
        return receiverTel;
    }

    /**
     * Unlike the string readers around it, this one returns usingStatus as an Integer, which goes
     * to UploadBillMain.setUsingStatus unchanged.
     */
    private Integer bizOrderUploadDataBusinessAttrsUsingStatus(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        Integer usingStatus = businessAttrs.getUsingStatus();
        if ( usingStatus == null ) {
            return null;
        }
        return usingStatus;
    }

    private String bizOrderUploadDataBusinessAttrsAddressee(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String addressee = businessAttrs.getAddressee();
        if ( addressee == null ) {
            return null;
        }
        return addressee;
    }

    /**
     * Reads addresseePhone, which convertToUploadMessage stores as addresseeTel.
     */
    private String bizOrderUploadDataBusinessAttrsAddresseePhone(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String addresseePhone = businessAttrs.getAddresseePhone();
        if ( addresseePhone == null ) {
            return null;
        }
        return addresseePhone;
    }

    private String bizOrderUploadDataBusinessAttrsAddresseeProvince(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String addresseeProvince = businessAttrs.getAddresseeProvince();
        if ( addresseeProvince == null ) {
            return null;
        }
        return addresseeProvince;
    }

    private String bizOrderUploadDataBusinessAttrsAddresseeCity(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String addresseeCity = businessAttrs.getAddresseeCity();
        if ( addresseeCity == null ) {
            return null;
        }
        return addresseeCity;
    }

    private String bizOrderUploadDataBusinessAttrsAddresseeCounty(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String addresseeCounty = businessAttrs.getAddresseeCounty();
        if ( addresseeCounty == null ) {
            return null;
        }
        return addresseeCounty;
    }

    /**
     * Reads addresseeDirection, which convertToUploadMessage stores as direction.
     */
    private String bizOrderUploadDataBusinessAttrsAddresseeDirection(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String addresseeDirection = businessAttrs.getAddresseeDirection();
        if ( addresseeDirection == null ) {
            return null;
        }
        return addresseeDirection;
    }

    /**
     * Reads logisticsRemark, which convertToUploadMessage stores as logisticRemark, a different
     * spelling.
     */
    private String bizOrderUploadDataBusinessAttrsLogisticsRemark(BizOrderUploadData bizOrderUploadData) {
        if ( bizOrderUploadData == null ) {
            return null;
        }
        BusinessAttrs businessAttrs = bizOrderUploadData.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        String logisticsRemark = businessAttrs.getLogisticsRemark();
        if ( logisticsRemark == null ) {
            return null;
        }
        return logisticsRemark;
    }

    /**
     * Copies the two bank-display controls and the merge strategy into a new nested config. A null
     * source returns null, so the header's config stays null.
     */
    protected UploadBillMain.Config configToConfig(BizOrderUploadData.Config config) {
        if ( config == null ) {
            return null;
        }

        UploadBillMain.Config config1 = new UploadBillMain.Config();

        config1.setShowBuyerBankControl( config.getShowBuyerBankControl() );
        config1.setShowSellerBankControl( config.getShowSellerBankControl() );
        config1.setMergeStrategy( config.getMergeStrategy() );

        return config1;
    }

    /**
     * Builds the response businessAttrs from three bill fields. usingStatus stays a string here,
     * whereas ordSalesbillWithDetailVOToOrdSalesbill parses the same getter into an Integer.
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
     * Copies all 25 header extension slots into a new ExtendedAttrs, so the response never shares
     * that object with another bill.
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
     * Preserves order and size. A null element becomes a null entry, because
     * converToOrderItemDetail returns null for null.
     */
    protected List<BizOrderItemDetail> ordSalesbillItemVOListToBizOrderItemDetailList(List<OrdSalesbillItemVO> list) {
        if ( list == null ) {
            return null;
        }

        List<BizOrderItemDetail> list1 = new ArrayList<BizOrderItemDetail>( list.size() );
        for ( OrdSalesbillItemVO ordSalesbillItemVO : list ) {
            list1.add( converToOrderItemDetail( ordSalesbillItemVO ) );
        }

        return list1;
    }

    /**
     * origin is a string on the stored item and is parsed here: "3" gives 3, and a non-numeric
     * value throws NumberFormatException. A null origin still yields a non-null DetailBusinessAttr
     * with origin unset.
     */
    protected DetailBusinessAttr ordSalesbillItemVOToDetailBusinessAttr(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        DetailBusinessAttr detailBusinessAttr = new DetailBusinessAttr();

        if ( ordSalesbillItemVO.getOrigin() != null ) {
            detailBusinessAttr.setOrigin( Integer.parseInt( ordSalesbillItemVO.getOrigin() ) );
        }

        return detailBusinessAttr;
    }

    /**
     * Copies ext1 to ext20 into a new DetailExtendedAttrs. Both the response detail and the upload
     * detail use this helper.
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

    /**
     * The same chained null-safe read for a line, returning the Integer origin from the detail's
     * businessAttrs, or null when any link is missing.
     */
    private Integer itemBusinessAttrsOrigin(BizOrderUploadDetail bizOrderUploadDetail) {
        if ( bizOrderUploadDetail == null ) {
            return null;
        }
        DetailBusinessAttr businessAttrs = bizOrderUploadDetail.getBusinessAttrs();
        if ( businessAttrs == null ) {
            return null;
        }
        Integer origin = businessAttrs.getOrigin();
        if ( origin == null ) {
            return null;
        }
        return origin;
    }

    /**
     * Maps a bill VO to the persistence bill. Several string flags are parsed into Integer and the
     * user ids into Long. A non-numeric value throws NumberFormatException, which in
     * convertToBills aborts the whole list. Items are not read.
     */
    protected OrdSalesbill ordSalesbillWithDetailVOToOrdSalesbill(OrdSalesbillWithDetailVO ordSalesbillWithDetailVO) {
        if ( ordSalesbillWithDetailVO == null ) {
            return null;
        }

        OrdSalesbill ordSalesbill = new OrdSalesbill();

        ordSalesbill.setMakeoutStatus( ordSalesbillWithDetailVO.getMakeoutStatus() );
        ordSalesbill.setAlreadyMakeAmountWithTax( ordSalesbillWithDetailVO.getAlreadyMakeAmountWithTax() );
        ordSalesbill.setAlreadyMakeAmountWithoutTax( ordSalesbillWithDetailVO.getAlreadyMakeAmountWithoutTax() );
        ordSalesbill.setAlreadyMakeAmountTaxAmount( ordSalesbillWithDetailVO.getAlreadyMakeAmountTaxAmount() );
        ordSalesbill.setAbandonFreezeAmountWithTax( ordSalesbillWithDetailVO.getAbandonFreezeAmountWithTax() );
        ordSalesbill.setAbandonFreezeAmountWithoutTax( ordSalesbillWithDetailVO.getAbandonFreezeAmountWithoutTax() );
        ordSalesbill.setAbandonFreezeAmountTaxAmount( ordSalesbillWithDetailVO.getAbandonFreezeAmountTaxAmount() );
        ordSalesbill.setPurchaserTaxNo( ordSalesbillWithDetailVO.getPurchaserTaxNo() );
        // Each flag is parsed only when present: uploadConfirmFlag "1" becomes 1, and null skips
        // the setter so the field keeps its default.
        if ( ordSalesbillWithDetailVO.getUploadConfirmFlag() != null ) {
            ordSalesbill.setUploadConfirmFlag( Integer.parseInt( ordSalesbillWithDetailVO.getUploadConfirmFlag() ) );
        }
        if ( ordSalesbillWithDetailVO.getReceiveConfirmFlag() != null ) {
            ordSalesbill.setReceiveConfirmFlag( Integer.parseInt( ordSalesbillWithDetailVO.getReceiveConfirmFlag() ) );
        }
        if ( ordSalesbillWithDetailVO.getUsingStatus() != null ) {
            ordSalesbill.setUsingStatus( Integer.parseInt( ordSalesbillWithDetailVO.getUsingStatus() ) );
        }
        ordSalesbill.setSalesbillType( ordSalesbillWithDetailVO.getSalesbillType() );
        ordSalesbill.setAddressee( ordSalesbillWithDetailVO.getAddressee() );
        ordSalesbill.setAddresseeTel( ordSalesbillWithDetailVO.getAddresseeTel() );
        ordSalesbill.setAddresseeProvince( ordSalesbillWithDetailVO.getAddresseeProvince() );
        ordSalesbill.setAddresseeCity( ordSalesbillWithDetailVO.getAddresseeCity() );
        ordSalesbill.setDirection( ordSalesbillWithDetailVO.getDirection() );
        ordSalesbill.setExt10( ordSalesbillWithDetailVO.getExt10() );
        ordSalesbill.setExt11( ordSalesbillWithDetailVO.getExt11() );
        ordSalesbill.setExt20( ordSalesbillWithDetailVO.getExt20() );
        ordSalesbill.setExt21( ordSalesbillWithDetailVO.getExt21() );
        ordSalesbill.setSalesbillId( ordSalesbillWithDetailVO.getSalesbillId() );
        ordSalesbill.setSalesbillNo( ordSalesbillWithDetailVO.getSalesbillNo() );
        ordSalesbill.setOriginSalesbillNo( ordSalesbillWithDetailVO.getOriginSalesbillNo() );
        ordSalesbill.setSellerNo( ordSalesbillWithDetailVO.getSellerNo() );
        ordSalesbill.setSellerName( ordSalesbillWithDetailVO.getSellerName() );
        ordSalesbill.setSellerTaxNo( ordSalesbillWithDetailVO.getSellerTaxNo() );
        ordSalesbill.setSellerTel( ordSalesbillWithDetailVO.getSellerTel() );
        ordSalesbill.setSellerAddress( ordSalesbillWithDetailVO.getSellerAddress() );
        ordSalesbill.setSellerBankName( ordSalesbillWithDetailVO.getSellerBankName() );
        ordSalesbill.setSellerBankAccount( ordSalesbillWithDetailVO.getSellerBankAccount() );
        ordSalesbill.setSellerGroupId( ordSalesbillWithDetailVO.getSellerGroupId() );
        ordSalesbill.setSellerId( ordSalesbillWithDetailVO.getSellerId() );
        ordSalesbill.setPurchaserNo( ordSalesbillWithDetailVO.getPurchaserNo() );
        ordSalesbill.setPurchaserName( ordSalesbillWithDetailVO.getPurchaserName() );
        ordSalesbill.setPurchaserTel( ordSalesbillWithDetailVO.getPurchaserTel() );
        ordSalesbill.setPurchaserAddress( ordSalesbillWithDetailVO.getPurchaserAddress() );
        ordSalesbill.setPurchaserBankName( ordSalesbillWithDetailVO.getPurchaserBankName() );
        ordSalesbill.setPurchaserBankAccount( ordSalesbillWithDetailVO.getPurchaserBankAccount() );
        ordSalesbill.setPurchaserGroupId( ordSalesbillWithDetailVO.getPurchaserGroupId() );
        ordSalesbill.setPurchaserId( ordSalesbillWithDetailVO.getPurchaserId() );
        ordSalesbill.setBusinessBillType( ordSalesbillWithDetailVO.getBusinessBillType() );
        ordSalesbill.setSystemOrig( ordSalesbillWithDetailVO.getSystemOrig() );
        ordSalesbill.setReceiptType( ordSalesbillWithDetailVO.getReceiptType() );
        ordSalesbill.setInvoiceType( ordSalesbillWithDetailVO.getInvoiceType() );
        // priceMethod becomes an Integer here, while convertToUploadMessage parses its source
        // pricing method into a Long.
        if ( ordSalesbillWithDetailVO.getPriceMethod() != null ) {
            ordSalesbill.setPriceMethod( Integer.parseInt( ordSalesbillWithDetailVO.getPriceMethod() ) );
        }
        ordSalesbill.setAmountWithTax( ordSalesbillWithDetailVO.getAmountWithTax() );
        ordSalesbill.setAmountWithoutTax( ordSalesbillWithDetailVO.getAmountWithoutTax() );
        ordSalesbill.setOriginAmount( ordSalesbillWithDetailVO.getOriginAmount() );
        ordSalesbill.setTaxAmount( ordSalesbillWithDetailVO.getTaxAmount() );
        ordSalesbill.setDiscountWithTaxTotal( ordSalesbillWithDetailVO.getDiscountWithTaxTotal() );
        ordSalesbill.setDiscountWithoutTaxTotal( ordSalesbillWithDetailVO.getDiscountWithoutTaxTotal() );
        ordSalesbill.setDiscountTaxAmountTotal( ordSalesbillWithDetailVO.getDiscountTaxAmountTotal() );
        ordSalesbill.setOutterDiscountWithTax( ordSalesbillWithDetailVO.getOutterDiscountWithTax() );
        ordSalesbill.setOutterDiscountWithoutTax( ordSalesbillWithDetailVO.getOutterDiscountWithoutTax() );
        ordSalesbill.setInnerDiscountWithTax( ordSalesbillWithDetailVO.getInnerDiscountWithTax() );
        ordSalesbill.setInnerDiscountWithoutTax( ordSalesbillWithDetailVO.getInnerDiscountWithoutTax() );
        ordSalesbill.setOutterPrepayAmountWithTax( ordSalesbillWithDetailVO.getOutterPrepayAmountWithTax() );
        ordSalesbill.setOutterPrepayAmountWithoutTax( ordSalesbillWithDetailVO.getOutterPrepayAmountWithoutTax() );
        ordSalesbill.setInnerPrepayAmountWithTax( ordSalesbillWithDetailVO.getInnerPrepayAmountWithTax() );
        ordSalesbill.setInnerPrepayAmountWithoutTax( ordSalesbillWithDetailVO.getInnerPrepayAmountWithoutTax() );
        if ( ordSalesbillWithDetailVO.getCooperateFlag() != null ) {
            ordSalesbill.setCooperateFlag( Integer.parseInt( ordSalesbillWithDetailVO.getCooperateFlag() ) );
        }
        if ( ordSalesbillWithDetailVO.getStatus() != null ) {
            ordSalesbill.setStatus( Integer.parseInt( ordSalesbillWithDetailVO.getStatus() ) );
        }
        // modifyMark passes through unchanged here, unlike the response VO, where it becomes text.
        ordSalesbill.setModifyMark( ordSalesbillWithDetailVO.getModifyMark() );
        if ( ordSalesbillWithDetailVO.getCooperateModifyStatus() != null ) {
            ordSalesbill.setCooperateModifyStatus( Integer.parseInt( ordSalesbillWithDetailVO.getCooperateModifyStatus() ) );
        }
        ordSalesbill.setOriginInvoiceNo( ordSalesbillWithDetailVO.getOriginInvoiceNo() );
        ordSalesbill.setOriginInvoiceCode( ordSalesbillWithDetailVO.getOriginInvoiceCode() );
        ordSalesbill.setOriginInvoiceType( ordSalesbillWithDetailVO.getOriginInvoiceType() );
        ordSalesbill.setOriginPaperDrawDate( ordSalesbillWithDetailVO.getOriginPaperDrawDate() );
        ordSalesbill.setRedNotification( ordSalesbillWithDetailVO.getRedNotification() );
        ordSalesbill.setCheckerName( ordSalesbillWithDetailVO.getCheckerName() );
        ordSalesbill.setCashierName( ordSalesbillWithDetailVO.getCashierName() );
        ordSalesbill.setInvoicerName( ordSalesbillWithDetailVO.getInvoicerName() );
        ordSalesbill.setReceiveUserEmail( ordSalesbillWithDetailVO.getReceiveUserEmail() );
        ordSalesbill.setReceiveUserTel( ordSalesbillWithDetailVO.getReceiveUserTel() );
        ordSalesbill.setCreateTime( ordSalesbillWithDetailVO.getCreateTime() );
        // createUser "1001" becomes 1001L; values beyond the long range throw
        // NumberFormatException just like non-numeric ones.
        if ( ordSalesbillWithDetailVO.getCreateUser() != null ) {
            ordSalesbill.setCreateUser( Long.parseLong( ordSalesbillWithDetailVO.getCreateUser() ) );
        }
        ordSalesbill.setUpdateTime( ordSalesbillWithDetailVO.getUpdateTime() );
        if ( ordSalesbillWithDetailVO.getUpdateUser() != null ) {
            ordSalesbill.setUpdateUser( Long.parseLong( ordSalesbillWithDetailVO.getUpdateUser() ) );
        }
        ordSalesbill.setSysOrgId( ordSalesbillWithDetailVO.getSysOrgId() );
        ordSalesbill.setDeleteToken( ordSalesbillWithDetailVO.getDeleteToken() );
        ordSalesbill.setCustomerNo( ordSalesbillWithDetailVO.getCustomerNo() );
        ordSalesbill.setAddresseeCounty( ordSalesbillWithDetailVO.getAddresseeCounty() );
        ordSalesbill.setLogisticRemark( ordSalesbillWithDetailVO.getLogisticRemark() );
        ordSalesbill.setSellerTenantId( ordSalesbillWithDetailVO.getSellerTenantId() );
        ordSalesbill.setPurchaserTenantId( ordSalesbillWithDetailVO.getPurchaserTenantId() );
        ordSalesbill.setRemark( ordSalesbillWithDetailVO.getRemark() );
        // This block sets ext1 to ext9, ext12 to ext19 and ext22 to ext25. Together with ext10,
        // ext11, ext20 and ext21 set earlier, all 25 slots are covered.
        ordSalesbill.setExt1( ordSalesbillWithDetailVO.getExt1() );
        ordSalesbill.setExt2( ordSalesbillWithDetailVO.getExt2() );
        ordSalesbill.setExt3( ordSalesbillWithDetailVO.getExt3() );
        ordSalesbill.setExt4( ordSalesbillWithDetailVO.getExt4() );
        ordSalesbill.setExt5( ordSalesbillWithDetailVO.getExt5() );
        ordSalesbill.setExt6( ordSalesbillWithDetailVO.getExt6() );
        ordSalesbill.setExt7( ordSalesbillWithDetailVO.getExt7() );
        ordSalesbill.setExt8( ordSalesbillWithDetailVO.getExt8() );
        ordSalesbill.setExt9( ordSalesbillWithDetailVO.getExt9() );
        ordSalesbill.setExt12( ordSalesbillWithDetailVO.getExt12() );
        ordSalesbill.setExt13( ordSalesbillWithDetailVO.getExt13() );
        ordSalesbill.setExt14( ordSalesbillWithDetailVO.getExt14() );
        ordSalesbill.setExt15( ordSalesbillWithDetailVO.getExt15() );
        ordSalesbill.setExt16( ordSalesbillWithDetailVO.getExt16() );
        ordSalesbill.setExt17( ordSalesbillWithDetailVO.getExt17() );
        ordSalesbill.setExt18( ordSalesbillWithDetailVO.getExt18() );
        ordSalesbill.setExt19( ordSalesbillWithDetailVO.getExt19() );
        ordSalesbill.setExt22( ordSalesbillWithDetailVO.getExt22() );
        ordSalesbill.setExt23( ordSalesbillWithDetailVO.getExt23() );
        ordSalesbill.setExt24( ordSalesbillWithDetailVO.getExt24() );
        ordSalesbill.setExt25( ordSalesbillWithDetailVO.getExt25() );
        ordSalesbill.setAuditStatus( ordSalesbillWithDetailVO.getAuditStatus() );
        ordSalesbill.setSystemOrigType( ordSalesbillWithDetailVO.getSystemOrigType() );
        ordSalesbill.setApplyInvalidFlag( ordSalesbillWithDetailVO.getApplyInvalidFlag() );
        ordSalesbill.setMatchStatus( ordSalesbillWithDetailVO.getMatchStatus() );
        ordSalesbill.setTaxInvoiceSource( ordSalesbillWithDetailVO.getTaxInvoiceSource() );

        return ordSalesbill;
    }
}
