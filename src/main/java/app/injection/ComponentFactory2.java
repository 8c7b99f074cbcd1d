/*
 * Provider whose get() creates a new CastingDetailsViewFactory as an inner instance of the stored
 * AppComponent.
 */
package app.injection;

import javax.inject.Provider;

public class ComponentFactory2 implements Provider<Object> {
    public final AppComponent parent;

    @Override
    public Object get() {
        return parent.new CastingDetailsViewFactory();
    }

    public ComponentFactory2(AppComponent parent) {
        this.parent = parent;
    }
}
