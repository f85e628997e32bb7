/*
 * Builds a BillSearchModel from a BillItemUpdateModel in two passes. mapTo copies the role and
 * request source, then calls map, which passes the request's Conditions to update to fill in
 * filter groups, sort, status, type and time fields on the same target. update can also be called
 * on its own to overwrite an existing search model from Conditions.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.esutils.bean.SearchFilter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SearchModelConvertImpl implements SearchModelConvert {

    @Override
    public BillSearchModel mapTo(BillItemUpdateModel updateModel) {
        // A null request gives null and map is never reached, so map can call getConditions
        // without a null check of its own.
        if ( updateModel == null ) {
            return null;
        }

        BillSearchModel billSearchModel = new BillSearchModel();

        // userRole is turned into text only when it is present, so a missing role stays unset
        // instead of becoming "null".
        if ( updateModel.getUserRole() != null ) {
            billSearchModel.setUserRole( String.valueOf( updateModel.getUserRole() ) );
        }
        billSearchModel.setRequestSource( updateModel.getRequestSource() );

        // Runs after the direct copies. update writes only condition fields, so it never
        // overwrites userRole or requestSource.
        map(updateModel, billSearchModel);

        return billSearchModel;
    }

    @Override
    public void update(Conditions updateModel, BillSearchModel searchModel) {
        // With no conditions the target is left exactly as it was, including any existing groups
        // and createTime.
        if ( updateModel == null ) {
            return;
        }

        // When the target already holds a groups list, that same list object is cleared and
        // refilled, so any holder of a reference to it sees the new content. The inner filter
        // lists are shared with the conditions, not copied.
        if ( searchModel.getGroups() != null ) {
            List<List<SearchFilter>> list = updateModel.getGroups();
            if ( list != null ) {
                searchModel.getGroups().clear();
                searchModel.getGroups().addAll( list );
            }
            else {
                // A null source list replaces the target's existing list with null.
                searchModel.setGroups( null );
            }
        }
        else {
            List<List<SearchFilter>> list = updateModel.getGroups();
            if ( list != null ) {
                // With no target list, a new ArrayList copy is made, so later changes to the
                // conditions' outer list do not reach the search model. A null source leaves the
                // target null.
                searchModel.setGroups( new ArrayList<List<SearchFilter>>( list ) );
            }
        }
        // These scalar fields are overwritten unconditionally, so a null in the conditions clears
        // a value already on the target.
        searchModel.setSort( updateModel.getSort() );
        searchModel.setBillStatus( updateModel.getBillStatus() );
        searchModel.setUploadSide( updateModel.getUploadSide() );
        searchModel.setOtherSideCompanyGroupId( updateModel.getOtherSideCompanyGroupId() );
        searchModel.setBillType( updateModel.getBillType() );
        searchModel.setBillForInvoice( updateModel.getBillForInvoice() );
        // createTime follows the same rule as groups: refill in place, null out, or copy.
        if ( searchModel.getCreateTime() != null ) {
            List<Long> list1 = updateModel.getCreateTime();
            if ( list1 != null ) {
                searchModel.getCreateTime().clear();
                searchModel.getCreateTime().addAll( list1 );
            }
            else {
                searchModel.setCreateTime( null );
            }
        }
        else {
            List<Long> list1 = updateModel.getCreateTime();
            if ( list1 != null ) {
                searchModel.setCreateTime( new ArrayList<Long>( list1 ) );
            }
        }
    }
}
