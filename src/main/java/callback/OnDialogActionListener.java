package callback;

/**
 * The back and save buttons of the edit dialog.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface OnDialogActionListener {

    default void onBack() {
        backToEdit();
    }

    default void backToEdit() {
    }

    default void onSave() {
        createVideo();
    }

    /** Saves the edit; the receiver may hand back what it made. */
    default Object createVideo() {
        return null;
    }
}
