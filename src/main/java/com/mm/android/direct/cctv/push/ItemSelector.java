package com.mm.android.direct.cctv.push;

/**
 * 推送配置页当前选择的项: 类型(0 显示方式, 1 事件类别) 和位置
 */
class ItemSelector {
	private int selectType;
	private int selectPosition;

	ItemSelector(int type, int position) {
		select(type, position);
	}

	void select(int type, int position) {
		selectType = type;
		selectPosition = position;
	}

	int getSelectType() {
		return selectType;
	}

	int getSelectPosition() {
		return selectPosition;
	}
}
