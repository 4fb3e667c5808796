package guideview;

/** The guide a GuideBuilder builds. */
public class GuideView extends Guide {

    GuideView(GuideBuilder builder) {
        super(builder);
    }
}
