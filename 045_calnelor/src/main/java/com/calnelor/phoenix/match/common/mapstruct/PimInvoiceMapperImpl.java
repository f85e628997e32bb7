/*
 * Turns invoice query requests into the shared PimParamBean filter, and turns invoice rows and
 * per-status counts into DTOs. Each of the three request mappers copies a different subset of
 * filter fields, so a field a method does not copy never reaches the bean for that request type.
 * One MsPimInvoiceRow is split into an identity-and-amount view (rowToDetail) and a
 * status-and-timestamp view (rowToDetailStat). Line items go through a list mapper that hands each
 * element to a protected helper. Count mapping walks a list of wanted status codes and, for each
 * code, sums the matching entries of a shared count list; the class holds no fields.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.bean.PimMatchCountBean;
import com.calnelor.phoenix.match.bean.PimParamBean;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailDTO;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailRowDTO;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailStatDTO;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceListStatDTO;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers receive it through the PimInvoiceMapper interface.
 */
@Component
public class PimInvoiceMapperImpl implements PimInvoiceMapper {

    /**
     * Builds the filter for detail queries, the only mapper here that carries invoiceId,
     * pageOrigin and bussinessNo. A null request yields null rather than an empty bean. Each of
     * the three list filters is copied into a new ArrayList, so later changes to the request's
     * lists do not reach the bean. When a request list is null its setter is skipped, and the bean
     * keeps whatever value it was constructed with.
     */
    @Override
    public PimParamBean msInvoiceDetailRequestToBean(MsInvoiceDetailRequest msInvoiceDetailRequest) {
        if ( msInvoiceDetailRequest == null ) {
            return null;
        }

        PimParamBean pimParamBean = new PimParamBean();

        pimParamBean.setInvoiceId( msInvoiceDetailRequest.getInvoiceId() );
        pimParamBean.setInvoiceNo( msInvoiceDetailRequest.getInvoiceNo() );
        pimParamBean.setInvoiceCode( msInvoiceDetailRequest.getInvoiceCode() );
        pimParamBean.setPurchaserName( msInvoiceDetailRequest.getPurchaserName() );
        pimParamBean.setSellerName( msInvoiceDetailRequest.getSellerName() );
        List<Integer> list = msInvoiceDetailRequest.getMatchStatus();
        if ( list != null ) {
            pimParamBean.setMatchStatus( new ArrayList<Integer>( list ) );
        }
        pimParamBean.setPaperDrewDateStart( msInvoiceDetailRequest.getPaperDrewDateStart() );
        pimParamBean.setPaperDrewDateEnd( msInvoiceDetailRequest.getPaperDrewDateEnd() );
        pimParamBean.setRecogResponseTimeStart( msInvoiceDetailRequest.getRecogResponseTimeStart() );
        pimParamBean.setRecogResponseTimeEnd( msInvoiceDetailRequest.getRecogResponseTimeEnd() );
        pimParamBean.setCooperateFlag( msInvoiceDetailRequest.getCooperateFlag() );
        List<String> list1 = msInvoiceDetailRequest.getBussinessNo();
        if ( list1 != null ) {
            pimParamBean.setBussinessNo( new ArrayList<String>( list1 ) );
        }
        pimParamBean.setPageOrigin( msInvoiceDetailRequest.getPageOrigin() );
        List<Integer> list2 = msInvoiceDetailRequest.getSellerOrigin();
        if ( list2 != null ) {
            pimParamBean.setSellerOrigin( new ArrayList<Integer>( list2 ) );
        }

        return pimParamBean;
    }

    /**
     * Export filter: copies names, codes, the recognition-time range, the cooperate flag and
     * seller origin only. Paper-drawn dates, match status and business numbers are not carried
     * into the bean. A null request gives null.
     */
    @Override
    public PimParamBean msExportMatchRequestToBean(MsExportMatchRequest msExportMatchRequest) {
        if ( msExportMatchRequest == null ) {
            return null;
        }

        PimParamBean pimParamBean = new PimParamBean();

        pimParamBean.setInvoiceNo( msExportMatchRequest.getInvoiceNo() );
        pimParamBean.setInvoiceCode( msExportMatchRequest.getInvoiceCode() );
        pimParamBean.setPurchaserName( msExportMatchRequest.getPurchaserName() );
        pimParamBean.setSellerName( msExportMatchRequest.getSellerName() );
        pimParamBean.setRecogResponseTimeStart( msExportMatchRequest.getRecogResponseTimeStart() );
        pimParamBean.setRecogResponseTimeEnd( msExportMatchRequest.getRecogResponseTimeEnd() );
        pimParamBean.setCooperateFlag( msExportMatchRequest.getCooperateFlag() );
        List<Integer> list = msExportMatchRequest.getSellerOrigin();
        if ( list != null ) {
            pimParamBean.setSellerOrigin( new ArrayList<Integer>( list ) );
        }

        return pimParamBean;
    }

