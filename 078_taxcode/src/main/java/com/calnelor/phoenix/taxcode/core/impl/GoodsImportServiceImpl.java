/*
 * Reports the counts for a goods import batch and hands generation of the failure-reason
 * spreadsheet to a message receiver. getImportResult reads per-status totals for a batch number
 * through the import DAO and folds them into one ImportResponse. geneateImportFailReasonExcel only
 * publishes a RabbitMQ message carrying the batch, the current user and the file name; nothing in
 * this class builds the spreadsheet.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.taxcode.core.service.GoodsImportService;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeImportDao;
import com.calnelor.phoenix.taxcode.repository.model.modelext.ImportResultEntity;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.apimodel.file.ImportResult;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;

import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品编码应用层
 *
 */
@Service
public class GoodsImportServiceImpl implements GoodsImportService {

	private static final Logger logger = LoggerFactory.getLogger(GoodsImportServiceImpl.class);

	@Autowired
	private TaxCodeImportDao taxCodeImportDao;

	@Autowired
	UserInfoHolder<UserInfo> userInfoHolder;
	@Autowired
	private RabbitmqService rabbitmqService;

	@Override
	@Trace
	public ImportResponse getImportResult(Long importBatchNo) {
		logger.info("查询商品导入结果:{}", importBatchNo);
		ImportResponse goodsImportResponse = new ImportResponse();
		// The response starts as Fail and becomes OK only once the query returns, so a DAO
		// exception yields Fail together with the zero counts set below.
		goodsImportResponse.setCode(Response.Fail);
		ImportResult result = new ImportResult();
		goodsImportResponse.setResult(result);
		List<ImportResultEntity> resultList = null;
		try {
			resultList = taxCodeImportDao.queryGoodsProcessStatusByImportBatchNo(importBatchNo);
			goodsImportResponse.setCode(Response.OK);
		} catch (Exception e) {
			logger.error("查询商品导入结果发生异常:{}", importBatchNo, e);
		}
		// Both counts default to zero, so an empty or failed query still reports 0 successes and 0
		// failures.
		result.setSuccess(0);
		result.setFail(0);
		if (!CommonTools.isEmpty(resultList)) {
			// Each row carries a status flag and a total: an S row sets success and an F row sets
			// fail, and a later row with the same flag overwrites the count rather than adding to
			// it; rows S=8 and F=2 give success 8 and fail 2.
			resultList.forEach(entity -> {
				switch (entity.getProcessFlag()) {
				case "S":
					result.setSuccess(entity.getTotal());
					break;
				case "F":
					result.setFail(entity.getTotal());
				case "U":
					break;
				default:
					break;
				}
			});
		}

		return goodsImportResponse;
	}
	@Override
	public Response geneateImportFailReasonExcel(Long importBatchNo,String fileOriginName){
		logger.info("importBatchNo:{}",importBatchNo);
		Map<String, Object> headers = Maps.newHashMap();
		headers.put("importBatchNo",importBatchNo);
		headers.put("userInfo",JsonUtils.writeObjectToJson(userInfoHolder.get()));
		headers.put("fileOriginName",fileOriginName);
		// The destination name is a fixed literal and the headers carry all the data, with the
		// current user from userInfoHolder serialized to JSON for the receiver.
		rabbitmqService.send("phoenix.taxcode.import.fail.reason","",headers);
		// OK is returned as soon as the message is sent, so success here does not mean the
		// spreadsheet exists yet.
		return Response.from(Response.OK, "");
	}
}
