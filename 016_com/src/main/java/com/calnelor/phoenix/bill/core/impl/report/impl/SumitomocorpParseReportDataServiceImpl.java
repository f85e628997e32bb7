/*
 * Parses a stored imported report of the accountant business type, upserts it into the accountant
 * table, and then writes the outcome back to the import record. processReportDataResult loads the
 * import record by reportId and reads its JSON into AccountantInfo. It looks up an existing
 * accountant row by accountantNo, then either inserts a new row built by
 * generateCustomSumitomocorpAccountant or updates the found one. The affected-row count then picks
 * SUCCESS or FAIL for the status entity built by buildUpdateCustomReportDataIntereface. The import
 * record must already exist, so the caller inserts it first.
 */
package com.calnelor.phoenix.bill.core.impl.report.impl;

import com.calnelor.phoenix.bill.constant.enums.report.ProcessReportDataStatus;
import com.calnelor.phoenix.bill.constant.enums.report.SumitomocorpBusinessType;
import com.calnelor.phoenix.bill.core.impl.report.ParseImportedReportDataService;
import com.calnelor.phoenix.bill.core.impl.report.domain.AccountantInfo;
import com.calnelor.phoenix.bill.repository.dao.CustomReportDataInterefaceDao;
import com.calnelor.phoenix.bill.repository.dao.CustomSumitomocorpAccountantDao;
import com.calnelor.phoenix.bill.repository.model.CustomReportDataInterefaceEntity;
import com.calnelor.phoenix.bill.repository.model.CustomSumitomocorpAccountantEntity;
import com.calnelor.phoenix.bill.repository.model.CustomSumitomocorpAccountantExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SumitomocorpParseReportDataServiceImpl implements ParseImportedReportDataService {

    private Logger logger = LoggerFactory.getLogger(SumitomocorpParseReportDataServiceImpl.class);

    @Autowired
    private CustomReportDataInterefaceDao customReportDataInterefaceDao;

    @Autowired
    private CustomSumitomocorpAccountantDao customSumitomocorpAccountantDao;

    @Autowired
    private IDGenerator idGenerator;

    /**
     * [note] 注意，所有报文数据的统一处理过程中，务必要对关键字段进行校验
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void processReportDataResult(Long reportId, Integer reportType, UserInfo userInfo) {

        // The whole method runs in one Spring transaction that rolls back on any exception, so a
        // failed JSON parse or write leaves neither the accountant change nor the status change in
        // place.
        CustomReportDataInterefaceEntity customReportDataInterefaceEntity = customReportDataInterefaceDao.selectByPrimaryKey(reportId);
        // A missing record is only logged; the method returns without writing a status, so the
        // record keeps whatever status it had.
        if(Objects.isNull(customReportDataInterefaceEntity)){
            logger.error("reportId {}", reportId);
            return;
        }

        String importJsonData = customReportDataInterefaceEntity.getImportJsonData();
        // Any reportType but 1 throws IllegalArgumentException here, before any write happens.
        SumitomocorpBusinessType sumitomocorpBusinessType = SumitomocorpBusinessType.fromValue(reportType);
        if(sumitomocorpBusinessType == SumitomocorpBusinessType.ACCOUNTANT){
            AccountantInfo accountantInfo = JsonUtils.writeFastJsonToObject(importJsonData, AccountantInfo.class);

            logger.info("accountantInfo {}", JsonUtils.writeObjectToFastJson(accountantInfo));

            String accountantNo = accountantInfo.getAccountantNo();

            //判断，如果已存在，则更新一下；如果不存在，则插入一下
            CustomSumitomocorpAccountantExample customSumitomocorpAccountantExample = new CustomSumitomocorpAccountantExample();
            // Existing accountant rows are matched on voucher number alone, so a repeated import
            // of the same voucher becomes an update rather than a second row.
            customSumitomocorpAccountantExample.createCriteria().andAccountantNoEqualTo(accountantNo);
            CustomSumitomocorpAccountantEntity customSumitomocorpAccountantEntity
                    = customSumitomocorpAccountantDao.selectOneByExample(customSumitomocorpAccountantExample);
            int operRet;
            if(Objects.isNull(customSumitomocorpAccountantEntity)){
                //不存在就插入
                customSumitomocorpAccountantEntity = generateCustomSumitomocorpAccountant(accountantInfo, userInfo);
                operRet = customSumitomocorpAccountantDao.insert(customSumitomocorpAccountantEntity);
                logger.info("insert operRet {}", operRet);
            }else{
                //存在就更新
                BeanUtils.copyProperties(accountantInfo, customSumitomocorpAccountantEntity);

                // After the voucher properties are copied onto the found row, only the
                // update-audit fields are set explicitly; the create fields stay as loaded.
                customSumitomocorpAccountantEntity.setUpdateUser(userInfo.getUserId());
                customSumitomocorpAccountantEntity.setUpdateUserName(userInfo.getUserName());
                customSumitomocorpAccountantEntity.setUpdateTime(new Date());
                operRet = customSumitomocorpAccountantDao.updateByPrimaryKey(customSumitomocorpAccountantEntity);
                logger.info("update operRet {}", operRet);
                logger.info("accountantInfo {} customSumitomocorpAccountantEntity {}",
                        JsonUtils.writeObjectToFastJson(accountantInfo), JsonUtils.writeObjectToFastJson(customSumitomocorpAccountantEntity));
            }
            // The affected-row count decides the outcome: 1 from the insert or update gives
            // SUCCESS (status 1), and 0 gives FAIL (status 2).
            boolean isSuccess = operRet > 0;
            //回写导入状态数据
            CustomReportDataInterefaceEntity interefaceEntity = buildUpdateCustomReportDataIntereface(reportId, userInfo, isSuccess);
            // The status entity carries only the id, status, finish time, message and update-audit
            // fields, and it is written with the selective update.
            operRet = customReportDataInterefaceDao.updateByPrimaryKeySelective(interefaceEntity);
            logger.info("interefaceEntity update operRet {} isSuccess {} interefaceEntity {}",
                    operRet, isSuccess, JsonUtils.writeObjectToFastJson(interefaceEntity));
            return;
        }
        // ACCOUNTANT is the only constant and fromValue throws for anything else, so this line is
        // reached only if a new business type is added without its own branch.
        throw new UnsupportedOperationException(String.format("sumitomocorpBusinessType = [%s] unsupported", sumitomocorpBusinessType));
    }

    /**
     * Builds a new accountant row from the voucher: it copies the voucher's properties, assigns a
     * freshly generated id, and sets both create and update audit fields to the current user and
     * time.
     */
    private CustomSumitomocorpAccountantEntity generateCustomSumitomocorpAccountant
            (AccountantInfo accountantInfo, UserInfo userInfo) {
        CustomSumitomocorpAccountantEntity customSumitomocorpAccountantEntity = new CustomSumitomocorpAccountantEntity();
        BeanUtils.copyProperties(accountantInfo, customSumitomocorpAccountantEntity);
        customSumitomocorpAccountantEntity.setId(idGenerator.nextId());
        customSumitomocorpAccountantEntity.setCreateUser(userInfo.getUserId());
        customSumitomocorpAccountantEntity.setCreateUserName(userInfo.getUserName());
        customSumitomocorpAccountantEntity.setUpdateUser(userInfo.getUserId());
        customSumitomocorpAccountantEntity.setUpdateUserName(userInfo.getUserName());
        customSumitomocorpAccountantEntity.setCreateTime(new Date());
        customSumitomocorpAccountantEntity.setUpdateTime(new Date());
        logger.info("generateCustomSumitomocorpAccountant customSumitomocorpAccountantEntity {}",
                JsonUtils.writeObjectToFastJson(customSumitomocorpAccountantEntity));
        return customSumitomocorpAccountantEntity;
    }

    //回写状态信息
    private CustomReportDataInterefaceEntity buildUpdateCustomReportDataIntereface
        (Long reportId, UserInfo userInfo, boolean isSuccess) {
        // A new entity is used rather than the loaded one, so only the fields set below are
        // non-null.
        CustomReportDataInterefaceEntity updateInterefaceEntity = new CustomReportDataInterefaceEntity();
        updateInterefaceEntity.setId(reportId);
        updateInterefaceEntity.setHandleStatus(isSuccess? ProcessReportDataStatus.SUCCESS.value() :  ProcessReportDataStatus.FAIL.value());
        updateInterefaceEntity.setHandleFinishTime(new Date());
        // The message is the enum name, for example "SUCCESS", not the Chinese description written
        // while processing.
        updateInterefaceEntity.setHandleResultMsg(isSuccess?  ProcessReportDataStatus.SUCCESS.name() :  ProcessReportDataStatus.FAIL.name());
        updateInterefaceEntity.setUpdateUser(userInfo.getUserId());
        updateInterefaceEntity.setUpdateUserName(userInfo.getUserName());
        updateInterefaceEntity.setUpdateTime(new Date());
        return updateInterefaceEntity;
    }

}
