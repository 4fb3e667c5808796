package listener;

public interface CallBackListener<T,T1> {
}
