package app.ui.util

/**
 * An Error subclass built from a message string alone, with no cause passed on.
 */
public class WrappedError(value: String) :
    Error(value) {

}
