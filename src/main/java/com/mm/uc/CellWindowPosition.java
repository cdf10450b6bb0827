/*
 * Computes the rectangle of one cell inside a parent rectangle for layouts of 1, 4, 6, 9 or 16
 * cells. The cell count is fixed at construction, and getCellWindowRect dispatches on it to a
 * helper for that layout, which maps a cell position to a new Rect and only reads the parent. The
 * four-cell helper splits at the parent's midpoints. The six-, nine- and sixteen-cell helpers step
 * over a grid of thirds or quarters of the parent's width and height.
 */
package com.mm.uc;

import android.graphics.Rect;

public class CellWindowPosition
{
	/**
	 * Cell count of the layout; getCellWindowRect returns null unless it is 1, 4, 6, 9 or 16.
	 */
	int mCellNumber = 0;       //重新赋值
	/**
	 * Package-private, so only code in com.mm.uc can create positions.
	 */
	CellWindowPosition(int windownum)
	{
		mCellNumber = windownum;
	}
	
	/**
	 * Copies the parent's edges into a new Rect, so callers can change the result without altering
	 * parentRect.
	 */
	public Rect getOneCellWindowRect(Rect parentRect)
	{
		Rect pos = new Rect();
		pos.set(parentRect);
		
		return pos;
	}
	
	/**
	 * Positions run left to right, then top to bottom: 0 is top-left, 1 top-right, 2 bottom-left
	 * and 3 bottom-right. Midpoints use integer division. For example, a parent of (0,0,101,51)
	 * gives midpoints x=50 and y=25, so cell 0 is (0,0,50,25) and cell 3 is (50,25,101,51); the
	 * odd pixel goes to the right and bottom cells.
	 */
	private Rect getFourCellWindowRect(int postion, Rect parentRect)
	{
		Rect pos = new Rect();
		switch (postion)
		{
		case 0:
		{
			pos.set(parentRect.left, parentRect.top, parentRect.left + (parentRect.right - parentRect.left)/2, parentRect.top + (parentRect.bottom - parentRect.top)/2);
		}
		break;
		
		case 1:
		{
			pos.set(parentRect.left + (parentRect.right - parentRect.left)/2, parentRect.top, parentRect.right, parentRect.top + (parentRect.bottom - parentRect.top)/2);
		}
		break;
		
		case 2:
		{
			pos.set(parentRect.left, parentRect.top + (parentRect.bottom - parentRect.top)/2, parentRect.left + (parentRect.right - parentRect.left)/2, parentRect.bottom);
		}
		break;
		
		case 3:
		{
			pos.set(parentRect.left + (parentRect.right - parentRect.left)/2, parentRect.top + (parentRect.bottom - parentRect.top)/2, parentRect.right, parentRect.bottom);
		}
		break;
		
		default:
		{
			// Positions outside 0..3 yield null, which getCellWindowRect passes on to its caller.
			pos = null;
		}
		break;
		}
		return pos;
	}
	
