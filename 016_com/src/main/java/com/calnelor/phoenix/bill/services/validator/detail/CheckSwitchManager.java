/*
 * Decides whether upload validation is switched on for a bill. It copies the bill's properties
 * into a ConfigRequestModel, looks up the system config through the metadata cache manager, and
 * returns that config's uploadBillOpenValidate flag. When no config is found, the switch stays off
 * and that default is logged.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckSwitchManager {
    private Logger logger = LoggerFactory.getLogger(CheckSwitchManager.class);

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * A bill whose config has uploadBillOpenValidate set to true returns true, and a bill with no
     * matching config returns false. The rule id of the config found is logged with the flag, so
     * each decision can be traced to its config.
     */
    public boolean getSwitchCheck(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        boolean uploadBillOpenValidate = false;

        logger.info("getSwitchCheck ordSalesbillInterfaceEntity salesbillNo {}",
                Objects.isNull(ordSalesbillInterfaceEntity) ? null : ordSalesbillInterfaceEntity.getSalesbillNo());

        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
        SysConfigExtBean sysConfigExtBean = this.localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

        if (Objects.nonNull(sysConfigExtBean)) {
            uploadBillOpenValidate = sysConfigExtBean.getUploadBillOpenValidate();
            logger.info("getSwitchCheck {} uploadBillOpenValidate {}", sysConfigExtBean.getRuldId(), uploadBillOpenValidate);
        } else {
            logger.info("getSwitchCheck {} default uploadBillOpenValidate {}", null, uploadBillOpenValidate);
        }

        return uploadBillOpenValidate;
    }
}