    /**
     * List filter: like the detail mapper, but without invoiceId, pageOrigin or bussinessNo.
     */
    @Override
    public PimParamBean msInvoiceListRequestToBean(MsInvoiceListRequest msInvoiceListRequest) {
        if ( msInvoiceListRequest == null ) {
            return null;
        }

        PimParamBean pimParamBean = new PimParamBean();

        pimParamBean.setInvoiceNo( msInvoiceListRequest.getInvoiceNo() );
        pimParamBean.setInvoiceCode( msInvoiceListRequest.getInvoiceCode() );
        pimParamBean.setPurchaserName( msInvoiceListRequest.getPurchaserName() );
        pimParamBean.setSellerName( msInvoiceListRequest.getSellerName() );
        pimParamBean.setPaperDrewDateStart( msInvoiceListRequest.getPaperDrewDateStart() );
        pimParamBean.setPaperDrewDateEnd( msInvoiceListRequest.getPaperDrewDateEnd() );
        pimParamBean.setRecogResponseTimeStart( msInvoiceListRequest.getRecogResponseTimeStart() );
        pimParamBean.setRecogResponseTimeEnd( msInvoiceListRequest.getRecogResponseTimeEnd() );
        pimParamBean.setCooperateFlag( msInvoiceListRequest.getCooperateFlag() );
        List<Integer> list = msInvoiceListRequest.getSellerOrigin();
        if ( list != null ) {
            pimParamBean.setSellerOrigin( new ArrayList<Integer>( list ) );
        }

        // Unlike the detail mapper, a null match-status list is written to the bean explicitly as
        // null instead of skipping the setter. A non-null list is copied with Guava's
        // Lists.newArrayList, which reads the getter a second time.
        pimParamBean.setMatchStatus( null == msInvoiceListRequest.getMatchStatus() ? null : Lists.newArrayList(
                msInvoiceListRequest.getMatchStatus()
        ) );
        return pimParamBean;
    }

    /**
     * Keeps size and order: each input element becomes exactly one output element via the helper,
     * so a null element becomes a null entry. A null list returns null, while an empty list
     * returns an empty list.
     */
    @Override
    public List<InvoiceDetailRowDTO> msDetailRowToDetailRowDTO(List<MsPimInvoiceDetailRow> msDetailRow) {
        if ( msDetailRow == null ) {
            return null;
        }

        // Presized to the input size because exactly one DTO is added per input row.
        List<InvoiceDetailRowDTO> list = new ArrayList<InvoiceDetailRowDTO>( msDetailRow.size() );
        for ( MsPimInvoiceDetailRow msPimInvoiceDetailRow : msDetailRow ) {
            list.add( msPimInvoiceDetailRowToInvoiceDetailRowDTO( msPimInvoiceDetailRow ) );
        }

        return list;
    }

