/*
 * MapStruct contract, exposed as a Spring bean, that copies a SendAuthRequest's fields into a new
 * ElAuthRequestBean.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.purchaser.openapi.bean.ElAuthRequestBean;
import com.calnelor.phoenix.purchaser.openapi.model.SendAuthRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface AuthRequestMapper {
    ElAuthRequestBean request2ElAuthRequestBean(SendAuthRequest request);
}
