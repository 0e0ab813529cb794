package com.dorbeno.j2me.game;

import javax.microedition.lcdui.Font;

import com.dorbeno.j2me.lib.sys.Application;
import com.dorbeno.j2me.lib.sys.FixedMath;

import unnamed.Font2;
import unnamed.GameView;
import unnamed.Motion;
import unnamed.Screen;
import unnamed.TextRenderer;

import calrarel.CalraRel;

/**
 * The game, hosted by the shell: a menu with the score list.
 */
public final class GameApp extends Application
{
    static {
        CalraRel.classLoaded("com.dorbeno.j2me.game.GameApp");
    }

    /** The application in which the cheat code is locked; none in this game. */
    public static Object cheatLockedApp=null;

    /** The menu canvas. */
    private MenuCanvas menu=null;

    private boolean started=false;


    /**
     * Starts the engine thread, once.
     */
    public void startApp()
    {
        if (!started) {
            started=true;
            startThread();
        }
    }

    public void pauseApp()
    {
        Application.paused=true;
    }

    public void init()
    {
        FixedMath.loadTables();
        Font2.mainText=new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF);
        Font2.loadingText=new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
        Font2.current=Font2.mainText;
        GameData.load();
        menu=new MenuCanvas();
        GameView.setCurrentCanvas(menu);
        // The display shows the canvas on its own thread. Until it has, every tick would take the
        // canvas for hidden and pause the game.
        while (GameView.activityDepth == 0)
            Screen.sleep(10);
        Font2.activeApp=this;
    }

    public void update()
    {
        menu.handleKeys();
        // Backwards, as a finished motion removes itself.
        for (int i=Font2.motions.size()-1; i>=0; i--)
            ((Motion)Font2.motions.elementAt(i)).tick();
    }

    public void idle()
    {
        GameView.requestPause();
    }

    public void onPaused()
    {
        GameView.requestPause();
    }

    public void onShutdown()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        GameData.save();
        super.destroyApp(unconditional);
    }

    public static void staticClinitSuperClone(){
        CalraRel.classLoaded("com.dorbeno.j2me.game.GameApp");
        GameApp.cheatLockedApp=null;
    }
    public static void staticSuperCleaningRoutine(){
        GameApp.cheatLockedApp=null;
    }

}
