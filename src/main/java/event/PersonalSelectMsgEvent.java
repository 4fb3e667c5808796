package event;

/** Names the screen that should reload after the interest selection changed. */
public class PersonalSelectMsgEvent {

    private String target;

    public PersonalSelectMsgEvent() {
    }

    public PersonalSelectMsgEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
