/*
 * Exposes a Spring Data Elasticsearch template bean built on the injected Elasticsearch client, so
 * other beans can query through the template.
 */
package com.calnelor.phoenix.bill.configuration;

import org.elasticsearch.client.Client;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;

@Configuration
public class ElasticSearchConfig {
	@Autowired
	private Client client;

	/*
	 * ElasticsearchOperations elasticsearch 专用es客户端
	 */
	@Bean
    ElasticsearchTemplate elasticsearchTemplate() {
        // The template holds the injected client and works through it rather than opening a
        // connection of its own.
        ElasticsearchTemplate elasticsearchTemplate = new ElasticsearchTemplate(client);
        return elasticsearchTemplate;
    }

}
