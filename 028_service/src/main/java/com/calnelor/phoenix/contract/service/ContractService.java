package com.calnelor.phoenix.contract.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.module.ContractAttachRemoveReq;
import com.calnelor.phoenix.contract.module.ContractGoodsRequest;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.module.ContractSuggestRequest;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.UpdateReturnAmountReq;
import com.calnelor.phoenix.contract.module.vo.AttachmentVO;
import com.calnelor.phoenix.contract.module.vo.ContractItemVo;
import com.calnelor.phoenix.contract.module.vo.ContractSuggestVo;
import com.calnelor.phoenix.contract.module.vo.ContractVo;
import com.calnelor.phoenix.contract.util.PageUtils;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 合同基础信息表 服务类
 *
 */
public interface ContractService extends IService<ContractEntity> {

    /**
     * 合同列表查询
     * @param contractInfoRequest
     * @return
     */
    RespData<PageUtils<ContractVo>> queryCondition(ContractInfoRequest contractInfoRequest);

    /**
     * 货物明细查询
     * @param contractGoodsRequest
     * @return
     */
    RespData<List<ContractItemVo>> queryGoods(ContractGoodsRequest contractGoodsRequest);


    /**
     * 购方企业信息提示
     * @param contractSuggestRequest
     * @return
     */
    RespData<ContractSuggestVo> queryCompany(ContractSuggestRequest contractSuggestRequest);

    /**
     * 购销双方信息查询
     * @param contractSuggestRequest
     * @return
     */
    RespData<List<ContractSuggestVo>> queryPurchaserInfo(ContractSuggestRequest contractSuggestRequest);


    /**
     * 合同附件上传
     * @param contractId
     * @param attachmentType
     * @param file
     */
    String uploadAttachment(String contractId, String attachmentType,MultipartFile file);


    /**
     * 查询合同附件信息
     * @param contractId
     * @return
     */
    List<AttachmentVO> queryAttachmentList(String contractId);


    /**
     * 合同删除附件
     * @param contractAttachRemoveReq
     * @return
     */
    Integer removeAttachment(ContractAttachRemoveReq contractAttachRemoveReq);


    /**
     * 更新合同台账已回款金额
     *
     * @param updateReturnAmountReq
     * @return
     */
    Integer updateReturnAmount(UpdateReturnAmountReq updateReturnAmountReq);

    /**
     * 导出合同信息到excel
     *
     * @param contractInfoRequest
     * @return
     */
    RespData<String> exportContractData(ContractInfoRequest contractInfoRequest);

}
