/*
 * Drives the whole game through TestShell and checks what the player would see. Before each test,
 * start() boots the shell and takes the current displayable as the MenuCanvas. Each test then
 * sends key codes through that canvas and waits on a condition until the running frames make it
 * true. It then checks the static state that GameView, GameData, MenuCanvas, Font2 and Application
 * expose. Because that state is static, the tests rely on start() rebuilding it. The exit test
 * also checks that a second start works after the game has ended.
 */
package com.dorbeno.j2me.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.dorbeno.j2me.lib.sys.Application;

import unnamed.Container;
import unnamed.Font2;
import unnamed.GameView;
import unnamed.GroupNode;
import unnamed.Label;
import unnamed.Motion;
import unnamed.Rect;
import unnamed.TestShell;
import unnamed.Widget;

import calrarel.CalraRel;

public class GameAppTest
{
    private MenuCanvas menu;

    @Before
    public void start()
    {
        TestShell.start();
        // The cast assumes the first screen the shell shows is the menu canvas; current is the
        // list it is displaying.
        menu=(MenuCanvas)TestShell.display().getCurrent();
    }

    /** Presses a key until the frames move the focus. */
    private void select(int code, int focus)
    {
        // TestShell.press keeps pressing until the given condition holds, so each call returns
        // only once the focus has reached focus.
        TestShell.press(menu, code, () -> menu.current.focusIndex==focus);
    }

    @Test
    public void menuMovesFocusWithWrapAndSelectionReachesTheListener()
    {
        // The first list has two items, so KEY_NUM8 from 1 wraps to 0 and KEY_NUM2 from 0 wraps
        // back to 1.
        select(Canvas.KEY_NUM8, 1);
        select(Canvas.KEY_NUM8, 0);
        select(Canvas.KEY_NUM2, 1);
        select(Canvas.KEY_NUM2, 0);
        // KEY_NUM5 on item 0 must switch the canvas to the compact list before the wait ends.
        TestShell.press(menu, Canvas.KEY_NUM5, () -> menu.current==MenuCanvas.compactList);
        select(Canvas.KEY_NUM8, 1);
        // Code -6 must leave the compact list; the canvas is then back on a list with two items.
        TestShell.press(menu, -6, () -> menu.current!=MenuCanvas.compactList);
        assertEquals(2, menu.current.items.size());
    }

    @Test
    public void exitEndsTheGameCleansStaticStateAndANewStartRunsAgain()
    {
        select(Canvas.KEY_NUM8, 1);
        // Selecting item 1 ends the game, and the wait lasts until CalraRel.released is set. The
        // asserts below expect every static field of the game to be back at null or 0.
        TestShell.press(menu, Canvas.KEY_NUM5, () -> CalraRel.released);
        assertNull(GameView.viewport);
        assertEquals(0, GameView.displayWidth);
        assertNull(Font2.motions);
        assertNull(MenuCanvas.compactList);

        // A fresh start must rebuild what the exit cleared; 128 is the width of the shell's
        // 128x160 screen.
        start();
        assertNotNull(GameView.viewport);
        assertEquals(128, GameView.displayWidth);
        select(Canvas.KEY_NUM8, 1);
    }

    @Test
    public void scoreListComesFromTheTableWhichSurvivesTheRecordStore()
    {
        // The compact list has five rows. Its last row shows a zero score padded to three digits,
        // as padNumber(0, 3, '0') gives "000".
        assertEquals(5, MenuCanvas.compactList.items.size());
        assertEquals("000", ((Label)((GroupNode)MenuCanvas.compactList.items.elementAt(4)).content).text);

        // The save and load round trip must keep the entry: 42 with label "AB" tops list 2, and
        // ScoreTable.ready is set again.
        GameData.scores.insert(0, 42, "AB");
        GameData.save();
        GameData.load();
        assertTrue(ScoreTable.ready);
        assertEquals(42, GameData.scores.getValue(2, 0));
        assertEquals("AB", GameData.scores.getLabel(2, 0));
        // A new MenuCanvas rebuilds the compact list from GameData.scores. Its first row joins the
        // label and the value padded to three digits, so "AB" and 42 give "AB 042".
        new MenuCanvas();
        assertEquals("AB 042", ((Label)((GroupNode)MenuCanvas.compactList.items.elementAt(0)).content).text);
    }

