package com.dorbeno.j2me.game;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "com.dorbeno.j2me.game.a".
 */
public final class a
{
    static
    {
        CalraRel.classLoaded("com.dorbeno.j2me.game.a");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("com.dorbeno.j2me.game.a");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
