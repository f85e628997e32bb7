/*
 * Holds settings for the make-out status update job, bound from updateJob.makeOutStatus properties
 * with defaults; Lombok generates the accessors.
 */
package com.calnelor.phoenix.bill.configuration;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class MakeOutStatusUpdateJobProperties {

    @Value("${updateJob.makeOutStatus.limit:1000}")
    private Integer limit;

    /**
     * Because this is a boxed Boolean, Lombok names the accessor getIsOpen rather than isOpen.
     */
    @Value("${updateJob.makeOutStatus.open:false}")
    private Boolean isOpen;

    @Value("${updateJob.makeOutStatus.createTime:2021-09-26 10:00:00}")
    private String createTime;

    @Value("${updateJob.makeOutStatus.xxlOpen:false}")
    private Boolean xxlOpen;



}
