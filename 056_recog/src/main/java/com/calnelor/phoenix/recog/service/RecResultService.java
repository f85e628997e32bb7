package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.api.model.RecVerifyRequest;
import com.calnelor.phoenix.recog.common.util.HttpResult;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultEntity;

/**
 * Saves recognition results, derives verification status and records task counts. saveInvoice
 * returns the saved id as a Long, and its bexception flag is passed through with the result.
 */
public interface RecResultService {

    /**
     * 完成识别更新识别结果，保存任务，更新文件状态
     * @param request recResultEntity
     */
    HttpResult saveResult(RecResultEntity request);

    /**
     * 保存识别结果
     * @param result RecResultEntity
     * @param recFile 文件信息
     * @param invoiceType 发票类别
     */
    Long saveInvoice(RecResultEntity result, RecFileEntity recFile, int invoiceType, boolean bexception);

    /**
     * 获取验证结果，实际上是校验实体内容，得到验证状态
     */
    void getVerifyStatue(RecInvoiceEntity inv, RecFileEntity recFile);

    /**
     * 手动选择验证结果
     *
     * @param inv 发票信息
     * @param recFile 文件信息
     */
    void createVerify(RecInvoiceEntity inv, RecFileEntity recFile);

    /**
     * 保存任务数
     *
     * @param userId  当前租户id
     */
    void saveTask(Long userId, String taskNo, String batchNo, String remark);

    /**
     * 保存批量验证结果
     *
     * @param verifyRequest 需要验证的发票
     */
    void saveVerify(RecVerifyRequest verifyRequest);

}
