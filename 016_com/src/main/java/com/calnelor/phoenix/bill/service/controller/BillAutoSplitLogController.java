/*
 * Gives a REST entry point for reprocessing automatic-split log entries that failed. The body is a
 * list of bill ids, which is handed straight to BillAutoSplitLogService, and that service's
 * Response is returned to the caller unchanged.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillAutoSplitLogApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.core.service.BillAutoSplitLogService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillAutoSplitLogController implements BillAutoSplitLogApi {
		private static final Logger logger = LoggerFactory.getLogger(BillAutoSplitLogController.class);

		@Autowired
		private BillAutoSplitLogService billAutoSplitLogService;
		/**
		 * 处理失败的记录
		 */
		@Override
		public Response dealFailAutoSplitLog(@RequestBody List<Long> billIds) {
			// The ids list is passed through with no filtering, dedup or empty check at this
			// layer.
			return billAutoSplitLogService.dealFailAutoSplitLog(billIds);
		}
}
