/*
 * Runs as a fluent-validator handler over an imported sales bill and checks it against the
 * contracts it names. It checks amounts and contract lookup through ContractBillValidateTools, one
 * tax rate shared by all items and the header, and per-contract pending amounts for that rate with
 * an optional tolerance. It also requires a single contract type and seller name matching the
 * bill, applies invoice-type rules and, in one narrow case, checks the application reason. The
 * caller must put the session user under "userSessionInfo" and the item list under
 * "uploadBillItemList" in the ValidatorContext. Checks stop at the first failure with one error
 * message, any exception becomes a truncated message, and once the invoice-type check passes the
 * session user name is written into two bill fields.
 */
package com.calnelor.phoenix.contract.rabbitmq.validate;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.contract.cache.ContractCodesCacheManager;
import com.calnelor.phoenix.contract.dao.ContractRateRelDao;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractRateRelEntity;
import com.calnelor.phoenix.contract.enumerate.ContractBusinessBillType;
import com.calnelor.phoenix.contract.enumerate.ContractTypeEnum;
import com.calnelor.phoenix.contract.enumerate.InvoiceType;
import com.calnelor.phoenix.contract.manager.ValidateManager;
import com.calnelor.phoenix.contract.module.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.contract.rabbitmq.validate.error.ContractBillValidateError;
import com.calnelor.phoenix.contract.util.CommonTools;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 单据合同信息规则校验
 */
