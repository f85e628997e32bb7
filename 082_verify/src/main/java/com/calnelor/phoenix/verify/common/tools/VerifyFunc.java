/*
 * Records and tracks invoice verification requests: it writes task and invoice rows through the
 * DAOs, sends a verification call through taxTools, and later stores the returned result with its
 * line items or vehicle data. vryInvoiceProcesser picks a path from the newest matching invoice
 * row: a fresh verification or a retry through doVerify, or only a new task row through
 * addTaskAndUpdVryState. Results arrive as JSON, pushed in or fetched by getVryResultByTaskId, and
 * are handled by getVryResultFromJson, which then notifies other queues over RabbitMQ. Permission
 * lookups are cached in Redis, and Excel import and export go through OSS storage.
 */
package com.calnelor.phoenix.verify.common.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoRequest;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.bss.external.client.model.GetFuncCompanyListRequest;
import com.calnelor.bss.external.client.model.GetFuncCompanyListResponse;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncVerifyMain;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncVerifyRequest;
import com.calnelor.phoenix.recog.api.model.RecVerifyRequest;
import com.calnelor.phoenix.verify.bean.ProcesserBean;
import com.calnelor.phoenix.verify.client.CompanyClient;
import com.calnelor.phoenix.verify.client.OrgClient;
import com.calnelor.phoenix.verify.client.model.MsExportInvoicesRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetail;
import com.calnelor.phoenix.verify.client.model.MsInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyMain;
import com.calnelor.phoenix.verify.common.constant.InvoiceType;
import com.calnelor.phoenix.verify.common.constant.VerifyStatus;
import com.calnelor.phoenix.verify.common.constant.VryConstant;
import com.calnelor.phoenix.verify.repository.dao.VryInvoiceDao;
import com.calnelor.phoenix.verify.repository.dao.VryInvoiceItemDao;
import com.calnelor.phoenix.verify.repository.dao.VryInvoiceVehicleDao;
import com.calnelor.phoenix.verify.repository.dao.VryTaskDao;
import com.calnelor.phoenix.verify.repository.daoext.InvoiceDetailDaoExt;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceExample;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceItemEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceVehicleEntity;
import com.calnelor.phoenix.verify.repository.model.VryTaskEntity;
import com.calnelor.phoenix.verify.repository.model.VryTaskExample;
import com.calnelor.phoenix.verify.service.LogService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.DateUtils;
import com.calnelor.purchaser.common.utils.ExcelUtils;
import com.calnelor.purchaser.common.utils.FileTools;
import com.calnelor.purchaser.common.utils.NumberUtils;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.date.DateUtil;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A Spring singleton with no mutable state of its own; everything it shares lives in the database,
 * Redis, the message queues and OSS, reached through the injected collaborators.
 */
@Component
public class VerifyFunc {

    private static final Logger logger = LoggerFactory.getLogger(VerifyFunc.class);

    @Autowired
    private VryTaskDao vryTaskDao;

    @Autowired
    private VryInvoiceDao vryInvoiceDao;

    @Autowired
    private VryInvoiceVehicleDao vryInvoiceVehicleDao;

    @Autowired
    private VryInvoiceItemDao vryInvoiceItemDao;

    @Autowired
    private InvoiceDetailDaoExt invoiceDetailDaoExt;

    /**
     * Supplies the primary keys for new task, invoice and item rows and the message ids sent to
     * the queue; keys are drawn before any insert so that later steps can refer to them.
     */
    @Autowired
    private IDGenerator idGenerator;

    /**
     * Used by doVerify to commit the database writes in two short transactions on either side of
     * the remote verification call, rather than one transaction held open across it.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private RabbitmqService rabbitmqService;

    /**
     * Sends verification requests, fetches results by task id and refreshes the tokens that
     * isExistTokenRedis looks for in Redis.
     */
    @Autowired
    private TaxTools taxTools;

    @Autowired
    private FileTools fileTools;

    @Autowired
    private OssUtil ossUtil;

    @Autowired
    private LogService logService;

    @Autowired
    private OrgClient orgClient;

    @Autowired
    private CompanyClient companyClient;

    /**
     * Holds the cached permission results under the "vry_permission_opid_" and
     * "vry_permission_taxno_" keys, plus the two token keys checked before active result fetches.
     */
    @Autowired
    private RedisUtil redisUtil;
    /**
     * 查询当日发送记录
     *
     * @return
     */
    public List<VryTaskEntity> listVryTasksToday(String invoiceCode, String invoiceNo) {
        // Builds a query for task rows of one invoice code and number whose HANDLE_RESULT_TIME
        // falls within the current day, newest first; an empty list means no such task has been
        // handled today.
        VryTaskExample vryTaskExample = new VryTaskExample();
        VryTaskExample.Criteria criteria = vryTaskExample.createCriteria();
        criteria.andInvoiceCodeEqualTo(invoiceCode);
        criteria.andInvoiceNoEqualTo(invoiceNo);
        // Day bounds come from two separate now() calls, so a call that straddles midnight could
        // take its start and end from different days.
        criteria.andHandleResultTimeBetween(DateUtil.getDayStart(new Date()),DateUtil.getDayEnd(new Date()));
        vryTaskExample.setOrderByClause("HANDLE_RESULT_TIME desc");

        List<VryTaskEntity> list = vryTaskDao.selectByExample(vryTaskExample);
        return list;
    }

    /**
     * 查询发票是否存在
     *
     * @return
     */
    public List<VryInvoiceEntity> listVryInvoicesByFourEle(String invoiceCode, String invoiceNo, String paperDrewDate,
                                                           BigDecimal amountWithoutTax, String checkCode, Long operatorId) {
        // Finds earlier verification rows of this operator for the same invoice; the caller uses
        // the first element, which is the most recently updated one because of the ordering below.
        VryInvoiceExample vryInvoiceExample = new VryInvoiceExample();
        VryInvoiceExample.Criteria criteria = vryInvoiceExample.createCriteria();
        criteria.andInvoiceCodeEqualTo(invoiceCode);
        criteria.andInvoiceNoEqualTo(invoiceNo);
        criteria.andPaperDrewDateEqualTo(paperDrewDate);

        // The fourth matching element depends on the invoice code: some kinds are matched by exact
        // amount without tax, all others by check code.
        if ("NEED_AMOUNT".equals(InvoiceUtils.getNeedElement(invoiceCode))) {
            criteria.andAmountWithoutTaxEqualTo(amountWithoutTax);
        } else {
            // A suffix match on the check code, so an input of "567890" matches a stored
            // "12345678901234567890"; an empty check code yields "%", which matches any non-null
            // check code.
            criteria.andCheckCodeLike("%" + checkCode);
        }
        // Scoping by creator means two operators verifying the same invoice each get their own
        // invoice row.
        criteria.andCreateUserIdEqualTo(operatorId);
        vryInvoiceExample.setOrderByClause("UPDATE_TIME DESC");
        List<VryInvoiceEntity> list = vryInvoiceDao.selectByExample(vryInvoiceExample);
        return list;
    }
    /**
     * 查询发票主表数据
     *
     * @return
     */
    public List<VryInvoiceEntity> listVryInvoicesByTaskId(String taskId) {
        // Looks up invoice rows by the task id the verification service returned, newest update
        // first; getVryResultFromJson takes the first element as the invoice to update.
        VryInvoiceExample vryInvoiceExample = new VryInvoiceExample();
        VryInvoiceExample.Criteria criteria = vryInvoiceExample.createCriteria();
        criteria.andTaskidEqualTo(taskId);
        vryInvoiceExample.setOrderByClause("UPDATE_TIME DESC");
        List<VryInvoiceEntity> list = vryInvoiceDao.selectByExample(vryInvoiceExample);
        return list;
    }

