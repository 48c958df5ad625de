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
  public Tracker chat; 

  // If true, the chat tracker is active and gets drawn
  public boolean dirty = false; 

  // Screen that receives the entered chat text
  public Screen parent;
  
  // Time of the last sent message, used to allow at most one per second
  private long lastTouched = 0L;

  // Second argument passed along with the entered text
  public String context;

  // Timers that call back into this screen with ids 8000 and 8001
  public TimedOverlay _chatTimer = new TimedOverlay(ConfigBlock.chatLabel, this, 8000, 1, Settings.imageFlagOther - init.chatDelay + 1);
  public TimedOverlay _imageTimer = new TimedOverlay(ConfigBlock.Image, this, 8001, Settings.imageFlag - 53, Settings.imageFlagOther - init.chatDelay + 1);
  public TimedOverlay overlay = null;

  // Sets up the chat tracker element
  protected ChatScreen() {

    // Setup a tracker
    chat = new Tracker();
    chat.label = "chat";
    chat.height = 16;
    chat.current = Display.instance.getWidth() - 32;
    chat.state = init.baseSize + 2;
    chat.visible = true;  
    chat.spacing = 40;
  }
  
  // Shows the chat input for the given id and remembers the screen to notify
  public final void show(int e, Screen screen, String string) {
    _imageTimer.surface = ConfigBlock.Object;
    context = string;
    chat.setId(e);
    // Parent and active flag change only when the tracker already has text and no language is set;
    // otherwise the previous parent stays.
    if (!chat.text.equals("") && Settings.lang == null) {
      parent = screen;
      dirty = true;
    }
    // Set on every call, even when the chat stays inactive.
    chat.value = string;
  }
  
  // Shows the chat input without changing the screen to notify
  public final void show(String string) {
    _imageTimer.surface = ConfigBlock.Object;
    context = string;
    if (Settings.lang == null) {
      dirty = true;
      if (Settings.enabled) chat.update();
    }
      
    chat.value = string;
  }

  // Just calls the tracker render method if the chat is active
  public final void draw(ScaledGraphics g) {
    if (dirty) chat.render(g);
  }

  // Handles timer stuff
  public final void handleTimer(int id, Object obj) {
    switch (id) {
      case 8000:
        if (parent != null) {
          long time;
          // A send less than 1000 ms after the previous one is skipped; the text stays in the
          // tracker and lastTouched is kept, so a later tick can still send it.
          if ((time = System.currentTimeMillis()) - lastTouched < 1000L) break;
          lastTouched = time;
          parent.onMessage(chat.text, context);
          // Cleared after delivery so the next 8000 tick does not resend the same text.
          chat.setText("");
          _imageTimer.surface = ConfigBlock.Object;
        }
        break;
      case 8001:
        boolean flag;
        chat.reset();
        // The chat is hidden and the parent notified only when the tracker holds no text after
        // reset.
        if ((flag = chat.text.equals(""))) {
          dirty = false;
          parent.onTick();
        }
        break;
      default:
        break;
    }
  }

  // Unused callbacks
  public final void onMessage(String string, String string2) {}
  public final void onTick() {}
  public final void onEvent(Event e) {}
}
