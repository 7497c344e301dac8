/*
 * Three TV-style Compose controls that share ComponentShape and use PrimaryColor (the AccentColor
 * alias) as their focus highlight: a fixed-height button with a loading state, a full-width
 * selectable chip, and a labeled single-line text field. Each one reacts to D-pad focus by
 * scaling, glowing or changing its border and colours, rather than only to touch. The text field
 * keeps two focus targets. A transparent overlay takes D-pad focus first, and clicking it sets
 * isEditing, moves focus to the inner BasicTextField and shows the software keyboard. When the
 * field loses focus, isEditing drops back to false and the overlay returns.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor as PrimaryColor
import app.ui.SecondaryColor
import app.icons.defaultChipIcon
import kotlinx.coroutines.launch

/**
 * Renders a 54 dp tall button whose focused state scales it to 105%, adds a glow and draws a 2.5
 * dp border. While loading is true, the label and icon are replaced by a spinner and clicks are
 * swallowed, but the button still takes focus according to enabled.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    containerColor: Color? = null,
    secondary: Boolean = false
) {
    // The default palette applies only when neither containerColor nor secondary is given:
    // translucent white at rest, tinted primary on focus. Otherwise the resting container is
    // containerColor or SecondaryColor. The focused container is SecondaryColor only for secondary
    // buttons. For example, containerColor = Red with secondary = false shows red at rest and
    // translucent primary when focused.
    val colors = if (containerColor == null && !secondary) {
        ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = ContainerAlpha),
            contentColor = Color.White.copy(alpha = 0.7f),
            focusedContainerColor = PrimaryColor.copy(alpha = FocusedContainerAlpha),
            focusedContentColor = Color.White
        )
    } else {
        ButtonDefaults.colors(
            containerColor = containerColor ?: SecondaryColor,
            contentColor = Color.White.copy(alpha = 0.7f),
            focusedContainerColor = if (secondary) SecondaryColor else PrimaryColor.copy(alpha = FocusedContainerAlpha),
            focusedContentColor = Color.White
        )
    }
    // Secondary buttons keep the library default glow. All others get a 12 dp primary-coloured
    // glow at 40% alpha when focused.
    val glow = if (secondary) {
        ButtonDefaults.glow()
    } else {
        ButtonDefaults.glow(
            focusedGlow = Glow(elevationColor = PrimaryColor.copy(alpha = 0.4f), elevation = 12.dp)
        )
    }
    Button(
        // Clicks are ignored while loading
        onClick = { if (!loading) onClick() },
        modifier = modifier.height(54.dp),
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1.05f),
        glow = glow,
        shape = ButtonDefaults.shape(shape = ComponentShape),
        colors = colors,
        border = ButtonDefaults.border(
            focusedBorder = Border(
                BorderStroke(2.5.dp, (if (secondary) SecondaryColor else PrimaryColor).copy(alpha = 0.6f))
            )
        ),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The full-size centred Box puts the spinner and the label row at the same centre point,
        // so switching to loading does not shift content.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                    strokeWidth = 3.dp
                )
            } else {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
                    )
                    // The optional icon trails the label after a 10 dp gap and is decorative, with
                    // no content description.
                    if (icon != null) {
                        Spacer(Modifier.width(10.dp))
                        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp))
                    }
                }
            }
        }
    }
}

/**
 * Renders a 64 dp tall, full-width clickable row that shows a trailing icon only when selected.
 * The selected flag is also exposed through accessibility semantics.
 */
@Composable
fun SelectableChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector = defaultChipIcon()
) {
    // The same remembered interaction source is handed to the Surface below, so isFocused reflects
    // that Surface's real focus state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus takes priority over selection. A focused chip shows black text on solid primary, a
    // selected one shows primary on 10% primary, and any other shows white on 5% white.
    val contentColor = if (isFocused) Color.Black else if (selected) PrimaryColor else Color.White
    val containerColor = if (isFocused) {
        PrimaryColor
    } else if (selected) {
        PrimaryColor.copy(alpha = 0.1f)
    } else {
        Color.White.copy(alpha = 0.05f)
    }
    // The resting border is primary at 1 dp when selected, otherwise faint white, and it widens to
    // a 2 dp primary border on focus.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(64.dp).semantics { this.selected = selected },
        shape = ClickableSurfaceDefaults.shape(shape = ComponentShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = PrimaryColor
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, if (selected) PrimaryColor else Color.White.copy(alpha = 0.1f))),
            focusedBorder = Border(BorderStroke(2.dp, PrimaryColor))
        ),
        interactionSource = interactionSource
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text takes all remaining width through weight and is cut to one line, which
            // keeps the trailing icon at the row's end. It turns semi-bold while focused.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1
            )
            // The icon uses contentColor as its tint, so it turns black together with the text
            // when the chip is focused.
            if (selected) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = contentColor
                )
            }
        }
    }
}

/**
 * Renders a 64 dp rounded field with a leading icon, a placeholder label and an optional password
 * visibility toggle. The focusRequester parameter is attached to the transparent overlay, not to
 * the text field. Requesting focus through it therefore lands on the overlay without opening the
 * keyboard, and editing starts only on click.
 */
