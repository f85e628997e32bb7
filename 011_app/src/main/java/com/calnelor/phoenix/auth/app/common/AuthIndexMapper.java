/*
 * Converts between the service-side Ms models and the app models with MapStruct, which generates a
 * Spring bean. Responses and invoice rows map back to app types, and requests map forward with the
 * current user's details added.
 */
package com.calnelor.phoenix.auth.app.common;

import com.calnelor.phoenix.auth.app.common.enums.TurnOutTypeEnum;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.InvoiceMain;
import com.calnelor.phoenix.auth.app.model.InvoiceMainResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsInvoiceMain;
import com.calnelor.phoenix.auth.client.model.MsInvoiceMainResponse;
import com.calnelor.phoenix.auth.client.model.MsInvoiceParamGroup;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = TurnOutTypeEnum.class)
public interface AuthIndexMapper {

    InvoiceMainResponse msToResponse(MsInvoiceMainResponse msInvoiceMainResponse);

    /**
     * turnOutType is not copied directly; the generated code passes the source value through
     * TurnOutTypeEnum.change, which is why the enum is listed in imports.
     */
    @Mapping(target = "turnOutType", expression = "java(TurnOutTypeEnum.change(msInvoiceMain.getTurnOutType()))")
    InvoiceMain msToInvoiceMain(MsInvoiceMain msInvoiceMain);

    /**
     * Several sources feed one request: user supplies the purchaser group, user id and user name.
     * names and codes have no explicit mapping, so they reach the target only through MapStruct's
     * by-name matching.
     */
    @Mappings({
            // orders, orderSort and paramGroups come from the method parameters of the same names,
            // not from request.
            @Mapping(target = "orders", source = "orders"),
            @Mapping(target = "orderSort", source = "orderSort"),
            @Mapping(target = "purchaserGroupId", source = "user.tenantId"),
            @Mapping(target = "sysUserId", source = "user.id"),
            @Mapping(target = "sysUserName", source = "user.userName"),
            @Mapping(target = "paramGroups", source = "paramGroups"),
    })
    MsAuthInvoiceRequest toMsRequest(AuthInvoiceRequest request, List<Long> orders, List<Long> orderSort,
                                     IAuthorizedUser user, List<String> names, List<String> codes,
                                     List<MsInvoiceParamGroup> paramGroups);

}
