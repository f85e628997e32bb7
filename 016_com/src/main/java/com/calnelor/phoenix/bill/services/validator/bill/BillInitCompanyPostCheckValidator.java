/*
 * Runs the company checks a sales bill must pass when it is first set up, as one step of a fluent
 * validation chain. validate saves a copy of the bill and makes sure a user with the context's
 * group id is bound. It then calls the CompanyPostValidateTools checks in a fixed order and stops
 * at the first one that returns false. Between those calls it loads the system configuration for
 * the bill into the context, and at the end it rejects the bill if the item count in the context
 * is above the configured maximum. The ValidatorContext carries state both ways: groupId and
 * itemCount come in, and tempSalesBill and sysInfoRuleDTO go out.
 */
package com.calnelor.phoenix.bill.services.validator.bill;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.validator.bill.tools.CompanyPostValidateTools;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillInitCompanyPostCheckValidator extends ValidatorHandler<OrdSalesbillEntity> implements Validator<OrdSalesbillEntity> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private UserInfoHolder<UserInfo>    userInfoHolder;
    @Autowired
    private CheckSwitchManager          checkSwitchManager;
    @Autowired
    private LocalConfigMetadataCacheManager  metadataCacheManager;

    @Autowired
    private CompanyPostValidateTools    companyPostValidateTools;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Returns true, so this validator runs for every bill it is given.
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillEntity ordSalesbillEntity) {
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillEntity target) {
        context.addErrorMsg(e.getMessage());
    }

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillEntity billEntity) {
        logger.info("=========================BillInitCompanyPostCheckValidator-单据号-{}==================", billEntity.getSalesbillNo());

        // Stores a property copy of the bill under tempSalesBill before any tool call below runs,
        // so later steps can read the bill's values as they stood on entry.
        OrdSalesbillEntity tempSalesBill = new OrdSalesbillEntity();
        BeanUtils.copyProperties(billEntity, tempSalesBill);
        context.setAttribute("tempSalesBill", tempSalesBill);

        String businessBillType = billEntity.getBusinessBillType();
        // The caller must put groupId in the context; if it is missing, unboxing it into a long
        // throws.
        long groupId = (long) context.getAttribute("groupId");
        // Binds a UserInfo that holds only the group id when none is bound yet, so code that reads
        // the holder later has a group to work with.
        if (userInfoHolder.get() == null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(groupId);
            userInfoHolder.put(userInfo);
        }

        // One builder is shared by the seller, purchaser, tenant and org checks, and the
        // item-count error below is appended to whatever those checks wrote into it.
        StringBuilder msg = new StringBuilder();

        // 填开类型校验
        boolean flag = companyPostValidateTools.handleFillType(context, billEntity);
        // Each check returns false to stop the chain; this method adds no message of its own on
        // these paths.
        if (!flag) {
            logger.info("handleFillType {} ", flag);
            return false;
        }

        // Its result is not checked, and it runs after the fill-type check but before the seller
        // lookup.
        companyPostValidateTools.putCompanyStatus(context, billEntity);

        // 校验销方
        flag = companyPostValidateTools.getSellerCompanyModel(context, billEntity, businessBillType, msg);
        if (!flag) {
            logger.info("BillInitCompanyPostCheckValidator getSellerCompanyModel {} ", flag);
            return false;
        }

        // 校验购方
        flag = companyPostValidateTools.getPurchaserCompanyModel(context, billEntity, businessBillType, msg);
        if (!flag) {
            return false;
        }

        flag = companyPostValidateTools.checkOwnerTenantId(context, billEntity, groupId, businessBillType, msg);
        if (!flag) {
            return false;
        }

        flag = companyPostValidateTools.completeOrgId(context, billEntity, msg);
        if (!flag) {
            return false;
        }
        // The config lookup is keyed by fields copied from the bill, and the result, which may be
        // null, is placed in the context before checkSellerAndPurchaerTaxNo runs.
        ConfigRequestModel configRequestModel=new ConfigRequestModel();
        BeanUtils.copyProperties(billEntity, configRequestModel);
        SysConfigExtBean sysConfigExtBean =metadataCacheManager.querySysInfoConfig(configRequestModel,ConfigTypeEnum.SYS_CONFIG_TYPE);
        context.setAttribute("sysInfoRuleDTO",sysConfigExtBean);
        if (Objects.nonNull(sysConfigExtBean)) {
            logger.info("校验相同购销方专票:{},普票{}",sysConfigExtBean.getSpeInvoiceAllowSameSellerOrPurcharseFlag(),sysConfigExtBean.getComInvoiceAllowSameSellerOrPurcherFlg());
        }

        flag = companyPostValidateTools.checkSellerAndPurchaerTaxNo(context, billEntity);
        if (!flag) {
            return false;
        }

        // A missing itemCount counts as 0, which can never go over the limit.
        int itemCount = Objects.isNull(context.getAttribute("itemCount")) ? 0 : (int)context.getAttribute("itemCount");
        // Defaults to 10000, and a configured value of 0 also means the default. For example, with
        // config 0 and 10001 items the bill fails, and with config 500 and 600 items it fails too.
        int uploadMaxBillItemCount = 10000;
        if (Objects.nonNull(sysConfigExtBean)) {
            uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount() == 0 ? uploadMaxBillItemCount : sysConfigExtBean.getUploadMaxBillItemCount();
        }

        if (itemCount > uploadMaxBillItemCount && itemCount > 0) {
            context.addErrorMsg(msg.append("--单据【").append(billEntity.getSalesbillNo()).append("】下明细数【").append(itemCount).append("】,配置最大明细数为【").append(uploadMaxBillItemCount).append("】--").toString());
            return false;
        }

        return true;
    }

}
