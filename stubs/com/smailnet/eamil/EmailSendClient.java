/*
 * Stand-in for com.smailnet.eamil.EmailSendClient, of a mail library that no registry serves.
 * It hands the sending on to javax.mail (com.sun.mail:android-mail): SMTP over SSL, logged in with
 * the configured account. The JVM system properties mail.smtp.host, mail.smtp.port and
 * mail.smtp.ssl.trust, where set, take the place of the configured server, so that a run or a
 * test can point it at an SMTP server on this machine.
 */
package com.smailnet.eamil;

import android.app.Activity;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailSendClient {
    private final EmailConfig config;
    private String to, nickname, subject, text;

    public EmailSendClient(EmailConfig config) {
        this.config = config;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Sends on a background thread, then calls back on the activity's UI thread. */
    public void sendAsyn(final Activity activity, final Callback.GetSendCallback callback) {
        new Thread(() -> {
            try {
                send();
                activity.runOnUiThread(callback::sendSuccess);
            } catch (Exception e) {
                activity.runOnUiThread(() -> callback.sendFailure(e.getMessage()));
            }
        }).start();
    }

    private void send() throws Exception {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", config.smtpHost));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", String.valueOf(config.smtpPort)));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", "true");
        String trust = System.getProperty("mail.smtp.ssl.trust");
        if (trust != null) {
            props.put("mail.smtp.ssl.trust", trust);
        }
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(config.account, nickname, "UTF-8"));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject, "UTF-8");
        message.setText(text, "UTF-8");
        Transport.send(message, config.account, config.password);
    }
}
