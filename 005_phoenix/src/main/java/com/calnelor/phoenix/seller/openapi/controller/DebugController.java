/*
 * Exposes GET /debug/clear-token, which tells the injected UserCenterTokenTask to clear its token.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.calnelor.phoenix.seller.openapi.job.UserCenterTokenTask;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DebugController {
    private final UserCenterTokenTask userCenterTokenTask;

    @GetMapping("/debug/clear-token")
    public boolean clearTokenCache() {
        // True is returned whenever clearToken completes without throwing.
        userCenterTokenTask.clearToken();
        return true;
    }

    public DebugController(final UserCenterTokenTask userCenterTokenTask) {
        this.userCenterTokenTask = userCenterTokenTask;
    }
}
