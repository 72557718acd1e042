/*
 * Stand-in for com.smailnet.eamil.EmailConfig, of a mail library that no registry serves: the
 * SMTP server and the sender's login that EmailSendClient uses.
 */
package com.smailnet.eamil;

public class EmailConfig {
    String smtpHost;
    int smtpPort;
    String account;
    String password;

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public void setSmtpPort(int smtpPort) {
        this.smtpPort = smtpPort;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
