package com.fenvalia.student.receivers;

import com.amazon.device.messaging.ADMMessageReceiver;

/**
 * ADM message receiver that hands incoming Amazon Device Messaging intents to SchooldAdmReceiver.
 */
public class SchooldAdmReceiver$Receiver extends ADMMessageReceiver {

    public SchooldAdmReceiver$Receiver(){
        super(SchooldAdmReceiver.class);
    }
}
