/*
 * Scrolls the box list so that the action area of a newly expanded row comes into view.
 */
package com.mm.android.direct.alarm.boxmanager;

class ScrollToExpandedRunnable implements Runnable {
    final ItemExpandClickListener itemClick;

    ScrollToExpandedRunnable(ItemExpandClickListener l) {
        itemClick = l;
    }

    public void run() {
        int itemBottom = itemClick.itemView.getBottom();
        // Example: item bottom 900, list bottom 800 and action height 120 give smoothScrollBy(220,
        // 50), a 220-pixel scroll over 50 ms. An item that ends inside the list causes no scroll.
        if (itemBottom > this.itemClick.adapter.listView.getBottom()) {
            this.itemClick.adapter.listView.smoothScrollBy(itemBottom
                    - this.itemClick.adapter.listView.getBottom()
                    + this.itemClick.holder.actionContent.getHeight(), 50);
        }
    }
}
