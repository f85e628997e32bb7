package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationData;

import io.vavr.control.Either;

import java.util.List;

/**
 * Looks up collaboration subjects and their rule settings. Go by the signatures, not the Javadoc
 * lists: tenantId comes first in getCoordinationAndRuleList, and isBlueRed has no Javadoc entry.
 * getRevertBillTypeList returns a vavr Either; by convention Left carries the failure and Right
 * the value.
 */
public interface CoordinationService {
    /**
     * 查询协同信息详情
     * @param tenantId
     * @param groupId
     * @param companyId
     * @param subOrgId
     * @param taxNum
     * @param code
     * @param companyType
     * @param type
     * @param status
     * @return
     */
    CoordinationData getBssExternalCoordiantion(Long tenantId,Long groupId,Long companyId,Long subOrgId,
                                                       String taxNum,String code,String companyType,String type,String status);

    /**
     * 获取协同主体信息
     * @param groupId
     * @param tenantId
     * @param type
     * @param companyId
     * @param taxNum
     * @param name
     * @param subOrgId
     * @return
     */
    public MsGetCoordinationAndRuleListResponse getCoordinationAndRuleList(Long tenantId, Long groupId, Long companyId, Long subOrgId,
                                                                           String taxNum, String name, boolean isBlueRed, String companyType,String type, String status);

    /**
     * 配置了对账规则
     * @param reconRule
     */
    boolean ifConfigureReconRule(MsGetCoordinationAndRuleListResponse reconRule);

    /**
     * 配置了红冲规则
     * @param subOrgIds
     * @param taxNums
     */
    BillRevertResponse ifConfigureRevertBill(List<Long> subOrgIds, List<String> taxNums);

    /**
     * 获取配置的红冲单据类型
     * @param subOrgId
     * @return
     */
    Either<String, String> getRevertBillTypeList (Long subOrgId);
}
