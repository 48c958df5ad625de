import java.util.Vector;

public final class GameScreen extends BaseScreen implements Screen
{
    // The map's mobs, the player's party (PartyMember) and the skill animations by skill id.
    public static Vector mobs = new Vector();
    public static Vector partyMembers = new Vector();
    public static Object[] skillPaints = new Object[256];

    // the menu at the bottom (takes the keys while open), the joystick, the go-to dialog
    public static MenuScreen menu = new MenuScreen();
    public Compass compass = new Compass();
    public OverlayCanvas dialog = new OverlayCanvas();
    // frame of the screen's animations; a counter advanced on each show
    public int frameX;
    public int frameY;
    public static int ticks;

    public GameScreen()
    {
        leftButton = new Tracker(Texts.title, this, 12000, null);
        middleButton = new Tracker(Texts.chatLabel, this, 12002, null);
        rightButton = new Tracker(Texts.goLabel, this, 12006, null);
        Compass.showDefault();
    }

    public final void tick ( )
    {
        // frameX cycles 0–1 and frameY 0–3 from one counter.
        frameX = Clock.ticks % 2;
        frameY = Clock.ticks % 4;

        // the open menu is modal: the joystick and the commands wait
        if ( menu.isOpen )
        {
            menu.update ( );
            return;
        }
        compass.update ( );
        super.tick( );
    }

    public final void handleKey (int key )
    {
        // # opens the chat
        if ( key == '#' && !menu.isOpen )
            ChatView.getInstance().show ( );
        else if ( !menu.isOpen )
            super.handleKey ( key );
        else
            menu.handleKey ( key );
    }

    // Advances the shared tick counter and lays out the bottom row on wide screens.
    public final void onResume ( )
    {
        ticks++;

        // Wraps back to 100, not 0; at width 320 the limit is 1060.
        if ( ticks > GameCanvas.screenWidth * 3 + 100 )
            ticks = 100;

        if ( GameCanvas.screenWidth >= 320 )
        {
            if ( leftButton != null )
            {
                // At the minimum width of 320 this lands at x 0. All three sit 26 px above the
                // bottom.
                leftButton.x = GameCanvas.screenWidth / 2 - 160;
                leftButton.y = GameCanvas.screenHeight - buttonRowHeight;
            }

            if ( middleButton != null )
            {
                middleButton.x = GameCanvas.screenWidth / 2 - 35;
                middleButton.y = GameCanvas.screenHeight - buttonRowHeight;
            }

            if ( rightButton != null )
            {
                rightButton.x = GameCanvas.screenWidth / 2 + 88;
                rightButton.y = GameCanvas.screenHeight - buttonRowHeight;
            }
        }
    }

    // the background, the joystick and its hint, the commands, the open menu on top
    public final void render ( ScaledGraphics g )
    {
        GameCanvas.instance.paint ( g );
        compass.render ( g );
        Skill.drawIcons ( g );
        super.render ( g );
        if ( menu.isOpen )
            menu.render ( g );
    }

    // lists the catalog's pages, then the auto-play list, Options and Close
    public final void openMenu ( )
    {
        Vector v = new Vector ( );
        for ( int i = 0; i < Catalog.getInstance().pages.size(); i++ )
        {
            Entry page = (Entry) Catalog.getInstance().pages.elementAt ( i );
            v.addElement ( new Tracker ( page.name, menu, 1000, page ) );
        }
        v.addElement ( new Tracker ( Texts.autoLabel, null, 12009, null ) );
        v.addElement ( new Tracker ( Texts.optionLabel, null, 12006, null ) );
        v.addElement ( new Tracker ( Texts.closeLabel, null, 12008, null ) );
        menu.setItems ( v );
    }

    public final void onAction ( int id, Object data )
    {
        switch ( id )
        {
            case 12000:
                openMenu ( );
                break;
            case 12001:
                // another page: its index in the catalog's list without the open one
                menu.onAction ( 1000, Catalog.getInstance().entries.elementAt ( ((Integer) data).intValue() ) );
                break;
            case 12002:
                ChatView.getInstance().show ( );
                break;
            case 12006:
                // Options and the go-to command: the two-field dialog
                menu.isOpen = false;
                dialog.setLabels ( Texts.mapLabel, Texts.zoneLabel );
                dialog.configure ( Texts.goMessage, new Tracker ( Texts.OK, this, 12010, null ), new Tracker ( Texts.cancel, this, 12011, null ), 4, 4 );
                dialog.primaryInput.setInputMode ( javax.microedition.lcdui.TextField.NUMERIC );
                dialog.secondaryInput.setInputMode ( javax.microedition.lcdui.TextField.NUMERIC );
                break;
            case 12008:
                menu.isOpen = false;
                break;
            case 12009:
                AutoManager.openMenu ( );
                break;
            case 12010:
                // an empty field, or one that is not a number, sends nothing and keeps the dialog open
                try
                {
                    Service.getInstance().changeMap ( Integer.parseInt ( dialog.primaryInput.text ), Integer.parseInt ( dialog.secondaryInput.text ) );
                    GameCanvas.activeDialog = null;
                }
                catch ( NumberFormatException e ) { }
                break;
            case 12011:
                GameCanvas.activeDialog = null;
                break;
        }
    }

    public final void onMessage ( String text, String context )
    {
    }

    public final void onTick ( )
    {
    }
}