	/**
	 * Lays out six cells on a 3x3 grid. Cell 0 covers the top-left 2x2 block, cells 1 and 2 fill
	 * the right column of the top two rows, and cells 3 to 5 form the bottom row. With a parent of
	 * (0,0,300,300), both steps are 100, so cell 0 is (0,0,200,200), cell 1 is (200,0,300,100) and
	 * cell 4 is (100,200,200,300).
	 */
	private Rect getSixCellWindowRect(int postion, Rect parentRect)
	{
		Rect pos = new Rect();
		
		final int MULTI_WIN_BLOCK_CNT_HEIGHT = 3;
		final int MULTI_WIN_BLOCK_CNT_WIDTH = 3;

		// Grid step is a third of the width or height plus the parent's left or top edge. For a
		// parent at the origin this is just the column or row size, and each case multiplies it to
		// reach its column and row edges.
		final int winwidth = (parentRect.right - parentRect.left) / MULTI_WIN_BLOCK_CNT_WIDTH + parentRect.left;
		final int winheight = (parentRect.bottom - parentRect.top) / MULTI_WIN_BLOCK_CNT_HEIGHT + parentRect.top;
		switch (postion)
		{
			case 0:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top, winwidth + winwidth * 1, winheight + winheight * 1);
			}
			break;
			case 1:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top, winwidth + winwidth * 2, winheight + winheight * 0);
			}
			break;
			case 2:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 1, winwidth + winwidth * 2, winheight + winheight * 1);
			}
			break;
			case 3:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top + winheight * 2, winwidth + winwidth * 0, winheight + winheight * 2);
			}
			break;
			case 4:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top + winheight * 2, winwidth + winwidth * 1, winheight + winheight * 2);
			}
			break;
			case 5:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 2, winwidth + winwidth * 2, winheight + winheight * 2);
			}
			break;
		}
		// Positions outside 0..5 match no case and return the empty Rect from its construction,
		// not null.
		return pos;
	}
	
	/**
	 * Nine cells in a 3x3 grid, numbered row by row, so position p lies in column p % 3 and row p
	 * / 3. With a parent of (0,0,300,300), cell 4 is (100,100,200,200) and cell 8 is
	 * (200,200,300,300).
	 */
	private Rect getNineCellWindowRect(int postion, Rect parentRect)
	{
		Rect pos = new Rect();
		final int MULTI_WIN_BLOCK_CNT_HEIGHT = 3;
		final int MULTI_WIN_BLOCK_CNT_WIDTH = 3;

		final int winwidth = (parentRect.right - parentRect.left) / MULTI_WIN_BLOCK_CNT_WIDTH + parentRect.left;
		final int winheight = (parentRect.bottom - parentRect.top) / MULTI_WIN_BLOCK_CNT_HEIGHT + parentRect.top;
		
		switch (postion)
		{
			case 0:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top, winwidth + winwidth * 0, winheight + winheight * 0);
			}
			break;
			
			case 1:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top, winwidth + winwidth * 1, winheight + winheight * 0);
			}
			break;
			
			case 2:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top, winwidth + winwidth * 2, winheight + winheight * 0);
			}
			break;
			
			case 3:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top + winheight * 1, winwidth + winwidth * 0, winheight + winheight * 1);
			}
			break;
			
			case 4:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top + winheight * 1, winwidth + winwidth * 1, winheight + winheight * 1);
			}
			break;
			
			case 5:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 1, winwidth + winwidth * 2, winheight + winheight * 1);
			}
			break;
			
			case 6:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top + winheight * 2, winwidth + winwidth * 0, winheight + winheight * 2);
			}
			break;
			
			case 7:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top + winheight * 2, winwidth + winwidth * 1, winheight + winheight * 2);
			}
			break;
			
			case 8:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 2, winwidth + winwidth * 2, winheight + winheight * 2);
			}
			break;
		}
		// Positions outside 0..8 return the empty Rect, not null.
		return pos;
	}
	
	/**
	 * Sixteen cells in a 4x4 grid, numbered row by row, so position p lies in column p % 4 and row
	 * p / 4. With a parent of (0,0,400,400), both steps are 100, so cell 6 is (200,100,300,200)
	 * and cell 15 is (300,300,400,400).
	 */
	private Rect getSixteenCellWindowRect(int postion, Rect parentRect)
	{
		Rect pos = new Rect();
		final int MULTI_WIN_BLOCK_CNT_HEIGHT = 4;
		final int MULTI_WIN_BLOCK_CNT_WIDTH = 4;

		final int winwidth = (parentRect.right - parentRect.left) / MULTI_WIN_BLOCK_CNT_WIDTH + parentRect.left;
		final int winheight = (parentRect.bottom - parentRect.top) / MULTI_WIN_BLOCK_CNT_HEIGHT + parentRect.top;
		
		
		switch (postion)
		{
			case 0:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top, winwidth + winwidth * 0, winheight + winheight * 0);
			}
			break;
			
			case 1:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top, winwidth + winwidth * 1, winheight + winheight * 0);
			}
			break;
			
			case 2:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top, winwidth + winwidth * 2, winheight + winheight * 0);
			}
			break;
			
			case 3:
			{
				pos.set(parentRect.left + winwidth * 3, parentRect.top, winwidth + winwidth * 3, winheight + winheight * 0);
			}
			break;
			
			case 4:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top + winheight * 1, winwidth + winwidth * 0, winheight + winheight * 1);
			}
			break;
			
			case 5:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top + winheight * 1, winwidth + winwidth * 1, winheight + winheight * 1);
			}
			break;
			
			case 6:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 1, winwidth + winwidth * 2, winheight + winheight * 1);
			}
			break;		
			
			case 7:
			{
				pos.set(parentRect.left + winwidth * 3, parentRect.top + winheight * 1, winwidth + winwidth * 3, winheight + winheight * 1);
			}
			break;	
			
			case 8:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top + winheight * 2, winwidth + winwidth * 0, winheight + winheight * 2);
			}
			break;		
			
			case 9:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top + winheight * 2, winwidth + winwidth * 1, winheight + winheight * 2);
			}
			break;	
			
			case 10:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 2, winwidth + winwidth * 2, winheight + winheight * 2);
			}
			break;	
			
			case 11:
			{
				pos.set(parentRect.left + winwidth * 3, parentRect.top + winheight * 2, winwidth + winwidth * 3, winheight + winheight * 2);
			}
			break;	
			
			case 12:
			{
				pos.set(parentRect.left + winwidth * 0, parentRect.top + winheight * 3, winwidth + winwidth * 0, winheight + winheight * 3);
			}
			break;		
			
			case 13:
			{
				pos.set(parentRect.left + winwidth * 1, parentRect.top + winheight * 3, winwidth + winwidth * 1, winheight + winheight * 3);
			}
			break;	
			
			case 14:
			{
				pos.set(parentRect.left + winwidth * 2, parentRect.top + winheight * 3, winwidth + winwidth * 2, winheight + winheight * 3);
			}
			break;	
			
			case 15:
			{
				pos.set(parentRect.left + winwidth * 3, parentRect.top + winheight * 3, winwidth + winwidth * 3, winheight + winheight * 3);
			}
			break;	
		}
		// Positions outside 0..15 return the empty Rect, not null.
		return pos;
	}
	
	/**
	 * The valid range of position depends on mCellNumber, and the single-cell layout ignores it.
	 * Any cell count without a case leaves pos null.
	 */
	public Rect getCellWindowRect(int position, Rect parentRect)
	{
		Rect pos = null;
		switch (mCellNumber)
		{
			case 1:
			{
				pos = getOneCellWindowRect(parentRect);
			}
			break;
			case 4:
			{
				pos = getFourCellWindowRect(position, parentRect);
			}
			break;
			case 9:
			{
				pos = getNineCellWindowRect(position, parentRect);
			}
			break;
			case 6:
			{
				pos = getSixCellWindowRect(position, parentRect);
			}
			break;
			case 16:
			{
				pos = getSixteenCellWindowRect(position, parentRect);
			}
			break;
		}
		return pos;
	}

}
