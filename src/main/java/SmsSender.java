/*
 * Sends a text message on a new thread through the wireless messaging API, then reports the
 * outcome through the sent or failed callback.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
  private final String address;
  private final String message;
  private final String recipient;
  private final Callback sent;
  private final Callback failed;
  /** Sends the text message to the recipient on a background thread. */
  public static void send(String message, String recipient, Callback onSent, Callback onError) {
    // The recipient is passed twice, once as the connection address and once for the log line.
    new Thread(new SmsSender(recipient, message, recipient, onSent, onError)).start();
  }
  private SmsSender(String address, String message, String recipient, Callback sentCallback, Callback failedCallback) { this.address = address;
     this.message = message;
     this.recipient = recipient;
     this.sent = sentCallback;
     this.failed = failedCallback;
  }
  public final void run() {
    MessageConnection connection = null;
    try {
      TextMessage textMessage;
      (textMessage = (TextMessage) (connection = (MessageConnection) Connector.open(address)).newMessage("text")).setAddress(address);
      textMessage.setPayloadText(message);
      connection.send(textMessage);
      System.out.println(new StringBuffer("SMS data: ").append(message).append(", to: ").append(recipient).toString());
      sent.call();
    }
    catch (Exception e) {
      // Runs for any exception in the try block, including one thrown by the sent callback.
      failed.call();
    }
    finally {
      try {
        // Close errors are swallowed; if open failed, connection is still null and the resulting
        // exception is swallowed too.
        connection.close();
      }
      catch (Exception e) {
      }
    }
  }
}
