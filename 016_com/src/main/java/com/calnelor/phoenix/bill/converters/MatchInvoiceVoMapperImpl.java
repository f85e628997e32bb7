/*
 * Implements MatchInvoiceVoMapper. mapTo copies the match, bill and invoice identifiers, the
 * amounts, and the status and operation fields one to one. mapToList applies mapTo to each element
 * in order. Both return null for a null argument and share no state.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.BillMatchInvoiceVo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MatchInvoiceVoMapperImpl implements MatchInvoiceVoMapper {

    /**
     * Values are copied unchanged and each amount is set on its own, so nothing here checks that
     * amountWithoutTax plus taxAmount equals amountWithTax.
     */
    @Override
    public OrdSalesbillMatchedInvoiceEntity mapTo(BillMatchInvoiceVo matchInvoiceVo) {
        if ( matchInvoiceVo == null ) {
            return null;
        }

        OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity = new OrdSalesbillMatchedInvoiceEntity();

        ordSalesbillMatchedInvoiceEntity.setMatchId( matchInvoiceVo.getMatchId() );
        ordSalesbillMatchedInvoiceEntity.setSalesbillId( matchInvoiceVo.getSalesbillId() );
        ordSalesbillMatchedInvoiceEntity.setInvoiceId( matchInvoiceVo.getInvoiceId() );
        ordSalesbillMatchedInvoiceEntity.setSalesbillNo( matchInvoiceVo.getSalesbillNo() );
        ordSalesbillMatchedInvoiceEntity.setInvoiceCode( matchInvoiceVo.getInvoiceCode() );
        ordSalesbillMatchedInvoiceEntity.setInvoiceNo( matchInvoiceVo.getInvoiceNo() );
        ordSalesbillMatchedInvoiceEntity.setAmountWithTax( matchInvoiceVo.getAmountWithTax() );
        ordSalesbillMatchedInvoiceEntity.setAmountWithoutTax( matchInvoiceVo.getAmountWithoutTax() );
        ordSalesbillMatchedInvoiceEntity.setTaxAmount( matchInvoiceVo.getTaxAmount() );
        ordSalesbillMatchedInvoiceEntity.setStatus( matchInvoiceVo.getStatus() );
        ordSalesbillMatchedInvoiceEntity.setOpType( matchInvoiceVo.getOpType() );
        ordSalesbillMatchedInvoiceEntity.setInvoiceStatus( matchInvoiceVo.getInvoiceStatus() );
        ordSalesbillMatchedInvoiceEntity.setReleaseType( matchInvoiceVo.getReleaseType() );

        return ordSalesbillMatchedInvoiceEntity;
    }

    /**
     * Returns a new list with the same size and order. An empty input gives an empty list, and a
     * null element becomes a null entry because mapTo returns null for it; for example, [a, null,
     * b] maps to [A, null, B].
     */
    @Override
    public List<OrdSalesbillMatchedInvoiceEntity> mapToList(List<BillMatchInvoiceVo> matchInvoiceVo) {
        if ( matchInvoiceVo == null ) {
            return null;
        }

        // Sizing the list to the input up front means it never has to grow while the elements are
        // added.
        List<OrdSalesbillMatchedInvoiceEntity> list = new ArrayList<OrdSalesbillMatchedInvoiceEntity>( matchInvoiceVo.size() );
        for ( BillMatchInvoiceVo billMatchInvoiceVo : matchInvoiceVo ) {
            list.add( mapTo( billMatchInvoiceVo ) );
        }

        return list;
    }
}
