/*
 * Processes one goods upload message end to end. uploadGoodsFlow parses the body into items, and
 * for each item initTaxInfo builds a goods interface row with its tax code interface rows, which
 * uploadTaxSingle then validates and flags. Items that throw are rebuilt by insertGoodInterface as
 * FAIL rows carrying the exception text. All rows are then written by makeGoodsInterface in one
 * transaction. Only if that reports inserted rows are the same lists handed to MakeTaxCodeTools to
 * create the real goods and tax codes.
 */
package com.calnelor.phoenix.taxcode.core.impl.upload;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.taxcode.client.model.TaxCodes;
import com.calnelor.phoenix.taxcode.client.model.TaxGoods;
import com.calnelor.phoenix.taxcode.constants.enums.ProcessFlag;
import com.calnelor.phoenix.taxcode.constants.enums.TaxCodeStatus;
import com.calnelor.phoenix.taxcode.core.service.GoodsValidateService;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeBatchDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtEntity;
import com.calnelor.phoenix.taxcode.utils.BeanUtils;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.phoenix.taxcode.utils.ExceptionUtils;
import com.calnelor.phoenix.taxcode.utils.JsonUtils;
import com.calnelor.xplatframework.utils.encrypt.MD5Util;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 描述：上传工具类
 */
@Component
public class UploadTools {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * checkGoods returns the goods error text, which is empty when the goods pass; checkTaxCode
     * reports whether the item's tax code rows pass.
     */
    @Autowired
    private GoodsValidateService goodsValidateService;
    @Autowired
    private RabbitmqService rabbitmqService;
    @Autowired
    private IDGenerator idGenerator;
    @Autowired
    private TaxCodeBatchDao batchDao;
    @Autowired
    private MakeTaxCodeTools makeTaxCodeTools;
    @Lazy
    @Autowired
    private UploadTools self;


    /**
     * 描述：上传商品流程
     */
    public void uploadGoodsFlow(Message message) {
        //1.获取消息头部和消息体
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // The body is decoded with the platform default charset.
        String body = new String(message.getBody());
        logger.info("================================商品导入的消息头{}================================", JsonUtils.writeObjectToFastJson(headers));
        logger.info("================================商品导入的消息体{}================================", body);
        //2.格式化成商品和税转对象
        List<com.calnelor.phoenix.taxcode.client.model.Message> taxGoodsAndCodes = Lists.newArrayList();
        try {
            // A body that does not parse as a JSON array of items is logged and dropped, and no
            // interface row is written for it.
            taxGoodsAndCodes = JsonUtils.writeFastJsonToListObject(body, com.calnelor.phoenix.taxcode.client.model.Message.class);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return;
        }

        List<Long> goodsInterfaceIds = Lists.newArrayList();
        List<TaxGoodsInterfaceEntity> goodsInterfaceEntities = Lists.newArrayList();
        List<TaxCodeInterfaceExtEntity> codeInterfaceEntities = Lists.newArrayList();
        for (com.calnelor.phoenix.taxcode.client.model.Message taxGoodsAndCode : taxGoodsAndCodes) {
            // Any exception from initialisation or validation is turned into a FAIL row by
            // insertGoodInterface. Because that method calls initTaxInfo again, an exception
            // thrown by initTaxInfo repeats there; that item is then logged and skipped.
            try {
                //3.初始化创建用户、授权组织、导入日志号码、
                TaxGoodsInterfaceEntity interfaceEntity = new TaxGoodsInterfaceEntity();
                List<TaxCodeInterfaceExtEntity> taxCodeInterfaceEntities = Lists.newArrayList();
                // Fills the row and its tax code rows, and assigns fresh ids to the goods
                // interface row, the goods row and each tax code row.
                initTaxInfo(interfaceEntity, taxCodeInterfaceEntities, taxGoodsAndCode, headers);
                //5.单个商品和税转校验
                uploadTaxSingle(interfaceEntity, taxCodeInterfaceEntities, headers);
                //6.主表和明细表都添加到集合中
                goodsInterfaceEntities.add(interfaceEntity);
                // Rows are collected whatever their flag, so items that failed validation are
                // still written to the interface tables with their reasons.
                codeInterfaceEntities.addAll(taxCodeInterfaceEntities);
                //7.判断主表状态
                if (ProcessFlag.SUCCESS.value().equals(interfaceEntity.getProcessFlag())) {
                    goodsInterfaceIds.add(interfaceEntity.getGoodsInterfaceId());
                }
            } catch (Exception e) {
                logger.error("出现异常", e);
                String stackTrace = ExceptionUtils.getStackTrace(e);
                // The text extracted from the stack trace becomes the remark of the FAIL row built
                // below.
                String lastCausedBy = ExceptionUtils.getExceptionCauseBy(stackTrace, 2000);
                //5.插入接口表
                try {
                    // Builds a fresh row set with new ids. The failed attempt added nothing to the
                    // shared lists, because its adds come only after validation returns.
                    insertGoodInterface(taxGoodsAndCode, lastCausedBy, goodsInterfaceEntities, codeInterfaceEntities, headers);
                } catch (Exception ex) {
                    logger.error("出现异常", ex);
                }
            }
        }
        //8.批量插入接口表
        Integer count = self.makeGoodsInterface(goodsInterfaceEntities, codeInterfaceEntities);
        //9.批量生成商品和税转
        if (count > 0){
            // count is the goods interface batch's return value, or 0 when either insert failed
            // and was rolled back. makeTaxCodeFlow is marked @Async and is called on another bean,
            // so with async execution enabled it runs apart from this thread and its failures do
            // not reach here.
            makeTaxCodeTools.makeTaxCodeFlow(goodsInterfaceEntities, codeInterfaceEntities);
        }

    }