    /**
     * 查询task表 查看数据是否存在
     *
     * @return
     */
    public List<VryTaskEntity> listTaskByTaskId(String taskId) {
        // Several task rows can share one task id, because addTask reuses an existing task id for
        // repeat requests.
        VryTaskExample vryTaskExample = new VryTaskExample();
        VryTaskExample.Criteria criteria = vryTaskExample.createCriteria();
        criteria.andTaskidEqualTo(taskId);
        // Newest first, so index 0 is the most recently created request; sendVryResultToPim reads
        // the requesting user and request time from that row.
        vryTaskExample.setOrderByClause("CREATE_TIME DESC");
        List<VryTaskEntity> list = vryTaskDao.selectByExample(vryTaskExample);
        return list;
    }

    /**
     * 新增或者修改任务主表数据
     *
     * @return
     */
    public int insertOrUpdateTask(int flag, Long id, String taskId, ProcesserBean bean) {
        // Writes a task row for doVerify in two stages: flag NEW_VERIFY inserts it before the
        // remote call with failure defaults, and any other flag updates the same primary key once
        // the call succeeded.
        VryTaskEntity taskEntity = new VryTaskEntity();
        taskEntity.setId(id);
        taskEntity.setCreateUserName(bean.getOperatorName());

        //不调用查验接口情况，插入默认值
        if (flag == VerifyStatus.NEW_VERIFY.code()) {
            taskEntity.setHandleFlag(VerifyStatus.HANDLE_FAIL.code());
            taskEntity.setHandleRemark(VerifyStatus.HANDLE_FAIL.message());
            taskEntity.setHandleTime(DateUtil.now());
            // Properties are copied from the bean after the handle fields are set, so any
            // same-named bean properties overwrite them; createUserId is then set explicitly
            // because the bean names it operatorId.
            CommonUtils.copyProperties(bean, taskEntity);
            taskEntity.setCreateUserId(bean.getOperatorId());
            taskEntity.setMqStatus(VerifyStatus.MQ_OUT.code());
            taskEntity.setVerifyStatus(VerifyStatus.VERIFY_SEND_FAIL.code());
            taskEntity.setVerifyRemark(VerifyStatus.VERIFY_SEND_FAIL.message());
            taskEntity.setCreateTime(DateUtil.now());
            return vryTaskDao.insertSelective(taskEntity);
        } else {
            //调用了查验之后，只更新处理结果
            taskEntity.setTaskid(taskId);
            // Counts this request on top of the bean's today count, e.g. todayNums 2 stores 3.
            taskEntity.setTodayVerifyNums(bean.getTodayNums() + 1);
            taskEntity.setHandleFlag(VerifyStatus.HANDLE_SUCCESS.code());
            taskEntity.setHandleRemark(VerifyStatus.HANDLE_SUCCESS.message());
            taskEntity.setHandleResultFlag(VerifyStatus.HANDLE_RESULT_SUCCESS.code());
            taskEntity.setHandleResultRemark(VerifyStatus.HANDLE_RESULT_SUCCESS.message());
            taskEntity.setHandleResultTime(DateUtil.now());
            taskEntity.setVerifyStatus(VerifyStatus.VERIFY_ING.code());
            taskEntity.setVerifyRemark(VerifyStatus.VERIFY_ING.message());
            // A selective update by primary key, so only the fields set here change and the
            // insert-time values stay.
            return vryTaskDao.updateByPrimaryKeySelective(taskEntity);
        }
    }

    /**
     * 新增或修改主表数据
     *
     * @return
     */
    public int insertOrUpdateInvoice(int flag, Long newId, Long oldId, ProcesserBean processerBean) {
        // Each call resets the invoice to "send failed" and rewrites its five identifying fields
        // plus type, so a retry of an existing row starts from the failed state until doVerify
        // marks it as in progress.
        VryInvoiceEntity invoiceEntity = new VryInvoiceEntity();
        // Status, remark and the identifying fields below are written for both the insert and the
        // update branch.
        invoiceEntity.setVerifyStatus(VerifyStatus.VERIFY_SEND_FAIL.code());
        invoiceEntity.setVerifyRemark(VerifyStatus.VERIFY_SEND_FAIL.message());
        invoiceEntity.setInvoiceCode(processerBean.getInvoiceCode());
        invoiceEntity.setInvoiceNo(processerBean.getInvoiceNo());
        invoiceEntity.setPaperDrewDate(processerBean.getPaperDrewDate());
        invoiceEntity.setAmountWithoutTax(processerBean.getAmountWithoutTax());
        invoiceEntity.setCheckCode(processerBean.getCheckCode());
        invoiceEntity.setInvoiceType(processerBean.getInvoiceType());
        invoiceEntity.setDelFlag(0);
        invoiceEntity.setUpdateUserName(processerBean.getOperatorName());
        //新发票，新增主表数据
        if (flag == VerifyStatus.NEW_VERIFY.code()) {
            invoiceEntity.setId(newId);
            invoiceEntity.setVerifyOrig(processerBean.getVerifyOrig());
            invoiceEntity.setCreateUserId(processerBean.getOperatorId());
            invoiceEntity.setCreateUserName(processerBean.getOperatorName());
            invoiceEntity.setCreateTime(DateUtil.now());
            invoiceEntity.setUpdateUserId(processerBean.getOperatorId());
            invoiceEntity.setUpdateTime(DateUtil.now());

            return vryInvoiceDao.insertSelective(invoiceEntity);
        } else {
            //已存在的发票修改，更新 查验原因 更新人 更新时间字段
            invoiceEntity.setId(oldId);
            // verifyOrig and updateTime change only for manual origin types; for others the row
            // keeps its old origin and update time, which matters because listVryInvoicesByFourEle
            // orders by UPDATE_TIME.
            if ("MANUAL_ORIGIN".equals(InvoiceUtils.getOriginType(processerBean.getVerifyOrig()))) {
                invoiceEntity.setVerifyOrig(processerBean.getVerifyOrig());
                invoiceEntity.setUpdateTime(DateUtil.now());
            }
            return vryInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
        }
    }

    /**
     * 第一次插入查询记录
     *
     * @param processerBean
     * @param taskId
     * @param flag
     * @return
     */
    public int addTask(ProcesserBean processerBean, String taskId, int flag) {
        // Inserts an extra task row for an invoice that is not sent again, reusing the existing
        // taskId, so a later updateTask by taskId also changes this row.
        VryTaskEntity taskEntity = new VryTaskEntity();
        CommonUtils.copyProperties(processerBean, taskEntity);
        taskEntity.setCreateUserId(processerBean.getOperatorId());
        // Each row gets its own key even though the taskid is shared.
        taskEntity.setId(idGenerator.nextId());
        taskEntity.setTaskid(taskId);
        taskEntity.setHandleFlag(VerifyStatus.HANDLE_SUCCESS.code());
        taskEntity.setHandleRemark(VerifyStatus.HANDLE_SUCCESS.message());
        taskEntity.setHandleTime(DateUtil.now());
        taskEntity.setHandleResultTime(DateUtil.now());
        taskEntity.setHandleResultFlag(VerifyStatus.HANDLE_RESULT_SUCCESS.code());
        taskEntity.setHandleResultRemark(VerifyStatus.HANDLE_RESULT_SUCCESS.message());
        taskEntity.setMqStatus(VerifyStatus.MQ_OUT.code());
        // Only VERIFY_ING maps to "verifying"; any other flag, including the VERIFY_SUCCESS passed
        // for void invoices, records the task as already successful.
        if (flag == VerifyStatus.VERIFY_ING.code()) {
            taskEntity.setVerifyStatus(VerifyStatus.VERIFY_ING.code());
            taskEntity.setVerifyRemark(VerifyStatus.VERIFY_ING.message());
        } else {
            taskEntity.setVerifyStatus(VerifyStatus.VERIFY_SUCCESS.code());
            taskEntity.setVerifyRemark(VerifyStatus.VERIFY_SUCCESS.message());
        }
        taskEntity.setCreateTime(DateUtil.now());

        return vryTaskDao.insertSelective(taskEntity);
    }

