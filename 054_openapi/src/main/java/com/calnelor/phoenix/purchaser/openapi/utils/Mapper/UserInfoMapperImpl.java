/*
 * Builds an MsUserInfo from an authorized user by putting its id, user name and tenant id into the
 * renamed target fields. It is registered as a Spring component for UserInfoMapper.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.verify.client.model.MsUserInfo;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import org.springframework.stereotype.Component;

@Component
public class UserInfoMapperImpl implements UserInfoMapper {

    @Override
    public MsUserInfo request2UserBean(IAuthorizedUser request) {
        // A null user gives null, not an empty MsUserInfo.
        if ( request == null ) {
            return null;
        }

        MsUserInfo msUserInfo = new MsUserInfo();

        msUserInfo.setSysUserId( request.getId() );
        msUserInfo.setSysUserName( request.getUserName() );
        msUserInfo.setGroupId( request.getTenantId() );

        return msUserInfo;
    }
}
