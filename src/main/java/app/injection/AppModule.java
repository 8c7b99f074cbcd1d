/*
 * Empty final class with no members; each provider factory stores an instance as its module field.
 */
package app.injection;

public final class AppModule {
}