    /**
     * 描述：单个商品和税转校验
     */
    private void uploadTaxSingle(TaxGoodsInterfaceEntity interfaceEntity, List<TaxCodeInterfaceExtEntity> taxCodeInterfaceEntities, Map<String, Object> headers) {
        //7.校验商品信息
        StringBuilder goodsRemark = goodsValidateService.checkGoods(interfaceEntity, headers);
        //8.校验税转信息
        if (CommonTools.isEmpty(goodsRemark.toString())) {
            // Tax codes are validated only after the goods pass; when the goods fail, the tax code
            // rows are not checked.
            boolean checkTaxCodeResult = goodsValidateService.checkTaxCode(interfaceEntity, taxCodeInterfaceEntities, headers);
            if (!checkTaxCodeResult) {
                logger.info("---------商品校验成功------税转校验失败-------------");
                // Returning here skips the remark assignment below, so the goods row keeps the
                // remark it had before this call while its flag becomes FAIL.
                interfaceEntity.setProcessFlag(ProcessFlag.FAIL.value());
                return;
            }
        }
        //9.判断是否有错误信息----有错误信息则标记失败，否则标记成功
        if (!CommonTools.isEmpty(goodsRemark.toString())) {
            interfaceEntity.setProcessFlag(ProcessFlag.FAIL.value());
            interfaceEntity.setProcessRemark(goodsRemark.toString());
        } else {
            // Only this branch yields SUCCESS, the flag that makeTaxCodeFlow requires before
            // turning a row into a goods record.
            interfaceEntity.setProcessFlag(ProcessFlag.SUCCESS.value());
            interfaceEntity.setProcessRemark(ProcessFlag.SUCCESS.desc());
        }
    }

    /**
     * 描述：异常商品标记失败后添加到接口集合
     */
    public void insertGoodInterface(com.calnelor.phoenix.taxcode.client.model.Message taxGoodsAndCode, String remark, List<TaxGoodsInterfaceEntity> goodsInterfaceEntities, List<TaxCodeInterfaceExtEntity> codeInterfaceEntities, Map headers) {
        //1.初始化创建用户、授权组织、导入日志号码、
        TaxGoodsInterfaceEntity interfaceEntity = new TaxGoodsInterfaceEntity();
        // initTaxInfo runs again from the raw item, so any state built by the failed attempt is
        // discarded.
        List<TaxCodeInterfaceExtEntity> taxCodeInterfaceEntities = Lists.newArrayList();
        //2、信息初始化
        initTaxInfo(interfaceEntity, taxCodeInterfaceEntities, taxGoodsAndCode, headers);
        //3.错误信息
        interfaceEntity.setProcessFlag(ProcessFlag.FAIL.value());
        // Set after initialisation so that it overrides any flag copied from the upload.
        interfaceEntity.setProcessRemark(remark);
        //3、重新设置税转主键
        for (int i = 0; i < taxCodeInterfaceEntities.size(); i++) {
            TaxCodeInterfaceEntity codeInterfaceEntity = taxCodeInterfaceEntities.get(i);
            // Fresh ids replace the ones initTaxInfo just assigned. goodsCodeTaxno becomes plain
            // code-dash-taxno text instead of the parent's MD5 key: goods code G1 and tax number
            // T9 give G1-T9.
            codeInterfaceEntity.setTaxcodeInterfaceId(idGenerator.nextId());
            codeInterfaceEntity.setGoodsTaxcodeId(idGenerator.nextId());
            codeInterfaceEntity.setGoodsInterfaceId(interfaceEntity.getGoodsInterfaceId());
            codeInterfaceEntity.setGoodsCodeTaxno(interfaceEntity.getGoodsCode() + "-" + interfaceEntity.getCompanyTaxNo());
        }

        //4.添加插入对象到集合中
        goodsInterfaceEntities.add(interfaceEntity);
        // The caller's shared lists are appended to here, which is how the FAIL rows reach
        // makeGoodsInterface.
        codeInterfaceEntities.addAll(taxCodeInterfaceEntities);
    }

