/*
 * Checks ItemList and GroupNode. Layout spaces and aligns the visible items, focus moves past
 * items that are inactive or hidden, and a node clips its content to its own edges. A shell
 * without frames starts once so scale has a screen height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemListTest
{
	static GroupNode node(boolean active, boolean hidden, int width, int height)
	{
		GroupNode n = new GroupNode(active);
		n.hidden = hidden;
		n.bounds = new Rect(0, 0, width, height);
		return n;
	}

	/**
	 * Every list is 100 wide and 200 high; flags picks the alignment.
	 */
	static ItemList list(int flags, GroupNode... nodes)
	{
		ItemList list = new ItemList();
		list.bounds = new Rect(0, 0, 100, 200);
		list.flags = flags;
		for (int i = 0; i < nodes.length; i++)
			list.addItem(nodes[i]);
		return list;
	}

	@BeforeClass
	public static void startForScale()
	{
		TestShell.startWithoutFrames();
	}

	@Test
	public void layoutCapsSpacingAndAligns()
	{
		// scale(20) is 10 at a height of 160.
		GroupNode a = node(true, false, 60, 20), hidden = node(true, true, 90, 90), b = node(true, false, 40, 20);
		// The hidden node is skipped. a starts at y 10 and b at 40, 10 below the end of a. Flag 1
		// centres: (100 - 60) / 2 = 20 and (100 - 40) / 2 = 30.
		list(1, a, hidden, b).layoutItems();
		assertEquals(10, a.bounds.y);
		assertEquals(40, b.bounds.y);
		assertEquals(20, a.bounds.x);
		assertEquals(30, b.bounds.x);
		// Flag 0x200 aligns right: 100 - 60 = 40 and 100 - 40 = 60. With flags 0, both items share
		// x 20.
		list(0x200, a, b).layoutItems();
		assertEquals(40, a.bounds.x);
		assertEquals(60, b.bounds.x);
		list(0, a, b).layoutItems();
		assertEquals(20, a.bounds.x);
		assertEquals(20, b.bounds.x);
	}

	@Test
	public void focusNextSkipsInactiveAndHiddenAndWraps()
	{
		// From item 0, focusNext passes the inactive item 1 and the hidden item 2 and lands on 3;
		// the next call wraps to 0.
		ItemList list = list(1, node(true, false, 1, 1), node(false, false, 1, 1), node(true, true, 1, 1), node(true, false, 1, 1));
		list.focusNext();
		assertEquals(3, list.focusIndex);
		list.focusNext();
		assertEquals(0, list.focusIndex);
	}

	@Test
	public void groupNodeClipsContentToItsRightAndBottomEdges()
	{
		final Rect seen = new Rect();
		GroupNode node = node(true, false, 50, 30);
		node.bounds.x = 10;
		node.content = new Widget() {
			public void paint(Graphics g)
			{
				seen.x = bounds.x;
				seen.width = bounds.width;
				seen.height = bounds.height;
			}
		};
		// The node spans x 10 to 60 and y 0 to 30. The content at (45, 20) becomes absolute x 55,
		// is cut to width 5 at the right edge and to height 10 at the bottom.
		Rect own = new Rect(45, 20, 20, 20);
		node.content.bounds = own;
		node.paint(null);
		assertEquals(55, seen.x);
		assertEquals(5, seen.width);
		assertEquals(10, seen.height);
		assertSame(own, node.content.bounds);
	}
}
