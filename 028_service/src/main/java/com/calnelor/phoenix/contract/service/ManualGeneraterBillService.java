package com.calnelor.phoenix.contract.service;

import com.calnelor.phoenix.contract.module.ContactReq;
import com.calnelor.phoenix.contract.module.ContractEnterpriseDetailsReq;
import com.calnelor.phoenix.contract.module.GoodsDetailFileImportReq;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.SalesBillSubmitReq;
import com.calnelor.phoenix.contract.module.SalesBillSubmitResultReq;
import com.calnelor.phoenix.contract.module.vo.ContractInfoExtWapperVO;
import com.calnelor.phoenix.contract.module.vo.ContractItemVo;
import com.calnelor.phoenix.contract.module.vo.MetadataVO;
import com.calnelor.phoenix.contract.module.vo.SalesBillSubmitResultVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 手动生成销项发票服务
 */
public interface ManualGeneraterBillService {

    /**
     * 获取合同信息
     *
     * @param contractIds
     * @param taxRate
     * @return
     */
    ContractInfoExtWapperVO listContractByTaxRateAndContractIds(List<Long> contractIds, String taxRate);

    /**
     * 获取合同信息
     *
     * @param contractIds
     * @return
     */
    ContractInfoExtWapperVO listContractByContractIds(List<Long> contractIds);

    /**
     * 申请发票原因
     * @param type
     * @param pageNum
     * @param pageSize
     * @param causeName
     * @return
     */
    List<MetadataVO> applyForCause(String type, Integer pageNum, Integer pageSize, String causeName);


    /**
     * 货物明细导入
     * @param contractFileUploadReq
     * @return
     */
    RespData<List<ContractItemVo>> contractFileUpload(GoodsDetailFileImportReq contractFileUploadReq);


    /**
     * 物流信息填入
     * @param logisticsInfoRequest
     * @param request
     * @return
     */
    RespData<ContractEnterpriseDetailsReq> logisticsInformationSuggest(ContactReq logisticsInfoRequest, HttpServletRequest request);

    /**
     * 销项发票提交
     * @param salesBillSubmitRequest
     * @return
     */
    String submitBill(SalesBillSubmitReq salesBillSubmitRequest);

    /**
     * 销项发票查询结果
     * @param salesBillSubmitResultReq
     * @return
     */
    SalesBillSubmitResultVO querySubmitResult(SalesBillSubmitResultReq salesBillSubmitResultReq);

}
