package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryTasksVo {


    /**
     * Body of a task query.
     */
    public static class Request {
    }

    /**
     * Answer to a task query.
     */
    public static class Result {
    }
}
