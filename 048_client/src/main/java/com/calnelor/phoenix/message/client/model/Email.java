package com.calnelor.phoenix.message.client.model;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/**
 * 邮件. The recipient, reply and image lists start empty, so EmailBuilder can add to them.
 */
@Data
public class Email {

    private String subject;

    private String from;

    private String text;

    private List<Mailbox> to = new ArrayList<>();

    private List<Mailbox> cc = new ArrayList<>();

    private List<Mailbox> bcc = new ArrayList<>();

    private List<Mailbox> reply = new ArrayList<>();

    private List<EmailImage> images = new ArrayList<>();

    private List<EmailAttachment> attachments = new ArrayList<>();

    public Email addAttachmentsItem(EmailAttachment attachmentsItem) {
        this.attachments.add(attachmentsItem);
        return this;
    }
}
