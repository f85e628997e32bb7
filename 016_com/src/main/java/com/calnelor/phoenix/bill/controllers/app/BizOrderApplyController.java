/*
 * Four POST endpoints for business-order applications: creating an apply link, creating a secret
 * link, searching applications with a SearchModel and editing an application. Each passes its
 * request body straight to BizOrderApplyFacade and returns the facade's Response unchanged, so all
 * validation and business rules live in the facade. The controller holds no state besides the
 * injected facade.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.facade.BizOrderApplyFacade;
import com.calnelor.phoenix.bill.models.ApplyLinkRequest;
import com.calnelor.phoenix.bill.models.LinkRequest;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BizOrderApplyController {

    /**
     * The only dependency; every endpoint below calls exactly one method on it.
     */
    @Autowired
    private BizOrderApplyFacade bizOrderApplyFacade;

    @ApiOperation(value = "orderApply", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"orderApply",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/apply/link", produces = {"application/json"})
    public Response orderApplyLink(@RequestBody ApplyLinkRequest request) {
        // Uses the same ApplyLinkRequest type as /apply/edit. Whether a call creates or edits is
        // decided only by which facade method it reaches.
        return bizOrderApplyFacade.generateApply(request);
    }

    @ApiOperation(value = "orderApply", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"orderApply",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/secret/link", produces = {"application/json"})
    public Response generateSecretLink(@RequestBody LinkRequest request) {
        // Takes a LinkRequest rather than an ApplyLinkRequest, and the facade produces the secret
        // link and its Response.
        return bizOrderApplyFacade.generateSecretLink(request);
    }

    @ApiOperation(value = "orderApply", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"orderApply",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/apply/query", produces = {"application/json"})
    public Response applyQuery(@RequestBody SearchModel request) {
        // The search criteria arrive as the generic SearchModel type from the esutils package and
        // are passed on without changes.
        return bizOrderApplyFacade.searchApply(request);
    }

    @ApiOperation(value = "orderApply", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"orderApply",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/apply/edit", produces = {"application/json"})
    public Response applyEdit(@RequestBody ApplyLinkRequest request) {
        // Editing goes through editApply, and the facade's result is returned without any check in
        // this controller.
        return bizOrderApplyFacade.editApply(request);
    }
}
