package unnamed;

import javax.microedition.lcdui.Graphics;

import com.dorbeno.j2me.lib.sys.FixedMath;

import calrarel.CalraRel;

/**
 * Lays widgets out in rows that can each have a different column count. Row heights are split by
 * rowSizes and cell widths by weights, in proportion; negative values size a row or cell by its
 * content instead.
 */
public class GridLayout extends Container
{

	/**
	 * Cells of the grid
	 */
	private Widget[][] cells;

	/** 
	 * Weight assigned to each cell
	 *
	 * Allows to specify the proportion of space given to each cell
	 * Expressed as int, e.g. 1:1:1, 1:2:1, ...
	 * A negative weight makes the cell keep its own width.
	 * 
	 * @see #flags
	 */
	public int[][] weights;

	/** 
	 * Justifications for each cell
	 *
	 * @see #weights
	 */
	private int[][] flags;

	/**
	 * Weight of each row
	 * 
	 * A negative weight makes the row as high as its highest cell.
	 */
	public int[] rowSizes;

	/**
	 * Number of rows.
	 * 
	 * @see #GridLayout(int)
	 */
	private int rowCount;

	/** Saved region of cell's rectangle */
	private Rect savedBounds;
	/** Temporary region of cell's rectangle */
	private Rect tmpBounds = new Rect(0,0,0,0);

	/**
	 * Registers the class with CalraRel under the key "bd"; staticClinitSuperClone repeats the same
	 * call.
	 */
	static
	{
		CalraRel.classLoaded("bd");
	}

	/**
	 * Construct a grid layout
	 * @param rows Number of rows
	 */
	public GridLayout(int rows)
	{
		// Rows start out null; tick, layout, paint and reset skip a row until initRow gives it
		// arrays.
		rowCount = rows;
		cells = new Widget[rowCount][];
		weights = new int[rowCount][];
		flags = new int[rowCount][];
		rowSizes = new int[rowCount];
	}

	/** Allocate space for a row with cell information */
	public final void initRow(int num, int cols, int rowSize)
	{
		rowSizes[num] = rowSize;
		// Each row has cell weights
		weights[num] = new int[cols];
		// Every column starts at weight 1, so cells share the width equally until setCell changes
		// it.
		for (int i = 0; i < cols; i++)
			weights[num][i] = 1;
		flags[num] = new int[cols];
		cells[num] = new Widget[cols];

	}

	public final void setCell(int row, 
			int col, 
			Widget widget,
			int colSize,
			int justification)
	{
		// A negative colSize makes the cell keep its own width, so the widget must not be null.
		// Layout reads its width outside the per-cell try, and an exception there ends the whole
		// layout.
		weights[row][col] = colSize;
		// Bit 1 centres the cell horizontally and bit 2 centres it vertically.
		flags[row][col] = justification;
		cells[row][col] = widget;
	}

	public void refresh()
	{
		layout();
	}

	/**
	 * Only Container cells are ticked.
	 */
	public final void tick()
	{
		for (int i = 0; i < rowCount; i++)
		{
			if (cells[i] != null)
			{
				for (int j = 0; j < cells[i].length; j++)
				{
					Widget widget;
					if ((widget = cells[i][j]) instanceof Container)
					{
						((Container) widget).tick();
					}
				}
			}

		}
	}

