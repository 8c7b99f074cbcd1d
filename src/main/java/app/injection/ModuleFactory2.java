/*
 * Provider whose get() returns a fresh SplashFactory bound to the stored
 * WelcomeActivitySubcomponent, on every call.
 */
package app.injection;

import javax.inject.Provider;

public class ModuleFactory2 implements Provider<Object> {
    public final AppComponent.WelcomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return parent.new SplashFactory();
    }

    public ModuleFactory2(AppComponent.WelcomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
