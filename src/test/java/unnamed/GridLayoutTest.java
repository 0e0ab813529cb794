/*
 * Checks GridLayout. It shares the grid's height between rows and the width between cells, centres
 * cells by flag, hands cells clipped absolute bounds while painting, and passes tick and reset
 * down to nested containers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class GridLayoutTest
{
	static Widget cell(int width, int height)
	{
		Widget w = new Widget();
		w.bounds = new Rect(0, 0, width, height);
		return w;
	}

	static GridLayout grid(int rows, int width, int height)
	{
		GridLayout grid = new GridLayout(rows);
		grid.bounds = new Rect(0, 0, width, height);
		return grid;
	}

	/**
	 * Shared with GameViewTest for its viewport checks.
	 */
	static void assertRect(Rect r, int x, int y, int width, int height)
	{
		assertEquals(x, r.x);
		assertEquals(y, r.y);
		assertEquals(width, r.width);
		assertEquals(height, r.height);
	}

	@Test
	public void weightedAndContentRowsShareTheHeightWithoutGaps()
	{
		// Row 1 has size -1 and takes its cell's height of 20. The other 80 splits 1:3 into 20 and
		// 60, so the rows start at 0, 20 and 40 with no gaps.
		GridLayout grid = grid(3, 100, 100);
		Widget[] cells = { cell(5, 5), cell(5, 20), cell(5, 5) };
		int[] sizes = { 1, -1, 3 };
		for (int i = 0; i < 3; i++)
		{
			grid.initRow(i, 1, sizes[i]);
			grid.setCell(i, 0, cells[i], 1, 0);
		}
		grid.layout();
		assertRect(cells[0].bounds, 0, 0, 100, 20);
		assertRect(cells[1].bounds, 0, 20, 100, 20);
		assertRect(cells[2].bounds, 0, 40, 100, 60);
	}

	@Test
	public void contentCellKeepsItsWidthAndFlagsCentre()
	{
		// Each row has weight 1, so each gets 20 of the 40. The -1 cell keeps its width of 30, and
		// the other cell takes the remaining 70.
		GridLayout grid = grid(2, 100, 40);
		Widget fixed = cell(30, 10), rest = cell(10, 10), centred = cell(40, 10);
		grid.initRow(0, 2, 1);
		grid.setCell(0, 0, fixed, -1, 0);
		grid.setCell(0, 1, rest, 1, 0);
		grid.initRow(1, 1, 1);
		// Flags 1 | 2 centre the cell on both axes at its own size: x = (100 - 40) / 2 = 30 and y
		// = 20 + (20 - 10) / 2 = 25.
		grid.setCell(1, 0, centred, 1, 1 | 2);
		grid.layout();
		assertRect(fixed.bounds, 0, 0, 30, 20);
		assertRect(rest.bounds, 30, 0, 70, 20);
		assertRect(centred.bounds, 30, 25, 40, 10);
	}

	@Test
	public void paintHandsCellsClippedAbsoluteBoundsAndRestoresThem()
	{
		final Rect seen = new Rect();
		Widget cell = new Widget() {
			public void paint(Graphics g)
			{
				seen.x = bounds.x;
				seen.y = bounds.y;
				seen.width = bounds.width;
				seen.height = bounds.height;
			}
		};
		// Inside the grid at (10, 10), the cell's (90, 5) becomes (100, 15). The grid's right edge
		// at 110 cuts the width to 10.
		Rect own = new Rect(90, 5, 30, 20);
		cell.bounds = own;
		GridLayout grid = grid(1, 100, 100);
		grid.bounds.x = 10;
		grid.bounds.y = 10;
		grid.initRow(0, 1, 1);
		grid.setCell(0, 0, cell, 1, 0);
		grid.paint(null);
		assertRect(seen, 100, 15, 10, 20);
		// After paint the cell holds its own Rect object again.
		assertSame(own, cell.bounds);
	}

	@Test
	public void tickAndResetReachNestedContainers()
	{
		final int[] calls = { 0, 0 };
		Container nested = new Container() {
			public void tick() { calls[0]++; }
			public void reset() { calls[1]++; }
		};
		// Row 0 is left empty. tick and reset must each reach the nested container exactly once.
		GridLayout grid = grid(2, 100, 100);
		grid.initRow(1, 2, 1);
		grid.setCell(1, 0, cell(5, 5), 1, 0);
		grid.setCell(1, 1, nested, 1, 0);
		grid.tick();
		grid.reset();
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);
	}
}
