/*
 * A Spring bean that hands out long IDs for source bill details, taken from a Snowflake generator
 * obtained under the name sourceBillDetail.
 */
package com.calnelor.phoenix.sourcebill.common.component;

import com.xfrcpls.xcomponent.xid.domain.model.AbstractLongIdGenerator;
import com.xfrcpls.xcomponent.xid.domain.model.IdGeneratorType;
import com.xfrcpls.xcomponent.xid.domain.service.IdGeneratorService;

import org.springframework.stereotype.Component;

/**
 * 源单明细ID生成器。
 */
@Component
public class SourceBillDetailIdGenerator extends AbstractLongIdGenerator {

    /**
     * Assigns the inherited delegate; the name differs from the one used by the source bill
     * generator.
     */
    public SourceBillDetailIdGenerator(IdGeneratorService service) {
        delegate = service.getLongIdGenerator(IdGeneratorType.Snowflake, "sourceBillDetail");
    }

}
