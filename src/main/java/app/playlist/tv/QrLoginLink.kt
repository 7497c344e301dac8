package app.playlist.tv

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.selnetia.core_data.repository.weblogin.WebLoginLinkRepository
import java.util.Locale

/** A web login link for the QR tab: its QR code, and when it lapses on the elapsedRealtime clock. */
internal class QrLoginLink(val qrBitmap: Bitmap, val expiresAt: Long)

/**
 * Issues a web login link in [culture] (the screen's language) and draws it as a QR code; a link
 * the backend does not issue throws, which the QR tab shows as failed.
 */
internal suspend fun WebLoginLinkRepository.createLink(culture: String?): QrLoginLink {
    val result = issue(culture ?: Locale.getDefault().language)
    val link = result as? WebLoginLinkRepository.IssueResult.Success
        ?: throw IllegalStateException("Web login link not issued: $result")
    val matrix = QRCodeWriter().encode(link.loginUrl, BarcodeFormat.QR_CODE, 512, 512)
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    for (x in 0 until matrix.width) {
        for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    return QrLoginLink(bitmap, SystemClock.elapsedRealtime() + link.expiresInSeconds * 1000L)
}
