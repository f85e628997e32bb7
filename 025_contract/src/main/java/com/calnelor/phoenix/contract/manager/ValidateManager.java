/*
 * Gathers checks used around contracts and bills. It finds contracts whose non-target tax rates
 * have nothing left to invoice, reads the configured tolerance for a seller and purchaser, and
 * reports earlier apply reasons for bills linked to parent contracts.
 * checkImportContractBillAllowance loads contract rate rows and passes them, grouped by contract
 * id, to isCheckAllowanceBatch. checkReason parses the checkList entries that queryReason builds.
 */
package com.calnelor.phoenix.contract.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.casm.model.MsCasDetails;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.contract.cache.LocalBssExternalCacheManager;
import com.calnelor.phoenix.contract.cache.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.contract.client.casm.CasmServiceClient;
import com.calnelor.phoenix.contract.dao.ContractBillRelDao;
import com.calnelor.phoenix.contract.dao.ContractCodesDao;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.dao.ContractRateUnionDao;
import com.calnelor.phoenix.contract.dao.SalesbillDao;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.contract.entity.ContractBillRelEntity;
import com.calnelor.phoenix.contract.entity.ContractCodesEntity;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractRateUnionEntity;
import com.calnelor.phoenix.contract.entity.SalesbillEntity;
import com.calnelor.phoenix.contract.entity.SysConfigExtBean;
import com.calnelor.phoenix.contract.enumerate.ContractTypeEnum;
import com.calnelor.phoenix.contract.enumerate.ErrorCodeEnum;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ValidateManager {
    private final static Logger log = LoggerFactory.getLogger(ValidateManager.class);
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private LocalConfigMetadataCacheManager confManager;

    @Autowired
    private LocalBssExternalCacheManager bssExternalManager;

    @Autowired
    private CasmServiceClient casmServiceClient;

    @Autowired
    private SalesbillDao salesbillDao;

    @Autowired
    private ContractBillRelDao contractBillRelDao;

    @Autowired
    private ContractDao contractDao;

    @Autowired
    private ContractCodesDao contractCodesDao;

    @Autowired
    private ContractRateUnionDao contractRateUnionDao;

    /**
     * 找出除目标税率外其他税率待开金额合计为零的协议
     *
     * @return 协议id集合
     */
    public Set<Long> isCheckAllowanceBatch(Map<Long, List<ContractRateUnionEntity>> taxRateGroup, String targerTaxRate) {

        // A contract id is kept when its rows whose tax rate differs from targerTaxRate have
        // wait-to-make amounts that sum to zero. For example, rows (0.13, 100) and (0.06, 0) with
        // target 0.13 sum to 0, so the id is kept. A contract whose rows are all at the target
        // rate also sums to 0 and is kept.
        Set<Long> allowance = Sets.newHashSet();

        taxRateGroup.entrySet().forEach(
                its -> {
                    // 非目标税率的待开金额之和
                    BigDecimal otherTaxRateAmountSum = BigDecimal.ZERO;
                    for (ContractRateUnionEntity entity : its.getValue()) {
                        String myTaxRate = entity.getTaxRate();
                        // Rates are compared as strings, so the target must match the stored text
                        // exactly: 0.13 and 0.130 count as different rates here. Every
                        // non-matching row needs a non-null amount for add to work.
                        if (!targerTaxRate.equals(myTaxRate)) {
                            otherTaxRateAmountSum = otherTaxRateAmountSum.add(entity.getWaitMakeAmountWithTax());
                        }
                    }

                    // 其他税率待开金额为零
                    if (otherTaxRateAmountSum.compareTo(BigDecimal.ZERO) == 0) {
                        allowance.add(its.getKey());
                    }
                }
        );

        return allowance;
    }

    /**
     * 获取配置容差
     */
    public BigDecimal getAllowance(String sellerNo, String purchaserNo, Long groupId) throws BusinessException {
        //1 先获取配置 销方税号
        CompanyModel company = bssExternalManager.getCompanyMainInfoByNo(sellerNo, groupId);
        String sellerTaxNo = company.getTaxNum();

        //2 获取购方税号
        MsListCasDetailsRequest casmRequest = new MsListCasDetailsRequest();
        casmRequest.setGroupid(groupId);
        casmRequest.setIdentifierNo(purchaserNo);
        // The purchaser tax number comes from the first CASM details entry for purchaserNo in this
        // group. An empty result fails with CASM_SERVICE_FAIL before any config lookup.
        MsListCasDetailsResult casmResult = casmServiceClient.listCasDetails(casmRequest);
        List<MsCasDetails> list = casmResult.getResult();
        if (CollectionUtils.isEmpty(list)) {
            throw new BusinessException(ErrorCodeEnum.CASM_SERVICE_FAIL);
        }
        String purchaserTaxNo = list.get(0).getCasTaxNo();

        ConfigRequestModel crm = new ConfigRequestModel();
        crm.setSalesbillType("开票申请单");
        crm.setSellerTaxNo(sellerTaxNo);
        crm.setSellerGroupId(groupId);
        crm.setPurchaserTaxNo(purchaserTaxNo);
        // The config is looked up by bill type, seller tax number, seller group and purchaser tax
        // number. Since tolerance has no default, the result can be null.
        SysConfigExtBean cfgExt = confManager.querySysInfoConfig(crm, ConfigTypeEnum.SYS_CONFIG_TYPE);
        return cfgExt.getTolerance();
    }

    /**
     * 获取申请原因
     */
    public Map<String, List<String>> queryReason(String applyDeptName, Integer contractType, Integer businessType, String sellerNo) {
        List<SalesbillEntity> SalesBillEntities = salesbillDao.queryApplyReason(applyDeptName, contractType, businessType, sellerNo);
        Map<String,List<String>> map = new HashMap<>();
        List<String> codes = Lists.newArrayList();
        List<String> checkList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(SalesBillEntities)){
            SalesBillEntities.forEach( SalesBillEntity ->{
                List<ContractBillRelEntity> contractBillRelEntities = contractBillRelDao.queryBillRel(SalesBillEntity.getSalesbillId(), null, null);
                if(CollectionUtils.isNotEmpty(contractBillRelEntities)){
                    ContractBillRelEntity contractBillRelEntity = contractBillRelEntities.get(0);
                    List<ContractEntity> contractEntities = contractDao.queryContract(null, null, contractBillRelEntity.getContractId());
                    if(CollectionUtils.isNotEmpty(contractEntities)){
                        ContractEntity contractEntity = contractEntities.get(0);
                        // For each bill, only the first relation and the first contract are
                        // examined. The bill is kept only for the parent contract type with a
                        // non-blank ext13: bill 55 with ext13 3 adds 55-3 to checkList and 3 to
                        // codes.
                        if(ContractTypeEnum.CONTRACT_PARENT_TYPE.type.intValue() == contractEntity.getType().intValue() && StringUtils.isNotBlank(SalesBillEntity.getExt13())){
                            checkList.add(SalesBillEntity.getSalesbillId()+"-"+SalesBillEntity.getExt13());
                            codes.add(SalesBillEntity.getExt13());
                        }
                    }
                }
            } );
        }
        // Both keys are always put, even when nothing matched, so callers get empty lists rather
        // than null.
        map.put("checkList",checkList);
        map.put("codes",codes);
        return map;
    }

    /**
     * 针对申请原因进行相应查询并提示作用
     */
    public List<String> checkReason(String applyDeptName, Integer contractType, Integer businessType, String sellerNo) {
        Map<String,List<String>> map = queryReason(applyDeptName, contractType, businessType, sellerNo);
        List<String> reList = Lists.newArrayList();
        // queryReason always fills both keys, so this check always passes, and an empty checkList
        // yields an empty result.
        if(!map.isEmpty()){
            map.get("checkList").forEach( code -> {
                // For 55-3, codee[0] is 55 and codee[1] is 3, which is looked up as code 3. A
                // non-numeric ext13 makes Integer.valueOf throw NumberFormatException.
                String [] codee = StringUtils.split(code, "-");
                List<ContractCodesEntity> codesEntities = contractCodesDao.queryCodes(null, Integer.valueOf(codee[1]), null);
                if(CollectionUtils.isNotEmpty(codesEntities)){
                    ContractCodesEntity contractCodesEntity = codesEntities.get(0);
                    reList.add(applyDeptName+"该办事处业务单号为"+codee[0]+"已申请过,申请原因为:"+contractCodesEntity.getCodeName());
                }
            } );
        }
        return reList;
    }




    public Set<Long> checkImportContractBillAllowance(List<Long> contractIdList, BigDecimal billRate, Long groupId) {
        logger.info("contractIdList {}, billRate {}, groupId {}", JsonUtils.writeObjectToFastJson(contractIdList), billRate, groupId);
        // Rows are loaded only for the given ids within groupId. A contract with no rows never
        // enters the map, so it is never returned.
        List<ContractRateUnionEntity> list = contractRateUnionDao.selectContractByIds(contractIdList, groupId);
        Map<Long, List<ContractRateUnionEntity>> taxRateGroup = list.stream().collect(Collectors.groupingBy(ContractRateUnionEntity::getContractId));
        // BigDecimal.toString keeps scale, so billRate's text must match the stored tax rates for
        // target rows to be excluded.
        Set<Long> contractIdSet = isCheckAllowanceBatch(taxRateGroup, billRate.toString());
        return contractIdSet;
    }
}
