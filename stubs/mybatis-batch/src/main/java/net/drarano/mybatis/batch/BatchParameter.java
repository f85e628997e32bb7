// Stand-in for the net.drarano mybatis batch plugin (not served): the batch argument of a mapper statement, written from its callers.
package net.drarano.mybatis.batch;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows for one mapper statement written for a single row: BatchStatementHandler runs the statement
 * once per row and returns the summed update count.
 */
public class BatchParameter<T> {

    private final List<T> list;

    private BatchParameter(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> BatchParameter<T> wrap(List<T> list) {
        return new BatchParameter<>(list);
    }

    /**
     * The batch size is the plugin's flush interval; each row runs as its own statement here, so it changes nothing.
     */
    public static <T> BatchParameter<T> wrap(List<T> list, int batchSize) {
        return new BatchParameter<>(list);
    }

    public List<T> getList() {
        return list;
    }
}