    /**
     * 更新发票原因
     *
     * @param invoiceId
     * @param verifyOrig
     * @param userName
     * @return
     */
    public int updVryState(Long invoiceId, int verifyOrig, String userName) {
        // Stays 0 when nothing is written, so a 0 return means either a non-manual origin or no
        // row with that id.
        int res = 0;
        // Only manual origins change the stored origin, matching the update branch of
        // insertOrUpdateInvoice.
        if ("MANUAL_ORIGIN".equals(InvoiceUtils.getOriginType(verifyOrig))) {
            VryInvoiceEntity invoiceEntity = new VryInvoiceEntity();
            invoiceEntity.setId(invoiceId);
            invoiceEntity.setVerifyOrig(verifyOrig);
            invoiceEntity.setDelFlag(0);
            invoiceEntity.setUpdateUserName(userName);
            invoiceEntity.setUpdateTime(DateUtil.now());
            res = vryInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
        }
        return res;
    }


    /**
     * 单独修改任务状态信息
     *
     * @param code
     * @param message
     * @param taskId
     * @return
     */
    public int updateTask(Integer code, String message, String taskId) {
        // Updates every task row with this taskid, the one from doVerify and any added by addTask;
        // null code or message leaves that column as it was.
        VryTaskEntity taskEntity = new VryTaskEntity();
        // mqStatus is set to 0 on every call, whatever code and message are given.
        taskEntity.setMqStatus(0);
        if (null != code) {
            taskEntity.setVerifyStatus(code);
        }
        if (null != message) {
            taskEntity.setVerifyRemark(message);
        }

        VryTaskExample vryTaskExample = new VryTaskExample();
        VryTaskExample.Criteria criteria = vryTaskExample.createCriteria();
        criteria.andTaskidEqualTo(taskId);

        // Returns how many task rows changed, which may be more than one or zero if the taskid is
        // unknown.
        return vryTaskDao.updateByExampleSelective(taskEntity, vryTaskExample);
    }


    /**
     * 插入或修改机动车发票信息
     *
     * @param invoiceId
     * @param userId
     * @param invoiceMain
     * @return
     */
    @Transactional
    public int updateVehicle(Long invoiceId, Long userId, MsInvoiceMain invoiceMain) {
        //每次先删除主键，在插入，保证更新了有效数据 vehicle
        vryInvoiceVehicleDao.deleteByPrimaryKey(invoiceId);
        // The vehicle row uses the invoice id as its own key, so the delete just before this
        // insert is needed to avoid a key clash when results for the same invoice arrive again.
        VryInvoiceVehicleEntity vehicleEntity = new VryInvoiceVehicleEntity();
        CommonUtils.copyProperties(invoiceMain, vehicleEntity);
        vehicleEntity.setCertNo(invoiceMain.getCertificationNo());
        vehicleEntity.setInspectionNo(invoiceMain.getCommodityInspectionNo());
        vehicleEntity.setVin(invoiceMain.getVehicleNo());
        vehicleEntity.setImportCertNo(invoiceMain.getImportCertificateNo());
        vehicleEntity.setTaxAuthCode(invoiceMain.getChargeTaxAuthorityCode());
        vehicleEntity.setTaxAuthName(invoiceMain.getChargeTaxAuthorityName());
        vehicleEntity.setTaxPaidProof(invoiceMain.getTaxPaidProof());
        vehicleEntity.setOrganizationCode(invoiceMain.getPurchaserId());
        // Ties the vehicle record one-to-one to the invoice row.
        vehicleEntity.setId(invoiceId);
        vehicleEntity.setCreateUserId(userId);
        vehicleEntity.setCreateTime(DateUtil.now());
        vehicleEntity.setUpdateUserId(userId);
        vehicleEntity.setUpdateTime(DateUtil.now());
        return vryInvoiceVehicleDao.insertSelective(vehicleEntity);
    }


    /**
     * 插入发票详细
     *
     * @param invoiceId
     * @param userId
     * @param jsonArray
     */
    @Transactional
    public void updateInvoiceItem(Long invoiceId, Long userId, JSONArray jsonArray) {
        //清除详情
        invoiceDetailDaoExt.deleteByInvoiceId(invoiceId);
        // Existing items were removed just before, so each call leaves exactly the items of this
        // array; an empty array leaves the invoice with no items.
        for (int j = 0; j < jsonArray.size(); j++) {
            JSONObject jsonObject = jsonArray.getJSONObject(j);
            MsInvoiceDetail invoiceDetail = JSON.parseObject(jsonObject.toJSONString(), MsInvoiceDetail.class);
            VryInvoiceItemEntity itemEntity = new VryInvoiceItemEntity();
            CommonUtils.copyProperties(invoiceDetail, itemEntity);
            itemEntity.setPlateNumber(invoiceDetail.getLicensePlateNum());
            itemEntity.setVehicleType(invoiceDetail.getType());
            itemEntity.setTollStartDate(invoiceDetail.getCurrentDateStart());
            itemEntity.setTollEndDate(invoiceDetail.getCurrentDateEnd());
            // An empty zeroTax gives 0, and otherwise the parsed value plus one, e.g. "2" gives 3;
            // a non-numeric value throws NumberFormatException out of the loop.
            if (CommonUtils.isEmpty(invoiceDetail.getZeroTax())) {
                itemEntity.setTaxRateType(0);
            } else {
                itemEntity.setTaxRateType(Integer.parseInt(invoiceDetail.getZeroTax()) + 1);
            }
            //每条明细生成一条id
            itemEntity.setItemId(idGenerator.nextId());
            itemEntity.setId(invoiceId);
            itemEntity.setCreateUserId(userId);
            itemEntity.setCreateTime(DateUtil.now());
            itemEntity.setUpdateUserId(userId);
            itemEntity.setUpdateTime(DateUtil.now());
            vryInvoiceItemDao.insertSelective(itemEntity);
        }
    }