@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: ImageVector,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onTogglePasswordVisibility: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    textAlign: TextAlign = TextAlign.Start,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // isEditing mirrors whether the inner text field holds focus, and it decides whether the
    // overlay exists at all. The other three flags record focus on the overlay, the toggle and the
    // field.
    var isEditing by remember { mutableStateOf(false) }
    var isOverlayFocused by remember { mutableStateOf(false) }
    var isToggleFocused by remember { mutableStateOf(false) }
    var isFieldFocused by remember { mutableStateOf(false) }
    val fieldFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // This colour is used both for the placeholder label and for the toggle icon while the toggle
    // is unfocused.
    val hintColor = Color(0xFFE57373)
    // Focus on any part, or an active edit, highlights the whole control. This switches the border
    // from 1 dp to 2.5 dp, raises the background alpha from 0.05 to 0.12 and tints the leading
    // icon primary.
    val highlighted = isOverlayFocused || isToggleFocused || isFieldFocused || isEditing
    val borderColor = if (highlighted) PrimaryColor.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.1f)
    // focusGroup gathers the overlay, the field and the toggle into one group for D-pad focus
    // search.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = if (highlighted) 0.12f else 0.05f), RectangleShape)
            .border(if (highlighted) 2.5.dp else 1.dp, borderColor, RoundedCornerShape(10.dp))
            .focusGroup()
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (highlighted) PrimaryColor else Color.White.copy(alpha = 0.4f)
            )
            Spacer(Modifier.width(16.dp))
            // The inner Box centres its content only for TextAlign.Center. Every other alignment
            // starts at the left edge, vertically centred.
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = if (textAlign == TextAlign.Center) Alignment.Center else Alignment.CenterStart
            ) {
                // The field's focus requester is private to this composable. Only the overlay's
                // click handler and its focus callback move focus into it.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(fieldFocusRequester)
                        .onFocusChanged { isEditing = it.isFocused }
                        .onFocusEvent { focusState ->
                            isFieldFocused = focusState.isFocused
                            // Hides the software keyboard when the field reports lost focus while
                            // isEditing is still set.
                            if (!focusState.isFocused && isEditing) {
                                keyboardController?.hide()
                            }
                        },
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = MaterialTheme.typography.bodyMedium.fontFamily,
                        textAlign = textAlign
                    ),
                    keyboardOptions = keyboardOptions,
                    singleLine = true,
                    visualTransformation = if (isPassword && !passwordVisible) {
                        // Password input is masked unless the caller passes passwordVisible =
                        // true. The caller owns that flag and flips it through the toggle
                        // callback.
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    },
                    cursorBrush = SolidColor(PrimaryColor),
                    decorationBox = { innerTextField ->
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = if (textAlign == TextAlign.Center) Alignment.Center else Alignment.CenterStart
                        ) {
                            // The label acts as a placeholder. It is drawn only while the value is
                            // empty and sits beneath the inner text in the same Box, with the same
                            // alignment.
                            if (value.isEmpty()) {
                                Text(text = label, color = hintColor, fontSize = 16.sp, textAlign = textAlign)
                            }
                            innerTextField()
                        }
                    }
                )
                // The overlay exists only while not editing. Through matchParentSize it covers the
                // text area, so D-pad navigation focuses the overlay instead of the field.
                // Clicking it sets isEditing, focuses the field and shows the keyboard.
                if (!isEditing) {
                    // Transparent surface that takes D-pad focus and starts editing when clicked
                    Surface(
                        onClick = {
                            isEditing = true
                            fieldFocusRequester.requestFocus()
                            keyboardController?.show()
                        },
                        modifier = Modifier
                            .matchParentSize()
                            .focusRequester(focusRequester)
                            .onFocusEvent { focusState ->
                                isOverlayFocused = focusState.isFocused
                                // If the overlay gains focus while isEditing is still true, focus
                                // is forwarded to the field and the keyboard is shown again. Both
                                // calls run in a coroutine on the remembered scope instead of
                                // inside the focus callback.
                                if (focusState.isFocused && isEditing) {
                                    scope.launch {
                                        fieldFocusRequester.requestFocus()
                                        keyboardController?.show()
                                    }
                                }
                            },
                        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent
                        )
                    ) {}
                }
            }
            // The toggle appears only for password fields, and its focus also counts toward
            // highlighted. Clicking it does nothing when no callback is supplied. It shows
            // VisibilityOff while the password is visible and Visibility while masked.
            if (isPassword) {
                IconButton(
                    onClick = { onTogglePasswordVisibility?.invoke() },
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .onFocusEvent { isToggleFocused = it.isFocused },
                    scale = IconButtonDefaults.scale(focusedScale = 1.15f),
                    colors = IconButtonDefaults.colors(
                        focusedContainerColor = PrimaryColor.copy(alpha = 0.25f),
                        focusedContentColor = PrimaryColor
                    )
                ) {
                    Icon(
                        imageVector = if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null,
                        tint = if (isToggleFocused) PrimaryColor else hintColor
                    )
                }
            }
        }
    }
}
