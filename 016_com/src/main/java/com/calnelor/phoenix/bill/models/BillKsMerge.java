package com.calnelor.phoenix.bill.models;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Per bill type, the item fields whose values group items for merging.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "bill.ks.merge")
public class BillKsMerge {

    private List<KsMergeCondition> conditions = new ArrayList<>();

    /**
     * A bill type and the fields its items merge by.
     */
    @Data
    public static class KsMergeCondition {

        private String billType;

        private List<String> fields;
    }
}
