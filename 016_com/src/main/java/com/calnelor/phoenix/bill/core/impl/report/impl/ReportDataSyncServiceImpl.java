/*
 * Records an incoming report import and then runs the matching parser on it. importReportData
 * builds a record with a generated id and status PROCESS and inserts it. If a row was inserted, it
 * resolves the customer type and gets a parser from the factory, handing it the new record's id.
 * Parsing runs inside this call, before the response returns, and the parser writes the final
 * status back to the same record.
 */
package com.calnelor.phoenix.bill.core.impl.report.impl;

import com.calnelor.phoenix.bill.client.model.report.ImportReportDataRequest;
import com.calnelor.phoenix.bill.constant.enums.report.ProcessReportDataStatus;
import com.calnelor.phoenix.bill.constant.enums.report.ReportCustomType;
import com.calnelor.phoenix.bill.core.impl.report.ParseImportedReportDataService;
import com.calnelor.phoenix.bill.core.impl.report.ParseImportedReportDataServiceFactory;
import com.calnelor.phoenix.bill.core.service.report.ReportDataSyncService;
import com.calnelor.phoenix.bill.repository.dao.CustomReportDataInterefaceDao;
import com.calnelor.phoenix.bill.repository.model.CustomReportDataInterefaceEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * FileName: ReportDataSyncServiceImpl ;
 */
@Service
public class ReportDataSyncServiceImpl implements ReportDataSyncService {

    private static final Logger logger = LoggerFactory.getLogger(ReportDataSyncServiceImpl.class);

    @Autowired
    private CustomReportDataInterefaceDao customReportDataInterefaceDao;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private ParseImportedReportDataServiceFactory parseImportedReportDataServiceFactory;

    @Override
    public Response importReportData(ImportReportDataRequest importReportDataRequest, UserInfo userInfo) {
        // The id is generated while building, so it is known here and can be passed to the parser
        // after the insert.
        CustomReportDataInterefaceEntity customReportDataInterefaceEntity = buildOrdReportDataInterefaceEntity(importReportDataRequest, userInfo);
        int insertRet = customReportDataInterefaceDao.insert(customReportDataInterefaceEntity);
        if(insertRet > 0){
            Integer customId = importReportDataRequest.getCustomId();
            Integer reportType = importReportDataRequest.getReportType();

            logger.info("importReportData customId {} reportType {}", customId, reportType);
            //处理报文解析
            ReportCustomType customType = ReportCustomType.fromValue(customId);
            ParseImportedReportDataService parseImportedReportDataService =
                    parseImportedReportDataServiceFactory.getParseReportDataServiceBy(customType, reportType);
            // The parser reloads the record by this id, so it must run after the insert;
            // SumitomocorpParseReportDataServiceImpl returns without writing anything when the
            // record is not found.
            parseImportedReportDataService.processReportDataResult(customReportDataInterefaceEntity.getId(), reportType, userInfo);
            return Response.ok("导入消息已发出");
        }
        // When the insert affects no row, no parsing is attempted, yet the caller gets the same
        // reply as on success.
        return Response.ok("导入消息已发出");
    }

    /**
     * Copies request fields into a new record and fills status and audit fields; userInfo must not
     * be null, since its id and name are read.
     */
    private CustomReportDataInterefaceEntity buildOrdReportDataInterefaceEntity(ImportReportDataRequest importReportDataRequest,
                                                                                UserInfo userInfo) {
        CustomReportDataInterefaceEntity customReportDataInterefaceEntity = new CustomReportDataInterefaceEntity();
        customReportDataInterefaceEntity.setId(idGenerator.nextId());
        customReportDataInterefaceEntity.setCustomerId(importReportDataRequest.getCustomId());
        customReportDataInterefaceEntity.setGroupId(importReportDataRequest.getGroupId());
        customReportDataInterefaceEntity.setBusinessBillType(importReportDataRequest.getBusinessBillType());
        customReportDataInterefaceEntity.setReportType(importReportDataRequest.getReportType());
        customReportDataInterefaceEntity.setImportJsonData(importReportDataRequest.getImportJsonData());
        //刚收到的时候，默认为处理中
        customReportDataInterefaceEntity.setHandleStatus(ProcessReportDataStatus.PROCESS.value());
        customReportDataInterefaceEntity.setHandleStartTime(new Date());
        // The finish time starts equal to the receive time and is replaced when the parser writes
        // its result.
        customReportDataInterefaceEntity.setHandleFinishTime(new Date());
        // The message starts as the Chinese description of PROCESS; the parser later overwrites it
        // with the enum name SUCCESS or FAIL and sets the final status.
        customReportDataInterefaceEntity.setHandleResultMsg(ProcessReportDataStatus.PROCESS.getDesc());
        customReportDataInterefaceEntity.setCreateUser(userInfo.getUserId());
        customReportDataInterefaceEntity.setCreateUserName(userInfo.getUserName());
        customReportDataInterefaceEntity.setCreateTime(new Date());
        customReportDataInterefaceEntity.setUpdateTime(new Date());
        return customReportDataInterefaceEntity;
    }

}
