/*
 * Times a sequence of steps on the current thread and logs, for each step, its own duration and
 * the running total in seconds. begin stores a new ProfilerModel in a thread-local. Each print
 * logs against that model and advances its step counter. clear removes the model. begin must come
 * before print(String, long), setLogPre or resetLast, because those read the model without a null
 * check. clear should follow, because a pooled thread would otherwise carry the model into later
 * work.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.calnelor.phoenix.bill.models.ProfilerModel;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfilerHepler {

    private static final Logger log = LoggerFactory.getLogger(ProfilerHepler.class);

    /**
     * One model per thread, so concurrent requests keep separate step counters and start and last
     * marks.
     */
    private static final ThreadLocal<ProfilerModel> TIME_THREADLOCAL = new ThreadLocal<>();


    public static final void begin(String logPre) {
        TIME_THREADLOCAL.set(ProfilerModel.get(logPre));
    }

    /**
     * Measures the step time from the caller-supplied last timestamp and does not update the
     * stored last mark, so a later one-argument print still measures from the previous stored
     * mark; e.g. last=1000 and now=3500 logs 2.5.
     */
    public static final void print(String message, long last) {
        ProfilerModel profilerModel = TIME_THREADLOCAL.get();
        Long thisTime = System.currentTimeMillis();

        log.info("{} {} step:{} 本次耗时:{} 总计耗时:{}",
                profilerModel.getLogPre(),
                message,
                profilerModel.getStep(),
                subTime(thisTime, last) / 1000.0,
                subTime(thisTime, profilerModel.getStart()) / 1000.0);

        profilerModel.setStep(profilerModel.getStep() + 1);

        TIME_THREADLOCAL.set(profilerModel);
    }



    public static final void print(String message) {

        ProfilerModel profilerModel = TIME_THREADLOCAL.get();
        Long thisTime = System.currentTimeMillis();

        // Without an earlier begin on this thread, this overload logs nothing and leaves no state
        // behind.
        if (null == profilerModel) {
            return;
        }

        // Both durations are millisecond differences divided by 1000.0, so 1500 ms is logged as
        // 1.5.
        log.info("{} {} step:{} 本次耗时:{}s 总计耗时:{}s",
               profilerModel.getLogPre(),
               message,
               profilerModel.getStep(),
               subTime(thisTime, profilerModel.getLast()) / 1000.0,
               subTime(thisTime, profilerModel.getStart()) / 1000.0);

        // Moving the last mark to now makes the next print report only the time since this call.
        profilerModel.setLast(thisTime);
        profilerModel.setStep(profilerModel.getStep() + 1);

        TIME_THREADLOCAL.set(profilerModel);
    }

    public static final void setLogPre(String logPre) {
        // The model's setter returns the model itself, which is why its result can be stored back.
        TIME_THREADLOCAL.set(TIME_THREADLOCAL.get().setLogPre(logPre));
    }

    /**
     * Restarts the step timer without logging, so time spent between steps can be left out of the
     * next step's duration.
     */
    public static final void resetLast() {
        TIME_THREADLOCAL.set(TIME_THREADLOCAL.get().setLast(System.currentTimeMillis()));
    }

    public static final void clear() {
        TIME_THREADLOCAL.remove();
    }

    private static long subTime(Long now, Long last) {
        return now - last;
    }

    /**
     * Demo: two steps separated by sleeps of 1 and 2 seconds, then the thread-local is cleared.
     */
    public static void main(String[] args) throws Exception {
        ProfilerHepler.begin("a");
        TimeUnit.SECONDS.sleep(1);
        ProfilerHepler.print("我");
        TimeUnit.SECONDS.sleep(2);
        ProfilerHepler.print("是");
        TimeUnit.SECONDS.sleep(3);
        ProfilerHepler.clear();
    }
}
