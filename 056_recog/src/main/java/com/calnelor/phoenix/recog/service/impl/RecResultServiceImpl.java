/*
 * Stores the result of a cloud recognition for one image file as an invoice row plus a vehicle,
 * train or plane detail row, marks the file finished, and later applies verification outcomes to
 * those invoices. saveResult is the entry point. It checks the file and the recognition status,
 * then, through transactionLockServiceInvoker with a Redisson lock named from the task id, calls
 * saveInvoice and at most one of saveCar, saveTrain or savePlane. After that it updates the file,
 * writes a task log, refreshes the file cache, regenerates the hierarchy and reports metrics.
 * saveInvoice may call getVerifyStatue, then createVerify, which queues a verification request.
 * saveVerify applies an incoming verification result through veriftyCover and updateFileByVerifty.
 * Each detail save is an upsert keyed by invoice id, while plane flight items are deleted and
 * reinserted as a set.
 */
package com.calnelor.phoenix.recog.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.phoenix.recog.api.model.RecVerifyRequest;
import com.calnelor.phoenix.recog.bean.ConfigRequest;
import com.calnelor.phoenix.recog.bean.VerifyConsumerRequest;
import com.calnelor.phoenix.recog.bean.discern.SumiResultDTO;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.common.util.HttpResult;
import com.calnelor.phoenix.recog.common.util.RecDateUtil;
import com.calnelor.phoenix.recog.config.PrometheusConfiguration;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecBillsInfoDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoicePlaneDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoicePlaneItemDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceTrainDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceVehicleDao;
import com.calnelor.phoenix.recog.repository.dao.RecTaskLogDao;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecInvoicePlaneItemDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneItemEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceTrainEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceTrainExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleExample;
import com.calnelor.phoenix.recog.repository.model.RecResultCarDetailEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultDetailEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultPlainEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultPlainItemEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultTrainEntity;
import com.calnelor.phoenix.recog.repository.model.RecTaskLogEntity;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.recog.service.BillService;
import com.calnelor.phoenix.recog.service.HierarchyService;
import com.calnelor.phoenix.recog.service.RecFileService;
import com.calnelor.phoenix.recog.service.RecResultService;
import com.calnelor.phoenix.recog.service.helper.InvoiceHelper;
import com.calnelor.phoenix.tools.transaction.TransactionLockServiceInvoker;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 识别服务实现
 */

@Service
public class RecResultServiceImpl implements RecResultService {
    /**
     * Shared by every method here; several catch blocks log and continue instead of rethrowing.
     */
    private static final Logger log = LoggerFactory.getLogger(RecResultServiceImpl.class);

    @Resource
    private RecInvoiceDao recInvoiceDao;
    @Resource
    private RecInvoiceVehicleDao recInvoiceVehicleDao;
    @Resource
    private RecInvoiceTrainDao trainDao;
    @Resource
    private RecInvoicePlaneDao planeDao;
    @Resource
    private RecInvoicePlaneItemDao planeItemDao;
    @Resource
    private RecInvoicePlaneItemDaoExt planeItemDaoExt;
    @Resource
    private RecFileDao recFileDao;
    @Resource
    private RecFileDaoExt recFileDaoExt;
    @Resource
    private RecBatchDao recBatchDao;
    /**
     * Called after each successful save so the hierarchy rows for the file are rebuilt.
     */
    @Autowired
    private HierarchyService service;
    @Resource
    private RecTaskLogDao recTaskLogDao;
    /**
     * Supplies the id of every new invoice, detail, flight item and task log row, because the
     * inserts here never rely on database-generated keys.
     */
    @Autowired
    private IDGenerator idGenerator;
    /**
     * Used only by createVerify to queue verification requests.
     */
    @Autowired
    private RecProducer recProducer;
    /**
     * Maps a purchaser tax number to an org id and decides whether an invoice should be verified.
     */
    @Autowired
    private InvoiceHelper helper;
    /**
     * Holds the cache of files whose recognition is complete; written from saveResult and
     * saveVerify.
     */
    @Autowired
    private RecFileService fileService;

    @Resource
    private BillRepository billRepository;
    @Resource
    private RecBillsInfoDao recBillsInfoDao;

    /**
     * Receives one metric call for a failed recognition and one for a stored result.
     */
    @Autowired
    private PrometheusConfiguration prometheusConfiguration;

