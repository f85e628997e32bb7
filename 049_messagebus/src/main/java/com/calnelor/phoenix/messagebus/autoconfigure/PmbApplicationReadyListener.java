/*
 * Starts the message bus engine once the application is ready, after the singleton beans, and with
 * them the annotated listeners, have been created.
 */
package com.calnelor.phoenix.messagebus.autoconfigure;

import com.calnelor.phoenix.messagebus.model.MessageBusEngine;

import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

public class PmbApplicationReadyListener implements ApplicationListener<ApplicationReadyEvent> {

    @Override
    public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
        // getBean throws when no MessageBusEngine bean exists, for example when the
        // auto-configuration is off; any failure is printed and swallowed so startup continues.
        try{
            MessageBusEngine messageBusEngine = applicationReadyEvent.getApplicationContext().getBean(MessageBusEngine.class);
            messageBusEngine.start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
