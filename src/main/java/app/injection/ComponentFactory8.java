/*
 * Provider whose get() returns a fresh DiscoverFactory, an inner instance of the stored
 * HomeActivitySubcomponent, on every call.
 */
package app.injection;

import javax.inject.Provider;

public class ComponentFactory8 implements Provider<Object> {
    public final AppComponent.HomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return this.parent.new DiscoverFactory();
    }

    public ComponentFactory8(AppComponent.HomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
