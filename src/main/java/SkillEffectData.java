/*
 * Turns a binary effect description into source regions, per-frame lists of placements split into
 * front and back layers, a frame sequence, three byte blocks and a four-byte header, and then
 * plays and draws it. The data reaches the object through load(), which copies an already parsed
 * cache entry, parses a bundled resource with read(), or asks EffectLoader for it; both paint
 * methods keep retrying this through isReady() until ready is true. update() moves step along
 * sequence and sets entryIndex, which picks the entry both paint methods draw. The mode chosen in
 * the constructor decides whether a full pass through the sequence sets wrapped or hides the
 * effect for pause milliseconds, and hidden is shared by update() and the paint methods.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public final class SkillEffectData {
   /**
    * One EffectEntry per frame, in file order; sequence values index into this list.
    */
   public Vector   effects      = new Vector();
   public Region[]     regions;
   public byte[][]     blocks       = new byte[4][];
   public byte[]       sequence;
   /**
    * Index of the entry being drawn, taken from sequence[step] by update(); the paint methods
    * check it against effects.size() before using it.
    */
   private byte        entryIndex;
   /**
    * Position in sequence, advanced once per update() call and reset to 0 after the last element.
    */
   private byte        step;
   private boolean     ready;
   public short        id           = 0;
   private byte        mode         = 0;
   public byte[]       header       = new byte[4];
   /**
    * Also selects the mode in the constructor; only mode 2 reads it as a time.
    */
   public long         endTime;
   /**
    * Time in milliseconds after which update() shows the effect again.
    */
   private long        hiddenUntil;
   public int          pause;
   public boolean      wrapped;
   private boolean     hidden;
   public int          baseWidth;
   public int          maxOffsetY;

   public SkillEffectData() {
   }

   // Takes the data from the loader's cache, else from the bundled resource, else asks the loader for it.
   private void load() {
      LoadedEffectData cached;
      try {
         cached = (LoadedEffectData)EffectLoader.cache
                        .get(new StringBuffer().append(this.id).toString());
         if(cached == null) {
            DataInputStream stream;
            if((stream = ResourceLoader
                           .open(new StringBuffer("/effdata/").append(this.id).toString())) != null) {
               byte[] data = new byte[(short)stream.available()];
               stream.read(data, 0, data.length);
               this.read(data);
               return;
            }
            EffectLoader.request(this.id);
            return;
         }

         if(cached == null || cached.ready == false) {
            return;
         }

         // The cached object's vectors and arrays are assigned directly, so this instance and the
         // cache entry share them.
         this.effects = cached.effects;
         this.regions = cached.regions;
         this.baseWidth = cached.baseWidth;
         this.maxOffsetY = cached.maxOffsetY;
         this.sequence = cached.sequence;
         this.header = cached.header;
         this.blocks = cached.blocks;
         this.ready = cached.ready;
      } catch (Exception e) {
         e.printStackTrace();
         EffectLoader.request(this.id);
      }

   }

   /**
    * Any read failure ends parsing silently and keeps whatever was filled so far. If it fails
    * before the blocks are read, ready stays false and the object keeps reporting not ready.
    */
   public final void read(byte[] data) {
      if(data != null) {
         DataInputStream stream = null;

         try {
            this.effects.removeAllElements();
            this.regions = null;
            // Each region record is five bytes: one byte that is skipped, then four unsigned bytes
            // that go to the Region constructor.
            byte regionCount = (stream = new DataInputStream(new ByteArrayInputStream(data))).readByte();
            this.regions = new Region[regionCount];

            for(int i = 0; i < regionCount; i++) {
               stream.readUnsignedByte();
               this.regions[i] = new Region(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
            }

            int highest = 0;
            short entryCount = stream.readShort();

            for(int entry = 0; entry < entryCount; entry++) {
               byte placementCount = stream.readByte();
               Vector front = new Vector();
               Vector back = new Vector();

               for(int p = 0; p < placementCount; p++) {
                  Placement placement;
                  (placement = new Placement(stream.readShort(), stream.readShort(), stream.readByte())).mode = stream.readByte();
                  placement.layer = stream.readByte();
                  if(placement.layer == 0) {
                     front.addElement(placement);
                  } else {
                     back.addElement(placement);
                  }

                  // highest ends up as the largest ResourceLoader.abs result for any offsetY
                  // across all entries, stored below as maxOffsetY.
                  if(highest < ResourceLoader.abs(placement.offsetY)) {
                     highest = ResourceLoader.abs(placement.offsetY);
                  }
               }

               this.effects.addElement(new EffectEntry(front, back));
            }

            // Taken from the first region, so a file with no regions throws here and parsing stops
            // before ready is set.
            this.baseWidth = this.regions[0].width;
            this.maxOffsetY = (short)highest;
            short sequenceLength = (short)stream.readUnsignedByte();
            this.sequence = new byte[sequenceLength];

            for(int i = 0; i < sequenceLength; i++) {
               // Values are stored as shorts but narrowed to bytes; they are entry indexes that
               // update() copies into entryIndex.
               this.sequence[i] = (byte)stream.readShort();
            }

            // One byte before the blocks is skipped. read() fills only blocks 0, 1 and 3, each as
            // a length byte followed by that many bytes.
            stream.readByte();
            byte length0 = stream.readByte();
            this.blocks[0] = new byte[length0];

            for(int i = 0; i < length0; i++) {
               this.blocks[0][i] = stream.readByte();
            }

            byte length1 = stream.readByte();
            this.blocks[1] = new byte[length1];

            for(int i = 0; i < length1; i++) {
               this.blocks[1][i] = stream.readByte();
            }

            byte length3 = stream.readByte();
            this.blocks[3] = new byte[length3];

            for(int i = 0; i < length3; i++) {
               this.blocks[3][i] = stream.readByte();
            }

            // Set before the header bytes are read, so a stream that ends here still gives a
            // usable object that keeps the defaults below.
            this.ready = true;

            // defaults derived from the block lengths, overwritten by the stored values below
            try {
               // For example, a blocks[0] of length 10 gives a default header[0] of 3.
               this.header[0] = (byte)(this.blocks[0].length - 7);
               this.header[1] = (byte)(this.blocks[1].length - 7);
               this.header[2] = (byte)(this.blocks[3].length - 7);
               this.header[3] = (byte)(this.blocks[3].length - 7);
            } catch (Exception e) {
               ;
            }

            this.header[0] = stream.readByte();
            this.header[1] = stream.readByte();
            this.header[2] = stream.readByte();
            // Only three header bytes are stored; the fourth always mirrors the third.
            this.header[3] = this.header[2];
         } catch (Exception e) {
            ;
         } finally {
            try {
               stream.close();
            } catch (Exception e) {
               ;
            }

         }

      }
   }

   /**
    * endTime selects the update mode: -1 gives 3 (loop with pauses), 0 gives 1 (plain loop), and
    * anything else gives 2, where it acts as a time in milliseconds. The no-arg constructor leaves
    * mode 0.
    */
   public SkillEffectData(short id, long endTime, int pause) {
      this.id = id;
      this.endTime = endTime;
      this.pause = pause;
      // load() runs before mode is set, but it does not read mode, so the order does not matter.
      this.load();
      if(endTime == -1L) {
         this.mode = 3;
      } else if(endTime == 0L) {
         this.mode = 1;
      } else {
         this.mode = 2;
      }

   }

   /**
    * It returns false on the call that starts a load, even if that load succeeds, so the first
    * draw after a late load is skipped.
    */
   private boolean isReady() {
      if(this.ready) {
         return true;
      } else {
         this.load();
         return false;
      }
   }

   public final void paintFront(ScaledGraphics graphics, int x, int y) {
      try {
         if(!this.isReady()) {
            return;
         }

         if(this.hidden) {
            return;
         }

         // This also covers an entryIndex left over from earlier data when effects has fewer
         // entries.
         if(this.entryIndex >= this.effects.size()) {
            return;
         }

         Vector front = ((EffectEntry)this.effects.elementAt(this.entryIndex)).front;

         for(int i = 0; i < front.size(); i++) {
            Placement placement = (Placement)front.elementAt(i);
            // Each region is clipped to the sheet before drawing. For example, with a sheet 100
            // wide and a region at x 90 and width 20, the width drawn is 10. A source x past the
            // sheet edge is reset to 0 first.
            Region region = this.regions[placement.regionIndex];
            EffectSheet sheet;
            if((sheet = EffectLoader.get(this.id)) != null && sheet.image != null) {
               short offsetX = placement.offsetX;
               int width = region.width;
               int height = region.height;
               short srcX = region.x;
               short srcY = region.y;
               if(srcX > sheet.image.getWidth()) {
                  srcX = 0;
               }

               if(srcY > sheet.image.getHeight()) {
                  srcY = 0;
               }

               if(srcX + width > sheet.image.getWidth()) {
                  width = sheet.image.getWidth() - srcX;
               }

               if(srcY + height > sheet.image.getHeight()) {
                  height = sheet.image.getHeight() - srcY;
               }

               // Placement mode 1 passes transform 2 and any other mode passes 0. Offsets are
               // added to the given x and y.
               graphics.drawRegion(sheet.image, srcX, srcY, width, height, placement.mode == 1?2:0, x + offsetX, y + placement.offsetY, 0);
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
         System.err.println(new StringBuffer("Err DataSkillEff  paintBottomEff:")
                        .append(this.id).toString());
      }
   }

   /**
    * Works the same way as paintFront but draws the back list of the current entry.
    */
   public final void paintBack(ScaledGraphics graphics, int x, int y) {
      try {
         if(!this.isReady()) {
            return;
         }

         if(this.hidden) {
            return;
         }

         if(this.entryIndex >= this.effects.size()) {
            return;
         }

         Vector back = ((EffectEntry)this.effects.elementAt(this.entryIndex)).back;

         for(int i = 0; i < back.size(); i++) {
            Placement placement = (Placement)back.elementAt(i);
            Region region = this.regions[placement.regionIndex];
            EffectSheet sheet;
            if((sheet = EffectLoader.get(this.id)) != null && sheet.image != null) {
               short offsetX = placement.offsetX;
               int width = region.width;
               int height = region.height;
               short srcX = region.x;
               short srcY = region.y;
               if(srcX > sheet.image.getWidth()) {
                  srcX = 0;
               }

               if(srcY > sheet.image.getHeight()) {
                  srcY = 0;
               }

               if(srcX + width > sheet.image.getWidth()) {
                  width = sheet.image.getWidth() - srcX;
               }

               if(srcY + height > sheet.image.getHeight()) {
                  height = sheet.image.getHeight() - srcY;
               }

               // Same clipping and transform choice as in paintFront.
               graphics.drawRegion(sheet.image, srcX, srcY, width, height, placement.mode == 1?2:0, x + offsetX, y + placement.offsetY, 0);
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
         System.err.println(new StringBuffer("Err DataSkillEff  paintBottomEff:")
                        .append(this.id).toString());
      }
   }

   // Hides the effect for pause milliseconds; without a pause it is never hidden.
   private void setHidden(boolean hide) {
      if(this.pause > 0) {
         this.hidden = hide;
         if(this.hidden) {
            this.hiddenUntil = System.currentTimeMillis() + this.pause;
            return;
         }
      } else {
         // With pause at zero or below, hiding never starts, so modes 2 and 3 simply loop.
         this.hidden = false;
      }

   }

   public final void update() {
      // Until data has arrived, effects is empty and update() does nothing.
      if(this.effects.size() > 0) {
         try {
            if(!this.hidden) {
               switch(this.mode) {
               // Modes 0 and 1 act the same: after the last element, step goes back to 0 and
               // wrapped is set.
               case 0:
                  ++this.step;
                  if(this.step >= this.sequence.length) {
                     this.wrapped = true;
                     this.step = 0;
                  }

                  // An empty sequence throws here; the catch below ends the call without changing
                  // entryIndex.
                  this.entryIndex = this.sequence[this.step];
                  return;
               case 1:
                  ++this.step;
                  if(this.step >= this.sequence.length) {
                     this.step = 0;
                     this.wrapped = true;
                  }

                  this.entryIndex = this.sequence[this.step];
                  return;
               case 2:
                  ++this.step;
                  // wrapped is set on the last step only after the time in endTime has passed.
                  if(this.step == (byte)(this.sequence.length - 1) && this.endTime - System.currentTimeMillis() < 0L) {
                     this.wrapped = true;
                  }

                  if(this.step >= this.sequence.length) {
                     this.step = 0;
                     // After each full pass, the effect pauses for pause milliseconds, if
                     // pause is positive.
                     this.setHidden(true);
                  }

                  this.entryIndex = this.sequence[this.step];
                  return;
               case 3:
                  // Like mode 2 but without the time check, so wrapped is never set and the effect
                  // loops with pauses forever.
                  ++this.step;
                  if(this.step >= this.sequence.length) {
                     this.step = 0;
                     this.setHidden(true);
                  }

                  this.entryIndex = this.sequence[this.step];
                  return;
               default:
                  return;
               }
            } else if(this.hiddenUntil - System.currentTimeMillis() >= 0L) {
               return;
            } else {
               this.setHidden(false);
            }
         } catch (Exception e) {
            return;
         }
      }

   }
}
