package app.home2;

import androidx.lifecycle.l_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.u0_2;

import oe.e_2;

public final class HomeResumeObserver implements q_2 {

    public HomeResumeObserver(HomeViewModel viewModel1) {
        this.viewModel = viewModel1;
    }

    @Override
    public final void h(s_2 owner, l_2.a_2 event) {
        // Only ON_RESUME acts; the default playlist reloads on every resume unless a refresh is
        // already running.
        if (event == l_2.a_2.ON_RESUME) {
            HomeViewModel viewModel = this.viewModel;
            if (!viewModel.isRefreshing()) {
                e_2.c(u0_2.a(viewModel), null, null, new LoadDefaultPlaylist(viewModel, null), 3);
            }
        }
    }

    private final HomeViewModel viewModel;
}
