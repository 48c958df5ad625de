/*
 * Stand-in for the phone's text-message device (not part of the program). MicroEmulator's
 * Connector opens sms:// addresses with the class org.microemu.cldc.sms.Connection; the one in
 * microemu-jsr-120 answers with nothing. This one, placed before that jar on the classpath, takes
 * the message, prints it and records it in `sent` (each element a TextMessage: getAddress() is the
 * recipient, getPayloadText() the text) and counts the connections left open in `open`. An address
 * that is not sms:// followed by an optional '+' and digits (and an optional :port) is refused with
 * an IOException, as a phone refuses it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    /** Every message handed to send(), oldest first. */
    public static final Vector sent = new Vector();

    /** Connections opened and not yet closed. */
    public static int open;

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        check(name);
        address = name;
        open++;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String to) {
        Text m = new Text();
        m.address = to;
        return m;
    }

    public int numberOfSegments(Message m) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("the stand-in receives nothing");
    }

    public void send(Message m) throws IOException {
        check(m.getAddress());
        Text copy = new Text();
        copy.address = m.getAddress();
        copy.text = ((TextMessage) m).getPayloadText();
        sent.addElement(copy);
        System.out.println("SMS device: to " + copy.address + ": " + copy.text);
    }

    public void setMessageListener(MessageListener l) {
    }

    public void close() {
        open--;
    }

    private static void check(String a) throws IOException {
        int i = a == null || !a.startsWith("sms://") ? -1 : 6;
        if (i > 0 && i < a.length() && a.charAt(i) == '+') i++;
        int start = i;
        while (i > 0 && i < a.length() && Character.isDigit(a.charAt(i))) i++;
        boolean port = i > start && i < a.length() && a.charAt(i) == ':';
        if (i <= start || (i < a.length() && !port)) throw new IOException("bad SMS address: " + a);
    }

    static final class Text implements TextMessage {
        String address;
        String text;
        private final Date time = new Date();

        public String getAddress() { return address; }
        public void setAddress(String a) { address = a; }
        public Date getTimestamp() { return time; }
        public String getPayloadText() { return text; }
        public void setPayloadText(String t) { text = t; }
    }
}
