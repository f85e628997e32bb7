/*
 * A Spring component that hands out new ids by passing each nextId call straight to the injected
 * IDGenerator.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.sequence;

import com.calnelor.phoenix.generator.IDGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IDSequence {

    private static final Logger log = LoggerFactory.getLogger(IDSequence.class);

    @Autowired
    IDGenerator idGenerator;

    public Long nextId() {
        return idGenerator.nextId();
    }
}
