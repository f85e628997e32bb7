/*
 * Boots the whole application with MockMvc and the RabbitMQ listeners not started. It posts the
 * bill in bill.json to the synchronous pre-invoice endpoint and checks the JSON reply.
 */
package com.calnelor.phoenix.split.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.StreamUtils;

/**
 * The synchronous endpoint splits the bill in the request and answers with the pre-invoices; no broker is used.
 */
@SpringBootTest(properties = "spring.rabbitmq.listener.simple.auto-startup=false")
@AutoConfigureMockMvc
class SynchronizationPreInvoiceGenerateControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void splitsTheBillByTheInvoiceLimit() throws Exception {
        String bill = StreamUtils.copyToString(new ClassPathResource("bill.json").getInputStream(), StandardCharsets.UTF_8);

        // Expects code BSCTZZ0001 and four pre-invoices whose amounts without tax are 600, 1000,
        // 800 and 400. contains demands that exact order, so any change in split order fails even
        // with the same amounts. The name of the second pre-invoice's first item is checked in
        // full, including its asterisk-marked prefix.
        mockMvc.perform(post("/1/invoice/v1/synchronization/pre-invoices").contentType(MediaType.APPLICATION_JSON).content(bill))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("BSCTZZ0001"))
                .andExpect(jsonPath("$.result", hasSize(4)))
                .andExpect(jsonPath("$.result[*].preInvoiceMain.amountWithoutTax", contains(600.00, 1000.00, 800.00, 400.00)))
                .andExpect(jsonPath("$.result[1].preInvoiceItems[0].cargoName").value("*家具*Desk"));
    }
}