    /**
     * 描述：商品和税转批量插入接口表
     */
    @Transactional
    public Integer makeGoodsInterface(List<TaxGoodsInterfaceEntity> mains, List<TaxCodeInterfaceExtEntity> items) {
        // Returns 0 and rolls back both inserts when either insert throws.
        Integer count = 0;
        try {
            // count reflects the goods interface batch alone; the tax code batch's result is not
            // used.
            count = batchDao.taxGoodsInterfaceBatchInsert(BatchParameter.wrap(mains));
            batchDao.taxCodeInterfaceBatchInsert(BatchParameter.wrap(items));
        } catch (Exception e) {
            logger.error("出现异常", e);
            count = 0;
            // currentTransactionStatus needs an active Spring transaction, which exists only when
            // this method is entered through the proxy. Marking rollback-only undoes both batches
            // without rethrowing.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return count;
    }

    /**
     * 描述：商品和税转完善数据
     */
    private void initTaxInfo(TaxGoodsInterfaceEntity interfaceEntity, List<TaxCodeInterfaceExtEntity> taxCodeInterfaceEntities, com.calnelor.phoenix.taxcode.client.model.Message taxGoodsAndCode, Map<String, Object> headers) {
        //1.赋值
        TaxGoods taxGoods = taxGoodsAndCode.getTaxGoods();
        // Copies the uploaded goods fields, so a process flag may already be set before the check
        // below.
        BeanUtils.copyProperties(taxGoods, interfaceEntity);
        interfaceEntity.setOrigData(JsonUtils.writeObjectToFastJson(taxGoods));
        Long userId = CommonTools.toLong(headers.get("userId"));
        String groupName = String.valueOf(headers.get("groupName"));
        // A groupId header that is present but not a Long throws ClassCastException; a missing one
        // leaves groupId null.
        Long groupId = (Long) headers.get("groupId");
        //2.判断process_flag是否为空
        if (CommonTools.isEmpty(interfaceEntity.getProcessFlag())) {
            interfaceEntity.setProcessFlag(ProcessFlag.WAITING.value());
            interfaceEntity.setProcessRemark("");
        }
        //3.批次号
        String batchNo = String.valueOf(headers.get("importBatchNo"));
        // An empty batch number falls back to a generated id. The value is later parsed by
        // Long.valueOf, so it must be decimal text.
        if (CommonTools.isEmpty(batchNo)) {
            batchNo = String.valueOf(idGenerator.nextId());
        }
        // These are two separate ids: the interface row key, and the goods key that
        // MakeTaxCodeTools later inserts and queries.
        interfaceEntity.setGoodsInterfaceId(idGenerator.nextId());//设置主键
        interfaceEntity.setGoodsId(idGenerator.nextId());//设置主键
        interfaceEntity.setCreateUser(userId);//创建人
        interfaceEntity.setUpdateUser(userId);//更新人
        interfaceEntity.setImportBatchNo(Long.valueOf(batchNo));//导入批次号
        interfaceEntity.setGroupId(groupId);//授权组织
        interfaceEntity.setGroupName(groupName);
        interfaceEntity.setStatus(TaxCodeStatus.NORMAL.value());
        interfaceEntity.setGoodsType("AR");
        //4.唯一码
        StringBuilder codeTaxNo = new StringBuilder();
        // Goods code and tax number are joined with no separator, so G1 and T9 give G1T9, and that
        // text is MD5-encoded as the row's unique key.
        codeTaxNo.append(interfaceEntity.getGoodsCode()).append(interfaceEntity.getCompanyTaxNo());
        String md5 = MD5Util.encode(codeTaxNo.toString());
        interfaceEntity.setGoodsCodeTaxno(md5);
        //5.生成税转list
        List<TaxCodes> taxCodes = taxGoodsAndCode.getTaxCodes();
        // A null tax code list throws here; an empty one yields no tax code rows.
        taxCodes.stream().forEach(t -> {
            TaxCodeInterfaceExtEntity codeInterfaceExtEntity = new TaxCodeInterfaceExtEntity();
            BeanUtils.copyProperties(t, codeInterfaceExtEntity);
            codeInterfaceExtEntity.setOrigData(JsonUtils.writeObjectToFastJson(t));
            codeInterfaceExtEntity.setCompanyTaxNo(interfaceEntity.getCompanyTaxNo());
            codeInterfaceExtEntity.setGroupId(interfaceEntity.getGroupId());
            // Each tax code row inherits the parent's tax number, group, MD5 key and interface id,
            // which is how it is tied back to its goods row.
            codeInterfaceExtEntity.setGoodsCodeTaxno(interfaceEntity.getGoodsCodeTaxno());
            codeInterfaceExtEntity.setGoodsInterfaceId(interfaceEntity.getGoodsInterfaceId());
            // This goodsTaxcodeId is the id that MakeTaxCodeTools inserts, checks for duplicates
            // and matches against its exclusion list.
            codeInterfaceExtEntity.setGoodsTaxcodeId(idGenerator.nextId());//设置主键
            codeInterfaceExtEntity.setTaxcodeInterfaceId(idGenerator.nextId());//设置主键
            codeInterfaceExtEntity.setStatus(TaxCodeStatus.NORMAL.value());
            codeInterfaceExtEntity.setCreateUser(interfaceEntity.getCreateUser());
            codeInterfaceExtEntity.setUpdateUser(userId);//更新人
            taxCodeInterfaceEntities.add(codeInterfaceExtEntity);
        });
    }

}
