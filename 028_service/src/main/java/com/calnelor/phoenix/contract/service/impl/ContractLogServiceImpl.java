/*
 * Answers a request for a contract's action log. It checks the requested contract type and id,
 * then loads log rows either for that one contract or for it together with the contracts whose
 * parent it is. The rows are converted to view objects through the log mapper. Results and
 * validation failures both come back inside a RespData envelope rather than as exceptions.
 */
package com.calnelor.phoenix.contract.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.dao.ContractLogDao;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractLogEntity;
import com.calnelor.phoenix.contract.enumerate.ContractTypeEnum;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.vo.ContractLogVo;
import com.calnelor.phoenix.contract.service.ContractLogService;
import com.calnelor.phoenix.contract.service.mapper.ContractLogMapper;
import com.calnelor.phoenix.contract.util.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 日志表 服务实现类
 * </p>
 *
 */
@Service
public class ContractLogServiceImpl extends ServiceImpl<ContractLogDao, ContractLogEntity> implements ContractLogService {
    private static final Logger log = LoggerFactory.getLogger(ContractLogServiceImpl.class);

    @Autowired
    private ContractDao contractDao;

    @Autowired
    private ContractLogDao contractLogDao;

    @Autowired
    private ContractLogMapper mapper;

    /**
     * When the type passes ContractTypeEnum.getContractType and contractId is present, returns
     * code 1 with the mapped logs. Otherwise returns code 400 with no data and a message saying
     * that type and contract id are required and that the type must be one of two contract kinds.
     */
    @Override
    public RespData<List<ContractLogVo>> listActionLog(ContractInfoRequest contractInfoRequest) {

        RespData<List<ContractLogVo>> respData = new RespData<>();

        Integer type = contractInfoRequest.getType();
        Long contractId = contractInfoRequest.getContractId();
        boolean booType = ContractTypeEnum.getContractType(type);
        if(booType&&contractId!=null){
            List<ContractLogEntity> contractLogEntities = new ArrayList<>();
            if(type == 1){
                contractLogEntities  = contractLogDao.selectLogByContractId(contractId);
            }else{
                // For any accepted type other than 1, the contract itself and every contract
                // returned by selectContractIdByParentId are queried together. For example,
                // contract 10 with children 11 and 12 passes ids [10, 11, 12] to
                // selectContractLogInRel.
                ArrayList<Long> contractIds = new ArrayList<>();
                contractIds.add(contractId);
                List<ContractEntity> contractEntities = contractDao.selectContractIdByParentId(contractId);
                if(!CommonTools.isEmpty(contractEntities)){
                    contractEntities.stream().forEach(conLog->{
                        contractIds.add(conLog.getContractId());
                    });
                }
                contractLogEntities =contractLogDao.selectContractLogInRel(contractIds);
            }

        List<ContractLogVo> vos = mapper.toList(contractLogEntities);
            respData.setCode(1);
            respData.setMessage("查询成功");
            respData.setData(vos);
            return respData;
        }
        respData.setCode(400);
        respData.setMessage("合同类型、合同号为必填项,且合同类型必须为待定合同或正式合同");
        return respData;
    }


}
