package com.mm.uc;

import java.util.ArrayList;
import java.util.List;

/** Writes down every window event a PlayWindow reports, as "name(args)". */
class RecordingWindowListener extends BaseWindowListener {
	final List<String> events = new ArrayList<String>();

	private void add(String e) {
		events.add(e);
	}

	boolean has(String e) {
		return events.contains(e);
	}

	@Override public void onWindowSelected(int w) { add("selected(" + w + ")"); }
	@Override public void onWindowUnSelected(int w) { add("unselected(" + w + ")"); }
	@Override public void onSelectWinIndexChange(int o, int n) { add("selectChange(" + o + "," + n + ")"); }
	@Override public boolean onWindowDBClick(int w, int isMax) { add("dbclick(" + w + "," + isMax + ")"); return false; }
	@Override public void onMaximineWindowSize(int w, int page, int split) { add("maximise(" + w + ")"); }
	@Override public void onResumeWindowSize(int w, int page, int split) { add("restore(" + w + ")"); }
	@Override public void onPageChange(int page, int oldPage, int type) { add("page(" + page + "," + oldPage + "," + type + ")"); }
	@Override public void onNoMorePage(boolean next) { add("noMorePage(" + next + ")"); }
	@Override public void onSplitNumber(int split, int page, int oldPage, int oldSplit) { add("split(" + split + "," + page + ")"); }
	@Override public void onMoveWindowBegin(int w) { add("moveBegin(" + w + ")"); }
	@Override public boolean onMoveWindowEnd(int w, float x, float y) { add("moveEnd(" + w + ")"); return false; }
	@Override public boolean onWindowLongPressed(int w) { add("longPressed(" + w + ")"); return false; }
	@Override public void onSwapCell(int a, int b) { add("swap(" + a + "," + b + ")"); }
	@Override public void onControlClick(int w, ControlType t) { add("control(" + w + "," + t + ")"); }
}
