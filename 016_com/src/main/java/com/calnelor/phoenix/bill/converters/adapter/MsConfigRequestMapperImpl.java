/*
 * Hand-written mapper that builds the seller-config service's request objects.
 * toSellerInvoiceConfigBean turns one seller and its item beans into a config bean, and
 * toConfigAddRequest wraps a list of such beans with the caller's details, converted by
 * userInfoToMsCommonUserInfo. It keeps no state, so one instance can serve concurrent calls.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MsConfigRequestMapperImpl implements MsConfigRequestMapper {

    @Override
    public MsConfigAddRequestWithUserInfo toConfigAddRequest(UserInfo userInfo, List<MsConfigBean> configBeans) {
        // Null comes back only when both inputs are null; if just one is null the request is still
        // built with that part unset, e.g. userInfo present and configBeans null gives a request
        // with user info and no item list.
        if (userInfo == null && configBeans == null) {
            return null;
        }

        MsConfigAddRequestWithUserInfo msConfigAddRequestWithUserInfo = new MsConfigAddRequestWithUserInfo();

        msConfigAddRequestWithUserInfo.setUserInfo(userInfoToMsCommonUserInfo(userInfo));
        List<MsConfigBean> list = configBeans;
        if (list != null) {
            // The new ArrayList means later adds or removes on the caller's list do not change the
            // request, though the beans inside are the same objects.
            msConfigAddRequestWithUserInfo.setItemDTOList(new ArrayList<MsConfigBean>(list));
        }

        return msConfigAddRequestWithUserInfo;
    }

    @Override
    public MsConfigBean toSellerInvoiceConfigBean(String configName, String salesbillType, SellerVo seller, Long sysOrgId, List<MsConfigItemBean> items) {
        // Null is returned only when all five arguments are null; any one non-null value yields a
        // bean.
        if (configName == null && salesbillType == null && seller == null && sysOrgId == null && items == null) {
            return null;
        }

        MsConfigBean msConfigBean = new MsConfigBean();

        // When seller is null the seller group id, tax number and name stay unset; seller name is
        // copied here although the interface mapping lists no entry for it.
        if (seller != null) {
            msConfigBean.setSellerGroupId(seller.getSellerGroupId());
            msConfigBean.setSellerTaxNo(seller.getSellerTaxNo());
            msConfigBean.setSellerName(seller.getSellerName());
        }

        msConfigBean.setConfigName(configName);
        msConfigBean.setSalesbillType(salesbillType);
        msConfigBean.setSysOrgId(sysOrgId);
        List<MsConfigItemBean> list = items;
        if (list != null) {
            msConfigBean.setItemList(new ArrayList<>(list));
        }
        // These four values are set on every bean whatever the inputs, matching the interface
        // constants: "AR", 3, 0L and an empty purchaser tax number.
        msConfigBean.setBusinessBillType("AR");
        msConfigBean.setConfigType(3);
        msConfigBean.setPurchaserGroupId(0L);
        msConfigBean.setPurchaserTaxNo("");

        return msConfigBean;
    }

    /**
     * Copies nine identity fields one by one into the service's user type; a null input gives
     * null, which leaves the request's user info unset.
     */
    protected MsCommonUserInfo userInfoToMsCommonUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }

        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();

        msCommonUserInfo.setGroupId(userInfo.getGroupId());
        msCommonUserInfo.setGroupName(userInfo.getGroupName());
        msCommonUserInfo.setGroupCode(userInfo.getGroupCode());
        msCommonUserInfo.setOrgId(userInfo.getOrgId());
        msCommonUserInfo.setUserId(userInfo.getUserId());
        msCommonUserInfo.setOrgCode(userInfo.getOrgCode());
        msCommonUserInfo.setUserName(userInfo.getUserName());
        msCommonUserInfo.setMobile(userInfo.getMobile());
        msCommonUserInfo.setEmail(userInfo.getEmail());

        return msCommonUserInfo;
    }
}
