package callback;

/**
 * The phone-permission dialog: open the settings, or close.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface PhoneDialogListener extends CloseCallback {

    default void onOpen() {
        openPhoneSettings();
    }

    default void openPhoneSettings() {
        openPermissionSettings();
    }

    default void openPermissionSettings() {
    }

    @Override
    default void onClose() {
        dismissDialog2();
    }

    default void dismissDialog2() {
    }
}
