package app.injection;

import javax.inject.Provider;

/**
 * Each get() builds a fresh ProfileFactory bound to the same parent, so nothing is cached here.
 */
public class ModuleFactory3 implements Provider<Object> {
    public final AppComponent.WelcomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return parent.new ProfileFactory();
    }

    public ModuleFactory3(AppComponent.WelcomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
