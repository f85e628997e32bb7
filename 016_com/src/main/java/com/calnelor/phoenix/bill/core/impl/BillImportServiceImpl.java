/*
 * Handles three bill-import tasks. getImportResult turns per-flag row totals for an import batch
 * into success and fail counts. geneateImportFailReasonExcel publishes a header-only RabbitMQ
 * message that asks for the failure-reason spreadsheet, carrying the batch number, the current
 * user as JSON and the file name. generateParseExcelPharseError records a file that could not be
 * parsed as one interface row flagged "F". The methods share no state beyond the injected
 * collaborators.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.service.BillImportService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSaleBillImportExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSaleBillImportExtEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.apimodel.file.ImportResult;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillImportServiceImpl implements BillImportService {

    private static final Logger logger = LoggerFactory.getLogger(BillImportServiceImpl.class);

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private OrdSaleBillImportExtDao ordSaleBillImportExtDao;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;

    @Autowired
    private IDGenerator idGenerator;

    /**
     * 导入结果查询
     */
    @Override
    public ImportResponse getImportResult(Long importBatchNo) {
        // The response code is OK in every case, and both counts start at zero, so a failed or
        // empty query still returns a well-formed result.
        ImportResponse billImportResponse = new ImportResponse();
        billImportResponse.setCode(Response.OK);
        ImportResult billImportResult = new ImportResult();
        billImportResponse.setResult(billImportResult);
        billImportResult.setFail(0);
        billImportResult.setSuccess(0);

        List<OrdSaleBillImportExtEntity> resultList = null;
        // A query exception is logged and swallowed, so the caller sees zero successes and zero
        // failures rather than an error.
        try {
            resultList = ordSaleBillImportExtDao.queryBillProcessStatusByImportBatchNo(importBatchNo);
        } catch (Exception e) {
            logger.error("查询单据导入结果失败:{}", importBatchNo, e);
        }

        // 封装到返回值中
        billImportResult.setFail(0);
        billImportResult.setSuccess(0);
        if (resultList != null && !resultList.isEmpty()) {
            resultList.forEach(entity -> {
                // Each row carries one process flag with its total: "S" fills success, "F" fills
                // fail, and other flags are ignored. For example, rows S=8 and F=2 give success 8
                // and fail 2. A second row with the same flag overwrites the first total instead
                // of adding to it.
                switch (entity.getProcessFlag()) {
                    case "S":
                        billImportResult.setSuccess(entity.getTotal());
                        break;
                    case "F":
                        billImportResult.setFail(entity.getTotal());
                        break;
                    default:
                        break;
                }
            });
        }
        return billImportResponse;
    }


    /**
     * 生成导入失败原因excel rabbitmq
     */
    @Override
    public Response geneateImportFailReasonExcel(Long importBatchNo, String fileOriginName) {
        logger.info("importBatchNo:{}", importBatchNo);
        logger.info("fileOriginName:{}", fileOriginName);

        Map<String, Object> headers = Maps.newHashMap();
        headers.put("importBatchNo", importBatchNo);
        // The user is serialized to a JSON string so that the whole identity travels in a header
        // next to the batch number and file name.
        headers.put("userInfo", JsonUtils.writeObjectToJson(userInfoHolder.get()));
        headers.put("fileOriginName", fileOriginName);

        // The body is empty and all data rides in the headers. The method returns OK as soon as
        // the send call returns, without waiting for the spreadsheet.
        rabbitmqService.send("phoenix.bill.import.fail.reason", "", headers);

        return Response.from(Response.OK, "");
    }


    @Override
    public Response generateParseExcelPharseError(Long importBatchNo, String fileOriginName, String parseErrorMessage) {

        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
        ordSalesbillInterfaceEntity.setId(idGenerator.nextId());
        ordSalesbillInterfaceEntity.setImportBatchNo(importBatchNo);
        ordSalesbillInterfaceEntity.setProcessFlag("F");
        // The remark is capped at 2000 characters, so a 2500-character message keeps only
        // characters 0 to 1999.
        ordSalesbillInterfaceEntity.setProcessRemark(parseErrorMessage.length() > 2000 ? parseErrorMessage.substring(0, 2000) : parseErrorMessage);
        // The original file name goes into the origData field, because no source data row exists
        // for a file that failed to parse.
        ordSalesbillInterfaceEntity.setOrigData(fileOriginName);

        int insertRet = ordSalesbillInterfaceDao.insertSelective(ordSalesbillInterfaceEntity);

        // insertSelective returns the affected row count, and any positive count is treated as
        // success.
        if (insertRet > 0) {
            return Response.ok("OK");
        } else {
            return Response.failed("Fail");
        }
    }


}
