/*
 * Each test gets a fresh GreenMail SMTPS server on a free loopback port, and the mail.smtp.*
 * system properties point the app's sender at it. Tests submit text from the main screen's
 * feedback tab or from OpinionActivity, then check the toasts, the received mail and whether the
 * box was cleared. The send answers from another thread, so submit waits on the main looper for
 * its toast. The properties are JVM-wide, so stopServer clears them after every test.
 */
package com.example.notebook5;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.ServerSocket;
import java.util.Arrays;

/**
 * Feedback goes to a GreenMail SMTPS server on this machine, through the mail.smtp.* properties.
 * The JDK's TLS serves it: Conscrypt, the host's default, refuses GreenMail's cipher list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedbackTest {
    private GreenMail server;

    @Before
    public void startServer() {
        // Port 0 with dynamicPort lets GreenMail choose a free port, which is read back when the
        // port property is set.
        server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS).dynamicPort());
        server.start();
        // Registers the login the server accepts, because the send logs in before mailing.
        server.setUser("sender@mail.example", "sender@mail.example", "YOUR_SMTP_AUTH_CODE");
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(server.getSmtps().getPort()));
        System.setProperty("mail.smtp.ssl.trust", "127.0.0.1");
    }

    @After
    public void stopServer() {
        server.stop();
        // Without this, later tests in the same JVM would keep sending to a port that no longer
        // listens.
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
        System.clearProperty("mail.smtp.ssl.trust");
    }

    /** Types text into the page's box, submits it and waits for the send's answer. */
    private EditText submit(Activity activity, String text) throws Exception {
        EditText box = activity.findViewById(R.id.edittext);
        box.setText(text);
        activity.findViewById(R.id.submit).performClick();
        // Both the success and the failure toast start with this prefix, but the earlier
        // in-progress toast does not, so the wait ends only on the send's answer.
        Host.idleUntil(() -> Host.toastText().startsWith("发送"));
        return box;
    }

    private void assertMailed(String text) throws Exception {
        // Requiring exactly one message also catches a double send.
        assertEquals(1, server.getReceivedMessages().length);
        MimeMessage mail = server.getReceivedMessages()[0];
        assertEquals("receiver@mail.example", mail.getAllRecipients()[0].toString());
        assertEquals("意见反馈", mail.getSubject());
        // The body is compared after trim, so only surrounding whitespace may differ.
        assertEquals(text, mail.getContent().toString().trim());
    }

    private static Main2Activity feedbackTab() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.bt_opinion).performClick();
        // Commits the tab's fragment transaction so the page's views can be found from the
        // activity.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void feedbackTabMailsText() throws Exception {
        EditText box = submit(feedbackTab(), "很好用");
        // The tab first shows an in-progress toast and then success; OpinionActivity, below, shows
        // only success.
        assertEquals(Arrays.asList("正在发送...", "发送成功!"), Host.toastTexts());
        assertMailed("很好用");
        assertEquals("", box.getText().toString());
    }

    @Test
    public void feedbackTabRefusesEmptyText() throws Exception {
        Main2Activity main = feedbackTab();
        // The box is left untouched, so the refusal toast comes instead of a send, which is why
        // submit's wait is not used.
        main.findViewById(R.id.submit).performClick();
        assertEquals(Arrays.asList("反馈内容是空的！"), Host.toastTexts());
        // Gives any send that was started in error half a second to arrive before zero messages is
        // asserted.
        Thread.sleep(500);
        assertEquals(0, server.getReceivedMessages().length);
    }

    @Test
    public void feedbackScreenMailsText() throws Exception {
        EditText box = submit(Robolectric.buildActivity(OpinionActivity.class).setup().get(), "建议加个搜索");
        assertEquals(Arrays.asList("发送成功!"), Host.toastTexts());
        assertMailed("建议加个搜索");
        assertEquals("", box.getText().toString());
    }

    @Test
    public void failedSendKeepsText() throws Exception {
        // Takes a free port and closes it when the block ends, so the send is pointed at a port
        // where nothing listens; stopServer still clears this property afterwards.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mail.smtp.port", String.valueOf(closed.getLocalPort()));
        }
        EditText box = submit(feedbackTab(), "留着");
        assertTrue(Host.toastText(), Host.toastText().startsWith("发送失败: "));
        // The failure toast must carry an error message after the prefix.
        assertTrue(Host.toastText().length() > "发送失败: ".length());
        assertEquals("留着", box.getText().toString());
    }
}
