/*
 * Inspects outgoing MyBatis log events and flags queries on sales bill tables whose where clause
 * lacks the expected sharding column. handle returns true on every path, so events are annotated
 * but never stopped.
 */
package com.calnelor.phoenix.bill.xlog;

import com.google.common.collect.Lists;
import com.calnelor.xlog.core.model.BeforeSendingEventHandler;
import com.calnelor.xlog.core.model.LogEvent;
import com.calnelor.xlog.core.model.impl.MyBatisLogEvent;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class XlogEventInterceptor implements BeforeSendingEventHandler {

    private static final Logger log = LoggerFactory.getLogger(XlogEventInterceptor.class);

    @Override
    public boolean handle(final LogEvent event) {
        if (event instanceof MyBatisLogEvent) {
            MyBatisLogEvent myBatisEvent = (MyBatisLogEvent) event;
            String tables = myBatisEvent.getTables();
            String whereColumns = myBatisEvent.getWhereColumns();
            // 对于insert shardingKey都在内容在，不需要检测
            if ("insert".equalsIgnoreCase(myBatisEvent.getSqlCommandType())) {
                return true;
            }
            // Without table or where-column text there is nothing to check.
            if (tables == null || whereColumns == null) {
                return true;
            }
            try {
                // Table names are split on spaces, while where columns are matched as a substring.
                List<String> tableList = Lists.newArrayList(tables.split(" "));
                // Flags the event when a salesbill or matched-invoice table lacks seller_group_id,
                // or an item or history table lacks seller_tenant_id, and ext carries no
                // businessBillType.
                if (((tableList.contains("ord_salesbill") || tableList.contains("ord_salesbill_matched_invoice")) && !whereColumns.contains("seller_group_id")
                        || (tableList.contains("ord_salesbill_item") || tableList.contains("ord_salesbill_history") || tableList.contains("ord_salesbill_history_detail"))
                                && !whereColumns.contains("seller_tenant_id"))
                        && !Optional.ofNullable(myBatisEvent.getExt().get("businessBillType")).isPresent()) {
                    myBatisEvent.getExt().put("shardingKeyNotExist", true);
                }
            } catch (Exception e) {
                // Errors such as a null ext map are logged, and the event still passes.
                log.error("self.xlog.mybatis.interceptor.error:{}", e.getMessage(), e);
            }
        }
        return true;
    }
}
