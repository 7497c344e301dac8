/*
 * Gson type token that keeps the generic List<DeviceSummary> type for deserialization.
 */
package accounts

internal class DeviceSummaryListType : com.google.gson.reflect.TypeToken<List<com.selnetia.core_data.api.internal.login.DeviceSummary>>()
