/*
 * Single-operation contract: send takes one file record and returns nothing, so a failure can
 * reach the caller only as an exception.
 */
package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.repository.model.RecFileEntity;

public interface CloudDiscernService {
    void send(RecFileEntity fileEntity);
}
