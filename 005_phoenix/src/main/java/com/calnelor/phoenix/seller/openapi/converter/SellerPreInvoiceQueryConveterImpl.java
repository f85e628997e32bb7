/*
 * Converts an unissued pre-invoice record from the seller invoice client model into the open-API
 * pre-invoice response: one header plus a list of line details. The header is built from a set of
 * nested groups: business attributes, seller, buyer, amount, red-letter info, operator and
 * extended attributes. Each group is filled by a helper that reads only the same source object.
 * Numeric identifiers and status held as text are parsed to Long or Integer, and detail amounts
 * are turned into BigDecimal. String-typed values are copied unchanged. The class holds no fields,
 * so the result of one call never depends on an earlier call.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.openapi.sales.invoices.models.PreAmount;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreDetailAmount;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreDetailBusinessAttrs;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceBusinessAttrs;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceData;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceDetail;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceHeader;
import com.calnelor.phoenix.seller.openapi.models.DetailAmount;
import com.calnelor.phoenix.seller.openapi.models.DetailExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.DetailItem;
import com.calnelor.phoenix.seller.openapi.models.DetailTax;
import com.calnelor.phoenix.seller.openapi.models.ExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.OperatorInfo;
import com.calnelor.phoenix.seller.openapi.models.QueryBuyer;
import com.calnelor.phoenix.seller.openapi.models.QuerySeller;
import com.calnelor.phoenix.seller.openapi.models.RedLetterInfo;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers receive it through the SellerPreInvoiceQueryConveter
 * interface; having no instance state, a single instance can serve every request.
 */
@Component
public class SellerPreInvoiceQueryConveterImpl implements SellerPreInvoiceQueryConveter {

    /**
     * Entry point for a full pre-invoice. A null source yields null rather than an empty
     * PreInvoiceData, so callers must check the result before reading the header or details.
     */
    @Override
    public PreInvoiceData convertHeaderAndDetail(UnIssuedPreinvoice preInvoice) {
        if ( preInvoice == null ) {
            return null;
        }

        // The target types are built through their all-arguments constructors with every argument
        // null, and the real values are then applied by setters, so any field not set below stays
        // null.
        PreInvoiceHeader arg0 = null;
        List<PreInvoiceDetail> arg1 = null;

        PreInvoiceData preInvoiceData = new PreInvoiceData( arg0, arg1 );

        // Header and details are built independently from the same source; swapping these two
        // steps would not change the result.
        preInvoiceData.setPreInvoiceHeader( unIssuedPreinvoiceToPreInvoiceHeader( preInvoice ) );
        // A source with no detail list yields a null detail list, while an empty source list
        // yields an empty list.
        preInvoiceData.setPreInvoiceDetails( preInvoiceDetailListToPreInvoiceDetailList( preInvoice.getDetails() ) );

        return preInvoiceData;
    }

    /**
     * Copies the five origin and red-letter fields as-is, with no parsing. For any non-null source
     * it returns an object even when every copied field is null, and the header builder relies on
     * this same method for its red-letter group.
     */
    @Override
    public RedLetterInfo unIssuedPreinvoiceToRedLetterInfo(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;
        String arg5 = null;
        String arg6 = null;
        String arg7 = null;

        RedLetterInfo redLetterInfo = new RedLetterInfo( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );

        redLetterInfo.setOriginInvoiceNo( unIssuedPreinvoice.getOriginInvoiceNo() );
        redLetterInfo.setOriginInvoiceCode( unIssuedPreinvoice.getOriginInvoiceCode() );
        redLetterInfo.setOriginDateIssued( unIssuedPreinvoice.getOriginDateIssued() );
        redLetterInfo.setOriginInvoiceType( unIssuedPreinvoice.getOriginInvoiceType() );
        redLetterInfo.setRedLetterNumber( unIssuedPreinvoice.getRedLetterNumber() );

        return redLetterInfo;
    }

