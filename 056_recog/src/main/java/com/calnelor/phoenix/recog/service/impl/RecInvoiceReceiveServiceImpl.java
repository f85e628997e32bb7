/*
 * Receives structured invoice data, validates it, then either updates the invoice matched by recId
 * or creates a new one, and finally submits that invoice's file. upload runs in one transaction
 * rolled back on any exception, but validation failures come back as a failed response instead of
 * an exception.
 */
package com.calnelor.phoenix.recog.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.exceptions.ValidateException;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;
import com.calnelor.phoenix.recog.bean.SubmitSelfConsumerDto;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.service.RecFileService;
import com.calnelor.phoenix.recog.service.RecInvoiceReceiveService;
import com.calnelor.phoenix.recog.service.helper.InvoiceReceiveHelper;
import com.calnelor.xplatframework.model.MSResponse;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RecInvoiceReceiveServiceImpl implements RecInvoiceReceiveService {

    private static final Logger log = LoggerFactory.getLogger(RecInvoiceReceiveServiceImpl.class);

    @Autowired
    private RecInvoiceDao recInvoiceDao;
    @Autowired
    private InvoiceReceiveHelper invoiceReceiveHelper;
    @Autowired
    private RecFileService recFileService;

    /**
     * 导入发票数据，以rec_id为准进行数据更新、插入
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public MSResponse upload(MSReceiveInvoiceRequest request) {
        // Logs the whole request serialized as JSON before it is checked.
        log.info("接收到国信结构化数据：{}", JSON.toJSONString(request));
        try {
            // Any validation exception becomes a failed response carrying its message, so nothing
            // is written.
            checkUploadRequest(request);
        } catch (Exception e) {
            return MSResponse.failed("请求失败：" + e.getMessage());
        }

        RecInvoiceEntity invoiceEntity = null;
        // A non-blank recId selects the update path, and the invoice is found by source id; a
        // blank recId always creates a new invoice.
        if (StringUtils.isNotBlank(request.getRecId())) {
            //更新
            invoiceEntity = invoiceReceiveHelper.selectBySourceId(request.getRecId());
            if (invoiceEntity == null) {
                return MSResponse.failed("未找到需更新的发票数据");
            }

            // Request values are copied onto the stored invoice except invoiceType, and null
            // request values are skipped; e.g. a request with a null sellerTaxNo leaves the stored
            // seller tax number as it was.
            CopyOptions copyOptions = CopyOptions.create()
                    .setIgnoreProperties("invoiceType")
                    .setIgnoreNullValue(true);

            BeanUtil.copyProperties(request, invoiceEntity, copyOptions);
            invoiceEntity.setUpdateUserId(request.getUploadUserId());
            invoiceEntity.setUpdateTime(new Date());
            recInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
        } else {
            //插入
            invoiceEntity = invoiceReceiveHelper.createInvoice(request);
        }

        // Both paths reach here with an entity, and its fileId is submitted under the upload user.
        // An exception from doSubmit leaves upload and rolls back the invoice write.
        SubmitSelfConsumerDto dto = new SubmitSelfConsumerDto();
        dto.setFileId(invoiceEntity.getFileId());
        dto.setUserId(request.getUploadUserId());
        recFileService.doSubmit(dto);
        return MSResponse.ok("提交完成");
    }

    /**
     * Throws ValidateException for a null request. When billNo is blank, invoice number, code,
     * type, drawing date, seller and purchaser tax numbers must all be non-blank, and only the
     * first missing one is reported. A request with a billNo skips these checks.
     */
    public void checkUploadRequest(MSReceiveInvoiceRequest request) {
        if (request == null) {
            throw new ValidateException("请求不能为空");
        }
        if (StringUtils.isBlank(request.getBillNo())) {
            if (StringUtils.isBlank(request.getInvoiceNo())) {
                throw new ValidateException("发票号码不能为空");
            }
            if (StringUtils.isBlank(request.getInvoiceCode())) {
                throw new ValidateException("发票代码不能为空");
            }
            if (StringUtils.isBlank(request.getInvoiceType())) {
                throw new ValidateException("发票类型不能为空");
            }
            if (StringUtils.isBlank(request.getPaperDrewDateStr())) {
                throw new ValidateException("开票日期不能为空");
            }
            if (StringUtils.isBlank(request.getSellerTaxNo())) {
                throw new ValidateException("销方税号不能为空");
            }
            if (StringUtils.isBlank(request.getPurchaserTaxNo())) {
                throw new ValidateException("购方税号不能为空");
            }
        }
    }
}
