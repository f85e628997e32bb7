/*
 * Holds the next and previous event ID pair that BizorderMappingSequenceEntity inherits. Both are
 * boxed Longs, null until set, with plain getters and setters.
 */
package com.calnelor.phoenix.bill.repository.model;

public class BizorderMappingSequenceKey {
    private Long nextEventId;

    private Long prevEventId;

    public Long getNextEventId() {
        return nextEventId;
    }

    public void setNextEventId(Long nextEventId) {
        this.nextEventId = nextEventId;
    }

    public Long getPrevEventId() {
        return prevEventId;
    }

    public void setPrevEventId(Long prevEventId) {
        this.prevEventId = prevEventId;
    }
}
