/*
 * Marker type that every event handled through AbstractEventHandler implements.
 */
package com.calnelor.phoenix.tools.event;

public interface BaseEvent {
}
