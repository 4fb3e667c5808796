package guideview;

/** A guide component (GuideBuilder.Component) under its short name. */
public interface d_2 extends GuideBuilder.Component {
}
