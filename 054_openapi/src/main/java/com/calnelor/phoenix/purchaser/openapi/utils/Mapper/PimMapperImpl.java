/*
 * Implements the PIM conversions as a Spring bean. Each public convert method builds a new client
 * or API object and hands nested values to protected helpers for dispositions and paging; each
 * helper maps null to null. The tag disposition request merges a request with a caller-supplied
 * group id, the response copies code, message and result, and the query request is assembled
 * through the target's builder.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.pim.client.model.MsAddTagTaxDispositionRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsTagTaxDisposition;
import com.calnelor.phoenix.pim.client.model.PageDomain;
import com.calnelor.phoenix.pim.client.model.PimOpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.PimResponse;
import com.calnelor.phoenix.purchaser.openapi.model.TagTaxDisposition;
import com.calnelor.phoenix.purchaser.openapi.model.TagTaxDispositionRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PimMapperImpl implements PimMapper {

    @Override
    public MsAddTagTaxDispositionRequest convert(TagTaxDispositionRequest request, Long groupId) {
        // Null is returned only when both inputs are null. A group id with a null request gives an
        // object holding just the group id, and a request with a null group id gives one holding
        // just the list.
        if ( request == null && groupId == null ) {
            return null;
        }

        MsAddTagTaxDispositionRequest msAddTagTaxDispositionRequest = new MsAddTagTaxDispositionRequest();

        if ( request != null ) {
            msAddTagTaxDispositionRequest.setTagTaxDispositionList( tagTaxDispositionListToMsTagTaxDispositionList( request.getTagTaxDispositionList() ) );
        }
        if ( groupId != null ) {
            msAddTagTaxDispositionRequest.setGroupId( groupId );
        }

        return msAddTagTaxDispositionRequest;
    }

    @Override
    public PimResponse convert(MsPimInvoiceResponse response) {
        if ( response == null ) {
            return null;
        }

        PimResponse pimResponse = new PimResponse();

        pimResponse.setCode( response.getCode() );
        pimResponse.setMessage( response.getMessage() );
        // Only these three values are set on the new PimResponse.
        pimResponse.setResult( response.getResult() );

        return pimResponse;
    }

    @Override
    public PimOpenInvoiceQueryRequest convert(OpenInvoiceQueryRequest source) {
        if ( source == null ) {
            return null;
        }

        // The target is built through its builder rather than setters, so all values are collected
        // first and build() at the end creates the request.
        PimOpenInvoiceQueryRequest.PimOpenInvoiceQueryRequestBuilder pimOpenInvoiceQueryRequest = PimOpenInvoiceQueryRequest.builder();
        pimOpenInvoiceQueryRequest.purchaserTaxNo( source.getPurchaserTaxNo() );
        pimOpenInvoiceQueryRequest.invoiceNo( source.getInvoiceNo() );
        pimOpenInvoiceQueryRequest.invoiceCode( source.getInvoiceCode() );
        pimOpenInvoiceQueryRequest.paperDrewDate( source.getPaperDrewDate() );
        pimOpenInvoiceQueryRequest.sellerTaxNo( source.getSellerTaxNo() );
        pimOpenInvoiceQueryRequest.authStatus( source.getAuthStatus() );
        pimOpenInvoiceQueryRequest.verifyStatus( source.getVerifyStatus() );
        pimOpenInvoiceQueryRequest.chargeUpStatus( source.getChargeUpStatus() );
        // Paging info is converted between two distinct PageDomain classes that share a simple
        // name, which is why the source type is fully qualified in the helper.
        pimOpenInvoiceQueryRequest.pageInfo( pageDomainToPageDomain( source.getPageInfo() ) );

        return pimOpenInvoiceQueryRequest.build();
    }

    protected MsTagTaxDisposition tagTaxDispositionToMsTagTaxDisposition(TagTaxDisposition tagTaxDisposition) {
        if ( tagTaxDisposition == null ) {
            return null;
        }

        MsTagTaxDisposition msTagTaxDisposition = new MsTagTaxDisposition();

        // Tag, tax rate and disposition are copied unchanged, one setter per getter.
        msTagTaxDisposition.setTag( tagTaxDisposition.getTag() );
        msTagTaxDisposition.setTaxRate( tagTaxDisposition.getTaxRate() );
        msTagTaxDisposition.setDisposition( tagTaxDisposition.getDisposition() );

        return msTagTaxDisposition;
    }

    protected List<MsTagTaxDisposition> tagTaxDispositionListToMsTagTaxDispositionList(List<TagTaxDisposition> list) {
        if ( list == null ) {
            return null;
        }

        // Order and size are kept, and a null disposition becomes a null entry rather than being
        // dropped.
        List<MsTagTaxDisposition> list1 = new ArrayList<MsTagTaxDisposition>( list.size() );
        for ( TagTaxDisposition tagTaxDisposition : list ) {
            list1.add( tagTaxDispositionToMsTagTaxDisposition( tagTaxDisposition ) );
        }

        return list1;
    }

    /**
     * Copies page number, page size, order-by column and sort direction. A null page info yields a
     * null pageInfo on the query.
     */
    protected PageDomain pageDomainToPageDomain(com.calnelor.phoenix.purchaser.openapi.model.PageDomain pageDomain) {
        if ( pageDomain == null ) {
            return null;
        }

        PageDomain pageDomain1 = new PageDomain();

        pageDomain1.setPageNum( pageDomain.getPageNum() );
        pageDomain1.setPageSize( pageDomain.getPageSize() );
        pageDomain1.setOrderByColumn( pageDomain.getOrderByColumn() );
        pageDomain1.setIsAsc( pageDomain.getIsAsc() );

        return pageDomain1;
    }
}
