package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class StopTasksVo {


    /**
     * Body of a task stop.
     */
    public static class Request {
    }

    /**
     * Answer to a task stop.
     */
    public static class Result {
    }
}
