package app.injection;

import javax.inject.Provider;

/**
 * Unlike its siblings this builds a ComponentFactory15 instance; each get() yields a new one.
 */
public class ModuleFactory3 implements Provider<Object> {
    public final AppComponent.WelcomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return parent.new ComponentFactory15(null);
    }

    public ModuleFactory3(AppComponent.WelcomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
