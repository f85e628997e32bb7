/*
 * Implements the PIM invoice mappings. The batch-update call merges a request and the current user
 * into one client request, handing the field list and the user to protected helpers, while the
 * count call walks its list through a per-element helper. Each helper returns null for null input
 * and builds a new object otherwise, so nulls pass through at every level.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.pim.client.model.MsBatchUpdateFieldRequest;
import com.calnelor.phoenix.pim.client.model.MsFieldData;
import com.calnelor.phoenix.pim.client.model.MsPimAuthCountBean;
import com.calnelor.phoenix.pim.client.model.MsUserInfo;
import com.calnelor.phoenix.purchaser.openapi.model.AuthStatusCountResult;
import com.calnelor.phoenix.purchaser.openapi.model.BatchUpdateFieldRequest;
import com.calnelor.phoenix.purchaser.openapi.model.FieldData;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PimInvoiceMapperImpl implements PimInvoiceMapper {

    @Override
    public MsBatchUpdateFieldRequest map(BatchUpdateFieldRequest batchUpdateFieldRequest, IAuthorizedUser userInfo) {
        // Null is returned only when both sources are null. With one present, the result is still
        // built and the missing side's fields stay unset; for example, a request with a null user
        // yields no userInfo.
        if ( batchUpdateFieldRequest == null && userInfo == null ) {
            return null;
        }

        MsBatchUpdateFieldRequest msBatchUpdateFieldRequest = new MsBatchUpdateFieldRequest();

        if ( batchUpdateFieldRequest != null ) {
            msBatchUpdateFieldRequest.setInvoiceNo( batchUpdateFieldRequest.getInvoiceNo() );
            msBatchUpdateFieldRequest.setInvoiceCode( batchUpdateFieldRequest.getInvoiceCode() );
            // The fields list is converted element by element, keeping its order and size.
            msBatchUpdateFieldRequest.setFields( fieldDataListToMsFieldDataList( batchUpdateFieldRequest.getFields() ) );
        }
        if ( userInfo != null ) {
            msBatchUpdateFieldRequest.setUserInfo( iAuthorizedUserToMsUserInfo( userInfo ) );
        }

        return msBatchUpdateFieldRequest;
    }

    @Override
    public List<AuthStatusCountResult> map(List<MsPimAuthCountBean> list) {
        if ( list == null ) {
            return null;
        }

        // The list is presized to the input. A null element becomes a null entry rather than being
        // skipped, so two beans and one null give a list of three.
        List<AuthStatusCountResult> list1 = new ArrayList<AuthStatusCountResult>( list.size() );
        for ( MsPimAuthCountBean msPimAuthCountBean : list ) {
            list1.add( msPimAuthCountBeanToAuthStatusCountResult( msPimAuthCountBean ) );
        }

        return list1;
    }

    protected MsUserInfo iAuthorizedUserToMsUserInfo(IAuthorizedUser iAuthorizedUser) {
        if ( iAuthorizedUser == null ) {
            return null;
        }

        MsUserInfo msUserInfo = new MsUserInfo();

        // The tenant id goes into groupId, and id and userName go into sysUserId and sysUserName,
        // matching the contract's mappings.
        msUserInfo.setGroupId( iAuthorizedUser.getTenantId() );
        msUserInfo.setSysUserId( iAuthorizedUser.getId() );
        msUserInfo.setSysUserName( iAuthorizedUser.getUserName() );

        return msUserInfo;
    }

    protected MsFieldData fieldDataToMsFieldData(FieldData fieldData) {
        if ( fieldData == null ) {
            return null;
        }

        MsFieldData msFieldData = new MsFieldData();

        msFieldData.setFieldKey( fieldData.getFieldKey() );
        msFieldData.setFieldValue( fieldData.getFieldValue() );

        return msFieldData;
    }

    protected List<MsFieldData> fieldDataListToMsFieldDataList(List<FieldData> list) {
        if ( list == null ) {
            return null;
        }

        // As with the count list, order is kept and null elements stay as null entries.
        List<MsFieldData> list1 = new ArrayList<MsFieldData>( list.size() );
        for ( FieldData fieldData : list ) {
            list1.add( fieldDataToMsFieldData( fieldData ) );
        }

        return list1;
    }

    protected AuthStatusCountResult msPimAuthCountBeanToAuthStatusCountResult(MsPimAuthCountBean msPimAuthCountBean) {
        if ( msPimAuthCountBean == null ) {
            return null;
        }

        AuthStatusCountResult authStatusCountResult = new AuthStatusCountResult();

        authStatusCountResult.setAuthStatus( msPimAuthCountBean.getAuthStatus() );
        authStatusCountResult.setCount( msPimAuthCountBean.getCount() );

        return authStatusCountResult;
    }
}
