package app.login;

public class SsoActivityCallbacks {
}
