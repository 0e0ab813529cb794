package com.dorbeno.j2me.game;

import javax.microedition.lcdui.Graphics;

import com.dorbeno.j2me.lib.sys.Application;

import unnamed.Container;
import unnamed.Font2;
import unnamed.GameView;
import unnamed.GroupNode;
import unnamed.ItemList;
import unnamed.ItemListener;
import unnamed.Label;
import unnamed.Motion;
import unnamed.SpriteSet;
import unnamed.Widget;

import calrarel.CalraRel;

/**
 * The menu canvas: SCORES and EXIT, and the score list.
 */
public final class MenuCanvas extends GameView implements ItemListener
{
    static {
        CalraRel.classLoaded("com.dorbeno.j2me.game.d");
    }

    /** The score list, laid out with no spacing. */
    public static ItemList compactList=null;

    private final ItemList mainMenu=new ItemList();
    private final GroupNode exitNode=new GroupNode(true);

    /** The list on screen. */
    ItemList current;


    public MenuCanvas()
    {
        compactList=new ItemList();
        ScoreTable scores=GameData.scores;
        for (int i=0; i<scores.size(2); i++) {
            String label=scores.getLabel(2, i);
            addItem(compactList, new GroupNode(true), (label!=null ? label+" " : "")+Application.padNumber(scores.getValue(2, i), 3, '0'));
        }
        addItem(mainMenu, new GroupNode(compactList), "SCORES");
        addItem(mainMenu, exitNode, "EXIT");
        mainMenu.listener=this;
        compactList.listener=this;
        current=mainMenu;
    }


    private static void addItem(ItemList list, GroupNode node, String text)
    {
        node.content=new Label(text);
        list.addItem(node);
    }


    /**
     * Makes the list current, lays it out and slides its items in from the left edge. The display
     * paints on its own thread, also when it shows the canvas, so this and render take turns.
     */
    private synchronized void show(ItemList list)
    {
        current=list;
        list.focusPrevious();
        Font2.motions.removeAllElements();
        for (int i=0; i<list.items.size(); i++) {
            Widget item=(Widget)list.items.elementAt(i);
            int x=item.bounds.x;
            item.bounds.x=(short)-item.bounds.width;
            Font2.motions.addElement(new Motion(i*50, 300, item, 0, x+item.bounds.width, 0));
        }
    }


    public void onLoadComplete()
    {
        show(mainMenu);
    }


    /**
     * The menu's key handling, once a frame.
     */
    public void handleKeys()
    {
        current.handleKeys();
    }


    public void onItemEvent(Container widget, GroupNode node)
    {
        if (node==exitNode)
            Application.quit();
        else if (widget==compactList)
            show(mainMenu);
    }


    public void onFlagChanged(Container widget, boolean flag)
    {
        if (flag)
            show((ItemList)widget);
    }


    public synchronized void render(Graphics g)
    {
        // The labels leave the clip narrowed.
        if (SpriteSet.clipDirty) {
            g.setClip(0, 0, displayWidth << 1, displayHeight << 1);
            SpriteSet.clipDirty=false;
        }
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        Widget focused=(Widget)current.items.elementAt(current.focusIndex);
        g.setColor(0xFFFF00);
        g.drawRect(focused.bounds.x-2, focused.bounds.y-1, focused.bounds.width+3, focused.bounds.height+1);
        current.paintItems(g);
    }

    public static void staticClinitSuperClone(){
        CalraRel.classLoaded("com.dorbeno.j2me.game.d");
        MenuCanvas.compactList=null;
    }
    public static void staticSuperCleaningRoutine(){
        MenuCanvas.compactList=null;
    }

}
