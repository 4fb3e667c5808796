package app.mobileorder;

public class MobileOrderInitializer {
}
