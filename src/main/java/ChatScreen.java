public final class ChatScreen implements Screen {

  // Holds the singleton instance
  private static ChatScreen instance;

  // Get instance method
  public static ChatScreen getInstance() {
    if (instance == null) {
      instance = new ChatScreen();
    }
    return instance;
  }	
  
  // This is the UI element we use for chat
  public InputField input; 

  // If true, the chat field is active and gets drawn
  public boolean active = false; 

  // Screen that receives the entered chat text
  public Screen parent;
  
  // Time of the last sent message, used to allow at most one per second
  private long lastSent = 0L;

  // Second argument passed along with the entered text
  public String context;

  // Buttons that call back into this screen with ids 8000 and 8001
  public Tracker sendButton = new Tracker(ConfigBlock.sendLabel, this, 8000, 1, GameCanvas.screenHeight - BaseScreen.buttonRowHeight + 1);
  public Tracker deleteButton = new Tracker(ConfigBlock.deleteLabel, this, 8001, GameCanvas.screenWidth - 53, GameCanvas.screenHeight - BaseScreen.buttonRowHeight + 1);
  public Tracker overlay = null;

  // Sets up the chat field
  protected ChatScreen() {

    // Setup the field
    input = new InputField();
    input.label = "chat";
    input.height = 16;
    input.width = GameCanvas.screenWidth - 32;
    input.x = BaseScreen.chatInset + 2;
    input.focused = true;  
    input.y = GameCanvas.screenHeight - 40;
    // a line its tab keeps whole: 500 of the widest letters wrap to about 32 rows of 160 px, under
    // the 48 a tab keeps below its hint and the sender
    input.maxLength = 500;
  }
  
  // Shows the chat input in the given input mode and remembers the screen to notify
  public final void show(int mode, Screen screen, String string) {
    deleteButton.text = ConfigBlock.deleteLabelOnShow;
    context = string;
    input.setInputMode(mode);
    if (GameCanvas.activeDialog == null) {
      parent = screen;
      active = true;
    }
    // Set on every call, even when the chat stays inactive.
    input.value = string;
  }
  
  // Shows the chat input without changing the screen to notify
  public final void show(String string) {
    deleteButton.text = ConfigBlock.deleteLabelOnShow;
    context = string;
    if (GameCanvas.activeDialog == null) {
      active = true;
      if (GameCanvas.touchScreen) input.openTextBox();
    }
      
    input.value = string;
  }

  // Draws the chat line and its two buttons over the bottom of the screen if the chat is active
  public final void draw(ScaledGraphics g) {
    if (active) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.setColor(0);
      g.fillRect(0, input.y - 2, GameCanvas.screenWidth, GameCanvas.screenHeight - input.y + 2);
    }
    if (active) input.render(g);
    if (active) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      sendButton.render(g);
      deleteButton.render(g);
    }
  }

  // Per frame while active: a tap on the field opens the native text box, taps on the buttons fire
  public final void update() {
    if (!active) return;
    input.openOnTap();
    sendButton.poll();
    deleteButton.poll();
  }

  // Keys while active: left soft or fire sends, right soft deletes, the rest type; false when closed
  public final boolean keyPressed(int key) {
    if (!active) return false;
    if (key == -6 || key == -5) sendButton.fire();
    else if (key == -7) deleteButton.fire();
    else input.handleKey(key);
    return true;
  }

  // Handles the send (8000) and delete (8001) buttons
  public final void onAction(int id, Object obj) {
    switch (id) {
      case 8000:
        if (parent != null && !input.text.equals("")) {
          long time;
          // A send less than 1000 ms after the previous one is skipped; the text stays in the
          // field and lastSent is kept, so a later tick can still send it.
          if ((time = System.currentTimeMillis()) - lastSent < 1000L) break;
          lastSent = time;
          parent.onMessage(input.text, context);
          // Cleared after delivery so the next 8000 tick does not resend the same text.
          input.setText("");
          deleteButton.text = ConfigBlock.deleteLabelOnShow;
        }
        break;
      case 8001:
        input.deleteLast();
        // The chat is hidden and the parent notified only when the field holds no text after
        // the delete.
        if (input.text.equals("")) {
          active = false;
          if (parent != null) parent.onTick();
        }
        break;
      default:
        break;
    }
  }

  // Unused callbacks
  public final void onMessage(String text, String ctx) {}
  public final void onTick() {}
}
