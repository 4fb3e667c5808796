package input;

import android.view.View;

/** Told when an input field holds a complete value (e.g. all digits of a number). */
public interface InputCompleteListener {
    void inputComplete(View v);
}
