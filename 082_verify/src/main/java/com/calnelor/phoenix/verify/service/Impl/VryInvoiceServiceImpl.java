/*
 * Runs the invoice verification service: single and batch verification, Excel import, paged
 * listing, detail, status and nine-element lookups, soft delete and export requests. upload is the
 * core path: it normalizes one request, rejects bad codes, origins and fields, resolves the
 * caller's channel and its Redis token, checks today's task count, and then hands off to
 * VerifyFunc.vryInvoiceProcesser. batchUpload runs each row through upload, and importTemplate
 * parses an uploaded Excel file into rows and passes them to batchUpload, so file imports get the
 * same per-invoice checks. The class holds no state besides its injected collaborators. Each
 * public method wraps its main work in a try block that turns any exception into a failure result
 * with the exception message, and most of them record outcomes through LogService.
 */
package com.calnelor.phoenix.verify.service.Impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.verify.bean.InvoiceDetailEntity;
import com.calnelor.phoenix.verify.bean.ProcesserBean;
import com.calnelor.phoenix.verify.bean.VehicleDetailEntity;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyMain;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;
import com.calnelor.phoenix.verify.client.model.MsDelVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsExportInvoicesRequest;
import com.calnelor.phoenix.verify.client.model.MsExportTemplateModel;
import com.calnelor.phoenix.verify.client.model.MsExportTemplateResult;
import com.calnelor.phoenix.verify.client.model.MsGetVryDetailsRequest;
import com.calnelor.phoenix.verify.client.model.MsGetVryNineEleRequest;
import com.calnelor.phoenix.verify.client.model.MsImportFileRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetail;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetails;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetailsResult;
import com.calnelor.phoenix.verify.client.model.MsInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyMain;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatus;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatusResult;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceModel;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceResult;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleModel;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleResult;
import com.calnelor.phoenix.verify.common.constant.InvoiceOrig;
import com.calnelor.phoenix.verify.common.constant.InvoiceType;
import com.calnelor.phoenix.verify.common.constant.VerifyStatus;
import com.calnelor.phoenix.verify.common.constant.VryConstant;
import com.calnelor.phoenix.verify.common.tools.InvoiceUtils;
import com.calnelor.phoenix.verify.common.tools.VerifyFunc;
import com.calnelor.phoenix.verify.repository.dao.VryInvoiceDao;
import com.calnelor.phoenix.verify.repository.daoext.InvoiceDetailDaoExt;
import com.calnelor.phoenix.verify.repository.daoext.VehicleDetailDaoExt;
import com.calnelor.phoenix.verify.repository.daoext.VryInvoiceDaoExt;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceExample;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceItemEntity;
import com.calnelor.phoenix.verify.repository.model.VryTaskEntity;
import com.calnelor.phoenix.verify.service.LogService;
import com.calnelor.phoenix.verify.service.VryInvoiceService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.NumberUtils;
import com.calnelor.purchaser.common.utils.ValidBean;
import com.calnelor.purchaser.common.utils.ValidField;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service bean; the methods share only the DAOs, VerifyFunc, RedisUtil and
 * LogService injected below.
 */
@Service
public class VryInvoiceServiceImpl extends BaseService implements VryInvoiceService {
    private static final Logger logger = LoggerFactory.getLogger(VryInvoiceServiceImpl.class);

    @Autowired
    private VryInvoiceDao vryInvoiceDao;
    @Autowired
    private VehicleDetailDaoExt vehicleDetailDaoExt;
    @Autowired
    private InvoiceDetailDaoExt invoiceDetailDaoExt;
    @Autowired
    private VryInvoiceDaoExt vryInvoiceDaoExt;
    /**
     * Supplies channel resolution, the Redis token check, today's task and four-element lookups,
     * the verification processor, Excel parsing, error-file export and invoice export.
     */
    @Autowired
    private VerifyFunc verifyFunc;
    /**
     * Read directly by upload to fetch the fast or common tax token string once the channel type
     * is known.
     */
    @Autowired
    private RedisUtil redisUtil;
    /**
     * Audit log; every call here passes a category (verify, select, update or file), a result
     * code, the method name, the request text, a message, a detail text and the operator.
     */
    @Autowired
    private LogService logService;

