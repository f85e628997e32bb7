/*
 * Translates seller-configuration models between the open API, the bill client and the config
 * client, using MapStruct-generated code. A salesbill plus a config type and API version becomes a
 * config query request. Add requests are renamed from buyer and account terms into purchaser and
 * bill terms, and stored full DTOs are renamed back into query DTOs. Two after-mapping hooks tie
 * scope to tax numbers: a group scope blanks the party's name and tax number on the way out, and a
 * blank tax number is read back as group scope.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.openapi.domain.entity.common.WhereCondition;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.seller.openapi.converter.GlobalConfig;
import com.calnelor.phoenix.seller.openapi.enums.ConfigEffectType;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillKt;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigAddRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigQueryDto;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigUpdateRequest;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.ConfigOpenAddRequest;
import com.calnelor.seller.config.client.model.ConfigOpenFullDto;
import com.calnelor.seller.config.client.model.ConfigOpenUpdateRequest;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import java.util.Collections;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

/**
 * Optional and Collections are imported so the invoiceType expression can use them by simple name
 * in the generated code.
 */
@Mapper(config = GlobalConfig.class, imports = {Optional.class, Collections.class})
public interface ConfigConverter {

    SysConfigExtBean convert(SysInfoRuleDTO dto);

    @Mappings({
            // Optional.of rejects null, so ordSalesbill must be present. A null invoice type
            // yields null; otherwise the result is a one-element list holding that type. status is
            // left unset by ignore.
            @Mapping(target = "invoiceType", expression = "java(Optional.of(ordSalesbill).map(OrdSalesbill::getInvoiceType).map(Collections::singletonList).orElse(null))"),
            @Mapping(target = "configType", expression = "java(configTypeEnum.getConfigType())"),
            @Mapping(target = "status", ignore = true),
            @Mapping(target = "apiVersion", source = "apiVersion")
    })
    MsConfigQueryRequest convert(OrdSalesbill ordSalesbill, ConfigTypeEnum configTypeEnum, Integer apiVersion);

    ConfigRequestModel convert(OrdSalesbillKt msg);

    @Mappings({
            // Renames from open-API terms to config-client terms; all other properties match by
            // name.
            @Mapping(target = "businessBillType", source = "accountType"),
            @Mapping(target = "salesbillType", source = "customerBizOrderCategory"),
            @Mapping(target = "purchaserName", source = "buyerName"),
            @Mapping(target = "purchaserTaxNo", source = "buyerTaxNo")
    })
    ConfigOpenAddRequest convert(SellerConfigAddRequest dto);

    @AfterMapping
    default void afterConvert(SellerConfigAddRequest input,
                              @MappingTarget ConfigOpenAddRequest target) {
        // The constant sits on the left of equals, so a null effect type counts as not group and
        // leaves the mapped seller fields in place.
        if (ConfigEffectType.GROUP.getValue().equals(input.getSellerEffectType())) {
            target.setSellerName(StringUtils.EMPTY);
            target.setSellerTaxNo(StringUtils.EMPTY);
        }
        if (ConfigEffectType.GROUP.getValue().equals(input.getBuyerEffectType())) {
            target.setPurchaserName(StringUtils.EMPTY);
            target.setPurchaserTaxNo(StringUtils.EMPTY);
        }
    }

    ConfigOpenUpdateRequest convert(SellerConfigUpdateRequest dto);

    @Mappings({
            // The reverse of the renames used for add requests.
            @Mapping(target = "accountType", source = "businessBillType"),
            @Mapping(target = "customerBizOrderCategory", source = "salesbillType"),
            @Mapping(target = "buyerName", source = "purchaserName"),
            @Mapping(target = "buyerTaxNo", source = "purchaserTaxNo")
    })
    SellerConfigQueryDto convert(ConfigOpenFullDto dto);

    // Scope is derived from the stored tax numbers rather than read from the DTO.
    // StringUtils.isBlank treats null, empty and whitespace-only values as blank, so a seller tax
    // number of "  " yields GROUP with the name and tax number cleared. Any non-blank value yields
    // COMPANY and keeps the mapped name.
    @AfterMapping
    default void afterConvert(ConfigOpenFullDto openFullDto,
                              @MappingTarget SellerConfigQueryDto queryDto) {
        //按默认纳税人和购方来设置
        if (StringUtils.isBlank(openFullDto.getSellerTaxNo())) {
            queryDto.setSellerEffectType(ConfigEffectType.GROUP.getValue());
            queryDto.setSellerName(StringUtils.EMPTY);
            queryDto.setSellerTaxNo(StringUtils.EMPTY);
        } else {
            queryDto.setSellerEffectType(ConfigEffectType.COMPANY.getValue());
        }
        if (StringUtils.isBlank(openFullDto.getPurchaserTaxNo())) {
            queryDto.setBuyerEffectType(ConfigEffectType.GROUP.getValue());
            queryDto.setBuyerName(StringUtils.EMPTY);
            queryDto.setBuyerTaxNo(StringUtils.EMPTY);
        } else {
            queryDto.setBuyerEffectType(ConfigEffectType.COMPANY.getValue());
        }
    }

    // Returns a new WhereCondition whose properties MapStruct copies by name from the argument.
    WhereCondition copy(WhereCondition target);
}
