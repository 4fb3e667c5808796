package listener;

public interface OnCallBackListener<T,T1> {
}
