/*
 * Reads the platform's ANDROID_ID secure setting through the caller's content resolver.
 */
package com.ellato.app.funds

import android.content.Context
import android.provider.Settings

object DeviceUtils {
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
