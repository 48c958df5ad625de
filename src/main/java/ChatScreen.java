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
  public InputField chat; 

  // If true, the chat tracker is active and gets drawn
  public boolean dirty = false; 

  // Screen that receives the entered chat text
  public Screen parent;
  
  // Time of the last sent message, used to allow at most one per second
  private long lastTouched = 0L;

  // Second argument passed along with the entered text
  public String context;

  // Timers that call back into this screen with ids 8000 and 8001
  public Tracker _chatTimer = new Tracker(ConfigBlock.chatLabel, this, 8000, 1, GameCanvas.screenHeight - BaseScreen.buttonRowHeight + 1);
  public Tracker _imageTimer = new Tracker(ConfigBlock.Image, this, 8001, GameCanvas.screenWidth - 53, GameCanvas.screenHeight - BaseScreen.buttonRowHeight + 1);
  public Tracker overlay = null;

  // Sets up the chat tracker element
  protected ChatScreen() {

    // Setup a tracker
    chat = new InputField();
    chat.label = "chat";
    chat.height = 16;
    chat.width = GameCanvas.screenWidth - 32;
    chat.x = BaseScreen.chatInset + 2;
    chat.focused = true;  
    chat.y = GameCanvas.screenHeight - 40;
    // a line its tab keeps whole: 500 of the widest letters wrap to about 32 rows of 160 px, under
    // the 48 a tab keeps below its hint and the sender
    chat.maxLength = 500;
  }
  
  // Shows the chat input for the given id and remembers the screen to notify
  public final void show(int e, Screen screen, String string) {
    _imageTimer.text = ConfigBlock.Object;
    context = string;
    chat.setInputMode(e);
    if (GameCanvas.activeDialog == null) {
      parent = screen;
      dirty = true;
    }
    // Set on every call, even when the chat stays inactive.
    chat.value = string;
  }
  
  // Shows the chat input without changing the screen to notify
  public final void show(String string) {
    _imageTimer.text = ConfigBlock.Object;
    context = string;
    if (GameCanvas.activeDialog == null) {
      dirty = true;
      if (GameCanvas.touchScreen) chat.openTextBox();
    }
      
    chat.value = string;
  }

  // Draws the chat line and its two buttons over the bottom of the screen if the chat is active
  public final void draw(ScaledGraphics g) {
    if (dirty) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.setColor(0);
      g.fillRect(0, chat.y - 2, GameCanvas.screenWidth, GameCanvas.screenHeight - chat.y + 2);
    }
    if (dirty) chat.render(g);
    if (dirty) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      _chatTimer.render(g);
      _imageTimer.render(g);
    }
  }

  // Per frame while active: a tap on the field opens the native text box, taps on the buttons fire
  public final void update() {
    if (!dirty) return;
    chat.openOnTap();
    _chatTimer.poll();
    _imageTimer.poll();
  }

  // Keys while active: left soft or fire sends, right soft deletes, the rest type; false when closed
  public final boolean keyPressed(int key) {
    if (!dirty) return false;
    if (key == -6 || key == -5) _chatTimer.fire();
    else if (key == -7) _imageTimer.fire();
    else chat.handleKey(key);
    return true;
  }

  // Handles timer stuff
  public final void onAction(int id, Object obj) {
    switch (id) {
      case 8000:
        if (parent != null && !chat.text.equals("")) {
          long time;
          // A send less than 1000 ms after the previous one is skipped; the text stays in the
          // tracker and lastTouched is kept, so a later tick can still send it.
          if ((time = System.currentTimeMillis()) - lastTouched < 1000L) break;
          lastTouched = time;
          parent.onMessage(chat.text, context);
          // Cleared after delivery so the next 8000 tick does not resend the same text.
          chat.setText("");
          _imageTimer.text = ConfigBlock.Object;
        }
        break;
      case 8001:
        boolean flag;
        chat.deleteLast();
        // The chat is hidden and the parent notified only when the tracker holds no text after
        // reset.
        if ((flag = chat.text.equals(""))) {
          dirty = false;
          if (parent != null) parent.onTick();
        }
        break;
      default:
        break;
    }
  }

  // Unused callbacks
  public final void onMessage(String string, String string2) {}
  public final void onTick() {}
}
