package refresh;

import event.RefreshEvent;

/** A RefreshEvent addressed to a screen with an action string. */
public class PageRefreshEvent extends RefreshEvent<String> {

    public PageRefreshEvent(String target, String action) {
        super(target, action);
    }
}
