/*
 * Each nextId call is passed straight to the injected LongIdGenerator, overriding IDGenerator's
 * own nextId; the instance keeps no state besides that generator.
 */
package com.calnelor.phoenix.generator.impl;

import com.calnelor.phoenix.generator.IDGenerator;
import com.xfrcpls.xcomponent.xid.domain.model.LongIdGenerator;

/**
 * Ids from the shared XID service's generator.
 */
public class XidGeneratorImpl extends IDGenerator {

    private final LongIdGenerator longIdGenerator;

    public XidGeneratorImpl(LongIdGenerator longIdGenerator) {
        this.longIdGenerator = longIdGenerator;
    }

    @Override
    public Long nextId() {
        return longIdGenerator.nextId();
    }
}
