package listener;

public interface LoadCallback<T> {
}
