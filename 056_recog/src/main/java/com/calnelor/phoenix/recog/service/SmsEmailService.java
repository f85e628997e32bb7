/*
 * Spring-registered service that declares only a logger and no operations.
 */
package com.calnelor.phoenix.recog.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SmsEmailService {

    private static final Logger log = LoggerFactory.getLogger(SmsEmailService.class);



}
