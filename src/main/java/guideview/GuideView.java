package guideview;

public interface GuideView {
}
