/*
 * Exposes Prometheus metrics for seller bill processing. A servlet serves the scrape output at
 * /prometheus, and each of the other bean methods builds a counter or gauge, registers it in the
 * client's default registry and hands it to Spring for injection. Metric names start with a
 * configurable environment prefix, and each metric fixes its own label names, so callers must
 * supply label values in exactly that order and count.
 */
package com.calnelor.phoenix.bill.configuration;

import io.prometheus.client.Counter;
import io.prometheus.client.Gauge;
import io.prometheus.client.exporter.MetricsServlet;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PrometheusConfig {

    /**
     * Prepended to every metric name; when env.prefix is not set, names start with "fat_", as in
     * "fat_standard_seller_bill_upload_total".
     */
    @Value("${env.prefix:fat_}")
    private String envPre;

    @Bean
    public ServletRegistrationBean servletRegistrationBean(){
        // MetricsServlet with no registry argument serves the default registry, which is where
        // every collector below is registered.
        return new ServletRegistrationBean(new MetricsServlet(),"/prometheus");
    }

    /**
     * Several beans here share the type Counter or Gauge, so an injection point must pick one by
     * bean name, which defaults to the method name.
     */
    @Bean
    public Counter getBillUploadTotal(){
        // Has eleven labels with sellerGroupName last; the gauge below uses the first ten of
        // these, without sellerGroupName.
        Counter billUploadTotal = Counter.build()
                .name(envPre+"standard_seller_bill_upload_total")
                .labelNames("sellerGroupId","sellerName","sellerTaxNo","businessBillType","salesbillType","systemOrig","cooperateFlag","status","errorCode","errorMessage","sellerGroupName")
                .help("bill_upload_total").register();
        return billUploadTotal;
    }

    @Bean
    public Gauge getBillUploadTotalGauge(){
        Gauge billUploadTotalGauge = Gauge.build()
                .name(envPre + "standard_seller_bill_upload_total_gauge")
                .labelNames("sellerGroupId","sellerName","sellerTaxNo","businessBillType","salesbillType","systemOrig","cooperateFlag","status","errorCode","errorMessage")
                .help("bill_upload_total_Gauge").register();
        return billUploadTotalGauge;
    }

    @Bean
    public Gauge getBillFinishedTotal(){
        // Has twelve labels, with sellerGroupName second and handleType last, so its value order
        // differs from the upload counter.
        Gauge billFinishTotal = Gauge.build()
                .name(envPre + "standard_seller_bill_finished_total")
                .labelNames("sellerGroupId","sellerGroupName","sellerName","sellerTaxNo","businessBillType","salesbillType","systemOrig","cooperateFlag","status","errorCode","errorMessage","handleType")
                .help("bill_finished_total").register();
        return billFinishTotal;
    }

    @Bean
    public Counter getBillAbandonedTotal(){
        // Uses the same labels as the finished gauge, minus handleType.
        Counter billAbandonTotal = Counter.build()
                .name(envPre + "standard_seller_bill_abandon_total")
                .labelNames("sellerGroupId","sellerGroupName","sellerName","sellerTaxNo","businessBillType","salesbillType","systemOrig","cooperateFlag","status","errorCode","errorMessage")
                .help("bill_abandoned_total").register();
        return billAbandonTotal;
    }

    @Bean
    public Counter getBillSentTotal(){
        // Has ten labels, the same as the upload gauge, without sellerGroupName.
        Counter billSentTotal = Counter.build()
                .name(envPre + "standard_seller_bill_sent_total")
                .labelNames("sellerGroupId","sellerName","sellerTaxNo","businessBillType","salesbillType","systemOrig","cooperateFlag","status","errorCode","errorMessage")
                .help("bill_sent_total").register();
        return billSentTotal;

    }
}