    /**
     * Builds one response detail from several helpers, each reading the same source detail. A null
     * detail yields null, which is how a null element in the source list becomes a null entry in
     * the converted list.
     */
    @Override
    public PreInvoiceDetail convertDetail(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail detail) {
        if ( detail == null ) {
            return null;
        }

        String arg0 = null;
        Long arg1 = null;
        String arg2 = null;
        String arg3 = null;
        DetailTax arg4 = null;
        DetailExtendedAttrs arg5 = null;
        PreDetailBusinessAttrs arg6 = null;
        PreDetailAmount arg7 = null;
        DetailAmount arg8 = null;
        DetailItem arg9 = null;
        
        PreInvoiceDetail preInvoiceDetail = new PreInvoiceDetail( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
        preInvoiceDetail.setDetailTax(preInvoiceDetailToDetailTax( detail ));
        
        preInvoiceDetail.setDetailBusinessAttrs(convertDetailBusinessAttrs(detail));
        preInvoiceDetail.setDetailDiscount(convertDetailDiscount(detail));
        preInvoiceDetail.setDetailAmount(preInvoiceDetailToDetailAmount( detail ));
        preInvoiceDetail.setDetailItem(preInvoiceDetailToDetailItem( detail ));
        // The raw text id is kept as the business order detail id, while the parsed form is stored
        // separately below. For example, the source id "1024" gives bizOrderDetailId "1024" and
        // preInvoiceDetailId 1024L.
        preInvoiceDetail.setBizOrderDetailId(detail.getPreInvoiceDetailId());
        
        preInvoiceDetail.setDetailExtendedAttrs(detailExtendedAttrsToDetailExtendedAttrs( detail.getDetailExtendedAttrs() ));
        preInvoiceDetail.setPreInvoiceId(detail.getPreInvoiceId());
        // Long.parseLong rejects null with NumberFormatException, so the guard leaves the numeric
        // id null instead. Text such as "abc" or "" still throws, and the exception escapes the
        // whole conversion, including the list conversion of every detail.
        if (Objects.nonNull(detail.getPreInvoiceDetailId())) {
            preInvoiceDetail.setPreInvoiceDetailId(Long.parseLong(detail.getPreInvoiceDetailId()));
        }
        
        return preInvoiceDetail;
    }

    /**
     * Each of the three discount values is converted only when present. The BigDecimal constructor
     * cannot accept null, so without these guards a missing discount would throw instead of
     * leaving that field null. A detail with no discounts still returns a non-null object whose
     * three fields are null.
     */
    @Override
    public PreDetailAmount convertDetailDiscount(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail detail) {
        if(Objects.isNull(detail)) {
            return null;
        }
        BigDecimal arg0 =  null;
        BigDecimal arg1 = null;
        BigDecimal arg2 = null;
        
        PreDetailAmount preDetailAmount = new PreDetailAmount(arg0,arg1,arg2);
        if(Objects.nonNull(detail.getDiscountAmountWithoutTax())) {
            preDetailAmount.setDiscountWithoutTax(new BigDecimal(detail.getDiscountAmountWithoutTax()));
        }
        if(Objects.nonNull(detail.getDiscountAmountWithTax())) {
            preDetailAmount.setDiscountWithTax(new BigDecimal(detail.getDiscountAmountWithTax()));
        }
        if(Objects.nonNull(detail.getDiscountTaxAmount())) {
            preDetailAmount.setDiscountTax(new BigDecimal(detail.getDiscountTaxAmount()));
        }
        return preDetailAmount;
    }

    /**
     * The create and update times are passed to DateFormatUtil.toTimeStr with no null check here,
     * so what a missing time becomes depends entirely on that utility.
     */
    @Override
    public PreDetailBusinessAttrs convertDetailBusinessAttrs(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail detail) {
        if(Objects.isNull(detail)) {
            return null;
        }
        String arg0 = null;
        String arg1 = null;
        PreDetailBusinessAttrs preDetailBusinessAttrs = new PreDetailBusinessAttrs(arg0,arg1);
        preDetailBusinessAttrs.setCreateTime(DateFormatUtil.toTimeStr(detail.getCreateTime()));
        preDetailBusinessAttrs.setUpdateTime(DateFormatUtil.toTimeStr(detail.getUpdateTime()));
        return preDetailBusinessAttrs;
    }

    /**
     * Gathers the order-level business fields of the header. The source sales bill type is what
     * fills the customer business order category.
     */
    protected PreInvoiceBusinessAttrs unIssuedPreinvoiceToPreInvoiceBusinessAttrs(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;

        PreInvoiceBusinessAttrs preInvoiceBusinessAttrs = new PreInvoiceBusinessAttrs( arg0, arg1, arg2, arg3, arg4 );
        // Without this guard, String.valueOf would turn a missing order id into the four-character
        // text "null" instead of leaving the field null.
        if (Objects.nonNull(unIssuedPreinvoice.getBizOrderId())) {
            preInvoiceBusinessAttrs.setBizOrderId(String.valueOf(unIssuedPreinvoice.getBizOrderId()));
        }
        preInvoiceBusinessAttrs.setBizOrderNo( unIssuedPreinvoice.getBizOrderNo() );
        preInvoiceBusinessAttrs.setCustomerBizOrderCategory(unIssuedPreinvoice.getSalesbillType());
        preInvoiceBusinessAttrs.setDiscountRate(unIssuedPreinvoice.getDiscountRate());
        return preInvoiceBusinessAttrs;
    }

    /**
     * Seller identifiers arrive as text and are parsed to Long. The remaining seller fields are
     * copied unchanged.
     */
    protected QuerySeller unIssuedPreinvoiceToQuerySeller(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        Long arg0 = null;
        Long arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;
        String arg5 = null;
        String arg6 = null;
        String arg7 = null;
        String arg8 = null;

        QuerySeller querySeller = new QuerySeller( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
        // For example, "88" becomes 88L. Null is skipped because parseLong would throw on it, and
        // any non-numeric text throws NumberFormatException out of the whole conversion.
        if (Objects.nonNull(unIssuedPreinvoice.getSellerGroupId())) {
            querySeller.setSellerGroupId(Long.parseLong(unIssuedPreinvoice.getSellerGroupId()));
        }

        if (Objects.nonNull(unIssuedPreinvoice.getSellerId())) {
            querySeller.setSellerId(Long.parseLong(unIssuedPreinvoice.getSellerId()));
        }
        querySeller.setSellerNo( unIssuedPreinvoice.getSellerNo() );
        querySeller.setSellerName( unIssuedPreinvoice.getSellerName() );
        querySeller.setSellerTaxNo( unIssuedPreinvoice.getSellerTaxNo() );
        querySeller.setSellerTel( unIssuedPreinvoice.getSellerTel() );
        querySeller.setSellerAddress( unIssuedPreinvoice.getSellerAddress() );
        querySeller.setSellerBankName( unIssuedPreinvoice.getSellerBankName() );
        querySeller.setSellerBankAccount( unIssuedPreinvoice.getSellerBankAccount() );

        return querySeller;
    }

    /**
     * Mirrors the seller mapping field for field for the buyer side, with the same parsing rules
     * for the two id fields.
     */
    protected QueryBuyer unIssuedPreinvoiceToQueryBuyer(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        Long arg0 = null;
        Long arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;
        String arg5 = null;
        String arg6 = null;
        String arg7 = null;
        String arg8 = null;

        QueryBuyer queryBuyer = new QueryBuyer( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );

        if (Objects.nonNull(unIssuedPreinvoice.getBuyerGroupId())) {
            queryBuyer.setBuyerGroupId(Long.parseLong(unIssuedPreinvoice.getBuyerGroupId()));
        }
        if (Objects.nonNull(unIssuedPreinvoice.getBuyerId())) {
            queryBuyer.setBuyerId(Long.parseLong(unIssuedPreinvoice.getBuyerId()));
        }
        queryBuyer.setBuyerNo( unIssuedPreinvoice.getBuyerNo() );
        queryBuyer.setBuyerName( unIssuedPreinvoice.getBuyerName() );
        queryBuyer.setBuyerTaxNo( unIssuedPreinvoice.getBuyerTaxNo() );
        queryBuyer.setBuyerTel( unIssuedPreinvoice.getBuyerTel() );
        queryBuyer.setBuyerAddress( unIssuedPreinvoice.getBuyerAddress() );
        queryBuyer.setBuyerBankName( unIssuedPreinvoice.getBuyerBankName() );
        queryBuyer.setBuyerBankAccount( unIssuedPreinvoice.getBuyerBankAccount() );

        return queryBuyer;
    }

    /**
     * Header totals are copied as text without conversion, unlike the detail amounts, which are
     * turned into BigDecimal.
     */
    protected PreAmount unIssuedPreinvoiceToPreAmount(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;

        PreAmount preAmount = new PreAmount( arg0, arg1, arg2 );

        preAmount.setAmountWithTax( unIssuedPreinvoice.getAmountWithTax() );
        preAmount.setAmountWithoutTax( unIssuedPreinvoice.getAmountWithoutTax() );
        preAmount.setTaxAmount( unIssuedPreinvoice.getTaxAmount() );

        return preAmount;
    }

    /**
     * Copies the reviewer, payee and issuer names unchanged.
     */
    protected OperatorInfo unIssuedPreinvoiceToOperatorInfo(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;

        OperatorInfo operatorInfo = new OperatorInfo( arg0, arg1, arg2 );

        operatorInfo.setReviewer( unIssuedPreinvoice.getReviewer() );
        operatorInfo.setPayee( unIssuedPreinvoice.getPayee() );
        operatorInfo.setIssuer( unIssuedPreinvoice.getIssuer() );

        return operatorInfo;
    }

    /**
     * Copies the extension slots one to one by position, ext1 to ext1 through ext25 to ext25. A
     * null source group yields a null group rather than an empty one.
     */
    protected ExtendedAttrs extendedAttrsToExtendedAttrs(com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs extendedAttrs) {
        if ( extendedAttrs == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;
        String arg5 = null;
        String arg6 = null;
        String arg7 = null;
        String arg8 = null;
        String arg9 = null;
        String arg10 = null;
        String arg11 = null;
        String arg12 = null;
        String arg13 = null;
        String arg14 = null;
        String arg15 = null;
        String arg16 = null;
        String arg17 = null;
        String arg18 = null;
        String arg19 = null;
        String arg20 = null;
        String arg21 = null;
        String arg22 = null;
        String arg23 = null;
        String arg24 = null;

        ExtendedAttrs extendedAttrs1 = new ExtendedAttrs( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24 );

        extendedAttrs1.setExt1( extendedAttrs.getExt1() );
        extendedAttrs1.setExt2( extendedAttrs.getExt2() );
        extendedAttrs1.setExt3( extendedAttrs.getExt3() );
        extendedAttrs1.setExt4( extendedAttrs.getExt4() );
        extendedAttrs1.setExt5( extendedAttrs.getExt5() );
        extendedAttrs1.setExt6( extendedAttrs.getExt6() );
        extendedAttrs1.setExt7( extendedAttrs.getExt7() );
        extendedAttrs1.setExt8( extendedAttrs.getExt8() );
        extendedAttrs1.setExt9( extendedAttrs.getExt9() );
        extendedAttrs1.setExt10( extendedAttrs.getExt10() );
        extendedAttrs1.setExt11( extendedAttrs.getExt11() );
        extendedAttrs1.setExt12( extendedAttrs.getExt12() );
        extendedAttrs1.setExt13( extendedAttrs.getExt13() );
        extendedAttrs1.setExt14( extendedAttrs.getExt14() );
        extendedAttrs1.setExt15( extendedAttrs.getExt15() );
        extendedAttrs1.setExt16( extendedAttrs.getExt16() );
        extendedAttrs1.setExt17( extendedAttrs.getExt17() );
        extendedAttrs1.setExt18( extendedAttrs.getExt18() );
        extendedAttrs1.setExt19( extendedAttrs.getExt19() );
        extendedAttrs1.setExt20( extendedAttrs.getExt20() );
        extendedAttrs1.setExt21( extendedAttrs.getExt21() );
        extendedAttrs1.setExt22( extendedAttrs.getExt22() );
        extendedAttrs1.setExt23( extendedAttrs.getExt23() );
        extendedAttrs1.setExt24( extendedAttrs.getExt24() );
        extendedAttrs1.setExt25( extendedAttrs.getExt25() );

        return extendedAttrs1;
    }

    /**
     * Assembles the header. Every nested helper receives the same non-null source, so the seller,
     * buyer, amount, red-letter, operator and business groups are never null here; only the
     * extended attributes can be null.
     */
    protected PreInvoiceHeader unIssuedPreinvoiceToPreInvoiceHeader(UnIssuedPreinvoice unIssuedPreinvoice) {
        if ( unIssuedPreinvoice == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        QuerySeller arg3 = null;
        QueryBuyer arg4 = null;
        String arg5 = null;
        String arg6 = null;
        Integer arg7 = null;
        Integer arg8 = null;
        PreAmount arg9 = null;
        RedLetterInfo arg10 = null;
        OperatorInfo arg11 = null;
        PreInvoiceBusinessAttrs arg12 = null;
        ExtendedAttrs arg13 = null;

        PreInvoiceHeader preInvoiceHeader = new PreInvoiceHeader( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13 );

        // Business attributes come first, but no helper reads another's output, so the order of
        // these setter calls has no effect on the result.
        preInvoiceHeader.setBusinessAttrs(unIssuedPreinvoiceToPreInvoiceBusinessAttrs( unIssuedPreinvoice ));

        preInvoiceHeader.setPreInvoiceId( unIssuedPreinvoice.getPreInvoiceId() );
        // Uses the same String.valueOf guard as the business order id, so a missing batch number
        // stays null instead of becoming the text "null".
        if (Objects.nonNull(unIssuedPreinvoice.getBatchNo())) {
            preInvoiceHeader.setBatchNo(String.valueOf(unIssuedPreinvoice.getBatchNo()));
        }
        preInvoiceHeader.setBizOrderNo( unIssuedPreinvoice.getBizOrderNo() );
        preInvoiceHeader.setInvoiceType( unIssuedPreinvoice.getInvoiceType() );
        preInvoiceHeader.setRemark( unIssuedPreinvoice.getRemark() );
        // Integer.parseInt throws on null, so the guard leaves status null when it is absent. A
        // value like "2" becomes 2, and non-numeric text throws NumberFormatException.
        if (Objects.nonNull(unIssuedPreinvoice.getStatus())) {
            preInvoiceHeader.setStatus(Integer.parseInt(unIssuedPreinvoice.getStatus()));
        }
        
        preInvoiceHeader.setSeller( unIssuedPreinvoiceToQuerySeller( unIssuedPreinvoice ) );
        preInvoiceHeader.setBuyer( unIssuedPreinvoiceToQueryBuyer( unIssuedPreinvoice ) );
        preInvoiceHeader.setAmount( unIssuedPreinvoiceToPreAmount( unIssuedPreinvoice ) );
        preInvoiceHeader.setRedLetter( unIssuedPreinvoiceToRedLetterInfo( unIssuedPreinvoice ) );
        preInvoiceHeader.setOperator( unIssuedPreinvoiceToOperatorInfo( unIssuedPreinvoice ) );
        // Extended attributes are the one header group taken from a nested source object, so they
        // are null whenever the source has none.
        preInvoiceHeader.setExtendedAttrs( extendedAttrsToExtendedAttrs( unIssuedPreinvoice.getExtendedAttrs() ) );

        return preInvoiceHeader;
    }

    /**
     * Converts the details in their original order. The output has the same size as the input,
     * because each element maps to exactly one entry, including null ones.
     */
    protected List<PreInvoiceDetail> preInvoiceDetailListToPreInvoiceDetailList(List<com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail> list) {
        if ( list == null ) {
            return null;
        }

        // Sized to the source list so that adding each converted detail does not force the backing
        // array to grow.
        List<PreInvoiceDetail> list1 = new ArrayList<PreInvoiceDetail>( list.size() );
        for ( com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail preInvoiceDetail : list ) {
            // convertDetail is a public method of this class, so it can be overridden, and any
            // override also changes how every element of the list is converted.
            list1.add( convertDetail( preInvoiceDetail ) );
        }

        return list1;
    }

    /**
     * Copies the four tax classification fields as-is.
     */
    protected DetailTax preInvoiceDetailToDetailTax(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail preInvoiceDetail) {
        if ( preInvoiceDetail == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;

        DetailTax detailTax = new DetailTax( arg0, arg1, arg2, arg3, arg4 );

        detailTax.setGoodsTaxNo( preInvoiceDetail.getGoodsTaxNo() );
        detailTax.setTaxPre( preInvoiceDetail.getTaxPre() );
        detailTax.setTaxPreCon( preInvoiceDetail.getTaxPreCon() );
        detailTax.setZeroTax( preInvoiceDetail.getZeroTax() );

        return detailTax;
    }

    /**
     * Converts seven line amounts into BigDecimal, each only when present. A detail with no
     * amounts still yields a non-null object whose fields are null.
     */
    protected DetailAmount preInvoiceDetailToDetailAmount(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail preInvoiceDetail) {
        if ( preInvoiceDetail == null ) {
            return null;
        }

        BigDecimal arg0 = null;
        BigDecimal arg1 = null;
        BigDecimal arg2 = null;
        BigDecimal arg3 = null;
        BigDecimal arg4 = null;
        BigDecimal arg5 = null;
        BigDecimal arg6 = null;
        BigDecimal arg7 = null;

        DetailAmount detailAmount = new DetailAmount( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );

        // Each guard avoids passing null to the BigDecimal constructor, which would throw and
        // abort the conversion of the whole pre-invoice.
        if (Objects.nonNull(preInvoiceDetail.getQuantity())) {
            detailAmount.setQuantity(new BigDecimal(preInvoiceDetail.getQuantity()));
        }
        if (Objects.nonNull(preInvoiceDetail.getUnitPrice())) {
            detailAmount.setUnitPrice(new BigDecimal(preInvoiceDetail.getUnitPrice()));
        }
        if(Objects.nonNull((preInvoiceDetail.getAmountWithTax()))) {
            detailAmount.setAmountWithTax(new BigDecimal(preInvoiceDetail.getAmountWithTax()));
        }
        if(Objects.nonNull((preInvoiceDetail.getAmountWithoutTax()))) {
            detailAmount.setAmountWithoutTax(new BigDecimal(preInvoiceDetail.getAmountWithoutTax()));
        }
        if(Objects.nonNull((preInvoiceDetail.getTaxAmount()))) {
            detailAmount.setTaxAmount(new BigDecimal(preInvoiceDetail.getTaxAmount()));
        }
        if(Objects.nonNull((preInvoiceDetail.getTaxRate()))) {
            detailAmount.setTaxRate(new BigDecimal(preInvoiceDetail.getTaxRate()));
        }
        if(Objects.nonNull((preInvoiceDetail.getDeduction()))) {
            detailAmount.setDeduction(new BigDecimal(preInvoiceDetail.getDeduction()));
        }

        return detailAmount;
    }

    /**
     * Copies the item code, name, specifications and unit unchanged.
     */
    protected DetailItem preInvoiceDetailToDetailItem(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail preInvoiceDetail) {
        if ( preInvoiceDetail == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;

        DetailItem detailItem = new DetailItem( arg0, arg1, arg2, arg3, arg4 );

        detailItem.setItemCode( preInvoiceDetail.getItemCode() );
        detailItem.setItemName( preInvoiceDetail.getItemName() );
        detailItem.setSpecifications( preInvoiceDetail.getSpecifications() );
        detailItem.setUnit( preInvoiceDetail.getUnit() );

        return detailItem;
    }

    /**
     * Copies the detail-level extension slots ext1 through ext20 by position. A detail with no
     * extension group gets null rather than an empty group.
     */
    protected DetailExtendedAttrs detailExtendedAttrsToDetailExtendedAttrs(com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs detailExtendedAttrs) {
        if ( detailExtendedAttrs == null ) {
            return null;
        }

        String arg0 = null;
        String arg1 = null;
        String arg2 = null;
        String arg3 = null;
        String arg4 = null;
        String arg5 = null;
        String arg6 = null;
        String arg7 = null;
        String arg8 = null;
        String arg9 = null;
        String arg10 = null;
        String arg11 = null;
        String arg12 = null;
        String arg13 = null;
        String arg14 = null;
        String arg15 = null;
        String arg16 = null;
        String arg17 = null;
        String arg18 = null;
        String arg19 = null;

        DetailExtendedAttrs detailExtendedAttrs1 = new DetailExtendedAttrs( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19 );

        detailExtendedAttrs1.setExt1( detailExtendedAttrs.getExt1() );
        detailExtendedAttrs1.setExt2( detailExtendedAttrs.getExt2() );
        detailExtendedAttrs1.setExt3( detailExtendedAttrs.getExt3() );
        detailExtendedAttrs1.setExt4( detailExtendedAttrs.getExt4() );
        detailExtendedAttrs1.setExt5( detailExtendedAttrs.getExt5() );
        detailExtendedAttrs1.setExt6( detailExtendedAttrs.getExt6() );
        detailExtendedAttrs1.setExt7( detailExtendedAttrs.getExt7() );
        detailExtendedAttrs1.setExt8( detailExtendedAttrs.getExt8() );
        detailExtendedAttrs1.setExt9( detailExtendedAttrs.getExt9() );
        detailExtendedAttrs1.setExt10( detailExtendedAttrs.getExt10() );
        detailExtendedAttrs1.setExt11( detailExtendedAttrs.getExt11() );
        detailExtendedAttrs1.setExt12( detailExtendedAttrs.getExt12() );
        detailExtendedAttrs1.setExt13( detailExtendedAttrs.getExt13() );
        detailExtendedAttrs1.setExt14( detailExtendedAttrs.getExt14() );
        detailExtendedAttrs1.setExt15( detailExtendedAttrs.getExt15() );
        detailExtendedAttrs1.setExt16( detailExtendedAttrs.getExt16() );
        detailExtendedAttrs1.setExt17( detailExtendedAttrs.getExt17() );
        detailExtendedAttrs1.setExt18( detailExtendedAttrs.getExt18() );
        detailExtendedAttrs1.setExt19( detailExtendedAttrs.getExt19() );
        detailExtendedAttrs1.setExt20( detailExtendedAttrs.getExt20() );

        return detailExtendedAttrs1;
    }
}
