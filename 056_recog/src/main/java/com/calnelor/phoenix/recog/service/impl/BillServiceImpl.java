/*
 * Manages expense bills and their invoice images. uploadBill records a batch, a bill file with its
 * own invoice row and one child file per invoice URL, then sends each invoice file to cloud
 * recognition once the transaction commits. acceptDiscern handles each recognition callback; when
 * no file in the batch is still being recognised, it closes the batch and publishes a
 * DiscernFinishEvent per non-bill invoice. deleteBill removes a bill within a group. Two job
 * methods mail purchasers Excel lists of today's verify-failed or cross-bill duplicate invoices,
 * uploaded to object storage.
 */
package com.calnelor.phoenix.recog.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.recog.api.common.Response;
import com.calnelor.phoenix.recog.api.constant.BillStatusConstants;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.constant.SubmitStatus;
import com.calnelor.phoenix.recog.api.model.MSBillDeleteRequest;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.phoenix.recog.bean.excel.InvoiceDuplicateModel;
import com.calnelor.phoenix.recog.bean.excel.InvoiceVryFailModel;
import com.calnelor.phoenix.recog.client.ucenter.constract.OrganizationClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.SmsEmailClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.UserClient;
import com.calnelor.phoenix.recog.client.ucenter.model.MsAttachment;
import com.calnelor.phoenix.recog.client.ucenter.model.MsEmailRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgContent;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgResponse;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgResult;
import com.calnelor.phoenix.recog.client.ucenter.model.MsResponse;
import com.calnelor.phoenix.recog.client.ucenter.model.MsUserResponse;
import com.calnelor.phoenix.recog.common.enums.BussinessTypeEnum;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.common.enums.InvoiceStatusEnum;
import com.calnelor.phoenix.recog.common.enums.RecFileBizTypeEnum;
import com.calnelor.phoenix.recog.common.enums.RecFileSourceEnum;
import com.calnelor.phoenix.recog.common.enums.RecStatusEnum;
import com.calnelor.phoenix.recog.common.enums.SubmitTypeEnum;
import com.calnelor.phoenix.recog.common.enums.VerifyStatusEnum;
import com.calnelor.phoenix.recog.common.util.CommonTools;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.common.validator.BillUploadValidator;
import com.calnelor.phoenix.recog.common.validator.DiscernResultValidator;
import com.calnelor.phoenix.recog.event.DiscernFinishEvent;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecBillsInfoDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.model.RecResultDetailEntity;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.recog.service.BillService;
import com.calnelor.phoenix.recog.service.CloudDiscernService;
import com.calnelor.phoenix.recog.service.RecResultService;
import com.calnelor.phoenix.tools.transaction.TransactionServiceInvoker;
import com.calnelor.phoenix.tools.transaction.TransactionalEventService;
import com.calnelor.phoenix.tools.util.LambdaUtil;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.phoenix.tools.util.RegexUtil;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.model.MSResponse;
import com.xxl.job.core.biz.model.ReturnT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Every field is an injected collaborator. Data shared between calls lives only in the database
 * and in the per-bill Redis batch key.
 */
@Service
public class BillServiceImpl implements BillService {
    private static final Logger log = LoggerFactory.getLogger(BillServiceImpl.class);
    @Autowired
    private IDGenerator idGenerator;
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private BillUploadValidator billUploadValidator;
    @Autowired
    private DiscernResultValidator discernResultValidator;
    @Resource
    private RecBatchDao recBatchDao;
    @Resource
    private RecFileDao recFileDao;
    @Resource
    private RecInvoiceDao recInvoiceDao;
    @Autowired
    private TransactionalEventService transactionalEventService;
    @Autowired
    private TransactionServiceInvoker transactionServiceInvoker;
    @Autowired
    private CloudDiscernService cloudDiscernService;
    @Autowired
    private RecResultService recResultService;
    @Autowired
    private BillService billService;
    @Resource
    private BillRepository billRepository;
    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;
    @Autowired
    private OssUtil ossUtil;
    @Autowired
    private SmsEmailClient smsEmailClient;
    @Resource
    private OrganizationClient organizationClient;
    @Resource
    private UserClient userClient;
    @Resource
    private RecBillsInfoDao recBillsInfoDao;