    /**
     * 事务操作
     */
    @Autowired
    private TransactionLockServiceInvoker transactionLockServiceInvoker;
    /**
     * Supplies the per-task lock used in saveResult.
     */
    @Autowired
    RedissonClient redissonClient;
    /**
     * Converts the recognition result into the invoice entity in saveInvoice.
     */
    @Autowired
    private BillService billService;


    /**
     * Returns code -1 with a message when the input is rejected and code 1 otherwise. The reserved
     * field carries the file id as a decimal string, so Long.valueOf throws NumberFormatException
     * if it is not numeric.
     */
    @Override
    public HttpResult saveResult(RecResultEntity recResultEntity) {
        // A null result or a null reserved value goes straight to the else branch, and nothing is
        // read or written.
        if (null != recResultEntity && null != recResultEntity.getReserved()) {
            //影像信息
            RecFileEntity file = recFileDao.selectByPrimaryKey(Long.valueOf(recResultEntity.getReserved()));
            if (null == file) {
                log.info(" ==x==> 影像信息不存在，fileid: {}", recResultEntity.getReserved());
                return new HttpResult(-1, "影像不存在");
            }
            //云识别失败
            if (1 != recResultEntity.getDiscernStatus()) {
                // Any discernStatus other than 1 counts as failure. The metric is sent with the
                // code "10000" and the method returns before taking the lock, so no invoice or
                // file state changes.
                log.info(" ==x==> 云识别失败，fileId: {} taskId: {} discernResult: {}",
                        recResultEntity.getReserved(), recResultEntity.getTaskId(), recResultEntity.getDiscernResult());

                // The comma-joined string only feeds the log line; the metric call gets the same
                // values as separate arguments.
                String param = file.getFileUrl() + "," + file.getGroupCode() + "," + recResultEntity.getTaskId();
                log.info("业务指标监控，云识别失败，{}", param);
                prometheusConfiguration.prometheusAnalyze(file.getFileUrl(), file.getGroupCode(), "", "", "",
                        String.valueOf(recResultEntity.getDiscernStatus()), "1", "", recResultEntity.getTaskId(), "", "10000", "云识别失败");
                return new HttpResult(-1, "云识别失败");
            }

            //redis  定制key
            String key = "lock:recog_" + recResultEntity.getTaskId();
            // Callbacks with the same task id are serialized by this lock, and 120 * 1000 = 120000
            // is handed to the invoker as its time argument. The file is read again inside the
            // lambda, so a repeated push that waited on the lock sees the state left by the first
            // run.
            transactionLockServiceInvoker.callNewTxWithLock(redissonClient.getLock(key), 120 * 1000, () -> {
                //已识别完成的影像不再重复处理
                RecFileEntity latestFile = recFileDao.selectByPrimaryKey(file.getId());
                // "F" is the finished marker written below. A duplicate returns here without any
                // writes, yet the caller still gets "接收成功".
                if (null != latestFile && "F".equals(latestFile.getRecStatus())) {
                    log.info("该影像已识别，重复推送，taskId：{}, reserved:{}", recResultEntity.getTaskId(), recResultEntity.getReserved());
                    return;
                }
                //类型转换
                int bizType = DocumentEnum.getBizTypeByDocumentType(recResultEntity.getDocumentType());
                //主表 入库
                Long invoiceId = saveInvoice(recResultEntity, file, bizType, true);
                //机动车
                if (StrUtil.equals(DocumentEnum.INVOICE_J.getDocumentType(), recResultEntity.getDocumentType())) {
                    // The three document-type checks are independent ifs. For a type that matches
                    // none of them, such as an attachment, only the invoice step runs.
                    saveCar(recResultEntity, invoiceId);
                }
                //火车
                if (StrUtil.equals(DocumentEnum.INVOICE_H.getDocumentType(), recResultEntity.getDocumentType())) {
                    saveTrain(recResultEntity, invoiceId);
                }
                //飞机
                if (StrUtil.equals(DocumentEnum.INVOICE_F.getDocumentType(), recResultEntity.getDocumentType())) {
                    savePlane(recResultEntity, invoiceId);
                }
                //影像状态打标
                file.setBizType((0L == invoiceId ? BizType.ATTACHMENT.intValue() : bizType));
                // saveInvoice returns 0L for an attachment, so the file's bizType becomes
                // ATTACHMENT in that case. This update must come after saveInvoice, because
                // saveInvoice compares the new bizType with the value still stored on the file to
                // choose between an update and a delete-plus-insert.
                file.setRecStatus("F");
                file.setRecEndTime(new Date());
                // Selective update of the instance loaded before the lock. It also persists the
                // orgId and isverify that getVerifyStatue may have set on this same object during
                // saveInvoice.
                recFileDao.updateByPrimaryKeySelective(file);
                //记录任务
                saveTask(file.getId(), recResultEntity.getTaskId(), "REC_CALLBACK", "");
                // redis缓存
                try {
                    // A cache failure is logged and swallowed so it cannot abort the surrounding
                    // work. This call passes updateUserId and true, while saveVerify passes
                    // createUserId and false.
                    fileService.setIdentifyCompletedFiles(file.getUpdateUserId(), file.getId(), true);
                } catch (Exception e) {
                    log.error(" ==x==> 缓存数据进redis异常 fileId: {} {}", file.getId(), e);
                }
                //触发层级表生成
                service.reGenerateByFile(file);
                //业务指标监控
                RecResultDetailEntity discernResult = JSON.parseObject(recResultEntity.getDiscernResult(), RecResultDetailEntity.class);
                // discernResult is parsed again here only to pull the purchaser tax number and
                // name for the log and the metric below.
                String param = file.getFileUrl() + "," + file.getGroupCode() + "," + discernResult.getPurchaserTaxNo() + "," + discernResult.getPurchaserName() + "," + recResultEntity.getDiscernStatus() + "," + recResultEntity.getTaskId() + "," + bizType;
                log.info("业务指标收集,接收识别结果成功：{}", param);
                // Reports the numeric bizType as a string, with empty code and message fields
                // because this is the success case.
                prometheusConfiguration.prometheusAnalyze(file.getFileUrl(), file.getGroupCode(), "", discernResult.getPurchaserTaxNo(), discernResult.getPurchaserName(), String.valueOf(recResultEntity.getDiscernStatus()), "1", "", recResultEntity.getTaskId(), String.valueOf(bizType), "", "");
            });

            // Reached once the invoker returns, including when the duplicate check inside the
            // lambda returned early.
            return new HttpResult(1, "接收成功");
        } else {
            log.info(" ==x==> reserved不能为空");
            return new HttpResult(-1, "reserved不能为空");
        }
    }

