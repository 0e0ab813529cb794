/*
 * Holds an ordered list of GroupNode items, moves focus among them and stacks the visible ones
 * vertically inside the list's own bounds. Focus moves through focusNext, focusPrevious or
 * handleKeys. Each of these wraps around the list and skips inactive or hidden items, trying at
 * most twice the item count. Activating the focused item notifies its frame's listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.dorbeno.j2me.lib.sys.FixedMath;

import calrarel.CalraRel;

public final class ItemList extends Container {
	
    public int focusIndex = 0;
    /**
     * Bit 0x1 centres each item on its own width; otherwise 0x200 right-aligns it; with neither
     * set, the items share one left edge that centres the widest item.
     */
    public int flags = 1;
    public Vector items;

    static {
        CalraRel.classLoaded("bb");
    }

    public ItemList() {
        this.items = new Vector();
    }

    /**
     * frame is pointed at this list, so handleKeys reaches this list's listener through the item.
     */
    public final void addItem(final GroupNode e) {
        this.items.addElement(e);
        e.frame = this;
    }

    //Moves to the next active, visible item, giving up after two passes over the list
    public final void focusNext() {
        // Size 3 gives 6 tries: if every item is inactive or hidden, focus steps six times and
        // lands back on its starting index.
        int tries = this.items.size() << 1;
        GroupNode groupNode;
        do {
            ++this.focusIndex;
            // These wrap loops need at least one item.
            while (this.focusIndex < 0) {
                this.focusIndex += this.items.size();
            }
            while (this.focusIndex > this.items.size() - 1) {
                this.focusIndex -= this.items.size();
            }
            groupNode = (GroupNode)this.items.elementAt(this.focusIndex);
        } while (--tries > 0 && (!groupNode.active || groupNode.hidden));
    }

    public final void focusPrevious() {
        // The pre-decrement cancels the first increment, so the current item is checked first, and
        // focus moves forward only past inactive or hidden items.
        --this.focusIndex;
        int tries = this.items.size() << 1;
        GroupNode groupNode;
        do {
            ++this.focusIndex;
            while (this.focusIndex < 0) {
                this.focusIndex += this.items.size();
            }
            while (this.focusIndex > this.items.size() - 1) {
                this.focusIndex -= this.items.size();
            }
            groupNode = (GroupNode)this.items.elementAt(this.focusIndex);
        } while (--tries > 0 && (!groupNode.active || groupNode.hidden));

        for (int i = 0; i < this.items.size(); ++i) {
            ((GroupNode)this.items.elementAt(i)).update();
        }
        this.layoutItems();
    }

    public final void onActivate() {
    }

    public final void layoutItems() {
        final int size = this.items.size();
        int totalHeight = 0;
        int visibleCount = 0;
        short maxWidth = 0;
        for (int i = 0; i < size; ++i) {
            final GroupNode groupNode = (GroupNode)this.items.elementAt(i);
            if (!groupNode.hidden) {
                totalHeight += groupNode.bounds.height;
                if (groupNode.bounds.width > maxWidth) {
                    maxWidth = groupNode.bounds.width;
                }
                ++visibleCount;
            }
        }
        // The free height is split over visibleCount+1 gaps, capped at GameView.scale(20). Height
        // 200 with three items of height 40 gives (200-120)/4 = 20. Items taller than the list
        // give a negative gap, e.g. (100-120)/4 = -5, so they overlap. The list held in
        // MenuCanvas.compactList gets no gaps.
        int spacing = FixedMath.min(GameView.scale(20), (this.bounds.height - totalHeight) / (visibleCount + 1));
        if (this == com.dorbeno.j2me.game.MenuCanvas.compactList) {
            spacing = 0;
        }
        int offsetY = spacing;
        for (int j = 0; j < size; ++j) {
            final GroupNode groupNode = (GroupNode)this.items.elementAt(j);
            if (!groupNode.hidden) {
                final Rect bounds = groupNode.bounds;
                if ((this.flags & 0x1) != 0x0) {
                    bounds.x = (short)(this.bounds.x + (this.bounds.width - bounds.width) / 2);
                }
                else if ((this.flags & 0x200) != 0x0) {
                    bounds.x = (short)(this.bounds.x + (this.bounds.width - bounds.width));
                }
                else {
                    bounds.x = (short)(this.bounds.x + (this.bounds.width - maxWidth) / 2);
                }
                bounds.y = (short)(this.bounds.y + offsetY);
                offsetY += bounds.height + spacing;
            }
        }
    }

    public final void paintItems(final Graphics graphics) {
        // Items are drawn in list order, so a later item paints over an earlier one where they
        // overlap.
        for (int size = this.items.size(), i = 0; i < size; ++i) {
            final GroupNode groupNode;
            if (!(groupNode = (GroupNode)this.items.elementAt(i)).hidden) {
                groupNode.paint(graphics);
            }
        }
    }

    public final void handleKeys() {
        // Only one key acts per call. Key 1 steps focus backward with the same bounded, wrapping
        // search, and it is checked before key 8.
        if (GameView.isKeyPressed(1)) {
            int tries = this.items.size() << 1;
            GroupNode groupNode;
            do {
                --this.focusIndex;
                while (this.focusIndex < 0) {
                    this.focusIndex += this.items.size();
                }
                while (this.focusIndex > this.items.size() - 1) {
                    this.focusIndex -= this.items.size();
                }
                groupNode = (GroupNode)this.items.elementAt(this.focusIndex);
            } while (--tries > 0 && (!groupNode.active || groupNode.hidden));
        }
        else if (GameView.isKeyPressed(8)) {
            this.focusNext();
        }
        else if (GameView.isKeyPressed(32768) || GameView.isKeyPressed(16)) {
            final GroupNode focused;
            // Only an active focused item fires. Its frame's listener gets onItemEvent, then
            // onFlagChanged with true for its frameSource when that is set.
            if ((focused = (GroupNode)this.items.elementAt(this.focusIndex)).active) {
                focused.frame.listener.onItemEvent(focused.frame, focused);
                if (focused.frameSource != null) {
                    focused.frame.listener.onFlagChanged(focused.frameSource, true);
                }
            }
        }
    }

    /**
     * Repeats the static block's registration of "bb"; with no static fields, the cleaning hook
     * below has nothing to clear.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bb");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
