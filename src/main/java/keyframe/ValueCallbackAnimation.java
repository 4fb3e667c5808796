package keyframe;

public class ValueCallbackAnimation {
}
