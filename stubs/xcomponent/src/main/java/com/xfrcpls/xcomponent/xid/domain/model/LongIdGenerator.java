// Stand-in for the xcomponent xid library (not served): a generator of long ids, written from its callers.
package com.xfrcpls.xcomponent.xid.domain.model;

public interface LongIdGenerator {

    long nextId();
}
