package guideview;

public class GuideBuilder {
}
