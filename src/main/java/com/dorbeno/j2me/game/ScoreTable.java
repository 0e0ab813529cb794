/*
 * Keeps three lists of scored, labelled entries, each a Vector of Item objects, and can reset,
 * read, rank-insert, save and load them. Ranking and insertion use only list 2. The level count is
 * static, so every instance shares it. Each method that changes the lists sets the static ready
 * flag, and the two static routines at the end clear it again.
 */
package com.dorbeno.j2me.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import calrarel.CalraRel;

public final class ScoreTable
{
    static {
        CalraRel.classLoaded("com.dorbeno.j2me.game.e");
    }

    public static boolean ready=false;
    private static int levelCount=0;
    private Vector []levels=null;


    /**
     * Ignores its argument and always builds 3 lists of 5 entries, each with value 0.
     */
    public ScoreTable(int levels)
    {
        levelCount=3;
        this.levels=new Vector[levelCount];

        for (int i=0; i<levelCount; i++) {
            this.levels[i]=new Vector();
            for (int j=0; j<5; j++) {
                Item itemAux=new Item(this, 0);
                this.levels[i].addElement(itemAux);
            }
        }

    ScoreTable.ready=true;
    }


    /**
     * Rebuilds every list from names and levelValues[i][j], so levelValues needs 3 rows, each at
     * least names.length long; val is not used.
     */
    public final void reset(int val, String names[], int levelValues[][])
    {
        for (int i=0; i<3; i++) {
            levels[i].removeAllElements();
            for (int j=0; j<names.length; j++) {
                int k=levelValues[i][j];
                Item itemAux=new Item(this, k);
                itemAux.label=names[j];
                levels[i].addElement(itemAux);
            }
        }
        ScoreTable.ready=true;
    }


    public final int size(int dificultad)
    {
        return levels[dificultad].size();
    }


    public final int getValue(int dificultad, int i)
    {
        return ((Item)levels[dificultad].elementAt(i)).value;
    }


    public final String getLabel(int dificultad, int i)
    {
        return ((Item)levels[dificultad].elementAt(i)).label;
    }


    /**
     * Scans only list 2 and returns the first index whose value is strictly below pos_inicio, or
     * -1 if there is none; for values 50,30,10 and pos_inicio 35 it returns 1.
     */
    public final int findIndex( int val, int pos_inicio)
    {
        for (int i=0; i<size(2); i++) {
            if (pos_inicio > getValue(2, i))
                return i;
        }
        return -1;
    }


    /**
     * List 2 must not be empty, because the last slot is reused; with 50,30,10,0,0, inserting 20
     * and sorting gives 50,30,20,10,0.
     */
    public final void insert(int val, int newValue, String newLabel)
    {
        // The last entry of list 2 is overwritten with the new one
        Item itemAux = (Item)levels[2].elementAt( size(2)-1);
        itemAux.value=newValue;
        itemAux.label=newLabel;
// Shell sort, highest value first

        Vector  vAux;
        vAux=levels[2];

        // Because the test uses <=, equal values are also swapped.
        for (int gap=vAux.size()/2; gap>0; gap /= 2)
            for (int i=gap; i<vAux.size(); i++)
                for (int j=i-gap; j>=0 && ((Item)vAux.elementAt(j)).value-((Item)vAux.elementAt(j+gap)).value<=0; j-=gap) {
                    java.lang.Object sustituto = vAux.elementAt(j);
                    vAux.setElementAt(vAux.elementAt(j+gap),j);
                    vAux.setElementAt(sustituto,j+gap);
                }

        ScoreTable.ready=true;
    }


    public final void save(DataOutputStream dos)
    {
        try {
            dos.writeInt(this.levelCount);
            for (int dificultad=0; dificultad<levelCount; dificultad++) {
                int size=size(dificultad);
                dos.writeInt(size);
                for (int i=0; i<size; i++) {
                    Item itemAux=(Item)(levels[dificultad]).elementAt(i);
                    dos.writeInt(itemAux.value);
                    // A short 0 is the same bytes as writeUTF of an empty string, so load reads an
                    // empty label back.
                    if (itemAux.label!=null)
                        dos.writeUTF(itemAux.label);
                    else
                        dos.writeShort(0);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The stored count must not exceed the 3 lists already allocated. An IOException partway
     * through leaves the lists partly replaced.
     */
    protected final void load(DataInputStream dis)
            throws IOException
    {
        this.levelCount=dis.readInt();
        for (int dificultad=0; dificultad<levelCount; dificultad++) {
            int size=dis.readInt();
            levels[dificultad].removeAllElements();
            for (int i=0; i<size; i++) {
                int value=dis.readInt();
                Item itemAux=new Item(this, value);
                itemAux.label=dis.readUTF();
                levels[dificultad].addElement(itemAux);
            }
        }
        ScoreTable.ready=true;

    }

    /**
     * Registers the class again under the same key as the static block, and resets the shared flag
     * and count.
     */
    public static void staticClinitSuperClone(){
        CalraRel.classLoaded("com.dorbeno.j2me.game.e");
        ScoreTable.ready=false;
        ScoreTable.levelCount=0;
    }
    public static void staticSuperCleaningRoutine(){
        ScoreTable.ready=false;
        ScoreTable.levelCount=0;
    }

}
