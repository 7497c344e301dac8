package app.ui

import c3.k3_2
import g3.e0_2
import g3.w_2
import i6.g2_2
import n8.w2_2
import zb.c_2

fun buildTypography(langCode: String): g2_2 {
    // Only fa and ar get their own family; every other code, including empty, falls back to c_2.a.
    val fontFamily: w_2 = when (langCode) {
        "fa" -> c_2.b
        "ar" -> c_2.c
        else -> c_2.a
    }
    val text = e0_2.v
    // Fifteen styles in fixed order. The three with a null weight use mask 16777181 instead of
    // 16777177.
    return g2_2(
        k3_2(0L, w2_2.d(57), text, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(45), text, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(36), e0_2.t, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(32), text, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(28), e0_2.u, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(24), e0_2.t, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(22), e0_2.t, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(18), e0_2.s, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(14), e0_2.r, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(16), null, fontFamily, 0L, 0, 0L, 16777181),
        k3_2(0L, w2_2.d(14), null, fontFamily, 0L, 0, 0L, 16777181),
        k3_2(0L, w2_2.d(12), null, fontFamily, 0L, 0, 0L, 16777181),
        k3_2(0L, w2_2.d(14), e0_2.r, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(12), e0_2.r, fontFamily, 0L, 0, 0L, 16777177),
        k3_2(0L, w2_2.d(11), e0_2.r, fontFamily, 0L, 0, 0L, 16777177)
    )
}
