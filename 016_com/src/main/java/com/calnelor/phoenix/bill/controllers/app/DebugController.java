/*
 * Registers a REST controller under /debug that defines no endpoints; Spring supplies a
 * BizOrderDataService to its constructor.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/debug")
public class DebugController {

    public DebugController(final BizOrderDataService bizOrderDataService) {
    }
}
