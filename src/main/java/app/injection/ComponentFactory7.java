/*
 * Provider whose get() returns a fresh CastingListFactory, an inner instance of the stored
 * HomeActivitySubcomponent, on every call.
 */
package app.injection;

import javax.inject.Provider;

public class ComponentFactory7 implements Provider<Object> {
    public final AppComponent.HomeActivitySubcomponent parent;

    @Override
    public Object get() {
        return this.parent.new CastingListFactory();
    }

    public ComponentFactory7(AppComponent.HomeActivitySubcomponent parent) {
        this.parent = parent;
    }
}
