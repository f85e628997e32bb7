package com.calnelor.phoenix.bill.component.disruptor;

import com.lmax.disruptor.RingBuffer;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Publishes trace events into the shared ring buffer in two steps: it claims a sequence, copies
 * every field of the caller's event into the preallocated slot, then publishes. Because slots are
 * reused, each field is overwritten, with null when the source has none. The claimed sequence is
 * published even if copying fails.
 */
@Component
public class TraceDataProducer {
    private final RingBuffer<TraceDataEvent> ringBuffer;


    private static final Logger log = LoggerFactory.getLogger(TraceDataProducer.class);

    final DingDingUtils dingDingUtils;

    public TraceDataProducer(final RingBuffer<TraceDataEvent> ringBuffer, final DingDingUtils dingDingUtils) {
        this.ringBuffer = ringBuffer;
        this.dingDingUtils = dingDingUtils;
    }

    public void onData(TraceDataEvent traceDataEvent) {
        // Waits while the buffer is full, so callers can block when the consumer falls behind.
        long sequence = ringBuffer.next(); // Grab the next sequence

        try {
            final TraceDataEvent event = ringBuffer.get(sequence); // Get the entry in the Disruptor
            // for the sequence
            event.setId(traceDataEvent.getId());
            event.setUserInfo(traceDataEvent.getUserInfo());
            event.setTraceId(traceDataEvent.getTraceId());
            event.setOptions(traceDataEvent.getOptions());
            event.setArgs(traceDataEvent.getArgs());
            event.setArgTypes(traceDataEvent.getArgTypes());
            // A null destination is written explicitly so that the reused slot does not keep the
            // previous event's value.
            if (traceDataEvent.getDestination() != null) {
               // Keeps the text before the first "(", so "doWork(Long,String)" becomes "doWork".
               String[] splits = traceDataEvent.getDestination().split("\\(");
                event.setDestination(splits[0]);
            } else {
                event.setDestination(null);
            }
            event.setBusinessNo(traceDataEvent.getBusinessNo());
            event.setDuration(traceDataEvent.getDuration());
            event.setNextId(traceDataEvent.getNextId());
            event.setParentId(traceDataEvent.getParentId());
            event.setProcessFlag(traceDataEvent.getProcessFlag());
            event.setProcessResult(traceDataEvent.getProcessResult());
            event.setOperationType(traceDataEvent.getOperationType());
            event.setRetryAttempts(traceDataEvent.getRetryAttempts());
        } catch (Exception e) {
            log.error("TraceDataProducer-Event-error", e);
            dingDingUtils.sendMsgMarkDownWarn("发送traceData处理异常", traceDataEvent.getBusinessNo(), e.getMessage());
        } finally {
            // Publishing in finally ensures every claimed sequence is released, so the consumer
            // never stalls waiting on it. A failed copy can leave the slot partly filled.
            ringBuffer.publish(sequence);
        }
    }

    public long getPendingCount() {
        // Counts claimed slots not yet consumed: with 128 slots and 100 remaining, 28 are pending.
        return ringBuffer.getBufferSize() - ringBuffer.remainingCapacity();
    }
}