	/**
	 * Perform layout computation
	 * 
	 * Computation can be repeated at any time.
	 */
	public void layout()
	{
		try
		{
			// Sum of the weights of rows with a non-negative size
			int scaleSum = 0;
			for (int i = 0; i < rowCount; i++)
			{
				if (rowSizes[i] >= 0)
				{
					scaleSum += rowSizes[i];
				}
			}

			// Top and height of each row
			int[] rowTop = new int[rowCount];
			int[] rowHeights = new int[rowCount];
			int i;

			/**
			 * Sum of the weights of the rows handled so far
			 */
			int rowSum = 0;

			// Height of the rows that are as high as their content
			int heightSum = 0;

			short height = bounds.height;
			for (i = 0; i < rowCount; i++)
			{
				int rowHeight = 0;
				if (cells[i] != null)
				{
					for (int j = 0; j < cells[i].length; j++)
					{
						if (cells[i][j] != null)
						{
							try
							{
								// Each cell is updated before its height is read, so content-sized
								// rows use current sizes. A cell that throws is skipped and does
								// not stop the layout.
								cells[i][j].update();
								// Cell size >= row height
								rowHeight = FixedMath.max(rowHeight, cells[i][j].bounds.height);
							}
							catch (Exception exception)
							{
							}
						}
					}
				}

				if (rowSizes[i] < 0)
				{
					heightSum += rowHeight;
				}
			}

			// Space left for the weighted rows
			int extraHeight;

			// If the content rows fill the height exactly, or no row has a non-negative weight,
			// the grid shrinks to the content height. Setting scaleSum to 1 keeps the divisions
			// below away from zero.
			if ((extraHeight = height - heightSum) == 0 || scaleSum == 0)
			{
				// Nothing to distribute: shrink to the content height
				extraHeight = 0;
				bounds.height = (short) heightSum;
				scaleSum = 1;
			}

			{
				// Height taken so far by the rows sized by their content
				int oy = 0;
				for (i = 0; i < rowCount; i++)
				{
					// Tops and heights come from running sums, so integer rounding never leaves
					// gaps. Example: height 100 with rows weighted 1, content-sized 20 high, and
					// weighted 3 gives extra 80 and scaleSum 4. The tops are 0, 20, 40 and the
					// heights 20, 20, 60.
					rowTop[i] = oy + rowSum * extraHeight / scaleSum;
					if (rowSizes[i] >= 0)
					{
						rowSum += rowSizes[i];
					}
					else
					{
						int rowHeight = 0;

						if (cells[i] != null)
						{
							for (int j = 0; j < cells[i].length; j++)
							{
								if (cells[i][j] != null)
								{
									// Cell size >= row height
									rowHeight = FixedMath.max(rowHeight, cells[i][j].bounds.height);
								}
							}
						}
						oy += rowHeight;
					}

					rowHeights[i] = oy + rowSum * extraHeight / scaleSum - rowTop[i];
				}
			}

			// Width of the layout, set once all rows are placed
			int maxWidth = 0;
			for (int row = 0; row < rowCount; row++)
			{
				if (this.weights[row] != null)
				{
					// 1st step - calc length of cells grouped horizontally
					int scaleSum2 = 0;
					int widthSum = 0;
					int colSum = 0;
					// Widths are split the same way as heights, but separately for each row.
					short width = this.bounds.width;
					for (int col = 0; col < this.weights[row].length; col++)
					{
						if (this.weights[row][col] >= 0)
							scaleSum2 += this.weights[row][col];
						else
							widthSum += this.cells[row][col].bounds.width;
					}

					int extraWidth;
					// A row that spreads extra width sets the layout width to the current width.
					// Otherwise the widest content-only row seen so far is kept. A scaleSum2 of 1
					// avoids dividing by zero.
					if ((extraWidth = width - widthSum) != 0 && scaleSum2 != 0)
					{
						maxWidth = this.bounds.width;
					}
					else
					{
						extraWidth = 0;
						maxWidth = FixedMath.max(maxWidth, widthSum);
						scaleSum2 = 1;
					}

					// 2nd step - distribute cell length

					try
					{
						// Width taken so far by the cells that keep their own width
						int ox = 0;
						for (int col = 0; col < this.weights[row].length; col++)
						{
							Widget cell;

							if ((cell = this.cells[row][col]) != null)
							{
								// The left edge and the right edge both come from running sums, so
								// adjacent cells always meet.
								int x1 = colSum * extraWidth / scaleSum2 + ox;
								int y1 = rowTop[row];

								if (this.weights[row][col] >= 0)
								{
									colSum += this.weights[row][col];
								}
								else
								{
									ox += cell.bounds.width;
								}

								int cellWidth = colSum * extraWidth / scaleSum2 + ox - x1;
								int cellHeight = rowHeights[row];

								// With bit 2, a cell shorter than its row is centred and keeps its
								// height; otherwise it takes the row's top and height.
								if ((this.flags[row][col] & 2) != 0)
								{
									// Center vertically
									if (cellHeight - cell.bounds.height > 0)
									{
										cell.bounds.y = (short) (y1 + (cellHeight - cell.bounds.height) / 2);
									}
									else
									{
										cell.bounds.y = (short) y1;
										cell.bounds.height = (short) cellHeight;
									}
								}
								else
								{
									cell.bounds.y = (short) y1;
									cell.bounds.height = (short) cellHeight;
								}

								// With bit 1 the cell keeps its own width and is centred if it is
								// narrower than its share; without bit 1 it is stretched to its
								// share.
								if ((this.flags[row][col] & 1) != 0)
								{
									// Center horizontally
									if (cellWidth - cell.bounds.width > 0)
									{
										cell.bounds.x = (short) (x1 + (cellWidth - cell.bounds.width) / 2);
									}
									else
									{
										cell.bounds.x = (short) x1;
									}

								}
								else
								{
									cell.bounds.x = (short) x1;
									cell.bounds.width = (short) cellWidth;

								}

								// Nested containers are laid out only after their own bounds are
								// set.
								if (cell instanceof Container)
								{
									((Container) cell).layout();
								}

							}
							else
							{
								// Gap in grid
								colSum += this.weights[row][col];
							}
						}
					}
					catch (Exception exception)
					{
					}
				}
			}

			// If maxWidth is still 0, the width stays unchanged.
			if (maxWidth != 0)
				this.bounds.width = (short) maxWidth;
			return;
		}
		catch (Exception exception)
		{
			return;
		}
	}

