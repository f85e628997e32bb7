/*
 * Checks that EmailBuilder, given a subject and a chain of add calls ending in toEmail, fills one
 * Email's recipients, attachments and images in the order they were added.
 */
package com.calnelor.phoenix.message.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnelor.phoenix.message.client.model.Email;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EmailBuilderTest {

    @Test
    void buildsOneEmailWithItsRecipientsAttachmentsAndImages() {
        // The list form of addTo makes one To mailbox per address with no alias, in list order;
        // addCc takes the alias first and then the address; attachments and images each take a
        // name and a storage key.
        Email email = new EmailBuilder("月结单")
                .addTo(Arrays.asList("a@x.cn", "b@x.cn"))
                .addCc("财务", "c@x.cn")
                .addAttachment("bill.pdf", "oss/bill.pdf")
                .addImage("logo", "oss/logo.png")
                .toEmail();

        assertEquals("月结单", email.getSubject());
        assertEquals(2, email.getTo().size());
        assertNull(email.getTo().get(0).getAlias());
        assertEquals("b@x.cn", email.getTo().get(1).getAddress());
        assertEquals("财务", email.getCc().get(0).getAlias());
        assertEquals("oss/bill.pdf", email.getAttachments().get(0).getOssKey());
        assertEquals("logo", email.getImages().get(0).getImageKey());
    }
}
