/*
 * Boolean provider that reports whether a controller has run past its deadline by the timer, and
 * stays true once it has.
 */
package app.compose.ui;

import runtime.BooleanProvider;

public final class DelayedCheckAction implements BooleanProvider {
    public final ItemRowContent.Controller this$0;
    public final TimerClock $timer;

    public DelayedCheckAction(ItemRowContent.Controller controller, TimerClock timerClock) {
        this.this$0 = controller;
        this.$timer = timerClock;
    }

    @Override
    public final boolean get() {
        ItemRowContent.Controller controller = this.this$0;
        // Once finished is true the timer is not consulted again, so every later call returns
        // true.
        if (!controller.finished) {
            controller.start();
            long startedAt = controller.startedAt;
            TimerClock timerClock = this.$timer;
            long elapsed = TimerClock.elapsed(startedAt, timerClock.start);
            // The timer's start is overwritten with the elapsed value, and offset plus elapsed is
            // then tested against the deadline.
            timerClock.start = elapsed;
            controller.finished = !controller.isWithin(controller.deadline, timerClock.offset + elapsed);
        }
        return controller.finished;
    }
}
