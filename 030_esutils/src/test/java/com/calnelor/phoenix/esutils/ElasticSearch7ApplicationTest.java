/*
 * Starts a one-node cluster before the Spring context exists, points the app's es7.port at that
 * node's HTTP port, and fills one index with five bills before any test runs. The tests then drive
 * BaseElasticService and EsPageQueryUtils against that index: paged and filtered search,
 * scrolling, count, the index prefix and error wrapping. Each search test refreshes first, so the
 * bills indexed in the setup are visible to search.
 */
package com.calnelor.phoenix.esutils;

import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.esutils.service.BaseElasticService;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.elasticsearch.ElasticsearchStatusException;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.indices.CreateIndexRequest;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.common.xcontent.XContentType;
import org.elasticsearch.http.HttpServerTransport;
import org.elasticsearch.search.Scroll;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The program from its own settings (profile esutils) against an in-process Elasticsearch 7.6.2 node over REST:
 * bills put in an index are found by the paged, filtered, sorted search it builds.
 */
@SpringBootTest(classes = ElasticSearch7Application.class, webEnvironment = SpringBootTest.WebEnvironment.NONE)
@ActiveProfiles("esutils")
class ElasticSearch7ApplicationTest {

    private static final String INDEX = "ord_sales_bill";

    private static ElasticsearchClusterRunner es;

    @Autowired
    private BaseElasticService baseElasticService;

    @Autowired
    private RestHighLevelClient client;

    /**
     * Runs before the context is built, so the client bean connects to this node. The runner is
     * kept in a static field so that stop() can close it after the tests.
     */
    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws IOException {
        es = new ElasticsearchClusterRunner();
        es.build(ElasticsearchClusterRunner.newConfigs().numOfNode(1).clusterName("esutils-test")
                .basePath(Files.createTempDirectory("esutils-es").toString()).disableESLogger());
        // Blocks until the cluster can serve requests; without it, the index creation in bills()
        // can fail on a node that is still starting.
        es.ensureYellow();
        // The runner chooses its own port, so it is read back from the node's HTTP transport
        // rather than fixed in the settings.
        int httpPort = es.node().injector().getInstance(HttpServerTransport.class).boundAddress().publishAddress().getPort();
        registry.add("es7.port", () -> httpPort);
    }

    /**
     * JUnit runs this once for the class and resolves the client parameter from the Spring
     * context. sellerTaxNo is mapped as keyword so an eq filter matches the whole value, and
     * amount as long so a range compares numbers, not text.
     */
    @BeforeAll
    static void bills(@Autowired RestHighLevelClient client) throws IOException {
        client.indices().create(new CreateIndexRequest(INDEX).mapping("{\"properties\":{\"sellerTaxNo\":{\"type\":\"keyword\"},"
                + "\"amount\":{\"type\":\"long\"},\"billNo\":{\"type\":\"keyword\"}}}", XContentType.JSON), RequestOptions.DEFAULT);
        // Each row is id, sellerTaxNo, amount. For seller 913100 with amount at least 100, bills 1
        // (100), 2 (300) and 5 (200) match, giving 3; bill 3 fails on amount and bill 4 on seller.
        String[][] bills = {{"1", "913100", "100"}, {"2", "913100", "300"}, {"3", "913100", "50"}, {"4", "440300", "500"}, {"5", "913100", "200"}};
        for (String[] bill : bills) {
            client.index(new IndexRequest(INDEX).id(bill[0]).source("{\"billNo\":\"B" + bill[0] + "\",\"sellerTaxNo\":\"" + bill[1]
                    + "\",\"amount\":" + bill[2] + "}", XContentType.JSON), RequestOptions.DEFAULT);
        }
    }

    @AfterAll
    static void stop() throws IOException {
        es.close();
        es.clean();
    }

