/*
 * Holds an AiWaitingSource given at construction for the source factory, while adaptModel narrows
 * an AiWaitingModel to its AiWaiting type without wrapping it.
 */
package app.provider;

import aiwaiting.AiWaiting;
import aiwaiting.AiWaitingSource;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingModel;

public class AiWaitingModule {
    private AiWaitingSource source;

    public AiWaitingModule(AiWaitingSource source) {
        this.source = source;
    }

    AiWaiting adaptModel(AiWaitingModel model) {
        return model;
    }

    AiWaitingSource getSource(){
        return source;
    }

}
