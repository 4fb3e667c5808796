/*
 * Single test of whether a piece of text counts as a match.
 */
package app.toast;

/**
 * 文本区配型
 */
public interface TextMatcher {
    boolean matches(CharSequence charSequence);
}
