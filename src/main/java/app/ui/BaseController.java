package app.ui;

/** Base of the order popup controllers: singletons that each own at most one popup at a time. */
public abstract class BaseController {
}
