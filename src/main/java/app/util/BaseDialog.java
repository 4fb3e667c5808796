package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog {
    protected Activity activity;
    private Dialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void show() {
        try {
            if(dialog == null){
                dialog = new Dialog(activity, getThemeResId());
                dialog.setContentView(createContentView());
                dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
                Window window = dialog.getWindow();
                window.getAttributes().windowAnimations = getAnimationStyle();
                window.setLayout(getWidth(), getHeight());
                window.setGravity(getGravity());
            }
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                dialog.show();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Get the dialog window width
     *
     * @return the width of the dialog window
     */
    public  abstract int getWidth();

    /**
     * Get the dialog window height.
     *
     * @return the height of the dialog window
     */
    public  abstract  int getHeight();

    /**
     * return value as the parameter of token in {@link WindowManager.LayoutParams#gravity}
     */
    public abstract int getGravity();

    /**
     * Get the animation resource
     *
     * @return the resource id of style
     */
    public abstract int getAnimationStyle();

    public abstract boolean isCanceledOnTouchOutside();

    /**
     * @return the style resource for dialog
     */
    public abstract int getThemeResId();

    /**
     * create the content view, normally by inflating layout resource, dialog will set the content view with the result of this method as parameter.
     *
     * @return the inflated view
     */
    public abstract View createContentView();

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }

    public void dismiss(){
        try{
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
