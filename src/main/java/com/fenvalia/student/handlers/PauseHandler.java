/*
 * Handler that holds back messages while paused and replays them on resume, leaving subclasses to
 * handle them in processMessage.
 */
package com.fenvalia.student.handlers;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public abstract class PauseHandler extends Handler {
    private boolean paused;
    private Vector<Message> pendingMessages = new Vector<>();

    protected abstract void processMessage(Message message);

    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        this.paused = false;
        // Messages are re-sent oldest first; pausing again before they dispatch queues them once
        // more.
        while (this.pendingMessages.size() > 0) {
            Message m1 = this.pendingMessages.elementAt(0);
            this.pendingMessages.removeElementAt(0);
            sendMessage(m1);
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        if (this.paused) {
            // The message is copied because the Looper recycles the original once handleMessage
            // returns.
            Message msgCopy = new Message();
            msgCopy.copyFrom(msg);
            this.pendingMessages.add(msgCopy);
            return;
        }
        processMessage(msg);
    }
}
