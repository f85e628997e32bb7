package com.calnelor.phoenix.contract.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.phoenix.contract.entity.ContractLogEntity;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.vo.ContractLogVo;

import java.util.List;

/**
 * <p>
 * 合同操作日志表 服务类
 * </p>
 *
 */
public interface ContractLogService extends IService<ContractLogEntity> {


    /**
     * @Description: 查询合同操作日志
     * @param contractInfoRequest
     * @return
     */
    RespData<List<ContractLogVo>> listActionLog(ContractInfoRequest contractInfoRequest);
}
