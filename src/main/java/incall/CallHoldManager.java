package incall;

import android.os.Build;
import android.telecom.Call;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CallHoldManager {

    /**
     * Static slots for at most two calls; only the methods below move calls between them.
     */
    public static Call foregroundCall;
    public static Call backgroundCall;

    //释放前台电话，更新前台电话
    public static void promoteBackgroundCall() {
        // Nothing changes when no foreground call is set. After promotion backgroundCall is
        // cleared, so only the foreground slot points at the promoted call.
        if (foregroundCall != null) {
            foregroundCall = null;   //释放掉前台电话
            if (backgroundCall != null) {
                //更新前台电话
                foregroundCall = backgroundCall;
                foregroundCall.unhold(); //恢复刚刚挂起的电话
                backgroundCall = null;
            }
        }

    }


    /**
     * Needs both slots set. The foreground call is held before the background call is unheld, then
     * the two references swap.
     */
    public static void swapCalls() {
        if (foregroundCall != null && backgroundCall != null) {
            foregroundCall.hold(); //挂起前台电话
            backgroundCall.unhold();  //恢复后台电话
            Call tempCall = foregroundCall; //进行试换
            foregroundCall = backgroundCall;
            backgroundCall = tempCall;
        }
    }


}
