/*
 * Shared MapStruct settings: mappers using them build targets without builder types.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import org.mapstruct.Builder;
import org.mapstruct.MapperConfig;

@MapperConfig(
        builder = @Builder(disableBuilder = true)
)
public interface GlobalConfig {
}
