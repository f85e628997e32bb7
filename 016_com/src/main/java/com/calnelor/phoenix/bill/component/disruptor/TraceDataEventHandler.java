package com.calnelor.phoenix.bill.component.disruptor;

import com.lmax.disruptor.EventHandler;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.BillTraceDataEntity;
import com.calnelor.phoenix.bill.services.impl.BillTraceDataService;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 线上日志表数据消息handler
 */
public class TraceDataEventHandler implements EventHandler<TraceDataEvent> {

    @Autowired
    private BillTraceDataService billTraceDataService;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    SendMsgOssTools sendMsgOssTools;

    private static final Logger log = LoggerFactory.getLogger(TraceDataEventHandler.class);

    private static final int MAX_QUEUE_SIZE = 100;

    private long batchStartSequence = 0L;

    /**
     * True before the first event and after each end of batch, which marks the next event as the
     * start of a new batch.
     */
    private boolean batchStarting = true;

    @Override
    public void onEvent(TraceDataEvent traceDataEvent, long sequence, boolean endOfBatch) {
        //若队列堆积超过MAX_QUEUE_SIZE个，触发降级，不插入数据库表
        if (batchStarting) {
            // Records the sequence of the first event in the current batch.
            batchStartSequence = sequence;
        }
        batchStarting = endOfBatch;
        // Drops events more than 100 sequences past the batch start. For example, a batch starting
        // at 1000 persists sequences 1000 to 1100 and discards 1101 onward until the batch ends.
        if (sequence - batchStartSequence > MAX_QUEUE_SIZE) {
            log.info("Event discarded: {}", traceDataEvent.getBusinessNo());
            return;
        }
        try {
            log.info("Event received: {},id:{}", traceDataEvent.getBusinessNo(), traceDataEvent.getId());
            // If no row exists for the id, the update is silently skipped.
            if (OperationType.UPDATE.equals(traceDataEvent.getOperationType())) {
                BillTraceDataEntity billTraceDataEntity = billTraceDataService.selectByPrimaryKey(traceDataEvent.getId());
                if (billTraceDataEntity != null) {
                    billTraceDataEntity.setProcessFlag(traceDataEvent.getProcessFlag());
                    billTraceDataEntity.setProcessResult(traceDataEvent.getProcessResult());
                    billTraceDataEntity.setModifiedAt(new Date());
                    billTraceDataEntity.setDuration(traceDataEvent.getDuration());
                    billTraceDataService.updateTraceData(billTraceDataEntity);
                }
                return;
            }
            // The insert path reads userInfo unconditionally, so a null userInfo raises an
            // exception that ends in the catch below.
            UserInfo userInfo = traceDataEvent.getUserInfo();
            BillTraceDataEntity billTraceDataEntity = new BillTraceDataEntity();
            billTraceDataEntity.setTenantId(userInfo.getGroupId());
            billTraceDataEntity.setPartitionId(0);
            billTraceDataEntity.setTraceId(traceDataEvent.getTraceId());
            billTraceDataEntity.setRequestOptions(JsonUtils.writeObjectToFastJson(traceDataEvent.getOptions()));
            String json = JsonUtils.writeObjectToFastJson(traceDataEvent.getArgs());
            // When the tool reports the JSON needs converting, it is written to a random /tmp/
            // path, and the returned key is stored in place of the payload.
            if (sendMsgOssTools.needConvertToFile(json)) {
                String key = sendMsgOssTools.putFile(json, SendMsgOssTools.genRandomFilePath("/tmp/"));
                billTraceDataEntity.setRequestData(key);
            } else {
                billTraceDataEntity.setRequestData(json);
            }
            billTraceDataEntity.setRequestDataType(JsonUtils.writeObjectToFastJson(traceDataEvent.getArgTypes()));
            billTraceDataEntity.setDestination(traceDataEvent.getDestination());
            billTraceDataEntity.setBusinessNo(traceDataEvent.getBusinessNo());
            billTraceDataEntity.setNextId(traceDataEvent.getNextId());
            billTraceDataEntity.setParentId(traceDataEvent.getParentId());
            billTraceDataEntity.setRetryAttempts(0);

            billTraceDataEntity.setProcessFlag(traceDataEvent.getProcessFlag());
            billTraceDataEntity.setProcessResult(traceDataEvent.getProcessResult());

            billTraceDataEntity.setCreatedBy(userInfo.getUserId());
            billTraceDataEntity.setCreatedAt(new Date());
            billTraceDataEntity.setModifiedAt(new Date());
            billTraceDataEntity.setDuration(traceDataEvent.getDuration());

            // The id comes from the event, so a later UPDATE event carrying the same id can find
            // this row.
            billTraceDataEntity.setId(traceDataEvent.getId());

            billTraceDataService.insertTraceData(billTraceDataEntity);
        } catch (Exception e) {
            log.error("TraceDataEventHandler-Event-error", e);
            dingDingUtils.sendMsgMarkDownWarn("traceData插入数据库异常", traceDataEvent.getBusinessNo(), e.toString());
        }
    }
}
