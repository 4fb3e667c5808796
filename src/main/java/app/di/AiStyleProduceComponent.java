/*
 * Declares a contract whose single method injects dependencies into an AiStyleProduceActivity.
 */
package app.di;

import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceActivity;

public interface AiStyleProduceComponent {
    void inject(AiStyleProduceActivity activity);
}
