package keyframe;

public class ValueAnimation<T,T1> {
}