    /**
     * Returns true only when the batch row's taskFinFlag is "F" and countBatch reports zero files
     * still unfinished in that batch. The batch row is expected to exist, since its flag is read
     * directly.
     */
    private boolean checkBatch(Long batchId) {
        boolean finFlag = false;
        RecBatchEntity entity = recBatchDao.selectByPrimaryKey(batchId);
        if ("F".equals(entity.getTaskFinFlag())) {// 表示识别未完成,需要判断批次中的文件是否已经全部被识别完成
            //查询在同一个批次中不处于完成状态的影像数据
            int count = recFileDaoExt.countBatch(batchId);
            // With a count of 3 the flag stays false; only 0 makes it true.
            if (count == 0) {
                finFlag = true;
            }
        }
        return finFlag;
    }


    /**
     * Looks up the invoice by file id with selectOneByExample, so the lookup treats a file as
     * having at most one invoice row.
     */
    private RecInvoiceEntity getRecInvoice(Long id) {
        RecInvoiceExample example = new RecInvoiceExample();
        example.createCriteria().andFileIdEqualTo(id);
        return recInvoiceDao.selectOneByExample(example);
    }

    /**
     * @param invoice 发票信息
     * @param file    影像信息
     * @描述 设置影像的组织id及查验标识
     */
    @Override
    public void getVerifyStatue(RecInvoiceEntity invoice, RecFileEntity file) {
        // 根据税号设置组织id
        file.setOrgId(helper.getOrgIdByTax(invoice.getPurchaserTaxNo()));
        // 根据组织id/税号查询配置
        ConfigRequest configRequest = new ConfigRequest();
        configRequest.setAmountWithTax(invoice.getAmountWithTax());
        configRequest.setInvoiceType(invoice.getInvoiceType());
        configRequest.setPaperDrewDate(invoice.getPaperDrewDateStr());
        configRequest.setPurchaserOrgId(file.getOrgId());
        // isverify comes from helper.checkVerify, given the root org id as a string and the
        // invoice; rootOrgId must be non-null because toString is called on it. saveInvoice then
        // sends a verification only when this value equals 1. The orgId set above stays on the
        // passed file object, and saveResult writes it to the database later.
        file.setIsverify(helper.checkVerify(file.getRootOrgId().toString(), invoice, "【新增发票信息触发---】"));
    }


