/*
 * Spring component offering a single no-argument execute entry point.
 */
package com.calnelor.phoenix.bill.services.task;

import org.springframework.stereotype.Component;

@Component
public class ExecuteAutoIssueTask {


    public void execute() {

    }

}
