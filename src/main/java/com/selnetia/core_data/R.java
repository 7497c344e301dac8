package com.selnetia.core_data;

public final class R {
    private R() {
    }
}