    /**
     * Verifies one invoice. Checks run in a fixed order: invoice code, origin, remaining fields,
     * channel, Redis token, then today's task count. The first check that fails returns a FAIL
     * response, and no verification is attempted.
     */
    @Override
    public Response upload(MsVerifyRequest data) {
        logger.info("==={},开始upload,数据:{}...", DateUtil.now(), data.toString());
        try{
            // Null or blank inputs become empty strings and the rest are trimmed, so later checks
            // and lookups never see null text.
            String invoiceCode = CommonUtils.isEmpty(data.getInvoiceCode())?"":data.getInvoiceCode().trim();
            String invoiceNo = CommonUtils.isEmpty(data.getInvoiceNo())?"":data.getInvoiceNo().trim();
            String  paperDrewDate = CommonUtils.isEmpty(data.getPaperDrewDate())?"":data.getPaperDrewDate().trim();
            // A missing amount becomes zero so checkVerifyInvoice and the four-element lookup
            // always receive a number.
            BigDecimal amountWithoutTax = null==data.getAmountWithoutTax()?new BigDecimal("0"):data.getAmountWithoutTax();
            String checkCode = CommonUtils.isEmpty(data.getCheckCode())?"":data.getCheckCode().trim();
            // The group id is kept only when NumberUtils.isEdit accepts it; otherwise null goes to
            // the channel lookup.
            Long groupId = NumberUtils.isEdit(data.getGroupId())?data.getGroupId():null;
            // Without a usable operator id the request is attributed to VryConstant.SYS_ID, and
            // the next line names it as the verification system.
            Long operatorId = NumberUtils.isEdit(data.getOperatorId())?data.getOperatorId():VryConstant.SYS_ID;
            String operatorName = CommonUtils.isEmpty(data.getOperatorName())?"查验系统":data.getOperatorName().trim();
            String taxNo = CommonUtils.isEmpty(data.getPurchaserTaxNo())?"":data.getPurchaserTaxNo().trim();
            // The origin gets no default here; a null or out-of-range value is rejected by the
            // ValidBean check below.
            Integer verifyOrig = data.getVerifyOrig();
            //发票类型,根据发票代码进行判断
            String invoiceType = InvoiceUtils.getInvoceType(invoiceCode);
            //发票代码校验
            if(InvoiceType.INVALID_INVOICE.code().equals(invoiceType)){
                //非法请求日志
                logService.log("verify",VerifyStatus.FAIL.code(),"upload",data.toString(),"查验请求被拦截",VerifyStatus.INVALID_INVOICECODE.message(),data.getOperatorId(),"");
                // An invoice code that maps to INVALID_INVOICE stops the request before any
                // channel, token or database work.
                return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.INVALID_INVOICECODE.message());
            }
            //来源校验
            ValidBean validBean = new ValidBean();
            // Only origins 1 to 8 are accepted; ValidBean.valid returns the literal "OK" when
            // every field passes.
            Integer[] origArray = {1, 2, 3, 4, 5, 6, 7, 8};
            validBean.addField(new ValidField("发票来源", verifyOrig, 2, origArray));
            String validMsg = validBean.valid();
            // The specific validation message goes only to the log; the caller just gets a generic
            // illegal-source message.
            if(!"OK".equals(validMsg)){
                //非法请求日志
                logService.log("verify",VerifyStatus.FAIL.code(),"upload",data.toString(),"查验请求被拦截",validMsg,data.getOperatorId(),"");
                return Response.from(VerifyStatus.FAIL.code(), "非法的请求来源");
            }
            //发票其他属性校验
            String checkMsg = InvoiceUtils.checkVerifyInvoice(invoiceCode,invoiceNo,paperDrewDate,amountWithoutTax,checkCode,invoiceType);
            // checkVerifyInvoice returns an empty string when every field passes; any other text
            // is the reason, and it goes back to the caller unchanged.
            if(!"".equals(checkMsg)){
                //非法请求日志
                logService.log("verify",VerifyStatus.FAIL.code(),"upload",data.toString(),"查验请求被拦截",checkMsg,data.getOperatorId(),"");
                return Response.from(VerifyStatus.FAIL.code(), checkMsg);
            }
            //获取查验渠道(0没权限)
            Integer channelType = verifyFunc.getChannelType(verifyOrig,operatorId,groupId,taxNo);
            //校验redis,tax的token是否存在
            if(verifyFunc.isExistTokenRedis()==0){
                // A zero from isExistTokenRedis means the token check failed. This runs before the
                // channel is examined, so a caller without permission also gets the token message
                // while the token is missing.
                logService.log("verify",VerifyStatus.FAIL.code(),"upload",data.toString(),"查验请求被拦截",VerifyStatus.FAIL_GETTOKEN.message(),data.getOperatorId(),"");
                return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.FAIL_GETTOKEN.message());
            }else{
                String token;
                // Channel 2 uses the fast token and channel 1 the common token; any other value,
                // including 0 for no permission, falls to the else branch.
                if(channelType==2){
                    token = redisUtil.get("VRY_TAX_FAST_TOKEN").toString();
                }else if(channelType==1){
                    token = redisUtil.get("VRY_TAX_COMMON_TOKEN").toString();
                }else{
                    // Unlike the other rejections, this no-permission return writes nothing to
                    // LogService.
                    return Response.from(VerifyStatus.FAIL.code(), "您还没有查验权限，请联系相关人员确认！");
                }

                //查询数据库
                List<VryTaskEntity> vryTaskList = verifyFunc.listVryTasksToday(invoiceCode,invoiceNo);
                // Both lookups run before processing: today's tasks for the code and number, and
                // stored invoices matching the four elements for this operator.
                List<VryInvoiceEntity> vryInvoiceList = verifyFunc.listVryInvoicesByFourEle(invoiceCode,invoiceNo,paperDrewDate,amountWithoutTax,checkCode,operatorId);
                //保存参数,和中间数据
                ProcesserBean processerBean = new ProcesserBean(invoiceCode,invoiceNo,paperDrewDate,amountWithoutTax,checkCode,invoiceType,
                        channelType,verifyOrig,0,operatorId,operatorName,token);
                //当天无查验任务,或当天查验次数少于5次时,走查验流程
                if(null==vryTaskList || vryTaskList.size()==0){
                    // With no task today, todayNums stays at the 0 given to the ProcesserBean
                    // constructor.
                    Response response = verifyFunc.vryInvoiceProcesser(vryInvoiceList,processerBean);
                    // The processor's own code and message are logged, with its result as text or
                    // an empty string when there is none.
                    logService.log("verify",response.getCode(),"upload",data.toString(),response.getMessage(),response.getResult()==null?"":response.getResult().toString(),data.getOperatorId(),data.getOperatorName());
                    return response;
                }else if(vryTaskList.get(0).getTodayVerifyNums()<5){
                    processerBean.setTodayNums(vryTaskList.get(0).getTodayVerifyNums());
                    Response response = verifyFunc.vryInvoiceProcesser(vryInvoiceList,processerBean);
                    logService.log("verify",response.getCode(),"upload",data.toString(),response.getMessage(),response.getResult()==null?"":response.getResult().toString(),data.getOperatorId(),data.getOperatorName());
                    return response;
                }
                //查验次数超限制,返回
                logger.info("=====查验请求被拦截"+ VerifyStatus.MAX_VERIFY.message());
                logService.log("verify",VerifyStatus.FAIL.code(),"upload",data.toString(),"查验请求被拦截",VerifyStatus.MAX_VERIFY.message(),data.getOperatorId(),data.getOperatorName());
                return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.MAX_VERIFY.message());
            }
        }catch (Exception e){
            // Any exception, including Redis or DAO failures, gives the caller only the generic
            // EXCEPTION message; the exception text goes to the logs.
            logger.error("=====调用upload异常{}",e.toString());
            logService.log("verify",VerifyStatus.FAIL.code(),"upload",data.toString(),"异常",e.toString(),data.getOperatorId(),data.getOperatorName());
            return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.EXCEPTION.message());
        }
    }

    /**
     * Verifies a list of invoices under one operator, group and origin. The channel is checked
     * once for the whole batch, and then each row goes through upload, which repeats every
     * single-invoice check.
     */
    @Override
    public MsBatchVerifyResult batchUpload(MsBatchVerifyRequest dataList) {
        logger.info("==={},开始batchUpload,数据:{}...", DateUtil.now(), dataList.toString());
        //返回结果字段
        MsBatchVerifyResult batchVerifyResult = new MsBatchVerifyResult();
        MsBatchVerifyMain batchVerifyMain  = new MsBatchVerifyMain();
        // Number of rows whose upload response carried the SUCCESS code.
        int successNums = 0;
        //批量查验失败量
        int failNums = 0;
        try{
            Long operatorId = dataList.getOperatorId();
            String operatorName = dataList.getOperatorName();
            int verifyOrig = dataList.getVerifyOrig();
            Long groupId = NumberUtils.isEdit(dataList.getGroupId())?dataList.getGroupId():null;
            String taxNo = CommonUtils.isEmpty(dataList.getPurchaserTaxNo())?"":dataList.getPurchaserTaxNo().trim();
            //获取查验渠道(0不可查验)
            Integer channelType = verifyFunc.getChannelType(verifyOrig,operatorId,groupId,taxNo);
            // A zero channel rejects the whole batch before any row is processed, and this
            // rejection is not logged.
            if(channelType==0){
                //无权限
                return batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL_NOPERMISSION.message());
            }

            //excel导入查验数据失败原因
            List<Map> errorMsg = new ArrayList<>();
            //excel导入数据行数（标题占1行）
            int excelMainRowNum = 2;
            // Rows run one after another. upload catches its own exceptions, so a bad row adds to
            // failNums instead of ending the loop.
            for (MsInvoiceVerifyMain data : dataList.getInvoiceVerifyMains()) {
                MsVerifyRequest msVerifyRequest = new MsVerifyRequest();
                // Row fields are copied first, and then the batch-level operator, origin, group
                // and tax number overwrite them, so every row runs under the same identity.
                CommonUtils.copyProperties(data,msVerifyRequest);
                msVerifyRequest.setOperatorId(operatorId);
                msVerifyRequest.setOperatorName(operatorName);
                msVerifyRequest.setVerifyOrig(verifyOrig);
                msVerifyRequest.setGroupId(dataList.getGroupId());
                msVerifyRequest.setPurchaserTaxNo(dataList.getPurchaserTaxNo());
                Response verifyResult = upload(msVerifyRequest);
                // A row counts as a success only when its response code equals the SUCCESS code;
                // every other code counts as a failure.
                if(verifyResult.getCode() == VerifyStatus.SUCCESS.code()){
                    successNums += 1;
                }else{
                    failNums +=1;
                    // Failure reasons are collected only for FILE-origin batches, because only
                    // those rows map to spreadsheet rows; other origins just count failures.
                    if(InvoiceOrig.FILE.code() == verifyOrig){
                        Map map = Maps.newHashMap();
                        // For example, the third list entry fails on row 4, because the header
                        // takes row 1 and the counter starts at 2.
                        map.put("errorMsg",MessageFormat.format("查验主信息第{0}行导入失败，失败原因：{1}",excelMainRowNum,verifyResult.getMessage()));
                        errorMsg.add(map);
                    }
                }
                // The counter advances for every row, successful or not, so reported row numbers
                // stay aligned with the spreadsheet.
                excelMainRowNum++;
            }

            // The total is the list size, and success plus fail always adds up to it.
            batchVerifyMain.setTotal(dataList.getInvoiceVerifyMains().size());
            batchVerifyMain.setSuccess(successNums);
            batchVerifyMain.setFail(failNums);
            // The code stays SUCCESS in all three branches; only the message tells full success,
            // total failure or partial success apart. For example, 3 rows with 2 passing gives
            // PART_SUCCESS. An empty list gives 0 successes out of 0, so it takes the full-success
            // branch.
            if(successNums == dataList.getInvoiceVerifyMains().size()){
                batchVerifyResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.SUCCESS.message()).result(batchVerifyMain);
            }else if(failNums == dataList.getInvoiceVerifyMains().size()){
                batchVerifyResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.FAIL.message()).result(batchVerifyMain);
            }else{
                batchVerifyResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.PART_SUCCESS.message()).result(batchVerifyMain);
            }
            //请求日志
            logService.log("verify",batchVerifyResult.getCode(),"batchUpload",dataList.toString(),batchVerifyResult.getMessage(),batchVerifyResult.getResult()==null?"":batchVerifyResult.getResult().toString(),dataList.getOperatorId(),"");
            //导出excel导入查验数据失败原因
            if(!CommonUtils.isEmpty(errorMsg)){
                // The error file is produced only after the batch is logged and only when file
                // rows failed; it receives the normalized group id.
                verifyFunc.exportErrorMsg(errorMsg,groupId,operatorId,operatorName);
            }
        }catch (Exception e){
            logger.error("批量查验异常{}",e.toString());
            //请求日志
            logService.log("verify",VerifyStatus.FAIL.code(),"batchUpload",dataList.toString(),"异常",e.toString(),dataList.getOperatorId(),dataList.getOperatorName());
            // On an exception no counts are attached; the result carries only the FAIL code and
            // EXCEPTION message.
            batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }

        return batchVerifyResult;
    }

    /**
     * Returns one page of verified invoices that are not deleted, newest first, filtered by the
     * optional criteria, with the total count for the same criteria.
     */
    @Override
    public MsListInvoiceResult listVerifyInvoices(MsListInvoiceRequest data) {
        logger.info("==={},开始listVerifyInvoices,数据:{}...", DateUtil.now(), data.toString());
        MsListInvoiceResult listInvoiceResult = new MsListInvoiceResult();
        try{
            //参数校验
            //开票日期 开始时间不能大于结束日期
            if(!CommonUtils.isEmpty(data.getInvoiceCriteria().getPaperDrewDateStart()) && !CommonUtils.isEmpty(data.getInvoiceCriteria().getPaperDrewDateEnd())){
                // Start and end are compared as strings (case ignored), which orders dates
                // correctly only when both use the same fixed-width format.
                if(data.getInvoiceCriteria().getPaperDrewDateStart().compareToIgnoreCase(data.getInvoiceCriteria().getPaperDrewDateEnd()) > 0){
                    logService.log("select",VerifyStatus.FAIL.code(),"listVerifyInvoices",data.toString(),"","开票日期开始日期大于结束日期",data.getOperatorId(),"");
                    return listInvoiceResult.code(VerifyStatus.FAIL.code()).message("开票日期开始日期大于结束日期");
                }
            }
            //当前页码不能小于1
            if(data.getCurrentPage() < 1){
                logService.log("select",VerifyStatus.FAIL.code(),"listVerifyInvoices",data.toString(),"","当前页码不能小于1",data.getOperatorId(),"");
                return listInvoiceResult.code(VerifyStatus.FAIL.code()).message("当前页码不能小于1");
            }

            //创建查询条件
            VryInvoiceExample vryInvoiceExample = new VryInvoiceExample();
            VryInvoiceExample.Criteria criteria = vryInvoiceExample.createCriteria();
            if(!CommonUtils.isEmpty(data.getInvoiceCriteria().getInvoiceNo())){
                // Prefix match: an input such as 123 matches every invoice number that begins with
                // 123.
                criteria.andInvoiceNoLike(data.getInvoiceCriteria().getInvoiceNo()+"%");
            }
            if(!CommonUtils.isEmpty(data.getInvoiceCriteria().getPaperDrewDateStart())){
                criteria.andPaperDrewDateGreaterThanOrEqualTo(data.getInvoiceCriteria().getPaperDrewDateStart());
            }
            if(!CommonUtils.isEmpty(data.getInvoiceCriteria().getPaperDrewDateEnd())){
                criteria.andPaperDrewDateLessThanOrEqualTo(data.getInvoiceCriteria().getPaperDrewDateEnd());
            }
            if(!CommonUtils.isEmpty(data.getInvoiceCriteria().getInvoiceType())){
                criteria.andInvoiceTypeEqualTo(data.getInvoiceCriteria().getInvoiceType());
            }
            // A null or zero operator id in the criteria means no operator filter.
            if(!(data.getInvoiceCriteria().getOperatorId() == null || data.getInvoiceCriteria().getOperatorId() == 0)){
                criteria.andCreateUserIdEqualTo(data.getInvoiceCriteria().getOperatorId());
            }
            // Only rows with origin 1 to 4 and delete flag 0 are listed; deleteVerifyInvoice sets
            // the flag to 1, which hides a row here.
            criteria.andVerifyOrigGreaterThanOrEqualTo(1);
            criteria.andVerifyOrigLessThanOrEqualTo(4);
            criteria.andDelFlagEqualTo(0);
            // Zero-based offset: page 3 with page size 20 gives offset 40 and limit 20.
            int startNum = (data.getCurrentPage()-1)*data.getPageSize();
            vryInvoiceExample.setLimit(data.getPageSize());
            vryInvoiceExample.setOffset(startNum);
            vryInvoiceExample.setOrderByClause("UPDATE_TIME DESC");
            //查询数据
            List<VryInvoiceEntity> vryInvoiceEntityList = vryInvoiceDao.selectByExample(vryInvoiceExample);
            MsListInvoiceModel listInvoiceModel = new MsListInvoiceModel();
            List<MsListInvoiceMain> list = new ArrayList<>();
            for (VryInvoiceEntity entity : vryInvoiceEntityList) {
                MsListInvoiceMain invoiceMain = new MsListInvoiceMain();
                // Properties are copied by name, and the id is then mapped to invoiceId, which is
                // the field the caller uses in the detail, status and delete requests.
                CommonUtils.copyProperties(entity,invoiceMain);
                invoiceMain.setInvoiceId(entity.getId());
                //查验发送失败时,输出也是查验失败
                if(invoiceMain.getVerifyStatus() == VerifyStatus.VERIFY_SEND_FAIL.code()){
                    invoiceMain.setVerifyStatus(VerifyStatus.VERIFY_FAIL.code());
                }
                // Verify time is the row's UPDATE_TIME as epoch milliseconds; a row with no update
                // time throws and the request returns the exception result.
                invoiceMain.setVerifyTime(entity.getUpdateTime().getTime());
                list.add(invoiceMain);
            }
            //总记录数
            Long total = vryInvoiceDao.countByExample(vryInvoiceExample);
            listInvoiceModel.setTotal(total.intValue());
            listInvoiceModel.setInvoiceMains(list);

            listInvoiceResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.SUCCESS.message()).result(listInvoiceModel);
        }catch (Exception e){
            logger.error("===listVerifyInvoices出现异常{}",e.toString());
            logService.log("select",VerifyStatus.FAIL.code(),"listVerifyInvoices",data.toString(),"异常",e.toString(),data.getOperatorId(),"");
            listInvoiceResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }

        return listInvoiceResult;
    }

    /**
     * Builds the detail view for one invoice id. Vehicle invoices are read from the vehicle table
     * and return an empty item list; every other type is read with its line items.
     */
    @Override
    public MsInvoiceDetailsResult getDetailsVerifyInvoice(MsGetVryDetailsRequest data) {
        logger.info("==={},开始getDetailsVerifyInvoice,数据:{}...", DateUtil.now(), data.toString());
        //返回结果数据
        MsInvoiceDetailsResult verifyDetailsResult = new MsInvoiceDetailsResult();
        try{
            MsInvoiceDetails verifyDetails = new MsInvoiceDetails();
            //发票主信息
            MsInvoiceMain invoiceMain = new MsInvoiceMain();
            //发票明细
            List<MsInvoiceDetail> invoiceDetails = new ArrayList<>();
            //根据发票类型查询
            if(InvoiceType.VEHICLE_INVOICE.code().equals(data.getInvoiceType())){
                //查询机动车
                VehicleDetailEntity vehicleDetailEntity = vehicleDetailDaoExt.selectByPrimaryKey(data.getInvoiceId());
                if(null==vehicleDetailEntity){
                    logService.log("select",VerifyStatus.FAIL.code(),"getDetailsVerifyInvoice",data.toString(),"",VerifyStatus.FAIL_NOFIND.message(),data.getOperatorId(),"");
                    return verifyDetailsResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL_NOFIND.message());
                }
                // The nested vehicle entity is copied second, so any property it supplies replaces
                // the same-named value from the first copy.
                CommonUtils.copyProperties(vehicleDetailEntity,invoiceMain);
                CommonUtils.copyProperties(vehicleDetailEntity.getVryInvoiceVehicleEntity(),invoiceMain);
                //税率不为0时加上百分号
                if(!vehicleDetailEntity.getTaxRate().trim().equals("0")){
                    invoiceMain.setTaxRate(vehicleDetailEntity.getTaxRate().trim() + "%");
                }
            }else{
                //查询普通发票
                InvoiceDetailEntity invoiceDetailEntity = invoiceDetailDaoExt.selectByPrimaryKey(data.getInvoiceId());
                if(null==invoiceDetailEntity){
                    logService.log("select",VerifyStatus.FAIL.code(),"getDetailsVerifyInvoice",data.toString(),"",VerifyStatus.FAIL_NOFIND.message(),data.getOperatorId(),"");
                    return verifyDetailsResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL_NOFIND.message());
                }
                CommonUtils.copyProperties(invoiceDetailEntity,invoiceMain);
                // Each stored line item becomes one detail entry, in the order the entity returns
                // them.
                for (VryInvoiceItemEntity itemEntity : invoiceDetailEntity.getVryInvoiceItems()) {
                    MsInvoiceDetail invoiceDetail = new MsInvoiceDetail();
                    CommonUtils.copyProperties(itemEntity,invoiceDetail);
                    // toPlainString keeps numbers out of exponent form; for example, a value with
                    // unscaled value 1 and scale -3 is sent as "1000", not "1E+3". Null stays
                    // null.
                    invoiceDetail.setUnitPrice(itemEntity.getUnitPrice()==null?null:itemEntity.getUnitPrice().toPlainString());
                    invoiceDetail.setQuantity(itemEntity.getQuantity()==null?null:itemEntity.getQuantity().toPlainString());
                    invoiceDetails.add(invoiceDetail);
                }
            }
            verifyDetails.setInvoiceMain(invoiceMain);
            verifyDetails.setInvoiceDetails(invoiceDetails);
            // Success returns both lists, with the item list empty for vehicle invoices.
            verifyDetailsResult.code(VerifyStatus.SUCCESS.code()).message("success").result(verifyDetails);
        }catch (Exception e){
            logger.error("查询发票明细出现异常{}",e.toString());
            logService.log("select",VerifyStatus.FAIL.code(),"getDetailsVerifyInvoice",data.toString(),"异常",e.toString(),data.getOperatorId(),"");
            verifyDetailsResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }
        return verifyDetailsResult;
    }

    /**
     * Looks up the verification status of 1 to 299 invoice ids at once and adds a placeholder
     * entry for each id that is not found.
     */
    @Override
    public MsInvoiceVerifyStatusResult getVerifyStatus(MsDelVerifyRequest data) {
        logger.info("==={},开始getVerifyStatus,数据:{}...", DateUtil.now(), data.toString());
        MsInvoiceVerifyStatusResult msInvoiceVerifyStatusResult = new MsInvoiceVerifyStatusResult();
        try{
            // The upper bound is exclusive: 299 ids are accepted and 300 are rejected.
            if(null==data || CommonUtils.isEmpty(data.getInvoiceIds())|| data.getInvoiceIds().size()>=300){
                msInvoiceVerifyStatusResult.code(VerifyStatus.FAIL.code()).message("请求查询数量需大于0小于300，请确认！");
            }else{
                // Found rows come first in DAO order, and placeholders for missing ids are
                // appended after them in request order.
                List<MsInvoiceVerifyStatus> invoiceVerifyStatuses = vryInvoiceDaoExt.selectInKeys(data.getInvoiceIds());
                //查找没有的发票id
                for (Long invoiceId : data.getInvoiceIds()) {
                    MsInvoiceVerifyStatus msInvoiceVerifyStatus = new MsInvoiceVerifyStatus();
                    msInvoiceVerifyStatus.setInvoiceId(invoiceId);
                    // The found-id list is rebuilt on each pass, so it includes placeholders added
                    // earlier. An id that is requested twice and missing therefore gets only one
                    // placeholder.
                    if(!invoiceVerifyStatuses.stream().map(r->r.getInvoiceId()).collect(Collectors.toList()).contains(invoiceId)){
                        logger.info("===不包含{}",msInvoiceVerifyStatus.getInvoiceId());
                        // Placeholders carry only the id and a not-found remark; every other
                        // status field is left unset.
                        msInvoiceVerifyStatus.setVerifyRemark("查无此票，请确认!");
                        invoiceVerifyStatuses.add(msInvoiceVerifyStatus);
                    }
                }
                msInvoiceVerifyStatusResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.SUCCESS.message()).result(invoiceVerifyStatuses);
            }
        }catch (Exception e){
            logger.error("获取发票查验状态出现异常{}",e.toString());
            logService.log("select",msInvoiceVerifyStatusResult.getCode(),"getVerifyStatus",data.toString(),"异常",e.toString(),data.getOperatorId(),data.getOperatorName());
            msInvoiceVerifyStatusResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }
        return msInvoiceVerifyStatusResult;
    }

    /**
     * Returns the stored nine-element record for an invoice code and number. Both inputs are
     * trimmed, so a null code or number throws and ends in the exception result.
     */
    @Override
    public MsVryNineEleResult getInvoiceNineEle(MsGetVryNineEleRequest data) {
        logger.info("==={},开始getInvoiceNineEle,数据:{}...", DateUtil.now(), data.toString());
        MsVryNineEleResult msVryNineEleResult = new MsVryNineEleResult();
        try{
            //查询9项要素
            MsVryNineEleModel msVryNineEleModel = vryInvoiceDaoExt.selectNineEle(data.getInvoiceCode().trim(),data.getInvoiceNo().trim());
            // A missing record gets FAIL_NOFIND, and only exceptions are logged here.
            if(null==msVryNineEleModel){
                msVryNineEleResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL_NOFIND.message());
            }else{
                msVryNineEleResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.SUCCESS.message()).result(msVryNineEleModel);
            }
        }catch (Exception e){
            logger.error("获取发票9要素出现异常{}",e.toString());
            logService.log("select",msVryNineEleResult.getCode(),"getInvoiceNineEle",data.toString(),"异常",e.toString(),data.getOperatorId(),"");
            msVryNineEleResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }
        return msVryNineEleResult;
    }
    /**
     * Soft-deletes invoices by setting their delete flag to 1, counting each id as deleted or
     * refused, and returns a code that follows the outcome.
     */
    @Override
    public MsBatchVerifyResult deleteVerifyInvoice(MsDelVerifyRequest data) {
        logger.info("==={},开始deleteVerifyInvoice,数据:{}...", DateUtil.now(), data.toString());
        MsBatchVerifyResult batchVerifyResult = new MsBatchVerifyResult();
        try{
            // One entity object is reused for every id; each pass sets its id, and the other set
            // fields are identical for all ids, so the selective update writes only the flag and
            // the update-user columns.
            VryInvoiceEntity invoiceEntity = new VryInvoiceEntity();
            MsBatchVerifyMain msBatchVerifyMain = new MsBatchVerifyMain();
            int successNums = 0;
            int failNums = 0;
            for (Long InvoiceId : data.getInvoiceIds()) {
                invoiceEntity.setId(InvoiceId);
                VryInvoiceEntity vryInvoiceEntity = vryInvoiceDao.selectByPrimaryKey(InvoiceId);
                //查验状态为0或1的发票不可删除
                if(vryInvoiceEntity!=null && (vryInvoiceEntity.getVerifyStatus()!= 0 && vryInvoiceEntity.getVerifyStatus()!= 1)){
                    invoiceEntity.setDelFlag(1);
                    invoiceEntity.setUpdateUserId(data.getOperatorId());
                    invoiceEntity.setUpdateUserName(data.getOperatorName());
                    invoiceEntity.setUpdateTime(DateUtil.now());
                    // A delete counts only when exactly one row was updated.
                    if(1==vryInvoiceDao.updateByPrimaryKeySelective(invoiceEntity)){
                        successNums += 1;
                    }else{
                        failNums +=1;
                    }
                }else{
                    failNums +=1;
                }
            }
            msBatchVerifyMain.setTotal(data.getInvoiceIds().size());
            msBatchVerifyMain.setSuccess(successNums);
            msBatchVerifyMain.setFail(failNums);
            // Unlike batchUpload, the code here follows the outcome: SUCCESS, FAIL or
            // PART_SUCCESS. An empty id list gives 0 of 0 successes and takes the SUCCESS branch.
            if(successNums == data.getInvoiceIds().size()){
                batchVerifyResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.SUCCESS.message()).result(msBatchVerifyMain);
            }else if(failNums == data.getInvoiceIds().size()){
                batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL.message()).result(msBatchVerifyMain);
            }else{
                batchVerifyResult.code(VerifyStatus.PART_SUCCESS.code()).message(VerifyStatus.PART_SUCCESS.message()).result(msBatchVerifyMain);
            }
            logService.log("update",batchVerifyResult.getCode(),"deleteVerifyInvoice",data.toString(),batchVerifyResult.getMessage(),batchVerifyResult.getResult()==null?"":batchVerifyResult.getResult().toString(),data.getOperatorId(),data.getOperatorName());
        }catch (Exception e){
            logger.error("====查验删除出现异常{}",e.toString());
            batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
            logService.log("update",batchVerifyResult.getCode(),"deleteVerifyInvoice",data.toString(),"异常",e.toString(),data.getOperatorId(),data.getOperatorName());
        }
        return batchVerifyResult;
    }

    /**
     * Imports an uploaded Excel file by its OSS key. The origin is forced to FILE, permission is
     * checked, the rows are parsed and then run through batchUpload, and the elapsed time is
     * logged.
     */
    @Override
    public MsBatchVerifyResult importTemplate(MsImportFileRequest data) {
        logger.info("==={},开始importTemplate,数据:{}...", DateUtil.now(), data.toString());
        // Start time used in the duration figure of the final log entry.
        Long start = System.currentTimeMillis();
        //返回结果字段
        MsBatchVerifyResult batchVerifyResult = new MsBatchVerifyResult();
        try{
            if(CommonUtils.isEmpty(data.getOssKey())){
                logger.info("==={},{},上传文件osskey为空,osskey:{}",DateUtil.now(),data.getOperatorId(),data.getOssKey());
                logService.log("file",VerifyStatus.FAIL.code(),"importTemplate",data.toString(),"导入操作被拦截",VerifyStatus.FAIL_NOOSSKEY.message(),data.getOperatorId(),data.getOperatorName());
                return batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL_NOOSSKEY.message());
            }
            Long operatorId = data.getOperatorId();
            int verifyOrig = InvoiceOrig.FILE.code();
            Long groupId = NumberUtils.isEdit(data.getGroupId())?data.getGroupId():null;
            //获取查验渠道
            Integer channelType = verifyFunc.getChannelType(verifyOrig,operatorId,groupId,"");
            // No permission stops the import before the file is fetched or parsed.
            if(channelType==0){
                //无权限
                return batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.FAIL_NOPERMISSION.message());
            }
            //解析Excel,返回查验内容
            List<MsInvoiceVerifyMain> list = verifyFunc.importExcel(data.getOssKey());
            //批量查验
            MsBatchVerifyRequest batchVerifyRequest = new MsBatchVerifyRequest();
            // Operator, group and tax fields are copied by name. The origin is then set to FILE,
            // which is what makes batchUpload collect per-row errors and export them.
            CommonUtils.copyProperties(data,batchVerifyRequest);
            batchVerifyRequest.setVerifyOrig(verifyOrig);
            batchVerifyRequest.setInvoiceVerifyMains(list);
            MsBatchVerifyResult msBatchVerifyResult = batchUpload(batchVerifyRequest);
            // The log records the elapsed milliseconds, the parsed row count and every parsed row,
            // along with the batch result.
            logService.log("file",msBatchVerifyResult.getCode(),"importTemplate",data.toString(),"文件导入耗时统计:"+(System.currentTimeMillis()-start)+"ms"+"文件导入解析数据："+list.size()+"条："+list.toString(),msBatchVerifyResult.getResult()==null?"":msBatchVerifyResult.getResult().toString(),data.getOperatorId(),"");
            return msBatchVerifyResult;
        }catch (Exception e){
            logger.error("调用importTemplate异常{}",e.toString());
            logService.log("file",VerifyStatus.FAIL.code(),"importTemplate",data.toString(),"异常",e.toString(),data.getOperatorId(),data.getOperatorName());
            return batchVerifyResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }
    }
    /**
     * Exports the main records of 1 to 1000 invoice ids; more than 1000 ids, or none at all, are
     * rejected.
     */
    @Override
    public Response exportInvoices(MsExportInvoicesRequest data) {
        logger.info("==={},开始exportInvoices,数据:{}...", DateUtil.now(), data.toString());
        try{
            if(data==null || data.getInvoiceIds()==null || data.getInvoiceIds().size()==0 ||data.getInvoiceIds().size()>1000){
                logService.log("file",VerifyStatus.FAIL.code(),"exportInvoices",data.toString(),"导出被拦截","导出数量需大于0小于1000，请确认！",data.getOperatorId(),data.getOperatorName());
                return Response.from(VerifyStatus.FAIL.code(),"导出数量需大于0小于1000，请确认！");
            }
            //查询发票信息
            List<VryInvoiceEntity> vryInvoiceList = vryInvoiceDaoExt.selectMainInKeys(data.getInvoiceIds());
            //导出发票信息,异步
            verifyFunc.asyncExportInvoices(vryInvoiceList,data);

            return Response.from(VerifyStatus.SUCCESS.code(),"导出成功,请下载查收文件!");
        }catch (Exception e){
            logger.error("调用exportInvoices异常{}",e.toString());
            logService.log("file",VerifyStatus.FAIL.code(),"exportInvoices",data.toString(),"异常",e.toString(),data.getOperatorId(),"");
            return Response.from(VerifyStatus.FAIL.code(), VerifyStatus.EXCEPTION.message());
        }
    }

    /**
     * Returns a one-element list naming the import template's storage key and display file name.
     * It takes no input and writes to LogService only on an exception, under the system operator.
     */
    @Override
    public MsExportTemplateResult exportTemplate() {
        MsExportTemplateResult msExportTemplateResult = new MsExportTemplateResult();
        try{
            List<MsExportTemplateModel> list = new ArrayList<>();
            MsExportTemplateModel msExportTemplateModel = new MsExportTemplateModel();
            // The key is a path under template/import, and the display name is the same file name
            // without the folder.
            msExportTemplateModel.key("template/import/文件导入查验模板.xlsx").fileDisplayName("文件导入查验模板.xlsx");
            list.add(msExportTemplateModel);
            msExportTemplateResult.code(VerifyStatus.SUCCESS.code()).message(VerifyStatus.SUCCESS.message()).result(list);
            logger.info("下载查验导入模板成功{}",msExportTemplateResult.toString());
            return msExportTemplateResult;
        }catch (Exception e){
            logger.error("下载查验导入模板异常！！！{}",e.toString());
            logService.log("file",VerifyStatus.FAIL.code(),"exportTemplate","","异常",e.toString(),VryConstant.SYS_ID,"查验系统");
            return msExportTemplateResult.code(VerifyStatus.FAIL.code()).message(VerifyStatus.EXCEPTION.message());
        }
    }

}
