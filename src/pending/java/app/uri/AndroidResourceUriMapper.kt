package app.uri

import android.content.ContentResolver
import android.net.Uri
import coil3.request.Options as MapContext

internal class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(
        data: Uri,
        options: MapContext,
    ): Uri? {
        // An id-based URI has one path segment, so it fails the two-segment check and returns
        // null.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
            && !data.authority.isNullOrBlank() && data.pathSegments.size == 2
        ) {
            val context = options.context
            val authority = data.authority.orEmpty()
            val packageResources =
                context.packageManager.getResourcesForApplication(authority)
            val segments = data.pathSegments
            val resourceType = segments[0]
            val resourceName = segments[1]
            val resourceId = packageResources
                .getIdentifier(resourceName, resourceType, authority)
            // getIdentifier returns 0 for an unknown name; error then throws IllegalStateException
            // instead of returning null.
            if (resourceId == 0) {
                error("Invalid android.resource URI: $data")
            }
            return Uri.parse("android.resource://$authority/$resourceId")
        }
        return null
    }
}
