/*
 * Converts an incoming risk-item request into the MsRiskItemRequest client model. map copies the
 * invoice identifiers and hands the nested list to riskItemListListToMsRiskItemListList, which
 * calls riskItemListToMsRiskItemList once per element. Each level returns null for null input
 * rather than an empty object.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.pim.client.model.MsRiskItemList;
import com.calnelor.phoenix.pim.client.model.MsRiskItemRequest;
import com.calnelor.phoenix.purchaser.openapi.model.RiskItemList;
import com.calnelor.phoenix.purchaser.openapi.model.RiskItemRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RiskItemRequestMapperImpl implements RiskItemRequestMapper {

    @Override
    public MsRiskItemRequest map(RiskItemRequest riskItemRequest) {
        if ( riskItemRequest == null ) {
            return null;
        }

        MsRiskItemRequest msRiskItemRequest = new MsRiskItemRequest();

        msRiskItemRequest.setInvoiceId( riskItemRequest.getInvoiceId() );
        msRiskItemRequest.setInvoiceNo( riskItemRequest.getInvoiceNo() );
        msRiskItemRequest.setInvoiceCode( riskItemRequest.getInvoiceCode() );
        // A null source list stays null here rather than becoming an empty list.
        msRiskItemRequest.setRiskItemList( riskItemListListToMsRiskItemListList( riskItemRequest.getRiskItemList() ) );

        return msRiskItemRequest;
    }

    protected MsRiskItemList riskItemListToMsRiskItemList(RiskItemList riskItemList) {
        if ( riskItemList == null ) {
            return null;
        }

        MsRiskItemList msRiskItemList = new MsRiskItemList();

        msRiskItemList.setRiskType( riskItemList.getRiskType() );
        List<String> list = riskItemList.getRiskDescList();
        // new ArrayList would throw on null, so a null description list is simply not set. The
        // target gets a new list, so later adds or removes on the source list do not reach it.
        if ( list != null ) {
            msRiskItemList.setRiskDescList( new ArrayList<String>( list ) );
        }

        return msRiskItemList;
    }

    protected List<MsRiskItemList> riskItemListListToMsRiskItemListList(List<RiskItemList> list) {
        if ( list == null ) {
            return null;
        }

        // The output is presized to the source length and keeps its order. Null elements map to
        // null entries, so three inputs with the second null give [item, null, item].
        List<MsRiskItemList> list1 = new ArrayList<MsRiskItemList>( list.size() );
        for ( RiskItemList riskItemList : list ) {
            list1.add( riskItemListToMsRiskItemList( riskItemList ) );
        }

        return list1;
    }
}
