// Stand-in for the xcomponent xid library (not served): the id service its callers get generators from.
package com.xfrcpls.xcomponent.xid.domain.service;

import com.xfrcpls.xcomponent.xid.domain.model.IdGeneratorType;
import com.xfrcpls.xcomponent.xid.domain.model.LongIdGenerator;

public interface IdGeneratorService {

    LongIdGenerator getLongIdGenerator(IdGeneratorType type);

    /** A generator of the given type under its own name (its own sequence). */
    LongIdGenerator getLongIdGenerator(IdGeneratorType type, String name);
}
