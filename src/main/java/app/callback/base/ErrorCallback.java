package app.callback.base;

public class ErrorCallback<T> {
}
