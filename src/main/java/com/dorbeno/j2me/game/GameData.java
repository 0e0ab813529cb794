package com.dorbeno.j2me.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

/**
 * The game's data: the cheat value and the score table, kept in a record store.
 */
public final class GameData
{
    static {
        CalraRel.classLoaded("com.dorbeno.j2me.game.GameData");
    }

    /** Set to 90 by the cheat code. */
    public static int cheatValue=0;

    /** The score table, three lists. */
    static ScoreTable scores=null;

    private static final String STORE="scores";


    /**
     * Creates the table and refills it from the record store, if it holds one.
     */
    public static void load()
    {
        scores=new ScoreTable(3);
        try {
            RecordStore rs=RecordStore.openRecordStore(STORE, true);
            if (rs.getNumRecords() > 0)
                scores.load(new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))));
            rs.closeRecordStore();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the table to the record store, if one is ready.
     */
    public static void save()
    {
        if (!ScoreTable.ready)
            return;
        try {
            ByteArrayOutputStream bos=new ByteArrayOutputStream();
            scores.save(new DataOutputStream(bos));
            byte[] data=bos.toByteArray();
            RecordStore rs=RecordStore.openRecordStore(STORE, true);
            if (rs.getNumRecords() > 0)
                rs.setRecord(1, data, 0, data.length);
            else
                rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void staticClinitSuperClone(){
        CalraRel.classLoaded("com.dorbeno.j2me.game.GameData");
        GameData.cheatValue=0;
        GameData.scores=null;
    }
    public static void staticSuperCleaningRoutine(){
        GameData.cheatValue=0;
        GameData.scores=null;
    }

}
