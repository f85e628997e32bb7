/*
 * Holds timing state for profile logging: a log prefix, a start time, the time of the last log
 * line and a step count. get creates one with start and last both set to the current millisecond
 * time, and the setters return this so they can be chained.
 */
package com.calnelor.phoenix.bill.models;

public class ProfilerModel {

    /**
     * profile日志的前缀
     */
    private String logPre;

    /**
     * 起始时间
     */
    private Long start;

    /**
     * 上一条日志的打印时间
     */
    private Long last;

    /**
     * 步长，指执行多少步打印一次
     */
    private int step = 1;

    private ProfilerModel(String logPre) {
        this.logPre = logPre;
        this.start = System.currentTimeMillis();
        // last begins equal to start, so both measure from the moment of creation.
        this.last = start;
    }

    public static ProfilerModel get(String logPre) {
        return new ProfilerModel(logPre);
    }

    public String getLogPre() {
        return logPre;
    }

    public Long getStart() {
        return start;
    }

    public Long getLast() {
        return last;
    }

    public int getStep() {
        return step;
    }

    public ProfilerModel setLogPre(final String logPre) {
        this.logPre = logPre;
        return this;
    }

    public ProfilerModel setStart(final Long start) {
        this.start = start;
        return this;
    }

    public ProfilerModel setLast(final Long last) {
        this.last = last;
        return this;
    }

    public ProfilerModel setStep(final int step) {
        this.step = step;
        return this;
    }
}
