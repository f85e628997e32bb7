package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * 申请关联Service
 */
public interface ApplyLinkService {

    /**
     * 添加关联申请记录
     * @param ordApplyLinkHistoryEntity
     * @param billSearchModel
     */
    void add(OrdApplyLinkHistoryEntity ordApplyLinkHistoryEntity, UserInfo billSearchModel);

    /**
     * 更新关联申请状态
     * @param ordApplyLinkHistoryEntity
     * @param ids
     */
    void updateApply(OrdApplyLinkHistoryEntity ordApplyLinkHistoryEntity, List<Long> ids);

    /**
     * 检查表单的申请结果和审批结果，更新数据库并返回状态。
     * @param id
     * @return
     */
    Response checkApply(Long id);


}
