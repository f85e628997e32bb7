/*
 * Validates imported sales bills and checks whether their bill numbers already exist. Header
 * checks run three FluentValidator validators in checkAll mode, with values from the request
 * headers placed in the validator context. Their errors go into a StringBuilder that checkItems
 * then extends with detail and data dictionary errors. The duplicate check queries by bill number
 * plus either a per-group configured field list or a fixed set of fields. Bill number lookups
 * return only normal-status bills, filtered by the caller's group according to bill type, and
 * adapter-enabled groups are routed through the adapter path.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.bizorder.data.BizorderData;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.UploadUniqueFieldProperties;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.validator.company.SalesBillCheckCompanyValidator;
import com.calnelor.phoenix.bill.services.validator.company.SalesBillInitCheckCompanyValidator;
import com.calnelor.phoenix.bill.services.validator.datadictionnary.SalesBillDataDictionaryValidator;
import com.calnelor.phoenix.bill.services.validator.detail.BillEntityWrapper;
import com.calnelor.phoenix.bill.services.validator.detail.SalesBillDetailValidator;
import com.calnelor.phoenix.bill.services.validator.main.SalesBillMainInfoValidate;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 单据导入校验服务实现类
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
    private UserCenterService userCenterService;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    UploadUniqueFieldProperties uploadUniqueFieldProperties;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * Filled in selectExistBizorder just before the query adapter is called.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 数据校验
     *
     * @param main 主单信息
     * @return 错误信息
     */
    @Override
    @Trace
    public StringBuilder allMainChecksAndFillInfos(OrdSalesbillInterfaceEntity main, Map headers, ValidateType validateType) {
        // Collects header validation errors; it stays empty when every header check passes.
        StringBuilder mainRemark = new StringBuilder();

        // groupId is required: if it is absent, String.valueOf yields "null" and parseLong throws
        // NumberFormatException. The other headers fall back to 0 or an empty string, but a
        // present non-numeric value still throws.
        long groupId = Long.parseLong(String.valueOf(headers.get("groupId")));
        long userId = (headers.get("userId") == null) ? 0 : Long.parseLong(String.valueOf(headers.get("userId")));
        String userName = (headers.get("userName") == null) ? "" : String.valueOf(headers.get("userName"));
        int itemCount = (headers.get("itemCount") == null) ? 0 : Integer.parseInt(String.valueOf(headers.get("itemCount")));
        // The parsed header values are logged and then put into the validator context, where the
        // header, company-init and company validators can read them by these exact keys.
        logger.info("allMainChecks:{},{},{},{}", groupId, userId, validateType.value(), itemCount);
        //主单校验
        Result mainResult = FluentValidator.checkAll()
                .putAttribute2Context("groupId", groupId)
                .putAttribute2Context("userId", userId)
                .putAttribute2Context("userName", userName)
                .putAttribute2Context("validateType", validateType.value())
                .putAttribute2Context("itemCount", itemCount)
                .on(main, salesBillMainInfoValidate)
                .on(main, salesBillInitCheckCompanyValidator)
                .on(main, salesBillCheckCompanyValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        // checkAll keeps running later validators after one fails, so errors from all three are
        // gathered. The error list is appended through its toString, for example "[msg1, msg2]".
        if (!mainResult.isSuccess()) {
            mainRemark.append(mainResult.getErrors());
        } else {
            // Only AP bills with a purchaser get a tenant lookup. The tenant code is written back
            // into the caller's headers map, so that map must be mutable and is changed by this
            // call.
            if (BusinessBillType.AP.getValue().equals(main.getBusinessBillType()) && main.getPurchaserId() != null) {
                TenantData tenantData = userCenterService.getTenantDataByCompanyId(groupId, main.getPurchaserId());
                headers.put("groupCode", tenantData.getTenantCode());
            }

        }
        return mainRemark;
    }


    /**
     * The detail validator runs on a wrapper holding the header and items. If it fails, the method
     * returns false and the data dictionary check is skipped. Dictionary failures only add text,
     * so the return value reflects the detail check alone. The type goes into the context under
     * validType for details and validateType for the dictionary.
     */
    @Override
    @Trace
    public boolean checkItems(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items, StringBuilder mainRemark, Map headers, String validType) {
        //明细校验
        BillEntityWrapper billEntityWrapper = new BillEntityWrapper();
        billEntityWrapper.setBill(main);
        billEntityWrapper.setBillItemList(items);
        long groupId = Long.parseLong(String.valueOf(headers.get("groupId")));
        Result result = FluentValidator.checkAll()
                .putAttribute2Context("groupId", groupId)
                .putAttribute2Context("validType", validType)
                .on(billEntityWrapper, salesBillDetailValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        if (!result.isSuccess()) {
            // Errors are appended only when present, but false is returned either way.
            if (!result.getErrors().isEmpty())
                mainRemark.append(result.getErrors());
            return false;
        }

        //数据字典校验
        Result dataResult = FluentValidator.checkAll()
                .putAttribute2Context("groupId", groupId)
                .putAttribute2Context("validateType", validType)
                .on(main, dataDictionaryValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        if (!dataResult.isSuccess()) {
            mainRemark.append(dataResult.getErrors());
        }
        return true;
    }


    /**
     * 按单据号及唯一性配置字段判断系统中是否有相同单据
     *
     * @param main 主单信息
     * @return 相同单据数量
     */
    @ReceiptAdapter(adapterName = "getSameCount")
    @Override
    public int checkSameSalesbill(OrdSalesbillInterfaceEntity main) {
        // The group comes from the seller side for AR bills and from the purchaser side for every
        // other type. It is used as a string key into the upload-uniqueness configuration.
        String groupId = BusinessBillType.AR.getValue().equals(main.getBusinessBillType()) ?
                String.valueOf(main.getSellerGroupId()) : String.valueOf(main.getPurchaserGroupId());
        // A group with no configuration entry gives a null map, which falls through to the default
        // field set below.
        Map<String, String> uploadUniqueFieldMap = uploadUniqueFieldProperties.getTenantId().get(groupId);
        Reflections.log.info("上传唯一性配置:{}", JsonUtils.writeObjectToFastJson(uploadUniqueFieldMap));
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(Long.parseLong(groupId));
        // For groups with the adapter open, 0 is returned, so no duplicate is reported and no
        // query runs.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            //如果发送收票服务则此处不校验重复
            return 0;
        }


        // The bill number is always part of the duplicate query, whatever the configuration says.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("salesbillNo", main.getSalesbillNo());
        // Default uniqueness is bill number plus seller group, bill type, seller tax number and
        // purchaser group.
        if (CollectionUtils.isEmpty(uploadUniqueFieldMap)) {
            queryMap.put("sellerGroupId", main.getSellerGroupId());
            queryMap.put("businessBillType", main.getBusinessBillType());
            queryMap.put("sellerTaxNo", main.getSellerTaxNo());
            queryMap.put("purchaserGroupId", main.getPurchaserGroupId());

        } else {
            // The configured value is a comma-separated list of property names read reflectively
            // from the header. For example, "salesbillNo,sellerTaxNo" adds both keys with the
            // header's values. Entries are not trimmed, so spaces stay part of the name.
            final String fields = uploadUniqueFieldMap.get(UploadUniqueFieldProperties.fields);
            String[] splitFields = fields.split(",");

            for (String field : splitFields) {
                Object fieldValue = ReflectUtil.getValue(main, field);
                queryMap.put(field, fieldValue);
            }

        }
        // Returns the count of matching bills found by the data service, where 0 means no
        // duplicate.
        return bizOrderDataService.checkSameSalesbill(queryMap);
    }

    /**
     * 根据单据号列表查询已存在单据号
     *
     * @param billNoList 单号列表
     * @param userInfo   用户信息
     * @return 已存在的单据号列表
     */
    @Override
    public List<String> selectBillNos(List<String> billNoList, UserInfo userInfo, String businessBillType) {
        // Marks the log context for AP lookups only.
        if (BusinessBillType.AP.value.equals(businessBillType)) {
            LogContext.setLogPoint("businessBillType", "AP");
        }
        //设置查询条件
        return bizOrderDataService.selectFieldsByCondition(criteria -> {
            // Only bills in NORMAL status count as existing.
            criteria.andSalesbillNoIn(billNoList)
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value());
            //AP登录只查询当前集团的单据
            if (BusinessBillType.AP.value.equals(businessBillType)) {
                // AP restricts to the caller's group as purchaser and AR restricts to it as
                // seller. Any other type adds no group filter.
                criteria.andPurchaserGroupIdEqualTo(userInfo.getGroupId());
            } else if (BusinessBillType.AR.value.equals(businessBillType)) {
                criteria.andSellerGroupIdEqualTo(userInfo.getGroupId());
            }
        }, Lists.newArrayList("salesbill_no"), BusinessBillType.AR.value.equals(businessBillType) ? userInfo.getGroupId() : null).stream()
                .map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
    }

    /**
     * 查询列表中已存在的单据号
     *
     * @param bizorderDataList 上传列表
     * @param userInfo 用户信息
     * @return 已存在的单据号列表
     */
    @Override
    public List<String> selectExistBizorder(List<BizorderData> bizorderDataList, UserInfo userInfo) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            userInfoHolder.put(userInfo);
            return queryAdapter.selectBillNos(bizorderDataList);
        }
        // When the adapter is not open for this user, an empty list is returned, so no uploaded
        // bill is treated as already existing here.
        return Lists.newArrayList();
    }

    /**
     * 根据单据号列表查询单据
     *
     * @param billNoList 单号列表
     * @param sellerGroupId 销方集团ID
     * @return 单据列表
     */
    @Override
    public List<OrdSalesbillEntity> selectByBillNos(List<String> billNoList, Long sellerGroupId) {
        // Fetches the id, import batch, bill number and makeout status of normal-status bills with
        // the given numbers. The seller group id is passed to the data service rather than added
        // as a criterion.
        return bizOrderDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillNoIn(billNoList)
                .andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                Lists.newArrayList("salesbill_id", "import_batch_no", "salesbill_no", "makeout_status"),
                sellerGroupId);
    }

}
