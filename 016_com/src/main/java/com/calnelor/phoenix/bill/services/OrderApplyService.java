package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 单据操作申请service
 *
 */

public interface OrderApplyService {

    /**
     * 添加申请
     *
     * @param mainData       订单主数据
     * @param uploadUserInfo 用户信息
     * @param applyType      申请类型
     * @param allocOrgInfo   组织信息(可为空)
     * @return
     */
    int addApply(List<OrdSalesbillEntity> mainData, UserInfo uploadUserInfo, Integer applyType, OrgData allocOrgInfo, BigDecimal taxAmount);

    /**
     * 通过操作申请生成的申请id获取申请信息
     * @param applyIds 申请id
     * @param tenantId 租户id
     * @return 申请信息
     */
    List<OrdOrderMakeApplyEntity> getMakeApplyByIds(List<Long> applyIds, Long tenantId);

    /**
     * 更新申请
     *
     * @param entity     申请最终状况
     * @param conditions 更新条件
     * @return
     */
    int updateApply(OrdOrderMakeApplyEntity entity, List<Long> conditions);

    /**
     * 通过id更新申请状态
     * @param updateApply 申请最终状态
     * @param uploadUserId 更新人
     * @return 更新数量
     */
    int updateApplyStatus(OrdOrderMakeApplyEntity updateApply, String uploadUserId);

    /**
     * 通过批次号获取申请信息
     * @param batchNo 申请批次号
     * @param tenantId 租户id
     * @return 申请信息
     */
    OrdOrderMakeApplyEntity getMakeApplyByBatchNo(String batchNo, Long tenantId, Integer status);

    /**
     * 通过订单批次号获取用户申请
     * @param batchNos 订单批次号
     * @param tenantId 租户id
     * @return 申请信息
     */
    List<OrdOrderMakeApplyEntity> searchMakeApplyByBatchNos(List<String> batchNos, Long tenantId);

    /**
     * 通过id集合获取用户申请
     * @param applyIds 申请id
     * @param tenantId 租户id
     * @return 申请信息
     */
    List<OrdOrderMakeApplyEntity> queryMakeApplyByIds(List<Long> applyIds, Long tenantId);

    /**
     * 更新操作申请
     *
     * @param updateApply 申请最终状况
     * @return 更新数量
     */
    int updateApplyByPrimaryKeySelective(OrdOrderMakeApplyEntity updateApply);

    /**
     * 获取操作锁定信息
     *
     * @param bizOrderNo 操作订单号
     * @param tenantId   订单所属租户
     * @return 操作申请信息
     */
    List<OrdOrderMakeApplyEntity> queryMakeApplyByBizOrderId(Long bizOrderNo, Long tenantId);

    /**
     * 获取操作锁定信息
     *
     * @param bizOrderNo 操作订单号
     * @param tenantId   订单所属租户
     * @return 操作申请信息
     */
    List<OrdOrderMakeApplyEntity> queryMakeApplyByBizOrderId(Long bizOrderNo, Long tenantId, Integer type);

}
