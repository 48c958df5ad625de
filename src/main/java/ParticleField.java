/*
 * Keeps a fixed set of particles that drift down past the camera and draws each one from one of
 * two sprite sheets, chosen by the type given to the constructor. Positions are kept in tenths of
 * a pixel, so every draw and bound test divides by 10. update moves the particles and hands any
 * that leave their area to respawn, which puts them back at a random point near the view. render
 * then draws each particle relative to Camera. Only types 1 and 3 are moved or drawn; any other
 * type builds particles that are never touched again.
 */
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class ParticleField
 extends Entity {
    /**
     * The sprite sheets are static and built lazily by the first field of their type, then shared
     * by every later field of that type.
     */
    private static SpriteSheet animatedSprite;
    private static SpriteSheet layeredSprite;
    
    private static Image layeredImage = GameCanvas.loadImage("/u/tuyet.png");
    private static Image animatedImage = GameCanvas.loadImage("/u/cobay.png");
    
    private int particleCount = 0;
    private byte type = 0;
    
    private Vector particles = new Vector();
    
    /**
     * For type 1 the count argument is ignored and 10 particles are made.
     */
    public ParticleField(byte type, int count) {
        
        this.type = type;
        
        switch ( type ) {
            case 1:count = 10; if ( animatedSprite == null ) { animatedSprite = new SpriteSheet(animatedImage,16,10); }
            break;
            case 3: if ( layeredSprite == null ) { layeredSprite = new SpriteSheet( layeredImage, 5,5 ); }
            break;
        }
        this.particleCount = count;
        
        for( int c = 0; c< count; ++c) {
            
            // Start points lie on a 5-pixel grid, from 20 pixels left of the camera across the
            // screen width plus 40. With a width of 240, nextInt(56) gives x offsets from -20 to
            // +255.
            Particle particle = new Particle( (Camera.x - 20 + RandomUtil.nextInt( (GameCanvas.screenWidth + 40) / 5 ) * 5) * 10, (Camera.y - 20 + RandomUtil.nextInt( GameCanvas.screenHeight / 5 ) * 5) * 10 );
            
            if (type == 3)
                particle.variant = RandomUtil.nextInt(3);
            else
                particle.variant = RandomUtil.nextInt(4);
            
            // frameCount is 16, 20 or 24, always a multiple of 4, so render can split it into four
            // equal frame spans.
            particle.frameCount = 16 + ( RandomUtil.nextInt(3) << 2);
            
            particle.drift = RandomUtil.nextRange(-1,1);
            
            
            particle.frame = RandomUtil.nextInt( particle.frameCount );
            
            particles.addElement(particle);
        }
    }
    
    public final void render( ScaledGraphics g ) {
        
        
        // Undoing the current offset makes all drawing use screen coordinates; the clip then lets
        // sprites show up to 200 pixels above the top edge.
        g.translate(-g.getOffsetX(), -g.getOffsetY() );
        
        g.setClip( 0 , -200 , GameCanvas.screenWidth, 200 + GameCanvas.screenHeight );
        
        switch ( type ){
            case 1:
                for(int i = 0 ; i < particleCount; i++ ){
                    
                    Particle particle = (Particle) particles.elementAt(i);
                    
                    // Each frame span shows one of four sprite frames. With frameCount 20, frame
                    // 13 gives 13 / 5 = 2.
                    animatedSprite.drawFrame( particle.frame / (particle.frameCount / 4),
                            particle.x / 10 - Camera.x,
                            particle.y / 10 - Camera.y,
                            0, 3, g
                    );
                }
                break;
            case 3:
                
                
                for(int i = 0 ; i < particleCount; i++ ){
                    
                    Particle particle = (Particle) particles.elementAt(i);
                    
                    // Variant 0 particles are still moved by update but are not drawn.
                    if ( particle.variant > 0 ){
                        
                        if (ScrollState.instance == null ){
                            ScrollState.instance = new ScrollState();
                        }

                        // horizontal parallax offset of this particle's layer
                        int parallaxX = ScrollState.instance.position * (2 - particle.variant) * 20 / 120 - Camera.x;
                        
                        // For variant 1 the layer shifts by a sixth of the scroll position. For
                        // variant 2 the factor is zero, so only the camera offset applies.
                        layeredSprite.drawFrame(
                                particle.variant,
                                parallaxX + particle.x / 10,
                                particle.y / 10 - Camera.y,
                                2, 0, g
                        );
                    }
                    
                    
                }
                
                break;
        };
        
    }
    
    public final void update() {
        
        switch ( type ){
            case 1:
                for(int i = 0 ; i < particleCount; i++ ){
                    
                    Particle particle = (Particle) particles.elementAt(i);
                    // The particle falls one pixel per tick and moves sideways by drift pixels.
                    particle.y += 10;
                    particle.x += particle.drift * 10;
                    
                    if (  ++particle.frame >= particle.frameCount ){
                        particle.frame = 0;
                    }
                    // The respawn line rises 40 pixels for each step below variant 3, so variant 0
                    // respawns 120 pixels above the bottom edge. Leaving past either side margin
                    // also respawns.
                    if (particle.y / 10 > Camera.y + GameCanvas.screenHeight - ( 3 - particle.variant ) * 40 || particle.x / 10 < Camera.x - GameCanvas.margin || particle.x / 10 > Camera.x + GameCanvas.screenWidth + GameCanvas.margin ) {
                        respawn(particle);
                    }
                }
                break;
            case 3:
                for(int i = 0 ; i < particleCount; i++ ){
                    
                    Particle particle = (Particle) particles.elementAt(i);
                    // Addition binds before the shift on the next line, so x grows by (variant +
                    // 1) * 2 tenths, while y grows by (variant + 1) * 5 tenths.
                    particle.y += (particle.variant + 1) * 5;
                    particle.x += particle.variant + 1 << 1;
                    
                    if (particle.y / 10 > Camera.y + GameCanvas.screenHeight - ( 3 - particle.variant ) * 30 ) {
                        respawn(particle);
                    }
                    
                    int parallaxX = Camera.x * (2 - particle.variant) * 20 / 120;
                    
                    // wrap around horizontally once the particle leaves the visible area
                    if (particle.x / 10 + parallaxX < Camera.x - 10 ){
                        // Shifting by the screen width plus 20 pixels moves a particle that left
                        // one side to just inside the 10-pixel band on the other side.
                        particle.x += (GameCanvas.screenWidth + 20) * 10;
                    }
                    if (particle.x / 10 + parallaxX > Camera.x + GameCanvas.screenWidth + 10 ){
                        particle.x -= (GameCanvas.screenWidth + 20) * 10;
                    }
                }
                break;
        };
        
    }

    /**
     * Only position and variant are re-rolled; frame, frameCount and drift carry over.
     */
    private void respawn( Particle particle ){
        
        particle.x = (Camera.x - 20 + RandomUtil.nextInt( (GameCanvas.screenWidth + 40) / 5 ) * 5) * 10;

        // Unlike the constructor, the new height starts topOffset above the camera rather than 20.
        particle.y = (Camera.y - GameCanvas.topOffset + RandomUtil.nextInt( GameCanvas.screenHeight / 5 ) * 5) * 10;
        
        if (type == 3) {
            particle.variant = RandomUtil.nextInt(3);
            return;
        }
        particle.variant = RandomUtil.nextInt(4);
    }
    
}
