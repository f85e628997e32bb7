/*
 * MapStruct contract that turns open-API request and result types into and out of PIM client
 * models.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.pim.client.model.MsBatchUpdateFieldRequest;
import com.calnelor.phoenix.pim.client.model.MsPimAuthCountBean;
import com.calnelor.phoenix.purchaser.openapi.model.AuthStatusCountResult;
import com.calnelor.phoenix.purchaser.openapi.model.BatchUpdateFieldRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface PimInvoiceMapper {

    /**
     * The names differ, so the user's id, userName and tenantId are mapped explicitly to the
     * target's userInfo sysUserId, sysUserName and groupId. The request's own fields map by
     * matching name.
     */
    @Mappings({
            @Mapping(target = "userInfo.sysUserId", source = "userInfo.id"),
            @Mapping(target = "userInfo.sysUserName", source = "userInfo.userName"),
            @Mapping(target = "userInfo.groupId", source = "userInfo.tenantId")
    })
    MsBatchUpdateFieldRequest map(BatchUpdateFieldRequest request, IAuthorizedUser userInfo);

    /**
     * Turns each count bean into a result with the same auth status and count.
     */
    List<AuthStatusCountResult> map(List<MsPimAuthCountBean> invoiceData);

}
