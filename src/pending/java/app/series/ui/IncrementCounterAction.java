package app.series.ui;

public final class IncrementCounterAction implements ee.a_2 {
    public final d1.c2_2 $counter;
    public final d1.e2_2 $flag;
    public IncrementCounterAction(d1.c2_2 counter, d1.e2_2 flag) {
        this.$counter = counter;
        this.$flag = flag;
    }
    @Override
    public Object invoke() {
        // The counter grows on every call, even when flag is already true.
        $counter.i($counter.l() + 1);
        $flag.setValue(true);
        return rd.s_2.a;
    }
}