    /**
     * 发票查验处理类
     *
     * @param vryInvoiceList
     * @param processerBean
     * @return
     */
    public Response vryInvoiceProcesser(List<VryInvoiceEntity> vryInvoiceList, ProcesserBean processerBean) {

        // Any exception in the branches below is logged and falls through to the generic failure
        // response at the end.
        try {
            //根据主表数据确定发票状态 并打印异常情况下的条件数据
            if (CommonUtils.isEmpty(vryInvoiceList)) {
                return doVerify(VerifyStatus.NEW_VERIFY.code(), null, processerBean);//主表无数据，新增查验
            } else {
                // Only the first element decides the path; with lists from
                // listVryInvoicesByFourEle that is the most recently updated row.
                VryInvoiceEntity vryInvoiceEntity = vryInvoiceList.get(0);
                // Already being verified: no new call, just another task row tied to the pending
                // taskid, and the id of the existing invoice is returned.
                if (vryInvoiceEntity.getVerifyStatus().intValue() == VerifyStatus.VERIFY_ING.code()) {
                    return addTaskAndUpdVryState(processerBean, vryInvoiceEntity.getTaskid(), VerifyStatus.VERIFY_ING.code(), vryInvoiceEntity.getId());//已经存在并且正在查验中，任务表插入
                } else if (vryInvoiceEntity.getVerifyStatus().intValue() == VerifyStatus.VERIFY_FAIL.code() || vryInvoiceEntity.getVerifyStatus().intValue() == VerifyStatus.VERIFY_SEND_FAIL.code()) {
                    return doVerify(VerifyStatus.OLD_VERIFY.code(), vryInvoiceEntity.getId(), processerBean);//发送查验失败||查验失败||非废票的已查验成功，重新查验
                } else if (vryInvoiceEntity.getVerifyStatus().intValue() == VerifyStatus.VERIFY_SUCCESS.code() && (vryInvoiceEntity.getStatus().intValue() != VerifyStatus.INVOICE_INVALID.code())) {
                    return doVerify(VerifyStatus.OLD_VERIFY.code(), vryInvoiceEntity.getId(), processerBean);//同上
                } else if (vryInvoiceEntity.getVerifyStatus().intValue() == VerifyStatus.VERIFY_SUCCESS.code() && (vryInvoiceEntity.getStatus().intValue() == VerifyStatus.INVOICE_INVALID.code())) {
                    return addTaskAndUpdVryState(processerBean, vryInvoiceEntity.getTaskid(), VerifyStatus.VERIFY_SUCCESS.code(), vryInvoiceEntity.getId());//已查验成功的废票不再查验，任务表插入后直接返回
                } else {
                    // Only reached for a verifyStatus outside the handled values; the row id is
                    // logged so the record can be found.
                    logService.log("verify", VerifyStatus.FAIL.code(), "vryInvoiceProcesser", vryInvoiceList.toString() + "ProcesserBean：" + processerBean.toString(), "本次请求既未新增主表也未没有匹配到各种操作条件keyid：" + vryInvoiceEntity.getId()
                            , "", processerBean.getOperatorId(), processerBean.getOperatorName());
                    logger.info("===vryInvoiceProcesser本次请求既不是新增主表又没有匹配到各种操作条件keyid：{}", vryInvoiceEntity.getId());
                    return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.EXCEPTION.message());
                }
            }
        } catch (Exception e) {
            logger.error("查验请求出现异常vryInvoiceProcesser:{}", e.getStackTrace());
            logService.log("verify", VerifyStatus.FAIL.code(), "vryInvoiceProcesser", vryInvoiceList.toString() + "ProcesserBean：" + processerBean.toString(), "异常"
                    , e.toString(), processerBean.getOperatorId(), processerBean.getOperatorName());
        }
        // Reached only after an exception, since every branch in the try returns.
        return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.EXCEPTION.message());
    }


    /**
     * 发送查验任务接口
     *
     * @param verifyflag
     * @param invoiceKeyId
     * @param processerBean
     * @return
     */

    @Transactional(propagation = Propagation.NEVER)
    public Response doVerify(int verifyflag, Long invoiceKeyId, ProcesserBean processerBean) {
        // Both keys are drawn up front so the second transaction and the response can refer to
        // them; vryKeyId is used only when verifyflag is NEW_VERIFY.
        Long taskKeyId = idGenerator.nextId();
        Long vryKeyId = idGenerator.nextId();

        // First commit: the task and invoice rows exist in "send failed" state before the remote
        // call, so a failed or lost call leaves a row that the next request retries.
        transactionTemplate.execute(transactionStatus -> {
            insertOrUpdateTask(VerifyStatus.NEW_VERIFY.code(), taskKeyId, null, processerBean);
            insertOrUpdateInvoice(verifyflag, vryKeyId, invoiceKeyId, processerBean);
            return null;
        });

        // The remote call runs outside any transaction; with Propagation.NEVER, a call through the
        // Spring proxy from inside a transaction fails instead of holding that transaction open.
        JSONObject jsonResponse = taxTools.sendTaxVerify(processerBean.getInvoiceType(), processerBean.getInvoiceCode(), processerBean.getInvoiceNo(), processerBean.getPaperDrewDate(),
                processerBean.getAmountWithoutTax(), processerBean.getCheckCode(), processerBean.getToken());

        // Only a "1" code counts as sent; then "result" carries the service's task id, which both
        // rows store so the result can be matched later.
        if (jsonResponse != null && jsonResponse.getString("code").equals("1")) {
            transactionTemplate.execute(transactionStatus -> {
                insertOrUpdateTask(VerifyStatus.OLD_VERIFY.code(), taskKeyId, jsonResponse.getString("result"), processerBean);
                //主表发票写入税件返回的taskid，状态置为查验中
                VryInvoiceEntity invoiceEntity = new VryInvoiceEntity();
                invoiceEntity.setTaskid(jsonResponse.getString("result"));
                invoiceEntity.setVerifyStatus(VerifyStatus.VERIFY_ING.code());
                invoiceEntity.setVerifyRemark(VerifyStatus.VERIFY_ING.message());
                // Chooses which invoice row to mark as verifying: the new key for a fresh
                // verification, the passed one for a retry.
                if (verifyflag == VerifyStatus.NEW_VERIFY.code()) {
                    invoiceEntity.setId(vryKeyId);
                } else {
                    invoiceEntity.setId(invoiceKeyId);
                }
                vryInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
                return null;
            });

            // The response carries the invoice key the caller can use to follow the result.
            if (verifyflag == VerifyStatus.NEW_VERIFY.code()) {
                return Response.ok(VerifyStatus.SUCCESS.message(), vryKeyId);
            } else {
                return Response.ok(VerifyStatus.SUCCESS.message(), invoiceKeyId);
            }
        } else {
            // A null response gives a null message; the rows from the first transaction stay in
            // "send failed" state.
            String failMessage = jsonResponse == null ? null : jsonResponse.getString("message");
            logger.info("发送查验失败，message:{}", "taskkeyid:" + taskKeyId + "---message:" + failMessage);
            logService.log("verify", VerifyStatus.FAIL.code(), "doVerify", "verifyflag:" + verifyflag + "_invoiceKeyId" + invoiceKeyId + "_ProcesserBean：" + processerBean.toString(), "发送查验失败", failMessage
                    , processerBean.getOperatorId(), processerBean.getOperatorName());
            return Response.from(VerifyStatus.FAIL.code(), failMessage);
        }
    }


    /**
     * 新增任务，更新源
     *
     * @param processerBean
     * @param taskId
     * @param flag
     * @return
     */
    public Response addTaskAndUpdVryState(ProcesserBean processerBean, String taskId, int flag, Long invoiceId) {
        // The two writes are separate calls with no shared transaction here, so a failure in the
        // second leaves the task row inserted.
        addTask(processerBean, taskId, flag);
        updVryState(invoiceId, processerBean.getVerifyOrig(), processerBean.getOperatorName());
        return Response.from(VerifyStatus.SUCCESS.code(), VerifyStatus.SUCCESS.message(), invoiceId);
    }

    /**
     * 读取excel文件
     *
     * @param ossPath
     * @return
     */
    public List<MsInvoiceVerifyMain> importExcel(String ossPath) {
        // Downloads the file named by ossPath to the same path on local disk, reads the sheet into
        // beans, and deletes the local copy afterwards whatever the outcome.
        File localFile = null;
        try {
            logger.info("=============从OSS路径获取Excel文件，进行读取：路径[{}]" + ossPath);
            //读取文件
            localFile = new File(ossPath);
            // The local file is created first when missing, so that the download has a target at
            // that path.
            if (!localFile.exists()) {
                fileTools.createFile(ossPath);
            }
            ossUtil.downLoadToLocalPath(ossPath, localFile.getAbsolutePath());

            //校验文件格式
            if (!(ossPath.toLowerCase().endsWith("xls") || ossPath.toLowerCase().endsWith("xlsx"))) {
                // Only the name's ending is checked, case-insensitively, e.g. "A.XLSX" passes and
                // "a.csv" fails.
                throw new RuntimeException("文件格式有误，请导入Excel文件");
            }

            // Rows are read with the given sheet and template names; the 1000 is passed straight
            // to fileTools.
            return fileTools.importExcel(localFile, "查验主信息", "verifyImportTemplate", MsInvoiceVerifyMain.class, 1000);
        } catch (Exception e) {
            // Every failure, including the format check above, is rethrown as a RuntimeException
            // whose message starts with the import-failed prefix.
            throw new RuntimeException("导入失败，" + e.getMessage());
        } finally {
            // Runs after the return value is built as well, so the local copy never outlives the
            // call.
            if (localFile != null) {
                localFile.delete();
            }
        }
    }


    /**
     * 设置发票数据
     *
     * @param invoiceMain
     * @param invoiceEntity
     * @param InvoiceId
     * @param code
     * @param message
     * @return
     */
    public VryInvoiceEntity setInvoiceValue(MsInvoiceMain invoiceMain, VryInvoiceEntity invoiceEntity, Long InvoiceId, int code, String message) {
        // Only a code equal to SUCCESS.code() copies the returned data; any other code marks the
        // invoice as failed and keeps just the key, remark and update time set below.
        if (code == VerifyStatus.SUCCESS.code()) {

            CommonUtils.copyProperties(invoiceMain, invoiceEntity);

            // An unknown invoice type is only logged; the data is still stored.
            if (!VryConstant.INVOICE_TYPES.contains(invoiceMain.getInvoiceType().trim().toLowerCase())) {
                logService.log("rabbitmq", VerifyStatus.FAIL.code(), "setInvoiceValue", invoiceMain.toString(), "约定之外的情况", "税件返回了发票类型异常的数据，无匹配项:" + invoiceMain.getInvoiceType(), VryConstant.SYS_ID, "查验系统");
            }

            invoiceEntity.setVerifyStatus(VerifyStatus.VERIFY_SUCCESS.code());
            invoiceEntity.setPurchaserBankNameAccount(invoiceMain.getPurchaserBankInfo());
            invoiceEntity.setSellerBankNameAccount(invoiceMain.getSellerBankInfo());

            // Maps the returned status: 0 stores INVOICE_INVALID, 1 stores INVOICE_NORMAL, and
            // anything else stores 0 and is logged; sendVryResultToPim later reports a stored 0.
            if (invoiceMain.getStatus().intValue() == 0) {
                invoiceEntity.setStatus(VerifyStatus.INVOICE_INVALID.code());
            } else if (invoiceMain.getStatus().intValue() == 1) {
                invoiceEntity.setStatus(VerifyStatus.INVOICE_NORMAL.code());
            } else {
                invoiceEntity.setStatus(0);
                logService.log("rabbitmq", VerifyStatus.FAIL.code(), "setInvoiceValue", invoiceMain.toString(), "约定之外的情况", "税件返回了发票状态不为0和1的代码，无匹配项:" + invoiceMain.getStatus(), 100L, "");
            }

            // Defaults to 0; cpyStatus "1" gives 2 and is checked before ctStatus "1", which gives
            // 1, so when both are "1" the result is 2.
            invoiceEntity.setSpecialInvoiceFlag(0);
            //不是空数据
            if (!CommonUtils.isEmpty(invoiceMain.getCpyStatus()) && invoiceMain.getCpyStatus().equals("1")) {
                invoiceEntity.setSpecialInvoiceFlag(2);
            } else if (!CommonUtils.isEmpty(invoiceMain.getCtStatus()) && invoiceMain.getCtStatus().equals("1")) {
                invoiceEntity.setSpecialInvoiceFlag(1);
            }

            // An empty goods list flag gives 0; a trimmed "0" gives 2, "1" gives 1, and any other
            // value gives 0 with a log entry.
            if (CommonUtils.isEmpty(invoiceMain.getGoodsListFlag())) {
                invoiceEntity.setSaleListFlag(0);
            } else {
                if (invoiceMain.getGoodsListFlag().trim().equals("0")) {
                    invoiceEntity.setSaleListFlag(2);
                } else if (invoiceMain.getGoodsListFlag().trim().equals("1")) {
                    invoiceEntity.setSaleListFlag(1);
                } else {
                    invoiceEntity.setSaleListFlag(0);
                    logService.log("rabbitmq", VerifyStatus.FAIL.code(), "setInvoiceValue", invoiceMain.toString(), "异常", "税件返回了发票销货清单不为0和1的代码，无匹配项：" + invoiceMain.getGoodsListFlag(), 100L, "");
                }
            }

            // A province code that is not a number is logged and left unset, while the province
            // name below is still stored.
            try {
                invoiceEntity.setProvinceCode(Integer.parseInt(invoiceMain.getDqCode()));
            } catch (Exception e) {
                logService.log("rabbitmq", VerifyStatus.FAIL.code(), "setInvoiceValue", invoiceMain.toString(), "异常", "税件返回了发票地区代码转换数字异常，无匹配项：" + invoiceMain.getDqCode(), VryConstant.SYS_ID, "查验系统");
            }

            invoiceEntity.setProvinceName(invoiceMain.getDqName());
            //设置查验时间
            try {
                // A new formatter on each call, since SimpleDateFormat is not thread-safe; a check
                // time in any other pattern is logged and left unset.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                invoiceEntity.setCheckTime(formatter.parse(invoiceMain.getCheckTime()));
            } catch (ParseException e1) {
                logger.error("===获取查验时间异常{}", e1.getMessage());
                logService.log("rabbitmq", VerifyStatus.FAIL.code(), "setInvoiceValue", invoiceMain.toString(), "异常", "税件返回了查验时间转换异常：" + invoiceMain.getCheckTime(), VryConstant.SYS_ID, "查验系统");
            }

        } else {
            // On failure nothing from invoiceMain is copied, so the stored data from an earlier
            // success stays in place.
            invoiceEntity.setVerifyStatus(VerifyStatus.VERIFY_FAIL.code());
        }

        // Set last, so a matching property copied from invoiceMain cannot replace the key, remark
        // or update time.
        invoiceEntity.setId(InvoiceId);
        invoiceEntity.setVerifyRemark(message);
        invoiceEntity.setUpdateTime(DateUtil.now());

        return invoiceEntity;
    }

    /**
     * 发送给pim结果
     *
     * @param invoiceEntity
     * @param vryTaskEntities
     */
    public void sendVryResultToPim(VryInvoiceEntity invoiceEntity, List<VryTaskEntity> vryTaskEntities) {
        // Publishes the stored result to the "pim.req.verify.queue" topic; it expects a non-empty
        // task list and an entity with status and updateTime set, as setInvoiceValue does on
        // success.
        MsPimInvoiceSyncVerifyRequest msPimRequest = new MsPimInvoiceSyncVerifyRequest();

        msPimRequest.setMsgId(idGenerator.nextId());
        // A fixed request source value sent with every message.
        msPimRequest.setReqFrom(21);
        MsPimInvoiceSyncVerifyMain msPimVerifyMain = new MsPimInvoiceSyncVerifyMain();
        CommonUtils.copyProperties(invoiceEntity, msPimVerifyMain);
        // A stored status of 0 is reported downstream as 1 and logged for follow-up.
        if (invoiceEntity.getStatus().intValue() == 0) {
            msPimVerifyMain.setStatus(1);
            logService.log("rabbitmq", VerifyStatus.FAIL.code(), "sendVryResultToPim", invoiceEntity.toString(), "约定之外的情况", "有发票状态为0-未知的发票，请核查！", VryConstant.SYS_ID, "查验系统");
        }
        msPimVerifyMain.setVeriInvoiceId(invoiceEntity.getId());
        //取第一条任务信息
        msPimVerifyMain.setVeriRequestTime(vryTaskEntities.get(0).getCreateTime().getTime());
        msPimVerifyMain.setVeriResponseTime(invoiceEntity.getUpdateTime().getTime());
        msPimVerifyMain.setVeriUserId(vryTaskEntities.get(0).getCreateUserId());
        msPimVerifyMain.setVeriUserName(vryTaskEntities.get(0).getCreateUserName());
        msPimVerifyMain.setVeriRemark(invoiceEntity.getVerifyRemark());
        msPimRequest.setInvoiceMain(msPimVerifyMain);
        // The message is the fastjson string of the whole request.
        rabbitmqService.sendByTopicExchange("pim.req.verify.queue", JSONObject.toJSONString(msPimRequest));

        logService.log("rabbitmq", VerifyStatus.SUCCESS.code(), "sendVryResultToPim", msPimRequest.toString(), "成功推送发票管理", "", VryConstant.SYS_ID, "查验系统");
    }

    /**
     * 发送给影像识别结果
     *
     * @param invoiceEntity
     */
    public void sendVryResultToRecg(VryInvoiceEntity invoiceEntity) {
        // Copies the entity's matching properties into the recognition request and publishes it to
        // "vry.resp.recg.queue".
        RecVerifyRequest recVerifyRequest = new RecVerifyRequest();
        //拷贝属性
        CommonUtils.copyProperties(invoiceEntity, recVerifyRequest);
        recVerifyRequest.setInvoiceId(invoiceEntity.getId());

        // Sent as a fastjson string of the request object.
        rabbitmqService.sendByTopicExchange("vry.resp.recg.queue", JSONObject.toJSONString(recVerifyRequest));

        logService.log("rabbitmq", VerifyStatus.SUCCESS.code(), "sendVryResultToRecg", recVerifyRequest.toString(), "成功推送影像识别", "", VryConstant.SYS_ID, "查验系统");
    }

    /**
     * 从json中获取查验结果，并处理异常情况
     *
     * @param jsonResponse
     */
    public void getVryResultFromJson(JSONObject jsonResponse) {

        logger.info("===解析jsonResponse:{}===", jsonResponse);
        // A response with no invoiceMain object fails here, before the try, so neither logging
        // below nor the task update runs.
        MsInvoiceMain invoiceMain = JSON.parseObject(jsonResponse.getJSONObject("invoiceMain").toJSONString(), MsInvoiceMain.class);
        String taskId = invoiceMain.getTaskId();
        logger.info("===解析jsonResponse，taskid：{}===", taskId);

        try {
            //查询invoice表中根据taskid，是否存在此票
            List<VryInvoiceEntity> vryInvoiceEntities = listVryInvoicesByTaskId(taskId);//根据任务号查询主表
            // Both lookups must return rows, otherwise the result is only logged and just the task
            // status is updated in the finally block.
            List<VryTaskEntity> vryTaskEntities = listTaskByTaskId(taskId);

            if (CommonUtils.isEmpty(vryInvoiceEntities) || CommonUtils.isEmpty(vryTaskEntities)) {
                logger.info("===查无此票，请确认！---taskid：{}===", taskId);
                logService.log("rabbitmq", VerifyStatus.FAIL.code(), "getVryResultFromJson", jsonResponse.toString(), "没有查到税件返回的taskid=" + taskId + "的发票，请确认！", "", VryConstant.SYS_ID, "查验系统");
            } else {
                logger.info("===解析jsonResponse，task和Invoice表中都存在數據taskid:{}", taskId);
                // The first invoice row, the most recently updated one, receives the result; its
                // creator is recorded as creator of the detail rows.
                Long invoiceId = vryInvoiceEntities.get(0).getId();
                Long userId = vryInvoiceEntities.get(0).getCreateUserId();

                //更新发票基础数据
                VryInvoiceEntity invoiceEntity = new VryInvoiceEntity();
                // A non-numeric code throws here and ends in the catch log without any invoice
                // update.
                invoiceEntity = setInvoiceValue(invoiceMain, invoiceEntity, invoiceId, Integer.parseInt(jsonResponse.getString("code")), jsonResponse.getString("message"));

                vryInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);

                // Details are stored and the result sent on only for a "1" code.
                if (jsonResponse.getString("code").equals("1")) {
                    //更新机动车发票信息或者详情
                    if (invoiceMain.getInvoiceType().equals(InvoiceType.VEHICLE_INVOICE.code())) {
                        // Vehicle invoices keep their data in the vehicle table; every other type
                        // stores line items from "invoiceDetails".
                        updateVehicle(invoiceId, userId, invoiceMain);
                    } else {
                        updateInvoiceItem(invoiceId, userId, jsonResponse.getJSONArray("invoiceDetails"));
                    }

                    // Sends the entity built by setInvoiceValue, which holds only the fields it
                    // set, not a fresh read of the row.
                    sendVryResultToPim(invoiceEntity, vryTaskEntities);
                }

                //影像识别回写返回
                Long nums = vryTaskEntities.stream().filter(r -> r.getVerifyOrig() == 6).count();
                if (nums >= 1) {
                    sendVryResultToRecg(invoiceEntity);
                }
            }

        } catch (Exception e) {
            logger.info("===={}从json中获取查验结果并处理异常，{}", DateUtil.now(), e.toString());
            logService.log("rabbitmq", VerifyStatus.FAIL.code(), "getVryResultFromJson", jsonResponse.toString(), "异常", e.toString(), VryConstant.SYS_ID, "查验系统");
        } finally {
            // Runs in every case, including no matching rows and caught exceptions, so the task
            // rows always get the returned code and message.
            logger.info("====getVryResultFromJson。updateTask，code:{},message:{},taskid:{}", jsonResponse.getString("code"), jsonResponse.getString("message"), taskId);
            updateTask(Integer.parseInt(jsonResponse.getString("code")), jsonResponse.getString("message"), taskId);
        }
    }

    /**
     * 返回导出数据
     *
     * @return
     */
    public List<String[]> getExportDate(List<VryInvoiceEntity> vryInvoiceList, int flag) {
        // Flag 0 and flag 1 build rows for the two export layouts; any other flag returns an empty
        // list.
        List<String[]> contentList = new ArrayList<String[]>();
        if (flag == 0) {
            contentList = vryInvoiceList.stream().map(r -> {
                String[] invoice = new String[8];
                invoice[0] = InvoiceUtils.getInvoiceTypeChinese(r.getInvoiceType());
                invoice[1] = r.getInvoiceCode();
                invoice[2] = r.getInvoiceNo();
                invoice[3] = r.getPaperDrewDate();
                invoice[4] = r.getAmountWithoutTax().toPlainString();
                // Shows only the last six characters of the trimmed check code, e.g.
                // "ABCDEF123456" gives "123456"; null or shorter than six gives "-".
                invoice[5] = (r.getCheckCode() == null || r.getCheckCode().trim().length() < 6) ? "-" : r.getCheckCode().trim().substring(r.getCheckCode().trim().length() - 6);
                invoice[6] = r.getVerifyRemark();
                invoice[7] = InvoiceUtils.getInvoiceOrigChinese(r.getVerifyOrig());
                return invoice;
            }).collect(Collectors.toList());
        } else if (flag == 1) {
            // Nine columns: code, number, date, type name, seller, purchaser, amount, remark and
            // the formatted update time.
            contentList = vryInvoiceList.stream().map(r -> {
                String[] invoice = new String[9];
                invoice[0] = r.getInvoiceCode();
                invoice[1] = r.getInvoiceNo();
                invoice[2] = r.getPaperDrewDate();
                invoice[3] = InvoiceUtils.getInvoiceTypeChinese(r.getInvoiceType());
                invoice[4] = r.getSellerName();
                invoice[5] = r.getPurchaserName();
                invoice[6] = r.getAmountWithoutTax().toPlainString();
                invoice[7] = r.getVerifyRemark();
                invoice[8] = DateUtil.dateToString(r.getUpdateTime()); //获取可打印的日期
                return invoice;
            }).collect(Collectors.toList());
        }

        // Rows come out in the order of vryInvoiceList.
        return contentList;
    }

    /*
     * 根据组织id获取其用户组织信息
     * @param groupId, userId
     * @return GetOrgListResponse
     * */
    public GetOrgListResponse getOrgList(Long groupId,Long UserId,int limit){
        // Fetches one page of organisations for the user within the group, with limit as the page
        // size; checkPermission relies on that to read them all at once.
        GetOrgListRequest getOrgListRequest = new GetOrgListRequest();
        getOrgListRequest.setAppid("phoenix-invoice-verify-service");
        getOrgListRequest.setRid(DateUtils.curDateMselStr17());
        getOrgListRequest.setSingleOrgType(1);//组织类型
        getOrgListRequest.setGroupID(groupId);
        getOrgListRequest.setUserID(UserId);
        getOrgListRequest.setPage(1);
        // The page size is the only bound on how many organisations come back.
        getOrgListRequest.setRow(limit);
        GetOrgListResponse response = orgClient.getOrgList(getOrgListRequest);

        return response;
    }

    /*
     * 根据功能包获取公司列表
     * @param groupId
     * @return GetFuncCompanyListResponse
     * */
    public GetFuncCompanyListResponse getFuncCompanyList(Long groupId, GetFuncCompanyListRequest.DataTypeEnum dataTypeEnum){
        // Asks for the companies of a group that have the function named by dataTypeEnum; the
        // caller checks the code and total before using the result.
        GetFuncCompanyListRequest getFuncCompanyListRequest = new GetFuncCompanyListRequest();
        getFuncCompanyListRequest.setAppid("phoenix-invoice-verify-service");
        getFuncCompanyListRequest.setRid(DateUtils.curDateMselStr17());
        getFuncCompanyListRequest.setDataType(dataTypeEnum);
        getFuncCompanyListRequest.setGroupId(groupId);

        GetFuncCompanyListResponse response = companyClient.getFuncCompanyList(getFuncCompanyListRequest);

        return response;
    }

    /*
     * 根据功能包获取查验通道信息
     * @param groupId, dataTypeEnum, List orgList
     * @return int
     * */
    public int getInspectionFunc(Long groupId, GetFuncCompanyListRequest.DataTypeEnum dataTypeEnum, List orgList){
        // Returns 1 when any of the user's companies holds the inspection function, otherwise 0,
        // including when the lookup fails.
        GetFuncCompanyListResponse getFuncCompanyListResponse = getFuncCompanyList(groupId, dataTypeEnum);
        if(getFuncCompanyListResponse.getCode() == ErrorCodeEnum.SUCCESS.code() && getFuncCompanyListResponse.getTotal() != null && getFuncCompanyListResponse.getTotal() > 0) {
            List funcInspectionList = getFuncCompanyListResponse.getResult().stream().map(CompanyModel::getCompanyId).collect(Collectors.toList());
            // Collections.disjoint is false when the lists share at least one company id, e.g. org
            // ids [3, 7] and function ids [7] give 1.
            if (!Collections.disjoint(orgList, funcInspectionList)) {
                return 1;
            } else {//无查验权限
                return 0;
            }
        } else {
            logger.error("查验权限校验失败,获取公司功能包信息获取失败");
            return 0;
        }
    }

    /*
     * 根据组织id获取其用户查验权限
     * @param groupId, userId
     * @return int
     * */
    public int checkPermission(Long groupId,Long userId) {
        try {
            // Returns 2 for speed verification, 1 for normal verification and 0 for none or on any
            // error; the first request asks for up to 1000 organisations.
            GetOrgListResponse response = getOrgList(groupId, userId, 1000);

            if (response.getCode() == ErrorCodeEnum.SUCCESS.code() && response.getTotal() != null && response.getTotal() > 0) {
                // With more than 1000, the query is repeated with the total as page size, e.g.
                // 1500 fetches all 1500 in one page.
                if (response.getTotal() > 1000) {
                    response = getOrgList(groupId, userId, response.getTotal().intValue());
                }
                List<OrgModel> orgModels = response.getResult();
                List orgList = orgModels.stream().map(OrgModel::getCompanyId).collect(Collectors.toList());

                // Speed access is checked first and wins; if the speed lookup fails or is empty,
                // the normal inspection check still runs.
                GetFuncCompanyListResponse getFuncCompanyListResponse = getFuncCompanyList(groupId, GetFuncCompanyListRequest.DataTypeEnum.SPEED);
                if (getFuncCompanyListResponse.getCode() == ErrorCodeEnum.SUCCESS.code() && getFuncCompanyListResponse.getTotal() != null && getFuncCompanyListResponse.getTotal() > 0) {
                    List funcSpeedList = getFuncCompanyListResponse.getResult().stream().map(CompanyModel::getCompanyId).collect(Collectors.toList());
                    if (!Collections.disjoint(orgList, funcSpeedList)) {//极速查验权限
                        return 2;
                    } else {//获取普通查验权限
                        return getInspectionFunc(groupId, GetFuncCompanyListRequest.DataTypeEnum.INSPECTION, orgList);
                    }
                } else {
                    return getInspectionFunc(groupId, GetFuncCompanyListRequest.DataTypeEnum.INSPECTION, orgList);
                }

            } else {
                logger.error("查验权限校验失败,用户组织信息获取失败");
                return 0;
            }
        } catch (Exception e) {
            logger.error("获取查验权限出现异常{}", e.getMessage());
            logService.log("verify", VerifyStatus.FAIL.code(), "checkPermission", "groupid:" + groupId + "_userid:" + userId, "异常"
                    , e.toString(),userId,"");
            // Exceptions count as no permission, and the caller may cache that result.
            return 0;
        }
    }

    /*
     * 根据税号获取查验权限
     * @param taxNo
     * @return int
     * */
    public int checkPermission(String taxNo) {
        // Decides by tax number from the company record: speed flag 1 gives 2, else inspection
        // flag 1 gives 1, else 0.
        try {
            GetCompanyInfoRequest request = new GetCompanyInfoRequest();
            request.setAppid("phoenix-invoice-verify-service");
            request.setRid(DateUtils.curDateMselStr17());
            request.setDataType(GetCompanyInfoRequest.DataTypeEnum.TAXNUM);
            request.setDataValue(taxNo);
            GetCompanyInfoResponse response = companyClient.getCompanyInfo(request);
            // A failed lookup or missing company record gives 0 without logging.
            if(response.getCode() == ErrorCodeEnum.SUCCESS.code() && response.getResult() != null){
                // The speed flag is checked first, so a company with both flags gets 2.
                if(response.getResult().getSpeedInspectionChannelFlag() == 1){
                    return 2;
                }else if (response.getResult().getInspectionServiceFlag() == 1){
                    return 1;
                }
            }

            return 0;
        } catch (Exception e) {
            logger.error("获取查验权限出现异常{}", e.getMessage());
            logService.log("verify", VerifyStatus.FAIL.code(), "checkPermission", "taxNo:" + taxNo, "异常"
                    , e.getMessage(),VryConstant.SYS_ID,"查验系统");
            return 0;
        }
    }

    /**
     * 根据组织id获取其用户查验权限，存在时从redis取出
     * @param verifyOrig,operatorId,groupId
     * */
    public int getChannelType(int verifyOrig, Long operatorId, Long groupId, String taxNo) {
        // Starts at 0, so an exception before any lookup completes, or a case that matches no
        // branch, returns 0.
        Integer channelType = 0;
        try {
            // Origins up to 4 are checked per operator and cached under the operator id.
            if (verifyOrig <= 4) {
                channelType = (Integer) redisUtil.get("vry_permission_opid_" + operatorId);
                // A cached 0 counts as a hit, so a denied permission stays cached until
                // VRY_PERMISSION_EXPIRE passes.
                if (null == channelType) {
                    channelType = checkPermission(groupId, operatorId);
                    // The result is cached even when it is 0 from a failed lookup.
                    redisUtil.set("vry_permission_opid_" + operatorId, channelType, VryConstant.VRY_PERMISSION_EXPIRE);
                }
            } else if (5 == verifyOrig) {
                channelType = (Integer) redisUtil.get("vry_permission_taxno_" + taxNo);
                if (null == channelType) {
                    channelType = checkPermission(taxNo);
                    redisUtil.set("vry_permission_taxno_" + taxNo, channelType, VryConstant.VRY_PERMISSION_EXPIRE);
                }
            } else if (6 == verifyOrig) {
                channelType = 1;
            } else {
                // Other origins prefer the tax number; without one they fall back to the operator,
                // but only when both ids pass NumberUtils.isEdit and the operator is not SYS_ID,
                // otherwise 0.
                if (!CommonUtils.isEmpty(taxNo)) {
                    channelType = (Integer) redisUtil.get("vry_permission_taxno_" + taxNo);
                    if (null == channelType) {
                        channelType = checkPermission(taxNo);
                        redisUtil.set("vry_permission_taxno_" + taxNo, channelType, VryConstant.VRY_PERMISSION_EXPIRE);
                    }
                } else if (NumberUtils.isEdit(operatorId) && NumberUtils.isEdit(groupId) && operatorId.longValue() != VryConstant.SYS_ID) {
                    channelType = (Integer) redisUtil.get("vry_permission_opid_" + operatorId);
                    if (null == channelType) {
                        channelType = checkPermission(groupId, operatorId);
                        redisUtil.set("vry_permission_opid_" + operatorId, channelType, VryConstant.VRY_PERMISSION_EXPIRE);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("获取查验权限异常{}",e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "getChannelType", "verifyOrig:" + verifyOrig + "_operatorId:" + operatorId + "_groupId:" + groupId + "_taxNo:" + taxNo, "异常"
                    , e.toString(),operatorId,"");
        }

        return channelType;
    }
    /**
     * 导出发票信息
     *
     * @param vryInvoiceList
     * @param request
     */
    @Async
    public void asyncExportInvoices(List<VryInvoiceEntity> vryInvoiceList, MsExportInvoicesRequest request){

        // Both stay null until a known export type picks the title set and row layout.
        List<String> titleList = null;
        List<String[]> contentList = null;

        // Types 0 and 1 use the matching getExportDate layout; any other type is logged and no
        // file is produced.
        if (request.getExportType() == 0) {
            titleList = VryConstant.TITLE_LIST_0;
            contentList = getExportDate(vryInvoiceList, 0);
        } else if (request.getExportType() == 1) {
            titleList = VryConstant.TITLE_LIST_1;
            contentList = getExportDate(vryInvoiceList, 1);
        } else {
            logService.log("file", VerifyStatus.FAIL.code(), "exportVerify", request.toString()+"数据："+vryInvoiceList.toString(), "未定义的导出类型", "", request.getOperatorId(), request.getOperatorName());
            return;
        }

        // The whole workbook is built from the rows in memory before it is written.
        SXSSFWorkbook workbook = ExcelUtils.createSXSSFWorkbook("发票主信息",
                titleList, contentList, null);

        // The workbook goes to a byte buffer and then to an input stream for the upload, so no
        // local file is used.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = null;

        try {
            workbook.write(baos);//写入内存
            bais = new ByteArrayInputStream(baos.toByteArray());

            String fileName = "查验结果导出_" + DateUtils.curDateMselStr17() + ".xlsx";
            // 上传OSS
            String ossKey = ossUtil.uploadFileByInputStream(fileName, bais, Module.PURCHASER, true);
            String dowloadUrl = ossUtil.fileKeyToDownloadUrlViaPlatform(ossKey);
            // The message title depends on the export type, which can only be 0 or 1 at this
            // point.
            if (request.getExportType() == 0) {
                logService.sendMessage(request.getGroupid(), request.getOperatorId(), request.getOperatorName(), "导出查验列表信息", fileName,dowloadUrl);
            }else if(request.getExportType() == 1){
                logService.sendMessage(request.getGroupid(), request.getOperatorId(), request.getOperatorName(), "导出查验打印列表信息", fileName,dowloadUrl);
            }
            logger.info("发票信息导出保存至阿里云成功，用户id[{}]，共导出[{}]条，ossKey[{}],dowloadUrl[{}]",
                    request.getOperatorId(), vryInvoiceList.size(), ossKey,dowloadUrl);
        } catch (Exception e) {
            logger.error("文件导出处理--上传OSS异常{}", e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "sendMessage", request.toString()+"数据："+vryInvoiceList.toString(), "异常"
                    , e.toString(), request.getOperatorId(), request.getOperatorName());
        } finally {
            // Closing byte array streams releases nothing, so an IOException from them is only
            // printed.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Async
    public void exportErrorMsg(List errorMsg,Long groupId, Long operatorId, String operatorName) {
        // Start time used for the duration in the success log.
        Long start = System.currentTimeMillis();
        try{
            String[] invoiceHeader = {"提示信息"};
            //导出到OSS
            //生成文件名称
            String filename = "查验导入失败信息_" + DateUtils.curDateMselStr17();
            // Writes the error lines to a local Excel file with one header column and returns its
            // path.
            String filePath = fileTools.exportExcelMapToOSS("错误信息",invoiceHeader,errorMsg, filename, "", "");
            String uploadOssKey = ossUtil.uploadFile(filePath, Module.PURCHASER, true);
            // The local file is deleted once the upload returns, before the message is sent.
            fileTools.deleteFile(filePath);

            String dowloadUrl = ossUtil.fileKeyToDownloadUrlViaPlatform(uploadOssKey);
            // The user receives the file name and download link as a message.
            logService.sendMessage(groupId, operatorId, operatorName, "查验导入失败信息", filename,dowloadUrl);
            logService.log("file", VerifyStatus.SUCCESS.code(), "exportErrorMsg", "groupid:"+ groupId + "opid:" +operatorId,
                    "异步导出查验错误信息并发送消息中心耗时统计:" + (System.currentTimeMillis() - start) + "ms", "",operatorId, operatorName);
        }catch (Exception e) {
            logger.error("异步导出错误信息异常",e.toString());
            logService.log("file", VerifyStatus.FAIL.code(), "exportErrorMsg", "groupid:"+ groupId + "opid:" +operatorId+"数据："+errorMsg.toString(), "异常"
                    , e.toString(), operatorId, operatorName);
        }
    }

    /**
     * 判断token是否存在redis中
     * @return
     */

    public int isExistTokenRedis(){
        try{
            // Returns 1 only when both the fast and the common token keys exist in Redis.
            if (null != redisUtil.get("VRY_TAX_FAST_TOKEN") && null != redisUtil.get("VRY_TAX_COMMON_TOKEN")){
                return 1;
            }else{
                // When either token is missing, one refresh is tried and both keys are read again;
                // still missing, or any exception, gives 0.
                taxTools.getTaxToken();

                if (null != redisUtil.get("VRY_TAX_FAST_TOKEN") && null != redisUtil.get("VRY_TAX_COMMON_TOKEN")){
                    return 1;
                }
            }
        }catch (Exception e){
            logger.error("刷新tokenRedis异常{}",e.toString());
            logService.log("redis", VerifyStatus.FAIL.code(), "isExistTokenRedis", "", "异常", e.toString(), VryConstant.SYS_ID, "查验系统");
        }

        return 0;
    }

    /*
     *主动获取查验结果
     * taskId
     * */
    public void getVryResultByTaskId(String taskId) {
        long startTime = System.currentTimeMillis();
        logger.info("======主动获取查验结果taskid={},处理开始 startTime[{}]======",taskId, startTime);

        try {
            // Without both tokens nothing is fetched; the attempt is only logged.
            if(isExistTokenRedis() == 0){
                logger.info("===主动获取查验结果失败，taskid：{},原因：{}===",taskId,VerifyStatus.FAIL_GETTOKEN.message());
                logService.log("redis", VerifyStatus.FAIL.code(), "getVryResultByTaskId", taskId, "主动获取查验结果失败", VerifyStatus.FAIL_GETTOKEN.message(), VryConstant.SYS_ID, "查验系统");
            }else {
                // The fetch always uses the fast token, which isExistTokenRedis has just confirmed
                // is present.
                JSONObject jsonResponse = taxTools.getTaxVerify(taskId, redisUtil.get("VRY_TAX_FAST_TOKEN").toString());

                // A response without a code is not parsed, since getVryResultFromJson reads the
                // code in its finally block.
                if (null != jsonResponse && null != jsonResponse.getString("code")) {
                    logger.info("===taskid：{},有redis，且獲取到結果jsonResponse:{}開始解析",taskId, jsonResponse);
                    // The same handling as a pushed result: the invoice, its details and the task
                    // status are updated and the queues notified.
                    getVryResultFromJson(jsonResponse);
                    logService.log("rpc", VerifyStatus.SUCCESS.code(), "getVryResult", taskId, "主动获取查验结果taskid="+taskId, "", VryConstant.SYS_ID, "查验系统");
                } else {

                    logger.info("===主动获取查验结果失败，taskid：{},jsonResponse为null",taskId);
                    logService.log("rpc", VerifyStatus.FAIL.code(), "getVryResultByTaskId", "", "税件返回的jsonResponse为null，taskid="+taskId, "", VryConstant.SYS_ID, "查验系统");
                }
            }
        }catch (Exception e){
            logger.error("主动获取查验结果出现异常",e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "getVryResult", taskId, "异常"
                    , e.toString(), VryConstant.SYS_ID, "查验系统");
        }

        logger.info("======主动获取查验结果taskid={},处理结束：costTime[{}]===========", taskId, System.currentTimeMillis() - startTime);
    }
}
