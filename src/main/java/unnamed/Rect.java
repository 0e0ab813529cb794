/*
 * Rectangle stored as shorts, plus a loader for a binary column table resource. loadTable reads
 * the header and every column's name and type code, then adds one empty array per column to the
 * caller's Vector. It then fills those arrays in column order, and getShortArray casts one of them
 * back.
 */
package unnamed;

import com.dorbeno.j2me.lib.sys.Application;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import calrarel.CalraRel;

public class Rect
{

	public short x;
	public short y;

	public short width;
	public short height;

	static{
		CalraRel.classLoaded( "k");
	}

	
	public Rect()
	{
	}

	public static String[] loadTable(String resourceName, Vector cols)
	{
		InputStream in = null;
		try{
			in = CalraRel.
				getResourceAsStream( Application.instance.getClass(), resourceName, "k");
			DataInputStream di = new DataInputStream(in);
			
			// Header is two shorts: the column count, then the record count shared by every
			// column.
			short columns = di.readShort();
			
			short records = di.readShort();
			
			String[] names = new String[columns];
			byte[] types = new byte[columns];
			
			for(int i=0;i < columns; i++){
				names[i] = di.readUTF();
				
				types[i] = di.readByte();
				
				// Type 1 allocates a String array, 2 a byte array and 3 a short array; any other
				// code throws, so the method returns null.
				switch(types[i]){
					case 1:
						cols.addElement( new String[records]);
					break;
					case 2:
						cols.addElement( new byte[records]);
					break;
					case 3:
						cols.addElement( new short[records]);
					break;
					default:
						throw new Exception("Error - unknown datatype in binary CSV file: "+ types[i] );
				}
				
			}
			
			// Data is stored column after column, each holding the record count of values in that
			// column's type.
			for(int i=0;i < columns; i++){
				
				switch(types[i]){
					case 1:
					{
						String[] tmp = (String[])cols.elementAt(i);
						
						for(int j=0;j < records; j++) tmp[j] = di.readUTF();
					}break;
					case 2:
					{
						byte[] btmp = (byte[])cols.elementAt(i);
					
						for(int j=0;j < records; j++) btmp[j] = di.readByte();
					}break;
					case 3:	
					{
						short[] stmp = (short[] )cols.elementAt(i);
					
						for(int j=0;j < records; j++) stmp[j] = di.readShort();
					}break;
					default:
						
						throw new Exception("Error - unknown datatype in binary CSV file: "+ types[i] );
				}
				
			}
			
			return names;
			
		}catch(Exception e){
		}finally{
			try{ in.close(); }catch(Exception e){}
		}
		// Reached on any read failure or unknown type; cols may still hold the arrays added before
		// the failure.
		return null;
	}
	
	public static short[] getShortArray(Vector cols, int col)
	{
		return (short[] )cols.elementAt(col);
	}

	/**
	 * Each argument is cast to short, so values outside -32768..32767 wrap.
	 */
	public Rect(int x, int y, int width, int height)
	{
		this.x = (short) x;
		this.y = (short) y;

		this.width = (short) width;
		this.height = (short) height;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("k");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

}
