package com.dorbeno.j2me.game;

import calrarel.CalraRel;

/**
 * An entry of a ScoreTable list: a value and a label, null until one is set.
 */
final class Item
{
    static {
        CalraRel.classLoaded("com.dorbeno.j2me.game.Item");
    }

    int value;
    String label;

    Item(ScoreTable owner, int value)
    {
        this.value = value;
    }

    public static void staticClinitSuperClone(){
        CalraRel.classLoaded("com.dorbeno.j2me.game.Item");
    }
    public static void staticSuperCleaningRoutine(){
    }

}
