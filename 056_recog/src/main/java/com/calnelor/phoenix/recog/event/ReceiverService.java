/*
 * Registers an empty Spring component bean that declares no members.
 */
package com.calnelor.phoenix.recog.event;

import org.springframework.stereotype.Component;

@Component
public class ReceiverService {
}
