package guideview;

public class Guide {
}