    /**
     * Copies the invoice into a verification request, skipping null source values and renaming
     * three properties: paperDrewDateStr becomes paperDrewDate, updateUserId becomes operatorId,
     * and createUser becomes operatorName.
     */
    @Override
    public void createVerify(RecInvoiceEntity invoice, RecFileEntity file) {
        VerifyConsumerRequest request = new VerifyConsumerRequest();
        MsVerifyRequest msVerifyRequest = new MsVerifyRequest();

        // 字段映射
        HashMap<String, String> map = CollUtil.newHashMap();
        map.put("paperDrewDateStr", "paperDrewDate");
        map.put("updateUserId", "operatorId");
        map.put("createUser", "operatorName");
        BeanUtil.copyProperties(invoice, msVerifyRequest, CopyOptions.create().setIgnoreNullValue(true)
                .setFieldMapping(map));
        // A check code longer than six characters is cut to its last six. For example, a
        // 20-character code ending in "123456" becomes "123456", while codes of six or fewer
        // characters keep the copied value.
        if (invoice.getCheckCode() != null && invoice.getCheckCode().length() > 6) {
            int len = invoice.getCheckCode().length();
            String str = invoice.getCheckCode().substring(len - 6, len);
            msVerifyRequest.setCheckCode(str);
        }
        msVerifyRequest.setVerifyOrig(6);

        request.setUserId(file.getCreateUserId());
        request.setFileId(file.getId());
        request.setGroupName(file.getGroupName());
        // The verification request travels as a JSON string inside the consumer request, next to
        // the file's creator, file id and group name.
        request.setRequest(JSON.toJSONString(msVerifyRequest));
        // Sent to a fixed queue name; no reply is awaited here, and the outcome arrives later
        // through saveVerify.
        recProducer.send(request, "phoenix.recog.recog.verifyReq.queue");
    }

    /**
     * Returns 0L for an attachment without touching the database; otherwise it returns the id of
     * the inserted or updated invoice. isCheck controls whether a verification may be queued.
     */
    @Override
    public Long saveInvoice(RecResultEntity result, RecFileEntity file, int bizType, boolean isCheck) {
        log.info(" ==x==> 保存发票 fileId: {}", file.getId());
        if (BizType.ATTACHMENT.intValue() == bizType) {
            return 0L;
        }
        DocumentEnum documentEnum = DocumentEnum.fromDocumentType(result.getDocumentType());
        RecResultDetailEntity recResultDetailEntity = JSON.parseObject(result.getDiscernResult(), RecResultDetailEntity.class);
        MSDiscernResult discernResult = new MSDiscernResult();
        // Copies the raw result into MSDiscernResult because billService.covertRecInvoice takes
        // that type together with the file and the document enum.
        BeanUtil.copyProperties(result, discernResult);
        RecInvoiceEntity recInvoiceEntity = billService.covertRecInvoice(discernResult, file, documentEnum);
        RecInvoiceEntity invoice = getRecInvoice(file.getId());
        //入库
        if (null == invoice) {
            //新增数据
            recInvoiceEntity.setId(idGenerator.nextId());
            // No invoice exists yet for this file, so it gets a fresh id and its creator is taken
            // from the file's creator.
            recInvoiceEntity.setCreateUserId(file.getCreateUserId());
            recInvoiceEntity.setCreateTime(new Date());
            recInvoiceDao.insertSelective(recInvoiceEntity);
        } else {
            //更新
            //和之前的业务类型不一致则删除原业务数据，新增赋予新的id
            if (bizType == file.getBizType()) {
                // Same business type as stored on the file: the existing row keeps its id and is
                // updated selectively, with the update user taken from the file's creator.
                recInvoiceEntity.setId(invoice.getId());
                recInvoiceEntity.setUpdateUserId(file.getCreateUserId());
                recInvoiceEntity.setUpdateTime(new Date());
                recInvoiceDao.updateByPrimaryKeySelective(recInvoiceEntity);
            } else {
                // 删除原业务数据
                recInvoiceDao.deleteByPrimaryKey(invoice.getId());
                // Business type changed: the old invoice row was deleted and this one gets a new
                // id. Detail lookups by invoice id then find nothing, so the detail save inserts a
                // fresh row.
                recInvoiceEntity.setId(idGenerator.nextId());
                recInvoiceEntity.setCreateUserId(file.getCreateUserId());
                recInvoiceEntity.setCreateTime(new Date());
                recInvoiceDao.insertSelective(recInvoiceEntity);
            }
        }

        // 调用查验
        if (isCheck) {
            //只有增值税票种才需要查
            if (DocumentEnum.getCheckByInvoiceType(recInvoiceEntity.getInvoiceType())) {
                // 获取查验标识以及组织id
                getVerifyStatue(recInvoiceEntity, file);
                // 发送查验
                if (file.getIsverify() == 1) {
                    // Reached only when isCheck is true, the invoice type needs checking, and
                    // getVerifyStatue has set isverify to 1.
                    log.info(" ==x==> 发送查验 fileId: {}", file.getId());
                    createVerify(recInvoiceEntity, file);
                }
            }
        }
        // The id is returned whether the row was inserted or updated, and it keys the detail rows.
        return recInvoiceEntity.getId();
    }

