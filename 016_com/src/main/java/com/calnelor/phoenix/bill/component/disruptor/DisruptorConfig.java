/*
 * Builds one Disruptor of TraceDataEvent slots, attaches the trace handler as its only consumer
 * and starts it while the bean is created. The ring buffer is exposed as its own bean so that
 * producers can publish without touching the Disruptor.
 */
package com.calnelor.phoenix.bill.component.disruptor;

import com.lmax.disruptor.EventFactory;
import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.dsl.Disruptor;

import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DisruptorConfig {

    @Bean
    public Disruptor<TraceDataEvent> disruptor() {
        // The factory pre-fills every slot with an empty event, and producers overwrite these
        // objects instead of allocating new ones.
        EventFactory<TraceDataEvent> eventFactory = TraceDataEvent::new;

        // Specify the size of the ring buffer, must be power of 2.
        int ringBufferSize = 128;

        // This constructor uses the library defaults of multiple producers and a blocking wait
        // strategy. Consumer threads come from the JDK default thread factory.
        Disruptor<TraceDataEvent> disruptor =
                new Disruptor<>(eventFactory, ringBufferSize, Executors.defaultThreadFactory());
        // Inside a @Configuration class this call returns the Spring-managed handler bean, so the
        // handler's @Autowired fields are injected.
        disruptor.handleEventsWith(new EventHandler[]{traceDataEventHandler()});
        // Starting here means events can be published as soon as the ring buffer bean is obtained.
        disruptor.start();

        return disruptor;
    }

    @Bean
    public RingBuffer<TraceDataEvent> ringBuffer(Disruptor<TraceDataEvent> disruptor) {
        return disruptor.getRingBuffer();
    }

    @Bean
    public TraceDataEventHandler traceDataEventHandler() {
        return new TraceDataEventHandler();
    }
}
