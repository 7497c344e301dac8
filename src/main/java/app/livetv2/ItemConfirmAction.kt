/*
 * Binds one ChannelCategory to onConfirm so that invoking it calls onConfirm with that item.
 */
package app.livetv2

public class ItemConfirmAction(
    public val onConfirm: (ChannelCategory) -> Unit,
    public val item: ChannelCategory,
) : () -> Unit {

    public override operator fun invoke() {
        onConfirm(item)
    }

}