    /**
     * Upsert keyed by invoice id: an existing vehicle row keeps its id and is updated selectively,
     * otherwise a new id is assigned and the row is inserted.
     */
    private Long saveCar(RecResultEntity result, Long invoiceId) {
        log.info(" ==x==> 保存机动车票 invoiceId: {}", invoiceId);
        RecInvoiceVehicleEntity car = getCarByRecogResult(result, invoiceId);
        RecInvoiceVehicleExample example = new RecInvoiceVehicleExample();
        example.createCriteria().andInvoiceIdEqualTo(invoiceId);
        RecInvoiceVehicleEntity carEntity = recInvoiceVehicleDao.selectOneByExample(example);
        if (null == carEntity) {
            car.setId(idGenerator.nextId());
            recInvoiceVehicleDao.insertSelective(car);
        } else {
            car.setId(carEntity.getId());
            recInvoiceVehicleDao.updateByPrimaryKeySelective(car);
        }
        return car.getId();
    }

    /**
     * Same upsert-by-invoice-id pattern as saveCar, applied to the train detail table.
     */
    private Long saveTrain(RecResultEntity result, Long invoiceId) {
        log.info(" ==x==> 保存火车票 invoiceId: {}", invoiceId);
        RecInvoiceTrainEntity train = getTrainByRecogResult(result, invoiceId);
        RecInvoiceTrainExample example = new RecInvoiceTrainExample();
        example.createCriteria().andInvoiceIdEqualTo(invoiceId);
        RecInvoiceTrainEntity trainEntity = trainDao.selectOneByExample(example);
        if (null == trainEntity) {
            train.setId(idGenerator.nextId());
            trainDao.insertSelective(train);
        } else {
            train.setId(trainEntity.getId());
            trainDao.updateByPrimaryKeySelective(train);
        }
        return train.getId();
    }

    private Long savePlane(RecResultEntity result, Long invoiceId) {
        log.info(" ==x==> 保存飞机票 invoiceId: {}", invoiceId);
        // class is a Java keyword and cannot be a field name, so every "class": key in the raw
        // JSON is renamed to "seatClass": before parsing. For example, {"class":"Y"} becomes
        // {"seatClass":"Y"}. The replacement is textual and also reaches keys inside the flight
        // items.
        String discernResult = StrUtil.replace(result.getDiscernResult(), "\"class\":", "\"seatClass\":");
        // Parsed once and reused for both the plane header and its flight items.
        RecResultPlainEntity resultPlain = JSON.parseObject(discernResult, RecResultPlainEntity.class);
        RecInvoicePlaneEntity plane = getPlaneByRecogResult(resultPlain, invoiceId);
        RecInvoicePlaneExample example = new RecInvoicePlaneExample();
        example.createCriteria().andInvoiceIdEqualTo(invoiceId);
        RecInvoicePlaneEntity planeEntity = planeDao.selectOneByExample(example);
        if (null == planeEntity) {
            plane.setId(idGenerator.nextId());
            planeDao.insertSelective(plane);
        } else {
            plane.setId(planeEntity.getId());
            planeDao.updateByPrimaryKeySelective(plane);
        }
        // Items are saved after the plane upsert because they need its id, whether that id is new
        // or reused.
        savePlaneItem(resultPlain, plane.getId());
        return plane.getId();
    }

    /**
     * Replaces the whole item set for the plane: existing items are deleted first. If the new
     * result has no flights, the plane is left with none.
     */
    private void savePlaneItem(RecResultPlainEntity resultPlain, Long planeId) {
        log.info(" ==x==> 保存飞机票明细 planeId: {}", planeId);
        if (null == planeId) {
            return;
        }
        //删除已有的飞机票明细
        planeItemDaoExt.deletePlaneItemsByPlaneId(planeId);
        //获取待插入的数据(无明细那么不插入)
        List<RecInvoicePlaneItemEntity> planeItems = getPlaneItemByRecogResult(resultPlain, planeId);
        // getPlaneItemByRecogResult returns null rather than an empty list when there are no
        // flights; CollUtil.isEmpty covers both cases.
        if (CollUtil.isEmpty(planeItems)) {
            return;
        }
        planeItemDaoExt.insertPlaneItemsSelective(planeItems);
    }