    @Test
    public void hidingPausesAndReleasingFiveResumesOnce() throws Exception
    {
        // Showing a Form hides the canvas, which must pause the game.
        TestShell.display().setCurrent(new Form("call"));
        TestShell.waitFor(() -> GameView.paused);
        TestShell.display().setCurrent(menu);
        // Once the menu is back, the game is active but scaledElapsed stays 0. The 60 ms sleep
        // checks that no time accrues while paused.
        TestShell.waitFor(() -> GameView.activityDepth > 0 && Application.scaledElapsed==0);
        Thread.sleep(60);
        assertEquals(0, Application.scaledElapsed);

        // The game instance is saved here and put back at the end, because the anonymous
        // Application below takes its place as the instance that receives onShutdown.
        Application game=Application.instance;
        final int[] shutdowns={ 0 };
        new Application() {
            public void init() { }
            public void update() { }
            public void idle() { }
            public void onPaused() { }
            public void onShutdown() { shutdowns[0]++; }
            public void startApp() { }
            public void pauseApp() { }
        };
        // Pressing 5 leaves the game paused; only the release resumes it.
        menu.keyPressed(Canvas.KEY_NUM5);
        assertTrue(GameView.paused);
        menu.keyReleased(Canvas.KEY_NUM5);
        assertFalse(GameView.paused);
        // The count must reach exactly one and stay there through another 60 ms, and time must run
        // again after the resume.
        TestShell.waitFor(() -> shutdowns[0]==1);
        Thread.sleep(60);
        assertEquals(1, shutdowns[0]);
        assertTrue(Application.scaledElapsed > 0);
        Application.instance=game;
    }

    @Test
    public void tapBetweenFramesIsLatchedForOneFrame()
    {
        // With frames stopped, the press and release of a tap both land before one save. That
        // single frame must still report pressed, held and released for the bit 32 that KEY_NUM1
        // maps to.
        TestShell.stopFrames();
        TestShell.tap(menu, Canvas.KEY_NUM1);
        GameView.saveKeyState();
        assertTrue(GameView.isKeyPressed(32) && GameView.isKeyHeld(32) && GameView.isKeyReleased(32));
        GameView.restoreKeyState();
        // The next frame must drop the tap entirely.
        GameView.saveKeyState();
        assertFalse(GameView.isKeyHeld(32));
        GameView.restoreKeyState();

        // A key held across frames, here -7 on bit 65536, reports pressed only in its first frame
        // and held in the frames after. After keyReleased it reports released and no longer held.
        menu.keyPressed(-7);
        GameView.saveKeyState();
        assertTrue(GameView.isKeyPressed(65536));
        GameView.restoreKeyState();
        GameView.saveKeyState();
        assertTrue(GameView.isKeyHeld(65536) && !GameView.isKeyPressed(65536));
        GameView.restoreKeyState();
        menu.keyReleased(-7);
        GameView.saveKeyState();
        assertTrue(GameView.isKeyReleased(65536) && !GameView.isKeyHeld(65536));
        GameView.restoreKeyState();
    }

    @Test
    public void cheatNeedsTheWholeSequence()
    {
        // These five keys alone must not unlock the cheat.
        int[] wrong={ Canvas.KEY_NUM1, Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM7, Canvas.KEY_NUM9 };
        for (int i=0; i<wrong.length; i++)
            menu.keyPressed(wrong[i]);
        assertFalse(GameView.cheatUnlocked);
        assertEquals(0, GameData.cheatValue);
        // Replaying wrong from index 1 makes the key stream 1,1,3,7,9,1,3,7,9. That stream must
        // unlock the cheat and set cheatValue to 90.
        for (int i=1; i<wrong.length; i++)
            menu.keyPressed(wrong[i]);
        assertTrue(GameView.cheatUnlocked);
        assertEquals(90, GameData.cheatValue);
    }

    @Test
    public void motionMovesItsWidgetToTheEndAndHandsOnItsTicks()
    {
        final int[] ticks={ 0 };
        // tickSink counts every tick the motion passes on.
        Font2.tickSink=new Container() {
            public void tick() { ticks[0]++; }
        };
        Widget w=new Widget();
        w.bounds=new Rect(5, 5, 10, 10);
        // The widget starts at (5, 5). When the motion leaves Font2.motions, x must be 5 + 30 = 35
        // and y must be 5 - 4 = 1, and three ticks must have reached tickSink.
        Motion m=new Motion(0, 100, w, 3, 30, -4);
        Font2.motions.addElement(m);
        TestShell.waitFor(() -> !Font2.motions.contains(m));
        assertEquals(35, w.bounds.x);
        assertEquals(1, w.bounds.y);
        assertEquals(3, ticks[0]);
    }

    @Test
    public void statusColorTakesOnlyTheFirstNonZeroCode()
    {
        // Code 0 is ignored, 2 is taken and the later 4 is ignored. The text must then contain
        // magenta 0xFF00FF, found by scanning all 40 x 20 = 800 pixels.
        Application.setStatusColor(0);
        Application.setStatusColor(2);
        Application.setStatusColor(4);
        Image image=Image.createImage(40, 20);
        Graphics g=image.getGraphics();
        Font2.current.drawText(g, "WWW", 0, 0, new Rect(0, 0, 40, 20));
        int[] rgb=new int[800];
        image.getRGB(rgb, 0, 40, 0, 0, 40, 20);
        boolean magenta=false;
        for (int i=0; i<rgb.length; i++)
            magenta|=(rgb[i] & 0xFFFFFF)==0xFF00FF;
        assertTrue(magenta);
    }
}
