package callback;

import com.android.dmbz.xiu.model.entity.LeaveCount;

/** The answer of a free-count (leave count) query: the counts, or an error message. */
public interface RequestCallback {
    void onSuccess(LeaveCount leaveCount);

    void onError(String message);
}
