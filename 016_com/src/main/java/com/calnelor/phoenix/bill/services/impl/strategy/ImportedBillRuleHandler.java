/*
 * Lets imported bills through. For a bill from any other origin, it looks up the system config
 * that matches the bill and rejects the abandon when that config's page-invalid switch is off. The
 * failure adds one to the shared fail count and appends a message.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.HashMap;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class ImportedBillRuleHandler extends AbandonBillRuleHandler {

    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Override
    public <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){
        OrdSalesbillEntity bill = (OrdSalesbillEntity)t;
        String systemOrig = bill.getSystemOrig();
        // Only non-imported bills go through the config lookup.
        if(!BillSystemOrigin.IMPORT.value().equals(systemOrig)){
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            // Fills the lookup request from the bill's own fields, so the config found depends on
            // the bill.
            BeanUtils.copyProperties(bill,configRequestModel);
            // Goes through the local config cache rather than calling the config service on every
            // bill.
            SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel,ConfigTypeEnum.SYS_CONFIG_TYPE);
            //若开关关闭,则不可作废
            if(Objects.nonNull(sysConfigExtBean) && !sysConfigExtBean.getPageInvalidInterfaceUpload()){
                checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                sb.append("业务单号'"+bill.getSalesbillNo()+ "'来源为系统传入的业务单不可在页面直接作废;");
                return false;
            }
        }
        return true;
    }

}
