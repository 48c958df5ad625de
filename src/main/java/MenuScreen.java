/*
 * Shows a row of fixed-size buttons near the bottom of the screen with a title line above it, and
 * fires the chosen button's Tracker. setItems installs the items, lays out the row and opens the
 * screen, and must run before update or render use items. Each frame, update moves the selection
 * by key or through the Scroller, and render draws the panel, title, buttons and corner label.
 * onAction with code 1000 opens a catalog entry and rebuilds the row from the entries left. The
 * scroll values are static, so every instance shares them.
 */
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements Screen {
    public final void onMessage(String text, String context){}
    public final void onAction(int code, Object value){
        // Code 1000 expects an Entry: it is opened, becomes the title and leaves the catalog's
        // list before the row is rebuilt.
        if (code==1000){
            Entry entry = (Entry) value;
            items.removeAllElements();
            Catalog.getInstance().open(entry.name);
            titleItem.text = entry.name;
            // Removing first means each index passed to a 12001 item is a position in the
            // shortened list.
            Catalog.getInstance().entries.removeElement(entry);
            for (int i=0; i<Catalog.getInstance().entries.size(); i++){
                Entry other = (Entry) Catalog.getInstance().entries.elementAt(i);
                items.addElement(new Tracker(other.name, null, 12001, Integer.valueOf(i)));
            }
            items.addElement(new Tracker(Texts.optionLabel, null, 12006, null));
            items.addElement(new Tracker(Texts.closeLabel, null, 12008, null));
            
            // shorten labels that are wider than an item
            for (int i=0; i<items.size(); i++){
                Tracker record = (Tracker) items.elementAt(i);
                if (Fonts.main.stringWidth(record.text)>itemWidth-8)
                    record.displayLabel = Fonts.main.truncate(record.text, itemWidth-8);
            }
            // This can go negative when the row fits on screen; the clamp below then keeps
            // scrollOffset at 0.
            maxScroll = items.size()*itemWidth-MainCanvas.screenWidth;
            // keep the selected item near the middle of the screen
            if ((scrollOffset = selectedIndex*itemWidth+itemWidth-MainCanvas.screenWidth/2)>maxScroll)
                scrollOffset=maxScroll;
            if (scrollOffset<0)
                scrollOffset=0;
            // scrollTarget is set only when the selection is at either end of the row.
            if (selectedIndex==items.size()-1 || selectedIndex==0)
                scrollTarget=scrollOffset;
            // the row starts again from its first item
            scroller.reset();
        }
    }
    public final void onTick(){
    }
    // the title (or the selected item's label in full when its item shows it cut), the row of items
    // (the selected one pressed, scrolled by the scroller) and the corner label
    public final void render(ScaledGraphics g){
        // The clip is reset to the whole screen before drawing, since the previous frame may have
        // left the scroller's clip.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        PanelRenderer.drawPanel(g, 0, itemTop-Metrics.lineHeight-4, MainCanvas.screenWidth, itemHeight+Metrics.lineHeight+4, null);
        // A selectedIndex of -1, the compact-layout start, gives null here, so the title is shown.
        Tracker selected = selectedIndex>=0 && selectedIndex<items.size() ? (Tracker) items.elementAt(selectedIndex) : null;
        Fonts.main.drawString(g, selected != null && selected.displayLabel != null ? selected.text : titleItem.text, MainCanvas.screenWidth/2, itemTop-Metrics.lineHeight-2, 2);
        // The buttons are drawn through the scroller's view, so x values are row positions, not
        // screen positions.
        scroller.applyView(g);
        for (int i=0; i<items.size(); i++){
            Tracker record = (Tracker) items.elementAt(i);
            int x = rowLeft+i*itemWidth;
            g.drawImage(i==selectedIndex ? bigButtonPressed : bigButton, x, itemTop, 0);
            g.setColor(i==selectedIndex ? 0xFFFFFF : PanelRenderer.borderColor);
            g.drawRect(x, itemTop, itemWidth-2, itemHeight-2);
            Fonts.main.drawString(g, record.displayLabel != null ? record.displayLabel : record.text, x+itemWidth/2, itemTop+(itemHeight-Metrics.lineHeight)/2, 2);
        }
        // Undoing the scroller's translation puts the corner label back in screen coordinates.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (cornerItem != null)
            Fonts.main.drawString(g, cornerItem.text, cornerItem.x, cornerItem.y, 0);
    }
    // per frame while open: 4/6 move the selection, 5 or the left soft key picks it, a tap or a drag on the row
    public final void update(){
        // Configured every frame, so a changed item count or size takes effect on the next update.
        scroller.configure(items.size(), itemWidth, rowLeft, itemTop, contentWidth, itemHeight, false, 1);
        // Keys 4 and 6 stay within 0 to size-1, and scrollTo gets the new item's pixel offset;
        // from -1, key 6 selects item 0.
        if (GameCanvas.keyPressed[4] && selectedIndex>0)
            scroller.scrollTo(--selectedIndex*itemWidth);
        if (GameCanvas.keyPressed[6] && selectedIndex<items.size()-1)
            scroller.scrollTo(++selectedIndex*itemWidth);
        // A selection reported by the scroller with a valid index takes over and fires at once;
        // otherwise only key 5 or 12 with a valid selection fires.
        Result result = scroller.advance();
        scroller.update();
        if (result.selected && result.index>=0 && result.index<items.size())
            selectedIndex = result.index;
        else if (!((GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12]) && selectedIndex>=0 && selectedIndex<items.size()))
            return;
        ((Tracker) items.elementAt(selectedIndex)).fire();
    }
    // keys while open (the game screen passes them): the right soft key closes
    public final void handleKey(int key){
        // Any key other than -7 is ignored.
        if (key == -7)
            isOpen = false;
    }
    
    /**
     * Its text is replaced by setItems and by onAction.
     */
    public Tracker titleItem = new Tracker(Texts.title, 0);
    /**
     * Left null in the compact layout; render checks for null before drawing it.
     */
    public Tracker cornerItem = MainCanvas.compactLayout
            ? null
            : new Tracker(Texts.cornerLabel, MainCanvas.screenWidth-71, MainCanvas.screenHeight-Metrics.lineHeight+1);
    public Tracker extraItem = null;
    public static Image bigButton = MainCanvas.loadImage("/hd/btnlBig0.png");
    public static Image bigButtonPressed = MainCanvas.loadImage("/hd/btnlBig1.png");
    
    public Vector items;
    public Scroller scroller = new Scroller();
    public boolean isOpen;
    
    
    public static int scrollTarget;
    
    public static int maxScroll;
    
    public static int scrollOffset;
    
    public int intTypeName;
    
    public int itemWidth;
    
    public static int lastTime;
    public boolean booleanTypeName;
    public int[] pixels = new int[3];
    public boolean flagEnabled;
    public boolean flagChanged;
    public int selectedIndex;
    public int flagByte;
    public int lastIndex;
    
    
    public int itemTop;
    public int contentWidth;
    
    
    public int pageHeight;
    
    public int rowLeft;
    public int rowTop;
    public int itemHeight;

    public int rowHeight;
    public int itemSpacing;
    
    /**
     * With an empty vector only the dialog, keys and booleanTypeName are reset, and the previous
     * items and layout stay.
     */
    public final void setItems(Vector newItems){
        this.booleanTypeName = false;
                GameCanvas.activeDialog=null;
                GameCanvas.clearKeys();
                if (newItems.size()!=0){
                this.items = newItems;
                
                this.itemWidth= 60;
                    this.itemHeight= 60;
                    // shorten labels that are wider than an item
                    for (int i=0; i<newItems.size(); i++){
                        Tracker record = (Tracker) newItems.elementAt(i);
                        if (Fonts.main.stringWidth(record.text)>this.itemWidth-8)
                            record.displayLabel = Fonts.main.truncate(record.text, this.itemWidth-8);
                        
                    }
                    // center the row of items horizontally
                    this.rowLeft= (MainCanvas.screenWidth-newItems.size()*this.itemWidth)/2;
                    if (this.rowLeft<=0)
                        this.rowLeft=1;
                    // The row sits above the status bar with a one-pixel gap, and three pixels
                    // higher in the compact layout.
                    this.rowTop= MainCanvas.screenHeight-this.itemHeight-(StatusBar.height+1);
                    if (MainCanvas.compactLayout) this.rowTop-=3;
                    this.itemTop = this.rowTop;
                    
                    this.isOpen = true;
                    titleItem.text = Texts.title;
                    scroller.reset();
                    
                    this.selectedIndex=0;
                    // Clamped here, unlike in onAction, so a row that fits never scrolls.
                    if ((maxScroll = this.items.size()*this.itemWidth-MainCanvas.screenWidth)<0)
                        maxScroll=0;
                    scrollOffset=0;
                    scrollTarget=0;
                    lastTime=50;
                
                    // The width is capped at screenWidth-2; for example, three items give 179.
                    this.contentWidth=newItems.size()*this.itemWidth-1;
                    if (this.contentWidth>MainCanvas.screenWidth-2) this.contentWidth=MainCanvas.screenWidth-2;
                    // In the compact layout the selection starts at -1 instead of 0.
                    if (MainCanvas.compactLayout)
                        this.selectedIndex = -1;
                } 
            
            }
}