    /**
     * Validates the request, resolves the submitting account to a user id, then in one new
     * transaction lets the submit type persist the bill data. For every type except DELETE, it
     * also builds a batch with a bill file and its invoice files. Validation errors return a
     * failed response; any later exception is logged and rethrown as RecException.
     */
    @Override
    public MSResponse uploadBill(MSBillUploadRequest request) {
        // BillUploadValidator is run with checkAll, collecting every error; a failure returns the
        // error list as text before the database or Redis is touched, and before the try whose
        // finally removes the batch key.
        Result checkResult = FluentValidator.checkAll()
                .on(request, billUploadValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            return MSResponse.failed(checkResult.getErrors().toString());
        }
        try {
            // The user centre must answer Response.OK with a non-null result; otherwise
            // Preconditions throws, and the catch below turns that into a RecException carrying
            // the message.
            MsUserResponse userResponse = userClient.getUserInfo(request.getSubmitUserAccount());
            Preconditions.checkArgument(Response.OK.equals(userResponse.getCode()),
                    "查询用户中心获取UserId失败:" + userResponse.getMessage());
            MsUserResponse.UserResult userResult = userResponse.getResult();
            Preconditions.checkNotNull(userResult,
                    String.format("账号:%s 未获取到用户信息", request.getSubmitUserAccount()));
            // The resolved id is written back onto the request because createRecFile and the batch
            // row read the user id from there.
            request.setUserId(userResult.getId());
            log.info("对私单据上传 单据号: {} 账号: {} 用户中心返回用户Id: {}",
                    request.getBillNo(), request.getSubmitUserAccount(), userResult.getId());
            transactionServiceInvoker.callNewTx(() -> {
                // persistenceBills is called first inside the transaction callback; for DELETE it
                // is the only work done, and no batch or file is created.
                SubmitTypeEnum submitTypeEnum = SubmitTypeEnum.fromValue(request.getSubmitType());
                submitTypeEnum.persistenceBills(request);
                if (!SubmitTypeEnum.DELETE.equals(submitTypeEnum)) {
                    String billNo = request.getBillNo();
                    // createBatchId also caches this id under the bill's Redis batch key for a
                    // day; the finally block below removes that key when this call ends.
                    Long batchId = createBatchId(billNo);
                    Long userId = request.getUserId();
                    RecBatchEntity batchEntity = new RecBatchEntity();
                    batchEntity.setId(batchId);
                    batchEntity.setBillNo(billNo);
                    // "I" marks the batch as in progress; finishRecBatchAndFile sets it to "F"
                    // once no file of the batch is still being recognised.
                    batchEntity.setTaskFinFlag("I");
                    batchEntity.setStatus(DataStatus.NOMAL);
                    batchEntity.setCreateUserId(userId);
                    batchEntity.setCreateTime(DateUtil.date());
                    batchEntity.setUpdateUserId(userId);
                    batchEntity.setUpdateTime(DateUtil.date());
                    recBatchDao.insertSelective(batchEntity);
                    Long billSeq = idGenerator.nextId();
                    // fileOrder is 0 for the bill file and rises by 1 per invoice URL, so with
                    // three URLs the files get orders 0, 1, 2 and 3.
                    BigDecimal orderValue = BigDecimal.ZERO;
                    // 第一个文档为单据文件
                    RecFileEntity billFile = createRecFile(batchId, request);
                    // The bill file starts with status "F", level 1 and parent 1. Its invoice row
                    // is written right here as a BILL_7 row carrying the bill number, because only
                    // the invoice files below are sent for recognition.
                    billFile.setRecStatus("F");
                    billFile.setBizType(RecFileBizTypeEnum.BILL.value());
                    billFile.setFileLevel(1);
                    billFile.setParentId(1L);
                    billFile.setBillSeq(billSeq);
                    billFile.setFileOrder(orderValue);
                    recFileDao.insertSelective(billFile);
                    RecInvoiceEntity recInvoiceEntity = new RecInvoiceEntity();
                    recInvoiceEntity.setId(idGenerator.nextId());
                    recInvoiceEntity.setFileId(billFile.getId());
                    recInvoiceEntity.setBillCode(billNo);
                    recInvoiceEntity.setInvoiceType(DocumentEnum.BILL_7.getInvoiceType());
                    recInvoiceEntity.setSpecialInvoiceFlag("");
                    recInvoiceEntity.setStatus(1);
                    recInvoiceEntity.setCreateUserId(userId);
                    recInvoiceEntity.setCreateTime(DateUtil.date());
                    recInvoiceDao.insertSelective(recInvoiceEntity);
                    // 其余文档为发票文件, 挂在单据文件下
                    List<String> invoiceUrls = request.getInvoiceUrls();
                    List<RecFileEntity> invoiceFiles = Lists.newArrayList();
                    // invoiceSeq numbers the invoice files from 1 in URL order, while every file
                    // of this upload shares the one billSeq generated above.
                    Long invoiceSeq = 1L;
                    for (String invoiceUrl : invoiceUrls) {
                        orderValue = orderValue.add(BigDecimal.ONE);
                        RecFileEntity invoiceFile = createRecFile(batchId, request);
                        // Each invoice file starts with status "N", level 2 and the bill file as
                        // parent; saveRecInvoice later follows this parent link to the batch to
                        // find the bill number.
                        invoiceFile.setRecStatus("N");
                        invoiceFile.setFileLevel(2);
                        invoiceFile.setBizType(RecFileBizTypeEnum.INVOICE.value());
                        invoiceFile.setParentId(billFile.getId());
                        invoiceFile.setBillSeq(billSeq);
                        invoiceFile.setInvoiceSeq(invoiceSeq);
                        invoiceFile.setFileOrder(orderValue);
                        invoiceFile.setFileUrl(invoiceUrl);
                        // Each invoice file gets its own submitPimId from the id generator.
                        invoiceFile.setSubmitPimId(idGenerator.nextId());
                        recFileDao.insertSelective(invoiceFile);
                        invoiceFiles.add(invoiceFile);
                        invoiceSeq++;
                    }
                    // Sending waits for the commit; if the transaction rolls back, no file is
                    // sent. cloudDiscernService receives the same entity objects that were
                    // inserted.
                    transactionalEventService.callNewAsyncTxAfterCommit(() -> {
                        for (RecFileEntity recFileEntity : invoiceFiles) {
                            cloudDiscernService.send(recFileEntity);
                        }
                    });
                }
            });
            return MSResponse.ok("单据处理成功");
        } catch (Exception e) {
            // Failures of the user lookup and of any persistence step all end here and leave as a
            // RecException, so after validation this method never returns a failed MSResponse.
            log.error("上传单据异常 {}", e);
            throw new RecException("上传单据异常:" + e.getMessage());
        } finally {
            // Runs on success and failure alike, including the DELETE path that never created a
            // batch.
            String batchKey = RedisKeyUtils.getBatchKey(request.getBillNo());
            redisUtil.del(batchKey);
        }
    }

    /**
     * Callback for one recognised file. The reserved field carries the id of the file that was
     * sent. Conversion, which may already upsert a bill-info row, runs before the new transaction;
     * the invoice save and file update run inside it; verification and batch completion run after
     * commit.
     */
    @Override
    public MSResponse acceptDiscern(MSDiscernResult request) {
        Result checkResult = FluentValidator.checkAll()
                .on(request, discernResultValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            return MSResponse.failed(checkResult.getErrors().toString());
        }
        DocumentEnum documentEnum = DocumentEnum.fromDocumentType(request.getDocumentType());
        // A missing file is checked by PreconditionsUtil.checkNotNull before any conversion or
        // write takes place.
        Long fileId = request.getReserved();
        RecFileEntity recFileEntity = recFileDao.selectByPrimaryKey(fileId);
        PreconditionsUtil.checkNotNull(recFileEntity,
                String.format("影像文件Id: %d 不存在", fileId));
        Long batchId = recFileEntity.getBatchId();
        try {
            // covertRecInvoice runs before callNewTx starts, so its bill-info writes are not part
            // of that new transaction.
            RecInvoiceEntity recInvoiceEntity = covertRecInvoice(request, recFileEntity, documentEnum);
            transactionServiceInvoker.callNewTx(() -> {
                // saveRecInvoice must run before updateRecFile. It compares the new biz type with
                // the file's stored one, and updateRecFile overwrites that field on this same
                // entity object, after which the two would always match.
                saveRecInvoice(fileId, documentEnum.getBizType(), recFileEntity, recInvoiceEntity);
                updateRecFile(recFileEntity, documentEnum.getBizType());
                transactionalEventService.callNewAsyncTxAfterCommit(() -> {
                    // 通知底层实时查验
                    if (DocumentEnum.getCheckByInvoiceType(recInvoiceEntity.getInvoiceType())) {
                        recResultService.getVerifyStatue(recInvoiceEntity, recFileEntity);
                        if (1 == recFileEntity.getIsverify()) {
                            recResultService.createVerify(recInvoiceEntity, recFileEntity);
                        }
                    }
                    // 云识别回调 识别中文件数为0 修改批次识别结束状态
                    long discernCount = countDiscerningFile(batchId);
                    log.info("云识别回调 识别中的文件数: {}", discernCount);
                    if (discernCount == 0) {
                        // Closing sets the batch flag and every file of the batch to "F" before
                        // any event is published.
                        finishRecBatchAndFile(batchId);
                        // 在批次内消息发布异步地进行
                        List<RecFileEntity> recFileEntities = selectRecFile(batchId);
                        // Events cover every non-bill invoice row of the whole batch, not just
                        // this file's row, and each carries this file's root org id.
                        List<Long> fileIds = recFileEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
                        List<RecInvoiceEntity> invoiceEntities = selectRecInvoice(fileIds);
                        for (RecInvoiceEntity invoiceEntity : invoiceEntities) {
                            applicationEventPublisher.publishEvent(new DiscernFinishEvent(
                                    batchId,
                                    recFileEntity.getRootOrgId(),
                                    invoiceEntity));
                        }
                    }
                });
            });
        } catch (Exception e) {
            log.error("云识别回调 保存发票或更新文件失败 {}", e);
            PreconditionsUtil.checkArgument(true,
                    "保存发票或更新文件失败 " + e.getMessage());
        }
        return MSResponse.ok("处理成功");
    }

