/*
 * Carries a batch id, a group id and the recognized invoice record as a Spring application event,
 * so a listener can react once recognition of that invoice finishes; the fields are set once in
 * the constructor and only read back.
 */
package com.calnelor.phoenix.recog.event;

import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;

import org.springframework.context.ApplicationEvent;

public class DiscernFinishEvent extends ApplicationEvent {

    private Long batchId;

    private Long groupId;

    private RecInvoiceEntity recInvoiceEntity;

    public DiscernFinishEvent(Long batchId, Long groupId, RecInvoiceEntity recInvoiceEntity) {
        // ApplicationEvent needs a non-null source, so a fixed string is passed; the useful
        // payload is kept in the three fields.
        super("discernFinishEvent");
        this.batchId = batchId;
        this.groupId = groupId;
        this.recInvoiceEntity = recInvoiceEntity;
    }

    public Long getBatchId() {
        return batchId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public RecInvoiceEntity getRecInvoiceEntity() {
        return recInvoiceEntity;
    }
}