    /**
     * Copies the identity, party, amount and tax fields of an invoice row. Its workflow statuses
     * and response times are left to rowToDetailStat, so a caller needing both views calls both
     * mappers on the same row.
     */
    @Override
    public InvoiceDetailDTO rowToDetail(MsPimInvoiceRow msInvoice) {
        if ( msInvoice == null ) {
            return null;
        }

        InvoiceDetailDTO invoiceDetailDTO = new InvoiceDetailDTO();

        // The source id is written to both invoiceId and id, so either DTO field identifies the
        // same invoice.
        invoiceDetailDTO.setInvoiceId( msInvoice.getId() );
        invoiceDetailDTO.setId( msInvoice.getId() );
        invoiceDetailDTO.setStatus( msInvoice.getStatus() );
        invoiceDetailDTO.setBussinessId( msInvoice.getBussinessId() );
        invoiceDetailDTO.setBussinessNo( msInvoice.getBussinessNo() );
        invoiceDetailDTO.setInvoiceType( msInvoice.getInvoiceType() );
        invoiceDetailDTO.setInvoiceCode( msInvoice.getInvoiceCode() );
        invoiceDetailDTO.setInvoiceNo( msInvoice.getInvoiceNo() );
        invoiceDetailDTO.setPaperDrewDate( msInvoice.getPaperDrewDate() );
        invoiceDetailDTO.setCheckCode( msInvoice.getCheckCode() );
        invoiceDetailDTO.setMachineCode( msInvoice.getMachineCode() );
        invoiceDetailDTO.setPurchaserName( msInvoice.getPurchaserName() );
        invoiceDetailDTO.setPurchaserTaxNo( msInvoice.getPurchaserTaxNo() );
        invoiceDetailDTO.setPurchaserAddrTel( msInvoice.getPurchaserAddrTel() );
        invoiceDetailDTO.setPurchaserBankNameAccount( msInvoice.getPurchaserBankNameAccount() );
        invoiceDetailDTO.setCipherText( msInvoice.getCipherText() );
        invoiceDetailDTO.setAmountWithTax( msInvoice.getAmountWithTax() );
        invoiceDetailDTO.setAmountWithoutTax( msInvoice.getAmountWithoutTax() );
        invoiceDetailDTO.setTaxAmount( msInvoice.getTaxAmount() );
        invoiceDetailDTO.setMatchAmount( msInvoice.getMatchAmount() );
        invoiceDetailDTO.setSellerName( msInvoice.getSellerName() );
        invoiceDetailDTO.setSellerTaxNo( msInvoice.getSellerTaxNo() );
        invoiceDetailDTO.setSellerAddrTel( msInvoice.getSellerAddrTel() );
        invoiceDetailDTO.setSellerBankNameAccount( msInvoice.getSellerBankNameAccount() );
        invoiceDetailDTO.setRemark( msInvoice.getRemark() );
        invoiceDetailDTO.setSellerTel( msInvoice.getSellerTel() );
        invoiceDetailDTO.setSellerBankAccount( msInvoice.getSellerBankAccount() );
        invoiceDetailDTO.setSellerAddress( msInvoice.getSellerAddress() );
        invoiceDetailDTO.setSellerBankName( msInvoice.getSellerBankName() );
        invoiceDetailDTO.setTaxRate( msInvoice.getTaxRate() );
        invoiceDetailDTO.setSpecialInvoiceFlag( msInvoice.getSpecialInvoiceFlag() );
        invoiceDetailDTO.setSellerOrigin( msInvoice.getSellerOrigin() );

        return invoiceDetailDTO;
    }

    /**
     * Collects the status and response-time fields of the row that rowToDetail does not copy,
     * including matchStatus and matchTime; a null row returns null.
     */
    @Override
    public InvoiceDetailStatDTO rowToDetailStat(MsPimInvoiceRow msInvoice) {
        if ( msInvoice == null ) {
            return null;
        }

        InvoiceDetailStatDTO invoiceDetailStatDTO = new InvoiceDetailStatDTO();

        invoiceDetailStatDTO.setSellerSyncStatus( msInvoice.getSellerSyncStatus() );
        invoiceDetailStatDTO.setRecogStatus( msInvoice.getRecogStatus() );
        invoiceDetailStatDTO.setRecogResponseTime( msInvoice.getRecogResponseTime() );
        invoiceDetailStatDTO.setVeriStatus( msInvoice.getVeriStatus() );
        invoiceDetailStatDTO.setVeriResponseTime( msInvoice.getVeriResponseTime() );
        invoiceDetailStatDTO.setMatchStatus( msInvoice.getMatchStatus() );
        invoiceDetailStatDTO.setMatchTime( msInvoice.getMatchTime() );
        invoiceDetailStatDTO.setAuthStatus( msInvoice.getAuthStatus() );
        invoiceDetailStatDTO.setAuthResponseTime( msInvoice.getAuthResponseTime() );
        invoiceDetailStatDTO.setAuthSyncStatus( msInvoice.getAuthSyncStatus() );
        invoiceDetailStatDTO.setChargeUpStatus( msInvoice.getChargeUpStatus() );
        invoiceDetailStatDTO.setSaleConfirmStatus( msInvoice.getSaleConfirmStatus() );
        invoiceDetailStatDTO.setPaymentStatus( msInvoice.getPaymentStatus() );
        invoiceDetailStatDTO.setFreezeStatus( msInvoice.getFreezeStatus() );
        invoiceDetailStatDTO.setLoseStatus( msInvoice.getLoseStatus() );
        invoiceDetailStatDTO.setComplianceStatus( msInvoice.getComplianceStatus() );
        invoiceDetailStatDTO.setRetreatStatus( msInvoice.getRetreatStatus() );

        return invoiceDetailStatDTO;
    }

