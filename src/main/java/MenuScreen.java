import javax.microedition.lcdui.Image;

public final class MenuScreen implements ItemListener {
    public final void handleText(String first, String second){}
    public final void update(int code, Object value){
        if (code==1000){
            Entry entry = (Entry) value;
            items.removeAllElements();
            Catalog.getInstance().open(entry.name);
            // The opened entry is removed before listing, so the Integer index is its position in
            // the shortened list.
            Catalog.getInstance().entries.removeElement(entry);
            for (int i=0; i<Catalog.getInstance().entries.size(); i++){
                Entry other = (Entry) Catalog.getInstance().entries.elementAt(i);
                items.addElement(new ItemRecord(other.name, null, 12001, Integer.valueOf(i)));
            }
            items.addElement(new ItemRecord(Texts.optionLabel, null, 12006, null));
            items.addElement(new ItemRecord(Texts.closeLabel, null, 12008, null));
            
            // shorten labels that are wider than an item
            for (int i=0; i<items.size(); i++){
                ItemRecord record = (ItemRecord) items.elementAt(i);
                if (ServerConfig.font.classForName(record.label)>cursorIndex-8)
                    record.displayLabel = ServerConfig.font.truncate(record.label, cursorIndex-8);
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
        }
    }
    public final void handleEvent(MenuEvent event){
    }
    public final void render(){}
    
    public ItemRecord titleItem = new ItemRecord(Texts.title, 0);
    public ItemRecord cornerItem = MainCanvas.compactLayout
            ? null
            : new ItemRecord(Texts.cornerLabel, MainCanvas.screenWidth-71, MainCanvas.screenHeight-TextMetrics.lineHeight+1);
    public ItemRecord extraItem = null;
    public static Image bigButton = MainCanvas.loadImage("/hd/btnlBig0.png");
    public static Image bigButtonPressed = MainCanvas.loadImage("/hd/btnlBig1.png");
    
    public Tracker items;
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
    
    public final void setItems(Tracker newItems){
        this.booleanTypeName = false;
                Popup.active=null;
                KeyState.clear();
                // An empty list keeps the previous items, but the popup and key state above are
                // cleared anyway.
                if (newItems.size()!=0){
                this.items = newItems;
                
                this.cursorIndex= 60;
                    this.selectedIndex= 60;
                    // shorten labels that are wider than an item
                    for (int i=0; i<newItems.size(); i++){
                        ItemRecord record = (ItemRecord) newItems.elementAt(i);
                        if (ServerConfig.font.classForName(record.label)>this.cursorIndex-8)
                            record.displayLabel = ServerConfig.font.truncate(record.label, this.cursorIndex-8);
                        
                    }
                    // center the row of items horizontally
                    this.visibleCount= (MainCanvas.screenWidth-newItems.size()*this.cursorIndex)/2;
                    if (this.visibleCount<=0)
                        this.visibleCount=1;
                    this.marginX= MainCanvas.screenHeight-this.selectedIndex-(StatusBar.height+1);
                    if (MainCanvas.compactLayout) this.marginX-=3;
                    this.itemTop = this.marginX;
                    
                    this.isSelected = true;
                    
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
