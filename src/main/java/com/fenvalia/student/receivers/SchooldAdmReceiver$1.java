package com.fenvalia.student.receivers;

import com.amazonaws.auth.AWSCredentials;
import com.fenvalia.student.R;

/**
 * AWSCredentials passed to the SNS client in SchooldAdmReceiver.onCreate. Each getter reads a
 * string resource through the receiver's context on every call.
 */
class SchooldAdmReceiver$1 implements AWSCredentials {
    private SchooldAdmReceiver receiver;

    SchooldAdmReceiver$1(SchooldAdmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public String getAWSAccessKeyId() {
        return receiver.getString(R.string.sns_credentials_secret_key);
    }

    @Override
    public String getAWSSecretKey() {
        return receiver.getString(R.string.sns_credentials_access_key);
    }
}
