/*
 * Declares a contract whose single method injects dependencies into an AiWaitingActivity.
 */
package app.di;

import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingActivity;

public interface AiWaitingComponent {
    void inject(AiWaitingActivity activity);
}
