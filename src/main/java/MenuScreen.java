import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements Screen {
    public final void onMessage(String first, String second){}
    public final void onAction(int code, Object value){
        if (code==1000){
            Entry entry = (Entry) value;
            items.removeAllElements();
            Catalog.getInstance().open(entry.name);
            titleItem.text = entry.name;
            // The opened entry is removed before listing, so the Integer index is its position in
            // the shortened list.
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
                if (Fonts.main.stringWidth(record.text)>cursorIndex-8)
                    record.displayLabel = Fonts.main.truncate(record.text, cursorIndex-8);
            }
            // This is the furthest the row can scroll. Here it is not raised to 0, unlike in
            // setItems. For example, 5 items of width 60 on a 240-wide screen give 60.
            shortTypeName = items.size()*cursorIndex-MainCanvas.screenWidth;
            // keep the selected item near the middle of the screen
            if ((scrollOffset = flagCount*cursorIndex+cursorIndex-MainCanvas.screenWidth/2)>shortTypeName)
                scrollOffset=shortTypeName;
            if (scrollOffset<0)
                scrollOffset=0;
            // The target follows the offset only when the first or last item is selected.
            if (flagCount==items.size()-1 || flagCount==0)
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
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        PanelRenderer.drawPanel(g, 0, itemTop-Metrics.lineHeight-4, MainCanvas.screenWidth, selectedIndex+Metrics.lineHeight+4, null);
        Tracker selected = flagCount>=0 && flagCount<items.size() ? (Tracker) items.elementAt(flagCount) : null;
        Fonts.main.drawString(g, selected != null && selected.displayLabel != null ? selected.text : titleItem.text, MainCanvas.screenWidth/2, itemTop-Metrics.lineHeight-2, 2);
        scroller.render(g);
        for (int i=0; i<items.size(); i++){
            Tracker record = (Tracker) items.elementAt(i);
            int x = visibleCount+i*cursorIndex;
            g.drawImage(i==flagCount ? bigButtonPressed : bigButton, x, itemTop, 0);
            g.setColor(i==flagCount ? 0xFFFFFF : PanelRenderer.borderColor);
            g.drawRect(x, itemTop, cursorIndex-2, selectedIndex-2);
            Fonts.main.drawString(g, record.displayLabel != null ? record.displayLabel : record.text, x+cursorIndex/2, itemTop+(selectedIndex-Metrics.lineHeight)/2, 2);
        }
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (cornerItem != null)
            Fonts.main.drawString(g, cornerItem.text, cornerItem.x, cornerItem.y, 0);
    }
    // per frame while open: 4/6 move the selection, 5 or the left soft key picks it, a tap or a drag on the row
    public final void update(){
        scroller.configure(items.size(), cursorIndex, visibleCount, itemTop, contentWidth, selectedIndex, false, 1);
        if (GameCanvas.keyPressed[4] && flagCount>0)
            scroller.scrollTo(--flagCount*cursorIndex);
        if (GameCanvas.keyPressed[6] && flagCount<items.size()-1)
            scroller.scrollTo(++flagCount*cursorIndex);
        Result result = scroller.advance();
        scroller.update();
        if (result.selected && result.index>=0 && result.index<items.size())
            flagCount = result.index;
        else if (!((GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12]) && flagCount>=0 && flagCount<items.size()))
            return;
        ((Tracker) items.elementAt(flagCount)).fire();
    }
    // keys while open (the game screen passes them): the right soft key closes
    public final void handleKey(int key){
        if (key == -7)
            isSelected = false;
    }
    
    public Tracker titleItem = new Tracker(Texts.title, 0);
    public Tracker cornerItem = MainCanvas.compactLayout
            ? null
            : new Tracker(Texts.cornerLabel, MainCanvas.screenWidth-71, MainCanvas.screenHeight-Metrics.lineHeight+1);
    public Tracker extraItem = null;
    public static Image bigButton = MainCanvas.loadImage("/hd/btnlBig0.png");
    public static Image bigButtonPressed = MainCanvas.loadImage("/hd/btnlBig1.png");
    
    public Vector items;
    public Scroller scroller = new Scroller();
    public boolean isSelected;
    
    
    public static int scrollTarget;
    
    public static int shortTypeName;
    
    public static int scrollOffset;
    
    public int intTypeName;
    
    public int cursorIndex;
    
    public static int lastTime;
    public boolean booleanTypeName;
    public int[] pixels = new int[3];
    public boolean flagEnabled;
    public boolean flagChanged;
    public int flagCount;
    public int flagByte;
    public int lastIndex;
    
    
    public int itemTop;
    public int contentWidth;
    
    
    public int pageHeight;
    
    public int visibleCount;
    public int marginX;
    public int selectedIndex;

    public int rowHeight;
    public int itemSpacing;
    
    public final void setItems(Vector newItems){
        this.booleanTypeName = false;
                GameCanvas.activeDialog=null;
                GameCanvas.clearKeys();
                // An empty list keeps the previous items, but the popup and key state above are
                // cleared anyway.
                if (newItems.size()!=0){
                this.items = newItems;
                
                this.cursorIndex= 60;
                    this.selectedIndex= 60;
                    // shorten labels that are wider than an item
                    for (int i=0; i<newItems.size(); i++){
                        Tracker record = (Tracker) newItems.elementAt(i);
                        if (Fonts.main.stringWidth(record.text)>this.cursorIndex-8)
                            record.displayLabel = Fonts.main.truncate(record.text, this.cursorIndex-8);
                        
                    }
                    // center the row of items horizontally
                    this.visibleCount= (MainCanvas.screenWidth-newItems.size()*this.cursorIndex)/2;
                    if (this.visibleCount<=0)
                        this.visibleCount=1;
                    this.marginX= MainCanvas.screenHeight-this.selectedIndex-(StatusBar.height+1);
                    if (MainCanvas.compactLayout) this.marginX-=3;
                    this.itemTop = this.marginX;
                    
                    this.isSelected = true;
                    titleItem.text = Texts.title;
                    scroller.reset();
                    
                    this.flagCount=0;
                    if ((shortTypeName = this.items.size()*this.cursorIndex-MainCanvas.screenWidth)<0)
                        shortTypeName=0;
                    scrollOffset=0;
                    scrollTarget=0;
                    lastTime=50;
                
                    // The width is capped at the screen minus 2. For example, 5 items give 299,
                    // which is cut to 238 on a 240-wide screen.
                    this.contentWidth=newItems.size()*this.cursorIndex-1;
                    if (this.contentWidth>MainCanvas.screenWidth-2) this.contentWidth=MainCanvas.screenWidth-2;
                    // In the compact layout the count starts at -1 instead of 0.
                    if (MainCanvas.compactLayout)
                        this.flagCount = -1;
                } 
            
            }
}
