/*
 * Edits recognized invoice rows and the file rows they belong to, moves files between the invoice,
 * bill and attachment business types, queues verification requests, and resends stalled files for
 * OCR recognition. Request DTOs are copied into RecInvoiceEntity objects and written through the
 * invoice DAO, and the owning file row is written through the file DAO. After a file changes, the
 * user's statistic in Redis is refreshed and the file hierarchy is regenerated. updateInvoiceType
 * is the main edit path: it may queue a verification message, and it calls updateType when the
 * business type changes, which can call updateBill to push a bill code onto the invoices of child
 * files. The two scheduled job methods share getFileByPeriod and getFileByRec, which page through
 * file rows inside a minute window counted back from now.
 */
package com.calnelor.phoenix.recog.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncResponse;
import com.calnelor.phoenix.recog.api.common.Response;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.constant.RecJobStatus;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceCheckDto;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceDto;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceTaxNoDto;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.bean.VerifyConsumerRequest;
import com.calnelor.phoenix.recog.common.UserSelector;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.common.util.CheckUtil;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.dao.RecBillsInfoDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceVehicleDao;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecInvoiceDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleEntity;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.recog.service.HierarchyService;
import com.calnelor.phoenix.recog.service.RecInvoiceService;
import com.calnelor.phoenix.recog.service.RecResultService;
import com.calnelor.phoenix.recog.service.helper.FileHelper;
import com.calnelor.phoenix.recog.service.helper.InvoiceHelper;
import com.calnelor.phoenix.recog.service.helper.RedisHelper;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean that holds no per-request state; all collaborators are injected, so each
 * method works only on its arguments and the database, queue and Redis behind the injected
 * helpers.
 */
@Service
public class RecInvoiceServiceImpl implements RecInvoiceService {

    private static final Logger log = LoggerFactory.getLogger(RecInvoiceServiceImpl.class);

    @Resource
    private RecInvoiceDao recInvoiceDao;
    @Resource
    private RecFileDao fileDao;

    @Resource
    RecResultService recResultService;

    @Resource
    private RecProducer recProducer;

    @Resource
    private RecInvoiceVehicleDao recInvoiceVehicleDao;
    /**
     * Provides countSon and countParent, which getCount uses when updateType decides whether a
     * type change is allowed.
     */
    @Resource
    private RecFileDaoExt recFileDaoExt;
    /**
     * Holds the custom statements updateBillCode, keyed by file id, and updateBizTag, which
     * updates many files at once.
     */
    @Resource
    private RecInvoiceDaoExt recInvoiceDaoExt;

    @Autowired
    private HierarchyService hierarchyService;
    @Autowired
    private IDGenerator idGenerator;
    /**
     * Maps a purchaser tax number to an org id, decides whether verification should be sent, and
     * compares an edited invoice with its stored row.
     */
    @Autowired
    private InvoiceHelper helper;
    @Autowired
    private FileHelper fileHelper;
    @Autowired
    private RedisHelper redisHelper;

    /**
     * Used only for groups that userSelector.isZy accepts, to rename bill numbers and look up bill
     * info by bill number.
     */
    @Resource
    private BillRepository billRepository;

    @Resource
    private RecBillsInfoDao recBillsInfoDao;

    @Resource
    private UserSelector userSelector;