	/**
	 * Cell bounds are relative to the grid. Each cell is painted with an absolute rectangle
	 * clipped to the grid, and its own bounds are put back afterwards.
	 */
	public final void paint(Graphics graphics)
	{
		int i;
		for (i = 0; i < rowCount; i++)
		{
			if (cells[i] != null)
			{
				// Rows with a size of zero are not drawn
				if (rowSizes[i] != 0)
					for (int j = 0; j < cells[i].length; j++)
					{
						Widget cell = cells[i][j];
						try
						{

							if (cell != null)
							{
								// tmpBounds is one shared object, so a cell must not keep the
								// rectangle it is given during paint.
								savedBounds = cell.bounds;

								// Translate the cell into our coordinates
								// and clip it to our bounds
								tmpBounds.x = (short) (bounds.x + cell.bounds.x);
								tmpBounds.y = (short) (bounds.y + cell.bounds.y);

								tmpBounds.width = (short) (FixedMath.min(tmpBounds.x + cell.bounds.width, bounds.x + bounds.width) - tmpBounds.x);
								tmpBounds.height = (short) (FixedMath.min(tmpBounds.y + cell.bounds.height, bounds.y + bounds.height) - tmpBounds.y);

								if (tmpBounds.width > 0 && tmpBounds.height > 0)
								{
									// Our cell gets clipped rectangle
									cell.bounds = tmpBounds;
									cell.paint(graphics);
								}
								cell.bounds = savedBounds;
							}
						}
						catch (Exception exception)
						{
							exception.printStackTrace();
						}

					}
			}

		}

	}

	public void reset()
	{
		int i;
		for (i = 0; i < rowCount; i++)
		{
			if (cells[i] != null)
			{

				for (int j = 0; j < cells[i].length; j++)
				{
					Widget cell;
					if ((cell = cells[i][j]) != null)
					{
						if (cell instanceof Container)
						{
							((Container) cell).reset();
						}
					}

				}
			}

		}
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("bd");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
