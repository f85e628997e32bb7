package com.calnelor.phoenix.recog.client.discern.constract;

import com.calnelor.phoenix.recog.client.discern.model.DiscernRequest;
import com.calnelor.phoenix.recog.client.discern.model.DiscernResponse;
import com.calnelor.phoenix.recog.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

/**
 * The cloud recognition engine: a task is created for a file (its address, suffix and the id to
 * call back with); the engine answers with the task id and later posts the result to the
 * request's callbackUrl.
 */
public interface CloudDiscernClient extends ApiClient.Api {

    @RequestLine("POST /api/discern/image")
    @Headers({"Content-Type: application/json", "Accept: application/json", "token: {token}"})
    DiscernResponse discernImage(@Param("token") String token, DiscernRequest request);

    @RequestLine("POST /api/discern/pdf")
    @Headers({"Content-Type: application/json", "Accept: application/json", "token: {token}"})
    DiscernResponse discernPdf(@Param("token") String token, DiscernRequest request);
}
