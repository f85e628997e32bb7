// Stand-in for the xcomponent xid library (not served): base of named id generators, handing out the ids of its delegate.
package com.xfrcpls.xcomponent.xid.domain.model;

public abstract class AbstractLongIdGenerator implements LongIdGenerator {

    /** Set by the subclass, usually from IdGeneratorService. */
    protected LongIdGenerator delegate;

    @Override
    public long nextId() {
        return delegate.nextId();
    }
}
