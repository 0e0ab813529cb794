/*
 * Parses a binary .idx index into named SpriteSet tables and loads the PNG images that their
 * frames use. After parsing, the constructor appends the sheet to a static list. loadImage
 * searches that list so an image already held by a registered sheet is reused rather than loaded
 * again. The last loaded image, its name, the sheet list and charMap are static and shared by all
 * sheets. staticSuperCleaningRoutine nulls them, and staticClinitSuperClone must run before the
 * class is used again.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    //Indexed by string id, contains SpriteSet objects
    private Hashtable frames = new Hashtable();
    
    //Shared current image used to load image data
    private static Image current_image;
    //Name of last loaded image
    private static String lastImgName;
    
    //Vector of created sheets
    private static Vector instances;
    
    /**
     * Header flags: 0x1 adds a character code to every frame, and 0x4 adds rectangle-only sets
     * after the sprite sets.
     */
    private byte flags;
    public static String charMap;

    static {
        calrarel.CalraRel.classLoaded("ba");
        current_image = null;
        instances = new Vector();
    }

    public SpriteSheet(String res, boolean loadAll) {
        // Reset for every new sheet, so charMap only reflects the sheet being built.
        charMap = "";
        InputStream is;
        // Without an index the sheet stays empty but still joins instances, and getSprite returns
        // null for every name.
        if ((is = calrarel.CalraRel.getResourceAsStream(getClass(), res + ".idx", "ba")) != null)
			this.loadIndex(res, is, loadAll);
        // Added only after loadIndex, so while this sheet loads, loadImage cannot find its own
        // images; current_image covers repeats within it.
        instances.addElement(this);
        com.dorbeno.j2me.lib.sys.Application.collectGarbage();
    }

    private void loadIndex(String res, InputStream is, boolean loadAll) {
        DataInputStream dataInputStream = new DataInputStream(is);
        com.dorbeno.j2me.lib.sys.Application.logMemory();
        // res needs one leading character and a dot: "/menu.s" gives id "menu" and index
        // "/menu.s.idx". Without a dot substring throws, since this runs outside the try.
        String id = res.substring(1, res.indexOf("."));
        try {
            int charCode;
            int setCount;
            dataInputStream.readShort();
            this.flags = dataInputStream.readByte();
            final short imageCount = dataInputStream.readShort();
            setCount = dataInputStream.readShort();
            for (int i = 0; i < setCount; ++i) {
                final short frameCount = dataInputStream.readShort();
                final String setName = dataInputStream.readUTF();
                // put replaces any earlier set with the same name.
                SpriteSet set = new SpriteSet();
                this.frames.put(setName, set);
                set.init(this.flags, frameCount, imageCount);

                for (int j = 0; j < frameCount; ++j) {
                    final byte frameFlags = dataInputStream.readByte();
                    final byte imageNumber = dataInputStream.readByte();
                    charCode = -1;
                    String imageName;
                    // Numbers below 10 are zero-padded: image 3 of "menu" is "menu_03.png", and
                    // image 12 is "menu_12.png".
                    if (imageNumber > 9) {
                        imageName = id + "_" + imageNumber + ".png";
                    }
                    else {
                        imageName = id + "_0" + imageNumber + ".png";
                    }

                    set.addImageName(imageName);
                    // When imageIndices is null, every frame uses image slot 0, as loadAll does
                    // below.
                    if (set.imageIndices != null) {
                        set.imageIndices[j] = (byte)set.indexOfImage(imageName);
                    }
                    short x;
                    short y;
                    short width;
                    short height;
                    //Compact frames store only a byte-sized width and height
                    if ((frameFlags & 0x4) != 0x0) {
                        // Compact frames sit at 0,0. Their width and height are signed bytes
                        // (-128..127), and the three shorts after them (six bytes) are skipped.
                        x = (y = 0);
                        width = dataInputStream.readByte();
                        height = dataInputStream.readByte();
                        for (int k = 0; k < 3; ++k) {
                            dataInputStream.readShort();
                        }
                    }
                    else {
                        x = dataInputStream.readShort();
                        y = dataInputStream.readShort();
                        width = dataInputStream.readShort();
                        height = dataInputStream.readShort();
                    }
                    short offsetX = 0;
                    short offsetY = 0;
                    short originX = 0;
                    short originY = 0;
                    // Bit 0x1 adds an origin pair and bit 0x2 an offset pair; when both are set,
                    // they are read in that order.
                    if ((frameFlags & 0x1) != 0x0) {
                        originX = dataInputStream.readShort();
                        originY = dataInputStream.readShort();
                    }
                    if ((frameFlags & 0x2) != 0x0) {
                        offsetX = dataInputStream.readShort();
                        offsetY = dataInputStream.readShort();
                    }
                    if ((this.flags & 0x1) != 0x0) {
                        charCode = dataInputStream.readShort();
                    }
                    // setFrame takes origin and offset interleaved: originX, offsetX, originY,
                    // offsetY.
                    set.setFrame(j, x, y, width, height, originX, offsetX, originY, offsetY);
                    if (loadAll) {
                        byte imageIndex = set.imageIndices != null ? set.imageIndices[j] : (byte)0;
                        if (set.images[imageIndex] == null) {
                            String frameImage = (String)set.imageNames.elementAt(imageIndex);
                            //Reuse the shared image while consecutive frames use the same file
                            if (current_image == null || lastImgName.compareTo(frameImage) != 0) {
                                current_image = null;
                                current_image = loadImage("/" + frameImage);
                                lastImgName = frameImage;
                            }
                            set.images[imageIndex] = current_image;
                        }
                    }
                    if ((this.flags & 0x1) != 0x0) {
                        // Characters are appended in file order across all sets, so a frame's
                        // place in charMap is its overall frame number.
                        SpriteSheet.charMap += (char)charCode;
                    }
                }
            }
            // Rectangle sets have one image slot, no flags and four shorts per frame: x, y, width,
            // height.
            if ((this.flags & 0x4) != 0x0) {
                final short rectSetCount = dataInputStream.readShort();
                for (int l = 0; l < rectSetCount; ++l) {
                    final short rectCount = dataInputStream.readShort();
                    final String rectSetName = dataInputStream.readUTF();
                    SpriteSet rectSet = new SpriteSet();
                    this.frames.put(rectSetName, rectSet);
                    rectSet.init((byte)0, rectCount, 1);
                    for (int frame = 0; frame < rectCount; ++frame) {
                        rectSet.setFrame(frame, dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readShort(), 0, 0, 0, 0);
                    }
                }
            }
            dataInputStream.close();
        }
        catch (IOException ex) {}
        // A read error ends parsing silently; sets already put into frames stay, possibly partly
        // filled.
        com.dorbeno.j2me.lib.sys.Application.logMemory();
    }

    /**
     * s must carry the leading slash, since it is compared with "/" plus each stored name. Only
     * slots whose image is non-null count.
     */
    public static Image loadImage(final String s) {
        //Detect if PNG is already loaded
        Image loadedImage = null;
        for (int i = 0; i < SpriteSheet.instances.size(); ++i) {
            final SpriteSheet sheet = (SpriteSheet)SpriteSheet.instances.elementAt(i);
            for (Enumeration elements = sheet.frames.elements(); elements.hasMoreElements(); ) {
                final SpriteSet set = (SpriteSet)elements.nextElement();
                // Breaking scan falls through to the break below and ends this sheet's search; the
                // continue moves to the next set when nothing matched.
                scan: {
                    for (int j = 0; j < set.imageNames.size(); ++j) {
                        final String s2 = (String)set.imageNames.elementAt(j);
                        if (set.images[j] != null && s.equals("/" + s2)) {
                            loadedImage = set.images[j];
                            break scan;
                        }
                    }
                    continue;
                }
                break;
            }
            if (loadedImage != null) {
                break;
            }
        }
        if (loadedImage != null) {
            return loadedImage;
        }
        com.dorbeno.j2me.lib.sys.Application.collectGarbage();
        com.dorbeno.j2me.lib.sys.Application.logMemory();

        //Load the image
        try {
            calrarel.CalraRel.out.println("Loading PNG " + s);
			loadedImage = calrarel.CalraRel.createImage(s, "ba");
            com.dorbeno.j2me.lib.sys.Application.logMemory();
            return loadedImage;
        }
        catch (Exception ex) {
            // On an exception both messages are printed and null is returned; a null from
            // createImage without an exception returns at once with no message.
            calrarel.CalraRel.out.println("null image");
        }

        calrarel.CalraRel.out.println("** Failed loading PNG " + s + " **");
        return loadedImage;
    }

    public final SpriteSet getSprite(final String s) {
        return (SpriteSet)this.frames.get(s);
    }

    public final void updateAll() {
        for (Enumeration elements = this.frames.elements(); elements.hasMoreElements(); ((SpriteSet)elements.nextElement()).updateAll()) {}
    }
    
    public final void resetAll() {
        for (Enumeration elements = this.frames.elements(); elements.hasMoreElements(); ((SpriteSet) elements.nextElement()).resetAll()) {}
    }
    
    /**
     * lastImgName and charMap are not reset here; the null current_image and the constructor cover
     * them.
     */
    public static void staticClinitSuperClone () {
		calrarel.CalraRel.classLoaded("ba");
		current_image = null;
		instances = new Vector();
	}
	
	/**
	 * Afterwards, building a sheet or calling loadImage dereferences the null instances until
	 * staticClinitSuperClone runs.
	 */
	public static void staticSuperCleaningRoutine() {
		//Clear static data
		current_image = null;
		lastImgName = null;
		instances = null;
		charMap = null;
	}
}
