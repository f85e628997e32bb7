/*
 * Implements the auth-request mapping by copying eight same-named fields from the request into a
 * fresh bean, one setter per getter.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.purchaser.openapi.bean.ElAuthRequestBean;
import com.calnelor.phoenix.purchaser.openapi.model.SendAuthRequest;

import org.springframework.stereotype.Component;

@Component
public class AuthRequestMapperImpl implements AuthRequestMapper {


    @Override
    public ElAuthRequestBean request2ElAuthRequestBean(SendAuthRequest request) {
        // A null request gives null, not an empty bean, so callers must check the result before
        // using it.
        if ( request == null ) {
            return null;
        }

        ElAuthRequestBean elAuthRequestBean = new ElAuthRequestBean();

        // Values are assigned with no conversion or checks, and any field not listed here stays
        // unset in the result.
        elAuthRequestBean.setXcode( request.getXcode() );
        elAuthRequestBean.setCustomerNo( request.getCustomerNo() );
        elAuthRequestBean.setTenantCode( request.getTenantCode() );
        elAuthRequestBean.setTaxPeriod( request.getTaxPeriod() );
        elAuthRequestBean.setInvoiceCode( request.getInvoiceCode() );
        elAuthRequestBean.setInvoiceNo( request.getInvoiceNo() );
        elAuthRequestBean.setEffectiveTaxAmount( request.getEffectiveTaxAmount() );
        elAuthRequestBean.setAuthUse( request.getAuthUse() );

        return elAuthRequestBean;
    }
}
