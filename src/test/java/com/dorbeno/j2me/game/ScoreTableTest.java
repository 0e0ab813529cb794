/*
 * Checks ScoreTable on its own, with no shell running. table() fills three lists. insert must keep
 * list 2 sorted highest first at a fixed length, and save followed by load must give the same
 * lists back and set ready.
 */
package com.dorbeno.j2me.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class ScoreTableTest
{
    /**
     * Every list gets labels A, B, C; the values are {1,2,3} in list 0, {4,5,6} in list 1 and
     * {50,30,10} in list 2, which is already sorted highest first.
     */
    static ScoreTable table()
    {
        ScoreTable t=new ScoreTable(3);
        t.reset(0, new String[] { "A", "B", "C" }, new int[][] { { 1, 2, 3 }, { 4, 5, 6 }, { 50, 30, 10 } });
        return t;
    }

    @Test
    public void resetFillsEveryListFromNamesAndValues()
    {
        ScoreTable t=table();
        assertEquals(3, t.size(0));
        assertEquals(5, t.getValue(1, 1));
        assertEquals("C", t.getLabel(0, 2));
    }

    @Test
    public void insertKeepsListTwoSortedHighestFirstAtTheSameLength()
    {
        ScoreTable t=table();
        // Against list 2, 35 ranks between 50 and 30 and so gets index 1. The value 10 only ties
        // the last entry, so it gets -1 and would not enter.
        assertEquals(1, t.findIndex(0, 35));
        assertEquals(-1, t.findIndex(0, 10));
        // 40 goes between 50 and 30, and 10 drops off, so the length stays 3.
        t.insert(0, 40, "N");
        assertEquals(3, t.size(2));
        assertEquals(50, t.getValue(2, 0));
        assertEquals(40, t.getValue(2, 1));
        assertEquals("N", t.getLabel(2, 1));
        assertEquals(30, t.getValue(2, 2));
    }

    @Test
    public void saveAndLoadGiveTheSameListsBack() throws Exception
    {
        // The table is written to memory and read into a new table of the same capacity, so no
        // file is needed.
        ByteArrayOutputStream bytes=new ByteArrayOutputStream();
        table().save(new DataOutputStream(bytes));
        ScoreTable t=new ScoreTable(3);
        t.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertTrue(ScoreTable.ready);
        assertEquals(3, t.size(2));
        assertEquals(30, t.getValue(2, 1));
        assertEquals("B", t.getLabel(2, 1));
        assertEquals(6, t.getValue(1, 2));
    }
}
