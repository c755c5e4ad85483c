/*
 * Runnable that moves the owning PagerControlView's highlight by its step and turns around at
 * either end, for example with three dots index 2 plus 1 gives 3, so it goes back to 1 with step
 * -1; it then redraws and reposts the owner's advanceTask.
 */
package com.fenvalia.student.widgets;

class PagerControlView$1 implements Runnable {
	private PagerControlView owner;

	PagerControlView$1(PagerControlView view) {
		owner = view;
	}

	// moves the highlighted dot back and forth, one step every 300 ms
	@Override
	public void run() {
		owner.currentIndex += owner.step;
		if (owner.currentIndex < 0) {
			owner.currentIndex = 1;
			owner.step = 1;
		} else if (owner.currentIndex > owner.dotCount - 1) {
			if (owner.dotCount - 2 >= 0) {
				owner.currentIndex = owner.dotCount - 2;
				owner.step = -1;
			} else {
				owner.currentIndex = 0;
				owner.step = 1;
			}
		}
		owner.invalidate();
		owner.handler.postDelayed(owner.advanceTask, 300L);
	}
}
