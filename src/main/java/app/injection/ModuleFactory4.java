/*
 * Provider whose get() returns a fresh SettingsFactory bound to the stored
 * WelcomeActivitySubcomponent, on every call.
 */
package app.injection;

import javax.inject.Provider;

public class ModuleFactory4 implements Provider<Object> {
    public final AppComponent.WelcomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return parent.new SettingsFactory();
    }

    public ModuleFactory4(AppComponent.WelcomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
