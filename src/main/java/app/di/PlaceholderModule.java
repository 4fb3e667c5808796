/*
 * Empty final class with no members, so it provides nothing.
 */
package app.di;

public final class PlaceholderModule {
}
