/*
 * Declares the invoice verification operations: single and batch upload of verification requests,
 * list, detail and nine-element queries, a status re-check, batch delete, template import and
 * export, and export of selected invoices. upload and exportInvoices return the framework
 * Response. Batch upload, delete and import all return MsBatchVerifyResult.
 * VryMqServiceImpl.sendVryRequest calls upload with requests parsed from its queue.
 */
package com.calnelor.phoenix.verify.service;

import com.calnelor.phoenix.verify.client.model.MsBatchVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;
import com.calnelor.phoenix.verify.client.model.MsDelVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsExportInvoicesRequest;
import com.calnelor.phoenix.verify.client.model.MsExportTemplateResult;
import com.calnelor.phoenix.verify.client.model.MsGetVryDetailsRequest;
import com.calnelor.phoenix.verify.client.model.MsGetVryNineEleRequest;
import com.calnelor.phoenix.verify.client.model.MsImportFileRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetailsResult;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatusResult;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceResult;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleResult;
import com.calnelor.xplatframework.model.Response;

/**
 * Each method takes exactly one request model and returns a result model, except exportTemplate,
 * which takes no arguments.
 */
public interface VryInvoiceService {

    /**
     * 上传文件内容
     *
     * @param request
     * @return
     */
    Response upload(MsVerifyRequest request);

    /**
     * 批量上传
     *
     * @param request
     * @return
     */
    MsBatchVerifyResult batchUpload(MsBatchVerifyRequest request);


    /**
     * 列表查询
     *
     * @param msReqult
     * @return
     */
    MsListInvoiceResult listVerifyInvoices(MsListInvoiceRequest msReqult);


    /**
     * 发票查验详情
     * @param msDetailsRequest
     * @return
     */
    MsInvoiceDetailsResult getDetailsVerifyInvoice(MsGetVryDetailsRequest msDetailsRequest);

    /**
     * 发票再次查验
     * @param msDelVerifyRequest
     * @return
     */
    MsInvoiceVerifyStatusResult getVerifyStatus(MsDelVerifyRequest msDelVerifyRequest);

    /**
     * 发票详情九要素
     * @param msVryNineEleRequest
     * @return
     */
    MsVryNineEleResult getInvoiceNineEle(MsGetVryNineEleRequest msVryNineEleRequest);


    /*---------------批量操作------------------*/

    /**
     * 批量删除，失败
     * @param msDelVerifyRequest
     * @return
     */
    MsBatchVerifyResult deleteVerifyInvoice(MsDelVerifyRequest msDelVerifyRequest);

    /**
     * Returns MsBatchVerifyResult, the same result type as batchUpload and deleteVerifyInvoice.
     * Callers therefore read the outcome of an import through the same batch result model.
     */
    MsBatchVerifyResult importTemplate(MsImportFileRequest request);


    /**
     * 下载勾选项
     * @param request
     * @return
     */
    Response exportInvoices(MsExportInvoicesRequest request);


    /**
     * 导出模板
     * @return MsExportTemplateResult
     */
    MsExportTemplateResult exportTemplate();
}
