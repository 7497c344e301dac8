/*
 * Wraps the preview icon-button and close-button content objects once each in l1.g_2, each with a
 * distinct integer key.
 */
package app.livetv2

object PreviewComposables {
    val previewIconButtonLambda = l1.g_2(901716557, false, PreviewIconButtonContent)
    val previewCloseButtonLambda = l1.g_2(1681438905, false, PreviewCloseButtonContent)
}
