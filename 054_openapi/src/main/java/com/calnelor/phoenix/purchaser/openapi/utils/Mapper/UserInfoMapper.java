/*
 * Declares the conversion from an authorized user to MsUserInfo, renaming id to sysUserId,
 * userName to sysUserName and tenantId to groupId. The spring component model lets callers inject
 * it as a bean.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.verify.client.model.MsUserInfo;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface UserInfoMapper {

  @Mappings({
      @Mapping(target = "sysUserId", source = "id"),
      @Mapping(target = "sysUserName", source = "userName"),
      @Mapping(target = "groupId", source = "tenantId")
  })
  MsUserInfo request2UserBean(IAuthorizedUser request);
}