    /**
     * Applies a batch edit of tax numbers and other copied fields to existing invoices. Any tax
     * number whose length is outside the allowed range rejects the whole batch before anything is
     * written. Items with no id or a zero id are skipped, and only items whose invoice type maps
     * to the invoice business type are kept. A tax number that differs across the batch is
     * cleared, so the selective update leaves that column unchanged.
     */
    @Override
    public MsUpdateInvoiceResponse updateInvoice(@NotNull MsUpdateInvoiceRequest request) {
        List<InvoiceTaxNoDto> invoices = request.getInvoices();
        //收集需要修改的发票信息
        List<RecInvoiceEntity> recInvoiceEntities = new ArrayList<>();
        // Holds seller tax numbers that differ from the first non-empty one seen. A size above one
        // means at least two more distinct values followed that first one.
        Map sellerMap = new HashMap();
        Map purchaserMap = new HashMap();
        MsUpdateInvoiceResponse msUpdateInvoiceResponse = new MsUpdateInvoiceResponse();
        String purchaserTaxNo = null;
        String sellerTaxNo = null;
        if (!invoices.isEmpty()){
            for (InvoiceTaxNoDto invoice:invoices) {
                //校验税号
                if(!checkTax(invoice.getPurchaserTaxNo())){
                    msUpdateInvoiceResponse.setCode(-1);
                    msUpdateInvoiceResponse.setMessage("购方税号不合规");
                    return msUpdateInvoiceResponse;
                }
                if(!checkTax(invoice.getSellerTaxNo())){
                    msUpdateInvoiceResponse.setCode(-1);
                    msUpdateInvoiceResponse.setMessage("销方税号不合规");
                    return msUpdateInvoiceResponse;
                }
                if(invoice.getId()==null||invoice.getId()==0){continue;}
                RecInvoiceEntity recInvoiceEntity = new RecInvoiceEntity();
                BeanUtils.copyProperties(invoice,recInvoiceEntity);
                // Non-invoice items pass validation but are neither collected nor written.
                if(DocumentEnum.getBizTypeByInvoiceType(invoice.getInvoiceType()) == BizType.INVOICE.intValue()) {
                    // The first non-empty seller tax becomes the reference. Later differing values
                    // go into sellerMap. For example, with sellers A, B and C in that order, A is
                    // kept and B and C fill the map, which gives it a size of 2.
                    if(null!=sellerTaxNo && !"".equals(sellerTaxNo)){
                        if(sellerTaxNo!=recInvoiceEntity.getSellerTaxNo()){
                            sellerMap.put(recInvoiceEntity.getSellerTaxNo(),recInvoiceEntity);
                        }
                    }else{
                        sellerTaxNo = recInvoiceEntity.getSellerTaxNo();
                    }
                    if(null!=purchaserTaxNo && !"".equals(purchaserTaxNo)){
                        if(purchaserTaxNo!=recInvoiceEntity.getPurchaserTaxNo()){
                            purchaserMap.put(recInvoiceEntity.getPurchaserTaxNo(),recInvoiceEntity);
                        }
                    }else{
                        purchaserTaxNo = recInvoiceEntity.getPurchaserTaxNo();
                    }
                    recInvoiceEntities.add(recInvoiceEntity);
                }
            }
            // Rejected only when both sides vary. If just one side varies, that side is cleared
            // below and the other side is still written.
            if(sellerMap.size()>1 && purchaserMap.size()>1){
                msUpdateInvoiceResponse.setCode(-1);
                msUpdateInvoiceResponse.setMessage("发票的购销方税号不一致，无法批量修改，请重新选择");
                return msUpdateInvoiceResponse;
            }
            for (RecInvoiceEntity recInvoiceEntity: recInvoiceEntities){
                // Nulling the column makes updateByPrimaryKeySelective skip it, so each invoice
                // keeps its stored seller tax instead of all rows receiving mixed values.
                if(sellerMap.size()>1){
                    recInvoiceEntity.setSellerTaxNo(null);
                }
                if(purchaserMap.size()>1){
                    recInvoiceEntity.setPurchaserTaxNo(null);
                }
                // Empty strings are also turned into null, so a blank field in the request cannot
                // overwrite a stored tax number.
                if("".equals(recInvoiceEntity.getSellerTaxNo())){
                    recInvoiceEntity.setSellerTaxNo(null);
                }
                if("".equals(recInvoiceEntity.getPurchaserTaxNo())){
                    recInvoiceEntity.setPurchaserTaxNo(null);
                }
                // A new purchaser tax moves the owning file to the org linked to that tax. The
                // stored invoice is read only to find its file id.
                if(!StringUtils.isEmpty(recInvoiceEntity.getPurchaserTaxNo())){
                    RecInvoiceEntity entity = recInvoiceDao.selectByPrimaryKey(recInvoiceEntity.getId());
                    if(entity!=null) {
                        RecFileEntity fileEntity = fileDao.selectByPrimaryKey(entity.getFileId());
                        // The file row is written with the full updateByPrimaryKey, so every
                        // column of the loaded file entity is saved back along with the new org
                        // id.
                        fileEntity.setOrgId(helper.getOrgIdByTax(recInvoiceEntity.getPurchaserTaxNo()));
                        fileDao.updateByPrimaryKey(fileEntity);
                    }
                }
                recInvoiceDao.updateByPrimaryKeySelective(recInvoiceEntity);
            }
            msUpdateInvoiceResponse.setCode(1);
            msUpdateInvoiceResponse.setMessage("修改成功");
        }else{
            msUpdateInvoiceResponse.setCode(-1);
            msUpdateInvoiceResponse.setMessage("请选择要修改的发票");
        }
        return msUpdateInvoiceResponse;
    }

    /**
     * Null or empty counts as valid, so an absent tax number does not block updateInvoice.
     * Otherwise the length must be between 15 and 25 inclusive. For example, an 18-character value
     * passes and a 14-character value fails.
     */
    private boolean checkTax(String tax){
        boolean flag = Boolean.TRUE;
        if(tax!=null &&!"".equals(tax)){
            if(tax.length()<15||tax.length()>25){
                flag = Boolean.FALSE;
            }
        }
        return flag;
    }

    /**
     * Finds the direct child files of the given file through parentId and sets billCode on the
     * invoice of each child, matched by file id. With no children, nothing is written.
     */
    public void updateBill(RecFileEntity entity, String billCode){
        RecFileExample example = new RecFileExample();
        example.createCriteria().andParentIdEqualTo(entity.getId());
        List<RecFileEntity> files = fileDao.selectByExample(example);
        for (RecFileEntity recFileEntity: files) {
            RecInvoiceEntity recInvoiceEntity = new RecInvoiceEntity();
            recInvoiceEntity.setBillCode(billCode);
            recInvoiceEntity.setFileId(recFileEntity.getId());
            recInvoiceDaoExt.updateBillCode(recInvoiceEntity);
        }
    }

