/*
 * Copies a business status change request field by field into a new BusinessStatusChangeBean, and
 * is the Spring bean behind the mapper contract.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.purchaser.openapi.bean.BusinessStatusChangeBean;
import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusChangeRequest;

import org.springframework.stereotype.Component;

@Component
public class BusinessStatusChangeBeanMapperImpl implements BusinessStatusChangeBeanMapper {

    @Override
    public BusinessStatusChangeBean request2ChangeBean(BusinessStatusChangeRequest request) {
        // Null in gives null out, so callers must handle a null bean.
        if ( request == null ) {
            return null;
        }

        BusinessStatusChangeBean businessStatusChangeBean = new BusinessStatusChangeBean();

        // Ten fields are copied by direct getter-to-setter assignment with no conversion or
        // validation. The types of each pair must match, and a field added to the request is
        // dropped unless it is added here too.
        businessStatusChangeBean.setInvoiceNo( request.getInvoiceNo() );
        businessStatusChangeBean.setInvoiceCode( request.getInvoiceCode() );
        businessStatusChangeBean.setSalesbillNo( request.getSalesbillNo() );
        businessStatusChangeBean.setBusinessNo( request.getBusinessNo() );
        businessStatusChangeBean.setBusinessType( request.getBusinessType() );
        businessStatusChangeBean.setBusinessStatus( request.getBusinessStatus() );
        businessStatusChangeBean.setBusinessDate( request.getBusinessDate() );
        businessStatusChangeBean.setBusinessAmount( request.getBusinessAmount() );
        businessStatusChangeBean.setBusinessRemark( request.getBusinessRemark() );
        businessStatusChangeBean.setBusinessOperateUserName( request.getBusinessOperateUserName() );

        return businessStatusChangeBean;
    }
}