    @Override
    public MSResponse deleteBill(MSBillDeleteRequest billDeleteRequest) {
        // Group id is always required; the accountant number is required only when the bill number
        // is blank. These checks sit outside the try, so their failures propagate to the caller.
        PreconditionsUtil.checkNotNull(billDeleteRequest.getGroupId(), "单据集团编号不能为空");
        if (StringUtils.isBlank(billDeleteRequest.getBillNo())) {
            PreconditionsUtil.checkNotBlank(billDeleteRequest.getAccountantNo(), "会记凭证号不能为空");
        }
        try {
            boolean delFlag;
            // A non-blank bill number takes priority; the accountant number path is used only when
            // it is blank.
            if (StringUtils.isNotBlank(billDeleteRequest.getBillNo())) {
                delFlag = billRepository.deleteByBillNoAndGroupId(billDeleteRequest.getBillNo(), billDeleteRequest.getGroupId());
            } else {
                delFlag = billRepository.deleteByAccountNoAndGroupId(billDeleteRequest.getAccountantNo(), billDeleteRequest.getGroupId());
            }
            // Maps the repository's boolean to ok or failed; exceptions below also yield a failed
            // response instead of being thrown, unlike uploadBill.
            return delFlag ? MSResponse.ok("删除成功") : MSResponse.failed("删除失败");
        } catch (Exception e) {
            log.error("单据号: {} 凭证号: {} {}", billDeleteRequest.getBillNo(), billDeleteRequest.getAccountantNo(), e);
            return MSResponse.failed("单据删除失败:" + e.getMessage());
        }
    }

    /**
     * Job entry taking a map from purchaser tax number to alarm address. It finds today's
     * verify-failed invoices for those tax numbers, groups them per tax number, and for each group
     * with a valid address and a successful upload sends one e-mail linking an Excel file. Returns
     * FAIL when no bill info exists or an exception escapes, SUCCESS otherwise; failed e-mails do
     * not change the result.
     */
    @Override
    public ReturnT<String> invoiceVerifyFailedAlarm(Map<String, String> alarmEmailMap) {
        try {
            Set<String> taxNos = alarmEmailMap.keySet();
            List<RecInvoiceEntity> verifyFailInvoices = selectVryFailedInvoiceByTaxNosInToday(taxNos);
            log.info("住友邮件 税号: {} 验真失败发票数: {}", taxNos.toString(), verifyFailInvoices.size());
            if (CollectionUtils.isEmpty(verifyFailInvoices)) {
                return ReturnT.SUCCESS;
            }
            // Groups by the invoice's purchaser tax number; the first invoice of a tax number
            // creates its list and later ones append, so each list keeps query order.
            Map<String, List<RecInvoiceEntity>> verifyFailInvoiceMap = Maps.newHashMap();
            for (RecInvoiceEntity verifyFailInvoice : verifyFailInvoices) {
                List<RecInvoiceEntity> invoiceEntities = verifyFailInvoiceMap.get(verifyFailInvoice.getPurchaserTaxNo());
                if (CollectionUtils.isEmpty(invoiceEntities)) {
                    invoiceEntities = Lists.newArrayList();
                    verifyFailInvoiceMap.put(verifyFailInvoice.getPurchaserTaxNo(), invoiceEntities);
                }
                invoiceEntities.add(verifyFailInvoice);
            }
            // A set removes repeated bill codes, so each bill is looked up once even when it holds
            // several failed invoices.
            Set<String> billCodes = verifyFailInvoices.stream().map(RecInvoiceEntity::getBillCode).collect(Collectors.toSet());
            List<RecBillsInfoEntity> recBillsInfoEntities = billRepository.selectByBillNos(new ArrayList<>(billCodes));
            if (CollectionUtils.isEmpty(recBillsInfoEntities)) {
                log.info("住友邮件 税号: {} 未查询到有效单据", taxNos.toString());
                return ReturnT.FAIL;
            }
            // Collectors.toMap throws on a repeated key, so rows are first filtered by
            // LambdaUtil.distinctByKey on bill number before being keyed by it.
            Map<String, RecBillsInfoEntity> billsInfoMap = recBillsInfoEntities.stream()
                    .filter(LambdaUtil.distinctByKey(RecBillsInfoEntity::getBillNo))
                    .collect(Collectors.toMap(RecBillsInfoEntity::getBillNo, k -> k));
            for (Map.Entry<String, List<RecInvoiceEntity>> verifyFailInvoiceEntry : verifyFailInvoiceMap.entrySet()) {
                String taxNo = verifyFailInvoiceEntry.getKey();
                String email = alarmEmailMap.get(taxNo);
                // A tax number without a valid address is skipped with a log line; the remaining
                // tax numbers are still processed.
                if (!RegexUtil.isEmail(email)) {
                    log.info("住友邮件 税号: {} 邮箱: {} 不正确", taxNo, email);
                    continue;
                }
                // step1 covers building rows and writing the Excel; the second duration in the log
                // is measured from the same start, so it also includes the upload.
                long start = System.currentTimeMillis();
                List<InvoiceVryFailModel> invoiceVryFailModels = createVryFailedDataSource(
                        billsInfoMap, verifyFailInvoiceEntry);
                log.info("住友邮件 税号: {} 生成验真失败数据源条数: {}", taxNo, invoiceVryFailModels.size());
                String fileBaseName = getFileBaseName(taxNo);
                // 以字节输出流来接收生成的Excel
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                EasyExcel.write(bos, InvoiceVryFailModel.class).sheet("失败发票组").doWrite(invoiceVryFailModels);
                long step1 = System.currentTimeMillis() - start;
                String key = ossUtil.uploadFileByInputStream(fileBaseName,
                        new ByteArrayInputStream(bos.toByteArray()),
                        Module.PURCHASER,
                        false);
                // A blank download URL for the returned key counts as a failed upload and skips
                // the e-mail for this tax number only.
                String downloadUrl = ossUtil.fileKeyToDownloadUrl(key);
                if (StringUtils.isBlank(downloadUrl)) {
                    log.info("住友邮件 税号: {} 文件: {} 上传失败", taxNo, fileBaseName);
                    continue;
                }
                log.info("住友邮件 税号: {} 生成验真失败文件下载地址: {} (生成数据源->生成Excel 耗时:{}ms->上传OSS 耗时:{}ms)",
                        taxNo, downloadUrl, step1, System.currentTimeMillis() - start);
                // App id, tenant id and template are fixed for this alarm; invoiceDuplicateAlarm
                // uses the same app and tenant with its own template and attachment title.
                Long appId = 3006L;
                Long tenantId = 111L;
                String templateCode = "Email_Tpl_Zy_02";
                String attachDisplayName = "报销发票验真失败";
                // The boolean result is ignored, so a failed send shows only in the log.
                createAndSendEmailRequest(appId, templateCode, tenantId, taxNo, email, attachDisplayName, downloadUrl);
            }
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            log.error("{}", e);
            return ReturnT.FAIL;
        }
    }

