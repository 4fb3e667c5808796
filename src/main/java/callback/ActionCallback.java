package callback;

import java.util.List;

/** What a permission dialog reports: permissions denied (with the request code), or dismissed. */
public interface ActionCallback {
    void onDeny(List<String> permissions, int requestCode);

    void onDismiss();
}
