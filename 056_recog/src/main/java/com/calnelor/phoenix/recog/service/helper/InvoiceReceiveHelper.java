/*
 * Turns a received invoice request into stored records. createInvoice first obtains a batch id
 * from RecBatchService and inserts the batch row. It then inserts a file row under that batch,
 * then the invoice row pointing at the file, and finally one item row per detail pointing at the
 * invoice. The invoice, file and item ids come from IDGenerator, while the batch id comes from the
 * batch service. selectBySourceId finds an invoice by the source id that createInvoice copies from
 * the request's recId.
 */
package com.calnelor.phoenix.recog.service.helper;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.constant.InvoiceSource;
import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceItemDao;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceItemEntity;
import com.calnelor.phoenix.recog.service.RecBatchService;

import io.jsonwebtoken.lang.Collections;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InvoiceReceiveHelper {

    private static final Logger log = LoggerFactory.getLogger(InvoiceReceiveHelper.class);

    @Autowired
    private RecBatchService recBatchService;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private RecBatchDao recBatchDao;

    @Autowired
    private RecInvoiceDao recInvoiceDao;

    @Autowired
    private RecFileDao recFileDao;

    @Autowired
    private RecInvoiceItemDao recInvoiceItemDao;

    @Autowired
    private RedisHelper redisHelper;

    /**
     * Returns null without querying when recId is null, empty or whitespace; otherwise returns the
     * single invoice whose sourceId equals recId, as selectOneByExample yields it.
     */
    public RecInvoiceEntity selectBySourceId(String recId){
        if (StringUtils.isBlank(recId)) {
            return null;
        }
        RecInvoiceExample example = new RecInvoiceExample();
        example.createCriteria().andSourceIdEqualTo(recId);
        return recInvoiceDao.selectOneByExample(example);
    }

    /**
     * The batch and file are created first because the file stores the batch id and the invoice
     * stores the file id. The batch, file, invoice and item rows are each written by a separate
     * insert call.
     */
    public RecInvoiceEntity createInvoice(MSReceiveInvoiceRequest request) {
        Long batchId = createBatch(request.getUploadUserId());

        Long fileId = createFile(batchId, request);

        //转换
        RecInvoiceEntity invoice = JSON.parseObject(JSON.toJSONString(request), RecInvoiceEntity.class);
        // The invoice is copied from the request by serialising it to JSON and parsing it back, so
        // fields with matching JSON names carry over; the id, file id, source and source id set
        // here replace whatever was copied.
        invoice.setId(idGenerator.nextId());
        invoice.setFileId(fileId);
        invoice.setInvoiceSource(InvoiceSource.GX);
        invoice.setSourceId(request.getRecId());
        recInvoiceDao.insertSelective(invoice);

        // Details are optional: a null or empty list inserts no item rows. Each detail is copied
        // by the same JSON round trip and gets its own generated id, the invoice id as parent, and
        // the uploader as creator and updater.
        if(!Collections.isEmpty(request.getDetails())){
            request.getDetails()
                    .forEach(detail->{
                        RecInvoiceItemEntity item = JSON.parseObject(JSON.toJSONString(detail), RecInvoiceItemEntity.class);
                        item.setId(idGenerator.nextId());
                        item.setInvoiceId(invoice.getId());
                        item.setCreateUserId(request.getUploadUserId());
                        item.setUpdateUserId(request.getUploadUserId());
                        item.setCreateTime(new Date());
                        item.setUpdateTime(new Date());
                        recInvoiceItemDao.insertSelective(item);
                    });
        }


        return invoice;
    }

    /**
     * Asks RecBatchService for a batch id for the user, then inserts a batch row with that id,
     * task finish flag F and normal status, stamped with the user and the current time. The
     * returned id becomes the file's batchId.
     */
    private Long createBatch(Long userId){
        MsFetchBatchIdRequest batchIdRequest=new MsFetchBatchIdRequest();
        batchIdRequest.setUserId(userId);
        MsFetchBatchIdResponse batchIdResponse = recBatchService.fetchBatchId(batchIdRequest);
        Long batchId =batchIdResponse.getResult();
        RecBatchEntity batchEntity=new RecBatchEntity();
        batchEntity.setId(batchId);
        batchEntity.setTaskFinFlag("F");
        batchEntity.setStatus(DataStatus.NOMAL);
        batchEntity.setCreateTime(new Date());
        batchEntity.setCreateUserId(userId);
        batchEntity.setUpdateTime(new Date());
        batchEntity.setUpdateUserId(userId);
        recBatchDao.insertSelective(batchEntity);

        return batchId;
    }

    /**
     * Inserts the file row for the received image and returns its freshly generated id. The row
     * carries the request's image URL, the user group as root organisation, and the batch id.
     */
    private Long createFile(Long batchId, MSReceiveInvoiceRequest request){

        RecFileEntity file=new RecFileEntity();
        Long fileId=idGenerator.nextId();
        file.setId(fileId);
        file.setSource(3);//来源  0自由上传 1前台上传 2 邮箱上传 3 共享上传
        file.setRootOrgId(request.getUserGroupId());
        file.setRecStatus("F");
        file.setRecEndTime(new Date());
        file.setHangUpStatus("F");
        file.setSubmittedFlag("Y");
        // With requireOcrFlag N, CreateTaskServiceImpl.sendFile will not send this file to cloud
        // recognition, since it does so only for Y.
        file.setRequireOcrFlag("N");
        file.setFileUrl(request.getImageUrl());
        file.setCreateUserId(request.getUploadUserId());
        file.setUpdateUserId(request.getUploadUserId());
        file.setCreateTime(new Date());
        file.setUpdateTime(new Date());
        file.setStatus(DataStatus.NOMAL);
        file.setBizType(BizType.INVOICE);
        file.setFileLevel(0);
        file.setHangUpStatus("N");
        file.setFileOrder(new BigDecimal(0));
        file.setBatchId(batchId);
        recFileDao.insertSelective(file);

        // Redis statistics are refreshed only for a real uploader: a null or zero user id skips
        // the update. updateStat logs and swallows its own errors, so a Redis failure does not
        // raise out of this method after the insert above.
        if(request.getUploadUserId() !=null && request.getUploadUserId().longValue() != 0L){
            //更新redis统计信息
            redisHelper.updateStat(request.getUploadUserId());
        }

        return fileId;
    }
}