    /**
     * Job entry with the same tax-number-to-address map. It takes invoices submitted today on
     * private bills, loads every stored row sharing their codes and numbers, keeps those found on
     * more than one bill, and mails one Excel list per purchaser tax number. Empty input, missing
     * bill info or no duplicates end the job early without any e-mail.
     */
    @Override
    public ReturnT<String> invoiceDuplicateAlarm(Map<String, String> alarmEmailMap) {
        ReturnT returnT = ReturnT.SUCCESS;
        try {
            Set<String> taxNos = alarmEmailMap.keySet();
            // 当天已提交单据发票
            List<RecInvoiceEntity> submitInvoices = selectRecInvoiceByTaxNosInToday(taxNos);
            log.info("住友邮件 税号: {} 当天已提交发票数: {}", taxNos.toString(), submitInvoices.size());
            if (CollectionUtils.isEmpty(submitInvoices)) {
                return returnT;
            }
            // Only bills of today's submissions are loaded; they decide both the private filter
            // below and the submit user shown in the Excel rows.
            Set<String> billCodes = submitInvoices.stream().map(RecInvoiceEntity::getBillCode).collect(Collectors.toSet());
            List<RecBillsInfoEntity> recBillsInfoEntities = billRepository.selectByBillNos(new ArrayList<>(billCodes));
            if (CollectionUtils.isEmpty(recBillsInfoEntities)) {
                log.info("住友邮件 税号: {} 未查询到有效单据", taxNos.toString(), submitInvoices.size());
                return returnT;
            }
            // Each bill number maps to its business type; an invoice whose bill is absent from the
            // map gets null, fails the PRIVATE test and is dropped.
            Map<String, BussinessTypeEnum> billBusinessMap = recBillsInfoEntities.stream()
                    .filter(LambdaUtil.distinctByKey(RecBillsInfoEntity::getBillNo))
                    .collect(Collectors.toMap(RecBillsInfoEntity::getBillNo, k -> BussinessTypeEnum.fromValue(k.getBussinessType())));
            List<RecInvoiceEntity> privateSubmitInvoices = submitInvoices.stream()
                    .filter(p -> BussinessTypeEnum.PRIVATE.equals(billBusinessMap.get(p.getBillCode())))
                    .collect(Collectors.toList());
            // 按对私发票的代码和号码查询已提交历史发票
            Set<String> invoiceCodes = Sets.newHashSet();
            Set<String> invoiceNos = Sets.newHashSet();
            // Codes and numbers are gathered into separate sets, so the history query combines
            // them independently rather than as pairs.
            for (RecInvoiceEntity privateInvoice : privateSubmitInvoices) {
                invoiceCodes.add(privateInvoice.getInvoiceCode());
                invoiceNos.add(privateInvoice.getInvoiceNo());
            }
            RecInvoiceExample recInvoiceExample = new RecInvoiceExample();
            // Matches any row whose code is in the code set and whose number is in the number set,
            // across all dates and statuses, so today's invoices are themselves in the result.
            // Example: today's K/N on bill B2 plus an older K/N on B1 gives two rows for key K+N.
            recInvoiceExample.createCriteria().andInvoiceCodeIn(new ArrayList<>(invoiceCodes))
                    .andInvoiceNoIn(new ArrayList<>(invoiceNos));
            List<RecInvoiceEntity> historySubmitInvoices = recInvoiceDao.selectByExample(recInvoiceExample);
            List<RecInvoiceEntity> sameInvoices = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(historySubmitInvoices)) {
                // 剔除单据相同发票情况
                splitSubmitInvoices(sameInvoices, historySubmitInvoices);
            }
            if (CollectionUtils.isEmpty(sameInvoices)) {
                log.info("住友邮件 税号: {} 未查到不同单据上重复发票", taxNos.toString());
                returnT.setMsg(String.format("住友邮件 税号: %s 未查到不同单据上重复发票", taxNos.toString()));
                return returnT;
            }
            // Grouping uses the history rows' purchaser tax numbers, which can include numbers
            // absent from alarmEmailMap; their address lookup yields null and meets the same
            // isEmail check.
            Map<String, List<RecInvoiceEntity>> sameInvoicesMap = Maps.newHashMap();
            for (RecInvoiceEntity sameInvoice : sameInvoices) {
                List<RecInvoiceEntity> invoiceEntities = sameInvoicesMap.get(sameInvoice.getPurchaserTaxNo());
                if (CollectionUtils.isEmpty(invoiceEntities)) {
                    invoiceEntities = Lists.newArrayList();
                    sameInvoicesMap.put(sameInvoice.getPurchaserTaxNo(), invoiceEntities);
                }
                invoiceEntities.add(sameInvoice);
            }
            // This map holds only bills of today's submissions, so duplicate rows from older bills
            // get no submit user fields in createDuplicateDataSource.
            Map<String, RecBillsInfoEntity> billsInfoMap = recBillsInfoEntities.stream()
                    .filter(LambdaUtil.distinctByKey(RecBillsInfoEntity::getBillNo))
                    .collect(Collectors.toMap(RecBillsInfoEntity::getBillNo, k -> k));
            for (Map.Entry<String, List<RecInvoiceEntity>> sameInvoiceEntry : sameInvoicesMap.entrySet()) {
                String taxNo = sameInvoiceEntry.getKey();
                String email = alarmEmailMap.get(taxNo);
                if (!RegexUtil.isEmail(email)) {
                    log.info("住友邮件 税号: {} 邮箱: {} 不正确", taxNo, email);
                    continue;
                }
                long start = System.currentTimeMillis();
                List<InvoiceDuplicateModel> invoiceDuplicateModels = createDuplicateDataSource(
                        billsInfoMap, sameInvoiceEntry);
                log.info("住友邮件 税号: {} 生成重票数据源条数: {}", taxNo, JSON.toJSONString(invoiceDuplicateModels));
                String fileBaseName = getFileBaseName(taxNo);
                // 以字节输出流来接收生成的Excel
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Writes one sheet whose columns come from the InvoiceDuplicateModel class, filled
                // with this tax number's rows.
                EasyExcel.write(bos, InvoiceDuplicateModel.class).sheet("重票组").doWrite(invoiceDuplicateModels);
                long step1 = System.currentTimeMillis() - start;
                String key = ossUtil.uploadFileByInputStream(fileBaseName,
                        new ByteArrayInputStream(bos.toByteArray()),
                        Module.PURCHASER,
                        false);
                String downloadUrl = ossUtil.fileKeyToDownloadUrl(key);
                if (StringUtils.isBlank(downloadUrl)) {
                    log.info("住友邮件 税号: {} 文件: {} 上传失败", taxNo, fileBaseName);
                    continue;
                }
                log.info("住友邮件 税号: {} 生成重票文件下载地址: {} (生成数据源->生成Excel 耗时:{}ms->上传OSS 耗时:{}ms)",
                        taxNo, downloadUrl, step1, System.currentTimeMillis() - start);
                Long appId = 3006L;
                Long tenantId = 111L;
                String templateCode = "Email_Tpl_Zy_01";
                String attachDisplayName = "发票重票列表";
                createAndSendEmailRequest(appId, templateCode, tenantId, taxNo, email, attachDisplayName, downloadUrl);
            }
            // Returns SUCCESS after the loop even when every tax number was skipped or every
            // e-mail failed.
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            log.error("住友邮件 {}", e);
            return ReturnT.FAIL;
        }
    }

    /**
     * Collects rows into sameInvoices, keyed by invoice code followed by invoice number. The first
     * row seen for a key is kept only once a row on a different bill appears, and its bill code is
     * remembered. A later row with that key is kept only if its bill code differs from that first
     * one. Rows with a blank bill code are skipped entirely. Example: rows (K, B1), (K, B1), (K, B2)
     * keep the first and the third.
     */
    private void splitSubmitInvoices(List<RecInvoiceEntity> sameInvoices, List<RecInvoiceEntity> historySubmitInvoices) {
        Map<String, String> invoiceDuplicateMap = Maps.newHashMap();
        Map<String, RecInvoiceEntity> firstInvoiceMap = Maps.newHashMap();
        for (RecInvoiceEntity submitInvoice : historySubmitInvoices) {
            if (StringUtils.isBlank(submitInvoice.getBillCode())) {
                continue;
            }
            String invoiceKey = submitInvoice.getInvoiceCode() + submitInvoice.getInvoiceNo();
            if (invoiceDuplicateMap.containsKey(invoiceKey)) {
                String billCode = invoiceDuplicateMap.get(invoiceKey);
                if (!billCode.equals(submitInvoice.getBillCode())) {
                    // remove returns null after the first hit, so rows (K,B1),(K,B2),(K,B3) add
                    // the first row once and the result is all three, while a later (K,B1) row is
                    // not added.
                    RecInvoiceEntity firstInvoice = firstInvoiceMap.remove(invoiceKey);
                    if (null != firstInvoice) {
                        sameInvoices.add(firstInvoice);
                    }
                    sameInvoices.add(submitInvoice);
                }
            } else {
                invoiceDuplicateMap.put(invoiceKey, submitInvoice.getBillCode());
                firstInvoiceMap.put(invoiceKey, submitInvoice);
            }
        }
    }

    @Override
    public MsOrgContent getOrganization(Long tenantId, MsOrgRequest orgRequest) {
        try {
            MsOrgResponse orgResponse = organizationClient.listOrganization(tenantId, orgRequest);
            if (!MSResponse.OK.equals(orgResponse.getCode())) {
                return null;
            }
            MsOrgResult orgResult = orgResponse.getResult();
            if (null == orgResult) {
                return null;
            }
            List<MsOrgContent> orgContents = orgResult.getContent();
            if (CollectionUtils.isEmpty(orgContents)) {
                return null;
            }
            return orgContents.get(0);
        } catch (Exception e) {
            log.error("查询运营组织: {} {} 信息失败 {}",
                    tenantId, orgRequest.toString(), e);
            return null;
        }
    }

    /**
     * Name is the tax number, a millisecond timestamp in yyyyMMddHHmmssSSS form and the XLSX
     * extension, so two files for one tax number differ unless built in the same millisecond.
     */
    private String getFileBaseName(String taxNo) {
        return taxNo + DateUtil.format(DateUtil.date(), "yyyyMMddHHmmssSSS") +
                ExcelTypeEnum.XLSX.getValue();
    }

    /**
     * Builds an e-mail with one attachment, whose title is also passed to the template as
     * displayName. Returns true only when the client answers Response.OK; a non-OK answer or an
     * exception is logged and gives false.
     */
    private boolean createAndSendEmailRequest(Long appId, String templateCode, Long tenantId,
                                              String taxNo, String email, String attachDisplayName, String downloadUrl) {
        Map<String, Object> context = Maps.newHashMap();
        context.put("displayName", attachDisplayName);
        List<MsAttachment> attachments = Lists.newArrayList();
        MsAttachment attachment = new MsAttachment();
        attachment.setDisplayName(attachDisplayName);
        attachment.setFileUrl(downloadUrl);
        attachments.add(attachment);
        MsEmailRequest msEmailRequest = new MsEmailRequest();
        msEmailRequest.setAppId(appId);
        msEmailRequest.setTenantId(tenantId);
        msEmailRequest.setTemplateCode(templateCode);
        msEmailRequest.setEmail(email);
        msEmailRequest.setProps(context);
        msEmailRequest.setAttachments(attachments);
        try {
            MsResponse responseEntity = smsEmailClient.sendEmail(tenantId, msEmailRequest);
            if (!Response.OK.equals(responseEntity.getCode())) {
                log.info("住友邮件 税号: {} 请求: {} 邮件发送失败: {}", taxNo, msEmailRequest.toString(), responseEntity.getMessage());
                return false;
            }
            log.info("住友邮件 税号: {} 请求: {} 邮件发送成功!", taxNo, msEmailRequest.toString());
            return true;
        } catch (Exception e) {
            log.info("住友邮件 税号: {} 请求: {} 邮件发送异常: {}", taxNo, msEmailRequest.toString(), e);
            return false;
        }
    }

    /**
     * Turns one tax number's duplicate invoices into Excel rows; an empty list gives an empty
     * result. Submit user id and name come from the bill-info map when the invoice's bill code is
     * present there and stay unset otherwise; every row gets the same fixed status text.
     */
    private List<InvoiceDuplicateModel> createDuplicateDataSource(Map<String, RecBillsInfoEntity> recBillsGroupMap,
                                                                  Map.Entry<String, List<RecInvoiceEntity>> recInvoiceEntry) {
        List<RecInvoiceEntity> recInvoiceEntities = recInvoiceEntry.getValue();
        if (CollectionUtils.isEmpty(recInvoiceEntities)) {
            return Collections.emptyList();
        }
        List<InvoiceDuplicateModel> invoiceModels = Lists.newArrayList();
        Integer index = 1;
        for (RecInvoiceEntity recInvoiceEntity : recInvoiceEntities) {
            InvoiceDuplicateModel invoiceDuplicateModel = new InvoiceDuplicateModel();
            // index is 1-based and rises once per row, so three invoices are numbered "1", "2" and
            // "3" in list order.
            invoiceDuplicateModel.setNumber(index.toString());
            invoiceDuplicateModel.setBillNo(recInvoiceEntity.getBillCode());
            invoiceDuplicateModel.setInvoiceCode(recInvoiceEntity.getInvoiceCode());
            invoiceDuplicateModel.setInvoiceNo(recInvoiceEntity.getInvoiceNo());
            invoiceDuplicateModel.setInvoiceType(recInvoiceEntity.getInvoiceType());
            invoiceDuplicateModel.setPaperDrewDate(recInvoiceEntity.getPaperDrewDateStr());
            invoiceDuplicateModel.setAmountWithoutTax(recInvoiceEntity.getAmountWithoutTax());
            invoiceDuplicateModel.setTaxAmount(recInvoiceEntity.getTaxAmount());
            invoiceDuplicateModel.setSellerName(recInvoiceEntity.getSellerName());
            invoiceDuplicateModel.setSellerTaxNo(recInvoiceEntity.getSellerTaxNo());
            invoiceDuplicateModel.setPurchaserTaxNo(recInvoiceEntity.getPurchaserTaxNo());
            RecBillsInfoEntity recBillsInfoEntity = recBillsGroupMap.get(recInvoiceEntity.getBillCode());
            if (null != recBillsInfoEntity) {
                // NullableUtil.toStringValue is given an empty-string default for the creator id.
                invoiceDuplicateModel.setSubmitUserId(NullableUtil.toStringValue(
                        recBillsInfoEntity.getCreateUserId(), ""));
                invoiceDuplicateModel.setSubmitUserName(recBillsInfoEntity.getSubmitUserName());
            }
            invoiceDuplicateModel.setStatus("重复");
            invoiceModels.add(invoiceDuplicateModel);
            index++;
        }
        return invoiceModels;
    }

    /**
     * Same shape as createDuplicateDataSource for verify-failed invoices, without the tax amount
     * column and with a check code column. Each row carries a fixed verify-failed status text.
     */
    private List<InvoiceVryFailModel> createVryFailedDataSource(Map<String, RecBillsInfoEntity> recBillsGroupMap,
                                                                Map.Entry<String, List<RecInvoiceEntity>> recInvoiceEntry) {
        List<RecInvoiceEntity> recInvoiceEntities = recInvoiceEntry.getValue();
        if (CollectionUtils.isEmpty(recInvoiceEntities)) {
            return Collections.emptyList();
        }
        List<InvoiceVryFailModel> invoiceModels = Lists.newArrayList();
        Integer index = 1;
        for (RecInvoiceEntity recInvoiceEntity : recInvoiceEntities) {
            InvoiceVryFailModel invoiceVryFailModel = new InvoiceVryFailModel();
            invoiceVryFailModel.setNumber(index.toString());
            invoiceVryFailModel.setBillNo(recInvoiceEntity.getBillCode());
            invoiceVryFailModel.setInvoiceCode(recInvoiceEntity.getInvoiceCode());
            invoiceVryFailModel.setInvoiceNo(recInvoiceEntity.getInvoiceNo());
            invoiceVryFailModel.setInvoiceType(recInvoiceEntity.getInvoiceType());
            invoiceVryFailModel.setPaperDrewDate(recInvoiceEntity.getPaperDrewDateStr());
            invoiceVryFailModel.setAmountWithoutTax(recInvoiceEntity.getAmountWithoutTax());
            invoiceVryFailModel.setSellerName(recInvoiceEntity.getSellerName());
            invoiceVryFailModel.setSellerTaxNo(recInvoiceEntity.getSellerTaxNo());
            invoiceVryFailModel.setPurchaserTaxNo(recInvoiceEntity.getPurchaserTaxNo());
            String checkCode = recInvoiceEntity.getCheckCode();
            // The check code is passed through CommonTools.subStrLast with length 6 before being
            // shown.
            invoiceVryFailModel.setCheckCode(CommonTools.subStrLast(checkCode, 6));
            RecBillsInfoEntity recBillsInfoEntity = recBillsGroupMap.get(recInvoiceEntity.getBillCode());
            if (null != recBillsInfoEntity) {
                invoiceVryFailModel.setSubmitUserId(NullableUtil.toStringValue(
                        recBillsInfoEntity.getCreateUserId(), ""));
                invoiceVryFailModel.setSubmitUserName(recBillsInfoEntity.getSubmitUserName());
            }
            invoiceVryFailModel.setVerifyStatus("验真失败");
            invoiceModels.add(invoiceVryFailModel);
            index++;
        }
        return invoiceModels;
    }

    /**
     * Today's submitted invoices: not deleted, not of the bill or attachment types, with a
     * non-empty bill code, submit status SUBMIT_SUCCESS, purchaser tax number in the given set and
     * update time between minToday and maxToday.
     */
    private List<RecInvoiceEntity> selectRecInvoiceByTaxNosInToday(Set<String> taxNos) {
        List<String> invoiceTypes = Arrays.asList(DocumentEnum.BILL_7.getInvoiceType(), DocumentEnum.ATTACHMENT.getInvoiceType());
        RecInvoiceExample example = new RecInvoiceExample();
        RecInvoiceExample.Criteria criteria = example.createCriteria();
        criteria.andStatusNotEqualTo(InvoiceStatusEnum.DELETE.value())
                .andInvoiceTypeNotIn(invoiceTypes)
                .andBillCodeNotEqualTo("")
                .andSubmitStatusEqualTo(SubmitStatus.SUBMIT_SUCCESS)
                .andPurchaserTaxNoIn(new ArrayList<>(taxNos))
                .andUpdateTimeBetween(minToday(), maxToday());
        return recInvoiceDao.selectByExample(example);
    }

    /**
     * Verify-failed, non-deleted invoices for the given tax numbers, limited by creation time
     * within today, whereas selectRecInvoiceByTaxNosInToday limits by update time.
     */
    private List<RecInvoiceEntity> selectVryFailedInvoiceByTaxNosInToday(Set<String> taxNos) {
        RecInvoiceExample example = new RecInvoiceExample();
        RecInvoiceExample.Criteria criteria = example.createCriteria();
        criteria.andCheckStatusEqualTo(VerifyStatusEnum.VERIFY_FAILED.value())
                .andStatusNotEqualTo(InvoiceStatusEnum.DELETE.value())
                .andPurchaserTaxNoIn(new ArrayList<>(taxNos))
                .andCreateTimeBetween(minToday(), maxToday());
        return recInvoiceDao.selectByExample(example);
    }

    /**
     * Takes the current instant in a GMT+8 calendar and sets hour, minute and second to 0,
     * independent of the server's default time zone; it is the lower bound of both daily queries.
     */
    private Date minToday() {
        TimeZone curTimeZone = TimeZone.getTimeZone("GMT+8");
        Calendar c = Calendar.getInstance(curTimeZone);
        c.setTime(DateUtil.date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return DateUtil.date(c);
    }

    /**
     * Counterpart of minToday, setting hour, minute and second to 23, 59 and 59 in the same GMT+8
     * calendar as the upper bound.
     */
    private Date maxToday() {
        TimeZone curTimeZone = TimeZone.getTimeZone("GMT+8");
        Calendar c = Calendar.getInstance(curTimeZone);
        c.setTime(DateUtil.date());
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return DateUtil.date(c);
    }

    /**
     * Excludes the bill type, so the bill file's own invoice row written in uploadBill never
     * produces a DiscernFinishEvent.
     */
    private List<RecInvoiceEntity> selectRecInvoice(List<Long> fileIds) {
        RecInvoiceExample example = new RecInvoiceExample();
        example.createCriteria()
                .andFileIdIn(fileIds)
                .andInvoiceTypeNotEqualTo(DocumentEnum.BILL_7.getInvoiceType());
        return recInvoiceDao.selectByExample(example);
    }

    /**
     * Returns every file of the batch, the bill file included.
     */
    private List<RecFileEntity> selectRecFile(Long batchId) {
        RecFileExample recFileExample = new RecFileExample();
        RecFileExample.Criteria criteria = recFileExample.createCriteria();
        criteria.andBatchIdEqualTo(batchId);
        return recFileDao.selectByExample(recFileExample);
    }

    /**
     * Counts files of the batch whose recognition status equals RecStatusEnum.DISCERNING.
     */
    private Long countDiscerningFile(Long batchId) {
        RecFileExample recFileExample = new RecFileExample();
        RecFileExample.Criteria criteria = recFileExample.createCriteria();
        criteria.andBatchIdEqualTo(batchId);
        criteria.andRecStatusEqualTo(RecStatusEnum.DISCERNING.value());
        return recFileDao.countByExample(recFileExample);
    }

    /**
     * Both updates are selective, so only the fields set here are written: the batch gets flag "F"
     * and update time, and every file with this batch id gets status "F" and update time.
     */
    private void finishRecBatchAndFile(Long batchId) {
        RecBatchEntity recBatchEntity = new RecBatchEntity();
        recBatchEntity.setId(batchId);
        recBatchEntity.setTaskFinFlag("F");
        recBatchEntity.setUpdateTime(DateUtil.date());
        recBatchDao.updateByPrimaryKeySelective(recBatchEntity);
        RecFileExample recFileExample = new RecFileExample();
        recFileExample.createCriteria().andBatchIdEqualTo(batchId);
        RecFileEntity updateRecFile = new RecFileEntity();
        updateRecFile.setRecStatus("F");
        updateRecFile.setUpdateTime(DateUtil.date());
        recFileDao.updateByExampleSelective(updateRecFile, recFileExample);
    }

    /**
     * Changes the caller's entity in place before a selective update by primary key;
     * acceptDiscern's after-commit block later reads this same object.
     */
    private void updateRecFile(RecFileEntity recFileEntity, Integer bizType) {
        recFileEntity.setBizType(bizType);
        recFileEntity.setRecStatus(RecStatusEnum.DISCERNED.value());
        recFileEntity.setRecEndTime(DateUtil.date());
        recFileEntity.setUpdateTime(DateUtil.date());
        recFileDao.updateByPrimaryKeySelective(recFileEntity);
    }

    /**
     * Keeps at most one invoice row per file. With no row yet, it inserts one. With a row and an
     * unchanged file biz type, it updates that row in place under its id. When the biz type
     * changed, it deletes the old row and inserts a fresh one with a new id.
     */
    private void saveRecInvoice(Long fileId, Integer bizType, RecFileEntity recFileEntity, RecInvoiceEntity recInvoiceEntity) {
        RecInvoiceExample example = new RecInvoiceExample();
        example.createCriteria().andFileIdEqualTo(fileId);
        RecInvoiceEntity invoiceEntity = recInvoiceDao.selectOneByExample(example);
        if (null == invoiceEntity) {
            String billCode = "";
            // For an invoice file from uploadBill the parent is the bill file, so this resolves to
            // that batch's bill number; when the parent file or its batch is missing the bill code
            // stays empty.
            RecFileEntity billFile = recFileDao.selectByPrimaryKey(recFileEntity.getParentId());
            if (null != billFile) {
                RecBatchEntity recBatchEntity = recBatchDao.selectByPrimaryKey(billFile.getBatchId());
                if (null != recBatchEntity) {
                    billCode = recBatchEntity.getBillNo();
                }
            }
            recInvoiceEntity.setId(idGenerator.nextId());
            // Replaces any bill code set during conversion, such as a settlement number, with the
            // batch's bill number.
            recInvoiceEntity.setBillCode(billCode);
            recInvoiceEntity.setCreateUserId(recFileEntity.getCreateUserId());
            recInvoiceEntity.setCreateTime(DateUtil.date());
            recInvoiceDao.insertSelective(recInvoiceEntity);
        } else if (bizType.equals(recFileEntity.getBizType())) {
            recInvoiceEntity.setId(invoiceEntity.getId());
            recInvoiceEntity.setUpdateUserId(recFileEntity.getCreateUserId());
            recInvoiceEntity.setUpdateTime(DateUtil.date());
            recInvoiceDao.updateByPrimaryKeySelective(recInvoiceEntity);
        } else {
            // The replacement row keeps whatever bill code conversion set; no batch lookup is done
            // on this path.
            recInvoiceDao.deleteByPrimaryKey(invoiceEntity.getId());
            recInvoiceEntity.setId(idGenerator.nextId());
            recInvoiceEntity.setCreateUserId(recFileEntity.getCreateUserId());
            recInvoiceEntity.setCreateTime(DateUtil.date());
            recInvoiceDao.insertSelective(recInvoiceEntity);
        }
    }

    /**
     * Builds an invoice entity from the recognition JSON without saving it, though BILL_7
     * documents upsert a bill-info row as a side effect. Flags, file id, type and status are set
     * before the property copy, so non-null same-named values from the result replace them, except
     * invoiceType. If a BILL_7 document's first code cannot be parsed, the entity returns early
     * with at most a bill code set.
     */
    @Override
    public RecInvoiceEntity covertRecInvoice(MSDiscernResult request, RecFileEntity recFileEntity,
                                             DocumentEnum documentEnum) {
        RecInvoiceEntity recInvoiceEntity = new RecInvoiceEntity();
        RecResultDetailEntity recResultDetailEntity =
                JSON.parseObject(request.getDiscernResult(), RecResultDetailEntity.class);
        // For bill documents the settlement number is the first bill code; a BILL_7 code parsed
        // below replaces it.
        if (BizType.BILL.intValue() == documentEnum.getBizType()) {
            recInvoiceEntity.setBillCode(recResultDetailEntity.getSettlementNo());
        }
        if (DocumentEnum.BILL_7.getDocumentType().equals(documentEnum.getDocumentType())) {
            String[] codes = recResultDetailEntity.getCodes();
            if (null != codes && codes.length > 0) {
                // Only the first code is used; covertRecBillsInfo gives null for text with fewer
                // than eight slash-separated parts.
                RecBillsInfoEntity discernBill = covertRecBillsInfo(codes[0]);
                if (null == discernBill) {
                    log.info("云识别回调 对公单据识别结果为null");
                    return recInvoiceEntity;
                }
                log.info("云识别回调 压缩二维码: {}", discernBill.toString());
                recInvoiceEntity.setBillCode(discernBill.getBillNo());
                // 根据section查询运营组织
                if (null != discernBill) {
                    // The lookup uses the file's root org id as tenant and the bill's section;
                    // when nothing is found the bill's org id stays unset.
                    MsOrgContent orgContent = billService.getOrganization(recFileEntity.getRootOrgId(),
                            new MsOrgRequest(discernBill.getSection()));
                    log.info("云识别回调 获取组织信息 tenantId: {} section: {} 结果: {}", recFileEntity.getRootOrgId(),
                            discernBill.getSection(), (null != orgContent ? JSON.toJSONString(orgContent) : "未配置"));
                    if (null != orgContent) {
                        discernBill.setOrgId(orgContent.getOrgId());
                    }
                    // Upsert by bill number: a new bill is stored as PUBLIC with share scale 1
                    // under the file's root org, while an existing one is updated by its id with
                    // the freshly parsed fields.
                    RecBillsInfoEntity billsInfoEntity = billRepository.selectOneByBillNo(discernBill.getBillNo());
                    if (null == billsInfoEntity) {
                        discernBill.setId(idGenerator.nextId());
                        discernBill.setBussinessType(BussinessTypeEnum.PUBLIC.value());
                        discernBill.setShareScale(BigDecimal.ONE);
                        discernBill.setGroupId(recFileEntity.getRootOrgId());
                        discernBill.setBillStatus(BillStatusConstants.NORMAL);
                        discernBill.setSubmitUserName(recFileEntity.getCreateUser());
                        discernBill.setCreateUserId(recFileEntity.getCreateUserId());
                        discernBill.setCreateTime(DateUtil.date());
                        discernBill.setUpdateUserId(recFileEntity.getUpdateUserId());
                        discernBill.setUpdateTime(DateUtil.date());
                        recBillsInfoDao.insertSelective(discernBill);
                    } else {
                        discernBill.setId(billsInfoEntity.getId());
                        discernBill.setUpdateUserId(recFileEntity.getUpdateUserId());
                        discernBill.setUpdateTime(DateUtil.date());
                        recBillsInfoDao.updateByPrimaryKeySelective(discernBill);
                    }
                }
            }
        }
        String blockChainInvoiceFlag = "";
        // Only INVOICE_TD documents get special flag "3"; every other type gets an empty flag.
        if (DocumentEnum.INVOICE_TD.getDocumentType().equals(request.getDocumentType())) {
            blockChainInvoiceFlag = "3";
        }
        // Business tags stored on the file apply only to INVOICE biz type documents; doTags throws
        // RecException for a tag list that is not exactly three elements.
        if (BizType.INVOICE.intValue() == documentEnum.getBizType()) {
            recInvoiceEntity = doTags(recInvoiceEntity, recFileEntity.getBizTags());
        }
        recInvoiceEntity.setSpecialInvoiceFlag(blockChainInvoiceFlag);
        recInvoiceEntity.setFileId(request.getReserved());
        recInvoiceEntity.setInvoiceType(DocumentEnum.getInvoiceTypeByDocumentType(request.getDocumentType()));
        recInvoiceEntity.setStatus(1);
        // Renames result properties to entity properties during the copy, e.g. totalAmount becomes
        // amountWithoutTax and invoiceTime becomes paperDrewDateStr.
        Map<String, String> propertiesMapping = Maps.newHashMap();
        propertiesMapping.put("invoiceCodeP", "invoiceCodePrn");
        propertiesMapping.put("invoiceNoP", "invoiceNoPrn");
        propertiesMapping.put("sheetIndex", "invoiceSheet");
        propertiesMapping.put("purchaserAddr", "purchaserAddress");
        propertiesMapping.put("sellerAddr", "sellerAddress");
        propertiesMapping.put("totalTax", "taxAmount");
        propertiesMapping.put("totalAmount", "amountWithoutTax");
        propertiesMapping.put("totalAmountTaxNum", "amountWithTax");
        propertiesMapping.put("totalAmountTaxChineseText", "amountWithTaxChn");
        propertiesMapping.put("recheck", "reviewer");
        propertiesMapping.put("invoiceTime", "paperDrewDateStr");
        propertiesMapping.put("cipherList", "cipherText");
        // setIgnoreNullValue keeps fields already set when the result leaves them null, and
        // invoiceType is never copied, so the type derived from the document type survives.
        BeanUtil.copyProperties(recResultDetailEntity, recInvoiceEntity,
                CopyOptions.create().setIgnoreProperties("invoiceType")
                        .setIgnoreNullValue(true)
                        .setFieldMapping(propertiesMapping));
        // The invoice time is kept both as the copied string and as a parsed date; DateUtil.parse
        // throws for text it cannot recognise.
        if (StrUtil.isNotBlank(recResultDetailEntity.getInvoiceTime())) {
            recInvoiceEntity.setPaperDrewDate(DateUtil.parse(recResultDetailEntity.getInvoiceTime()));
        }
        return recInvoiceEntity;
    }

    /**
     * Reads a slash-separated bill code of at least eight parts as company code, section,
     * accountant year, bill number, accountant number, supplier code, supplier name and amount;
     * extra parts are ignored. Example: "C/S/Y/B1/A/P/N/12.50" gives bill B1 and amount 12.50.
     * "C/S/Y/B1/A/P/N/" splits into seven parts, since split drops trailing empty strings, so the
     * result is null. A non-numeric eighth part makes new BigDecimal throw.
     */
    private RecBillsInfoEntity covertRecBillsInfo(String code) {
        String splitChar = "/";
        Integer splitCount = 8;
        if (!StringUtils.isBlank(code) && code.split(splitChar).length >= splitCount) {
            String[] codes = code.split(splitChar);
            RecBillsInfoEntity recBillsInfoEntity = new RecBillsInfoEntity();
            recBillsInfoEntity.setCompanyCode(codes[0]);
            recBillsInfoEntity.setSection(codes[1]);
            recBillsInfoEntity.setAccountantYear(codes[2]);
            recBillsInfoEntity.setBillNo(codes[3]);
            recBillsInfoEntity.setAccountantNo(codes[4]);
            recBillsInfoEntity.setSupplierCode(codes[5]);
            recBillsInfoEntity.setSupplierName(codes[6]);
            recBillsInfoEntity.setBillAmount(new BigDecimal(codes[7]));
            return recBillsInfoEntity;
        }
        return null;
    }

    /**
     * Generates a batch id and caches it under the bill's Redis batch key for 86400 seconds, one
     * day; uploadBill deletes the key when it finishes.
     */
    private Long createBatchId(String billNo) {
        Long batchId = idGenerator.nextId();
        Long expired = 86400L;
        String batchKey = RedisKeyUtils.getBatchKey(billNo);
        redisUtil.set(batchKey, batchId, expired);
        return batchId;
    }

    /**
     * Fills the fields shared by bill and invoice files: fresh id, source OTHER, flags "N" for
     * OCR, hang-up and submitted, normal status, and the request's resolved user id as creator and
     * updater. Callers set status, level, biz type, parent and ordering themselves.
     */
    private RecFileEntity createRecFile(Long batchId, MSBillUploadRequest request) {
        RecFileEntity recFileEntity = new RecFileEntity();
        recFileEntity.setId(idGenerator.nextId());
        recFileEntity.setRootOrgId(request.getOrgId());
        recFileEntity.setSource(RecFileSourceEnum.OTHER.value());
        recFileEntity.setBatchId(batchId);
        recFileEntity.setRootOrgId(request.getGroupId());
        recFileEntity.setOrgId(request.getOrgId());
        recFileEntity.setRequireOcrFlag("N");
        recFileEntity.setHangUpStatus("N");
        recFileEntity.setSubmittedFlag("N");
        recFileEntity.setStatus(DataStatus.NOMAL);
        recFileEntity.setCreateUserId(request.getUserId());
        recFileEntity.setCreateUser(request.getSubmitUserName());
        recFileEntity.setCreateTime(DateUtil.date());
        recFileEntity.setUpdateUserId(request.getUserId());
        recFileEntity.setUpdateTime(DateUtil.date());
        return recFileEntity;
    }

    /**
     * 处理业务标签数据
     *
     * @param rie  发票对象
     * @param tags 业务标签
     * @return rie
     */
    public RecInvoiceEntity doTags(RecInvoiceEntity rie, String tags) {
        // Blank tags leave the entity untouched; otherwise the text must be a JSON array of
        // exactly three elements, or RecException with VERIFY_BIZ_TAG_ERR is thrown.
        if (StrUtil.isBlank(tags)) {
            return rie;
        }
        JSONArray array = JSON.parseArray(tags);
        if (array.size() != 3) {
            throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
        }
        String[] tag = new String[3];
        // Each element's text has all double quotes removed, then loses its first and last
        // character. Example: the element ["A"] prints as ["A"], becomes [A] and is stored as A;
        // text shorter than two characters makes substring throw.
        for (int i = 0; i < array.size(); i++) {
            tag[i] = array.get(i).toString().replaceAll("\"", "");
        }
        rie.setBizTag1(tag[0].substring(1, tag[0].length() - 1));
        rie.setBizTag2(tag[1].substring(1, tag[1].length() - 1));
        rie.setBizTag3(tag[2].substring(1, tag[2].length() - 1));
        return rie;
    }
}
