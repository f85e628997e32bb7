/*
 * Declares a Spring Cloud OpenFeign client that inherits all of BsCoordinationApi's endpoints and
 * sends them under the coop-center path.
 */
package com.calnelor.phoenix.pim.client;

import com.calnelor.ant.coop.center.client.api.BsCoordinationApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * With the url property unset, the empty default lets the client resolve its target by the service
 * name instead.
 */
@FeignClient(
    name = "${server.coop-center-host-port}",
    url = "${server.coop-center-server-url:}", path = "/ms/api/v1/coop-center")
public interface BsCoordinationClient
    extends
    BsCoordinationApi {

}
