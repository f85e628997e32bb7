/*
 * Handles the recognition-finished event for one invoice as a fixed chain of steps: validate the
 * invoice, confirm the purchaser company belongs to the event's group, mark the batch's files and
 * the invoice as submitted, then load the bill rows by bill code and group, resolve each row's
 * section to an organization id, write those ids back and push a sync request to the invoice pool
 * queue. Each step catches its own exceptions and returns false, so a later step runs only when
 * every earlier one succeeded. True is returned only after the queue send. The group id is put
 * into the user info holder before the company lookup, so that remote query sees the event's
 * group.
 */
package com.calnelor.phoenix.recog.event;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.phoenix.pim.client.model.MsPimBillSyncRecognizeMain;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncRecognizeRequest;
import com.calnelor.phoenix.pim.client.model.MsSectionDetail;
import com.calnelor.phoenix.recog.api.constant.SubmitStatus;
import com.calnelor.phoenix.recog.api.model.file.FileDetailDto;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgContent;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgRequest;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.common.util.CheckUtil;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.recog.service.BillService;
import com.calnelor.phoenix.recog.service.helper.FileHelper;
import com.calnelor.phoenix.recog.service.helper.InvoiceHelper;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class DiscernFinishListener {

    private static final Logger log = LoggerFactory.getLogger(DiscernFinishListener.class);

    @Autowired
    private InvoiceHelper invoiceHelper;

    @Autowired
    private FileHelper fileHelper;

    @Resource
    private RecFileDao recFileDao;

    @Resource
    private RecFileDaoExt recFileDaoExt;

    @Resource
    private RecInvoiceDao recInvoiceDao;

    @Autowired
    private RecProducer recProducer;

    @Resource
    private BillRepository billRepository;

    @Autowired
    private BillService billService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 发票结果识别完成
     * 1 提交申请任务
     * 2 查询单据 更新oragnizationId
     * 3 同步到发票池
     */
    @EventListener
    public boolean onMessage(DiscernFinishEvent event) {

        log.info("云识别回调 发票结果识别完成监听 {}", event.toString());
        RecInvoiceEntity recInvoiceEntity = event.getRecInvoiceEntity();
        Long batchId = event.getBatchId();
        Long groupId = event.getGroupId();
        // The bill code is the key used later both to find the bill rows and to update their
        // organization ids.
        String billNo = recInvoiceEntity.getBillCode();

        // 检查 发票信息
        ErrorCodeEnum errorCodeEnum = CheckUtil.checkInvoice(recInvoiceEntity);
        // A non-null code means the invoice failed validation, so the listener stops before any
        // remote call or database write.
        if (null != errorCodeEnum) {
            log.info("云识别回调 发票结果识别完成监听 {}", errorCodeEnum.getName());
            return false;
        }

        // 检查 购方信息
        CompanyModel companyModel = null;
        try {
            // 设置 groupId 查询运营接口
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(groupId);
            userInfoHolder.put(userInfo);

            GetCompanyInfoResponse companyInfoResponse = invoiceHelper.getCompanyInfo(recInvoiceEntity.getPurchaserTaxNo());
            companyModel = companyInfoResponse.getResult();
            // Rejects a missing company as well as one from another group, e.g. event group 10
            // against company group 12 stops here; a null response, or a null event group id
            // failing on equals, throws and is caught below, which also returns false.
            if (null == companyModel || !groupId.equals(companyModel.getGroupId())) {
                log.info("云识别回调 发票结果识别完成监听 运营接口查询失败 用户groupId: {} 公司groupId: {}", groupId,
                        null == companyModel ? null : companyModel.getGroupId(), recInvoiceEntity.getPurchaserTaxNo());
                return false;
            }
        } catch (Exception e) {
            log.error("云识别回调 发票结果识别完成监听 查询购方公司: {} 异常: {}", recInvoiceEntity.getPurchaserTaxNo(), e);
            return false;
        }

        // 识别完成后 自动提交
        try {
            // Submission runs before the bill lookup, so the files and the invoice stay marked as
            // submitted even when a later step fails and false is returned.
            submitRecFile(batchId, recInvoiceEntity);
        } catch (Exception e) {
            log.error("云识别回调 发票结果识别完成监听 自动提交: {} 异常: {}", batchId, e);
            return false;
        }

        // 查询单据信息更新orgid 并 同步到发票池
        List<RecBillsInfoEntity> billsInfoEntities = null;
        try {
            billsInfoEntities = billRepository.selectByBillNo(billNo, groupId);
            // When no bill rows match this bill code and group, processing ends with false and
            // nothing is logged; the submission done above is not undone.
            if (CollectionUtils.isEmpty(billsInfoEntities)) {
                return false;
            }
        } catch (Exception e) {
            log.error("云识别回调 发票结果识别完成监听 查询单据号: {} 分组Id: {} 单据数据失败: {}", billNo, groupId, e);
            return false;
        }

        List<MsSectionDetail> sectionDetails = Lists.newArrayList();
        try {
            // One section detail is built per bill row, in the order the repository returned the
            // rows; its section, share scale and resolved org id feed both the database update and
            // the pool request.
            for (RecBillsInfoEntity recBillsInfoEntity : billsInfoEntities) {
                // 运营组织 sectionOrgId
                MsOrgContent orgContent = billService.getOrganization(groupId, new MsOrgRequest(recBillsInfoEntity.getSection()));
                PreconditionsUtil.checkArgument(null == orgContent, String.format("查询运营组织: %s %s 未查询到有效数据!", groupId, recBillsInfoEntity.getSection()));

                MsSectionDetail sectionDetail = new MsSectionDetail()
                        .section(recBillsInfoEntity.getSection())
                        .shareScale(recBillsInfoEntity.getShareScale())
                        .sectionOrgId(orgContent.getOrgId());
                sectionDetails.add(sectionDetail);
            }

            // 更新数据库sectionOrgId
            for (MsSectionDetail sectionDetail : sectionDetails) {
                billRepository.updateOrgIdByBillNoAndSectionAndGroupId(billNo, sectionDetail.getSection(), groupId, sectionDetail.getSectionOrgId());
            }

            // 发票池同步push请求
            FileDetailDto fileDetail = recFileDaoExt.getFileDetail(recInvoiceEntity.getFileId());
            MsPimInvoiceSyncRecognizeRequest request = fileHelper.buildPimRecogRequest(fileDetail);
            // billsInfoEntities取第一条数据
            request.setBillsMain(buildBillData(billsInfoEntities.get(0), sectionDetails));
            recProducer.send(request, "pim.req.recognize.queue");
            log.info("云识别回调 单据: {} 分组Id: {} 推送到发票池成功! ", billNo, groupId);

            // Reached only after the org ids were written and the request was handed to the
            // producer.
            return true;
        } catch (Exception e) {
            log.error("云识别回调 发票结果识别完成监听 查询orgId或回写或同步到发票池异常 单据号: {} 分组Id: {} {}", billNo, groupId, e);
            return false;
        }
    }

    /**
     * 放入发票池同步push请求 接收对象 billMain
     */
    private MsPimBillSyncRecognizeMain buildBillData(RecBillsInfoEntity billsInfoEntity, List<MsSectionDetail> sectionDetails) {
        // BeanUtil copies the properties whose names match from the bill entity; the sections are
        // set afterwards, so they replace any same-named property the copy filled.
        MsPimBillSyncRecognizeMain syncRecognizeMain = new MsPimBillSyncRecognizeMain();
        BeanUtil.copyProperties(billsInfoEntity, syncRecognizeMain);
        syncRecognizeMain.setSections(sectionDetails);
        return syncRecognizeMain;
    }

    /**
     * 提交申请任务
     */
    private void submitRecFile(Long batchId, RecInvoiceEntity recInvoiceEntity) {
        // 发票申请
        RecFileExample recFileExample = new RecFileExample();
        // The criteria match every file of the batch, not only this invoice's file, so all files
        // in the batch are flagged as submitted.
        recFileExample.createCriteria()
                .andBatchIdEqualTo(batchId);
        // updateByExampleSelective writes only the fields set to non-null here, so the other file
        // columns keep their values.
        RecFileEntity updateRecFile = new RecFileEntity();
        updateRecFile.setSubmittedFlag("Y");
        updateRecFile.setSubmitTime(DateUtil.date());
        // The invoice creator is recorded as the user who made the update.
        updateRecFile.setUpdateUserId(recInvoiceEntity.getCreateUserId());
        updateRecFile.setUpdateTime(DateUtil.date());
        recFileDao.updateByExampleSelective(updateRecFile, recFileExample);

        // Only the id and the status are set, so the selective primary-key update changes just the
        // submit status of this invoice.
        RecInvoiceEntity updateInvoice = new RecInvoiceEntity();
        updateInvoice.setId(recInvoiceEntity.getId());
        updateInvoice.setSubmitStatus(SubmitStatus.SUBMIT_SUCCESS);
        recInvoiceDao.updateByPrimaryKeySelective(updateInvoice);
    }
}
