package value;

public interface ValueCallback<T> {
}