    //修改发票信息
    @Override
    public MsUpdateTypeResponse updateInvoiceType(MsUpdateTypeRequest request) {
        // Saves edited invoices one file at a time. Each item is checked according to its business
        // type (invoice, bill or attachment), and verification may be queued. The invoice row is
        // then inserted, replaced or merged, and the file's type, stats and hierarchy are
        // refreshed. Items that fail invoice checks or data permission are collected and the loop
        // moves on; when any were collected, the final response is FAIL and carries that list.
        // Missing input or a missing file throws RecException instead.
        log.info("修改发票信息开始");
        List<InvoiceCheckDto> checks = new ArrayList<>();
        MsUpdateTypeResponse response = new MsUpdateTypeResponse();
        // Starts as FAIL, and each successfully saved item sets it to OK.
        response.setCode(Response.FAIL);

        List<InvoiceDto> invoiceDtos = request.getInvoiceDtos();
        if (CollUtil.isEmpty(invoiceDtos)) {
            throw new RecException(ErrorCodeEnum.VERIFY_INVOICE_ERR);
        }
        //修改发票信息
        for (InvoiceDto invoice : invoiceDtos) {
            RecFileEntity recFileEntity = fileDao.selectByPrimaryKey(invoice.getFileId());
            if (null == recFileEntity) {
                throw new RecException(ErrorCodeEnum.VERIFY_FILE_ERR);
            }
            RecInvoiceEntity recInvoiceEntity = new RecInvoiceEntity();
            // The check status is set by verification alone, not by the edited invoice.
            BeanUtils.copyProperties(invoice, recInvoiceEntity, "checkStatus");
            // A missing invoice type defaults to the attachment type. This keeps getInvoiceType
            // non-null for the vehicle check further down.
            if (recInvoiceEntity.getInvoiceType() == null || "".equals(recInvoiceEntity.getInvoiceType())){
                recInvoiceEntity.setInvoiceType(DocumentEnum.ATTACHMENT.getInvoiceType());
            }
            //设置修改人
            recInvoiceEntity.setCreateUserId(request.getUserId());
            //校验发票，metaData数据
            CheckUtil.publicCheck(recInvoiceEntity);
            //查询原始发票信息
            RecInvoiceExample example = new RecInvoiceExample();
            example.createCriteria().andFileIdEqualTo(recInvoiceEntity.getFileId());
            // The stored invoice is found by file id, so one invoice row per file is expected.
            // Taking its id turns the later write into an update instead of an insert.
            RecInvoiceEntity existingInvoice = recInvoiceDao.selectOneByExample(example);
            // Defaults to empty when no row exists, so any non-blank purchaser tax counts as
            // changed and updates the file's org.
            String existingTaxNo = "";
            if (existingInvoice != null) {
                existingTaxNo = existingInvoice.getPurchaserTaxNo();
                recInvoiceEntity.setId(existingInvoice.getId());
                recInvoiceEntity.setPaperDrewDateStr(existingInvoice.getPaperDrewDateStr());
            }
            // 判断修改类型，发票还是空单据。 对空单据不再进行校验以及异步消息发送

            int invoiceType = invoice.getBizType();
            if (invoiceType == BizType.INVOICE.intValue()) {
                List<List<String>> tags = new ArrayList<>();
                // Each tag field is split on commas into one list. The three lists are validated
                // together against the group's custom recognition fields.
                tags.add(CollUtil.newArrayList(invoice.getBizTag1().split(",")));
                tags.add(CollUtil.newArrayList(invoice.getBizTag2().split(",")));
                tags.add(CollUtil.newArrayList(invoice.getBizTag3().split(",")));
                CheckUtil.checkTags(tags, fileHelper.getRecogCustomField(request.getGroupId()));
                // A non-null code means the invoice failed validation. The item is recorded with
                // the code's name and skipped, so nothing is written for it.
                ErrorCodeEnum codeEnum = CheckUtil.checkInvoice(recInvoiceEntity);
                //返回错误信息
                if (codeEnum != null) {
                    InvoiceCheckDto checkDto = new InvoiceCheckDto();
                    checkDto.setId(recInvoiceEntity.getId());
                    checkDto.setErrMessage(codeEnum.getName());
                    checks.add(checkDto);
                    continue;
                }
                // Permission is decided from the purchaser tax, the group's data-permission
                // setting, and the tax maps sent with the request. A denied item is recorded and
                // skipped like a validation failure.
                Boolean hasDataPermission = CheckUtil.hasDataPermission(recInvoiceEntity.getPurchaserTaxNo(), fileHelper.hasDataPermission(request.getGroupId()),request.getTaxsMap(),request.getTaxsMapGroup());
                if (!hasDataPermission) {
                    InvoiceCheckDto checkDto = new InvoiceCheckDto();
                    checkDto.setId(recInvoiceEntity.getId());
                    checkDto.setErrMessage(ErrorCodeEnum.DATA_PERMISSION_ERR.getName());
                    checks.add(checkDto);
                    continue;
                }
                //change org_id
                String taxNum = recInvoiceEntity.getPurchaserTaxNo();
                // The org is only changed in memory here and is saved when the file row is written
                // after the invoice.
                if (StringUtils.isNotBlank(taxNum) && !taxNum.equals(existingTaxNo)) {
                    recFileEntity.setOrgId(helper.getOrgIdByTax(taxNum));
                }
                //发送查验
                // checkcode，pr 两要素有修改时，
                if ((existingInvoice==null)||(!InvoiceHelper.checkInvoices(recInvoiceEntity,existingInvoice))){
                    //如果开票日期字符串为空，则通过开票日期赋值
                    if ("".equals(recInvoiceEntity.getPaperDrewDateStr())||null==recInvoiceEntity.getPaperDrewDateStr()){
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                            recInvoiceEntity.setPaperDrewDateStr(simpleDateFormat.format(recInvoiceEntity.getPaperDrewDate()));
                        }catch (Exception e){
                            log.error("开票日期格式转换错误");
                        }
                    }
                    // helper.checkVerify gets the root org id as a string and returns 1 when a
                    // verification message should be sent.
                    int goVerify = helper.checkVerify(recFileEntity.getRootOrgId().toString(), recInvoiceEntity, "【修改发票信息触发---】");
                    int len = recInvoiceEntity.getCheckCode().length();
                    log.info(len + "checkcode长度");
                    // The status is set to 99 before branching, so the row is saved with 99
                    // whether or not a message is queued.
                    recInvoiceEntity.setCheckStatus(99);
                    if(goVerify==1) {
                        VerifyConsumerRequest verifyConsumerRequest = new VerifyConsumerRequest();
                        log.info("发送查验");
                        MsVerifyRequest msVerifyRequest = new MsVerifyRequest();
                        // Only the last six characters of the check code are sent. For example, a
                        // 20-character code sends characters 14 to 19. A code of six characters or
                        // fewer leaves the check code unset in the request.
                        if (len > 6) {
                            String str = recInvoiceEntity.getCheckCode().substring(len - 6, len);
                            msVerifyRequest.setCheckCode(str);
                        }
                        msVerifyRequest.setPurchaserTaxNo(recInvoiceEntity.getPurchaserTaxNo());
                        msVerifyRequest.setInvoiceCode(recInvoiceEntity.getInvoiceCode());
                        msVerifyRequest.setInvoiceNo(recInvoiceEntity.getInvoiceNo());
                        msVerifyRequest.setPaperDrewDate(recInvoiceEntity.getPaperDrewDateStr());
                        msVerifyRequest.setAmountWithoutTax(recInvoiceEntity.getAmountWithoutTax());
                        msVerifyRequest.setOperatorId(recInvoiceEntity.getUpdateUserId());
                        msVerifyRequest.setOperatorName(request.getCreateUser());
                        msVerifyRequest.setVerifyOrig(6);
                        // The verify request is serialized to JSON and wrapped with the file and
                        // user ids, so the consumer of the named queue can link the result back to
                        // the file.
                        String requestJson = JSON.toJSONString(msVerifyRequest);
                        verifyConsumerRequest.setFileId(recFileEntity.getId());
                        verifyConsumerRequest.setUserId(request.getUserId());
                        verifyConsumerRequest.setRequest(requestJson);
                        recProducer.send(verifyConsumerRequest,"phoenix.recog.recog.verifyReq.queue");
                    }else {
                        recInvoiceEntity.setCheckStatus(99);
                    }
                }
            }

            // Bill items are validated with checkBill. For groups that isZy accepts, the bill
            // records in the bill repository are also kept in step.
            if (invoiceType == BizType.BILL.intValue()) {
                CheckUtil.checkBill(recInvoiceEntity);

                if (userSelector.isZy(request.getGroupId())) {
                    // When the stored bill code differs from the edited one, the bill number is
                    // renamed first. The lookup below then finds the bill under its new code.
                    if (null != existingInvoice && !existingInvoice.getBillCode().equals(recInvoiceEntity.getBillCode())) {
                        billRepository.updateBillNo(existingInvoice.getBillCode(), request.getGroupId(), recInvoiceEntity.getBillCode());
                    }

                    RecBillsInfoEntity billsInfoEntity = billRepository.selectOneByBillNo(recInvoiceEntity.getBillCode());
                    if (null != billsInfoEntity) {
                        // Each required bill field is checked before the bill-info row is changed.
                        // Only the listed fields are copied, and the write is selective.
                        PreconditionsUtil.checkNotBlank(invoice.getBillCode(), "单据号不能为空");
                        PreconditionsUtil.checkNotNull(invoice.getBillAmount(), "单据金额不能为空");
                        PreconditionsUtil.checkNotBlank(invoice.getCompanyCode(), "公司代码不能为空");
                        PreconditionsUtil.checkNotBlank(invoice.getSection(), "section不能为空");
                        PreconditionsUtil.checkNotBlank(invoice.getAccountantYear(), "会记年度不能为空");
                        PreconditionsUtil.checkNotBlank(invoice.getSupplierCode(), "供应商代码不能为空");
                        PreconditionsUtil.checkNotBlank(invoice.getSupplierName(), "供应商名称不能为空");

                        RecBillsInfoEntity updateBillsInfo = new RecBillsInfoEntity();
                        updateBillsInfo.setId(billsInfoEntity.getId());
                        updateBillsInfo.setBillAmount(invoice.getBillAmount());
                        updateBillsInfo.setCompanyCode(invoice.getCompanyCode());
                        updateBillsInfo.setSection(invoice.getSection());
                        updateBillsInfo.setAccountantYear(invoice.getAccountantYear());
                        updateBillsInfo.setSupplierCode(invoice.getSupplierCode());
                        updateBillsInfo.setSupplierName(invoice.getSupplierName());
                        recBillsInfoDao.updateByPrimaryKeySelective(updateBillsInfo);
                    }
                }

                // Pushes the bill code onto the invoices of every direct child file of this bill.
                updateBill(recFileEntity, recInvoiceEntity.getBillCode());
            } else if (invoiceType == BizType.ATTACHMENT.intValue()) {
                if (recInvoiceEntity.getId() != null && recInvoiceEntity.getId() != 0) {
                    recInvoiceDao.deleteByPrimaryKey(recInvoiceEntity.getId());
                }
                log.info("修改结束");
                response.setCode(Response.OK);
                if (recFileEntity.getBizType().intValue() != invoice.getBizType()) {
                    log.info("修改file");
                    recFileEntity.setBizType(invoice.getBizType());
                    fileDao.updateByPrimaryKeySelective(recFileEntity);
                }
                redisHelper.updateStat(request.getUserId());
                hierarchyService.reGenerateByFile(recFileEntity);
                return response;
            }

            //修改发票
            if (recInvoiceEntity.getId() != null && recInvoiceEntity.getId() != 0) {
                recInvoiceEntity.setUpdateUserId(recFileEntity.getCreateUserId());
                recInvoiceEntity.setUpdateTime(new Date());
                if (invoiceType == BizType.BILL.intValue()) {
                    recInvoiceDao.deleteByPrimaryKey(recInvoiceEntity.getId());
                    recInvoiceDao.insertSelective(recInvoiceEntity);
                } else {
                    recInvoiceDao.updateByPrimaryKeySelective(recInvoiceEntity);
                }
            } else {
                //新增单据
                recInvoiceEntity.setId(this.idGenerator.nextId());
                recInvoiceEntity.setSpecialInvoiceFlag("");
                recInvoiceEntity.setCreateTime(new Date());
                recInvoiceEntity.setCreateUserId(recFileEntity.getCreateUserId());
                recInvoiceDao.insertSelective(recInvoiceEntity);
            }
            // 票据种类变化时更新种类
            if (invoiceType != recFileEntity.getBizType().intValue()) {
                if (invoiceType == BizType.BILL.intValue()) {
                    CheckUtil.checkBill(recInvoiceEntity);
                }
                log.info("修改为不同种类票据");
                response = updateType(recFileEntity.getBizType(), invoiceType, recInvoiceEntity, recFileEntity);
            }
            //更新或新增机动车信息
            if (recInvoiceEntity.getInvoiceType().equals("v")) {
                if (invoice.getVehicleInfoDto() != null) {
                    log.info("修改机动车票据");
                    RecInvoiceVehicleEntity recInvoiceVehicleEntity = new RecInvoiceVehicleEntity();
                    BeanUtils.copyProperties(invoice.getVehicleInfoDto(), recInvoiceVehicleEntity);
                    if (recInvoiceVehicleEntity.getId() != null && recInvoiceVehicleEntity.getId() != 0) {
                        recInvoiceVehicleDao.updateByPrimaryKeySelective(recInvoiceVehicleEntity);
                    } else {
                        recInvoiceVehicleEntity.setId(this.idGenerator.nextId());
                        recInvoiceVehicleDao.insertSelective(recInvoiceVehicleEntity);
                    }
                }
            }

            log.info("修改file");
            // The file is saved with the new type together with any org change made above.
            recFileEntity.setBizType(invoice.getBizType());
            fileDao.updateByPrimaryKeySelective(recFileEntity);
            log.info("修改结束");
            response.setCode(Response.OK);
            redisHelper.updateStat(request.getUserId());
            hierarchyService.reGenerateByFile(recFileEntity);
        }
        // Any collected check failure turns the whole response into FAIL with the per-item list,
        // even when other items were saved.
        if (CollUtil.isNotEmpty(checks)) {
            response.setCode(Response.FAIL);
            response.setResult(checks);
            response.setMessage(ErrorCodeEnum.FAILED.getName());
        }
        return response;
    }

    /**
     * Checks whether a file may change between the bill, invoice and attachment types. If it may,
     * the file and invoice are saved, bill codes are propagated when the new type is bill, and the
     * hierarchy is regenerated. paraFile carries the file id plus a type filter for counting
     * related files, where a null type counts all of them. A refusal returns FAIL with a message
     * before anything is saved. Type pairs not listed below save nothing but still run the
     * trailing steps.
     */
    public MsUpdateTypeResponse updateType(Integer oldType, Integer newType, RecInvoiceEntity invoice, RecFileEntity fileEntity) {
        MsUpdateTypeResponse msUpdateTypeResponse = new MsUpdateTypeResponse();
        RecFileEntity paraFile = new RecFileEntity();
        paraFile.setId(fileEntity.getId());
        // The caller's file entity receives the new type in memory before any check, even if the
        // change is then refused.
        fileEntity.setBizType(newType);
        if (BizType.BILL.equals(oldType) && BizType.INVOICE.equals(newType)) {
            paraFile.setBizType(BizType.INVOICE);
            // A bill cannot become an invoice while invoice files still hang under it. Attachments
            // under it are allowed, and the hierarchy is regenerated when any exist.
            if (getCount(paraFile, 0) > 0) {
                msUpdateTypeResponse.setCode(Response.FAIL);
                msUpdateTypeResponse.setMessage("请先将挂接的发票移动到其他位置后修改");
                return msUpdateTypeResponse;
            }
            doUpdate(fileEntity, invoice);
            paraFile.setBizType(BizType.ATTACHMENT);
            if (getCount(paraFile, 0) > 0) {
                hierarchyService.reGenerateByFile(fileEntity);
            }
        } else if (BizType.BILL.equals(oldType) && BizType.ATTACHMENT.equals(newType)) {
            // A null filter counts children of every type, so a bill must have no children at all
            // before it becomes an attachment.
            paraFile.setBizType(null);
            if (getCount(paraFile, 0) > 0) {
                msUpdateTypeResponse.setCode(Response.FAIL);
                msUpdateTypeResponse.setMessage("请先将单据下影像清空再操作");
                return msUpdateTypeResponse;
            }
            doUpdate(fileEntity, invoice);
        } else if (BizType.INVOICE.equals(oldType) && BizType.BILL.equals(newType)) {
            paraFile.setBizType(BizType.BILL);
            // Flag 1 counts through countParent with the bill type, so an invoice that sits under
            // a bill must be moved to the top level first.
            if (getCount(paraFile, 1) > 0) {
                msUpdateTypeResponse.setCode(Response.FAIL);
                msUpdateTypeResponse.setMessage("请先将该影像移至第一级目录后操作");
                return msUpdateTypeResponse;
            }
            doUpdate(fileEntity, invoice);
        } else if (BizType.INVOICE.equals(oldType) && BizType.ATTACHMENT.equals(newType)) {
            // An invoice becomes an attachment only when it has no children of any type and no
            // bill parent.
            paraFile.setBizType(null);
            if (getCount(paraFile, 0) > 0) {
                msUpdateTypeResponse.setCode(Response.FAIL);
                msUpdateTypeResponse.setMessage("请先将单据下影像清空再操作");
                return msUpdateTypeResponse;
            }
            if (getCount(paraFile, 1) > 0) {
                msUpdateTypeResponse.setCode(Response.FAIL);
                msUpdateTypeResponse.setMessage("请先将该影像移至第一级目录后操作");
                return msUpdateTypeResponse;
            }
            doUpdate(fileEntity, invoice);
        } else if (BizType.ATTACHMENT.equals(oldType) && BizType.BILL.equals(newType)) {
            doUpdate(fileEntity, invoice);
        } else if (BizType.ATTACHMENT.equals(oldType) && BizType.INVOICE.equals(newType)) {
            doUpdate(fileEntity, invoice);
        }
        if (newType.equals(BizType.BILL)) {
            updateBill(fileEntity, invoice.getBillCode());
        }
        hierarchyService.reGenerateByFile(fileEntity);
        return msUpdateTypeResponse;
    }

    //flag : 0 查询parentId，1 :查询isParent
    private int getCount(RecFileEntity entity, int flag) {
        // Any flag other than 0 runs countParent, not only 1.
        return flag == 0 ? recFileDaoExt.countSon(entity) : recFileDaoExt.countParent(entity);
    }

    /**
     * Looks up active rows (status 1) with the same invoice number, code, creator and sheet.
     */
    private List<RecInvoiceEntity> getInvoice(RecInvoiceEntity entity) {
        RecInvoiceExample example = new RecInvoiceExample();
        example.createCriteria()
                .andInvoiceNoEqualTo(entity.getInvoiceNo())
                .andInvoiceCodeEqualTo(entity.getInvoiceCode())
                .andStatusEqualTo(1)
                .andCreateUserIdEqualTo(entity.getCreateUserId())
                .andInvoiceSheetEqualTo(entity.getInvoiceSheet());
        List<RecInvoiceEntity> list = recInvoiceDao.selectByExample(example);
        return list;
    }

    /**
     * Both writes are selective, file first and then invoice, so null fields in either entity are
     * left unchanged.
     */
    private void doUpdate(RecFileEntity fileEntity, RecInvoiceEntity invoiceEntity) {
        fileDao.updateByPrimaryKeySelective(fileEntity);
        recInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
    }

    @Override
    public void verifyStatus(RecInvoiceExample example, Long checkId, int status, String remark) {
        // Loads the single invoice matching the caller's example, then saves the verification
        // status, check id and remark with a selective update.
        RecInvoiceEntity entity = recInvoiceDao.selectOneByExample(example);
        entity.setCheckStatus(status);
        entity.setCheckId(checkId);
        entity.setRemark(remark);
        recInvoiceDao.updateByPrimaryKeySelective(entity);
    }

    @Override
    public void updateSubmitStatusFromPim(MsPimInvoiceSyncResponse response) {
        // Passes the PIM sync result to InvoiceHelper, which applies the submit status.
        helper.updateSubmitStatusFromPim(response);
    }

    @Override
    public MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest request) {
        MsUpdateByPimResponse response = new MsUpdateByPimResponse();
        // Each missing input returns an error response at once, in this order: fields, file id,
        // invoice id.
        if (CollectionUtils.isEmpty(request.getFields())) {
            response.error("修改内容不能为空");
            return response;
        }
        if (request.getFileId() == null) {
            response.error("文件id不能为空");
            return response;
        }
        if (request.getInvoiceId() == null) {
            response.error("发票id不能为空");
            return response;
        }
        //发票是否存在
        RecInvoiceExample example = new RecInvoiceExample();
        // The invoice is looked up by file id, not by the invoice id from the request.
        example.createCriteria().andFileIdEqualTo(request.getFileId());
        RecInvoiceEntity invoiceEntity = recInvoiceDao.selectOneByExample(example);
        if (invoiceEntity == null) {
            response.error("发票不存在");
            return response;
        }

        MsPimInvoiceResponse pimResponse = null;
        if (pimResponse.getCode() == 1) {
            recInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
        }else {
            response.error(pimResponse.getMessage());
        }
        return response;
    }

    @Override
    public MsRecResponse verifyInvoice(MsVerifyInvoiceRequest request) {
        // Re-sends verification for the given invoice ids through RecResultService.createVerify,
        // passing each invoice with its file.
        MsRecResponse response = new MsRecResponse();
        List<Long> invoiceIds = request.getInvoiceIds();
        if (CollectionUtils.isEmpty(invoiceIds)) {
            response = response.error("参数不能为空");
            return response;
        }
        //查发票
        RecInvoiceExample example = new RecInvoiceExample();
        example.createCriteria().andIdIn(invoiceIds);
        List<RecInvoiceEntity> recInvoices = recInvoiceDao.selectByExample(example);
        // The count must match exactly, so a duplicate id fails. For example, ids [5, 5] return
        // one row, and since 1 is not 2 the request is rejected.
        if (CollectionUtils.isEmpty(recInvoices) || recInvoices.size() != invoiceIds.size()) {
            response = response.error("传入的发票ID不准确");
            return response;
        }
        //查file
        List<Long> fileIds = recInvoices.stream().map(RecInvoiceEntity::getFileId).collect(Collectors.toList());
        RecFileExample fileExample = new RecFileExample();
        fileExample.createCriteria().andIdIn(fileIds);
        List<RecFileEntity> fileEntitys = fileDao.selectByExample(fileExample);

        for (RecInvoiceEntity invoice : recInvoices) {
            // get() throws NoSuchElementException if no loaded file has the invoice's file id.
            RecFileEntity file = fileEntitys.stream().filter(e -> e.getId().equals(invoice.getFileId())).findFirst().get();
            log.info(" ==x==> 发送查验 fileId: {} invoiceId:{}", file.getId(), invoice.getId());
            recResultService.createVerify(invoice, file);
        }
        return response;
    }


    @Override
    public void recogImgJob(String period, int flag) {
        // flag 0 picks unrecognized files created in the window, and flag 1 picks files whose
        // recognition started in the window. Any other flag yields an empty list. Bill files are
        // skipped and every other file is sent to recognition again.
        List<RecFileEntity> recFileEntities = getFileByPeriod(period,flag);

        if(!CollectionUtils.isEmpty(recFileEntities)){
            recFileEntities.forEach(s->{
                log.info("==x==> job 发送云识别fileId" + s.getId());
                if(!BizType.BILL.equals(s.getBizType())){
                    //发送OCR识别
                    fileHelper.sendToRecog(s.getId(),"",s.getUpdateUserId(),null);
                }
            });
        }
    }

    @Override
    public void recogImgJob2(String period, int flag) {
        // Shares the same selection and sending logic as recogImgJob, so the flag alone decides
        // which files are resent.
        List<RecFileEntity> recFileEntities = getFileByPeriod(period,flag);

        if (!CollectionUtils.isEmpty(recFileEntities)) {
            // 识别中未回调的影像重新发送云识别
            recFileEntities.forEach(s -> {
                log.info("==x==> job 重新发送云识别fileId" + s.getId());
                if (!BizType.BILL.equals(s.getBizType())) {
                    fileHelper.sendToRecog(s.getId(), "", s.getUpdateUserId(), null);
                }
            });
        }
    }

    @Override
    public MsBizTagResponse updateBizTag(MsBizTagRequest request) {
        MsBizTagResponse response = new MsBizTagResponse();
        RecInvoiceEntity invoiceEntity = new RecInvoiceEntity();
        List<List<String>> tags = request.getTags();
        // The request must hold at least three tag lists, because indexes 0 to 2 are read after
        // validation.
        CheckUtil.checkTags(tags, fileHelper.getRecogCustomField(request.getGroupId()));
        // A list's toString looks like "[x, y]", and cutting between the brackets stores "x, y".
        // Items are therefore joined by a comma and a space.
        invoiceEntity.setBizTag1(StrUtil.subBetween(tags.get(0).toString(), "[", "]"));
        invoiceEntity.setBizTag2(StrUtil.subBetween(tags.get(1).toString(), "[", "]"));
        invoiceEntity.setBizTag3(StrUtil.subBetween(tags.get(2).toString(), "[", "]"));
        // One statement applies the three tag strings to all given file ids for the given user.
        recInvoiceDaoExt.updateBizTag(invoiceEntity, request.getFileIds(), request.getUserId());
        response.setCode(Response.OK);
        response.setMessage("批量更新成功");
        return response;
    }

    /**
     * Turns a period of the form "start-end", in minutes before now, into a time window and loads
     * matching files by status. For example, "30-10" covers from 30 to 10 minutes ago. A value
     * that does not split into two parts, or where start is less than end (such as "10-30"),
     * returns an empty list. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private List<RecFileEntity> getFileByPeriod(String period,int flag){
        int startCount;
        int endCount;
        if(StringUtils.isNotBlank(period)){
            String[] split = period.split("-");
            if (2 != split.length){
                log.info("++++++++++ 时间参数非法: "+period);
                return Collections.emptyList();
            }
            startCount = Integer.parseInt(split[0]);
            endCount = Integer.parseInt(split[1]);
            if (startCount < endCount){
                log.info("++++++++++ 时间参数非法: startCount: {},endCount: {}",startCount,endCount);
                return Collections.emptyList();
            }
        }else{
            // A blank period uses the window from 15 to 5 minutes ago.
            startCount = 15;
            endCount = 5;
        }

        LocalDateTime now = LocalDateTime.now();
        // Both bounds use the JVM's default time zone, so they line up with timestamps stored in
        // that zone.
        Date start = Date.from(now.minusMinutes(startCount).atZone(ZoneId.systemDefault()).toInstant());
        Date end = Date.from(now.minusMinutes(endCount).atZone(ZoneId.systemDefault()).toInstant());

        List<RecFileEntity> files = new ArrayList<>();
        List<RecFileEntity> fileEntities = new ArrayList<>();
        if (flag == 0) {
            files = getFileByRec(start, end, RecJobStatus.UNREC);
        } else if (flag == 1) {
            files = getFileByRec(start, end, RecJobStatus.REC_ING);
        }

        return files;
    }

    /**
     * Reads all matching files 200 rows at a time, stopping at the first empty page. For example,
     * 450 matches are read as pages of 200, 200 and 50, and a fourth, empty page ends the loop.
     */
    private List<RecFileEntity> getFileByRec(Date start,Date end,Integer type){
        boolean doCycle = true;
        int curPage = 1;
        List<RecFileEntity> files = new ArrayList<>();
        while(doCycle){
            // The third argument turns off PageHelper's count query. PageHelper applies only to
            // the next query, so it is set again on every pass before selectByExample.
            PageHelper.startPage(curPage,200,false);
            RecFileExample fileExample = new RecFileExample();
            // The type picks the filter: in-progress files by recognition start time within the
            // window, unrecognized files that require OCR by creation time within the window, or
            // in-progress files that started before the window. All of them also require normal
            // data status.
            if (RecJobStatus.REC_ING.equals(type)) {
                fileExample.or()
                        .andRecStartTimeBetween(start,end)
                        .andRecStatusEqualTo("I")
                        .andStatusEqualTo(DataStatus.NOMAL);
            }else if (RecJobStatus.UNREC.equals(type)){
                fileExample.or()
                        .andCreateTimeBetween(start,end)
                        .andRecStatusEqualTo("N")
                        .andRequireOcrFlagEqualTo("Y")
                        .andStatusEqualTo(DataStatus.NOMAL);
            }else if (RecJobStatus.REC_ING_ERR.equals(type)) {
                fileExample.or()
                        .andRecStartTimeLessThan(start)
                        .andRecStatusEqualTo("I")
                        .andStatusEqualTo(DataStatus.NOMAL);
            }
            List<RecFileEntity> fileEntities = fileDao.selectByExample(fileExample);
            if(CollectionUtils.isEmpty(fileEntities)){
                // An empty page sets the flag and skips to the loop check, so nothing more is
                // added and the accumulated list is returned.
                doCycle = false;
                continue;
            }
            files.addAll(fileEntities);
            curPage++;
        }
        return files;
    }
}
