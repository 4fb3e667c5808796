package app.parse.callback;

/** Rewrites a video URL found in a page before it is resolved (e.g. watermarked to plain). */
public interface UrlProcessor {

    String process(String url);
}
