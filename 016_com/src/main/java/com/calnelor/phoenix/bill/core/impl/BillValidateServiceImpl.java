/*
 * Runs FluentValidator chains over an interface sales bill and collects their error text in one
 * StringBuilder. allMainChecks runs three header validators and returns the builder; the caller
 * then passes that builder and the same headers map to checkItems. checkItems validates the items,
 * then data-dictionary fields, appending to the builder. Both methods read groupId from headers,
 * and allMainChecks may write groupCode back into that map.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.validator.company.SalesBillCheckCompanyValidator;
import com.calnelor.phoenix.bill.core.validator.company.SalesBillInitCheckCompanyValidator;
import com.calnelor.phoenix.bill.core.validator.datadictionnary.SalesBillDataDictionaryValidator;
import com.calnelor.phoenix.bill.core.validator.detail.BillEntityWrapper;
import com.calnelor.phoenix.bill.core.validator.detail.SalesBillDetailValidator;
import com.calnelor.phoenix.bill.core.validator.main.SalesBillMainInfoValidate;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 校验领域服务.
 */
@Service
public class BillValidateServiceImpl implements BillValidateService {

    private Logger logger = LoggerFactory.getLogger(BillValidateServiceImpl.class);

    @Autowired
    private SalesBillInitCheckCompanyValidator salesBillInitCheckCompanyValidator;

    @Autowired
    private SalesBillCheckCompanyValidator salesBillCheckCompanyValidator;

    @Autowired
    private SalesBillMainInfoValidate salesBillMainInfoValidate;

    @Autowired
    private SalesBillDataDictionaryValidator dataDictionaryValidator;

    @Autowired
    private SalesBillDetailValidator salesBillDetailValidator;

    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    @Override
    public StringBuilder allMainChecks(final OrdSalesbillInterfaceEntity main, final Map headers, final ValidateType validateType) {
        logger.info("上下文：{}", JsonUtils.writeObjectToFastJson(userInfoHolder.get()));

        StringBuilder mainRemark = new StringBuilder();

        // headers must hold groupId as a Long, because the cast unboxes it directly. userId and
        // itemCount are optional and default to 0.
        long groupId = (long) headers.get("groupId");
        long userId = headers.get("userId") == null ? 0l : (long) headers.get("userId");
        int itemCount = headers.get("itemCount") == null ? 0 : (int) headers.get("itemCount");
        // checkAll runs all three validators even after one fails, and the context attributes are
        // visible to each validator. The simple collector gathers every error message.
        Result mainResult =
                FluentValidator.checkAll()
                        .putAttribute2Context("groupId", groupId)
                        .putAttribute2Context("userId", userId)
                        .putAttribute2Context("validateType", validateType.value())
                        .putAttribute2Context("itemCount", itemCount)
                        .on(main, salesBillMainInfoValidate)
                        .on(main, salesBillInitCheckCompanyValidator)
                        .on(main, salesBillCheckCompanyValidator)
                        .doValidate()
                        .result(ResultCollectors.toSimple());
        // Errors are appended in the list's string form. The purchaser's group code is looked up
        // only when every main check passed.
        if (!mainResult.isSuccess()) {
            mainRemark.append(mainResult.getErrors());
        } else if (BusinessBillType.AP.value().equals(main.getBusinessBillType()) && main.getPurchaserId() != null) {
            GroupModel purchaserGroupModel = bssExternalCacheManager.getTenantCodeByCompanyId(main.getPurchaserId());
            headers.put("groupCode", purchaserGroupModel.getGroupCode());
        }

        logger.info("allMainChecks sellerName {} purchaserName {}", main.getSellerName(), main.getPurchaserName());
        return mainRemark;
    }

    /**
     * 发票明细信息校验
     *
     * @param main       销项主信息
     * @param items      明细信息
     * @param mainRemark 错误信息
     * @return 成功为true 否则为false
     */
    @Override
    public boolean checkItems(final OrdSalesbillInterfaceEntity main,
                              final List<OrdSalesbillInterfaceItemEntity> items,
                              final StringBuilder mainRemark,
                              final Map headers,
                              final String validType) {

        // The wrapper holds the header and its items together, so the detail validator sees both
        // in one object.
        BillEntityWrapper billEntityWrapper = new BillEntityWrapper();
        billEntityWrapper.setBill(main);
        billEntityWrapper.setBillItemList(items);

        //明细校验
        long groupId = (long) headers.get("groupId");
        // The detail chain stores the type under the key validType, while the dictionary chain
        // below uses validateType with the same value.
        Result result =
                FluentValidator.checkAll()
                        .putAttribute2Context("groupId", groupId)
                        .putAttribute2Context("validType", validType)
                        .on(billEntityWrapper, salesBillDetailValidator)
                        .doValidate()
                        .result(ResultCollectors.toSimple());

        // A detail failure returns false and skips the dictionary check. Errors are appended only
        // when the list is non-empty.
        if (!result.isSuccess()) {
            if (!result.getErrors().isEmpty()) {
                mainRemark.append(result.getErrors());
            }
            return false;
        }

        //数据字典统一校验
        Result dataResult =
                FluentValidator.checkAll()
                        .putAttribute2Context("groupId", groupId)
                        .putAttribute2Context("validateType", validType)
                        .on(main, dataDictionaryValidator)
                        .doValidate()
                        .result(ResultCollectors.toSimple());

        // Dictionary errors are appended, but the method still returns true, so the caller must
        // also inspect mainRemark.
        if (!dataResult.isSuccess()) {
            mainRemark.append(dataResult.getErrors());
        }

        return true;
    }


}
