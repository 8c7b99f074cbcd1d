/*
 * Provider whose get() returns a fresh LoginFactory, an inner instance of the stored
 * WelcomeActivitySubcomponent, on every call.
 */
package app.injection;

import javax.inject.Provider;

public class ComponentFactory11 implements Provider<Object> {
    public final AppComponent.WelcomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return parent.new LoginFactory();
    }

    public ComponentFactory11(AppComponent.WelcomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
