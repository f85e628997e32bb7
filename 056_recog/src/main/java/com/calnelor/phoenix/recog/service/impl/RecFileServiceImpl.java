/*
 * Stores uploaded recognition files as rows grouped under batches and bills, lists unsubmitted and
 * submitted files, and carries invoice files through submission to PIM and the later settling of
 * their results. The two upload paths check the batch and an optional head file, insert a
 * RecFileEntity with an order number, refresh the per-user statistics through RedisHelper and hand
 * the file to FileHelper for recognition. Submission has two stages: submitFile validates each
 * batch and queues one message per file (or pushes bills directly for isZy groups), and doSubmit
 * consumes such a message, stamps the file with a fresh submitPimId and sends a recognise request
 * to the PIM queue. fetchSubmitResultJob later matches PIM results to those submitPimIds and marks
 * each invoice succeeded or failed. Redis holds per-user statistics and two hashes of recently
 * recognised files with version times, written by setIdentifyCompletedFiles and read by
 * findUnSubmitFilesByRedis.
 */
package com.calnelor.phoenix.recog.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.pim.client.model.MsBillInfo;
import com.calnelor.phoenix.pim.client.model.MsPimBillSyncRecognizeMain;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMsgDealResult;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncRecognizeRequest;
import com.calnelor.phoenix.pim.client.model.MsSectionDetail;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.constant.SubmitStatus;
import com.calnelor.phoenix.recog.api.model.DataGrid;
import com.calnelor.phoenix.recog.api.model.MsCompanyModel;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.RecPage;
import com.calnelor.phoenix.recog.api.model.batch.RecStatDto;
import com.calnelor.phoenix.recog.api.model.batch.UnRecogDto;
import com.calnelor.phoenix.recog.api.model.file.BillStatInfo;
import com.calnelor.phoenix.recog.api.model.file.DataPermissionDto;
import com.calnelor.phoenix.recog.api.model.file.FileDetailDto;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjDto;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequestU;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindPimInvoiceFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionResponse;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyResponse;
import com.calnelor.phoenix.recog.api.model.file.MsRecogPimInvoiceFileInfo;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitProcessRequest;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
import com.calnelor.phoenix.recog.api.model.invoice.FileDownLoadDto;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadResponse;
import com.calnelor.phoenix.recog.bean.SubmitSelfConsumerDto;
import com.calnelor.phoenix.recog.bean.mapping.BillsInfoMapping;
import com.calnelor.phoenix.recog.client.PimBillsClient;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgContent;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgRequest;
import com.calnelor.phoenix.recog.common.UserSelector;
import com.calnelor.phoenix.recog.common.constant.CommonConstant;
import com.calnelor.phoenix.recog.common.constant.PimSubmitInvokeCode;
import com.calnelor.phoenix.recog.common.constant.SheetConstant;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.common.enums.RecFileBizTypeEnum;
import com.calnelor.phoenix.recog.common.enums.UserFeatureFlagEnum;
import com.calnelor.phoenix.recog.common.util.CheckUtil;
import com.calnelor.phoenix.recog.common.util.CompareUtils;
import com.calnelor.phoenix.recog.common.util.EmptyUtils;
import com.calnelor.phoenix.recog.common.util.HierarchyUtils;
import com.calnelor.phoenix.recog.common.util.RecCollectionUtils;
import com.calnelor.phoenix.recog.common.util.RecDateUtil;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.invoker.pim.PimSubmitResultInvoker;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.daoext.RecBatchDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecInvoiceDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.model.RecResultEntity;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.recog.service.BillService;
import com.calnelor.phoenix.recog.service.HierarchyService;
import com.calnelor.phoenix.recog.service.RecBatchService;
import com.calnelor.phoenix.recog.service.RecFileService;
import com.calnelor.phoenix.recog.service.RecResultService;
import com.calnelor.phoenix.recog.service.helper.BatchHelper;
import com.calnelor.phoenix.recog.service.helper.FileHelper;
import com.calnelor.phoenix.recog.service.helper.InvoiceHelper;
import com.calnelor.phoenix.recog.service.helper.NoiceHelper;
import com.calnelor.phoenix.recog.service.helper.RedisHelper;
import com.calnelor.phoenix.tools.util.LambdaUtil;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class RecFileServiceImpl implements RecFileService {

    private static final Logger log = LoggerFactory.getLogger(RecFileServiceImpl.class);

    @Autowired
    private HierarchyService hierarchyService;

    @Resource
    private RecFileDaoExt recFileDaoExt;
    @Resource
    private RecFileDao recFileDao;
    @Resource
    private RecBatchDao recBatchDao;
    @Resource
    private RecInvoiceDaoExt recInvoiceDaoExt;


    @Autowired
    private RecBatchService recBatchService;


    @Autowired
    private FileHelper fileHelper;

    @Autowired
    private BatchHelper batchHelper;
    @Resource
    private RecBatchDaoExt recBatchDaoExt;
    @Autowired
    private InvoiceHelper invoiceHelper;

    @Autowired
    private PimSubmitResultInvoker pimSubmitResultInvoker;

    @Resource
    private RecInvoiceDao recInvoiceDao;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private RecProducer recProducer;
    @Autowired
    private RecResultService resultService;
    @Autowired
    private OssUtil ossUtil;
    @Autowired
    private NoiceHelper noiceHelper;
    @Resource
    private UserSelector userSelector;
    @Resource
    private BillRepository billRepository;
    @Resource
    private BillService billService;
    @Resource
    private BillsInfoMapping billsInfoMapping;

    /**
     * Minutes, default 20, that fetchSubmitResultJob subtracts from now to set the end of its
     * 24-hour window, so submissions younger than this are left for a later run.
     */
    @Value("${recog.submitJob.interval:20}")
    private int submitJobInterval;

    /**
     * Chunk size in bytes used by downLoad when copying each image stream into the zip.
     */
    private static final int BUFFER = 2048;
    /**
     * Working directory of the JVM; downLoad writes each temporary zip here, uploads it to OSS and
     * then deletes it in its finally block.
     */
    private static final String FILEPATH = System.getProperty("user.dir");
    @Autowired
    private RedisHelper redisHelper;

    @Autowired
    private PimBillsClient pimBillsClient;

    /**
     * Stores an upload that arrives with the client's own recognition JSON. The JSON is required
     * and decides the business type, tags are checked against the group's custom fields, the batch
     * and optional head file are validated, and a new file row is inserted. For non-attachment
     * types the OCR result is also saved as an invoice whose fields are merged into the returned
     * dto, and finally the file is passed to FileHelper.sendToRecog. A failed check or a zero-row
     * insert throws RecException.
     */
    @Override
    public MsFileUploadResponse uploadFile(MsFileUploadRequest request) {
        MsFileUploadResponse response = new MsFileUploadResponse();
        FileInfoDto fileInfoDto = new FileInfoDto();
        Long headFileId = request.getHeadFileId();
        Long batchId = request.getBatchId();
        Long userId = request.getUserId();
        String clientRecog = request.getClientRecogResult();
        // Blank recognition text is rejected before anything is parsed or written.
        if(StrUtil.isBlank(clientRecog)) {
            throw new RecException(ErrorCodeEnum.VERIFY_CLIENT_RECOG_ERR);
        }
        int bizType = getBizType(clientRecog);
        // Tags are checked against the group's custom recognition fields before any database work.
        CheckUtil.checkTags(request.getTags(), fileHelper.getRecogCustomField(request.getGroupId()));
        // Batch checks run first; with no head file this may create the batch, and checkHeadFileId
        // then returns null so the file is not placed under any head.
        checkBatchId(batchId, headFileId, userId);
        RecFileEntity headFile = checkHeadFileId(headFileId, userId);

        // The id is taken before the entity is built because the insert, the invoice save and the
        // recognition hand-off all key on it.
        Long fileId = idGenerator.nextId();
        RecFileEntity file = buildFileEntity(fileId, request, headFile, bizType);
        // insertSelective returns the affected row count; zero means nothing was stored, so the
        // upload fails rather than returning an id with no row behind it.
        if(0 == recFileDao.insertSelective(file)) {
            throw new RecException(ErrorCodeEnum.FILE_UPLOAD_ERR);
        } 
        // Refreshes the per-user statistics kept through RedisHelper after the new row exists.
        redisHelper.updateStat(request.getUserId());
        BeanUtils.copyProperties(file, fileInfoDto);
        if(!BizType.ATTACHMENT.equals(bizType)) {
            // Copy order matters: invoice fields are copied in first and the file is copied again
            // after, so file values win for every property the two entities share, such as id.
            RecInvoiceEntity invoiceEntity = saveInvoice(clientRecog, file, false);
            BeanUtils.copyProperties(invoiceEntity, fileInfoDto);
            BeanUtils.copyProperties(file, fileInfoDto);
        }
        response.setResult(fileId);
        response.setFileInfoDto(fileInfoDto);
        // Recognition is started last, after the row and any invoice are stored, so the file can
        // be found by its id.
        fileHelper.sendToRecog(fileId, clientRecog, userId, request.getGroupId());
        return response;
    }

    /**
     * Resets the given files in one update to parentId 1, file order 0 and file level 1, only
     * those three fields being written. An empty id list or an update that touches no row returns
     * an error response instead of throwing.
     */
    @Override
    public MsRecResponse cancelHook(MsCancelHookRequest request) {
        MsRecResponse response = new MsRecResponse();
        if(CollUtil.isEmpty(request.getIds())) {
            response = response.error("参数错误：id为空");
            return response;
        }
        RecFileEntity entity = new RecFileEntity();
        entity.setParentId(1L);
        entity.setFileOrder(BigDecimal.ZERO);
        entity.setFileLevel(1);

        RecFileExample example = new RecFileExample();
        example.createCriteria().andIdIn(request.getIds());
        // result is the number of rows changed, so a request where only some ids exist still
        // counts as success.
        int result = recFileDao.updateByExampleSelective(entity,example);
        if(result <= 0) {
            response = response.error("id不存在,更新失败");
            return response;
        }
        return response;

    }

    /**
     * Image-URL variant of upload: no client recognition result is taken, so the file is stored
     * with bizType 0 and requireOcrFlag Y and is sent to recognition by URL and suffix through
     * FileHelper.sendToRecogU. Validation order and the zero-row insert failure follow uploadFile.
     */
    @Override
    public MsFileUploadResponse uploadFileU(MsFileUploadRequestU msFileUploadRequestU) throws IOException {
        log.info("uploadFileU,上传文件开始,{}",msFileUploadRequestU);
        MsFileUploadResponse response = new MsFileUploadResponse();
        FileInfoDto fileInfoDto = new FileInfoDto();

        CheckUtil.checkTags(msFileUploadRequestU.getTags(), fileHelper.getRecogCustomField(msFileUploadRequestU.getGroupId()));
        // Same ordering as uploadFile: batch checks (which may create the batch when there is no
        // head file) run before the head file lookup.
        this.checkBatchId(msFileUploadRequestU.getBatchId(), msFileUploadRequestU.getHeadFileId(), msFileUploadRequestU.getUserId());
        RecFileEntity headFile = this.checkHeadFileId(msFileUploadRequestU.getHeadFileId(), msFileUploadRequestU.getUserId());

        Long fileId = idGenerator.nextId();

        RecFileEntity file = buildFileEntityImageU(fileId,msFileUploadRequestU.getTags(),msFileUploadRequestU.getGroupId(),
                msFileUploadRequestU.getUserId(), msFileUploadRequestU.getFileOrder(),headFile,msFileUploadRequestU.getImageUrl(),msFileUploadRequestU.getBatchId(),msFileUploadRequestU.getFileSuffix());
        if (0 == recFileDao.insertSelective(file)) {
            throw new RecException(ErrorCodeEnum.FILE_UPLOAD_ERR);
        }
        redisHelper.updateStat(msFileUploadRequestU.getUserId());
        BeanUtils.copyProperties(file, fileInfoDto);
        // No invoice is saved on this path; the dto carries only file fields.
        fileHelper.sendToRecogU(msFileUploadRequestU.getImageUrl(), fileId,msFileUploadRequestU.getUserId(),msFileUploadRequestU.getFileSuffix(),msFileUploadRequestU.getGroupId());
        log.info("uploadFileU==x==> 上传文件结束，fileId: {}",fileId);
        response.setResult(fileId);
        response.setFileInfoDto(fileInfoDto);
        return response;
    }

    /**
     * Maps the JSON's DocumentType through DocumentEnum; a JSON object without DocumentType is
     * treated as an attachment. Text that does not parse to a JSON object fails here, either
     * inside fastjson or on the Map cast.
     */
    private int getBizType(String clientRecog) {
        Map resultMap = (Map) JSON.parse(clientRecog);
       if(resultMap.get("DocumentType")!=null) {
           return DocumentEnum.getBizTypeByDocumentType(resultMap.get("DocumentType").toString());
       }
       return BizType.ATTACHMENT;
    }

    /**
     * Parses the client JSON and, only when both OCR and DocumentType are present, stores the OCR
     * text as a recognition result through the public saveInvoice. When nothing is saved an empty
     * RecInvoiceEntity is returned, so uploadFile then copies null fields from it. The nested call
     * always passes false as the check flag.
     */
    private RecInvoiceEntity saveInvoice(String clientRecog, RecFileEntity file, boolean isCheck) {
        RecInvoiceEntity entity = new RecInvoiceEntity();
        Map resultMap = (Map) JSON.parse(clientRecog);
        Long invoiceId = 0L;
        if (null != resultMap.get("OCR") && null != resultMap.get("DocumentType")) {
            String documentType = resultMap.get("DocumentType").toString();
            invoiceId = saveInvoice(resultMap.get("OCR").toString(), documentType, file, false);
        }
        // 0 means nothing was saved; any other id is read back so the caller sees the stored
        // invoice row.
        if (invoiceId != 0L) {
            entity = recInvoiceDao.selectByPrimaryKey(invoiceId);
            return entity;
        }
        return entity;
    }

    /**
     * Wraps raw OCR JSON into a RecResultEntity tagged with the file id in its reserved field and
     * lets RecResultService create the invoice for the file's bizType; the returned id is whatever
     * that service yields, with 0 treated by the caller as none.
     */
    public Long saveInvoice(String jsonstr, String documentType, RecFileEntity file, boolean isCheck) {
        RecResultEntity entity = new RecResultEntity();
        entity.setDiscernResult(jsonstr);
        if(documentType != null) {
            entity.setDocumentType(documentType);
        }
        entity.setReserved(String.valueOf(file.getId()));
        return resultService.saveInvoice(entity, file, file.getBizType(), isCheck);
    }


    /**
     * Places a new file under a head file. Under an invoice or bill head the child's level follows
     * the head's level: empty gives 0 with hang-up N, 1 gives 2, anything else gives 3, the last
     * two with hang-up F. Under any other head an attachment inherits the head's level and keeps
     * its hang-up status, while other types become level 1 with hang-up F. In every case the order
     * becomes a fraction just after the head's order and parentId points at the head.
     */
    private void getFileOrder(RecFileEntity fileEntity, RecFileEntity headFile, BigDecimal fileOrder) {
        if(headFile.getBizType().equals(BizType.INVOICE)
                || headFile.getBizType().equals(BizType.BILL)) {
            if(EmptyUtils.isEmptyLevel(headFile.getFileLevel())) {
                fileEntity.setFileLevel(0);
                fileEntity.setHangUpStatus("N");
            } else if(headFile.getFileLevel() == 1) {
                fileEntity.setFileLevel(2);
                fileEntity.setHangUpStatus("F");
            } else {
                fileEntity.setFileLevel(3);
                fileEntity.setHangUpStatus("F");
            }
        } else {
            if(fileEntity.getBizType().equals(BizType.ATTACHMENT)) {
                fileEntity.setFileLevel(headFile.getFileLevel());
            } else {
                fileEntity.setFileLevel(1);
                fileEntity.setHangUpStatus("F");
            }
        }
        fileEntity.setFileOrder(getFileOrderByHead(headFile, fileOrder));
        fileEntity.setParentId(headFile.getId());
    }

    /**
     * Hands the whole adjustment to HierarchyService inside one transaction, so an exception there
     * rolls back every hierarchy change made for the request; the response carries no result.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public MsReGenerateHierarchyResponse reGenerateHierarchy(
            MsReGenerateHierarchyRequest request) {
        log.info("文件层级关系重新生成开始...");
        MsReGenerateHierarchyResponse response = new MsReGenerateHierarchyResponse();

        HierarchyAdjDto hierarchyAdjDto = request.getHierarchyAdjDto();
        hierarchyService.adjHierarchies(hierarchyAdjDto, request.getUserId());

        log.info("文件层级关系重新生成结束");
        return response;
    }

    /**
     * Lists the user's unsubmitted files (flag N) matching the filters, adds isZy bill data,
     * special invoice info and warnings, then fills bill statistics and assembles the rows into a
     * tree. Reimburse status defaults to N and the batch-order option comes from
     * FileHelper.needBatchOrder. After the database read the user's recognised-files entry is
     * cleared through RedisHelper.
     */
    @Override
    public MsFindUnSubmitFilesResponse findUnSubmitFiles(
            MsFindUnSubmitFilesRequest request) {
        log.info("查询待提交文件列表");

        MsFindUnSubmitFilesResponse response = new MsFindUnSubmitFilesResponse();
        String invoiceNo = request.getInvoiceNo();
        String invoiceType = request.getInvoiceType();
        String specialInvoiceFlag = request.getSpecialInvoiceFlag();
        Date paperDrewDateStart = request.getPaperDrewDateStart();
        Date paperDrewDateEnd = request.getPaperDrewDateEnd();
        Long userId = request.getUserId();
        MsFindUnSubmitFilesRequest.QueryExtend queryExtend = request.getQueryExtend();

        List<FileInfoDto> fileInfoDtos = recFileDaoExt.findFiles(
                invoiceNo,
                invoiceType,
                paperDrewDateStart,
                paperDrewDateEnd,
                "N",
                null,
                userId,
                null == request.getReimburseStatus() ? "N" : request.getReimburseStatus(),
                       fileHelper.needBatchOrder("N", userId),
                queryExtend,
                specialInvoiceFlag
        );

        fillUserFeatureField(fileInfoDtos, request.getGroupId());

        fileHelper.fillInvoiceSpecialInfo(fileInfoDtos);

        fileHelper.fillInvoiceWarn(fileInfoDtos, request.getGroupId(), userId, request.getTaxsMap(), request.getTaxsMapGroup());
        // loadTree is true when invoice number, invoice type or either draw date is set; it is
        // passed on to FileHelper.getFileInfoDtoToStat when bill statistics are computed.
        boolean loadTree = !StringUtils.isEmpty(invoiceNo) || !StringUtils.isEmpty(invoiceType) ||
                paperDrewDateEnd != null || paperDrewDateStart != null;
        response.setResult(fillBillStatAndAssemble(fileInfoDtos, loadTree));
        redisHelper.hdelIdentifyCompletedFiles(userId);

        return response;
    }

    /**
     * Acts only for groups where userSelector.isZy is true: every dto gets the ZHU_YOU flag, bill
     * info is loaded for the distinct bill codes, and amount, company, supplier, section and
     * accounting number and year are copied onto each dto whose bill code has a match. Other
     * groups are left untouched; an empty code set or no bill rows ends the method after the
     * flagging.
     */
    private void fillUserFeatureField(List<FileInfoDto> fileInfoDtos, Long groupId) {
        if (userSelector.isZy(groupId)) {
            for (FileInfoDto fileInfoDto : fileInfoDtos) {
                fileInfoDto.setUserFeatureFlag(UserFeatureFlagEnum.ZHU_YOU.value());
            }
            Set<String> billNos = fileInfoDtos.stream().map(FileInfoDto::getBillCode).collect(Collectors.toSet());
            if (CollectionUtils.isEmpty(billNos)) {
                return;
            }
            List<RecBillsInfoEntity> billsInfoEntities = billRepository.selectByBillNos(new ArrayList<>(billNos));
            if (CollectionUtils.isEmpty(billsInfoEntities)) {
                return;
            }
            // The distinctByKey filter guards toMap, which throws IllegalStateException when a
            // bill number repeats.
            Map<String, RecBillsInfoEntity> billsInfoEntityMap = billsInfoEntities.stream().filter(
                    LambdaUtil.distinctByKey(RecBillsInfoEntity::getBillNo)).collect(Collectors.toMap(k -> k.getBillNo(), v -> v));
            for (FileInfoDto fileInfoDto : fileInfoDtos) {
                RecBillsInfoEntity billsInfoEntity = billsInfoEntityMap.get(fileInfoDto.getBillCode());
                if (null != billsInfoEntity) {
                    fileInfoDto.setBillAmount(billsInfoEntity.getBillAmount());
                    fileInfoDto.setCompanyCode(billsInfoEntity.getCompanyCode());
                    fileInfoDto.setSupplierCode(billsInfoEntity.getSupplierCode());
                    fileInfoDto.setSupplierName(billsInfoEntity.getSupplierName());
                    fileInfoDto.setSection(billsInfoEntity.getSection());
                    fileInfoDto.setAccountantNo(billsInfoEntity.getAccountantNo());
                    fileInfoDto.setAccountantYear(billsInfoEntity.getAccountantYear());
                }
            }
        }
    }

    /**
     * Two-query paging: PageHelper pages the level-1 rows to get the total and the page's bill
     * sequences, then a second query loads every submitted file of those bills, so each page holds
     * whole bill trees rather than a cut of single rows.
     */
    @Override
    public MsFindSubmittedFilesResponse findSubmittedFiles(
            MsFindSubmittedFilesRequest request) {
        MsFindSubmittedFilesResponse response
                = new MsFindSubmittedFilesResponse();

        String invoiceNo = request.getInvoiceNo();
        String invoiceType = request.getInvoiceType();
        Date paperDrewDateStart = request.getPaperDrewDateStart();
        Date paperDrewDateEnd = request.getPaperDrewDateEnd();
        Long userId = request.getUserId();
        String specialInvoiceFlag = request.getSpecialInvoiceFlag();


        RecPage page =  request.getPage() == null
                ? new RecPage() : request.getPage();
        // startPage binds only to the next query, findLevel1s; pageResult is filled by that query
        // and supplies the total.
        Page<FileInfoDto> pageResult = PageHelper.startPage(
                page.getPage(), page.getPageSize());
        List<FileInfoDto> level1s = recFileDaoExt.findLevel1s(invoiceNo,
                invoiceType,
                null,
                paperDrewDateStart,
                paperDrewDateEnd,
                "Y",
                null == request.getReimburseStatus() ? "N" : request.getReimburseStatus(),
                userId,
                request.getQueryExtend(),
                specialInvoiceFlag);
        // No level-1 rows returns an empty DataGrid and skips the second query.
        if(CollectionUtils.isEmpty(level1s)) {
            response.setResult(new DataGrid());
            return response;
        }
        DataGrid<FileInfoDto> result = new DataGrid<>();
        result.setTotal((int)pageResult.getTotal());
        response.setResult(result);

        List<Long> billSeqs = level1s.stream().map(FileInfoDto::getBillSeq)
                .collect(Collectors.toList());
        MsFindSubmittedFilesRequest.QueryExtend queryExtend = request.getQueryExtend();
        // This query is not paged, and batch ordering is fixed to N here, unlike the unsubmitted
        // listing.
        List<FileInfoDto> fileInfoDtos = recFileDaoExt.findFiles(
                invoiceNo,
                invoiceType,
                paperDrewDateStart,
                paperDrewDateEnd,
                "Y",
                billSeqs,
                request.getUserId(),
                null == request.getReimburseStatus() ? "N" : request.getReimburseStatus(),
                "N",
                queryExtend,
                specialInvoiceFlag);
        // Unlike the unsubmitted listing, no warnings are filled here; only isZy bill data and
        // special invoice info are added.
        fillUserFeatureField(fileInfoDtos, request.getGroupId());

        fileHelper.fillInvoiceSpecialInfo(fileInfoDtos);
        boolean loadTree = !StringUtils.isEmpty(invoiceNo) || !StringUtils.isEmpty(invoiceType) ||
                paperDrewDateEnd != null || paperDrewDateStart != null;

        result.setRows(fillBillStatAndAssemble(fileInfoDtos, loadTree));
        return response;
    }

    /**
     * Returns FileHelper.findFile's list unchanged inside a response.
     */
    @Override
    public MsRecResponse<List<FileInfoDto>> findRecogFile(MsFindFileRequest request) {
        List<FileInfoDto> infoDtos = fileHelper.findFile(request);
        MsRecResponse<List<FileInfoDto>> response = new MsRecResponse<>();
        response.setResult(infoDtos);
        return response;
    }

    /**
     * Finds a successfully submitted invoice file by code and number within an org and returns the
     * first match converted to the PIM view. Both code and number are required; a missing one
     * gives an error response, and no match leaves the result unset.
     */
    @Override
    public MsRecResponse<MsRecogPimInvoiceFileInfo> findPimInvoiceFile(MsFindPimInvoiceFileRequest request) {
        MsRecResponse<MsRecogPimInvoiceFileInfo> response = new MsRecResponse<>();
        Long orgId = request.getOrgId();
        String invoiceCode = request.getInvoiceCode();
        String invoiceNo = request.getInvoiceNo();
        if(StringUtils.isEmpty(invoiceCode) || StringUtils.isEmpty(invoiceNo)) {
            log.error("参数错误：invoiceCode：" + invoiceCode + ",invoiceNo:" + invoiceNo + ",orgId:" + orgId);
            response.error("参数错误：invoiceCode：" + invoiceCode + ",invoiceNo:" + invoiceNo + ",orgId:" + orgId);
            return response;
        }

        MsFindFileRequest msFindFileRequest = new MsFindFileRequest();
        msFindFileRequest.setOrgId(orgId);
        msFindFileRequest.setInvoiceCode(invoiceCode);
        msFindFileRequest.setInvoiceNo(invoiceNo);
        msFindFileRequest.setSubmittedFlag("Y");
        msFindFileRequest.setSubmitStatus(SubmitStatus.SUBMIT_SUCCESS);

        List<FileInfoDto> fileInfoDtos = fileHelper.findFile(msFindFileRequest);
        if (CollectionUtils.isEmpty(fileInfoDtos)) {
            return response;
        }
        response.setResult(FileHelper.buildPimInvoiceFromFileInfo(fileInfoDtos.get(0)));
        return response;
    }

    /**
     * Deletes the given files, scoped to the user; a cascade flag of 1 also pulls in their
     * descendants through findCascadesByIds. Bills that lost files have their hierarchy
     * regenerated, then statistics are refreshed. An empty id list returns code -1 without
     * touching anything.
     */
    @Override
    public MsFileDeleteResponse deleteFile(MsFileDeleteRequest request) {
        MsFileDeleteResponse response = new MsFileDeleteResponse();
        List<Long> ids = request.getIds();
        Long userId = request.getUserId();
        Integer cf = request.getCascadeFlag();
        if(CollectionUtils.isEmpty(ids)) {
            response.error(-1, "id不能为空");
            return response;
        }
        List<RecFileEntity> recFileEntities;
        // Only the exact value 1 cascades; null or any other value deletes just the listed files.
        if(cf != null && cf.equals(1)) {
            recFileEntities = recFileDaoExt.findCascadesByIds(ids, userId);
        } else {
            recFileEntities = recFileDaoExt.findByIds(ids, userId);
        }
        // Ids that do not belong to this user are not in the list, so they are not deleted.
        fileHelper.deleteFiles(recFileEntities, userId);

        // Only files with a real bill sequence trigger regeneration; a bill appears once per
        // deleted file of it.
        List<Long> billSeqs = recFileEntities.stream().filter(recFileEntity
                -> !EmptyUtils.isEmptyBillSeq(recFileEntity.getBillSeq()))
                .map(RecFileEntity::getBillSeq)
                .collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(billSeqs)) {
            hierarchyService.reGenerateByBillSeqs(billSeqs, userId);
        }
        redisHelper.updateStat(userId);
        return response;
    }

    /**
     * Submits everything the user has left: the batch id of every live unsubmitted file is
     * collected and passed to submitFile. The list has one entry per file, so a batch with three
     * files appears three times; the first pass marks them Y and the later passes find nothing and
     * skip. Throws when the user id is missing or no file is pending.
     */
    @Override
    public MsRecResponse<Void> submit(MsSubmitRequest request) {
        Long userId = request.getUserId();
        if(null == userId) {
            throw new RecException(600, "用户id为空");
        }

        RecFileExample fileExample = new RecFileExample();
        // Only the user's live rows (DataStatus.NOMAL) with submitted flag N are considered.
        fileExample.or().andCreateUserIdEqualTo(userId)
                .andStatusEqualTo(DataStatus.NOMAL)
                .andSubmittedFlagEqualTo("N");
        List<RecFileEntity> recFileEntities = recFileDao.selectByExample(fileExample);
        if(CollectionUtils.isEmpty(recFileEntities)) {
            throw new RecException(600, "没有未提交的文件");
        }
        List<Long> batchIds = recFileEntities.stream().map
                (RecFileEntity::getBatchId).collect(Collectors.toList());

        MsFileSubmitRequest fileSubmitRequest = new MsFileSubmitRequest();
        fileSubmitRequest.setBatchIds(batchIds);
        fileSubmitRequest.setUserId(userId);
        fileSubmitRequest.setGroupId(request.getGroupId());
        fileSubmitRequest.setTaxsMap(request.getTaxsMap());
        fileSubmitRequest.setTaxsMapGroup(request.getTaxsMapGroup());
        // The raw cast lets the MsFileSubmitResponse pass as the Void-typed response.
        return (MsRecResponse) submitFile(fileSubmitRequest);
    }

    @Override
    public MsFileSubmitResponse submitFile(MsFileSubmitRequest request) {
        MsFileSubmitResponse response = new MsFileSubmitResponse();
        List<Long> batchIds = request.getBatchIds();
        if(CollectionUtils.isEmpty(batchIds)) {
            throw new RecException(600, "批次Id不能为空");
        }
        Long userId = request.getUserId();
        for(Long batchId : batchIds) {
            MsFindFileRequest fileRequest =new MsFindFileRequest();
            fileRequest.setBatchId(batchId);
            fileRequest.setSubmittedFlag("N");
            List<FileInfoDto> fileInfoDtos = fileHelper.findFile(fileRequest);
            if(CollectionUtils.isEmpty(fileInfoDtos)) {
                continue;
            }
            try {
                submitBatchValidate(fileInfoDtos, batchId, request.getGroupId(), userId, request.getTaxsMap(), request.getTaxsMapGroup());
            } catch (RecException e) {
                response.setCode(-1);
                response.setMessage(e.getMessage());
                return response;
            }

            // Files are queued before their flag is set here; doSubmit sets the flag again per
            // file when it takes the message.
            doSubmitFiles(fileInfoDtos.stream()
                    .map(FileInfoDto::getId).collect(Collectors.toList()), userId, request.getGroupId());

            recFileDaoExt.updateSubmittedFlag("Y", fileInfoDtos.stream()
                    .map(FileInfoDto::getId).collect(Collectors.toList()), userId);
        }
        redisHelper.updateStat(request.getUserId());
        return response;
    }

    /**
     * Unsubmitted statistics are read from Redis first and returned when present; otherwise, and
     * always for submitted statistics, the database computes them. Any flag other than Y is
     * treated as N, and submitted statistics require a bill sequence.
     */
    @Override
    public MsFindStatResponse findStat(MsFindStatRequest request) {
        MsFindStatResponse response = new MsFindStatResponse();

        Long batchId = request.getBatchId();
        Long billSeq = request.getBillSeq();
        String submittedFlag = request.getSubmittedFlag();
        Long userId = request.getUserId();
        submittedFlag = "Y".equals(submittedFlag) ? submittedFlag : "N";

        if("N".equals(submittedFlag)) {
            RecStatDto stat = (RecStatDto)redisHelper.getObjectNoException(RedisKeyUtils.getFilesStatKey(userId));
            if(stat != null) {
                response.setResult(stat);
                return response;
            }
        }

        // StringUtils.isEmpty takes any Object, so for the Long billSeq this only tests for null.
        if("Y".equals(submittedFlag) && StringUtils.isEmpty(billSeq)) {
            throw new RecException(600, "查询已提交文件统计信息时，billSeq不能为空");
        }
        RecStatDto statDto = recFileDaoExt.findStat(billSeq, batchId, submittedFlag, userId);
        response.setResult(statDto);
        return response;
    }


    /**
     * Reports how many of the user's submissions are still in progress, as counted by
     * findSubmitProcess; a missing user id throws.
     */
    @Override
    public MsRecResponse<SubmitProcessDto> submitProcess(MsSubmitProcessRequest request)  {
        MsRecResponse<SubmitProcessDto> response = new MsRecResponse<>();
        Long userId = request.getUserId();
        if(null == userId) {
            throw new RecException(600, "用户id为空");
        }

        int processingCount = findSubmitProcess(userId);
        SubmitProcessDto submitProcessDto = new SubmitProcessDto();
        submitProcessDto.setProcessingCount(processingCount);
        response.setResult(submitProcessDto);
        return response;
    }

    /**
     * Queue consumer for one file's submission. Only invoice files with an invoice id continue.
     * The file gets a fresh submitPimId, flag Y and submit time, the invoice is set to SUBMITTING
     * with its info cleared, and a recognise request goes to the PIM request queue. For isZy
     * groups, when the file's bill code matches a bill record, the request also carries the bill
     * main data with one section.
     */
    @Override
    public void doSubmit(SubmitSelfConsumerDto dto) {
            if(null == dto || null == dto.getFileId()) {
                return;
            }

        Long fileId = dto.getFileId();
        Long userId = dto.getUserId();
       FileDetailDto fileDetail = recFileDaoExt.getFileDetail(fileId);
        if(null == fileDetail) {
            return;
        }
        Integer bizType = fileDetail.getBizType();
        Long invoiceId = fileDetail.getInvoiceId();
        if(!BizType.INVOICE.equals(bizType) || null == invoiceId) { //"附件||单据"不予提交
            return;
        }

        //送外部PIM总库前的预处理
        fileDetail.setVehicleInfoDto(fileHelper.getVehicleInfo(invoiceId));
        RecFileEntity fileEntity = new RecFileEntity();
        fileEntity.setId(fileId);
        // submitPimId is the key fetchSubmitResultJob later matches against each PIM result's
        // reqMsgId.
        fileEntity.setSubmitPimId(idGenerator.nextId());
        Date now = DateUtil.now();
        fileEntity.setSubmittedFlag("Y");
        // The file's update user is its creator, while the invoice update below uses the message's
        // user id.
        fileEntity.setUpdateUserId(fileDetail.getCreateUserId());
        fileEntity.setSubmitTime(now);
        recFileDao.updateByPrimaryKeySelective(fileEntity);

        RecInvoiceEntity entity = new RecInvoiceEntity();
        entity.setId(invoiceId);
        entity.setSubmitStatus(SubmitStatus.SUBMITTING);
        entity.setSubmitInfo("");
        entity.setUpdateUserId(userId);
        entity.setUpdateTime(now);
        recInvoiceDao.updateByPrimaryKeySelective(entity);

        // fileDetail gets the new submitPimId before the request is built from it.
        fileDetail.setSubmitPimId(fileEntity.getSubmitPimId());

        MsPimInvoiceSyncRecognizeRequest request = fileHelper.buildPimRecogRequest(fileDetail);
        boolean zyFlag = userSelector.isZy(fileDetail.getRootOrgId());
        if (zyFlag) {
            RecBillsInfoEntity billsInfoEntity = null;
            if (!StringUtils.isEmpty(fileDetail.getBillCode())) {
                billsInfoEntity = billRepository.selectOneByBillNoAndGroupId(fileDetail.getBillCode(), fileDetail.getRootOrgId());
            }
            if (RecFileBizTypeEnum.INVOICE.isValueEquals(fileDetail.getBizType())) {
                String section = "";
                MsPimBillSyncRecognizeMain syncRecognizeMain = new MsPimBillSyncRecognizeMain();
                if (null != billsInfoEntity) {
                    section = billsInfoEntity.getSection();
                    BeanUtil.copyProperties(billsInfoEntity, syncRecognizeMain);
                    MsSectionDetail sectionDetail = new MsSectionDetail();
                    // One section entry is attached with share scale 1, its org id taken from
                    // BillService.getOrganization for the bill's section.
                    MsOrgContent orgContent = billService.getOrganization(fileDetail.getRootOrgId(), new MsOrgRequest(section));
                    sectionDetail.section(section).sectionOrgId(orgContent.getOrgId()).shareScale(BigDecimal.ONE);
                    List<MsSectionDetail> sections = Lists.newArrayList();
                    sections.add(sectionDetail);
                    syncRecognizeMain.setSections(sections);
                    request.setBillsMain(syncRecognizeMain);
                }
            }
        }

        log.info("推送单据 是否甲客户: {} {}", zyFlag, request.toString());
        recProducer.send(request, "pim.req.recognize.queue");
    }

    /**
     * Defers the submission: a null file or user id is ignored, otherwise a message with both ids
     * is sent to the doSubmit queue.
     */
    @Override
    public void submitSingle(Long fileId, Long userId) {
        if(null == fileId || null == userId) {
            return;
        }
        SubmitSelfConsumerDto dto = new SubmitSelfConsumerDto();
        dto.setFileId(fileId);
        dto.setUserId(userId);
        recProducer.send(dto, "phoenix.recog.recog.doSubmit.queue");
    }

    /**
     * Settles pending PIM submissions. It collects invoices awaiting a result in a 24-hour window,
     * asks PIM for results by submitPimId and updates each invoice: SUCCESS marks it succeeded,
     * FAILURE or any code other than PROCESSING marks it failed, and PROCESSING leaves it for a
     * later run. Rows holding CommonConstant.NULL_ID, and ids PIM returns nothing for, are marked
     * failed.
     */
    @Override
    public void fetchSubmitResultJob() {
        log.info("拉取提交结果Job开始");

        // With the default interval of 20 and a run at 12:00, the window runs from 11:40 the day
        // before to 11:40.
        Date end = RecDateUtil.addDate(DateUtil.now(),
                Calendar.MINUTE, -submitJobInterval);

        Date start = RecDateUtil.addDate(end,
                Calendar.HOUR, -24); //查询前24小时的数据

        boolean doCycle = true;
        int curPage = 1;
        List<FileDetailDto> fileDetailDtos = new ArrayList<>();

        // Pages of 200 are read until one comes back empty. The count query is off, and reasonable
        // is false, so a page past the end returns empty instead of repeating the last page; that
        // empty page ends the loop.
        while (doCycle) {
            PageHelper.startPage(curPage, 200, false, false);
            List<FileDetailDto> pageFiles = recFileDaoExt.findToFinishSubmitInvoice(start, end);
            if (CollectionUtils.isEmpty(pageFiles)) {
                doCycle = false;
            } else {
                fileDetailDtos.addAll(pageFiles);
                curPage++;
            }
        }
        if(CollectionUtils.isEmpty(fileDetailDtos)) {
            return;
        }

        // Rows with a real submitPimId are asked about at PIM; rows still holding NULL_ID go
        // straight onto the fail list.
        List<Long> spIds = fileDetailDtos.stream().filter(fileDetailDto
                -> !CommonConstant.NULL_ID.equals(fileDetailDto.getSubmitPimId()))
                .map(FileDetailDto::getSubmitPimId).collect(Collectors.toList());

        List<Long> zSpIds = fileDetailDtos.stream().filter(fileDetailDto
                -> CommonConstant.NULL_ID.equals(fileDetailDto.getSubmitPimId()))
                .map(FileDetailDto::getSubmitPimId).collect(Collectors.toList());

        List<Long> autoFails = Lists.newArrayList(zSpIds);//自动置为失败的单据

        List<MsPimInvoiceMsgDealResult> results = new ArrayList<>();
        if(!CollectionUtils.isEmpty(spIds)) {
            results = pimSubmitResultInvoker.invoke(spIds);
        }
        // No results at all, including when PIM was not called, fail every real id as well.
        if(CollectionUtils.isEmpty(results)) {
            autoFails.addAll(spIds);
        } else {
            for(MsPimInvoiceMsgDealResult result : results) {
                Integer submitStatus = SubmitStatus.SUBMIT_FAIL;
                String submitInfo = "提交处理失败";
                if(PimSubmitInvokeCode.SUCCESS.equals(result.getCode())) {
                    submitStatus = SubmitStatus.SUBMIT_SUCCESS;
                    submitInfo = result.getMessage();
                } else if(PimSubmitInvokeCode.FAILURE.equals(result.getCode())) {
                    submitInfo = result.getMessage();
                } else if(PimSubmitInvokeCode.PROCESSING.equals(result.getCode())) {
                    continue; //处理中的留待下次拉取
                }

                // Only the first invoice whose submitPimId matches the result's reqMsgId is
                // updated.
                List<Long> invoiceIds = fileDetailDtos.stream()
                        .filter(fileDetailDto ->fileDetailDto.getSubmitPimId().equals(result.getReqMsgId()))
                        .map(FileInfoDto::getInvoiceId).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(invoiceIds)) {
                    Long invoiceId = invoiceIds.get(0);
                    invoiceHelper.updateSubmitStatus(invoiceId, 0L, submitStatus, submitInfo);
                }
            }
            // Ids PIM did not answer for are failed; PROCESSING answers are in msgIds, so they are
            // not.
            List<Long> msgIds = results.stream().map(MsPimInvoiceMsgDealResult::getReqMsgId)
                    .collect(Collectors.toList());
            autoFails.addAll(spIds.stream().filter(
                    aLong -> !msgIds.contains(aLong)).collect(Collectors.toList()));
        }

        if(!CollectionUtils.isEmpty(autoFails)) {
            // Each row whose submitPimId is in autoFails is failed, so one NULL_ID entry covers
            // every row that has it.
            List<Long> invoiceIds = fileDetailDtos.stream()
                    .filter(fileDetailDto -> autoFails.contains(fileDetailDto.getSubmitPimId()))
                    .map(FileInfoDto::getInvoiceId).collect(Collectors.toList());
            for(Long invoiceId : invoiceIds) {
                invoiceHelper.updateSubmitStatus(invoiceId, 0L, SubmitStatus.SUBMIT_FAIL, "提交处理失败");
            }
        }
        log.info("拉取提交结果Job结束");
    }

    @Override
    public int findSubmitProcess(Long userId) {
        return recFileDaoExt.findSubmitProcess(userId);
    }

    /**
     * An explicit order is used as given; otherwise the slot after the batch's current maximum, or
     * 0 for an empty batch. Example: a maximum of 4 gives 5.
     */
    private BigDecimal getFileOrder(Long batchId, Integer fileOrder) {
        if(null != fileOrder) {
            return new BigDecimal(fileOrder);
        }
        Integer order = recFileDaoExt.findMaxFileOrder(batchId);
        return order == null ? new BigDecimal(0) : new BigDecimal(order + 1);
    }

    /**
     * Children sort right after their head by adding order/10000 to the head's order: head 3 with
     * child order 5 gives 3.0005. divide with no scale does not throw here because dividing by
     * 10000 always gives a terminating decimal.
     */
    private BigDecimal getFileOrderByHead(RecFileEntity headEntity, BigDecimal fileOrder) {
        return headEntity.getFileOrder().add(fileOrder.divide(new BigDecimal(10000)));
    }

    /**
     * Statistics are filled on the flat list before HierarchyUtils assembles it into the tree
     * returned to callers.
     */
    private List<FileInfoDto> fillBillStatAndAssemble(List<FileInfoDto> fileInfoDtos, boolean loadTree) {
        fillBillStat(fileInfoDtos, loadTree);
        return HierarchyUtils.assembleFileInfo(fileInfoDtos);
    }

    /**
     * Checks, in this order, that the batch belongs to the user and its task flag is F, that no
     * file in it is unrecognised, that every invoice file passes CheckUtil.checkInvoice, and that
     * the user has data permission for each invoice's purchaser tax number given the company maps.
     * The first failure throws RecException; all invoices are checked for validity before any
     * permission check.
     */
    private void submitBatchValidate(List<FileInfoDto> fileInfoDtos, Long batchId, Long groupId, Long userId,
                                     Map<String, MsCompanyModel> coms, Map<String, MsCompanyModel> group) {

        RecBatchEntity batchEntity = batchHelper.validateBatchWithUserId(batchId, userId);
        String finFlag = batchEntity.getTaskFinFlag();
        if(!"F".equals(finFlag)) {
            throw new RecException(600, "批次未完成,批次号: " + batchId);
        }

        List<UnRecogDto> unRecogDtos = recBatchDaoExt.findUnRecogCount(Lists.newArrayList(batchId),
                 null);
        if(!CollectionUtils.isEmpty(unRecogDtos)) {
            throw new RecException(600, "批次未全部识别完成,批次号: " + batchId);
        }

        //所有发票校验数据权限
        List<FileInfoDto> invoiceFiles = fileInfoDtos.stream()
                .filter(fileInfoDto ->
                        BizType.INVOICE.equals(fileInfoDto.getBizType()))
                .collect(Collectors.toList());

        // Without invoice files the batch passes once the batch-level checks have.
        if(CollectionUtils.isEmpty(invoiceFiles)) {
            return;
        }
        for(FileInfoDto invoiceFile : invoiceFiles) {
            RecInvoiceEntity invoiceEntity = InvoiceHelper.buildInvoiceFromFileInfo(invoiceFile);
            ErrorCodeEnum errorCodeEnum = CheckUtil.checkInvoice(invoiceEntity);
            if(null != errorCodeEnum) {
                throw new RecException(errorCodeEnum);
            }
        }
        for(FileInfoDto invoiceFile : invoiceFiles) {
            String purchaserTaxNo = invoiceFile.getPurchaserTaxNo();
            if(!CheckUtil.hasDataPermission(purchaserTaxNo, fileHelper.hasDataPermission(groupId), coms, group)) {
                String message = MessageFormat.format("发票代码：{0},发票号码：{1}，购方税号:{2} 您没有数据权限"
                        , invoiceFile.getInvoiceCode(), invoiceFile.getInvoiceNo(), invoiceFile.getPurchaserTaxNo());
                throw new RecException(600, message);
            }
        }
    }

    /**
     * For isZy groups where no file has a bizType other than bill, the bills are pushed in one
     * call through submitBills; in every other case each file is queued on its own through
     * submitSingle.
     */
    private void doSubmitFiles(List<Long> fileIds, Long userId, Long groupId) {

        if (userSelector.isZy(groupId)) {
            RecFileExample recFileExample = new RecFileExample();
            recFileExample.createCriteria().andIdIn(fileIds).andBizTypeNotEqualTo(BizType.BILL);
            boolean allBillFlag = recFileDao.countByExample(recFileExample) == 0;
            if (allBillFlag) {
                submitBills(fileIds, groupId);
                return;
            }
        }

        for (Long fileId : fileIds) {
            submitSingle(fileId, userId);
        }
    }

    /**
     * Bills are reached through the invoice rows of these files: their bill codes are
     * deduplicated, bill info is loaded, mapped to MsBillInfo and sent in one openAddBillInfo
     * call. Empty lookups return quietly; an exception from the client is logged and rethrown as
     * RecException with code 600.
     */
    private void submitBills(List<Long> fileIds, Long groupId) {
        RecInvoiceExample recInvoiceExample = new RecInvoiceExample();
        recInvoiceExample.createCriteria().andFileIdIn(fileIds);
        List<RecInvoiceEntity> recInvoiceEntities = recInvoiceDao.selectByExample(recInvoiceExample);
        if (CollectionUtils.isEmpty(recInvoiceEntities)) {
            return;
        }
        Set<String> billNos = recInvoiceEntities.stream().map(RecInvoiceEntity::getBillCode).collect(Collectors.toSet());
        List<RecBillsInfoEntity> billsInfoEntities = billRepository.selectByBillNos(new ArrayList<>(billNos));
        if (CollectionUtils.isEmpty(billsInfoEntities)) {
            return;
        }
        List<MsBillInfo> billInfos = billsInfoMapping.copyToMsBillInfos(billsInfoEntities);
        try {
            MsPimInvoiceResponse pimInvoiceResponse = pimBillsClient.openAddBillInfo(groupId, billInfos);
            log.info("推送单据到发票池: {} {} {} ", groupId, fileIds, pimInvoiceResponse.toString());
        } catch (Exception e) {
            log.error("推送单据到发票池失败: {} {} {}", groupId, fileIds, e);
            throw new RecException(600, "推送单据到发票池失败");
        }
    }

    /**
     * 批填充单据统计数据
     * @param fileInfoDtos
     */
    private void fillBillStat(List<FileInfoDto> fileInfoDtos, boolean loadTree) {
        //去掉没有单据的

        List<FileInfoDto> hasBillSeqs = fileInfoDtos.stream()
                .filter(file -> !EmptyUtils.isEmptyBillSeq(file.getBillSeq()))
                .collect(Collectors.toList());
        // Files without a bill sequence get no statistics; when none has one, FileHelper is never
        // called.
        if(CollectionUtils.isEmpty(hasBillSeqs)) {
            return;
        }

        // FileHelper picks the files to count from those with a bill, using loadTree; the per-bill
        // totals are then written back onto the whole original list.
        List<FileInfoDto> fileInfoDtoToStat = fileHelper.getFileInfoDtoToStat(hasBillSeqs, loadTree);
        List<BillStatInfo> billStatInfos = FileHelper.collectBillStatInfo(fileInfoDtoToStat);
        FileHelper.fillBillStat(fileInfoDtos, billStatInfos);
    }

    /**
     * Zips the requested images into OSS-hosted archives of at most 300 files each, up to three
     * archives, and sends one notification per archive with its name and link. Example: 650 files
     * give ceil(650/300) = 3 archives of 300, 300 and 50. More than 900 files returns code -1
     * before anything is zipped, and an empty list also returns -1. On success the code is 1 and
     * the request's file list is echoed back.
     */
    @Override
    public MsDownLoadResponse downLoadFile(MsDownLoadRequest request) {
        log.info("开始查询下载列表");
        MsDownLoadResponse response = new MsDownLoadResponse();
        List<FileDownLoadDto> urls = new ArrayList<>();
        urls = request.getFiles();
        List<Map<String,String>> list = new ArrayList<>();
        String url = null;
        String url2 = null;
        String url3 = null;
        if (urls != null && urls.size() > 0) {
            // Dividing by 300.0 keeps the fraction so ceil rounds up: 301 files give 2.
            double nums = Math.ceil((urls.size()) / 300.0);
            if (nums == 1) {
                // Names are the date as yyyyMMdd followed by currentTimeMillis.
                String zipName = RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis();
                url = downLoad(urls.subList(0, urls.size()), zipName);
                Map<String, String> m = new HashMap<>();
                m.put("name", zipName + ".zip");
                m.put("url", url);
                list.add(m);
            }

            if (nums == 2) {
                String zipName = RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis();
                String zipName2 = RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis();
                url = downLoad(urls.subList(0, 300), RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis() + "");
                url2 = downLoad(urls.subList(300, urls.size()), RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis() + "");
                Map<String, String> m = new HashMap<>();
                m.put("name", zipName + ".zip");
                m.put("url", url);
                list.add(m);
                Map<String, String> m2 = new HashMap<>();
                m2.put("name", zipName2 + ".zip");
                m2.put("url", url2);
                list.add(m2);
            }
            if (nums == 3) {
                String zipName = RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis();
                String zipName2 = RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis();
                String zipName3 = RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis();
                url = downLoad(urls.subList(0, 300), RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis() + "");
                url2 = downLoad(urls.subList(300, 600), RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis() + "");
                url3 = downLoad(urls.subList(600, urls.size()), RecDateUtil.localDateFomartStr(LocalDate.now(), "yyyyMMdd") + System.currentTimeMillis() + "");
                Map<String, String> m = new HashMap<>();
                m.put("name", zipName + ".zip");
                m.put("url", url);
                list.add(m);
                Map<String, String> m2 = new HashMap<>();
                m2.put("name", zipName2 + ".zip");
                m2.put("url", url2);
                Map<String, String> m3 = new HashMap<>();
                m3.put("name", zipName3 + ".zip");
                m3.put("url", url3);
                list.add(m2);
                list.add(m3);
            }
            if (nums > 3) {
                response.setCode(-1);
                response.setMessage("最多支持下载九百张影像");
                return response;
            }


        }else {
            response.setCode(-1);
            response.setMessage("下载列表为空");
            return response;
        }
        log.info("开始结束");
        response.setCode(1);
        response.setMessage("下载成功");
        response.setUrls(urls);
        list.forEach(m->{
            noiceHelper.sendNoice(request.getUserId(),request.getGroupId(),m.get("url"),m.get("name"),"影像下载成功！");
        });
    return response;
   }

   /**
    * Writes a zip into the working directory, streaming each non-null http or https URL into its
    * own entry, then uploads it to OSS under the PURCHASER module and returns the platform
    * download URL. The extension comes from the URL's last dot segment; a URL without a dot reuses
    * the previous extension, which starts as .jpeg. Any exception returns null, and the finally
    * block deletes the local file.
    */
   private String downLoad(List<FileDownLoadDto> urls,String zipName){
       System.out.println("开始压缩图片");
       String fileType = ".jpeg";
       long start = System.currentTimeMillis();
       ZipOutputStream zos = null;
       File f = null;
       try {
           f = new File(FILEPATH + File.separator + zipName + ".zip");
           FileOutputStream fos = new FileOutputStream(f);
           zos = new ZipOutputStream(fos);
           byte[] buf = new byte[BUFFER];

           for (int i = 0; i < urls.size(); i++) {
               if (urls.get(i) != null) {
                   URL url = new URL(urls.get(i).getUrl()); // 建立url
                   // Only http and https are opened; other schemes such as file or ftp are skipped
                   // and left out of the archive.
                   if (!isHttpUrl(url)) {
                       log.warn("不支持的影像地址协议: {}", url.getProtocol());
                       continue;
                   }
                   DataInputStream dataInputStream = new DataInputStream(url.openStream());
                   BufferedInputStream bis = new BufferedInputStream(dataInputStream);

                   // The extension is the text after the last dot, so a URL ending in b.png gives
                   // .png.
                   String[] parts = urls.get(i).getUrl().split("\\.");
                   if(parts.length>1) {
                       fileType = "." +parts[parts.length - 1];
                   }
                   String fileName ="";
                   try {
                       fileName = getFileName(urls.get(i));
                   }catch (Exception e){
                       log.error(e.getMessage());
                   }

                   // A failed getFileName leaves the name empty and the index is used instead; the
                   // index suffix also keeps entry names distinct, since ZipOutputStream throws on
                   // a duplicate entry name.
                   if("".equals(fileName)){
                       fileName = i+"";
                   }
                   zos.putNextEntry(new ZipEntry(fileName +"("+i+")" + fileType));
                   int len;
                   while ((len = bis.read(buf)) != -1) {

                       zos.write(buf, 0, len);

                   }

                   bis.close();
               }
           }

           // closeEntry closes only the last open entry; each putNextEntry closes the one before
           // it.
           zos.closeEntry();
           long end = System.currentTimeMillis();
           System.out.println("压缩完成，耗时：" + (end - start) / 1000 + " 秒");
           // The zip must be closed, writing its central directory, before the file is read back
           // for upload; the second close in finally does nothing more.
           if (zos != null) {
               zos.close();
           }
           InputStream is = new FileInputStream(f);
           String key = ossUtil.uploadFileByInputStream(zipName + ".zip", is, Module.PURCHASER, false);
           System.out.println(ossUtil.fileKeyToDownloadUrlViaPlatform(key));
          return ossUtil.fileKeyToDownloadUrlViaPlatform(key);


       }catch (Exception e){
           log.error("下载失败");
           return null;
       }finally {
           try {
               if (zos != null) {
                   zos.close();
               }
               if (f != null) {
                   f.delete();
               }
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
   }
   /**
    * Case-insensitive check of the URL scheme against http and https.
    */
   private static boolean isHttpUrl(URL url) {
       String protocol = url.getProtocol();
       return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
   }

   /**
    * Bills use the bill code plus a bill suffix, invoices join code, number and the sheet label
    * from SheetConstant, and anything else uses the creation date, the current millis and an
    * attachment suffix. A null bizType throws NullPointerException, which downLoad catches and
    * replaces with the index.
    */
   private String getFileName(FileDownLoadDto dto){
       String fileName="";
        if(dto.getBizType().equals(BizType.BILL)){
            fileName = dto.getBillCode()+"单据";
        }else if(dto.getBizType().equals(BizType.INVOICE)){
            fileName = dto.getInvoiceCode() + dto.getInvoiceNo()+ SheetConstant.getSheetCn(dto.getInvoiceSheet()).getSheetCn();
        }else{
            Date date = dto.getCreateTime();
            LocalDate localDate = RecDateUtil.dateToLocalDate(date);
            String localDateStr = RecDateUtil.localDateFomartStr(localDate,"yyyyMMdd");
            fileName = localDateStr + System.currentTimeMillis()+ "附件";
        }
        return fileName;
   }

    /**
     * Maps stored files to download dtos, copying same-named properties and using fileUrl as the
     * URL. Spring BeanUtils skips the sheet because its type differs (String in the source,
     * Integer here), so it is parsed separately, and a non-numeric value throws
     * NumberFormatException. Empty input returns an empty list without a query.
     */
    @Override
    public List<FileDownLoadDto> findDownLoadFiles(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        return recFileDaoExt.findFileByIds(ids).stream().map(file -> {
            FileDownLoadDto dto = new FileDownLoadDto();
            BeanUtils.copyProperties(file, dto);
            dto.setUrl(file.getFileUrl());
            if (StrUtil.isNotBlank(file.getInvoiceSheet())) {
                dto.setInvoiceSheet(Integer.valueOf(file.getInvoiceSheet()));
            }
            return dto;
        }).collect(Collectors.toList());
    }

    /**
     * Incremental polling: returns only cached files whose version time in Redis is after the
     * request's version, reading two hashes keyed by file id. Example: a client that last polled
     * at 10:00 gets only files cached after 10:00. Any Redis failure falls back to the full
     * database listing of findUnSubmitFiles.
     */
    @Override
    public MsFindUnSubmitFilesResponse findUnSubmitFilesByRedis(MsFindUnSubmitFilesRequest request) {
        log.info("开始轮询redis");
        MsFindUnSubmitFilesResponse response = new MsFindUnSubmitFilesResponse();
        Long userId = request.getUserId();
        // Without a version the cut-off is now, so files cached before the call are not returned.
        LocalDateTime version = RecDateUtil.dateToLocalDateTime(request.getVersion()== null ? new Date():request.getVersion());
        try {
            List<FileInfoDto> files = new ArrayList<>();
            Map<Object,Object> versionMap = redisUtil.hmget(RedisKeyUtils.getUnSubmitFilesVersionsKey(userId));
            if(!CollectionUtils.isEmpty(versionMap)){
                versionMap.entrySet().forEach(entry->{
                    LocalDateTime curVersion = RecDateUtil.dateToLocalDateTime(entry.getValue());
                    // isBefore is strict, so a file cached at exactly the version time is not
                    // returned.
                    if(version.isBefore(curVersion)){
                        files.add(redisHelper.hgetObject(RedisKeyUtils.getUnSubmitFilesKey(userId),entry.getKey().toString()));
                    }
                });
            }
            response.setResult(files);
            return response;
        }catch (Exception e){
            log.error(" ==x==> redis操作异常: {}",e);
            return findUnSubmitFiles(request);
        }

    }

    /**
     * Loads one file, adds special invoice info, and writes the dto into the user's
     * unsubmitted-files hash and the current time into the versions hash, both under the file id,
     * which findUnSubmitFilesByRedis compares against. Returns false when the file does not exist,
     * otherwise true only when both hmset calls succeed.
     */
    @Override
    public Boolean setIdentifyCompletedFiles(Long userId, Long id,boolean isRec) {
        List<FileInfoDto> files = new ArrayList<>();
        List<FileInfoDto> fileInfoDtos = recFileDaoExt.findFileByIds(Lists.newArrayList(id));
        if(CollectionUtils.isEmpty(fileInfoDtos)){
            return Boolean.FALSE;
        }
        // Statistics are refreshed before the Redis writes, so they change even when those writes
        // fail.
        redisHelper.updateStat(userId);
        fileHelper.fillInvoiceSpecialInfo(fileInfoDtos);
        files.addAll(fileInfoDtos);
        HashMap<String, Object> fileMap = new HashMap<>();
        HashMap<String, Object> fileVersionMap = new HashMap<>();
        files.forEach(s->{
            Date now = new Date();
            String fileId = s.getId().toString();
            fileMap.put(fileId,s);
            fileVersionMap.put(fileId,now );
        });
        boolean setFiles = redisUtil.hmset(RedisKeyUtils.getUnSubmitFilesKey(userId),fileMap);
        boolean setFilesVersions = redisUtil.hmset(RedisKeyUtils.getUnSubmitFilesVersionsKey(userId),fileVersionMap);
        return setFiles && setFilesVersions;

    }

    /**
     * Renumbers a batch's files to 0..n-1 in their current order, but only when some order has a
     * fractional part, as a child placed by getFileOrderByHead does. Example: orders 0, 1, 1.0001,
     * 2 become 0, 1, 2, 3. Rows are then written in the groups that
     * RecCollectionUtils.splitEqually makes with 100.
     */
    @Override
    public void doFileOrderByBatchId(Long batchId, Long userId) {
        RecFileExample example = new RecFileExample();
        example.createCriteria().andBatchIdEqualTo(batchId);
        List<RecFileEntity> list = recFileDao.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<RecFileEntity> fileOrders = list.stream().filter(s -> {
            // compareTo ignores scale, so 2.00 counts as whole; only a real fraction such as
            // 2.0003 triggers renumbering.
            BigDecimal temp = new BigDecimal(s.getFileOrder().intValue());
            return temp.compareTo(s.getFileOrder()) != 0;
        }).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(fileOrders)) {
            return;
        } else {
            // Sorting on the BigDecimal order puts fractional children right after their heads
            // before new whole numbers are assigned.
            list.sort(CompareUtils.comparDecimal(RecFileEntity::getFileOrder));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setFileOrder(new BigDecimal(i));
            }
            List<List<RecFileEntity>> recFileLists = RecCollectionUtils.splitEqually(list, 100);
            if (CollectionUtils.isEmpty(recFileLists)) {
                return;
            } else {
                for (List<RecFileEntity> recFileList : recFileLists) {
                    if (CollectionUtils.isEmpty(recFileList)) {
                        continue;
                    }
                    recFileDaoExt.updateHangFiles(recFileList, userId);
                }
            }

        }
    }

    /**
     * Same validation and lookup as findPimInvoiceFile but returns every match converted, not only
     * the first; no match leaves the result unset.
     */
    @Override
    public MsRecResponse<List<MsRecogPimInvoiceFileInfo>> findPimInvoiceFileList(
            MsFindPimInvoiceFileRequest request) {
        MsRecResponse<List<MsRecogPimInvoiceFileInfo>> response = new MsRecResponse<>();
        Long orgId = request.getOrgId();
        String invoiceCode = request.getInvoiceCode();
        String invoiceNo = request.getInvoiceNo();
        if(StringUtils.isEmpty(invoiceCode) || StringUtils.isEmpty(invoiceNo)) {
            log.error("参数错误：invoiceCode：" + invoiceCode + ",invoiceNo:" + invoiceNo + ",orgId:" + orgId);
            response.error("参数错误：invoiceCode：" + invoiceCode + ",invoiceNo:" + invoiceNo + ",orgId:" + orgId);
            return response;
        }

        MsFindFileRequest msFindFileRequest = new MsFindFileRequest();
        msFindFileRequest.setOrgId(orgId);
        msFindFileRequest.setInvoiceCode(invoiceCode);
        msFindFileRequest.setInvoiceNo(invoiceNo);
        msFindFileRequest.setSubmittedFlag("Y");
        msFindFileRequest.setSubmitStatus(SubmitStatus.SUBMIT_SUCCESS);

        List<FileInfoDto> fileInfoDtos = fileHelper.findFile(msFindFileRequest);
        List<MsRecogPimInvoiceFileInfo> fileInfos = Lists.newArrayList();
        if (CollectionUtils.isEmpty(fileInfoDtos)) {
            return response;
        }
        fileInfos = fileInfoDtos.stream().map(r->FileHelper.buildPimInvoiceFromFileInfo(r)).collect(Collectors.toList());
        response.setResult(fileInfos);
        return response;
    }

    /**
     * Evaluates data permission for each purchaser tax number against the request's company maps
     * and returns 1 or 0 per number in input order; a null Boolean counts as 0. An empty list
     * throws RecException.
     */
    @Override
    public MsGetDataPermissionResponse getDataPermission(MsGetDataPermissionRequest request) {
        MsGetDataPermissionResponse response = new MsGetDataPermissionResponse();
        List<String> list = request.getPurchaserTaxNos();
        if(CollUtil.isEmpty(list)) {
            throw new RecException(ErrorCodeEnum.VERIFY_PURCHASER_TAX_NO_ERR);
        }
        List<DataPermissionDto> result = new ArrayList<>();
        Boolean hasDataPermission;
        for(String taxNo : list) {
            hasDataPermission = CheckUtil.hasDataPermission(taxNo, fileHelper.hasDataPermission(request.getGroupId()), request.getTaxsMap(), request.getTaxsMapGroup());
            DataPermissionDto dataPermissionDto = new DataPermissionDto();
            dataPermissionDto.setPurchaserTaxNo(taxNo);
            dataPermissionDto.setDataPermissionFlag(Boolean.TRUE.equals(hasDataPermission) ? 1 : 0);
            result.add(dataPermissionDto);
        }
        response.setResult(result);
        return response;
    }

    /**
     * Builds the row for uploadFile: request fields are copied first, then id, source, group, tags
     * as JSON, statuses N and both timestamps are forced. Bills get requireOcrFlag N and recStatus
     * F. Without a head file the order comes from the request or the batch maximum plus one; with
     * one, batch and bill sequence come from the head and the file is placed under it. Reimburse
     * status E stamps the current time; any other value becomes N.
     */
    private RecFileEntity buildFileEntity(Long fileId, MsFileUploadRequest request,
                                          RecFileEntity headEntity, int bizType) {
        RecFileEntity file = new RecFileEntity();
        BeanUtil.copyProperties(request, file);
        file.setId(fileId);
        file.setSource(1);
        file.setRootOrgId(request.getGroupId());
        file.setBizTags(JSON.toJSONString(request.getTags()));
        file.setRecStatus("N");
        file.setHangUpStatus("N");
        file.setSubmittedFlag("N");
        file.setCreateUserId(request.getUserId());
        file.setUpdateUserId(request.getUserId());
        // replace changes every occurrence of http:, not only the prefix; fileUrl must be non-null
        // here.
        file.setFileUrl(file.getFileUrl().replace("http:", "https:"));
        if(StrUtil.isNotBlank(file.getFileUrlHandle())){
            file.setFileUrlHandle(file.getFileUrlHandle().replace("http:", "https:"));
        }
        Date now = new Date();
        file.setCreateTime(now);
        file.setUpdateTime(now);
        file.setStatus(DataStatus.NOMAL);
        file.setBizType(bizType);
        // Bills are set apart from OCR before ordering; the head-file branch below may then change
        // their level and hang-up status.
        if (BizType.BILL.equals(bizType)) {
            file.setRequireOcrFlag("N");
            file.setRecStatus("F");
        }

        if (null == headEntity) {
            file.setFileOrder(getFileOrder(file.getBatchId(), request.getFileOrder()));
        } else {
            // The batch id is taken from the head first, because the max-order lookup below reads
            // file.getBatchId().
            file.setBatchId(headEntity.getBatchId());
            file.setBillSeq(headEntity.getBillSeq());
            getFileOrder(file, headEntity, getFileOrder(file.getBatchId(), request.getFileOrder()));
        }

        //若上传的文件的报账状态"已报账" 则 报账时间默认为当前时间
        if (StrUtil.equals("E", file.getReimburseStatus())) {
            file.setReimburseTime(new Date());
        } else {
            file.setReimburseStatus("N");
        }

        return file;
    }

    /**
     * Builds the row for uploadFileU with fixed defaults: bizType 0, OCR required, seq and parent
     * fields at 0, and recognition, submit and reimburse times all set to now. Head-file handling
     * follows buildFileEntity. Reimburse status is never set from the request, so it always ends
     * as N.
     */
    private RecFileEntity buildFileEntityImageU(Long fileId, List<List<String>> tags, Long groupId, Long userId,
                                                Integer fileOrder, RecFileEntity headEntity ,String url ,Long batchId,String fileSuffix) {
        RecFileEntity file = new RecFileEntity();
        BigDecimal fileOrderU = fileOrder == null ? null : new BigDecimal(fileOrder);
        file.setId(fileId);
        file.setSource(1);
        file.setBatchId(batchId);
        file.setBizType(0);
        file.setSource(1);
        file.setRootOrgId(0L);
        file.setOrgId(0L);
        file.setRequireOcrFlag("Y");
        // Both URL fields get the https form; url must be non-null.
        file.setFileUrlHandle(url.replace("http:", "https:"));
        file.setFileType(fileSuffix);
        file.setFileTypeHandle(fileSuffix);
        file.setParentId(0L);
        file.setFileOrder(fileOrderU);
        file.setFileLevel(0);
        file.setBillSeq(0L);
        file.setInvoiceSeq(0L);
        file.setAttachmentSeq(0L);
        file.setRecStatus("N");
        file.setHangUpStatus("N");
        file.setTaskId("0");
        Date now = new Date();
        file.setRecStartTime(now);
        file.setRecEndTime(now);
        file.setSubmitPimId(0L);
        file.setSubmitTime(now);
        file.setReimburseTime(now);
        file.setIsverify(0);
        // Replaces the 0 set above with the group id.
        file.setRootOrgId(groupId);
        file.setBizTags(JSON.toJSONString(tags));
        file.setRecStatus("N");
        file.setHangUpStatus("N");
        file.setSubmittedFlag("N");
        file.setCreateUserId(userId);
        file.setUpdateUserId(userId);
        file.setFileUrl(url.replace("http:", "https:"));
        file.setCreateTime(now);
        file.setUpdateTime(now);
        file.setStatus(DataStatus.NOMAL);

        // The order set earlier from fileOrderU is replaced in both branches here.
        if (null == headEntity) {
            file.setFileOrder(getFileOrder(file.getBatchId(), fileOrder));
        } else {
            file.setBatchId(headEntity.getBatchId());
            file.setBillSeq(headEntity.getBillSeq());
            getFileOrder(file, headEntity, getFileOrder(file.getBatchId(), fileOrder));
        }

        //若上传的文件的报账状态"已报账" 则 报账时间默认为当前时间
        if (StrUtil.equals("E", file.getReimburseStatus())) {
            file.setReimburseTime(new Date());
        } else {
            file.setReimburseStatus("N");
        }

        return file;
    }

    /**
     * With a head file the batch must already exist, and a batch with task flag F is set back to
     * I. Without one, a missing batch is created through RecBatchService, while an existing batch
     * must not be at F and must belong to the user. In the head-file branch ownership is only
     * checked on the head file, by checkHeadFileId.
     */
    private void checkBatchId(Long batchId, Long headFileId, Long userId) {
        RecBatchEntity batch = recBatchDao.selectByPrimaryKey(batchId);
        // CommonConstant.NULL_ID counts as no head file, the same as null.
        if(null != headFileId && !headFileId.equals(CommonConstant.NULL_ID)) {

            if (null == batch) {
                throw new RecException(ErrorCodeEnum.BATCH_ERR);
            }

            if("F".equals(batch.getTaskFinFlag())) {
               batch.setTaskFinFlag("I");
                recBatchDao.updateByPrimaryKeySelective(batch);
            }
        } else { //无挂接文件时，批次不存在则新建
            if(null == batch) {
                recBatchService.validateAndCreate(batchId, userId);
            } else {
                if("F".equals(batch.getTaskFinFlag())) {
                    throw new RecException(ErrorCodeEnum.BATCH_STATUS_ERR);
                }
                // userId must be non-null here, or equals throws NullPointerException.
                if(!userId.equals(batch.getCreateUserId())) {
                    throw new RecException(ErrorCodeEnum.BATCH_USER_ERR);
                }
            }
        }
    }

    /**
     * Returns null when there is no head (null or NULL_ID); otherwise the head must be a live row
     * created by the same user, or RecException is thrown.
     */
    private RecFileEntity checkHeadFileId(Long headFileId, Long userId) {
        if (null != headFileId && !headFileId.equals(CommonConstant.NULL_ID)) {
            RecFileExample fileExample = new RecFileExample();
            fileExample.or().andIdEqualTo(headFileId)
                    .andStatusEqualTo(DataStatus.NOMAL)
                    .andCreateUserIdEqualTo(userId);
            List<RecFileEntity> headEntities = recFileDao.selectByExample(fileExample);
            if (CollUtil.isEmpty(headEntities)) {
                throw new RecException(ErrorCodeEnum.HEAD_FILE_ERR);
            }

            RecFileEntity headFile = headEntities.get(0);
            // A submitted head cannot take new children.
            if ("Y".equals(headFile.getSubmittedFlag())) {
                throw new RecException(ErrorCodeEnum.HEAD_FILE_SUBMIT_ERR);
            }
            return headFile;
        }
        return null;
    }
}
