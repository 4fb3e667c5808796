package config;

/** Intent extra keys of the detail screens. */
public final class IntentKeys {
    // ids of the videos still collected when the collect-tab detail closes
    public static final String EXTRA_RESULT = "extra_result";

    private IntentKeys() {
    }
}
