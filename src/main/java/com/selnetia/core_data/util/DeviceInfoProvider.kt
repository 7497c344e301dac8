/*
 * Gathers device, display, memory, build, package and locale attributes into a DeviceInfo.
 * getDeviceInfo reads them, derives the device type, then hashes identifier, type, model,
 * manufacturer, CPU and RAM into a fingerprint before building the result. getDeviceId and isTv
 * can also be called on their own, and null lookups fall back to placeholder values.
 */
package com.selnetia.core_data.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import com.selnetia.core_data.preferences.LanguagePreferenceManager

import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone

class DeviceInfoProvider(private val context: Context) {

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // A null ID becomes this fixed placeholder, so devices without an ID all share one
        // identifier.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown-device-id"
    }

    fun isTv(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    private fun getTotalRAM(): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // totalMem is in bytes, and integer division truncates to whole mebibytes: 3,221,225,472
        // bytes gives "3072 MB".
        return "${memoryInfo.totalMem / (1024L * 1024L)} MB"
    }

    /** SHA-256 hex digest of the pipe-joined device attributes. */
    private fun generateDeviceFingerprint(
        deviceId: String,
        type: String,
        model: String,
        manufacturer: String,
        cpu: String,
        ram: String
    ): String {
        // The field order and each input's exact text, such as the RAM string format, determine
        // the hash, so changing either changes every fingerprint.
        val raw = "$deviceId|$type|$model|$manufacturer|$cpu|$ram"
        val bytes = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
        // Each byte becomes two lowercase hex digits, giving a 64-character string.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun getDeviceInfo(): DeviceInfo {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // If there is no default display, the metrics keep their zero fields, so resolution reads
        // "0x0" and density reads "0 dpi".
        wm.defaultDisplay?.getMetrics(displayMetrics)

        val ram = getTotalRAM()
        val deviceId = getDeviceId()
        val model = Build.MODEL ?: "Unknown"
        val manufacturer = Build.MANUFACTURER ?: "Unknown"
        val cpu = Build.HARDWARE ?: "Unknown"

        val isTvDevice = isTv()
        val deviceType = when {
            // An Amazon device counts as a firestick only when it has leanback; without leanback,
            // it counts as mobile.
            isTvDevice && manufacturer.equals("Amazon", ignoreCase = true) -> "firestick"
            isTvDevice -> "tv"
            else -> "mobile"
        }

        val fingerprint = generateDeviceFingerprint(
            deviceId = deviceId,
            type = deviceType,
            model = model,
            manufacturer = manufacturer,
            cpu = cpu,
            ram = ram
        )

        // Any failure while reading package data leaves this null, so the version falls back to
        // "1.0.0" and the code falls back to 1.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (_: Exception) {
            null
        }

        return DeviceInfo(
            deviceIdentifier = deviceId,
            deviceType = deviceType,
            deviceName = Build.DEVICE ?: "Unknown",
            model = model,
            manufacturer = manufacturer,
            osVersion = Build.VERSION.RELEASE ?: "Unknown",
            cpu = cpu,
            ram = ram,
            resolution = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}",
            density = "${displayMetrics.densityDpi} dpi",
            productName = Build.PRODUCT ?: "Unknown",
            deviceFingerprint = fingerprint,
            appVersionName = packageInfo?.versionName ?: "1.0.0",
            appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 on, the long code is read, and toInt keeps only its low 32 bits.
                packageInfo?.longVersionCode?.toInt() ?: 1
            } else {
                @Suppress("DEPRECATION")
                packageInfo?.versionCode ?: 1
            },
            deviceLanguage = Locale.getDefault().language,
            appLanguage = LanguagePreferenceManager.getSavedLanguage(context) ?: "en",
            timeZone = TimeZone.getDefault().id
        )
    }
}
