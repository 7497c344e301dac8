/*
 * Wraps the error message and close-button content objects once each in l1.g_2, each with its own
 * integer key.
 */
package app.livetv2

object ErrorComposables {
    val errorMessageLambda = l1.g_2(1881421293, false, ErrorMessageContent)
    val errorCloseLambda = l1.g_2(431052447, false, ErrorCloseButtonContent)
}
