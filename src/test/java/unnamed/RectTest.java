/*
 * Checks Rect.loadTable on a resource that TestShell writes. It returns the column names and adds
 * one array per column to the given Vector; an unknown column type gives null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

public class RectTest
{
	/**
	 * The layout is the column count 3 and row count 2, then each column's name and type byte,
	 * then the column data one column at a time. Type 1 holds strings, 2 holds bytes and thirdType
	 * holds the score column.
	 */
	private static void writeTable(String name, int thirdType) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(3);
		out.writeShort(2);
		out.writeUTF("name");
		out.writeByte(1);
		out.writeUTF("level");
		out.writeByte(2);
		out.writeUTF("score");
		out.writeByte(thirdType);
		out.writeUTF("ann");
		out.writeUTF("bob");
		out.writeByte(3);
		out.writeByte(-4);
		out.writeShort(500);
		out.writeShort(-7);
		TestShell.writeResource(name, bytes.toByteArray());
	}

	@Test
	public void loadTableReadsColumnsAndRejectsUnknownTypes() throws IOException
	{
		TestShell.start();
		writeTable("table.bin", 3);
		Vector cols = new Vector();
		assertArrayEquals(new String[] { "name", "level", "score" }, Rect.loadTable("/table.bin", cols));
		assertArrayEquals(new String[] { "ann", "bob" }, (String[]) cols.elementAt(0));
		assertArrayEquals(new byte[] { 3, -4 }, (byte[]) cols.elementAt(1));
		// With type 3, the score column comes back as shorts through getShortArray.
		assertArrayEquals(new short[] { 500, -7 }, Rect.getShortArray(cols, 2));

		// Type 9 is not a known column type, so the whole table is rejected.
		writeTable("bad.bin", 9);
		assertNull(Rect.loadTable("/bad.bin", new Vector()));
	}
}
