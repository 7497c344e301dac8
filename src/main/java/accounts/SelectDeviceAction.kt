/*
 * Click action that marks one fixed device as selected by writing it into the shared selection
 * state.
 */
package accounts

internal class SelectDeviceAction(
    private val device: com.selnetia.core_data.api.internal.login.DeviceSummary,
    private val selectedState: androidx.compose.runtime.MutableState<com.selnetia.core_data.api.internal.login.DeviceSummary?>
) : Function0<Unit> {
    override operator fun invoke() { selectedState.value = device }
}
