package compat;

public class ToastHandlerWrapper {
}
