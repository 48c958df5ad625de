public final class GameScreen extends init implements GameListener
{
    /*=== ACTION: Component Lifecycle ===*/

    public final void tick ( )
    {
        // frameX cycles 0–1 and frameY 0–3 from one counter.
        frameX = state.tickCounter % 2;
        frameY = state.tickCounter % 4;

        super.tick( );
    }

    /*=== ACTION: Key / Input ===*/

    public final void handleKey (int i )
    {
        keyHandler.handleKey ( i );
    }

    // Advances the shared tick counter, lays out the bottom row on wide screens and refreshes the panels.
    public final void onResume ( )
    {
        clock.ticks++;

        // Wraps back to 100, not 0; at width 320 the limit is 1060.
        if ( clock.ticks > state.width * 3 + 100 )
            clock.ticks = 100;

        if ( state.visible && state.width >= 320 )
        {
            if ( mainScreen != null )
            {
                // At the minimum width of 320 this lands at x 0. All three sit 26 px above the
                // bottom.
                mainScreen.x = state.width / 2 - 160;
                mainScreen.y = state.height - 26;
            }

            if ( button1 != null )
            {
                button1.x = state.width / 2 - 35;
                button1.y = state.height - 26;
            }

            if ( button2 != null )
            {
                button2.x = state.width / 2 + 88;
                button2.y = state.height - 26;
            }
        }

        if ( panel != null )
            panel.refresh ( );

        if ( footer != null )
            footer.refresh ( );
    }
}
