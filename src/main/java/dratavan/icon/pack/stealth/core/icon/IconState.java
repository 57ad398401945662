package dratavan.icon.pack.stealth.core.icon;

/**
 * Whether the icons were opened by a launcher's pick request: a tapped icon then goes back to the
 * launcher instead of showing its dialog.
 */
public class IconState {

    public static boolean pickerMode;

    /**
     * IconApplier clears this after it returns an icon.
     */
    public static void setPickerMode(boolean pickerMode) {
        IconState.pickerMode = pickerMode;
    }
}
