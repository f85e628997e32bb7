/*
 * Declares RabbitMQ queues, topic exchanges and bindings as Spring beans. Three queue–exchange
 * pairs are bound here. The red-flush and abandon notifications use the queue name as their
 * routing key, while the make-out notification uses a separate key. The remaining queues are only
 * declared. Each binding method gets its Queue and TopicExchange by matching its parameter names
 * to bean names, because several beans share each type.
 */
package com.calnelor.phoenix.bill.configuration.rabbit;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitBindingConfiguration {


    @Bean
    public Queue invoiceRedQueue() {
        return new Queue("bill.red.invoice");
    }

    @Bean
    TopicExchange invoiceRedExchange() {
        return new TopicExchange("sellerInvoice.redflushInvoiceReleaseBillNotify");
    }

    @Bean
    Binding bindingInvoiceRedExchange(Queue invoiceRedQueue, TopicExchange invoiceRedExchange) {
        // The key has no wildcards, so on this topic exchange only messages published with exactly
        // bill.red.invoice reach the queue.
        return BindingBuilder.bind(invoiceRedQueue).to(invoiceRedExchange).with("bill.red.invoice");
    }

    @Bean
    public Queue invoiceAbandonQueue(){
        return new Queue("bill.abandon.invoice");
    }

    @Bean
    TopicExchange invoiceAbandonExchange() {
        return new TopicExchange("sellerInvoice.abandonInvoiceReleaseBillNotify");
    }

    @Bean
    Binding bindingInvoiceAbandonExchange(Queue invoiceAbandonQueue, TopicExchange invoiceAbandonExchange) {
        return BindingBuilder.bind(invoiceAbandonQueue).to(invoiceAbandonExchange).with("bill.abandon.invoice");
    }

    @Bean
    public Queue invoiceCompleteQueue(){
        // Bound below to the make-out exchange, under a routing key that differs from this queue's
        // name.
        return new Queue("bill.invoice.makeOut");
    }

    /**
     * 红字确认单
     * @return
     */
    @Bean
    public Queue redLetterConfirmationQueue(){
        // Only declared, with no binding, so it receives messages addressed to its name through
        // the default exchange.
        return new Queue("bill.backfill.red.letter.confirmation");
    }

    @Bean
    TopicExchange invoiceCompleteExchange() {
        return new TopicExchange("sellerInvoice.makeOutInvoiceNotify");
    }

    @Bean
    Binding bindingInvoiceCompleteExchange(Queue invoiceCompleteQueue, TopicExchange invoiceCompleteExchange) {
        // The seller invoice service notifies make-outs with key makeOutInvoiceNotice, not the queue's name.
        return BindingBuilder.bind(invoiceCompleteQueue).to(invoiceCompleteExchange).with("makeOutInvoiceNotice");
    }

    /**
     * 作废小票
     * @return
     */
    @Bean
    public Queue receiptVoidQueue(){
        return new Queue("bill.receipt.void");
    }

    /**
     * 作废发票
     * @return
     */
    @Bean
    public Queue salesbillAuditInvalid(){
        return new Queue("ant_salesbill_audit_invalid");
    }

    /**
     * 申请开票
     * @return
     */
    @Bean
    public Queue completeOrderApply(){
        return new Queue("phoenix_order_make_apply");
    }
}
