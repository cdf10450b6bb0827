/*
 * Expands or collapses a tapped tree row by editing the visible list groupNodes in place, while
 * allNodes holds every node. Expanding inserts the node's direct children, matched by parent id,
 * right after it at one level deeper. Collapsing removes the rows after it that have a deeper
 * level. Only one top-level node stays open: the expanded node found before the tap is collapsed
 * when a different top-level node is tapped. The adapter is refreshed at the end.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.gdmssphone.ListElement;

import java.util.ArrayList;
import java.util.List;

class TreeItemClickListener implements AdapterView.OnItemClickListener
{
	final FavoriteTreeActivity activity;

	TreeItemClickListener(FavoriteTreeActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		ListElement openedNode = null;
		// Recorded before the tap changes anything, so this is the node that was open beforehand;
		// only the first expanded row is taken.
		for (ListElement element : activity.groupNodes)
		{
			if (!(element.isExpanded()))
				continue;
			openedNode = element;
			break;
		}

		activity.current = null;
		activity.current = activity.groupNodes.get(position);
		if (activity.current.isHasChild())
		{
			if (activity.current.isExpanded())
			{
				activity.current.setExpanded(false);
				List<ListElement> temp = new ArrayList<ListElement>();
				// The subtree is the run of rows after the node that have a deeper level. E.g. a
				// level-0 node at 2, level-1 rows at 3 and 4 and a level-0 row at 5: rows 3 and 4
				// are removed.
				for (int i = position + 1; (i < activity.groupNodes.size())
						&& (activity.current.getLevel() < activity.groupNodes
								.get(i).getLevel()); i++)
					temp.add(activity.groupNodes.get(i));
				activity.groupNodes.removeAll(temp);
			} else
			{
				activity.current.setExpanded(true);
				int index = position + 1;
				int currentLevel = activity.current.getLevel() + 1;
				// Walking allNodes backwards while always inserting at position+1 leaves the
				// children in their allNodes order.
				int j = activity.allNodes.size() - 1;
				while (true)
				{
					if (j <= 0)
						break;
					if (activity.current.getId() == activity.allNodes
							.get(j).getParent())
					{
						activity.allNodes.get(j)
								.setLevel(currentLevel);
						activity.allNodes.get(j)
								.setExpanded(false);
						activity.groupNodes.add(index,
								activity.allNodes.get(j));
					}
					j--;
				}
			}
		}
		// collapse the previously expanded top-level node
		if ((openedNode != null) && (openedNode.isExpanded())
				&& (!(openedNode.isHasParent()))
				&& (!(activity.current.isHasParent()))
				&& (openedNode != activity.current))
		{
			openedNode.setExpanded(false);
			// Looked up again because the insertions or removals above may have shifted this
			// node's position.
			int index = activity.groupNodes.indexOf(openedNode);
			List<ListElement> temp = new ArrayList<ListElement>();
			for (int i = index + 1; (i < activity.groupNodes.size())
					&& (openedNode.getLevel() < activity.groupNodes
							.get(i).getLevel()); i++)
				temp.add(activity.groupNodes.get(i));
			activity.groupNodes.removeAll(temp);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
