/*
 * Builds up one Email step by step. The constructor creates it with a subject, and each add or set
 * method writes into it and returns the builder for chaining. toEmail hands back that same
 * instance. Recipient, reply and image methods append to the lists returned by the Email's
 * getters, while attachments go through addAttachmentsItem. Nothing is validated or deduplicated,
 * so adding one address twice gives two Mailbox entries.
 */
package com.calnelor.phoenix.message.client.util;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.message.client.model.Email;
import com.calnelor.phoenix.message.client.model.EmailAttachment;
import com.calnelor.phoenix.message.client.model.EmailImage;
import com.calnelor.phoenix.message.client.model.Mailbox;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class EmailBuilder {

    private Email email;

    public EmailBuilder() {
        // Delegates to the subject constructor, so setSubject is called on every path.
        this("");
    }

    public EmailBuilder(String subject) {
        this.email = new Email();
        this.email.setSubject(subject);
    }

    public EmailBuilder addTo(List<String> addressList) {
        // A null or empty list does nothing. Otherwise each address becomes a Mailbox with a null
        // alias, so three addresses add three To entries.
        if (!CollectionUtils.isEmpty(addressList)) {
            addressList.forEach(address -> addTo(null, address));
        }
        return this;
    }

    public EmailBuilder addTo(String alias, String address) {
        this.email.getTo().add(buildMailBox(alias, address));
        return this;
    }

    public EmailBuilder addCc(List<String> addressList) {
        if (!CollectionUtils.isEmpty(addressList)) {
            addressList.forEach(address -> addCc(null,address));
        }
        return this;
    }

    public EmailBuilder addCc(String alias, String address) {
        this.email.getCc().add(buildMailBox(alias, address));
        return this;
    }


    public EmailBuilder addBcc(List<String> addressList) {
        if (!CollectionUtils.isEmpty(addressList)) {
            addressList.forEach(address -> addBcc(null,address));
        }
        return this;
    }

    public EmailBuilder addBcc(String alias, String address) {
        this.email.getBcc().add(buildMailBox(alias, address));
        return this;
    }

    public EmailBuilder addAttachment(String displayName,String ossKey) {
        EmailAttachment emailAttachment = new EmailAttachment();
        emailAttachment.setDisplayName(displayName);
        emailAttachment.setOssKey(ossKey);
        this.email.addAttachmentsItem(emailAttachment);
        return this;
    }

    public EmailBuilder addReply(List<String> addressList) {
        if (!CollectionUtils.isEmpty(addressList)) {
            addressList.forEach(address -> addReply(null,address));
        }
        return this;
    }

    public EmailBuilder addReply(String alias, String address) {
        this.email.getReply().add(buildMailBox(alias, address));
        return this;
    }

    public EmailBuilder setFrom(String from) {
        this.email.setFrom(from);
        return this;
    }

    public EmailBuilder setText(String text) {
        this.email.setText(text);
        return this;
    }

    /**
     * Appends through getImages() directly, so that getter must return a non-null, mutable list.
     */
    public EmailBuilder addImage(String imageKey,String imageOssKey) {
        EmailImage emailImage = new EmailImage();
        emailImage.setImageKey(imageKey);
        emailImage.setOssKey(imageOssKey);
        this.email.getImages().add(emailImage);
        return this;
    }


    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns one Mailbox
     * per address, each with a null alias.
     */
    private List<Mailbox> buildMailBox(final List<String> addressList) {
        if (CollectionUtils.isEmpty(addressList)) {
            return null;
        }
        final List<Mailbox> mailboxList = Lists.newArrayList();
        addressList.forEach(address -> mailboxList.add(buildMailBox(null, address)));
        return mailboxList;
    }

    private Mailbox buildMailBox(final String alias, final String address) {

        final Mailbox mailbox = new Mailbox();
        mailbox.setAddress(address);
        mailbox.setAlias(alias);
        return mailbox;
    }

    /**
     * Returns the live Email, not a copy, so builder calls made afterwards still change it.
     */
    public Email toEmail(){
        return this.email;
    }

}
