/*
 * Mutable node of a tree-shaped list. It records an element's id and number, its parent link and
 * nesting level, whether it has a parent or children, whether it is expanded, its online and
 * favorite flags, its group and its tri-state selection. Most fields have plain getters and
 * setters.
 */
package com.mm.android.direct.gdmssphone;

public class ListElement {
	private int id;

	private int num;
	/**
	 * Public and starting at -1, which differs from every index 0 or higher.
	 */
	public int previewNum = -1;
	private String name;
	private boolean hasParent;
	private boolean hasChild;
	private int parent;
	private String parentName;
	private int level;
	private boolean isShow;
	/**
	 * online and favorite are ints, not booleans, and isOnline and isFavorite return them
	 * unchanged.
	 */
	private int online;
	private int favorite;
	private int groupId;
	private boolean expanded;
	/**
	 * Starts as NO_SELECTED until setSelection is called.
	 */
	private SelectionState selection = SelectionState.NO_SELECTED;

	private String filePath;

	/**
	 * The indentation argument is stored as level, and isShow and filePath are left at their
	 * defaults.
	 */
	public ListElement(int id, int num, String name, boolean hasParent,
			boolean hasChild, int parent, String parentName, int indentation,
			boolean expanded, int isOnline, int isFavorite, int groupId) {
		this.id = id;
		this.num = num;
		this.name = name;
		this.hasParent = hasParent;
		this.hasChild = hasChild;
		this.parent = parent;
		this.parentName = parentName;
		this.level = indentation;
		this.expanded = expanded;
		this.online = isOnline;
		this.favorite = isFavorite;
		this.groupId = groupId;
	}

	public void setPreviewNum(int previewNum) {
		this.previewNum = previewNum;
	}

	public void setSelection(SelectionState selection) {
		this.selection = selection;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHasParent(boolean hasParent) {
		this.hasParent = hasParent;
	}

	public boolean isHasParent() {
		return hasParent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public int getLevel() {
		return level;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public int getId() {
		return id;
	}

	public void setLevel(int indentation) {
		this.level = indentation;
	}

	public int getNum() {
		return num;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public String getName() {
		return name;
	}

	public int getParent() {
		return parent;
	}

	public String getParentName() {
		return parentName;
	}

	public int isFavorite() {
		return favorite;
	}

	public int getGroupId() {
		return groupId;
	}

	public int isOnline() {
		return online;
	}

	public SelectionState getSelection() {
		return selection;
	}

	@Override
	public String toString() {
		// Prints every field, including isShow and filePath, but not the selection state.
		return "ListElement [id=" + id + ", num=" + num + ", name=" + name
				+ ", mhasParent=" + hasParent + ", mhasChild=" + hasChild
				+ ", parent=" + parent + ", parentName=" + parentName
				+ ", level=" + level + ", isShow=" + isShow + ", isOnline="
				+ online + ", isFavorite=" + favorite + ", groupId=" + groupId
				+ ", expanded=" + expanded + ", previewNum=" + previewNum
				+ ", filePath=" + filePath + "]";
	}

}
