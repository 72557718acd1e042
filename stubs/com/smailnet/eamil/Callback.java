/*
 * Stand-in for com.smailnet.eamil.Callback, of a mail library that no registry serves: the
 * callback that EmailSendClient.sendAsyn calls on the UI thread.
 */
package com.smailnet.eamil;

public class Callback {
    public interface GetSendCallback {
        void sendSuccess();

        void sendFailure(String error);
    }
}