    /**
     * Produces one stat entry per requested status code, in the order given. Duplicate codes yield
     * duplicate entries, and a null code yields a null entry. The same count list is scanned again
     * for every code. A null matchStatus returns null without reading count.
     */
    @Override
    public List<MatchInvoiceListStatDTO> invoiceCountToDTOList(List<Integer> matchStatus, List<PimMatchCountBean> count) {
        if ( matchStatus == null ) {
            return null;
        }

        List<MatchInvoiceListStatDTO> list = new ArrayList<MatchInvoiceListStatDTO>( matchStatus.size() );
        for ( Integer integer : matchStatus ) {
            list.add( invoiceCountToDTO( integer, count ) );
        }

        return list;
    }

    /**
     * Sums the count of every bean whose matchStatus equals code, then renders both the code and
     * the sum as strings. Example: code 2 with beans (status 2, count 3), (status 1, count 5) and
     * (status 2, count 4) gives code "2" and count "7"; with no matching bean the count is "0".
     * The display name comes from MatchStatusEnum. A null code returns null before count is read.
     * Otherwise count must be non-null, and so must each bean's matchStatus, or the stream throws
     * a NullPointerException.
     */
    @Override
    public MatchInvoiceListStatDTO invoiceCountToDTO(Integer code, List<PimMatchCountBean> count) {
        if ( code == null ) {
            return null;
        }

        MatchInvoiceListStatDTO matchInvoiceListStatDTO = new MatchInvoiceListStatDTO();

        matchInvoiceListStatDTO.setCode( String.valueOf( code ) );
        matchInvoiceListStatDTO.setCount( String.valueOf( count.stream().filter( r -> r.getMatchStatus().equals( code ) ).mapToInt(
                PimMatchCountBean::getCount ).sum() ) );
        matchInvoiceListStatDTO.setName( MatchStatusEnum.getNameByValue( code ) );

        return matchInvoiceListStatDTO;
    }

    /**
     * Copies one line item field by field: names, spec, unit, price, quantity, amounts and tax. It
     * is called by msDetailRowToDetailRowDTO for each element, and a null row maps to null.
     */
    protected InvoiceDetailRowDTO msPimInvoiceDetailRowToInvoiceDetailRowDTO(MsPimInvoiceDetailRow msPimInvoiceDetailRow) {
        if ( msPimInvoiceDetailRow == null ) {
            return null;
        }

        InvoiceDetailRowDTO invoiceDetailRowDTO = new InvoiceDetailRowDTO();

        invoiceDetailRowDTO.setId( msPimInvoiceDetailRow.getId() );
        invoiceDetailRowDTO.setInvoiceId( msPimInvoiceDetailRow.getInvoiceId() );
        invoiceDetailRowDTO.setCargoName( msPimInvoiceDetailRow.getCargoName() );
        invoiceDetailRowDTO.setItemSpec( msPimInvoiceDetailRow.getItemSpec() );
        invoiceDetailRowDTO.setQuantityUnit( msPimInvoiceDetailRow.getQuantityUnit() );
        invoiceDetailRowDTO.setUnitPrice( msPimInvoiceDetailRow.getUnitPrice() );
        invoiceDetailRowDTO.setQuantity( msPimInvoiceDetailRow.getQuantity() );
        invoiceDetailRowDTO.setAmountWithTax( msPimInvoiceDetailRow.getAmountWithTax() );
        invoiceDetailRowDTO.setTaxRate( msPimInvoiceDetailRow.getTaxRate() );
        invoiceDetailRowDTO.setTaxAmount( msPimInvoiceDetailRow.getTaxAmount() );
        invoiceDetailRowDTO.setAmountWithoutTax( msPimInvoiceDetailRow.getAmountWithoutTax() );

        return invoiceDetailRowDTO;
    }
}