    /**
     * Always records success "Y" and status 1, with the file id as taskKey and the task id as
     * taskVoucher.
     */
    @Override
    public void saveTask(Long fileId, String taskId, String from, String message) {
        RecTaskLogEntity recTaskLogEntity = new RecTaskLogEntity();
        recTaskLogEntity.setId(idGenerator.nextId());
        recTaskLogEntity.setTaskKey(fileId);
        recTaskLogEntity.setTaskVoucher(taskId);
        recTaskLogEntity.setCreateTime(new Date());
        recTaskLogEntity.setSuccessFlag("Y");
        recTaskLogEntity.setTaskType(from);
        // StrUtil.sub keeps at most the first 199 characters, so a 250-character message is stored
        // as 199 characters and an empty message stays empty.
        recTaskLogEntity.setTaskMessage(StrUtil.sub(message, 0, 199));
        recTaskLogEntity.setStatus(1);
        recTaskLogDao.insertSelective(recTaskLogEntity);
    }

    /**
     * @描述 查验结果保存
     */
    @Override
    public void saveVerify(RecVerifyRequest request) {

        // 验证id有效性
        if (request.getInvoiceId() == null || 0L == request.getInvoiceId()) {
            // A null or zero invoiceId is logged and ignored without any exception.
            log.error("验真id不存在");
            return;
        }
        // 查询发票是否存在
        RecInvoiceExample example = new RecInvoiceExample();
        // The incoming invoiceId is matched against the invoice's checkId column, not its primary
        // key. Several rows can match, and each one is updated.
        example.createCriteria().andCheckIdEqualTo(request.getInvoiceId());
        List<RecInvoiceEntity> entitys = null;
        // A query failure is rethrown as RecException with a fixed message; only the original
        // message is logged.
        try {
            entitys = recInvoiceDao.selectByExample(example);
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new RecException("数据库异常");
        }
        // No matching invoice is logged and ignored.
        if (CollectionUtils.isEmpty(entitys)) {
            log.error("发票不存在");
            return;
        }
        entitys.forEach(entity -> {
            // 发票信息覆盖
            veriftyCover(entity, request);
            // 发票修改
            recInvoiceDao.updateByPrimaryKeySelective(entity);
            // 根据税号映射组织机构
            updateFileByVerifty(request, entity.getFileId());
            // redis缓存
            try {
                // Unlike saveResult, this keys the cache by the invoice's creator and passes
                // false; a failure is logged and the loop continues.
                fileService.setIdentifyCompletedFiles(entity.getCreateUserId(), entity.getFileId(), false);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        });

    }

    /**
     * 查验成功时，根据购方税号更新影像的组织信息
     *
     * @param request 查验结果
     * @param fileId  影像id
     */
    private void updateFileByVerifty(RecVerifyRequest request, Long fileId) {
        // Only a successful verification (status 1) changes the file's org, taken from the
        // verified purchaser tax number.
        if (1 == request.getVerifyStatus()) {
            RecFileEntity fileEntity = null;
            fileEntity = recFileDao.selectByPrimaryKey(fileId);
            if (fileEntity == null) {
                log.error("发票不存在");
                return;
            }
            fileEntity.setOrgId(helper.getOrgIdByTax(request.getPurchaserTaxNo()));
            recFileDao.updateByPrimaryKeySelective(fileEntity);
        }

    }

    /**
     * Sets checkStatus by verifyStatus: 1 copies the verified data and sets 1, 0 sets 0, and any
     * other value sets 2 with the verification remark.
     */
    public void veriftyCover(RecInvoiceEntity entity, RecVerifyRequest request) {

        if (request.getVerifyStatus() == 1) {
            entity.setCheckStatus(1);// 查验成功
            // Spring's BeanUtils copies every same-named property, null values included. The
            // explicit setters that follow then fill the fields whose names differ between request
            // and entity.
            BeanUtils.copyProperties(request, entity);
            entity.setUpdateTime(new Date());
            //开票日期转换 yyyyMMdd -> Date
            try {
                // The string is stored first and then parsed as yyyyMMdd into midnight in the
                // server's default time zone. If parsing throws, the catch below only logs,
                // leaving paperDrewDateStr updated while paperDrewDate keeps its previous value.
                if (request.getPaperDrewDate() != null) {
                    entity.setPaperDrewDateStr(request.getPaperDrewDate());
                    LocalDate localDate = RecDateUtil.localDateFomartDate(request.getPaperDrewDate(), "yyyyMMdd");
                    // ZoneId 时区转换
                    java.util.Date date = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
                    entity.setPaperDrewDate(date);
                }
            } catch (Exception e) {
                log.error("日期转换异常" + request.getPaperDrewDate());
            }
            entity.setInvoiceCodePrn(request.getInvoiceCode());
            entity.setInvoiceNoPrn(request.getInvoiceNo());
            entity.setPurchaserTaxNo(request.getPurchaserTaxNo());
            entity.setPurchaserName(request.getPurchaserName());
            entity.setPurchaserId(request.getPurchaserId());
            entity.setSellerTaxNo(request.getSellerTaxNo());
            entity.setSellerName(request.getSellerName());
            entity.setSellerId(request.getSellerId());
            entity.setCheckStatus(request.getVerifyStatus());
            // The request's combined bank name and account fields map to the entity's bank info
            // fields.
            entity.setSellerBankInfo(request.getSellerBankNameAccount());
            entity.setSellerAddrTel(request.getSellerAddrTel());
            entity.setSellerTel(request.getSellerTel());
            entity.setSellerAddress(request.getSellerAddress());
            entity.setPurchaserBankInfo(request.getPurchaserBankNameAccount());
            entity.setPurchaserTel(request.getPurchaserTel());
            entity.setPurchaserAddress(request.getPurchaserAddress());
            entity.setPurchaserAddrTel(request.getPurchaserAddrTel());
            // The cashier, invoicer and checker names map to payee, drawer and reviewer.
            entity.setPayee(request.getCashiername());
            entity.setDrawer(request.getInvoicername());
            entity.setReviewer(request.getCheckername());
            return;
        } else if (request.getVerifyStatus() == 0) {
            entity.setCheckStatus(0);// 未查验
            return;
        }
        // 验真失败
        entity.setCheckStatus(2);
        entity.setRemark(request.getVerifyRemark());
        return;
    }

    @Deprecated
    private RecInvoiceEntity getInvoiceByRecogResult(int bizType, RecResultEntity result, RecFileEntity file) {
        // Builds an invoice straight from the raw recognition JSON. The special flag is "3" for
        // the INVOICE_TD document type and an empty string for every other type.
        RecInvoiceEntity invoice = new RecInvoiceEntity();
        // 特殊行业
        String specialInvoiceFlag = "";
        // 归集
        if (DocumentEnum.INVOICE_TD.getDocumentType().equals(result.getDocumentType())) {
            specialInvoiceFlag = "3";
        }
        invoice.setSpecialInvoiceFlag(specialInvoiceFlag);
        if (BizType.INVOICE.intValue() == bizType) {
        }

        // The file id comes from reserved, as in saveResult, so the same numeric-string rule
        // applies.
        invoice.setFileId(Long.valueOf(result.getReserved()));
        invoice.setInvoiceType(DocumentEnum.getInvoiceTypeByDocumentType(result.getDocumentType()));
        invoice.setStatus(1);
        SumiResultDTO discernResult = JSON.parseObject(result.getDiscernResult(), SumiResultDTO.class);

        //结算单据号
        if (BizType.BILL.intValue() == bizType) {
            // Only bill-type results carry a settlement number, which is stored as the bill code.
            invoice.setBillCode(discernResult.getSettlementNo());
        }

        // 字段映射
        HashMap<String, String> map = CollUtil.newHashMap();
        map.put("invoiceCodeP", "invoiceCodePrn");
        map.put("invoiceNoP", "invoiceNoPrn");
        map.put("sheetIndex", "invoiceSheet");
        map.put("purchaserAddr", "purchaserAddress");
        map.put("sellerAddr", "sellerAddress");

        map.put("totalTax", "taxAmount");
        map.put("totalAmount", "amountWithoutTax");
        map.put("totalAmountTaxNum", "amountWithTax");
        map.put("totalAmountTaxChineseText", "amountWithTaxChn");
        map.put("recheck", "reviewer");
        map.put("invoiceTime", "paperDrewDateStr");
        map.put("cipherList", "cipherText");
        // invoiceType is excluded from the copy so the value derived from the document type above
        // is kept, and null source values never overwrite fields.
        BeanUtil.copyProperties(discernResult, invoice, CopyOptions.create().setIgnoreProperties(new String[]{"invoiceType"})
                .setIgnoreNullValue(true).setFieldMapping(map));
        if (StrUtil.isNotBlank(discernResult.getInvoiceTime())) {
            // DateUtil.parse infers the format from the string; a blank invoiceTime leaves
            // paperDrewDate unset.
            invoice.setPaperDrewDate(DateUtil.parse(discernResult.getInvoiceTime()));
        }
        return invoice;
    }

    /**
     * Renames the recognition's vehicle fields to the entity's names. invoiceId and status 1 are
     * set after the copy so the copied values cannot replace them.
     */
    private RecInvoiceVehicleEntity getCarByRecogResult(RecResultEntity result, Long invoiceId) {
        RecInvoiceVehicleEntity car = new RecInvoiceVehicleEntity();
        RecResultCarDetailEntity resultCar = JSON.parseObject(result.getDiscernResult(), RecResultCarDetailEntity.class);
        // 字段映射
        HashMap<String, String> map = CollUtil.newHashMap();
        map.put("vehiclesType", "vehicleType");
        map.put("sku", "vehicleBrand");
        map.put("origin", "productionArea");
        map.put("qualifiedNumber", "certificateNo");
        map.put("bookNo", "importCertNo");
        map.put("checkNo", "inspectionNo");
        map.put("engineNumber", "engineNo");
        map.put("identificationNumber", "vin");
        map.put("nameOfTheCompetentTaxAuthority", "taxAuthName");
        map.put("codeOfTheCompetentTaxAuthority", "taxAuthCode");
        BeanUtil.copyProperties(resultCar, car, CopyOptions.create().setIgnoreNullValue(true).setFieldMapping(map));
        car.setInvoiceId(invoiceId);
        car.setStatus(1);
        return car;
    }

    /**
     * Maps date, time and no onto trainDate, trainTime and trainNo, then sets the invoice id and
     * status 1 after the copy.
     */
    private RecInvoiceTrainEntity getTrainByRecogResult(RecResultEntity result, Long invoiceId) {
        RecInvoiceTrainEntity train = new RecInvoiceTrainEntity();
        RecResultTrainEntity resultTrain = JSON.parseObject(result.getDiscernResult(), RecResultTrainEntity.class);
        // 字段映射
        HashMap<String, String> map = CollUtil.newHashMap();
        map.put("date", "trainDate");
        map.put("time", "trainTime");
        map.put("no", "trainNo");
        BeanUtil.copyProperties(resultTrain, train, CopyOptions.create().setIgnoreNullValue(true).setFieldMapping(map));
        train.setInvoiceId(invoiceId);
        train.setStatus(1);
        return train;
    }

    /**
     * Takes the already-parsed plane result, mapping IDNo to cardNo and total to totalAmount.
     */
    private RecInvoicePlaneEntity getPlaneByRecogResult(RecResultPlainEntity resultPlain, Long invoiceId) {
        RecInvoicePlaneEntity plane = new RecInvoicePlaneEntity();
        // 字段映射
        HashMap<String, String> map = CollUtil.newHashMap();
        map.put("IDNo", "cardNo");
        map.put("total", "totalAmount");
        BeanUtil.copyProperties(resultPlain, plane, CopyOptions.create().setIgnoreNullValue(true).setFieldMapping(map));
        plane.setInvoiceId(invoiceId);
        plane.setStatus(1);
        return plane;
    }

    /**
     * Returns null when there are no flights; otherwise it returns one new item per flight, in
     * flight order.
     */
    private List<RecInvoicePlaneItemEntity> getPlaneItemByRecogResult(RecResultPlainEntity resultPlain, Long planeId) {
        List<RecInvoicePlaneItemEntity> plainItems = new ArrayList<>();
        List<RecResultPlainItemEntity> resultPlainItems = resultPlain.getFlights();
        if (CollUtil.isEmpty(resultPlainItems)) {
            return null;
        }
        // 字段映射
        HashMap<String, String> map = CollUtil.newHashMap();
        map.put("from", "planeFrom");
        map.put("to", "planeTo");
        map.put("date", "planeDate");
        map.put("time", "planeTime");
        resultPlainItems.forEach(s -> {
            RecInvoicePlaneItemEntity planeItem = new RecInvoicePlaneItemEntity();
            // This copy does not skip null values, but the target is a fresh entity, so nothing
            // earlier is lost.
            BeanUtil.copyProperties(s, planeItem, CopyOptions.create().setFieldMapping(map));
            // Each item gets its own generated id, the plane id and status 1, ready for the batch
            // insert in savePlaneItem.
            planeItem.setId(idGenerator.nextId());
            planeItem.setPlaneId(planeId);
            planeItem.setStatus(1);
            plainItems.add(planeItem);
        });
        return plainItems;
    }

}
