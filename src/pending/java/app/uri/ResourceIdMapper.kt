/*
 * Turns an integer resource id into an android.resource URI for the app's own package, but only if
 * the app's resources know the id.
 */
package app.uri

import android.content.res.Resources
import android.net.Uri
import coil3.request.Options as MapContext

internal class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(
        data: Int,
        options: MapContext,
    ): Uri? {
        val context = options.context

        return try {
            if (context.resources.getResourceEntryName(data) == null) {
                null
            } else {
                "android.resource://${context.packageName}/$data".let(Uri::parse)
            }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
