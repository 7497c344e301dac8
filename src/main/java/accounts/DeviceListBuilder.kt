/*
 * Fills a lazy column with one row per device. Every row is drawn by a single
 * DeviceListItemContent, so all rows share the same focus requester and selection state.
 */
package accounts

import app.livetv2.FocusOrListItemLambda

internal class DeviceListBuilder(
    private val devices: List<com.selnetia.core_data.api.internal.login.DeviceSummary>,
    private val autoFocus: Boolean,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
    private val selectedState: androidx.compose.runtime.MutableState<com.selnetia.core_data.api.internal.login.DeviceSummary?>
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {

    override operator fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        // Built once per invoke and reused by every row's content lambda.
        val itemContent = DeviceListItemContent(devices, autoFocus, focusRequester, selectedState)
        // Because the key is null, rows are identified by position. The content type comes from
        // FocusOrListItemLambda, built over the same device list.
        lazyColumn.items(
            count = devices.size,
            key = null,
            contentType = FocusOrListItemLambda(devices, 1),
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
