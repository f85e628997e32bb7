/*
 * Declares MapStruct mappings that turn the caller's user info, seller data and item beans into
 * the seller-config service's request objects; componentModel "spring" makes implementations
 * injectable Spring beans.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface MsConfigRequestMapper {
    /**
     * Places the user info and the list of config beans into one add-config request, with the list
     * landing in itemDTOList.
     */
    @Mappings({
        @Mapping(target = "userInfo", source = "userInfo"),
        @Mapping(target = "itemDTOList", source = "configBeans")
    })
    MsConfigAddRequestWithUserInfo toConfigAddRequest(UserInfo userInfo, List<MsConfigBean> configBeans);

    /**
     * Builds one config bean for a seller: seller group id and tax number are read from the
     * SellerVo, and bill type, config type and purchaser fields get fixed constants rather than
     * caller values.
     */
    @Mappings({
        @Mapping(target = "businessBillType", constant = "AR"),
        @Mapping(target = "configName", source = "configName"),
        @Mapping(target = "salesbillType", source = "salesbillType"),
        @Mapping(target = "sellerGroupId", source = "seller.sellerGroupId"),
        @Mapping(target = "sellerTaxNo", source = "seller.sellerTaxNo"),
        @Mapping(target = "sysOrgId", source = "sysOrgId"),
        @Mapping(target = "configType", constant = "3"),
        @Mapping(target = "purchaserGroupId", constant = "0L"),
        @Mapping(target = "purchaserTaxNo", constant = ""),
        @Mapping(target = "itemList", source = "items")
    })
    MsConfigBean toSellerInvoiceConfigBean(String configName, String salesbillType, SellerVo seller, Long sysOrgId, List<MsConfigItemBean> items);

}