    /**
     * The sort value "1" orders by amount descending. The range is given a blank upper value,
     * which leaves it open above minAmount. With a page size of 2, the 3 matches fill two pages.
     */
    private static SearchModel sellerFromAmount(String sellerTaxNo, String minAmount, int pageNo) {
        SearchSort sort = new SearchSort();
        sort.setFieldName("amount");
        sort.setSort("1");
        SearchModel model = new SearchModel();
        model.setIndex(INDEX);
        model.setGroups(Collections.singletonList(Arrays.asList(
                new SearchFilter("sellerTaxNo", Collections.singletonList(sellerTaxNo), Operator.eq),
                new SearchFilter("amount", Arrays.asList(minAmount, " "), Operator.range))));
        model.setPageNo(pageNo);
        model.setPageSize(2);
        model.setSort(sort);
        return model;
    }

    private static List<Object> billNos(List<Map> bills) {
        return bills.stream().map(bill -> bill.get("billNo")).collect(Collectors.toList());
    }

    @Test
    void pagedSearchFindsTheMatchingBills() {
        baseElasticService.refresh(INDEX);

        // Descending by amount the matches are B2 (300), B5 (200), B1 (100), so page 1 holds B2
        // and B5. Each row has only the two requested source fields.
        ResPageList<Map> first = EsPageQueryUtils.getPageListEs7(baseElasticService, Map.class, sellerFromAmount("913100", "100", 1), Arrays.asList("billNo", "amount"));
        assertEquals(3, first.getTotal());
        assertEquals(Arrays.asList("B2", "B5"), billNos(first.getList()));
        assertEquals(Arrays.asList("amount", "billNo"), first.getList().get(0).keySet().stream().sorted().collect(Collectors.toList()));

        // No field list is passed here, and only the billNo values are checked. Page 2 starts
        // after the first two hits, leaving B1.
        ResPageList<Map> second = EsPageQueryUtils.getPageListEs7(baseElasticService, Map.class, sellerFromAmount("913100", "100", 2), null);
        assertEquals(Collections.singletonList("B1"), billNos(second.getList()));
        // The count is built from the same filters but ignores paging, so it is 3 whichever page
        // the model names.
        assertEquals(3, baseElasticService.count(INDEX, EsPageQueryUtils.getCountQueryEs7(sellerFromAmount("913100", "100", 1))).getCount());
    }

    @Test
    void scrollPagesThroughEveryHitThenClears() {
        baseElasticService.refresh(INDEX);
        // Each scroll call keeps the context alive for one more minute. The loop ends on the first
        // empty page: with 5 bills and size 2, that is 2 + 2 + 1 + 0 = 5 hits.
        Scroll scroll = new Scroll(TimeValue.timeValueMinutes(1));
        SearchResponse page = baseElasticService.search(INDEX, new SearchSourceBuilder().size(2), scroll);
        int seen = page.getHits().getHits().length;
        while (page.getHits().getHits().length > 0) {
            page = baseElasticService.scroll(page.getScrollId(), scroll);
            seen += page.getHits().getHits().length;
        }
        assertEquals(5, seen);
        // The id from the last, empty page is cleared, which frees the scroll context on the node.
        assertTrue(baseElasticService.clearScroll(page.getScrollId()).isSucceeded());
    }

    @Test
    void theIndexPrefixIsPutBeforeTheIndexName() {
        // Built outside Spring, so both fields are set by reflection. The prefix "ord_" before
        // "sales_bill" makes the INDEX name, and all 5 bills come back.
        BaseElasticService prefixed = new BaseElasticService();
        ReflectionTestUtils.setField(prefixed, "restHighLevelClient", client);
        ReflectionTestUtils.setField(prefixed, "esIndexPrefix", "ord_");
        prefixed.refresh("sales_bill");

        assertEquals(5, prefixed.search("sales_bill", new SearchSourceBuilder(), Map.class).size());
    }

    @Test
    void aFailedSearchIsRethrownUnchecked() {
        // The node rejects the missing index; the test requires that rejection to come back as the
        // cause of an unchecked exception. The cause is printed if the check fails.
        RuntimeException e = assertThrows(RuntimeException.class, () -> baseElasticService.search("no_such_index", new SearchSourceBuilder(), Map.class));
        assertTrue(e.getCause() instanceof ElasticsearchStatusException, String.valueOf(e.getCause()));
    }
}