@Component
public class ContractSalesBillMainInfoValidate
        extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements Validator<OrdSalesbillInterfaceEntity> {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private ContractBillValidateTools contractBillValidateTools;

    private ContractRateRelDao contractRateRelDao;

    private ValidateManager validateManager;

    private ContractCodesCacheManager contractCodesCacheManager;

    @Autowired
    public ContractSalesBillMainInfoValidate(ContractBillValidateTools contractBillValidateTools,
                                             ContractRateRelDao contractRateRelDao,
                                             ValidateManager validateManager,
                                             ContractCodesCacheManager contractCodesCacheManager) {
        this.contractBillValidateTools = contractBillValidateTools;
        this.contractRateRelDao = contractRateRelDao;
        this.validateManager = validateManager;
        this.contractCodesCacheManager = contractCodesCacheManager;
    }

    /**
     * Returning true makes the chain run validate for every bill, with no pre-filtering.
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        return true;
    }

    /**
     * Records only the exception message as the error, with no stack trace.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        context.addErrorMsg(e.getMessage());
    }


    /**
     * Each false return comes right after one addErrorMsg call, so a failed bill carries one
     * message describing the first check it failed.
     */
    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        try {
            UserSessionInfo userSessionInfo = (UserSessionInfo) context.getAttribute("userSessionInfo");
            logger.info("validate userSessionInfo {}", JsonUtils.writeObjectToFastJson(userSessionInfo));
            // A missing attribute yields null here, and the loop below then throws a
            // NullPointerException that the catch block reports.
            List<UploadBillItems> uploadBillItemsList = (List<UploadBillItems>) context.getAttribute("uploadBillItemList");
            // The tools class compares this item total with the sum of the configured contract
            // amounts, e.g. items of 30 and 70 need contract amounts summing to 100.
            BigDecimal totalAmountWithTax = BigDecimal.ZERO;
            for (UploadBillItems item : uploadBillItemsList) {
                totalAmountWithTax = totalAmountWithTax.add(item.getAmountWithTax());
            }

            // Ext8 holds the contract numbers and ext9 the amounts, both semicolon-separated and
            // in the same order.
            String contractNoString = ordSalesbillInterfaceEntity.getExt8();
            String amountString = ordSalesbillInterfaceEntity.getExt9();
            StringBuilder validateResult = new StringBuilder();
            List<ContractEntity> outContractEntityList = Lists.newArrayList();
            Map<Long, BigDecimal> contractId2AmountMap = contractBillValidateTools.queryContractNo2AmountMap(contractNoString,
                    amountString, totalAmountWithTax,
                    userSessionInfo.getGroupId(), validateResult, outContractEntityList);
            // The tools class signals failure through the builder, not through the null map, which
            // is why the builder is tested here.
            if (!StringUtils.isEmpty(validateResult.toString())) {
                context.addErrorMsg(validateResult.toString());
                return false;
            }

            // createBigDecimal returns null for a null ext17, which is rejected just below, while
            // a blank value throws and ends in the catch block.
            BigDecimal billRate = NumberUtils.createBigDecimal(ordSalesbillInterfaceEntity.getExt17());
            if (Objects.isNull(billRate)) {
                context.addErrorMsg(ContractBillValidateError.CONTRACT_BILL_RATE_IS_NULL_ERROR.getMessage());
                return false;
            }

            // distinct uses BigDecimal.equals, which compares scale, so items carrying 0.13 and
            // 0.130 count as two rates and fail the single-rate check.
            List<BigDecimal> taxRateList = uploadBillItemsList.stream()
                    .map(item -> item.getTaxRate())
                    .distinct()
                    .collect(Collectors.toList());

            if (CollectionUtils.isEmpty(taxRateList) || taxRateList.size() > 1) {
                context.addErrorMsg(ContractBillValidateError.CONTRACT_BILL_ITEM_RATE_NOT_ONE_ERROR.getMessage());
                return false;
            }

            // Here compareTo ignores scale, so a header rate of 0.13 matches an item rate of
            // 0.130.
            if (billRate.compareTo(taxRateList.get(0)) != 0) {
                context.addErrorMsg(ContractBillValidateError.CONTRACT_TAXRATE_NOT_EQ_BILL_TAXRATE_ERROR.getMessage());
                return false;
            }

            List<Long> contractIdList = outContractEntityList.stream()
                    .map(contract -> contract.getContractId())
                    .distinct()
                    .collect(Collectors.toList());
            // Every contract needs at least one rate row, and comparing the distinct contract ids
            // in the rows with the requested ids catches a contract that has none.
            List<ContractRateRelEntity> contractRateRelEntityList = contractRateRelDao.queryRatesByConIds(contractIdList);
            if (org.springframework.util.CollectionUtils.isEmpty(contractRateRelEntityList)) {
                context.addErrorMsg(ContractBillValidateError.CONTRACT_BILL_RATE_AMOUNT_INCOMPLETE_ERROR.getMessage());
                return false;
            }
            List<Long> contractIdRefList = contractRateRelEntityList.stream()
                    .map(contractRateRelEntity -> contractRateRelEntity.getContractId())
                    .distinct()
                    .collect(Collectors.toList());
            if (contractIdList.size() != contractIdRefList.size()) {
                context.addErrorMsg(ContractBillValidateError.CONTRACT_BILL_RATE_AMOUNT_INCOMPLETE_ERROR.getMessage());
                return false;
            }

            // A positive allowance is a tolerance added to the pending amount, but only for
            // contracts the manager returns as eligible for the bill rate.
            BigDecimal allowance = validateManager.getAllowance(ordSalesbillInterfaceEntity.getSellerNo(),
                    ordSalesbillInterfaceEntity.getPurchaserNo(),
                    userSessionInfo.getGroupId());
            logger.info("ContractSalesBillMainInfoValidate validate allowance {}", allowance);

            Set<Long> validateAllowanceContractIdSet = Sets.newHashSet();
            if (allowance.compareTo(BigDecimal.ZERO) > 0) {
                validateAllowanceContractIdSet =
                        validateManager.checkImportContractBillAllowance(contractIdList, billRate,
                                userSessionInfo.getGroupId());
            }

            // Keys take the form contractId_rate using BigDecimal.toString, and the lookup builds
            // its key from billRate the same way. The stored rate and ext17 must therefore print
            // identically, e.g. 1001_0.13 is not found when the stored rate prints as 0.130.
            Map<String, ContractRateRelEntity> idRate2ContractRateRelEntityMap = Maps.newHashMap();
            for (ContractRateRelEntity contractRateRelEntity : contractRateRelEntityList) {
                idRate2ContractRateRelEntityMap.put(contractRateRelEntity.getContractId() +
                        "_" + contractRateRelEntity.getTaxRate(), contractRateRelEntity);
            }

            // Each contract's configured amount must fit within its pending amount for the bill's
            // rate.
            for (Map.Entry<Long, BigDecimal> entry : contractId2AmountMap.entrySet()) {
                BigDecimal amount = entry.getValue();

                String idRateKey = entry.getKey() + "_" + billRate.toString();
                ContractRateRelEntity contractRateRelEntity = idRate2ContractRateRelEntityMap.get(idRateKey);
                if (Objects.isNull(contractRateRelEntity)) {
                    context.addErrorMsg("--未找到合同号【" + entry.getKey() + "】税率为【" + billRate
                            + "】的合同税率开票信息对象.");
                    return false;
                }

                //合同号单税率待开金额
                BigDecimal waitMakeAmountWithTax = contractRateRelEntity.getWaitMakeAmountWithTax();
                // A pending amount of zero or less is rejected before any tolerance is added, so
                // an allowance cannot make an exhausted contract rate usable again.
                if (waitMakeAmountWithTax.compareTo(BigDecimal.ZERO) <= 0) {
                    context.addErrorMsg("--合同号税率【" + entry.getKey() + "】待开金额【"
                            + contractRateRelEntity.getWaitMakeAmountWithTax() + "】不能小于等于0--");
                    return false;
                }
                /**
                 * 容差
                 */
                if (allowance.compareTo(BigDecimal.ZERO) > 0 &&
                        validateAllowanceContractIdSet.contains(contractRateRelEntity.getContractId())) {
                    waitMakeAmountWithTax = waitMakeAmountWithTax.add(allowance);
                }

                // Worked case: a pending amount of 100 with an allowance of 5 on an eligible
                // contract gives 105, so an amount of 104 passes and 106 fails. The message shows
                // the pending amount without the tolerance.
                if (waitMakeAmountWithTax.compareTo(amount) == -1) {
                    context.addErrorMsg("--合同号【" + entry.getKey() + "】待开金额【"
                            + contractRateRelEntity.getWaitMakeAmountWithTax()
                            + "】不能小于单据【" + ordSalesbillInterfaceEntity.getSalesbillNo()
                            + "】配置金额【" + amount + "】--");
                    return false;
                }
            }

            // All linked contracts must share one type, and that type must then equal the numeric
            // bill type in ext2.
            List<Integer> contractTypeList = outContractEntityList.stream()
                    .map(item -> item.getType())
                    .distinct()
                    .collect(Collectors.toList());

            logger.info("contractTypeList {}", JsonUtils.writeObjectToFastJson(contractTypeList));

            if (CollectionUtils.isEmpty(contractTypeList) || contractTypeList.size() > 1) {
                context.addErrorMsg("单据类型【" + ordSalesbillInterfaceEntity.getExt2() + "】与合同类型【" + contractTypeList + "】");
                return false;
            }

            logger.info("ordSalesbillInterfaceEntity.getExt2() {}", ordSalesbillInterfaceEntity.getExt2());
            if (!CommonTools.isNumeric(ordSalesbillInterfaceEntity.getExt2())) {
                context.addErrorMsg("单据类型【" + ordSalesbillInterfaceEntity.getExt2() + "】设置错误. 1-正式合同 2-待定合同");
                return false;
            }

            Integer billContractType = Integer.parseInt(ordSalesbillInterfaceEntity.getExt2());
            // Integer.equals compares by value, so contracts of type 1 match an ext2 of "1".
            if (Objects.isNull(contractTypeList.get(0)) || !contractTypeList.get(0).equals(billContractType)) {
                context.addErrorMsg("单据类型【" + ordSalesbillInterfaceEntity.getExt2() + "】设置错误. 1-正式合同 2-待定合同");
                return false;
            }

            // All linked contracts must have one seller name equal to the bill's, compared exactly
            // with no trimming or case folding.
            List<String> sellerNameList = outContractEntityList.stream()
                    .map(item -> item.getSellerName())
                    .distinct()
                    .collect(Collectors.toList());

            if (CollectionUtils.isEmpty(sellerNameList) || sellerNameList.size() > 1) {
                context.addErrorMsg("单据购方名称【" + ordSalesbillInterfaceEntity.getSellerName() + "】与 " +
                        "关联的合同购方名称【" + sellerNameList + "】不一致.");
                return false;
            }

            String contractSellerName = sellerNameList.get(0);
            if (Objects.isNull(contractSellerName) || !contractSellerName.equals(ordSalesbillInterfaceEntity.getSellerName())) {
                context.addErrorMsg("单据购方名称【" + ordSalesbillInterfaceEntity.getSellerName() + "】与 " +
                        "关联的合同购方名称【" + sellerNameList + "】不一致.");
                return false;
            }

            String invoiceType = ordSalesbillInterfaceEntity.getInvoiceType();
            // An invoice of type BUSINESS_ORDER requires ext14 to be non-empty.
            if (InvoiceType.BUSINESS_ORDER.value().equals(invoiceType)
                    && StringUtils.isEmpty(ordSalesbillInterfaceEntity.getExt14())) {
                context.addErrorMsg("发票类型是【开票收据】时【开票事由】不能为空.");
                return false;
            }

            // These writes change the bill object itself, and a later reason failure leaves them
            // in place.
            ordSalesbillInterfaceEntity.setExt7(userSessionInfo.getSysUserName());
            ordSalesbillInterfaceEntity.setExt5(userSessionInfo.getSysUserName());
             /**
            * 申请原因校验
            */
            String contractBusinessDesc = ordSalesbillInterfaceEntity.getExt1();
            logger.info("contractBusinessDesc {}", contractBusinessDesc);
            // The reason checks apply only to the CONTRACT_PARENT_TYPE bill type with business
            // code 3004 or 3005 in ext1 and seller number FH01, and other bills skip them and
            // pass.
            if (ContractTypeEnum.CONTRACT_PARENT_TYPE.type.equals(billContractType) &&
                    (ContractBusinessBillType.BUSINESS_3004.codeName().equals(contractBusinessDesc)
                            || ContractBusinessBillType.BUSINESS_3005.codeName().equals(contractBusinessDesc)) &&
                    "FH01".equals(ordSalesbillInterfaceEntity.getSellerNo())) {
                // Ext13, once trimmed, must be one of the cached code ids of type 5, and a null
                // ext13 throws into the catch block.
                Set<String> codeIdType5Set = contractCodesCacheManager.queryContractCodeIdSet(5);
                if (!codeIdType5Set.contains(ordSalesbillInterfaceEntity.getExt13().trim())) {
                    context.addErrorMsg("单据号【" + ordSalesbillInterfaceEntity.getSalesbillNo() + "】申请原因【"
                            + ordSalesbillInterfaceEntity.getExt13().trim() + "】 填写错误.");
                    return false;
                }

                // Ext1 is parsed as an int here, so a non-numeric value throws into the catch
                // block, and any returned reasons fail the bill together in one message.
                List<String> reasonList = validateManager.checkReason(ordSalesbillInterfaceEntity.getExt6(),
                        billContractType,
                        Integer.parseInt(ordSalesbillInterfaceEntity.getExt1()),
                        ordSalesbillInterfaceEntity.getSellerNo());
                if (!CollectionUtils.isEmpty(reasonList)) {
                    context.addErrorMsg("导入单据号【" + ordSalesbillInterfaceEntity.getSalesbillNo()
                            + "】错误原因：【" + reasonList + "】.");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("单据合同校验发生错误.");
            // The message joins the exception text and its cause and is cut to 1000 characters by
            // truncateString, so the bill fails instead of the exception escaping.
            StringBuffer errorMsg = new StringBuffer();
            errorMsg.append("单据合同校验发生错误.").append(e.getMessage()).append("-").append(e.getCause());
            context.addErrorMsg(CommonTools.truncateString(errorMsg.toString(), 1000));
            return false;
        }
        // Reached only when every check that applies to this bill has passed.
        return true;
    }

}
